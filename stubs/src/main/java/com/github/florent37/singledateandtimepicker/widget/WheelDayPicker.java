// Part of the stand-in for the SingleDateAndTimePicker library (not served by Maven Central),
// written from the app's calls. A wheel of days (each item is the start of a day), shown as
// "Today" or the weekday, day and month; SingleDateAndTimePicker sets its range.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WheelDayPicker extends WheelPicker<Date> {

    private final SimpleDateFormat dayFormat = new SimpleDateFormat("EEE d MMM", Locale.getDefault());

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRange(dayStart(new Date()), dayStart(new Date()));
    }

    @Override
    protected String format(Date day) {
        if (DateUtils.isToday(day.getTime())) {
            long now = System.currentTimeMillis();
            return DateUtils.getRelativeTimeSpanString(now, now, DateUtils.DAY_IN_MILLIS).toString();
        }
        return dayFormat.format(day);
    }

    /** The days from first to last (both day starts); the selected day is kept when still in range. */
    public void setRange(Date first, Date last) {
        Date selected = getCurrentItem();
        List<Date> days = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(first);
        while (!calendar.getTime().after(last)) {
            days.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        int index = 0;
        Date keep = selected != null ? selected : dayStart(new Date());
        for (int i = 0; i < days.size(); i++) {
            if (!days.get(i).after(keep)) {
                index = i;
            }
        }
        setItems(days, index);
    }

    /** Index of the day that holds the date, or -1 when that day is not on the wheel. */
    public int findIndexOfDate(Date date) {
        Date day = dayStart(date);
        List<Date> days = getItems();
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).equals(day)) {
                return i;
            }
        }
        return -1;
    }

    public static Date dayStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
