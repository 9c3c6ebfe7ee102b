/*
 * Wires DeviceConnSuccessActivity's name label and finish button to views found under the given
 * root view, and undoes that wiring in unbind. The constructor must run after the layout is set,
 * because each lookup is required and fails when the view is absent.
 */
package com.lanvavik.fog.biz.device.connect;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class DeviceConnSuccessActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceConnSuccessActivity target;

  /**
   * Kept only so unbind can detach the click listener that the constructor set.
   */
  private View viewBtnFinish;

  @UiThread
  public DeviceConnSuccessActivity_ViewBinding(DeviceConnSuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnSuccessActivity_ViewBinding(final DeviceConnSuccessActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    viewBtnFinish = view;
    // DebouncingOnClickListener ignores repeat taps in quick succession, so a fast double tap
    // closes the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnSuccessActivity target = this.target;
    // The first unbind nulls target, so a second call fails here instead of touching cleared
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;

    // Removing the listener drops the button's reference to the activity before the field is
    // cleared.
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;

    super.unbind();
  }
}
