package com.lanvavik.fog.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

import com.lanvavik.fog.utils.DensityHelper;

/**
 * 气泡背景布局：圆角矩形加一个指向某一边的小三角（气泡腿）
 */
public class BubbleRelativeLayout extends RelativeLayout {

    /**
     * 气泡腿所在的边，NONE为不画腿
     */
    public enum BubbleLegOrientation {
        LEFT, TOP, RIGHT, BOTTOM, NONE
    }

    /**
     * Leg length in px; the same margin is kept free on every side, so the measured size does not
     * depend on the orientation.
     */
    private final int mLegSize;
    private final float mRadius;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private BubbleLegOrientation mOrientation = BubbleLegOrientation.NONE;
    /**
     * Position of the leg tip along its edge, in px from the left (TOP, BOTTOM) or top (LEFT,
     * RIGHT).
     */
    private float mLegOffset;

    public BubbleRelativeLayout(Context context) {
        super(context);
        mLegSize = DensityHelper.dip2px(context, 8);
        mRadius = DensityHelper.dip2px(context, 4);
        mPaint.setColor(Color.WHITE);
        mPaint.setShadowLayer(mLegSize / 2f, 0, 0, Color.GRAY);
        // The shadow layer is drawn only in a software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        setPadding(mLegSize, mLegSize, mLegSize, mLegSize);
    }

    /**
     * @param orientation 气泡腿所在的边
     * @param legOffset   腿尖在该边上的位置（px）
     */
    public void setBubbleParams(BubbleLegOrientation orientation, float legOffset) {
        mOrientation = orientation;
        mLegOffset = legOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        float l = mLegSize;
        float t = mLegSize;
        float r = w - mLegSize;
        float b = h - mLegSize;
        mPath.reset();
        mPath.addRoundRect(new RectF(l, t, r, b), mRadius, mRadius, Path.Direction.CW);
        switch (mOrientation) {
            case LEFT:
                addLeg(l, mLegOffset - mLegSize, 0, mLegOffset, l, mLegOffset + mLegSize);
                break;
            case TOP:
                addLeg(mLegOffset - mLegSize, t, mLegOffset, 0, mLegOffset + mLegSize, t);
                break;
            case RIGHT:
                addLeg(r, mLegOffset - mLegSize, w, mLegOffset, r, mLegOffset + mLegSize);
                break;
            case BOTTOM:
                addLeg(mLegOffset - mLegSize, b, mLegOffset, h, mLegOffset + mLegSize, b);
                break;
            default:
                break;
        }
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }

    /**
     * Adds the triangle whose base lies on the rectangle's edge and whose tip (x2, y2) is on the
     * view's border.
     */
    private void addLeg(float x1, float y1, float x2, float y2, float x3, float y3) {
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        mPath.lineTo(x3, y3);
        mPath.close();
    }
}
