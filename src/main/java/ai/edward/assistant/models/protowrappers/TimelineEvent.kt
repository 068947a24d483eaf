/*
 * Wraps one timeline event so it can move between three forms: a TimelineEventParams bundle, the
 * network proto and the Room database row. The primary constructor copies every field from the
 * params, while the secondary constructor first fills the local-only fields from params and then
 * overwrites each proto field from a decoded proto. toProto writes the fields back and attaches
 * only the one payload whose slot matches the event type number. toDbModel keeps a few fields as
 * columns and stores the whole proto as bytes, and copy rebuilds a new instance by round-tripping
 * through toProto.
 */
package ai.edward.assistant.models.protowrappers

import ai.edward.assistant.api.TimelineEvent as TimelineEventProto
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineCall
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineCrmEvent
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineEventParams
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMail
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMeeting
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMms
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineNote
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineReminder
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineSms
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.models.room.TimelineEvent as TimelineEventModel

/**
 * Client facing wrapper around the [TimelineEventProto] proto model. It can be converted to the proto
 * with toProto() and to the persisted [TimelineEventModel] with toDbModel(), and built back from a proto
 * through the secondary constructor.
 */
open class TimelineEvent(
    timelineEventParams: TimelineEventParams
) {
    @Transient
    var indexId: Long? = timelineEventParams.indexId
    /**
     * Types are inferred from TimelineEventParams; when the secondary constructor runs, these
     * values are set from params first and then replaced by the proto's values in its body.
     */
    var refId = timelineEventParams.refId
    var createdTime = timelineEventParams.createdTime
    var additionalKeywords = timelineEventParams.additionalKeywords
    var extractedKeywords = timelineEventParams.extractedKeywords
    var source = timelineEventParams.source
    var startTime = timelineEventParams.startTime
    var endTime = timelineEventParams.endTime
    var duration = timelineEventParams.duration
    var timelineUpdatedTimestamp = timelineEventParams.timelineUpdatedTimestamp
    var eventType = timelineEventParams.eventType
    var renderType = timelineEventParams.renderType
    var hiddenEvent = timelineEventParams.hiddenEvent
    var triggerId = timelineEventParams.triggerId
    /**
     * Records which payload slot the source proto had set; toProto never writes it, because the
     * built proto's case follows whichever payload the when block sets.
     */
    var eventDataCase = timelineEventParams.eventDataCase
    /**
     * These nine payloads may be null when built from params, but after the secondary constructor
     * all nine are non-null wrappers, since protobuf getters return a default message for an unset
     * submessage.
     */
    var cuiMessage = timelineEventParams.cuiMessage
    var call = timelineEventParams.call
    var mail = timelineEventParams.mail
    var meeting = timelineEventParams.meeting
    var reminder = timelineEventParams.reminder
    var crmEvent = timelineEventParams.crmEvent
    var note = timelineEventParams.note
    var sms = timelineEventParams.sms
    var mms = timelineEventParams.mms

    // variables that are not part of TimelineEvent proto
    @Transient
    var uuid = timelineEventParams.uuid
    /**
     * Together with uuid, referenceEmails and deleted, this travels outside the proto, so copy and
     * toDbModel pass it explicitly or it would be lost.
     */
    @Transient
    var referencePhoneNumbers = timelineEventParams.referencePhoneNumbers
    @Transient
    var referenceEmails = timelineEventParams.referenceEmails

    /**
     * Not written by toProto; only toDbModel and copy carry this flag.
     */
    @Transient
    var deleted = timelineEventParams.deleted

    // alwaysShowTopDate determines if we are to always show the date on top in the list
    @Transient
    var alwaysShowTopDate = false

    /**
     * Delegates to the primary constructor with only the local-only fields, so every proto field
     * briefly holds whatever TimelineEventParams defaults to until the body overwrites it.
     */
    constructor(
        indexId: Long?,
        uuid: String,
        referencePhoneNumbers: String,
        referenceEmails: String,
        deleted: Boolean,
        timelineEvent: TimelineEventProto
    ) : this(TimelineEventParams(indexId = indexId, uuid = uuid, referencePhoneNumbers = referencePhoneNumbers, referenceEmails = referenceEmails, deleted = deleted)) {
        this.indexId = indexId
        refId = timelineEvent.refId
        createdTime = timelineEvent.createdTime
        additionalKeywords = timelineEvent.additionalKeywords
        extractedKeywords = timelineEvent.extractedKeywords
        source = timelineEvent.source
        startTime = timelineEvent.startTime
        endTime = timelineEvent.endTime
        duration = timelineEvent.duration
        timelineUpdatedTimestamp = timelineEvent.timelineUpdatedTimestamp
        eventType = timelineEvent.eventType
        renderType = timelineEvent.renderType
        eventDataCase = timelineEvent.eventDataCase

        // Every payload is wrapped from the proto regardless of eventType; for example, a call
        // event still gets a ConversationItem built from the proto's default cuiMessage.
        cuiMessage = ConversationItem(timelineEvent.cuiMessage)
        call = TimelineCall(timelineEvent.call)
        mail = TimelineMail(timelineEvent.mail)
        meeting = TimelineMeeting(timelineEvent.meeting)
        reminder = TimelineReminder(timelineEvent.reminder)
        crmEvent = TimelineCrmEvent(timelineEvent.crmEvent)
        note = TimelineNote(timelineEvent.note)
        sms = TimelineSms(timelineEvent.sms)
        mms = TimelineMms(timelineEvent.mms)
        hiddenEvent = timelineEvent.hiddenEvent
        triggerId = timelineEvent.triggerId
        this.uuid = uuid
        this.referencePhoneNumbers = referencePhoneNumbers
        this.referenceEmails = referenceEmails
        this.deleted = deleted
    }

    /**
     * Starts from an empty builder, so fields not set here, including eventDataCase and all
     * local-only fields, are absent from the result.
     */
    fun toProto(): TimelineEventProto {
        val protoBuilder = TimelineEventProto.newBuilder()

        protoBuilder.refId = refId

        protoBuilder.createdTime = createdTime

        protoBuilder.additionalKeywords = additionalKeywords

        protoBuilder.extractedKeywords = extractedKeywords

        protoBuilder.source = source

        protoBuilder.startTime = startTime

        protoBuilder.endTime = endTime

        protoBuilder.duration = duration

        protoBuilder.timelineUpdatedTimestamp = timelineUpdatedTimestamp

        protoBuilder.eventType = eventType

        protoBuilder.renderType = renderType

        // only the event data matching the event type number is written
        when {
            (cuiMessage != null && eventType.number == 1) -> {
                // The !! is needed because a mutable var property cannot be smart-cast after its
                // null check. If eventType.number is 8 and sms is non-null, only sms is set; if
                // sms is null, no branch runs and the proto carries no payload.
                protoBuilder.cuiMessage = cuiMessage!!.toProto()
            }
            (call != null && eventType.number == 2) -> {
                protoBuilder.call = call!!.toProto()
            }
            (mail != null && eventType.number == 3) -> {
                protoBuilder.mail = mail!!.toProto()
            }
            (meeting != null && eventType.number == 4) -> {
                protoBuilder.meeting = meeting!!.toProto()
            }
            (reminder != null && eventType.number == 5) -> {
                protoBuilder.reminder = reminder!!.toProto()
            }
            (crmEvent != null && eventType.number == 6) -> {
                protoBuilder.crmEvent = crmEvent!!.toProto()
            }
            (note != null && eventType.number == 7) -> {
                protoBuilder.note = note!!.toProto()
            }
            (sms != null && eventType.number == 8) -> {
                protoBuilder.sms = sms!!.toProto()
            }
            (mms != null && eventType.number == 9) -> {
                protoBuilder.mms = mms!!.toProto()
            }
        }

        // Written after the payload; the order does not matter because each builder setter touches
        // a separate field.
        protoBuilder.hiddenEvent = hiddenEvent

        protoBuilder.triggerId = triggerId
        return protoBuilder.build()
    }

    /**
     * Enum fields are stored by name as strings, and serializedEvent holds the full proto bytes so
     * the payload can be rebuilt with the secondary constructor. indexId may be null for a row not
     * yet stored.
     */
    fun toDbModel(): TimelineEventModel {
        return TimelineEventModel(
                indexId = indexId,
                refId = refId,
                createdTime = createdTime,
                additionalKeywords = additionalKeywords,
                extractedKeywords = extractedKeywords,
                source = source.name,
                startTime = startTime,
                endTime = endTime,
                duration = duration,
                timelineUpdatedTimestamp = timelineUpdatedTimestamp,
                eventType = eventType.name,
                renderType = renderType.name,
                serializedEvent = toProto().toByteArray(),
                hiddenEvent = hiddenEvent,
                uuid = uuid,
                referencePhoneNumbers = referencePhoneNumbers,
                referenceEmails = referenceEmails,
                deleted = deleted,
                triggerId = triggerId
        )
    }

    /**
     * Produces a separate instance by serializing to proto and decoding again, so the copy gets
     * new payload wrappers. Only the payload that matches eventType keeps its data, and
     * alwaysShowTopDate starts at false in the copy. Open so subclasses can return their own type.
     */
    open fun copy(): TimelineEvent {
        return TimelineEvent(
            indexId,
            uuid,
            referencePhoneNumbers,
            referenceEmails,
            deleted,
            toProto()
        )
    }

    /**
     * Compares every property, including the transient local-only fields and alwaysShowTopDate.
     * Payloads are compared with their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Uses is rather than a class check, so an instance of a subclass can equal a plain
        // TimelineEvent when all compared fields match.
        if (other !is TimelineEvent) return false

        if (indexId != other.indexId) return false
        if (refId != other.refId) return false
        if (createdTime != other.createdTime) return false
        if (additionalKeywords != other.additionalKeywords) return false
        if (extractedKeywords != other.extractedKeywords) return false
        if (source != other.source) return false
        if (startTime != other.startTime) return false
        if (endTime != other.endTime) return false
        if (duration != other.duration) return false
        if (timelineUpdatedTimestamp != other.timelineUpdatedTimestamp) return false
        if (eventType != other.eventType) return false
        if (renderType != other.renderType) return false
        if (hiddenEvent != other.hiddenEvent) return false
        if (triggerId != other.triggerId) return false
        if (eventDataCase != other.eventDataCase) return false
        if (cuiMessage != other.cuiMessage) return false
        if (call != other.call) return false
        if (mail != other.mail) return false
        if (meeting != other.meeting) return false
        if (reminder != other.reminder) return false
        if (crmEvent != other.crmEvent) return false
        if (note != other.note) return false
        if (sms != other.sms) return false
        if (mms != other.mms) return false
        if (uuid != other.uuid) return false
        if (referencePhoneNumbers != other.referencePhoneNumbers) return false
        if (referenceEmails != other.referenceEmails) return false
        if (deleted != other.deleted) return false
        if (alwaysShowTopDate != other.alwaysShowTopDate) return false

        return true
    }

    /**
     * Combines the same fields as equals so that equal objects hash alike, multiplying the running
     * value by 31 before each add. For example, a null indexId starts result at 0, and the next
     * step gives 31 * 0 + refId.hashCode().
     */
    override fun hashCode(): Int {
        var result = indexId?.hashCode() ?: 0
        result = 31 * result + refId.hashCode()
        result = 31 * result + createdTime.hashCode()
        result = 31 * result + additionalKeywords.hashCode()
        result = 31 * result + extractedKeywords.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + timelineUpdatedTimestamp.hashCode()
        result = 31 * result + eventType.hashCode()
        result = 31 * result + renderType.hashCode()
        result = 31 * result + hiddenEvent.hashCode()
        result = 31 * result + triggerId.hashCode()
        result = 31 * result + eventDataCase.hashCode()
        // Nullable payloads contribute 0 when absent, matching how equals treats two nulls as
        // equal.
        result = 31 * result + (cuiMessage?.hashCode() ?: 0)
        result = 31 * result + (call?.hashCode() ?: 0)
        result = 31 * result + (mail?.hashCode() ?: 0)
        result = 31 * result + (meeting?.hashCode() ?: 0)
        result = 31 * result + (reminder?.hashCode() ?: 0)
        result = 31 * result + (crmEvent?.hashCode() ?: 0)
        result = 31 * result + (note?.hashCode() ?: 0)
        result = 31 * result + (sms?.hashCode() ?: 0)
        result = 31 * result + (mms?.hashCode() ?: 0)
        result = 31 * result + uuid.hashCode()
        result = 31 * result + referencePhoneNumbers.hashCode()
        result = 31 * result + referenceEmails.hashCode()
        result = 31 * result + deleted.hashCode()
        // Because alwaysShowTopDate is part of the hash, changing it on an event held in a HashSet
        // or used as a map key leaves the event in the wrong bucket.
        result = 31 * result + alwaysShowTopDate.hashCode()
        return result
    }
}
