/*
 * Shows a tabbed chat screen for one doctor conversation, titled with the "name" extra. It always
 * has a chat tab. It adds a treatment-proposal tab unless the "type" extra is 1. Fragments and
 * titles are built as parallel arrays and fed to a FragmentPagerAdapter that the TabLayout
 * mirrors.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.NewChatFragment;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.TreatmentProposalListFragment;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 和患者聊天
 */
public class PatientChatActivity extends BaseActivity {
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar(getIntent().getStringExtra("name"));
        // A missing "type" extra defaults to 0, which gives both tabs.
        int type = getIntent().getIntExtra("type",0);
        // The team id for the proposal list comes from stored user data under "SP_ID", not from
        // the intent.
        String teamId = UserDataSPUtil.getInstance().getString("SP_ID");
        fragments.add(new NewChatFragment());
        String[] titles;
        if(type != 1){
            fragments.add(new TreatmentProposalListFragment(teamId));
            titles = new String[]{"聊天","治疗建议"};
        }else{
            titles = new String[]{"聊天"};
        }
        initView();
        // titles must stay the same length as fragments, because getPageTitle indexes it with the
        // same position that getItem uses.
        String[] finalTitles = titles;
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return finalTitles[position];
            }
        });
        // Builds one tab per page from getCount and getPageTitle and keeps tab and page selection
        // in sync.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_patient_chat_layout;
    }
}
