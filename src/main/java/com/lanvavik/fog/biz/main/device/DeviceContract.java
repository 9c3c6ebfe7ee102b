/*
 * Declares the two halves of the device screen: the presenter loads the device and runs Bluetooth
 * queries, and the view gets called back with the device, a connection result, node status or
 * configuration.
 */
package com.lanvavik.fog.biz.main.device;

import com.lanvavik.fog.base.IBasePresenter;
import com.lanvavik.fog.ble.protocol.NodeStatus;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DeviceConf;

public interface DeviceContract {

  interface IView {
    void setDevice(Device dev);

    void bleConnected(int viewId);

    void toDevStatusUI(NodeStatus nodeStatus);

    void toDevSettingUI(DeviceConf data);
  }

  interface IPresenter extends IBasePresenter {
    void queryDevice();

    void checkBleConnect(int viewId, String mac);

    void getDevMode(String mac);

    void getDevSetting(String mac);
  }
}
