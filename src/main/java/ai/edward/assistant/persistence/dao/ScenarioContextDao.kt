/*
 * Room DAO for key/value scenario context rows, each carrying a source and a lastUpdated time.
 * Rows are written here, aged out by time or key prefix, and read by key, by prefix and by time.
 */
package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.ScenarioContextEntry
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import io.reactivex.Flowable

@Dao
interface ScenarioContextDao {

	@Insert
	suspend fun insertScenarioContextEntries(vararg scenarioContextEntries: ScenarioContextEntry): LongArray

	/**
	 * SQLite LIKE is ASCII case-insensitive, so this drops every key starting with instanceParam
	 * in any case, if older than maxTimestamp.
	 */
	@Query("DELETE FROM scenariocontextentry WHERE lastUpdated < :maxTimestamp AND paramKey LIKE 'instanceParam%'")
	suspend fun deleteOldInstanceParams(maxTimestamp: Long): Int

	/**
	 * The key is joined with '%', so any % or _ inside key also acts as a wildcard.
	 */
	@Query("DELETE FROM scenariocontextentry WHERE paramKey LIKE :key || '%' COLLATE NOCASE")
	suspend fun deleteAllStartingWithKey(key: String): Int

	/**
	 * Touches only rows with alarmRequestCode above -1; a 0 result means no such row existed for
	 * the key.
	 */
	@Query("UPDATE scenariocontextentry SET paramValue=:value, source=:source, lastUpdated=:timestamp WHERE alarmRequestCode > -1 AND paramKey=:key")
	suspend fun updateByKey(key: String, value: String, source: String, timestamp: Long): Int

	/**
	 * Not suspend, so the caller picks the thread; Room rejects main-thread queries unless
	 * allowed.
	 */
	@Query("SELECT * FROM scenariocontextentry WHERE alarmRequestCode > -1 AND paramKey=:key ORDER BY lastUpdated DESC LIMIT 1")
	fun getEntryForKey(key: String): ScenarioContextEntry?

	@Query("SELECT * FROM scenariocontextentry WHERE alarmRequestCode > -1 AND paramKey IN (:filterKeys) ORDER BY paramKey")
	fun getEntriesForKeys(filterKeys: List<String>): Flowable<List<ScenarioContextEntry>>

	@Query("SELECT * FROM scenariocontextentry ORDER BY paramKey")
	fun getAllEntries(): List<ScenarioContextEntry>

	/**
	 * Groups by key, then keeps keys matching the prefix whose newest lastUpdated is at least
	 * maxTimestamp. Rows at 100 and 300 with maxTimestamp 200 keep that key.
	 */
	@Query("SELECT paramKey FROM scenariocontextentry GROUP BY paramKey HAVING paramKey LIKE :prefix || '%' COLLATE NOCASE AND MAX(lastUpdated) >= :maxTimestamp")
	fun getEntriesWithKeyPrefix(prefix: String, maxTimestamp: Long): List<String>

	@Query("SELECT COUNT (*) FROM scenariocontextentry WHERE lastUpdated > :timestamp")
	fun countEntriesByTimestamp(timestamp: Long): Long

	@Query("SELECT * FROM scenariocontextentry WHERE lastUpdated > :timestamp ORDER BY lastUpdated LIMIT :limit")
	fun getEntriesByTimestamp(timestamp: Long, limit: Int): List<ScenarioContextEntry>

}
