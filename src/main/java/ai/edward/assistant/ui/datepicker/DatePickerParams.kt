/*
 * Mutable settings for a date picker: starting scroll positions for time, duration and reminder, a
 * scenario string, the picker mode, range limits in milliseconds and days, and whether the picker
 * loops.
 */
package ai.edward.assistant.ui.datepicker

data class DatePickerParams(
    var timeToScroll: Long = DEFAULT_TIME_TO_SCROLL,
    var durationToScroll: Long = DURATION_DEFAULT_VALUE_IN_MS,
    var reminderToScroll: Long = REMINDER_TIME_DEFAULT_VALUE_IN_MS,
    var scenarioToRun: String = "",
    var mode: DatePickerMode = DatePickerMode.DATE_PICKER,
    var maxRangePast: Long = DEFAULT_MAX_RANGE_PAST,
    var maxRangeFuture: Long = DEFAULT_MAX_RANGE_FUTURE, // 1 year
    var minDaysInPast: Int = DEFAULT_MIN_MAX_DAYS,
    var maxDaysInFuture: Int = DEFAULT_MIN_MAX_DAYS,
    var datePickerIsLooped : Boolean = DEFAULT_LOOPED
) {
    companion object {
        const val DEFAULT_TIME_TO_SCROLL: Long = 0L
        const val DURATION_DEFAULT_VALUE_IN_MS: Long = 1000 * 60 * 60L // 1 hour
        const val REMINDER_TIME_DEFAULT_VALUE_IN_MS: Long =
            1000 * 60 * 30L // 30 minutes
        const val DEFAULT_MAX_RANGE_PAST: Long = 0L
        /**
         * Equals 365.2425 days in milliseconds: 365.2425 × 86,400,000 = 31,556,952,000.
         */
        const val DEFAULT_MAX_RANGE_FUTURE: Long = 31556952000L
        const val DEFAULT_LOOPED : Boolean = true
        const val DEFAULT_MIN_MAX_DAYS: Int = 364
    }
}
