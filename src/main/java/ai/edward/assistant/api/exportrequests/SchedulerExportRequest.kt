/*
 * Packs scheduler entries and a last-synced time for sync export; toSyncJson stamps every entry
 * with the device id, then serializes through a Gson that writes booleans with
 * BooleanToIntSerializer.
 */
package ai.edward.assistant.api.exportrequests

import ai.edward.assistant.api.BooleanToIntSerializer
import ai.edward.assistant.api.SyncJsonSerializable
import ai.edward.assistant.models.room.SchedulerEntry
import com.google.gson.GsonBuilder
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SchedulerExportRequest(
    @Expose @SerializedName("lastSyncedEntryTime") val lastSyncedEntryTime: Long,
    @Expose @SerializedName("schedulerEntries") val schedulerEntries: List<SchedulerEntry>
) : SyncJsonSerializable {
    override fun toSyncJson(deviceId: String): String {
        schedulerEntries.forEach { schedulerEntry ->
            schedulerEntry.deviceId = deviceId
        }

        val gsonBuilder = GsonBuilder()
        // Both the boxed and the primitive Boolean types are registered, since Gson matches
        // adapters by exact type and a Kotlin Boolean may compile to either.
        gsonBuilder.registerTypeAdapter(Boolean::class.javaObjectType, BooleanToIntSerializer())
        gsonBuilder.registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanToIntSerializer())
        return gsonBuilder.create().toJson(this)
    }
}
