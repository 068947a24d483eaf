package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.sync.SyncActivity;
import ai.edward.assistant.ui.onboarding.OnboardingActivity;
import ai.edward.assistant.utils.Utils;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    @Test
    public void userAnswersTheOnboardingConversationAndTheNextStartGoesPastIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        Activity onboarding = Launcher.start(android, app);
        assertTrue(onboarding instanceof OnboardingActivity);
        Screen screen = new Screen(android, onboarding);

        screen.waitFor("What should I call you?");
        EditText name = screen.type("First name", "");
        screen.tap("Send");
        for (int waited = 0; name.getError() == null && waited < 5000; waited += 100) {
            android.settle(100);
        }
        assertEquals(app.getString(R.string.name_empty), String.valueOf(name.getError()));

        screen.type("First name", "Anna");
        screen.tap("Send");
        screen.waitFor("Nice to meet you, Anna!");
        screen.tap("Yes");
        screen.waitFor("record a voice note");
        screen.tap("No");
        screen.waitFor("All set, Anna!");
        screen.tap("Let's go");
        android.settle(1000);

        assertTrue(Utils.isOnboardingCompleted(app));
        // Past onboarding the start goes on to the sync screen, which opens the main screen once
        // the first sync with the server has imported the data.
        assertTrue(Launcher.start(android, app) instanceof SyncActivity);
    }
}
