/*
 * Packs calendar events for sync export; toSyncJson stamps every event with the given device id,
 * then serializes the whole request.
 */
package ai.edward.assistant.api.exportrequests

import ai.edward.assistant.api.SyncJsonSerializable
import ai.edward.assistant.models.room.CalendarEvent
import com.google.gson.Gson
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CalendarExportRequest(
    @Expose @SerializedName("calendarEntries") val calendarEntries: List<CalendarEvent>
) : SyncJsonSerializable {
    override fun toSyncJson(deviceId: String): String {
        // Sets the id on the event objects themselves, so the caller's events keep it after the
        // call.
        calendarEntries.forEach { calendarEvent ->
            calendarEvent.deviceId = deviceId
        }

        return Gson().toJson(this)
    }
}
