/*
 * Optional contact fields; the name, normalized number and id all default to null.
 */
package ai.edward.assistant.ui.voicerecognition

data class VoiceNoteContact(
    val name: String? = null,
    val normalizedNumber: String? = null,
    val contactId: String? = null
)
