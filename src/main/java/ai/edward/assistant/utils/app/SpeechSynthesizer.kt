/*
 * Plays spoken messages and silences through one shared TextToSpeech engine and reports their
 * progress to a TTSListener through an UtteranceListener. A caller opens a session with
 * createNewSession, then calls speak or playSilence, and each message is added to ttsListToPlay.
 * Once the engine's init callback has set the language, a job run through WorkerHandler waits out
 * a ringing ringtone and then queues the whole list on the engine. destroyCurrentSession stops
 * speech, drops pending messages and shuts the engine down, so the next session builds a new one.
 */
package ai.edward.assistant.utils.app

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.R
import ai.edward.assistant.services.AssistantService
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.WorkerHandler
import android.content.Context
import android.os.Build
import android.speech.tts.TextToSpeech
import android.speech.tts.TextToSpeech.OnInitListener
import android.text.TextUtils
import android.widget.Toast
import com.elvishew.xlog.XLog
import java.util.Collections
import java.util.Locale

object SpeechSynthesizer {
    const val SILENCE_DEFAULT_LENGTH = 300L

    private const val TAG = "SpeechSynthesizer"
    private const val TTS_ENGINE_NAME = "com.google.android.tts"

    private var tts: TextToSpeech? = null
    /**
     * Set only after the init callback has applied a language; until then playMessage only stores
     * messages.
     */
    private var isInitialized = false
    /**
     * Set when the language data are missing; nothing in this object clears it, so later messages
     * are dropped with a toast.
     */
    private var missingLangData = false
    
    /**
     * A synchronized list; speakMessagesFromQueue also locks on it while iterating and clearing.
     */
    val ttsListToPlay: MutableList<TTSMessage> = Collections.synchronizedList(mutableListOf<TTSMessage>())

    // utterances listener
    private var utteranceListener: UtteranceListener? = null

    val queue: Map<String, TTSMessage>?
        @Synchronized get() = utteranceListener?.getQueue()

    private fun init(context: Context) {
        tts = TextToSpeech(context, OnInitListener { status: Int ->
            if (status != TextToSpeech.SUCCESS) {
                XLog.Log.e(TAG, "Failed to init TextToSpeech! Status: $status")
            } else {
                var language = Locale.getDefault()
                // Polish and US or plain English are kept; any other default locale is replaced
                // with Locale.US.
                if (language.language != "pl" && language != Locale.US && language != Locale.ENGLISH) {
                    language = Locale.US
                }
                val ret = tts?.isLanguageAvailable(language)
                if (ret == TextToSpeech.LANG_AVAILABLE || ret == TextToSpeech.LANG_COUNTRY_AVAILABLE || ret == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                    XLog.Log.d(TAG, "$language language is supported")
                } else if (ret == TextToSpeech.LANG_MISSING_DATA) {
                    XLog.Log.d(TAG, "$language language data are missing!")
                    // Returning here leaves isInitialized false, so messages already stored stay
                    // in ttsListToPlay unplayed.
                    missingLangData = true
                    return@OnInitListener
                } else if (ret == TextToSpeech.LANG_NOT_SUPPORTED) {
                    XLog.Log.d(TAG, "$language language is NOT SUPPORTED - return")
                    return@OnInitListener
                }
                tts?.language = language
                XLog.Log.i(TAG, "TTS initialized! Language: $language")
                isInitialized = true
                // speak messages
                playMessagesIfPossible()
            }
        }, TTS_ENGINE_NAME)
    }

    @Synchronized
    fun createNewSession(context: Context, listener: TTSListener?) {
        // An engine that is already initialized is kept and only the listener is replaced;
        // otherwise any earlier engine is shut down before a new one is built.
        if (!isInitialized) {
            tts?.shutdown()
            init(context)
        }
        // Runs after init so the progress listener is attached to the engine just created.
        setListener(listener)
        XLog.Log.i(TAG, "Created new session: listener exists? ${listener != null}")
    }

    private fun setListener(ttsListener: TTSListener?) {
        UtteranceListener(ttsListener).also {
            tts?.setOnUtteranceProgressListener(it)
            utteranceListener = it
        }
    }

    @Synchronized
    fun clearQueue() {
        utteranceListener?.clearQueue()
    }

    @Synchronized
    fun stop() {
        utteranceListener?.clearQueue()
        tts?.stop()
    }

    @Synchronized
    fun destroyCurrentSession() {
        stop()
        utteranceListener?.destroy()
        ttsListToPlay.clear()
        // Done while tts is still set, so a listener with no TTSListener is attached to the old
        // engine right before shutdown.
        setListener(null)

        tts?.let {
            it.shutdown()
            tts = null
            XLog.Log.d(TAG, "TTS destroyed")
        }
        
        WorkerHandler.destroy("SpeechSynthesizerWorker")

        isInitialized = false

        XLog.Log.d(TAG, "Current session destroyed!")
    }

    @Synchronized
    fun speak(message: String, utteranceId: String, event: TimelineEvent? = null) {
        speak(message, utteranceId, event, TTSMessage.NO_INPUT_INDEX_SET)
    }

    @Synchronized
    fun speak(message: String, utteranceId: String, event: TimelineEvent?, inputIndex: Int) {
        // Empty text is ignored silently; silences go through playSilence instead.
        if (TextUtils.isEmpty(message)) {
            return
        }
        speak(TTSMessage(message, utteranceId, event, inputIndex))
    }

    @Synchronized
    fun speak(ttsMessage: TTSMessage) {
        playMessage(ttsMessage)
    }

    @Synchronized
    fun playMessage(ttsMessage: TTSMessage) {
        // With missing language data the message is not stored at all; only a toast is shown.
        if (missingLangData) {
            XLog.Log.e(TAG, "Cannot play TTS message - missing language data!")
            val missingDataStr = AssistantApplication.getAppContext().getString(R.string.tts_lang_data_missing_message)
            Utils.createCustomToast(AssistantApplication.getAppContext(), missingDataStr, Toast.LENGTH_SHORT).show()
            return
        }
        ttsListToPlay.add(ttsMessage)
        // Before init the message waits in the list; the init callback calls
        // playMessagesIfPossible for it.
        if (!isInitialized) {
            XLog.Log.d(TAG, "TTS not initialized yet, will play message after init.")
            return
        }
        playMessagesIfPossible()
    }

    @Synchronized
    fun playSilence(durationInMs: Long, utteranceId: String) {
        playMessage(TTSMessage(durationInMs, utteranceId))
    }

    private fun playMessagesIfPossible() {
        WorkerHandler.run(Runnable {
            var counter = 0
            // counter rises only while a ringtone plays, and the loop stops when it reaches 20, so
            // at most 19 sleeps of 500 ms, about 9.5 s, pass before speaking anyway.
            while (AssistantService.isRingtonePlaying() && ++counter < 20) {
                try {
                    Thread.sleep(500)
                } catch (e: InterruptedException) {
                    XLog.Log.e(TAG, "Interrupted while waiting for ringtone to finish!")
                    // Restores the interrupt flag; the loop still goes on until the ringtone stops
                    // or the count runs out.
                    Thread.currentThread().interrupt()
                }
            }
            speakMessagesFromQueue()
        }, "SpeechSynthesizerWorker")
    }

    private fun speakMessagesFromQueue() {
        synchronized(ttsListToPlay) {
            // When the screen is off nothing is spoken, yet the list is still cleared below, so
            // those messages are dropped.
            if (UserContext.isDeviceScreenOn()) {
                for (msg in ttsListToPlay) {
                    // Each message is registered with the listener under its utteranceId before
                    // the engine receives it.
                    utteranceListener?.addToQueue(msg.utteranceId, msg)
                    if (msg.message != null) {
                        if (Build.VERSION.SDK_INT >= 23) {
                            // QUEUE_ADD appends behind anything already playing instead of
                            // interrupting it.
                            tts?.speak(msg.message, TextToSpeech.QUEUE_ADD, null, msg.utteranceId)
                        } else {
                            // Below API 23 the utterance id travels in the params map of the older
                            // overload.
                            val map = HashMap<String, String>()
                            map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = msg.utteranceId
                            @Suppress("DEPRECATION")
                            tts?.speak(msg.message, TextToSpeech.QUEUE_ADD, map)
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= 23) {
                            tts?.playSilentUtterance(
                                msg.silenceDurationInMs,
                                TextToSpeech.QUEUE_ADD,
                                msg.utteranceId)
                        } else {
                            val map = HashMap<String, String>()
                            map[TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID] = msg.utteranceId
                            @Suppress("DEPRECATION")
                            tts?.playSilence(msg.silenceDurationInMs,
                                TextToSpeech.QUEUE_ADD, map)
                        }
                    }
                }
            }
            ttsListToPlay.clear()
        }
    }
}
