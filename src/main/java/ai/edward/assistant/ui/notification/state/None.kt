/*
 * Singleton event that setStateEvent ignores, so it starts no work.
 */
package ai.edward.assistant.ui.notification.state

object None : NotificationStateEvent()
