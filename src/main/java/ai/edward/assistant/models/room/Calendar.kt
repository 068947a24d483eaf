package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.CalendarSerializedNames

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Room's declaration of the calendar table, as AssistantDatabase_Impl creates it. Rows are read and
 * written as [CalendarEvent] by CalendarDao. Dates, flags and recurrence fields are kept as the
 * text the calendar provider returned.
 */
@Entity(tableName = CalendarSerializedNames.TABLE_NAME)
data class Calendar(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = CalendarSerializedNames.ID) val id: Long? = null,
    @ColumnInfo(name = CalendarSerializedNames.INSTANCE_EVENT_ID) val instanceEventId: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.CALENDAR_ENTRY_ID) val calendarEntryId: Long? = null,
    @ColumnInfo(name = CalendarSerializedNames.TITLE) val title: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.DESCRIPTION) val description: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.EVENT_LOCATION) val eventLocation: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.START_DATE) val startDate: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.END_DATE) val endDate: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.ALL_DAY) val allDay: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.ORGANIZER) val organizer: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.HAS_ATTENDEE_DATA) val hasAttendeeData: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.ATTENDEES_LIST) val attendeesList: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.IS_RECURRING) val eventIsRecurring: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.DURATION) val duration: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.RRULE) val rrule: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.RDATE) val rdate: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.ACCESS_LEVEL) val accessLevel: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.CALENDAR_ID) val calendarId: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.OWNER_ACCOUNT) val ownerAccount: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.DELETED) val deleted: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.TIMESTAMP) val timestamp: Long? = null,
    @ColumnInfo(name = CalendarSerializedNames.CUSTOM_APP_PACKAGE) val customAppPackage: String? = null,
    @ColumnInfo(name = CalendarSerializedNames.CUSTOM_APP_URI) val customAppUri: String? = null
)
