/*
 * Carries the settings for one assistant input keyed by triggerId: state, scenario id,
 * offline-intent flag, speech mode, hint and text. Fluent with-methods mutate and return the same
 * instance, so they can be chained, and copy rebuilds a new instance through that chain. equals
 * and hashCode cover all seven fields, and toJson serialises them with Gson.
 */
package ai.edward.assistant.models.other.settings

import ai.edward.assistant.settings.SettingEntry
import com.google.gson.Gson

class AssistantInput(var triggerId: String): SettingEntry {
    override fun toString(): String {
        return "AssistantInput(triggerId='$triggerId', state=$state, scenarioId=$scenarioId, disableOfflineIntents=$disableOfflineIntents, speechRecognitionMode=$speechRecognitionMode, hint='$hint', text='$text')"
    }

    var state: String? = STATE_UNKNOWN
    var scenarioId: Long = 0
    var disableOfflineIntents = false
    var speechRecognitionMode: String? = SPEECH_RECOGNITION_COMMAND_MODE
    var hint = ""

    var text = ""

    fun withState(state: String?): AssistantInput {
        this.state = state
        return this
    }

    fun withScenarioId(scenarioId: Long): AssistantInput {
        this.scenarioId = scenarioId
        return this
    }

    /**
     * The argument is stored directly, so passing true disables offline intents.
     */
    fun disableOfflineIntents(detectOfflineIntent: Boolean): AssistantInput {
        disableOfflineIntents = detectOfflineIntent
        return this
    }

    /**
     * Sets the speech recognition mode; values other than "command" and "text" are ignored.
     */
    fun withMode(mode: String?): AssistantInput {
        // Null fails both checks too, so withMode(null) or withMode("dictation") keeps the current
        // mode.
        if (SPEECH_RECOGNITION_COMMAND_MODE == mode ||
                SPEECH_RECOGNITION_TEXT_MODE == mode) {
            speechRecognitionMode = mode
        }
        return this
    }

    fun withHint(hint: String): AssistantInput {
        this.hint = hint
        return this
    }

    fun withText(text: String): AssistantInput {
        this.text = text
        return this
    }

    override val type: Class<*>
        get() = AssistantInput::class.java

    /**
     * Creates a copy of this entry with all field values.
     *
     * @return A copy of the entry.
     */
    fun copy(): AssistantInput {
        // Passing through withMode means a speechRecognitionMode assigned directly to any other
        // value comes back as "command" in the copy.
        return AssistantInput(triggerId)
            .withState(state)
            .withScenarioId(scenarioId)
            .disableOfflineIntents(disableOfflineIntents)
            .withMode(speechRecognitionMode)
            .withHint(hint)
            .withText(text)
    }

    fun toJson(): String {
        // Gson serialises backing fields, and type is a getter with no backing field, so it is
        // left out of the output.
        return Gson().toJson(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires an exact class match, so an instance of a subclass never equals an
        // AssistantInput.
        if (javaClass != other?.javaClass) return false

        other as AssistantInput

        if (triggerId != other.triggerId) return false
        if (state != other.state) return false
        if (scenarioId != other.scenarioId) return false
        if (disableOfflineIntents != other.disableOfflineIntents) return false
        if (speechRecognitionMode != other.speechRecognitionMode) return false
        if (hint != other.hint) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same seven fields that equals compares, multiplying by 31 and using 0 for a
        // null state or mode, so equal objects hash alike.
        var result = triggerId.hashCode()
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + scenarioId.hashCode()
        result = 31 * result + disableOfflineIntents.hashCode()
        result = 31 * result + (speechRecognitionMode?.hashCode() ?: 0)
        result = 31 * result + hint.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    companion object {
        const val STATE_HIDDEN = "hidden"
        const val STATE_SHOWN = "shown"
        const val STATE_UNKNOWN = "unknown"
        /**
         * Private, so callers pass the literals "command" or "text" to withMode.
         */
        private const val SPEECH_RECOGNITION_COMMAND_MODE = "command"
        private const val SPEECH_RECOGNITION_TEXT_MODE = "text"
    }

}
