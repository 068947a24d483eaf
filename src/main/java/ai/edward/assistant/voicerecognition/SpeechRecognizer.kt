/*
 * Streams microphone audio to a bound SpeechService and splices the recognized text into an
 * EditText at the cursor, colouring it while it is being dictated. Audio moves from the
 * VoiceRecorder callback into the service. Results, metadata and errors come back through
 * speechServiceListener, and results are applied on the UI thread between speechStartPosition and
 * speechEndPosition, which mark the utterance still in progress. A TextWatcher keeps
 * recognizedSpeech, the committed baseline text, in step with user edits and applies the highlight
 * spans. Calls go prepare, then start once onPrepared has fired, then pause or stop, and finally
 * destroy. The companion object turns detected intents into scenario context parameters.
 */
package ai.edward.assistant.voicerecognition

import ai.edward.assistant.R
import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.models.other.voicerecognition.MetadataIntent
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.ui.voicerecognition.voiceanimation.RecognitionProgressView
import ai.edward.assistant.utils.AudioUtils
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.WorkerHandler
import ai.edward.assistant.utils.app.SQLUtils
import ai.edward.assistant.utils.helperobjects.ConnectionStatus

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.SystemClock
import android.provider.ContactsContract
import android.text.Editable
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.elvishew.xlog.XLog

import io.grpc.Metadata

import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.UUID

import kotlin.math.max

/**
 * Holds the activity only through a WeakReference, so work that needs a Context is skipped or
 * fails once the activity is collected. The listener may be null, and each notification checks for
 * that. The EditText passed in receives the text watcher in init.
 */
class SpeechRecognizer(activity: AppCompatActivity, speechRecognizerListener: SpeechRecognizerListener?, speechEditText: EditText) {

    /**
     * Callbacks raised during recognition. onRecognitionResultReceived is always invoked inside
     * runOnUiThread. onPrepared is raised from the service connection once a SpeechService is
     * available.
     */
    interface SpeechRecognizerListener {
        fun onVoiceStarted()
        fun onVoiceEnded()
        fun onSpeechLengthExceeded()
        fun onConnectionProblem(t: Throwable?)
        fun onConnectionStatusChanged(connectionStatus: ConnectionStatus)
        fun onPrepared()
        fun onSpeechTimeout()
        /**
         * Method called when the result of speech recognition is passed to the main thread handler
         *
         * @return true if result was handled (has to be used with care when processing the final result).
         * If method always returns true, the result is not added to the final speech.
         */
        fun onRecognitionResultReceived(text: String, isFinal: Boolean): Boolean
    }

    /**
     * SpeechService instance
     */
    private var speechService: SpeechService? = null

    /**
     * VoiceRecorder instance
     */
    private var voiceRecorder: VoiceRecorder? = null

    /**
     * Flag to indicate if audio recording is running
     */
    var isRecording = false

    /**
     * Runnable to schedule testing connection
     */
    private val testConnectionRunnable = Runnable {
        // Periodic check; testConnection throttles it to one test per CONNECTION_CHECK_THRESHOLD
        // and reposts itself while recording.
        testConnection()
    }

    /**
     * Runnable to check connection only once (called a short time after starting audio recording)
     */
    private val connectionTestOneShootRunnable = Runnable {
        // Runs a single test without rescheduling, so it does not start a second periodic chain
        // next to testConnectionRunnable.
        runConnectionTest(false)
    }

    /**
     * Time when last connection test was initialized
     */
    private var lastConnectionTestTime = 0L

    /**
     * Runnable called to notify about speech timeout
     */
    private val speechTimeoutRunnable = Runnable {
        // Posted only by start through postSpeechTimeoutRunnable and removed on every recognition
        // result, so it fires only when no result at all arrives within speechTimeoutMs of
        // starting.
        if (listener != null) {
            listener!!.onSpeechTimeout()
        }
    }

    /**
     * Random identifier created once per recognizer instance and handed out with the note text.
     */
    val noteUUID = UUID.randomUUID().toString()

    /**
     * Accumulates intents parsed in onMetadataReceived; it is emptied by restartRecognizedSpeech
     * and destroy.
     */
    val recognitionMetadata = MetadataSet()

    /**
     * Indicator if the audio file is kept when the recognizer is destroyed
     */
    var protectAudioFile = false

    /**
     * Callback used for reading voice recording
     */
    private val voiceRecorderCallback: VoiceRecorder.Callback =
        object : VoiceRecorder.Callback() {
            // Recorder callbacks are acted on only while speechCallbackActive is true, which start
            // sets and pause or stop clear, so late callbacks after stopping do not reopen a
            // recognition stream.
            override fun onVoiceStart(voiceRecorder: VoiceRecorder) {
                if (speechCallbackActive) {
                    speechService?.startRecognizing(voiceRecorder.sampleRate, voiceRecorder.recognitionEncoding)
                    listener?.onVoiceStarted()
                }
            }

            // A false result from recognize means the chunk was not accepted; the stream is
            // restarted with the recorder's sample rate and encoding instead of stopping
            // recording.
            override fun onVoice(voiceRecorder: VoiceRecorder, data: ByteArray?, size: Int) {
                if (speechCallbackActive && speechService != null) {
                    val result = speechService!!.recognize(data, size)
                    if (!result) {
                        XLog.Log.e(TAG, "Recognition unsuccessful! Restarting...")
                        restartRecognition()
                    }
                }
            }

            // The listener is told the voice ended even when callbacks are inactive, while
            // finishing the stream happens only while active.
            override fun onVoiceEnd(voiceRecorder: VoiceRecorder) {
                if (speechCallbackActive) {
                    speechService?.finishRecognizing()
                }
                listener?.onVoiceEnded()
            }

            // Feeds the recorder's level to the animation view, if setAnimationContainer created
            // one.
            override fun onRmsChanged(voiceRecorder: VoiceRecorder, rmsDb: Float) {
                recognitionAnimation?.onRmsChanged(rmsDb)
            }
        }
    /**
     * Off by default, in which case onMetadataReceived returns immediately and recognitionMetadata
     * stays empty.
     */
    var enableReceivingMetadata: Boolean = false

    /**
     * Listener used for receiving recognition data
     */
    val speechServiceListener: SpeechService.Listener =
        object : SpeechService.Listener {
            // Arrives off the UI thread; the text is applied through runOnUiThread, and the result
            // is dropped when the activity has been collected.
            override fun onSpeechRecognized(recognizedText: String, isFinal: Boolean) {
                val activity = activityReference.get()
                if (activity != null) {
                    val text = recognizedText
                    activity.runOnUiThread {
                        var textToPaste = text
                        var handled = false
                        if (listener != null) {
                            // When the listener reports the result as handled, an empty string is
                            // pasted, so correctText yields "" and the span of the utterance is
                            // cleared rather than filled.
                            handled = listener!!.onRecognitionResultReceived(text, isFinal)
                            if (handled) {
                                XLog.Log.d(TAG, "Result was already handled!")
                                textToPaste = ""
                            }
                        }
                        // Any result, interim or final, counts as speech and cancels the pending
                        // timeout.
                        cancelSpeechTimeoutRunnable()
                        if (speechCallbackActive) {
                            // While this is true the TextWatcher stops copying the EditText into
                            // recognizedSpeech, so the replace below, which edits the text itself,
                            // does not overwrite the baseline with uncommitted interim text.
                            isProcessingVoice = true
                        }
                        if (isFinal) {
                            XLog.Log.d(TAG, "Received final result.")
                            if (voiceRecorder != null) {
                                // A final result ends the recorder's current utterance.
                                voiceRecorder!!.dismiss()
                            }
                        }
                        // The first result of an utterance anchors the speech span at the
                        // cursor. Start and end are equal because nothing has been inserted
                        // yet.
                        if (speechStartPosition == SPEECH_INDEX_NOT_SET) {
                            speechStartPosition = this@SpeechRecognizer.speechEditText.selectionStart
                            speechEndPosition = this@SpeechRecognizer.speechEditText.selectionStart
                            this@SpeechRecognizer.speechEditText.setSelection(speechStartPosition)
                        }
                        //Skip if voice recorded was already stopped (flag speechCallbackActive is set to false)
                        if (speechCallbackActive && speechStartPosition != SPEECH_INDEX_NOT_SET) {
                            // The text is normalised against the committed baseline:
                            // capitalisation, a separating space and, for a final result, a
                            // suffix. Example: baseline "Hello", cursor at 5, final "world" in
                            // MODE_TEXT gives " world. ", so speechEndPosition becomes 5 + 8 = 13.
                            val correctedText = correctText(textToPaste, isFinal)
                            lastRecognizedSpeech = correctedText
                            // The end of the interim text that is currently shown, so the replace
                            // below swaps it for the new text instead of appending to it.
                            val previousSpeechEndPosition = speechEndPosition
                            speechEndPosition = speechStartPosition + correctedText.length
                            // Only final results are merged into recognizedSpeech; interim text
                            // exists only in the EditText until it is made final or committed by
                            // addDotAndUpdateRecognizedSpeech.
                            if (isFinal) {
                                if (TextUtils.isEmpty(recognizedSpeech)) {
                                    recognizedSpeech = correctedText
                                    XLog.Log.d(TAG, "Setting recognized text (length): " + correctedText.length)
                                } else {
                                    try {
                                        // Insert at the anchor; when the anchor lies past the
                                        // baseline's length, the catch reports the state, re-reads
                                        // the baseline from the EditText and keeps the old end
                                        // position.
                                        val stringBuilder = StringBuilder(recognizedSpeech)
                                        stringBuilder.insert(speechStartPosition, correctedText)
                                        recognizedSpeech = stringBuilder.toString()
                                        XLog.Log.d(TAG, "Setting recognized text (length): " + stringBuilder.toString().length)
                                    } catch (e: IndexOutOfBoundsException) {
                                        val errorInfo = (Utils.formatThrowableToString(e) + "\n\n"
                                                + "speechStartPosition: " + speechStartPosition
                                                + "\nmNoteText.getText().length(): " + this@SpeechRecognizer.speechEditText.text.length
                                                + "\npreviousSpeechEndPosition: " + previousSpeechEndPosition
                                                + "\nspeechEndPosition: " + speechEndPosition
                                                + "\ncorrectedText.length(): " + correctedText.length
                                                + "\nrecognizedSpeech.length(): " + recognizedSpeech.length)
                                        Utils.sendErrorReport(errorInfo)
                                        recognizedSpeech = this@SpeechRecognizer.speechEditText.text.toString()
                                        speechEndPosition = previousSpeechEndPosition
                                    }
                                }
                            }

                            try {
                                // Replaces [start, previous end) with the new text. Example:
                                // interim "hel" shown at 10..13 followed by interim "hello"
                                // replaces 10..13 with "hello"; the end moves to 15 and the cursor
                                // follows it.
                                this@SpeechRecognizer.speechEditText.text.replace(speechStartPosition, previousSpeechEndPosition, correctedText, 0, correctedText.length)
                                this@SpeechRecognizer.speechEditText.setSelection(speechEndPosition)
                            } catch (e: IndexOutOfBoundsException) {
                                // On failure the EditText is left untouched and becomes the new
                                // baseline, so later results build on what the user actually sees.
                                val errorInfo = (Utils.formatThrowableToString(e) + "\n\n"
                                        + "speechStartPosition: " + speechStartPosition
                                        + "\nmNoteText.getText().length(): " + this@SpeechRecognizer.speechEditText.text.length
                                        + "\npreviousSpeechEndPosition: " + previousSpeechEndPosition
                                        + "\nspeechEndPosition: " + speechEndPosition
                                        + "\ncorrectedText.length(): " + correctedText.length)
                                Utils.sendErrorReport(errorInfo)
                                recognizedSpeech = this@SpeechRecognizer.speechEditText.text.toString()
                                speechEndPosition = previousSpeechEndPosition
                            }

                            if (isFinal) {
                                // Resetting the anchors after a final result makes the next
                                // utterance anchor at the cursor again, and clearing
                                // isProcessingVoice lets user edits update the baseline once more.
                                speechStartPosition = SPEECH_INDEX_NOT_SET
                                speechEndPosition = SPEECH_INDEX_NOT_SET
                                isProcessingVoice = false
                            }

                            // Keeps the end of the text in view, but only when the EditText's
                            // direct parent is a ScrollView.
                            if (this@SpeechRecognizer.speechEditText.parent is ScrollView) {
                                (this@SpeechRecognizer.speechEditText.parent as ScrollView).smoothScrollTo(this@SpeechRecognizer.speechEditText.left, this@SpeechRecognizer.speechEditText.bottom)
                            }
                        }
                    }
                }
            }

            // An empty result restarts the stream only while recording is active; otherwise it is
            // only logged.
            override fun onEmptySpeech() {
                XLog.Log.e(TAG, "onEmptySpeech: known error, restarting...")
                if (speechCallbackActive) restartRecognition()
            }

            // Parses intent metadata only when the intent key holds METADATA_INTENT_DETECTED.
            // Every intent found in one call shares the same confidence and detected contact, and
            // each intent is paired with a date by position.
            override fun onMetadataReceived(metadata: Metadata?) {
                if (!enableReceivingMetadata) return

                val intentsInMetadata = ArrayList<String>()
                var isNoteInSpeech = false
                var confidence = 0.0f
                val intentsDateList = arrayListOf<Long>()
                var detectedContactName = ""
                var detectedContactNumber = ""
                var detectedContactId = ""

                if (metadata != null
                    && metadata.keys().contains(METADATA_INTENT)
                    && METADATA_INTENT_DETECTED == metadata.get(Metadata.Key.of(METADATA_INTENT, Metadata.ASCII_STRING_MARSHALLER))
                ) {
                    // Any key that starts with a known intent name adds that intent, so two keys
                    // with the same prefix add it twice. Only keys listed in INTENTS_LABELS count
                    // as intents.
                    for (key in metadata.keys()) {
                        val value = metadata.get(Metadata.Key.of(key, Metadata.ASCII_STRING_MARSHALLER))
                        for (intent in INTENTS_LABELS.keys) {
                            if (key.startsWith(intent)) {
                                intentsInMetadata.add(intent)
                            }
                        }
                        if (!value.isNullOrEmpty()) {
                            // Only a confidence value that parses marks the metadata as relevant;
                            // without one, no intent is added even when intent keys are present.
                            if (METADATA_CONFIDENCE == key) {
                                try {
                                    confidence = value.toFloat()
                                    isNoteInSpeech = true
                                } catch (e: NumberFormatException) {
                                    XLog.Log.d(TAG, "Cannot parse confidence level! " + e.message)
                                }
                            }
                            // Dates are collected in key iteration order as epoch milliseconds.
                            // The pattern has no zone, so SimpleDateFormat reads the value in the
                            // device's default time zone. Values that cannot be parsed are logged
                            // and skipped.
                            if (key.startsWith(METADATA_DETECTED_DATE)) {
                                try {
                                    val sdf = SimpleDateFormat(DATE_FORMAT_ISO_8601_WITHOUT_TIMEZONE, Locale.getDefault())
                                    val date = sdf.parse(value)
                                    intentsDateList.add(date.time)
                                } catch (e: Exception) {
                                    XLog.Log.d(TAG, "Cannot parse detected date: $value, error: ${e.message}")
                                }

                            }
                            // When several keys match, the last one seen wins.
                            if (METADATA_DETECTED_PERSON_ID == key) {
                                detectedContactId = value
                            }
                        }
                    }
                    XLog.Log.d(TAG, "detectedContactId: $detectedContactId")
                    // The contact id is resolved to its first phone number and that number back to
                    // a name. The contact is attached only when both are found, and the number is
                    // stored in normalised form.
                    if (activityReference.get() != null && detectedContactId.isNotEmpty()) {
                        val numbers = SQLUtils.getContactData(activityReference.get()!!, detectedContactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER)
                        if (!numbers.isNullOrEmpty()) {
                            val contactName = SQLUtils.getContactName(activityReference.get()!!, numbers[0])
                            if (contactName != null) {
                                detectedContactName = contactName
                                detectedContactNumber = Utils.normalizePhoneNumber(activityReference.get()!!, numbers[0])
                            } else {
                                XLog.Log.d(TAG, "Detected contact name NOT found! ($detectedContactId)")
                            }
                        } else {
                            XLog.Log.d(TAG, "Detected contact number NOT found! ($detectedContactId)")
                        }
                    }
                    // Example of date pairing: intents [call, meeting] with dates [t1] give
                    // call→t1 and meeting→t1, because extra intents reuse the last date. With no
                    // dates at all, each intent gets -1.
                    if (isNoteInSpeech && !intentsInMetadata.isEmpty()) {
                        var i = 0
                        for (intentInMetadata in intentsInMetadata) {
                            val dateInMetadata = when {
                                i < intentsDateList.size -> {
                                    intentsDateList[i]
                                }
                                intentsDateList.size > 0 -> {
                                    intentsDateList[intentsDateList.size - 1]
                                }
                                else -> {
                                    -1L
                                }
                            }
                            // The same detected contact is attached to every intent from this
                            // metadata.
                            if (detectedContactName.isNotEmpty() && detectedContactNumber.isNotEmpty()) {
                                XLog.Log.d(TAG, "Adding intent to metadata: confidence: $confidence, date: ${Date(dateInMetadata)}, detectedContactId: $detectedContactId")
                                recognitionMetadata.addIntent(MetadataIntent(intentInMetadata, confidence, dateInMetadata, 0L, detectedContactNumber, detectedContactId, detectedContactName))
                            } else {
                                XLog.Log.d(TAG, "Adding intent to metadata: confidence: $confidence, date: ${Date(dateInMetadata)}. No detected contact!")
                                recognitionMetadata.addIntent(MetadataIntent(intentInMetadata, confidence, dateInMetadata))
                            }
                            i++
                        }
                        // Returning here skips the "No intent" log, which is reached only when
                        // nothing was added.
                        return
                    }
                }
                XLog.Log.i(TAG, "No intent in metadata!")
            }

            override fun onSpeechLengthExceeded() {
                if (listener != null) {
                    listener!!.onSpeechLengthExceeded()
                }
            }

            // A stream error whose text contains "End of stream" while recording is treated as
            // recoverable and restarts recognition on the UI thread without telling the listener.
            // Every other error, including a null one, goes to the listener. If the activity is
            // gone in the recoverable case, neither happens.
            override fun onConnectionProblem(error: Throwable?) {
                var possibleConnectionProblem = false
                if (error != null) {
                    val errorInfo = Utils.formatThrowableToString(error)
                    if (speechCallbackActive) {
                        if (errorInfo.contains("End of stream")) {
                            possibleConnectionProblem = true
                            val activity = activityReference.get()
                            if (activity != null) {
                                activity.runOnUiThread {
                                    XLog.Log.e(TAG, "onConnectionProblem: known error, restarting...")
                                    restartRecognition()
                                }
                            }
                        }
                    }
                }
                if (!possibleConnectionProblem && listener != null) {
                    listener!!.onConnectionProblem(error)
                }
            }
        }

    /**
     * Listener used for detecting changes in recognized speech and adding markers in annotated text
     */
    private val speechTextWatcher: TextWatcher = object : TextWatcher {
        // Outside voice processing every edit, including typing, becomes the new baseline, so
        // final results are later inserted into the text as the user left it. Text size is
        // recomputed on every change.
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            if (!isProcessingVoice) {
                recognizedSpeech = charSequence.toString()
            }
            adjustTextSize(charSequence)
        }

        // Colours the text according to how it compares with the baseline. Longer text means an
        // uncommitted interim span exists, which is shown in the processing colour between
        // recognized parts. Equal lengths mean everything is committed. An empty baseline means
        // everything is still processing. Shorter text gets no new spans.
        override fun afterTextChanged(editable: Editable) {
            if (enableSpeechHighlighting) {
                if (!TextUtils.isEmpty(recognizedSpeech)) {
                    if (recognizedSpeech.length < editable.length) {
                        if (speechStartPosition != SPEECH_INDEX_NOT_SET && speechEndPosition != SPEECH_INDEX_NOT_SET &&
                            speechStartPosition != speechEndPosition
                        ) {
                            if (speechStartPosition > 0) {
                                // Calling setSpan with a span object that is already attached
                                // moves it, so each span object marks only one range at a time.
                                editable.setSpan(recognizedColorSpan, 0, speechStartPosition, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                            // The processing range is clamped to the text length in case
                            // speechEndPosition runs past the end.
                            if (speechStartPosition <= speechEndPosition) {
                                if (speechEndPosition <= editable.length) {
                                    editable.setSpan(processingColorSpan, speechStartPosition, speechEndPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                } else {
                                    editable.setSpan(processingColorSpan, speechStartPosition, editable.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                                }
                            }
                            if (speechEndPosition < editable.length) {
                                // The tail gets a new span with the same colour, because reusing
                                // recognizedColorSpan would move it off the head range set above.
                                editable.setSpan(recognizedColorSpan?.let { BackgroundColorSpan(it.backgroundColor) }, speechEndPosition, editable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            }
                        } else {
                            // With no open utterance span, the longer text is shown entirely in
                            // the recognized colour.
                            editable.setSpan(recognizedColorSpan, 0, editable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                        }
                    } else if (recognizedSpeech.length == editable.length) {
                        // Old background spans are removed first so processing colour left from
                        // interim results does not remain under committed text.
                        for (span in editable.getSpans(0, editable.length, BackgroundColorSpan::class.java)) {
                            editable.removeSpan(span)
                        }
                        editable.setSpan(recognizedColorSpan, 0, editable.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                    }
                } else {
                    // SPAN_INCLUSIVE_INCLUSIVE lets the processing colour grow with text inserted
                    // at either edge.
                    editable.setSpan(processingColorSpan, 0, editable.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
                }
            }
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    }

    /**
     * Set to true in init; when false, afterTextChanged adds no spans.
     */
    var enableSpeechHighlighting = false

    /**
     * Class for connecting with SpeechService
     */
    private val speechServiceConnection = object : ServiceConnection {

        // The speech context is passed only here, so setSpeechContext takes effect only if it is
        // called before the connection arrives. onPrepared tells the caller that start can now
        // work.
        override fun onServiceConnected(componentName: ComponentName, binder: IBinder) {
            speechService = SpeechService.from(binder)
            speechService?.setContextPhrasesList(speechContext)
            speechService?.addListener(speechServiceListener)
            if (listener != null) {
                listener!!.onPrepared()
            }
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            // With the service cleared, start returns early and service calls elsewhere become
            // no-ops through the null checks.
            speechService = null
        }
    }

    /**
     * Gates the recorder callbacks and the pasting of results; true only between start and pause
     * or stop.
     */
    private var speechCallbackActive: Boolean = false

    private var minTextSize = 0f

    /**
     * Indicates if the text size should be scaled down with increasing lengths of recognized speech
     */
    private var autoResizeText = false

    /**
     * Bounds of the current utterance in the EditText; both are SPEECH_INDEX_NOT_SET when no
     * utterance is open, which init guarantees before the first result.
     */
    private var speechStartPosition = 0
    private var speechEndPosition = 0

    /**
     * Speech phrases used as a context for speech recognition
     */
    private var speechContext = emptyList<String>()

    fun setSpeechContext(speechContext: List<String>) {
        this.speechContext = speechContext
    }

    /**
     * The last corrected text pasted for the open utterance, kept so that pause or stop can commit
     * it when no final result arrived.
     */
    private var lastRecognizedSpeech: String
    /**
     * Committed text that new final results are inserted into. It is kept equal to the EditText by
     * the watcher whenever voice is not being processed.
     */
    private var recognizedSpeech: String

    /**
     * The no-argument Handler is bound to the looper of the thread that constructs the recognizer.
     * It is nulled by destroy, so posts and removals after that do nothing.
     */
    private var handler: Handler? = Handler()

    var recognitionAnimation: RecognitionProgressView? = null

    /**
     * Updated only while recording and reset to NOT_TESTED when testing finishes.
     */
    private var connectionStatus = ConnectionStatus.NOT_TESTED

    private var recognizedColorSpan: BackgroundColorSpan? = null

    /**
     * The weak activity reference is cast to Context without a null check, so this requires the
     * activity to still be alive.
     */
    fun setDefaultColorSpans() {
        //Set default color spans
        val colorRecognized = ContextCompat.getColor(activityReference.get() as Context, R.color.editTextRecognizedColor)
        recognizedColorSpan = BackgroundColorSpan(colorRecognized)
        val colorProcessing = ContextCompat.getColor(activityReference.get() as Context, R.color.editTextProcessingColor)
        processingColorSpan = BackgroundColorSpan(colorProcessing)
    }

    /**
     * The argument is a colour resource id, resolved through ContextCompat, not a colour value.
     */
    fun setRecognizedColorSpan(color: Int) {
        val colorRecognized = ContextCompat.getColor(activityReference.get() as Context, color)
        recognizedColorSpan = BackgroundColorSpan(colorRecognized)
    }

    private var processingColorSpan: BackgroundColorSpan? = null

    /**
     * The argument is a colour resource id, resolved through ContextCompat like the recognized
     * colour.
     */
    fun setProcessingColorSpan(color: Int) {
        val colorProcessing = ContextCompat.getColor(activityReference.get() as Context, color)
        processingColorSpan = BackgroundColorSpan(colorProcessing)
    }

    /**
     * AppCompatActivity in which the voice recognizing was started (used for binding SpeechService),
     * held weakly so that the activity can be garbage collected
     */
    private var activityReference: WeakReference<AppCompatActivity>


    /**
     * Optional receiver of all callbacks; null is allowed and every use is guarded.
     */
    private var listener: SpeechRecognizerListener? = null

    /**
     * Applies the new setting to the current text immediately rather than waiting for the next
     * edit.
     */
    fun setAutoSizeEditText(enable: Boolean, minTextSize: Float) {
        autoResizeText = enable
        this.minTextSize = minTextSize
        adjustTextSize(speechEditText.text)
    }

    /**
     * Text shrinks by 1sp per 40 characters from 120 up to 280, where it reaches minTextSize.
     * Example: minTextSize 20 and 150 characters give 24sp; 300 characters give 20sp.
     */
    private fun adjustTextSize(charSequence: CharSequence) {
        if (autoResizeText) {
            val newSize: Float = if (charSequence.length < 120) {
                minTextSize + 5
            } else if (charSequence.length < 160) {
                minTextSize + 4
            } else if (charSequence.length < 200) {
                minTextSize + 3
            } else if (charSequence.length < 240) {
                minTextSize + 2
            } else if (charSequence.length < 280) {
                minTextSize + 1
            } else {
                minTextSize
            }
            speechEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSize)
        }
    }

    /**
     * EditText in which the speech is recognized
     */
    var speechEditText: EditText = speechEditText
        set(speechEditText) {
            // Moving to another EditText moves the watcher, makes the new text the baseline with
            // no open utterance, and restores the default colours, so custom span colours have to
            // be set again afterwards.
            field.removeTextChangedListener(speechTextWatcher)
            field = speechEditText
            this.speechEditText.addTextChangedListener(speechTextWatcher)
            setRecognizedSpeech(speechEditText.text.toString())
            setDefaultColorSpans()
        }

    /**
     * Speech timeout, if not greater than 0 the timeout is not set and the recognition will continue until the
     * user stops the recording
     */
    var speechTimeoutMs: Long = 0

    /**
     * Always read live from the EditText, so it includes any uncommitted interim text.
     */
    val noteText: String
        get() = speechEditText.text.toString()

    /**
     * Empty when prepare has not created a recorder or destroy has released it.
     */
    fun getFileName(): String {
        return voiceRecorder?.fileName ?: ""
    }

    /**
     * Set while a result is being applied, cleared by a final result, pause and stop.
     */
    var isProcessingVoice = false

    var mode: String // MODE_TEXT or MODE_COMMAND

    companion object {

        const val TAG = "SpeechRecognizer"

        const val DATE_FORMAT_ISO_8601_WITHOUT_TIMEZONE = "yyyy-MM-dd'T'HH:mm:ss"

        /**
         * Timeout passed to each connection verification.
         */
        const val TEST_CONNECTION_TIMEOUT = 1000

        /**
         * Characters that need no space before them when text is inserted directly ahead of them.
         */
        private const val PUNCTUATIONS = ".,:;"

        /**
         * Sentinel for speechStartPosition and speechEndPosition meaning no utterance is open.
         */
        private const val SPEECH_INDEX_NOT_SET = -1

        /**
         * Minimum time in milliseconds between periodic connection tests, measured with
         * elapsedRealtime.
         */
        const val CONNECTION_CHECK_THRESHOLD = 4500

        /**
         * Indicator for voice command mode (no full stop is added after the recognized text)
         */
        const val MODE_COMMAND = "command"

        /**
         * Indicator for full text mode (recognized sentences are ended with a full stop)
         */
        const val MODE_TEXT = "text"

        const val SPEECH_TIMEOUT_COMMAND = 10000L

        /**
         * Asset played when recording starts, if requested.
         */
        const val SPEECH_START_FILE_NAME = "mp3/voice_input_start.mp3"

        /**
         * Asset played when recording is paused or stopped, and only while isRecording is true.
         */
        const val SPEECH_END_FILE_NAME = "mp3/voice_input_end.mp3"

        private const val METADATA_CONFIDENCE = "confidence"

        const val INTENT_MEETING = "meeting"
        const val INTENT_CALL = "call"
        const val INTENT_EMAIL = "email"

        /**
         * Its keys are also the set of intent names that onMetadataReceived matches against
         * metadata keys.
         */
        val INTENTS_LABELS = object : HashMap<String, Int>() {
            init {
                put(INTENT_CALL, R.string.intent_call)
                put(INTENT_EMAIL, R.string.intent_email)
                put(INTENT_MEETING, R.string.intent_meeting)
            }
        }

        val INTENTS_ICONS = object : HashMap<String, Int>() {
            init {
                put(INTENT_CALL, R.drawable.chip_phone_icon)
                put(INTENT_EMAIL, R.drawable.chip_email_icon)
                put(INTENT_MEETING, R.drawable.chip_calendar_icon)
            }
        }

        val INTENT_COLORS = object : HashMap<String, Int>() {
            init {
                put(INTENT_CALL, R.color.chipPhoneColor)
                put(INTENT_EMAIL, R.color.chipEmailColor)
                put(INTENT_MEETING, R.color.chipCalendarColor)
            }
        }

        /**
         * Keys read from recognition metadata; the intent key has to equal
         * METADATA_INTENT_DETECTED before any other key is considered.
         */
        private const val METADATA_INTENT = "intent"
        private const val METADATA_DETECTED_DATE = "detected_date"
        private const val METADATA_DETECTED_PERSON_ID = "detected_person_id"
        private const val METADATA_INTENT_DETECTED = "assistant.intent.detect_followup"

        /**
         * Parameter keys take the form "i_<scenarioId>.<section>.<index>.<field>", which
         * getVoiceNoteParamsMap builds.
         */
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_INTENT_SECTION_KEY = "detectedIntent"
        private const val SCENARIO_CONTEXT_METADATA_REMINDER_TIME_KEY = "reminderTime"
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_DURATION_KEY = "detectedDuration"
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_DATE_KEY = "detectedDate"
        private const val SCENARIO_CONTEXT_METADATA_CONFIDENCE_KEY = "confidence"
        private const val SCENARIO_CONTEXT_METADATA_INTENT_KEY = "intent"
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_SECTION_KEY = "detectedContact"
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_ID_KEY = "contactId"
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_NAME_KEY = "contactName"
        private const val SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_NUMBER_KEY = "contactNumber"
        private const val SCENARIO_CONTEXT_METADATA_CONTACT_NUMBER_KEY = "contactNumber"
        private const val SCENARIO_CONTEXT_METADATA_CONTACT_ID_KEY = "contactId"
        private const val SCENARIO_CONTEXT_METADATA_CONTACT_NAME_KEY = "contactName"

        /**
         * Does nothing for scenarioId 0 or below. The intent and contact section keys are deleted
         * before the new entries are saved.
         */
        fun insertNoteInfoToScenarioParams(appContext: Context, scenarioId: Long, noteText: String?, noteUUID: String?, metadataList: ArrayList<MetadataIntent>?) {
            if (scenarioId > 0) {
                ScenarioContextUtils.deleteByKey(appContext, "i_" + scenarioId + "." + SCENARIO_CONTEXT_METADATA_DETECTED_INTENT_SECTION_KEY)
                ScenarioContextUtils.deleteByKey(appContext, "i_" + scenarioId + "." + SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_SECTION_KEY)
                val map = getVoiceNoteParamsMap(scenarioId, noteText, noteUUID, metadataList)
                for ((key, value) in map.entries) {
                    ScenarioContextUtils.save(appContext, key, value)
                }
            }
        }

        /**
         * Example: scenarioId 7, note "Hi" and one intent "call" with number N gives
         * "i_7.voiceNoteText"="Hi", "i_7.detectedIntent.0.intent"="call" with its other fields,
         * and "i_7.detectedContact.0.contactNumber"=N. Intents deleted by the user are skipped and
         * do not use up an index.
         */
        fun getVoiceNoteParamsMap(scenarioId: Long, noteText: String?, noteUUID: String?, metadataList: ArrayList<MetadataIntent>?): HashMap<String, String> {
            val paramsMap = hashMapOf<String, String>()
            noteText?.let {
                // Null text or UUID simply leaves its key out of the map.
                paramsMap["i_" + scenarioId + ".voiceNoteText"] = it
            }
            noteUUID?.let {
                paramsMap["i_" + scenarioId + ".voiceNoteUuid"] = it
            }
            metadataList?.let {
                var indexIntent = 0
                var indexContact = 0
                val metadataListNotDeleted = metadataList.filter { !it.deletedByUser }
                for (intent in metadataListNotDeleted) {
                    val paramKey = "i_" + scenarioId + "." + SCENARIO_CONTEXT_METADATA_DETECTED_INTENT_SECTION_KEY + "." + indexIntent + "."
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_INTENT_KEY] = intent.intentName
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_CONFIDENCE_KEY] = intent.confidence.toString()
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_DETECTED_DATE_KEY] = intent.detectedDate.toString()
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_DETECTED_DURATION_KEY] = intent.detectedDuration.toString()
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_REMINDER_TIME_KEY] = intent.reminderTime.toString()
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_NUMBER_KEY] = intent.contactNumber
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_ID_KEY] = intent.contactId
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_NAME_KEY] = intent.contactName
                    indexIntent++
                }
                // Contacts are de-duplicated by number, keeping the first intent that carries each
                // number; intents without a number add no contact entry.
                val uniqueContacts = metadataListNotDeleted
                    .filterNot { TextUtils.isEmpty(it.contactNumber) }
                    .distinctBy { it.contactNumber }
                for (contact in uniqueContacts) {
                    val paramKey = "i_" + scenarioId + "." + SCENARIO_CONTEXT_METADATA_DETECTED_CONTACT_SECTION_KEY +
                            "." + indexContact + "."
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_CONTACT_NUMBER_KEY] = contact.contactNumber
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_CONTACT_ID_KEY] = contact.contactId
                    paramsMap[paramKey + SCENARIO_CONTEXT_METADATA_CONTACT_NAME_KEY] = contact.contactName
                    indexContact++
                }
            }
            return paramsMap
        }

    }

    /**
     * The EditText property is assigned from the constructor argument without running its setter,
     * so the watcher and default colours are attached here. Property initialisers above have
     * already run by this point.
     */
    init {
        this.activityReference = WeakReference(activity)
        listener = speechRecognizerListener
        recognizedSpeech = ""
        lastRecognizedSpeech = ""
        speechStartPosition = SPEECH_INDEX_NOT_SET
        speechEndPosition = SPEECH_INDEX_NOT_SET
        minTextSize = 20f
        autoResizeText = true
        speechContext = emptyList()
        enableSpeechHighlighting = true
        mode = MODE_TEXT
        this.speechEditText.addTextChangedListener(speechTextWatcher)
        setDefaultColorSpans()
    }

    /**
     * Example: last test at 10000 ms and a call at 12000 ms repost the check after 4500 - 2000 =
     * 2500 ms. Without recording, nothing is reposted.
     */
    private fun testConnection() {
        if (SystemClock.elapsedRealtime() - lastConnectionTestTime >= CONNECTION_CHECK_THRESHOLD) {
            lastConnectionTestTime = SystemClock.elapsedRealtime()
            runConnectionTest(true)
        } else if (isRecording) {
            handler?.postDelayed(testConnectionRunnable, CONNECTION_CHECK_THRESHOLD - (SystemClock.elapsedRealtime() - lastConnectionTestTime))
        }
    }

    /**
     * Tests immediately, once more after 1 s, and starts the periodic chain after 2 s. Only
     * testConnection updates lastConnectionTestTime, so the early tests do not delay the periodic
     * one.
     */
    private fun runInitialConnectionTest() {
        runConnectionTest(false)
        handler?.postDelayed(connectionTestOneShootRunnable, 1000L)
        handler?.postDelayed(testConnectionRunnable, 2000L)
    }

    /**
     * Only the periodic chain is removed; a one-shot test still pending has no effect because
     * runConnectionTest ignores results once isRecording is false.
     */
    private fun finishConnectionTesting() {
        handler?.removeCallbacks(testConnectionRunnable)
        connectionStatus = ConnectionStatus.NOT_TESTED
        listener?.onConnectionStatusChanged(connectionStatus)
    }

    /**
     * Runs through WorkerHandler under "TestConnectionWorker", which destroy tears down. The
     * listener hears only actual status changes, and only while recording.
     */
    private fun runConnectionTest(rescheduleCheck: Boolean) {
        WorkerHandler.run(
            {
                val status = ConnectionUtils.verifyConnectionStatus(TEST_CONNECTION_TIMEOUT)
                if (isRecording) {
                    if (connectionStatus != status) {
                        listener?.onConnectionStatusChanged(status)
                    }
                    connectionStatus = status
                }
                if (isRecording && rescheduleCheck) {
                    // Removing before posting keeps at most one periodic check pending; the delay
                    // is clamped at 0 when the threshold has already passed.
                    val delay = max(0L, CONNECTION_CHECK_THRESHOLD - (SystemClock.elapsedRealtime() - lastConnectionTestTime))
                    handler?.removeCallbacks(testConnectionRunnable)
                    handler?.postDelayed(testConnectionRunnable, delay)
                }
            }, "TestConnectionWorker"
        )

    }

    /**
     * Safe to call at any time; it only removes the pending runnable from the handler.
     */
    private fun cancelSpeechTimeoutRunnable() {
        handler?.removeCallbacks(speechTimeoutRunnable)
    }

    /**
     * A timeout of zero or less leaves no timeout pending.
     */
    private fun postSpeechTimeoutRunnable() {
        cancelSpeechTimeoutRunnable()
        if (speechTimeoutMs > 0) handler?.postDelayed(speechTimeoutRunnable, speechTimeoutMs)
    }

    /**
     * Set FrameLayout in which voice recognition animation should be displayed
     */
    fun setAnimationContainer(animationContainer: FrameLayout, color: Int, barHeights: IntArray = RecognitionProgressView.DEFAULT_BARS_HEIGHT_DP, circleRadius: Float = 2f, circleSpacing: Float = 4f) {
        // Any previous animation view is removed from its old container first. If the activity is
        // gone, no new view is created and the container is left unchanged.
        if (recognitionAnimation != null && this.animationContainer != null) {
            this.animationContainer!!.removeView(recognitionAnimation)
        }

        if (activityReference.get() != null) {
            this.animationContainer = animationContainer
            recognitionAnimation = RecognitionProgressView(activityReference.get() as Context)
            recognitionAnimation!!.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            recognitionAnimation!!.setSingleColor(color)
            recognitionAnimation!!.setBarMaxHeightsInDp(barHeights)
            recognitionAnimation!!.setCircleRadiusInDp(circleRadius)
            recognitionAnimation!!.setSpacingInDp(circleSpacing)
            animationContainer.addView(recognitionAnimation)
        }
    }

    fun setRecognitionAnimationVisibility(visibility: Int) {
        // Has no effect until setAnimationContainer has created the view.
        recognitionAnimation?.visibility = visibility
    }

    /**
     * FrameLayout in which voice recognition animation is displayed
     */
    var animationContainer: FrameLayout? = null

    fun setSpeechMetadataMapListener(metadataMapListener: MetadataMapListener) {
        // The listener receives updates from recognitionMetadata, which onMetadataReceived fills.
        recognitionMetadata.setListener(metadataMapListener)
    }

    /**
     * When true, correctText keeps only the digits 0-9 and skips capitalisation and suffixes; for
     * example "1 2 3" becomes "123".
     */
    var isNumeric = false

    /**
     * Binding is asynchronous: the service arrives later in onServiceConnected, and start returns
     * early until then. The recorder is created immediately, with saveToFile passed through.
     */
    fun prepare(saveToFile: Boolean) {
        if (activityReference.get() != null) {
            activityReference.get()!!.bindService(Intent(activityReference.get(), SpeechService::class.java), speechServiceConnection, Context.BIND_AUTO_CREATE)
        }
        if (activityReference.get() != null) {
            voiceRecorder = VoiceRecorder(voiceRecorderCallback, activityReference.get()!!.applicationContext, saveToFile)
        }
    }

    /**
     * Order matters: the audio file is deleted unless protected, and stop runs while the recorder
     * and handler still exist. Then the service is stopped and unbound, with an unbind that was
     * never bound tolerated. Finally every reference is dropped. With the handler null, timeouts
     * and connection tests are not scheduled again.
     */
    fun destroy(playSound: Boolean) {
        if (!protectAudioFile) {
            if (voiceRecorder != null) {
                voiceRecorder!!.deleteCurrentAudioFile()
            }
        }
        stop(playSound)
        if (voiceRecorder != null) {
            voiceRecorder!!.destroy()
        }
        if (speechService != null) {
            speechService!!.removeListener(speechServiceListener)
        }
        if (activityReference.get() != null) activityReference.get()!!.stopService(Intent(activityReference.get(), SpeechService::class.java))
        try {
            if (activityReference.get() != null) {
                activityReference.get()!!.unbindService(speechServiceConnection)
            }
        } catch (e: IllegalArgumentException) {
            XLog.Log.d(TAG, "SpeechService has not been registered (" + e.message + ")")
        }
        speechService = null
        voiceRecorder = null
        recognitionMetadata.clear()
        handler = null
        WorkerHandler.destroy("TestConnectionWorker")
    }

    /**
     * Start audio recording by voice recorder
     *
     * @param createNewFile if true new audio file will be used for results
     */
    fun start(createNewFile: Boolean, playSound: Boolean) {
        // Does nothing until the service connection has delivered a SpeechService.
        if (speechService == null) {
            return
        }
        var permissionGranted = PermissionUtil.checkIfPermissionGranted(activityReference.get(), Manifest.permission.RECORD_AUDIO)
        // Below Android Q, recording also needs write access to external storage.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            val writeExternalMemoryPermissionGranted =
                PermissionUtil.checkIfPermissionGranted(activityReference.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
            permissionGranted = permissionGranted && writeExternalMemoryPermissionGranted
        }
        if (permissionGranted) {
            if (speechService != null && voiceRecorder != null) {
                voiceRecorder!!.start(createNewFile)
                // The flags are set before recognition starts so the recorder callbacks that
                // follow are accepted.
                isRecording = true
                speechCallbackActive = true
                speechService!!.scheduleVoiceStopRunnable(activityReference.get())
                speechService!!.startRecognizing(voiceRecorder!!.sampleRate, voiceRecorder!!.recognitionEncoding)
                playVoiceAnimation()
                postSpeechTimeoutRunnable()
                runInitialConnectionTest()
                if (playSound) {
                    AudioUtils.playAssetAudio(activityReference.get(), SPEECH_START_FILE_NAME)
                }
            }
        } else {
            XLog.Log.e(TAG, "No permission to start audio recognition!")
        }
    }

    /**
     * Unlike stop, a pause leaves isRecording and connection testing running and does not call
     * onVoiceEnded. Both commit any interim text through addDotAndUpdateRecognizedSpeech.
     */
    fun pauseVoiceRecorder(playSound: Boolean) {
        if (isRecording && playSound) {
            AudioUtils.playAssetAudio(activityReference.get(), SPEECH_END_FILE_NAME)
        }
        voiceRecorder?.stop()
        isProcessingVoice = false
        speechCallbackActive = false
        speechService?.cancelVoiceStopRunnable()
        speechService?.cancelCurrentRecognizing(false)
        addDotAndUpdateRecognizedSpeech()
        pauseVoiceAnimation()
        cancelSpeechTimeoutRunnable()
    }

    /**
     * Ends recording completely: connection status returns to NOT_TESTED, interim text is
     * committed, and the listener is told the voice ended.
     */
    fun stop(playSound: Boolean) {
        if (isRecording && playSound) {
            AudioUtils.playAssetAudio(activityReference.get(), SPEECH_END_FILE_NAME)
        }
        if (voiceRecorder != null) voiceRecorder!!.stop()
        isRecording = false
        finishConnectionTesting()
        isProcessingVoice = false
        speechCallbackActive = false
        speechService?.cancelVoiceStopRunnable()
        speechService?.cancelCurrentRecognizing(false)
        addDotAndUpdateRecognizedSpeech()
        pauseVoiceAnimation()
        listener?.onVoiceEnded()
        cancelSpeechTimeoutRunnable()
    }

    /**
     * Does nothing without both a recorder and a service; otherwise it reopens the stream with the
     * recorder's format.
     */
    fun restartRecognition() {
        if (voiceRecorder != null && speechService != null) {
            speechService!!.cancelCurrentRecognizing(false)
            speechService!!.startRecognizing(voiceRecorder!!.sampleRate, voiceRecorder!!.recognitionEncoding)
        }
    }

    fun deleteCurrentAudioFile() {
        if (voiceRecorder != null) {
            voiceRecorder!!.deleteCurrentAudioFile()
        }
    }

    private fun clearRecognizedSpeech() {
        setRecognizedSpeech("")
    }

    /**
     * Makes the given text the baseline and closes any open utterance, so the next result anchors
     * at the cursor again.
     */
    private fun setRecognizedSpeech(initialValue: String) {
        recognizedSpeech = initialValue
        lastRecognizedSpeech = ""
        speechStartPosition = SPEECH_INDEX_NOT_SET
        speechEndPosition = SPEECH_INDEX_NOT_SET
    }

    /**
     * Cancels current voice recognizing and clears all recognition results
     */
    fun restartRecognizedSpeech() {
        // The EditText itself is not cleared here; only the baseline, metadata and audio file are
        // reset, and recording continues into a new file.
        clearRecognizedSpeech()
        speechService?.cancelCurrentRecognizing(true)
        recognitionMetadata.clear()
        if (voiceRecorder != null) voiceRecorder!!.deleteCurrentAudioFile()
        if (voiceRecorder != null) voiceRecorder!!.writeToNewFile()
    }

    private fun playVoiceAnimation() {
        // Animates only when a container is set; the fade-in takes 500 ms.
        if (animationContainer != null) {
            val fade = Fade()
            fade.duration = 500
            TransitionManager.beginDelayedTransition(animationContainer!!, fade)
            recognitionAnimation?.visibility = View.VISIBLE
            recognitionAnimation?.play()
        }
    }

    private fun pauseVoiceAnimation() {
        if (animationContainer != null) {
            if (recognitionAnimation != null) {
                // Fades out only when the view is still playing, so repeated pauses do not restart
                // the transition.
                if (!recognitionAnimation!!.isPaused()) {
                    val fade = Fade()
                    fade.duration = 1000
                    TransitionManager.beginDelayedTransition(animationContainer!!, fade)
                }
            }
            recognitionAnimation?.pause()
            recognitionAnimation?.visibility = View.INVISIBLE
        }
    }

    /**
     * Refresh the access token for the speech recognizer
     */
    fun fetchAccessToken() {
        // Streaming restarts after the token request only when both the recorder and the service
        // exist.
        speechService?.fetchAccessToken()
        if (voiceRecorder != null && speechService != null) {
            speechService!!.startRecognizing(voiceRecorder!!.sampleRate, voiceRecorder!!.recognitionEncoding)
        }
    }

    /**
     * Commits the interim text of an open utterance when recording pauses or stops before a final
     * result. Example: baseline "Note. ", anchor 6 and interim "Buy milk" become "Buy milk. "; the
     * EditText span 6..14 is replaced, and the baseline becomes "Note. Buy milk. ". The anchors
     * are always reset afterwards.
     */
    private fun addDotAndUpdateRecognizedSpeech() {
        if (speechStartPosition != SPEECH_INDEX_NOT_SET && speechEndPosition != SPEECH_INDEX_NOT_SET &&
            !TextUtils.isEmpty(lastRecognizedSpeech)
        ) {
            val previousSpeechEndPosition = speechEndPosition
            // The ". " is added only when the utterance sits at the end of the baseline and does
            // not already end with ". ".
            if (!lastRecognizedSpeech.endsWith(". ") &&
                (TextUtils.isEmpty(recognizedSpeech) || speechStartPosition >= recognizedSpeech.length)
            ) {
                if (TextUtils.isEmpty(recognizedSpeech) || speechStartPosition >= recognizedSpeech.length) {
                    //Add dot at the end of lastRecognizedSpeech when the previous text ends at the starting position of the next text
                    lastRecognizedSpeech += ". "
                } else if (!TextUtils.isEmpty(recognizedSpeech) && speechStartPosition < recognizedSpeech.length &&
                    recognizedSpeech.length > speechStartPosition && recognizedSpeech[speechStartPosition] != ' '
                ) {
                    lastRecognizedSpeech += " "
                }
            }
            // The end is recomputed because the suffix may have lengthened the text, while
            // previousSpeechEndPosition still marks the shown interim text that is replaced below.
            speechEndPosition = speechStartPosition + lastRecognizedSpeech.length
            if (TextUtils.isEmpty(recognizedSpeech)) {
                recognizedSpeech = lastRecognizedSpeech
            } else {
                try {
                    val stringBuilder = StringBuilder(recognizedSpeech)
                    stringBuilder.insert(speechStartPosition, lastRecognizedSpeech)
                    recognizedSpeech = stringBuilder.toString()
                } catch (e: IndexOutOfBoundsException) {
                    val errorInfo = (Utils.formatThrowableToString(e) + "\n\n"
                            + "speechStartPosition: " + speechStartPosition
                            + "\nmNoteText.getText().length(): " + speechEditText.text.length
                            + "\npreviousSpeechEndPosition: " + previousSpeechEndPosition
                            + "\nspeechEndPosition: " + speechEndPosition
                            + "\nrecognizedSpeech.length(): " + recognizedSpeech.length)
                    Utils.sendErrorReport(errorInfo)
                    recognizedSpeech = speechEditText.text.toString()
                    speechEndPosition = previousSpeechEndPosition
                }

            }
            // The same recovery as for recognition results: if the range is invalid, the EditText
            // becomes the baseline.
            try {
                speechEditText.text.replace(speechStartPosition, previousSpeechEndPosition, lastRecognizedSpeech, 0, lastRecognizedSpeech.length)
                speechEditText.setSelection(speechEndPosition)
            } catch (e: IndexOutOfBoundsException) {
                val errorInfo = (Utils.formatThrowableToString(e) + "\n\n"
                        + "speechStartPosition: " + speechStartPosition
                        + "\nmNoteText.getText().length(): " + speechEditText.text.length
                        + "\npreviousSpeechEndPosition: " + previousSpeechEndPosition
                        + "\nspeechEndPosition: " + speechEndPosition
                        + "\nlastRecognizedSpeech.length(): " + lastRecognizedSpeech.length)
                Utils.sendErrorReport(errorInfo)
                recognizedSpeech = speechEditText.text.toString()
                speechEndPosition = previousSpeechEndPosition
            }
        }
        lastRecognizedSpeech = ""
        speechStartPosition = SPEECH_INDEX_NOT_SET
        speechEndPosition = SPEECH_INDEX_NOT_SET
    }

    /**
     * Returns "" for empty input. A final result at the end of the baseline gets ". " in text mode
     * and nothing in command mode. A result placed directly before a character that is neither
     * whitespace nor in PUNCTUATIONS gets a trailing space. Example: baseline "Hello", anchor 5,
     * final "world" gives " world. ".
     */
    private fun correctText(text: String, isFinal: Boolean): String {
        if (!TextUtils.isEmpty(text)) {
            if (isNumeric) {
                return text.replace("[^0-9]".toRegex(), "")
            } else if (isFinal) {
                if (TextUtils.isEmpty(recognizedSpeech) || speechStartPosition >= recognizedSpeech.length) {
                    //Add dot at the end of text in text mode if speech begins at the end of the existing text
                    return correctFirstLetter(text, if (mode == MODE_COMMAND) "" else ". ")
                } else if ((!TextUtils.isEmpty(recognizedSpeech) && speechStartPosition < recognizedSpeech.length && speechStartPosition >= 0
                            && !Character.isWhitespace(recognizedSpeech[speechStartPosition])) && !PUNCTUATIONS.contains(recognizedSpeech[speechStartPosition].toString())
                ) {
                    return correctFirstLetter(text, " ")
                } else {
                    return correctFirstLetter(text, "")
                }
            } else {
                // Interim results never get ". ", so a sentence ending appears only with a final
                // result or when addDotAndUpdateRecognizedSpeech commits the text.
                if (!TextUtils.isEmpty(recognizedSpeech) && speechStartPosition < recognizedSpeech.length && speechStartPosition >= 0
                    && !Character.isWhitespace(recognizedSpeech[speechStartPosition]) && !PUNCTUATIONS.contains(recognizedSpeech[speechStartPosition].toString())
                ) {
                    return correctFirstLetter(text, " ")
                } else {
                    return correctFirstLetter(text, "")
                }
            }
        }
        return ""
    }

    /**
     * Capitalises at the start of the text, after ". ", after "." and after a line break. A space
     * is prefixed when the previous character is neither whitespace nor a line terminator, since
     * the "." regex matches neither. Example: baseline "Hello" and anchor 5 give no capital but a
     * prefix, so "world" becomes " world".
     */
    private fun correctFirstLetter(text: String, textSuffix: String): String {
        if (!TextUtils.isEmpty(text)) {
            val firstLetter = text.substring(0, 1)
            val firstLetterCorrect = firstLetter.toUpperCase()
            val textCorrect = text.substring(1, text.length)
            val hasPreviousChar = recognizedSpeech.length > 0 && recognizedSpeech.length >= speechStartPosition && speechStartPosition >= 1
            // First letter is capitalized at the beginning of the text, after a full stop or after a line break
            val capitalize = speechStartPosition == 0
                    || recognizedSpeech.length == 0
                    || (recognizedSpeech.length >= 2 && recognizedSpeech.length >= speechStartPosition && speechStartPosition >= 2
                    && recognizedSpeech.substring(speechStartPosition - 2, speechStartPosition) == ". ")
                    || (hasPreviousChar && recognizedSpeech.substring(speechStartPosition - 1, speechStartPosition) == ".")
                    || (hasPreviousChar && !recognizedSpeech.substring(speechStartPosition - 1, speechStartPosition).matches(".".toRegex()))
            // Separate from the previous character if it is not a whitespace
            val prefix = if (hasPreviousChar && !Character.isWhitespace(recognizedSpeech[speechStartPosition - 1])
                && recognizedSpeech.substring(speechStartPosition - 1, speechStartPosition).matches(".".toRegex())
            ) " " else ""
            return if (capitalize) {
                prefix + firstLetterCorrect + textCorrect + textSuffix
            } else {
                prefix + text + textSuffix
            }
        }
        return ""
    }

}
