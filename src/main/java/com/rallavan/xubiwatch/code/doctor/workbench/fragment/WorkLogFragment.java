/*
 * Shows a paged list of work logs for one group and team, and lets the user add a new log. getData
 * posts the current pageNum. Its success callback advances pageNum, then replaces or extends the
 * adapter's data and updates the load-more state. Both the load-more listener and addWorkLog go
 * back through getData. addWorkLog resets pageNum to 1 before reloading, so the list restarts from
 * the first page, and tapping a row opens a read-only dialog with that log's fields.
 */
package com.rallavan.xubiwatch.code.doctor.workbench.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.dialog.DialogUtils;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.WorkLogAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.WorkLogModel;
import com.rallavan.xubiwatch.code.doctor.workbench.presenter.TeamIdManager;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Consumer;

import rxhttp.wrapper.param.RxHttp;

public class WorkLogFragment extends BaseFragment {

    /**
     * Created with the fragment, so it already exists when onCreateViewLazy attaches it and
     * registers its listeners.
     */
    private WorkLogAdapter mAdapter = new WorkLogAdapter();
    private RecyclerView mRecycle;
    private TextView mLogBtn;
    /**
     * Number of the next page to request. It starts at 1, goes up by one after each successful
     * load and is reset to 1 after a save. A failed load leaves it unchanged, so the next
     * load-more asks for the same page again.
     */
    int pageNum = 1;
    private final int pageSize = 10;
    /**
     * Sent as "type" in both the save and the list requests, so the two use the same value.
     */
    private final int type = 2;
    private String mGroupId;

    public WorkLogFragment() {
    }

    /**
     * Also keeps the group id in the arguments, because onCreateViewLazy reads it only from there.
     */
    public WorkLogFragment(String groupId) {
        mGroupId = groupId;
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        setArguments(args);
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        mGroupId = getArguments().getString("groupId");
        setContentView(R.layout.fragment_work_log_layout);
        initView();
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecycle.setAdapter(mAdapter);

        // Asks the load-more module to turn itself off when the rows do not fill the visible list.
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });

        // This is the first load. pageNum is 1 here, so the result replaces the adapter's data.
        getData();

        mLogBtn.setOnClickListener(v -> addWorkLog());

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Any exception from reading the row or building the dialog is printed, and the
                // tap then has no effect.
                try {
                    showWorkLogDialog(mAdapter.getData().get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds and shows a dialog with the log's title, memo date, creation time, creator and
     * content. The close icon and the confirm button only dismiss it.
     */
    private void showWorkLogDialog(WorkLogModel workLogModel) {
        CustomDialog.build(mActivity, R.layout.dialog_log_layout, new CustomDialog.OnBindView() {
            private TextView mTitleTv;
            private ImageView mCloseImg;
            private TextView mOneTv;
            private TextView mTwoTv;
            private TextView mThreeTv;
            private TextView mFourTv;
            private TextView mFiveTv;
            private RoundTextView mConfirmBtnTv;

            @Override
            public void onBind(CustomDialog dialog, View v) {
                mTitleTv = (TextView) findViewById(R.id.title_tv);
                mCloseImg = v.findViewById(R.id.close_img);
                mOneTv = v.findViewById(R.id.one_tv);
                mTwoTv = v.findViewById(R.id.two_tv);
                mThreeTv = v.findViewById(R.id.three_tv);
                mFourTv = v.findViewById(R.id.four_tv);
                mFiveTv = v.findViewById(R.id.five_tv);
                mFiveTv.setVisibility(View.VISIBLE);
                mConfirmBtnTv = v.findViewById(R.id.confirm_btn_tv);

                mCloseImg.setOnClickListener(v1 -> dialog.doDismiss());
                mConfirmBtnTv.setOnClickListener(v1 -> dialog.doDismiss());

                mOneTv.setText("标题       " + workLogModel.getTitle());
                mTwoTv.setText("填写时间   " + workLogModel.getMemoDate());
                mThreeTv.setText("创建时间   " + workLogModel.getCreateTime());
                mFourTv.setText("创建人     " + workLogModel.getCreateBy());
                mFiveTv.setText("内容       " + workLogModel.getContent());

                // Highlight the dates when the log was filed on a different day than its memo date
                if (!TimeUtil.getYMD(workLogModel.getMemoDate()).equals(TimeUtil.getYMD(workLogModel.getCreateTime()))) {
                    mTwoTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_3071E9));
                    mThreeTv.setTextColor(ContextCompat.getColor(mContext, R.color.color_3071E9));
                }
            }
        }).show();
    }

    private void addWorkLog() {

        // The edit dialog passes back the entered date, title and content, plus itself. The save
        // request adds the group, the current team id from TeamIdManager and the fixed type. On
        // success the edit dialog closes and the list reloads. On failure only the error is shown,
        // so the dialog stays open with its input.
        DialogUtils.getEditDialog(mActivity, (date, title, content, dialog) -> RxHttp.postJson("/doctor/v1/memo/save")
                .add("title", title)
                .add("memoDate", date)
                .add("content", content)
                .add("groupId", mGroupId)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .add("type", type)
                .asResponse(Boolean.class).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss).to(RxLife.toMain(this)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Throwable {
                        dialog.doDismiss();
                        // Resetting before getData makes its callback see pageNum 2 and replace
                        // the list, so the reloaded first page is not appended after the old rows.
                        pageNum = 1;
                        getData();
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                }));


    }

    final void getData() {
        RxHttp.postJson("/doctor/v1/memo/list")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("groupId", mGroupId)
                .add("teamId", TeamIdManager.getInstance().getTeamId())
                .add("type", type)
                .asResponseList(WorkLogModel.class).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(TipDialog::dismiss).to(RxLife.toMain(this)).subscribe(list -> {
            // pageNum is raised before the check, so a value of 2 means page 1 has just arrived.
            // For example, the first call requests page 1 and gets 10 rows: pageNum becomes 2 and
            // the rows replace the data. The next load-more requests page 2 and gets 4 rows:
            // pageNum becomes 3 and those rows are appended.
            if (++pageNum == 2) {
                mAdapter.setNewInstance(list);
            } else {
                mAdapter.addData(list);
            }
            mAdapter.getLoadMoreModule().loadMoreComplete();
            // A page shorter than pageSize marks the end of paging. In the example, the 4-row page
            // ends it, while a full page of 10 keeps load-more available.
            if (list.size() < pageSize) {
                mAdapter.getLoadMoreModule().loadMoreEnd();
            }
        }, (OnError) errorInfo -> {
            errorInfo.show();
            // Puts the load-more module into its failed state. pageNum was not advanced, so a
            // retry asks for the same page.
            mAdapter.getLoadMoreModule().loadMoreFail();
        });
    }

    /**
     * Must run before onCreateViewLazy uses mRecycle and mLogBtn.
     */
    private void initView() {
        mLogBtn = findViewById(R.id.log_btn);
        mRecycle = findViewById(R.id.recycle);
    }
}
