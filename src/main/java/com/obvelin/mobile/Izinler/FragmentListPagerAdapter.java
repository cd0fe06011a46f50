package com.obvelin.mobile.Izinler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.l;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves pages from a fixed list, kept by reference, so later changes to that list show in the
 * pager.
 */
public class FragmentListPagerAdapter extends l {
    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        return fragments.size();
    }

    @Override
    public Fragment b(int position) {
        return fragments.get(position);
    }

    private List<Fragment> fragments ;
}
