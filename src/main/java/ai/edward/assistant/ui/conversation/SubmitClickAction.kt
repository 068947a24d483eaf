/*
 * Defines a closed set of action values, each carrying only the data one step needs, such as
 * verifying mail credentials, clearing inputs, playing sounds, speaking messages, changing drive
 * mode or clicking by voice. Steps without data are singleton objects, and steps with data are
 * classes whose properties are all val.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.utils.app.TTSMessage
import ai.edward.assistant.utils.helperobjects.DriveModeChange

sealed class SubmitClickAction : ClickAction() {
    /**
     * The password is a mutable CharArray, so its contents can be overwritten after use, which a
     * String does not allow.
     */
    class VerifyMailPassword(
        val email: String,
        val password: CharArray
    ) : SubmitClickAction()

    class ClearInputs(val indexes: ArrayList<Int>) : SubmitClickAction()

    object ClearSpeechQueue : SubmitClickAction() {
    }

    class PlaySoundFile(val path: String) : SubmitClickAction()

    class SpeakInputHint(
        val event: TimelineEvent,
        val index: Int
    ) : SubmitClickAction()

    class SpeakMessage(val ttsMessages: List<TTSMessage>) : SubmitClickAction()
    class ChangeDriveMode(val change: DriveModeChange) : SubmitClickAction()
    class StartVoiceRecognition(val inputIndex: Int) : SubmitClickAction()
    class ClickConversationButtonByVoice(
        val event: TimelineEvent,
        val buttonIndex: Int
    ) : SubmitClickAction()

    class ClickConversationSelectByVoice(
        val event: TimelineEvent,
        val selectIndex: Int
    ) : SubmitClickAction()

    object RegisterVerifyCodeReceiver : SubmitClickAction()
    object UnregisterVerifyCodeReveicer : SubmitClickAction()
}
