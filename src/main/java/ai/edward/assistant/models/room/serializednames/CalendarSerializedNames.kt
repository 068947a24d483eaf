/*
 * Holds the string names of the calendar table and its columns as compile-time constants, which
 * Kotlin inlines at every use. Several values differ from their constant names, such as START_DATE
 * stored as dtstart and IS_RECURRING as eventIsRecurring, so search for the value as well as the
 * constant.
 */
package ai.edward.assistant.models.room.serializednames

object CalendarSerializedNames {
    const val ID = "_id"
    const val CALENDAR_ID = "calendarId"
    const val INSTANCE_EVENT_ID = "instanceEventId"
    const val CALENDAR_ENTRY_ID = "calendarEntryId"
    const val TITLE = "title"
    const val DESCRIPTION = "description"
    const val START_DATE = "dtstart"
    const val END_DATE = "dtend"
    const val DURATION = "duration"
    const val ALL_DAY = "allDay"
    const val RRULE = "rrule"
    const val RDATE = "rdate"
    const val IS_RECURRING = "eventIsRecurring"
    const val EVENT_LOCATION = "eventLocation"
    const val ACCESS_LEVEL = "accessLevel"
    const val TIMESTAMP = "timestamp"
    const val DELETED = "deleted"
    const val ATTENDEES_LIST = "attendeesList"
    const val ORGANIZER = "organizer"
    const val OWNER_ACCOUNT = "ownerAccount"
    const val HAS_ATTENDEE_DATA = "hasAttendeeData"
    const val CUSTOM_APP_PACKAGE = "customAppPackage"
    const val CUSTOM_APP_URI = "customAppUri"
    const val TABLE_NAME = "calendar"
}
