/*
 * Hosts two pages, the patient list and the pending-review list, in a ViewPager paired with a
 * TabLayout. The team id from the launching intent is stored, both in a static field and in
 * TeamIdManager, before the fragments are built so that their requests use it. The pending tab
 * carries a red dot driven by the socket's pending-review count. Two listeners keep the tab
 * selection and the pager page in step in both directions.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.PatientManagementAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class PatientManagementActivity extends BaseActivity {
    /**
     * Static so PatientListFragment can read it when it builds its request; it is overwritten each
     * time this activity is created.
     */
    public static String mPatientManageTeamId;
    /**
     * Indexed by page position, so its order must match the fragments list: 0 is patients, 1 is
     * pending review.
     */
    private String[] titles = {"患者", "待审核"};
    private TextView mAllNumber, mNowNumber;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PatientManagementAdapter mAdapter;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("患者管理");
        // Set before the fragments are created, since their first requests depend on it.
        mPatientManageTeamId = getIntent().getStringExtra("teamId");
        TeamIdManager.getInstance().setTeamId(mPatientManageTeamId);
        initView();
        initData();
        fragments.add(new PatientListFragment());
        fragments.add(new PendingPatientListFragment());

        //PatientListFragment
        TabLayout.Tab orig = mTabLayout.newTab().setText(titles[0]);
        //PendingPatientListFragment
        TabLayout.Tab redDot = mTabLayout.newTab().setCustomView(R.layout.tab_red_dot_layout);
        View viewRp = redDot.getCustomView().findViewById(R.id.iv_tab_red);
        TextView tvTitle = redDot.getCustomView().findViewById(R.id.tv_tab_title);
        tvTitle.setText(titles[1]);
        // Observer is bound to this activity's lifecycle; a count above zero shows the dot (e.g. 3
        // → VISIBLE), while null or 0 hides it.
        SocketMessageManager.getInstance().pendingReviewMessage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                viewRp.setVisibility((integer != null && integer > 0) ? View.VISIBLE : View.GONE);
            }
        });
        // Tabs are added in the same order as the fragments, so tab position equals page position.
        mTabLayout.addTab(orig);
        mTabLayout.addTab(redDot);
        // Returns the prebuilt fragment instances from the list, so getCount is 2 and page titles
        // come from titles.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Moves the tab indicator along with the swipe, proportionally to the offset.
                mTabLayout.setScrollPosition(position, positionOffset, true);
            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the tab also fires onTabSelected, whose setCurrentItem targets the
                // page that is already shown.
                mTabLayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab tap switches the pager to the matching page.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


    }

    @Override
    protected int setLayout() {
        return R.layout.activity_doctor_patient_management_layout;
    }

    private void initView() {
        mAllNumber = (TextView) findViewById(R.id.all_number);
        mNowNumber = (TextView) findViewById(R.id.now_number);
        mTabLayout = (TabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
    }

    private void initData() {

    }
}
