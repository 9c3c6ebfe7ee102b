/*
 * Wires RegisterActivity's fields to views found by id in the given root. Clicks on the timer
 * button, both document links and the register button all go to the activity's single onClick.
 * Each clicked view is also kept in a field so unbind can detach its listener. Unbind also nulls
 * every bound field so the activity no longer refers to its views.
 */
package com.lanvavik.fog.biz.register;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class RegisterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RegisterActivity target;

  private View btnTimerView;

  private View clauseView;

  private View privacyView;

  private View registerView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view has another
    // type.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_timer, "field 'btnTimer' and method 'onClick'");
    target.btnTimer = Utils.castView(view, R.id.btn_timer, "field 'btnTimer'", Button.class);
    btnTimerView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive in quick succession, so a
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.checkClause = Utils.findRequiredViewAsType(source, R.id.check_clause, "field 'checkClause'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onClick'");
    target.tvClause = Utils.castView(view, R.id.tv_clause, "field 'tvClause'", TextView.class);
    clauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The register button has no field on the activity, so only its view is looked up and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.etCode = null;
    target.btnTimer = null;
    target.etPassword = null;
    target.checkClause = null;
    target.tvClause = null;
    target.tvPrivacy = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which refer to
    // the activity.
    btnTimerView.setOnClickListener(null);
    btnTimerView = null;
    clauseView.setOnClickListener(null);
    clauseView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    registerView.setOnClickListener(null);
    registerView = null;

    super.unbind();
  }
}
