/*
 * Drives the "mine" tab: a title bar that fades in with scrolling, the cached user name, avatar
 * and membership level, and taps that open the settings, feedback, VIP and doctor pages.
 * Membership is fetched from the server once on creation, saved to UserDataSPUtil and redrawn,
 * while onFragmentStartLazy redraws from the same preferences on every start. Doctor entries stay
 * hidden unless the stored user type is "3" or the socket manager later reports type 3. Logging
 * out asks for confirmation, optionally calls the server, then posts RouteToLoginEvent and logs
 * out of JMessageManager.
 */
package com.rallavan.xubiwatch.ui.mine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.CheckEmpty;
import com.pridevex.base.utils.PhoneUtil;
import com.pridevex.base.utils.StatusBarUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.PatientManagementActivity;
import com.rallavan.xubiwatch.code.doctor.model.TeamManagerModel;
import com.rallavan.xubiwatch.code.doctor.setting.DoctorRegisterEntranceActivity;
import com.rallavan.xubiwatch.code.doctor.team.CreateTeamEntranceActivity;
import com.rallavan.xubiwatch.code.doctor.team.JoinTeamActivity;
import com.rallavan.xubiwatch.code.utils.ClickNetListener;
import com.rallavan.xubiwatch.event.RouteToLoginEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.rallavan.xubiwatch.model.VipInfoModel;
import com.rallavan.xubiwatch.ui.mine.activity.AppInfoActivity;
import com.rallavan.xubiwatch.ui.mine.activity.FeedbackActivity;
import com.rallavan.xubiwatch.ui.mine.activity.MyReminderActivity;
import com.rallavan.xubiwatch.ui.mine.activity.PermissionSettingActivity;
import com.rallavan.xubiwatch.ui.mine.activity.UserInfoActivity;
import com.rallavan.xubiwatch.ui.mine.activity.WarningSetActivity;
import com.rallavan.xubiwatch.ui.vip.VipActiveActivity;
import com.rallavan.xubiwatch.ui.vip.VipInfoActivity;
import com.rallavan.xubiwatch.utils.UpdateUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.ObservableScrollView;
import com.rallavan.xubiwatch.widget.scrolltitlefade.FadeTitleBar;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rxhttp.wrapper.param.RxHttp;

/**
 * description: tab我的
 */
public class TabMineFragment extends BaseFragment {


    @BindView(R.id.fade_titlebar)
    FadeTitleBar mFadeTitlebar;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_user_avatar)
    ImageView mIvUserAvatar;
    @BindView(R.id.tv_edit_data)
    RoundTextView mTvEditData;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_open_vip)
    RoundTextView mTvOpenVip;
    @BindView(R.id.tv_user_score)
    TextView mTvUserScore;
    @BindView(R.id.ll_vip)
    LinearLayout mLlVip;
    @BindView(R.id.scroll_view)
    ObservableScrollView mScrollView;
    /**
     * Found by id after setContentView rather than bound by annotation; null until
     * onCreateViewLazy runs.
     */
    private LinearLayout mLlDoctorRegistration;
    private LinearLayout mLlCreateTeam;
    private LinearLayout mLlJoinTeam;
    private LinearLayout mLlPatientManager;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // The content view must be set before initFadeTitleBar and the findViewById calls below,
        // which look up views in it.
        setContentView(R.layout.fragment_tab_mine);
        initTitleBar("我的");
        initFadeTitleBar();

        // Runs before the doctor views are looked up; its result arrives asynchronously and only
        // then calls initView.
        getVipInfo();

        mLlDoctorRegistration = (LinearLayout) findViewById(R.id.ll_doctor_registration);
        mLlCreateTeam = (LinearLayout) findViewById(R.id.ll_create_team);
        mLlJoinTeam = (LinearLayout) findViewById(R.id.ll_join_team);
        mLlPatientManager = (LinearLayout) findViewById(R.id.ll_patient_manager);

        mLlDoctorRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, DoctorRegisterEntranceActivity.class));
            }
        });

        mLlCreateTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, CreateTeamEntranceActivity.class));
            }
        });
        mLlJoinTeam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, JoinTeamActivity.class));
            }
        });

        // Patient management first needs the team list, so the tap opens selectTeamDialog rather
        // than a page.
        mLlPatientManager.setOnClickListener(new ClickNetListener(1) {
            @Override
            public void onClick() {
                selectTeamDialog();
            }
        });

        iniDoctorView();
    }

    public void selectTeamDialog() {
        // Fetches the teams the user can manage patients in; the wait dialog is shown on subscribe
        // and the user cannot cancel it.
        RxHttp.get("/doctor/v1/patient/group/toPatientManager")
                .asResponseList(TeamManagerModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(teams -> {
                    // Network errors are shown by the error handler below. doFinally still
                    // closes the non-cancelable wait dialog on success, error or disposal.
                    if (teams == null || teams.isEmpty()) {
                        // An empty or missing team list leaves nothing to manage, so only a toast
                        // is shown.
                        new Toastor().showToast("暂无医疗团队");
                        return;
                    }

                    if (teams.size() == 1) {
                        // 只有一个团队的,直接进入
                        startDoctorWork(teams.get(0));
                        return;
                    }

                    // Names are added in the server's order, so the menu index picked below maps
                    // straight back to teams.get(index).
                    ArrayList<CharSequence> teamNameList = new ArrayList<>();
                    for (TeamManagerModel team : teams) {
                        teamNameList.add(team.getTeamName());
                    }


                    // The bottom menu uses the light theme and shows one row per team.
                    BottomMenu.build(mActivity)
                            .setTheme(DialogSettings.THEME.LIGHT)
                            .setMenuTextList(teamNameList)
                            .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    TeamManagerModel teamManagerModel = teams.get(index);
                                    startDoctorWork(teamManagerModel);
                                }
                            }).show();
                }, (OnError) (ErrorInfo error) -> {
                    error.show();
                });

    }

    private void startDoctorWork(TeamManagerModel teamManagerModel) {
        Intent intent = new Intent(mActivity, PatientManagementActivity.class);
        // PatientManagementActivity receives only the team id, under the "teamId" extra.
        intent.putExtra("teamId", teamManagerModel.getTeamId());
        startActivity(intent);
    }

    private void iniDoctorView() {
        // Any stored user type other than "3", including the default "0" when none is saved, hides
        // the three team entries; INVISIBLE keeps their layout space.
        if (!TextUtils.equals(UserDataSPUtil.getInstance().getString("SP_TYPE", "0"), "3")) {
            mLlCreateTeam.setVisibility(View.INVISIBLE);
            mLlJoinTeam.setVisibility(View.INVISIBLE);
            mLlPatientManager.setVisibility(View.INVISIBLE);
        }

        // Observed with this fragment as lifecycle owner; a pushed type of 3 reveals the entries,
        // and no other value hides them again.
        SocketMessageManager.getInstance().userTypeMessage.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer type) {
                if (type == 3) {
                    mLlCreateTeam.setVisibility(View.VISIBLE);
                    mLlJoinTeam.setVisibility(View.VISIBLE);
                    mLlPatientManager.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initFadeTitleBar() {
        // When NormalMode returns non-zero, the bar height and the title's top margin below both
        // add the status bar height.
        boolean hasStatusBar = StatusBarUtil.NormalMode(mActivity) != 0;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mFadeTitlebar.getLayoutParams();
        layoutParams.width = PhoneUtil.getScreenWidth(mActivity);
        if (hasStatusBar) {
            // For example, a dp_42 of 126 px and a 72 px status bar give a 198 px bar with the
            // title pushed 72 px down.
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_42) + PhoneUtil.getStatusBarHigh(mActivity);
        } else {
            layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_42);
        }
        mFadeTitlebar.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) mTvTitle.getLayoutParams();
        // The title's height is matched to the bar height computed above.
        lParams.height = layoutParams.height;
        if (hasStatusBar) {
            lParams.topMargin = PhoneUtil.getStatusBarHigh(mActivity);
        }
        mTvTitle.setLayoutParams(lParams);
        // Uses the primary colour as the background; how much of it shows is controlled by alpha
        // alone.
        mFadeTitlebar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.colorPrimary));
        // Starts fully transparent; the scroll listener below raises the alpha as the view
        // scrolls.
        mFadeTitlebar.setAlpha(0);
        mFadeTitlebar.setTransparentEnabled(true, 0, getResources().getDimensionPixelOffset(R.dimen.dp_42));
        // Alpha is scrolledY / 255, so a reported value of 51 gives 0.2 and 255 gives full
        // opacity.
        mFadeTitlebar.setScrollerChangeListener(scrolledY -> mFadeTitlebar.setAlpha(scrolledY / 255f));
        // Forwards every scroll change of the scroll view to the title bar's onScroll.
        mScrollView.setOnScrollChangedListener(mFadeTitlebar::onScroll);
    }

    private void initView() {
        String nickName = UserDataSPUtil.getInstance().getString("SP_NICK_NAME");
        String mobile = UserDataSPUtil.getInstance().getString("SP_MOBILE");
        // Falls back to the stored mobile number when no nickname is saved or the nickname is
        // empty.
        mTvUserName.setText(TextUtils.isEmpty(nickName) ? mobile : nickName);

        String headFace = UserDataSPUtil.getInstance().getString("SP_FACE");
        // Shows the default avatar while loading, and circle-crops the stored face URL.
        GlideApp.with(mContext).load(headFace)
                .circleCrop()
                .placeholder(R.mipmap.ic_default_avatar)
                .into(mIvUserAvatar);

        String vip = UserDataSPUtil.getInstance().getString("SP_VIP");
        String membership = getVipName(vip);
        // Bronze, no stored level and unknown levels all show the activation text instead of a
        // level name; the ll_vip click uses the same test.
        if (TextUtils.isEmpty(membership) || membership.equals("青铜")) {
            mTvOpenVip.setText("开通");
        } else {
            mTvOpenVip.setText(membership);
        }
    }


    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        StatusBarUtil.NormalMode(mActivity);
        // Rereads the preferences on every start, so a name, avatar or level changed while the tab
        // was stopped appears when it is shown again.
        initView();
    }

    @OnClick({R.id.tv_login_out, R.id.ll_version, R.id.ll_permission, R.id.ll_pension, R.id.ll_patient, R.id.ll_warning, R.id.ll_system, R.id.ll_vip,
            R.id.ll_help, R.id.ll_secret, R.id.tv_edit_data, R.id.ll_mall, R.id.ll_doctor, R.id.ll_setting, R.id.ll_nursing})
    public void onViewClicked(View view) {
        // Ignores a repeat tap that BtnClickUtil reports as too fast for the same view id.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        // Ids listed in @OnClick that have no case here, such as ll_patient, do nothing.
        switch (view.getId()) {
            case R.id.tv_login_out:
                loginOutTipDialog();
                break;
            case R.id.ll_setting:
                MyReminderActivity.toActivity(mActivity);
                break;
            case R.id.ll_system:
                //隐私权限
                startActivity(AppInfoActivity.class);
                break;
            case R.id.ll_permission:
                //权限设置
                PermissionSettingActivity.startActivity(mActivity);
                break;
            case R.id.tv_edit_data:
                //编辑用户资料
                UserInfoActivity.startActivity(mActivity);
                break;
            case R.id.ll_warning:
                //告警设置
                WarningSetActivity.startActivity(mActivity);
                break;
            case R.id.ll_version:
                //版本更新
                UpdateUtil.getUpdateVersion(mActivity, true);
                break;
            case R.id.ll_help:
                //帮助与反馈
                FeedbackActivity.startActivity(mActivity);
                break;
            case R.id.ll_secret:
                new Toastor().showToast("功能开发中");
                break;
            case R.id.ll_pension:
                //健康养老
                new Toastor().showToast("功能开发中");
                break;
            case R.id.ll_mall:
                //健康商城
                new Toastor().showToast("功能开发中");
                break;
            case R.id.ll_doctor:
                new Toastor().showToast("功能开发中");
                break;
            case R.id.ll_nursing:
                new Toastor().showToast("功能开发中");
                break;
            case R.id.ll_vip:
                // Members below silver, or with no known level, go to the activation page; others
                // see their membership details.
                String vip = UserDataSPUtil.getInstance().getString("SP_VIP");
                String membership = getVipName(vip);
                if (TextUtils.isEmpty(membership) || membership.equals("青铜")) {
                    VipActiveActivity.startActivity(mActivity);
                } else {
                    VipInfoActivity.startActivity(mActivity);
                }
        }
    }

    private String getVipName(String vip) {
        // Maps the server's level codes to display names; a null or empty code counts as bronze,
        // and any unrecognised code yields an empty string.
        if (TextUtils.isEmpty(vip) || vip.equals("bronze")) {
            return "青铜";
        } else if (vip.equals("silver")) {
            return "白银";
        } else if (vip.equals("gold")) {
            return "黄金";
        } else if (vip.equals("platinum")) {
            return "白金";
        } else if (vip.equals("diamond")) {
            return "钻石";
        } else if (vip.equals("extreme")) {
            return "至尊";
        } else {
            return "";
        }
    }

    private void getVipInfo() {
        RxHttp.get("/app/vip/user/info")
                .asResponse(VipInfoModel.class)
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    // Stores the membership before initView so the redraw reads the new value from
                    // preferences; errors are ignored, leaving the previously stored level shown.
                    UserDataSPUtil.getInstance().put("SP_VIP", model.getMembership());
                    initView();
                }, error -> {
                });
    }


    private void loginOutTipDialog() {

        // Builds the confirm dialog from the shared tip layout, filling in its title and message
        // and wiring its two buttons.
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {

            TextView tvTitle = v.findViewById(R.id.tv_title);
            TextView tvContent = v.findViewById(R.id.tv_content);
            RoundTextView tvCancel = v.findViewById(R.id.tv_cancel);
            RoundTextView tvSure = v.findViewById(R.id.tv_sure);
            tvTitle.setText("温馨提示");
            tvContent.setText("是否退出登录？");

            tvCancel.setOnClickListener(view -> {
                dialog.doDismiss();
            });
            // Confirm closes the dialog first, then starts the logout.
            tvSure.setOnClickListener(view -> {
                dialog.doDismiss();

                String sp = UserDataSPUtil.getInstance().getString("SP_TOKEN");
                // Without a token or a network connection, the server call is skipped and the app
                // routes to login at once; otherwise loginOut routes there after the server
                // replies.
                if (CheckEmpty.isEmpty(sp) || !PhoneUtil.isNetWorkAvailable(mActivity)) {
                    EventBus.getDefault().post(new RouteToLoginEvent());
                } else {
                    loginOut();
                }
                // Runs right after either branch, without waiting for the server quit request to
                // finish.
                JMessageManager.getInstance().logout();
            });
        })
                .setAlign(BaseDialog.ALIGN.DEFAULT)
                .show();
    }

    private void loginOut() {
        // Sends the stored user id to the quit endpoint behind a non-cancellable wait dialog that
        // doFinally closes.
        RxHttp.postJson("/app/user/quit")
                .add("userId", UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "退出中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(
                        result -> {
                            // Success routes to the login screen by posting RouteToLoginEvent on
                            // the default EventBus.
                            EventBus.getDefault().post(new RouteToLoginEvent());
                        },
                        (OnError) (ErrorInfo error) -> {
                            // Failure still routes to login, so the user is logged out locally
                            // whatever the server answers; the error is also shown.
                            EventBus.getDefault().post(new RouteToLoginEvent());
                            error.show();
                        });
    }


}
