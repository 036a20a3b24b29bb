/*
 * Feeds a ViewPager from a fragment list that setData replaces as a whole.
 */
package com.syvotix.english.children.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter over a list of fragments, one page each; empty until setData.
 */
public class MyVPAdapter extends FragmentPagerAdapter {
    private List<Fragment> mList = new ArrayList<>();

    public MyVPAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> list) {
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        // The list is stored as passed rather than copied. Changes made to it elsewhere reach the
        // pager only after another notifyDataSetChanged.
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
