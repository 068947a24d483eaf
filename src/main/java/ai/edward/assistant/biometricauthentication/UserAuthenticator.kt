/*
 * Runs fingerprint authentication for an activity that is held weakly. On Android P and newer it
 * uses the androidx BiometricPrompt; below P it uses FingerprintManagerCompat with a custom popup
 * that slides in and out of a caller-supplied container. Callers first build the path they need:
 * createPromptForAndAboveAndroidP, or createPromptBelowAndroidP plus setPromptContainer. They then
 * call authenticate, and later stopAuthenticate. Below P the inflated popup lives in promptLayout,
 * which the error, help and failure handlers edit in place. Most public methods first check that
 * the activity still exists and is neither finishing nor destroyed, and log and return if not.
 */
package ai.edward.assistant.biometricauthentication

import ai.edward.assistant.R
import ai.edward.assistant.utils.Utils

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.PorterDuff
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

import com.elvishew.xlog.XLog

import java.lang.ref.WeakReference

/**
 * The activity is held through a WeakReference so that this object does not stop it from being
 * garbage collected; every access goes through isActivityAlive or get()!!.
 */
class UserAuthenticator(private val activityWeakReference: WeakReference<AppCompatActivity>) {

    /**
     * These are set only by createBiometricPromptForAndAboveAndroidP, which must succeed before
     * authenticate or stopAuthenticate run on P and newer.
     */
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo

    /**
     * Non-null only while the custom popup is inflated; the handlers use safe calls, so they
     * change no views while it is null.
     */
    private var promptLayout: LinearLayout? = null
    /**
     * Must be supplied through setPromptContainer before the popup is shown or hidden below P.
     */
    private lateinit var biometricPopupLayout: RelativeLayout

    private lateinit var fingerprintManagerCompat: FingerprintManagerCompat
    /**
     * A canceled CancellationSignal stays canceled, so authenticate creates a new one for each
     * attempt; this initial one lets stopAuthenticate run before any attempt.
     */
    private lateinit var cancellationSignal: CancellationSignal
    private lateinit var callbackBelowAndroidP: FingerprintManagerCompat.AuthenticationCallback

    /**
     * Filled once by calcScreenSizes during init; if the activity was already gone, they stay 0
     * and the slide animations start and end at y 0.
     */
    private var screenWidth = 0F
    private var screenHeight = 0F

    companion object {

        private const val PROMPT_ANIMATION_PROPERTY_Y = "translationY"
        private const val PROMPT_ANIMATION_SCREEN_TOP_Y_POSITION = 0F

        private const val SHOW_PROMPT_ANIMATION_DURATION = 400L
        private const val HIDE_PROMPT_ANIMATION_DURATION = 300L

        private const val TAG = "UserAuthenticator"
    }

    init {
        calcScreenSizes()
        cancellationSignal = CancellationSignal()

    }


    /**
     * Once cleared, get() returns null, so every later isActivityAlive check fails and the methods
     * log and return.
     */
    fun clear() {
        activityWeakReference.clear()
    }


    fun createPromptForAndAboveAndroidP(callbackForAndAboveAndroidP: BiometricPrompt.AuthenticationCallback) {
        createBiometricPromptForAndAboveAndroidP(callbackForAndAboveAndroidP)
    }


    fun createPromptBelowAndroidP(callbackBelowAndroidP: FingerprintManagerCompat.AuthenticationCallback) {
        this.callbackBelowAndroidP = callbackBelowAndroidP
        createBiometricPromptBelowAndroidP()
    }


    fun setPromptContainer(container: RelativeLayout){
        biometricPopupLayout = container
    }


    private fun createBiometricPromptForAndAboveAndroidP(callback: BiometricPrompt.AuthenticationCallback) {

        if (!isActivityAlive()){
            XLog.Log.e(TAG,
                    "Error, activity is null or destroyed or finishing on creating prompt in android P or higher")
            return
        }

        val activity = activityWeakReference.get()!!
        // Activity.getMainExecutor exists from API 28, which is one reason this path is limited to
        // P and newer; callbacks are delivered on the main thread.
        val executor = activityWeakReference.get()!!.mainExecutor

        biometricPrompt = BiometricPrompt(activity, executor, callback)

        // Device credentials are disallowed, and in that case BiometricPrompt requires a negative
        // button text, so the cancel string is set.
        promptInfo = BiometricPrompt
            .PromptInfo
            .Builder()
            .setTitle(activityWeakReference.get()!!.getString(R.string.biometric_confirm_with_fingerprint))
            .setConfirmationRequired(true)
            .setDeviceCredentialAllowed(false)
            .setNegativeButtonText(activityWeakReference.get()!!.getString(R.string.cancel))
            .build()
    }


    private fun createBiometricPromptBelowAndroidP() {
        // If the activity is gone, fingerprintManagerCompat stays uninitialized, and a later
        // authenticate below P throws inside its try block.
        if (isActivityAlive()) fingerprintManagerCompat = FingerprintManagerCompat.from(activityWeakReference.get()!!)
    }


    fun hidePromptBelowAndroidP(animated: Boolean) {

        if (promptLayout == null){
            XLog.Log.e(TAG, "Prompt layout is null during hiding custom prompt")
            return
        }

        if (!isActivityAlive()){
            XLog.Log.e(TAG, "Error hiding custom prompt, activity is not alive")
            return
        }

        biometricPopupLayout.setBackgroundColor(
                ContextCompat.getColor(activityWeakReference.get()!!,R.color.biometricBackgroundTransparent))

        // Slides the popup from its current y down to screenHeight, which is off the bottom of the
        // screen.
        val animY = ObjectAnimator.ofFloat(
                promptLayout!!,
                PROMPT_ANIMATION_PROPERTY_Y,
                promptLayout!!.y,
                screenHeight)

        // With animated false the slide is instant, but the removal below still waits the full 300
        // ms.
        val duration = if (animated) HIDE_PROMPT_ANIMATION_DURATION else 0L

        animY?.duration = duration
        animY?.start()

        // Captures the popup being hidden. If showPromptBelowAndroidP replaces promptLayout within
        // the 300 ms, or an earlier hide already nulled it, the delayed cleanup skips, so it never
        // removes a newer prompt.
        val hiddenPromptLayout = promptLayout
        Handler(Looper.getMainLooper()).postDelayed({
            if (promptLayout !== hiddenPromptLayout) return@postDelayed
            biometricPopupLayout.visibility = View.GONE
            biometricPopupLayout.removeAllViews()
            promptLayout = null
        }, HIDE_PROMPT_ANIMATION_DURATION)
    }


    /**
     * A timeRemind of 0 shakes the icon; a non-zero value only recolors it and shows the
     * countdown. For example, lockout with timeRemind 30 shows the message, two newlines, and the
     * wait string formatted with "30".
     */
    fun handleErrorMessageBelowAndroidP(
            errorCode: Int,
            message: CharSequence?,
            timeRemind: Int = 0) {

        if (!isActivityAlive()){
            XLog.Log.e(TAG, "Error hiding error message prompt, activity isn't alive")
            return
        }

        val messageText = promptLayout?.findViewById<TextView>(R.id.biometric_fingerprint_text)

        if (timeRemind == 0) shakeFingerprintIcon()

        changeFingerprintIconColorToError()

        // An empty or null message falls back to the not-recognized string, with no extra lockout
        // text appended.
        if (message.isNullOrEmpty()) messageText?.text = activityWeakReference.get()!!.getString(R.string.biometric_not_recognized)
        else messageText?.text = "$message${getExtraTextToError(errorCode,timeRemind)}"
    }


    fun handleHelpMessage(message: CharSequence?) {

        if (!isActivityAlive()){
            XLog.Log.e(TAG, "Error handling help message, activity isn't alive")
            return
        }

        val messageText = promptLayout?.findViewById<TextView>(R.id.biometric_fingerprint_text)

        shakeFingerprintIcon()

        if (message.isNullOrEmpty()) messageText?.text = activityWeakReference.get()!!.getString(R.string.biometric_not_recognized)
        else messageText?.text = "$message"
    }


    /**
     * Returns an empty string for codes other than lockout and permanent lockout. For example,
     * code 9 below P yields two newlines followed by the lock-and-unlock string.
     */
    fun getExtraTextToError(errorCode: Int, timeRemind: Int = 0): String {

        if (!isActivityAlive()){
            XLog.Log.e(TAG, "Error getting extra error text, activity is not alive")
            return ""
        }

        var extraMessage = ""

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            when (errorCode) {
                BiometricPrompt.ERROR_LOCKOUT -> extraMessage = "\n\n${activityWeakReference.get()!!.getString(R.string.biometric_error_wait_30_s,timeRemind.toString())}"
                BiometricPrompt.ERROR_LOCKOUT_PERMANENT -> extraMessage = "\n\n${activityWeakReference.get()!!.getString(R.string.biometric_error_lock_and_unlock_phone)}"
            }
        else
            // fingerprint lockout (7) and permanent lockout (9) error codes
            when (errorCode) {
                7 -> extraMessage = "\n\n${activityWeakReference.get()!!.getString(R.string.biometric_error_wait_30_s,timeRemind.toString())}"
                9 -> extraMessage = "\n\n${activityWeakReference.get()!!.getString(R.string.biometric_error_lock_and_unlock_phone)}"
            }

        return extraMessage
    }


    /**
     * Below P, the sensor is started first with no crypto object and flags 0, and then the popup
     * is shown. Any exception, including an uninitialized lateinit, is reported and logged but not
     * rethrown.
     */
    fun authenticate(animatedBelowAndroidP: Boolean) {

        XLog.Log.d(TAG, "authenticate, animatedBelowAndroidP: $animatedBelowAndroidP")

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
                showBiometricPromptForAndAboveAndroidP()
            else {
                // A fresh signal is created here because one canceled by a previous stop or cancel
                // tap would end this attempt immediately.
                cancellationSignal = CancellationSignal()
                fingerprintManagerCompat.authenticate(
                        null, 0, cancellationSignal, callbackBelowAndroidP, null)
                showPromptBelowAndroidP(animatedBelowAndroidP)
            }
        } catch (e: Exception) {
            val errorText = "Error on authentication: ${XLog.Log.getStackTraceString(e)}"
            Utils.sendCriticalErrorReport(errorText)
            XLog.Log.e(TAG, errorText)
        }
    }


    /**
     * Relies on biometricPrompt and promptInfo having been built by
     * createPromptForAndAboveAndroidP.
     */
    private fun showBiometricPromptForAndAboveAndroidP() {
        biometricPrompt.authenticate(promptInfo)
    }


    private fun showPromptBelowAndroidP(animated: Boolean) {

        if (!isActivityAlive()){
            XLog.Log.e(TAG, "Error should custom prompt, activity is not alive")
            return
        }

        // Clears any earlier popup so the container holds only one prompt layout.
        biometricPopupLayout.removeAllViews()
        biometricPopupLayout.visibility = View.VISIBLE

        biometricPopupLayout.setBackgroundColor(
                ContextCompat.getColor(activityWeakReference.get()!!,R.color.biometricBackgroundGrey))

        val inflater = activityWeakReference.get()!!.layoutInflater
        // Inflated with attachToRoot false so the parent's layout params apply, then added
        // explicitly below.
        promptLayout = inflater.inflate(
                R.layout.biometric_authentication_layout,
                biometricPopupLayout,
                false) as LinearLayout

        biometricPopupLayout.addView(promptLayout!!)

        val animDuration = if (animated) SHOW_PROMPT_ANIMATION_DURATION else 0L

        // Slides in from the bottom edge, screenHeight, up to y 0.
        val animY = ObjectAnimator.ofFloat(
                promptLayout!!,
                PROMPT_ANIMATION_PROPERTY_Y,
                screenHeight,
                PROMPT_ANIMATION_SCREEN_TOP_Y_POSITION)
        animY?.duration = animDuration
        animY?.start()

        val cancelButton = promptLayout?.findViewById<LinearLayout>(R.id.biometric_prompt_cancel_button)
        cancelButton?.setOnClickListener {
            // The listener removes itself first, so a second tap cannot cancel again or trigger a
            // second back navigation.
            cancelButton.setOnClickListener(null)
            cancellationSignal.cancel()
            if (isActivityAlive())
                activityWeakReference.get()!!.onBackPressed()
            else
                XLog.Log.e(TAG, "Error trying to click cancel button, activity isn't alive")
        }
    }


    /**
     * Below P the popup is hidden without animation, yet the container is cleared only after the
     * 300 ms delay in hidePromptBelowAndroidP.
     */
    fun stopAuthenticate() {

        XLog.Log.d(TAG, "stopAuthenticate")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            biometricPrompt.cancelAuthentication()
        else {
            cancellationSignal.cancel()
            hidePromptBelowAndroidP(false)
        }

    }


    /**
     * Handles a rejected finger by resetting the text to not-recognized, shaking the icon and
     * tinting it with the error color.
     */
    fun authenticationFailedBelowAndroidP() {
        if (!isActivityAlive()){
            XLog.Log.e("UserAuthenticator", "Error authentication below P, activity is not alive")
            return
        }

        val messageText = promptLayout?.findViewById<TextView>(R.id.biometric_fingerprint_text)
        messageText?.text = activityWeakReference.get()!!.getString(R.string.biometric_not_recognized)
        shakeFingerprintIcon()
        changeFingerprintIconColorToError()
    }


    /**
     * Takes its own Context rather than using the weak activity, so it works after clear().
     */
    fun isBiometricHardwareSupported(context: Context): Boolean {
        val fingerprintManagerCompat = FingerprintManagerCompat.from(context)
        return fingerprintManagerCompat.isHardwareDetected
    }


    fun isFingerprintAvailable(context: Context): Boolean {
        return FingerprintManagerCompat.from(context).hasEnrolledFingerprints()
    }


    private fun shakeFingerprintIcon(){
        Utils.shakeView(promptLayout?.findViewById<ImageView>(R.id.biometric_fingerprint_image))
    }


    private fun changeFingerprintIconColorToError(){
        // Calls get()!! without its own check and relies on the callers' isActivityAlive checks.
        promptLayout?.findViewById<ImageView>(R.id.biometric_fingerprint_image)?.setColorFilter(
                ContextCompat.getColor(activityWeakReference.get()!!, R.color.errorColor),
                PorterDuff.Mode.SRC_ATOP)
    }


    private fun calcScreenSizes() {

        if (!isActivityAlive()){
            XLog.Log.e(TAG, "Error calc screen size, activity is not alive")
            return
        }

        val metrics = DisplayMetrics()
        // Reads the default display's metrics; only the height is used by the animations.
        activityWeakReference.get()!!.windowManager.defaultDisplay.getMetrics(metrics)
        screenHeight = metrics.heightPixels.toFloat()
        screenWidth = metrics.widthPixels.toFloat()
    }


    private fun isActivityAlive(): Boolean{

        // When the check fails, the three conditions are logged separately so the log shows which
        // one caused the failure.
        return if (activityWeakReference.get() != null && !activityWeakReference.get()!!.isDestroyed && !activityWeakReference.get()!!.isFinishing) true
        else {
            XLog.Log.e(TAG, "isActivityAlive, activity reference is null ${activityWeakReference.get() == null} ")
            XLog.Log.e(TAG, "isActivityAlive, activity.isDestroyed ${activityWeakReference.get()?.isDestroyed} ")
            XLog.Log.e(TAG, "isActivityAlive, activity.isFinishing ${activityWeakReference.get()?.isFinishing} ")
            false
        }
    }

}
