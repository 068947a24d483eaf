/*
 * Callbacks for a TTSMessage starting, finishing or failing, passed to createNewSession.
 */
package ai.edward.assistant.utils.app

interface TTSListener {
    fun onTTSDone(message: TTSMessage)
    fun onTTSError(message: TTSMessage)
    fun onTTSStart(message: TTSMessage)
}
