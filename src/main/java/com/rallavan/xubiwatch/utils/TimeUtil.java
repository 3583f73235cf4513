package com.rallavan.xubiwatch.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the server's "yyyy-MM-dd HH:mm:ss" strings. Converters read only the leading
 * part their output needs, so "yyyy-MM-dd" also accepts a full date-time. Text that cannot be
 * read gives "" and times that cannot be read give 0.
 */
public class TimeUtil {
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";
    private static final String YMDHM = "yyyy-MM-dd HH:mm";
    private static final String YMD = "yyyy-MM-dd";
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * Formats a millisecond time as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getFormatedTime(long time) {
        return getFormatedTime(YMDHMS, time);
    }

    public static String getFormatedTime(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string as milliseconds.
     */
    public static long getStringtoLong(String time) {
        return getStringtoLong(time, YMDHMS);
    }

    public static long getStringtoLong(String time, String pattern) {
        Date date = parse(time, pattern);
        return date == null ? 0 : date.getTime();
    }

    public static long getStringtoYMDHMSLong(String time, String pattern) {
        return getStringtoLong(time, pattern);
    }

    /** "yyyy-MM-dd" */
    public static String getYMD(String time) {
        return convert(time, YMD, YMD);
    }

    /** "yyyy-MM-dd HH:mm" */
    public static String getYMDHM(String time) {
        return convert(time, YMDHM, YMDHM);
    }

    /** "MM-dd HH:mm" */
    public static String getMDHM(String time) {
        return convert(time, YMDHM, "MM-dd HH:mm");
    }

    /** "MM-dd HH:mm:ss" */
    public static String getMDHMS(String time) {
        return convert(time, YMDHMS, "MM-dd HH:mm:ss");
    }

    /** "HH:mm" */
    public static String getHM(String time) {
        return convert(time, YMDHM, "HH:mm");
    }

    /** "HH:mm:ss" */
    public static String getHMS(String time) {
        return convert(time, YMDHMS, "HH:mm:ss");
    }

    /** "yyyy年MM月dd日" */
    public static String getChineseYMD(String time) {
        return convert(time, YMD, "yyyy年MM月dd日");
    }

    /** "yyyy年MM月dd日 HH:mm" */
    public static String getChineseYMDHM(String time) {
        return convert(time, YMDHM, "yyyy年MM月dd日 HH:mm");
    }

    /** "yyyy年MM月dd日 HH:mm:ss" */
    public static String getChineseYMDHMS(String time) {
        return convert(time, YMDHMS, "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * The day n days before today as "yyyy-MM-dd"; 0 is today.
     */
    public static String getPastDate(int past) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -past);
        return getFormatedTime(YMD, calendar.getTimeInMillis());
    }

    /**
     * The day after a "yyyy-MM-dd" date, in the same form.
     */
    public static String getNextDay(String day) {
        return addDays(day, 1);
    }

    /**
     * The day before a "yyyy-MM-dd" date, in the same form.
     */
    public static String getPreviousDay(String day) {
        return addDays(day, -1);
    }

    /**
     * week is a Calendar.DAY_OF_WEEK value: 1 is Sunday (周日), 2 Monday (周一) ... 7 Saturday.
     */
    public static String getWeekStr(int week) {
        if (week < 1 || week > 7) return "";
        return WEEKS[week - 1];
    }

    private static String addDays(String day, int days) {
        Date date = parse(day, YMD);
        if (date == null) return "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, days);
        return getFormatedTime(YMD, calendar.getTimeInMillis());
    }

    private static String convert(String time, String inPattern, String outPattern) {
        Date date = parse(time, inPattern);
        if (date == null) return "";
        return getFormatedTime(outPattern, date.getTime());
    }

    /**
     * SimpleDateFormat.parse reads from the start and ignores trailing text, so a longer string
     * than the pattern is accepted.
     */
    private static Date parse(String time, String pattern) {
        if (TextUtils.isEmpty(time)) return null;
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
