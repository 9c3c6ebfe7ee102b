/*
 * Polls a device over BLE for its node status and pushes each result to the view on the main
 * thread. Every three seconds it writes the get-nodes-status command, pairs the write's result
 * with an item from the shared notify subject, and parses those bytes into a NodeStatus. The
 * subscription ends when the activity stops or when unScheduleUpdate clears it, so the view must
 * call scheduleUpdate again on each start.
 */
package com.lanvavik.fog.biz.device.state;

import android.widget.Toast;

import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.ble.RxBleWrap;
import com.lanvavik.fog.ble.protocol.App2DevProtocol;
import com.lanvavik.fog.ble.protocol.Dev2AppProtocol;
import com.lanvavik.fog.ble.protocol.NodeStatus;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class DeviceStatePresenter extends BasePresenter<DeviceStateContract.IView>
        implements DeviceStateContract.IPresenter {
    /**
     * Holds the polling subscription so that unScheduleUpdate can end it before the activity
     * stops.
     */
    private CompositeDisposable mDisposable;

    protected DeviceStatePresenter(DeviceStateContract.IView view) {
        super(view);
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void scheduleUpdate(String devMac) {
        // Built once and reused for every tick.
        final byte[] data = App2DevProtocol.CMD_BLE_GET_NODES_STATUS();
        // Poll the node status every 3 seconds until the activity stops
        Observable.interval(3, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<Long, ObservableSource<NodeStatus>>() {
                    @Override
                    public ObservableSource<NodeStatus> apply(Long aLong) throws Exception {
                      // zip emits only after both the write result and a node-status
                      // notification have arrived, and it pairs them in order of arrival.
                      return Observable.zip(RxBleWrap.getBleWriteObservable(devMac, data),
                              BleConnector.getInstance().getNotifySubject()
                                      .filter(bytes -> Dev2AppProtocol.isCmd(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_NODES_STATUS)),
                              new BiFunction<Boolean, byte[], NodeStatus>() {
                                    @Override
                                    public NodeStatus apply(Boolean aBoolean, byte[] bytes) throws Exception {
                                      // Only the notification bytes decide the status; the write's
                                      // Boolean is ignored.
                                      return Dev2AppProtocol.getNodesStatus(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_NODES_STATUS);
                                    }
                                });
                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.STOP))
                .subscribe(new Observer<NodeStatus>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(NodeStatus node) {
                        mView.updateNodeStatus(node);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so polling stays stopped until scheduleUpdate
                        // runs again.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Override
    public void unScheduleUpdate() {
        // clear disposes the current subscription but keeps the container usable for a later
        // scheduleUpdate.
        mDisposable.clear();
    }
}
