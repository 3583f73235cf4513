/*
 * Splash screen that decides whether the user goes to login or to the main screen, based on
 * whether a stored token exists. Without a token it shows the start button and routes after the
 * fixed splash delay. With a token it first downloads the device list into the local database,
 * sets up messaging logins, and routes only after the remaining splash time has elapsed; a failed
 * download sends the user to login instead. The single pending routing Runnable is kept in a field
 * so the button and onDestroy can cancel it.
 */
package com.rallavan.xubiwatch;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.common.CommMessage;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.InternetDeviceInfoModel;
import com.rallavan.xubiwatch.ui.login.LoginActivity;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rxjava.rxlife.RxLife;

import rxhttp.wrapper.param.RxHttp;

public class StartActivity extends AppCompatActivity {
    private Runnable mRunnable;
    /**
     * Minimum splash duration in milliseconds, shared by both the login and logged-in paths.
     */
    private long splashTime = 2000L;
    /**
     * Set just before the device request so the time the request took can be subtracted from the
     * splash delay.
     */
    private long startTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        UserDataSPUtil.getInstance().put("SP_IS_READING_DATA", false);
        // Launched again while the task already exists: just return to it
        if (getIntent() != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
            return;
        }

        RoundTextView tvStart = findViewById(R.id.tv_start);
        tvStart.setVisibility(isNeedLogin() ? View.VISIBLE : View.GONE);
        tvStart.setOnClickListener(v -> {
            if (BtnClickUtil.isFastDoubleClick(v.getId())) return;
            // Cancelling the delayed route first keeps router() from running twice, once from the
            // click and once from the timer.
            if (mRunnable != null) {
                HandlerUtil.HANDLER.removeCallbacks(mRunnable);
            }
            router();
        });

        if (isNeedLogin()) {
            start(splashTime);
        } else {
            getBleDevice();
        }
    }

    private void start(long msc) {
        // Overwrites any earlier Runnable; only the latest one can be cancelled later.
        mRunnable = this::router;
        HandlerUtil.runOnUiThreadDelay(mRunnable, msc);
    }

    private void router() {
        Intent intent = isNeedLogin() ? new Intent(this, LoginActivity.class) : new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void getBleDevice() {
        startTime = System.currentTimeMillis();
        RxHttp.get("/app/bluetooth/findBluetoothList")
                .asResponseList(DeviceModel.class)
                .to(RxLife.toMain(this))
                .subscribe(deviceModelList -> {
                    // The stored list is replaced wholesale, so devices missing from the response
                    // are dropped locally.
                    AppDataBase.getInstance().deviceDao().deleteAll();
                    AppDataBase.getInstance().deviceDao().insert(deviceModelList);
                    DeviceModel deviceModel = AppDataBase.getInstance().deviceDao().queryByType(5);
                    if (deviceModel != null) {
                        getSleepBlanketInfo(deviceModel);
                    }

                    // Remaining delay: if the request took 600 ms, 2000 - 600 = 1400 ms is still
                    // waited; if it took 2500 ms the result is -500 and routing starts at once.
                    long mls = splashTime - (System.currentTimeMillis() - startTime);

                    Log.e("StartActivity", "\u95ea\u5c4f\u65f6\u95f4" + (mls > 0 ? mls : 0));

                    UserDataSPUtil sp = UserDataSPUtil.getInstance();
                    String imId = sp.getString("SP_IMID");
                    String nickName = sp.getString("SP_NICK_NAME");
                    String face = sp.getString("SP_FACE");
                    String imPwd = sp.getString("SP_IMPWD");
                    CommMessage.saveOpenFireLogin(imId, imPwd, nickName, face);
                    CommMessage.getOpenFireUrl();
                    JMessageManager.getInstance().login();
                    start(mls <= 0 ? 0 : mls);
                }, (OnError) (error) -> {
                    error.show();
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                });
    }

    /**
     * Runs without a lifecycle binding, so the result may be written to the database after this
     * activity has finished; errors are ignored.
     */
    private void getSleepBlanketInfo(DeviceModel deviceModel) {
        RxHttp.get("/app/sleepblanket/getDeviceMain/" + deviceModel.getMac())
                .asResponse(InternetDeviceInfoModel.class)
                .subscribe(
                        data -> {
                            // A network state of "0" stores status 100, any other value stores 1,
                            // and the device row is written again.
                            deviceModel.setStatus(data.getNetworkState().equals("0") ? 100 : 1);
                            AppDataBase.getInstance().deviceDao().insert(deviceModel);
                        }, (OnError) (info) -> {
                        }
                );
    }


    /**
     * Called again in router(), so a token saved during the splash changes the destination.
     */
    private boolean isNeedLogin() {
        UserDataSPUtil userSp = UserDataSPUtil.getInstance();
        return TextUtils.isEmpty(userSp.getString("SP_TOKEN"));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling the superclass, so the activity's default key handling
        // here is skipped and the event is reported as not consumed.
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending route so a destroyed activity does not start the next screen.
        if (mRunnable != null) {
            HandlerUtil.HANDLER.removeCallbacks(mRunnable);
        }

    }
}
