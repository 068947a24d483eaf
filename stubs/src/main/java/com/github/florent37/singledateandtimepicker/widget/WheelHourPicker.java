// Part of the stand-in for the SingleDateAndTimePicker library (not served by Maven Central),
// written from the app's calls. A wheel of hours. In 24-hour mode it holds the hours from the
// minimum hour (0 unless setMinHour) to 23; in 12-hour mode it holds 0 to 11, shown as 12, 1 ... 11,
// and the minimum hour does not apply. Items are hour values; positions count from the top.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelHourPicker extends WheelPicker<Integer> {

    private boolean twelveHours;
    private int minHour;

    public WheelHourPicker(Context context) {
        this(context, null);
    }

    public WheelHourPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        rebuild(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
    }

    @Override
    protected String format(Integer hour) {
        if (twelveHours) {
            return String.valueOf(hour == 0 ? 12 : hour);
        }
        return String.format("%02d", hour);
    }

    /** Switches between the 12-hour and the 24-hour wheel. */
    public void setTwelveHours(boolean twelveHours) {
        Integer current = getCurrentItem();
        this.twelveHours = twelveHours;
        rebuild(current == null ? 0 : current);
    }

    /** In 24-hour mode the wheel starts at this hour. */
    public void setMinHour(int minHour) {
        Integer current = getCurrentItem();
        this.minHour = Math.max(0, Math.min(23, minHour));
        rebuild(current == null ? this.minHour : current);
    }

    /** Selects the hour at this position of the wheel (counting from its first hour). */
    public void setDefaultHour(int position) {
        scrollTo(position);
    }

    /** The selected hour value (0-23 on a 24-hour wheel, 0-11 on a 12-hour one). */
    public int getCurrentHour() {
        Integer current = getCurrentItem();
        return current == null ? 0 : current;
    }

    /** Position of the date's hour on the wheel, or -1 when the wheel doesn't hold it. */
    public int findIndexOfDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        return getItems().indexOf(twelveHours ? hour % 12 : hour);
    }

    private void rebuild(int keepHour) {
        List<Integer> hours = new ArrayList<>();
        int first = twelveHours ? 0 : minHour;
        int last = twelveHours ? 11 : 23;
        for (int hour = first; hour <= last; hour++) {
            hours.add(hour);
        }
        int keep = twelveHours ? keepHour % 12 : keepHour;
        int index = hours.indexOf(keep);
        setItems(hours, index < 0 ? 0 : index);
    }
}
