/*
 * Handles a tap on one choice of a message's select list. It checks that the index is in range and
 * that the message is not yet answered. It then changes the selection flags in place, as a single
 * choice or as toggles depending on multiSelectMin, stamps update times on the message and the
 * event, and starts a background write of the event through a TimelineRepository built at
 * construction. The returned result carries the event plus speech-stop and auto-click-cancel
 * actions.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.usecase.BaseAsyncUseCase
import ai.edward.assistant.usecase.TimelineEventsUtils

import android.app.Application

import com.elvishew.xlog.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SelectClickUseCase(
    val application: Application,
    private val timelineEventUtils: TimelineEventsUtils
) : BaseAsyncUseCase<InteractionStateEvent.ConversationSelectClickEvent, PartialConversationViewState.SelectClick>() {

    companion object {
        private const val TAG = "SelectClickUseCase"
    }

    private val repository: TimelineRepository

    init {
        XLog.Log.d(TAG, "Init SelectClickUseCase")
        // The repository is created once per use case from the shared database's timeline DAO and
        // is reused by every execute call.
        repository = TimelineRepository(AssistantDatabase.getDatabase(application).timelineDao)
    }

    /**
     * Lifecycle clearing goes through clear(), so the base cleanup runs before the log line.
     */
    public override fun onCleared() {
        clear()
    }

    override fun clear() {
        super.clear()
        XLog.Log.d(TAG, "Cleared!")
    }

    override suspend fun execute(
        params: InteractionStateEvent.ConversationSelectClickEvent
    ): PartialConversationViewState.SelectClick {
        val timelineEvent = params.timelineEvent
        val cuiMessage = timelineEvent.cuiMessage
        // A message without cuiMessage or with an index past the end falls to the final return.
        // For example, with three selects, clickedIndex 3 fails because 3 > 3 is false.
        if (cuiMessage != null && cuiMessage.interaction.selects.size > params.clickedIndex) {
            // An answered interaction is left untouched and returns a result with no actions.
            if (cuiMessage.interaction.hasAnswer) {
                return PartialConversationViewState.SelectClick(false, timelineEvent)
            } else {
                val actions = ArrayList<ClickAction>()
                actions.add(ClickAction.StopSpeech)
                actions.add(ClickAction.CancelAutoClick)
                // A multiSelectMin of 0 is handled as single choice: every option is cleared, then
                // only the clicked one is set. Any other value toggles just the clicked option.
                if (cuiMessage.options.multiSelectMin == 0) {
                    val alreadySelected =
                        cuiMessage.interaction.selects[params.clickedIndex].selected
                    // A repeat tap on the chosen option changes nothing. Its result still carries
                    // the stop-speech and cancel-auto-click actions, with acceptClick false.
                    if (alreadySelected) {
                        return PartialConversationViewState.SelectClick(false, timelineEvent, actions)
                    }
                    cuiMessage.interaction.selects.forEach { interactionSelect ->
                        interactionSelect.userDeselect()
                    }
                    cuiMessage.interaction.selects[params.clickedIndex].userSelect()
                } else {
                    if (cuiMessage.interaction.selects[params.clickedIndex].selected) {
                        cuiMessage.interaction.selects[params.clickedIndex].userDeselect()
                    } else {
                        cuiMessage.interaction.selects[params.clickedIndex].userSelect()
                    }
                }
                // The timestamps are set before toDbModel() is called in the coroutine, so the
                // stored row carries them.
                cuiMessage.lastUpdateTime = System.currentTimeMillis()
                timelineEvent.timelineUpdatedTimestamp = System.currentTimeMillis()
                // The write runs on the IO dispatcher without being awaited, so the result is
                // returned before the row is saved.
                launch(Dispatchers.IO) {
                    repository.insertOrUpdate(timelineEvent.toDbModel())
                }
                // Here acceptClick follows isActiveConversation directly, unlike the bubble click
                // use cases, which negate it.
                return PartialConversationViewState.SelectClick(
                    params.isActiveConversation,
                    timelineEvent,
                    actions
                )
            }
        }
        return PartialConversationViewState.SelectClick(false, timelineEvent)
    }
}
