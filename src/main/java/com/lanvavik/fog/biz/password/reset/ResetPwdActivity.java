/*
 * Screen for entering and confirming a new password after the code was verified. It keeps the
 * phone and code from the launching intent, validates both fields locally, and asks the presenter
 * to reset. The presenter calls loginSuccess once the user is signed in, which opens the main
 * screen. Leaving by either back path first asks for confirmation.
 */
package com.lanvavik.fog.biz.password.reset;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.widget.dialog.TipDialog;

public class ResetPwdActivity extends BaseMVPActivity<ResetPwdContract.IPresenter> implements ResetPwdContract.IView {

    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    String mPhone;
    String mCode;

    @Override
    protected void initPresenter() {
        mPresenter = new ResetPwdPresenter(this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.reset_password);
        setTitleBack();
        // Routes the title-bar back button through onBackPressed, so it shows the same
        // confirmation dialog as the system back key.
        mTitleBar.setLeftClickListener(v -> onBackPressed());
        // Both values are held for the reset request; they are not shown or edited on this screen.
        mPhone = getIntent().getStringExtra("phone");
        mCode = getIntent().getStringExtra("code");
    }

    @OnClick(R.id.btn_reset)
    void onClick() {
        String pwd1 = etPwd1.getText().toString();
        String pwd2 = etPwd2.getText().toString();

        if (TextUtils.isEmpty(pwd1)) {
            Toast.makeText(mContext, R.string.empty_new_password, Toast.LENGTH_SHORT).show();
            etPwd1.requestFocus();
            return;
        }
        // Length must be 6 to 16 inclusive, so "abc12" (5 characters) and a 17-character entry are
        // both rejected.
        if (pwd1.length() < 6 || pwd1.length() > 16) {
            Toast.makeText(mContext, R.string.password_length_error, Toast.LENGTH_SHORT).show();
            etPwd1.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(pwd2)) {
            Toast.makeText(mContext, R.string.empty_confirm_password, Toast.LENGTH_SHORT).show();
            etPwd2.requestFocus();
            return;
        }
        if (pwd2.length() < 6 || pwd2.length() > 16) {
            Toast.makeText(mContext, R.string.password_length_error, Toast.LENGTH_SHORT).show();
            etPwd2.requestFocus();
            return;
        }
        // This runs only after both fields passed the same checks, so a mismatch is the last error
        // shown; focus is left where it is.
        if (!pwd1.equals(pwd2)) {
            Toast.makeText(mContext, R.string.password_not_equal, Toast.LENGTH_SHORT).show();
            return;
        }

        mPresenter.resetPassword(mPhone, mCode, pwd1);
    }

    @Override
    public void loginSuccess() {
        startActivity(new Intent(mContext, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {
        new TipDialog.Builder()
                .setContent(getString(R.string.giveup_reset_password))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, v -> {
                    // Calling super here bypasses this override, so confirming closes the screen
                    // instead of reopening the dialog; cancel just dismisses it.
                    super.onBackPressed();
                })
                .show(getSupportFragmentManager());
    }
}
