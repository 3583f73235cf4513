/*
 * Shows a conversation with one contact as five tabs: chat, report, health record, history data
 * and remote measurement. Every tab after chat is gated on permission flags fetched from the
 * server. onCreated reads the contact id, chat type, JID name and display name from the launching
 * intent. It then sets up swipe-back and the title bar, builds the pager, loads the contact's
 * InvitationUserModel and probes whether the contact is online. Until that model arrives, clicks
 * on the non-chat tabs are refused with a toast. A RESULT_OK for request code 100 reloads the
 * model and sets isUpload, so backing out reports RESULT_OK to the caller.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.billy.android.swipe.SmartSwipe;
import com.billy.android.swipe.SmartSwipeWrapper;
import com.billy.android.swipe.SwipeConsumer;
import com.billy.android.swipe.consumer.ActivitySlidingBackConsumer;
import com.billy.android.swipe.listener.SimpleSwipeListener;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.TitleBar;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.pridevex.base.widget.viewpager.ScrollViewPager;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.NewChatFragment;
import com.rallavan.xubiwatch.common.ChatComm;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.ui.chat.fragment.RemoteMeasurementFragment;
import com.rallavan.xubiwatch.ui.home.fragment.HistoryDataTypeFragment;
import com.rallavan.xubiwatch.ui.home.fragment.RealTimeRecordListFragment;
import com.rallavan.xubiwatch.ui.record.fragment.HealthRecordListFragment;
import com.rallavan.xubiwatch.ui.report.fragment.TabReportFragment;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 好友
 */
public class MyDoctorActivity extends BaseActivity {

    /**
     * Index of the selected page; getViewForTab compares it with each position to pick the title
     * color, and onPageSelected keeps it current.
     */
    private int selIndex = 0;
    private int userId;
    private String chatType;
    private String otherJidName;
    private String chatUserName;

    private InvitationUserModel mUserModel;

    /**
     * Packs the four extras that onCreated reads back and starts for result with request code 100,
     * so the caller can receive RESULT_OK when this screen reloaded data; ChatType is always
     * "chat".
     */
    public static void startActivity(Activity activity, int chatUserId, String otherJidName, String chatUserName) {
        Intent intent = new Intent(activity, MyDoctorActivity.class);
        intent.putExtra("ChatUserId", chatUserId);
        intent.putExtra("ChatType", "chat");
        intent.putExtra("otherJidName", otherJidName);
        intent.putExtra("ChatUserName", chatUserName);
        activity.startActivityForResult(intent, 100);
    }

    /**
     * Set to true once the friend-info request finishes, whether it succeeded or failed; when
     * mUserModel is still null the tab handler uses it to choose between a "failed" toast and a
     * "still loading" toast.
     */
    private boolean isUser = false;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Swiping in from the left edge (20dp zone) slides the activity away with half relative
        // movement and a 10dp shadow; once the swipe fully opens, the activity finishes with no
        // extra animation because the slide already showed the exit.
        SmartSwipe.wrap(this).removeAllConsumers()
                .addConsumer(new ActivitySlidingBackConsumer(this)).setRelativeMoveFactor(0.5f)// 侧滑返回
                .setShadowColor(0x80000000).setShadowSize(SmartSwipe.dp2px(10, this))
                .setEdgeSize(SmartSwipe.dp2px(20, this))
                .enableLeft()
                .as(ActivitySlidingBackConsumer.class)
                .addListener(new SimpleSwipeListener() {
                    @Override
                    public void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction) {
                        finish();
                        overridePendingTransition(R.anim.anim_none, R.anim.anim_none);
                    }
                });

        // With no intent or no extras the fields keep their defaults (userId 0, strings null); a
        // missing single key falls back to 0 or an empty string.
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras != null) {
            userId = extras.getInt("ChatUserId", 0);
            chatType = extras.getString("ChatType", "");
            otherJidName = extras.getString("otherJidName", "");
            chatUserName = extras.getString("ChatUserName", "");
        }
        // The title starts as the contact's name; getUserInfo later replaces it with the remark
        // when one exists, and getOtherstatus passes the name plus an online label to
        // init2TitleBar.
        initTitleBar(chatUserName);
        if (mTitleBar != null) {
            mTitleBar.setImmersive(false);
            // The text action opens the friend settings screen for this contact's JID.
            mTitleBar.addAction(new TitleBar.TextAction("修改权限") {
                @Override
                public void performAction(View view) {
                    FriendSettingActivity.toActivity(mActivity, otherJidName);
                }
            });
        }

        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // 允许窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // 设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        initView();
        // Both requests run asynchronously after the pager is built, so their callbacks find the
        // title bar and tabs already in place.
        getUserInfo();
        getOtherstatus();
    }

    /**
     * Sends a transparent single command to the contact through JMessage and uses only the result
     * code: 0 is shown as online, any other code as offline, producing a title like "name(在线)".
     */
    private void getOtherstatus() {
        JMessageClient.sendSingleTransCommand(otherJidName, "", "测试是否在线呢", new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                init2TitleBar(chatUserName + "(" + (i == 0 ? "在线" : "未在线") + ")");
            }
        });
    }

    private IndicatorViewPager.IndicatorFragmentPagerAdapter mPagerAdapter;

    private void initView() {
        // The array order fixes the tab positions 0 to 4 and the page count; getFragmentForPage
        // and the permission checks in the click listener use the same numbering.
        final String[] titles = {
                "聊天",
                "报告",
                "健康记录",
                "历史数据",
                "远程测量"
        };
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mSivTable, mViewPager);
        indicatorViewPager.setAdapter(mPagerAdapter = new IndicatorViewPager.IndicatorFragmentPagerAdapter(getSupportFragmentManager()) {
            // Both colors are resolved once, when the adapter is created.
            private int selColor = mActivity.getResources().getColor(R.color.colorPrimary);
            private int unSelColor = mActivity.getResources().getColor(R.color.color_33);

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public View getViewForTab(int position, View convertView, ViewGroup container) {
                // A tab view is inflated only when no view is offered for reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_chat_tab, container, false);
                }
                RoundTextView tvTitle = (RoundTextView) convertView.findViewById(R.id.tv_title);
                tvTitle.setText(titles[position]);
                // With selIndex 2, tab 2 is drawn in colorPrimary and the other four in color_33;
                // onPageSelected repaints them through notifyDataSetChanged.
                tvTitle.setTextColor(selIndex == position ? selColor : unSelColor);
                return convertView;
            }

            @Override
            public Fragment getFragmentForPage(int position) {
                Fragment fragment = null;
                switch (position) {
                    case 0:
                        fragment = new NewChatFragment();
                        break;
                    case 1:
                        fragment = TabReportFragment.newInstance(userId + "");
                        break;
                    case 2:
                        fragment = HealthRecordListFragment.newInstance(userId + "");
                        break;
                    case 3:
                        fragment = HistoryDataTypeFragment.newInstance(userId + "");
                        break;
                    case 4:
                        fragment = new RemoteMeasurementFragment();
                        break;
                    case 5:
                        fragment = RealTimeRecordListFragment.newInstance(userId + "");
                        break;
                }
                if (fragment instanceof RemoteMeasurementFragment) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ChatUserId", userId);
                    bundle.putString("ChatType", chatType);
                    bundle.putString("otherJidName", otherJidName);
                    bundle.putString("ChatUserName", chatUserName);
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // selIndex must be updated before the refresh, so that getViewForTab colors the
                // new page's tab.
                selIndex = position;
                indicatorViewPager.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setCanScroll(false);
        mViewPager.setCurrentItem(selIndex);

        // Tab 0 is always allowed and only hides the keyboard; any other tab returns true after
        // showing a refusal toast, or returns false once its permission flag allows it.
        mSivTable.setOnIndicatorItemClickListener((tabView, position) -> {
            if (position == 0)
                ViewUtil.hideKeyboard(mActivity);
            else {
                // Permissions are unknown until getUserInfo returns, so every non-chat tab is
                // refused until then.
                if (mUserModel == null) {
                    new Toastor().showToast(isUser ? "权限获取失败" : "正在获取权限设置");
                    return true;
                }

                // Each tab maps to one flag on the model, and ChatComm.isAgree decides whether
                // that flag grants access.
                boolean enable = false;
                if (position == 1)
                    enable = ChatComm.isAgree(mUserModel.getReportFlag());
                else if (position == 2)
                    enable = ChatComm.isAgree(mUserModel.getHealthFlag());
                else if (position == 3)
                    enable = ChatComm.isAgree(mUserModel.getHistoryFlag());
                else if (position == 4)
                    enable = ChatComm.isAgree(mUserModel.getRemoteMeasureFlag());
                else if (position == 5)
                    enable = ChatComm.isAgree(mUserModel.getRealtimeFlag());
                if (!enable) {
                    new Toastor().showToast("对方未授权");
                    return true;
                }

                ViewUtil.hideKeyboard(mActivity);
            }
            return false;
        });
    }

    /**
     * GETs the friend record by JID and stores it as mUserModel. The title becomes the remark, or
     * chatUserName when the remark is empty. Success and error both set isUser, and RxLife.toMain
     * binds the subscription to the activity's lifecycle.
     */
    private void getUserInfo() {
        RxHttp.get("/app/tb/friend/friend/" + otherJidName)
                .asResponse(InvitationUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(mActivity))
                .subscribe(
                        mModel -> {
                            mUserModel = mModel;
                            if (mTitleBar != null)
                                mTitleBar.setTitle(TextUtils.isEmpty(mUserModel.getRemarks()) ? chatUserName : mUserModel.getRemarks());
                            isUser = true;
                        },
                        info -> {
                            isUser = true;
                        }
                );
    }

    @BindView(R.id.siv_table)
    FixedIndicatorView mSivTable;
    @BindView(R.id.view_pager)
    ScrollViewPager mViewPager;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_doctor;
    }

    /**
     * Persisting isUpload keeps the pending RESULT_OK across activity recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("isUpload", isUpload);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isUpload = savedInstanceState.getBoolean("isUpload", isUpload);
    }

    private boolean isUpload = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from a screen started with request code 100 reloads the permissions and marks
        // that the caller should be told.
        if (resultCode == RESULT_OK && requestCode == 100) {
            isUpload = true;
            getUserInfo();
        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK with an empty intent only after a reload happened; otherwise the
        // default result is kept.
        if (isUpload)
            setResult(RESULT_OK, new Intent());
        super.onBackPressed();
    }
}
