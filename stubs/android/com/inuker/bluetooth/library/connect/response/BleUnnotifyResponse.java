/*
 * Stand-in for the BLE library's unnotify callback
 * (com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse).
 */
package com.inuker.bluetooth.library.connect.response;

public interface BleUnnotifyResponse {

    void onResponse(int code);
}
