/*
 * Mirrors the protobuf Note as a mutable Kotlin object and converts both ways: the secondary
 * constructor copies each proto field in, and toProto builds a new Note from the current values.
 * The two display strings are never read from or written to the proto.
 */
package ai.edward.assistant.models.protowrappers.eventdatatypes

import ai.edward.assistant.api.Note
import ai.edward.assistant.api.Note.SourceType

/**
 * Every parameter has a default, which lets the secondary constructor start from this() and then
 * overwrite each field.
 */
data class TimelineNote(var id: Int = 0,
                        var noteUniqId: Long = 0,
                        var createdTime: Long = 0,
                        var text: String = "",
                        var refId: Long = 0,
                        var refNumber: String = "",
                        var source: SourceType = SourceType.UNKNOWN,
                        var editTime: Long = 0,
                        var timestamp: Long = 0,
                        var audioPath: String = "",
                        var refContactName: String = ""): TimelineEventRender {
    /**
     * Because these are declared in the body, the data class's equals, hashCode and copy ignore
     * them, and copy() resets them to empty.
     */
    @Transient
    override var displayTextTrimmed: String = ""
    @Transient
    override var displayText: String = ""

    /**
     * A TimelineNote built here and sent back through toProto yields a Note with the same eleven
     * field values.
     */
    constructor(note: Note): this() {
        this.id = note.id
        this.noteUniqId = note.noteUniqId
        this.createdTime= note.createdTime
        this.text= note.text
        this.refId= note.refId
        this.refNumber= note.refNumber
        this.source= note.source
        this.editTime= note.editTime
        this.timestamp= note.timestamp
        this.audioPath= note.audioPath
        this.refContactName = note.refContactName
    }

    // Convert the native object to a protobuf note
    fun toProto(): Note {
        return Note.newBuilder()
                .setId(this.id)
                .setNoteUniqId(this.noteUniqId)
                .setCreatedTime(this.createdTime)
                .setText(this.text)
                .setRefId(this.refId)
                .setRefNumber(this.refNumber)
                .setSource(this.source)
                .setEditTime(this.editTime)
                .setTimestamp(this.timestamp)
                .setAudioPath(this.audioPath)
                .setRefContactName(this.refContactName)
                .build()
    }
}
