// Stand-in for com.l4digital.fastscroll.FastScrollRecyclerView (the FastScroll library is not
// served by Maven Central). A RecyclerView with a FastScroller on its right edge, on by default.
package com.l4digital.fastscroll;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class FastScrollRecyclerView extends RecyclerView {

    private final FastScroller fastScroller;

    public FastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FastScrollRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fastScroller = new FastScroller(this);
    }

    public void setFastScrollEnabled(boolean enabled) {
        fastScroller.setEnabled(enabled);
    }
}
