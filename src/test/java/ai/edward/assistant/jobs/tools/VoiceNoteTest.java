package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.conversation.Launcher;
import ai.edward.assistant.jobs.device.DeviceApp;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteFragment;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Map;

/**
 * Job 7: the conversation's voice note button. The device's speech recognizer is Robolectric's:
 * the test hands it the recognised text as the recognition service would.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void microphone() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    /** What the recognition service reports for one utterance: a partial result, then the final one. */
    private static void dictate(ToolConversation conversation, String text) throws InterruptedException {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("the voice note listens", recognizer);
        shadowOf(recognizer).triggerOnPartialResults(results(text.substring(0, text.indexOf(' '))));
        conversation.pass(300);
        shadowOf(recognizer).triggerOnResults(results(text));
        conversation.pass(1000);
    }

    private static Bundle results(String text) {
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        return results;
    }

    private static boolean running(String scenarioName) {
        synchronized (ScenarioUtils.runningScenarios) {
            for (Map.Entry<Long, Scenario> running : ScenarioUtils.runningScenarios.entrySet()) {
                if (scenarioName.equals(running.getValue().getScenarioName())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void dictatedNoteIsSavedToTheTimelineAndTheScenarioGoesOn() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("createVoiceNote", "enableIntents",
                "Noted: {{params.voiceNoteText}}");
        conversation.tapButton(VoiceNoteFragment.class);
        conversation.pass(1500);

        dictate(conversation, "call Anna about the offer tomorrow");
        EditText note = conversation.window.findViewById(R.id.input_text);
        assertTrue(note.getText().toString(), note.getText().toString().startsWith("Call Anna about the offer tomorrow"));

        String text = note.getText().toString();
        click(conversation.window.findViewById(R.id.save_button_layout));
        conversation.pass(2000);

        assertEquals(text, conversation.context("params.voiceNoteText"));
        assertEquals(1, DeviceApp.count(app, "SELECT * FROM timeline WHERE event_type = 'NOTE' AND trigger_id = ?", "trigger" + conversation.scenarioId));
        assertTrue(running("m-intentaftervoicenote"));
        assertTrue(conversation.android.waitFor(() -> DeviceApp.shown(app, "Noted: " + text), 10000));
    }

    /**
     * With the free-text model switched on, typed text on the Assistant tab goes through the same
     * model pipeline: "suggestion" is no intent name, but the model gives "feedback", whose scenario
     * starts.
     */
    @Test
    public void assistantFreeTextStartsTheScenarioOfTheModelsIntent() throws Exception {
        AndroidSystem android = DeviceApp.start(app, false);
        DeviceApp.onboarded(app, true);
        WordModel.install(app, "freeText", new String[]{"none", "feedback"}, new String[][]{{"weather"}, {"suggestion", "opinion"}});
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(app, "profile.assistantFreeTextModelName", "freeText", "client");
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(app, "profile.assistantFreeTextModelEnabled", "Yes", "client");
        Activity main = Launcher.start(android, app);
        Screen assistant = new Screen(android, main.findViewById(R.id.assistantMainLayout));

        assistant.type(null, "I have a suggestion");
        assistant.tap("Send");
        assistant.waitFor("How do you like the assistant so far?");
        DeviceApp.onboarded(app, false);
        DeviceApp.stop(android);
    }
}
