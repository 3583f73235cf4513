/*
 * Searches doctors by name and invites a chosen one to join. A search runs on open, after every
 * edit of the search field and on the keyboard's search action. Each search posts the field's text
 * as a form field, and its reply replaces the list only if the field still holds that same text.
 * Tapping a row with status 2 or 3 asks for confirmation and then posts the doctor's id to the
 * invite endpoint. The Boolean reply picks a success or failure toast. Any other status only shows
 * a toast.
 */
package com.rallavan.xubiwatch.code.doctor.team;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridevex.base.utils.Toastor;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.adapter.InviteADoctorToJoinAdapter;
import com.rallavan.xubiwatch.code.doctor.model.InviteADoctorToJoinDoctorModel;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;

public class InviteADoctorToJoinActivity extends BaseActivity {
    private ShadowLayout mSlSearch;
    private ImageView mIvSearch;
    private EditText mEtSearch;
    private TextView mTvCancel;
    private RecyclerView mRecycle;
    /**
     * Created at construction, so the adapter exists before onCreated sets it on the list.
     */
    private InviteADoctorToJoinAdapter mAdapter = new InviteADoctorToJoinAdapter();



    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("邀请医生加入");
        initView();
        // Clearing the text fires afterTextChanged, so cancel also re-runs the search with an
        // empty name.
        mTvCancel.setOnClickListener(v -> mEtSearch.setText(""));
        mRecycle.setLayoutManager(new LinearLayoutManager(this));
        mRecycle.setAdapter(mAdapter);
        // The first search uses the field's current text, which is empty on a fresh open.
        search();
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Sends a request on every edit. Only a reply for the text still in the field
                // replaces the list.
                search();
            }
        });
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // The search action repeats the query for the current text, and returning true marks
            // it handled.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The cast assumes every element in the adapter's data is an
            // InviteADoctorToJoinDoctorModel.
            InviteADoctorToJoinDoctorModel model= (InviteADoctorToJoinDoctorModel) adapter.getData().get(position);
            if (model.getStatus()==3||model.getStatus()==2){
                showSelectJoinDialog(model);
            }else {
                new Toastor().showToast("对方正在处理！请稍后再试");
            }
        });
    }

    private void showSelectJoinDialog(InviteADoctorToJoinDoctorModel model) {
        MessageDialog.build(mActivity)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setTitle(null)
                .setMessage("是否邀请"+model.getDoctorName())
                .setOkButton("确定")
                .setCancelButton("取消")
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // The id comes from the model captured when the row was tapped, not from the
                    // current list.
                    invite(model.getDoctorId());
                    return false;
                })
                .show();
    }

    private void invite(String doctorId) {
        RxHttp.postJson("/doctor/client/teamApply/invite")
                .add("doctorId",doctorId)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity,"邀请中...")
                            .setCancelable(false);
                })
                .doFinally(() -> {
                    TipDialog.dismiss();
                })
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    // The reply is unboxed here: true gives the success toast and false gives the
                    // failure toast.
                    if (aBoolean){
                        new Toastor().showToast("邀请成功");
                    }else {
                        new Toastor().showToast("邀请失败");
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    /**
     * No wait dialog is shown here, so typing is not blocked while searches are in flight.
     */
    private void search() {
        String name=mEtSearch.getText().toString();
        // Sent as a form field, unlike the other requests in these screens, which send JSON bodies
        // or query parameters.
        RxHttp.postForm("/doctor/client/teamApply/search")
                .add("name",name)
                .asResponseList(InviteADoctorToJoinDoctorModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    // Suppose the user types "a" then "ab" quickly. If the reply for "a" arrives
                    // while the field reads "ab", the check fails and that stale list is dropped.
                    if (mAdapter!=null && name.equals(mEtSearch.getText().toString())){
                        mAdapter.setNewInstance(list);
                    }
                }, (OnError) error -> {
                    error.show();
                });
    }

    private void initView() {
        mSlSearch = (ShadowLayout) findViewById(R.id.sl_search);
        mIvSearch = (ImageView) findViewById(R.id.iv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

    @Override
    protected int setLayout() {
        return R.layout.invite_a_doctor_to_join_layout;
    }
}
