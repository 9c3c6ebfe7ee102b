/*
 * Connects DeviceNodeActivity's layout to its fields and handlers. The constructor finds the two
 * radio buttons and the save button in the source view, stores the radios in the activity, and
 * routes checked-change and click events to the activity's methods. unbind undoes this in a fixed
 * order: it nulls the activity's fields, removes the listeners, then releases the base bindings.
 * It may run only once.
 */
package com.lanvavik.fog.biz.device.node;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

/**
 * 基站配置
 */
public class DeviceNodeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceNodeActivity target;

  private View modeAView;
  private View modeCView;
  private View btnSaveView;

  @UiThread
  public DeviceNodeActivity_ViewBinding(DeviceNodeActivity target) {
    // The one-argument form uses the window's decor view as the lookup root, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceNodeActivity_ViewBinding(final DeviceNodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // handler bound to it.
    view = Utils.findRequiredView(source, R.id.mode_a, "field 'modeA' and method 'onCheckedChangeA'");
    target.modeA = Utils.castView(view, R.id.mode_a, "field 'modeA'", RadioButton.class);
    // The raw view is kept so unbind can still remove its listener after target.modeA has been
    // nulled.
    modeAView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            // The boolean p1 is dropped; the activity reads isChecked from the button itself.
            target.onCheckedChangeA(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.mode_c, "field 'modeC' and method 'onCheckedChangeC'");
    target.modeC = Utils.castView(view, R.id.mode_c, "field 'modeC'", RadioButton.class);
    modeCView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton p0, boolean p1) {
            target.onCheckedChangeC(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks, so a quick double tap on save starts
    // a single connect.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceNodeActivity target = this.target;
    // The first unbind clears target, so a second call throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.modeA = null;
    target.modeC = null;

    ((CompoundButton) modeAView).setOnCheckedChangeListener(null);
    modeAView = null;
    ((CompoundButton) modeCView).setOnCheckedChangeListener(null);
    modeCView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;

    // The base class's bindings are released last, after this class's own views.
    super.unbind();
  }
}
