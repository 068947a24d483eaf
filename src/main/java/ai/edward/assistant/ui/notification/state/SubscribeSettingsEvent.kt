/*
 * Event asking the view model to observe the given setting keys.
 */
package ai.edward.assistant.ui.notification.state

class SubscribeSettingsEvent(val settingsList: List<String>) : NotificationStateEvent()
