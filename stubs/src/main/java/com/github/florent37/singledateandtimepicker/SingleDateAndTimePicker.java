// Stand-in for com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker (the library is
// not served by Maven Central); written from the app's calls, which include members the library
// never had (datePickerChangedListener, updateMinMaxDays). A row of wheels: day, hour, minute and,
// when the device uses 12-hour time, AM/PM. The selected date is the day plus the hour and minute.
// Turning a wheel to a date before the minimum or after the maximum date turns the wheels back to
// that bound. Changes are told to datePickerChangedListener: a new day to onDayChanged, a new time
// to onTimeChanged.
//
// Which wheels show can be set in a layout with boolean attributes read by their name alone (so
// they must be declared in the app's attrs): displayDays, displayHours, displayMinutes (all true
// by default). The AM/PM wheel shows with the hours when the device uses 12-hour time.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.github.florent37.singledateandtimepicker.widget.WheelAmPmPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelDayPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelHourPicker;
import com.github.florent37.singledateandtimepicker.widget.WheelMinutePicker;
import com.github.florent37.singledateandtimepicker.widget.WheelPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingleDateAndTimePicker extends LinearLayout {

    private static final int DEFAULT_DAYS_RANGE = 364;

    /** Told of day and time changes; may be null. */
    public SingleDateAndTimePickerDialog.DatePickerChangedListener datePickerChangedListener;

    private final WheelDayPicker daysPicker;
    private final WheelHourPicker hoursPicker;
    private final WheelMinutePicker minutesPicker;
    private final WheelAmPmPicker amPmPicker;
    private final boolean amPm;
    private int minDaysInPast = DEFAULT_DAYS_RANGE;
    private int maxDaysInFuture = DEFAULT_DAYS_RANGE;
    private Date minDate;
    private Date maxDate;
    private boolean adjusting;
    private boolean dayChangedWhileAdjusting;
    private boolean timeChangedWhileAdjusting;

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SingleDateAndTimePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        amPm = !DateFormat.is24HourFormat(context);

        daysPicker = new WheelDayPicker(context);
        hoursPicker = new WheelHourPicker(context);
        minutesPicker = new WheelMinutePicker(context);
        amPmPicker = new WheelAmPmPicker(context);
        hoursPicker.setTwelveHours(amPm);

        addView(daysPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2f));
        addView(hoursPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(minutesPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(amPmPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        boolean showDays = booleanAttribute(attrs, "displayDays");
        boolean showHours = booleanAttribute(attrs, "displayHours");
        boolean showMinutes = booleanAttribute(attrs, "displayMinutes");
        daysPicker.setVisibility(showDays ? VISIBLE : GONE);
        hoursPicker.setVisibility(showHours ? VISIBLE : GONE);
        minutesPicker.setVisibility(showMinutes ? VISIBLE : GONE);
        amPmPicker.setVisibility(showHours && amPm ? VISIBLE : GONE);

        updateDaysRange();

        daysPicker.setOnItemSelectedListener((picker, position, item) -> onWheelChanged(true));
        WheelPicker.OnItemSelectedListener<Integer> timeListener = (picker, position, item) -> onWheelChanged(false);
        hoursPicker.setOnItemSelectedListener(timeListener);
        minutesPicker.setOnItemSelectedListener(timeListener);
        amPmPicker.setOnItemSelectedListener((picker, position, item) -> onWheelChanged(false));
    }

    private static boolean booleanAttribute(AttributeSet attrs, String name) {
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if (name.equals(attrs.getAttributeName(i))) {
                    return attrs.getAttributeBooleanValue(i, true);
                }
            }
        }
        return true;
    }

    public boolean isAmPm() {
        return amPm;
    }

    public WheelDayPicker getDaysPicker() {
        return daysPicker;
    }

    public WheelHourPicker getHoursPicker() {
        return hoursPicker;
    }

    public WheelMinutePicker getMinutesPicker() {
        return minutesPicker;
    }

    public WheelAmPmPicker getAmPmPicker() {
        return amPmPicker;
    }

    /** The selected day at the selected hour and minute (seconds zero). */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        Date day = daysPicker.getCurrentItem();
        calendar.setTime(day != null ? day : WheelDayPicker.dayStart(new Date()));
        int hour = hoursPicker.getCurrentHour();
        if (amPm && !amPmPicker.isAm()) {
            hour += 12;
        }
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minutesPicker.getCurrentMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public void setMinDate(Date minDate) {
        this.minDate = minDate == null ? null : new Date(minDate.getTime());
        updateDaysRange();
        keepWithinBounds();
    }

    public void setMaxDate(Date maxDate) {
        this.maxDate = maxDate == null ? null : new Date(maxDate.getTime());
        updateDaysRange();
        keepWithinBounds();
    }

    /** The day wheel runs from minDaysInPast days before today to maxDaysInFuture days after it. */
    public void updateMinMaxDays(int minDaysInPast, int maxDaysInFuture) {
        this.minDaysInPast = Math.max(0, minDaysInPast);
        this.maxDaysInFuture = Math.max(0, maxDaysInFuture);
        updateDaysRange();
        keepWithinBounds();
    }

    /** Whether the hour and minute wheels wrap around. */
    public void setCyclic(boolean cyclic) {
        hoursPicker.setCyclic(cyclic);
        minutesPicker.setCyclic(cyclic);
    }

    public void setCurved(boolean curved) {
        daysPicker.setCurved(curved);
        hoursPicker.setCurved(curved);
        minutesPicker.setCurved(curved);
        amPmPicker.setCurved(curved);
    }

    /** Text size of every wheel, in pixels. */
    public void setTextSize(int textSize) {
        daysPicker.setTextSize(textSize);
        hoursPicker.setTextSize(textSize);
        minutesPicker.setTextSize(textSize);
        amPmPicker.setTextSize(textSize);
    }

    private void updateDaysRange() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(WheelDayPicker.dayStart(new Date()));
        calendar.add(Calendar.DAY_OF_YEAR, -minDaysInPast);
        Date first = calendar.getTime();
        calendar.setTime(WheelDayPicker.dayStart(new Date()));
        calendar.add(Calendar.DAY_OF_YEAR, maxDaysInFuture);
        Date last = calendar.getTime();
        if (minDate != null && WheelDayPicker.dayStart(minDate).after(first)) {
            first = WheelDayPicker.dayStart(minDate);
        }
        if (maxDate != null && WheelDayPicker.dayStart(maxDate).before(last)) {
            last = WheelDayPicker.dayStart(maxDate);
        }
        daysPicker.setRange(first, last);
    }

    private void onWheelChanged(boolean dayChanged) {
        if (adjusting) {
            dayChangedWhileAdjusting |= dayChanged;
            timeChangedWhileAdjusting |= !dayChanged;
            return;
        }
        dayChangedWhileAdjusting = dayChanged;
        timeChangedWhileAdjusting = !dayChanged;
        keepWithinBounds();
        notifyListener(dayChangedWhileAdjusting, timeChangedWhileAdjusting);
    }

    /** Turns the wheels to the nearest bound when the selected date lies outside min/max. */
    private void keepWithinBounds() {
        Date date = getDate();
        Date bound = null;
        if (minDate != null && date.before(minDate)) {
            bound = minDate;
        } else if (maxDate != null && date.after(maxDate)) {
            bound = maxDate;
        }
        if (bound == null) {
            return;
        }
        adjusting = true;
        try {
            // The target is the bound on the minute wheel's steps: a minimum rounds up (to the
            // next hour's first step if need be), a maximum rounds down.
            Calendar target = Calendar.getInstance();
            target.setTime(bound);
            boolean partMinute = target.get(Calendar.SECOND) > 0 || target.get(Calendar.MILLISECOND) > 0;
            int minute = target.get(Calendar.MINUTE);
            target.set(Calendar.SECOND, 0);
            target.set(Calendar.MILLISECOND, 0);
            List<Integer> steps = minutesPicker.getItems();
            int stepIndex = -1;
            if (bound == minDate) {
                int wanted = minute + (partMinute ? 1 : 0);
                for (int i = 0; i < steps.size() && stepIndex < 0; i++) {
                    if (steps.get(i) >= wanted) {
                        stepIndex = i;
                    }
                }
                if (stepIndex < 0) {
                    target.add(Calendar.HOUR_OF_DAY, 1);
                    stepIndex = 0;
                }
            } else {
                stepIndex = 0;
                for (int i = 0; i < steps.size(); i++) {
                    if (steps.get(i) <= minute) {
                        stepIndex = i;
                    }
                }
            }
            int dayIndex = daysPicker.findIndexOfDate(target.getTime());
            if (dayIndex >= 0 && dayIndex != daysPicker.getCurrentItemPosition()) {
                daysPicker.scrollTo(dayIndex);
            }
            if (amPm) {
                amPmPicker.scrollTo(target.get(Calendar.HOUR_OF_DAY) >= 12 ? 1 : 0);
            }
            int hourIndex = hoursPicker.findIndexOfDate(target.getTime());
            if (hourIndex >= 0) {
                hoursPicker.scrollTo(hourIndex);
            }
            minutesPicker.scrollTo(stepIndex);
        } finally {
            adjusting = false;
        }
    }

    private void notifyListener(boolean dayChanged, boolean timeChanged) {
        if (datePickerChangedListener == null) {
            return;
        }
        Date date = getDate();
        if (dayChanged) {
            datePickerChangedListener.onDayChanged(date);
        }
        if (timeChanged) {
            long sinceDayStart = date.getTime() - WheelDayPicker.dayStart(date).getTime();
            datePickerChangedListener.onTimeChanged(sinceDayStart);
        }
    }
}
