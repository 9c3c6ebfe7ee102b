/*
 * Device details returned by queryDeviceInfo, bindDevice and unbindDevice: hardware and software
 * versions, Bluetooth MAC, device ID, owning user and bind time.
 */
package com.lanvavik.fog.model.dto;

public class DeviceInfoEntity {

    /**
     * 硬件版本
     */
    public String hardwareVersion;
    /**
     * 软件版本
     */
    public String softwareVersion;
    /**
     * 蓝牙MAC地址
     */
    public String bluetoothMAC;
    /**
     * 设备唯一ID
     */
    public String chId;
    /**
     * 用户ID
     */
    public int userId;
    /**
     * 绑定时间
     */
    public long boundAt;

}
