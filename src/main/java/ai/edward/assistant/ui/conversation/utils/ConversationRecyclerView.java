/*
 * Keeps an optional empty view in step with the adapter's item count. setAdapter moves one shared
 * AdapterDataObserver from the old adapter to the new one. That observer, setEmptyView and
 * setHideRecyclerViewOnEmpty all call checkIfEmpty, which shows the empty view when there is no
 * adapter or no item and, if asked, hides the list itself.
 */
package ai.edward.assistant.ui.conversation.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView of the conversation that can show an empty view while its adapter has no items.
 */
public class ConversationRecyclerView extends RecyclerView {

    @Nullable
    private View mEmptyView;
    /**
     * When set, the list itself is hidden while it is empty; otherwise it stays visible under the
     * empty view.
     */
    private boolean mHideRecyclerViewOnEmpty = false;

    /**
     * Only whole-data changes, inserts and removals can change the item count; moves and item
     * changes keep it, so they are not overridden.
     */
    private final AdapterDataObserver mEmptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public ConversationRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ConversationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ConversationRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            // Unregistering first stops the old adapter from calling checkIfEmpty after it is
            // replaced, and it keeps the observer from being registered twice when the same
            // adapter is set again.
            oldAdapter.unregisterAdapterDataObserver(mEmptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mEmptyObserver);
        }
        // This runs even for a null adapter, which counts as empty, so the empty view shows at
        // once.
        checkIfEmpty();
    }

    /**
     * The view shown while the list has no items; null shows none.
     */
    public void setEmptyView(@Nullable View emptyView) {
        mEmptyView = emptyView;
        checkIfEmpty();
    }

    public void setHideRecyclerViewOnEmpty(boolean hideRecyclerViewOnEmpty) {
        mHideRecyclerViewOnEmpty = hideRecyclerViewOnEmpty;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (mEmptyView == null) {
            // With no empty view set, the list's own visibility is left alone, even when hiding is
            // switched on.
            return;
        }
        Adapter adapter = getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        mEmptyView.setVisibility(empty ? VISIBLE : GONE);
        if (mHideRecyclerViewOnEmpty) {
            setVisibility(empty ? GONE : VISIBLE);
        }
    }
}
