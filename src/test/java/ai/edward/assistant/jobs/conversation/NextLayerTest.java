/*
 * Holds two tests of the next-layer window. The first starts an onboarded app on the main screen
 * and taps the feedback button. It then launches the intent that button starts, answers the
 * scenario there, and closes the window. The second downloads a small test scenario whose Scenario
 * node opens a window named by a parameter. It runs that scenario twice, once naming
 * NextLayerActivity and once SettingsActivity, and expects a window only the first time.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.ui.nextlayer.NextLayerConversationActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A runScenario button opens its scenario in the next-layer window; closing it returns to the first. */
@RunWith(RobolectricTestRunner.class)
public class NextLayerTest {

    @Test
    public void runScenarioButtonOpensTheScenarioInTheSecondWindowAndCloseReturnsToTheFirst() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        Activity main = Launcher.startOnboarded(android, app);
        assertTrue(main instanceof MainActivity);
        Screen assistant = new Screen(android, main.findViewById(R.id.assistantMainLayout));

        assistant.tap("Give feedback");
        // The started intent comes from AndroidSystem, and the test launches it itself below. null
        // after 10000 ms means the tap started nothing.
        Intent opened = android.waitForStartedActivity(10000);
        assertNotNull("the button opens a window", opened);
        assertEquals(NextLayerConversationActivity.class.getName(), opened.getComponent().getClassName());
        ActivityController<Activity> nextLayer = android.launch(opened);
        Screen second = new Screen(android, nextLayer.get());
        second.waitFor("How do you like the assistant so far?");
        assistant.waitFor("The feedback form is open.");
        // find gives null when the text is not on that screen. So the first window must show only
        // the note, while the questions go to the second window.
        assertNull("the feedback runs in the second window only", assistant.find("How do you like the assistant so far?"));

        second.tap("Good");
        second.tap("Next");
        second.type("Your feedback", "Nice");
        second.tap("Send");
        second.waitFor("Thank you! You said Good: Nice.");

        // performClick runs the close button's handler. The lifecycle is then stepped by hand
        // through pause, stop and destroy. isFinishing checks that the handler finished the second
        // window, and the main screen must not be finishing.
        nextLayer.get().findViewById(R.id.closeConversation).performClick();
        nextLayer.pause().stop().destroy();
        assertTrue(nextLayer.get().isFinishing());
        assertFalse(main.isFinishing());
        assistant.waitFor("The feedback form is open.");
    }

    @Test
    public void openActivityOpensTheNextLayerWindowOfTheTriggerWithItsLabelAndAnUnknownWindowNone() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        // The wait lasts at most 20000 ms. Its result is not checked, so the test goes on either
        // way.
        android.waitFor(AppState.INSTANCE::isInitialized, 20000);
        // At run time the openActivity action fills className and triggerId from params and takes
        // the fixed label "What is new". The Question node after it is the text the opened window
        // must show.
        new TestScenario()
                .node(2, "Scenario", "openActivity|className={{params.window}},triggerId={{params.currentTriggerId}},label=What is new")
                .node(3, "Question", "Version 2 is here.")
                .link(1, 2, null).link(2, 3, null)
                .download(app, "m-testopen");

        // params.window "NextLayerActivity" must open NextLayerConversationActivity.
        TestScenario.start(app, "m-testopen", "params.window", "NextLayerActivity");
        Intent opened = android.waitForStartedActivity(10000);
        assertNotNull("the scenario opens a window", opened);
        assertEquals(NextLayerConversationActivity.class.getName(), opened.getComponent().getClassName());
        Activity nextLayer = android.launch(opened).get();
        // The label given in the action is shown in activityLabel.
        assertEquals("What is new", ((TextView) nextLayer.findViewById(R.id.activityLabel)).getText().toString());
        new Screen(android, nextLayer).waitFor("Version 2 is here.");

        // With "SettingsActivity" as the window, no activity may start within 3000 ms.
        TestScenario.start(app, "m-testopen", "params.window", "SettingsActivity");
        assertNull(android.waitForStartedActivity(3000));
    }
}
