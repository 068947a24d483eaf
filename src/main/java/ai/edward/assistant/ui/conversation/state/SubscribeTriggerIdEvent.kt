/*
 * triggerIds is required, while eventTypes is optional and defaults to null.
 */
package ai.edward.assistant.ui.conversation.state

class SubscribeTriggerIdEvent(
    val triggerIds: List<String>,
    val eventTypes: List<String>? = null,
): ConversationStateEvent()
