/*
 * Resets the password and then signs the user straight in. Three requests are chained:
 * resetPassword, then signIn with the same parameters plus a sign-in channel, then getUser; each
 * flatMap runs only if the step before it emitted. The sign-in token and the fetched profile are
 * written to Preferences and passed to App.updateUser before the view is told to move on.
 */
package com.lanvavik.fog.biz.password.reset;

import com.lanvavik.fog.App;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.user.LoginEntity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.DataSecurity;
import com.lanvavik.fog.utils.Preferences;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.reactivestreams.Publisher;

public class ResetPwdPresenter extends BasePresenter<ResetPwdContract.IView> implements ResetPwdContract.IPresenter {

  protected ResetPwdPresenter(ResetPwdContract.IView view) {
    super(view);
  }

  @Override
  public void resetPassword(String phone, String code, String password) {
    Map<String, Object> params = new HashMap<>(3);
    params.put("cc", "+86");
    params.put("mobile", phone);
    // The password is sent as the result of DataSecurity.encrypt with "MD5", not as typed, and
    // signIn reuses this value.
    params.put("password", DataSecurity.encrypt(password, "MD5"));
    params.put("checkCode", code);
    params.put("role", "ROLE_PATIENT");
    params.put("channel", 8);

    mUserService.resetPassword(params)
        .subscribeOn(Schedulers.io())
        .flatMap(new Function<BaseResp, Publisher<BaseResp<LoginEntity>>>() {
          @Override
          public Publisher<BaseResp<LoginEntity>> apply(BaseResp resp) {
            // This adds to the shared map, so signIn receives every reset field plus this one.
            params.put("signInChannel", 8);
            return mUserService.signIn(params);
          }
        })
        .flatMap(new Function<BaseResp<LoginEntity>, Publisher<BaseResp<UserEntity>>>() {
          @Override
          public Publisher<BaseResp<UserEntity>> apply(BaseResp<LoginEntity> resp) {
            // The token is stored before getUser is requested, so it stays saved even if that last
            // call fails.
            Preferences.putString(mContext, "key_user_system_token",
                resp.t.token);
            return mUserService.getUser();
          }
        }).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new HttpProgressSubscriber<BaseResp<UserEntity>>(mContext) {
          @Override
          public void onNext(BaseResp<UserEntity> result) {
            UserEntity userEntity = result.t;
            Preferences.putString(mContext, "key_user_name", userEntity.name);
            Preferences.putLong(mContext, "key_user_id", userEntity.id);
            // The account saved is the phone number typed on the forget screen, not a value from
            // the server.
            Preferences.putString(mContext, "key_user_account", phone);
            App.updateUser(mContext, userEntity);
            mView.loginSuccess();
          }
        });
  }
}
