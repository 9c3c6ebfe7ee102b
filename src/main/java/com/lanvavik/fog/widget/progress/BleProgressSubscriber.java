package com.lanvavik.fog.widget.progress;

import android.content.Context;
import android.widget.Toast;

import com.lanvavik.fog.R;
import com.lanvavik.fog.ble.exception.LocationException;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.Loading;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Subscriber for BLE exchanges: shows a Loading from onStart until the exchange completes or
 * fails, and hands every failure to onAllError, which toasts the exception's message (the BLE
 * exceptions carry localized ones).
 */
public abstract class BleProgressSubscriber<T> extends ResourceSubscriber<T> {

    private Context mContext;
    private String mMessage;
    private boolean mShowLoading;
    private boolean mShowError;
    private Loading mLoading;

    public BleProgressSubscriber(Context context) {
        this(context, true, true);
    }

    /**
     * @param message 加载框文字
     */
    public BleProgressSubscriber(Context context, String message) {
        this(context, true, true);
        mMessage = message;
    }

    /**
     * @param showLoading 是否显示加载框
     * @param showError   是否toast错误
     */
    public BleProgressSubscriber(Context context, boolean showLoading, boolean showError) {
        mContext = context;
        mShowLoading = showLoading;
        mShowError = showError;
    }

    @Override
    public void onStart() {
        // super requests everything from upstream.
        super.onStart();
        if (mShowLoading) {
            mLoading = new Loading(mContext);
            if (mMessage != null) {
                mLoading.setLoadingText(mMessage);
            }
            mLoading.show();
        }
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        onAllError(e);
    }

    @Override
    public void onComplete() {
        dismissLoading();
    }

    /**
     * 错误处理
     *
     * @param e 错误
     */
    protected void onAllError(Throwable e) {
        if (mShowError) {
            String msg;
            if (e instanceof LocationException) {
                // The only BLE exception without a message of its own.
                msg = mContext.getString(R.string.core_please_open_location);
            } else if (StringUtil.isNotEmpty(e.getMessage())) {
                msg = e.getMessage();
            } else {
                msg = mContext.getString(R.string.core_bluetooth_comm_fail);
            }
            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private void dismissLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }
}
