/*
 * Binds the views of a chemical test record screen to fields of a ChemicalTestRecordActivity and
 * sends taps on five of them to that activity's onViewClicked. The constructor looks up each view
 * by id under a root view and casts it to the field's type; ButterKnife's Utils throws if a
 * required view is absent or of the wrong type. The five tappable views are also kept here so
 * unbind can detach their listeners. unbind clears the activity's fields and listeners and then
 * the base binding's; a second call throws.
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

public class ChemicalTestRecordActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChemicalTestRecordActivity target;

  /**
   * The five views with click listeners, kept only so unbind can remove those listeners; each is
   * set once in the constructor.
   */
  private View picAddView;

  private View picView;

  private View picDelView;

  private View checkTimeView;

  private View sureView;

  public ChemicalTestRecordActivity_ViewBinding(ChemicalTestRecordActivity target) {
    // With no root given, lookups run against the window's decor view, so the activity's content
    // view must already be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public ChemicalTestRecordActivity_ViewBinding(final ChemicalTestRecordActivity target,
      View source) {
    // The base binding binds its own fields on the same target and root before this class's fields
    // are filled in.
    super(target, source);

    // Holding the target doubles as the bound flag: unbind treats null here as already cleared.
    this.target = target;

    View view;
    target.mEtBloodSugar = Utils.findRequiredViewAsType(source, R.id.et_blood_sugar, "field 'mEtBloodSugar'", EditText.class);
    target.mEtBloodUricAcid = Utils.findRequiredViewAsType(source, R.id.et_blood_uric_acid, "field 'mEtBloodUricAcid'", EditText.class);
    target.mEtBloodFat = Utils.findRequiredViewAsType(source, R.id.et_blood_fat, "field 'mEtBloodFat'", EditText.class);
    target.mEtTemperature = Utils.findRequiredViewAsType(source, R.id.et_temperature, "field 'mEtTemperature'", EditText.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
    // The view is fetched as a plain View first so one reference can be both cast into the field
    // and given a listener; the description string only feeds the error message.
    view = Utils.findRequiredView(source, R.id.fl_pic_add, "field 'mFlPicAdd' and method 'onViewClicked'");
    target.mFlPicAdd = Utils.castView(view, R.id.fl_pic_add, "field 'mFlPicAdd'", RoundFrameLayout.class);
    picAddView = view;
    // The debouncing listener keeps a quick burst of repeated taps from all reaching the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the tapped view, so the activity has to
        // tell them apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic, "field 'mIvPic' and method 'onViewClicked'");
    target.mIvPic = Utils.castView(view, R.id.iv_pic, "field 'mIvPic'", ImageView.class);
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_pic_del, "field 'mIvPicDel' and method 'onViewClicked'");
    target.mIvPicDel = Utils.castView(view, R.id.iv_pic_del, "field 'mIvPicDel'", ImageView.class);
    picDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtCheckUnit = Utils.findRequiredViewAsType(source, R.id.et_check_unit, "field 'mEtCheckUnit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_check_time, "field 'mTvCheckTime' and method 'onViewClicked'");
    target.mTvCheckTime = Utils.castView(view, R.id.tv_check_time, "field 'mTvCheckTime'", TextView.class);
    checkTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", RoundTextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLlOther = Utils.findRequiredViewAsType(source, R.id.ll_other, "field 'mLlOther'", RoundFrameLayout.class);
    target.mTvDetailOther = Utils.findRequiredViewAsType(source, R.id.tv_detail_other, "field 'mTvDetailOther'", TextView.class);
    target.mLlPic = Utils.findRequiredViewAsType(source, R.id.ll_pic, "field 'mLlPic'", LinearLayout.class);
    target.mLlCheckUnit = Utils.findRequiredViewAsType(source, R.id.ll_check_unit, "field 'mLlCheckUnit'", LinearLayout.class);
    target.mTvDetailCheckUnit = Utils.findRequiredViewAsType(source, R.id.tv_detail_check_unit, "field 'mTvDetailCheckUnit'", TextView.class);
    target.mLlCheckTime = Utils.findRequiredViewAsType(source, R.id.ll_check_time, "field 'mLlCheckTime'", RoundLinearLayout.class);
    target.mTvDetailCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_detail_check_time, "field 'mTvDetailCheckTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChemicalTestRecordActivity target = this.target;
    // Guards against double unbind, which would otherwise dereference the listener views after
    // they were nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work so that a repeat call hits the guard above even if a later
    // step throws.
    this.target = null;

    // Dropping these references lets the activity stop holding the view tree after unbind.
    target.mEtBloodSugar = null;
    target.mEtBloodUricAcid = null;
    target.mEtBloodFat = null;
    target.mEtTemperature = null;
    target.mEtOther = null;
    target.mFlPicAdd = null;
    target.mIvPic = null;
    target.mIvPicDel = null;
    target.mEtCheckUnit = null;
    target.mTvCheckTime = null;
    target.mTvSure = null;
    target.mLlOther = null;
    target.mTvDetailOther = null;
    target.mLlPic = null;
    target.mLlCheckUnit = null;
    target.mTvDetailCheckUnit = null;
    target.mLlCheckTime = null;
    target.mTvDetailCheckTime = null;

    // Each listener closes over the target, so it is removed before the view reference is dropped;
    // otherwise the view would keep the activity reachable.
    picAddView.setOnClickListener(null);
    picAddView = null;
    picView.setOnClickListener(null);
    picView = null;
    picDelView.setOnClickListener(null);
    picDelView = null;
    checkTimeView.setOnClickListener(null);
    checkTimeView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    // The base binding is cleared last, after this class has released everything it bound.
    super.unbind();
  }
}
