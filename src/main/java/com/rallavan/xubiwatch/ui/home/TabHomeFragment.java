/*
 * Builds the home tab: a title bar that fades in as the page scrolls, a banner carousel, a
 * health-tip marquee, a pager of per-device data pages, and shortcuts to other screens. Banners
 * and tips are first drawn from the local database, then fetched from the server 100 ms later and
 * again on each pull-to-refresh. A response replaces the cache and redraws the view only when its
 * first item's id differs from the cached first item. The device pager depends on deviceList being
 * filled in the same position order that DataViewPagerAdapter maps to page fragments. EventBus is
 * registered when the view is created and unregistered when it is destroyed, and login and
 * heartbeat events drive the online-status avatar and label.
 */
package com.rallavan.xubiwatch.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.ultraviewpager.UltraViewPager;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.IndicatorViewPager;
import com.rallavan.chat.event.HeartBeatEvent;
import com.rallavan.chat.event.LoginEvent;
import com.rallavan.chat.util.ChatSPUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.model.TeamManagerModel;
import com.rallavan.xubiwatch.code.doctor.workbench.DoctorSWorkbenchActivity;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.BannerModel;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.database.model.HealthTipModel;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.event.RefreshDeviceEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.rallavan.xubiwatch.ui.home.activity.HealthTipListActivity;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataTypeActivity;
import com.rallavan.xubiwatch.ui.home.activity.RealTimeDataActivity;
import com.rallavan.xubiwatch.ui.home.activity.WebActivity;
import com.rallavan.xubiwatch.ui.home.adapter.HomeBannerAdapter;
import com.rallavan.xubiwatch.ui.home.fragment.ArmBandFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BloodFatFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BloodOxygenFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BloodPressureFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BloodPressureWatchFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BloodSugarFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BloodUaFragment;
import com.rallavan.xubiwatch.ui.home.fragment.BodyFatFragment;
import com.rallavan.xubiwatch.ui.home.fragment.SleepBlanketFragment;
import com.rallavan.xubiwatch.ui.home.fragment.WatchFragment;
import com.rallavan.xubiwatch.ui.record.activity.HealthRecordListActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.ObservableScrollView;
import com.rallavan.xubiwatch.widget.ViewPagerForScrollView;
import com.rallavan.xubiwatch.widget.marqueeview.MarqueeView;
import com.rallavan.xubiwatch.widget.scrolltitlefade.FadeTitleBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * @description: 主页-首页
 */
public class TabHomeFragment extends BaseFragment {

    @BindView(R.id.fade_titlebar)
    FadeTitleBar mFadeTitlebar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.tv_user_status)
    TextView mTvUserStatus;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.banner)
    UltraViewPager mBanner;
    @BindView(R.id.tv_health_tip)
    MarqueeView mTvHealthTip;
    @BindView(R.id.ll_health_tip)
    LinearLayout mLlHealthTip;
    @BindView(R.id.tv_system_tip)
    MarqueeView mTvSystemTip;
    @BindView(R.id.indicator)
    FixedIndicatorView mIndicatorView;
    @BindView(R.id.ll_real_data)
    LinearLayout mLlRealData;
    @BindView(R.id.ll_health_record)
    LinearLayout mLlHealthRecord;
    @BindView(R.id.ll_history_data)
    LinearLayout mLlHistoryData;
    @BindView(R.id.view_pager)
    ViewPagerForScrollView mViewPager;

    /**
     * Wraps the hidden tab indicator and the device pager together, so one adapter supplies both
     * the tab views and the page fragments.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Holds one device model per pager page, indexed by page position. initViewPager rebuilds it,
     * and the adapter reads it for the page count and for each page's EXTRA_MODEL argument.
     */
    private ArrayList<DeviceModel> deviceList;

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // The layout is set before any bound view is touched. EventBus is registered after that,
        // so a sticky LoginEvent delivered at registration finds the status views already present.
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_tab_home);
        registerEventBus();
        initFadeTitleBar();
        initView();
        //查询缓存
        updateBanner();
        updateHealthTip();
        initViewPager();
        // Data
        HandlerUtil.runOnUiThreadDelay(() -> {
            // The network fetches run 100 ms after the cached content is drawn. Each result may
            // overwrite the database cache and redraw the banner or the tips.
            getBannerData();
            getHealthTipData();
        }, 100);
    }

    /********************************* Logic *********************************/
    private void initFadeTitleBar() {
        // isDarkMode is true whenever StatusBarUtil.NormalMode returns non-zero. In that case the
        // bar is made taller by the status bar height, and the title is pushed below the status
        // bar.
        boolean isDarkMode = StatusBarUtil.NormalMode(mActivity) != 0;

        // FadeTitleBar
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFadeTitlebar.getLayoutParams();
        layoutParams.width = PhoneUtil.getScreenWidth(mActivity);
        if (isDarkMode) {
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_42) + PhoneUtil.getStatusBarHigh(mActivity);
        } else {
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_42);
        }
        mFadeTitlebar.setLayoutParams(layoutParams);

        // TitleBar
        RelativeLayout.LayoutParams layoutParamsTitle = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
        // Worked example: if 42dp is 126 px and the status bar is 72 px, the bar is 198 px tall.
        // The title gets the same 198 px height and a 72 px top margin.
        layoutParamsTitle.height = layoutParams.height;
        if (isDarkMode) {
            layoutParamsTitle.topMargin = PhoneUtil.getStatusBarHigh(mActivity);
        }
        mTvTitle.setLayoutParams(layoutParamsTitle);

        mFadeTitlebar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        // The bar starts fully transparent. setTransparentEnabled gives FadeTitleBar a range of 0
        // to 42dp, over which it derives a fade value from the scroll distance and reports it
        // through the listener below.
        mFadeTitlebar.setAlpha(0);
        mFadeTitlebar.setTransparentEnabled(true, 0, getResources().getDimensionPixelOffset(R.dimen.dp_42));
        mFadeTitlebar.setScrollerChangeListener((top) -> {
            // The reported value is divided by 255, so 255 gives a fully opaque bar and 128 gives
            // an alpha of about 0.5. Offsets from the scroll view reach FadeTitleBar through
            // onScroll, which produces these values.
            float f = top / 255f;
            mFadeTitlebar.setAlpha(f);
        });
        mScrollView.setOnScrollChangedListener((dy) -> {
            mFadeTitlebar.onScroll(dy);
        });
    }

    private void initView() {
        mTvSystemTip.setVisibility(View.GONE);
        // Pull-to-refresh posts HomeRefreshEvent to any subscribers and re-runs both requests.
        // Each request's doFinally ends the refresh animation, so whichever request finishes first
        // stops the spinner.
        mRefreshLayout.setOnRefreshListener((layout) -> {
            EventBus.getDefault().post(new HomeRefreshEvent());
            getBannerData();
            getHealthTipData();
        });
        // The doctor workbench entry is shown when the stored user type is "3", or later when the
        // socket reports type 3. Neither path hides it again.
        if (TextUtils.equals(UserDataSPUtil.getInstance().getString("SP_TYPE", "0"), "3"))
            findViewById(R.id.home_doctor_work_cl).setVisibility(View.VISIBLE);
        // The observer is bound to this fragment's lifecycle, so updates arrive only while the
        // fragment is active.
        SocketMessageManager.getInstance().userTypeMessage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer aInt) {
                if (aInt == 3) {
                    findViewById(R.id.home_doctor_work_cl).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void updateHealthTip() {
        // Reads the cached tips. When the cache is empty, the marquee is not restarted, so it
        // keeps whatever it showed last.
        ArrayList<HealthTipModel> healthTipModels = (ArrayList) AppDataBase.getInstance().healthTipDao().queryAll();
        if (!healthTipModels.isEmpty()) {
            mTvHealthTip.startWithList(healthTipModels);
            mTvHealthTip.setOnItemClickListener((pos, num) -> {
                // The double-tap guard is keyed by the tip's id. Tapping any tip opens the full
                // tip list rather than that one tip.
                if (BtnClickUtil.isFastDoubleClick(num.getId())) return;
                HealthTipListActivity.startActivity(mActivity);
            });
        }
    }

    private void updateBanner() {
        // Reads the cached banners. The same method runs at startup and again after each changed
        // server response.
        ArrayList<BannerModel> bannerModels = (ArrayList) AppDataBase.getInstance().bannerDao().queryAll();
        if (bannerModels.isEmpty()) {
            // INVISIBLE rather than GONE, so the banner keeps its space in the layout and the
            // content below does not jump.
            mBanner.setVisibility(View.INVISIBLE);
            return;
        } else {
            mBanner.setVisibility(View.VISIBLE);
        }
        // The indicator is set up again on every call, because a new set of banners may differ in
        // count from the old one.
        mBanner.initIndicator();
        mBanner.getIndicator()
                .setOrientation(UltraViewPager.Orientation.HORIZONTAL)
                .setFocusColor(ContextCompat.getColor(mActivity, R.color.white))
                .setNormalColor(0x66FFFFFF)
                .setRadius(getResources().getDimensionPixelOffset(R.dimen.dp_3));
        mBanner.getIndicator().setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        mBanner.getIndicator().setIndicatorPadding(getResources().getDimensionPixelOffset(R.dimen.dp_5));
        mBanner.getIndicator().setMargin(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.dp_7));
        mBanner.getIndicator().build();

        mBanner.setMultiScreen(1f);
        PhoneUtil.getScreenWidth(mActivity);
        mBanner.setItemMargin(0, 0, 0, 0);
        // With a single banner, auto-scroll, the dots, looping and swiping are all turned off.
        // With several banners, the carousel advances every 5000 ms and wraps from the last banner
        // to the first.
        if (bannerModels.size() == 1) {
            mBanner.disableAutoScroll();
            mBanner.disableIndicator();
            mBanner.setInfiniteLoop(false);
            mBanner.setCanScroll(false);
        } else {
            mBanner.setAutoScroll(5000);
            mBanner.setInfiniteLoop(true);
            mBanner.setCanScroll(true);
        }
        // A new adapter is created on each call, which replaces the previously shown pages with
        // the freshly cached list.
        HomeBannerAdapter looper = new HomeBannerAdapter(mActivity);
        looper.setBannerData(bannerModels);
        mBanner.setAdapter(looper);
    }

    private void initViewPager() {
        // The list object is reused across calls but cleared first, so after this method it always
        // holds exactly ten entries.
        if (deviceList == null)
            deviceList = new ArrayList<>();
        deviceList.clear();

        // Positions 0 and 1 take device types 1 and 2. They match ArmBandFragment and
        // BloodPressureFragment in the adapter.
        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(1));
        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(2));
        // 类型3的设备同时用于血糖、尿酸、血脂三个页面
        DeviceModel model = AppDataBase.getInstance().deviceDao().queryByType(3);
        deviceList.add(model);

        deviceList.add(model);
        deviceList.add(model);
        // From here the positions continue as 5 body fat (type 4), 6 blood oxygen (type 6), 7
        // sleep blanket (type 5), 8 watch (type 7) and 9 blood pressure watch (type 13).
        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(4));

        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(6));
        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(5));
        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(7));
        deviceList.add(AppDataBase.getInstance().deviceDao().queryByType(13));


        // The tab strip is hidden, so the tab views the adapter inflates are never shown.
        mIndicatorView.setVisibility(View.GONE);
        mViewPager.setVisibility(View.VISIBLE);

        // ViewPager
        indicatorViewPager = new IndicatorViewPager(mIndicatorView, mViewPager);
        indicatorViewPager.setAdapter(new DataViewPagerAdapter(getChildFragmentManager()));
        // The offscreen limit equals the list size (10), so device pages, once created, are kept
        // alive instead of being destroyed as the user swipes.
        mViewPager.setOffscreenPageLimit(deviceList.size());
        mViewPager.setCurrentItem(0);
    }

    /********************************* Request *********************************/
    private void getHealthTipData() {
        // Requests page 1 with up to 5 tips. The sort parameters are sent as fixed numeric codes.
        RxHttp.get("/app/tips/last")
                .add("pageNum", 1)
                .add("pageSize", 5)
                .add("sortName", 6)
                .add("sortType", 1)
                .asResponseList(HealthTipModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // The null and isRefreshing checks mean the initial delayed load leaves the
                    // refresh layout alone. A request that ends after the view is cleared does not
                    // touch it either.
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe((dataList) -> {
                    ArrayList<HealthTipModel> healthTipModels = (ArrayList) AppDataBase.getInstance().healthTipDao().queryAll();
                    // Only the first ids are compared. For example, server ids [7, 9, 12] against
                    // cached [7, 8] count as unchanged, and the cache is kept. If either list is
                    // empty the check is skipped, so an empty response clears the cache.
                    if (dataList.size() > 0 && healthTipModels.size() > 0) {
                        HealthTipModel newData = dataList.get(0);
                        HealthTipModel oldData = healthTipModels.get(0);
                        if (newData.getId().equals(oldData.getId())) {
                            //Do not refresh
                            return;
                        }
                    }
                    // The whole cache is replaced with delete-then-insert. The marquee is then
                    // redrawn from the database, so the view and the cache show the same data.
                    AppDataBase.getInstance().healthTipDao().deleteAll();
                    AppDataBase.getInstance().healthTipDao().insert(dataList);
                    updateHealthTip();
                }, (OnError) (error) -> error.show());
    }

    private void getBannerData() {
        // Requests page 1 with up to 6 banners. The type, position and sort values are fixed
        // filters.
        RxHttp.get("/app/banner/list")
                .add("pageNum", 1)
                .add("pageSize", 6)
                .add("bannerType", 1)
                .add("position", 1)
                .add("sortName", 1)
                .add("sortType", 1)
                .asResponseList(BannerModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
                        mRefreshLayout.finishRefresh();
                    }
                })
                .to(RxLife.toMain(this))
                .subscribe((dataList) -> {
                    ArrayList<BannerModel> bannerModels = (ArrayList) AppDataBase.getInstance().bannerDao().queryAll();
                    // Uses the same first-id rule as the tips, except that the ids here are
                    // compared with ==.
                    if (dataList.size() > 0 && bannerModels.size() > 0) {
                        BannerModel newData = dataList.get(0);
                        BannerModel oldData = bannerModels.get(0);
                        if (newData.getId() == oldData.getId()) {
                            //Do not refresh
                            return;
                        }
                    }
                    // Replaces the cached banners. With an empty response, updateBanner then makes
                    // the banner invisible.
                    AppDataBase.getInstance().bannerDao().deleteAll();
                    AppDataBase.getInstance().bannerDao().insert(dataList);
                    updateBanner();
                }, (OnError) (error) -> error.show());
    }

    /********************************* Listener & CallBack *********************************/
    @OnClick({R.id.ll_real_data, R.id.ll_health_record, R.id.ll_history_data, R.id.ll_health_tip, R.id.ll_littleDoctor,
            R.id.home_doctor_work_cl})
    public void onViewClicked(View v) {
        // The guard is keyed by view id, so a quick double tap on one shortcut opens its screen
        // only once.
        if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
        switch (v.getId()) {
            case R.id.ll_real_data: {
                RealTimeDataActivity.startActivity(mActivity);
            }
            break;
            case R.id.ll_health_record: {
                HealthRecordListActivity.startActivity(mActivity);
            }
            break;
            case R.id.ll_health_tip: {
                HealthTipListActivity.startActivity(mActivity);
            }
            break;
            case R.id.ll_littleDoctor: {
                toEditReport();
            }
            break;
            case R.id.ll_history_data: {
                // The history screen receives the stored SP_ID value.
                HistoryDataTypeActivity.startActivity(mActivity, UserDataSPUtil.getInstance().getString("SP_ID"));
            }
            break;
            case R.id.home_doctor_work_cl: {
                selectTeamDialog();
            }
            break;
            default:
                break;
        }
    }

    private void toEditReport() {
        // Asks the server for the report page path. A non-cancelable wait dialog appears on
        // subscribe and is dismissed in doFinally, on both success and error.
        RxHttp.get("/survey/report/v1/check")
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(path -> {
                    // An empty path only shows a toast. Any other path is opened in WebActivity.
                    if (TextUtils.isEmpty(path)) {
                        new Toastor().showToast("获取路径为空!!");
                    } else {
                        WebActivity.startActivity(mActivity, path);
                    }
                }, (OnError) (error) -> error.show());
    }

    public void selectTeamDialog() {
        // Fetches the teams the user has joined. The wait dialog is handled the same way as in
        // toEditReport.
        RxHttp.get("/doctor/client/team/joinedList")
                .asResponseList(TeamManagerModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((disposable) -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(new Consumer<List<TeamManagerModel>>() {
                    @Override
                    public void accept(List<TeamManagerModel> maps) throws Throwable {
                        // With no teams, a toast is shown. With exactly one team, the workbench
                        // opens directly without a menu. With more, a bottom menu lets the user
                        // choose.
                        if (maps == null || maps.isEmpty()) {
                            new Toastor().showToast("暂无医疗团队");
                            return;
                        } else if (maps.size() == 1) {
                            startDoctorWork(maps.get(0));
                        } else {
                            // Menu labels are added in the same order as maps, so the clicked
                            // index selects the matching team.
                            ArrayList<CharSequence> list = new ArrayList<>();
                            for (TeamManagerModel model : maps) {
                                list.add(model.getTeamName());
                            }
                            BottomMenu.build(mActivity).setTheme(DialogSettings.THEME.LIGHT).setMenuTextList(list)
                                    .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                                        @Override
                                        public void onClick(String text, int index) {
                                            TeamManagerModel model = maps.get(index);
                                            startDoctorWork(model);
                                        }
                                    }).show();
                        }
                    }
                }, (OnError) (error) -> error.show());
    }

    private void startDoctorWork(TeamManagerModel model) {
        // The workbench receives the team's id and name as the "teamId" and "teamName" extras.
        Intent intent = new Intent(mActivity, DoctorSWorkbenchActivity.class);
        intent.putExtra("teamId", model.getTeamId());
        intent.putExtra("teamName", model.getTeamName());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHeartBeatEvent(HeartBeatEvent event) {//根据心跳切换在线状态
        // Heartbeats are ignored unless the HAS_OPENFIRE flag is set in the chat preferences.
        if (event == null || !ChatSPUtil.getInstance().getBoolean("HAS_OPENFIRE")) {
            return;
        }
        // NORMAL shows the user as online and RECONNECTION shows "connecting". Any other type
        // shows offline. Both views are made visible after each update.
        if (event.getType().equals("NORMAL")) {
            mIvUserAvatar.setImageResource(R.mipmap.ic_user_avatar_online);
            mTvUserStatus.setText("在线");
        } else if (event.getType().equals("RECONNECTION")) {
            mIvUserAvatar.setImageResource(R.mipmap.ic_user_avatar_offline);
            mTvUserStatus.setText("连接中");
        } else {
            mIvUserAvatar.setImageResource(R.mipmap.ic_user_avatar_offline);
            mTvUserStatus.setText("离线");
        }
        mIvUserAvatar.setVisibility(View.VISIBLE);
        mTvUserStatus.setVisibility(View.VISIBLE);
    }

    /**
     * Sticky, so the last LoginEvent posted before registration is delivered when the fragment
     * registers. Later heartbeat events can then override the state it sets.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onLoginEvent(LoginEvent event) {
        if (event == null) return;
        boolean isLogin = event.isLogin();
        if (isLogin) {
            mIvUserAvatar.setImageResource(R.mipmap.ic_user_avatar_online);
            mTvUserStatus.setText("在线");
        } else {
            mIvUserAvatar.setImageResource(R.mipmap.ic_user_avatar_offline);
            mTvUserStatus.setText("离线");
        }
        mIvUserAvatar.setVisibility(View.VISIBLE);
        mTvUserStatus.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        //更改状态栏
        StatusBarUtil.NormalMode(mActivity);
        // Clears the stored SP_REAL_DATA_UUID each time this tab starts.
        UserDataSPUtil.getInstance().put("SP_REAL_DATA_UUID", "");
    }

    @Override
    protected void onDestroyViewLazy() {
        super.onDestroyViewLazy();
        // Pairs with registerEventBus in onCreateViewLazy, so events stop reaching this fragment
        // once its view is gone.
        unregisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshDeviceEvent(RefreshDeviceEvent event) {
    }

    /**
     * Creates one page fragment per deviceList entry under the child fragment manager. Page order
     * depends entirely on the order initViewPager uses.
     */
    private class DataViewPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public DataViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // Ten after initViewPager runs, one page per list entry.
            return deviceList.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (null == convertView) {
                // The tab view is inflated once and then reused. It carries no per-position
                // content, because the indicator is hidden.
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_item_main_tab, container, false);
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            Fragment fragment = null;

            // Each page gets lazy loading turned off and its device model under EXTRA_MODEL.
            // Positions 2 to 4 all receive the same type-3 model.
            Bundle bundle = new Bundle();
            bundle.putBoolean("intent_boolean_lazyLoad", false);
            bundle.putParcelable("EXTRA_MODEL", deviceList.get(position));
            // These cases must mirror the order in which deviceList is filled. Adding a device
            // page means changing both places together.
            switch (position) {
                case 0:
                    fragment = new ArmBandFragment();
                    break;
                case 1:
                    fragment = new BloodPressureFragment();
                    break;
                case 2:
                    fragment = new BloodSugarFragment();
                    break;
                case 3:
                    fragment = new BloodUaFragment();
                    break;
                case 4:
                    fragment = new BloodFatFragment();
                    break;
                case 5:
                    fragment = new BodyFatFragment();
                    break;
                case 6:
                    fragment = new BloodOxygenFragment();
                    break;
                case 7:
                    fragment = new SleepBlanketFragment();
                    break;
                case 8:
                    fragment = new WatchFragment();
                    break;
                case 9:
                    fragment = new BloodPressureWatchFragment();
                    break;
                default:
                    fragment = null;
                    break;
            }
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
