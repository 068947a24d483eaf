/*
 * Room DAO for the calllog table. It covers row writes, a lookup of the latest call for a
 * normalized number, and id-based paging. A sync loop can count rows past an id with
 * countEntriesById, read them in ascending callLogId with getEntriesByMinId, and pass the last
 * returned callLogId as the next minId.
 */
package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.CallLog
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface CallLogDao {

	@Insert
	suspend fun insertCallLogs(vararg callLogs: CallLog): LongArray

	@Update
	suspend fun updateCallLogs(vararg  callLogs: CallLog): Int

	@Delete
	suspend fun deleteCallLogs(vararg callLogs: CallLog): Int

	/**
	 * Among rows with the number, takes the largest callLogId; null when none match.
	 */
	@Query("SELECT * FROM calllog WHERE normalizednumber=:normalizedNumber ORDER BY callLogId DESC LIMIT 1")
	suspend fun getLastCallWithNumber(normalizedNumber: String): CallLog?

	@Query("SELECT COUNT (*) FROM calllog WHERE callLogId > :minId")
	suspend fun countEntriesById(minId:Long): Long

	@Query("SELECT * FROM calllog WHERE callLogId > :minId ORDER BY callLogId LIMIT :limit")
	suspend fun getEntriesByMinId(minId:Long, limit:Int): List<CallLog>

	/**
	 * COALESCE turns the NULL max of an empty table into 0, a usable starting minId.
	 */
	@Query("SELECT COALESCE(max(calllog.callLogId), 0) FROM calllog")
	suspend fun getMaxCallLogEntryId(): Long

}
