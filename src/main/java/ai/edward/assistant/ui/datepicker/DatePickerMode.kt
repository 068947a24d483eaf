/*
 * Date picker variants, each tied to a string key; forDesc maps a key back to its variant and
 * returns null when no key matches.
 */
package ai.edward.assistant.ui.datepicker

enum class DatePickerMode(val desc: String) {
    DATE_PICKER("pickDate"),
    DATE_PICKER_WITH_CALENDAR_ONLY("pickDateWithCalendarOnly"),
    DATE_PICKER_WITH_CALENDAR_AND_DURATION("pickDateWithCalendarAndDuration"),
    DATE_PICKER_WITH_CALENDAR_AND_DURATION_AND_REMINDER("pickDateWithCalendarAndDurationAndReminder");

    companion object {
        fun forDesc(desc: String) : DatePickerMode? = values().find { it.desc == desc }
    }
}
