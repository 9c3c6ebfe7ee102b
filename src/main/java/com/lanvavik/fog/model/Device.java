/*
 * A device record as listed by queryDevice, with a binding status, an owner, a model, display
 * fields and timestamps. It is Parcelable so Android components can pass it between them.
 * writeToParcel and the Parcel constructor must write and read the same fields in the same order
 * and with the same types. CREATOR is what Android calls to rebuild instances from a Parcel.
 */
package com.lanvavik.fog.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Device implements Parcelable {

    /**
     * 未绑定
     */
    public static final int BIND_STATUS_NOBIND = 0;
    /**
     * 已绑定
     */
    public static final int BIND_STATUS_BOUND = 1;
    /**
     * 已解绑
     */
    public static final int BIND_STATUS_UNBIND = 2;

    public int id;
    /**
     * 设备id
     */
    public String chId;
    /**
     * 设备型号
     */
    public String model;
    /**
     * 用户id
     */
    public Integer userId;
    /**
     * 绑定状态
     */
    public int bindStatus;
    /**
     * 解绑时间
     */
    public long unboundAt;
    /**
     * 设备类别
     */
    public int category;
    /**
     * 设备名称
     */
    public String name;
    /**
     * 设备图片
     */
    public String coverUrl;
    /**
     * 最新数据产生的时间
     */
    public long latestDataAt;
    /**
     * 蓝牙MAC
     */
    public String bluetoothMAC;

    @Override
    public int describeContents() {
        // Nothing written here is a file descriptor, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.chId);
        dest.writeString(this.model);
        // writeValue is needed because userId is a boxed Integer that can be null, and readValue
        // restores that null on the reading side.
        dest.writeValue(this.userId);
        dest.writeInt(this.bindStatus);
        dest.writeLong(this.unboundAt);
        dest.writeInt(this.category);
        dest.writeString(this.name);
        dest.writeString(this.coverUrl);
        dest.writeLong(this.latestDataAt);
        dest.writeString(this.bluetoothMAC);
    }

    public Device() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, so any field added or reordered must
     * change both methods together.
     */
    protected Device(Parcel in) {
        this.id = in.readInt();
        this.chId = in.readString();
        this.model = in.readString();
        this.userId = (Integer) in.readValue(Integer.class.getClassLoader());
        this.bindStatus = in.readInt();
        this.unboundAt = in.readLong();
        this.category = in.readInt();
        this.name = in.readString();
        this.coverUrl = in.readString();
        this.latestDataAt = in.readLong();
        this.bluetoothMAC = in.readString();
    }

    public static final Creator<Device> CREATOR = new Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
