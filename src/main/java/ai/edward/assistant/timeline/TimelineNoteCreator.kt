/*
 * Builds a client-side NOTE timeline event from a recorded voice note, optionally linked to a
 * contact and to a call or calendar event. The note and the event share one timestamp, the voice
 * note's created time. Start, end, edit and update times therefore all match, and duration is
 * zero. The contact's normalized number is routed through TimelineEventsUtilsImpl to become the
 * event's reference phone string, and reference emails stay empty.
 */
package ai.edward.assistant.timeline

import ai.edward.assistant.api.Note
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineEventParams
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineNote
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.voicerecognition.VoiceNoteContact
import ai.edward.assistant.ui.voicerecognition.VoiceNoteDetails
import ai.edward.assistant.ui.voicerecognition.VoiceNoteReference
import ai.edward.assistant.utils.safeParseLong

import com.elvishew.xlog.XLog

internal object TimelineNoteCreator {
    val TAG = "TimelineNoteCreator"
    fun createTimelineNoteEvent(voiceNoteDetails: VoiceNoteDetails,
                                voiceNoteContact: VoiceNoteContact? = null,
                                voiceNoteReference: VoiceNoteReference? = null
        ): TimelineEvent {
        XLog.Log.d(TAG, "createTimelineNoteEvent")

        val contactName = voiceNoteContact?.name ?: ""
        val normalizedContactNumber = voiceNoteContact?.normalizedNumber ?: ""

        val timestamp = voiceNoteDetails.createdTime
        // When there is no reference, or safeParseLong gives null, the id falls back to 0.
        val refCallId = voiceNoteReference?.callId?.safeParseLong() ?: 0L
        val refEventId = voiceNoteReference?.calendarEventId?.safeParseLong() ?: 0L
        // refId prefers a positive call id, then a positive calendar event id, and otherwise is 0.
        // For example, callId "0" with calendarEventId "42" gives 42. When the contact name is
        // empty, the normalized number is used as the contact name.
        val note = TimelineNote(
            text = voiceNoteDetails.noteText ?: "", audioPath = voiceNoteDetails.audioFilePath ?: "",
            createdTime = timestamp, editTime = timestamp, refId = if (refCallId > 0) refCallId else if(refEventId > 0) refEventId else 0L,
            source = Note.SourceType.CLIENT,
            timestamp = timestamp,
            refNumber = normalizedContactNumber,
            refContactName = if (contactName.isEmpty()) normalizedContactNumber else contactName)

        // Keywords join name, number and note text with single spaces, so a note with no contact
        // has keywords that start with two spaces.
        return TimelineEvent(TimelineEventParams(source = ai.edward.assistant.api.TimelineEvent.SourceType.CLIENT,
                    eventType = ai.edward.assistant.api.TimelineEvent.EventType.NOTE,
                    renderType = ai.edward.assistant.api.TimelineEvent.RenderType.TIMELINE_EVENT_OUTGOTING,
                    triggerId = voiceNoteDetails.triggerId,
                    eventDataCase = ai.edward.assistant.api.TimelineEvent.EventDataCase.NOTE,
                    note = note,
                    extractedKeywords = contactName + " " + normalizedContactNumber + " " +
                            note.text,
                    startTime = timestamp,
                    endTime = timestamp,
                    duration = 0L,
                    createdTime = timestamp,
                    timelineUpdatedTimestamp = timestamp,
                    uuid = voiceNoteDetails.uuid,
                    deleted = false,
                    referencePhoneNumbers = TimelineEventsUtilsImpl.convertPhoneNumbersSetToReferenceString(
                        HashSet<String>().apply {
                            // With no contact the set holds only "", which the joining helper
                            // turns into an empty reference string.
                            add(normalizedContactNumber)
                        }
                    ),
                    referenceEmails = ""
            )).also {
                XLog.Log.d(TAG, "Created NOTE timeline event!")
            }
    }
}
