/*
 * Holds the app-wide settings and shared names for an Android assistant client: per-build-flavor
 * values, fixed text keys, command and action names, regex splitters, folder names, request codes
 * and job ids, plus one method that builds an OkHttp certificate pinner for a given host. Each
 * flavor setting is a private double-brace HashMap from the BUILD_FLAVOR_* names to a value, and
 * the public field right after it reads one entry during class initialization, in each case with
 * the BUILD_FLAVOR_PROD key. Everything else is a literal static final constant, so other classes
 * compile its value into their own code. Nothing here changes after the class is initialized.
 */
package ai.edward.assistant.config;

import java.util.HashMap;
import java.util.Map;

import okhttp3.CertificatePinner;

/**
 * All members are static and are reached through the class name; initializing the class runs the
 * map initializers and the map-derived fields strictly in textual order, top to bottom, which is
 * why each map sits directly above the field that reads it.
 */
public class AssistantPreferences {

    /**
     * Double-brace initialization: an anonymous HashMap subclass whose instance initializer runs
     * these put calls once, when AssistantPreferences is initialized. The BUILD_FLAVOR_* keys are
     * declared at the end of the class, but as static final Strings set from literals they are
     * compile-time constants, inlined here, so they already hold their text when this runs. Every
     * flavor map below has the same shape: one entry per flavor name, read by the public field
     * that follows it.
     */
    private static final Map<String, String> MAP_API_DOMAIN = new HashMap<String, String>() {{
        // TODO: Provide sensitive data
        put(BUILD_FLAVOR_DEV, "dev.assistant.example");
        put(BUILD_FLAVOR_BETA_TEST, "beta.assistant.example");
        put(BUILD_FLAVOR_PROD, "app.assistant.example");
    }};
    /**
     * Resolved once, at class initialization, by looking up the BUILD_FLAVOR_PROD key, so the
     * field holds the prod entry whatever the other two entries contain. The map must stay above
     * this line: a map declared later would still be null here and the lookup would throw. Unlike
     * the literal constants further down, this is not a compile-time constant, so other classes
     * read it at run time instead of inlining it.
     */
    public static final String API_DOMAIN = MAP_API_DOMAIN.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * Values are boxed Booleans; the field below unboxes the one it picks.
     */
    private static final Map<String, Boolean> MAP_USE_CONSTANT_DOMAIN = new HashMap<String, Boolean>() {{
        // TODO: Provide sensitive data
        put(BUILD_FLAVOR_DEV, false);
        put(BUILD_FLAVOR_BETA_TEST, false);
        put(BUILD_FLAVOR_PROD, false);
    }};
    /**
     * Assigning Map.get's Boolean to a primitive boolean auto-unboxes it. If the key were absent,
     * get would return null, unboxing would throw NullPointerException inside the static
     * initializer, and the JVM would report ExceptionInInitializerError and leave the class
     * unusable. All three flavor keys are present, so the prod lookup yields false; the same
     * unboxing rule holds for every boolean and int field read from a map below.
     */
    public static final boolean USE_CONSTANT_DOMAIN = MAP_USE_CONSTANT_DOMAIN.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * String values, so an absent key would not throw during initialization; the field would
     * simply be null.
     */
    private static final Map<String, String> MAP_FEEDBACK_EMAIL_ADDRESS = new HashMap<String, String>() {{
        put(BUILD_FLAVOR_DEV, "meet-dev@assistant.example");
        put(BUILD_FLAVOR_BETA_TEST, "meet-beta@assistant.example");
        put(BUILD_FLAVOR_PROD, "meet@assistant.example");
    }};
    /**
     * No unboxing on this lookup, so a null result would only surface where the address is used.
     */
    public static final String FEEDBACK_EMAIL_ADDRESS = MAP_FEEDBACK_EMAIL_ADDRESS.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * Integer values that the field below multiplies by 60: dev's 2 would give 120, while beta and
     * prod's 15 each give 900.
     */
    private static final Map<String, Integer> MAP_SYNC_FREQUENCY = new HashMap<String, Integer>() {{
        // TODO: Provide sensitive data
        put(BUILD_FLAVOR_DEV, 2);
        put(BUILD_FLAVOR_BETA_TEST, 15);
        put(BUILD_FLAVOR_PROD, 15);
    }};
    /**
     * The Integer is unboxed and multiplied as an int, then widened to long for the field, so the
     * prod entry 15 gives 15 * 60 = 900. Because the product is computed in int before widening,
     * an entry above Integer.MAX_VALUE / 60 (35,791,394) would wrap around before it reached the
     * long.
     */
    public static final long SYNC_FREQUENCY = MAP_SYNC_FREQUENCY.get(AssistantPreferences.BUILD_FLAVOR_PROD) * 60;

    /**
     * One sender id string per flavor; the field below takes the prod entry.
     */
    private static final Map<String, String> MAP_FIREBASE_CLOUD_MESSAGING_SENDER_ID = new HashMap<String, String>() {{
        // TODO: Provide sensitive data
        put(BUILD_FLAVOR_DEV, "YOUR_DEV_FCM_SENDER_ID");
        put(BUILD_FLAVOR_BETA_TEST, "YOUR_BETA_FCM_SENDER_ID");
        put(BUILD_FLAVOR_PROD, "YOUR_PROD_FCM_SENDER_ID");
    }};
    public static final String FIREBASE_CLOUD_MESSAGING_SENDER_ID = MAP_FIREBASE_CLOUD_MESSAGING_SENDER_ID.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * Each value is one request string laid out as oauth2:server:client_id:<client
     * id>:api_scope:<scopes>, where the part after api_scope holds two space-separated scope URLs,
     * one read-only for mail and one for calendar. The three entries differ only in the client id
     * segment.
     */
    private static final Map<String, String> MAP_GOOGLE_AUTH_TOKEN = new HashMap<String, String>() {{
        // TODO: Provide sensitive data
        put(BUILD_FLAVOR_DEV, "oauth2:server:client_id:YOUR_DEV_CLIENT_ID.apps.googleusercontent.com:api_scope:https://www.googleapis.com/auth/gmail.readonly https://www.googleapis.com/auth/calendar");
        put(BUILD_FLAVOR_BETA_TEST, "oauth2:server:client_id:YOUR_BETA_CLIENT_ID.apps.googleusercontent.com:api_scope:https://www.googleapis.com/auth/gmail.readonly https://www.googleapis.com/auth/calendar");
        put(BUILD_FLAVOR_PROD, "oauth2:server:client_id:YOUR_PROD_CLIENT_ID.apps.googleusercontent.com:api_scope:https://www.googleapis.com/auth/gmail.readonly https://www.googleapis.com/auth/calendar");
    }};
    /**
     * Holds the prod request string from the map above as it stands; nothing in this class turns
     * it into an issued token.
     */
    public static final String GOOGLE_AUTH_TOKEN = MAP_GOOGLE_AUTH_TOKEN.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * True for every flavor, so which key the field reads makes no difference here.
     */
    private static final Map<String, Boolean> MAP_USE_ENCRYPTED_DATABASE = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, true);
        put(BUILD_FLAVOR_BETA_TEST, true);
        put(BUILD_FLAVOR_PROD, true);
    }};
    public static final boolean USE_ENCRYPTED_DATABASE = MAP_USE_ENCRYPTED_DATABASE.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * Zero in every entry, so the field is 0 and, if OR-ed into a set of flags, adds no bits.
     */
    private static final Map<String, Integer> MAP_APPLICATION_SCREEN_FLAG = new HashMap<String, Integer>() {{
        put(BUILD_FLAVOR_DEV, 0);
        put(BUILD_FLAVOR_BETA_TEST, 0);
        put(BUILD_FLAVOR_PROD, 0);
    }};
    public static final int APPLICATION_SCREEN_FLAG = MAP_APPLICATION_SCREEN_FLAG.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * True for every flavor.
     */
    private static final Map<String, Boolean> MAP_TEXT_IS_SELECTABLE = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, true);
        put(BUILD_FLAVOR_BETA_TEST, true);
        put(BUILD_FLAVOR_PROD, true);
    }};
    public static final boolean TEXT_IS_SELECTABLE = MAP_TEXT_IS_SELECTABLE.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * False for every flavor.
     */
    private static final Map<String, Boolean> MAP_IS_EVENTS_LOGGING_ENABLED = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, false);
        put(BUILD_FLAVOR_BETA_TEST, false);
        put(BUILD_FLAVOR_PROD, false);
    }};
    /**
     * This compile-time default is separate from the EVENTS_LOGGING_ENABLED key text and the
     * META_*_EVENTS_LOGGING command names further down; nothing in this class links them.
     */
    public static final boolean IS_EVENTS_LOGGING_ENABLED = MAP_IS_EVENTS_LOGGING_ENABLED.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * False for every flavor.
     */
    private static final Map<String, Boolean> MAP_SAVE_TO_INTERNAL_STORAGE = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, false);
        put(BUILD_FLAVOR_BETA_TEST, false);
        put(BUILD_FLAVOR_PROD, false);
    }};
    public static final boolean SAVE_TO_INTERNAL_STORAGE = MAP_SAVE_TO_INTERNAL_STORAGE.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * The only flavor map whose entries differ between booleans: dev is true, beta and prod are
     * false.
     */
    private static final Map<String, Boolean> MAP_ENCRYPT_VOICE_NOTE = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, true);
        put(BUILD_FLAVOR_BETA_TEST, false);
        put(BUILD_FLAVOR_PROD, false);
    }};
    /**
     * Reads the prod key, so the field is false even though the dev entry is true; a flavor's own
     * value only shows up here when it is the key passed to get.
     */
    public static final boolean ENCRYPT_VOICE_NOTE = MAP_ENCRYPT_VOICE_NOTE.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * False for every flavor.
     */
    private static final Map<String, Boolean> MAP_DISCARD_BUSINESS_CARD_IMAGE = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, false);
        put(BUILD_FLAVOR_BETA_TEST, false);
        put(BUILD_FLAVOR_PROD, false);
    }};
    public static final boolean DISCARD_BUSINESS_CARD_IMAGE = MAP_DISCARD_BUSINESS_CARD_IMAGE.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * False for every flavor.
     */
    private static final Map<String, Boolean> MAP_INTERACTIVE_TIMELINE_DISABLED = new HashMap<String, Boolean>() {{
        put(BUILD_FLAVOR_DEV, false);
        put(BUILD_FLAVOR_BETA_TEST, false);
        put(BUILD_FLAVOR_PROD, false);
    }};
    public static final boolean INTERACTIVE_TIMELINE_DISABLED = MAP_INTERACTIVE_TIMELINE_DISABLED.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * Unlike the map-derived fields, this is a compile-time constant: javac copies false into
     * every class that reads it and may leave out if (IS_DEBUG) blocks entirely, so a changed
     * value only takes effect in classes that are recompiled. The same inlining applies to every
     * literal String and int constant below.
     */
    public static final boolean IS_DEBUG = false;

    /**
     * One package name per flavor, and all three differ, so which helper package the field names
     * depends on the key passed to get below; that lookup uses prod.
     */
    private static final Map<String, String> MAP_AIDL_HELPER_PACKAGE_NAME = new HashMap<String, String>() {{
        put(BUILD_FLAVOR_DEV, "ai.edward.helper.dev");
        put(BUILD_FLAVOR_BETA_TEST, "ai.edward.helper");
        put(BUILD_FLAVOR_PROD, "ai.edward.helper.app");
    }};
    public static final String AIDL_HELPER_PACKAGE_NAME = MAP_AIDL_HELPER_PACKAGE_NAME.get(AssistantPreferences.BUILD_FLAVOR_PROD);

    /**
     * Builds a new OkHttp CertificatePinner that ties five SHA-256 public-key pins to the given
     * host pattern, and returns a fresh instance on each call. OkHttp accepts a connection to a
     * matching host when at least one certificate in the verified chain matches any one of the
     * pins; hosts that do not match certPinnerDomain are not pinned at all. The pattern may be an
     * exact host name or a wildcard form starting with "*.".
     */
    public static CertificatePinner generateCertPinner(String certPinnerDomain) {
        // Each pin passed to add must start with "sha256/" or "sha1/" followed by base64 text,
        // otherwise add throws IllegalArgumentException. The built pinner is immutable, so any
        // change to the pin list goes into this builder chain.
        return new CertificatePinner.Builder()
                .add(certPinnerDomain, "sha256/C5+lpZ7tcVwmwQIMcRtPbsQtWLABXhQzejna0wHFr8M=")
                .add(certPinnerDomain, "sha256/Vjs8r4z+80wjNcr1YKepWQboSIRi63WsWXhIMN+eWys=")
                .add(certPinnerDomain, "sha256/YLh1dUR9y6Kja30RrAn7JKnbQG/uEtLMkBgFF2Fuihg=")
                .add(certPinnerDomain, "sha256/qiYwp7YXsE0KKUureoyqpQFubb5gSDeoOoVxn6tmfrU=")
                .add(certPinnerDomain, "sha256/aztX6eyI0bs9AWN/8zx2mLPJdYJV6fAeqRePPn87K1I=")
                .build();
    }

    /**
     * A two-character separator. If passed to a regex API such as String.split, '^' is read as an
     * anchor, so splitting on the literal text needs Pattern.quote.
     */
    public static final String BUTTONS_SEPARATOR = "^%";
    /**
     * Button action names are plain text, matched exactly and case-sensitively by equals. Some
     * share their text with other constants (runScenario with META_RUN_SCENARIO, pickWifiNetwork
     * and showMobileNetworkPreferences with their payload twins), and equal strings cannot be told
     * apart once compared.
     */
    public static final String BUTTON_ACTION_NEXT = "next";
    public static final String BUTTON_ACTION_RUN_SCENARIO = "runScenario";
    public static final String BUTTON_ACTION_PICK_DATE = "pickDate";
    public static final String BUTTON_ACTION_PICK_CONTACT = "pickContact";
    public static final String BUTTON_ACTION_PICK_ITEM_LIST = "pickItemList";
    public static final String BUTTON_ACTION_PICK_CATEGORIZED_PICK_ITEM_LIST = "pickCategorizedItemList";
    public static final String BUTTON_ACTION_PICK_MULTI_CONTACT = "pickMultiContacts";
    public static final String BUTTON_ACTION_COMPOSE_EMAIL = "composeEmail";
    public static final String BUTTON_ACTION_LOGIN_QR_CODE = "loginQrCode";
    public static final String BUTTON_ACTION_SCAN_QR_CODE = "scanQrCode";
    public static final String BUTTON_ACTION_SCAN_BUSINESS_CARD = "scanBusinessCard";
    public static final String BUTTON_ACTION_CALL = "call";
    public static final String BUTTON_ACTION_DIAL = "dial";
    public static final String BUTTON_ACTION_SEND_VIEW_INTENT = "sendViewIntent";
    public static final String BUTTON_ACTION_REQUEST_BACKGROUND_RUNNING_PERMISSIONS = "requestBackgroundRunningPermissions";
    public static final String BUTTON_ACTION_REQUEST_PERMISSIONS = "requestPermissions";
    /**
     * A parameter name rather than an action name, although it sits among the actions.
     */
    public static final String BUTTON_PARAM_SCENARIO_TO_RUN_AFTER_ACTION = "scenarioToRunAfterAction";
    public static final String BUTTON_ACTION_CREATE_EMAIL = "createEmail";
    /**
     * Subject, body and to are the payload field names that go with BUTTON_ACTION_CREATE_EMAIL.
     */
    public static final String BUTTON_ACTION_PAYLOAD_CREATE_EMAIL_SUBJECT = "subject";
    public static final String BUTTON_ACTION_PAYLOAD_CREATE_EMAIL_BODY = "body";
    public static final String BUTTON_ACTION_PAYLOAD_CREATE_EMAIL_TO = "to";
    public static final String BUTTON_ACTION_PICK_MULTI_ITEMS_LIST = "pickMultiItemsList";
    public static final String BUTTON_ACTION_HIDE_WINDOW = "hideWindow";
    @Deprecated
    public static final String BUTTON_ACTION_RETRY_SENDING_LAST_MESSAGE = "retrySendingLastMessage";
    public static final String BUTTON_ACTION_CREATE_VOICE_NOTE = "createVoiceNote";
    public static final String BUTTON_AUTO_CLICK_ON_TTS_FINISH = "onTTSFinish";
    public static final String BUTTON_ACTION_SHOW_WEB_VIEW = "showWebView";
    public static final String BUTTON_ACTION_SHOW_WEB_VIEW_NO_TOP_BAR = "showWebViewNoTopBar";
    public static final String BUTTON_ACTION_TAKE_PHOTO = "takePhoto";
    public static final String BUTTON_ACTION_ADD_CONTACT = "addContact";
    @Deprecated
    public static final String BUTTON_ACTION_RETRY_VERIFY_MAIL_PASSWORD = "retryVerifyMailPassword";
    @Deprecated
    public static final String BUTTON_ACTION_AUTH_MAIL = "authMail";
    public static final String BUTTON_ACTION_INSERT_SELECTED_DATE_TO_CONTEXT = "insertSelectedDate";
    public static final String BUTTON_ACTION_SEND_ACTION_INTENT = "sendActionIntent";
    /**
     * Holds the same text as BUTTON_ACTION_PAYLOAD_PICK_WIFI_NETWORK on the next line; they are
     * separate literals, so editing one does not change the other.
     */
    public static final String BUTTON_ACTION_PICK_WIFI_NETWORK = "pickWifiNetwork";
    public static final String BUTTON_ACTION_PAYLOAD_PICK_WIFI_NETWORK = "pickWifiNetwork";
    /**
     * Same text as BUTTON_ACTION_SHOW_MOBILE_NETWORK_PREFERENCES two lines down, again as separate
     * literals.
     */
    public static final String BUTTON_ACTION_PAYLOAD_SHOW_MOBILE_NETWORK_PREFS = "showMobileNetworkPreferences";
    public static final String BUTTON_ACTION_PAYLOAD_RUN_SCENARIO_IN_BACKGROUND = "runInBackground";
    public static final String BUTTON_ACTION_SHOW_MOBILE_NETWORK_PREFERENCES = "showMobileNetworkPreferences";
    public static final String BUTTON_ACTION_INVOKE_ACTIVITY = "invokeActivity";
    /**
     * A literal token compared as text. Its leading '$' carries no meaning in a plain equals test,
     * but would in a regex or in a replacement string passed to String.replaceAll.
     */
    public static final String BUTTON_VALUE_INVOKE_ACTIVITY_MY_PACKAGE = "$this";

    /**
     * All three input action names begin with "autocomplete", so a startsWith test would match
     * each of them; only equals keeps them apart.
     */
    public static final String INPUT_ACTION_AUTOCOMPLETE = "autocomplete";
    public static final String INPUT_ACTION_AUTOCOMPLETE_API = "autocompleteApi";
    public static final String INPUT_ACTION_AUTOCOMPLETE_FROM_DATA = "autocompleteFromData";

    public static final String INTENT_EXTRA_TRIGGER_ID = "triggerId";
    /**
     * Assigned from INTENT_EXTRA_TRIGGER_ID, so both are the same constant "triggerId" and change
     * together. COMMAND_JSON_SECTION_TRIGGER_ID holds its own equal literal, while
     * TRIGGER_ID_EXTRA has different text.
     */
    public static final String META_ARG_TRIGGER_ID = INTENT_EXTRA_TRIGGER_ID;
    @Deprecated
    public static final String META_LOGOUT = "logout";
    /**
     * Meta command names from here on are mostly snake_case, but runScenario, verifyPhoneCode,
     * verifyPhoneNumber, verifyMailPassword, scheduleScenarioStart and scheduleScenarioAtTime are
     * camelCase; matching is exact, so the case form is part of each value.
     */
    public static final String META_RUN_SCENARIO = "runScenario";
    public static final String META_HIDE_CHAT_HEAD = "hide_chat_head";
    public static final String META_START_REONBOARDING = "start_reonboarding";
    public static final String META_SHOW_CHAT_HEAD = "show_chat_head";
    public static final String META_SAVE_SHARED_PREF = "save_shared_pref";
    public static final String META_DELETE_SHARED_PREF = "delete_shared_pref";
    public static final String META_NEXT_BUTTON_ACTION_VERIFY_PHONE_CODE = "verifyPhoneCode";
    public static final String META_NEXT_BUTTON_ACTION_VERIFY_PHONE_NUMBER = "verifyPhoneNumber";
    public static final String META_DELETE_SYNC_ACCOUNT = "delete_sync_account";
    /**
     * Commands come in enable/disable pairs with distinct texts; each half of a pair is its own
     * literal.
     */
    public static final String META_ENABLE_SYNC = "enable_sync";
    public static final String META_DISABLE_SYNC = "disable_sync";
    public static final String META_ENABLE_SYNC_METHOD = "enable_sync_method";
    public static final String META_DISABLE_SYNC_METHOD = "disable_sync_method";
    public static final String META_ENABLE_MASTER_SYNC = "enable_master_sync";
    public static final String META_DISABLE_MASTER_SYNC = "disable_master_sync";
    public static final String META_RENDER_ACCOUNTS = "render_accounts";
    public static final String META_CANCEL_SYNC = "cancel_sync";
    public static final String META_RUN_SYNC = "run_sync";
    public static final String META_SYNC_SCENARIOS = "sync_scenarios";
    public static final String META_FORCE_RUN_SYNC = "force_run_sync";
    public static final String META_ADD_PERIODIC_SYNC = "add_periodic_sync";
    public static final String META_NEXT_BUTTON_ACTION_VERIFY_MAIL_PASSWORD = "verifyMailPassword";
    public static final String META_RESTART_APP = "restart_app";
    public static final String META_RUN_SYNC_IF_NEEDED = "run_sync_if_needed";
    public static final String META_RESET_SYNCHRONIZATION = "reset_synchronization";
    /**
     * Text is "onboarding_completed"; ONBOARDING_COMPLETED further down holds
     * "onBoardingCompleted", a different string, so the two are not interchangeable.
     */
    public static final String META_ONBAORDING_COMMPLETED = "onboarding_completed";
    public static final String META_RESTART_ONBOARDING = "restart_onboarding";
    public static final String META_DELETE_FROM_CONTEXT = "delete_from_context";
    public static final String META_SAVE_TO_CONTEXT = "save_to_context";
    public static final String META_SCHEDULE_SCENARIO_START = "scheduleScenarioStart";
    public static final String META_SCHEDULE_SCENARIO_AT_TIME = "scheduleScenarioAtTime";
    public static final String META_RENDER_CONTACT_ACCOUNTS = "render_contact_accounts";
    public static final String META_RENDER_CALENDARS = "render_calendars";
    public static final String META_ENABLE_LOCATION_TRACKING = "enable_location_tracking";
    public static final String META_DISABLE_LOCATION_TRACKING = "disable_location_tracking";
    /**
     * These set_* command names share nothing with the key texts such as
     * LOCATION_MIN_DISTANCE_CHANGE or SYNC_MAX_ITEMS_AT_ONCE; each is its own string.
     */
    public static final String META_SET_LOCATION_MIN_DISTANCE_CHANGE = "set_location_min_distance_change";
    public static final String META_SET_LOCATION_MIN_TIME_INTERVAL = "set_location_min_time_interval";
    public static final String META_SET_MAX_ITEM_SYNC_AT_ONCE = "set_max_item_sync_at_once";
    public static final String META_SET_MAX_ITEM_IMPORT_AT_ONCE = "set_max_item_import_at_once";
    @Deprecated
    public static final String META_SET_CALENDAR_SCHEDULE_ALARMS_MEDIUM_TIME_LIMIT = "set_calendar_schedule_alarms_medium_time_limit";
    @Deprecated
    public static final String META_SET_CALENDAR_SCHEDULE_ALARMS_SHORT_TIME_LIMIT = "set_calendar_schedule_alarms_short_time_limit";
    /**
     * The snake_case command texts here differ from the CamelCase key texts
     * CALENDAR_CHECK_MEDIUM_TIME_LIMIT and CALENDAR_CHECK_SHORT_TIME_LIMIT.
     */
    public static final String META_SET_CALENDAR_CHECK_MEDIUM_TIME_LIMIT = "set_calendar_check_medium_time_limit";
    public static final String META_SET_CALENDAR_CHECK_SHORT_TIME_LIMIT = "set_calendar_check_short_time_limit";
    public static final String META_DISABLE_PREVENT_TOO_EARLY_ALARMS = "disable_prevent_too_early_alarms";
    public static final String META_ENABLE_PREVENT_TOO_EARLY_ALARMS = "enable_prevent_too_early_alarms";
    public static final String META_ENABLE_LOG_FILE = "enable_log_file";
    public static final String META_DISABLE_LOG_FILE = "disable_log_file";
    public static final String META_ENABLE_LOG_FILE_SHIPPING = "enable_log_file_shipping";
    public static final String META_DISABLE_LOG_FILE_SHIPPING = "disable_log_file_shipping";
    public static final String META_SEND_DEVICE_SETTINGS = "send_device_settings";
    public static final String META_ENABLE_EVENTS_LOGGING = "enable_events_logging";
    public static final String META_DISABLE_EVENTS_LOGGING = "disable_events_logging";
    public static final String META_ENABLE_HIDE_WINDOW_ON_BACK_PRESSED = "enable_hide_window_on_back_pressed";
    public static final String META_DISABLE_HIDE_WINDOW_ON_BACK_PRESSED = "disable_hide_window_on_back_pressed";

    /**
     * Both defaults are 300 but are independent constants, so raising one leaves the other at 300.
     */
    public static final int DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE = 300;
    public static final int DEFAULT_SYNC_MAX_ITEMS_AT_ONCE = 300;

    public static final String ACCOUNT = "Edward";
    /**
     * Its text equals USER_CALENDAR_NAME's, but the two are separate literals.
     */
    public static final String ACCOUNT_TYPE = "ai.edward.assistant";

    /**
     * The two source labels differ only in their text, client versus server; compare them with
     * equals.
     */
    public static final String DATA_LABEL_SOURCE_CLIENT = "client";
    public static final String DATA_LABEL_SOURCE_SERVER = "server";

    // formatDate, formatTime, formatDateMedium and formatDateAbsolute is a function to JSVM. (AssistantJavaBindings)
    public static final String SCENARIO_FUNCTION_FORMAT_DATE = "formatDate";
    // formatDateMedium - format date to MEDIUM_DATE_FORMAT
    public static final String SCENARIO_FUNCTION_FORMAT_DATE_MEDIUM = "formatDateMedium";
    // formatDateAbsolute - format date to ABSOLUTE_DATE_FORMAT
    public static final String SCENARIO_FUNCTION_FORMAT_DATE_ABSOLUTE = "formatDateAbsolute";
    public static final String SCENARIO_FUNCTION_FORMAT_TIME = "formatTime";
    /**
     * Scenario function names are matched as exact text, like the format functions above.
     */
    public static final String SCENARIO_FUNCTION_PRINT_ARRAY = "printArray";
    public static final String SCENARIO_FUNCTION_FILTER_ARRAY = "filterArray";
    public static final String SCENARIO_FUNCTION_FILTER_HASH = "filterHash";
    public static final String SCENARIO_FUNCTION_INCREMENT = "increment";
    public static final String SCENARIO_FUNCTION_RESET = "reset";

    /**
     * Three separate constants with the same value 13; changing one size leaves the other two
     * alone.
     */
    public static final int CHAT_TEXT_SIZE = 13;
    public static final int TIMELINE_TEXT_SIZE = 13;
    public static final int NOTIFICATION_TEXT_SIZE = 13;

    /**
     * A sentinel id of -1, used to mean no scenario.
     */
    public static final int INVALID_SCENARIO_ID = -1;

    public static final String SCENARIO_PARAM_TRIGGER_USER_TEXT = "triggerUserText";
    public static final String SCENARIO_PARAM_CONTACT_NAME = "contactName";
    public static final String SCENARIO_PARAM_CONTACT_ID = "contactId";
    // value can be: NUMBER_TYPE_PRIVATE or NUMBER_TYPE_BUSINESS
    public static final String SCENARIO_PARAM_NUMBER_TYPE = "numberType";
    /**
     * The two values SCENARIO_PARAM_NUMBER_TYPE may take; both lower case.
     */
    public static final String NUMBER_TYPE_PRIVATE = "private";
    public static final String NUMBER_TYPE_BUSINESS = "business";
    public static final String SCENARIO_PARAM_NORMALIZED_NUMBER = "normalizedNumber";
    public static final String SCENARIO_PARAM_CONTACT_EMAIL = "contactEmail";
    public static final String SCENARIO_PARAM_CONTACT_ORGANIZATION = "contactOrganization";
    public static final String SCENARIO_PARAM_CONTACT_JOB_TITLE = "contactJobTitle";
    public static final String SCENARIO_PARAM_CONTACT_NOTE = "contactNote";
    public static final String SCENARIO_PARAM_CONTACT_ADDRESS = "contactAddress";
    public static final String SCENARIO_PARAM_CONTACT_WEBSITE = "contactWebsite";
    /**
     * Several event parameter names share their text with USER_CALENDAR_EVENT_* keys (desc,
     * eventId, location, startDate, duration, customAppUri), while the title differs: eventTitle
     * here, title there.
     */
    public static final String SCENARIO_PARAM_EVENT_DESCRIPTION = "desc";
    public static final String SCENARIO_PARAM_EVENT_ID = "eventId";
    public static final String SCENARIO_PARAM_INSTANCE_EVENT_ID = "instanceEventId";
    public static final String SCENARIO_PARAM_EVENT_ORGANIZER = "eventOrganizer";
    public static final String SCENARIO_PARAM_EVENT_IS_ORGANIZER = "isOrganizer";
    public static final String SCENARIO_PARAM_EVENT_TITLE = "eventTitle";
    public static final String SCENARIO_PARAM_EVENT_LOCATION = "location";
    public static final String SCENARIO_PARAM_EVENT_START_DATE = "startDate";
    public static final String SCENARIO_PARAM_EVENT_END_DATE = "endDate";
    public static final String SCENARIO_PARAM_EVENT_DURATION = "duration";
    public static final String SCENARIO_PARAM_EVENT_CUSTOM_APP_URI = "customAppUri";
    public static final String SCENARIO_PARAM_EVENT_REF_EMAIL = "refEmail";
    public static final String SCENARIO_PARAM_EVENT_REF_PHONE_NUMBER = "refPhoneNumber";
    public static final String SCENARIO_PARAM_EVENT_OWNER_ACCOUNT = "ownerAccount";
    public static final String SCENARIO_PARAM_EVENT_HAS_ATTENDEE = "hasAttendee";
    public static final String SCENARIO_PARAM_EVENT_REMINDER_TIME = "eventReminderTime";
    /**
     * Parameter name only; no callback object is held in this class.
     */
    public static final String SCENARIO_PARAM_CALLBACK = "callback";
    // format of date: ISO 2016-11-04T15:30:00+0100
    // format of date: ISO 2016-11-04T15:30:00.000+0100 -> from assistant-server
    public static final String SCENARIO_PARAM_CALL_DATE = "callDate";
    public static final String SCENARIO_PARAM_CALL_DURATION = "callDuration";
    public static final String SCENARIO_PARAM_CALL_ID = "callId";
    /**
     * Previous and current OS version names form a pair with the same "OsVersion" ending.
     */
    public static final String SCENARIO_PARAM_PREVIOUS_OS_VERSION = "previousOsVersion";
    public static final String SCENARIO_PARAM_CURRENT_OS_VERSION = "currentOsVersion";
    public static final String SCENARIO_PARAM_EVENT_IS_CREATED_BY_ASSISTANT = "isCreatedByAssistant";
    public static final String SCENARIO_PARAM_EVENT_IS_RECURRING = "isRecurring";
    public static final String SCENARIO_PARAM_TIMELINE_DISPLAY_TEXT = "timelineDisplayText";
    public static final String SCENARIO_PARAM_TASK_TYPE = "taskType";

    public static final String SCENARIO_PARAM_CALL_TYPE = "callType";
    public static final String SCENARIO_PARAM_CONTACT_EXISTS = "contactExists";
    public static final String SCENARIO_PARAM_ASKED_ADD_CONTACT = "askedAddContact";

    /**
     * Model prediction UUID parameter name; the text keeps UUID in capitals, so lookups must match
     * that case.
     */
    public static final String SCENARIO_PARAM_MODEL_PREDICTION_UUID = "modelPredictionUUID";

    /**
     * Voice note uuid name spells Uuid in mixed case, unlike modelPredictionUUID above.
     */
    public static final String SCENARIO_PARAM_VOICE_NOTE_UUID = "voiceNoteUuid";
    public static final String SCENARIO_PARAM_VOICE_NOTE_TEXT = "voiceNoteText";
    public static final String SCENARIO_PARAM_SELECTED_RANDOM_DATE = "selectedRandomDate";

    /**
     * CamelCase key texts; the matching META_SET_* command texts above are snake_case, so a key
     * and its command never compare equal.
     */
    public static final String CALENDAR_CHECK_SHORT_TIME_LIMIT = "CalendarCheckShortTimeLimit";
    @Deprecated
    public static final String CALENDAR_SCHEDULE_ALARMS_SHORT_TIME_LIMIT = "CalendarScheduleAlarmsShortTimeLimit";
    public static final String CALENDAR_CHECK_MEDIUM_TIME_LIMIT = "CalendarCheckMediumTimeLimit";
    @Deprecated
    public static final String CALENDAR_SCHEDULE_ALARMS_MEDIUM_TIME_LIMIT = "CalendarScheduleAlarmsMediumTimeLimit";

    /**
     * Check date and duration keys come in pairs, as do the alarm schedule keys below.
     */
    public static final String LAST_CALENDAR_CHANGES_CHECK_DATE = "LastCalendarChangesCheckDate";
    public static final String LAST_CALENDAR_CHANGES_CHECK_DURATION = "LastCalendarChangesCheckDuration";

    public static final String LAST_CALENDAR_ALARM_SCHEDULE_DATE = "LastCalendarAlarmScheduleDate";
    public static final String LAST_CALENDAR_ALARM_SCHEDULE_DURATION = "LastCalendarAlarmScheduleDuration";

    public static final String LAST_SYNC_ENDED_DATE = "LastSyncEndedDate";

    /**
     * Key text only; no hashing is done in this class.
     */
    public static final String CALENDARS_JSON_SHA256 = "CalendarsJsonSHA256";

    public static final String USER_CALENDAR_ID = "calendarId";
    /**
     * Same text as ACCOUNT_TYPE, held as a separate literal.
     */
    public static final String USER_CALENDAR_NAME = "ai.edward.assistant";
    public static final String USER_CALENDAR_DISPLAY_NAME = "Edward.ai";

    /**
     * Event field keys; USER_CALENDAR_EVENT_ID repeats SCENARIO_PARAM_EVENT_ID's text "eventId".
     */
    public static final String USER_CALENDAR_EVENT_ID = "eventId";
    public static final String USER_CALENDAR_EVENT_TITLE = "title";
    public static final String USER_CALENDAR_EVENT_DESC = "desc";
    public static final String USER_CALENDAR_EVENT_LOCATION = "location";
    public static final String USER_CALENDAR_EVENT_START_DATE = "startDate";
    public static final String USER_CALENDAR_EVENT_ALL_DAY = "allDay";
    public static final String USER_CALENDAR_EVENT_AVAILABILITY = "availability";
    public static final String USER_CALENDAR_EVENT_ORIGINAL_START_DATE = "originalStartDate";
    public static final String USER_CALENDAR_EVENT_DURATION = "duration";
    public static final String USER_CALENDAR_EVENT_CUSTOM_APP_URI = "customAppUri";
    /**
     * One flag key for the whole recurring series, beside the single-event keys above.
     */
    public static final String USER_CALENDAR_ALL_RECURRENT_EVENTS = "allRecurrentEvents";

    @Deprecated
    public static final String ASSETS_IMPORTED_TO_DATA_FOLDER = "assets_imported_to_data_folder";
    @Deprecated
    public static final String CONSTANT_NOTIFICATION = "constantNotification";

    /**
     * In this group each value equals its constant's name in upper case;
     * SCHEDULER_PARAMS_MIGRATION_COMPLETED, at the end of the group, is lower snake_case instead.
     */
    public static final String INITIAL_IMPORT_COMPLETED = "INITIAL_IMPORT_COMPLETED";
    public static final String INITIAL_CALENDAR_IMPORT_COMPLETED = "INITIAL_CALENDAR_IMPORT_COMPLETED";
    public static final String INITIAL_CALL_LOG_IMPORT_COMPLETED = "INITIAL_CALL_LOG_IMPORT_COMPLETED";
    public static final String INITIAL_SMS_IMPORT_COMPLETED = "INITIAL_SMS_IMPORT_COMPLETED";
    public static final String INITIAL_MMS_IMPORT_COMPLETED = "INITIAL_MMS_IMPORT_COMPLETED";
    public static final String INITIAL_CONTACTS_IMPORT_COMPLETED = "INITIAL_CONTACTS_IMPORT_COMPLETED";
    public static final String INITIAL_EXPORT_COMPLETED = "INITIAL_EXPORT_COMPLETED";
    public static final String INITIAL_CONTACT_EXPORT_COMPLETED = "INITIAL_CONTACT_EXPORT_COMPLETED";
    public static final String INITIAL_CALENDAR_EXPORT_COMPLETED = "INITIAL_CALENDAR_EXPORT_COMPLETED";
    public static final String INITIAL_CALL_LOG_EXPORT_COMPLETED = "INITIAL_CALL_LOG_EXPORT_COMPLETED";
    public static final String INITIAL_TIMELINE_EXPORT_COMPLETED = "INITIAL_TIMELINE_EXPORT_COMPLETED";
    public static final String INITIAL_SCENARIO_CONTEXT_EXPORT_COMPLETED = "INITIAL_SCENARIO_CONTEXT_EXPORT_COMPLETED";
    public static final String INITIAL_SCHEDULER_EXPORT_COMPLETED = "INITIAL_SCHEDULER_EXPORT_COMPLETED";
    public static final String INITIAL_USER_CONTEXT_EXPORT_COMPLETED = "INITIAL_USER_CONTEXT_EXPORT_COMPLETED";
    public static final String SCHEDULER_PARAMS_MIGRATION_COMPLETED = "scheduler_params_migration_completed";

    public static final String LAST_SYNCHRONIZED_CONTACT_UPDATE_TIME = "LastSynchronizedContactUpdateTime";
    public static final String LAST_IMPORTED_CONTACT_UPDATE_TIME = "LastImportedContactUpdateTime";
    public static final String LAST_ALL_CONTACTS_IMPORT_TIME = "LastAllContactsImportTime";
    /**
     * The stored text, not the constant's name, is what any reader of the value must use; here the
     * two differ.
     */
    public static final String LAST_SYNCHRONIZED_SCENARIOS_UPDATE_TIME = "LastSynScenariosUpdateTime";

    /**
     * Snake_case text, unlike the CamelCase keys around it.
     */
    public static final String LAST_CALLED_CALL_LOG_ID = "last_called_call_log_id";
    public static final String LAST_SYNCHRONIZED_CALL_LOG_ID = "LastSynchronizedCallLogId";
    public static final String LAST_IMPORTED_CALL_LOG_ID = "LastImportedCallLogId";
    public static final String LAST_IMPORTED_SMS_ID = "LastImportedSmsId";
    public static final String LAST_IMPORTED_MMS_ID = "LastImportedMmsId";
    public static final String LAST_IMPORTED_EMAIL_TIMESTAMP = "LastImportedEmailTimestamp";
    public static final String LAST_FETCHED_CREDENTIALS_TIMESTAMP = "LastFetchedCredentialsTimestamp";
    public static final String LAST_FETCHED_S3_CREDENTIALS_TIMESTAMP = "LastFetchedS3CredentialsTimestamp";
    public static final String LAST_FETCHED_FILES_TIMESTAMP = "LastFetchedFilesTimestamp";
    public static final String LAST_USER_CONTEXT_LOG_DELETE_DATE = "LastUserContextLogDeleteDate";
    public static final String LAST_SYNC_METHOD_EXECUTED_DATE = "LastSyncMethodExecutedD";
    public static final String LAST_SYNC_STARTED_DATE = "LastSyncStartedDate";
    public static final String LAST_RUN_SYNC_COMMAND_DATE = "LastRunSyncCommandDate";
    /**
     * The key text has no enable_/disable_ prefix, so it never equals either
     * META_*_HIDE_WINDOW_ON_BACK_PRESSED command.
     */
    public static final String HIDE_WINDOW_ON_BACK_PRESSED = "hide_window_on_back_pressed";
    public static final String LAST_MESSAGES_INVENTORY_TIMESTAMP = "LastMessagesInventoryTimestamp";
    public static final String LAST_IMPORTED_CALENDAR_EVENT_ID = "LastImportedCalendarEventId";
    public static final String LAST_SYNCHRONIZED_CALENDAR_EVENT_UPDATE_TIME = "LastSynchronizedCalendarEventUpdateTime";
    /**
     * Realm data and scenario context timestamps are separate keys with separate texts.
     */
    public static final String LAST_IMPORTED_REALM_DATA_TIMESTAMP = "LastImportedRealmDataTimestamp";
    public static final String LAST_IMPORTED_SCENARIO_CONTEXT_TIMESTAMP = "LastImportedScenarioContextTimestamp";
    public static final String LAST_IMPORTED_SCHEDULER_TIMESTAMP = "LastImportedSchedulerTimestamp";
    public static final String LAST_IMPORTED_TIMELINE_TIMESTAMP = "LastImportedTimelineTimestamp";
    public static final String LAST_IMPORTED_ML_MODELS_TIMESTAMP = "LastImportedMLModelsTimestamp";
    public static final String LAST_SYNCHRONIZED_SCENARIO_CONTEXT_TIMESTAMP = "LastSynchronizedScenarioContextTimestamp";
    public static final String LAST_SYNCHRONIZED_SCHEDULER_TIMESTAMP = "LastSynchronizedSchedulerTimestamp";
    public static final String LAST_SYNCHRONIZED_TIMELINE_UPDATE_TIME = "LastSynchronizedTimelineUpdateTime";
    public static final String LAST_SYNCHRONIZED_USER_CONTEXT_ID = "LastSynchronizedUserContextId";
    @Deprecated
    public static final String LAST_USER_MEETINGS_CALENDAR_ID = "LAST_USER_MEETINGS_CALENDAR_ID";     // TODO: do usunięcia
    public static final String LAST_CALENDAR_ID_LIST_TO_READ = "LAST_CALENDAR_ID_LIST_TO_READ";
    /**
     * The key's text is TodayRestartCounter, not the constant's name.
     */
    public static final String TODAY_APP_START_COUNTER = "TodayRestartCounter";
    public static final String APP_RESTART_COUNTER_DATE = "AppRestartCounterDate";
    public static final String APP_BUILD_VERSION = "APP_BUILD_VERSION";
    public static final String APP_MIGRATE_FROM_VERSION_BETWEEN_279_AND_282 = "APP_MIGRATE_FROM_VERSION_BETWEEN_279_AND_282";
    /**
     * GOOGLE_AUTH_CODE and NEW_GOOGLE_AUTH_CODE are two distinct keys, so each value stays stored
     * under its own text.
     */
    public static final String GOOGLE_AUTH_CODE = "GoogleAuthCode";
    public static final String NEW_GOOGLE_AUTH_CODE = "NewGoogleAuthCode";
    public static final String GOOGLE_AUTH_EMAIL = "GoogleAuthEmail";

    /**
     * Preference key names. Renaming a Java constant is harmless, but changing its quoted text
     * means a value saved under the old text is no longer found by a lookup with the new one.
     */
    public static final String PREF_KEY_API_SERVER_URL = "ApiServerUrl";
    public static final String PREF_KEY_APP_INSTANCE_ID = "AppInstanceId";
    public static final String PREF_KEY_ENCRYPTED_DB_PASSWORD = "EncryptedDbPassword";
    public static final String PREF_KEY_ENCRYPTED_REALM_DB_PASSWORD = "EncryptedRealmDbPassword";
    public static final String PREF_KEY_ENCRYPTION_KEY = "EncryptionKey";
    public static final String PREF_KEY_DEVICE_OS_VERSION = "DeviceOsVersion";
    /**
     * Cert state keys come as generated/received pairs, each with its own text.
     */
    public static final String PREF_KEY_ALLOWED_REQUESTING_FINAL_CERT = "AllowedRequestingFinalCert";
    public static final String PREF_KEY_SHOULD_RENEW_FINAL_CERT = "ShouldRenewFinalCert";
    public static final String PREF_KEY_ASSISTANT_SSL_CERT_GENERATED = "AssistantSSLCertGenerated";
    public static final String PREF_KEY_ASSISTANT_SSL_CERT_RECEIVED = "AssistantSSLCertReceived";
    public static final String PREF_KEY_ASSISTANT_SSL_CERT_ALIAS = "AssistantSSLCertAlias";
    public static final String PREF_KEY_ASSISTANT_SSL_TEMP_CERT_GENERATED = "AssistantSSLTempCertGenerated";
    public static final String PREF_KEY_ASSISTANT_SSL_TEMP_CERT_RECEIVED = "AssistantSSLTempCertReceived";
    public static final String PREF_KEY_ASSISTANT_SSL_SECOND_CERT_GENERATED = "AssistantSSLSecondCertGenerated";
    public static final String PREF_KEY_S3_ACCESS_KEY = "S3AccessKey";
    public static final String PREF_KEY_S3_SECRET_KEY = "S3SecretKey";
    public static final String PREF_KEY_S3_DEFAULT_BUCKET_NAME = "S3DefaultBucketName";
    /**
     * These key texts differ from the META_ENABLE_LOG_FILE and META_ENABLE_LOG_FILE_SHIPPING
     * command texts.
     */
    public static final String ENABLE_LOG_FILE_WRITE = "ENABLE_LOG_FILE_WRITE";
    public static final String ENABLE_LOG_FILE_SHIPPING = "ENABLE_LOG_FILE_SHIPPING";
    public static final String DISABLE_FCM_UPSTREAM_MESSAGES = "DISABLE_FCM_UPSTREAM_MESSAGES";
    public static final String DISABLE_INSTANT_MESSAGES = "DISABLE_INSTANT_MESSAGES";
    public static final String DISABLE_SYNC = "DISABLE_SYNC";
    /**
     * Key names only; DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE and DEFAULT_SYNC_MAX_ITEMS_AT_ONCE hold the
     * 300 defaults.
     */
    public static final String IMPORT_MAX_ITEMS_AT_ONCE = "IMPORT_MAX_ITEMS_AT_ONCE";
    public static final String SYNC_MAX_ITEMS_AT_ONCE = "SYNC_MAX_ITEMS_AT_ONCE";
    public static final String SECRET_KEY = "SecretKey";
    public static final String GCM_TOKEN = "gcmToken"; // TODO do usunięcia
    @Deprecated
    public static final String ONBOARDING_COMPLETED = "onBoardingCompleted";
    public static final String EVENTS_LOGGING_ENABLED = "events_logging_enabled";
    /**
     * An HTTP header name; header names compare case-insensitively under HTTP, while the value on
     * the next line is plain text.
     */
    public static final String CONNECTION_HEADER_REONBOARDING_STATE = "X-Reonboarding-State";
    public static final String CONNECTION_HEADER_REONBOARDING_NOT_COMPLETED = "REONBOARDING_NOT_COMPLETED";
    public static final String REONBOARDING_OPERATION_PERFORMING = "REONBOARDING_OPERATION_PERFORMING";

    public static final String CONVERSATION_FRAGMENT_ACTIVE = "conversationFragmentActive";

    /**
     * Two separate keys: one for the general token send and one for the HTTP send.
     */
    public static final String SENT_TOKEN_TO_ASSISTANT_SERVER = "sentTokenToAssistantServer";
    public static final String SENT_TOKEN_TO_ASSISTANT_SERVER_BY_HTTP = "sentTokenToAssistantServerByHttp";
    public static final String WEBSOCKET_SHOULD_BE_OPEN = "webSocketShouldBeOpen";

    /**
     * Field names of the command JSON. COMMAND_JSON_SECTION_MAIN and COMMAND_JSON_PATH_STARTER
     * both hold "command", as does JSON_TIMELINE_SECTION_COMMAND.
     */
    public static final String COMMAND_JSON_SECTION_COMMAND_TYPE = "commandType";
    public static final String COMMAND_JSON_SECTION_PARAMS = "params";
    public static final String COMMAND_JSON_SECTION_FILE_PATH = "filePath";
    public static final String COMMAND_JSON_SECTION_DEVICE_FILE_PATH = "deviceFilePath";
    public static final String COMMAND_JSON_SECTION_BUILD_VERSION = "buildVersion";
    public static final String COMMAND_JSON_SECTION_MAIN = "command";
    public static final String COMMAND_JSON_SECTION_TRIGGER_ID = "triggerId";
    public static final String COMMAND_JSON_SECTION_DEVICE_TIME = "deviceTime";
    public static final String COMMAND_JSON_NAME = "sendCommand";
    public static final String COMMAND_JSON_COMMAND_TYPE_DATA = "dataCommand";
    public static final String COMMAND_JSON_PATH_STARTER = "command";

    /**
     * Section names of the sync JSON payloads. "lastSyncUpdateTime" is shared by five constants,
     * "exportNotCompleted" by four and "scenarioContext" by two, so one field name serves several
     * payloads.
     */
    public static final String JSON_SCENARIOS_SECTION_SCENARIOS = "scenarios";
    public static final String JSON_SCENARIOS_SECTION_TEMPLATES = "templates";
    public static final String JSON_CREDENTIALS_SECTION_MAIN = "credentials";
    public static final String JSON_REALM_DATA_SECTION_MAIN = "scenarioContext";
    public static final String JSON_FILES_SECTION_FILES = "files";
    public static final String JSON_REALM_DATA_SECTION_LAST_SYNC_UPDATE_TIME = "lastSyncUpdateTime";
    public static final String JSON_REALM_DATA_EXPORT_NOT_COMPLETED = "exportNotCompleted";
    public static final String JSON_SCENARIO_CONTEXT_SECTION_MAIN = "scenarioContext";
    public static final String JSON_SCENARIO_CONTEXT_SECTION_LAST_SYNC_UPDATE_TIME = "lastSyncUpdateTime";
    public static final String JSON_SCENARIO_CONTEXT_EXPORT_NOT_COMPLETED = "exportNotCompleted";
    public static final String JSON_SCHEDULER_SECTION_SCHEDULER_ENTRIES = "schedulerEntries";
    public static final String JSON_SCHEDULER_SECTION_EXPORT_NOT_COMPLETED = "exportNotCompleted";
    public static final String JSON_TIMELINE_SECTION_TIMELINE_ENTRIES = "timelineEntries";
    /**
     * Timeline command values are upper-case, unlike the camelCase section names around them.
     */
    public static final String JSON_TIMELINE_COMMAND_CLEAR_TIMELINE = "CLEAR_TIMELINE";
    public static final String JSON_TIMELINE_COMMAND_CLEAR_CRM_EVENTS = "CLEAR_CRM_EVENTS";
    public static final String JSON_TIMELINE_SECTION_COMMAND = "command";
    public static final String JSON_TIMELINE_SECTION_EXPORT_NOT_COMPLETED = "exportNotCompleted";
    public static final String JSON_TIMELINE_SECTION_LAST_SYNC_UPDATE_TIME = "lastSyncUpdateTime";
    public static final String JSON_ML_SECTION_MODELS = "models";
    /**
     * Differs from the lastSyncUpdateTime name the other sections use.
     */
    public static final String JSON_SCHEDULER_SECTION_LAST_SYNCED_ENTRY_TIME = "lastSyncedEntryTime";
    public static final String JSON_SCENARIOS_SECTION_LAST_SYNC_UPDATE_TIME = "lastSyncUpdateTime";
    public static final String JSON_CREDENTIALS_SECTION_LAST_SYNC_UPDATE_TIME = "lastSyncUpdateTime";

    /**
     * Intent extra keys; MSG_KEY_EXTRA is camelCase while SCENARIO_ID_EXTRA is snake_case.
     */
    public static final String MSG_KEY_EXTRA = "msgKey";
    public static final String SCENARIO_ID_EXTRA = "scenario_id_extra";
    /**
     * A single colon, the same text as SCENARIO_COMMAND_PARAMS_SPLITTER.
     */
    public static final String SCENARIO_MESSAGE_KEY_SPLITTER = ":";
    public static final String SCENARIO_BUTTONS_ACTIONS_PAYLOAD_SPLITTER = "=";
    /**
     * A regex: the escaped pipe matches a literal '|'. An unescaped "|" given to String.split
     * would be an empty alternation and would split between every character.
     */
    public static final String SCENARIO_BUTTONS_TEXT_AND_ACTION_SPLITTER = "\\|";
    /**
     * Regex with a negative lookbehind: splits on commas not preceded by a backslash. "a=1,b=2\,3"
     * splits into "a=1" and "b=2\,3"; the backslash stays in the second part.
     */
    public static final String SCENARIO_PARAMS_SPLITTER = "(?<!\\\\),";
    /**
     * Same lookbehind for '=': "k=v\=w" splits into "k" and "v\=w".
     */
    public static final String SCENARIO_PARAMS_VALUES_SPLITTER = "(?<!\\\\)=";
    /**
     * Same lookbehind for a literal '|', so "\|" stays inside a parameter.
     */
    public static final String SCENARIO_FUNCTION_PARAMS_SPLITTER = "(?<!\\\\)\\|";
    /**
     * A plain '=' with no lookbehind: "x=1\=2" splits into "x", "1\" and "2", whereas
     * SCENARIO_PARAMS_VALUES_SPLITTER would give "x" and "1\=2".
     */
    public static final String SCENARIO_FUNCTION_PARAMS_VALUES_SPLITTER = "=";

    public static final String SCENARIO_COMMAND_PARAMS_SPLITTER = ":";
    /**
     * Identical regex to SCENARIO_FUNCTION_PARAMS_SPLITTER, held as a separate literal.
     */
    public static final String SCENARIO_MESSAGE_PARAMS_SPLITTER = "(?<!\\\\)\\|";
    /**
     * Yes and No are capitalized; an exact comparison with "yes" fails.
     */
    public static final String SCENARIO_LINK_OPTION_YES = "Yes";
    public static final String SCENARIO_LINK_OPTION_NO = "No";

    /**
     * Folder names differ in their slashes: "files/" has only a trailing slash, "internal" and
     * "external" have none, and "/credentials/" has both. Joined by plain concatenation, each
     * needs a base path with the matching trailing form.
     */
    public static final String FETCH_FILES_SERVICE_FOLDER = "files/";
    public static final String FILES_SYNC_INTERNAL_MEMORY_FOLDER = "internal";
    public static final String FILES_SYNC_EXTERNAL_MEMORY_FOLDER = "external";
    public static final String CREDENTIALS_FILES_FOLDER = "/credentials/";
    /**
     * Scheme plus the leading slash of an absolute path. Concatenated with a path that already
     * starts with '/', the result has four slashes.
     */
    public static final String FILE_ABSOLUTE_PATH_PREFIX = "file:///";

    public static final String MESSAGES_DELAY_PREF_KEY = "messages_delay";
    public static final String MESSAGES_DELAY = "messages_delay"; // TODO dostosować do klucza
    public static final int DEFAULT_MESSAGE_DELAY = 300; //ms

    /**
     * Key text for the recognition language setting.
     */
    public static final String SPEECH_RECOGNITION_LANGUAGE = "speech_recognition_language";

    public static final String USER_NAME = "userName";

    public static final String VERIFY_NUMBER_MESSAGE_KEY = "verifyNumberMessageKey";

    /**
     * Rendering state keys, all snake_case.
     */
    public static final String SHOULD_NOT_RENDER_BELOW_ID = "should_not_render_below_id";
    public static final String SERIALIZED_CONVERSATION_ITEM = "serialized_conversation_item";
    public static final String LAST_RENDERED_ID = "last_rendered_id";

    /**
     * A decimal signed int kept as text; Integer.parseInt turns it into the int color form Android
     * uses.
     */
    public static final String PRIMARY_COLOR_IN_ANDROID_FORMAT = "-15505491";
    public static final String FILES_ZIP_FOLDER = "zip/";
    public static final String FILES_RECEIVED_FOLDER = "received/";

    public static final String FILE_SYNC_UPLOAD_FOLDER = "upload/";

    /**
     * FILE_SYNC_FOLDER and LOG_FILES_FOLDER carry a leading slash, unlike FILES_ZIP_FOLDER or
     * FILE_SYNC_UPLOAD_FOLDER.
     */
    public static final String FILE_SYNC_FOLDER = "/fileSync/";

    public static final String LOG_FILES_FOLDER = "/logs/";

    /**
     * LOG_FILES_FOLDER with "gzip/" appended, so it names a subfolder of the log folder.
     */
    public static final String GZIPED_LOG_FILES_FOLDER = "/logs/gzip/";
    /**
     * Date pattern letters: yyyy year, MM month (capital; lower-case mm is minutes), dd day, HH
     * 24-hour hour, mm minutes, ss seconds. Each field is zero-padded and joined by underscores
     * and colons.
     */
    public static final String LOG_FILES_NAME_DATE_TEMPLATE = "yyyy_MM_dd_HH:mm:ss";
    /**
     * Local scenario names; each one in this group begins with LOCAL_SCENARIO_PREFIX, so a
     * startsWith test on that prefix matches each of them.
     */
    public static final String LOCAL_SCENARIO_ON_ASSIST_NAME = "m-onassist";
    public static final String LOCAL_SCENARIO_BEFORE_MEETING_NAME = "m-beforemeeting";
    public static final String LOCAL_SCENARIO_AFTER_MEETING_NAME = "m-aftermeeting";
    public static final String LOCAL_SCENARIO_BEFORE_CALL_NAME = "m-beforecall";
    public static final String LOCAL_SCENARIO_AFTER_CALL_NAME = "m-aftercall";
    public static final String LOCAL_SCENARIO_UNREACHED_CALL_REMINDER_NAME = "m-unreachedcallreminder";
    public static final String LOCAL_SCENARIO_MAIL_REMINDER_NAME = "m-mailreminder";
    public static final String LOCAL_SCENARIO_CALL_REMINDER_NAME = "m-callreminder";
    public static final String LOCAL_SCENARIO_MISSED_CALL_REMINDER_NAME = "m-missedcallreminder";
    public static final String LOCAL_SCENARIO_ON_DEVICE_OS_UPGRADE_NAME = "m-ondeviceosupgrade";
    public static final String LOCAL_SCENARIO_TASK_REMINDER_NAME = "m-taskreminder";
    public static final String LOCAL_SCENARIO_TIMELINE_MAIL = "m-timelinemail";
    public static final String LOCAL_SCENARIO_TIMELINE_TASK = "m-timelinetask";
    public static final String LOCAL_SCENARIO_TIMELINE_MEETING = "m-timelinemeeting";
    public static final String LOCAL_SCENARIO_TIMELINE_CALL = "m-timelinecall";
    public static final String LOCAL_SCENARIO_AFTER_UPDATE_NAME = "m-afterupdate";
    public static final String LOCAL_SCENARIO_USER_FEEDBACK_NAME = "m-userfeedback";
    public static final String LOCAL_SCENARIO_UPDATE_REMINDER_NAME = "m-updatereminder";
    public static final String LOCAL_SCENARIO_INTENT_AFTER_VOICE_NOTE_NAME = "m-intentaftervoicenote";
    public static final String LOCAL_SCENARIO_AUTH_USER = "m-authuser";
    public static final String LOCAL_SCENARIO_AFTER_ONBOARDING_GUIDE_NAME = "m-afteronboardingguide";
    public static final String LOCAL_SCENARIO_ONBOARDING_REMINDER = "m-onboardingreminder";
    public static final String LOCAL_SCENARIO_AFTER_SNOOZE = "m-aftersnooze";
    public static final String LOCAL_SCENARIO_PULL_CONVERSATION_START = "m-pullconversationstart";
    /**
     * A new local scenario name must begin with this text to match the prefix test described
     * above.
     */
    public static final String LOCAL_SCENARIO_PREFIX = "m-";

    public static final int AFTER_MEETING_SCENARIO_DELAY = 0;
    /**
     * Read as milliseconds, 5000 is 5 seconds; the after-meeting delay above is 0.
     */
    public static final int AFTER_ONBOARDING_GUIDE_SCENARIO_DELAY = 5000;
    /**
     * Read as milliseconds, 1,800,000 is 30 × 60 × 1000, that is 30 minutes. The L suffix makes it
     * a long, though the value would also fit in an int.
     */
    public static final long DEFAULT_BEFORE_MEETING_SCENARIO_TRIGGER_TIME = 1800000L;

    /**
     * Argument names for a sync request: which adapter to use and whether to force it.
     */
    public static final String REQUEST_SYNC_ADAPTER_ARGUMENT = "adapter";
    public static final String REQUEST_SYNC_FORCE_ARGUMENT = "force";

    /**
     * Trigger names "fcm" and "websocket" differ from the channel names "channel_fcm" and
     * "channel_websocket" below, so they cannot be compared with each other.
     */
    public static final String SCENARIO_TRIGGER_FCM = "fcm";
    public static final String SCENARIO_TRIGGER_WEBSOCKET = "websocket";

    public static final int WEBSOCKET_WAITING_TIME = 12;

    public static final String NOTIFICATION_CREATED_TIME = "notification_created_time";

    public static final String CHANNEL_LOCAL = "channel_local";
    public static final String CHANNEL_FCM = "channel_fcm";
    public static final String CHANNEL_WEBSOCKET = "channel_websocket";

    /**
     * A phone number length threshold of 8 characters.
     */
    public static final int MINIMAL_PHONE_NUMBER_LENGTH_TO_SEND_SMS = 8;

    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION_CONTENT_TEXT = "notification_content_text";
    public static final String NOTIFICATION_GROUPING_KEY = "notification_grouping_key";
    public static final String NOTIFICATION_DISABLED = "notificationDisabled";
    /**
     * If used as Android NotificationChannel ids, these texts identify the channels: keeping the
     * same id keeps the channel's user settings, while changing it creates a new channel.
     */
    public static final String NOTIFICATION_CHANNEL_ID_MAIN = "MainNotificationChannel";
    public static final String NOTIFICATION_CHANNEL_ID_FOREGROUND = "ForegroundNotificationChannel";
    /**
     * Key texts; the META_SET_LOCATION_* commands above use different text.
     */
    public static final String LOCATION_MIN_DISTANCE_CHANGE = "location_min_distance_change";
    public static final String LOCATION_MIN_TIME_INTERVAL = "location_min_time_interval";

    public static final String LOCATION_TRACKING = "location_tracking";
    public static final String PREVENT_TOO_EARLY_ALARMS = "prevent_too_early_alarms";

    /**
     * Broadcast action strings. Android intent filters match actions as exact, case-sensitive
     * text, so sender and receiver must use the same constant.
     */
    public static final String BROADCAST_CONNECT_WEBSOCKET = "ai.edward.assistant.connectWebsocket";
    public static final String BROADCAST_DISCONNECT_WEBSOCKET = "ai.edward.assistant.disconnectWebsocket";

    /**
     * Keys under which a reminder's uuid, wake-up time, scenario name and request code are kept.
     */
    public static final String CONTEXT_REMINDER_UUID = "reminderUuid";
    public static final String CONTEXT_REMINDER_WAKE_UP_TIME = "reminderWakeUpTime";
    public static final String CONTEXT_REMINDER_SCENARIO_NAME = "reminderScenarioName";
    public static final String CONTEXT_REMINDER_REQUEST_CODE = "reminderRequestCode";

    public static final String CONTEXT_TIMELINE_EVENT_ID = "timelineEventId";
    public static final String CONTEXT_TIMELINE_EVENT_TYPE = "timelineEventType";

    /**
     * Meeting start and finish alarm keys, one text each.
     */
    public static final String ALARM_CONTEXT_MEETING_START = "alarmContextMeetingStart";
    public static final String ALARM_CONTEXT_MEETING_FINISH = "alarmContextMeetingFinish";
    public static final String AFTER_CALL_INTERACTIONS_BY_TELE_LISTENER = "afterCallInteractionsByTeleListener";

    /**
     * Every text recognition key begins with "textRecognition.", which keeps them apart from the
     * plain contact keys below.
     */
    public static final String TEXT_RECOGNITION_EMAILS_LIST = "textRecognition.emailsList";
    public static final String TEXT_RECOGNITION_PHONE_NUMBERS_LIST = "textRecognition.phoneNumbersList";
    public static final String TEXT_RECOGNITION_FIRST_PHONE_NUMBER_IF_EXISTS = "textRecognition.firstPhoneNumberIfExists";
    public static final String TEXT_RECOGNITION_NAME = "textRecognition.name";
    public static final String TEXT_RECOGNITION_ORGANIZATION = "textRecognition.organization";
    public static final String TEXT_RECOGNITION_JOB_TITLE = "textRecognition.jobTitle";
    public static final String TEXT_RECOGNITION_ADDRESS = "textRecognition.address";
    public static final String TEXT_RECOGNITION_WEBSITE = "textRecognition.website";
    public static final String TEXT_RECOGNITION_NIP = "textRecognition.nip";

    /**
     * Activity request codes here and at 671–674 run from 191 to 196, all distinct, so a result
     * handler can tell them apart; they also stay well inside the lower 16 bits that Android
     * allows for fragment request codes.
     */
    public static final int WEB_VIEW_ACTIVITY_REQUEST_CODE = 195;
    public static final int DEFAULT_ACTIVITY_REQUEST_CODE = 191;

    /**
     * Template helper names, matched as exact text.
     */
    public static final String HANDLEBARS_HELPER_LENGTH = "length";
    public static final String HANDLEBARS_HELPER_FORMAT_DURATION = "formatDuration";

    public static final String TRIGGER_ID_EXTRA = "trigger_id_extra";

    /**
     * Job ids run from 1001 to 1011 without repeats. Android JobScheduler identifies a job by its
     * id, so scheduling two jobs with the same id replaces one with the other.
     */
    public static final int JOB_ID_CALENDAR_ALARMS_SCHEDULER_SERVICE = 1001;
    public static final int JOB_ID_CHECK_CALENDAR_CHANGES_SERVICE = 1002;
    public static final int JOB_ID_FETCH_CREDENTIALS_SERVICE = 1003;
    public static final int JOB_ID_FETCH_FILES_SERVICE = 1004;
    public static final int JOB_ID_SEND_LOGS_SERVICE = 1005;
    public static final int JOB_ID_SYNC_ML_MODELS_SERVICE = 1006;
    public static final int JOB_ID_SYNC_PERFORMER_SERVICE = 1007;
    public static final int JOB_ID_CALENDAR_CHANGE_JOB_SERVICE = 1008;
    public static final int JOB_ID_CSR_SERVICE = 1009;
    public static final int JOB_ID_FILE_TRANSFER_SERVICE = 1010;
    public static final int JOB_ID_FETCH_SCENARIOS_SERVICE = 1011;

    /**
     * Endpoint names for the API server, each a bare path segment with no slashes.
     */
    public static final String API_SERVER_CALENDAR_URL = "calendarImport";
    public static final String API_SERVER_CALENDAR_LIST_URL = "calendarListImport";
    public static final String API_SERVER_CALL_LOG_URL = "callLogImport";
    public static final String API_SERVER_CONTACT_URL = "contactImport";
    public static final String API_SERVER_USER_CONTEXT_URL = "userContextImport";
    public static final String API_SERVER_GET_CREDENTIALS_URL = "getCredentials";
    public static final String API_SERVER_CONNECTION_CHECK_URL = "connectionCheck";
    public static final String API_SERVER_REGISTRATION_URL = "registrationGcm";
    public static final String API_SERVER_EMAIL_PASSWORD_VERIFY_URL = "imapCheck";
    public static final String API_SERVER_SPEECH_CREDENTIALS_URL = "speechAuthExport";
    public static final String API_SERVER_INSTANT_MESSAGE_URL = "instantMessage";
    public static final String API_SERVER_AUTO_COMPLETE_URL = "autoComplete";
    public static final String API_SERVER_ADD_LOG_URL = "addLog";
    public static final String API_SERVER_FILES_EXPORT_URL = "filesExport";
    public static final String API_SERVER_ML_EXPORT_URL = "mlExport";
    public static final String API_SERVER_SCENARIO_CONTEXT_IMPORT_URL = "scenarioContextImport";
    public static final String API_SERVER_SCHEDULER_URL = "schedulerImport";
    /**
     * Starts with '?', so it opens a query string, while API_SERVER_REALM_DATA_USE_SOURCE_ID
     * starts with '&' and can only follow it. For example, this then "&useSourceId=" then a value
     * gives "?userDataType=scenarioContextRealm&useSourceId=" plus the value.
     */
    public static final String API_SERVER_REALM_DATA_EXPORT_URL_PARAM = "?userDataType=scenarioContextRealm";
    public static final String API_SERVER_PARAM_GET_SECRET_KEY = "getSecretKey";
    public static final String API_SERVER_SCENARIO_CONTEXT_EXPORT_URL = "scenarioContextExport";
    public static final String API_SERVER_SCHEDULER_EXPORT_URL = "schedulerExport";
    public static final String API_SERVER_TIMELINE_IMPORT_URL = "timelineImport";
    public static final String API_SERVER_TIMELINE_EXPORT_URL = "timelineExport";
    /**
     * Ends with '=', so the value must be appended right after it.
     */
    public static final String API_SERVER_REALM_DATA_USE_SOURCE_ID = "&useSourceId=";
    public static final String API_SERVER_SCENARIO_LIST_URL = "scenarioList";

    public static final int PERMISSIONS_REQUEST_CODE = 192;
    public static final int PICK_WIFI_REQUEST_CODE = 193;
    public static final int PICK_MOBILE_NETWORK_REQUEST_CODE = 194;
    public static final int BIOMETRIC_AUTH_REQUEST_CODE = 196;

    /**
     * Window option keys, all prefixed notification_window_.
     */
    public static final String NOTIFICATION_WINDOW_SHOW_WHEN_LOCKED = "notification_window_show_when_locked";
    public static final String NOTIFICATION_WINDOW_USER_PRESENT = "notification_window_user_present";
    public static final String NOTIFICATION_WINDOW_AUTO_HIDE_NOTIFICATION_SEC =  "notification_window_auto_hide_notification_sec";
    public static final String NOTIFICATION_WINDOW_NEXT_LAYER_REQUIRES_BIOMETRIC_AUTH = "notification_window_next_layer_requires_biometric_auth";
    /**
     * An int flag value of 1, unlike the string keys around it.
     */
    public static final int NOTIFICATION_WINDOW_WAIT_FOR_PROXIMITY_CHECK = 1;
    public static final String LAYOUT_GRAVITY_TOP = "top";

    /**
     * BROADCAST_HIDE_WINDOW's text is all lower-case ("windowhide"), unlike the camelCase
     * broadcast actions that follow; matching is exact.
     */
    public static final String NEXT_LAYER_BIOMETRIC_AUTH_ENABLED = "next_layer_biometric_auth_enabled";
    public static final String BROADCAST_HIDE_WINDOW = "ai.edward.assistant.windowhide";
    public static final String BROADCAST_HIDE_WINDOW_LEAVE_NOTIF_CANCEL = "ai.edward.assistant.hideWindowLeaveNotif";
    public static final String BROADCAST_CANCEL_DOTS_COUNTER = "ai.edward.assistant.cancelDotsCounter";
    public static final String BROADCAST_ON_WEBSOCKET_SEND = "ai.edward.assistant.onWebsocketSend";
    public static final String BROADCAST_ON_ASSISTANT_INPUT_UPDATE = "ai.edward.assistant.onAssistantInputUpdate";
    public static final String BROADCAST_ON_SWIPE_UP_UPDATE_IN_NOTIFICATION_WINDOW = "ai.edward.assistant.onSwipeUpUpdateInNotificationWindow";
    public static final String BROADCAST_ON_SEND_MESSAGES_FROM_QUEUE = "ai.edward.assistant.onSendMessagesFromQueue";
    public static final String BROADCAST_ON_SYSTEM_NOTIFICATION_CLICK = "ai.edward.assistant.onSystemNotificationClick";
    public static final String BROADCAST_ON_SYSTEM_NOTIFICATION_DELETE = "ai.edward.assistant.onSystemNotificationDelete";
    public static final String BROADCAST_ON_NETWORK_CONNECTED = "ai.edward.assistant.onNetworkConnected";
    public static final String BROADCAST_ON_NETWORK_DISCONNECTED = "ai.edward.assistant.onNetworkDisconnected";

    /**
     * Meeting and network broadcasts; the "info" network actions here are distinct texts from
     * BROADCAST_ON_NETWORK_CONNECTED and BROADCAST_ON_NETWORK_DISCONNECTED above.
     */
    public static final String BROADCAST_MEETING_STARTED = "ai.edward.assistant.meetingStarted";
    public static final String BROADCAST_MEETING_FINISHED = "ai.edward.assistant.meetingFinished";
    public static final String BROADCAST_INFO_NETWORK_CONNECTED = "ai.edward.assistant.infoNetworkConnected";
    public static final String BROADCAST_INFO_NETWORK_DISCONNECTED = "ai.edward.assistant.infoNetworkDisconnected";

    /**
     * Read as milliseconds, 6,220,800,000 is 72 × 86,400,000, or 72 days. It is larger than
     * Integer.MAX_VALUE (2,147,483,647), so the L suffix is required.
     */
    public static final long DEFAULT_MESSAGE_IMPORT_RANGE = 6220800000L;
    /**
     * Read as milliseconds, 1,036,800,000 is 12 × 86,400,000, or 12 days; it would fit in an int
     * but is declared long.
     */
    public static final long DEFAULT_MESSAGE_INVENTORY_RANGE = 1036800000L;

    /**
     * One action text shared by every flavor, while the helper package name above changes with the
     * flavor key.
     */
    public static final String AIDL_HELPER_SERVICE_INVOKE_ACTION = "ai.edward.helper.INVOKE_ACTION";
    /**
     * An int: 86,400,000 read as milliseconds is 24 hours, which fits below Integer.MAX_VALUE.
     */
    public static final int ALL_CONTACTS_IMPORT_INTERVAL = 86400000;

    /**
     * External folder names with a leading and trailing slash; RINGTONES_FOLDER has only a
     * trailing one. Both machine learning folders sit under "/machineLearning/".
     */
    public static final String EXTERNAL_FILES_FOLDER = "/Edward/";
    public static final String RINGTONES_FOLDER = "ringtones/";
    public static final String MACHINE_LEARNING_MODELS_FOLDER = "/machineLearning/models/";
    public static final String MACHINE_LEARNING_ZIP_FOLDER = "/machineLearning/zip/";
    public static final String MESSAGES_TEMPLATES_FILES_FOLDER = "/messagesTemplates/";
    public static final String SCENARIOS_FILES_FOLDER = "/scenarios/";

    /**
     * For PUT, the connect limit is longer than the read limit.
     */
    public static final int SYNC_PUT_CONNECT_TIMEOUT = 30 * 1000; // 30s
    public static final int SYNC_PUT_READ_TIMEOUT = 25 * 1000; // 25s

    /**
     * GET limits are shorter than PUT's: 15 s connect and 10 s read, both as int milliseconds.
     */
    public static final int SYNC_GET_CONNECT_TIMEOUT = 15 * 1000; // 15s
    public static final int SYNC_GET_READ_TIMEOUT = 10 * 1000; // 10s

    /**
     * Both reference splitters hold the same two bars, with no backslashes. Given to a regex API
     * such as String.split, the bars would be read as alternation, so matching them as literal
     * text needs a literal search or Pattern.quote.
     */
    public static final String TIMELINE_REFERENCE_PHONE_NUMBERS_SPLITTER = "||";
    public static final String TIMELINE_REFERENCE_EMAILS_SPLITTER = "||";
    /**
     * 1010 also equals JOB_ID_FILE_TRANSFER_SERVICE, but activity result codes and job ids are
     * separate number spaces, so the two do not clash.
     */
    public static final int RESULT_CHOOSEACCOUNT = 1010;

    /**
     * Keys for date picker state, all camelCase.
     */
    public static final String DATE_PICKER_SELECTED_DATE = "selectedDate";
    public static final String DATE_PICKER_LOOPED = "looped";
    public static final String DATE_PICKER_MAX_RANGE_PAST = "maxRangePast";
    public static final String DATE_PICKER_MAX_RANGE_FUTURE = "maxRangeFuture";
    public static final String DATE_PICKER_DURATION_TO_SCROLL = "durationToScroll";
    public static final String DATE_PICKER_TIME_TO_SCROLL = "timeToScroll";
    public static final String DATE_PICKER_REMINDER_TO_SCROLL = "reminderToScroll";
    public static final String DATE_PICKER_SELECTED_DURATION = "selectedDuration";
    public static final String DATE_PICKER_SELECTED_REMINDER_TIME = "selectedReminderTime";
    public static final String DATE_PICKER_DAYS_TO_RENDER_IN_PAST = "daysToRenderInPast";
    public static final String DATE_PICKER_DAYS_TO_RENDER_IN_FUTURE = "daysToRenderInFuture";

    public static final String CONTACT_PICKER_SELECTED_NUMER = "selectedNumber";

    /**
     * CONTACT_PARAM_NAME's text "contactName" equals SCENARIO_PARAM_CONTACT_NAME's.
     */
    public static final String CONTACT_PARAM_EMAIL = "email";
    public static final String CONTACT_PARAM_ORGANIZATION = "organization";
    public static final String CONTACT_PARAM_PHONE_NUMBER = "phoneNumber";
    public static final String CONTACT_PARAM_NAME = "contactName";

    /**
     * One-character markers; "?" is a regex quantifier, so a regex-based match on it needs
     * quoting.
     */
    public static final String CONTACT_CHARACTER_PRIVATE = "P";
    public static final String CONTACT_CHARACTER_BUSINESS = "B";
    public static final String CONTACT_CHARACTER_UNKNOWN = "?";

    public static final String EXCLUDED_CALENDAR_DOMAIN = "group.v.calendar.google.com";

    /**
     * These exact texts are the keys of every flavor map above. A new flavor needs an entry in
     * each map, or a lookup with it returns null, and the boolean and int fields would then fail
     * to unbox during class initialization.
     */
    public static final String BUILD_FLAVOR_DEV = "dev";
    public static final String BUILD_FLAVOR_BETA_TEST = "betatest";
    public static final String BUILD_FLAVOR_PROD = "prod";
    /**
     * Build version names kept next to the flavor names; nothing in this class reads them.
     */
    public static final String BUILD_VERSION_RELEASE = "release";
    public static final String BUILD_VERSION_BETA = "beta";
    public static final String BUILD_VERSION_DEBUG = "debug";
}
