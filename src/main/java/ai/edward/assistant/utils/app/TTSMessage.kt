/*
 * Holds one item for SpeechSynthesizer to play: either text with its timeline event and input
 * index, or, through the Long constructor, a silence. A null message marks the silence, and that
 * is how the speaker tells the two apart. utteranceId defaults to a random UUID, so messages
 * created without an id still get distinct ones.
 */
package ai.edward.assistant.utils.app

import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import java.util.UUID

class TTSMessage {
    val message: String?
    val utteranceId: String
    val event: TimelineEvent?
    val inputIndex: Int
    var silenceDurationInMs: Long = 0

    constructor(message: String? = null, utteranceId: String = UUID.randomUUID().toString(),
                event: TimelineEvent? = null, inputIndex: Int = NO_INPUT_INDEX_SET) {
        this.message = message
        this.utteranceId = utteranceId
        this.event = event
        this.inputIndex = inputIndex
    }

    constructor(silenceDurationInMs: Long, utteranceId: String = UUID.randomUUID().toString()) {
        message = null
        this.utteranceId = utteranceId
        this.event = null
        this.inputIndex = NO_INPUT_INDEX_SET
        this.silenceDurationInMs = silenceDurationInMs
    }

    companion object {
        const val NO_INPUT_INDEX_SET = -1
    }
}
