/*
 * Opens a doctor's chat with one patient as a set of swipeable tabs: chat, treatment suggestions,
 * reports, health records, history data and remote measurement. The patient name, an optional
 * sub-name, the patient ID and the IM ID come from the launching Intent. If either ID is missing
 * the screen closes before any fragment is built. A transparent IM command probes whether the
 * patient is reachable and adds the result to the title. A history button is visible only on the
 * chat tab and opens the chat history screen.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.NewChatFragment;
import com.rallavan.xubiwatch.code.doctor.workbench.fragment.TreatmentProposalListFragment;
import com.rallavan.xubiwatch.ui.chat.fragment.RemoteMeasurementFragment;
import com.rallavan.xubiwatch.ui.home.fragment.HistoryDataTypeFragment;
import com.rallavan.xubiwatch.ui.home.fragment.RealTimeRecordListFragment;
import com.rallavan.xubiwatch.ui.record.fragment.HealthRecordListFragment;
import com.rallavan.xubiwatch.ui.report.fragment.TabReportFragment;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class DoctorChatActivity extends BaseActivity {
    /**
     * mSubName starts empty so the title gets nothing extra when no sub-name is passed; a
     * non-empty sub-name is prefixed with a newline so it shows on a second title line.
     */
    private String mName, mSubName = "";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView mHistoryTv;
    public static final String NAME_KEY = "NAME_KEY";
    public static final String SUB_NAME_KEY = "SUB_NAME_KEY";
    public static final String USER_ID_KEY = "USER_ID_KEY";
    public static final String IM_ID_KEY = "IM_ID_KEY";
    private String mPatientId, mImId;
    /**
     * Tab labels by page index. The adapter takes its page count from this array's length, so a
     * fragment in the list is shown only if it has a label at the same index.
     */
    private String[] titles = {"聊天" , "治疗建议", "报告", "健康记录", "历史数据", "远程测量"};
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private NewChatFragment chatFragment;

    @Override
    protected int setLayout() {
        return R.layout.act_doctor_chat_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        String subName = getIntent().getStringExtra(SUB_NAME_KEY);
        if (!TextUtils.isEmpty(subName)) {
            mSubName = "\n" + subName;
        }
        mName = getIntent().getStringExtra(NAME_KEY);
        initTitleBar(mName + mSubName);
        mPatientId = getIntent().getStringExtra(USER_ID_KEY);
        mImId = getIntent().getStringExtra(IM_ID_KEY);
        initView();
        // Both IDs feed the IM probe and every fragment below, so finish() plus return stops the
        // rest of onCreated from running with empty values.
        if (TextUtils.isEmpty(mPatientId) || TextUtils.isEmpty(mImId)) {
            new Toastor().showToast("患者ID /imId不能为空");
            finish();
            return;
        }
        // Probe the peer with a transparent command to show online status in the title
        JMessageClient.sendSingleTransCommand(mImId, "", "测试是否在线呢", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                // A result code of 0 is shown as online and any other code as offline; for
                // example, name "A" and sub-name "B" with code 0 give "A(在线)" followed by "B" on a
                // new line.
                mTitleBar.setTitle(mName + "(" + (i == 0 ? "在线" : "未在线") + ")" + mSubName);
            }
        });
        Bundle bundle = new Bundle();
        // The patient ID must be a numeric string, because parseInt throws NumberFormatException
        // otherwise; the empty check above has already rejected null and empty values.
        bundle.putInt("ChatUserId", Integer.parseInt(mPatientId));
        bundle.putString("ChatType", "chatType");
        bundle.putString("otherJidName", mImId);
        bundle.putString("ChatUserName", mName);
        chatFragment = new NewChatFragment();
        chatFragment.setArguments(bundle);

        fragments.add(chatFragment);
        fragments.add(new TreatmentProposalListFragment(mPatientId));
        fragments.add(TabReportFragment.newInstance(mPatientId));
        fragments.add(HealthRecordListFragment.newInstance(mPatientId));
        fragments.add(HistoryDataTypeFragment.newInstance(mPatientId));
        // The same Bundle is reused, so the remote measurement page gets the same chat user ID, IM
        // ID and name as the chat page.
        RemoteMeasurementFragment measurementFragment = new RemoteMeasurementFragment();
        measurementFragment.setArguments(bundle);
        fragments.add(measurementFragment);
        fragments.add(RealTimeRecordListFragment.newInstance(mPatientId));
        // The limit equals the list size, so pages stay created when swiped away instead of being
        // destroyed and rebuilt.
        mViewPager.setOffscreenPageLimit(fragments.size());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Index 0 is the chat tab, the only page where the history entry is offered.
                if (position == 0) {
                    mHistoryTv.setVisibility(View.VISIBLE);
                } else {
                    mHistoryTv.setVisibility(View.GONE);

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Tab labels are taken from the adapter's getPageTitle, so they follow the titles array.
        mTabLayout.setupWithViewPager(mViewPager);
        mHistoryTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; the history screen reads the group ID from JMessageManager
                // itself.
                Intent intent = new Intent(mActivity, DoctorChatHistory.class);
                startActivity(intent);
            }
        });
    }

    /**
     * This must run before the pager and tab set-up in onCreated, which uses these fields right
     * after it is called.
     */
    private void initView() {
        mTabLayout = findViewById(R.id.tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        mHistoryTv = findViewById(R.id.history_tv);
    }
}
