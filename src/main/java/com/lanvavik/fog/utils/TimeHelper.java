package com.lanvavik.fog.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具: days travel between screens as "yyyyMMdd" and months as "yyyyMM" strings, read and
 * written in the device time zone.
 */
public class TimeHelper {

    /**
     * @return 今天，yyyyMMdd
     */
    public static String getToday() {
        return format("yyyyMMdd", System.currentTimeMillis());
    }

    /**
     * @return yyyyMMdd
     */
    public static String millisToYYYYMMdd(long millis) {
        return format("yyyyMMdd", millis);
    }

    /**
     * @return HH:mm
     */
    public static String millisToHHmm(long millis) {
        return format("HH:mm", millis);
    }

    /**
     * @return yyyy-MM-dd HH:mm
     */
    public static String millisToYYYYMMddHHmm(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    /**
     * @return yyyy-MM-dd HH:mm:ss
     */
    public static String millisToYYYYMMddHHmmss(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    /**
     * @param yyyyMMdd 如"20240315"
     * @return 当天0点的毫秒数
     */
    public static long yyyyMMddToMillis(String yyyyMMdd) {
        return parse("yyyyMMdd", yyyyMMdd);
    }

    /**
     * @param yyyyMM 如"202403"
     * @return 当月1日0点的毫秒数
     */
    public static long yyyyMMToMillis(String yyyyMM) {
        return parse("yyyyMM", yyyyMM);
    }

    /**
     * 相差的整月数, e.g. 20230315 to 20240314 gives 11 and to 20240315 gives 12.
     *
     * @param from yyyyMMdd
     * @param to   yyyyMMdd
     * @return 月数
     */
    public static int getTimeDiffMonth(String from, String to) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(yyyyMMddToMillis(from));
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(yyyyMMddToMillis(to));
        int month = (end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        if (end.get(Calendar.DAY_OF_MONTH) < start.get(Calendar.DAY_OF_MONTH)) {
            month--;
        }
        return month;
    }

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long parse(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException(text, e);
        }
    }
}
