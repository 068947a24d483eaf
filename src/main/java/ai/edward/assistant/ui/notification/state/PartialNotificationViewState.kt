/*
 * Results of the notification view model's background work; each subtype tells the reducer which
 * state field to replace.
 */
package ai.edward.assistant.ui.notification.state

import ai.edward.assistant.settings.Settings
import ai.edward.assistant.ui.conversation.ClickAction

sealed class PartialNotificationViewState {

    data class SwipeUpButtonClick(
        val acceptClick: Boolean = false,
        val actions: List<ClickAction> = ArrayList()
    ) : PartialNotificationViewState()

    data class SettingsState(val settings: Settings? = null): PartialNotificationViewState()
}
