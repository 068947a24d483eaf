/*
 * Tests how a scenario asks for permissions and what it writes about them into the scenario
 * context. Most tests start the app through a ToolConversation, run a requestPermissions scenario
 * whose button is tapped, and then read Robolectric's shadow activity to see whether a system
 * request or a settings screen followed. Permission answers and settings results are fed back by
 * hand, and the scenario is expected to go on to its "Thanks" text. The last test runs a
 * refreshPermissionsState scenario on a plain device app and reads each permission state back from
 * the context.
 */
package ai.edward.assistant.jobs.overlay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.jobs.tools.ToolConversation;
import ai.edward.assistant.jobs.conversation.TestScenario;
import ai.edward.assistant.jobs.device.DeviceApp;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.services.AssistantService;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

/** A scenario's permission requests, and the permission states the scenario context keeps. */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    /**
     * Holds the single permission that the recorded request is compared against and that is passed
     * back as the answer, so its order must match the one-entry grant results array.
     */
    private static final String[] CAMERA = {Manifest.permission.CAMERA};

    private Application app;

    @Before
    public void app() {
        app = ApplicationProvider.getApplicationContext();
    }

    /**
     * Reads one scenario-context key for the test application; callers compare it with the strings
     * the app writes, such as "granted", "denied" or "Yes".
     */
    private String context(String key) {
        return ScenarioContextUtils.INSTANCE.getValue(app, key);
    }

    /** The app started, its hub service up to take the scenario's messages to the window. */
    private ToolConversation started() throws Exception {
        ToolConversation conversation = new ToolConversation(app);
        // Polls for up to 20 s until the app state reports that it is initialized and the
        // assistant service instance exists.
        conversation.android.waitFor(() -> AppState.INSTANCE.isInitialized()
                && conversation.android.service(AssistantService.class) != null, 20000);
        return conversation;
    }

    /** The conversation's button asks for the given permissions; returns it once the button was tapped. */
    private static ToolConversation askFor(ToolConversation conversation, String permissions) throws Exception {
        // Starts the scenario with the requestPermissions action, the given permission names and
        // "Thanks" as the text that follows, which later assertions wait for.
        conversation.start("requestPermissions", permissions, "Thanks");
        ToolConversation.click(conversation.text(ToolConversation.BUTTON));
        // Gives the window half a second to issue the request or open a settings screen before the
        // caller inspects the shadow activity.
        conversation.android.settle(500);
        return conversation;
    }

    @Test
    public void scenarioAsksForTheCameraAndGoesOnWithTheAnswerRecorded() throws Exception {
        ToolConversation conversation = started();
        // nothing asked yet, as on a fresh install (the scenario context outlives a test in this JVM)
        ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(app, "profile.permission");
        askFor(conversation, "CAMERA");

        // Robolectric only records the request and never answers it, so the test delivers the
        // result itself further down.
        ShadowActivity.PermissionsRequest request = shadowOf(conversation.window).getLastRequestedPermission();
        assertNotNull("the system asks the user", request);
        assertArrayEquals(CAMERA, request.requestedPermissions);
        // Before any answer, the context already notes that the user was asked, and the state
        // reads denied because the permission is not yet held.
        assertEquals("Yes", context("profile.permission.camera.askedUser"));
        assertEquals("denied", context("profile.permission.camera.state"));

        // the user allows it
        shadowOf(app).grantPermissions(CAMERA);
        // The grant in the shadow application comes first so that later permission checks see it
        // as held. The callback carries the request's own code so that the window can match it to
        // its pending request.
        conversation.window.onRequestPermissionsResult(request.requestCode, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue("the scenario goes on", conversation.android.waitFor(() -> conversation.shows("Thanks"), 15000));
        assertEquals("granted", context("profile.permission.camera.state"));
    }

    @Test
    public void afterADenialTheRequestAsksAgainOnlyWhileTheSystemAllowsElseItPointsToTheSettingsScreen() throws Exception {
        ToolConversation again = started();
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(app, "profile.permission.camera.askedUser", "Yes", "client");
        // With askedUser already Yes, a true rationale flag means the system would still show its
        // dialog, so a second request is expected.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        askFor(again, "CAMERA");
        assertNotNull("asked again", shadowOf(again.window).getLastRequestedPermission());

        // With the flag false after an earlier ask, the system would not show a dialog. A fresh
        // conversation checks that no request is made and that a snackbar offers the settings
        // action instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        ToolConversation never = askFor(started(), "CAMERA");
        assertNull("the system would not ask", shadowOf(never.window).getLastRequestedPermission());
        ToolConversation.click(never.text(app.getString(R.string.snackbar_missing_permissions_action)));
        // The snackbar action opens this app's details page in system settings, which shows up as
        // the next started activity.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(never.window).getNextStartedActivity().getAction());
    }

    @Test
    public void overlayRequestOpensItsSettingsScreenAndTheScenarioGoesOnWhenItReturns() throws Exception {
        // The overlay permission is granted through a settings screen, not a runtime dialog, so
        // the shadow setting starts out refused.
        ShadowSettings.setCanDrawOverlays(false);
        ToolConversation conversation = askFor(started(), "SYSTEM_ALERT_WINDOW");

        ShadowActivity.IntentForResult settings = shadowOf(conversation.window).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.intent.getAction());
        // The intent names this package in a package: URI, so the settings screen opens on this
        // app.
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());

        assertFalse("it waits for the settings screen", conversation.shows("Thanks"));
        // The shadow setting is flipped before the result is delivered, so the window's check on
        // return sees the permission held and the scenario can continue.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(conversation.window).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertTrue(conversation.android.waitFor(() -> conversation.shows("Thanks"), 15000));
    }

    @Test
    public void scenarioRefreshWritesEveryPermissionStateAndWhetherTheAppIsTheDefaultAssistant() throws Exception {
        // Uses a device app without the hub conversation. The scenario is a single
        // refreshPermissionsState node, linked from node 1 and followed by an End node.
        AndroidSystem android = DeviceApp.start(app, false);
        TestScenario refresh = new TestScenario().node(2, "Scenario", "refreshPermissionsState").node(3, "End", "")
                .link(1, 2, null).link(2, 3, null).download(app, "m-refreshpermissions");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ShadowSettings.setCanDrawOverlays(true);
        // The assistant secure setting names this package's component, which is the case in which
        // deviceAssistant is expected to read granted.
        Settings.Secure.putString(app.getContentResolver(), "assistant",
                app.getPackageName() + "/ai.edward.assistant.deviceassistant.DeviceAssistantService");

        TestScenario.start(app, "m-refreshpermissions");
        // Waits for deviceAssistant first, since the state is written after the scenario starts;
        // the remaining keys are read once that wait has succeeded.
        assertTrue(android.waitFor(() -> "granted".equals(context("profile.permission.deviceAssistant.state")), 5000));
        assertEquals("granted", context("profile.permission.readContacts.state"));
        // READ_CALENDAR was never granted, so it reads denied, unlike the READ_CONTACTS granted
        // just above.
        assertEquals("denied", context("profile.permission.readCalendar.state"));
        assertEquals("granted", context("profile.permission.systemAlertWindow.state"));

        // Pointing the setting at another package and running the same scenario again is expected
        // to turn the state to denied.
        Settings.Secure.putString(app.getContentResolver(), "assistant", "com.other.assistant/.Assist");
        TestScenario.start(app, "m-refreshpermissions");
        assertTrue(android.waitFor(() -> "denied".equals(context("profile.permission.deviceAssistant.state")), 5000));
        DeviceApp.stop(android);
    }
}
