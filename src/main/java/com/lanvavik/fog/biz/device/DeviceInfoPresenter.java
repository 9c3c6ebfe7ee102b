/*
 * Runs the device screen's network and Bluetooth work and reports results to the view. Query and
 * bind call mApiService, and each reverses a non-empty bluetoothMAC before handing the entity to
 * showDeviceInfo, so the view only sees the reversed form. A bind error also reports bindFail. A
 * successful unbind disconnects the shared BleConnector before calling unbindSuccess. The connect
 * check subscribes to RxBleWrap's connect observable and calls bleConnected on each emission.
 */
package com.lanvavik.fog.biz.device;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.ble.RxBleWrap;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.DeviceInfoEntity;
import com.lanvavik.fog.utils.RxUtil;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.progress.BleProgressSubscriber;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;
import com.orhanobut.logger.Logger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DeviceInfoPresenter extends BasePresenter<DeviceInfoContract.IView> implements DeviceInfoContract.IPresenter {

    protected DeviceInfoPresenter(DeviceInfoContract.IView view) {
        super(view);
    }

    @Override
    public void queryDeviceInfo(String chId) {
        // subscribeOn keeps the request off the main thread, and observeOn brings onNext back to
        // it because the view callbacks touch widgets.
        mApiService.queryDeviceInfo(chId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpProgressSubscriber<BaseResp<DeviceInfoEntity>>(mContext) {
                    @Override
                    public void onNext(BaseResp<DeviceInfoEntity> resp) {
                        DeviceInfoEntity device = resp.t;
                        // A null entity, or one with a null or empty MAC, is passed to the view
                        // unchanged.
                        if (device != null && StringUtil.isNotEmpty(device.bluetoothMAC)) {
                            device.bluetoothMAC = StringUtil.reverseMAC(device.bluetoothMAC);
                        }
                        mView.showDeviceInfo(device);
                    }
                });
    }

    @Override
    public void bindDevice(String chId) {
        Map<String, Object> params = new HashMap<>();
        params.put("chId", chId);
        mApiService.bindDevice(params)
            .delay(1, TimeUnit.SECONDS)
            .compose(RxUtil.ioF())
            .subscribe(new HttpProgressSubscriber<BaseResp<DeviceInfoEntity>>(mContext, mContext.getString(R.string.bind_ing)) {
                @Override
                public void onNext(BaseResp<DeviceInfoEntity> resp) {
                    DeviceInfoEntity device = resp.t;
                    if (device != null && StringUtil.isNotEmpty(device.bluetoothMAC)) {
                        device.bluetoothMAC = StringUtil.reverseMAC(device.bluetoothMAC);
                    }
                    mView.showDeviceInfo(device);
                }

                @Override
                protected void onAllError(Throwable t) {
                    // The base error handling runs first, then bindFail brings back the bind
                    // button.
                    super.onAllError(t);
                    mView.bindFail();
                }
            });
    }

    @Override
    public void unbind(String chId) {
        Map<String, Object> params = new HashMap<>();
        params.put("chId", chId);
        mApiService.unbindDevice(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                @Override
                public void onNext(BaseResp resp) {
                    // The shared BLE connection is closed only after the server accepts the
                    // unbind, and before the view finishes.
                    BleConnector.getInstance().disconnect();
                    mView.unbindSuccess();
                }
            });
    }

    @Override
    public void checkBleConnect(String bluetoothMAC) {
        RxBleWrap.getBleConnectObservable(bluetoothMAC)
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe(new BleProgressSubscriber<Boolean>(mContext, mContext.getString(R.string.bluetooth_connecting)) {
                    @Override
                    public void onNext(Boolean isConnect) {
                        // Each emitted flag is logged, then the view is told to open the
                        // connection screen.
                        Logger.d("链接状态：" + isConnect);
                        mView.bleConnected();
                    }
                });
    }
}
