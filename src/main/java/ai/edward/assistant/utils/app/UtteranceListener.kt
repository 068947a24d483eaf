/*
 * Passes text-to-speech progress callbacks on to a TTSListener. Callers register each message
 * under its utterance id with addToQueue. The engine's start, done and error callbacks are each
 * reposted to the main thread, where the message is looked up by that id. Done and error remove
 * the entry before notifying, so a message is reported as finished at most once.
 */
package ai.edward.assistant.utils.app

import android.os.Handler
import android.os.Looper
import android.speech.tts.UtteranceProgressListener
import com.elvishew.xlog.XLog
import java.util.Collections
import java.util.LinkedHashMap

class UtteranceListener(
    private val ttsListener: TTSListener?
) : UtteranceProgressListener() {

    /**
     * Insertion-ordered and synchronized because addToQueue may run on a different thread from the
     * posted callbacks; getQueue hands out this same live map rather than a copy.
     */
    private val ttsQueue: MutableMap<String, TTSMessage> =
        Collections.synchronizedMap(LinkedHashMap())

    companion object {
        const val TAG = "UtteranceListener"
    }

    fun destroy() {
        ttsQueue.clear()
    }

    fun clearQueue() = ttsQueue.clear()

    fun getQueue(): MutableMap<String, TTSMessage> = ttsQueue

    fun addToQueue(utteranceId: String, ttsMessage: TTSMessage) {
        ttsQueue[utteranceId] = ttsMessage
    }

    override fun onStart(s: String) {
        Handler(Looper.getMainLooper()).post {
            XLog.Log.i(TAG, "TTS onStart $s")
            // The message stays queued until it is done or fails
            ttsQueue[s]?.let {
                ttsListener?.onTTSStart(it)
            }
        }
    }

    override fun onDone(s: String) {
        Handler(Looper.getMainLooper()).post {
            XLog.Log.i(TAG, "TTS onDone $s")
            // Holding the map lock makes lookup and removal one step, so a repeated done or error
            // for the same id finds nothing and notifies nothing.
            synchronized(ttsQueue) {
                ttsQueue[s]?.let {
                    ttsQueue.remove(s)
                    ttsListener?.onTTSDone(it)
                }
            }
        }
    }

    override fun onError(s: String) {
        Handler(Looper.getMainLooper()).post {
            XLog.Log.e(TAG, "TTS onError $s")
            synchronized(ttsQueue) {
                ttsQueue[s]?.let {
                    ttsQueue.remove(s)
                    ttsListener?.onTTSError(it)
                }
            }
        }
    }
}
