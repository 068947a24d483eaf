/*
 * Fills in and creates timeline events for the conversation timeline. A CUI-backed event gets its
 * keywords, timing and reference contacts from its message and answer, and placeholder "dots"
 * events can be built. Phone, voice-note, calendar and flat-string lookups are handed to Utils and
 * CalendarUtils along with the application context. Phone numbers and emails found in text are
 * joined into "||"-separated reference strings by two helpers, which TimelineNoteCreator also
 * calls. updateTimelineEventByCuiAnswer changes the event it is given in place and returns
 * nothing.
 */
package ai.edward.assistant.timeline

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineEventParams
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.repositories.utils.CalendarUtils
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.usecase.TimelineEventsUtils
import ai.edward.assistant.utils.EmailsUtils
import ai.edward.assistant.utils.PhoneNumbersUtils
import ai.edward.assistant.utils.Utils
import java.util.UUID

internal object TimelineEventsUtilsImpl: TimelineEventsUtils {
    const val TAG = "TimelineEventsUtils"
    const val MIN_PHONE_NUMBER_LENGTH = 5

    /**
     * Method updates timeline event data using CUI interaction content.
     */
    override suspend fun updateTimelineEventByCuiAnswer(timelineEvent: TimelineEvent) {
        // Events with no CUI message are left unchanged.
        val cuiMessage = timelineEvent.cuiMessage ?: return
        val message = cuiMessage.message
        val cuiAnswer = cuiMessage.interaction.answerToString()
        val groupingKey = cuiMessage.options.groupingKey
        // Message, answer text and grouping key are joined with spaces so the phone and email
        // search covers all three. For example, message "Call Ann" and answer "555-1234" give
        // "Call Ann 555-1234 " followed by the key.
        val fullCuiAnswer = "$message $cuiAnswer $groupingKey"
        val phoneNumbers = PhoneNumbersUtils.findPhoneNumbersInText(fullCuiAnswer)
        val emails = EmailsUtils.findEmailsInText(fullCuiAnswer)
        val refPhoneNumbers = convertPhoneNumbersSetToReferenceString(phoneNumbers)
        val refEmails = convertEmailsSetToReferenceString(emails)
        // Keywords join message and answer with no separator and leave out the grouping key,
        // unlike the search text built above.
        timelineEvent.extractedKeywords = "$message$cuiAnswer"
        timelineEvent.endTime = cuiMessage.answerTime
        // Duration is the gap from display to answer, so displayTime 1000 and answerTime 4000 give
        // 3000.
        timelineEvent.duration = cuiMessage.answerTime - cuiMessage.displayTime
        timelineEvent.timelineUpdatedTimestamp = System.currentTimeMillis()
        timelineEvent.referencePhoneNumbers = refPhoneNumbers
        timelineEvent.referenceEmails = refEmails
    }

    /**
     * Converts unique phone numbers found in timeline event keywords to reference string using || as separator.
     *
     * @param phoneNumbers timeline event unique phone numbers
     * @return reference phone numbers string formatted with || as separator
     */
    fun convertPhoneNumbersSetToReferenceString(phoneNumbers: Set<String>?): String {
        return buildString {
            // A null set gives an empty string. The separator is added only when the builder
            // already holds text, so {"123", "456"} gives "123||456" in the set's iteration order.
            // An empty first entry adds nothing, so {"", "456"} gives "456".
            phoneNumbers?.filterNotNull().also { phoneNumbersList ->
                phoneNumbersList?.forEach { phoneNumber ->
                    if (isNotEmpty()) append("||")
                    append(phoneNumber)
                }
            }
        }
    }

    /**
     * Converts unique emails found in timeline event keywords to reference string using || as separator.
     *
     * @param emails timeline event unique emails
     * @return reference emails string formatted with || as separator
     */
    fun convertEmailsSetToReferenceString(emails: Set<String>?): String {
        return buildString {
            // Same joining rule as the phone helper: a null set gives "", and {"a@x", "b@y"} gives
            // "a@x||b@y".
            emails?.filterNotNull().also { emailsList ->
                emailsList?.forEach { email ->
                    if (isNotEmpty()) append("||")
                    append(email)
                }
            }
        }
    }

    /**
     * Method used to create simple dots with current timestamp and simple message to use in UI timeline as pending message
     */
    override fun createDotsItem(triggerId: String, message: String, clearBefore: Boolean): TimelineEvent {
        // One timestamp fills the answer, display, created and update times, so the item's answer
        // and display times are equal.
        val currentTimeMillis = System.currentTimeMillis()
        return TimelineEvent(TimelineEventParams(cuiMessage = ConversationItem(
            message = message,
            answerTime = currentTimeMillis, displayTime = currentTimeMillis,
            createdTime = currentTimeMillis
        ).apply {
            // The item is flagged to render dots and marked as a dots message. The caller's
            // clearBefore value is copied into the item's options.
            this.renderDots = true
            this.options.apply {
                this.clearBefore = clearBefore
                this.dotsMessage = true
            }
        }, source = ai.edward.assistant.api.TimelineEvent.SourceType.CLIENT,
            eventType = ai.edward.assistant.api.TimelineEvent.EventType.INTERACTION,
            extractedKeywords = message,
            createdTime = currentTimeMillis,
            timelineUpdatedTimestamp = currentTimeMillis,
            renderType = ai.edward.assistant.api.TimelineEvent.RenderType.SIMPLE_MESSAGE,
            triggerId = triggerId,
            eventDataCase = ai.edward.assistant.api.TimelineEvent.EventDataCase.CUI_MESSAGE,
            uuid = UUID.randomUUID().toString()
        ))
    }

    override suspend fun normalizePhoneNumber(phoneNumber: String): String {
        return Utils.normalizePhoneNumber(AssistantApplication.getAppContext(), phoneNumber)
    }

    override fun getVoiceNoteFilePath(filename: String): String {
        return Utils.getVoiceNotePathIfExistsInAnyStorage(AssistantApplication.getAppContext(), filename)
    }

    override fun getRefPhoneNumberFromEvent(title: String, description: String?, attendeeMap: String?): String {
        // A null description or attendee map is passed on as an empty string. Only the phone
        // lookup receives the application context.
        return CalendarUtils.getRefPhoneNumberFromEvent(AssistantApplication.getAppContext(), title, description ?: "", attendeeMap ?: "")
    }

    override fun getRefEmailFromEvent(title: String, description: String?, attendeeMap: String?): String {
        return CalendarUtils.getRefEmailFromEvent(title, description ?: "", attendeeMap ?: "")
    }

    override fun getHashMapFromFlatString(text: String): HashMap<String, String> {
        return Utils.getHashMapFromFlatString(text)
    }
}
