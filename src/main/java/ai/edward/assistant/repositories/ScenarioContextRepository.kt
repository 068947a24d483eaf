/*
 * Passes scenario context reads, writes and deletes straight through to ScenarioContextDao, adding
 * only a trailing wildcard to prefixes and defaults for null fields. Plain reads return their
 * results at once, getEntriesForKeys returns a Flowable stream, and the writes are suspend
 * functions that callers must run in a coroutine.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.room.ScenarioContextEntry
import ai.edward.assistant.persistence.dao.ScenarioContextDao

import io.reactivex.Flowable

class ScenarioContextRepository(private val scenarioContextDao: ScenarioContextDao) {

    fun getAllEntries(): List<ScenarioContextEntry> {
        return scenarioContextDao.getAllEntries()
    }

    fun getEntriesByTimestamp(timestamp: Long, limit: Int): List<ScenarioContextEntry> {
        return scenarioContextDao.getEntriesByTimestamp(timestamp, limit)
    }

    fun countEntriesByTimestamp(timestamp: Long): Long {
        return scenarioContextDao.countEntriesByTimestamp(timestamp)
    }

    fun getEntriesWithKeyPrefix(prefix: String, maxTimestamp: Long): List<String> {
        // The appended % acts as a trailing wildcard, so the prefix "trip." reaches the DAO as
        // "trip.%".
        return scenarioContextDao.getEntriesWithKeyPrefix("$prefix%", maxTimestamp)
    }

    fun getEntryForKey(key: String): ScenarioContextEntry? {
        return scenarioContextDao.getEntryForKey(key)
    }

    fun getEntriesForKeys(filterKeys: List<String>): Flowable<List<ScenarioContextEntry>> {
        return scenarioContextDao.getEntriesForKeys(filterKeys)
    }

    suspend fun insert(vararg scenarioContext: ScenarioContextEntry): LongArray {
        return scenarioContextDao.insertScenarioContextEntries(*scenarioContext)
    }

    suspend fun deleteAllStartingWithKey(key: String): Int {
        // The key gets the same trailing %, so the delete covers every key that begins with it.
        return scenarioContextDao.deleteAllStartingWithKey("$key%")
    }

    suspend fun deleteOldInstanceParams(maxTimestamp: Long): Int {
        return scenarioContextDao.deleteOldInstanceParams(maxTimestamp)
    }

    suspend fun updateByKey(scenarioContext: ScenarioContextEntry): Int {
        // Null fields are replaced by empty strings and a zero timestamp before the call, so the
        // DAO always receives non-null arguments.
        return scenarioContextDao.updateByKey(
            scenarioContext.key ?: "",
            scenarioContext.value ?: "",
            scenarioContext.source ?: "",
            scenarioContext.timestamp ?: 0
        )
    }

    companion object {
        const val TAG = "ScenarioContextRepository"
    }

}
