/*
 * Shows the user's reminders as a paged list with pull-to-refresh and load-more. Pages of pageSize
 * items are fetched and appended to mModels, and initView builds the adapter on first use or
 * refills it from mModels afterwards. Row buttons delete a reminder, open it for editing, or flip
 * its on/off status on the server. A refresh, or an UploadDataEvent from elsewhere, resets to page
 * 1 and reloads. The EventBus registration made in onCreated is released in onDestroy.
 */
package com.rallavan.xubiwatch.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.commonadapter.RecyclerAdapter;
import com.pridevex.base.widget.commonadapter.viewholders.RecyclerViewHolder;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.common.ChatComm;
import com.rallavan.xubiwatch.event.UploadDataEvent;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.RemindModel;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class MyReminderActivity extends BaseActivity {

    @BindView(R.id.srl_alarm)
    SmartRefreshLayout mSrlAlarm;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.rtv_btn)
    RoundTextView mRtvBtn;

    /**
     * 1-based page last requested. Load-more increments it before fetching, and getData steps it
     * back when that page turns out empty or fails.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Accumulates the rows from every page loaded since the last reset.
     */
    private List<RemindModel> mModels;
    private RecyclerAdapter<RemindModel> mAdapter;

    public static void toActivity(Context context) {
        context.startActivity(new Intent(context, MyReminderActivity.class));
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_my_reminder;
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        initTitleBar("我的提醒");

        // Needed for onEvent below to receive UploadDataEvent.
        EventBus.getDefault().register(this);

        // Load-more pre-increments, so from page 1 it requests page 2.
        mSrlAlarm.setOnLoadMoreListener(refreshLayout ->
                getData(++pageNum)).setOnRefreshListener(refreshLayout -> {
            // Refresh drops all loaded rows and turns auto load-more back on, since a short final
            // page may have turned it off.
            pageNum = 1;
            mModels.clear();
            mSrlAlarm.setEnableAutoLoadMore(true);
            getData(pageNum);
        });
        mSrlAlarm.setEnableRefresh(true);
        mSrlAlarm.setEnableAutoLoadMore(true);
        mSrlAlarm.setEnableLoadMore(true);
        // Must exist before getData below, because its success handler appends here and the
        // refresh paths clear it.
        mModels = new ArrayList<>(pageSize);

        getData(pageNum);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadDataEvent event) {
        // Same reset as pull-to-refresh: page 1, empty list, auto load-more on, then reload.
        pageNum = 1;
        mModels.clear();
        mSrlAlarm.setEnableAutoLoadMore(true);
        getData(pageNum);
    }

    @OnClick(R.id.rtv_btn)
    public void onViewClicked() {
        startActivity(new Intent(mActivity, AddReminderActivity.class));
    }

    /**
     * On the first call it creates the adapter over mModels with one shared click listener. Later
     * calls clear the adapter and add mModels to it again.
     */
    private void initView() {
        if (mAdapter == null) {
            View.OnClickListener listener = v -> {
                RemindModel model;
                try {
                    // Every clickable view in a row gets its RemindModel as its tag in onBindData.
                    // The catch skips the click if the tag is something else.
                    model = (RemindModel) v.getTag();
                } catch (Exception e) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.ll_del:
                        deleteRemind(model);
                        break;

                    case R.id.ll_edit:
                        // The model is posted as a sticky event so the edit screen can still
                        // receive it after it starts and registers.
                        startActivity(new Intent(mActivity, AddReminderActivity.class));
                        EventBus.getDefault().postSticky(model);
                        break;

                    case R.id.iv_healthy_report:
                        switchRemind(model);
                        break;
                }
            };
            mAdapter = new RecyclerAdapter<RemindModel>(R.layout.layout_item_reminder,
                    mModels) {

                @Override
                protected void onBindData(RecyclerViewHolder holder, int position, RemindModel model) {
                    // All three row views share one listener and carry the row's model as a tag,
                    // so the listener can find the row without a position.
                    holder.setText(R.id.tv_healthy_report, model.getContent());
                    holder.setText(R.id.tv_time, model.getRemindTime());
                    View delView = holder.findViewById(R.id.ll_del);
                    delView.setTag(model);
                    delView.setOnClickListener(listener);
                    delView = holder.findViewById(R.id.ll_edit);
                    delView.setTag(model);
                    delView.setOnClickListener(listener);
                    delView = holder.findViewById(R.id.iv_healthy_report);
                    ((ImageView) delView).setImageResource(ChatComm.isAgree(model.getStatus()) ?
                            R.mipmap.switch_open : R.mipmap.switch_off);
                    delView.setTag(model);
                    delView.setOnClickListener(listener);
                }
            };
            // Set up once along with the adapter.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.VERTICAL,
                    false));
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.clear();
            mAdapter.addItems(mModels);
        }
    }

    private void getData(int page) {
        RxHttp.get("/app/remind/remindList")
                .add("pageNum", page)
                .add("pageSize", pageSize)
                .asResponseList(RemindModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    // Appends rather than replaces, so each page adds to the rows already loaded.
                    mModels.addAll(list);
                    initView();
                    // A page shorter than pageSize is taken as the end, so auto load-more is
                    // switched off. For example, with pageSize 10, a page 3 that returns 0 items
                    // also moves pageNum back to 2.
                    if (list.size() < pageSize) {
                        mSrlAlarm.setEnableAutoLoadMore(false);
                        if (list.isEmpty() && pageNum > 1) {
                            pageNum--;
                        }
                    }
                    // Both are called whichever gesture started the request, so neither spinner is
                    // left running.
                    mSrlAlarm.finishRefresh();
                    mSrlAlarm.finishLoadMore();
                }, (OnError) info -> {
                    info.show();
                    // Rolls back the increment from a failed load-more, so the next load-more asks
                    // for the same page again. For example, if page 3 fails, pageNum goes back to
                    // 2.
                    if (page > 1 && page == pageNum) {
                        pageNum--;
                    }
                    mSrlAlarm.finishRefresh();
                    mSrlAlarm.finishLoadMore();
                });
    }

    /**
     * 删除提醒
     */
    private void deleteRemind(RemindModel model) {
        RxHttp.postJson("/app/remind/delete")
                .add("id", model.getId())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "删除中...")
                        .setCancelable(false))
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    new Toastor().showToast("删除成功");
                    // Removed from both the adapter and mModels, so a later initView refill does
                    // not bring the row back.
                    mAdapter.remove(model);
                    mModels.remove(model);
                    WaitDialog.dismiss();
                }, (OnError) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }

    /**
     * 开关提醒
     */
    private void switchRemind(RemindModel model) {
        // "0" becomes "1", and any other status, including null, becomes "0". The other fields are
        // sent unchanged along with the new status.
        String status = TextUtils.equals(model.getStatus(), "0") ? "1" : "0";
        RxHttp.postJson("/app/remind/update")
                .add("content", model.getContent())
                .add("id", model.getId())
                .add("remindInterval", model.getRemindInterval())
                .add("remindMode", model.getRemindMode())
                .add("remindRange", model.getRemindRange())
                .add("remindTime", model.getRemindTime())
                .add("status", status)
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "提交中...")
                        .setCancelable(false))
                .to(RxLife.toMain(this))
                .subscribe(result -> {
                    new Toastor().showToast(TextUtils.equals(status, "0") ? "关闭成功" : "开启成功");
                    // The model's status is set only after the server accepts the change, so the
                    // switch icon on a failed request keeps the old state.
                    model.setStatus(status);
                    // Finds the row to redraw by matching id. If no row matches, index stays 0 and
                    // the first row is the one refreshed.
                    int index = 0;
                    int size = mModels.size();
                    for (int i = 0; i < size; i++) {
                        if (mModels.get(i).getId() == model.getId()) {
                            index = i;
                            break;
                        }
                    }
                    mAdapter.notifyItemChanged(index);
                    WaitDialog.dismiss();
                }, (OnError) info -> {
                    info.show();
                    WaitDialog.dismiss();
                });
    }
}
