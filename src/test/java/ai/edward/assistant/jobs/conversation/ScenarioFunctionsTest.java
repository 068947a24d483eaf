/*
 * Exercises the functions a Scenario node names before its bar, along with calls into other
 * scenarios and the tools on the assistant screen. Tests that need the server start a
 * ServerDevice; the others wait for AppState initialization on the plain application. A test that
 * listens for messages keeps the listener in the messages field. The After method stops the
 * listener and the device only when they were set, so a test may use either, both or neither.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.aidl.SmsToSend;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.eventbus.HelperNotifyItemEventBusWrapper;
import ai.edward.assistant.jobs.server.ServerDevice;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.util.Base64;

import androidx.preference.PreferenceManager;
import androidx.test.core.app.ApplicationProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The functions a scenario's Scenario nodes call. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioFunctionsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ServerDevice device;
    private TestScenario.Messages messages;

    @Before
    public void newProcess() throws Exception {
        FreshInstall.forget();
    }

    @After
    public void stop() {
        if (messages != null) {
            messages.stop();
        }
        if (device != null) {
            device.stop();
        }
    }

    @Test
    public void assistantToolsAskTheServerAndFetchNewConversations() throws Exception {
        // The bundles folder holds a scenario that the server serves but the app does not have
        // yet; its intents entry makes typing news start it.
        Path bundles = folder.newFolder("bundles").toPath();
        Files.createDirectories(bundles.resolve("scenarios"));
        Files.write(bundles.resolve("scenarios/m-testnews"), new TestScenario()
                .node(2, "Question", "Here is what is new today.").link(1, 2, null).intents("news")
                .json().getBytes(StandardCharsets.UTF_8));
        // The initial import is marked done in the default preferences before the device starts,
        // so the app begins with that import already counted.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putBoolean("INITIAL_IMPORT_COMPLETED", true).commit();
        device = ServerDevice.start(null, bundles);
        Activity main = Launcher.startOnboarded(device.android, device.app);
        // The Screen is limited to the assistant layout, so taps and waits look only inside it.
        Screen assistant = new Screen(device.android, main.findViewById(R.id.assistantMainLayout));

        assistant.tap("Check connection");
        assistant.waitFor("The server answered. The connection works.");

        // Typing menu and sending it brings up the Update conversations button tapped next.
        assistant.type(null, "menu");
        assistant.tap("Send");
        assistant.tap("Update conversations");
        assistant.waitFor("My conversations are up to date.");

        // Only after the update does typing news start the scenario from the bundle.
        assistant.type(null, "news");
        assistant.tap("Send");
        assistant.waitFor("Here is what is new today.");
    }

    @Test
    public void requestApiAndFetchScenariosLabelWhatTheServerAnswered() throws Exception {
        device = ServerDevice.start(null, null);
        messages = TestScenario.Messages.listen();
        // Node 2 calls a known server path, node 3 an unknown one, node 4 gives no url, and node 5
        // fetches scenarios. Each node stores its result under its outputPath, and node 6 prints
        // all of them.
        new TestScenario()
                .node(2, "Scenario", "requestApi|url=connectionCheck/{{params.id}},outputPath=$params.ok,message=Checking")
                .node(3, "Scenario", "requestApi|url=noSuchPath/{{params.id}},outputPath=$params.missing,message=Checking")
                .node(4, "Scenario", "requestApi|outputPath=$params.nourl,message=Checking")
                .node(5, "Scenario", "fetchScenarios|outputPath=$params.fetch,message=Updating")
                .node(6, "Question", "{{params.ok.responseCode}} {{params.ok.response}}, "
                        + "{{params.missing.responseCode}} {{params.missing.response}}, [{{params.nourl.responseCode}}], "
                        + "{{params.fetch.resultCode}} {{params.fetch.resultMessage}}")
                .link(1, 2, null).link(2, 3, null).link(3, 4, null).link(4, 5, null).link(5, 6, null)
                .download(device.app, "m-testapi");

        long id = TestScenario.start(device.app, "m-testapi", "params.id", device.androidId);
        // With the server up, the results are 200 OK, then 404 with BAD_REQUEST, then nothing at
        // all when no url was given, and 200 OK for the fetch.
        assertEquals("200 OK, 404 BAD_REQUEST, [], 200 OK", messages.next(id).getMessage());

        // With the backend stopped, each call that reaches the server reports -1 and NOK, and the
        // call without a url still stores nothing.
        device.backend.stop();
        id = TestScenario.start(device.app, "m-testapi", "params.id", device.androidId);
        assertEquals("-1 NOK, -1 NOK, [], -1 NOK", messages.next(id).getMessage());
    }

    @Test
    public void savedContextIsReadByLaterNodesAndDeletedContextIsGone() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new AndroidSystem(app).waitFor(AppState.INSTANCE::isInitialized, 20000);
        messages = TestScenario.Messages.listen();
        // A backslash before a comma or an equals sign keeps it inside a value. A key may hold a
        // template, and a $params key sets a parameter that later nodes read as params.city.
        new TestScenario()
                .node(2, "Scenario", "saveToContext|$params.city=Paris,profile.test.{{params.name}}=Hello\\, {{params.name}}\\=friend,profile.test.old=1")
                .node(3, "Scenario", "deleteFromContext|profile.test.old")
                .node(4, "Question", "{{params.city}}: {{profile.test.Ada}} [{{profile.test.old}}]")
                .link(1, 2, null).link(2, 3, null).link(3, 4, null)
                .download(app, "m-testcontext");

        long id = TestScenario.start(app, "m-testcontext", "params.name", "Ada");
        // Trace: the name parameter fills the key profile.test.<name> with the value "Hello,
        // <name>=friend". profile.test.old was saved and then deleted, so it prints as nothing
        // between the brackets.
        assertEquals("Paris: Hello, Ada=friend []", messages.next(id).getMessage());
        // Profile values outlive the run and are read back from the context store, where a deleted
        // key reads as an empty string.
        assertEquals("Hello, Ada=friend", ScenarioContextUtils.INSTANCE.getValue(app, "profile.test.Ada"));
        assertEquals("", ScenarioContextUtils.INSTANCE.getValue(app, "profile.test.old"));
    }

    @Test
    public void filterArraySavesTheMatchingItemsAndTheNextNodeRunsOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new AndroidSystem(app).waitFor(AppState.INSTANCE::isInitialized, 20000);
        messages = TestScenario.Messages.listen();
        // Array items are addressed with .[index] in the key. filterArray keeps the items whose
        // team is blue, renders each with outputTextStructure, and keeps at most maxSize of them.
        new TestScenario()
                .node(2, "Scenario", "saveToContext|profile.test.people.[0].name=Ada,profile.test.people.[0].team=red,"
                        + "profile.test.people.[1].name=Bob,profile.test.people.[1].team=blue")
                .node(3, "Scenario", "filterArray|arrayPath=profile.test.people,conditionPath=team,conditionValue=blue,"
                        + "outputTextStructure='name',maxSize=5")
                .node(4, "Question", "Filtered")
                .link(1, 2, null).link(2, 3, null).link(3, 4, null)
                .download(app, "m-testfilter");

        long id = TestScenario.start(app, "m-testfilter");
        assertEquals("Filtered", messages.next(id).getMessage());
        // The result is stored under i_ followed by the run id, at filteredArray[n].filter.text.
        // Only the second person matches, so entry 0 holds that name.
        assertEquals("Bob", ScenarioContextUtils.INSTANCE.getValue(app, "i_" + id + ".filteredArray[0].filter.text"));
        // No second message comes for this id, so node 4 ran once and not once for each matching
        // item.
        assertNull(messages.next(id));
    }

    @Test
    public void sendSmsHandsTheMessageToTheHelperWithoutSmsPermissionAndRefusesShortOrMissingNumbers() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new AndroidSystem(app).waitFor(AppState.INSTANCE::isInitialized, 20000);
        messages = TestScenario.Messages.listen();
        // The comma in the message is escaped with a backslash, so it is not read as the start of
        // another setting.
        new TestScenario()
                .node(2, "Scenario", "sendSms|phoneNumber={{params.number}},message=Running late\\, see you at {{params.time}}")
                .node(3, "Question", "Done")
                .link(1, 2, null).link(2, 3, null)
                .download(app, "m-testsms");
        // the app has not been given the SMS permission
        shadowOf(app).denyPermissions(Manifest.permission.SEND_SMS);
        // The subscriber is registered only around the three runs and is unregistered in finally,
        // so it does not keep collecting once the test ends.
        ToHelper helper = new ToHelper();
        List<HelperNotifyItemEventBusWrapper> toHelper = helper.posted;
        EventBus.getDefault().register(helper);
        try {
            // The three runs use a seven-digit number, no number and a full number. Each waits for
            // the Done question, so the send step has run before the events are counted.
            messages.next(TestScenario.start(app, "m-testsms", "params.number", "1234567", "params.time", "6 pm"));
            messages.next(TestScenario.start(app, "m-testsms", "params.time", "6 pm"));
            messages.next(TestScenario.start(app, "m-testsms", "params.number", "+48601234568", "params.time", "7 pm"));
        } finally {
            EventBus.getDefault().unregister(helper);
        }
        assertEquals("only the full number is sent", 1, toHelper.size());
        assertEquals("SEND_SMS", toHelper.get(0).getObjectType());
        // The event value is a Base64 string of a serialized SmsToSend, and it is decoded back
        // here.
        SmsToSend handed = SmsToSend.parseFrom(Base64.decode(toHelper.get(0).getObjectValue(), Base64.DEFAULT));
        assertEquals("+48601234568", handed.getPhoneNumber());
        assertEquals("Running late, see you at 7 pm", handed.getMessage());
    }

    /** What the app hands on for the helper app, as its service receives it. */
    public static class ToHelper {
        /**
         * Events are added from whatever thread posts them while the test reads the list, so a
         * concurrent list is used.
         */
        final List<HelperNotifyItemEventBusWrapper> posted = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onEvent(HelperNotifyItemEventBusWrapper wrapper) {
            posted.add(wrapper);
        }
    }

    @Test
    public void aCalledScenarioHandsItsEndValuesBackAndAPlainStartReplacesTheCurrentScenario() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        android.waitFor(AppState.INSTANCE::isInitialized, 20000);
        messages = TestScenario.Messages.listen();
        new TestScenario()
                .node(2, "Scenario", "saveToContext|$params.greeting=Hello {{params.name}}")
                .node(3, "End", "params.reply={{params.greeting}}!")
                .link(1, 2, null).link(2, 3, null)
                .download(app, "m-testcallee");
        new TestScenario()
                .node(2, "Question", "Welcome {{params.name}}")
                .link(1, 2, null)
                .download(app, "m-testnext");
        new TestScenario()
                .node(2, "Decision", "{{params.mode}}")
                .node(3, "Scenario", "m-testcallee|params.callingScenarioId={{params.currentScenarioId}},params.callingScenarioKey=4,params.name={{params.name}}")
                .node(4, "Question", "The callee said {{params.reply}}")
                .node(5, "Scenario", "m-testnext|params.name={{params.name}}")
                .link(1, 2, null).link(2, 3, "call").link(2, 5, "start")
                .download(app, "m-testcaller");

        long caller = TestScenario.start(app, "m-testcaller", "params.mode", "call", "params.name", "Ada");
        assertEquals("The callee said Hello Ada!", messages.next(caller).getMessage());

        // The start link runs m-testnext without those parameters, which replaces the caller. The
        // Welcome message therefore arrives under another id and is read with the next that takes
        // no id.
        long replaced = TestScenario.start(app, "m-testcaller", "params.mode", "start", "params.name", "Bob");
        assertEquals("Welcome Bob", messages.next().getMessage());
        // The wait's result is ignored; the assertNull after it reports the failure when the
        // caller's run is still listed.
        android.waitFor(() -> ScenarioUtils.getRunningScenario(replaced) == null, 5000);
        assertNull(ScenarioUtils.getRunningScenario(replaced));
    }
}
