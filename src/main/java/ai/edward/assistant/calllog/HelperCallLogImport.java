/*
 * Turns call log records into local database rows: one CallLog row plus a matching timeline event
 * for each record. extractAndSaveCallLogRecords decodes Base64-encoded CallLogRecord protobufs and
 * hands the parsed list to insertCallLogRecordsToDb, which runs insertSingleRecordToDb on each
 * record in order. Progress is kept in default SharedPreferences under "LastImportedCallLogId",
 * "INITIAL_CALL_LOG_IMPORT_COMPLETED" and "last_called_call_log_id". insertSingleRecordToDb
 * decides whether the event is hidden, writes the CallLog row, then updates or inserts timeline
 * events under a class-wide lock. insertCallLogRecordToDb runs the same single-record path on a
 * new thread, and the code-mapping helpers convert between numeric call type codes, CallType and
 * RenderType.
 */
package ai.edward.assistant.calllog;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.aidl.CallLogRecord;
import ai.edward.assistant.api.Call;
import ai.edward.assistant.api.TimelineEvent;
import ai.edward.assistant.models.room.CallLog;
import ai.edward.assistant.models.room.TimelineEventMinimal;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.CallLogDao;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.repositories.CallLogRepository;
import ai.edward.assistant.repositories.RepoHelpersKt;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.repositories.utils.CallLogUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.SQLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class HelperCallLogImport {

    public static final String TAG = "HelperCallLogImport";

    /**
     * Its only use is around the timeline lookup-then-update-or-insert. Holding it stops two
     * threads (for example the batch import and a thread from insertCallLogRecordToDb) from both
     * finding no matching event and each inserting one.
     */
    private static final Object LOCK = new Object();


    /**
     * Entries that fail protobuf parsing are logged and skipped, and the rest are still imported.
     * A string that Base64.decode rejects throws IllegalArgumentException out of the loop to the
     * outer catch, which stops the whole batch.
     */
    public static void extractAndSaveCallLogRecords(Context context, List<String> callLogRecordsB64) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        try {
            // An empty or null batch means the source had nothing left, so the initial import is
            // flagged as finished.
            if(callLogRecordsB64 == null || callLogRecordsB64.isEmpty()) {
                XLog.Log.v(TAG, "No CallLogRecords to import");
                sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
                return;
            }
            XLog.Log.d(TAG, "CallLogRecords to save: "+callLogRecordsB64.size());
            List<CallLogRecord> callLogRecords = new ArrayList<>(callLogRecordsB64.size());
            for(String clrB64: callLogRecordsB64) {
                byte[] serializedCallLog = Base64.decode(clrB64, Base64.DEFAULT);
                try {
                    CallLogRecord callLogRecord = CallLogRecord.parseFrom(serializedCallLog);
                    callLogRecords.add(callLogRecord);
                } catch (InvalidProtocolBufferException e) {
                    XLog.Log.e(TAG, "Error parsing CallLogRecord: "+ XLog.Log.getStackTraceString(e));
                }
            }
            insertCallLogRecordsToDb(context, callLogRecords);
            // Compares the raw string count, not the parsed count, with the per-batch limit.
            // Example with a limit of 100: 100 strings arrive and 2 fail to parse.
            // insertCallLogRecordsToDb sees 98 < 100 and writes true, but this check sees 100 >=
            // 100 and resets the flag to false, so another batch is requested.
            if(callLogRecordsB64.size() >= sp.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE)) {
                sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false).apply();
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error getting CallLogRecords from helper: "+ XLog.Log.getStackTraceString(e));
            sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
            if(e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Returns without touching preferences when the context is null or the list is empty. This
     * includes the case where every string in the batch failed to parse.
     */
    private static void insertCallLogRecordsToDb(Context context, List<CallLogRecord> callLogRecords) throws InterruptedException {
        if(context == null || callLogRecords == null || callLogRecords.isEmpty()) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // This stored value is only a starting point; each processed record overwrites it with the
        // id that insertSingleRecordToDb returns.
        int lastImportedId = sp.getInt("LastImportedCallLogId", 0);
        int importMaxItemsAtOnce = sp.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE);
        int importedRecords = 0;

        // A batch smaller than the limit means the source had no more records waiting. Example:
        // with a limit of 50, 49 records give true and 50 records give false.
        boolean importCompletedThisTime = callLogRecords.size() < importMaxItemsAtOnce;

        CallsImportParams params = CallsImportParams.Factory.create(context);

        CallLogDao callLogDao = AssistantDatabase.Companion.getDatabase(context).getCallLogDao();
        CallLogRepository callLogRepository = new CallLogRepository(callLogDao);

        TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

        for(CallLogRecord callLogRecord: callLogRecords) {
            lastImportedId = insertSingleRecordToDb(context, callLogRecord, params, callLogRepository, timelineRepository);
            // Saved after every record, so an exception partway through the batch leaves the id of
            // the last record that completed.
            sp.edit().putInt("LastImportedCallLogId", lastImportedId).apply();
            // A record counts as imported unless its returned id is -1; the logged error amount is
            // the list size minus that count.
            if(lastImportedId != -1) {
                importedRecords++;
            }
        }
        sp.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", importCompletedThisTime).apply();
        XLog.Log.d(TAG, "Imported " + importedRecords + " CallLogRecords. Errors amount: " + (callLogRecords.size() - importedRecords));

        // Uses the id of the last record in the list, and only moves the stored value forward,
        // never back.
        if(lastImportedId > sp.getInt("last_called_call_log_id", 0)) {
            sp.edit().putInt("last_called_call_log_id", lastImportedId).apply();
        }
    }

    /**
     * Returns the record's id narrowed to int with intValue, the form the callers store in int
     * preferences. It reads the working-hours, snooze and privacy settings once from
     * callsImportParams.
     */
    public static int insertSingleRecordToDb(Context context, CallLogRecord clr, CallsImportParams callsImportParams,
                                             CallLogRepository callLogRepository,
                                             TimelineRepository timelineRepository) throws InterruptedException {
        boolean isDuringWorkingHours = callsImportParams.isDuringWorkingHours();
        boolean isDuringSnooze = callsImportParams.isDuringSnooze();
        boolean importAfterWorkingHours = callsImportParams.getEnableCallLogImportAfterWorkingHours();
        boolean treatNonContactCallsAsPrivate = callsImportParams.getTreatNonContactCallsAsPrivate();

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // False while the first bulk import is still running. That changes two things below: the
        // outside-working-hours hiding rule and where the trigger id comes from.
        boolean isInitialCallLogImportCompleted = sp.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false);

        Long callLogId = Utils.checkForLongNull(Utils.safeParseLong(clr.getId()));
        String callNumber = Utils.checkForStringNull(clr.getPhoneNumber());
        String callType = Utils.checkForStringNull(clr.getCallTypeCode());
        Date callDate = new Date(clr.getCallDate());

        Long callDuration = Utils.checkForLongNull(Utils.safeParseLong(clr.getCallDuration()));
        String name = Utils.checkForStringNull(clr.getCachedName());
        Integer numberType = Utils.checkForIntNull(Utils.safeParseInt(clr.getCachedNumberType()));
        String numberLabel = Utils.checkForStringNull(clr.getCachedNumberLabel());

        // The type arrives as a numeric string. For example "2" gives CallType.OUTGOING and
        // RenderType TIMELINE_EVENT_OUTGOTING, while "abc" gives UNKNOWN and
        // TIMELINE_EVENT_INCOMING.
        CallType callTypeEnum = getCallType(callType);
        TimelineEvent.RenderType renderType = getRenderType(callType);

        String normalizedPhoneNumber = Utils.normalizePhoneNumber(context, callNumber);
        String contactCharacter = "?";
        boolean hiddenEvent = false;

        // Visibility rules. Numbers classed "private" are marked "P" and hidden. Numbers classed
        // "business" are marked "B" and not hidden by this chain. Unclassified numbers keep "?"
        // and are hidden only after the initial import is done, when import after working hours is
        // off and the params report that it is outside working hours.
        String contactType = SQLUtils.checkNumberType(context, normalizedPhoneNumber);
        if ("business".equals(contactType)) {
            contactCharacter = "B";
        } else if ("private".equals(contactType)) {
            contactCharacter = "P";
            hiddenEvent = true;
        } else if(isInitialCallLogImportCompleted && !importAfterWorkingHours && !isDuringWorkingHours){
            hiddenEvent = true;
        }

        // Snooze hides every call, business numbers included.
        if(isDuringSnooze) {
            hiddenEvent = true;
        }
        // Falls back to a contact lookup on the raw, not normalized, number. A null result becomes
        // "" so the keyword text built below never contains the word "null".
        if(TextUtils.isEmpty(name)) {
            name = SQLUtils.getContactName(context, callNumber);
        }
        if(name == null) {
            name = "";
        }

        // Runs after the contact lookup, so a non-business number that resolves to a contact name
        // is not hidden by this rule.
        if(TextUtils.isEmpty(name) && treatNonContactCallsAsPrivate && !"business".equals(contactType)) {
            hiddenEvent = true;
        }

        // Stores the normalized number and the code mapped back from the enum. An unparsable or
        // out-of-range type such as "9" becomes UNKNOWN and is stored as 0.
        CallLog callLog = new CallLog(null, callLogId, normalizedPhoneNumber, callDate.getTime(), callDuration, getCallTypeCode(callTypeEnum),
                name, numberType, numberLabel, contactCharacter);
        RepoHelpersKt.insertToCallLog(callLogRepository, callLog);

        long startTime = callDate.getTime();
        long endTime = callDate.getTime() + callDuration;
        long timelineUpdatedTimestamp = System.currentTimeMillis();

        // Keyword text is "name number"; with no name it is a space followed by the normalized
        // number.
        String callText = Utils.checkForStringNull(name + " " + normalizedPhoneNumber);

        TimelineEvent.SourceType sourceType = TimelineEvent.SourceType.CLIENT;
        TimelineEvent.EventType eventType = TimelineEvent.EventType.CALL;

        // Starts with a random id. After the initial import, the id kept in
        // AssistantService.callsUUID for this normalized number replaces it and is removed from
        // the map, so each stored id is used at most once. The block locks the map itself so other
        // code that locks the same object sees a consistent state; during the initial import the
        // random id is always kept.
        String triggerId = Utils.generateRandomTriggerId();
        if(isInitialCallLogImportCompleted) {
            // Try retrieving triggerId from AssistantService
            synchronized (AssistantService.callsUUID) {
                String triggerIdFromService = Utils.checkForStringNull(AssistantService.callsUUID.get(normalizedPhoneNumber));
                AssistantService.callsUUID.remove(normalizedPhoneNumber);
                if (!TextUtils.isEmpty(triggerIdFromService)) {
                    triggerId = triggerIdFromService;
                } else {
                    XLog.Log.e(TAG, "Couldn't get triggerId from call!");
                }
            }
        }

        Long refId = callLogId;

        // The reference string is built from a set holding just this one number.
        Set<String> phoneNumbersSet = new HashSet<>();
        phoneNumbersSet.add(normalizedPhoneNumber);
        final String referencePhoneNumbers = TimelineEventsUtilsImpl.INSTANCE.convertPhoneNumbersSetToReferenceString(phoneNumbersSet);

        // The Call payload uses id 0, the call log id narrowed to int as entryId, and the CallType
        // description string, such as "Outgoing", as its type.
        Call.Builder callBuilder = Call.newBuilder()
                .setId(0)
                .setEntryId(callLogId.intValue())
                .setNumber(Utils.checkForStringNull(normalizedPhoneNumber))
                .setDate(startTime).setDuration(callDuration)
                .setType(callTypeEnum.getDescription())
                .setName(Utils.checkForStringNull(name))
                .setNumberType(String.valueOf(numberType))
                .setNumberLabel(Utils.checkForStringNull(numberLabel))
                .setContactCharacter(Utils.checkForStringNull(contactCharacter));

        // Logs only the trigger id's length, not its value.
        XLog.Log.d(TAG, "Inserting call log record to timeline, triggerId (length): "+Utils.getStringLength(triggerId));
        TimelineEvent.Builder timelineEventBuilder = TimelineEvent.newBuilder()
                .setRefId(refId)
                .setCreatedTime(timelineUpdatedTimestamp)
                .setAdditionalKeywords("")
                .setExtractedKeywords(callText)
                .setSource(sourceType)
                .setStartTime(startTime).setEndTime(endTime).setDuration(callDuration)
                .setTimelineUpdatedTimestamp(timelineUpdatedTimestamp)
                .setEventType(eventType)
                .setRenderType(renderType)
                .setCall(callBuilder.build())
                .setHiddenEvent(hiddenEvent)
                .setTriggerId(triggerId);

        TimelineEvent timelineEvent = timelineEventBuilder.build();

        // Copies the protobuf fields into the Room entity and also stores the serialized protobuf
        // bytes, a fresh random UUID and the phone number reference string.
        ai.edward.assistant.models.room.TimelineEvent timelineEventToInsert = new ai.edward.assistant.models.room.TimelineEvent
                (null,
                        timelineEvent.getRefId(),
                        timelineEvent.getCreatedTime(),
                        timelineEvent.getAdditionalKeywords(),
                        timelineEvent.getExtractedKeywords(),
                        timelineEvent.getSource().name(),
                        timelineEvent.getStartTime(),
                        timelineEvent.getEndTime(),
                        timelineEvent.getDuration(),
                        timelineEvent.getTimelineUpdatedTimestamp(),
                        timelineEvent.getEventType().name(),
                        timelineEvent.getRenderType().name(),
                        timelineEvent.toByteArray(),
                        timelineEvent.getHiddenEvent(),
                        UUID.randomUUID().toString(),
                        referencePhoneNumbers,"", false,
                        timelineEvent.getTriggerId());
        // When the query returns events for this call log, each one is overwritten with the new
        // data but keeps its own row id and UUID. Only when none are found is a new event
        // inserted, so matched events are refreshed instead of gaining a second copy.
        synchronized (LOCK) {

            List<TimelineEventMinimal> events = CallLogUtils.INSTANCE.getCallLogTimelineEventsToUpdate(timelineRepository, callLog);
            if (events.size() > 0) {
                for (TimelineEventMinimal t : events) {
                    ai.edward.assistant.models.room.TimelineEvent eventToUpdate = timelineEventToInsert.javaCopy(t.getId());
                    // Keeps the stored UUID in place of the fresh random one carried by the insert
                    // candidate.
                    eventToUpdate.setUuid(t.getUuid());
                    RepoHelpersKt.updateInTimeline(timelineRepository, eventToUpdate);
                }
            } else {
                RepoHelpersKt.insertToTimeline(timelineRepository, timelineEventToInsert);
            }
        }
        return callLogId.intValue();
    }

    /**
     * Codes 1 to 7 map to the seven named kinds. Any other number, or a string safeParseInt cannot
     * read, gives UNKNOWN. For codes 1 to 7 it is the inverse of getCallTypeCode.
     */
    public static CallType getCallType(String callTypeCodeStr) {
        CallType c;
        Integer callTypeCode = Utils.safeParseInt(callTypeCodeStr);
        if(callTypeCode == null) {
            return CallType.UNKNOWN;
        }
        switch (callTypeCode) {
            case 1: {
                c = CallType.INCOMING;
                break;
            }
            case 2: {
                c = CallType.OUTGOING;
                break;
            }
            case 3: {
                c = CallType.MISSED;
                break;
            }
            case 4: {
                c = CallType.VOICEMAIL;
                break;
            }
            case 5: {
                c = CallType.REJECTED;
                break;
            }
            case 6: {
                c = CallType.BLOCKED;
                break;
            }
            case 7: {
                c = CallType.ANSWERED_EXTERNALLY;
                break;
            }
            default: {
                c = CallType.UNKNOWN;
            }
        }
        return c;
    }

    /**
     * Only code 2 gives the outgoing render type. Every other value, including missed, rejected,
     * blocked and unparsable codes, renders as incoming.
     */
    public static TimelineEvent.RenderType getRenderType(String callTypeCodeStr) {
        TimelineEvent.RenderType r;
        Integer callTypeCode  = Utils.safeParseInt(callTypeCodeStr);
        if(callTypeCode == null) {
            return TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
        }
        switch (callTypeCode) {
            case 1: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                break;
            }
            case 2: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_OUTGOTING;
                break;
            }
            case 3: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                break;
            }
            case 4: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                break;
            }
            case 5: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                break;
            }
            case 6: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                break;
            }
            case 7: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                break;
            }
            default: {
                r = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
            }
        }
        return r;
    }

    /**
     * Inverse of getCallType for codes 1 to 7. Null and UNKNOWN both give 0; for example
     * getCallTypeCode(getCallType("x")) is 0, while getCallTypeCode(getCallType("4")) is 4.
     */
    public static int getCallTypeCode(CallType callType) {
        if(callType == null) {
            return 0;
        }
        switch (callType) {
            case OUTGOING: {
                return 2;
            }
            case INCOMING: {
                return 1;
            }
            case MISSED: {
                return 3;
            }
            case VOICEMAIL: {
                return 4;
            }
            case REJECTED: {
                return 5;
            }
            case BLOCKED: {
                return 6;
            }
            case ANSWERED_EXTERNALLY: {
                return 7;
            }
            default:
                return 0;
        }
    }

    /**
     * Returns at once and does the work on a new thread with its own params and repositories.
     * Unlike the batch path, it writes none of the import-progress preferences. An
     * InterruptedException inside the thread is logged and the thread's interrupt status is
     * restored.
     */
    public static void insertCallLogRecordToDb(final Context context, final CallLogRecord callLogRecord) {
        if(callLogRecord == null) {
            XLog.Log.e(TAG, "Cannot insert CallLogRecord to db - null record.");
            return;
        }
        new Thread(() -> {
            CallsImportParams params = CallsImportParams.Factory.create(context);

            CallLogDao callLogDao = AssistantDatabase.Companion.getDatabase(context).getCallLogDao();
            CallLogRepository callLogRepository = new CallLogRepository(callLogDao);

            TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
            TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

            try {
                insertSingleRecordToDb(context, callLogRecord, params, callLogRepository, timelineRepository );
            } catch (InterruptedException e) {
                XLog.Log.e(TAG, "Couldn't insert call log record: "+ XLog.Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
            }
        }).start();
    }

}
