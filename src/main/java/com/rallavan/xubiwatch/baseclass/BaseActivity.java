/*
 * Base for the app's screens. onCreate picks the enter animation, sets the layout from setLayout
 * through the setContentView overrides that bind views, and then calls the subclass onCreated
 * hook. Every screen except the login screen creates a receiver for the login broadcast; it is
 * registered in onResume and unregistered in onPause, so only the resumed screen reacts. Each
 * screen also observes a shared socket LiveData. When that LiveData carries a non-empty notice,
 * the screen clears it and offers a dialog that fetches a survey path and opens it in WebActivity.
 * The title-bar helpers style mTitleBar, and getResources pins the font scale to 1.
 */
package com.rallavan.xubiwatch.baseclass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pridevex.base.common.AcLifeCallbacksImp;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.xubiwatch.MainActivity;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.event.RouteToLoginEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.rallavan.xubiwatch.ui.home.activity.WebActivity;
import com.rallavan.xubiwatch.ui.login.LoginActivity;
import com.rallavan.xubiwatch.ui.mine.activity.ImageLargeActivity;
import com.rallavan.xubiwatch.utils.LoginOutUtil;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Stays null for LoginActivity, which never listens for this broadcast; onResume and onPause
     * skip registration when it is null.
     */
    private LoginBroadcastReceiver loginBroadcastReceiver;
    /**
     * Action that both the receiver's IntentFilter and the check in onReceive match.
     */
    public static final String LOGIN_BROADCAST_FLAG = "com.rallavan.xubiwatch.app.login";
    /**
     * Self-reference set first thing in onCreate; the lambdas and the inner receiver use it as the
     * context for dialogs and intents.
     */
    public BaseActivity mActivity;
    /**
     * Set by either setContentView override and released in onDestroy.
     */
    private Unbinder mUnbinder;

    /**
     * Layout resource id passed to setContentView during onCreate.
     */
    protected abstract int setLayout();

    protected abstract void onCreated(Bundle savedInstanceState);

    /**
     * Bound as optional, so a layout without a title_bar view leaves this null; the initTitleBar
     * helpers then throw NullPointerException.
     */
    @BindView(R.id.title_bar)
    public TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Login, main and image-viewer screens open without the slide animation; finish applies
        // the same exclusion list to the exit.
        if (!((this instanceof LoginActivity) || (this instanceof MainActivity) || (this instanceof ImageLargeActivity))) {
            overridePendingTransition(R.anim.qq_activity_new, R.anim.qq_activity_out);
        }
        // The override below runs ButterKnife.bind, so views are bound before onCreated runs.
        setContentView(setLayout());
        StatusBarUtil.NormalMode(this);
        if (!(mActivity instanceof LoginActivity)) {
            loginBroadcastReceiver = new LoginBroadcastReceiver();
        }
        onCreated(savedInstanceState);
        // Observed with this activity as lifecycle owner, so the callback fires only while this
        // screen is started; each open screen adds its own observer to the same shared LiveData.
        SocketMessageManager.getInstance().homeToEditQuestionnaire.observe(this, notice -> {
            if (TextUtils.isEmpty(notice)) {
                return;
            }
            // Posting null clears the shared value so the notice is offered once; that null then
            // reaches the empty check above and is ignored.
            SocketMessageManager.getInstance().homeToEditQuestionnaire.postValue(null);
            final MessageDialog[] msgDialog = new MessageDialog[1];
            msgDialog[0] = MessageDialog.build(mActivity)
                    .setTheme(DialogSettings.THEME.LIGHT)
                    .setTitle(null)
                    .setMessage(notice)
                    .setOkButton("去填写")
                    .setCancelButton("取消")
                    .setOnOkButtonClickListener((baseDialog, v) -> {
                        toEditReport();
                        return false;
                    });
            msgDialog[0].show();
        });
    }

    /**
     * Requests the survey report path and shows a non-cancelable wait dialog from subscription
     * onward; doFinally dismisses it on both success and error. RxLife.toMain ties the
     * subscription to this activity's lifecycle. A non-empty path opens WebActivity, and an empty
     * one only shows a toast.
     */
    private void toEditReport() {
        RxHttp.get("/survey/report/v1/check")
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(BaseActivity.this))
                .subscribe(path -> {
                    if (TextUtils.isEmpty(path)) {
                        new Toastor().showToast("获取路径为空!!");
                    } else {
                        WebActivity.startActivity(mActivity, path);
                    }
                }, new OnError() {
                    @Override
                    public void onError(ErrorInfo error) {
                        error.show();
                    }
                });

    }

    /**
     * Styles the bar with a white title and back arrow on the primary colour, 42dp high with no
     * divider; the arrow calls onBackPressed.
     */
    public void initTitleBar(String title) {
        mTitleBar.setTitle(title);
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        mTitleBar.setLeftImageResource(R.mipmap.ic_titlebar_back_white);
        // Immersive mode is on whenever NormalMode returns a non-zero value.
        mTitleBar.setImmersive(StatusBarUtil.NormalMode(this) == 0 ? false : true);
        mTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
        mTitleBar.setDividerHeight(0);
        mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
        mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_42));
        mTitleBar.setLeftClickListener(v -> onBackPressed());
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_13);
        // Zero left padding with 13dp on the other three sides keeps the arrow at the left edge
        // while padding it on the rest.
        mTitleBar.getLeftImageView().setPadding(0, padding, padding, padding);

    }

    /**
     * Same styling as initTitleBar, except the bar background is transparent.
     */
    public void initTransparentBgTitleBar(String title) {
        mTitleBar.setTitle(title);
        mTitleBar.setTitleColor(ContextCompat.getColor(this, R.color.white));
        mTitleBar.setLeftImageResource(R.mipmap.ic_titlebar_back_white);
        mTitleBar.setImmersive(StatusBarUtil.NormalMode(this) == 0 ? false : true);
        mTitleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
        mTitleBar.setDividerHeight(0);
        mTitleBar.setTitleSize(getResources().getDimension(R.dimen.sp_17));
        mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dp_42));
        mTitleBar.setLeftClickListener(v -> onBackPressed());
        int padding = getResources().getDimensionPixelSize(R.dimen.dp_13);
        mTitleBar.getLeftImageView().setPadding(0, padding, padding, padding);

    }

    /**
     * Sets only the text and leaves the rest of the bar as the layout defines it.
     */
    public void init2TitleBar(String title) {
        mTitleBar.setTitle(title);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Binding right after the content is set covers both setContentView forms; the returned
        // Unbinder replaces any earlier one.
        mUnbinder = ButterKnife.bind(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        mUnbinder = ButterKnife.bind(this);
    }

    /**
     * Resets fontScale to 1 so sp sizes ignore the system font setting; the update is skipped when
     * the scale is already 1. initTitleBar reads its title size through this method, so that size
     * is unscaled too. On any exception the method returns null.
     */
    @Override
    public Resources getResources() {
        try {
            Resources resources = super.getResources();
            if (resources != null && resources.getConfiguration().fontScale != 1) {//非默认值
                Configuration configuration = resources.getConfiguration();
                configuration.fontScale = 1;
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
            return resources;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Clears login state through LoginOutUtil, then opens the login screen and finishes this one.
     * The fade set after finish replaces the exit slide that finish sets for most screens.
     */
    public void toLoginActivity() {
        LoginOutUtil.clearAndStop(mActivity);
        startActivity(new Intent(mActivity, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 跳转页面
     */
    protected void startActivity(Class clz) {
        startActivity(new Intent(this, clz));
    }


    /**
     * 注册EventBus
     */
    protected void registerEventBus() {
        // The isRegistered check makes repeated calls harmless; EventBus throws when an already
        // registered subscriber registers again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 反注册EventBus
     */
    protected void unregisterEventBus() {
        // Checked first, so a call without an earlier register does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * 弹出显示
     */
    protected void showToast(String string) {
        new Toastor().showToast(string);
    }

    protected void showToast(int messageId) {
        new Toastor().showToast(messageId);
    }

    /**
     * Handles the login broadcast. If MainActivity is in front, it logs out directly. Otherwise it
     * brings up MainActivity and posts a RouteToLoginEvent for subscribers.
     */
    private class LoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && LOGIN_BROADCAST_FLAG.equals(intent.getAction())) {
                // Asks the global lifecycle tracker for the front activity, not this one, so the
                // branch depends on what is on top.
                if (AcLifeCallbacksImp.getInstance().getCurrentActivity() instanceof MainActivity) {
                    toLoginActivity();
                } else {
                    startActivity(new Intent(mActivity, MainActivity.class));
                    EventBus.getDefault().post(new RouteToLoginEvent());
                }

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on every resume and removed on every pause, which keeps the two calls
        // balanced. RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        if (loginBroadcastReceiver != null) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(LOGIN_BROADCAST_FLAG);
            ContextCompat.registerReceiver(this, loginBroadcastReceiver, filter,
                    ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loginBroadcastReceiver != null) {
            try {
                // Wrapped because unregisterReceiver throws IllegalArgumentException for a
                // receiver that is not registered.
                unregisterReceiver(loginBroadcastReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow super.finish for the exit transition to take
        // effect.
        if (!((mActivity instanceof LoginActivity) || (mActivity instanceof MainActivity) || (mActivity instanceof ImageLargeActivity))) {
            overridePendingTransition(R.anim.qq_activity_back, R.anim.qq_activity_finish);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinder.EMPTY needs no unbind. Nulling after unbind stops a second call, which would
        // throw IllegalStateException.
        if (mUnbinder != null && mUnbinder != Unbinder.EMPTY) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
