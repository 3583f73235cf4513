/*
 * Turns a HistoryModel into rows for a history table: update picks the builders to run from the
 * device type stored earlier, and each builder appends one header row and then one row per record
 * to a shared list. Each builder reverses a copy of its source list, so rows appear in the reverse
 * of the model's order. setDeviceType and setSearchDay must be called before update, because
 * update and the time formatter read those fields. Numeric readings of zero are shown as the
 * literal string "null", and whole-valued floats lose their ".0".
 */
package com.rallavan.xubiwatch.ui.home.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.rallavan.xubiwatch.baseclass.BasePresenter;
import com.rallavan.xubiwatch.common.AlarmComm;
import com.rallavan.xubiwatch.model.HistoryDataModel;
import com.rallavan.xubiwatch.model.HistoryModel;
import com.rallavan.xubiwatch.utils.TimeUtil;
import com.yc.legaolibrary.LeGaoModel;
import com.yc.legaolibrary.model.Template1Model;
import com.yc.legaolibrary.model.Template2Model;
import com.yc.legaolibrary.model.Template3Model;
import com.yc.legaolibrary.model.Template4Model;
import com.yc.legaolibrary.model.Template5Model;
import com.yc.legaolibrary.model.Template6Model;
import com.yc.legaolibrary.model.Template7Model;
import com.yc.legaolibrary.model.Template8Model;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Presenter holding only two primitive settings, which it reads on every update call; it caches no
 * rows between calls.
 */
public class HistoryDataPressureStatPresenter extends BasePresenter {
    /**
     * Stays 0 until setDeviceType is called, and 0 matches no case in update, so update then
     * returns an empty list.
     */
    private int mDeviceType;
    /**
     * Defaults to false, so timestamps keep their full text with spaces turned into newlines until
     * setSearchDay(true) is called.
     */
    private boolean isSearchDay;
    public HistoryDataPressureStatPresenter(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    /**
     * Holds no resources beyond two primitive fields, so there is nothing to release here.
     */
    @Override
    protected void onDestroy() {

    }

    /**
     * Returns the three-column header for codes 1 to 4 and null for any other code; the builders
     * in this class pass only 1 to 4.
     */
    public Template1Model getTitleRow3(int data_type) {
        Template1Model template1Model = null;
        switch (data_type) {
            case 1:
                template1Model = new Template1Model("时间", "状态", "血糖");
                break;
            case 2:
                template1Model = new Template1Model("时间", "状态", "血尿酸");
                break;
            case 3:
                template1Model = new Template1Model("时间", "呼吸", "心率");
                break;
            case 4:
                template1Model = new Template1Model("时间", "体重", "BMI");
                break;
        }
        return template1Model;
    }

    /**
     * Only code 1 is defined; any other code yields null.
     */
    public Template2Model getTitleRow4(int data_type) {
        Template2Model template2Model = null;
        switch (data_type) {
            case 1:
                template2Model = new Template2Model("时间", "%SpO₂", "Pi", "PR");
                break;
        }
        return template2Model;
    }

    /**
     * Code 1 is the arm blood-pressure layout, 2 the armband layout and 3 the blood-fat layout;
     * other codes yield null.
     */
    public Template3Model getTitleRow5(int data_type) {
        Template3Model template3Model = null;
        switch (data_type) {
            case 1:
                template3Model = new Template3Model("时间", "手臂", "血压", "脉压差", "心率");
                break;
            case 2:
                template3Model = new Template3Model("时间", "血压", "心率", "血氧", "体温");
                break;
            case 3:
                template3Model = new Template3Model("时间", "TC", "TG", "HDL", "LDL");
                break;
        }
        return template3Model;
    }

    /**
     * Six-column header used only by the watch-health table; codes other than 1 yield null.
     */
    public Template4Model getTitleRow6(int data_type) {
        Template4Model template4Model = null;
        switch (data_type) {
            case 1:
                template4Model = new Template4Model("时间", "血压", "心率", "血氧", "体温", "运动");
                break;
        }
        return template4Model;
    }

    /**
     * Read by getCreateTime for every row, so changing it affects only later update calls.
     */
    public void setSearchDay(boolean isSearchDay) {
        this.isSearchDay = isSearchDay;
    }

    /**
     * Builds a fresh list on each call. Codes 8 and 9 append two tables one after the other to the
     * same list, each starting with its own header row. Codes 2 and 13 both use the arm
     * blood-pressure layout. Any code not listed, 10 to 12 included, returns an empty list.
     */
    public ArrayList<LeGaoModel> update(HistoryModel historyModel) {
        ArrayList<LeGaoModel> dataList = new ArrayList<>();
        switch (mDeviceType) {
            case 1:
                getArmBand(historyModel, dataList);
                break;
            case 2:
                getBloodPressure(historyModel, dataList);
                break;
            case 3:
                getGlucose(historyModel, dataList);
                break;
            case 4:
                getWeight(historyModel, dataList);
                break;
            case 5:
                getSleepBlank(historyModel, dataList);
                break;
            case 6:
                getOximeter(historyModel, dataList);
                break;
            case 7:
                getWatchHealth(historyModel, dataList);
                break;
            case 8:
                getGlucose(historyModel, dataList);
                getUricAcidMeter(historyModel, dataList);
                break;
            case 9:
                getGlucose(historyModel, dataList);
                getBloodFat(historyModel, dataList);
                break;
            case 13:
                getJyd(dataList, historyModel.getJydMeterData());
                break;
        }
        return dataList;
    }

    public void setDeviceType(int deviceType) {
        mDeviceType = deviceType;
    }

    /**
     * Reverses a copy rather than the argument, so the list held by the HistoryModel keeps its
     * order across repeated update calls.
     */
    private void getJyd(ArrayList<LeGaoModel> dataList, ArrayList<HistoryDataModel> listJyd) {
        ArrayList<HistoryDataModel> listTemp = new ArrayList<>();
        listTemp.addAll(listJyd);
        Collections.reverse(listTemp);
        dataList.add(getTitleRow5(1));
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            String about;
            // The arm code is compared as a string: "1" and "2" select the two arm labels and any
            // other value shows "null".
            boolean isLeftHandStr = item.getAbout().equals("1");
            about = isLeftHandStr ? "左臂" : (item.getAbout().equals("2") ? "右臂" : "null");
            // Pressure is shown as systolic/diastolic, for example 120 and 80 give "120/80"; a
            // systolic of 0 gives "null" whatever the diastolic is. The difference value is passed
            // through unchanged.
            Template7Model template1Model2 = new Template7Model(date, about, item.getSystolic() == 0 ? "null" : item.getSystolic() + "/" + item.getDiastolic(),
                    item.getDifference(), item.getHeartRate() == 0 ? "null" : String.valueOf(item.getHeartRate()));
            dataList.add(template1Model2);
        }
    }

    /**
     * For a day search the timestamp is reduced by TimeUtil.getHMS. Otherwise every space becomes
     * a newline, so "A B" becomes "A" over "B" in the cell. A string without spaces is returned
     * unchanged.
     */
    private String getCreateTime(HistoryDataModel item) {
        return isSearchDay ? TimeUtil.getHMS(item.getCreateTime()) : item.getCreateTime().contains(" ") ? item.getCreateTime().replaceAll(" ", "\n") : item.getCreateTime();
    }

    /**
     * Appends the blood-fat table after whatever is already in the list. The header is added
     * before the loop, so an empty source list still yields one header row.
     */
    private void getBloodFat(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listTemp;
        dataList.add(getTitleRow5(3));
        ArrayList<HistoryDataModel> listBloodFat = historyModel.getBloodFatMeterData();
        listTemp = new ArrayList<>();
        listTemp.addAll(listBloodFat);
        Collections.reverse(listTemp);
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            // Each float is shown as an integer when it equals its int cast and as String.valueOf
            // otherwise. For example, 5.0f gives "5", 5.2f gives "5.2", 0.5f gives "0.5" because
            // its cast 0 differs from it, and 0.0f gives "null". The four columns follow the TC,
            // TG, HDL and LDL header order.
            Template7Model template1Model2 = new Template7Model(date, (int) item.getValueChol() == item.getValueChol() ? ((int) item.getValueChol() == 0 ? "null" : String.valueOf((int) item.getValueChol())) : (item.getValueChol() == 0.0f ? "null" : String.valueOf(item.getValueChol())),
                    (int) item.getValueTrig() == item.getValueTrig() ? ((int) item.getValueTrig() == 0 ? "null" : String.valueOf((int) item.getValueTrig())) : (item.getValueTrig() == 0.0f ? "null" : String.valueOf(item.getValueTrig())),
                    (int) item.getValueHdlChol() == item.getValueHdlChol() ? ((int) item.getValueHdlChol() == 0 ? "null" : String.valueOf((int) item.getValueHdlChol())) : (item.getValueHdlChol() == 0.0f ? "null" : String.valueOf(item.getValueHdlChol())),
                    (int) item.getValueCalcLdl() == item.getValueCalcLdl() ? ((int) item.getValueCalcLdl() == 0 ? "null" : String.valueOf((int) item.getValueCalcLdl())) : (item.getValueCalcLdl() == 0.0f ? "null" : String.valueOf(item.getValueCalcLdl())));
            dataList.add(template1Model2);
        }
    }

    /**
     * In update this runs only after getGlucose, so its header row follows the glucose rows in the
     * same list.
     */
    private void getUricAcidMeter(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listUricAcidMeter = historyModel.getUricAcidMeterData();
        ArrayList<HistoryDataModel> listTemp = new ArrayList<>();
        listTemp.addAll(listUricAcidMeter);
        Collections.reverse(listTemp);
        dataList.add(getTitleRow3(2));
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            // The row status comes from the glucose-state field, turned into display text by
            // AlarmComm.getBloodStatus.
            String glucoseState = AlarmComm.getBloodStatus(item.getGlucoseState());

            // The reading uses the same whole-number rule as the blood-fat columns: 7.0f gives "7"
            // and 0.0f gives "null".
            Template5Model template1Model2 = new Template5Model(date, glucoseState, (int) item.getUaResult() == item.getUaResult() ? ((int) item.getUaResult() == 0 ? "null" : String.valueOf((int) item.getUaResult())) : (item.getUaResult() == 0.0f ? "null" : String.valueOf(item.getUaResult())));
            dataList.add(template1Model2);
        }
    }

    /**
     * Used alone for code 3 and as the first table for codes 8 and 9. Each row has time, status
     * text and glucose value, formatted under the whole-number rule.
     */
    private void getGlucose(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listTemp;
        dataList.add(getTitleRow3(1));
        ArrayList<HistoryDataModel> listGlucose = historyModel.getGlucoseMeterData();
        listTemp = new ArrayList<>();
        listTemp.addAll(listGlucose);
        Collections.reverse(listTemp);
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            String glucoseState = AlarmComm.getBloodStatus(item.getGlucoseState());
            Template5Model template1Model2 = new Template5Model(date, glucoseState, (int) item.getGlucose() == item.getGlucose() ? ((int) item.getGlucose() == 0 ? "null" : String.valueOf((int) item.getGlucose())) : (item.getGlucose() == 0.0f ? "null" : String.valueOf(item.getGlucose())));
            dataList.add(template1Model2);
        }
    }

    /**
     * Builds six cells per row to match the six-column header: time, pressure, heart rate, blood
     * oxygen, temperature and step count.
     */
    private void getWatchHealth(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listWatchHealth = historyModel.getWatchHealthData();
        ArrayList<HistoryDataModel> listTemp = new ArrayList<>();
        listTemp.addAll(listWatchHealth);
        Collections.reverse(listTemp);
        Template8Model template8Model;
        dataList.add(getTitleRow6(1));
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            // The temperature drops ".0" when whole, for example 36.0f gives "36" and 36.5f gives
            // "36.5".
            String temperatureStr = (int) item.getTemperature() == item.getTemperature() ? ((int) item.getTemperature() == 0 ? "null" : String.valueOf((int) item.getTemperature())) : (item.getTemperature() == 0.0f ? "null" : String.valueOf(item.getTemperature()));
            template8Model = new Template8Model(date, item.getSystolic() == 0 ? "null" : item.getSystolic() + "/" + item.getDiastolic(),
                    item.getHeartRate() == 0 ? "null" : String.valueOf(item.getHeartRate()),
                    item.getBloodOxygen() == 0 ? "null" : String.valueOf(item.getBloodOxygen()),
                    temperatureStr, item.getPedometer() == 0 ? "null" : String.valueOf(item.getPedometer()));
            dataList.add(template8Model);
        }
    }

    /**
     * Cells are passed in the header's order, which is time, blood oxygen, Pi and then heart rate,
     * so swapping arguments would mislabel columns.
     */
    private void getOximeter(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listOximeter = historyModel.getOximeterData();
        ArrayList<HistoryDataModel> listTemp = new ArrayList<>();
        listTemp.addAll(listOximeter);
        Collections.reverse(listTemp);
        Template6Model template1Model;
        dataList.add(getTitleRow4(1));
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            // Pi gets the whole-number rule because it is a float; heart rate and blood oxygen are
            // compared with zero only.
            String piStr = (int) item.getPi() == item.getPi() ? ((int) item.getPi() == 0 ? "null" : String.valueOf((int) item.getPi())) : (item.getPi() == 0.0f ? "null" : String.valueOf(item.getPi()));
            String heartRateStr = item.getHeartRate() == 0 ? "null" : String.valueOf(item.getHeartRate());
            String bloodOxygenStr = item.getBloodOxygen() == 0 ? "null" : String.valueOf(item.getBloodOxygen());
            template1Model = new Template6Model(date, bloodOxygenStr, piStr, heartRateStr);
            dataList.add(template1Model);
        }
    }

    /**
     * Breath and heart values arrive as strings from the model and are used as they are, with no
     * zero-to-"null" substitution here.
     */
    private void getSleepBlank(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listSleepBlanke = historyModel.getSleepBlankeData();
        ArrayList<HistoryDataModel> listTemp;
        listTemp = new ArrayList<>();
        listTemp.addAll(listSleepBlanke);
        Collections.reverse(listTemp);
        dataList.add(getTitleRow3(3));
        for (HistoryDataModel item : listTemp) {
            String date = getCreateTime(item);
            Template5Model template1Model2 = new Template5Model(date, item.getBreathRateStr(), item.getHeartRateStr());
            dataList.add(template1Model2);
        }
    }

    /**
     * Weight and BMI each use the whole-number rule: 60.0f gives "60", 22.5f gives "22.5" and 0.0f
     * gives "null".
     */
    private void getWeight(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listWeightScale = historyModel.getWeightScaleData();
        ArrayList<HistoryDataModel> listTemp = new ArrayList<>();
        listTemp.addAll(listWeightScale);
        Collections.reverse(listTemp);
        dataList.add(getTitleRow3(4));
        Template5Model template1Model2;
        for (HistoryDataModel item : listTemp) {
            String time = getCreateTime(item);
            template1Model2 = new Template5Model(time, (int) item.getWeight() == item.getWeight() ? ((int) item.getWeight() == 0 ? "null" : String.valueOf((int) item.getWeight())) : (item.getWeight() == 0.0f ? "null" : String.valueOf(item.getWeight())),
                    (int) item.getBmi() == item.getBmi() ? ((int) item.getBmi() == 0 ? "null" : String.valueOf((int) item.getBmi())) : (item.getBmi() == 0.0f ? "null" : String.valueOf(item.getBmi())));
            dataList.add(template1Model2);
        }
    }

    /**
     * Delegates to getJyd, so blood-pressure meter rows share the arm header and row layout with
     * code 13.
     */
    private void getBloodPressure(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listMeterData = historyModel.getBloodPressureMeterData();
        getJyd(dataList, listMeterData);
    }

    /**
     * Uses header code 2, which lists time, pressure, heart rate, blood oxygen and temperature;
     * the row cells below are built in that same order.
     */
    private void getArmBand(HistoryModel historyModel, ArrayList<LeGaoModel> dataList) {
        ArrayList<HistoryDataModel> listArmband = historyModel.getArmbandData();
        ArrayList<HistoryDataModel> listTemp = new ArrayList<>();
        listTemp.addAll(listArmband);
        Collections.reverse(listTemp);
        dataList.add(getTitleRow5(2));
        for (HistoryDataModel item : listTemp) {
            String time = getCreateTime(item);
            Template7Model template7Model = new Template7Model(time,
                    item.getSystolic() == 0 ? "null" : item.getSystolic() + "/" + item.getDiastolic(),
                    item.getHeartRate() == 0 ? "null" : String.valueOf(item.getHeartRate()),
                    item.getBloodOxygen() == 0 ? "null" :
                            String.valueOf(item.getBloodOxygen()),
                    (int) item.getTemperature() == item.getTemperature() ? ((int) item.getTemperature() == 0 ? "null" : String.valueOf((int) item.getTemperature())) : (item.getTemperature() == 0.0f ? "null" : String.valueOf(item.getTemperature()))
            );
            dataList.add(template7Model);
        }
    }
}
