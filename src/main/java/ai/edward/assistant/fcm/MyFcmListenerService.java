/*
 * Handles Firebase Cloud Messaging token changes and incoming data messages. A new token is saved
 * in default shared preferences under "gcmToken". Once AppState reports the app initialized, the
 * token is registered with the server twice: as an upstream message through MyFcmSender, and by an
 * HTTP PUT on a background thread. Preference flags record whether the first registration went out
 * by each route, so later calls send a token refresh instead. Incoming data messages whose
 * "params" starts with "cui-" are parsed into a ConversationItem and posted to the default
 * EventBus.
 */
package ai.edward.assistant.fcm;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.eventbus.CommunicationChannel;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.fcm.MyFcmSender.FcmMessageType;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {
    private static final String TAG = "MyFcmListenerService";

    /**
     * Set under the class lock in sendRegistrationByHttp and cleared by the worker thread after
     * sendNewRegistration returns. It is volatile so that later callers see the worker's reset.
     */
    private static volatile boolean isSendingRegistration = false;

    private static final String REGISTRATION_TOKEN_KEY = "token";
    private static final String REGISTRATION_DEVICE_MODEL_KEY = "deviceModel";
    private static final String REGISTRATION_SOURCE_KEY = "source";
    private static final String REGISTRATION_SOURCE = "mobile";
    private static final String REGISTRATION_PLATFORM_KEY = "platform";
    private static final String REGISTRATION_PLATFORM = "android";

    @Override
    public void onNewToken(String token) {
        XLog.Log.d(TAG, "onNewToken");
        super.onNewToken(token);

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The token is stored before the initialization check, so both registration methods can
        // read it from preferences later even when this call returns early.
        sharedPreferences.edit().putString("gcmToken", token).apply();
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet!");
            return;
        }

        // Both routes run. The HTTP call passes false, so it sends a refresh rather than a new
        // registration once an earlier HTTP registration has succeeded.
        sendRegistrationToServer(this);
        sendRegistrationByHttp(this, false);
    }


    @Override
    public void onMessageReceived(RemoteMessage message) {
        XLog.Log.d(TAG, "onMessageReceived");
        // Messages that arrive before initialization are dropped, not queued.
        if (!AppState.INSTANCE.isInitialized()) {
            XLog.Log.w(TAG, "App not initialized yet! Cannot process message!");
            return;
        }

        String from = message.getFrom();
        Map<String, String> data = message.getData();
        String title = data.get("title");
        String messageContent = data.get("message");
        String params = data.get("params");
        String msgId = data.get("msgId");

        // Payload fields are logged only through Utils.getStringLength, while msgId is logged as
        // is.
        XLog.Log.d(TAG, "From: " + Utils.getStringLength(from));
        XLog.Log.d(TAG, "Title: " + Utils.getStringLength(title));
        XLog.Log.d(TAG, "Message: " + Utils.getStringLength(messageContent));
        XLog.Log.d(TAG, "Params: " + Utils.getStringLength(params));
        XLog.Log.d(TAG, "MsgId: " + msgId);

        sendNotification(params, msgId);
    }

    private void sendNotification(String params, String msgId) {
        // A null or unprefixed params value is rejected. For example, "cui-{...}" becomes "{...}"
        // on the next line by cutting the four-character prefix.
        if (params == null || !params.startsWith("cui-")) {
            XLog.Log.e(TAG, "Received empty GCM message! No proper params detected!");
            return;
        }

        String convItemJson = params.substring("cui-".length());
        ConversationItem conversationItem;
        try {
            // Gson returns null for an empty document, so a bare "cui-" ends in the null check
            // below rather than in an exception.
            conversationItem = new Gson().fromJson(convItemJson, ConversationItem.class);
        } catch (JsonParseException e) {
            conversationItem = null;
        }
        if (conversationItem == null) {
            XLog.Log.e(TAG, "Received malformed GCM message! Dropped, msgId: " + msgId);
            return;
        }
        // Subscribers receive the parsed item tagged with CommunicationChannel.FCM and the
        // original msgId.
        ConversationItemEvent conversationItemEvent = new ConversationItemEvent(CommunicationChannel.FCM, null, conversationItem, null, msgId);
        EventBus.getDefault().post(conversationItemEvent);
        XLog.Log.d(TAG, "sentBroadcast onNewNotification");
    }

    /**
     * Builds a new mutable HashMap on each call. This matters because
     * MyFcmSender.doFcmSendUpstreamMessage and createRegistrationMessageForHttp both add keys to
     * it. The deviceModel value joins four Build fields with "|", in the form
     * manufacturer|brand|product|model.
     */
    private static Map<String, String> createRegistrationMessageFcm(String token) {
        Map<String, String> registrationMessage = new HashMap<>();
        registrationMessage.put(REGISTRATION_TOKEN_KEY, token);

        String deviceModel = android.os.Build.MANUFACTURER + "|" + android.os.Build.BRAND + "|" + android.os.Build.PRODUCT + "|" + android.os.Build.MODEL;
        registrationMessage.put(REGISTRATION_DEVICE_MODEL_KEY, deviceModel);

        registrationMessage.put(REGISTRATION_SOURCE_KEY, REGISTRATION_SOURCE);
        registrationMessage.put(REGISTRATION_PLATFORM_KEY, REGISTRATION_PLATFORM);
        return registrationMessage;
    }

    /**
     * Adds the message type, device id and app instance id itself, because the HTTP path does not
     * pass through MyFcmSender. Unlike the upstream route, it adds no device time or build
     * version.
     */
    private static JSONObject createRegistrationMessageForHttp(boolean newRegistration, String token) {
        Map<String, String> registrationMessage = createRegistrationMessageFcm(token);
        registrationMessage.put(MyFcmSender.FCM_MESSAGE_TYPE_KEY, newRegistration ? FcmMessageType.NEW_REGISTRATION.getDesc() : FcmMessageType.REFRESH_TOKEN.getDesc());
        registrationMessage.put(MyFcmSender.FCM_DEVICE_ID_KEY, AssistantApplication.getAndroidId());
        registrationMessage.put(MyFcmSender.FCM_APP_INSTANCE_ID_KEY, AssistantApplication.getAppInstanceId());
        return new JSONObject(registrationMessage);
    }

    public static void sendRegistrationToServer(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        String token = sharedPreferences.getString("gcmToken", "");

        // The first call ever sends NEW_REGISTRATION and sets the flag; every later call sends
        // REFRESH_TOKEN. The flag is set as soon as the message is handed to MyFcmSender, without
        // any delivery result.
        boolean sentTokenToServer = sharedPreferences.getBoolean("sentTokenToAssistantServer", false);
        if(!sentTokenToServer) {
            Map<String, String> registrationMessage = createRegistrationMessageFcm(token);
            MyFcmSender.getInstance().doFcmSendUpstreamMessage(registrationMessage, FcmMessageType.NEW_REGISTRATION);
            XLog.Log.i(TAG, "First registration message sent by FCM.");
            // after first registration by FCM, do not send first registration anymore
            sharedPreferences.edit().putBoolean("sentTokenToAssistantServer", true).apply();
        } else {
            Map<String, String> registrationMessage = createRegistrationMessageFcm(token);
            MyFcmSender.getInstance().doFcmSendUpstreamMessage(registrationMessage, FcmMessageType.REFRESH_TOKEN);
            XLog.Log.i(TAG, "Refresh token message sent by FCM.");
        }

    }

    /**
     * Sends a new registration while no HTTP registration has been confirmed, or when forced;
     * otherwise it sends a token refresh. Either way the work runs on a new thread, and the method
     * returns at once.
     */
    public static void sendRegistrationByHttp(final Context context, boolean forceNewRegistration) {
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        final String token = sharedPreferences.getString("gcmToken", "");

        boolean sentTokenByHttp = sharedPreferences.getBoolean("sentTokenToAssistantServerByHttp", false);
        if(!sentTokenByHttp || forceNewRegistration){
            boolean startSending;
            // The check and the set happen together under the class lock, so of two concurrent
            // callers only one starts a thread. The other sees true and just logs.
            synchronized (MyFcmListenerService.class) {
                startSending = !isSendingRegistration;
                isSendingRegistration = true;
            }
            if (startSending) {
                XLog.Log.d(TAG, "sendRegistrationByHttp");
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        sendNewRegistration(context, sharedPreferences, token);
                        // Reached even when sending fails, because sendNewRegistration catches
                        // Exception. This lets a later call try again.
                        isSendingRegistration = false;
                    }
                };
                new Thread(runnable).start();
            } else {
                XLog.Log.d(TAG, "Currently sending registration by Http - no need to duplicate requests");
            }
        } else {
            XLog.Log.d(TAG, "sendRefreshTokenByHttp");
            // Refresh threads have no guard, so each call starts its own.
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    sendRefreshToken(context, token);
                }
            };
            new Thread(runnable).start();
        }

    }

    private static void sendNewRegistration(Context context, SharedPreferences sharedPreferences, String token) {
        try {
            JSONObject registrationMessage = createRegistrationMessageForHttp(true, token);
            // A null URL aborts without setting the flag, so the next sendRegistrationByHttp call
            // attempts a new registration again.
            String registrationUrl = ConnectionUtils.getApiServerUrl(context, "registrationGcm/" + AssistantApplication.getAndroidId() + "/getSecretKey");
            if (registrationUrl == null) {
                XLog.Log.e(TAG, "No url to send new registration!");
                return;
            }

            JSONObject response = SyncAdapterPerformer.putJsonToAPI(context, registrationUrl, registrationMessage);
            // Success needs both "OK" and a secretKey. The key is stored under "SecretKey", and
            // only then is the HTTP flag set. On any other response the flag stays false and a
            // later call retries.
            if (response.has("response") && "OK".equals(response.getString("response"))
                    && response.has("secretKey")) {
                XLog.Log.d(TAG, "RegistrationToken successfully sent to Assistant Server by http!");
                // A non-string secretKey throws ClassCastException here, which the catch below
                // logs.
                String secretKey = (String)response.get("secretKey");
                sharedPreferences.edit().putString("SecretKey", secretKey).apply();
                XLog.Log.d(TAG, "savedSecretKey!");
                sharedPreferences.edit().putBoolean("sentTokenToAssistantServerByHttp", true).apply();
            } else {
                XLog.Log.e(TAG, "Error sending registration by http! (" + response.toString() + ")");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Error sending registration by http! " + XLog.Log.getStackTraceString(ex));
        }
    }

    private static void sendRefreshToken(Context context, String token) {
        try {
            // The refresh goes to registrationGcm/<androidId> without the getSecretKey suffix.
            // Success is only logged, and no preference changes.
            JSONObject registrationMessage = createRegistrationMessageForHttp(false,  token);

            String putGcmTokenUrl = ConnectionUtils.getApiServerUrl(context, "registrationGcm/" + AssistantApplication.getAndroidId());
            if (putGcmTokenUrl == null) {
                XLog.Log.e(TAG, "No url to send RefreshToken!");
                return;
            }

            JSONObject response = SyncAdapterPerformer.putJsonToAPI(context, putGcmTokenUrl, registrationMessage);
            if (response.has("response") && "OK".equals(response.getString("response"))) {
                XLog.Log.d(TAG, "RefreshToken successfully sent to Assistant Server by http!");
            } else {
                XLog.Log.e(TAG, "Error sending RefreshToken by http! (" + response.toString() + ")");
            }
        } catch (Exception ex) {
            XLog.Log.e(TAG, "Error sending RefreshToken by http! " + XLog.Log.getStackTraceString(ex));
        }
    }
}
