package com.zensaren.yitisaas.ui.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zensaren.yitisaas.AppTest;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.ui.MainActivity;

import org.junit.Test;

/** Job 46: articles by category, reached by swiping on from the "my" page. */
public class ArticleJobTest extends AppTest {

    @Test
    public void articlesLoadByCategoryAndOpen() {
        signUp("13800000006", "用户丁", 3);
        MainActivity main = launch();
        main.findViewById(R.id.rl_mine).performClick();
        ViewPager pages = main.findViewById(R.id.viewPager);
        waitFor("my page", () -> pages.getCurrentItem() == 2);
        pages.setCurrentItem(3); // a swipe on from "my"
        View find = main.getmFragments().get(3).getView();
        TabLayout tabs = find.findViewById(R.id.tab_layout);
        waitFor("categories", () -> tabs.getTabCount() == 3);
        assertEquals("行业资讯", tabs.getTabAt(0).getText().toString());
        assertTrue(main.findViewById(R.id.rl_mine).isSelected()); // the three tabs stay as they were

        layOut(main);
        RecyclerView articles = find.findViewById(R.id.article_rv);
        waitFor("articles", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() > 0);
        View first = row(articles, 0);
        String title = ((TextView) first.findViewById(R.id.tv_title)).getText().toString();
        first.performClick();
        ArticleWebViewActivity article = waitForStarted(main, ArticleWebViewActivity.class);
        assertEquals(title, article.getIntent().getStringExtra("title"));
        assertTrue(article.getIntent().getStringExtra("url").contains("Alife/Article/view?id="));
    }
}
