/*
 * Payload-free singleton event; all uses refer to the same object.
 */
package ai.edward.assistant.ui.conversation.state

object SubscribeTimeline : ConversationStateEvent()
