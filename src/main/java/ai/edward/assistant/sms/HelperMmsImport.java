/*
 * Imports MMS messages into the local timeline database. extractMmsRecords decodes Base64 protobuf
 * strings into MmsRecord objects. insertMmsRecordsToDb first reads any outside-working-hours flag
 * already stored for those ids, then hands each record to insertSingleMmsRecordToDb. That method
 * builds Mms and TimelineEvent protobufs and either updates the existing timeline rows for the id
 * or inserts a new row. Shared preferences carry LastImportedMmsId and
 * INITIAL_MMS_IMPORT_COMPLETED between calls, and the latter decides whether out-of-hours messages
 * get hidden. getDifferenceFromFirstList and mmsAreSame pick out records that are new or changed
 * compared with stored messages.
 */
package ai.edward.assistant.sms;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.aidl.MmsRecord;
import ai.edward.assistant.api.Mms;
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
import android.text.TextUtils;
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

/**
 * Holds only static methods; the state they share lives in the default shared preferences and the
 * timeline database.
 */
public class HelperMmsImport {
    public static final String TAG = "HelperMmsImport";

    /**
     * Returns early on a null context or a null or empty list, so neither preference is written in
     * those cases.
     */
    public static void insertMmsRecordsToDb(Context context, List<MmsRecord> mmsRecordList) throws InterruptedException {
        if (context == null) {
            return;
        }

        if (mmsRecordList == null || mmsRecordList.isEmpty()) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.getLong("LastImportedMmsId", 0L);

        int importMaxItemsAtOnce = prefs.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE);
        // A batch smaller than the limit is taken as the last one. For example, with a limit of
        // 500, a batch of 320 records sets this to true, while a full batch of 500 sets it to
        // false. The value is stored only after the loop, so records in this batch are judged
        // against the flag left by the previous call.
        boolean initialImportCompleted = (mmsRecordList.size() < importMaxItemsAtOnce);

        boolean enableMessagesImportAfterWorkingHours = Utils.isSettingEnabled(context, "profile.enableMessagesImportAfterWorkingHours");

        TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

        // Built before any insert, so each record's stored flag is read before this call
        // overwrites its timeline rows. Ids that have no stored message are absent from the map,
        // so get returns null and the flag is computed fresh.
        HashMap<Long, Boolean> mmsIdToIsCreatedOutsideHoursMap = getMmsCreatedOutsideWorkingHoursInfo(context, mmsRecordList);

        int number = 0;
        for (MmsRecord mmsRecord : mmsRecordList) {
            long insertedMmsId = insertSingleMmsRecordToDb(context, mmsRecord, enableMessagesImportAfterWorkingHours, mmsIdToIsCreatedOutsideHoursMap.get(mmsRecord.getId()), timelineRepository);
            // Re-reads the preference on every pass so the stored id only ever grows. For example,
            // ids 7, 12 and 9 in that order leave 12 stored.
            if (insertedMmsId > prefs.getLong("LastImportedMmsId", 0L)) {
                prefs.edit().putLong("LastImportedMmsId", insertedMmsId).apply();
            }
            // Only a returned value of -1 counts as an error in the log below.
            if (insertedMmsId != -1L) {
                number++;
            }
        }

        // Written once per non-empty batch, after every record has been handled.
        prefs.edit().putBoolean("INITIAL_MMS_IMPORT_COMPLETED", initialImportCompleted).apply();

        XLog.Log.d(TAG, "Imported " + number + " MmsRecords. Errors amount: " + (mmsRecordList.size() - number));
    }

    /**
     * Maps each record id to the createdOutsideWorkingHours value already stored in the timeline.
     * Null messages are skipped, and for a duplicate id the last message read wins. Ids with no
     * stored message get no entry.
     */
    private static HashMap<Long, Boolean> getMmsCreatedOutsideWorkingHoursInfo(Context context, List<MmsRecord> mmsRecordList) throws InterruptedException {
        HashMap<Long, Boolean> idToOutsideHoursMap = new HashMap<>();
        List<Long> ids = new ArrayList<>();
        for (int i = 0, n = mmsRecordList.size(); i < n; i++) {
            ids.add(mmsRecordList.get(i).getId());
        }
        // Queries in consecutive chunks of at most 500 ids. For example, 1200 ids make three
        // queries of 500, 500 and 200.
        List<List<Long>> partitions = Lists.partition(ids, 500);

        TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

        for (int i = 0; i < partitions.size(); i++) {
            List<Long> partitionIds = partitions.get(i);
            List<Mms> partitionList = SmsMmsUtils.INSTANCE.getMmsListFromTimelineById(timelineRepository, partitionIds);
            for (int j = 0; j < partitionList.size(); j++) {
                Mms mms = partitionList.get(j);
                if (mms != null) {
                    idToOutsideHoursMap.put(mms.getId(), mms.getCreatedOutsideWorkingHours());
                }
            }
        }
        return idToOutsideHoursMap;
    }

    /**
     * @return id of the imported mms record
     */
    public static long insertSingleMmsRecordToDb(Context context, MmsRecord mmsRecord, boolean enableMessagesImportAfterWorkingHours, Boolean previouslyCreatedOutsideWorkingHours, TimelineRepository timelineRepository) throws InterruptedException {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Read at insert time, so it reflects whatever the previous batch, or extractMmsRecords,
        // stored.
        boolean initialImportCompleted = prefs.getBoolean("INITIAL_MMS_IMPORT_COMPLETED", false);

        Long id = Utils.checkForLongNull(mmsRecord.getId());
        String number = Utils.checkForStringNull(mmsRecord.getAddress());
        String type = Utils.checkForStringNull(mmsRecord.getType());
        String body = Utils.checkForStringNull(mmsRecord.getBody());
        // The thread id is kept as a string, and mmsAreSame compares it in that same string form.
        String threadIdString = String.valueOf(Utils.checkForLongNull(Long.valueOf(mmsRecord.getThreadId())));
        Long date = Utils.checkForLongNull(mmsRecord.getDate());
        Long dateSent = Utils.checkForLongNull(mmsRecord.getDateSent());
        Integer messageBox = Utils.checkForIntNull(mmsRecord.getMessageBox());
        String messageId = Utils.checkForStringNull(mmsRecord.getMessageId());
        boolean textOnly = mmsRecord.getTextOnly();
        String subject = Utils.checkForStringNull(mmsRecord.getSubject());
        boolean read = mmsRecord.getRead();
        boolean seen = mmsRecord.getSeen();
        Integer subjectCharset = Utils.checkForIntNull(mmsRecord.getSubjectCharset());
        String contentType = Utils.checkForStringNull(mmsRecord.getContentType());
        String contentLocation = Utils.checkForStringNull(mmsRecord.getContentLocation());
        Long expiry = Utils.checkForLongNull(mmsRecord.getExpiry());
        String messageClass = Utils.checkForStringNull(mmsRecord.getMessageClass());
        Integer messageType = Utils.checkForIntNull(mmsRecord.getMessageType());
        Integer mmsVersion = Utils.checkForIntNull(mmsRecord.getMmsVersion());
        Integer messageSize = Utils.checkForIntNull(mmsRecord.getMessageSize());
        Integer priority = Utils.checkForIntNull(mmsRecord.getPriority());
        boolean readReport = mmsRecord.getReadReport();
        boolean reportAllowed = mmsRecord.getReportAllowed();
        Integer status = Utils.checkForIntNull(mmsRecord.getStatus());
        String transactionId = Utils.checkForStringNull(mmsRecord.getTransactionId());
        Integer retrieveStatus = Utils.checkForIntNull(mmsRecord.getRetrieveStatus());
        String retrieveText = Utils.checkForStringNull(mmsRecord.getRetrieveText());
        Integer retrieveTextCharset = Utils.checkForIntNull(mmsRecord.getRetrieveTextCharset());
        Integer readStatus = Utils.checkForIntNull(mmsRecord.getReadStatus());
        Integer contentClass = Utils.checkForIntNull(mmsRecord.getContentClass());
        Integer deliveryReport = Utils.checkForIntNull(mmsRecord.getDeliveryReport());

        // other values
        Long refId = Utils.checkForLongNull(id);

        // The normalized number feeds the number-type check, the keywords and the phone-number
        // reference string. The contact lookup below uses the raw number instead.
        String normalizedNumber = Utils.normalizePhoneNumber(context, number);
        String foundNumberType = SQLUtils.checkNumberType(context, normalizedNumber);

        // Convert to millis if necessary
        Long timelineDate = date < 10000000000L ? date * 1000L : date;
        // Values below 10^10 are treated as seconds. For example, 1600000000 becomes
        // 1600000000000, while a value already in millis, such as 1600000000000, is kept. A zero
        // stays zero. The unconverted values are also stored as the original date fields.
        Long timelineDateSent = dateSent < 10000000000L ? dateSent * 1000L : dateSent;
        Long timelineExpiry = expiry < 10000000000L ? expiry * 1000L : expiry;
        // When no stored flag is passed in, an out-of-hours message is hidden only once the
        // initial import has completed and the after-hours setting is off. During the initial
        // import it stays visible.
        boolean createdOutsideWorkingHours = !Utils.isDuringWorkingHours(context, timelineDate);
        // previously stored value wins over the one computed now
        boolean hideAsOutsideWorkingHours = previouslyCreatedOutsideWorkingHours != null
                ? previouslyCreatedOutsideWorkingHours
                : initialImportCompleted && !enableMessagesImportAfterWorkingHours && createdOutsideWorkingHours;

        // private numbers are hidden
        boolean isHiddenEvent = "private".equals(foundNumberType);
        // hide out of working hours events inserted when initial import completed
        isHiddenEvent = isHiddenEvent || hideAsOutsideWorkingHours;
        // hide if mms is neither received nor sent
        isHiddenEvent = isHiddenEvent || (messageBox != 1 && messageBox != 2);
        // Any single reason hides the event. For example, a received message (box 1) from a
        // non-private number with a non-empty type and a stored flag of false stays visible.
        isHiddenEvent = isHiddenEvent || TextUtils.isEmpty(type); // hide when type is missing

        String contactName = Utils.checkForStringNull(SQLUtils.getContactName(context, number));
        // The same timestamp is used as both the creation time and the timeline update timestamp.
        long createdTime = System.currentTimeMillis();
        TimelineEvent.SourceType eventTypeData = TimelineEvent.SourceType.CLIENT;
        TimelineEvent.EventType eventType = TimelineEvent.EventType.MMS;
        TimelineEvent.RenderType renderType = getMmsRenderType(messageBox);
        // A fresh trigger id is generated on every call, and only its length is logged.
        String triggerId = Utils.generateRandomTriggerId();

        // Joins contact name, normalized number and body with single spaces into one searchable
        // string.
        String extractedKeywords = Utils.checkForStringNull(contactName + " " + normalizedNumber + " " + body); // keywords from contact name, number and body

        Set<String> phoneNumbersSet = new HashSet<>();
        phoneNumbersSet.add(normalizedNumber);

        String phoneNumbers = TimelineEventsUtilsImpl.INSTANCE.convertPhoneNumbersSetToReferenceString(phoneNumbersSet);

        // The builder is kept rather than discarded, because the insert branch below sets the
        // working-hours flag on it and builds it again.
        Mms.Builder mmsBuilder = Mms.newBuilder()
                .setId(id)
                .setNumber(number)
                .setType(type)
                .setBody(body)
                .setDate(timelineDate)
                .setDateSent(timelineDateSent)
                .setMessageBox(messageBox)
                .setMessageId(messageId)
                .setTextOnly(textOnly)
                .setSubject(subject)
                .setRead(read)
                .setSeen(seen)
                .setSubjectCharset(subjectCharset)
                .setContentType(contentType)
                .setContentLocation(contentLocation)
                .setExpiry(timelineExpiry)
                .setMessageClass(messageClass)
                .setMessageType(messageType)
                .setMmsVersion(mmsVersion)
                .setMessageSize(messageSize)
                .setPriority(priority)
                .setReadReport(readReport)
                .setReportAllowed(reportAllowed)
                .setStatus(status)
                .setTransactionId(transactionId)
                .setRetrieveText(retrieveText)
                .setRetrieveTextCharset(retrieveTextCharset)
                .setRetrieveStatus(retrieveStatus)
                .setReadStatus(readStatus)
                .setContentClass(contentClass)
                .setDeliveryReport(deliveryReport)
                .setNormalizedNumber(normalizedNumber)
                .setContactName(contactName)
                .setOriginalDate(date)
                .setOriginalDateSent(dateSent)
                .setOriginalExpiry(expiry)
                .setThreadIdString(threadIdString);

        // The flag is set here only when a stored value exists. Otherwise, only the insert branch
        // sets it.
        if (previouslyCreatedOutsideWorkingHours != null) {
            mmsBuilder.setCreatedOutsideWorkingHours(previouslyCreatedOutsideWorkingHours);
        }

        Mms mms = mmsBuilder.build();

        XLog.Log.d(TAG, "Inserting mms record to timeline, triggerId (length): " + Utils.getStringLength(triggerId));
        // Kept as a builder so the insert branch can rebuild the event with the final hidden state
        // and Mms.
        TimelineEvent.Builder timelineEventBuilder = TimelineEvent.newBuilder()
                .setRefId(refId)
                .setCreatedTime(createdTime)
                .setAdditionalKeywords("")
                .setExtractedKeywords(extractedKeywords)
                .setSource(eventTypeData)
                .setStartTime(timelineDate)
                .setEndTime(timelineDate) // explicitly set equal to start time
                .setDuration(0L) // explicitly set 0
                .setMms(mms)
                .setTimelineUpdatedTimestamp(createdTime)
                .setEventType(eventType)
                .setRenderType(renderType)
                .setHiddenEvent(isHiddenEvent)
                .setTriggerId(triggerId);
        TimelineEvent timelineMms = timelineEventBuilder.build();

        // The entity starts with a null id and a new random UUID. Its event data is the serialized
        // first build of the protobuf, and the phone numbers go in as the reference string.
        ai.edward.assistant.models.room.TimelineEvent timelineRecord = new ai.edward.assistant.models.room.TimelineEvent(
                null,
                timelineMms.getRefId(),
                timelineMms.getCreatedTime(),
                timelineMms.getAdditionalKeywords(),
                timelineMms.getExtractedKeywords(),
                timelineMms.getSource().name(),
                timelineMms.getStartTime(),
                timelineMms.getEndTime(),
                timelineMms.getDuration(),
                timelineMms.getTimelineUpdatedTimestamp(),
                timelineMms.getEventType().name(),
                timelineMms.getRenderType().name(),
                timelineMms.toByteArray(),
                timelineMms.getHiddenEvent(),
                UUID.randomUUID().toString(),
                phoneNumbers,
                "",
                false,
                timelineMms.getTriggerId());

        // Finds every timeline event already holding an Mms with this id. If there is any match,
        // the code updates instead of inserting.
        List<TimelineEventMinimal> eventsRelatedToMessage = SmsMmsUtils.INSTANCE.getTimelineEventsWithMms(timelineRepository, mms.getId());
        if (eventsRelatedToMessage.size() > 0) {
            // update every existing event for this mms, keeping its id and uuid
            for (TimelineEventMinimal eventWithMms : eventsRelatedToMessage) {
                // Copies the new values onto each existing row's id, so one message never gains a
                // second row through this path.
                ai.edward.assistant.models.room.TimelineEvent updatedTimelineEvent = timelineRecord.javaCopy(eventWithMms.getId());
                // Keeps the row's own UUID, which discards the random one generated above.
                updatedTimelineEvent.setUuid(eventWithMms.getUuid());

                // In this branch the snooze rule is not applied. Event data stays the first build,
                // so the working-hours flag is present only when a stored value was passed in.
                RepoHelpersKt.updateInTimeline(timelineRepository, updatedTimelineEvent);
            }
        } else {
            // hide events created during snooze
            if (Utils.isDuringSnooze(timelineDate)) {
                // A message dated during snooze is hidden and also marked as created outside
                // working hours.
                isHiddenEvent = true;
                createdOutsideWorkingHours = true;
            }

            // Here the computed flag is set, replacing any stored value applied earlier.
            mmsBuilder.setCreatedOutsideWorkingHours(createdOutsideWorkingHours);
            timelineEventBuilder.setHiddenEvent(isHiddenEvent);
            timelineEventBuilder.setMms(mmsBuilder.build());
            TimelineEvent timelineMmsUpdated = timelineEventBuilder.build();
            // The entity was built from the first protobuf, so both the serialized data and the
            // hidden column must be refreshed before inserting.
            timelineRecord.setEventData(timelineMmsUpdated.toByteArray());
            timelineRecord.setHiddenEvent(timelineMmsUpdated.getHiddenEvent());

            RepoHelpersKt.insertToTimeline(timelineRepository, timelineRecord);
        }

        // Returns the record id whether the event was updated or inserted.
        return refId;
    }

    /**
     * On null or empty input, marks the initial import as completed and returns an empty list. A
     * string that fails to parse as MmsRecord is logged and skipped, so the result can be shorter
     * than the input.
     */
    public static List<MmsRecord> extractMmsRecords(Context context, List<String> base64mmsRecords) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        List<MmsRecord> mmsRecordList = new ArrayList<>();

        try {
            if (base64mmsRecords == null || base64mmsRecords.isEmpty()) {
                XLog.Log.v(TAG, "No MmsRecords to import");
                prefs.edit().putBoolean("INITIAL_MMS_IMPORT_COMPLETED", true).apply();
                return mmsRecordList;
            }

            XLog.Log.d(TAG, "MmsRecords size: " + base64mmsRecords.size());

            for (String base64mmsRecord : base64mmsRecords) {
                // Base64.decode throws IllegalArgumentException on malformed input, which escapes
                // the inner catch. The outer handler then returns the records parsed so far and
                // marks the initial import as completed.
                byte[] bytes = Base64.decode(base64mmsRecord, Base64.DEFAULT);
                try {
                    MmsRecord mmsRecord = MmsRecord.parseFrom(bytes);
                    mmsRecordList.add(mmsRecord);
                } catch (InvalidProtocolBufferException e) {
                    XLog.Log.e(TAG, "Error parsing MmsRecord: " + XLog.Log.getStackTraceString(e));
                }
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error getting MmsRecords from helper: " + XLog.Log.getStackTraceString(e));
            prefs.edit().putBoolean("INITIAL_MMS_IMPORT_COMPLETED", true).apply();
        }
        return mmsRecordList;
    }

    /**
     * Imports one record using the flag stored on the first matching message, if there is one.
     * Unlike the batch path, it touches neither LastImportedMmsId nor
     * INITIAL_MMS_IMPORT_COMPLETED.
     */
    public static void importSingleMmsRecord(Context context, MmsRecord mmsRecord) throws InterruptedException {
        if (mmsRecord == null) {
            XLog.Log.e(TAG, "Cannot insert MmsRecord to db - null record.");
            return;
        }

        boolean enableMessagesImportAfterWorkingHours = Utils.isSettingEnabled(context, "profile.enableMessagesImportAfterWorkingHours");

        TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository timelineRepository = new TimelineRepository(timelineDao);

        List<Mms> mmsList = SmsMmsUtils.INSTANCE.getMmsListFromTimelineById(timelineRepository, mmsRecord.getId());
        // Passes null when no message with this id exists, or when the first match is null, so the
        // flag is then computed from the date.
        insertSingleMmsRecordToDb(context, mmsRecord, enableMessagesImportAfterWorkingHours, !mmsList.isEmpty() && mmsList.get(0) != null ? Boolean.valueOf(mmsList.get(0).getCreatedOutsideWorkingHours()) : null, timelineRepository);
    }

    /**
     * Starts from recordId, so the result is never below it, and an empty list returns recordId
     * itself. For example, recordId 10 with ids 4, 15 and 12 returns 15.
     */
    public static long getBiggestId(List<MmsRecord> allServerRecords, long recordId) {
        long id = recordId;
        for (int i = 0, n = allServerRecords.size(); i < n; i++) {
            if (allServerRecords.get(i).getId() > id) {
                id = allServerRecords.get(i).getId();
            }
        }
        return id;
    }

    /**
     * Returns server records whose id is absent from the timeline list, plus those whose stored
     * copy differs. For example, server ids 1, 2 and 3 against stored 2 (same) and 3 (changed)
     * give 1 and 3. Each server record scans the whole list, so the cost grows with the product of
     * the two sizes.
     */
    public static List<MmsRecord> getDifferenceFromFirstList(List<MmsRecord> allServerRecords, List<Mms> currentTimelineEvents) {
        List<MmsRecord> differentRecords = new ArrayList<>();
        int allServerRecordsSize = allServerRecords.size();
        int currentTimelineEventsSize = currentTimelineEvents.size();
        for (int i = 0; i < allServerRecordsSize; i++) {
            int j = 0;
            // With an empty timeline list the while loop never runs, so every server record is
            // added here.
            if (currentTimelineEventsSize == 0) {
                differentRecords.add(allServerRecords.get(i));
            }
            while (j < currentTimelineEventsSize) {
                if (allServerRecords.get(i).getId() != currentTimelineEvents.get(j).getId()) {
                    // The pre-increment reaches the list size only after the last element has also
                    // mismatched, which means the id is not stored.
                    if (++j == currentTimelineEventsSize) {
                        // added when is not added to timeline yet
                        differentRecords.add(allServerRecords.get(i));
                    }
                    continue;
                }

                // check for differences when id is in both lists
                if (!mmsAreSame(allServerRecords.get(i), currentTimelineEvents.get(j))) {
                    differentRecords.add(allServerRecords.get(i));
                }

                // Stops at the first matching id, so any later entries with the same id are not
                // compared.
                break;
            }
        }
        return differentRecords;
    }

    /**
     * Compares field by field and returns false at the first difference. The ids are compared
     * again here, so a mismatched pair is never reported as the same.
     */
    private static boolean mmsAreSame(MmsRecord record, Mms timelineRecord) {
        if (record.getId() != timelineRecord.getId()) {
            return false;
        }

        if (!record.getAddress().equals(timelineRecord.getNumber())) {
            return false;
        }

        if (!record.getType().equals(timelineRecord.getType())) {
            return false;
        }

        if (!record.getBody().equals(timelineRecord.getBody())) {
            return false;
        }

        if (!String.valueOf(record.getThreadId()).equals(timelineRecord.getThreadIdString())) {
            return false;
        }

        // Compares with the original, unconverted date. The stored date may have been turned from
        // seconds into millis, and comparing against it would show a false difference.
        if (record.getDate() != timelineRecord.getOriginalDate()) {
            return false;
        }

        if (record.getDateSent() != timelineRecord.getOriginalDateSent()) {
            return false;
        }

        if (record.getMessageBox() != timelineRecord.getMessageBox()) {
            return false;
        }

        if (!record.getMessageId().equals(timelineRecord.getMessageId())) {
            return false;
        }

        if (record.getTextOnly() != timelineRecord.getTextOnly()) {
            return false;
        }

        if (!record.getSubject().equals(timelineRecord.getSubject())) {
            return false;
        }

        if (record.getRead() != timelineRecord.getRead()) {
            return false;
        }

        if (record.getSeen() != timelineRecord.getSeen()) {
            return false;
        }

        if (record.getSubjectCharset() != timelineRecord.getSubjectCharset()) {
            return false;
        }

        if (!record.getContentType().equals(timelineRecord.getContentType())) {
            return false;
        }

        if (!record.getContentLocation().equals(timelineRecord.getContentLocation())) {
            return false;
        }

        // Expiry also uses the original value, for the same seconds-to-millis reason as the dates.
        if (record.getExpiry() != timelineRecord.getOriginalExpiry()) {
            return false;
        }

        if (!record.getMessageClass().equals(timelineRecord.getMessageClass())) {
            return false;
        }

        if (record.getMessageType() != timelineRecord.getMessageType()) {
            return false;
        }

        if (record.getMmsVersion() != timelineRecord.getMmsVersion()) {
            return false;
        }

        if (record.getMessageSize() != timelineRecord.getMessageSize()) {
            return false;
        }

        if (record.getPriority() != timelineRecord.getPriority()) {
            return false;
        }

        if (record.getReadReport() != timelineRecord.getReadReport()) {
            return false;
        }

        if (record.getReportAllowed() != timelineRecord.getReportAllowed()) {
            return false;
        }

        if (record.getStatus() != timelineRecord.getStatus()) {
            return false;
        }

        if (!record.getTransactionId().equals(timelineRecord.getTransactionId())) {
            return false;
        }

        if (record.getRetrieveStatus() != timelineRecord.getRetrieveStatus()) {
            return false;
        }

        if (!record.getRetrieveText().equals(timelineRecord.getRetrieveText())) {
            return false;
        }

        if (record.getRetrieveTextCharset() != timelineRecord.getRetrieveTextCharset()) {
            return false;
        }

        if (record.getReadStatus() != timelineRecord.getReadStatus()) {
            return false;
        }

        if (record.getContentClass() != timelineRecord.getContentClass()) {
            return false;
        }

        if (record.getDeliveryReport() != timelineRecord.getDeliveryReport()) {
            return false;
        }

        // Reached only when every listed field matches.
        return true;
    }

    /**
     * A null or 1 message box renders as incoming, and every other value, including 2, renders as
     * outgoing.
     */
    public static TimelineEvent.RenderType getMmsRenderType(Integer messageBox) {
        // a missing message box is treated as incoming
        if (null == messageBox) {
            return TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
        }

        return messageBox.intValue() != 1 ? TimelineEvent.RenderType.TIMELINE_EVENT_OUTGOTING
                : TimelineEvent.RenderType.TIMELINE_EVENT_INCOMING;
    }
}
