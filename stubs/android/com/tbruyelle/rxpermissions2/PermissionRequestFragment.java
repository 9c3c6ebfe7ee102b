/*
 * Part of the permission library stand-in (com.tbruyelle.rxpermissions2): the headless fragment
 * that RxPermissions adds under RxPermissions.FRAGMENT_TAG to ask the system for permissions and
 * to receive the answers.
 */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import java.util.HashMap;
import java.util.Map;

public class PermissionRequestFragment extends Fragment {

    public static final int REQUEST_CODE = 42;

    /**
     * Pending answer of each permission asked and not yet answered.
     */
    private final Map<String, AsyncSubject<Permission>> mSubjects = new HashMap<>();

    /**
     * The answer to come for the permission; one asked again while pending shares it.
     */
    Observable<Permission> answerOf(String name) {
        AsyncSubject<Permission> subject = mSubjects.get(name);
        if (subject == null) {
            subject = AsyncSubject.create();
            mSubjects.put(name, subject);
        }
        return subject;
    }

    void ask(String[] permissions) {
        requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        for (int i = 0; i < permissions.length; i++) {
            AsyncSubject<Permission> subject = mSubjects.remove(permissions[i]);
            if (subject == null) {
                continue;
            }
            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            subject.onNext(new Permission(permissions[i], granted,
                    !granted && shouldShowRequestPermissionRationale(permissions[i])));
            subject.onComplete();
        }
    }
}
