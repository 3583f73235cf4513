/*
 * Lists the doctors the patient is linked with and opens a group chat with the one tapped. The
 * list is fetched once in onCreated, and the title-bar action opens FindDoctorActivity. A doctor
 * with no chat group number yet (gid 0) first goes through getGid, which asks the server to create
 * the group from the doctor's groupId and then continues to startChat. startChat writes the group
 * number and team id into the JMessageManager and TeamIdManager singletons before launching
 * PatientChatActivity.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.TitleBar;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.model.DoctorInfoModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class MyDoctorAndNurse extends BaseActivity {
    private BaseQuickAdapter<DoctorInfoModel, BaseViewHolder> mAdapter;
    private RecyclerView mRecycle;
    private ImageView addIcon;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("我的医生");
        if (mTitleBar != null) {
            // addAction returns the view it creates; it is cast to ImageView so the padding below
            // can be set on the icon.
            addIcon = (ImageView) mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.add_friend_icon) {
                @Override
                public void performAction(View view) {
                    // Starts the doctor search screen with request code 100.
                    startActivityForResult(new Intent(mActivity, FindDoctorActivity.class), 100);
                }
            });
            // Pads the action icon by dp_13 on every side, which shrinks the drawn image inside
            // its touch area.
            int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.dp_13);
            addIcon.setPadding(dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset, dimensionPixelOffset);
        }
        mRecycle = findViewById(R.id.recycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the doctor's name, team name and a circle-cropped avatar; the default
        // avatar shows while loading or when there is no image.
        mAdapter = new BaseQuickAdapter<DoctorInfoModel, BaseViewHolder>(R.layout.item_doctor_and_nurse_layout) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorInfoModel item) {
                if (item == null) {
                    return;
                }
                helper.setText(R.id.name_tv, item.getName())
                        .setText(R.id.team_name, item.getTeamName());
                ImageView iconImg = helper.getView(R.id.icon_img);
                GlideApp.with(iconImg).load(item.getImageUrl()).circleCrop().placeholder(R.mipmap.ic_default_avatar).into(iconImg);
            }
        };
        // Inflated with the RecyclerView as parent but not attached (false), so its layout params
        // resolve; the adapter shows it whenever the list is empty.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.layout_empty_view, mRecycle, false);
        mAdapter.setEmptyView(emptyView);
        TextView empty = emptyView.findViewById(R.id.tv_empty);
        empty.setText("暂时没有医生");
        mRecycle.setAdapter(mAdapter);
        // Loading starts before the click listener is set; taps can only arrive after onCreated
        // returns, so the order is harmless.
        initData();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any exception from the lookup or the cast is only printed, so a bad tap does
                // nothing.
                try {
                    DoctorInfoModel doctorInfoModel = (DoctorInfoModel) adapter.getData().get(position);
                    // A gid of 0 means the model has no chat group number yet, so one must be
                    // requested first.
                    if (doctorInfoModel.getGid() != 0) {
                        startChat(doctorInfoModel);
                    } else {
                        //获取群号居然是异步的，还要去后台拉去
                        getGid(doctorInfoModel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getGid(DoctorInfoModel doctorInfoModel) {
        // Without a groupId the server call cannot be made, so the user gets a toast and nothing
        // else happens.
        if (TextUtils.isEmpty(doctorInfoModel.getGroupId())) {
            new Toastor().showToast("医生还没有为您创建团队，请稍后再试！");
            return;
        }
        // The server returns the chat group number as a Long; the wait dialog cannot be cancelled,
        // and RxLife ties the call to this activity's lifecycle.
        RxHttp.postJson("/doctor/v1/patient/group/createGroupByGroupId")
                .add("groupId", doctorInfoModel.getGroupId())
                .add("teamId", doctorInfoModel.getTeamId())
                .asResponse(Long.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(WaitDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(gId -> {
                    // Storing the gid on the adapter's own model object means a second tap on this
                    // doctor goes straight to startChat without a request.
                    doctorInfoModel.setGid(gId);
                    startChat(doctorInfoModel);
                }, (OnError) error -> error.show());
    }

    /**
     * The two singletons are set before startActivity, so they already hold this doctor's group
     * and team when the chat screen starts.
     */
    private void startChat(DoctorInfoModel doctorInfoModel) {
        JMessageManager.getInstance().setmGroupId(doctorInfoModel.getGid());
        Intent intent = new Intent(mActivity, PatientChatActivity.class);
        TeamIdManager.getInstance().setTeamId(doctorInfoModel.getTeamId());
        intent.putExtra("name", doctorInfoModel.getName());
        intent.putExtra("GroupId", doctorInfoModel.getGroupId());
        // PatientChatActivity reads type and shows only the chat tab when it is 1.
        intent.putExtra("type", doctorInfoModel.getType());
        startActivity(intent);
    }

    private void initData() {
        // Loads one page of up to 1000 doctors with status 1; setList replaces the whole adapter
        // list, and an empty result brings up the empty view.
        RxHttp.postJson("/doctor/v1/doctor/list")
                .add("pageNum", 1)
                .add("pageSize", 1000)
                .add("status", 1)
                .asResponseList(DoctorInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(doctorInfoModels -> {
                    if (mAdapter != null) {
                        mAdapter.setList(doctorInfoModels);
                    }
                }, (OnError) error -> error.show());
    }

    @Override
    protected int setLayout() {
        return R.layout.act_doctor_and_nurse_layout;
    }
}
