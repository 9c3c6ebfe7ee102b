/*
 * Builds a small modal dialog in code, with the BaseDialog style and no title: a spinning progress
 * bar with one line of text beside it. The text starts as the widget_loading string, and
 * setLoadingText replaces it. Touching outside does not close the dialog.
 */
package com.lanvavik.fog.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvavik.fog.R;
import com.lanvavik.fog.utils.DensityHelper;

/**
 * 加载中对话框：一个转圈进度条和一行提示文字，点击外部不关闭
 */
public class Loading extends Dialog {

    private TextView mTextView;

    public Loading(Context context) {
        super(context, R.style.BaseDialog);
        // requestWindowFeature has to run before setContentView, or the window throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = DensityHelper.dip2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        mTextView.setText(R.string.widget_loading);
        layout.addView(mTextView);
        setContentView(layout);
        setCanceledOnTouchOutside(false);
    }

    /**
     * 设置提示文字
     */
    public void setLoadingText(String text) {
        mTextView.setText(text);
    }
}
