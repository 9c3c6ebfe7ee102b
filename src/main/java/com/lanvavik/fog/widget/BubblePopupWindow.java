/*
 * Shows one content view inside a BubbleRelativeLayout, in a focusable popup that closes on an
 * outside touch. setBubbleView swaps the content in and measures it at once, so callers can read
 * getMeasuredWidth and getMeasureHeight to place the popup before showing it. getBubbleView
 * exposes the layout so the leg side and offset can be set.
 */
package com.lanvavik.fog.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 气泡弹窗：内容放在BubbleRelativeLayout里，点击外部关闭
 */
public class BubblePopupWindow extends PopupWindow {

    private BubbleRelativeLayout mBubbleView;

    public BubblePopupWindow(Context context) {
        super(context);
        mBubbleView = new BubbleRelativeLayout(context);
        setContentView(mBubbleView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background leaves the bubble shape visible and lets an outside touch
        // dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    /**
     * 设置气泡内容，并立即测量，以便显示前取得宽高
     */
    public void setBubbleView(View view) {
        mBubbleView.removeAllViews();
        mBubbleView.addView(view);
        // UNSPECIFIED lets the bubble take its natural size, including its leg padding.
        mBubbleView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
    }

    public BubbleRelativeLayout getBubbleView() {
        return mBubbleView;
    }

    public int getMeasuredWidth() {
        return mBubbleView.getMeasuredWidth();
    }

    public int getMeasureHeight() {
        return mBubbleView.getMeasuredHeight();
    }
}
