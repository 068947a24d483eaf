/*
 * Holds the string keys, key fragments and value literals for scenario context entries, plus
 * separators, path indices and one list of keys to leave out. Most keys are dotted paths whose
 * first segment names a range: "params", "profile" or "volatile", the texts held in the three
 * SCENARIO_CONTEXT_PARAMS_RANGE constants. Families of keys are built by appending a dotted
 * segment to a shared prefix. Two keys are format patterns starting with "i_" that take one
 * substituted value. Every field except SCENARIO_PARAMS_TO_OMIT is a compile-time constant, so
 * other classes copy these strings in when compiled and must be rebuilt to see a changed value.
 */
package ai.edward.assistant.scenariocontext;

import java.util.ArrayList;
import java.util.List;

public class ScenarioContextParams {

    /**
     * Keys in the "params" range. Six of the seven declared from here through
     * CONTEXT_IS_DURING_SNOOZE are listed in SCENARIO_PARAMS_TO_OMIT; CONTEXT_IS_DURING_SNOOZE is
     * the only one not listed.
     */
    public static final String CONTEXT_CALLING_SCENARIO_ID = "params.callingScenarioId";
    public static final String CONTEXT_CALLING_SCENARIO_KEY = "params.callingScenarioKey";
    public static final String CONTEXT_CURRENT_SCENARIO_ID = "params.currentScenarioId";
    public static final String CONTEXT_CURRENT_SCENARIO_NAME = "params.currentScenarioName";
    public static final String CONTEXT_CURRENT_SCENARIO_TRIGGER_ID = "params.currentTriggerId";


    public static final String CONTEXT_IS_DURING_WORKING_HOURS = "params.isDuringWorkingHours";
    public static final String CONTEXT_IS_DURING_SNOOZE = "params.isDuringSnooze";

    /**
     * From here most keys begin with "profile.", the text of SCENARIO_CONTEXT_PARAMS_RANGE_PROFILE
     * plus a dot.
     */
    public static final String CONTEXT_USER_MEETINGS_CALENDAR_ID = "profile.userMeetingsCalendarId";
    public static final String CONTEXT_USER_MEETINGS_CALENDAR_NAME = "profile.userMeetingsCalendarName";
    public static final String CONTEXT_MANUAL_SELECT_USER_MEETINGS_CALENDAR = "profile.manualSelectUserMeetingsCalendar";

    public static final String CONTEXT_BEFORE_MEETING_SCENARIO_TRIGGER_TIME = "profile.beforeMeetingScenarioTriggerTime";
    public static final String CONTEXT_APP_INSTALL_DATE = "profile.appInstallDate";
    public static final String CONTEXT_FILE_INTEGRATION_DISABLED = "profile.fileIntegrationDisabled";
    public static final String CONTEXT_DISABLE_VOICE_RECOGNITION = "profile.disableVoiceRecognition";
    public static final String CONTEXT_DISABLE_DEVICE_CALENDAR_INTEGRATION = "profile.disableDeviceCalendarIntegration";
    public static final String CONTEXT_MESSAGES_IMPORT_RANGE = "profile.messagesImportRange";
    public static final String CONTEXT_MESSAGES_INVENTORY_RANGE = "profile.messagesInventoryRange";
    public static final String CONTEXT_MESSAGES_INVENTORY_FREQUENCY = "profile.messagesInventoryFrequency";
    public static final String CONTEXT_DISABLE_CALL_LOG_OBSERVER = "profile.disableCallLogObserver";
    /**
     * Shared start of the datePicker keys below, for example
     * "profile.datePicker.defaultMeetingDuration".
     */
    public static final String CONTEXT_DATE_PICKER_PREFIX = "profile.datePicker";
    /**
     * Shared start of the three picker keys further down. It is not a string prefix of the
     * datePicker keys: after "profile." one goes on with "p" and the other with "d", so a
     * startsWith test on one family never matches the other.
     */
    public static final String CONTEXT_PICKER_PREFIX = "profile.picker";
    public static final String CONTEXT_TEXT_IS_SELECTABLE = "profile.textIsSelectable";
    public static final String CONTEXT_DISABLE_ASSISTANT_TAB = "profile.disableAssistantTab";
    public static final String CONTEXT_DISABLE_INTERACTIVE_TIMELINE = "profile.disableInteractiveTimeline";
    public static final String CONTEXT_ENABLE_MESSAGES_IMPORT_AFTER_WORKING_HOURS = "profile.enableMessagesImportAfterWorkingHours";
    public static final String CONTEXT_MAX_SPEECH_RECOGNITION_LENGTH = "profile.maxSpeechRecognitionLength";
    public static final String CONTEXT_DISABLE_LOGIN_TAB = "profile.disableLoginTab";
    public static final String CONTEXT_ASSISTANT_WORKING_HOURS = "profile.assistantWorkingHours";

    public static final String CONTEXT_ASSISTANT_INPUT_DISABLED = "profile.assistantInputDisabled";
    /**
     * The five voiceNote keys share the text held in CONTEXT_DATE_PICKER_FORM_NOTE_PREFIX.
     */
    public static final String CONTEXT_DATE_PICKER_VOICE_NOTE_DAYS_TO_RENDER_IN_PAST = "profile.datePicker.voiceNote.daysToRenderInPast";
    public static final String CONTEXT_DATE_PICKER_VOICE_NOTE_DAYS_TO_RENDER_IN_FUTURE = "profile.datePicker.voiceNote.daysToRenderInFuture";
    public static final String CONTEXT_DATE_PICKER_VOICE_NOTE_PICKER_LOOPED = "profile.datePicker.voiceNote.looped";
    public static final String CONTEXT_DATE_PICKER_VOICE_NOTE_PICKER_MAX_RANGE_PAST = "profile.datePicker.voiceNote.maxRangePast";
    public static final String CONTEXT_DATE_PICKER_VOICE_NOTE_PICKER_MAX_RANGE_FUTURE = "profile.datePicker.voiceNote.maxRangeFuture";
    /**
     * Equals the common start of the five voiceNote keys above, so removing it from
     * "profile.datePicker.voiceNote.looped" leaves ".looped", with the dot still attached.
     */
    public static final String CONTEXT_DATE_PICKER_FORM_NOTE_PREFIX = "profile.datePicker.voiceNote";
    public static final String CONTEXT_DATE_PICKER_DEFAULT_MEETING_DURATION = "profile.datePicker.defaultMeetingDuration";
    public static final String CONTEXT_EMAIL_ACCOUNT_TYPE = "profile.emailAccountType";
    public static final String CONTEXT_SELECTED_EMAIL_ACCOUNT = "profile.selectedEmailAccount";
    public static final String CONTEXT_GOOGLE_AUTH_EMAIL = "profile.googleAuthEmail";

    public static final String CONTEXT_INITIAL_DATA_FETCH_NOT_COMPLETED_MESSAGE = "profile.initialDataFetchNotCompletedMessage";
    public static final String CONTEXT_INITIAL_DATA_FETCH_ERROR_MESSAGE = "profile.initialDataFetchErrorMessage";

    /**
     * Each helper key is this prefix, a dot and one name, for example
     * "profile.helperPermission.readSms". Four of the five names (sendSms, processOutgoingCalls,
     * readCallLog, readPhoneState) also end keys in the CONTEXT_PERMISSION_PREFIX family, so those
     * pairs differ only in the middle segment.
     */
    public static final String CONTEXT_HELPER_PERMISSION_PREFIX = "profile.helperPermission";
    public static final String CONTEXT_HELPER_PERMISSION_PREFIX_READ_SMS = CONTEXT_HELPER_PERMISSION_PREFIX + ".readSms";
    public static final String CONTEXT_HELPER_PERMISSION_PREFIX_SEND_SMS = CONTEXT_HELPER_PERMISSION_PREFIX + ".sendSms";
    public static final String CONTEXT_HELPER_PERMISSION_PREFIX_PROCESS_OUTGOING_CALLS = CONTEXT_HELPER_PERMISSION_PREFIX + ".processOutgoingCalls";
    public static final String CONTEXT_HELPER_PERMISSION_PREFIX_READ_CALL_LOG = CONTEXT_HELPER_PERMISSION_PREFIX + ".readCallLog";
    public static final String CONTEXT_HELPER_PERMISSION_PREFIX_READ_PHONE_STATE = CONTEXT_HELPER_PERMISSION_PREFIX + ".readPhoneState";

    /**
     * Twenty-five keys follow, each formed as this prefix plus a dot and one name, for example
     * "profile.permission.camera".
     */
    public static final String CONTEXT_PERMISSION_PREFIX = "profile.permission";
    public static final String CONTEXT_PERMISSION_PREFIX_INTERNET = CONTEXT_PERMISSION_PREFIX + ".internet";
    public static final String CONTEXT_PERMISSION_PREFIX_ACCESS_NETWORK_STATE = CONTEXT_PERMISSION_PREFIX + ".accessNetworkState";
    public static final String CONTEXT_PERMISSION_PREFIX_WAKE_LOCK = CONTEXT_PERMISSION_PREFIX + ".wakeLock";
    public static final String CONTEXT_PERMISSION_PREFIX_VIBRATE = CONTEXT_PERMISSION_PREFIX + ".vibrate";
    public static final String CONTEXT_PERMISSION_PREFIX_RECEIVE_BOOT_COMPLETED = CONTEXT_PERMISSION_PREFIX + ".receiveBootCompleted";
    public static final String CONTEXT_PERMISSION_PREFIX_RECORD_AUDIO = CONTEXT_PERMISSION_PREFIX + ".recordAudio";
    public static final String CONTEXT_PERMISSION_PREFIX_READ_PHONE_STATE = CONTEXT_PERMISSION_PREFIX + ".readPhoneState";
    public static final String CONTEXT_PERMISSION_PREFIX_PROCESS_OUTGOING_CALLS = CONTEXT_PERMISSION_PREFIX + ".processOutgoingCalls";
    public static final String CONTEXT_PERMISSION_PREFIX_WRITE_CALENDAR = CONTEXT_PERMISSION_PREFIX + ".writeCalendar";
    public static final String CONTEXT_PERMISSION_PREFIX_READ_CALENDAR = CONTEXT_PERMISSION_PREFIX + ".readCalendar";
    public static final String CONTEXT_PERMISSION_PREFIX_WRITE_SYNC_SETTINGS = CONTEXT_PERMISSION_PREFIX + ".writeSyncSettings";
    public static final String CONTEXT_PERMISSION_PREFIX_READ_SYNC_SETTINGS = CONTEXT_PERMISSION_PREFIX + ".readSyncSettings";
    public static final String CONTEXT_PERMISSION_PREFIX_READ_CALL_LOG = CONTEXT_PERMISSION_PREFIX + ".readCallLog";
    public static final String CONTEXT_PERMISSION_PREFIX_READ_CONTACTS = CONTEXT_PERMISSION_PREFIX + ".readContacts";
    public static final String CONTEXT_PERMISSION_PREFIX_ACCESS_FINE_LOCATION = CONTEXT_PERMISSION_PREFIX + ".accessFineLocation";
    public static final String CONTEXT_PERMISSION_PREFIX_ACCESS_COARSE_LOCATION = CONTEXT_PERMISSION_PREFIX + ".accessCoarseLocation";
    public static final String CONTEXT_PERMISSION_PREFIX_SYSTEM_ALERT_WINDOW = CONTEXT_PERMISSION_PREFIX + ".systemAlertWindow";
    public static final String CONTEXT_PERMISSION_PREFIX_READ_EXTERNAL_STORAGE = CONTEXT_PERMISSION_PREFIX + ".readExternalStorage";
    public static final String CONTEXT_PERMISSION_PREFIX_WRITE_EXTERNAL_STORAGE = CONTEXT_PERMISSION_PREFIX + ".writeExternalStorage";
    public static final String CONTEXT_PERMISSION_PREFIX_SEND_SMS = CONTEXT_PERMISSION_PREFIX + ".sendSms";
    public static final String CONTEXT_PERMISSION_PREFIX_CALL_PHONE = CONTEXT_PERMISSION_PREFIX + ".callPhone";
    public static final String CONTEXT_PERMISSION_PREFIX_CAMERA = CONTEXT_PERMISSION_PREFIX + ".camera";
    public static final String CONTEXT_PERMISSION_PREFIX_WRITE_CONTACTS = CONTEXT_PERMISSION_PREFIX + ".writeContacts";
    public static final String CONTEXT_PERMISSION_PREFIX_GET_ACCOUNTS = CONTEXT_PERMISSION_PREFIX + ".getAccounts";
    public static final String CONTEXT_PERMISSION_PREFIX_ACCESS_WIFI_STATE = CONTEXT_PERMISSION_PREFIX + ".accessWifiState";
    /**
     * Unlike the other keys in this family, this one already ends with the text of
     * CONTEXT_PERMISSION_SUFIX_STATE, giving "profile.permission.deviceAssistant.state".
     */
    public static final String CONTEXT_PERMISSION_DEVICE_ASSISTANT = CONTEXT_PERMISSION_PREFIX + ".deviceAssistant.state";

    /**
     * Each suffix begins with its own dot, so it joins a key without an added separator:
     * "profile.permission.camera" plus ".state" gives "profile.permission.camera.state".
     */
    public static final String CONTEXT_PERMISSION_SUFIX_STATE = ".state";
    public static final String CONTEXT_PERMISSION_SUFIX_ASKED_USER = ".askedUser";

    /**
     * Value strings rather than keys, so they carry no range segment.
     */
    public static final String CONTEXT_PERMISSION_VALUE_GRANTED = "granted";
    public static final String CONTEXT_PERMISSION_VALUE_DENIED = "denied";

    /**
     * Device keys all start with "profile.device.".
     */
    public static final String CONTEXT_DEVICE_MANUFACTURER = "profile.device.manufacturer";
    public static final String CONTEXT_DEVICE_PRODUCT = "profile.device.product";
    public static final String CONTEXT_DEVICE_MODEL = "profile.device.model";
    public static final String CONTEXT_DEVICE_BRAND = "profile.device.brand";
    public static final String CONTEXT_DEVICE_API_VERSION = "profile.device.apiVersion";
    public static final String CONTEXT_DEVICE_PLATFORM = "profile.device.platform";
    public static final String CONTEXT_DEVICE_DEVICE_ID = "profile.device.deviceId";
    public static final String CONTEXT_DEVICE_TIME_VALID = "profile.device.timeValid";
    public static final String CONTEXT_DEVICE_HAS_POSSIBILITY_TO_IMPROVE_BACKGROUND_WORK = "profile.device.hasPossibilityToImproveBackgroundWork";
    public static final String CONTEXT_DEVICE_MASTER_SYNC_ENABLED = "profile.device.masterSyncEnabled";

    public static final String CONTEXT_CURRENT_HELPER_BUILD_VERSION = "profile.currentHelperBuildVersion";
    public static final String CONTEXT_CURRENT_HELPER_FULL_BUILD_VERSION = "profile.currentHelperFullBuildVersion";
    public static final String CONTEXT_CURRENT_CLIENT_BUILD_VERSION = "profile.currentClientBuildVersion";

    public static final String CONTEXT_HELPER_CONNECTED = "profile.helperConnected";

    /**
     * Has no range segment, unlike the params and profile keys.
     */
    public static final String CONTEXT_ASKED_ADD_CONTACT = "askedAddContact";

    /**
     * Ends with a dot, unlike the other prefixes here, so adding
     * CONTEXT_NEED_HELPER_PERMISSION_SMS directly gives "profile.needHelperPermission.sms".
     */
    public static final String CONTEXT_NEED_HELPER_PERMISSION_PREFIX = "profile.needHelperPermission.";
    public static final String CONTEXT_NEED_HELPER_PERMISSION_SMS = "sms";

    /**
     * The dot in these two belongs to the ".json" ending; neither starts with a range segment.
     */
    public static final String CONTEXT_SWIPE_UP_JSON = "swipeUp.json";
    public static final String CONTEXT_ASSISTANT_INPUT_JSON = "assistantInput.json";

    public static final String CONTEXT_DRIVE_MODE_ENABLED = "profile.driveModeEnabled";
    public static final String CONTEXT_VOICE_NOTE_AFTER_CALL = "profile.voiceNoteAfterCall";

    public static final String CONTEXT_NAME = "profile.name";
    public static final String CONTEXT_FULL_NAME = "profile.fullName";
    public static final String CONTEXT_EMAIL = "profile.email";
    public static final String CONTEXT_PHONE_NUMBER = "profile.phoneNumber";
    public static final String CONTEXT_SHOULD_RE_AUTH_USER = "profile.shouldReAuthUser";
    public static final String CONTEXT_MORE_API_DATA_AVAILABLE = "profile.moreApiDataAvailable";

    public static final String CONTEXT_PICKER_HIDE_ITEM_SEARCH_BAR = "profile.picker.hideItemSearchBar";
    public static final String CONTEXT_PICKER_HIDE_CONTACT_SEARCH_BAR = "profile.picker.hideContactSearchBar";
    public static final String CONTEXT_PICKER_CATEGORY_SELECTION_NAME = "profile.picker.categorySelectionName";

    public static final String CONTEXT_CALENDAR_IDS_TO_READ = "profile.userCalendarIdsToRead";
    public static final String CONTEXT_CALENDAR_LIST = "profile.calendarList";

    /**
     * These two keys spell out the text of CONTEXT_MIGRATION_PREFIX instead of referring to it.
     * Because all of them are compile-time constants, declaring the prefix after them changes
     * nothing.
     */
    public static final String CONTEXT_MIGRATION_OLD_FILES_DELETED = "profile.migration.oldFilesDeleted";
    public static final String CONTEXT_MIGRATION_FILES_MOVED_FOR_TARGET_API_29 = "profile.migration.filesMovedForTargetApi29";
    public static final String CONTEXT_MIGRATION_PREFIX = "profile.migration";

    // ML
    public static final String CONTEXT_ML_BUSINESS_CARDS_LINES_CLASSIFIER_MODEL_NAME = "profile.businessCardsLinesClassifierModelName";
    public static final String CONTEXT_ML_ASSISTANT_FREE_TEXT_MODEL_ENABLED = "profile.assistantFreeTextModelEnabled";
    public static final String CONTEXT_ML_ASSISTANT_FREE_TEXT_MODEL_NAME = "profile.assistantFreeTextModelName";

    // Biometrics
    public static final String CONTEXT_BIOMETRIC_PREFIX = "profile.biometric";
    /**
     * Built from CONTEXT_BIOMETRIC_PREFIX, giving for example
     * "profile.biometric.timelineAuthRequired".
     */
    public static final String CONTEXT_BIOMETRIC_TIMELINE_AUTH_REQUIRED = CONTEXT_BIOMETRIC_PREFIX + ".timelineAuthRequired";
    public static final String CONTEXT_BIOMETRIC_USER_AUTH_TIME_INTERVAL = CONTEXT_BIOMETRIC_PREFIX + ".userAuthTimeInterval";

    /**
     * A java.util.Formatter pattern with one positional argument: String.format with "7" gives
     * "i_7.codeScanResult". Its "i_" start matches SCENARIO_CONTEXT_PARAMS_INSTANCE_PREFIX,
     * written out as literal text.
     */
    public static final String CONTEXT_CODE_SCAN_RESULT = "i_%1$s.codeScanResult";
    public static final String CONTEXT_NUMBER_TYPE = "numberType";
    public static final String CONTEXT_ONBOARDING_COMPLETED = "profile.onboardingCompleted";
    public static final String CONTEXT_ONBOARDING_COMPLETED_DATE = "profile.onboardingCompletedDate";
    /**
     * The three reonboarding keys below begin with this text followed by a dot.
     */
    public static final String CONTEXT_REONBOARDING_PREFIX = "profile.reonboarding";
    public static final String CONTEXT_REONBOARDING_IMPORT_SCHEDULER_PERIOD = "profile.reonboarding.importSchedulerPeriod";
    public static final String CONTEXT_REONBOARDING_IMPORT_TIMELINE_PERIOD = "profile.reonboarding.importTimelinePeriod";
    public static final String CONTEXT_REONBOARDING_IMPORT_SCENARIO_CONTEXT_PERIOD = "profile.reonboarding.importScenarioContextPeriod";
    /**
     * Carries no "profile." range. It is not a string prefix of the "profile.chatHead..." keys
     * below, which begin with "profile.".
     */
    public static final String CONTEXT_CHAT_HEAD_PREFIX = "chatHead";
    public static final String CONTEXT_CHAT_HEAD_SHOW_WEB_VIEW_AS_DEFAULT = "profile.chatHead.showWebViewAsDefault";
    public static final String CONTEXT_CHAT_HEAD_WEB_VIEW_ENABLED = "profile.chatHead.webViewEnabled";
    public static final String CONTEXT_CHAT_HEAD_WEB_VIEW_DEFAULT_FILE_PATH = "profile.chatHead.webViewDefaultFilePath";
    /**
     * A single bare segment with no range or dot.
     */
    public static final String CONTEXT_CHAT_HEAD_FILE_PATH = "filePath";
    /**
     * Truth values are stored as these strings, so checks need string equality against "Yes" or
     * "No", not a boolean parse.
     */
    public static final String CONTEXT_VALUE_TRUE = "Yes";
    public static final String CONTEXT_VALUE_FALSE = "No";
    public static final String CONTEXT_AFTER_CALL_BY_CALL_LOG_OBSERVER = "profile.afterCallByCallLogObserver";
    public static final String CONTEXT_TREAT_NON_CONTACT_CALLS_AS_PRIVATE = "profile.treatNonContactCallsAsPrivate";

    public static final String CONTEXT_SAVE_TO_INTERNAL_STORAGE = "profile.saveToInternalStorage";
    public static final String CONTEXT_INITIAL_API_DATA_FETCHING_COMPLETED = "profile.initialApiDataFetchingCompleted";
    public static final String CONTEXT_CANCEL_ALL_SCENARIOS_DURING_SNOOZE = "profile.cancelAllScenariosDuringSnooze";
    /**
     * Has no leading dot, unlike CONTEXT_PERMISSION_SUFIX_STATE, so any joining must supply its
     * own separator.
     */
    public static final String ASSISTANT_SNOOZE_KEY_SUFFIX = "assistantSnooze";
    public static final String CONTEXT_APPLICATION_SCREEN_FLAG = "profile.applicationScreenFlag";
    /**
     * The stored key text has no "snooze" in it, so searching by that word finds only the constant
     * name, not the key.
     */
    public static final String CONTEXT_SNOOZE_RESCHEDULED_SCENARIO_COUNTER = "profile.rescheduledScenarioCounter";
    public static final String CONTEXT_APPLICATION_ID = "profile.applicationId";
    public static final String CONTEXT_ENCRYPT_VOICE_NOTE = "profile.encryptVoiceNote";
    public static final String CONTEXT_TEXT_RECOGNITION_WORKING = "profile.textRecognitionWorking";
    public static final String CONTEXT_SPEECH_SERVICE_HOSTNAME = "profile.speechServiceHostname";
    public static final String CONTEXT_DISCARD_BUSINESS_CARD_IMAGE = "profile.discardBusinessCardImage";
    /**
     * The five realm keys below all start with this text followed by a dot.
     */
    public static final String CONTEXT_REALM_PREFIX = "profile.realm";
    public static final String CONTEXT_REALM_DATA_DEDUPLIACTED = "profile.realm.dataDeduplicated";
    public static final String CONTEXT_REALM_DISABLE_DATA_DEDUPLICATION = "profile.realm.disableDataDeduplication";
    public static final String CONTEXT_REALM_DISABLE_TIME_DETECTION_DATA_DEDUPLICATION = "profile.realm.disableTimeDetectionDataDeduplication";
    public static final String CONTEXT_REALM_DISABLE_OPEN_ON_START = "profile.realm.disableOpenOnStart";
    public static final String CONTEXT_REALM_USE_SOURCE_ID = "profile.realm.useSourceId";
    public static final String CONTEXT_IGNORE_NOTIFICATION_DISMISS = "profile.ignoreNotificationDismiss";
    /**
     * The two tapJacking keys are built from this prefix, for example
     * "profile.tapJacking.infoMessage".
     */
    public static final String CONTEXT_TAP_JACKING_PREFIX = "profile.tapJacking";
    public static final String CONTEXT_TAP_JACKING_FORCE_DISABLE_PROTECTION = CONTEXT_TAP_JACKING_PREFIX + ".forceDisableProtection";
    public static final String CONTEXT_TAP_JACKING_INFO_MESSAGE = CONTEXT_TAP_JACKING_PREFIX + ".infoMessage";
    public static final String CONTEXT_DISABLE_API_CONNECTION = "profile.disableApiConnection";
    public static final String CONTEXT_VERIFY_EMAIL_PASSWORD_RESPONSE = "profile.verifyEmailPasswordResponse";
    public static final String CONTEXT_CONTACT_SYNC_ACCOUNT_NAME = "profile.contactSyncAccountName";
    public static final String CONTEXT_CONTACT_SYNC_ACCOUNT_TYPE = "profile.contactSyncAccountType";
    public static final String CONTEXT_ENABLE_SPEECH_STREAM_ENCODING = "profile.enableSpeechStreamEncoding";
    public static final String CONTEXT_API_DOMAIN = "profile.apiDomain";
    public static final String CONTEXT_DISABLE_VOICE_NOTE = "profile.disableVoiceNote";
    public static final String CONTEXT_DISABLE_VOICE_RECORDER_ENCODING = "profile.disableVoiceRecorderEncoding";
    public static final String CONTEXT_ENABLE_CALL_LOG_IMPORT_AFTER_WORKING_HOURS = "profile.enableCallLogImportAfterWorkingHours";
    public static final String CONTEXT_CRM_CONTACT_PREFIX = "addContact";
    public static final String CONTEXT_STOP_SCENARIO_IF_ALREADY_FINISHED = "profile.stopScenarioIfAlreadyFinished";
    public static final String CONTEXT_CHAT_HEAD_CONTAINER_ENABLED = "profile.chatHeadContainerEnabled";

    /**
     * Same text as PICKER_CATEGORY_SEPARATOR, so a string split on either one is split at the same
     * places.
     */
    public static final String LIST_SEPARATOR = ";";
    /**
     * Value strings, not keys, so they carry no range segment.
     */
    public static final String CONTEXT_VALUE_VERIFY_EMAIL_PASSWORD_ERROR = "error";
    public static final String CONTEXT_VALUE_VERIFY_EMAIL_PASSWORD_NO_CONNECTION = "no_connection";
    public static final String CONTEXT_VALUE_EMAIL_ACCOUNT_TYPE_OTHER = "other";
    @Deprecated
    public static final String CONTEXT_SENSITIVE_PERMISSIONS_IF_DEVICE_ASSISTANT = "profile.sensitivePermissionsIfDeviceAssistant";
    /**
     * Joined with INSTANCE_SIGNATURE to build SCENARIO_CONTEXT_PARAMS_INSTANCE_PREFIX.
     */
    public static final String UNDERSCORE = "_";
    public static final String INSTANCE_SIGNATURE = "i";
    /**
     * "i" + "_" yields "i_", the same text that opens CONTEXT_CODE_SCAN_RESULT and
     * CONTEXT_GROUPING_KEY.
     */
    public static final String SCENARIO_CONTEXT_PARAMS_INSTANCE_PREFIX = INSTANCE_SIGNATURE + UNDERSCORE;
    public static final String PICKER_CATEGORY_SEPARATOR = ";";
    /**
     * Together with PICKER_CATEGORY_SEPARATOR, two pairs joined this way read "a:x;b:y".
     */
    public static final String PICKER_CATEGORY_KEY_VALUE_SEPARATOR = ":";
    public static final String SCENARIO_CONTEXT_TIME_INTERVAL_PREFIX = "timeInterval";
    /**
     * Same single-argument pattern as CONTEXT_CODE_SCAN_RESULT: formatting with "7" gives
     * "i_7.groupingKey".
     */
    public static final String CONTEXT_GROUPING_KEY = "i_%1$s.groupingKey";
    /**
     * Zero-based positions in a key's path segments; no constant is declared here for position 0.
     */
    public static final int SCENARIO_CONTEXT_TIME_INTERVAL_DURATION_PATH_INDEX = 1;
    public static final int SCENARIO_CONTEXT_TIME_INTERVAL_START_TIME_PATH_INDEX = 2;
    public static final int SCENARIO_CONTEXT_SNOOZE_PATH_INDEX = 3;
    /**
     * USER_CONTEXT_HAS_NETWORK begins with this text followed by a dot.
     */
    public static final String SCENARIO_CONTEXT_PARAMS_RANGE_VOLATILE = "volatile";

    // Context
    public static final String USER_CONTEXT_HAS_NETWORK = "volatile.userContext.hasNetwork";


    /**
     * Matches the first segment of the params keys at the top of this class.
     */
    public static final String SCENARIO_CONTEXT_PARAMS_RANGE_INSTANCE = "params";
    public static final String SCENARIO_CONTEXT_PARAMS_RANGE_PROFILE = "profile";
    /**
     * A bare name with no range segment or dot.
     */
    public static final String SCENARIO_CONTEXT_PHONE_NUMBERS_INFO = "phoneNumbersInfo";
    /**
     * Built with double braces, which makes an anonymous subclass of ArrayList and fills it in an
     * instance initializer, in the order shown. getClass() on it therefore is not ArrayList.class.
     * Lookups with contains compare by String equality, so only exact key texts match.
     */
    public static final List<String> SCENARIO_PARAMS_TO_OMIT = new ArrayList<String>() {{
        add(CONTEXT_IS_DURING_WORKING_HOURS);
        add(CONTEXT_CURRENT_SCENARIO_NAME);
        add(CONTEXT_CURRENT_SCENARIO_ID);
        add(CONTEXT_CURRENT_SCENARIO_TRIGGER_ID);
        add(CONTEXT_CALLING_SCENARIO_ID);
        add(CONTEXT_CALLING_SCENARIO_KEY);
    }};
}
