package ai.edward.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;

import com.elvishew.xlog.XLog;

import java.util.HashMap;

/**
 * Named background workers: each name has one HandlerThread, so work posted under one name runs
 * in order, one piece at a time, off the main thread. A worker starts on first use and again after
 * destroy.
 */
public class WorkerHandler {

    public static final String TAG = "WorkerHandler";

    private static final HashMap<String, HandlerThread> sThreads = new HashMap<>();
    private static final HashMap<String, Handler> sHandlers = new HashMap<>();

    public static void run(Runnable runnable, String name) {
        getHandler(name).post(runnable);
    }

    /**
     * Stops the worker of that name. Work still queued there is dropped; work already running
     * finishes.
     */
    public static void destroy(String name) {
        HandlerThread thread;
        synchronized (sThreads) {
            thread = sThreads.remove(name);
            sHandlers.remove(name);
        }
        if (thread != null) {
            thread.quit();
            XLog.Log.d(TAG, "Worker destroyed: " + name);
        }
    }

    private static Handler getHandler(String name) {
        synchronized (sThreads) {
            HandlerThread thread = sThreads.get(name);
            Handler handler = sHandlers.get(name);
            // A thread that died (for example after an uncaught exception) is replaced.
            if (thread == null || handler == null || !thread.isAlive()) {
                thread = new HandlerThread(name);
                // A daemon thread does not keep the process alive.
                thread.setDaemon(true);
                thread.start();
                handler = new Handler(thread.getLooper());
                sThreads.put(name, thread);
                sHandlers.put(name, handler);
                XLog.Log.d(TAG, "Worker started: " + name);
            }
            return handler;
        }
    }
}
