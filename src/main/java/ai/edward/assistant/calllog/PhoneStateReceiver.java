package ai.edward.assistant.calllog;

import ai.edward.assistant.aidl.CallLogRecord;
import ai.edward.assistant.eventbus.AppState;
import ai.edward.assistant.repositories.utils.CallLogUtils;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.utils.Utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

/**
 * Follows the phone's call state, from the system PHONE_STATE broadcast (registered by
 * AssistantService) or from the helper app's CallState events (processCallStateChange). A call
 * that starts gets the before-call notification. When asked to, a call that ends is turned into a
 * generated call log record, which gets the after-call notification and is stored like an
 * imported one; this stands in for the call log when the app cannot read it.
 */
public class PhoneStateReceiver extends BroadcastReceiver {

    public static final String TAG = "PhoneStateReceiver";

    private final Context context;

    private int lastState = TelephonyManager.CALL_STATE_IDLE;
    private boolean isIncoming = false;
    private String savedNumber = "";
    /**
     * When the call started ringing or dialing, and when it was answered (0 when it never was).
     */
    private long callStartTime = 0L;
    private long callAnsweredTime = 0L;

    public PhoneStateReceiver(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !AssistantService.PHONE_STATE_RECEIVER_ACTION.equals(intent.getAction())) {
            return;
        }
        CallsPolicySetup policy = CallsPolicy.INSTANCE.getCurrentPolicy(this.context);
        if (!policy.getUseAppCallStateReceiver()) {
            XLog.Log.v(TAG, "App doesn't use its own call state receiver.");
            return;
        }
        String stateExtra = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        int state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_RINGING;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_OFFHOOK;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(stateExtra)) {
            state = TelephonyManager.CALL_STATE_IDLE;
        } else {
            XLog.Log.w(TAG, "Unknown phone state: " + stateExtra);
            return;
        }
        processCallStateChange(state, number, policy.getGenerateCallLogByAppCallStateReceiver());
    }

    /**
     * Handles a call state (TelephonyManager.CALL_STATE_*). The same state may arrive twice, the
     * second time with the number (Android sends PHONE_STATE once per app permission set); the
     * repeat only fills in the number.
     */
    public synchronized void processCallStateChange(int state, String phoneNumber, boolean generateCallLog) {
        String number = Utils.checkForStringNull(phoneNumber);
        if (state == lastState) {
            if (TextUtils.isEmpty(savedNumber) && !TextUtils.isEmpty(number)) {
                savedNumber = number;
                // The ringing call's number was not known at the first broadcast.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    AssistantService.useTeleListenerToSendBeforeCallNotification(context, CallType.INCOMING, savedNumber);
                }
            }
            return;
        }
        XLog.Log.d(TAG, "Call state changed: " + lastState + " -> " + state);

        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                isIncoming = true;
                callStartTime = System.currentTimeMillis();
                callAnsweredTime = 0L;
                savedNumber = number;
                AssistantService.useTeleListenerToSendBeforeCallNotification(context, CallType.INCOMING, savedNumber);
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    // Incoming call answered.
                    callAnsweredTime = System.currentTimeMillis();
                    if (!TextUtils.isEmpty(number)) {
                        savedNumber = number;
                    }
                } else {
                    // Outgoing call: dialing counts as the answer time, as the call log does.
                    isIncoming = false;
                    callStartTime = System.currentTimeMillis();
                    callAnsweredTime = callStartTime;
                    savedNumber = number;
                    AssistantService.useTeleListenerToSendBeforeCallNotification(context, CallType.OUTGOING, savedNumber);
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                CallType callType;
                if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                    callType = CallType.MISSED;
                } else if (isIncoming) {
                    callType = CallType.INCOMING;
                } else {
                    callType = CallType.OUTGOING;
                }
                long durationSec = callAnsweredTime > 0L ? (System.currentTimeMillis() - callAnsweredTime) / 1000L : 0L;
                if (generateCallLog) {
                    generateCallLogRecord(savedNumber, callStartTime, durationSec, callType);
                }
                resetCall();
                break;
            default:
                XLog.Log.w(TAG, "Unknown call state: " + state);
                return;
        }
        lastState = state;
    }

    /**
     * Forgets the call in progress, e.g. when the receiver is unregistered.
     */
    public synchronized void clear() {
        lastState = TelephonyManager.CALL_STATE_IDLE;
        resetCall();
    }

    private void resetCall() {
        isIncoming = false;
        savedNumber = "";
        callStartTime = 0L;
        callAnsweredTime = 0L;
    }

    /**
     * Builds a call log record for the ended call with the next free id of the app's call log,
     * sends the after-call notification for it and stores it. Like records from the call log, it
     * is used only after onboarding and the initial import.
     */
    private void generateCallLogRecord(final String number, final long callDate, final long durationSec, final CallType callType) {
        if (TextUtils.isEmpty(number)) {
            XLog.Log.w(TAG, "No phone number of the ended call - no call log record generated.");
            return;
        }
        if (!Utils.isOnboardingCompleted(context) || !AppState.INSTANCE.isInitialImportCompleted()) {
            XLog.Log.d(TAG, "Onboarding or initial import not completed - no call log record generated.");
            return;
        }
        new Thread(() -> {
            long id = CallLogUtils.INSTANCE.getNextCallLogRecordId(context);
            CallLogRecord callLogRecord = CallLogRecord.newBuilder()
                    .setVersion(1)
                    .setId(String.valueOf(id))
                    .setPhoneNumber(number)
                    .setCallDate(callDate)
                    .setCallDuration(String.valueOf(durationSec))
                    .setCallTypeCode(String.valueOf(HelperCallLogImport.getCallTypeCode(callType)))
                    .build();
            XLog.Log.d(TAG, "Generated call log record id: " + id + ", type: " + callType.getDescription());
            AssistantService.onCallLogRecordChanged(context, callLogRecord);
            HelperCallLogImport.insertCallLogRecordToDb(context, callLogRecord);
        }).start();
    }
}
