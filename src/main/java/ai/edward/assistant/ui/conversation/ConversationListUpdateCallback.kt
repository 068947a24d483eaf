/*
 * Passes list diff results to the conversation adapter as item notifications, then reports each
 * change through onListChanged. The isReloading flag is shared by all four callbacks: it is passed
 * to onListChanged, blocks the auto-scroll and onItemsInserted on insert, and is cleared after the
 * first callback of any kind, so only that first change counts as part of a reload.
 */
package ai.edward.assistant.ui.conversation

import androidx.recyclerview.widget.ListUpdateCallback

/**
 * Custom [ListUpdateCallback] that implements a callback that is called each time when changes
 * to the conversation list exist.
 */
class ConversationListUpdateCallback(
    val adapter: ConversationAdapter,
    var isReloading: Boolean
) : ListUpdateCallback {

    companion object {
        const val TAG = "ConversationListUpdateCallback"
        const val SCROLL_DELAY = 150L
    }

    override fun onChanged(position: Int, count: Int, payload: Any?) {
        adapter.notifyItemRangeChanged(position, count, payload)

        adapter.onListChanged(isReloading)
        isReloading = false
    }

    override fun onMoved(fromPosition: Int, toPosition: Int) {
        adapter.notifyItemMoved(fromPosition, toPosition)

        adapter.onListChanged(isReloading)
        isReloading = false
    }

    override fun onInserted(position: Int, count: Int) {
        adapter.notifyItemRangeInserted(position, count)

        val lastPositionInList = adapter.itemCount - 1
        // Scrolls only when at least two items exist, the conversation is active and no reload is
        // in progress.
        if (adapter.isActiveConversation && lastPositionInList > 0 && !isReloading) {
            adapter.smoothScrollToPositionWithDelay(lastPositionInList, SCROLL_DELAY)
        }

        if (!isReloading)
            adapter.onItemsInserted(position, count)

        adapter.onListChanged(isReloading)
        isReloading = false
    }

    override fun onRemoved(position: Int, count: Int) {
        adapter.notifyItemRangeRemoved(position, count)

        adapter.onListChanged(isReloading)
        isReloading = false
    }
}
