/*
 * Shows a non-cancelable dialog that sends a network-setup command for the given mode to the
 * device at mac over BLE and shows the outcome. startConfig combines the write result with each
 * notification, reduces the pair to a status byte, and hands it to processResp on the main thread.
 * Its subscriber's onStart adds it to mDisposable and launches a 30-second countdown whose
 * disposable is held there too. The attempt ends with a final status, an error, or the countdown
 * completing: processResp, onAllError and the countdown's onComplete clear mDisposable to stop the
 * attempt and its timer, after which the main button either closes the dialog or calls
 * startConfig again. onDestroyView clears it as well.
 */
package com.lanvavik.fog.biz.device.node;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog2;
import com.lanvavik.fog.ble.BleConnector;
import com.lanvavik.fog.ble.RxBleWrap;
import com.lanvavik.fog.ble.protocol.App2DevProtocol;
import com.lanvavik.fog.ble.protocol.Dev2AppProtocol;
import com.lanvavik.fog.utils.GlideImageLoader;
import com.lanvavik.fog.widget.progress.BleProgressSubscriber;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * wifi配置
 */
public class NodeConfDialog extends BaseDialog2 {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.btn)
    Button btn;
    @BindView(R.id.btn_close)
    Button btnClose;

    /**
     * Read from the arguments in initView and kept so that a retry from onClick resends the same
     * mode and MAC.
     */
    private byte mode;
    private String mac;
    /**
     * Holds the current attempt's subscriber and its countdown. clear disposes them but leaves the
     * container usable for the next attempt, which dispose would not.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    protected int setContentResId() {
        return R.layout.dialog_node_conf;
    }

    @Override
    protected void initView(Dialog dialog) {
        mode = getArguments().getByte("mode");
        mac = getArguments().getString("mac");
        // Any mode other than 1 or 3, such as 0, loads no illustration, but configuration still
        // starts.
        switch (mode) {
            case 1:
                GlideImageLoader.getInstance().loadImage(getContext(), R.mipmap.conf_mode_ab, image);
                break;
            case 3:
                GlideImageLoader.getInstance().loadImage(getContext(), R.mipmap.conf_mode_c, image);
                break;
        }
        startConfig(mode, mac);
    }

    private void startConfig(byte mode, String mac) {
        // combineLatest emits one status for each notification of the mode reply after the write
        // result; other commands' notifications are skipped. Nothing reaches processResp until
        // both sides have produced a value, and the attempt ends with its first status other than
        // 6 (still connecting).
        Observable.combineLatest(RxBleWrap.getBleWriteObservable(mac, App2DevProtocol.CMD_BLE_SETUP_NETWORK(mode)),
                BleConnector.getInstance().getNotifySubject().filter(bytes -> Dev2AppProtocol.isCmd(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_NETWORK_STATUS)),
                new BiFunction<Boolean, byte[], Byte>() {
                    @Override
                    public Byte apply(Boolean aBoolean, byte[] bytes) throws Exception {
                        // The write's Boolean is ignored; only the notification bytes decide the
                        // status.
                        return Dev2AppProtocol.commonStatus(bytes, Dev2AppProtocol.CMD_BLE_NOTIFY_NETWORK_STATUS);
                    }
                })
                .takeUntil(status -> status != 6)
                .toFlowable(BackpressureStrategy.DROP)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BleProgressSubscriber<Byte>(mContext, false, true) {
                    @Override
                    public void onNext(Byte aByte) {
                        // Skips responses that arrive after this subscriber has been disposed.
                        if (!isDisposed()) {
                            processResp(aByte);
                        }
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        mDisposable.clear();
                        tvTitle.setText(R.string.node_config_fail);
                        // tvTips keeps the empty text set by startCntDown; the error message only
                        // appears as a toast.
                        Toast.makeText(mContext, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // 因为超时定时器未停，如果超时定时器返回时，会覆盖掉此处的状态了，所以临时停止订阅了超时定时器。这里重置为初始状态
                        btn.setText(R.string.try_again);
                        btn.setEnabled(true);
                        btnClose.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        mDisposable.add(this);
                        // Starting the countdown here ties one timer to each subscription, so
                        // every retry restarts it from the top.
                        startCntDown();
                    }
                });
    }

    private void processResp(byte type) {
        // Stays null for status values outside 1–8 other than 6, so the failure branch then shows
        // an empty tip.
        String content = null;
        // Status 0 means success: the button switches to the acknowledge label and the close
        // button hides.
        if (type == 0) {
            tvTitle.setText(R.string.node_conf_success);
            btn.setText(R.string.I_know);
            btnClose.setVisibility(View.GONE);
        } else {
            switch (type) {
                case 1:
                    content = getString(R.string.config_error_1);
                    break;
                case 2:
                    content = getString(R.string.config_error_2);
                    break;
                case 3:
                    content = getString(R.string.config_error_3);
                    break;
                case 4:
                    content = getString(R.string.config_error_4);
                    break;
                case 5:
                    content = getString(R.string.config_error_5);
                    break;
                case 6:
                    // still connecting, wait for the next response
                    return;
                case 7:
                    content = getString(R.string.config_error_7);
                    break;
                case 8:
                    content = getString(R.string.config_error_8);
                    break;
            }
            // Every non-zero status except 6 ends the attempt with the failure title and a retry
            // button.
            tvTitle.setText(R.string.node_config_fail);
            tvTips.setText(content);
            btn.setText(R.string.try_again);
            btnClose.setVisibility(View.VISIBLE);
        }
        // Reached for success and for every final failure. It re-enables the button and ends the
        // attempt and its countdown. Status 6 returns before this point, so the timer keeps running
        // and a later notification decides the result.
        btn.setEnabled(true);
        mDisposable.clear();
    }

    private void startCntDown() {
        tvTitle.setText(R.string.config_ing);
        btnClose.setVisibility(View.GONE);
        tvTips.setText("");
        btn.setEnabled(false);
        // intervalRange(1, 30, 0, 1s) emits 1 immediately and then one value per second up to 30.
        // Mapped to 30 − n, the button shows 29s down to 0s, and onComplete follows the 0s tick
        // about 29 seconds after start.
        Observable.intervalRange(1, 30, 0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 30 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering here is what lets processResp, onAllError and onDestroyView
                        // cancel this timer.
                        mDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btn.setText(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Ends the attempt, which may still be waiting after a 6.
                        mDisposable.clear();
                        tvTitle.setText(R.string.node_config_fail);
                        btn.setText(R.string.try_again);
                        btn.setEnabled(true);
                        btnClose.setVisibility(View.VISIBLE);
                    }
                });
    }

    @OnClick({R.id.btn, R.id.btn_close})
    void onClick(View view) {
        // btn is disabled while the countdown runs, so this branch runs only after an attempt
        // ended. Its label then decides whether to dismiss or to start configuration again.
        if (view.getId() == R.id.btn) {
            if (btn.getText().equals(getString(R.string.I_know))) {
                dismiss();
            } else {
                startConfig(mode, mac);
            }
        } else if (view.getId() == R.id.btn_close) {
            dismiss();
        }
    }

    /**
     * Being non-cancelable, the dialog ignores back presses and outside touches. Only btn_close or
     * the acknowledge path closes it.
     */
    public static NodeConfDialog getInstance(byte mode, String mac) {
        Bundle bundle = new Bundle();
        bundle.putByte("mode", mode);
        bundle.putString("mac", mac);
        NodeConfDialog fragment = new NodeConfDialog();
        fragment.setCancelable(false);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the attempt and its countdown so their main-thread callbacks no longer touch views
        // after they are destroyed.
        mDisposable.clear();
    }
}
