/*
 * Module path prefixes that UserService puts before a version segment to build endpoint paths.
 */
package com.lanvavik.fog.http.api;

public class ApiModuel {
    public static final String USER = "user_center/";

    public static final String MESSAGE = "message_center/";

    public static final String YDL = "ydl_center/";
}
