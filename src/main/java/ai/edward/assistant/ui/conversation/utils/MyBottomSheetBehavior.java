/*
 * The touch and nested-scroll callbacks overridden here are gated by one flag. While mEnabled is
 * false, each of them returns false or returns without calling super, so the behavior starts no
 * drag, nested scroll or fling from the user. setState is not overridden, so code can still move
 * the sheet. The last-known state is only stored and returned; nothing in this class updates it.
 */
package ai.edward.assistant.ui.conversation.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet behavior that can be switched off: while disabled the sheet takes no touches or
 * nested scrolls, so the user cannot drag it, and only code moves it. It also keeps the last
 * state its owner recorded. The layout names this class in app:layout_behavior.
 */
public class MyBottomSheetBehavior<V extends View> extends BottomSheetBehavior<V> {

    private boolean mEnabled = true;
    /**
     * Starts as STATE_HIDDEN until the owner records another state. It is kept apart from the
     * behavior's own current state.
     */
    private int mLastKnownState = STATE_HIDDEN;

    public MyBottomSheetBehavior() {
        super();
    }

    /**
     * CoordinatorLayout calls this two-argument constructor when it builds the behavior from
     * app:layout_behavior.
     */
    public MyBottomSheetBehavior(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a child of a CoordinatorLayout whose layout_behavior is this class.
     */
    @NonNull
    @SuppressWarnings("unchecked")
    public static <V extends View> MyBottomSheetBehavior<V> from(@NonNull V view) {
        // BottomSheetBehavior.from throws if the view is not a CoordinatorLayout child or has no
        // BottomSheetBehavior. The check below also requires this subclass, which makes the
        // unchecked cast hold.
        BottomSheetBehavior<V> behavior = BottomSheetBehavior.from(view);
        if (!(behavior instanceof MyBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MyBottomSheetBehavior");
        }
        return (MyBottomSheetBehavior<V>) behavior;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setEnabled(boolean enabled) {
        // The flag is read on every callback, so a change applies from the next touch or scroll
        // event.
        mEnabled = enabled;
    }

    public int getLastKnownState() {
        return mLastKnownState;
    }

    public void setLastKnownState(int lastKnownState) {
        mLastKnownState = lastKnownState;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        // Returning false without calling super means the behavior never intercepts, so touches
        // reach the sheet's children.
        return mEnabled && super.onInterceptTouchEvent(parent, child, event);
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        return mEnabled && super.onTouchEvent(parent, child, event);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                       @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // When this returns false, CoordinatorLayout does not route the gesture's later nested
        // calls here. The checks in those methods cover the sheet being disabled in the middle of
        // a gesture.
        return mEnabled && super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        if (mEnabled) {
            // Skipping super leaves consumed untouched, so the scrolling child keeps the whole
            // distance.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target, int type) {
        if (mEnabled) {
            super.onStopNestedScroll(coordinatorLayout, child, target, type);
        }
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                    float velocityX, float velocityY) {
        return mEnabled && super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }
}
