/*
 * Builds RxJava chains that find, connect to and write to a device by MAC through BleConnector's
 * shared client. getBleWriteObservable runs after getBleConnectObservable, which runs after
 * getBleSearchObservable, so one write can scan, connect and then write. The search step checks
 * its preconditions when called, not when subscribed, and returns an Observable that errors with a
 * typed exception on the first failure. Each step is driven by a library callback and either emits
 * a single true and completes, or errors with a localized message, which ends the chain before
 * later steps run.
 */
package com.lanvavik.fog.ble;

import android.bluetooth.BluetoothAdapter;
import android.os.Build;
import android.text.TextUtils;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.ble.exception.BluetoothNotOpenException;
import com.lanvavik.fog.ble.exception.LocationException;
import com.lanvavik.fog.ble.exception.MacAddrErrorException;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class RxBleWrap {
    private static final SearchRequest SEARCH_REQUEST;

    private static final BleConnectOptions CONNECT_OPTIONS;

    static {
        // Built once and shared by every search and connect call in this class.
        SEARCH_REQUEST = new SearchRequest.Builder()
                .searchBluetoothLeDevice(5000, 2)
                .build();

        CONNECT_OPTIONS = new BleConnectOptions.Builder()
                .setConnectRetry(2)
                .setConnectTimeout(5000)
                .build();
    }

    /**
     * The order of checks decides which error the user sees. With Bluetooth off and an empty MAC,
     * the result is BluetoothNotOpenException.
     */
    private static Observable<Boolean> getBleSearchObservable(String mac) {
        if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            return Observable.error(new BluetoothNotOpenException());
        }
        if (TextUtils.isEmpty(mac)) {
            return Observable.error(new MacAddrErrorException());
        }

        // The location check applies only from API 23; older systems skip it.
        if (Build.VERSION.SDK_INT >= 23) {
            if (!BleConnector.getInstance().checkLocationIsOpen())
                return Observable.error(new LocationException());
        }

        // No scan is done for a device that is already connected. The flatMap in
        // getBleConnectObservable still calls connect after this true.
        if (BleConnector.getInstance().isConnected(mac)) {
            return Observable.just(true);
        }
        // Registered before the scan, so the connection that follows triggers BleConnector's
        // notify and MTU setup. This runs again on every call that reaches this point.
        BleConnector.getInstance().regConnectListener(mac);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The scan starts on subscribe, so each subscription starts a new scan.
                BleConnector.getClient().search(SEARCH_REQUEST, new SearchResponse() {
                    @Override
                    public void onSearchStarted() {

                    }

                    @Override
                    public void onDeviceFounded(SearchResult device) {
                        // The address must match exactly, including letter case, because
                        // String.equals is used.
                        if (mac.equals(device.getAddress())) {
                            Logger.d("find device-info:" + device.toString());
                            // The scan is stopped before emitting, so it does not keep running
                            // once the device is found.
                            BleConnector.getClient().stopSearch();
                            emitter.onNext(true);
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onSearchStopped() {
                        // Also fires after stopSearch on a match; the emitter has already
                        // completed by then, so tryOnError drops the error.
                        emitter.tryOnError(new Exception(App.getI18nString(R.string.cant_scan_dev)));
                    }

                    @Override
                    public void onSearchCanceled() {

                    }
                });
            }
        });
    }

    /**
     * The search result value is not used. Any true from the search leads to a connect with
     * CONNECT_OPTIONS, and any code except REQUEST_SUCCESS becomes an error with the
     * connect-failure message.
     */
    public static Observable<Boolean> getBleConnectObservable(String mac) {
        return getBleSearchObservable(mac).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean searchResult) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // connect is only issued when the inner Observable is subscribed, which
                        // flatMap does after the search emits.
                        BleConnector.getClient().connect(mac, CONNECT_OPTIONS, new BleConnectResponse() {
                            @Override
                            public void onResponse(int code, BleGattProfile data) {
                                if (code == Constants.REQUEST_SUCCESS) {
                                    emitter.onNext(true);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new Exception(App.getI18nString(R.string.bluetooth_conn_fail)));
                                }
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * The data is logged as soon as this method is called, even if the chain is never subscribed.
     * Example: writing to a device that is not connected runs scan, then connect, then write, and
     * an error in the scan or connect stops the chain before any write.
     */
    public static Observable<Boolean> getBleWriteObservable(String mac, byte[] data) {
        Logger.d(ByteUtils.byteToString(data));
        return getBleConnectObservable(mac).flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
            @Override
            public ObservableSource<Boolean> apply(Boolean aBoolean) throws Exception {
                return Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) {
                        // The write goes to the write characteristic of the same service whose
                        // notify characteristic BleConnector subscribes to. Anything the device
                        // sends back arrives through that notify subject, not through this
                        // callback.
                        BleConnector.getClient()
                                .write(mac,
                                        BleConstants.SERVICE_UUID,
                                        BleConstants.CHARACTERISTIC_WRITE_UUID,
                                        data, new BleWriteResponse() {
                                    @Override
                                    public void onResponse(int code) {
                                        // Any code but success becomes an error.
                                        if (code == Constants.REQUEST_SUCCESS) {
                                            emitter.onNext(true);
                                            emitter.onComplete();
                                        } else {
                                            emitter.onError(new Exception(App.getI18nString(R.string.write_data_fail)));
                                        }
                                    }
                                });
                    }
                });
            }
        });
    }
}
