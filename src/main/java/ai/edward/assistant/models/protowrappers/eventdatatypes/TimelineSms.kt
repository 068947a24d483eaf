/*
 * Holds one SMS as a mutable Kotlin data class and converts it to and from the generated
 * `ai.edward.assistant.api.Sms` message. The secondary constructor copies each proto field in, and
 * `toProto` copies the same fields back out through the message builder. The two display-text
 * properties belong only to the rendering interface and are carried by neither conversion, so a
 * round trip leaves them empty.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

data class TimelineSms(
    var id: Long = 0,
    var number: String = "",
    var body: String = "",
    var date: Long = 0,
    var dateSent: Long = 0,
    var errorCode: Int = 0,
    var locked: Boolean = false,
    var person: String = "",
    var protocol: String = "",
    var read: Boolean = false,
    var replyPathPresent: Boolean = false,
    var seen: Boolean = false,
    var status: Int = 0,
    var subject: String = "",
    var threadId: Int = 0,
    var type: Int = 0,
    var serviceCenter: String = "",
    var creator: String = "",
    var normalizedNumber: String = "",
    var contactName: String = "",
    var subscriptionIdString: String = ""
) : TimelineEventRender {
    @Transient
    override var displayText: String = ""
    @Transient
    override var displayTextTrimmed: String = ""

    /**
     * Runs the no-argument primary constructor first, which sets every default, then overwrites
     * all twenty-one fields from the message.
     */
    constructor(timelineSms: ai.edward.assistant.api.Sms) : this() {
        id = timelineSms.id
        number = timelineSms.number
        body = timelineSms.body
        date = timelineSms.date
        dateSent = timelineSms.dateSent
        errorCode = timelineSms.errorCode
        locked = timelineSms.locked
        person = timelineSms.person
        protocol = timelineSms.protocol
        read = timelineSms.read
        replyPathPresent = timelineSms.replyPathPresent
        seen = timelineSms.seen
        status = timelineSms.status
        subject = timelineSms.subject
        threadId = timelineSms.threadId
        type = timelineSms.type
        serviceCenter = timelineSms.serviceCenter
        creator = timelineSms.creator
        normalizedNumber = timelineSms.normalizedNumber
        contactName = timelineSms.contactName
        subscriptionIdString = timelineSms.subscriptionIdString
    }

    fun toProto(): ai.edward.assistant.api.Sms {
        // Inside `apply` the builder is the receiver. The `this@TimelineSms` qualifier is what
        // reads this object's values. A bare `id` would resolve to the builder's own property and
        // assign it to itself.
        return ai.edward.assistant.api.Sms.newBuilder().apply {
            id = this@TimelineSms.id
            number = this@TimelineSms.number
            body = this@TimelineSms.body
            date = this@TimelineSms.date
            dateSent = this@TimelineSms.dateSent
            errorCode = this@TimelineSms.errorCode
            locked = this@TimelineSms.locked
            person = this@TimelineSms.person
            protocol = this@TimelineSms.protocol
            read = this@TimelineSms.read
            replyPathPresent = this@TimelineSms.replyPathPresent
            seen = this@TimelineSms.seen
            status = this@TimelineSms.status
            subject = this@TimelineSms.subject
            threadId = this@TimelineSms.threadId
            type = this@TimelineSms.type
            serviceCenter = this@TimelineSms.serviceCenter
            creator = this@TimelineSms.creator
            normalizedNumber = this@TimelineSms.normalizedNumber
            contactName = this@TimelineSms.contactName
            subscriptionIdString = this@TimelineSms.subscriptionIdString
        }.build()
    }
}
