/*
 * Stand-in for the BLE library's write callback
 * (com.inuker.bluetooth.library.connect.response.BleWriteResponse).
 */
package com.inuker.bluetooth.library.connect.response;

public interface BleWriteResponse {

    /**
     * @param code Constants.REQUEST_SUCCESS once the device took the bytes
     */
    void onResponse(int code);
}
