package ai.edward.assistant.services;

import ai.assistant.helper.HelperAidlInterface;
import ai.edward.assistant.R;
import ai.edward.assistant.aidl.CallLogRecord;
import ai.edward.assistant.aidl.CallState;
import ai.edward.assistant.aidl.DeleteMessage;
import ai.edward.assistant.aidl.HelperVersionMessage;
import ai.edward.assistant.aidl.LogMessage;
import ai.edward.assistant.aidl.MmsRecord;
import ai.edward.assistant.aidl.PermissionMessage;
import ai.edward.assistant.aidl.SmsRecord;
import ai.edward.assistant.api.CuiMessage;
import ai.edward.assistant.api.TimelineEvent;
import ai.edward.assistant.api.UserContextRequest;
import ai.edward.assistant.authenticator.AuthenticatorService;
import ai.edward.assistant.calendar.CalendarAlarmsSchedulerService;
import ai.edward.assistant.calendar.CalendarChangeJobService;
import ai.edward.assistant.calendar.MyCalendarImport;
import ai.edward.assistant.calllog.CallType;
import ai.edward.assistant.calllog.CallsPolicy;
import ai.edward.assistant.calllog.CallsPolicySetup;
import ai.edward.assistant.calllog.HelperCallLogImport;
import ai.edward.assistant.calllog.MyCallLogImport;
import ai.edward.assistant.calllog.PhoneStateReceiver;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.eventbus.AppStateChange;
import ai.edward.assistant.eventbus.CommunicationChannel;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.eventbus.HelperImportItemEventBusWrapper;
import ai.edward.assistant.eventbus.HelperNotifyItemEventBusWrapper;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.fcm.MyFcmSender;
import ai.edward.assistant.floatingassistanthead.ChatHeadService;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.receivers.SystemNotificationActionsReceiver;
import ai.edward.assistant.repositories.RepoHelpersKt;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.repositories.utils.CallLogUtils;
import ai.edward.assistant.repositories.utils.SmsMmsUtils;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scenarios.Scenario;
import ai.edward.assistant.scenarios.ScenarioUtils;
import ai.edward.assistant.scheduler.TurnScreenOnActivity;
import ai.edward.assistant.sms.HelperMmsImport;
import ai.edward.assistant.sms.HelperSmsImport;
import ai.edward.assistant.syncadapter.FetchScenariosService;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl;
import ai.edward.assistant.ui.main.MainActivity;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;
import ai.edward.assistant.usercontext.LastMessageState;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.WorkerHandler;
import ai.edward.assistant.utils.app.ForegroundNotification;
import ai.edward.assistant.utils.app.SQLUtils;
import ai.edward.assistant.websocket.AssistantWebSocket;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Both onCreate and onStartCommand stop the service when AppState is not initialized, so every
 * other member can assume that onCreate ran to its end before any event, receiver or command
 * reaches it.
 */
public class AssistantService extends Service {

    public static final String TAG = "AssistantService";

    /**
     * Process-wide synchronized map from a string key to a stack of (notification id, intent)
     * pairs; this class only declares it, and because it is public and static its contents outlive
     * any single service instance.
     */
    public static final Map<String, Stack<Pair<Integer, Intent>>> statusBarNotificationsStacks = Collections.synchronizedMap(new HashMap<>());

    /**
     * Synchronized map from system-notification id to its click intent; iteration must hold the
     * map's own lock, which is why updateSystemNotification wraps its loop in synchronized
     * (statusBarNotifications).
     */
    public static final Map<Integer, Intent> statusBarNotifications = Collections.synchronizedMap(new HashMap<>());

    /**
     * Maps a normalized phone number to the trigger id of its current call. Before-call always
     * writes a fresh id, while after-call only fills a missing one, so both scenarios of one call
     * share an id. Compound check-then-put steps lock the map itself.
     */
    public static final Map<String, String> callsUUID = Collections.synchronizedMap(new HashMap<>());

    /**
     * One worker thread, so conversation items are stored, confirmed and turned into notifications
     * strictly one at a time in arrival order, and the window flags read by
     * allowedToStartNotification are never decided by two items at once.
     */
    public static final ExecutorService TIMELINE_EVENT_DATABASE_THREAD = Executors.newFixedThreadPool(1);

    public static final String PHONE_STATE_RECEIVER_ACTION = "android.intent.action.PHONE_STATE";

    /**
     * The Handler is created when the service instance is constructed, which Android does on the
     * main thread, so onChange and the toasts in logCallLog run on the main looper.
     */
    private final CallLogContentObserver callLogObserver = new CallLogContentObserver(new Handler());

    /**
     * Created in onCreate; it stays null if onCreate bailed out early, which the CallState handler
     * and unregisterPhoneStateReceiver check for.
     */
    private PhoneStateReceiver phoneStateReceiver;

    /**
     * Receives the click and delete broadcasts set on system notifications by
     * updateSystemNotification; registered as not exported because those intents are addressed to
     * this package only.
     */
    private final BroadcastReceiver systemNotificationActionsReceiver = new SystemNotificationActionsReceiver();

    /**
     * Default shared preferences, set in onCreate after the initialization check. They hold import
     * cursors, the initial-import flags, the last handled call id and every setting written by
     * meta commands.
     */
    private SharedPreferences sharedPreferences;

    private final IBinder mBinder = new AssistantServiceBinder();

    /**
     * Static so isRingtonePlaying can answer without a service instance; set by initRingtone and
     * left null if loading the default sound failed.
     */
    private static Ringtone ringtone;

    /**
     * Created and initialized in onCreate, set back to null in onDestroy; every user null-checks
     * it first.
     */
    private AssistantWebSocket assistantWebSocket;

    /**
     * The device's Settings.Secure ANDROID_ID, inserted as the "from" field of every JSON payload
     * this service sends over the websocket.
     */
    private String androidId;

    /**
     * Set when onCreate stopped early because the app was not initialized, so a following
     * onStartCommand also stops instead of using fields that were never set.
     */
    private boolean serviceNotInitializedProperly = false;

    /**
     * Set on the calling thread before the worker starts and cleared by the worker on every exit
     * path, so a second request while one import runs returns at once.
     */
    private boolean callLogImportRunning;

    /**
     * Same guard pattern as callLogImportRunning, for single SMS batches requested by the helper.
     */
    private boolean smsImportRunning;

    /**
     * Guards runMessagesInventory, whose paging loops can make many helper calls; it stays set
     * until both the SMS and MMS passes finish.
     */
    private boolean messagesInventoryRunning;

    /**
     * Same guard pattern, for single MMS batches requested by the helper.
     */
    private boolean mmsImportRunning;

    /**
     * registerPhoneStateReceiver is called from onCreate and from every onStartCommand; this flag
     * keeps the receiver from being registered twice.
     */
    private boolean phoneStateReceiverRegistered = false;

    /**
     * AIDL proxy to the helper app. It is null until onServiceConnected runs and again after
     * onServiceDisconnected, so every import worker checks it before calling.
     */
    private HelperAidlInterface helperService;

    /**
     * Mirrors whether helperService is set, kept static so other classes can ask without a service
     * reference.
     */
    private static boolean isHelperAidlConnected = false;

    public static boolean isHelperAidlConnected() {
        return isHelperAidlConnected;
    }

    /**
     * Reports false while the default ringtone has not been loaded, instead of dereferencing null.
     */
    public static boolean isRingtonePlaying(){
        return ringtone != null ? ringtone.isPlaying() : false;
    }

    /**
     * Forwards helper call-state changes to the phone state receiver, along with the current calls
     * policy flag that says whether that receiver should build call log entries from these states
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallState event) {
        if (event != null) {
            XLog.Log.d(TAG, "Received CallState (phoneNumber length): " + Utils.getStringLength(event.getPhoneNumber()));
            boolean generateCallLogByHelperCallStateReceiver = CallsPolicy.INSTANCE.getCurrentPolicy(getApplicationContext()).getGenerateCallLogByHelperCallStateReceiver();
            if (phoneStateReceiver != null) {
                phoneStateReceiver.processCallStateChange(event.getState(), event.getPhoneNumber(), generateCallLogByHelperCallStateReceiver);
            }
        } else {
            XLog.Log.e(TAG, "Received null CallState event!");
        }
    }

    /**
     * Handles a finished call reported by the helper. The id must be numeric and greater than the
     * stored "last_called_call_log_id", the same cursor CallLogContentObserver advances, so a call
     * seen by both paths is acted on once. Example: stored 41 and record "42" is processed and 42
     * stored; a repeat "42" then fails 41 < 42 as 42 < 42 and is only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CallLogRecord event) {
        if (event != null) {
            XLog.Log.d(TAG, "Received CallLogRecord!");
            boolean onboardingCompleted = Utils.isOnboardingCompleted(getApplicationContext());
            boolean initialImportCompleted = AppState.INSTANCE.isInitialImportCompleted();

            // Default 0 lets the first call with any positive id through when nothing was stored
            // yet.
            int lastCalledId = sharedPreferences.getInt("last_called_call_log_id", 0);

            Integer parsedRecordId = Utils.safeParseInt(event.getId());
            if (parsedRecordId != null && lastCalledId < parsedRecordId) {
                // Only after onboarding and the initial import does a call start the after-call
                // flow plus an incremental call log import; before that each new call only starts
                // the onboarding reminder.
                if (onboardingCompleted && initialImportCompleted) {
                    onCallLogRecordChanged(getApplicationContext(), event);
                    startCallLogImportIfInitialCompleted();
                } else {
                    startOnboardingReminderScenario(getApplicationContext());
                }
                // The cursor is advanced on both branches, so a call that only produced a reminder
                // is not reported again when onboarding later completes.
                sharedPreferences.edit().putInt("last_called_call_log_id", parsedRecordId).apply();
            } else {
                XLog.Log.e(TAG, "Received bad call log record id: " + parsedRecordId);
            }
        } else {
            XLog.Log.e(TAG, "Received null CallLogRecord event!");
        }
    }

    /**
     * SMS records that arrive before onboarding and the initial import are finished are dropped,
     * not queued; the later helper imports are what bring them in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SmsRecord smsRecord) {
        if (smsRecord != null) {
            XLog.Log.d(TAG, "Received SmsRecord!");
            boolean onboardingCompleted = Utils.isOnboardingCompleted(getApplicationContext());
            boolean initialImportCompleted = AppState.INSTANCE.isInitialImportCompleted();
            if (onboardingCompleted && initialImportCompleted) {
                onSmsRecordChanged(getApplicationContext(), smsRecord);
            }
        } else {
            XLog.Log.e(TAG, "Received null SmsRecord event!");
        }
    }

    /**
     * Same gating as the SmsRecord handler; records arriving early are only logged and dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MmsRecord mmsRecord) {
        if (mmsRecord != null) {
            XLog.Log.d(TAG, "Received MmsRecord!");
            boolean onboardingCompleted = Utils.isOnboardingCompleted(getApplicationContext());
            boolean initialImportCompleted = AppState.INSTANCE.isInitialImportCompleted();
            if (onboardingCompleted && initialImportCompleted) {
                onMmsRecordChanged(getApplicationContext(), mmsRecord);
            }
        } else {
            XLog.Log.e(TAG, "Received null MmsRecord event!");
        }
    }

    /**
     * Maps a helper permission report onto scenario-context keys. Each map key is compared
     * case-insensitively with the permission name, and its value is the key prefix to which
     * ".askedUser" (Yes/No) and ".state" (granted/denied) are added. Each key is written only when
     * the stored value differs, so repeated identical reports cause no saves.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PermissionMessage event) {
        for (Map.Entry<String, String> entry : PermissionUtil.SCENARIO_CONTEXT_HELPER_PERMISSION_SUFIX_MAP.entrySet()) {
            if (entry.getKey().toLowerCase().equals(event.getName().toLowerCase())) {
                // save askedUser
                String askedUserStoredValue = ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(), entry.getValue() + ".askedUser");
                String askedUserValue = event.getAsked() ? "Yes" : "No";
                if (!askedUserValue.equals(askedUserStoredValue)) {
                    ScenarioContextUtils.INSTANCE.save(getApplicationContext(), entry.getValue() + ".askedUser", askedUserValue, "client");
                }

                // save state
                String stateStoredValue = ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(), entry.getValue() + ".state");
                String stateValue = event.getGranted() ? "granted" : "denied";
                if (!stateValue.equals(stateStoredValue)) {
                    ScenarioContextUtils.INSTANCE.save(getApplicationContext(), entry.getValue() + ".state", stateValue, "client");
                }
            }
        }
    }

    /**
     * Empty ids are ignored. The rest of the work runs on the worker named "MessagesImportWorker",
     * the same name the SMS/MMS imports use. Only SMS and MMS types map to a timeline event type,
     * and any other type or a non-numeric id is logged as an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DeleteMessage event) {
        if (!TextUtils.isEmpty(event.getId())) {
            WorkerHandler.run(() -> {
                Long msgId = Utils.safeParseLong(event.getId());
                String msgType = null;
                if (event.getType() == DeleteMessage.Type.SMS) {
                    msgType = TimelineEvent.EventType.SMS.name();
                } else if (event.getType() == DeleteMessage.Type.MMS) {
                    msgType = TimelineEvent.EventType.MMS.name();
                }
                if (msgId != null && msgType != null) {
                    try {
                        // The count returned by TimelineRepoUtils.setTimelineEventDeleted is only
                        // logged; nothing here depends on it.
                        XLog.Log.d(TAG, "Mms/Sms deleted amount: " + TimelineRepoUtils.INSTANCE.setTimelineEventDeleted(getApplicationContext(), msgId, msgType) + ", id: " + msgId + ", type: " + msgType);
                    } catch (InterruptedException e) {
                        XLog.Log.e(TAG, "Error trying delete mms/sms: Interrupted: " + XLog.Log.getStackTraceString(e));
                        // Restores the interrupt flag so the worker thread's owner can still see
                        // the interruption after the catch.
                        Thread.currentThread().interrupt();
                    }
                } else {
                    XLog.Log.e(TAG, "Error trying delete mms/sms, incorrect type: " + event.getType() + ", id: " + event.getId());
                }
            }, "MessagesImportWorker");
        }
    }

    /**
     * Relays a helper log line into this app's log under the helper's tag prefixed with "AH: ",
     * keeping its level; a type not listed here is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LogMessage event) {
        if (event.getType() == LogMessage.LogType.DEBUG) {
            XLog.Log.d("AH: " + event.getTag(), event.getMessage());
        } else if (event.getType() == LogMessage.LogType.ERROR) {
            XLog.Log.e("AH: " + event.getTag(), event.getMessage());
        } else if (event.getType() == LogMessage.LogType.INFO) {
            XLog.Log.i("AH: " + event.getTag(), event.getMessage());
        } else if (event.getType() == LogMessage.LogType.WARNING) {
            XLog.Log.w("AH: " + event.getTag(), event.getMessage());
        } else if (event.getType() == LogMessage.LogType.VERBOSE) {
            XLog.Log.v("AH: " + event.getTag(), event.getMessage());
        } else if (event.getType() == LogMessage.LogType.WTF) {
            XLog.Log.wtf("AH: " + event.getTag(), event.getMessage());
        }
    }

    /**
     * Stores the helper's version code, as a string, and its version name in the scenario context
     * as client values, so scenarios can read which helper build is installed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelperVersionMessage event) {
        ScenarioContextUtils.INSTANCE.save(getApplicationContext(), "profile.currentHelperBuildVersion", String.valueOf(event.getHelperVersionCode()), "client");
        ScenarioContextUtils.INSTANCE.save(getApplicationContext(), "profile.currentHelperFullBuildVersion", event.getHelperVersionName(), "client");
    }

    /**
     * Everything below runs on TIMELINE_EVENT_DATABASE_THREAD, not on the main thread that
     * EventBus delivers on. Items are therefore processed one at a time, and the blocking timeline
     * insert and the sleeping local confirmation never stall the UI.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final ConversationItemEvent conversationItemEvent) {
        Runnable runnable = () -> {
            XLog.Log.d(TAG, "Event onNewNotification received");

            boolean notificationDisabled = sharedPreferences.getBoolean("notificationDisabled", false);
            XLog.Log.d(TAG, "notificationDisabled = " + notificationDisabled);
            ConversationItem conversationItemObject = conversationItemEvent.getConversationItem();

            // Trigger id precedence: explicit trigger id, then the item's thread id, then the
            // channel name "websocket" or "fcm". A LOCAL item with neither id keeps "", which
            // later disables the "different triggerId" window rule. Example: an FCM item with an
            // empty thread id gets "fcm".
            String triggerId = "";

            if (conversationItemEvent.getTriggerId() != null) {
                triggerId = conversationItemEvent.getTriggerId();
            } else if (!TextUtils.isEmpty(conversationItemObject.getOptions().getThreadId())) {
                triggerId = conversationItemObject.getOptions().getThreadId();
            } else if (conversationItemEvent.getChannel() == CommunicationChannel.WEBSOCKET) {
                triggerId = "websocket";
            } else if (conversationItemEvent.getChannel() == CommunicationChannel.FCM) {
                triggerId = "fcm";
            }

            XLog.Log.d(TAG, "New message triggerId (length): " + Utils.getStringLength(triggerId));

            // meta commands are only confirmed, not shown
            if (handleConversationItemMeta(getApplicationContext(), conversationItemObject, triggerId)) {
                if (conversationItemEvent.getChannel() == CommunicationChannel.WEBSOCKET) {
                    XLog.Log.d(TAG, "intent.hasExtra - websocket");
                    confirmReceiveConversationItemWebsocket(conversationItemObject, conversationItemEvent.getMsgId());
                } else if (conversationItemEvent.getChannel() == CommunicationChannel.FCM) {
                    XLog.Log.d(TAG, "intent.hasExtra - GCM");
                    confirmReceiveConversationItemGcm(conversationItemObject, conversationItemEvent.getMsgId());
                } else if (conversationItemEvent.getChannel() == CommunicationChannel.LOCAL) {
                    XLog.Log.d(TAG, "intent.hasExtra - LOCAL");
                    confirmReceiveConversationItemLocal(conversationItemObject, conversationItemEvent.getMsgKeyExtra(), triggerId);
                }
                return;
            }

            // Only non-meta items reach this point, so the last message state records real content
            // the user may see.
            UserContext.setLastMessageState(getApplicationContext(), LastMessageState.RECEIVED);

            // A zero created time, or an item re-delivered from a status-bar notification
            // (updateSystemNotification sets comesFromStatusBar on its copy), gets the current
            // time. A reopened notification therefore becomes a new timeline entry at its
            // reopening time.
            if (conversationItemObject.getCreatedTime() == 0L || conversationItemObject.getOptions().getComesFromStatusBar()) {
                conversationItemObject.setCreatedTime(System.currentTimeMillis());
            }

            // Zero update and sync times are filled with now so the stored row never carries a
            // zero timestamp; values that were already set are kept.
            if (conversationItemObject.getLastUpdateTime() == 0L) {
                conversationItemObject.setLastUpdateTime(System.currentTimeMillis());
            }

            if (conversationItemObject.getSynchronizedTime() == 0L) {
                conversationItemObject.setSynchronizedTime(System.currentTimeMillis());
            }

            // Display and answer times are cleared on every arrival, so the stored item starts as
            // neither displayed nor answered, even when it was re-delivered from the status bar.
            conversationItemObject.setDisplayTime(0L);
            conversationItemObject.setAnswerTime(0L);

            String message = conversationItemObject.getMessage();
            String answer = conversationItemObject.getInteraction().answerToString();

            // Scenario names with the "m-" prefix mark locally run scenarios (this class starts
            // "m-aftercall", "m-beforecall" and "m-onboardingreminder"), so their items are stored
            // with source CLIENT; all others count as SERVER.
            TimelineEvent.SourceType source = TimelineEvent.SourceType.SERVER;
            String groupingKey = conversationItemObject.getOptions().getGroupingKey();
            if (conversationItemObject.getOptions().getScenarioName().startsWith("m-")) {
                source = TimelineEvent.SourceType.CLIENT;
            }
            TimelineEvent.RenderType renderType = TimelineEvent.RenderType.SIMPLE_MESSAGE;
            CuiMessage cuiMessage = conversationItemObject.toProto();

            // parse extracted keywords
            Set<String> extractedPhoneNumbersSet = Utils.findPhoneNumbersInText(getApplicationContext(), message + " " + answer + " " + groupingKey);
            Set<String> extractedEmailsSet = Utils.findEmailsInText(message + " " + answer + " " + groupingKey);
            String extractedPhoneNumbers = TimelineEventsUtilsImpl.INSTANCE.convertPhoneNumbersSetToReferenceString(extractedPhoneNumbersSet);
            String extractedEmails = TimelineEventsUtilsImpl.INSTANCE.convertEmailsSetToReferenceString(extractedEmailsSet);

            // Start time equals created time and end time and duration are zero, because an
            // interaction is a point in time; extracted keywords are message and answer joined
            // without a separator.
            TimelineEvent timelineEventProto = TimelineEvent.newBuilder()
                    .setRefId(cuiMessage.getId())
                    .setCreatedTime(conversationItemObject.getCreatedTime())
                    .setAdditionalKeywords("")
                    .setExtractedKeywords(message + answer)
                    .setSource(source)
                    .setStartTime(conversationItemObject.getCreatedTime())
                    .setEndTime(0L)
                    .setDuration(0L)
                    .setTimelineUpdatedTimestamp(System.currentTimeMillis())
                    .setEventType(TimelineEvent.EventType.INTERACTION)
                    .setRenderType(renderType)
                    .setCuiMessage(cuiMessage)
                    .setHiddenEvent(false)
                    .setTriggerId(Utils.checkForStringNull(triggerId))
                    .build();

            // The Room row repeats the proto's scalar fields as columns (enums by name) for
            // querying, stores the whole serialized proto as bytes, and adds the extracted phone
            // and email reference strings plus a fresh random UUID string.
            ai.edward.assistant.models.room.TimelineEvent timelineEventRoom = new ai.edward.assistant.models.room.TimelineEvent(null,
                    timelineEventProto.getRefId(),
                    timelineEventProto.getCreatedTime(),
                    timelineEventProto.getAdditionalKeywords(),
                    timelineEventProto.getExtractedKeywords(),
                    timelineEventProto.getSource().name(),
                    timelineEventProto.getStartTime(),
                    timelineEventProto.getEndTime(),
                    timelineEventProto.getDuration(),
                    timelineEventProto.getTimelineUpdatedTimestamp(),
                    timelineEventProto.getEventType().name(),
                    timelineEventProto.getRenderType().name(),
                    timelineEventProto.toByteArray(),
                    timelineEventProto.getHiddenEvent(),
                    UUID.randomUUID().toString(),
                    extractedPhoneNumbers,
                    extractedEmails,
                    false,
                    timelineEventProto.getTriggerId());

            TimelineDao timelineDao = AssistantDatabase.Companion.getDatabase(getApplicationContext()).getTimelineDao();
            TimelineRepository timelineRepository = new TimelineRepository(timelineDao);
            // Starts true and is cleared on each path that does not launch
            // NotificationWindowActivity; it is only reported to the analytics log at the end.
            boolean notificationWindowInvoked = true;
            // An interrupted insert is logged and the interrupt flag restored, but processing goes
            // on, so the item is still confirmed and may still be notified without a timeline row.
            try {
                RepoHelpersKt.insertToTimeline(timelineRepository, timelineEventRoom);
            } catch (InterruptedException e) {
                XLog.Log.e(TAG, "onNewNotification: interrupted while inserting to timeline!" + XLog.Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
            }

            // Receipt is confirmed on the channel the item came from, and stage records that
            // channel for the analytics call; an unknown channel leaves stage null and sends no
            // confirmation.
            String stage = null;
            if (conversationItemEvent.getChannel() == CommunicationChannel.WEBSOCKET) {
                XLog.Log.e(TAG, "intent.hasExtra - websocket");
                confirmReceiveConversationItemWebsocket(conversationItemObject, conversationItemEvent.getMsgId());
                stage = "channel_websocket";
            } else if (conversationItemEvent.getChannel() == CommunicationChannel.FCM) {
                XLog.Log.e(TAG, "intent.hasExtra - GCM");
                confirmReceiveConversationItemGcm(conversationItemObject, conversationItemEvent.getMsgId());
                stage = "channel_fcm";
            } else if (conversationItemEvent.getChannel() == CommunicationChannel.LOCAL) {
                XLog.Log.e(TAG, "intent.hasExtra - LOCAL");
                confirmReceiveConversationItemLocal(conversationItemObject, conversationItemEvent.getMsgKeyExtra(), triggerId);
                stage = "channel_local";
            }

            XLog.Log.d(TAG, "conversationItemObject.options.notification: " + conversationItemObject.getOptions().getNotification()
                    + "; !notificationDisabled: " + !notificationDisabled
                    + "; !NotificationWindowActivity.isFinishing: " + !NotificationWindowActivity.Companion.isFinishing()
                    + "; !NotificationWindowActivity.isInBeforeStartState: " + !NotificationWindowActivity.Companion.isInBeforeStartState());

            // The window opens when the item asks for a notification and
            // allowedToStartNotification passes. Otherwise it still opens when the item asks for
            // one and has a non-empty trigger id that differs from the window's current one.
            // Example: the window shows trigger "a" and is finishing; an item with trigger "b"
            // opens it, an item with "a" does not.
            boolean showNotificationWindow;
            if (conversationItemObject.getOptions().getNotification() && allowedToStartNotification(getApplicationContext())) {
                showNotificationWindow = true;
            } else if (conversationItemObject.getOptions().getNotification() && !TextUtils.isEmpty(triggerId)
                    && !triggerId.equals(NotificationWindowActivity.Companion.getCurrentTriggerId())) {
                XLog.Log.d(TAG, "New ConversationItem triggerId is different that current NotificationWindow triggerId!");
                showNotificationWindow = true;
            } else {
                showNotificationWindow = false;
            }

            int notificationId;
            if (showNotificationWindow) {
                XLog.Log.d(TAG, "NotificationWindow will be invoked");

                // verifyIfShouldShowAppNotification returns false only during an active phone
                // call; then the else branch shows a toast and a status-bar notification instead
                // of the window.
                if (verifyIfShouldShowAppNotification(conversationItemObject)) { // check if should not show app notification
                    // Items re-delivered from the status bar already alerted once, so they make no
                    // sound or vibration a second time.
                    if (conversationItemObject.getOptions().getPlaySound() && !conversationItemObject.getOptions().getComesFromStatusBar()) {
                        notifyUserNewMessageArrived(conversationItemObject.getOptions().getNotificationSoundName());
                    }

                    // When the screen is off, TurnScreenOnActivity is launched first so the
                    // notification window that follows can appear.
                    if (!UserContext.isDeviceScreenOn()) {
                        Intent startActivityIntent = new Intent(this, TurnScreenOnActivity.class);
                        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(startActivityIntent);
                    }

                    // The system notification is created before the window so its id can travel in
                    // the "notification_id" extra, letting the window link to that status-bar
                    // entry.
                    notificationId = createSystemNotification(getApplicationContext(), conversationItemObject, triggerId);
                    // Marking the window as about to start makes allowedToStartNotification fail
                    // for the following items, so they become status-bar notifications until the
                    // activity clears the flag or waitForNotificationActivityStart gives up.
                    NotificationWindowActivity.Companion.setInBeforeStartState(true);

                    XLog.Log.d(TAG, "sending Intent for NotificationActivity");
                    Intent startActivityIntent = new Intent(getApplicationContext(), NotificationWindowActivity.class);
                    startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivityIntent.putExtra("notification_window_show_when_locked", conversationItemObject.getOptions().getShowWhenLocked());
                    startActivityIntent.putExtra("notification_id", notificationId);
                    startActivityIntent.putExtra("trigger_id_extra", triggerId);
                    startActivityIntent.putExtra("scenario_id_extra", conversationItemObject.getOptions().getScenarioId());
                    startActivityIntent.putExtra("notification_window_user_present", UserContext.isUserPresent());
                    startActivity(startActivityIntent);
                    // Starts the watchdog thread that clears the before-start flag if the activity
                    // has not done so after about five seconds.
                    waitForNotificationActivityStart();
                } else {
                    // This code runs on the executor thread, so the toast is posted to the main
                    // looper, which a Toast needs.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(() -> Utils.createCustomToast(getApplicationContext(), getString(R.string.toast_new_notification_in_status_bar), Toast.LENGTH_LONG).show());
                    notificationId = createSystemNotification(getApplicationContext(), conversationItemObject, triggerId);
                    notificationWindowInvoked = false;
                }
            } else {
                // Without a window, a status-bar notification is still made when the item asks for
                // one, notifications are not disabled and no window is about to start; otherwise
                // the id is 0 and the item is visible only in the timeline.
                if (conversationItemObject.getOptions().getNotification() && !notificationDisabled && !NotificationWindowActivity.Companion.isInBeforeStartState()) {
                    notificationId = createSystemNotification(getApplicationContext(), conversationItemObject, triggerId);
                } else {
                    XLog.Log.d(TAG, "notificationDisabled is true");
                    notificationId = 0;
                }
                notificationWindowInvoked = false;
            }

            // The analytics event records the user, phone and meeting state alongside the delivery
            // choices made above, using the final notificationId (0 when no notification was
            // created).
            FirebaseUtils.logNewNotificationReceived(getApplicationContext(), UserContext.isUserPresent(), conversationItemObject.getMessage(), conversationItemObject.getKey(), stage, conversationItemObject.getOptions().getNotificationDown(), notificationId, conversationItemObject.getOptions().getNotification(), conversationItemObject.getOptions().getPlaySound(), conversationItemObject.getOptions().getComesFromStatusBar(), notificationWindowInvoked, UserContext.isPhoneActive(), UserContext.isInMeeting(), conversationItemObject.getOptions().getScenarioName(), conversationItemObject.getOptions().getScenarioId());
        };

        TIMELINE_EVENT_DATABASE_THREAD.execute(runnable);
    }

    /**
     * Forwards an object to the helper app over AIDL. When the helper is not bound, helperService
     * is null and the resulting exception is caught and logged by the second catch, so the event
     * is dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelperNotifyItemEventBusWrapper event) {
        try {
            helperService.notify(event.getObjectType(), event.getObjectValue());
        } catch (RemoteException e) {
            XLog.Log.e(TAG, "Error (RemoteException) sending event to helper " + XLog.Log.getStackTraceString(e));
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error sending event to helper " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Dispatches the helper's import requests. Single SMS/MMS batch imports take the max as an
     * int, while the inventory takes the full long value; an unknown import type is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HelperImportItemEventBusWrapper event) {
        if (HelperImportItemEventBusWrapper.Type.IMPORT_SMS.equals(event.getImportType())) {
            importSmsFromHelper((int) event.getMax(), event.getLastId());
        } else if (HelperImportItemEventBusWrapper.Type.IMPORT_MMS.equals(event.getImportType())) {
            importMmsFromHelper((int) event.getMax(), event.getLastId());
        } else if (HelperImportItemEventBusWrapper.Type.MESSAGES_INVENTORY.equals(event.getImportType())) {
            runMessagesInventory(event.getMax());
        } else if (HelperImportItemEventBusWrapper.Type.IMPORT_CALLS.equals(event.getImportType())) {
            importCallsFromHelper();
        }
    }

    /**
     * Sends user content over the websocket when a local broadcast with the matching action
     * arrives. Extras go through JSONObject.quote, which adds the surrounding quotes and escapes
     * quote and control characters. A "conversationItemJson" extra takes priority over
     * "feedbackUserMessage", and an intent with neither sends nothing.
     */
    private BroadcastReceiver onWebsocketSend = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            XLog.Log.d(TAG, "onWebsocketSend");

            if (assistantWebSocket == null) {
                return;
            }

            if (intent.hasExtra("conversationItemJson")) {
                try {
                    XLog.Log.d(TAG, "onWebsocketSend-has(conversationItemJson)");

                    String jsonData = "{" +
                            "                \"from\": \"" + androidId + "\"," +
                            "                \"data\": {" +
                            "                    \"NotificationMessage\": " + JSONObject.quote(intent.getStringExtra("NotificationMessage")) + "," +
                            "                    \"NotificationAnswer\": " + JSONObject.quote(intent.getStringExtra("NotificationAnswer")) + "," +
                            "                    \"DeviceTime\": " + new Date().getTime() + "," +
                            "                    \"conversationItemJson\": " + JSONObject.quote(intent.getStringExtra("conversationItemJson")) +
                            "                }" +
                            "            }";

                    // connectWebSocket is called right before each send, so the socket is
                    // (re)opened if it was closed by onDisconnectWebsocket or onDestroy of a
                    // previous connection.
                    assistantWebSocket.connectWebSocket();
                    assistantWebSocket.sendWebSocketText(jsonData);
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Can't parse message for sending: Message: \n" + ex.getMessage() + "\nStack:\n" + XLog.Log.getStackTraceString(ex));
                }
            } else if (intent.hasExtra("feedbackUserMessage")) {
                String jsonData = "{" +
                        "                \"from\": \"" + androidId + "\"," +
                        "                \"data\": {" +
                        "                    \"DeviceTime\": " + new Date().getTime() + "," +
                        "                    \"UserFeedback\": " + JSONObject.quote(intent.getStringExtra("feedbackUserMessage")) +
                        "                }" +
                        "            }";

                assistantWebSocket.connectWebSocket();
                assistantWebSocket.sendWebSocketText(jsonData);
            }
        }
    };

    /**
     * Lets other components open the websocket through a local broadcast without holding a
     * reference to this service.
     */
    private BroadcastReceiver onConnectWebsocket = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            XLog.Log.d(TAG, "onConnectWebsocket");

            if (assistantWebSocket != null) {
                assistantWebSocket.connectWebSocket();
            }
        }
    };

    /**
     * Lets other components close the websocket through a local broadcast; a later send from
     * onWebsocketSend connects it again.
     */
    private BroadcastReceiver onDisconnectWebsocket = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            XLog.Log.d(TAG, "onDisconnectWebsocket");

            if (assistantWebSocket != null) {
                assistantWebSocket.closeWebSocket();
            }
        }
    };

    /**
     * A manual clock or time zone change shifts wall-clock times, so calendar alarms are
     * rescheduled through CalendarAlarmsSchedulerService.
     */
    private final BroadcastReceiver timeChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_TIME_CHANGED.equals(action) || Intent.ACTION_TIMEZONE_CHANGED.equals(action)) {
                XLog.Log.d(TAG, "Device time changed! Rescheduling alarms.");
                CalendarAlarmsSchedulerService.Companion.enqueueWork(context);
            }
        }
    };

    /**
     * Every client gets the same binder, whose getService returns this instance; this works only
     * for clients in the same process.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * Called on every start request. Registration steps are repeated here because permissions may
     * have been granted since onCreate; each step tolerates repeats (observer re-registered,
     * receiver guarded, helper bound only while null). START_STICKY asks the system to restart the
     * service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Also stops when onCreate bailed out, since sharedPreferences, the receiver and the
        // websocket were then never created.
        if (!AppState.INSTANCE.isInitialized() || this.serviceNotInitializedProperly) {
            XLog.Log.w(TAG, "Cannot start AssistantService - app no initialized yet!");
            stopSelf();
            return Service.START_NOT_STICKY;
        }

        // Calls startForeground again, which keeps the service foreground after each start
        // request.
        showConstantNotification();
        registerCallLogObserver();
        registerPhoneStateReceiver();
        initHelperConnection();

        return Service.START_STICKY;
    }

    /**
     * Keeps helperService, the static connection flag and the "profile.helperConnected"
     * scenario-context value in step with the AIDL binding.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder iBinder) {
            XLog.Log.d(TAG, "Helper service connected");
            helperService = HelperAidlInterface.Stub.asInterface(iBinder);
            isHelperAidlConnected = true;
            ScenarioContextUtils.INSTANCE.save(getApplicationContext(), "profile.helperConnected", "Yes", "client");
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            XLog.Log.d(TAG, "Helper service disconnected");
            helperService = null;
            isHelperAidlConnected = false;
            ScenarioContextUtils.INSTANCE.save(getApplicationContext(), "profile.helperConnected", "No", "client");
        }
    };

    /**
     * Binds only while no proxy is held. BIND_AUTO_CREATE starts the helper's service if needed,
     * and the intent is limited to the helper package so no other app can answer it. A failed bind
     * writes "No" to "profile.helperConnected", and exceptions are caught and logged so the
     * service keeps running without the helper.
     */
    private void initHelperConnection() {
        if (helperService == null) {
            try {
                Intent intent = new Intent("ai.edward.helper.INVOKE_ACTION");
                intent.setPackage(AssistantPreferences.AIDL_HELPER_PACKAGE_NAME);
                boolean success = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                if (!success) {
                    XLog.Log.e(TAG, "Cannot bind to helper connection!");
                    ScenarioContextUtils.INSTANCE.save(getApplicationContext(), "profile.helperConnected", "No", "client");
                }
            } catch (SecurityException se) {
                XLog.Log.e(TAG, "SecurityException occurred during binding to helper: " + XLog.Log.getStackTraceString(se));
            } catch (Exception ex) {
                XLog.Log.e(TAG, "Cannot bind to assistant connection: " + XLog.Log.getStackTraceString(ex));
            }
        }
    }

    /**
     * Unbinds only when a proxy is held; an IllegalArgumentException for a binding that no longer
     * exists is ignored so onDestroy can finish.
     */
    private void finishHelperConnection() {
        if (helperService != null) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException ex) {
                // service was not bound
            }
        }
    }

    /**
     * Pulls one batch of call log records from the helper on a new thread, starting after the
     * "LastImportedCallLogId" cursor. The calls policy is read on that thread, and the running
     * flag is cleared on every exit, including when the helper call throws.
     */
    public void importCallsFromHelper() {
        if (callLogImportRunning) {
            XLog.Log.d(TAG, "Call log import already running!");
            return;
        }
        callLogImportRunning = true;

        Thread thread = new Thread(() -> {
            CallsPolicySetup currentPolicy = CallsPolicy.INSTANCE.getCurrentPolicy(getApplicationContext());
            if (!currentPolicy.getImportCallsFromHelper()) {
                XLog.Log.v(TAG, "App doesn't need to import external CallLogRecords.");
                callLogImportRunning = false;
                return;
            }

            // Without a helper connection the initial call log import is marked complete, so the
            // app is not left waiting for an import that cannot run.
            if (helperService == null) {
                XLog.Log.e(TAG, "Helper connection not established!");
                // mark initial call log import as completed
                sharedPreferences.edit().putBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", true).apply();
                callLogImportRunning = false;
                return;
            }

            XLog.Log.d(TAG, "Start import calls from helper");

            // The batch size can be changed remotely by the "set_max_item_import_at_once" meta
            // command, and the cursor defaults to 0 so the first import starts from the lowest id.
            int max = sharedPreferences.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE);
            int lastId = sharedPreferences.getInt("LastImportedCallLogId", 0);

            try {
                List<String> callLogRecordsStr = helperService.getCallLogRecords(max, lastId);

                // Parsing and saving the returned strings is left to HelperCallLogImport; an
                // exception from the helper or the parser is logged and the batch is skipped.
                HelperCallLogImport.extractAndSaveCallLogRecords(getApplicationContext(), callLogRecordsStr);
            } catch (Exception e) {
                XLog.Log.e(TAG, "Error getting CallLogRecords from helper: " + XLog.Log.getStackTraceString(e));
            }

            callLogImportRunning = false;
        });
        thread.start();
    }

    /**
     * Imports one batch of at most max SMS with ids above lastId and not older than the import
     * range. The scenario-context setting must be enabled, and only one such import runs at a
     * time.
     */
    private void importSmsFromHelper(int max, long lastId) {
        if (!Utils.isSettingEnabled(getApplicationContext(), "profile.needHelperPermission.sms")) {
            XLog.Log.d(TAG, "Don't import sms, setting is disabled");
            return;
        }

        if (smsImportRunning) {
            XLog.Log.d(TAG, "Sms import already running!");
            return;
        }

        smsImportRunning = true;
        WorkerHandler.run(() -> {

            // Without a helper connection the initial SMS import is marked complete, the same
            // fallback as for calls.
            if (helperService == null) {
                XLog.Log.e(TAG, "Helper connection not established!");
                // mark initial sms import as completed
                sharedPreferences.edit().putBoolean("INITIAL_SMS_IMPORT_COMPLETED", true).apply();
                smsImportRunning = false;
                return;
            }
            XLog.Log.d(TAG, "Start import sms from helper");

            try {
                // The range is read from the scenario context with a default in milliseconds, and
                // the SMS lower bound stays in milliseconds, unlike the MMS imports, which divide
                // by 1000.
                long messagesImportRangeSetting = Utils.getLongSettingFromScenarioContext(getApplicationContext(), "profile.messagesImportRange", 6220800000L);
                long fromTime = System.currentTimeMillis() - messagesImportRangeSetting;

                List<String> smsRecordsStr = helperService.getSmsRecords(max, lastId, fromTime);

                List<SmsRecord> smsRecordsList = HelperSmsImport.extractSmsRecords(getApplicationContext(), smsRecordsStr);
                HelperSmsImport.insertSmsRecordsToDb(getApplicationContext(), smsRecordsList);
                // A full batch means more messages may remain, so the initial-import flag is set
                // back to false. Example: max 50 with 50 returned sets false, and 30 returned
                // leaves the flag as it was.
                if (smsRecordsStr != null && smsRecordsStr.size() >= max) {
                    sharedPreferences.edit().putBoolean("INITIAL_SMS_IMPORT_COMPLETED", false).apply();
                }
            } catch (Exception e) {
                XLog.Log.e(TAG, "Error getting SmsRecords from helper: " + XLog.Log.getStackTraceString(e));
            }
            smsImportRunning = false;
        }, "MessagesImportWorker");
    }

    /**
     * Reconciles helper messages with the timeline: it pages through every SMS, then every MMS,
     * inside the inventory range, and inserts only those the timeline lacks. Each pass is its own
     * try block, so an SMS failure still lets the MMS pass run.
     */
    private void runMessagesInventory(long maxImportAtOnce) {
        if (!Utils.isSettingEnabled(getApplicationContext(), "profile.needHelperPermission.sms")) {
            XLog.Log.d(TAG, "Don't import all messages, setting is disabled");
            return;
        }

        // A zero or negative page size would never end the paging loops below, because a page size
        // is always at least 0, so such values are rejected.
        if (maxImportAtOnce < 1) {
            XLog.Log.e(TAG, "Error, maxImportAtOnce is incorrect: " + maxImportAtOnce);
            return;
        }

        if (messagesInventoryRunning) {
            XLog.Log.d(TAG, "Messages inventory already running!");
            return;
        }

        messagesInventoryRunning = true;
        WorkerHandler.run(() -> {

            if (helperService == null) {
                XLog.Log.e(TAG, "Helper connection not established!");
                messagesInventoryRunning = false;
                return;
            }
            XLog.Log.d(TAG, "Start messages inventory from helper");

            long smsLastId = 0;
            long mmsLastId = 0;

            try {
                List<SmsRecord> smsRecordsList = new ArrayList<>();
                long messagesInventoryRangeSetting = Utils.getLongSettingFromScenarioContext(getApplicationContext(), "profile.messagesInventoryRange", 1036800000L);
                long fromTime = System.currentTimeMillis() - messagesInventoryRangeSetting;

                List<SmsRecord> tempList;
                // Pages keep coming while a page is full. Example: page size 100 with pages of
                // 100, 100 and 37 makes three helper calls and collects 237 records. The next
                // cursor comes from HelperSmsImport.getBiggestId over the page, given the previous
                // cursor as a fallback.
                do {
                    long tempId = smsLastId;
                    List<String> smsRecordsStr = helperService.getSmsRecords(maxImportAtOnce, smsLastId, fromTime);
                    tempList = HelperSmsImport.extractSmsRecords(getApplicationContext(), smsRecordsStr);
                    smsLastId = HelperSmsImport.getBiggestId(tempList, tempId);
                    smsRecordsList.addAll(tempList);
                } while (tempList.size() >= maxImportAtOnce);

                // The timeline SMS are fetched from the same lower bound, so both lists cover the
                // same time window before their difference is taken.
                List<ai.edward.assistant.api.Sms> smsFromTimelineList = SmsMmsUtils.INSTANCE.getSmsListFromTimelineByStartTime(getApplicationContext(), fromTime);
                List<SmsRecord> smsDifferenceList = HelperSmsImport.getDifferenceFromFirstList(smsRecordsList, smsFromTimelineList);
                HelperSmsImport.insertSmsRecordsToDb(getApplicationContext(), smsDifferenceList);
            } catch (Exception e) {
                XLog.Log.e(TAG, "Error running sms inventory: " + XLog.Log.getStackTraceString(e));
            }

            try {
                List<MmsRecord> mmsRecordsList = new ArrayList<>();
                long messagesInventoryRangeSetting = Utils.getLongSettingFromScenarioContext(getApplicationContext(), "profile.messagesInventoryRange", 1036800000L);
                // MMS times are compared in seconds, so the millisecond lower bound is divided by
                // 1000 before it is passed to the helper and to the timeline query.
                long fromTime = (System.currentTimeMillis() - messagesInventoryRangeSetting) / 1000L;

                List<MmsRecord> tempList;
                // Same paging as the SMS pass: continue while a page is full, with the cursor
                // advanced by HelperMmsImport.getBiggestId from the previous cursor.
                do {
                    List<String> mmsRecordsStr = helperService.getMmsRecords(maxImportAtOnce, mmsLastId, fromTime);
                    tempList = HelperMmsImport.extractMmsRecords(getApplicationContext(), mmsRecordsStr);
                    mmsLastId = HelperMmsImport.getBiggestId(tempList, mmsLastId);
                    mmsRecordsList.addAll(tempList);
                } while (tempList.size() >= maxImportAtOnce);

                List<ai.edward.assistant.api.Mms> mmsFromTimelineList = SmsMmsUtils.INSTANCE.getMmsListFromTimeline(getApplicationContext(), fromTime);
                List<MmsRecord> mmsDifferenceList = HelperMmsImport.getDifferenceFromFirstList(mmsRecordsList, mmsFromTimelineList);
                HelperMmsImport.insertMmsRecordsToDb(getApplicationContext(), mmsDifferenceList);
            } catch (Exception e) {
                XLog.Log.e(TAG, "Error running mms inventory: " + XLog.Log.getStackTraceString(e));
            }

            // Cleared only after both passes, so a new inventory request cannot start while the
            // MMS pass is still running.
            messagesInventoryRunning = false;
        }, "MessagesImportWorker");
    }

    /**
     * MMS counterpart of importSmsFromHelper with the same setting, guard and full-batch rule. The
     * only difference is that the range lower bound is converted to seconds before it is passed to
     * the helper.
     */
    private void importMmsFromHelper(int max, long lastId) {
        if (!Utils.isSettingEnabled(getApplicationContext(), "profile.needHelperPermission.sms")) {
            XLog.Log.d(TAG, "Don't import mms, setting is disabled");
            return;
        }

        if (mmsImportRunning) {
            XLog.Log.d(TAG, "Mms import already running!");
            return;
        }

        mmsImportRunning = true;
        WorkerHandler.run(() -> {

            if (helperService == null) {
                XLog.Log.e(TAG, "Helper connection not established!");
                // mark initial mms import as completed
                sharedPreferences.edit().putBoolean("INITIAL_MMS_IMPORT_COMPLETED", true).apply();
                mmsImportRunning = false;
                return;
            }
            XLog.Log.d(TAG, "Start import mms from helper");

            try {
                long messagesImportRangeSetting = Utils.getLongSettingFromScenarioContext(getApplicationContext(), "profile.messagesImportRange", 6220800000L);
                long fromTime = (System.currentTimeMillis() - messagesImportRangeSetting) / 1000L; // time in seconds

                List<String> mmsRecordsStr = helperService.getMmsRecords(max, lastId, fromTime);

                List<MmsRecord> mmsRecordsList = HelperMmsImport.extractMmsRecords(getApplicationContext(), mmsRecordsStr);
                HelperMmsImport.insertMmsRecordsToDb(getApplicationContext(), mmsRecordsList);
                // As for SMS, a batch that reaches max resets the initial MMS import flag to
                // false, because more records may remain.
                if (mmsRecordsStr != null && mmsRecordsStr.size() >= max) {
                    sharedPreferences.edit().putBoolean("INITIAL_MMS_IMPORT_COMPLETED", false).apply();
                }
            } catch (Exception e) {
                XLog.Log.e(TAG, "Error getting MmsRecords from helper: " + XLog.Log.getStackTraceString(e));
            }

            mmsImportRunning = false;
        }, "MessagesImportWorker");
    }

    /**
     * Sets up the long-lived parts of the service once; onStartCommand handles the parts that may
     * need repeating.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        XLog.Log.d(TAG, "onCreate!");
        // startForeground is called first, before any check, because a service started as a
        // foreground service must post its notification promptly even when it is about to stop
        // itself.
        showConstantNotification();

        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "Cannot create AssistantService - app no initialized yet!");
            serviceNotInitializedProperly = true;
            stopSelf(); // close the service if the app is not initialized yet
            return;
        }

        // EventBus registration comes after the initialization check, so a service that is about
        // to stop never receives events.
        EventBus.getDefault().register(this);

        initRingtone();

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Every service creation clears the "notificationDisabled" flag, so notifications are
        // enabled again after the service restarts.
        sharedPreferences.edit().putBoolean("notificationDisabled", false).apply();

        UserContext.startTrackingContext(getApplicationContext());

        // CalendarChangeJobService is scheduled only on Android O and newer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CalendarChangeJobService.schedule(this);
        }

        // Read once here and reused in every websocket payload and by the AssistantWebSocket
        // constructor.
        androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);

        // init broadcast receivers
        LocalBroadcastManager.getInstance(AssistantService.this).registerReceiver(onWebsocketSend, new IntentFilter("ai.edward.assistant.onWebsocketSend"));
        LocalBroadcastManager.getInstance(AssistantService.this).registerReceiver(onConnectWebsocket, new IntentFilter("ai.edward.assistant.connectWebsocket"));
        LocalBroadcastManager.getInstance(AssistantService.this).registerReceiver(onDisconnectWebsocket, new IntentFilter("ai.edward.assistant.disconnectWebsocket"));

        // System time broadcasts need a runtime registration, made here and undone in onDestroy.
        final IntentFilter timeFilter = new IntentFilter();
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        registerReceiver(timeChangedReceiver, timeFilter);

        final IntentFilter systemNotificationFilter = new IntentFilter();
        systemNotificationFilter.addAction("ai.edward.assistant.onSystemNotificationClick");
        systemNotificationFilter.addAction("ai.edward.assistant.onSystemNotificationDelete");
        registerReceiver(systemNotificationActionsReceiver, systemNotificationFilter, Context.RECEIVER_NOT_EXPORTED);

        // The receiver is always created, but registerPhoneStateReceiver only registers it when
        // READ_PHONE_STATE is granted; later onStartCommand calls retry.
        phoneStateReceiver = new PhoneStateReceiver(getApplicationContext());
        registerPhoneStateReceiver();

        // register websocket
        assistantWebSocket = new AssistantWebSocket(AssistantService.this, androidId);
        assistantWebSocket.initWebSocket();

        // Tells the user-context tracking that the service has started, after all receivers are in
        // place.
        UserContext.sendUserContextChange(getApplicationContext(), UserContextRequest.UserContextAction.SERVICE_STARTED);
    }

    /**
     * Registers only with the READ_PHONE_STATE permission and only once per service instance. The
     * single warning covers both the missing-permission and the already-registered case.
     */
    private void registerPhoneStateReceiver() {
        if (PermissionUtil.checkIfPermissionGranted(getApplicationContext(), "android.permission.READ_PHONE_STATE") && !phoneStateReceiverRegistered) {
            registerReceiver(phoneStateReceiver, new IntentFilter(PHONE_STATE_RECEIVER_ACTION));
            phoneStateReceiverRegistered = true;
            XLog.Log.i(TAG, "PhoneStateReceiver registered!");
        } else {
            XLog.Log.w(TAG, "No permission or PhoneStateReceiver already registered!");
        }
    }

    /**
     * clear is called before unregistering; an IllegalArgumentException means the receiver was
     * never registered (for example when permission was missing) and is ignored.
     */
    private void unregisterPhoneStateReceiver() {
        if (phoneStateReceiver != null) {
            phoneStateReceiver.clear();
        }
        try {
            unregisterReceiver(phoneStateReceiver);
        } catch (IllegalArgumentException ex) {
            // receiver was not registered
        }
    }

    /**
     * Unregistering first keeps repeated onStartCommand calls from stacking several registrations
     * of the same observer. The false argument means only changes to the Calls URI itself are
     * observed, not its descendants.
     */
    private void registerCallLogObserver() {
        if (PermissionUtil.checkIfPermissionGranted(getApplicationContext(), "android.permission.READ_CALL_LOG")) {
            Uri callLog = android.provider.CallLog.Calls.CONTENT_URI;
            getContentResolver().unregisterContentObserver(callLogObserver);
            getContentResolver().registerContentObserver(callLog, false, callLogObserver);

            XLog.Log.i(TAG, "CallLogObserver registered!");
        } else {
            XLog.Log.w(TAG, "No permission to register CallLogObserver");
        }
    }

    /**
     * Watches the system call log as a second source of finished calls, next to the helper's
     * CallLogRecord events, and shares the "last_called_call_log_id" cursor with them.
     */
    private class CallLogContentObserver extends ContentObserver {

        public static final String TAG = "CallLogContentObserver";

        private CallLogContentObserver(Handler handler) {
            super(handler);
        }

        @Override
        public boolean deliverSelfNotifications() {
            return false;
        }

        /**
         * Queries the system call log for rows above the stored id, oldest first, and acts only on
         * the last (newest) row. Example: stored 41 and rows 42 and 43 send an after-call event
         * for 43 and store 43, so 42 never gets its own scenario. The uri argument is not read;
         * the query always targets Calls.CONTENT_URI.
         */
        private void logCallLog(Uri uri) {
            boolean onboardingCompleted = Utils.isOnboardingCompleted(getApplicationContext());
            boolean initialCallLogImportCompleted = AppState.INSTANCE.isInitialImportCompleted();
            CallsPolicySetup currentPolicy = CallsPolicy.INSTANCE.getCurrentPolicy(getApplicationContext());
            Cursor cursor = null;
            try {
                // The calls policy can turn this observer off, for example when the helper reports
                // calls instead, and the permission is checked again because it can be revoked
                // after registration.
                if (!currentPolicy.getUseAppCallLogObserver() || !PermissionUtil.checkIfPermissionGranted(getApplicationContext(), "android.permission.READ_CALL_LOG")) {
                    XLog.Log.d(TAG, "Cannot use READ_CALL_LOG permission!");
                    return;
                }

                if (onboardingCompleted && initialCallLogImportCompleted) {
                    int lastCalledId = sharedPreferences.getInt("last_called_call_log_id", 0);
                    cursor = getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI, MyCallLogImport.CALLLOG_PROJECTION, android.provider.CallLog.Calls._ID + " > ?", new String[]{String.valueOf(lastCalledId)}, android.provider.CallLog.Calls._ID + " ASC");
                    if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                        if (cursor.moveToLast()) {
                            // Columns are read by position in MyCallLogImport.CALLLOG_PROJECTION
                            // order as used here: 0 id, 1 number, 2 date, 3 duration, 4 type code,
                            // 5 cached name.
                            String id = Utils.checkForStringNull(cursor.getString(0));
                            XLog.Log.d(TAG, "Using CallLogContentObserver to invoke after call notification");
                            XLog.Log.d(TAG, "lastCalledId: " + lastCalledId);
                            String phoneNumber = Utils.checkForStringNull(cursor.getString(1));
                            String callTypeCode = Utils.checkForStringNull(cursor.getString(4));
                            Long callDate = Utils.checkForLongNull(Utils.safeParseLong(cursor.getString(2)));
                            String callDuration = Utils.checkForStringNull(cursor.getString(3));
                            String cachedName = Utils.checkForStringNull(cursor.getString(5));

                            CallLogRecord callLogRecord = CallLogRecord.newBuilder()
                                    .setVersion(1)
                                    .setId(id)
                                    .setPhoneNumber(phoneNumber)
                                    .setCallDate(callDate)
                                    .setCallDuration(callDuration)
                                    .setCachedName(cachedName)
                                    .setCallTypeCode(callTypeCode)
                                    .build();

                            AssistantService.onCallLogRecordChanged(getApplicationContext(), callLogRecord);
                            // The cursor is advanced after dispatch. A non-numeric id makes
                            // Integer.valueOf throw, which the generic catch below logs, and the
                            // stored id then stays unchanged.
                            sharedPreferences.edit().putInt("last_called_call_log_id", Integer.valueOf(id)).apply();
                        }
                    }

                    // Runs even when no new row was found, so an incremental import can still
                    // follow any call log change.
                    startCallLogImportIfInitialCompleted();
                } else {
                    // Before onboarding and the initial import, a new call only starts the
                    // onboarding reminder, and the cursor is advanced so the same call does not
                    // remind twice.
                    int lastCalledId = sharedPreferences.getInt("last_called_call_log_id", 0);
                    cursor = getContentResolver().query(android.provider.CallLog.Calls.CONTENT_URI, MyCallLogImport.CALLLOG_PROJECTION, android.provider.CallLog.Calls._ID + " > ?", new String[]{String.valueOf(lastCalledId)}, android.provider.CallLog.Calls._ID + " ASC");
                    if (cursor != null && !cursor.isClosed() && cursor.getCount() > 0) {
                        if (cursor.moveToLast()) {
                            String id = Utils.checkForStringNull(cursor.getString(0));
                            startOnboardingReminderScenario(getApplicationContext());
                            sharedPreferences.edit().putInt("last_called_call_log_id", Integer.valueOf(id)).apply();
                        }
                    }
                }
            } catch (SecurityException security) {
                if (AssistantPreferences.IS_DEBUG) {
                    Toast.makeText(getApplicationContext(), "logCallLog() - security exception: " + security.getMessage(), Toast.LENGTH_SHORT).show();
                }
                XLog.Log.d("CallLogObserver", "No permissions to access CallLog Provider: " + XLog.Log.getStackTraceString(security));
            } catch (Exception e) {
                if (AssistantPreferences.IS_DEBUG) {
                    Toast.makeText(getApplicationContext(), "logCallLog() - exception: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                }
                XLog.Log.d("CallLogObserver", "Can't connect to CallLog Provider: " + XLog.Log.getStackTraceString(e));
            } finally {
                // The cursor is closed in finally, so early returns and exceptions do not leak it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        }

        /**
         * Older platform entry point; always treats the change as being on the Calls URI.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            XLog.Log.d("CallLogObserver", "StringsContentObserver.onChange( " + selfChange + ")");
            logCallLog(android.provider.CallLog.Calls.CONTENT_URI);
        }

        /**
         * A null uri is passed to the single-argument form so both callbacks end in the same
         * query.
         */
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri == null) {
                onChange(selfChange);
                return;
            }
            super.onChange(selfChange);
            XLog.Log.d("CallLogObserver", "StringsContentObserver.onChange( " + selfChange + ", " + uri.toString() + ")");
            logCallLog(uri);
        }

    }

    /**
     * Any app state change re-posts the foreground notification, so its content follows the
     * current state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppStateChange event) {
        showConstantNotification();
    }

    /**
     * ForegroundNotification supplies both the id and the notification, so repeated calls update
     * the same ongoing notification instead of adding new ones.
     */
    protected void showConstantNotification() {
        startForeground(ForegroundNotification.getNotificationId(), ForegroundNotification.getNotification(this));
    }

    /**
     * Starts ChatHeadService for a number only after onboarding and the initial import, and only
     * with overlay permission. The number goes in the "normalizedNumber" extra, and openDialog
     * adds the "showContainer" action.
     */
    public static void showChatHead(final Context context, final String normalizedNumber, boolean openDialog) {
        boolean onboardingCompleted = Utils.isOnboardingCompleted(context);
        boolean initialCallLogImportCompleted = AppState.INSTANCE.isInitialImportCompleted();
        if (onboardingCompleted && initialCallLogImportCompleted && !TextUtils.isEmpty(normalizedNumber)) {
            Intent serviceIntent = new Intent(context, ChatHeadService.class);
            serviceIntent.putExtra("normalizedNumber", normalizedNumber);
            if (openDialog) {
                serviceIntent.setAction("showContainer");
            }
            if (Utils.checkDrawOverlayPermission(context)) {
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        }
    }

    /**
     * Sends "hideContainer" only when ChatHeadService is already running, so this call never
     * starts it just to hide something.
     */
    public static void hideChatHeadContainer(Context context) {
        if (Utils.isMyServiceRunning(context, ChatHeadService.class)) {
            Intent serviceIntent = new Intent(context, ChatHeadService.class);
            serviceIntent.setAction("hideContainer");
            if (Utils.checkDrawOverlayPermission(context)) {
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        }
    }

    /**
     * Sends "finishService" to a running ChatHeadService, with the same running and overlay checks
     * as hideChatHeadContainer.
     */
    public static void hideChatHead(Context context) {
        if (Utils.isMyServiceRunning(context, ChatHeadService.class)) {
            Intent serviceIntent = new Intent(context, ChatHeadService.class);
            serviceIntent.setAction("finishService");
            if (Utils.checkDrawOverlayPermission(context)) {
                ContextCompat.startForegroundService(context, serviceIntent);
            }
        }
    }

    /**
     * stopForeground(true) removes the ongoing notification; the service itself keeps running.
     */
    protected void hideConstantNotification() {
        stopForeground(true);
    }

    /**
     * Loads the bundled raw notification sound through an android.resource URI built from the
     * package name; a failure is logged and leaves ringtone null.
     */
    private void initRingtone() {
        try {
            Uri notification = Uri.parse("android.resource://" + this.getPackageName() + "/" + R.raw.notification_sound);
            ringtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error while initializing ringtone: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * Follows the ringer mode: silent does nothing, vibrate only vibrates, normal plays the sound
     * and also vibrates when the system "vibrate when ringing" setting is 1. A missing
     * AudioManager or an unknown mode falls back to sound only.
     */
    private void notifyUserNewMessageArrived(String soundName) {
        // get audio manager global service
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (am == null) {
            XLog.Log.e(TAG, "Couldn't get Audio Manager - playing sound notification");
            playSoundNotification(soundName);
            return;
        }

        int ringerMode = am.getRingerMode();
        switch (ringerMode) {
            case AudioManager.RINGER_MODE_SILENT:
                // DO nothing
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                vibrateNotification();
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (1 == Settings.System.getInt(getContentResolver(), Settings.System.VIBRATE_WHEN_RINGING, 0)) {
                    playSoundNotification(soundName);
                    vibrateNotification();
                } else {
                    playSoundNotification(soundName);
                }
                break;
            default:
                XLog.Log.e(TAG, "Unknown ringer mode: " + ringerMode);
                playSoundNotification(soundName);
        }
    }

    /**
     * A custom sound name is resolved to a file path through Utils; when that file does not exist,
     * the bundled default is played instead.
     */
    protected void playSoundNotification(String soundName) {

        if (TextUtils.isEmpty(soundName)) { // when not any sound name play default sound
            playDefaultSoundNotification();
        } else { // when is sound name try to find path to the custom sounds dir and play the sound
            final String randomFilePath = Utils.getPathForRingtoneSound(getApplicationContext(), soundName);
            File soundFile = new File(randomFilePath);
            if (!soundFile.exists()) {
                XLog.Log.d(TAG, "Sound file for: " + soundFile + " doesn't exist, play default sound");
                playDefaultSoundNotification();
            } else {
                XLog.Log.d(TAG, "Play custom notification sound name: " + soundName);
                try {
                    Uri notification = Uri.parse(randomFilePath);
                    Ringtone customRingtone = RingtoneManager.getRingtone(getApplicationContext(), notification);
                    customRingtone.play();
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Error while initializing custom ringtone: " + XLog.Log.getStackTraceString(e));
                }
            }
        }
    }

    /**
     * When initRingtone failed, ringtone is null and the resulting exception is caught and logged
     * here, so a missing sound never stops notification handling.
     */
    private void playDefaultSoundNotification() {
        try {
            ringtone.play();
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error while playing notification sound: " + XLog.Log.getStackTraceString(e));
        }
    }

    /**
     * The pattern starts with a 0 ms delay and then alternates on and off, giving two 200 ms
     * pulses; -1 means the pattern is not repeated.
     */
    protected void vibrateNotification() {
        // get vibrator global service
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            long[] pattern = {0L, 200L, 200L, 200L, 200L};
            vibrator.vibrate(pattern, -1);// vibrate
        }
    }

    /**
     * Called when an outgoing or incoming call begins. Each call stores a fresh trigger id for the
     * normalized number, replacing any earlier one, and the after-call scenario later reuses it.
     * Nothing happens for an empty number or before onboarding.
     */
    public static void useTeleListenerToSendBeforeCallNotification(Context context, CallType callType, String unnormalizednumber) {
        XLog.Log.d(TAG, "Before call - preparing tele listener");
        if (!TextUtils.isEmpty(unnormalizednumber) && Utils.isOnboardingCompleted(context)) {
            XLog.Log.d(TAG, "Using TeleListener to invoke before call notification");
            String normalizedNumber = Utils.normalizePhoneNumber(context, unnormalizednumber);
            callsUUID.put(normalizedNumber, Utils.generateRandomTriggerId());
            sendBeforeCallNotification(context, normalizedNumber, unnormalizednumber, callType);
        }
    }

    /**
     * Confirms an FCM item by sending an upstream CONFIRMATION message whose "messageReceived"
     * value is the message id.
     */
    public void confirmReceiveConversationItemGcm(ConversationItem conversationItem, String messageId) {
        XLog.Log.d(TAG, "Trying to send confirm using conversationItem.msgId = " + messageId);

        Map<String, String> messagePayload = new HashMap<>();
        messagePayload.put("messageReceived", messageId);
        MyFcmSender.getInstance().doFcmSendUpstreamMessage(messagePayload, MyFcmSender.FcmMessageType.CONFIRMATION);
    }

    /**
     * Confirms a websocket item by sending a small JSON with the message id and a fixed answer
     * text. Only double quotes in the embedded item JSON are escaped. Unlike onWebsocketSend, this
     * does not reconnect first, so the text goes only to an existing socket object.
     */
    public void confirmReceiveConversationItemWebsocket(ConversationItem conversationItem, String messageId) {
        ConversationItem conversationItemObject = new ConversationItem();
        XLog.Log.d(TAG, "webSocket - Trying to send confirm using conversationItem.msgId = " + messageId);
        conversationItemObject.setMessage("Received message " + messageId);

        String jsonData =
                "{" +
                        "                    \"from\": \"" + androidId + "\"," +
                        "                    \"data\": {" +
                        "                        \"NotificationMessage\": \"" + conversationItemObject.getMessage() + "\"," +
                        "                        \"MessageReceived\": \"" + messageId + "\"," +
                        "                        \"NotificationAnswer\": \"Tak\"," +
                        "                        \"DeviceTime\": " + new Date().getTime() + "," +
                        "                        \"conversationItemJson\": \"" + conversationItemObject.toJson().replace("\"", "\\\"") + "\"" +
                        "                    }" +
                        "                }";

        if (assistantWebSocket != null) {
            assistantWebSocket.sendWebSocketText(jsonData);
        }
    }

    /**
     * Confirms a locally produced item on its own thread. The scenario is looked up before the
     * configurable delay (the "messages_delay" meta command sets it), and a null result means the
     * scenario was closed, so no confirmation is sent. uniqueKey must parse as an int.
     */
    public void confirmReceiveConversationItemLocal(final ConversationItem conversationItem, final String uniqueKey, final String triggerId) {
        new Thread(() -> {
            XLog.Log.d(TAG, "Trying to send confirm using conversationItem.msgKey = " + uniqueKey);
            long scenarioId = conversationItem.getOptions().getScenarioId();
            Scenario scenarioObject = ScenarioUtils.getScenario(getApplicationContext(), conversationItem.getOptions().getScenarioName(), scenarioId, triggerId);
            long messagesDelay = sharedPreferences.getInt("messages_delay", AssistantPreferences.DEFAULT_MESSAGE_DELAY);
            try {
                Thread.sleep(messagesDelay);
            } catch (InterruptedException e) {
                XLog.Log.e(TAG, "Interrupt during waiting to confirm message receive!");
                Thread.currentThread().interrupt();
            }
            // check if scenario was not closed before receiving messages and if yes skip sending messages to it
            if (scenarioObject != null) {
                scenarioObject.confirmMessageReceived(getApplicationContext(), conversationItem, Integer.parseInt(uniqueKey), scenarioId);
            }
        }).start();
    }

    /**
     * True only when notifications are not disabled and the notification window is neither
     * finishing nor about to start, so a new window is never launched over one in transition.
     */
    public static boolean allowedToStartNotification(Context context) {
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notificationDisabled", false)
                && !NotificationWindowActivity.Companion.isFinishing() && !NotificationWindowActivity.Companion.isInBeforeStartState();
    }

    /**
     * Returns false only during an active phone call; the aftercall check only changes which log
     * line is written, both of its branches return true.
     */
    private boolean verifyIfShouldShowAppNotification(ConversationItem conversationItemObject) {
        boolean isPhoneActive = UserContext.isPhoneActive();

        if (isPhoneActive) { // during call the notification window is not shown
            XLog.Log.d(TAG, "User is during phone call");
            return false;
        } else {
            if (conversationItemObject.getOptions().getScenarioName().startsWith("m-aftercall")) {
                XLog.Log.d(TAG, "New notification comes from aftercall scenario");
                return true;
            } else {
                XLog.Log.d(TAG, "No active phone call or meeting - showing notification");
                return true;
            }
        }
    }

    /**
     * At most one watchdog thread exists at a time; it sets this field back to null when it ends,
     * so the next window launch can start a new one.
     */
    private static Thread notificationWindowStartReceiver = null;

    /**
     * Polls up to five times, one second apart, while the window is still marked as about to
     * start, then clears the flag if it is still set. Example: the activity clears the flag at
     * about 2.5 s, so the fourth check sees it cleared and the loop ends without touching it.
     */
    public static void waitForNotificationActivityStart() {
        if (notificationWindowStartReceiver == null) {
            XLog.Log.d(TAG, "waitForNotificationActivityStart...");
            notificationWindowStartReceiver = new Thread() {
                @Override
                public void run() {
                    int i = 0;
                    while (i < 5 && NotificationWindowActivity.Companion.isInBeforeStartState()) {
                        try {
                            sleep(1000L);
                        } catch (InterruptedException e) {
                            XLog.Log.e(TAG, "Exception while waiting for notification window" + Utils.formatThrowableToString(e));
                            Thread.currentThread().interrupt();
                        }
                        i++;
                    }
                    if (NotificationWindowActivity.Companion.isInBeforeStartState()) {
                        XLog.Log.d(TAG, "Updating NotificationWindowActivity.isInBeforeStartState = false");
                        NotificationWindowActivity.Companion.setInBeforeStartState(false);
                    }
                    notificationWindowStartReceiver = null;
                }
            };
            notificationWindowStartReceiver.start();
        }
    }

    /**
     * Channels exist only on Android O and newer. Creating a channel that already exists does not
     * change its importance, so calling this before every notification is harmless. Low importance
     * and secret lock-screen visibility apply to every status-bar notification this class posts.
     */
    public static void createMainNotificationsChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.main_notification_channel_name);
            String description = context.getString(R.string.main_notification_channel_description);
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel notificationChannel = new NotificationChannel("MainNotificationChannel", name, importance);
            notificationChannel.setDescription(description);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    /**
     * New notifications get an id derived from the current time through
     * Utils.cutTimeToIntIdentifier, and that id is returned so callers can hand it to the
     * notification window.
     */
    public static int createSystemNotification(final Context context, ConversationItem conversationItemObject, String triggerId) {
        XLog.Log.d(TAG, "createSystemNotification");
        return updateSystemNotification(context, Utils.cutTimeToIntIdentifier(System.currentTimeMillis()), conversationItemObject, triggerId);
    }

    /**
     * Builds the status-bar notification for an item and returns notificationId, or -1 for a null
     * item. A Gson round trip makes a copy, so the caller's item is not changed. The copy is
     * marked as coming from the status bar, not shown when locked and without auto-hide, and is
     * serialized into both the click and delete intents for re-delivery.
     */
    public static int updateSystemNotification(final Context context, final int notificationId, ConversationItem conversationItemObject, String triggerId) {
        XLog.Log.d(TAG, "updateSystemNotification, triggerId (length): " + Utils.getStringLength(triggerId));
        if (conversationItemObject != null) {
            Gson gson = new Gson();
            ConversationItem conversationItemObjectCopy = gson.fromJson(conversationItemObject.toJson(), ConversationItem.class);

            String contentText = "";
            // The text is the item's status-bar text when set, otherwise its message with HTML
            // removed.
            if (!TextUtils.isEmpty(conversationItemObjectCopy.getOptions().getStatusBarText())) {
                contentText = conversationItemObjectCopy.getOptions().getStatusBarText();
            }
            String groupingKey = conversationItemObjectCopy.getOptions().getGroupingKey();
            conversationItemObjectCopy.getOptions().setShowWhenLocked(false);
            conversationItemObjectCopy.getOptions().setComesFromStatusBar(true);
            conversationItemObjectCopy.getOptions().setAutoHideNotificationSec("");
            if (contentText.isEmpty()) {
                contentText = Utils.stripHtml(conversationItemObjectCopy.getMessage());
            }

            String conversationItemJson = conversationItemObjectCopy.toJson();

            createMainNotificationsChannel(context);

            NotificationCompat.Builder builder =
                    new NotificationCompat.Builder(context, "MainNotificationChannel")
                            .setSmallIcon(R.drawable.assistant_notification_small) // must be set to work
                            .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.assistant_head))
                            .setContentTitle(context.getString(R.string.notification_new_message_title))
                            .setContentText(contentText)
                            .setStyle(new NotificationCompat.BigTextStyle().bigText(contentText))
                            .setTicker(contentText);

            // Items with the same grouping key are grouped together in the status bar.
            if (!TextUtils.isEmpty(groupingKey)) {
                builder.setGroup(groupingKey);
            }

            Intent intentOnSystemNotificationClick = new Intent("ai.edward.assistant.onSystemNotificationClick");
            intentOnSystemNotificationClick.setPackage(context.getPackageName());
            intentOnSystemNotificationClick.putExtra("notification_id", notificationId);
            intentOnSystemNotificationClick.putExtra("notification_created_time", System.currentTimeMillis());
            intentOnSystemNotificationClick.putExtra("notification_content_text", contentText);
            intentOnSystemNotificationClick.putExtra("serialized_conversation_item", conversationItemJson);
            // The "channel_local" extra marks items from local "m-" scenarios, the same prefix
            // rule used for the timeline source.
            if (conversationItemObjectCopy.getOptions().getScenarioName().startsWith("m-")) {
                intentOnSystemNotificationClick.putExtra("channel_local", 1);
            }
            if (!TextUtils.isEmpty(groupingKey)) {
                intentOnSystemNotificationClick.putExtra("notification_grouping_key", groupingKey);
            }
            intentOnSystemNotificationClick.putExtra("msgKey", conversationItemObjectCopy.getKey());
            intentOnSystemNotificationClick.putExtra("triggerId", triggerId);
            // Click and delete intents use the same request code but different actions, so they
            // stay two separate PendingIntents. FLAG_UPDATE_CURRENT replaces the extras when an id
            // is reused.
            PendingIntent pendingIntentOnClick = PendingIntent.getBroadcast(context, notificationId, intentOnSystemNotificationClick, PendingIntent.FLAG_UPDATE_CURRENT);

            Intent intentOnSystemNotificationDelete = new Intent("ai.edward.assistant.onSystemNotificationDelete");
            intentOnSystemNotificationDelete.setPackage(context.getPackageName());
            intentOnSystemNotificationDelete.putExtra("notification_id", notificationId);
            intentOnSystemNotificationDelete.putExtra("notification_created_time", System.currentTimeMillis());
            intentOnSystemNotificationDelete.putExtra("notification_content_text", contentText);
            intentOnSystemNotificationDelete.putExtra("serialized_conversation_item", conversationItemJson);
            if (conversationItemObjectCopy.getOptions().getScenarioName().startsWith("m-")) {
                intentOnSystemNotificationDelete.putExtra("channel_local", 1);
            }
            if (!TextUtils.isEmpty(groupingKey)) {
                intentOnSystemNotificationDelete.putExtra("notification_grouping_key", groupingKey);
            }
            intentOnSystemNotificationDelete.putExtra("msgKey", conversationItemObjectCopy.getKey());
            intentOnSystemNotificationDelete.putExtra("triggerId", triggerId);
            // The delete intent carries the same extras as the click intent, so the receiver sees
            // the same item and trigger id whichever way the notification is removed.
            PendingIntent pendingIntentOnDelete = PendingIntent.getBroadcast(context, notificationId, intentOnSystemNotificationDelete, PendingIntent.FLAG_UPDATE_CURRENT);

            builder.setContentIntent(pendingIntentOnClick);
            builder.setDeleteIntent(pendingIntentOnDelete);

            // LED color and timing (1000 ms on, 500 ms off) are set on the built notification, and
            // FLAG_SHOW_LIGHTS turns them on.
            Notification notification = builder.build();
            notification.ledARGB = ContextCompat.getColor(context, R.color.assistantColorAccent);
            notification.flags |= Notification.FLAG_SHOW_LIGHTS;
            notification.ledOnMS = 1000;
            notification.ledOffMS = 500;

            // The built notification and its click intent are handed to
            // Utils.addToStatusBarNotifications together with the grouping key.
            Utils.addToStatusBarNotifications(context, notificationId, notification, intentOnSystemNotificationClick, groupingKey);

            // Iterating a synchronized map needs its own lock, otherwise a parallel change could
            // make the loop fail.
            synchronized (statusBarNotifications) {
                for (Map.Entry<Integer, Intent> entry : statusBarNotifications.entrySet()) {
                    XLog.Log.d(TAG, "StatusBarNotification: id: " + entry.getKey());
                }
            }

            return notificationId;
        } else {
            return -1;
        }
    }

    /**
     * Applies remote control commands carried in the item's meta field. True means the item was a
     * command: it is only confirmed and not stored or shown. False means it is handled as a normal
     * message. The first matching branch wins, and failing commands are mostly caught, logged and
     * still reported as handled.
     */
    private boolean handleConversationItemMeta(final Context context, ConversationItem conversationItemObject, String triggerId) {
        if (!TextUtils.isEmpty(conversationItemObject.getOptions().getMeta())) {
            if (conversationItemObject.getOptions().getMeta().equals("onboarding_completed")) {
                setOnboardingCompleted(context);
                return false;
            } else if (conversationItemObject.getOptions().getMeta().equals("restart_onboarding")) {
                restartOnboarding();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("reset_synchronization")) {
                // Zeroes every sync cursor, so the next sync starts each category from the
                // beginning.
                sharedPreferences.edit().putInt("LastSynchronizedCallLogId", 0).apply();
                sharedPreferences.edit().putLong("LastSynchronizedContactUpdateTime", 0L).apply();
                sharedPreferences.edit().putLong("LastSynchronizedCalendarEventUpdateTime", 0L).apply();
                sharedPreferences.edit().putInt("LastSynchronizedUserContextId", 0).apply();
                sharedPreferences.edit().putLong("LastSynchronizedTimelineUpdateTime", 0L).apply();
                sharedPreferences.edit().putLong("LastSynchronizedSchedulerTimestamp", 0L).apply();
                sharedPreferences.edit().putLong("LastSynchronizedScenarioContextTimestamp", 0L).apply();
                sharedPreferences.edit().putLong("LastSynScenariosUpdateTime", 0L).apply();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_sync")) {
                // Only sets the DISABLE_SYNC preference; acting on it is up to the sync code that
                // reads it.
                sharedPreferences.edit().putBoolean("DISABLE_SYNC", true).apply();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_sync")) {
                sharedPreferences.edit().putBoolean("DISABLE_SYNC", false).apply();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("run_sync")) {
                // The time of the remote sync command is stored before the sync is requested.
                sharedPreferences.edit().putLong("LastRunSyncCommandDate", System.currentTimeMillis()).apply();
                SyncAdapter.requestSync(context);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("run_sync_if_needed")) {
                sharedPreferences.edit().putLong("LastRunSyncCommandDate", System.currentTimeMillis()).apply();
                SyncAdapter.syncManuallyIfNeeded(context);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("force_run_sync")) {
                // "force_run_sync" is 14 characters; text after one separator character names a
                // single sync method. Example: "force_run_sync:abc" forces method "abc", while
                // plain "force_run_sync" forces a full sync and records the command time.
                String methodName = null;
                if (conversationItemObject.getOptions().getMeta().length() > 15) {
                    methodName = conversationItemObject.getOptions().getMeta().substring(15, conversationItemObject.getOptions().getMeta().length());
                }
                if (TextUtils.isEmpty(methodName)) {
                    sharedPreferences.edit().putLong("LastRunSyncCommandDate", System.currentTimeMillis()).apply();
                    SyncAdapter.forceSync(context);
                } else {
                    SyncAdapter.forceSyncMethod(context, methodName);
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_log_file")) {
                // Switches logging to file and console at once, and stores the choice in
                // ENABLE_LOG_FILE_WRITE.
                sharedPreferences.edit().putBoolean("ENABLE_LOG_FILE_WRITE", true).apply();
                Utils.printLogsToFileAndConsole(this);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_log_file")) {
                sharedPreferences.edit().putBoolean("ENABLE_LOG_FILE_WRITE", false).apply();
                Utils.printLogsToConsole();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_log_file_shipping")) {
                sharedPreferences.edit().putBoolean("ENABLE_LOG_FILE_SHIPPING", true).apply();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_log_file_shipping")) {
                sharedPreferences.edit().putBoolean("ENABLE_LOG_FILE_SHIPPING", false).apply();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().length() > 14 && conversationItemObject.getOptions().getMeta().substring(0, 14).equals("messages_delay")) {
                int messagesDelay = Integer.parseInt(conversationItemObject.getOptions().getMeta().substring(15));
                XLog.Log.d(TAG, "Messages delay set to: " + messagesDelay);
                sharedPreferences.edit().putInt("messages_delay", messagesDelay).apply();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("restart_app")) {
                Utils.restartApp(context);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("sync_scenarios")) {
                FetchScenariosService.Companion.enqueueWork(context);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("runScenario")) {
                try {
                    // Skips "runScenario" (11 characters) and one separator. An optional
                    // "triggerId" prefix with a separator runs up to '|'. Example: "runScenario
                    // triggerId=abc|rest" uses trigger "abc" and passes "rest" on. Without it, an
                    // item outside a scenario uses the main screen's trigger id or the item's own,
                    // and an item inside a scenario derives one from that scenario.
                    String restOfMetaCommand = conversationItemObject.getOptions().getMeta().substring(12);
                    String currentScenarioName = conversationItemObject.getOptions().getScenarioName();
                    long currentScenarioId = conversationItemObject.getOptions().getScenarioId();
                    String triggerIdToUse;
                    if (restOfMetaCommand.startsWith("triggerId")) {
                        triggerIdToUse = restOfMetaCommand.substring(10, restOfMetaCommand.indexOf('|'));
                        restOfMetaCommand = restOfMetaCommand.substring(restOfMetaCommand.indexOf('|') + 1);
                    } else {
                        if (TextUtils.isEmpty(currentScenarioName)) {
                            triggerIdToUse = MainActivity.Companion.getCurrentTriggerId();
                            if (TextUtils.isEmpty(triggerIdToUse)) {
                                triggerIdToUse = triggerId;
                            }
                        } else {
                            triggerIdToUse = Utils.generateTriggerIdFromCurrentScenario(currentScenarioName, currentScenarioId);
                        }
                    }
                    XLog.Log.d(TAG, "runScenario handling new start scenario command");
                    Scenario.handleStartScenarioCommand(context, restOfMetaCommand, currentScenarioName, currentScenarioId, triggerIdToUse, true);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Error parsing conversationItem meta, stackTrace: " + XLog.Log.getStackTraceString(e));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("scheduleScenarioStart")) {
                return true; // it's not implemented yet
            } else if (conversationItemObject.getOptions().getMeta().startsWith("scheduleScenarioAtTime")) {
                return true; // it's not implemented yet
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_prevent_too_early_alarms")) {
                sharedPreferences.edit().putBoolean("prevent_too_early_alarms", true).apply();
                XLog.Log.d(TAG, "Received settings: prevent_too_early_alarms - " + sharedPreferences.getBoolean("prevent_too_early_alarms", false));
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_prevent_too_early_alarms")) {
                sharedPreferences.edit().putBoolean("prevent_too_early_alarms", false).apply();
                XLog.Log.d(TAG, "Received settings: prevent_too_early_alarms - " + sharedPreferences.getBoolean("prevent_too_early_alarms", false));
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_hide_window_on_back_pressed")) {
                sharedPreferences.edit().putBoolean("hide_window_on_back_pressed", true).apply();
                XLog.Log.d(TAG, "Received settings: hide_window_on_back_pressed - " + sharedPreferences.getBoolean("hide_window_on_back_pressed", true));
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_hide_window_on_back_pressed")) {
                sharedPreferences.edit().putBoolean("hide_window_on_back_pressed", false).apply();
                XLog.Log.d(TAG, "Received settings: hide_window_on_back_pressed - " + sharedPreferences.getBoolean("hide_window_on_back_pressed", true));
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_location_tracking")) {
                // Posted to the main looper because this method runs on the database executor
                // thread, so the location tracking calls happen on the main thread.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sharedPreferences.edit().putBoolean("location_tracking", true).apply();
                        UserContext.enableLocationTracking(context);
                        XLog.Log.d(TAG, "Received settings: location_tracking - " + sharedPreferences.getBoolean("location_tracking", false));
                    }
                });
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_location_tracking")) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        sharedPreferences.edit().putBoolean("location_tracking", false).apply();
                        UserContext.disableLocationTracking(context);
                        XLog.Log.d(TAG, "Received settings: location_tracking - " + sharedPreferences.getBoolean("location_tracking", false));
                    }
                });
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("set_location_min_time_interval")) {
                try {
                    // Expects "name=value". Without a value the stored interval is left as it was,
                    // and tracking restarts only when it is enabled, so the new value takes
                    // effect. The logged default is 180000.
                    String[] dataSplit = conversationItemObject.getOptions().getMeta().split("=");
                    if (dataSplit.length > 1) {
                        sharedPreferences.edit().putInt("location_min_time_interval", Integer.parseInt(dataSplit[1])).apply();
                    }
                    if (sharedPreferences.getBoolean("location_tracking", false)) {
                        UserContext.restartLocationTracking(context);
                    }
                    XLog.Log.d(TAG, "Received settings: location_min_time_interval - " + sharedPreferences.getInt("location_min_time_interval", 180000));
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during set min location interval: " + XLog.Log.getStackTraceString(e));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("set_location_min_distance_change")) {
                try {
                    // Same "name=value" form and restart rule as the time interval command; the
                    // logged default distance is 100.
                    String[] dataSplit = conversationItemObject.getOptions().getMeta().split("=");
                    if (dataSplit.length > 1) {
                        sharedPreferences.edit().putInt("location_min_distance_change", Integer.parseInt(dataSplit[1])).apply();
                    }
                    if (sharedPreferences.getBoolean("location_tracking", false)) {
                        UserContext.restartLocationTracking(context);
                    }
                    XLog.Log.d(TAG, "Received settings: location_min_distance_change - " + sharedPreferences.getInt("location_min_distance_change", 100));
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during set min distance change: " + XLog.Log.getStackTraceString(e));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("add_periodic_sync")) {
                // Adds the periodic sync for the account returned by
                // AuthenticatorService.GetAccount.
                SyncAdapter.addPeriodicSync(context, AuthenticatorService.GetAccount());
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_master_sync")) {
                // Turns the device-wide automatic sync on or off through ContentResolver, which
                // affects every app's sync adapters, not only this one.
                ContentResolver.setMasterSyncAutomatically(true);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_master_sync")) {
                ContentResolver.setMasterSyncAutomatically(false);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("send_device_settings")) {
                Utils.sendDeviceSettings(context);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("enable_events_logging")) {
                sharedPreferences.edit().putBoolean("events_logging_enabled", true).apply();
                XLog.Log.d(TAG, "Received settings: events_logging_enabled - " + sharedPreferences.getBoolean("events_logging_enabled", true));
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("disable_events_logging")) {
                sharedPreferences.edit().putBoolean("events_logging_enabled", false).apply();
                XLog.Log.d(TAG, "Received settings: events_logging_enabled - " + sharedPreferences.getBoolean("events_logging_enabled", true));
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("enable_sync_method")) {
                try {
                    // The number after ':' is looked up in SyncAdapter.syncMethodsMap to get the
                    // preference key to switch on. Example: "enable_sync_method:3" sets the key
                    // mapped to 3 to true.
                    int methodNumber = Integer.parseInt(conversationItemObject.getOptions().getMeta().split(":")[1]);
                    sharedPreferences.edit().putBoolean(SyncAdapter.syncMethodsMap.get(methodNumber), true).apply();
                    XLog.Log.d(TAG, "Received settings: " + SyncAdapter.syncMethodsMap.get(methodNumber) + " - " + sharedPreferences.getBoolean(SyncAdapter.syncMethodsMap.get(methodNumber), true));
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform enable sync method! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("disable_sync_method")) {
                try {
                    int methodNumber = Integer.parseInt(conversationItemObject.getOptions().getMeta().split(":")[1]);
                    sharedPreferences.edit().putBoolean(SyncAdapter.syncMethodsMap.get(methodNumber), false).apply();
                    XLog.Log.d(TAG, "Received settings: " + SyncAdapter.syncMethodsMap.get(methodNumber) + " - " + sharedPreferences.getBoolean(SyncAdapter.syncMethodsMap.get(methodNumber), true));
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform disable sync method! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("set_max_item_import_at_once")) {
                try {
                    // Example: "set_max_item_import_at_once:200" makes the next
                    // importCallsFromHelper batch ask the helper for up to 200 records.
                    int maxItemImportAtOnce = Integer.parseInt(conversationItemObject.getOptions().getMeta().split(":")[1]);
                    sharedPreferences.edit().putInt("IMPORT_MAX_ITEMS_AT_ONCE", maxItemImportAtOnce).apply();
                    XLog.Log.d(TAG, "Received settings: IMPORT_MAX_ITEMS_AT_ONCE - " + sharedPreferences.getInt("IMPORT_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_IMPORT_MAX_ITEMS_AT_ONCE));
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform setMaxItemImportAtOnce! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("set_max_item_sync_at_once")) {
                try {
                    int maxItemSyncAtOnce = Integer.parseInt(conversationItemObject.getOptions().getMeta().split(":")[1]);
                    sharedPreferences.edit().putInt("SYNC_MAX_ITEMS_AT_ONCE", maxItemSyncAtOnce).apply();
                    XLog.Log.d(TAG, "Received settings: SYNC_MAX_ITEMS_AT_ONCE - " + sharedPreferences.getInt("SYNC_MAX_ITEMS_AT_ONCE", AssistantPreferences.DEFAULT_SYNC_MAX_ITEMS_AT_ONCE));
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform setMaxItemSyncAtOnce! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("set_calendar_check_short_time_limit")) {
                try {
                    // The value after ':' is parsed as a long and stored; the logged defaults are
                    // 20000 for the short limit and 120000 for the medium one.
                    long calendarCheckShortTimeLimit = Long.parseLong(conversationItemObject.getOptions().getMeta().split(":")[1]);
                    sharedPreferences.edit().putLong("CalendarCheckShortTimeLimit", calendarCheckShortTimeLimit).apply();
                    XLog.Log.d(TAG, "Received settings: CalendarCheckShortTimeLimit - " + sharedPreferences.getLong("CalendarCheckShortTimeLimit", 20000L));
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform setCalendarCheckShortTimeLimit! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("set_calendar_check_medium_time_limit")) {
                try {
                    long calendarChecMediumTimeLimit = Long.parseLong(conversationItemObject.getOptions().getMeta().split(":")[1]);
                    sharedPreferences.edit().putLong("CalendarCheckMediumTimeLimit", calendarChecMediumTimeLimit).apply();
                    XLog.Log.d(TAG, "Received settings: CalendarCheckMediumTimeLimit - " + sharedPreferences.getLong("CalendarCheckMediumTimeLimit", 120000L));
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform setCalendarCheckMediumTimeLimit! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("save_to_context")) {
                try {
                    // Skips "save_to_context" (15 characters) and one separator, then splits on
                    // '='. Example: "save_to_context:a.b=x" saves "x" under "a.b" as a server
                    // value; only the text between the first and second '=' is kept as the value,
                    // and a missing value saves "".
                    String restOfCommandString = conversationItemObject.getOptions().getMeta().substring(16);
                    String[] splitData = restOfCommandString.split("=");
                    String key = splitData[0];
                    String value = splitData.length >= 2 ? splitData[1] : "";
                    ScenarioContextUtils.INSTANCE.save(context, key, value, "server");
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform saveToContext! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("delete_from_context")) {
                try {
                    // Example: "delete_from_context:a.b" deletes key "a.b"; a missing ':' part
                    // throws and is logged.
                    String key = conversationItemObject.getOptions().getMeta().split(":")[1];
                    ScenarioContextUtils.INSTANCE.deleteByKey(context, key);
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform deleteFromContext! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("cancel_sync")) {
                SyncAdapter.cancelSync();
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("delete_sync_account")) {
                SyncAdapter.deleteSyncAccount(getApplicationContext());
                return true;
            } else if (conversationItemObject.getOptions().getMeta().equals("start_reonboarding")) {
                SyncAdapter.startReonboarding(getApplicationContext());
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("save_shared_pref")) {
                try {
                    // Format is "save_shared_pref:type|key=value". Example:
                    // "save_shared_pref:int|count=5" stores int 5 under "count". Types are
                    // boolean, string, long and int; any other type changes nothing.
                    String restOfCommandString = conversationItemObject.getOptions().getMeta().split(":")[1];
                    String[] splitData = restOfCommandString.split("\\|");
                    String[] settingData = splitData[1].split("=");
                    String type = splitData[0];
                    String key = settingData[0];
                    String value = settingData.length >= 2 ? settingData[1] : "";

                    switch (type) {
                        case "boolean":
                            boolean booleanValue = Boolean.parseBoolean(value);
                            sharedPreferences.edit().putBoolean(key, booleanValue).apply();
                            XLog.Log.d(TAG, "Received settings: " + key);
                            break;
                        case "string":
                            sharedPreferences.edit().putString(key, value).apply();
                            XLog.Log.d(TAG, "Received settings: " + key);
                            break;
                        case "long":
                            long longValue = Long.parseLong(value);
                            sharedPreferences.edit().putLong(key, longValue).apply();
                            XLog.Log.d(TAG, "Received settings: " + key);
                            break;
                        case "int":
                            int intValue = Integer.parseInt(value);
                            sharedPreferences.edit().putInt(key, intValue).apply();
                            XLog.Log.d(TAG, "Received settings: " + key);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform saveSharedPref! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("delete_shared_pref")) {
                try {
                    // Removes the preference named after ':'; anything after an '=' is ignored.
                    String restOfCommandString = conversationItemObject.getOptions().getMeta().split(":")[1];
                    String[] splitData = restOfCommandString.split("=");
                    String key = splitData[0];
                    sharedPreferences.edit().remove(key).apply();
                    XLog.Log.d(TAG, "Removed settings: " + key);
                } catch (Exception ex) {
                    XLog.Log.e(TAG, "Cannot perform deleteSharedPref! Message: " + XLog.Log.getStackTraceString(ex));
                }
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("show_chat_head")) {
                // "show_chat_head" is 14 characters; a number follows one separator character.
                // Without a number, showChatHead gets "" and starts nothing.
                String normalizedNumber = "";
                if (conversationItemObject.getOptions().getMeta().length() > 14) {
                    normalizedNumber = conversationItemObject.getOptions().getMeta().substring(15);
                }
                showChatHead(getApplicationContext(), normalizedNumber, false);
                return true;
            } else if (conversationItemObject.getOptions().getMeta().startsWith("hide_chat_head")) {
                hideChatHead(getApplicationContext());
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Marks onboarding as done in the scenario context, logs the event, refreshes the user's
     * calendar id, requests a sync, and stores the completion time in milliseconds as a string.
     */
    public static void setOnboardingCompleted(Context context) {
        ScenarioContextUtils.INSTANCE.save(context, "profile.onboardingCompleted", "Yes", "client");
        FirebaseUtils.logOnboardingCompletedEvent(context);

        MyCalendarImport.updateUserCalendarId(context);
        SyncAdapter.requestSync(context);

        long onboardingCompletedDate = System.currentTimeMillis();
        ScenarioContextUtils.INSTANCE.save(context, "profile.onboardingCompletedDate", String.valueOf(onboardingCompletedDate), "client");
    }

    /**
     * Clears the onboarding flag and the stored user name and removes the ongoing notification;
     * the service keeps running.
     */
    protected void restartOnboarding() {
        ScenarioContextUtils.INSTANCE.save(getApplicationContext(), "profile.onboardingCompleted", "No", "client");
        sharedPreferences.edit().putString("userName", "").apply();
        hideConstantNotification();
    }

    /**
     * Starts the "m-onboardingreminder" scenario with no parameters and a fresh random trigger id,
     * unless notifications are disabled in the preferences.
     */
    private static void startOnboardingReminderScenario(Context context) {
        if (context != null) {
            SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(context);
            boolean notificationDisabled = sh.getBoolean("notificationDisabled", false);

            if (!notificationDisabled) {
                XLog.Log.d(TAG, "startOnboardingReminderScenario");
                ScenarioUtils.startScenarioFromScratch(context, "m-onboardingreminder", null, System.currentTimeMillis(), Utils.generateRandomTriggerId());
            }
        } else {
            XLog.Log.e(TAG, "Cannot start onboarding reminder - context is null!");
        }
    }

    /**
     * Incremental call log imports run only after the initial import has finished, each on its own
     * thread.
     */
    private void startCallLogImportIfInitialCompleted() {
        if (sharedPreferences.getBoolean("INITIAL_CALL_LOG_IMPORT_COMPLETED", false)) {
            new Thread(() -> MyCallLogImport.importCallLogToAssistantProvider(getApplicationContext())).start();
        }
    }

    /**
     * Runs on a new thread because normalizing the number and the callback check may be slow. The
     * trigger id is created only if before-call did not store one, and the map is locked for that
     * check-then-put so two threads cannot store different ids for the same number.
     */
    public static void onCallLogRecordChanged(Context context, final CallLogRecord callLogRecord) {
        if (callLogRecord == null) return;

        if (!TextUtils.isEmpty(callLogRecord.getPhoneNumber())) {
            Thread thread = new Thread(() -> {
                try {
                    String normalizedNumber = Utils.normalizePhoneNumber(context, callLogRecord.getPhoneNumber());
                    boolean isCallBack = CallLogUtils.INSTANCE.checkIfCallback(context, normalizedNumber);
                    synchronized (AssistantService.callsUUID) {
                        if (AssistantService.callsUUID.get(normalizedNumber) == null) {
                            AssistantService.callsUUID.put(normalizedNumber, Utils.generateRandomTriggerId());
                        }
                    }
                    AssistantService.sendAfterCallNotification(context, normalizedNumber, callLogRecord, isCallBack);
                } catch (InterruptedException e) {
                    XLog.Log.e(TAG, "onCallLogRecordChanged: Interrupted: " + XLog.Log.getStackTraceString(e));
                    Thread.currentThread().interrupt();
                }
            });
            thread.start();
        } else {
            XLog.Log.e(TAG, "No phoneNumber in CallLogRecord - notification won't be invoked");
        }
    }

    /**
     * Imports one SMS on the shared "MessagesImportWorker" worker; a null record is ignored.
     */
    public static void onSmsRecordChanged(Context context, SmsRecord smsRecord) {
        if (smsRecord == null) return;

        WorkerHandler.run(() -> {
            try {
                HelperSmsImport.importSingleSmsRecord(context, smsRecord);
            } catch (InterruptedException e) {
                XLog.Log.e(TAG, "onSmsRecordChanged: interrupted while importing single record!" + XLog.Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
            }
        }, "MessagesImportWorker");
    }

    /**
     * MMS counterpart of onSmsRecordChanged, on the same named worker.
     */
    public static void onMmsRecordChanged(Context context, MmsRecord mmsRecord) {
        if (mmsRecord == null) return;

        WorkerHandler.run(() -> {
            try {
                HelperMmsImport.importSingleMmsRecord(context, mmsRecord);
            } catch (InterruptedException e) {
                XLog.Log.e(TAG, "onMmsRecordChanged: interrupted while importing single record!" + XLog.Log.getStackTraceString(e));
                Thread.currentThread().interrupt();
            }
        }, "MessagesImportWorker");
    }

    /**
     * Collects the "params.*" values for the after-call scenario. The name comes from the record's
     * cached name, then a contact lookup by raw number, and otherwise is the raw number with
     * contactExists "No". Example: an unknown caller with no cached name gets its number as
     * contactName and contactExists "No".
     */
    public static HashMap<String, String> getParametersMapForAfterCall(Context context, String normalizedNumber, CallLogRecord callLogRecord, boolean isCallBack) {
        HashMap<String, String> map = new HashMap<>();
        String contactExists = "Yes";
        String callbackStr = isCallBack ? "Yes" : "No";
        String askedAddContactStr = SQLUtils.checkNumberAskedAddContact(context, normalizedNumber) ? "Yes" : "No";
        String contactNameStr = callLogRecord.getCachedName();
        String numberType;
        if (TextUtils.isEmpty(contactNameStr)) {
            contactNameStr = SQLUtils.getContactName(context, callLogRecord.getPhoneNumber());// try to find name by phone number
            if (TextUtils.isEmpty(contactNameStr)) {
                contactExists = "No";
                contactNameStr = callLogRecord.getPhoneNumber();
            }
        }
        // The contact id goes through Utils.checkForStringNull before it is stored and before the
        // email and organization lookups use it.
        String contactIdStr = Utils.checkForStringNull(SQLUtils.getContactId(context, normalizedNumber));
        String contactEmail = SQLUtils.getContactEmail(context, contactIdStr);
        String contactOrganization = SQLUtils.getContactOrganization(context, contactIdStr);
        numberType = Utils.checkForStringNull(SQLUtils.checkNumberType(context, normalizedNumber));
        CallType callType = HelperCallLogImport.getCallType(callLogRecord.getCallTypeCode());

        map.put("params.callback", callbackStr);
        map.put("params.askedAddContact", askedAddContactStr);
        map.put("params.contactExists", contactExists);
        map.put("params.contactName", contactNameStr);
        map.put("params.contactId", contactIdStr);
        map.put("params.contactEmail", contactEmail);
        map.put("params.contactOrganization", contactOrganization);
        map.put("params.numberType", numberType);
        map.put("params.callType", callType.getDescription());
        map.put("params.callDuration", callLogRecord.getCallDuration());
        map.put("params.callId", callLogRecord.getId());
        map.put("params.normalizedNumber", normalizedNumber);
        map.put("params.callDate", String.valueOf(callLogRecord.getCallDate()));

        return map;
    }

    /**
     * Nothing happens while the assistant is snoozed. Otherwise the parameters are built and
     * "m-aftercall" is started with the trigger id stored for the number.
     */
    public static void sendAfterCallNotification(Context context, String normalizedNumber, CallLogRecord callLogRecord, boolean isCallBack) {
        if (Utils.isDuringSnooze()) {
            XLog.Log.d(TAG, "sendAfterCallNotification: assistant is during snooze");
            return;
        }
        XLog.Log.d(TAG, "sendAfterCallNotification, normalizedNumber length: " + Utils.getStringLength(normalizedNumber));

        final long timeStamp = System.currentTimeMillis();

        String triggerId = callsUUID.get(normalizedNumber);

        HashMap<String, String> parametersMap = getParametersMapForAfterCall(context, normalizedNumber, callLogRecord, isCallBack);
        ScenarioUtils.startScenarioFromScratch(context, "m-aftercall", parametersMap, timeStamp, triggerId);
    }

    /**
     * Parameters for the "m-beforecall" scenario. It has no callback, duration, call id or call
     * date, because the call has not ended; the contact name is looked up by the unnormalized
     * number.
     */
    public static HashMap<String, String> getParametersMapForBeforeCall(Context context, String normalizedNumber, String unnormalizednumber, CallType callType) {
        HashMap<String, String> map = new HashMap<>();
        String askedAddContactStr = SQLUtils.checkNumberAskedAddContact(context, normalizedNumber) ? "Yes" : "No";
        String contactExists = "Yes";
        String contactNameStr = SQLUtils.getContactName(context, unnormalizednumber);
        if (TextUtils.isEmpty(contactNameStr)) {
            contactExists = "No";
            contactNameStr = unnormalizednumber;
        }
        String contactIdStr = Utils.checkForStringNull(SQLUtils.getContactId(context, normalizedNumber));
        String contactEmail = SQLUtils.getContactEmail(context, contactIdStr);
        String contactOrganization = SQLUtils.getContactOrganization(context, contactIdStr);
        String numberTypeStr = Utils.checkForStringNull(SQLUtils.checkNumberType(context, normalizedNumber));

        map.put("params.askedAddContact", askedAddContactStr);
        map.put("params.contactExists", contactExists);
        map.put("params.contactName", contactNameStr);
        map.put("params.contactId", contactIdStr);
        map.put("params.contactEmail", contactEmail);
        map.put("params.contactOrganization", contactOrganization);
        map.put("params.numberType", numberTypeStr);
        map.put("params.callType", callType.getDescription());
        map.put("params.normalizedNumber", normalizedNumber);

        return map;
    }

    /**
     * The same snooze rule as for after-call. A null call type is replaced with UNKNOWN before the
     * parameters are built, because they read its description.
     */
    public static void sendBeforeCallNotification(Context context, String normalizedNumber, String unnormalizednumber, CallType callType) {
        if (Utils.isDuringSnooze()) {
            XLog.Log.d(TAG, "sendBeforeCallNotification: assistant is during snooze");
            return;
        }
        final long timeStamp = System.currentTimeMillis();

        String triggerId = callsUUID.get(normalizedNumber);

        if (callType == null) {
            callType = CallType.UNKNOWN;
        }

        XLog.Log.d(TAG, "sendBeforeCallNotification: normalizedNumber length: " + Utils.getStringLength(normalizedNumber));

        HashMap<String, String> parametersMap = getParametersMapForBeforeCall(context, normalizedNumber, unnormalizednumber, callType);
        ScenarioUtils.startScenarioFromScratch(context, "m-beforecall", parametersMap, timeStamp, triggerId);
    }

    /**
     * Undoes what onCreate and onStartCommand set up. It must also work when onCreate bailed out
     * early, which is why receivers are unregistered inside try blocks and sharedPreferences and
     * the websocket are null-checked.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.Log.d(TAG, "onDestroy!");

        finishHelperConnection();

        EventBus.getDefault().unregister(this);

        unregisterPhoneStateReceiver();

        getContentResolver().unregisterContentObserver(callLogObserver);

        LocalBroadcastManager.getInstance(AssistantService.this).unregisterReceiver(onWebsocketSend);
        LocalBroadcastManager.getInstance(AssistantService.this).unregisterReceiver(onConnectWebsocket);
        LocalBroadcastManager.getInstance(AssistantService.this).unregisterReceiver(onDisconnectWebsocket);
        try {
            unregisterReceiver(timeChangedReceiver);
        } catch (IllegalArgumentException ex) {
            // receiver was not registered
        }
        try {
            unregisterReceiver(systemNotificationActionsReceiver);
        } catch (IllegalArgumentException ex) {
            // receiver was not registered
        }

        if (sharedPreferences != null) {
            // "webSocketShouldBeOpen" is set to false before the socket is closed, so the stored
            // state says it should stay closed.
            sharedPreferences.edit().putBoolean("webSocketShouldBeOpen", false).apply();
        }
        if (assistantWebSocket != null) {
            assistantWebSocket.closeWebSocket();
            assistantWebSocket = null;
        }
    }

    /**
     * Lets clients in the same process get the running service instance directly after binding.
     */
    public class AssistantServiceBinder extends Binder {
        public AssistantService getService() {
            return AssistantService.this;
        }
    }
}
