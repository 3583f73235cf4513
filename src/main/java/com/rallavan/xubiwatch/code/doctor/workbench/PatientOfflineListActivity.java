/*
 * Shows the doctor's group chat conversations supplied by the shared PatientMessagePresenter and
 * opens a chat for the one tapped. onCreated sets up the adapter, then registers iPatientMessage
 * with the presenter. The presenter's getMessage callback replaces the adapter's list, and
 * onDestroy removes that same listener. Tapping a row, or its item_rel child, sends the group ID
 * to the server in getUserId to find the patient, and startChatActivity passes the patient's
 * details to DoctorChatActivity. Tapping btn_delete deletes the group conversation through
 * JMessageClient and removes it from both the adapter and the presenter.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.DoctorSWorkbenchMessageAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.GroupToPatientInfoModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.IPatientMessage;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.PatientMessagePresenter;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class PatientOfflineListActivity extends BaseActivity {
    private RecyclerView mRecycle;
    /**
     * Created when the field is initialised, so it already exists when onCreated attaches it and
     * when the presenter's callback fills it.
     */
    private DoctorSWorkbenchMessageAdapter messageAdapter = new DoctorSWorkbenchMessageAdapter();

    @Override
    protected int setLayout() {
        return R.layout.act_patient_offline_list_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("患者留言");
        initView();
        // The layout manager and adapter are attached before data is requested, so the presenter's
        // callback always has a ready adapter to fill.
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycle.setAdapter(messageAdapter);
        PatientMessagePresenter.getInstance().getData(iPatientMessage);

        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            Log.d("===", "点击了" + position);
            // The cast to GroupInfo requires every listed conversation to target a group.
            long groupID = ((GroupInfo) messageAdapter.getData().get(position).getTargetInfo()).getGroupID();
            getUserId(groupID);
        });

        // Child views only report clicks once their ids are registered here. item_rel opens the
        // chat just as a row tap does, and btn_delete deletes the conversation.
        messageAdapter.addChildClickViewIds(R.id.btn_delete, R.id.item_rel);
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Conversation conversation = messageAdapter.getData().get(position);
                if (view.getId() == R.id.btn_delete) {
                    delConversation(conversation);
                }else{
                    long groupID = ((GroupInfo) conversation.getTargetInfo()).getGroupID();
                    getUserId(groupID);
                }
            }
        });
    }

    /**
     * Only group conversations are handled, and any other type is ignored without feedback. The
     * row is removed, and the presenter told, only when the SDK reports that the deletion
     * succeeded, so a failure leaves the list as it was.
     */
    private void delConversation(Conversation conversation) {
        if(conversation.getType() == ConversationType.group){
            boolean success = JMessageClient.deleteGroupConversation(((GroupInfo) conversation.getTargetInfo()).getGroupID());
            if (success) {
                new Toastor().showToast("删除成功");
                if(messageAdapter != null){
                    messageAdapter.remove(conversation);
                    PatientMessagePresenter.getInstance().delConversation(conversation);
                }
            } else {
                new Toastor().showToast("删除失败!");
            }
        }
    }

    private void getUserId(long groupID) {
        // Asks the server which patient belongs to this group within the current team. The
        // non-cancellable wait dialog opens on subscribe and closes in doFinally after either
        // success or error. RxLife.toMain delivers the result on the main thread and binds the
        // request to this activity's lifecycle. On error, ErrorInfo.show displays the message and
        // no chat opens.
        RxHttp.get("/doctor/v1/patient/group/getPatientIdBygId?gId=" + groupID)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .asResponse(GroupToPatientInfoModel.class)
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    WaitDialog.dismiss();
                })
                .to(RxLife.toMain(mActivity))
                .subscribe(value -> startChatActivity(value, groupID), (OnError) ErrorInfo::show);
    }

    private void startChatActivity(GroupToPatientInfoModel value, long groupID) {
        Intent intent = new Intent(mActivity, DoctorChatActivity.class);
        intent.putExtra("NAME_KEY", value.getPatientName());
        intent.putExtra("USER_ID_KEY", value.getPatientId());
        intent.putExtra("IM_ID_KEY", value.getPatientImId());
        // The GroupId extra comes from the server response, whereas JMessageManager below receives
        // the ID of the conversation that was tapped.
        intent.putExtra("GroupId", value.getGroupID());

        // Recorded before startActivity, so the group ID is already set when the chat screen
        // starts.
        JMessageManager.getInstance().setmGroupId(groupID);
        startActivity(intent);
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance that was passed to getData, so the singleton
        // presenter stops calling back into this destroyed activity.
        PatientMessagePresenter.getInstance().remove(iPatientMessage);
    }

    /**
     * A single field-held instance, so the reference given to getData is identical to the one
     * later given to remove.
     */
    private IPatientMessage iPatientMessage = new IPatientMessage() {
        @Override
        public void getMessage(List<Conversation> conversations) {
            messageAdapter.setList(conversations);
        }
    };
}
