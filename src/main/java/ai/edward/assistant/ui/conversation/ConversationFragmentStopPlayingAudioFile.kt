package ai.edward.assistant.ui.conversation

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Stops playing an audio file and deletes it if it is a temp file */
internal suspend fun stopPlayingAudioFile(currentAudioFilePath: String?) {
    // A null path does nothing; only existing paths containing "tempFile" are deleted.
    if (currentAudioFilePath != null) {
        val currentAudioFile = File(currentAudioFilePath)

        // Only delete temp files
        if (currentAudioFilePath.contains("tempFile") && currentAudioFile.exists()) {
            // Deletion runs on the IO dispatcher to keep file work off the calling thread.
            withContext(Dispatchers.IO) {
                deleteTempAudioFile(currentAudioFile)
            }
        }
    }
}
