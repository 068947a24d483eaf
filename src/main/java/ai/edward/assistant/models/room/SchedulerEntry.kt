/*
 * Describes one scheduled scenario alarm as a data class that Gson turns into JSON under
 * snake_case keys, and refuses incomplete values when constructed. Entries are normally assembled
 * through the nested Builder, which fills defaults: source "client", the current time, a random
 * trigger id and UUID, and the default run mode, priority and category. build() passes every field
 * by position to the constructor, whose init block then validates the result. deviceId is not a
 * constructor parameter, so it is set on the built object and serialized with the rest.
 */
package ai.edward.assistant.models.room

import ai.edward.assistant.api.EntitiesSyncFieldsExclusionStrategy
import ai.edward.assistant.scheduler.Category
import ai.edward.assistant.scheduler.Priority
import ai.edward.assistant.scheduler.RunMode
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.helperobjects.InvalidParamsException

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

import java.util.HashMap
import java.util.UUID

data class SchedulerEntry(
        @SerializedName("_id")
        var id: Long? = null,

        @SerializedName("alarm_created_time")
        var alarmCreatedTime: Long? = null,

        @SerializedName("scenario_name")
        var scenarioName: String? = null,

        @SerializedName("alarm_wake_up_time")
        var alarmWakeUpTime: Long? = null,

        @SerializedName("scenario_parameters")
        var scenarioParameters: HashMap<String, String>? = null,

        @SerializedName("already_fired")
        var alreadyFired: Boolean? = null,

        @SerializedName("scenario_start_key")
        var scenarioStartKey: Int? = null,

        @SerializedName("alarm_request_code")
        var alarmRequestCode: Int? = null,

        @SerializedName("canceled")
        var canceled: Boolean? = null,

        @SerializedName("source")
        var source: String? = null,

        @SerializedName("timestamp")
        var timestamp: Long? = null,

        @SerializedName("trigger_id")
        var triggerId: String? = null,

        @SerializedName("run_mode")
        var runMode: String? = null,

        @SerializedName("rescheduled_count")
        var rescheduledCount: Int? = null,

        @SerializedName("original_created_time")
        var originalCreatedTime: Long? = null,

        @SerializedName("original_request_code")
        var originalRequestCode: Int? = null,

        @SerializedName("priority")
        var priority: String? = null,

        @SerializedName("categories")
        var categories: String? = null,

        @SerializedName("uuid")
        var uuid: String? = null
) {

    // Throws InvalidParamsException when alarmCreatedTime, alarmRequestCode or timestamp is null
    // or 0, or when scenarioName or source is null or empty; every other field may stay null. For
    // example, Builder().scenarioName("x").build() throws, because alarmCreatedTime and
    // alarmRequestCode are still at their default of 0.
    init {
        if (
                this.alarmCreatedTime == null || this.alarmCreatedTime == 0L ||
                        this.scenarioName.isNullOrEmpty() ||
                        (this.alarmRequestCode == null || this.alarmRequestCode == 0) ||
                        this.source.isNullOrEmpty() ||
                        this.timestamp == null || this.timestamp == 0L
        )
            throw InvalidParamsException("You must provide proper alarmCreatedTime (=${this.alarmCreatedTime}), scenarioName (=${this.scenarioName}), alarmRequestCode(=${this.alarmRequestCode}), source (=${this.source}), timestamp (=${this.timestamp})!")
    }

    // Declared in the body, so it is left out of the data class equals, hashCode, copy and
    // toString. Its JSON key is "androidId" and it stays "" until assigned after construction.
    @SerializedName("androidId")
    var deviceId: String = ""

    // Creates a new Gson on each call; EntitiesSyncFieldsExclusionStrategy decides which fields
    // are dropped, and the rest use their SerializedName keys.
    fun toJson(): String {
        return GsonBuilder()
                .setExclusionStrategies(EntitiesSyncFieldsExclusionStrategy()).create().toJson(this)
    }

    class Builder {
        var id: Long? = null
        var originalCreatedTime: Long? = null
        var originalRequestCode: Int? = null
        var scenarioStartKey: Int? = null
        /**
         * These defaults of 0 and "" mean that a builder left without a creation time or scenario
         * name produces an entry that fails validation.
         */
        var alarmCreatedTime: Long? = 0
        var scenarioName: String? = ""
        var alarmWakeUpTime: Long? = 0
        var scenarioParameters: HashMap<String, String>? = HashMap()
        var alreadyFired: Boolean? = false
        var alarmRequestCode: Int? = 0
        var canceled: Boolean? = false
        var source: String? = "client"
        /**
         * Evaluated once, when the Builder is created, so the timestamp is the builder's creation
         * time rather than the build time.
         */
        var timestamp: Long? = System.currentTimeMillis()
        /**
         * A builder that calls build() twice gives both entries the same triggerId and uuid, since
         * these are generated only once per builder.
         */
        var triggerId: String? = Utils.generateRandomTriggerId()
        var runMode: String? = RunMode.DEFAULT.desc
        var rescheduledCount: Int? = 0
        var priority: String? = Priority.DEFAULT.desc
        var categories: String? = Category.DEFAULT.desc
        var uuid: String? = UUID.randomUUID().toString()

        fun id(id: Long) = apply { this.id = id }
        // The request code is derived from the creation time
        fun alarmCreatedTime(alarmCreatedTime: Long) = apply {
            this.alarmCreatedTime = alarmCreatedTime
            // Order matters: calling alarmRequestCode() after this method keeps the explicit code,
            // while calling it before this method lets the derived value overwrite it.
            this.alarmRequestCode = Utils.cutTimeToIntIdentifier(alarmCreatedTime)
        }
        fun scenarioName(scenarioName: String) = apply { this.scenarioName = scenarioName }
        fun alarmWakeUpTime(alarmWakeUpTime: Long) = apply { this.alarmWakeUpTime = alarmWakeUpTime }
        /**
         * A null argument is ignored, so the builder keeps its current map, which starts out
         * empty.
         */
        fun scenarioParameters(scenarioParameters: HashMap<String, String>?) = apply { if (scenarioParameters != null) this.scenarioParameters = scenarioParameters }
        fun alreadyFired(alreadyFired: Boolean) = apply { this.alreadyFired = alreadyFired }
        fun scenarioStartKey(scenarioStartKey: Int?) = apply { this.scenarioStartKey = scenarioStartKey }
        fun alarmRequestCode(alarmRequestCode: Int) = apply { this.alarmRequestCode = alarmRequestCode }
        fun canceled(canceled: Boolean) = apply { this.canceled = canceled }
        fun source(source: String) = apply { this.source = source }
        fun timestamp(timestamp: Long) = apply { this.timestamp = timestamp }
        fun triggerId(triggerId: String) = apply { this.triggerId = triggerId }
        fun runMode(runMode: String) = apply { this.runMode = runMode }
        fun rescheduledCount(rescheduledCount: Int) = apply { this.rescheduledCount = rescheduledCount }
        fun originalCreatedTime(originalCreatedTime: Long?) = apply { this.originalCreatedTime = originalCreatedTime }
        fun originalRequestCode(originalRequestCode: Int?) = apply { this.originalRequestCode = originalRequestCode }
        fun priority(priority: String) = apply { this.priority = priority }
        fun categories(categories: String) = apply { this.categories = categories }
        fun uuid(uuid: String) = apply { this.uuid = uuid }

        /**
         * Arguments are positional and must follow the constructor order; neighbours share types
         * (Long, Int, String), so a swap would still compile. deviceId is not passed here.
         */
        fun build(): SchedulerEntry = SchedulerEntry(
                id, alarmCreatedTime, scenarioName, alarmWakeUpTime, scenarioParameters, alreadyFired,
                scenarioStartKey, alarmRequestCode, canceled, source, timestamp, triggerId, runMode,
                rescheduledCount, originalCreatedTime, originalRequestCode, priority, categories, uuid
        )
    }
}
