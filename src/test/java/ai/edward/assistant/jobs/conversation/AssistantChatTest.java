package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertTrue;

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
        Screen screen = new Screen(android, main);

        screen.waitFor("Hi! What can I do for you?");
        System.out.println("SHOWN1 " + screen.texts());
        screen.tap("Tools");
        screen.waitFor("Which tool would you like to use?");
        System.out.println("SHOWN2 " + screen.texts());
    }
}
