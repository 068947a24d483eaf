/*
 * Builds the persistent notification shown while the assistant runs in the foreground, and
 * registers the channel it is posted to on API 26 and later. getNotification creates a
 * low-priority, ongoing notification that reopens SplashActivity when tapped. It picks its text
 * from the AppState reonboarding flag, creates the channel, and then builds the notification. The
 * channel id string in the builder must match the one in createForegroundActivityChannel, or the
 * notification would point at a channel that does not exist.
 */
package ai.edward.assistant.utils.app;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.ui.splash.SplashActivity;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class ForegroundNotification {
    private static final int NOTIFICATION_ID = 1;

    public static Notification getNotification(Context context) {
        PendingIntent contentIntentForeground = PendingIntent.getActivity(context,
                0, new Intent(context, SplashActivity.class),
                0);

        NotificationCompat.Builder notificationBuilderForeground
                = new NotificationCompat.Builder(context, "ForegroundNotificationChannel")
                .setSmallIcon(R.drawable.assistant_notification_small)
                .setContentIntent(contentIntentForeground)
                .setOngoing(true)
                .setShowWhen(false)
                .setPriority(NotificationCompat.PRIORITY_MIN);

        // Before API 26 there are no channels, so the title and large icon are set directly here;
        // from API 26 on, only the reonboarding branch below sets a title.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notificationBuilderForeground
                    .setContentTitle(context.getString(R.string.constant_notification_title))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.assistant_head));
        }

        // While reonboarding, an indeterminate progress bar (max 0, progress 0, indeterminate
        // true) and the restoring-data title and text replace the normal content text.
        if (AppState.INSTANCE.isReonboarding()) {
            notificationBuilderForeground
                    .setProgress(0, 0, true)
                    .setContentTitle(context.getString(R.string.constant_notification_title))
                    .setContentText(context.getString(R.string.constant_notification_restoring_data))
                    .setTicker(context.getString(R.string.constant_notification_restoring_data));
        } else {
            notificationBuilderForeground
                    .setContentText(context.getString(R.string.constant_notification_content))
                    .setTicker(context.getString(R.string.constant_notification_content));
        }

        // The channel is created on every call, before build; creating a channel whose id already
        // exists does not add a second one.
        createForegroundActivityChannel(context);

        return notificationBuilderForeground.build();
    }

    public static void createForegroundActivityChannel(Context context) {
        // Specifying channel name
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Reached only on API 26 and later, where NotificationChannel exists; low importance
            // keeps the notification silent, and secret visibility hides it on the lock screen.
            CharSequence foregroundChannelName = context.getString(R.string.foreground_notification_channel_name);
            String channelDescription = context.getString(R.string.foreground_notification_channel_description);

            NotificationChannel channel = new NotificationChannel("ForegroundNotificationChannel",
                    foregroundChannelName, NotificationManager.IMPORTANCE_LOW);

            // Specifying description
            channel.setDescription(channelDescription);
            // Specifying lockscreen visibility
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            // Specifying badge is not shown
            channel.setShowBadge(false);

            // Creating channel
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    /**
     * Returns the fixed id 1; posting a notification under the same id replaces the one already
     * shown rather than adding another.
     */
    public static int getNotificationId() {
        return NOTIFICATION_ID;
    }
}
