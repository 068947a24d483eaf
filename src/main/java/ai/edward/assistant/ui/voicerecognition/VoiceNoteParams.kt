/*
 * Groups the mode, contact, reference, scenario and trigger values for a voice note; only
 * scenarioToRun has a default.
 */
package ai.edward.assistant.ui.voicerecognition

data class VoiceNoteParams (
    val voiceNoteMode: VoiceNoteMode,
    val voiceNoteContact: VoiceNoteContact,
    val voiceNoteReference: VoiceNoteReference,
    val scenarioToRun: String = "",
    val scenarioId: Long,
    val scenarioName: String,
    val triggerId: String
)
