/*
 * Folds each partial result into a copy of the current NotificationViewState, leaving the other
 * field unchanged; a click result is wrapped in a new Event, while a settings result is stored as
 * is.
 */
package ai.edward.assistant.ui.notification.state

import ai.edward.assistant.ui.Event
import ai.edward.assistant.ui.Reducer

class NotificationStateReducer : Reducer<NotificationViewState, PartialNotificationViewState> {
    override fun reduce(
        state: NotificationViewState,
        partialState: PartialNotificationViewState
    ): NotificationViewState {
        return when (partialState) {
            is PartialNotificationViewState.SwipeUpButtonClick -> state.copy(
                swipeUpButtonClick = Event(partialState)
            )
            is PartialNotificationViewState.SettingsState -> state.copy(settingsState = partialState)
        }
    }
}
