package ai.edward.assistant.syncadapter

import ai.edward.assistant.config.AssistantPreferences.JOB_ID_CSR_SERVICE
import ai.edward.assistant.config.AssistantPreferences.DEFAULT_SYNC_MAX_ITEMS_AT_ONCE
import ai.edward.assistant.config.AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE
import ai.edward.assistant.config.AssistantPreferences.SYNC_PUT_CONNECT_TIMEOUT
import ai.edward.assistant.config.AssistantPreferences.SYNC_PUT_READ_TIMEOUT
import ai.edward.assistant.config.AssistantPreferences.SYNC_GET_CONNECT_TIMEOUT
import ai.edward.assistant.config.AssistantPreferences.SYNC_GET_READ_TIMEOUT
import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.api.TimelineEvent as TimelineEventProto
import ai.edward.assistant.api.exportrequests.CalendarExportRequest
import ai.edward.assistant.api.exportrequests.SchedulerExportRequest
import ai.edward.assistant.api.utils.CSRService
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.calendar.CalendarAlarmsSchedulerService
import ai.edward.assistant.calendar.CheckCalendarChangesService
import ai.edward.assistant.calendar.MyCalendarImport
import ai.edward.assistant.calllog.MyCallLogImport
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.eventbus.HelperImportItemEventBusWrapper
import ai.edward.assistant.eventbus.SyncStatus
import ai.edward.assistant.fcm.InstantMessageType
import ai.edward.assistant.fcm.MyFcmSender
import ai.edward.assistant.models.protowrappers.TimelineEvent as TimelineEventWrapper
import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.models.room.TimelineEventMinimal
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.CalendarRepository
import ai.edward.assistant.repositories.CallLogRepository
import ai.edward.assistant.repositories.ContactRepository
import ai.edward.assistant.repositories.ScenarioContextRepository
import ai.edward.assistant.repositories.SchedulerRepository
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.repositories.UserContextRepository
import ai.edward.assistant.repositories.utils.ContactImportUtils
import ai.edward.assistant.repositories.utils.UserContextUtils
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.scheduler.SchedulerUtils
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.helperobjects.ByteArrayToBase64TypeConverter
import ai.edward.assistant.utils.helperobjects.InvalidParamsException
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.util.Pair
import androidx.core.app.MyJobIntentService
import androidx.preference.PreferenceManager
import com.elvishew.xlog.XLog.Log as log
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import java.util.concurrent.locks.ReentrantLock

/**
 * Runs the sync methods of SyncAdapter: device data is imported into the app's database, the
 * database's rows are sent to the server ("…Import" paths, PUT) and the server's rows are received
 * ("…Export" paths, GET). Each kind keeps its cursor in the shared preferences, so every run sends
 * or asks only for what changed since the last successful page.
 */
class SyncAdapterPerformer private constructor(private val context: Context) {

    private val sharedPreferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
    private val database: AssistantDatabase by lazy { AssistantDatabase.getDatabase(context) }

    /**
     * Full sync: every enabled import method, then every enabled export method in list order, then
     * the scenario list. Skipped while another sync runs.
     */
    fun performSync() {
        if (!syncLock.tryLock()) {
            log.d(TAG, "Sync already running!")
            return
        }
        try {
            canceledFlag = false
            if (!SyncVerifier.getInstance(context).verifySyncStart()) {
                log.d(TAG, "Sync disabled or onboarding not completed.")
                postSyncStatus(SyncStatus.SYNC_DISABLED)
                return
            }
            if (!UserContext.hasNetwork()) {
                log.d(TAG, "No internet connection!")
                postSyncStatus(SyncStatus.NO_CONNECTION)
                return
            }

            log.d(TAG, "performSync started")
            val syncStartedDate = System.currentTimeMillis()
            sharedPreferences.edit().putLong("LastSyncStartedDate", syncStartedDate).apply()
            postSyncStatus(SyncStatus.SYNC_STARTED)
            requestCertIfNeeded()

            var failedMethods = 0
            var allExportsDone = true
            try {
                for (methodKey in SyncAdapter.syncImportMethodsList + SyncAdapter.syncExportMethodsList) {
                    checkSyncCanceled()
                    if (!isSyncMethodEnabled(methodKey)) {
                        log.d(TAG, "Sync method disabled: $methodKey")
                        continue
                    }
                    if (!runSyncMethod(methodKey)) {
                        failedMethods++
                        if (SyncAdapter.syncExportMethodsList.contains(methodKey)) {
                            allExportsDone = false
                        }
                    }
                }
                checkSyncCanceled()
                if (FetchScenariosUtils.fetchScenarios(context) != HTTP_OK) {
                    failedMethods++
                }
            } catch (e: SyncInterruptException) {
                log.w(TAG, "Sync canceled: " + e.message)
                postSyncStatus(SyncStatus.SYNC_CANCELLED)
                sendSyncStatusMessage(SyncStatus.SYNC_CANCELLED, syncStartedDate, failedMethods)
                return
            }

            FetchCredentialsService.enqueueWork(context)
            SendLogsService.enqueueWork(context)

            val syncEndedDate = System.currentTimeMillis()
            sharedPreferences.edit().putLong("LastSyncEndedDate", syncEndedDate).apply()
            if (allExportsDone) {
                sharedPreferences.edit().putBoolean("INITIAL_EXPORT_COMPLETED", true).apply()
            }
            log.d(TAG, "performSync ended, failed methods: $failedMethods, took ${syncEndedDate - syncStartedDate} ms")

            val status = if (failedMethods == 0) SyncStatus.SYNC_ENDED else SyncStatus.SYNC_ERROR
            if (status == SyncStatus.SYNC_ENDED) {
                if (!AppState.isInitialImportCompleted) {
                    AppState.updateInitialImportCompleted(true)
                }
                if (AppState.isReonboarding) {
                    SyncAdapter.finishReonboarding(context)
                }
            }
            postSyncStatus(status)
            sendSyncStatusMessage(status, syncStartedDate, failedMethods)
        } catch (e: Exception) {
            log.e(TAG, "Sync error: " + log.getStackTraceString(e))
            postSyncStatus(SyncStatus.SYNC_ERROR)
        } finally {
            syncLock.unlock()
        }
    }

    /**
     * Runs one method, named by its preference key ("EXPORT_TIMELINE_PREF_KEY") or its number
     * ("8"), whether or not it is enabled. Waits for a running sync to finish first.
     */
    fun performSyncMethod(syncMethodName: String) {
        val methodKey = if (SyncAdapter.syncMethodsMap.containsValue(syncMethodName)) {
            syncMethodName
        } else {
            syncMethodName.trim().toIntOrNull()?.let { SyncAdapter.syncMethodsMap[it] }
        }
        if (methodKey == null) {
            log.e(TAG, "Unknown sync method: $syncMethodName")
            return
        }
        syncLock.lock()
        try {
            canceledFlag = false
            log.d(TAG, "performSyncMethod: $methodKey, result: ${runSyncMethod(methodKey)}")
        } catch (e: SyncInterruptException) {
            log.w(TAG, "Sync method canceled: $methodKey")
        } finally {
            syncLock.unlock()
        }
    }

    private fun isSyncMethodEnabled(methodKey: String): Boolean = sharedPreferences.getBoolean(methodKey, true)

    /**
     * True when the method finished; any error is logged and gives false.
     */
    @Throws(SyncInterruptException::class)
    private fun runSyncMethod(methodKey: String): Boolean {
        log.d(TAG, "Running sync method: $methodKey")
        val result = try {
            when (methodKey) {
                SyncAdapter.IMPORT_CALL_LOG_PREF_KEY -> MyCallLogImport.importCallLogToAssistantProvider(context)
                // Without the permission the import marks itself done and returns false.
                SyncAdapter.IMPORT_CONTACTS_PREF_KEY -> ContactImportUtils.importContactsFromDevice(context) ||
                        !PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CONTACTS)
                SyncAdapter.IMPORT_EVENTS_FROM_CALENDAR_PREF_KEY -> {
                    CheckCalendarChangesService.checkCalendarChanges(context)
                    true
                }
                SyncAdapter.IMPORT_MESSAGES_PREF_KEY -> importMessages()
                SyncAdapter.MESSAGES_INVENTORY_PREF_KEY -> runMessagesInventory()
                SyncAdapter.SCHEDULE_CALENDAR_ALARMS_PREF_KEY -> {
                    CalendarAlarmsSchedulerService.enqueueWork(context)
                    true
                }
                SyncAdapter.SEND_CALENDAR_LIST_PREF_KEY -> MyCalendarImport(context).sendCalendarListToServer()
                SyncAdapter.EXPORT_CALL_LOG_PREF_KEY -> exportCallLog()
                SyncAdapter.EXPORT_CONTACTS_PREF_KEY -> exportContacts()
                SyncAdapter.EXPORT_CALENDAR_PREF_KEY -> exportCalendar()
                SyncAdapter.EXPORT_USER_CONTEXT_PREF_KEY -> exportUserContext()
                SyncAdapter.RECEIVE_SCHEDULER_PREF_KEY -> receiveScheduler()
                SyncAdapter.EXPORT_SCHEDULER_PREF_KEY -> exportScheduler()
                SyncAdapter.RECEIVE_SCENARIO_CONTEXT_PREF_KEY -> receiveScenarioContext()
                SyncAdapter.EXPORT_SCENARIO_CONTEXT_PREF_KEY -> exportScenarioContext()
                SyncAdapter.RECEIVE_TIMELINE_PREF_KEY -> receiveTimeline()
                SyncAdapter.EXPORT_TIMELINE_PREF_KEY -> exportTimeline()
                SyncAdapter.SYNC_ML_MODELS_PREF_KEY -> {
                    SyncMLModels.enqueueWork(context)
                    true
                }
                SyncAdapter.FETCH_FILES_PREF_KEY -> {
                    FetchFilesService.enqueueWork(context)
                    true
                }
                SyncAdapter.TRANSFER_FILES_PREF_KEY -> {
                    FileTransferService.enqueueWork(context)
                    true
                }
                else -> {
                    log.w(TAG, "No handler for sync method: $methodKey")
                    true
                }
            }
        } catch (e: SyncInterruptException) {
            throw e
        } catch (e: Exception) {
            log.e(TAG, "Error in sync method $methodKey: " + log.getStackTraceString(e))
            false
        }
        sharedPreferences.edit().putLong("LastSyncMethodExecutedD", System.currentTimeMillis()).apply()
        return result
    }

    @Throws(SyncInterruptException::class)
    private fun checkSyncCanceled() {
        if (canceledFlag) {
            throw SyncInterruptException("Sync canceled")
        }
    }

    /**
     * CSRService asks for a cert in the background when it has work: no cert yet, the final one
     * allowed and still missing, or a renewal due. The sync goes on meanwhile.
     */
    private fun requestCertIfNeeded() {
        val finalCertMissing = !ConnectionUtils.isCertReceived(context)
        if (ConnectionUtils.shouldRenewCert(context) || (finalCertMissing &&
                    (!ConnectionUtils.isTempCertReceived(context) || sharedPreferences.getBoolean("AllowedRequestingFinalCert", false)))) {
            MyJobIntentService.enqueueWork(context, CSRService::class.java, JOB_ID_CSR_SERVICE,
                Intent(context, CSRService::class.java))
        }
    }

    private fun postSyncStatus(status: SyncStatus) {
        currentSyncStatus = status
        EventBus.getDefault().post(status)
    }

    private fun sendSyncStatusMessage(status: SyncStatus, syncStartedDate: Long, failedMethods: Int) {
        val data = HashMap<String, String>()
        data["syncStatus"] = status.desc
        data["syncStartedDate"] = syncStartedDate.toString()
        data["syncEndedDate"] = System.currentTimeMillis().toString()
        data["failedMethods"] = failedMethods.toString()
        MyFcmSender.getInstance().sendInstantMessage(data, InstantMessageType.SYNC_STATUS)
    }

    // ------------------------------------------------------------------------------------------
    // Messages from the helper app
    // ------------------------------------------------------------------------------------------

    private fun importMessages(): Boolean {
        val max = sharedPreferences.getInt("IMPORT_MAX_ITEMS_AT_ONCE", DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE).toLong()
        EventBus.getDefault().post(HelperImportItemEventBusWrapper().apply {
            importType = HelperImportItemEventBusWrapper.Type.IMPORT_SMS
            lastId = readPrefNumber("LastImportedSmsId")
            this.max = max
        })
        EventBus.getDefault().post(HelperImportItemEventBusWrapper().apply {
            importType = HelperImportItemEventBusWrapper.Type.IMPORT_MMS
            lastId = readPrefNumber("LastImportedMmsId")
            this.max = max
        })
        return true
    }

    /**
     * At most once a day.
     */
    private fun runMessagesInventory(): Boolean {
        val now = System.currentTimeMillis()
        val lastInventory = readPrefNumber("LastMessagesInventoryTimestamp")
        if (lastInventory in 1..now && now - lastInventory < MESSAGES_INVENTORY_INTERVAL) {
            return true
        }
        EventBus.getDefault().post(HelperImportItemEventBusWrapper().apply {
            importType = HelperImportItemEventBusWrapper.Type.MESSAGES_INVENTORY
            max = sharedPreferences.getInt("IMPORT_MAX_ITEMS_AT_ONCE", DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE).toLong()
        })
        sharedPreferences.edit().putLong("LastMessagesInventoryTimestamp", now).apply()
        return true
    }

    // ------------------------------------------------------------------------------------------
    // Exports (app database -> server)
    // ------------------------------------------------------------------------------------------

    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportCallLog(): Boolean {
        val repository = CallLogRepository(database.callLogDao)
        return exportEntries(
            "callLogImport", "LastSynchronizedCallLogId", true, "INITIAL_CALL_LOG_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getEntriesByMinId(cursor, max) },
            cursorOf = { it.callLogEntryId },
            body = { entries, androidId -> entriesJson("callLogEntries", entries.map { gson.toJson(it) }, androidId) }
        )
    }

    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportContacts(): Boolean {
        val repository = ContactRepository(database.contactDao)
        return exportEntries(
            "contactImport", "LastSynchronizedContactUpdateTime", false, "INITIAL_CONTACT_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getContactByUpdateTime(cursor, max) },
            cursorOf = { it.updateTime },
            body = { entries, androidId -> entriesJson("contactEntries", entries.map { gson.toJson(it) }, androidId) }
        )
    }

    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportCalendar(): Boolean {
        val repository = CalendarRepository(database.calendarDao)
        return exportEntries(
            "calendarImport", "LastSynchronizedCalendarEventUpdateTime", false, "INITIAL_CALENDAR_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getEntriesByTimestamp(cursor, max) },
            cursorOf = { it.timestamp },
            body = { entries, androidId -> CalendarExportRequest(entries).toSyncJson(androidId) }
        )
    }

    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportUserContext(): Boolean {
        val repository = UserContextRepository(database.userContextDao)
        val exported = exportEntries(
            "userContextImport", "LastSynchronizedUserContextId", true, "INITIAL_USER_CONTEXT_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getEntriesByMinId(cursor, max) },
            cursorOf = { it.id },
            body = { entries, androidId ->
                entriesJson("userContextEntries", entries.map { it.deviceId = androidId; it.toJson() }, androidId)
            }
        )
        // Old rows are removed only once everything up to now has reached the server.
        if (exported) {
            UserContextUtils.deleteUserContextEntriesOlderThanOneDay(context)
        }
        return exported
    }

    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportScheduler(): Boolean {
        val repository = SchedulerRepository(database.schedulerDao)
        val exported = exportEntries(
            "schedulerImport", "LastSynchronizedSchedulerTimestamp", false, "INITIAL_SCHEDULER_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getEntriesByTimestamp(cursor, max) },
            cursorOf = { it.timestamp },
            body = { entries, androidId ->
                SchedulerExportRequest(readPrefNumber("LastSynchronizedSchedulerTimestamp"), entries).toSyncJson(androidId)
            }
        )
        if (exported) {
            // Fired and canceled entries the server already has go once they are a day old.
            val lastSynced = readPrefNumber("LastSynchronizedSchedulerTimestamp")
            SchedulerUtils.clearFiredSchedulersOlderThanOneDay(context, lastSynced)
            SchedulerUtils.clearCanceledSchedulersOlderThanOneDay(context, lastSynced)
        }
        return exported
    }

    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportScenarioContext(): Boolean {
        val repository = ScenarioContextRepository(database.scenarioContextDao)
        return exportEntries(
            "scenarioContextImport", "LastSynchronizedScenarioContextTimestamp", false, "INITIAL_SCENARIO_CONTEXT_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getEntriesByTimestamp(cursor, max) },
            cursorOf = { it.timestamp },
            body = { entries, androidId -> entriesJson("scenarioContextEntries", entries.map { gson.toJson(it) }, androidId) }
        )
    }

    /**
     * The cursor is the newest timeline_updated_timestamp sent, read from each row's event data.
     */
    @Throws(SyncInterruptException::class, IOException::class)
    private fun exportTimeline(): Boolean {
        val repository = TimelineRepository(database.timelineDao)
        return exportEntries(
            "timelineImport", "LastSynchronizedTimelineUpdateTime", false, "INITIAL_TIMELINE_EXPORT_COMPLETED",
            fetch = { cursor, max -> repository.getEntriesByTimestamp(cursor, max) },
            cursorOf = { entry ->
                entry.eventData?.let {
                    try {
                        TimelineEventProto.parseFrom(it).timelineUpdatedTimestamp
                    } catch (e: Exception) {
                        null
                    }
                }
            },
            body = { entries, androidId ->
                entriesJson("timelineEntries", entries.map { it.deviceId = androidId; it.toJson() }, androidId)
            }
        )
    }

    /**
     * Sends pages of at most SYNC_MAX_ITEMS_AT_ONCE rows newer than the stored cursor to
     * "&lt;path&gt;/&lt;androidId&gt;". The cursor moves to the page's newest row after the server
     * answers {"response":"OK"}; the first complete pass sets the initial-export flag. False when
     * there is no server address or the server refuses a page.
     */
    @Throws(SyncInterruptException::class, IOException::class)
    private fun <T> exportEntries(
        path: String,
        cursorKey: String,
        intCursor: Boolean,
        initialExportKey: String,
        fetch: (Long, Int) -> List<T>,
        cursorOf: (T) -> Long?,
        body: (List<T>, String) -> String
    ): Boolean {
        val max = sharedPreferences.getInt("SYNC_MAX_ITEMS_AT_ONCE", DEFAULT_SYNC_MAX_ITEMS_AT_ONCE).coerceAtLeast(1)
        val androidId = AssistantApplication.getAndroidId() ?: ""
        var cursor = readPrefNumber(cursorKey)
        while (true) {
            checkSyncCanceled()
            val entries = fetch(cursor, max)
            if (entries.isEmpty()) {
                break
            }
            val url = ConnectionUtils.getApiServerUrl(context, "$path/$androidId")
            if (url == null) {
                log.e(TAG, "No url to send $path!")
                return false
            }
            val response = putJsonToAPI(context, url, JSONObject(body(entries, androidId)))
            if (!isResponseOk(response)) {
                log.e(TAG, "Error sending $path! ($response)")
                return false
            }
            val newCursor = entries.mapNotNull(cursorOf).maxOrNull()
            log.d(TAG, "$path: sent ${entries.size} entries, cursor $cursor -> $newCursor")
            if (newCursor == null || newCursor <= cursor) {
                break
            }
            cursor = newCursor
            if (intCursor) {
                sharedPreferences.edit().putInt(cursorKey, cursor.toInt()).apply()
            } else {
                sharedPreferences.edit().putLong(cursorKey, cursor).apply()
            }
            if (entries.size < max) {
                break
            }
        }
        sharedPreferences.edit().putBoolean(initialExportKey, true).apply()
        return true
    }

    /**
     * {"&lt;listName&gt;": [entry, …]} with "androidId" written into every entry.
     */
    private fun entriesJson(listName: String, entries: List<String>, androidId: String): String {
        val array = JSONArray()
        entries.forEach { entry ->
            array.put(JSONObject(entry).put("androidId", androidId))
        }
        return JSONObject().put(listName, array).toString()
    }

    // ------------------------------------------------------------------------------------------
    // Receives (server -> app database)
    // ------------------------------------------------------------------------------------------

    /**
     * Entries are saved with source "server"; a local value at least as new as the received one
     * stays.
     */
    @Throws(SyncInterruptException::class, IOException::class)
    private fun receiveScenarioContext(): Boolean {
        val repository = ScenarioContextRepository(database.scenarioContextDao)
        return receiveEntries("scenarioContextExport", "LastImportedScenarioContextTimestamp", "scenarioContextEntries") { entries ->
            val values = LinkedHashMap<String, String>()
            for (i in 0 until entries.length()) {
                val entry = entries.optJSONObject(i) ?: continue
                val key = entry.optString("key")
                if (key.isNotEmpty() && entry.has("value") && !entry.isNull("value")) {
                    val localTimestamp = repository.getEntryForKey(key)?.timestamp
                    if (localTimestamp == null || localTimestamp < entry.optLong("timestamp", 0L)) {
                        values[key] = entry.optString("value")
                    }
                }
            }
            ScenarioContextUtils.saveAllOnCurrentThread(context, values, "server")
            log.d(TAG, "Received scenario context entries: ${values.size}")
        }
    }

    /**
     * Canceled entries cancel their alarm, entries still to come are stored and get an alarm,
     * fired or past ones are stored only.
     */
    @Throws(SyncInterruptException::class, IOException::class)
    private fun receiveScheduler(): Boolean {
        val repository = SchedulerRepository(database.schedulerDao)
        return receiveEntries("schedulerExport", "LastImportedSchedulerTimestamp", "schedulerEntries") { entries ->
            val now = System.currentTimeMillis()
            val toSchedule = ArrayList<SchedulerEntry>()
            for (i in 0 until entries.length()) {
                val entryJson = entries.optJSONObject(i) ?: continue
                // Read into the Builder (the entry's own no-argument constructor throws). Its id
                // stays null: the server's _id is the sending device's row id.
                val builder = schedulerGson.fromJson(entryJson.toString(), SchedulerEntry.Builder::class.java) ?: continue
                if (!entryJson.has("source") || builder.source.isNullOrEmpty()) {
                    builder.source("server")
                }
                val entry = try {
                    builder.build()
                } catch (e: InvalidParamsException) {
                    log.e(TAG, "Received scheduler entry skipped: " + e.message)
                    continue
                }
                when {
                    entry.canceled == true -> SchedulerUtils.cancelSchedulerAlarm(context, entry, true)
                    entry.alreadyFired != true && (entry.alarmWakeUpTime ?: 0L) > now -> toSchedule.add(entry)
                    else -> runBlocking {
                        val uuid = entry.uuid
                        if (uuid.isNullOrEmpty() || repository.getSchedulerByUUID(uuid) == null) {
                            repository.insert(entry)
                        }
                    }
                }
            }
            if (toSchedule.isNotEmpty()) {
                SchedulerUtils.insertAndSetAlarm(context, toSchedule, false)
            }
            log.d(TAG, "Received scheduler entries: ${entries.length()}, scheduled: ${toSchedule.size}")
        }
    }

    /**
     * Entries have the export's form (TimelineEventMinimal). A row with the same uuid is
     * overwritten unless it is at least as new (timelineUpdatedTimestamp), others are added.
     */
    @Throws(SyncInterruptException::class, IOException::class)
    private fun receiveTimeline(): Boolean {
        val repository = TimelineRepository(database.timelineDao)
        return receiveEntries("timelineExport", "LastImportedTimelineTimestamp", "timelineEntries") { entries ->
            for (i in 0 until entries.length()) {
                val entryJson = entries.optJSONObject(i) ?: continue
                val minimal = timelineGson.fromJson(entryJson.toString(), TimelineEventMinimal::class.java) ?: continue
                val eventData = minimal.eventData ?: continue
                val uuid = if (minimal.uuid.isNullOrEmpty()) UUID.randomUUID().toString() else minimal.uuid
                val dbEvent = TimelineEventWrapper(
                    null,
                    uuid,
                    minimal.referencePhoneNumbers ?: "",
                    minimal.referenceEmails ?: "",
                    minimal.deleted ?: false,
                    TimelineEventProto.parseFrom(eventData)
                ).toDbModel()
                runBlocking<Unit> {
                    val existing = repository.getTimelineEventsByUUID(uuid).firstOrNull()
                    when {
                        existing == null -> repository.insert(dbEvent)
                        (existing.timelineUpdatedTimestamp ?: 0L) < (dbEvent.timelineUpdatedTimestamp ?: 0L) ->
                            repository.update(dbEvent.javaCopy(existing.id))
                    }
                }
            }
            log.d(TAG, "Received timeline entries: ${entries.length()}")
        }
    }

    /**
     * GET "&lt;path&gt;/&lt;androidId&gt;/&lt;hash&gt;/&lt;otp&gt;/&lt;cursor&gt;". The answer
     * {"response":"OK", "&lt;listName&gt;":[…], "lastSyncUpdateTime":…, "moreDataAvailable":…}
     * is handled and its lastSyncUpdateTime becomes the cursor; more pages are asked for while
     * the server says so.
     */
    @Throws(SyncInterruptException::class, IOException::class)
    private fun receiveEntries(path: String, cursorKey: String, listName: String, handle: (JSONArray) -> Unit): Boolean {
        val androidId = AssistantApplication.getAndroidId() ?: ""
        var cursor = readPrefNumber(cursorKey)
        while (true) {
            checkSyncCanceled()
            val secretKey = sharedPreferences.getString("SecretKey", "") ?: ""
            val hash = Utils.generateSHA256(androidId + secretKey)
            val otp = String.format("%06d", Utils.generateOneTimePassword(secretKey))
            val url = ConnectionUtils.getApiServerUrl(context, "$path/$androidId/$hash/$otp/$cursor")
            if (url == null) {
                log.e(TAG, "No url to receive $path!")
                return false
            }
            val response = getJsonFromAPI(context, url)
            if (!isResponseOk(response)) {
                log.e(TAG, "Error receiving $path! ($response)")
                return false
            }
            val entries = response.optJSONArray(listName)
            if (entries != null && entries.length() > 0) {
                handle(entries)
            }
            val newCursor = response.optLong("lastSyncUpdateTime", cursor)
            if (newCursor <= cursor) {
                break
            }
            cursor = newCursor
            sharedPreferences.edit().putLong(cursorKey, cursor).apply()
            if (!response.optBoolean("moreDataAvailable", false)) {
                break
            }
        }
        return true
    }

    private fun isResponseOk(response: JSONObject): Boolean = "OK" == response.optString("response")

    /**
     * Reads a cursor stored either as int or as long; 0 when absent.
     */
    private fun readPrefNumber(key: String): Long = (sharedPreferences.all[key] as? Number)?.toLong() ?: 0L

    companion object {
        const val TAG = "SyncAdapterPerformer"

        @JvmField
        val MEDIA_TYPE_JSON: MediaType = MediaType.parse("application/json; charset=utf-8")!!

        @JvmField
        val MEDIA_TYPE_GZIP: MediaType = MediaType.parse("application/gzip")!!

        private const val HTTP_OK = 200
        private const val MESSAGES_INVENTORY_INTERVAL = 24L * 60 * 60 * 1000 // 1 day

        private val gson = Gson()
        private val timelineGson = GsonBuilder()
            .registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayToBase64TypeConverter())
            .create()

        /**
         * The scheduler export writes booleans as 1/0; both forms are read back.
         */
        private val intToBoolean = JsonDeserializer<Boolean?> { json, _, _ ->
            val primitive = json as? JsonPrimitive
            when {
                primitive == null -> null
                primitive.isBoolean -> primitive.asBoolean
                primitive.isNumber -> primitive.asInt != 0
                else -> primitive.asString == "1" || primitive.asString.equals("true", ignoreCase = true)
            }
        }
        /** Reads received rows into SchedulerEntry.Builder, whose field names give the export's snake_case names. */
        private val schedulerGson = GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Boolean::class.javaObjectType, intToBoolean)
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, intToBoolean)
            .create()

        @Volatile
        private var instance: SyncAdapterPerformer? = null
        @Volatile
        private var canceledFlag = false
        @Volatile
        private var currentSyncStatus = SyncStatus.UNKNOWN
        private val syncLock = ReentrantLock()

        @JvmStatic
        fun getInstance(context: Context): SyncAdapterPerformer {
            return instance ?: synchronized(this) {
                instance ?: SyncAdapterPerformer(context.applicationContext ?: context).also { instance = it }
            }
        }

        /**
         * A running sync stops before its next method or page.
         */
        @JvmStatic
        fun setSyncCanceled(canceled: Boolean) {
            canceledFlag = canceled
        }

        @JvmStatic
        fun getLastSyncStatus(): SyncStatus = currentSyncStatus

        /**
         * PUT with the sync timeouts; the answer's JSON (empty when it has none).
         */
        @JvmStatic
        @Throws(IOException::class)
        fun putJsonToAPI(context: Context, url: String?, json: JSONObject): JSONObject {
            return putJsonToAPI(context, url, json, SYNC_PUT_READ_TIMEOUT, SYNC_PUT_CONNECT_TIMEOUT).second
        }

        /**
         * PUT with the given read and connect timeouts (ms); the HTTP code and the answer's JSON.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun putJsonToAPI(context: Context, url: String?, json: JSONObject, readTimeout: Int, connectTimeout: Int): Pair<Int, JSONObject> {
            if (url == null) {
                throw IOException("No url!")
            }
            val request = ConnectionUtils.getOkHttpRequestBuilder(context)
                .url(url)
                .put(RequestBody.create(MEDIA_TYPE_JSON, json.toString()))
                .build()
            return executeForJson(context, request, readTimeout, connectTimeout)
        }

        /**
         * GET with the sync timeouts; the answer's JSON (empty when it has none).
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getJsonFromAPI(context: Context, url: String?): JSONObject {
            return getJsonWithResponseCodeFromAPI(context, url, SYNC_GET_READ_TIMEOUT, SYNC_GET_CONNECT_TIMEOUT).second
        }

        /**
         * GET with the given read and connect timeouts (ms); the HTTP code and the answer's JSON.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getJsonWithResponseCodeFromAPI(context: Context, url: String?, readTimeout: Int, connectTimeout: Int): Pair<Int, JSONObject> {
            if (url == null) {
                throw IOException("No url!")
            }
            val request = ConnectionUtils.getOkHttpRequestBuilder(context).url(url).get().build()
            return executeForJson(context, request, readTimeout, connectTimeout)
        }

        @Throws(IOException::class)
        private fun executeForJson(context: Context, request: Request, readTimeout: Int, connectTimeout: Int): Pair<Int, JSONObject> {
            val client = ConnectionUtils.getOkHttpClient(context, readTimeout.toLong(), connectTimeout.toLong())
            client.newCall(request).execute().use { response ->
                val bodyString = response.body()?.string()
                var json = JSONObject()
                if (!bodyString.isNullOrBlank()) {
                    try {
                        json = JSONObject(bodyString)
                    } catch (e: JSONException) {
                        log.e(TAG, "Response is not JSON, code: ${response.code()}")
                    }
                }
                return Pair(response.code(), json)
            }
        }

        /**
         * Downloads a zip to zipPath + zipFileName; returns the HTTP code, or -1 when the request
         * or the writing fails. Only a 200 answer is written.
         */
        @JvmStatic
        fun getAndSaveZipFromApi(context: Context, url: String?, zipPath: String, zipFileName: String): Int {
            if (url == null) {
                return -1
            }
            try {
                val request = ConnectionUtils.getOkHttpRequestBuilder(context).url(url).get().build()
                val client = ConnectionUtils.getOkHttpClient(context, SYNC_GET_READ_TIMEOUT.toLong(), SYNC_GET_CONNECT_TIMEOUT.toLong())
                client.newCall(request).execute().use { response ->
                    val code = response.code()
                    val body = response.body()
                    if (code != HTTP_OK || body == null) {
                        log.e(TAG, "Zip not received, code: $code")
                        return code
                    }
                    val dir = File(zipPath)
                    if (!dir.exists() && !dir.mkdirs()) {
                        log.e(TAG, "Cannot create zip dir: $zipPath")
                        return -1
                    }
                    body.byteStream().use { input ->
                        FileOutputStream(File(dir, zipFileName)).use { output ->
                            input.copyTo(output)
                        }
                    }
                    return code
                }
            } catch (e: Exception) {
                log.e(TAG, "Error receiving zip: " + log.getStackTraceString(e))
                return -1
            }
        }
    }
}
