/*
 * Singleton error type with no fields, used as an ErrorType case.
 */
package ai.edward.assistant.ui.conversation.errortypes

object CannotEditTimelineEvent : ErrorType()
