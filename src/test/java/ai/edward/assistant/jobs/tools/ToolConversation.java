package ai.edward.assistant.jobs.tools;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioParser;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.Utils;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.Duration;
import java.util.HashMap;

/**
 * A conversation that opens one tool: a scenario with one question whose only button carries the
 * tool's action, then a closing message (with an OK button, so the scenario waits) that shows what the scenario
 * context holds. Scenario and
 * template are saved as the scenario download saves them; the message reaches the notification
 * window as any local scenario's does, and the test taps the button there.
 */
public class ToolConversation {

    public static final String BUTTON = "Open tool";

    public final AndroidSystem android;
    public final Application app;
    public final long scenarioId = 4200L + (long) (Math.random() * 1000);
    public FragmentActivity window;

    public ToolConversation(Application app) {
        this.app = app;
        this.android = new AndroidSystem(app);
    }

    /** Starts the conversation whose button has the given action and payload; closing shows {@code closing}. */
    public ToolConversation start(String action, String payload, String closing) throws Exception {
        ready();
        String name = "m-tool" + scenarioId;
        String template = "t-tool-button" + scenarioId;
        JSONObject button = new JSONObject().put("text", BUTTON).put("action", action).put("actionPayload", payload);
        JSONObject templateJson = new JSONObject()
                .put("interaction", new JSONObject().put("buttons", new JSONArray().put(button)))
                .put("options", new JSONObject().put("notification", true));
        JSONObject scenario = new JSONObject()
                .put("templates", new JSONObject().put("2", template).put("3", template + "-ok"))
                .put("nodeDataArray", new JSONArray()
                        .put(node(1, "Start", "Start"))
                        .put(node(2, "Question", "Use the tool"))
                        .put(node(3, "Question", closing))
                        .put(new JSONObject().put("key", 4).put("category", "End")))
                .put("linkDataArray", new JSONArray().put(link(1, 2)).put(link(2, 3)).put(link(3, 4)));
        template(template, templateJson);
        button.put("text", "OK").put("action", "").put("actionPayload", "");
        template(template + "-ok", templateJson);
        return open(name, scenario);
    }

    /**
     * Waits until the app's init has copied the bundled scenarios and templates (before a test saves
     * its own) and its AssistantService, which shows a scenario's messages, is up.
     */
    public void ready() throws InterruptedException {
        android.waitForAppStarted(60000);
        android.settle(500);
    }

    /** Starts the given scenario (its templates saved first, after ready()) as a local scenario and opens its conversation window. */
    public ToolConversation open(String name, JSONObject scenario) throws Exception {
        save("/scenarios/", name, scenario);
        Scenario parsed = ScenarioParser.parse(app, scenario.toString(), name);
        ScenarioUtils.cachedScenarios.put(name, parsed);
        ScenarioUtils.startScenarioFromScratch(app, name, new HashMap<>(), scenarioId, "trigger" + scenarioId);
        Intent shown = android.waitForStartedActivity(30000);
        assertNotNull("the conversation window opens", shown);
        window = (FragmentActivity) android.launch(shown).get();
        android.settle(500);
        return this;
    }

    /** Installs a scenario (name "m-...") that shows one message with an OK button, as a follow-up a tool starts. */
    public void followUp(String name, String message) throws Exception {
        String template = "t-tool-button" + scenarioId + "-ok";
        JSONObject scenario = new JSONObject()
                .put("templates", new JSONObject().put("2", template))
                .put("nodeDataArray", new JSONArray()
                        .put(node(1, "Start", "Start"))
                        .put(node(2, "Question", message))
                        .put(new JSONObject().put("key", 3).put("category", "End")))
                .put("linkDataArray", new JSONArray().put(link(1, 2)).put(link(2, 3)));
        save("/scenarios/", name, scenario);
        ScenarioUtils.cachedScenarios.put(name, ScenarioParser.parse(app, scenario.toString(), name));
    }

    /** Taps the tool's button in the conversation and returns the fragment it opened. */
    @SuppressWarnings("unchecked")
    public <T extends Fragment> T tapButton(Class<T> type) throws Exception {
        click(text(BUTTON));
        android.settle(500);
        for (Fragment fragment : window.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("the button opens " + type.getSimpleName());
    }

    /** Lets the given time pass on the main looper's clock (animations, smooth scrolls, delayed posts), then settles. */
    public void pass(long millis) throws InterruptedException {
        for (long passed = 0; passed < millis; passed += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        android.settle(200);
    }

    /** A value of this scenario's context ("params." stands for this scenario's own part). */
    public String context(String key) {
        return ScenarioContextUtils.INSTANCE.getValue(app, key.replace("params.", "i_" + scenarioId + "."));
    }

    public View text(CharSequence shown) {
        View view = find(window.getWindow().getDecorView(), shown);
        assertNotNull("shows " + shown, view);
        return view;
    }

    public boolean shows(CharSequence shown) {
        return find(window.getWindow().getDecorView(), shown) != null;
    }

    /** Clicks the view, or the nearest parent that listens for clicks. */
    public static void click(View view) {
        View target = view;
        while (target != null && !target.hasOnClickListeners()) {
            target = target.getParent() instanceof View ? (View) target.getParent() : null;
        }
        assertNotNull("clickable: " + view, target);
        target.performClick();
    }

    public static View find(View view, CharSequence shown) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contentEquals(shown)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Saves a message template as the scenario download saves it. */
    public void template(String name, JSONObject content) {
        save("/messagesTemplates/", name, content);
    }

    private void save(String dir, String name, JSONObject content) {
        SharedPrefsCryptoUtilsKt.saveEncryptedSharedPrefString(app, Utils.generateSHA256(name), Utils.generateSHA256(content.toString()));
        Utils.writeToFile(app.getFilesDir() + dir, name, content.toString());
    }

    public static JSONObject node(int key, String category, String text) throws Exception {
        return new JSONObject().put("key", key).put("category", category).put("text", text);
    }

    public static JSONObject link(int from, int to) throws Exception {
        return new JSONObject().put("from", from).put("to", to);
    }
}
