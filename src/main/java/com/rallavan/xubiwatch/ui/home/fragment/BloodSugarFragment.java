/*
 * Shows the user's latest blood glucose reading on a home card. When the lazily created fragment
 * starts, it registers for HomeRefreshEvent and requests app/physical/getNewGlucose/ with the
 * SP_ID kept in UserDataSPUtil, and each later HomeRefreshEvent requests it again. A successful
 * response goes to updateData, which fills the number, progress ring, flag text and color, time
 * and test-state label. A failed request goes to resetValue, which blanks those same views.
 * Tapping the card opens the history screen for the same id, and the view fields are filled and
 * cleared by BloodSugarFragment_ViewBinding.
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

public class BloodSugarFragment extends BaseFragment {
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_blood_sugar_value)
    TextView mTvBloodSugarValue;
    @BindView(R.id.progress_bar)
    MagicProgressCircle mProgressBar;
    @BindView(R.id.tv_blood_sugar_num)
    TextView mTvBloodSugarNum;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_test_status)
    TextView mTvTestStatus;
    @BindView(R.id.sl_blood_sugar)
    ShadowLayout mSlBloodSugar;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_blood_sugar);
    }

    /**
     * RxLife.toMain delivers the result on the main thread and ties the request to this fragment's
     * lifecycle, so updateData and resetValue run on the UI thread.
     */
    private void getBloodSugarData() {
//        app/physical/getNewGlucose/{id}
        RxHttp
                .get("app/physical/getNewGlucose/" + UserDataSPUtil.getInstance().getString("SP_ID"))
                .asResponse(BloodSugarCallBackDataModel.class)
                .to(RxLife.toMain(BloodSugarFragment.this))
                .subscribe(bloodSugarCallBackDataModel -> {
                    updateData(bloodSugarCallBackDataModel);
                }, (OnError) (ErrorInfo error) -> {
                    resetValue();
                });
    }

    private void updateData(BloodSugarCallBackDataModel bloodSugarCallBackDataModel) {
        // The response arrives asynchronously, so the view update is skipped once the host
        // activity is gone or finishing.
        if (mActivity == null || mActivity.isFinishing()) return;

        // A whole reading drops its decimal: 6.0 casts to 6, equals the double and shows "6",
        // while 6.5 casts to 6, differs and shows "6.5" through the else branch. A whole 0 counts
        // as no reading, with blank text and an empty ring.
        int bloodSugarIntValue = (int) bloodSugarCallBackDataModel.getGlucose();
        if (bloodSugarIntValue == bloodSugarCallBackDataModel.getGlucose()) {
            if (bloodSugarIntValue == 0) {
                mTvBloodSugarNum.setText("");
                mProgressBar.setPercent(0);
            } else {
                mTvBloodSugarNum.setText(String.valueOf(bloodSugarIntValue));
                // The ring is all or nothing: percent 1 for any nonzero reading, not scaled to the
                // value.
                mProgressBar.setPercent(1);
            }
        } else {
            mTvBloodSugarNum.setText(String.valueOf(bloodSugarCallBackDataModel.getGlucose()));
            mProgressBar.setPercent(1);
        }
        mTvBloodSugarValue.setText(AlarmComm.getSignsFlag(bloodSugarCallBackDataModel.getGlucoseFlag()));
        // Flag "0" gets the first color constant and any other flag gets the second.
        mTvBloodSugarValue.setTextColor(bloodSugarCallBackDataModel.getGlucoseFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);
        // Both the success path and resetValue hide the connect status.
        mTvConnectStatus.setVisibility(View.GONE);
        mTvCreateTime.setText(TimeUtil.getChineseYMDHM(bloodSugarCallBackDataModel.getCreateTime()));
        // State codes "1" to "6" map to fixed labels, and any other code blanks the label so text
        // from an earlier reading does not linger.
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

    @OnClick(R.id.sl_blood_sugar)
    public void onViewClicked(View view) {
        // Returns early when BtnClickUtil reports a fast repeat click on this view id, on top of
        // the binding's own debouncing.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        final String id = UserDataSPUtil.getInstance().getString("SP_ID");
        // Passes the stored SP_ID and the code 3 for this card.
        HistoryDataPressureStatActivity.startActivity(mActivity, id, 3);
    }

    /**
     * Clears every view updateData sets, so a failed refresh leaves no old reading on screen, and
     * uses the same activity guard.
     */
    private void resetValue() {
        if (mActivity == null || mActivity.isFinishing()) return;
        mTvBloodSugarNum.setText("");
        mTvBloodSugarValue.setText("");
        mProgressBar.setPercent(0);
        mTvConnectStatus.setVisibility(View.GONE);
        mTvCreateTime.setText("");
        mTvTestStatus.setText("");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent event) {
        // Delivered only while registered, which is between onFragmentStartLazy and
        // onFragmentStopLazy.
        getBloodSugarData();
    }

    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Registration is paired with unregisterEventBus in onFragmentStopLazy, so refresh events
        // reach this card only while it is started, and each start also fetches once.
        registerEventBus();
        getBloodSugarData();
    }

    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        unregisterEventBus();
    }
}
