/*
 * Holds the whole conversation screen state as one immutable value, which ConversationStateReducer
 * rebuilds with copy for each partial state. Nine click fields hold Event wrappers around the
 * matching partial state. Three further fields hold the loading, data and settings partial states
 * directly.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.Event
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.ActionIconClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.BubbleClick.IncomingBubbleClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.BubbleClick.IncomingBubbleLongClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.BubbleClick.OutgoingBubbleClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.BubbleClick.OutgoingBubbleLongClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.ButtonClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.DataList
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.Loading
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.SelectClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.SelectNextClick
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.SettingsState
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState.SubmitClick

/**
 * Every field defaults to null, so ConversationViewState() is the state before anything has
 * happened. A field stays null until the reducer handles the first partial state of its kind, so
 * readers must cope with null in each field, loading and data included.
 */
data class ConversationViewState(
    val buttonClick: Event<ButtonClick>? = null,
    val selectClick: Event<SelectClick>? = null,
    val selectNextClick: Event<SelectNextClick>? = null,
    val submitClick: Event<SubmitClick>? = null,
    val incomingBubbleClick: Event<IncomingBubbleClick>? = null,
    val incomingBubbleLongClick: Event<IncomingBubbleLongClick>? = null,
    val outgoingBubbleClick: Event<OutgoingBubbleClick>? = null,
    val outgoingBubbleLongClick: Event<OutgoingBubbleLongClick>? = null,
    val actionIconClick: Event<ActionIconClick>? = null,
    val loading: Loading? = null,
    val data: DataList? = null,
    val settingsState: SettingsState? = null,
)
