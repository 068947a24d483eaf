/*
 * Room DAO for usercontextentry rows. Callers page them by ascending userContextId with a strict
 * minId cursor, paired with a count of the remaining rows, and prune by creation time.
 */
package ai.edward.assistant.persistence.dao

import ai.edward.assistant.models.room.UserContextEntry
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserContextDao {

	@Insert
	suspend fun insertUserContextEntries(vararg userContextEntries: UserContextEntry): LongArray

	@Update
	suspend fun updateUserContextEntries(vararg userContextEntries: UserContextEntry): Int

	@Delete
	suspend fun deleteUserContextEntries(vararg userContextEntries: UserContextEntry): Int

	@Query("SELECT * FROM usercontextentry WHERE userContextId > :minId ORDER BY userContextId LIMIT :limit")
	suspend fun getEntriesByMinId(minId: Long, limit: Int): List<UserContextEntry>

	@Query("SELECT COUNT(*) FROM usercontextentry WHERE userContextId > :minId")
	suspend fun countEntriesById(minId: Long): Long

	/**
	 * Strict bound on userContextCreatedTime: a row created exactly at the timestamp is kept.
	 * Returns the number deleted.
	 */
	@Query("DELETE FROM usercontextentry WHERE userContextCreatedTime < :olderThanTimestamp")
	suspend fun deleteOlderThan(olderThanTimestamp: Long): Int

}
