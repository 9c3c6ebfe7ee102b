/*
 * Stand-in for the permission library's entry point (com.tbruyelle.rxpermissions2.RxPermissions).
 * Permissions already held are answered at once. The others are asked from the system through a
 * headless support fragment, PermissionRequestFragment, added to the activity under the tag
 * FRAGMENT_TAG ("RxPermissions"); its onRequestPermissionsResult emits the answers.
 * Under Robolectric the ask starts the system's permission screen for result, so a test answers
 * with shadowOf(activity).receiveResult(thatIntent, RESULT_OK, data), data holding the extras
 * "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES" (String[]) and
 * "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS" (int[]). Calling the fragment's
 * onRequestPermissionsResult directly also answers, but leaves the activity's one-ask-at-a-time
 * flag set, so the system cancels the next ask.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class RxPermissions {

    public static final String FRAGMENT_TAG = "RxPermissions";

    private final FragmentActivity mActivity;

    /**
     * @param activity a FragmentActivity, which hosts the request fragment
     */
    public RxPermissions(Activity activity) {
        mActivity = (FragmentActivity) activity;
    }

    /**
     * Emits one Permission for each name, then completes; the request is made on subscribe.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.defer(() -> request(permissions));
    }

    /**
     * Emits a single Permission for all names: granted when each is granted, and with the
     * rationale flag when any denied one has it.
     */
    public Observable<Permission> requestEachCombined(final String... permissions) {
        return requestEach(permissions).buffer(permissions.length).map(list -> {
            StringBuilder names = new StringBuilder();
            boolean granted = true;
            boolean rationale = false;
            for (Permission permission : list) {
                names.append(names.length() == 0 ? "" : ", ").append(permission.name);
                granted &= permission.granted;
                rationale |= !permission.granted && permission.shouldShowRequestPermissionRationale;
            }
            return new Permission(names.toString(), granted, rationale);
        });
    }

    private Observable<Permission> request(String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> asked = new ArrayList<>();
        PermissionRequestFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
            } else {
                if (fragment == null) {
                    fragment = getFragment();
                }
                answers.add(fragment.answerOf(name));
                asked.add(name);
            }
        }
        if (fragment != null) {
            fragment.ask(asked.toArray(new String[0]));
        }
        return Observable.concat(answers);
    }

    private PermissionRequestFragment getFragment() {
        FragmentManager manager = mActivity.getSupportFragmentManager();
        PermissionRequestFragment fragment = (PermissionRequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new PermissionRequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }
}
