package ai.edward.assistant.models.room

import ai.edward.assistant.api.EntitiesSyncFieldsExclusionStrategy
import ai.edward.assistant.utils.helperobjects.ByteArrayToBase64TypeConverter
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

/**
 * This is a minimal "view" of a timeline event, holding the fields that are
 * serialized to JSON by [toJson].
 *
 * Use the property [deviceId] to set it to this device's id.
 */
data class TimelineEventMinimal(
    // timeline event fields
    @SerializedName("_id") val id: Long? = null,
    @SerializedName("event_data") val eventData: ByteArray? = null,
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("reference_phone_numbers") val referencePhoneNumbers: String? = null,
    @SerializedName("reference_emails") val referenceEmails: String? = null,
    @SerializedName("deleted") val deleted: Boolean? = null
) {
    /**
     * Declared in the body, so the generated copy() resets it to an empty string and the generated
     * equals and hashCode skip it. The overrides below add it back.
     */
    @SerializedName("androidId")
    var deviceId: String = ""

    /**
     * Creates JSON object from this class
     */
    fun toJson(): String {
        // The adapter writes event_data as a Base64 string, not a number array. Gson omits null
        // fields by default.
        return GsonBuilder()
            .setExclusionStrategies(EntitiesSyncFieldsExclusionStrategy())
            .registerTypeHierarchyAdapter(ByteArray::class.java, ByteArrayToBase64TypeConverter())
            .create().toJson(this)
    }

    // Compares the event data by content and also takes the device id into account.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TimelineEventMinimal) return false

        if (id != other.id) return false
        // ByteArray == compares references, so without contentEquals two events with equal bytes
        // would be unequal.
        if (eventData != null) {
            if (other.eventData == null) return false
            if (!eventData.contentEquals(other.eventData)) return false
        } else if (other.eventData != null) return false
        if (uuid != other.uuid) return false
        if (referencePhoneNumbers != other.referencePhoneNumbers) return false
        if (referenceEmails != other.referenceEmails) return false
        if (deleted != other.deleted) return false
        if (deviceId != other.deviceId) return false

        return true
    }

    /**
     * This must use the same fields as equals, with contentHashCode for the bytes, so that equal
     * events hash alike.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (eventData?.contentHashCode() ?: 0)
        result = 31 * result + (uuid?.hashCode() ?: 0)
        result = 31 * result + (referencePhoneNumbers?.hashCode() ?: 0)
        result = 31 * result + (referenceEmails?.hashCode() ?: 0)
        result = 31 * result + (deleted?.hashCode() ?: 0)
        result = 31 * result + deviceId.hashCode()
        return result
    }
}
