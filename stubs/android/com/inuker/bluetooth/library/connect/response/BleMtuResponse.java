/*
 * Stand-in for the BLE library's MTU callback
 * (com.inuker.bluetooth.library.connect.response.BleMtuResponse).
 */
package com.inuker.bluetooth.library.connect.response;

public interface BleMtuResponse {

    /**
     * @param code Constants.REQUEST_SUCCESS or Constants.REQUEST_FAILED
     * @param mtu  the granted MTU, null on failure
     */
    void onResponse(int code, Integer mtu);
}
