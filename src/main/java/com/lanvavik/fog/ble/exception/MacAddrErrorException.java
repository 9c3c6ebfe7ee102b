/*
 * Signals an empty MAC address. The no-argument form uses the localized mac_format_incorrect
 * string.
 */
package com.lanvavik.fog.ble.exception;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;

public class MacAddrErrorException extends Exception {
    public MacAddrErrorException(String message) {
        super(message);
    }

    public MacAddrErrorException() {
        super(App.getI18nString(R.string.mac_format_incorrect));
    }
}
