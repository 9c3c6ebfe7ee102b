/*
 * Stand-in for the BLE library's notify callback
 * (com.inuker.bluetooth.library.connect.response.BleNotifyResponse).
 */
package com.inuker.bluetooth.library.connect.response;

import java.util.UUID;

public interface BleNotifyResponse {

    /**
     * One notification the device sent on the subscribed characteristic.
     */
    void onNotify(UUID service, UUID character, byte[] value);

    /**
     * Result of the subscription itself.
     */
    void onResponse(int code);
}
