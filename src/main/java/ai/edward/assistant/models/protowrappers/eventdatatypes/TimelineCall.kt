/*
 * Holds one call's fields in a mutable data class and converts them to and from the Call protobuf
 * message. The secondary constructor copies every Call field in, and toProto copies the same
 * fields back out through a builder.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.Call

data class TimelineCall(
    var id: Int = 0,
    var entryId: Int = 0,
    var number: String = "",
    var date: Long = 0L,
    var duration: Long = 0L,
    var type: String = "",
    var name: String = "",
    var numberType: String = "",
    var numberLabel: String = "",
    var contactCharacter: String = ""
) : TimelineEventRender {

    /**
     * The transient display fields take no part in either conversion, so they stay empty until
     * assigned elsewhere.
     */
    @Transient
    var displayIconName: String = ""

    @Transient
    override var displayTextTrimmed: String = ""
    @Transient
    override var displayText: String = ""

    /**
     * Starts from the all-default primary constructor, then overwrites each field with the
     * matching value from the message.
     */
    constructor(call: Call) : this() {
        this.id = call.id
        this.entryId = call.entryId
        this.number = call.number
        this.date = call.date
        this.duration = call.duration
        this.type = call.type
        this.name = call.name
        this.numberType = call.numberType
        this.numberLabel = call.numberLabel
        this.contactCharacter = call.contactCharacter
    }

    fun toProto(): Call {
        // Inside run, this is the builder, so the qualified this@TimelineCall keeps the builder's
        // own getters from shadowing these properties.
        return Call.newBuilder().run {
            setId(this@TimelineCall.id)
            setEntryId(this@TimelineCall.entryId)
            setNumber(this@TimelineCall.number)
            setDate(this@TimelineCall.date)
            setDuration(this@TimelineCall.duration)
            setType(this@TimelineCall.type)
            setName(this@TimelineCall.name)
            setNumberType(this@TimelineCall.numberType)
            setNumberLabel(this@TimelineCall.numberLabel)
            setContactCharacter(this@TimelineCall.contactCharacter)
            build()
        }
    }

}
