/*
 * Wires the device fragment to its layout. The constructor looks up the title bar, status text and
 * mask into the fragment's fields. It also puts a debounced click listener on each of the five
 * tappable views, and each listener forwards to the fragment's onClick. unbind undoes all of this
 * and may run only once per binding, since a second call throws.
 */
package com.lanvavik.fog.biz.main.device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.widget.TitleBar;

public class DeviceFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings are already cleared.
   */
  private DeviceFragment target;

  /**
   * The clicked views are kept so unbind can detach the listeners from the same views that got
   * them.
   */
  private View viewLayoutDevice;
  private View viewIvStatus;
  private View viewIvNetwork;
  private View viewIvSetting;
  private View viewIvNode;

  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the id is absent or the view has another type, and the message
    // names the field or method being bound.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.vMask = Utils.findRequiredView(source, R.id.view_mask, "field 'vMask'");
    view = Utils.findRequiredView(source, R.id.layout_device, "method 'onClick'");
    viewLayoutDevice = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap does not send two
    // queries or open two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status, "method 'onClick'");
    viewIvStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_network, "method 'onClick'");
    viewIvNetwork = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    viewIvSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_node, "method 'onClick'");
    viewIvNode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it touches views that are
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tvDeviceStatus = null;
    target.vMask = null;

    // Each listener is removed before its reference is dropped, so the views no longer call into
    // the fragment.
    viewLayoutDevice.setOnClickListener(null);
    viewLayoutDevice = null;
    viewIvStatus.setOnClickListener(null);
    viewIvStatus = null;
    viewIvNetwork.setOnClickListener(null);
    viewIvNetwork = null;
    viewIvSetting.setOnClickListener(null);
    viewIvSetting = null;
    viewIvNode.setOnClickListener(null);
    viewIvNode = null;
  }
}
