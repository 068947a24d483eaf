package ai.edward.assistant.models.other.workinghours;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Model for part of the working hours period.
 */
public class AssistantWorkingHoursUnit {

    public static final String TAG = "AssistantWorkingHoursUnit";

    //days when this working hours period is applied
    private ArrayList<Integer> days = new ArrayList<>();

    //every unit has unique id
    private String uuid;

    //start time in hours when EDWARD should start working
    private int startTime;

    //end time in hours when EDWARD should stop working
    private int endTime;

    public AssistantWorkingHoursUnit (ArrayList<Integer> days, int startTime, int endTime) {
        // A new random id is made on every construction, so two units with the same days and hours
        // are still distinct.
        this.uuid = UUID.randomUUID().toString();
        // The given list is kept, not copied, so clearDays and addDay also change the caller's
        // list. This assignment replaces the field's initial empty list.
        this.days = days;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public String getUuid() {
        return uuid;
    }

    public void clearDays() {
        this.days.clear();
    }

    public void addDay(int day) {
        this.days.add(day);
    }

    public ArrayList<Integer> getDays() {
        return days;
    }

    public void setDays(ArrayList<Integer> days) {
        this.days = days;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * Build a short description of days when this working hours period is applied.
     *
     * @param context the context interface.
     *
     * @return String with short description of the days when period is applied.
     */
    public String getDaysString(Context context) {
        StringBuilder workingDaysStringBuilder = new StringBuilder();
        String packageName = context.getPackageName();

        int numberOfWorkingDays = days.size();
        for (int i = 0; i < numberOfWorkingDays; i++) {
            // The resource name is built from the day value. For example, day 2 looks up
            // "settings_assistant_working_hours_day_2_abbreviation". If no such string exists,
            // getIdentifier gives 0 and getString throws.
            workingDaysStringBuilder.append(context.getString(
                    context.getResources().getIdentifier(
                            "settings_assistant_working_hours_day_" + days.get(i) +
                                    "_abbreviation",
                            "string", packageName)));
            // A separator goes only between entries, so an empty day list gives an empty string.
            if (i + 1 != numberOfWorkingDays) {
                workingDaysStringBuilder.append(", ");
            }
        }

        return workingDaysStringBuilder.toString();
    }

    public int getStartTime() {
        return startTime;
    }

    public String getStartTimeFormatted(Context context) {
        return formatHour(context, startTime);
    }

    public int getEndTime() {
        return endTime;
    }

    public String getEndTimeFormatted(Context context) {
        return formatHour(context, endTime);
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

    @Override
    public String toString() {
        return "AssistantWorkingHoursUnit{" +
                "uuid='" + uuid + '\'' +
                ", days=" + days +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }

    /**
     * Format input hour, returns correct string, either in 12 or 24 hour format.
     *
     * @param context the application context.
     * @param hour    value of hour to format.
     *
     * @return returns String value of hour formatted based on device time format setting.
     */
    public static String formatHour(Context context, long hour) {
        if (context != null) {
            if (!DateFormat.is24HourFormat(context.getApplicationContext())) {
                // In 12-hour mode, 13 gives "1 PM", 0 gives "12 AM" and 9 gives "9 AM". Only whole
                // hours are shown, never minutes.
                if (hour > 12L) {
                    return (hour - 12L) + " PM";
                } else if (hour == 12L) {
                    return "12 PM";
                } else if (hour == 0) {
                    return "12 AM";
                } else {
                    return hour + " AM";
                }
            } else {
                // In 24-hour mode the bare number is returned, for example 9 gives "9".
                return String.valueOf(hour);
            }
        } else {
            // A null context gives an empty string rather than a formatted hour.
            return "";
        }
    }

}
