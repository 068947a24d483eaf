// Part of the stand-in for the SingleDateAndTimePicker library (not served by Maven Central),
// written from the app's calls. A wheel of minutes in steps of five: 00, 05 ... 55.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WheelMinutePicker extends WheelPicker<Integer> {

    private static final int STEP = 5;

    public WheelMinutePicker(Context context) {
        this(context, null);
    }

    public WheelMinutePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        List<Integer> minutes = new ArrayList<>();
        for (int minute = 0; minute < 60; minute += STEP) {
            minutes.add(minute);
        }
        int now = Calendar.getInstance().get(Calendar.MINUTE);
        setItems(minutes, Math.min(minutes.size() - 1, (now + STEP - 1) / STEP));
    }

    @Override
    protected String format(Integer minute) {
        return String.format("%02d", minute);
    }

    public int getCurrentMinute() {
        Integer current = getCurrentItem();
        return current == null ? 0 : current;
    }

    /**
     * Position of the first minute on the wheel at or after the date's minute, or -1 when the
     * date's minute is past the last one (56-59).
     */
    public int findIndexOfMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int minute = calendar.get(Calendar.MINUTE);
        List<Integer> minutes = getItems();
        for (int i = 0; i < minutes.size(); i++) {
            if (minutes.get(i) >= minute) {
                return i;
            }
        }
        return -1;
    }
}
