package ai.edward.assistant.jobs.tabs;

import static org.robolectric.Shadows.shadowOf;

import ai.edward.assistant.R;
import ai.edward.assistant.calendar.CalendarEventChangeReceiver;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.jobs.device.CalendarProvider;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.timeline.VoiceNoteUtils;
import ai.edward.assistant.ui.conversation.ConversationFragment;
import ai.edward.assistant.ui.conversation.conversationmodels.RowType;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteDetails;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/** The timeline's sources on the device (voice notes, reminders, calendar meetings) and the tab that shows them. */
final class TimelineDevice {

    private final Application app;
    private final AndroidSystem android;

    TimelineDevice(Application app, AndroidSystem android) {
        this.app = app;
        this.android = android;
    }

    /** A voice note as the recorder saves it (its audio file's name under Notes/, or none); returns its uuid. */
    String note(String text, long createdTime, String audioFileName) throws InterruptedException {
        String uuid = UUID.randomUUID().toString();
        VoiceNoteUtils.INSTANCE.insertNoteToTimelineAsync(app, new VoiceNoteDetails(createdTime, uuid, text, audioFileName, ""), null, null, null);
        waitForRow("uuid = ?", uuid);
        return uuid;
    }

    /** A reminder scheduled as a scenario's schedule node does, with its parameters as key-value pairs. */
    void reminder(String scenario, long wakeUpTime, String... parameters) throws InterruptedException {
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < parameters.length; i += 2) {
            map.put(parameters[i], parameters[i + 1]);
        }
        ScenarioUtils.scheduleScenarioOnCurrentThread(app, new SchedulerEntry.Builder().alarmCreatedTime(wakeUpTime)
                .scenarioName(scenario).alarmWakeUpTime(wakeUpTime).scenarioParameters(map).uuid(UUID.randomUUID().toString()).build());
    }

    /** A meeting in the calendar the user chose, imported when the calendar reports the change. */
    void meeting(String title, long begin) throws InterruptedException {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        ScenarioContextUtils.INSTANCE.save(app, "profile.userCalendarIdsToRead", "[\"1\"]", "client");
        CalendarProvider.install().addMeeting(1, title, begin, begin + 3600000L);
        app.sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, Uri.parse("content://com.android.calendar"))
                .setClass(app, CalendarEventChangeReceiver.class));
        waitForRow("event_type = 'MEETING' AND extracted_keywords LIKE ?", title + "%");
    }

    private void waitForRow(String where, String arg) throws InterruptedException {
        android.waitFor(() -> {
            try (Cursor c = AssistantDatabase.Companion.getDatabase(app).getOpenHelper().getReadableDatabase()
                    .query("SELECT _id FROM timeline WHERE " + where, new Object[]{arg})) {
                return c.moveToFirst();
            }
        }, 10000);
    }

    /** The user opens the app from its icon and taps the Timeline tab. */
    Activity openTimeline() throws Exception {
        Activity main = FreshInstall.openFromIcon(app, android).get();
        ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(1).view.performClick();
        android.settle(500);
        return main;
    }

    ConversationFragment timeline(Activity main) {
        return (ConversationFragment) ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag("Timeline");
    }

    View timelineView(Activity main) {
        return timeline(main).requireView();
    }

    Screen timelineScreen(Activity main) {
        return new Screen(android, timelineView(main));
    }

    /** The rows the timeline's list holds (shown or scrolled away). */
    List<RowType> rows(Activity main) {
        return timeline(main).conversationAdapter.getCurrentList();
    }

    /** The bubble around a shown text, as a finger's long press finds it. */
    private static View bubble(View text) {
        View view = text;
        while (!view.isLongClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The play icon on the row of a shown voice note. */
    ImageView playIcon(View text) {
        View row = text;
        while (row.findViewById(R.id.actionIconOutgoing) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.actionIconOutgoing);
    }

    /** Long-presses the bubble; returns the activity it starts (null if none). */
    Intent longPress(View text) throws InterruptedException {
        bubble(text).performLongClick();
        return android.waitForStartedActivity(3000);
    }
}
