// Part of the stand-in for the SingleDateAndTimePicker library (not served by Maven Central),
// written from the app's calls. A two-item wheel: AM at position 0, PM at position 1, in the
// locale's words.
package com.github.florent37.singledateandtimepicker.widget;

import android.content.Context;
import android.util.AttributeSet;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.Calendar;

public class WheelAmPmPicker extends WheelPicker<String> {

    public WheelAmPmPicker(Context context) {
        this(context, null);
    }

    public WheelAmPmPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        String[] words = DateFormatSymbols.getInstance().getAmPmStrings();
        setItems(Arrays.asList(words[0], words[1]), Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 12 ? 1 : 0);
    }

    @Override
    protected String format(String item) {
        return item;
    }

    public void setPmSelected() {
        scrollTo(1);
    }

    public boolean isAm() {
        return getCurrentItemPosition() == 0;
    }
}
