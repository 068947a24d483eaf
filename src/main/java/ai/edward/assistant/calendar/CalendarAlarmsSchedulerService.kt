/*
 * Queues calendar alarm scheduling as background work and runs it only when the request is still
 * fresh and the app is ready. enqueueWork checks CalendarSchedulerUtils.canScheduleAlarms, stamps
 * the intent with a deadline ten seconds ahead and queues it under a fixed job ID. onHandleWork
 * later reads that deadline back and checks AppState.isInitialized before calling
 * scheduleCalendarAlarmsForNextDay. Work that arrives late or before initialization is only
 * logged, and the handler then returns.
 */
package ai.edward.assistant.calendar

import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.eventbus.AppState
import android.content.Context
import android.content.Intent
import androidx.core.app.MyJobIntentService
import com.elvishew.xlog.XLog

class CalendarAlarmsSchedulerService : MyJobIntentService() {
    companion object {
        /**
         * Window added to the enqueue time; 10000 ms gives a ten-second deadline.
         */
        private const val DEFAULT_EXPIRE_TIME_IN_MS = 10000
        const val TAG = "CalendarAlarmsSchedulerService"
        const val SERVICE_REQUEST_EXPIRE_TIME_MILLIS = "ai.edward.assistant.EXPIRE_TIME"
        const val DEFAULT_CALENDAR_SCHEDULE_ALARMS_MEDIUM_TIME_LIMIT = 2000 * 60

        fun enqueueWork(context: Context?) {
            XLog.Log.d(TAG, "Received start command!")
            // A null context returns after the log line, so nothing is queued.
            context ?: return

            if (CalendarSchedulerUtils.canScheduleAlarms(context)) {
                // Requests not handled before this time are dropped in onHandleWork
                val expireTime = System.currentTimeMillis() + DEFAULT_EXPIRE_TIME_IN_MS
                val intent = Intent(context, CalendarAlarmsSchedulerService::class.java)
                // The value is a Long, because an Int added to currentTimeMillis becomes a Long,
                // and onHandleWork must read it back with getLongExtra.
                intent.putExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, expireTime)
                enqueueWork(context, CalendarAlarmsSchedulerService::class.java, AssistantPreferences.JOB_ID_CALENDAR_ALARMS_SCHEDULER_SERVICE, intent)
            }
        }
    }

    override fun onHandleWork(intent: Intent) {
        if (AppState.isInitialized) {
            val expireTimeMillis =
                intent.getLongExtra(SERVICE_REQUEST_EXPIRE_TIME_MILLIS, Long.MAX_VALUE)

            // Example: a request enqueued at t=1000 has deadline 11000, so it runs if handled at
            // 10999 and is dropped at 11000 or later.
            val shouldExecute = System.currentTimeMillis() < expireTimeMillis
            if (shouldExecute) {
                CalendarSchedulerUtils.scheduleCalendarAlarmsForNextDay(applicationContext)
            } else {
                XLog.Log.e(TAG, "Request to start service expired!")
            }
        } else {
            XLog.Log.w(TAG, "App not initialized yet!")
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        XLog.Log.d(TAG, "Service destroyed")
    }

}
