package com.lanvavik.fog.utils;

import java.util.Arrays;

/**
 * byte[] 工具
 */
public class BytesUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * @return 大写十六进制，无分隔符
     */
    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0xf];
            chars[i * 2 + 1] = HEX[bytes[i] & 0xf];
        }
        return new String(chars);
    }

    /**
     * CRC-16/MODBUS: initial value 0xFFFF, reflected polynomial 0xA001.
     *
     * @return 16位校验值 (0..0xFFFF)
     */
    public static int crc(byte[] data) {
        int crc = 0xffff;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int i = 0; i < 8; i++) {
                if ((crc & 1) != 0) {
                    crc = (crc >> 1) ^ 0xa001;
                } else {
                    crc >>= 1;
                }
            }
        }
        return crc;
    }

    /**
     * @return src从from开始到结尾的拷贝
     */
    public static byte[] subBytes(byte[] src, int from) {
        return Arrays.copyOfRange(src, from, src.length);
    }
}
