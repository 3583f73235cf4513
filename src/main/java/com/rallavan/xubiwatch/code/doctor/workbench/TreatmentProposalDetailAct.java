/*
 * Pages through a patient's memo records from the server and shows one record in a dialog when it
 * is tapped. onCreated reads title, adviseType and patientId from the intent, attaches the adapter
 * and the load-more listener, then fetches the first page. initData raises pageNum before each
 * request. It replaces the list for page 1, appends later pages, and lowers pageNum again on
 * failure so the next load-more retries the same page. The detail dialog shows the patient, date,
 * title and content and, when URLs exist, a horizontal strip of images that open full-size in
 * BigImageActivity.
 */
package com.rallavan.xubiwatch.code.doctor.workbench;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.chat.BigImageActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.FillInTheTreatmentProposalAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.ImageAdapter;
import com.rallavan.xubiwatch.code.doctor.workbench.model.FillInTheTreatmentProposalModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class TreatmentProposalDetailAct extends BaseActivity {

    private RecyclerView mRecycle;
    private String mTitle;
    private FillInTheTreatmentProposalAdapter mAdapter;
    /**
     * Starts at 0 and is raised before every request, so the first request asks for page 1.
     */
    private int pageNum = 0;
    /**
     * A page shorter than this marks the end. For example, 23 records arrive as 10, 10 and 3, and
     * the page of 3 triggers loadMoreEnd.
     */
    private final int pageSize = 10;
    private String mPatientId;
    /**
     * Fixed at 3 and sent unchanged with every page request.
     */
    private int type = 3;
    private String adviseType;

    @Override
    protected int setLayout() {
        return R.layout.act_treatment_proposal_detail_layout;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        mTitle = getIntent().getStringExtra("title");
        initTitleBar(mTitle);
        initView();

        mAdapter = new FillInTheTreatmentProposalAdapter(mTitle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(mAdapter);

        adviseType = getIntent().getStringExtra("adviseType");
        mPatientId = getIntent().getStringExtra("patientId");
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        // Each load-more trigger only calls initData, which advances pageNum itself.
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            initData();
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                FillInTheTreatmentProposalModel fillInTheTreatmentProposalModel = mAdapter.getData().get(position);
                showFillInTheTreatmentProposalDialog(fillInTheTreatmentProposalModel);
            }
        });

        initData();
    }

    /**
     * A new dialog binds its views each time it is shown. The close and confirm buttons both just
     * dismiss it, so nothing is saved.
     */
    private void showFillInTheTreatmentProposalDialog(FillInTheTreatmentProposalModel fillInTheTreatmentProposalModel) {
        CustomDialog.build(mActivity, R.layout.dialog_log_layout, new CustomDialog.OnBindView() {
            private TextView mTitleTv;
            private ImageView mCloseImg;
            private TextView mOneTv;
            private TextView mTwoTv;
            private TextView mThreeTv;
            private TextView mFourTv;
            // Shadows the activity's mRecycle, so images go into the dialog's own list, not the
            // memo list.
            private RecyclerView mRecycle;
            private RoundTextView mConfirmBtnTv;

            @Override
            public void onBind(CustomDialog dialog, View v) {
                mTitleTv = (TextView) v.findViewById(R.id.title_tv);
                mCloseImg = (ImageView) v.findViewById(R.id.close_img);
                mOneTv = (TextView) v.findViewById(R.id.one_tv);
                mTwoTv = (TextView) v.findViewById(R.id.two_tv);
                mThreeTv = (TextView) v.findViewById(R.id.three_tv);
                mFourTv = (TextView) v.findViewById(R.id.four_tv);
                mRecycle = (RecyclerView) v.findViewById(R.id.recycle);
                mConfirmBtnTv = (RoundTextView) v.findViewById(R.id.confirm_btn_tv);
                mCloseImg.setOnClickListener(v1 -> {
                    dialog.doDismiss();
                });
                mConfirmBtnTv.setOnClickListener(v12 -> {
                    dialog.doDismiss();
                });

                mTitleTv.setText(mTitle);
                mOneTv.setText("患者   " + fillInTheTreatmentProposalModel.getPatientName());
                mTwoTv.setText("时间   " + fillInTheTreatmentProposalModel.getMemoDate());
                mThreeTv.setText("简述   " + fillInTheTreatmentProposalModel.getTitle());
                mFourTv.setText("内容   " + fillInTheTreatmentProposalModel.getContent());
                // Without URLs this recycler gets no layout manager or adapter, so it shows
                // nothing.
                if(fillInTheTreatmentProposalModel.getUrls() != null && !fillInTheTreatmentProposalModel.getUrls().isEmpty()){
                    mRecycle.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
                    ImageAdapter adapter = new ImageAdapter();
                    mRecycle.setAdapter(adapter);
                    adapter.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                            // ImageAdapter items are the URL strings from getUrls, and the tapped
                            // one is handed to BigImageActivity under IMAGE_IMAGE_URL_KEY.
                            String item = (String) adapter.getData().get(position);
                            Intent intent = new Intent(mActivity, BigImageActivity.class);
                            intent.putExtra("IMAGE_IMAGE_URL_KEY", item);
                            startActivity(intent);
                        }
                    });
                    adapter.setList(fillInTheTreatmentProposalModel.getUrls());
                }
            }
        }).show();
    }

    private void initData() {
        pageNum++;
        RxHttp.postJson("/doctor/v1/memo/list")
                .add("pageNum", pageNum)
                .add("pageSize", pageSize)
                .add("patientId", mPatientId)
                .add("type", type)
                .add("adviseType", adviseType)
                .asResponseList(FillInTheTreatmentProposalModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // The non-cancellable wait dialog appears for every page, including load-more
                    // pages.
                    WaitDialog.show(mActivity, "获取中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    // Page 1 replaces the list so a first load shows only the returned rows, while
                    // later pages are appended after the existing ones.
                    if (pageNum == 1) {
                        mAdapter.setList(list);
                    } else {
                        mAdapter.addData(list);
                    }

                    // loadMoreComplete resets the loading state first. loadMoreEnd then overrides
                    // it when the page is short, so no further loads fire.
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    if(list.size() < pageSize){
                        //最后一页
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) info -> {
                    info.show();
                    // Undoing the increment keeps the page sequence intact. For example, if page 3
                    // fails, pageNum returns to 2, and the retry triggered after loadMoreFail
                    // raises it back to 3.
                    pageNum--;
                    mAdapter.getLoadMoreModule().loadMoreFail();
                });
    }

    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

}
