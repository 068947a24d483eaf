package ai.edward.assistant.ui.conversation

import ai.edward.assistant.utils.helperobjects.ScrollDirection

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical layout manager of the conversation list that reports scrolls past either end. When the
 * list cannot move any further, RecyclerView calls no onScrolled, so the timeline learns here that
 * it should load more.
 */
class ConversationLayoutManager(context: Context) : LinearLayoutManager(context) {

    interface OverScrollListener {
        fun onOverScroll(scrollDirection: ScrollDirection)
    }

    var overScrollListener: OverScrollListener? = null

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        // Asked to move but nothing moved: the list is at its top (dy < 0) or bottom (dy > 0).
        if (dy != 0 && scrolled == 0 && itemCount > 0) {
            overScrollListener?.onOverScroll(if (dy > 0) ScrollDirection.BOTTOM else ScrollDirection.TOP)
        }
        return scrolled
    }
}
