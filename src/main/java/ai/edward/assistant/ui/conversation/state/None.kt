/*
 * Payload-free event; each None() call creates a separate instance.
 */
package ai.edward.assistant.ui.conversation.state

class None : ConversationStateEvent()
