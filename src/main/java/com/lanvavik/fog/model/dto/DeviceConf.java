/*
 * Device settings for help type, auto-close, voice frequency and volume. They can be decoded from
 * a little-endian byte payload, compared with another configuration, and passed through a Parcel.
 * fromByte fills the fields from tagged records, and diffOf reports whether any setting differs.
 */
package com.lanvavik.fog.model.dto;

import android.os.Parcel;
import android.os.Parcelable;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class DeviceConf implements Parcelable {

    /**
     * 补偿模式
     */
    public byte helpType;

    /**
     * 闲置关机
     */
    public int autoClose;

    /**
     * 节律频率
     */
    public int voiceFrequency;

    /**
     * 音量
     */
    public int volume;

    /**
     * A null argument counts as different, so a missing earlier configuration always reports a
     * change.
     */
    public boolean diffOf(DeviceConf deviceConf) {
        return deviceConf == null ||
                (this.helpType != deviceConf.helpType) ||
                (this.autoClose != deviceConf.autoClose) ||
                (this.voiceFrequency != deviceConf.voiceFrequency) ||
                (this.volume != deviceConf.volume);
    }

    // 数据内容值为null或者长度为0时，返回默认值
    public static DeviceConf fromByte(byte[] dataValue) {
        if (dataValue != null && dataValue.length != 0) {
            ByteBuffer bb = ByteBuffer.wrap(dataValue).order(ByteOrder.LITTLE_ENDIAN);
            DeviceConf dv = new DeviceConf();
            // Each record is an opcode byte, two skipped bytes, and then a value. Opcodes 4 and 3
            // carry a single byte, and opcodes 2 and 1 carry an int. For example, 03 00 00 05 sets
            // volume to 5. The loop continues while at least four bytes remain.
            while (bb.remaining() >= 4) {
                // An unrecognised opcode consumes only its own byte, so scanning resumes at the
                // very next byte.
                byte opcode = bb.get();
                if (opcode == 0x04) {
                    ((Buffer) bb).position(bb.position() + 2);
                    dv.helpType = bb.get();
                } else if (opcode == 0x03) {
                    ((Buffer) bb).position(bb.position() + 2);
                    // The byte is sign-extended, so volume ranges from -128 to 127.
                    dv.volume = bb.get();
                } else if (opcode == 0x02) {
                    ((Buffer) bb).position(bb.position() + 2);
                    dv.voiceFrequency = bb.getInt();
                } else if (opcode == 0x01) {
                    ((Buffer) bb).position(bb.position() + 2);
                    dv.autoClose = bb.getInt();
                }
            }
            // Opcodes absent from the payload leave their fields at zero, and a repeated opcode
            // keeps its last value.
            return dv;
        }
        return new DeviceConf();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // helpType is written as a byte and the others as ints, and the Parcel constructor reads
        // them back in exactly this order.
        dest.writeByte(this.helpType);
        dest.writeInt(this.autoClose);
        dest.writeInt(this.voiceFrequency);
        dest.writeInt(this.volume);
    }

    public DeviceConf() {
    }

    protected DeviceConf(Parcel in) {
        this.helpType = in.readByte();
        this.autoClose = in.readInt();
        this.voiceFrequency = in.readInt();
        this.volume = in.readInt();
    }

    public static final Parcelable.Creator<DeviceConf> CREATOR = new Parcelable.Creator<DeviceConf>() {
        @Override
        public DeviceConf createFromParcel(Parcel source) {
            return new DeviceConf(source);
        }

        @Override
        public DeviceConf[] newArray(int size) {
            return new DeviceConf[size];
        }
    };
}
