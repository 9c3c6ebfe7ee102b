/*
 * Converts dp to px using the screen density and rounds to the nearest pixel, e.g. 10 dp at
 * density 2.75 gives 27.5 + 0.5, cast to 28 px.
 */
package com.lanvavik.fog.utils;

import android.content.Context;

/**
 * 尺寸转换
 */
public class DensityHelper {

    /**
     * dp转px，四舍五入
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
