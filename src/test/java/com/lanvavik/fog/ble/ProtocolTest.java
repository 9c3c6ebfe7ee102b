package com.lanvavik.fog.ble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.lanvavik.fog.AppTestCase;
import com.lanvavik.fog.ble.protocol.App2DevProtocol;
import com.lanvavik.fog.ble.protocol.Dev2AppProtocol;
import com.lanvavik.fog.ble.protocol.NodeStatus;
import com.lanvavik.fog.model.dto.DeviceConf;
import com.lanvavik.fog.utils.BytesUtil;
import com.lanvavik.fog.utils.StringUtil;

import java.util.Arrays;

import org.junit.Test;

/**
 * The rules the device jobs rest on: the frames the app writes, the replies it reads, and the
 * server MAC turned into the Bluetooth one.
 */
public class ProtocolTest extends AppTestCase {

    @Test
    public void app2DevFramesCarryLengthAndCrc() {
        // CRC-16/MODBUS check value.
        assertEquals(0x4b37, BytesUtil.crc("123456789".getBytes()));
        byte[] data = {0x50, 0x30, 0x10, 2, 0x62, 3};
        int crc = BytesUtil.crc(data);
        assertArrayEquals(new byte[]{(byte) 0xab, 0, 6, (byte) (crc >> 8), (byte) crc, 0x50, 0x30, 0x10, 2, 0x62, 3},
                App2DevProtocol.CMD_BLE_SETUP_NETWORK((byte) 3));

        byte[] wifi = App2DevProtocol.CMD_BLE_SMARTCONFIG("ab", "1234");
        assertArrayEquals(new byte[]{0x50, 0x30, 0x10, 13, 0x61, 1, 2, 0, 'a', 'b', 2, 4, 0, '1', '2', '3', '4'},
                Arrays.copyOfRange(wifi, 5, wifi.length));

        // 311 data bytes: the length takes 12 bits, the ssid length two bytes.
        char[] ssid = new char[300];
        Arrays.fill(ssid, 'x');
        byte[] big = App2DevProtocol.CMD_BLE_SMARTCONFIG(new String(ssid), "");
        assertEquals(5 + 311, big.length);
        assertEquals(0x01, big[1]);
        assertEquals(0x37, big[2]);
        assertEquals(BytesUtil.crc(Arrays.copyOfRange(big, 5, big.length)), (big[3] & 0xff) << 8 | big[4] & 0xff);
        assertArrayEquals(new byte[]{1, 0x2c, 1}, Arrays.copyOfRange(big, 10, 13));
    }

    @Test
    public void dev2AppReadsStatusAndEachNodeLayout() {
        assertEquals(1, Dev2AppProtocol.commonStatus(frame(0x70, 1), (byte) 0x70));
        assertEquals(-1, Dev2AppProtocol.commonStatus(frame(0x71, 0), (byte) 0x70));

        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 1, 1, 0, 0, 1, 4, 0, 0, 0, 5, 0, 0, 1), (byte) 0x72),
                1, 0, 1, 1);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 3, 7, 0, 0, 1, 6, 0, 0, 1), (byte) 0x72), 3, 1, 1, 0);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 3, 6, 0, 0, 0, 7, 0, 0, 1), (byte) 0x72), 3, 0, 1, 0);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 3, 6, 0, 0, 1), (byte) 0x72), 3, 1, 0, 0);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 3), (byte) 0x72), 3, 0, 0, 0);
        // Mode 3 reads only whole entries; other modes skip a record of an unknown id whole.
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 3, 6, 0, 0, 1, 7, 0, 0), (byte) 0x72), 3, 1, 0, 0);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 3, 6, 0, 0), (byte) 0x72), 3, 0, 0, 0);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x72, 1, 9, 1, 0, 1, 4, 0, 0, 1), (byte) 0x72), 1, 1, 0, 0);
        assertNode(Dev2AppProtocol.getNodesStatus(frame(0x75, 1, 1, 0, 0, 1), (byte) 0x72), 0, 0, 0, 0);
    }

    @Test
    public void dev2AppReadsConfigRecords() {
        DeviceConf conf = Dev2AppProtocol.getConfig(frame(0x75, 4, 1, 0, 2, 3, 1, 0, 5,
                2, 4, 0, 2, 1, 0, 0, 1, 4, 0, 30, 0, 0, 0), (byte) 0x75);
        assertEquals(2, conf.helpType);
        assertEquals(5, conf.volume);
        assertEquals(258, conf.voiceFrequency);
        assertEquals(30, conf.autoClose);
        conf = Dev2AppProtocol.getConfig(frame(0x70, 4, 1, 0, 2), (byte) 0x75);
        assertEquals(0, conf.helpType);
    }

    @Test
    public void reverseMacTurnsTheServersFormIntoTheBluetoothOne() {
        assertEquals("CC:BB:AA:33:22:11", StringUtil.reverseMAC("112233AABBCC"));
        assertEquals("CC:BB:AA:33:22:11", StringUtil.reverseMAC("11:22:33:aa:bb:cc"));
    }

    /**
     * A device frame as Dev2AppProtocol reads it: 5 header bytes (their length and CRC unread),
     * the prefix, the length, the command, the payload.
     */
    private static byte[] frame(int cmd, int... payload) {
        byte[] frame = new byte[10 + payload.length];
        frame[0] = (byte) 0xab;
        frame[5] = 0x50;
        frame[6] = 0x30;
        frame[7] = 0x10;
        frame[8] = (byte) (1 + payload.length);
        frame[9] = (byte) cmd;
        for (int i = 0; i < payload.length; i++) {
            frame[10 + i] = (byte) payload[i];
        }
        return frame;
    }

    private static void assertNode(NodeStatus node, int mode, int left, int right, int waist) {
        assertArrayEquals(new byte[]{(byte) mode, (byte) left, (byte) right, (byte) waist},
                new byte[]{node.mode, node.left, node.right, node.waist});
    }
}
