package ai.edward.assistant.utils

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer

import com.elvishew.xlog.XLog

import java.io.File

/**
 * Plays the app's short sounds (assets) and the user's audio files.
 */
object AudioUtils {
    const val TAG = "AudioUtils"

    /**
     * Plays a sound from the assets, for example "mp3/voice_input_start.mp3", and releases the
     * player when it ends. A missing context or file is only logged.
     */
    fun playAssetAudio(context: Context?, assetPath: String) {
        if (context == null) {
            XLog.Log.e(TAG, "Cannot play $assetPath - no context!")
            return
        }
        val mediaPlayer = MediaPlayer()
        try {
            context.assets.openFd(assetPath).use { descriptor ->
                mediaPlayer.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
            )
            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot play asset audio $assetPath: " + XLog.Log.getStackTraceString(e))
            mediaPlayer.release()
        }
    }

    /**
     * Plays [file] on [mediaPlayer] after taking the audio focus for [focusChangeListener], which
     * gets the focus losses. When playing ends or cannot start, the focus is given back and
     * [onStop] runs; onStop is expected to stop and release the player.
     */
    fun playAudioFile(
        context: Context?,
        mediaPlayer: MediaPlayer?,
        focusChangeListener: AudioManager.OnAudioFocusChangeListener,
        file: File,
        onStop: Runnable
    ) {
        if (context == null || mediaPlayer == null) {
            XLog.Log.e(TAG, "Cannot play audio file - no context or media player!")
            onStop.run()
            return
        }
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
        @Suppress("DEPRECATION")
        val focusResult = audioManager?.requestAudioFocus(
            focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
        ) ?: AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        if (focusResult != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            XLog.Log.w(TAG, "Audio focus not granted - not playing")
            onStop.run()
            return
        }
        try {
            mediaPlayer.setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build()
            )
            mediaPlayer.setDataSource(file.absolutePath)
            mediaPlayer.setOnCompletionListener {
                @Suppress("DEPRECATION")
                audioManager?.abandonAudioFocus(focusChangeListener)
                onStop.run()
            }
            mediaPlayer.prepare()
            mediaPlayer.start()
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot play audio file: " + XLog.Log.getStackTraceString(e))
            @Suppress("DEPRECATION")
            audioManager?.abandonAudioFocus(focusChangeListener)
            onStop.run()
        }
    }
}
