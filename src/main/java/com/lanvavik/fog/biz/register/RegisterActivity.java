/*
 * Registration screen. It checks the phone, code, password and agreement checkbox before asking
 * the presenter to register, asks the presenter for a verification code, and opens PrivacyActivity
 * for either document. The presenter calls back through the view interface to show the resend
 * countdown on the timer button. After a successful registration it replaces the whole task with
 * MainActivity.
 */
package com.lanvavik.fog.biz.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.utils.StringUtil;

/**
 * app 注册
 */
public class RegisterActivity extends BaseMVPActivity<RegisterContract.IPresenter>
        implements RegisterContract.IView {

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.btn_timer)
    Button btnTimer;

    @BindView(R.id.et_password)
    EditText etPassword;

    @BindView(R.id.check_clause)
    CheckBox checkClause;

    @BindView(R.id.tv_clause)
    TextView tvClause;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @Override
    protected int setContentResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new RegisterPresenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.register);
        setTitleBack();
        // The strings hold markup, so Html.fromHtml renders it instead of showing the tags.
        tvClause.setText(Html.fromHtml(getString(R.string.user_agreement_tv)));
        tvPrivacy.setText(Html.fromHtml(getString(R.string.user_privacy_tv)));
    }

    @OnClick({R.id.btn_register, R.id.btn_timer, R.id.tv_clause, R.id.tv_privacy})
    void onClick(View view) {
        // Checks stop at the first failure. That failure shows a toast, focuses the offending
        // field where there is one, and returns without registering.
        if (view.getId() == R.id.btn_register) {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            String pwd = etPassword.getText().toString();
            if (!StringUtil.isPhone(phone) || StringUtil.isEmpty(phone)) {
                Toast.makeText(mContext, getString(R.string.input_correct_phone), Toast.LENGTH_SHORT).show();
                etPhone.requestFocus();
                return;
            }
            // The code must be exactly six characters, so "12345" and "1234567" are both rejected.
            if (StringUtil.isEmpty(code) || code.length() != 6) {
                Toast.makeText(mContext, getString(R.string.input_correct_code), Toast.LENGTH_SHORT).show();
                etCode.requestFocus();
                return;
            }
            if (StringUtil.isEmpty(pwd)) {
                Toast.makeText(mContext, getString(R.string.input_password), Toast.LENGTH_SHORT).show();
                etPassword.requestFocus();
                return;
            }
            // Passwords of one to five characters are rejected here; an empty one was already
            // caught above with its own message.
            if (pwd.length() < 6) {
                Toast.makeText(mContext, R.string.pwd_less_than_six_char, Toast.LENGTH_SHORT).show();
                etPassword.requestFocus();
                return;
            }
            if (!checkClause.isChecked()) {
                Toast.makeText(mContext, R.string.read_and_check_agree, Toast.LENGTH_SHORT).show();
                return;
            }
            mPresenter.register(phone, code, pwd);
        } else if (view.getId() == R.id.btn_timer) {
            // Only the phone is checked before a code is requested, and empty and malformed
            // numbers get different messages.
            String phone = etPhone.getText().toString();
            if (StringUtil.isEmpty(phone)) {
                Toast.makeText(mContext, getString(R.string.input_phone), Toast.LENGTH_SHORT).show();
                etPhone.requestFocus();
                return;
            }
            if (!StringUtil.isPhone(phone)) {
                Toast.makeText(mContext, getString(R.string.input_correct_phone), Toast.LENGTH_SHORT).show();
                etPhone.requestFocus();
                return;
            }
            mPresenter.getValidateCode(phone);
        } else if (view.getId() == R.id.tv_clause) {
            //使用条款
            Intent intent = new Intent(this, PrivacyActivity.class);
            // 2 makes PrivacyActivity show the user agreement; the 1 below shows the privacy
            // policy.
            intent.putExtra("type", 2);
            startActivity(intent);
        } else if (view.getId() == R.id.tv_privacy) {
            //隐私协议
            Intent intent = new Intent(this, PrivacyActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void registerSuccess() {
        Intent intent = new Intent(mContext, MainActivity.class);
        // Clearing the task removes this screen and anything under it, so pressing back in
        // MainActivity does not return to registration.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
        finish();
    }

    @Override
    public void refreshCntDown(String countDown) {
        btnTimer.setText(countDown);
        // The button is disabled while the countdown runs, so no new code can be requested until
        // stopCntDown enables it again.
        btnTimer.setEnabled(false);
    }

    @Override
    public void stopCntDown() {
        // Called when the countdown completes or fails.
        btnTimer.setText(R.string.resend_validate_code);
        btnTimer.setEnabled(true);
    }
}
