/*
 * Holds a required, non-null list of setting strings, which may still be empty.
 */
package ai.edward.assistant.ui.conversation.state

class SubscribeSettingsEvent(
    val settingsList: List<String>
): ConversationStateEvent()
