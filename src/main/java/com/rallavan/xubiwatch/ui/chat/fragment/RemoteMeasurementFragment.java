/*
 * Runs the initiating side of a remote measurement over IM chat. The user picks a device type and
 * taps a start control; the fragment sends a "remote_measurement" message to the chat peer and
 * handles the status messages that come back through a callback registered with
 * RemoteMeasurementDistribution. Once the peer reports a real device id, the fragment asks
 * RemoteMeasurePresenter to fetch that device's data. The presenter's IView callbacks then re-post
 * polling Runnables through HandlerUtil. The fields isMeasurement and bloodTag are shared by click
 * handling, incoming messages and send results, and they decide which actions are allowed.
 * Destroying the view sends a stop message and removes every polling Runnable. The fragment also
 * loads and saves a blood-pressure reminder setting over HTTP.
 */
package com.rallavan.xubiwatch.ui.chat.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.im.api.BasicCallback;

import com.pridevex.base.utils.HandlerUtil;
import com.pridevex.base.utils.Toastor;
import com.pridevex.base.widget.roundview.RoundLinearLayout;
import com.pridevex.base.widget.roundview.RoundViewDelegate;
import com.elvishew.xlog.XLog;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.code.chat.IRemoteMeasurement;
import com.rallavan.xubiwatch.code.chat.JMessageManager;
import com.rallavan.xubiwatch.common.RemoteMeasurement;
import com.rallavan.xubiwatch.common.RemoteMeasurementDistribution;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.chat.model.SettingMeasureNotificationStatus;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.ui.home.activity.RealTimeRecordListActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.datedialog.SelectDateDialog;
import com.kongzue.dialog.v3.CustomDialog;
import com.kongzue.dialog.v3.WaitDialog;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpJsonParam;

/**
 * 远程测量【发起方】
 */
public class RemoteMeasurementFragment extends BaseFragment implements RemoteMeasurePresenter.IView {

    @BindView(R.id.rlRootView)
    ViewGroup rlRootView;
    @BindView(R.id.tv_device_name)
    TextView mTvDeviceName;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.iv_switch)
    ImageView mIvSwitch;
    @BindView(R.id.rl_switch)
    ViewGroup mRlSwitch;

    @BindView(R.id.ll_left_bp)
    RoundLinearLayout llLeftBp;
    @BindView(R.id.tv_left_bp)
    TextView mTvLeftBp;
    @BindView(R.id.ll_right_bp)
    RoundLinearLayout llRightBp;
    @BindView(R.id.tv_right_bp)
    TextView mTvRightBp;

    /**
     * Armband polling task, created lazily by getRunnable so that every post and removal refers to
     * this one instance.
     */
    private Runnable mRunnable;
    private RemoteMeasurePresenter presenter;
    /**
     * Last type passed to measurement; it is sent as the message extra, and setSwitchState reads
     * it to pick which arm button to restyle.
     */
    private String mType;
    /**
     * Incoming-message handler, built on the first measurement call and registered globally;
     * onDestroyViewLazy clears it and unregisters it.
     */
    private IRemoteMeasurement mMeasurement;
    private BasicCallback mMessageListener;
    /**
     * Device id taken from the detail of a remote_conn_ble message; it picks the fetch branch and
     * feeds the armband polling task.
     */
    private String mRealId;
    /**
     * Polling tasks for the other device kinds, each null until its matching *Runnable() method
     * creates it.
     */
    private Runnable bodyFat;
    private Runnable sleepBlanket;
    private Runnable watch;
    private Runnable bloodOxygen;

    /**
     * Patient id from the ChatUserId argument, 0 when absent; used in every data query and record
     * screen.
     */
    private int userId;
    private String chatType = null;
    private String otherJidName = null;
    private boolean isMeasurement = false;//是否已经发送了远程测量
    private String startTime;//开始时间
    /**
     * Set to "11" while the left-arm button owns a measurement and "12" for the right one; empty
     * or null means neither, which unblocks both buttons.
     */
    private String bloodTag ="";

    /**
     * Reads the chat target from the arguments; with no bundle, chatType and otherJidName stay
     * null and userId stays 0. The screen starts on device type "1" with the switch drawn as off.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_remote_measurement);
        presenter = new RemoteMeasurePresenter(this, this, rlRootView);

        Bundle bundle = getArguments();
        if (null != bundle) {
            chatType = bundle.getString("ChatType", "");

            otherJidName = bundle.getString("otherJidName", "");
            userId = bundle.getInt("ChatUserId", 0);
        }
        mTvDeviceName.setText("臂环");
        setSwitchState(false);
        presenter.switchView("1");
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    /**
     * Sends a stop to the peer whether or not a measurement is running, then unregisters the
     * message handler so late peer messages no longer reach this fragment. All polling tasks are
     * removed before the presenter is destroyed.
     */
    @Override
    protected void onDestroyViewLazy() {
        RemoteMeasurement.sendMessage(chatType, otherJidName, "remote_close_mea", "停止测量", "", getChatMessageListener());
        mMeasurement = null;
        RemoteMeasurementDistribution.getInstance().setMeasurement(null);
        HandlerUtil.removeRunable(getRunnable());
        HandlerUtil.removeRunable(sleepBlanket);
        HandlerUtil.removeRunable(bloodOxygen);
        HandlerUtil.removeRunable(bodyFat);
        HandlerUtil.removeRunable(watch);
        presenter.onDestroy();
        super.onDestroyViewLazy();
    }




    /**
     * The start/stop icon and both arm buttons share one path, which needs an authenticated IM
     * session; the other targets only work while no remote measurement is active.
     */
    @OnClick({R.id.iv_switch, R.id.tv_device_name, R.id.iv_device_icon, R.id.ambulatoryBloodPressureMeasurement, R.id.tv_survey_record, R.id.ll_left_bp, R.id.ll_right_bp})
    public void onClick(View v) {
        if (R.id.iv_switch == v.getId() || R.id.ll_left_bp == v.getId() || R.id.ll_right_bp == v.getId()) {
            if (!JMessageManager.getInstance().isAuthenticated()) {
                new Toastor().showToast("当前IM不在线");
                return;
            }

            // By default the current device type is sent. The arm buttons override it: with type
            // "13", left gives "11114" and right gives "11115"; otherwise left gives "11" and
            // right gives "12".
            String dev = presenter.getDevType();
            if (R.id.ll_left_bp == v.getId()) {
                // Tapping the arm that already owns the measurement passes this check and reaches
                // measurement with isMeasurement true, so the tap stops it. Tapping the other arm
                // is refused.
                if(TextUtils.equals(bloodTag, "12")){
                    new Toastor().showToast("正在测量右臂,不能测量左臂");
                    return;
                }
                bloodTag = "11";
                dev = TextUtils.equals("13",presenter.getDevType())? "11114":"11";
            } else if (R.id.ll_right_bp == v.getId()) {
                if(TextUtils.equals(bloodTag, "11")){
                    new Toastor().showToast("正在测量左臂，不能测量右臂");
                    return;
                }
                bloodTag = "12";
                dev = TextUtils.equals("13",presenter.getDevType())? "11115":"12";
            }

            measurement(dev);

        } else if (R.id.tv_device_name == v.getId() || R.id.iv_device_icon == v.getId()) {
            if (isMeasurement) {
                new Toastor().showToast("正在远程测量");
                return;
            }
            showSwitchDev(v);
        } else if (R.id.ambulatoryBloodPressureMeasurement == v.getId()) {
            //血压测量设置
            if (isMeasurement) {
                new Toastor().showToast("正在远程测量");
                return;
            }
            showSettingBloodPressureTask();
        } else if (R.id.tv_survey_record == v.getId()) {
            if (isMeasurement) {
                new Toastor().showToast("正在远程测量");
                return;
            }
            // Opens the record screen for the current device type; a type with no case here opens
            // nothing.
            switch (presenter.getDevType()) {
                case "1":
                    RealTimeRecordListActivity.startActivity(mActivity, userId + "");
                    break;
                case "2":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", 2);
                    break;
                case "3":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", 3);
                    break;
                case "4":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", 4);
                    break;
                case "5":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", null, 5);
                    break;
                case "6":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", null, 6);
                    break;
                case "7":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", null, 7);
                    break;
                //手表血压
                case "13":
                    HistoryDataPressureStatActivity.startActivity(mActivity, userId + "", null, 13);
                    break;
            }
        }
    }

    //显示血压设置提醒对话框
    private void showSettingBloodPressureTask() {
        //判断是否有血压设置信息
        //获取血压设置信息
        RxHttp.get("/doctor/v1/device/notification/list?patientId=" + userId)
                .asResponse(SettingMeasureNotificationStatus.class)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(true))
                .doFinally(() -> WaitDialog.dismiss())
                .to(RxLife.toMain(this))
                .subscribe(this::showDialog, (OnError) this::handleNotificationListError);
    }

    //第一次没有设置提醒,服务器无法返回数据，也需要弹窗提醒
    public void handleNotificationListError(ErrorInfo errorInfo) throws Exception {
        // An error carrying code 200 is treated as "no reminder saved yet", so the dialog opens
        // empty in create mode; any other code only shows the error.
        if (errorInfo.getCode() == 200) {
            showDialog(null);
        } else {
            errorInfo.show();
        }
    }

    /**
     * With null data the dialog is in create mode and the start time is now. With server data it
     * prefills every field, relabels the submit button, and sends the record id so the server
     * updates that record.
     */
    private void showDialog(SettingMeasureNotificationStatus dataBeans) {
        CustomDialog.build(mActivity, R.layout.dialog_setting_measure_layout, new CustomDialog.OnBindView() {
            @Override
            public void onBind(CustomDialog dialog, View v) {
                View ibCancel = v.findViewById(R.id.cancel);
                ibCancel.setOnClickListener(view -> dialog.doDismiss());
                RadioGroup radiogroup = v.findViewById(R.id.radiogroup);
                RadioButton leftArm = v.findViewById(R.id.left_arm);
                RadioButton rightArm = v.findViewById(R.id.right_arm);
                TextView submit = v.findViewById(R.id.submit);
                TextView selectTimeTv = v.findViewById(R.id.select_time_tv);//开始时间
                EditText durationTv = v.findViewById(R.id.duration_tv);//持续时间
                EditText measurementPeriodEd = v.findViewById(R.id.measurement_period_edit);//测量周期
                SwitchCompat swLayout = v.findViewById(R.id.sw_layout);
                TextView tvSubmit = v.findViewById(R.id.submit);
                // Captured once when the dialog binds. The picker compares against this minute,
                // not against the time of picking.
                String formatedTime = TimeUtil.getFormatedTime("yyyy-MM-dd HH:mm", System.currentTimeMillis());
                // The field is shared state: submit reads it, so whichever came last wins among
                // the default, the server value and a picked value.
                startTime = formatedTime;
                selectTimeTv.setText(startTime);
                selectTimeTv.setOnClickListener(view -> {
                    SelectDateDialog selectDateDialog = new SelectDateDialog(mActivity, Gravity.BOTTOM, false, s -> {
                        long nowTime = TimeUtil.getStringtoLong(formatedTime, "yyyy-MM-dd HH:mm");
                        // The local variable shadows the field, which is why the assignment below
                        // qualifies the field with the outer class. If the dialog opened at 10:30,
                        // a pick of 10:29 is rejected and 10:30 is accepted, because the check is
                        // strictly less-than.
                        long startTime = TimeUtil.getStringtoLong(s, "yyyy-MM-dd HH:mm");
                        if(startTime < nowTime){
                            new Toastor().showToast("选择时间不能小于今天");
                            return;
                        }

                        RemoteMeasurementFragment.this.startTime = s;
                        selectTimeTv.setText(RemoteMeasurementFragment.this.startTime);
                    });
                    selectDateDialog.show();
                });
                if (dataBeans != null) {
                    int direction = dataBeans.getDirection();
                    // Any non-zero direction is shown as the right arm.
                    if (direction == 0) {//0=left 1=right
                        leftArm.setChecked(true);
                    } else {
                        rightArm.setChecked(true);
                    }

                    startTime = dataBeans.getStartTime();
                    selectTimeTv.setText(startTime);
                    // The switch only displays the stored state; the request built at submit
                    // always sends onOff as 1.
                    swLayout.setChecked(dataBeans.getOnOff() == 1 ? true : false);
                    measurementPeriodEd.setText(dataBeans.getPeriod());
                    durationTv.setText(dataBeans.getDuration());

                    tvSubmit.setText("修改");
                }
                tvSubmit.setOnClickListener((view) -> {
                    // Period and duration are sent as the raw text typed. Direction is 0 only when
                    // the left radio is checked, and 1 otherwise, including when neither is
                    // checked.
                    RxHttpJsonParam vJsonParam = RxHttp.postJson("/doctor/v1/device/notification/saveOrUpdate")
                            .add("startTime", startTime)
                            .add("type", 2)
                            .add("patientId", userId)
                            .add("onOff", 1)
                            .add("period", measurementPeriodEd.getText().toString())
                            .add("direction", radiogroup.getCheckedRadioButtonId() == R.id.left_arm ? 0 : 1)
                            .add("duration", durationTv.getText().toString());
                    if (dataBeans != null) {
                        vJsonParam.add("id", dataBeans.getId());
                    }
                    // On failure the dialog stays open and the error is shown.
                    vJsonParam.asResponse(Boolean.class)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(disposable -> WaitDialog.show(mActivity, "加载中...").setCancelable(true))
                            .doFinally(() -> WaitDialog.dismiss())
                            .to(RxLife.toMain(mActivity))
                            .subscribe(vo -> {
                                // Only a successful save closes the dialog.
                                new Toastor().showToast("设置成功");
                                dialog.doDismiss();
                            }, (OnError) errorInfo -> errorInfo.show());

                });
            }
        }).show();
    }


    /**
     * Toggles a remote measurement: when isMeasurement is false it starts one, and when true it
     * stops it. The type argument is kept in mType for the message and the button styling.
     */
    private void measurement(final String type) {
        mType = type;
        // The handler is built once and then reused. It reads fields when a message arrives, so it
        // always sees the current isMeasurement, mRealId and device type.
        if (mMeasurement == null) {
            mMeasurement = map -> {
                // Messages are dropped while the fragment is hidden; if it is also detached, the
                // handler unregisters itself.
                if (isHidden()) {
                    if (isDetached()) {
                        RemoteMeasurementDistribution.getInstance().setMeasurement(null);
                    }
                    return;
                }

                String contentType = map.get("contentType");
                String detail = map.get("detail");
                switch (contentType) {
                    case "remote_conn_ble":
                        // A connect report that arrives when no measurement is active is ignored,
                        // for example one that lands after a stop.
                        if (!isMeasurement) {
                            return;
                        }
                        //获取真实设备id
                        mRealId = detail;

                        // Acknowledges receipt of the real id to the peer before fetching
                        // anything.
                        RemoteMeasurement.sendMessage(chatType, otherJidName, "remote_rec_real_id", "收到ReadId", "", getChatMessageListener());
                        Log.d("remote_", "收到realId:" + mRealId);

                        // Branch order matters. The real id is checked first for the blood types,
                        // then the selected type for "3" and "5", then real id "4", then types "7"
                        // and "6"; anything else falls through to armband fetching. The blood,
                        // watch-blood and body-fat branches mark the measurement finished at once
                        // and leave follow-up polling to the presenter callbacks.
                        if (TextUtils.equals(mRealId, "2") || TextUtils.equals(mRealId, "11") || TextUtils.equals(mRealId, "12")) {
                            presenter.getData_Blood(userId, isHidden());
                            setSwitchState(false);
                            isMeasurement = false;
                        } else if (TextUtils.equals(mRealId, "13") || TextUtils.equals(mRealId, "11114") || TextUtils.equals(mRealId, "11115")) {
                            //手表血压
                            presenter.getData_Blood_Watch(userId, isHidden());
                            setSwitchState(false);
                            isMeasurement = false;
                        } else if (TextUtils.equals(presenter.getDevType(), "3")) {
                            presenter.getBloodSugarData(userId, isHidden());
                        } else if (TextUtils.equals(presenter.getDevType(), "5")) {
                            presenter.getSleepBlanketData(userId, isHidden());
                        } else if (TextUtils.equals(mRealId, "4")) {
                            presenter.getData_bodyFat(userId, isHidden());
                            setSwitchState(false);
                            isMeasurement = false;
                        } else if (TextUtils.equals(presenter.getDevType(), "7")) {
                            presenter.startWatch(mRealId);
                        } else if (TextUtils.equals(presenter.getDevType(), "6")) {
                            // Creates the blood-oxygen task if needed, drops any pending copy and
                            // runs it once now; later runs are scheduled by onBloodOxygen.
                            bloodOxygenRunnable();
                            HandlerUtil.removeRunable(bloodOxygen);
                            bloodOxygen.run();
                        } else {
                            presenter.getData_Armband(userId, mRealId, isHidden());
                        }
                        WaitDialog.dismiss();
                        break;
                    // Shows the peer's connection status text as received.
                    case "remote_ble_state":
                        //连接状态
                        mTvDeviceStatus.setText(detail);
                        break;
                    case "remote_no_open_ble":
                    case "remote_close_rem":
                    case "remote_no_device":
                    case "remote_no_ble":
                    case "remote_conn_ble_error":
                    case "remote_busy":
                    case "remote_data_no":
                    case "remote_data_error":
                        // Terminal outcomes: show the mapped text, reset the switch, and stop
                        // armband, blood-oxygen and watch polling. Codes that getMessage does not
                        // map, such as remote_data_error, show detail as received.
                        new Toastor().showToast(getMessage(contentType, detail));
                        WaitDialog.dismiss();
                        setSwitchState(false);
                        isMeasurement = false;
                        HandlerUtil.removeRunable(getRunnable());
                        HandlerUtil.removeRunable(bloodOxygen);
                        HandlerUtil.removeRunable(watch);
                        break;
                    // Any other message code only closes the wait dialog.
                    default:
                        WaitDialog.dismiss();
                        break;
                }
            };
            RemoteMeasurementDistribution.getInstance().setMeasurement(mMeasurement);
        }

        // Any pending armband poll is cancelled before either starting or stopping.
        HandlerUtil.removeRunable(getRunnable());
        if (!isMeasurement) {
            // Clears the presenter's view for the selected type by passing null data. The switch
            // reads presenter.getDevType(), not mType.
            switch (presenter.getDevType()) {
                case "1":
                    presenter.initViewArmband(null);
                    break;
                case "2":
                case "11":
                case "12":
                    presenter.initViewBlood(null);
                    break;
                //手表血压
                case "13":
                case "11114":
                case "11115":
                    presenter.initViewBloodWatch(null);
                    break;
                case "3":
                    presenter.initBloodSugar(null);
                    break;
                case "4":
                    presenter.initWeight(null);
                    break;
                case "5":
                    presenter.initSleepBlanket(null);
                    break;
                case "6":
                    presenter.initBloodOxygen(null);
                    break;
                case "7":
                    presenter.initWatchData(null);
                    break;
                default:
                    break;
            }

            //不发消息过去,直接开始采集
            if (TextUtils.equals(presenter.getDevType(), "5")) {
                sleepBlanketRunnable();
                HandlerUtil.removeRunable(sleepBlanket);
                HandlerUtil.runOnUiThread(sleepBlanket);

                isMeasurement = true;
                setSwitchState(true);
                return;
            }

            WaitDialog.show(mActivity, "远程测量连接中...").setCancelable(true);
            String sp_nick_name = UserDataSPUtil.getInstance().getString("SP_NICK_NAME");
            String sp_mobile = UserDataSPUtil.getInstance().getString("SP_MOBILE");
            // The message text is the stored nickname, or a fixed prompt when no nickname is
            // stored.
            String from = TextUtils.isEmpty(sp_nick_name) ? sp_mobile : sp_nick_name;
            RemoteMeasurement.sendMessage(chatType, otherJidName, "remote_measurement",
                    TextUtils.isEmpty(sp_nick_name) ? "发起远程测量" : from, mType, new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    // The measurement becomes active only after the start message is sent. On
                    // failure bloodTag is cleared so either arm can be tapped again.
                    if (responseCode == 0) {
                        isMeasurement = true;
                        setSwitchState(true);
                    } else {
                        new Toastor().showToast("用户未在线");
                        bloodTag = null;
                        isMeasurement = false;
                        WaitDialog.dismiss();
                    }
                }
            });
        } else {
            // bloodTag is saved and cleared before the stop request, and restored if the stop
            // message fails to send.
            final String measuringTag = bloodTag;
            bloodTag = null;
            // Types "5" and "7" stop locally without messaging the peer.
            if (TextUtils.equals(presenter.getDevType(), "5")) {
                HandlerUtil.removeRunable(sleepBlanket);
                isMeasurement = false;
                setSwitchState(false);
                return;
            }
            if (TextUtils.equals(presenter.getDevType(), "7")) {
                HandlerUtil.removeRunable(watch);
                isMeasurement = false;
                setSwitchState(false);
                return;
            }
            // Blood-oxygen polling stops immediately, before the peer acknowledges the stop.
            if(TextUtils.equals(presenter.getDevType(), "6")){
                HandlerUtil.removeRunable(bloodOxygen);
            }
            RemoteMeasurement.sendMessage(chatType, otherJidName, "remote_close_mea", "停止测量", "", new BasicCallback() {
                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    // State is cleared only once the stop message is sent. On failure
                    // isMeasurement stays true, so the next tap tries to stop again.
                    if (responseCode == 0) {
                        isMeasurement = false;
                        setSwitchState(false);
                    } else {
                        new Toastor().showToast("停止远程测量失败");
                        bloodTag = measuringTag;
                    }
                }
            });
        }
    }

    /**
     * For types "2" and "13" this restyles one arm button: left when mType is "11" or "11114",
     * otherwise right, which includes startup when mType is still null. Other types only swap the
     * start/end icon. Switching off an arm button also clears bloodTag.
     */
    private void setSwitchState(boolean on) {
        if (TextUtils.equals(presenter.getDevType(), "2") || TextUtils.equals(presenter.getDevType(), "13")) {
            RoundViewDelegate delegate = llRightBp.getDelegate();
            TextView mTextView = mTvRightBp;
            if (TextUtils.equals(mType, "11") || TextUtils.equals(mType, "11114")) {
                delegate = llLeftBp.getDelegate();
                mTextView = mTvLeftBp;
            }
            if (on) {
                delegate.setBackgroundColor(-2084572);
                delegate.setBackgroundPressColor(-5096163);
                mTextView.setText("停止测量");
            } else {
                delegate.setBackgroundColor(-10305207);
                delegate.setBackgroundPressColor(-11293897);
                if (TextUtils.equals(mType, "11") || TextUtils.equals(mType, "11114")) {
                    mTextView.setText("左臂测量");
                    bloodTag = null;
                } else {
                    mTextView.setText("右臂测量");
                    bloodTag = null;
                }
            }
        } else {
            if (on) {
                mIvSwitch.setImageResource(R.mipmap.ic_end_test);
            } else {
                mIvSwitch.setImageResource(R.mipmap.ic_start_test);
            }
        }
    }

    /**
     * Maps known status codes to fixed text; a code with no case returns the second argument
     * unchanged.
     */
    private String getMessage(String msg, String message) {
        switch (msg) {
            case "remote_no_open_ble":
                message = "对方设备没有打开蓝牙";
                break;
            case "remote_close_rem":
                message = "采集完成";
                break;
            case "remote_no_device":
                message = "对方没有绑定设备";
                break;
            case "remote_no_ble":
                message = "对方设备没有蓝牙功能";
                break;
            case "remote_conn_ble_error":
                message = "对方连接蓝牙失败";
                break;
            case "remote_busy":
                message = "对方正在远程测量";
                break;
            case "remote_conn_ble":
                message = "连接成功，开始测量";
                break;
            case "remote_data_no":
                message = "数据采集失败";
                break;
        }

        return message;
    }

    /**
     * 消息发送结果监听器
     */
    private BasicCallback getChatMessageListener() {
        // One listener shared by all fire-and-forget sends. It only reports failures, logging them
        // and closing the wait dialog; success is silent.
        if (mMessageListener == null) {
            mMessageListener = new BasicCallback() {

                @Override
                public void gotResult(int responseCode, String responseMessage) {
                    if (responseCode != 0) {
                        new Toastor().showToast("发起端-发送失败");
                        XLog.d(responseCode + "发起端-发送失败" + responseMessage);
                        WaitDialog.dismiss();
                    }
                }
            };
        }
        return mMessageListener;
    }

    /**
     * Cached so every post and removal in this class refers to the same Runnable; it reads mRealId
     * at run time, so each poll uses the latest id.
     */
    private Runnable getRunnable() {
        if (mRunnable == null) {
            mRunnable = () -> {
                presenter.getData_Armband(userId, mRealId, isHidden());
            };
        }

        return mRunnable;
    }

    private void bodyRunnable() {
        if (bodyFat == null) {
            bodyFat = () -> presenter.getData_bodyFat(userId, isHidden());
        }
    }

    private void sleepBlanketRunnable() {
        if (sleepBlanket == null) {
            sleepBlanket = () -> presenter.getSleepBlanketData(userId, isHidden());
        }
    }

    /**
     * The id is captured only when the task is first created; later calls with a different id keep
     * the first one.
     */
    private void watchRunnable(String id) {
        if (watch == null) {
            watch = () -> presenter.getWatchData(id, isHidden());
        }
    }

    private void bloodOxygenRunnable() {
        if (bloodOxygen == null) {
            bloodOxygen = () -> presenter.getBloodOxygenData(userId, isHidden());
        }
    }


    /**
     * Changing the device updates the label and the presenter type only; mType and bloodTag are
     * left as they are.
     */
    private void showSwitchDev(View v) {
        SelDevUpWind selDevUpWind = new SelDevUpWind(mActivity);
        selDevUpWind.setOnItemClickListener((text, type) -> {
            mTvDeviceName.setText(text);
            presenter.switchView(type);
        });
        selDevUpWind.showAsDropDown(v);
    }

    /**
     * 血压
     */
    @Override
    public void onBlood() {
        // Each call schedules one fetch 1 s later, and only while visible with type "2"; the
        // presenter calling back again is what keeps the loop going.
        if (isHidden()) {
            return;
        }
        if (!TextUtils.equals(presenter.getDevType(), "2")) {
            return;
        }
        HandlerUtil.runOnUiThreadDelay(() -> presenter.getData_Blood(userId, isHidden()), 1000);
    }

    /**
     * 手表血压
     */
    @Override
    public void onBloodWatch() {
        // Same 1 s polling loop as onBlood, limited to type "13".
        if (isHidden()) {
            return;
        }

        if (!TextUtils.equals(presenter.getDevType(), "13")) {
            return;
        }
        HandlerUtil.runOnUiThreadDelay(() -> presenter.getData_Blood_Watch(userId, isHidden()), 1000);
    }

    @Override
    public void onArmband(boolean isMeasuring) {
        // Replaces any pending armband poll: the next fetch comes after 1 s while the device
        // reports measuring, and after 10 s otherwise.
        HandlerUtil.removeRunable(getRunnable());
        if (!isMeasuring) {
            HandlerUtil.runOnUiThreadDelay(getRunnable(), 10 * 1000);
        } else {
            HandlerUtil.runOnUiThreadDelay(getRunnable(), 1000);
        }
    }

    /**
     * 体脂称数据异常
     */
    @Override
    public void onBodyFatError() {
        // Retries the body-fat fetch 1 s later, replacing any pending retry.
        bodyRunnable();
        HandlerUtil.removeRunable(bodyFat);
        HandlerUtil.runOnUiThreadDelay(bodyFat, 1000);
    }

    @Override
    public void onSleepBlanket() {
        // Reschedules sleep-blanket polling every 2 s until measurement removes it.
        sleepBlanketRunnable();
        HandlerUtil.removeRunable(sleepBlanket);
        HandlerUtil.runOnUiThreadDelay(sleepBlanket, 2000);
    }

    @Override
    public void onWatch(String id) {
        // Watch data is polled every 60100 ms, that is, 60.1 s.
        watchRunnable(id);
        HandlerUtil.removeRunable(watch);
        HandlerUtil.runOnUiThreadDelay(watch, 60100);
    }

    @Override
    public void onStopWatch() {
        // The presenter ending the watch session also resets the switch and isMeasurement.
        HandlerUtil.removeRunable(watch);
        isMeasurement = false;
        setSwitchState(false);

    }

    @Override
    public void onBloodOxygen() {
        // Reschedules blood-oxygen polling every 1.1 s; the stop paths remove it.
        bloodOxygenRunnable();
        HandlerUtil.removeRunable(bloodOxygen);
        HandlerUtil.runOnUiThreadDelay(bloodOxygen, 1100);
    }
}
