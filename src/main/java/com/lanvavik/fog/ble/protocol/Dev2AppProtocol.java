/*
 * Decodes notifications from the device by removing the frame layers that App2DevProtocol adds.
 * fromProtocol skips the 5 header bytes and fromPackage the 3 fixed bytes, which leaves the length
 * byte at index 0, the command at index 1 and the payload from index 2. Each public method
 * compares index 1 with the expected command before reading the payload. No other field is
 * checked. On a mismatch, getNodesStatus and getConfig return empty objects and commonStatus
 * returns -1.
 */
package com.lanvavik.fog.ble.protocol;

import com.lanvavik.fog.model.dto.DeviceConf;
import com.lanvavik.fog.utils.BytesUtil;

public class Dev2AppProtocol {

    public static final byte CMD_BLE_NOTIFY_WIFI_CFG_STATUS = 0x70;

    public static final byte CMD_BLE_NOTIFY_NETWORK_STATUS = 0x71;

    public static final byte CMD_BLE_NOTIFY_NODES_STATUS = 0x72;

    public static final byte CMD_BLE_NOTIFY_NETWORK_MODE = 0x73;

    public static final byte CMD_BLE_NOTIFY_CFG_PARAM = 0x74;

    public static final byte CMD_BLE_NOTIFY_ALL_CFG = 0x75;

    public static NodeStatus getNodesStatus(byte[] data, byte cmd) {
        byte[] src = fromProtocol(data);
        if (cmd == src[1])
            return NodeStatus.fromByte(BytesUtil.subBytes(src, 2));

        return new NodeStatus();
    }

    /**
     * Whether the notification is the device's reply of the given command.
     */
    public static boolean isCmd(byte[] data, byte cmd) {
        return cmd == fromProtocol(data)[1];
    }

    public static byte commonStatus(byte[] data, byte cmd) {
        byte[] src = fromProtocol(data);
        return cmd == src[1] ? src[2] : -1;
    }

    public static DeviceConf getConfig(byte[] data, byte cmd) {
        byte[] src = fromProtocol(data);
        if (cmd == src[1])
            return DeviceConf.fromByte(BytesUtil.subBytes(src, 2));

        return new DeviceConf();
    }

    private static byte[] fromProtocol(byte[] data) {
        return fromPackage(BytesUtil.subBytes(data, 5));
    }

    private static byte[] fromPackage(byte[] data) {
        return BytesUtil.subBytes(data, 3);
    }
}
