/*
 * Shows the signed-in user's VIP card details. On create it styles a white title bar and fetches
 * the VIP info with a GET request, showing a non-cancelable wait dialog. On success it keeps the
 * model, saves the membership value under SP_VIP and fills the views. The avatar comes from the
 * stored SP_FACE value, not from the response. The recharge button opens VipActiveActivity.
 */
package com.rallavan.xubiwatch.ui.vip;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.VipInfoModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class VipInfoActivity extends BaseActivity {
  @BindView(R.id.iv_user_avatar)
  ImageView mIvUserAvatar;
  @BindView(R.id.tv_user_name)
  TextView mTvUserName;
  @BindView(R.id.tv_card_unit)
  TextView mTvCardUnit;
  @BindView(R.id.line)
  View mLine;
  @BindView(R.id.tv_vip_num)
  TextView mTvVipNum;
  @BindView(R.id.tv_time)
  TextView mTvTime;
  @BindView(R.id.tv_tip)
  TextView mTvTip;
  @BindView(R.id.tv_recharge)
  RoundTextView mTvRecharge;
  
  /**
   * Stays null until the first successful fetch; updateInfo does nothing while it is null.
   */
  private VipInfoModel model;
  

  @Override
  protected int setLayout() {
    return R.layout.activity_vip_info;
  }

  @Override
  protected void onCreated(Bundle savedInstanceState) {
    initTitleBar();
    // The fetch starts at every creation, so the screen reloads each time it opens.
    getVipInfo();
  }
  
  public static void startActivity(Context mContext){
    Intent intent = new Intent(mContext, VipInfoActivity.class);
    mContext.startActivity(intent);
  }

  private void initTitleBar() {
    mTitleBar.setTitle("");
    mTitleBar.setLeftImageResource(R.mipmap.ic_titlebar_back_gray);
    // The bar is immersive only when StatusBarUtil.LightMode returns nonzero for this activity.
    mTitleBar.setImmersive(StatusBarUtil.LightMode(this) != 0);
    mTitleBar.setBackgroundColor(Color.WHITE);
    mTitleBar.setDividerHeight(0);
    mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
    mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_45));
    mTitleBar.setLeftClickListener(v -> onBackPressed());
    // The back icon is centered without scaling and padded on three sides. For example, an offset
    // of 13dp leaves the icon 13dp from the top, right and bottom and flush on the left.
    int offset = getResources().getDimensionPixelSize(R.dimen.dp_13);
    mTitleBar.getLeftImageView().setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    mTitleBar.getLeftImageView().setPadding(0, offset, offset, offset);
  }

  /**
   * 获取vip信息
   */
  private void getVipInfo() {
    RxHttp.get("/app/vip/user/info")
        .asResponse(VipInfoModel.class)
        .observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(disposable -> WaitDialog.show(mActivity,"获取中...").setCancelable(false))
        .doFinally(() -> WaitDialog.dismiss())
        .to(RxLife.toMain(this))//可加入感知生命周期的操作符
        .subscribe(info -> {
          // The model is stored before updateInfo runs, because updateInfo reads the field and not
          // this callback's argument.
          this.model = info;
          // The membership value is saved for other screens that read SP_VIP.
          UserDataSPUtil.getInstance().put("SP_VIP", model.getMembership());
          updateInfo();
        }, (OnError) error -> {
          error.show();
        });
  }
  
  private void updateInfo(){
    // Guards against a call made before any successful fetch.
    if (null == model) return;
    // The circular crop is applied to the stored face URL; the placeholder shows while it loads or
    // when no URL is stored.
    GlideApp.with(mActivity)
        .load(UserDataSPUtil.getInstance().getString("SP_FACE"))
        .circleCrop()
        .placeholder(R.mipmap.ic_default_avatar)
        .into(mIvUserAvatar);
    mTvUserName.setText(model.getNickName());
    mTvCardUnit.setText("发卡单位："+model.getIssuingUnit());
    mLine.setVisibility(View.VISIBLE);
    mTvVipNum.setText(model.getCardNo());
    mTvTime.setText("有效期至："+model.getExpireTime());
    // The expiry time goes into the text as returned, with no date formatting.
    mTvTip.setText("*会员权限并非永久使用，到期日为"+model.getExpireTime()+"，到期日前及期请及时续费");
    // Once the info is shown, the recharge button is hidden.
    mTvRecharge.setVisibility(View.GONE);
  }

  @OnClick(R.id.tv_recharge)
  public void onViewClicked(View view) {
    // A repeat tap on the same view id that BtnClickUtil reports as too fast is ignored.
    if (BtnClickUtil.isFastDoubleClick(view.getId())) {
      return;
    }
    if (view.getId() == R.id.tv_recharge) {
      VipActiveActivity.startActivity(mActivity);
    }
  }
  
}
