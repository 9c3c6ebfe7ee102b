package com.lanvavik.fog.ble.exception;

/**
 * 6.0以上的系统，没打开定位
 */

public class LocationException extends Exception {
}
