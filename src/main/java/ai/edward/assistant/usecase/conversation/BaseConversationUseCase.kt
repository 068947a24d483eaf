/*
 * Turns stored timeline rows into a sorted list of display rows for a conversation screen, and
 * builds the HTML strings each event kind shows. getProcessItemsObservable parses each row's
 * protobuf bytes into a TimelineEvent and hands it to the subclass hook processEachTimelineEvent.
 * It then sorts the rows with sortBy, passes them through modifySortedList and emits them on the
 * main thread, sometimes after a delay. That delay depends on nextEmitTime, which is kept across
 * calls on one instance, so a list ending in a dots or clear-after message holds back the list
 * emitted after it. The other public helpers edit ConversationItem buttons and selects in place,
 * and generateTextToDisplay fills displayText and displayTextTrimmed for each event kind;
 * subclasses can call them from their hooks.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.api.CrmEvent
import ai.edward.assistant.api.TimelineEvent as ApiTimelineEvent
import ai.edward.assistant.calllog.CallType
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineCall
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMail
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMeeting
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMms
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineNote
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineReminder
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineSms
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.SelectItem
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.ui.conversation.conversationmodels.RowType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.usecase.ApplicationUtils
import ai.edward.assistant.usecase.BaseUseCase
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils
import ai.edward.assistant.utils.suspendMap

import android.app.Application
import android.os.SystemClock

import com.elvishew.xlog.XLog

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Subclasses supply the per-event processing, the comparator and the final list rewrite; this
 * class owns the pipeline, the emit pacing and the HTML builders.
 */
abstract class BaseConversationUseCase(
    val application: Application,
    private val timelineEventsUtils: TimelineEventsUtils,
    private val scenarioUtils: ScenarioUtils,
    private val applicationUtils: ApplicationUtils,
) : BaseUseCase() {
    /**
     * Elapsed-realtime reference in milliseconds. The next list is held until EMIT_DELAY after
     * this moment; 0 means nothing is pending.
     */
    private var nextEmitTime = 0L

    companion object {
        private const val TAG = "BaseConversationUseCase"
        /**
         * Minimum gap in milliseconds kept after emitting a list whose last row is a dots or
         * clear-after message.
         */
        private const val EMIT_DELAY = 400L
    }

    /**
     * Built once in init from the database's timelineDao; onCleared does not release it.
     */
    val repository: TimelineRepository

    init {
        XLog.Log.d(TAG, "Init BaseConversationUseCase")

        // getDatabase needs the Application context, so this cannot run before the constructor
        // parameters are set.
        val timelineDao = AssistantDatabase.getDatabase(application).timelineDao
        repository = TimelineRepository(timelineDao)
    }


    /**
     * The delay argument below is evaluated once, when this method builds the chain, from
     * nextEmitTime as earlier emissions left it. The doOnEvent update only affects chains built
     * after this one has emitted.
     */
    fun getProcessItemsObservable(
        timelineEvents: List<TimelineEventMinimal>
    ): Single<List<RowType>> {
        // Null columns get defaults. A null eventData is parsed from an empty byte array, which
        // gives a default protobuf message whose eventDataCase is unset, so generateTextToDisplay
        // leaves it alone.
        return Observable.fromIterable<TimelineEventMinimal>(timelineEvents)
            .map {
                return@map TimelineEvent(
                    it.id,
                    it.uuid ?: "",
                    it.referencePhoneNumbers ?: "",
                    it.referenceEmails ?: "",
                    it.deleted ?: false,
                    ApiTimelineEvent.parseFrom(it.eventData ?: byteArrayOf())
                )
            }
            .suspendMap {
                // The hook mutates the event in place, and the same object then goes on as a row.
                // If TimelineEvent were not a RowType, the cast on the next line would throw.
                processEachTimelineEvent(it)
                it as RowType
            }
            .toSortedList { p1, p2 ->
                sortBy(p1, p2)
            }
            .map(::modifySortedList)
            .doOnEvent { rowList, _ ->
                setNextEmitTime(rowList)
            }
            .delay(getNextEmitDelay(), TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns how long to wait so that the emission lands at least EMIT_DELAY after nextEmitTime.
     * If nextEmitTime = now+100, then diff = 100 and the delay is 500. If nextEmitTime = now-300,
     * then diff = -300, which is above -400, so the delay is 100. If nextEmitTime = now-500, or 0
     * on a long-running clock, the delay is 0.
     */
    private fun getNextEmitDelay() : Long {
        val now = SystemClock.elapsedRealtime()
        val diff = nextEmitTime - now
        // The -EMIT_DELAY bound ensures the returned delay is never negative.
        return if(diff > -EMIT_DELAY) { diff + EMIT_DELAY } else 0L
    }

    /**
     * Runs after sorting and modifySortedList, on the computation scheduler. When the list calls
     * for pacing, the wait is stacked on any wait still pending: from 0 it becomes now, so a chain
     * built 150 ms later waits 250 ms. From now+200 it becomes now+600.
     */
    private fun setNextEmitTime(rowList : List<RowType>) {
        nextEmitTime =  if(shouldDelayNextEmit(rowList)) {
                SystemClock.elapsedRealtime() + getNextEmitDelay()
            } else {
                // Resetting to 0 lets the next chain emit without delay once the clock is past
                // EMIT_DELAY.
                0L
            }
    }


    /**
     * Called once per event on the computation thread, before sorting. It may change the event,
     * for example its text, buttons or selects, through the helpers below.
     */
    abstract suspend fun processEachTimelineEvent(
        timelineEvent: TimelineEvent
    )

    /**
     * Receives the already sorted mutable list and returns the list that is emitted. The returned
     * list also decides the pacing through shouldDelayNextEmit.
     */
    abstract fun modifySortedList(
        list : MutableList<RowType>
    ) : List<RowType>

    /**
     * Comparator for toSortedList. It must return a negative, zero or positive value consistently,
     * or the sort order is undefined.
     */
    abstract fun sortBy(
        event1: RowType,
        event2: RowType
    ): Int


    /**
     * Keeps only the final dots message. If it is the last row, it is flagged to render dots;
     * every earlier dots message is removed. [A, d1, B, d2] becomes [A, B, d2] with d2.renderDots
     * set. [d1, B] becomes [B] and no dots are rendered.
     */
    fun reduceDotsMessages(
        list : MutableList<RowType>
    ) {
        if (((list.lastOrNull() as? TimelineEvent)?.cuiMessage?.options?.dotsMessage == true)) {
            // The unchecked cast is backed by the safe-cast check just above, which already proved
            // the last row is a TimelineEvent.
            list.lastOrNull()?.let { (it as TimelineEvent).cuiMessage?.renderDots = true }
        }

        // An empty list skips both steps.
        if (list.isNotEmpty()) {
            // dropLast(1) leaves the last row out of the candidates, so a trailing dots message is
            // not picked for removal.
            list.dropLast(1).filter {
                (it as? TimelineEvent)?.cuiMessage?.options?.dotsMessage == true
            }.let { list.removeAll(it) }
        }
    }

    /**
     * Open so subclasses can widen the rule. By default it paces only when the last row's message
     * is a dots or clear-after message. An empty list, or a last row that is not a TimelineEvent,
     * gives false.
     */
    open fun shouldDelayNextEmit(
        list: List<RowType>
    ): Boolean {
        val cuiMessage = (list.lastOrNull() as? TimelineEvent)?.cuiMessage
        return if (
            cuiMessage?.options?.dotsMessage == true ||
            cuiMessage?.options?.clearAfter == true
        ) {
            true
        } else {
            false
        }
    }


    fun getTriggerIdFromList(
        list: List<RowType>
    ): String? {
        // Null when the list is empty or its last row is not a TimelineEvent.
        return (list.lastOrNull() as? TimelineEvent)?.triggerId
    }

    /**
     * Judges buttons on textToRender and iconToRender, which formatButtonsText and
     * addDisplayIconsToButtons fill. Called before them, it sees whatever those fields held
     * earlier.
     */
    fun removeButtonsWithoutText(
        cuiMessage: ConversationItem
    ) {
        // Replaces the array, so anyone still holding the old buttons array does not see the
        // filter.
        cuiMessage.interaction.buttons =
            cuiMessage.interaction.buttons.filter {
                it.textToRender.isNotEmpty() || it.iconToRender.isNotEmpty()
            }.toTypedArray()
    }

    /**
     * Drops selects whose text is empty and replaces the array. Selects prepended by
     * addSelectsAccordingToMeta take their text from device data, so they are kept only if that
     * data is non-empty.
     */
    fun removeSelectsWithoutText(
        cuiMessage: ConversationItem
    ) {
        cuiMessage.interaction.selects =
            cuiMessage.interaction.selects.filter {
                it.text.isNotEmpty()
            }.toTypedArray()
    }

    /**
     * Two passes over disjoint sets. Buttons without an explicit icon get an icon name from their
     * action prefix; buttons with one render it as given. An action "dialSomething" gets the phone
     * icon. An action matching no prefix keeps its previous iconToRender.
     */
    fun addDisplayIconsToButtons(
        cuiMessage: ConversationItem
    ) {
        cuiMessage.interaction.buttons.filter { it.icon.isEmpty() }
            .forEach {
                // The first matching prefix wins. Any action starting with "call" matches, not
                // only an exact "call".
                when {
                    it.action.startsWith("pickDate") -> {
                        it.iconToRender = "button_calendar_picker_icon"
                    }
                    it.action.startsWith("dial") -> {
                        it.iconToRender = "button_phone_in_talk_icon"
                    }
                    it.action.startsWith("call") -> {
                        it.iconToRender = "button_phone_in_talk_icon"
                    }
                    it.action.startsWith("composeEmail") -> {
                        it.iconToRender = "button_email_icon"
                    }
                    it.action.startsWith("createEmail") -> {
                        it.iconToRender = "button_email_icon"
                    }
                }
            }

        cuiMessage.interaction.buttons.filter { it.icon.isNotEmpty() }
            .forEach {
                it.iconToRender = it.icon
            }
    }

    /**
     * After the interaction is answered, a button shows its answeredText if it has one; otherwise
     * it shows text. With hasAnswer false, answeredText is ignored.
     */
    fun formatButtonsText(
        cuiMessage: ConversationItem
    ) {
        val hasAnswer = cuiMessage.interaction.hasAnswer
        cuiMessage.interaction.buttons.forEach {
            it.textToRender = if (
                hasAnswer &&
                it.answeredText.isNotEmpty()
            ) {
                it.answeredText
            } else {
                it.text
            }
        }
    }

    /**
     * Prepends device-provided choices, chosen by the meta string, ahead of the message's own
     * selects, skipping ones already present. Existing [X] with device items [a, b], where a
     * already matches an entry, gives [b, X]. Any other meta leaves selects unchanged.
     */
    fun addSelectsAccordingToMeta(
        cuiMessage: ConversationItem
    ) {
        when(cuiMessage.options.meta) {
            "render_contact_accounts" -> {
                // Each case reads the device list on every call.
                val deviceContactAccounts = applicationUtils.getDeviceContactAccounts()
                val interactionSelectItems = cuiMessage.interaction.selects
                val toInsert = ArrayList<SelectItem>()
                deviceContactAccounts.forEach {
                    // The text is HTML with the account type in small italics. The plain name goes
                    // in actionPayload and the type in action.
                    val selectItem = SelectItem(
                        text = "${it.name}<br><small>(<i>${it.type}</i>)</small>",
                        actionPayload = it.name,
                        action = it.type
                    )

                    // A match on both text and actionPayload counts as already present, so running
                    // this twice on one message adds no duplicates.
                    if (interactionSelectItems.none { si ->
                            si.text == selectItem.text &&
                            si.actionPayload == selectItem.actionPayload
                        }
                    ) {
                        toInsert.add(selectItem)
                    }
                }
                // Existing selects go after the new ones, so device entries appear first.
                toInsert.addAll(interactionSelectItems)
                cuiMessage.interaction.selects = toInsert.toTypedArray()
            }
            "render_accounts" -> {
                val deviceLocalAccounts = applicationUtils.getDeviceEmailAccounts()
                val interactionSelectItems = cuiMessage.interaction.selects
                val toInsert = ArrayList<SelectItem>()
                deviceLocalAccounts.forEach {
                    val selectItem = SelectItem(
                        text = it.name
                    )

                    // This case matches on text only, since its items carry nothing else.
                    if (interactionSelectItems.none { si ->
                            si.text == selectItem.text
                        }
                    ) {
                        toInsert.add(selectItem)
                    }
                }
                // Keeps the same order as the contact-accounts case: device entries first, then
                // existing selects.
                toInsert.addAll(interactionSelectItems)
                cuiMessage.interaction.selects = toInsert.toTypedArray()
            }
            "render_calendars" -> {
                val deviceCalendars = applicationUtils.getDeviceCalendarList()
                val interactionSelectItems = cuiMessage.interaction.selects
                val toInsert = ArrayList<SelectItem>()
                deviceCalendars.forEach {
                    val selectItem = SelectItem(
                        text = it.displayName,
                        action = it.id
                    )

                    // Calendars are matched on display name plus id, so two calendars with the
                    // same name both stay.
                    if (interactionSelectItems.none { si ->
                            si.text == selectItem.text &&
                            si.action == selectItem.action
                        }
                    ) {
                        toInsert.add(selectItem)
                    }
                }
                toInsert.addAll(interactionSelectItems)
                cuiMessage.interaction.selects = toInsert.toTypedArray()
            }
        }
    }

    /**
     * Dispatches on the protobuf oneof case. Each non-null assertion relies on the accessor for
     * the matching case being set. Unset or other cases do nothing. Only the reminder branch
     * suspends.
     */
    suspend fun generateTextToDisplay(
        timelineEvent: TimelineEvent
    ) {
        when(timelineEvent.eventDataCase) {
            ApiTimelineEvent.EventDataCase.NOTE -> {
                prepareNoteTextToDisplay(timelineEvent.note!!)
            }
            ApiTimelineEvent.EventDataCase.CALL -> {
                prepareCallTextToDisplay(timelineEvent.call!!)
            }
            ApiTimelineEvent.EventDataCase.MAIL -> {
                prepareMailTextToDisplay(timelineEvent.mail!!)
            }
            ApiTimelineEvent.EventDataCase.MEETING -> {
                prepareMeetingTextToDisplay(timelineEvent.meeting!!)
            }
            ApiTimelineEvent.EventDataCase.REMINDER -> {
                prepareReminderTextToDisplay(timelineEvent.reminder!!)
            }
            // The CRM builder takes the whole event because it also needs the event's startTime.
            ApiTimelineEvent.EventDataCase.CRM_EVENT -> {
                prepareCrmEventTextToDisplay(timelineEvent)
            }
            ApiTimelineEvent.EventDataCase.SMS -> {
                prepareSmsTextToDisplay(timelineEvent.sms!!)
            }
            ApiTimelineEvent.EventDataCase.MMS -> {
                prepareMmsTextToDisplay(timelineEvent.mms!!)
            }
            else -> {}
        }
    }

    /**
     * Both outputs share a bold header. The trimmed text cuts the body to 100 characters, while
     * the full text keeps the whole body with newlines turned into <br/>.
     */
    private fun prepareNoteTextToDisplay(
        note: TimelineNote
    ) {
        val fullTextToDisplay = StringBuilder()
        val shortTextToDisplay = StringBuilder()

        shortTextToDisplay.append("<b>")
        // The header label depends on two things: whether a contact name exists, which uses the
        // format-with-name variant, and whether audioPath is set, which uses the voice-note
        // wording.
        if (note.refContactName.isNotEmpty()) {
            if (note.audioPath.isNotEmpty()) {
                shortTextToDisplay.append(String.format(
                    applicationUtils.getStringById("voice_note_label_with_contact"),
                    note.refContactName))
            } else {
                shortTextToDisplay.append(String.format(
                    applicationUtils.getStringById("note_label_with_contact"),
                    note.refContactName))
            }
        } else {
            if (note.audioPath.isNotEmpty()) {
                shortTextToDisplay.append(applicationUtils.getStringById("voice_note_label"))
            } else {
                shortTextToDisplay.append(applicationUtils.getStringById("note_label"))
            }
        }
        shortTextToDisplay.append("</b><br/>")

        // Copied here so the full text starts with the same header before the bodies diverge.
        fullTextToDisplay.append(shortTextToDisplay.toString())

        val shortNoteTextToDisplay : String
        val fullNoteTextToDisplay : String

        if (note.text.isNotEmpty()) {
            // A 250-character note becomes its first 100 characters plus "...". A note of exactly
            // 100 is kept whole. The trimmed body keeps raw newlines.
            shortNoteTextToDisplay = if (note.text.length > 100) {
                note.text.substring(0, 100) + "..."
            } else {
                note.text
            }
            fullNoteTextToDisplay = note.text.replace("\n", "<br/>")
        } else {
            // An empty note text shows the no-transcription label in both outputs.
            shortNoteTextToDisplay = applicationUtils.getStringById("no_voice_transcription_label")
            fullNoteTextToDisplay = shortNoteTextToDisplay
        }

        shortTextToDisplay.append("<small>$shortNoteTextToDisplay</small>")
        fullTextToDisplay.append("<small>$fullNoteTextToDisplay</small>")

        note.displayText = fullTextToDisplay.toString()
        note.displayTextTrimmed = shortTextToDisplay.toString()
    }

    /**
     * Builds one text used for both outputs. The call type string is compared with each CallType
     * description to pick the icon and label; an unmatched type falls to the generic icon and the
     * unknown label.
     */
    private fun prepareCallTextToDisplay(
        call: TimelineCall
    ) {
        val textBuilder = StringBuilder()

        when {
            call.type == CallType.INCOMING.description -> {
                call.displayIconName = "timeline_phone_incoming_icon"
                textBuilder.append(applicationUtils.getStringById("incoming_call_label"))
            }
            call.type == CallType.OUTGOING.description -> {
                call.displayIconName = "timeline_phone_outgoing_icon"
                textBuilder.append(applicationUtils.getStringById("outgoing_call_label"))
            }
            call.type == CallType.MISSED.description -> {
                call.displayIconName = "timeline_phone_missed_icon"
                textBuilder.append(applicationUtils.getStringById("missed_call_label"))
            }
            call.type == CallType.REJECTED.description -> {
                // Rejected calls reuse the missed-call icon but have their own label.
                call.displayIconName = "timeline_phone_missed_icon"
                textBuilder.append(applicationUtils.getStringById("rejected_call_label"))
            }
            else -> {
                call.displayIconName = "timeline_phone_icon"
                textBuilder.append(applicationUtils.getStringById("unknown_call_label"))
            }
        }

        // A contact character of "?" adds an extra line with the unknown-contact label.
        if ("?" == call.contactCharacter) {
            textBuilder.append("<br/>")
            textBuilder.append("<small>")
            textBuilder.append(applicationUtils.getStringById("unknown_contact_type_label"))
            textBuilder.append("</small>")
        }

        textBuilder.append("<br/>")
        textBuilder.append("<b>")
        if (call.name.isNotEmpty()) {
            textBuilder.append(call.name)
        } else {
            textBuilder.append(call.number)
        }
        textBuilder.append("</b>")

        // Only missed calls omit the duration line; rejected and unknown calls still show it.
        if (CallType.MISSED.description != call.type) {
            textBuilder.append("<br/>")
            textBuilder.append(applicationUtils.getStringById("duration_label"))
            textBuilder.append(": <b> " + applicationUtils.formatDuration(call.duration) + " </b>")
        }

        // Full and trimmed texts are identical for calls.
        call.displayText = textBuilder.toString()
        call.displayTextTrimmed = textBuilder.toString()
    }

    /**
     * Builds a header with sender or recipient and subject, then a snippet body. As with notes,
     * the body is cut to 100 characters in the trimmed text and newline-converted in the full
     * text.
     */
    private fun prepareMailTextToDisplay(
        mail: TimelineMail
    ) {
        val fullTextToDisplay = StringBuilder()
        val shortTextToDisplay = StringBuilder()

        // The sender line appears only for incoming mail with a sender address. If both isIncoming
        // and isOutgoing were true, both lines would appear.
        if (mail.isIncoming && mail.fromEmail.isNotEmpty()) {
            if (mail.fromName.isNotEmpty()) {
                // &#60; and &#62; are entity-encoded angle brackets. This keeps the address from
                // being read as an HTML tag.
                shortTextToDisplay.append(
                    "${mail.fromName} &#60;${mail.fromEmail}&#62;")
            } else {
                shortTextToDisplay.append(mail.fromEmail)
            }
            shortTextToDisplay.append("<br/>")
        }

        if (mail.isOutgoing && mail.toEmail.isNotEmpty()) {
            if (mail.toName.isNotEmpty()) {
                shortTextToDisplay.append(
                    "${mail.toName} &#60;${mail.toEmail}&#62;")
            } else {
                shortTextToDisplay.append(mail.toEmail)
            }
            shortTextToDisplay.append("<br/>")
        }

        // An empty subject is replaced by the no-subject label so the bold line is never blank.
        shortTextToDisplay.append("<b>")
        if (mail.subject.isNotEmpty()) {
            shortTextToDisplay.append(mail.subject)
        } else {
            shortTextToDisplay.append(applicationUtils.getStringById("no_subject_label"))
        }
        shortTextToDisplay.append("</b><br/>")

        // Both outputs share everything up to here; only the body differs.
        fullTextToDisplay.append(shortTextToDisplay.toString())

        val shortMailTextToDisplay : String
        val fullMailTextToDisplay : String

        if (mail.snippet.isNotEmpty()) {
            shortMailTextToDisplay =
                if (mail.snippet.length > 100) mail.snippet.substring(0, 100) + "..."
                else mail.snippet
            fullMailTextToDisplay = mail.snippet.replace("\n", "<br/>")
        } else {
            shortMailTextToDisplay = applicationUtils.getStringById("no_mail_content")
            fullMailTextToDisplay = shortMailTextToDisplay
        }

        shortTextToDisplay.append("<small>$shortMailTextToDisplay</small>")
        fullTextToDisplay.append("<small>$fullMailTextToDisplay</small>")

        mail.displayText = fullTextToDisplay.toString()
        mail.displayTextTrimmed = shortTextToDisplay.toString()
    }

    /**
     * Assembles the whole meeting text first, then inserts the description at a recorded offset.
     * This lets the trimmed text get a 30-character description and the full text the whole one.
     */
    private fun prepareMeetingTextToDisplay(
        meeting: TimelineMeeting
    ) {
        val fullTextToDisplay = StringBuilder()
        val shortTextToDisplay = StringBuilder()

        shortTextToDisplay.append("<b>")
        if (meeting.title.isNotEmpty()) {
            shortTextToDisplay.append(meeting.title)
        } else {
            shortTextToDisplay.append(applicationUtils.getStringById("no_title_label"))
        }
        shortTextToDisplay.append("</b>")

        shortTextToDisplay.append("<br/>")

        // -1 means there is no description, so nothing is inserted later.
        var descPos = -1

        if (meeting.description.isNotEmpty()) {
            shortTextToDisplay.append("<small>")
            shortTextToDisplay.append(applicationUtils.getStringById("description_label"))
            shortTextToDisplay.append(": ")
            // The offset sits right after "Description: " and before </small>. It is valid in both
            // builders because the full builder is a copy of this prefix.
            descPos = shortTextToDisplay.length
            shortTextToDisplay.append("</small>")
            shortTextToDisplay.append("<br/>")
        }

        // The organizer line is skipped when empty or when it equals ownerAccount.
        if (meeting.organizer.isNotEmpty() && meeting.organizer != meeting.ownerAccount) {
            shortTextToDisplay.append(applicationUtils.getStringById("organizer_label"))
            shortTextToDisplay.append(": " + meeting.organizer)
            shortTextToDisplay.append("<br/>")
        }

        val startDate = applicationUtils.formatDateRelative(meeting.dtStart) + ", " +
                applicationUtils.formatTimeRelative(meeting.dtStart)

        shortTextToDisplay.append(applicationUtils.getStringById("start_time_label"))
        shortTextToDisplay.append(": $startDate")

        shortTextToDisplay.append("<br/>")
        shortTextToDisplay.append(applicationUtils.getStringById("duration_label"))
        // meeting.duration is divided by 1000 before formatting, so 5400000 becomes 5400, while
        // call.duration is passed unchanged.
        shortTextToDisplay.append(
            ": " + applicationUtils.formatDuration(meeting.duration / 1000))

        // The copy is taken before insertion, so descPos points to the same spot in both builders.
        fullTextToDisplay.append(shortTextToDisplay.toString())

        // Inserting last keeps descPos correct; any earlier insert before it would shift the
        // offset. A 45-character description appears as its first 30 characters plus "..." in the
        // trimmed text.
        if(descPos > -1) {
            shortTextToDisplay.insert(
                descPos,
                if (meeting.description.length > 30) {
                    meeting.description.substring(0, 30) + "..."
                } else meeting.description)
            fullTextToDisplay.insert(descPos, meeting.description)
        }

        meeting.displayText = fullTextToDisplay.toString()
        meeting.displayTextTrimmed = shortTextToDisplay.toString()
    }

    /**
     * Only scenario names starting with the call, task or mail reminder prefixes get text. Any
     * other reminder keeps whatever displayText and displayTextTrimmed it already had.
     */
    private suspend fun prepareReminderTextToDisplay(
        reminder: TimelineReminder
    ) {
        // Call and task reminders share one layout; the mail reminder branch below has its own.
        if (reminder.scenarioName.startsWith("m-callreminder") ||
            reminder.scenarioName.startsWith("m-taskreminder")
        ) {
            val textBuilder = StringBuilder()

            // Parameters are matched by name suffix, so a key with any prefix before contactName
            // counts. If several keys share a suffix, the last one in HashMap iteration order
            // wins, and that order is not defined.
            val paramsMap : HashMap<String, String> = scenarioUtils.extractParametersFromJson(
                reminder.scenarioParameters)

            var fullContactName = applicationUtils.getStringById("no_contact_name_label")
            var contactNumber = applicationUtils.getStringById("no_phone_number_label")
            var taskType = ""
            var timelineDisplayText = ""

            for ((paramName, value) in paramsMap) {
                when {
                    paramName.endsWith("contactName") -> {
                        fullContactName = value
                    }
                    paramName.endsWith("normalizedNumber") -> {
                        contactNumber = value
                    }
                    paramName.endsWith("taskType") -> {
                        taskType = value
                    }
                    paramName.endsWith("timelineDisplayText") -> {
                        timelineDisplayText = value
                    }
                }
            }

            // A non-empty timelineDisplayText replaces the heading and contact lines, but the
            // start-time line is still appended after it.
            if (timelineDisplayText.isNotEmpty()) {
                textBuilder.append(timelineDisplayText)
            } else {
                if (reminder.scenarioName.startsWith("m-callreminder")) {
                    textBuilder.append(applicationUtils.getStringById("scheduled_call_with_label"))
                } else {
                    textBuilder.append(applicationUtils.getStringById("scheduled_task"))

                    if (taskType.isNotEmpty()) {
                        textBuilder.append(" (<b>$taskType</b>)")
                    }
                }

                textBuilder.append("<br/>")
                textBuilder.append("<b>$fullContactName</b>")

                // The number line is shown only when the normalized contact name differs from the
                // number. So when the name is itself the number, it is not printed twice. With the
                // default placeholders, both lines appear.
                if (timelineEventsUtils.normalizePhoneNumber(fullContactName) != contactNumber) {
                    textBuilder.append("<br/>$contactNumber")
                }
            }

            val startDate = applicationUtils.formatDateRelative(
                reminder.alarmWakeUpTime
            ) + ", " + applicationUtils.formatTimeRelative(reminder.alarmWakeUpTime)

            textBuilder.append("<br/>")
            textBuilder.append("<small>")
            textBuilder.append(applicationUtils.getStringById("start_time_label"))
            textBuilder.append(": $startDate</small>")

            reminder.displayText = textBuilder.toString()
            reminder.displayTextTrimmed = textBuilder.toString()
        } else if (reminder.scenarioName.startsWith("m-mailreminder")) {
            val textBuilder = StringBuilder()

            val paramsMap : HashMap<String, String> = scenarioUtils.extractParametersFromJson(
                reminder.scenarioParameters)

            var fullContactName = applicationUtils.getStringById("no_contact_name_label")
            var contactEmail = ""
            for ((paramName, value) in paramsMap) {
                when {
                    paramName.endsWith("contactName") -> {
                        fullContactName = value
                    }
                    paramName.endsWith("contactEmail") -> {
                        contactEmail = value
                    }
                }
            }

            textBuilder.append(applicationUtils.getStringById("scheduled_mail_to_label"))
            textBuilder.append("<br/>")
            textBuilder.append("<b>$fullContactName</b>")
            textBuilder.append(("<br/>"))
            // A missing email shows the no-email label in italics without brackets.
            if (contactEmail.isEmpty()) {
                contactEmail = applicationUtils.getStringById("no_email_label")
                textBuilder.append("<i>$contactEmail</i>")
            } else {
                // &lt; and &gt; wrap the address so the markup does not read it as a tag.
                textBuilder.append("&lt;<i>$contactEmail</i>&gt;")
            }

            val startDate = applicationUtils.formatDateRelative(
                reminder.alarmWakeUpTime
            ) + ", " + applicationUtils.formatTimeRelative(reminder.alarmWakeUpTime)

            textBuilder.append("<br/>")
            textBuilder.append("<small>")
            textBuilder.append(applicationUtils.getStringById("start_time_label"))
            textBuilder.append(": $startDate</small>")

            // Both outputs are identical for reminders.
            reminder.displayTextTrimmed = textBuilder.toString()
            reminder.displayText = textBuilder.toString()
        }
    }

    /**
     * Builds a line for the action and object type, then the object name, then the result; that
     * much is the trimmed text. The full text adds execution time and description.
     */
    private fun prepareCrmEventTextToDisplay(
        timelineEvent: TimelineEvent
    ) {
        val crmEvent = timelineEvent.crmEvent
        val textBuilder = StringBuilder()

        // Throws if the event has no CRM payload; generateTextToDisplay calls this only for the
        // CRM_EVENT case.
        val objType : String = when(crmEvent!!.crmObject.objectType) {
            CrmEvent.CrmObject.ObjectType.CONTACT -> applicationUtils.getStringById("object_contact_label")
            CrmEvent.CrmObject.ObjectType.COMPANY -> applicationUtils.getStringById("object_company_label")
            CrmEvent.CrmObject.ObjectType.DEAL -> applicationUtils.getStringById("object_deal_label")
            CrmEvent.CrmObject.ObjectType.NOTE -> applicationUtils.getStringById("object_note_label")
            CrmEvent.CrmObject.ObjectType.TASK -> applicationUtils.getStringById("object_task_label")
            CrmEvent.CrmObject.ObjectType.CALL -> applicationUtils.getStringById("object_call_label")
            CrmEvent.CrmObject.ObjectType.EMAIL -> applicationUtils.getStringById("object_email_label")
            CrmEvent.CrmObject.ObjectType.MEETING -> applicationUtils.getStringById("object_meeting_label")
            CrmEvent.CrmObject.ObjectType.LEAD -> applicationUtils.getStringById("object_lead_label")
            CrmEvent.CrmObject.ObjectType.USER -> applicationUtils.getStringById("object_user_label")
            else -> applicationUtils.getStringById("object_unspecified_label")
        }

        val crmObjectName = "<b>$objType</b>"


        textBuilder.append("<small>")
        // Any action other than UPDATE or DELETE, including unknown values, uses the create
        // wording here. The result line below shows the unknown label for those instead.
        when(crmEvent.action) {
            CrmEvent.Action.UPDATE -> {
                textBuilder.append(
                    String.format(
                        applicationUtils.getStringById("action_update_in_crm_label"),
                        crmObjectName
                    )
                )
            }
            CrmEvent.Action.DELETE -> {
                textBuilder.append(
                    String.format(
                        applicationUtils.getStringById("action_delete_from_crm_label"),
                        crmObjectName
                    )
                )
            }
            else -> {
                textBuilder.append(
                    String.format(
                        applicationUtils.getStringById("action_create_in_crm_label"),
                        crmObjectName
                    )
                )
            }
        }
        textBuilder.append("</small>")

        textBuilder.append("<br/>")

        // An empty object name shows the unknown-name label in italics.
        if (crmEvent.crmObject.objectName.isNotEmpty()) {
            textBuilder.append("<b>" + crmEvent.crmObject.objectName + "</b>")
        } else {
            textBuilder.append(
                "<i>" + applicationUtils.getStringById("object_unknown_name_label") + "</i>")
        }

        textBuilder.append("<br/>")
        textBuilder.append("<small>")
        // The result label is picked by result and then by action. Any unknown result, or unknown
        // action within a known result, falls back to action_unknown_label.
        when (crmEvent.actionResult) {
            CrmEvent.ActionResult.SUCCESS -> {
                when(crmEvent.action) {
                    CrmEvent.Action.CREATE -> {
                        textBuilder.append(applicationUtils.getStringById("action_create_success_label"))
                    }
                    CrmEvent.Action.UPDATE -> {
                        textBuilder.append(applicationUtils.getStringById("action_update_success_label"))
                    }
                    CrmEvent.Action.DELETE -> {
                        textBuilder.append(applicationUtils.getStringById("action_delete_success_label"))
                    }
                    else -> {
                        textBuilder.append(applicationUtils.getStringById("action_unknown_label"))
                    }
                }
            }
            CrmEvent.ActionResult.SOFT_FAILURE -> {
                when(crmEvent.action) {
                    CrmEvent.Action.CREATE -> {
                        textBuilder.append(applicationUtils.getStringById("action_create_soft_failure_label"))
                    }
                    CrmEvent.Action.UPDATE -> {
                        textBuilder.append(applicationUtils.getStringById("action_update_soft_failure_label"))
                    }
                    CrmEvent.Action.DELETE -> {
                        textBuilder.append(applicationUtils.getStringById("action_delete_soft_failure_label"))
                    }
                    else -> {
                        textBuilder.append(applicationUtils.getStringById("action_unknown_label"))
                    }
                }
            }
            CrmEvent.ActionResult.HARD_FAILURE -> {
                when(crmEvent.action) {
                    CrmEvent.Action.CREATE -> {
                        textBuilder.append(applicationUtils.getStringById("action_create_hard_failure_label"))
                    }
                    CrmEvent.Action.UPDATE -> {
                        textBuilder.append(applicationUtils.getStringById("action_update_hard_failure_label"))
                    }
                    CrmEvent.Action.DELETE -> {
                        textBuilder.append(applicationUtils.getStringById("action_delete_hard_failure_label"))
                    }
                    else -> {
                        textBuilder.append(applicationUtils.getStringById("action_unknown_label"))
                    }
                }
            }
            else -> {
                textBuilder.append(applicationUtils.getStringById("action_unknown_label"))
            }
        }
        textBuilder.append("</small>")

        // The trimmed text leaves out execution time and description
        val trimmedText = textBuilder.toString()

        // The execution time comes from the event's startTime, formatted relative to now.
        val startDate = applicationUtils.formatDateRelative(
            timelineEvent.startTime
        ) + ", " + applicationUtils.formatTimeRelative(timelineEvent.startTime)

        textBuilder.append("<br/>")
        textBuilder.append("<br/>")
        textBuilder.append("<small>")
        textBuilder.append(applicationUtils.getStringById("execution_time_label"))
        textBuilder.append(": $startDate")
        textBuilder.append("<br/>")
        textBuilder.append(applicationUtils.getStringById("description_label"))
        textBuilder.append(": " + crmEvent.description)
        textBuilder.append("</small>")

        // The full text carries execution time and description; the trimmed text is the snapshot
        // taken before they were appended.
        crmEvent.displayText = textBuilder.toString()
        crmEvent.displayTextTrimmed = trimmedText
    }

    /**
     * The header shows the contact name, or else the number, or else the no-contact label. The
     * body is handled as for notes: 100 characters plus "..." in the trimmed text,
     * newline-converted in the full text.
     */
    private fun prepareSmsTextToDisplay(
        sms: TimelineSms
    ) {
        val fullTextToDisplay = StringBuilder()
        val shortTextToDisplay = StringBuilder()

        // Falls back to the number when the name is empty; the next step falls back again when
        // both are empty.
        val shortContactName : String = sms.contactName.ifEmpty { sms.number }
        shortTextToDisplay.append("<b>")
        shortTextToDisplay.append(shortContactName.ifEmpty {
            applicationUtils.getStringById("no_contact_name_label")
        })
        shortTextToDisplay.append("</b>")
        shortTextToDisplay.append("<br/>")

        fullTextToDisplay.append(shortTextToDisplay.toString())

        val shortSmsTextToDisplay : String
        val fullSmsTextToDisplay : String

        // An empty body shows the no-text label in both outputs.
        if (sms.body.isNotEmpty()) {
            shortSmsTextToDisplay =
                if (sms.body.length > 100) sms.body.substring(0, 100) + "..."
                else sms.body
            fullSmsTextToDisplay = sms.body.replace("\n", "<br/>")
        } else {
            shortSmsTextToDisplay = applicationUtils.getStringById("no_sms_text_label")
            fullSmsTextToDisplay = shortSmsTextToDisplay
        }

        shortTextToDisplay.append("<small>$shortSmsTextToDisplay</small>")
        fullTextToDisplay.append("<small>$fullSmsTextToDisplay</small>")

        sms.displayText = fullTextToDisplay.toString()
        sms.displayTextTrimmed = shortTextToDisplay.toString()
    }

    /**
     * Same header as SMS, but only parts of type text/plain show their body; any other type shows
     * the not-supported label.
     */
    private fun prepareMmsTextToDisplay(
        mms: TimelineMms
    ) {
        val fullTextToDisplay = StringBuilder()
        val shortTextToDisplay = StringBuilder()

        val shortContactName : String = mms.contactName.ifEmpty { mms.number }
        shortTextToDisplay.append("<b>")
        shortTextToDisplay.append(shortContactName.ifEmpty {
            applicationUtils.getStringById("no_contact_name_label")
        })
        shortTextToDisplay.append("</b>")
        shortTextToDisplay.append("<br/>")

        fullTextToDisplay.append(shortTextToDisplay.toString())

        val shortMmsTextToDisplay : String
        val fullMmsTextToDisplay : String

        // The type must equal "text/plain" exactly; any other spelling counts as unsupported.
        if("text/plain" == mms.type) {
            if (mms.body.isNotEmpty()) {
                shortMmsTextToDisplay =
                    if (mms.body.length > 100) mms.body.substring(0, 100) + "..."
                    else mms.body
                fullMmsTextToDisplay = mms.body.replace("\n", "<br/>")
            } else {
                // An empty plain-text MMS reuses the SMS no-text label.
                shortMmsTextToDisplay = applicationUtils.getStringById("no_sms_text_label")
                fullMmsTextToDisplay = shortMmsTextToDisplay
            }
        } else {
            shortMmsTextToDisplay = applicationUtils.getStringById("mms_type_not_supported")
            fullMmsTextToDisplay = shortMmsTextToDisplay
        }


        shortTextToDisplay.append("<small>$shortMmsTextToDisplay</small>")
        fullTextToDisplay.append("<small>$fullMmsTextToDisplay</small>")

        mms.displayText = fullTextToDisplay.toString()
        mms.displayTextTrimmed = shortTextToDisplay.toString()
    }

    /**
     * Nothing to release here; the repository and any pending emission are left as they are.
     */
    override fun onCleared() {}
}
