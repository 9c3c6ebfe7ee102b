/*
 * Builds a title bar in code on a RelativeLayout: an optional left icon, a single-line centered
 * title and a right-aligned row of action icons, each as tall as the bar. Callers set the left
 * icon and its click listener, change the title text or color, or swap the title for their own
 * view. They also add ImageAction objects, whose performAction runs when their icon is clicked.
 */
package com.lanvavik.fog.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvavik.fog.utils.DensityHelper;

/**
 * 标题栏：左侧图标、居中标题、右侧操作图标
 */
public class TitleBar extends RelativeLayout {

    private ImageView mLeftImage;
    private TextView mTitleView;
    /**
     * Holds one ImageView per added action, laid out from left to right at the right edge.
     */
    private LinearLayout mActionLayout;
    private int mBarHeight;
    private int mIconPadding;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Height and padding are converted to px once, e.g. 48 dp at density 3 gives 144 px, and
        // are reused for every child.
        mBarHeight = DensityHelper.dip2px(context, 48);
        mIconPadding = DensityHelper.dip2px(context, 12);

        // The left icon stays hidden until an image is set.
        mLeftImage = new ImageView(context);
        mLeftImage.setPadding(mIconPadding, 0, mIconPadding, 0);
        mLeftImage.setVisibility(GONE);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftImage, leftParams);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        // CENTER_IN_PARENT centers the title on the full bar width, no matter how many icons sit
        // on either side.
        addView(mTitleView, centerParams(LayoutParams.WRAP_CONTENT, mBarHeight));

        mActionLayout = new LinearLayout(context);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, mBarHeight);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        addView(mActionLayout, rightParams);
    }

    private LayoutParams centerParams(int width, int height) {
        LayoutParams params = new LayoutParams(width, height);
        params.addRule(CENTER_IN_PARENT);
        return params;
    }

    public void setTitle(int resId) {
        mTitleView.setText(resId);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    /**
     * @param colorRes 颜色资源ID
     */
    public void setTitleColor(int colorRes) {
        // colorRes is a color resource ID resolved through ContextCompat, not a color value; a raw
        // color such as Color.RED would fail the resource lookup.
        mTitleView.setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    public void setLeftImageResource(int resId) {
        mLeftImage.setImageResource(resId);
        mLeftImage.setVisibility(VISIBLE);
    }

    public void setLeftClickListener(OnClickListener listener) {
        mLeftImage.setOnClickListener(listener);
    }

    /**
     * 用自定义View替换文字标题，居中显示
     */
    public void setCustomTitle(View view) {
        mTitleView.setVisibility(GONE);
        // The title TextView is hidden, not removed, and the custom view is centered at its own
        // wrapped size.
        addView(view, centerParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 在右侧添加一个图标操作，点击时调用其performAction
     */
    public void addAction(ImageAction action) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(action.mDrawableRes);
        view.setPadding(mIconPadding, 0, mIconPadding, 0);
        // The method reference sends the clicked ImageView on as performAction's argument.
        view.setOnClickListener(action::performAction);
        // MATCH_PARENT stretches each icon to the bar height, and the 12 dp side padding widens
        // its touch area.
        mActionLayout.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
    }

    public void removeAllActions() {
        mActionLayout.removeAllViews();
    }

    /**
     * 标题栏右侧的图标操作
     */
    public abstract static class ImageAction {

        private final int mDrawableRes;

        public ImageAction(int drawableRes) {
            mDrawableRes = drawableRes;
        }

        public abstract void performAction(View view);
    }
}
