package com.lanvavik.fog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Steps the account tests share: a form that refuses (a toast, no request), the TipDialog shown,
 * and the MD5 hex that the server stores for a password.
 */
public abstract class AccountTestCase extends AppTestCase {

    /**
     * Clicks the button and checks the screen only toasted: no request went out, which would
     * have shown a Loading.
     */
    protected void assertRefused(Activity activity, int buttonId, int toastRes) {
        Dialog before = ShadowDialog.getLatestDialog();
        ShadowToast.reset();
        click(activity, buttonId);
        assertEquals(text(toastRes), toast());
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    /**
     * The TipDialog that the activity or one of its fragments shows.
     */
    protected static Dialog tip(FragmentActivity activity) {
        idle();
        Dialog tip = dialog(activity);
        assertNotNull("no tip dialog", tip);
        return tip;
    }

    protected static String tipText(Dialog tip) {
        return titleOf(tip.findViewById(R.id.ll_container));
    }

    protected static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }
}
