/*
 * Sends the Wi-Fi name and password to a device over BLE and turns the device's one-byte reply
 * into either a success callback on the view or a toast. The write observable and the shared
 * notification stream are zipped, so the write result is paired with a notification. The resulting
 * status byte drives the branches in onNext on the main thread, under a progress subscriber.
 */
package com.lanvavik.fog.biz.device.connect;

import android.widget.Toast;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.ble.RxBleWrap;
import com.lanvavik.fog.ble.protocol.App2DevProtocol;
import com.lanvavik.fog.ble.protocol.Dev2AppProtocol;
import com.lanvavik.fog.widget.progress.BleProgressSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.concurrent.TimeUnit;

public class DeviceConnectPresenter extends BasePresenter<DeviceConnectContract.IView>
    implements DeviceConnectContract.IPresenter {

  protected DeviceConnectPresenter(DeviceConnectContract.IView view) {
    super(view);
  }

  // Sends the Wi-Fi credentials to the device over BLE and waits for its status reply
  @Override public void connectWifi(String macAddr, String ssid, String password) {
    // zip matches items by order, so the first write result is paired with the first notification
    // of the Wi-Fi status reply after subscription; other commands' notifications are skipped. If
    // no pair arrives within 40 seconds, the timeout ends the exchange with an error that goes to
    // the progress subscriber.
    Observable.zip(RxBleWrap.getBleWriteObservable(macAddr, App2DevProtocol.CMD_BLE_SMARTCONFIG(ssid, password)),
        BleConnector.getInstance().getNotifySubject().filter(bytes -> Dev2AppProtocol.isCmd(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_WIFI_CFG_STATUS)),
        new BiFunction<Boolean, byte[], Byte>() {
          @Override public Byte apply(Boolean aBoolean, byte[] bytes) throws Exception {
            // The write flag is ignored; commonStatus works out the status byte from the
            // notification payload.
            return Dev2AppProtocol.commonStatus(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_WIFI_CFG_STATUS);
          }
        }).timeout(40, TimeUnit.SECONDS).toFlowable(BackpressureStrategy.DROP)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(
            new BleProgressSubscriber<Byte>(mContext, mContext.getString(R.string.connecting_net)) {
              @Override public void onNext(Byte b) {
                // 0x00 reports success to the view, and 0x01 to 0x04 each show their own error
                // toast, the last one shown longer. Any other value does nothing, so the user sees
                // no message.
                if (b == 0x00) {
                  mView.connectSuccess();
                } else if (b == 0x01) {
                  Toast.makeText(mContext, R.string.password_validate_fail, Toast.LENGTH_SHORT).show();
                } else if (b == 0x02) {
                  Toast.makeText(mContext, R.string.wifi_no_found, Toast.LENGTH_SHORT).show();
                } else if (b == 0x03) {
                  Toast.makeText(mContext, R.string.dhcp_fail, Toast.LENGTH_SHORT).show();
                } else if (b == 0x04) {
                  Toast.makeText(mContext, R.string.config_error_4, Toast.LENGTH_LONG).show();
                }
              }
            });
  }
}
