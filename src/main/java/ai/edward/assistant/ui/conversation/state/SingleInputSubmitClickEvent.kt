/*
 * A submit event for a single input that, unlike the InteractionStateEvent subclasses, carries no
 * timeline event or conversation-active flag.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.conversation.inputs.SingleInputParams
import ai.edward.assistant.ui.conversation.inputs.SubmitButtonParams

class SingleInputSubmitClickEvent(
    val isActive: Boolean,
    val submitButtonParams: SubmitButtonParams,
    val singleInputParams: SingleInputParams
) : ConversationStateEvent()
