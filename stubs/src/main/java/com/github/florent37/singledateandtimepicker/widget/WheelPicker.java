// Part of the stand-in for the SingleDateAndTimePicker library (not served by Maven Central),
// written from the app's calls. A vertical wheel of items: the selected item sits in the middle
// row, dragging or flinging turns the wheel and it settles on the nearest item; a cyclic wheel
// wraps around, a curved one shrinks and fades the rows away from the middle.
package com.github.florent37.singledateandtimepicker.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

public abstract class WheelPicker<V> extends View {

    /** Told of the item a wheel settles on, whether the user or the code turned it. */
    public interface OnItemSelectedListener<V> {
        void onItemSelected(WheelPicker<V> picker, int position, V item);
    }

    private static final int VISIBLE_ITEMS = 5;

    private final List<V> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnItemSelectedListener<V> listener;
    private float position;
    private int selectedIndex;
    private boolean cyclic;
    private boolean curved;
    private float textSize;
    private ValueAnimator settleAnimator;
    private VelocityTracker velocityTracker;
    private float lastTouchY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** How an item is shown on the wheel. */
    protected abstract String format(V item);

    protected void setItems(List<V> newItems, int selected) {
        items.clear();
        items.addAll(newItems);
        selectedIndex = items.isEmpty() ? 0 : Math.max(0, Math.min(items.size() - 1, selected));
        position = selectedIndex;
        requestLayout();
        invalidate();
    }

    public List<V> getItems() {
        return items;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener<V> listener) {
        this.listener = listener;
    }

    public int getCurrentItemPosition() {
        return selectedIndex;
    }

    public V getCurrentItem() {
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    /** Selects the item at this index (clamped to the wheel) and tells the listener. */
    public void scrollTo(int index) {
        if (items.isEmpty()) {
            return;
        }
        stopSettling();
        selectedIndex = Math.max(0, Math.min(items.size() - 1, index));
        position = selectedIndex;
        invalidate();
        if (listener != null) {
            listener.onItemSelected(this, selectedIndex, items.get(selectedIndex));
        }
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setCurved(boolean curved) {
        this.curved = curved;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        requestLayout();
        invalidate();
    }

    private float itemHeight() {
        return textSize * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        paint.setTextSize(textSize);
        float widest = 0;
        for (V item : items) {
            widest = Math.max(widest, paint.measureText(format(item)));
        }
        int width = (int) Math.ceil(widest + textSize) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = items.size();
        if (count == 0) {
            return;
        }
        float itemHeight = itemHeight();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        int half = VISIBLE_ITEMS / 2 + 1;
        int base = Math.round(position);
        for (int offset = -half; offset <= half; offset++) {
            int slot = base + offset;
            int index = slot;
            if (cyclic) {
                index = ((slot % count) + count) % count;
            } else if (slot < 0 || slot >= count) {
                continue;
            }
            float distance = slot - position;
            float scale = 1f;
            int alpha = 255;
            if (curved) {
                double angle = Math.min(Math.PI / 2, Math.abs(distance) * Math.PI / 2 / half);
                scale = (float) Math.cos(angle);
                alpha = (int) (255 * Math.max(0.2, Math.cos(angle)));
            }
            boolean selected = index == selectedIndex && Math.abs(distance) < 0.5f;
            paint.setTextSize(textSize * (0.6f + 0.4f * scale));
            paint.setColor(selected ? Color.BLACK : Color.GRAY);
            paint.setAlpha(alpha);
            paint.setFakeBoldText(selected);
            float y = centerY + distance * itemHeight * (curved ? (0.75f + 0.25f * scale) : 1f);
            float baseline = y - (paint.descent() + paint.ascent()) / 2f;
            canvas.drawText(format(items.get(index)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || items.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopSettling();
                lastTouchY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                position -= (event.getY() - lastTouchY) / itemHeight();
                lastTouchY = event.getY();
                if (!cyclic) {
                    position = Math.max(-0.5f, Math.min(items.size() - 0.5f, position));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fling carries on for about a third of a second's travel.
                settleAt(Math.round(position - velocity * 0.3f / itemHeight()));
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    /** Turns the wheel to slot (an unwrapped index) and selects the item there when it stops. */
    private void settleAt(int slot) {
        int count = items.size();
        int target = cyclic ? slot : Math.max(0, Math.min(count - 1, slot));
        settleAnimator = ValueAnimator.ofFloat(position, target);
        settleAnimator.setDuration((long) Math.min(600, 120 + 60 * Math.abs(target - position)));
        settleAnimator.setInterpolator(new DecelerateInterpolator());
        settleAnimator.addUpdateListener(animation -> {
            position = (float) animation.getAnimatedValue();
            invalidate();
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) {
                    scrollTo(((target % count) + count) % count);
                }
            }
        });
        settleAnimator.start();
    }

    private void stopSettling() {
        if (settleAnimator != null) {
            settleAnimator.cancel();
            settleAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopSettling();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != VISIBLE && settleAnimator != null) {
            // Finish the turn at once so the selection is not lost.
            settleAnimator.end();
        }
    }
}
