// Stand-in for com.l4digital.fastscroll.FastScroller (the FastScroll library is not served by Maven
// Central). A scroll handle drawn over a RecyclerView's right edge while its content is taller than
// the view. Dragging the handle (or touching the strip it runs in) jumps the list to the matching
// place; while dragging, a bubble beside the handle shows the adapter's section text when the
// adapter is a SectionIndexer.
package com.l4digital.fastscroll;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Unlike the library's FastScroller, which is a view placed beside the list, with settable handle,
 * bubble and track colours and a scrollbar that can hide after a delay, this stub only draws over
 * the RecyclerView as an item decoration. Its colours and sizes are fixed, and the handle stays
 * visible whenever the content is taller than the view.
 */
public class FastScroller extends RecyclerView.ItemDecoration implements RecyclerView.OnItemTouchListener {

    /** Gives the text shown in the bubble for an adapter position, such as an initial letter. */
    public interface SectionIndexer {
        String getSectionText(int position);
    }

    private final RecyclerView recyclerView;
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float touchWidth;
    private final float handleWidth;
    private final float handleHeight;
    private final float bubbleSize;
    private boolean enabled = true;
    private boolean dragging;

    FastScroller(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        touchWidth = dp(24);
        handleWidth = dp(6);
        handleHeight = dp(48);
        bubbleSize = dp(56);
        handlePaint.setColor(Color.GRAY);
        bubblePaint.setColor(Color.DKGRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(24));
        recyclerView.addItemDecoration(this);
        recyclerView.addOnItemTouchListener(this);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                recyclerView.getResources().getDisplayMetrics());
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (!enabled) {
            dragging = false;
        }
        recyclerView.invalidate();
    }

    private boolean isScrollable() {
        return recyclerView.computeVerticalScrollRange() > recyclerView.computeVerticalScrollExtent();
    }

    /** Top of the handle for the list's current scroll position. */
    private float handleTop() {
        int range = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        float fraction = range <= 0 ? 0f : recyclerView.computeVerticalScrollOffset() / (float) range;
        return Math.max(0f, Math.min(1f, fraction)) * (recyclerView.getHeight() - handleHeight);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (!enabled || !isScrollable()) {
            return;
        }
        float right = parent.getWidth() - dp(4);
        float top = handleTop();
        canvas.drawRoundRect(new RectF(right - handleWidth, top, right, top + handleHeight),
                handleWidth / 2, handleWidth / 2, handlePaint);
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (dragging && adapter instanceof SectionIndexer && adapter.getItemCount() > 0) {
            String text = ((SectionIndexer) adapter).getSectionText(currentPosition());
            if (text != null && !text.isEmpty()) {
                float centerX = right - touchWidth - bubbleSize / 2;
                float centerY = Math.max(bubbleSize / 2, top + handleHeight / 2);
                canvas.drawCircle(centerX, centerY, bubbleSize / 2, bubblePaint);
                canvas.drawText(text, centerX, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
            }
        }
    }

    private int currentPosition() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            int first = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION) {
                return first;
            }
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
        if (!enabled || !isScrollable()) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() >= rv.getWidth() - touchWidth) {
            dragging = true;
            rv.stopScroll();
            scrollTo(event.getY());
            return true;
        }
        return dragging;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                scrollTo(event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                rv.invalidate();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** Moves the list so the handle's centre sits at y. */
    private void scrollTo(float y) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        float track = recyclerView.getHeight() - handleHeight;
        float fraction = track <= 0 ? 0f : (y - handleHeight / 2) / track;
        fraction = Math.max(0f, Math.min(1f, fraction));
        int position = Math.round(fraction * (adapter.getItemCount() - 1));
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else if (layoutManager != null) {
            layoutManager.scrollToPosition(position);
        }
        recyclerView.invalidate();
    }
}
