/*
 * Custom View that draws a spinner of twelve grey spokes around its center, each one alpha step
 * apart, so the brightest spoke appears to move around the circle. onMeasure takes the center from
 * the measured size and starts an endless one-second ValueAnimator that counts from 12 down to 1.
 * Its LoadingAnimatorListener updates frame, and onDraw uses frame to shift which spoke gets which
 * alpha step.
 */
package com.calvonia.adplugin;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class WfLoadingView extends View {
    private final int defaultColor = 0xff999999;
    private final int defaultStrokeWidth = 10;
    private final int defaultLineLength = 20;
    private int viewWidth;
    private int viewHeight;
    private int centerX;
    private int centerY;
    private int strokeWidth = defaultStrokeWidth;
    private int color = defaultColor;
    private int lineLength = defaultLineLength;
    // Animation step, updated by LoadingAnimatorListener
    int frame = 1;
    private Paint paint;
    private ValueAnimator animator;
    public WfLoadingView(Context context) {
        this(context, null);
    }

    public WfLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WfLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint(context, attrs);
    }

    private void initPaint(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Twelve spokes around the center, each with a stepped alpha shifted by the current frame
        for (int i = 0;i < 12;i++) {
            // Alpha steps through 0 to 11 twelfths of 255. With frame 1, i=0 gives (2%12)*255/12 =
            // 42, i=9 gives 233, i=10 gives 0 and i=11 gives 21. Integer division keeps every
            // value between 0 and 233.
            int alpha = ((i + 1 + frame) % 12) * 255 / 12;
            paint.setAlpha(alpha);
            // Each spoke runs from lineLength to twice lineLength above the center, which is 20 to
            // 40 by default. The 30-degree rotate after each spoke adds up to a full 360 degrees
            // over the twelve passes.
            canvas.drawLine(centerX,centerY - lineLength,centerX,centerY - lineLength * 2,paint);
            canvas.rotate(30,centerX,centerY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
        // The infinite animator is started on the first measure pass only; the center is taken
        // from the measured size first.
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofInt(12,1);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.addUpdateListener(new LoadingAnimatorListener(this));
        animator.start();
    }
}
