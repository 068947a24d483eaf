/*
 * Imports SMS records, delivered as Base64-encoded protobuf strings, into the local timeline
 * database. extractSmsRecords decodes the strings into SmsRecord objects. insertSmsRecordsToDb (a
 * batch) or importSingleSmsRecord (one record) then looks up any Sms already stored under the same
 * ids to reuse its createdOutsideWorkingHours flag, and passes each record to
 * insertSingleSmsRecordToDb. That method builds an Sms and TimelineEvent protobuf pair, maps it to
 * a Room entity, and either updates every existing timeline row for that SMS id or inserts a new
 * one. Default shared preferences hold the state kept between calls: the largest imported SMS id
 * and whether the initial import is complete, which controls when out-of-hours messages are
 * hidden.
 */
package ai.edward.assistant.sms;

import ai.edward.assistant.aidl.SmsRecord;
import ai.edward.assistant.api.Sms;
import ai.edward.assistant.api.TimelineEvent;
import ai.edward.assistant.models.room.TimelineEventMinimal;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.repositories.RepoHelpersKt;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.repositories.utils.SmsMmsUtils;
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.SQLUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Telephony;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.common.collect.Lists;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class HelperSmsImport {

    public static final String TAG = "HelperSmsImport";

    /**
     * Preference key for the largest id returned by insertSingleSmsRecordToDb during batch
     * imports; insertSmsRecordsToDb only ever raises this value.
     */
    private static final String LAST_IMPORTED_SMS_ID = "LastImportedSmsId";
    private static final String IMPORT_MAX_ITEMS_AT_ONCE = "IMPORT_MAX_ITEMS_AT_ONCE";
    /**
     * When a batch holds fewer records than this limit, the initial import counts as complete.
     * With the default of 300, a batch of 299 sets the flag to true and a batch of 300 sets it to
     * false.
     */
    private static final int DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE = 300;
    private static final String ENABLE_MESSAGES_IMPORT_AFTER_WORKING_HOURS =
            "profile.enableMessagesImportAfterWorkingHours";
    /**
     * While this preference is false, insertSingleSmsRecordToDb never hides a new message for
     * arriving outside working hours.
     */
    private static final String INITIAL_SMS_IMPORT_COMPLETED = "INITIAL_SMS_IMPORT_COMPLETED";
    private static final String PRIVATE = "private";

    /**
     * Imports a whole batch in list order. Stored out-of-hours flags are fetched once up front
     * rather than per record; the last-imported id and the initial-import flag are updated as the
     * batch goes.
     */
    public static void insertSmsRecordsToDb(Context context,
                                            final List<SmsRecord> smsRecords)
            throws InterruptedException {
        if (context == null || smsRecords == null || smsRecords.isEmpty()) {
            return;
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        final long lastImportedSmsId = sp.getLong(LAST_IMPORTED_SMS_ID, 0);
        final int maxItemsAtOnce =
                sp.getInt(IMPORT_MAX_ITEMS_AT_ONCE, DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE);
        // Decided from the batch size before anything is inserted, but stored only after the loop.
        // Every record in this batch is therefore processed under the flag value left by the
        // previous call.
        final boolean initialSmsImportCompleted = smsRecords.size() < maxItemsAtOnce;
        int importedAmount = 0;
        final boolean importMmsAfterWorkingHoursEnabled =
                Utils.isSettingEnabled(context, ENABLE_MESSAGES_IMPORT_AFTER_WORKING_HOURS);
        final AssistantDatabase database = AssistantDatabase.Companion.getDatabase(context);
        final TimelineDao timelineDao = database.getTimelineDao();
        final TimelineRepository timelineRepository = new TimelineRepository(timelineDao);
        // Maps SMS id to the flag already stored in the timeline. Ids not yet stored are absent,
        // so get returns null and insertSingleSmsRecordToDb computes the flag itself.
        HashMap<Long, Boolean> smsCreatedOutsideWorkingHoursInfoMap =
                getSmsCreatedOutsideWorkingHoursInfo(context, smsRecords);
        for (SmsRecord smsRecord : smsRecords) {
            long id = insertSingleSmsRecordToDb(context, smsRecord, importMmsAfterWorkingHoursEnabled,
                    smsCreatedOutsideWorkingHoursInfoMap.get(smsRecord.getId()),
                    timelineRepository);
            // The stored value is re-read on each pass, so the preference ends up holding the
            // maximum id seen, whatever order the records come in.
            if (id > sp.getLong(LAST_IMPORTED_SMS_ID, 0)) {
                sp.edit().putLong(LAST_IMPORTED_SMS_ID, id).apply();
            }
            // Records whose returned id is not -1 are counted; the logged error count is the batch
            // size minus this count.
            if (id != -1) {
                importedAmount++;
            }
        }
        // Written after the loop, so the new value only affects later calls.
        sp.edit().putBoolean(INITIAL_SMS_IMPORT_COMPLETED, initialSmsImportCompleted).apply();
        XLog.Log.d(TAG, "Imported " + importedAmount + " SmsRecords. Errors amount: " +
                (smsRecords.size() - importedAmount));
    }

    /**
     * Collects the batch ids and looks them up in chunks. Null Sms entries are skipped, and if an
     * id appears twice, the later entry overwrites the earlier one.
     */
    private static HashMap<Long, Boolean> getSmsCreatedOutsideWorkingHoursInfo(Context context,
                                                                               List<SmsRecord> smsRecords)
            throws InterruptedException {
        HashMap<Long, Boolean> result = new HashMap<>();
        List<Long> refIds = new ArrayList<>();
        int listSize = smsRecords.size();
        for (int i=0; i<listSize; i++) {
            refIds.add(smsRecords.get(i).getId());
        }
        int maxIdsListSize = 500;
        // Lists.partition gives consecutive sublists with the last one possibly shorter. For
        // example, 1200 ids become lookups of 500, 500 and 200.
        List<List<Long>> partitions = Lists.partition(refIds, maxIdsListSize);
        final AssistantDatabase database = AssistantDatabase.Companion.getDatabase(context);
        final TimelineDao timelineDao = database.getTimelineDao();
        final TimelineRepository timelineRepository = new TimelineRepository(timelineDao);
        for (int i=0; i<partitions.size(); i++) {
            List<Long> refIdsPartition = partitions.get(i);
            List<Sms> smsList =
                    SmsMmsUtils.INSTANCE.getSmsListFromTimelineById(timelineRepository,
                            refIdsPartition);
            for (int j=0; j<smsList.size(); j++) {
                Sms sms = smsList.get(j);
                if (sms != null) {
                    result.put(sms.getId(), sms.getCreatedOutsideWorkingHours());
                }
            }
        }
        return result;
    }

    /**
     * Returns the record's own id whether the row was updated or inserted. The hidden flag
     * combines the number type, the message type, working hours and the initial-import state, and
     * snooze is checked only when inserting.
     */
    public static long insertSingleSmsRecordToDb(Context context,
                                          SmsRecord smsRecord,
                                          final boolean importSmsAfterWorkingHoursEnabled,
                                          Boolean createdOutsideWorkingHoursFromPastEvent,
                                          TimelineRepository timelineRepository)
            throws InterruptedException {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        // Read on every call, so a batch sees the value stored before that batch started.
        final boolean initialSmsImportCompleted = sp.getBoolean(INITIAL_SMS_IMPORT_COMPLETED, false);

        Long refId = Utils.checkForLongNull(smsRecord.getId());
        String number = Utils.checkForStringNull(smsRecord.getAddress());
        String body = Utils.checkForStringNull(smsRecord.getBody());
        Long date = Utils.checkForLongNull(smsRecord.getDate());
        Long dateSent = Utils.checkForLongNull(smsRecord.getDateSent());
        Integer errorCode = Utils.checkForIntNull(smsRecord.getErrorCode());
        boolean locked = smsRecord.getLocked();
        String person = Utils.checkForStringNull(smsRecord.getPerson());
        String protocol = Utils.checkForStringNull(smsRecord.getProtocol());
        boolean read = smsRecord.getRead();
        boolean replyPathPresent = smsRecord.getReplyPathPresent();
        boolean seen = smsRecord.getSeen();
        Integer status = Utils.checkForIntNull(smsRecord.getStatus());
        String subject = Utils.checkForStringNull(smsRecord.getSubject());
        // Stored as a string; smsAreSame also compares the subscription id through String.valueOf,
        // so both sides must produce the same text.
        String subscriptionIdString =
                String.valueOf(Utils.checkForLongNull(smsRecord.getSubscriptionId()));
        Integer threadId = Utils.checkForIntNull(smsRecord.getThreadId());
        Integer type = Utils.checkForIntNull(smsRecord.getType());
        String serviceCenter = Utils.checkForStringNull(smsRecord.getServiceCenter());
        String creator = Utils.checkForStringNull(smsRecord.getCreator());
        Long id = Utils.checkForLongNull(refId);
        String normalizedNumber = Utils.normalizePhoneNumber(context, number);
        final String numberType = SQLUtils.checkNumberType(context, normalizedNumber);
        boolean rawCreatedOutsideWorkingHours = !Utils.isDuringWorkingHours(context, date);
        // A flag stored by a past event always wins. Without one, the message is marked out of
        // hours only when the initial import is complete, the after-hours setting is off, and its
        // date falls outside working hours. During the initial import, a message sent at 3 a.m. is
        // therefore not marked.
        boolean createdOutsideWorkingHours =
                createdOutsideWorkingHoursFromPastEvent != null ?
                        createdOutsideWorkingHoursFromPastEvent :
                        initialSmsImportCompleted &&
                                !importSmsAfterWorkingHoursEnabled &&
                                rawCreatedOutsideWorkingHours;
        // A number classified as private is always hidden, regardless of working hours.
        boolean hiddenEvent =
                PRIVATE.equals(numberType) ? true : createdOutsideWorkingHours;
        // Only sent and inbox messages keep the computed value; any other type, such as a draft or
        // an outbox message, is always hidden.
        hiddenEvent = type == Telephony.Sms.MESSAGE_TYPE_SENT ||
                type == Telephony.Sms.MESSAGE_TYPE_INBOX ? hiddenEvent : true;
        String rawContactName = SQLUtils.getContactName(context, number);
        String contactName = Utils.checkForStringNull(rawContactName);
        Long createdTime = System.currentTimeMillis();
        long startTime = date;
        long endTime = date;
        long duration = 0;
        TimelineEvent.SourceType source = TimelineEvent.SourceType.CLIENT;
        TimelineEvent.EventType eventType = TimelineEvent.EventType.SMS;
        // Type 1 renders as incoming; every other type, including sent, renders as outgoing.
        TimelineEvent.RenderType renderType = getSmsRenderType(type);
        String triggerId = Utils.generateRandomTriggerId();
        // Contact name, normalized number and body are joined with spaces to form the searchable
        // keyword text.
        String extractedKeywords = contactName + " " +
                normalizedNumber + " " + body;
        extractedKeywords = Utils.checkForStringNull(extractedKeywords);
        String additionalKeywords = "";
        Set<String> numbers = new HashSet<>();
        numbers.add(normalizedNumber);
        // The reference string is built from a set holding only this one normalized number.
        String numberReference =
                TimelineEventsUtilsImpl.INSTANCE.convertPhoneNumbersSetToReferenceString(numbers);
        String app = "";
        boolean starEvent = false;

        Sms.Builder smsBuilder = Sms.newBuilder()
                .setId(refId)
                .setNumber(Utils.checkForStringNull(number))
                .setBody(Utils.checkForStringNull(body))
                .setDate(Utils.checkForLongNull(date))
                .setDateSent(Utils.checkForLongNull(dateSent))
                .setErrorCode(Utils.checkForIntNull(errorCode))
                .setLocked(locked)
                .setPerson(Utils.checkForStringNull(person))
                .setProtocol(Utils.checkForStringNull(protocol))
                .setRead(read)
                .setReplyPathPresent(replyPathPresent)
                .setSeen(seen)
                .setStatus(status)
                .setSubject(Utils.checkForStringNull(subject))
                .setThreadId(Utils.checkForIntNull(threadId))
                .setType(Utils.checkForIntNull(type))
                .setServiceCenter(Utils.checkForStringNull(serviceCenter))
                .setCreator(creator)
                .setNormalizedNumber(Utils.checkForStringNull(normalizedNumber))
                .setContactName(Utils.checkForStringNull(contactName))
                .setSubscriptionIdString(Utils.checkForStringNull(subscriptionIdString));
        // Set here only when a past event supplied the flag. A new insert sets it later, to the
        // raw working-hours result.
        if (createdOutsideWorkingHoursFromPastEvent != null) {
            smsBuilder.setCreatedOutsideWorkingHours(createdOutsideWorkingHoursFromPastEvent);
        }
        Sms sms = smsBuilder.build();

        XLog.Log.d(TAG, "Inserting sms record to timeline, triggerId (length): " +
                Utils.getStringLength(triggerId));
        TimelineEvent.Builder timelineEventBuilder = TimelineEvent.newBuilder()
                .setRefId(id)
                .setCreatedTime(createdTime)
                .setAdditionalKeywords(additionalKeywords)
                .setExtractedKeywords(extractedKeywords)
                .setSource(source)
                .setStartTime(startTime)
                .setEndTime(endTime)
                .setDuration(duration)
                .setTimelineUpdatedTimestamp(createdTime)
                .setEventType(eventType)
                .setRenderType(renderType)
                .setSms(sms)
                .setHiddenEvent(hiddenEvent)
                .setTriggerId(triggerId);
        TimelineEvent timelineEvent = timelineEventBuilder.build();

        // The Room entity is created with a null first argument and a fresh random UUID, and the
        // event data is the serialized protobuf built above. The insert path below replaces that
        // data before saving.
        ai.edward.assistant.models.room.TimelineEvent timelineEventDbObject =
                new ai.edward.assistant.models.room.TimelineEvent(null,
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
                        numberReference,
                        app,
                        starEvent,
                        timelineEvent.getTriggerId());

        // let's check if any events already exist for this sms
        List<TimelineEventMinimal> timelineEvents =
                SmsMmsUtils.INSTANCE.getTimelineEventsWithSms(timelineRepository, sms.getId());
        // When rows for this SMS id already exist, each one is overwritten with the new content
        // but keeps its own row id (through javaCopy) and its UUID. The snooze check below does
        // not run on this path.
        if (timelineEvents.size() > 0) {
            for (TimelineEventMinimal te : timelineEvents) {
                ai.edward.assistant.models.room.TimelineEvent updatedTimelineEvent = timelineEventDbObject.javaCopy(te.getId());
                updatedTimelineEvent.setUuid(te.getUuid());
                RepoHelpersKt.updateInTimeline(timelineRepository, updatedTimelineEvent);
            }
        } else {
            // On a first insert, a message dated during snooze is both hidden and marked out of
            // hours, overriding the earlier decision.
            if (Utils.isDuringSnooze(date)) {
                rawCreatedOutsideWorkingHours = true;
                hiddenEvent = true;
            }
            // The stored flag is the raw working-hours result, not the gated value used for
            // hiddenEvent; a later re-import reads it back as the past-event value.
            smsBuilder.setCreatedOutsideWorkingHours(rawCreatedOutsideWorkingHours);
            timelineEventBuilder.setHiddenEvent(hiddenEvent);
            timelineEventBuilder.setSms(smsBuilder.build());
            TimelineEvent timelineEventWithCreatedOutsideWorkingHours =
                    timelineEventBuilder.build();
            // The entity was built from the first protobuf, so its event bytes and hidden flag are
            // replaced here to match the rebuilt event before the insert.
            timelineEventDbObject.setEventData(timelineEventWithCreatedOutsideWorkingHours.toByteArray());
            timelineEventDbObject.setHiddenEvent(timelineEventWithCreatedOutsideWorkingHours.getHiddenEvent());
            RepoHelpersKt.insertToTimeline(timelineRepository, timelineEventDbObject);
        }

        return id;
    }

    /**
     * Decodes each string with Base64 default flags and parses it as an SmsRecord; a string that
     * fails protobuf parsing is logged and skipped. An empty or null input, or any other
     * exception, marks the initial import as complete, and the catch returns whatever records were
     * parsed before the failure.
     */
    public static List<SmsRecord> extractSmsRecords(Context context,
                                                    final List<String> smsRecords) {

        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        List<SmsRecord> result = new ArrayList<>();

        try {

            if (smsRecords == null || smsRecords.isEmpty()) {
                XLog.Log.v(TAG, "No SmsRecords to import");
                sp.edit().putBoolean(INITIAL_SMS_IMPORT_COMPLETED, true).apply();
                return result;
            }

            XLog.Log.d(TAG, "SmsRecords size: " + smsRecords.size());

            for (String smsRecordString : smsRecords) {
                byte[] smsRecordBytes = Base64.decode(smsRecordString, 0);
                try {
                    SmsRecord smsRecord = SmsRecord.parseFrom(smsRecordBytes);
                    result.add(smsRecord);
                } catch (InvalidProtocolBufferException e) {
                    XLog.Log.e(TAG, "Error parsing SmsRecord: " + XLog.Log.getStackTraceString(e));
                }
            }

            return result;

        } catch (Exception e) {
            XLog.Log.e(TAG, "Error getting SmsRecords from helper: " + XLog.Log.getStackTraceString(e));
            sp.edit().putBoolean(INITIAL_SMS_IMPORT_COMPLETED, true).apply();
            return result;
        }
    }

    /**
     * Imports one record outside a batch, reusing the flag from the first stored Sms with the same
     * id. It does not touch the last-imported id or the initial-import preference.
     */
    public static void importSingleSmsRecord(Context context, final SmsRecord smsRecord)
            throws InterruptedException {
        if (smsRecord == null) {
            XLog.Log.e(TAG, "Cannot insert SmsRecord to db - null record.");
            return;
        }
        final boolean importSmsAfterWorkingHoursEnabled =
                Utils.isSettingEnabled(context, ENABLE_MESSAGES_IMPORT_AFTER_WORKING_HOURS);
        final AssistantDatabase database = AssistantDatabase.Companion.getDatabase(context);
        final TimelineDao timelineDao = database.getTimelineDao();
        final TimelineRepository timelineRepository = new TimelineRepository(timelineDao);
        final List<Sms> smsList =
                SmsMmsUtils.INSTANCE.getSmsListFromTimelineById(timelineRepository, smsRecord.getId());
        Boolean createdOutsideWorkingHoursFromPreviousEvent =
                !smsList.isEmpty() && smsList.get(0) != null ?
                        smsList.get(0).getCreatedOutsideWorkingHours() :
                        null;
        insertSingleSmsRecordToDb(context, smsRecord, importSmsAfterWorkingHoursEnabled,
                createdOutsideWorkingHoursFromPreviousEvent, timelineRepository);
    }

    /**
     * Returns the larger of the starting value and every record id; an empty list returns the
     * starting value unchanged. For example, ids 4, 9 and 7 with a start of 5 give 9.
     */
    public static long getBiggestId(List<SmsRecord> smsRecords,
                                    long biggestIdFromEarlierQuery) {

        int amount = smsRecords.size();
        for (int i=0; i<amount; i++) {
            if (smsRecords.get(i).getId() > biggestIdFromEarlierQuery) {
                biggestIdFromEarlierQuery = smsRecords.get(i).getId();
            }
        }
        return biggestIdFromEarlierQuery;
    }

    /**
     * Returns the new records that either have no id match in the old list or match by id but
     * differ in a compared field, keeping their original order. Each new record is checked only
     * against the first old entry with its id.
     */
    public static List<SmsRecord> getDifferenceFromFirstList(
                List<SmsRecord> newSmsRecords, List<Sms> oldSmsRecords) {
        List<SmsRecord> result = new ArrayList<>();
        int newSmsListSize = newSmsRecords.size();
        int oldSmsListSize = oldSmsRecords.size();
        for (int i=0; i < newSmsListSize; i++) {
            int x = 0;
            // With an empty old list, the while loop never runs, so every new record is added here
            // instead.
            if (oldSmsListSize == 0) {
                result.add(newSmsRecords.get(i));
            }
            // For example, new ids [1,2,3] against old ids [2] with identical fields: 1 reaches
            // the end unmatched and is added, 2 matches and breaks, 3 is added, giving [1,3].
            while (x < oldSmsListSize) {
                if (newSmsRecords.get(i).getId() != oldSmsRecords.get(x).getId()) {
                    x++;
                    // The following block for handling situation when the record is not here at all
                    if (x == oldSmsListSize) {
                        result.add(newSmsRecords.get(i));
                    }
                } else {
                    // A record with the same id is already in the old list,
                    // checking if is the same
                    if (!smsAreSame(newSmsRecords.get(i), oldSmsRecords.get(x))) {
                        result.add(newSmsRecords.get(i));
                    }
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Checks field by field and returns false at the first difference. String fields are compared
     * by calling equals on the SmsRecord side; the normalized number and the contact name are not
     * compared.
     */
    private static boolean smsAreSame(SmsRecord smsRecord, Sms sms) {
        if (smsRecord.getId() != sms.getId()) {
            return false;
        }
        if (!smsRecord.getAddress().equals(sms.getNumber())) {
            return false;
        }
        if (!smsRecord.getBody().equals(sms.getBody())) {
            return false;
        }
        if (smsRecord.getDate() != sms.getDate()) {
            return false;
        }
        if (smsRecord.getDateSent() != sms.getDateSent()) {
            return false;
        }
        if (smsRecord.getErrorCode() != sms.getErrorCode()) {
            return false;
        }
        if (smsRecord.getLocked() != sms.getLocked()) {
            return false;
        }
        if (!smsRecord.getPerson().equals(sms.getPerson())) {
            return false;
        }
        if (!smsRecord.getProtocol().equals(sms.getProtocol())) {
            return false;
        }
        if (smsRecord.getRead() != sms.getRead()) {
            return false;
        }
        if (smsRecord.getReplyPathPresent() != sms.getReplyPathPresent()) {
            return false;
        }
        if (smsRecord.getSeen() != sms.getSeen()) {
            return false;
        }
        if (smsRecord.getStatus() != sms.getStatus()) {
            return false;
        }
        if (!smsRecord.getSubject().equals(sms.getSubject())) {
            return false;
        }
        if (!String.valueOf(smsRecord.getSubscriptionId()).equals(sms.getSubscriptionIdString())) {
            return false;
        }
        if (smsRecord.getThreadId() != sms.getThreadId()) {
            return false;
        }
        if (smsRecord.getType() != sms.getType()) {
            return false;
        }
        if (!smsRecord.getCreator().equals(sms.getCreator())) {
            return false;
        }
        if (!smsRecord.getServiceCenter().equals(sms.getServiceCenter())) {
            return false;
        }

        return true;
    }

    /**
     * A null type falls back to incoming, the same as type 1.
     */
    public static TimelineEvent.RenderType getSmsRenderType(Integer smsType) {
        TimelineEvent.RenderType renderType;
        if (smsType == null) {
            renderType = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
        } else {
            switch (smsType) {
                case 1: // Received messages
                    renderType = TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
                    break;
                default:
                    renderType = TimelineEvent.RenderType.TIMELINE_EVENT_OUTGOTING;
            }
        }
        return renderType;
    }
}
