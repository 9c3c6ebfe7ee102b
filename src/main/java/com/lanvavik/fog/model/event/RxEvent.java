package com.lanvavik.fog.model.event;

/**
 * RxBus 事件
 */
public class RxEvent {

    /**
     * 设备绑定、解绑或信息变化
     */
    public static class DeviceChange {
    }

    /**
     * 用户资料已修改
     */
    public static class UserUpdate {
    }
}
