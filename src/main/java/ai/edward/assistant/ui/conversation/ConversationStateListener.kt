package ai.edward.assistant.ui.conversation

import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.conversation.state.ConversationViewState
import ai.edward.assistant.utils.app.TTSMessage

/**
 * Callbacks from a ConversationFragment: each new view state, state events to handle outside the
 * fragment, and TTS start, done and error for each TTSMessage. The fragment passes itself in, so
 * one listener can tell callers apart.
 */
interface ConversationStateListener {
    /**
     * Is called each time a new [ConversationViewState] has been computed
     * from a new [ConversationStateEvent]
     *
     * @param viewState [ConversationViewState] The UI which should be displayed
     * @param conversationFragment [ConversationFragment] The calling fragment
     */
    fun onConversationStateChange(
        viewState: ConversationViewState?,
        conversationFragment: ConversationFragment
    )

    /**
     * Will be called when a [ConversationStateEvent] occurred that we have to handle
     * inside this activity.
     *
     * @param stateEvent [ConversationStateEvent] The event that occurred which we need to handle
     */
    fun onStateEvent(stateEvent: ConversationStateEvent)

    /**
     * Will be called at the end of the use of TTS -> [message] has been already spoken
     */
    fun onTTSDone(message: TTSMessage)

    /**
     * Will be called on an error with TTS during speaking a [message]
     */
    fun onTTSError(message: TTSMessage)

    /**
     * Will be called at the start of the use of TTS -> [message] is about to be spoken
     */
    fun onTTSStart(message: TTSMessage)
}
