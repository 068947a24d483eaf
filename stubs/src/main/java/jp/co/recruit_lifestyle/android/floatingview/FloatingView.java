// Stand-in for jp.co.recruit_lifestyle.android.floatingview.FloatingView (the FloatingView library
// is not served by Maven Central); written from the app's calls. The window that holds a floating
// view (a chat head): it can be dragged anywhere on the screen, snaps to the nearer side edge when
// let go, and is removed when dropped on the FloatingViewManager's trash. A tap without a drag goes
// to the wrapped view (its click listener). Its window position has x from the left edge and y
// from the bottom edge.
package jp.co.recruit_lifestyle.android.floatingview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class FloatingView extends FrameLayout {

    private static final long MOVE_ANIMATION_MS = 250;

    private final FloatingViewManager manager;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params;
    private final int overMargin;
    private final float shape;
    private final int touchSlop;
    private ValueAnimator moveAnimator;
    private float downRawX;
    private float downRawY;
    private int downX;
    private int downY;
    private boolean dragging;
    private boolean inWindow;

    FloatingView(Context context, FloatingViewManager manager, WindowManager windowManager,
                 WindowManager.LayoutParams params, int overMargin, float shape) {
        super(context);
        this.manager = manager;
        this.windowManager = windowManager;
        this.params = params;
        this.overMargin = overMargin;
        this.shape = shape;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    WindowManager.LayoutParams getWindowLayoutParams() {
        return params;
    }

    /**
     * The range the window's x and y may take: x from overMargin to the screen width minus the
     * view's width minus overMargin (a negative margin lets the view rest partly past the edge), y
     * from 0 to the screen height minus the view's height.
     */
    public Rect getPositionLimitRect() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        int height = getHeight() > 0 ? getHeight() : getMeasuredHeight();
        return new Rect(overMargin, 0, metrics.widthPixels - width - overMargin, metrics.heightPixels - height);
    }

    /** 1.0 for a round view (the trash test uses circles), anything else for a rectangle. */
    float getShape() {
        return shape;
    }

    /** Set once the manager has put the view into its window; moves are reported from then on. */
    boolean isInWindow() {
        return inWindow;
    }

    void setInWindow(boolean inWindow) {
        this.inWindow = inWindow;
    }

    /**
     * Sets the window position (clamped to the limit rect). With animateFromEdge the window starts
     * just past the nearer side edge and the returned x is where startMove must take it; otherwise
     * the returned x is the position already set.
     */
    int placeAt(int x, int y, boolean animateFromEdge) {
        Rect limit = getPositionLimitRect();
        int targetX = clamp(x, limit.left, limit.right);
        params.y = clamp(y, limit.top, limit.bottom);
        if (animateFromEdge) {
            boolean left = targetX < (limit.left + limit.right) / 2;
            params.x = left ? limit.left - getMeasuredWidth() : limit.right + getMeasuredWidth();
        } else {
            params.x = targetX;
        }
        return targetX;
    }

    void startMove(int targetX) {
        moveTo(targetX, null);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            manager.onMoved(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        manager.onTouch(this, event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                cancelMove();
                dragging = false;
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = params.x;
                downY = params.y;
                super.dispatchTouchEvent(event);
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop) {
                    dragging = true;
                    MotionEvent cancel = MotionEvent.obtain(event);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    manager.onDragStarted();
                }
                if (dragging) {
                    Rect limit = getPositionLimitRect();
                    params.x = clamp(Math.round(downX + dx), limit.left, limit.right);
                    // y counts from the bottom, so moving the finger down lowers it.
                    params.y = clamp(Math.round(downY - dy), limit.top, limit.bottom);
                    updateWindow();
                    manager.onDragged(this);
                } else {
                    super.dispatchTouchEvent(event);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    super.dispatchTouchEvent(event);
                    return true;
                }
                dragging = false;
                if (event.getActionMasked() == MotionEvent.ACTION_UP && manager.isIntersectWithTrash()) {
                    manager.onDroppedOnTrash(this);
                    return true;
                }
                manager.onDragEnded();
                Rect limit = getPositionLimitRect();
                int centerX = params.x + getWidth() / 2;
                int edgeX = centerX < getResources().getDisplayMetrics().widthPixels / 2 ? limit.left : limit.right;
                moveTo(edgeX, () -> manager.onRested(this));
                return true;
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    private void moveTo(int targetX, Runnable onEnd) {
        cancelMove();
        moveAnimator = ValueAnimator.ofInt(params.x, targetX);
        moveAnimator.setDuration(MOVE_ANIMATION_MS);
        moveAnimator.setInterpolator(new DecelerateInterpolator());
        moveAnimator.addUpdateListener(animation -> {
            params.x = (int) animation.getAnimatedValue();
            updateWindow();
        });
        moveAnimator.addListener(new android.animation.AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(android.animation.Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        moveAnimator.start();
    }

    void cancelMove() {
        if (moveAnimator != null) {
            moveAnimator.cancel();
            moveAnimator = null;
        }
    }

    private void updateWindow() {
        if (getWindowToken() != null) {
            windowManager.updateViewLayout(this, params);
        }
        manager.onMoved(this);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(Math.max(min, max), value));
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelMove();
        super.onDetachedFromWindow();
    }
}
