/*
 * Root of the click action hierarchy. ShowError falls back to UnknownError when no error type is
 * given, and the other three actions are data-free singletons.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.ui.conversation.errortypes.ErrorType
import ai.edward.assistant.ui.conversation.errortypes.UnknownError

sealed class ClickAction {
    class ShowError(val errorType: ErrorType = UnknownError) : ClickAction()
    object ContinueScenario : ClickAction()
    object StopSpeech : ClickAction()
    object CancelAutoClick : ClickAction()
}
