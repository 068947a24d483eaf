/*
 * Mirrors the thirteen fields of the protobuf Mail message in a mutable data class for timeline
 * rendering. The secondary constructor copies a Mail in, and toProto copies the same fields back
 * out. Adding a field means updating the property list, the constructor and the builder chain
 * together.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.Mail

data class TimelineMail(
    var id: Int = 0,
    var emailUniqId: String = "",
    var date: Long = 0L,
    var fromEmail: String = "",
    var fromName: String = "",
    var toEmail: String = "",
    var toName: String = "",
    var subject: String = "",
    var snippet: String = "",
    var hasAttachment: Boolean = false,
    var isRead: Boolean = false,
    var isIncoming: Boolean = false,
    var isOutgoing: Boolean = false
) : TimelineEventRender {
    /**
     * The display strings start empty and are marked transient, so Java serialization skips their
     * backing fields. Because they sit outside the primary constructor, equals and hashCode ignore
     * them.
     */
    @Transient
    override var displayTextTrimmed = ""
    @Transient
    override var displayText: String = ""
    /**
     * Runs the all-defaults primary constructor, then overwrites every field from the message.
     */
    constructor(mail: Mail) : this() {
        id = mail.id
        emailUniqId = mail.emailUniqId
        date = mail.date
        fromEmail = mail.fromEmail
        fromName = mail.fromName
        toEmail = mail.toEmail
        toName = mail.toName
        subject = mail.subject
        snippet = mail.snippet
        hasAttachment = mail.hasAttachment
        isRead = mail.isRead
        isIncoming = mail.isIncoming
        isOutgoing = mail.isOutgoing
    }

    /**
     * Builds a new Mail on each call, so converting a Mail in and back yields a message with the
     * same field values.
     */
    fun toProto(): Mail {
        return Mail.newBuilder()
            .setId(id)
            .setEmailUniqId(emailUniqId)
            .setDate(date)
            .setFromEmail(fromEmail)
            .setFromName(fromName)
            .setToEmail(toEmail)
            .setToName(toName)
            .setSubject(subject)
            .setSnippet(snippet)
            .setHasAttachment(hasAttachment)
            .setIsRead(isRead)
            .setIsIncoming(isIncoming)
            .setIsOutgoing(isOutgoing)
            .build()
    }
}
