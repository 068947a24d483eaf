package ai.edward.assistant.models.other.calendar

/**
 * One device calendar (a row of CalendarContract.Calendars) as sent to the server in the calendar
 * list and kept in profile.calendarList.
 */
data class MyCalendar(val id: Int) {
    var accountName: String? = null
    var accountType: String? = null
    var ownerAccount: String? = null
    var isPrimary: Boolean = false
    var name: String? = null
    var displayName: String? = null
    var isVisible: Boolean = false
    var location: String? = null
    var timeZone: String? = null
    var isDeleted: Boolean = false
}
