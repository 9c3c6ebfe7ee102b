/*
 * Version path segments for endpoint paths, and patterns that recognise versioned request URLs.
 */
package com.lanvavik.fog.http.api;

import java.util.regex.Pattern;

public class ApiVersion {
    public static final String V2 = "v2/";

    public static final String V3 = "v3/";

    public static final String V3_1 = "v3_1/";

    /**
     * Matches v3 and v3_1 through v3_9 segments, so HttpRespInterceptor wraps both.
     */
    public static final Pattern V3_PATTERN = Pattern.compile(".+/v3(_[1-9])?/.+");

    public static final Pattern V3_1_PATTERN = Pattern.compile(".+/v3_1/.+");
}
