/*
 * Pairs the device status screen with a presenter that polls a device by MAC and pushes each
 * NodeStatus to the view.
 */
package com.lanvavik.fog.biz.device.state;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.ble.protocol.NodeStatus;

public interface DeviceStateContract {

    interface IView {
        void updateNodeStatus(NodeStatus status);
    }

    interface  IPresenter extends IBasePresenter {
        void scheduleUpdate(String devMac);

        void unScheduleUpdate();
    }
}
