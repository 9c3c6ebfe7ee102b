/*
 * Stand-in for the BLE library's GATT profile (com.inuker.bluetooth.library.model.BleGattProfile):
 * handed to connect callbacks; nobody in the app reads it, so it holds nothing.
 */
package com.inuker.bluetooth.library.model;

public class BleGattProfile {
}
