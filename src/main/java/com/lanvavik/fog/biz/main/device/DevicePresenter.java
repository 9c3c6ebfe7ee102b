/*
 * Drives the device screen: it loads the user's device over HTTP and sends Bluetooth commands
 * whose replies become view calls. queryDevice caches each loaded device under the key "device"
 * and shows that copy when the request fails. getDevMode and getDevSetting each write one command
 * and zip the write result with the matching notify packet. They then pass the parsed reply to the
 * view on the main thread. checkBleConnect tells the view when a connection is reported for the
 * tapped view id.
 */
package com.lanvavik.fog.biz.main.device;

import android.content.Context;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.ble.RxBleWrap;
import com.lanvavik.fog.ble.protocol.App2DevProtocol;
import com.lanvavik.fog.ble.protocol.Dev2AppProtocol;
import com.lanvavik.fog.ble.protocol.NodeStatus;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DeviceConf;
import com.lanvavik.fog.utils.ACache;
import com.lanvavik.fog.utils.GsonUtil;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.progress.BleProgressSubscriber;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DevicePresenter extends BasePresenter<DeviceContract.IView> implements
    DeviceContract.IPresenter {

  protected DevicePresenter(DeviceContract.IView view, Context context) {
    super(view, context);
  }

  @Override
  public void queryDevice() {
    // The request runs on the io scheduler and results arrive on the main thread, where the view
    // may be updated.
    mApiService.queryDevice("3")
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            // On any failure the cached device, if one was stored, is shown instead; with an empty
            // cache the view is left as it was, and the subscriber still gets the error
            // afterwards.
            String cacheDevice = ACache.get(mContext).getAsString("device");
            if (StringUtil.isNotEmpty(cacheDevice)) {
              Device device = GsonUtil.fromJson(cacheDevice, Device.class);
              mView.setDevice(device);
            }
          }
        })
        .subscribe(new HttpProgressSubscriber<BaseResp<List<Device>>>(mContext, false, true) {
          @Override
          public void onNext(BaseResp<List<Device>> resp) {
            // Only the first device in the list is used; an empty list (no device ever bound) is
            // shown as a device that is not bound.
            Device device = resp.t.isEmpty() ? new Device() : resp.t.get(0);
            // The MAC is reversed once here, before caching, so the cached copy and the shown copy
            // both hold the form that the tap handlers later pass to the Bluetooth calls.
            device.bluetoothMAC = StringUtil.reverseMAC(device.bluetoothMAC);
            ACache.get(mContext).put("device", GsonUtil.toJson(device));
            mView.setDevice(device);
          }
        });
  }

  @Override
  public void checkBleConnect(int viewId, String mac) {
    // DROP discards emissions the subscriber cannot take yet; onNext ignores the Boolean value and
    // calls bleConnected for every emission it gets.
    RxBleWrap.getBleConnectObservable(mac).toFlowable(BackpressureStrategy.DROP)
        .subscribe(new BleProgressSubscriber<Boolean>(mContext,
            App.getI18nString(R.string.bluetooth_connecting)) {
          @Override
          public void onNext(Boolean data) {
            mView.bleConnected(viewId);
          }
        });
  }

  @Override
  public void getDevMode(String mac) {
    // Pairs the write result with the next notify packet of the node-status reply; packets of
    // other commands are skipped, so a late or unrelated one is never parsed as the status.
    Observable.zip(
        RxBleWrap.getBleWriteObservable(mac, App2DevProtocol.CMD_BLE_GET_NODES_STATUS()),
        BleConnector.getInstance().getNotifySubject().filter(bytes -> Dev2AppProtocol.isCmd(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_NODES_STATUS)),
        new BiFunction<Boolean, byte[], NodeStatus>() {
          // The write flag only paces the zip; only the filtered reply packet is parsed.
          @Override
          public NodeStatus apply(Boolean aBoolean, byte[] bytes) throws Exception {
            return Dev2AppProtocol.getNodesStatus(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_NODES_STATUS);
          }
        })
        .toFlowable(BackpressureStrategy.DROP)
        .timeout(30L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BleProgressSubscriber<NodeStatus>(mContext,
            App.getI18nString(R.string.bluetooth_connecting)) {
          // If the write result or the matching reply is missing after 30 seconds, the timeout
          // ends the stream with an error instead of waiting forever.
          @Override
          public void onNext(NodeStatus data) {
            mView.toDevStatusUI(data);
          }
        });
  }

  @Override
  public void getDevSetting(String mac) {
    Observable.zip(
        RxBleWrap.getBleWriteObservable(mac, App2DevProtocol.CMD_BLE_GET_ALL_CFG()),
        BleConnector.getInstance().getNotifySubject().filter(bytes -> Dev2AppProtocol.isCmd(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_ALL_CFG)),
        new BiFunction<Boolean, byte[], DeviceConf>() {
          @Override
          public DeviceConf apply(Boolean aBoolean, byte[] bytes) {
            // Same pattern as getDevMode, with the configuration reply.
            return Dev2AppProtocol.getConfig(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_ALL_CFG);
          }
        })
        .toFlowable(BackpressureStrategy.DROP)
        .timeout(30L, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BleProgressSubscriber<DeviceConf>(mContext,
            App.getI18nString(R.string.bluetooth_connecting)) {
          @Override
          public void onNext(DeviceConf data) {
            // observeOn has moved the parsed configuration to the main thread before the view
            // opens the settings screen.
            mView.toDevSettingUI(data);
          }
        });
  }
}
