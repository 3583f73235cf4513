package com.rallavan.xubiwatch.utils;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.pridevex.base.update.AppUpdateManager;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.VersionModel;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * App update check. The server's latest Android version is compared with the installed
 * versionName; a newer released one (status not 0, as for the armband firmware) is offered in a
 * dialog that opens its download url in the browser.
 */
public class UpdateUtil {

    /**
     * @param showToast true when the user asked for the check, so "up to date" and errors are
     *                  shown; the silent check at start-up shows only the update dialog.
     */
    public static void getUpdateVersion(AppCompatActivity activity, boolean showToast) {
        RxHttp.get("/app/ver/android")
                .asResponse(VersionModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(activity))
                .subscribe(model -> {
                    String currentVersion = PhoneUtil.getVersionInfo(activity).versionName;
                    if (AppUpdateManager.compareAppVersion(model.getVersion(), currentVersion) > 0
                            && model.getStatus() != 0) {
                        updateTipDialog(activity, model);
                    } else if (showToast) {
                        new Toastor().showToast("已是最新版本");
                    }
                }, (OnError) error -> {
                    if (showToast) {
                        error.show();
                    }
                });
    }

    private static void updateTipDialog(AppCompatActivity activity, VersionModel model) {
        CustomDialog.build(activity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView title = v.findViewById(R.id.tv_title);
            TextView content = v.findViewById(R.id.tv_content);
            RoundTextView tvCancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tvSure = v.findViewById(R.id.tv_sure);
            title.setText("温馨提示");
            content.setText("发现新版本v" + model.getVersion() + "，是否更新？");
            tvSure.setText("更新");
            tvCancel.setOnClickListener(v1 -> dialog.doDismiss());
            tvSure.setOnClickListener(v1 -> {
                dialog.doDismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getUrl()));
                activity.startActivity(intent);
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT).show();
    }
}
