/*
 * Optional call and calendar-event ids for a voice note, both null by default.
 */
package ai.edward.assistant.ui.voicerecognition

data class VoiceNoteReference(
    val callId: String? = null,
    val calendarEventId: String? = null
)
