/*
 * Maps alarm, vital-sign, measurement-status and device codes, all carried as strings, to the
 * Chinese labels shown in the UI. The device codes go through an ordered lookup table, with a
 * fallback switch for the codes that table lacks. The other codes use switch statements, each with
 * a default label for unknown input.
 */
package com.rallavan.xubiwatch.common;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.LinkedHashMap;
import java.util.Map;

public class AlarmComm {
    /*
     代表类型 重要预警 2、一般预警 1
     */
    public static final String TYPE_ALARM_COMMONLY = "1";
    public static final String TYPE_ALARM_IMPORTANT = "2";
    /*
    预警类型  1，腕环 2，血压计 3，血糖仪  4，智能体秤 5，睡眠监测仪  6，指脉仪  7，智能手表 8,血糖尿酸仪 9，血脂血糖仪
    */
    public static final String DEVICE_ARMBAND = "1";
    public static final String DEVICE_BLOOD = "2";
    /**
     * Left and right blood-pressure codes are not in deviceMap; getDeviceName maps them to the
     * blood pressure monitor name.
     */
    public static final String DEVICE_BLOOD_LEFT = "11";
    public static final String DEVICE_BLOOD_RIGHT = "12";
    public static final String DEVICE_SUGAR = "3";
    public static final String DEVICE_FAT = "4";
    public static final String DEVICE_SLEEPING = "5";
    public static final String DEVICE_OXYGEN = "6";
    public static final String DEVICE_WATCH = "7";
    public static final String DEVICE_WATCH_BLOOD = "13";
    public static final String DEVICE_SUGAR_UA = "8";
    public static final String DEVICE_SUGAR_FAT = "9";
    /**
     * Not in deviceMap and not in getDeviceName's fallback, so it resolves to "other".
     */
    public static final String DEVICE_FETAL_PREFERENCE = "10";
    public static final String DEVICE_BLOOD_WATCH_LEFT = "11114";
    public static final String DEVICE_BLOOD_WATCH_RIGHT = "11115";

    /**
     * Insertion order is kept so getDeviceList returns devices in the order they are put here.
     */
    private static LinkedHashMap<String,String> deviceMap = new LinkedHashMap<>();
    static {
        deviceMap.put(DEVICE_ARMBAND,"臂环");
        deviceMap.put(DEVICE_BLOOD,"血压计");
        deviceMap.put(DEVICE_SUGAR,"血糖仪");
        deviceMap.put(DEVICE_FAT,"体重秤");
        deviceMap.put(DEVICE_SLEEPING,"睡眠毯");
        deviceMap.put(DEVICE_OXYGEN,"指脉氧");
        deviceMap.put(DEVICE_WATCH,"智能手表");
        deviceMap.put(DEVICE_SUGAR_UA,"血糖尿酸仪");
        deviceMap.put(DEVICE_SUGAR_FAT,"血脂血糖仪");
        deviceMap.put(DEVICE_WATCH_BLOOD,"血压手表");
    }
    /**
     * Report period keys for daily, weekly and monthly reports.
     */
    public static final String TYPE_REPORT_DAY = "day";
    public static final String TYPE_REPORT_WEEK = "week";
    public static final String TYPE_REPORT_MONTH = "month";

    /**
     * Any level other than "2", including unknown values, yields the general alarm label, the same
     * as "1".
     */
    public static String getAlarmText(@NonNull String warnLevel){
        switch (warnLevel) {
            case TYPE_ALARM_COMMONLY:
                return "一般报警";
            case TYPE_ALARM_IMPORTANT:
                return "重要报警";
            default:
                return "一般报警";
        }
    }

    /**
     * Codes 1 to 9 cover heart rate through step count; 13 and 14 are systolic and diastolic
     * pressure; anything else is "other".
     */
    public static String getSigns(@NonNull String type) {
        switch (type) {
            case "1":
                return "心率";
            case "2":
                return "体温";
            case "3":
                return "血压";
            case "4":
                return "血氧";
            case "5":
                return "睡眠";
            case "6":
                return "血糖";
            case "7":
                return "体重";
            case "8":
                return "体脂率";
            case "9":
                return "步数";
            case "13":
                return "高压";
            case "14":
                return "低压";
            default:
                return "其他";
        }
    }

    /**
     * Units exist only for heart rate, temperature, blood pressure, oxygen, weight and steps.
     * Sleep, blood sugar, body fat and 13/14 return an empty string, as do unknown codes.
     */
    public static String getSignsUnit(@NonNull String type) {
        switch (type) {
            case "1":
                return "次/分钟";
            case "2":
                return "℃";
            case "3":
                return "mmHg";
            case "4":
                return "%";
            case "7":
                return "Kg";
            case "9":
                return "步";
            default:
                return "";
        }
    }



    /**
     * Converts the flags -1, 0 and 1 into low, normal and high. Other flags give an empty string,
     * so callers can append the result without extra text appearing.
     */
    public static String getSignsFlag(@NonNull String flag) {
        switch (flag) {
            case "-1":
                return "偏低";
            case "0":
                return "正常";
            case "1":
                return "偏高";
            default:
                return "";
        }
    }

    /**
     * Same -1/0/1 scale read as poor, average and good; unknown flags give "other".
     */
    public static String getGoodFlag(@NonNull String flag) {
        switch (flag) {
            case "-1":
                return "差";
            case "0":
                return "一般";
            case "1":
                return "良好";
            default:
                return "其他";
        }
    }

    /**
     * Meal-relative timing of a glucose reading. Code 5 has no case and, like any unknown code,
     * falls to the default "temporary" label.
     */
    public static String getBloodStatus(@NonNull String status) {
        switch (status) {
            case "1":
                return "空腹";
            case "2":
                return "餐后一小时";
            case "3":
                return "餐后两小时";
            case "4":
                return "餐后三小时";
            case "6":
                return "临睡";
            default:
                return "临时";
        }
    }

    /**
     * A code missing from the map comes back null, and isEmpty catches it. For example, "11114"
     * resolves to the blood pressure watch, "11" to the blood pressure monitor, and "99" to
     * "other".
     */
    public static String getDeviceName(@NonNull String deviceType) {
        String aDefault = deviceMap.get(deviceType);
        if(TextUtils.isEmpty(aDefault)){
            switch (deviceType) {
                case DEVICE_BLOOD_LEFT:
                case DEVICE_BLOOD_RIGHT:
                    aDefault="血压计";
                    break;
                case DEVICE_BLOOD_WATCH_LEFT:
                case DEVICE_BLOOD_WATCH_RIGHT:
                    aDefault="血压手表";
                    break;
                default:
                    aDefault="其他";
                    break;
            }
        }
        return aDefault;
    }
    /**
     * Builds a fresh copy on each call, in table order, without the blood glucose meter "3";
     * callers may modify it without touching deviceMap.
     */
    public static LinkedHashMap<String,String> getDeviceList(){
        LinkedHashMap<String,String> list=new LinkedHashMap<>();
        for (Map.Entry<String, String> map : deviceMap.entrySet()) {
            String key = map.getKey();
            if(TextUtils.equals(key,DEVICE_SUGAR)){
                continue;
            }
            list.put(key,map.getValue());
        }
        return list;
    }
}
