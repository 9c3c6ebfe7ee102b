/*
 * Screen for changing the password, with three fields: current, new and repeat. The confirm tap
 * checks them in order and stops at the first failure, showing a toast and focusing that field. If
 * all checks pass it hands the current and new values to ChangePwdPresenter.changePassword. The
 * presenter then calls changeSuccess, which shows a toast and closes the screen.
 */
package com.lanvavik.fog.biz.password.change;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseMVPActivity;

/**
 * 修改密码
 */
public class ChangePwdActivity extends BaseMVPActivity<ChangePwdContract.IPresenter> implements ChangePwdContract.IView {
    @BindView(R.id.et_pwd0)
    EditText etPwd0;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;

    @Override
    protected void initPresenter() {
        mPresenter = new ChangePwdPresenter(this);
    }

    @Override
    protected int setContentResId() {
        return R.layout.activity_change_pwd;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTitleBar.setTitle(R.string.change_password);
        setTitleBack();
    }

    @OnClick(R.id.btn_confirm)
    void onClick() {
        // Values are trimmed before every check, so surrounding spaces neither count toward length
        // nor reach the presenter; for example, "  abc123 " becomes "abc123", 6 characters, which
        // passes.
        String pwd0 = etPwd0.getText().toString().trim();
        String pwd1 = etPwd1.getText().toString().trim();
        String pwd2 = etPwd2.getText().toString().trim();

        // Allowed length is 6 to 16 inclusive: 5 or 17 characters fail, while 6 and 16 pass.
        if (pwd0.length() < 6 || pwd0.length() > 16) {
            Toast.makeText(mContext, R.string.password_length_error, Toast.LENGTH_SHORT).show();
            etPwd0.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(pwd0)) {
            Toast.makeText(mContext, R.string.empty_original_password, Toast.LENGTH_SHORT).show();
            etPwd0.requestFocus();
            return;
        }

        if (TextUtils.isEmpty(pwd1)) {
            Toast.makeText(mContext, R.string.empty_new_password, Toast.LENGTH_SHORT).show();
            etPwd1.requestFocus();
            return;
        }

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

        // Only the new and repeat fields must match. The comparison is an exact, case-sensitive
        // String.equals after trimming, and focus stays where it was.
        if (!pwd1.equals(pwd2)) {
            Toast.makeText(mContext, R.string.password_not_equal, Toast.LENGTH_SHORT).show();
            return;
        }

        // The repeat value is not sent; only the current and new passwords go to the presenter.
        mPresenter.changePassword(pwd0, pwd1);
    }

    @Override
    public void changeSuccess() {
        Toast.makeText(mContext, R.string.change_password_success, Toast.LENGTH_SHORT).show();
        finish();
    }
}
