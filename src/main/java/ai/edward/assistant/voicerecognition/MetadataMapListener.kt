package ai.edward.assistant.voicerecognition

import ai.edward.assistant.models.other.voicerecognition.MetadataIntent

/**
 * Told about changes of a [MetadataSet]. Calls come on the thread that changed the set, which is
 * not necessarily the main thread.
 */
interface MetadataMapListener {
    fun onIntentAdded(metadataIntent: MetadataIntent)

    fun onIntentChanged(metadataIntent: MetadataIntent)

    fun onCleared()
}
