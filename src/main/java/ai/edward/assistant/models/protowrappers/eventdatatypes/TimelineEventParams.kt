package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.TimelineEvent
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem

/**
 * Mutable holder whose uuid has no default, so every construction must supply one. Each payload
 * field (cuiMessage through mms) is nullable, and nothing here forces it to match eventDataCase or
 * keeps the others null, so readers should pick the payload by eventDataCase. As a data class,
 * equals and hashCode use every property, including these vars, so changing one after storing the
 * object in a hash set or map breaks lookup. copy() shares the payload objects rather than
 * duplicating them.
 */
data class TimelineEventParams(
    // Identifier for this timeline event
    var indexId: Long? = null,

    // point to the data id from one of the below tables
    var refId : Long = 0,

    // in millis since epoch (not the same as the event actual start time)
    var createdTime: Long = 0,

    // additions outside of the message keywords, call text, etc that may be added
    // to contexts to aid searchability, keywords, concepts, etc
    var additionalKeywords : String =  "",

    // keywords extracted from the original message or content data
    var extractedKeywords : String =  "",

    // sets the icon that will be displayed in the timeline
    var source: TimelineEvent.SourceType = TimelineEvent.SourceType.UNKNOWN,

    // Common event params
    // start time of the event, same as the timeline's event start time
    var startTime: Long = 0,

    // for reminders this is the time that the event fired
    var endTime: Long = 0,

    // used for capturing the duration of events like meetings or calls
    var duration: Long = 0,

    // timestamp that the timeline event was last updated
    var timelineUpdatedTimestamp: Long = 0,

    var eventType: TimelineEvent.EventType = TimelineEvent.EventType.UNSPECIFIED,

    // how and if -- the timeline event should be rendered in the timeline
    var renderType: TimelineEvent.RenderType = TimelineEvent.RenderType.DEFAULT,

    var hiddenEvent: Boolean = false,

    // the specific id of the trigger that produced this event
    var triggerId: String = "",

    // typed data payload for timeline event, only one type is valid at a time
    var eventDataCase: TimelineEvent.EventDataCase = TimelineEvent.EventDataCase.EVENTDATA_NOT_SET,

    var cuiMessage: ConversationItem? = null,

    var call: TimelineCall? = null,

    var mail: TimelineMail? = null,

    var meeting: TimelineMeeting? = null,

    var reminder: TimelineReminder? = null,

    var crmEvent: TimelineCrmEvent? = null,

    var note: TimelineNote? = null,

    var sms: TimelineSms? = null,

    var mms: TimelineMms? = null,

    var uuid: String,

    // comma separated list of phone numbers that are part of the event
    var referencePhoneNumbers : String =  "",

    // comma separated list of emails that are part of the event
    var referenceEmails : String =  "",

    // true if the event has been deleted
    var deleted: Boolean = false
)
