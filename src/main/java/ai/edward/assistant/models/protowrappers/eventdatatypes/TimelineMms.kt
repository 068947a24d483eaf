/*
 * Converts an SMS/MMS message record between the generated `Mms` protocol-buffer message and a
 * mutable Kotlin data class that can also be rendered as a timeline event. The secondary
 * constructor copies fields from a received `Mms` into the class. `toProto` goes the other way,
 * writing the same fields into a fresh builder. The two display-text properties belong to the
 * rendering interface and are never filled from the message.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.Mms

/**
 * Every primary-constructor parameter has a default, so a no-argument constructor exists, and the
 * `Mms` constructor below relies on it. Only these parameters take part in the generated `equals`,
 * `hashCode`, `copy`, `toString` and `componentN`.
 */
data class TimelineMms(
    var id:Long = 0,
    var number:String = "",
    var type:String = "",
    var body:String = "",
    var threadId:Long = 0,
    var date:Long = 0,
    var dateSent:Long = 0,
    var messageBox:Int = 0,
    var messageId:String = "",
    var textOnly:Boolean = false,
    var subject:String = "",
    var read:Boolean = false,
    var seen:Boolean = false,
    var subjectCharset:Int = 0,
    var contentType:String = "",
    var contentLocation:String = "",
    var expiry:Long = 0,
    var messageClass:String = "",
    var messageType:Int = 0,
    var mmsVersion:Int = 0,
    var messageSize:Int = 0,
    var priority:Int = 0,
    var readReport:Boolean = false,
    var reportAllowed:Boolean = false,
    var status:Int = 0,
    var transactionId:String = "",
    var retrieveStatus:Int = 0,
    var retrieveText:String = "",
    var retrieveTextCharset:Int = 0,
    var readStatus:Int = 0,
    var contentClass:Int = 0,
    var deliveryReport:Int = 0,
    var contactName:String = "",
    var normalizedNumber:String = "",
    var threadIdString:String = ""
) : TimelineEventRender {

    companion object {
        /**
         * As a `const`, this MIME type string is inlined at each compile-time use, so changing it
         * requires recompiling its callers.
         */
        const val MMS_TYPE_TEXT_PLAIN = "text/plain"
    }

    /**
     * This is declared in the class body rather than the primary constructor, so it is left out of
     * `equals`, `hashCode` and `copy`. A copied instance starts again at an empty string.
     */
    @Transient
    override var displayTextTrimmed: String = ""

    /**
     * `kotlin.jvm.Transient` marks the backing field transient, so Java serialization skips it.
     * Like `displayTextTrimmed`, it starts empty and must be set by whoever renders the event.
     */
    @Transient
    override var displayText: String = ""

    /**
     * Every field starts at its default through `this()` and is then overwritten one by one from
     * the message. Any field without a copy line keeps its default. A field added to the class or
     * the proto therefore needs matching lines here and in `toProto`.
     */
    constructor(timelineMms: Mms) : this() {
        id = timelineMms.id
        number = timelineMms.number
        type = timelineMms.type
        body = timelineMms.body
        date = timelineMms.date
        dateSent = timelineMms.dateSent
        messageBox = timelineMms.messageBox
        messageId = timelineMms.messageId
        textOnly = timelineMms.textOnly
        subject = timelineMms.subject
        read = timelineMms.read
        seen = timelineMms.seen
        subjectCharset = timelineMms.subjectCharset
        contentType = timelineMms.contentType
        contentLocation = timelineMms.contentLocation
        expiry = timelineMms.expiry
        messageClass = timelineMms.messageClass
        messageType = timelineMms.messageType
        mmsVersion = timelineMms.mmsVersion
        messageSize = timelineMms.messageSize
        priority = timelineMms.priority
        readReport = timelineMms.readReport
        reportAllowed = timelineMms.reportAllowed
        status = timelineMms.status
        transactionId = timelineMms.transactionId
        retrieveStatus = timelineMms.retrieveStatus
        retrieveText = timelineMms.retrieveText
        retrieveTextCharset = timelineMms.retrieveTextCharset
        readStatus = timelineMms.readStatus
        contentClass = timelineMms.contentClass
        deliveryReport = timelineMms.deliveryReport
        contactName = timelineMms.contactName
        normalizedNumber = timelineMms.normalizedNumber
        threadIdString = timelineMms.threadIdString
    }

    /**
     * A new builder is created on each call, so the returned message is a snapshot. Changing this
     * object afterwards does not change the message. Kotlin property assignment on the builder
     * calls the generated setters.
     */
    fun toProto():Mms {
        val mms = Mms.newBuilder()
        mms.id = id
        mms.number = number
        mms.type = type
        mms.body = body
        mms.date = date
        mms.dateSent = dateSent
        mms.messageBox = messageBox
        mms.messageId = messageId
        mms.textOnly = textOnly
        mms.subject = subject
        mms.read = read
        mms.seen = seen
        mms.subjectCharset = subjectCharset
        mms.contentType = contentType
        mms.contentLocation = contentLocation
        mms.expiry = expiry
        mms.messageClass = messageClass
        mms.messageType = messageType
        mms.mmsVersion = mmsVersion
        mms.messageSize = messageSize
        mms.priority = priority
        mms.readReport = readReport
        mms.reportAllowed = reportAllowed
        mms.status = status
        mms.transactionId = transactionId
        mms.retrieveStatus = retrieveStatus
        mms.retrieveText = retrieveText
        mms.retrieveTextCharset = retrieveTextCharset
        mms.readStatus = readStatus
        mms.contentClass = contentClass
        mms.deliveryReport = deliveryReport
        mms.contactName = contactName
        mms.normalizedNumber = normalizedNumber
        mms.threadIdString = threadIdString
        // `build()` produces an immutable message. Any field without a setter line above is left
        // at the message's default.
        return mms.build()
    }
}
