/*
 * Screen where a user enters a phone number, asks for an SMS code and submits it to prove the
 * number before setting a new password. Each tap is checked locally and then handed to the
 * presenter created in initPresenter. The presenter calls back refreshCntDown and stopCntDown to
 * drive the resend button, and calls validateSuccess once the server accepts the code. On success
 * the phone and code go to the reset screen as intent extras, and this screen closes.
 */
package com.lanvavik.fog.biz.password.forget;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.biz.password.reset.ResetPwdActivity;
import com.lanvavik.fog.utils.StringUtil;

public class ForgetPwdActivity extends BaseMVPActivity<ForgetPwdContract.IPresenter> implements ForgetPwdContract.IView {


    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_timer)
    Button btnTimer;

    @Override
    protected void initPresenter() {
        mPresenter = new ForgetPwdPresenter(this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.forget_password);
        setTitleBack();

        // An optional "phone" extra fills in the field; a null or empty value leaves it blank.
        String phone = getIntent().getStringExtra("phone");
        if (StringUtil.isNotEmpty(phone)) {
            etPhone.setText(phone);
        }
    }

    @OnClick({R.id.btn_timer, R.id.btn_reset})
    void onClick(View view) {
        if (view.getId() == R.id.btn_timer) {
            String phone = etPhone.getText().toString();
            // Both checks guard the request, so the presenter only receives a number that passes
            // StringUtil.isPhone; on failure, focus moves back to the phone field.
            if (StringUtil.isEmpty(phone) || !StringUtil.isPhone(phone)) {
                Toast.makeText(mContext, getString(R.string.input_correct_phone), Toast.LENGTH_SHORT).show();
                etPhone.requestFocus();
                return;
            }
            // 发送短信
            mPresenter.getValidateCode(phone);
        } else if (view.getId() == R.id.btn_reset) {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            if (StringUtil.isEmpty(phone) || !StringUtil.isPhone(phone)) {
                Toast.makeText(mContext, getString(R.string.input_correct_phone), Toast.LENGTH_SHORT).show();
                etPhone.requestFocus();
                return;
            }
            // The code must be exactly six characters, so "12345" or "1234567" is rejected before
            // any request; the characters themselves are not checked for digits.
            if (StringUtil.isEmpty(code) || code.length() != 6) {
                Toast.makeText(mContext, R.string.input_correct_code, Toast.LENGTH_SHORT).show();
                etCode.requestFocus();
                return;
            }
            mPresenter.validateCode(phone, code);
        }
    }

    @Override
    public void refreshCntDown(String text) {
        // Each tick shows the remaining seconds, such as "120s", and keeps the button disabled so
        // no second code can be requested during the countdown.
        btnTimer.setText(text);
        btnTimer.setEnabled(false);
    }

    @Override
    public void stopCntDown() {
        btnTimer.setText(R.string.resend_validate_code);
        btnTimer.setEnabled(true);
    }

    @Override
    public void validateSuccess(String phone, String code) {
        // finish() after starting the reset screen removes this screen from the back stack, so
        // backing out of the reset screen skips it.
        Intent intent = new Intent(this, ResetPwdActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("code", code);
        startActivity(intent);
        finish();
    }
}
