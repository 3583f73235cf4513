/*
 * Shows one bound device's details and lets the user configure or unbind it, in two variants
 * chosen by `type`. onCreated restores `type` and the DeviceModel from saved state or from the
 * launching Intent. initView then fetches either the blanket record or the watch list over RxHttp,
 * and setSleepBlanketInfo or setWatchInfo fills the shared header views. For the watch,
 * watcherSoSAdapter holds the SOS contacts: the add, edit and delete dialogs change its data in
 * place, and setSOSContact sends the whole list and then refetches. Unbinding posts to the
 * variant's endpoint, reloads the local device table from the server and finishes the screen.
 */
package com.rallavan.xubiwatch.ui.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.pridevex.base.utils.BtnClickUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundTextView;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseActivity;
import com.rallavan.xubiwatch.database.AppDataBase;
import com.rallavan.xubiwatch.database.model.DeviceModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.InternetDeviceInfoModel;
import com.rallavan.xubiwatch.model.WatchInfoModel;
import com.rallavan.xubiwatch.ui.device.adapter.DurationTimeAdapter;
import com.rallavan.xubiwatch.ui.device.adapter.InternetWatcherSoSAdapter;
import com.rallavan.xubiwatch.ui.device.model.WatcherSOSModel;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.widget.NoScrollListView;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * Detail screen for one bound device; `type` picks the variant (TYPE_SLEEP_BLANKET or TYPE_WATCH) and `mDeviceModel`
 * supplies the MAC/IMEI and id sent with every request.
 */
public class InternetDeviceInfoActivity extends BaseActivity {
    @BindView(R.id.line)
    View mLine;
    @BindView(R.id.tv_device_no)
    TextView mTvDeviceNo;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_device_no_small)
    TextView mTvDeviceNoSmall;
    @BindView(R.id.tv_bind_user)
    TextView mTvBindUser;
    @BindView(R.id.tv_bind_time)
    TextView mTvBindTime;
    @BindView(R.id.sl_device)
    ShadowLayout mSlDevice;
    /**
     * Compared against the AddInternetDeviceActivity constants to pick the variant. It is saved in
     * onSaveInstanceState so a recreated screen keeps the same variant.
     */
    private int type;
    /**
     * getMac() is sent as the device number or IMEI in requests, and getId() as the watch unbind
     * id. getParcelable yields null when EXTRA_MODEL is missing from the Intent.
     */
    private DeviceModel mDeviceModel;
    /**
     * Shared by the add/edit and delete contact dialogs. setSOSContact dismisses whichever dialog
     * was built last when the save succeeds.
     */
    private CustomDialog setSosDialog;
    /**
     * Interval picker, dismissed by setWatchTime once the server accepts a value.
     */
    private CustomDialog setTimerDialog;
    /**
     * Shows the interval as a number followed by 分钟. selectTimeDialog strips that suffix to parse
     * the current choice, so both places must keep the same format.
     */
    private TextView mSelectTimeTv;
    private RecyclerView sosRecycle;
    private LinearLayout mWatcherSettingLayout;
    /**
     * Its data list is the only source setSOSContact sends, and the dialogs edit that list in
     * place. It is only created for the watch variant, so it is null for the blanket.
     */
    InternetWatcherSoSAdapter watcherSoSAdapter;

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // A recreated activity reads the values it stored in onSaveInstanceState instead of the
        // Intent.
        if (savedInstanceState != null) {
            type = savedInstanceState.getInt("EXTRA_TYPE");
            mDeviceModel = savedInstanceState.getParcelable("EXTRA_MODEL");
        } else {
            Intent intent = getIntent();
            // Without EXTRA_TYPE no variant can be chosen, so the screen shows an error and closes
            // before initView runs.
            if (intent == null || !intent.hasExtra("EXTRA_TYPE")) {
                new Toastor().showToast("页面信息错误");
                finish();
                return;
            }
            type = intent.getExtras().getInt("EXTRA_TYPE");
            mDeviceModel = intent.getExtras().getParcelable("EXTRA_MODEL");
        }
        initView();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_internet_device_info;
    }

    private void initView() {
        // TYPE_SLEEP_BLANKET: 睡眠毯, TYPE_WATCH: 智能手表
        initTitleBar(type == AddInternetDeviceActivity.TYPE_SLEEP_BLANKET ? "睡眠毯" : "智能手表");
        // Watch views and listeners are wired only in the watch branch. The blanket branch just
        // fetches, so those fields stay null for it.
        if (type == AddInternetDeviceActivity.TYPE_SLEEP_BLANKET) {
            getSleepBlanketInfo();
        } else if (type == AddInternetDeviceActivity.TYPE_WATCH) {
            watcherSoSAdapter = new InternetWatcherSoSAdapter();
            watcherSoSAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    WatcherSOSModel model = watcherSoSAdapter.getData().get(position);
                    showSOSContactDialog(model, position);
                }
            });
            watcherSoSAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    WatcherSOSModel model = watcherSoSAdapter.getData().get(position);
                    //删除紧急联系人
                    showDelSOStDialog(model, position);
                    // Returning true consumes the long press so the item click does not also fire.
                    return true;
                }
            });
            sosRecycle = findViewById(R.id.sosRecycle);
            sosRecycle.setLayoutManager(new LinearLayoutManager(this));
            sosRecycle.setAdapter(watcherSoSAdapter);

            mWatcherSettingLayout = findViewById(R.id.watcher_setting_layout);

            mSelectTimeTv = findViewById(R.id.tv_duration_time);
            findViewById(R.id.ll_select_time).setOnClickListener(v -> selectTimeDialog());


            findViewById(R.id.add_contact).setOnClickListener(v -> {

                // Caps the list at three contacts. Editing an existing contact goes through the
                // item click and is not checked against this limit.
                if (watcherSoSAdapter.getData().size() >= 3) {
                    new Toastor().showToast("最多只能添加三位紧急联系人！");
                } else {
                    //添加紧急联系人
                    showSOSContactDialog(null, -1);
                }

            });
            // Runs after the adapter and views exist, because setWatchInfo writes into them.
            getWatchInfo();
        }
    }

    /**
     * 删除紧急联系人号码
     */
    private void showDelSOStDialog(WatcherSOSModel model, int index) {
        // Read-only confirmation showing the contact. Confirming removes it from the adapter data
        // and pushes the whole list to the server.
        setSosDialog = CustomDialog.build(mActivity, R.layout.dialog_watcher_sos_del_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.close_img).setOnClickListener(v1 -> dialog.doDismiss());
                TextView nameEdit = v.findViewById(R.id.name_edit);
                TextView mobileEdit = v.findViewById(R.id.mobile_edit);
                if (model != null) {
                    nameEdit.setText(model.getName());
                    mobileEdit.setText(model.getMobileNo());
                }


                v.findViewById(R.id.confirm_btn_tv).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        List<WatcherSOSModel> sosModelList = watcherSoSAdapter.getData();
                        // Guards against an index that no longer exists or no longer holds this
                        // contact, e.g. after a refresh or an earlier press removed it.
                        if (sosModelList.size() > index && sosModelList.get(index) == model) {
                            sosModelList.remove(index);
                        }
                        watcherSoSAdapter.setList(sosModelList);
                        // Sends the list even when nothing was removed, so a stale dialog still
                        // ends in a refetch.
                        setSOSContact();

                    }
                });


            }
        });
        setSosDialog.show();
    }


    /**
     * Works in add mode (null model, index -1) or edit mode (an existing contact and its position
     * in the adapter).
     */
    private void showSOSContactDialog(WatcherSOSModel model, int index) {
        setSosDialog = CustomDialog.build(mActivity, R.layout.dialog_watcher_sos_contact_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                v.findViewById(R.id.close_img).setOnClickListener(v1 -> dialog.doDismiss());
                EditText nameEdit = v.findViewById(R.id.name_edit);
                EditText mobileEdit = v.findViewById(R.id.mobile_edit);
                if (model != null) {
                    nameEdit.setText(model.getName());
                    mobileEdit.setText(model.getMobileNo());
                }


                v.findViewById(R.id.confirm_btn_tv).setOnClickListener(new View.OnClickListener() {
                    // Remembers the entry this dialog inserted, so a second confirm in add mode
                    // replaces it instead of adding another.
                    private WatcherSOSModel added;

                    @Override
                    public void onClick(View v) {
                        List<WatcherSOSModel> sosModelList = watcherSoSAdapter.getData();
                        // In edit mode the old entry is removed first. If a field is then left
                        // empty, nothing is inserted again, so clearing a field deletes the
                        // contact.
                        if (index != -1 && sosModelList.size() > index) {
                            sosModelList.remove(index);
                        }
                        // A repeated add replaces the entry inserted by the previous press.
                        if (index == -1 && added != null && !sosModelList.isEmpty() && sosModelList.get(0) == added) {
                            sosModelList.remove(0);
                        }
                        WatcherSOSModel modelSos = new WatcherSOSModel();
                        modelSos.setMobileNo(mobileEdit.getText().toString());
                        modelSos.setName(nameEdit.getText().toString());
                        // Both name and number must be non-empty for an entry to be added. The
                        // list is sent either way.
                        if (!TextUtils.isEmpty(modelSos.getMobileNo()) && !TextUtils.isEmpty(modelSos.getName())) {
                            // New contacts go to the top. An edited contact returns to its old
                            // slot: editing position 2 of three removes it, then inserts the new
                            // entry back at 2.
                            sosModelList.add(index == -1 ? 0 : index, modelSos);
                            added = modelSos;
                        }


                        watcherSoSAdapter.setList(sosModelList);
                        setSOSContact();

                    }
                });

            }
        });
        setSosDialog.show();
    }

    /**
     * 设置紧急联系人
     */
    final void setSOSContact() {
        // Replaces the watch's SOS list on the server with the adapter's current data, keyed by
        // the device's MAC as IMEI. The wait dialog blocks input while the request runs. On
        // success the contact dialog closes and getWatchInfo reloads, so the screen shows what the
        // server stored. On failure the dialog stays open and the local list keeps the edit.
        RxHttp.putJson("/app/watch/sos")
                .add("imei", mDeviceModel.getMac())
                .add("sosList", watcherSoSAdapter.getData())
                .asResponse(String.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "设置中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    setSosDialog.doDismiss();
                    getWatchInfo();
                }, (OnError) info -> {
                    info.show();
                });
    }

    private void getSleepBlanketInfo() {
        // Fetches the blanket record with the device number in the URL path. The wait dialog
        // appears on subscribe and is removed whether the call succeeds or fails.
        RxHttp.get("/app/sleepblanket/getDeviceMain/" + mDeviceModel.getMac())
                .asResponse(InternetDeviceInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(model -> setSleepBlanketInfo(model),
                        (OnError) info -> {
                            info.show();
                        });
    }

    private void getWatchInfo() {
        // The request carries no IMEI, so the entry of page 1 whose IMEI matches this device is shown.
        RxHttp.postJson("/app/watch/list")
                .add("pageNum", 1)
                .add("pageSize", 10)
                .asResponseList(WatchInfoModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "获取中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    WatchInfoModel match = null;
                    if (list != null) {
                        for (WatchInfoModel item : list) {
                            if (TextUtils.equals(item.getImei(), mDeviceModel.getMac())) {
                                match = item;
                                break;
                            }
                        }
                    }
                    if (match != null) {
                        setWatchInfo(match);
                    } else {
                        // With no IMEI match on page 1, the header is left unfilled and a retry
                        // message is shown.
                        new Toastor().showToast("获取信息失败，请重试");
                    }
                }, (OnError) info -> {
                    info.show();
                });
    }


    /**
     * 选择上传时长
     */
    private void selectTimeDialog() {
        // Bottom-aligned, full-width picker of upload intervals.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTimerDialog = CustomDialog.build(mActivity, R.layout.dialog_arm_band_duration_time, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                NoScrollListView listView = v.findViewById(R.id.list_view);
                DurationTimeAdapter adapter = new DurationTimeAdapter(mActivity);
                // Turns the label back into minutes to preselect a row: "30分钟" becomes 30, and an
                // empty label gives 0. Any other text reaches parseInt, which throws on
                // non-numeric input.
                String tempTime = mSelectTimeTv.getText().toString().replace("分钟", "");
                adapter.setDuration(TextUtils.isEmpty(tempTime) ? 0 : Integer.parseInt(tempTime));
                listView.setAdapter(adapter);
                listView.setOnItemClickListener((parent, view, position, id) -> {
                    // Ignores a quick second tap, so one choice sends one request.
                    if (BtnClickUtil.isFastDoubleClick(view.getId())) {
                        return;
                    }
                    setWatchTime(adapter.getData().get(position));
                });
            }
        });
        setTimerDialog.setAlign(BaseDialog.ALIGN.BOTTOM)
                .setCustomLayoutParams(params)
                .show();
    }

    /**
     * 设置时长
     */
    private void setWatchTime(Integer item) {
        // Posts the chosen interval in minutes. The label changes only after success, so choosing
        // 30 shows "30分钟", and getWatchInfo then reloads the server's value.
        RxHttp.postJson("/app/watch/healthInterval")
                .add("imei", mDeviceModel.getMac())
                .add("interval", item)
                .asResponse(String.class)
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "设置中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> {
                    mSelectTimeTv.setText(item + "分钟");
                    setTimerDialog.doDismiss();
                    getWatchInfo();
                }, (OnError) info -> {
                    info.show();
                });
    }

    /**
     * Fills the shared header in the theme colors for the blanket.
     */
    private void setSleepBlanketInfo(InternetDeviceInfoModel model) {
        mSlDevice.setVisibility(View.VISIBLE);
        mLine.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.color_theme));
        mTvDeviceNo.setTextColor(ContextCompat.getColor(mActivity, R.color.color_theme));
        mTvDeviceNoSmall.setTextColor(0xFF95B6DC);
        mTvDeviceNo.setText(model.getDeviceNo());
        mTvDeviceNoSmall.setText(model.getDeviceNo());
        // A network state of "0" shows as online; any other value shows as offline.
        mTvStatus.setText(model.getNetworkState().equals("0") ? "设备在线" : "设备离线");
        mTvBindUser.setText("绑定用户：" + model.getUserName());
        mTvBindTime.setText("绑定时间：" + TimeUtil.getYMDHM(model.getBindTime()));
        // 改变数据库状态
        DeviceModel databaseModel = AppDataBase.getInstance().deviceDao().queryByType(5);
        if (databaseModel != null) {
            databaseModel.setStatus(model.getNetworkState().equals("0") ? 100 : 1);
            AppDataBase.getInstance().deviceDao().insert(databaseModel);
        }

    }

    /**
     * Fills the shared header in the watch's own colors and shows the settings section. It also
     * loads the server's SOS list and interval into the adapter and the label.
     */
    private void setWatchInfo(WatchInfoModel model) {
        mSlDevice.setVisibility(View.VISIBLE);
        mLine.setBackgroundColor(0xFF08B2B8);
        mTvDeviceNo.setTextColor(0xFF08B2B8);
        mTvDeviceNoSmall.setTextColor(0xFFC2E7E9);
        mTvDeviceNo.setText(model.getImei());
        mTvDeviceNoSmall.setText(model.getImei());
        findViewById(R.id.watcher_setting_layout).setVisibility(View.VISIBLE);
        // The watch record carries no online state, so the status text is cleared.
        mTvStatus.setText("");
        mWatcherSettingLayout.setVisibility(View.VISIBLE);
        mTvBindUser.setText("绑定用户：" + model.getNickName());
        mTvBindTime.setText("绑定时间：" + TimeUtil.getYMDHM(model.getCreateTime()));
        watcherSoSAdapter.setList(model.getSos());
        mSelectTimeTv.setText(model.getInterval() + "分钟");
    }

    /**
     * Unbinds the blanket by its device number. On success, getBleDevice refreshes local data and
     * closes the screen.
     */
    private void unBindSleepBlanket() {
        RxHttp.postJson("/app/sleepblanket/unbindDevice")
                .add("deviceNo", mDeviceModel.getMac())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "解绑中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> getBleDevice(),
                        (OnError) info -> {
                            info.show();
                        });
    }

    /**
     * Unbinds the watch by the DeviceModel's id, not by its IMEI.
     */
    private void unBindWatch() {
        RxHttp.postJson("/app/watch/unbinding")
                .add("id", mDeviceModel.getId())
                .asResponse(String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "解绑中...").setCancelable(false))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(s -> getBleDevice(),
                        (OnError) info -> {
                            info.show();
                        });
    }

    /**
     * Replaces the whole local device table with the server's list, which drops the unbound
     * device, then shows a toast and closes. If this call fails, the unbind has already gone
     * through, but the screen stays open and the local table is unchanged.
     */
    private void getBleDevice() {
        RxHttp.get("/app/bluetooth/findBluetoothList")
                .asResponseList(DeviceModel.class)
                .to(RxLife.toMain(this))
                .subscribe(list -> {
                    AppDataBase.getInstance().deviceDao().deleteAll();
                    AppDataBase.getInstance().deviceDao().insert(list);
                    new Toastor().showToast("解绑成功");
                    finish();
                }, (OnError) info -> {
                    info.show();
                });
    }

    /**
     * Asks for confirmation before unbinding. Only the confirm button starts the request that
     * matches `type`.
     */
    private void unBindTipDialog() {
        CustomDialog.build(mActivity, R.layout.dialog_msg_tip_cancel_sure, (dialog, v) -> {
            TextView mTvTitle = v.findViewById(R.id.tv_title);
            TextView mTvContent = v.findViewById(R.id.tv_content);
            RoundTextView mTvCancel = v.findViewById(R.id.tv_cancel);
            RoundTextView mTvSure = v.findViewById(R.id.tv_sure);
            mTvTitle.setText("温馨提示");
            mTvContent.setText("是否解除绑定？");
            mTvCancel.setOnClickListener(view -> {
                dialog.doDismiss();
            });
            mTvSure.setOnClickListener(view -> {
                dialog.doDismiss();
                if (type == AddInternetDeviceActivity.TYPE_SLEEP_BLANKET) {
                    unBindSleepBlanket();
                } else if (type == AddInternetDeviceActivity.TYPE_WATCH) {
                    unBindWatch();
                }
            });
        }).setAlign(BaseDialog.ALIGN.DEFAULT)
                .show();
    }

    @OnClick({R.id.tv_un_bind})
    public void onViewClicked(View view) {
        // Drops a tap that comes too soon after the last one, so only one confirmation dialog
        // opens.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_un_bind:
                unBindTipDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys match the ones onCreated reads on recreation.
        outState.putInt("EXTRA_TYPE", type);
        outState.putParcelable("EXTRA_MODEL", mDeviceModel);
        super.onSaveInstanceState(outState);
    }

    /**
     * `type` should be TYPE_SLEEP_BLANKET or TYPE_WATCH; other values open a screen with no data.
     */
    public static void startActivity(Context context, int type, DeviceModel model) {
        // onCreated reads exactly these extras.
        Intent intent = new Intent(context, InternetDeviceInfoActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_MODEL", model);
        context.startActivity(intent);
    }
}
