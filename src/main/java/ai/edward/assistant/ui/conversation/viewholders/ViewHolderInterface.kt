/*
 * Contract for a conversation view holder: full binding, binding with payloads, cancelling an
 * auto-click, and cleanup on recycling.
 */
package ai.edward.assistant.ui.conversation.viewholders

import ai.edward.assistant.ui.conversation.conversationmodels.RowType

interface ViewHolderInterface {
    fun bind(rowType: RowType)
    fun bindWithPayload(rowType: RowType, payloads: MutableList<Any>)
    fun cancelAutoClick()
    fun onViewRecycled()
}
