package com.obvelin.mobile;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.obvelin.mobile.Izinler.IzinlerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PermissionsScreenTest extends AppTestBase {

    @Test
    public void tabsAndPagerFollowEachOtherAndSpinnerHoldsGroups() {
        IzinlerActivity a = Robolectric.buildActivity(IzinlerActivity.class).setup().get();
        TabHost tabs = a.findViewById(android.R.id.tabhost);
        ViewPager pager = a.findViewById(R.id.uygulamaPager);
        assertEquals(a.getString(R.string.izin_erisebilen), page(pager));

        // Robolectric's TabHost keeps its tabs without indicator views: pick the tab directly.
        tabs.setCurrentTab(1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(a.getString(R.string.izin_erisemeyen), page(pager));

        pager.setCurrentItem(0);
        assertEquals(0, tabs.getCurrentTab());
        assertEquals(a.getString(R.string.izin_erisebilen), page(pager));

        Spinner spinner = a.findViewById(R.id.izinlerSpinner);
        String[] groups = a.getResources().getStringArray(R.array.izinlerListesi);
        assertEquals(groups.length, spinner.getAdapter().getCount());
        for (int i = 0; i < groups.length; i++) {
            assertEquals(groups[i], spinner.getAdapter().getItem(i).toString());
        }
    }

    private static String page(ViewPager pager) {
        assertEquals(1, pager.getChildCount());
        return ((TextView) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getText().toString();
    }
}
