/*
 * Lets the user pick base-station mode A/B or C with two radio buttons that are kept mutually
 * exclusive in code. On save it connects over BLE to the device passed in the intent. Each connect
 * result opens NodeConfDialog with the chosen mode byte and that device's MAC.
 */
package com.lanvavik.fog.biz.device.node;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;
import com.lanvavik.fog.ble.RxBleWrap;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.widget.progress.BleProgressSubscriber;

import io.reactivex.BackpressureStrategy;

/**
 * 基站配置
 */
public class DeviceNodeActivity extends BaseActivity {

    @BindView(R.id.mode_a)
    RadioButton modeA;
    @BindView(R.id.mode_c)
    RadioButton modeC;

    private Device mDevice;

    @Override
    protected int setContentResId() {
        return R.layout.activity_device_node;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleBack();
        mTitleBar.setTitle(R.string.equipment_node);
        // onClick reads bluetoothMAC from this object, so the launching intent must carry a
        // "device" Parcelable.
        mDevice = getIntent().getParcelableExtra("device");
    }

    @OnCheckedChanged(R.id.mode_a)
    void onCheckedChangeA(CompoundButton b) {
        // Only the button being turned on clears the other. Unchecking C from here fires
        // onCheckedChangeC with isChecked false, which does nothing, so the two handlers never
        // bounce back and forth.
        if (b.isChecked()) {
            modeC.setChecked(false);
        }
    }

    @OnCheckedChanged(R.id.mode_c)
    void onCheckedChangeC(CompoundButton b) {
        if (b.isChecked()) {
            modeA.setChecked(false);
        }
    }

    @OnClick(R.id.btn_save)
    void onClick() {
        // DROP discards connect results the subscriber has not requested. Each value that does
        // arrive opens a new dialog, reading the radio state at that moment, so with neither
        // button checked the mode sent is 0.
        RxBleWrap.getBleConnectObservable(mDevice.bluetoothMAC)
                .toFlowable(BackpressureStrategy.DROP)
                .subscribe(new BleProgressSubscriber<Boolean>(mContext, getString(R.string.bluetooth_connecting)) {
                    @Override
                    public void onNext(Boolean aBoolean) {
                        // mode: 1 = A/B, 3 = C, 0 = none
                        NodeConfDialog.getInstance(modeA.isChecked() ? (byte) 1 : modeC.isChecked() ? (byte) 3 : (byte) 0, mDevice.bluetoothMAC)
                                .show(getSupportFragmentManager(), "tip");
                    }
                });
    }
}
