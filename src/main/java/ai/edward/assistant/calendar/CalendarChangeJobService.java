/*
 * Registers a job that the system runs when calendar provider content changes. Each run queues
 * alarm scheduling and a change check, then registers the job again. Before Android O, schedule
 * does nothing, so no job is set up.
 */
package ai.edward.assistant.calendar;

import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.AppState;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import com.elvishew.xlog.XLog;

public class CalendarChangeJobService extends JobService {

    public static final String TAG = "CalendarChangeJobService";

    public static void schedule(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ComponentName component = new ComponentName(context, CalendarChangeJobService.class);
            // Reusing the id replaces any pending job of this kind instead of stacking
            // duplicates.
            JobInfo.Builder builder = new JobInfo.Builder(AssistantPreferences.JOB_ID_CALENDAR_CHANGE_JOB_SERVICE, component);

            Uri calContentUri = Uri.parse("content://com.android.calendar/");

            // FLAG_NOTIFY_FOR_DESCENDANTS lets changes under any child path of the calendar
            // content URI trigger the job, while the second URI, with flag 0, matches only that
            // exact URI.
            builder.addTriggerContentUri(new JobInfo.TriggerContentUri(CalendarContract.CONTENT_URI,
                    JobInfo.TriggerContentUri.FLAG_NOTIFY_FOR_DESCENDANTS ));
            builder.addTriggerContentUri(new JobInfo.TriggerContentUri(calContentUri, 0));
            JobScheduler scheduler = (JobScheduler) context.getSystemService(JOB_SCHEDULER_SERVICE);
            scheduler.schedule(builder.build());

            XLog.Log.d(TAG, "Subscribed to calendar check.");
        }
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // Work is queued only once app state is initialized; otherwise the run is only logged and
        // dropped.
        if (AppState.INSTANCE.isInitialized()) {
            XLog.Log.d(TAG, "Calendar has been modified! Check changes and scheduler calendar alarms.");
            CalendarAlarmsSchedulerService.Companion.enqueueWork(getApplicationContext());
            CheckCalendarChangesService.enqueueWork(getApplicationContext(), false);
        } else {
            XLog.Log.w(TAG, "Cannot check calendar - app not initialized yet!");
        }
        // A content-trigger job fires once, so it is scheduled again on each run to keep watching,
        // even when the app is not initialized.
        schedule(this);
        // False tells the scheduler the work is finished here, since the queued services run it
        // separately.
        return false;
    }

    @Override
    public synchronized boolean onStopJob(JobParameters params) {
        // False means a stopped run is not retried.
        return false;
    }

}
