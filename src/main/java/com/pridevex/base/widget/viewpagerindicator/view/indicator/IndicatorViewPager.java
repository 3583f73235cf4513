package com.pridevex.base.widget.viewpagerindicator.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Ties a {@link FixedIndicatorView} to a ViewPager: the adapter supplies both the tab views and
 * the page fragments, a tab tap shows its page, and a page change selects its tab.
 */
public class IndicatorViewPager {
    private final FixedIndicatorView indicatorView;
    private final ViewPager viewPager;
    private IndicatorFragmentPagerAdapter adapter;

    public IndicatorViewPager(FixedIndicatorView indicatorView, ViewPager viewPager) {
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
        indicatorView.setViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicatorView.setCurrentItem(position);
            }
        });
    }

    public void setAdapter(IndicatorFragmentPagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter.pagerAdapter);
        indicatorView.setCurrentItem(viewPager.getCurrentItem());
        indicatorView.setAdapter(adapter);
    }

    /**
     * Call after the adapter's data changed: the page count is read again and every tab view is
     * rebuilt through getViewForTab.
     */
    public void notifyDataSetChanged() {
        if (adapter == null) {
            return;
        }
        adapter.pagerAdapter.notifyDataSetChanged();
        indicatorView.updateTabs();
    }

    /**
     * Supplies the pages as fragments and a view for each tab.
     */
    public abstract static class IndicatorFragmentPagerAdapter {
        private final FragmentPagerAdapter pagerAdapter;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            // Pages are told through setUserVisibleHint when they are shown or hidden, which the
            // lazy fragments rely on.
            pagerAdapter = new FragmentPagerAdapter(fragmentManager, FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }
            };
        }

        public abstract int getCount();

        public abstract Fragment getFragmentForPage(int position);

        /**
         * The tab view at position. convertView is the view this tab had before, or null.
         */
        public abstract View getViewForTab(int position, View convertView, ViewGroup container);
    }
}
