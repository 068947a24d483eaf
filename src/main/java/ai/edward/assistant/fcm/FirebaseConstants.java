/*
 * Holds the string keys for the event log that FirebaseUtils writes. LOG_EVENT_PATH_STARTER and
 * the EVENT_ ids form the dot-separated storage path of each record. CONSTANT_PARAM_DEVICE_TIME
 * and the PARAM_ keys name the fields of the Bundle that becomes the record's JSON body. Because
 * ids sit in the path and params in the body, a text shared by both, such as "wifi_connected",
 * does not collide.
 */
package ai.edward.assistant.fcm;

/**
 * Constants used by Firebase logging purposes
 */

public class FirebaseConstants {
    /**
     * First segment of every log path; createLogEventPath appends the event id and the millisecond
     * time, giving for example logEvent.screen_on.123456.
     */
    public static final String LOG_EVENT_PATH_STARTER = "logEvent";
    /**
     * logEvent adds this to every record on the worker thread, holding the same millisecond value
     * that ends the record's path, so the field and the path agree.
     */
    public static final String CONSTANT_PARAM_DEVICE_TIME = "device_time";

    //EVENT IDS
    public static final String EVENT_ACTIVITY_ON_CREATE = "activity_on_create";
    /**
     * Event ids use lowercase words joined by underscores with no dots, so each stays one segment
     * between the dots of the path. The activity ids are written by logActivityCreate and
     * logActivityDestroy.
     */
    public static final String EVENT_ACTIVITY_ON_DESTROY = "activity_on_destroy";
    /**
     * Scenario start and end records carry the name and id as strings; the end record also carries
     * a duration computed from the id.
     */
    public static final String EVENT_SCENARIO_START = "scenario_start";
    public static final String EVENT_SCENARIO_END = "scenario_end";
    /**
     * No method in FirebaseUtils names the notification click or dismiss ids directly; they reach
     * the log through an eventName argument.
     */
    public static final String EVENT_USER_SYSTEM_NOTIFICATION_CLICK = "user_system_notification_click";
    public static final String EVENT_USER_SYSTEM_NOTIFICATION_DISMISS = "user_system_notification_dismiss";
    public static final String EVENT_USER_INTERACTION_CLICK = "user_interaction_click";
    public static final String EVENT_USER_ON_BACK_PRESSED = "user_on_back_pressed";
    public static final String EVENT_NEW_NOTIFICATION_RECEIVED = "new_notification_received";
    public static final String EVENT_USER_HIDE_WINDOW = "user_hide_window";
    public static final String EVENT_USER_HIDE_WINDOW_WITHOUT_NOTIF_CANCEL = "user_hide_window_without_notif_cancel";
    public static final String EVENT_USER_UPDATE_CONTACT = "user_update_contact";
    public static final String EVENT_USER_ADD_CONTACT = "user_add_contact";
    public static final String EVENT_USER_ADD_CALENDAR_EVENT = "user_add_calendar_event";
    public static final String EVENT_USER_ADD_CONTACT_INTENT = "user_add_contact_intent";
    public static final String EVENT_USER_ADD_CALENDAR_EVENT_INTENT = "user_add_calendar_event_intent";
    public static final String EVENT_USER_CALL_PHONE = "user_call_phone";
    public static final String EVENT_USER_DIAL_PHONE_INTENT = "user_dial_phone_intent";
    /**
     * Written by logScheduleScenarioEvent, whose record also holds a request code derived from the
     * creation time.
     */
    public static final String EVENT_USER_SCHEDULE_SCENARIO = "user_schedule_scenario";
    public static final String EVENT_CANCEL_PREVIOUS_CALL_REMINDER = "cancel_previous_call_reminder";
    public static final String EVENT_ONBOARDING_COMPLETED = "onboarding_completed";
    /**
     * The sync ids also arrive through an eventName argument, in logSyncEvent; the record holds
     * network status and, when nonzero, the sync duration.
     */
    public static final String EVENT_SYNC_FIRED = "sync_fired";
    public static final String EVENT_SYNC_ENDED = "sync_ended";
    /**
     * Internet on and off records share the mobile and wifi flags and differ in whether
     * duration_off or duration_on is set.
     */
    public static final String EVENT_INTERNET_ON = "internet_on";
    public static final String EVENT_INTERNET_OFF = "internet_off";
    public static final String EVENT_WIFI_CONNECTED = "wifi_connected";
    public static final String EVENT_WIFI_DISCONNECTED = "wifi_disconnected";
    /**
     * Screen records reuse the internet duration keys: logScreenOnEvent stores its duration under
     * duration_off and logScreenOffEvent under duration_on.
     */
    public static final String EVENT_SCREEN_ON = "screen_on";
    public static final String EVENT_SCREEN_OFF = "screen_off";


    //PARAMS
    public static final String PARAM_IS_NEXT = "is_next";
    public static final String PARAM_BUTTON_ACTION = "button_action";
    public static final String PARAM_BUTTON_TEXT = "button_text";
    public static final String PARAM_SCENARIO_NAME = "scenario_name";
    public static final String PARAM_SCENARIO_ID = "scenario_id";
    public static final String PARAM_SCENARIO_DURATION = "scenario_duration";
    /**
     * Stored as a boolean by most methods but as the string "true" or "false" by
     * logSystemNotificationAction, so readers of the JSON must accept both forms.
     */
    public static final String PARAM_USER_PRESENT = "user_present";
    public static final String PARAM_ACTIVITY_NAME = "activity_name";
    public static final String PARAM_ACTIVITY_DISPLAY_DURATION = "activity_display_duration";
    public static final String PARAM_COMES_FROM_STATUS_BAR = "comes_from_status_bar";
    /**
     * Holds Utils.cutTimeToIntIdentifier of the creation time, or 0 for short times, in schedule
     * records, but the raw reminder date in cancel-call-reminder records.
     */
    public static final String PARAM_REQUEST_CODE = "request_code";
    public static final String PARAM_WAKE_UP_TIME = "wake_up_time";
    public static final String PARAM_TIME_TO_WAKE_UP = "time_to_wake_up";
    public static final String PARAM_PARAMETERS = "parameters";
    public static final String PARAM_CREATED_TIME = "created_time";
    public static final String PARAM_PHONE_NUMBER = "phone_number";
    public static final String PARAM_DISPLAY_NAME = "display_name";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_ORGANIZATION = "organization";
    public static final String PARAM_CALENDAR_ID = "calendar_id";
    public static final String PARAM_EVENT_ID = "event_id";
    public static final String PARAM_TITLE = "title";
    public static final String PARAM_DESCRIPTION = "description";
    public static final String PARAM_LOCATION = "location";
    public static final String PARAM_AVAILABILITY = "availability";
    /**
     * Calendar records store their start time under start_date but their end time under end_time,
     * a key shared with the hide-window record's end timestamp.
     */
    public static final String PARAM_ALL_DAY = "all_day";
    public static final String PARAM_START_DATE = "start_date";
    public static final String PARAM_END_TIME = "end_time";
    public static final String PARAM_INTERNET_AVAILABLE = "internet_available";
    public static final String PARAM_SYNC_DURATION = "sync_duration";
    public static final String PARAM_MOBILE_CONNECTED = "mobile_connected";
    /**
     * Same text as EVENT_WIFI_CONNECTED, but used as a field inside internet on and off records
     * rather than as a path segment.
     */
    public static final String PARAM_WIFI_CONNECTED = "wifi_connected";
    public static final String PARAM_DURATION_OFF = "duration_off";
    public static final String PARAM_DURATION_ON = "duration_on";
    public static final String PARAM_WIFI_SSID = "wifi_ssid";
    public static final String PARAM_DURATION_DISCONNECTED = "duration_disconnected";
    public static final String PARAM_DURATION_CONNECTED = "duration_connected";

    /**
     * The notification id is stored as a string by each method that writes it, whether the value
     * comes in as an int or a long.
     */
    public static final String PARAM_SYSTEM_NOTIFICATION_ID = "system_notification_id";
    public static final String PARAM_MESSAGE = "message";
    public static final String PARAM_GROUPING_KEY = "grouping_key";
    public static final String PARAM_SYSTEM_NOTIFICATION_DISPLAY_DURATION = "system_notification_display_duration";
    public static final String PARAM_KEY = "key";
    public static final String PARAM_CLICK_DURATION_SINCE_CREATED = "click_duration_since_created";
    public static final String PARAM_CLICK_DURATION_SINCE_DISPLAYED = "click_duration_since_displayed";
    public static final String PARAM_CLICK_TIME = "click_time";
    public static final String PARAM_IS_DOWN = "is_down";
    public static final String PARAM_IS_NOTIFICATION = "is_notification";
    public static final String PARAM_IN_MEETING = "in_meeting";
    public static final String PARAM_CALL_ACTIVE = "call_active";
    public static final String PARAM_WILL_SHOW_NOTIFICATION_WINDOW = "will_show_notification_window";
    public static final String PARAM_HIDE_ON_BACK_PRESSED = "hide_on_back_pressed";
    public static final String PARAM_LAST_MESSAGE = "last_message";
    public static final String PARAM_LAST_MESSAGE_KEY = "last_message_key";
    public static final String PARAM_TOTAL_DURATION = "total_duration";
    public static final String PARAM_PLAY_SOUND = "play_sound";
    public static final String PARAM_CHANNEL = "channel";
    public static final String PARAM_START_TIME = "start_time";

    //USER PROPERTIES
    public static final String USER_PROPERTY_ANDROID_ID = "androidID";
}
