package com.rallavan.xubiwatch.ui.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.android.api.ContactManager;
import cn.jpush.im.api.BasicCallback;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.chat.InvitationUserModel;
import com.rallavan.xubiwatch.utils.XWViewUtil;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：  好友接受页面
 */

public class FriendAcceptInfoActivity extends BaseActivity {

    private String otherJid;
    private String loginJid;
    @BindView(R.id.ll_user_head)
    ViewGroup mLlUserHead;

    public static void toActivity(Activity activity, String otherJid, String loginJid) {
        activity.startActivityForResult(new Intent(activity, FriendAcceptInfoActivity.class)
                        .putExtra("otherJid", otherJid)
                        .putExtra("loginJid", loginJid),
                100);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_friend_accept_info;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("朋友资料");
        if (getIntent() != null) {
            otherJid = getIntent().getStringExtra("otherJid");
            loginJid = getIntent().getStringExtra("loginJid");
        }
        if (TextUtils.isEmpty(otherJid) || TextUtils.isEmpty(loginJid)) {
            new Toastor().showToast("数据错误");
            finish();
            return;
        }
        getUserInfo();
    }


    private void initView(InvitationUserModel model) {
        if (model == null) return;
        XWViewUtil.setUserInfo(mLlUserHead, model);
    }


    @OnClick({R.id.rtv_btn, R.id.rtv_refuse})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtv_btn:
                getAccept(true);
                break;
            case R.id.rtv_refuse:
                getAccept(false);
                break;
            default:
                break;
        }
    }

    private void getUserInfo() {
        RxHttp.get("/app/tb/friend/" + otherJid)
                .asResponse(InvitationUserModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable ->
                        WaitDialog.show(mActivity, "加载中...").setCancelable(false)
                )
                .to(RxLife.toMain(mActivity))
                .subscribe(model -> {
                            initView(model);
                            WaitDialog.dismiss();
                        },
                        (OnError) info -> {
                            info.show();
                            WaitDialog.dismiss();
                            finish();
                        });
    }

    private void getAccept(boolean isAccept) {
        RxHttp.get("/app/passive/record/operate/accept/" + otherJid + "/" + (isAccept ? 1 : 2))
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable ->
                        WaitDialog.show(mActivity, "加载中...").setCancelable(false)
                )
                .to(RxLife.toMain(mActivity))
                .subscribe(b -> {
                            WaitDialog.dismiss();
                            acceptOrRefuseInviteUser(isAccept);
                        },
                        (OnError) info -> {
                            info.show();
                            WaitDialog.dismiss();
                        });
    }

    public void acceptOrRefuseInviteUser(boolean isAccept) {
        BasicCallback callback = new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                if (responseCode == 0) {
                    new Toastor().showToast(isAccept ? "添加成功" : "拒绝成功");
                    if (isAccept) setResult(RESULT_OK, new Intent());
                    finish();
                } else {
                    new Toastor().showToast("处理失败");
                }
            }
        };
        if (isAccept) {
            ContactManager.acceptInvitation(otherJid, "", callback);
        } else {
            ContactManager.declineInvitation(otherJid, "", "", callback);
        }
    }
}
