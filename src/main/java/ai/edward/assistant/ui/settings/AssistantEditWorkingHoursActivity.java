/*
 * Lets the user create or edit one working-hours entry, meaning a set of week-day numbers plus a
 * start and end hour, and writes the whole stored list back as JSON. onCreate loads the stored
 * list and then either picks the entry whose UUID came in the intent or starts a blank one with no
 * days and both hours at -1. The day and hour picker fragments are laid over the whole screen, and
 * the public update methods change the entry and the mCurrent* fields together before redrawing
 * the labels. Save checks hour order and completeness, then checks for overlap with other entries
 * on shared days, and either saves at once or asks first.
 */
package ai.edward.assistant.ui.settings;

import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHours;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.BaseActivity;
import ai.edward.assistant.ui.settings.hourspicker.HoursPickerFragment;
import ai.edward.assistant.ui.settings.weekdaypicker.WeekDaysPickerFragment;
import ai.edward.assistant.utils.Utils;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.elvishew.xlog.XLog;

import java.util.ArrayList;

public class AssistantEditWorkingHoursActivity extends BaseActivity {

    public static final String TAG = "AssistantEditWorkingHoursActivity";

    /**
     * Picker fragments are added under these tags so getWeekDaysPicker and getHoursPicker can find
     * them again with findFragmentByTag after the activity is recreated.
     */
    public static final String TAG_WEEK_DAYS_PICKER_FRAGMENT = "WeekDaysPickerFragment";
    public static final String TAG_HOURS_PICKER_FRAGMENT = "HoursPickerFragment";

    // Fragments
    private WeekDaysPickerFragment mWeekDaysPickerFragment;
    private HoursPickerFragment mHoursPickerFragment;

    private TextView mTitle;
    private LinearLayout mBackButton;
    private TextView mDateText;
    private LinearLayout mTimeFromLayout;
    private TextView mTimeStartText;
    private LinearLayout mTimeToLayout;
    private TextView mTimeEndText;
    private TextView mSaveButton;

    /**
     * The full stored list. On save, the edited entry replaces its match in this list or is
     * appended to it, and then the whole list is persisted.
     */
    private ArrayList<AssistantWorkingHoursUnit> mAssistantWorkingHoursUnitList;
    /**
     * When editing, this is the element taken from mAssistantWorkingHoursUnitList itself, so the
     * update methods' setters change that list element in memory at once. Nothing is stored until
     * saveAssistantWorkingHours runs, and the list is reloaded in every onCreate.
     */
    private AssistantWorkingHoursUnit mAssistantWorkingHoursUnit;

    // transfer data between working hours picker to this activity
    private ArrayList<Integer> mCurrentlySelectedDays;
    /**
     * Hours stay at -1 until chosen. The refresh methods show a "select hour" placeholder for
     * negative values, and save refuses them.
     */
    private int mCurrentStartTime;
    private int mCurrentEndTime;

    public AssistantEditWorkingHoursActivity() {
        super();
        setEnableBiometricProtection(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // do a safety check to make sure that the app is initialized
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!");
            finish();
            return;
        }

        Utils.refreshApplicationScreenFlag(this);

        setContentView(R.layout.activity_edit_working_hours);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        mAssistantWorkingHoursUnitList = Utils.getAssistantWorkingHours(getApplicationContext());

        initInstances();
        initListeners();

        mCurrentlySelectedDays = new ArrayList<>();
        mCurrentStartTime = -1;
        mCurrentEndTime = -1;
        mAssistantWorkingHoursUnit = new AssistantWorkingHoursUnit(
                mCurrentlySelectedDays, mCurrentStartTime, mCurrentEndTime);

        // With no extras the title keeps its layout text and the blank entry built above is used.
        if (this.getIntent().getExtras() != null) {
            if (this.getIntent().getExtras().getBoolean(AssistantWorkingHoursActivity.NEW_ACTIVITY)) {
                mTitle.setText(getResources().getText(R.string.settings_assistant_working_hours_add_working_hours));
            } else {
                // In edit mode the entry is matched by UUID. The loop does not break, so the last
                // match wins. A null UUID or no match falls back to add mode with the blank entry.
                boolean bWorkingHoursFound = false;
                String uuid = this.getIntent().getExtras().getString(AssistantWorkingHoursActivity.ASSISTANT_WORKING_HOURS_UNIT_UUID);
                // load assistant working hours unit if exists
                if (uuid != null) {
                    for (AssistantWorkingHoursUnit unit : mAssistantWorkingHoursUnitList) {
                        if (uuid.equals(unit.getUuid())) {
                            bWorkingHoursFound = true;
                            mAssistantWorkingHoursUnit = unit;
                        }
                    }
                }

                // check if assistant working hours unit exists
                if (bWorkingHoursFound) {
                    mTitle.setText(getResources().getText(R.string.settings_assistant_working_hours_edit_working_hours));
                    // From here on, mCurrentlySelectedDays is the day list returned by the entry's
                    // getDays, not the empty list created above.
                    mCurrentlySelectedDays = mAssistantWorkingHoursUnit.getDays();
                    mCurrentStartTime = mAssistantWorkingHoursUnit.getStartTime();
                    mCurrentEndTime = mAssistantWorkingHoursUnit.getEndTime();
                } else {
                    mTitle.setText(getResources().getText(R.string.settings_assistant_working_hours_add_working_hours));
                }
            }
        }

        // Draws the labels from the current values. In add mode this shows the placeholders.
        refreshEndHour();
        refreshStartHour();
        refreshDaysText();

        // After recreation the fragment manager restores any open picker, and these lookups
        // reattach the fields so onBackPressed can still close it.
        getWeekDaysPicker();
        getHoursPicker();
    }

    private void initInstances() {
        mTitle = findViewById(R.id.timeline_top_bar_container_settings_activity_edit_text);
        mBackButton = findViewById(R.id.settings_assistant_working_hours_back_button);
        mDateText = findViewById(R.id.settings_assistant_working_hours_date_text);
        mTimeFromLayout = findViewById(R.id.settings_assistant_working_hours_details_time_from_button);
        mTimeStartText = findViewById(R.id.settings_assistant_working_hours_details_time_from_text);
        mTimeToLayout = findViewById(R.id.settings_assistant_working_hours_details_time_to_button);
        mTimeEndText = findViewById(R.id.settings_assistant_working_hours_details_time_to_text);
        mSaveButton = findViewById(R.id.settings_assistant_working_hours_save_button);
    }

    /**
     * Keeps the entry and the field in step so that saving and the overlap check see the same
     * days, then redraws the day label.
     */
    public void updateCurrentlySelectedDays(final ArrayList<Integer> currentlySelectedDays) {
        mAssistantWorkingHoursUnit.setDays(currentlySelectedDays);
        mCurrentlySelectedDays = currentlySelectedDays;
        refreshDaysText();
    }

    public void updateCurrentStartTime(int startTime) {
        mAssistantWorkingHoursUnit.setStartTime(startTime);
        mCurrentStartTime = startTime;
        refreshStartHour();
    }

    public void updateCurrentEndTime(int endTime) {
        mAssistantWorkingHoursUnit.setEndTime(endTime);
        mCurrentEndTime = endTime;
        refreshEndHour();
    }

    /**
     * A visible picker is closed before the screen itself. Both pickers are checked, so if both
     * are showing, one press removes both. The activity finishes only when neither picker is
     * visible.
     */
    @Override
    public void onBackPressed() {
        // handle hierarchy of fragments

        boolean bLastFragment = true;

        if ((mWeekDaysPickerFragment != null) &&
                (mWeekDaysPickerFragment.isVisible())) {
            exitWeekDaysPicker();
            bLastFragment = false;
        }

        if ((mHoursPickerFragment != null) &&
                (mHoursPickerFragment.isVisible())) {
            exitHoursPicker();
            bLastFragment = false;
        }

        if (bLastFragment) {
            finish();
        }
    }

    /**
     * Skipped while finishing so that no transaction is committed on a dying activity. The
     * fragment is added over android.R.id.content without a back stack, which is why onBackPressed
     * removes it by hand. Each call creates a new instance and replaces the stored reference.
     */
    public void showWeekDaysPicker() {

        if (!AssistantEditWorkingHoursActivity.this.isFinishing()) {
            mWeekDaysPickerFragment = WeekDaysPickerFragment.newInstance();
            mWeekDaysPickerFragment.setArgs(mCurrentlySelectedDays, this);

            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
            t.add(android.R.id.content, mWeekDaysPickerFragment, TAG_WEEK_DAYS_PICKER_FRAGMENT);
            t.commit();
        }

    }

    /**
     * Any exception from building or committing the removal is logged and swallowed, and the
     * picker then stays on screen.
     */
    public void exitWeekDaysPicker() {

        try {
            if (mWeekDaysPickerFragment != null) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
                t.remove(mWeekDaysPickerFragment);
                t.commit();
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "exitWeekDaysPicker FragmentTransaction error: " + e.getMessage());
        }

    }

    private void getWeekDaysPicker() {
        // find working hours picker fragment
        try {
            mWeekDaysPickerFragment = (WeekDaysPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_WEEK_DAYS_PICKER_FRAGMENT);
        } catch (NullPointerException e) {
            XLog.Log.d(TAG, "No " + TAG_WEEK_DAYS_PICKER_FRAGMENT + " yet!");
        }
    }

    /**
     * minHour is the lowest hour offered, startHour is the preselected hour (possibly -1), and
     * pickerMode selects which update method the picker is meant for.
     */
    public void showHoursPicker(int minHour, int startHour, int pickerMode) {

        if (!AssistantEditWorkingHoursActivity.this.isFinishing()) {
            mHoursPickerFragment = HoursPickerFragment.newInstance();
            mHoursPickerFragment.setArgs(minHour, startHour, pickerMode, this);

            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
            t.add(android.R.id.content, mHoursPickerFragment, TAG_HOURS_PICKER_FRAGMENT);
            t.commit();
        }

    }

    public void exitHoursPicker() {

        try {
            if (mHoursPickerFragment != null) {
                FragmentTransaction t = getSupportFragmentManager().beginTransaction();
                t.setCustomAnimations(R.anim.fade_in_fast, R.anim.fade_out_fast);
                t.remove(mHoursPickerFragment);
                t.commit();
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "exitHoursPicker FragmentTransaction error: " + e.getMessage());
        }

    }

    private void getHoursPicker() {
        // find working hours picker fragment
        try {
            mHoursPickerFragment = (HoursPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_HOURS_PICKER_FRAGMENT);
        } catch (NullPointerException e) {
            XLog.Log.d(TAG, "No " + TAG_HOURS_PICKER_FRAGMENT + " yet!");
        }
    }

    private void initListeners() {
        mBackButton.setOnClickListener(v -> {
            AssistantEditWorkingHoursActivity.this.finish();
        });
        mDateText.setOnClickListener(v -> {
            showWeekDaysPicker();
        });
        // Both hour buttons clear the error mark that a failed save puts on the start label. The
        // end picker gets the current start as its minimum, so an end hour earlier than the start
        // should not be offered once a start is set.
        mTimeFromLayout.setOnClickListener(v -> {
            mTimeStartText.setError(null);
            // picker mode 1: start hour
            showHoursPicker(0, mCurrentStartTime, 1);
        });
        mTimeToLayout.setOnClickListener(v -> {
            mTimeStartText.setError(null);
            // picker mode 2: end hour
            showHoursPicker(mCurrentStartTime, mCurrentEndTime, 2);
        });
        mSaveButton.setOnClickListener(v -> {
            // Order is checked first. For example, start 18 and end 9 gives 18 > 9, so a toast
            // appears and the start label gets an error. If the start is 9 and the end is still
            // -1, this branch also fires instead of the "all fields required" message. Equal
            // hours, such as 9 to 9, pass.
            if (mCurrentStartTime > mCurrentEndTime) {
                Utils.createCustomToast(AssistantEditWorkingHoursActivity.this,
                        getResources().getString(R.string.settings_assistant_working_hours_incorrect),
                        Toast.LENGTH_SHORT).show();
                mTimeStartText.setError(getString(R.string.settings_assistant_working_hours_incorrect));
            } else {
                // Any unset hour or an empty or null day list blocks saving.
                if ((mCurrentEndTime < 0) || (mCurrentStartTime < 0) ||
                        (mCurrentlySelectedDays == null) || (mCurrentlySelectedDays.size() <= 0)) {
                    Utils.createCustomToast(AssistantEditWorkingHoursActivity.this,
                            getResources().getString(R.string.settings_assistant_working_hours_all_fields_are_required),
                            Toast.LENGTH_SHORT).show();
                } else {
                    // When an overlap is found, saving and finishing are left to the confirmation
                    // dialog.
                    if (checkIfWorkingHoursOverlap()) {
                        confirmIfWorkingHoursOverlap();
                    } else {
                        saveAssistantWorkingHours();
                        // show toast
                        Utils.createCustomToast(AssistantEditWorkingHoursActivity.this,
                                getResources().getString(R.string.settings_assistant_working_hours_saved),
                                Toast.LENGTH_SHORT).show();
                        AssistantEditWorkingHoursActivity.this.finish();
                    }
                }
            }
        });
    }

    /**
     * Builds a comma-separated list of day abbreviations in list order, looking up a string
     * resource whose name is built at runtime. For example, days [1, 3] give the day_1
     * abbreviation, a comma, then the day_3 abbreviation. Every day number must have such a
     * resource, because getIdentifier returns 0 for a missing name and getString(0) then throws. A
     * null or empty list shows the "select days" text.
     */
    private void refreshDaysText() {
        StringBuilder workingHoursDaysText = new StringBuilder();

        if (mCurrentlySelectedDays != null) {
            String packageName = getPackageName();
            for (Integer day : mCurrentlySelectedDays) {
                int resId = getResources().getIdentifier("settings_assistant_working_hours_day_" + day + "_abbreviation",
                        "string", packageName);
                if (workingHoursDaysText.length() > 0) {
                    workingHoursDaysText.append(", ");
                }
                workingHoursDaysText.append(getString(resId));
            }
            if (workingHoursDaysText.length() > 0) {
                mDateText.setText(workingHoursDaysText.toString());
            } else {
                mDateText.setText(getResources().getString(R.string.settings_assistant_working_hours_select_days));
            }
        } else {
            mDateText.setText(getResources().getString(R.string.settings_assistant_working_hours_select_days));
        }
    }

    /**
     * A negative hour means not chosen and shows the placeholder. Otherwise the label is formatted
     * by AssistantWorkingHoursUnit.formatHour.
     */
    private void refreshStartHour() {
        if (mCurrentStartTime >= 0) {
            mTimeStartText.setText(AssistantWorkingHoursUnit.formatHour(getApplicationContext(), mCurrentStartTime));
        } else {
            mTimeStartText.setText(getResources().getString(R.string.settings_assistant_working_hours_select_hour));
        }
    }

    private void refreshEndHour() {
        if (mCurrentEndTime >= 0) {
            mTimeEndText.setText(AssistantWorkingHoursUnit.formatHour(getApplicationContext(), mCurrentEndTime));
        } else {
            mTimeEndText.setText(getResources().getString(R.string.settings_assistant_working_hours_select_hour));
        }
    }

    /**
     * Copies the current fields into the entry, then finds its position by UUID, with the last
     * match winning and null UUIDs skipped. The entry replaces the match or is appended when there
     * is none, and the whole list is serialized and stored under "profile.assistantWorkingHours".
     */
    private void saveAssistantWorkingHours() {
        mAssistantWorkingHoursUnit.setDays(mCurrentlySelectedDays);
        mAssistantWorkingHoursUnit.setStartTime(mCurrentStartTime);
        mAssistantWorkingHoursUnit.setEndTime(mCurrentEndTime);

        int index = -1;

        // find index of updated element
        for (int i = 0; i < mAssistantWorkingHoursUnitList.size(); i++) {
            if ((mAssistantWorkingHoursUnitList.get(i) != null) &&
                    (mAssistantWorkingHoursUnitList.get(i).getUuid() != null) &&
                    (mAssistantWorkingHoursUnitList.get(i).getUuid().equals(
                            mAssistantWorkingHoursUnit.getUuid()))) {
                index = i;
            }
        }

        if (index > -1) {
            // if index is greater then -1 then we must update the existing Assistant Working Hours Unit
            mAssistantWorkingHoursUnitList.set(index, mAssistantWorkingHoursUnit);
        } else {
            // if index equals to -1 then we must add a new Assistant Working Hours Unit
            mAssistantWorkingHoursUnitList.add(mAssistantWorkingHoursUnit);
        }
        AssistantWorkingHours assistantWorkingHours = new AssistantWorkingHours(mAssistantWorkingHoursUnitList);
        String assistantWorkingHoursJson = assistantWorkingHours.toJson();
        XLog.Log.d(TAG, "save assistantWorkingHours");
        ScenarioContextUtils.INSTANCE.save(getApplicationContext(),
                "profile.assistantWorkingHours",
                assistantWorkingHoursJson,
                "client"
        );
    }

    /**
     * Compares the edited entry with every entry in the list that shares at least one day number
     * and has a different UUID, which skips the entry itself. If the edited entry's UUID is null,
     * no overlap is ever reported.
     */
    private boolean checkIfWorkingHoursOverlap() {
        boolean workingDayAndHoursFound = false;

        String uuid = mAssistantWorkingHoursUnit.getUuid();
        ArrayList<Integer> workingHours = mAssistantWorkingHoursUnit.getDays();
        int workingHoursStart = mAssistantWorkingHoursUnit.getStartTime();
        int workingHoursEnd = mAssistantWorkingHoursUnit.getEndTime();

        for (AssistantWorkingHoursUnit unit : mAssistantWorkingHoursUnitList) {
            // days
            for (Integer day : unit.getDays()) {
                for (Integer newDay : workingHours) {
                    if (day.intValue() == newDay.intValue()) {
                        // check time if uuid is not the same
                        if ((uuid != null) && (!uuid.equals(unit.getUuid()))) {
                            // check new start time between start and end of unit
                            if ((((unit.getStartTime() < workingHoursEnd) || (unit.getEndTime() <= workingHoursEnd)) &&
                                    ((unit.getStartTime() >= workingHoursStart) || (unit.getEndTime() > workingHoursStart)))) {
                                workingDayAndHoursFound = true;
                            }
                        }
                    }
                }
            }
        }

        return workingDayAndHoursFound;
    }

    /**
     * Yes saves and finishes without the "saved" toast that the direct path shows. No only
     * dismisses the dialog and keeps the user on the edit screen with their changes.
     */
    private void confirmIfWorkingHoursOverlap() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.settings_assistant_working_hours_time_overlaps)
                .setPositiveButton(R.string.button_text_yes, (dialog, id) -> {
                    saveAssistantWorkingHours();
                    AssistantEditWorkingHoursActivity.this.finish();
                })
                .setNegativeButton(R.string.button_text_no, null);
        // Create the AlertDialog object and show it
        builder.create();
        builder.show();
    }

}
