/*
 * Sends device-to-server messages by two routes. One is Firebase upstream messages addressed to
 * the sender id at gcm.googleapis.com; the other is "instant messages" PUT as JSON over HTTP on a
 * new thread. A lazily created singleton holds the default shared preferences and an atomic
 * counter used to build message ids for both routes. Each route is checked against its own
 * preference flag on every call. Protobuf messages travel through the instant route as Base64
 * text.
 */
package ai.edward.assistant.fcm;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;

import android.content.SharedPreferences;
import android.util.Base64;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.google.protobuf.MessageLite;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MyFcmSender {
    private static final String SENDER_ID = AssistantPreferences.FIREBASE_CLOUD_MESSAGING_SENDER_ID;
    /**
     * Uses double-checked locking in getInstance; volatile is needed so other threads never see a
     * partly built instance.
     */
    private volatile static MyFcmSender instance = null;
    private static final Object myFcmSenderLock = new Object();

    public static final String TAG = "MyFcmSender";
    public static final String FCM_MESSAGE_TYPE_KEY = "messageType";
    public static final String FCM_DEVICE_TIME_KEY = "deviceTime";
    public static final String FCM_DEVICE_ID_KEY = "deviceId";
    public static final String FCM_APP_INSTANCE_ID_KEY = "appInstanceId";
    public static final String FCM_BUILD_VERSION_KEY = "buildVersion";

    // FCM Message time to live [s]
    private static final int FCM_TTL = 36000;

    private static final String FCM_MESSAGE_ADDRESS = SENDER_ID + "@gcm.googleapis.com";

    /**
     * Both timeouts are passed to putJsonToAPI in trySendingJson, read timeout first and connect
     * timeout second.
     */
    private static final int INSTANT_MESSAGE_CONNECT_TIMEOUT = 12000;
    private static final int INSTANT_MESSAGE_READ_TIMEOUT = 12000;
    /**
     * The maximum number of attempts in trySendingJson's loop.
     */
    private static final int API_MAX_SEND_TRIES = 2;

    public enum FcmMessageType {
        OTHER("other"),
        NEW_REGISTRATION("newRegistration"),
        REFRESH_TOKEN("refreshToken"),
        ERROR("error"),
        CRITICAL_ERROR("criticalError"),
        CONFIRMATION("confirmation");

        /**
         * The string written under FCM_MESSAGE_TYPE_KEY, for example "newRegistration" for
         * NEW_REGISTRATION.
         */
        private String desc;

        FcmMessageType(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }

    private SharedPreferences sharedPreferences;

    /**
     * Shared by both routes. incrementAndGet keeps ids distinct within the process even when two
     * messages share the same millisecond.
     */
    private AtomicInteger uniqId = new AtomicInteger();

    /***
     * Generate an ID for the sent message.
     *
     * @return the generated ID.
     */
    private String createMessageId(long deviceTime) {
        // For example, a deviceTime of 5000 on the third call gives "id-5000-3".
        return "id-" + deviceTime + "-" + uniqId.incrementAndGet();
    }

    /***
     * To get instance of the {@link MyFcmSender}.
     *
     * @return the instance of {@link MyFcmSender}
     */
    public static MyFcmSender getInstance() {
        if (instance == null) {
            synchronized (myFcmSenderLock) {
                if (instance == null) {
                    instance = new MyFcmSender();
                }
            }
        }
        return instance;
    }

    /***
     * Private constructor of {@link MyFcmSender} as it will be used as Singleton class.
     */
    private MyFcmSender() {
        // Requires AssistantApplication.getAppContext to be usable before the first getInstance
        // call.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AssistantApplication.getAppContext());
    }

    /***
     * Sends an upstream message by FCM. The message is added a millisecond device time, some
     * important ids, a message id (based on current time and a counter) and 10 hours time to live.
     *
     * Note: sending can be disabled in sharedPreferences
     *
     * @param upstreamMessageData a <code>Map</code> containing key-value data of the message.
     * @param fcmMessageType type of the message
     */
    public void doFcmSendUpstreamMessage(final Map<String, String> upstreamMessageData, FcmMessageType fcmMessageType) {
        // The flag is read on every call, so changing the preference takes effect on the next
        // message.
        boolean disableSendingUpstreamMessagesByFcm = sharedPreferences.getBoolean("DISABLE_FCM_UPSTREAM_MESSAGES", false);
        if (!disableSendingUpstreamMessagesByFcm) {
            FirebaseMessaging fm = FirebaseMessaging.getInstance();

            long deviceTime = Calendar.getInstance().getTimeInMillis();
            String messageId = createMessageId(deviceTime);

            if (fcmMessageType == null) {
                fcmMessageType = FcmMessageType.OTHER;
            }

            // Writes into the caller's map in place. Existing keys with these names are
            // overwritten, including any messageType the caller set, and the caller sees the added
            // entries afterwards.
            upstreamMessageData.put(FCM_DEVICE_TIME_KEY, String.valueOf(deviceTime));
            upstreamMessageData.put(FCM_DEVICE_ID_KEY, AssistantApplication.getAndroidId());
            upstreamMessageData.put(MyFcmSender.FCM_APP_INSTANCE_ID_KEY, AssistantApplication.getAppInstanceId());
            upstreamMessageData.put(MyFcmSender.FCM_BUILD_VERSION_KEY, String.valueOf(298));
            upstreamMessageData.put(FCM_MESSAGE_TYPE_KEY, fcmMessageType.getDesc());

            try {
                fm.send(new RemoteMessage.Builder(FCM_MESSAGE_ADDRESS)
                        .setMessageId(messageId)
                        .setData(upstreamMessageData)
                        .setTtl(FCM_TTL)
                        .build());
                // Reached once FirebaseMessaging.send returns without throwing. Send exceptions
                // are only logged here.
                XLog.Log.d(TAG, "Successfully sent FCM upstream message.");
            } catch (Exception ex) {
                XLog.Log.e(TAG, "Error sending FCM upstream message: " + XLog.Log.getStackTraceString(ex));
            }
        } else {
            XLog.Log.i(TAG, "Sending FCM upstream messages is disabled.");
        }
    }

    /***
     * Sends an instant message to Assistant Server by http on a background thread.
     *
     * @param messageData a <code>Map</code> containing key-value data of the message.
     */
    public void sendInstantMessage(final Map<String, String> messageData) {
        sendInstantMessage(messageData, null);
    }

    /***
     * Sends an instant message to Assistant Server by http on a background thread.
     *
     * @param messageData a <code>Map</code> containing key-value data of the message.
     * @param messageType type (see {@link InstantMessageType}) of the message; {@code null} means
     *                    {@link InstantMessageType#OTHER}.
     */
    public void sendInstantMessage(final Map<String, String> messageData, InstantMessageType messageType) {
        if (messageType == null) {
            messageType = InstantMessageType.OTHER;
        }

        // Checked before any thread is created, so nothing is sent or queued while the flag is
        // set.
        boolean disableSendingInstantMessages = sharedPreferences.getBoolean("DISABLE_INSTANT_MESSAGES", false);
        if (!disableSendingInstantMessages) {
            sendInstantMessageToAPI(messageData, messageType);
        } else {
            XLog.Log.i(TAG, "Sending instant messages is disabled.");
        }
    }

    private void sendInstantMessageToAPI(final Map<String, String> messageData, final InstantMessageType messageType) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The time and id are created on the worker thread, at send time rather than at
                // call time.
                long deviceTime = System.currentTimeMillis();
                String messageId = createMessageId(deviceTime);
                InstantMessage instantMessage = new InstantMessage(messageId, messageType, deviceTime, messageData);
                trySendingJson(instantMessage.toJson());
            }
        });
        thread.start();
    }

    private void trySendingJson(JSONObject json) {
        boolean sentByHttp = false;
        int triesNo = 0;
        // Runs at most API_MAX_SEND_TRIES attempts with no delay between them. A non-OK response
        // retries, while an exception or a null URL stops at once. For example, non-OK then OK
        // makes two attempts and succeeds; two non-OK responses give up after logging both errors.
        while (!sentByHttp && triesNo < API_MAX_SEND_TRIES) {
            try {
                String instantMessageUrl = ConnectionUtils.getApiServerUrl(AssistantApplication.getAppContext(), "instantMessage/" + AssistantApplication.getAndroidId());
                if (instantMessageUrl == null) {
                    XLog.Log.e(TAG, "No url to send instant message!");
                    break;
                }
                // This overload returns a pair, and only its second element, the JSON response, is
                // used.
                JSONObject response = SyncAdapterPerformer.putJsonToAPI(AssistantApplication.getAppContext(), instantMessageUrl, json, INSTANT_MESSAGE_READ_TIMEOUT, INSTANT_MESSAGE_CONNECT_TIMEOUT).second;
                if (response.has("response") && "OK".equals(response.getString("response"))) {
                    sentByHttp = true;
                } else {
                    XLog.Log.e(TAG, "Error sending instant message! (" + response.toString() + ")");
                }
            } catch (Exception ex) {
                XLog.Log.e(TAG, "Error sending instant message! " + ex.getMessage());
                break;
            }
            triesNo++;
        }
        if (sentByHttp) {
            XLog.Log.d(TAG, "Successfully sent instant message by http!");
        }
    }

    public void sendInstantProtoBufMessage(MessageLite message, String messageName, InstantMessageType instantMessageType) {
        Map<String, String> messageData = new HashMap<>();
        messageData.put("pb", messageName);
        // The "pb" entry names the message, and "db" holds its bytes. Base64.DEFAULT wraps long
        // output with line breaks, and these are kept in the value.
        String encodedPb = Base64.encodeToString(message.toByteArray(), Base64.DEFAULT);
        messageData.put("db", encodedPb);
        sendInstantMessage(messageData, instantMessageType);
    }
}
