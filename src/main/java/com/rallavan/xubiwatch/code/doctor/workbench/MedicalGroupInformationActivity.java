/*
 * Shows a medical group's information as two swipeable pages, a chat fragment and a work-log
 * fragment. The work log is built with the GroupId extra from the launching intent. A TabLayout
 * with matching titles sits above a ViewPager. Two listeners keep the tabs and pages in step: a
 * swipe selects a tab, and a tab tap moves the pager.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.NewChatFragment;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.WorkLogFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class MedicalGroupInformationActivity extends BaseActivity {

    
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * The order must match the fragments list: index 0 is chat and index 1 is the work log,
     * because tab positions are used directly as page indexes.
     */
    private String[] titles={"聊天", "交班日志"};
    private NewChatFragment chatFragment;
    private ArrayList<Fragment> fragments=new ArrayList<>();
    

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("医疗组信息");
        initView();
        chatFragment = new NewChatFragment();
        fragments.add(chatFragment);
        WorkLogFragment workLogFragment=new WorkLogFragment(getIntent().getStringExtra("GroupId"));
        fragments.add(workLogFragment);
        TabLayout.Tab tab = mTabLayout.newTab();
        mTabLayout.addTab(tab);
        tab.setText(titles[0]);
        TabLayout.Tab tab1 = mTabLayout.newTab();
        mTabLayout.addTab(tab1);
        tab1.setText(titles[1]);
        // The adapter returns the prebuilt instances from the list, so the page count is always
        // the number of fragments added above.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Syncs tab to page; this doesn't loop back, because selecting the tab that is
                // already current goes to onTabReselected, which does nothing.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Syncs page to tab by position, which relies on tabs and fragments having the
                // same order.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        }
        );
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }



    @Override
    protected int setLayout() {
        return R.layout.act_medical_group_information_layout;
    }
}
