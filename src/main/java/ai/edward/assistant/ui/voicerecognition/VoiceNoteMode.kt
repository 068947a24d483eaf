/*
 * Lists the voice-note modes, each tied to a description string.
 */
package ai.edward.assistant.ui.voicerecognition

enum class VoiceNoteMode(val desc: String) {

    DEFAULT(""),
    ENABLE_INTENTS("enableIntents"),
    ENABLE_INTENTS_MANUAL_CONFIRMATION("enableIntentsManualConfirmation"),
    DISABLE_VOICE("disableVoice");

    companion object {
        /**
         * Returns the first mode whose desc matches exactly, comparing case-sensitively, or null
         * when none matches.
         */
        fun forDesc(desc: String) : VoiceNoteMode? {
            VoiceNoteMode.values().forEach {
                if (it.desc == desc) {
                    return it
                }
            }
            return null
        }
    }
}
