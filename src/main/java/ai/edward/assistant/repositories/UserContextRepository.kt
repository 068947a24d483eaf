/*
 * Gives callers access to user context entries through a UserContextDao, either as blocking calls
 * or as suspend calls. The query, count and age-based delete run the DAO call inside runBlocking,
 * so they hold the calling thread until the DAO returns. Insert, update and delete stay suspend
 * and spread the given array into the DAO's vararg parameter.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.room.UserContextEntry
import ai.edward.assistant.persistence.dao.UserContextDao

import kotlinx.coroutines.runBlocking

class UserContextRepository(private val userContextDao: UserContextDao) {

    /**
     * Returns what the DAO gives for minId and limit, so an empty result comes back as an empty
     * list.
     */
    fun getEntriesByMinId(minId: Long, limit: Int): List<UserContextEntry> = runBlocking {
        userContextDao.getEntriesByMinId(minId, limit)
    }

    fun countEntriesById(minId: Long): Long = runBlocking {
        userContextDao.countEntriesById(minId)
    }

    fun deleteOlderThan(olderThanTimestamp: Long): Int = runBlocking {
        userContextDao.deleteOlderThan(olderThanTimestamp)
    }

    suspend fun insert(userContextEntry: Array<out UserContextEntry>): LongArray = userContextDao.insertUserContextEntries(
        userContextEntries = *userContextEntry
    )

    suspend fun update(userContextEntry: Array<out UserContextEntry>): Int = userContextDao.updateUserContextEntries(
        userContextEntries = *userContextEntry
    )

    suspend fun delete(userContextEntry: Array<out UserContextEntry>): Int = userContextDao.deleteUserContextEntries(
        userContextEntries = *userContextEntry
    )

    companion object {
        const val TAG = "UserContextRepository"
    }
}
