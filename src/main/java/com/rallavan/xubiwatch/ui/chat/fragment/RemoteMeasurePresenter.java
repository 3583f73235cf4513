package com.rallavan.xubiwatch.ui.chat.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BasePresenter;
import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;
import com.rallavan.xubiwatch.database.model.BodyFatModel;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.model.BloodPressureDataModel;
import com.rallavan.xubiwatch.model.HistoryDataModel;
import com.rallavan.xubiwatch.model.HistoryModel;
import com.rallavan.xubiwatch.model.SleepBlanketModel;
import com.rallavan.xubiwatch.model.WatchDataModel;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rxjava.rxlife.RxLife;

import java.util.List;

import rxhttp.wrapper.param.RxHttp;

/**
 * 远程测量【发起方】的数据展示: shows the measured user's latest readings for the chosen device type in
 * the rows ll1…ll9 (tvN1 the name, tvN2 the value) of the fragment's root view, and fetches them
 * from the server. The polling rhythm is the fragment's: after each fetch the presenter reports
 * back through IView, and the fragment schedules the next fetch.
 */
public class RemoteMeasurePresenter extends BasePresenter {

    @BindView(R.id.tv11)
    TextView tv11;
    @BindView(R.id.tv12)
    TextView tv12;
    @BindView(R.id.ll1)
    LinearLayout ll1;
    @BindView(R.id.tv21)
    TextView tv21;
    @BindView(R.id.tv22)
    TextView tv22;
    @BindView(R.id.ll2)
    LinearLayout ll2;
    @BindView(R.id.tv31)
    TextView tv31;
    @BindView(R.id.tv32)
    TextView tv32;
    @BindView(R.id.ll3)
    LinearLayout ll3;
    @BindView(R.id.tv41)
    TextView tv41;
    @BindView(R.id.tv42)
    TextView tv42;
    @BindView(R.id.ll4)
    LinearLayout ll4;
    @BindView(R.id.tv51)
    TextView tv51;
    @BindView(R.id.tv52)
    TextView tv52;
    @BindView(R.id.ll5)
    LinearLayout ll5;
    @BindView(R.id.tv61)
    TextView tv61;
    @BindView(R.id.tv62)
    TextView tv62;
    @BindView(R.id.ll6)
    LinearLayout ll6;
    @BindView(R.id.tv71)
    TextView tv71;
    @BindView(R.id.tv72)
    TextView tv72;
    @BindView(R.id.ll7)
    LinearLayout ll7;
    @BindView(R.id.tv81)
    TextView tv81;
    @BindView(R.id.tv82)
    TextView tv82;
    @BindView(R.id.ll8)
    LinearLayout ll8;
    @BindView(R.id.tv91)
    TextView tv91;
    @BindView(R.id.tv92)
    TextView tv92;
    @BindView(R.id.ll9)
    LinearLayout ll9;
    @BindView(R.id.iv_switch)
    ImageView ivSwitch;
    @BindView(R.id.tv_survey_record)
    TextView tvSurveyRecord;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_device_status)
    TextView mTvDeviceStatus;
    @BindView(R.id.ll_blood_pressure)
    ViewGroup llBloodPressure;
    @BindView(R.id.ambulatoryBloodPressureMeasurement)
    TextView tvAmbulatoryBloodPressureMeasurement;

    /**
     * Callbacks after a fetch; the fragment schedules the next fetch from them.
     */
    public interface IView {
        /**
         * isMeasuring is true while no new armband reading has come in since the last fetch.
         */
        void onArmband(boolean isMeasuring);

        void onBlood();

        void onBloodWatch();

        void onBodyFatError();

        void onSleepBlanket();

        void onWatch(String id);

        void onStopWatch();

        void onBloodOxygen();
    }

    private IView mView;
    private Unbinder mUnbinder;
    /**
     * Device type on screen, one of SelDevUpWind's codes: 1 armband, 2 blood pressure meter, 3
     * glucose meter, 4 scale, 5 sleep blanket, 6 oximeter, 7 watch, 13 blood pressure watch.
     */
    private String mDevType = "1";
    /**
     * Armband readings of the real-time session mArmbandRealId seen by the last fetch.
     */
    private String mArmbandRealId;
    private int mArmbandCount;

    /**
     * rootView must contain every view bound here (see RemoteMeasurePresenter_ViewBinding).
     */
    public RemoteMeasurePresenter(IView view, LifecycleOwner owner, ViewGroup rootView) {
        super(owner);
        mView = view;
        mUnbinder = ButterKnife.bind(this, rootView);
    }

    public String getDevType() {
        return mDevType;
    }

    /**
     * Shows the rows, icon and buttons of the given device type, with every value cleared. Types
     * 2 and 13 use the left/right arm buttons, the others the start/stop switch.
     */
    public void switchView(String type) {
        if (isDestroyed()) {
            return;
        }
        mDevType = type;
        mTvDeviceStatus.setText("");
        ivSwitch.setImageResource(R.mipmap.ic_start_test);
        boolean isBlood = TextUtils.equals(type, "2") || TextUtils.equals(type, "13");
        llBloodPressure.setVisibility(isBlood ? View.VISIBLE : View.GONE);
        rlSwitch.setVisibility(isBlood ? View.GONE : View.VISIBLE);
        // Ambulatory blood pressure is scheduled for the blood pressure meter only.
        tvAmbulatoryBloodPressureMeasurement.setVisibility(TextUtils.equals(type, "2") ? View.VISIBLE : View.GONE);
        switch (type) {
            case "1":
                ivIcon.setImageResource(R.mipmap.ic_arm_band);
                showRows("血压(mmHg)", "心率(次/分)", "体温(℃)", "血氧(%)");
                initViewArmband(null);
                break;
            case "2":
                ivIcon.setImageResource(R.mipmap.ic_blood_pressure_meter);
                showRows("左臂血压(mmHg)", "右臂血压(mmHg)", "心率(次/分)", "测量时间");
                initViewBlood(null);
                break;
            case "13":
                ivIcon.setImageResource(R.mipmap.ic_blood_pressure_meter);
                showRows("左手血压(mmHg)", "右手血压(mmHg)", "心率(次/分)", "测量时间");
                initViewBloodWatch(null);
                break;
            case "3":
                ivIcon.setImageResource(R.mipmap.ic_blood_sugar_meter);
                showRows("血糖(mmol/L)", "测量状态", "测量时间");
                initBloodSugar(null);
                break;
            case "4":
                ivIcon.setImageResource(R.mipmap.ic_body_fat_scale);
                showRows("体重(kg)", "BMI");
                initWeight(null);
                break;
            case "5":
                ivIcon.setImageResource(R.mipmap.ic_sleep_blanket);
                showRows("心率(次/分)", "呼吸(次/分)", "状态");
                initSleepBlanket(null);
                break;
            case "6":
                ivIcon.setImageResource(R.mipmap.ic_blood_oxygen);
                showRows("血氧(%)", "脉率(次/分)", "PI", "测量时间");
                initBloodOxygen(null);
                break;
            case "7":
                ivIcon.setImageResource(R.mipmap.ic_watch);
                showRows("血压(mmHg)", "心率(次/分)", "体温(℃)", "血氧(%)", "步数");
                initWatchData(null);
                break;
            default:
                showRows();
                break;
        }
    }

    // ---- values; a null model clears them ----

    public void initViewArmband(HistoryDataModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0/0", "0", "0", "0");
            return;
        }
        setValues(model.getSystolic() + "/" + model.getDiastolic(), String.valueOf(model.getHeartRate()),
                number(model.getTemperature()), String.valueOf(model.getBloodOxygen()));
    }

    public void initViewBlood(BloodPressureDataModel model) {
        showBloodPressure(model);
    }

    public void initViewBloodWatch(BloodPressureDataModel model) {
        showBloodPressure(model);
    }

    private void showBloodPressure(BloodPressureDataModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0/0", "0/0", "0", "");
            return;
        }
        setValues(model.getLeftSystolic() + "/" + model.getLeftDiastolic(),
                model.getRightSystolic() + "/" + model.getRightDiastolic(),
                model.getHeartRate(), TimeUtil.getChineseYMDHM(model.getCreateTime()));
    }

    public void initBloodSugar(BloodSugarCallBackDataModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0", "", "");
            return;
        }
        setValues(number(model.getGlucose()), glucoseState(model.getGlucoseState()),
                TimeUtil.getChineseYMDHM(model.getCreateTime()));
    }

    public void initWeight(BodyFatModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0", "0");
            return;
        }
        setValues(number(model.getWeight()), number(model.getBmi()));
    }

    public void initSleepBlanket(SleepBlanketModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0", "0", "");
            mTvDeviceStatus.setText("");
            return;
        }
        // Device state "3" is off bed, "4" on bed and "6" offline, as on the real-time screen.
        String state;
        switch (String.valueOf(model.getDeviceState())) {
            case "3":
                state = "离床";
                break;
            case "4":
                state = "在床";
                break;
            case "6":
                state = "离线";
                break;
            default:
                state = "";
                break;
        }
        setValues(model.getHeartRateStr(), model.getBreathRateStr(), state);
        mTvDeviceStatus.setText(state);
    }

    public void initBloodOxygen(HistoryDataModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0", "0", "0", "");
            return;
        }
        setValues(String.valueOf(model.getBloodOxygen()), String.valueOf(model.getHeartRate()),
                number(model.getPi()), TimeUtil.getChineseYMDHM(model.getCreateTime()));
    }

    public void initWatchData(WatchDataModel model) {
        if (isDestroyed()) {
            return;
        }
        if (model == null) {
            setValues("0/0", "0", "0", "0", "0");
            return;
        }
        setValues(model.getSystolic() + "/" + model.getDiastolic(), String.valueOf(model.getHeartRate()),
                number(model.getTemperature()), String.valueOf(model.getBloodOxygen()),
                String.valueOf(model.getPedometer()));
    }

    // ---- fetches; isHidden (the fragment's state when it asked) leaves the views alone on
    // success, the IView callbacks are made either way ----

    /**
     * The readings of one armband real-time session (realId, sent by the measured side). A fetch
     * with more readings than the last one shows the newest and reports "not measuring".
     */
    public void getData_Armband(int userId, String realId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        if (!TextUtils.equals(realId, mArmbandRealId)) {
            mArmbandRealId = realId;
            mArmbandCount = 0;
        }
        RxHttp.get("/app/real/listArmRealData")
                .add("deviceType", 1)
                .add("userId", userId)
                .add("realId", realId)
                .asResponse(HistoryModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(model -> {
                    List<HistoryDataModel> list = model.getArmbandData();
                    boolean isMeasuring = list.size() <= mArmbandCount;
                    mArmbandCount = list.size();
                    if (!isHidden && !list.isEmpty()) {
                        initViewArmband(list.get(list.size() - 1));
                    }
                    mView.onArmband(isMeasuring);
                }, (OnError) errorInfo -> {
                    mView.onArmband(false);
                });
    }

    /**
     * Latest blood pressure meter reading. A failed fetch is tried again through onBlood.
     */
    public void getData_Blood(int userId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/physical/getNewBPHome/" + userId)
                .asResponse(BloodPressureDataModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(this::initViewBlood, (OnError) errorInfo -> {
                    mView.onBlood();
                });
    }

    /**
     * Latest blood pressure watch reading. A failed fetch is tried again through onBloodWatch.
     */
    public void getData_Blood_Watch(int userId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/physical/getNewJYDHome/" + userId)
                .asResponse(BloodPressureDataModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(this::initViewBloodWatch, (OnError) errorInfo -> {
                    mView.onBloodWatch();
                });
    }

    /**
     * Latest scale reading. A failed fetch is tried again through onBodyFatError.
     */
    public void getData_bodyFat(int userId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/physical/getNewBF/" + userId)
                .asResponse(BodyFatModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(model -> {
                    if (!isHidden) {
                        initWeight(model);
                    }
                }, (OnError) errorInfo -> {
                    mView.onBodyFatError();
                });
    }

    /**
     * Sleep blanket state, fetched again through onSleepBlanket; a failed fetch clears the values.
     */
    public void getSleepBlanketData(int userId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/physical/getSleepBlanke/" + userId)
                .asResponse(SleepBlanketModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(model -> {
                    if (!isHidden) {
                        initSleepBlanket(model);
                    }
                    mView.onSleepBlanket();
                }, (OnError) errorInfo -> {
                    initSleepBlanket(null);
                    mView.onSleepBlanket();
                });
    }

    /**
     * Starts monitoring on the server for the watch with this MAC (sent by the measured side);
     * the results are then fetched through onWatch.
     */
    public void startWatch(String mac) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/watch/monitor/start/" + mac)
                .asResponse(String.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(obj -> {
                    mView.onWatch(mac);
                }, (OnError) errorInfo -> errorInfo.show());
    }

    /**
     * One monitoring result of the watch. A result marked loop ends the monitoring; otherwise, and
     * after a failure, the next result is fetched through onWatch.
     */
    public void getWatchData(String mac, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/watch/monitor/result/" + mac)
                .asResponse(WatchDataModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(item -> {
                    if (!isHidden) {
                        initWatchData(item);
                    }
                    if (item.isLoop()) {
                        mView.onStopWatch();
                    } else {
                        mView.onWatch(mac);
                    }
                }, (OnError) errorInfo -> {
                    errorInfo.show();
                    initWatchData(null);
                    mView.onWatch(mac);
                });
    }

    /**
     * Latest glucose reading; a failed fetch clears the values.
     */
    public void getBloodSugarData(int userId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        RxHttp.get("app/physical/getNewGlucose/" + userId)
                .asResponse(BloodSugarCallBackDataModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(model -> {
                    if (!isHidden) {
                        initBloodSugar(model);
                    }
                }, (OnError) errorInfo -> {
                    initBloodSugar(null);
                });
    }

    /**
     * Today's oximeter readings; the last one is shown. Fetched again through onBloodOxygen after
     * success and failure alike.
     */
    public void getBloodOxygenData(int userId, boolean isHidden) {
        if (isDestroyed()) {
            return;
        }
        String today = TimeUtil.getFormatedTime("yyyy-MM-dd", System.currentTimeMillis());
        RxHttp.postJson("/app/physical/listOximeter")
                .add("userId", userId)
                .add("startTime", today)
                .add("endTime", today)
                .asResponse(HistoryModel.class)
                .to(RxLife.toMain(mOwner))
                .subscribe(model -> {
                    List<HistoryDataModel> list = model.getOximeterData();
                    if (!isHidden && !list.isEmpty()) {
                        initBloodOxygen(list.get(list.size() - 1));
                    }
                    mView.onBloodOxygen();
                }, (OnError) errorInfo -> {
                    mView.onBloodOxygen();
                });
    }

    /**
     * Releases the views. Called by the fragment when its view goes and again at the owner's
     * ON_DESTROY; after the first call every method does nothing.
     */
    @Override
    public void onDestroy() {
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }

    private boolean isDestroyed() {
        return mUnbinder == null || mOwner == null;
    }

    // ---- rows ----

    private TextView[] names() {
        return new TextView[]{tv11, tv21, tv31, tv41, tv51, tv61, tv71, tv81, tv91};
    }

    private TextView[] values() {
        return new TextView[]{tv12, tv22, tv32, tv42, tv52, tv62, tv72, tv82, tv92};
    }

    private LinearLayout[] rows() {
        return new LinearLayout[]{ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9};
    }

    /**
     * Shows one row per name, in order, and hides the rest.
     */
    private void showRows(String... names) {
        TextView[] nameViews = names();
        LinearLayout[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            if (i < names.length) {
                nameViews[i].setText(names[i]);
                rows[i].setVisibility(View.VISIBLE);
            } else {
                rows[i].setVisibility(View.GONE);
            }
        }
    }

    private void setValues(String... values) {
        TextView[] valueViews = values();
        for (int i = 0; i < values.length && i < valueViews.length; i++) {
            valueViews[i].setText(values[i]);
        }
    }

    /**
     * Whole values without the decimal part: 36.0 gives "36", 36.5 stays "36.5".
     */
    private static String number(double value) {
        long whole = (long) value;
        return whole == value ? String.valueOf(whole) : String.valueOf(value);
    }

    private static String number(float value) {
        long whole = (long) value;
        return whole == value ? String.valueOf(whole) : String.valueOf(value);
    }

    /**
     * The glucose meter's state codes "1" to "6"; any other code is blank.
     */
    private static String glucoseState(String state) {
        switch (String.valueOf(state)) {
            case "1":
                return "空腹";
            case "2":
                return "餐后一小时";
            case "3":
                return "餐后两小时";
            case "4":
                return "餐后三小时";
            case "5":
                return "临时";
            case "6":
                return "睡前";
            default:
                return "";
        }
    }
}
