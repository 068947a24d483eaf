package ai.edward.assistant.usecase

import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import java.util.HashMap

/**
 * Provides all timeline event related utils methods
 */
interface TimelineEventsUtils {

    /**
     * Create a dots timeline item
     */
    fun createDotsItem(triggerId: String, message: String = "", clearBefore: Boolean = false): TimelineEvent

    /**
     * Parses a string into a hashmap
     */
    fun getHashMapFromFlatString(text: String): HashMap<String, String>

    /**
     * Gets a phone number string from a timeline [title], [description] or json [attendeeMap]
     */
    fun getRefPhoneNumberFromEvent(title: String, description: String?, attendeeMap: String?): String

    /**
     * Gets a email string from a timeline [title], [description] or json [attendeeMap]
     */
    fun getRefEmailFromEvent(title: String, description: String?, attendeeMap: String?): String

    /**
     * Normalizes a phone number
     * Inserts the country code when needed and removes additional characters, except the leading +
     */
    suspend fun normalizePhoneNumber(phoneNumber: String): String

    /**
     * Gets the voice note file path of an [filename] from the according device id
     */
    fun getVoiceNoteFilePath(filename: String): String

    /**
     * Update the CUI answer to the TimeLineItem object
     */
    suspend fun updateTimelineEventByCuiAnswer(timelineEvent: TimelineEvent)
}
