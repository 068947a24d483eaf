// Stand-in for com.eyalbira.loadingdots.LoadingDots (the LoadingDots library is not served by
// Maven Central). A row of three round dots that hop one after another while the view is attached
// and shown, the usual "someone is typing" indicator.
package com.eyalbira.loadingdots;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

public class LoadingDots extends View {

    private static final int DOTS = 3;
    private static final long LOOP_MS = 1200;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float dotSpace;
    private final float jumpHeight;
    private ValueAnimator animator;
    private float phase;

    public LoadingDots(Context context) {
        this(context, null);
    }

    public LoadingDots(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set goes only to View. The library's attributes for dot count, colour, size,
     * spacing, jump height and loop timing are not read here, so every instance draws three grey
     * 8dp dots on a fixed 1200 ms loop.
     */
    public LoadingDots(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dotSize = dp(8);
        dotSpace = dp(4);
        jumpHeight = dp(4);
        paint.setColor(Color.GRAY);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) Math.ceil(DOTS * dotSize + (DOTS - 1) * dotSpace) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotSize + jumpHeight) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = dotSize / 2f;
        float contentWidth = DOTS * dotSize + (DOTS - 1) * dotSpace;
        float startX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth) / 2f;
        float restY = getHeight() - getPaddingBottom() - radius;
        for (int i = 0; i < DOTS; i++) {
            // Each dot hops during its own third of the loop, on a half sine.
            float local = phase * DOTS - i;
            float lift = local >= 0 && local < 1 ? (float) Math.sin(Math.PI * local) * jumpHeight : 0f;
            canvas.drawCircle(startX + radius + i * (dotSize + dotSpace), restY - lift, radius, paint);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (animator != null) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(LOOP_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        phase = 0f;
        invalidate();
    }
}
