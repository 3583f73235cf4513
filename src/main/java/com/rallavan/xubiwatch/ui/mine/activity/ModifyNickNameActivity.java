/*
 * Lets the user edit their nickname. onCreated fills the text field from the value stored under
 * SP_NICK_NAME and keeps that value for comparison. Save trims the input and rejects an empty or
 * unchanged name with a toast. Otherwise it posts the new name as a form field, and only a
 * successful response updates the stored nickname and closes the screen. Clear empties the field,
 * and finish hides the keyboard before closing.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class ModifyNickNameActivity extends BaseActivity {

    @BindView(R.id.et_nick_name)
    EditText mEtNickName;

    private String currentNickName;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("昵称");

        // Read once here, so the unchanged check below compares against the name as it was when
        // the screen opened.
        currentNickName = UserDataSPUtil.getInstance().getString("SP_NICK_NAME");
        mEtNickName.setText(currentNickName);
    }

    @OnClick({R.id.tv_save, R.id.iv_clear})
    public void onViewClicked(View view) {
        // Taps that BtnClickUtil judges to be a fast repeat on the same view id are ignored before
        // either button is handled.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_save:
                // Trimming makes an input of only spaces count as empty, and makes " Tom " compare
                // equal to a stored "Tom".
                String nickName = mEtNickName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    new Toastor().showToast("请输入昵称");
                    return;
                }

                // If no nickname was stored, currentNickName is null, and any non-empty input
                // passes this check.
                if (nickName.equals(currentNickName)) {
                    new Toastor().showToast("当前昵称无变化");
                    return;
                }

                PhoneUtil.hideKeyboard(mActivity);
                // The wait dialog is shown as non-cancelable when the request subscribes, and
                // doFinally dismisses it on both success and error. RxLife ties the subscription
                // to this activity's lifecycle.
                RxHttp.postForm("/app/help/updateBasicInfo")
                        .add("nickName", nickName)
                        .asResponse(String.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "保存中...").setCancelable(false))
                        .doFinally(WaitDialog::dismiss)
                        .to(RxLife.toMain(this))
                        .subscribe(result -> {
                            // The local copy is written only after the server accepts the change.
                            // A failed request leaves the stored nickname as it was and just shows
                            // the error.
                            UserDataSPUtil.getInstance().put("SP_NICK_NAME", nickName);
                            new Toastor().showToast("保存成功");
                            finish();
                        }, (OnError) info -> info.show());
                break;

            case R.id.iv_clear:
                mEtNickName.setText("");
                break;
        }
    }

    public void saveJIm() {

    }

    @Override
    public void finish() {
        // Runs on every close, including the finish after a successful save.
        PhoneUtil.hideKeyboard(mActivity);

        super.finish();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ModifyNickNameActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_modify_nick_name;
    }
}
