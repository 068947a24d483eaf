/*
 * Wraps repository insert and update calls in runBlocking so that code outside coroutines can call
 * them and get their results directly. Each helper spreads its vararg into the repository call and
 * blocks the calling thread until that call finishes, so none of them should run on a thread that
 * must stay responsive.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.room.CalendarEvent
import ai.edward.assistant.models.room.CallLog
import ai.edward.assistant.models.room.TimelineEvent
import ai.edward.assistant.models.room.UserContextEntry

import kotlinx.coroutines.runBlocking

/**
 * runBlocking throws InterruptedException if the blocked thread is interrupted, and this
 * annotation makes that visible to Java callers.
 */
@Throws(InterruptedException::class)
fun insertToTimeline(repo: TimelineRepository, vararg timelineEvent: TimelineEvent): LongArray {
    return runBlocking {
        return@runBlocking repo.insert(*timelineEvent)
    }
}

fun updateInTimeline(repo: TimelineRepository, vararg timelineEvent: TimelineEvent): Int {
    return runBlocking {
        return@runBlocking repo.update(*timelineEvent)
    }
}

fun insertToCallLog(repo: CallLogRepository, vararg callLog: CallLog) : LongArray {
    return runBlocking {
        return@runBlocking repo.insert(*callLog)
    }
}

fun insertToCalendar(repo: CalendarRepository, vararg calendarEvent: CalendarEvent) : LongArray {
    return runBlocking {
        return@runBlocking repo.insert(*calendarEvent)
    }
}

fun updateInCalendar(repo: CalendarRepository, vararg calendarEvent: CalendarEvent) : Int {
    return runBlocking {
        return@runBlocking repo.update(*calendarEvent)
    }
}

fun insertToUserContext(repo: UserContextRepository, vararg userContextEntry: UserContextEntry) : LongArray {
    return runBlocking {
        return@runBlocking repo.insert(userContextEntry)
    }
}
