package ai.edward.assistant.models.room

/**
 * One full row of the timeline table ([Timeline]), as TimelineDao inserts, updates and reads it.
 * The constructor takes the row id as indexId and the serialized api.TimelineEvent proto as
 * serializedEvent (the names the protowrappers TimelineEvent.toDbModel passes); they are kept as
 * [id] and [eventData]. A null id lets the insert assign one.
 */
class TimelineEvent(
    indexId: Long?,
    var refId: Long?,
    var createdTime: Long?,
    var additionalKeywords: String?,
    var extractedKeywords: String?,
    var source: String?,
    var startTime: Long?,
    var endTime: Long?,
    var duration: Long?,
    var timelineUpdatedTimestamp: Long?,
    var eventType: String?,
    var renderType: String?,
    serializedEvent: ByteArray?,
    var hiddenEvent: Boolean?,
    var uuid: String?,
    var referencePhoneNumbers: String?,
    var referenceEmails: String?,
    var deleted: Boolean?,
    var triggerId: String?
) {
    var id: Long? = indexId
    var eventData: ByteArray? = serializedEvent

    /**
     * A copy of this row under another id, for Java callers that overwrite existing rows with new
     * data. The byte array is shared with this object, not cloned.
     */
    fun javaCopy(id: Long?): TimelineEvent = TimelineEvent(
        id, refId, createdTime, additionalKeywords, extractedKeywords, source, startTime, endTime,
        duration, timelineUpdatedTimestamp, eventType, renderType, eventData, hiddenEvent, uuid,
        referencePhoneNumbers, referenceEmails, deleted, triggerId
    )
}
