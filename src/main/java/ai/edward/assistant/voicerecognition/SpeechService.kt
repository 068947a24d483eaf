package ai.edward.assistant.voicerecognition

import ai.edward.assistant.config.AssistantPreferences

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer as AndroidSpeechRecognizer

import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog

import io.grpc.Metadata

import java.io.IOException
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Bound service that turns the audio of [VoiceRecorder] into text with the device's speech
 * recognition service ([android.speech.SpeechRecognizer]). Each recognition session reads the
 * recorder's PCM from a pipe (RecognizerIntent.EXTRA_AUDIO_SOURCE, Android 13 and later), so the
 * microphone stays with the recorder, and reports partial and final text to its listeners.
 * Metadata is something the device recognizer does not give, so [Listener.onMetadataReceived] is
 * never called from here.
 */
class SpeechService : Service() {

    interface Listener {
        fun onSpeechRecognized(recognizedText: String, isFinal: Boolean)

        /**
         * The session ended without any text
         */
        fun onEmptySpeech()

        fun onMetadataReceived(metadata: Metadata?)

        fun onSpeechLengthExceeded()

        fun onConnectionProblem(error: Throwable?)
    }

    private inner class SpeechBinder : Binder() {
        val service: SpeechService
            get() = this@SpeechService
    }

    /**
     * One recognition: the pipe the audio goes through and whether writing into it failed
     */
    private class Session(val readSide: ParcelFileDescriptor, val writeSide: ParcelFileDescriptor) {
        val output = ParcelFileDescriptor.AutoCloseOutputStream(writeSide)

        @Volatile
        var writeFailed = false

        @Volatile
        var inputFinished = false
    }

    private val binder = SpeechBinder()
    private val listeners = CopyOnWriteArrayList<Listener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Writes audio into the session pipe, so the recording thread never waits for the recognizer
     */
    private val audioWriter: ExecutorService = Executors.newSingleThreadExecutor()

    private var recognizer: AndroidSpeechRecognizer? = null

    @Volatile
    private var session: Session? = null

    private var contextPhrases: List<String> = emptyList()

    private var voiceStopActivity: WeakReference<Activity>? = null

    private val voiceStopRunnable = Runnable {
        val activity = voiceStopActivity?.get()
        if (activity != null && !activity.isFinishing) {
            XLog.Log.d(TAG, "Speech length exceeded")
            for (listener in listeners) {
                listener.onSpeechLengthExceeded()
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onDestroy() {
        cancelVoiceStopRunnable()
        cancelCurrentRecognizing(false)
        mainHandler.post {
            recognizer?.destroy()
            recognizer = null
        }
        audioWriter.shutdown()
        super.onDestroy()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * Phrases the recognizer should favour (RecognizerIntent.EXTRA_BIASING_STRINGS), used from
     * the next session on
     */
    fun setContextPhrasesList(contextPhrases: List<String>) {
        this.contextPhrases = ArrayList(contextPhrases)
    }

    /**
     * Opens a new recognition session for 16-bit mono PCM of the given sample rate and encoding,
     * ending the one before. May be called from any thread.
     */
    fun startRecognizing(sampleRate: Int, encoding: Int) {
        val pipe = try {
            ParcelFileDescriptor.createPipe()
        } catch (e: IOException) {
            XLog.Log.e(TAG, "Cannot create audio pipe: " + e.message)
            notifyConnectionProblem(e)
            return
        }
        val newSession = Session(pipe[0], pipe[1])
        val previous = session
        session = newSession
        previous?.let { closeSession(it) }

        val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
            putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
            putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguage())
            putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE, newSession.readSide)
            putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_CHANNEL_COUNT, 1)
            putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_ENCODING, encoding)
            putExtra(RecognizerIntent.EXTRA_AUDIO_SOURCE_SAMPLING_RATE, sampleRate)
            if (contextPhrases.isNotEmpty()) {
                putStringArrayListExtra(RecognizerIntent.EXTRA_BIASING_STRINGS, ArrayList(contextPhrases))
            }
        }
        // the device recognizer may only be used from the main thread
        mainHandler.post {
            if (session !== newSession) {
                return@post
            }
            val deviceRecognizer = recognizer ?: AndroidSpeechRecognizer.createSpeechRecognizer(this).also {
                recognizer = it
            }
            // a session still running in the recognizer is dropped first
            deviceRecognizer.cancel()
            deviceRecognizer.setRecognitionListener(SessionListener(newSession))
            deviceRecognizer.startListening(intent)
        }
    }

    /**
     * Hands on one buffer of audio to the current session. Returns false when the session can no
     * longer take audio (the recognizer closed it), so the caller should start a new one; without
     * any session the audio is dropped.
     */
    fun recognize(data: ByteArray?, size: Int): Boolean {
        val current = session ?: return true
        if (current.writeFailed) {
            return false
        }
        if (data == null || size <= 0 || current.inputFinished) {
            return true
        }
        val chunk = data.copyOf(size)
        audioWriter.execute {
            if (!current.inputFinished) {
                try {
                    current.output.write(chunk)
                } catch (e: IOException) {
                    XLog.Log.e(TAG, "Cannot hand on audio: " + e.message)
                    current.writeFailed = true
                }
            }
        }
        return true
    }

    /**
     * The voice has ended: closes the audio of the current session, so the recognizer gives its
     * final result
     */
    fun finishRecognizing() {
        val current = session ?: return
        audioWriter.execute {
            current.inputFinished = true
            closeQuietly(current.output)
        }
    }

    /**
     * Stops the current session without waiting for its result
     *
     * @param clearedByUser true when the user threw the recognized speech away
     */
    fun cancelCurrentRecognizing(clearedByUser: Boolean) {
        val current = session ?: return
        XLog.Log.d(TAG, "Cancel current recognizing, cleared by user: $clearedByUser")
        session = null
        closeSession(current)
        mainHandler.post {
            if (session == null) {
                recognizer?.cancel()
            }
        }
    }

    /**
     * Speech longer than [MAX_SPEECH_LENGTH_MILLIS] from now is reported to the listeners with
     * onSpeechLengthExceeded, unless the activity has finished by then
     */
    fun scheduleVoiceStopRunnable(activity: Activity?) {
        cancelVoiceStopRunnable()
        voiceStopActivity = WeakReference(activity)
        mainHandler.postDelayed(voiceStopRunnable, MAX_SPEECH_LENGTH_MILLIS)
    }

    fun cancelVoiceStopRunnable() {
        mainHandler.removeCallbacks(voiceStopRunnable)
    }

    /**
     * The device recognizer needs no token: this drops the recognizer client, so the next session
     * connects to the recognition service anew.
     */
    fun fetchAccessToken() {
        cancelCurrentRecognizing(false)
        mainHandler.post {
            recognizer?.destroy()
            recognizer = null
        }
    }

    private fun getLanguage(): String {
        val language = PreferenceManager.getDefaultSharedPreferences(this)
            .getString(AssistantPreferences.SPEECH_RECOGNITION_LANGUAGE, null)
        return if (language.isNullOrEmpty()) Locale.getDefault().toLanguageTag() else language
    }

    private fun closeSession(closed: Session) {
        closed.inputFinished = true
        // the read side closes at once, so a write blocked on a full pipe fails instead of
        // holding the writer
        closeQuietly(closed.readSide)
        audioWriter.execute {
            closeQuietly(closed.output)
        }
    }

    private fun closeQuietly(closeable: java.io.Closeable) {
        try {
            closeable.close()
        } catch (e: IOException) {
            XLog.Log.d(TAG, "Close error: " + e.message)
        }
    }

    private fun notifyConnectionProblem(error: Throwable?) {
        for (listener in listeners) {
            listener.onConnectionProblem(error)
        }
    }

    /**
     * Results of one session; anything arriving after the session was replaced or cancelled is
     * dropped
     */
    private inner class SessionListener(private val listenedSession: Session) : RecognitionListener {

        private fun isCurrent() = session === listenedSession

        private fun firstResult(results: Bundle?): String? =
            results?.getStringArrayList(AndroidSpeechRecognizer.RESULTS_RECOGNITION)?.firstOrNull()

        private fun endSession() {
            if (isCurrent()) {
                session = null
                closeSession(listenedSession)
            }
        }

        override fun onPartialResults(partialResults: Bundle?) {
            if (!isCurrent()) return
            val text = firstResult(partialResults)
            if (!text.isNullOrEmpty()) {
                for (listener in listeners) {
                    listener.onSpeechRecognized(text, false)
                }
            }
        }

        override fun onResults(results: Bundle?) {
            if (!isCurrent()) return
            endSession()
            val text = firstResult(results)
            for (listener in listeners) {
                if (text.isNullOrEmpty()) listener.onEmptySpeech() else listener.onSpeechRecognized(text, true)
            }
        }

        override fun onError(error: Int) {
            if (!isCurrent()) return
            endSession()
            XLog.Log.e(TAG, "Recognition error: $error")
            if (error == AndroidSpeechRecognizer.ERROR_NO_MATCH || error == AndroidSpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
                for (listener in listeners) {
                    listener.onEmptySpeech()
                }
            } else {
                notifyConnectionProblem(RecognitionException(error))
            }
        }

        override fun onReadyForSpeech(params: Bundle?) {}

        override fun onBeginningOfSpeech() {}

        override fun onRmsChanged(rmsdB: Float) {}

        override fun onBufferReceived(buffer: ByteArray?) {}

        override fun onEndOfSpeech() {}

        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    /**
     * An error code of the device recognizer (android.speech.SpeechRecognizer.ERROR_*)
     */
    class RecognitionException(val errorCode: Int) : Exception("Speech recognition error $errorCode")

    companion object {
        const val TAG = "SpeechService"

        /**
         * Longest speech allowed from one start of recording
         */
        const val MAX_SPEECH_LENGTH_MILLIS = 5 * 60 * 1000L

        fun from(binder: IBinder): SpeechService = (binder as SpeechBinder).service
    }
}
