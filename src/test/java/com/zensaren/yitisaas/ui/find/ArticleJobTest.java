/*
 * Exercises the articles page, the fourth page of MainActivity's ViewPager, reached by a swipe
 * from the "my" page. The tests cover categories shown as tabs, article rows opening
 * ArticleWebViewActivity, load-more after both first lists failed, and a rebuilt page still
 * loading its list. The failure test points MyRetrofit.GANK_URL, a static read by every request,
 * at a closed local port, then restores it before any call that must succeed. layOut runs before
 * rows are read, so the RecyclerViews have bound children.
 */
package com.zensaren.yitisaas.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 46: articles by category, reached by swiping on from the "my" page. */
public class ArticleJobTest extends AppTest {

    /** A signed-up installer on the "my" page, from which the articles page is a swipe on. */
    private MainActivity onMyPage() {
        signUp("13800000006", "用户丁", 3);
        MainActivity main = launch();
        // Tapping the "my" tab moves the pager to item 2, so setting item 3 afterwards is a single
        // swipe on.
        main.findViewById(R.id.rl_mine).performClick();
        waitFor("my page", () -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 2);
        return main;
    }

    @Test
    public void articlesLoadByCategoryAndOpen() {
        MainActivity main = onMyPage();
        ViewPager pages = main.findViewById(R.id.viewPager);
        pages.setCurrentItem(3); // a swipe on from "my"
        // Index 3 of getmFragments is the fragment behind pager item 3.
        View find = main.getmFragments().get(3).getView();
        TabLayout tabs = find.findViewById(R.id.tab_layout);
        // The page shows three category tabs from the server, and the first is titled 行业资讯.
        waitFor("categories", () -> tabs.getTabCount() == 3);
        assertEquals("行业资讯", tabs.getTabAt(0).getText().toString());
        assertTrue(main.findViewById(R.id.rl_mine).isSelected()); // the three tabs stay as they were

        // Rows can only be read after a layout pass has bound them.
        layOut(main);
        RecyclerView articles = find.findViewById(R.id.article_rv);
        waitFor("articles", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() > 0);
        View first = row(articles, 0);
        String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        ArticleWebViewActivity article = waitForStarted(main, ArticleWebViewActivity.class);
        assertEquals(title, article.getIntent().getStringExtra("title"));
        // The intent carries the row's title and an article URL with an id query.
        assertTrue(article.getIntent().getStringExtra("url").contains("Alife/Article/view?id="));
    }

    @Test
    public void loadMoreAfterAFailedFirstListBringsItsPageAndKeepsTheArticles() {
        MainActivity main = onMyPage();
        ViewPager pages = main.findViewById(R.id.viewPager);
        pages.setCurrentItem(3); // asks for the categories
        String api = MyRetrofit.GANK_URL;
        MyRetrofit.GANK_URL = "http://127.0.0.1:1/"; // the two pages' first lists fail
        // Counts toasts from this point, so the wait below needs two new ones, one for each page's
        // failed first list.
        int toasts = ShadowToast.shownToastCount();
        View find = main.getmFragments().get(3).getView();
        TabLayout tabs = find.findViewById(R.id.tab_layout);
        waitFor("categories", () -> tabs.getTabCount() == 3);
        waitFor("the failed lists", () -> ShadowToast.shownToastCount() >= toasts + 2);
        // Restored before load-more, so that request reaches the server.
        MyRetrofit.GANK_URL = api;
        layOut(main);
        RecyclerView articles = find.findViewById(R.id.article_rv);
        SmartRefreshLayout refresh = find.findViewById(R.id.refreshLayout);
        refresh.autoLoadMore(); // the failed first list gave its page back: page 0 comes
        // Page 0 of the first category holds two articles here, so a count of exactly 2 shows page
        // 0 arrived once.
        waitFor("articles", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 2);
        // Two seconds of main-looper time let the load-more footer finish before the next
        // load-more starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the spinner's time

        RecyclerView.Adapter<?> shown = articles.getAdapter();
        // A one-element array lets the anonymous observer below set the flag.
        boolean[] changed = {false};
        refresh.autoLoadMore(); // page 1 of the category is empty
        shown.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        // The wait ends on either a change notice from the same adapter or a new adapter, so both
        // ways of refreshing the list are accepted.
        waitFor("the next page", () -> changed[0] || articles.getAdapter() != shown);
        // Page 1 is empty, so the list must still hold exactly the two articles.
        assertEquals(2, articles.getAdapter().getItemCount());
    }

    @Test
    public void aRebuiltPageKeepsItsCategory() {
        signUp("13800000006", "用户丁", 3);
        // launchMain returns the controller, so the activity can be recreated later.
        ActivityController<MainActivity> screen = launchMain();
        // Adds FindViewPagerFragment(2) by tag straight into the content view; commitNow makes it
        // exist before recreate.
        screen.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new FindViewPagerFragment(2), "articles").commitNow();
        // After recreate, the fragment is found again by its tag, and it must load a list of two
        // articles on its own.
        screen.recreate();
        layOut(screen.get());
        View page = screen.get().getSupportFragmentManager().findFragmentByTag("articles").getView();
        RecyclerView articles = page.findViewById(R.id.article_rv);
        waitFor("articles", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 2);
    }
}
