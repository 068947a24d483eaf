package ai.edward.assistant.models.other.voicerecognition

import com.google.gson.Gson

/**
 * MetadataIntent: Holds metadata for an [Intent].
 *
 * @param intentName
 * @param confidence
 * @param detectedDate When the [Intent] was detected in milliseconds
 * @param detectedDuration Optional param: How long did the user use the app in milliseconds
 * @param contactNumber Optional: phone number to call/message
 * @param contactId Optional: contact id to call/message
 * @param contactName Optional: contact name to call/message
 */
data class MetadataIntent(
    var intentName: String,
    var confidence: Float,
    var detectedDate: Long
) {

    constructor(
        intentName: String,
        confidence: Float,
        detectedDate: Long,
        detectedDuration: Long,
        contactNumber: String,
        contactId: String,
        contactName: String
    ) : this(intentName, confidence, detectedDate) {
        // Property initializers have already run here, so these are the first assignments through
        // the setters, and each one also records the initial value.
        this.detectedDuration = detectedDuration
        this.contactNumber = contactNumber
        this.contactId = contactId
        this.contactName = contactName
    }

    // Changed by user?
    var changedByUser = false

    // Deleted by user?
    var deletedByUser = false

    // Initial values, kept even if the current ones are changed later
    private val initialIntentName = intentName
    private val initialConfidence = confidence
    private val initialDetectedDate = detectedDate

    private var initialDetectedDurationSet = false
    private var initialDetectedDuration = EMPTY_DURATION
    var detectedDuration = EMPTY_DURATION
        set(value) {
            field = value
            // Only the first explicit assignment becomes the initial value. The initializer's
            // default skips the setter and is not recorded. For example, setting 5000 and then
            // 8000 leaves the initial value at 5000.
            if (!initialDetectedDurationSet) {
                initialDetectedDuration = value
                initialDetectedDurationSet = true
            }
        }

    var reminderTime = EMPTY_REMINDER

    private var initialContactNumberSet = false
    private var initialContactNumber = ""
    var contactNumber = ""
        set(value) {
            field = value
            // Same first-assignment rule as detectedDuration.
            if (!initialContactNumberSet) {
                initialContactNumber = value
                initialContactNumberSet = true
            }
        }

    private var initialContactIdSet = false
    private var initialContactId = ""
    var contactId = ""
        set(value) {
            field = value
            if (!initialContactIdSet) {
                initialContactId = value
                initialContactIdSet = true
            }
        }

    private var initialContactNameSet = false
    private var initialContactName = ""
    var contactName = ""
        set(value) {
            field = value
            if (!initialContactNameSet) {
                initialContactName = value
                initialContactNameSet = true
            }
        }

    /**
     * Gson writes every non-transient field, private ones included, so the JSON also holds the
     * initial values and their set flags.
     */
    fun toJson(): String = Gson().toJson(this)

    companion object {
        const val EMPTY_DATE = -1L
        const val EMPTY_DURATION = 0L
        const val EMPTY_REMINDER = 0L
    }
}
