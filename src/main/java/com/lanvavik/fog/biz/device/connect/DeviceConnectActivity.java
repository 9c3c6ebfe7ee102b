/*
 * Lets the user send the phone's current Wi-Fi network name and a typed password to a device so
 * the device can join that network. Between onStart and onStop a broadcast receiver tracks Wi-Fi
 * state, refreshing mWifiSSID and the labels on each change. The connect button hands the device's
 * Bluetooth MAC, that SSID and the password to the presenter. On success the presenter calls
 * connectSuccess, which opens the success screen with the SSID and closes this one.
 */
package com.lanvavik.fog.biz.device.connect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.TitleBar;

public class DeviceConnectActivity extends BaseMVPActivity<DeviceConnectContract.IPresenter>
    implements DeviceConnectContract.IView {

  @BindView(R.id.tv_wifi_tip) TextView tvWifiTip;
  @BindView(R.id.tv_wifi_name) TextView tvWifiName;
  @BindView(R.id.tv_use_tip) TextView tvUseTip;
  @BindView(R.id.et_password) EditText etPassword;

  private Device mDevice;
  private IntentFilter mFilter;
  /**
   * Null whenever Wi-Fi is off or joined to no known network; every checkWifiState call rewrites
   * it, and onClick and connectSuccess both read it.
   */
  private String mWifiSSID;

  @Override protected void initPresenter() {
    mPresenter = new DeviceConnectPresenter(this);
  }

  @Override protected int setContentResId() {
    return R.layout.activity_device_connect;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    // Must be present, since onClick reads mDevice.bluetoothMAC without a null check.
    mDevice = getIntent().getParcelableExtra("device");
    mFilter = new IntentFilter();
    mFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    setTitleBack();
    mTitleBar.setTitle(R.string.device_connect);
    mTitleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_wifi) {
      @Override public void performAction(View view) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        startActivity(intent);
      }
    });

    SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.device_connect_tip));
    tvUseTip.setText(builder);

    // Starts masked; onCheckedChange switches between masked and plain text.
    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
  }

  @Override public void onStart() {
    super.onStart();
    // Registering here and checking once right away catches changes made while stopped, such as
    // returning from the Wi-Fi settings opened by the title action.
    registerReceiver(mWifiStateChangeReceiver, mFilter);
    checkWifiState();
  }

  @Override protected void onStop() {
    super.onStop();
    // Pairs with the registration in onStart, so the receiver is only active while the screen is
    // started.
    unregisterReceiver(mWifiStateChangeReceiver);
  }

  @OnClick(R.id.btn_connect) void onClick(View view) {
    if (view.getId() == R.id.btn_connect) {
      // Stops sending when no SSID is known, for example after checkWifiState cleared it because
      // Wi-Fi is off or joined to no network.
      if (StringUtil.isEmpty(mWifiSSID)) {
        Toast.makeText(mContext, R.string.get_ssid_fail, Toast.LENGTH_SHORT).show();
        return;
      }
      // Surrounding spaces are trimmed, so a password made only of spaces is sent as an empty
      // string.
      String password = etPassword.getText().toString().trim();
      mPresenter.connectWifi(mDevice.bluetoothMAC, mWifiSSID, password);
    }
  }

  /**
   * Every network state broadcast simply re-reads the whole Wi-Fi state instead of parsing the
   * intent.
   */
  private BroadcastReceiver mWifiStateChangeReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      checkWifiState();
    }
  };

  private void checkWifiState() {
    WifiManager manager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
    WifiInfo wifiInfo = manager.getConnectionInfo();
    // Joined to no network, or its name hidden from the app, the platform reports UNKNOWN_SSID:
    // shown and kept like Wi-Fi off, so the placeholder is never sent as the network name.
    if (!manager.isWifiEnabled()
        || WifiManager.UNKNOWN_SSID.equals(wifiInfo.getSSID())) {
      tvWifiTip.setText(R.string.can_connect_WIFI);
      tvWifiName.setText(R.string.phone_connect_tip);
      tvWifiName.setTextColor(ContextCompat.getColor(mContext, R.color.blue_grey_light));
      mWifiSSID = null;
    } else {
      // getSSID wraps UTF-8 names in double quotes, so "HomeNet" becomes HomeNet; every quote
      // character is removed, including any inside the name.
      mWifiSSID = wifiInfo.getSSID().replace("\"", "");
      tvWifiName.setText(mWifiSSID);
      tvWifiName.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_light));
      tvWifiTip.setText(R.string.connected_WIFI);
    }
  }

  @OnCheckedChanged(R.id.check_eys) void onCheckedChange(CheckBox checkBox) {
    if (checkBox.isChecked()) {
      etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    } else {
      etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }
    // Keeps the cursor at the end of the text after the transformation changes.
    etPassword.setSelection(etPassword.length());
  }

  @Override public void connectSuccess() {
    Intent intent = new Intent(mContext, DeviceConnSuccessActivity.class);
    // Uses the "id" key that DeviceConnSuccessActivity reads; finish then removes this screen so
    // back does not return to it.
    intent.putExtra("id", mWifiSSID);
    startActivity(intent);
    finish();
  }
}
