/*
 * Holds a mutable copy of a Meeting message and converts it both ways: the secondary constructor
 * reads each field from a Meeting, and toProto writes each back into a new builder. Three fields
 * are renamed between the two (dtstart, dtend, allDay), and all copying is by hand, so a field
 * added to Meeting must be added in both places.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.Meeting

/**
 * Every primary-constructor property has a default, which provides the no-argument constructor
 * used below; only these properties take part in equals, hashCode, copy and toString.
 */
data class TimelineMeeting(
    var id: Int = 0,
    var calendarEntryId: Int = 0,
    var title: String = "",
    var description: String = "",
    var eventLocation: String = "",
    var dtStart: Long = 0,
    var dtEnd: Long = 0,
    var isAllDay: Boolean = false,
    var organizer: String = "",
    var hasAttendeeData: Boolean = false,
    var attendeesList: String = "",
    var eventIsRecurring: Boolean = false,
    var duration: Long = 0,
    var rrule: String = "",
    var rdate: String = "",
    var accessLevel: String = "",
    var calendarId: Int = 0,
    var ownerAccount: String = "",
    var deleted: Boolean = false,
    var timestamp: Long = 0,
    var customAppPackage: String = "",
    var customAppUri: String = "",
    var instanceEventId: String = ""
) : TimelineEventRender {
    /**
     * Starts from all defaults and overwrites each field in turn, so any field left out here would
     * silently keep its default.
     */
    constructor(meeting: Meeting) : this() {
        id = meeting.id
        calendarEntryId = meeting.calendarEntryId
        title = meeting.title
        description = meeting.description
        eventLocation = meeting.eventLocation
        dtStart = meeting.dtstart
        dtEnd = meeting.dtend
        isAllDay = meeting.allDay
        organizer = meeting.organizer
        hasAttendeeData = meeting.hasAttendeeData
        attendeesList = meeting.attendeesList
        eventIsRecurring = meeting.eventIsRecurring
        duration = meeting.duration
        rrule = meeting.rrule
        rdate = meeting.rdate
        accessLevel = meeting.accessLevel
        calendarId = meeting.calendarId
        ownerAccount = meeting.ownerAccount
        deleted = meeting.deleted
        timestamp = meeting.timestamp
        customAppPackage = meeting.customAppPackage
        customAppUri = meeting.customAppUri
        instanceEventId = meeting.instanceEventId
    }

    /**
     * Inside apply the builder's own properties shadow this class's, so the this@TimelineMeeting
     * labels are required; without them each line would assign a builder field to itself.
     */
    fun toProto(): Meeting {
        return Meeting.newBuilder().apply {
            id = this@TimelineMeeting.id
            calendarEntryId = this@TimelineMeeting.calendarEntryId
            title = this@TimelineMeeting.title
            description = this@TimelineMeeting.description
            eventLocation = this@TimelineMeeting.eventLocation
            dtstart = this@TimelineMeeting.dtStart
            dtend = this@TimelineMeeting.dtEnd
            allDay = this@TimelineMeeting.isAllDay
            organizer = this@TimelineMeeting.organizer
            hasAttendeeData = this@TimelineMeeting.hasAttendeeData
            attendeesList = this@TimelineMeeting.attendeesList
            eventIsRecurring = this@TimelineMeeting.eventIsRecurring
            duration = this@TimelineMeeting.duration
            rrule = this@TimelineMeeting.rrule
            rdate = this@TimelineMeeting.rdate
            accessLevel = this@TimelineMeeting.accessLevel
            calendarId = this@TimelineMeeting.calendarId
            ownerAccount = this@TimelineMeeting.ownerAccount
            deleted = this@TimelineMeeting.deleted
            timestamp = this@TimelineMeeting.timestamp
            customAppPackage = this@TimelineMeeting.customAppPackage
            customAppUri = this@TimelineMeeting.customAppUri
            instanceEventId = this@TimelineMeeting.instanceEventId
        }.build()
    }

    @Transient
    override var displayText: String = ""
    @Transient
    override var displayTextTrimmed: String = ""
}
