/*
 * Wraps CallLogDao for call-log rows. The id-based paging and count reads block the calling thread
 * with runBlocking, so callers outside coroutines can use them. The lookup by normalized number,
 * the max-id query and the insert, delete and update calls are suspend functions passed straight
 * to the DAO.
 */
package ai.edward.assistant.repositories

import ai.edward.assistant.models.room.CallLog
import ai.edward.assistant.persistence.dao.CallLogDao
import kotlinx.coroutines.runBlocking

class CallLogRepository(private val callLogDao: CallLogDao){
    companion object {
        const val TAG = "CallLogRepository"
    }

    /**
     * Runs the suspend query inside runBlocking, so the calling thread waits for the result.
     */
    fun getEntriesByMinId(minId: Long, limit: Int): List<CallLog> = runBlocking {
        callLogDao.getEntriesByMinId(minId, limit)
    }

    fun countEntriesById(minId: Long): Long = runBlocking {
        callLogDao.countEntriesById(minId)
    }

    suspend fun getLastCallWithNumber(normalizedNumber: String): CallLog? =
        callLogDao.getLastCallWithNumber(normalizedNumber)

    suspend fun getMaxCallLogEntryId(): Long? = callLogDao.getMaxCallLogEntryId()

    suspend fun insert(vararg callLog: CallLog): LongArray = callLogDao.insertCallLogs(*callLog)

    suspend fun delete(vararg callLog: CallLog): Int = callLogDao.deleteCallLogs(*callLog)

    suspend fun update(vararg callLog: CallLog): Int = callLogDao.updateCallLogs(*callLog)
}
