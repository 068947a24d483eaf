/*
 * Decides where the app goes on launch. Both onResume and every AppStateChange delivered while the
 * activity is registered with EventBus run refresh. On a database or init error, refresh replaces
 * the loading layout with an error layout. That layout has buttons to open the app's store page
 * and to email support with the device id in the subject. Otherwise the splash forwards to the
 * first screen whose condition matches and then finishes itself.
 */
package ai.edward.assistant.ui.splash

import ai.edward.assistant.AssistantApplication
import ai.edward.assistant.R
import ai.edward.assistant.config.AssistantPreferences
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.eventbus.AppStateChange
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.biometric.BiometricActivity
import ai.edward.assistant.ui.feedback.FeedbackActivity
import ai.edward.assistant.ui.main.MainActivity
import ai.edward.assistant.ui.onboarding.OnboardingActivity
import ai.edward.assistant.ui.sync.SyncActivity
import ai.edward.assistant.utils.Utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.elvishew.xlog.XLog

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SplashActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.Log.d(TAG, "onCreate!")
        setContentView(R.layout.activity_splash)
        setDarkTextInStatusBar()
    }

    override fun onStart() {
        super.onStart()
        XLog.Log.d(TAG, "onStart")
        // Registering in onStart pairs with unregistering in onStop, so events arrive only while
        // the screen is visible.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        XLog.Log.d(TAG, "onResume")
        refresh()
    }

    override fun onStop() {
        super.onStop()
        XLog.Log.d(TAG, "onStop")
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.Log.d(TAG, "onDestroy")
    }

    /**
     * MAIN delivery runs refresh on the UI thread, which it needs because it changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppStateChange) {
        refresh()
    }

    private fun refresh() {
        // Errors are checked before initialization, so the error layout wins even if the app
        // reports itself initialized.
        if (AppState.databaseError || AppState.appInitError) {
            findViewById<RelativeLayout>(R.id.loadingLayout).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.errorLayout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.settingsButton).visibility = View.VISIBLE
            findViewById<TextView>(R.id.settingsButton).setOnClickListener {
                val intent =
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("https://play.google.com/store/apps/details?id=ai.edward.assistant.app")
                        // Restricts the view intent to the store app's package instead of letting
                        // any handler open the page.
                        setPackage("com.android.vending")
                    }
                startActivity(intent)
            }
            findViewById<LinearLayout>(R.id.infoButton).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.infoButton).setOnClickListener {
                // The resulting subject is the help string followed by " (id: <android id>)",
                // letting support match the message to the device.
                val subject =
                    getString(R.string.splash_activity_help_subject) +
                        " (id: " +
                        AssistantApplication.getAndroidId() +
                        ")"
                FeedbackActivity.composeEmail(
                    this,
                    AssistantPreferences.FEEDBACK_EMAIL_ADDRESS,
                    subject,
                    null,
                )
            }
        } else {
            routeToProperActivity()
        }
    }

    private fun routeToProperActivity() {
        // Leaves the splash showing. A later AppStateChange calls refresh again and retries
        // routing.
        if (!AppState.isInitialized) {
            return
        }
        val intent =
            when {
                AppState.isReonboarding -> Intent(this, SyncActivity::class.java)
                !Utils.isOnboardingCompleted(applicationContext) -> Intent(this, OnboardingActivity::class.java)
                !AppState.isInitialImportCompleted -> Intent(this, SyncActivity::class.java)
                Utils.isBiometricAuthNeeded(this) ->
                    Intent(this, BiometricActivity::class.java).putExtra("CalledFromSplashActivity", true)
                else ->
                    Intent(this, MainActivity::class.java)
            }
        startActivity(intent)
        // Removes the splash from the back stack so back does not return to it.
        finish()
    }
}
