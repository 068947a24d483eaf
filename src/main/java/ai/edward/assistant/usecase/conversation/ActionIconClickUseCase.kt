/*
 * Turns a click on a timeline event's action icon into a partial view state that tells the view
 * what to do with the event's voice note. Actions are produced only when the event has a note with
 * a non-empty audio path. The click's isActivated flag then chooses between stopping playback and
 * playing the file whose path TimelineEventsUtils builds from that audio path.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.ui.conversation.ActionIconClickAction
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.usecase.BaseUseCase
import ai.edward.assistant.usecase.TimelineEventsUtils

class ActionIconClickUseCase(private val timelineEventUtils: TimelineEventsUtils) : BaseUseCase() {

    companion object {
        private const val TAG = "ActionIconClickUseCase"
    }

    /**
     * The first constructor argument is true with exactly one action when a playable note exists.
     * Otherwise it is false and no actions list is passed.
     */
    fun execute(actionIconClick: InteractionStateEvent.ActionIconClickEvent) : PartialConversationViewState.ActionIconClick {
        val timelineEvent = actionIconClick.timelineEvent
        val actionsList = ArrayList<ActionIconClickAction>()
        if (timelineEvent.note != null) {
            if (timelineEvent.note!!.audioPath.isNotEmpty()) {
                val note = timelineEvent.note!!
                // An activated icon means audio is already playing, so the click stops it instead
                // of starting another playback.
                if (actionIconClick.isActivated) {
                    //Play/Disable icon is currently enabled, need to disable
                    actionsList.add(ActionIconClickAction.StopPlayingAudio)
                } else {
                    //play voice note file
                    val filePath = timelineEventUtils.getVoiceNoteFilePath(note.audioPath)
                    actionsList.add(ActionIconClickAction.PlayAudioFile(filePath))
                }
                return PartialConversationViewState.ActionIconClick(true, timelineEvent, actionsList)
            }
        }

        return PartialConversationViewState.ActionIconClick(false, timelineEvent)
    }

    override fun onCleared() {
        //do nothing
    }

}
