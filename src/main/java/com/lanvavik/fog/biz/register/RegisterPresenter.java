/*
 * Carries out registration and verification-code requests through the user service. RxJava chains
 * do the network work on io threads and touch the view on the main thread. Registration signs up,
 * stores the returned token, then fetches and stores the user before telling the view. A code
 * request first checks the account: a 200 reply stops it, an HTTP 404 leads to sending the code,
 * and a reply reaching the subscriber starts a 120-second countdown. Each chain is bound to the
 * activity's DESTROY event so it stops with the screen.
 */
package com.lanvavik.fog.biz.register;

import android.widget.Toast;

import com.lanvavik.fog.App;
import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.model.dto.user.LoginEntity;
import com.lanvavik.fog.model.dto.user.UserEntity;
import com.lanvavik.fog.utils.DataSecurity;
import com.lanvavik.fog.utils.Preferences;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

import retrofit2.HttpException;

public class RegisterPresenter extends BasePresenter<RegisterContract.IView>
        implements RegisterContract.IPresenter {
    public RegisterPresenter(RegisterContract.IView view) {
        super(view);
    }

    @Override
    public void register(final String phone, String validateCode, String pwd) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("mobile", phone);
        map.put("password", DataSecurity.encrypt(pwd, "MD5"));// 实际传入后端是密文
        map.put("checkCode", validateCode);
        // Country code and role are fixed, so this flow signs up only +86 numbers with role
        // ROLE_PATIENT.
        map.put("cc", "+86");
        map.put("role", "ROLE_PATIENT");
        map.put("signUpChannel", 1);

        mUserService.signUp(map)
                .subscribeOn(Schedulers.io())
                //注册成功返回一个token，用这个token 去请求用户数据
                .flatMap(new Function<BaseResp<LoginEntity>, Publisher<BaseResp<UserEntity>>>() {
                    @Override
                    public Publisher<BaseResp<UserEntity>> apply(BaseResp<LoginEntity> result)
                            throws Exception {
                        Preferences.putString(mContext, "key_user_system_token", result.t.token);
                        return mUserService.getUser();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp<UserEntity>>(mContext) {
                    @Override
                    public void onNext(BaseResp<UserEntity> userObject) {
                        UserEntity user = userObject.t;
                        App.updateUser(mContext, user);

                        //保存user数据
                        Preferences.putString(mContext, "key_user_name", user.name);
                        Preferences.putLong(mContext, "key_user_id", user.id);
                        // The account saved is the phone number typed, not a value from the reply.
                        Preferences.putString(mContext, "key_user_account", phone);
                        mView.registerSuccess();
                    }
                });
    }

    @Override
    public void getValidateCode(String phone) {
        final Map<String, Object> params = new HashMap<>();
        params.put("cc", "+86");
        params.put("mobile", phone);
        params.put("role", "ROLE_PATIENT");
        params.put("categoryType", 14);
        params.put("category", 13);
        mUserService.validateUser(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(new Predicate<BaseResp>() {
                    @Override
                    public boolean test(BaseResp result) throws Exception {
                        if (result.code == 200) {
                            Toast.makeText(mContext, R.string.register_already, Toast.LENGTH_SHORT)
                                    .show();
                            return false;
                        } else {
                            return true;
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .onErrorResumeNext(new Function<Throwable, Publisher<BaseResp>>() {
                    @Override
                    public Publisher<BaseResp> apply(Throwable e) throws Exception {
                        // A failure without an HTTP status (network down, timeout) goes on to
                        // the subscriber as it is.
                        if (!(e instanceof HttpException)) return Flowable.error(e);
                        HttpException he = (HttpException) e;
                        // On a 404 from the check, the send request's reply continues down the
                        // chain to the subscriber.
                        if (he.code() == 404) return mUserService.sendCode(params);
                        else if (he.code() == 429) {
                            // runs on an io thread, so the toast is posted to the main thread
                            AndroidSchedulers.mainThread().scheduleDirect(() ->
                                    Toast.makeText(mContext, R.string.code_often, Toast.LENGTH_SHORT)
                                            .show());
                            // Completing empty after a 429 means onNext is never called, so there
                            // is no tip and no countdown.
                            return Flowable.empty();
                        } else {
                            return Flowable.error(e);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    public void onNext(BaseResp result) {
                        Toast.makeText(mContext, R.string.code_tip, Toast.LENGTH_SHORT)
                                .show();
                        // Each reply reaching here starts a new countdown.
                        countDown();
                    }
                });
    }

    private void countDown() {
        // Emits 0 to 120, one per second with the first at once. Mapping turns these into 120, 119
        // … 0, so the button reads "120s" immediately and "0s" after 120 seconds, and then
        // onComplete resets it.
        Observable.intervalRange(0, 121, 0, 1, TimeUnit.SECONDS)
                // 设置countDown 起始值
                .map(count -> 120 - count)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long cnt) {
                        mView.refreshCntDown(cnt + "s");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When DESTROY disposes the chain, neither onError nor onComplete runs, so
                        // stopCntDown is not called on a destroyed screen.
                        mView.stopCntDown();
                    }

                    @Override
                    public void onComplete() {
                        mView.stopCntDown();
                    }
                });
    }
}
