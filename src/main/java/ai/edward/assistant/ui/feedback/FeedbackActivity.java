/*
 * Collects a feedback message and hands it to the user's mail app, addressed to a fixed feedback
 * address with a subject built from the Android ID and the stored phone number. The screen opens
 * full-screen with a bottom slide animation and forces the keyboard up. While the screen is in the
 * foreground, onResume and onPause flip two shared preference flags and broadcast a websocket
 * connect or disconnect to match. A launched mail app closes the screen; any failure leaves it
 * open with a toast.
 */
package ai.edward.assistant.ui.feedback;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.R;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.utils.CustomEditText;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.util.HashMap;

public class FeedbackActivity extends AppCompatActivity {
    private static final String TAG = "FeedbackActivity";
    public static final String FEEDBACK_USER_MESSAGE_EXTRA = "feedbackUserMessage";
    private static final String FEEDBACK_COMMAND_NAME = "sendEmail";
    private static final String FEEDBACK_COMMAND_PARAM_TEMPLATE_NAME = "user-feedback-onboarding";

    private CustomEditText userMessageEditText;
    private ImageView backButton;
    private ImageView sendButton;
    /**
     * Creation time in milliseconds, passed to logActivityDestroy in onDestroy along with the
     * user-present flag.
     */
    private long startTime;
    private SharedPreferences sharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.refreshApplicationScreenFlag(this);
        startTime = System.currentTimeMillis();
        FirebaseUtils.logActivityCreate(this, UserContext.isUserPresent());
        // Sets the slide animation for opening; finish() applies the same pair when the screen
        // closes.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
        // Window features must be requested before setContentView or Android throws, so this order
        // is fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_onboarding_feedback);
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        // hideKeyboard reads this view's window token, so it must be bound here before either
        // button can be tapped.
        userMessageEditText = findViewById(R.id.user_message);
        backButton = findViewById(R.id.back);
        sendButton = findViewById(R.id.send);
        backButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        hideKeyboard();
                        finish();
                    }
                });
        sendButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onOnboardingFeedbackSend();
                    }
                });
        // Forces the soft keyboard open as soon as the screen is created so typing can start at
        // once.
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags are true only while this screen is in the foreground; onPause sets them back
        // to false, so the flags change together with the connect and disconnect calls.
        sharedPreferences.edit().putBoolean("notificationDisabled", true).apply();
        sharedPreferences.edit().putBoolean("webSocketShouldBeOpen", true).apply();
        // Sent after the preference writes, and apply() updates the in-memory values at once, so
        // the flag already reads true when the broadcast goes out.
        connectWebSocket();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sharedPreferences.edit().putBoolean("notificationDisabled", false).apply();
        sharedPreferences.edit().putBoolean("webSocketShouldBeOpen", false).apply();
        disconnectWebSocket();
    }

    private void connectWebSocket() {
        XLog.Log.d(TAG, "sending broadcast to connect websocket");
        Intent message = new Intent("ai.edward.assistant.connectWebsocket");
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(message);
    }

    private void disconnectWebSocket() {
        XLog.Log.d(TAG, "sending broadcast to disconnect websocket");
        Intent message = new Intent("ai.edward.assistant.disconnectWebsocket");
        LocalBroadcastManager.getInstance(this).sendBroadcast(message);
    }

    @Override
    public void finish() {
        // Overridden so every close, from the back button or after a successful send, plays the
        // same slide animation.
        super.finish();
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FirebaseUtils.logActivityDestroy(this, UserContext.isUserPresent(), startTime);
    }

    /**
     * The subject format gets the Android ID and then the phone number, in that order. On failure
     * the error is logged, the user is told and the screen stays open.
     */
    public void onOnboardingFeedbackSend() {
        hideKeyboard();
        try {
            // Reads the text by looking up the same view held in userMessageEditText; an empty
            // field still goes out as an empty, non-null body.
            String feedbackMessage = String.valueOf(((TextView) findViewById(R.id.user_message)).getText());
            // If getValue returns null, String.format writes the text null into the subject
            // instead of failing.
            String phoneNumber = ScenarioContextUtils.INSTANCE.getValue(getApplicationContext(), "profile.phoneNumber");
            String subject = String.format(getString(R.string.feedback_mail_subject),
                    AssistantApplication.getAndroidId(), phoneNumber);
            if (composeEmail(this, AssistantPreferences.FEEDBACK_EMAIL_ADDRESS,
                    subject, feedbackMessage)) {
                // A true result means only that a mail app was launched; whether the mail is sent
                // is left to that app.
                finish();
                return;
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "Message not sent - error: " + XLog.Log.getStackTraceString(e));
        }
        // Reached both when composeEmail returns false and when any step above throws.
        Toast.makeText(this, "Could not open a mail app", Toast.LENGTH_LONG).show();
    }

    private void sendFeedbackUserMessage(String feedbackMessage) {
        // Puts the template name and message into the command map and sends it to the server as
        // sendEmail with a new random trigger id.
        HashMap triggerMap = new HashMap<>();
        triggerMap.put("templateName", FEEDBACK_COMMAND_PARAM_TEMPLATE_NAME);
        triggerMap.put("feedbackMessage", feedbackMessage);
        ConnectionUtils.sendCommandToServer(
                getApplicationContext(), FEEDBACK_COMMAND_NAME, Utils.generateRandomTriggerId(), triggerMap);
    }

    /**
     * ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps. A null subject or body
     * is left out. If no app can handle the intent, the exception is logged and false is returned.
     */
    public static boolean composeEmail(AppCompatActivity context, String address, String subject, String body) {
        try {
            String[] recipients = new String[]{address};

            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"));
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            if (subject != null)
                intent.putExtra(Intent.EXTRA_SUBJECT, subject);
            if (body != null)
                intent.putExtra(Intent.EXTRA_TEXT, body);
            // If no app can handle the intent, startActivity throws ActivityNotFoundException,
            // which the catch turns into false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error composeEmail: " + XLog.Log.getStackTraceString(e));
            return false;
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard using the edit text's window token; the 0 flag asks for no special
        // hide behaviour.
        imm.hideSoftInputFromWindow(userMessageEditText.getWindowToken(), 0);
    }
}
