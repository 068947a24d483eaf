/*
 * Keeps a waiting screen up while the initial data import or a reonboarding runs, and hands over
 * to MainActivity once AppState reports the import finished and no reonboarding. The activity
 * registers with EventBus in onStart and unregisters in onStop, so its three event handlers only
 * fire while it is started. Network and sync status events, and each resume, rebuild the screen
 * through refreshLayout. That method reads settings on the IO dispatcher and launches separate
 * coroutines that animate the title, info text, progress bar, error icon and Wi-Fi button on the
 * main thread.
 */
package ai.edward.assistant.ui.sync

import ai.edward.assistant.R
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.eventbus.AppStateChange
import ai.edward.assistant.eventbus.NetworkState
import ai.edward.assistant.eventbus.SyncStatus
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.syncadapter.SyncAdapter
import ai.edward.assistant.ui.BaseActivity
import ai.edward.assistant.ui.main.MainActivity
import ai.edward.assistant.utils.Utils
import ai.edward.assistant.utils.view.AnimationUtils

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.elvishew.xlog.XLog

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SyncActivity : BaseActivity() {

    companion object {
        private const val TAG = "SyncActivity"
        /**
         * Length in milliseconds of each show or hide animation passed to AnimationUtils.
         */
        private const val ANIM_DURATION = 300L
        /**
         * Pause between animation steps; at 400 ms it is longer than the 300 ms animation, so a
         * hide has run its full duration before the next view is shown.
         */
        private const val ANIM_DELAY = 400L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.Log.d(TAG, "onCreate")
        Utils.refreshApplicationScreenFlag(this)
        supportActionBar?.hide()
        setContentView(R.layout.activity_sync)

        setDarkTextInStatusBar()
        // Opens the system Wi-Fi picker; the button only becomes visible when
        // refreshConnectionStatus finds no network and is allowed to show the error.
        findViewById<TextView>(R.id.settingsButton).setOnClickListener {
            // Let the user pick a Wifi network
            startActivityForResult(Intent("android.net.wifi.PICK_WIFI_NETWORK"), 191)
        }
    }

    override fun onStart() {
        super.onStart()
        XLog.Log.d(TAG, "onStart")
        // Paired with the unregister in onStop; EventBus throws if the same subscriber is
        // registered twice, so the two calls must stay balanced.
        EventBus.getDefault().register(this)
    }

    override fun onResume() {
        super.onResume()
        XLog.Log.d(TAG, "onResume")

        // Not reonboarding and initial import completed - open up application
        if(!AppState.isReonboarding && AppState.isInitialImportCompleted) {
            openMainActivity()
        } else {
            // Start forceSync and update layout
            SyncAdapter.forceSync(applicationContext)
            refreshLayout()
        }
    }

    private fun refreshLayout() {
        // launchWhenStarted suspends the block while the activity is below STARTED. Each call
        // starts its own coroutine, so refreshes from several events can run side by side.
        lifecycleScope.launchWhenStarted {
            if (AppState.isReonboarding) {
                XLog.Log.d(TAG, "Refresh reonboarding layout.")
                if (Utils.checkNetworkStatus(applicationContext)) {
                    findViewById<TextView>(R.id.titleTextView).text = getString(R.string.reonboarding_performing_title)
                    findViewById<TextView>(R.id.infoText).text = getString(R.string.reonboarding_performing_info)
                } else {
                    findViewById<TextView>(R.id.titleTextView).text = getString(R.string.reonboarding_performing_no_connection_title)
                    findViewById<TextView>(R.id.infoText).text = getString(R.string.reonboarding_performing_no_connection_info)
                }
                // Called without an argument, showError defaults to true, so during reonboarding
                // an offline device always gets the error icon and Wi-Fi button.
                launch {
                    refreshConnectionStatus()
                }
            } else {
                XLog.Log.d(TAG, "Refresh sync layout")
                var messageTitle = getString(R.string.sync_not_completed_title)
                var messageInfo = getString(R.string.sync_not_completed_info)

                // We need 2 information
                // 1. Is there more api data available?
                // 2. Is initial api data fetching completed?
                val moreApiDataAvailable = async { getSetting("profile.moreApiDataAvailable") }
                val initialApiDataFetchingCompleted = async { getSetting("profile.initialApiDataFetchingCompleted") }

                // Wait for the second result only if more api data is available
                val showInitialApiDataMessage = (moreApiDataAvailable.await() && !initialApiDataFetchingCompleted.await())

                XLog.Log.d(TAG, "More api data available & initial import not completed: $showInitialApiDataMessage")
                if (showInitialApiDataMessage) {
                    // A non-empty scenario context text replaces the default title; an empty or
                    // null value falls back to the string resource.
                    messageTitle = getScenarioContext("profile.initialDataFetchNotCompletedMessage")
                    if (TextUtils.isEmpty(messageTitle))
                        messageTitle = getString(R.string.sync_status_first_data_fetch_not_completed)
                    messageInfo = getString(R.string.more_api_data_available_info)
                    if (!Utils.checkNetworkStatus(applicationContext))
                        messageInfo = getString(R.string.more_api_data_available_no_connection_info)
                }

                launch {
                    // In normal sync mode the error and Wi-Fi button appear only with the special
                    // message; otherwise the progress bar stays even when offline.
                    refreshConnectionStatus(showInitialApiDataMessage)
                }
                launch {
                    refreshTitleAndInfo(messageTitle, messageInfo)
                }
            }
        }
    }

    suspend fun getSetting(key: String): Boolean = withContext(Dispatchers.IO) {
        Utils.isSettingEnabled(applicationContext, key)
    }

    private suspend fun getScenarioContext(key: String): String = withContext(Dispatchers.IO) {
        ScenarioContextUtils.getValue(applicationContext, key)
    }

    /**
     * Runs on the main thread because it touches views. Offline with showError, it swaps the
     * progress bar for the Wi-Fi button and then the error icon; otherwise it does the reverse.
     */
    suspend fun refreshConnectionStatus(showError: Boolean = true) = withContext(Dispatchers.Main) {
        // Internet is needed for initial synchronization -> if no internet, show Wifi button
        if (showError && !Utils.checkNetworkStatus(applicationContext)) {
            // No network connection
            AnimationUtils.animViewShow(findViewById<TextView>(R.id.settingsButton), ANIM_DURATION)
            AnimationUtils.animViewHide(findViewById<ProgressBar>(R.id.syncProgressBar), ANIM_DURATION)
            delay(ANIM_DELAY)
            AnimationUtils.animViewShow(findViewById<ImageView>(R.id.errorIcon), ANIM_DURATION)
        } else {
            // Internet is available or no error should be shown
            AnimationUtils.animViewHide(findViewById<TextView>(R.id.settingsButton), ANIM_DURATION)
            AnimationUtils.animViewHide(findViewById<ImageView>(R.id.errorIcon), ANIM_DURATION)
            delay(ANIM_DELAY)
            AnimationUtils.animViewShow(findViewById<ProgressBar>(R.id.syncProgressBar), ANIM_DURATION)
        }
    }

    /**
     * Only views whose text differs from the new value fade out. If either differs, both texts are
     * set and both views faded in after the pause. If neither differs, nothing animates, so
     * repeated refreshes do not flicker.
     */
    suspend fun refreshTitleAndInfo(title: String, info: String) = withContext(Dispatchers.Main) {
        var willChange = false
        if (findViewById<TextView>(R.id.titleTextView).text != title) {
            AnimationUtils.animViewHide(findViewById<TextView>(R.id.titleTextView), ANIM_DURATION)
            XLog.Log.d(TAG, "Will change title text.")
            willChange = true
        }
        if (findViewById<TextView>(R.id.infoText).text != info) {
            AnimationUtils.animViewHide(findViewById<TextView>(R.id.infoText), ANIM_DURATION)
            XLog.Log.d(TAG, "Will change info text.")
            willChange = true
        }

        if (willChange) {
            delay(ANIM_DELAY)
            XLog.Log.d(TAG, "Showing new info and text.")
            findViewById<TextView>(R.id.titleTextView).text = title
            findViewById<TextView>(R.id.infoText).text = info
            AnimationUtils.animViewShow(findViewById<TextView>(R.id.titleTextView), ANIM_DURATION)
            AnimationUtils.animViewShow(findViewById<TextView>(R.id.infoText), ANIM_DURATION)
        }
    }

    override fun onStop() {
        super.onStop()
        XLog.Log.d(TAG, "onStop")
        // After this no events reach the screen until the next onStart; any running view
        // animations are then cancelled.
        EventBus.getDefault().unregister(this)

        // Clear animation from views
        findViewById<ProgressBar>(R.id.syncProgressBar).clearAnimation()
        findViewById<ImageView>(R.id.errorIcon).clearAnimation()
        findViewById<TextView>(R.id.settingsButton).clearAnimation()
        findViewById<TextView>(R.id.titleTextView).clearAnimation()
        findViewById<TextView>(R.id.infoText).clearAnimation()
    }

    // Open main activity
    private fun openMainActivity() {
        XLog.Log.d(TAG, "openMainActivity")
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish()
    }

    /**
     * Fired when app state changes; opens the main screen under the same rule as onResume.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AppStateChange) {
        if (!AppState.isReonboarding && AppState.isInitialImportCompleted) {
            openMainActivity()
        }
    }

    /**
     * Connectivity changes rebuild the texts and error state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: NetworkState) {
        refreshLayout()
    }

    /**
     * A new sync status may change the settings read in refreshLayout, so the layout is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(syncStatus: SyncStatus) {
        refreshLayout()
    }
}
