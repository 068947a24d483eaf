package ai.edward.assistant.api

/**
 * A request body sent to the backend during sync. The device id is written into the JSON so the
 * backend knows which device the entries come from.
 */
interface SyncJsonSerializable {
    fun toSyncJson(deviceId: String): String
}
