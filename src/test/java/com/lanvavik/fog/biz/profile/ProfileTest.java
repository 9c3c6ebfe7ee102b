/*
 * Tests the profile editor end to end. It logs in as 张三 and opens the editor from the third tab's
 * edit link, changes each field through its dialog, hands a picked image back as the picker's
 * result, then saves and checks the server's user and the my page. A second test clears the name
 * and checks that nothing is saved. enterName and confirm reach the dialogs through the fragment
 * tags the screen shows them under.
 */
package com.lanvavik.fog.biz.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.imnjh.imagepicker.PickerActivity;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog;
import com.lanvavik.fog.biz.main.HomeTestCase;
import com.lanvavik.fog.biz.main.MainActivity;
import com.lanvavik.fog.widget.dialog.EditTextDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;

/**
 * A profile edited on ProfileActivity, with an avatar picked through the picker, reaches
 * the server and the my page; an empty name is refused.
 */
public class ProfileTest extends HomeTestCase {

    /** A 1x1 PNG. */
    private static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    /**
     * Kept so the first test can read the my page's name after ProfileActivity finishes.
     */
    private MainActivity mMain;

    private ProfileActivity openProfile() {
        server.addUser(PHONE, PASSWORD, "张三");
        mMain = startLoggedIn(PHONE, MainActivity.class);
        tab(mMain, 2);
        click(mMain, R.id.tv_edit);
        ProfileActivity profile = follow(mMain, ProfileActivity.class);
        // The stored profile arrives from the io threads, so the screen is polled until it shows
        // the name the server was given.
        waitUntil("the stored name", () -> "张三".equals(textOf(profile, R.id.tv_name)));
        return profile;
    }

    @Test
    public void anEditedProfileReachesTheServerAndTheMyPage() throws Exception {
        ProfileActivity profile = openProfile();
        enterName(profile, "李四");
        click(profile, R.id.rb_female);
        click(profile, R.id.layout_age);
        // The age and location dialogs are confirmed with the values they open on; the server
        // later holds these as age 30 and 北京市 for both province and city.
        confirm(profile, "age");
        click(profile, R.id.layout_location);
        confirm(profile, "location");
        click(profile, R.id.layout_avatar);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(PickerActivity.class.getName(), pick.getComponent().getClassName());
        File image = new File(app.getFilesDir(), "avatar.png");
        Files.write(image.toPath(), IMAGE);
        // The picker is not run: its result is handed back directly, as a one-element list holding
        // the path of the image just written to the files dir.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PickerActivity.EXTRA_RESULT_SELECTION, new ArrayList<>(Collections.singletonList(image.getPath()))));

        click(profile, R.id.btn_ok);
        waitUntil("the saved profile", profile::isFinishing);
        assertEquals(text(R.string.profile_update_suc), toast());
        JsonObject user = server.user(PHONE);
        assertEquals("李四", user.get("name").getAsString());
        // The female button is stored as sex 2.
        assertEquals(2, user.get("sex").getAsInt());
        assertEquals("北京市", user.get("province").getAsString());
        assertEquals("北京市", user.get("city").getAsString());
        assertEquals(30, user.get("age").getAsInt());
        // The avatar is fetched back from the URL the server recorded, and its bytes must match
        // the written image exactly.
        try (InputStream in = new URL(user.get("headUrl").getAsString()).openStream()) {
            assertArrayEquals(IMAGE, in.readAllBytes());
        }
        // Runs the pending main-thread work so the my page shows the saved name before it is read.
        idle();
        assertEquals("李四", textOf(mMain, R.id.tv_name));
    }

    @Test
    public void anEmptyNameIsRefusedWithAToast() {
        ProfileActivity profile = openProfile();
        enterName(profile, "");
        click(profile, R.id.btn_ok);
        assertEquals(text(R.string.input_name_tips), toast());
        // The screen stays open and the server keeps the old name, so the refusal came before any
        // request.
        assertFalse(profile.isFinishing());
        assertEquals("张三", server.user(PHONE).get("name").getAsString());
    }

    private static void enterName(ProfileActivity profile, String name) {
        // The name dialog's content view is its text field; the text is set there and then
        // confirmed like the other dialogs.
        click(profile, R.id.layout_name);
        ((TextView) ((EditTextDialog) profile.getSupportFragmentManager().findFragmentByTag("name"))
                .getContentView()).setText(name);
        confirm(profile, "name");
    }

    private static void confirm(ProfileActivity profile, String tag) {
        BaseDialog dialog = (BaseDialog) profile.getSupportFragmentManager().findFragmentByTag(tag);
        click(dialog.getDialog().findViewById(R.id.btn_next));
    }

    private static String textOf(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
