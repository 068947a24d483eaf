package ai.edward.assistant.scheduler

import ai.edward.assistant.models.room.SchedulerEntry

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import com.elvishew.xlog.XLog

/**
 * Sets and cancels the system alarms of SchedulerEntry rows. Each alarm is a broadcast to
 * SchedulerAlarmReceiver under the entry's alarmRequestCode, so setting the same entry again
 * replaces its alarm and cancelling needs only the request code.
 */
object AlarmUtils {

    const val TAG = "AlarmUtils"

    fun setAlarm(context: Context, entry: SchedulerEntry) {
        val requestCode = entry.alarmRequestCode
        val wakeUpTime = entry.alarmWakeUpTime
        if (requestCode == null || wakeUpTime == null) {
            XLog.Log.e(TAG, "Cannot set alarm - no request code ($requestCode) or wake up time ($wakeUpTime)!")
            return
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        if (alarmManager == null) {
            XLog.Log.e(TAG, "Cannot set alarm - no AlarmManager!")
            return
        }

        val intent = getAlarmIntent(context)
        intent.putExtra(Constants.EXTRA_SCHEDULER_UUID, entry.uuid)
        intent.putExtra(Constants.EXTRA_SCHEDULER_CREATED_TIME, entry.alarmCreatedTime ?: 0L)
        intent.putExtra(Constants.EXTRA_SCHEDULER_REQUEST_CODE, requestCode)
        val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, requestCode, intent, getPendingIntentFlags())

        // A wake-up time already in the past fires at once. Exact alarms need the user's consent
        // from Android 12 on; without it the alarm is inexact but still wakes the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeUpTime, pendingIntent)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeUpTime, pendingIntent)
        } else {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, wakeUpTime, pendingIntent)
        }
        XLog.Log.d(TAG, "Alarm set: requestCode: $requestCode, scenarioName: ${entry.scenarioName}, wakeUpTime: $wakeUpTime")
    }

    fun cancelAlarm(context: Context, requestCode: Int) {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        // The PendingIntent matches the one set by setAlarm through request code, action and
        // component; extras take no part in the match.
        val pendingIntent = PendingIntent.getBroadcast(context.applicationContext, requestCode, getAlarmIntent(context), getPendingIntentFlags())
        alarmManager?.cancel(pendingIntent)
        pendingIntent.cancel()
        XLog.Log.d(TAG, "Alarm canceled: requestCode: $requestCode")
    }

    private fun getAlarmIntent(context: Context): Intent {
        return Intent(context.applicationContext, SchedulerAlarmReceiver::class.java)
            .setAction(Constants.ACTION_SCHEDULER_ALARM)
    }

    private fun getPendingIntentFlags(): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
    }
}
