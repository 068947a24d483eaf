package ai.edward.assistant.voicerecognition

import ai.edward.assistant.models.other.voicerecognition.MetadataIntent

/**
 * The intents detected in one voice note, each intent name and detected date once, in the order
 * they were first detected. Metadata arrives again with every recognition response, so an intent
 * that is already held is not added twice: only a new confidence is taken over, and reported as a
 * change.
 */
class MetadataSet {

    val list = ArrayList<MetadataIntent>()

    private var metadataMapListener: MetadataMapListener? = null

    fun setListener(metadataMapListener: MetadataMapListener?) {
        this.metadataMapListener = metadataMapListener
    }

    fun addIntent(metadataIntent: MetadataIntent) {
        var added = false
        var changed: MetadataIntent? = null
        synchronized(list) {
            val existing = list.firstOrNull {
                it.intentName == metadataIntent.intentName && it.detectedDate == metadataIntent.detectedDate
            }
            if (existing == null) {
                list.add(metadataIntent)
                added = true
            } else if (existing.confidence != metadataIntent.confidence) {
                existing.confidence = metadataIntent.confidence
                changed = existing
            }
        }
        if (added) {
            metadataMapListener?.onIntentAdded(metadataIntent)
        }
        changed?.let { metadataMapListener?.onIntentChanged(it) }
    }

    fun clear() {
        synchronized(list) {
            list.clear()
        }
        metadataMapListener?.onCleared()
    }
}
