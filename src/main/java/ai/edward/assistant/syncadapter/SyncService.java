/*
 * Android service that the sync framework binds to; each bind returns the binder of one
 * SyncAdapter, which is built on the first onCreate and shared by the whole process.
 */
package ai.edward.assistant.syncadapter;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hands the system the binder of the app's SyncAdapter, built once per process.
 */
public class SyncService extends Service {
    private static final Object syncAdapterLock = new Object();
    private static SyncAdapter syncAdapter = null;

    @Override
    public void onCreate() {
        // Holding the lock across the null check and the creation means only one SyncAdapter is
        // built, even if onCreate runs on several threads.
        synchronized (syncAdapterLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return syncAdapter.getSyncAdapterBinder();
    }
}
