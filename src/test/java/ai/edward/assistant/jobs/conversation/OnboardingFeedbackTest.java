/*
 * Checks that the first screen's Feedback button opens FeedbackActivity and that sending from it
 * composes an email intent. The test taps the button, launches the captured intent, types a
 * message and clicks send. It then expects the next started activity to be an ACTION_SENDTO mailto
 * intent with the feedback address as its only recipient, the device id in the subject and the
 * typed text as the body, and it expects the feedback activity to be finishing.
 */
package ai.edward.assistant.jobs.conversation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.feedback.FeedbackActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnboardingFeedbackTest {

    @Test
    public void feedbackButtonComposesAMailToTheFeedbackAddressWithTheDeviceId() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AndroidSystem android = new AndroidSystem(app);
        Screen onboarding = new Screen(android, Launcher.start(android, app));
        onboarding.tap("Feedback");

        Intent started = android.waitForStartedActivity(5000);
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        Activity feedback = android.launch(started).get();
        ((EditText) feedback.findViewById(R.id.user_message)).setText("The reminders come too late");
        feedback.findViewById(R.id.send).performClick();

        // The click's work gets 100 ms to run, and then the started intent is read once, without
        // polling, so a slower send leaves mail null.
        android.settle(100);
        Intent mail = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertArrayEquals(new String[]{AssistantPreferences.FEEDBACK_EMAIL_ADDRESS}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains(AndroidSystem.DEVICE_ID));
        assertEquals("The reminders come too late", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(feedback.isFinishing());
    }
}
