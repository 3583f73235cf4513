/*
 * Composes a notice and sends it to the groups the doctor has selected. Callers pass the full
 * group list as a JSON intent extra. The activity parses it, shows only the entries marked
 * selected in a horizontal strip, and reopens SelectGroupNotificationActivity with the full list
 * whenever the strip or its empty placeholder is tapped. The selector's result comes back as a
 * SelectGroupEvent, which replaces the list and refilters the strip. Sending posts the ids of the
 * shown groups together with the typed content.
 */
package com.rallavan.xubiwatch.code.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.pridevex.base.utils.Toastor;
import com.rallavan.chat.util.JSONUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.code.doctor.even.SelectGroupEvent;
import com.rallavan.xubiwatch.code.doctor.workbench.SelectGroupNotificationActivity;
import com.rallavan.xubiwatch.code.doctor.workbench.adapter.SelectGroupNotification;
import com.rallavan.xubiwatch.code.doctor.workbench.model.SelectPatientGroupNotificationModel;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.utils.GsonUtil;

/**
 * 群通知
 */
public class GroupNotificationActivity extends BaseActivity {
    private EditText mNotificationEdit;
    private TextView mSubmit, mCancel;
    private RecyclerView mRecycle;
    /**
     * Holds only the selected groups, and submit reads its data as the recipient list.
     */
    private SelectGroupNotification imageAdapter = new SelectGroupNotification();
    public static final String ID_KEY = "id_key";
    public static final String TYPE_KEY = "type_key";
    /**
     * Sent unchanged as groupType with every notice.
     */
    private String mType = "2";
    /**
     * The full list, selected or not, parsed from the "data" extra and replaced on each
     * SelectGroupEvent. getSelectModel treats null as an empty list.
     */
    private List<SelectPatientGroupNotificationModel> selectPatientGroupNotificationModels;

    /**
     * The list travels as a JSON string under "data", which onCreated reads back with JSONUtil.
     */
    public static void toStartAct(Activity activity, ArrayList<SelectPatientGroupNotificationModel> item) {
        activity.startActivity(new Intent(activity, GroupNotificationActivity.class).putExtra("data", GsonUtil.toJson(item)));
    }

    /**
     * Wraps a single group in a list so that both entry points share one extra format.
     */
    public static void toStartAct(Activity activity, SelectPatientGroupNotificationModel model) {
        ArrayList<SelectPatientGroupNotificationModel> arrayList = new ArrayList<>();
        arrayList.add(model);
        toStartAct(activity, arrayList);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // Registered so that the selector's SelectGroupEvent reaches the event method below.
        registerEventBus();
        initTitleBar("群通知");
        initView();
        selectPatientGroupNotificationModels = JSONUtil.jsonToList(getIntent().getStringExtra("data"), SelectPatientGroupNotificationModel.class);
        mSubmit.setText("发送");
        mCancel.setOnClickListener(view -> finish());
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        mRecycle.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRecycle.setAdapter(imageAdapter);
        // Shown while no group is selected. Tapping it opens the selector, just as tapping any
        // selected item does.
        View emptyView = LayoutInflater.from(mActivity).inflate(R.layout.item_group_select_send_notification_layout,
                mRecycle, false);
        imageAdapter.setEmptyView(emptyView);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startSelectGroupNotificationActivity();
            }
        });

        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                startSelectGroupNotificationActivity();
            }
        });
        imageAdapter.setList(getSelectModel());
    }

    private void startSelectGroupNotificationActivity() {
        // Passes the full list, not just the selected entries, so the selector receives every
        // group together with its current selection state.
        startActivity(new Intent(mActivity, SelectGroupNotificationActivity.class).putExtra("data", GsonUtil.toJson(selectPatientGroupNotificationModels)));

    }

    /**
     * Filters by isSelect and keeps the original order. For example, three groups with only the
     * second selected yield a one-item list. A null list yields an empty list.
     */
    public List<SelectPatientGroupNotificationModel> getSelectModel() {
        List<SelectPatientGroupNotificationModel> selectPatientGroupNotificationModels1 = new ArrayList<>();
        if (this.selectPatientGroupNotificationModels != null) {
            for (SelectPatientGroupNotificationModel model : selectPatientGroupNotificationModels) {
                if (model.isSelect()) {
                    selectPatientGroupNotificationModels1.add(model);
                }
            }
        }
        return selectPatientGroupNotificationModels1;
    }

    private void submit() {
        // Recipients are taken from what the strip shows, which is the selected groups at the
        // moment of sending.
        List<SelectPatientGroupNotificationModel> item = imageAdapter.getData();
        ArrayList<Long> gIds = new ArrayList<>();
        ArrayList<String> groupIds = new ArrayList<>();
        for (SelectPatientGroupNotificationModel model : item) {
            // gIds and groupIds stay parallel, with one entry per selected group in strip order. A
            // gid that is not a decimal number throws NumberFormatException here, and nothing is
            // sent.
            gIds.add(Long.valueOf(model.getGid()));
            groupIds.add(model.getGroupId());
        }
        String content = mNotificationEdit.getText().toString();
        RxHttp.postJson("/doctor/v1/group/notice/save")
                .add("groupIds", groupIds)
                .add("groupType", mType)
                .add("gIds", gIds)
                .add("content", content)
                .asResponse(Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    WaitDialog.show(mActivity, "加载中...").setCancelable(true);
                })
                .doFinally(TipDialog::dismiss)
                .to(RxLife.toMain(this))
                .subscribe(aBoolean -> {
                    // On success a toast is shown and the screen closes. On error the message is
                    // shown and the screen stays open for editing.
                    new Toastor().showToast("发送成功！");
                    finish();
                }, (OnError) ErrorInfo::show);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(SelectGroupEvent event) {
        selectPatientGroupNotificationModels = event.getModels();
        imageAdapter.setList(getSelectModel());
    }

    private void initView() {
        mNotificationEdit = (EditText) findViewById(R.id.notification_edit);
        mSubmit = (TextView) findViewById(R.id.submit);
        mCancel = (TextView) findViewById(R.id.cancel);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
    }

    @Override
    protected int setLayout() {
        return R.layout.act_group_notification_layout;
    }
}
