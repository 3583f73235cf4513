/*
 * Shows the list of advice types fetched from the server for one patient and sends taps on it to
 * two screens. onCreateViewLazy restores the patient id, builds the adapter and its two click
 * listeners, and then calls initData, whose result fills that adapter. A tap on a row opens the
 * detail screen. A tap on the row's end icon opens the add screen, which also gets the host
 * activity's group id.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.workbench.AddToTreatmentProposalAct;
import com.rallavan.xubiwatch.code.doctor.workbench.TreatmentProposalDetailAct;
import com.rallavan.xubiwatch.code.doctor.workbench.model.TreatmentProposalListModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class TreatmentProposalListFragment extends BaseFragment {

    private RecyclerView mRecycle;
    private String mPatientId;
    private BaseQuickAdapter<TreatmentProposalListModel, BaseViewHolder> mAdapter;

    /**
     * Stores the id in the field and in the arguments Bundle, so an instance the system recreates
     * can read it back in onCreateViewLazy.
     */
    public TreatmentProposalListFragment(String patientId) {
        mPatientId = patientId;
        Bundle args = new Bundle();
        args.putString("patientId", patientId);
        setArguments(args);
    }

    /**
     * Made with this constructor, without arguments, mPatientId stays null, so both click handlers
     * pass a null "patientId" extra. When the system recreates the fragment through it, the id
     * comes back from the arguments.
     */
    public TreatmentProposalListFragment() {
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // When arguments exist, they replace the field. Without them, mPatientId keeps whatever it
        // already held.
        if (getArguments() != null) {
            mPatientId = getArguments().getString("patientId");
        }
        setContentView(R.layout.treatment_proposal_list_fragment_layout);
        // initView must run before the next line, because mRecycle is null until it does.
        initView();
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new BaseQuickAdapter<TreatmentProposalListModel, BaseViewHolder>(R.layout.treatment_proposal_list_item_layout) {
            @Override
            protected void convert(BaseViewHolder holder, TreatmentProposalListModel model) {
                holder.setText(R.id.name_tv, model.getKey());
                ImageView iconImg = holder.getView(R.id.icon_img);
                GlideApp.with(iconImg).load(model.getIcon()).into(iconImg);
                // The end icon is hidden when the patient id matches the value stored under
                // "SP_ID". TextUtils.equals also counts two nulls as equal.
                holder.setGone(R.id.end_icon_img, TextUtils.equals(mPatientId, UserDataSPUtil.getInstance().getString("SP_ID")));
            }
        };
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                TreatmentProposalListModel model = mAdapter.getData().get(position);
                Intent intent = new Intent(mActivity,TreatmentProposalDetailAct.class);
                intent.putExtra("title",model.getKey());
                intent.putExtra("adviseType",model.getValue());
                intent.putExtra("patientId",mPatientId);
                startActivity(intent);
            }
        });
        // Registering this id is what lets the child-click listener below receive taps on the
        // icon.
        mAdapter.addChildClickViewIds(R.id.end_icon_img);
        mAdapter.setOnItemChildClickListener((adapter, view, i) -> {
            TreatmentProposalListModel model = mAdapter.getData().get(i);
            Intent intent = new Intent(mActivity,AddToTreatmentProposalAct.class);
            intent.putExtra("title",model.getKey());
            intent.putExtra("adviseType",model.getValue());
            intent.putExtra("patientId",mPatientId);
            intent.putExtra("groupId",getGroupId());
            startActivity(intent);
        });
        // This runs last because the success callback writes into mAdapter, which must already
        // exist.
        initData();
    }

    /**
     * Returns the "GroupId" extra from the host activity's intent. When there is no activity or no
     * such extra, it returns an empty string.
     */
    private String getGroupId() {
        String groupId = "";
        if (mActivity != null && mActivity.getIntent().hasExtra("GroupId")) {
            groupId = mActivity.getIntent().getStringExtra("GroupId");
        }
        return groupId;
    }

    private void initData() {
        // Shows a wait dialog that cannot be cancelled when the request subscribes, and dismisses
        // it in doFinally after success or error. RxLife.toMain ties the request to this
        // fragment's lifecycle. On success the whole list is replaced. On failure the error is
        // shown and the list is left as it was.
        RxHttp.get("/doctor/v1/memo/getAdviseTypeList").asResponseList(TreatmentProposalListModel.class).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss).to(RxLife.toMain(this)).subscribe(list -> {
            mAdapter.setList(list);
        }, (OnError) errorInfo -> {
            errorInfo.show();
        });

    }

    private void initView() {
        mRecycle = findViewById(R.id.recycle);
    }
}
