package com.lanvavik.fog.base;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvavik.fog.R;
import com.lanvavik.fog.utils.DensityHelper;

/**
 * Base DialogFragment that builds a fixed-width, non-cancelable dialog from a subclass parent
 * layout. It inserts an optional content view into R.id.ll_container, binds the shared title and
 * button views, then hands the dialog to initView.
 */
public abstract class BaseDialog extends DialogFragment {

    @Nullable
    @BindView(R.id.tv_title)
    protected TextView title;
    @BindView(R.id.ll_container)
    protected LinearLayout llContainer;
    @Nullable
    @BindView(R.id.btn_back)
    protected Button btnBack;
    @BindView(R.id.btn_next)
    protected Button btnNext;
    @Nullable
    @BindView(R.id.ll_btn_two)
    LinearLayout llBtnTwo;

    /**
     * Only mCancelListener is read here: while it is null, btnBack gets the default dismiss
     * handler.
     */
    protected View.OnClickListener mOkListener;
    protected View.OnClickListener mCancelListener;

    Unbinder unbinder;

    public abstract int setParentViewId();

    public abstract View getContentView();

    protected abstract void initView(Dialog dialog);

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BaseDialog);
        Window window = dialog.getWindow();
        // Must precede setContentView; Android rejects feature requests once content has been
        // added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(setParentViewId());
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside touch closes the dialog; only an explicit dismiss
        // does.
        dialog.setCancelable(false);

        WindowManager.LayoutParams params = window.getAttributes();
        Display display = window.getWindowManager().getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Width is the display width minus 50dp. For example, if dip2px returns 150 on a
        // 1080-px-wide display, the dialog is 930 px wide.
        params.width = point.x - DensityHelper.dip2px(getActivity(), 50);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

        ViewGroup llContainer = dialog.findViewById(R.id.ll_container);
        // getContentView is called twice, so a subclass that creates a new view on each call adds
        // the second one.
        if (getContentView() != null) {
            llContainer.addView(getContentView());
        }

        // Binding happens after the content view is added, so bound views inside it can be found.
        unbinder = ButterKnife.bind(this, dialog);

        if (null != btnBack) {
            if (mCancelListener == null) {
                btnBack.setOnClickListener(v -> dialog.dismiss());
            }
        }

        initView(dialog);

        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

}
