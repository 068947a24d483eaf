/*
 * Shared helpers for long-click use cases on conversation bubbles that map a timeline event to the
 * scenario to run and to the string parameters sent with it. The scenario name comes from the
 * event type and, for reminders, from the prefix of the reminder's own scenario name. The
 * parameter map is built from the meeting or reminder payload. Both helpers give an empty result
 * for any event type other than MEETING or REMINDER, and when the matching payload is null, so
 * callers should read an empty string or map as nothing to run.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.api.TimelineEvent.EventType
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent
import ai.edward.assistant.usecase.BaseAsyncUseCase
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.usecase.TimelineEventsUtils

import com.elvishew.xlog.XLog

import java.io.UnsupportedEncodingException
import java.util.HashMap

abstract class BaseBubbleLongClickUseCase<in Params, out Output>(
    private val timelineEventsUtils: TimelineEventsUtils,
    val scenarioUtils: ScenarioUtils
) : BaseAsyncUseCase<Params, Output>() {

    companion object {
        private const val TAG = "BaseBubbleLongClickUseCase"
    }

    /**
     * A meeting maps to one fixed scenario, while a reminder maps by prefix. For example, a
     * reminder scenario named m-callreminder-x yields m-timelinecall. An unknown prefix, an empty
     * name or a missing reminder yields an empty string.
     */
    fun getScenarioNameToRun(timelineEvent: TimelineEvent) : String {
        return when {
            timelineEvent.eventType == EventType.MEETING -> {
                "m-timelinemeeting"
            }
            timelineEvent.eventType == EventType.REMINDER -> {
                val reminder = timelineEvent.reminder ?: return ""
                if (reminder.scenarioName.isNotEmpty()) {
                    when {
                        reminder.scenarioName.startsWith("m-callreminder") -> "m-timelinecall"
                        reminder.scenarioName.startsWith("m-mailreminder") -> "m-timelinemail"
                        reminder.scenarioName.startsWith("m-taskreminder") -> "m-timelinetask"
                        else -> ""
                    }
                } else {
                    // An empty reminder scenario name is logged with the reminder id before
                    // falling back to an empty string.
                    XLog.Log.e(TAG, "Reminder scenario name is empty, id" + reminder.id)
                    ""
                }
            }
            else -> {
                ""
            }
        }
    }

    /**
     * The type-specific map is copied into a fresh HashMap, and event types without parameters
     * leave it empty.
     */
    fun getParametersForOpenNotificationWindow(timelineEvent: TimelineEvent) : HashMap<String, String> {
        val result = HashMap<String, String>()
        when {
            timelineEvent.eventType == EventType.MEETING -> {
                result.putAll(getParametersForMeetingEvent(timelineEvent))
            }
            timelineEvent.eventType == EventType.REMINDER -> {
                result.putAll(getParametersForReminderEvent(timelineEvent))
            }
            else -> {
            }
        }

        return result
    }

    /**
     * Starts from the reminder's flattened scenarioParameters and adds its id, wake-up time,
     * request code and uuid under params keys. If parsing gives null or an empty map, nothing is
     * added and an empty map is returned, so a reminder without stored parameters yields no
     * parameters at all.
     */
    private fun getParametersForReminderEvent(timelineEvent: TimelineEvent) : HashMap<String, String> {
        val reminder = timelineEvent.reminder ?: return HashMap()

        val scenarioParametersMap = timelineEventsUtils.getHashMapFromFlatString(reminder.scenarioParameters)
        return if (scenarioParametersMap != null && scenarioParametersMap.isNotEmpty()) {
            // These assignments overwrite any keys of the same name that came from the parsed
            // string.
            scenarioParametersMap["params.reminderScenarioName"] = reminder.scenarioName
            scenarioParametersMap["params.timelineEventId"] = timelineEvent.indexId.toString()
            scenarioParametersMap["params.reminderWakeUpTime"] = reminder.alarmWakeUpTime.toString()
            scenarioParametersMap["params.timelineEventType"] = EventType.REMINDER.name
            scenarioParametersMap["params.reminderRequestCode"] = reminder.alarmRequestCode.toString()
            scenarioParametersMap["params.reminderUuid"] = reminder.uuid
            scenarioParametersMap
        } else {
            HashMap()
        }
    }

    /**
     * Every value is stored as a string: flags become Yes or No, except hasAttendee, which becomes
     * 1 or 0, and numbers and times use toString.
     */
    private fun getParametersForMeetingEvent(timelineEvent: TimelineEvent) : HashMap<String, String> {
        val result = HashMap<String, String>()

        val meeting = timelineEvent.meeting ?: return result

        return try {
            // This is Yes only when the meeting's custom app package equals this exact package
            // string.
            val isCreatedByAssistant = if (meeting.customAppPackage == "ai.edward.assistant.app") "Yes" else "No"
            // The meeting counts as recurring if it has a non-empty rrule or its recurring flag is
            // set, and it is No only when both are absent.
            val isRecurring = if (meeting.rrule.isEmpty() && !meeting.eventIsRecurring) {
                "No"
            } else {
                "Yes"
            }

            // The user is taken as organizer only when the owner account and the organizer strings
            // are equal.
            val isOrganizer = if (meeting.ownerAccount != meeting.organizer) {
                "No"
            } else {
                "Yes"
            }

            // The reference phone number and email are extracted by TimelineEventsUtils from the
            // title, description and attendee list.
            val phoneComparisonResult = timelineEventsUtils.getRefPhoneNumberFromEvent(meeting.title, meeting.description, meeting.attendeesList)

            val emailComparisonResult = timelineEventsUtils.getRefEmailFromEvent(meeting.title, meeting.description, meeting.attendeesList)

            result["params.eventTitle"] = meeting.title
            result["params.startDate"] = meeting.dtStart.toString()
            result["params.endDate"] = meeting.dtEnd.toString()
            result["params.duration"] = meeting.duration.toString()
            result["params.location"] = meeting.eventLocation
            result["params.ownerAccount"] = meeting.ownerAccount
            result["params.hasAttendee"] = if (meeting.hasAttendeeData) "1" else "0"
            result["params.isCreatedByAssistant"] = isCreatedByAssistant
            result["params.eventId"] = meeting.calendarEntryId.toString()
            result["params.instanceEventId"] = meeting.instanceEventId
            result["params.desc"] = meeting.description
            result["params.refPhoneNumber"] = phoneComparisonResult
            result["params.refEmail"] = emailComparisonResult
            result["params.customAppUri"] = meeting.customAppUri
            result["params.isRecurring"] = isRecurring
            result["params.isOrganizer"] = isOrganizer
            result["params.eventOrganizer"] = meeting.organizer
            result["params.timelineEventId"] = timelineEvent.indexId.toString()
            result["params.timelineEventType"] = EventType.MEETING.name
            result
        } catch (e: UnsupportedEncodingException) {
            XLog.Log.e(TAG, "Encoding error during getting data from meeting: " + XLog.Log.getStackTraceString(e))
            HashMap()
        }
    }

}
