/*
 * Hosts the main screen: a pager of four fragment pages driven by three bottom tabs. initView
 * builds the page list from the current user's role, wires the tab clicks and the page-change
 * listener, then attaches the adapter and opens page 1. Tab taps move the pager, and
 * onPageSelected keeps the selected tab and its title color in step with both taps and swipes.
 * Other screens reach the fragments through the getters and toggle the tab red dots through
 * setBottomRedPrintVisibility. onActivityResult hands a scanned string on to doJoinTeam.
 */
package com.zensaren.yitisaas.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.ui.find.FindFragment;
import com.zensaren.yitisaas.ui.message.MessageFragment;
import com.zensaren.yitisaas.ui.my.MyFragment;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchFragment;
import com.zensaren.yitisaas.ui.workbenck.WorkbenchTeamUserFragment;
import com.zensaren.yitisaas.util.StringUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Only results that come back with this request code are parsed as a scan in onActivityResult.
     */
    public static final int REQUEST_CODE = 1001;

    private ArrayList<Fragment> mFragments;

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long mExitTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewResId() {
        return R.layout.activity_main_fragment;
    }

    @BindView(R.id.viewPager)
    CustomViewPager viewPager;

    @BindView(R.id.rl_home)
    RelativeLayout llHome;

    @BindView(R.id.rl_category)
    RelativeLayout llCategory;

    @BindView(R.id.rl_mine)
    RelativeLayout llMine;

    @BindView(R.id.vRedPointMsg)
    View vRedPointMsg;
    @BindView(R.id.vRedPointWork)
    View vRedPointWork;
    @BindView(R.id.vRedPointMy)
    View vRedPointMy;

    @BindView(R.id.tvMsg)
    TextView tvMsg;
    @BindView(R.id.tvWork)
    TextView tvWork;
    @BindView(R.id.tvMy)
    TextView tvMy;

    private MessageFragment messageFragment;
    private WorkbenchFragment workbenchFragment;
    private MyFragment myFragment;
    private WorkbenchTeamUserFragment teamUserFragment;
    private FindFragment findFragment;

    private UserModel userModel;

    @Override
    protected void initView() {
        // initData must run first: it fills mFragments, which the adapter below is built from and
        // counted by.
        initData();
        setListener();
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager(), mFragments));
        // With the current item at 1, a limit of 2 covers pages -1 to 3, so all four real pages, 0
        // to 3, stay created while the pager sits on page 1.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(1);
        // The workbench tab is marked by hand to match the starting page.
        llCategory.setSelected(true);

    }

    private void initData() {
        // Role 3 gets the team-user workbench and role 2 the other workbench. The unused workbench
        // field is set to null, so getters and setAdminWaitCheckRed can test for null. Any other
        // role gets an empty workbench page, so index 1 stays the workbench tab's page.
        int role_type = MyApplication.getInstant().getSaasCureentUser().getRole_type();
        mFragments = new ArrayList<>();
        messageFragment = new MessageFragment();
        mFragments.add(messageFragment);
        if(role_type==3){
            teamUserFragment = new WorkbenchTeamUserFragment();
            mFragments.add(teamUserFragment);
            workbenchFragment=null;
        }else if(role_type==2){
            workbenchFragment = new WorkbenchFragment();
            mFragments.add(workbenchFragment);
            teamUserFragment = null;
        }else{
            mFragments.add(new Fragment());
        }

        myFragment = new MyFragment();
        mFragments.add(myFragment);
        // The article page follows the three tabbed pages; it is reached by swiping on from "my".
        findFragment = new FindFragment();
        mFragments.add(findFragment);

        // A second read of the current user, kept on the activity. setUserModel replaces only this
        // reference and leaves the user held by MyApplication unchanged.
        userModel = MyApplication.getInstant().getSaasCureentUser();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the bottom bar in step with the pager for swipes and tab taps alike. Pages 0 to 2 each
     * map to a tab and its title. Page 3 has no tab, so the highlight stays on the last tab, and
     * the find page is told to load its list each time it is reached.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                tabSelected(llHome);
                selectedTitleTextColor(tvMsg);
                break;
            case 1:
                tabSelected(llCategory);
                selectedTitleTextColor(tvWork);
                break;
            case 2:
                tabSelected(llMine);
                selectedTitleTextColor(tvMy);
                break;
            case 3:
                findFragment.getListData();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Shows or hides the red dot on tab 0, 1 or 2. Any other index changes nothing.
     */
    public void setBottomRedPrintVisibility(int index, boolean visible) {
        int visibility = View.GONE;
        if (visible) {
            visibility = View.VISIBLE;
        }
        switch (index) {
            case 0:
                vRedPointMsg.setVisibility(visibility);
                break;
            case 1:
                vRedPointWork.setVisibility(visibility);
                break;
            case 2:
                vRedPointMy.setVisibility(visibility);
                break;
        }
    }


    /**
     * Only the role-2 workbench has this indicator. For other roles workbenchFragment is null, so
     * the call does nothing.
     */
    public void setAdminWaitCheckRed(boolean visible){
        if(workbenchFragment!=null){
            workbenchFragment.setIvWaitCheck(visible);
        }

    }

    /**
     * Each tab tap moves the pager and highlights its tab. throttleFirst keeps only the first tap
     * in any one-second window, so a burst of rapid taps gives one page change.
     */
    private void setListener() {
        RxView.clicks(llHome)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewPager.setCurrentItem(0);
                        tabSelected(llHome);
                    }
                });

        RxView.clicks(llCategory)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewPager.setCurrentItem(1);
                        tabSelected(llCategory);
                    }
                });

        RxView.clicks(llMine)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        viewPager.setCurrentItem(2);
                        tabSelected(llMine);
                    }
                });

        // Registered here so swipes, and not only taps, update the tabs through onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * All three tabs are cleared before one is selected, so exactly one is selected afterwards.
     */
    private void tabSelected(RelativeLayout relativeLayout) {
        llHome.setSelected(false);
        llCategory.setSelected(false);
        llMine.setSelected(false);
        relativeLayout.setSelected(true);
    }

    /**
     * Resets all three titles to the plain color, then gives the chosen one the highlight color.
     */
    private void selectedTitleTextColor(TextView textView){
        tvMsg.setTextColor(Color.parseColor("#333333"));
        tvWork.setTextColor(Color.parseColor("#333333"));
        tvMy.setTextColor(Color.parseColor("#333333"));
        textView.setTextColor(Color.parseColor("#317ee7"));
    }

    @Override
    public void onBackPressed() {
        // A first press, or a press more than 2000 ms after the last hint, shows the hint and
        // records the time. A press within 2000 ms of the hint closes the activity. Example:
        // presses at t=5000 and t=6500 close it. Presses at t=5000 and t=8000 only show the hint
        // again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            IntentResult result = IntentIntegrator.parseActivityResult(resultCode, data);
            // Only a non-empty scanned string is passed to doJoinTeam. An empty result is ignored.
            if (!StringUtils.isEmpty(result.getContents())) {
                doJoinTeam(result.getContents());
            }
        }
   }

    /**
     * Serves the list built in initData by position.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> adapterFragments;

        MyAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            this.adapterFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return adapterFragments.get(position);
        }

        @Override
        public int getCount() {
            // Reads mFragments, which is the same list passed to the constructor, so the count and
            // getItem agree.
            return mFragments.size();
        }
    }

    public ArrayList<Fragment> getmFragments() {
        return mFragments;
    }

    public MessageFragment getMessageFragment() {
        return messageFragment;
    }

    /**
     * Null unless the user's role is 2, so callers must check it.
     */
    public WorkbenchFragment getWorkbenchFragment() {
        return workbenchFragment;
    }

    public MyFragment getMyFragment() {
        return myFragment;
    }

    public UserModel getUserModel() {
        return userModel;
    }

    public void setUserModel(UserModel userModel) {
        this.userModel = userModel;
    }

    /**
     * Null unless the user's role is 3.
     */
    public WorkbenchTeamUserFragment getTeamUserFragment() {
        return teamUserFragment;
    }
}
