/*
 * Holds one user context record (network, Wi-Fi, an action code and a JSON payload) and turns it
 * into a JSON string with Gson, using the serialized names and filtering fields through
 * EntitiesSyncFieldsExclusionStrategy.
 */
package ai.edward.assistant.models.room

import ai.edward.assistant.api.EntitiesSyncFieldsExclusionStrategy
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class UserContextEntry(
    @SerializedName("_id") val id: Long? = null,
    @SerializedName("changeDate") val changeDate: Long? = null,
    @SerializedName("hasNetwork") val hasNetwork: Boolean? = null,
    @SerializedName("mobileConnected") val mobileConnected: Boolean? = null,
    @SerializedName("wifiConnected") val wifiConnected: Boolean? = null,
    @SerializedName("wifiMAC") val wifiMAC: String? = null,
    @SerializedName("wifiSSID") val wifiSSID: String? = null,
    @SerializedName("action") val action: Int? = null,
    @SerializedName("jsonData") val jsonData: String? = null,
) {
    /**
     * Declared outside the constructor, so the generated equals, hashCode and copy ignore it, and
     * a copy starts with an empty id.
     */
    @SerializedName("androidId")
    var deviceId: String = ""

    /**
     * Creates JSON object from this class
     */
    fun toJson(): String {
        // A new Gson instance is built on every call.
        return GsonBuilder()
            .setExclusionStrategies(EntitiesSyncFieldsExclusionStrategy())
            .create().toJson(this)
    }
}
