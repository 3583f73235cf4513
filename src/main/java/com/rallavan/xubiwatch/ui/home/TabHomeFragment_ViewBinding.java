/*
 * Binds the views and click handlers of a TabHomeFragment from a source view, and releases them on
 * unbind. The constructor looks up each required view by id and stores it in a fragment field. For
 * six clickable views it also attaches a debouncing listener that forwards to the fragment's
 * onViewClicked, and keeps those views in private fields here. unbind clears the fragment fields,
 * detaches the listeners through the kept views, and then lets the base class finish.
 */
package com.rallavan.xubiwatch.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.ultraviewpager.UltraViewPager;
import com.pridevex.base.widget.viewpagerindicator.view.indicator.FixedIndicatorView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.rallavan.xubiwatch.widget.ObservableScrollView;
import com.rallavan.xubiwatch.widget.ViewPagerForScrollView;
import com.rallavan.xubiwatch.widget.marqueeview.MarqueeView;
import com.rallavan.xubiwatch.widget.scrolltitlefade.FadeTitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class TabHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * The fragment being bound; the constructor sets it and unbind nulls it, so null means the
   * bindings are already cleared.
   */
  private TabHomeFragment target;

  public TabHomeFragment_ViewBinding(TabHomeFragment target, View source) {
    // The base binding runs first with the same target and source, before this class fills the
    // fields declared here.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws with a message naming the field if the id is missing from
    // source, so a layout without any of these ids fails at construction.
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvUserStatus = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'mTvUserStatus'", TextView.class);
    target.mTvSystemTip = Utils.findRequiredViewAsType(source, R.id.tv_system_tip, "field 'mTvSystemTip'", MarqueeView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", UltraViewPager.class);
    target.mTvHealthTip = Utils.findRequiredViewAsType(source, R.id.tv_health_tip, "field 'mTvHealthTip'", MarqueeView.class);
    // Clickable views are first fetched untyped, so the same View can be cast into the fragment
    // field and also kept here for listener removal in unbind.
    view = Utils.findRequiredView(source, R.id.ll_health_tip, "field 'mLlHealthTip' and method 'onViewClicked'");
    target.mLlHealthTip = Utils.castView(view, R.id.ll_health_tip, "field 'mLlHealthTip'", LinearLayout.class);
    healthTipClickView = view;
    // All six listeners call the same onViewClicked with the clicked view, so the fragment must
    // tell them apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_health_record, "field 'mLlHealthRecord' and method 'onViewClicked'");
    target.mLlHealthRecord = Utils.castView(view, R.id.ll_health_record, "field 'mLlHealthRecord'", LinearLayout.class);
    healthRecordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_real_data, "field 'mLlRealData' and method 'onViewClicked'");
    target.mLlRealData = Utils.castView(view, R.id.ll_real_data, "field 'mLlRealData'", LinearLayout.class);
    realDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history_data, "field 'mLlHistoryData' and method 'onViewClicked'");
    target.mLlHistoryData = Utils.castView(view, R.id.ll_history_data, "field 'mLlHistoryData'", LinearLayout.class);
    historyDataClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mIndicatorView = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mIndicatorView'", FixedIndicatorView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerForScrollView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mFadeTitlebar = Utils.findRequiredViewAsType(source, R.id.fade_titlebar, "field 'mFadeTitlebar'", FadeTitleBar.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // This view and the next have no fragment field: they are looked up only to attach a click
    // handler, which is why the description names just the method.
    view = Utils.findRequiredView(source, R.id.home_doctor_work_cl, "method 'onViewClicked'");
    homeDoctorWorkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_littleDoctor, "method 'onViewClicked'");
    littleDoctorClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TabHomeFragment target = this.target;
    // A second call to unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before anything else makes any later call fail at the check above instead of
    // touching views that are already cleared.
    this.target = null;

    target.mIvUserAvatar = null;
    target.mTvUserStatus = null;
    target.mTvSystemTip = null;
    target.mBanner = null;
    target.mTvHealthTip = null;
    target.mLlHealthTip = null;
    target.mLlHealthRecord = null;
    target.mLlRealData = null;
    target.mLlHistoryData = null;
    target.mIndicatorView = null;
    target.mViewPager = null;
    target.mTvTitle = null;
    target.mFadeTitlebar = null;
    target.mScrollView = null;
    target.mRefreshLayout = null;

    // Listeners are detached through the views kept in this class, because the fragment fields
    // were just nulled and the two click-only views have no fragment field at all.
    healthTipClickView.setOnClickListener(null);
    healthTipClickView = null;
    healthRecordClickView.setOnClickListener(null);
    healthRecordClickView = null;
    realDataClickView.setOnClickListener(null);
    realDataClickView = null;
    historyDataClickView.setOnClickListener(null);
    historyDataClickView = null;
    homeDoctorWorkClickView.setOnClickListener(null);
    homeDoctorWorkClickView = null;
    littleDoctorClickView.setOnClickListener(null);
    littleDoctorClickView = null;

    // The base class unbinds last, after this class has released its own references.
    super.unbind();
  }

  /**
   * Views kept only so unbind can detach their click listeners; each is set in the constructor and
   * nulled once its listener is removed.
   */
  private View healthTipClickView;

  private View healthRecordClickView;

  private View realDataClickView;

  private View historyDataClickView;

  private View homeDoctorWorkClickView;

  private View littleDoctorClickView;
}
