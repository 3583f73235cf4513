/*
 * Builds the doctor workbench: a three-column grid of feature buttons above a list of group chat
 * conversations that PatientMessagePresenter supplies. The team id from the launching intent goes
 * into the TeamIdManager singleton first, because both server requests read it from there. Tapping
 * a conversation row asks the server which patient belongs to that group and then opens
 * DoctorChatActivity. The row's delete button removes the conversation from JMessage, the adapter
 * and the presenter. Feature buttons either open a screen at once or first fetch the team's
 * medical groups, and JMessageManager's group id is set before chat or group-information screens
 * start.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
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
import com.rallavan.xubiwatch.code.doctor.adapter.IconBtnAdapter;
import com.rallavan.xubiwatch.code.doctor.model.IconBtnModel;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.DoctorSWorkbenchMessageAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.DoctorTeamGroupModel;
import com.rallavan.xubiwatch.code.doctor.workbench.model.GroupToPatientInfoModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.IPatientMessage;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.PatientMessagePresenter;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import rxhttp.wrapper.param.RxHttp;

public class DoctorSWorkbenchActivity extends BaseActivity {
    
   
    private RecyclerView mBtnRecycle;
    private RecyclerView mLeaveMessageRecycle;
    /**
     * Built with the field, so it already exists when onCreated attaches it and registers its
     * click listeners.
     */
    private DoctorSWorkbenchMessageAdapter messageAdapter=new DoctorSWorkbenchMessageAdapter();//消息列表适配器
    
    private IconBtnAdapter mIconAdapter;
    private String mTeamName;


    @Override
    protected void onCreated(Bundle savedInstanceState) {
        Intent intent=getIntent();
        mTeamName=intent.getStringExtra("teamName");
        // Must run before initBtnData and initData, and before any tap, because getUserId and
        // selectGroupDialog read the team id back from this singleton.
        TeamIdManager.getInstance().setTeamId(intent.getStringExtra("teamId"));
        // A null or empty team name falls back to the fixed workbench title.
        initTitleBar(TextUtils.isEmpty(mTeamName)?"医护工作台":mTeamName);
        initView();
        // Three columns, so the six buttons from initBtnData fill two rows.
        mBtnRecycle.setLayoutManager(new GridLayoutManager(mActivity,3));
        mLeaveMessageRecycle.setLayoutManager(new LinearLayoutManager(this));
        mIconAdapter=new IconBtnAdapter();
        mBtnRecycle.setAdapter(mIconAdapter);
        mLeaveMessageRecycle.setAdapter(messageAdapter);
        // Has to come after mIconAdapter is created above, since initBtnData calls setNewInstance
        // and setOnItemClickListener on it.
        initBtnData();
        initData();
        //点击跳转聊天界面
        messageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The row's target info is cast to GroupInfo, so list rows are expected to be group
            // conversations; the group id then drives the patient lookup in getUserId.
            Conversation c = messageAdapter.getData().get(position);
            GroupInfo group = (GroupInfo) c.getTargetInfo();
            long groupID = group.getGroupID();
            getUserId(groupID);
        });
        //对RecycleView内部的子view的点击监听,子控件的点击事件写这里
        messageAdapter.addChildClickViewIds(R.id.btn_delete,R.id.item_rel);
        messageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Conversation conversation = messageAdapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.btn_delete) {
                    delConversation(conversation);
                }else {
                    GroupInfo group = (GroupInfo) conversation.getTargetInfo();
                    long groupID = group.getGroupID();
                    getUserId(groupID);
                }
            }
        });
        
    }

    /**
     * 根据消息实体删除该对话相关所有消息
     * @param conversation
     */
    private void delConversation(Conversation conversation) {
        //只处理群会话
        if (conversation.getType() == ConversationType.group) {
            // Non-group conversations fall through the type check and nothing happens, not even a
            // toast.
            GroupInfo group = (GroupInfo) conversation.getTargetInfo();
            long groupID = group.getGroupID();
            // The SDK reports success as a boolean; on false only a failure toast is shown and the
            // list is left as it is.
            boolean b = JMessageClient.deleteGroupConversation(groupID);
            if (b){
                new Toastor().showToast("删除成功");
                if (messageAdapter!=null) {
                    // The conversation is dropped from both the visible adapter and
                    // PatientMessagePresenter, so the two stay in step.
                    messageAdapter.remove(conversation);//adapter移除该会话列表
                    PatientMessagePresenter.getInstance().delConversation(conversation);
                }
            }else {
                new Toastor().showToast("删除失败!");
            }
        }

    }

    /**
     * 根据组ID获取patientId
     *
     * @param groupID
     */
    @SuppressLint("CheckResult")
    private void getUserId(long groupID) {
        // Sends the group id in the query string and the team id as a parameter. A blocking wait
        // dialog appears on subscribe, and doFinally closes it on success or error. RxLife
        // delivers results on the main thread and ties them to this activity's lifecycle. On
        // success the chat opens with the clicked JMessage group id; on failure the error info is
        // shown.
        RxHttp
                .get("/doctor/v1/patient/group/getPatientIdBygId?gId=" + groupID)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .asResponse(GroupToPatientInfoModel.class)
                .doOnSubscribe(v -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(mActivity))
                .subscribe((model) -> startChatActivity(model, groupID),
                        (OnError) (info) -> info.show());
    }


    /**
     * 列表项数据
     */
    private void initData() {
        // Each callback replaces the whole adapter list through setList rather than appending, so
        // the presenter always pushes the full conversation list.
        PatientMessagePresenter.getInstance().initData(mActivity, new IPatientMessage() {
            @Override
            public void getMessage(List<Conversation> data) {
                messageAdapter.setList(data);
            }
        });

    }

    /**
     * 初始化按钮数据
     */
    private void initBtnData() {
        // Six buttons in display order; the last one has no router class, so tapping it only shows
        // the in-development toast below.
        ArrayList<IconBtnModel> models = new ArrayList<>();
        models.add(new IconBtnModel("我的患者", R.mipmap.icon_doctor_my_patient, MyPatientListActivity.class));
        models.add(new IconBtnModel("患者报警", R.mipmap.icon_patient_alert_list, PatientAlertListAct.class));
        models.add(new IconBtnModel("患者留言", R.mipmap.icon_doctor_patient_message, PatientOfflineListActivity.class));
        models.add(new IconBtnModel("交班日志", R.mipmap.icon_doctor_work_log, MedicalGroupInformationActivity.class));
        models.add(new IconBtnModel("备忘录", R.mipmap.icon_doctor_memorandum, MemorandumActivity.class));
        models.add(new IconBtnModel("小大夫报告", R.mipmap.icon_little_doctor_report));
        mIconAdapter.setNewInstance(models);
        mIconAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Any exception in the click handling is caught and printed, so a failing tap does
            // nothing visible.
            try {
                IconBtnModel model = (IconBtnModel) adapter.getData().get(position);
                if (model.getRouter() == null) {
                    new Toastor().showToast("功能开发中");
                    return;
                }

                //“患者”按钮直接跳转
                if (model.getRouter() == MyPatientListActivity.class || model.getRouter() == PatientOfflineListActivity.class) {
                    Intent intent = new Intent(mActivity, model.getRouter());
                    intent.putExtra("teamName", mTeamName);
                    startActivity(intent);
                    return;
                }

                //其他按钮获取医疗所有的医疗组，再决定是否需要选择医疗组
                selectGroupDialog(model);


            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 弹框选择医疗组
     *
     * @param model
     */
    @SuppressLint("CheckResult")
    private void selectGroupDialog(IconBtnModel model) {
        //获取医疗组
        RxHttp
                .get("/doctor/client/group/getDoctorTeamGroup")
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .asResponseList(DoctorTeamGroupModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(v -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    // A null or empty group list shows a toast and opens nothing.
                    if (list == null || list.isEmpty()) {
                        new Toastor().showToast("暂无医疗组");
                        return;
                    }

                    //只有一个医疗组,直接跳转
                    if (list.size() == 1) {
                        // With exactly one group the menu is skipped and that group's string id
                        // and numeric gid go straight to startAct.
                        DoctorTeamGroupModel groupModel = list.get(0);
                        startAct(model, groupModel.getGroupId(), groupModel.getGid());
                        return;
                    }

                    //有多个医疗组,弹框选择
                    ArrayList<CharSequence> groupNames = new ArrayList<>();
                    // Names are added in list order, so a menu index maps straight back to
                    // list.get(index); for groups [A, B, C], tapping the second entry gives index
                    // 1 and opens B.
                    for (DoctorTeamGroupModel groupModel : list) {
                        groupNames.add(groupModel.getGroupName());
                    }
                    BottomMenu.build(mActivity)
                            .setTheme(DialogSettings.THEME.LIGHT)
                            .setMenuTextList(groupNames)
                            .setOnMenuItemClickListener(new OnMenuItemClickListener() {
                                @Override
                                public void onClick(String text, int index) {
                                    DoctorTeamGroupModel groupModel = list.get(index);
                                    startAct(model, groupModel.getGroupId(), groupModel.getGid());
                                }
                            })
                            .show();

                }, (OnError) (errorInfo) -> errorInfo.show());
    }

    /**
     * 启动其他的Activity
     *
     * @param model
     * @param groupId
     * @param gId
     */
    final void startAct(IconBtnModel model, String groupId, long gId) {
        // Every screen gets the string group id as the GroupId extra; only
        // MedicalGroupInformationActivity also needs the numeric gid, which is stored in
        // JMessageManager rather than in the intent.
        Intent intent = new Intent(mActivity, model.getRouter());
        intent.putExtra("GroupId", groupId);

        //医疗组信息page需要一个gid
        if (model.getRouter() == MedicalGroupInformationActivity.class) {
            JMessageManager.getInstance().setmGroupId(gId);
        }
        startActivity(intent);
    }


    private void startChatActivity(GroupToPatientInfoModel patientInfo, long groupID) {
        // Two different ids are in play: the GroupId extra comes from the server's patient
        // response, while JMessageManager receives the JMessage group id of the tapped
        // conversation.
        Intent intent = new Intent(mActivity, DoctorChatActivity.class);
        intent.putExtra("NAME_KEY", patientInfo.getPatientName());
        intent.putExtra("USER_ID_KEY", patientInfo.getPatientId());
        intent.putExtra("IM_ID_KEY", patientInfo.getPatientImId());
        intent.putExtra("GroupId", patientInfo.getGroupID());
        //设置click的groupId
        JMessageManager.getInstance().setmGroupId(groupID);
        startActivity(intent);

    }

    private void initView() {
        mBtnRecycle = findViewById(R.id.btn_recycle);
        mLeaveMessageRecycle = findViewById(R.id.leave_message_recycle);
        mLeaveMessageRecycle.setVisibility(View.GONE);

    }

    @Override
    protected int setLayout() {
        return R.layout.act_doctor_s_work_bench_layout;
    }

    

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // PatientMessagePresenter is a singleton that outlives this screen, so it is told when the
        // activity is destroyed.
        PatientMessagePresenter.getInstance().onDestroy();
    }
}
