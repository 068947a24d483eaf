/*
 * Starts the "m-onassist" scenario from scratch and opens NotificationWindowActivity, passing the
 * same trigger and scenario ids as extras. With a session on API 26+, the window launches through
 * the session. Otherwise, or when the session throws IllegalStateException, it launches through
 * the context.
 */
package ai.edward.assistant.deviceassistant

import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.ui.notification.NotificationWindowActivity
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.Utils
import android.content.Context
import android.content.Intent
import android.os.Build
import com.elvishew.xlog.XLog

private const val TAG = "AssistUtils"

fun handleAssist(context: Context, session: DeviceAssistantSession?) {
    val triggerId = Utils.generateRandomTriggerId()
    // The scenario id is the current wall-clock time in milliseconds, so two assists in the same
    // millisecond share an id.
    val scenarioId = System.currentTimeMillis()

    ScenarioUtils.startScenarioFromScratch(context, "m-onassist", null, scenarioId, triggerId)

    val intent = Intent(context, NotificationWindowActivity::class.java)
    // NEW_TASK is required when starting from a non-activity context such as the application
    // context. CLEAR_TASK takes effect only together with it and removes any task the window
    // already had.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
    intent.putExtra("trigger_id_extra", triggerId)
    intent.putExtra("scenario_id_extra", scenarioId)
    intent.putExtra("notification_window_user_present", UserContext.isUserPresent())
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && session != null) {
        try {
            session.startAssistantActivity(intent)
        } catch (e: IllegalStateException) {
            XLog.e(TAG, XLog.Log.getStackTraceString(e))
            context.startActivity(intent)
        }
    } else {
        context.startActivity(intent)
    }
}
