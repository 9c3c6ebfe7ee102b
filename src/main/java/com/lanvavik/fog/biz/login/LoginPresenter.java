/*
 * Carries out the login flow for the view. It signs in with the phone and an MD5 hash of the
 * password, saves the returned token, then fetches the user profile and saves the name, id and
 * account before telling the view. It also requests storage and coarse location permission. Once
 * that is granted, it reports success at once if a saved account and token already exist. Login,
 * autoLogin and getLoginedPhone share these values through Preferences keys, so auto-login can
 * only happen after one full login has succeeded.
 */
package com.lanvavik.fog.biz.login;

import android.Manifest;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.OnLifecycleEvent;

import com.lanvavik.fog.App;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.user.LoginEntity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.DataSecurity;
import com.lanvavik.fog.utils.Preferences;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

public class LoginPresenter extends BasePresenter<LoginContract.IView>
        implements LoginContract.IPresenter {
    private RxPermissions mPermissions;

    public LoginPresenter(LoginContract.IView view) {
        super(view);
        // The view must be an Activity, because RxPermissions needs one; any other view makes this
        // cast throw.
        mPermissions = new RxPermissions((Activity) view);
    }

    @Override
    public void login(final String phone, String password) {
        // The capacity of 5 matches the five parameters that follow.
        Map<String, Object> params = new HashMap<>(5);
        params.put("cc", "+86");
        params.put("role", "ROLE_PATIENT");
        params.put("mobile", phone);
        params.put("signInChannel", 8);
        // Only the MD5 digest produced by DataSecurity.encrypt is sent, never the typed text.
        params.put("password", DataSecurity.encrypt(password, "MD5"));
        // Both requests run on the io scheduler, and flatMap requests the user only after the
        // sign-in token has been written. If getUser then fails, the token stays saved but the
        // other user keys are not updated.
        mUserService.signIn(params)
                .subscribeOn(Schedulers.io())
                .flatMap(
                        new Function<BaseResp<LoginEntity>, Publisher<BaseResp<UserEntity>>>() {
                            @Override
                            public Publisher<BaseResp<UserEntity>> apply(
                                    BaseResp<LoginEntity> resp) throws Exception {
                                // 保存登录返回的 token
                                Preferences.putString(
                                        mContext,
                                        "key_user_system_token",
                                        resp.t.token);
                                return mUserService.getUser();
                            }
                        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new HttpProgressSubscriber<BaseResp<UserEntity>>(mContext) {
                            @Override
                            public void onNext(BaseResp<UserEntity> resp) {
                                // Runs on the main thread because of observeOn, so updating the
                                // view here is allowed.
                                UserEntity user = resp.t;
                                Preferences.putString(mContext, "key_user_name", user.name);
                                Preferences.putLong(mContext, "key_user_id", user.id);
                                // The account saved is the phone as typed, not a value from the
                                // response; it later fills the phone field and is needed for
                                // auto-login.
                                Preferences.putString(mContext, "key_user_account", phone);
                                App.updateUser(mContext, user);
                                mView.loginSuccess();
                            }
                        });
    }

    @Override
    public void requestPermission() {
        // requestEachCombined sends one combined Permission for both permissions, granted only if
        // every one was granted.
        mPermissions
                .requestEachCombined(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(
                        new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                // Three outcomes: granted tries auto-login; denied with a
                                // rationale shows the dialog that asks again; a permanent denial
                                // points to system settings.
                                if (permission.granted) {
                                    // 自动登录
                                    autoLogin();
                                } else if (permission.shouldShowRequestPermissionRationale) {
                                    // 再次弹出权限申请对话框
                                    mView.showReqPermissionDialog(permission);
                                } else {
                                    // 权限被拒绝
                                    mView.showRejectPermissionDialog(permission);
                                }
                            }
                        });
    }

    @Override
    public void getLoginedPhone() {
        String phone = Preferences.getString(mContext, "key_user_account");
        mView.setPhone(phone);
    }

    private void autoLogin() {
        String phone = Preferences.getString(mContext, "key_user_account");
        String token = Preferences.getString(mContext, "key_user_system_token");
        // Both the account and the token must be non-empty; otherwise nothing happens and the
        // login form stays on screen.
        if (StringUtil.isNotEmpty(phone) && StringUtil.isNotEmpty(token)) {
            mView.loginSuccess();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    void onStart() {
        // Runs on each ON_START the presenter receives, so returning to the screen (for example
        // from the settings page) checks again and may log in automatically.
        requestPermission();
    }
}
