package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteFragment;

import android.Manifest;
import android.app.Application;
import android.database.Cursor;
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

    /** The recognition service's final result for the current session. */
    private static void dictate(ToolConversation conversation, String text) throws InterruptedException {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("the voice note listens", recognizer);
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        shadowOf(recognizer).triggerOnResults(results);
        conversation.android.settle(500);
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

    private int notes(ToolConversation conversation) {
        try (Cursor c = AssistantDatabase.Companion.getDatabase(app).getOpenHelper().getReadableDatabase()
                .query("SELECT COUNT(*) FROM timeline WHERE event_type = 'NOTE' AND trigger_id = ?", new Object[]{"trigger" + conversation.scenarioId})) {
            c.moveToFirst();
            return c.getInt(0);
        }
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

        click(conversation.window.findViewById(R.id.save_button_layout));
        conversation.pass(2000);

        assertEquals(note.getText().toString(), conversation.context("params.voiceNoteText"));
        assertEquals(1, notes(conversation));
        assertTrue(running("m-intentaftervoicenote"));
        assertTrue(conversation.shows("Noted: " + note.getText()));
    }
}
