/*
 * Shows the user's latest uric acid result on a home card. When the fragment starts, it registers
 * for HomeRefreshEvent and requests app/physical/getNewUricAcid/ with the stored SP_ID. The
 * response is read as a BloodSugarCallBackDataModel through its uric acid value and flag. Success
 * fills the number, ring, flag text, time and state label through updateData, and any error blanks
 * them through resetValue. A tap on the card opens the history screen with this card's code.
 */
package com.rallavan.xubiwatch.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridevex.base.utils.BtnClickUtil;
import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.baseclass.BaseFragment;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.database.model.BloodSugarCallBackDataModel;
import com.rallavan.xubiwatch.event.HomeRefreshEvent;
import com.rallavan.xubiwatch.http.ErrorInfo;
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rallavan.xubiwatch.widget.progressbar.MagicProgressCircle;
import com.lihang.ShadowLayout;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

public class BloodUaFragment extends BaseFragment {
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_blood_ua_value)
    TextView mTvBloodUaValue;
    @BindView(R.id.progress_bar)
    MagicProgressCircle mProgressBar;
    @BindView(R.id.tv_blood_ua_num)
    TextView mTvBloodUaNum;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_test_status)
    TextView mTvTestStatus;
    @BindView(R.id.sl_blood_ua)
    ShadowLayout mSlBloodUa;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_blood_ua);
    }

    /**
     * Requests the uric acid endpoint and delivers on the main thread through RxLife.toMain, bound
     * to this fragment's lifecycle.
     */
    private void getBloodSugarData() {
//        app/physical/getNewUricAcid/{id}

        RxHttp
                .get("app/physical/getNewUricAcid/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(BloodSugarCallBackDataModel.class)
                .to(RxLife.toMain(BloodUaFragment.this))
                .subscribe(bloodSugarCallBackDataModel -> {
                    updateData(bloodSugarCallBackDataModel);
                }, (OnError) (ErrorInfo error) -> {
                    resetValue();
                });
    }

    private void updateData(BloodSugarCallBackDataModel bloodSugarCallBackDataModel) {
        // Skips view work when the response lands after the host activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) return;

        // A whole value drops its decimal, as in 420.0 → "420" while 356.5 stays "356.5". A whole
        // 0 blanks the text and empties the ring, and any nonzero value fills the ring completely.
        int bloodSugarIntValue = (int) bloodSugarCallBackDataModel.getUaResult();
        if (bloodSugarIntValue == bloodSugarCallBackDataModel.getUaResult()) {
            if (bloodSugarIntValue == 0) {
                mTvBloodUaNum.setText("");
                mProgressBar.setPercent(0);
            } else {
                mTvBloodUaNum.setText(String.valueOf(bloodSugarIntValue));
                mProgressBar.setPercent(1);
            }
        } else {
            mTvBloodUaNum.setText(String.valueOf(bloodSugarCallBackDataModel.getUaResult()));
            mProgressBar.setPercent(1);
        }
        mTvBloodUaValue.setText(AlarmComm.getSignsFlag(bloodSugarCallBackDataModel.getUaFlag()));
        // The first color is used only for flag "0", and every other flag gets the second color.
        mTvBloodUaValue.setTextColor(bloodSugarCallBackDataModel.getUaFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
        mTvConnectStatus.setVisibility(View.GONE);
        mTvCreateTime.setText(TimeUtil.getChineseYMDHM(bloodSugarCallBackDataModel.getCreateTime()));
        // The label comes from the response's state code, where "1" to "6" map to fixed texts and
        // anything else clears it.
        switch (bloodSugarCallBackDataModel.getGlucoseState()) {
            case "1":
                //空腹
                mTvTestStatus.setText("空腹");
                break;
            case "2":
                //餐后1
                mTvTestStatus.setText("餐后一小时");
                break;
            case "3":
                //餐后2
                mTvTestStatus.setText("餐后两小时");
                break;
            case "4":
                //餐后3
                mTvTestStatus.setText("餐后三小时");
                break;
            case "5":
                //临时
                mTvTestStatus.setText("临时");
                break;
            case "6":
                //睡前
                mTvTestStatus.setText("睡前");
                break;
            default:
                mTvTestStatus.setText("");
                break;
        }
    }

    @OnClick(R.id.sl_blood_ua)
    public void onViewClicked(View view) {
        // A fast repeat click on the same view id, as judged by BtnClickUtil, is ignored.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        final String id = UserDataSPUtil.getInstance().getString("SP_ID");
        // Passes the stored SP_ID and the code 8 for this card.
        HistoryDataPressureStatActivity.startActivity(mActivity, id, 8);
    }

    /**
     * Blanks every view updateData writes, guarded the same way, so a failed request shows no
     * stale reading.
     */
    private void resetValue() {
        if (mActivity == null || mActivity.isFinishing()) return;
        mTvBloodUaNum.setText("");
        mTvBloodUaValue.setText("");
        mProgressBar.setPercent(0);
        mTvConnectStatus.setVisibility(View.GONE);
        mTvCreateTime.setText("");
        mTvTestStatus.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        // Received only between onFragmentStartLazy and onFragmentStopLazy, while the fragment is
        // registered.
        getBloodSugarData();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Pairs with unregisterEventBus in onFragmentStopLazy, and the fetch here gives fresh data
        // on every start even with no event.
        registerEventBus();
        getBloodSugarData();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        unregisterEventBus();
    }
}
