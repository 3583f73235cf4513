/*
 * Connects TabMineFragment to its layout. The constructor looks up nine views into the fragment's
 * fields and attaches one debounced click listener for each id in CLICK_IDS, keeping those views
 * in clickViews. unbind releases both. A null target marks the binding as already unbound.
 */
package com.rallavan.xubiwatch.ui.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment_ViewBinding;
import com.rallavan.xubiwatch.widget.ObservableScrollView;
import com.rallavan.xubiwatch.widget.scrolltitlefade.FadeTitleBar;

/**
 * Wires TabMineFragment's view fields and its click handler to the views under source, as ButterKnife
 * generates it; unbind undoes both before the base class clears its own.
 */
public class TabMineFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * ll_vip and tv_edit_data are both bound to a field and used as click targets.
   */
  private static final int[] CLICK_IDS = {R.id.tv_login_out, R.id.ll_version, R.id.ll_permission,
      R.id.ll_pension, R.id.ll_patient, R.id.ll_warning, R.id.ll_system, R.id.ll_vip, R.id.ll_help,
      R.id.ll_secret, R.id.tv_edit_data, R.id.ll_mall, R.id.ll_doctor, R.id.ll_setting, R.id.ll_nursing};

  private TabMineFragment target;
  /**
   * Holds each click view at the same index as its id, so unbind can clear listeners without
   * looking the views up again.
   */
  private final View[] clickViews = new View[CLICK_IDS.length];

  public TabMineFragment_ViewBinding(TabMineFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type. The quoted text
    // names the field in that error.
    target.mFadeTitlebar = Utils.findRequiredViewAsType(source, R.id.fade_titlebar, "field 'mFadeTitlebar'", FadeTitleBar.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mIvUserAvatar = Utils.findRequiredViewAsType(source, R.id.iv_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
    target.mTvEditData = Utils.findRequiredViewAsType(source, R.id.tv_edit_data, "field 'mTvEditData'", RoundTextView.class);
    target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
    target.mTvOpenVip = Utils.findRequiredViewAsType(source, R.id.tv_open_vip, "field 'mTvOpenVip'", RoundTextView.class);
    target.mTvUserScore = Utils.findRequiredViewAsType(source, R.id.tv_user_score, "field 'mTvUserScore'", TextView.class);
    target.mLlVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ObservableScrollView.class);
    // Every click view routes to the same handler, which tells them apart by the clicked view.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // A missing click view fails here in the same way, with the handler method named in the
      // error.
      View view = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onViewClicked'");
      clickViews[i] = view;
      // DebouncingOnClickListener filters out a click that comes right after another one before it
      // can reach onViewClicked.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onViewClicked(clicked);
        }
      });
    }
  }

  @Override
  public void unbind() {
    TabMineFragment target = this.target;
    // A second unbind throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFadeTitlebar = null;
    target.mTvTitle = null;
    target.mIvUserAvatar = null;
    target.mTvEditData = null;
    target.mTvUserName = null;
    target.mTvOpenVip = null;
    target.mTvUserScore = null;
    target.mLlVip = null;
    target.mScrollView = null;
    // Listeners are detached so the views no longer call into the fragment once it is unbound.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }

    // The base class is unbound last, after this binding's own fields and listeners are cleared.
    super.unbind();
  }
}
