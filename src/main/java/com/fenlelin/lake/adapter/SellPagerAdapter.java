/*
 * Feeds a ViewPager exactly six pages, each a ListFragment built with Content.XINWENDONGTAI
 * whatever the index, so all pages start from the same list type. Titles are read from the tab
 * list given to the constructor.
 */
package com.fenlelin.lake.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenlelin.lake.fragment.ListFragment;
import com.fenlelin.lake.util.Content;

import java.util.List;

public class SellPagerAdapter extends FragmentPagerAdapter {
    private List<String> mTabList;

    public SellPagerAdapter(FragmentManager fm, List<String> tabList) {
        super(fm);
        mTabList = tabList;
    }

    @Override
    public Fragment getItem(int sub) {
        ListFragment fragment = null;
        switch (sub) {
            case 0:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
                break;
            case 1:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
                break;
            case 2:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
                break;
            case 3:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
                break;
            case 4:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
                break;
            case 5:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
                break;
            default:
                fragment = ListFragment.newInstance(Content.XINWENDONGTAI);
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The page count is fixed at six and does not depend on the tab list. getPageTitle
        // therefore needs mTabList to hold at least six entries, or get throws
        // IndexOutOfBoundsException.
        return 6;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabList.get(position);
    }

}
