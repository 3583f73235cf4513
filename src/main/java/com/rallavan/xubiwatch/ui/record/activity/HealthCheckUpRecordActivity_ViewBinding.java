/*
 * Wires the views of the health check-up record screen into fields of HealthCheckUpRecordActivity
 * and routes clicks on five of them to its single onViewClicked method. The constructor does every
 * lookup at once and keeps the clickable views in its own fields. Later, unbind nulls the
 * activity's fields, detaches those listeners and then defers to the base binding, so it must run
 * once, after construction.
 */
package com.rallavan.xubiwatch.ui.record.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity_ViewBinding;

public class HealthCheckUpRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private HealthCheckUpRecordActivity target;

  /**
   * The five clickable views are kept here, apart from the activity's fields, so unbind can still
   * reach them to remove listeners after the activity's references are nulled.
   */
  private View flPicAddView;
  private View ivPicView;
  private View ivPicDelView;
  private View tvCheckTimeView;
  private View tvSureView;

  public HealthCheckUpRecordActivity_ViewBinding(HealthCheckUpRecordActivity target) {
    // Uses the window's decor view as the search root, so the whole activity layout is searched;
    // the content view must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HealthCheckUpRecordActivity_ViewBinding(final HealthCheckUpRecordActivity target,
      View source) {
    // The base binding is set up first, before any of this class's fields are bound.
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error message.
    target.mEtLeftHighPressure = Utils.findRequiredViewAsType(source, R.id.et_left_high_pressure, "field 'mEtLeftHighPressure'", EditText.class);
    target.mEtLeftLowPressure = Utils.findRequiredViewAsType(source, R.id.et_left_low_pressure, "field 'mEtLeftLowPressure'", EditText.class);
    target.mEtRightHighPressure = Utils.findRequiredViewAsType(source, R.id.et_right_high_pressure, "field 'mEtRightHighPressure'", EditText.class);
    target.mEtRightLowPressure = Utils.findRequiredViewAsType(source, R.id.et_right_low_pressure, "field 'mEtRightLowPressure'", EditText.class);
    target.mEtHeartRate = Utils.findRequiredViewAsType(source, R.id.et_heart_rate, "field 'mEtHeartRate'", EditText.class);
    target.mEtTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'mEtTemperature'", EditText.class);
    target.mEtBloodO2 = Utils.findRequiredViewAsType(source, R.id.et_blood_o2, "field 'mEtBloodO2'", EditText.class);
    target.mEtHeight = Utils.findRequiredViewAsType(source, R.id.et_height, "field 'mEtHeight'", EditText.class);
    target.mEtWeight = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mEtWeight'", EditText.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
    // Clickable views are found untyped first so the same View can both be cast into the field and
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.fl_pic_add, "field 'mFlPicAdd' and method 'onViewClicked'");
    target.mFlPicAdd = Utils.castView(view, R.id.fl_pic_add, "field 'mFlPicAdd'", RoundFrameLayout.class);
    flPicAddView = view;
    // Butterknife's debouncing wrapper drops a click that arrives right after another. Every
    // clickable view passes itself to the same onViewClicked, so that method must tell them apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
    target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    ivPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_del, "field 'mIvPicDel' and method 'onViewClicked'");
    target.mIvPicDel = Utils.castView(view, R.id.iv_pic_del, "field 'mIvPicDel'", ImageView.class);
    ivPicDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCheckUnit = Utils.findRequiredViewAsType(source, R.id.et_check_unit, "field 'mEtCheckUnit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'mTvCheckTime' and method 'onViewClicked'");
    target.mTvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    tvCheckTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", RoundTextView.class);
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mLlContent is bound as a RoundFrameLayout; the activity's field type must accept that class
    // or the typed lookup fails.
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", RoundFrameLayout.class);
    target.mTvDetailContent = Utils.findRequiredViewAsType(source, R.id.tv_detail_content, "field 'mTvDetailContent'", TextView.class);
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mLlCheckUnit = Utils.findRequiredViewAsType(source, R.id.ll_check_unit, "field 'mLlCheckUnit'", LinearLayout.class);
    target.mTvDetailCheckUnit = Utils.findRequiredViewAsType(source, R.id.tv_detail_check_unit, "field 'mTvDetailCheckUnit'", TextView.class);
    target.mLlCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'mLlCheckTime'", RoundLinearLayout.class);
    target.mTvDetailCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_check_time, "field 'mTvDetailCheckTime'", TextView.class);
  }

  @Override
  public void unbind() {
    HealthCheckUpRecordActivity target = this.target;
    // A second unbind call fails fast here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the other steps means any repeat call hits the check above, even if a
    // later step throws.
    this.target = null;

    target.mEtLeftHighPressure = null;
    target.mEtLeftLowPressure = null;
    target.mEtRightHighPressure = null;
    target.mEtRightLowPressure = null;
    target.mEtHeartRate = null;
    target.mEtTemperature = null;
    target.mEtBloodO2 = null;
    target.mEtHeight = null;
    target.mEtWeight = null;
    target.mEtOther = null;
    target.mFlPicAdd = null;
    target.mIvPic = null;
    target.mIvPicDel = null;
    target.mEtCheckUnit = null;
    target.mTvCheckTime = null;
    target.mTvSure = null;
    target.mLlContent = null;
    target.mTvDetailContent = null;
    target.mLlPic = null;
    target.mLlCheckUnit = null;
    target.mTvDetailCheckUnit = null;
    target.mLlCheckTime = null;
    target.mTvDetailCheckTime = null;

    // Listeners are detached so the views no longer hold the anonymous classes, which capture the
    // activity.
    flPicAddView.setOnClickListener(null);
    flPicAddView = null;
    ivPicView.setOnClickListener(null);
    ivPicView = null;
    ivPicDelView.setOnClickListener(null);
    ivPicDelView = null;
    tvCheckTimeView.setOnClickListener(null);
    tvCheckTimeView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    // The base class unbinds last, after this subclass has released its own references.
    super.unbind();
  }
}
