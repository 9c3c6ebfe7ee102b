/*
 * Tests the register screen reached from login. It covers a code request that starts a countdown,
 * the form's local refusals before a valid registration, the user/exist branches of the code
 * request, and the two links to PrivacyActivity with the URL each page loads. fromLogin and
 * loadedUrl are the shared paths to the screen and to the loaded page.
 */
package com.lanvavik.fog.biz.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import com.lanvavik.fog.AccountTestCase;
import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.utils.Preferences;

import org.junit.Test;

/**
 * Registering, the terms and privacy pages, and the code request's branches on user/exist.
 */
public class RegisterTest extends AccountTestCase {

    @Test
    public void registersWithTheSmsCode() throws Exception {
        RegisterActivity register = fromLogin();
        type(register, R.id.et_phone, PHONE);
        click(register, R.id.btn_timer);
        Button timer = register.findViewById(R.id.btn_timer);
        // The countdown is set from the reply on the io threads, so the button text is polled; it
        // starts at 120s with the button disabled.
        waitUntil("the countdown", () -> "120s".equals(timer.getText().toString()));
        assertFalse(timer.isEnabled());
        assertEquals(text(R.string.code_tip), toast());

        // The server records the last code it sent to each phone, or null when none was sent.
        String code = server.lastSmsCode(PHONE);
        // Dropping the first character gives a wrong code. Each refusal below fixes one field
        // before the next rule is tried, and none of them may start a request.
        type(register, R.id.et_code, code.substring(1));
        assertRefused(register, R.id.btn_register, R.string.input_correct_code);
        type(register, R.id.et_code, code);
        type(register, R.id.et_password, "12345");
        assertRefused(register, R.id.btn_register, R.string.pwd_less_than_six_char);
        type(register, R.id.et_password, PASSWORD);
        assertRefused(register, R.id.btn_register, R.string.read_and_check_agree);
        click(register, R.id.check_clause);
        click(register, R.id.btn_register);
        waitUntil("registered", register::isFinishing);
        follow(register, MainActivity.class);
        // The server holds the password as the MD5 hex of the typed one, not the text itself.
        assertEquals(md5(PASSWORD), server.user(PHONE).get("password").getAsString());
        // Registering also logs in: the phone is stored as the account and as the App's current
        // user.
        assertEquals(PHONE, Preferences.getString(app, "key_user_account"));
        assertEquals(PHONE, App.getUser(app).mobile);
    }

    /**
     * user/exist 200: 已注册 and no code; 404: a code is sent; 429 (asked again within the
     * minute, from a new screen): 过于频繁, no new code and no countdown.
     */
    @Test
    public void codeRequestFollowsTheExistAnswer() {
        // This phone is registered first so the exist check finds it.
        server.addUser("13900139000", PASSWORD, "李四");
        RegisterActivity register = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(register, R.id.et_phone, "13900139000");
        click(register, R.id.btn_timer);
        waitUntil("已注册", () -> text(R.string.register_already).equals(toast()));
        assertNull(server.lastSmsCode("13900139000"));

        type(register, R.id.et_phone, PHONE);
        click(register, R.id.btn_timer);
        waitUntil("the code", () -> text(R.string.code_tip).equals(toast()));
        String code = server.lastSmsCode(PHONE);

        // The first screen's button is disabled by its countdown, so the repeat request has to
        // come from this new screen.
        RegisterActivity again = open(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(again, R.id.et_phone, PHONE);
        click(again, R.id.btn_timer);
        waitUntil("too often", () -> text(R.string.code_often).equals(toast()));
        assertEquals(code, server.lastSmsCode(PHONE));
        assertTrue(again.findViewById(R.id.btn_timer).isEnabled());

        // No answer at all (network down): the network error, not a failed cast.
        server.stop();
        click(again, R.id.btn_timer);
        waitUntil("the network error", () -> text(R.string.core_network_error).equals(toast()));
    }

    @Test
    public void linksOpenTheTermsAndThePrivacyPage() {
        RegisterActivity register = fromLogin();
        click(register, R.id.tv_clause);
        PrivacyActivity terms = follow(register, PrivacyActivity.class);
        // Both links open PrivacyActivity; only the title and the loaded URL tell the two pages
        // apart.
        assertEquals(text(R.string.user_agreement), titleOf(terms.findViewById(R.id.title_bar)));
        assertEquals("http://terms.example/agreement.html", loadedUrl(terms));

        click(register, R.id.tv_privacy);
        PrivacyActivity privacy = follow(register, PrivacyActivity.class);
        assertEquals(text(R.string.user_privacy), titleOf(privacy.findViewById(R.id.title_bar)));
        assertEquals("http://terms.example/agreement-privacy.html", loadedUrl(privacy));

        // Closed without the back key, as on rotation: the page's web view goes with it.
        WebView page = (WebView) ((ViewGroup) privacy.findViewById(R.id.wv_container)).getChildAt(0);
        // close destroys the activity through its controller, and the web view it held must be
        // destroyed along with it.
        close(privacy);
        assertTrue(shadowOf(page).wasDestroyCalled());
    }

    /**
     * Reaches the register screen as a user does, so follow checks that login starts
     * RegisterActivity.
     */
    private RegisterActivity fromLogin() {
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login, R.id.btn_register);
        return follow(login, RegisterActivity.class);
    }

    /**
     * The page is the first child of wv_container; its shadow reports the last URL given to it.
     */
    private static String loadedUrl(PrivacyActivity activity) {
        ViewGroup container = activity.findViewById(R.id.wv_container);
        return shadowOf((WebView) container.getChildAt(0)).getLastLoadedUrl();
    }
}
