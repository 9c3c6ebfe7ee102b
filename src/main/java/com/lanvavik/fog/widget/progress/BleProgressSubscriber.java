package com.lanvavik.fog.widget.progress;

import android.content.Context;

import com.lanvavik.fog.R;
import com.lanvavik.fog.ble.exception.LocationException;
import com.lanvavik.fog.utils.StringUtil;

/**
 * Subscriber for BLE exchanges: the same Loading and error handling as HttpProgressSubscriber,
 * but onAllError toasts the exception's message (the BLE exceptions carry localized ones).
 */
public abstract class BleProgressSubscriber<T> extends HttpProgressSubscriber<T> {

    public BleProgressSubscriber(Context context) {
        super(context);
    }

    /**
     * @param message 加载框文字
     */
    public BleProgressSubscriber(Context context, String message) {
        super(context, message);
    }

    /**
     * @param showLoading 是否显示加载框
     * @param showError   是否toast错误
     */
    public BleProgressSubscriber(Context context, boolean showLoading, boolean showError) {
        super(context, showLoading, showError);
    }

    @Override
    String getErrorMessage(Context context, Throwable e) {
        if (e instanceof LocationException) {
            // The only BLE exception without a message of its own.
            return context.getString(R.string.core_please_open_location);
        } else if (StringUtil.isNotEmpty(e.getMessage())) {
            return e.getMessage();
        }
        return context.getString(R.string.core_bluetooth_comm_fail);
    }
}
