/*
 * Connects DeviceConnectActivity's four view fields, the eye check box and the connect button to
 * views under the given root, and reverses this in unbind. The constructor finds each view by id
 * and fails if any is absent or of the wrong type. It keeps the two views that carry listeners so
 * unbind can detach them before clearing the fields.
 */
package com.lanvavik.fog.biz.device.connect;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class DeviceConnectActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceConnectActivity target;

  /**
   * Hold the connect button and the check box for unbind; both are null once bindings are cleared.
   */
  private View viewBtnConnect;
  private View viewCheckEys;

  @UiThread
  public DeviceConnectActivity_ViewBinding(DeviceConnectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceConnectActivity_ViewBinding(final DeviceConnectActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvWifiTip = Utils.findRequiredViewAsType(source, R.id.tv_wifi_tip, "field 'tvWifiTip'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvUseTip = Utils.findRequiredViewAsType(source, R.id.tv_use_tip, "field 'tvUseTip'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // Found as a plain View and cast to CompoundButton below, so the check_eys view must be a
    // CompoundButton for the listener to attach.
    view = Utils.findRequiredView(source, R.id.check_eys, "method 'onCheckedChange'");
    viewCheckEys = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // castParam checks that the toggled button is a CheckBox, as onCheckedChange requires; the
        // checked flag p1 is dropped because the activity reads isChecked itself.
        target.onCheckedChange(Utils.<CheckBox>castParam(p0, "onCheckedChanged", 0, "onCheckedChange", 0, CheckBox.class));
      }
    });
    // Reuses the local variable; the check box is already stored in its own field.
    view = Utils.findRequiredView(source, R.id.btn_connect, "method 'onClick'");
    viewBtnConnect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onClick can compare its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeviceConnectActivity target = this.target;
    // A second unbind throws here because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiTip = null;
    target.tvWifiName = null;
    target.tvUseTip = null;
    target.etPassword = null;

    ((CompoundButton) viewCheckEys).setOnCheckedChangeListener(null);
    viewCheckEys = null;
    viewBtnConnect.setOnClickListener(null);
    viewBtnConnect = null;

    super.unbind();
  }
}
