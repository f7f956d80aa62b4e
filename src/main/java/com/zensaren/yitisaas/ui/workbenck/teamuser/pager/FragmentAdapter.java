package com.zensaren.yitisaas.ui.workbenck.teamuser.pager;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter of the pages below the calendar. It remembers the page the ViewPager shows, so
 * CalendarLinearLayout can ask that page whether its list sits at the top.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;
    private Fragment mCurFragment;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    /**
     * The ViewPager calls this with the page it currently shows.
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        mCurFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Null until the ViewPager has shown its first page.
     */
    public Fragment getCurFragment() {
        return mCurFragment;
    }
}
