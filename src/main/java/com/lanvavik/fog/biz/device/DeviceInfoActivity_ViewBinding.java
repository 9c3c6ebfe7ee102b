/*
 * Wires DeviceInfoActivity's annotated fields and its onClick handler to the views of a layout,
 * and undoes that wiring on unbind. The constructor looks up each required view in the source
 * view, casts it to the field's type and assigns it into the target. It also gives the three
 * buttons a debouncing click listener that forwards to target.onClick. References to those buttons
 * are kept so unbind can remove their listeners after nulling every bound field. Unbind can run
 * only once, because a second call finds target cleared and throws.
 */
package com.lanvavik.fog.biz.device;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class DeviceInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceInfoActivity target;

  /**
   * Kept only so unbind can detach the click listeners from these buttons.
   */
  private View bindView;
  private View unbindView;
  private View connectView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // The decor view holds the whole window, so every lookup searches the activity's full content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The description names the field and method that need this view and is used in the error
    // raised when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onClick'");
    target.btnBind = Utils.castView(view, R.id.btn_bind, "field 'btnBind'", Button.class);
    bindView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layoutInfo = Utils.findRequiredViewAsType(source, R.id.layout_info, "field 'layoutInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_unbind, "field 'btnUnbind' and method 'onClick'");
    target.btnUnbind = Utils.castView(view, R.id.btn_unbind, "field 'btnUnbind'", Button.class);
    unbindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_connect, "field 'btnConnect' and method 'onClick'");
    target.btnConnect = Utils.castView(view, R.id.btn_connect, "field 'btnConnect'", Button.class);
    connectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvDeviceId = Utils.findRequiredViewAsType(source, R.id.tv_device_id, "field 'tvDeviceId'", TextView.class);
    target.tvUserId = Utils.findRequiredViewAsType(source, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
    target.tvBindTime = Utils.findRequiredViewAsType(source, R.id.tv_bind_time, "field 'tvBindTime'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // target is cleared right after this check, so a repeated unbind call is caught here instead
    // of nulling everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBind = null;
    target.layoutInfo = null;
    target.btnUnbind = null;
    target.btnConnect = null;
    target.tvVersion = null;
    target.tvDeviceId = null;
    target.tvUserId = null;
    target.tvBindTime = null;

    // Each listener captured target, so removing it stops the buttons from keeping the activity
    // reachable.
    bindView.setOnClickListener(null);
    bindView = null;
    unbindView.setOnClickListener(null);
    unbindView = null;
    connectView.setOnClickListener(null);
    connectView = null;

    // The base class's bindings are released last.
    super.unbind();
  }
}
