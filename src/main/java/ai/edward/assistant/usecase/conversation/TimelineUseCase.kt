/*
 * Builds paged timeline lists centred on a given time and prepares their rows for display.
 * getTimelineEvents first derives past and future row limits from the rows already shown and the
 * scroll direction. It then zips an older-or-equal query with a newer-than query into one list,
 * buffers and dedupes those lists, and passes each to getProcessItemsObservable. Work runs on the
 * io scheduler and results arrive on the main thread. The overridden hooks clean up interaction
 * buttons, sort by start time and insert history and future labels. reversedSortOrder is read by
 * both the limit logic and the sort, so both must see the same value.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.api.TimelineEvent.EventType
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.ui.conversation.conversationmodels.FutureLabel
import ai.edward.assistant.ui.conversation.conversationmodels.HistoryLabel
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.usecase.ApplicationUtils
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils
import ai.edward.assistant.utils.helperobjects.ScrollDirection

import android.app.Application

import com.elvishew.xlog.XLog

import io.reactivex.BackpressureOverflowStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Calendar
import java.util.Date

import kotlin.math.max

class TimelineUseCase(application: Application,
                      timelineEventUtils: TimelineEventsUtils,
                      scenarioUtils: ScenarioUtils,
                      private val applicationUtils: ApplicationUtils) :
    BaseConversationUseCase(application, timelineEventUtils, scenarioUtils, applicationUtils) {

  companion object {
    private const val TAG = "TimelineUseCase"
    const val PAGE_SIZE = 50
    const val REFERENCED_EVENTS_LIMIT = 50
  }

  /**
   * When true, sortBy puts newest rows first, and scrolling to BOTTOM grows the past limit instead
   * of the future one.
   */
  var reversedSortOrder = false

  var addFutureLabel = false

  var addHistoryLabel = false

  init {
    XLog.Log.d(TAG, "Init TimelineUseCase")
    // Future labelling is on by default, while history labelling stays off until a caller enables
    // it.
    addFutureLabel = true
  }

  /**
   * query is passed on to the repository event lookups
   */
  fun getTimelineEvents(currentTime: Long, currentList: List<RowType>,
                        scrollDirection: ScrollDirection,
                        query: String? = null): Flowable<List<RowType>> {
    // The zipped lists are buffered up to 16 deep, and the oldest are dropped on overflow. An
    // identical consecutive list is skipped before the costly per-item processing.
    return getLimitsFlowable(currentTime, currentList, scrollDirection)
        .flatMap { limits ->
          Flowable.zip(repository.getEventsOlderOrEqualThan(limits.currentTime, limits.pastLimit, query),
              repository.getEventsNewerThan(limits.currentTime, limits.futureLimit, query),
              { pastList, futureList ->
                mutableListOf<TimelineEventMinimal>().apply { addAll(pastList);addAll(futureList) }
              })
        }.onBackpressureBuffer(4 * 4,
            { },
            BackpressureOverflowStrategy.DROP_OLDEST)
        .distinctUntilChanged()
        .concatMapSingle { getProcessItemsObservable(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  /**
   * Unlike getTimelineEvents, this is not paged by scroll position; it always asks for at most
   * REFERENCED_EVENTS_LIMIT events.
   */
  fun getReferencedTimelineEvents(normalizedNumbers: List<String>? = null,
                                  emails: List<String>? = null): Flowable<List<RowType>> {
    return repository.getReferencedTimelineEvents(normalizedNumbers, emails,
        REFERENCED_EVENTS_LIMIT)
        .onBackpressureBuffer(4 * 4,
            { },
            BackpressureOverflowStrategy.DROP_OLDEST)
        .distinctUntilChanged()
        .concatMapSingle { getProcessItemsObservable(it) }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
  }

  private fun getLimitsFlowable(currentTime: Long, currentList: List<RowType>,
                                scrollDirection: ScrollDirection): Flowable<Limits> {
    return Flowable.just(currentList)
        .map {
          val events = currentList.filterIsInstance<TimelineEvent>()
          if (events.isNotEmpty()) {
            // Label and other non-event rows are ignored, so only real events count toward the
            // page sizes.
            val pastItemsCount = events.count { it.itemStartTime <= currentTime }
            val futureItemsCount = events.count { it.itemStartTime > currentTime }

            // Each side keeps at least what is shown, with a floor of PAGE_SIZE. Example: 30 past,
            // 70 future, TOP, not reversed gives pastLimit 30+50=80 and futureLimit max(70,50)=70.
            var pastLimit = max(pastItemsCount, PAGE_SIZE)
            var futureLimit = max(futureItemsCount, PAGE_SIZE)

            when (scrollDirection) {
              ScrollDirection.BOTTOM ->
                if (reversedSortOrder)
                  pastLimit = pastItemsCount + PAGE_SIZE
                else
                  futureLimit = futureItemsCount + PAGE_SIZE

              ScrollDirection.TOP ->
                if (reversedSortOrder)
                  futureLimit = futureItemsCount + PAGE_SIZE
                else
                  pastLimit = pastItemsCount + PAGE_SIZE

              else -> {
              }
            }
            Limits(currentTime, pastLimit, futureLimit)
          } else {
            // With nothing shown yet, one PAGE_SIZE is requested on each side of currentTime.
            Limits(currentTime, PAGE_SIZE, PAGE_SIZE)
          }
        }
  }

  override suspend fun processEachTimelineEvent(timelineEvent: TimelineEvent) {

    timelineEvent.also {
      // Only interaction events get button cleanup, but every event still gets its display text
      // generated.
      if (it.eventType == EventType.INTERACTION) {
        it.cuiMessage?.also {
          addDisplayIconsToButtons(it)
          formatButtonsText(it)
          removeButtonsWithoutText(it)
          removeSelectsWithoutText(it)
        }
      }
    }.also {
      generateTextToDisplay(timelineEvent)
    }
  }

  override fun sortBy(event1: RowType, event2: RowType): Int {
    return if (reversedSortOrder)
      event2.itemStartTime.compareTo(event1.itemStartTime)
    else
      event1.itemStartTime.compareTo(event2.itemStartTime)
  }

  /**
   * Always requests a delay before the next emission, whatever the list holds.
   */
  override fun shouldDelayNextEmit(list: List<RowType>): Boolean = true

  override fun modifySortedList(list: MutableList<RowType>): MutableList<RowType> {
    // Labels are inserted after the dots reduction so their indices stay valid. Top dates are set
    // last, so they also cover events that the labels already flagged.
    reduceDotsMessages(list)
    // This is the wall-clock time at processing, not the currentTime used to page the query, so
    // the split can differ slightly.
    val currentTime = Date().time
    if (addHistoryLabel)
      addHistoryLabel(currentTime, list)
    if (addFutureLabel)
      addFutureLabel(currentTime, list)
    showTopDatesSpecifiedElements(list)
    return list
  }

  private fun addHistoryLabel(currentTime: Long, items: MutableList<RowType>) {
    // The label goes before the first row at or before now. The row below it is forced to show its
    // date.
    val topPastEventIndex = items.indexOfFirst { it.itemStartTime <= currentTime }
    if (topPastEventIndex > -1) {
      val historyText = applicationUtils.getStringById("relation_history_label")
      val historyLabel = HistoryLabel(currentTime, historyText)
      (items.getOrNull(topPastEventIndex) as? TimelineEvent)?.apply { alwaysShowTopDate = true }
      items.add(topPastEventIndex, historyLabel)
    }
  }

  private fun addFutureLabel(currentTime: Long, items: MutableList<RowType>) {
    val topFutureEventIndex = items.indexOfFirst { it.itemStartTime > currentTime }
    if (topFutureEventIndex > -1) {
      val futureLabel = FutureLabel(currentTime)
      (items.getOrNull(topFutureEventIndex) as? TimelineEvent)?.apply { alwaysShowTopDate = true }
      items.add(topFutureEventIndex, futureLabel)
      // Rows after the label through the last future row are flagged as future. Example: [p,p,f,f]
      // becomes [p,p,L,f,f], and indices 3..4 are flagged.
      val lastEventIndex = items.indexOfLast { it.itemStartTime > currentTime }
      (topFutureEventIndex + 1..lastEventIndex).forEach { items[it].isFuture = true }
    }
  }

  private fun showTopDatesSpecifiedElements(events: List<RowType>) {
    // DAY_OF_YEAR is never 0, so the first event always shows its date. A later event shows its
    // date only when its calendar day differs from the previous event's.
    var lastDay = 0
    var lastYear = 0
    events.filterIsInstance(TimelineEvent::class.java).forEach { timelineEvent ->
      Calendar.getInstance().also { calendar ->
        calendar.timeInMillis = timelineEvent.startTime
      }.apply {
        val day = get(Calendar.DAY_OF_YEAR)
        val year = get(Calendar.YEAR)
        if (lastDay != day || lastYear != year)
          timelineEvent.alwaysShowTopDate = true
        lastDay = day
        lastYear = year
      }
    }
  }

  /**
   * Holds the centre time and the maximum past and future row counts for one query.
   */
  class Limits(val currentTime: Long, val pastLimit: Int, val futureLimit: Int)
}
