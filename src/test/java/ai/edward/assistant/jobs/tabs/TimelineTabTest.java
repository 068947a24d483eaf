/*
 * Robolectric tests of the Timeline tab, driven through TimelineDevice. Each test seeds the
 * timeline with voice notes, scheduled reminders or calendar meetings, opens the app from its icon
 * onto the tab, then checks the list's rows, the upcoming label, paging, search filtering, the
 * window a long press opens and voice note playback. The @Before method builds a started,
 * onboarded app with imported data before any seeding, and the @After method forgets it after each
 * test. Every timestamp is an offset from `now`, so past events land above the future label and
 * upcoming ones below it.
 */
package ai.edward.assistant.jobs.tabs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.api.TimelineEvent.EventType;
import ai.edward.assistant.crypto.EncryptionUtilsKt;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.ui.conversation.conversationmodels.FutureLabel;
import ai.edward.assistant.ui.conversation.conversationmodels.RowType;
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.arlib.floatingsearchview.FloatingSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The Timeline tab — its pages and labels, search, opening an event's window. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class TimelineTabTest {

    /**
     * One hour in milliseconds; events are placed whole hours before or after now, so they fall
     * clearly on one side of it.
     */
    private static final long HOUR = 3600000L;

    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * JUnit makes a new instance for each test method, so each test measures its offsets from its
     * own start time.
     */
    private final long now = System.currentTimeMillis();
    private AndroidSystem android;
    private TimelineDevice device;

    /**
     * The helper is built last because it needs the AndroidSystem that FreshInstall.start returns.
     */
    @Before
    public void onboarded() throws Exception {
        android = FreshInstall.start(app);
        FreshInstall.init(android);
        FreshInstall.onboardedAndImported(app);
        device = new TimelineDevice(app, android);
    }

    @After
    public void leave() throws Exception {
        FreshInstall.forget();
    }

    @Test
    public void longPressOnAnUpcomingCallReminderOpensItsWindow() throws Exception {
        // A note one hour back and a call reminder two hours ahead give one past and one upcoming
        // row.
        device.note("Buy milk for the office", now - HOUR, null);
        device.reminder("m-callreminder", now + 2 * HOUR, "params.contactName", "Anna Nowak", "params.normalizedNumber", "+48601234567");
        Activity main = device.openTimeline();
        Screen timeline = device.timelineScreen(main);

        timeline.waitFor("Buy milk for the office");
        List<RowType> rows = device.rows(main);
        // The order check relies on indexOf returning -1 for a missing row: with no label, the
        // note's index (0 or more) is never below -1, so the first assertion fails.
        int label = indexOf(rows, FutureLabel.class, null);
        assertTrue(indexOf(rows, TimelineEvent.class, EventType.NOTE) < label);
        assertTrue(label < indexOf(rows, TimelineEvent.class, EventType.REMINDER));
        // The label is found by its shown text, then compared with the resource string, so both
        // the row and its wording are checked.
        assertEquals(app.getString(R.string.label_future_header), timeline.waitFor("Upcoming").getText().toString());

        // Long-pressing the upcoming call reminder must start the notification window, and
        // launching that intent must show the call scenario's text with the contact's name.
        Intent window = device.longPress(timeline.waitFor("Anna Nowak"));
        assertEquals(NotificationWindowActivity.class.getName(), window.getComponent().getClassName());
        Activity opened = android.launch(window).get();
        new Screen(android, opened).waitFor("Call Anna Nowak, ");
    }

    @Test
    public void eachUpcomingKindOpensItsOwnTimelineScenario() throws Exception {
        // Mail, task and meeting entries two, three and four hours ahead, one of each upcoming
        // kind.
        device.reminder("m-mailreminder", now + 2 * HOUR, "params.contactName", "Ewa Lis", "params.contactEmail", "ewa@example.com");
        device.reminder("m-taskreminder", now + 3 * HOUR, "params.taskText", "Send the invoice",
                "params.timelineDisplayText", "Send the invoice");
        device.meeting("Budget review", now + 4 * HOUR);
        Activity main = device.openTimeline();
        Screen timeline = device.timelineScreen(main);

        // Each pair is the text shown on the timeline and the text its opened window must show.
        String[][] opens = {{"Ewa Lis", "Write an e-mail to Ewa Lis"}, {"Send the invoice", "Task: Send the invoice"},
                {"Budget review", "Meeting Budget review on"}};
        for (String[] open : opens) {
            Activity window = android.launch(device.longPress(timeline.waitFor(open[0]))).get();
            new Screen(android, window).waitFor(open[1]);
        }
    }

    /** Past events open nothing, nor do reminders without their parameters: those say so. */
    @Test
    public void pastEventsAndIncompleteRemindersOpenNoWindow() throws Exception {
        // A task reminder two hours in the past, and a call reminder in the future without its
        // contact parameters, which the timeline shows under the generic scheduled-call label.
        device.reminder("m-taskreminder", now - 2 * HOUR, "params.timelineDisplayText", "Old task");
        device.reminder("m-callreminder", now + 2 * HOUR); // scheduled without its parameters
        Activity main = device.openTimeline();
        Screen timeline = device.timelineScreen(main);

        // The past event starts nothing and raises no toast; this is checked before the second
        // long press so a later toast cannot hide one from the first.
        assertNull(device.longPress(timeline.waitFor("Old task")));
        assertNull(ShadowToast.getLatestToast());
        // The incomplete reminder also starts nothing, but shows the cannot-edit toast, whose
        // message is read from the TextView in the toast's view.
        assertNull(device.longPress(timeline.waitFor(app.getString(R.string.scheduled_call_with_label))));
        assertEquals(app.getString(R.string.cannot_edit_event),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(androidx.biometric.R.id.message)).getText().toString());
    }

    /** The first page holds 50 past events (the assistant's greeting is one); scrolling to the top loads the next page. */
    @Test
    public void olderEventsLoadWhenScrolledToTheTop() throws Exception {
        // Note i is created (60 - i) hours ago: note 0 at 60 hours, note 54 at 6 hours, oldest
        // first.
        for (int i = 0; i < 55; i++) {
            device.note("Note " + i, now - (60 - i) * HOUR, null);
        }
        Activity main = device.openTimeline();
        // The first page is 50 events: the assistant's greeting (one INTERACTION row) plus the 49
        // newest notes, leaving the 6 oldest unloaded.
        android.waitFor(() -> count(device.rows(main), EventType.NOTE) == 49, 10000);
        assertEquals(49, count(device.rows(main), EventType.NOTE));
        assertEquals(1, count(device.rows(main), EventType.INTERACTION));

        RecyclerView list = device.timelineView(main).findViewById(R.id.conversationRecyclerView);
        // Jumping to row 5 first means the 20000-pixel upward scroll starts below the top and
        // reaches it, which is what loads the next page.
        list.scrollToPosition(5);
        android.settle(200);
        list.scrollBy(0, -20000);
        // Once the older page arrives, all 55 notes are in the list.
        android.waitFor(() -> count(device.rows(main), EventType.NOTE) == 55, 10000);
        assertEquals(55, count(device.rows(main), EventType.NOTE));
    }

    @Test
    public void searchNarrowsTheTimelineToMatchingEvents() throws Exception {
        // Of the two notes and the reminder, only the leak note and the reminder contain
        // "plumber".
        device.note("Call the plumber about the leak", now - 2 * HOUR, null);
        device.note("Buy flowers for Maria", now - HOUR, null);
        device.reminder("m-taskreminder", now + HOUR, "params.timelineDisplayText", "Pay the plumber");
        Activity main = device.openTimeline();
        device.timelineScreen(main).waitFor("Buy flowers for Maria");

        main.findViewById(R.id.searchTimelineButton).performClick();
        FloatingSearchView search = main.findViewById(R.id.searchView);
        search.setSearchText("plumber");
        // Filtering is applied asynchronously, so the test waits for the non-matching note to
        // leave the screen before checking what remains.
        android.waitFor(() -> device.timelineScreen(main).find("Buy flowers") == null, 5000);
        Screen timeline = device.timelineScreen(main);
        assertNull(timeline.find("Buy flowers for Maria"));
        timeline.waitFor("Call the plumber about the leak");
        timeline.waitFor("Pay the plumber");
        // The search badge shows while a query is active.
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchIconBadge).getVisibility());

        // Clearing the query brings the unmatched note back.
        search.setSearchText("");
        device.timelineScreen(main).waitFor("Buy flowers for Maria");
    }

    /** A voice note's play icon plays its recording; an encrypted one plays from a decrypted copy, deleted on stop. */
    @Test
    public void voiceNotesPlayAndEncryptedOnesAreDecryptedFirst() throws Exception {
        // The same bytes go into a plain recording and into one that is then encrypted, so the
        // decrypted copy can be compared with the original.
        File notes = new File(app.getFilesDir(), "Notes");
        notes.mkdirs();
        byte[] recording = "RIFF voice note".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(notes, "plain.wav").toPath(), recording);
        File secret = new File(notes, "secret.wav");
        Files.write(secret.toPath(), recording);
        EncryptionUtilsKt.encryptFile(secret, true);
        // The decrypted copy's expected path: the base name plus "tempFile" and the original
        // extension.
        File decrypted = new File(notes, "secrettempFile.wav");
        // ShadowMediaPlayer plays only sources with registered media info; each gets a 60000 ms
        // duration and no preparation delay.
        for (File file : new File[]{new File(notes, "plain.wav"), decrypted}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        device.note("Shopping list", now - 2 * HOUR, "plain.wav");
        // The second note names the encrypted file, not the plain one.
        device.note("Secret plan", now - HOUR, "secret.wav.encrypted");
        Activity main = device.openTimeline();
        Screen timeline = device.timelineScreen(main);

        ImageView play = device.playIcon(timeline.waitFor("Shopping list"));
        play.performClick();
        // A selected play icon marks the note that is playing.
        android.waitFor(play::isSelected, 5000);
        assertTrue(play.isSelected());

        ImageView playSecret = device.playIcon(timeline.waitFor("Secret plan"));
        playSecret.performClick();
        android.waitFor(playSecret::isSelected, 5000);
        assertTrue(playSecret.isSelected());
        // Starting the second note deselects the first, and its decrypted copy holds the original
        // bytes.
        assertFalse(play.isSelected());
        assertArrayEquals(recording, Files.readAllBytes(decrypted.toPath()));

        // Tapping the playing note again stops it; the temporary decrypted file is then deleted
        // and its icon deselected.
        playSecret.performClick();
        android.waitFor(() -> !decrypted.exists(), 5000);
        assertFalse(decrypted.exists());
        assertFalse(playSecret.isSelected());
    }

    /**
     * Index of the first row of the given class, further limited to that event type when eventType
     * is not null, or -1 if none matches; a non-null eventType is only meaningful with
     * TimelineEvent.class, since the row is then cast to it.
     */
    private static int indexOf(List<RowType> rows, Class<?> type, EventType eventType) {
        for (int i = 0; i < rows.size(); i++) {
            if (type.isInstance(rows.get(i)) && (eventType == null || ((TimelineEvent) rows.get(i)).getEventType() == eventType)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Counts TimelineEvent rows of one event type, skipping labels and other row kinds.
     */
    private static int count(List<RowType> rows, EventType eventType) {
        int count = 0;
        for (RowType row : rows) {
            if (row instanceof TimelineEvent && ((TimelineEvent) row).getEventType() == eventType) {
                count++;
            }
        }
        return count;
    }
}
