/*
 * Checks the two password flows against the test server: resetting a forgotten password with the
 * SMS code, which signs the user in, and changing a password from the my page, which brings a new
 * token. Each flow first shows the input checks that refuse bad entries locally. The server stores
 * passwords as MD5 hashes, which the tests compare against.
 */
package com.lanvavik.fog.biz.password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lanvavik.fog.AccountTestCase;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.biz.password.change.ChangePwdActivity;
import com.lanvavik.fog.biz.password.forget.ForgetPwdActivity;
import com.lanvavik.fog.biz.password.reset.ResetPwdActivity;
import com.lanvavik.fog.http.api.ApiRequest;
import com.lanvavik.fog.utils.Preferences;

import org.junit.Test;

/**
 * Forgotten and changed passwords.
 */
public class PasswordTest extends AccountTestCase {

    /**
     * Same length as the old password, so only the length check for five characters fails.
     */
    private static final String NEW_PASSWORD = "654321";

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        server.addUser(PHONE, PASSWORD, "张三");
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_phone, PHONE);
        click(login, R.id.tv_forget_password);
        ForgetPwdActivity forget = follow(login, ForgetPwdActivity.class);
        click(forget, R.id.btn_timer);
        Button timer = forget.findViewById(R.id.btn_timer);
        // Asking for the code starts a countdown at 120s.
        waitUntil("the countdown", () -> "120s".equals(timer.getText().toString()));
        // The code the server sent last, read back from the test server.
        String code = server.lastSmsCode(PHONE);
        // Picks a code that cannot be the right one, so the server rejects it.
        type(forget, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(forget, R.id.btn_reset);
        waitUntil("the server's message", () -> "验证码错误".equals(toast()));
        type(forget, R.id.et_code, code);
        click(forget, R.id.btn_reset);
        waitUntil("the code checked", forget::isFinishing);

        ResetPwdActivity reset = follow(forget, ResetPwdActivity.class);
        // The title bar's first child is the back button, which asks whether to give up.
        click(((ViewGroup) reset.findViewById(R.id.title_bar)).getChildAt(0));
        Dialog tip = tip(reset);
        assertEquals(text(R.string.giveup_reset_password), tipText(tip));
        // Declining keeps the reset screen open.
        click(tip.findViewById(R.id.btn_back));
        assertFalse(reset.isFinishing());
        type(reset, R.id.et_pwd1, NEW_PASSWORD);
        type(reset, R.id.et_pwd2, "654320");
        assertRefused(reset, R.id.btn_reset, R.string.password_not_equal);
        type(reset, R.id.et_pwd2, NEW_PASSWORD);
        click(reset, R.id.btn_reset);
        waitUntil("signed in", reset::isFinishing);
        follow(reset, MainActivity.class);
        // The server now holds the hash of the new password.
        assertEquals(md5(NEW_PASSWORD), server.user(PHONE).get("password").getAsString());
        // A reset also signs in, so the account is stored.
        assertEquals(PHONE, Preferences.getString(app, "key_user_account"));
    }

    @Test
    public void changedPasswordBringsANewToken() throws Exception {
        server.addUser(PHONE, PASSWORD, "张三");
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        // Kept to check that the change replaces the token.
        String oldToken = Preferences.getString(app, "key_user_system_token");
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(2);
        idle();
        TextView name = main.findViewById(R.id.tv_name);
        // The name shows once the my page has loaded.
        waitUntil("my page", () -> "张三".equals(name.getText().toString()));
        click(main, R.id.layout_change_pwd);
        ChangePwdActivity change = follow(main, ChangePwdActivity.class);
        type(change, R.id.et_pwd0, PASSWORD);
        // Five characters are refused as too short before anything is sent.
        type(change, R.id.et_pwd1, "65432");
        type(change, R.id.et_pwd2, "65432");
        assertRefused(change, R.id.btn_confirm, R.string.password_length_error);
        type(change, R.id.et_pwd1, NEW_PASSWORD);
        type(change, R.id.et_pwd2, "654320");
        assertRefused(change, R.id.btn_confirm, R.string.password_not_equal);
        type(change, R.id.et_pwd2, NEW_PASSWORD);
        click(change, R.id.btn_confirm);
        waitUntil("changed", change::isFinishing);
        assertEquals(text(R.string.change_password_success), toast());
        // A successful change stores a token other than the old one.
        assertNotEquals(oldToken, Preferences.getString(app, "key_user_system_token"));
        // the new token is the one the server knows; the old password no longer matches
        assertEquals(PHONE, ApiRequest.getInstance().getUserService().getUser().blockingFirst().t.mobile);
        assertEquals(md5(NEW_PASSWORD), server.user(PHONE).get("password").getAsString());
    }
}
