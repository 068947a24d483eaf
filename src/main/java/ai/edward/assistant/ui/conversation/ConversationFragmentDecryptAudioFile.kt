package ai.edward.assistant.ui.conversation

import ai.edward.assistant.crypto.decryptFile

import java.io.File

/**
 * Decrypts an [audioFile]
 * @param audioFile [File] The encrypted audio file to decrypt
 * @return The decrypted audio file, or null when it cannot be decrypted
 */
internal suspend fun decryptAudioFile(audioFile: File): File? {
    // Suspends until decryptFile finishes; the caller picks the dispatcher.
    return decryptFile(audioFile)
}
