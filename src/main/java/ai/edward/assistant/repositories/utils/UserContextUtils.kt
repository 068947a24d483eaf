/*
 * Deletes user context entries at most about once a day, using a last-delete time kept in default
 * shared preferences. The stored time is truncated to local midnight of its day and compared with
 * the cutoff from ApplicationUtilsImpl.getTimeForDaysAhead(-1). Rows older than that cutoff are
 * removed through UserContextRepository.
 */
package ai.edward.assistant.repositories.utils

import ai.edward.assistant.persistence.AssistantDatabase
import ai.edward.assistant.repositories.UserContextRepository
import ai.edward.assistant.utils.app.ApplicationUtilsImpl

import android.content.Context

import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog

import java.util.Calendar
import java.util.Date

object UserContextUtils {
    const val TAG = "UserContextUtils"

    fun deleteUserContextEntriesOlderThanOneDay(context: Context) {
        XLog.Log.d(TAG, "deleteUserContextEntriesOlderThanOneDay")

        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        val olderThanDate = ApplicationUtilsImpl.getTimeForDaysAhead(-1)
        val lastUserContextDeletedDate = defaultSharedPreferences.getLong("LastUserContextLogDeleteDate", 0)
        val cal = Calendar.getInstance()

        // Truncating to midnight makes the check depend on the calendar day of the last delete,
        // not its hour. A stored 0 lands near the epoch, so the first call always deletes.
        cal.timeInMillis = lastUserContextDeletedDate
        cal.set(Calendar.HOUR_OF_DAY, 0)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)

        XLog.Log.d(TAG, "deleteUserContextEntriesOlderThanOneDay: " +
                "yesterday: ${Date(olderThanDate)}, last delete date: ${cal.time}")

        val timeNow = System.currentTimeMillis()

        if (cal.timeInMillis <= olderThanDate) {
            val success = deleteUserContextLogs(context, olderThanDate)

            if (success) {
                // The time is saved only after a successful delete, so an interrupted one is
                // retried on the next call.
                defaultSharedPreferences.edit().putLong("LastUserContextLogDeleteDate", timeNow).apply()
            }

        } else if (cal.timeInMillis > timeNow) {
            //last delete date lies in the future - reset it
            XLog.Log.w(TAG, "deleteUserContextEntriesOlderThanOneDay: date has changed - resetting")
            // A delete date later than now means the device clock went back. Resetting it to 0
            // makes the next call delete again.
            defaultSharedPreferences.edit().putLong("LastUserContextLogDeleteDate", 0).apply()

        } else {
            XLog.Log.i(TAG, "deleteUserContextEntriesOlderThanOneDay: entries for the day before yesterday were already deleted!")
        }
    }

    private fun deleteUserContextLogs(context: Context, olderThan: Long) : Boolean {
        val db = AssistantDatabase.getDatabase(context)
        val userContextDao = db.userContextDao
        val repository = UserContextRepository(userContextDao)

        try {
            val rowsDeleted = repository.deleteOlderThan(olderThan)

            XLog.Log.i(TAG, "deleteUserContextLogs: Deleted $rowsDeleted rows!")
            return true
        } catch (e: InterruptedException) {
            XLog.Log.e(TAG, "deleteUserContextLogs: interrupted: ${XLog.Log.getStackTraceString(e)}")

            Thread.currentThread().interrupt()

            return false
        }
    }
}
