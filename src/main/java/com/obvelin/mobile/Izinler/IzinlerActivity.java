/*
 * Builds a screen with a spinner filled from a string-array resource and two views of the same two
 * pages: tabs in a FragmentTabHost and swipeable pages in a ViewPager. Each one drives the other.
 * A tab change moves the pager to the same index, and pager scrolling selects the tab at the
 * pager's current item. For this to work, tab i and page i must show the same fragment class.
 */
package com.obvelin.mobile.Izinler;

import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TextView;

import com.obvelin.mobile.R;
import com.obvelin.mobile.myBaseActivity;

import java.util.ArrayList;

public class IzinlerActivity extends myBaseActivity implements ViewPager.OnPageChangeListener, TabHost.OnTabChangeListener{
    private ViewPager viewPager;
    private FragmentTabHost tabHost;
    private Spinner spinner;

    /**
     * The page order here must match the tab order in setupTabs, because tabs and pages are paired
     * only by index.
     */
    private ArrayList<android.support.v4.app.Fragment> createPages(){
        ArrayList<android.support.v4.app.Fragment> fragments = new ArrayList<>();
        fragments.add(new TrustedPermissionsFragment());
        fragments.add(new UntrustedPermissionsFragment());

        return fragments;
    }

    private void setupTabs(){
        tabHost = (FragmentTabHost )findViewById(android.R.id.tabhost);
        // setup must run before addTab, which relies on the fragment manager and the container id
        // given here.
        tabHost.setup(this, getSupportFragmentManager(), R.id.FakeContent);

        tabHost.addTab(tabHost.newTabSpec("Erişilebilen olanlar").setIndicator("Erişilebilen olanlar"), TrustedPermissionsFragment.class, null);
        tabHost.addTab(tabHost.newTabSpec("Erişilebilmeyen olanlar").setIndicator("Erişilebilmeyen olanlar"), UntrustedPermissionsFragment.class,null);

        // Each tab title is centred and fills the tab's height, while its width follows the text.
        for(int i =0; i<tabHost.getTabWidget().getChildCount(); i++) {
            TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            tv.setGravity(Gravity.CENTER);
            tv.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        tabHost.setOnTabChangedListener(this);
    }
    private void setupSpinner(){
        spinner = (Spinner) findViewById(R.id.izinlerSpinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.izinlerListesi, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                           int positionOffsetPixels) {

        // This uses the pager's current item rather than the scroll position, so the tab follows
        // the page while the swipe is still in progress.
        tabHost.setCurrentTab(viewPager.getCurrentItem());

    }

    @Override
    public void onPageSelected(int position) {
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls that follow, or they find nothing.
        super.setContentLayout(R.layout.activity_izinler);
        setupSpinner();
        viewPager = (ViewPager) findViewById(R.id.uygulamaPager);

        // viewPager is assigned above, so onTabChanged can reach it once tabs exist. It can do so
        // even before the pager has its adapter.
        setupTabs();
        ArrayList<android.support.v4.app.Fragment> fragments = createPages();
        FragmentListPagerAdapter pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // The listener is registered last, after the adapter is set. From here on, tab and page
        // changes update each other through onTabChanged and onPageScrolled.
        viewPager.setOnPageChangeListener(this);

    }

    @Override
    public void onTabChanged(String tabId) {
        // Tab index i selects page i, which relies on createPages and setupTabs using the same
        // order.
        viewPager.setCurrentItem(tabHost.getCurrentTab());

    }
}
