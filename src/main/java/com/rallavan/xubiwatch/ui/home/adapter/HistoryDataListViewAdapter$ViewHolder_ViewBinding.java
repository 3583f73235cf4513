/*
 * Binds the list-row views of HistoryDataListViewAdapter.ViewHolder and later clears them, in the
 * form ButterKnife.bind expects. ButterKnife.bind finds this class from the holder's binary class
 * name plus "_ViewBinding". The constructor fills every annotated holder field from the inflated
 * row. unbind() nulls those same fields and can run only once per binding.
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallavan.xubiwatch.R;

public class HistoryDataListViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  private HistoryDataListViewAdapter.ViewHolder target;

  /**
   * Looks up each view under the given source row by resource id and casts it to the field's type.
   * If an id is missing or has the wrong view type, ButterKnife throws with the quoted field name,
   * so a row layout without one of these ids fails here rather than later in getView.
   */
  public HistoryDataListViewAdapter$ViewHolder_ViewBinding(HistoryDataListViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The row container; the adapter tints it for alternating row backgrounds.
    target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
    target.mTvListTime = Utils.findRequiredViewAsType(source, R.id.tv_list_time, "field 'mTvListTime'", TextView.class);
    target.mTvListBpArm = Utils.findRequiredViewAsType(source, R.id.tv_list_bp_arm, "field 'mTvListBpArm'", TextView.class);
    target.mTvListBp = Utils.findRequiredViewAsType(source, R.id.tv_list_bp, "field 'mTvListBp'", TextView.class);
    target.mTvListBpDiff = Utils.findRequiredViewAsType(source, R.id.tv_list_bp_diff, "field 'mTvListBpDiff'", TextView.class);
    target.mTvListBreath = Utils.findRequiredViewAsType(source, R.id.tv_list_breath, "field 'mTvListBreath'", TextView.class);
    target.mTvListHr = Utils.findRequiredViewAsType(source, R.id.tv_list_hr, "field 'mTvListHr'", TextView.class);
    target.mTvListBo = Utils.findRequiredViewAsType(source, R.id.tv_list_bo, "field 'mTvListBo'", TextView.class);
    target.mTvListTemp = Utils.findRequiredViewAsType(source, R.id.tv_list_temp, "field 'mTvListTemp'", TextView.class);
    target.mTvListStep = Utils.findRequiredViewAsType(source, R.id.tv_list_step, "field 'mTvListStep'", TextView.class);
    target.mTvListBloodStatus = Utils.findRequiredViewAsType(source, R.id.tv_list_blood_status, "field 'mTvListBloodStatus'", TextView.class);
    target.mTvListBs = Utils.findRequiredViewAsType(source, R.id.tv_list_bs, "field 'mTvListBs'", TextView.class);
    target.mTvListBloodUa = Utils.findRequiredViewAsType(source, R.id.tv_list_blood_ua, "field 'mTvListBloodUa'", TextView.class);
    target.mTvListWeight = Utils.findRequiredViewAsType(source, R.id.tv_list_weight, "field 'mTvListWeight'", TextView.class);
    target.mTvListBmi = Utils.findRequiredViewAsType(source, R.id.tv_list_bmi, "field 'mTvListBmi'", TextView.class);
    target.mTvListO2 = Utils.findRequiredViewAsType(source, R.id.tv_list_o2, "field 'mTvListO2'", TextView.class);
    target.mTvListPi = Utils.findRequiredViewAsType(source, R.id.tv_list_pi, "field 'mTvListPi'", TextView.class);
    target.mTvListPr = Utils.findRequiredViewAsType(source, R.id.tv_list_pr, "field 'mTvListPr'", TextView.class);
    target.mTvListTC = Utils.findRequiredViewAsType(source, R.id.tv_list_tc, "field 'mTvListTC'", TextView.class);
    target.mTvListTG = Utils.findRequiredViewAsType(source, R.id.tv_list_tg, "field 'mTvListTG'", TextView.class);
    target.mTvListHDL = Utils.findRequiredViewAsType(source, R.id.tv_list_hdl, "field 'mTvListHDL'", TextView.class);
    target.mTvListLDL = Utils.findRequiredViewAsType(source, R.id.tv_list_ldl, "field 'mTvListLDL'", TextView.class);
  }

  /**
   * Clears the stored target before nulling the views, so a second call sees null and throws
   * instead of nulling again. The views are nulled so the holder no longer refers to the row's
   * view tree.
   */
  @Override
  public void unbind() {
    HistoryDataListViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlItem = null;
    target.mTvListTime = null;
    target.mTvListBpArm = null;
    target.mTvListBp = null;
    target.mTvListBpDiff = null;
    target.mTvListBreath = null;
    target.mTvListHr = null;
    target.mTvListBo = null;
    target.mTvListTemp = null;
    target.mTvListStep = null;
    target.mTvListBloodStatus = null;
    target.mTvListBs = null;
    target.mTvListBloodUa = null;
    target.mTvListWeight = null;
    target.mTvListBmi = null;
    target.mTvListO2 = null;
    target.mTvListPi = null;
    target.mTvListPr = null;
    target.mTvListTC = null;
    target.mTvListTG = null;
    target.mTvListHDL = null;
    target.mTvListLDL = null;
  }
}
