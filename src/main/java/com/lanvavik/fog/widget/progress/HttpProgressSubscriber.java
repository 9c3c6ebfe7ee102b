package com.lanvavik.fog.widget.progress;

import android.content.Context;
import android.widget.Toast;

import com.lanvavik.fog.R;
import com.lanvavik.fog.http.api.BaseResp;
import com.lanvavik.fog.http.entity.HttpExceptionEntity;
import com.lanvavik.fog.utils.GsonUtil;
import com.lanvavik.fog.utils.StringUtil;
import com.lanvavik.fog.widget.Loading;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Subscriber for API calls: shows a Loading from onStart until the call completes or fails, and
 * hands every failure to onAllError, which toasts the server's message. Subclasses override
 * onAllError to handle failures themselves, calling super to keep the toast.
 */
public abstract class HttpProgressSubscriber<T> extends ResourceSubscriber<T> {

    private Context mContext;
    private String mMessage;
    private boolean mShowLoading;
    private boolean mShowError;
    private Loading mLoading;

    public HttpProgressSubscriber(Context context) {
        this(context, true, true);
    }

    /**
     * @param message 加载框文字
     */
    public HttpProgressSubscriber(Context context, String message) {
        this(context, true, true);
        mMessage = message;
    }

    /**
     * @param showLoading 是否显示加载框
     * @param showError   是否toast错误
     */
    public HttpProgressSubscriber(Context context, boolean showLoading, boolean showError) {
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
            Toast.makeText(mContext, getErrorMessage(mContext, e), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The text onAllError shows for a failure.
     */
    String getErrorMessage(Context context, Throwable e) {
        if (e instanceof HttpException) {
            // The error body is the BaseResp that HttpRespInterceptor wrote; its msg is the
            // server's own body, normally an HttpExceptionEntity.
            String msg = null;
            try {
                BaseResp resp = GsonUtil.fromJson(((HttpException) e).response().errorBody().string(), BaseResp.class);
                msg = resp.msg;
                msg = GsonUtil.fromJson(msg, HttpExceptionEntity.class).message;
            } catch (Exception ignored) {
                // msg keeps the last part that could be read.
            }
            return StringUtil.isNotEmpty(msg) ? msg : context.getString(R.string.core_request_fail);
        } else if (e instanceof IOException) {
            return context.getString(R.string.core_network_error);
        }
        return context.getString(R.string.core_request_fail);
    }

    private void dismissLoading() {
        if (mLoading != null) {
            mLoading.dismiss();
            mLoading = null;
        }
    }
}
