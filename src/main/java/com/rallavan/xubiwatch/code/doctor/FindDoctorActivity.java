/*
 * Searches doctors by keyword as the user types and opens the custody application for the tapped
 * result. Each edit, or the keyboard's search key, calls search. search cancels any request still
 * running, then either clears the list for empty text or posts the keyword and shows the returned
 * page. A tapped row passes its doctor id and team id to CustodyActivity, which closes itself if
 * either is empty.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.pridevex.base.glide.GlideApp;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.model.DoctorInfoModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;

import rxhttp.wrapper.param.RxHttp;

/**
 * 找医生
 */
public class FindDoctorActivity extends BaseActivity {
    private EditText mEtSearch;
    private TextView mTvCancel;
    private RecyclerView mRecycle;
    private BaseQuickAdapter<DoctorInfoModel, BaseViewHolder> mAdapter;
    /**
     * Handle of the latest search request, kept so that a newer keystroke can cancel it before its
     * older results reach the list.
     */
    private Disposable mSearchDisposable;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("找医生");
        mEtSearch = findViewById(R.id.et_search);
        mTvCancel = findViewById(R.id.tv_cancel);
        mRecycle = findViewById(R.id.recycle);
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        // Clearing the text fires afterTextChanged, so search also empties the result list.
        mTvCancel.setOnClickListener(view -> {
            mEtSearch.getText().clear();
        });
        initAdapter();
        mRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Any exception from the cast or the list lookup is printed and the tap is
                // ignored.
                try {
                    DoctorInfoModel item = (DoctorInfoModel) adapter.getData().get(position);
                    String id = item.getId();
                    Intent custodyIntent = new Intent(FindDoctorActivity.this, CustodyActivity.class);
                    custodyIntent.putExtra("doctorId", id);
                    custodyIntent.putExtra("teamId", item.getTeamId());
                    startActivity(custodyIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change, so typing "abc" sends up to three requests, each one
                // cancelling the one before it.
                search();
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Consuming the search action stops the keyboard's default handling; every other
            // action falls through.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
    }

    private void initAdapter() {
        // Each row shows the doctor's name, team name and a circular avatar, with the default
        // avatar shown while the image loads.
        mAdapter = new BaseQuickAdapter<DoctorInfoModel, BaseViewHolder>(R.layout.item_find_doctor_layout) {
            @Override
            protected void convert(BaseViewHolder helper, DoctorInfoModel item) {
                helper.setText(R.id.name_tv, item.getName())
                        .setText(R.id.team_name, item.getTeamName());
                ImageView imgView = (ImageView) helper.getView(R.id.header_img);
                GlideApp.with(imgView)
                        .load(item.getImageUrl())
                        .circleCrop()
                        .placeholder(R.mipmap.ic_default_avatar)
                        .into(imgView);
            }
        };
    }

    private void search() {
        String search = mEtSearch.getText().toString();
        // Disposing first means a slow earlier reply can never overwrite the results for the
        // current text.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
        }
        // Empty text sends no request and shows an empty list.
        if (TextUtils.isEmpty(search)) {
            if (mAdapter != null) {
                mAdapter.setNewInstance(new ArrayList<>());
            }
            return;
        }
        // Only the first page, of up to 30 doctors, is requested; there is no further paging.
        mSearchDisposable = RxHttp.postJson("/doctor/v1/doctor/search")
                .add("keywords", search)
                .add("pageNum", "1")
                .add("pageSize", "30")
                .asResponseList(DoctorInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(doctorInfoModels -> {
                    if (mAdapter != null) {
                        mAdapter.setNewInstance(doctorInfoModels);
                    }
                }, (OnError) info -> {
                    info.show();
                });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_find_doctor_layout;
    }
}
