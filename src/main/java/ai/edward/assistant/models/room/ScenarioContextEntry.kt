package ai.edward.assistant.models.room

import ai.edward.assistant.models.room.serializednames.ScenarioContextSerializedNames

import com.google.gson.annotations.SerializedName

/**
 * One row of the scenarioContext table ([ScenarioContext]): a dotted key path, its value, who
 * wrote it ("client" or the server) and when. New entries leave id null so the insert assigns it.
 */
data class ScenarioContextEntry(
    @SerializedName(ScenarioContextSerializedNames.ID) val id: Long? = null,
    @SerializedName(ScenarioContextSerializedNames.KEY) val key: String? = null,
    @SerializedName(ScenarioContextSerializedNames.VALUE) val value: String? = null,
    @SerializedName(ScenarioContextSerializedNames.SOURCE) val source: String? = null,
    @SerializedName(ScenarioContextSerializedNames.TIMESTAMP) val timestamp: Long? = null
)
