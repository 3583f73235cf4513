/*
 * Shows the user's latest weight and BMI on a home card. Weight goes into the views named
 * mTvBloodPressure* and BMI into those named mTvHeartRate*. The fragment subscribes to the event
 * bus when its view is created and unsubscribes in onDestroy. It requests app/physical/getNewBF/
 * with the stored SP_ID on each lazy start and on each BodyFatEvent while not hidden. Success
 * writes each value and its flag text and color, and an error blanks the four texts.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.model.BodyFatModel;
import com.rallavan.xubiwatch.event.BodyFatEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rxjava.rxlife.RxLife;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class BodyFatFragment extends BaseFragment {
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_blood_pressure_value)
    TextView mTvBloodPressureValue;
    @BindView(R.id.tv_blood_pressure_num)
    TextView mTvBloodPressureNum;
    @BindView(R.id.tv_heart_rate_value)
    TextView mTvHeartRateValue;
    @BindView(R.id.tv_heart_rate_num)
    TextView mTvHeartRateNum;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_body_fat);
        // Unlike the start/stop pairing of the other cards, this stays registered for the whole
        // fragment lifetime, which is why onEvent checks isHidden.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        unregisterEventBus();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BodyFatEvent event) {
        // A hidden card skips the request, and the next lazy start fetches anyway.
        if (!isHidden()) {
            getData();
        }
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        getData();
    }

    private void getData() {
        RxHttp
                .get("app/physical/getNewBF/"+ UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(BodyFatModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .to(RxLife.toMain(this))
                .subscribe(model -> {
                    // The binding nulls these fields on unbind, so a response arriving after that
                    // returns here. The binding sets and clears all four views together, so
                    // checking two covers the rest.
                    if (mTvBloodPressureNum == null || mTvBloodPressureValue == null) return;
                    // A whole weight drops its decimal, as in 70.0 → "70" while 70.5 stays "70.5".
                    int intValue = (int) model.getWeight();
                    if (intValue == model.getWeight()) {
                        mTvBloodPressureNum.setText(String.valueOf(intValue));
                    } else {
                        mTvBloodPressureNum.setText(String.valueOf(model.getWeight()));
                    }
                    mTvBloodPressureValue.setText(AlarmComm.getSignsFlag(model.getWeightFlag()));
                    // Flag "0" picks the first color, and any other flag picks the second.
                    mTvBloodPressureValue.setTextColor(model.getWeightFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

                    // intValue is reused so BMI follows the same whole-versus-fractional rule.
                    intValue = (int) model.getBmi();
                    if (intValue == model.getBmi()) {
                        mTvHeartRateNum.setText(String.valueOf(intValue));
                    } else {
                        mTvHeartRateNum.setText(String.valueOf(model.getBmi()));
                    }
                    mTvHeartRateValue.setText(AlarmComm.getSignsFlag(model.getBmiFlag()));
                    mTvHeartRateValue.setTextColor(model.getBmiFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

                }, (OnError) (ErrorInfo info) -> {
                    // Errors clear the texts only while the views are still bound.
                    if (mTvBloodPressureNum != null && mTvBloodPressureValue != null) {
                        mTvBloodPressureNum.setText("");
                        mTvBloodPressureValue.setText("");
                        mTvHeartRateNum.setText("");
                        mTvHeartRateValue.setText("");
                    }
                });
    }
}
