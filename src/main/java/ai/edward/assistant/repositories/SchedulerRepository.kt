/*
 * Wraps a SchedulerDao so that callers can read, insert, update and delete scheduler entries
 * without using the DAO directly. The two timestamp lookups block the calling thread through
 * runBlocking. Every other method is a suspend function and must run inside a coroutine. The
 * lookups by alarm request code return null for a null code before any DAO call is made.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.room.SchedulerEntry
import ai.edward.assistant.persistence.dao.SchedulerDao
import kotlinx.coroutines.runBlocking

class SchedulerRepository(private val schedulerDao: SchedulerDao) {
    companion object {
        const val TAG = "SchedulerRepository"
    }

    /**
     * runBlocking holds the calling thread until the DAO query finishes, so this can be called
     * from code that is not a coroutine, but the thread stalls for the length of the query.
     */
    fun getEntriesByTimestamp(timestamp: Long, limit: Int): List<SchedulerEntry> = runBlocking {
        return@runBlocking schedulerDao.getEntriesByTimestamp(timestamp, limit)
    }

    /**
     * Blocks in the same way as getEntriesByTimestamp and returns the DAO's Long count unchanged.
     */
    fun countEntriesByTimestamp(timestamp: Long): Long = runBlocking {
        return@runBlocking schedulerDao.countEntriesByTimestamp(timestamp)
    }

    suspend fun getNotFiredSchedulerEntries(): List<SchedulerEntry> {
        return schedulerDao.getNotFiredSchedulerEntries()
    }

    suspend fun getNotFiredCalendarSchedulerEntries(): List<SchedulerEntry> {
        return schedulerDao.getNotFiredCalendarSchedulerEntries()
    }

    suspend fun getSchedulerByUniqueParams(createdTime: Long, wakeUpTime: Long, scenarioName: String): SchedulerEntry? {
        return schedulerDao.getSchedulerByUniqueParams(createdTime, wakeUpTime, scenarioName)
    }

    suspend fun getNotFiredSchedulerByScenarioName(scenarioName: String): List<SchedulerEntry> {
        return schedulerDao.getNotFiredSchedulerByScenarioName(scenarioName)
    }

    suspend fun getSchedulerByUUID(uuid: String): SchedulerEntry? {
        return schedulerDao.getSchedulerByUUID(uuid)
    }

    suspend fun getSchedulerByCreatedTime(createdTime: Long): SchedulerEntry? {
        return schedulerDao.getSchedulerByCreatedTime(createdTime)
    }

    /**
     * A null code returns null without a query, so the caller sees the same result for a missing
     * code and for a code that matches no row.
     */
    suspend fun getSchedulerByAlarmRequestCode(alarmRequestCode: Int?): SchedulerEntry? {
        if (alarmRequestCode == null) return null

        return schedulerDao.getSchedulerByAlarmRequestCode(alarmRequestCode)
    }

    /**
     * Uses the same null guard, so uuid only reaches the DAO when a code is present.
     */
    suspend fun getSchedulerByAlarmRequestCodeAndUUID(alarmRequestCode: Int?, uuid: String): SchedulerEntry? {
        if (alarmRequestCode == null) return null

        return schedulerDao.getSchedulerByAlarmRequestCodeAndUUID(alarmRequestCode, uuid)
    }

    /**
     * The spread operator forwards every entry in one DAO call; with no arguments an empty array
     * is passed.
     */
    suspend fun insert(vararg schedulerEntry: SchedulerEntry) {
        schedulerDao.insertSchedulerEntries(*schedulerEntry)
    }

    suspend fun deleteFiredOlderThan(maxTimestamp: Long): Int {
        return schedulerDao.deleteFiredOlderThan(maxTimestamp)
    }

    suspend fun deleteCanceledOlderThan(maxTimestamp: Long): Int {
        return schedulerDao.deleteCanceledOlderThan(maxTimestamp)
    }

    suspend fun update(vararg schedulerEntry: SchedulerEntry): Int {
        return schedulerDao.updateSchedulerEntries(*schedulerEntry)
    }

    /**
     * The entry's fields are passed one by one, and uuid goes as a separate final argument.
     */
    suspend fun update(schedulerEntry: SchedulerEntry, uuid: String): Int {
        return schedulerDao.update(
            schedulerEntry.alarmCreatedTime,
            schedulerEntry.scenarioName,
            schedulerEntry.alarmWakeUpTime,
            schedulerEntry.scenarioParameters,
            schedulerEntry.alreadyFired,
            schedulerEntry.scenarioStartKey,
            schedulerEntry.alarmRequestCode,
            schedulerEntry.canceled,
            schedulerEntry.source,
            schedulerEntry.timestamp,
            schedulerEntry.triggerId,
            schedulerEntry.runMode,
            schedulerEntry.rescheduledCount,
            schedulerEntry.originalCreatedTime,
            schedulerEntry.originalRequestCode,
            schedulerEntry.priority,
            schedulerEntry.categories,
            uuid
        )
    }
}
