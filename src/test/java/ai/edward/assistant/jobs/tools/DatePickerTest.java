/*
 * Robolectric tests of the date picker opened from a conversation button through ToolConversation.
 * One test uses the calendar mode, whose time, duration and reminder wheels are scrolled by the
 * payload; the other uses the plain picker and checks that it starts the follow-up scenario named
 * in the action. Both press OK and then read params.selectedDate, params.selectedDuration and
 * params.selectedReminderTime from the scenario context.
 */
package ai.edward.assistant.jobs.tools;

import static ai.edward.assistant.jobs.tools.ToolConversation.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import ai.edward.assistant.R;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.ui.datepicker.DatePickerFragment;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Map;

/** The conversation's date picker button. */
@RunWith(RobolectricTestRunner.class)
public class DatePickerTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    @Test
    public void calendarModeSavesTheWheelsDateAndTheScenarioGoesOn() throws Exception {
        // The payload scrolls the time wheel 2 hours ahead (7200000 ms), the duration to 30
        // minutes (1800000) and the reminder to 10 minutes (600000).
        ToolConversation conversation = new ToolConversation(app).start("pickDateWithCalendarAndDurationAndReminder",
                "timeToScroll=7200000,durationToScroll=1800000,reminderToScroll=600000", "Chosen");
        conversation.tapButton(DatePickerFragment.class);
        conversation.pass(3000);

        // The expected time is now plus two hours, taken just before OK is pressed.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.HOUR_OF_DAY, 2);
        click(conversation.window.findViewById(R.id.buttonOk));
        conversation.android.settle(1500);

        long selected = Long.parseLong(conversation.context("params.selectedDate"));
        // The comparison is in whole minutes with a tolerance of 5, because the wheel moves in
        // five-minute steps: for 14:03 plus two hours, a wheel at 16:00 or 16:05 is both accepted.
        assertEquals("on the wheel's five-minute step", expected.getTimeInMillis() / 60000, selected / 60000, 5);
        // the duration and reminder carousels stand where the payload scrolled them
        assertEquals("1800000", conversation.context("params.selectedDuration"));
        assertEquals("600000", conversation.context("params.selectedReminderTime"));
        assertTrue(conversation.shows("Chosen"));
    }

    /** The plain picker has no carousels: a zero duration and the fixed 30-minute reminder are saved. */
    @Test
    public void plainPickerStartsTheScenarioNamedInTheAction() throws Exception {
        ToolConversation conversation = new ToolConversation(app);
        // The follow-up scenario's name includes this conversation's scenario id, so it matches no
        // other scenario.
        String followUp = "m-followup" + conversation.scenarioId;
        // The action names the scenario to run after the pick; the payload here is 3600000.
        conversation.start("pickDate,scenarioToRunAfterAction=" + followUp, "3600000", "Chosen");
        conversation.followUp(followUp, "Follow-up");
        conversation.tapButton(DatePickerFragment.class);
        conversation.android.settle(500);

        click(conversation.window.findViewById(R.id.buttonOk));
        conversation.android.settle(2000);

        String date = conversation.context("params.selectedDate");
        assertEquals("0", conversation.context("params.selectedDuration"));
        // 1800000 ms is the fixed 30-minute reminder.
        assertEquals("1800000", conversation.context("params.selectedReminderTime"));
        Long started = null;
        // The running-scenarios map is locked while it is walked, since scenarios are added to it
        // as they start; if several entries match, the last one seen is kept.
        synchronized (ScenarioUtils.runningScenarios) {
            for (Map.Entry<Long, Scenario> running : ScenarioUtils.runningScenarios.entrySet()) {
                if (followUp.equals(running.getValue().getScenarioName())) {
                    started = running.getKey();
                }
            }
        }
        assertNotNull("the follow-up scenario runs", started);
        // The follow-up scenario's own context, under i_ plus its id, must hold the same selected
        // date.
        assertEquals(date, ScenarioContextUtils.INSTANCE.getValue(app, "i_" + started + ".selectedDate"));
    }
}
