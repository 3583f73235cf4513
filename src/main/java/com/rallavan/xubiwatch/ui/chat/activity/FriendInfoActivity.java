/*
 * Shows a friend's profile and sends that user a friend request. onCreated reads the target IM id
 * and nickname from the intent. getUserInfo then fetches the profile, and initView hands it to
 * LabelCommon and XWViewUtil for display. Tapping the button runs submit, which posts the label,
 * remark name and phone to the server and sends the IM invitation only after that post succeeds. A
 * successful invitation closes the screen, and so does a BackHomeEvent received from the EventBus,
 * which also dismisses the wait dialog.
 */
package com.rallavan.xubiwatch.ui.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.api.BasicCallback;

import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.chat.event.BackHomeEvent;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnErrorListener;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.ui.common.LabelCommon;
import com.rallavan.xubiwatch.utils.XWViewUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class FriendInfoActivity extends BaseActivity {

    @BindView(R.id.ll_user_head)
    ViewGroup mLlUserHead;
    @BindView(R.id.edit_lab)
    TextView mEditLab;
    @BindView(R.id.rl_lab)
    ViewGroup mRlLab;
    @BindView(R.id.edit_note_name)
    EditText mEditNoteName;
    @BindView(R.id.edit_phone)
    EditText mEditPhone;
    @BindView(R.id.rtv_btn)
    RoundTextView mRtvBtn;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_nick_name)
    TextView mTvNickName;
    @BindView(R.id.iv_triangle)
    ImageView mIvTriangle;

    /**
     * Both values come from the intent extras set by toActivity; mId is the IM id used in the
     * profile URL, the record post and the invitation.
     */
    private String mId, nickName;
    /**
     * Set only when the profile request returns a non-null model.
     */
    private InvitationUserModel mUserModel;
    private LabelCommon mLabelCommon;


    /**
     * The extra keys "mId" and "nickName" must match the ones onCreated reads.
     */
    public static void toActivity(Context context, String id, String nickName) {

        context.startActivity(new Intent(context, FriendInfoActivity.class)
                .putExtra("mId", id)
                .putExtra("nickName", nickName)
        );
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_friend_info;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("朋友资料");
        // Registration happens before the empty-id exit, so the unregister in onDestroy always has
        // a matching register, even when the screen closes at once.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            mId = getIntent().getStringExtra("mId");
            nickName = getIntent().getStringExtra("nickName");
        }

        // Without an id no request can be built, so the screen shows an error toast and closes
        // instead of loading.
        if (TextUtils.isEmpty(mId)) {
            new Toastor().showToast("数据错误");
            finish();
            return;
        }

        // LabelCommon needs the bound label views, so it is built after binding and before
        // getUserInfo, whose result is later passed to it.
        mLabelCommon = new LabelCommon(mActivity, mActivity, getSupportFragmentManager(), mRlLab, mEditLab);

        getUserInfo();
    }


    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread because of ThreadMode.MAIN; any posted BackHomeEvent closes the wait
     * dialog and the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BackHomeEvent event) {

        WaitDialog.dismiss();
        new Toastor().showToast("发送邀请成功");

        finish();
    }

    private void initView(InvitationUserModel userModel) {

        // A null profile leaves the views and the label state untouched.
        if (userModel == null) {
            return;
        }

        mUserModel = userModel;

        // 标签设置
        mLabelCommon.setUserModel(userModel);

        XWViewUtil.setUserInfo(mLlUserHead, userModel);
    }

    @OnClick(R.id.rtv_btn)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.rtv_btn) {

            submit();
        }
    }


    private void submit() {
        String labValue = mLabelCommon.getLabValue();
        String remarks = mEditNoteName.getText().toString().trim();
        String phone = mEditPhone.getText().toString().trim();

        // The server record is written first and the invitation is sent only from the success
        // branch, so a failed post sends no invite; it only shows the error and closes the dialog.
        RxHttp.postJson("app/passive/record/insert")
                .add("addReason", "")
                .add("imId", mId)
                .add("label", labValue)
                .add("phone", phone)
                .add("remarks", remarks)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "发送中...").setCancelable(false))
                .to(RxLife.toMain(mActivity))  //感知生命周期，并在主线程回调
                .subscribe(aBoolean -> ContactManager.sendInvitationRequest(mId, "", "", new BasicCallback() {
                    @Override
                    public void gotResult(int responseCode, String message) {
                        // Response code 0 means success and the screen closes; any other code
                        // keeps the screen open and shows the returned message, so the user can
                        // tap again.
                        if (responseCode == 0) {
                            WaitDialog.dismiss();
                            new Toastor().showToast("好友请求发送成功");
                            finish();
                        }else{
                            WaitDialog.dismiss();
                            new Toastor().showToast( message);
                        }

                    }
                }), (OnErrorListener) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }

    // 获取用户信息
    private void getUserInfo() {
        // The dialog is shown on subscribe and dismissed in both branches; a failed load also
        // finishes the activity, because there is then no profile to show.
        RxHttp.get("/app/tb/friend/" + mId)
                .asResponse(InvitationUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .to(RxLife.toMain(mActivity))  //感知生命周期，并在主线程回调
                .subscribe(userModel -> {
                    initView(userModel);
                    WaitDialog.dismiss();
                }, (OnErrorListener) info -> {
                    info.show();
                    WaitDialog.dismiss();
                    finish();
                });
    }

}
