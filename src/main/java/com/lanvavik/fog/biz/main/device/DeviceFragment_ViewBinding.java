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

/**
 * Binds the fragment's views and sends all five clickable views to one onClick, with click
 * debouncing.
 */
public class DeviceFragment_ViewBinding implements Unbinder {
  private DeviceFragment target;

  private View view2131230877;
  private View view2131230872;
  private View view2131230863;
  private View view2131230871;
  private View view2131230864;

  /**
   * Every view is required; a missing id in the layout throws while binding, not later on first
   * use.
   */
  @UiThread
  public DeviceFragment_ViewBinding(final DeviceFragment target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvDeviceStatus = Utils.findRequiredViewAsType(source, R.id.tv_device_status, "field 'tvDeviceStatus'", TextView.class);
    target.vMask = Utils.findRequiredView(source, R.id.view_mask, "field 'vMask'");
    view = Utils.findRequiredView(source, R.id.layout_device, "method 'onClick'");
    view2131230877 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_status, "method 'onClick'");
    view2131230872 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_network, "method 'onClick'");
    view2131230863 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    view2131230871 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_node, "method 'onClick'");
    view2131230864 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Binding may be cleared only once; a second call throws because target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    DeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail fast before any field is touched.
    this.target = null;

    target.titleBar = null;
    target.tvDeviceStatus = null;
    target.vMask = null;

    // Removing the listeners drops the anonymous classes that hold target, so the views no longer
    // keep the fragment alive.
    view2131230877.setOnClickListener(null);
    view2131230877 = null;
    view2131230872.setOnClickListener(null);
    view2131230872 = null;
    view2131230863.setOnClickListener(null);
    view2131230863 = null;
    view2131230871.setOnClickListener(null);
    view2131230871 = null;
    view2131230864.setOnClickListener(null);
    view2131230864 = null;
  }
}
