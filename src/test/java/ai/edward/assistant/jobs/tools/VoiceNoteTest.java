/*
 * Exercises the voice note tool and two nearby paths. The first two tests open the voice note
 * fragment from a one-button conversation and feed Robolectric's speech recognizer its results.
 * The first also injects follow-up metadata into the fragment's own recognizer and picks a contact
 * through the call chip. It then checks the scenario context, the timeline database and the
 * follow-up scenario. The third writes an encrypted recording in two sessions with VoiceCipher and
 * decrypts it; the fourth starts the main screen and sends typed free text through an installed
 * word model.
 */
package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.crypto.EncryptionUtilsKt;
import ai.edward.assistant.jobs.conversation.Launcher;
import ai.edward.assistant.jobs.device.DeviceApp;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidKeyStoreProvider;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteFragment;
import ai.edward.assistant.voicerecognition.VoiceCipher;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.speech.SpeechRecognizer;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import io.grpc.Metadata;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;
import java.util.function.IntSupplier;

/**
 * The conversation's voice note button. The device's speech recognizer is Robolectric's:
 * the test hands it the recognised text as the recognition service would.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceNoteTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    /**
     * The contacts permission and one device contact, Anna Nowak with +48 601 234 567, let the
     * first test pick her as the person to call.
     */
    @Before
    public void microphone() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS);
        DeviceContacts.install(new String[]{"1", "Anna Nowak", "+48 601 234 567", "Acme", "anna@acme.pl"});
    }

    /** What the recognition service reports for one utterance: a partial result, then the final one. */
    private static void dictate(ToolConversation conversation, String text) throws InterruptedException {
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertNotNull("the voice note listens", recognizer);
        // The partial result is the text up to its first space, 'call' for 'call Anna about the
        // offer tomorrow'. With no space, indexOf gives -1 and substring throws, so every dictated
        // text needs a space.
        shadowOf(recognizer).triggerOnPartialResults(results(text.substring(0, text.indexOf(' '))));
        conversation.pass(300);
        shadowOf(recognizer).triggerOnResults(results(text));
        conversation.pass(1000);
    }

    /**
     * What the speech server sends beside the text when it detects a follow-up (the device's
     * recognizer, which the speech service uses here, sends none).
     */
    private static void speechServerDetects(VoiceNoteFragment fragment, String intent) throws ReflectiveOperationException {
        // Three entries: the detect_followup intent, a key named after the given intent with value
        // '1', and a confidence of '0.9'.
        Metadata metadata = new Metadata();
        metadata.put(Metadata.Key.of("intent", Metadata.ASCII_STRING_MARSHALLER), "assistant.intent.detect_followup");
        metadata.put(Metadata.Key.of(intent, Metadata.ASCII_STRING_MARSHALLER), "1");
        metadata.put(Metadata.Key.of("confidence", Metadata.ASCII_STRING_MARSHALLER), "0.9");
        // The private field holds the app's own SpeechRecognizer class, not Android's; its
        // listener gets the metadata directly, as if the server had sent it.
        Field recognizer = VoiceNoteFragment.class.getDeclaredField("speechRecognizer");
        recognizer.setAccessible(true);
        ((ai.edward.assistant.voicerecognition.SpeechRecognizer) recognizer.get(fragment))
                .getSpeechServiceListener().onMetadataReceived(metadata);
    }

    /**
     * The recognizer's result bundle: a one-entry list under RESULTS_RECOGNITION.
     */
    private static Bundle results(String text) {
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        return results;
    }

    /**
     * Matches by scenario name, not id, so any running instance counts; the map is read while
     * holding its own lock.
     */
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
        VoiceNoteFragment fragment = conversation.tapButton(VoiceNoteFragment.class);
        conversation.pass(1500);

        dictate(conversation, "call Anna about the offer tomorrow");
        EditText note = conversation.window.findViewById(R.id.input_text);
        // The dictated 'call ...' shows with a capital first letter; startsWith leaves room for
        // anything after it.
        assertTrue(note.getText().toString(), note.getText().toString().startsWith("Call Anna about the offer tomorrow"));
        speechServerDetects(fragment, "call");
        conversation.pass(500);
        // the chip's tooltip picks the person to call
        click(conversation.text(app.getString(R.string.intent_call)));
        conversation.pass(500);
        click(conversation.text(app.getString(R.string.add_person)));
        conversation.pass(500);
        click(conversation.text("Anna Nowak"));
        conversation.android.settle(200);
        // Chooses the phone number of the contact installed in setup.
        click(conversation.text("+48 601 234 567"));
        conversation.pass(1000);

        // Read after the person was picked and just before saving, so the check compares the note
        // as saved.
        String text = note.getText().toString();
        click(conversation.window.findViewById(R.id.save_button_layout));
        conversation.pass(2000);

        assertEquals(text, conversation.context("params.voiceNoteText"));
        // The first detected intent, index 0, holds the name passed to speechServerDetects and the
        // chosen contact's name.
        assertEquals("call", conversation.context("params.detectedIntent.0.intent"));
        assertEquals("Anna Nowak", conversation.context("params.detectedIntent.0.contactName"));
        // the note is added on a background thread after a short delay (real time, not the looper's)
        IntSupplier notes = () -> DeviceApp.count(app, "SELECT * FROM timeline WHERE event_type = 'NOTE' AND trigger_id = ?", "trigger" + conversation.scenarioId);
        // The trigger id 'trigger' plus the scenario id is the one ToolConversation starts the
        // scenario with, so only this test's note counts; exactly one must exist.
        conversation.android.waitFor(() -> notes.getAsInt() > 0, 10000);
        assertEquals(1, notes.getAsInt());
        // Saving also starts the m-intentaftervoicenote scenario, which must still be running
        // here.
        assertTrue(running("m-intentaftervoicenote"));
        // The closing message shows the saved text in place of {{params.voiceNoteText}}.
        assertTrue(conversation.android.waitFor(() -> DeviceApp.shown(app, "Noted: " + text), 10000));
    }

    @Test
    public void aFinalResultWithoutPartialOnesIsWrittenToTheNote() throws Exception {
        ToolConversation conversation = new ToolConversation(app).start("createVoiceNote", "enableIntents",
                "Noted: {{params.voiceNoteText}}");
        conversation.tapButton(VoiceNoteFragment.class);
        conversation.pass(1500);

        // Here the final result comes with no partial before it; the note is still filled and
        // capitalised, 'Pay the rent'.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results("pay the rent"));
        conversation.pass(1000);
        EditText note = conversation.window.findViewById(R.id.input_text);
        assertTrue(note.getText().toString(), note.getText().toString().startsWith("Pay the rent"));
    }

    /** An encrypted recording that goes on after a pause is appended to its file, as the recorder does, and decrypts whole. */
    @Test
    public void anEncryptedRecordingGoesOnInItsFileAndDecryptsWhole() throws Exception {
        AndroidKeyStoreProvider.install();
        File file = new File(app.getFilesDir(), "note.wav.encrypted");
        // 44 bytes, the size of a standard WAV header. It goes first into the stream, and after
        // each close writeWaveHeaderToFile gets it again with the encrypted file.
        byte[] header = new byte[44];
        VoiceCipher first = new VoiceCipher();
        // false starts a new file; the second session passes true to append to it.
        first.createOutputStream(file.getAbsolutePath(), false);
        first.writeToCipherStream(header);
        first.writeToCipherStream("first part of the note, ".getBytes(StandardCharsets.US_ASCII));
        first.close();
        first.writeWaveHeaderToFile(file, header);
        VoiceCipher second = new VoiceCipher();
        second.createOutputStream(file.getAbsolutePath(), true);
        second.writeToCipherStream("second part after the pause".getBytes(StandardCharsets.US_ASCII));
        second.close();
        second.writeWaveHeaderToFile(file, header);

        // The second part was written by a separate cipher session, so finding it shows the
        // appended data decrypts along with the first.
        File decrypted = EncryptionUtilsKt.decryptFile(file);
        assertNotNull(decrypted);
        String audio = new String(Files.readAllBytes(decrypted.toPath()), StandardCharsets.US_ASCII);
        assertTrue(audio, audio.contains("second part after the pause"));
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
        // 'I have a suggestion' holds 'suggestion', a word listed under 'feedback', and not
        // 'weather', the only word for 'none'.
        WordModel.install(app, "freeText", new String[]{"none", "feedback"}, new String[][]{{"weather"}, {"suggestion", "opinion"}});
        // Both profile settings are written before Launcher.start; the enable flag's value is
        // 'Yes'.
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(app, "profile.assistantFreeTextModelName", "freeText", "client");
        ScenarioContextUtils.INSTANCE.saveOnCurrentThread(app, "profile.assistantFreeTextModelEnabled", "Yes", "client");
        Activity main = Launcher.start(android, app);
        Screen assistant = new Screen(android, main.findViewById(R.id.assistantMainLayout));

        assistant.type(null, "I have a suggestion");
        assistant.tap("Send");
        assistant.waitFor("How do you like the assistant so far?");
        // Once the feedback question appears, the onboarded flag is set back to false and the
        // device app stopped.
        DeviceApp.onboarded(app, false);
        DeviceApp.stop(android);
    }
}
