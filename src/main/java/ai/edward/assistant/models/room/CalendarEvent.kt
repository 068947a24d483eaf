/*
 * A calendar event record whose fields map to JSON keys through Gson's SerializedName annotations,
 * with most values held as nullable strings. toJson serializes the instance with Gson configured
 * by EntitiesSyncFieldsExclusionStrategy. The overridden equals and hashCode use the same set of
 * fields, leaving out id, timestamp and deviceId, so two events that differ only in those compare
 * equal. attendeeMap is derived from attendeesList and marked Transient, which keeps it out of
 * Gson output by default.
 */
package ai.edward.assistant.models.room

import ai.edward.assistant.api.EntitiesSyncFieldsExclusionStrategy
import ai.edward.assistant.models.other.calendar.AttendeeMap

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default value. attendeeMap is built once from the
 * attendeesList passed here, so assigning attendeesList later does not rebuild it.
 */
data class CalendarEvent (
	@SerializedName("_id")
	var id: Long? = null,

	@SerializedName("instanceEventId")
	var instanceEventId: String? = null,

	@SerializedName("calendarEntryId")
	var calendarEntryId: Long? = null,

	@SerializedName("title")
	var title: String? = null,

	@SerializedName("description")
	var description: String? = null,

	@SerializedName("eventLocation")
	var eventLocation: String? = null,

	@SerializedName("dtstart")
	var startDate: String? = null,

	@SerializedName("dtend")
	var endDate: String? = null,

	@SerializedName("allDay")
	var allDay: String? = null,

	@SerializedName("organizer")
	var organizer: String? = null,

	@SerializedName("hasAttendeeData")
	var hasAttendeeData: String? = null,

	@SerializedName("attendeesList")
	var attendeesList: String? = null,

	@Transient
	var attendeeMap: AttendeeMap = AttendeeMap(attendeesList),

	@SerializedName("eventIsRecurring")
	var eventIsRecurring: String? = null,

	@SerializedName("duration")
	var duration: String? = null,

	@SerializedName("rrule")
	var rrule: String? = null,

	@SerializedName("rdate")
	var rdate: String? = null,

	@SerializedName("accessLevel")
	var accessLevel: String? = null,

	@SerializedName("calendarId")
	var calendarId: String? = null,

	@SerializedName("ownerAccount")
	var ownerAccount: String? = null,

	@SerializedName("deleted")
	var deleted: String? = null,

	@SerializedName("timestamp")
	var timestamp: Long? = null,

	@SerializedName("customAppPackage")
	var customAppPackage: String? = null,

	@SerializedName("customAppUri")
	var customAppUri: String? = null


) {

	// Declared in the body rather than the constructor, so copy() and the componentN functions
	// ignore it. It is serialized under the key androidId and stays empty until assigned.
	@SerializedName("androidId")
	var deviceId: String = ""

	// A new Gson instance is built on every call. The exclusion strategy can drop fields beyond
	// the transient ones Gson already skips.
	fun toJson(): String {
		return GsonBuilder().setExclusionStrategies(EntitiesSyncFieldsExclusionStrategy()).create().toJson(this)
	}

	// Compares 22 fields in declaration order. A change to this list must be mirrored in hashCode,
	// or equal events could hash differently.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is CalendarEvent) return false

		if (instanceEventId != other.instanceEventId) return false
		if (calendarEntryId != other.calendarEntryId) return false
		if (title != other.title) return false
		if (description != other.description) return false
		if (eventLocation != other.eventLocation) return false
		if (startDate != other.startDate) return false
		if (endDate != other.endDate) return false
		if (allDay != other.allDay) return false
		if (organizer != other.organizer) return false
		if (hasAttendeeData != other.hasAttendeeData) return false
		if (attendeesList != other.attendeesList) return false
		// The result here rests on AttendeeMap's own equals.
		if (attendeeMap != other.attendeeMap) return false
		if (eventIsRecurring != other.eventIsRecurring) return false
		if (duration != other.duration) return false
		if (rrule != other.rrule) return false
		if (rdate != other.rdate) return false
		if (accessLevel != other.accessLevel) return false
		if (calendarId != other.calendarId) return false
		if (ownerAccount != other.ownerAccount) return false
		if (deleted != other.deleted) return false
		if (customAppPackage != other.customAppPackage) return false
		if (customAppUri != other.customAppUri) return false

		return true
	}

	// Folds the same fields as equals, in the same order, and counts null as 0. For example, a
	// null instanceEventId gives 0, then calendarEntryId 5L gives 31 * 0 + 5 = 5. Int overflow
	// wraps silently.
	override fun hashCode(): Int {
		var result = instanceEventId?.hashCode() ?: 0
		result = 31 * result + (calendarEntryId?.hashCode() ?: 0)
		result = 31 * result + (title?.hashCode() ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (eventLocation?.hashCode() ?: 0)
		result = 31 * result + (startDate?.hashCode() ?: 0)
		result = 31 * result + (endDate?.hashCode() ?: 0)
		result = 31 * result + (allDay?.hashCode() ?: 0)
		result = 31 * result + (organizer?.hashCode() ?: 0)
		result = 31 * result + (hasAttendeeData?.hashCode() ?: 0)
		result = 31 * result + (attendeesList?.hashCode() ?: 0)
		// attendeeMap is non-null, so it needs no null fallback.
		result = 31 * result + attendeeMap.hashCode()
		result = 31 * result + (eventIsRecurring?.hashCode() ?: 0)
		result = 31 * result + (duration?.hashCode() ?: 0)
		result = 31 * result + (rrule?.hashCode() ?: 0)
		result = 31 * result + (rdate?.hashCode() ?: 0)
		result = 31 * result + (accessLevel?.hashCode() ?: 0)
		result = 31 * result + (calendarId?.hashCode() ?: 0)
		result = 31 * result + (ownerAccount?.hashCode() ?: 0)
		result = 31 * result + (deleted?.hashCode() ?: 0)
		result = 31 * result + (customAppPackage?.hashCode() ?: 0)
		result = 31 * result + (customAppUri?.hashCode() ?: 0)
		return result
	}

	// Prints id and timestamp even though equals ignores them, and omits deviceId. Null values
	// appear as the text null inside quotes.
	override fun toString(): String {
		return "CalendarEvent(id=$id, instanceEventId='$instanceEventId', calendarEntryId=$calendarEntryId, title='$title', description='$description', eventLocation='$eventLocation', startDate='$startDate', endDate='$endDate', allDay='$allDay', organizer='$organizer', hasAttendeeData='$hasAttendeeData', attendeesList='$attendeesList', attendeeMap='$attendeeMap', eventIsRecurring='$eventIsRecurring', duration='$duration', rrule='$rrule', rdate='$rdate', accessLevel='$accessLevel', calendarId='$calendarId', ownerAccount='$ownerAccount', deleted='$deleted', timestamp=$timestamp, customAppPackage='$customAppPackage', customAppUri='$customAppUri')"
	}


}
