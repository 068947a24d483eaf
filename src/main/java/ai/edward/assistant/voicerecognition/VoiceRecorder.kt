package ai.edward.assistant.voicerecognition

import ai.edward.assistant.config.Config
import ai.edward.assistant.scenariocontext.ScenarioContextParams
import ai.edward.assistant.utils.Utils

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

import com.elvishew.xlog.XLog

import java.io.File
import java.io.RandomAccessFile
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlin.math.abs
import kotlin.math.log10
import kotlin.math.sqrt

/**
 * Records 16-bit mono PCM from the microphone with [AudioRecord] on its own thread and tells the
 * [Callback] when voice starts, hands on every buffer while voice lasts, and tells when it ends
 * (after [SPEECH_TIMEOUT_MILLIS] of silence, [MAX_SPEECH_LENGTH_MILLIS] of speech, or [dismiss]).
 *
 * With saveToFile the whole recording is also written as a WAV file under
 * "<files dir>/Notes/", encrypted through [VoiceCipher] (name ending ".wav.encrypted") when the
 * encrypt-voice-note setting is on. [fileName] is that file's name relative to "Notes/", as the
 * timeline stores it. A start that does not ask for a new file appends to the current one.
 */
class VoiceRecorder(private val callback: Callback, context: Context, private val saveToFile: Boolean) {

    /**
     * Every method runs on the recording thread.
     */
    abstract class Callback {
        open fun onVoiceStart(voiceRecorder: VoiceRecorder) {}

        open fun onVoice(voiceRecorder: VoiceRecorder, data: ByteArray?, size: Int) {}

        open fun onVoiceEnd(voiceRecorder: VoiceRecorder) {}

        /**
         * Level of each buffer in dB relative to full scale: 0 is the loudest, silence gives
         * [MIN_RMS_DB].
         */
        open fun onRmsChanged(voiceRecorder: VoiceRecorder, rmsDb: Float) {}
    }

    private val appContext: Context = context.applicationContext

    private val lock = Any()

    private var audioRecord: AudioRecord? = null
    private var thread: Thread? = null
    private var buffer = ByteArray(0)

    /**
     * Time the current voice started, 0 while no voice is being heard
     */
    private var voiceStartedMillis = 0L
    private var lastVoiceHeardMillis = Long.MAX_VALUE

    /**
     * Sample rate of the running (or last) recording
     */
    var sampleRate = SAMPLE_RATE_CANDIDATES[0]
        private set

    /**
     * Encoding of the audio handed to [Callback.onVoice]
     */
    val recognitionEncoding = AudioFormat.ENCODING_PCM_16BIT

    /**
     * Name of the current audio file relative to the notes folder, null when there is none
     */
    var fileName: String? = null
        private set

    private var createNewFileOnStart = true
    private var encrypted = false
    private var voiceCipher: VoiceCipher? = null
    private var plainFile: RandomAccessFile? = null
    private var audioDataLength = 0L

    /**
     * Starts recording. Does nothing while already recording or when no microphone can be
     * opened.
     *
     * @param createNewFile true to write into a new audio file, false to append to the current one
     */
    fun start(createNewFile: Boolean) {
        synchronized(lock) {
            if (thread != null) {
                return
            }
            val record = createAudioRecord()
            if (record == null) {
                XLog.Log.e(TAG, "Cannot start recording - no audio record could be initialized!")
                return
            }
            audioRecord = record
            if (saveToFile) {
                openOutput(createNewFile || createNewFileOnStart || fileName == null)
            }
            voiceStartedMillis = 0L
            lastVoiceHeardMillis = Long.MAX_VALUE
            record.startRecording()
            val recordingThread = Thread(ProcessVoice(record), "VoiceRecorder")
            thread = recordingThread
            recordingThread.start()
        }
    }

    /**
     * Stops recording and completes the audio file. The current voice is dropped without
     * [Callback.onVoiceEnd].
     */
    fun stop() {
        val recordingThread: Thread?
        synchronized(lock) {
            recordingThread = thread
            thread = null
            voiceStartedMillis = 0L
            lastVoiceHeardMillis = Long.MAX_VALUE
            // the recording thread releases the record once its read returns
            audioRecord?.let {
                try {
                    it.stop()
                } catch (e: IllegalStateException) {
                    XLog.Log.e(TAG, "Error stopping audio record: " + e.message)
                }
            }
            audioRecord = null
            closeOutput()
        }
        recordingThread?.interrupt()
    }

    /**
     * Ends the current voice, if any, as if silence had been heard
     */
    fun dismiss() {
        synchronized(lock) {
            if (voiceStartedMillis != 0L) {
                endVoice()
            }
        }
    }

    fun destroy() {
        stop()
    }

    /**
     * Deletes the current audio file. While recording, the audio that follows is not saved until
     * [writeToNewFile] or the next start.
     */
    fun deleteCurrentAudioFile() {
        synchronized(lock) {
            closeOutput()
            val file = getCurrentFile()
            if (file != null && file.exists()) {
                val deleted = Utils.secureDelete(file)
                XLog.Log.d(TAG, "Audio file deleted: $deleted")
            }
            fileName = null
            createNewFileOnStart = true
        }
    }

    /**
     * Makes the audio that follows go into a new file: at once while recording, else from the
     * next start.
     */
    fun writeToNewFile() {
        synchronized(lock) {
            createNewFileOnStart = true
            if (thread != null && saveToFile) {
                closeOutput()
                openOutput(true)
            }
        }
    }

    @SuppressLint("MissingPermission")
    private fun createAudioRecord(): AudioRecord? {
        for (rate in SAMPLE_RATE_CANDIDATES) {
            val sizeInBytes = AudioRecord.getMinBufferSize(rate, CHANNEL, ENCODING)
            if (sizeInBytes == AudioRecord.ERROR_BAD_VALUE || sizeInBytes <= 0) {
                continue
            }
            try {
                val record = AudioRecord(MediaRecorder.AudioSource.MIC, rate, CHANNEL, ENCODING, sizeInBytes)
                if (record.state == AudioRecord.STATE_INITIALIZED) {
                    buffer = ByteArray(sizeInBytes)
                    sampleRate = rate
                    return record
                }
                record.release()
            } catch (e: Exception) {
                XLog.Log.e(TAG, "Cannot create audio record for sample rate $rate: " + e.message)
            }
        }
        return null
    }

    private fun getCurrentFile(): File? {
        val name = fileName ?: return null
        return File(Utils.getPathPrefixToSaveFile(appContext) + NOTES_FOLDER + name)
    }

    /**
     * Opens the audio file for writing, a new one or the current one to append to
     */
    private fun openOutput(newFile: Boolean) {
        try {
            if (newFile) {
                encrypted = Utils.isSettingEnabled(appContext, ScenarioContextParams.CONTEXT_ENCRYPT_VOICE_NOTE, Config.ENCRYPT_VOICE_NOTES)
                val timeStamp = SimpleDateFormat(FILE_DATE_FORMAT, Locale.US).format(Date())
                fileName = FILE_NAME_PREFIX + timeStamp + WAV_EXTENSION + if (encrypted) ENCRYPTED_EXTENSION else ""
                audioDataLength = 0L
            }
            createNewFileOnStart = false
            val file = getCurrentFile() ?: return
            file.parentFile?.mkdirs()
            val append = !newFile && file.exists()
            if (encrypted) {
                val cipher = VoiceCipher()
                cipher.createOutputStream(file.absolutePath, append)
                if (!append) {
                    // placeholder, replaced by the real header when the file is completed
                    cipher.writeToCipherStream(ByteArray(WAV_HEADER_LENGTH))
                }
                voiceCipher = cipher
            } else {
                val output = RandomAccessFile(file, "rw")
                if (append) {
                    audioDataLength = output.length() - WAV_HEADER_LENGTH
                    output.seek(output.length())
                } else {
                    output.setLength(0)
                    output.write(ByteArray(WAV_HEADER_LENGTH))
                }
                plainFile = output
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot open audio file: " + Utils.formatThrowableToString(e))
            closeOutput()
        }
    }

    private fun writeOutput(data: ByteArray, size: Int) {
        try {
            val cipher = voiceCipher
            val output = plainFile
            if (cipher != null) {
                cipher.writeToCipherStream(data.copyOf(size))
                audioDataLength += size
            } else if (output != null) {
                output.write(data, 0, size)
                audioDataLength += size
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot write audio file: " + e.message)
        }
    }

    /**
     * Completes the audio file with its WAV header and closes it
     */
    private fun closeOutput() {
        val cipher = voiceCipher
        val output = plainFile
        voiceCipher = null
        plainFile = null
        try {
            if (cipher != null) {
                cipher.close()
                cipher.writeWaveHeaderToFile(getCurrentFile(), waveHeader(audioDataLength, sampleRate))
            } else if (output != null) {
                output.seek(0)
                output.write(waveHeader(audioDataLength, sampleRate))
                output.close()
            }
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot complete audio file: " + e.message)
            Utils.closeQuietly(output)
        }
    }

    private fun endVoice() {
        voiceStartedMillis = 0L
        lastVoiceHeardMillis = Long.MAX_VALUE
        callback.onVoiceEnd(this)
    }

    private inner class ProcessVoice(private val record: AudioRecord) : Runnable {
        override fun run() {
            try {
                processVoice()
            } finally {
                record.release()
            }
        }

        private fun processVoice() {
            while (!Thread.currentThread().isInterrupted) {
                val data = buffer
                val size = record.read(data, 0, data.size)
                synchronized(lock) {
                    if (thread !== Thread.currentThread()) {
                        return
                    }
                    if (size <= 0) {
                        XLog.Log.e(TAG, "Audio record read error: $size")
                        thread = null
                        audioRecord = null
                        closeOutput()
                        if (voiceStartedMillis != 0L) {
                            endVoice()
                        }
                        return
                    }
                    if (saveToFile) {
                        writeOutput(data, size)
                    }
                    callback.onRmsChanged(this@VoiceRecorder, rmsDb(data, size))
                    val now = System.currentTimeMillis()
                    if (isHearingVoice(data, size)) {
                        if (voiceStartedMillis == 0L) {
                            voiceStartedMillis = now
                            callback.onVoiceStart(this@VoiceRecorder)
                        }
                        callback.onVoice(this@VoiceRecorder, data, size)
                        lastVoiceHeardMillis = now
                        if (now - voiceStartedMillis > MAX_SPEECH_LENGTH_MILLIS) {
                            endVoice()
                        }
                    } else if (voiceStartedMillis != 0L) {
                        // short pauses inside speech are handed on too
                        callback.onVoice(this@VoiceRecorder, data, size)
                        if (now - lastVoiceHeardMillis > SPEECH_TIMEOUT_MILLIS) {
                            endVoice()
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val TAG = "VoiceRecorder"

        private val SAMPLE_RATE_CANDIDATES = intArrayOf(16000, 11025, 22050, 44100)
        private const val CHANNEL = AudioFormat.CHANNEL_IN_MONO
        private const val ENCODING = AudioFormat.ENCODING_PCM_16BIT

        /**
         * A buffer with any sample louder than this counts as voice
         */
        private const val AMPLITUDE_THRESHOLD = 1500
        const val SPEECH_TIMEOUT_MILLIS = 2000L
        const val MAX_SPEECH_LENGTH_MILLIS = 30 * 1000L
        const val MIN_RMS_DB = -100f

        private const val NOTES_FOLDER = "Notes/"
        private const val FILE_NAME_PREFIX = "note_"
        private const val FILE_DATE_FORMAT = "yyyy-MM-dd_HH-mm-ss-SSS"
        private const val WAV_EXTENSION = ".wav"
        private const val ENCRYPTED_EXTENSION = ".encrypted"
        private const val WAV_HEADER_LENGTH = 44

        private fun sample(data: ByteArray, index: Int): Int =
            (data[index].toInt() and 0xff) or (data[index + 1].toInt() shl 8)

        private fun isHearingVoice(data: ByteArray, size: Int): Boolean {
            var i = 0
            while (i + 1 < size) {
                if (abs(sample(data, i)) > AMPLITUDE_THRESHOLD) {
                    return true
                }
                i += 2
            }
            return false
        }

        private fun rmsDb(data: ByteArray, size: Int): Float {
            val samples = size / 2
            if (samples == 0) {
                return MIN_RMS_DB
            }
            var sum = 0.0
            var i = 0
            while (i + 1 < size) {
                val value = sample(data, i).toDouble()
                sum += value * value
                i += 2
            }
            val rms = sqrt(sum / samples)
            if (rms <= 0.0) {
                return MIN_RMS_DB
            }
            return maxOf(MIN_RMS_DB, (20 * log10(rms / Short.MAX_VALUE)).toFloat())
        }

        /**
         * 44-byte header of a 16-bit mono PCM WAV file holding dataLength bytes of samples
         */
        private fun waveHeader(dataLength: Long, sampleRate: Int): ByteArray {
            val header = java.nio.ByteBuffer.allocate(WAV_HEADER_LENGTH).order(java.nio.ByteOrder.LITTLE_ENDIAN)
            header.put("RIFF".toByteArray(Charsets.US_ASCII))
            header.putInt((36 + dataLength).toInt())
            header.put("WAVE".toByteArray(Charsets.US_ASCII))
            header.put("fmt ".toByteArray(Charsets.US_ASCII))
            header.putInt(16)
            header.putShort(1)
            header.putShort(1)
            header.putInt(sampleRate)
            header.putInt(sampleRate * 2)
            header.putShort(2)
            header.putShort(16)
            header.put("data".toByteArray(Charsets.US_ASCII))
            header.putInt(dataLength.toInt())
            return header.array()
        }
    }
}
