/*
 * Sealed base for the events handled by NotificationViewModel's setStateEvent.
 */
package ai.edward.assistant.ui.notification.state

sealed class NotificationStateEvent
