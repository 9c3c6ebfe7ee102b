/*
 * Connects LoginActivity's views to its fields and handlers in the ButterKnife style and releases
 * them again in unbind. Both text fields are looked up by id and stored on the activity, check_eys
 * passes each change to onCheckedChange, and the three buttons all call onClick through debouncing
 * listeners. Each view that gets a listener is also kept in a field, so unbind can remove the
 * listener without looking the view up again.
 */
package com.lanvavik.fog.biz.login;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    private LoginActivity target;

    private View viewCheckEys;

    private View viewBtnLogin;

    private View viewBtnRegister;

    private View viewTvForgetPassword;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // With no root given, the window's decor view is used as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // A missing view or one of the wrong type makes the lookup throw, and the description
        // string names the field in the error.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
        view = Utils.findRequiredView(source, R.id.check_eys, "method 'onCheckedChange'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                // The CompoundButton is cast to CheckBox for the handler; the boolean state is
                // dropped because onCheckedChange reads isChecked itself.
                target.onCheckedChange(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckedChange", 0, CheckBox.class));
            }
        });
        viewCheckEys = view;
        view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
        viewBtnLogin = view;
        // The debouncing listener ignores a repeat click that arrives before the previous one has
        // been handled, so a double tap does not send two sign-in requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_register, "method 'onClick'");
        viewBtnRegister = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_forget_password, "method 'onClick'");
        viewTvForgetPassword = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        // unbind works only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields and removing the listeners drops every reference from the views to
        // the activity; super.unbind runs last so the base class can release its own bindings.
        target.etPhone = null;
        target.etPassword = null;

        ((CompoundButton) viewCheckEys).setOnCheckedChangeListener(null);
        viewCheckEys = null;
        viewBtnLogin.setOnClickListener(null);
        viewBtnLogin = null;
        viewBtnRegister.setOnClickListener(null);
        viewBtnRegister = null;
        viewTvForgetPassword.setOnClickListener(null);
        viewTvForgetPassword = null;

        super.unbind();
    }
}
