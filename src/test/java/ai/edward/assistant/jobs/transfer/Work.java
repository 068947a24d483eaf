package ai.edward.assistant.jobs.transfer;

import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Service;

/** Whether the app's background work services have done their work. */
final class Work {

    private Work() {
    }

    /** True when each service has been started and has stopped itself, as it does after its work. */
    @SafeVarargs
    static boolean done(AndroidSystem android, Class<? extends Service>... types) {
        for (Class<? extends Service> type : types) {
            if (!android.stoppedItself(type)) {
                return false;
            }
        }
        return true;
    }
}
