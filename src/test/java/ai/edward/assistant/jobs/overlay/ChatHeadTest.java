/*
 * Tests of the floating chat head for one number, using ServerDevice as the app with its backend
 * and the ChatHead helper to read overlay windows and simulate touches. A push whose meta is
 * show_chat_head:<number>, or the web page bridge's showChatHead call, brings up ChatHeadService.
 * start gives the number an incoming call from ten minutes earlier and imports the call log, so
 * the panel's history has one entry. It also allows overlays, marks the initial import done and
 * makes working hours always apply. contact stores a name and organization under
 * addContact.<number> keys. The last test walks through the cases in which the service stops
 * itself without showing a head.
 */
package ai.edward.assistant.jobs.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.calllog.MyCallLogImport;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.jobs.device.CallLogProvider;
import ai.edward.assistant.jobs.device.DeviceApp;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.webview.JavaScriptInterface;
import ai.edward.assistant.ui.webview.WebViewActivity;

import android.Manifest;
import android.content.Intent;
import android.provider.CallLog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/** The chat head for a number, shown by a server message or the web page's bridge. */
@RunWith(RobolectricTestRunner.class)
public class ChatHeadTest {

    /** A number of its own for each test: the app's database outlives a test in this JVM. */
    private final String number = "+48601" + (100000 + (int) (Math.random() * 900000));

    private ServerDevice device;
    private ChatHead chatHead;

    @Before
    public void start() throws Exception {
        CallLogProvider calls = CallLogProvider.install();
        device = ServerDevice.start();
        device.register();
        chatHead = new ChatHead(device.app, device.android);
        // no number types or snooze from an earlier test (the scenario context outlives a test in this JVM)
        ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(device.app, "phoneNumbersInfo");
        ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(device.app, "timeInterval");
        // Settings.canDrawOverlays then reports true, which is the permission an overlay window
        // needs.
        ShadowSettings.setCanDrawOverlays(true);
        AppState.INSTANCE.updateInitialImportCompleted(true);
        // Working hours always apply here; the last test turns this off to cover a message outside
        // them.
        DeviceApp.workingHoursAlways(device.app, true);
        // an earlier call with the number, on the timeline through the call-log import
        shadowOf(device.app).grantPermissions(Manifest.permission.READ_CALL_LOG);
        calls.logCall(number, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 600000, 95);
        // The import runs on this thread, so the call is on the timeline before any test shows the
        // panel.
        MyCallLogImport.importCallLogToAssistantProvider(device.app);
    }

    @After
    public void stop() {
        device.stop();
    }

    private void showChatHeadMessage(String number) throws InterruptedException {
        // The pushed item carries only the meta show_chat_head:<number> and the notification flag.
        // The 500 ms settle lets the service start or stop before the test checks.
        device.deliverFcm(device.backend.pushFcm(device.androidId,
                ServerDevice.item("", "{\"meta\":\"show_chat_head:" + number + "\",\"notification\":true}")));
        device.android.settle(500);
    }

    private void contact(String number, String name, String organization) throws InterruptedException {
        // Both values are saved with source "client"; the panel reads the name and organization
        // from these keys.
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "addContact." + number + ".contactName", name, "client");
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "addContact." + number + ".contactOrganization", organization, "client");
    }

    @Test
    public void serverMessageShowsTheHeadWhosePanelShowsTheContactAndTheTrashClosesIt() throws Exception {
        contact(number, "Anna Nowak", "Acme Logistics");
        showChatHeadMessage(number);

        // Showing the head waits up to 15 s, but the panel must stay closed until the tap.
        assertTrue("the head appears", device.android.waitFor(() -> chatHead.head() != null, 15000));
        assertNull("the panel waits for a tap", chatHead.panel());

        chatHead.tap();
        View panel = chatHead.panel();
        assertNotNull("a tap opens the panel", panel);
        assertEquals("Anna Nowak", ((TextView) panel.findViewById(R.id.contact_name)).getText().toString());
        assertEquals("Acme Logistics", ((TextView) panel.findViewById(R.id.contact_organization)).getText().toString());
        RecyclerView history = panel.findViewById(R.id.relation_history_recycler_view);
        // The history's single item is the imported incoming call.
        assertEquals("the call on the timeline", 1, history.getAdapter().getItemCount());

        // Dropping the head on the trash removes its window and the service stops itself.
        chatHead.dragToTrash();
        assertNull(chatHead.head());
        assertTrue(chatHead.finished());
    }

    @Test
    public void webPageBridgeShowsTheHeadWithItsPanelOpen() throws Exception {
        // An empty organization makes the panel hide that field, which the last assertion checks
        // as GONE.
        contact(number, "Anna Nowak", "");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(device.app, WebViewActivity.class).putExtra(WebViewActivity.INTENT_URL_EXTRA, "file:///android_asset/page.html"))
                .setup().get();
        // The bridge object is the one registered on the WebView under the default interface name,
        // so calling it acts like script on the page.
        JavaScriptInterface bridge = (JavaScriptInterface) shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view))
                .getJavascriptInterface(JavaScriptInterface.INTERFACE_DEFAULT_NAME);

        // With true as the second argument, the panel is expected open without a tap.
        bridge.showChatHead(number, true);

        assertTrue(device.android.waitFor(() -> chatHead.panel() != null, 15000));
        assertNotNull(chatHead.head());
        assertEquals(View.GONE, chatHead.panel().findViewById(R.id.contact_organization).getVisibility());
    }

    @Test
    public void headStaysHiddenForAPrivateNumberOutsideHoursForAnUnknownNumberAndDuringSnooze() throws Exception {
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "phoneNumbersInfo." + number + ".numberType", "private", "client");
        showChatHeadMessage(number);
        assertTrue("private number", chatHead.finished());
        assertNull(chatHead.head());

        // The "+48601" prefix is swapped for "+48602" with the same six digits (+48601123456
        // becomes +48602123456), giving a number with no stored type.
        String otherNumber = "+48602" + number.substring(6);
        contact(otherNumber, "Jan Kowalski", "");
        // Outside working hours, a number without a stored type gets no head.
        DeviceApp.workingHoursAlways(device.app, false);
        showChatHeadMessage(otherNumber);
        assertTrue("unknown number outside working hours", chatHead.finished());
        assertNull(chatHead.head());

        // a number whose type is known still shows outside working hours
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(device.app, "phoneNumbersInfo." + otherNumber + ".numberType", "business", "client");
        // Once the number has the type "business" it shows even outside working hours, and the
        // service keeps running.
        showChatHeadMessage(otherNumber);
        assertTrue(device.android.waitFor(() -> chatHead.head() != null, 15000));
        assertFalse(chatHead.finished());

        // snooze hides it whatever the number
        DeviceApp.snooze(device.app);
        // After snoozing, the same business number gets no head.
        showChatHeadMessage(otherNumber);
        assertTrue("snoozed", chatHead.finished());
        assertNull(chatHead.head());
    }
}
