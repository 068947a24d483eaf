/*
 * Runs one instance of a flow graph of nodes and links. startFromScratch, startFromKey and
 * startFromSpecifiedMessage find a node by key. A Decision node evaluates its text, and
 * makeDecisionAndStart picks the outgoing link whose label matches. A Scenario node is dispatched
 * by text prefix in handleScenarioCategory to one handler. Any other node is posted as a
 * conversation item, and the run then waits for confirmMessageReceived or
 * startAfterUserInteraction. Neither constructor sets scenarioId or triggerId, so their setters
 * must run before a run starts. finishScenarioOnSameThread resumes any calling scenario and
 * deletes the run's context keys.
 */
package ai.edward.assistant.scenarios;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.R;
import ai.edward.assistant.aidl.SmsToSend;
import ai.edward.assistant.api.utils.CSRService;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.CommunicationChannel;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.eventbus.HelperNotifyItemEventBusWrapper;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.models.other.settings.AssistantInput;
import ai.edward.assistant.models.other.swipeup.SwipeUp;
import ai.edward.assistant.models.other.swipeup.SwipeUpButton;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHours;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ButtonItem;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.models.realm.main.Lead;
import ai.edward.assistant.models.realm.main.Organization;
import ai.edward.assistant.models.realm.main.contact.Contact;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.models.room.TimelineEvent;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.repositories.RepoHelpersKt;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextParams;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.scheduler.TurnScreenOnActivity;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.syncadapter.FetchScenariosUtils;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl;
import ai.edward.assistant.timeline.VoiceNoteUtils;
import ai.edward.assistant.ui.HideableActivity;
import ai.edward.assistant.ui.nextlayer.NextLayerConversationActivity;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;
import ai.edward.assistant.ui.sync.SyncActivity;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteContact;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteDetails;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteReference;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.ArrayUtils;
import ai.edward.assistant.utils.MathUtils;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.UtilsKt;
import ai.edward.assistant.utils.app.Actions;
import ai.edward.assistant.utils.app.SQLUtils;
import ai.edward.assistant.voicerecognition.SpeechRecognizer;
import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.telephony.SmsManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog.Log;
import com.elvishew.xlog.XLog;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.mutable.MutableInt;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.minidns.DnsClient;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.Question;
import org.minidns.dnsname.DnsName;
import org.minidns.record.CNAME;
import org.minidns.record.Record;
import org.minidns.source.NetworkDataSource;
import org.minidns.util.MultipleIoException;

/**
 * Scenario state shared by all handlers. scenarioId scopes the "i_<id>." context keys and the
 * summary toast list. triggerId ties commands, schedules and window broadcasts back to what
 * started the run.
 *
 * Runs the action nodes of one scenario run. Node text has the form "name|key=value,key=value",
 * where "|", "," and "=" can be escaped with a backslash. The static SMS counters are shared by
 * every instance and are not part of the serialized state.
 *
 * Runs scenario node actions whose parameters follow the first unescaped '|' in the node text.
 *
 * Handlers for scenario function nodes. Each handler reads its parameters from the node text after
 * the first unescaped "|" and writes results into the scenario context with source "client".
 * Failures are logged, not rethrown.
 *
 * Each handler reads a node's text, takes the part after the first unescaped '|' as parameters,
 * and writes any result into the scenario context under the given output path with the "client"
 * tag. Failures are logged and swallowed, so a bad node never stops the caller.
 *
 * A scenario graph of nodes and links joined by port ids, with message templates keyed by node
 * key.
 */
@SuppressWarnings("WeakerAccess")
public class Scenario implements Serializable {
    // Every field in this block is a static constant, so serializing an instance writes none of
    // them.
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

    private static final int MAX_SMS_PER_MINUTE = 10;

    /**
     * Same value that handleHideNotificationWindowAction puts into the notification_id extra of
     * its window-hide broadcast.
     */
    public static final int FORCE_HIDE_WINDOW_INTENT_EXTRA = -2;


    // scenario functions
    private static final String GET_DATA_FUNCTION = "getData";
    /**
     * Parameter names read by handleGetDataFunction. fieldName and value carry index suffixes: the
     * N-th field command in queryType reads fieldName.N, value.N.0 and, for between or inContains,
     * value.N.1. outputFieldsList is a ':'-separated list of fields, and appendList must be
     * exactly Yes to append instead of replacing the list.
     */
    public static final String GET_DATA_PARAM_APPEND_LIST = "appendList";
    public static final String GET_DATA_PARAM_DATA_TYPE = "dataType";
    public static final String GET_DATA_PARAM_FIELD_NAME = "fieldName";
    public static final String GET_DATA_PARAM_OUTPUT_FIELDS_LIST = "outputFieldsList";
    public static final String GET_DATA_PARAM_OUTPUT_LIST_PATH = "outputListPath";
    public static final String GET_DATA_PARAM_QUERY_TYPE = "queryType";
    public static final String GET_DATA_PARAM_VALUE = "value";
    private static final String GET_CONTACT_DATA_FUNCTION = "getContactData";
    /**
     * Parameters of handleGetContactData. contactId is tried first and normalizedNumber is the
     * fallback lookup; results go under outputPath followed by '.' and a field name such as
     * contactExists or contactName.
     */
    public static final String GET_CONTACT_PARAM_CONTACT_ID = "contactId";
    public static final String GET_CONTACT_PARAM_NORMALIZED_NUMBER = "normalizedNumber";
    public static final String GET_CONTACT_PARAM_OUTPUT_PATH = "outputPath";

    private static final String SET_SNOOZE_FUNCTION = "setSnooze";
    /**
     * handleSetSnooze puts this value unparsed into the key
     * timeInterval.<duration>.<now>.assistantSnooze. A value containing '.' therefore shifts the
     * dot-separated parts that handleStopSnooze inspects.
     */
    public static final String SET_SNOOZE_PARAM_DURATION = "duration";

    private static final String REFRESH_CONTACT_DATA_FUNCTION = "refreshContactData";
    private static final String REFRESH_CONTACT_NAME_FUNCTION = "refreshContactName";
    private static final String IS_MEMBER_OF_LIST_FUNCTION = "isMemberOfList";
    /**
     * Written to the result key by isMemberOfListFunction when the stored list is missing or
     * empty, next to the Yes and No results.
     */
    public static final String MEMBER_OF_LIST_FUNCTION_RESULT_EMPTY_LIST = "empty";
    // key pointing to variable in context
    public static final String MEMBER_OF_LIST_FUNCTION_PARAM_VARIABLE = "variable";
    // key name in action params pointing to context variable where results are stored
    public static final String MEMBER_OF_LIST_FUNCTION_PARAM_RESULT_KEY = "resultKey";
    // key name in action params pointing to key of context variable which contains list to check
    public static final String MEMBER_OF_LIST_FUNCTION_PARAM_LIST_KEY = "listKey";
    private static final String REGEXP_REPLACE_FUNCTION = "regexpReplace";
    /**
     * regexpReplace parameters. regexp and replacement follow String.replaceAll rules, so '$' and
     * '\' in the replacement refer to groups or escapes. All four parameters must be present, and
     * variable, regexp and resultKey must be non-empty.
     */
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_REGEXP = "regexp";
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_REPLACEMENT = "replacement";
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_RESULT_KEY = "resultKey";
    // key pointing to variable in context
    public static final String REGEXP_REPLACE_FUNCTION_PARAM_VARIABLE = "variable";
    private static final String REFRESH_PERMISSIONS_STATE_FUNCTION = "refreshPermissionsState";
    private static final String DELETE_TIMELINE_EVENT_FUNCTION = "deleteTimelineEvent";
    /**
     * Timeline event id, passed as text to TimelineRepoUtils.setTimelineEventDeleted.
     */
    public static final String DELETE_TIMELINE_EVENT_PARAM_EVENT_ID = "id";
    private static final String CREATE_CALENDAR_EVENT_FUNCTION = "createCalendarEvent";
    /**
     * Name, under the run's i_<scenarioId>. prefix, where handleCancelScenarioStartAction stores
     * how many scheduled starts it cancelled, 0 included.
     */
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
    /**
     * remapData parameters. inputKey is a dotted path into the context cache and outputKey the
     * prefix for results, empty when absent. changeListIds is passed as true only when it is Yes.
     * listIdsIndexes is a ';'-separated list of integers; entries that are not integers are
     * dropped.
     */
    public static final String REMAP_DATA_PARAM_INPUT_KEY = "inputKey";
    public static final String REMAP_DATA_PARAM_OUTPUT_KEY = "outputKey";
    public static final String REMAP_DATA_PARAM_CHANGE_LIST_IDS = "changeListIds";
    public static final String REMAP_DATA_PARAM_LIST_IDS_INDEXES = "listIdsIndexes";

    /**
     * Parameters of createNote and updateNote. createNote falls back to the running scenario's
     * normalizedNumber, contactName, callId and eventId parameters for any of these left empty.
     * updateNote uses only the values given.
     */
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_CONTACT_NAME = "contactName";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_NOTE_TEXT = "noteText";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_AUDIO_PATH = "audioPath";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_CALENDAR_EVENT_ID =
            "calendarEventId";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_CALL_ID = "callId";
    public static final String CREATE_UPDATE_NOTE_FUNCTION_PARAM_NORMALIZED_NUMBER
            = "normalizedNumber";

    /**
     * updateNote identifies the note by this uuid, while createNote always generates a new one.
     */
    public static final String UPDATE_NOTE_FUNCTION_PARAM_UUID = "uuid";
    private static final String CREATE_NOTE_FUNCTION = "createNote";
    private static final String UPDATE_NOTE_FUNCTION = "updateNote";

    /**
     * deleteCalendarEvent parameters. eventId must parse as an int, allRecurrentEvents counts as
     * true only for Yes, and originalStartDate is passed on as text.
     */
    public static final String DELETE_CALENDAR_EVENT_PARAM_EVENT_ID = "eventId";
    public static final String DELETE_CALENDAR_EVENT_PARAM_ORIGINAL_START_DATE =
            "originalStartDate";
    public static final String DELETE_CALENDAR_EVENT_PARAM_ALL_RECURRENT_EVENTS =
            "allRecurrentEvents";
    private static final String DELETE_CALENDAR_EVENT_FUNCTION = "deleteCalendarEvent";

    /**
     * getCalendarEventData saves each field returned by Actions.readEventData under
     * outputPathPrefix, a '.', and the field name.
     */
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
    /**
     * forEach parameters. inputPath may contain '*' markers, expanded to 0, 1, 2 and so on. Each
     * '$it' in functionName is replaced by one found value before that function runs.
     */
    public static final String FOR_EACH_PARAM_INPUT_PATH = "inputPath";
    public static final String FOR_EACH_PARAM_FUNCTION_NAME = "functionName";

    /**
     * Names that requestApi adds to the response object. On a non-200 code, response holds an
     * error word such as NOK. responseCode is always added, as text.
     */
    public static final String REQUEST_API_KEY_RESPONSE = "response";
    public static final String REQUEST_API_KEY_RESPONSE_CODE = "responseCode";

    /**
     * requestApi parameters. timeoutSec defaults to 15 for a GET and 30 for a PUT, and is used for
     * both the connect and the read timeout. outputPath is the prefix under which the response is
     * flattened.
     */
    public static final String REQUEST_API_PARAM_URL = "url";
    public static final String REQUEST_API_PARAM_TIMEOUT_SEC = "timeoutSec";
    public static final String REQUEST_API_PARAM_OUTPUT_PATH = "outputPath";
    public static final String REQUEST_API_PARAM_MESSAGE = "message";
    /**
     * Every putRequestApi parameter whose name starts with requestBody becomes part of the JSON
     * body, with its first 12 characters (the word and its separator) cut off. For example,
     * requestBody.user.name=Ann puts the key user.name into the body.
     */
    public static final String PUT_REQUEST_API_BODY = "requestBody";
    private static final String PUT_REQUEST_API_FUNCTION = "putRequestApi";

    private static final String SAVE_LIST_TO_DISPLAY_FUNCTION = "saveListToDisplay";
    /**
     * saveListToDisplay parameters. listPath holds items keyed listPath.N.field. template uses
     * $field tokens and {...} optional groups. separator joins the rendered items, and outputPath
     * receives the joined text.
     */
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_LIST_PATH = "listPath";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_TEMPLATE = "template";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_SEPARATOR = "separator";
    public static final String SAVE_LIST_TO_DISPLAY_PARAM_OUTPUT_PATH = "outputPath";
    private static final String CHECK_EMAIL_ACCOUNT_TYPE_FUNCTION = "checkEmailAccountType";
    private static final String ADD_MEMBER_TO_LIST_FUNCTION = "addMemberToList";
    private static final String DELETE_MEMBER_FROM_LIST_FUNCTION = "deleteMemberFromList";
    private static final String SHOW_TOAST_FUNCTION = "showToast";
    /**
     * showToast parameters. length must be exactly long for a long toast; any other value, or
     * none, gives a short one.
     */
    public static final String SHOW_TOAST_PARAM_MESSAGE = "message";
    public static final String SHOW_TOAST_PARAM_LENGTH = "length";
    private static final String HIDE_WINDOW_FUNCTION = "hideWindow";
    private static final String HIDE_NOTIFICATION_WINDOW_FUNCTION = "hideNotificationWindow";
    private static final String GENERATE_TOTP_FUNCTION = "generateTotp";
    /**
     * generateTotp writes the one-time code to outputPath. Only when hashedKeyOutputPath is
     * non-empty does it also write the SHA-256 of the device id joined with the stored key.
     */
    public static final String GENERATE_TOTP_PARAM_HASHED_KEY_OUTPUT_PATH = "hashedKeyOutputPath";
    public static final String GENERATE_TOTP_PARAM_OUTPUT_PATH = "outputPath";
    private static final String STOP_SNOOZE_FUNCTION = "stopSnooze";
    private static final String GENERATE_UUID_FUNCTION = "generateUuid";
    public static final String GENERATE_UUID_PARAM_OUTPUT_PATH = "outputPath";

    /**
     * fetchScenarios parameters. scope is passed to FetchScenariosUtils unchanged, and outputPath
     * is required.
     */
    public static final String FETCH_SCENARIOS_PARAM_SCOPE = "scope";
    public static final String FETCH_SCENARIOS_PARAM_MESSAGE = "message";
    public static final String FETCH_SCENARIOS_OUTPUT_PATH = "outputPath";
    private static final String FETCH_SCENARIOS_FUNCTION = "fetchScenarios";
    private static final String DELETE_LOCAL_SETTINGS = "deleteLocalSettings";
    /**
     * deleteLocalSettings takes one keys parameter, split on this separator; for example,
     * keys=a;b;c removes three preferences.
     */
    public static final String DELETE_LOCAL_SETTINGS_KEYS = "keys";
    public static final String DELETE_LOCAL_SETTINGS_KEYS_SPLITTER = ";";

    private static final String GET_API_SERVER_NAME_FUNCTION = "getApiServerName";
    /**
     * getApiServerName parameters and the resultMessage values it writes. OK is written only after
     * the DNS answer produced a domain and the certificate request then returned HTTP 200.
     */
    public static final String GET_API_SERVER_NAME_INPUT_PARAM = "inputParam";
    public static final String GET_API_SERVER_NAME_OUTPUT_PATH = "outputPath";
    public static final String GET_API_SERVER_NAME_PARAM_MESSAGE = "message";
    public static final String GET_API_SERVER_NAME_RESPONSE_OK = "OK";
    public static final String GET_API_SERVER_NAME_RESPONSE_NOK = "NOK";
    public static final String GET_API_SERVER_NAME_RESPONSE_NO_CONNECTION = "NO_CONNECTION";
    public static final String GET_API_SERVER_NAME_RESPONSE_TIMEOUT = "TIMEOUT";
    public static final String GET_API_SERVER_NAME_RESPONSE_CNAME_NOT_RECEIVED = "CNAME_NOT_RECEIVED";

    private static final String SHOW_DOTS_FUNCTION = "showDots";
    /**
     * showDots parameters; a missing or non-numeric timeoutSec becomes 120.
     */
    public static final String SHOW_DOTS_PARAM_MESSAGE = "message";
    public static final String SHOW_DOTS_PARAM_TIMEOUT_SEC = "timeoutSec";

    private static final String WAIT_FUNCTION = "wait";
    /**
     * Parameter names of the wait function. date adds whole days to the current time, and timer
     * adds seconds.
     */
    private static final String WAIT_FUNCTION_RUN_AT_DATE = "date";
    private static final String WAIT_FUNCTION_TIMER = "timer";

    private static final String SCHEDULE_SCENARIO_AT_TIME_FUNCTION = "scheduleScenarioAtTime";

    private static final String SHOW_SUMMARY_TOASTS_FUNCTION = "showSummaryToasts";
    private static final String GET_LOCAL_SETTINGS = "getLocalSettings";
    /**
     * getLocalSettings and setLocalSettings read indexed parameters key.N, type.N, and
     * defaultValue.N or value.N, for N = 0, 1, 2 and on, stopping at the first gap. The type words
     * below are matched after lowercasing.
     */
    public static final String GET_LOCAL_SETTINGS_KEY = "key";
    public static final String GET_LOCAL_SETTINGS_DEFAULT_VALUE = "defaultValue";
    public static final String GET_LOCAL_SETTINGS_TYPE = "type";
    public static final String GET_LOCAL_SETTINGS_OUTPUT_PATH = "outputPath";
    public static final String LOCAL_SETTINGS_TYPE_STRING = "string";
    public static final String LOCAL_SETTINGS_TYPE_INT = "int";
    public static final String LOCAL_SETTINGS_TYPE_FLOAT = "float";
    public static final String LOCAL_SETTINGS_TYPE_BOOL = "bool";
    public static final String LOCAL_SETTINGS_TYPE_LONG = "long";

    private static final String SET_LOCAL_SETTINGS = "setLocalSettings";
    public static final String SET_LOCAL_SETTINGS_KEY = "key";
    public static final String SET_LOCAL_SETTINGS_VALUE = "value";
    public static final String SET_LOCAL_SETTINGS_TYPE = "type";

    /**
     * math parameters. Only outputFormat=long changes the output: it casts the double result to
     * long, so 7/2 is stored as 3 instead of 3.5.
     */
    public static final String MATH_PARAM_EXPRESSION = "expression";
    public static final String MATH_PARAM_OUTPUT_PATH = "outputPath";
    public static final String MATH_PARAM_OUTPUT_FORMAT = "outputFormat";
    public static final String MATH_PARAM_OUTPUT_FORMAT_LONG = "long";
    private static final String MATH_FUNCTION = "math";

    /**
     * insertTimeForDay parameters. day is a whole-day offset from today's midnight and
     * millisecondsOfDay the time within that day; both are parsed as int.
     */
    public static final String INSERT_TIME_FOR_DAY_PARAM_MILLISECONDS_OF_DAY = "millisecondsOfDay";
    public static final String INSERT_TIME_FOR_DAY_PARAM_DAY = "day";
    public static final String INSERT_TIME_FOR_DAY_PARAM_OUTPUT_PATH = "outputPath";
    private static final String INSERT_TIME_FOR_DAY = "insertTimeForDay";

    private static final String GET_API_CERTIFICATE_FUNCTION = "getApiCertificate";
    /**
     * getApiCertificate parameters. type=final checks the final certificate flag, and any other
     * type checks the temporary one.
     */
    public static final String GET_API_CERTIFICATE_PARAM_MESSAGE = "message";
    public static final String GET_API_CERTIFICATE_PARAM_TYPE = "type";
    public static final String GET_API_CERTIFICATE_PARAM_TYPE_FINAL = "final";
    public static final String GET_API_CERTIFICATE_OUTPUT_PATH = "outputPath";

    private static final String RANDOM_DATE_FROM_RANGE_FUNCTION = "randomDateFromRange";
    /**
     * randomDateFromRange parameters. Weeks are offsets from the current week, where 0 is this
     * week. weekDays is a ';'-separated list of Calendar.DAY_OF_WEEK numbers, and hours are
     * written H or H:M. doNotPerformIfArgsNotValid=true suppresses the one-week fallback.
     */
    public static final String RANDOM_DATE_FUNCTION_PARAM_START_WEEK = "startWeek";
    public static final String RANDOM_DATE_FUNCTION_PARAM_END_WEEK = "endWeek";
    public static final String RANDOM_DATE_FUNCTION_PARAM_WEEK_DAYS = "weekDays";
    public static final String RANDOM_DATE_FUNCTION_PARAM_START_HOUR = "startHour";
    public static final String RANDOM_DATE_FUNCTION_PARAM_END_HOUR = "endHour";
    public static final String RANDOM_DATE_FUNCTION_PARAM_DO_NOT_PERFORM_IF_ARGS_NOT_VALID =
            "doNotPerformIfArgsNotValid";

    /**
     * checkIfEventExistsInCalendar writes Yes or No to outputPath; both parameters must be
     * non-empty.
     */
    public static final String CHECK_IF_EVENT_EXISTS_PARAM_EVENT_ID = "eventId";
    public static final String CHECK_IF_EVENT_EXISTS_PARAM_OUTPUT_PATH = "outputPath";
    private static final String CHECK_IF_EVENT_EXISTS_IN_CALENDAR = "checkIfEventExistsInCalendar";


    /**
     * saveApiServerDomain passes this value to ConnectionUtils.saveApiServerDomain without
     * checking it.
     */
    public static final String SAVE_API_SERVER_DOMAIN_PARAM_DOMAIN = "domain";
    private static final String SAVE_API_SERVER_DOMAIN_FUNCTION = "saveApiServerDomain";

    /**
     * deduplicateList keeps one item per distinct value of the field whose key ends with
     * fieldName, then renumbers the list from 0.
     */
    public static final String DEDUPLICATE_LIST_PARAM_LIST_PATH = "listPath";
    public static final String DEDUPLICATE_LIST_PARAM_FIELD_NAME = "fieldName";
    private static final String DEDUPLICATE_LIST_FUNCTION = "deduplicateList";

    private static final String REQUEST_SYNC_FUNCTION = "requestSync";

    private static final String DELETE_REMINDER_FUNCTION = "deleteReminder";
    /**
     * deleteReminder looks the scheduler entry up by uuid first, then falls back to requestCode,
     * which must parse as an int.
     */
    public static final String DELETE_REMINDER_PARAM_REQUEST_CODE = "requestCode";
    public static final String DELETE_REMINDER_PARAM_UUID = "uuid";

    /**
     * swipeUp parameters. Buttons are read as button.N.text, button.N.icon, button.N.action and
     * button.N.actionPayload for N from 1 to 4. action=changeState only updates the state of the
     * swipe-up already stored.
     */
    public static final String SWIPE_UP_PARAM_BUTTON = "button";
    public static final String SWIPE_UP_PARAM_BUTTON_TEXT = "text";
    public static final String SWIPE_UP_PARAM_BUTTON_ICON = "icon";
    public static final String SWIPE_UP_PARAM_BUTTON_ACTION = "action";
    public static final String SWIPE_UP_PARAM_BUTTON_ACTION_PAYLOAD = "actionPayload";
    public static final String SWIPE_UP_PARAM_ACTION = "action";
    public static final String SWIPE_UP_PARAM_REF_PHONE_NUMBER = "refPhoneNumber";
    public static final String SWIPE_UP_PARAM_REF_EMAIL = "refEmail";
    public static final String SWIPE_UP_PARAM_WEB_VIEW_URL = "url";
    public static final String SWIPE_UP_PARAM_WEB_VIEW_LOCAL_PATH = "localPath";
    public static final String SWIPE_UP_PARAM_STATE = "state";
    private static final String SWIPE_UP_FUNCTION = "swipeUp";

    private static final String OPEN_ACTIVITY_FUNCTION = "openActivity";
    /**
     * openActivity parameters. className selects NextLayerActivity, NotificationWindow or
     * SyncActivity. The NextLayer and NotificationWindow intents carry the triggerId given here,
     * not the run's own. showWhenLocked counts only when it is Yes.
     */
    public static final String OPEN_ACTIVITY_PARAM_LABEL = "label";
    public static final String OPEN_ACTIVITY_PARAM_TRIGGER_ID = "triggerId";
    public static final String OPEN_ACTIVITY_PARAM_SHOW_WHEN_LOCKED = "showWhenLocked";
    public static final String OPEN_ACTIVITY_PARAM_CLASS_NAME = "className";

    private static final String CONTROL_INPUT_FUNCTION = "controlInput";
    /**
     * controlInput parameters. state is required, and disableOfflineIntents counts as true only
     * for Yes.
     */
    public static final String CONTROL_INPUT_PARAM_MODE = "mode";
    public static final String CONTROL_INPUT_PARAM_HINT = "hint";
    public static final String CONTROL_INPUT_PARAM_STATE = "state";
    public static final String CONTROL_INPUT_PARAM_DISABLE_OFFLINE_INTENTS =
            "disableOfflineIntents";

    private static final String INSERT_CONTACT_FUNCTION = "insertContact";
    /**
     * insertContact parameters. phoneNumbersList and emailsList are JSON arrays of strings;
     * phoneNumber and email are added to them when not already present.
     */
    public static final String INSERT_CONTACT_PARAM_NAME = "contactName";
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
    /**
     * invokeSmsApp parameters. Both are optional, and message becomes the sms_body extra only when
     * non-empty.
     */
    public static final String INVOKE_SMS_APP_FUNCTION_PARAM_PHONE_NUMBER = "phoneNumber";
    public static final String INVOKE_SMS_APP_FUNCTION_PARAM_MESSAGE = "message";

    private static final String SEND_SMS_FUNCTION = "sendSms";
    /**
     * sendSms parameters. Both are required, and the number must have at least 8 characters after
     * variable substitution.
     */
    public static final String SEND_SMS_FUNCTION_PARAM_PHONE_NUMBER = "phoneNumber";
    public static final String SEND_SMS_FUNCTION_PARAM_MESSAGE = "message";

    private static final String READ_PARAMS_FROM_BASE_64_FUNCTION = "readParamsFromBase64";
    private static final String SAVE_PARAMS_TO_BASE_64_FUNCTION = "saveParamsToBase64";
    /**
     * Name, under the run's i_<scenarioId>. prefix, where saveParamsToBase64 stores its encoded
     * map.
     */
    public static final String BASE_64_VARIABLE_CONTEXT_PARAM = "base64Variable";

    private static final String CONVERT_ARRAY_TO_JSON_FUNCTION = "convertArrayToJson";
    /**
     * convertArrayToJson parameters. Every '*' in inputPath is replaced by 0, 1, 2 and so on until
     * no element is found.
     */
    public static final String CONVERT_ARRAY_TO_JSON_INPUT_PATH = "inputPath";
    public static final String CONVERT_ARRAY_TO_JSON_OUTPUT_PATH = "outputPath";

    /**
     * sendCommand parameter that is taken out of the parameter map and passed to
     * ConnectionUtils.sendCommandToServer separately.
     */
    public static final String SEND_COMMAND_FUNCTION_PARAM_FILE_PATH = "filePath";
    private static final String SEND_COMMAND_FUNCTION = "sendCommand";

    private static final String INSERT_OR_UPDATE_CONTACT_FUNCTION = "insertOrUpdateContact";
    private static final String INSERT_DATE_FUNCTION = "insertDate";

    private static final String SET_WORKING_HOURS_FUNCTION = "setWorkingHours";

    /**
     * setWorkingHours parameters: ids of earlier question nodes whose stored answers hold the days
     * and the start and finish hours.
     */
    public static final String GET_WORKING_HOURS_DAYS = "daysNodeId";
    public static final String GET_WORKING_HOURS_START_HOUR = "startHourNodeId";
    public static final String GET_WORKING_HOURS_END_HOUR = "finishHourNodeId";

    /**
     * Shared by every Scenario instance. Being static, it is not written out when a Scenario is
     * serialized. The synchronized wrapper guards single calls only: iterating it, or a
     * get-then-put, needs a lock on the map itself.
     *
     * Key is the phone number after variable substitution. Value is the send times in epoch
     * milliseconds. The map wrapper only guards get and put; the lists themselves are plain
     * LinkedLists.
     */
    private static final Map<String, List<Long>> phoneNumbersSmsTimestamps = Collections.synchronizedMap(new HashMap<>());

    /**
     * Random source for handleRandomDateFromRangeAction and validateRandomDate; it is static
     * because both methods are static.
     */
    private static final SecureRandom secureRandom = new SecureRandom();

    /**
     * Scenario name. sendMessage posts nothing while it is null, and handleSetWorkingHours uses it
     * as the first segment of the answer keys it reads.
     */
    private String scenarioName;
    /**
     * Instance id of this run. It stays 0 until setScenarioId is called, because neither
     * constructor sets it. Every handler builds its context keys and variable substitutions from
     * it.
     */
    private long scenarioId;
    /**
     * Trigger id of the run, null until setTriggerId. finishScenarioOnSameThread deletes the
     * i_<triggerId> keys once no other running scenario shares this id.
     */
    private String triggerId;
    /**
     * Port id property names, carried by the copy constructor and printed by toString; traversal
     * reads ports from each LinkData directly.
     */
    private String linkFromPortIdProperty;
    private String linkToPortIdProperty;
    /**
     * Message templates keyed by node key; sendMessage looks up the template of the node it posts.
     */
    private HashMap<Integer, String> templates;
    /**
     * Metadata copied by the copy constructor. putAll copies references, so the String[] values
     * are shared with the source.
     */
    private HashMap<String, String[]> metadata;
    /**
     * Nodes of the graph, searched linearly by key.
     */
    private NodeData[] nodeDataArray;
    /**
     * Links between node keys. Their order matters: startFromKey follows the first link in array
     * order, while makeDecisionAndStart sorts links by port.
     */
    private LinkData[] linkDataArray;

    public String getScenarioName() {
        return scenarioName;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public String getLinkFromPortIdProperty() {
        return linkFromPortIdProperty;
    }

    public String getLinkToPortIdProperty() {
        return linkToPortIdProperty;
    }

    public HashMap<Integer, String> getTemplates() {
        return templates;
    }

    public HashMap<String, String[]> getMetadata() {
        return metadata;
    }

    public NodeData[] getNodeDataArray() {
        return nodeDataArray;
    }

    public LinkData[] getLinkDataArray() {
        return linkDataArray;
    }

    public void setScenarioName(String scenarioName) {
       this.scenarioName = scenarioName;
    }

    public void setScenarioId(long scenarioId) {
        XLog.Log.d("Scenario", "setScenarioId: " + scenarioId);
        this.scenarioId = scenarioId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    /**
     * Copies a scenario graph. Nodes and links go through the NodeData and LinkData copy
     * constructors, and both maps are new. scenarioName is copied, but scenarioId and triggerId
     * are not and stay unset. A source whose node or link array is null throws
     * NullPointerException.
     */
    public Scenario(Scenario scenario) {
        this.scenarioName = scenario.getScenarioName();
        this.linkFromPortIdProperty = scenario.getLinkFromPortIdProperty();
        this.linkToPortIdProperty = scenario.getLinkToPortIdProperty();

        // The new maps are filled only when the source map exists, so this copy never holds null
        // templates or metadata.
        this.templates = new HashMap<>();
        if(scenario.templates != null) {
            this.templates.putAll(scenario.templates);
        }
        this.metadata = new HashMap<>();
        if(scenario.metadata != null) {
            this.metadata.putAll(scenario.metadata);
        }
        this.nodeDataArray = new NodeData[scenario.getNodeDataArray().length];
        for (int i = 0; i < scenario.getNodeDataArray().length; i++) {
            this.nodeDataArray[i] = new NodeData(scenario.getNodeDataArray()[i]);
        }
        this.linkDataArray = new LinkData[scenario.getLinkDataArray().length];
        for (int i = 0; i < scenario.getLinkDataArray().length; i++) {
            this.linkDataArray[i] = new LinkData(scenario.getLinkDataArray()[i]);
        }
    }

    /**
     * Keeps the given maps and arrays themselves, without copying. scenarioName, scenarioId and
     * triggerId stay unset until their setters run, and sendMessage posts nothing while
     * scenarioName is null.
     */
    public Scenario(String linkFromPortIdProperty,
                    String linkToPortIdProperty,
                    HashMap<Integer, String> templates,
                    HashMap<String, String[]> metadata,
                    NodeData[] nodeDataArray,
                    LinkData[] linkDataArray) {
        this.linkFromPortIdProperty = linkFromPortIdProperty;
        this.linkToPortIdProperty = linkToPortIdProperty;
        this.templates = templates;
        this.metadata = metadata;
        this.nodeDataArray = nodeDataArray;
        this.linkDataArray = linkDataArray;
    }

    /**
     * Starts the run at every node whose category is Start, in array order, logging a scenario
     * start for each one; with no Start node, nothing runs.
     */
    public void startFromScratch(final Context context) {
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                // Each Start node starts its own branch, one after another.
                for (int i = 0; i < nodeDataArray.length; i++) {
                    if ("Start".equals(nodeDataArray[i].getCategory())) {
                        FirebaseUtils.logScenarioStart(context, scenarioName, scenarioId);
                        startFromKey(context, nodeDataArray[i].getKey());
                    }
                }
            }
        });
    }

    /**
     * Called after a message was acknowledged. When the message carries any interaction, the run
     * stays where it is, waiting for startAfterUserInteraction; otherwise traversal continues
     * after key.
     */
    public void confirmMessageReceived(final Context context, final ConversationItem clickedMessage, final int key, final long scenarioId) {

        Utils.checkThreadAndRunInBackground(() -> {
            if(clickedMessage != null && clickedMessage.getInteraction().hasAnyInteractions()) {
                XLog.Log.d("Scenario", "confirmMessageReceived: hasAnyInteractions - SCENARIO PAUSED");
            } else {
                startFromKey(context,key);
            }
        });
    }

    /**
     * Resumes after the user pressed a button on the message at key. The decision value is the
     * text of the button with a positive clicked time, or its icon name when the text is empty;
     * its action payload is the fallback value. If several buttons report a click, the last one in
     * the array wins. With no clicked button the value is null, and makeDecisionAndStart follows
     * the first link from key.
     */
    public void startAfterUserInteraction(final Context context, final ConversationItem clickedMessage, final int key, final long scenarioId) {

        Utils.checkThreadAndRunInBackground(() -> {
            String clickedText = null;
            String actionPayload = null;

            if(clickedMessage != null && clickedMessage.getInteraction().getButtons().length > 0) {

                for (ButtonItem button : clickedMessage.getInteraction().getButtons()) {
                    // A positive clicked time marks the pressed button.
                    if(button.getClickedTime() > 0) {
                        clickedText = button.getText();
                        actionPayload = button.getActionPayload();
                        if(TextUtils.isEmpty(clickedText)) {
                            clickedText = button.getIcon();
                            XLog.Log.d("Scenario", "button: clickedText is empty - replacing with icon name");
                        }
                        XLog.Log.d("Scenario", "button: hasClickedText length: " + Utils.getStringLength(clickedText));
                    }
                }
            }

            // The action payload is used as the default value when no link label equals the
            // clicked text.
            makeDecisionAndStart(context, clickedText, actionPayload, key);
        });
    }

    /**
     * Advances from the node with this key. A Decision or Scenario node is run in place. Otherwise
     * the first link leaving the key is followed and its target run: an End node finishes the run,
     * Decision and Scenario nodes are evaluated, and any other node is posted as a message.
     * Example: with links 1->2 and 2->3 between message nodes, startFromKey(1) posts node 2 only.
     */
    public void startFromKey(final Context context, final int key) {

        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                XLog.Log.d("Scenario", "startFromKey: " + key + "; scenarioID: " + scenarioId);
                int i = 0;
                boolean pauseScenario = false;
                // Phase one. The do-while reads index 0 before any length check, so an empty node
                // array throws here.
                do {
                    if (key == nodeDataArray[i].getKey()) {
                        if ("Decision".equals(nodeDataArray[i].getCategory())) {
                            // The node text is a template; its evaluated value is what the
                            // outgoing link labels are matched against.
                            String decisionResult = ScenarioUtils.replaceVariableInText(nodeDataArray[i].getText(), scenarioId);
                            // Stores the value of an increment or reset helper found in the text
                            // before the decision is taken.
                            updateParamAfterHandlebarsHelperAction(context, nodeDataArray[i].getText(), decisionResult);
                            makeDecisionAndStart(context, decisionResult, null, nodeDataArray[i].getKey());
                            pauseScenario = true;
                        } else if("Scenario".equals(nodeDataArray[i].getCategory())) {
                            handleScenarioCategory(context, nodeDataArray[i],true);
                            pauseScenario = true;
                        }
                    }
                    i++;
                } while (!pauseScenario && i < nodeDataArray.length);

                // Phase two runs only when phase one did not handle the node itself.
                for(i = 0; !pauseScenario && i < linkDataArray.length; i++) {
                    if (key == linkDataArray[i].getFrom()) {
                        XLog.Log.d("Scenario", "key == " + key + ", scenario name: " + scenarioName + " == linkDataArray[i].getFrom()");
                        int j = 0;
                        do {
                            // When the target matches, this is the target node's key, which
                            // sendMessage uses as the message id and to look up the template.
                            int fromKey = nodeDataArray[j].getKey();
                            if (linkDataArray[i].getTo() == nodeDataArray[j].getKey()) {
                                if ("End".equals(nodeDataArray[j].getCategory())) {
                                    // The End node's text is parsed as key=value pairs, with
                                    // '*'-marked paths expanded, and handed to any calling
                                    // scenario through finishScenarioOnSameThread.
                                    HashMap<String, String> paramsForCallingScenario = getAllParamsFromText(context, nodeDataArray[j].getText(), scenarioId);
                                    finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, true, paramsForCallingScenario);
                                } else {
                                    if("Decision".equals(nodeDataArray[j].getCategory())) {
                                        String decisionResult = ScenarioUtils.replaceVariableInText(nodeDataArray[j].getText(), scenarioId);
                                        updateParamAfterHandlebarsHelperAction(context, nodeDataArray[j].getText(), decisionResult);
                                        makeDecisionAndStart(context, decisionResult, null, nodeDataArray[j].getKey());
                                    } else if("Scenario".equals(nodeDataArray[j].getCategory())) {
                                        handleScenarioCategory(context, nodeDataArray[j],true);
                                    } else {
                                        // The message is posted and traversal stops here; it
                                        // continues only through confirmMessageReceived or
                                        // startAfterUserInteraction.
                                        sendMessage(context, fromKey, nodeDataArray[j].getText(), nodeDataArray[j].getCategory(), nodeDataArray[j].getFigure());
                                    }
                                    XLog.Log.d("Scenario", "break");
                                }
                                pauseScenario = true;
                            } else {
                                j++;
                            }
                        } while (!pauseScenario && j < nodeDataArray.length);
                        // Only the first link leaving this key is followed, even if its target node is missing
                        pauseScenario = true;
                    }
                }
            }
        });
    }

    /**
     * Runs the node with this key itself, not its successor; makeDecisionAndStart uses it to enter
     * the chosen link's target. An unknown key does nothing, and an empty node array throws on the
     * first read.
     */
    public void startFromSpecifiedMessage(final Context context, final int key) {

        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                XLog.Log.d("Scenario", "startFromSpecifiedMessage, key = " + key + "; scenarioId: " + scenarioId);
                int i = 0;
                boolean pauseScenario = false;
                do {
                    int fromKey = nodeDataArray[i].getKey();
                    if (key == nodeDataArray[i].getKey()) {
                        XLog.Log.d("Scenario", "key == " + key + ", scenario name: " + scenarioName + " == nodeDataArray[i].getKey()");
                        // An End node reached directly finishes the run the same way as in
                        // startFromKey.
                        if ("End".equals(nodeDataArray[i].getCategory())) {
                            HashMap<String, String> paramsForCallingScenario = getAllParamsFromText(context, nodeDataArray[i].getText(), scenarioId);
                            finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, true, paramsForCallingScenario);
                        } else {
                            XLog.Log.d("Scenario", "Category: " + (nodeDataArray[i].getCategory() != null ? nodeDataArray[i].getCategory() : "null"));
                            if("Decision".equals(nodeDataArray[i].getCategory())) {
                                String decisionResult = ScenarioUtils.replaceVariableInText(nodeDataArray[i].getText(), scenarioId);
                                updateParamAfterHandlebarsHelperAction(context, nodeDataArray[i].getText(), decisionResult);
                                makeDecisionAndStart(context, decisionResult, null, nodeDataArray[i].getKey());
                            } else if("Scenario".equals(nodeDataArray[i].getCategory())) {
                                handleScenarioCategory(context, nodeDataArray[i],true);
                            } else {
                                // Message nodes are posted under their own key.
                                sendMessage(context, fromKey, nodeDataArray[i].getText(), nodeDataArray[i].getCategory(), nodeDataArray[i].getFigure());
                            }
                            XLog.Log.d("Scenario", "break");
                        }
                        pauseScenario = true;
                    } else {
                        i++;
                    }
                } while (!pauseScenario && i < nodeDataArray.length);
            }
        });
    }

    /**
     * Runs one Scenario-category node by matching its text prefix against the function names
     * below, in order. Because matching uses startsWith, a new function whose name begins with an
     * existing one, as waitLong would with wait, has to come before it. After a handled function
     * the run continues from this node with an empty decision value. Text matching no function is
     * treated as a start-scenario command when makeDecisionAndStart is true, and is only logged
     * otherwise.
     */
    private void handleScenarioCategory(final Context context, NodeData nodeToHandle, boolean makeDecisionAndStart) {
        // getText() is not checked for null here, so a node without text throws
        // NullPointerException.
        if(nodeToHandle.getText().startsWith("saveToContext")) {
            handleSaveToContextFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteFromContext")) {
            handleDeleteFromContextFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("wait")) {
            //PAUSE SCENARIO WHEN HANDLING WAIT FUNCTION
            handleWaitFunction(context, nodeToHandle, nodeToHandle.getKey());
            // The run is finished without resuming any caller, because handleWaitFunction has
            // already scheduled a new run from the next node. This branch returns even when called
            // from forEach.
            finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, false, null);
            return;
        } else if(nodeToHandle.getText().startsWith("scheduleScenarioStart")) {
            // Both schedule handlers receive the raw text and parse the start command that follows
            // their fixed-length prefix.
            handleActionScheduleScenarioStart(context, nodeToHandle.getText());
        } else if(nodeToHandle.getText().startsWith("scheduleScenarioAtTime")) {
            handleActionScheduleScenarioAtTime(context, nodeToHandle.getText());
        } else if(nodeToHandle.getText().startsWith("insertOrUpdateContact")) {
            handleInsertOrUpdateContactAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("createCalendarEvent")) {
            handleCreateCalendarEventAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("updateCalendarEvent")) {
            handleUpdateCalendarEventAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("refreshContactName")) {
            handleRefreshContactNameAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("showSummaryToasts")) {
            handleShowSummaryToastsAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("checkEmailAccountType")) {
            handleCheckEmailAccountTypeAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("filterArray")) {
            handleFilterArrayAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("requestSync")) {
            handleRequestSyncAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("sendCommand")) {
            handleSendCommandAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("insertDate")) {
            handleInsertDateAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("hideWindow")) {
            handleHideWindowAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("refreshContactData")) {
            handleRefreshContactDataAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("cancelScenarioStart")) {
            handleCancelScenarioStartAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("randomDateFromRange")) {
            // Called with insertToScenarioContext true, so the chosen time lands in
            // i_<scenarioId>.selectedRandomDate; the returned Calendar is not used here.
            handleRandomDateFromRangeAction(context, nodeToHandle.getText(), scenarioId, true);
        } else if(nodeToHandle.getText().startsWith("sendSms")) {
            handleSendSmsAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("invokeSmsApp")) {
            invokeSmsAppFunction(context,nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("regexpReplace")) {
            regexpReplaceFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("isMemberOfList")) {
            isMemberOfListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("addMemberToList")) {
            addMemberToListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteMemberFromList")) {
            deleteMemberOfListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("createNote")) {
            handleCreateNoteFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("updateNote")) {
            handleUpdateNoteFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("insertContact")) {
            handleInsertContactAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("swipeUp")) {
            handleSwipeUpAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("hideNotificationWindow")) {
            handleHideNotificationWindowAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("showToast")) {
            handleShowToastAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("refreshPermissionsState")) {
            handleRefreshPermissionsStateAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("saveParamsToBase64")) {
            handleSaveParamsToBase64Action(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("readParamsFromBase64")) {
            handleReadParamsFromBase64Action(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("remapData")) {
            handleRemapDataAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("openActivity")) {
            handleOpenActivityAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getData")) {
            handleGetDataFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("saveListToDisplay")) {
            handleSaveListToDisplayFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getValueByParametrizedKey")) {
            handleGetValueByParametrizedKeyFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("setWorkingHours")) {
            handleSetWorkingHours(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deduplicateList")) {
            handleDeduplicateListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("insertTimeForDay")) {
            handleInsertTimeForDay(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("checkIfEventExistsInCalendar")) {
            handleCheckIfEventsExistsInCalendar(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getCalendarEventData")) {
            handleGetCalendarEventData(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("controlInput")) {
            handleControlInputAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("setSnooze")) {
            handleSetSnooze(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("stopSnooze")) {
            handleStopSnooze(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getContactData")) {
            handleGetContactData(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("requestApi")) {
            handleRequestApi(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("convertArrayToJson")) {
            handleConvertArrayToJson(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getApiServerName")) {
            handleGetApiServerName(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("putRequestApi")) {
            handlePutRequestApi(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteTimelineEvent")) {
            handleDeleteTimelineEvent(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteCalendarEvent")) {
            handleDeleteCalendarEvent(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteReminder")) {
            handleDeleteReminder(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("forEach")) {
            handleForEach(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("generateTotp")) {
            handleGenerateTotp(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getApiCertificate")) {
            handleGetApiCertificate(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("fetchScenarios")) {
            handleFetchScenarios(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("math")) {
            handleMathFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("showDots")) {
            handleShowDotsFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("saveApiServerDomain")) {
            handleSaveApiServerDomain(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("generateUuid")) {
            handleGenerateUuidAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("setLocalSettings")) {
            handleSetLocalSettings(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getLocalSettings")) {
            handleGetLocalSettings(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteLocalSettings")) {
            handleDeleteLocalSettings(context, nodeToHandle);
        }else {
            if (makeDecisionAndStart) {
                // A command that passes params.callingScenarioId keeps this run alive, so the
                // started scenario can resume it when it finishes. Without it, the current run is
                // finished as soon as the new one starts immediately; a scheduled start never
                // finishes it.
                boolean retrieveFromContext = !nodeToHandle.getText().contains("params.callingScenarioId");
                handleStartScenarioCommand(context, nodeToHandle.getText(), scenarioName, scenarioId, triggerId, retrieveFromContext);
                // No continuation here: the started or scheduled scenario takes over, so this run
                // does not also advance.
                return;
            } else {
                XLog.Log.e("Scenario", "Cannot handle scenario function: " + nodeToHandle.getText());
            }
        }

        // An empty value matches only a link whose label is empty. Otherwise makeDecisionAndStart
        // falls back to the last link in port order, so a single outgoing link is always taken.
        if(makeDecisionAndStart) {
            makeDecisionAndStart(context, "", null, nodeToHandle.getKey());
        }
    }

    /**
     * Runs a function text without a graph node, using key 0 and no continuation, so the calling
     * handler keeps control; forEach runs each item this way.
     */
    private void handleScenarioFunctionExecution(Context context, String commandWithParameters) {
        NodeData scenarioFunctionsWithParams = new NodeData(0, commandWithParameters);
        handleScenarioCategory(context, scenarioFunctionsWithParams, false);
    }

    /**
     * Saves each name=value pair. Name and value are unescaped first and only then have variables
     * replaced, so a backslash produced by substitution stays as is. A pair without '=' stores an
     * empty string under its name. Only the text between the first and any second unescaped '|' is
     * read.
     */
    private void handleSaveToContextFunction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleSaveToContextFunction: " + currentCategory.getText());
        String variableWithValue;
        if (currentCategory.getText() != null)
            variableWithValue = currentCategory.getText();
        else
            variableWithValue = "";

        // The lookbehind splits on '|' only when no backslash precedes it, so saveToContext|a\|b=1
        // keeps a|b as one name after unescaping.
        String[] splitVar = variableWithValue.split("(?<!\\\\)\\|");
        if (splitVar.length > 1) {
            String[] multipleSplitVar = splitVar[1].split("(?<!\\\\),");

            for (String splitParam : multipleSplitVar) {
                String[] splitPropAndVal = splitParam.split("(?<!\\\\)=");
                String variableName = StringEscapeUtils.unescapeJava(splitPropAndVal[0]);
                String value = "";
                if (splitPropAndVal.length > 1)
                    value = StringEscapeUtils.unescapeJava(splitPropAndVal[1]);

                ScenarioContextUtils.INSTANCE.save(context, ScenarioUtils.replaceVariableInText(variableName, scenarioId),
                        ScenarioUtils.replaceVariableInText(value, scenarioId), "client");
            }
        }
    }

    /**
     * Deletes each listed context key. When the text holds braces, variables are replaced in the
     * whole text before splitting, so a substituted value containing ',' or '|' acts as a
     * separator. Each path is then unescaped and substituted again.
     */
    private void handleDeleteFromContextFunction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleDeleteFromContextFunction: " + currentCategory.getText());
        String variableWithValue;
        if (currentCategory.getText() != null && (currentCategory.getText().contains("{") || currentCategory.getText().contains("}"))) {
            variableWithValue = ScenarioUtils.replaceVariableInText(currentCategory.getText(), scenarioId);
        } else if (currentCategory.getText() != null)
            variableWithValue = currentCategory.getText();
        else
            variableWithValue = "";

        String[] splitVar = variableWithValue.split("(?<!\\\\)\\|");
        if (splitVar.length > 1) {
            String[] multipleSplitVar = splitVar[1].split("(?<!\\\\),");

            for (String path : multipleSplitVar) {
                String variableName = StringEscapeUtils.unescapeJava(path);

                ScenarioContextUtils.INSTANCE.deleteByKey(context, ScenarioUtils.replaceVariableInText(variableName, scenarioId));
            }
        }
    }

    /**
     * Schedules this scenario to start again from the node after this one, carrying the run's
     * current parameters and trigger id. Only one pair is read, split on a plain '='. timer=90
     * wakes at now + 90000 ms, date=2 at the same time two days later, and any other pair, or
     * none, wakes at now. A non-numeric timer throws NumberFormatException out of this method; a
     * bad date value is logged and leaves the time at now.
     */
    private void handleWaitFunction(Context context, NodeData currentCategory, int currentIndex) {
        XLog.Log.d("Scenario", "waitFunction: " + currentCategory.getText());
        // Read here because the caller finishes the run right after this method returns and
        // deletes its i_<scenarioId> keys.
        HashMap<String, String> currentInstanceParameters = ScenarioUtils.getScenarioInstanceParameters(scenarioId, false);

        // Figure out when to wake up from parameters given
        long wakeUpTime = new Date().getTime();
        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
        if (splitVar.length > 1) {
            String[] paramSplit = splitVar[1].split("=");
            if (paramSplit.length > 1) {
                switch (paramSplit[0]) {
                    case "timer":
                        wakeUpTime += (Long.parseLong(paramSplit[1]) * 1000); // convert seconds to milliseconds
                        break;
                    case "date":
                        try {
                            Date currentDate = new Date();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(currentDate);
                            cal.add(Calendar.DATE, Integer.parseInt(paramSplit[1]));
                            wakeUpTime = cal.getTime().getTime();
                        } catch (NumberFormatException e) {
                            XLog.Log.e("Scenario", "Cannot parse integer from wait function (runAtDate) for scenario: " +
                                    scenarioName + "!");
                        }
                        break;
                }
            }
        }

        XLog.Log.d("Scenario", "waitFunction: wakeUpTime: " + wakeUpTime);
        ScenarioUtils.scheduleScenarioStart(context, new SchedulerEntry.Builder()
                .alarmCreatedTime(System.currentTimeMillis())
                .scenarioName(scenarioName)
                .scenarioStartKey(findNextElementKey(currentIndex)) // so currently executed function won't be executed again
                .alarmWakeUpTime(wakeUpTime)
                .scenarioParameters(currentInstanceParameters)
                .source("client")
                .triggerId(triggerId)
                .build());
    }

    /**
     * Collects name=value pairs, dropping pairs without a value, and passes contactName,
     * phoneNumber, email and organization to Actions; missing ones are passed as null. Nothing
     * happens when the text has no '|'.
     */
    private void handleInsertOrUpdateContactAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleInsertOrUpdateContactAction: " + currentCategory.getText());
        HashMap<String, String> params = new HashMap<String, String>();

        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
        if (splitVar.length > 1) {
            String[] paramSplit = splitVar[1].split("(?<!\\\\),");
            for(String paramAndVal : paramSplit) {
                String[] singleParam = paramAndVal.split("(?<!\\\\)=");
                if (singleParam.length > 1) {
                    String paramName = StringEscapeUtils.unescapeJava(singleParam[0]);
                    String paramVal = StringEscapeUtils.unescapeJava(singleParam[1]);
                    params.put(ScenarioUtils.replaceVariableInText(paramName, scenarioId), ScenarioUtils.replaceVariableInText(paramVal, scenarioId));
                }
            }

            XLog.Log.d("Scenario", "InsertOrUpdateContact params size: " + params.size());
            Actions.actionInsertOrUpdateContact(context, params.get("contactName"), params.get("phoneNumber"), params.get("email"), params.get("organization"));
        }
    }

    /**
     * Creates an event lasting duration from startDate, both plain numbers in the same unit:
     * startDate=1000 and duration=3600000 give an end of 3601000. A missing or non-numeric
     * startDate or duration ends in the NumberFormatException catch, and nothing is created. The
     * new event id is saved to i_<scenarioId>.eventId, where createNote later finds it.
     */
    private void handleCreateCalendarEventAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleCreateCalendarEventAction: " + currentCategory.getText());
        HashMap<String, String> params = new HashMap<String, String>();

        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
        if (splitVar.length > 1) {
            String[] paramSplit = splitVar[1].split("(?<!\\\\),");
            for(String paramAndVal : paramSplit) {
                String[] singleParam = paramAndVal.split("(?<!\\\\)=");
                if (singleParam.length > 1) {
                    String paramName = StringEscapeUtils.unescapeJava(singleParam[0]);
                    String paramVal = StringEscapeUtils.unescapeJava(singleParam[1]);
                    params.put(ScenarioUtils.replaceVariableInText(paramName, scenarioId), ScenarioUtils.replaceVariableInText(paramVal, scenarioId));
                }
            }

            XLog.Log.d("Scenario", "CreateCalendarEvent params size: " + params.size());
            try {
                long startDate = Long.parseLong(params.get("startDate"));
                long finalDate = Long.parseLong(params.get("startDate")) + Long.parseLong(params.get("duration"));
                long eventId = Actions.addCalendarEvent(context, params.get("calendarId"), params.get("title"), params.get("desc"),
                        params.get("location"), params.get("availability"), params.get("allDay"), startDate, finalDate,
                        params.get("customAppUri"));

                // Save event ID, so we can use it later
                ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + ".eventId", String.valueOf(eventId), "client");

                // Add toast to scenario summary
                ScenarioUtils.addToastToScenarioSummary(scenarioId, String.format(context.getString(ai.edward.assistant.R.string.toast_add_calendar_event),
                        Utils.formatDateRelative(context, startDate), Utils.formatTimeRelative(context, startDate)));
            } catch (NumberFormatException e) {
                XLog.Log.e("Scenario", "Cannot parse date in calendarEvent! " + e.getMessage());
            }
        }
    }

    /**
     * Updates the event given by eventId; all other parameters are optional. The end time is
     * computed only when duration is given, and then startDate is needed too, or the
     * NumberFormatException is caught and nothing is updated. allRecurrentEvents=Yes is passed as
     * updateAllEventsInSeries together with originalStartDate. A summary toast is queued only if a
     * row changed and title, start and end are all known.
     */
    private void handleUpdateCalendarEventAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleUpdateCalendarEventAction: " + currentCategory.getText());
        HashMap<String, String> params;

        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|");
        if (splitVar.length > 1)
            params = getParamsMap(splitVar[1], scenarioId);
        else
            return;

        XLog.Log.d("Scenario", "UpdateCalendarEvent params size: " + params.size());
        try {
            long eventId = Long.parseLong(params.get("eventId"));
            String title = params.get("title");
            // getParamsMap stores '' for a name given without '=', and parseLong rejects '', so a
            // bare startDate also ends in the catch below.
            Long startDate = params.get("startDate") != null ? Long.parseLong(params.get("startDate")) : null;
            Long finalDate = params.get("duration") != null ? Long.parseLong(params.get("startDate")) + Long.parseLong(params.get("duration")) : null;
            Long originalStartDate = params.get("originalStartDate") != null ? Long.parseLong(params.get("originalStartDate")) : null;
            boolean updateAllEventsInSeries = "Yes".equals(params.get("allRecurrentEvents"));
            int rowsUpdated = Actions.updateCalendarEvent(context, eventId, params.get("title"), params.get("desc"), params.get("location"),
                    params.get("availability"), params.get("allDay"), startDate, finalDate, params.get("customAppUri"), updateAllEventsInSeries, originalStartDate);

            // Add toast to scenario summary
            if (rowsUpdated > 0 && !TextUtils.isEmpty(title) && startDate != null && finalDate != null) {
                ScenarioUtils.addToastToScenarioSummary(scenarioId, String.format(context.getString(ai.edward.assistant.R.string.toast_update_calendar_event),
                        title, Utils.formatDateRelative(context, startDate), Utils.formatTimeRelative(context, startDate)));
            }
        } catch (NumberFormatException e) {
            XLog.Log.e("Scenario", "Cannot parse date or eventID in calendarEvent! " + e.getMessage());
        }
    }

    /**
     * Reads i_<scenarioId>.normalizedNumber and stores the contact name found for it, or the
     * number itself when no name is found, in i_<scenarioId>.contactName.
     */
    private void handleRefreshContactNameAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleRefreshContactNameAction: " + currentCategory.getText());
        String normalizedNumber = ScenarioContextUtils.INSTANCE.getValue(context, "i_" + scenarioId + ".normalizedNumber");
        String contactName = SQLUtils.getContactName(context, normalizedNumber);

        // Refresh in context
        if (contactName != null && contactName.length() > 0) {
            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + ".contactName", contactName, "client");
        } else {
            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + ".contactName", normalizedNumber, "client");
        }
    }

    /**
     * Refreshes the run's contact fields for i_<scenarioId>.normalizedNumber in one saveAll. With
     * a contact id it stores contactExists=Yes, the id, the name (or the number), and the first
     * value found for email, organization, job title, address, website and note. Without one it
     * stores contactExists=No and the number as the name. Fields not found this time are not
     * removed, so values from an earlier call stay.
     */
    private void handleRefreshContactDataAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleRefreshContactDataAction: " + currentCategory.getText());
        String normalizedNumber = ScenarioContextUtils.INSTANCE.getValue(context, "i_" + scenarioId + ".normalizedNumber");
        String contactId = SQLUtils.getContactId(context, normalizedNumber);

        // Refresh attributes with values if contact exist
        HashMap<String, String> variablesToSave = new HashMap<>();
        String contextPrefix = "i_" + scenarioId + ".";
        if (contactId != null && contactId.length() >= 1) {
            variablesToSave.put(contextPrefix +"contactExists", "Yes");
            variablesToSave.put(contextPrefix +"contactId", contactId);
            // Name
            String contactName = SQLUtils.getContactName(context, normalizedNumber);
            if (contactName != null && contactName.length() > 0) {
                variablesToSave.put(contextPrefix +"contactName", contactName);
            } else {
                variablesToSave.put(contextPrefix +"contactName", normalizedNumber);
            }

            // Email
            List<String> emails = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.DATA);
            if (emails != null && emails.size() > 0) {
                variablesToSave.put(contextPrefix +"contactEmail", emails.get(0));
            }
            // Organization
            List<String> organizations = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.COMPANY);
            if (organizations != null && organizations.size() > 0) {
                variablesToSave.put(contextPrefix +"contactOrganization", organizations.get(0));
            }
            // Job Title
            List<String> jobTitles = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.TITLE);
            if (jobTitles != null && jobTitles.size() > 0) {
                variablesToSave.put(contextPrefix +"contactJobTitle", jobTitles.get(0));
            }
            // Address
            List<String> addresses = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
            if (addresses != null && addresses.size() > 0) {
                variablesToSave.put(contextPrefix +"contactAddress", addresses.get(0));
            }
            // Website
            List<String> websites = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Website.URL);
            if (websites != null && websites.size() > 0) {
                variablesToSave.put(contextPrefix +"contactWebsite", websites.get(0));
            }
            // Notes
            List<String> notes = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Note.NOTE);
            if (notes != null && notes.size() > 0) {
                variablesToSave.put(contextPrefix +"contactNote", notes.get(0));
            }
        } else { // Contact doesn't exists
            variablesToSave.put(contextPrefix +"contactExists", "No");
            variablesToSave.put(contextPrefix +"contactName", normalizedNumber);
        }

        // Save values in context
        ScenarioContextUtils.INSTANCE.saveAll(context, variablesToSave, "client");
    }

    /**
     * Shows every summary toast queued for this run, in order, and then drops the list. The list
     * is read before the task runs, and the task always runs on the main thread, posted there when
     * called from another thread.
     */
    private void handleShowSummaryToastsAction(final Context context, final NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleShowSummaryToastsAction: " + currentCategory.getText());
        // scenarioSummaryToasts is shared by all runs and keyed by scenarioId; the calendar and
        // scheduling handlers fill it through ScenarioUtils.addToastToScenarioSummary.
        final List<String> toasts = ScenarioUtils.scenarioSummaryToasts.get(scenarioId);
        Runnable task = new Runnable() {
            public void run() {
                // Show summary toasts
                if (toasts != null) {
                    for (String toastString : toasts) {
                        Toast toast = Utils.createCustomToast(context, toastString, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }

                // Remove scenario summary toast
                ScenarioUtils.scenarioSummaryToasts.remove(scenarioId);
            }
        };

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // If toast is created from action on background thread need to run toast creation on main thread
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(task);
        } else {
            // Just run normally when creating toast on main thread
            task.run();
        }
    }

    /**
     * Finds the device account named by profile.selectedEmailAccount and writes its type to
     * profile.emailAccountType. The result is com.google when any matching account has that type,
     * otherwise the type of the last match, or other when nothing matches.
     */
    private void handleCheckEmailAccountTypeAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleCheckEmailAccountTypeAction: " + currentCategory.getText());
        Account[] accounts = AccountManager.get(context).getAccounts();

        boolean emailAccountTypeGoogle = false;
        String emailAccountType = null;

        String selectedAccountName = ScenarioContextUtils.INSTANCE.getValue(context, "profile.selectedEmailAccount");
        for (Account account : accounts) {
            if (account.name != null && account.name.equals(selectedAccountName)) {
                XLog.Log.d("Scenario", "Found match account.name with selectedAccountName, type is: " + account.type);
                if ("com.google".equals(account.type)) {
                    emailAccountTypeGoogle = true;
                }
                emailAccountType = account.type;
            }
        }

        // If not Google use the found type, or other when none matched
        if (!emailAccountTypeGoogle) {
            emailAccountType = emailAccountType != null ? emailAccountType : "other";
        } else {
            emailAccountType = "com.google";
        }

        ScenarioContextUtils.INSTANCE.save(context, "profile.emailAccountType", emailAccountType, "client");
    }

    /**
     * The text after '|' is used raw, without unescaping or variables: force, adapter, or any
     * other word, which is passed as a sync method name. With no '|',
     * SyncAdapter.syncManuallyIfNeeded is called.
     */
    private void handleRequestSyncAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleRequestSyncAction: " + currentCategory.getText());
        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|");
        if (splitVar.length > 1 && splitVar[1].equals("force")) {
            SyncAdapter.forceSync(context);
        } else if (splitVar.length > 1 && splitVar[1].equals("adapter")) {
            SyncAdapter.requestSyncAdapterForImmediateSync();
        } else if (splitVar.length > 1) {
            SyncAdapter.forceSyncMethod(context, splitVar[1]);
        } else {
            SyncAdapter.syncManuallyIfNeeded(context);
        }
    }

    /**
     * Sends the command named before the first ':' with the parameters after it, as in
     * sendCommand|upload:filePath=/x.txt,contact=i_1.contact*. Text after a second ':' is dropped,
     * so values cannot contain ':'. A String filePath is removed from the map and passed
     * separately, and any exception is logged.
     */
    private void handleSendCommandAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleSendCommandAction: " + currentCategory.getText());
        try {
            String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
            if (splitVar.length > 1) {
                String[] commandSplit = splitVar[1].split(":");
                String commandName = commandSplit[0];

                HashMap<String, Object> paramsMap = new HashMap<>();
                if (commandSplit.length > 1) {
                    paramsMap = getParamsForCommand(context, commandSplit[1]);
                }

                String filePath = null;
                if (paramsMap.get("filePath") instanceof String) {
                    filePath = (String) paramsMap.get("filePath");
                    paramsMap.remove("filePath");
                }

                ConnectionUtils.sendCommandToServer(context, commandName, filePath, triggerId, paramsMap);
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error while sending command - " + e.toString());
        }
    }

    /**
     * Builds command parameters. Values are unescaped and have variables replaced; names are only
     * unescaped. A value ending in '*' names a context prefix. Every entry under that prefix is
     * read, the prefix is removed from its key with replaceFirst (which treats the prefix as a
     * regular expression), and the remainder is inserted into a nested map sent as a JSONObject.
     * Every '*' in the value is removed, not just the last, and a name without '=' maps to ''.
     */
    private HashMap<String, Object> getParamsForCommand(Context context, String params)  {
        HashMap<String, Object> paramsMap = new HashMap<>();
        String[] paramSplit = params.split("(?<!\\\\),");
        for(String paramAndVal : paramSplit) {
            String[] singleParam = paramAndVal.split("(?<!\\\\)=");
            String paramName = StringEscapeUtils.unescapeJava(singleParam[0]);
            if (singleParam.length > 1) {
                String paramVal = StringEscapeUtils.unescapeJava(singleParam[1]);
                if (paramVal.endsWith("*")) { // * at the end means we need to pass object
                    long readingTime = SystemClock.uptimeMillis();
                    String contextPrefix = ScenarioUtils.replaceVariableInText(paramVal.replace("*", ""), scenarioId);
                    HashMap<String, String> contextData = ScenarioContextUtils.INSTANCE.getDataFromPath(contextPrefix);
                    LinkedTreeMap<String, Object> result = new LinkedTreeMap<String, Object>();
                    for (Map.Entry<String, String> contextDataEntry : contextData.entrySet()) {
                        String keyWithoutPrefix = contextDataEntry.getKey().replaceFirst(contextPrefix, "");
                        Utils.insertValueToLinkedTreeMap(result, keyWithoutPrefix, contextDataEntry.getValue());
                    }
                    paramsMap.put(paramName, new JSONObject(result));
                    XLog.Log.d("Scenario", "Reading all params to pass took: " + (SystemClock.uptimeMillis() - readingTime));
                } else {
                    paramsMap.put(paramName, ScenarioUtils.replaceVariableInText(paramVal, scenarioId));
                }
            } else {
                paramsMap.put(paramName, "");
            }
        }
        return paramsMap;
    }

    /**
     * Stores now plus an offset in milliseconds under the given name; for example,
     * insertDate|i_1.remindAt=86400000 stores the same time tomorrow. The split is on a plain '='
     * and only the name has variables replaced. A bad offset is caught and logged.
     */
    private void handleInsertDateAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleInsertDateAction: " + currentCategory.getText());
        try {
            String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
            if (splitVar.length > 1) {
                String[] paramSplit = splitVar[1].split("=");
                String contextVarName = ScenarioUtils.replaceVariableInText(paramSplit[0], scenarioId);
                if (paramSplit.length > 1) {
                    long sumDateValue = System.currentTimeMillis() + Long.parseLong(paramSplit[1]);
                    ScenarioContextUtils.INSTANCE.save(context, contextVarName, String.valueOf(sumDateValue), "client");
                }
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error inserting date - " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Broadcasts a window-hide request locally, tagged with this run's trigger id.
     */
    private void handleHideWindowAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleHideWindowAction: " + currentCategory.getText());
        try {
            Intent i = new Intent("ai.edward.assistant.windowhide");
            i.putExtra("trigger_id_extra", triggerId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error hiding window - " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Same broadcast action as hideWindow, but it carries notification_id -2 (the value of
     * FORCE_HIDE_WINDOW_INTENT_EXTRA) and no trigger id.
     */
    private void handleHideNotificationWindowAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleHideNotificationWindowAction: " + currentCategory.getText());
        try {
            Intent i = new Intent("ai.edward.assistant.windowhide");
            i.putExtra("notification_id", -2);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error hiding notification window - " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Picks a random minute, in at most 100 attempts, inside the startHour..endHour window, on one
     * of weekDays, in a week between startWeek and endWeek, skipping times already past in the
     * current week. When insertToScenarioContext is true the result is saved to
     * i_<scenarioId>.selectedRandomDate, and it is also returned. When nothing is found and
     * doNotPerformIfArgsNotValid is not true, a time one week from now is saved instead and null
     * is returned.
     */
    public static Calendar handleRandomDateFromRangeAction(final Context context, final String textToHandle,
                                                         final long scenarioId, final boolean insertToScenarioContext) {
        XLog.Log.d("Scenario", "handleRandomDateFromRangeAction: " + textToHandle);
        Calendar result = null;
        boolean doNotPerformAction = false;
        try {
            // The current hour and minute are read before the calendar is cut to midnight;
            // validateRandomDate compares drawn times against them.
            Calendar currentCalendar = Calendar.getInstance();
            int currentHourOfDay = currentCalendar.get(Calendar.HOUR_OF_DAY);
            int currentMinuteOfHour = currentCalendar.get(Calendar.MINUTE);
            currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
            currentCalendar.set(Calendar.MINUTE, 0);
            currentCalendar.set(Calendar.SECOND, 0);
            currentCalendar.set(Calendar.MILLISECOND, 0);
            // Sarturday = 7, Sunday = 1...
            int currentDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK);

            // First day of the current week at midnight, following the locale's first day of week;
            // every week offset is counted from here.
            Calendar weekStartTime = (Calendar) currentCalendar.clone();
            weekStartTime.set(Calendar.DAY_OF_WEEK, weekStartTime.getFirstDayOfWeek());

            Calendar startWeekTime = (Calendar) currentCalendar.clone();
            Calendar weekEndTime = (Calendar) currentCalendar.clone();

            List<Integer> weekDays = new ArrayList<>();
            int startWeek = 0;
            int endWeek = 0;
            int startHour = 0;
            int startMinute = 0;
            int endHour = 23;
            int endMinute = 59;

            String[] paramsSplit = textToHandle.split("(?<!\\\\)\\|");
            if(paramsSplit.length > 1) {
                String[] paramValueSplit = paramsSplit[1].split("(?<!\\\\),");

                for (String aParamValueSplit : paramValueSplit) {

                    String[] paramAndValue = aParamValueSplit.split("(?<!\\\\)=");
                    String param = StringEscapeUtils.unescapeJava(paramAndValue[0]);

                    if (paramAndValue.length > 1) {
                        String value = StringEscapeUtils.unescapeJava(paramAndValue[1]);
                        try {
                            if (param.equals("startWeek")) {
                                startWeek = Integer.parseInt(value);
                                startWeekTime.add(Calendar.WEEK_OF_YEAR, startWeek);
                                startWeekTime.set(Calendar.DAY_OF_WEEK, startWeekTime.getFirstDayOfWeek());
                                XLog.Log.d("Scenario", "startWeek weekStartTime: " + startWeekTime.getTime());
                            } else if (param.equals("endWeek")) {
                                endWeek = Integer.parseInt(value);

                                weekEndTime.add(Calendar.WEEK_OF_YEAR, endWeek + 1);
                                weekEndTime.set(Calendar.DAY_OF_WEEK, weekEndTime.getFirstDayOfWeek());
                                XLog.Log.d("Scenario", "endWeek weekEndTime: " + weekEndTime.getTime());
                            } else if (param.equals("weekDays")) {
                                // weekDays are Calendar.DAY_OF_WEEK numbers, Sunday 1 to Saturday
                                // 7; for example, 2;4;6 means Monday, Wednesday and Friday.
                                String[] weekDaysSplit = value.split(";");
                                for (String wDay : weekDaysSplit) {
                                    weekDays.add(Integer.parseInt(wDay));
                                }
                                XLog.Log.d("Scenario", "weekDays: " + weekDays);
                            } else if (param.equals("startHour")) {
                                // startHour accepts H or H:M, such as 9 or 9:30; a missing minute
                                // keeps startMinute at 0.
                                String[] hourSplit = value.split(":");
                                startHour = Integer.parseInt(hourSplit[0]);
                                if (hourSplit.length > 1) {
                                    startMinute = Integer.parseInt(hourSplit[1]);
                                }
                                XLog.Log.d("Scenario", "startHour: " + startHour + ", startMinute: " + startMinute);

                            } else if (param.equals("endHour")) {
                                // An endHour without minutes ends at minute 0, so endHour=17
                                // allows 17:00 but not 17:30. Without an endHour parameter, the
                                // window ends at 23:59.
                                String[] hourSplit = value.split(":");
                                endHour = Integer.parseInt(hourSplit[0]);
                                if (hourSplit.length > 1) {
                                    endMinute = Integer.parseInt(hourSplit[1]);
                                } else {
                                    endMinute = 0;
                                }
                                XLog.Log.d("Scenario", "endHour: " + endHour + ", endMinute: " + endMinute);
                            } else if (param.equals("doNotPerformIfArgsNotValid")) {
                                // Only the text true, in any letter case, sets this flag.
                                doNotPerformAction = Boolean.parseBoolean(value);
                            }

                        } catch (NumberFormatException ex) {
                            XLog.Log.e("Scenario", "Cannot read param from string: " + ex.getMessage());
                        }
                    }
                }
            }

            // weekDays must be non-empty and every bound in range. A startHour after endHour, or
            // equal hours with startMinute after endMinute, passes this check but builds no
            // minutes. nextInt(0) below then throws, and the outer catch turns that into a null
            // result.
            if (startWeek >= 0 && endWeek >= 0 && endWeek >= startWeek && weekDays.size() > 0
                    && startHour >= 0 && startHour < 24 && endHour >= 0 && endHour < 24
                    && startMinute >= 0 && startMinute < 60
                    && endMinute >= 0 && endMinute < 60) {

                // Week offsets to try; startWeek=0 and endWeek=2 give [0, 1, 2]. The loop advances
                // startWeek itself.
                List<Integer> weeksToChoose = new ArrayList<>();
                for (; startWeek <= endWeek; startWeek++) {
                    weeksToChoose.add(startWeek);
                }

                int randomWeek = weeksToChoose.get(secureRandom.nextInt(weeksToChoose.size()));

                // Start of the chosen week at midnight; validateRandomDate later sets its day,
                // hour and minute.
                Calendar selectedDate = setProperWeekStart(weekStartTime, randomWeek);
                XLog.Log.d("Scenario", "selectedDate: " + selectedDate.getTime());

                // Mutable so validateRandomDate can replace a rejected day and the loop below sees
                // the replacement.
                MutableInt randomDayOfWeek = new MutableInt(weekDays.get(secureRandom.nextInt(weekDays.size())));

                List<Pair<Integer, Integer>> hoursToChoose = new ArrayList<>();

                // Lists every allowed hour and minute pair. Example: 9:30 to 11:15 gives
                // 9:30..9:59, 10:00..10:59 and 11:00..11:15, 106 pairs in all.
                if (startHour <= endHour) {

                    for (int h = startHour; h <= endHour; h++) {
                        if (h == startHour && h == endHour) {
                            for (int m = startMinute; m <= endMinute; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else if (h == startHour && endHour > startHour) {
                            for (int m = startMinute; m < 60; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else if (h > startHour && h < endHour) {
                            for (int m = 0; m < 60; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else if (h == endHour) {
                            for (int m = 0; m <= endMinute; m++) {
                                hoursToChoose.add(new Pair<>(h, m));
                            }
                        } else XLog.Log.e("Scenario", "other case!!!! h: " + h);

                    }
                }

                // This pair is drawn once. Later retries reuse it; only validateRandomDate's own
                // recursion draws new pairs from the pruned copy.
                int randomDateIndex = secureRandom.nextInt(hoursToChoose.size());
                Pair<Integer, Integer> randomHourAndMinuteOfDay = hoursToChoose.get(randomDateIndex);

                // validateRandomDate removes entries from these copies, so they are refilled from
                // the full lists whenever another day or week is tried.
                List<Pair<Integer, Integer>> hoursToChooseCopy = new ArrayList<>();
                hoursToChooseCopy.addAll(hoursToChoose);

                List<Integer> weekDaysCopy = new ArrayList<>();
                weekDaysCopy.addAll(weekDays);

                boolean validateNextValue = true;
                int tries = 0;
                Calendar randomCalendar;
                // Each pass returns either a time or null. Null means the chosen day in the
                // current week has no future minutes left, or no future day is left, and the
                // branches below then choose another day or week.
                do {

                    randomCalendar = validateRandomDate(selectedDate, weekDaysCopy, hoursToChooseCopy,
                            randomWeek, randomDayOfWeek, currentDayOfWeek,
                            randomHourAndMinuteOfDay, currentHourOfDay, currentMinuteOfHour);

                    if (randomCalendar == null) {
                        // Today was chosen but all of today's minutes have passed. Today is
                        // dropped and another listed day picked; when none remains, another week
                        // is picked; with no weeks left, week 1 is tried unless
                        // doNotPerformIfArgsNotValid is true.
                        if (randomDayOfWeek.intValue() == currentDayOfWeek && hoursToChooseCopy.size() == 0) {//no proper hours
                            XLog.Log.d("Scenario", "randomDayOfWeek == currentDayOfWeek && hoursToChoose has been cleared!");

                            weekDaysCopy.remove((Integer) currentDayOfWeek);//remove as incorrect
                            if (weekDaysCopy.size() > 0) {//are other week days
                                randomDayOfWeek.setValue(weekDaysCopy.get(secureRandom.nextInt(weekDaysCopy.size())));
                                XLog.Log.d("Scenario", "Choose another dayOfWeek: " + randomDayOfWeek);
                                hoursToChooseCopy = new ArrayList<>();
                                hoursToChooseCopy.addAll(hoursToChoose);
                            } else {//no week days to choose -> choose another week
                                XLog.Log.d("Scenario", "No more weekDays!");
                                weeksToChoose.remove((Integer) randomWeek);//remove as incorrect

                                if (weeksToChoose.size() > 0) {
                                    //choose another week
                                    randomWeek = weeksToChoose.get(secureRandom.nextInt(weeksToChoose.size()));
                                    XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                    weekDaysCopy = new ArrayList<>();
                                    weekDaysCopy.addAll(weekDays);
                                    hoursToChooseCopy = new ArrayList<>();
                                    hoursToChooseCopy.addAll(hoursToChoose);

                                    selectedDate = setProperWeekStart(weekStartTime, randomWeek);

                                } else {//no other weeks to choose

                                    XLog.Log.d("Scenario", "No more weeksToChoose!");

                                    if (!doNotPerformAction) {
                                        //choose another week
                                        randomWeek = 1;//next week

                                        XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                        weekDaysCopy = new ArrayList<>();
                                        weekDaysCopy.addAll(weekDays);
                                        hoursToChooseCopy = new ArrayList<>();
                                        hoursToChooseCopy.addAll(hoursToChoose);

                                        selectedDate = setProperWeekStart(weekStartTime, randomWeek);

                                    } else
                                        validateNextValue = false;
                                }
                            }
                        } else if (weekDaysCopy.size() == 0) {//no proper days to choose -> choose another week
                            // validateRandomDate removed every listed day before today, so the
                            // current week has nothing left and is dropped the same way as above.
                            XLog.Log.d("Scenario", "weekDays has been cleared!");

                            weeksToChoose.remove((Integer) randomWeek);//remove as incorrect

                            if (weeksToChoose.size() > 0) {
                                //choose another week
                                randomWeek = weeksToChoose.get(secureRandom.nextInt(weeksToChoose.size()));
                                XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                weekDaysCopy = new ArrayList<>();
                                weekDaysCopy.addAll(weekDays);
                                hoursToChooseCopy = new ArrayList<>();
                                hoursToChooseCopy.addAll(hoursToChoose);

                                selectedDate = setProperWeekStart(weekStartTime, randomWeek);

                            } else {//no other weeks to choose
                                XLog.Log.d("Scenario", "No more weeksToChoose!");

                                if (!doNotPerformAction) {
                                    //choose another week
                                    randomWeek = 1;//next week

                                    XLog.Log.d("Scenario", "Choose another week: " + randomWeek);
                                    weekDaysCopy = new ArrayList<>();
                                    weekDaysCopy.addAll(weekDays);
                                    hoursToChooseCopy = new ArrayList<>();
                                    hoursToChooseCopy.addAll(hoursToChoose);

                                    selectedDate = setProperWeekStart(weekStartTime, randomWeek);
                                } else
                                    validateNextValue = false;
                            }
                        } else {
                            // If reached, this branch changes no state, so the loop repeats the
                            // same check until the limit of 100 tries.
                            XLog.Log.e("Scenario", "Another case: randomDayOfWeek: " + randomDayOfWeek + ", currentDayOfWeek: " + currentDayOfWeek
                                    + ", hoursToChooseCopy.size(): " + hoursToChooseCopy.size() + ", weekDaysCopy.size(): " + weekDaysCopy.size());
                        }
                    } else {
                        validateNextValue = false;
                    }
                    tries++;
                } while (randomCalendar == null && validateNextValue && tries < 100);

                if (randomCalendar != null) {
                    XLog.Log.d("Scenario", "Random calendar time: " + randomCalendar.getTime());
                    if (insertToScenarioContext) {
                        long randomDateMills = randomCalendar.getTimeInMillis();
                        String varName = "i_" + String.valueOf(scenarioId) + "." + "selectedRandomDate";
                        ScenarioContextUtils.INSTANCE.save(context, varName, String.valueOf(randomDateMills), "client");
                    }
                    result = randomCalendar;
                } else {
                    XLog.Log.d("Scenario", "Cannot find proper random date!");
                }
            } else {
                XLog.Log.e("Scenario", "Bad arguments for handleRandomDateFromRangeAction!!! " + textToHandle);
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error inserting random date - " + e.toString());
        }

        // The fallback is written even when insertToScenarioContext is false, and keeps the
        // current time of day, one week ahead.
        if (result == null && !doNotPerformAction) {
            // the replacement date is only stored, the method still returns null
            Calendar nextWeek = Calendar.getInstance();
            nextWeek.add(Calendar.WEEK_OF_YEAR, 1);
            long nextWeekMills = nextWeek.getTimeInMillis();

            String varName = "i_" + String.valueOf(scenarioId) + "." + "selectedRandomDate";
            ScenarioContextUtils.INSTANCE.save(context, varName, String.valueOf(nextWeekMills), "client");

            XLog.Log.e("Scenario", "Inserted replacement date instead - " + nextWeek.getTime());

        }
        return result;
    }

    /**
     * Copies weekStartTime, moves the copy randomWeek weeks ahead and snaps it back to the first
     * day of that week, so offset 0 is the current week and 1 the next.
     */
    private static Calendar setProperWeekStart(Calendar weekStartTime, int randomWeek) {
        Calendar selectedDate = (Calendar) weekStartTime.clone();
        selectedDate.add(Calendar.WEEK_OF_YEAR, randomWeek);
        selectedDate.set(Calendar.DAY_OF_WEEK, selectedDate.getFirstDayOfWeek());
        return selectedDate;
    }

    /**
     * Checks the drawn day and minute against the present when the chosen week is the current one,
     * randomWeek 0. It prunes past days or minutes from the given lists and draws again by
     * recursion. It returns null when nothing in the future is left for that day or week.
     * Otherwise it sets day, hour and minute on selectedDate and returns that same object. Times
     * in later weeks are accepted as drawn.
     */
    private static Calendar validateRandomDate(final Calendar selectedDate, final List<Integer> weekDays,
                                               final List<Pair<Integer, Integer>> hoursToChoose,
                                               final int randomWeek, final MutableInt randomDayOfWeek,
                                               final int currentDayOfWeek, final Pair<Integer, Integer> randomHourAndMinuteOfDay,
                                               final int currentHourOfDay, final int currentMinuteOfHour) {
        XLog.Log.d("Scenario", "validateRandomDate: selectedDate: " + (selectedDate.getTime()) + ", weekDays: " + weekDays
                + ", hoursToChooseSize: " + hoursToChoose.size()
                + ", randomWeek: " + randomWeek
                + ", randomDayOfWeek: " + randomDayOfWeek + ", currentDayOfWeek: " + currentDayOfWeek
                + ", randomHourAndMinuteOfDay: " + String.valueOf(randomHourAndMinuteOfDay.first) + ":" + String.valueOf(randomHourAndMinuteOfDay.second)
                + ", currentHourOfDay: " + currentHourOfDay + ", currentMinuteOfHour: " + currentMinuteOfHour);

        // A day before today: every value below today's number is removed and a day drawn again.
        // Example: with today Wednesday (4) and Monday (2) drawn, values 0 to 3 go, leaving only
        // days from Wednesday on.
        if (randomWeek == 0 && randomDayOfWeek.intValue() < currentDayOfWeek) {
            for (int i = 0; i < currentDayOfWeek; i++) {
                weekDays.remove((Integer) i);
            }

            if (weekDays.size() > 0) {
                randomDayOfWeek.setValue(weekDays.get(secureRandom.nextInt(weekDays.size())));

                XLog.Log.d("Scenario", "Are other weekDays");
                return validateRandomDate(selectedDate, weekDays, hoursToChoose,
                        randomWeek, randomDayOfWeek, currentDayOfWeek, randomHourAndMinuteOfDay,
                        currentHourOfDay, currentMinuteOfHour);
            } else {
                XLog.Log.d("Scenario", "No more other weekDays!");
                return null;
            }
        } else if (randomWeek == 0 && randomDayOfWeek.intValue() == currentDayOfWeek) {
            // Today with an earlier hour: all pairs at or before the current minute are removed
            // and a pair drawn again. The recursion then sees a later hour, or a later minute in
            // the current hour, so it ends.
            if (randomHourAndMinuteOfDay.first < currentHourOfDay) {

                XLog.Log.d("Scenario", "Random hour (" + String.valueOf(randomHourAndMinuteOfDay.first) + ") is lower than currentHourOfDay (" + currentHourOfDay + ")");
                for (int i = 0; i < hoursToChoose.size(); i++) {
                    if (hoursToChoose.get(i).first < currentHourOfDay)//hour is lower
                    {
                        hoursToChoose.remove(i);
                        i--;
                    } else if (hoursToChoose.get(i).first == currentHourOfDay) {
                        if (hoursToChoose.get(i).second <= currentMinuteOfHour) {
                            hoursToChoose.remove(i);
                            i--;
                        }
                    }
                }

                if (hoursToChoose.size() > 0) {

                    XLog.Log.d("Scenario", "There are other hoursToChoose");
                    return validateRandomDate(selectedDate, weekDays, hoursToChoose,
                            randomWeek, randomDayOfWeek, currentDayOfWeek,
                            hoursToChoose.get(secureRandom.nextInt(hoursToChoose.size())),
                            currentHourOfDay, currentMinuteOfHour);
                } else {
                    XLog.Log.d("Scenario", "No more other hoursToChoose!!!");
                    return null;
                }
            } else if (randomHourAndMinuteOfDay.first == currentHourOfDay) {

                XLog.Log.d("Scenario", "Random hour (" + String.valueOf(randomHourAndMinuteOfDay.first) + ") is equal to currentHourOfDay");
                // Same hour as now: only a minute at or before the current one is rejected, and a
                // later minute falls through and is accepted.
                if (randomHourAndMinuteOfDay.second <= currentMinuteOfHour) {
                    for (int i = 0; i < hoursToChoose.size(); i++) {
                        if (hoursToChoose.get(i).first < currentHourOfDay)//hour is lower
                        {
                            hoursToChoose.remove(i);
                            i--;
                        } else if (hoursToChoose.get(i).first == currentHourOfDay) {
                            if (hoursToChoose.get(i).second <= currentMinuteOfHour) {
                                hoursToChoose.remove(i);
                                i--;
                            }
                        }
                    }

                    if (hoursToChoose.size() > 0) {

                        XLog.Log.d("Scenario", "There are other hoursToChoose");
                        return validateRandomDate(selectedDate, weekDays, hoursToChoose,
                                randomWeek, randomDayOfWeek, currentDayOfWeek,
                                hoursToChoose.get(secureRandom.nextInt(hoursToChoose.size())),
                                currentHourOfDay, currentMinuteOfHour);
                    } else {
                        XLog.Log.d("Scenario", "No more other hoursToChoose!!!");
                        return null;
                    }

                }
            }
        }

        //here for other weeks or proper weekDays in current week and proper hours in current day of week
        selectedDate.set(Calendar.DAY_OF_WEEK, randomDayOfWeek.intValue());

        // Seconds and milliseconds are already zero from the midnight calendar, so the result
        // falls on the start of the chosen minute.
        selectedDate.set(Calendar.HOUR_OF_DAY, randomHourAndMinuteOfDay.first);
        selectedDate.set(Calendar.MINUTE, randomHourAndMinuteOfDay.second);

        return selectedDate;
    }

    /**
     * A send to one number is blocked once more than this many sends to it were recorded in the
     * current clock minute. With 10, the eleventh send in a minute still goes out and the twelfth
     * is blocked.
     */
    private static final int SMS_ONE_MINUTE_TO_SEND_LIMIT = 10;

    /**
     * Sends message to phoneNumber under a per-number rate limit, holding the map's lock across
     * check, send and record. With SEND_SMS granted the text goes out through SmsManager as a
     * multipart message. Without it, the text is packed into an SmsToSend proto, turned into a
     * string and posted on EventBus with type SEND_SMS. The send time is recorded after either
     * path, but not when an exception was thrown.
     */
    private void handleSendSmsAction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "handleSendSmsAction: " + nodeData.getText());

        String text = nodeData.getText();
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        if (splittedText.length <= 1) {
            return;
        }

        HashMap<String, String> params = getParamsMap(splittedText[1], scenarioId);
        String phoneNumber = params.get("phoneNumber");
        String message = params.get("message");

        if (context == null || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(message)) {
            XLog.Log.e(TAG, "Error in getting required parameters, something is missing");
            return;
        }

        // A number shorter than 8 characters is refused before any rate bookkeeping.
        if (phoneNumber.length() < 8) {
            XLog.Log.e(TAG, "Error, try send sms to short number, number length: " + phoneNumber.length());
            return;
        }

        XLog.Log.d(TAG, "Sending SMS to specified number");

        // Start of the current clock minute. The limit counts sends since then, so a send at
        // 12:00:59 no longer counts at 12:01:00.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        synchronized (phoneNumbersSmsTimestamps) {
        // A number seen for the first time starts with an empty history, which is stored after the
        // send below.
        List<Long> smsTimestampsFromSpecifiedNumber = phoneNumbersSmsTimestamps.get(phoneNumber);
        if (smsTimestampsFromSpecifiedNumber == null) {
            smsTimestampsFromSpecifiedNumber = new LinkedList<>();
        }

        Iterator<Long> iterator = smsTimestampsFromSpecifiedNumber.iterator();
        while (iterator.hasNext()) {
            Long timestamp = iterator.next();
            if (null == timestamp) {
                continue;
            } else if (timestamp < calendar.getTimeInMillis()) {
                iterator.remove();
            } else if (timestamp >= System.currentTimeMillis()) {
                // A recorded time at or after now means the clock moved back, so the whole history
                // for this number is cleared instead of blocking.
                XLog.Log.e(TAG, "Device time changed - list of timestamps must be cleared");
                smsTimestampsFromSpecifiedNumber.clear();
                break;
            }
        }

        XLog.Log.d(TAG, "Number of SMS messages sent to specified number in last minute: " + smsTimestampsFromSpecifiedNumber.size());
        // Over the limit, an error report is sent, the app is restarted, and the message is not
        // sent.
        if (smsTimestampsFromSpecifiedNumber.size() > SMS_ONE_MINUTE_TO_SEND_LIMIT) {
            Utils.sendErrorReport("Too many SMS messages sent in last minute! " + smsTimestampsFromSpecifiedNumber);
            Utils.restartApp(context);
            return;
        }

        try {
            if (PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.SEND_SMS)) {
                SmsManager smsManager = SmsManager.getDefault();
                // divideMessage splits long text into parts, which sendMultipartTextMessage sends
                // as one message; no sent or delivery intents are requested.
                ArrayList<String> parts = smsManager.divideMessage(message);
                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);

                XLog.Log.d(TAG, "SMS sent successfully!");
            } else {
                XLog.Log.d(TAG, "No permission to send SMS! Try use helper");

                SmsToSend smsToSend = SmsToSend.newBuilder()
                        .setVersion(1)
                        .setPhoneNumber(phoneNumber)
                        .setMessage(message)
                        .build();
                // The proto is turned into a string so it fits the wrapper's string value.
                String smsToSendBase64String = Utils.convertProtoToString(smsToSend);

                HelperNotifyItemEventBusWrapper wrapper = new HelperNotifyItemEventBusWrapper();
                wrapper.setObjectType("SEND_SMS");
                wrapper.setObjectValue(smsToSendBase64String);

                EventBus.getDefault().post(wrapper);
            }
            smsTimestampsFromSpecifiedNumber.add(System.currentTimeMillis());
            // Put back into the map because a list created above for a new number is not yet
            // stored.
            phoneNumbersSmsTimestamps.put(phoneNumber, smsTimestampsFromSpecifiedNumber);
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error sending SMS - " + Utils.formatThrowableToString(e));
        }
        }
    }

    /**
     * Opens the SMS app with an sms: URI for phoneNumber and an optional body. Unknown parameters
     * are ignored, and pairs without a value are skipped.
     */
    private void invokeSmsAppFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "invokeSmsAppFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            phoneNumber
            message
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String phoneNumber = null;
        String message = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("phoneNumber")) {
                    phoneNumber = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("message")) {
                    message = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        XLog.Log.d(TAG, "Invoke SMS app for specified number");

        // FLAG_ACTIVITY_NEW_TASK is required because the context passed in is not necessarily an
        // Activity.
        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));
        if (message != null && message.length() > 0) {
            smsIntent.putExtra("sms_body", message);
        }
        context.startActivity(smsIntent);
    }

    /**
     * Example: variable=a-b-c, regexp=-, replacement=. stores a.b.c under resultKey. An invalid
     * regexp throws PatternSyntaxException out of this method.
     */
    private void regexpReplaceFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "regexpReplaceFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            resultKey
            variable
            regexp
            replacement
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String resultKey = null;
        String variable = null;
        String regexp = null;
        String replacement = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("variable")) {
                    variable = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("regexp")) {
                    regexp = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("replacement")) {
                    replacement = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("resultKey")) {
                    resultKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        // replacement is checked only for null. Because split drops trailing empty strings,
        // replacement= with nothing after it leaves the value null, and the function stores
        // nothing.
        if ((null == variable) || TextUtils.isEmpty(variable) || TextUtils.isEmpty(regexp) || TextUtils.isEmpty(resultKey) || (null == replacement)) {
            return;
        }

        String result = variable.replaceAll(regexp, replacement);

        ScenarioContextUtils.INSTANCE.save(context, resultKey, result, "client");
    }

    /**
     * Hashes variable with SHA-256 and looks the hash up in the ';'-separated list stored at
     * listKey. It writes Yes, No, or empty when the list is missing or empty. The list therefore
     * holds hashes, not the values themselves.
     */
    private void isMemberOfListFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "isMemberOfListFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            listKey
            variable
            resultKey
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String listKey = null;
        String variable = null;
        String resultKey = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("listKey")) {
                    listKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("variable")) {
                    variable = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("resultKey")) {
                    resultKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        if (TextUtils.isEmpty(listKey) || TextUtils.isEmpty(variable) || TextUtils.isEmpty(resultKey)) {
            return;
        }

        String stringList = ScenarioContextUtils.INSTANCE.getValue(context, listKey);
        XLog.Log.d(TAG, "stringList: " + stringList);

        if (!TextUtils.isEmpty(stringList)) {
            List<String> list = new ArrayList<>(Arrays.asList(stringList.split(";")));
            String variableSHA256 = Utils.generateSHA256(variable);

            XLog.Log.d(TAG, "list: " + list);

            if (list.contains(variableSHA256)) {
                XLog.Log.d(TAG, "List contains: " + variableSHA256);
                ScenarioContextUtils.INSTANCE.save(context, resultKey, "Yes", "client");
            } else {
                XLog.Log.d(TAG, "List NOT contains: " + variableSHA256);
                ScenarioContextUtils.INSTANCE.save(context, resultKey, "No", "client");
            }
        } else {
            XLog.Log.d(TAG, "list is empty");
            ScenarioContextUtils.INSTANCE.save(context, resultKey, "empty", "client");
        }
    }

    /**
     * Appends the SHA-256 of variable to the ';'-separated list at listKey, starting a new list
     * when it is empty. Duplicates are not checked, so adding the same value twice stores its hash
     * twice.
     */
    private void addMemberToListFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "addMemberToListFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            listKey
            variable
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String listKey = null;
        String variable = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("listKey")) {
                    listKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("variable")) {
                    variable = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        if (TextUtils.isEmpty(listKey) || TextUtils.isEmpty(variable)) {
            return;
        }

        String stringList = ScenarioContextUtils.INSTANCE.getValue(context, listKey);
        XLog.Log.d(TAG, "stringList: " + stringList);

        if (!TextUtils.isEmpty(stringList)) {
            // Copied into an ArrayList because the list from Arrays.asList is fixed-size, and add
            // below would throw UnsupportedOperationException on it.
            List<String> list = new ArrayList<>(Arrays.asList(stringList.split(";")));
            XLog.Log.d(TAG, "list: " + list);

            String variableSHA256 = Utils.generateSHA256(variable);

            XLog.Log.d(TAG, "variableSHA256: " + variableSHA256);

            list.add(variableSHA256);

            XLog.Log.d(TAG, "new list: " + list);

            String newStringList = TextUtils.join(";", list);

            XLog.Log.d(TAG, "newStringList: " + newStringList);

            ScenarioContextUtils.INSTANCE.save(context, listKey, newStringList, "client");
        } else {
            XLog.Log.d(TAG, "list is empty - adding member to list");

            List<String> list = new ArrayList<>();
            String variableSHA256 = Utils.generateSHA256(variable);

            XLog.Log.d(TAG, "variableSHA256: " + variableSHA256);

            list.add(variableSHA256);

            XLog.Log.d(TAG, "new list: " + variableSHA256);

            String newStringList = TextUtils.join(";", list);
            XLog.Log.d(TAG, "newStringList: " + newStringList);

            ScenarioContextUtils.INSTANCE.save(context, listKey, newStringList, "client");
        }
    }

    private void deleteMemberOfListFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "deleteMemberOfListFunction: " + nodeData.getText());
    }

    /**
     * Creates a note with a new UUID. Empty parameters fall back to the running scenario's
     * normalizedNumber and contactName (then to the name looked up for the number), callId, and
     * eventId, the key createCalendarEvent writes. The timeline insert itself is asynchronous.
     */
    private void handleCreateNoteFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "handleCreateNoteFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            noteText
            audioPath
            contactName
            normalizedNumber
            callId
            calendarEventId
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String noteText = null;
        String audioPath = null;
        String contactName = null;
        String normalizedNumber = null;
        String callId = null;
        String calendarEventId = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("noteText")) {
                    noteText = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("audioPath")) {
                    audioPath = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("contactName")) {
                    contactName = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("normalizedNumber")) {
                    normalizedNumber = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("callId")) {
                    callId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("calendarEventId")) {
                    calendarEventId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        // The new UUID identifies the note and is also passed, with the note text, to
        // insertNoteInfoToScenarioParams before the insert.
        String uuid = UUID.randomUUID().toString();

        SpeechRecognizer.Companion.insertNoteInfoToScenarioParams(context, scenarioId, noteText, uuid, null);

        String numberToInsertNote;
        if (TextUtils.isEmpty(normalizedNumber)) {
            numberToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "normalizedNumber"));
        } else {
            numberToInsertNote = normalizedNumber;
        }

        String contactNameToInsertNote;
        if (TextUtils.isEmpty(contactName)) {
            contactNameToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "contactName"));

            if (TextUtils.isEmpty(contactNameToInsertNote)) {
                contactNameToInsertNote = Utils.checkForStringNull(SQLUtils.getContactName(context, numberToInsertNote));
            }
        } else {
            contactNameToInsertNote = contactName;
        }

        String callIdToInsertNote;
        if (TextUtils.isEmpty(callId)) {
            callIdToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "callId"));
        } else {
            callIdToInsertNote = callId;
        }

        String eventIdToInsertNote;
        if (TextUtils.isEmpty(calendarEventId)) {
            eventIdToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "eventId"));
        } else {
            eventIdToInsertNote = calendarEventId;
        }

        VoiceNoteDetails noteDetails = new VoiceNoteDetails(System.currentTimeMillis(), uuid, noteText, audioPath, triggerId);
        VoiceNoteContact contactDetails = new VoiceNoteContact(contactNameToInsertNote, numberToInsertNote, null);
        VoiceNoteReference noteReference = new VoiceNoteReference(callIdToInsertNote, eventIdToInsertNote);

        VoiceNoteUtils.INSTANCE.insertNoteToTimelineAsync(context.getApplicationContext(), noteDetails, contactDetails, noteReference, null);
    }

    /**
     * Updates the note with the given uuid using only the values given. Unlike createNote there
     * are no fallbacks, so missing ones are passed as null, and the note time is set to now.
     */
    private void handleUpdateNoteFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "handleUpdateNoteFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            uuid
            noteText
            audioPath
            contactName
            normalizedNumber
            callId
            calendarEventId
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String uuid = null;
        String noteText = null;
        String audioPath = null;
        String contactName = null;
        String normalizedNumber = null;
        String callId = null;
        String calendarEventId = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("uuid")) {
                    uuid = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("noteText")) {
                    noteText = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("audioPath")) {
                    audioPath = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("contactName")) {
                    contactName = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("normalizedNumber")) {
                    normalizedNumber = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("callId")) {
                    callId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("calendarEventId")) {
                    calendarEventId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        VoiceNoteDetails noteDetails = new VoiceNoteDetails(System.currentTimeMillis(), uuid, noteText, audioPath, triggerId);
        VoiceNoteContact contactDetails = new VoiceNoteContact(contactName, normalizedNumber, null);
        VoiceNoteReference reference = new VoiceNoteReference(callId, calendarEventId);

        VoiceNoteUtils.INSTANCE.updateNoteInTimelineAsync(context.getApplicationContext(), noteDetails, contactDetails, reference);
    }

    /**
     * Parses k=v pairs separated by unescaped ',' into a map; variables are replaced in values
     * only, and pairs without '=' are dropped. A pair written name*=path* copies every context
     * entry under path, renamed so that path becomes name: contact*=i_5.contact* turns
     * i_5.contact.name into contact.name. The rename uses replaceFirst, so the path acts as a
     * regular expression. Keys in SCENARIO_PARAMS_TO_OMIT are skipped.
     */
    private static HashMap<String, String> getAllParamsFromText(Context context, String text, long scenarioId) {
        HashMap<String, String> result = new HashMap<>();

        if (null == text) {
            return result;
        }

        String[] splittedText = text.split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

        for (String t : splittedText) {
            String[] splittedParams = t.split("(?<!\\\\)=");

            if (splittedParams.length <= 1) {
                continue;
            }

            String key = StringEscapeUtils.unescapeJava(splittedParams[0]);
            String value = StringEscapeUtils.unescapeJava(splittedParams[1]);

            if (key.endsWith("*") && value.endsWith("*")) {
                long startTime = SystemClock.uptimeMillis();

                String clearedKey = key.replace("*", "");
                String clearedValueToReadPathFor = ScenarioUtils.replaceVariableInText(value.replace("*", ""), scenarioId);

                Map<String, String> pathData = ScenarioContextUtils.INSTANCE.getDataFromPath(clearedValueToReadPathFor);

                for (Map.Entry<String, String> entry : pathData.entrySet()) {
                    String pathKey = entry.getKey();
                    String keyWithoutPath = pathKey.replaceFirst(clearedValueToReadPathFor, clearedKey);

                    if (ScenarioContextParams.SCENARIO_PARAMS_TO_OMIT.contains(keyWithoutPath)) {
                        continue;
                    }

                    result.put(keyWithoutPath, entry.getValue());
                }

                XLog.Log.d(TAG, "Reading all params to pass took: " + (SystemClock.uptimeMillis() - startTime));
            } else {
                result.put(key, ScenarioUtils.replaceVariableInText(value, scenarioId));
            }
        }

        return result;
    }

    /**
     * Runs finishScenarioOnSameThread on a new thread and returns at once.
     */
    public static void finishScenario(Context context, String scenarioName, long scenarioId, String triggerId, boolean continueCallingScenario, HashMap<String, String> paramsForCallingScenario) {
        Thread finishScenarioThread = new Thread(
                () -> finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, continueCallingScenario, paramsForCallingScenario)
        );

        finishScenarioThread.start();
    }

    /**
     * Ends a run. A run started with params.callingScenarioId and params.callingScenarioKey hands
     * control back to that caller. When continueCallingScenario is true, the caller restarts at
     * callingScenarioKey with its own parameters overlaid by paramsForCallingScenario; otherwise
     * the caller is finished too, up the chain. Trigger-level keys are deleted when no other run
     * uses the trigger, and this run's keys, running entry and summary toasts are removed.
     */
    public static void finishScenarioOnSameThread(final Context context,
                                                  final String scenarioName,
                                                  final long scenarioId,
                                                  final String triggerId, boolean continueCallingScenario, HashMap<String, String> paramsForCallingScenario) {
        Log.d("Scenario", "Finish scenario: " + scenarioName + ", id: " + scenarioId + ", continueCallingScenario: " + continueCallingScenario);

        // Without a context, only the end log at the bottom runs.
        if (context != null) {

            // The id is recorded on the first finish, so a second finish of the same id stops
            // here, before any cleanup and before the end is logged.
            if (Utils.isSettingEnabled(context, "profile.stopScenarioIfAlreadyFinished")) {
                if (ScenarioUtils.finishedScenarios.contains(scenarioId)) {
                    Log.e("Scenario", "Stop scenario from finish scenario because it has already finished!");
                    return;
                }
                else {
                    ScenarioUtils.finishedScenarios.add(scenarioId);
                }
            }

            String callingScenarioIdS = ScenarioUtils.getParameterByFullName(scenarioId, "params.callingScenarioId");
            String callingScenarioKeyS = ScenarioUtils.getParameterByFullName(scenarioId, "params.callingScenarioKey");
            Long callingScenarioId = null;
            Integer callingScenarioKey = null;
            String callingScenarioTriggerId = null;
            try {
                // Both values must parse; a missing or non-numeric one means there is no caller.
                callingScenarioId = Long.parseLong(callingScenarioIdS);
                callingScenarioKey = Integer.parseInt(callingScenarioKeyS);
                Log.d("Scenario", "Calling scenario ID: " + callingScenarioId + ", calling scenario key: " + callingScenarioKey);
            } catch (NumberFormatException e) {
                Log.d("Scenario", "No calling scenario.");
            }
            if (callingScenarioId != null && callingScenarioKey != null) {
                // Read before this run's keys are deleted below. Entries from the finishing run
                // override the caller's own entries with the same names.
                HashMap<String, String> paramsForCallingScenario2 = ScenarioUtils.getScenarioInstanceParameters(callingScenarioId, false);
                String callingScenarioName = paramsForCallingScenario2.get("params.currentScenarioName");
                callingScenarioTriggerId = paramsForCallingScenario2.get("params.currentTriggerId");
                if (paramsForCallingScenario != null) {
                    paramsForCallingScenario2.putAll(paramsForCallingScenario);
                }
                // The caller is resumed or finished only when its stored name and trigger id are
                // both known.
                if (callingScenarioName != null && callingScenarioTriggerId != null) {
                    if (continueCallingScenario) {
                        ScenarioUtils.startScenarioFromSpecifiedMessage(context, callingScenarioName, callingScenarioKey, paramsForCallingScenario2, callingScenarioId, callingScenarioTriggerId);
                    } else {
                        // Recursion finishes each caller in turn, so a whole chain of waiting
                        // callers ends together.
                        finishScenarioOnSameThread(context, callingScenarioName, callingScenarioId, triggerId, false, null);
                    }
                }
            }

            List<Long> runningScenariosForTriggerId = ScenarioUtils.getRunningScenariosWithTriggerId(triggerId);
            // When the caller continues under the same trigger, it is counted as running, so the
            // trigger's keys survive this run's finish. Example: child 12 of caller 7 under
            // trigger t1, with running list [12], gets [12, 7], and i_t1 is kept.
            if (continueCallingScenario) {
                if (callingScenarioId != null && callingScenarioTriggerId != null && callingScenarioTriggerId.equals(triggerId)) {
                    if (!runningScenariosForTriggerId.contains(callingScenarioId)) {
                        runningScenariosForTriggerId.add(callingScenarioId);
                    }
                }
            }
            Log.d("Scenario", "Running scenarios with trigger id (" + triggerId + "): " + runningScenariosForTriggerId);
            if (triggerId != null && !TextUtils.isEmpty(triggerId)) {
                // The trigger's keys are deleted only when no run, or only this one, remains on
                // the trigger.
                if (runningScenariosForTriggerId.size() == 0 ||
                        (runningScenariosForTriggerId.size() == 1 && runningScenariosForTriggerId.get(0) == scenarioId)) {

                    String triggerIdParamKey = "i_" + triggerId;
                    ScenarioContextUtils.INSTANCE.deleteByKey(context, triggerIdParamKey);

                    Log.d("Scenario", "Deleted params for triggerId: " + triggerId + ", scenarioId: " + scenarioId + ", scenarioName: " + scenarioName);
                }
            }

            // Done last, after the caller lookup above has read this run's params.calling...
            // values.
            ScenarioUtils.runningScenarios.remove(scenarioId);
            ScenarioUtils.scenarioSummaryToasts.remove(scenarioId);
            String paramKey = "i_" + scenarioId;
            ScenarioContextUtils.INSTANCE.deleteByKey(context, paramKey);
        }

        // Logged even when context is null.
        FirebaseUtils.logScenarioEnd(context, scenarioName, scenarioId);
    }

    /**
     * Scans context keys under arrayPath that end with conditionPath. For each whose value equals
     * conditionValue, up to maxSize matches, it writes
     * i_<scenarioId>.filteredArray[n].filter.text, .extra and .refIndex. In both templates, each
     * 'name' in single quotes is replaced by the value at {{arrayPath.[index].name}}. maxSize
     * defaults to 0, which writes nothing. Keys are visited in string order, so item [10] comes
     * before [2].
     */
    private void handleFilterArrayAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleFilterArrayAction: " + nodeData.getText());

        String fullText = "";
        // Variables in the whole text are replaced before splitting, so substituted commas, '=' or
        // '|' act as separators.
        if (nodeData.getText() != null && (nodeData.getText().contains("{") || nodeData.getText().contains("}"))) {
            fullText = ScenarioUtils.replaceVariableInText(nodeData.getText(), this.scenarioId);
        } else if (nodeData.getText() != null) {
            fullText = nodeData.getText();
        }
        String[] paramsAndKeys = fullText.split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            List<String> outputStructureFormatKeys = new ArrayList<>();
            List<String> outputExtraStructureFormatKeys = new ArrayList<>();

            Pattern regex = Pattern.compile("'(.*?)'");

            String arrayPath = "";
            String conditionPath = "";
            String conditionValue = "";
            String outputTextStructure = "";
            String outputExtraStructure = "";
            int maxSize = 0;

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    // A part still holding '{' after that first pass, such as text a variable
                    // brought in, is substituted once more.
                    if (paramParts[0].contains("{") || paramParts[1].contains("{")) {
                        param = StringEscapeUtils.unescapeJava(paramParts[0]);
                        value = StringEscapeUtils.unescapeJava(paramParts[1]);
                        param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                        value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);
                    }

                    if (param.equals("arrayPath")) {
                        arrayPath = value;
                    }
                    else if (param.equals("conditionPath")) {
                        conditionPath = value;
                    }
                    else if (param.equals("conditionValue")) {
                        conditionValue = value;
                    }
                    else if (param.equals("outputTextStructure")) {
                        outputTextStructure = value;
                    }
                    else if (param.equals("outputExtraStructure")) {
                        outputExtraStructure = value;
                    }
                    else if (param.equals("maxSize")) {
                        // A non-numeric maxSize throws NumberFormatException, which is not caught
                        // in this method.
                        maxSize = Integer.parseInt(value);
                    }

                }
            }

            Matcher matcherA = regex.matcher(outputTextStructure);
            Matcher matcherB = regex.matcher(outputExtraStructure);
            while (matcherA.find()) {
                outputStructureFormatKeys.add(matcherA.group(1));
            }
            while (matcherB.find()) {
                outputExtraStructureFormatKeys.add(matcherB.group(1));
            }

            List<String> keys = new ArrayList<>(ScenarioContextUtils.INSTANCE.getKeysFromCache());
            Collections.sort(keys);

            int filterNumber = 0;
            for (int i = 0; i < keys.size(); i++) {
                if (keys.get(i).startsWith(arrayPath) && keys.get(i).endsWith(conditionPath)) {
                    // Reaching maxSize ends the whole scan.
                    if (filterNumber < maxSize) {

                        String conditionValueInContext = ScenarioContextUtils.INSTANCE.getValue(context, keys.get(i));
                        if (conditionValueInContext.equals(conditionValue)) {
                            String keyFromArray = keys.get(i);
                            // The item index is the text between the first '[' and the next ']',
                            // so keys must look like list[3].status; a matching key without
                            // brackets throws StringIndexOutOfBoundsException.
                            String refIndex = keyFromArray.substring(keyFromArray.indexOf("[") + 1, keyFromArray.indexOf("]"));

                            String filterText = outputTextStructure;
                            int valuesCounter = 0;
                            for (String key : outputStructureFormatKeys) {
                                String paramValueToUse = "{{" + arrayPath + "." + "[" + refIndex + "]." + key + "}}";
                                String paramValue = ScenarioUtils.replaceVariableInText(paramValueToUse, this.scenarioId);
                                if (paramValue == null || paramValue.equals("")) {
                                    valuesCounter++;
                                }
                                filterText = filterText.replace("'" + key + "'", paramValue);
                            }

                            if (valuesCounter == outputStructureFormatKeys.size()) { // if all are empty (meaning that the values to replace are not available for this object), then set optional filterText to empty "" so it is not used.
                                filterText="";
                            }

                            String filterExtra = outputExtraStructure;
                            for (String key : outputExtraStructureFormatKeys) {
                                String paramValueToUse = "{{" + arrayPath + "." + "[" + refIndex + "]." + key + "}}";
                                String paramValue = ScenarioUtils.replaceVariableInText(paramValueToUse, scenarioId);

                                filterExtra = filterExtra.replace("'" + key + "'", paramValue);
                            }

                            String filteredArrayTextParamName = "filteredArray[" + filterNumber + "].filter.text";
                            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + "." + filteredArrayTextParamName, filterText, "client");

                            String filteredArrayExtraParamName = "filteredArray[" + filterNumber + "].filter.extra";
                            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + "." + filteredArrayExtraParamName, filterExtra, "client");

                            String filteredArrayPathParamName = "filteredArray[" + filterNumber + "].filter.refIndex";
                            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + "." + filteredArrayPathParamName, refIndex, "client");

                            filterNumber++;
                        }
                    }
                    else {
                        break;
                    }
                }
            }
        }

    }

    /**
     * Inserts a new contact. phoneNumbersList and emailsList are parsed as JSON string arrays, and
     * single phoneNumber and email values are added when not already listed. A literal list must
     * have its commas escaped, or be supplied through a variable, which is replaced after
     * splitting. An absent list starts empty; malformed JSON throws out of this method.
     */
    private void handleInsertContactAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleInsertContactAction: " + nodeData.getText());

        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                    value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                    paramsMap.put(param, value);
                }
            }

            String contactName = paramsMap.get("contactName");
            String phoneNumber = paramsMap.get("phoneNumber");
            String phoneNumbersList = paramsMap.get("phoneNumbersList");
            String email = paramsMap.get("email");
            String emailsList = paramsMap.get("emailsList");
            String organization = paramsMap.get("organization");
            String jobTitle = paramsMap.get("jobTitle");
            String address = paramsMap.get("address");
            String website = paramsMap.get("website");
            String note = paramsMap.get("note");

            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<String>>(){}.getType();
            // Gson returns null for a null string, which the check below turns into an empty list.
            ArrayList<String> phoneNumbers = gson.fromJson(phoneNumbersList, listType);
            if (phoneNumbers == null) {
                phoneNumbers = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (!phoneNumbers.contains(phoneNumber)) {
                    phoneNumbers.add(phoneNumber);
                }
            }
            ArrayList<String> emails = gson.fromJson(emailsList, listType);
            if (emails == null) {
                emails = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(email)) {
                if (!emails.contains(email)) {
                    emails.add(email);
                }
            }

            Log.d("Scenario", "InsertContact params size: " + paramsMap.size());

            Actions.actionInsertContact(context, contactName, phoneNumbers, emails, organization, jobTitle, address, website, note);
        }
    }

    /**
     * Builds a swipe-up description for this run's trigger, stores its JSON at the trigger's
     * swipe-up context path, then broadcasts onSwipeUpUpdateInNotificationWindow. Up to four
     * buttons are read; a button is kept when it has text or an icon. action=changeState only
     * loads the stored JSON and sets its new state; when nothing is stored, nothing is saved or
     * sent.
     */
    private void handleSwipeUpAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleSwipeUpAction: " + nodeData.getText());

        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                    value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                    paramsMap.put(param, value);
                }
            }

            String intentAction = paramsMap.get("action");
            intentAction = Utils.checkForStringNull(intentAction);
            String actionState = paramsMap.get("state");
            String webViewLocalPath = paramsMap.get("localPath");
            String webViewUrl = paramsMap.get("url");
            String refPhoneNumber = paramsMap.get("refPhoneNumber");
            ArrayList<String> refPhoneNumbers = new ArrayList<>();
            if (refPhoneNumber != null) {
                refPhoneNumbers.add(refPhoneNumber);
            }
            String refEmail = paramsMap.get("refEmail");
            ArrayList<String> refEmails = new ArrayList<>();
            if (refEmail != null) {
                refEmails.add(refEmail);
            }

            ArrayList<SwipeUpButton> buttons = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {

                String buttonText = paramsMap.get("button." + i + ".text");
                String buttonAction = paramsMap.get("button." + i + ".action");
                String buttonActionPayload = paramsMap.get("button." + i + ".actionPayload");
                String buttonIcon = paramsMap.get("button." + i + ".icon");

                if (buttonText != null || buttonIcon != null) {
                    buttons.add(new SwipeUpButton(buttonText, buttonAction, buttonActionPayload, buttonIcon));
                }
            }

            // The path depends on the trigger id only, so runs sharing a trigger share one stored
            // swipe-up.
            String scenarioContextPath = Utils.getSwipeUpScenarioContextPath(triggerId);

            SwipeUp ret = null;
            if ("changeState".equals(intentAction)) {
                String existingSwipeUpJson = ScenarioContextUtils.INSTANCE.getValue(context, scenarioContextPath);
                Gson gson = new Gson();
                ret = gson.fromJson(existingSwipeUpJson, SwipeUp.class);
                if (ret != null) {
                    ret.withState(actionState);
                }
            }
            else {
                ret = new SwipeUp()
                        .withAction(intentAction).withScenarioId(this.scenarioId).withTriggerId(triggerId)
                        .withState(actionState).withWebViewLocalPath(webViewLocalPath).withWebViewUrl(webViewUrl);
                ret.withRefPhoneNumbers(refPhoneNumbers);
                ret.withRefEmails(refEmails);
                ret.withButtons(buttons);
            }

            Log.d("Scenario", "Handling swipeUp");
            if (ret != null) {
                ScenarioContextUtils.INSTANCE.save(context, scenarioContextPath, ret.toJson(), "client");

                Intent intent = new Intent();
                intent.setAction("ai.edward.assistant.onSwipeUpUpdateInNotificationWindow");
                if (intentAction.equals("changeState")) {
                    intent.putExtra("changeState", true);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    /**
     * Stores an AssistantInput for this run's trigger at that trigger's input context path, then
     * broadcasts onAssistantInputUpdate. state is required, and hint passes through
     * Utils.checkForStringNull.
     */
    private void handleControlInputAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleControlInputAction: " + nodeData.getText());

        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");
        if (paramsAndKeys.length <= 1) { return; }

        HashMap<String, String> paramsMap = getParamsMap(paramsAndKeys[1], this.scenarioId);

        String actionState = paramsMap.get("state");
        String hint = paramsMap.get("hint");
        String mode = paramsMap.get("mode");
        boolean disableOfflineIntents = "Yes".equals(paramsMap.get("disableOfflineIntents"));

        if (TextUtils.isEmpty(actionState)) {
            Log.e("Scenario", "No state! Cannot perform control input!");
            return;
        }

        hint = Utils.checkForStringNull(hint);

        AssistantInput assistantInput = new AssistantInput(triggerId)
                .withScenarioId(this.scenarioId)
                .withState(actionState)
                .withHint(hint)
                .withMode(mode)
                .disableOfflineIntents(disableOfflineIntents);

        Log.d("Scenario", "Handling assistantInput");
        String scenarioContextPath = Utils.getAssistantInputScenarioContextPath(triggerId);
        ScenarioContextUtils.INSTANCE.save(context, scenarioContextPath, assistantInput.toJson(), "client");

        Intent intent = new Intent();
        intent.setAction("ai.edward.assistant.onAssistantInputUpdate");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Shows a toast with message. It is always posted to the main looper, even when already on it,
     * so it appears after the current work on that thread returns.
     */
    private void handleShowToastAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleShowToastAction: " + nodeData.getText());

        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                    value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                    paramsMap.put(param, value);
                }
            }

            final String message = paramsMap.get("message");
            final boolean longDuration = "long".equals(paramsMap.get("length")) ? true : false;

            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utils.createCustomToast(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void handleRefreshPermissionsStateAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleRefreshPermissionsStateAction: " + nodeData.getText());
        PermissionUtil.refreshPermissionsStateInScenarioContext(context);
    }

    /**
     * Collects all pairs into a map, with '' for a pair without '=', serialises the map as JSON
     * with Gson, and stores its Base64 text at i_<scenarioId>.base64Variable. readParamsFromBase64
     * reverses this.
     */
    private void handleSaveParamsToBase64Action(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleSaveParamsToBase64Action: " + nodeData.getText());

        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");
        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");
            HashMap<String, String> paramsMap = new HashMap<>();

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                String value = paramParts.length > 1 ? StringEscapeUtils.unescapeJava(paramParts[1]) : "";

                param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                paramsMap.put(param, value);
            }

            Log.d("Scenario", "Params map to convert to Base64 (size): " + paramsMap.size());

            String paramsJson = new Gson().toJson(paramsMap);
            // Base64.DEFAULT inserts line breaks into long output; decode in the reading handler
            // accepts them.
            byte[] paramsBase64 = Base64.encode(paramsJson.getBytes(), Base64.DEFAULT);
            ScenarioContextUtils.INSTANCE.save(context, "i_" + this.scenarioId + "." + "base64Variable", new String(paramsBase64), "client");

        }
    }

    /**
     * Decodes the text after '|', with variables replaced first so the text can point at a stored
     * base64Variable, parses the JSON as a map and saves each entry. Invalid Base64 throws
     * IllegalArgumentException from decode, which sits outside the try.
     */
    private void handleReadParamsFromBase64Action(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleReadParamsFromBase64Action: " + nodeData.getText());

        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");
        if (paramsAndKeys.length > 1) {

            String base64ParamText = paramsAndKeys[1];
            base64ParamText = ScenarioUtils.replaceVariableInText(base64ParamText, this.scenarioId);
            byte[] base64ParamDecoded = Base64.decode(base64ParamText, Base64.DEFAULT);
            String paramsJson = new String(base64ParamDecoded);
            HashMap<String, String> paramsMap = new HashMap<>();
            try {
                paramsMap = new Gson().fromJson(paramsJson, HashMap.class);
            } catch (Exception e) {
                Log.e("Scenario", "Error parsing paramsMap: " + Log.getStackTraceString(e));
            }

            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    String keyToSave = entry.getKey();
                    // Names starting with params get a '$' in front before their variables are
                    // replaced.
                    if (keyToSave.startsWith("params")) {
                        keyToSave = "$" + keyToSave;
                    }
                    ScenarioContextUtils.INSTANCE.save(context, ScenarioUtils.replaceVariableInText(keyToSave, this.scenarioId), ScenarioUtils.replaceVariableInText(entry.getValue(), this.scenarioId), "client");
                }
            }
        }
    }

    /**
     * Reads the subtree at inputKey from the context cache, has Utils.remapDataFromLinkedTreeMap
     * flatten it under outputKey, and saves the result in one saveAll.
     */
    private void handleRemapDataAction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleRemapDataAction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {
            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            XLog.Log.d("Scenario", "Params map to remap data (size): " + paramsMap.size());

            String inputMapKey = paramsMap.get("inputKey");
            String outputMapKey = paramsMap.get("outputKey");
            String changeListIds = paramsMap.get("changeListIds");
            String[] listIdsIndexes = Utils.checkForStringNull(paramsMap.get("listIdsIndexes")).split(";");
            List<Integer> parsedListIdsIndexes = new ArrayList<>();
            for (String id : listIdsIndexes) {
                try {
                    parsedListIdsIndexes.add(Integer.parseInt(id));
                } catch (NumberFormatException ignore) { }
            }
            boolean changeListIdsBoolean = "Yes".equals(changeListIds);

            if (outputMapKey == null) outputMapKey = "";

            if (!TextUtils.isEmpty(inputMapKey)) {
                // Input depth is the number of '.'-separated parts, so a.b.c gives 3.
                int outputListDepth = inputMapKey.split("\\.").length;
                HashMap<String, String> result;

                // The lookup and the remap both run while holding the lock on the cache map
                // object.
                synchronized (ScenarioContextUtils.INSTANCE.getCacheMap()) {
                    result = Utils.remapDataFromLinkedTreeMap(
                            outputMapKey,
                            Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), inputMapKey),
                            changeListIdsBoolean,
                            outputListDepth,
                            parsedListIdsIndexes);
                }

                XLog.Log.d("Scenario", "Remapped data size: " + result.size());

                ScenarioContextUtils.INSTANCE.saveAll(context, result, "client");
            }
        }
    }

    /**
     * Starts one of three screens by className; any other name does nothing. The triggerId read
     * from the parameters shadows the field, so the NextLayer and NotificationWindow intents carry
     * the parameter's value, which is null when it is not given.
     */
    private void handleOpenActivityAction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleOpenActivityAction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {

            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            XLog.Log.d("Scenario", "Params to start new activity (size): " + paramsMap.size());

            String className = paramsMap.get("className");
            String activityLabel = paramsMap.get("label");
            String triggerId = paramsMap.get("triggerId");
            boolean showWhenLocked = "Yes".equals(paramsMap.get("showWhenLocked"));

            if ("NextLayerActivity".equals(className)) {
                Intent intent = new Intent(context, NextLayerConversationActivity.class);

                // A live NextLayer activity is reused with SINGLE_TOP. Otherwise a new document
                // task is started on API 21 and up, and a new task on older versions.
                if (NextLayerConversationActivity.Companion.isAlive()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                }

                intent.putExtra("trigger_id_extra", triggerId);
                intent.putExtra("activityLabel", activityLabel);
                context.startActivity(intent);

                XLog.Log.d("Scenario", "Invoking NextLayerActivity.");
            } else if ("NotificationWindow".equals(className)) {
                // When the screen is off, TurnScreenOnActivity is started first, clearing its
                // task.
                if (!UserContext.isDeviceScreenOn()) {
                    Intent intent = new Intent(context, TurnScreenOnActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

                // Notification id derived from the current time by Utils.cutTimeToIntIdentifier;
                // the activity receives it as notification_id.
                int notificationId = Utils.cutTimeToIntIdentifier(System.currentTimeMillis());
                NotificationWindowActivity.Companion.setInBeforeStartState(true);
                Intent intent = new Intent(context, NotificationWindowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("trigger_id_extra", triggerId);
                intent.putExtra("scenario_id_extra", scenarioId);
                intent.putExtra("notification_window_user_present", UserContext.isUserPresent());
                intent.putExtra("notification_window_show_when_locked", showWhenLocked);
                intent.putExtra("notification_id", notificationId);
                context.startActivity(intent);
                AssistantService.waitForNotificationActivityStart();

                XLog.Log.d("Scenario", "Invoking NotificationWindow.");
            } else if ("SyncActivity".equals(className)) {
                Intent intent = new Intent(context, SyncActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Runs a Realm query built from the parameters and writes the results flattened into the
     * context. dataType picks contact, lead or organization, always excluding deleted rows.
     * queryType is a ':'-separated list: or, not, beginGroup and endGroup take no arguments, and
     * every other command uses the next index. Example: equalTo:or:contains:findAll reads
     * fieldName.0 and value.0.0 for equalTo, fieldName.1 and value.1.0 for contains, and spends
     * index 2 on findAll.
     */
    @SuppressWarnings("unchecked")
    private void handleGetDataFunction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleGetDataFunction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {
            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            XLog.Log.d("Scenario", "Params for getData function (size): " + paramsMap.size());

            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();
                String dataType = paramsMap.get("dataType");
                String queryType = paramsMap.get("queryType");
                String outputListPath = paramsMap.get("outputListPath");
                String appendToKey = paramsMap.get("appendList");
                String outputJsonPath = paramsMap.get("outputFieldsList");

                boolean appendList = "Yes".equals(appendToKey);

                if (!TextUtils.isEmpty(dataType) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(outputListPath)) {
                    // Computed before querying, because when not appending it deletes the old
                    // list.
                    int appendListStartIndex = calculateAppendIndex(context, appendList, outputListPath);
                    XLog.Log.d("Scenario", "getData appendListStartIndex: " + appendListStartIndex);
                    RealmQuery currentRealmQuery;

                    if ("contact".equals(dataType)) {
                        currentRealmQuery = realm.where(Contact.class).equalTo("deleted", false);
                    } else if ("lead".equals(dataType)) {
                        currentRealmQuery = realm.where(Lead.class).equalTo("deleted", false);
                    } else if ("organization".equals(dataType)) {
                        currentRealmQuery = realm.where(Organization.class).equalTo("deleted", false);
                    } else {
                        XLog.Log.e("Scenario", "getData - Error (unknown data type)");
                        return;
                    }

                    String[] queryTypes = queryType.split(":");
                    int fieldNameCounter = 0;
                    RealmResults realmResults = null;
                    RealmObject realmObject = null;

                    for (String queryTypeCommand : queryTypes) {
                        if ("or".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.or();
                        } else if ("not".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.not();
                        } else if ("beginGroup".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.beginGroup();
                        } else if ("endGroup".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.endGroup();
                        } else {
                            String fieldName = paramsMap.get("fieldName." + fieldNameCounter);
                            String value1 = paramsMap.get("value." + fieldNameCounter + ".0");
                            String value2 = paramsMap.get("value." + fieldNameCounter + ".1");

                            // Text values are matched with accents stripped and case ignored.
                            // Numeric commands need values that parse as long and are skipped
                            // otherwise, but they still use up their index.
                            String value1Str = StringUtils.stripAccents(value1);
                            Long value1Long = Utils.safeParseLong(value1);
                            Long value2Long = Utils.safeParseLong(value2);

                            if ("equalTo".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.equalTo(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("contains".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.contains(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("beginsWith".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.beginsWith(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("endsWith".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.endsWith(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("like".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.like(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("isEmpty".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.isEmpty(fieldName);
                            } else if ("between".equals(queryTypeCommand) && value1Long != null && value2Long != null) {
                                currentRealmQuery = currentRealmQuery.between(fieldName, value1Long, value2Long);
                            } else if ("greaterThan".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.greaterThan(fieldName, value1Long);
                            } else if ("lessThan".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.lessThan(fieldName, value1Long);
                            } else if ("greaterThanOrEqualTo".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.greaterThanOrEqualTo(fieldName, value1Long);
                            } else if ("lessThanOrEqualTo".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.lessThanOrEqualTo(fieldName, value1Long);
                            } else if ("inContains".equals(queryTypeCommand)) {
                                // inContains: value.N.0 is a context path whose '*' markers expand
                                // into a list of values, and value.N.1 is a pattern where $it
                                // marks each value's place. Pattern #$it# with values a and b
                                // searches for #a# or #b#.
                                List<String> contextList = getValuesFromContextList(context, value1);
                                String subPath1 = "";
                                String subPath2 = "";
                                // A pattern without $it gives one part, which is put before each
                                // value.
                                String[] split = value2.split("\\$it");
                                if (split.length == 1) {
                                    subPath1 = split[0];
                                } else if (split.length > 1) {
                                    subPath1 = split[0];
                                    subPath2 = split[1];
                                }

                                for (int i = 0; i < contextList.size(); i++) {
                                    String element = TextUtils.isEmpty(subPath1) ? "" : subPath1;
                                    element += contextList.get(i);
                                    if (!TextUtils.isEmpty(subPath2)) element += subPath2;
                                    contextList.set(i, element);
                                }

                                currentRealmQuery = generateRealmQueryInContains(currentRealmQuery, fieldName, contextList);
                            } else if ("sort".equals(queryTypeCommand)) {
                                if (value1 != null) {
                                    // value.N.0 must be a Sort constant name such as ASCENDING, or
                                    // valueOf throws; the catch below then logs it and nothing is
                                    // saved.
                                    currentRealmQuery = currentRealmQuery.sort(fieldName, Sort.valueOf(value1));
                                } else {
                                    currentRealmQuery = currentRealmQuery.sort(fieldName);
                                }
                            } else if ("distinct".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.distinct(fieldName);
                            } else if ("limit".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.limit(value1Long);
                            } else if ("findAll".equals(queryTypeCommand)) {
                                // findAll and findFirst also use up an index. If both appear, the
                                // findAll results are the ones used.
                                realmResults = currentRealmQuery.findAll();
                            } else if ("findFirst".equals(queryTypeCommand)) {
                                realmObject = (RealmObject) currentRealmQuery.findFirst();
                            }
                            fieldNameCounter++;
                        }
                    }

                    List<Object> resultList;

                    if (realmResults != null) {
                        // Copies the objects out of Realm, because managed objects cannot be read
                        // after the Realm is closed in finally.
                        resultList = realm.copyFromRealm(realmResults);
                    } else if (realmObject != null) {
                        resultList = new ArrayList<>();
                        resultList.add(realm.copyFromRealm(realmObject));
                    } else {
                        XLog.Log.e("Scenario", "getData - realm results is null");
                        return;
                    }

                    ArrayList<String> outputJsonPaths = new ArrayList<>();

                    if (!TextUtils.isEmpty(outputJsonPath))
                        outputJsonPaths.addAll(Arrays.asList(outputJsonPath.split(":")));

                    XLog.Log.d("Scenario", "getData resultList size: " + resultList.size());

                    HashMap<String, String> resultMap = new HashMap<>();
                    for (int i = 0; i < resultList.size(); i ++) {
                        if (resultList.get(i) != null) {
                            // Item i is written under outputListPath.(i + appendListStartIndex),
                            // so appending after items 0..3 starts at 4.
                            String key = outputListPath + "." + (i + appendListStartIndex);
                            resultMap.putAll(UtilsKt.INSTANCE.toScenarioContextMap(
                                    key,
                                    resultList.get(i),
                                    outputJsonPaths));
                        }
                    }

                    ScenarioContextUtils.INSTANCE.saveAll(
                            context,
                            resultMap,
                            "client");
                } else {
                    XLog.Log.e("Scenario", "Not enough params - cannot perform getData function");
                }
            } catch (Exception e) {
                XLog.Log.e("Scenario", "Error while performing getData: " + XLog.Log.getStackTraceString(e));
            } finally {
                if (realm != null) realm.close();
            }
        }
    }

    /**
     * Wraps the values in a group of contains clauses joined by or: (f contains v0 or f contains
     * v1 ...). A null or empty list leaves the query unchanged.
     */
    @SuppressWarnings("unchecked")
    private RealmQuery generateRealmQueryInContains(RealmQuery source, String fieldName, List<String> contextList) {
        if (contextList == null || contextList.size() == 0) return source;
        RealmQuery result = source.beginGroup().contains(fieldName, contextList.get(0));
        for (int i = 1; i < contextList.size(); i++) {
            result = result.or().contains(fieldName, contextList.get(i));
        }
        return result.endGroup();
    }

    /**
     * When appending, returns one more than the highest item index under outputListPath: keys
     * path.0.x and path.3.y give 4, and no items give 0. When not appending, the old list is
     * deleted on this thread first, so items from a longer earlier result cannot remain.
     */
    private int calculateAppendIndex(Context context, boolean appendList, String outputListPath) throws InterruptedException {
        int appendListStartIndex = 0;

        if (appendList) {
            HashMap<String, String> requestMap = ScenarioContextUtils.INSTANCE.getDataFromPath(outputListPath);
            HashSet<Integer> indexes = new HashSet<>();

            for (String key : requestMap.keySet()) {
                Integer index = getListIndexFromKey(key, outputListPath);
                if (index != null) indexes.add(index);
            }

            if (!indexes.isEmpty()) {
                appendListStartIndex = Collections.max(indexes) + 1;
            }
        } else {
            ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(context, outputListPath);
        }

        return appendListStartIndex;
    }

    /**
     * Renders each item under listPath through template and joins the non-empty results with
     * separator into outputPath. $name takes the item's value whose key ends with name. A {...}
     * group keeps its text without braces when every $name inside got a value, and is removed
     * entirely otherwise. Example: template $name{ ($phone)} with separator ', ' and items
     * {name=Ann, phone=1} and {name=Bob} gives Ann (1), Bob.
     */
    @SuppressWarnings("unchecked")
    private void handleSaveListToDisplayFunction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleSaveListToDisplayFunction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {
            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            String listPath = paramsMap.get("listPath");
            String templateStr = paramsMap.get("template");
            String separator = paramsMap.get("separator");
            String outputPath = paramsMap.get("outputPath");

            StringBuilder finalResultStr = new StringBuilder();

            XLog.Log.d("Scenario", "Params for saveListToDisplay function (size): " + paramsMap.size());

            if (!TextUtils.isEmpty(listPath) && !TextUtils.isEmpty(templateStr) && !TextUtils.isEmpty(outputPath)) {
                HashMap<String, String> resultMap = ScenarioContextUtils.INSTANCE.getDataFromPath(listPath);

                // parse template
                HashSet<String> paramsToReplace = new HashSet<>();
                HashMap<String, String> bracketParams = new HashMap<>();
                HashMap<String, String> bracketParamsToEmpty = new HashMap<>();
                // A name may contain letters (accented ones included), digits and dots; a '$'
                // preceded by a backslash is not a parameter.
                Pattern paramsPattern = Pattern.compile("((?<!\\\\)\\$[.a-zA-ZąâäèéêëęîïôœùûüÿçĄÀÂÄĘÈÉÊËÎÏÔŒÙÛÜŸÇżźłńśŻŹŁŃŚóÓ0-9]+)");
                Matcher paramsMatcher = paramsPattern.matcher(templateStr);
                Matcher paramsMatcherWithBrackets = Pattern.compile("((?<!\\\\)\\{.*?\\})").matcher(templateStr);

                while (paramsMatcher.find()) {
                    String paramToReplace = paramsMatcher.group(0);
                    // Stored without the leading '$'.
                    paramsToReplace.add(paramToReplace.substring(1, paramToReplace.length()));
                }

                while (paramsMatcherWithBrackets.find()) {
                    String paramWithBrackets = paramsMatcherWithBrackets.group(0);
                    Matcher paramMatcherInsideBrackets = paramsPattern.matcher(paramWithBrackets);
                    while (paramMatcherInsideBrackets.find()) {
                        String paramWithoutDollar = paramMatcherInsideBrackets.group(0);
                        // Maps each name to the raw group text it appears in; a name used in
                        // several groups keeps only the last group.
                        bracketParams.put(paramWithoutDollar.substring(1, paramWithoutDollar.length()), paramWithBrackets);
                        bracketParamsToEmpty.put(paramWithBrackets, paramWithBrackets);
                    }
                }

                XLog.Log.d("Scenario", "saveListToDisplay detected params to replace: " + paramsToReplace);

                // run replace function
                SortedMap<Integer, String> paramsResultMap = new TreeMap<>();
                SortedMap<Integer, HashMap<String, String>> bracketParamsResultsMap = new TreeMap<>();

                for (Map.Entry<String, String> resultMapEntry : resultMap.entrySet()) {
                    Integer resultIndex = getListIndexFromKey(resultMapEntry.getKey(), listPath);
                    if (resultIndex == null) continue;

                    // Each item index starts from a fresh copy of the template and of the raw
                    // groups, and the TreeMaps keep results sorted by index.
                    if (!paramsResultMap.containsKey(resultIndex)) paramsResultMap.put(resultIndex, templateStr);
                    String resultStr = paramsResultMap.get(resultIndex);

                    if (!bracketParamsResultsMap.containsKey(resultIndex)) bracketParamsResultsMap.put(resultIndex, new HashMap<>(bracketParamsToEmpty));
                    HashMap<String, String> bracketsMap = bracketParamsResultsMap.get(resultIndex);

                    for (String paramToReplace : paramsToReplace) {
                        for (String bracketsFullParam : bracketsMap.keySet()) {
                            // Inside a group, $name is replaced in the group's working copy, and
                            // that copy then replaces the group's previous text in the item
                            // string.
                            if (resultMapEntry.getKey().endsWith(paramToReplace) && bracketsFullParam.contains(paramToReplace)) {
                                String stringToReplace = bracketsMap.get(bracketsFullParam);
                                String newString = stringToReplace.replaceAll(
                                        "(?<!\\\\)\\$" + Pattern.quote(paramToReplace),
                                        Matcher.quoteReplacement(resultMapEntry.getValue()));
                                bracketsMap.put(bracketsFullParam, newString);
                                resultStr = resultStr.replaceAll(Pattern.quote(stringToReplace), Matcher.quoteReplacement(newString));
                            }
                        }
                        // Outside groups the token is replaced directly. Matching uses endsWith,
                        // so $name also takes the value of a key ending in lastname.
                        if (resultMapEntry.getKey().endsWith(paramToReplace)) {
                            resultStr = resultStr.replaceAll(
                                    "(?<!\\\\)\\$" + Pattern.quote(paramToReplace),
                                    Matcher.quoteReplacement(resultMapEntry.getValue()));
                        }
                    }

                    bracketParamsResultsMap.put(resultIndex, bracketsMap);
                    paramsResultMap.put(resultIndex, resultStr);
                }

                // replace not used variables with empty string
                for (Map.Entry<Integer, String> entry : paramsResultMap.entrySet()) {
                    // Any $name still left has no value for this item, so its whole group is
                    // removed, or the bare token when it is outside a group.
                    String resultOutputValue = entry.getValue();
                    Matcher paramsMatcherForEmptyReplace = paramsPattern.matcher(resultOutputValue);

                    HashMap<String, String> currentBracketsResult = bracketParamsResultsMap.get(entry.getKey());

                    while (paramsMatcherForEmptyReplace.find()) {
                        String paramToReplace = paramsMatcherForEmptyReplace.group(1);
                        String paramVarOnly = paramToReplace.substring(1, paramToReplace.length());

                        if (bracketParams.containsKey(paramVarOnly)) {
                            String bracketFullString = bracketParams.get(paramVarOnly);
                            resultOutputValue = resultOutputValue.replaceAll(
                                    Pattern.quote(currentBracketsResult.get(bracketFullString)),
                                    "");
                        } else {
                            resultOutputValue = resultOutputValue.replaceAll("(?<!\\\\)\\$" + Pattern.quote(paramVarOnly), "");
                        }
                    }

                    // Groups still present have all their values, so only their braces are cut; a
                    // bare {} of two characters is left as is.
                    for (String bracketsFullString : currentBracketsResult.values()) {
                        if (resultOutputValue.contains(bracketsFullString) && bracketsFullString.length() > 2) {
                            String cutBrackets = bracketsFullString.substring(1, bracketsFullString.length() - 1);
                            resultOutputValue = resultOutputValue.replaceAll(
                                    Pattern.quote(bracketsFullString),
                                    Matcher.quoteReplacement(cutBrackets));
                        }
                    }

                    if (!TextUtils.isEmpty(resultOutputValue)) {
                        // The separator goes only between rendered items; a null separator is
                        // appended as the text null, as StringBuilder does.
                        if (finalResultStr.length() > 0) finalResultStr.append(separator);
                        finalResultStr.append(resultOutputValue);
                    }
                }

                XLog.Log.d("Scenario", "saveListToDisplay processed list to display length: " + finalResultStr.toString().length());

                ScenarioContextUtils.INSTANCE.save(
                        context,
                        outputPath,
                        finalResultStr.toString(),
                        "client");
            } else {
                XLog.Log.e("Scenario", "Not enough params - cannot perform saveListToDisplay function");
            }
        }
    }

    /**
     * Replaces each '*' in sourceKey, left to right, with parameter.0, parameter.1 and so on, then
     * copies the value at the built key to outputPath. Example: profile.*.items.* with
     * parameter.0=home and parameter.1=3 reads profile.home.items.3. Replacement stops at the
     * first missing parameter, leaving later '*' in place. The search resumes at the inserted
     * text, so a '*' inside a parameter is replaced too.
     */
    private void handleGetValueByParametrizedKeyFunction(final Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetValueByParametrizedKeyFunction: " + nodeData.getText());
        String[] data = nodeData.getText().split("(?<!\\\\)\\|");

        if (data.length <= 1)
            return;

        HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
        String sourceKey = paramsMap.get("sourceKey");
        String outputPath = paramsMap.get("outputPath");

        XLog.Log.d("Scenario", "Params for getValueByParametrizedKey function (size): " + paramsMap.size());
        if(TextUtils.isEmpty(sourceKey) || TextUtils.isEmpty(outputPath)){
            XLog.Log.e("Scenario", "No enough data to perform getValueByParametrizedKey function!");
            return;
        }

        // Replace each "*" in the key with the next "parameter.N" value
        boolean repeat = true;
        int starIndex = 0, parameterIndex = 0;
        while(repeat) {
            starIndex = sourceKey.indexOf("*", starIndex);

            String paramValue = paramsMap.get("parameter." + parameterIndex);
            if (starIndex >= 0 && paramValue != null) {
                sourceKey = sourceKey.substring(0, starIndex) + paramValue + sourceKey.substring(starIndex + 1, sourceKey.length());
                parameterIndex++;
            } else {
                repeat = false;
            }
        }

        String result = ScenarioContextUtils.INSTANCE.getValue(context, sourceKey);

        XLog.Log.d("Scenario", "getValueByParametrizedKey: found following value (length) for modified key (" + Utils.getStringLength(sourceKey) + "): " + Utils.getStringLength(result));

        ScenarioContextUtils.INSTANCE.save(context, outputPath, result, "client");
    }

    /**
     * Groups the entries under listPath.N. by item index and keeps one item per distinct value of
     * the key ending in fieldName. It then rewrites the list renumbered from 0, in ascending
     * original index, and items without that field are dropped. Which duplicate survives follows
     * the iteration order of the map from getDataFromPath, not the lowest index. Example: items
     * {id=a}, {id=b}, {id=a} become two items, a and b.
     */
    private void handleDeduplicateListFunction(final Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleDeduplicateListFunction: " + nodeData.getText());
        String[] data = nodeData.getText().split("(?<!\\\\)\\|");

        if (data.length <= 1)
            return;

        HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
        String listPath = paramsMap.get("listPath");
        String fieldName = paramsMap.get("fieldName");

        XLog.Log.d("Scenario", "Params for deduplicateList function (size): " + paramsMap.size());
        if(TextUtils.isEmpty(listPath) || TextUtils.isEmpty(fieldName)){
            XLog.Log.e("Scenario", "No enough data to perform deduplicateList function!");
            return;
        }

        Map<String, String> dataByPathMap = ScenarioContextUtils.INSTANCE.getDataFromPath(listPath);
        // Value lookups use containsValue, a scan of the map, so the work grows with the square of
        // the item count.
        Map<Integer, String> uniqueValuesMap = new HashMap<>();
        Map<Integer, HashMap<String, String>> indexesWithValuesMap = new HashMap<>();
        XLog.Log.d("Scenario", "deduplicateList input data size: " + dataByPathMap.size());

        for (Map.Entry<String, String> entry : dataByPathMap.entrySet()) {
            Integer index = getListIndexFromKey(entry.getKey(), listPath);
            if (index == null) continue;

            String prefix = listPath + "." + index + ".";

            // Entries that are only the bare item key, with nothing after listPath.N., are
            // skipped.
            if(prefix.length() < entry.getKey().length()) {
                String modifiedKey = entry.getKey().substring(prefix.length(), entry.getKey().length());

                if (indexesWithValuesMap.get(index) == null)
                    indexesWithValuesMap.put(index, new HashMap<>());

                HashMap<String, String> propertiesMap = indexesWithValuesMap.get(index);
                propertiesMap.put(modifiedKey, entry.getValue());
                indexesWithValuesMap.put(index, propertiesMap);

                if (entry.getKey().endsWith(fieldName)) {
                    if (!uniqueValuesMap.containsValue(entry.getValue())) {
                        uniqueValuesMap.put(index, entry.getValue());
                    }
                }
            }
        }
        XLog.Log.d("Scenario", "deduplicateList unique values size: " + uniqueValuesMap.size());

        // Copy the items holding unique values into a renumbered list
        HashMap<String, String> newValuesMap = new HashMap<>();
        int i = 0;
        // The TreeSet sorts the kept indexes, so the new numbering follows the original order.
        for (Integer uniqueIndex : new TreeSet<>(uniqueValuesMap.keySet())) {
            String prefix = listPath + "." + i + ".";
            HashMap<String, String> propertiesMap = indexesWithValuesMap.get(uniqueIndex);
            if(propertiesMap != null) {
                for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
                    newValuesMap.put(prefix + entry.getKey(), entry.getValue());
                }
            }
            i++;
        }

        XLog.Log.d("Scenario", "deduplicateList output data size: " + newValuesMap.size());
        // With nothing to write, the old list is left untouched.
        if(newValuesMap.isEmpty())
            return;

        try {
            // The old list is deleted on this thread before the renumbered one is saved, so no old
            // index beyond the new size remains.
            ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(context, listPath);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            XLog.Log.e("Scenario", "Interrupted while deduplicating list!" + XLog.Log.getStackTraceString(e));

        }
        ScenarioContextUtils.INSTANCE.saveAll(context, newValuesMap, "client");
    }

    /**
     * Stores today's midnight plus day days plus millisecondsOfDay, in epoch milliseconds, at
     * outputPath. For example, day=1 and millisecondsOfDay=34200000 give 09:30 tomorrow. All four
     * values, context included, are required, and both numbers must parse as int.
     */
    private void handleInsertTimeForDay(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleInsertTimeForDay: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String dayParam = paramsMap.get("day");
            String millisecondsOfDayParam = paramsMap.get("millisecondsOfDay");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || dayParam == null || millisecondsOfDayParam == null || outputPath == null) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            Integer day = Utils.safeParseInt(dayParam);
            Integer millisecondsOfDay = Utils.safeParseInt(millisecondsOfDayParam);
            if (day == null || millisecondsOfDay == null) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something has wrong value");
                return;
            }

            Calendar date = Calendar.getInstance();
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            date.add(Calendar.DATE, day);
            date.add(Calendar.MILLISECOND, millisecondsOfDay);

            ScenarioContextUtils.INSTANCE.save(context, outputPath, String.valueOf(date.getTimeInMillis()), "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error inserting time - " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Writes Yes or No to outputPath, depending on Actions.checkIfEventExists for eventId.
     */
    private void handleCheckIfEventsExistsInCalendar(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleCheckIfEventsExistsInCalendar: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String eventId = paramsMap.get("eventId");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || eventId == null || eventId.length() == 0  || outputPath == null || outputPath.length() == 0) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            if(Actions.checkIfEventExists(context, eventId)){
                ScenarioContextUtils.INSTANCE.save(context, outputPath, "Yes", "client");
            } else {
                ScenarioContextUtils.INSTANCE.save(context, outputPath, "No", "client");
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error checking if events exists: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Copies each field of the calendar event into the context as outputPathPrefix.field; an
     * exception is caught and logged.
     */
    private void handleGetCalendarEventData(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleCheckIfEventsExistsInCalendar: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String eventId = paramsMap.get("eventId");
            String outputPathPrefix = paramsMap.get("outputPathPrefix");

            Map<String, String> calendarEventData = Actions.readEventData(context, eventId);

            for (Map.Entry<String, String> element : calendarEventData.entrySet()) {
                ScenarioContextUtils.INSTANCE.save(context, outputPathPrefix + "." + element.getKey(), element.getValue(), "client");
            }

        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error checking if events exists: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Cancels every pending start of m-aftersnooze, then records a snooze as
     * timeInterval.<duration>.<now>.assistantSnooze=Yes for handleStopSnooze to remove later.
     * Example: duration 30 at time T gives timeInterval.30.T.assistantSnooze.
     */
    private void handleSetSnooze(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleSetSnooze: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String durationTime = paramsMap.get("duration");

            if (TextUtils.isEmpty(durationTime)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }
            List<SchedulerEntry> snoozeSchedulers = SchedulerUtils.INSTANCE.getNotFiredSchedulerByScenarioName(context, "m-aftersnooze");

            for (SchedulerEntry snoozeScheduler : snoozeSchedulers) {
                ScenarioUtils.cancelScenarioStart(context, snoozeScheduler);
            }

            XLog.Log.d("Scenario", "Set snooze for following time: " + durationTime);

            long currentTime = System.currentTimeMillis();

            ScenarioContextUtils.INSTANCE.save(context, "timeInterval." + durationTime + "." + currentTime + ".assistantSnooze", "Yes", "client");

        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error setting snooze: " + XLog.Log.getStackTraceString(e));
            // Restores the interrupt flag, which is cleared when InterruptedException is thrown.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Deletes every timeInterval key whose fourth dot-separated part is assistantSnooze, as
     * written by handleSetSnooze, then sets profile.rescheduledScenarioCounter to 1.
     */
    private void handleStopSnooze(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleStopSnooze: " + nodeData.getText());
        try {
            long currentTime = System.currentTimeMillis();

            List<String> timeIntervalKeys = ScenarioContextUtils.INSTANCE.getKeysWithPrefix(context, "timeInterval", currentTime);

            for (String key : timeIntervalKeys) {
                String[] split = key.split("\\.");
                if(split.length < 4)
                    continue;
                if(split[3].equals("assistantSnooze")) {
                    ScenarioContextUtils.INSTANCE.deleteByKey(context, key);
                }
            }

            ScenarioContextUtils.INSTANCE.save(context, "profile.rescheduledScenarioCounter", "1", "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error stopping snooze: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Resolves a contact by contactId, when that id maps to a raw contact, or else by
     * normalizedNumber. Under outputPath it writes contactExists and, for a found contact, its id,
     * name, normalized first phone number, first email and first organization. The contact's first
     * number, not the given one, is used for the name lookup, and a contact without any phone
     * number is reported as not existing.
     */
    private void handleGetContactData(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetContact: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String contactId = paramsMap.get("contactId");
            String normalizedPhoneNumber = paramsMap.get("normalizedNumber");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || outputPath == null || outputPath.length() == 0) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            String prefix = outputPath  + ".";
            HashMap<String, String> contactData = new HashMap<>();
            // -1 marks that no contact was found.
            Long contactIdNumber = -1L;

            // getRawContactId above 0 confirms the id exists before it is parsed.
            if(!TextUtils.isEmpty(contactId) && SQLUtils.getRawContactId(context, contactId) > 0){
                contactIdNumber = Long.parseLong(contactId);
            }

            if(contactIdNumber.equals(-1L) && !TextUtils.isEmpty(normalizedPhoneNumber)){
                contactIdNumber = Utils.safeParseLong(SQLUtils.getContactId(context, normalizedPhoneNumber));
                if(contactIdNumber == null)
                    contactIdNumber = -1L;
            }

            String finalContactId = String.valueOf(contactIdNumber);
            ArrayList<String> rawContactData = SQLUtils.getContactData(context, finalContactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER);
            if(contactIdNumber.equals(-1L) || rawContactData == null || rawContactData.size() == 0 || rawContactData.get(0) == null) {
                contactData.put(prefix + "contactExists", "No");
            } else {
                String finalNormalizedPhoneNumber = Utils.normalizePhoneNumber(context, rawContactData.get(0));
                contactData.put(prefix + "contactExists", "Yes");
                contactData.put(prefix + "contactId", finalContactId);
                String contactName = SQLUtils.getContactName(context, finalNormalizedPhoneNumber);
                if(TextUtils.isEmpty(contactName))
                    contactName = finalNormalizedPhoneNumber;
                contactData.put(prefix + "contactName", contactName);
                contactData.put(prefix + "normalizedNumber", finalNormalizedPhoneNumber);
                List<String> contactEmail = SQLUtils.getContactData(context, finalContactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS);
                if(contactEmail != null && contactEmail.size() > 0)
                    contactData.put(prefix + "contactEmail", contactEmail.get(0));
                List<String> contactOrganization = SQLUtils.getContactData(context, finalContactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.COMPANY);
                if(contactOrganization != null && contactOrganization.size() > 0)
                    contactData.put(prefix + "contactOrganization", contactOrganization.get(0));
            }

            for (Map.Entry<String, String> entry : contactData.entrySet()) {
                ScenarioContextUtils.INSTANCE.save(context, entry.getKey(), entry.getValue(), "client");
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error getting contact data: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Sends a GET through requestApi; the null body selects GET there.
     */
    private void handleRequestApi(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleRequestApi: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            requestApi(context, nodeData, paramsMap, null);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error requesting api, get method: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Collects context elements into a list and stores it as a JSON array at outputPath. With '*',
     * every '*' takes the same index, 0, 1, 2 and on, until an element is missing, so list.*.item
     * reads list.0.item, list.1.item and so on. When nothing is found, [] is stored.
     */
    private void handleConvertArrayToJson(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleConvertArrayToJson: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String inputPath = paramsMap.get("inputPath");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || inputPath == null || inputPath.length() == 0 || outputPath == null || outputPath.length() == 0) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            List<Object> resultList = new ArrayList<>();

            if (inputPath.contains("*")) {
                // Collect elements for "*" = 0, 1, 2, ... until one is missing
                int count = 0;
                while (true) {
                    Object o = Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), inputPath.replace("*", String.valueOf(count)));
                    if (o == null)
                        break;
                    resultList.add(o);
                    count++;
                }
            } else {
                Object o = Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), inputPath);
                if (o != null) {
                    resultList.add(o);
                }
            }
            Gson gson = new Gson();
            String json = gson.toJson(resultList);

            ScenarioContextUtils.INSTANCE.save(context, outputPath, json, "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error converting array to json: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Finds the API server domain through DNS and, on success, requests a certificate. A host name
     * is derived from inputParam by hashing, and its CNAME is queried with a 10 second timeout.
     * The first CNAME target is saved as the API domain, then a CSR is generated and sent.
     * resultCode and resultMessage under outputPath report the outcome, -1 and NOK by default.
     */
    private void handleGetApiServerName(final Context context, final NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetApiServerName: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);

            String inputParam = paramsMap.get("inputParam");
            String message = paramsMap.get("message");
            String outputPath = paramsMap.get("outputPath");

            if (TextUtils.isEmpty(inputParam) || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String oldDomain = ConnectionUtils.getApiServerDomain(context);

            // Shows the waiting dots before the DNS and certificate work starts.
            postAdapterDots(context, message, 120);

            byte[] multiplicatives = "MULTIPLICATIVES_PLACEHOLDER".getBytes();
            byte[] salts = "SALT_PLACEHOLDER".getBytes();

            byte[] inputParamBytes = inputParam.getBytes();

            //magic obfuscation part
            for (int i = 0; i < inputParamBytes.length; i++) {
                inputParamBytes[i] = (byte) (((inputParamBytes[i] * multiplicatives[i % multiplicatives.length]) % 256) - 127);
            }

            // The transformed input bytes, the salt bytes and the original input bytes are
            // concatenated in that order and hashed with SHA-256.
            String sha256 = Utils.generateSHA256(ArrayUtils.concatenate(ArrayUtils.concatenate(inputParamBytes, salts), inputParam.getBytes()));
            String apiServerName = sha256.substring(0, 25) + "." + sha256.substring(25) + ".x." + AssistantPreferences.API_DOMAIN;

            DnsClient client = new DnsClient();
            client.setDataSource(new NetworkDataSource());
            client.getDataSource().setTimeout(10000);
            DnsMessage dnsMessage = null;

            int resultCode = -1;
            String resultMessage = "NOK";
            boolean timeout = false;
            try {
                XLog.Log.d("Scenario", "Requesting api server name!");
                dnsMessage = client.query(apiServerName, Record.TYPE.CNAME).response;
            } catch (MultipleIoException ex) {
                XLog.Log.e("Scenario", "Error getting CNAME for host " + apiServerName + ", error: " + XLog.Log.getStackTraceString(ex));
                if (ex.getMessage() != null && (ex.getMessage().contains("ENETUNREACH") || ex.getMessage().contains("timed out"))) {
                    timeout = true;
                }
            }
            if (dnsMessage == null) {
                if (!UserContext.hasNetwork()) {
                    resultMessage = "NO_CONNECTION";
                } else if (timeout) {
                    resultMessage = "TIMEOUT";
                }
            } else {
                Question question = new Question(DnsName.from(apiServerName), Record.TYPE.CNAME);
                DnsMessage.RESPONSE_CODE responseCode = dnsMessage.responseCode;
                resultCode = responseCode.getValue();
                Set<CNAME> answersFor = dnsMessage.getAnswersFor(question);
                XLog.Log.d("Scenario", "getApiServerName responseCodeName: " + responseCode.name());
                if (responseCode != DnsMessage.RESPONSE_CODE.NO_ERROR) {
                    XLog.Log.e("Scenario", "Error getting CNAME for host " + apiServerName + ", error: " + responseCode.name());
                    resultMessage = responseCode.name();
                } else if (answersFor != null && !answersFor.isEmpty()) {
                    List<CNAME> cnames = new ArrayList<>(dnsMessage.getAnswersFor(question));
                    CNAME cname = cnames.get(0);
                    String newDomain = cname.getTarget().toString();

                    if (oldDomain != null && !oldDomain.equals(newDomain)) {
                        XLog.Log.d("Scenario", "Api domain changed - reset certs and registration states");
                        ConnectionUtils.setSSLFinalCertNotReceived(context);
                        ConnectionUtils.setSSLTempCertNotReceived(context);
                        preferences.edit().putBoolean("sentTokenToAssistantServerByHttp", false).apply();
                    }

                    ConnectionUtils.saveApiServerDomain(context, newDomain);
                    XLog.Log.d("Scenario", "Saved api server domain: " + newDomain);

                    CSRService.checkCertValid(context);
                    resultCode = CSRService.generateAndSendCSR(context);
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        resultMessage = "OK";
                    } else if (resultCode == -3) {
                        resultMessage = "TIMEOUT";
                    } else {
                        resultMessage = "NOK";
                    }
                } else {
                    XLog.Log.e("Scenario", "Cname not received, some error occurred.");
                    resultMessage = "CNAME_NOT_RECEIVED";
                }
            }

            XLog.Log.d("Scenario", "getApiServerName resultCode: " + resultCode + ", resultMessage: " + resultMessage);
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultCode", String.valueOf(resultCode), "client");
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultMessage", resultMessage, "client");
        } catch (Exception ex) {
            XLog.Log.e("Scenario", "Error getting server api name: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handlePutRequestApi(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handlePutRequestApi: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            LinkedTreeMap<String, Object> bodyTreeMap = new LinkedTreeMap<>();
            for (HashMap.Entry<String, String> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (key.startsWith("requestBody")) {
                    // skips the "requestBody" prefix and the separator after it
                    String newKey = key.substring(12);
                    Utils.insertValueToLinkedTreeMap(bodyTreeMap, newKey, value);
                }
            }

            Gson gson = new Gson();
            String json = gson.toJsonTree(bodyTreeMap).getAsJsonObject().toString();

            requestApi(context, nodeData, paramsMap, json);
        } catch (Exception ex) {
            XLog.Log.e("Scenario", "Error requesting api, put method: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleDeleteTimelineEvent(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleDeleteTimelineEvent: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String id = paramsMap.get("id");

            if (context == null || TextUtils.isEmpty(id)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }
            XLog.Log.d("Scenario", "Delete timeline event, id: " + id);

            int deletedEvents = TimelineRepoUtils.INSTANCE.setTimelineEventDeleted(context, id);

            XLog.Log.d("Scenario", "Timeline events deleted: " + deletedEvents);
        }
        catch (Exception ex) {
            XLog.Log.e("Scenario", "Error deleting timeline event: " + XLog.Log.getStackTraceString(ex));
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleDeleteCalendarEvent(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleDeleteCalendarEvent: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String eventId = paramsMap.get("eventId");
            final String allRecurrentEventsString = paramsMap.get("allRecurrentEvents");
            final String originalStartDate = paramsMap.get("originalStartDate");

            if (context == null || eventId == null) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            Integer id = Utils.safeParseInt(eventId);
            XLog.Log.d("Scenario", "Cancel calendar event id: " + id + ", allRecurrentEventsString: " + allRecurrentEventsString + ", originalStartDate: " + originalStartDate);
            boolean allRecurrentEvents = "Yes".equals(allRecurrentEventsString);
            if(id != null) {
                Actions.removeCalendarEvent(context, id, allRecurrentEvents, originalStartDate);
            }
        }
        catch (Exception ex) {
            XLog.Log.e("Scenario", "Error deleting meeting start: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleDeleteReminder(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleDeleteReminder: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String requestCode = paramsMap.get("requestCode");
            final String uuid = paramsMap.get("uuid");

            if (context == null || (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(requestCode))) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            SchedulerEntry schedulerEntry = null;
            if(!TextUtils.isEmpty(uuid)){
                schedulerEntry = SchedulerUtils.INSTANCE.getSchedulerEntryFromDb(context, uuid);
            }

            if(schedulerEntry == null){
                XLog.Log.e("Scenario", "Cannot get scheduler entry from db for uuid: " + uuid);

                // fall back to looking the entry up by its request code
                Integer id = Utils.safeParseInt(requestCode);
                if(id == null) {
                    XLog.Log.e("Scenario", "Wrong request code while deleting reminder.");
                    return;
                }

                schedulerEntry = SchedulerUtils.INSTANCE.getSchedulerEntryFromDb(context, id.intValue());
                if(schedulerEntry == null) {
                    XLog.Log.e("Scenario", "Couldn't find SchedulerEntry for specific request code: " + id);
                    return;
                }
            }

            XLog.Log.d("Scenario", "Cancel request code: " + schedulerEntry.getAlarmRequestCode());
            ScenarioUtils.cancelScenarioStart(context, schedulerEntry);
        }
        catch (Exception ex) {
            XLog.Log.e("Scenario", "Error deleting reminder start: " + XLog.Log.getStackTraceString(ex));
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleForEach(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleForEach: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String inputPath = paramsMap.get("inputPath");
            final String functionName = paramsMap.get("functionName");

            if (context == null || TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(functionName)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            Set<String> set = new LinkedHashSet<>();
            getValuesFromContextInLoop(context, set,inputPath);
            XLog.Log.d("Scenario", "forEach: set size: " + set.size());

            for (String value : set) {
                handleScenarioFunctionExecution(context, functionName.replace("$it", value));
            }

        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling forEach function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleGetApiCertificate(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleGetApiCertificate: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String type = paramsMap.get("type");
            final String message = paramsMap.get("message");
            final String outputPath = paramsMap.get("outputPath");

            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Not enough params to perform getApiCertificate function!");
                return;
            }

            postAdapterDots(context, message, 120);
            CSRService.checkCertValid(context);
            int resultCode = CSRService.generateAndSendCSR(context);
            String resultMessage = "OK";
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean certReceived;

            if ("final".equals(type)) {
                certReceived = preferences.getBoolean("AssistantSSLCertReceived", false);
            } else {
                certReceived = preferences.getBoolean("AssistantSSLTempCertReceived", false);
            }

            if (!certReceived && !Utils.checkNetworkStatus(context)) {
                resultMessage = "NO_CONNECTION";
            } else if (!certReceived) {
                resultMessage = "NOK";
            }

            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultCode", String.valueOf(resultCode), "client");
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultMessage", resultMessage, "client");
        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling getApiCertificate function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleFetchScenarios(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleFetchScenarios: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String scope = paramsMap.get("scope");
            final String message = paramsMap.get("message");
            final String outputPath = paramsMap.get("outputPath");

            if (TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Not enough params to perform fetchScenarios function!");
                return;
            }

            postAdapterDots(context, message, 120);
            int resultCode = FetchScenariosUtils.INSTANCE.fetchScenarios(context, scope);

            String resultMessage = "OK";
            if (resultCode != HttpURLConnection.HTTP_OK) {
                if (!Utils.checkNetworkStatus(context)) {
                    resultMessage = "NO_CONNECTION";
                } else {
                    resultMessage = "NOK";
                }
            }

            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultCode", String.valueOf(resultCode), "client");
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultMessage", resultMessage, "client");
        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling forEach function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleGenerateTotp(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleGenerateTotp: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String outputPath = paramsMap.get("outputPath");
            final String hashedKeyOutputPath = paramsMap.get("hashedKeyOutputPath");

            if (context == null || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            String androidId = AssistantApplication.getAndroidId();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String secretKey = preferences.getString("SecretKey", "");

            int totp = Utils.generateOneTimePassword(secretKey);
            ScenarioContextUtils.INSTANCE.save(context, outputPath, String.valueOf(totp), "client");

            if(!TextUtils.isEmpty(hashedKeyOutputPath)) {
                String hashedKey = Utils.generateSHA256(androidId + secretKey);
                ScenarioContextUtils.INSTANCE.save(context, hashedKeyOutputPath, hashedKey, "client");
            }
        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling handleGenerateTotp function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    // Expands each "*" in the path with increasing indices and collects the found values until one is empty.
    private String getValuesFromContextInLoop(final Context context, Set<String> output, String path){
        if(path.contains("*")){
            int i = 0;
            String fixed = "*";
            while (true)
            {
                String replaced = path.replaceFirst("\\" + fixed, String.valueOf(i));
                String result = getValuesFromContextInLoop(context, output, replaced);
                String value = ScenarioContextUtils.INSTANCE.getValue(context, result);
                if (TextUtils.isEmpty(value))
                {
                    return path.replaceFirst("\\" + fixed, String.valueOf(0));
                } else{
                    output.add(value);
                }
                i++;
            }
        }
        return path;
    }

    private List<String> getValuesFromContextList(final Context context, String path) {
        List<String> output = new ArrayList<>();
        if (path.contains("*")) {
            int i = 0;
            String fixed = "*";
            while(true) {
                String replaced = path.replaceFirst("\\" + fixed, String.valueOf(i));
                List<String> values = getValuesFromContextList(context, replaced);
                if (values.isEmpty()) {
                    return output;
                } else {
                    output.addAll(values);
                }
                i++;
            }
        } else {
            String value = ScenarioContextUtils.INSTANCE.getValue(context, path);
            if (!TextUtils.isEmpty(value)) {
                output.add(value);
            }
            return output;
        }
    }

    private void handleMathFunction(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleMathFunction: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String outputPath = paramsMap.get("outputPath");
            final String outputFormat = paramsMap.get("outputFormat");
            final String expression = paramsMap.get("expression");

            if (TextUtils.isEmpty(outputPath) || TextUtils.isEmpty(expression)) {
                XLog.Log.e("Scenario", "Not enough params to perform math function!");
                return;
            }

            double result = MathUtils.eval(expression);
            Number resultNumber = result;
            if ("long".equals(outputFormat)) {
                resultNumber = (long) result;
            }
            ScenarioContextUtils.INSTANCE.save(context, outputPath, String.valueOf(resultNumber), "client");
        }
        catch (Exception ex){
            XLog.Log.e("Scenario", "Error handling math function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleShowDotsFunction(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleShowDotsFunction: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String message = paramsMap.get("message");
            final Integer timeoutSec = Utils.safeParseInt(paramsMap.get("timeoutSec"));

            postAdapterDots(context, message, timeoutSec == null ? 120 : timeoutSec);
        }
        catch (Exception ex){
            XLog.Log.e("Scenario", "Error handling showDots function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleSaveApiServerDomain(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleSaveApiServerDomain: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */

            if (doubleLineParts.length <= 1) {
                return;
            }

            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String domain = paramsMap.get("domain");
            ConnectionUtils.saveApiServerDomain(context, domain);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error saving api server domain: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleGenerateUuidAction(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGenerateUuidAction: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String outputPath = paramsMap.get("outputPath");

            if (context == null || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            ScenarioContextUtils.INSTANCE.save(context, outputPath, UUID.randomUUID().toString(), "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error generating UUID: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleSetLocalSettings(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleSetLocalSettings: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            int i = 0;
            while (true) {
                String key = paramsMap.get("key." + i);
                String value = paramsMap.get("value." + i);
                String type = Utils.checkForStringNull(paramsMap.get("type." + i)).toLowerCase();

                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    break;
                }

                XLog.Log.d("Scenario", "Key: " + key + ", value.length(): " + value.length() + ", type: " + type);

                switch (type) {
                    case "bool":
                        boolean boolValue = Boolean.parseBoolean(value);
                        sp.edit().putBoolean(key, boolValue).apply();
                        break;
                    case "float":
                        Float floatValue = Utils.safeParseFloat(value);
                        if (floatValue == null) {
                            XLog.Log.e("Scenario", "Error trying set incorrect float, value.length(): " + value.length());
                        } else {
                            sp.edit().putFloat(key, floatValue).apply();
                        }
                        break;
                    case "int":
                        Integer intValue = Utils.safeParseInt(value);
                        if (intValue == null) {
                            XLog.Log.e("Scenario", "Error trying set incorrect int, value.length(): " + value.length());
                        } else {
                            sp.edit().putInt(key, intValue).apply();
                        }
                        break;
                    case "long":
                        Long longValue = Utils.safeParseLong(value);
                        if (longValue == null) {
                            XLog.Log.e("Scenario", "Error trying set incorrect long, value.length(): " + value.length());
                        } else {
                            sp.edit().putLong(key, longValue).apply();
                        }
                        break;
                    case "string":
                        sp.edit().putString(key, value).apply();
                        break;
                    default:
                        XLog.Log.e("Scenario", "Unknown type: " + type + ", key: " + key);
                }

                i++;
            }

            XLog.Log.e("Scenario", "Not enough params to perform set local settings!");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error setting local settings: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleGetLocalSettings(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetLocalSettings: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String outputPath = paramsMap.get("outputPath");

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            int i = 0;
            while (true) {
                String key = paramsMap.get("key." + i);
                String defaultValue = Utils.checkForStringNull(paramsMap.get("defaultValue." + i));
                String type = Utils.checkForStringNull(paramsMap.get("type." + i)).toLowerCase();

                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
                    break;
                }

                XLog.Log.d("Scenario", "Key: " + key + ", defaultValue.length(): " + defaultValue.length() + ", type: " + type);

                switch (type) {
                    case "bool":
                        boolean boolValue = sp.getBoolean(key, Boolean.valueOf(defaultValue));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(boolValue), "client");
                        break;
                    case "float":
                        float floatValue = sp.getFloat(key, Utils.checkForFloatNull(Utils.safeParseFloat(defaultValue)));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(floatValue), "client");
                        break;
                    case "int":
                        int intValue = sp.getInt(key, Utils.checkForIntNull(Utils.safeParseInt(defaultValue)));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(intValue), "client");
                        break;
                    case "long":
                        long longValue = sp.getLong(key, Utils.checkForLongNull(Utils.safeParseLong(defaultValue)));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(longValue), "client");
                        break;
                    case "string":
                        String stringValue = sp.getString(key, defaultValue);
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, stringValue, "client");
                        break;
                    default:
                        XLog.Log.e("Scenario", "Unknown type: " + type + ", key: " + key);
                }

                i++;
            }

            XLog.Log.e("Scenario", "Not enough params to perform get local settings!");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error getting local settings: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleDeleteLocalSettings(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleDeleteLocalSettings: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String keys = paramsMap.get("keys");

            if (TextUtils.isEmpty(keys)) {
                XLog.Log.e("Scenario", "Not enough params to perform delete local settings!");
                return;
            }

            String[] keysList = keys.split(";");

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            for (String key : keysList) {
                XLog.Log.d("Scenario", "Key to remove: " + key);
                sp.edit().remove(key).apply();
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error deleting local settings: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void requestApi(Context context, NodeData nodeData, HashMap<String, String> paramsMap, String jsonToSend) {
        XLog.Log.d("Scenario", "requestApi: " + nodeData.getText());
        try {
            String apiUrl = paramsMap.get("url");
            String messageText = paramsMap.get("message");
            Integer timeoutSec = Utils.safeParseInt(paramsMap.get("timeoutSec"));
            String outputPath = Utils.checkForStringNull(paramsMap.get("outputPath"));

            if (TextUtils.isEmpty(apiUrl)) {
                XLog.Log.e("Scenario", "Not enough params to perform api request.");
                return;
            }

            boolean didTimeout = false;

            if (timeoutSec == null) {
                timeoutSec = jsonToSend == null ? 15 : 30;
            }

            postAdapterDots(context, messageText, timeoutSec);

            Integer responseCode = -1;
            JSONObject apiResponse = new JSONObject();

            String serverUrl = ConnectionUtils.getApiServerUrl(context, apiUrl);

            if (serverUrl != null) {
                try {
                    Pair<Integer, JSONObject> outcome;

                    if (jsonToSend == null) {
                        outcome = SyncAdapterPerformer.getJsonWithResponseCodeFromAPI(context, serverUrl, timeoutSec * 1000, timeoutSec * 1000);
                    } else {
                        outcome = SyncAdapterPerformer.putJsonToAPI(context, serverUrl, new JSONObject(jsonToSend), timeoutSec * 1000, timeoutSec * 1000);
                    }

                    responseCode = outcome.first;
                    apiResponse = outcome.second;
                } catch (UnknownHostException e) {
                    XLog.Log.e("Scenario", e.getMessage());
                } catch (SocketTimeoutException e) {
                    XLog.Log.e("Scenario", e.getMessage());
                    didTimeout = true;
                } catch (Exception e) {
                    XLog.Log.e("Scenario", XLog.Log.getStackTraceString(e));
                }
            } else {
                XLog.Log.e("Scenario", "No url to perform api request!");
            }

            XLog.Log.d("Scenario", "Request api response code: " + responseCode);

            if (responseCode != 200) {
                String errorResponse = "NOK";

                if (!UserContext.hasNetwork()) {
                    errorResponse = "NO_CONNECTION";
                } else if (didTimeout) {
                    errorResponse = "TIMEOUT";
                } else if (responseCode >= 400 && responseCode < 500) {
                    errorResponse = "BAD_REQUEST";
                } else if (responseCode >= 500 && responseCode < 600) {
                    errorResponse = "SERVER_ERROR";
                } else if (serverUrl == null) {
                    errorResponse = "NO_SERVER_ADDRESS";
                }

                apiResponse = new JSONObject();
                apiResponse.put("response", errorResponse);
            }

            apiResponse.put("responseCode", String.valueOf(responseCode));

            HashMap<String, String> resultsObjectsMap = new HashMap<>();
            Utils.generatePathFromJson(resultsObjectsMap, apiResponse, outputPath);

            XLog.Log.d("Scenario", "Request api response map (size): " + resultsObjectsMap.size());

            ScenarioContextUtils.INSTANCE.saveAll(context, resultsObjectsMap, "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error in requesting api: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void postAdapterDots(Context context, String messageText, int timeoutSec) {
        TimelineEvent event = TimelineEventsUtilsImpl.INSTANCE.createDotsItem(triggerId, messageText, false).toDbModel();
        TimelineDao eventsDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository eventsRepository = new TimelineRepository(eventsDao);

        try {
            RepoHelpersKt.insertToTimeline(eventsRepository, event);
        } catch (InterruptedException e) {
            XLog.Log.e("Scenario", "postAdapterDots: Interrupted " + XLog.Log.getStackTraceString(e));
            Thread.currentThread().interrupt();
        }
    }

    private static Integer getListIndexFromKey(String key, String parameterName) {
        String subkey = parameterName + ".*.";

        if (key.length() < subkey.length()) {
            return null;
        }

        subkey = key.substring(parameterName.length() + 1, key.length());

        int endIndex = subkey.indexOf(".");
        if (endIndex < 1) {
            return null;
        }

        subkey = subkey.substring(0, endIndex);

        return Utils.safeParseInt(subkey);
    }

    public static HashMap<String, String> getParamsMap(final String paramsText, final long scenarioId) {
        /* split on ',' not preceded by a backslash */
        String[] paramsLines = paramsText.split("(?<!\\\\),");
        HashMap<String, String> paramsMap = new HashMap<>();

        for (String line : paramsLines) {
            /* split on '=' not preceded by a backslash */
            String[] keyValueParts = line.split("(?<!\\\\)=");
            String key = StringEscapeUtils.unescapeJava(keyValueParts[0]);
            String value = keyValueParts.length > 1 ? StringEscapeUtils.unescapeJava(keyValueParts[1]) : "";
            paramsMap.put(ScenarioUtils.replaceVariableInText(key, scenarioId), ScenarioUtils.replaceVariableInText(value, scenarioId));
        }

        return paramsMap;
    }

    private void updateParamAfterHandlebarsHelperAction(Context context, String text, String value) {
        String[] paramsFromDb = ScenarioUtils.findParametersInText(text);
        String key = null;
        for (int i = 0; i < paramsFromDb.length; i++) {
            if (paramsFromDb[i].startsWith("increment") || paramsFromDb[i].startsWith("reset")) {
                key = paramsFromDb[i].split(" ")[1];
            }
        }

        if (key != null) {
            XLog.Log.d("Scenario", "updateParamAfterHandlebarsHelperAction");
            key = ScenarioUtils.replaceVariableInText(key, scenarioId);
            ScenarioContextUtils.INSTANCE.save(context, key, value, "client");
        }
    }

    private void makeDecisionAndStart(Context context, String currentValue, String defaultValue, int from) {
        if (currentValue != null) {
            LinkData[] linkDatas = searchForQuestionLinks(from);

            XLog.Log.d("Scenario", "decisionResultLength: " + currentValue.length());
            XLog.Log.d("Scenario", "questionLinks size: " + linkDatas.length);

            Integer goTo = null;
            String action = null;

            for (LinkData linkData : linkDatas) {
                if (linkData.getText() == null) {
                    continue;
                }

                String[] decisionParts = linkData.getText().split("\\|");
                decisionParts[0] = ScenarioUtils.replaceVariableInText(decisionParts[0], scenarioId);

                if (currentValue.equals(decisionParts[0])) {
                    XLog.Log.d("Scenario", "Go to key: " + linkData.getTo());
                    goTo = linkData.getTo();
                    if (decisionParts.length > 1) {
                        action = decisionParts[1];
                    }
                } else if (decisionParts[0].contains(">=")) {
                    XLog.Log.d("Scenario", "will check if is bigger or equal");
                    try {
                        if (Long.parseLong(currentValue) >= Long.parseLong(decisionParts[0].replace(">=", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].contains(">")) {
                    XLog.Log.d("Scenario", "will check if is bigger");
                    try {
                        if (Long.parseLong(currentValue) > Long.parseLong(decisionParts[0].replace(">", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].contains("<=")) {
                    XLog.Log.d("Scenario", "will check if is smaller or equal");
                    try {
                        if (Long.parseLong(currentValue) <= Long.parseLong(decisionParts[0].replace("<=", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].contains("<")) {
                    XLog.Log.d("Scenario", "will check if is smaller");
                    try {
                        if (Long.parseLong(currentValue) < Long.parseLong(decisionParts[0].replace("<", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].startsWith("*") && decisionParts[0].endsWith("*") && decisionParts[0].length() >= 2) {
                    XLog.Log.d("Scenario", "will check if contains");
                    String subDecision = decisionParts[0].substring(1, decisionParts[0].length() - 1);
                    if (!TextUtils.isEmpty(subDecision) && currentValue.contains(subDecision)) {
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                } else if (decisionParts[0].endsWith("*")) {
                    XLog.Log.d("Scenario", "will check if starts with");
                    String subDecision = decisionParts[0].substring(0, decisionParts[0].length() - 1);
                    if (!TextUtils.isEmpty(subDecision) && currentValue.startsWith(subDecision)) {
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                } else if (decisionParts[0].startsWith("*")) {
                    XLog.Log.d("Scenario", "will check if ends with");
                    String subDecision = decisionParts[0].substring(1);
                    if (!TextUtils.isEmpty(subDecision) && currentValue.endsWith(subDecision)) {
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                }
            }

            if (goTo == null && defaultValue != null) {
                for (LinkData linkData : linkDatas) {
                    if (linkData.getText() == null) {
                        continue;
                    }

                    String[] decisionParts = linkData.getText().split("\\|");
                    decisionParts[0] = ScenarioUtils.replaceVariableInText(decisionParts[0], scenarioId);

                    if (defaultValue.equals(decisionParts[0])) {
                        XLog.Log.d("Scenario", "Will use decisionIfNotFound, go to key: " + linkData.getTo());
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                }
            }

            handleLinkDataActions(context, action, from);

            if (goTo != null) {
                startFromSpecifiedMessage(context, goTo);
            } else if (linkDatas.length > 0) {
                startFromSpecifiedMessage(context, linkDatas[linkDatas.length - 1].getTo());
            }
        } else {
            startFromKey(context, from);
        }
    }

    private String checkNodeCategory(int key) {
        for (int i = 0; i < nodeDataArray.length; i++) {
            if (nodeDataArray[i].getKey() == key) {
                return nodeDataArray[i].getCategory();
            }
        }

        return "";
    }

    private void handleLinkDataActions(Context context, String action, int toNodeKey) {
        if (action != null && "Decision".equals(checkNodeCategory(toNodeKey))) {
            switch (action) {
                case "hideWindow":
                    if (context instanceof HideableActivity) {
                        XLog.Log.d("Scenario", "context is an interface - hiding window!");
                        HideableActivity hideableActivity = (HideableActivity) context;
                        hideableActivity.tryWindowHide();
                    } else {
                        XLog.Log.d("Scenario", "context is not an interface - sending broadcast to hide window!");
                        Intent intent = new Intent("ai.edward.assistant.windowhide");
                        intent.putExtra("trigger_id_extra", triggerId);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                    break;
            }

        }
    }

    private int findNextElementKey(int fromKey) {

        int nextKey = -1;

        LinkData[] linkDataVector = searchForQuestionLinks(fromKey);

        XLog.Log.d("Scenario", "questionLinks size: " + linkDataVector.length);

        if (linkDataVector.length > 0) {
            LinkData question = linkDataVector[0];
            nextKey = question.getTo();
        } else { // There are no question links, so fall back to the last "Start" node
            for (NodeData nodeData : nodeDataArray) {
                if ("Start".equals(nodeData.getCategory())) {
                    nextKey = nodeData.getKey();
                }
            }
        }

        return nextKey;
    }

    private void sendMessage(Context context, int fromKey, String text, String category, String figure) {
        XLog.Log.d("Scenario", "sendMessage, triggerId length: " + Utils.getStringLength(this.triggerId));

        if (scenarioName != null) {

            ConversationItem conversationItem = AppScenarioUtils.INSTANCE.newConversationItem(context,
                    this.scenarioName, scenarioId, String.valueOf(fromKey), text, category, figure,
                    searchForButtons(fromKey), templates.get(fromKey));

            ConversationItemEvent event = new ConversationItemEvent(CommunicationChannel.LOCAL,
                    String.valueOf(fromKey), conversationItem, this.triggerId, null);
            EventBus.getDefault().post(event);
        } else {
            XLog.Log.e("Scenario", "Cannot send message! scenarioName is null!");
        }
    }

    private List<String> searchForButtons(int fromKey) {

        List<String> resultList = new ArrayList<>();
        List<String> leftButtons = new ArrayList<>();
        List<String> bottomButtons = new ArrayList<>();
        List<String> rightButtons = new ArrayList<>();

        for (LinkData linkData : linkDataArray) {

            if (linkData.getFrom() == fromKey) {
                if ("L".equals(linkData.getFromPort())) {
                    leftButtons.add(linkData.getText());
                } else if ("B".equals(linkData.getFromPort())) {
                    bottomButtons.add(linkData.getText());
                } else if ("R".equals(linkData.getFromPort())) {
                    rightButtons.add(linkData.getText());
                } else {
                    // top port, empty port id or any other port
                    resultList.add(linkData.getText());
                }
            }
        }

        resultList.addAll(leftButtons);
        resultList.addAll(bottomButtons);
        resultList.addAll(rightButtons);

        return resultList;
    }

    private LinkData[] searchForQuestionLinks(int fromKey) {
        List<LinkData> resultList = new ArrayList<>();
        for (LinkData linkData : linkDataArray) {
            if (linkData.getFrom() == fromKey) {
                resultList.add(linkData);
            }
        }
        Collections.sort(resultList, new FromPortComparator());
        return resultList.toArray(new LinkData[resultList.size()]);
    }

    private void handleActionScheduleScenarioStart(final Context context, final String textToHandle) {
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                if (textToHandle.length() > 22) {
                    String scenarioToStart = textToHandle.substring(22);
                    String scenarioTriggerId = Utils.generateTriggerIdFromCurrentScenario(scenarioName, scenarioId);
                    handleStartScenarioCommand(context, scenarioToStart, scenarioName, scenarioId, scenarioTriggerId, true);
                } else {
                    XLog.Log.e("Scenario", "Error scheduling scenario start: " + textToHandle);
                }
            }
        });
    }

    private void handleActionScheduleScenarioAtTime(final Context context, final String textToHandle) {
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                if (textToHandle.length() > 23) {
                    String scenarioToStart = textToHandle.substring(23);
                    String scenarioTriggerId = Utils.generateTriggerIdFromCurrentScenario(scenarioName, scenarioId);
                    handleStartScenarioCommand(context, scenarioToStart, scenarioName, scenarioId, scenarioTriggerId, true);
                } else {
                    XLog.Log.e("Scenario", "Error scheduling scenario start: " + textToHandle);
                }
            }
        });
    }

    private void handleCancelScenarioStartAction(final Context context, final NodeData nodeData) {

        XLog.Log.d("Scenario", "handleCancelScenarioStartAction: " + nodeData.getText());

        int cancelledScenariosCounter = 0;

        try {
            String actionScenarioText = nodeData.getText();
            if (actionScenarioText != null && actionScenarioText.length() > 20) {

                String[] params = actionScenarioText.substring(20)
                        .split("(?<!\\\\)\\|");

                String scenarioToCancel = params[0];

                HashMap<String, String> scenariosParamsMap = new HashMap<>();

                if (params.length > 1) {
                    String[] paramsToFind = params[1].split("(?<!\\\\),");
                    for (String param : paramsToFind) {
                        String[] equality = param.split("(?<!\\\\)=");
                        if (equality.length > 1) {
                            scenariosParamsMap.put(ScenarioUtils.replaceVariableInText(StringEscapeUtils.unescapeJava(equality[0]), this.scenarioId),
                                    ScenarioUtils.replaceVariableInText(StringEscapeUtils.unescapeJava(equality[1]), this.scenarioId));
                        }
                    }
                }

                List<SchedulerEntry> scheduledScenarios =
                        SchedulerUtils.INSTANCE.getNotFiredSchedulerByScenarioName(context, scenarioToCancel);

                if (scenariosParamsMap.size() > 0) {

                    for (SchedulerEntry scheduledScenario : scheduledScenarios) {

                        Integer scheduledScenarioRequestCode = scheduledScenario.getAlarmRequestCode();
                        HashMap<String, String> scheduledScenarioParamsMap = scheduledScenario.getScenarioParameters();

                        if (scheduledScenarioParamsMap != null && scheduledScenarioParamsMap.size() > 0) {
                            int foundParamsCount = 0;

                            for (Map.Entry<String, String> searchedParam : scenariosParamsMap.entrySet()) {

                                if (scheduledScenarioParamsMap.containsKey(searchedParam.getKey())
                                        && searchedParam.getValue() != null
                                        && searchedParam.getValue().equals(
                                        scheduledScenarioParamsMap.get(searchedParam.getKey()))
                                ) {
                                    foundParamsCount++;
                                }
                            }

                            if (foundParamsCount >= scenariosParamsMap.size()) {
                                XLog.Log.d("Scenario", "Canceling scenario " + scenarioToCancel +
                                        " (request code: " + scheduledScenarioRequestCode + ")" + " with specified parameters");
                                ScenarioUtils.cancelScenarioStart(context, scheduledScenario);
                                cancelledScenariosCounter++;
                            }
                        }

                    }
                } else {
                    for (SchedulerEntry scheduledScenario : scheduledScenarios) {
                        XLog.Log.d("Scenario", "Canceling scenario " + scenarioToCancel +
                                " (request code: " + scheduledScenario.getAlarmRequestCode() + ")");
                        ScenarioUtils.cancelScenarioStart(context, scheduledScenario);
                        cancelledScenariosCounter++;
                    }
                }

            } else {
                XLog.Log.e("Scenario", "Error canceling scenario start: " + actionScenarioText);
            }

            String key = "i_" + scenarioId + "." + "cancelledScenariosCounter";

            ScenarioContextUtils.INSTANCE.save(context, key,
                    String.valueOf(cancelledScenariosCounter), "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error canceling scenario start: " + XLog.Log.getStackTraceString(e));
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleSetWorkingHours(final Context context, NodeData nodeData) {

        XLog.Log.d("Scenario", "handleSetWorkingHours: " + nodeData.getText());

        String actionScenarioText = nodeData.getText();
        String[] params = actionScenarioText.split("(?<!\\\\)\\|");

        if (params.length <= 1) {
            return;
        }

        HashMap<String, String> paramsMap = getParamsMap(params[1], this.scenarioId);

        String daysNodeId = paramsMap.get("daysNodeId");
        String startHourNodeId = paramsMap.get("startHourNodeId");
        String finishHourNodeId = paramsMap.get("finishHourNodeId");

        ArrayList<Integer> daysArrayList = new ArrayList<>();

        for (int i = 0; i < 7; i++) {
            String day = ScenarioContextUtils.INSTANCE.getValue(context, this.scenarioName + "." + daysNodeId + ".answers["
                    + i + "].answer.actionPayload");
            if (day.equals("")) break;
            daysArrayList.add(Utils.safeParseInt(day));
        }

        String startHour = ScenarioContextUtils.INSTANCE.getValue(context, this.scenarioName + "." + startHourNodeId
                + ".answers[0].answer.actionPayload");

        Integer startHourInt = null;
        if (startHour.length() > 0) {
            startHourInt = Utils.safeParseInt(startHour);
        }

        String finishHour = ScenarioContextUtils.INSTANCE.getValue(context, this.scenarioName + "." + finishHourNodeId
                + ".answers[0].answer.actionPayload");

        Integer finishHourInt = null;
        if (finishHour.length() > 0) {
            finishHourInt = Utils.safeParseInt(finishHour);
        }

        if (daysArrayList.size() != 0 && startHourInt != null && finishHourInt != null) {
            ArrayList<AssistantWorkingHoursUnit> workingHoursList = new ArrayList<>();
            AssistantWorkingHoursUnit workingHoursUnit = new AssistantWorkingHoursUnit(daysArrayList, startHourInt, finishHourInt);
            workingHoursList.add(workingHoursUnit);
            AssistantWorkingHours assistantWorkingHours = new AssistantWorkingHours(workingHoursList);
            String assistantWorkingHoursJson = assistantWorkingHours.toJson();
            XLog.Log.d("Scenario", "save assistantWorkingHours");
            ScenarioContextUtils.INSTANCE.save(context, "profile.assistantWorkingHours",
                    assistantWorkingHoursJson, "client");
        } else {
            XLog.Log.d("Scenario", "invalid assistant working hours params");
        }
    }

    private static long parseDayAndHour(String hour) throws NumberFormatException {
        String[] dHours = hour.split("d");
        int day = Integer.parseInt(dHours[0]);
        int parsedHour = 10;
        int minute = 0;
        if (dHours.length > 1) {
            String[] hourMinute = dHours[1].split(":");
            parsedHour = Integer.parseInt(hourMinute[0]);
            if (hourMinute.length > 1) {
                minute = Integer.parseInt(hourMinute[1]);
            }
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        long wakeUpTime = c.getTime().getTime();
        long result = wakeUpTime + day * 24L * 60 * 60 * 1000 + parsedHour * 60 * 60 * 1000 + minute * 60 * 1000;
        XLog.Log.d("Scenario", "wakeUpTime: " + result);
        return result;
    }

    /**
     * @param textToHandle text in programmer's scenario variant notation that will be parsed and
     *                     action will be done as declared in action string
     * @param triggerId    trigger id generated when scenario was run (by message, event, etc.)
     */
    public static void handleStartScenarioCommand(final Context context, final String textToHandle,
                                                  final String currentScenarioName,
                                                  final long currentScenarioId,
                                                  final String triggerId,
                                                  final boolean finishCurrentScenario) {
        XLog.Log.d("Scenario", "handleStartScenarioCommand: " + textToHandle);

        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                try {

                    if (Utils.isSettingEnabled(context, "profile.stopScenarioIfAlreadyFinished") &&
                            ScenarioUtils.finishedScenarios.contains(currentScenarioId)) {
                        XLog.Log.e("Scenario", "Stop scenario from scenario command because it has already finished!");
                        return;
                    }

                    int startKey;
                    long wakeUpTime = 0L;
                    long alarmCreatedTime = System.currentTimeMillis();
                    String finalTriggerId = triggerId;

                    if (TextUtils.isEmpty(finalTriggerId)) {
                        finalTriggerId = Utils.generateTriggerIdFromCurrentScenario(currentScenarioName, currentScenarioId);
                    }

                    String[] params = textToHandle.split("(?<!\\\\)\\|");

                    // first variable is scenario name, second is wake up time
                    String[] nameAndWakeUpTime = ScenarioUtils.replaceVariableInText(params[0], currentScenarioId).split("=");
                    String[] nameAndStartKey = nameAndWakeUpTime[0].split(":");

                    String scenarioName2 = nameAndStartKey[0];

                    HashMap<String, String> scenariosParamsMap = null;

                    if (params.length > 1) {
                        scenariosParamsMap = getAllParamsFromText(context, params[1], currentScenarioId);
                    }

                    if (nameAndWakeUpTime.length > 1) {
                        try {
                            if (nameAndWakeUpTime[1].contains("d")) {
                                wakeUpTime = parseDayAndHour(nameAndWakeUpTime[1]);
                            } else {
                                wakeUpTime = Long.parseLong(nameAndWakeUpTime[1]);
                            }
                        } catch (NumberFormatException e) {
                            XLog.Log.e("Scenario", "Error parsing scenario wakeUpTime: " + textToHandle + "!");
                        }
                    }

                    if (wakeUpTime > 0) {

                        SchedulerEntry schedulerEntry = new SchedulerEntry.Builder()
                                .alarmCreatedTime(alarmCreatedTime)
                                .scenarioName(scenarioName2)
                                .alarmWakeUpTime(wakeUpTime)
                                .scenarioParameters(scenariosParamsMap)
                                .source("client")
                                .triggerId(triggerId)
                                .build();

                        if (nameAndStartKey.length > 1) {
                            Integer startKeyInt = Utils.safeParseInt(nameAndStartKey[1]);
                            if (startKeyInt != null) {
                                startKey = Integer.parseInt(nameAndStartKey[1]);
                                schedulerEntry.setScenarioStartKey(startKey);
                            }
                        }

                        ScenarioUtils.scheduleScenarioStart(context, schedulerEntry);

                        FirebaseUtils.logScheduleScenarioEvent(context,
                                alarmCreatedTime, scenarioName2, wakeUpTime, scenariosParamsMap);

                        if (scenarioName2.startsWith("m-callreminder")) {
                            ScenarioUtils.addToastToScenarioSummary(currentScenarioId,
                                    String.format(context.getString(R.string.toast_schedule_next_call),
                                            Utils.formatDateRelative(context, wakeUpTime),
                                            Utils.formatTimeRelative(context, wakeUpTime)
                                    )
                            );
                        } else if (scenarioName2.equals("m-mailreminder")) {
                            ScenarioUtils.addToastToScenarioSummary(currentScenarioId,
                                    String.format(context.getString(R.string.toast_mail_reminder_set),
                                            Utils.formatDateRelative(context, wakeUpTime),
                                            Utils.formatTimeRelative(context, wakeUpTime)
                                    )
                            );
                        }

                    } else {
                         // start scenario now
                        if (nameAndStartKey.length > 1) {
                            // scenario has start key
                            startKey = Integer.parseInt(nameAndStartKey[1]);
                            ScenarioUtils.startScenarioFromKey(context, nameAndStartKey[0],
                                    startKey, scenariosParamsMap, alarmCreatedTime, finalTriggerId);

                            if (finishCurrentScenario) {
                                finishScenarioOnSameThread(context, currentScenarioName, currentScenarioId, triggerId,
                                        false, null);
                            }

                        } else {
                            // we should start scenario without start key
                            ScenarioUtils.startScenarioFromScratch(context,
                                    nameAndStartKey[0], scenariosParamsMap, alarmCreatedTime, finalTriggerId);
                            if (finishCurrentScenario) {
                                finishScenarioOnSameThread(context, currentScenarioName, currentScenarioId, triggerId,
                                        false, null);
                            }
                        }
                    }

                } catch (NumberFormatException e) {
                    XLog.Log.e("Scenario", "Cannot parse integer from scenario run or start command for scenario: " + textToHandle + "!");
                }
            }
        });
    }

    @Override
    public String toString() {
        return "Scenario{" +
                "linkFromPortIdProperty='" + linkFromPortIdProperty + '\'' +
                ", linkToPortIdProperty='" + linkToPortIdProperty + '\'' +
                ", nodeDataArray=" + Arrays.toString(nodeDataArray) +
                ", linkDataArray=" + Arrays.toString(linkDataArray) +
                '}';
    }

    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    private static class FromPortComparator implements Comparator<LinkData> {

        @Override
        public int compare(LinkData lhs, LinkData rhs) {

            // no need to compare empty ports
            if (lhs.getFromPort() == null || rhs.getFromPort() == null) {
                return 0;
            }

            if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("R")) {
                return -1;
            } else if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("B")) {
                return -1;
            } else if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("L")) {
                return 0;
            } else if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("T")) {
                return -1;
            }

            if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("R")) {
                return -1;
            } else if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("B")) {
                return 0;
            } else if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("L")) {
                return 1;
            } else if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("T")) {
                return -1;
            }

            if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("R")) {
                return 0;
            } else if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("B")) {
                return 1;
            } else if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("L")) {
                return 1;
            } else if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("T")) {
                return 1;
            }

            if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("R")) {
                return -1;
            } else if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("B")) {
                return 1;
            } else if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("L")) {
                return 1;
            } else if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("T")) {
                return 0;
            }

            return 0;
        }
    }
}
