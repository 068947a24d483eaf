package ai.edward.assistant.receivers;

import ai.edward.assistant.services.NotificationActionService;
import ai.edward.assistant.services.NotificationDeleteService;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvishew.xlog.XLog;

/**
 * Receives the click and delete broadcasts of the app's status bar notifications (built in
 * AssistantService.updateSystemNotification) and hands each, with all its extras, to the service
 * that handles it: NotificationActionService for a click, NotificationDeleteService for a
 * dismissal.
 */
public class SystemNotificationActionsReceiver extends BroadcastReceiver {

    public static final String TAG = "SystemNotificationActionsReceiver";

    public static final String ACTION_NOTIFICATION_CLICK = "ai.edward.assistant.onSystemNotificationClick";
    public static final String ACTION_NOTIFICATION_DELETE = "ai.edward.assistant.onSystemNotificationDelete";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        Class<?> handlingService;
        if (ACTION_NOTIFICATION_CLICK.equals(intent.getAction())) {
            handlingService = NotificationActionService.class;
        } else if (ACTION_NOTIFICATION_DELETE.equals(intent.getAction())) {
            handlingService = NotificationDeleteService.class;
        } else {
            XLog.Log.w(TAG, "Unknown action: " + intent.getAction());
            return;
        }
        XLog.Log.d(TAG, "Received " + intent.getAction() + ", notification id: " + intent.getIntExtra("notification_id", 0));

        Intent serviceIntent = new Intent(context, handlingService);
        if (intent.getExtras() != null) {
            serviceIntent.putExtras(intent.getExtras());
        }
        // The receiver is registered by the running foreground AssistantService, so the app may
        // start a service here.
        try {
            context.startService(serviceIntent);
        } catch (IllegalStateException e) {
            XLog.Log.e(TAG, "Cannot start " + handlingService.getSimpleName() + ": " + XLog.Log.getStackTraceString(e));
        }
    }
}
