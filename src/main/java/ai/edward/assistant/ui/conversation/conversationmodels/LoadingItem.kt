/*
 * A loading-indicator row whose times are pinned at Long.MAX_VALUE, so under ascending time order
 * it sorts after any row with a smaller time.
 */
package ai.edward.assistant.ui.conversation.conversationmodels

class LoadingItem(
    val isDown: Boolean
) : RowType {
    override val itemStartTime: Long
        get() = Long.MAX_VALUE

    override val itemUpdateTime: Long
        get() = Long.MAX_VALUE

    override val itemViewType: Int
        get() = RowType.LOADING_ROW_TYPE

    /**
     * Up and down indicators get different reserved ids, so the two variants stay distinguishable
     * by id.
     */
    override val itemId: Long
        get() = if (isDown) RowType.LOADING_ITEM_DOWN else RowType.LOADING_ITEM_UP

    override var isFuture: Boolean = false

    override fun toString(): String {
        return "isDown: $isDown"
    }

    /**
     * Equality and hash depend only on isDown, so two indicators with the same direction are
     * interchangeable.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LoadingItem

        return isDown == other.isDown
    }

    override fun hashCode(): Int {
        return isDown.hashCode()
    }
}
