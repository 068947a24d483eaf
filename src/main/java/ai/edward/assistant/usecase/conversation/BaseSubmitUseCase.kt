/*
 * Shared submit logic that reads typed or spoken text against the most recent unanswered
 * interactive conversation message and returns a DriveModeCommandResult listing UI actions to
 * perform. It searches the last few adapter rows for a CUI message whose interactions are
 * unanswered. It then tries, in order, a select match, a button match and finally drive mode
 * commands: mode change, help and stop. The fuzzy matching is done by DriveModeUtils with a shared
 * edit-distance threshold. Select and button matches change the matched option's voice-click
 * fields in place before the result is returned, and feedback sounds are queued only while drive
 * mode is enabled.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.api.TimelineEvent.EventDataCase
import ai.edward.assistant.ui.conversation.SubmitClickAction
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.inputs.SubmitButtonParams
import ai.edward.assistant.usecase.BaseAsyncUseCase
import ai.edward.assistant.usecase.DriveModeUtils
import ai.edward.assistant.utils.helperobjects.DriveModeChange
import ai.edward.assistant.utils.helperobjects.DriveModeCommandResult

import com.elvishew.xlog.XLog

abstract class BaseSubmitUseCase<in Params, out Output>(private val driveModeUtils: DriveModeUtils) :
    BaseAsyncUseCase<Params, Output>() {

    companion object {
        private const val TAG = "BaseSubmitUseCase"

        /**
         * This single threshold is handed to every DriveModeUtils matcher in this class.
         */
        private const val MAX_RELATIVE_EDIT_DISTANCE = 0.5

        /**
         * Only this many trailing adapter rows are searched, so an older unanswered message is
         * ignored.
         */
        private const val MAX_INTERACTIONS_TO_VERIFY = 10

        const val POSITIVE_FEEDBACK_SOUND_FILE_NAME = "ogg/positive_feedback.ogg"
        const val NEGATIVE_FEEDBACK_SOUND_FILE_NAME = "ogg/negative_feedback.ogg"
        const val BUTTON_CLICK_SOUND_FILE_NAME = "mp3/button_click.mp3"
    }

    /**
     * Every branch appends to one shared actions list. clearInput and isCommand start false and
     * are set true only when the text was consumed as an answer or a command. The stop and
     * mode-change checks run up front because both the no-message path and the fallback path use
     * them.
     */
    fun getDriveModeActionsList(userText: String, readHintIfNoMatch: Boolean, submitButtonParams: SubmitButtonParams) :
            DriveModeCommandResult {
        val actionsList = ArrayList<SubmitClickAction>()
        val result = DriveModeCommandResult(clearInput = false, isCommand = false, actionsList = actionsList)
        val lastUnansweredConversationItem = getLastUnansweredConversationItem(submitButtonParams.adapterList, MAX_INTERACTIONS_TO_VERIFY)
        val lastUnansweredConversationItemCuiMessage = lastUnansweredConversationItem?.cuiMessage
        val isStopCommand = driveModeUtils.checkIfIsStopCommand(userText, MAX_RELATIVE_EDIT_DISTANCE)
        val driveModeChange = driveModeUtils.checkIfIsChangeDriveModeCommand(userText, MAX_RELATIVE_EDIT_DISTANCE)

        // With no unanswered message, a mode change wins. Otherwise, in drive mode, a stop command
        // gets positive feedback and any other text gets negative feedback, with clearInput left
        // false so the text stays in the input.
        if (lastUnansweredConversationItemCuiMessage == null) {
            // there is no unanswered message, check change drive mode or stop command
            if (driveModeChange != DriveModeChange.NO_CHANGE) {
                actionsList.add(SubmitClickAction.ChangeDriveMode(driveModeChange))
                result.isCommand = true
                result.clearInput = true
            } else if (submitButtonParams.isDriveModeEnabled) {
                if (isStopCommand) {
                    XLog.Log.d(TAG, "Stop command detected!")
                    actionsList.add(SubmitClickAction.PlaySoundFile(POSITIVE_FEEDBACK_SOUND_FILE_NAME))
                    result.isCommand = true
                    result.clearInput = true
                } else {
                    actionsList.add(SubmitClickAction.PlaySoundFile(NEGATIVE_FEEDBACK_SOUND_FILE_NAME))
                }
            }

            return result
        }

        // The hint is computed before any matching because both the help branch and the
        // readHintIfNoMatch branch speak it.
        val currentlyNeededHintMessage = driveModeUtils.getHintMessageFromInteractions(lastUnansweredConversationItemCuiMessage)

        // Selects are checked before buttons, so text matching both resolves to the select.
        if (lastUnansweredConversationItemCuiMessage.interaction.selects.isNotEmpty()) {
            val selectIndex = driveModeUtils.checkIfSelectMatches(lastUnansweredConversationItemCuiMessage, userText, MAX_RELATIVE_EDIT_DISTANCE)
            if (selectIndex >= 0) {
                // A voice click toggles the option. If it is already selected, clickedByVoice
                // becomes false and the stored text is cleared; otherwise it becomes true and
                // keeps the spoken text.
                val clickedByVoiceNewState = !lastUnansweredConversationItemCuiMessage.interaction.selects[selectIndex].selected
                lastUnansweredConversationItemCuiMessage.interaction.selects[selectIndex].clickedByVoice = clickedByVoiceNewState
                if (clickedByVoiceNewState) {
                    //set selected
                    lastUnansweredConversationItemCuiMessage.interaction.selects[selectIndex].clickedByVoiceText = userText
                } else {
                    //reset selected
                    lastUnansweredConversationItemCuiMessage.interaction.selects[selectIndex].clickedByVoiceText = ""
                }
                actionsList.add(
                    SubmitClickAction.ClickConversationSelectByVoice(
                        lastUnansweredConversationItem,
                        selectIndex
                    )
                )
                // Voice recognition restarts on the focused input after a select match, while a
                // button match adds no such restart.
                actionsList.add(SubmitClickAction.StartVoiceRecognition(submitButtonParams.focusedInputIndex))
                result.isCommand = true
                result.clearInput = true

                return result
            }
        }

        if (lastUnansweredConversationItemCuiMessage.interaction.buttons.isNotEmpty()) {
            val buttonIndex = driveModeUtils.checkIfButtonMatches(lastUnansweredConversationItemCuiMessage, userText, MAX_RELATIVE_EDIT_DISTANCE)
            if (buttonIndex >= 0) {
                // Button voice clicks do not toggle: the button is always marked as clicked and
                // the spoken text is stored.
                lastUnansweredConversationItemCuiMessage.interaction.buttons[buttonIndex].clickedByVoice = true
                lastUnansweredConversationItemCuiMessage.interaction.buttons[buttonIndex].clickedByVoiceText = userText
                actionsList.add(
                    SubmitClickAction.ClickConversationButtonByVoice(
                        lastUnansweredConversationItem,
                        buttonIndex
                    )
                )
                if (submitButtonParams.isDriveModeEnabled) {
                    actionsList.add(SubmitClickAction.PlaySoundFile(BUTTON_CLICK_SOUND_FILE_NAME))
                }
                result.isCommand = true
                result.clearInput = true
                return result
            }
        }

        val hasInputs = lastUnansweredConversationItemCuiMessage.interaction.inputs.isNotEmpty()
        val isHelpCommand = driveModeUtils.checkIfIsHelpCommand(userText, MAX_RELATIVE_EDIT_DISTANCE)

        // The first true branch wins, so a mode change outranks help, help outranks stop, and
        // readHintIfNoMatch applies only when none of those matched. Outside drive mode, only the
        // mode-change branch can fire.
        when {
            driveModeChange != DriveModeChange.NO_CHANGE -> {
                actionsList.add(SubmitClickAction.ChangeDriveMode(driveModeChange))
                result.isCommand = true
                result.clearInput = true
            }
            submitButtonParams.isDriveModeEnabled && isHelpCommand -> {
                XLog.Log.d(TAG, "Help command detected!")
                actionsList.add(SubmitClickAction.SpeakMessage(currentlyNeededHintMessage))
                // When the message has inputs, the general hint is followed by a speech-queue
                // clear and then the hint for the focused input.
                if (hasInputs) {
                    actionsList.add(SubmitClickAction.ClearSpeechQueue)
                    actionsList.add(
                        SubmitClickAction.SpeakInputHint(
                            lastUnansweredConversationItem,
                            submitButtonParams.focusedInputIndex
                        )
                    )
                }
                result.isCommand = true
                result.clearInput = true
            }
            submitButtonParams.isDriveModeEnabled && isStopCommand -> {
                XLog.Log.d(TAG, "Stop command detected!")
                actionsList.add(SubmitClickAction.PlaySoundFile(POSITIVE_FEEDBACK_SOUND_FILE_NAME))
                result.isCommand = true
                result.clearInput = true
            }
            submitButtonParams.isDriveModeEnabled && readHintIfNoMatch -> {
                actionsList.add(SubmitClickAction.SpeakMessage(currentlyNeededHintMessage))
                result.isCommand = true
                result.clearInput = true
            }
            submitButtonParams.isDriveModeEnabled && hasInputs -> {
                // This advances to the next input's hint while one remains. With three inputs and
                // focus on index 1, the hint for index 2 is spoken; at index 2, only a click sound
                // plays. clearInput stays false in both cases, so the entered text is kept.
                if (submitButtonParams.focusedInputIndex < lastUnansweredConversationItemCuiMessage.interaction.inputs.size - 1) {
                    actionsList.add(SubmitClickAction.ClearSpeechQueue)
                    actionsList.add(
                        SubmitClickAction.SpeakInputHint(
                            lastUnansweredConversationItem,
                            submitButtonParams.focusedInputIndex + 1
                        )
                    )
                    result.isCommand = true
                } else {
                    actionsList.add(SubmitClickAction.PlaySoundFile(BUTTON_CLICK_SOUND_FILE_NAME))
                }
            }
            // With no select, button or command match in drive mode, only negative feedback is
            // queued, and isCommand and clearInput stay false.
            submitButtonParams.isDriveModeEnabled -> {
                actionsList.add(SubmitClickAction.PlaySoundFile(NEGATIVE_FEEDBACK_SOUND_FILE_NAME))
                //no match of Select/Input/Button/Command has been found
            }
        }

        return result
    }

    /**
     * Keeps TimelineEvents with the CUI_MESSAGE data case from the last maxInteractionsToVerify
     * rows and walks them newest first. It returns the first one that has at least one interaction
     * and no answer. It returns null when none qualify, including for an empty adapter list.
     */
    private fun getLastUnansweredConversationItem(adapterList: List<RowType>, maxInteractionsToVerify: Int) : TimelineEvent? {
        val listToVerify = adapterList.takeLast(maxInteractionsToVerify)
        val timelineEventList = listToVerify.filterIsInstance<TimelineEvent>()
        val cuiMessages = timelineEventList.filter { it.eventDataCase == EventDataCase.CUI_MESSAGE }
        for (message in cuiMessages.asReversed()) {
            // The non-null assertion relies on every CUI_MESSAGE event carrying a cuiMessage.
            val cuiMessage = message.cuiMessage!!
            if (cuiMessage.interaction.hasAnyInteractions()) {
                //this is interactive object with at least 1 interaction to answer
                if (!cuiMessage.interaction.hasAnswer) {
                    // conversation item is currently not answered
                    return message
                }
            }
        }

        return null
    }

}
