/*
 * Turns repository events for a set of trigger IDs into the ordered rows a conversation screen
 * shows. Each query emission passes through getProcessItemsObservable, which uses the overridden
 * hooks here. processEachTimelineEvent enriches interaction messages. sortBy orders rows by start
 * time. modifySortedList trims rows by the clear flags or single-event mode and may append a dots
 * row. The mutable singleEventMode flag changes both the trimming and shouldDelayNextEmit, so it
 * should be set before emissions are processed.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.api.TimelineEvent.EventType
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ButtonItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.ui.autocomplete.AutoCompleteDataSourceMode
import ai.edward.assistant.ui.autocomplete.AutoCompleteParams
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.usecase.ApplicationUtils
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils
import ai.edward.assistant.utils.safeParseInt
import android.app.Application
import com.elvishew.xlog.XLog
import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ConversationUseCase(
    application: Application,
    private val timelineEventUtils: TimelineEventsUtils,
    private val scenarioUtils: ScenarioUtils,
    private val applicationUtils: ApplicationUtils
) : BaseConversationUseCase(application, timelineEventUtils, scenarioUtils, applicationUtils) {

    init {
        XLog.Log.d(TAG, "Init ConversationUseCase")
    }

    /**
     * When true, only the newest message and the group preceding it are kept, and
     * shouldDelayNextEmit always answers true.
     */
    var singleEventMode = false

    /**
     * With null eventTypes every event for the trigger IDs is queried; otherwise only the listed
     * types are.
     */
    fun getEventsForTriggerId(triggerIds: List<String>, eventTypes: List<String>? = null): Flowable<List<RowType>> =
        (if (eventTypes != null) {
            repository.getEventsForTypesAndTriggerId(eventTypes, triggerIds)
        } else {
            repository.getEventsForTriggerId(triggerIds)
        })
            .onBackpressureBuffer(16L, {}, BackpressureOverflowStrategy.DROP_OLDEST)
            .distinctUntilChanged()
            .concatMapSingle { getProcessItemsObservable(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())


    /**
     * The steps run in a fixed order: the empty button and select removal comes last, so it also
     * sees the buttons and selects that the earlier steps added or changed.
     */
    override suspend fun processEachTimelineEvent(timelineEvent: TimelineEvent) {
        when (timelineEvent.eventType) {
            EventType.INTERACTION -> {
                timelineEvent.cuiMessage?.let { addDisplayIconsToButtons(it) }
                timelineEvent.cuiMessage?.let { addNextButtonIfNeeded(it) }
                timelineEvent.cuiMessage?.let { formatButtonsText(it) }
                timelineEvent.cuiMessage?.let { processAutoClick(it) }
                timelineEvent.cuiMessage?.let { handleInputActions(it) }
                timelineEvent.cuiMessage?.let { addSelectsAccordingToMeta(it) }
                timelineEvent.cuiMessage?.let { removeButtonsWithoutText(it) }
                timelineEvent.cuiMessage?.let { removeSelectsWithoutText(it) }
            }
            else -> {}
        }
        // Runs for every event type, not only interactions.
        generateTextToDisplay(timelineEvent)
    }

    /**
     * Ascending itemStartTime.
     */
    override fun sortBy(event1: RowType, event2: RowType): Int = event1.itemStartTime.compareTo(event2.itemStartTime)

    /**
     * Trimming runs first, so dots handling works only on the rows that stay; addDotsIfNeeded runs
     * last so any dot it adds is the final row.
     */
    override fun modifySortedList(initList: MutableList<RowType>): MutableList<RowType> {
        var newList = initList

        newList = handleClearBeforeAndAfter(newList)

        reduceDotsMessages(newList)
        addDotsIfNeeded(newList)

        return newList
    }

    /**
     * Walks from the newest row backwards and collects rows newest-first, then reverses them and
     * writes them back into initList in place.
     */
    private fun handleClearBeforeAndAfter(initList: MutableList<RowType>): MutableList<RowType> {
        val newList = mutableListOf<RowType>()

        if (singleEventMode) {
            val latestEventWithMessage =
                initList.lastOrNull { it is TimelineEvent && it.cuiMessage != null } as TimelineEvent?
            if (latestEventWithMessage != null) {
                newList.add(latestEventWithMessage)

                val notificationGroup = latestEventWithMessage.cuiMessage!!.options.notificationGroup
                // Collects earlier message events until it meets a non-TimelineEvent, an event
                // without a message, or an interactive message outside the latest one's non-empty
                // notification group. Example: for [A interactive in group g, B plain, C
                // interactive in g], latest is C, and B and A are both kept. If C's group is
                // empty, A stops the walk, leaving [B, C].
                var index = initList.indexOf(latestEventWithMessage) - 1
                if (index >= 0)
                    do {
                        val event = initList[index]

                        if (event is TimelineEvent) {
                            if (event.cuiMessage != null) {
                                if (event.cuiMessage!!.interaction.hasAnyInteractions()) {
                                    if (notificationGroup.isEmpty() ||
                                        event.cuiMessage!!.options.notificationGroup != notificationGroup
                                    ) {
                                        break
                                    }
                                }
                                newList.add(event)
                            } else {
                                break
                            }
                        } else {
                            break
                        }
                    } while (--index >= 0)
            }
        } else {
            // A clearAfter message that is not the last row is dropped and the walk stops, so only
            // rows after it remain. This happens when it has no interactions or has been answered.
            // An unanswered interactive one is kept. clearBefore keeps its own row but stops the
            // walk. Example: [X, Y with clearAfter and no interactions, Z] gives [Z].
            var index = initList.size - 1
            if (index >= 0)
                do {
                    val event = initList[index]
                    newList.add(event)
                    if (event is TimelineEvent) {
                        if (event.cuiMessage != null) {
                            // The clearAfter check precedes the clearBefore check, and clearAfter
                            // on the newest row is ignored.
                            if (event.cuiMessage!!.options.clearAfter && index < initList.size - 1) {
                                if (event.cuiMessage!!.interaction.hasAnyInteractions()) {
                                    if (event.cuiMessage!!.interaction.hasAnswer) {
                                        newList.remove(event)
                                        break
                                    }
                                } else {
                                    newList.remove(event)
                                    break
                                }
                            }
                            if (event.cuiMessage!!.options.clearBefore) {
                                break
                            }
                        }
                    }
                } while (--index >= 0)
        }

        // An empty input stays empty.
        initList.clear()
        initList.addAll(newList.asReversed())
        return initList
    }

    private fun addDotsIfNeeded(initList: MutableList<RowType>) {
        val initListByUpdateTime = initList.sortedBy { it.itemUpdateTime }

        // Dots are considered in both start-time and update-time order, since the newest row can
        // differ between the two.
        if (shouldAddDots(initList) || shouldAddDots(initListByUpdateTime)) {
            var triggerId = getTriggerIdFromList(initList)
            // The trigger ID from the start-time order is preferred. If neither order yields one,
            // no dot is added.
            if (triggerId == null) {
                triggerId = getTriggerIdFromList(initListByUpdateTime)
            }
            triggerId?.let {
                val dot = timelineEventUtils.createDotsItem(it)
                initList.add(dot)
            }

        }
    }

    /**
     * Outside single-event mode, this is true only when the last row is a TimelineEvent whose
     * message is a dots message or has clearAfter.
     */
    override fun shouldDelayNextEmit(initList: List<RowType>): Boolean {
        if (singleEventMode) {
            return true
        }

        when (val lastItem = initList.lastOrNull()) {
            is TimelineEvent -> lastItem.cuiMessage?.let {
                if ((!it.options.dotsMessage && !it.options.clearAfter)) {
                    return false
                }
                return true
            }
        }

        return false
    }

    private fun shouldAddDots(initList: List<RowType>): Boolean {
        when (val lastItem = initList.lastOrNull()) {
            is TimelineEvent -> lastItem.cuiMessage?.let {
                // An end-of-scenario message never gets dots. A last row that is not a
                // TimelineEvent, or has no message, gives false.
                if (it.options.endOfScenario) {
                    return false
                }

                //plain message without interactions, not pulled and not a dots message - should add dots
                if (!it.interaction.hasAnyInteractions() && !it.options.fromPull && !it.options.dotsMessage) {
                    return true
                }
                //otherwise only an answered pull message should add dots
                return it.options.fromPull && it.interaction.hasAnswer
            }
        }
        return false
    }

    /**
     * Only messages with selects are touched. A "next" button is appended when there are no
     * buttons at all, or when none has action "next". Existing "next" buttons get the default icon
     * if they lack one, and are flagged as next buttons.
     */
    private fun addNextButtonIfNeeded(interactionItem: ConversationItem) {

        var addNextButton = false

        if (interactionItem.interaction.selects.isNotEmpty()) {
            if (interactionItem.interaction.buttons.isNotEmpty()) {
                addNextButton = interactionItem.interaction.buttons.none { button -> button.action == "next" }
                interactionItem.interaction.buttons.filter { button -> button.action == "next" }
                    .forEach {
                        if (it.iconToRender.isEmpty()) {
                            it.iconToRender = "button_next_icon"
                        }
                        it.isNextButton = true
                    }
            } else {
                addNextButton = true
            }
        }

        if (addNextButton) {
            val buttonsNewList = interactionItem.interaction.buttons.toMutableList()
            val button = ButtonItem(
                text = applicationUtils.getStringById("next"),
                action = "next",
                iconLocation = "right"
            )
            button.iconToRender = "button_next_icon"
            button.isNextButton = true
            buttonsNewList.add(button)

            // buttons is an array, so a new array replaces it rather than being appended to.
            interactionItem.interaction.buttons = buttonsNewList.toTypedArray()
        }
    }

    /**
     * Only the "onTTSFinish" value sets the flag; other autoClickTimeSec values leave buttons
     * unchanged.
     */
    private fun processAutoClick(interactionItem: ConversationItem) {
        interactionItem.interaction.buttons.forEach { button ->
            if (button.autoClickTimeSec == "onTTSFinish") {
                button.clickOnTTSFinish = true
            }
        }
    }

    /**
     * Each input's actionPayload is parsed in the context of the message's scenarioId. Inputs
     * whose action is not one of the three autocomplete kinds are left as they are.
     */
    private suspend fun handleInputActions(interactionItem: ConversationItem) {
        interactionItem.interaction.inputs.forEach { input ->
            when (input.action) {
                "autocompleteFromData" -> {
                    val payloadParams = scenarioUtils.getParametersFromString(input.actionPayload, interactionItem.options.scenarioId)
                    // Missing keys become empty strings. maxLines becomes 1 when absent, and
                    // safeParseInt is given 1 as its default.
                    val dataType = payloadParams["dataType"] ?: ""
                    val idField = payloadParams["idField"] ?: ""
                    val displayField = payloadParams["displayField"] ?: ""
                    val queryField = payloadParams["queryField"] ?: ""
                    val maxLines = payloadParams["maxLines"]?.safeParseInt(defaultValue = 1) ?: 1
                    input.autoCompleteActive = true
                    input.autoCompleteParams = AutoCompleteParams(
                        dataSourceMode = AutoCompleteDataSourceMode.REALM,
                        realmDataType = dataType,
                        realmIdField = idField,
                        realmDisplayField = displayField,
                        realmQueryField = queryField,
                        maxLines = maxLines
                    )
                }
                "autocomplete" -> {
                    val payloadParams =
                        scenarioUtils.getParametersFromString(input.actionPayload, interactionItem.options.scenarioId)
                    // Without a dataListPath key, the raw actionPayload itself is used as the
                    // path.
                    val autocompleteDataListPath = payloadParams["dataListPath"] ?: input.actionPayload
                    val maxLines = payloadParams["maxLines"]?.safeParseInt(defaultValue = 1) ?: 1
                    input.autoCompleteActive = true
                    input.autoCompleteParams = AutoCompleteParams(
                        dataListPath = autocompleteDataListPath,
                        dataSourceMode = AutoCompleteDataSourceMode.SCENARIO_CONTEXT,
                        maxLines = maxLines
                    )
                }
                "autocompleteApi" -> {
                    val payloadParams =
                        scenarioUtils.getParametersFromString(input.actionPayload, interactionItem.options.scenarioId)
                    // maxLines and dataType are removed from the map so that only the remaining
                    // entries go to the API as parameters. Example: {dataType: x, maxLines: 3, q:
                    // y} gives dataType x, maxLines 3 and apiParamsMap {q: y}. A missing dataType
                    // falls back to "organization".
                    val maxLines = payloadParams["maxLines"]?.let {
                        payloadParams.remove("maxLines")
                        it.safeParseInt(defaultValue = 1)
                    } ?: 1
                    val dataType = payloadParams["dataType"]?.let {
                        payloadParams.remove("dataType")
                        it
                    } ?: "organization"
                    input.autoCompleteActive = true
                    input.autoCompleteParams = AutoCompleteParams(
                        dataSourceMode = AutoCompleteDataSourceMode.API,
                        apiDataType = dataType,
                        apiParamsMap = payloadParams,
                        maxLines = maxLines
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Log tag used by the init block.
         */
        private const val TAG = "ConversationUseCase"
    }
}
