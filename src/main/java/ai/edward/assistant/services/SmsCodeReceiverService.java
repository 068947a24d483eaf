package ai.edward.assistant.services;

import ai.edward.assistant.eventbus.VerificationCode;
import ai.edward.assistant.receivers.SmsBrReceiver;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.elvishew.xlog.XLog;
import com.google.android.gms.auth.api.phone.SmsRetriever;

import org.greenrobot.eventbus.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Waits for the phone number verification SMS through the SMS Retriever API while the
 * conversation asks for the code (started on the "verifyPhoneNumber" meta, stopped on
 * "verifyPhoneCode"). The code found in the message is posted as a VerificationCode event, which
 * the conversation fills into its input and submits.
 */
public class SmsCodeReceiverService extends Service implements SmsBrReceiver.SmsCodeMessageListener {

    public static final String TAG = "SmsCodeReceiverService";

    /**
     * The retriever itself gives up after five minutes and reports a timeout; this is the limit for
     * when no broadcast arrives at all.
     */
    private static final long WAIT_FOR_SMS_TIMEOUT_MS = 6 * 60 * 1000L;

    /**
     * A code is the first run of 4 to 8 digits not joined to other digits.
     */
    private static final Pattern CODE_PATTERN = Pattern.compile("(?<!\\d)\\d{4,8}(?!\\d)");

    private final SmsBrReceiver smsBrReceiver = new SmsBrReceiver();

    private final Handler timeoutHandler = new Handler(Looper.getMainLooper());

    private final Runnable timeoutRunnable = () -> {
        XLog.Log.w(TAG, "No verification SMS received in time - stopping.");
        stopSelf();
    };

    private boolean receiverRegistered = false;

    @Override
    public void onCreate() {
        super.onCreate();
        XLog.Log.d(TAG, "onCreate");
        smsBrReceiver.setListener(this);
        IntentFilter filter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        // The broadcast comes from Play services, which holds SEND_PERMISSION, so the receiver
        // must be exported but accepts only senders with that permission.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(smsBrReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(smsBrReceiver, filter, SmsRetriever.SEND_PERMISSION, null);
        }
        receiverRegistered = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        XLog.Log.d(TAG, "Starting SMS retriever");
        // Each start restarts the retriever and its waiting time.
        SmsRetriever.getClient(this).startSmsRetriever()
                .addOnSuccessListener(unused -> XLog.Log.d(TAG, "SMS retriever started"))
                .addOnFailureListener(e -> {
                    XLog.Log.e(TAG, "Cannot start SMS retriever: " + XLog.Log.getStackTraceString(e));
                    stopSelf();
                });
        timeoutHandler.removeCallbacks(timeoutRunnable);
        timeoutHandler.postDelayed(timeoutRunnable, WAIT_FOR_SMS_TIMEOUT_MS);
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        XLog.Log.d(TAG, "onDestroy");
        timeoutHandler.removeCallbacks(timeoutRunnable);
        if (receiverRegistered) {
            unregisterReceiver(smsBrReceiver);
            receiverRegistered = false;
        }
        super.onDestroy();
    }

    @Override
    public void onSmsMessageReceived(String smsCodeMessage) {
        String code = extractCode(smsCodeMessage);
        if (code != null) {
            XLog.Log.d(TAG, "Verification code received (length): " + code.length());
            EventBus.getDefault().post(new VerificationCode(code));
        } else {
            XLog.Log.e(TAG, "No verification code found in the received SMS!");
        }
        stopSelf();
    }

    @Override
    public void onCancelTimeout() {
        timeoutHandler.removeCallbacks(timeoutRunnable);
    }

    @Override
    public void onTimeout() {
        XLog.Log.w(TAG, "SMS retriever timed out.");
        stopSelf();
    }

    @Override
    public void onError() {
        XLog.Log.e(TAG, "Error receiving verification SMS.");
        stopSelf();
    }

    /**
     * Returns null when the message holds no code.
     */
    @Nullable
    static String extractCode(String message) {
        if (message == null) {
            return null;
        }
        Matcher matcher = CODE_PATTERN.matcher(message);
        return matcher.find() ? matcher.group() : null;
    }
}
