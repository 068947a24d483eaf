package ai.edward.assistant.scheduler

object Constants {
    /**
     * Scenario name looked up by SchedulerUtils.getNotFiredCalendarSchedulerEntries: the
     * before-meeting scenario that calendar scheduling creates for each meeting.
     */
    const val SCENARIO_NAME_CREATE_CALENDAR_EVENT = "m-beforemeeting"

    /**
     * Action of the alarm broadcast that AlarmUtils sets for a SchedulerEntry.
     */
    const val ACTION_SCHEDULER_ALARM = "ai.edward.assistant.SCHEDULER_ALARM"

    /**
     * Extras of the alarm broadcast; they identify the SchedulerEntry to fire.
     */
    const val EXTRA_SCHEDULER_UUID = "scheduler_uuid"
    const val EXTRA_SCHEDULER_CREATED_TIME = "scheduler_created_time"
    const val EXTRA_SCHEDULER_REQUEST_CODE = "scheduler_request_code"
}
