/*
 * Lists patient applications with status 0 (waiting for review), ten per request. Reloads are
 * started by the adapter's load-more callback, by a positive socket pending count, and by
 * PatientRefreshEvent types 2 and 3. Each request captures its own page number, so responses from
 * superseded requests are dropped and a failed request gives back its page. Tapping a row
 * serializes that application to JSON and passes it to ApprovePatientActivity under the
 * "patientInfo" extra.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.doctor.adapter.PendingPatientListAdapter;
import com.rallavan.xubiwatch.code.doctor.even.PatientRefreshEvent;
import com.rallavan.xubiwatch.code.doctor.model.PendingPatientModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.http.socket.SocketMessageManager;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class PendingPatientListFragment extends BaseFragment {

    private RecyclerView mRecycle;
    private TextView mNameTv;
    private LinearLayout mBtnLl;
    /**
     * Starts at 0 because initData increments before each request, so the first request sends 1.
     * The counter is rolled back when a request fails.
     */
    private int pageNum = 0;
    /**
     * Sent with every request; the end-of-list check compares against the same value of 10.
     */
    private int pageSize = 10;
    private PendingPatientListAdapter mAdapter;

    public PendingPatientListFragment() {
        mAdapter = new PendingPatientListAdapter();
    }


    @Override
    public void onCreateViewLazy(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
        setContentView(R.layout.fragment_patient_layout);
        initView();
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity));
        mNameTv.setText("待审核");
        // The layout is shared with the patient list; its create-group button is hidden on this
        // screen.
        mBtnLl.setVisibility(View.GONE);
        initData();
        mRecycle.setAdapter(mAdapter);
        mAdapter.getLoadMoreModule().checkDisableLoadMoreIfNotFullPage();
        mAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // LiveData delivers its current value once this fragment becomes active, so a count that
        // is already positive triggers one more page-1 load besides the initial one. Setting
        // pageNum to 0 makes the next request page 1, which replaces the list.
        SocketMessageManager.getInstance().pendingReviewMessage.observe(this, integer -> {
            if (integer > 0) {
                pageNum = 0;
                initData();
            }
        });
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view,  int position) {
                try {
                    PendingPatientModel pendingPatientModel = mAdapter.getData().get(position);
                    Gson gson = new Gson();
                    // The whole model is passed as a JSON string; any exception while reading or
                    // serializing the row is only printed, and no screen opens.
                    String name = gson.toJson(pendingPatientModel);
                    Intent intent = new Intent(mActivity, ApprovePatientActivity.class);
                    intent.putExtra("patientInfo", name);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }


    private void initData() {
        // Pre-increment: with pageNum at 0 this sends page 1, and pageNum itself becomes 1.
        final int page = ++pageNum;
        RxHttp.postJson("/doctor/v1/patient/apply/list")
                .add("status",0)
                .add("pageNum", page)
                .add("pageSize", pageSize)
                .asResponseList(PendingPatientModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(patientModelList -> {
                    // Drops superseded responses. For example, a page-2 request is in flight when
                    // a refresh sets pageNum to 0 and then to 1; the page-2 reply sees 2 != 1 and
                    // is ignored.
                    if (page != pageNum) {
                        return;
                    }
                    if (page == 1) {
                        // Page 1 replaces all rows, so a refresh never leaves older entries
                        // behind.
                        mAdapter.setList(patientModelList);
                    } else {
                        mAdapter.addData(patientModelList);
                    }
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                    // A page with fewer than 10 rows ends load-more; exactly 10 leaves it enabled
                    // for another request.
                    if (patientModelList.size() < 10) {
                        mAdapter.getLoadMoreModule().loadMoreEnd();
                    }
                }, (OnError) errorInfo -> {
                    // Gives the page back only if no newer request has started. For example, page
                    // 3 fails while pageNum is 3, so it drops to 2 and the next load-more asks for
                    // page 3 again.
                    if (page == pageNum) {
                        pageNum--;
                    }
                    errorInfo.show();
                    mAdapter.getLoadMoreModule().loadMoreFail();
                });
    }
    private void initView() {
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mNameTv = (TextView) findViewById(R.id.name_tv);
        mBtnLl = (LinearLayout) findViewById(R.id.btn_ll);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mainRefresh(PatientRefreshEvent event) {
        // Types 2 and 3 reload this list from page 1; type 1 only affects the patient list.
        if (event.type == 2 || event.type == 3) {
            pageNum = 0;
            initData();
        }
    }
}
