package androidx.core.app;

import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobServiceEngine;
import android.app.job.JobWorkItem;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's own base for background work services: work is enqueued with
 * {@link #enqueueWork(Context, Class, int, Intent)} and handed one intent at a time to
 * {@link #onHandleWork(Intent)} on a single worker thread of the service.
 *
 * Work is first delivered as a plain start command. When the system refuses to start a service
 * from the background (Android 8 and later), the work is queued in JobScheduler under the given
 * job id instead, and the service then receives it through its job binder. Each subclass must
 * therefore be declared in the manifest with the android.permission.BIND_JOB_SERVICE permission.
 *
 * Unlike the library class it copies the idea of, dequeuing and completing job work catches the
 * SecurityException and IllegalArgumentException some platform versions throw when the job was
 * already stopped, so such a race ends the job quietly instead of crashing the app.
 */
public abstract class MyJobIntentService extends Service {

    static final String TAG = "MyJobIntentService";

    private final Object mLock = new Object();

    /**
     * Work that arrived through onStartCommand and is not yet handed to onHandleWork.
     */
    private final ArrayList<CommandWorkItem> mCommandQueue = new ArrayList<>();

    private JobEngine mJobEngine;

    private ExecutorService mExecutor;

    /**
     * True while a drain of the queues is scheduled or running on the executor.
     */
    private boolean mProcessorRunning = false;

    /**
     * Set when new work arrives while a drain runs, so the drain runs once more at its end.
     */
    private boolean mRerunRequested = false;

    private boolean mDestroyed = false;

    /**
     * One unit of work: its intent and the call that reports it as done.
     */
    interface WorkItem {
        Intent getIntent();

        void complete();
    }

    private final class CommandWorkItem implements WorkItem {
        private final Intent mIntent;
        private final int mStartId;

        CommandWorkItem(Intent intent, int startId) {
            mIntent = intent;
            mStartId = startId;
        }

        @Override
        public Intent getIntent() {
            return mIntent;
        }

        @Override
        public void complete() {
            // stopSelf(startId) only stops the service when this was the latest start, so work
            // that arrived later keeps the service alive.
            stopSelf(mStartId);
        }
    }

    @RequiresApi(26)
    private final class JobEngine extends JobServiceEngine {
        private final Object mJobLock = new Object();
        private JobParameters mParams;

        JobEngine(Service service) {
            super(service);
        }

        @Override
        public boolean onStartJob(JobParameters params) {
            synchronized (mJobLock) {
                mParams = params;
            }
            ensureProcessorRunning();
            // The job stays active until all its work is dequeued and completed.
            return true;
        }

        @Override
        public boolean onStopJob(JobParameters params) {
            synchronized (mJobLock) {
                mParams = null;
            }
            // Work not yet dequeued stays in JobScheduler and is delivered again later.
            return true;
        }

        WorkItem dequeueWork() {
            final JobParameters params;
            final JobWorkItem jobWorkItem;
            synchronized (mJobLock) {
                params = mParams;
                if (params == null) {
                    return null;
                }
                try {
                    jobWorkItem = params.dequeueWork();
                } catch (SecurityException | IllegalArgumentException e) {
                    Log.w(TAG, "Cannot dequeue job work, job already stopped: " + e);
                    return null;
                }
            }
            if (jobWorkItem == null) {
                return null;
            }
            jobWorkItem.getIntent().setExtrasClassLoader(MyJobIntentService.this.getClassLoader());
            return new WorkItem() {
                @Override
                public Intent getIntent() {
                    return jobWorkItem.getIntent();
                }

                @Override
                public void complete() {
                    synchronized (mJobLock) {
                        if (mParams != null) {
                            try {
                                mParams.completeWork(jobWorkItem);
                            } catch (SecurityException | IllegalArgumentException e) {
                                Log.w(TAG, "Cannot complete job work, job already stopped: " + e);
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Enqueues work for the service class cls. The same jobId must always be used for one class.
     */
    public static void enqueueWork(@NonNull Context context, @NonNull Class<?> cls, int jobId, @NonNull Intent work) {
        if (work == null) {
            throw new IllegalArgumentException("work must not be null");
        }
        ComponentName component = new ComponentName(context, cls);
        Intent startIntent = new Intent(work);
        startIntent.setComponent(component);
        try {
            if (context.startService(startIntent) != null) {
                return;
            }
            Log.e(TAG, "Service not found: " + component.getClassName());
        } catch (IllegalStateException e) {
            // Background start not allowed: hand the work to JobScheduler below.
            if (Build.VERSION.SDK_INT < 26) {
                throw e;
            }
        }
        if (Build.VERSION.SDK_INT >= 26) {
            enqueueJobWork(context, component, jobId, work);
        }
    }

    @RequiresApi(26)
    private static void enqueueJobWork(Context context, ComponentName component, int jobId, Intent work) {
        JobScheduler jobScheduler = (JobScheduler) context.getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (jobScheduler == null) {
            Log.e(TAG, "No JobScheduler, work dropped for: " + component.getClassName());
            return;
        }
        JobInfo jobInfo = new JobInfo.Builder(jobId, component)
                .setOverrideDeadline(0)
                .build();
        jobScheduler.enqueue(jobInfo, new JobWorkItem(work));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mExecutor = Executors.newSingleThreadExecutor();
        if (Build.VERSION.SDK_INT >= 26) {
            mJobEngine = new JobEngine(this);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        synchronized (mLock) {
            mCommandQueue.add(new CommandWorkItem(intent != null ? intent : new Intent(), startId));
        }
        ensureProcessorRunning();
        // A killed service gets its unfinished start intents delivered again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public IBinder onBind(@NonNull Intent intent) {
        if (mJobEngine != null) {
            return mJobEngine.getBinder();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        synchronized (mLock) {
            mDestroyed = true;
        }
        // Work already running finishes; nothing new is started.
        mExecutor.shutdown();
    }

    /**
     * Called on the worker thread for each enqueued intent, one at a time.
     */
    protected abstract void onHandleWork(@NonNull Intent intent);

    private void ensureProcessorRunning() {
        synchronized (mLock) {
            if (mDestroyed) {
                return;
            }
            if (mProcessorRunning) {
                mRerunRequested = true;
                return;
            }
            mProcessorRunning = true;
        }
        mExecutor.execute(this::processWork);
    }

    private void processWork() {
        try {
            WorkItem work;
            while ((work = dequeueWork()) != null) {
                try {
                    onHandleWork(work.getIntent());
                } finally {
                    work.complete();
                }
            }
        } finally {
            boolean runAgain;
            synchronized (mLock) {
                mProcessorRunning = false;
                runAgain = mRerunRequested || !mCommandQueue.isEmpty();
                mRerunRequested = false;
            }
            // Work that arrived between the last dequeue and the flag reset gets its own drain.
            if (runAgain) {
                ensureProcessorRunning();
            }
        }
    }

    private WorkItem dequeueWork() {
        synchronized (mLock) {
            if (!mCommandQueue.isEmpty()) {
                return mCommandQueue.remove(0);
            }
        }
        if (mJobEngine != null) {
            return mJobEngine.dequeueWork();
        }
        return null;
    }
}
