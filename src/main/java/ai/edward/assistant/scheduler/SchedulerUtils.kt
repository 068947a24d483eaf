/*
 * Stores scheduler entries in the app database, sets or cancels their alarms through AlarmUtils,
 * and mirrors call, mail and task reminders into the timeline as REMINDER events. Creating goes
 * from insertAndSetAlarm through insertListToDb, which updates matching rows, inserts the rest
 * with retries on constraint errors, then writes timeline rows, before any alarm is set.
 * Cancelling clears the alarm at once and hands the database work to a package-level function. The
 * read and cleanup helpers block the calling thread with runBlocking and return what the
 * repository gives back.
 */
package ai.edward.assistant.scheduler

import ai.edward.assistant.api.Reminder
import ai.edward.assistant.crypto.SQLCipherUtils
import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.models.room.TimelineEvent
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.SchedulerRepository
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.UtilsKt
import ai.edward.assistant.utils.app.ApplicationUtilsImpl
import android.content.Context
import androidx.annotation.VisibleForTesting
import com.elvishew.xlog.XLog
import com.google.gson.Gson
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex

/**
 * The object itself is the CoroutineScope passed to UtilsKt.runSuspend, so its context is one
 * process-wide Job combined with Dispatchers.IO.
 */
object SchedulerUtils : CoroutineScope {

    const val TAG = "SchedulerUtils"

    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = job + Dispatchers.IO
    internal val mutex = Mutex()

    /**
     * Wraps the single entry in a list so it goes through exactly the same insert, timeline and
     * alarm path as a batch.
     */
    fun insertAndSetAlarm(context: Context, entry: SchedulerEntry, async: Boolean) {
        insertAndSetAlarm(context, arrayListOf(entry), async)
    }

    /**
     * Every entry is written and mirrored to the timeline before any alarm is set, so if
     * insertListToDb throws, no alarm in the batch is scheduled.
     */
    fun insertAndSetAlarm(context: Context, schedulerEntries: List<SchedulerEntry>, async: Boolean) {
        // Uses the application context, so the database lookup does not hold on to the caller's
        // context.
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        UtilsKt.runSuspend(this, !async) {
            insertListToDb(context, repository, schedulerEntries)
            for (entry in schedulerEntries) {
                scheduleAlarm(context, entry)
            }
        }
    }

    /**
     * Works in three passes: look up and update existing rows, insert the remaining ones with
     * retries, then mirror every input entry into the timeline.
     */
    internal suspend fun insertListToDb(context: Context, repository: SchedulerRepository, schedulerEntries: List<SchedulerEntry>) {
        val inserted = ArrayList<SchedulerEntry>()
        for (schedulerEntry in schedulerEntries) {
            val entryUuid = schedulerEntry.uuid
            val entryRequestCode = schedulerEntry.alarmRequestCode
            // A blank or null UUID matches on request code alone; otherwise both request code and
            // UUID must match, so a different UUID with the same code counts as a new entry.
            val oldEntry = if (entryUuid.isNullOrEmpty()) {
                repository.getSchedulerByAlarmRequestCode(entryRequestCode)
            } else {
                repository.getSchedulerByAlarmRequestCodeAndUUID(entryRequestCode, entryUuid)
            }
            // Every entry gets a fresh timestamp, whether it ends up updated or inserted.
            schedulerEntry.timestamp = System.currentTimeMillis()
            // If entry exists in DB, then update record
            if (oldEntry != null) {
                // Copying the stored id makes the update target the existing row rather than a row
                // keyed by the incoming entry's id.
                schedulerEntry.id = oldEntry.id
                val updated = repository.update(schedulerEntry)
                XLog.Log.d(TAG, "Updated scheduler entries: $updated")
            } else {
                // Inserts wait until every lookup is done, so a retry that changes a request code
                // cannot affect the matching of later entries.
                inserted.add(schedulerEntry) // we need to insert this entry
            }
        }

        for (schedulerEntry in inserted) {
            // The first created time and request code are captured before any retry changes them,
            // with null stored as 0.
            val originalCreatedTime = schedulerEntry.alarmCreatedTime ?: 0L
            val originalRequestCode = schedulerEntry.alarmRequestCode ?: 0
            var i = 0 // Retry counter
            // Attempts repeat until one succeeds. A constraint error on attempts 1 to 9 triggers a
            // retry with new keys. The 10th such error is reported and rethrown. Any other
            // exception is rethrown at once.
            while (true) {
                i += 1
                try {
                    repository.insert(schedulerEntry)
                    XLog.Log.d(TAG, "Inserted new schedulerEntry to db: ${schedulerEntry.alarmRequestCode}")
                    break
                } catch (e: Exception) {
                    if (SQLCipherUtils.isSQLiteConstraintException(e)) {
                        if (i == 10) {
                            // We are at max retry count, report error and give up
                            val errorMessage = "Couldn't insert SchedulerEntry to DB! Alarm not scheduled! originalCreatedTime: $originalCreatedTime"
                            XLog.Log.e(TAG, errorMessage)
                            Utils.sendCriticalErrorReport(errorMessage)
                            throw e
                        } else {
                            // Constraint exception = SchedulerEntry already exists
                            // Update ALARM_CREATED_TIME and ALARM_REQUEST_CODE for new tries
                            XLog.Log.e(TAG, "Cannot insert scheduler entry, ALARM_REQUEST_CODE: ${schedulerEntry.alarmRequestCode} - ${XLog.Log.getStackTraceString(e)}")
                            // Keeps the pre-retry values on the entry, so the stored row still
                            // records the created time and request code it was first given.
                            schedulerEntry.originalCreatedTime = originalCreatedTime
                            schedulerEntry.originalRequestCode = originalRequestCode
                            val newTime = System.currentTimeMillis()
                            // Trying new ALARM_CREATED_TIME
                            XLog.Log.d(TAG, "Trying to set new created time: $newTime")
                            schedulerEntry.alarmCreatedTime = newTime
                            // Both the created time and the request code are regenerated from the
                            // current time, so the next attempt carries a different key. The entry
                            // keeps these new values for its alarm and timeline row.
                            schedulerEntry.alarmRequestCode = Utils.cutTimeToIntIdentifier(newTime)
                        }
                    } else {
                        throw e
                    }
                }
            }
        }

        // Runs after the inserts, so each timeline row uses the final request code, including any
        // changed by a retry. Updated entries are mirrored as well as inserted ones.
        for (schedulerEntry in schedulerEntries) {
            insertReminderToTimeline(context, schedulerEntry)
        }
    }

    /**
     * Takes the entry's current fields as they stand, so it must run after insertListToDb when a
     * retry may have changed the request code.
     */
    internal fun scheduleAlarm(context: Context, entry: SchedulerEntry) {
        AlarmUtils.setAlarm(context, entry)
    }

    /**
     * Returns without writing anything unless the scenario name starts with one of the three
     * reminder prefixes. A null scenario name also returns early.
     */
    private suspend fun insertReminderToTimeline(context: Context, schedulerEntry: SchedulerEntry) {
        val scenarioName = schedulerEntry.scenarioName ?: return
        if (!scenarioName.startsWith("m-callreminder") && !scenarioName.startsWith("m-mailreminder") && !scenarioName.startsWith("m-taskreminder")) return
        // Params
        val params = schedulerEntry.scenarioParameters?.values?.joinToString(" ") ?: ""
        // Emails come from keys ending in contactEmail and phone numbers from keys ending in
        // normalizedNumber. Both are collected into sets, so repeated values appear once in the
        // reference strings.
        val emails: MutableSet<String> =  schedulerEntry.scenarioParameters?.filterKeys { it.endsWith("contactEmail") }?.values?.toMutableSet() ?: mutableSetOf()
        val phones: MutableSet<String> =  schedulerEntry.scenarioParameters?.filterKeys { it.endsWith("normalizedNumber") }?.values?.toMutableSet() ?: mutableSetOf()
        // Without a UUID on the entry, each call makes a random one. Later lookups for such
        // entries therefore go by request code, not UUID.
        val reminderEventUUID = if (schedulerEntry.uuid.isNullOrEmpty()) UUID.randomUUID().toString() else schedulerEntry.uuid!!
        val extractedContactPhones = TimelineEventsUtilsImpl.convertPhoneNumbersSetToReferenceString(phones)
        val extractedContactEmail = TimelineEventsUtilsImpl.convertEmailsSetToReferenceString(emails)
        // Keywords
        val json = Gson().toJson(schedulerEntry.scenarioParameters)
        val additionalKeywords = ""
        val extractedKeywords = Utils.checkForStringNull(params)
        // Build Reminder
        val reminder = Reminder.newBuilder()
                .setId(0)
                .setAlarmCreatedTime(Utils.checkForLongNull(schedulerEntry.alarmCreatedTime))
                .setScenarioName(Utils.checkForStringNull(schedulerEntry.scenarioName))
                .setAlarmWakeUpTime(Utils.checkForLongNull(schedulerEntry.alarmWakeUpTime))
                .setScenarioParameters(Utils.checkForStringNull(json))
                .setAlreadyFired(false)
        // Unlike the other fields, the start key is set only when present, so a missing key leaves
        // the builder's default untouched.
        if (schedulerEntry.scenarioStartKey != null) reminder.setScenarioStartKey(Utils.checkForIntNull(schedulerEntry.scenarioStartKey))
        reminder.setAlarmRequestCode(Utils.checkForLongNull(schedulerEntry.alarmRequestCode?.toLong()))
                .setCanceled(false)
                .setSource(Utils.checkForStringNull(schedulerEntry.source))
                .setTimestamp(Utils.checkForLongNull(schedulerEntry.timestamp))
                .setRunMode(Utils.checkForStringNull(schedulerEntry.runMode))
                .setRescheduledCount(Utils.checkForIntNull(schedulerEntry.rescheduledCount))
                .setOriginalCreatedTime(Utils.checkForLongNull(schedulerEntry.originalCreatedTime))
                .setOriginalRequestCode(Utils.checkForLongNull(schedulerEntry.originalRequestCode?.toLong()))
                .setPriority(Utils.checkForStringNull(schedulerEntry.priority))
                .setCategories(Utils.checkForStringNull(schedulerEntry.categories))
                .setUuid(Utils.checkForStringNull(schedulerEntry.uuid))
        // The same value serves as the timeline event's refId and as the lookup key when the entry
        // has no UUID.
        val reminderRequestCode = Utils.checkForLongNull(schedulerEntry.alarmRequestCode?.toLong())
        val reminderProto = reminder.build()
        // Build TimelineEvent
        val timelineEventProto = ai.edward.assistant.api.TimelineEvent.newBuilder()
                .setRefId(reminderRequestCode)
                .setCreatedTime(Utils.checkForLongNull(schedulerEntry.alarmCreatedTime))
                .setAdditionalKeywords(additionalKeywords)
                .setExtractedKeywords(extractedKeywords)
                .setSource(ai.edward.assistant.api.TimelineEvent.SourceType.CLIENT)
                .setStartTime(Utils.checkForLongNull(schedulerEntry.alarmWakeUpTime))
                .setEndTime(Utils.checkForLongNull(schedulerEntry.alarmWakeUpTime))
                .setDuration(0)
                .setTimelineUpdatedTimestamp(System.currentTimeMillis())
                .setEventType(ai.edward.assistant.api.TimelineEvent.EventType.REMINDER)
                .setRenderType(ai.edward.assistant.api.TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING)
                .setReminder(reminderProto)
                .setHiddenEvent(false)
                .setTriggerId(Utils.checkForStringNull(schedulerEntry.triggerId))
                .build()

        // The row copies the proto's fields into separate columns and also stores the whole
        // serialized proto. The id starts null and is filled in only when an existing event is
        // found.
        val timelineEntry = TimelineEvent(
                null,
                timelineEventProto.refId,
                timelineEventProto.createdTime,
                additionalKeywords,
                extractedKeywords,
                timelineEventProto.source.name,
                timelineEventProto.startTime,
                timelineEventProto.endTime,
                timelineEventProto.duration,
                timelineEventProto.timelineUpdatedTimestamp,
                timelineEventProto.eventType.name,
                timelineEventProto.renderType.name,
                timelineEventProto.toByteArray(),
                timelineEventProto.hiddenEvent,
                reminderEventUUID,
                extractedContactPhones,
                extractedContactEmail,
                false,
                timelineEventProto.triggerId
        )

        val database = AssistantDatabase.getDatabase(context)
        val repository = TimelineRepository(database.timelineDao)

        // Lookup order is UUID first, then request code restricted to REMINDER events. With
        // neither available, no match is attempted and a new row is always inserted.
        val oldEventList: List<TimelineEventMinimal> = if (!schedulerEntry.uuid.isNullOrEmpty()) { // If we have UUID, then use it to find a similar item
            repository.getMinimalEventsByUUID(schedulerEntry.uuid!!)
        } else if (schedulerEntry.alarmRequestCode == null) { // No ALARM_REQUEST_CODE is set, can't find a similar item in DB
            emptyList()
        } else { // Use ALARM_REQUEST_CODE to find a similar item in DB
            repository.getMinimalEventsByRefIdAndEventType(reminderRequestCode, ai.edward.assistant.api.TimelineEvent.EventType.REMINDER.name)
        }

        val oldEntry = oldEventList.firstOrNull()
        // The count is 0 both when no old event exists and when the update changes no rows. In
        // either case the code falls through to an insert, so a failed update still ends up as a
        // new row.
        val updated = if (oldEntry == null) {
            // Entry is not found = new reminder -> insert
            0
        } else {
            // Entry is found = reminder exists and needs to be updated
            timelineEntry.id = oldEntry.id
            repository.update(timelineEntry)
        }
        if (updated != 0 ) {
            XLog.Log.d(TAG, "Updated $updated timeline scheduler entry, uuid: ${schedulerEntry.uuid}, requestCode: ${schedulerEntry.alarmRequestCode}")
        } else {
            repository.insert(timelineEntry)
            XLog.Log.d(TAG, "Created new timeline scheduler entry: ${timelineEntry.uuid}")
        }
    }

    /**
     * Cancels scheduler alarm and set its status to canceled if needed.
     */
    fun cancelSchedulerAlarm(context: Context, schedulerEntry: SchedulerEntry, canceled: Boolean) {
        // The public overload always passes async as true.
        cancelSchedulerAlarm(context, schedulerEntry, canceled, true)
    }

    /**
     * Cancels scheduler alarm and set its status to canceled if needed.
     * Optionally runs as suspended action or in the background
     */
    private fun cancelSchedulerAlarm(context: Context, schedulerEntry: SchedulerEntry, canceled: Boolean, async: Boolean) {
        XLog.Log.d(TAG, "cancelSchedulerAlarm: uniqueRequestCode: ${schedulerEntry.alarmRequestCode}, uuid: ${schedulerEntry.uuid}, canceled: $canceled")
        // The canceled flag and timestamp are set on the passed entry before the alarm is
        // cancelled and before the database work starts.
        schedulerEntry.canceled = canceled
        schedulerEntry.timestamp = System.currentTimeMillis()
        cancelAlarm(context, schedulerEntry)
        UtilsKt.runSuspend(this, !async) {
            // The package-qualified name calls the top-level function; an unqualified call here
            // would resolve to this object's own three-argument overload and recurse.
            ai.edward.assistant.scheduler.cancelSchedulerAlarm(context, schedulerEntry, canceled)
        }
    }

    /**
     * Find all timeline events which belongs to current SchedulerEntry (by UUID or ALARM_REQUEST_CODE) and mark timeline event as deleted
     *
     * @param context Context
     * @param activeSchedulerEntry SchedulerEntry that we are looking for in database
     */
    @VisibleForTesting
    internal suspend fun cancelTimelineReminder(context: Context, activeSchedulerEntry: SchedulerEntry) {
        // Marks matching timeline rows as deleted rather than removing them, using the same
        // UUID-then-request-code lookup as insertReminderToTimeline.
        val database = AssistantDatabase.getDatabase(context)
        val repository = TimelineRepository(database.timelineDao)
        val entryList = if (!activeSchedulerEntry.uuid.isNullOrEmpty()) {
            repository.getTimelineEventsByUUID(activeSchedulerEntry.uuid!!)
        } else {
            val requestCode = activeSchedulerEntry.alarmRequestCode
            if (requestCode == null) {
                emptyList()
            } else {
                repository.getTimelineEventsByRefIdAndEventType(requestCode.toLong(), ai.edward.assistant.api.TimelineEvent.EventType.REMINDER.name)
            }
        }
        // Each matching row gets a new updated timestamp with its deleted flag. An entry with
        // neither UUID nor request code matches nothing.
        for (entry in entryList) {
            entry.timelineUpdatedTimestamp = System.currentTimeMillis()
            entry.deleted = true
            val updated = repository.update(entry)
            XLog.Log.d(TAG, "$updated timeline reminders marked as deleted!")
        }
    }

    private fun cancelAlarm(context: Context, schedulerEntry: SchedulerEntry) {
        // An entry without a request code has no alarm to cancel, so nothing is done.
        if (schedulerEntry.alarmRequestCode != null) {
            AlarmUtils.cancelAlarm(context, schedulerEntry.alarmRequestCode!!)
        }
    }

    /**
     * Sets passed value of alreadyFired parameter of SchedulerEntry
     *
     * @param context application context
     * @param entry SchedulerEntry that we need to update
     * @param alreadyFired value that needs to be set in DB
     */
    fun updateSchedulerFiredValue(context: Context, entry: SchedulerEntry, alreadyFired: Boolean): Int {
        // Sets the flag and timestamp on the passed entry, then blocks the caller until the
        // package-level function reports how many rows it updated.
        XLog.Log.d(TAG, "updateSchedulerFiredValue: uniqueRequestCode: ${entry.alarmRequestCode}, uuid: ${entry.uuid}, alreadyFired: $alreadyFired")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        entry.alreadyFired = alreadyFired
        entry.timestamp = System.currentTimeMillis()
        var updated = 0
        runBlocking {
            updated = ai.edward.assistant.scheduler.updateSchedulerFiredValue(entry, repository, alreadyFired, context)
            XLog.Log.d(TAG, "updateSchedulerFiredValue: $updated records has been updated!")
        }
        return updated
    }

    /**
     * Blocks the calling thread until the repository query finishes. The same pattern holds for
     * every getter below.
     */
    fun getNotFiredSchedulerByScenarioName(context: Context, scenarioName: String): List<SchedulerEntry?> {
        XLog.Log.d(TAG, "getNotFiredSchedulerByScenarioName: $scenarioName")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        var list: List<SchedulerEntry?> = emptyList()
        runBlocking {
            list = repository.getNotFiredSchedulerByScenarioName(scenarioName)
        }
        return list
    }

    /**
     * Looks up a single entry by UUID and returns null when the repository finds none.
     */
    fun getSchedulerEntryFromDb(context: Context, uuid: String): SchedulerEntry? {
        XLog.Log.d(TAG, "getSchedulerEntryFromDb: uuid = $uuid")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        var entry: SchedulerEntry? = null
        runBlocking {
            entry = repository.getSchedulerByUUID(uuid)
        }
        return entry
    }

    /**
     * Same lookup as the UUID overload, but keyed on the alarm's created time.
     */
    fun getSchedulerEntryFromDb(context: Context, createdTime: Long): SchedulerEntry? {
        XLog.Log.d(TAG, "getSchedulerEntryFromDb: createdTime = $createdTime")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        var entry: SchedulerEntry? = null
        runBlocking {
            entry = repository.getSchedulerByCreatedTime(createdTime)
        }
        return entry
    }


    /**
     * Calendar entries are the not-yet-fired, not canceled rows of the four meeting scenarios
     * (before/after meeting and the meeting start/finish contexts).
     */
    fun getNotFiredCalendarSchedulerEntries(context: Context): List<SchedulerEntry?> {
        // Blocks the calling thread until the repository returns the calendar entries.
        XLog.Log.d(TAG, "getNotFiredCalendarSchedulerEntries")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        var list: List<SchedulerEntry?> = emptyList()
        runBlocking {
            list = repository.getNotFiredCalendarSchedulerEntries()
        }
        return list
    }

    fun clearFiredSchedulersOlderThanOneDay(context: Context, lastSyncedEntryTime: Long): Int {
        XLog.Log.d(TAG, "clearFiredSchedulersOlderThanOneDay: start")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        // Uses the earlier of the last synced time and one day ago as the cutoff. For example, a
        // last sync three days ago gives a three-day cutoff, while a sync a minute ago gives one
        // day ago.
        val syncMinTimeMillis = Math.min(lastSyncedEntryTime, ApplicationUtilsImpl.getTimeForDaysAhead(-1))
        var deleted = 0
        runBlocking {
            // Returns the repository's count of deleted fired rows older than the cutoff.
            deleted = repository.deleteFiredOlderThan(syncMinTimeMillis)
        }
        return deleted
    }

    fun clearCanceledSchedulersOlderThanOneDay(context: Context, lastSyncedEntryTime: Long): Int {
        XLog.Log.d(TAG, "clearCanceledSchedulersOlderThanOneDay: start")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        // Same cutoff rule as the fired cleanup: whichever is earlier of the last sync and one day
        // ago.
        val syncMinTimeMillis = Math.min(lastSyncedEntryTime, ApplicationUtilsImpl.getTimeForDaysAhead(-1))
        var deleted = 0
        runBlocking {
            deleted = repository.deleteCanceledOlderThan(syncMinTimeMillis)
        }
        return deleted
    }

    fun rescheduleNotFiredAlarms(context: Context) {
        XLog.Log.d(TAG, "rescheduleNotFiredAlarms")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        var notFiredSchedulers: List<SchedulerEntry> = emptyList()
        runBlocking {
            notFiredSchedulers = repository.getNotFiredSchedulerEntries()
        }
        // Each not-fired entry has its old alarm cancelled before it is set again from its stored
        // fields.
        for (entry in notFiredSchedulers) {
            cancelAlarm(context, entry)
            // A missing or zero request code is derived from the created time, or from the current
            // time if that is also missing. The new code is used for the alarm only and is not
            // written back to the database here.
            if (entry.alarmRequestCode == null || entry.alarmRequestCode == 0) {
                // If SchedulerEntry saved with ALARM_REQUEST_CODE = 0, we need to derive it from ALARM_CREATED_TIME.
                XLog.Log.d(TAG, "rescheduleNotFiredAlarms: uniqueRequestCode is 0 - old notification type")
                entry.alarmRequestCode = Utils.cutTimeToIntIdentifier(entry.alarmCreatedTime ?: System.currentTimeMillis())
            }
            scheduleAlarm(context, entry)
        }
    }

    /*
     * Checks for SchedulerEntry exists by alarm parameters to avoid duplications
     */
    fun checkIfSchedulerExists(context: Context, alarmCreatedTime: Long, alarmWakeUpTime: Long, scenarioName: String): Boolean {
        // Reports whether a row already matches all three alarm parameters, so callers can avoid
        // creating a duplicate entry.
        XLog.Log.d(TAG, "checkIfSchedulerExists")
        val database = AssistantDatabase.getDatabase(context.applicationContext)
        val repository = SchedulerRepository(database.schedulerDao)
        var entry: SchedulerEntry? = null
        runBlocking {
            entry = repository.getSchedulerByUniqueParams(alarmCreatedTime, alarmWakeUpTime, scenarioName)
        }
        return entry != null
    }

}
