/*
 * Handles the intent sent when the user taps one of the app's status-bar notifications. After the
 * initialization gate it marks the last message as clicked and clears notificationDisabled if
 * AssistantService says a notification may not start now. It then removes the notification, posts
 * the serialized ConversationItem from the extras on the EventBus and logs a Firebase click event
 * with how long the notification was shown. Intents are handled one at a time on the IntentService
 * worker thread.
 */
package ai.edward.assistant.services;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.eventbus.CommunicationChannel;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.usercontext.LastMessageState;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;

import android.app.IntentService;
import android.content.Intent;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * An {@link IntentService} subclass handling clicks on system notifications.
 */
public class NotificationActionService extends IntentService {

    public static final String TAG = "NotificationActionService";

    public NotificationActionService() {
        // The string names the IntentService worker thread.
        super("NotificationActionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // App may not be initialized yet. Do not process.
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet! Cannot perform action notification click!");
            // A click before initialization is dropped entirely: no state change, no removal of
            // the notification, no analytics.
            return;
        }

        int notificationId = intent.getIntExtra("notification_id", 0);
        long notificationCreatedDate = intent.getLongExtra("notification_created_time", 0);
        // E.g. created at 10,000 ms and tapped at 14,500 ms gives 4,500 ms; without the creation
        // extra the default 0 makes this the current time itself.
        long displayDuration = System.currentTimeMillis() - notificationCreatedDate;
        String triggerId = intent.getStringExtra("triggerId");
        intent.getStringExtra("notification_content_text");
        String notificationGroupingKey = intent.getStringExtra("notification_grouping_key");
        // Update LastMessageState to CLICKED_IN_STATUS_BAR.
        UserContext.setLastMessageState(getApplicationContext(), LastMessageState.CLICKED_IN_STATUS_BAR);

        if (!AssistantService.allowedToStartNotification(getApplicationContext())) {
            // A notification is displayed, so NOTIFICATION_DISABLED is reset to false.
            XLog.Log.d(TAG, "Notification currently displaying - " +
                            "setting 'NOTIFICATION_DISABLED' as false.");
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putBoolean("notificationDisabled", false).apply();
        }

        // Remove notification manually (if not removed automatically).
        Utils.removeFromStatusBarNotifications(this, notificationId, notificationGroupingKey);

        // Parsing serialized conversation item from notification intent extra.
        Gson gson = new Gson();
        // A missing serialized_conversation_item extra makes Gson return null, so no event is
        // posted and analytics get an empty message, a null scenario name and id 0.
        ConversationItem conversationItem = gson.fromJson(intent.getStringExtra("serialized_conversation_item"), ConversationItem.class);
        String itemMessage = "";
        String scenarioName = null;
        long scenarioId = 0;
        if (conversationItem != null) {
            // Attaching triggerId to the posted conversation item event.
            ConversationItemEvent conversationItemEvent = new ConversationItemEvent(CommunicationChannel.UNKNOWN,
                    intent.getStringExtra("msgKey"), conversationItem, triggerId, null);
            // Only the presence of channel_local matters, not its value; without it the event
            // keeps the UNKNOWN channel.
            if (intent.hasExtra("channel_local")) {
                conversationItemEvent.setChannel(CommunicationChannel.LOCAL);
            }
            EventBus.getDefault().post(conversationItemEvent);
            scenarioName = conversationItem.getOptions().getScenarioName();
            scenarioId = conversationItem.getOptions().getScenarioId();
            itemMessage = conversationItem.getMessage();
        }

        XLog.Log.d(TAG, "Notification has been clicked! ID: " + notificationId + ", triggerId (length): " + Utils.getStringLength(triggerId));
        FirebaseUtils.logSystemNotificationAction(getApplicationContext(), "user_system_notification_click", displayDuration, notificationId, itemMessage, scenarioName, scenarioId, notificationGroupingKey);
    }
}
