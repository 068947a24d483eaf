/*
 * Single shared, payload-free event object, so every use is the same instance.
 */
package ai.edward.assistant.ui.conversation.state

object PauseReferencedEventsSubscription : ConversationStateEvent()
