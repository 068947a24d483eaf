/*
 * Handles the intent fired when the user swipes away one of the app's notifications. Unless the
 * app is uninitialized or profile.ignoreNotificationDismiss is on, it marks the last message as
 * dismissed and removes the notification. When the dismissal qualifies, it also finishes the
 * scenario of the serialized ConversationItem and sends a local window-hide broadcast carrying the
 * notification id. A Firebase dismiss event is logged whenever the handler gets past its two early
 * returns.
 */
package ai.edward.assistant.services;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;
import ai.edward.assistant.usercontext.LastMessageState;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

/**
 * An {@link IntentService} subclass handling dismissal of system notifications.
 */
public class NotificationDeleteService extends IntentService {

    public static final String TAG = "NotificationDeleteService";

    /**
     * Milliseconds a notification must have been shown, exclusive: a dismissal at exactly 1000 ms
     * does not finish the scenario, one at 1001 ms does.
     */
    public static final int MIN_NOTIFICATION_DISPLAY_DURATION = 1000;

    public NotificationDeleteService() {
        super("NotificationDeleteService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // App may not be initialized yet. Do not process.
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet! Cannot perform action notification dismiss!");
            return;
        }

        // Check profile for disabled notification dismiss.
        if (Utils.isSettingEnabled(getApplicationContext(), "profile.ignoreNotificationDismiss", false)) {
            XLog.Log.d(TAG, "Ignoring notification dismiss.");
            return;
        }

        int notificationId = intent.getIntExtra("notification_id", 0);
        long notificationCreatedDate = intent.getLongExtra("notification_created_time", 0);
        String scenarioName = null;
        long scenarioId = 0;
        // A missing notification_created_time extra defaults to 0, which makes displayDuration the
        // current time in milliseconds and so well above the 1000 ms minimum.
        long displayDuration = System.currentTimeMillis() - notificationCreatedDate;
        intent.getStringExtra("notification_content_text");
        String notificationGroupingKey = intent.getStringExtra("notification_grouping_key");
        String triggerId = intent.getStringExtra("triggerId");
        // Update LastMessageState to DISMISSED.
        UserContext.setLastMessageState(getApplicationContext(), LastMessageState.DISMISSED);

        // Remove notification manually (if not removed automatically).
        Utils.removeFromStatusBarNotifications(this, notificationId, notificationGroupingKey);

        // Parsing serialized conversation item from notification intent extra.
        Gson gson = new Gson();
        ConversationItem conversationItem = gson.fromJson(intent.getStringExtra("serialized_conversation_item"), ConversationItem.class);

        // Finish the scenario only if the notification was displayed long enough,
        // NotificationWindowActivity is ready to receive the hide broadcast and the screen is on.
        if (conversationItem != null
                && (displayDuration > MIN_NOTIFICATION_DISPLAY_DURATION) && !NotificationWindowActivity.Companion.isInBeforeStartState()
                && UserContext.isDeviceScreenOn()) {

            // Name and id are read only on this path, so the analytics event reports them only for
            // dismissals that finished a scenario; otherwise they stay null and 0.
            scenarioName = conversationItem.getOptions().getScenarioName();
            scenarioId = conversationItem.getOptions().getScenarioId();

            // Finish scenario.
            Scenario.finishScenario(getApplicationContext(), scenarioName, scenarioId, triggerId,
                    false, null);

            // Send WINDOW_HIDE broadcast to hide the notification window.
            Intent windowHide = new Intent("ai.edward.assistant.windowhide");
            windowHide.putExtra("notification_id", notificationId);
            // LocalBroadcastManager delivers this only to receivers registered within this
            // process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(windowHide);
        } else {
            // Reached when any of the four conditions fails, including a null item or the screen
            // being off, though the message names only the duration and window state.
            XLog.Log.e(TAG, "Notification has been dismissed too early: " + displayDuration +
                    " OR NotificationWindowActivity not ready to receive hideWindow broadcast yet: " +
                    NotificationWindowActivity.Companion.isInBeforeStartState());
        }
        String itemMessage = "";
        if (conversationItem != null) {
            // The message is taken whenever an item was parsed, even if the scenario was not
            // finished.
            itemMessage = conversationItem.getMessage();
        }
        XLog.Log.d(TAG, "Notification has been dismissed! ID: " + notificationId + ", displayDuration: " + displayDuration);
        FirebaseUtils.logSystemNotificationAction(getApplicationContext(), "user_system_notification_dismiss", displayDuration, notificationId, itemMessage, scenarioName, scenarioId, notificationGroupingKey);
    }
}
