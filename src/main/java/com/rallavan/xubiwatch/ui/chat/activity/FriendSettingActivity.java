/*
 * Edits one friend's settings: remark name, label, phone and eight on/off switches. onCreated
 * reads the friend's imId from the intent and loads the friend with getUserInfo, and initView
 * fills the form from the reply. Clicks only flip switch images locally. Nothing reaches the
 * server until the title-bar action calls submit, which sends every field in one PUT. After a
 * successful save, blacklist, no-disturb and pin-to-top are also applied through JMessageClient
 * and ChatDataSPUtil, and the activity returns RESULT_OK.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.utils.ChatDataSPUtil;
import com.rallavan.xubiwatch.common.ChatComm;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.ui.common.LabelCommon;
import com.rallavan.xubiwatch.utils.XWViewUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

public class FriendSettingActivity extends BaseActivity {

    @BindView(R.id.ll_user_head)
    ViewGroup mLlUserHead;
    @BindView(R.id.rl_lab)
    ViewGroup mRlLab;
    @BindView(R.id.edit_note_name)
    EditText mEditNoteName;
    @BindView(R.id.edit_lab)
    TextView mEditLab;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.iv_report)
    ImageView mIvReport;
    @BindView(R.id.iv_healthy_report)
    ImageView mIvHealthyReport;
    @BindView(R.id.iv_history)
    ImageView mIvHistory;
    @BindView(R.id.iv_real_time)
    ImageView mIvRealTime;
    @BindView(R.id.iv_top)
    ImageView mIvTop;
    @BindView(R.id.iv_don_t_disturb)
    ImageView mIvDonTDisturb;
    @BindView(R.id.iv_blacklist)
    ImageView mIvBlacklist;
    @BindView(R.id.iv_remote_measure)
    ImageView mIvRemoteMeasure;

    /**
     * Friend id from the "imId" extra; used in the GET path and for the chat-side blacklist,
     * no-disturb and top updates.
     */
    private String imId;

    /**
     * Set only when getUserInfo succeeds; submit reads the friend's user id from it.
     */
    private InvitationUserModel mUserModel;
    private LabelCommon mLabelCommon;

    @Override
    protected int setLayout() {
        return R.layout.activity_friend_setting;
    }

    public static void toActivity(Activity activity, String loginUserId) {
        // The passed id is stored under the "imId" extra, and the caller gets the result under
        // request code 100.
        activity.startActivityForResult(new Intent(activity, FriendSettingActivity.class).putExtra("imId", loginUserId), 100);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("朋友设置");

        if (getIntent() != null) {
            imId = getIntent().getStringExtra("imId");
        }
        // Without an id, the page shows a toast and stops: no save action is added and nothing is
        // loaded.
        if (TextUtils.isEmpty(imId)) {
            new Toastor().showToast("数据错误");
            return;
        }

        mTitleBar.addAction(new TitleBar.TextAction("完成") {
            @Override
            public void performAction(View view) {
                submit();
            }
        });

        // LabelCommon manages the label row and text; submit later reads the chosen label from it.
        mLabelCommon = new LabelCommon(mActivity, mActivity, getSupportFragmentManager(), mRlLab, mEditLab);

        getUserInfo(true);
    }

    private void initView(InvitationUserModel item) {
        mLabelCommon.setUserModel(item);
        mUserModel = item;
        // Shows the remark if one is set; otherwise it falls back to the friend's name.
        mEditNoteName.setText(TextUtils.isEmpty(item.getRemarks()) ? item.getImName() : item.getRemarks());
        mEditLab.setText(item.getLabel());
        mEditPhone.setText(item.getPhone());

        // Each switch image is set from the matching server flag, as judged by ChatComm.isAgree.
        XWViewUtil.setSwitch(mIvReport, ChatComm.isAgree(item.getReportFlag()));
        XWViewUtil.setSwitch(mIvHealthyReport, ChatComm.isAgree(item.getHealthFlag()));
        XWViewUtil.setSwitch(mIvHistory, ChatComm.isAgree(item.getHistoryFlag()));
        XWViewUtil.setSwitch(mIvRealTime, ChatComm.isAgree(item.getRealtimeFlag()));
        XWViewUtil.setSwitch(mIvTop, ChatComm.isAgree(item.getTopFlag()));
        XWViewUtil.setSwitch(mIvDonTDisturb, ChatComm.isAgree(item.getDisturbFlag()));
        XWViewUtil.setSwitch(mIvBlacklist, ChatComm.isAgree(item.getBlacklistFlag()));
        XWViewUtil.setSwitch(mIvRemoteMeasure, ChatComm.isAgree(item.getRemoteMeasureFlag()));

        XWViewUtil.setUserInfo(mLlUserHead, item);
    }

    @OnClick({R.id.iv_report, R.id.iv_healthy_report, R.id.iv_history, R.id.iv_real_time, R.id.iv_top, R.id.iv_don_t_disturb, R.id.iv_blacklist, R.id.iv_remote_measure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_report:
                XWViewUtil.switchBtn(mIvReport);
                break;
            case R.id.iv_healthy_report:
                XWViewUtil.switchBtn(mIvHealthyReport);
                break;
            case R.id.iv_history:
                XWViewUtil.switchBtn(mIvHistory);
                break;
            case R.id.iv_real_time:
                XWViewUtil.switchBtn(mIvRealTime);
                break;
            case R.id.iv_top:
                XWViewUtil.switchBtn(mIvTop);
                break;
            case R.id.iv_don_t_disturb:
                XWViewUtil.switchBtn(mIvDonTDisturb);
                break;
            case R.id.iv_blacklist:
                XWViewUtil.switchBtn(mIvBlacklist);
                break;
            case R.id.iv_remote_measure:
                XWViewUtil.switchBtn(mIvRemoteMeasure);
                break;
            default:
                break;
        }
    }

    private void getUserInfo(boolean isShowDialog) {
        RxHttp.get("/app/tb/friend/" + imId)
                .asResponse(InvitationUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if (isShowDialog)
                        WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(item -> {
                    initView(item);
                    WaitDialog.dismiss();
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    WaitDialog.dismiss();
                    // A failed load closes the page, so the form is never shown with missing data.
                    finish();
                });
    }

    private void submit() {
        // Each flag is read back from its switch image with XWViewUtil.getSelectInt.
        int reportFlag = XWViewUtil.getSelectInt(mIvReport);
        int healthyReportFlag = XWViewUtil.getSelectInt(mIvHealthyReport);
        int historyFlag = XWViewUtil.getSelectInt(mIvHistory);
        int realTimeFlag = XWViewUtil.getSelectInt(mIvRealTime);
        int remoteMeasureFlag = XWViewUtil.getSelectInt(mIvRemoteMeasure);
        int topFlag = XWViewUtil.getSelectInt(mIvTop);
        int disturb = XWViewUtil.getSelectInt(mIvDonTDisturb);
        int blacklist = XWViewUtil.getSelectInt(mIvBlacklist);
        // Relies on mUserModel, so this needs a finished getUserInfo call.
        int friendId = mUserModel.getUserId();

        String label = mLabelCommon.getLabValue();
        String phone = mEditPhone.getText().toString().trim();
        String remarks = mEditNoteName.getText().toString().trim();

        RxHttp.putJson("/app/tb/friend/edit")
                .add("reportFlag", reportFlag)
                .add("healthFlag", healthyReportFlag)
                .add("historyFlag", historyFlag)
                .add("realtimeFlag", realTimeFlag)
                .add("remoteMeasureFlag", remoteMeasureFlag)
                .add("topFlag", topFlag)
                .add("disturbFlag", disturb)
                .add("blacklistFlag", blacklist)
                .add("friendId", friendId)
                .add("label", label)
                .add("phone", phone)
                .add("remarks", remarks)
                .asResponse(Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(false);
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(integer -> {
                    WaitDialog.dismiss();
                    new Toastor().showToast("修改成功");

                    // These chat-side updates run only after the server accepted the edit. Each
                    // one starts asynchronously, and none is awaited before finish.
                    blacklistFlag(blacklist);
                    disturbFlag(disturb);
                    topFlag(topFlag);
                    setResult(RESULT_OK, new Intent());
                    finish();
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    WaitDialog.dismiss();
                });
    }

    private void topFlag(int topFlag) {
        // Any non-zero value pins the chat; zero removes the imId from the stored top list.
        if (topFlag != 0) {
            ChatDataSPUtil.getInstance().setTopChatUser(imId);
        } else {
            ChatDataSPUtil.getInstance().reMoveImId(imId);
        }
    }

    public void disturbFlag(int disturb) {
        // The no-disturb value is applied to the user object returned by the lookup, not to a
        // local copy of the model.
        JMessageClient.getUserInfo(imId, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo info) {
                // the user info is missing when the lookup failed
                if (info == null) {
                    return;
                }
                info.setNoDisturb(disturb, new BasicCallback() {
                    @Override
                    public void gotResult(int i, String s) {
                        // Only the result message is logged, under the tag "disturb"; the result
                        // code is ignored.
                        Log.d("disturb", s);
                    }
                });
            }
        });
    }

    public void blacklistFlag(int b) {
        // The blacklist calls take a list, so the single imId is wrapped in a one-element list.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(imId);
        // Zero removes the friend from the chat blacklist; any other value adds them.
        if (b == 0) {
            JMessageClient.delUsersFromBlacklist(strings, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        } else {
            JMessageClient.addUsersToBlacklist(strings, new BasicCallback() {
                @Override
                public void gotResult(int i, String s) {

                }
            });
        }
    }
}
