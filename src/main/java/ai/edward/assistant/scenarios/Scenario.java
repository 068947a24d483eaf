package ai.edward.assistant.scenarios;

import java.io.Serializable;

/**
 * Every field here is a static constant, so serializing an instance writes no state declared in
 * this class.
 */
public class Scenario implements Serializable {
    /**
     * TAG and SCENARIO_CATEGORY share the value "Scenario" but are separate constants, so changing
     * one leaves the other unchanged.
     */
    public static final String TAG = "Scenario";
    private static final String SCENARIO_CATEGORY = "Scenario";
    private static final String DECISION_CATEGORY = "Decision";
    private static final String END_CATEGORY = "End";
    private static final String START_CATEGORY = "Start";
    private static final String QUESTION_CATEGORY = "Question";
    private static final String DIAMOND_FIGURE = "Diamond";
    private static final String FROM_PORT_BOTTOM = "B";
    private static final String FROM_PORT_LEFT = "L";
    private static final String FROM_PORT_RIGHT = "R";

    /**
     * Ten per minute allows, on average, one message every six seconds.
     */
    private static final int MAX_SMS_PER_MINUTE = 10;

    public static final int FORCE_HIDE_WINDOW_INTENT_EXTRA = -2;


    // scenario functions
    private static final String GET_DATA_FUNCTION = "getData";
    /**
     * Parameter keys are matched by their string value. Many functions reuse one value, such as
     * outputPath, message, resultKey, eventId, key or type. Changing one constant's value does not
     * carry over to the others that share it.
     */
    public static final String GET_DATA_PARAM_APPEND_LIST = "appendList";
    public static final String GET_DATA_PARAM_DATA_TYPE = "dataType";
    public static final String GET_DATA_PARAM_FIELD_NAME = "fieldName";
    public static final String GET_DATA_PARAM_OUTPUT_FIELDS_LIST = "outputFieldsList";
    public static final String GET_DATA_PARAM_OUTPUT_LIST_PATH = "outputListPath";
    public static final String GET_DATA_PARAM_QUERY_TYPE = "queryType";
    public static final String GET_DATA_PARAM_VALUE = "value";
    private static final String GET_CONTACT_DATA_FUNCTION = "getContactData";
    public static final String GET_CONTACT_PARAM_CONTACT_ID = "contactId";
    public static final String GET_CONTACT_PARAM_NORMALIZED_NUMBER = "normalizedNumber";
    public static final String GET_CONTACT_PARAM_OUTPUT_PATH = "outputPath";

    private static final String SET_SNOOZE_FUNCTION = "setSnooze";
    public static final String SET_SNOOZE_PARAM_DURATION = "duration";

    private static final String REFRESH_CONTACT_DATA_FUNCTION = "refreshContactData";
    private static final String REFRESH_CONTACT_NAME_FUNCTION = "refreshContactName";
    private static final String IS_MEMBER_OF_LIST_FUNCTION = "isMemberOfList";
    public static final String MEMBER_OF_LIST_FUNCTION_RESULT_EMPTY_LIST = "empty";
    // key pointing to variable in context
    public static final String MEMBER_OF_LIST_FUNCTION_PARAM_VARIABLE = "variable";
    // key name in action params pointing to context variable where results are stored
    public static final String MEMBER_OF_LIST_FUNCTION_PARAM_RESULT_KEY = "resultKey";
    // key name in action params pointing to key of context variable which contains list to check
    public static final String MEMBER_OF_LIST_FUNCTION_PARAM_LIST_KEY = "listKey";
    private static final String REGEXP_REPLACE_FUNCTION = "regexpReplace";
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_REGEXP = "regexp";
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_REPLACEMENT = "replacement";
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_RESULT_KEY = "resultKey";
    // key pointing to variable in context
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_VARIABLE = "variable";
    private static final String REFRESH_PERMISSIONS_STATE_FUNCTION = "refreshPermissionsState";
    private static final String DELETE_TIMELINE_EVENT_FUNCTION = "deleteTimelineEvent";
    /**
     * This key is "id", not "eventId" like the calendar functions below, so deleteTimelineEvent
     * params must use "id".
     */
    public static final String DELETE_TIMELINE_EVENT_PARAM_EVENT_ID = "id";
    private static final String CREATE_CALENDAR_EVENT_FUNCTION = "createCalendarEvent";
    public static final String CANCEL_SCENARIO_START_FUNCTION_OUTPUT_PARAM_COUNTER =
            "cancelledScenariosCounter";
    private static final String CANCEL_SCENARIO_START_FUNCTION = "cancelScenarioStart";
    private static final String SCHEDULE_SCENARIO_START_FUNCTION = "scheduleScenarioStart";
    private static final String GET_VALUE_BY_PARAMETRIZED_KEY_FUNCTION =
            "getValueByParametrizedKey";
    // output path
    public static final String GET_VALUE_BY_PARAMETRIZED_KEY_PARAM_OUTPUT_PATH = "outputPath";
    // key where the parametrized key is stored
    public static final String GET_VALUE_BY_PARAMETRIZED_KEY_PARAM_SOURCE_KEY = "sourceKey";
    // parameter put into the parametrized key
    public static final String GET_VALUE_BY_PARAMETRIZED_KEY_PARAM_PARAMETER = "parameter";
    private static final String REMAP_DATA_FUNCTION = "remapData";
    public static final String REMAP_DATA_PARAM_INPUT_KEY = "inputKey";
    public static final String REMAP_DATA_PARAM_OUTPUT_KEY = "outputKey";
    public static final String REMAP_DATA_PARAM_CHANGE_LIST_IDS = "changeListIds";
    public static final String REMAP_DATA_PARAM_LIST_IDS_INDEXES = "listIdsIndexes";

    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_CONTACT_NAME = "contactName";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_NOTE_TEXT = "noteText";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_AUDIO_PATH = "audioPath";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_CALENDAR_EVENT_ID =
            "calendarEventId";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_CALL_ID = "callId";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_NORMALIZED_NUMBER
            = "normalizedNumber";

    /**
     * The CREATE_UPDATE_NOTE keys above serve both note functions, while uuid is declared for
     * updateNote only.
     */
    public static final String UPDATE_NOTE_FUNCTION_PARAM_UUID = "uuid";
    private static final String CREATE_NOTE_FUNCTION = "createNote";
    private static final String UPDATE_NOTE_FUNCTION = "updateNote";

    public static final String DELETE_CALENDAR_EVENT_PARAM_EVENT_ID = "eventId";
    public static final String DELETE_CALENDAR_EVENT_PARAM_ORIGINAL_START_DATE =
            "originalStartDate";
    public static final String DELETE_CALENDAR_EVENT_PARAM_ALL_RECURRENT_EVENTS =
            "allRecurrentEvents";
    private static final String DELETE_CALENDAR_EVENT_FUNCTION = "deleteCalendarEvent";

    public static final String GET_CALENDAR_EVENT_DATA_PARAM_EVENT_ID = "eventId";
    public static final String GET_CALENDAR_EVENT_DATA_PARAM_OUTPUT_PATH_PREFIX =
            "outputPathPrefix";
    private static final String GET_CALENDAR_EVENT_DATA = "getCalendarEventData";

    private static final String UPDATE_CALENDAR_EVENT_FUNCTION = "updateCalendarEvent";

    private static final String DELETE_FROM_CONTEXT_FUNCTION = "deleteFromContext";
    private static final String SAVE_TO_CONTEXT_FUNCTION = "saveToContext";
    private static final String FILTER_ARRAY_FUNCTION = "filterArray";
    private static final String REQUEST_API_FUNCTION = "requestApi";
    private static final String FOR_EACH_FUNCTION = "forEach";
    public static final String FOR_EACH_PARAM_INPUT_PATH = "inputPath";
    public static final String FOR_EACH_PARAM_FUNCTION_NAME = "functionName";

    public static final String REQUEST_API_KEY_RESPONSE = "response";
    public static final String REQUEST_API_KEY_RESPONSE_CODE = "responseCode";

    public static final String REQUEST_API_PARAM_URL = "url";
    public static final String REQUEST_API_PARAM_TIMEOUT_SEC = "timeoutSec";
    public static final String REQUEST_API_PARAM_OUTPUT_PATH = "outputPath";
    public static final String REQUEST_API_PARAM_MESSAGE = "message";
    public static final String PUT_REQUEST_API_BODY = "requestBody";
    private static final String PUT_REQUEST_API_FUNCTION = "putRequestApi";

    private static final String SAVE_LIST_TO_DISPLAY_FUNCTION = "saveListToDisplay";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_LIST_PATH = "listPath";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_TEMPLATE = "template";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_SEPARATOR = "separator";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_OUTPUT_PATH = "outputPath";
    private static final String CHECK_EMAIL_ACCOUNT_TYPE_FUNCTION = "checkEmailAccountType";
    private static final String ADD_MEMBER_TO_LIST_FUNCTION = "addMemberToList";
    private static final String DELETE_MEMBER_FROM_LIST_FUNCTION = "deleteMemberFromList";
    private static final String SHOW_TOAST_FUNCTION = "showToast";
    public static final String SHOW_TOAST_PARAM_MESSAGE = "message";
    public static final String SHOW_TOAST_PARAM_LENGTH = "length";
    private static final String HIDE_WINDOW_FUNCTION = "hideWindow";
    private static final String HIDE_NOTIFICATION_WINDOW_FUNCTION = "hideNotificationWindow";
    private static final String GENERATE_TOTP_FUNCTION = "generateTotp";
    public static final String GENERATE_TOTP_PARAM_HASHED_KEY_OUTPUT_PATH = "hashedKeyOutputPath";
    public static final String GENERATE_TOTP_PARAM_OUTPUT_PATH = "outputPath";
    private static final String STOP_SNOOZE_FUNCTION = "stopSnooze";
    private static final String GENERATE_UUID_FUNCTION = "generateUuid";
    public static final String GENERATE_UUID_PARAM_OUTPUT_PATH = "outputPath";

    public static final String FETCH_SCENARIOS_PARAM_SCOPE = "scope";
    public static final String FETCH_SCENARIOS_PARAM_MESSAGE = "message";
    public static final String FETCH_SCENARIOS_OUTPUT_PATH = "outputPath";
    private static final String FETCH_SCENARIOS_FUNCTION = "fetchScenarios";
    private static final String DELETE_LOCAL_SETTINGS = "deleteLocalSettings";
    public static final String DELETE_LOCAL_SETTINGS_KEYS = "keys";
    /**
     * Separator inside the keys value, so "a;b;c" names three settings. A setting key that itself
     * contains ';' cannot be listed this way.
     */
    public static final String DELETE_LOCAL_SETTINGS_KEYS_SPLITTER = ";";

    private static final String GET_API_SERVER_NAME_FUNCTION = "getApiServerName";
    public static final String GET_API_SERVER_NAME_INPUT_PARAM = "inputParam";
    public static final String GET_API_SERVER_NAME_OUTPUT_PATH = "outputPath";
    public static final String GET_API_SERVER_NAME_PARAM_MESSAGE = "message";
    /**
     * The getApiServerName results are these five exact strings, so anything reading them has to
     * match the text exactly.
     */
    public static final String GET_API_SERVER_NAME_RESPONSE_OK = "OK";
    public static final String GET_API_SERVER_NAME_RESPONSE_NOK = "NOK";
    public static final String GET_API_SERVER_NAME_RESPONSE_NO_CONNECTION = "NO_CONNECTION";
    public static final String GET_API_SERVER_NAME_RESPONSE_TIMEOUT = "TIMEOUT";
    public static final String GET_API_SERVER_NAME_RESPONSE_CNAME_NOT_RECEIVED = "CNAME_NOT_RECEIVED";

    private static final String SHOW_DOTS_FUNCTION = "showDots";
    public static final String SHOW_DOTS_PARAM_MESSAGE = "message";
    public static final String SHOW_DOTS_PARAM_TIMEOUT_SEC = "timeoutSec";

    private static final String WAIT_FUNCTION = "wait";
    private static final String WAIT_FUNCTION_RUN_AT_DATE = "date";
    private static final String WAIT_FUNCTION_TIMER = "timer";

    private static final String SCHEDULE_SCENARIO_AT_TIME_FUNCTION = "scheduleScenarioAtTime";

    private static final String SHOW_SUMMARY_TOASTS_FUNCTION = "showSummaryToasts";
    private static final String GET_LOCAL_SETTINGS = "getLocalSettings";
    public static final String GET_LOCAL_SETTINGS_KEY = "key";
    public static final String GET_LOCAL_SETTINGS_DEFAULT_VALUE = "defaultValue";
    public static final String GET_LOCAL_SETTINGS_TYPE = "type";
    public static final String GET_LOCAL_SETTINGS_OUTPUT_PATH = "outputPath";
    /**
     * Type names accepted under the "type" key of both getLocalSettings and setLocalSettings.
     */
    public static final String LOCAL_SETTINGS_TYPE_STRING = "string";
    public static final String LOCAL_SETTINGS_TYPE_INT = "int";
    public static final String LOCAL_SETTINGS_TYPE_FLOAT = "float";
    public static final String LOCAL_SETTINGS_TYPE_BOOL = "bool";
    public static final String LOCAL_SETTINGS_TYPE_LONG = "long";

    private static final String SET_LOCAL_SETTINGS = "setLocalSettings";
    public static final String SET_LOCAL_SETTINGS_KEY = "key";
    public static final String SET_LOCAL_SETTINGS_VALUE = "value";
    public static final String SET_LOCAL_SETTINGS_TYPE = "type";

    public static final String MATH_PARAM_EXPRESSION = "expression";
    public static final String MATH_PARAM_OUTPUT_PATH = "outputPath";
    public static final String MATH_PARAM_OUTPUT_FORMAT = "outputFormat";
    /**
     * This has the same value as LOCAL_SETTINGS_TYPE_LONG, but they are separate constants, so
     * changing one leaves the other unchanged.
     */
    public static final String MATH_PARAM_OUTPUT_FORMAT_LONG = "long";
    private static final String MATH_FUNCTION = "math";

    public static final String INSERT_TIME_FOR_DAY_PARAM_MILLISECONDS_OF_DAY = "millisecondsOfDay";
    public static final String INSERT_TIME_FOR_DAY_PARAM_DAY = "day";
    public static final String INSERT_TIME_FOR_DAY_PARAM_OUTPUT_PATH = "outputPath";
    private static final String INSERT_TIME_FOR_DAY = "insertTimeForDay";

    private static final String GET_API_CERTIFICATE_FUNCTION = "getApiCertificate";
    public static final String GET_API_CERTIFICATE_PARAM_MESSAGE = "message";
    public static final String GET_API_CERTIFICATE_PARAM_TYPE = "type";
    public static final String GET_API_CERTIFICATE_PARAM_TYPE_FINAL = "final";
    public static final String GET_API_CERTIFICATE_OUTPUT_PATH = "outputPath";

    private static final String RANDOM_DATE_FROM_RANGE_FUNCTION = "randomDateFromRange";
    public static final String RANDOM_DATE_FUNCTION_PARAM_START_WEEK = "startWeek";
    public static final String RANDOM_DATE_FUNCTION_PARAM_END_WEEK = "endWeek";
    public static final String RANDOM_DATE_FUNCTION_PARAM_WEEK_DAYS = "weekDays";
    public static final String RANDOM_DATE_FUNCTION_PARAM_START_HOUR = "startHour";
    public static final String RANDOM_DATE_FUNCTION_PARAM_END_HOUR = "endHour";
    public static final String RANDOM_DATE_FUNCTION_PARAM_DO_NOT_PERFORM_IF_ARGS_NOT_VALID =
            "doNotPerformIfArgsNotValid";

    public static final String CHECK_IF_EVENT_EXISTS_PARAM_EVENT_ID = "eventId";
    public static final String CHECK_IF_EVENT_EXISTS_PARAM_OUTPUT_PATH = "outputPath";
    private static final String CHECK_IF_EVENT_EXISTS_IN_CALENDAR = "checkIfEventExistsInCalendar";


    public static final String SAVE_API_SERVER_DOMAIN_PARAM_DOMAIN = "domain";
    private static final String SAVE_API_SERVER_DOMAIN_FUNCTION = "saveApiServerDomain";

    public static final String DEDUPLICATE_LIST_PARAM_LIST_PATH = "listPath";
    public static final String DEDUPLICATE_LIST_PARAM_FIELD_NAME = "fieldName";
    private static final String DEDUPLICATE_LIST_FUNCTION = "deduplicateList";

    private static final String REQUEST_SYNC_FUNCTION = "requestSync";

    private static final String DELETE_REMINDER_FUNCTION = "deleteReminder";
    public static final String DELETE_REMINDER_PARAM_REQUEST_CODE = "requestCode";
    public static final String DELETE_REMINDER_PARAM_UUID = "uuid";

    public static final String SWIPE_UP_PARAM_BUTTON = "button";
    public static final String SWIPE_UP_PARAM_BUTTON_TEXT = "text";
    public static final String SWIPE_UP_PARAM_BUTTON_ICON = "icon";
    public static final String SWIPE_UP_PARAM_BUTTON_ACTION = "action";
    public static final String SWIPE_UP_PARAM_BUTTON_ACTION_PAYLOAD = "actionPayload";
    /**
     * This has the same value as SWIPE_UP_PARAM_BUTTON_ACTION, so if both are looked up in one map
     * they address the same entry. They can only be told apart by which map they are read from.
     */
    public static final String SWIPE_UP_PARAM_ACTION = "action";
    public static final String SWIPE_UP_PARAM_REF_PHONE_NUMBER = "refPhoneNumber";
    public static final String SWIPE_UP_PARAM_REF_EMAIL = "refEmail";
    public static final String SWIPE_UP_PARAM_WEB_VIEW_URL = "url";
    public static final String SWIPE_UP_PARAM_WEB_VIEW_LOCAL_PATH = "localPath";
    public static final String SWIPE_UP_PARAM_STATE = "state";
    private static final String SWIPE_UP_FUNCTION = "swipeUp";

    private static final String OPEN_ACTIVITY_FUNCTION = "openActivity";
    public static final String OPEN_ACTIVITY_PARAM_LABEL = "label";
    public static final String OPEN_ACTIVITY_PARAM_TRIGGER_ID = "triggerId";
    public static final String OPEN_ACTIVITY_PARAM_SHOW_WHEN_LOCKED = "showWhenLocked";
    public static final String OPEN_ACTIVITY_PARAM_CLASS_NAME = "className";

    private static final String CONTROL_INPUT_FUNCTION = "controlInput";
    public static final String CONTROL_INPUT_PARAM_MODE = "mode";
    public static final String CONTROL_INPUT_PARAM_HINT = "hint";
    public static final String CONTROL_INPUT_PARAM_STATE = "state";
    public static final String CONTROL_INPUT_PARAM_DISABLE_OFFLINE_INTENTS =
            "disableOfflineIntents";

    private static final String INSERT_CONTACT_FUNCTION = "insertContact";
    public static final String INSERT_CONTACT_PARAM_NAME = "contactName";
    /**
     * Phone numbers and emails each have both a single-value key and a list key.
     */
    public static final String INSERT_CONTACT_PARAM_PHONE_NUMBERS_LIST = "phoneNumbersList";
    public static final String INSERT_CONTACT_PARAM_PHONE_NUMBER = "phoneNumber";
    public static final String INSERT_CONTACT_PARAM_ADDRESS = "address";
    public static final String INSERT_CONTACT_PARAM_EMAIL = "email";
    public static final String INSERT_CONTACT_PARAM_NOTE = "note";
    public static final String INSERT_CONTACT_PARAM_ORGANIZATION = "organization";
    public static final String INSERT_CONTACT_PARAM_JOB_TITLE = "jobTitle";
    public static final String INSERT_CONTACT_PARAM_EMAILS_LIST = "emailsList";
    public static final String INSERT_CONTACT_PARAM_WEBSITE = "website";


    private static final String INVOKE_SMS_APP_FUNCTION = "invokeSmsApp";
    public static final String INVOKE_SMS_APP_FUNCTION_PARAM_PHONE_NUMBER = "phoneNumber";
    public static final String INVOKE_SMS_APP_FUNCTION_PARAM_MESSAGE = "message";

    private static final String SEND_SMS_FUNCTION = "sendSms";
    public static final String SEND_SMS_FUNCTION_PARAM_PHONE_NUMBER = "phoneNumber";
    public static final String SEND_SMS_FUNCTION_PARAM_MESSAGE = "message";

    private static final String READ_PARAMS_FROM_BASE_64_FUNCTION = "readParamsFromBase64";
    private static final String SAVE_PARAMS_TO_BASE_64_FUNCTION = "saveParamsToBase64";
    /**
     * One context key is shared by readParamsFromBase64 and saveParamsToBase64.
     */
    public static final String BASE_64_VARIABLE_CONTEXT_PARAM = "base64Variable";

    private static final String CONVERT_ARRAY_TO_JSON_FUNCTION = "convertArrayToJson";
    public static final String CONVERT_ARRAY_TO_JSON_INPUT_PATH = "inputPath";
    public static final String CONVERT_ARRAY_TO_JSON_OUTPUT_PATH = "outputPath";

    public static final String SEND_COMMAND_FUNCTION_PARAM_FILE_PATH = "filePath";
    private static final String SEND_COMMAND_FUNCTION = "sendCommand";

    private static final String INSERT_OR_UPDATE_CONTACT_FUNCTION = "insertOrUpdateContact";
    private static final String INSERT_DATE_FUNCTION = "insertDate";

    private static final String SET_WORKING_HOURS_FUNCTION = "setWorkingHours";

    public static final String GET_WORKING_HOURS_DAYS = "daysNodeId";
    public static final String GET_WORKING_HOURS_START_HOUR = "startHourNodeId";
    /**
     * The value says "finish" although the constant says END. Scenario data must use the string
     * value, so renaming the constant is harmless but changing the value is not.
     */
    public static final String GET_WORKING_HOURS_END_HOUR = "finishHourNodeId";
}
