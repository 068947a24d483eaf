package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.errortypes.SelectNextErrorType
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.usecase.BaseAsyncUseCase
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils

import android.app.Application

import com.elvishew.xlog.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Checks the selection on a select interaction, marks the interaction answered, stores the answer
 * in the scenario context and persists the event.
 */
class SelectNextClickUseCase(
    val application: Application,
    private val timelineEventUtils: TimelineEventsUtils,
    private val scenarioUtils: ScenarioUtils
) : BaseAsyncUseCase<InteractionStateEvent.ConversationSelectNextClickEvent, PartialConversationViewState.SelectNextClick>() {

    init {
        XLog.Log.d(TAG, "Init SelectNextClickUseCase")
    }

    internal val repository =
        TimelineRepository(AssistantDatabase.getDatabase(application).timelineDao)

    override fun onCleared() {
        clear()
    }

    override fun clear() {
        super.clear()
        XLog.Log.d(TAG, "Cleared!")
    }

    override suspend fun execute(params: InteractionStateEvent.ConversationSelectNextClickEvent): PartialConversationViewState.SelectNextClick {
        val timelineEvent = params.timelineEvent

        // The early returns here carry no click actions, so speech and any auto click stay as they
        // were.
        if (timelineEvent.cuiMessage == null) {
            // it is not an interaction. Maybe wrong interaction object or an input message.
            return PartialConversationViewState.SelectNextClick(false, timelineEvent)
        }

        if (timelineEvent.cuiMessage!!.interaction.hasAnswer == true) {
            // interaction has answer already. Nothing to do here!
            return PartialConversationViewState.SelectNextClick(false, timelineEvent)
        }

        // StopSpeech and CancelAutoClick go in first, so they are sent with both the error results
        // and the success result.
        val clickActions = ArrayList<ClickAction>()
        clickActions.add(ClickAction.StopSpeech)
        clickActions.add(ClickAction.CancelAutoClick)

        // A minimum of 0 still needs at least one clicked select, so next is never accepted with
        // nothing chosen.
        if (timelineEvent.cuiMessage!!.options.multiSelectMin == 0) {
            if (timelineEvent.cuiMessage!!.interaction.numOfClickedSelects == 0) {
                clickActions.add(ClickAction.ShowError(SelectNextErrorType.NoItemSelected))
                return PartialConversationViewState.SelectNextClick(
                    false,
                    timelineEvent,
                    clickActions
                )
            }

        } else {
            val countSelected = timelineEvent.cuiMessage!!.interaction.numOfClickedSelects
            if (countSelected < timelineEvent.cuiMessage!!.options.multiSelectMin) {
                clickActions.add(ClickAction.ShowError(SelectNextErrorType.NotEnoughItemsSelected(timelineEvent.cuiMessage!!.options.multiSelectMin)))
                return PartialConversationViewState.SelectNextClick(
                    false,
                    timelineEvent,
                    clickActions
                )
            }
        }

        // Everything is alright. Proceed!

        // user has answer and selected something (depends on his settings). So the interaction is notified with "selected things/clicked stuff"
        timelineEvent.cuiMessage!!.interaction.buttons[params.clickedIndex].userClick()
        // Once this is set, later calls for the same event stop at the hasAnswer check above.
        timelineEvent.cuiMessage!!.setHasAnswer()
        timelineEvent.cuiMessage!!.lastUpdateTime = System.currentTimeMillis()

        // update the event for storing in timeline and further usage
        timelineEventUtils.updateTimelineEventByCuiAnswer(timelineEvent)

        // store the answer as key-value-pair in scenarioContext.
        val scenarioContextParams: HashMap<String, String> = getAnswerAsParams(timelineEvent)
        scenarioUtils.saveToScenarioContext(scenarioContextParams)

        // timelineEvent is new or updated and should be persisted
        launch(Dispatchers.IO) {
            // This runs on the IO dispatcher and is not awaited, so the view state below is
            // returned before the write finishes.
            repository.insertOrUpdate(timelineEvent.toDbModel())
        }

        clickActions.add(ClickAction.ContinueScenario)

        // On success the first flag follows isActiveConversation, not a fixed true as in the
        // rejected cases.
        return PartialConversationViewState.SelectNextClick(
            params.isActiveConversation,
            timelineEvent,
            clickActions
        )
    }

    /**
     * Builds six keys per selected item. With scenarioName "s", key "q" and scenarioId 7, the
     * first selected item gives "s.q.answers[0].answer.text" and
     * "i_7.interaction.q.select.0.text", plus the matching .action and .actionPayload keys. An
     * empty scenarioName drops the "s." prefix. No selected items gives an empty map.
     */
    fun getAnswerAsParams(timelineEvent: TimelineEvent): HashMap<String, String> {
        val result = HashMap<String, String>()
        if (timelineEvent.cuiMessage == null) {
            return result
        }

        // scenario context binding
        // there are two different ways for write/bind result values in scenariocontext:
        //  1. scenario context variable
        //  2. overwrite existing variable OR define new scenario context variable if key does not exists
        // at first: simple "scenario context variable" is used
        val keyPrefix =
            if (timelineEvent.cuiMessage!!.options.scenarioName.isEmpty()) "" else "${timelineEvent.cuiMessage!!.options.scenarioName}."

        // The index counts only selected items, not their position in selects. Selected items at
        // positions 1 and 3 become answers 0 and 1.
        val selectedClicks = timelineEvent.cuiMessage!!.interaction.selects.filter { it.selected }

        selectedClicks.forEachIndexed { index, item ->
            val answerKey =
                "$keyPrefix${timelineEvent.cuiMessage!!.key}.answers[$index].answer"
            val answerMapped = "$answerKey.text"
            val answerMappedAction = "$answerKey.action"
            val answerMappedActionPayload = "$answerKey.actionPayload"

            // TODO text should be optional. An answer can be the index of array
            result[answerMapped] = item.text
            result[answerMappedAction] = item.action
            result[answerMappedActionPayload] = item.actionPayload

            // also stored under a key built from the scenario id and the interaction key
            val ownAnswerKey =
                "i_${timelineEvent.cuiMessage!!.options.scenarioId}.interaction.${timelineEvent.cuiMessage!!.key}.select.$index"
            // TODO text should be optional. An answer can be the index of array
            result["$ownAnswerKey.text"] = item.text
            result["$ownAnswerKey.action"] = item.action
            result["$ownAnswerKey.actionPayload"] = item.actionPayload
        }

        return result
    }

    companion object {
        private const val TAG = "SelectNextClickUseCase"
    }
}
