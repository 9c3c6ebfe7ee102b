/*
 * Converts between objects and JSON with one shared Gson instance; fromJson returns null for a
 * null or empty string instead of parsing it.
 */
package com.lanvavik.fog.utils;

import com.google.gson.Gson;

/**
 * Gson 工具
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * @return 解析出的对象；json为空时为null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (StringUtil.isEmpty(json)) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
