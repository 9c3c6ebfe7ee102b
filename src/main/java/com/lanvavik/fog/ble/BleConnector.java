/*
 * Keeps one process-wide Bluetooth client and turns data the device sends on its notify
 * characteristic into a stream of byte arrays. init must run before any other method, because the
 * client and Context are only set there. regConnectListener attaches the shared status listener to
 * a MAC. When that device connects, the listener records its MAC, subscribes to the notify
 * characteristic and asks for a larger MTU. On disconnect it unsubscribes. Each notification is
 * logged as hex and pushed into a PublishSubject, so subscribers from getNotifySubject get only
 * values that arrive after they subscribe.
 */
package com.lanvavik.fog.ble;

import android.content.Context;
import android.location.LocationManager;

import com.lanvavik.fog.utils.BytesUtil;
import com.lanvavik.fog.utils.StringUtil;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.Constants;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.orhanobut.logger.Logger;

import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.util.UUID;

public class BleConnector {

    /**
     * Set only in init; until then getClient returns null and every instance method that touches
     * it throws NullPointerException.
     */
    private BluetoothClient mClient;

    private Context mContext;

    /**
     * MAC of the last device the listener saw connect; disconnect uses it to choose which device
     * to drop.
     */
    private String mConnectedMac;

    /**
     * One instance serves every MAC passed to regConnectListener, so status changes for all
     * registered devices go through it.
     */
    private BleConnectStatusListener mBleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == Constants.STATUS_CONNECTED) {
                mConnectedMac = mac;
                mClient.notify(mac, BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, mBleNotifyResponse);
                // The requested MTU is 50; only the result code is printed.
                mClient.requestMtu(mac, 50, (code, mtu) -> System.out.println(code));
            } else if (status == Constants.STATUS_DISCONNECTED) {
                mClient.unnotify(mac, BleConstants.SERVICE_UUID, BleConstants.CHARACTERISTIC_NOTIFY_UUID, code -> {
                });
            }
        }
    };

    /**
     * onResponse only logs the result code of the notify request; data itself arrives through
     * onNotify.
     */
    private BleNotifyResponse mBleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            Logger.d(BytesUtil.bytesToHex(value));
            // The subject field is read when a value arrives, so it is already set by the
            // constructor even though this field initializer runs earlier.
            mNotifySubject.onNext(value);
        }

        @Override
        public void onResponse(int code) {
            Logger.d("notifyResponse:" + code);
        }
    };

    private Subject<byte[]> mNotifySubject;

    /**
     * Private, so the only instance is the one Holder creates; the JVM builds it lazily and once,
     * on the first getInstance call.
     */
    private BleConnector() {
        mNotifySubject = PublishSubject.create();
    }

    public static BleConnector getInstance() {
        return Holder.CONNECTOR;
    }

    private static class Holder {
        private static final BleConnector CONNECTOR = new BleConnector();
    }

    /**
     * Calling this again replaces the client with a new one.
     */
    public void init(Context context) {
        mContext = context;
        mClient = new BluetoothClient(context);
    }

    public void regConnectListener(String mac) {
        mClient.registerConnectStatusListener(mac, mBleConnectStatusListener);
    }

    public static BluetoothClient getClient() {
        return getInstance().mClient;
    }

    /**
     * Compares with STATUS_DEVICE_CONNECTED, a different constant from the STATUS_CONNECTED that
     * the status listener tests.
     */
    public boolean isConnected(String mac) {
        return mClient.getConnectStatus(mac) == Constants.STATUS_DEVICE_CONNECTED;
    }

    /**
     * Does nothing when no device has connected yet or when the last connected device is no longer
     * connected.
     */
    public void disconnect() {
        if (StringUtil.isNotEmpty(mConnectedMac) && isConnected(mConnectedMac))
            mClient.disconnect(mConnectedMac);
    }

    public Subject<byte[]> getNotifySubject() {
        return mNotifySubject;
    }

    /**
     * Only the GPS provider counts; a null LocationManager gives false. Uses the Context from
     * init.
     */
    public boolean checkLocationIsOpen() {
        LocationManager locationManager
                = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
