/*
 * Stand-in for the BLE library's byte helpers (com.inuker.bluetooth.library.utils.ByteUtils).
 */
package com.inuker.bluetooth.library.utils;

public class ByteUtils {

    /**
     * Hex text of the bytes, two upper-case digits each: {0x50, 0x0a} gives "500A".
     */
    public static String byteToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xff));
        }
        return sb.toString();
    }
}
