/*
 * Shows a wheel date-and-time picker and, depending on the mode, a list of the chosen day's
 * meetings and reminders plus horizontal pickers for event duration and reminder lead time. Setup
 * values arrive through setArgs before the view is built, and onCreateView reads them to position
 * and bound the wheels. Picker callbacks update the selected day and time. A background
 * HandlerThread reads that day's events from the timeline repository, and the main thread rebuilds
 * the list, marking overlaps in red and inserting a "my event" card that the scroll view centers
 * on. Accepting a date stores it with the duration and reminder in scenario context, may start a
 * scenario, closes the screen and notifies listeners.
 */
package ai.edward.assistant.ui.datepicker;

import ai.edward.assistant.R;
import ai.edward.assistant.calendar.CheckCalendarChangesService;
import ai.edward.assistant.models.protowrappers.eventdatatypes.TimelineMeeting;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.ui.conversation.ConversationStateListener;
import ai.edward.assistant.ui.conversation.conversationmodels.TimelineEvent;
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent;
import ai.edward.assistant.ui.conversation.state.InteractionStateEvent;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.view.AnimationUtils;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.elvishew.xlog.XLog;
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.github.florent37.singledateandtimepicker.widget.WheelAmPmPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the dialog listener for a final date and as the change listener for wheel moves.
 * onCreateView registers the instance as datePickerChangedListener, so onDayChanged and
 * onTimeChanged arrive from the picker. The OK button calls onDateSelected directly with the
 * picker's current date.
 */
public class DatePickerFragment extends Fragment implements SingleDateAndTimePickerDialog.Listener, SingleDateAndTimePickerDialog.DatePickerChangedListener {

    public static final String TAG = "DatePickerFragment";

    // State event sent to conversation after date is selected.
    private ConversationStateEvent stateEventOnAccept = null;

    // Object listening for conversation state event sent to notify about conversation state changes.
    private ConversationStateListener conversationStateListener = null;

    // Fields with view elements.
    private TextView buttonOk;
    private TextView buttonCancel;
    private ScrollView scrollView;
    private LinearLayout calendarEventsContainer;
    private RelativeLayout backgroundView;
    private RelativeLayout calendarEventsBackground;
    private LinearLayout durationReminderBackground;
    private LinearLayout increaseDurationButton;
    private LinearLayout decreaseDurationButton;
    private LinearLayout increaseDurationButtonContainer;
    private LinearLayout decreaseDurationButtonContainer;
    private LinearLayout durationRecyclerViewContainer;
    private RelativeLayout durationContainer;
    private RelativeLayout reminderContainer;

    /**
     * Horizontal snap lists. The item a PickerLayoutManager reports when a scroll stops sets the
     * selected duration or reminder, and scrolling alone stores nothing.
     */
    private RecyclerView durationRecyclerView;
    private RecyclerView reminderRecyclerView;

    // "My event" view that the scroll view is centered on.
    private View viewToScroll;

    // Animation modes of the timeline events list.
    private final int ANIMATE_NOTHING = 0;
    /**
     * Besides callers asking for it, refreshCurrentTimelineEvents forces this mode whenever the
     * number of cards changes. It is the only mode refreshTimelineEventsView accepts before the
     * first rebuild.
     */
    private final int ANIMATE_TIMELINE_EVENTS_CONTAINER = 1;
    private final int ANIMATE_WHOLE_VIEW = 2;

    // Margin in dp around each event in the list.
    private final int MARGIN_IN_TIMELINE_EVENTS_LIST = 4;

    // Delays in milliseconds before refreshing and scrolling the timeline events list.
    private final int TIMELINE_EVENTS_SCROLL_DELAY = 500;
    private final int TIMELINE_EVENTS_ANIMATION_DELAY = 500;
    // Alpha for events in list in the day range.
    private final int TASK_EVENT_BACKGROUND_ALPHA = 25;
    // Alpha when there is a conflict.
    private final int TASK_EVENT_CONFLICT_ALPHA = 255;
    // Maximum events in one day.
    private final int TIMELINE_EVENTS_LIMIT = 100;

    /**
     * Initial wheel position. Values up to one year are offsets from now and larger ones are
     * absolute epoch times (see onCreateView). The duration and reminder defaults of one hour and
     * thirty minutes are what the lists scroll to when no parameters arrive.
     */
    private long timeToScroll = 0;
    private long durationToScroll = DateUtils.HOUR_IN_MILLIS;
    private long reminderToScroll = DateUtils.MINUTE_IN_MILLIS * 30;
    /**
     * Empty means no scenario is started after a date is accepted, because runScenarioAfterAction
     * checks it with TextUtils.isEmpty.
     */
    private String scenarioNameToRunAfterAction = "";

    /**
     * Decides which panels are shown, whether a tap outside dismisses, and which duration and
     * reminder values get reported. It defaults to the bare picker.
     */
    private DatePickerMode mode = DatePickerMode.DATE_PICKER;

    private long maxRangePast = 0; // Minimum date in picker in past (in milliseconds).
    private long maxRangeFuture = DatePickerParams.DEFAULT_MAX_RANGE_FUTURE; // Maximum date in picker in future (in milliseconds).
    private int minDaysInPast = DatePickerParams.DEFAULT_MIN_MAX_DAYS; // Number of days in the past passed to the picker.
    private int maxDaysInFuture = DatePickerParams.DEFAULT_MIN_MAX_DAYS; // Number of days in the future passed to the picker.
    /**
     * Passed to setCyclic. When true the wheels wrap around at their ends.
     */
    private boolean datePickerIsLooped = true;

    /**
     * Both come from the conversation variant of setArgs. scenarioId forms the keys written in
     * onDateSelected and selects the scenario instance parameters, and triggerId is handed to the
     * scenario started afterwards. The listener variant of setArgs leaves both null.
     */
    private Long scenarioId;
    private String triggerId;

    // List of timeline events in selected day.
    private List<TimelineEvent> timelineEventsInSelectedDay = new ArrayList<>();

    // Time of current day displayed in a list (time is 00:00:00).
    private long currentStartDayTime = 0;
    // Selected time as an offset from the start of the day.
    private long currentSelectedTimeInMilliseconds = 0;

    /**
     * Filled in initDurationAndReminderRecyclerViews with label and millisecond pairs. The
     * position of each entry is the index the scroll-stop listeners read back from the item view's
     * tag.
     */
    private ArrayList<DatePickerRecyclerViewData> eventDurationList = new ArrayList<>();
    private ArrayList<DatePickerRecyclerViewData> eventReminderList = new ArrayList<>();

    private DatePickerRecyclerViewAdapter durationAdapter;
    private DatePickerRecyclerViewAdapter reminderAdapter;

    /**
     * The values reported on accept. A duration of 0 means a single point in time: the my-event
     * card then shows one time, and the conflict checks use a one-millisecond window.
     */
    private long selectedDurationInMilliseconds = 0;
    private long selectedReminderInMilliseconds = 0;

    /**
     * Passed only to the duration adapter. initLayoutBasedOnMode sets it to 17 or 16 in the two
     * duration modes and leaves 0 otherwise, so that method must run before the recycler views are
     * initialized.
     */
    private int holderTextSize = 0;

    /**
     * Index of the centered item, updated only when a scroll stops. The step buttons and tap zones
     * move one position from it, bounded by 0 and the adapter's item count.
     */
    private int currentSelectedDurationIndex;
    private int currentSelectedReminderIndex;

    /**
     * Set only by the listener variant of setArgs. It is notified in onDateSelected even when the
     * fragment is no longer attached.
     */
    private SelectDateListener selectDateListener;

    /**
     * 24 hours as 86,400,000 ms. Each day query runs from the day's midnight to midnight plus this
     * value.
     */
    private final long DAY_IN_MILLISECONDS = 1000 * 60 * 60 * 24;

    /**
     * The background looper serves only repository reads. It exists between onStart and onStop,
     * and refreshTimelineEvents drops a request while it is null. The runnable field holds the
     * last posted read so that a newer day can cancel it while it is still queued.
     */
    private Handler refreshHandler;
    private HandlerThread refreshHandlerThread;
    private Runnable refreshTimelineEventsRunnable;

    /**
     * False until refreshCurrentTimelineEvents completes once. Until then
     * refreshTimelineEventsView accepts only ANIMATE_WHOLE_VIEW requests, and onDayChanged keeps
     * delaying its fetch.
     */
    private boolean firstRefreshPerformed = false;

    /**
     * Picks a 12-hour pattern with an AM/PM marker or a 24-hour pattern from the device setting,
     * so card times follow the system clock style. For example, 14:05 shows as 02:05 PM in an
     * English locale, or as 14:05.
     */
    private String getTimeFormat(Context context) {
        String format = "";

        if (!android.text.format.DateFormat.is24HourFormat(context)) {
            format = "hh:mm aa";
        } else {
            format = "HH:mm";
        }

        return format;
    }

    /**
     * Variant used from the conversation. It keeps the state event sent back after accept. When a
     * timeline event is given, it also keeps the event's trigger id and the scenario id from its
     * message options (the scenario id only when a message is attached), and then copies the
     * picker parameters. onCreateView reads these fields, so the call has to happen before the
     * view is built.
     */
    @SuppressWarnings("unused")
    public void setArgs(ConversationStateEvent stateEvent, @Nullable TimelineEvent timelineEvent, DatePickerParams datePickerParams) {
        this.stateEventOnAccept = stateEvent;
        if (timelineEvent != null) {
            this.triggerId = timelineEvent.getTriggerId();
            if (timelineEvent.getCuiMessage() != null)
                this.scenarioId = timelineEvent.getCuiMessage().getOptions().getScenarioId();
        }

        readParameters(datePickerParams);
    }

    /**
     * Variant for callers that want the result directly. It sets no state event or scenario id,
     * and the listener receives the date, duration and reminder on accept.
     */
    public void setArgs(DatePickerParams datePickerParams, SelectDateListener selectDateListener) {
        readParameters(datePickerParams);

        this.selectDateListener = selectDateListener;
    }

    /**
     * A non-null object overwrites every field, including the defaults for duration, reminder and
     * ranges. A null object leaves all defaults unchanged.
     */
    private void readParameters(DatePickerParams datePickerParams) {
        if (datePickerParams != null) {
            this.timeToScroll = datePickerParams.getTimeToScroll();
            this.durationToScroll = datePickerParams.getDurationToScroll();
            this.reminderToScroll = datePickerParams.getReminderToScroll();
            this.scenarioNameToRunAfterAction = datePickerParams.getScenarioToRun();
            this.mode = datePickerParams.getMode();
            this.maxRangePast = datePickerParams.getMaxRangePast();
            this.maxRangeFuture = datePickerParams.getMaxRangeFuture();
            this.minDaysInPast = datePickerParams.getMinDaysInPast();
            this.maxDaysInFuture = datePickerParams.getMaxDaysInFuture();
            this.datePickerIsLooped = datePickerParams.getDatePickerIsLooped();
        }
    }

    /**
     * Creates an instance without arguments. Configuration follows through one of the setArgs
     * methods.
     */
    public static DatePickerFragment newInstance() {
        XLog.Log.d(TAG, "newInstance");

        DatePickerFragment fragment =  new DatePickerFragment();
        return fragment;
    }

    /**
     * The host receives the state event after accept only if it implements
     * ConversationStateListener. Otherwise the field stays null and onDateSelected skips that
     * step.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ConversationStateListener) {
            this.conversationStateListener = (ConversationStateListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared here, so onDateSelected sends no state event once the fragment is detached.
        this.conversationStateListener = null;
    }

    @Override
    public void onResume() {
        XLog.Log.d(TAG, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        // The refresh thread lives only while the fragment is started, so no repository read is
        // queued after onStop.
        super.onStart();
        createHandler();
    }

    @Override
    public void onStop() {
        super.onStop();
        destroyHandler();
    }

    /**
     * Pending reads are cleared before the looper quits, so nothing queued runs afterwards. The
     * thread is then interrupted, which getTimelineEvents passes on by restoring the flag. Calling
     * it when nothing was created does nothing.
     */
    private void destroyHandler() {
        if (this.refreshHandler != null) {
            this.refreshHandler.removeCallbacksAndMessages(null);
            this.refreshHandler = null;
        }
        if (this.refreshHandlerThread != null) {
            this.refreshHandlerThread.getLooper().quit();
            this.refreshHandlerThread.interrupt();
            this.refreshHandlerThread = null;
            XLog.Log.d(TAG, "Destroyed refreshHandlerThread");
        }
    }

    private void createHandler() {
        // Tearing down any previous thread first keeps a repeated onStart from leaving two refresh
        // threads running.
        destroyHandler();
        this.refreshHandlerThread = new HandlerThread("DatePickerRefreshThread");
        this.refreshHandlerThread.start();
        this.refreshHandler = new Handler(this.refreshHandlerThread.getLooper());
        XLog.Log.d(TAG, "Created refreshHandlerThread");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        XLog.Log.d(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The retained instance keeps the fields set by setArgs across configuration changes. Only
        // the views are rebuilt in onCreateView.
        setRetainInstance(true);
    }

    // Builds the date picker view.
    @Override
    public View onCreateView (final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        XLog.Log.d(TAG, "onCreateView");
        // Request a check of calendar changes in the background.
        CheckCalendarChangesService.enqueueWork(getContext(), true);

        // Create calendar object and set it to currently selected time.
        // Values above one year are absolute times, smaller ones are offsets from now.
        Calendar calendar = Calendar.getInstance();
        XLog.Log.d(TAG, "timeToScroll: " + timeToScroll);
        // Example: a timeToScroll of 3,600,000 (one hour) is below the threshold, so the picker
        // opens one hour from now. An epoch time such as a meeting start is far above it and is
        // used as is. Zero, the default, opens at the current moment.
        if (timeToScroll > 31556952000L)
            calendar.setTimeInMillis(timeToScroll);
        else
            calendar.setTimeInMillis(calendar.getTimeInMillis() + timeToScroll);

        // Create calendar object to set minimum date in date picker.
        Calendar minCalendar = Calendar.getInstance();
        // With the default maxRangePast of 0, the earliest selectable moment is the time the view
        // is built.
        minCalendar.setTimeInMillis(minCalendar.getTimeInMillis() - maxRangePast);
        // Create calendar object to set maximum date in date picker.
        Calendar maxCalendar = Calendar.getInstance();
        maxCalendar.setTimeInMillis(maxCalendar.getTimeInMillis() + maxRangeFuture);

        XLog.Log.d(TAG, "selectDate: " + calendar.getTime() + ", minDate: " + minCalendar.getTime() + ", maxDate: " + maxCalendar.getTime());

        View view = inflater.inflate(R.layout.date_picker, container, false);

        // The wheels can only be positioned after layout, so scrollPickerToDate posts its work to
        // the picker's message queue instead of scrolling here.
        final SingleDateAndTimePicker singleDateAndTimePicker = view.findViewById(R.id.datePicker);
        // Scroll time picker to selected time.
        scrollPickerToDate(singleDateAndTimePicker, calendar);

            // Set min and max date in the picker.
            singleDateAndTimePicker.setMinDate(minCalendar.getTime());
            singleDateAndTimePicker.setMaxDate(maxCalendar.getTime());

        // Set if date picker is cyclic or not.
        singleDateAndTimePicker.setCyclic(datePickerIsLooped);

        // Register listener for date picker changes to update the view.
        singleDateAndTimePicker.datePickerChangedListener = this;

        // Set min and max range of days in the picker.
        singleDateAndTimePicker.updateMinMaxDays(minDaysInPast, maxDaysInFuture);

        // Set curve for the date picker.
        singleDateAndTimePicker.setCurved(true);

        // Set min date again.
        singleDateAndTimePicker.setMinDate(minCalendar.getTime());

        // Compute text size of the picker depending on the screen size.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Scales a base size of 45 by the screen's short side relative to 768 px, using integer
        // math. For example, a 1080 px wide portrait screen gives 45 × 1080 / 768 = 63. Landscape
        // uses the height instead, so both orientations give the same size.
        Point size = new Point();
        display.getSize(size);
        int textSize;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
            textSize = 45 * size.x / 768;
        else
            textSize = 45 * size.y / 768;

        XLog.Log.d(TAG, "width: " + size.x + " textSize: " + textSize);

        // Set the picker text size.
        singleDateAndTimePicker.setTextSize(textSize);

        // Find views.
        backgroundView = view.findViewById(R.id.root_view);
        buttonOk = view.findViewById(R.id.buttonOk);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        calendarEventsContainer = view.findViewById(R.id.calendar_events_container);
        scrollView = view.findViewById(R.id.date_picker_scroll_view);
        calendarEventsBackground = view.findViewById(R.id.calendar_events_background);

        durationRecyclerView = view.findViewById(R.id.duration_recycler_view);
        reminderRecyclerView = view.findViewById(R.id.reminder_recycler_view);
        durationReminderBackground = view.findViewById(R.id.duration_reminder_background);
        decreaseDurationButton = view.findViewById(R.id.decrease_time_button);
        increaseDurationButton = view.findViewById(R.id.increase_time_button);

        decreaseDurationButtonContainer = view.findViewById(R.id.decrease_time_button_container);
        increaseDurationButtonContainer = view.findViewById(R.id.increase_time_button_container);

        durationRecyclerViewContainer = view.findViewById(R.id.duration_recycler_view_container);

        durationContainer = view.findViewById(R.id.duration_container);
        reminderContainer = view.findViewById(R.id.reminder_container);

        // Both buttons get the same compact style before the mode-specific layout runs.
        setButtonParams(buttonOk);
        setButtonParams(buttonCancel);

        // Set layout depending of the mode.
        {
           // Must come before the recycler view setup, because that setup reads the holderTextSize
           // chosen here.
           initLayoutBasedOnMode();
        }

        // Add events to recycler views.
        {
            initDurationAndReminderRecyclerViews();
        }

        // Add listeners to duration buttons.
        {
           initDurationButtons();
        }

        // Add listeners to special views responsible for decreasing/increasing reminder/duration values.
        {
            initIncreaseDecreaseViews();
        }

        // The first tap collapses Cancel and unregisters this listener, so a second tap cannot
        // deliver the date twice. The picker's current date goes straight to onDateSelected.
        buttonOk.setOnClickListener((view1) -> {
            AnimationUtils.INSTANCE.collapseHorizontally(buttonCancel, 1.0F, false, null, View.GONE);

            buttonOk.setOnClickListener(null);
            buttonOk.setSelected(true);
            onDateSelected(singleDateAndTimePicker.getDate());
        });
        // Mirrors OK: it collapses the other button and disables itself. It then closes through
        // the activity's back handling, but only while isSafe() holds.
        buttonCancel.setOnClickListener((view12) -> {
            AnimationUtils.INSTANCE.collapseHorizontally(buttonOk, 1.0F, false, null, View.GONE);

            buttonCancel.setOnClickListener(null);
            buttonCancel.setSelected(true);
            if (isSafe())
                getActivity().onBackPressed();
        });
        // A tap outside closes the picker only in modes without the calendar panel. The three
        // calendar modes ignore the tap.
        backgroundView.setOnClickListener((view13) -> {
            if (isSafe() && mode != DatePickerMode.DATE_PICKER_WITH_CALENDAR_ONLY &&
                    mode != DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION &&
                    mode != DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER)
                getActivity().onBackPressed();
        });

        // Obtain timeline events and add them to the view.
        backgroundView.post(() -> {
            // Posted, so it runs after the view is attached. The read itself also needs the
            // refreshHandler created in onStart, and it is delayed by 500 ms.
            initTimelineEvents(calendar.getTime());
        });

        return view;
    }

    /**
     * Rebuilds the list from the events already fetched, without a new read. The work is posted to
     * the main looper because one caller is the background refresh thread. The selected instant is
     * the day start plus the time-of-day offset. When centering is requested, it waits 500 ms if
     * asked to or if the rebuild animated.
     */
    private void refreshTimelineEventsView(final boolean scrollViewToMid, final boolean delayScrollAnimation,
                                           final int animate) {
        // Partial refreshes before the first full rebuild are ignored. One example is a duration
        // scroll stop during startup.
        if (!firstRefreshPerformed && animate != ANIMATE_WHOLE_VIEW) {
            XLog.Log.d(TAG, "Not allowed to perform such refresh before first refresh!");
            return;
        }

        // Create handler to execute changes in main thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> {
            boolean animating = refreshCurrentTimelineEvents(timelineEventsInSelectedDay, currentStartDayTime + currentSelectedTimeInMilliseconds, animate);
            if (scrollViewToMid)
                scrollScrollViewToMid(delayScrollAnimation || animating);
        });
    }

    /**
     * Replaces any queued read with a new one for the range from startTime to endTime. The read
     * runs on the refresh thread, swaps in a new list of at most 100 events, and then requests a
     * whole-view animated rebuild centered on the my-event card. With delay the read waits 500 ms,
     * so day changes within that time replace each other and lead to a single read.
     */
    private void refreshTimelineEvents(final long startTime, final long endTime, final boolean delay) {
        if (this.refreshHandler == null) {
            XLog.Log.e(TAG, "No refreshHandler to perform refreshTimelineEvents");
            return;
        }
        // removeCallbacks cancels only a read that has not started yet. A read already running
        // still completes and posts its rebuild.
        if (this.refreshTimelineEventsRunnable != null) {
            this.refreshHandler.removeCallbacks(this.refreshTimelineEventsRunnable);
            this.refreshTimelineEventsRunnable = null;
        }

        Runnable refreshRunnable = new Runnable() {
            @Override
            public void run() {
                if (isSafe()) {
                    List<TimelineEvent> newTimelineEvents = getTimelineEvents(getContext(), startTime, endTime, TIMELINE_EVENTS_LIMIT);
                    // A new list is assigned instead of changing the old one, so a rebuild that
                    // already holds the previous list sees it unchanged.
                    timelineEventsInSelectedDay = new ArrayList<>(newTimelineEvents);
                    refreshTimelineEventsView(true, true, ANIMATE_WHOLE_VIEW);
                }
            }
        };

        this.refreshTimelineEventsRunnable = refreshRunnable;

        if (delay)
            this.refreshHandler.postDelayed(refreshRunnable, TIMELINE_EVENTS_SCROLL_DELAY);
        else
            this.refreshHandler.post(refreshRunnable);
    }

    /*
        Retrieves and inits timeline events in currently selected date.
     */
    private void initTimelineEvents(Date selectedDate) {
        // Truncating to midnight in the default time zone gives the day's start. For example,
        // 14:35:20 on some day yields that day at 00:00:00.000, and the offset becomes 14:35:20,
        // or 52,520,000 ms.
        Calendar timelineEventCalendar = Calendar.getInstance();
        timelineEventCalendar.setTime(selectedDate);
        // Reset seconds of time to start finding in given range.
        timelineEventCalendar.set(Calendar.SECOND, 0);
        // Reset milliseconds of time to start finding in given range.
        timelineEventCalendar.set(Calendar.MILLISECOND, 0);
        // Reset minutes of time to start finding in given range.
        timelineEventCalendar.set(Calendar.MINUTE, 0);
        // Reset hours of time to start finding in given range.
        timelineEventCalendar.set(Calendar.HOUR_OF_DAY, 0);

        // The time offset below comes from selectedDate, until onTimeChanged replaces it.
        currentStartDayTime = timelineEventCalendar.getTimeInMillis();
        // Set currently selected hour.
        currentSelectedTimeInMilliseconds = selectedDate.getTime() - currentStartDayTime;

        // Only the first read from here is delayed; onDayChanged delays only until a rebuild has
        // finished.
        refreshTimelineEvents(currentStartDayTime, currentStartDayTime + DAY_IN_MILLISECONDS, true);
    }

    /**
     * Shows or hides the calendar and duration/reminder panels per mode. Duration-only mode hides
     * the reminder column, gives the duration list a width of 168 dp with 56 dp side padding
     * (leaving 56 dp for the centered item), and uses text size 17. Duration-and-reminder mode
     * removes the step buttons, gives the duration column weight 5, makes both lists 132 dp wide,
     * and uses size 16. Any other mode gets the bare picker layout.
     */
    private void initLayoutBasedOnMode() {
        if (DatePickerMode.DATE_PICKER == this.mode) {
            durationReminderBackground.setVisibility(View.GONE);
            calendarEventsBackground.setVisibility(View.GONE);
        } else if (DatePickerMode.DATE_PICKER_WITH_CALENDAR_ONLY == this.mode) {
            durationReminderBackground.setVisibility(View.GONE);
            calendarEventsBackground.setVisibility(View.VISIBLE);
        } else if (DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION == this.mode) {
            durationReminderBackground.setVisibility(View.VISIBLE);
            calendarEventsBackground.setVisibility(View.VISIBLE);

            reminderContainer.setVisibility(View.GONE);
            durationReminderBackground.setWeightSum(1);

            durationRecyclerView.setPadding(Utils.convertDpToPixels(getContext(), 56), 0, Utils.convertDpToPixels(getContext(), 56), 0);
            ViewGroup.LayoutParams durationRecyclerViewLayoutParams = durationRecyclerView.getLayoutParams();
            durationRecyclerViewLayoutParams.width = Utils.convertDpToPixels(getContext(), 168);
            durationRecyclerView.setLayoutParams(durationRecyclerViewLayoutParams);

            this.holderTextSize = 17;
        } else if (DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER == this.mode) {
            durationReminderBackground.setVisibility(View.VISIBLE);
            calendarEventsBackground.setVisibility(View.VISIBLE);

            decreaseDurationButtonContainer.setVisibility(View.GONE);
            increaseDurationButtonContainer.setVisibility(View.GONE);

            durationRecyclerViewContainer.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5F));

            ViewGroup.LayoutParams durationRecyclerViewLayoutParams = durationRecyclerView.getLayoutParams();
            durationRecyclerViewLayoutParams.width = Utils.convertDpToPixels(getContext(), 132);
            durationRecyclerView.setLayoutParams(durationRecyclerViewLayoutParams);

            ViewGroup.LayoutParams reminderRecyclerViewLayoutParams = reminderRecyclerView.getLayoutParams();
            reminderRecyclerViewLayoutParams.width = Utils.convertDpToPixels(getContext(), 132);
            reminderRecyclerView.setLayoutParams(reminderRecyclerViewLayoutParams);

            this.holderTextSize = 16;
        } else {
            durationReminderBackground.setVisibility(View.GONE);
            calendarEventsBackground.setVisibility(View.GONE);
        }
    }

    /**
     * Fills both option lists, wires each to a PickerLayoutManager with snapping, and picks the
     * starting item. A list's selection is stored only when a scroll stops on an item with a tag,
     * so the initial values come from the scroll stop that follows the posted
     * smoothScrollToPosition. Modes that hide a list store a fixed value directly instead.
     */
    private void initDurationAndReminderRecyclerViews() {
        // Add listener for scrollable containers to update the view when selected item is changed.
        {
            // Reminder values: how many milliseconds before the event to notify.
            {
                this.eventReminderList.clear();
                // Each entry is a label and a lead time in ms; for example, 300000 is five
                // minutes. The order here defines the indexes used by the tap zones and the
                // scroll-to logic.
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.exact_time), 0));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.five_min), 300000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.ten_min), 600000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.fifteen_min), 900000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.thirty_min), 1800000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.one_hour), 3600000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.two_hours), 7200000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.four_hours), 14400000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.five_hours), 18000000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.eight_hours), 28800000));
                this.eventReminderList.add(new DatePickerRecyclerViewData(getString(R.string.one_day), 86400000));

                this.reminderAdapter = new DatePickerRecyclerViewAdapter(this.reminderRecyclerView, eventReminderList);
                PickerLayoutManager reminderLayoutManager = new PickerLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                reminderLayoutManager.setScaleDownBy(0.4f);
                reminderLayoutManager.setScaleDownDistance(0.9f);

                // The tag of the centered view is read as its index into eventReminderList. An
                // untagged view leaves the previous selection in place.
                reminderLayoutManager.setOnScrollStopListener(view -> {
                    if (view.getTag() != null) {
                        this.currentSelectedReminderIndex = (int) view.getTag();
                        setEventReminder(this.eventReminderList.get((int) view.getTag()).getMillisecondsValue());
                    }
                });
                this.reminderRecyclerView.setLayoutManager(reminderLayoutManager);
                this.reminderRecyclerView.setAdapter(this.reminderAdapter);

                // The existing fling listener is cleared before LinearSnapHelper attaches, because
                // the helper throws if the RecyclerView already has one. After that, flings end
                // with an item snapped to the center.
                this.reminderRecyclerView.setOnFlingListener(null);
                new LinearSnapHelper().attachToRecyclerView(this.reminderRecyclerView);

                // Scroll to selected reminder value.
                if (DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER == mode) {
                    boolean isValueSet = false;
                    int positionToScroll = 0;

                    for (int i = 0; i < this.eventReminderList.size(); i++) {
                        if (this.eventReminderList.get(i).getMillisecondsValue() == DateUtils.MINUTE_IN_MILLIS * 30) {
                            positionToScroll = i;
                        }
                        if (this.eventReminderList.get(i).getMillisecondsValue() == this.reminderToScroll) {
                            int finalI = i;

                            this.reminderRecyclerView.post(() -> {
                                this.reminderRecyclerView.smoothScrollToPosition(finalI);
                            });

                            isValueSet = true;

                            break;
                        }
                    }

                    if (!isValueSet) {
                        int finalPositionToScroll = positionToScroll;

                        this.reminderRecyclerView.post(() -> {
                            this.reminderRecyclerView.smoothScrollToPosition(finalPositionToScroll);
                        });
                    }
                } else {
                    // Without the reminder column, the fixed 30-minute value is reported on
                    // accept.
                    setEventReminder(DateUtils.MINUTE_IN_MILLIS * 30);
                }
            }

            // Event duration values in milliseconds.
            {
                this.eventDurationList.clear();
                // Durations from 15 minutes to 12 hours, in ms. Index 2 (one hour) is the fallback
                // starting item.
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.fifteen_min), 900000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.thirty_min), 1800000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.one_hour), 3600000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.one_and_half_hour), 5400000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.two_hours), 7200000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.three_hours), 10800000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.four_hours), 14400000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.six_hours), 21600000));
                this.eventDurationList.add(new DatePickerRecyclerViewData(getString(R.string.twelve_hours), 43200000));

                // Init layout manager for recycler view and set default item number.

                this.durationAdapter = new DatePickerRecyclerViewAdapter(this.durationRecyclerView, eventDurationList, this.holderTextSize);
                PickerLayoutManager durationLayoutManager = new PickerLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

                durationLayoutManager.setScaleDownBy(0.4f);
                durationLayoutManager.setScaleDownDistance(0.9f);

                // Besides storing the duration, it redraws the list so the my-event time range and
                // the red conflict marks follow the new length. The redraw uses no animation and
                // no scrolling.
                durationLayoutManager.setOnScrollStopListener(view -> {
                    if (view.getTag() != null) {
                        currentSelectedDurationIndex = (int) view.getTag();
                        setEventDuration(this.eventDurationList.get((int) view.getTag()).getMillisecondsValue());
                    }
                    refreshTimelineEventsView(false, false, ANIMATE_NOTHING);
                });
                this.durationRecyclerView.setLayoutManager(durationLayoutManager);
                this.durationRecyclerView.setAdapter(this.durationAdapter);

                this.durationRecyclerView.setOnFlingListener(null);
                new LinearSnapHelper().attachToRecyclerView(this.durationRecyclerView);

                // Scroll to selected duration value.
                if (DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION == mode ||
                        DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER == mode) {
                    boolean isValueSet = false;
                    int positionToScroll = 0;

                    for (int i = 0; i < this.eventDurationList.size(); i++) {
                        if (this.eventDurationList.get(i).getMillisecondsValue() == DateUtils.MINUTE_IN_MILLIS * 60) {
                            positionToScroll = i;
                        }
                        if (this.eventDurationList.get(i).getMillisecondsValue() == this.durationToScroll) {
                            int finalI = i;

                            this.durationRecyclerView.post(() -> {
                                this.durationRecyclerView.smoothScrollToPosition(finalI);
                            });

                            isValueSet = true;

                            break;
                        }
                    }

                    if (!isValueSet) {
                        int finalPositionToScroll = positionToScroll;

                        this.durationRecyclerView.post(() -> {
                            this.durationRecyclerView.smoothScrollToPosition(finalPositionToScroll);
                        });
                    }
                } else {
                    // Modes without a duration report 0, which makes the my-event card show a
                    // single time.
                    setEventDuration(0);
                }
            }
        }
    }

    /**
     * The step buttons post their scroll, and each moves one item from the last stopped index. A
     * step past either end is ignored; for example, at index 8 of 9 items, increase does nothing.
     */
    private void initDurationButtons() {
        this.increaseDurationButton.setOnClickListener((view) -> {
            this.durationRecyclerView.post(() -> {
                if ((this.currentSelectedDurationIndex + 1) < this.durationAdapter.getItemCount()) {
                    this.durationRecyclerView.smoothScrollToPosition(this.currentSelectedDurationIndex + 1);
                }
            });
        });
        this.decreaseDurationButton.setOnClickListener((view) -> {
            this.durationRecyclerView.post(() -> {
                if ((this.currentSelectedDurationIndex - 1) >= 0) {
                    this.durationRecyclerView.smoothScrollToPosition(this.currentSelectedDurationIndex - 1);
                }
            });
        });
    }

    /**
     * Works only in the duration-and-reminder mode, where the step buttons are hidden and the
     * whole columns act as tap zones. A touch counts as a tap when the finger lifts within 2000 ms
     * of going down, with fewer than 10 move events in between. The left half steps back one item
     * and the right half steps forward. For example, on a 300 px column a tap at x 140 decreases
     * and a tap at x 200 increases.
     */
    private void initIncreaseDecreaseViews() {
        if (DatePickerMode.DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER != this.mode)
            return;

        durationContainer.setOnTouchListener(new View.OnTouchListener() {
            boolean actionDownDetected = false;
            long actionDownTime = 0;
            int actionMoveCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moves are counted before the down check, so a drag of ten or more move events is
                // not taken as a tap.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    actionMoveCount++;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownDetected = true;
                    actionDownTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP && actionDownDetected && (System.currentTimeMillis() - actionDownTime < 2000) && actionMoveCount < 10) {
                    actionDownDetected = false;
                    actionDownTime = 0;
                    actionMoveCount = 0;

                    // A tap on the left half decreases, on the right half increases.
                    if (event.getX() <= v.getMeasuredWidth() / 2) {
                        if ((currentSelectedDurationIndex - 1) >= 0) {
                            durationRecyclerView.smoothScrollToPosition(currentSelectedDurationIndex - 1);
                        }
                    } else {
                        if ((currentSelectedDurationIndex + 1) < durationAdapter.getItemCount()) {
                            durationRecyclerView.smoothScrollToPosition(currentSelectedDurationIndex + 1);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Any other lift, such as a long press or a drag, only resets the state for
                    // the next gesture.
                    actionDownDetected = false;
                    actionDownTime = 0;
                    actionMoveCount = 0;
                }

                // Returning true consumes every event the column receives.
                return true;
            }
        });

        // Same tap logic as the duration column, applied to the reminder list and its index.
        reminderContainer.setOnTouchListener(new View.OnTouchListener() {
            boolean actionDownDetected = false;
            long actionDownTime = 0;
            int actionMoveCount = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    actionMoveCount++;
                }
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    actionDownDetected = true;
                    actionDownTime = System.currentTimeMillis();
                } else if (event.getAction() == MotionEvent.ACTION_UP && actionDownDetected && (System.currentTimeMillis() - actionDownTime < 2000) && actionMoveCount < 10) {
                    actionDownDetected = false;
                    actionDownTime = 0;
                    actionMoveCount = 0;

                    if (event.getX() <= v.getMeasuredWidth() / 2) {
                        if ((currentSelectedReminderIndex - 1) >= 0) {
                            reminderRecyclerView.smoothScrollToPosition(currentSelectedReminderIndex - 1);
                        }
                    } else {
                        if ((currentSelectedReminderIndex + 1) < reminderAdapter.getItemCount()) {
                            reminderRecyclerView.smoothScrollToPosition(currentSelectedReminderIndex + 1);
                        }
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    actionDownDetected = false;
                    actionDownTime = 0;
                    actionMoveCount = 0;
                }

                return true;
            }
        });
    }

    /**
     * Called from the duration scroll-stop listener and with 0 in modes without a duration. Any
     * list redraw is requested by the caller.
     */
    private void setEventDuration(long duration) {
        this.selectedDurationInMilliseconds = duration;
    }

    private void setEventReminder(long duration) {
        this.selectedReminderInMilliseconds = duration;
    }

    // Scroll time picker to selected date.
    private void scrollPickerToDate(final SingleDateAndTimePicker singleDateAndTimePicker, final Calendar calendar) {
        // Get pickers to set their position.
        final WheelDayPicker daysWheel = singleDateAndTimePicker.getDaysPicker();
        final WheelHourPicker hoursWheel = singleDateAndTimePicker.getHoursPicker();
        final WheelMinutePicker minutesWheel = singleDateAndTimePicker.getMinutesPicker();
        final WheelAmPmPicker AmPmWheel = singleDateAndTimePicker.getAmPmPicker();

        singleDateAndTimePicker.post(new Runnable() {
            @Override
            public void run() {
                // Scroll through days picker.
                int daysIndexSelected = daysWheel.findIndexOfDate(calendar.getTime());
                if (daysIndexSelected != -1) {
                    daysWheel.scrollTo(daysIndexSelected);
                }

                // Scroll through hours picker.
                int hoursIndexSelected = hoursWheel.findIndexOfDate(calendar.getTime());
                // In 12-hour mode the AM/PM wheel is set before the hour: position 1 for hours 12
                // to 23 and 0 otherwise. For example, 14:05 selects position 1.
                if (hoursIndexSelected != -1) {
                    if (singleDateAndTimePicker.isAmPm()) {
                        if (calendar.get(Calendar.HOUR_OF_DAY) >= 12) {
                            AmPmWheel.scrollTo(1);
                        } else {
                            AmPmWheel.scrollTo(0);
                        }
                    }
                    hoursWheel.scrollTo(hoursIndexSelected);
                }

                // Scroll through minutes picker.
                int minutesIndexSelected = minutesWheel.findIndexOfMinute(calendar.getTime());
                // When the minute has no entry on the minutes wheel, the hour wheel moves one
                // position past the found hour and the minutes wheel goes to its first entry.
                if (minutesIndexSelected != -1) {
                    minutesWheel.scrollTo(minutesIndexSelected);
                } else {
                    hoursWheel.scrollTo(hoursIndexSelected+1);
                    minutesWheel.scrollTo(0);
                }
            }
        });
    }

    /**
     * Applies one compact style to the given button: 13 sp text, wrap-content size, no compound
     * drawables and no drawable padding. It also forces the button to be visible.
     */
    private void setButtonParams(TextView buttonOk) {
        buttonOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        buttonOk.setVisibility(View.VISIBLE);
        buttonOk.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
        buttonOk.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
        buttonOk.setCompoundDrawables(null, null, null, null);
        buttonOk.setCompoundDrawablePadding(0);
    }

    @Override
    public void onDestroyView() {
        XLog.Log.d(TAG, "onDestroyView");
        super.onDestroyView();
    }

    /**
     * Starts the configured scenario from scratch. It passes the scenario instance's stored
     * parameters plus params.selectedDate, which is the accepted time in epoch ms as a string,
     * along with the current time and the trigger id.
     */
    private void runScenarioAfterAction(Context context, String date) {
        // Run scenario after selecting date if it is specified.
        if (!TextUtils.isEmpty(this.scenarioNameToRunAfterAction)) {
            long actualTime = System.currentTimeMillis();
            // Set scenario parameters.
            HashMap<String, String> scenarioParameters = ScenarioUtils.getScenarioInstanceParameters(this.scenarioId, true);
            scenarioParameters.put("params.selectedDate", date);
            // Run scenario from scratch instead of continuing.
            ScenarioUtils.startScenarioFromScratch(context, this.scenarioNameToRunAfterAction, scenarioParameters, actualTime, this.triggerId);
        }
    }

    // Callback when date is selected in the picker.
    @Override
    public void onDateSelected(Date date) {
        XLog.Log.d(TAG, "onDateSelected: " + date.toString());

        // The direct listener is notified before the attachment check, so it gets the result even
        // after the fragment was removed. The steps below need a context and are skipped in that
        // case.
        if (this.selectDateListener != null)
            this.selectDateListener.onDateSelected(date, this.selectedDurationInMilliseconds, this.selectedReminderInMilliseconds);

        if (!isSafe()) {
            XLog.Log.e(TAG, "No context in DatePickerFragment in selecting date");
            return;
        }

        // Seconds and milliseconds are zeroed, so the stored time falls on a whole minute. For
        // example, 10:30:42.517 is stored as 10:30:00.000.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Reset seconds to zero.
        calendar.set(Calendar.SECOND, 0);
        // Reset milliseconds to zero.
        calendar.set(Calendar.MILLISECOND, 0);

        // Save time in milliseconds in scenario context.
        {
            // The values are saved as strings under keys made of i_, the scenario id and a suffix;
            // scenario 42 gives i_42.selectedDate, for example. Duration and reminder are saved in
            // ms.
            ScenarioContextUtils.INSTANCE.save(getContext(), "i_" + this.scenarioId + ".selectedDate", String.valueOf(calendar.getTimeInMillis()), "client");
            ScenarioContextUtils.INSTANCE.save(getContext(), "i_" + this.scenarioId + ".selectedDuration", String.valueOf(selectedDurationInMilliseconds), "client");
            ScenarioContextUtils.INSTANCE.save(getContext(), "i_" + this.scenarioId + ".selectedReminderTime", String.valueOf(selectedReminderInMilliseconds), "client");
        }

        // The scenario receives the minute-truncated time, not the raw picker value.
        runScenarioAfterAction(getContext().getApplicationContext(), String.valueOf(calendar.getTimeInMillis()));

        // For a conversation button click, the clicked button gets the chosen relative date and
        // time, joined by a comma, as its answered text. This happens only when the event carries
        // a message.
        if (this.stateEventOnAccept instanceof InteractionStateEvent.ConversationButtonClickEvent) {
            String dateFormatted = Utils.formatDateRelative(getContext(), calendar.getTimeInMillis()) + ", " +
                    Utils.formatTimeRelative(getContext(), calendar.getTimeInMillis());
            int buttonClicked = ((InteractionStateEvent.ConversationButtonClickEvent) this.stateEventOnAccept).getClickedIndex();
            ConversationItem message = ((InteractionStateEvent.ConversationButtonClickEvent) this.stateEventOnAccept).getTimelineEvent().getCuiMessage();
            if (message != null)
                message.getInteraction().getButtons()[buttonClicked].setAnsweredText(dateFormatted);
        }

        // The screen is closed before the state event is sent, so the listener hears about the
        // change after the picker has been dismissed.
        if (getActivity() != null)
            getActivity().onBackPressed();

        // Send an event to notify data was changed.
        if (this.conversationStateListener != null && this.stateEventOnAccept != null)
            this.conversationStateListener.onStateEvent(this.stateEventOnAccept);
    }

    // Callback when day is changed in the picker.
    @Override
    public void onDayChanged(Date newDate) {
        if (!isSafe()) {
            XLog.Log.e(TAG, "No context in DatePickerFragment in changing day");
            return;
        }

        // Same midnight truncation as initTimelineEvents. Only the day start changes here; the
        // time-of-day offset keeps the value last set by onTimeChanged.
        Calendar timelineEventCalendar = Calendar.getInstance();
        timelineEventCalendar.setTime(newDate);
        // Reset seconds of time to start finding in given range.
        timelineEventCalendar.set(Calendar.SECOND, 0);
        // Reset milliseconds of time to start finding in given range.
        timelineEventCalendar.set(Calendar.MILLISECOND, 0);
        // Reset minutes of time to start finding in given range.
        timelineEventCalendar.set(Calendar.MINUTE, 0);
        // Reset hours of time to start finding in given range.
        timelineEventCalendar.set(Calendar.HOUR_OF_DAY, 0);

        // Before the first full refresh the pending fetch is replaced by a delayed one for the new
        // day. After that refresh the new day is fetched without delay.
        currentStartDayTime = timelineEventCalendar.getTimeInMillis();

        refreshTimelineEvents(currentStartDayTime, currentStartDayTime + DAY_IN_MILLISECONDS, !firstRefreshPerformed);
    }

    // Callback when time is changed in the picker.
    @Override
    public void onTimeChanged(long milliseconds) {
        // The list is redrawn from the events already fetched, with a container-level animation
        // and a delayed recentering. No new read happens.
        currentSelectedTimeInMilliseconds = milliseconds;

        refreshTimelineEventsView(true, true, ANIMATE_TIMELINE_EVENTS_CONTAINER);
    }

    /**
     * Returns meeting and reminder timeline events from range given in parameters.
     *
     * @param context   Context used to read the repository.
     * @return Timeline events in given range.
     */
    private List<TimelineEvent> getTimelineEvents(Context context, long startDayTime, long endDayTime, int timelineEventsLimit) {
        // Runs on the refresh thread. It asks the repository for meetings and reminders between
        // the two times, capped at the limit. When the fragment is not attached, or when any
        // exception occurs, it returns an empty list, and the view then shows only the my-event
        // card.
        if (!isSafe())
            return new ArrayList<>();

        try {
            List<String> eventTypeFilter = new ArrayList<>();
            eventTypeFilter.add(ai.edward.assistant.api.TimelineEvent.EventType.MEETING.name());
            eventTypeFilter.add(ai.edward.assistant.api.TimelineEvent.EventType.REMINDER.name());

            List<TimelineEvent> historyEvents = TimelineRepoUtils.INSTANCE.getTimelineEventsFromRange(context, eventTypeFilter, startDayTime, endDayTime, timelineEventsLimit);

            XLog.Log.d(TAG, "Found " + historyEvents.size() + " relation history events.");

            // Return timeline events found in the repository.
            return historyEvents;
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error while reading relation history events: " + XLog.Log.getStackTraceString(e));
            // The interrupt flag is restored, because destroyHandler interrupts this thread and
            // the read may swallow that signal.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            return new ArrayList<>();
        }
    }

    /**
     * Rebuilds the list of timeline events of the selected day together with the "my event" view.
     *
     * @param relationEvents    Timeline events of the selected day.
     * @return Whether the change was animated.
     */
    private boolean refreshCurrentTimelineEvents(List<TimelineEvent> relationEvents, long timeSelected, int animate) {
        // Rebuilds the container from scratch. Each event becomes an inflated card styled by its
        // type, and cards that overlap the selected window turn red. The my-event card is inserted
        // before the first event starting at or after the selected time, or appended at the end.
        // Views are collected first and added only after the transition begins, so the change is
        // animated.
        if (!isSafe()) {
            XLog.Log.e(TAG, "No context in DatePickerFragment in adding events");
            return false;
        }

        List<View> viewsToAdd = new ArrayList<>();
        // Counted before clearing, so a change in the number of cards can force a whole-panel
        // animation further down.
        int currentEventsNumber = calendarEventsContainer.getChildCount();
        calendarEventsContainer.removeAllViews();

        boolean myEventViewAdded = false;

        for (int i = 0; i < relationEvents.size(); i++) {
            // Create date object to show time in relation event view.
            Date eventDate = new Date();
            eventDate.setTime(relationEvents.get(i).getStartTime());

            // Get extended event view.
            LinearLayout eventLayout = (LinearLayout) (getActivity().getLayoutInflater().inflate(R.layout.date_picker_single_calendar_event, null));

            TextView eventTitle = eventLayout.findViewById(R.id.task_header);
            TextView eventTime = eventLayout.findViewById(R.id.task_time);
            ImageView eventImage = eventLayout.findViewById(R.id.task_image);

            // Add margins to event view.
            LinearLayout.LayoutParams eventLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            eventLayoutLayoutParams.topMargin = Utils.convertDpToPixels(getContext(), MARGIN_IN_TIMELINE_EVENTS_LIST);
            eventLayoutLayoutParams.bottomMargin = Utils.convertDpToPixels(getContext(), MARGIN_IN_TIMELINE_EVENTS_LIST);
            eventLayout.setLayoutParams(eventLayoutLayoutParams);

            // Set event title.
            eventTitle.setText(relationEvents.get(i).toString());

            // Set proper event time (single or range).
            if (relationEvents.get(i).getStartTime() != relationEvents.get(i).getEndTime()) {
                Date eventEndTime = new Date();
                eventEndTime.setTime(relationEvents.get(i).getEndTime());
                eventTime.setText(android.text.format.DateFormat.format(getTimeFormat(getContext()), eventDate) + " - " + android.text.format.DateFormat.format(getTimeFormat(getContext()), eventEndTime));
            } else {
                eventTime.setText(android.text.format.DateFormat.format(getTimeFormat(getContext()), eventDate));
            }

            // Set proper event image and background color based on the event origin.
            GradientDrawable backgroundDrawable = ((GradientDrawable) eventLayout.getBackground().mutate());
            // The background was mutated, so color and alpha changes affect only this card. Known
            // types get a tinted background at alpha 25 out of 255.
            if (relationEvents.get(i).getEventType() == ai.edward.assistant.api.TimelineEvent.EventType.MEETING) { // Calendar event.
                // A deleted meeting is skipped before being added, so it neither shows nor affects
                // where the my-event card is placed.
                TimelineMeeting timelineMeeting = relationEvents.get(i).getMeeting();
                // Do not add deleted events.
                if (timelineMeeting.getDeleted())
                    continue;

                eventImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chip_calendar_icon));
                backgroundDrawable.setAlpha(TASK_EVENT_BACKGROUND_ALPHA);
                backgroundDrawable.setColor(getResources().getColor(R.color.chipCalendarColor));

                // The title is HTML-encoded before being wrapped in bold tags, so markup in a
                // title is shown as text. A null or empty title shows the no-title label.
                StringBuilder text = new StringBuilder();
                text.append("<b>");
                if (timelineMeeting.getTitle() != null && !timelineMeeting.getTitle().equals(""))
                    text.append(TextUtils.htmlEncode(timelineMeeting.getTitle()));
                else
                    text.append(getString(R.string.no_title_label));
                text.append("</b>");

                text.append("<br/>");

                eventTitle.setText(Html.fromHtml(text.toString()));
            } else if (relationEvents.get(i).getEventType() == ai.edward.assistant.api.TimelineEvent.EventType.REMINDER &&
                    relationEvents.get(i).getReminder().getScenarioName() != null &&
                    relationEvents.get(i).getReminder().getScenarioName().startsWith("m-mailreminder")) { // Scheduled mail.
                // Scheduled mail. The reminder's scenario parameters are parsed from JSON into a
                // map. A parse failure or a null result leaves an empty map, and the default
                // labels are used.
                StringBuilder contactEmailBuilder = new StringBuilder();
                Gson gson = new Gson();
                @SuppressWarnings("unchecked")
                HashMap<String, String> parameters = null;
                try {
                    parameters = gson.fromJson(relationEvents.get(i).getReminder().getScenarioParameters(), HashMap.class);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Could not parse parameters: " + e.getMessage());
                }

                if (parameters == null)
                    parameters = new HashMap<>();

                String contactName = getString(R.string.no_contact_name_label);
                String contactEmail = "";

                // Keys are matched by suffix, so any key ending in contactName or contactEmail
                // counts. With several matches, the last one iterated wins, and HashMap iteration
                // order is unspecified.
                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    if (entry.getKey().endsWith("contactName")) {
                        contactName = entry.getValue();
                    } else if (entry.getKey().endsWith("contactEmail")) {
                        contactEmail = entry.getValue();
                    }
                }

                contactEmailBuilder.append(getString(R.string.scheduled_mail_to_label));

                backgroundDrawable.setColor(getResources().getColor(R.color.chipEmailColor));
                backgroundDrawable.setAlpha(TASK_EVENT_BACKGROUND_ALPHA);

                eventImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chip_email_icon));

                contactEmailBuilder.append(" ");
                contactEmailBuilder.append("<b>");
                contactEmailBuilder.append(TextUtils.htmlEncode(contactName));
                contactEmailBuilder.append("</b>");
                contactEmailBuilder.append(" ");

                // Without an address the line ends with the italic no-email label. Otherwise the
                // encoded address is shown in angle brackets.
                if (TextUtils.isEmpty(contactEmail)) {
                    contactEmailBuilder.append("<i>");
                    contactEmailBuilder.append(getString(R.string.no_email_label));
                    contactEmailBuilder.append("</i>");
                } else {
                    contactEmailBuilder.append("<i>&lt;");
                    contactEmailBuilder.append(TextUtils.htmlEncode(contactEmail));
                    contactEmailBuilder.append("</i>&gt;");
                }

                eventTitle.setText(Html.fromHtml(contactEmailBuilder.toString()));
            } else if (relationEvents.get(i).getEventType() == ai.edward.assistant.api.TimelineEvent.EventType.REMINDER &&
                    relationEvents.get(i).getReminder().getScenarioName() != null &&
                    (relationEvents.get(i).getReminder().getScenarioName().startsWith("m-callreminder") ||
                            relationEvents.get(i).getReminder().getScenarioName().startsWith("m-taskreminder"))) { // Scheduled call or task.
                // Scheduled call or task, parsed the same way. The number defaults to the no-phone
                // label and the task type to an empty string.
                StringBuilder contactCallBuilder = new StringBuilder();
                Gson gson = new Gson();
                @SuppressWarnings("unchecked")
                HashMap<String, String> parameters = null;
                try {
                    parameters = gson.fromJson(relationEvents.get(i).getReminder().getScenarioParameters(), HashMap.class);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Could not parse parameters: " + e.getMessage());
                }

                if (parameters == null)
                    parameters = new HashMap<>();

                String contactName = getString(R.string.no_contact_name_label);
                String contactNumber = getString(R.string.no_phone_number_label);
                String taskType = "";

                for (Map.Entry<String, String> entry : parameters.entrySet()) {
                    if (entry.getKey().endsWith("contactName")) {
                        contactName = entry.getValue();
                    } else if (entry.getKey().endsWith("normalizedNumber")) {
                        contactNumber = entry.getValue();
                    } else if (entry.getKey().endsWith("taskType")) {
                        taskType = entry.getValue();
                    }
                }

                backgroundDrawable.setAlpha(TASK_EVENT_BACKGROUND_ALPHA);

                // Calls and tasks differ only in label, icon and tint. For tasks, a non-empty task
                // type is added in bold parentheses.
                if (relationEvents.get(i).getReminder().getScenarioName().startsWith("m-callreminder")) {
                    contactCallBuilder.append(getString(R.string.scheduled_call_with_label));
                    eventImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chip_phone_icon));
                    backgroundDrawable.setColor(getResources().getColor(R.color.chipPhoneColor));
                } else {
                    contactCallBuilder.append(getString(R.string.scheduled_task));
                    backgroundDrawable.setColor(getResources().getColor(R.color.chipTaskColor));
                    eventImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.chip_task_icon));

                    if (!TextUtils.isEmpty(taskType)) {
                        contactCallBuilder.append(" (<b>");
                        contactCallBuilder.append(TextUtils.htmlEncode(taskType));
                        contactCallBuilder.append("</b>)");
                    }
                }

                contactCallBuilder.append(" ");
                contactCallBuilder.append("<b>");
                contactCallBuilder.append(TextUtils.htmlEncode(contactName));
                contactCallBuilder.append("</b>");

                // Show the number only when the name is not already that number.
                String normalizedContactNumber = Utils.normalizePhoneNumber(getContext(), contactName);
                if (!normalizedContactNumber.equals(contactNumber)) {
                    contactCallBuilder.append(" ");
                    contactCallBuilder.append(contactNumber);
                }

                eventTitle.setText(Html.fromHtml(contactCallBuilder.toString()));
            } else {
                // Other event types stay in the list but hidden. They still count toward the card
                // total and toward where the my-event card is placed.
                eventLayout.setVisibility(View.GONE);
            }

            eventLayout.setBackground(backgroundDrawable);

            // With no duration the selected window is one millisecond wide, so the checks below
            // still work. Example with a 10:00 selection and one hour: 09:30-10:30 matches the
            // first test, 10:30-11:30 the second and 10:15-10:45 the third. 11:00-12:00 and
            // 09:00-10:00 only touch the window and stay unmarked. A point event exactly at 10:00
            // matches the third test.
            long checkedDuration = this.selectedDurationInMilliseconds != 0 ? this.selectedDurationInMilliseconds : 1;
            // Event covering the selected time.
            boolean isOverlappingTimeSelectedEvent = (relationEvents.get(i).getStartTime() <= timeSelected) && (relationEvents.get(i).getEndTime() > timeSelected);
            // Event covering the end of the selected duration.
            boolean isOverlappingEndEventInDurationEvent = (relationEvents.get(i).getStartTime() < timeSelected + checkedDuration) && (relationEvents.get(i).getEndTime() >= timeSelected + checkedDuration);
            // Event lying inside the selected duration.
            boolean isOverlappingStartEndEventsInDurationEvent = (relationEvents.get(i).getStartTime() >= timeSelected) && (relationEvents.get(i).getEndTime() < timeSelected + checkedDuration);
            // Mark the event as conflicting if it overlaps for any reason.
            if (isOverlappingTimeSelectedEvent || isOverlappingEndEventInDurationEvent || isOverlappingStartEndEventsInDurationEvent) {
                // A conflict overrides the type tint with opaque red and white text.
                backgroundDrawable.setAlpha(TASK_EVENT_CONFLICT_ALPHA);
                backgroundDrawable.setColor(Color.RED);
                eventTitle.setTextColor(Color.WHITE);
                eventTime.setTextColor(Color.WHITE);
            }

            // The my-event card goes before the first event that starts at or after the selected
            // time. For example, with events at 09:00 and 11:00 in that order, a 10:00 selection
            // lands between them.
            if (!myEventViewAdded && relationEvents.get(i).getStartTime() >= timeSelected) {
                LinearLayout myEventView = getMyEventView(timeSelected);
                if (myEventView != null)
                    viewsToAdd.add(myEventView);
                myEventViewAdded = true;
            }

            viewsToAdd.add(eventLayout);
        }

        // When no event starts at or after the selected time, or the day has no events, the card
        // goes last.
        if (!myEventViewAdded) {
            LinearLayout myEventView = getMyEventView(timeSelected);
            if (myEventView != null)
                viewsToAdd.add(myEventView);
        }

        if (currentEventsNumber != viewsToAdd.size())
            animate = ANIMATE_WHOLE_VIEW;

        // Whole-panel animation also covers changes in the panel's size. Container animation only
        // animates the cards within it, and ANIMATE_NOTHING swaps the views without a transition.
        Transition slide = new AutoTransition();
        slide.setDuration(300);

        if (animate == ANIMATE_WHOLE_VIEW)
            TransitionManager.beginDelayedTransition(calendarEventsBackground, slide);
        else if (animate == ANIMATE_TIMELINE_EVENTS_CONTAINER)
            TransitionManager.beginDelayedTransition(calendarEventsContainer, slide);

        for (View viewToAdd : viewsToAdd) {
            // A view still held by an old parent is detached first, because addView rejects a
            // child that already has a parent.
            if (viewToAdd.getParent() != null)
                ((ViewGroup) viewToAdd.getParent()).removeView(viewToAdd);
            calendarEventsContainer.addView(viewToAdd);
        }

        // Set even when the day has no events, which unlocks partial refreshes from duration and
        // time changes.
        this.firstRefreshPerformed = true;

        // Tells refreshTimelineEventsView whether to delay the recentering scroll.
        return animate != ANIMATE_NOTHING;
    }

    /**
     * Centers the my-event card: the target y is its top, minus half the scroll view height, plus
     * half its own height. For example, top 800, viewport 600 and card 100 give 550. The scroll is
     * posted so the new layout is measured first, and the delayed variant waits 500 ms.
     */
    private void scrollScrollViewToMid(boolean delayBeforeAnimating) {
        Runnable discreteMove = () -> {
            if (this.viewToScroll != null)
                scrollView.smoothScrollTo(0, viewToScroll.getTop() - (scrollView.getHeight() / 2) + (viewToScroll.getHeight() / 2));
        };

        if (delayBeforeAnimating)
            scrollView.postDelayed(discreteMove, TIMELINE_EVENTS_SCROLL_DELAY);
        else
            scrollView.post(discreteMove);
    }

    /**
     * Builds the card for the event being planned at the selected time and records it as the
     * scroll target. With a duration it shows a range; for example, 10:00 with 90 minutes gives
     * 10:00 - 11:30. Without one it shows a single time. It returns null when the fragment is not
     * attached.
     */
    private LinearLayout getMyEventView(long selectedTime) {
        Date eventDate = new Date();
        eventDate.setTime(selectedTime);

        if (!isSafe()) {
            XLog.Log.e(TAG, "No context in DatePickerFragment in adding my event");
            return null;
        }

        // Get extended event view.
        LinearLayout eventLayout = (LinearLayout) (getActivity().getLayoutInflater().inflate(R.layout.date_picker_single_calendar_event, null));

        TextView eventTitle = eventLayout.findViewById(R.id.task_header);
        TextView eventTime = eventLayout.findViewById(R.id.task_time);
        ImageView eventImage = eventLayout.findViewById(R.id.task_image);

        // Set proper event title.
        eventTitle.setText(getString(R.string.my_event));
        // Add margins to event view.
        LinearLayout.LayoutParams eventLayoutLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        eventLayoutLayoutParams.topMargin = Utils.convertDpToPixels(getContext(), MARGIN_IN_TIMELINE_EVENTS_LIST);
        eventLayoutLayoutParams.bottomMargin = Utils.convertDpToPixels(getContext(), MARGIN_IN_TIMELINE_EVENTS_LIST);
        eventLayout.setLayoutParams(eventLayoutLayoutParams);

        // Set proper event time (single or range).
        if (this.selectedDurationInMilliseconds == 0) {
            eventTime.setText(android.text.format.DateFormat.format(getTimeFormat(getContext()), eventDate));
        } else {
            Date eventEndTime = new Date();
            eventEndTime.setTime(selectedTime + selectedDurationInMilliseconds);
            eventTime.setText(android.text.format.DateFormat.format(getTimeFormat(getContext()), eventDate) + " - " + android.text.format.DateFormat.format(getTimeFormat(getContext()), eventEndTime));
        }
        // Show proper background and hide image.
        eventLayout.setBackgroundResource(R.drawable.calendar_event_in_date_picker_background);
        eventImage.setVisibility(View.GONE);

        GradientDrawable backgroundDrawable = ((GradientDrawable) eventLayout.getBackground().mutate());
        backgroundDrawable.setColor(getResources().getColor(R.color.datePickerPlanTimelineEventBackground));

        // scrollScrollViewToMid centers on this field, so the most recently built card is always
        // the scroll target.
        viewToScroll = eventLayout;

        return eventLayout;
    }

    /**
     * Guards every step that needs an activity, a context or a view. It is true only while the
     * fragment is added, not being removed, not detached, and has both an activity and a created
     * view.
     */
    private boolean isSafe() {
        return !isRemoving() && getActivity() != null && !isDetached() && isAdded() && getView() != null;
    }

    /**
     * Receives the accepted date, the duration in ms (0 when the mode has no duration picker) and
     * the reminder lead time in ms (30 minutes when the mode has no reminder picker).
     */
    public interface SelectDateListener {
        void onDateSelected(Date date, long eventDurationInMilliseconds, long eventReminderInMilliseconds);
    }
}
