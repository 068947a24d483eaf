/*
 * Reacts to calendar broadcasts by queuing alarm scheduling and a change check. It also offers a
 * daily gate that queues alarm scheduling at most once per calendar day, based on a date stored in
 * default shared preferences. This code only ever writes 0 to that stored date.
 */
package ai.edward.assistant.calendar;

import ai.edward.assistant.eventbus.AppState;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.util.Calendar;

public class CalendarEventChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "CalendarEventChangeReceiver";
    @Override
    public void onReceive(final Context context, Intent intent) {
        if (AppState.INSTANCE.isInitialized()) {
            XLog.Log.d(TAG, "Started onReceive()");
            // Both kinds of work are queued on every broadcast this receiver gets, whatever its
            // action.
            CalendarAlarmsSchedulerService.Companion.enqueueWork(context);
            CheckCalendarChangesService.enqueueWork(context, false);
        } else {
            XLog.Log.w(TAG, "Cannot check calendar - app not initialized yet!");
        }
    }

    public static void rescheduleCalendarAlarmsOncePerDay(Context context) {
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        XLog.Log.d(TAG, "rescheduleCalendarAlarmsOncePerDay");

        // Truncating both dates to local midnight makes the checks below compare calendar days,
        // not exact times.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);

        // A missing value reads as 0, the epoch, which truncates to a day before today, so the
        // first call queues scheduling.
        long timeInMillis = prefs.getLong("LastCalendarAlarmScheduleDate", 0);
        Calendar lastCalendarAlarmScheduleDate = Calendar.getInstance();
        lastCalendarAlarmScheduleDate.setTimeInMillis(timeInMillis);
        lastCalendarAlarmScheduleDate.set(Calendar.HOUR_OF_DAY, 0);
        lastCalendarAlarmScheduleDate.set(Calendar.MINUTE, 0);
        lastCalendarAlarmScheduleDate.set(Calendar.SECOND, 0);
        lastCalendarAlarmScheduleDate.set(Calendar.MILLISECOND, 0);
        XLog.Log.d(TAG, "today: " + today.getTime());
        XLog.Log.d(TAG, "lastCalendarAlarmScheduleDate: " + lastCalendarAlarmScheduleDate.getTime());
        // Example: a stored 9:00 yesterday truncates to yesterday's midnight, which is before
        // today's midnight, so work is queued.
        if (lastCalendarAlarmScheduleDate.getTimeInMillis() < today.getTimeInMillis()) {
            CalendarAlarmsSchedulerService.Companion.enqueueWork(context);
        } else if (lastCalendarAlarmScheduleDate.getTimeInMillis() > System.currentTimeMillis()) {
            XLog.Log.e(TAG, "scheduleCalendarAlarmsForNextDay - date has changed! Resetting!");
            prefs.edit().putLong("LastCalendarAlarmScheduleDate", 0).apply();
            CalendarAlarmsSchedulerService.Companion.enqueueWork(context);
        } else {
            // Reached when the stored date falls on today and is not in the future, so nothing is
            // queued.
            XLog.Log.e(TAG, "Calendar Alarms were already scheduled for today!");
        }
    }

}
