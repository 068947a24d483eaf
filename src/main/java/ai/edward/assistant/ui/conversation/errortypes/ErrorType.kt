/*
 * Sealed base for the error kinds, so their subclasses form a closed set.
 */
package ai.edward.assistant.ui.conversation.errortypes

sealed class ErrorType {
}
