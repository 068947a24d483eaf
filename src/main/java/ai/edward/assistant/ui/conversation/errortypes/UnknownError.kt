/*
 * Singleton error type that carries no further detail.
 */
package ai.edward.assistant.ui.conversation.errortypes

object UnknownError:ErrorType()
