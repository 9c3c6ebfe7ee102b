/*
 * Shows the Wi-Fi network name handed over by the connect screen and closes itself when the finish
 * button is tapped.
 */
package com.lanvavik.fog.biz.device.connect;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity;

public class DeviceConnSuccessActivity extends BaseActivity {

  @BindView(R.id.tv_wifi_name) TextView tvWifiName;
  String ssId;

  @Override protected int setContentResId() {
    return R.layout.activity_conn_success;
  }

  @Override protected void initView(Bundle savedInstanceState) {
    mTitleBar.setTitle(R.string.device_connect);
    // The SSID arrives under the "id" key; if that extra is absent, getStringExtra returns null
    // and the label shows nothing.
    ssId = getIntent().getStringExtra("id");
    tvWifiName.setText(ssId);
  }

  @OnClick(R.id.btn_finish) void onClick() {
    finish();
  }
}
