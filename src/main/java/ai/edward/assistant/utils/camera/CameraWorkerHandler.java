/*
 * Gives out background worker threads that each run a message loop, one per thread name, kept in a
 * static map so callers with the same name share one thread. get(name) hands back the cached
 * worker while its thread is alive and not interrupted, and otherwise drops that entry and starts
 * a new one. run() posts work to one fixed-name worker. destroy() stops the loopers of every live
 * worker and empties the map, so a later get() starts fresh threads.
 */
package ai.edward.assistant.utils.camera;

import android.os.Handler;
import android.os.HandlerThread;

import com.elvishew.xlog.XLog;

import java.util.concurrent.ConcurrentHashMap;

public class CameraWorkerHandler {

    public static final String TAG = "CameraWorkerHandler";
    private static final ConcurrentHashMap<String, CameraWorkerHandler> sCache = new ConcurrentHashMap<>(4);
    private static final Object lock = new Object();

    private Handler mHandler;
    private HandlerThread mThread;

    public static CameraWorkerHandler get(String threadName) {
        // The check, remove and put happen as one step under the lock, so two callers with the
        // same name can't each create a thread.
        synchronized (lock) {
            if (sCache.containsKey(threadName)) {
                CameraWorkerHandler threadHandler = sCache.get(threadName);
                if (threadHandler != null) {
                    HandlerThread thread = threadHandler.mThread;
                    if (thread.isAlive() && !thread.isInterrupted()) {
                        XLog.Log.w(TAG, "Reusing cached worker handler.");
                        return threadHandler;
                    }
                }
                // Reached for a null entry, a dead thread or an interrupted thread; the stale
                // worker is replaced.
                XLog.Log.w(TAG, "Removing thread entry from map.");
                sCache.remove(threadName);
            }

            XLog.Log.i(TAG, "Creating new handler.");
            CameraWorkerHandler workerHandler = new CameraWorkerHandler(threadName);
            sCache.put(threadName, workerHandler);
            return workerHandler;
        }
    }

    public static void run(Runnable runnable) {
        get("WorkerCameraThread").post(runnable);
    }

    private CameraWorkerHandler(String threadName) {
        mThread = new HandlerThread(threadName);
        // As a daemon, the worker thread does not keep the process alive on its own.
        mThread.setDaemon(true);
        // start() must come before getLooper(), which waits until the thread has prepared its
        // looper.
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public Handler get() {
        return mHandler;
    }

    public void post(Runnable runnable) {
        mHandler.post(runnable);
    }

    public Thread getThread() {
        return mThread;
    }

    public static void destroy() {
        for (CameraWorkerHandler cwh : sCache.values()) {
            if (cwh != null && cwh.getThread().isAlive()) {
                // Looper.quit() discards messages that have not been delivered yet, so runnables
                // still queued at this point never run.
                cwh.get().getLooper().quit();
                cwh.getThread().interrupt();
            }
        }

        sCache.clear();
    }

}
