/*
 * Writes voice notes into the timeline database in the background. One function builds a new note
 * event and inserts it. The other loads an existing note by uuid, overlays the non-null details,
 * contact and reference values, and writes it back. Both launch on one shared IO scope and return
 * the Job, so callers can wait for it or cancel it. An update launched before its insert has
 * finished may find no note.
 */
package ai.edward.assistant.timeline

import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.TimelineRepository
import ai.edward.assistant.repositories.utils.TimelineRepoUtils
import ai.edward.assistant.ui.voicerecognition.VoiceNoteContact
import ai.edward.assistant.ui.voicerecognition.VoiceNoteDetails
import ai.edward.assistant.ui.voicerecognition.VoiceNoteReference
import ai.edward.assistant.utils.safeParseLong

import android.content.Context

import com.elvishew.xlog.XLog.Log

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object VoiceNoteUtils : CoroutineScope {

	const val TAG = "VoiceNoteUtils"

	/**
	 * Parent of every launched write, so cancelling it stops all pending inserts and updates.
	 */
	private val job: CompletableJob = Job()
	override val coroutineContext: CoroutineContext = job + Dispatchers.IO

	fun insertNoteToTimelineAsync(appContext: Context,
								  voiceNoteDetails: VoiceNoteDetails,
								  voiceNoteContact: VoiceNoteContact? = null,
								  voiceNoteReference: VoiceNoteReference? = null,
								  delayTime: Long? = null
	): Job {
		return launch {
			Log.d(TAG, "insertNoteToTimeline")
			val timelineEvent = TimelineNoteCreator.createTimelineNoteEvent(voiceNoteDetails, voiceNoteContact, voiceNoteReference).toDbModel()
			val appDatabase = AssistantDatabase.getDatabase(appContext)
			val repository = TimelineRepository(appDatabase.timelineDao)
			// The event is built before the wait, so its content is fixed when the call is made
			// and only the write is postponed; a null delay writes at once.
			delayTime?.also {
				delay(it)
			}
			val result = repository.insert(timelineEvent)
			Log.d(TAG, "Added note to timeline, id: ${result.contentToString()}")
		}
	}

	fun updateNoteInTimelineAsync(appContext: Context,
								  voiceNoteDetails: VoiceNoteDetails,
								  voiceNoteContact: VoiceNoteContact? = null,
								  voiceNoteReference: VoiceNoteReference? = null
	): Job {
		return launch {
			Log.d(TAG, "updateNoteInTimeline")
			val appDatabase = AssistantDatabase.getDatabase(appContext)
			val repository = TimelineRepository(appDatabase.timelineDao)
			val result = repository.getMinimalEventsByUUID(voiceNoteDetails.uuid)
			val timelineEvent = TimelineRepoUtils.convertTimelineEventsMinimalToRenderEvents(result).firstOrNull()
			val timelineNote = timelineEvent?.note
			// Only the first render event for the uuid is used; if it is missing or has no note,
			// nothing is written.
			if (timelineEvent == null || timelineNote == null) {
				Log.e(TAG, "Can't find note with uuid: ${voiceNoteDetails.uuid}")
				return@launch
			}
			// Null fields keep their stored values, so callers pass only what changed.
			voiceNoteDetails.noteText?.also { timelineNote.text = it }
			voiceNoteDetails.audioFilePath?.also { timelineNote.audioPath = it }
			voiceNoteContact?.also {
				it.name?.also { name -> timelineNote.refContactName = name }
				it.normalizedNumber?.also { phone -> timelineNote.refNumber = phone }
				// Keywords and reference phones are rebuilt from the merged note, so a contact
				// with only a name still keeps the stored number.
				val keywords = "${timelineNote.refContactName} ${timelineNote.refNumber} ${timelineNote.text}"
				val phoneNumbers = setOf(timelineNote.refNumber)
				val referencePhones = TimelineEventsUtilsImpl.convertPhoneNumbersSetToReferenceString(phoneNumbers)
				timelineEvent.extractedKeywords = keywords
				timelineEvent.referencePhoneNumbers = referencePhones
			}
			// Absent ids count as 0 and the call id wins, e.g. callId "12" with calendarEventId
			// "40" gives refId 12; both 0 leave refId as it was.
			voiceNoteReference?.also { reference ->
				val callId = reference.callId?.let { it.safeParseLong() } ?: 0L
				val calendarEventId = reference.calendarEventId?.let { it.safeParseLong() } ?: 0L
				if (callId > 0) {
					timelineNote.refId = callId
				} else if (calendarEventId > 0) {
					timelineNote.refId = calendarEventId
				}
			}
			// Every successful update stamps the current time before writing.
			timelineEvent.timelineUpdatedTimestamp = System.currentTimeMillis()
			val updatedRows = repository.update(timelineEvent.toDbModel())
			Log.d(TAG, "Updated note in timeline! Updated rows: $updatedRows")
		}
	}

}
