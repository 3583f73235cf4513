/*
 * Runs the login and registration screen. One form switches between the two modes, and a
 * successful password login leads into a device-list fetch before the main screen opens.
 * isLoginType records the current mode and decides whether the submit button calls login() or
 * register(). showLoginView() and showRegisterView() flip that flag and clear every input. On
 * start the screen wipes stored user data and the local device table, disconnects the web socket,
 * and refills the saved account and password from app preferences. The wait dialog shown by
 * login() stays up until getBleDevice() ends, so the two requests appear as a single step.
 */
package com.rallavan.xubiwatch.ui.login;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.common.AcLifeCallbacksImp;
import com.pridevex.base.utils.AppDataSPUtil;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundFrameLayout;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.common.CommMessage;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.WebSocket;
import com.rallavan.xubiwatch.model.InternetDeviceInfoModel;
import com.rallavan.xubiwatch.model.LoginModel;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.VerifyCodeButton;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.tencent.bugly.crashreport.CrashReport;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_account)
    EditText mEtAccount;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_login_name)
    TextView mTvLoginName;
    @BindView(R.id.fl_login_point)
    RoundFrameLayout mFlLoginPoint;
    @BindView(R.id.ll_login)
    LinearLayout mLlLogin;
    @BindView(R.id.tv_register_name)
    TextView mTvRegisterName;
    @BindView(R.id.fl_register_point)
    RoundFrameLayout mFlRegisterPoint;
    @BindView(R.id.ll_register)
    LinearLayout mLlRegister;
    @BindView(R.id.et_verify_code)
    EditText mEtVerifyCode;
    @BindView(R.id.tv_send_verify)
    VerifyCodeButton mTvSendVerify;
    @BindView(R.id.iv_checkbox)
    ImageView mIvCheckbox;
    @BindView(R.id.ll_remeber_pwd)
    LinearLayout mLlRemeberPwd;
    @BindView(R.id.ll_verify_code)
    LinearLayout mLlVerifyCode;
    /**
     * True while the form is in login mode. It is set only by showLoginView() and
     * showRegisterView(), and onViewClicked() reads it to pick the submit action and to ignore
     * taps on the tab that is already active.
     */
    private boolean isLoginType = true;
    /**
     * The trimmed input is captured when the user taps, and the asynchronous requests and their
     * success handlers read these fields later, not the text boxes.
     */
    private String mAccount, mPassword, mVerifyCode;
    private AppDataSPUtil mAppDataSPUtil = AppDataSPUtil.getInstance();

    @Override
    protected int setLayout() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        StatusBarUtil.LightMode(this);
        initPermission();
        // initView() must run before initData(), because showLoginView() empties the account and
        // password boxes. Calling them in the other order would wipe the saved values that
        // initData() puts in.
        initView();
        initData();
        WebSocket.getInstance().disconnect();
    }

    private void initView() {
        showLoginView();
        // Masks the password box, whatever the layout sets.
        mEtPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTvSendVerify.setVertifyListener(new VerifyCodeButton.OnGetVerifyCodeListener() {
            @Override
            public void onCountdownStart() {

            }

            // The phone number is required before a code can be requested. An empty box shows a
            // toast and leaves the button untouched. The network call itself is made in
            // onHttpRequest().
            @Override
            public void onClick() {
                mAccount = mEtAccount.getText().toString().trim();
                if (TextUtils.isEmpty(mAccount)) {
                    showToast("请输入手机号");
                    return;
                }
                mTvSendVerify.requestForCode();
            }

            @Override
            public void onHttpRequest() {
                getVerifyCode();
            }

            @Override
            public void onCountdownEnd() {
                // Restores the button label once the countdown finishes. updateCountdownText()
                // shows the seconds left while it runs, for example 42 becomes "(42s)" in the
                // label.
                mTvSendVerify.setText("获取验证码");
            }

            @Override
            public void updateCountdownText(int second) {
                mTvSendVerify.setText("重新获取(" + second + "s)");
            }
        });
    }

    private void initData() {
        // Clears the signed-in user's data and every cached device, so a new login starts from an
        // empty state.
        UserDataSPUtil.getInstance().clear();
        AppDataBase.getInstance().deviceDao().deleteAll();
        // The password is restored only when an account name was saved. login() stores an empty
        // password when "remember password" is off, so in that case the box stays blank.
        String name = mAppDataSPUtil.getString("SP_ACCOUNT", "");
        if (!TextUtils.isEmpty(name)) {
            mEtAccount.setText(name);
            mEtAccount.setSelection(name.length());
            mEtPassword.setText(mAppDataSPUtil.getString("SP_PWD", ""));
        }
    }

    @OnClick({R.id.ll_login, R.id.ll_register, R.id.tv_login, R.id.iv_checkbox})
    public void onViewClicked(View view) {
        // Repeated fast taps on the same view id are dropped here, so one tap cannot send two
        // requests.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_login:
                // Tapping the tab that is already shown does nothing. Without this check, the tap
                // would clear whatever the user had typed.
                if (isLoginType) return;
                showLoginView();
                break;
            case R.id.ll_register:
                if (!isLoginType) return;
                showRegisterView();
                break;
            case R.id.tv_login:
                mAccount = mEtAccount.getText().toString().trim();
                mPassword = mEtPassword.getText().toString().trim();
                if (TextUtils.isEmpty(mAccount)) {
                    showToast("请输入手机号");
                    return;
                }
                if (TextUtils.isEmpty(mPassword)) {
                    showToast("请输入密码");
                    return;
                }
                // Registration also needs a verification code. Login checks only the account and
                // the password.
                if (!isLoginType) {
                    mVerifyCode = mEtVerifyCode.getText().toString().trim();
                    if (TextUtils.isEmpty(mVerifyCode)) {
                        showToast("请输入验证码");
                        return;
                    }
                    register();
                } else {
                    login();
                }
                PhoneUtil.hideKeyboard(this);
                break;
            case R.id.iv_checkbox:
                // Toggles the stored "remember password" flag. The icon is chosen from the old
                // value: if the flag was true, it is now false and the unselected icon shows.
                boolean isRemeberPwd = mAppDataSPUtil.getBoolean("SP_REMEBER_PWD");
                mAppDataSPUtil.put("SP_REMEBER_PWD", !isRemeberPwd);
                mIvCheckbox.setImageResource(isRemeberPwd ? R.mipmap.ic_checkbox_unselect : R.mipmap.ic_checkbox_select);
                break;
        }
    }

    /**
     * Password login. The wait dialog opened here is dismissed on error, or in getBleDevice()
     * after success, so it covers both requests.
     */
    private void login() {
        RxHttp.postJson("/app/user/pwd/login")
                .add("mobile", mAccount)
                .add("password", mPassword)
                .asResponse(LoginModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "登录中...").setCancelable(false))
                .to(RxLife.toMain(this))
                .subscribe(loginModel -> {
                    // With the flag off, an empty string replaces any password saved earlier. The
                    // account itself is always saved.
                    boolean isRemeberPwd = mAppDataSPUtil.getBoolean("SP_REMEBER_PWD");
                    mAppDataSPUtil.put("SP_PWD", isRemeberPwd ? mPassword : "");
                    mAppDataSPUtil.put("SP_ACCOUNT", mAccount);
                    UserDataSPUtil.getInstance().setUserData(loginModel);
                    // Tags crash reports with the phone number and nickname of the user who logged
                    // in.
                    CrashReport.setUserId(mActivity, mAccount + " " + loginModel.getNickName());
                    getBleDevice(loginModel);
                }, (OnError) error -> {
                    WaitDialog.dismiss();
                    error.show();
                });
    }

    /**
     * Registration does not log the user in. On success showLoginView() switches the form back and
     * clears the fields, so the user must then log in with the new password.
     */
    private void register() {
        RxHttp.postJson("/app/user/register")
                .add("mobile", mAccount)
                .add("password", mPassword)
                .add("verifyCode", mVerifyCode)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "注册中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> showLoginView(), (OnError) error -> error.show());
    }

    /**
     * Sends a registration code to mAccount. Success starts the button's countdown. Failure
     * enables the button again so the user can retry.
     */
    private void getVerifyCode() {
        RxHttp.postJson("/app/verify/sendRegisterCode")
                .add("mobile", mAccount)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "发送中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    new Toastor().showToast("发送验证码成功");
                    mTvSendVerify.startCountDown();
                }, (OnError) error -> {
                    mTvSendVerify.setEnabled(true);
                    error.show();
                });
    }

    /**
     * Stores the user's device list locally, then sets up chat and opens the main screen. The
     * activity closes only on success, and an error leaves the user on the login form.
     */
    private void getBleDevice(LoginModel loginModel) {
        RxHttp.get("/app/bluetooth/findBluetoothList")
                .asResponseList(DeviceModel.class)
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(deviceModels -> {
                    AppDataBase.getInstance().deviceDao().insert(deviceModels);
                    // device type 5 is the sleep blanket
                    DeviceModel model = AppDataBase.getInstance().deviceDao().queryByType(5);
                    if (model != null) {
                        getSleepBlanketInfo(model);
                    }
                    // The chat credentials from the login response are saved before the chat
                    // managers start, so they are in place when the login call runs.
                    CommMessage.saveOpenFireLogin(loginModel.getImId(), loginModel.getImPwd(),
                            loginModel.getNickName(), loginModel.getFace());
                    CommMessage.getOpenFireUrl();
                    JMessageManager.getInstance().login();
                    // finish() here also reaches the overridden finish(), which stops the
                    // verify-code button.
                    startActivity(MainActivity.class);
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }, (OnError) error -> error.show());
    }

    /**
     * Runs after the activity may have closed, because this chain is not tied to the screen's
     * lifecycle. A network state of "0" stores status 100, and any other value stores 1. Errors
     * are ignored, so the row written by getBleDevice() stays as it was.
     */
    private void getSleepBlanketInfo(DeviceModel deviceModel) {
        RxHttp.get("/app/sleepblanket/getDeviceMain/" + deviceModel.getMac())
                .asResponse(InternetDeviceInfoModel.class)
                .subscribe(internetDeviceInfoModel -> {
                    deviceModel.setStatus(internetDeviceInfoModel.getNetworkState()
                            .equals("0") ? 100 : 1);
                    AppDataBase.getInstance().deviceDao().insert(deviceModel);
                }, error -> {
                });
    }

    /**
     * Highlights the login tab, shows the remember-password row and hides the verification code
     * row. The checkbox icon is re-read from preferences because the user may have toggled it
     * earlier.
     */
    private void showLoginView() {
        mTvLoginName.setTextColor(0xff006be6);
        mFlLoginPoint.setVisibility(View.VISIBLE);
        mTvRegisterName.setTextColor(0xff686868);
        mFlRegisterPoint.setVisibility(View.INVISIBLE);
        mLlRemeberPwd.setVisibility(View.VISIBLE);
        mLlVerifyCode.setVisibility(View.GONE);
        mTvLogin.setText("登录");
        mEtAccount.setText("");
        mEtPassword.setText("");
        mEtVerifyCode.setText("");
        isLoginType = true;
        boolean isRemeberPwd = mAppDataSPUtil.getBoolean("SP_REMEBER_PWD");
        mIvCheckbox.setImageResource(isRemeberPwd ? R.mipmap.ic_checkbox_select : R.mipmap.ic_checkbox_unselect);
    }

    /**
     * Mirror image of showLoginView(). The remember-password row is hidden because it does not
     * apply to registration.
     */
    private void showRegisterView() {
        mTvLoginName.setTextColor(0xff686868);
        mFlLoginPoint.setVisibility(View.INVISIBLE);
        mTvRegisterName.setTextColor(0xff006be6);
        mFlRegisterPoint.setVisibility(View.VISIBLE);
        mLlRemeberPwd.setVisibility(View.GONE);
        mLlVerifyCode.setVisibility(View.VISIBLE);
        mTvLogin.setText("注册");
        mEtAccount.setText("");
        mEtPassword.setText("");
        mEtVerifyCode.setText("");
        isLoginType = false;
    }

    /**
     * Requests location and storage permissions at runtime. Granting them takes no action, and
     * denying them shows a toast warning that Bluetooth will be affected.
     */
    private void initPermission() {
        AndPermission.with(mActivity)
                .runtime()
                .permission("android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .onGranted(permissions -> {

                })
                .onDenied(permissions -> new Toastor().showToast("获取定位权限失败，将影响蓝牙使用"))
                .start();
    }

    /**
     * Back exits the app through exitApp() and does not return to an earlier screen.
     */
    @Override
    public void onBackPressed() {
        AcLifeCallbacksImp.getInstance().exitApp(this);
    }

    /**
     * The null check covers the case where unbind() has already cleared the bound field.
     */
    @Override
    public void finish() {
        super.finish();
        if (mTvSendVerify != null) {
            mTvSendVerify.onDestroy();
        }
    }
}
