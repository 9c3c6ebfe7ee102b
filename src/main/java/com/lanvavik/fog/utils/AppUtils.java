package com.lanvavik.fog.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具
 */
public class AppUtils {

    /**
     * 设置状态栏文字颜色
     *
     * @param window   Window
     * @param darkFont true为深色文字图标，false为浅色
     */
    public static void setStatusBarStyle(Window window, boolean darkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (darkFont) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /**
     * 设置状态栏颜色
     *
     * @param window      Window
     * @param color       颜色
     * @param translucent true时内容延伸到状态栏下
     */
    public static void setStatusBarColor(Window window, int color, boolean translucent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
            View decor = window.getDecorView();
            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (translucent) {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | flags);
            } else {
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~flags);
            }
        }
    }
}
