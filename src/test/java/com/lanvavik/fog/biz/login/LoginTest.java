/*
 * Covers logging in from the launcher and the runtime permission requests it and the home screen
 * make. The first test checks the phone and password rules, a wrong password's server message, a
 * successful login and the automatic login on the next start. The second refuses storage once with
 * a rationale and the camera for good, then checks the dialogs that follow. The answer helper
 * plays the system's permission screen by returning the result that the activity asked for.
 */
package com.lanvavik.fog.biz.login;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.lanvavik.fog.AccountTestCase;
import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.common.ScannerActivity;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.http.api.ApiRequest;
import com.lanvavik.fog.utils.Preferences;

import org.junit.Test;

/**
 * Logging in and the permission requests, both from the launcher.
 */
public class LoginTest extends AccountTestCase {

    @Test
    public void logsInAndTheNextStartLogsInByItself() {
        server.addUser(PHONE, PASSWORD, "张三");
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Ten digits are refused as a phone number before anything is sent.
        type(login, R.id.et_phone, "1380013800");
        type(login, R.id.et_password, PASSWORD);
        assertRefused(login, R.id.btn_login, R.string.input_correct_phone);
        type(login, R.id.et_phone, PHONE);
        type(login, R.id.et_password, "");
        assertRefused(login, R.id.btn_login, R.string.input_pwd);
        // A well-formed but wrong password reaches the server, whose error text shows as a toast.
        type(login, R.id.et_password, "654321");
        click(login, R.id.btn_login);
        waitUntil("the server's message", () -> "用户名或密码错误".equals(toast()));

        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        waitUntil("login", login::isFinishing);
        follow(login, MainActivity.class);
        // The account is remembered for the next start.
        assertEquals(PHONE, Preferences.getString(app, "key_user_account"));
        assertEquals("张三", App.getUser(app).name);
        // the stored token is the one the server gave
        assertEquals(PHONE, ApiRequest.getInstance().getUserService().getUser().blockingFirst().t.mobile);

        // A second start fills in the remembered phone and goes to the home screen without a tap.
        LoginActivity next = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        assertEquals(PHONE, ((EditText) next.findViewById(R.id.et_phone)).getText().toString());
        follow(next, MainActivity.class);
    }

    /**
     * Storage refused with a rationale: the dialog asks again, and once allowed the launcher logs
     * in by itself. The camera refused for good: the dialog offers the settings; once allowed, the
     * bind button opens the scanner.
     */
    @Test
    public void refusedPermissionsAreAskedAgainOrSentToSettings() {
        server.addUser(PHONE, PASSWORD, "张三");
        // Stored account and token stand for an earlier login, so only the permissions hold the
        // launcher back.
        Preferences.putString(app, "key_user_account", PHONE);
        Preferences.putString(app, "key_user_system_token", server.tokenFor(PHONE));
        shadowOf(app).denyPermissions(WRITE_EXTERNAL_STORAGE, CAMERA);
        // Only storage has a rationale, so a refused camera counts as refused for good.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE_EXTERNAL_STORAGE, true);
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        answer(login, WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_DENIED);
        Dialog tip = tip(login);
        assertEquals(text(R.string.request_permission_tip), tipText(tip));
        // The tip's button asks for storage again.
        click(tip.findViewById(R.id.btn_next));
        answer(login, WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
        MainActivity main = follow(login, MainActivity.class);

        View bind = main.findViewById(R.id.btn_bind);
        // The bind button shows only once the home screen has loaded.
        waitUntil("the bind button", () -> bind.getVisibility() == View.VISIBLE);
        click(bind);
        answer(main, CAMERA, PackageManager.PERMISSION_DENIED);
        tip = tip(main);
        assertEquals(text(R.string.request_for_permission_reject, text(R.string.camera)), tipText(tip));
        click(tip.findViewById(R.id.btn_next));
        // Refused for good, the tip's button opens this app's page in the system settings.
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());

        shadowOf(app).grantPermissions(CAMERA);
        // With the camera now granted, the same button opens the scanner without asking.
        click(bind);
        assertEquals(ScannerActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Answers the system's permission screen that the activity started.
     */
    private static void answer(Activity activity, String permission, int result) {
        // Reads the request the activity started; the activity must have started one, or there is
        // no intent to answer.
        Intent ask = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent data = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{permission})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, data);
        // Lets the activity run its permission callback before the test goes on.
        idle();
    }
}
