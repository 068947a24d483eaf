/*
 * After every layout, and after every scroll along the list's orientation, each child is scaled by
 * its distance from the list's centre. When scrolling goes idle, the child nearest the centre is
 * reported. scaleDownViews and findViewNearestMiddle use the same centre and child-middle helpers,
 * which measure along x for a horizontal list and along y for a vertical one. The scale setters
 * take effect on the next layout or scroll, not at once.
 */
package ai.edward.assistant.ui.datepicker;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of a scrolling value picker: items shrink the farther they are from the middle,
 * and when scrolling stops the item nearest the middle is reported as the selected one.
 */
public class PickerLayoutManager extends LinearLayoutManager {

    /**
     * Receives the view nearest the middle each time scrolling goes idle; no call is made while
     * the list has no children.
     */
    public interface OnScrollStopListener {
        void selectedView(View view);
    }

    /**
     * How much an item far from the middle shrinks: 0.4 scales it to 60%.
     */
    private float mScaleDownBy = 0.66f;
    /**
     * Distance from the middle, as a share of half the list, at which the shrinking is complete.
     */
    private float mScaleDownDistance = 0.9f;
    private OnScrollStopListener mOnScrollStopListener;

    public PickerLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setScaleDownBy(float scaleDownBy) {
        mScaleDownBy = scaleDownBy;
    }

    public void setScaleDownDistance(float scaleDownDistance) {
        mScaleDownDistance = scaleDownDistance;
    }

    public void setOnScrollStopListener(OnScrollStopListener onScrollStopListener) {
        mOnScrollStopListener = onScrollStopListener;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleDownViews();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        // Scaling comes after the super call, so it uses the children's new positions. The
        // orientation check skips the axis the list does not scroll on.
        if (getOrientation() == HORIZONTAL) {
            scaleDownViews();
        }
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        if (getOrientation() == VERTICAL) {
            scaleDownViews();
        }
        return scrolled;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // A fling and its settling end in a single change to SCROLL_STATE_IDLE, so the listener
        // runs once per finished scroll, not once per frame.
        if (state == RecyclerView.SCROLL_STATE_IDLE && mOnScrollStopListener != null) {
            View selected = findViewNearestMiddle();
            if (selected != null) {
                mOnScrollStopListener.selectedView(selected);
            }
        }
    }

    private float getMiddle() {
        // This centre is in the list's own coordinates, the same space as the decorated child
        // edges it is compared with.
        return (getOrientation() == HORIZONTAL ? getWidth() : getHeight()) / 2f;
    }

    private float getChildMiddle(View child) {
        if (getOrientation() == HORIZONTAL) {
            return (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
        }
        return (getDecoratedTop(child) + getDecoratedBottom(child)) / 2f;
    }

    private void scaleDownViews() {
        float middle = getMiddle();
        // For a 300 px wide horizontal list, middle is 150, and with the default 0.9 the shrinking
        // is complete at 135 px from the centre.
        float scaleDownEnd = mScaleDownDistance * middle;
        // Before the list is measured its size is 0, so the method returns here rather than
        // dividing by zero.
        if (scaleDownEnd <= 0) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float distance = Math.min(scaleDownEnd, Math.abs(middle - getChildMiddle(child)));
            // Distances are clamped to scaleDownEnd, so the scale never drops below 1 -
            // mScaleDownBy. With the defaults, a child 67.5 px from the middle gets 1 - 0.66 *
            // 67.5 / 135 = 0.67, and any child 135 px or farther away gets 0.34.
            float scale = 1f - mScaleDownBy * distance / scaleDownEnd;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    private View findViewNearestMiddle() {
        float middle = getMiddle();
        View nearest = null;
        float nearestDistance = Float.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float distance = Math.abs(middle - getChildMiddle(child));
            // The strict less-than keeps the first of two equally near children in child-index
            // order.
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest;
    }
}
