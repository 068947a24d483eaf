/*
 * Declares a sealed base type that has no members of its own.
 */
package ai.edward.assistant.ui.conversation.state

sealed class ConversationStateEvent
