/*
 * A header row keyed on cutTime, which supplies both its start and update time. Every instance
 * shares one reserved id.
 */
package ai.edward.assistant.ui.conversation.conversationmodels

class HistoryLabel(
    var cutTime: Long,
    val headerText: String
) : RowType {
    override val itemStartTime: Long
        get() = cutTime

    override val itemUpdateTime: Long
        get() = cutTime

    override val itemId: Long
        get() = RowType.HISTORY_LABEL_ID

    override val itemViewType: Int
        get() = RowType.HISTORY_LABEL_ROW_TYPE

    override var isFuture: Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a HistoryLabel.
        if (javaClass != other?.javaClass) return false

        other as HistoryLabel

        // Only cutTime and headerText decide equality, and isFuture is ignored; hashCode combines
        // the same two fields.
        if (cutTime != other.cutTime) return false
        if (headerText != other.headerText) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cutTime.hashCode()
        result = 31 * result + headerText.hashCode()
        return result
    }
}
