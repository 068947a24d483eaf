/*
 * Table and column name strings for the scheduler table, interpolated into migration SQL.
 * MIGRATION_42_43 adds seven of these columns, from RUN_MODE to UUID, and MIGRATION_43_44 puts a
 * unique index on ALARM_CREATED_TIME plus ALARM_REQUEST_CODE, so changing those values changes the
 * SQL those migrations emit.
 */
package ai.edward.assistant.models.room.serializednames

object SchedulerSerializedNames {
    const val ID = "_id"
    const val ALARM_CREATED_TIME = "alarm_created_time"
    const val ORIGINAL_CREATED_TIME = "original_created_time"
    const val ALARM_WAKE_UP_TIME = "alarm_wake_up_time"
    const val SCENARIO_NAME = "scenario_name"
    const val SCENARIO_PARAMETERS = "scenario_parameters"
    const val SCENARIO_START_KEY = "scenario_start_key"
    const val SOURCE = "source"
    const val TABLE_NAME = "scheduler"
    const val TRIGGER_ID = "trigger_id"
    const val ALARM_REQUEST_CODE = "alarm_request_code"
    const val ORIGINAL_REQUEST_CODE = "original_request_code"
    const val CANCELED = "canceled"
    const val ALREADY_FIRED = "already_fired"
    const val TIMESTAMP = "timestamp"
    const val RUN_MODE = "run_mode"
    const val RESCHEDULED_COUNT = "rescheduled_count"
    const val PRIORITY = "priority"
    const val CATEGORIES = "categories"
    const val UUID = "uuid"
}
