/*
 * Stand-in for the BLE library's connect-status listener
 * (com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener).
 */
package com.inuker.bluetooth.library.connect.listener;

public abstract class BleConnectStatusListener {

    /**
     * @param mac    the device's address
     * @param status Constants.STATUS_CONNECTED or Constants.STATUS_DISCONNECTED
     */
    public abstract void onConnectStatusChanged(String mac, int status);
}
