// Part of the stand-in for the SingleDateAndTimePicker library (not served by Maven Central),
// written from the app's calls. The app uses only the two listener types declared here (it shows
// SingleDateAndTimePicker in its own fragment), so the dialog itself is not part of the stand-in.
package com.github.florent37.singledateandtimepicker.dialog;

import java.util.Date;

public final class SingleDateAndTimePickerDialog {

    private SingleDateAndTimePickerDialog() {
    }

    public interface Listener {
        void onDateSelected(Date date);
    }

    /** Told when the picker's day or time changes. */
    public interface DatePickerChangedListener {
        /** newDate is the picker's whole selected date. */
        void onDayChanged(Date newDate);

        /** The selected time as milliseconds since the start of the selected day. */
        void onTimeChanged(long milliseconds);
    }
}
