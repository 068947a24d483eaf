/*
 * Provides shared activity behaviour: an optional biometric gate, a dark status bar style and
 * tap-jacking detection. A subclass must set enableBiometricProtection before onStart runs.
 * onStart then either launches BiometricActivity or marks the user as authorized. onPause
 * refreshes the last authorization time, and a cancelled biometric result closes the task through
 * finishAffinity. Every touch records whether the window was obscured, which windowIsObscured
 * reports unless a profile setting turns the check off.
 */
package ai.edward.assistant.ui

import ai.edward.assistant.R
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.ui.biometric.BiometricActivity
import ai.edward.assistant.utils.Utils

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Written only in onStart while protection is enabled, and read in onPause to decide whether
     * to refresh the authorization time.
     */
    private var userIsBiometricAuthorized = false

    @Suppress("MemberVisibilityCanPrivate")
    var enableBiometricProtection = false
    private var windowObscured = false
    fun setDarkTextInStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.apply {
                decorView.systemUiVisibility =
                    decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                statusBarColor = ContextCompat.getColor(applicationContext, R.color.assistantStatusBarColor)
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // When protection is off, neither branch runs and the flag keeps whatever value it already
        // had.
        if (enableBiometricProtection && Utils.isBiometricAuthNeeded(this)) {
            userIsBiometricAuthorized = false
            startActivityForResult(Intent(this, BiometricActivity::class.java), BIOMETRIC_INTENT_REQUEST_CODE)
        } else if (enableBiometricProtection) {
            userIsBiometricAuthorized = true
        }
    }

    override fun onPause() {
        super.onPause()
        if (userIsBiometricAuthorized) {
            // Record the time of the last successful biometric authorization.
            BiometricActivity.refreshLastBiometricUserAuthTime()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == BIOMETRIC_INTENT_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            // A cancelled biometric prompt finishes this activity and those below it in the task
            // that share its affinity.
            finishAffinity()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // Overwritten on every dispatched touch, so it reflects only the most recent event.
        windowObscured = event.flags and MotionEvent.FLAG_WINDOW_IS_OBSCURED == MotionEvent.FLAG_WINDOW_IS_OBSCURED

        return super.dispatchTouchEvent(event)
    }

    val windowIsObscured: Boolean
        get() {
        if (Utils.isSettingEnabled(this, PROFILE_TAP_JACKING_DISABLE_KEY)) {
            // tapJacking protection disabled at profile level
            return false
        }

        return windowObscured
    }

    /**
     * shows message that warns about tap jacking
     */
    fun showWindowObscureToast() {
        // A scenario-context message takes priority; an empty value falls back to the bundled
        // string resource.
        var message = ScenarioContextUtils.getValue(this, PROFILE_TAP_JACKING_MESSAGE_KEY)
        if (message.isEmpty()) {
            message = getString(R.string.tap_jacking_info_message)
        }

        Utils.createCustomToast(this, message, Toast.LENGTH_LONG).show()
    }

    companion object {
        private const val BIOMETRIC_INTENT_REQUEST_CODE = 196
        private const val PROFILE_TAP_JACKING_DISABLE_KEY = "profile.tapJacking.forceDisableProtection"
        private const val PROFILE_TAP_JACKING_MESSAGE_KEY = "profile.tapJacking.infoMessage"
    }
}
