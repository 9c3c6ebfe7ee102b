/*
 * Runs the two network steps of the forgot-password screen and the resend countdown.
 * getValidateCode checks the number with validateUser and, only if that emits, sends the SMS code
 * with the same parameters; success shows a tip and starts countDown. validateCode submits the
 * entered code and, on success, hands phone and code back through validateSuccess. Requests run on
 * the io scheduler, results arrive on the main thread, and each chain is tied to the activity's
 * DESTROY event.
 */
package com.lanvavik.fog.biz.password.forget;

import android.widget.Toast;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BasePresenter;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.widget.progress.HttpProgressSubscriber;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.reactivestreams.Publisher;

public class ForgetPwdPresenter extends BasePresenter<ForgetPwdContract.IView> implements ForgetPwdContract.IPresenter {

    public ForgetPwdPresenter(ForgetPwdContract.IView view) {
        super(view);
    }

    @Override
    public void getValidateCode(String phone) {
        // The country code, role and both category numbers are fixed. The same map is reused for
        // both requests, so the code is sent for the number that was just checked.
        Map<String, Object> params = new HashMap<>(5);
        params.put("cc", "+86");
        params.put("mobile", phone);
        params.put("role", "ROLE_PATIENT");
        params.put("categoryType", 14);
        params.put("category", 54);

        // An error from validateUser skips sendCode and goes straight to the subscriber, so no
        // toast is shown and no countdown starts.
        mUserService.validateUser(params)
                .subscribeOn(Schedulers.io())
                .flatMap(new Function<BaseResp, Publisher<BaseResp>>() {
                    @Override
                    public Publisher<BaseResp> apply(BaseResp baseResp) throws Exception {
                        return mUserService.sendCode(params);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext) {
                    @Override
                    public void onNext(BaseResp result) {
                        Toast.makeText(mContext, R.string.code_tip, Toast.LENGTH_SHORT)
                                .show();
                        countDown();
                    }
                });
    }

    @Override
    public void validateCode(String phone, String code) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("cc", "+86");
        params.put("mobile", phone);
        params.put("role", "ROLE_PATIENT");
        params.put("categoryType", 14);
        params.put("category", 54);
        params.put("checkCode", code);

        mUserService.checkCode(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new HttpProgressSubscriber<BaseResp>(mContext,
                        mContext.getString(R.string.validating)) {
                    @Override
                    public void onNext(BaseResp result) {
                        // Phone and code are passed on unchanged so the reset request can present
                        // the same code.
                        mView.validateSuccess(phone, code);
                    }
                });
    }

    private void countDown() {
        // intervalRange emits 0 through 120, the first at once and then one per second. Mapping to
        // 120 - l turns that into 120, 119, ..., 0, so the button shows "120s" down to "0s" over
        // two minutes before onComplete re-enables it.
        Observable.intervalRange(0, 60 * 2 + 1, 0, 1, TimeUnit.SECONDS)
                .map(l -> 60 * 2 - l)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        mView.refreshCntDown(aLong + "s");
                    }

                    @Override
                    public void onError(Throwable t) {
                        // An error also restores the button, so it cannot stay disabled.
                        mView.stopCntDown();
                    }

                    @Override
                    public void onComplete() {
                        mView.stopCntDown();
                    }
                });
    }
}
