/*
 * Stand-in for the BLE library's client (com.inuker.bluetooth.library.BluetoothClient). No radio is
 * used: it searches, links to and writes to the SimulatedDevice objects that a run or a test has
 * placed in range. Every callback is posted to the main looper, never run inside the caller's call.
 */
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;

import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleMtuResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleUnnotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BluetoothClient {

    private final Handler mHandler;

    private final Map<String, List<BleConnectStatusListener>> mStatusListeners = new HashMap<>();

    /**
     * Subscribed characteristics by mac.
     */
    private final Map<String, List<Subscription>> mNotifies = new HashMap<>();

    /**
     * Callback of the search that runs now, null when none does.
     */
    private SearchResponse mSearchResponse;

    private final Runnable mStopSearch = this::stopSearch;

    public BluetoothClient(Context context) {
        mHandler = new Handler(context.getMainLooper());
    }

    /**
     * Reports every device in range at once, then runs until the request's time is up or until
     * stopSearch; either way onSearchStopped comes once. A new search ends the running one first.
     */
    public void search(SearchRequest request, SearchResponse response) {
        stopSearch();
        mSearchResponse = response;
        mHandler.post(() -> {
            response.onSearchStarted();
            for (SimulatedDevice device : SimulatedDevice.inRange()) {
                // stopSearch from an earlier onDeviceFounded ends the list.
                if (mSearchResponse != response) {
                    return;
                }
                response.onDeviceFounded(new SearchResult(device.getMac(), device.getName()));
            }
        });
        mHandler.postDelayed(mStopSearch, request.getTotalDuration());
    }

    public void stopSearch() {
        SearchResponse response = mSearchResponse;
        if (response == null) {
            return;
        }
        mSearchResponse = null;
        mHandler.removeCallbacks(mStopSearch);
        mHandler.post(response::onSearchStopped);
    }

    /**
     * Links to a device in range: the connect-status listeners hear STATUS_CONNECTED before the
     * response gets code 0. A device out of range fails once every try has timed out.
     */
    public void connect(String mac, BleConnectOptions options, BleConnectResponse response) {
        SimulatedDevice device = SimulatedDevice.find(mac);
        if (device == null) {
            mHandler.postDelayed(() -> response.onResponse(Constants.REQUEST_FAILED, null),
                    (long) options.getConnectTimeout() * (options.getConnectRetry() + 1));
            return;
        }
        if (!device.isLinkedTo(this)) {
            device.link(this);
            fireConnectStatus(mac, Constants.STATUS_CONNECTED);
        }
        mHandler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS, new BleGattProfile()));
    }

    public void disconnect(String mac) {
        SimulatedDevice device = SimulatedDevice.find(mac);
        if (device != null && device.isLinkedTo(this)) {
            device.dropLink();
        }
    }

    /**
     * A listener is kept once per mac however often it is registered.
     */
    public void registerConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mStatusListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregisterConnectStatusListener(String mac, BleConnectStatusListener listener) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * @return Constants.STATUS_DEVICE_CONNECTED while linked to the device, else
     * Constants.STATUS_DEVICE_DISCONNECTED
     */
    public int getConnectStatus(String mac) {
        SimulatedDevice device = SimulatedDevice.find(mac);
        return device != null && device.isLinkedTo(this)
                ? Constants.STATUS_DEVICE_CONNECTED : Constants.STATUS_DEVICE_DISCONNECTED;
    }

    /**
     * Subscribes to the device's notifications on one characteristic; a second subscription to the
     * same characteristic replaces the first.
     */
    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        if (getConnectStatus(mac) != Constants.STATUS_DEVICE_CONNECTED) {
            mHandler.post(() -> response.onResponse(Constants.REQUEST_FAILED));
            return;
        }
        removeNotify(mac, service, character);
        List<Subscription> entries = mNotifies.get(mac);
        if (entries == null) {
            entries = new ArrayList<>();
            mNotifies.put(mac, entries);
        }
        entries.add(new Subscription(service, character, response));
        mHandler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS));
    }

    public void unnotify(String mac, UUID service, UUID character, BleUnnotifyResponse response) {
        removeNotify(mac, service, character);
        mHandler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS));
    }

    /**
     * The simulated device grants whatever MTU is asked for.
     */
    public void requestMtu(String mac, int mtu, BleMtuResponse response) {
        boolean connected = getConnectStatus(mac) == Constants.STATUS_DEVICE_CONNECTED;
        mHandler.post(() -> response.onResponse(
                connected ? Constants.REQUEST_SUCCESS : Constants.REQUEST_FAILED, connected ? mtu : null));
    }

    /**
     * Hands the bytes to the linked device. The response gets code 0 when the device took the
     * frame; the device's answers then come through the subscribed notify callbacks.
     */
    public void write(String mac, UUID service, UUID character, byte[] value, BleWriteResponse response) {
        SimulatedDevice device = SimulatedDevice.find(mac);
        List<byte[]> answers = device != null && device.isLinkedTo(this) ? device.onWrite(value) : null;
        if (answers == null) {
            mHandler.post(() -> response.onResponse(Constants.REQUEST_FAILED));
            return;
        }
        mHandler.post(() -> response.onResponse(Constants.REQUEST_SUCCESS));
        for (byte[] answer : answers) {
            mHandler.post(() -> {
                List<Subscription> entries = mNotifies.get(mac);
                if (entries == null) {
                    return;
                }
                for (Subscription entry : new ArrayList<>(entries)) {
                    entry.response.onNotify(entry.service, entry.character, answer);
                }
            });
        }
    }

    /**
     * Called by a device whose link to this client went down.
     */
    void onLinkLost(String mac) {
        mNotifies.remove(mac);
        fireConnectStatus(mac, Constants.STATUS_DISCONNECTED);
    }

    private void fireConnectStatus(String mac, int status) {
        List<BleConnectStatusListener> listeners = mStatusListeners.get(mac);
        if (listeners == null) {
            return;
        }
        for (BleConnectStatusListener listener : new ArrayList<>(listeners)) {
            mHandler.post(() -> listener.onConnectStatusChanged(mac, status));
        }
    }

    private void removeNotify(String mac, UUID service, UUID character) {
        List<Subscription> entries = mNotifies.get(mac);
        if (entries == null) {
            return;
        }
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).service.equals(service) && entries.get(i).character.equals(character)) {
                entries.remove(i);
            }
        }
    }

    private static class Subscription {

        final UUID service;

        final UUID character;

        final BleNotifyResponse response;

        Subscription(UUID service, UUID character, BleNotifyResponse response) {
            this.service = service;
            this.character = character;
            this.response = response;
        }
    }
}
