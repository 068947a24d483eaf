package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.main.MainActivity;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AssistantChatTest {

    @Test
    public void typedTextStartsTheScenarioOfItsIntentAndAnswersContinueIt() throws Exception {
        ShadowLog.stream = System.out;
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        Activity main = Launcher.startOnboarded(android, app);
        assertTrue(main instanceof MainActivity);
        Screen assistant = new Screen(android, main.findViewById(R.id.assistantMainLayout));

        assistant.waitFor("Hi! What can I do for you?");
        assistant.tap("Tools");
        assistant.waitFor("Which tool would you like to use?");
        assistant.waitFor("Pick from a list");

        assistant.type(null, "I have some feedback");
        assistant.tap("Send");
        assistant.waitFor("How do you like the assistant so far?");
        assistant.tap("Good");
        assistant.tap("Next");
        assistant.waitFor("Anything you would like to tell us?");
        assistant.type("Your feedback", "More reminders please");
        assistant.tap("Send");
        assistant.waitFor("Thank you! You said Good: More reminders please.");
    }
}
