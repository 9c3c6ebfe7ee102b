/*
 * Reads and writes values in one private SharedPreferences file, looked up through sp on every
 * call. Writes use apply, so later reads see the new value at once while the disk write happens in
 * the background.
 */
package com.lanvavik.fog.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具: every key lives in the one file "fog_preferences".
 */
public class Preferences {

    private static final String FILE_NAME = "fog_preferences";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return 保存的值，没有时为""
     */
    public static String getString(Context context, String key) {
        // A missing key reads as the empty string, so callers cannot tell it apart from a stored
        // empty value.
        return sp(context).getString(key, "");
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
