package ai.edward.assistant.ui.voicerecognition

import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.R
import ai.edward.assistant.drivemode.DriveModeUtilsImpl
import ai.edward.assistant.models.other.voicerecognition.MetadataIntent
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.timeline.VoiceNoteUtils
import ai.edward.assistant.ui.contactpicker.ContactPickerFragment
import ai.edward.assistant.ui.conversation.ConversationStateListener
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.datepicker.DatePickerFragment
import ai.edward.assistant.ui.datepicker.DatePickerMode
import ai.edward.assistant.ui.datepicker.DatePickerParams
import ai.edward.assistant.ui.voicerecognition.tooltip.ToolTip
import ai.edward.assistant.ui.voicerecognition.tooltip.ToolTipRelativeLayout
import ai.edward.assistant.ui.voicerecognition.tooltip.ToolTipView
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.helperobjects.ConnectionStatus
import ai.edward.assistant.voicerecognition.MetadataMapListener
import ai.edward.assistant.voicerecognition.SpeechRecognizer
import android.Manifest
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import androidx.transition.Fade
import androidx.transition.Slide
import androidx.transition.Transition
import androidx.transition.TransitionManager
import com.elvishew.xlog.XLog
import com.eyalbira.loadingdots.LoadingDots
import com.google.android.material.chip.ChipGroup
import androidx.transition.TransitionSet
import com.transitionseverywhere.extra.Scale
import java.security.SecureRandom
import java.util.ArrayList
import java.util.HashMap
import pl.bclogic.pulsator4droid.library.PulsatorLayout

class VoiceNoteFragment : Fragment(), SpeechRecognizer.SpeechRecognizerListener {

    /**
     * Set in onAttach when the host context implements ConversationStateListener and cleared in
     * onDetach; used only to replay stateEventOnAccept when the note is saved.
     */
    private var conversationStateListener: ConversationStateListener? = null
    /**
     * When non-null, saving pushes note info into this scenario instance, and getSpeechContextList
     * reads contact parameters from it together with scenarioName.
     */
    private var scenarioId: Long? = null
    private var scenarioName: String? = null
    /**
     * Set by DISABLE_VOICE mode: the mic is hidden, the recognizer is never prepared, and
     * onRecordStart returns before touching it.
     */
    private var disableVoice = false

    private lateinit var sharedPreferences: SharedPreferences

    private lateinit var rootView: RelativeLayout

    private lateinit var inputView: VoiceNoteEditText
    private lateinit var voiceAnimationContainer: FrameLayout
    private lateinit var voiceView: ImageView
    private lateinit var cancelButtonLayout: LinearLayout
    private lateinit var cancelButton: ImageView
    private lateinit var cancelButtonText: TextView
    private lateinit var saveButtonLayout: LinearLayout
    private lateinit var saveButton: ImageView
    /**
     * Holds the two labels switched by onConnectionStatusChanged; at most one of them is meant to
     * be visible, because each show method first hides the other.
     */
    private lateinit var noConnectionContainer: RelativeLayout
    lateinit var noConnectionLabel: TextView
    lateinit var connectionProblemLabel: TextView
    private lateinit var pulsatorContainer: RelativeLayout
    private lateinit var pulsatorLayout: PulsatorLayout
    private lateinit var chipGroupScrollView: HorizontalScrollView
    private lateinit var chipGroup: ChipGroup
    private lateinit var tooltipBackground: FrameLayout
    private lateinit var tooltipLayout: ToolTipRelativeLayout
    private lateinit var hideKeyboardButton: LinearLayout
    private lateinit var hintLayout: RelativeLayout
    private lateinit var hintText: TextView
    private lateinit var voiceNoteDisabledLayout: RelativeLayout
    private lateinit var backButton: ImageView

    /**
     * Inflated once in onCreateView and then added to or removed from chipGroup as its last child;
     * whether it is shown is judged by its parent being non-null.
     */
    private lateinit var dotsView: LoadingDots

    /**
     * Only one tooltip is tracked, so showToolTip hides any current tooltip before creating a new
     * one.
     */
    private var displayedTooltip: ToolTipView? = null

    private lateinit var speechRecognizer: SpeechRecognizer

    /**
     * Scenario started after saving, but only when scenarioId is non-null and this name is not
     * empty.
     */
    private var scenarioNameToRunAfterAction: String? = null
    private var voiceNoteContact = VoiceNoteContact()
    private var voiceNoteReference = VoiceNoteReference()

    /**
     * Cleared in ENABLE_INTENTS_MANUAL_CONFIRMATION mode, which keeps the chips but stops saving
     * from starting m-intentaftervoicenote.
     */
    private var enableAfterIntentsScenario = true

    /**
     * Duration handed to the date picker for a meeting intent whose detected duration is 0;
     * onCreateView replaces it with the profile setting, falling back to one hour.
     */
    private var meetingDurationForPicker = ONE_HOUR_IN_MILLISECONDS
    /**
     * Applied as the reminder time of every intent added through metadataMapListener; onCreate
     * overwrites it from the scenario context.
     */
    private var defaultReminderTime = AssistantPreferences.DEFAULT_BEFORE_MEETING_SCENARIO_TRIGGER_TIME

    /**
     * Set in onPause; while true, onPrepared does not auto-start recording.
     */
    private var isPaused = false

    /**
     * Last keyboard state seen by keyboardListener, so the listener acts only when the state flips
     * and not on every layout pass.
     */
    private var keyboardShowing = false
    private var showChips = false
    /**
     * Main-thread handler that exists only between onResume and onPause; callers use handler?. so
     * posts made while paused are dropped.
     */
    private var handler: Handler? = null

    /**
     * Set when a permission request is launched; the next onResume that passes the permission
     * check clears it and starts recording with a new file.
     */
    private var isAskingPermissions = false

    /**
     * Passed to the saved note (an empty string when null) and to the scenario started by
     * runScenarioAfterAction.
     */
    private var triggerId: String? = null

    /**
     * Chip whose tooltip is open; it is marked selected so a second tap on it hides the tooltip
     * instead of reopening it.
     */
    private var selectedChipLayout: View? = null
    /**
     * Remembers whether recording was running when a tooltip opened, so hideToolTip resumes it
     * only in that case.
     */
    private var resumeRecorderOnToolTipHide = false

    /**
     * Conversation event supplied by setArgs and sent to conversationStateListener when the note
     * is saved, before the fragment closes.
     */
    private var stateEventOnAccept: ConversationStateEvent? = null

    private var contactPickerFragment: ContactPickerFragment? = null
    private var datePickerFragment: DatePickerFragment? = null

    /**
     * Recognizer callback that follows prepare(true); it starts recording into a new file unless
     * the fragment has been paused in the meantime.
     */
    override fun onPrepared() {
        XLog.Log.d(TAG, "onPrepared! isPaused: $isPaused")
        if (!isPaused) onRecordStart(true)
    }

    /**
     * Maps each problem status to a label with its own message; every other status hides both
     * labels. Ignored once the fragment is no longer safely attached.
     */
    override fun onConnectionStatusChanged(connectionStatus: ConnectionStatus) {
        if (!isSafe()) return
        XLog.Log.d(TAG, "onConnectionStatusChanged: $connectionStatus")
        when (connectionStatus) {
            ConnectionStatus.NO_CONNECTION -> {
                showNoConnectionLabel()
            }
            ConnectionStatus.POOR_CONNECTION -> {
                showConnectionProblemLabel(getString(R.string.connection_problem_poor_connection))
            }
            ConnectionStatus.CERTIFICATE_ERROR -> {
                showConnectionProblemLabel(getString(R.string.connection_problem_certificate))
            }
            ConnectionStatus.API_SERVER_ERROR -> {
                showConnectionProblemLabel(getString(R.string.connection_problem_server_error))
            }
            else -> {
                hideNoConnectionLabel()
                hideConnectionProblemLabel()
            }
        }
    }

    override fun onConnectionProblem(t: Throwable?) {
        // not used yet
    }

    /**
     * Returns true only when a drive-mode command was acted on, and false in every other case. In
     * drive mode only final results are checked, and the order of checks is clear, then close,
     * then save, so text matching several commands performs only the first match.
     */
    override fun onRecognitionResultReceived(text: String, isFinal: Boolean): Boolean {
        if (!isSafe()) return false

        // check if we're in drive mode and if recognized text contains command
        if (isFinal && Utils.isDriveModeEnabled(context)) {
            val isClearCommand = DriveModeUtilsImpl.checkIfIsClearCommand(context!!, text)
            val isCloseCommand = DriveModeUtilsImpl.checkIfIsCloseCommand(context!!, text)
            val isSaveCommand = DriveModeUtilsImpl.checkIfIsSaveCommand(context!!, text)

            if (isClearCommand) {
                XLog.Log.d(TAG, "Detected CLEAR action!")
                performClearAction()
                return true
            }

            if (isCloseCommand) {
                XLog.Log.d(TAG, "Detected CLOSE action!")
                performCloseAction()
                return true
            }

            if(isSaveCommand) {
                XLog.Log.d(TAG, "Detected SAVE action!")
                saveNoteAndClose()
                return true
            }
        }

        // A final result may still bring metadata intents, so the dots appear and a removal is
        // scheduled after MAX_DOTS_PLAYING_TIME in case no chip follows.
        if (isFinal) {
            addDotsIfNotExist(true)
        }

        return false
    }

    override fun onVoiceStarted() {
        // not implemented yet
    }

    override fun onVoiceEnded() {
        // not implemented yet
    }

    /**
     * Stops recording exactly like tapping the active mic.
     */
    override fun onSpeechLengthExceeded() {
        XLog.Log.i(TAG, "onSpeechLengthExceeded")
        onRecordFinish()
    }

    override fun onSpeechTimeout() {
        XLog.Log.i(TAG, "onSpeechTimeout - NOT IMPLEMENTED")
    }

    /**
     * retainInstance keeps this instance across configuration changes, so the values stored by
     * setArgs survive them. A missing or unparsable reminder setting falls back to the default
     * constant.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)

        defaultReminderTime = Utils.safeParseLong(ScenarioContextUtils.getValue(context!!, "profile.beforeMeetingScenarioTriggerTime")) ?: AssistantPreferences.DEFAULT_BEFORE_MEETING_SCENARIO_TRIGGER_TIME
    }

    /**
     * Must be called before the view is created. The modes map as follows: ENABLE_INTENTS turns
     * chips on; ENABLE_INTENTS_MANUAL_CONFIRMATION turns chips on and suppresses the after-intents
     * scenario; DISABLE_VOICE turns chips and voice off. Any other mode leaves the field defaults,
     * which are no chips and voice on.
     */
    fun setArgs(deferredContinueStateEvent: ConversationStateEvent?, voiceNoteParams: VoiceNoteParams) {
        stateEventOnAccept = deferredContinueStateEvent
        triggerId = voiceNoteParams.triggerId
        scenarioName = voiceNoteParams.scenarioName
        scenarioId = voiceNoteParams.scenarioId

        if (voiceNoteParams.voiceNoteMode == VoiceNoteMode.ENABLE_INTENTS) {
            showChips = true
        }

        if (voiceNoteParams.voiceNoteMode == VoiceNoteMode.ENABLE_INTENTS_MANUAL_CONFIRMATION) {
            showChips = true
            enableAfterIntentsScenario = false
        }

        if (voiceNoteParams.voiceNoteMode == VoiceNoteMode.DISABLE_VOICE) {
            showChips = false
            disableVoice = true
        }

        scenarioNameToRunAfterAction = voiceNoteParams.scenarioToRun
        voiceNoteContact = voiceNoteParams.voiceNoteContact
        voiceNoteReference = voiceNoteParams.voiceNoteReference
    }

    /**
     * Builds recognition hints. For example, a contact name of "First Last" adds "First" and
     * "Last" separately, then the whole organization string, then every drive-mode voice command.
     * Scenario parameters are used only when scenarioId is set, and the commands are added only
     * when a context exists.
     */
    private fun getSpeechContextList(): List<String> {
        val speechContext = ArrayList<String>()

        scenarioId?.let {
            val contactName = ScenarioUtils.getParameterFromRunningScenario(scenarioName, it, "contactName")
            speechContext.addAll(contactName.split(" "))

            val contactOrganization = ScenarioUtils.getParameterFromRunningScenario(scenarioName, it, "contactOrganization")
            speechContext.add(contactOrganization)
        }

        context?.let {
            val driveModeVoiceCommands = DriveModeUtilsImpl.getDriveModeVoiceNoteCommands(it)
            speechContext.addAll(driveModeVoiceCommands)
        }

        return speechContext
    }

    /**
     * Binds views, creates the recognizer on the edit field and, unless voice is disabled,
     * configures it before prepare, which later triggers onPrepared.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        XLog.Log.d(TAG, "onCreateView")

        val layout = inflater.inflate(R.layout.voice_note_layout, container, false)
        rootView = layout.findViewById(R.id.root_view)

        inputView = layout.findViewById(R.id.input_text)

        voiceAnimationContainer = layout.findViewById(R.id.voiceAnimationContainer)
        voiceView = layout.findViewById(R.id.voice_view)
        cancelButtonLayout = layout.findViewById(R.id.cancel_button_layout)
        cancelButton = layout.findViewById(R.id.cancel_button)
        cancelButtonText = layout.findViewById(R.id.cancel_button_text)
        saveButtonLayout = layout.findViewById(R.id.save_button_layout)
        saveButton = layout.findViewById(R.id.save_button)

        noConnectionContainer = layout.findViewById(R.id.no_connection_container)
        noConnectionLabel = layout.findViewById(R.id.no_connection_label)
        connectionProblemLabel = layout.findViewById(R.id.connection_problem_label)

        pulsatorContainer = layout.findViewById(R.id.pulsator_container)
        pulsatorLayout = layout.findViewById(R.id.pulsator)

        chipGroupScrollView = layout.findViewById(R.id.chip_group_scroll_view)
        chipGroup = layout.findViewById(R.id.chip_group)
        tooltipBackground = layout.findViewById(R.id.tooltip_background)
        tooltipLayout = layout.findViewById(R.id.tooltip_layout)

        hideKeyboardButton = layout.findViewById(R.id.hide_keyboard_button)

        hintLayout = layout.findViewById(R.id.hint_layout)
        hintText = layout.findViewById(R.id.hint_text)

        voiceNoteDisabledLayout = layout.findViewById(R.id.voice_note_disabled_layout)
        backButton = layout.findViewById(R.id.back_button)

        // Inflated with chipGroup for layout params but not attached; addDotsIfNotExist attaches
        // it later.
        dotsView = inflater.inflate(R.layout.loading_dots_view, chipGroup, false) as LoadingDots

        speechRecognizer = SpeechRecognizer(
                activity as AppCompatActivity,
                this,
                inputView
        )

        // A zero width collapses the mic view so it takes no room in the row, in addition to being
        // hidden.
        if (disableVoice) {
            voiceView.layoutParams.width = 0
            voiceView.visibility = View.INVISIBLE
            voiceAnimationContainer.visibility = View.INVISIBLE
        } else {
            speechRecognizer.setAnimationContainer(
                    voiceAnimationContainer,
                    ContextCompat.getColor(layout.context, R.color.voiceAnimationColor),
                    ANIM_BARS_HEIGHT_DP,
                    ANIM_BARS_CIRCLE_RADIUS_DP,
                    ANIM_BARS_SPACING_DP
            )
            // All recognizer settings are applied before prepare(true) so they are in place when
            // recording starts through onPrepared.
            speechRecognizer.setSpeechContext(getSpeechContextList())
            speechRecognizer.enableReceivingMetadata = showChips
            speechRecognizer.setAutoSizeEditText(true, NOTE_TEXT_MIN_SIZE)
            speechRecognizer.setSpeechMetadataMapListener(metadataMapListener)
            speechRecognizer.prepare(true)
        }

        inputView.requestFocus()
        // Switches the left button between Clear and Cancel as the text fills or empties, matching
        // what its click handler does for the same text state.
        inputView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                if (!isSafe()) return
                if ((p0?.toString()?.length ?: 0) > 0) cancelButtonText.text =
                    getString(R.string.clear) else cancelButtonText.text =
                    getString(R.string.cancel)
            }
        })

        saveButtonLayout.setOnClickListener {
            XLog.Log.d(TAG, "saveClicked!")
            saveNoteAndClose()
        }
        saveButton.isSelected = true
        cancelButton.isSelected = true

        // With empty text the button closes the screen; otherwise it only clears the note and
        // keeps the screen open.
        cancelButtonLayout.setOnClickListener {
            if (TextUtils.isEmpty(inputView.text.toString())) {
                performCloseAction()
            } else {
                XLog.Log.d(TAG, "Clear button clicked!")
                performClearAction()
            }
        }

        // The mic's selected state mirrors recording: onRecordStart sets it and onRecordFinish
        // clears it, so a tap toggles between the two.
        voiceView.setOnClickListener {
            if (voiceView.isSelected) {
                onRecordFinish()
            } else {
                onRecordStart(false)
            }
        }

        // Only dismisses the keyboard; keyboardListener then notices the layout change and hides
        // this button.
        hideKeyboardButton.setOnClickListener {
            activity?.let { activity ->
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.apply {
                    hideSoftInputFromWindow(hideKeyboardButton.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                    XLog.Log.d(TAG, "hide keyboard")
                }
            }
        }

        backButton.setOnClickListener { activity?.onBackPressed() }

        // Make hide keyboard button gone when starting the fragment
        setKeyboardHideButtonVisibility(false, View.GONE)

        // Registered here and removed in onDestroyView, so a layout pass never reaches a dead
        // view.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)

        // Read on each view creation; the default is one hour, that is 3,600,000 ms.
        meetingDurationForPicker = Utils.getLongSettingFromScenarioContext(
            context,
            "profile.datePicker.defaultMeetingDuration",
            ONE_HOUR_IN_MILLISECONDS)

        return layout
    }

    /**
     * Closes through the activity's back handling, so any back-stack entry on top, such as an open
     * picker, is popped first.
     */
    private fun performCloseAction() {
        activity?.onBackPressed()
    }

    /**
     * The recognizer is restarted only when recording is possible, that is with permissions
     * granted and voice enabled; otherwise just the text is cleared.
     */
    private fun performClearAction() {
        inputView.setText("")
        if (hasPermissions() && !disableVoice) speechRecognizer.restartRecognizedSpeech()
    }

    /**
     * Order matters here. protectAudioFile is set before the note is saved and before the close at
     * the end, which pauses or destroys the recognizer. The deferred conversation event is sent
     * before closing.
     */
    private fun saveNoteAndClose() {
        if (!isSafe()) return

        speechRecognizer.protectAudioFile = true
        saveNote()

        // Scenario work happens only for a known scenarioId. The metadata list is copied into a
        // new ArrayList, which is passed to the insert and to the follow-up scenario.
        scenarioId?.let {
            val metadataIntents = ArrayList<MetadataIntent>()
            speechRecognizer.recognitionMetadata.list.forEach {
                metadataIntents.add(it)
            }
            SpeechRecognizer.insertNoteInfoToScenarioParams(context!!.applicationContext, it, speechRecognizer.noteText, speechRecognizer.noteUUID, metadataIntents)

            runScenarioAfterAction(speechRecognizer.noteText, speechRecognizer.noteUUID, metadataIntents)
        }

        // Runs in ENABLE_INTENTS mode only, since manual confirmation turns
        // enableAfterIntentsScenario off.
        if (showChips && enableAfterIntentsScenario) {
            startIntentAfterVoiceNoteScenario()
        }

        // continue interrupted scenario when closing
        stateEventOnAccept?.let {
            conversationStateListener?.onStateEvent(it)
        }

        performCloseAction()
    }

    /**
     * Stamps the note with the current time and queues its timeline insert with a
     * VOICE_NOTE_ADD_DELAY of 100 ms; nothing is written when there is no context.
     */
    private fun saveNote() {
        val audioFile = speechRecognizer.getFileName()
        val currentTime = System.currentTimeMillis()
        val note = VoiceNoteDetails(currentTime, speechRecognizer.noteUUID, speechRecognizer.noteText, audioFile, triggerId ?: "")
        context?.let {
            VoiceNoteUtils.insertNoteToTimelineAsync(it, note, voiceNoteContact, voiceNoteReference, VOICE_NOTE_ADD_DELAY)
        }
    }

    /**
     * Parameters start from the scenario instance's parameters; putAll then lets the voice-note
     * values replace any entries with the same keys. The same time value is used for the
     * parameters and for the scenario start.
     */
    private fun runScenarioAfterAction(noteText: String, noteUUID: String, metadataIntents: ArrayList<MetadataIntent>) {
        if (!scenarioNameToRunAfterAction.isNullOrEmpty()) {
            val time = System.currentTimeMillis()

            val scenarioParams = ScenarioUtils.getScenarioInstanceParameters(scenarioId, true)
            scenarioParams.putAll(SpeechRecognizer.getVoiceNoteParamsMap(time, noteText, noteUUID, metadataIntents))

            ScenarioUtils.startScenarioFromScratch(
                    context,
                    scenarioNameToRunAfterAction,
                    scenarioParams,
                    time,
                    triggerId
            )
        }
    }

    /**
     * Unlike runScenarioAfterAction, this start uses a freshly generated trigger id rather than
     * the fragment's triggerId, and it passes the recognizer's metadata list directly instead of a
     * copy.
     */
    private fun startIntentAfterVoiceNoteScenario() {
        val triggerId = Utils.generateRandomTriggerId()
        val time = System.currentTimeMillis()

        val scenarioParams = ScenarioUtils.getScenarioInstanceParameters(scenarioId, true)

        scenarioParams.putAll(SpeechRecognizer.getVoiceNoteParamsMap(time, speechRecognizer.noteText, speechRecognizer.noteUUID, speechRecognizer.recognitionMetadata.list))

        XLog.Log.d(TAG, "Starting scenario m-intentaftervoicenote in next layer. Params size: ${scenarioParams.size}")

        ScenarioUtils.startScenarioFromScratch(
                context,
                "m-intentaftervoicenote",
                scenarioParams,
                time,
                triggerId
        )
    }

    /**
     * When animate is set, the visibility change slides in from the top over 500 ms.
     */
    private fun setKeyboardHideButtonVisibility(animate: Boolean, visibility: Int) {
        if (animate) {
            val changeBounds = Slide(Gravity.TOP)
            changeBounds.duration = 500
            TransitionManager.beginDelayedTransition(rootView, changeBounds)
        }

        hideKeyboardButton.visibility = visibility
    }

    /**
     * Treats the keyboard as shown when more than 15% of the root height lies below the visible
     * frame. For example, a root of 2000 px with r.bottom at 1200 gives a difference of 800, above
     * 300, so the keyboard counts as shown; r.bottom at 1950 gives 50, so it does not. When the
     * keyboard appears, recording stops so typing does not compete with dictation.
     */
    private var keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
        val r = Rect()
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r)

        val heightDiff = rootView.rootView.height - r.bottom

        val isShowing = heightDiff.toDouble() > rootView.rootView.height.toDouble() * 0.15
        if (keyboardShowing != isShowing) {
            XLog.Log.d(TAG, "keyboard state changed!")
            keyboardShowing = isShowing
            if (isShowing) {
                XLog.Log.d(TAG, "keyboard showing! finishing record!")
                onRecordFinish()
                setKeyboardHideButtonVisibility(true, View.VISIBLE)
            } else {
                setKeyboardHideButtonVisibility(true, View.GONE)
            }
        }
    }

    /**
     * The screen is kept on while the fragment is attached; onDetach clears the flag.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Keep screen on
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        context.let {
            if (it is ConversationStateListener) conversationStateListener = it
        }
    }

    /**
     * A new handler is created on every resume because onPause discards the old one.
     */
    override fun onResume() {
        super.onResume()

        handler = Handler()

        if (showChips) switchHint()
        else hintLayout.visibility = View.GONE

        // check settings and permissions
        if (Utils.isSettingEnabled(context, "profile.disableVoiceNote") ||
            Utils.isSettingEnabled(context, "profile.disableVoiceRecognition")) {
            voiceNoteDisabledLayout.visibility = View.VISIBLE
        } else if (disableVoice) {
            voiceNoteDisabledLayout.visibility = View.GONE
        } else {
            voiceNoteDisabledLayout.visibility = View.GONE
            // If a request was just launched, nothing more happens until the user answers and the
            // fragment resumes again.
            if (willAskForPermissions()) {
                // recorder is started on the next resume once permissions are granted
                return
            }

            resumeRecognizerIfWasPaused()
            // Coming back from a permission prompt starts a fresh recording with a new file,
            // because none could run before.
            if (isAskingPermissions) { isAskingPermissions = false; onRecordStart(true) }
        }
    }

    /**
     * Restarts without a new file when the recognizer still reports recording but is not
     * processing voice, which is the state pauseVoiceRecorder leaves behind from onPause.
     */
    private fun resumeRecognizerIfWasPaused() {
        if (speechRecognizer.isRecording && !speechRecognizer.isProcessingVoice) {
            onRecordStart(false)
        }
    }

    /**
     * Recording needs RECORD_AUDIO; below API 29 (Q) WRITE_EXTERNAL_STORAGE is required as well.
     */
    private fun hasPermissions(): Boolean {
        var requiredPermissionsGranted = PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.RECORD_AUDIO)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            requiredPermissionsGranted = requiredPermissionsGranted &&
                PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        return requiredPermissionsGranted
    }

    /**
     * Applies the same rule as hasPermissions, but on failure it asks for exactly the permissions
     * that rule needs, with the matching rationale map, and returns true.
     */
    private fun willAskForPermissions() : Boolean {
        var requiredPermissionsGranted = PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.RECORD_AUDIO)
        var permissionsToAskFor: Array<String>

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsToAskFor = arrayOf(Manifest.permission.RECORD_AUDIO)
        } else {
            val badge = PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            requiredPermissionsGranted = requiredPermissionsGranted && badge
            permissionsToAskFor = arrayOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (!requiredPermissionsGranted) {
            PermissionUtil.askForPermissionsInFragment(activity, this, permissionsToAskFor, buildPermissionsRationale(), null, null, true)

            isAskingPermissions = true
            return true
        }

        return false
    }

    /**
     * Starts at -1 so the first random pick may be any hint.
     */
    private var currentHintIndex = -1
    /**
     * Alternates two phases. A visible hint is scaled and faded out over 300 ms, and the method
     * runs again after 350 ms, just after that transition ends. The hidden state then gets a new
     * random hint, different from the last one, which stays for 7000 ms. With five hints the retry
     * loop always has four valid choices.
     */
    private fun switchHint() {
        val hints = arrayOf<CharSequence>(
            getText(R.string.voice_note_hint_1),
            getText(R.string.voice_note_hint_2),
            getText(R.string.voice_note_hint_3),
            getText(R.string.voice_note_hint_4),
            getText(R.string.voice_note_hint_5)
        )

        val willHide = hintLayout.visibility == View.VISIBLE

        val set = TransitionSet()
            .addTransition(Scale(0.7f))
            .addTransition(Fade())
        set.duration = 300

        TransitionManager.beginDelayedTransition(hintLayout, set)

        if (willHide) {
            hintLayout.visibility = View.INVISIBLE
            handler?.postDelayed(switchHintRunnable, 350)
        } else {
            // show new hint
            var hintIndex = -1
            do {
                hintIndex = secureRandom.nextInt(hints.size)
            } while (hintIndex == currentHintIndex)
            currentHintIndex = hintIndex
            hintText.text = hints[hintIndex]

            hintLayout.visibility = View.VISIBLE

            handler?.postDelayed(switchHintRunnable, 7000)
        }
    }

    private val switchHintRunnable = Runnable {
        switchHint()
    }

    private val secureRandom = SecureRandom()

    /**
     * Pending dots and hint callbacks are cancelled before the handler is dropped. A fragment
     * being removed destroys the recognizer; otherwise the recognizer is only paused, so
     * resumeRecognizerIfWasPaused can continue it.
     */
    override fun onPause() {
        super.onPause()

        isPaused = true
        XLog.Log.d(TAG, "onPause, isRemoving: $isRemoving")

        handler?.removeCallbacks(removeDotsRunnable)
        handler?.removeCallbacks(switchHintRunnable)
        handler = null

        if (isRemoving) {
            speechRecognizer.destroy(Utils.isDriveModeEnabled(context))
        } else {
            speechRecognizer.pauseVoiceRecorder(Utils.isDriveModeEnabled(context))
        }
    }

    /**
     * Hides the other label first. The view work is posted to the main looper, so callers on any
     * thread can use it, and context is checked again inside because the fragment may detach
     * before the post runs.
     */
    private fun showNoConnectionLabel() {
        hideConnectionProblemLabel()

        Handler(Looper.getMainLooper()).post {
            context?.let { ctx ->
                XLog.Log.d(TAG, "showNoConnectionLabel")
                noConnectionLabel.visibility = View.VISIBLE

                val animation = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_top)
                noConnectionLabel.clearAnimation()
                noConnectionLabel.startAnimation(animation)
            }
        }
    }

    /**
     * Animates only a label that is not already gone; visibility becomes GONE when the slide-out
     * ends, so the label stays visible while it moves.
     */
    private fun hideNoConnectionLabel() {
        Handler(Looper.getMainLooper()).post {
            if (noConnectionLabel.visibility != View.GONE) {
                context?.let {
                    val animation = AnimationUtils.loadAnimation(it, R.anim.slide_out_top)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            noConnectionLabel.visibility = View.GONE
                        }
                    })
                    noConnectionLabel.clearAnimation()
                    noConnectionLabel.startAnimation(animation)
                    XLog.Log.d(TAG, "hideNoConnectionLabel")
                }
            }
        }
    }

    /**
     * Same flow as showNoConnectionLabel, but it also sets the message passed in by
     * onConnectionStatusChanged.
     */
    private fun showConnectionProblemLabel(errorMessage: String) {
        hideNoConnectionLabel()

        Handler(Looper.getMainLooper()).post {
            context?.let { ctx ->
                XLog.Log.d(TAG, "showConnectionProblemLabel")
                connectionProblemLabel.text = errorMessage
                connectionProblemLabel.visibility = View.VISIBLE

                val animation = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_top)
                connectionProblemLabel.clearAnimation()
                connectionProblemLabel.startAnimation(animation)
            }
        }
    }

    private fun hideConnectionProblemLabel() {
        Handler(Looper.getMainLooper()).post {
            if (connectionProblemLabel.visibility != View.GONE) {
                context?.let {
                    val animation = AnimationUtils.loadAnimation(it, R.anim.slide_out_top)
                    animation.setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {
                        }

                        override fun onAnimationRepeat(animation: Animation?) {
                        }

                        override fun onAnimationEnd(animation: Animation?) {
                            connectionProblemLabel.visibility = View.GONE
                        }
                    })
                    connectionProblemLabel.clearAnimation()
                    connectionProblemLabel.startAnimation(animation)
                    XLog.Log.d(TAG, "hideConnectionProblemLabel")
                }
            }
        }
    }

    /**
     * Keys are permission groups; the storage rationale is included only on the API levels where
     * willAskForPermissions requests storage.
     */
    private fun buildPermissionsRationale(): HashMap<String, String> {
        val permissionsRationale = HashMap<String, String>()
        permissionsRationale[Manifest.permission_group.MICROPHONE] = getString(R.string.permission_rationale_microphone_voice_note)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            permissionsRationale[Manifest.permission_group.STORAGE] = getString(R.string.permission_rationale_storage_voice_note)
        }

        return permissionsRationale
    }

    /**
     * Does nothing when voice is disabled or permissions are missing; otherwise it starts the
     * recognizer, marks the mic selected and starts the pulse.
     */
    private fun onRecordStart(createNewFile: Boolean) {
        XLog.Log.d(TAG, "onRecordStart: createNewFile: $createNewFile")
        if (disableVoice) {
            XLog.Log.e(TAG, "Voice disabled, don't start audio recognition!")
            return
        }

        if (hasPermissions()) {
            speechRecognizer.start(createNewFile, Utils.isDriveModeEnabled(context))
            voiceView.isSelected = true
            voiceView.setColorFilter(Color.WHITE)
            startPulsatorAnimation()
        } else {
            XLog.Log.e(TAG, "No permission to start audio recognition!")
        }
    }

    /**
     * The recognizer is stopped even without a context; the view updates that follow need the
     * context for the gray color, so they are skipped when it is gone.
     */
    private fun onRecordFinish() {
        XLog.Log.d(TAG, "onRecordFinish")
        speechRecognizer.stop(Utils.isDriveModeEnabled(context))

        if (context == null) {
            XLog.Log.e(TAG, "Cannot perform full onRecordFinish - no context!")
            return
        }

        voiceView.isSelected = false
        voiceView.setColorFilter(ContextCompat.getColor(context!!, R.color.dark_gray))
        stopPulsatorAnimation()
        removeDots()
    }

    /**
     * The visibility change inside the delayed Fade makes the pulse fade in over 500 ms.
     */
    private fun startPulsatorAnimation() {
        val fade = Fade()
        fade.duration = 500
        TransitionManager.beginDelayedTransition(pulsatorContainer, fade)
        pulsatorLayout.visibility = View.VISIBLE
        pulsatorLayout.start()
    }

    /**
     * The pulsator is stopped only when the fade-out ends, so it keeps pulsing while fading
     * instead of freezing on screen.
     */
    private fun stopPulsatorAnimation() {
        val fade = Fade()
        fade.duration = 500
        fade.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                pulsatorLayout.stop()
            }

            override fun onTransitionResume(transition: Transition) {
            }

            override fun onTransitionPause(transition: Transition) {
            }

            override fun onTransitionCancel(transition: Transition) {
            }

            override fun onTransitionStart(transition: Transition) {
            }
        })

        TransitionManager.beginDelayedTransition(pulsatorContainer, fade)
        pulsatorLayout.visibility = View.INVISIBLE
    }

    /**
     * Pairs with the registration in onCreateView.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
    }

    override fun onDetach() {
        super.onDetach()
        XLog.Log.d(TAG, "onDetach")

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        conversationStateListener = null
    }

    /**
     * The picker is added over android.R.id.content and placed on the back stack, so back
     * navigation closes the picker before this fragment.
     */
    private fun pickDate(params: DatePickerParams, listener: DatePickerFragment.SelectDateListener) {
        datePickerFragment = DatePickerFragment.newInstance()
        datePickerFragment!!.setArgs(params, listener)

        val datePickerTransaction = activity?.supportFragmentManager?.beginTransaction()
        datePickerTransaction?.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, R.anim.fade_in, R.anim.fade_out)
        datePickerTransaction?.add(android.R.id.content, datePickerFragment!!, TAG_DATE_PICKER_FRAGMENT)
        datePickerTransaction?.addToBackStack(TAG_DATE_PICKER_FRAGMENT)
        datePickerTransaction?.commit()
    }

    private fun pickContact(listener: ContactPickerFragment.SelectContactListener) {
        contactPickerFragment = ContactPickerFragment.newInstance()
        contactPickerFragment?.setArgs(listener)

        val contactPickerTransaction = activity?.supportFragmentManager?.beginTransaction()
        contactPickerTransaction?.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast, R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
        contactPickerTransaction?.add(android.R.id.content, contactPickerFragment!!, TAG_CONTACT_PICKER_FRAGMENT)
        contactPickerTransaction?.addToBackStack(TAG_CONTACT_PICKER_FRAGMENT)
        contactPickerTransaction?.commit()
    }

    /**
     * Keeps the dots as the last child after a chip is added. They are re-added with
     * resetCountDownTimer false, so no new removal is posted and the removal already pending still
     * applies. Without dots, the view only scrolls to the end after CHIPS_SCROLL_DELAY.
     */
    private fun moveDotsToEndIfExist() {
        if (dotsView.parent != null) {
            TransitionManager.beginDelayedTransition(chipGroup)
            removeDots()
            addDotsIfNotExist(false)
        } else {
            // hack to scroll to the end after adding a chip - we need to introduce delay to ensure chip layout is rendered
            chipGroupScrollView.postDelayed(
                (Runnable { chipGroupScrollView.smoothScrollTo(chipGroup.right, chipGroup.top) }),
                CHIPS_SCROLL_DELAY
            )
        }
    }

    /**
     * Has no effect when chips are hidden or the dots are already shown. A removal is scheduled
     * only when asked, which happens for final recognition results.
     */
    private fun addDotsIfNotExist(resetCountDownTimer: Boolean) {
        if (showChips) {
            if (dotsView.parent == null) {
                TransitionManager.beginDelayedTransition(chipGroup)
                chipGroup.addView(dotsView)

                if (resetCountDownTimer) {
                    handler?.postDelayed(removeDotsRunnable, MAX_DOTS_PLAYING_TIME)
                }

                // hack to scroll to the end after adding a chip - we need to introduce delay to ensure chip layout is rendered
                chipGroupScrollView.postDelayed(
                    (Runnable { chipGroupScrollView.smoothScrollTo(chipGroup.right, chipGroup.top) }),
                    CHIPS_SCROLL_DELAY
                )
            }
        }
    }

    private val removeDotsRunnable = Runnable {
        removeDots()
    }

    /**
     * Safe to call repeatedly; it does nothing when the dots are not attached.
     */
    private fun removeDots() {
        if (dotsView.parent != null) {
            TransitionManager.beginDelayedTransition(chipGroup)
            chipGroup.removeView(dotsView)
        }
    }

    /**
     * Recording pauses while a chip is edited, and whether it was running is remembered so
     * hideToolTip can resume it.
     */
    fun showToolTip(selectedChipLayout: View, metadataIntent: MetadataIntent) {
        hideToolTip()

        resumeRecorderOnToolTipHide = speechRecognizer.isRecording
        onRecordFinish()

        selectedChipLayout.isSelected = true
        this.selectedChipLayout = selectedChipLayout

        // A tap on the background closes the tooltip and consumes the touch, so it does not reach
        // views underneath.
        tooltipBackground.setOnTouchListener { _, _ ->
            hideToolTip()
            true
        }

        val contentView = View.inflate(context, R.layout.expanded_chip_layout, null) as RelativeLayout
        val toolTip = ToolTip()
            .withContentView(contentView)
            .withShadow()
            .withMetadataIntent(metadataIntent)
            .withAnimationType(ToolTip.AnimationType.FROM_MASTER_VIEW)

        // The content is filled after the tooltip is shown, using the same view instance that the
        // tooltip holds.
        displayedTooltip = tooltipLayout.showToolTipForView(toolTip, selectedChipLayout)

        fillToolTipContentView(selectedChipLayout, contentView, metadataIntent)
    }

    /**
     * Resets everything showToolTip set up and restarts recording without a new file only if it
     * was running before.
     */
    fun hideToolTip() {
        tooltipBackground.setOnTouchListener(null)
        displayedTooltip?.remove()
        displayedTooltip = null

        selectedChipLayout?.isSelected = false
        selectedChipLayout = null

        if (resumeRecorderOnToolTipHide) {
            onRecordStart(false)
            resumeRecorderOnToolTipHide = false
        }
    }

    /**
     * Wires the expanded chip editor so that each edit changes metadataIntent in place, sets
     * changedByUser and refreshes the chip.
     */
    private fun fillToolTipContentView(chipLayout: View, contentView: RelativeLayout, metadataIntent: MetadataIntent) {
        if (context == null) return

        // get views
        val intentSelector: Spinner = contentView.findViewById(R.id.intent_selector)
        val dateLayout: RelativeLayout = contentView.findViewById(R.id.date_layout)
        val dateTextView: TextView = contentView.findViewById(R.id.date_text_view)
        val contactLayout: RelativeLayout = contentView.findViewById(R.id.contact_layout)
        val contactTextView: TextView = contentView.findViewById(R.id.contact_text_view)
        val deleteButton: ImageView = contentView.findViewById(R.id.delete_button)

        // setup intent selector
        val intentsAdapter = BasicSelectorAdapter(
            context!!,
            R.layout.intent_spinner_item,
            SpeechRecognizer.INTENTS_LABELS,
            SpeechRecognizer.INTENTS_ICONS
        )
        intentSelector.adapter = intentsAdapter
        // Preselects the row matching the intent's current name.
        intentSelector.setSelection(intentsAdapter.getPosition(metadataIntent.intentName))
        intentSelector.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // A Spinner also reports its initial selection, so the inequality check keeps that
                // first report from marking the intent as changed.
                val selectedIntentName = intentsAdapter.getItem(intentSelector.selectedItemPosition)?.first ?: return
                if (selectedIntentName != metadataIntent.intentName) {
                    metadataIntent.intentName = selectedIntentName
                    metadataIntent.changedByUser = true
                    updateChipLayout(chipLayout, metadataIntent)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // setup date picker
        dateLayout.setOnClickListener {
            // A picked date updates the date, duration and reminder, flags the intent as changed,
            // and refreshes both the tooltip text and the chip.
            val dateSelectedListener = DatePickerFragment.SelectDateListener { date, durationMillis, reminderTime ->
                XLog.Log.d(TAG, "onDateSelected: $date, duration: $durationMillis")

                metadataIntent.detectedDate = date.time
                metadataIntent.detectedDuration = durationMillis
                metadataIntent.reminderTime = reminderTime
                metadataIntent.changedByUser = true

                dateTextView.text = Utils.formatDateAndTimeMedium(context, metadataIntent.detectedDate, ", ")

                updateChipLayout(chipLayout, metadataIntent)
            }

            // A meeting with no detected duration opens the picker with the configured default;
            // for example, a duration of 0 with the default setting gives 3,600,000 ms. Every
            // other case uses the detected duration as is.
            val duration =
                if (metadataIntent.detectedDuration == 0L && metadataIntent.intentName == "meeting")
                    meetingDurationForPicker
                else
                    metadataIntent.detectedDuration

            var params = DatePickerParams(
                metadataIntent.detectedDate,
                duration,
                metadataIntent.reminderTime
            )

            // Each profile override is optional; an empty or unparsable value leaves the
            // DatePickerParams default untouched.
            ScenarioContextUtils.getValue(context!!, "profile.datePicker.voiceNote.maxRangePast").toLongOrNull()?.let {
                params.maxRangePast = it
            }

            ScenarioContextUtils.getValue(context!!, "profile.datePicker.voiceNote.maxRangeFuture").toLongOrNull()?.let {
                params.maxRangeFuture = it
            }

            ScenarioContextUtils.getValue(context!!, "profile.datePicker.voiceNote.daysToRenderInPast").toIntOrNull()?.let {
                params.minDaysInPast = it
            }

            ScenarioContextUtils.getValue(context!!, "profile.datePicker.voiceNote.daysToRenderInFuture").toIntOrNull()?.let {
                params.maxDaysInFuture = it
            }

            // An empty setting keeps the picker default; any value other than "No" turns looping
            // on.
            val datePickerIsLooped = ScenarioContextUtils.getValue(context!!, "profile.datePicker.voiceNote.looped")
            if (datePickerIsLooped.isNotEmpty()) {
                params.datePickerIsLooped = datePickerIsLooped != "No"
            }

            // Only meetings get the duration and reminder controls; every other intent picks a
            // date only.
            if (metadataIntent.intentName == "meeting") {
                params.mode = DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER
            } else {
                params.mode = DatePickerMode.DATE_PICKER_WITH_CALENDAR_ONLY
            }
            pickDate(params, dateSelectedListener)
        }
        // A detected date of -1 means no date, so a prompt is shown instead of a formatted time.
        if (metadataIntent.detectedDate == -1L) dateTextView.text = getString(R.string.select_date)
        else dateTextView.text = Utils.formatDateAndTimeMedium(context, metadataIntent.detectedDate, ", ")

        // setup contact picker
        contactLayout.setOnClickListener {
            val selectContactListener = object : ContactPickerFragment.SelectContactListener {
                override fun onContactSelected(contactNumber: String, contactId: String, contactName: String) {
                    metadataIntent.contactNumber = contactNumber
                    metadataIntent.contactId = contactId
                    metadataIntent.contactName = contactName
                    metadataIntent.changedByUser = true

                    contactTextView.text = contactName

                    updateChipLayout(chipLayout, metadataIntent)
                }
            }
            pickContact(selectContactListener)
        }

        // A long press clears all three contact fields, shows the add prompt and consumes the
        // event.
        contactLayout.setOnLongClickListener {
            metadataIntent.contactNumber = ""
            metadataIntent.contactId = ""
            metadataIntent.contactName = ""
            metadataIntent.changedByUser = true

            TransitionManager.beginDelayedTransition(contentView)
            contactTextView.text = getString(R.string.add_person)

            updateChipLayout(chipLayout, metadataIntent)
            true
        }

        if (metadataIntent.contactName.isEmpty()) contactTextView.text = getString(R.string.add_person)
        else contactTextView.text = metadataIntent.contactName

        // setup delete button
        deleteButton.setOnClickListener {
            hideToolTip()
            TransitionManager.beginDelayedTransition(chipGroup)
            chipGroup.removeView(chipLayout)
            metadataIntent.deletedByUser = true
            metadataIntent.changedByUser = true
        }
    }

    /**
     * Acts only for intent names present in INTENTS_LABELS; other names leave the chip unchanged.
     * INTENT_COLORS and INTENTS_ICONS must hold every labelled name, since both lookups use !!.
     * The transition runs only for chips already attached to chipGroup.
     */
    internal fun updateChipLayout(chipLayout: View, metadataIntent: MetadataIntent) {
        SpeechRecognizer.INTENTS_LABELS[metadataIntent.intentName]?.let { intentLabel ->
            if (chipLayout.parent != null) TransitionManager.beginDelayedTransition(
                chipGroup
            )
            val icon: AppCompatImageView = chipLayout.findViewById(R.id.icon)
            val labelTextView: TextView = chipLayout.findViewById(R.id.label)
            val dateTextView: TextView = chipLayout.findViewById(R.id.date)
            val contactIcon: AppCompatImageView = chipLayout.findViewById(R.id.smallIcon)

            // The listener is set on every refresh, so it always refers to the latest
            // metadataIntent passed in.
            chipLayout.setOnClickListener {
                if (!chipLayout.isSelected) showToolTip(chipLayout, metadataIntent)
                else hideToolTip()
            }

            chipLayout.background.setColorFilter(
                ContextCompat.getColor(context!!, SpeechRecognizer.INTENT_COLORS[metadataIntent.intentName]!!),
                PorterDuff.Mode.SRC_ATOP
            )
            icon.setImageResource(SpeechRecognizer.INTENTS_ICONS[metadataIntent.intentName]!!)
            labelTextView.text = getString(intentLabel)

            // -1 marks a missing date, so the date line is hidden.
            if (metadataIntent.detectedDate == -1L) {
                dateTextView.visibility = View.GONE
            } else {
                dateTextView.visibility = View.VISIBLE
                dateTextView.text = Utils.formatDateAndTimeShort(getContext(), metadataIntent.detectedDate, ", ")
            }

            // The small contact icon appears only when both the number and the id are set; a name
            // alone is not enough.
            if (metadataIntent.contactNumber.isNotEmpty() && metadataIntent.contactId.isNotEmpty()) {
                contactIcon.visibility = View.VISIBLE
            } else {
                contactIcon.visibility = View.GONE
            }
        }
    }

    /**
     * Turns recognizer metadata events into chips; it does nothing unless chips are enabled.
     */
    private val metadataMapListener = object : MetadataMapListener {
        override fun onIntentAdded(metadataIntent: MetadataIntent) {
            if (!showChips) {
                return
            }

            XLog.Log.d(TAG, "onIntentAdded!")

            // All view work runs on the main looper. Intents with an unknown name are dropped
            // there, as are those arriving after the context is gone.
            Handler(Looper.getMainLooper()).post {
                if (!SpeechRecognizer.INTENTS_LABELS.containsKey(metadataIntent.intentName)
                    || context == null) {
                    return@post
                }

                // An intent without a number but with a contact from the running scenario takes
                // that contact, with null fields stored as empty strings.
                if(metadataIntent.contactNumber.isEmpty() && !voiceNoteContact.contactId.isNullOrEmpty()) {
                    XLog.Log.d(TAG, "Metadata contact is empty - assign contact from running scenario, contactId: ${voiceNoteContact.contactId}")
                    metadataIntent.contactNumber = voiceNoteContact.normalizedNumber ?: ""
                    metadataIntent.contactId = voiceNoteContact.contactId ?: ""
                    metadataIntent.contactName = voiceNoteContact.name ?: ""
                }

                // Every new intent starts with the profile reminder, replacing any value it
                // arrived with.
                metadataIntent.reminderTime = defaultReminderTime

                // add chip layout
                val chipLayout = LayoutInflater.from(context!!)
                    .inflate(R.layout.chip_layout, chipGroup, false)
                updateChipLayout(chipLayout, metadataIntent)
                TransitionManager.beginDelayedTransition(chipGroup)
                // Any open tooltip is closed first, so the new chip is added while no chip is
                // selected.
                hideToolTip()
                chipGroup.addView(chipLayout)

                moveDotsToEndIfExist()
            }
        }

        override fun onIntentChanged(metadataIntent: MetadataIntent) {
            // not used yet
        }

        // removeAllViews also detaches the dots, so a later addDotsIfNotExist can add them again.
        override fun onCleared() {
            Handler(Looper.getMainLooper()).post {
                val fade = Fade()
                fade.duration = CHIPS_CLEAR_ANIM_DURATION
                TransitionManager.beginDelayedTransition(chipGroup, fade)
                chipGroup.removeAllViews()
            }
        }
    }

    /**
     * True only while the fragment is added, not being removed or detached, and still has an
     * activity and a view; callbacks check it before touching views.
     */
    private fun isSafe(): Boolean {
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    companion object {
        const val TAG = "VoiceNoteFragment"

        // delay needed to scroll chip group view after adding new chip.
        const val CHIPS_SCROLL_DELAY = 700L

        // chips clear animation time.
        const val CHIPS_CLEAR_ANIM_DURATION = 200L

        // time after dots playing will finish when no new intents found.
        const val MAX_DOTS_PLAYING_TIME = 4000L

        const val TAG_DATE_PICKER_FRAGMENT = "DatePickerFragment"
        const val TAG_CONTACT_PICKER_FRAGMENT = "ContactPickerFragment"

        const val NOTE_TEXT_MIN_SIZE = 20f
        const val VOICE_NOTE_ADD_DELAY = 100L

        private const val ANIM_BARS_CIRCLE_RADIUS_DP = 1.6f
        private const val ANIM_BARS_SPACING_DP = 5f
        /**
         * Bar heights in dp, passed to setAnimationContainer together with the circle radius and
         * the spacing.
         */
        private val ANIM_BARS_HEIGHT_DP = intArrayOf(
            5, 15, 7, 50, 38, 29, 20, 40, 50, 28, 60, 46, 70, 54, 34, 70, 56, 90, 84, 74,
            60, 46, 70, 43, 34, 70, 46, 90, 84, 74, 60, 46, 70, 62, 34, 28, 36, 22, 48, 24,
            32, 54, 36, 24, 52, 24, 32, 13, 11, 5
        )

        const val ENABLE_INTENTS_VALUE = "enableIntents"

        const val ENABLE_INTENTS_MANUAL_CONFIRMATION_VALUE = "enableIntentsManualConfirmation"

        /**
         * 60 × 60 × 1000 = 3,600,000 ms.
         */
        const val ONE_HOUR_IN_MILLISECONDS = 60L * 60L * 1000L

        /**
         * The returned fragment still needs setArgs before its view is created.
         */
        fun newInstance(): VoiceNoteFragment {
            return VoiceNoteFragment()
        }
    }
}
