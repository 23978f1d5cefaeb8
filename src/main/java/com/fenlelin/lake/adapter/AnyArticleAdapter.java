/*
 * Supplies a ViewPager with one ListFragment per tab, and the tab list decides both how many pages
 * exist and what each is titled. Every branch of getItem, including default, calls
 * ListFragment.newInstance with the same mType from the constructor, so the pages differ only in
 * their position.
 */
package com.fenlelin.lake.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenlelin.lake.fragment.ListFragment;

import java.util.List;

public class AnyArticleAdapter extends FragmentPagerAdapter {
    /**
     * Serves as both the page count and the title source, so it must be non-null and must not
     * shrink while the pager is showing it.
     */
    private List<String> mTabList;
    private int mType;

    public AnyArticleAdapter(FragmentManager fm, List<String> tabList,int Type) {
        super(fm);
        mTabList = tabList;
        mType = Type;
    }

    @Override
    public Fragment getItem(int sub) {
        ListFragment fragment = null;
        switch (sub) {
            case 0:
                fragment = ListFragment.newInstance(mType);
                break;
            case 1:
                fragment = ListFragment.newInstance(mType);
                break;
            case 2:
                fragment = ListFragment.newInstance(mType);
                break;
            case 3:
                fragment = ListFragment.newInstance(mType);
                break;
            case 4:
                fragment = ListFragment.newInstance(mType);
                break;
            case 5:
                fragment = ListFragment.newInstance(mType);
                break;
            default:
                fragment = ListFragment.newInstance(mType);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // Because the count is the list size, every position that getPageTitle receives is in
        // range for mTabList.
        return mTabList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position);
    }

}
