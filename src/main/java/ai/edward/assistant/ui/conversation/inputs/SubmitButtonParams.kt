/*
 * Bundles the adapter rows, focused input index and mode flags into one immutable value.
 */
package ai.edward.assistant.ui.conversation.inputs

import ai.edward.assistant.ui.conversation.conversationmodels.RowType

data class SubmitButtonParams(
    val adapterList: List<RowType>,
    val focusedInputIndex: Int,
    val isDriveModeEnabled: Boolean,
    val isAssistantFragment: Boolean,
    val isCustomAssistantInput: Boolean
)
