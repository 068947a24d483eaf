/*
 * Each vertical touch drag is turned into nested-scroll calls around the WebView's own touch
 * handling. ACTION_DOWN starts a vertical nested scroll. Each ACTION_MOVE first offers the
 * distance to the parent, then lets the page scroll, then hands the parent whatever the page did
 * not use. ACTION_UP and ACTION_CANCEL stop the nested scroll. The NestedScrollingChild methods
 * forward to one NestedScrollingChildHelper, and mLastY and mNestedOffsetY carry the drag's
 * position and the parent's accumulated movement from one event to the next.
 */
package ai.edward.assistant.ui.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * WebView that takes part in nested scrolling, so inside a NestedScrollView or a bottom sheet the
 * parent first takes the part of a vertical drag it wants (for example dragging the sheet) and
 * the page scrolls by the rest.
 */
public class NestedWebView extends WebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper mChildHelper;
    /**
     * Both arrays are reused on every move, and index 1 holds the vertical value the helper fills
     * in: the change in this view's window position here, and the parent's consumed distance in
     * mScrollConsumed.
     */
    private final int[] mScrollOffset = new int[2];
    private final int[] mScrollConsumed = new int[2];
    /**
     * The last y in view coordinates, corrected for how far the parent moved this view, so the
     * next delta is the finger's real travel.
     */
    private int mLastY;
    /**
     * The sum of the parent's moves of this view since the last ACTION_DOWN.
     */
    private int mNestedOffsetY;

    public NestedWebView(Context context) {
        this(context, null);
    }

    public NestedWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A copy is shifted and passed on, so the caller's event keeps its coordinates; the copy
        // is recycled before returning.
        MotionEvent event = MotionEvent.obtain(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mNestedOffsetY = 0;
        }
        // The event is moved by what the parent scrolled so far, so the page sees a steady drag.
        event.offsetLocation(0, mNestedOffsetY);
        // Deltas are taken from the caller's unshifted event.
        int eventY = (int) ev.getY();
        boolean result;
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // A positive deltaY means the finger moved up. Example: with mLastY 500, eventY
                // 480 and a parent that consumes 15 and moves this view by -15, deltaY becomes 5
                // and mLastY becomes 480 + 15 = 495.
                int deltaY = mLastY - eventY;
                if (dispatchNestedPreScroll(0, deltaY, mScrollConsumed, mScrollOffset)) {
                    deltaY -= mScrollConsumed[1];
                    event.offsetLocation(0, -mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                }
                mLastY = eventY - mScrollOffset[1];
                int oldScrollY = getScrollY();
                result = super.onTouchEvent(event);
                // What the page could not scroll goes back to the parent.
                int scrolledDeltaY = getScrollY() - oldScrollY;
                // If the page scrolls all 5 px, unconsumedY is 0. At the page's top or bottom it
                // stays 5, and the parent can use that, for example to drag a sheet.
                int unconsumedY = deltaY - scrolledDeltaY;
                if (dispatchNestedScroll(0, scrolledDeltaY, 0, unconsumedY, mScrollOffset)) {
                    event.offsetLocation(0, mScrollOffset[1]);
                    mNestedOffsetY += mScrollOffset[1];
                    mLastY -= mScrollOffset[1];
                }
                break;
            }
            case MotionEvent.ACTION_DOWN:
                mLastY = eventY;
                // Starting here lets a parent accept the gesture before any move arrives.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                result = super.onTouchEvent(event);
                break;
            default:
                // Up, cancel and pointer changes end the nested scroll.
                result = super.onTouchEvent(event);
                // Only ACTION_UP and ACTION_CANCEL stop the nested scroll; every other action only
                // passes through to the page.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    stopNestedScroll();
                }
                break;
        }
        event.recycle();
        return result;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        // Called by the View constructor before mChildHelper exists.
        if (mChildHelper != null) {
            mChildHelper.setNestedScrollingEnabled(enabled);
        }
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        // Reports false until the helper exists, as during construction.
        return mChildHelper != null && mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // The helper walks up the view's parents to find one that accepts these axes, and later
        // dispatches go to that parent.
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
