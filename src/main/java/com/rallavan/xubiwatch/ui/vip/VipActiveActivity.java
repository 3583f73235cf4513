/*
 * Lets the user activate a VIP card by entering the card account and an activation code. A tap on
 * the confirm button reads and trims both fields and stops with a toast if either is empty.
 * Otherwise it posts both values as JSON and shows a non-cancelable wait dialog while the request
 * runs. On success it opens VipInfoActivity and closes this screen.
 */
package com.rallavan.xubiwatch.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class VipActiveActivity extends BaseActivity {
  @BindView(R.id.et_vip_num)
  EditText mEtVipNum;
  @BindView(R.id.et_active_code)
  EditText mEtActiveCode;
  @BindView(R.id.tv_sure)
  TextView mTvSure;
  
  /**
   * Hold the trimmed inputs from the latest confirm tap; they are overwritten on every tap.
   */
  private String mVipNum, mActiveCode;
  

  @Override
  protected int setLayout() {
    return R.layout.activity_vip_active;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    initTitleBar();
  }
  
  private void initTitleBar() {
    mTitleBar.setTitle("");
    mTitleBar.setLeftImageResource(R.mipmap.ic_titlebar_back_white);
    // The bar is immersive only when StatusBarUtil.NormalMode returns a nonzero result for this
    // activity.
    mTitleBar.setImmersive(StatusBarUtil.NormalMode(this) != 0);
    mTitleBar.setBackgroundColor(Color.TRANSPARENT);
    mTitleBar.setDividerHeight(0);
    mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
    mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_45));
    mTitleBar.setLeftClickListener(v -> onBackPressed());
  }


  @OnClick(R.id.tv_sure)
  public void onViewClicked(View view) {
    // A repeat tap on the same view id that BtnClickUtil reports as too fast is ignored, so only
    // one request starts.
    if (BtnClickUtil.isFastDoubleClick(view.getId())) {
      return;
    }
    if (view.getId() == R.id.tv_sure) {
      // Trimming means input made only of spaces counts as empty in the checks below.
      mVipNum = mEtVipNum.getText().toString().trim();
      mActiveCode = mEtActiveCode.getText().toString().trim();
      if (TextUtils.isEmpty(mVipNum)) {
        new Toastor().showToast("请输入VIP账号");
        return;
      }
      if (TextUtils.isEmpty(mActiveCode)) {
        new Toastor().showToast("请输入激活码");
        return;
      }
      // The code goes first and the account second, matching activeVip's parameter order rather
      // than the field order.
      activeVip(mActiveCode, mVipNum);
    }
  }
  
  /**
   * 激活vip
   *
   * @param activationCode 激活码
   * @param realCardNo VIP账号
   */
  private void activeVip(String activationCode, String realCardNo) {
    RxHttp.postJson("/app/vip/card/activated")
        .add("activationCode", activationCode)
        .add("realCardNo", realCardNo)
        .asResponse(String.class)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "激活中...").setCancelable(false))
        .doFinally(() -> WaitDialog.dismiss())
        .to(RxLife.toMain(this))//可加入感知生命周期的操作符
        .subscribe(s -> {
          new Toastor().showToast("激活成功");
          VipInfoActivity.startActivity(mActivity);
          // Finishing here means that pressing back from the info screen skips this form.
          finish();
        }, (OnError) error -> {
          error.show();
        });
  }

  /**
   * Builds a plain explicit intent, so callers pass no extras.
   */
  public static void startActivity(Context mContext){
    Intent intent = new Intent(mContext,VipActiveActivity.class);
    mContext.startActivity(intent);
  }
}
