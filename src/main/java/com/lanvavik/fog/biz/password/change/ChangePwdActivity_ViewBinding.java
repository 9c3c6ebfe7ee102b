/*
 * Binds ChangePwdActivity's three password fields and its confirm button, on top of the base
 * activity bindings set up by the superclass. The button calls the no-argument onClick, so the
 * clicked view is not passed on.
 */
package com.lanvavik.fog.biz.password.change;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class ChangePwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangePwdActivity target;

  private View viewBtnConfirm;

  @UiThread
  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    // With no view given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    // super runs first so the base bindings exist before these. unbind reverses that order,
    // clearing its own fields and listener before calling super.unbind.
    super(target, source);

    this.target = target;

    View view;
    target.etPwd0 = Utils.findRequiredViewAsType(source, R.id.et_pwd0, "field 'etPwd0'", EditText.class);
    target.etPwd1 = Utils.findRequiredViewAsType(source, R.id.et_pwd1, "field 'etPwd1'", EditText.class);
    target.etPwd2 = Utils.findRequiredViewAsType(source, R.id.et_pwd2, "field 'etPwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    viewBtnConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPwd0 = null;
    target.etPwd1 = null;
    target.etPwd2 = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;

    super.unbind();
  }
}
