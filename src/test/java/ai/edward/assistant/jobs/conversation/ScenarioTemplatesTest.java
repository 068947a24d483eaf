/*
 * Checks that a message template is filled from a scenario's parameters, and that template and
 * scenario files changed after they were saved are refused. Setup waits for initialization, opens
 * the Messages listener and saves a template together with a scenario whose only Question has
 * empty text and uses that template. The shown message therefore comes entirely from the template.
 * The After method stops the listener.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.Utils;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Message templates filled from a scenario's parameters, and the integrity check of both files. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioTemplatesTest {

    /**
     * The second button's text is only {{params.unset}}, which no test sets, so it fills to
     * nothing.
     */
    private static final String TEMPLATE = "{\"message\": \"Call {{params.name}} back?\","
            + " \"interaction\": {\"buttons\": [{\"text\": \"Call {{params.name}}\", \"action\": \"call\","
            + " \"actionPayload\": \"{{params.number}}\"}, {\"text\": \"{{params.unset}}\"}],"
            + " \"inputs\": [{\"hint\": \"Note for {{params.name}}\"}]}}";

    private Application app;
    private TestScenario.Messages messages;

    @Before
    public void initializedAppWithAScenarioAndItsTemplate() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        android.waitFor(AppState.INSTANCE::isInitialized, 20000);
        messages = TestScenario.Messages.listen();
        TestScenario.download(app, "messagesTemplates", "test-callback", TEMPLATE);
        new TestScenario()
                .node(2, "Question", "").link(1, 2, null).template(2, "test-callback")
                .download(app, "m-testcallback");
    }

    @After
    public void stopListening() {
        messages.stop();
    }

    @Test
    public void templateTextsButtonsAndInputsAreFilledWithTheScenarioParameters() throws Exception {
        ConversationItem shown = messages.next(TestScenario.start(app, "m-testcallback",
                "params.name", "Ada", "params.number", "+48123456789"));
        assertEquals("Call Ada back?", shown.getMessage());
        // A button whose text fills to nothing is left out.
        assertEquals(1, shown.getInteraction().getButtons().length);
        assertEquals("Call Ada", shown.getInteraction().getButtons()[0].getText());
        assertEquals("+48123456789", shown.getInteraction().getButtons()[0].getActionPayload());
        assertEquals("Note for Ada", shown.getInteraction().getInputs()[0].getHint());
    }

    @Test
    public void filesChangedAfterTheyWereSavedAreRefused() throws Exception {
        // Writing the file directly, not through download, changes its content after it was saved.
        Utils.writeToFile(app.getFilesDir() + "/messagesTemplates/", "test-callback", TEMPLATE.replace("back?", "now!"));
        // The run id is not kept; the next that takes no id reads whichever message arrives.
        TestScenario.start(app, "m-testcallback", "params.name", "Ada");
        // The refused template gives a bare message: nothing of the template, not even its scenario.
        ConversationItem shown = messages.next();
        assertEquals("", shown.getOptions().getScenarioName());
        assertEquals("", shown.getMessage());
        assertEquals(0, shown.getInteraction().getButtons().length);

        Utils.writeToFile(app.getFilesDir() + "/scenarios/", "m-testcallback",
                new TestScenario().node(2, "Question", "Changed").link(1, 2, null).json());
        // A changed scenario is refused entirely: the run posts no message, so next returns null.
        assertNull(messages.next(TestScenario.start(app, "m-testcallback")));
    }
}
