/*
 * Runs the login screen: it checks the phone and password locally before passing them to the
 * presenter, opens the registration or password recovery screens, and toggles whether the password
 * is visible. It also reacts to presenter callbacks by opening the main screen or by showing one
 * of two permission dialogs. The presenter is created in initPresenter and is used in initView to
 * fill the phone field from the saved account, so etPhone has to be bound by then.
 */
package com.lanvavik.fog.biz.login;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.biz.password.forget.ForgetPwdActivity;
import com.lanvavik.fog.biz.register.RegisterActivity;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.dialog.TipDialog;
import com.tbruyelle.rxpermissions2.Permission;

public class LoginActivity extends BaseMVPActivity<LoginContract.IPresenter>
        implements LoginContract.IView {
    @BindView(R.id.et_phone) EditText etPhone;
    @BindView(R.id.et_password) EditText etPassword;

    @Override
    protected void initPresenter() {
        mPresenter = new LoginPresenter(this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.login);
        // Fills the phone field from the account saved by the last successful login; the presenter
        // answers by calling setPhone.
        mPresenter.getLoginedPhone();
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.tv_forget_password})
    void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            String phone = etPhone.getText().toString();
            String password = etPassword.getText().toString();
            // A phone that is empty or fails StringUtil.isPhone stops here, before any request is
            // made, and focus moves to the phone field.
            if (StringUtil.isEmpty(phone) || !StringUtil.isPhone(phone)) {
                Toast.makeText(mContext, R.string.input_correct_phone, Toast.LENGTH_SHORT)
                        .show();
                etPhone.requestFocus();
                return;
            }
            // The password is only checked for being empty; the presenter hashes it before
            // sending.
            if (StringUtil.isEmpty(password)) {
                Toast.makeText(mContext, R.string.input_pwd, Toast.LENGTH_SHORT).show();
                etPassword.requestFocus();
                return;
            }
            mPresenter.login(phone, password);
        } else if (view.getId() == R.id.btn_register) {
            // 前往注册
            Intent intent = new Intent(mContext, RegisterActivity.class);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_forget_password) {
            // 忘记密码
            Intent intent = new Intent(mContext, ForgetPwdActivity.class);
            String phone = etPhone.getText().toString();
            // Only input of exactly 11 characters is passed on as the "phone" extra; a partial
            // entry such as "1380" opens the recovery screen with no extra.
            if (phone.length() == 11) {
                intent.putExtra("phone", phone);
            }
            startActivity(intent);
        }
    }

    @OnCheckedChanged(R.id.check_eys)
    void onCheckedChange(CheckBox checkBox) {
        // Checked shows the password as plain text and unchecked masks it; the caret is then put
        // back at the end of the text.
        if (checkBox.isChecked()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // 设置光标
        etPassword.setSelection(etPassword.length());
    }

    @Override
    public void loginSuccess() {
        // Finishing after starting MainActivity takes the login screen off the back stack;
        // auto-login from the presenter also ends here.
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void showReqPermissionDialog(Permission permission) {
        // Used when permission was denied but the system still allows asking again: confirm asks
        // again through the presenter, and exit closes the screen.
        new TipDialog.Builder().setTitle(getString(R.string.request_permission))
                .setContent(getString(R.string.request_permission_tip))
                .setPositiveButton(
                        R.string.confirm,
                        view -> {
                            mPresenter.requestPermission();
                        })
                .setNegativeButton(R.string.exit, view -> finish())
                .show(getSupportFragmentManager());
    }

    @Override
    public void showRejectPermissionDialog(Permission permission) {
        // Used when permission was denied and may not be asked for again; the only way forward is
        // this app's system settings page, or exit.
        new TipDialog.Builder()
                .setTitle(getString(R.string.request_permission))
                .setContent(getString(R.string.request_permission_content))
                .setNegativeButton(R.string.exit, view -> finish())
                .setPositiveButton(
                        R.string.to_setting,
                        view -> {
                            // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI for this
                            // app opens its details page, where permissions can be granted by
                            // hand.
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        })
                .show(getSupportFragmentManager());
    }

    @Override
    public void setPhone(String phone) {
        // The caret is moved to the end of the text so that typing continues after the filled-in
        // number.
        etPhone.setText(phone);
        // 设置光标
        etPhone.setSelection(etPhone.length());
    }
}
