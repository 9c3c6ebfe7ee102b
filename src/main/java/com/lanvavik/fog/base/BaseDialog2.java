package com.lanvavik.fog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.fog.R;
import com.lanvavik.fog.utils.DensityHelper;

/**
 * Base DialogFragment that builds a fixed-width, non-cancelable dialog straight from a subclass
 * layout, binds the subclass views, then hands the dialog to initView. Unlike BaseDialog it has no
 * shared title or buttons.
 */
public abstract class BaseDialog2 extends DialogFragment {

    /**
     * The host activity; set before initView runs.
     */
    protected Context mContext;

    private Unbinder mUnbinder;

    /**
     * 设置内容布局
     *
     * @return 内容布局资源ID
     */
    protected abstract int setContentResId();

    /**
     * 初始化View
     *
     * @param dialog Dialog
     */
    protected abstract void initView(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mContext = getActivity();
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialog);
        Window window = dialog.getWindow();
        // Must precede setContentView.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(setContentResId());
        dialog.setCanceledOnTouchOutside(false);
        // DialogFragment applies its own flag to the dialog later, so both are set.
        setCancelable(false);
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Same width as BaseDialog: the display width minus 50dp.
        params.width = point.x - DensityHelper.dip2px(getActivity(), 50);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        mUnbinder = ButterKnife.bind(this, dialog);
        initView(dialog);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
