/*
 * Supplies a ViewPager with pages from a caller-supplied list of fragments, one page per entry, in
 * list order.
 */
package com.obvelin.mobile.Izinler;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public FragmentListPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 is the first list entry; a position outside the list makes get throw.
        return fragments.get(position);
    }

    private List<Fragment> fragments ;
}
