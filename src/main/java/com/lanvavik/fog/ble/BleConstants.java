package com.lanvavik.fog.ble;

import java.util.UUID;

/**
 * The device's GATT service and the two characteristics the app uses: notifications come from
 * the notify one, commands go to the write one.
 */
public class BleConstants {

    public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    public static final UUID CHARACTERISTIC_NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    public static final UUID CHARACTERISTIC_WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
}
