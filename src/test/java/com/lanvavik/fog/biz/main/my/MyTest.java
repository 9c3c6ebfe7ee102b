/*
 * Checks the my page: the user's name and avatar from the server, the same name from the cached
 * user when the server is stopped, the about page's title and version, and logging out after the
 * confirm dialog. openMyPage starts the home screen logged in, opens tab 2, and waits for the name
 * before returning.
 */
package com.lanvavik.fog.biz.main.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.common.AboutUsActivity;
import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.biz.main.HomeTestCase;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.utils.Preferences;

import org.junit.Test;

/**
 * The my page shows the server's user, the cached one offline, the about page, and logs
 * out after the confirm dialog.
 */
public class MyTest extends HomeTestCase {

    private MainActivity openMyPage() {
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        tab(main, 2);
        // The name is filled in after loading, so the helper waits for it.
        waitUntil("the name", () -> "张三".equals(((TextView) main.findViewById(R.id.tv_name)).getText().toString()));
        return main;
    }

    @Test
    public void myPageShowsTheUserOnlineAndOfflineAndTheAboutPage() {
        server.addUser(PHONE, PASSWORD, "张三");
        MainActivity main = openMyPage();
        // An avatar image is set.
        assertNotNull(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());
        click(main, R.id.layout_about);
        AboutUsActivity about = follow(main, AboutUsActivity.class);
        assertEquals(text(R.string.about_us_title), titleOf(about.findViewById(R.id.title_bar)));
        assertEquals(text(R.string.app_name), ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        // The about page shows the version as 1.0.
        assertEquals(text(R.string.about_us_version, "1.0"),
                ((TextView) about.findViewById(R.id.tv_app_version)).getText().toString());

        // With the server down, a second my page still shows the name from the cached user.
        server.stop();
        openMyPage();
    }

    @Test
    public void logoutAfterTheConfirmDialogReturnsToLogin() {
        server.addUser(PHONE, PASSWORD, "张三");
        MainActivity main = openMyPage();
        click(main, R.id.btn_logout);
        // Confirming in the dialog logs out.
        click(dialog(main).findViewById(R.id.btn_next));
        follow(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logout clears the stored token and the cached user.
        assertEquals("", Preferences.getString(app, "key_user_system_token"));
        assertNull(App.getUser(app));
    }
}
