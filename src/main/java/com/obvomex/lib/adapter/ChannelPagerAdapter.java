package com.obvomex.lib.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * One page a channel. Each setFragments starts a new generation of item ids, so the pager drops
 * the old pages and the manager's cache cannot hand them back.
 */
public class ChannelPagerAdapter extends FragmentPagerAdapter {

    private ArrayList fragments = new ArrayList();
    private long generation;

    public ChannelPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList fragments) {
        this.fragments = fragments;
        generation++;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        return (generation << 32) + position;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
