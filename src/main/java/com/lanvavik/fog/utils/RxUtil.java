/*
 * Supplies a Flowable transformer, applied with compose, that subscribes upstream on the io
 * scheduler and delivers its items on the Android main thread.
 */
package com.lanvavik.fog.utils;

import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx 线程切换
 */
public class RxUtil {

    /**
     * 在io线程执行，主线程回调
     */
    public static <T> FlowableTransformer<T, T> ioF() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
