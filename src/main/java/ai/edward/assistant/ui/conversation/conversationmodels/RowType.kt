/*
 * Defines the contract shared by conversation list rows: two timestamps, a view type, an id and a
 * mutable future flag. It also holds the view type codes and reserved ids those rows use.
 */
package ai.edward.assistant.ui.conversation.conversationmodels

interface RowType {
    val itemStartTime: Long
    val itemUpdateTime: Long
    val itemViewType: Int
    val itemId: Long
    var isFuture: Boolean

    companion object {
        /**
         * View type codes run from 0 to 9 and are compared as plain ints.
         */
        const val SIMPLE_MESSAGE_ROW_TYPE: Int = 1

        const val MESSAGE_BUTTONS_ROW_TYPE: Int = 2
        const val MESSAGE_SELECTS_TYPE: Int = 3
        const val MESSAGE_INPUTS_TYPE: Int = 4
        const val TIMELINE_EVENT_INCOMING_TYPE: Int = 5
        const val TIMELINE_EVENT_OUTGOING_TYPE: Int = 6

        const val FUTURE_LABEL_ROW_TYPE: Int = 7
        const val LOADING_ROW_TYPE: Int = 8
        const val HISTORY_LABEL_ROW_TYPE: Int = 9

        const val DEFAULT_ROW_TYPE: Int = 0

        /**
         * Reserved ids occupy MIN_VALUE through MIN_VALUE + 3, one per label or loading variant,
         * so they never collide with each other.
         */
        const val FUTURE_LABEL_ID: Long = Long.MIN_VALUE + 1
        const val HISTORY_LABEL_ID: Long = Long.MIN_VALUE

        const val LOADING_ITEM_DOWN: Long = Long.MIN_VALUE + 2L
        const val LOADING_ITEM_UP: Long = Long.MIN_VALUE + 3L
    }
}
