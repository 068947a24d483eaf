/*
 * Exposes a Binder through which another app pushes events and asks questions, each given as a
 * type string plus a Base64-encoded protobuf. notify decodes the payload into the proto class
 * chosen by the type and posts it on the default EventBus, dropping everything until AppState
 * reports initialization. request answers with a ResponseMessage converted by
 * Utils.convertProtoToString. Binding also starts InitService as a foreground service, so a client
 * connecting here brings up the app's initialization.
 */
package ai.edward.assistant.services;

import ai.edward.assistant.AssistantAidlInterface;
import ai.edward.assistant.aidl.CallLogRecord;
import ai.edward.assistant.aidl.CallState;
import ai.edward.assistant.aidl.DeleteMessage;
import ai.edward.assistant.aidl.HelperVersionMessage;
import ai.edward.assistant.aidl.LogMessage;
import ai.edward.assistant.aidl.MmsRecord;
import ai.edward.assistant.aidl.PermissionMessage;
import ai.edward.assistant.aidl.PermissionRequestObject;
import ai.edward.assistant.aidl.ResponseMessage;
import ai.edward.assistant.aidl.SmsRecord;
import ai.edward.assistant.calllog.CallsPolicy;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.utils.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Base64;

import androidx.core.content.ContextCompat;

import com.elvishew.xlog.XLog;
import com.google.protobuf.InvalidProtocolBufferException;

import org.greenrobot.eventbus.EventBus;

/**
 * Bound service receiving Base64 encoded proto objects from the helper app
 * and posting the parsed objects to the event bus.
 */
public class AssistantAidlService extends Service {

    public static final String TAG = "AssistantAidlService";

    /**
     * One stub per service instance, returned to every binding client; calls from another process
     * arrive on Binder threads, not on the main thread.
     */
    private Binder binder = new AssistantAidlInterface.Stub() {

        @Override
        public void notify(String eventType, String event) throws RemoteException {
            // App may not be initialized yet. Do not process.
            if (!AppState.INSTANCE.isInitialized()) {
                XLog.Log.w(TAG, "Cannot use this service - app not initialized yet!");
                // Events arriving before initialization are discarded, not queued, and the sender
                // gets no error.
                return;
            }
            if (event == null) {
                XLog.Log.e(TAG, "Received null object!");
                return;
            }
            try {
                // The constant is on the left of equals, so a null eventType matches no branch; it
                // and any unknown type are dropped without logging.
                if ("CALL_STATE".equals(eventType)) {
                    ai.edward.assistant.calllog.CallsPolicySetup currentPolicy = CallsPolicy.INSTANCE.getCurrentPolicy(getApplicationContext());
                    // Only CALL_STATE and CALL_LOG_RECORD are gated by CallsPolicy, and the policy
                    // is read on each event, so a policy change applies from the next event on.
                    if (!currentPolicy.getUseHelperCallStateReceiver()) {
                        XLog.Log.v(TAG, "App doesn't need external CallState events.");
                        return;
                    }
                    // Every branch follows the same steps: Base64-decode, parse with the proto
                    // class named by the type, and post; EventBus subscribers pick events by that
                    // class.
                    CallState callState = CallState
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    XLog.Log.d(TAG, "notifyCallState changed!");
                    EventBus.getDefault().post(callState);

                } else if ("CALL_LOG_RECORD".equals(eventType)) {
                    ai.edward.assistant.calllog.CallsPolicySetup currentPolicy = CallsPolicy.INSTANCE.getCurrentPolicy(getApplicationContext());
                    if (!currentPolicy.getUseHelperCallLogObserver()) {
                        XLog.Log.v(TAG, "App doesn't need external CallLogRecord events.");
                        return;
                    }
                    CallLogRecord callLogRecord = CallLogRecord
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    XLog.Log.d(TAG, "notifyCallLogRecord changed!");
                    EventBus.getDefault().post(callLogRecord);

                } else if ("SMS_RECORD".equals(eventType)) {
                    SmsRecord smsRecord = SmsRecord
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    EventBus.getDefault().post(smsRecord);

                } else if ("MMS_RECORD".equals(eventType)) {
                    MmsRecord mmsRecord = MmsRecord
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    EventBus.getDefault().post(mmsRecord);

                } else if ("PERMISSION_MESSAGE".equals(eventType)) {
                    PermissionMessage permissionMessage = PermissionMessage
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    EventBus.getDefault().post(permissionMessage);

                } else if ("DELETE".equals(eventType)) {
                    DeleteMessage deleteMessage = DeleteMessage
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    EventBus.getDefault().post(deleteMessage);

                } else if ("LOG".equals(eventType)) {
                    LogMessage logMessage = LogMessage
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    EventBus.getDefault().post(logMessage);

                } else if ("HELPER_VERSION_MESSAGE".equals(eventType)) {
                    HelperVersionMessage helperVersionMessage = HelperVersionMessage
                            .parseFrom(Base64.decode(event, Base64.DEFAULT));
                    EventBus.getDefault().post(helperVersionMessage);
                }
            } catch (InvalidProtocolBufferException e) {
                // A payload that decodes but is not a valid proto is logged and dropped, and
                // notify still returns normally.
                XLog.Log.e(TAG, "Cannot parse received proto object: " + XLog.Log.getStackTraceString(e));
            }
        }

        @Override
        public String request(String requestType, String request) throws RemoteException {
            ResponseMessage.Builder responseBuilder = ResponseMessage.newBuilder();
            // The version is set before any parsing, so a failed or unrecognized request still
            // returns a response carrying only version 1.
            responseBuilder.setVersion(1);

            // Prepare Response Message as a string
            try {
                if ("PERMISSION_REQUEST".equals(requestType)) {
                    PermissionRequestObject permissionRequestObject = PermissionRequestObject
                            .parseFrom(Base64.decode(request, Base64.DEFAULT));
                    // For an SMS permission request the message is the string "true" or "false"
                    // from the profile setting, e.g. "true" when it is on; other permission types
                    // leave the message unset.
                    if(PermissionRequestObject.PermissionType.SMS == permissionRequestObject.getPermissionType()){
                        String setting = String.valueOf(Utils.isSettingEnabled(getApplicationContext(), "profile.needHelperPermission.sms"));
                        responseBuilder.setMessage(setting);
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                XLog.Log.e(TAG, "Cannot parse received proto object in request method from helper: " + XLog.Log.getStackTraceString(e));
            }
            return Utils.convertProtoToString(responseBuilder.build());
        }
    };

    @Override
    public void onCreate() {
        XLog.Log.d(TAG, "onCreate!");
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.Log.d(TAG, "onStartCommand!");
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent if no start is pending.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind issues the foreground start again; on Android 8 and later InitService must
        // then call startForeground promptly.
        ContextCompat.startForegroundService(getApplicationContext(), new Intent(getApplicationContext(), InitService.class));
        return binder;
    }

    @Override
    public void onDestroy() {
        XLog.Log.d(TAG, "onDestroy!");
        super.onDestroy();
    }
}
