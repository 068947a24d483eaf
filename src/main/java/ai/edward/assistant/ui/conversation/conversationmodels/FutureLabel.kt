/*
 * A list row whose start and update times both follow the mutable currentCutTime. It has a fixed
 * reserved id and view type.
 */
package ai.edward.assistant.ui.conversation.conversationmodels

class FutureLabel(
    var currentCutTime: Long
) : RowType {
    override val itemStartTime: Long
        get() = currentCutTime

    override val itemUpdateTime: Long
        get() = currentCutTime

    override val itemId: Long
        get() = RowType.FUTURE_LABEL_ID

    override val itemViewType: Int
        get() = RowType.FUTURE_LABEL_ROW_TYPE

    override var isFuture: Boolean = false

    /**
     * Equality ignores currentCutTime and compares only isFuture, so labels at different times
     * count as equal; hashCode likewise hashes isFuture alone.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FutureLabel) return false
        return isFuture == other.isFuture
    }

    override fun hashCode(): Int {
        return isFuture.hashCode()
    }
}
