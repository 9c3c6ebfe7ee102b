/*
 * Shows a message with a title, a confirm button and an optional cancel button inside the
 * BaseDialog tip layout. The Builder writes its settings straight into one new TipDialog and shows
 * it under the tag "tip". getContentView turns the content into a centered grey text view, and
 * initView applies the title and buttons. setPositiveButton must be called, because initView sets
 * its text and calls its listener directly.
 */
package com.lanvavik.fog.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lanvavik.fog.R;
import com.lanvavik.fog.base.BaseDialog;

/**
 * 提示对话框：标题、内容和确定/取消两个按钮，通过Builder创建
 */
public class TipDialog extends BaseDialog {

    private String mTitle;
    private String mContent;
    private int mPositiveText;
    /**
     * 0 while no negative button was set; the back button is then hidden.
     */
    private int mNegativeText;
    /**
     * Built once, since BaseDialog asks for the content view twice.
     */
    private TextView mContentView;

    @Override
    public int setParentViewId() {
        return R.layout.dialog_tip;
    }

    @Override
    public View getContentView() {
        if (mContentView == null) {
            mContentView = new TextView(getActivity());
            mContentView.setGravity(Gravity.CENTER);
            mContentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            mContentView.setTextColor(ContextCompat.getColor(getActivity(), R.color.grey_font));
            mContentView.setText(mContent);
        }
        return mContentView;
    }

    @Override
    protected void initView(Dialog dialog) {
        // Only null hides the title; an empty string still shows an empty title view.
        if (mTitle == null) {
            title.setVisibility(View.GONE);
        } else {
            title.setText(mTitle);
        }
        btnNext.setText(mPositiveText);
        btnNext.setOnClickListener(v -> {
            // The listener runs before dismiss, so it still sees the dialog open.
            mOkListener.onClick(v);
            dismiss();
        });
        if (mNegativeText == 0) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setText(mNegativeText);
            // Without a listener BaseDialog has already made the button just dismiss.
            if (mCancelListener != null) {
                btnBack.setOnClickListener(v -> {
                    mCancelListener.onClick(v);
                    dismiss();
                });
            }
        }
    }

    public static class Builder {

        /**
         * Each Builder wraps the one TipDialog created with it, and show hands that same instance
         * over on every call.
         */
        private final TipDialog mDialog = new TipDialog();

        public Builder setTitle(String title) {
            mDialog.mTitle = title;
            return this;
        }

        public Builder setContent(String content) {
            mDialog.mContent = content;
            return this;
        }

        /**
         * @param textRes  按钮文字
         * @param listener 点击回调，回调后对话框关闭
         */
        public Builder setPositiveButton(int textRes, View.OnClickListener listener) {
            mDialog.mPositiveText = textRes;
            mDialog.mOkListener = listener;
            return this;
        }

        /**
         * @param textRes  按钮文字
         * @param listener 点击回调，为null时只关闭对话框
         */
        public Builder setNegativeButton(int textRes, View.OnClickListener listener) {
            mDialog.mNegativeText = textRes;
            mDialog.mCancelListener = listener;
            return this;
        }

        public void show(FragmentManager manager) {
            mDialog.show(manager, "tip");
        }

        /**
         * @param context 须为FragmentActivity
         */
        public void show(Context context) {
            // The cast throws ClassCastException for any other context, such as the application
            // context.
            show(((FragmentActivity) context).getSupportFragmentManager());
        }
    }
}
