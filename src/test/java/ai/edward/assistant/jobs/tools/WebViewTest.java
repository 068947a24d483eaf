/*
 * Drives the conversation's web view button under Robolectric, where no browser engine runs.
 * openWebView taps the button, waits for the started intent, checks that it targets
 * WebViewActivity and launches it, so it must run before page() or receiveResult. The tests
 * inspect the page through its ShadowWebView (last URL, extra headers, the bridge registered as
 * "Interface") and call the bridge's methods directly. started is shared state: the first test
 * hands it back to the conversation's window with a cancelled result so the scenario continues.
 */
package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.webview.JavaScriptInterface;
import ai.edward.assistant.ui.webview.WebViewActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The conversation's web view button. There is no browser engine: the test calls the
 * page's JavaScript bridge object ("Interface") as the page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    /**
     * Loaded by the first page, and also the base of the fullscreen page URL (URL + "/map") in the
     * second test.
     */
    private static final String URL = "https://forms.example.test/visit";

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Set by openWebView and null before it runs; receiveResult needs this exact intent so the
     * result matches the request that opened the web view.
     */
    private Intent started;

    /** Taps the web view button and opens the web view the conversation starts. */
    private Activity openWebView(ToolConversation conversation) throws Exception {
        click(conversation.text(ToolConversation.BUTTON));
        // Waits up to 5000 ms; a null result means the button started nothing, and the next
        // assertion reports that.
        started = conversation.android.waitForStartedActivity(5000);
        assertNotNull("the button opens the web view", started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // launch(started).get() creates the activity from the intent, so the page and bridge exist
        // only after this returns.
        return conversation.android.launch(started).get();
    }

    private static ShadowWebView page(Activity webView) {
        // Casts the R.id.web_view view, so the activity's layout must hold a WebView under that
        // id.
        return shadowOf((WebView) webView.findViewById(R.id.web_view));
    }

    @Test
    public void pageReadsAndWritesTheScenarioContextAndTheScenarioGoesOnWhenItCloses() throws Exception {
        // The message after the web view holds a placeholder that only the value saved by the page
        // can fill.
        ToolConversation conversation = new ToolConversation(app).start("showWebView", URL, "Visit on {{params.visitDate}}");
        Activity webView = openWebView(conversation);
        assertEquals(URL, page(webView).getLastLoadedUrl());
        // The page request carries the device id in an extra header, checked against the test
        // system's fixed device id.
        assertEquals(AndroidSystem.DEVICE_ID, page(webView).getLastAdditionalHttpHeaders().get("x-edward-device-id"));

        JavaScriptInterface bridge = (JavaScriptInterface) page(webView).getJavascriptInterface("Interface");
        // The bridge reports the scenario id as a string, for example 7 gives "7".
        assertEquals(String.valueOf(conversation.scenarioId), bridge.getScenarioInstanceParams("currentScenarioId"));
        // The key is scoped to the scenario instance, e.g. id 7 gives "i_7.visitDate"; the final
        // assertion shows that {{params.visitDate}} reads this key.
        bridge.saveToContext("i_" + conversation.scenarioId + ".visitDate", "2026-05-04");
        // hideWindow finishes the activity, which isFinishing confirms on the next line.
        bridge.hideWindow();
        assertTrue(webView.isFinishing());

        // Robolectric does not return activity results by itself. The cancelled result with no
        // data still lets the scenario go on.
        shadowOf(conversation.window).receiveResult(started, Activity.RESULT_CANCELED, null);
        // Gives the conversation 1500 ms to render the next message before it is checked.
        conversation.android.settle(1500);
        assertTrue(conversation.shows("Visit on 2026-05-04"));
    }

    @Test
    public void bridgeGivesContextSubtreesAsJsonAndOpensFullscreenPagesForTheSameScenario() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("showWebViewNoTopBar", URL, "Done");
        Activity webView = openWebView(conversation);
        // The no-top-bar variant hides the activity bar completely (GONE), not just makes it
        // invisible.
        assertEquals(android.view.View.GONE, webView.findViewById(R.id.activity_bar).getVisibility());
        JavaScriptInterface bridge = (JavaScriptInterface) page(webView).getJavascriptInterface("Interface");

        // Writes the context value directly, with "client" as its source, so the bridge reads a
        // known value.
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(app, "profile.office.city", "Gdansk", "client");
        // A path that names a subtree comes back as a JSON object string, a leaf comes back as its
        // plain value, and a missing path comes back as null.
        assertEquals("{\"city\":\"Gdansk\"}", bridge.getContext("profile.office"));
        assertEquals("Gdansk", bridge.getContext("profile.office.city"));
        assertNull(bridge.getContext("profile.office.street"));

        bridge.showFullscreenWebView(URL + "/map");
        // The fullscreen page is started through the application, so its intent is taken from the
        // application's shadow.
        Intent fullscreen = shadowOf(app).getNextStartedActivity();
        assertEquals(URL + "/map", fullscreen.getStringExtra(WebViewActivity.INTENT_URL_EXTRA));
        // The default of 0 makes the check fail if the scenario id extra is missing.
        assertEquals(conversation.scenarioId, fullscreen.getLongExtra(WebViewActivity.INTENT_SCENARIO_ID_EXTRA, 0));
        // The fullscreen page also asks for no activity bar.
        assertTrue(fullscreen.getBooleanExtra(WebViewActivity.INTENT_NO_ACTIVITY_BAR_EXTRA, false));
    }
}
