/*
 * Encodes app-to-device commands as byte frames, with three wrapping layers. Each public builder
 * first makes a payload. toCommand puts a length byte and the command byte in front of it.
 * toPackage adds three fixed bytes in front of that. toProtocol then adds the start byte 0xab, a
 * two-byte length and a two-byte CRC, both high byte first. Worked example:
 * CMD_BLE_GET_NODES_STATUS has an empty payload, which gives {0x01, 0x64}, then {0x50, 0x30, 0x10,
 * 0x01, 0x64} of 5 bytes, then a 10-byte frame starting 0xab, 0x00, 0x05 followed by the CRC and
 * those 5 bytes.
 */
package com.lanvavik.fog.ble.protocol;

import com.lanvavik.fog.utils.BytesUtil;

import java.nio.ByteBuffer;

public class App2DevProtocol {
    private static final byte CMD_BLE_SMARTCONFIG = 0x61;

    private static final byte CMD_BLE_CFG_PARAM = 0x63;

    private static final byte CMD_BLE_SETUP_NETWORK = 0x62;

    private static final byte CMD_BLE_GET_NODES_STATUS = 0x64;

    private final static byte CMD_BLE_GET_ALL_CFG = 0x67;

    /**
     * Each field is a type byte, a two-byte length with the low byte first, then the content; the
     * SSID uses type 0x01 and the password type 0x02. getBytes uses the platform default charset.
     * Example: SSID "ab" and password "1234" give a payload of 2+3+4+3 = 12 bytes.
     */
    public static byte[] CMD_BLE_SMARTCONFIG(String ssid, String password) {
        byte[] bSsid = ssid.getBytes();
        int ssidLength = bSsid.length;
        byte[] bPassword = password.getBytes();
        int passwordLength = bPassword.length;
        int payloadLength = ssidLength + 3/*type + content length*/
                + passwordLength + 3/*type + content length*/;
        ByteBuffer byteBuffer = ByteBuffer.allocate(payloadLength);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) (ssidLength & 0xff));
        byteBuffer.put((byte) (ssidLength >> 8 & 0xff));
        byteBuffer.put(bSsid);

        byteBuffer.put((byte) 0x02);
        byteBuffer.put((byte) (passwordLength & 0xff));
        byteBuffer.put((byte) (passwordLength >> 8 & 0xff));
        byteBuffer.put(bPassword);
        return toCommand(byteBuffer.array(), CMD_BLE_SMARTCONFIG);
    }

    /**
     * Four fields in the same type, length, content layout: 7+7+4+4 = 22 bytes. putInt writes
     * big-endian, the ByteBuffer default, while the two length bytes are written low byte first.
     */
    public static byte[] CMD_BLE_CFG_PARAM(int leftSamp, int rightSamp,
                                           byte leftWarn, byte rightWarn) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(22);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 0x04);
        byteBuffer.put((byte) 0x00);
        byteBuffer.putInt(leftSamp);

        byteBuffer.put((byte) 0x02);
        byteBuffer.put((byte) 0x04);
        byteBuffer.put((byte) 0x00);
        byteBuffer.putInt(rightSamp);

        byteBuffer.put((byte) 0x03);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 0x00);
        byteBuffer.put(leftWarn);

        byteBuffer.put((byte) 0x04);
        byteBuffer.put((byte) 0x01);
        byteBuffer.put((byte) 0x00);
        byteBuffer.put(rightWarn);
        return toCommand(byteBuffer.array(), CMD_BLE_CFG_PARAM);
    }

    public static byte[] CMD_BLE_SETUP_NETWORK(byte mode) {
        return toCommand(new byte[]{mode}, CMD_BLE_SETUP_NETWORK);
    }

    public static byte[] CMD_BLE_GET_NODES_STATUS() {
        return toCommand(new byte[]{}, CMD_BLE_GET_NODES_STATUS);
    }

    public static byte[] CMD_BLE_GET_ALL_CFG() {
        return toCommand(new byte[]{}, CMD_BLE_GET_ALL_CFG);
    }

    private static byte[] toCommand(byte[] buffer, byte head) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2 + buffer.length);
        // The length counts the command byte plus the payload, and only its low 8 bits are kept,
        // so a payload of 255 bytes or more wraps this value.
        byteBuffer.put((byte) ((1 + buffer.length) & 0xff));
        byteBuffer.put(head);
        byteBuffer.put(buffer);
        return toPackage(byteBuffer.array());
    }

    private static byte[] toPackage(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(3 + data.length);
        byteBuffer.put((byte) 0x50);
        byteBuffer.put((byte) 0x30);
        byteBuffer.put((byte) 0x10);
        byteBuffer.put(data);
        return toProtocol(byteBuffer.array());
    }

    private static byte[] toProtocol(byte[] data) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(2 + 3 + data.length);
        byteBuffer.put((byte) 0xab);
        // The mask keeps 4 bits of the high byte, so the length field holds 12 bits (up to 4095).
        byteBuffer.put((byte) ((data.length >> 8) & 0xf));
        byteBuffer.put((byte) (data.length & 0xff));
        // The CRC covers only the wrapped package, not the five header bytes.
        int crc = BytesUtil.crc(data);
        byteBuffer.put((byte) ((crc >> 8) & 0xff));
        byteBuffer.put((byte) (crc & 0xff));
        byteBuffer.put(data);
        return byteBuffer.array();
    }
}
