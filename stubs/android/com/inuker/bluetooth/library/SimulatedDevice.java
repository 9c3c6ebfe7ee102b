/*
 * Part of the BLE stand-in (no counterpart in the library): the device that BluetoothClient talks
 * to, since the real one is a separate host. A run or a test places devices in range, sets what
 * each one knows (node records, config, Wi-Fi networks, answers to mode commands) and may drop
 * their links. The device checks every written frame exactly as ble/protocol/App2DevProtocol
 * builds it (0xab, 12-bit length, CRC, 0x50 0x30 0x10, length, command, payload) and answers in
 * the same frame format:
 *   0x61 ssid/password TLV -> 0x70 status: 0 joined, 1 wrong password, 2 unknown network
 *   0x62 mode byte         -> 0x71 status: the next of setModeStatuses (default 0, success);
 *                             after a 6 (still connecting) a further 0x71 with the next one
 *   0x64                   -> 0x72 node mode, then 4-byte records id, 0, 0, status
 *   0x67                   -> 0x75 config records 0x04 helpType, 0x03 volume, 0x02
 *                             voiceFrequency, 0x01 autoClose (opcode, 2-byte length, value)
 */
package com.inuker.bluetooth.library;

import com.lanvavik.fog.utils.BytesUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimulatedDevice {

    private static final List<SimulatedDevice> IN_RANGE = new CopyOnWriteArrayList<>();

    private final String mMac;

    private final String mName;

    /**
     * Client the device is linked to, null while not connected.
     */
    private BluetoothClient mClient;

    private byte mNodeMode = 1;

    /**
     * Node id to status; status 1 is an active node.
     */
    private final Map<Integer, Integer> mNodes = new LinkedHashMap<>();

    private int mHelpType = 1;

    private int mVolume = 5;

    private int mVoiceFrequency = 60;

    private int mAutoClose = 30;

    private final Map<String, String> mWifi = new HashMap<>();

    /**
     * Status every 0x61 gets when set, whatever the network; null lets the known networks decide.
     */
    private Integer mWifiStatus;

    private final LinkedList<Integer> mModeStatuses = new LinkedList<>(Collections.singletonList(0));

    /**
     * Commands taken so far, each as command byte then payload.
     */
    private final List<byte[]> mCommands = new ArrayList<>();

    public SimulatedDevice(String mac, String name) {
        mMac = mac;
        mName = name;
    }

    public static void placeInRange(SimulatedDevice device) {
        if (!IN_RANGE.contains(device)) {
            IN_RANGE.add(device);
        }
    }

    /**
     * The device leaves range, and its link, if any, goes down.
     */
    public static void takeOutOfRange(SimulatedDevice device) {
        IN_RANGE.remove(device);
        device.dropLink();
    }

    /**
     * Forgets every device without any callback; for the start or end of a test.
     */
    public static void removeAll() {
        for (SimulatedDevice device : IN_RANGE) {
            device.mClient = null;
        }
        IN_RANGE.clear();
    }

    /**
     * @return the device in range with this mac, or null
     */
    public static SimulatedDevice find(String mac) {
        for (SimulatedDevice device : IN_RANGE) {
            if (device.mMac.equals(mac)) {
                return device;
            }
        }
        return null;
    }

    static List<SimulatedDevice> inRange() {
        return new ArrayList<>(IN_RANGE);
    }

    public String getMac() {
        return mMac;
    }

    public String getName() {
        return mName;
    }

    public boolean isConnected() {
        return mClient != null;
    }

    /**
     * Ends the link as a device going silent would: the client's connect-status listeners hear
     * Constants.STATUS_DISCONNECTED.
     */
    public void dropLink() {
        BluetoothClient client = mClient;
        mClient = null;
        if (client != null) {
            client.onLinkLost(mMac);
        }
    }

    /**
     * Mode the node records report: 1 for A/B, 3 for C. A successful 0x62 also sets it.
     */
    public void setNodeMode(int mode) {
        mNodeMode = (byte) mode;
    }

    /**
     * @param id     0x01 waist, 0x04 left, 0x05 right in mode 1; 0x06 left, 0x07 right in mode 3
     * @param status 1 for an active node
     */
    public void setNode(int id, int status) {
        mNodes.put(id, status);
    }

    public void setConfig(int helpType, int volume, int voiceFrequency, int autoClose) {
        mHelpType = helpType;
        mVolume = volume;
        mVoiceFrequency = voiceFrequency;
        mAutoClose = autoClose;
    }

    /**
     * A Wi-Fi network the device can join.
     */
    public void addWifi(String ssid, String password) {
        mWifi.put(ssid, password);
    }

    /**
     * @param status the answer to every 0x61 (e.g. 3 or 4), or null to judge by the known networks
     */
    public void setWifiStatus(Integer status) {
        mWifiStatus = status;
    }

    /**
     * Each 0x62 is answered with the next status, the last one repeating; a 6 ("still connecting")
     * is followed by a further notification with the next: 6, 0 answers "still connecting", then
     * "success".
     */
    public void setModeStatuses(int... statuses) {
        mModeStatuses.clear();
        for (int status : statuses) {
            mModeStatuses.add(status);
        }
    }

    /**
     * @return the commands the device took, each as command byte then payload
     */
    public List<byte[]> getCommands() {
        return mCommands;
    }

    boolean isLinkedTo(BluetoothClient client) {
        return mClient == client;
    }

    void link(BluetoothClient client) {
        mClient = client;
    }

    /**
     * @return the frames the device answers with, or null when it refuses the frame
     */
    List<byte[]> onWrite(byte[] frame) {
        byte[] command = unpack(frame);
        if (command == null) {
            return null;
        }
        mCommands.add(command);
        byte[] payload = Arrays.copyOfRange(command, 1, command.length);
        switch (command[0]) {
            case 0x61:
                return Collections.singletonList(pack(0x70, new byte[]{(byte) wifiStatus(payload)}));
            case 0x62:
                int status = nextModeStatus(payload[0]);
                List<byte[]> answers = new ArrayList<>();
                answers.add(pack(0x71, new byte[]{(byte) status}));
                if (status == 6) {
                    // Still connecting: the device sends its next status once it has finished.
                    answers.add(pack(0x71, new byte[]{(byte) nextModeStatus(payload[0])}));
                }
                return answers;
            case 0x64:
                return Collections.singletonList(pack(0x72, nodeRecords()));
            case 0x67:
                return Collections.singletonList(pack(0x75, configRecords()));
            default:
                return Collections.emptyList();
        }
    }

    private int nextModeStatus(byte mode) {
        int status = mModeStatuses.size() > 1 ? mModeStatuses.removeFirst() : mModeStatuses.getFirst();
        if (status == 0) {
            mNodeMode = mode;
        }
        return status;
    }

    /**
     * Reads the TLV fields 0x01 ssid and 0x02 password (2-byte little-endian lengths).
     */
    private int wifiStatus(byte[] payload) {
        String ssid = null;
        String password = null;
        int i = 0;
        while (i + 3 <= payload.length) {
            int length = (payload[i + 1] & 0xff) | (payload[i + 2] & 0xff) << 8;
            String value = new String(payload, i + 3, length);
            if (payload[i] == 0x01) {
                ssid = value;
            } else if (payload[i] == 0x02) {
                password = value;
            }
            i += 3 + length;
        }
        if (mWifiStatus != null) {
            return mWifiStatus;
        }
        if (!mWifi.containsKey(ssid)) {
            return 2;
        }
        return mWifi.get(ssid).equals(password) ? 0 : 1;
    }

    private byte[] nodeRecords() {
        ByteBuffer buffer = ByteBuffer.allocate(1 + 4 * mNodes.size());
        buffer.put(mNodeMode);
        for (Map.Entry<Integer, Integer> node : mNodes.entrySet()) {
            buffer.put(node.getKey().byteValue());
            buffer.put((byte) 0);
            buffer.put((byte) 0);
            buffer.put(node.getValue().byteValue());
        }
        return buffer.array();
    }

    private byte[] configRecords() {
        ByteBuffer buffer = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put((byte) 0x04).putShort((short) 1).put((byte) mHelpType);
        buffer.put((byte) 0x03).putShort((short) 1).put((byte) mVolume);
        buffer.put((byte) 0x02).putShort((short) 4).putInt(mVoiceFrequency);
        buffer.put((byte) 0x01).putShort((short) 4).putInt(mAutoClose);
        return buffer.array();
    }

    /**
     * @return command byte and payload of a well-formed frame, else null
     */
    private static byte[] unpack(byte[] frame) {
        if (frame.length < 10 || (frame[0] & 0xff) != 0xab) {
            return null;
        }
        int length = (frame[1] & 0x0f) << 8 | (frame[2] & 0xff);
        byte[] data = Arrays.copyOfRange(frame, 5, frame.length);
        int crc = BytesUtil.crc(data);
        if (length != data.length
                || (frame[3] & 0xff) != (crc >> 8 & 0xff) || (frame[4] & 0xff) != (crc & 0xff)
                || data[0] != 0x50 || data[1] != 0x30 || data[2] != 0x10
                || (data[3] & 0xff) != (data.length - 4 & 0xff)) {
            return null;
        }
        return Arrays.copyOfRange(data, 4, data.length);
    }

    private static byte[] pack(int cmd, byte[] payload) {
        ByteBuffer data = ByteBuffer.allocate(5 + payload.length);
        data.put((byte) 0x50).put((byte) 0x30).put((byte) 0x10);
        data.put((byte) (1 + payload.length)).put((byte) cmd).put(payload);
        int crc = BytesUtil.crc(data.array());
        ByteBuffer frame = ByteBuffer.allocate(5 + data.capacity());
        frame.put((byte) 0xab);
        frame.put((byte) (data.capacity() >> 8 & 0xf)).put((byte) (data.capacity() & 0xff));
        frame.put((byte) (crc >> 8 & 0xff)).put((byte) (crc & 0xff));
        frame.put(data.array());
        return frame.array();
    }
}
