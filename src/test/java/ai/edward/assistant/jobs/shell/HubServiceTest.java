/*
 * Checks, under Robolectric, what the app's init leaves running: a foreground AssistantService
 * with an ongoing notification, its broadcast receivers, a call-log observer, an EventBus
 * subscription and the helper link. Each test builds the device through FreshInstall, runs init,
 * then inspects the hub and the application's shadow. The helpers registered and
 * phoneStateReceiverRegistered both scan the shadow's list of registered receivers. Permissions
 * are granted before the start, and the phone-state receiver and call-log observer appear only in
 * the test that grants them.
 */
package ai.edward.assistant.jobs.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.calllog.PhoneStateReceiver;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.services.InitService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.provider.CallLog;

import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The foreground hub service, started by the app's init and again after a reboot. */
@RunWith(RobolectricTestRunner.class)
public class HubServiceTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @After
    public void leave() throws Exception {
        // JUnit runs this after each test, whether it passed or failed.
        FreshInstall.forget();
    }

    @Test
    public void initStartsTheHubWithItsNotificationReceiversObserverAndHelperLink() throws Exception {
        // Granted before the install is started; the second test, which grants nothing, expects
        // neither the phone-state receiver nor the call-log observer.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE);
        // With this two-argument start the helper link ends up connected, as the last two
        // assertions expect; the one-argument start in the other tests leaves it unconnected.
        AndroidSystem android = FreshInstall.start(app, true);
        FreshInstall.init(android);
        AssistantService hub = android.service(AssistantService.class);

        Notification shown = shadowOf(hub).getLastForegroundNotification();
        // The bitwise test is non-zero only when the ongoing flag is set in the notification's
        // flags.
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(app.getString(R.string.constant_notification_content), shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("ForegroundNotificationChannel", shown.getChannelId());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("ForegroundNotificationChannel") != null);
        assertTrue(registered(Intent.ACTION_TIME_CHANGED));
        assertTrue(registered(Intent.ACTION_TIMEZONE_CHANGED));
        assertTrue(registered("ai.edward.assistant.onSystemNotificationClick"));
        assertTrue(phoneStateReceiverRegistered());
        // Exactly one observer must be on the call-log URI, so a second registration during init
        // would also fail this check.
        assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).size());
        assertTrue(EventBus.getDefault().isRegistered(hub));
        assertTrue(AssistantService.isHelperAidlConnected());
        // The link state is also written to the scenario context as a Yes or No value.
        assertEquals("Yes", ScenarioContextUtils.INSTANCE.getValue(app, "profile.helperConnected"));
    }

    @Test
    public void withoutPermissionsOrHelperTheHubRunsWithoutThem() throws Exception {
        AndroidSystem android = FreshInstall.start(app);
        FreshInstall.init(android);

        assertTrue(android.service(AssistantService.class) != null);
        assertFalse(phoneStateReceiverRegistered());
        assertTrue(shadowOf(app.getContentResolver()).getContentObservers(CallLog.Calls.CONTENT_URI).isEmpty());
        assertFalse(AssistantService.isHelperAidlConnected());
        assertEquals("No", ScenarioContextUtils.INSTANCE.getValue(app, "profile.helperConnected"));
    }

    @Test
    public void rebootStartsTheHubAgainThroughInitService() throws Exception {
        AndroidSystem android = FreshInstall.start(app);
        shadowOf(app).clearStartedServices(); // only what the broadcast starts is looked at

        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Broadcast delivery is queued on the main looper; idling it runs the boot receiver before
        // the started service is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(InitService.class.getName(), shadowOf(app).peekNextStartedService().getComponent().getClassName());
        // The boot path is followed only as far as the InitService start; the test then runs init
        // itself to bring up the hub and check its notification.
        FreshInstall.init(android);
        assertTrue(shadowOf(android.service(AssistantService.class)).getLastForegroundNotification() != null);
    }

    @Test
    public void notificationTellsOfRestoringWhileReonboarding() throws Exception {
        AndroidSystem android = FreshInstall.start(app);
        FreshInstall.init(android);

        SyncAdapter.startReonboarding(app);
        // Lets the notification update queued by the start of re-onboarding run before the last
        // foreground notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification shown = shadowOf(android.service(AssistantService.class)).getLastForegroundNotification();
        assertEquals(app.getString(R.string.constant_notification_restoring_data),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    private boolean phoneStateReceiverRegistered() {
        return shadowOf(app).getRegisteredReceivers().stream()
                .anyMatch(receiver -> receiver.getBroadcastReceiver() instanceof PhoneStateReceiver);
    }

    private boolean registered(String action) {
        // Returns on the first receiver whose filter lists the action; an empty receiver list
        // gives false.
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            if (receiver.getIntentFilter().hasAction(action)) {
                return true;
            }
        }
        return false;
    }
}
