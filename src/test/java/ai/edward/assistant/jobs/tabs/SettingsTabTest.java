/*
 * Exercises the Settings tab of an onboarded install: editing the name and SMS signature, and
 * listing, deleting, adding and editing the assistant's working hours, checked through the stored
 * values and Utils.isDuringWorkingHours. Setup opens the main screen from the icon and switches to
 * the third tab. Each further screen is reached by a click, after which open pauses the current
 * controller and launches the intent that click started. addHours fills the edit screen through
 * the week-day and hour picker fragments, and pickHour changes a single hour. Every test begins
 * with the one all-day unit a fresh install holds.
 */
package ai.edward.assistant.jobs.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.jobs.conversation.Screen;
import ai.edward.assistant.jobs.shell.FreshInstall;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.testsupport.AndroidSystem;
import ai.edward.assistant.utils.Utils;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** The Settings tab — name, SMS signature and the assistant's working hours. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTabTest {

    /**
     * View ids of the edit screen's start-hour, end-hour and save buttons.
     */
    private static final int FROM = R.id.settings_assistant_working_hours_details_time_from_button;
    private static final int TO = R.id.settings_assistant_working_hours_details_time_to_button;
    private static final int SAVE = R.id.settings_assistant_working_hours_save_button;

    private final Application app = ApplicationProvider.getApplicationContext();
    private AndroidSystem device;
    private ActivityController<Activity> main;

    @Before
    public void onboarded() throws Exception {
        device = FreshInstall.start(app);
        FreshInstall.init(device);
        FreshInstall.onboardedAndImported(app);
        // Forced to 24-hour time so that pickHour can find hours such as 16 or 21 among the hour
        // picker's items by their value.
        Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "24");
        main = FreshInstall.openFromIcon(app, device);
        ((TabLayout) main.get().findViewById(R.id.tabLayout)).getTabAt(2).view.performClick();
        device.settle(300);
    }

    @After
    public void leave() throws Exception {
        FreshInstall.forget();
    }

    @Test
    public void nameEditedFromTheSettingsTabIsStoredAndShown() throws Exception {
        main.get().findViewById(R.id.usernameLayout).performClick();
        Activity editor = open(main).get();
        assertEquals(app.getString(R.string.settings_name), text(editor, R.id.edit_setting_hint));

        ((EditText) editor.findViewById(R.id.edit_setting_value)).setText("Ada Byron King");
        editor.findViewById(R.id.save_edit_button).performClick();
        // Main was paused by open; resuming it lets it show the saved name.
        main.resume();

        assertTrue(editor.isFinishing());
        assertEquals("Ada Byron King", ScenarioContextUtils.INSTANCE.getValue(app, "profile.name"));
        assertEquals("Ada Byron King", text(main.get(), R.id.usernameText));
        // The three-word name yields only two initials.
        assertEquals("AB", text(main.get(), R.id.initialsText));
    }

    @Test
    public void emptySignatureIsRefused() throws Exception {
        main.get().findViewById(R.id.signatureLayout).performClick();
        Activity editor = open(main).get();
        assertEquals(app.getString(R.string.settings_sms_signature), text(editor, R.id.edit_setting_hint));

        // Saves with the value field left empty.
        editor.findViewById(R.id.save_edit_button).performClick();

        assertFalse(editor.isFinishing());
        assertEquals(app.getString(R.string.field_required), ((EditText) editor.findViewById(R.id.edit_setting_value)).getError().toString());
        // The signature is kept under profile.fullName, which stays empty after the refused save,
        // and the tab still shows the not-set text.
        assertEquals("", ScenarioContextUtils.INSTANCE.getValue(app, "profile.fullName"));
        assertEquals(app.getString(R.string.settings_assistant_working_hours_field_value_not_set), text(main.get(), R.id.signatureText));
    }

    /** A fresh install works all day, every day; the user deletes that (long press) and adds office hours. */
    @Test
    public void workingHoursDeletedByLongPressAndAddedWithThePickersRuleTheWorkingTime() throws Exception {
        ActivityController<Activity> list = openWorkingHours();
        // Sunday 3:30 counts as working time under the all-day default.
        assertTrue(Utils.isDuringWorkingHours(app, at(Calendar.SUNDAY, 3)));
        // A long press on the first row asks before deleting; answering yes removes the only unit,
        // after which no time counts as working time.
        row(list, 0).performLongClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.settings_assistant_working_hours_do_you_want_delete), message(question));
        answer(question, DialogInterface.BUTTON_POSITIVE);
        assertTrue(Utils.getAssistantWorkingHours(app).isEmpty());
        assertFalse(Utils.isDuringWorkingHours(app, at(Calendar.SUNDAY, 3)));

        // Monday to Friday, 9 to 17; the picked days are shown abbreviated.
        Activity edit = addHours(list, 9, 17, "Monday", "Tuesday", "Wednesday", "Thursday", "Friday");
        assertEquals("Mon, Tue, Wed, Thu, Fri", text(edit, R.id.settings_assistant_working_hours_date_text));
        edit.findViewById(SAVE).performClick();
        // Resuming the list lets it reload, and it then holds the one new unit.
        list.resume();

        assertTrue(edit.isFinishing());
        assertEquals(app.getString(R.string.settings_assistant_working_hours_saved), toast());
        assertEquals(1, ((ListView) list.get().findViewById(R.id.workingHoursListView)).getCount());
        // Traced with at(): Wednesday 9:30 and Friday 16:30 fall inside 9 to 17, while Friday
        // 17:30 is past the end and Sunday 10:30 is on no picked day.
        assertTrue(Utils.isDuringWorkingHours(app, at(Calendar.WEDNESDAY, 9)));
        assertTrue(Utils.isDuringWorkingHours(app, at(Calendar.FRIDAY, 16)));
        assertFalse(Utils.isDuringWorkingHours(app, at(Calendar.FRIDAY, 17)));
        assertFalse(Utils.isDuringWorkingHours(app, at(Calendar.SUNDAY, 10)));
    }

    /** An end before the start is refused; an overlap with other hours (the all-day default) asks, and saves only on yes. */
    @Test
    public void wrongOrOverlappingHoursAreCheckedBeforeSaving() throws Exception {
        ActivityController<Activity> list = openWorkingHours();
        Activity edit = addHours(list, 16, 20, "Saturday");
        // A start of 21 after the end of 20 is refused with a toast, and the editor stays open.
        pickHour(edit, FROM, 21);
        edit.findViewById(SAVE).performClick();
        assertEquals(app.getString(R.string.settings_assistant_working_hours_incorrect), toast());
        assertFalse(edit.isFinishing());

        // Back to 16 to 20 on Saturday, which lies inside the all-day default, so saving asks
        // about the overlap.
        pickHour(edit, FROM, 16);
        edit.findViewById(SAVE).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.settings_assistant_working_hours_time_overlaps), message(question));
        // Answering no keeps the editor open and stores nothing, leaving the default as the only
        // unit.
        answer(question, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(edit.isFinishing());
        assertEquals(1, Utils.getAssistantWorkingHours(app).size());

        // Saving again and answering yes stores the overlapping hours beside the default.
        edit.findViewById(SAVE).performClick();
        answer((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(edit.isFinishing());
        assertEquals(2, Utils.getAssistantWorkingHours(app).size());
    }

    /** Tapping a row edits those hours in place (a unit is no overlap with itself). */
    @Test
    public void tappedHoursAreEditedInPlace() throws Exception {
        ActivityController<Activity> list = openWorkingHours();
        // The id of the default unit, to show that the edit replaces it rather than adding
        // another.
        String uuid = Utils.getAssistantWorkingHours(app).get(0).getUuid();

        row(list, 0).performClick();
        Activity edit = open(list).get();
        assertEquals(app.getString(R.string.settings_assistant_working_hours_edit_working_hours),
                text(edit, R.id.timeline_top_bar_container_settings_activity_edit_text));
        pickHour(edit, FROM, 8);
        pickHour(edit, TO, 18);
        edit.findViewById(SAVE).performClick();

        assertTrue(edit.isFinishing());
        List<AssistantWorkingHoursUnit> stored = Utils.getAssistantWorkingHours(app);
        assertEquals(1, stored.size());
        assertEquals(uuid, stored.get(0).getUuid());
        // The hours 8 to 18 now apply to the default unit's days: Monday 7:30 is outside and
        // Monday 8:30 inside.
        assertFalse(Utils.isDuringWorkingHours(app, at(Calendar.MONDAY, 7)));
        assertTrue(Utils.isDuringWorkingHours(app, at(Calendar.MONDAY, 8)));
    }

    /** The screen the last tap started, in front of the one it was started from. */
    private ActivityController<Activity> open(ActivityController<?> from) throws Exception {
        // The screen being left is paused first; the intent the click started must show up within
        // three seconds.
        from.pause();
        return device.launch(device.waitForStartedActivity(3000));
    }

    private ActivityController<Activity> openWorkingHours() throws Exception {
        main.get().findViewById(R.id.showAssistantWorkingHoursButton).performClick();
        return open(main);
    }

    /** Adds hours on the edit screen with its pickers, up to (not including) its save. */
    private Activity addHours(ActivityController<Activity> list, int start, int end, String... days) throws Exception {
        list.get().findViewById(R.id.addWorkingHoursButton).performClick();
        Activity edit = open(list).get();
        // Opens the week-day picker fragment; each named day is tapped on it, and its save button
        // closes it.
        edit.findViewById(R.id.settings_assistant_working_hours_date_text).performClick();
        device.settle(100);
        Screen screen = new Screen(device, edit);
        for (String day : days) {
            screen.tap(day);
        }
        pickerSave(edit, "WeekDaysPickerFragment");
        pickHour(edit, FROM, start);
        pickHour(edit, TO, end);
        return edit;
    }

    private void pickHour(Activity edit, int button, int hour) throws InterruptedException {
        edit.findViewById(button).performClick();
        device.settle(100);
        SingleDateAndTimePicker wheel = picker(edit, "HoursPickerFragment").findViewById(R.id.hour_picker);
        // Scrolls the wheel to the index of the hour's value, so the hour must be among the
        // picker's items.
        wheel.getHoursPicker().scrollTo(wheel.getHoursPicker().getItems().indexOf(hour));
        pickerSave(edit, "HoursPickerFragment");
    }

    private View picker(Activity edit, String tag) {
        // Finds the picker fragment on the edit screen by its tag; requireView throws if the
        // fragment has no view.
        return ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    private void pickerSave(Activity edit, String tag) throws InterruptedException {
        picker(edit, tag).findViewById(R.id.picker_save_button).performClick();
        device.settle(100);
    }

    private View row(ActivityController<Activity> list, int position) {
        ListView rows = list.get().findViewById(R.id.workingHoursListView);
        // Makes the list build its row views so that getChildAt can return them.
        shadowOf(rows).populateItems();
        return rows.getChildAt(position).findViewById(R.id.settings_assistant_working_hours_row);
    }

    /**
     * A time in the current week on the given day, at half past the given hour: at(FRIDAY, 16) is
     * Friday 16:30, half an hour from the nearest hour boundary on either side.
     */
    private static long at(int dayOfWeek, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 30);
        return calendar.getTimeInMillis();
    }

    private void answer(AlertDialog dialog, int button) throws InterruptedException {
        dialog.getButton(button).performClick();
        device.settle(100);
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static String toast() {
        // Reads the latest toast's text from the message field of its view.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(androidx.biometric.R.id.message)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
