/*
 * A Robolectric test that resolves the launcher intent from the manifest and opens LoginActivity
 * with a saved phone preference. It checks that the phone field and title are filled, then draws
 * the screen to a PNG. Finally it submits an empty phone and checks that the screen only toasts:
 * no activity starts and no token is saved. NATIVE graphics and the fixed qualifiers give real
 * drawing on a 360x640dp xhdpi screen, so the screenshot has a known size.
 */
package com.lanvavik.fog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.utils.Preferences;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app starts from its manifest: App, then the launcher, which shows the login form with the
 * last phone. Also the README's start command: it saves the screen as target/screenshots/login.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest extends AppTestCase {

    @Test
    public void launcherShowsLoginFormAndChecksThePhone() throws Exception {
        // The key whose value shows up in et_phone.
        Preferences.putString(app, "key_user_account", PHONE);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = open(LoginActivity.class, launch);
        assertEquals(PHONE, ((EditText) login.findViewById(R.id.et_phone)).getText().toString());
        assertEquals(app.getString(R.string.login), titleOf(login.findViewById(R.id.title_bar)));
        screenshot(login.getWindow().getDecorView(), "login.png");

        // An empty phone with a valid password, so only the phone check can refuse.
        type(login, R.id.et_phone, "");
        type(login, R.id.et_password, PASSWORD);
        click(login, R.id.btn_login);
        assertEquals(app.getString(R.string.input_correct_phone), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // The token preference stays empty because no login went through.
        assertTrue(Preferences.getString(app, "key_user_system_token").isEmpty());
    }

    private static void screenshot(View view, String name) throws Exception {
        // open() ran setup and layout, so the decor view has a non-zero size; createBitmap rejects
        // zero dimensions.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screenshots");
        // mkdirs returns false but does nothing harmful when the folder already exists.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
