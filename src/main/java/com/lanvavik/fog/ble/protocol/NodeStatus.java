/*
 * Parses a node-status payload into a mode byte and three flags: left, right and waist. A flag is
 * 1 when that node reports status 0x01. fromByte reads the first byte as the mode. For mode 3 it
 * checks fixed offsets; for any other mode it walks 4-byte records. Flags start at 0 and are only
 * ever set to 1, so when a node appears twice, any record with 0x01 sets it. The class is
 * Parcelable: writeToParcel and the Parcel constructor use the same field order, so changing one
 * needs the same change in the other.
 */
package com.lanvavik.fog.ble.protocol;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class NodeStatus implements Parcelable {

    public byte mode;

    public byte left;

    public byte right;

    /**
     * Set only in the record layout, by id 0x01; mode 3 always leaves it 0.
     */
    public byte waist;

    public NodeStatus() {

    }

    @Override
    public String toString() {
        return "NodeStatus{" +
                "mode=" + mode +
                ", left=" + left +
                ", right=" + right +
                ", waist=" + waist +
                '}';
    }

    /**
     * A null or empty payload gives an all-zero status, the same as a command mismatch in
     * Dev2AppProtocol.
     */
    public static NodeStatus fromByte(byte[] src) {
        if (src == null || src.length == 0)
            return new NodeStatus();

        NodeStatus nodeStatus = new NodeStatus();
        // Every read here is a single byte, so the little-endian order has no effect. The absolute
        // get(index) calls in the mode-3 branch ignore the position that the mode read moved.
        ByteBuffer byteBuffer = ByteBuffer.wrap(src).order(ByteOrder.LITTLE_ENDIAN);
        nodeStatus.mode = byteBuffer.get();
        // Mode 3 reads fixed 4-byte entries at offsets 1 and 5 (id, two bytes, status), each only
        // when whole; id 0x06 is left, 0x07 is right.
        if (nodeStatus.mode == 3) {
            // array() is the whole wrapped source. Example: {3, 0x06, a, b, 0x01, 0x07, c, d,
            // 0x01} has length 9, which sets both left and right.
            if (byteBuffer.array().length > 8) {
                if (byteBuffer.get(1) == 0x06 && byteBuffer.get(4) == 0x01) {
                    nodeStatus.left = 0x01;
                }
                if (byteBuffer.get(1) == 0x07 && byteBuffer.get(4) == 0x01) {
                    nodeStatus.right = 0x01;
                }
                if (byteBuffer.get(5) == 0x06 && byteBuffer.get(8) == 0x01) {
                    nodeStatus.left = 0x01;
                }
                if (byteBuffer.get(5) == 0x07 && byteBuffer.get(8) == 0x01) {
                    nodeStatus.right = 0x01;
                }
            } else if (byteBuffer.array().length < 5) {
                nodeStatus.left = 0;
                nodeStatus.right = 0;
            } else {
                if (byteBuffer.get(1) == 0x06 && byteBuffer.get(4) == 0x01) {
                    nodeStatus.left = 0x01;
                }
                if (byteBuffer.get(1) == 0x07 && byteBuffer.get(4) == 0x01) {
                    nodeStatus.right = 0x01;
                }
            }
        } else {
            // Other modes are read as 4-byte records; the id picks the node, the next two bytes
            // are skipped, and status 0x01 sets it. Records with unknown ids are skipped whole.
            while (byteBuffer.remaining() >= 4) {
                byte id = byteBuffer.get();
                if (id == 0x01) {
                    ((Buffer) byteBuffer).position(byteBuffer.position() + 2);
                    if (byteBuffer.get() == 0x01) {
                        nodeStatus.waist = 0x01;
                    }
                } else if (id == 0x04) {
                    ((Buffer) byteBuffer).position(byteBuffer.position() + 2);
                    if (byteBuffer.get() == 0x01) {
                        nodeStatus.left = 0x01;
                    }
                } else if (id == 0x05) {
                    ((Buffer) byteBuffer).position(byteBuffer.position() + 2);
                    if (byteBuffer.get() == 0x01) {
                        nodeStatus.right = 0x01;
                    }
                } else {
                    ((Buffer) byteBuffer).position(byteBuffer.position() + 3);
                }
            }
        }
        return nodeStatus;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(mode);
        dest.writeByte(left);
        dest.writeByte(right);
        dest.writeByte(waist);
    }

    /**
     * Reads the bytes back in the order writeToParcel writes them.
     */
    protected NodeStatus(Parcel in) {
        mode = in.readByte();
        left = in.readByte();
        right = in.readByte();
        waist = in.readByte();

    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NodeStatus> CREATOR = new Creator<NodeStatus>() {
        @Override
        public NodeStatus createFromParcel(Parcel in) {
            return new NodeStatus(in);
        }

        @Override
        public NodeStatus[] newArray(int size) {
            return new NodeStatus[size];
        }
    };
}
