/*
 * Holds an immutable pair of a display string and an int value, both set once in the constructor
 * and read through getters.
 */
package ai.edward.assistant.ui.datepicker;

public class DatePickerRecyclerViewData {
    private String displayValue;
    private int millisecondsValue;

    public DatePickerRecyclerViewData(String displayValue, int millisecondsValue) {
        this.displayValue = displayValue;
        this.millisecondsValue = millisecondsValue;
    }

    public int getMillisecondsValue() {
        return millisecondsValue;
    }

    public String getDisplayValue() {
        return displayValue;
    }

}
