/*
 * Pairs the connect screen, which is told of success, with the presenter that sends the device its
 * network credentials.
 */
package com.lanvavik.fog.biz.device.connect;

import com.lanvavik.fog.base.IBasePresenter;

public interface DeviceConnectContract {

  interface IView {
    void connectSuccess();
  }

  interface IPresenter extends IBasePresenter {

    void connectWifi(String macAddr, String ssid, String password);

  }
}
