/*
 * Payload-free singleton event; all references point to one object.
 */
package ai.edward.assistant.ui.conversation.state

object PauseTimelineSubscription : ConversationStateEvent()
