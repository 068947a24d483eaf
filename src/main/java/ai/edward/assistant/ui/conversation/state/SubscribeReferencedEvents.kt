/*
 * Both lists are optional and default to null, so either may be omitted.
 */
package ai.edward.assistant.ui.conversation.state

class SubscribeReferencedEvents(
    val normalizedNumbers: List<String>? = null,
    val emails: List<String>? = null,
): ConversationStateEvent()
