/*
 * Turns conversation state events from the screen into view-state updates, either by opening a
 * data stream or by running a click use case. Events arrive through setStateEvent. Subscription
 * events swap the single live data-list stream held in dataListDisposable. Every emission from
 * that stream, and every use-case result, becomes a PartialConversationViewState that reduceNow
 * merges into the current state through ConversationStateReducer. The trigger-id, timeline and
 * referenced-events streams share that one slot, and the subscribed* fields record which one is
 * live, so a repeated event with equal arguments does nothing. Settings have their own stream, and
 * onCleared disposes all streams and clears the use cases listed in useCaseList.
 */
package ai.edward.assistant.ui.conversation.viewmodel

import ai.edward.assistant.drivemode.DriveModeUtilsImpl
import ai.edward.assistant.scenarios.ScenarioUtilsImpl
import ai.edward.assistant.settings.SettingsUtilsImpl
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl
import ai.edward.assistant.ui.BaseViewModel
import ai.edward.assistant.ui.conversation.conversationmodels.LoadingItem
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.conversation.state.ConversationStateReducer
import ai.edward.assistant.ui.conversation.state.ConversationViewState
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.ui.conversation.state.PauseReferencedEventsSubscription
import ai.edward.assistant.ui.conversation.state.PauseTimelineSubscription
import ai.edward.assistant.ui.conversation.state.ResumeTimelineSubscription
import ai.edward.assistant.ui.conversation.state.ScrollTimelineBottom
import ai.edward.assistant.ui.conversation.state.ScrollTimelineTop
import ai.edward.assistant.ui.conversation.state.SearchTimelineByQuery
import ai.edward.assistant.ui.conversation.state.SingleInputSubmitClickEvent
import ai.edward.assistant.ui.conversation.state.SubscribeReferencedEvents
import ai.edward.assistant.ui.conversation.state.SubscribeSettingsEvent
import ai.edward.assistant.ui.conversation.state.SubscribeTimeline
import ai.edward.assistant.ui.conversation.state.SubscribeTriggerIdEvent
import ai.edward.assistant.usecase.BaseUseCase
import ai.edward.assistant.usecase.conversation.ActionIconClickUseCase
import ai.edward.assistant.usecase.conversation.ButtonClickUseCase
import ai.edward.assistant.usecase.conversation.ConversationSubmitClickUseCase
import ai.edward.assistant.usecase.conversation.ConversationUseCase
import ai.edward.assistant.usecase.conversation.IncomingBubbleClickUseCase
import ai.edward.assistant.usecase.conversation.IncomingBubbleLongClickUseCase
import ai.edward.assistant.usecase.conversation.OutgoingBubbleClickUseCase
import ai.edward.assistant.usecase.conversation.OutgoingBubbleLongClickUseCase
import ai.edward.assistant.usecase.conversation.SelectClickUseCase
import ai.edward.assistant.usecase.conversation.SelectNextClickUseCase
import ai.edward.assistant.usecase.conversation.SingleInputSubmitClickUseCase
import ai.edward.assistant.usecase.conversation.TimelineUseCase
import ai.edward.assistant.usecase.settings.SettingsObserverUseCase
import ai.edward.assistant.utils.app.ApplicationUtilsImpl
import ai.edward.assistant.utils.helperobjects.ScrollDirection

import android.app.Application

import androidx.lifecycle.viewModelScope

import com.elvishew.xlog.XLog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConversationViewModel(application: Application) : BaseViewModel<ConversationStateEvent, ConversationViewState>(application) {

    companion object {
        private const val TAG = "ConversationViewModel"
    }

    /**
     * Holds whichever of the trigger-id, timeline or referenced-events streams was subscribed
     * last. Each subscribe disposes the previous stream first, and both pause methods set this to
     * null.
     */
    private var dataListDisposable: Disposable? = null
    /**
     * Kept apart from dataListDisposable, so switching between data modes leaves the settings
     * stream running.
     */
    private var settingsDisposable: Disposable? = null
    /**
     * Holds every stream so onCleared can dispose them all at once. Replaced streams are removed
     * from it so it does not keep disposed entries.
     */
    private val disposables = CompositeDisposable()

    /**
     * Markers of the live mode. subscribedTimeline stays true across a timeline pause, so
     * SubscribeTimeline after PauseTimelineSubscription does nothing. Only
     * ResumeTimelineSubscription restarts the stream, guarded by timelineSubscriptionPaused.
     */
    private var subscribedTimeline = false
    private var subscribedTriggerIds: List<String>? = null
    private var subscribedSettingsList: List<String>? = null
    private var subscribedReferencedNumbers: List<String>? = null
    private var subscribedReferencedEmails: List<String>? = null
    private var timelineSubscriptionPaused = false

    private val conversationUseCase = ConversationUseCase(application, TimelineEventsUtilsImpl, ScenarioUtilsImpl, ApplicationUtilsImpl)
    /**
     * One instance serves both the timeline and referenced events. Its sort and label flags are
     * therefore set again before each query in refreshTimelineData and
     * subscribeReferencedTimelineData.
     */
    private val timelineUseCase = TimelineUseCase(application, TimelineEventsUtilsImpl, ScenarioUtilsImpl, ApplicationUtilsImpl)

    private val buttonClickUseCase = ButtonClickUseCase(
        application,
        TimelineEventsUtilsImpl,
        ScenarioUtilsImpl
    )
    private val selectClickUseCase = SelectClickUseCase(
        application,
        TimelineEventsUtilsImpl
    )
    private val selectNextClickUseCase = SelectNextClickUseCase(
        application,
        TimelineEventsUtilsImpl,
        ScenarioUtilsImpl
    )
    private val conversationSubmitClickUseCase = ConversationSubmitClickUseCase(
        application,
        TimelineEventsUtilsImpl,
        ScenarioUtilsImpl,
        DriveModeUtilsImpl
    )
    private val incomingBubbleClickUseCase = IncomingBubbleClickUseCase()
    private val incomingBubbleLongClickUseCase = IncomingBubbleLongClickUseCase(
        TimelineEventsUtilsImpl,
        ScenarioUtilsImpl
    )
    private val outgoingBubbleClickUseCase = OutgoingBubbleClickUseCase()
    private val outgoingBubbleLongClickUseCase = OutgoingBubbleLongClickUseCase(
        TimelineEventsUtilsImpl,
        ScenarioUtilsImpl
    )
    private val singleInputSubmitClickUseCase = SingleInputSubmitClickUseCase(
        application,
        ScenarioUtilsImpl,
        DriveModeUtilsImpl
    )
    private val settingsObserverUseCase = SettingsObserverUseCase(
        application,
        SettingsUtilsImpl
    )

    private val actionIconClickUseCase = ActionIconClickUseCase(
        TimelineEventsUtilsImpl
    )

    /**
     * Filled in init and walked by onCleared; only use cases added there get their onCleared
     * called.
     */
    private val useCaseList = ArrayList<BaseUseCase>()

    init {
        XLog.Log.d(TAG, "Init ConversationViewModel")
        useCaseList.add(conversationUseCase)
        useCaseList.add(timelineUseCase)
        useCaseList.add(buttonClickUseCase)
        useCaseList.add(selectClickUseCase)
        useCaseList.add(selectNextClickUseCase)
        useCaseList.add(conversationSubmitClickUseCase)
        useCaseList.add(incomingBubbleClickUseCase)
        useCaseList.add(incomingBubbleLongClickUseCase)
        useCaseList.add(outgoingBubbleClickUseCase)
        useCaseList.add(outgoingBubbleLongClickUseCase)
        useCaseList.add(singleInputSubmitClickUseCase)
        useCaseList.add(settingsObserverUseCase)
    }

    /**
     * Passes the flag straight to conversationUseCase. Nothing here resubscribes, so an already
     * open trigger-id stream keeps running as it was.
     */
    fun setSingleEventMode(singleEventMode: Boolean) {
        conversationUseCase.singleEventMode = singleEventMode
    }

    /**
     * Object events are matched with == and event classes with is; an event matching no branch is
     * ignored. Subscription events run synchronously on the caller's thread, while interaction
     * events each start a coroutine through updatePartialViewState.
     */
    override fun setStateEvent(event: ConversationStateEvent) {
        when {
            event == SubscribeTimeline  -> {
                subscribeTimeline()
            }

            event is SearchTimelineByQuery -> {
                searchTimelineByQuery(event.currentTime, event.currentList, event.query)
            }

            event == PauseTimelineSubscription -> {
                pauseTimelineSubscription()
            }

            event is ResumeTimelineSubscription -> {
                resumeTimelineSubscription(event.currentTime, event.currentList, event.query)
            }

            event == PauseReferencedEventsSubscription -> {
                pauseReferencedEventsSubscription()
            }

            event is SubscribeReferencedEvents -> {
                subscribeReferencedTimelineData(event.normalizedNumbers, event.emails)
            }

            event is ScrollTimelineTop  -> {
                refreshTimelineData(event.currentTime, event.currentList, ScrollDirection.TOP, event.query)
            }

            event is ScrollTimelineBottom  -> {
                refreshTimelineData(event.currentTime, event.currentList, ScrollDirection.BOTTOM, event.query)
            }

            event is SubscribeTriggerIdEvent -> {
                subscribeConversationTriggerIds(event.triggerIds, event.eventTypes)
            }

            event is SubscribeSettingsEvent -> {
                subscribeSettings(event.settingsList)
            }

            // Each click branch hands the event to its use case on the IO dispatcher. Whatever
            // partial state the use case returns is reduced, so the use case decides what changes
            // on screen.
            event is InteractionStateEvent.ConversationButtonClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: ConversationButtonClickEvent: ${event.clickedIndex}")
                updatePartialViewState { buttonClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.ConversationSelectClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: ConversationSelectClickEvent: ${event.clickedIndex}")
                updatePartialViewState { selectClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.ConversationSelectNextClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: ConversationSelectNextClickEvent: ${event.clickedIndex}")
                updatePartialViewState { selectNextClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.ConversationSubmitClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: ConversationSubmitClickEvent: ${event.isActive}")
                updatePartialViewState { conversationSubmitClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.IncomingBubbleClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: IncomingBubbleClickEvent: ${event.timelineEvent.itemId}")
                updatePartialViewState { incomingBubbleClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.IncomingBubbleLongClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: IncomingBubbleLongClickEvent: ${event.timelineEvent.itemId}")
                updatePartialViewState { incomingBubbleLongClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.OutgoingBubbleClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: OutgoingBubbleClickEvent: ${event.timelineEvent.itemId}")
                updatePartialViewState { outgoingBubbleClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.OutgoingBubbleLongClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: OutgoingBubbleLongClickEvent: ${event.timelineEvent.itemId}")
                updatePartialViewState { outgoingBubbleLongClickUseCase.execute(event) }
            }

            event is SingleInputSubmitClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: SingleInputSubmitClickEvent: ${event.isActive}")
                updatePartialViewState { singleInputSubmitClickUseCase.execute(event) }
            }

            event is InteractionStateEvent.ActionIconClickEvent -> {
                XLog.Log.d(TAG, "setStateEvent: ActionIconClickEvent: ${event.timelineEvent.itemId}")
                updatePartialViewState { actionIconClickUseCase.execute(event) }
            }
        }
    }

    /**
     * Runs action on Dispatchers.IO, then reduces its result back on viewModelScope's dispatcher,
     * which is the main thread by default. Each call is its own coroutine, and cancellation comes
     * only from viewModelScope when the ViewModel is cleared. If action throws, nothing is
     * reduced.
     */
    private fun updatePartialViewState(action: suspend () -> PartialConversationViewState): Job =
        viewModelScope.launch {
            val updatedPartial = withContext(Dispatchers.IO) {
                action()
            }

            reduceNow(updatedPartial)
        }

    /**
     * Fresh default state for the base class to start from.
     */
    override fun initNewViewState(): ConversationViewState {
        return ConversationViewState()
    }

    /**
     * Opens the conversation stream for the given trigger ids, unless an equal list is already
     * live. Lists are compared by content, so a new list holding the same ids in the same order
     * counts as already subscribed. eventTypes is passed to the use case as is, including null.
     */
    private fun subscribeConversationTriggerIds(triggerIds: List<String>, eventTypes: List<String>?) {
        if (subscribedTriggerIds != triggerIds) {
            XLog.Log.d(TAG, "subscribeConversationTriggerId (size): ${triggerIds.size}")
            dataListDisposable?.let {
                it.dispose()
                disposables.remove(it)
            }

            // Replaces the shown list with a single loading row until the first emission arrives.
            val loadingList = ArrayList<RowType>()
            loadingList.add(LoadingItem(true))
            updatePartialViewState { PartialConversationViewState.DataList(loadingList) }

            // Every emitted list replaces the data list. An error is only logged; the stream then
            // terminates and the list stays as last shown.
            val disposable = conversationUseCase.getEventsForTriggerId(triggerIds, eventTypes)
                .subscribe(
                    { list ->
                        updatePartialViewState { PartialConversationViewState.DataList(list) }
                    },
                    { t ->
                        XLog.Log.e(TAG, "onError: ${XLog.Log.getStackTraceString(t)}")
                    }
                )

            dataListDisposable = disposable
            disposables.add(disposable)

            // Leaving timeline mode lets a later SubscribeTimeline start the timeline again.
            subscribedTimeline = false
            subscribedTriggerIds = triggerIds
        }
    }

    /**
     * Starts the timeline from the current time with an empty list and no query. This is a no-op
     * while the timeline is live or paused.
     */
    private fun subscribeTimeline() {
        if (!subscribedTimeline) {
            refreshTimelineData(Date().time, emptyList(), query = null)
        }
    }

    /**
     * Restarts the timeline with the query even when it is already live, so the new results
     * replace the current stream. A null query is passed through as null.
     */
    private fun searchTimelineByQuery(currentTime: Long, currentList: List<RowType>, query: String?) {
        XLog.Log.d(TAG, "Search timeline by query (length): ${query?.length}")
        refreshTimelineData(currentTime, currentList, query = query)
    }

    /**
     * Disposes whichever data stream is live, not only the timeline, and sets the flag that
     * resumeTimelineSubscription checks.
     */
    private fun pauseTimelineSubscription() {
        XLog.Log.d(TAG, "Pause timeline subscription")
        dataListDisposable?.let {
            it.dispose()
            disposables.remove(it)
        }
        dataListDisposable = null
        timelineSubscriptionPaused = true
    }

    /**
     * Acts only after a pause, so a repeated or unpaired resume does not restart the stream. The
     * caller passes the list it still shows, and the query continues from that list.
     */
    private fun resumeTimelineSubscription(currentTime: Long, currentList: List<RowType>, query: String?) {
        if (timelineSubscriptionPaused) {
            XLog.Log.d(TAG, "Resuming timeline subscription, list size: ${currentList.size}")
            timelineSubscriptionPaused = false
            refreshTimelineData(currentTime, currentList, query = query)
        }
    }

    /**
     * Opens a timeline query around currentTime. Before any result arrives, it shows currentList
     * with a loading row at the edge being loaded. scrollDirection defaults to NONE, which the
     * branch below handles like TOP.
     */
    private fun refreshTimelineData(currentTime: Long, currentList: List<RowType>, scrollDirection: ScrollDirection = ScrollDirection.NONE, query: String?) {
        XLog.Log.d(TAG, "refreshTimelineData: currentList: ${currentList.size}, scrollDirection: $scrollDirection")
        // Plain sort order without history labels. The referenced-events mode sets both flags to
        // true on the same use case, so they must be reset here before the query is built.
        timelineUseCase.reversedSortOrder = false
        timelineUseCase.addHistoryLabel = false
        dataListDisposable?.let {
            it.dispose()
            disposables.remove(it)
        }

        val disposable = timelineUseCase.getTimelineEvents(currentTime, currentList, scrollDirection, query)
            .subscribe(
                { list ->
                    updatePartialViewState { PartialConversationViewState.DataList(list) }
                },
                { t ->
                    XLog.Log.e(TAG, "onError: ${XLog.Log.getStackTraceString(t)}")
                }
            )

        dataListDisposable = disposable
        disposables.add(disposable)

        // The trigger-id, referenced and timeline modes exclude each other. Resetting the
        // markers lets the same trigger ids or referenced lists subscribe again later.
        subscribedTriggerIds = null
        subscribedReferencedNumbers = null
        subscribedReferencedEmails = null
        subscribedTimeline = true

        // Old loading rows are dropped first, so each refresh shows exactly one. Example: [A,
        // Loading, B] becomes [A, B]. BOTTOM then gives [A, B, LoadingItem(true)] with isFuture
        // copied from B, while TOP or NONE gives [LoadingItem(false), A, B] with isFuture copied
        // from A. On an empty list, isFuture is false.
        val partialList = currentList.filterNot { it is LoadingItem }.toMutableList()
        if (scrollDirection == ScrollDirection.BOTTOM) {
            val loadingItem = LoadingItem(true)
            loadingItem.isFuture = partialList.lastOrNull()?.isFuture ?: false
            partialList.add(loadingItem)
            // The list and the loading flag are reduced into the state at once, before any
            // query results are reduced.
            reduceNow(PartialConversationViewState.DataList(partialList))
            reduceNow(PartialConversationViewState.Loading(bottom = true))
        } else {
            val loadingItem = LoadingItem(false)
            loadingItem.isFuture = partialList.firstOrNull()?.isFuture ?: false
            partialList.add(0, loadingItem)
            reduceNow(PartialConversationViewState.DataList(partialList))
            reduceNow(PartialConversationViewState.Loading(top = true))
        }
    }

    /**
     * Builds a new reducer on each call and merges partial into the current state, or into a new
     * one when none is set. It runs on whatever thread calls it, with no dispatcher switch.
     */
    private fun reduceNow(partial: PartialConversationViewState) {
        setViewState(ConversationStateReducer().reduce(getCurrentViewStateOrNew(), partial))
    }

    /**
     * Clearing the referenced markers lets the next SubscribeReferencedEvents reopen the stream
     * even with the same numbers and emails. The timeline and trigger-id markers are left as they
     * are.
     */
    private fun pauseReferencedEventsSubscription() {
        XLog.Log.d(TAG, "Pause referenced events subscription")
        dataListDisposable?.let {
            it.dispose()
            disposables.remove(it)
        }
        dataListDisposable = null
        subscribedReferencedNumbers = null
        subscribedReferencedEmails = null
    }

    /**
     * Opens the stream of events that reference the given numbers or emails, unless both lists
     * equal the live ones. Example: the same numbers with a different email list still
     * resubscribes, because either difference is enough. Both parameters default to null.
     */
    private fun subscribeReferencedTimelineData(normalizedNumbers: List<String>? = null, emails: List<String>? = null) {
        if ((subscribedReferencedNumbers != normalizedNumbers) || (subscribedReferencedEmails != emails)) {
            XLog.Log.d(TAG, "Subscribe referenced events")
            // Reversed sort order with history labels, the opposite of the flags
            // refreshTimelineData sets on this same use case.
            timelineUseCase.reversedSortOrder = true
            timelineUseCase.addHistoryLabel = true
            dataListDisposable?.let {
                it.dispose()
                disposables.remove(it)
            }

            val disposable = timelineUseCase.getReferencedTimelineEvents(normalizedNumbers, emails)
                .subscribe(
                    { list ->
                        updatePartialViewState { PartialConversationViewState.DataList(list) }
                    },
                    { t ->
                        XLog.Log.e(TAG, "onError: ${XLog.Log.getStackTraceString(t)}")
                    }
                )

            dataListDisposable = disposable
            disposables.add(disposable)

            // Marks referenced mode as the only live one, so a later SubscribeTimeline or
            // SubscribeTriggerIdEvent opens its stream again.
            subscribedTriggerIds = null
            subscribedTimeline = false
            subscribedReferencedNumbers = normalizedNumbers
            subscribedReferencedEmails = emails
        }
    }

    /**
     * Resubscribes only when the key list changes. The new stream replaces only settingsDisposable
     * and leaves the data-list stream running. Each emission is reduced as SettingsState.
     */
    private fun subscribeSettings(settingsList: List<String>) {
        if (subscribedSettingsList != settingsList) {
            settingsDisposable?.let {
                it.dispose()
                disposables.remove(it)
            }
            XLog.Log.d(TAG, "subscribeSettings: ${settingsList.size}")
            val disposable =
                settingsObserverUseCase.getSettingsForKeys(settingsList).subscribe { settings ->
                    updatePartialViewState { PartialConversationViewState.SettingsState(settings) }
                }
            settingsDisposable = disposable
            disposables.add(disposable)
        }
        // Assigned outside the check; when the lists are equal this stores an equal value, so the
        // outcome matches assigning inside the if.
        subscribedSettingsList = settingsList
    }

    /**
     * Disposes every stream still held in the composite, then lets each use case in useCaseList
     * release what it holds. A disposed CompositeDisposable also disposes anything added to it
     * later, so a late subscribe does not keep running.
     */
    override fun onCleared() {
        super.onCleared()
        XLog.Log.d(TAG, "onCleared")
        disposables.dispose()
        for (buc in useCaseList) {
            buc.onCleared()
        }
    }

}
