/*
 * Room DAO for schedulerentry rows that describe alarms and the scenarios they start. Rows are
 * found by request code, uuid, created time or scenario name. They are patched field by field
 * through update, and pruned once fired or canceled. alarmCreatedTime serves as the row key for
 * update and as the age for both deletes.
 */
package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.SchedulerEntry
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface SchedulerDao {

	@Insert
	suspend fun insertSchedulerEntries(vararg schedulerEntries: SchedulerEntry): LongArray

	@Update
	suspend fun updateSchedulerEntries(vararg schedulerEntries: SchedulerEntry): Int

	// Null arguments keep the stored column value
	@Query(
		"UPDATE schedulerentry SET " +
		"alarmCreatedTime=COALESCE(:alarmCreatedTime, alarmCreatedTime), scenarioName=COALESCE(:scenarioName, scenarioName), " +
		"alarmWakeUpTime=COALESCE(:alarmWakeUpTime, alarmWakeUpTime), scenarioParameters=COALESCE(:scenarioParameters, scenarioParameters), " +
		"alreadyFired=COALESCE(:alreadyFired, alreadyFired), scenarioStartKey=COALESCE(:scenarioStartKey, scenarioStartKey), " +
		"alarmRequestCode=COALESCE(:alarmRequestCode, alarmRequestCode),canceled=COALESCE(:canceled, canceled), " +
		"source=COALESCE(:source, source), timestamp=COALESCE(:timestamp, timestamp), triggerId=COALESCE(:triggerId, triggerId), " +
		"runMode=COALESCE(:runMode, runMode), rescheduledCount=COALESCE(:rescheduledCount, rescheduledCount), " +
		"originalCreatedTime=COALESCE(:originalCreatedTime, originalCreatedTime), originalRequestCode=COALESCE(:originalRequestCode, originalRequestCode), " +
		"priority=COALESCE(:priority, priority), categories=COALESCE(:categories, categories), uuid=COALESCE(:uuid, uuid) " +
		"WHERE alarmCreatedTime=:alarmCreatedTime"
	)
	/**
	 * alarmCreatedTime is both the WHERE key and a SET column. A null value matches no row, since
	 * NULL = x is never true, so nothing changes. A value given leaves that column as it was.
	 * Returns the count of rows changed. The HashMap argument needs a Room type converter to bind.
	 */
	suspend fun update(
		alarmCreatedTime: Long?,
		scenarioName: String?,
		alarmWakeUpTime: Long?,
		scenarioParameters: HashMap<String, String>?,
		alreadyFired: Boolean?,
		scenarioStartKey: Int?,
		alarmRequestCode: Int?,
		canceled: Boolean?,
		source: String?,
		timestamp: Long?,
		triggerId: String?,
		runMode: String?,
		rescheduledCount: Int?,
		originalCreatedTime: Long?,
		originalRequestCode: Int?,
		priority: String?,
		categories: String?,
		uuid: String?
	): Int

	/**
	 * With no ORDER BY, the query does not fix which row comes back when several share the code.
	 */
	@Query("SELECT * FROM schedulerentry WHERE alarmRequestCode=:alarmRequestCode LIMIT 1")
	suspend fun getSchedulerByAlarmRequestCode(alarmRequestCode: Int): SchedulerEntry?

	@Query("SELECT * FROM schedulerentry WHERE alarmRequestCode=:alarmRequestCode AND uuid=:uuid LIMIT 1")
	suspend fun getSchedulerByAlarmRequestCodeAndUUID(alarmRequestCode: Int, uuid: String): SchedulerEntry?

	@Query("SELECT * FROM schedulerentry WHERE alarmCreatedTime=:createdTime LIMIT 1")
	suspend fun getSchedulerByCreatedTime(createdTime: Long): SchedulerEntry?

	@Query("SELECT * FROM schedulerentry WHERE uuid=:uuid LIMIT 1")
	suspend fun getSchedulerByUUID(uuid: String): SchedulerEntry?

	@Query("SELECT * FROM schedulerentry WHERE scenarioName=:scenarioName AND alarmWakeUpTime=:wakeUpTime AND alarmCreatedTime=:createdTime LIMIT 1")
	suspend fun getSchedulerByUniqueParams(createdTime: Long, wakeUpTime: Long, scenarioName: String): SchedulerEntry?

	@Query("SELECT * FROM schedulerentry WHERE alreadyFired=0")
	suspend fun getNotFiredSchedulerEntries(): List<SchedulerEntry>

	/**
	 * Matches createdevents anywhere in the stored parameter text, ASCII case-insensitively.
	 */
	@Query("SELECT * FROM schedulerentry WHERE alreadyFired=0 AND scenarioParameters LIKE '%createdevents%'")
	suspend fun getNotFiredCalendarSchedulerEntries(): List<SchedulerEntry>

	@Query("SELECT * FROM schedulerentry WHERE scenarioName=:scenarioName AND alreadyFired=0")
	suspend fun getNotFiredSchedulerByScenarioName(scenarioName: String): List<SchedulerEntry>

	/**
	 * Age is judged by alarmCreatedTime, not wake-up time. Returns the number of rows removed.
	 */
	@Query("DELETE FROM schedulerentry WHERE alreadyFired=1 AND alarmCreatedTime < :maxTimestamp")
	suspend fun deleteFiredOlderThan(maxTimestamp: Long): Int
	
	/**
	 * Same age rule as deleteFiredOlderThan, applied to canceled rows whether fired or not.
	 */
	@Query("DELETE FROM schedulerentry WHERE canceled=1 AND alarmCreatedTime < :maxTimestamp")
	suspend fun deleteCanceledOlderThan(maxTimestamp: Long): Int

	@Query("SELECT COUNT (*) FROM schedulerentry WHERE alarmWakeUpTime > :timestamp")
	suspend fun countEntriesByTimestamp(timestamp: Long): Long

	/**
	 * Strict bound in ascending wake-up order. A row whose wake-up time equals timestamp is left
	 * out, so passing the last row's value continues after it.
	 */
	@Query("SELECT * FROM schedulerentry WHERE alarmWakeUpTime > :timestamp ORDER BY alarmWakeUpTime LIMIT :limit")
	suspend fun getEntriesByTimestamp(timestamp: Long, limit: Int): List<SchedulerEntry>
	
}
