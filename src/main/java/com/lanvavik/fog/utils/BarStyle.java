package com.lanvavik.fog.utils;

/**
 * 状态栏样式
 */
public enum BarStyle {
    /**
     * 浅色状态栏，深色文字
     */
    LightContent,
    /**
     * 主题色状态栏，浅色文字
     */
    DarkContent
}
