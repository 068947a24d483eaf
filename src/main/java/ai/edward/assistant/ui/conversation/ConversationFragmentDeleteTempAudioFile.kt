/*
 * Deletes a temporary audio file with Utils.secureDelete and logs whatever that call returns.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.utils.Utils

import com.elvishew.xlog.XLog

import java.io.File

/** Securely deletes a temporary audio file */
internal suspend fun deleteTempAudioFile(currentAudioFile: File) {
    XLog.Log.d("ConversationFragment", "Deleted temp file: " + Utils.secureDelete(currentAudioFile))
}
