/*
 * Pairs the device screen's view callbacks with the presenter operations the screen calls. Each
 * presenter method takes the chId or MAC it acts on and answers through one of the view methods.
 */
package com.lanvavik.fog.biz.device;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.model.dto.DeviceInfoEntity;

public interface DeviceInfoContract {
    interface IView {
        void bindFail();

        void showDeviceInfo(DeviceInfoEntity deviceInfo);

        void unbindSuccess();

        void bleConnected();
    }

    interface IPresenter extends IBasePresenter {
        void queryDeviceInfo(String chId);

        void bindDevice(String chId);

        void unbind(String chId);

        void checkBleConnect(String bluetoothMAC);
    }
}
