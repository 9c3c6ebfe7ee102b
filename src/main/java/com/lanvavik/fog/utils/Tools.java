/*
 * Reads the current year from the device calendar in the default time zone.
 */
package com.lanvavik.fog.utils;

import java.util.Calendar;

/**
 * 工具
 */
public class Tools {

    /**
     * @return 当前年份
     */
    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
