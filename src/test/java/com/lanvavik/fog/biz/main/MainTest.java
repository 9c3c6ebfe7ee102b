/*
 * Checks the home screen's bottom bar: each of the three tabs shows only its own fragment, and
 * back pressed twice moves the task to the back. The first back press only shows a toast.
 */
package com.lanvavik.fog.biz.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;

import com.lanvavik.fog.R;
import com.lanvavik.fog.biz.main.data.DataFragment;
import com.lanvavik.fog.biz.main.device.DeviceFragment;
import com.lanvavik.fog.biz.main.my.MyFragment;

import org.junit.Test;

/**
 * The three tabs switch their fragments; back twice leaves the app.
 */
public class MainTest extends HomeTestCase {

    @Test
    public void tabsSwitchFragmentsAndBackTwiceLeaves() {
        server.addUser(PHONE, PASSWORD, "张三");
        MainActivity main = startLoggedIn(PHONE, MainActivity.class);
        assertShown(main, DataFragment.class);
        // Tab index 1 is the device fragment and index 2 the my page.
        tab(main, 1);
        assertShown(main, DeviceFragment.class);
        tab(main, 2);
        assertShown(main, MyFragment.class);
        tab(main, 0);
        assertShown(main, DataFragment.class);

        main.onBackPressed();
        assertEquals(text(R.string.click_back_exit), toast());
        // The first back press only warns; the task is still in front.
        assertFalse(shadowOf(main).isTaskMovedToBack());
        main.onBackPressed();
        assertTrue(shadowOf(main).isTaskMovedToBack());
    }

    /**
     * Of the three tab fragments, only the given one is shown.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> shown) {
        // Each fragment must be visible exactly when it is the expected one; the message names the
        // class that failed.
        for (Class<? extends Fragment> cls : new Class[]{DataFragment.class, DeviceFragment.class, MyFragment.class}) {
            Fragment f = fragment(main, cls);
            // A fragment not yet added counts as not shown.
            assertEquals(cls.getSimpleName(), cls == shown, f != null && f.isVisible());
        }
    }
}
