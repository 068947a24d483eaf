/*
 * Recognises spoken drive-mode commands and turns a conversation item's buttons, selects and
 * inputs into spoken hints and speech-recognition bias words. Fixed commands (stop, help,
 * drive-mode change) are fuzzy-matched through checkIfListElementMatches, which compares
 * lowercased text by relative Levenshtein distance and accepts the closest entry only within a
 * caller-given limit. Voice-note commands (save, clear, close) need an exact match after trimming
 * and lowercasing. A detected DriveModeChange goes to handleChangeDriveModeState, which stores the
 * new state through Utils and then calls updateDriveModeState to announce it. Command phrases come
 * from string resources, read through the application context or a passed Context on every call.
 */
package ai.edward.assistant.drivemode

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.R
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.usecase.DriveModeUtils
import ai.edward.assistant.utils.TextRecognitionUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.app.SpeechSynthesizer
import ai.edward.assistant.utils.app.TTSMessage
import ai.edward.assistant.utils.formatAsHtml
import ai.edward.assistant.utils.helperobjects.DriveModeChange
import android.content.Context
import android.widget.Toast
import com.elvishew.xlog.XLog
import java.util.Locale
import java.util.UUID

/**
 * The [DriveModeUtils] which contains functionality around the interactions
 */
object DriveModeUtilsImpl : DriveModeUtils {

    /** This val holds the defined tag for the implementation. */
    const val TAG = "DriveModeUtilsImpl"

    /**
     * Builds the three stop phrases from resources on each call and treats any closest match
     * within maxRelativeEditDistance as a stop, so the phrases follow the current resource locale.
     */
    override fun checkIfIsStopCommand(command: String, maxRelativeEditDistance: Double): Boolean {
        val possibleStopCommands = arrayListOf(
            AssistantApplication.getAppContext().getString(R.string.text_to_speech_stop_command_1),
            AssistantApplication.getAppContext().getString(R.string.text_to_speech_stop_command_2),
            AssistantApplication.getAppContext().getString(R.string.text_to_speech_stop_command_3)
        )
        // The index only tells which phrase matched; a non-negative value is all that counts here.
        val stopIndex = checkIfListElementMatches(
            possibleStopCommands,
            command,
            maxRelativeEditDistance = maxRelativeEditDistance
        )
        if (stopIndex >= 0)
            return true
        return false
    }

    /**
     * Same scheme as checkIfIsStopCommand, using the three help phrases.
     */
    override fun checkIfIsHelpCommand(command: String, maxRelativeEditDistance: Double): Boolean {
        val possibleHelpCommands = arrayListOf(
            AssistantApplication.getAppContext().getString(R.string.text_to_speech_help_command_1),
            AssistantApplication.getAppContext().getString(R.string.text_to_speech_help_command_2),
            AssistantApplication.getAppContext().getString(R.string.text_to_speech_help_command_3)
        )
        val helpIndex = checkIfListElementMatches(
            possibleHelpCommands,
            command,
            maxRelativeEditDistance = maxRelativeEditDistance
        )
        if (helpIndex >= 0)
            return true
        return false
    }

    /**
     * Returns the first of DISABLE, ENABLE, SWITCH whose phrase is close enough and whose required
     * word appears in the command, else NO_CHANGE. All three phrases come from one format resource
     * filled with a different required word.
     */
    override fun checkIfIsChangeDriveModeCommand(command: String, maxRelativeEditDistance: Double): DriveModeChange {
        val disableDriveModeRequiredWord: String = AssistantApplication
            .getAppContext()
            .getString(R.string.text_to_speech_disable_drive_mode_required_word)
        // Each list holds a single phrase, so its match index is either 0 or -1.
        val disableDriveModeCommands = arrayListOf(
            String.format(
                AssistantApplication.getAppContext().getString(R.string.text_to_speech_control_drive_mode_command),
                disableDriveModeRequiredWord
            )
        )
        val enableDriveModeRequiredWord: String = AssistantApplication
            .getAppContext()
            .getString(R.string.text_to_speech_enable_drive_mode_required_word)
        val enableDriveModeCommands = arrayListOf(
            String.format(
                AssistantApplication.getAppContext().getString(R.string.text_to_speech_control_drive_mode_command),
                enableDriveModeRequiredWord
            )
        )
        val switchDriveModeRequiredWord: String = AssistantApplication
            .getAppContext()
            .getString(R.string.text_to_speech_switch_drive_mode_required_word)
        val switchDriveModeCommands = arrayListOf(
            String.format(
                AssistantApplication.getAppContext().getString(R.string.text_to_speech_control_drive_mode_command),
                switchDriveModeRequiredWord
            )
        )
        // All three distances are computed before any decision, and the checks below run in a
        // fixed order. If a command passes both the disable and enable checks, DISABLE wins.
        val disableIndex = checkIfListElementMatches(
            disableDriveModeCommands,
            command,
            maxRelativeEditDistance = maxRelativeEditDistance
        )
        val enableIndex = checkIfListElementMatches(
            enableDriveModeCommands,
            command,
            maxRelativeEditDistance = maxRelativeEditDistance
        )
        val switchIndex = checkIfListElementMatches(
            switchDriveModeCommands,
            command,
            maxRelativeEditDistance = maxRelativeEditDistance
        )
        // Additional check to verify if the contained full command is correct (to avoid
        // false activations)
        if (disableIndex >= 0 && command.lowercase(Locale.getDefault()).contains(
                disableDriveModeRequiredWord.lowercase(Locale.getDefault()))) {
            return DriveModeChange.DISABLE
        }
        if (enableIndex >= 0 && command.lowercase(Locale.getDefault()).contains(
                enableDriveModeRequiredWord.lowercase(Locale.getDefault()))) {
            return DriveModeChange.ENABLE
        }
        if (switchIndex >= 0 && command.lowercase(Locale.getDefault()).contains(
                switchDriveModeRequiredWord.lowercase(Locale.getDefault()))) {
            return DriveModeChange.SWITCH
        }
        return DriveModeChange.NO_CHANGE
    }

    /**
     * Returns an empty list when the interaction already has an answer or has no interactions.
     * Otherwise the list is built in this order: required-input intro and hints, optional-input
     * intro and hints, the additional-options phrase, the no-match phrase, select texts, then
     * button texts. A silence entry follows every spoken entry.
     */
    override fun getHintMessageFromInteractions(conversationItem: ConversationItem): List<TTSMessage> {
        val ttsMessages = ArrayList<TTSMessage>()
        // An answered interaction needs no prompting, so nothing is spoken.
        if (conversationItem.interaction.hasAnswer) {
            return ttsMessages
        }
        val context: Context = AssistantApplication.getAppContext()
        if (conversationItem.interaction.hasAnyInteractions()) {
            // These flags make sure each intro phrase is added only once, before the first input
            // of its kind. They also decide whether each sub-list is appended at all.
            var hasRequiredInputs = false
            var hasOptionalInputs = false
            val ttsMessagesRequiredInputs = ArrayList<TTSMessage>()
            val ttsMessagesOptionalInputs = ArrayList<TTSMessage>()
            // Inputs are split into two lists so required hints are always spoken before optional
            // ones, whatever their order in inputs. Example: one required input "Name" and one
            // button "OK" give [required intro, silence, "Name", silence, additional options,
            // silence, no-match, silence, "OK", silence], which is 10 entries.
            conversationItem.interaction.inputs.forEach { inputItem ->
                val inputHint = inputItem.hint.formatAsHtml().toString()
                if (inputItem.required) {
                    if (!hasRequiredInputs) {
                        hasRequiredInputs = true
                        ttsMessagesRequiredInputs.add(
                            TTSMessage(
                                context.getString(
                                    R.string.text_to_speech_hint_inputs_required
                                )
                            )
                        )
                        // Every spoken entry is followed by a 300 ms silence, including the last
                        // one in the list.
                        ttsMessagesRequiredInputs.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                    }
                    ttsMessagesRequiredInputs.add(TTSMessage(inputHint))
                    ttsMessagesRequiredInputs.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                } else {
                    if (!hasOptionalInputs) {
                        hasOptionalInputs = true
                        ttsMessagesOptionalInputs.add(
                            TTSMessage(
                                context.getString(
                                    R.string.text_to_speech_hint_inputs_optional
                                )
                            )
                        )
                        ttsMessagesOptionalInputs.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                    }
                    ttsMessagesOptionalInputs.add(TTSMessage(inputHint))
                    ttsMessagesOptionalInputs.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                }
            }
            // The flag checks are redundant with list emptiness, since each list is non-empty
            // exactly when its flag is set.
            if (hasRequiredInputs)
                ttsMessages.addAll(ttsMessagesRequiredInputs)
            if (hasOptionalInputs)
                ttsMessages.addAll(ttsMessagesOptionalInputs)
            val buttons = conversationItem.interaction.buttons
            val selects = conversationItem.interaction.selects
            if ((hasRequiredInputs || hasOptionalInputs) && (buttons.isNotEmpty() || selects.isNotEmpty())) {
                // Only add additional options (and corresponding hint) if inputs and options can be combined (not inputs only)
                ttsMessages.add(
                    TTSMessage(
                        context.getString(
                            R.string.text_to_speech_hint_additional_options
                        )
                    )
                )
                ttsMessages.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
            }
            // This phrase depends only on choices existing, so a choice-only interaction gets it
            // without the additional-options phrase.
            if (buttons.isNotEmpty() || selects.isNotEmpty()) {
                // Only add match hint and corresponding buttons/selects if it is not empty
                ttsMessages.add(
                    TTSMessage(
                        context.getString(
                            R.string.text_to_speech_hint_if_no_match
                        )
                    )
                )
                ttsMessages.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
            }
            // Additional options can only be buttons and selects
            conversationItem.interaction.selects.forEach { select ->
                val selectText = select.text.formatAsHtml().toString()
                ttsMessages.add(TTSMessage(selectText))
                ttsMessages.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
            }
            // Each button is spoken by its first non-empty label: text, then alternative text,
            // then icon hint. A button with none of these adds no entry and no silence.
            buttons.forEach { button ->
                val buttonText = button.text.formatAsHtml().toString()
                val buttonAlternativeText = button.alternativeText.formatAsHtml().toString()
                when {
                    buttonText.isNotEmpty() -> {
                        ttsMessages.add(TTSMessage(buttonText))
                        ttsMessages.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                    }
                    buttonAlternativeText.isNotEmpty() -> {
                        ttsMessages.add(TTSMessage(buttonAlternativeText))
                        ttsMessages.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                    }
                    else -> {
                        val buttonHint = Utils.getHintForIcon(context, button.icon)
                        if (buttonHint != null) {
                            ttsMessages.add(TTSMessage(buttonHint))
                            ttsMessages.add(TTSMessage(SpeechSynthesizer.SILENCE_DEFAULT_LENGTH))
                        }
                    }
                }
            }
        }
        return ttsMessages
    }

    /**
     * Returns the index of the button whose label is closest to the command, or -1 when there are
     * no buttons or the best distance exceeds maxRelativeEditDistance. Selects are not considered
     * here; checkIfSelectMatches handles them.
     */
    override fun checkIfButtonMatches(
        conversationItem: ConversationItem,
        command: String,
        maxRelativeEditDistance: Double
    ): Int {
        // Only buttons or selects can be chosen
        val buttons = conversationItem.interaction.buttons
        if (buttons.isEmpty()) {
            return -1
        }
        // The starting value is larger than any real distance, so the first button always becomes
        // the provisional best.
        var bestRelativeEditDistance = Int.MAX_VALUE.toDouble()
        var bestIndex = -1
        // The distance always starts from the button text, even when that text is empty. The
        // alternative text replaces it only when non-empty and strictly closer.
        buttons.forEachIndexed { currentIndex, button ->
            val buttonText = button.text.formatAsHtml().toString()
            val buttonAlternateText = button.alternativeText.formatAsHtml().toString()
            val buttonHint = Utils.getHintForIcon(AssistantApplication.getAppContext(), button.icon)
            var currentBestRelativeEditDistance = TextRecognitionUtils.getRelativeLevenshteinDistance(
                command.lowercase(Locale.getDefault()),
                buttonText.lowercase(Locale.getDefault())
            )
            val changeEditDistance = TextRecognitionUtils.getRelativeLevenshteinDistance(
                command.lowercase(Locale.getDefault()),
                buttonAlternateText.lowercase(Locale.getDefault())
            )
            // The icon hint is tried only when the alternative text did not win and the button
            // text is empty. This means a button with text is never matched through its icon hint.
            if (buttonAlternateText.isNotEmpty() && changeEditDistance < currentBestRelativeEditDistance) {
                currentBestRelativeEditDistance = changeEditDistance
            } else if (buttonText.isEmpty()) {
                if (buttonHint != null && buttonHint.isNotEmpty()) {
                    val hintEditDistance = TextRecognitionUtils.getRelativeLevenshteinDistance(
                        command.lowercase(Locale.getDefault()),
                        buttonHint.lowercase(Locale.getDefault())
                    )
                    if (hintEditDistance < currentBestRelativeEditDistance) {
                        currentBestRelativeEditDistance = hintEditDistance
                    }
                }
            }
            // The comparison is strict, so on equal distances the earlier button keeps the win.
            if (currentBestRelativeEditDistance < bestRelativeEditDistance) {
                bestRelativeEditDistance = currentBestRelativeEditDistance
                bestIndex = currentIndex
            }
        }
        // The threshold is applied only to the overall best. Example: distances 0.4 and 0.15 with
        // limit 0.2 return 1, while the same distances with limit 0.1 return -1.
        if (bestIndex >= 0 && bestRelativeEditDistance <= maxRelativeEditDistance)
            return bestIndex
        return -1
    }

    /**
     * Uses the raw select texts. checkIfListElementMatches formats them as HTML and maps them one
     * to one, so the returned index is also an index into selects.
     */
    override fun checkIfSelectMatches(
        conversationItem: ConversationItem,
        command: String,
        maxRelativeEditDistance: Double
    ): Int {
        val selects = conversationItem.interaction.selects
        val selectTexts = ArrayList<String>(selects.size)
        selects.forEach { select ->
            selectTexts.add(select.text)
        }
        // An empty selects list gives -1 through the early return in checkIfListElementMatches.
        return checkIfListElementMatches(selectTexts, command, maxRelativeEditDistance)
    }

    /**
     * The help function to find a matching word within a list of possibles
     * @param list - The possible words to compare
     * @param textToCompare - The text to compare
     * @param maxRelativeEditDistance - The maximum allowed relative edit distance between any
     * element of list and textToCompare. If no element matches, it returns -1.
     * @return The index of the found best-matching element in the possible words
     */
    fun checkIfListElementMatches(
        list: List<String>,
        textToCompare: String,
        maxRelativeEditDistance: Double
    ): Int {
        // Int.MAX_VALUE as a Double is a sentinel above any real distance, so any computed
        // distance replaces it.
        var bestRelativeEditDistance = Int.MAX_VALUE.toDouble()
        var bestIndex = -1
        if (list.isEmpty()) {
            return bestIndex
        }
        // Entries are HTML-formatted before comparing, as button and select labels are elsewhere,
        // so markup in resource strings or labels does not count toward the distance.
        val cleanPossibles: List<String> = list.map { possible ->
            return@map possible.formatAsHtml().toString()
        }
        // Both sides are lowercased with the default locale, so case never adds to the distance.
        // With ties, the first index wins because the comparison is strict. Example: distances
        // [0.5, 0.1, 0.3] with limit 0.2 return 1.
        cleanPossibles.forEachIndexed { currentIndex, possible ->
            val currentRelativeEditDistance: Double =
                TextRecognitionUtils.getRelativeLevenshteinDistance(
                    textToCompare.lowercase(Locale.getDefault()),
                    possible.lowercase(Locale.getDefault())
                )
            if (currentRelativeEditDistance < bestRelativeEditDistance) {
                bestIndex = currentIndex
                bestRelativeEditDistance = currentRelativeEditDistance
            }
        }
        if (bestIndex >= 0 && bestRelativeEditDistance <= maxRelativeEditDistance)
            return bestIndex
        return -1
    }

    /**
     * Persists the new state with Utils.setDriveMode before announcing it through
     * updateDriveModeState. NO_CHANGE only logs.
     */
    suspend fun handleChangeDriveModeState(context: Context, driveModeChange: DriveModeChange) {
        XLog.Log.d(TAG, "Change drive mode command detected: $driveModeChange")
        when (driveModeChange) {
            DriveModeChange.NO_CHANGE -> {
                // Do nothing!
            }
            DriveModeChange.ENABLE -> {
                Utils.setDriveMode(context, true)
                updateDriveModeState(context, true)
            }
            DriveModeChange.DISABLE -> {
                Utils.setDriveMode(context, false)
                updateDriveModeState(context, false)
            }
            // SWITCH reads the stored state once and writes and announces its negation. Example:
            // enabled true becomes false, which takes the disable path in updateDriveModeState.
            DriveModeChange.SWITCH -> {
                val driveModeEnabledCurrently = Utils.isDriveModeEnabled(context)
                Utils.setDriveMode(context, !driveModeEnabledCurrently)
                updateDriveModeState(context, !driveModeEnabledCurrently)
            }
        }
    }

    /**
     * The function to update the drive mode state
     * @param context - Context - the app or activity Context
     * @param enabled - Boolean - true: enabled, false: disabled
     */
    fun updateDriveModeState(context: Context, enabled: Boolean) {
        // Enabling speaks the enabled message under a fresh random utterance id and shows it as a
        // short toast. Disabling stops any ongoing speech first and shows the disabled message
        // only as a toast, with nothing spoken.
        XLog.Log.i(TAG, "updateDriveModeState: $enabled")
        if (enabled) {
            val toastText = context.getString(R.string.drive_mode_enabled_message)
            val toastId = UUID.randomUUID().toString()
            SpeechSynthesizer.speak(toastText, toastId)
            Utils.createCustomToast(context, toastText, Toast.LENGTH_SHORT).show()
        } else {
            SpeechSynthesizer.stop()
            val toastText = context.getString(R.string.drive_mode_disabled_message)
            Utils.createCustomToast(context, toastText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Builds words to bias recognition toward what the current interaction can accept. An answered
     * interaction returns an empty list. Duplicates are not removed.
     */
    fun getContextWordsFromInteraction(
        context: Context,
        conversationItem: ConversationItem,
        inputIndex: Int
    ): List<String> {
        val possiblesBias = ArrayList<String>()
        if (conversationItem.interaction.hasAnswer) {
            return possiblesBias
        }
        // Only buttons or selects can be chosen
        val buttons = conversationItem.interaction.buttons
        // Uses the same label fallback as the spoken hints (text, alternative text, icon hint), so
        // the bias words match what the user hears.
        buttons.forEach { button ->
            val buttonText = button.text.formatAsHtml().toString()
            val buttonAlternateText = button.alternativeText.formatAsHtml().toString()
            when {
                buttonText.isNotEmpty() -> {
                    possiblesBias.add(buttonText)
                }
                buttonAlternateText.isNotEmpty() -> {
                    possiblesBias.add(buttonAlternateText)
                }
                else -> {
                    val buttonHint = Utils.getHintForIcon(context, button.icon)
                    if (buttonHint != null) {
                       possiblesBias.add(buttonHint)
                    }
                }
            }
        }
        val selects = conversationItem.interaction.selects
        selects.forEach { select ->
            val selectText = select.text.formatAsHtml().toString()
            if (selectText.isNotEmpty()) {
                possiblesBias.add(selectText)
            }
        }
        // getOrNull means an out-of-range or negative inputIndex adds no input-specific words. The
        // button and select words are still returned.
        val inputItem = conversationItem.interaction.inputs.getOrNull(inputIndex)
        if (inputItem != null) {
            // Number and phone inputs add the ten digits as separate entries. An email input adds
            // only "@". The number/phone check is made first, so it takes precedence if several
            // flags are set.
            if (inputItem.isNumber || inputItem.isPhone) {
                // Add numbers as possible bias
                possiblesBias.add("0")
                possiblesBias.add("1")
                possiblesBias.add("2")
                possiblesBias.add("3")
                possiblesBias.add("4")
                possiblesBias.add("5")
                possiblesBias.add("6")
                possiblesBias.add("7")
                possiblesBias.add("8")
                possiblesBias.add("9")
            } else if (inputItem.isEmail) {
                // Add the @ possible as bias
                possiblesBias.add("@")
            }
        }
        return possiblesBias
    }

    /**
     * When drive mode is enabled, returns 8 phrases: three help, three stop, disable and switch.
     * When it is disabled, returns only enable and switch, since only those phrases apply in that
     * state.
     */
    fun getDriveModeCommands(context: Context, driveModeEnabled: Boolean): MutableList<String> {
        val possibles = ArrayList<String>()
        val switchDriveModeRequiredWord = context.getString(R.string.text_to_speech_switch_drive_mode_required_word)
        if (driveModeEnabled) {
            val disableDriveModeRequiredWord = context.getString(R.string.text_to_speech_disable_drive_mode_required_word)
            possibles.add(context.getString(R.string.text_to_speech_help_command_1))
            possibles.add(context.getString(R.string.text_to_speech_help_command_2))
            possibles.add(context.getString(R.string.text_to_speech_help_command_3))
            possibles.add(context.getString(R.string.text_to_speech_stop_command_1))
            possibles.add(context.getString(R.string.text_to_speech_stop_command_2))
            possibles.add(context.getString(R.string.text_to_speech_stop_command_3))
            possibles.add(String.format(context.getString(R.string.text_to_speech_control_drive_mode_command), disableDriveModeRequiredWord))
            possibles.add(String.format(context.getString(R.string.text_to_speech_control_drive_mode_command), switchDriveModeRequiredWord))
        } else {
            val enableDriveModeRequiredWord = context.getString(R.string.text_to_speech_enable_drive_mode_required_word)
            possibles.add(String.format(context.getString(R.string.text_to_speech_control_drive_mode_command), enableDriveModeRequiredWord))
            possibles.add(String.format(context.getString(R.string.text_to_speech_control_drive_mode_command), switchDriveModeRequiredWord))
        }
        return possibles
    }

    /**
     * Returns the same four phrases that checkIfIsSaveCommand, checkIfIsClearCommand and
     * checkIfIsCloseCommand compare against. A phrase change in one place should match the others.
     */
    fun getDriveModeVoiceNoteCommands(context: Context): List<String> {
        val possibles = ArrayList<String>()
        possibles.add(context.getString(R.string.voice_note_save_command_1))
        possibles.add(context.getString(R.string.voice_note_clear_command_1))
        possibles.add(context.getString(R.string.voice_note_close_command_1))
        possibles.add(context.getString(R.string.voice_note_close_command_2))
        return possibles
    }

    /**
     * Unlike the fuzzy checks above, this needs an exact match after trimming and lowercasing both
     * sides. Surrounding spaces and letter case are ignored, but any other difference fails.
     */
    fun checkIfIsSaveCommand(context: Context, command: String): Boolean {
        val possibleSaveCommands = arrayListOf(
            context.getString(R.string.voice_note_save_command_1),
        )
        return possibleSaveCommands.any { possibleCommand ->
            possibleCommand.trim().lowercase(Locale.getDefault()) == command.trim().lowercase(Locale.getDefault())
        }
    }

    /**
     * Exact, trimmed, case-insensitive comparison against the single clear phrase.
     */
    fun checkIfIsClearCommand(context: Context, command: String): Boolean {
        val possibleClearCommands = arrayListOf(
            context.getString(R.string.voice_note_clear_command_1),
        )
        return possibleClearCommands.any { possibleCommand ->
            possibleCommand.trim().lowercase(Locale.getDefault()) == command.trim().lowercase(Locale.getDefault())
        }
    }

    /**
     * Exact, trimmed, case-insensitive comparison. Either of the two close phrases is accepted.
     */
    fun checkIfIsCloseCommand(context: Context, command: String): Boolean {
        val possibleCloseCommands = arrayListOf(
            context.getString(R.string.voice_note_close_command_1),
            context.getString(R.string.voice_note_close_command_2)
        )
        return possibleCloseCommands.any { possibleCommand ->
            possibleCommand.trim().lowercase(Locale.getDefault()) == command.trim().lowercase(Locale.getDefault())
        }
    }

}
