/*
 * Hosts a conversation screen and turns its view-state updates into actions. ConversationFragment
 * reports state through onConversationStateChange. Each one-shot click event there is sent to a
 * handler, and the handlers continue scenarios, launch intents, ask for permissions or open
 * overlay fragments. Voice input uses one shared SpeechRecognizer: partial and final results drive
 * a countdown ring that clicks the input's submit button when it runs out. Overlay fragments are
 * added over android.R.id.content, tracked in nullable fields and removed by matching exit
 * methods. A deferred state event is stored per request code and sent back to its fragment when
 * that activity result arrives.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.R
import ai.edward.assistant.drivemode.DriveModeUtilsImpl
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.models.other.settings.AssistantInput
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.permissions.PermissionInterface
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.FragmentInitListener
import ai.edward.assistant.ui.HideableActivity
import ai.edward.assistant.ui.camera.CameraFragment
import ai.edward.assistant.ui.camera.CameraParams
import ai.edward.assistant.ui.contactpicker.ListPickerParams
import ai.edward.assistant.ui.contactpicker.PickerFragment
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.ui.conversation.errortypes.CannotEditTimelineEvent
import ai.edward.assistant.ui.conversation.errortypes.InvalidInputContent
import ai.edward.assistant.ui.conversation.errortypes.SelectNextErrorType
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent
import ai.edward.assistant.ui.conversation.state.ConversationViewState
import ai.edward.assistant.ui.conversation.state.PartialConversationViewState
import ai.edward.assistant.ui.conversation.utils.CircleProgressBar
import ai.edward.assistant.ui.conversation.utils.ConversationActionUtils
import ai.edward.assistant.ui.datepicker.DatePickerFragment
import ai.edward.assistant.ui.datepicker.DatePickerParams
import ai.edward.assistant.ui.notification.NotificationWindowActivity
import ai.edward.assistant.ui.notification.NotificationWindowFragment
import ai.edward.assistant.ui.onboarding.OnboardingActivity
import ai.edward.assistant.ui.qrscanner.ScanQRFragment
import ai.edward.assistant.ui.qrscanner.ScannerMode
import ai.edward.assistant.ui.verifymailpass.VerifyMailPasswordFragment
import ai.edward.assistant.ui.voicerecognition.VoiceNoteFragment
import ai.edward.assistant.ui.voicerecognition.VoiceNoteParams
import ai.edward.assistant.ui.webview.WebViewActivity
import ai.edward.assistant.ui.webview.WebViewActivityParams
import ai.edward.assistant.usercontext.LastMessageState
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.AndroidBug5497Workaround
import ai.edward.assistant.utils.AudioUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.app.SpeechSynthesizer
import ai.edward.assistant.utils.app.TTSMessage
import ai.edward.assistant.utils.helperobjects.ActionIntentType
import ai.edward.assistant.utils.helperobjects.ConnectionStatus
import ai.edward.assistant.utils.helperobjects.DriveModeChange
import ai.edward.assistant.voicerecognition.SpeechRecognizer

import android.Manifest
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.graphics.Rect
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.SparseArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.IdRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.preference.PreferenceManager
import androidx.transition.TransitionManager

import com.elvishew.xlog.XLog

import kotlinx.coroutines.Job

/**
 * Abstract base class. Its own lifecycle overrides do not call the performFull* methods, so a
 * subclass wires those in itself. Back press tests for the NotificationWindowActivity and
 * OnboardingActivity subclasses to choose how to leave when no overlay is open.
 */
abstract class ConversationActivity :
    BaseActivity(), FragmentInitListener, ConversationStateListener,
    PermissionInterface, HideableActivity {
    /**
     * A var so that setLogTag can replace it; every log call reads it at call time.
     */
    var TAG = "ConversationActivity"
    /**
     * Stays 0 until readScenarioAndTriggerId or updateScenarioDetails runs. It is -1 when the
     * launch intent has no scenario extra.
     */
    var scenarioId: Long = 0
    /**
     * hideWindowReceiver acts only when a broadcast's trigger id, after Utils.checkForStringNull,
     * equals this value.
     */
    var triggerId: String? = null
    /**
     * Only written by updateScenarioDetails.
     */
    var lastConversationItem: ConversationItem? = null

    /**
     * Set by onKeyboardVisibilityChanged using a 15% screen-height threshold, then passed to the
     * layout workaround on every global layout.
     */
    var keyboardShowing = false
    /**
     * Stays null until initKeyboardListener builds it. registerKeyboardListener and
     * unregisterKeyboardListener pass whatever this holds.
     */
    var keyboardListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Physical display height in pixels, read by readScreenHeight and used both for keyboard
     * detection and by the layout workaround.
     */
    var screenHeight = 0
    var mainLayout: RelativeLayout? = null
    /**
     * Looked up from the voice animation container each time a countdown starts, and cleared again
     * by finishTranscriptTimerRunnable.
     */
    private var inputStopButton: AppCompatImageView? = null

    /**
     * Created by a post in prepareSpeechRecognizer and nulled by a post in
     * destroySpeechRecognizer. Between those posts it can be null, and callers check for that.
     */
    private var speechRecognizer: SpeechRecognizer? = null
    /**
     * The submit button of the input that most recently started voice recognition;
     * clickSubmitButton presses it when the countdown finishes.
     */
    private var submitButton: CardView? = null
    /**
     * True from onSaveInstanceState until the next onResume. exitListPicker reads it so that it
     * does not commit a fragment transaction after state is saved, which FragmentManager rejects
     * with an IllegalStateException.
     */
    private var isStateSaved = false

    var verifyMailPasswordFragment: VerifyMailPasswordFragment? = null
    var datePickerFragment: DatePickerFragment? = null
    var scanQRFragment: ScanQRFragment? = null
    var voiceNoteFragment: VoiceNoteFragment? = null
    var listPickerFragment: PickerFragment? = null
    var cameraFragment: CameraFragment? = null
    /**
     * The last fragment that reported itself as the active conversation. onStateEvent forwards to
     * it, and events are dropped while it is null.
     */
    private var activeConversationFragment: ConversationFragment? = null

    /**
     * Set when exitListPicker had to wait because state was saved; onResume then calls
     * exitListPicker again.
     */
    private var exitListPickerOnResume = false
    /**
     * Recognition mode passed to the recognizer. In "command" mode a final result stops listening
     * and starts the short countdown; stopSpeechRecognizer also checks for "text". AssistantInput
     * can replace the value in startVoiceRecognition.
     */
    private var speechRecognizerMode = "command"
    /**
     * Listens for local "ai.edward.assistant.windowhide" broadcasts once
     * registerHideWindowReceiver has run. It hides the window only for the matching trigger id, so
     * a broadcast meant for another scenario window is ignored.
     */
    open val hideWindowReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val triggerId = Utils.checkForStringNull(intent.getStringExtra("trigger_id_extra"))
            if (triggerId == this@ConversationActivity.triggerId) {
                XLog.Log.d(TAG, "Received hideWindow action!")
                tryWindowHide()
            }
        }
    }
    /**
     * Progress ring inside the animation container. Its value is remaining time over total
     * countdown time.
     */
    var transcriptProgressBar: CircleProgressBar? = null
    /**
     * The running countdown, if any; finishTranscriptTimerRunnable cancels it and drops it.
     */
    private var transcriptTimer: CountDownTimer? = null

    /**
     * Filled by setTaskToRunOnPermissionResult. It runs once in onRequestPermissionsResult,
     * whatever the grant result, and is then cleared.
     */
    private var taskToRunOnPermissionResult: Runnable? = null
    /**
     * Main-thread handler for delayed tasks. removeCallbacks on it only cancels tasks that were
     * posted through this instance.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Found in onFragmentViewReady. While they are null, the show and hide methods only log an
     * error.
     */
    internal var noConnectionLabel: TextView? = null
    internal var connectionProblemLabel: TextView? = null
    /**
     * Hides both labels so the delayed task clears whichever one is visible.
     */
    private fun hideConnectionProblemLabelsRunnable() {
        hideConnectionProblemLabel()
        hideNoConnectionLabel()
    }
    /**
     * Kept as one Runnable instance so that handler.removeCallbacks can cancel the pending hide in
     * onStop and when voice recognition starts again.
     */
    private val hideConnectionProblemLabelsTask = Runnable { hideConnectionProblemLabelsRunnable() }

    /**
     * Utterance id of the TTS message during which an auto-hide countdown was cancelled. onTTSDone
     * restarts auto-hide only for this utterance, then clears it.
     */
    private var ttsAutoHideId: String? = null
    /**
     * Receives recognizer callbacks and turns them into label changes, countdown scheduling and
     * stop calls.
     */
    private val speechRecognizerListener = object : SpeechRecognizer.SpeechRecognizerListener {
        override fun onPrepared() {
            XLog.Log.i(TAG, "SpeechRecognizer prepared!")
        }

        // Each of the three problem statuses fills the same label with its own message, and
        // NO_CONNECTION uses a separate label. Any other status, including a recovered connection,
        // slides both labels out.
        override fun onConnectionStatusChanged(connectionStatus: ConnectionStatus) {
            XLog.Log.d(TAG, "onConnectionStatusChanged: $connectionStatus")
            when (connectionStatus) {
                ConnectionStatus.NO_CONNECTION -> {
                    showNoConnectionLabel()
                }
                ConnectionStatus.POOR_CONNECTION -> {
                    val message = getString(R.string.connection_problem_poor_connection)
                    showConnectionProblemLabel(message)
                }
                ConnectionStatus.CERTIFICATE_ERROR -> {
                    val message = getString(R.string.connection_problem_certificate)
                    showConnectionProblemLabel(message)
                }
                ConnectionStatus.API_SERVER_ERROR -> {
                    val message = getString(R.string.connection_problem_server_error)
                    showConnectionProblemLabel(message)
                }
                else -> {
                    hideNoConnectionLabel()
                    hideConnectionProblemLabel()
                }
            }
        }

        // Connection problems are handled through onConnectionStatusChanged instead.
        override fun onConnectionProblem(t: Throwable?) {}
        // Returns false on every branch. Any result cancels a NotificationWindowActivity auto-hide
        // and records that speech arrived. A final result in command mode stops recording but
        // leaves the animation container visible, then starts the 1000 ms countdown. A final
        // result in another mode changes nothing else. A partial result restarts the wait
        // described below.
        override fun onRecognitionResultReceived(text: String, isFinal: Boolean): Boolean {
            // Cancels auto-hide so the window stays open while the user is speaking.
            val activity = this@ConversationActivity
            if (activity is NotificationWindowActivity) {
                activity.cancelAutoHide()
            }
            // startTranscriptTimerRunnable checks this flag, so a countdown can start even when
            // the edit text is still empty.
            receivedAnySpeechResult = true
            if (isFinal) {
                // Once set in command mode, the voice start and end callbacks below stop touching
                // the countdown.
                receivedFinalSpeechResult = true
            }

            // command mode stops on each final transcript
            return if ("command" == speechRecognizerMode && isFinal) {
                XLog.Log.d(TAG, "Received final result and command mode enabled")
                stopVoiceRecognition(hideAnimationContainer = false, forcePlaySound = false)
                startTranscriptTimer()
                false
            } else if (isFinal) {
                false
            } else false.also {
                finishTranscriptTimer()
                handler.postDelayed(startTranscriptTimerRunnable, TRANSCRIPT_MAX_AWAIT_TIME)
            }
        }

        // Speech resumed: cancel any countdown and wait up to 3000 ms again. This is skipped once
        // command mode has its final result, so the countdown already running is not reset.
        override fun onVoiceStarted() {
            if ("command" == speechRecognizerMode && receivedFinalSpeechResult) {
                return
            }
            finishTranscriptTimer()
            handler.postDelayed(startTranscriptTimerRunnable, TRANSCRIPT_MAX_AWAIT_TIME)
        }

        // Speech paused: start the countdown at once, but only while the recognizer is still
        // recording.
        override fun onVoiceEnded() {
            if ("command" == speechRecognizerMode && receivedFinalSpeechResult) {
                return
            }
            if (speechRecognizer != null && speechRecognizer!!.isRecording) {
                startTranscriptTimer()
            }
        }

        // Overlong speech and timeouts both end recognition, hide the animation and force the stop
        // sound.
        override fun onSpeechLengthExceeded() {
            stopVoiceRecognition(hideAnimationContainer = true, forcePlaySound = true)
        }

        override fun onSpeechTimeout() {
            XLog.Log.d(TAG, "onSpeechTimeout")
            stopVoiceRecognition(hideAnimationContainer = true, forcePlaySound = true)
        }
    }
    /**
     * Swaps the recognition animation for a progress ring and a stop button, then counts down
     * before submitting. It does nothing if the recognizer or its container is gone, or if there
     * is no transcript text and no result has arrived. The countdown lasts 1000 ms in command mode
     * and 3000 ms otherwise, ticking every 10 ms. Example: 750 ms left of 1000 gives progress
     * 0.75, and at zero the submit button is clicked.
     */
    private val startTranscriptTimerRunnable = Runnable {
        val speechRecognizer = speechRecognizer ?: return@Runnable
        val container = speechRecognizer.animationContainer ?: return@Runnable
        if (speechRecognizer.speechEditText.text.toString().isEmpty() && !receivedAnySpeechResult) {
            return@Runnable
        }
        TransitionManager.beginDelayedTransition(container)
        transcriptProgressBar = container.findViewById(R.id.voiceProgressBar)
        inputStopButton = container.findViewById(R.id.stopButton)
        speechRecognizer.setRecognitionAnimationVisibility(View.INVISIBLE)
        // Starts the ring full before the first tick arrives.
        transcriptProgressBar!!.setProgress(1f)
        transcriptProgressBar!!.visibility = View.VISIBLE
        inputStopButton!!.visibility = View.VISIBLE
        // The stop button hides the animation without forcing the stop sound, and it also cancels
        // the countdown through stopVoiceRecognition.
        inputStopButton!!.setOnClickListener {
            XLog.Log.d(TAG, "Input stop clicked!")
            stopVoiceRecognition(hideAnimationContainer = true, forcePlaySound = false)
        }
        val duration = if ("command" == speechRecognizerMode) SEND_TRANSCRIPT_COMMAND_AWAIT_TIME else SEND_TRANSCRIPT_AWAIT_TIME
        // counts the progress ring down, then submits the transcript
        transcriptTimer = object : CountDownTimer(duration, 10L) {
            override fun onTick(millisUntilFinished: Long) {
                transcriptProgressBar?.setProgress(millisUntilFinished.toFloat() / duration)
            }

            override fun onFinish() {
                clickSubmitButton()
            }
        }
        transcriptTimer!!.start()
    }
    /**
     * Undoes startTranscriptTimerRunnable: cancels the countdown, shows the recognition animation
     * again, and hides and releases the ring and stop button. The next countdown then looks those
     * views up again from its container.
     */
    private val finishTranscriptTimerRunnable = Runnable {
        if (transcriptTimer != null) {
            transcriptTimer!!.cancel()
            transcriptTimer = null
        }
        if (speechRecognizer != null) {
            val container = speechRecognizer!!.animationContainer
            if (container != null) {
                TransitionManager.beginDelayedTransition(container)
            }
            speechRecognizer!!.setRecognitionAnimationVisibility(View.VISIBLE)
        }
        if (transcriptProgressBar != null) {
            transcriptProgressBar!!.visibility = View.GONE
            transcriptProgressBar = null
        }
        if (inputStopButton != null) {
            inputStopButton!!.visibility = View.GONE
            inputStopButton!!.setOnClickListener(null)
            inputStopButton = null
        }
    }
    /**
     * Reset to false on the main thread right before each recognizer start.
     */
    private var receivedAnySpeechResult = false

    private var receivedFinalSpeechResult = false
    /**
     * A starting TTS message stops listening and keeps the screen on. In a
     * NotificationWindowActivity it also blocks auto-hide. The utterance id is stored only when a
     * running auto-hide was actually cancelled, so onTTSDone restarts only a countdown that this
     * code stopped.
     */
    override fun onTTSStart(message: TTSMessage) {
        stopVoiceRecognition(hideAnimationContainer = true, forcePlaySound = false)
        enableKeepScreenOn()
        // to prevent auto hide
        if (this is NotificationWindowActivity) {
            this.setPreventAutoHide(true)
            val cancelledAutoHide = cancelAutoHide()
            if (cancelledAutoHide) {
                ttsAutoHideId = message.utteranceId
            }
        }
    }

    override fun onTTSError(message: TTSMessage) {}
    /**
     * Auto-hide resumes only when the speech queue is null or empty, the finished utterance is the
     * stored one, and this is a NotificationWindowActivity. Earlier utterances in a longer queue
     * leave it blocked.
     */
    override fun onTTSDone(message: TTSMessage) {
        val queue = SpeechSynthesizer.queue
        if (queue == null || queue.isEmpty()) {
            if (ttsAutoHideId != null && ttsAutoHideId == message.utteranceId) {
                if (this is NotificationWindowActivity) {
                    this.setPreventAutoHide(false)
                    this.startAutoHide()
                    ttsAutoHideId = null
                }
            }
        }
    }

    /**
     * Forwards the event only to the fragment that last reported itself as active; with none, the
     * event is lost.
     */
    override fun onStateEvent(stateEvent: ConversationStateEvent) {
        if (activeConversationFragment != null) {
            activeConversationFragment!!.onStateEvent(stateEvent)
        }
    }

    /**
     * Each click field is a one-shot event read with getContentIfNotHandled, so a view state that
     * is delivered twice does not repeat a click. The list is submitted first, then clicks run in
     * a fixed order: button, select, select-next, submit, the four bubble kinds, and action icon.
     * Every bubble kind, short or long, incoming or outgoing, goes to handleBubbleClick.
     */
    override fun onConversationStateChange(viewState: ConversationViewState?, conversationFragment: ConversationFragment) {
        // Only an active fragment becomes the target of onStateEvent; a fragment that is not
        // active still gets its own list and clicks handled below.
        if (conversationFragment.isActiveConversation()) {
            activeConversationFragment = conversationFragment
        }
        if (viewState != null) {
            val dataList = viewState.data?.dataList
            if (dataList != null) {
                XLog.Log.d(TAG, "Received data list: " + dataList.size)
                // The list goes to the adapter of the fragment that reported it, not to the active
                // one.
                conversationFragment.conversationAdapter.submitList(dataList)
            }
        }
        if (viewState != null) {
            val buttonClickState = viewState.buttonClick?.getContentIfNotHandled()
            if (buttonClickState != null) {
                XLog.Log.d(TAG, "Handle button click: " + buttonClickState.acceptClick)
                handleButtonClick(buttonClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val selectClickState = viewState.selectClick?.getContentIfNotHandled()
            if (selectClickState != null) {
                XLog.Log.d(TAG, "Handle select click: " + selectClickState.acceptClick)
                handleSelectClick(selectClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val selectNextClickState = viewState.selectNextClick?.getContentIfNotHandled()
            if (selectNextClickState != null) {
                XLog.Log.d(TAG, "Handle select next click: " + selectNextClickState.acceptClick)
                handleSelectNextClick(selectNextClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val submitClickState = viewState.submitClick?.getContentIfNotHandled()
            if (submitClickState != null) {
                XLog.Log.d(TAG, "Handle submit click: " + submitClickState.acceptClick)
                handleSubmitClick(submitClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val bubbleClickState = viewState.incomingBubbleClick?.getContentIfNotHandled()
            if (bubbleClickState != null) {
                XLog.Log.d(TAG, "Handle incoming bubble click: " + bubbleClickState.acceptClick)
                handleBubbleClick(bubbleClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val bubbleClickState = viewState.incomingBubbleLongClick?.getContentIfNotHandled()
            if (bubbleClickState != null) {
                XLog.Log.d(TAG, "Handle incoming bubble long click: " + bubbleClickState.acceptClick)
                handleBubbleClick(bubbleClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val bubbleClickState = viewState.outgoingBubbleClick?.getContentIfNotHandled()
            if (bubbleClickState != null) {
                XLog.Log.d(TAG, "Handle outgoing bubble click: " + bubbleClickState.acceptClick)
                handleBubbleClick(bubbleClickState, conversationFragment)
            }
        }
        if (viewState != null) {
            val bubbleClickState = viewState.outgoingBubbleLongClick?.getContentIfNotHandled()
            if (bubbleClickState != null) {
                XLog.Log.d(TAG, "Handle outgoing bubble long click: " + bubbleClickState.acceptClick)
                handleBubbleClick(bubbleClickState, conversationFragment)
            }
        }

        if (viewState != null) {
            val actionIconClick = viewState.actionIconClick?.getContentIfNotHandled()
            if (actionIconClick != null) {
                XLog.Log.d(TAG, "Handle action icon click: " + actionIconClick.acceptClick)
                handleActionIconClick(actionIconClick, conversationFragment)
            }
        }
    }

    /**
     * Shared by every click handler. It first marks the last message as clicked, then runs the
     * three common actions. ContinueScenario is skipped when there is no timeline event, and
     * StopSpeech and CancelAutoClick are skipped when there is no fragment. Other actions are
     * ignored here and left to the caller's own loop.
     */
    fun handleCommonClickActions(clickActions: List<ClickAction>,
                                 timelineEvent: TimelineEvent?,
                                 conversationFragment: ConversationFragment?) {
        UserContext.setLastMessageState(applicationContext, LastMessageState.CLICKED)
        for (action in clickActions) {
            if (ClickAction.ContinueScenario == action) {
                if (timelineEvent != null)
                    continueScenario(timelineEvent, conversationFragment)
            } else if (ClickAction.StopSpeech == action) {
                conversationFragment?.stopSpeech()
            } else if (ClickAction.CancelAutoClick == action) {
                conversationFragment?.cancelAutoClicksInAdapter()
            }
        }
    }

    /**
     * A click the state marked as not accepted is only logged; none of its actions run.
     */
    fun handleButtonClick(buttonClickState: PartialConversationViewState.ButtonClick, conversationFragment: ConversationFragment) {
        if (!buttonClickState.acceptClick) {
            XLog.Log.e(TAG, "Cannot accept button click!")
            return
        }
        handleButtonsActions(buttonClickState.actions, buttonClickState.timelineEvent, buttonClickState.deferredContinueStateEvent, conversationFragment)
    }

    /**
     * Common actions run first, then every action in the list is matched, so one click can open a
     * picker and start an intent together. Actions that end in another screen or overlay receive
     * deferredContinueStateEvent, so the conversation can continue after that screen returns. The
     * defaults allow calls with no fragment; actions that need one then do nothing.
     */
    fun handleButtonsActions(actions: List<ClickAction>,
                             timelineEvent: TimelineEvent? = null,
                             deferredContinueStateEvent: ConversationStateEvent? = null,
                             conversationFragment: ConversationFragment? = null) {
        handleCommonClickActions(actions, timelineEvent, conversationFragment)
        XLog.Log.d(TAG, "handleButtonsActions: actions: $actions")
        for (action in actions) {
            when (action) {
                is ButtonClickAction.RunScenario -> {
                    ConversationActionUtils.runScenario(this, action.runScenarioButtonParams)
                }
                is ButtonClickAction.DialPhone -> {
                    ConversationActionUtils.dialPhone(this, action.phoneNumber)
                }
                is ButtonClickAction.CallPhone -> {
                    ConversationActionUtils.callPhone(this, action.phoneNumber)
                }
                is ButtonClickAction.PickDate -> {
                    // A null timeline event is passed through to the picker unchanged.
                    pickDate(timelineEvent, action.datePickerParams, deferredContinueStateEvent)
                }
                is ButtonClickAction.HideWindow -> {
                    tryWindowHide()
                }
                is ButtonClickAction.AddContactIntent -> {
                    ConversationActionUtils.addContactIntent(this, action.phoneNumber)
                }
                is ButtonClickAction.InvokeActivity -> {
                    ConversationActionUtils.actionInvokeActivity(this, action.activityPackage, action.activityName)
                }
                is ButtonClickAction.SendActionIntent -> {
                    sendActionIntent(action.actionIntentType, deferredContinueStateEvent, conversationFragment)
                }
                is ButtonClickAction.SendViewIntent -> {
                    ConversationActionUtils.actionSendViewIntent(this, action.intentUri, action.intentPackage)
                }
                is ButtonClickAction.ScanQrCode -> {
                    scanQrCode(action.scenarioId, action.mode, deferredContinueStateEvent)
                }
                is ButtonClickAction.CreateEmailIntent -> {
                    ConversationActionUtils.createEmailIntent(this, action.emailAddress, action.subject, action.body)
                }
                is ButtonClickAction.CreateVoiceNote -> {
                    openVoiceNote(action.voiceNoteParams, deferredContinueStateEvent)
                }
                is ButtonClickAction.RequestBackgroundRunningPermissions -> {
                    ConversationActionUtils.requestBackgroundRunningPerm(this)
                }
                is ButtonClickAction.PickItemList -> {
                    pickListItem(timelineEvent, action.listPickerParams, deferredContinueStateEvent)
                }
                is ButtonClickAction.OpenCamera -> {
                    openCamera(timelineEvent, action.cameraParams, deferredContinueStateEvent)
                }
                is ButtonClickAction.ShowWebView -> {
                    openWebView(action.webViewActivityParams, deferredContinueStateEvent, conversationFragment)
                }
                is ButtonClickAction.RequestPermissions -> {
                    askPermissions(action.permissions, deferredContinueStateEvent, conversationFragment)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Select clicks carry only common actions.
     */
    fun handleSelectClick(selectClickState: PartialConversationViewState.SelectClick, conversationFragment: ConversationFragment) {
        if (!selectClickState.acceptClick) {
            XLog.Log.e(TAG, "Cannot accept select click!")
            return
        }
        handleCommonClickActions(selectClickState.actions, selectClickState.timelineEvent, conversationFragment)
    }

    /**
     * Error feedback is given before acceptClick is checked, so a rejected click still tells the
     * user why, both spoken and as a long toast. Only the first ShowError action is used. For
     * NotEnoughItemsSelected the minSelect count is formatted into the select_at_least template,
     * for example 2 becomes the "at least" count.
     */
    fun handleSelectNextClick(selectNextClickState: PartialConversationViewState.SelectNextClick, conversationFragment: ConversationFragment) {
        val showErrorAction = selectNextClickState.actions.firstOrNull { it is ClickAction.ShowError }
        if (showErrorAction != null) {
            val errorType = (showErrorAction as ClickAction.ShowError).errorType
            if (errorType is SelectNextErrorType.NoItemSelected) {
                val message = getString(R.string.no_item_selected)
                conversationFragment.speakMessage(message)
                Utils.createCustomToast(this, message, Toast.LENGTH_LONG).show()
            } else if (errorType is SelectNextErrorType.NotEnoughItemsSelected) {
                val messageStringTemplate = getString(R.string.select_at_least)
                val message = String.format(messageStringTemplate, errorType.minSelect)
                conversationFragment.speakMessage(message)
                Utils.createCustomToast(this, message, Toast.LENGTH_LONG).show()
            }
        }

        if (!selectNextClickState.acceptClick) {
            XLog.Log.e(TAG, "Cannot accept select next click!")
            return
        }
        handleCommonClickActions(selectNextClickState.actions, selectNextClickState.timelineEvent, conversationFragment)
    }

    /**
     * After the common actions, every InvalidInputContent error marks its input by index with the
     * resolved message string. The keyboard is hidden only when there are no such errors, so it
     * stays open while the user fixes a field. Then each submit-specific action runs in list
     * order.
     */
    fun handleSubmitClick(submitClick: PartialConversationViewState.SubmitClick, conversationFragment: ConversationFragment) {
        if (!submitClick.acceptClick) {
            XLog.Log.e(TAG, "Cannot accept submit click!")
            return
        }
        handleCommonClickActions(submitClick.actions, submitClick.timelineEvent, conversationFragment)

        // Collects the error types of all ShowError actions; only InvalidInputContent ones are
        // shown here.
        val errors = submitClick.actions.filterIsInstance<ClickAction.ShowError>().map { it.errorType }
        val invalidInputContents = errors.filterIsInstance<InvalidInputContent>()
        if (invalidInputContents.isNotEmpty()) {
            for (content in invalidInputContents) {
                for (message in content.errorMessagesList) {
                    // Each message resolves its own string resource from its validation result and
                    // targets the input at message.index.
                    val errorString = getString(message.inputValidationResults.messageId)
                    conversationFragment.showErrorOnTextView(message.index, errorString)
                }
            }
        } else {
            tryKeyboardHide()
        }
        for (action in submitClick.actions) {
            when (action) {
                is SubmitClickAction.VerifyMailPassword -> {
                    verifyMailPassword(action.email, action.password, submitClick.deferredContinueStateEvent)
                }
                is SubmitClickAction.ClearInputs -> {
                    conversationFragment.clearTextOnInputs(action.indexes)
                }
                // ClearSpeechQueue is matched by equality, not by type, so it is a single object
                // value.
                SubmitClickAction.ClearSpeechQueue -> {
                    conversationFragment.clearSpeechQueue()
                }
                is SubmitClickAction.PlaySoundFile -> {
                    playSoundFile(action.path)
                }
                is SubmitClickAction.SpeakInputHint -> {
                    conversationFragment.speakInputHint(action.event, action.index)
                }
                is SubmitClickAction.SpeakMessage -> {
                    conversationFragment.speakMessages(action.ttsMessages)
                }
                is SubmitClickAction.ChangeDriveMode -> {
                    changeDriveMode(action.change)
                }
                is SubmitClickAction.StartVoiceRecognition -> {
                    conversationFragment.startVoiceRecognition(action.inputIndex)
                }
                is SubmitClickAction.ClickConversationButtonByVoice -> {
                    conversationFragment.performButtonClick(action.event, action.buttonIndex)
                }
                is SubmitClickAction.ClickConversationSelectByVoice -> {
                    conversationFragment.performSelectClick(action.event, action.selectIndex)
                }
                is SubmitClickAction.RegisterVerifyCodeReceiver -> {
                    conversationFragment.registerVerifyCodeReceiver()
                }
                is SubmitClickAction.UnregisterVerifyCodeReveicer -> {
                    conversationFragment.unregisterVerifyCodeReceiver()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The path is passed to AudioUtils.playAssetAudio with the application context.
     */
    fun playSoundFile(filePath: String) {
        AudioUtils.playAssetAudio(applicationContext, filePath)
    }

    /**
     * Runs in lifecycleScope, which cancels the work when the activity is destroyed. The work
     * starts once the lifecycle is at least CREATED.
     */
    fun changeDriveMode(change: DriveModeChange) {
        lifecycleScope.launchWhenCreated {
            DriveModeUtilsImpl.handleChangeDriveModeState(applicationContext, change)
        }
    }

    /**
     * Opens a notification window for each OpenNotificationWindow action and shows a toast for a
     * CannotEditTimelineEvent error. The click is then passed to the adapter in every accepted
     * case.
     */
    fun handleBubbleClick(bubbleClick: PartialConversationViewState.BubbleClick, conversationFragment: ConversationFragment) {
        if (!bubbleClick.acceptClick) {
            XLog.Log.e(TAG, "handleBubbleClick: Cannot accept message click!")
            return
        }
        for (action in bubbleClick.actions) {
            if (action is BubbleClickAction.OpenNotificationWindow) {
                ConversationActionUtils.openNotificationWindow(this, action.runScenarioParams)
            } else if (action is ClickAction.ShowError && action.errorType is CannotEditTimelineEvent) {
                val errorMessage = getString(R.string.cannot_edit_event)
                Utils.createCustomToast(this, errorMessage, Toast.LENGTH_LONG).show()
            }
        }
        conversationFragment.delegateBubbleClickToAdapter(bubbleClick)
    }

    /**
     * Action icon clicks are handled entirely by the fragment once accepted.
     */
    fun handleActionIconClick(actionIconClick: PartialConversationViewState.ActionIconClick, conversationFragment: ConversationFragment) {
        if (!actionIconClick.acceptClick) {
            XLog.Log.e(TAG, "handleActionIconClick: Cannot accept message click!")
            return
        }
        conversationFragment.handleActionIconClick(actionIconClick)
    }

    /**
     * Starts the two-argument continueScenario, with the fragment first, in a coroutine that
     * begins once the lifecycle is at least CREATED. Callers in this class ignore the returned
     * Job.
     */
    private fun continueScenario(timelineEvent: TimelineEvent, conversationFragment: ConversationFragment?): Job {
        return lifecycleScope.launchWhenCreated {
            this@ConversationActivity.continueScenario(conversationFragment, timelineEvent)
        }
    }

    /**
     * Does nothing until findMainLayout has set mainLayout. It registers whatever keyboardListener
     * currently holds.
     */
    fun registerKeyboardListener() {
        if (mainLayout != null) {
            mainLayout!!.viewTreeObserver.addOnGlobalLayoutListener(keyboardListener)
        }
    }

    fun unregisterKeyboardListener() {
        if (mainLayout != null) {
            mainLayout!!.viewTreeObserver.removeOnGlobalLayoutListener(keyboardListener)
        }
    }

    /**
     * Views from fragments tagged "NotificationSwipeUp" or "Timeline" are skipped. Any other ready
     * view replaces both label references, with null if the view lacks those ids.
     */
    override fun onFragmentViewReady(tag: String, view: View) {
        if (!(tag == "NotificationSwipeUp" || tag == "Timeline")) {
            noConnectionLabel = view.findViewById(R.id.conversationNoConnectionLabel)
            connectionProblemLabel = view.findViewById(R.id.conversationConnectionProblemLabel)
        }
    }

    /**
     * The flag is set before super saves state, so exitListPicker defers any removal from this
     * point on.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        isStateSaved = true
        super.onSaveInstanceState(outState)
    }

    /**
     * Drops the pending delayed hide and hides both labels right away, so none is left showing
     * when the activity returns.
     */
    override fun onStop() {
        super.onStop()
        handler.removeCallbacks(hideConnectionProblemLabelsTask)
        hideConnectionProblemLabel()
        hideNoConnectionLabel()
    }

    /**
     * Finishing the activity is this class's way of hiding the window.
     */
    override fun tryWindowHide() {
        XLog.Log.d(TAG, "tryWindowHide")
        finish()
    }

    /**
     * Does nothing while finishing or when the fragment already exists, so repeated requests do
     * not stack overlays. The fragment fades in over the content view under
     * TAG_VERIFY_PASSWORD_FRAGMENT, so findAllConversationFragments can find it after recreation.
     */
    fun verifyMailPassword(email: String, password: CharArray,
                           deferredContinueStateEvent: ConversationStateEvent?) {
        XLog.Log.d(TAG, "verifyPassword() invoked")
        if (isFinishing) {
            return
        }
        if (verifyMailPasswordFragment == null) {
            verifyMailPasswordFragment = VerifyMailPasswordFragment()
            verifyMailPasswordFragment!!.setArgs(email, password, deferredContinueStateEvent)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.add(android.R.id.content, verifyMailPasswordFragment!!, TAG_VERIFY_PASSWORD_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * If the transaction throws, the error is logged and the field keeps its fragment, because the
     * assignment is skipped. Otherwise the field is cleared even when it was already null.
     */
    fun exitVerifyMailPassword() {
        try {
            if (verifyMailPasswordFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                transaction.remove(verifyMailPasswordFragment!!)
                transaction.commit()
            }
            verifyMailPasswordFragment = null
        } catch (e: Exception) {
            XLog.Log.e(TAG, "exitVerifyMailPassword FragmentTransaction error: " + e.message)
        }
    }

    /**
     * Locks the screen to portrait while the picker is open; exitDatePicker restores
     * defaultRequestedOrientation. Like the other openers, it does nothing if a date picker is
     * already set.
     */
    fun pickDate(timelineEvent: TimelineEvent?, datePickerParams: DatePickerParams,
                 deferredContinueStateEvent: ConversationStateEvent?) {
        if (isFinishing) {
            return
        }
        if (datePickerFragment == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            datePickerFragment = DatePickerFragment.newInstance()
            datePickerFragment!!.setArgs(deferredContinueStateEvent, timelineEvent, datePickerParams)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
            transaction.add(android.R.id.content, datePickerFragment!!, TAG_DATE_PICKER_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * Orientation is restored before the removal, so it is restored even if the transaction then
     * throws.
     */
    fun exitDatePicker() {
        try {
            setRequestedOrientation(defaultRequestedOrientation)
            if (datePickerFragment != null) {
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                transaction.remove(datePickerFragment!!)
                transaction.commit()
            }
            datePickerFragment = null
        } catch (e: Exception) {
            XLog.Log.e(TAG, "exitDatePicker FragmentTransaction error: " + e.message)
        }
    }

    /**
     * Locks portrait and slides the scanner up from the bottom over the content view; a second
     * call while one is set does nothing.
     */
    fun scanQrCode(scenarioId: Long?, mode: ScannerMode,
                   deferredContinueStateEvent: ConversationStateEvent?) {
        if (scanQRFragment == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            scanQRFragment = ScanQRFragment.newInstance()
            scanQRFragment!!.setArgs(mode, scenarioId, deferredContinueStateEvent)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
            transaction.add(android.R.id.content, scanQRFragment!!, TAG_SCAN_QR_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * Re-enables NotificationWindowFragment animations before sliding the scanner out; the view
     * argument is not read.
     */
    open fun exitQrScan(view: View?) {
        try {
            setRequestedOrientation(defaultRequestedOrientation)
            if (scanQRFragment != null) {
                NotificationWindowFragment.disableFragmentAnimations = false
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
                transaction.remove(scanQRFragment!!)
                transaction.commit()
            }
            scanQRFragment = null
        } catch (e: Exception) {
            XLog.Log.e(TAG, "exitQrScan FragmentTransaction error: " + e.message)
        }
    }

    /**
     * The shared recognizer is destroyed first, even when the activity is finishing. While
     * voiceNoteFragment is set, onResume does not recreate it, and exitVoiceRecognition prepares a
     * new one.
     */
    fun openVoiceNote(voiceNoteParams: VoiceNoteParams,
                      deferredContinueStateEvent: ConversationStateEvent?) {
        destroySpeechRecognizer()
        if (isFinishing) {
            return
        }
        if (voiceNoteFragment == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            voiceNoteFragment = VoiceNoteFragment.newInstance()
            voiceNoteFragment!!.setArgs(deferredContinueStateEvent, voiceNoteParams)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
            transaction.add(android.R.id.content, voiceNoteFragment!!, TAG_VOICE_NOTE_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * Launches WebViewActivity with its options as extras under WEB_VIEW_ACTIVITY_REQUEST_CODE, so
     * the deferred event runs when it returns.
     */
    fun openWebView(webViewActivityParams: WebViewActivityParams,
                    deferredContinueStateEvent: ConversationStateEvent?,
                    conversationFragment: ConversationFragment?) {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("noActivityBar", webViewActivityParams.noActivityBar)
        intent.putExtra("url", webViewActivityParams.url)
        intent.putExtra("scenarioId", webViewActivityParams.scenarioId)
        startForResult(intent, AssistantPreferences.WEB_VIEW_ACTIVITY_REQUEST_CODE, deferredContinueStateEvent, conversationFragment)
    }

    /**
     * The when is used as an expression with no else branch, so it has to cover every
     * ActionIntentType case. The system settings, Wi-Fi picker and custom action intents are all
     * launched under DEFAULT_ACTIVITY_REQUEST_CODE.
     */
    fun sendActionIntent(actionIntentType: ActionIntentType,
                         deferredContinueStateEvent: ConversationStateEvent?,
                         conversationFragment: ConversationFragment?) {
        val intent: Intent = when (actionIntentType) {
            is ActionIntentType.ShowMobileNetworkPrefs ->
                Intent().setComponent(ComponentName(
                        "com.android.settings",
                        "com.android.settings.Settings\$DataUsageSummaryActivity"
                ))
            is ActionIntentType.ShowWifiNetworkPrefs ->
                Intent(WifiManager.ACTION_PICK_WIFI_NETWORK)
            is ActionIntentType.Action ->
                Intent(actionIntentType.action)
        }

        startForResult(intent, AssistantPreferences.DEFAULT_ACTIVITY_REQUEST_CODE, deferredContinueStateEvent, conversationFragment)
    }

    /**
     * SYSTEM_ALERT_WINDOW goes through an activity result. Its deferred event is stored under
     * PERMISSIONS_REQUEST_CODE, and it is replayed at once when askForSystemAlertWindow returns
     * false. Any other permission list goes to PermissionUtil with a Runnable that sends the
     * deferred event to the fragment, and no rationale map.
     */
    fun askPermissions(permissionsToAsk: List<String>,
                       deferredContinueStateEvent: ConversationStateEvent?,
                       conversationFragment: ConversationFragment?) {
        if (permissionsToAsk.contains(android.Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            if (deferredContinueStateEvent != null) {
                stateEventsOnActivityResult.put(AssistantPreferences.PERMISSIONS_REQUEST_CODE,
                        Pair(deferredContinueStateEvent, conversationFragment))
            }

            if (!PermissionUtil.askForSystemAlertWindow(this, AssistantPreferences.PERMISSIONS_REQUEST_CODE)) {
                performStateEventOnActivityResult(AssistantPreferences.PERMISSIONS_REQUEST_CODE)
            }
        } else {
            // Null when there is nothing to continue, so the permission request then has no
            // follow-up task.
            val afterPermissionRequestTask = if (deferredContinueStateEvent == null) null else Runnable {
                conversationFragment?.onStateEvent(deferredContinueStateEvent)
            }
            PermissionUtil.askForPermissionsInActivity(
                    this,
                    permissionsToAsk.toTypedArray(),
                    null,
                    afterPermissionRequestTask,
                    this,
                    false
            )
        }
    }

    /**
     * The deferred event is stored before launching, so the result callback can find it. If the
     * launch throws, the error is logged and the stored event stays in the map until a result with
     * that request code arrives.
     */
    fun startForResult(intent: Intent,
                       requestCode: Int,
                       deferredContinueStateEvent: ConversationStateEvent?,
                       conversationFragment: ConversationFragment?) {
        try {
            XLog.Log.d(TAG, "startForResult: request code: $requestCode")
            if (deferredContinueStateEvent != null) {
                stateEventsOnActivityResult.put(requestCode,
                        Pair(deferredContinueStateEvent, conversationFragment))
            }
            startActivityForResult(intent, requestCode)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error starting action intent: " + XLog.Log.getStackTraceString(e))
        }
    }

    /**
     * One pending event per request code. Storing a second event under the same code, for example
     * two web views, replaces the first one.
     */
    private val stateEventsOnActivityResult = SparseArray<Pair<ConversationStateEvent, ConversationFragment?>>()

    /**
     * Sends the stored event to its fragment when that fragment is not null, then removes the
     * entry in either case. A request code with no entry does nothing.
     */
    private fun performStateEventOnActivityResult(requestCode: Int) {
        val eventWithFragment = stateEventsOnActivityResult[requestCode]
        if (eventWithFragment != null) {
            XLog.Log.d(TAG, "Setting state event on activity result: request code: $requestCode")
            val event = eventWithFragment.first
            val fragment = eventWithFragment.second
            if (fragment != null) {
                fragment.onStateEvent(event)
            }
            stateEventsOnActivityResult.remove(requestCode)
        }
    }

    /**
     * Result code and data are not read, so a cancelled screen continues the conversation the same
     * way as a completed one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        performStateEventOnActivityResult(requestCode)
    }

    /**
     * Overlay permission results come back through onActivityResult and the stored state events
     * instead.
     */
    override fun setTaskToRunOnSystemAlertWindowResult(task: Runnable?, requestCode: Int) {
        // No op
    }

    override fun setTaskToRunOnPermissionResult(task: Runnable?) {
        taskToRunOnPermissionResult = task
    }

    /**
     * Permission state is refreshed first, then the stored task runs once, whatever was granted,
     * and is cleared so a later result cannot run it again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionUtil.refreshPermissionsStateInScenarioContext(this)
        if (taskToRunOnPermissionResult != null) {
            taskToRunOnPermissionResult!!.run()
        }
        taskToRunOnPermissionResult = null
    }

    /**
     * isStateSaved is cleared before the deferred list-picker exit, so that exit can commit now. A
     * new recognizer is prepared unless a voice note fragment is open.
     */
    override fun onResume() {
        super.onResume()
        isStateSaved = false
        if (exitListPickerOnResume) {
            exitListPicker()
        }
        if (voiceNoteFragment == null) {
            prepareSpeechRecognizer()
        }
    }

    /**
     * Writes both flags as separate apply calls, then asks through a local broadcast for the
     * WebSocket connection to open.
     */
    fun performFullOnResume() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit().putBoolean("webSocketShouldBeOpen", true).apply()
        prefs.edit().putBoolean("notificationDisabled", true).apply()
        val intent = Intent("ai.edward.assistant.connectWebsocket")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        XLog.Log.d(TAG, "websocket - sent WebSocket connect broadcast")
    }

    /**
     * Mirror of performFullOnResume: clears both flags and broadcasts the disconnect request.
     */
    fun performFullOnPause() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(this)
        prefs.edit().putBoolean("webSocketShouldBeOpen", false).apply()
        prefs.edit().putBoolean("notificationDisabled", false).apply()
        val intent = Intent("ai.edward.assistant.disconnectWebsocket")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
        XLog.Log.d(TAG, "websocket - sent WebSocket disconnect broadcast")
    }

    /**
     * The recognizer is torn down on every pause and rebuilt in onResume.
     */
    override fun onPause() {
        super.onPause()
        destroySpeechRecognizer()
    }

    /**
     * Keep-screen-on is set when listening or TTS starts and cleared by every
     * stopVoiceRecognition.
     */
    fun enableKeepScreenOn() {
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    fun disableKeepScreenOn() {
        if (window != null) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * Maps permission groups to rationale text. The storage entry is added only below Android Q,
     * matching the permissions that startVoiceRecognition asks for there.
     */
    private fun buildVoiceRecognitionPermissionsRationale(): HashMap<String, String> {
        val rationaleMap = HashMap<String, String>()
        val microphoneMessage = getString(R.string.permission_rationale_microphone_assistant_pull)
        rationaleMap[Manifest.permission_group.MICROPHONE] = microphoneMessage
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val storageMessage = getString(R.string.permission_rationale_storage_assistant_pull)
            rationaleMap[Manifest.permission_group.STORAGE] = storageMessage
        }
        return rationaleMap
    }

    /**
     * Stops any current recognition and applies a non-empty mode from assistantInput. Without the
     * needed permissions it asks for them and returns; the Runnable calls this method again with
     * the same arguments after the permission result. RECORD_AUDIO is always needed, and
     * WRITE_EXTERNAL_STORAGE too below Android Q. When offline it shows the no-connection label
     * for 3000 ms. Otherwise it binds the recognizer to this input and starts it after the next
     * layout pass.
     */
    fun startVoiceRecognition(submitButton: CardView,
                              inputEditText: EditText,
                              animationContainer: FrameLayout,
                              assistantInput: AssistantInput?,
                              contextWords: List<String>,
                              isNumeric: Boolean) {
        XLog.Log.d(TAG, "startVoiceRecognition")
        stopSpeechRecognizer(hideAnimationContainer = true, playSound = false)

        if (assistantInput != null) {
            val speechRecognitionMode = assistantInput.speechRecognitionMode
            if (speechRecognitionMode != null && speechRecognitionMode.isNotEmpty()) {
                speechRecognizerMode = speechRecognitionMode
                // The mode is copied to the current recognizer too; a recognizer created later
                // takes it in prepareSpeechRecognizer.
                speechRecognizer?.mode = speechRecognizerMode
            }
        }

        val afterPermissionRequestTask = Runnable {
            startVoiceRecognition(
                    submitButton,
                    inputEditText,
                    animationContainer,
                    assistantInput,
                    contextWords,
                    isNumeric
            )
        }

        var hasPermissions: Boolean = PermissionUtil.checkIfPermissionGranted(
                applicationContext,
                Manifest.permission.RECORD_AUDIO
        )
        val permissionsToAsk: Array<String>
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            permissionsToAsk = arrayOf(
                    Manifest.permission.RECORD_AUDIO
            )
        } else {
            val hasStoragePermission: Boolean = PermissionUtil.checkIfPermissionGranted(
                    applicationContext,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            hasPermissions = hasPermissions && hasStoragePermission
            permissionsToAsk = arrayOf(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
        if (!hasPermissions) {
            PermissionUtil.askForPermissionsInActivity(
                    this,
                    permissionsToAsk,
                    buildVoiceRecognitionPermissionsRationale(),
                    afterPermissionRequestTask,
                    this,
                    true
            )
            return
        }

        if (Utils.checkNetworkStatus(this)) {
            // A new attempt cancels the scheduled hide of an earlier no-connection label.
            handler.removeCallbacks(hideConnectionProblemLabelsTask)
            // The recognizer can be null between a destroy and the posted re-creation, and the
            // attempt then ends without any message.
            val speechRecognizer = speechRecognizer ?: return
            speechRecognizer.setSpeechContext(contextWords)
            speechRecognizer.isNumeric = isNumeric
            speechRecognizer.speechEditText = inputEditText
            speechRecognizer.setAnimationContainer(
                    animationContainer,
                    ContextCompat.getColor(applicationContext, R.color.assistantColorAccentBright),
                    VOICE_ANIM_BARS_HEIGHT_DP,
                    VOICE_ANIM_CIRCLE_RADIUS_DP,
                    VOICE_ANIM_CIRCLE_SPACING_DP
            )
            this.submitButton = submitButton
            transcriptProgressBar = animationContainer.findViewById(R.id.voiceProgressBar)
            inputStopButton = animationContainer.findViewById(R.id.stopButton)
            // The ring and stop button stay hidden until a countdown starts.
            transcriptProgressBar!!.visibility = View.GONE
            inputStopButton!!.visibility = View.GONE
            // Touching the transcript stops recognition and removes this listener. Returning false
            // leaves the touch unconsumed, so the EditText still gets focus and the cursor.
            inputEditText.setOnTouchListener { view: View, _: MotionEvent? ->
                XLog.Log.d(TAG, "Transcript edit text clicked!")
                stopVoiceRecognition(true, true)
                view.setOnTouchListener(null)
                false
            }
            // Animates the container's appearance within its parent.
            TransitionManager.beginDelayedTransition(animationContainer.parent as ViewGroup)
            animationContainer.visibility = View.VISIBLE
            animationContainer.setOnClickListener {
                XLog.Log.d(TAG, "Transcript animation clicked!")
                stopVoiceRecognition(true, true)
            }
            // Flags are reset in the same posted task that starts the recognizer, so callbacks
            // from an earlier session cannot mix with this one. Drive mode state is read at start
            // time.
            animationContainer.post {
                receivedAnySpeechResult = false
                receivedFinalSpeechResult = false
                this.speechRecognizer!!.start(true, Utils.isDriveModeEnabled(applicationContext))
            }
            enableKeepScreenOn()
        } else {
            showNoConnectionLabel()
            handler.postDelayed(hideConnectionProblemLabelsTask, SEND_TRANSCRIPT_AWAIT_TIME)
        }
    }

    /**
     * Clears any earlier countdown first. Both runnables are posted to the main looper in this
     * order, so the cleanup runs before the new countdown starts.
     */
    private fun startTranscriptTimer() {
        finishTranscriptTimer()
        Handler(Looper.getMainLooper()).post(startTranscriptTimerRunnable)
    }

    /**
     * Cancels a delayed countdown start that was posted through handler, then posts the cleanup of
     * any running one.
     */
    private fun finishTranscriptTimer() {
        handler.removeCallbacks(startTranscriptTimerRunnable)
        Handler(Looper.getMainLooper()).post(finishTranscriptTimerRunnable)
    }

    /**
     * Posting the creation after destroySpeechRecognizer's posts means the old instance is stopped
     * and destroyed before the new one is assigned. The new recognizer gets a placeholder EditText
     * until startVoiceRecognition binds a real input, and a 10000 ms speech timeout.
     */
    private fun prepareSpeechRecognizer() {
        destroySpeechRecognizer()
        Handler(Looper.getMainLooper()).post {
            speechRecognizer = SpeechRecognizer(this, speechRecognizerListener, EditText(this))
            speechRecognizer!!.mode = speechRecognizerMode
            speechRecognizer!!.speechTimeoutMs = 10000L
            speechRecognizer!!.enableReceivingMetadata = false
            speechRecognizer!!.setAutoSizeEditText(false, -1f)
            speechRecognizer!!.prepare(false)
        }
    }

    /**
     * Posted to the main thread. It does nothing until startVoiceRecognition has stored a submit
     * button.
     */
    internal fun clickSubmitButton() {
        Handler(Looper.getMainLooper()).post {
            if (submitButton != null) {
                submitButton!!.performClick()
                XLog.Log.d(TAG, "Input next button clicked!")
            }
        }
    }

    /**
     * autoModeTriggered is true only in drive mode, and only when a sound is requested, the mode
     * is "text" or the transcript is empty. Example: drive mode on, command mode, transcript "call
     * home", playSound false gives false. The recorder is stopped and its audio file deleted only
     * while recording.
     */
    private fun stopSpeechRecognizer(hideAnimationContainer: Boolean, playSound: Boolean) {
        if (speechRecognizer != null) {
            var autoModeTriggered = false
            if (Utils.isDriveModeEnabled(applicationContext)) {
                val textModeEnabled = "text" == speechRecognizerMode
                val editTextIsEmpty = TextUtils.isEmpty(speechRecognizer!!.speechEditText.text)
                if (playSound || textModeEnabled || editTextIsEmpty) {
                    autoModeTriggered = true
                }
            }
            val speechRecognizer = speechRecognizer!!
            if (speechRecognizer.animationContainer != null && hideAnimationContainer) {
                speechRecognizer.animationContainer!!.visibility = View.GONE
            }
            speechRecognizer.speechEditText.setOnClickListener(null)
            if (speechRecognizer.isRecording) {
                speechRecognizer.stop(autoModeTriggered)
                speechRecognizer.deleteCurrentAudioFile()
            }
        }
    }

    /**
     * The recognizer stop is posted, the countdown cleanup is posted after it, and keep-screen-on
     * is cleared right away.
     */
    fun stopVoiceRecognition(hideAnimationContainer: Boolean, forcePlaySound: Boolean) {
        Handler(Looper.getMainLooper()).post { stopSpeechRecognizer(hideAnimationContainer, forcePlaySound) }
        finishTranscriptTimer()
        disableKeepScreenOn()
    }

    private fun destroySpeechRecognizer() {
        // stop any running voice recognition
        stopVoiceRecognition(true, true)
        // Posted after the stop above, so the recognizer is stopped before it is destroyed.
        Handler(Looper.getMainLooper()).post {
            if (speechRecognizer != null) {
                speechRecognizer!!.destroy(false)
                speechRecognizer = null
                XLog.Log.d(TAG, "Speech recognizer destroyed")
            }
        }
    }

    /**
     * Hides the other label first so at most one connection label slides in. The label work runs
     * as a main-thread post.
     */
    private fun showNoConnectionLabel() {
        hideConnectionProblemLabel()
        Handler(Looper.getMainLooper()).post {
            val tv = noConnectionLabel
            if (tv == null) {
                XLog.Log.e(TAG, "Cannot show no connection label!")
                return@post
            }
            XLog.Log.d(TAG, "showNoConnectionLabel")
            tv.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_top)
            tv.clearAnimation()
            tv.startAnimation(animation)
        }
    }

    /**
     * Does nothing if the label is already gone. Otherwise it slides out and is set to GONE when
     * the animation ends, reading the field at that moment.
     */
    private fun hideNoConnectionLabel() {
        Handler(Looper.getMainLooper()).post {
            val tv = noConnectionLabel
            if (tv == null) {
                XLog.Log.e(TAG, "Cannot hide no connection label!")
                return@post
            }
            if (tv.visibility != View.GONE) {
                val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_out_top)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        noConnectionLabel?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                tv.clearAnimation()
                tv.startAnimation(animation)
                XLog.Log.d(TAG, "hideNoConnectionLabel")
            }
        }
    }

    /**
     * Same as showNoConnectionLabel, but sets the message text before the slide-in.
     */
    private fun showConnectionProblemLabel(errorMessage: String) {
        hideNoConnectionLabel()
        Handler(Looper.getMainLooper()).post {
            val tv = connectionProblemLabel
            if (tv == null) {
                XLog.Log.e(TAG, "Cannot show connection problem label!")
                return@post
            }
            XLog.Log.d(TAG, "showConnectionProblemLabel")
            tv.text = errorMessage
            tv.visibility = View.VISIBLE
            val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_in_top)
            tv.clearAnimation()
            tv.startAnimation(animation)
        }
    }

    private fun hideConnectionProblemLabel() {
        Handler(Looper.getMainLooper()).post {
            val tv = connectionProblemLabel
            if (tv == null) {
                XLog.Log.e(TAG, "Cannot hide connection problem label!")
                return@post
            }
            if (tv.visibility != View.GONE) {
                val animation = AnimationUtils.loadAnimation(applicationContext, R.anim.slide_out_top)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {}

                    override fun onAnimationEnd(animation: Animation?) {
                        connectionProblemLabel?.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
                tv.clearAnimation()
                tv.startAnimation(animation)
                XLog.Log.d(TAG, "hideConnectionProblemLabel")
            }
        }
    }

    /**
     * The picker's mode comes from the params. It does nothing while finishing or while a list
     * picker is already set.
     */
    fun pickListItem(timelineEvent: TimelineEvent?, listPickerParams: ListPickerParams,
                     deferredContinueStateEvent: ConversationStateEvent?) {
        if (isFinishing) {
            return
        }
        if (listPickerFragment == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            listPickerFragment = PickerFragment.newInstance(listPickerParams.pickerMode)
            listPickerFragment!!.setArgs(deferredContinueStateEvent, timelineEvent, listPickerParams)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
            transaction.add(android.R.id.content, listPickerFragment!!, TAG_LIST_PICKER_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * The camera mode comes from the params. It does nothing while finishing or while a camera
     * fragment is already set.
     */
    fun openCamera(timelineEvent: TimelineEvent?, cameraParams: CameraParams,
                   deferredContinueStateEvent: ConversationStateEvent?) {
        if (isFinishing) {
            return
        }
        if (cameraFragment == null) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            cameraFragment = CameraFragment.newInstance(cameraParams.mode)
            cameraFragment!!.setArgs(deferredContinueStateEvent, timelineEvent, cameraParams)
            val transaction = supportFragmentManager.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
            transaction.add(android.R.id.content, cameraFragment!!, TAG_CAMERA_FRAGMENT)
            transaction.commit()
        }
    }

    /**
     * Restores orientation, re-enables NotificationWindowFragment animations and slides the camera
     * out. On a transaction error the field is kept.
     */
    fun exitCameraFragment() {
        try {
            setRequestedOrientation(defaultRequestedOrientation)
            if (cameraFragment != null) {
                NotificationWindowFragment.disableFragmentAnimations = false
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
                transaction.remove(cameraFragment!!)
                transaction.commit()
            }
            cameraFragment = null
        } catch (e: Exception) {
            XLog.Log.e(TAG, "exitCameraFragment FragmentTransaction error: " + e.message)
        }
    }

    /**
     * While state is saved it only records that an exit is pending and returns. It keeps the field
     * so the retry from onResume can still remove the fragment; orientation is already restored at
     * that point.
     */
    fun exitListPicker() {
        try {
            setRequestedOrientation(defaultRequestedOrientation)
            if (listPickerFragment != null) {
                if (isStateSaved) {
                    exitListPickerOnResume = true
                    XLog.Log.d(TAG, "Will exit ListPicker on resume!")
                    return
                }
                NotificationWindowFragment.disableFragmentAnimations = false
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
                transaction.remove(listPickerFragment!!)
                transaction.commit()
            }
            exitListPickerOnResume = false
            listPickerFragment = null
        } catch (e: Exception) {
            XLog.Log.e(TAG, "exitListPicker FragmentTransaction error: " + e.message)
        }
    }

    /**
     * After removing the voice note it prepares a fresh recognizer, which onResume skipped while
     * the voice note was open.
     */
    fun exitVoiceRecognition() {
        try {
            setRequestedOrientation(defaultRequestedOrientation)
            if (voiceNoteFragment != null) {
                NotificationWindowFragment.disableFragmentAnimations = false
                val transaction = supportFragmentManager.beginTransaction()
                transaction.setCustomAnimations(R.anim.slide_in_bottom_fast, R.anim.slide_out_bottom_fast)
                transaction.remove(voiceNoteFragment!!)
                transaction.commit()
            }
            voiceNoteFragment = null
            prepareSpeechRecognizer()
        } catch (e: Exception) {
            XLog.Log.e(TAG, "exitVoiceRecognition FragmentTransaction error: " + e.message)
        }
    }

    /**
     * Pairs with performFullOnStart, which registers the keyboard listener.
     */
    fun performFullOnStop() {
        unregisterKeyboardListener()
    }

    /**
     * Uses the same keys that readScenarioAndTriggerId reads back from a restored bundle.
     */
    fun performOnSaveInstanceState(outState: Bundle) {
        outState.putLong("scenario_id_extra", scenarioId)
        outState.putString("trigger_id_extra", triggerId)
    }

    /**
     * Lets a running window switch to another scenario, so later hide broadcasts are matched
     * against the new trigger id.
     */
    open fun updateScenarioDetails(scenarioId: Long, triggerId: String, lastConversationItem: ConversationItem) {
        this.scenarioId = scenarioId
        this.triggerId = triggerId
        this.lastConversationItem = lastConversationItem
    }

    fun performFullOnStart() {
        registerKeyboardListener()
    }

    fun setLogTag(tag: String) {
        TAG = tag
    }

    /**
     * getRealMetrics reports the full display size without subtracting system bars, so the
     * keyboard math compares against the whole screen height.
     */
    fun readScreenHeight() {
        val d = windowManager.defaultDisplay
        val realDisplayMetrics = DisplayMetrics()
        d.getRealMetrics(realDisplayMetrics)
        screenHeight = realDisplayMetrics.heightPixels
    }

    fun findMainLayout() {
        mainLayout = findViewById(R.id.mainLayout)
    }

    /**
     * Returns quietly when there is no root view, window token or input service. HIDE_NOT_ALWAYS
     * leaves a keyboard open if it was shown with a forced request.
     */
    fun tryKeyboardHide() {
        val rootView = try {
            window.decorView.rootView
        } catch (e: NullPointerException) {
            null
        }
        val windowToken = rootView?.windowToken
        val inputManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager?
        if (inputManager != null && windowToken != null) {
            inputManager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            XLog.Log.d(TAG, "tryKeyboardHide done")
        }
    }

    fun performFullOnDestroy() {
        unregisterHideWindowReceiver()
    }

    /**
     * Registered with LocalBroadcastManager, so only broadcasts sent inside this app reach it;
     * performFullOnDestroy unregisters it.
     */
    fun registerHideWindowReceiver() {
        LocalBroadcastManager.getInstance(this).registerReceiver(hideWindowReceiver,
                IntentFilter("ai.edward.assistant.windowhide"))
    }

    fun unregisterHideWindowReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(hideWindowReceiver)
    }

    /**
     * Looks up the main layout and screen height, then builds a listener that updates
     * keyboardShowing before passing it to the workaround. registerKeyboardListener uses whatever
     * keyboardListener holds, so this has to run first.
     */
    open fun initKeyboardListener() {
        findMainLayout()
        readScreenHeight()
        val workaround = AndroidBug5497Workaround(mainLayout, screenHeight)
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            onKeyboardVisibilityChanged()
            workaround.possiblyResizeChildOfContent(keyboardShowing)
        }
    }

    /**
     * A fragment back stack entry is popped first. Otherwise every added overlay is closed,
     * several at once if needed. Only when none was open does the window leave, in a way chosen by
     * the subclass type.
     */
    fun performOnBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            var noDatePicker = true
            if (datePickerFragment != null && datePickerFragment!!.isAdded) {
                exitDatePicker()
                noDatePicker = false
            }
            var noQrScan = true
            if (scanQRFragment != null && scanQRFragment!!.isAdded) {
                exitQrScan(null)
                noQrScan = false
            }
            var noVoiceNote = true
            if (voiceNoteFragment != null && voiceNoteFragment!!.isAdded) {
                exitVoiceRecognition()
                noVoiceNote = false
            }
            var noListPicker = true
            if (listPickerFragment != null && listPickerFragment!!.isAdded) {
                exitListPicker()
                noListPicker = false
            }
            var noCamera = true
            if (cameraFragment != null && cameraFragment!!.isAdded) {
                exitCameraFragment()
                noCamera = false
            }
            var noVerifyMail = true
            if (verifyMailPasswordFragment != null && verifyMailPasswordFragment!!.isAdded) {
                exitVerifyMailPassword()
                noVerifyMail = false
            }
            if (noDatePicker && noVoiceNote && noQrScan && noListPicker && noCamera && noVerifyMail) {
                if (this is NotificationWindowActivity) {
                    this.hideWindowWithoutNotificationCancel()
                } else if (this is OnboardingActivity) {
                    this.performFinishIfNeeded()
                } else {
                    tryWindowHide()
                }
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * The part of the screen below the visible frame counts as keyboard height. Example:
     * screenHeight 2000, rect.bottom 1200 gives 800, above 300 (15%), so the keyboard is showing;
     * rect.bottom 1900 gives 100, so it is hidden. Only changes are logged.
     */
    fun onKeyboardVisibilityChanged() {
        if (mainLayout == null) {
            return
        }
        val rect = Rect()
        mainLayout!!.getWindowVisibleDisplayFrame(rect)
        val keypadHeight = (screenHeight - rect.bottom).toDouble()
        // the keyboard is treated as shown once it covers more than 15% of the screen
        if (keypadHeight > screenHeight * 0.15) {
            if (!keyboardShowing) {
                keyboardShowing = true
                XLog.Log.i(TAG, "keyboardShowing: true")
            }
        } else if (keyboardShowing) {
            keyboardShowing = false
            XLog.Log.i(TAG, "keyboardShowing: false")
        }
    }

    /**
     * Each of these lookups finds a fragment by tag after recreation and rebinds its field. A
     * missing tag or a fragment of another type leaves the field null.
     */
    private fun getMailPasswordFragment() {
        val frag = supportFragmentManager.findFragmentByTag(TAG_VERIFY_PASSWORD_FRAGMENT)
        verifyMailPasswordFragment = if (frag is VerifyMailPasswordFragment) frag else null
    }

    private fun getDatePickerFragment() {
        val frag = supportFragmentManager.findFragmentByTag(TAG_DATE_PICKER_FRAGMENT)
        datePickerFragment = if (frag is DatePickerFragment) frag else null
    }

    private fun getScanQRFragment() {
        val frag = supportFragmentManager.findFragmentByTag(TAG_SCAN_QR_FRAGMENT)
        scanQRFragment = if (frag is ScanQRFragment) frag else null
    }

    private fun getVoiceNoteFragment() {
        val frag = supportFragmentManager.findFragmentByTag(TAG_VOICE_NOTE_FRAGMENT)
        voiceNoteFragment = if (frag is VoiceNoteFragment) frag else null
    }

    private fun getListPickerFragment() {
        val frag = supportFragmentManager.findFragmentByTag(TAG_LIST_PICKER_FRAGMENT)
        listPickerFragment = if (frag is PickerFragment) frag else null
    }

    private fun getCameraFragment() {
        val frag = supportFragmentManager.findFragmentByTag(TAG_CAMERA_FRAGMENT)
        cameraFragment = if (frag is CameraFragment) frag else null
    }

    /**
     * Rebinds every overlay field, so the exit methods and back press work on fragments that
     * FragmentManager restored. It does not rebind the conversation fragment.
     */
    fun findAllConversationFragments() {
        getMailPasswordFragment()
        getDatePickerFragment()
        getScanQRFragment()
        getVoiceNoteFragment()
        getListPickerFragment()
        getCameraFragment()
    }

    /**
     * Reuses a conversation fragment found by tag, or creates one, and replaces the container's
     * content with it.
     */
    fun showConversationFragment(@IdRes containerViewId: Int): ConversationFragment {
        val frag = supportFragmentManager.findFragmentByTag(TAG_CONVERSATION_FRAGMENT)
        var conversationFragment = if (frag is ConversationFragment) frag else null
        if (conversationFragment == null) {
            conversationFragment = ConversationFragment()
        }
        supportFragmentManager
                .beginTransaction()
                .replace(
                        containerViewId,
                        conversationFragment,
                        TAG_CONVERSATION_FRAGMENT
                )
                .commit()
        return conversationFragment
    }

    /**
     * A fresh launch reads the intent, where a missing scenario id becomes -1. A restore reads the
     * bundle that performOnSaveInstanceState wrote, where a missing id becomes 0.
     */
    fun readScenarioAndTriggerId(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            scenarioId = intent.getLongExtra("scenario_id_extra", -1)
            triggerId = intent.getStringExtra("trigger_id_extra")
        } else {
            scenarioId = savedInstanceState.getLong("scenario_id_extra")
            triggerId = savedInstanceState.getString("trigger_id_extra")
        }
    }

    /**
     * Builds the keyboard listener before performFullOnStart registers it, and rebinds restored
     * overlays before any exit method can run.
     */
    fun performFullOnCreate() {
        setDarkTextInStatusBar()
        initKeyboardListener()
        findAllConversationFragments()
        registerHideWindowReceiver()
    }

    /**
     * Finishes at once if the app state is not ready. Otherwise it records the starting
     * orientation that the overlay exit methods restore after their portrait lock.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            finish()
            return
        }
        Utils.refreshApplicationScreenFlag(this)
        defaultRequestedOrientation = requestedOrientation
    }

    /**
     * Stays UNSPECIFIED until onCreate reads the real requested orientation.
     */
    var defaultRequestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

    /**
     * Fragment tags are used both when adding overlays and when finding them after recreation, so
     * they must stay the same in both places. Times are in milliseconds.
     */
    companion object {
        const val TAG_VERIFY_PASSWORD_FRAGMENT = "VerifyMailPasswordFragment"
        const val TAG_DATE_PICKER_FRAGMENT = "DatePickerFragment"
        const val TAG_SCAN_QR_FRAGMENT = "ScanQrFragment"
        const val TAG_VOICE_NOTE_FRAGMENT = "VoiceNoteFragment"
        const val TAG_LIST_PICKER_FRAGMENT = "ListPickerFragment"
        const val TAG_CAMERA_FRAGMENT = "CameraFragment"
        const val TAG_CONVERSATION_FRAGMENT = "ConversationFragment"
        /**
         * Countdown length outside command mode, and how long the offline label stays after a
         * failed start.
         */
        private const val SEND_TRANSCRIPT_AWAIT_TIME = 3000L
        /**
         * Countdown length in command mode, shorter because a final result already ended listening
         * there.
         */
        private const val SEND_TRANSCRIPT_COMMAND_AWAIT_TIME = 1000L
        /**
         * Wait without new partial results before the countdown begins.
         */
        private const val TRANSCRIPT_MAX_AWAIT_TIME = 3000L
        private const val CONNECTION_PROBLEM_LABEL_DISPLAY_TIME = 3000L
        /**
         * Bar heights in dp passed to the recognizer's animation container, with the circle radius
         * and spacing below.
         */
        private val VOICE_ANIM_BARS_HEIGHT_DP = intArrayOf(24, 12, 27, 16, 20)
        private const val VOICE_ANIM_CIRCLE_RADIUS_DP = 1.5f
        private const val VOICE_ANIM_CIRCLE_SPACING_DP = 2.5f
    }
}
