package com.lanvavik.fog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvavik.fog.biz.login.LoginActivity;
import com.lanvavik.fog.http.api.ApiRequest;
import com.lanvavik.fog.utils.Preferences;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Runs each test against a fresh backend stand-in that the app reaches through its base-URL
 * setting, with the app's own singletons pointed at this test's App, and closes the screens it
 * opened afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected static final String PHONE = "13800138000";
    protected static final String PASSWORD = "123456";

    protected StubServer server;
    protected App app;
    private final List<ActivityController<?>> mControllers = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = new StubServer();
        server.start(0);
        System.setProperty("fog.api.url", server.url());
        // ApiRequest keeps one Retrofit whose token interceptor holds the App it was built with.
        Field instance = ApiRequest.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        app = (App) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA);
    }

    @After
    public void stopServer() {
        for (ActivityController<?> c : mControllers) {
            if (!c.get().isDestroyed()) {
                c.pause().stop().destroy();
            }
        }
        idle();
        server.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds: replies come from the io threads.
     */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        mControllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Destroys an opened activity as the system does, without the back key.
     */
    protected void close(Activity activity) {
        for (ActivityController<?> c : mControllers) {
            if (c.get() == activity) {
                c.pause().stop().destroy();
            }
        }
    }

    /**
     * Opens the activity that the given one started last, as the system would.
     */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started by " + from, next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return open(expected, next);
    }

    /**
     * Starts the app as a user who logged in before: the launcher logs in by itself.
     */
    protected <T extends Activity> T startLoggedIn(String phone, Class<T> main) {
        Preferences.putString(app, "key_user_account", phone);
        Preferences.putString(app, "key_user_system_token", server.tokenFor(phone));
        LoginActivity login = open(LoginActivity.class, new Intent(app, LoginActivity.class));
        return follow(login, main);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * The text of the first text view inside a view, e.g. a title bar's title.
     */
    protected static String titleOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = titleOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * The dialog of the dialog fragment that the activity shows under the tag "tip", or null.
     */
    protected static Dialog dialog(FragmentActivity activity) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("tip");
        return f == null ? null : f.getDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected String text(int resId, Object... args) {
        return app.getString(resId, args);
    }
}
