package com.rallavan.xubiwatch;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.FcfrtAppBhUtils;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.ThreadPoolManager;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.utils.ViewUtil;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.pridevex.base.widget.viewpagerindicator.view.viewpager.SViewPager;
import com.rallavan.chat.database.dao.ChatMessageDao;
import com.rallavan.chat.event.UpdateMsgEvent;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.chat.MessageUnreadCountManager;
import com.rallavan.xubiwatch.common.ChatComm;
import com.rallavan.xubiwatch.event.ReportTipEvent;
import com.rallavan.xubiwatch.event.RouteToBindDeviceEvent;
import com.rallavan.xubiwatch.event.RouteToLoginEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.WebSocket;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.ui.chat.fragment.TabChatFragment;
import com.rallavan.xubiwatch.ui.device.fragment.TabDeviceFragment;
import com.rallavan.xubiwatch.ui.home.TabHomeFragment;
import com.rallavan.xubiwatch.ui.mine.activity.PermissionSettingActivity;
import com.rallavan.xubiwatch.ui.mine.fragment.TabMineFragment;
import com.rallavan.xubiwatch.ui.report.fragment.TabReportFragment;
import com.rallavan.xubiwatch.utils.UpdateUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class MainActivity extends BaseActivity {
    private int indexTab = 0;

    @BindView(R.id.view_pager)
    SViewPager mViewPager;
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicatorView;

    private RoundTextView mTvReportTip;
    private RoundTextView mTvChatTip;

    private int[] tabNames = {R.string.tab_main, R.string.tab_report, R.string.tab_chat,
            R.string.tab_device, R.string.tab_mine};
    private int[] tabIcons = {R.drawable.main_tab_home_selector, R.drawable.main_tab_report_selector,
            R.drawable.main_tab_chat_selector, R.drawable.main_tab_device_selector, R.drawable.main_tab_mine_selector};
    private TabDeviceFragment mDeviceFragment;
    private int mUnreadCount;

    @Override
    protected int setLayout() {
        return R.layout.activity_main;
    }


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            indexTab = savedInstanceState.getInt("INDEX_TAB");
        }
        JMessageManager.getInstance().setActivity(this);
        JMessageManager.getInstance().initJMessageEngine();
        registerEventBus();
        initViewPager();
        // Ask to ignore battery optimizations unless the user declined before; otherwise check for updates
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!FcfrtAppBhUtils.isIgnoringBatteryOptimizations(mActivity)) {
                if (AppDataSPUtil.getInstance().getBoolean("SP_APPLY_PERMISSION", true)) {
                    IgnoringBatteryTipDialog();
                } else {
                    UpdateUtil.getUpdateVersion(mActivity, false);
                }
            } else {
                UpdateUtil.getUpdateVersion(mActivity, false);
            }
        } else {
            UpdateUtil.getUpdateVersion(mActivity, false);
        }
        HandlerUtil.runOnUiThreadDelay(this::uploadUnread, 2000);

        ChatComm.deleteGarbage();

        initData();

        MessageUnreadCountManager.getInstance().initNotReading();
    }

    private void initData() {
        WebSocket.getInstance().init();
        RxHttp.get("/app/user/getCacheUserVoByToken")
                .add("token", UserDataSPUtil.getInstance().getString("SP_TOKEN"))
                .asResponse(LoginModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(model -> UserDataSPUtil.getInstance().setUserData(model), (OnError) error -> {

                });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        uploadUnread();
    }

    private void uploadUnread() {
        ThreadPoolManager.getInstance().execute(() -> {
            mUnreadCount = ChatMessageDao.getAllUnReadMessagesCount();
            if (mActivity.isFinishing()) return;
            HandlerUtil.runOnUiThread(() -> {
                if (mTvChatTip != null && mActivity != null && !mActivity.isFinishing()) {
                    ViewUtil.setVisibility(mTvChatTip, mUnreadCount > 0);
                }
            });
        });
    }

    private void initViewPager() {
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager);
        mViewPager.setCanScroll(false);
        mViewPager.setOffscreenPageLimit(tabNames.length);
        indicatorViewPager.setAdapter(new HomeViewPagerAdapter(getSupportFragmentManager()));
        mViewPager.addOnPageChangeListener(new OnPageChangeListener());
        mViewPager.setCurrentItem(indexTab);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mDeviceFragment != null) {
            mDeviceFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }



    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        mViewPager.setCurrentItem(indexTab);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventToLogin(RouteToLoginEvent event) {
        toLoginActivity();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRouteToBindDeviceEvent(RouteToBindDeviceEvent event) {
        if (mViewPager == null) return;
        mViewPager.setCurrentItem(3);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void OnReportTipEvent(ReportTipEvent event) {
        if (event != null) {
            if (mTvReportTip != null && mActivity != null && !mActivity.isFinishing()) {
                mTvReportTip.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onMessageEvent(UpdateMsgEvent updateMsgEvent) {
        uploadUnread();
    }

    private class HomeViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        public HomeViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.layout_item_main_tab, container, false);
            }
            ImageView iv_tab = (ImageView) convertView.findViewById(R.id.iv_tab);
            TextView tv_tab = (TextView) convertView.findViewById(R.id.tv_tab);
            RoundTextView tv_tip = (RoundTextView) convertView.findViewById(R.id.tv_tip);
            if (position == 1) {
                mTvReportTip = tv_tip;
            } else if (position == 2) {
                mTvChatTip = tv_tip;
            }
            tv_tip.setVisibility(View.GONE);
            iv_tab.setImageResource(tabIcons[position]);
            tv_tab.setText(getResources().getString(tabNames[position]));
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new TabHomeFragment();
                    break;
                case 1:
                    fragment = new TabReportFragment();
                    break;
                case 2:
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("intent_boolean_lazyLoad", false);
                    fragment = new TabChatFragment();
                    fragment.setArguments(bundle);
                    break;
                case 3:
                    fragment = new TabDeviceFragment();
                    mDeviceFragment = (TabDeviceFragment) fragment;
                    break;
                case 4:
                    fragment = new TabMineFragment();
                    break;
            }
            return fragment;
        }
    }

    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            indexTab = position;
            if (position == 1) {
                if (mTvReportTip != null) {
                    mTvReportTip.setVisibility(View.GONE);
                }
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private void IgnoringBatteryTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, rootView) -> {
            TextView tvTitle = rootView.findViewById(R.id.tv_title);
            TextView tvMsg = rootView.findViewById(R.id.tv_content);
            RoundTextView tvCancel = rootView.findViewById(R.id.tv_cancel);
            RoundTextView tvSure = rootView.findViewById(R.id.tv_sure);
            tvTitle.setText("\u6e29\u99a8\u63d0\u793a");
            tvMsg.setText("\u4e3a\u66f4\u597d\u7684\u63d0\u4f9b\u5373\u65f6\u901a\u8baf\u3001\u84dd\u7259\u670d\u52a1\uff0c\u9700\u8981\u5b8c\u6210\u6743\u9650\u4f18\u5316");
            tvCancel.setText("\u6b8b\u5fcd\u62d2\u7edd");
            tvSure.setText("\u5b8c\u6210\u4f18\u5316");
            tvCancel.setOnClickListener(v -> {
                dialog.doDismiss();
                AppDataSPUtil.getInstance().put("SP_APPLY_PERMISSION", false);
                new Toastor().showToast("\u60a8\u5df2\u62d2\u7edd\uff0c\u53ef\u5728\u201c\u6211\u7684-\u6743\u9650\u8bbe\u7f6e\u201d\u91cd\u65b0\u4f18\u5316");
            });
            tvSure.setOnClickListener(v -> {
                dialog.doDismiss();
                PermissionSettingActivity.startActivity(mActivity);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");
    }

    @Override
    protected void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }
}
