/*
 * Lists the patient groups contained in one parent group, which is passed in as a Serializable
 * extra via toActivity. Tapping a row opens that group's patient list, and tapping its icon opens
 * the group chat. The adapter is filled only once, in onCreated, from the passed model.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.code.doctor.PatientChatActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.MyPatientGroupListAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParent;
import com.rallavan.xubiwatch.code.doctor.workbench.model.PatientListModelParentParent;

public class MyPatientGroupListActivity extends BaseActivity {
    /**
     * The extra key must match the one onCreated reads, and the model travels as a Serializable.
     */
    public static void toActivity(Activity activity,PatientListModelParentParent model) {
        Intent intent = new Intent(activity, MyPatientGroupListActivity.class);
        intent.putExtra("PatientListModelParentParent", model);
        activity.startActivity(intent);
    }


    /**
     * Created when the field is initialised, so initView can attach it before any data is set.
     */
    private MyPatientGroupListAdapter mAdapter = new MyPatientGroupListAdapter();
    private PatientListModelParentParent mPatientListModelParentParent;
    private RecyclerView mRecycle;

    @Override
    protected int setLayout() {
        return R.layout.act_my_patient_group_list_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initView();
        mPatientListModelParentParent = (PatientListModelParentParent) getIntent().getSerializableExtra("PatientListModelParentParent");
        // When a model was passed, its group name is shown on a second title line.
        initTitleBar("患者群" + (mPatientListModelParentParent==null?"":"\n"+mPatientListModelParentParent.getDgroupName()));
        // With no model, the list simply stays empty.
        if (mPatientListModelParentParent != null) {
            mAdapter.setList(mPatientListModelParentParent.getPatientGroups());
        }
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                PatientListModelParent data = mAdapter.getData().get(position);
                MyPatientPatientListActivity.toActivity(mActivity, data);
            }
        });
        mAdapter.addChildClickViewIds(R.id.icon);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            PatientListModelParent item = mAdapter.getData().get(position);
            long gId = item.getgId();
            // The group's gId is stored in JMessageManager before PatientChatActivity starts. The
            // Intent also carries the group's name, its GroupId and type 1.
            JMessageManager.getInstance().setmGroupId(gId);
            Intent intent = new Intent(mActivity, PatientChatActivity.class);
            intent.putExtra("name",item.getGroupName());
            intent.putExtra("GroupId",item.getGroupId());
            intent.putExtra("type",1);
            startActivity(intent);
        });
    }
}
