/*
 * Stand-in for the BLE library's Constants (com.inuker.bluetooth.library.Constants): the status and
 * result codes that BluetoothClient hands to its callbacks.
 */
package com.inuker.bluetooth.library;

public class Constants {

    /**
     * Result code of a request that succeeded.
     */
    public static final int REQUEST_SUCCESS = 0;

    /**
     * Result code of a request that failed: no link, a device out of range or a frame the device
     * refused.
     */
    public static final int REQUEST_FAILED = -1;

    /**
     * Passed to connect-status listeners when a link comes up.
     */
    public static final int STATUS_CONNECTED = 16;

    /**
     * Passed to connect-status listeners when a link goes down.
     */
    public static final int STATUS_DISCONNECTED = 32;

    /**
     * Returned by getConnectStatus for a linked device.
     */
    public static final int STATUS_DEVICE_CONNECTED = 2;

    /**
     * Returned by getConnectStatus for any other device.
     */
    public static final int STATUS_DEVICE_DISCONNECTED = 0;
}
