/*
 * Describes one voice note; each new instance defaults to the current time and a fresh random
 * UUID.
 */
package ai.edward.assistant.ui.voicerecognition

import java.util.UUID

data class VoiceNoteDetails (
    val createdTime: Long = System.currentTimeMillis(),
    val uuid: String = UUID.randomUUID().toString(),
    val noteText: String? = null,
    val audioFilePath: String? = null,
    val triggerId: String = ""
)
