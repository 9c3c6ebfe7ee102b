/*
 * Connects ForgetPwdActivity to its layout. It looks up the two text fields and the timer button
 * by id, stores them in the activity's fields, and routes clicks on the timer and reset buttons to
 * onClick(View). unbind reverses every step and may run only once.
 */
package com.lanvavik.fog.biz.password.forget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class ForgetPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ForgetPwdActivity target;

  private View btnTimerView;
  private View btnResetView;

  @UiThread
  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    // With no explicit root, views are searched under the window's decor view, so the activity's
    // content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The timer button is both a field and a click source, so it is found once, cast for the field
    // and kept for listener removal; the reset button has only a listener.
    view = Utils.findRequiredView(source, R.id.btn_timer, "field 'btnTimer' and method 'onClick'");
    target.btnTimer = Utils.castView(view, R.id.btn_timer, "field 'btnTimer'", Button.class);
    btnTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reset, "method 'onClick'");
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views whose references
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnTimer = null;

    btnTimerView.setOnClickListener(null);
    btnTimerView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;

    super.unbind();
  }
}
