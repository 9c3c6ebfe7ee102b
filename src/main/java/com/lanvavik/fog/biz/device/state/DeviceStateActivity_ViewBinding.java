/*
 * Connects DeviceStateActivity's fields to the views of its layout and the two mode buttons to
 * onModeChangeListener, then undoes both in unbind. Each lookup by id is required, so a layout
 * missing one of these ids fails at bind time instead of leaving a null field. The listeners pass
 * only the button and drop the checked flag, so the activity reads isChecked itself.
 */
package com.lanvavik.fog.biz.device.state;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class DeviceStateActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DeviceStateActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields have been cleared.
   */
  private View rbMode1View;
  private View rbMode2View;

  @UiThread
  public DeviceStateActivity_ViewBinding(DeviceStateActivity target) {
    // Binds against the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceStateActivity_ViewBinding(final DeviceStateActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.cbNode1 = Utils.findRequiredViewAsType(source, R.id.cb_node1, "field 'cbNode1'", CheckBox.class);
    target.cbNode2 = Utils.findRequiredViewAsType(source, R.id.cb_node2, "field 'cbNode2'", CheckBox.class);
    target.cbNode3 = Utils.findRequiredViewAsType(source, R.id.cb_node3, "field 'cbNode3'", CheckBox.class);
    target.cbNode4 = Utils.findRequiredViewAsType(source, R.id.cb_node4, "field 'cbNode4'", CheckBox.class);
    target.cbNode5 = Utils.findRequiredViewAsType(source, R.id.cb_node5, "field 'cbNode5'", CheckBox.class);
    target.cbNode6 = Utils.findRequiredViewAsType(source, R.id.cb_node6, "field 'cbNode6'", CheckBox.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.groupMode = Utils.findRequiredViewAsType(source, R.id.rg_mode, "field 'groupMode'", RadioGroup.class);
    // rb_mode1 is both a field and a listener source, so it is found once, cast for the field, and
    // given the listener.
    view = Utils.findRequiredView(source, R.id.rb_mode1, "field 'rbModeA' and method 'onModeChangeListener'");
    target.rbModeA = Utils.castView(view, R.id.rb_mode1, "field 'rbModeA'", RadioButton.class);
    rbMode1View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onModeChangeListener(p0);
        }
      });
    // rb_mode2 has no field, so only its listener is attached.
    view = Utils.findRequiredView(source, R.id.rb_mode2, "method 'onModeChangeListener'");
    rbMode2View = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.onModeChangeListener(p0);
        }
      });
  }

  @Override
  public void unbind() {
    DeviceStateActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbNode1 = null;
    target.cbNode2 = null;
    target.cbNode3 = null;
    target.cbNode4 = null;
    target.cbNode5 = null;
    target.cbNode6 = null;
    target.ivPerson = null;
    target.groupMode = null;
    target.rbModeA = null;

    ((CompoundButton) rbMode1View).setOnCheckedChangeListener(null);
    rbMode1View = null;
    ((CompoundButton) rbMode2View).setOnCheckedChangeListener(null);
    rbMode2View = null;

    super.unbind();
  }
}
