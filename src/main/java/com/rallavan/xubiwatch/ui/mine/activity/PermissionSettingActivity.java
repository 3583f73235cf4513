/*
 * Shows a screen that helps the user keep the app running in the background. It fills two tip
 * texts with the app name, picks a pair of example screenshots by device vendor, and sends taps to
 * system or vendor settings screens through FcfrtAppBhUtils. The battery flow spans two calls:
 * onViewClicked asks to ignore battery optimizations with request code 1001, and onActivityResult
 * continues the flow when that request returns.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.FcfrtAppBhUtils;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;

public class PermissionSettingActivity extends BaseActivity {
    @BindView(R.id.tv_top_tip)
    TextView mTvTopTip;
    @BindView(R.id.tv_battery_tip)
    TextView mTvBatteryTip;
    @BindView(R.id.iv_image_1)
    ImageView mIvImage1;
    @BindView(R.id.iv_image_2)
    ImageView mIvImage2;
    /**
     * App display name read in onCreated; both battery-settings paths pass it on, so it must be
     * set before any click is handled.
     */
    private String appName;

    @Override
    protected int setLayout() {
        return R.layout.activity_permission_setting;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("权限设置");
        appName = getResources().getString(R.string.app_name);
        // Each tip string is a format pattern whose placeholder receives the app name.
        mTvTopTip.setText(String.format(getResources().getString(R.string.permission_setting_top_tip), appName));
        mTvBatteryTip.setText(String.format(getResources().getString(R.string.permission_setting_battery_tip), appName));
        // The same vendor check picks the enlarged image in onViewClicked, so the enlarged image
        // matches its thumbnail as long as the check gives the same answer.
        if (FcfrtAppBhUtils.isXiaomi()) {
            mIvImage1.setImageResource(R.mipmap.bg_xiaomi_1);
            mIvImage2.setImageResource(R.mipmap.bg_xiaomi_2);
        } else {
            mIvImage1.setImageResource(R.mipmap.bg_huawei_1);
            mIvImage2.setImageResource(R.mipmap.bg_huawei_2);
        }
    }

    @OnClick({R.id.tv_background_setting, R.id.window_btn, R.id.tv_battery_setting, R.id.iv_image_2, R.id.iv_image_1})
    public void onViewClicked(View view) {
        // Drops a repeated tap when BtnClickUtil reports a fast double click for this view id;
        // this sits on top of the debouncing listener the binding class installs.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) return;
        switch (view.getId()) {
            case R.id.iv_image_1:
                if (FcfrtAppBhUtils.isXiaomi()) {
                    ImageLargeActivity.startActivity(mActivity, R.mipmap.bg_xiaomi_1);
                } else {
                    ImageLargeActivity.startActivity(mActivity, R.mipmap.bg_huawei_1);
                }
                // Called right after starting the image screen, so the cross-fade replaces that
                // transition's default animation.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.iv_image_2:
                if (FcfrtAppBhUtils.isXiaomi()) {
                    ImageLargeActivity.startActivity(mActivity, R.mipmap.bg_xiaomi_2);
                } else {
                    ImageLargeActivity.startActivity(mActivity, R.mipmap.bg_huawei_2);
                }
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                break;
            case R.id.window_btn:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //版本>=6.0
                    if (!Settings.canDrawOverlays(this)) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        // The package URI opens this app's own overlay setting; its result returns
                        // with request code 0, which onActivityResult does not act on.
                        intent.setData(Uri.parse("package:" + this.getPackageName()));
                        startActivityForResult(intent, 0);
                    } else {
                        new Toastor().showToast("您已完成优化");
                    }
                } else {
                    new Toastor().showToast("Android版本小于6.0，无需优化");
                }
                break;
            case R.id.tv_battery_setting:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //版本>=6.0
                    // If the app is still under battery optimization, the exemption is requested
                    // and the branch stops; the rest continues in onActivityResult under code
                    // 1001.
                    if (!FcfrtAppBhUtils.isIgnoringBatteryOptimizations(mActivity)) {
                        FcfrtAppBhUtils.requestIgnoreBatteryOptimizations(mActivity, 1001);
                        return;
                    }
                    // Reached only when the exemption is already granted; on the first vendor a
                    // further battery screen is opened with appName, and other devices just get a
                    // toast.
                    if (FcfrtAppBhUtils.isXiaomi()) { //小米 去设置 耗电保护
                        FcfrtAppBhUtils.goXiaomiBattery(mActivity, appName);
                    } else {
                        new Toastor().showToast("您已完成优化");
                    }
                } else {
                    new Toastor().showToast("Android版本小于6.0，无需优化");
                }
                break;
            case R.id.tv_background_setting:
                // Vendors are checked in a fixed order and the first match opens its
                // background-run settings; a device matching none falls back to toSelfSetting.
                if (FcfrtAppBhUtils.isHuawei()) {
                    FcfrtAppBhUtils.goHuaweiSetting(mActivity);
                } else if (FcfrtAppBhUtils.isXiaomi()) {
                    FcfrtAppBhUtils.goXiaomiSetting(mActivity);
                } else if (FcfrtAppBhUtils.isMeizu()) {
                    FcfrtAppBhUtils.goMeizuSetting(mActivity);
                } else if (FcfrtAppBhUtils.isOPPO()) {
                    FcfrtAppBhUtils.goOPPOSetting(mActivity);
                } else if (FcfrtAppBhUtils.isVIVO()) {
                    FcfrtAppBhUtils.goVIVOSetting(mActivity);
                } else if (FcfrtAppBhUtils.isSamsung()) {
                    FcfrtAppBhUtils.goSamsungSetting(mActivity);
                } else if (FcfrtAppBhUtils.isSmartisan()) {
                    FcfrtAppBhUtils.goSmartisanSetting(mActivity);
                } else {
                    FcfrtAppBhUtils.toSelfSetting(mActivity);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues the battery flow only for code 1001 with RESULT_OK, and queries the exemption
        // again before moving on; if it is still missing, nothing happens.
        if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (FcfrtAppBhUtils.isIgnoringBatteryOptimizations(mActivity)) {
                        if (FcfrtAppBhUtils.isXiaomi()) {
                            FcfrtAppBhUtils.goXiaomiBattery(mActivity, appName);
                        } else {
                            new Toastor().showToast("优化成功，谢谢您的配合");
                        }
                    }
                }
            }
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, PermissionSettingActivity.class));
    }
}
