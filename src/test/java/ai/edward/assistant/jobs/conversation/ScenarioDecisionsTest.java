/*
 * Checks how the filled text of a Decision node selects the outgoing link that a run follows. The
 * tests save small scenarios, start them with different parameters and read the first message each
 * run posts. One Messages listener is opened before each test and stopped after it. Every
 * assertion asks for the next message of one run's id, so runs can be started one after another on
 * the same listener.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;

import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.testsupport.AndroidSystem;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How a scenario's Decision node picks the link it follows. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioDecisionsTest {

    private Application app;
    private TestScenario.Messages messages;

    @Before
    public void initializedApp() throws Exception {
        app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        // The wait's result is not checked; it only gives the app time to initialize before
        // scenarios are saved.
        android.waitFor(AppState.INSTANCE::isInitialized, 20000);
        messages = TestScenario.Messages.listen();
    }

    @After
    public void stopListening() {
        messages.stop();
    }

    @Test
    public void linkLabelsMatchExactlyByComparisonOrByWildcardTheLastMatchWinsAndNoMatchTakesTheLastLink() throws Exception {
        // The filled value is compared with every link label. A plain label must match exactly, a
        // label starting with >, >=, < or <= compares numbers, and a * stands for any text at the
        // start or end.
        new TestScenario()
                .node(2, "Decision", "{{params.value}}")
                .link(1, 2, null)
                .link(2, 10, "7").node(10, "Question", "exactly 7")
                .link(2, 11, ">=100").node(11, "Question", "at least 100")
                .link(2, 12, ">1000").node(12, "Question", "more than 1000")
                .link(2, 13, "<=-1").node(13, "Question", "at most -1")
                .link(2, 14, "<-100").node(14, "Question", "less than -100")
                .link(2, 15, "*call*").node(15, "Question", "contains call")
                .link(2, 16, "meet*").node(16, "Question", "starts with meet")
                .link(2, 17, "*mail").node(17, "Question", "ends with mail")
                .link(2, 18, null).node(18, "Question", "no match")
                .download(app, "m-testdecision");

        // Traced cases: 1000 matches >=100 but not >1000, and -100 matches <=-1 but not <-100. The
        // value "meeting by mail" matches both meet* and *mail and takes *mail, the later link.
        // The values 70 and "" match nothing and fall to the last, unlabelled link.
        String[][] cases = {
                {"7", "exactly 7"}, {"70", "no match"},
                {"100", "at least 100"}, {"1000", "at least 100"}, {"1001", "more than 1000"},
                {"-1", "at most -1"}, {"0", "no match"}, {"-100", "at most -1"}, {"-101", "less than -100"},
                {"a call back", "contains call"}, {"call", "contains call"},
                {"meeting at 9", "starts with meet"}, {"new mail", "ends with mail"},
                {"meeting by mail", "ends with mail"}, {"email", "ends with mail"}, {"", "no match"},
        };
        for (String[] decided : cases) {
            long id = TestScenario.start(app, "m-testdecision", "params.value", decided[0]);
            // The input value goes into the failure text, so a failing case names its value.
            assertEquals("value \"" + decided[0] + "\"", decided[1], messages.next(id).getMessage());
        }
    }

    @Test
    public void decisionTextIsAHandlebarsTemplateOverTheScenarioContext() throws Exception {
        // The second run gives no params.vip, so #if takes the else branch and the run follows the
        // link labelled regular.
        new TestScenario()
                .node(2, "Decision", "{{#if $params.vip}}vip{{else}}regular{{/if}}")
                .link(1, 2, null)
                .link(2, 3, "vip").node(3, "Question", "Welcome back, {{params.name}}!")
                .link(2, 4, "regular").node(4, "Question", "Hello {{params.name}}")
                .download(app, "m-testgreeting");
        long vip = TestScenario.start(app, "m-testgreeting", "params.vip", "Yes", "params.name", "Ada");
        assertEquals("Welcome back, Ada!", messages.next(vip).getMessage());
        long regular = TestScenario.start(app, "m-testgreeting", "params.name", "Bob");
        assertEquals("Hello Bob", messages.next(regular).getMessage());

        // increment gives the next value (0 for none yet) and stores it back, so a decision counts.
        new TestScenario()
                .node(2, "Decision", "{{increment profile.reminders}}")
                .link(1, 2, null)
                .link(2, 3, "<2").node(3, "Question", "Reminder {{profile.reminders}}")
                .link(2, 4, ">=2").node(4, "Question", "No more reminders")
                .download(app, "m-testcounter");
        // Trace of the counter: the first run yields 0, which is below 2, and the second run
        // yields 1, also below 2. The third run yields 2, which matches >=2. The value is stored
        // under profile, so it carries over from one run to the next.
        assertEquals("Reminder 0", messages.next(TestScenario.start(app, "m-testcounter")).getMessage());
        assertEquals("Reminder 1", messages.next(TestScenario.start(app, "m-testcounter")).getMessage());
        assertEquals("No more reminders", messages.next(TestScenario.start(app, "m-testcounter")).getMessage());
    }
}
