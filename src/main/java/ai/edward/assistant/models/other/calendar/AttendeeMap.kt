package ai.edward.assistant.models.other.calendar

import com.elvishew.xlog.XLog
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The attendees of a calendar event, email to name, in the order they were added. Its JSON form
 * (toString) is what CalendarEvent.attendeesList stores, and the constructor reads that form back;
 * null, empty or unreadable text gives an empty map. An attendee without an email is keyed by its
 * name.
 */
class AttendeeMap(attendeesList: String?) {

    private val attendees = LinkedHashMap<String, String>()

    init {
        if (!attendeesList.isNullOrEmpty()) {
            try {
                val type = object : TypeToken<LinkedHashMap<String, String>>() {}.type
                val parsed: LinkedHashMap<String, String>? = Gson().fromJson(attendeesList, type)
                parsed?.let { attendees.putAll(it) }
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Cannot parse attendees list: " + XLog.Log.getStackTraceString(e))
            }
        }
    }

    /**
     * Adding the same email again replaces its name.
     */
    fun add(email: String?, name: String?) {
        val key = if (!email.isNullOrEmpty()) email else (name ?: "")
        attendees[key] = name ?: ""
    }

    fun getAll(): Map<String, String> = LinkedHashMap(attendees)

    override fun toString(): String = Gson().toJson(attendees)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AttendeeMap) return false
        return attendees == other.attendees
    }

    override fun hashCode(): Int = attendees.hashCode()

    companion object {
        const val TAG = "AttendeeMap"
    }
}
