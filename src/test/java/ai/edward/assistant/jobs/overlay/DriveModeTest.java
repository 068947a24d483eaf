/*
 * Robolectric tests of drive mode. The first starts the onboarded app and types commands into the
 * assistant screen. It checks the profile.driveModeEnabled value and what ShadowTextToSpeech
 * records as spoken. The second calls DriveModeUtilsImpl's matchers directly with a threshold of
 * 0.5. spoken marks each new speech engine ready once, through its OnInitListener, before reading
 * its text list, and said polls that list for up to 15 s.
 */
package ai.edward.assistant.jobs.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.drivemode.DriveModeUtilsImpl;
import ai.edward.assistant.jobs.conversation.Launcher;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.helperobjects.DriveModeChange;

import android.app.Activity;
import android.app.Application;
import android.speech.tts.TextToSpeech;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Locale;

/** Drive mode commands, and reading messages and hints aloud while it is on. */
@RunWith(RobolectricTestRunner.class)
public class DriveModeTest {

    private Application app;
    private AndroidSystem android;

    /**
     * Holds the engines that were already sent onInit, so each instance is told it is ready only
     * once.
     */
    private final Set<TextToSpeech> ready = new HashSet<>();

    /**
     * What the device's speech engine has said so far in the app's current session; the engine
     * reports itself ready to each new session, as the device's engine does once it has loaded.
     */
    private List<String> spoken() {
        // Only the latest engine is read, so anything an engine from an earlier session said is
        // left out.
        TextToSpeech engine = ShadowTextToSpeech.getLastTextToSpeechInstance();
        if (engine == null) {
            return List.of();
        }
        // add returns true only the first time an engine is seen, which is when onInit(SUCCESS) is
        // delivered.
        if (ready.add(engine)) {
            shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        }
        return shadowOf(engine).getSpokenTextList();
    }

    private boolean said(String text) throws InterruptedException {
        // The text has to match a whole spoken item exactly.
        return android.waitFor(() -> spoken().contains(text), 15000);
    }

    private String driveMode() {
        return ScenarioContextUtils.INSTANCE.getValue(app, "profile.driveModeEnabled");
    }

    /** The user's words land in the input (as the recognizer writes them) and go off with Send. */
    private static void say(Screen screen, String words) throws InterruptedException {
        screen.type(null, words);
        screen.tap("Send");
    }

    @Test
    public void spokenCommandsTurnDriveModeOnWhichReadsMessagesAndHintsAloudAndOffAgain() throws Exception {
        // US English is made available before the app starts, so the engine can take that language
        // when it loads.
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        app = ApplicationProvider.getApplicationContext();
        android = new AndroidSystem(app);
        Activity main = Launcher.startOnboarded(android, app);
        Screen assistant = new Screen(android, main.findViewById(R.id.assistantMainLayout));
        assistant.waitFor("Hi! What can I do for you?");

        say(assistant, "enable drive mode");
        assertTrue(android.waitFor(() -> "Yes".equals(driveMode()), 15000));
        assertTrue(said("Drive mode on"));

        say(assistant, "what can I say");
        assertTrue("the help reads the options", said("Say one of the following:"));
        // Each option of the help is spoken as its own item, so "Tools" appears as a separate
        // entry after the intro.
        assertTrue(spoken().contains("Tools"));

        say(assistant, "tools");
        assistant.waitFor("Which tool would you like to use?");
        assertTrue("the new message is read aloud", said("Which tool would you like to use?"));

        say(assistant, "switch drive mode");
        assertTrue(android.waitFor(() -> "No".equals(driveMode()), 15000));
        // Turning drive mode off stops the current engine.
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).isStopped());
    }

    @Test
    public void commandsMatchWithinHalfTheirLengthAndChangesNeedTheirOwnWord() {
        DriveModeUtilsImpl commands = DriveModeUtilsImpl.INSTANCE;
        // With 0.5, a near spelling of a stop phrase still counts, while an unrelated word does
        // not.
        assertTrue(commands.checkIfIsStopCommand("be quite", 0.5));
        assertFalse(commands.checkIfIsStopCommand("start", 0.5));
        assertTrue(commands.checkIfIsHelpCommand("What can I say", 0.5));
        assertFalse(commands.checkIfIsHelpCommand("call Anna", 0.5));

        // "drive mood" still maps to ENABLE, and case does not block DISABLE.
        assertEquals(DriveModeChange.ENABLE, commands.checkIfIsChangeDriveModeCommand("enable drive mood", 0.5));
        assertEquals(DriveModeChange.DISABLE, commands.checkIfIsChangeDriveModeCommand("Disable drive mode", 0.5));
        assertEquals(DriveModeChange.SWITCH, commands.checkIfIsChangeDriveModeCommand("switch drive mode", 0.5));
        // close to the enable phrase, but without its word
        assertEquals(DriveModeChange.NO_CHANGE, commands.checkIfIsChangeDriveModeCommand("unable drive mode", 0.5));
        // A phrase with none of the change words gives NO_CHANGE.
        assertEquals(DriveModeChange.NO_CHANGE, commands.checkIfIsChangeDriveModeCommand("drive home", 0.5));
    }
}
