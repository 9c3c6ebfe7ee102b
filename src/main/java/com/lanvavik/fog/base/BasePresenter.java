/*
 * Base presenter holding the view, a Context and the two API services from ApiRequest, plus
 * helpers that bind an Rx stream to the view's lifecycle. The view must itself be an
 * RxAppCompatActivity or an RxFragment for the matching bindUntilEvent overload to work; otherwise
 * that overload throws.
 */
package com.lanvavik.fog.base;

import android.content.Context;

import com.lanvavik.fog.http.api.ApiRequest;
import com.lanvavik.fog.http.service.ApiService;
import com.lanvavik.fog.http.service.UserService;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Mvp
 * p层
 *
 */
public class BasePresenter<T> {

    protected T mView;
    protected Context mContext;
    protected ApiService mApiService;
    protected UserService mUserService;

    /**
     * The view is cast to Context, so this constructor suits an activity view; fragment views use
     * the two-argument form.
     */
    protected BasePresenter(T view) {
        mApiService = ApiRequest.getInstance().getApi();
        mUserService = ApiRequest.getInstance().getUserService();
        mView = view;
        mContext = (Context) view;
    }

    protected BasePresenter(T view, Context context) {
        mApiService = ApiRequest.getInstance().getApi();
        mUserService = ApiRequest.getInstance().getUserService();
        mView = view;
        mContext = context;
    }


    /**
     * 绑定生命周期
     *
     * @param event ActivityEvent
     * @param <T>   Observable
     * @return Observable
     */

    protected <T> LifecycleTransformer<T> bindUntilEvent(ActivityEvent event) {
        // The overload is picked by the event type, ActivityEvent here. The method's own <T> is
        // the stream element type and is unrelated to the view type.
        if (mView instanceof RxAppCompatActivity) {
            return ((RxAppCompatActivity) mView).bindUntilEvent(event);
        } else {
            throw new RuntimeException("Confirm mView is instance of RxAppCompatActivity");
        }
    }

    /**
     * 绑定生命周期
     *
     * @param event FragmentEvent
     * @param <T>   Observable
     * @return Observable
     */

    protected <T> LifecycleTransformer<T> bindUntilEvent(FragmentEvent event) {
        if (mView instanceof RxFragment) {
            return ((RxFragment) mView).bindUntilEvent(event);
        } else {
            throw new RuntimeException("Confirm mView is instance of RxFragment");
        }
    }

}
