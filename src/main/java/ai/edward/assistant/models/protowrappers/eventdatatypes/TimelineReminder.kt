/*
 * Mirrors the Reminder proto message as a mutable Kotlin data class that timeline code can hold
 * and render. A secondary constructor copies each proto field in. toProto copies the same eighteen
 * fields back out through the proto builder, so a round trip keeps them. A new field needs
 * matching lines in both directions.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.Reminder

/**
 * The defaults of zero, false and empty string provide the no-argument constructor. The
 * proto-copying constructor delegates to it, then overwrites every field.
 */
data class TimelineReminder(
    var id: Int = 0,
    var alarmCreatedTime: Long = 0,
    var scenarioName: String = "",
    var alarmWakeUpTime: Long = 0,
    var scenarioParameters: String = "",
    var isAlreadyFired: Boolean = false,
    var scenarioStartKey: Int = 0,
    var alarmRequestCode: Long = 0,
    var canceled: Boolean = false,
    var source: String = "",
    var timestamp: Long = 0,
    var runMode: String = "",
    var rescheduledCount: Int = 0,
    var originalCreatedTime: Long = 0,
    var originalRequestCode: Long = 0,
    var priority: String = "",
    var categories: String = "",
    var uuid: String = ""
) : TimelineEventRender {

    /**
     * Declared in the body rather than the primary constructor, so the data-class equals,
     * hashCode, copy and toString ignore it. Transient also marks the backing field for JVM
     * serialization to skip.
     */
    @Transient
    override var displayTextTrimmed: String = ""

    @Transient
    override var displayText: String = ""

    /**
     * Runs after this() has set the defaults. Both display texts stay empty, because no proto
     * field feeds them.
     */
    constructor(reminder: Reminder) : this() {
        id = reminder.id
        alarmCreatedTime = reminder.alarmCreatedTime
        scenarioName = reminder.scenarioName
        alarmWakeUpTime = reminder.alarmWakeUpTime
        scenarioParameters = reminder.scenarioParameters
        // The proto calls this flag alreadyFired, while the Kotlin property keeps the is prefix.
        isAlreadyFired = reminder.alreadyFired
        scenarioStartKey = reminder.scenarioStartKey
        alarmRequestCode = reminder.alarmRequestCode
        canceled = reminder.canceled
        source = reminder.source
        timestamp = reminder.timestamp
        runMode = reminder.runMode
        rescheduledCount = reminder.rescheduledCount
        originalCreatedTime = reminder.originalCreatedTime
        originalRequestCode = reminder.originalRequestCode
        priority = reminder.priority
        categories = reminder.categories
        uuid = reminder.uuid
    }

    /**
     * Inside apply, a bare name resolves to the builder's property of the same name, so each
     * source value needs the this@TimelineReminder label.
     */
    fun toProto(): Reminder {
        return Reminder.newBuilder().apply {
            this.id = this@TimelineReminder.id
            this.alarmCreatedTime = this@TimelineReminder.alarmCreatedTime
            this.scenarioName = this@TimelineReminder.scenarioName
            this.alarmWakeUpTime = this@TimelineReminder.alarmWakeUpTime
            this.scenarioParameters = this@TimelineReminder.scenarioParameters
            this.alreadyFired = this@TimelineReminder.isAlreadyFired
            this.scenarioStartKey = this@TimelineReminder.scenarioStartKey
            this.alarmRequestCode = this@TimelineReminder.alarmRequestCode
            this.canceled = this@TimelineReminder.canceled
            this.source = this@TimelineReminder.source
            this.timestamp = this@TimelineReminder.timestamp
            this.runMode = this@TimelineReminder.runMode
            this.rescheduledCount = this@TimelineReminder.rescheduledCount
            this.originalCreatedTime = this@TimelineReminder.originalCreatedTime
            this.originalRequestCode = this@TimelineReminder.originalRequestCode
            this.priority = this@TimelineReminder.priority
            this.categories = this@TimelineReminder.categories
            this.uuid = this@TimelineReminder.uuid
        }.build()
    }
}
