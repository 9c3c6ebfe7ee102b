/*
 * Stand-in for the BLE library's connect callback
 * (com.inuker.bluetooth.library.connect.response.BleConnectResponse).
 */
package com.inuker.bluetooth.library.connect.response;

import com.inuker.bluetooth.library.model.BleGattProfile;

public interface BleConnectResponse {

    /**
     * @param code Constants.REQUEST_SUCCESS or Constants.REQUEST_FAILED
     * @param data the device's profile, null on failure
     */
    void onResponse(int code, BleGattProfile data);
}
