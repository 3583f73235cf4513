/*
 * Shows the newest blood-fat reading for the signed-in user on the health screen. Each time the
 * fragment starts, it registers for events and fetches the newest record over HTTP. A
 * HomeRefreshEvent triggers the same fetch while the fragment is registered. A successful response
 * fills the text views through updateData, and any error blanks them through resetValue; both skip
 * the work once the host activity is finishing. Tapping the summary card opens the history screen
 * for the same user.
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
import com.rallavan.xubiwatch.http.OnError;
import com.rallavan.xubiwatch.ui.home.activity.HistoryDataPressureStatActivity;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.rallavan.xubiwatch.utils.UserDataSPUtil;
import com.rxjava.rxlife.RxLife;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rxhttp.wrapper.param.RxHttp;

/**
 * 描述：健康界面 血脂fragment
 */
public class BloodFatFragment extends BaseFragment {

    /**
     * Each TextView below is assigned by BloodFatFragment_ViewBinding from the id in its
     * annotation, and set back to null when that binding is unbound.
     */
    @BindView(R.id.tv_connect_status)
    TextView mTvConnectStatus;
    @BindView(R.id.tv_blood_fat_value)
    TextView mTvBloodFatValue;
    @BindView(R.id.tv_tc)
    TextView mTvTc;
    @BindView(R.id.tv_tg)
    TextView mTvTg;
    @BindView(R.id.tv_hdl)
    TextView mTvHdl;
    @BindView(R.id.tv_ldl)
    TextView mTvLdl;
    @BindView(R.id.tv_non_hdl)
    TextView mTvNonHdl;
    @BindView(R.id.tv_tc_hdl)
    TextView mTvTcHdl;
    @BindView(R.id.tv_ldl_hdl)
    TextView mTvLdlHdl;
    @BindView(R.id.tv_create_time)
    TextView mTvCreateTime;
    @BindView(R.id.tv_test_status)
    TextView mTvTestStatus;


    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // This layout supplies the ids that the @BindView fields refer to.
        setContentView(R.layout.fragment_blood_fat);
    }


    /**
     * 最后一次血脂数据
     */
    private void getBloodFatData() {
        // The user id is read from shared preferences under "SP_ID" and appended directly to the
        // request path.
        String userId = UserDataSPUtil.getInstance().getString("SP_ID");
        // RxLife.toMain delivers the result on the main thread and ties the subscription to this
        // fragment's lifecycle, so both callbacks may touch views.
        RxHttp.get("app/physical/getNewBloodFat/" + userId)
                .asResponse(BloodSugarCallBackDataModel.class)
                .to(RxLife.toMain(BloodFatFragment.this))
                .subscribe(model -> updateData(model),
                        (OnError) err -> {
                            // Any failure, whether in the network or in parsing, clears the
                            // previous reading instead of leaving stale values on screen.
                            resetValue();
                        });
    }



    /**
     * 更新数据
     */
    private void updateData(BloodSugarCallBackDataModel model) {
        // Guards against a response that arrives after the host activity has gone or begun
        // finishing.
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mTvTc.setText(model.getValueChol());
        mTvTg.setText(model.getValueTrig());
        mTvHdl.setText(model.getValueHdlChol());
        mTvLdl.setText(model.getValueCalcLdl());
        mTvNonHdl.setText(model.getNonHdlc());
        mTvTcHdl.setText(model.getValueTcHdl());
        mTvLdlHdl.setText(model.getLdlcHdlc());
        mTvBloodFatValue.setText(AlarmComm.getSignsFlag(model.getCholFlag()));
        // A flag of "0" selects the first colour, and any other flag value selects the second.
        mTvBloodFatValue.setTextColor(model.getCholFlag().equals("0") ? 0xFF579E0C : 0xFFFB492B);

        // Both this method and resetValue hide this label, and this fragment never makes it
        // visible.
        mTvConnectStatus.setVisibility(View.GONE);
        mTvCreateTime.setText(TimeUtil.getChineseYMDHM(model.getCreateTime()));

        // Maps the state code to a label; for example, "2" shows the one-hour-after-meal text, and
        // an unknown code clears the field.
        switch (model.getGlucoseState()) {
            case "1":
                mTvTestStatus.setText("空腹");
                break;
            case "2":
                mTvTestStatus.setText("餐后一小时");
                break;
            case "3":
                mTvTestStatus.setText("餐后两小时");
                break;
            case "4":
                mTvTestStatus.setText("餐后三小时");
                break;
            case "5":
                mTvTestStatus.setText("临时");
                break;
            case "6":
                mTvTestStatus.setText("睡前");
                break;
            default:
                mTvTestStatus.setText("");
                break;
        }
    }


    @OnClick({R.id.sl_blood_fat})
    public void onViewClicked(View view) {
        // Drops a tap on the same view id that BtnClickUtil counts as too soon after the previous
        // one.
        if (BtnClickUtil.isFastDoubleClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.sl_blood_fat:
                String userId = UserDataSPUtil.getInstance().getString("SP_ID");
                // Opens the history screen for the current user. This fragment passes 9 as the
                // third argument, while the blood-oxygen fragment passes 6.
                HistoryDataPressureStatActivity.startActivity(mActivity, userId, 9);
                break;
        }
    }

    /**
     * Blanks every value, flag and timestamp, with the same finishing-activity guard as
     * updateData.
     */
    private void resetValue() {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        mTvBloodFatValue.setText("");
        mTvTc.setText("");
        mTvTg.setText("");
        mTvHdl.setText("");
        mTvLdl.setText("");
        mTvNonHdl.setText("");
        mTvTcHdl.setText("");
        mTvLdlHdl.setText("");
        mTvConnectStatus.setVisibility(View.GONE);
        mTvCreateTime.setText("");
        mTvTestStatus.setText("");
    }


    /**
     * Received only between onFragmentStartLazy and onFragmentStopLazy, because the subscription
     * is registered and removed there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeRefreshEvent(HomeRefreshEvent homeRefreshEvent) {
        getBloodFatData();
    }



    @Override
    protected void onFragmentStartLazy() {
        super.onFragmentStartLazy();
        // Registration is paired with unregisterEventBus in onFragmentStopLazy. Each start also
        // refetches, so the data shown on returning to the screen is current.
        registerEventBus();
        getBloodFatData();
    }


    @Override
    protected void onFragmentStopLazy() {
        super.onFragmentStopLazy();
        unregisterEventBus();
    }


}
