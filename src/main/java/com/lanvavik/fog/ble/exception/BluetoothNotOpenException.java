/*
 * Signals that the Bluetooth adapter is off. The no-argument form uses the localized
 * please_open_blue string.
 */
package com.lanvavik.fog.ble.exception;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;

public class BluetoothNotOpenException extends Exception {
    public BluetoothNotOpenException(String message) {
        super(message);
    }

    public BluetoothNotOpenException() {
        super(App.getI18nString(R.string.please_open_blue));
    }
}
