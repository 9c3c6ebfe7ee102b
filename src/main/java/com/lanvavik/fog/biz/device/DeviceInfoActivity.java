/*
 * Shows one device's binding details and drives binding, unbinding and Bluetooth connection
 * through a presenter that answers through the IView callbacks. The launching intent picks the
 * path. A bound Device extra starts an info query, and a "chId" string extra starts a bind. With
 * neither, the bind button is shown so the user can open the scanner. Each successful query or
 * bind lands in showDeviceInfo, which fills the text views, swaps the bind button for unbind and
 * connect, and posts a DeviceChange event on RxBus. The connect button uses the MAC from that last
 * result, and a confirmed connection opens DeviceConnectActivity with mDevice.
 */
package com.lanvavik.fog.biz.device;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.biz.common.ScannerActivity;
import com.lanvavik.fog.biz.device.connect.DeviceConnectActivity;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DeviceInfoEntity;
import com.lanvavik.fog.model.event.RxEvent;
import com.lanvavik.fog.utils.RxBus;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.utils.TimeHelper;
import com.lanvavik.fog.widget.dialog.TipDialog;

public class DeviceInfoActivity extends BaseMVPActivity<DeviceInfoContract.IPresenter> implements DeviceInfoContract.IView {
    @BindView(R.id.btn_bind)
    Button btnBind;
    @BindView(R.id.layout_info)
    LinearLayout layoutInfo;
    @BindView(R.id.btn_unbind)
    Button btnUnbind;
    @BindView(R.id.btn_connect)
    Button btnConnect;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_device_id)
    TextView tvDeviceId;
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.tv_bind_time)
    TextView tvBindTime;

    /**
     * Stays null until showDeviceInfo when the screen was opened without a "device" extra.
     */
    Device mDevice;
    /**
     * Last entity shown. Its bluetoothMAC has already been reversed by the presenter, and the
     * connect button reads it from here.
     */
    private DeviceInfoEntity mDeviceInfo;

    @Override
    protected void initPresenter() {
        mPresenter = new DeviceInfoPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.my_skywalk);
        setTitleBack();

        mDevice = getIntent().getParcelableExtra("device");
        if (mDevice != null) {
            // A Device whose bind status is anything else requests nothing, and no button is made
            // visible here.
            if (mDevice.bindStatus == Device.BIND_STATUS_BOUND) {
                mPresenter.queryDeviceInfo(mDevice.chId);
            }
        } else {
            // Without a Device, a non-empty chId starts a bind right away, while an empty or
            // missing one shows only the bind button.
            String chId = getIntent().getStringExtra("chId");
            if (StringUtil.isNotEmpty(chId)) {
                mPresenter.bindDevice(chId);
            } else {
                btnBind.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running screen binds its chId. An empty or missing chId is
        // ignored and the current state is kept.
        String chId = intent.getStringExtra("chId");
        if (StringUtil.isNotEmpty(chId)) {
            mPresenter.bindDevice(chId);
        }
    }

    @OnClick({R.id.btn_bind, R.id.btn_unbind, R.id.btn_connect})
    void onClick(View v) {
        if (v.getId() == R.id.btn_bind) {
            // The scanner launch is passed to requestPermission as the callback, together with the
            // camera permission and its display label.
            requestPermission(Manifest.permission.CAMERA, getString(R.string.camera),
                    () -> startActivity(new Intent(mContext, ScannerActivity.class)));
        } else if (v.getId() == R.id.btn_unbind) {
            // The chId is read from the displayed text, so it is the value set by the last
            // showDeviceInfo. It is captured before the dialog opens so the confirm button unbinds
            // exactly that value.
            String chId = tvDeviceId.getText().toString();
            new TipDialog.Builder()
                    .setContent(getString(R.string.confirm_unbind_device))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.confirm, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPresenter.unbind(chId);
                        }
                    })
                    .show(getSupportFragmentManager());
        } else if (v.getId() == R.id.btn_connect) {
            // Uses the MAC kept from the last shown entity, which is already in reversed form.
            mPresenter.checkBleConnect(mDeviceInfo.bluetoothMAC);
        }
    }

    @Override
    public void bindFail() {
        // A failed bind only brings back the bind button so the user can retry. The info views
        // keep whatever state they had.
        btnBind.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDeviceInfo(DeviceInfoEntity device) {
        // The chId and the reversed MAC from the presenter are copied into mDevice as well,
        // because mDevice is what gets passed on to DeviceConnectActivity; opened by chId, the
        // screen has no Device until here.
        mDeviceInfo = device;
        if (mDevice == null) {
            mDevice = new Device();
        }
        mDevice.chId = device.chId;
        mDevice.bluetoothMAC = device.bluetoothMAC;

        layoutInfo.setVisibility(View.VISIBLE);
        btnUnbind.setVisibility(View.VISIBLE);
        btnConnect.setVisibility(View.VISIBLE);
        btnBind.setVisibility(View.GONE);

        tvVersion.setText(device.softwareVersion);
        tvUserId.setText(String.valueOf(device.userId));
        tvDeviceId.setText(device.chId);
        tvBindTime.setText(TimeHelper.millisToYYYYMMddHHmm(device.boundAt));

        // Other RxBus subscribers are notified after every query or bind result that reaches this
        // screen.
        RxBus.get().post(new RxEvent.DeviceChange());
    }

    @Override
    public void unbindSuccess() {
        Toast.makeText(mContext, mContext.getString(R.string.unbind_success), Toast.LENGTH_SHORT).show();
        // The change event is posted before the screen closes itself.
        RxBus.get().post(new RxEvent.DeviceChange());
        finish();
    }

    @Override
    public void bleConnected() {
        Intent intent = new Intent(mContext, DeviceConnectActivity.class);
        intent.putExtra("device", mDevice);
        startActivity(intent);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_device_info;
    }
}
