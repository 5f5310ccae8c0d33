/*
 * Supplies a ViewPager with pages taken from a caller-supplied list of fragments, indexed by
 * position. The list reference is kept as given, so changes the caller makes to it appear after
 * notifyDataSetChanged, which this adapter answers by rebuilding every page.
 */
package com.cyvilor.cmfoodchain.home.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.cyvilor.cmfoodchain.base.BaseFragment;

import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public HomePagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Returning POSITION_NONE for every item makes the pager treat all current pages as gone on
     * notifyDataSetChanged and instantiate them again, instead of keeping stale pages in place.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * A null list gives zero pages, so getItem is never reached with a null list.
     */
    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
