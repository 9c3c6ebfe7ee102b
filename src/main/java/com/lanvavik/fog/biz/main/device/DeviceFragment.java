/*
 * Shows the current device as bound or unbound and turns taps on its tiles into presenter calls.
 * The presenter's results come back through the view methods, and each of them opens another
 * screen. The device is reloaded when the view is built, whenever a device-change event arrives on
 * the bus, and each time the fragment becomes visible again. That keeps mDevice at the latest
 * queried or cached copy.
 */
package com.lanvavik.fog.biz.main.device;

import android.Manifest;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPFragment;
import com.lanvavik.fog.biz.common.ScannerActivity;
import com.lanvavik.fog.biz.device.DeviceInfoActivity;
import com.lanvavik.fog.biz.device.connect.DeviceConnectActivity;
import com.lanvavik.fog.biz.device.node.DeviceNodeActivity;
import com.lanvavik.fog.biz.device.setting.DeviceSettingActivity;
import com.lanvavik.fog.biz.device.state.DeviceStateActivity;
import com.lanvavik.fog.ble.protocol.NodeStatus;
import com.lanvavik.fog.model.Device;
import com.lanvavik.fog.model.dto.DeviceConf;
import com.lanvavik.fog.model.event.RxEvent;
import com.lanvavik.fog.utils.RxBus;
import com.lanvavik.fog.widget.TitleBar;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.functions.Consumer;

public class DeviceFragment extends BaseMVPFragment<DeviceContract.IPresenter> implements
    DeviceContract.IView {

  @BindView(R.id.title_bar)
  TitleBar titleBar;
  @BindView(R.id.tv_device_status)
  TextView tvDeviceStatus;
  @BindView(R.id.view_mask)
  View vMask;

  /**
   * Last device passed in by the presenter through setDevice; the tap handlers read its
   * bluetoothMAC and the navigation methods put it into their intents.
   */
  private Device mDevice;

  @Override
  protected int setContentResId() {
    return R.layout.fragment_device;
  }

  @Override
  protected void initPresenter() {
    mPresenter = new DevicePresenter(this, mContext);
  }

  @Override
  protected void initView(View view) {
    titleBar.setBackgroundResource(R.color.white);
    titleBar.setTitleColor(R.color.colorPrimary);
    titleBar.setTitle(R.string.app_name);
    // The scan action starts the scanner only from requestPermission's callback, after the camera
    // permission has been asked for.
    titleBar
        .addAction(new TitleBar.ImageAction(R.mipmap.ic_scanning) {
          @Override
          public void performAction(View view) {
            requestPermission(Manifest.permission.CAMERA, getString(R.string.camera), () -> {
              Intent intent = new Intent(mContext, ScannerActivity.class);
              startActivity(intent);
            });
          }
        });
    // bindUntilEvent(DESTROY_VIEW) disposes this subscription with the view, so a rebuilt view
    // subscribes afresh and the old subscription stops calling queryDevice.
    RxBus.get().toObservable(RxEvent.DeviceChange.class).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
        .subscribe(new Consumer<RxEvent.DeviceChange>() {
          @Override
          public void accept(RxEvent.DeviceChange change) throws Exception {
            queryDevice();
          }
        });
    queryDevice();
  }

  /**
   * The info tile opens directly; status and setting each send a Bluetooth query whose parsed
   * reply opens the next screen; the remaining ids (network and node) first go through a
   * connection check and come back in bleConnected with the tapped id.
   */
  @OnClick({R.id.layout_device, R.id.iv_status, R.id.iv_network, R.id.iv_setting, R.id.iv_node})
  void onClick(View view) {
    if (view.getId() == R.id.layout_device) {
      Intent intent = new Intent(mContext, DeviceInfoActivity.class);
      intent.putExtra("device", mDevice);
      startActivity(intent);
    } else if (view.getId() == R.id.iv_status) {
      mPresenter.getDevMode(mDevice.bluetoothMAC);
    } else if (view.getId() == R.id.iv_setting) {
      mPresenter.getDevSetting(mDevice.bluetoothMAC);
    } else {
      mPresenter.checkBleConnect(view.getId(), mDevice.bluetoothMAC);
    }
  }

  @Override
  public void setDevice(Device dev) {
    this.mDevice = dev;
    // Both branches call removeAllActions first, so repeated calls never stack scan actions: a
    // bound device ends with no title actions and the mask hidden, while an unbound one gets
    // exactly one scan action and the mask shown over the tiles.
    if (dev.bindStatus == Device.BIND_STATUS_BOUND) {
      tvDeviceStatus.setText(R.string.bind);
      tvDeviceStatus.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_light));
      titleBar.removeAllActions();
      vMask.setVisibility(View.GONE);
    }else {
      tvDeviceStatus.setText(R.string.unbind);
      tvDeviceStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
      titleBar.removeAllActions();
      titleBar.addAction(new TitleBar.ImageAction(R.mipmap.ic_scanning) {
        @Override
        public void performAction(View view) {
          requestPermission(Manifest.permission.CAMERA, getString(R.string.camera), () -> {
            Intent intent = new Intent(mContext, ScannerActivity.class);
            startActivity(intent);
          });
        }
      });
      vMask.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void bleConnected(int viewId) {
    // The tapped view id picks the target activity, and every target gets the same device extra;
    // an id with no matching branch starts nothing.
    Intent intent = new Intent();
    intent.putExtra("device", mDevice);
    if (viewId == R.id.iv_network) {
      intent.setClass(mContext, DeviceConnectActivity.class);
      startActivity(intent);
    } else if (viewId == R.id.iv_setting) {
      intent.setClass(mContext, DeviceSettingActivity.class);
      startActivity(intent);
    } else if (viewId == R.id.iv_node) {
      intent.setClass(mContext, DeviceNodeActivity.class);
      startActivity(intent);
    }
  }

  @Override
  public void toDevStatusUI(NodeStatus nodeStatus) {
    Intent intent = new Intent(mContext, DeviceStateActivity.class);
    // The status screen gets the parsed node status together with the MAC in the reversed form
    // that queryDevice stored.
    intent.putExtra("mode", nodeStatus);
    intent.putExtra("mac", mDevice.bluetoothMAC);
    startActivity(intent);
  }

  @Override
  public void toDevSettingUI(DeviceConf data) {
    Intent intent = new Intent(mContext, DeviceSettingActivity.class);
    // The settings screen gets both the configuration read over Bluetooth and the device it
    // belongs to.
    intent.putExtra("config", data);
    intent.putExtra("device", mDevice);
    startActivity(intent);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // A fragment switched by show and hide keeps its view, so becoming visible again is the point
    // where the device is refreshed.
    if (!hidden) {
      queryDevice();
    }
  }

  private void queryDevice() {
    mPresenter.queryDevice();
  }
}
