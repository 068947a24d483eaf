/*
 * Folds each incoming partial view state into the full conversation view state and returns a new
 * copy instead of changing the one passed in. Click partial states are wrapped in an Event before
 * they are stored. Loading, data and settings partial states are stored as they are. Only the
 * field that matches the partial state changes and every other field is carried over by copy. The
 * one exception is a DataList, which also replaces the loading field.
 */
package ai.edward.assistant.ui.conversation.state

import ai.edward.assistant.ui.Event
import ai.edward.assistant.ui.Reducer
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
 * Stateless, so a single instance can reduce any number of states in sequence, each call taking
 * the previous result as its input.
 */
class ConversationStateReducer : Reducer<ConversationViewState, PartialConversationViewState> {
    /**
     * Every click branch builds a new Event around the partial state, so two identical clicks in a
     * row still put a distinct object into their field.
     */
    override fun reduce(
            state: ConversationViewState,
            partialState: PartialConversationViewState
    ): ConversationViewState {
        // For example, reducing a ButtonClick against a state whose data is already set gives a
        // state whose buttonClick holds that click in a new Event, with data, loading and the
        // other fields unchanged.
        return when (partialState) {
            is ButtonClick -> state.copy(buttonClick = Event(partialState))
            is SelectClick -> state.copy(selectClick = Event(partialState))
            is SelectNextClick -> state.copy(selectNextClick = Event(partialState))
            is SubmitClick -> state.copy(submitClick = Event(partialState))
            is IncomingBubbleClick -> state.copy(incomingBubbleClick = Event(partialState))
            is IncomingBubbleLongClick ->
                    state.copy(incomingBubbleLongClick = Event(partialState))
            is OutgoingBubbleClick -> state.copy(outgoingBubbleClick = Event(partialState))
            is OutgoingBubbleLongClick ->
                    state.copy(outgoingBubbleLongClick = Event(partialState))
            is ActionIconClick -> state.copy(actionIconClick = Event(partialState))
            is Loading -> state.copy(loading = partialState)
            // Arriving data also resets the loading state to its defaults
            is DataList -> state.copy(data = partialState, loading = PartialConversationViewState.Loading())
            is SettingsState -> state.copy(settingsState = partialState)
        }
    }
}
