/*
 * Background job that fetches scenarios by passing the application context to FetchScenariosUtils,
 * but only after AppState reports the app initialized. The companion's enqueueWork is how callers
 * schedule it, and a null context there is rejected.
 */
package ai.edward.assistant.syncadapter

import ai.edward.assistant.eventbus.AppState

import android.content.Context
import android.content.Intent

import androidx.core.app.MyJobIntentService

import com.elvishew.xlog.XLog.Log

class FetchScenariosService : MyJobIntentService() {

    override fun onHandleWork(intent: Intent) {
        // Before initialization the request is dropped: this item returns without fetching, and
        // nothing here queues it again.
        if (!AppState.isInitialized) {
            Log.w("MyJobIntentService", "App not initialized yet!")
            return
        }
        FetchScenariosUtils.fetchScenarios(applicationContext)
    }

    companion object {

        /**
         * Convenience method for enqueuing work in to this service.
         */
        fun enqueueWork(context: Context?) {
            // With a null context only an error is logged. Otherwise the service is enqueued with
            // job id 1011, distinct from the 1003 used by FetchCredentialsService.
            if (context != null) {
                Log.i("MyJobIntentService", "Received start command!")
                MyJobIntentService.enqueueWork(
                    context,
                    FetchScenariosService::class.java,
                    1011,
                    Intent(context, FetchScenariosService::class.java))
            } else {
                Log.e("MyJobIntentService", "Cannot start FetchScenariosService! Context is null!")
            }
        }
    }
}
