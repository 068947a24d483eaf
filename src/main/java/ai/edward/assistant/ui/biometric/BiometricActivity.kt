/*
 * Keeps the user on a lock screen until fingerprint or biometric authentication succeeds, then
 * either opens MainActivity or returns RESULT_OK to the caller. onCreate has UserAuthenticator
 * build a BiometricPrompt on Android P and above, or a FingerprintManagerCompat prompt below it.
 * Each onResume picks one of three states (no hardware, nothing enrolled, ready) and in the ready
 * state starts authentication. onPause cancels both authentication and any countdown. Lockout
 * errors from either callback start a one-second countdown on countDownHandler, and its start time
 * is kept in default SharedPreferences so a repeated lockout resumes with the remaining seconds.
 */
package ai.edward.assistant.ui.biometric

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.R
import ai.edward.assistant.biometricauthentication.UserAuthenticator
import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.conversation.utils.ConversationActionUtils
import ai.edward.assistant.ui.main.MainActivity
import ai.edward.assistant.utils.Utils

import android.app.Activity
import android.app.admin.DevicePolicyManager
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.view.HapticFeedbackConstants
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.biometric.BiometricPrompt
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.preference.PreferenceManager

import com.elvishew.xlog.XLog

import java.lang.ref.WeakReference

class BiometricActivity : BaseActivity() {

    private lateinit var biometricText: TextView
    private lateinit var biometricAuthButton: TextView
    private lateinit var biometricPopupLayout: RelativeLayout
    private lateinit var biometricInformationContainer: LinearLayout
    private lateinit var biometricLockIcon: ImageView
    private lateinit var userAuthenticator: UserAuthenticator
    /**
     * Handler() with no Looper argument binds to the looper of the thread that creates the
     * activity, which is the main thread, so every countdown tick runs on the UI thread and can
     * touch views directly.
     */
    private val countDownHandler: Handler = Handler()
    /**
     * Read from the launching intent in onCreate; it decides in onAuthSuccess whether success
     * starts MainActivity or only sets RESULT_OK for the caller.
     */
    private var isCalledFromSplashActivity: Boolean = false
    /**
     * Stops a second countdown from starting while one is active, and makes the auth button shake
     * the lock icon instead of authenticating. It is set in runCountDownTimer and cleared when the
     * countdown reaches zero or in onPause.
     */
    private var isCountDownTimerRunning: Boolean = false

    companion object {
        private const val TAG = "BiometricActivity"

        const val DEFAULT_LAST_BIOMETRIC_AUTH_TIME: Long = 0L

        // 15 seconds
        const val DEFAULT_USER_AUTH_TIME_INTERVAL: Long = 15 * 1000
        const val CALLED_FROM_SPLASH_ACTIVITY_KEY = "CalledFromSplashActivity"

        private const val ONE_SECOND_IN_MS = 1000L

        /**
         * Holds the SystemClock.elapsedRealtime() value at which the current 30 second lockout
         * window began; calcTimeToUnlockFingerprintReader reads and rewrites it.
         */
        private const val COUNT_DOWN_TIMER_KEY = "BiometricCountDownTimerKey"

        /**
         * Milliseconds since boot from elapsedRealtime, so changes to the wall clock do not affect
         * it. As a companion property it is shared by every instance in the process and can only
         * be changed through refreshLastBiometricUserAuthTime.
         */
        var lastBiometricUserAuthTime = DEFAULT_LAST_BIOMETRIC_AUTH_TIME
            private set

        fun refreshLastBiometricUserAuthTime() {
            lastBiometricUserAuthTime = SystemClock.elapsedRealtime()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Utils.refreshApplicationScreenFlag(this)
        supportActionBar?.hide()
        setContentView(R.layout.activity_biometric)
        setDarkTextInStatusBar()
        userAuthenticator = UserAuthenticator(WeakReference(this))

        biometricText = findViewById(R.id.biometric_information)
        biometricAuthButton = findViewById(R.id.biometric_auth_button)
        biometricPopupLayout = findViewById(R.id.biometric_auth_popup_container)
        biometricInformationContainer = findViewById(R.id.biometric_information_container)
        biometricLockIcon = findViewById(R.id.biometric_lock_icon)
        isCalledFromSplashActivity = intent.getBooleanExtra(CALLED_FROM_SPLASH_ACTIVITY_KEY, false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            userAuthenticator.createPromptForAndAboveAndroidP(getCallbackForAndAboveAndroidP())
        } else {
            // Below P the info text and button start hidden; onResume shows them only in the
            // unsupported and unavailable branches, so in the ready state errors are shown through
            // handleErrorMessageBelowAndroidP rather than biometricText.
            biometricInformationContainer.visibility = View.GONE
            biometricAuthButton.visibility = View.GONE
            userAuthenticator.createPromptBelowAndroidP(getCallbackBelowAndroidP())
        }

        userAuthenticator.setPromptContainer(biometricPopupLayout)
    }

    override fun onStart() {
        super.onStart()
        XLog.Log.d(TAG, "onStart")
    }

    override fun onResume() {
        super.onResume()
        XLog.Log.d(TAG, "onResume")

        // The checks run on every resume, hardware support first and enrollment second. A user who
        // comes back from the settings screen is therefore checked again, and the click listener
        // is replaced each time.
        if (!userAuthenticator.isBiometricHardwareSupported(this)) {
            biometricText.text = getString(R.string.biometric_fingerprint_not_supported)
            biometricAuthButton.text = getString(R.string.biometric_send_email_to_us)
            biometricInformationContainer.visibility = View.VISIBLE
            biometricAuthButton.visibility = View.VISIBLE

            biometricAuthButton.setOnClickListener {
                if (windowIsObscured) {
                    showWindowObscureToast()
                } else {
                    ConversationActionUtils.createEmailIntent(
                        this,
                        AssistantPreferences.FEEDBACK_EMAIL_ADDRESS,
                        getString(
                            R.string.biometric_help_email_title,
                            AssistantApplication.getAndroidId()
                        ),
                        null
                    )
                }
            }
        } else if (!userAuthenticator.isFingerprintAvailable(this)) {
            biometricText.text = getString(R.string.biometric_fingerprint_unavailable)
            biometricAuthButton.text = getString(R.string.biometric_go_to_settings)
            biometricInformationContainer.visibility = View.VISIBLE
            biometricAuthButton.visibility = View.VISIBLE

            biometricAuthButton.setOnClickListener {
                if (windowIsObscured) {
                    showWindowObscureToast()
                } else {
                    // ACTION_SET_NEW_PASSWORD is the standard DevicePolicyManager action that
                    // opens the system screen for setting a new password.
                    startActivity(Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD))
                }
            }
        } else {
            biometricText.text = getString(R.string.biometric_auth_required_to_proceed)
            biometricAuthButton.text = getString(R.string.biometric_confirm_with_fingerprint)

            biometricAuthButton.setOnClickListener {
                if (windowIsObscured) {
                    showWindowObscureToast()
                } else {
                    // During a lockout countdown a click never starts authentication; it only
                    // shakes the lock icon.
                    if (!isCountDownTimerRunning) {
                        userAuthenticator.authenticate(true)
                    } else {
                        Utils.shakeView(biometricLockIcon)
                    }
                }
            }

            // Authentication starts by itself on every resume and is matched by stopAuthenticate
            // in onPause.
            userAuthenticator.authenticate(true)
        }
    }

    override fun onPause() {
        super.onPause()
        XLog.Log.d(TAG, "onPause")
        // Passing null removes every pending countdown tick. The flag is reset so a later lockout
        // error can start a new countdown, and the stored start time is left in place so the
        // remaining seconds still count down.
        countDownHandler.removeCallbacksAndMessages(null)
        isCountDownTimerRunning = false
        userAuthenticator.stopAuthenticate()
    }

    override fun onStop() {
        super.onStop()
        XLog.Log.d(TAG, "onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.Log.d(TAG, "onDestroy")
        userAuthenticator.clear()
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called. Back always cancels with RESULT_CANCELED, whatever
        // the caller was.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Both callback flavours end here. The shared timestamp is refreshed before finish() so other
     * code reading lastBiometricUserAuthTime sees the new time.
     */
    fun onAuthSuccess() {
        refreshLastBiometricUserAuthTime()

        if (isCalledFromSplashActivity) {
            startActivity(Intent(this, MainActivity::class.java))
        } else {
            setResult(Activity.RESULT_OK)
        }

        finish()
    }

    private fun getCallbackBelowAndroidP(): FingerprintManagerCompat.AuthenticationCallback {
        return object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                super.onAuthenticationError(errMsgId, errString)
                XLog.Log.d(TAG, "onAuthenticationError, errMsgId: $errMsgId, errString: $errString")
                // Canceled errors are logged but not shown; every other error code is passed on
                // for display.
                if (errMsgId != FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
                    userAuthenticator.handleErrorMessageBelowAndroidP(errMsgId, errString)
                }

                // A countdown starts only for a lockout with a non-empty message; a null or empty
                // errString skips it.
                if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT &&
                    !errString.isNullOrEmpty()
                ) {
                    runCountDownTimer(errMsgId, errString.toString())
                }
            }

            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                XLog.Log.d(TAG, "onAuthenticationFailed")

                userAuthenticator.authenticationFailedBelowAndroidP()
            }

            override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                super.onAuthenticationHelp(helpMsgId, helpString)
                XLog.Log.d(
                    TAG,
                    "onAuthenticationHelp, helpMsgId: $helpMsgId, helpString: $helpString"
                )
                userAuthenticator.handleHelpMessage(helpString)
            }

            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                super.onAuthenticationSucceeded(result)
                XLog.Log.d(TAG, "onAuthenticationSucceeded")

                userAuthenticator.hidePromptBelowAndroidP(false)
                // FLAG_IGNORE_GLOBAL_SETTING makes the confirmation vibration play even when
                // haptic feedback is turned off system-wide.
                biometricPopupLayout.performHapticFeedback(
                    HapticFeedbackConstants.LONG_PRESS,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING // 2
                )
                onAuthSuccess()
            }
        }
    }

    private fun getCallbackForAndAboveAndroidP(): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                XLog.Log.d(
                    TAG,
                    "onAuthenticationError, errorCode: $errorCode, errString: $errString"
                )

                // Cancellation by the system, the user or the negative button only restores the
                // prompt text. Lockout hands over to the countdown, and any other code shows the
                // system message followed by the extra text from getExtraTextToError.
                when (errorCode) {
                    BiometricPrompt.ERROR_CANCELED,
                    BiometricPrompt.ERROR_USER_CANCELED,
                    BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                        biometricText.text = getString(R.string.biometric_auth_required_to_proceed)
                    }

                    BiometricPrompt.ERROR_LOCKOUT -> {
                        runCountDownTimer(errorCode, errString.toString())
                    }

                    else -> {
                        biometricText.text =
                            "$errString${userAuthenticator.getExtraTextToError(errorCode)}"
                    }
                }
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                XLog.Log.d(TAG, "onAuthenticationSucceeded")
                onAuthSuccess()
            }

            /**
             * A rejected finger is only logged; the prompt stays open for another attempt.
             */
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                XLog.Log.d(TAG, "onAuthenticationFailed")
            }
        }
    }

    /**
     * Computes the remaining seconds once, then posts a runnable that runs at once and reposts
     * itself every second. Each tick shows the message with the current count. Example: starting
     * at 30, the ticks show 30, 29 down to 1; the tick that sees 0 clears the flag, restores the
     * text and calls authenticate(false). That makes 31 ticks over about 30 seconds.
     */
    fun runCountDownTimer(code: Int, errorMessage: String) {
        if (isCountDownTimerRunning) {
            return
        }

        isCountDownTimerRunning = true

        var timeToUnlockFingerprintReader = calcTimeToUnlockFingerprintReader()

        countDownHandler.post(object : Runnable {
            override fun run() {
                if (isActivityAlive()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        biometricText.text =
                            "$errorMessage${userAuthenticator.getExtraTextToError(code, timeToUnlockFingerprintReader)}"
                    } else {
                        userAuthenticator.handleErrorMessageBelowAndroidP(
                            code,
                            errorMessage,
                            timeToUnlockFingerprintReader
                        )
                    }

                    if (timeToUnlockFingerprintReader > 0) {
                        countDownHandler.postDelayed(this, ONE_SECOND_IN_MS)
                    } else {
                        isCountDownTimerRunning = false
                        biometricText.text =
                            getString(R.string.biometric_auth_required_to_proceed)
                        userAuthenticator.authenticate(false)
                    }
                } else {
                    // Returning before the decrement ends the chain, because nothing is reposted
                    // for a destroyed or finishing activity.
                    return
                }
                // The decrement comes after postDelayed, but the next run happens one second later
                // on the same thread, so it already sees the lower value.
                timeToUnlockFingerprintReader--
            }
        })
    }

    /**
     * Returns the seconds left in the 30 second lockout. Example: a stored start 12,500 ms ago
     * gives difference 12500, elapsed 12 and 30 - 12 + 1 = 19, so the partial second rounds up.
     */
    private fun calcTimeToUnlockFingerprintReader(): Int {
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        val now: Long = SystemClock.elapsedRealtime()
        val countdownStartTime = preferences.getLong(COUNT_DOWN_TIMER_KEY, 0L)
        val difference: Long = now - countdownStartTime

        // The fingerprint reader stays locked for 30 seconds
        var timeToUnlockFingerprintReaderInSeconds = 30

        // A difference above 30,000 means no window is in progress, as on the first lockout with
        // the default 0 on a device up longer than 30 s. A negative one means the stored value is
        // later than now, as after a reboot resets elapsedRealtime. Either way a fresh window
        // starts now with 30 seconds; a difference of exactly 0 yields 31.
        if (difference in 0..30_000) {
            val elapsedTimeInSeconds: Int = (difference / ONE_SECOND_IN_MS).toInt()

            timeToUnlockFingerprintReaderInSeconds =
                timeToUnlockFingerprintReaderInSeconds - (elapsedTimeInSeconds) + 1
        } else {
            preferences.edit().putLong(COUNT_DOWN_TIMER_KEY, now).apply()
        }

        return timeToUnlockFingerprintReaderInSeconds
    }

    /**
     * Each countdown tick checks this, because a posted runnable can still run after the activity
     * starts finishing or is destroyed, and its views must not be updated then.
     */
    private fun isActivityAlive(): Boolean {
        return if (isDestroyed || isFinishing) {
            XLog.Log.e(TAG, "isActivityAlive, activity.isDestroyed $isDestroyed ")
            XLog.Log.e(TAG, "isActivityAlive, activity.isFinishing $isFinishing ")
            false
        } else {
            true
        }
    }
}
