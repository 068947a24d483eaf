/*
 * Notification screen state; both fields stay null until the reducer first fills them.
 */
package ai.edward.assistant.ui.notification.state

import ai.edward.assistant.ui.Event

data class NotificationViewState(
    val swipeUpButtonClick: Event<PartialNotificationViewState.SwipeUpButtonClick>? = null,
    val settingsState: PartialNotificationViewState.SettingsState? = null
)
