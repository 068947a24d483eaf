/*
 * Runs the QR scanning screen: it starts the camera once the screen is resumed and the camera
 * permission is granted, then handles each decoded code according to the scanner mode. In login
 * mode a code must begin with the configured server URL. Its placeholders are then filled with
 * device values and the URL is requested on a worker thread. In scan mode the text is stored in
 * the scenario context instead. Both paths report back through one message handler, which swaps
 * the status text and icon, fires the accept event and shows the result panel, or resumes the
 * camera after a failure.
 */
package ai.edward.assistant.ui.qrscanner;

import ai.edward.assistant.R;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.ui.conversation.ConversationActivity;
import ai.edward.assistant.ui.conversation.ConversationStateListener;
import ai.edward.assistant.ui.conversation.state.ConversationStateEvent;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.view.AnimationUtils;
import ai.edward.assistant.utils.view.Animations;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.zxing.Result;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * Receives each decoded code through the ResultHandler callback; the scanner view is given this
 * fragment in onResume and again in resumeCameraWithDelay.
 */
public class ScanQRFragment extends Fragment implements ZXingScannerView.ResultHandler {

    public static final String TAG = "ScanQRFragment";

    /**
     * Negative codes are local failure results; they share the message "what" field with real HTTP
     * status codes, so they must not collide with any status a server could return.
     */
    public static final int MESSAGE_NO_CONNECTION = -1;
    public static final int MESSAGE_CONNECTION_ERROR = -2;
    public static final int MESSAGE_INCORRECT_LOGIN_CODE = -3;
    public static final String MESSAGE_NO_CONNECTION_STRING = "no_connection";
    public static final String MESSAGE_INCORRECT_LOGIN_CODE_STRING = "incorrect_login_code";

    /**
     * Equal to HTTP 403, so a server's forbidden response and this constant end in the same branch
     * of the handler.
     */
    public static final int MESSAGE_AUTH_ERROR = 403;


    public static final int FADE_IN_DURATION = 500; //ms
    public static final int FADE_OUT_DURATION = 500; //ms
    public static final int FRAGMENT_TRANSITION_DURATION = 300; //ms

    /**
     * Pause after a failed attempt before the preview accepts a new code, long enough for the
     * error text to be read.
     */
    public static final int RESUME_CAMERA_DELAY = 3000; // ms

    /**
     * Message code for a successful scan in scan mode; the handler treats it like HTTP 200 except
     * for the text shown.
     */
    public static final int MESSAGE_SCAN_OK = 1;

    /**
     * Placeholders searched for in a scanned login URL and replaced in modifyUrl by the device ID,
     * the signature and the six-digit one-time password.
     */
    private static final String URL_REPLACE_ANDROID_ID = "_1_";
    private static final String URL_REPLACE_SHA256 = "_2_";
    private static final String URL_REPLACE_TOTP = "_3_";

    private static final float BEEP_VOLUME = 0.10f;

    /**
     * Passed with QR_CONN_TIMEOUT to ConnectionUtils.getOkHttpClient for the login request.
     */
    public static final int QR_READ_TIMEOUT = 10000; // ms
    public static final int QR_CONN_TIMEOUT = 15000; // ms

    /**
     * Holds the fragment weakly, so a message that arrives after the fragment is gone does nothing
     * instead of keeping it alive.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ScanQRFragment> mFragment;

        public MyHandler(ScanQRFragment fragment) {
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            ScanQRFragment fragment = mFragment.get();
            // A message whose fragment is collected or detached is dropped, because getString and
            // the views need an attached fragment.
            if ((fragment != null) && fragment.isAdded()) {
                if (msg != null) {
                    XLog.Log.d(TAG, "handleResponseMessage: " + msg.what);

                    // HTTP 200 and MESSAGE_SCAN_OK are the only successes; they fire the accept
                    // event and open the result panel. Any other code, e.g. -2 from an exception
                    // or a 404 from the server, falls to the generic connection error.
                    if (msg.what == HttpURLConnection.HTTP_OK) {
                        fragment.changeMessageText(fragment.getString(R.string.successfully_connected));
                        fragment.changeDisplayedIcon(fragment.successIcon);
                        fragment.sendContinueStateEvent();
                        fragment.showSuccessfulResult(fragment.getString(R.string.successfully_connected));
                    } else if (msg.what == MESSAGE_SCAN_OK) {
                        fragment.changeMessageText(fragment.getString(R.string.successfully_scanned));
                        fragment.changeDisplayedIcon(fragment.successIcon);
                        fragment.sendContinueStateEvent();
                        fragment.showSuccessfulResult(fragment.getString(R.string.successfully_scanned));
                    } else if (msg.what == MESSAGE_AUTH_ERROR) {
                        fragment.changeMessageText(fragment.getString(R.string.auth_error));
                        fragment.changeDisplayedIcon(fragment.errorIcon);
                    } else if (msg.what == MESSAGE_NO_CONNECTION) {
                        fragment.changeMessageText(fragment.getString(R.string.no_connection));
                        fragment.changeDisplayedIcon(fragment.errorIcon);
                    } else if (msg.what == MESSAGE_INCORRECT_LOGIN_CODE) {
                        fragment.changeMessageText(fragment.getString(R.string.incorrect_login_code));
                        fragment.changeDisplayedIcon(fragment.errorIcon);
                    } else {
                        fragment.changeMessageText(fragment.getString(R.string.connection_error));
                        fragment.changeDisplayedIcon(fragment.errorIcon);
                    }
                    // After any failure the camera is restarted after RESUME_CAMERA_DELAY so the
                    // user can scan again; after a success it stays stopped.
                    if (msg.what != HttpURLConnection.HTTP_OK && msg.what != MESSAGE_SCAN_OK) {
                        fragment.resumeCameraWithDelay();
                    }
                } else {
                    XLog.Log.e(TAG, "handleResponseMessage - msg is null");
                    fragment.changeMessageText(fragment.getString(R.string.connection_error));
                    fragment.changeDisplayedIcon(fragment.errorIcon);

                    fragment.resumeCameraWithDelay();
                }
            }
        }
    }

    private ZXingScannerView mScannerView;

    private ProgressBar progressBar;
    private ImageView errorIcon;
    private ImageView successIcon;
    private TextView messageTextView;
    private FrameLayout mainFrameLayout;

    private RelativeLayout mResultLayout;
    private TextView mResultText;
    private TextView mResultButton;
    private RelativeLayout mBackButton;

    /**
     * Created in the constructor with the no-argument Handler, so it is bound to the looper of the
     * thread that constructs the fragment, and results posted from the worker thread are run
     * there.
     */
    private Handler responseHandler;
    /**
     * Kept so a new icon change can cancel a fade-in still pending from the previous change.
     */
    private Handler iconChangeHandler;

    /**
     * Server URL prefix that every login code must start with; an empty value makes isOnLoginSite
     * reject every code.
     */
    private String qrLoginSiteUrl;

    private ScannerMode scannerMode = ScannerMode.Companion.defaultValue();

    /**
     * Event passed to the conversation listener when a scan or login succeeds; left null, success
     * sends nothing.
     */
    private ConversationStateEvent stateEventOnAccept = null;
    private ConversationStateListener conversationStateListener = null;

    private Long scenarioId;

    /**
     * Has to be called before a code is scanned; until then the mode is the default and scenarioId
     * is null, so scan-mode results are not stored.
     */
    public void setArgs(
        ScannerMode scannerMode,
        Long scenarioId,
        final ConversationStateEvent stateEvent
    ) {
        this.scannerMode = scannerMode;
        this.scenarioId = scenarioId;
        this.stateEventOnAccept = stateEvent;
    }

    public ScanQRFragment() {
        responseHandler = new MyHandler(this);
    }

    public static ScanQRFragment newInstance() {
        return new ScanQRFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps the handler and the values from setArgs across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        XLog.Log.d(TAG, "onCreateView");

        View rootView = inflater.inflate(R.layout.fragment_scanning_qr, container, false);

        mScannerView = (ZXingScannerView) rootView.findViewById(R.id.barcode_view);
        mScannerView.setAutoFocus(true);
        mainFrameLayout = rootView.findViewById(R.id.frameLayout);
        mResultLayout = rootView.findViewById(R.id.scanning_result_layout);
        mResultText = rootView.findViewById(R.id.scanning_result_text);
        mResultButton = rootView.findViewById(R.id.scanning_result_finish_button);
        mBackButton = rootView.findViewById(R.id.backButton);
        messageTextView = (TextView) rootView.findViewById(androidx.biometric.R.id.message);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        errorIcon =  (ImageView) rootView.findViewById(R.id.error_icon);
        successIcon =  (ImageView) rootView.findViewById(R.id.success_icon);

        mResultLayout.setVisibility(View.GONE);

        // Tints the spinner white so it shows on the scanner background.
        progressBar.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(getContext(), android.R.color.white), PorterDuff.Mode.MULTIPLY);

        // The finish button and the back button both leave the scan through the host activity, and
        // only when the host is a ConversationActivity.
        mResultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof ConversationActivity) {
                    ((ConversationActivity) getActivity()).exitQrScan(null);
                }
            }
        });

        mBackButton.setOnClickListener(v -> {
            if (getActivity() instanceof ConversationActivity) {
                ((ConversationActivity) getActivity()).exitQrScan(null);
            }
        });

        String serverUrl = ConnectionUtils.getServerUrl(getContext());
        // Read once per view creation; a null server URL becomes empty, which rejects every login
        // code.
        qrLoginSiteUrl = (serverUrl != null) ? serverUrl : "";

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        XLog.Log.d(TAG, "onAttach");
        super.onAttach(context);
        // The listener is set only when the host implements ConversationStateListener, and it is
        // cleared in onDetach; sendContinueStateEvent checks it for null.
        if (context instanceof ConversationStateListener) {
            this.conversationStateListener = (ConversationStateListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        XLog.Log.d(TAG, "onDetach");
        conversationStateListener = null;
    }

    /**
     * Maps the camera permission group to the text shown when the permission has to be explained
     * to the user.
     */
    private HashMap<String, String> buildPermissionsRationale() {
        HashMap<String, String> requiredPermissionsRationale = new HashMap<>();
        requiredPermissionsRationale.put(
            Manifest.permission_group.CAMERA,
            getString(R.string.permission_rationale_camera_scan_qr_code)
        );
        return requiredPermissionsRationale;
    }

    @Override
    public void onResume() {
        super.onResume();

        XLog.Log.d(TAG, "onResume");

        // Camera start or the permission request is deferred by FRAGMENT_TRANSITION_DURATION (300
        // ms) after resume, and dropped when the fragment has paused meanwhile (onResume posts it
        // again).
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isResumed()) {
                    return;
                }
                // With the permission granted, the handler is set again before each start because
                // the camera is stopped in onPause; otherwise a request is made and the camera
                // starts on the next resume.
                if (PermissionUtil.checkIfPermissionGranted(getContext(), Manifest.permission.CAMERA)) {
                    if (mScannerView != null) {
                        mScannerView.setResultHandler(ScanQRFragment.this);
                        mScannerView.startCamera();
                    }
                } else {
                    PermissionUtil.askForPermissionsInFragment(
                        getActivity(),
                        ScanQRFragment.this,
                        new String[] { Manifest.permission.CAMERA },
                        buildPermissionsRationale(),
                        null,
                        null,
                        true
                    );
                }
            }
        }, FRAGMENT_TRANSITION_DURATION);
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode,
        String[] permissions,
        int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Whatever the user answers, the scenario context is told to refresh its stored permission
        // state.
        PermissionUtil.refreshPermissionsStateInScenarioContext(getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        XLog.Log.d(TAG, "onPause");
        if (mScannerView != null) {
            // Preview and camera are released on every pause; onResume starts them again after its
            // delay.
            mScannerView.stopCameraPreview();
            mScannerView.stopCamera();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        XLog.Log.d(TAG, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        XLog.Log.d(TAG, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XLog.Log.d(TAG, "onDestroy");
    }

    @Override
    public void handleResult(final Result rawResult) {
        // The beep plays for every decoded result, before any check of the content.
        playBeepSound();
        // Without a context or the status views nothing more happens, and the scanner stays
        // paused.
        if ((rawResult != null) && (getContext() != null) && (messageTextView != null) && (progressBar != null)) {
            final Context appContext = getContext().getApplicationContext();

            XLog.Log.d(TAG, "handleResult, length: " + ((rawResult.getText() == null) ? "null" : rawResult.getText().length()));

            if (scannerMode == ScannerMode.LOGIN_QR_MODE) {
                if (verifyUrl(rawResult.getText())) {
                    // With no network, no thread is started, and the handler receives
                    // MESSAGE_NO_CONNECTION directly.
                    if (Utils.checkNetworkStatus(appContext)) {
                        showConnectingMessage();

                        (new Thread(new Runnable() {
                            @Override
                            public void run() {
                                connectToUrl(appContext, rawResult.getText());
                            }
                        })).start();
                    } else {
                        Message message = Message.obtain(responseHandler, MESSAGE_NO_CONNECTION, MESSAGE_NO_CONNECTION_STRING);
                        responseHandler.sendMessage(message);
                    }
                } else {
                    Message message = Message.obtain(responseHandler, MESSAGE_INCORRECT_LOGIN_CODE, MESSAGE_INCORRECT_LOGIN_CODE_STRING);
                    responseHandler.sendMessage(message);
                }
            } else if (scannerMode == ScannerMode.SCAN_QR_MODE && scenarioId != null) {
                // The key holds the scenario ID, e.g. ID 42 gives "i_42.codeScanResult".
                String qrKey = String.format("i_%1$s.codeScanResult", scenarioId);
                ScenarioContextUtils.INSTANCE.save(appContext, qrKey, rawResult.getText(), "client");
                Message message = Message.obtain(responseHandler, MESSAGE_SCAN_OK, rawResult.getText());
                responseHandler.sendMessage(message);
            }
        }
    }

    /**
     * Runs on the worker thread. The HTTP status becomes the message code and the body text the
     * message object, so the handler decides success only from the status.
     */
    private void connectToUrl(Context appContext, String qrCodeURL) {
        OkHttpClient okHttpClient = ConnectionUtils.getOkHttpClient(appContext, QR_READ_TIMEOUT, QR_CONN_TIMEOUT);
        Call okHttpCall = null;
        Response response = null;

        try {
            String modifiedURLString = modifyUrl(appContext, qrCodeURL);

            URL url = new URL(modifiedURLString);

            okHttpCall = okHttpClient.newCall(ConnectionUtils.getOkHttpRequestBuilder(appContext).url(url).get().build());
            response = okHttpCall.execute();

            int responseCode = response.code();
            String responseMessage = getResponseMessage(response);
            XLog.Log.d(TAG, "The response code is: " + responseCode + ", responseMessage: " + responseMessage);

            Message message = Message.obtain(responseHandler, responseCode, responseMessage);
            responseHandler.sendMessage(message);
        } catch (Exception e) {
            XLog.Log.e(TAG, "Connect Exception: " + XLog.Log.getStackTraceString(e));

            responseHandler.sendMessage(Message.obtain(responseHandler, MESSAGE_CONNECTION_ERROR, e.getMessage()));
        } finally {
            if ((okHttpCall != null) && !okHttpCall.isExecuted()) {
                XLog.Log.d(TAG, "Cancel okHttpCall");
                okHttpCall.cancel();
            }
            // Closing the response frees its connection whether the request succeeded or failed.
            if (response != null) {
                response.close();
            }
        }
    }

    /**
     * Reads the whole body into a string; the body can be read only once, so the response is not
     * read again afterwards.
     */
    private String getResponseMessage(Response response) throws IOException{
        String responseMessage = "";
        if (response.body() != null) {
            responseMessage = response.body().string();
        }
        return responseMessage;
    }

    private boolean verifyUrl(String qrCodeURL) {
        return isOnLoginSite(qrCodeURL);
    }

    /**
     * The code must start with the server URL and end there or continue with '/', '?' or '#'. With
     * a base of "abc", "abc/x" and "abc?q" pass, while "abcd" fails, so a longer host name sharing
     * the prefix is not accepted. A base ending in '/' accepts any code that starts with it.
     */
    private boolean isOnLoginSite(String qrCodeURL) {
        if ((qrCodeURL == null) || (qrLoginSiteUrl == null) || qrLoginSiteUrl.isEmpty()
                || !qrCodeURL.startsWith(qrLoginSiteUrl)) {
            return false;
        }
        if (qrLoginSiteUrl.endsWith("/") || (qrCodeURL.length() == qrLoginSiteUrl.length())) {
            return true;
        }
        char next = qrCodeURL.charAt(qrLoginSiteUrl.length());
        return (next == '/') || (next == '?') || (next == '#');
    }

    private String modifyUrl(Context context, String qrCodeURL) {
        String modifiedURL = null;

        if (qrCodeURL != null) {
            // A URL outside the login site, or a call with no context, is returned unchanged, so
            // device values are added only to login-site URLs.
            if ((context == null) || !isOnLoginSite(qrCodeURL)) {
                return qrCodeURL;
            }
            XLog.Log.d(TAG, "QRCode url domain is " + qrLoginSiteUrl);

            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            String secretKey = settings.getString("SecretKey", "");
            // The signature is the SHA-256 of the Android ID followed by the stored secret key,
            // and the one-time password comes from the same key.
            String signature = Utils.generateSHA256(androidId + secretKey);
            int totp = Utils.generateOneTimePassword(secretKey);

            // Replacing strings in URL
            modifiedURL = qrCodeURL.replace(URL_REPLACE_ANDROID_ID, androidId)
                                   .replace(URL_REPLACE_SHA256, signature)
                                   .replace(URL_REPLACE_TOTP, String.format("%06d", totp));

            // Only the length is logged, because the URL now carries device values.
            XLog.Log.d(TAG, "modifiedURL, length: " + modifiedURL.length());
        }

        return modifiedURL;
    }

    /**
     * Called by the handler only on success; it needs both an attached listener and an event from
     * setArgs.
     */
    private void sendContinueStateEvent() {
        if (conversationStateListener != null && stateEventOnAccept != null) {
            conversationStateListener.onStateEvent(stateEventOnAccept);
        }
    }

    public void showSuccessfulResult(String result) {
        mResultLayout.setVisibility(View.VISIBLE);
        // The hidden panel is measured just after being made visible, so the slide-in animation
        // has a size to work from.
        mResultLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        AnimationUtils.INSTANCE.slideIn(mResultLayout, AnimationUtils.SlideDirection.DOWN, false, FRAGMENT_TRANSITION_DURATION);


        mResultText.setText(result);
    }

    //=========================================================================
    // Sound API
    //=========================================================================

    public void playBeepSound() {
        // A new player is made for each beep and released on completion or on error, so repeated
        // scans leave no player behind.
        final MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.stop();
                mp.release();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                XLog.Log.e(TAG, "Failed to beep " + what + ", " + extra);
                mp.stop();
                mp.release();
                return true;
            }
        });
        try {
            if (getContext() != null) {
                AssetFileDescriptor fileDescriptor = getContext().getResources().openRawResourceFd(R.raw.zxing_beep);
                try {
                    mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                            fileDescriptor.getStartOffset(),
                            fileDescriptor.getLength());
                } finally {
                    // The descriptor is closed right after setDataSource, whether or not that call
                    // throws.
                    fileDescriptor.close();
                }
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                // Prepared synchronously because the beep is a small local resource; any failure
                // in setup releases the player in the catch block.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                XLog.Log.e(TAG, "Cannot play sound! getContext() == null");
            }

        } catch (Exception ioe) {
            XLog.Log.w(TAG, ioe);
            mediaPlayer.release();
        }
    }

    //=========================================================================
    // Progress Bar API
    //=========================================================================

    private void resumeCameraWithDelay() {
        // Puts the scanner back in this fragment's hands after RESUME_CAMERA_DELAY, so the next
        // code reaches handleResult.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mScannerView.resumeCameraPreview(ScanQRFragment.this);
            }
        }, RESUME_CAMERA_DELAY);
    }

    private void showConnectingMessage() {
        changeMessageText(getString(R.string.connecting));
        changeDisplayedIcon(progressBar);
    }

    /**
     * A visible text first collapses, then gets the new text and expands after the duration the
     * collapse returned; a hidden text is set and expanded at once.
     */
    private void changeMessageText(final String newText) {
        if (messageTextView != null) {
            if (messageTextView.getVisibility() != View.GONE) {
                int duration = Animations.collapseHorizontally(messageTextView);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        messageTextView.setText(newText);
                        Animations.expandHorizontally(messageTextView);
                    }
                }, duration);
            } else {
                messageTextView.setText(newText);
                Animations.expandHorizontally(messageTextView);
            }
        }
    }

    /**
     * Shows exactly one of the spinner, error and success icons; newView is expected to be one of
     * them. The other two are faded out if not invisible, and newView fades in after
     * FADE_OUT_DURATION, or at once when both are already invisible.
     */
    private void changeDisplayedIcon(final View newView) {
        if ((newView != null) && (progressBar != null) && (errorIcon != null) && (successIcon != null)) {
            List<View> iconsList = new ArrayList<>();
            if (newView == progressBar) {
                iconsList.add(errorIcon);
                iconsList.add(successIcon);
            } else if (newView == errorIcon) {
                iconsList.add(progressBar);
                iconsList.add(successIcon);
            } else if (newView == successIcon) {
                iconsList.add(progressBar);
                iconsList.add(errorIcon);
            }

            // Cancelling the pending fade-in keeps a quick earlier change from showing its icon
            // over this one.
            if (iconChangeHandler != null) {
                iconChangeHandler.removeCallbacksAndMessages(null);
            }

            if ((iconsList.get(0).getVisibility() != View.INVISIBLE) &&
                (iconsList.get(1).getVisibility() != View.INVISIBLE)) {
                Animations.animateFadeOut(iconsList.get(0));
                Animations.animateFadeOut(iconsList.get(1));

                iconChangeHandler = new Handler();
                iconChangeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animations.animateFadeIn(newView);
                    }
                }, FADE_OUT_DURATION);
            } else if (iconsList.get(0).getVisibility() != View.INVISIBLE) {
                Animations.animateFadeOut(iconsList.get(0));

                iconChangeHandler = new Handler();
                iconChangeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animations.animateFadeIn(newView);
                    }
                }, FADE_OUT_DURATION);
            } else if (iconsList.get(1).getVisibility() != View.INVISIBLE) {
                Animations.animateFadeOut(iconsList.get(1));

                iconChangeHandler = new Handler();
                iconChangeHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Animations.animateFadeIn(newView);
                    }
                }, FADE_OUT_DURATION);
            } else {
                Animations.animateFadeIn(newView);
            }
        }
    }
}
