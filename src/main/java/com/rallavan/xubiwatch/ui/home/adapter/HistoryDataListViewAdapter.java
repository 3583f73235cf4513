/*
 * Android list adapter that shows one row per HistoryDataModel record, newest last-received first.
 * update() copies and reverses the records and triggers a redraw. getView() recycles rows through
 * a tagged ViewHolder, alternates row backgrounds, and formats the time column. The deviceType set
 * through setDeviceType() picks which value columns are visible and how each is filled.
 * setDeviceType() and setSearchDay() do not notify the list, so they must be called before
 * update(), or before the next redraw, to take effect. Zero readings are shown as the literal text
 * "null", and whole-number fractional values drop their ".0".
 */
package com.rallavan.xubiwatch.ui.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rallavan.xubiwatch.R;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.model.HistoryDataModel;
import com.rallavan.xubiwatch.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Rows are built from R.layout.adapter_history_data_list_view. The data list is owned here and
 * replaced only through update().
 */
public class HistoryDataListViewAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater for new rows.
     */
    private Context mContext;
    /**
     * Private copy in display order, which is the reverse of the order passed to update(); it is
     * never null.
     */
    private ArrayList<HistoryDataModel> list;
    /**
     * Chooses the column set in getView's switch; until it is set it stays 0, which matches no
     * case.
     */
    private int deviceType;
    /**
     * When true the time column shows only what TimeUtil.getHMS returns; otherwise it shows the
     * full creation-time string.
     */
    private boolean isSearchDay;

    public HistoryDataListViewAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
    }

    /**
     * Replaces the whole content rather than appending. An empty list gives zero rows, and passing
     * null would fail in addAll.
     */
    public void update(ArrayList<HistoryDataModel> list) {
        // The caller's list is copied, not kept, so the reverse below reorders only this adapter's
        // copy. For example, passing [a, b, c] leaves the caller's list as is and shows c, b, a.
        this.list.clear();
        this.list.addAll(list);
        Collections.reverse(this.list);
        // Must come after the list has been refilled so the ListView re-queries getCount and
        // getView against the new content.
        notifyDataSetChanged();
    }

    /**
     * Stored only; visible rows keep their old columns until the next getView pass, such as the
     * one triggered by update().
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Like setDeviceType, this does not refresh rows by itself.
     */
    public void setSearchDay(boolean searchDay) {
        isSearchDay = searchDay;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public HistoryDataModel getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable across update() calls.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // No recycled row is available, so one is inflated without attaching it to the parent; the
        // ListView does the attaching.
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_history_data_list_view, parent, false);
            holder = new ViewHolder(view);
            // Storing the holder as the tag lets later calls with this row as convertView skip the
            // id lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            // A convertView handed back by this ListView always carries a ViewHolder tag, since
            // all rows come from the branch above.
            holder = (ViewHolder) view.getTag();
        }

        // Even positions get white and odd ones the second color, so positions 0, 2, 4 are white
        // and 1, 3 are tinted. Both branches set a color, so a recycled row never keeps the wrong
        // tint.
        if (position % 2 == 0) {
            holder.mLlItem.setBackgroundColor(Color.WHITE);
        } else {
            holder.mLlItem.setBackgroundColor(0xfff3f8fd);
        }

        HistoryDataModel model = getItem(position);

        if (isSearchDay) {
            // Day mode shows the time part returned by TimeUtil.getHMS for the record's creation
            // time.
            holder.mTvListTime.setText(TimeUtil.getHMS(model.getCreateTime()));
        } else {
            // 日期和时间分行显示
            if (model.getCreateTime().contains(" ")) {
                // Replaces every space, not just the first one. For example "2020-01-02 10:30:00"
                // becomes the date, a line break, then the time.
                String replace = model.getCreateTime().replaceAll(" ", "\n");
                holder.mTvListTime.setText(replace);
            } else {
                holder.mTvListTime.setText(model.getCreateTime());
            }

        }

        // Each case shows only the columns for that device type and hides the rest. Types 2 and 13
        // share one layout. For any value with no case, visibility and text are left as the layout
        // or the recycled row had them.
        switch (deviceType) {
            case 1:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.VISIBLE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.VISIBLE);
                holder.mTvListBo.setVisibility(View.VISIBLE);
                holder.mTvListTemp.setVisibility(View.VISIBLE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // A systolic of 0 marks no blood-pressure reading and shows "null"; otherwise both
                // values are joined, for example 120 and 80 give "120/80".
                holder.mTvListBp.setText(model.getSystolic() == 0 ? "null" : model.getSystolic() + "/" + model.getDiastolic());
                holder.mTvListHr.setText(model.getHeartRate() == 0 ? "null" : String.valueOf(model.getHeartRate()));
                holder.mTvListBo.setText(model.getBloodOxygen() == 0 ? "null" : String.valueOf(model.getBloodOxygen()));
                // Prints whole numbers without a decimal part. 36.0 equals its int cast and shows
                // "36"; 36.5 does not, so it shows "36.5". 0 shows "null" in either branch.
                holder.mTvListTemp.setText(model.getTemperature() == (int)model.getTemperature() ?
                        (model.getTemperature() == 0 ? "null" : String.valueOf((int)model.getTemperature())) :
                        (model.getTemperature() == 0 ? "null" : String.valueOf(model.getTemperature())));
                break;
            case 2:
            case 13:
                holder.mTvListBpArm.setVisibility(View.VISIBLE);
                holder.mTvListBp.setVisibility(View.VISIBLE);
                holder.mTvListBpDiff.setVisibility(View.VISIBLE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.VISIBLE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // The arm code "1" gives the left-arm label and "2" the right-arm label; any other
                // string gives "null".
                String arm = model.getAbout().equals("1") ? "左臂" :
                        (model.getAbout().equals("2") ? "右臂" : "null");
                holder.mTvListBpArm.setText(arm);
                holder.mTvListBp.setText(model.getSystolic() == 0 ? "null" : model.getSystolic() + "/" + model.getDiastolic());
                // The difference text comes straight from the model, with no zero-to-"null"
                // mapping, unlike the other columns here.
                holder.mTvListBpDiff.setText(model.getDifference());
                holder.mTvListHr.setText(model.getHeartRate() == 0 ? "null" : String.valueOf(model.getHeartRate()));
                break;
            case 5:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.GONE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.VISIBLE);
                holder.mTvListHr.setVisibility(View.VISIBLE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // Both columns use string getters from the model, so any empty-value handling for
                // this type is up to HistoryDataModel.
                holder.mTvListBreath.setText(model.getBreathRateStr());
                holder.mTvListHr.setText(model.getHeartRateStr());
                break;
            case 4:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.GONE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.GONE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.VISIBLE);
                holder.mTvListBmi.setVisibility(View.VISIBLE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // Weight and BMI use the same whole-number rule as temperature: for example 60.0
                // shows "60", 60.5 shows "60.5", and 0 shows "null".
                holder.mTvListWeight.setText(model.getWeight() == (int)model.getWeight() ?
                        (model.getWeight() == 0 ? "null" : String.valueOf((int)model.getWeight())) :
                        (model.getWeight() == 0 ? "null" : String.valueOf(model.getWeight())));
                holder.mTvListBmi.setText(model.getBmi() == (int)model.getBmi() ?
                        (model.getBmi() == 0 ? "null" : String.valueOf((int)model.getBmi())) :
                        (model.getBmi() == 0 ? "null" : String.valueOf(model.getBmi())));
                break;
            case 6:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.GONE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.GONE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.VISIBLE);
                holder.mTvListPi.setVisibility(View.VISIBLE);
                holder.mTvListPr.setVisibility(View.VISIBLE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // The oxygen column is filled from the same blood-oxygen value that the Bo column
                // uses for types 1 and 7.
                holder.mTvListO2.setText(model.getBloodOxygen() == 0 ? "null" : String.valueOf(model.getBloodOxygen()));
                // PI follows the whole-number rule, so 2.0 shows "2" and 2.5 shows "2.5".
                holder.mTvListPi.setText(model.getPi() == (int)model.getPi() ?
                        (model.getPi() == 0 ? "null" : String.valueOf((int)model.getPi())) :
                        (model.getPi() == 0 ? "null" : String.valueOf(model.getPi())));
                // The PR column is filled from the heart-rate value, with 0 shown as "null".
                holder.mTvListPr.setText(model.getHeartRate() == 0 ? "null" : String.valueOf(model.getHeartRate()));
                break;
            case 7:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.VISIBLE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.VISIBLE);
                holder.mTvListBo.setVisibility(View.VISIBLE);
                holder.mTvListTemp.setVisibility(View.VISIBLE);
                holder.mTvListStep.setVisibility(View.VISIBLE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // Type 7 repeats type 1's four columns with identical formatting and adds the step
                // count.
                holder.mTvListBp.setText(model.getSystolic() == 0 ? "null" : model.getSystolic() + "/" + model.getDiastolic());
                holder.mTvListHr.setText(model.getHeartRate() == 0 ? "null" : String.valueOf(model.getHeartRate()));
                holder.mTvListBo.setText(model.getBloodOxygen() == 0 ? "null" : String.valueOf(model.getBloodOxygen()));
                holder.mTvListTemp.setText(model.getTemperature() == (int)model.getTemperature() ?
                        (model.getTemperature() == 0 ? "null" : String.valueOf((int)model.getTemperature())) :
                        (model.getTemperature() == 0 ? "null" : String.valueOf(model.getTemperature())));
                // A pedometer count of 0 shows "null", so a day with no steps is indistinguishable
                // from a missing value.
                holder.mTvListStep.setText(model.getPedometer() == 0 ? "null" : String.valueOf(model.getPedometer()));
                break;
            case 3:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.GONE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.GONE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.VISIBLE);
                holder.mTvListBs.setVisibility(View.VISIBLE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // The status text is whatever AlarmComm.getBloodStatus returns for the record's
                // glucose state code.
                holder.mTvListBloodStatus.setText(AlarmComm.getBloodStatus(model.getGlucoseState()));
                // Glucose uses the whole-number rule: 5.0 shows "5", 5.6 shows "5.6", and 0 shows
                // "null".
                holder.mTvListBs.setText(model.getGlucose() == (int)model.getGlucose() ?
                        (model.getGlucose() == 0 ? "null" : String.valueOf((int)model.getGlucose())) :
                        (model.getGlucose() == 0 ? "null" : String.valueOf(model.getGlucose())));
                break;
            case 8:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.GONE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.GONE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.VISIBLE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.VISIBLE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.GONE);
                holder.mTvListTG.setVisibility(View.GONE);
                holder.mTvListHDL.setVisibility(View.GONE);
                holder.mTvListLDL.setVisibility(View.GONE);

                // This type also fills its status column from the glucose state, shown next to the
                // uric-acid value rather than glucose.
                holder.mTvListBloodStatus.setText(AlarmComm.getBloodStatus(model.getGlucoseState()));
                // The uric-acid result follows the same whole-number and zero rules as the other
                // decimal columns.
                holder.mTvListBloodUa.setText(model.getUaResult() == (int)model.getUaResult() ?
                        (model.getUaResult() == 0 ? "null" : String.valueOf((int)model.getUaResult())) :
                        (model.getUaResult() == 0 ? "null" : String.valueOf(model.getUaResult())));
                break;
            case 9:
                holder.mTvListBpArm.setVisibility(View.GONE);
                holder.mTvListBp.setVisibility(View.GONE);
                holder.mTvListBpDiff.setVisibility(View.GONE);
                holder.mTvListBreath.setVisibility(View.GONE);
                holder.mTvListHr.setVisibility(View.GONE);
                holder.mTvListBo.setVisibility(View.GONE);
                holder.mTvListTemp.setVisibility(View.GONE);
                holder.mTvListStep.setVisibility(View.GONE);
                holder.mTvListBloodStatus.setVisibility(View.GONE);
                holder.mTvListBs.setVisibility(View.GONE);
                holder.mTvListBloodUa.setVisibility(View.GONE);
                holder.mTvListWeight.setVisibility(View.GONE);
                holder.mTvListBmi.setVisibility(View.GONE);
                holder.mTvListO2.setVisibility(View.GONE);
                holder.mTvListPi.setVisibility(View.GONE);
                holder.mTvListPr.setVisibility(View.GONE);
                holder.mTvListTC.setVisibility(View.VISIBLE);
                holder.mTvListTG.setVisibility(View.VISIBLE);
                holder.mTvListHDL.setVisibility(View.VISIBLE);
                holder.mTvListLDL.setVisibility(View.VISIBLE);

                // All four lipid columns use the same whole-number rule; for example 4.0 shows "4"
                // and 4.25 shows "4.25", and each 0 shows "null" independently of the others.
                holder.mTvListTC.setText(model.getValueChol() == (int)model.getValueChol() ?
                        (model.getValueChol() == 0 ? "null" : String.valueOf((int)model.getValueChol())) :
                        (model.getValueChol() == 0 ? "null" : String.valueOf(model.getValueChol())));
                holder.mTvListTG.setText(model.getValueTrig() == (int)model.getValueTrig() ?
                        (model.getValueTrig() == 0 ? "null" : String.valueOf((int)model.getValueTrig())) :
                        (model.getValueTrig() == 0 ? "null" : String.valueOf(model.getValueTrig())));
                holder.mTvListHDL.setText(model.getValueHdlChol() == (int)model.getValueHdlChol() ?
                        (model.getValueHdlChol() == 0 ? "null" : String.valueOf((int)model.getValueHdlChol())) :
                        (model.getValueHdlChol() == 0 ? "null" : String.valueOf(model.getValueHdlChol())));
                holder.mTvListLDL.setText(model.getValueCalcLdl() == (int)model.getValueCalcLdl() ?
                        (model.getValueCalcLdl() == 0 ? "null" : String.valueOf((int)model.getValueCalcLdl())) :
                        (model.getValueCalcLdl() == 0 ? "null" : String.valueOf(model.getValueCalcLdl())));
                break;
        }

        // The same row object is returned whether it was inflated or recycled.
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout mLlItem;
        @BindView(R.id.tv_list_time)
        TextView mTvListTime;
        @BindView(R.id.tv_list_bp_arm)
        TextView mTvListBpArm;
        @BindView(R.id.tv_list_bp)
        TextView mTvListBp;
        @BindView(R.id.tv_list_bp_diff)
        TextView mTvListBpDiff;
        @BindView(R.id.tv_list_breath)
        TextView mTvListBreath;
        @BindView(R.id.tv_list_hr)
        TextView mTvListHr;
        @BindView(R.id.tv_list_bo)
        TextView mTvListBo;
        @BindView(R.id.tv_list_temp)
        TextView mTvListTemp;
        @BindView(R.id.tv_list_step)
        TextView mTvListStep;
        @BindView(R.id.tv_list_blood_status)
        TextView mTvListBloodStatus;
        @BindView(R.id.tv_list_bs)
        TextView mTvListBs;
        @BindView(R.id.tv_list_blood_ua)
        TextView mTvListBloodUa;
        @BindView(R.id.tv_list_weight)
        TextView mTvListWeight;
        @BindView(R.id.tv_list_bmi)
        TextView mTvListBmi;
        @BindView(R.id.tv_list_o2)
        TextView mTvListO2;
        @BindView(R.id.tv_list_pi)
        TextView mTvListPi;
        @BindView(R.id.tv_list_pr)
        TextView mTvListPr;
        @BindView(R.id.tv_list_tc)
        TextView mTvListTC;
        @BindView(R.id.tv_list_tg)
        TextView mTvListTG;
        @BindView(R.id.tv_list_hdl)
        TextView mTvListHDL;
        @BindView(R.id.tv_list_ldl)
        TextView mTvListLDL;

        /**
         * Fills the annotated fields through the generated ViewBinding class. The returned
         * Unbinder is not kept, so these fields stay set for the holder's lifetime.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
