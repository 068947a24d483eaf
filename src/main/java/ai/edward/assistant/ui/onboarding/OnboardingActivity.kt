/*
 * Runs onboarding as a conversation screen built on the shared conversation activity. On a fresh
 * start it creates a scenario id from the wall clock and a random trigger id, then starts the
 * "m-authuser" scenario. When the activity is recreated, it reads both ids back from the saved
 * bundle instead. Each lifecycle callback logs and then hands off to the matching performFull*
 * step of the base class. performFinishIfNeeded closes the screen only when back is pressed a
 * second time within two seconds.
 */
package ai.edward.assistant.ui.onboarding

import ai.edward.assistant.R
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.syncadapter.FetchScenariosService
import ai.edward.assistant.ui.conversation.ConversationActivity
import ai.edward.assistant.ui.conversation.ConversationFragment
import ai.edward.assistant.ui.feedback.FeedbackActivity
import ai.edward.assistant.utils.Utils

import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.Toast

import com.elvishew.xlog.XLog

class OnboardingActivity : ConversationActivity() {
    /**
     * Uptime of the previous back press, in milliseconds. It starts at 0, so the first gap equals
     * the device uptime.
     */
    private var lastBackPressedTime: Long = 0L
    /**
     * Set in onCreate by showConversationFragment. The keyboard listener reaches it with a safe
     * call, so nothing scrolls while it is null.
     */
    private var mainConversationFragment: ConversationFragment? = null

    companion object {
        /**
         * Window in milliseconds for the second back press, compared against differences of
         * SystemClock.uptimeMillis.
         */
        private const val DOUBLE_BACK_CLICK_TIME: Long = 2000
        const val TAG: String = "Conversation/OnboardingActivity"
    }

    /**
     * Passes TAG to the base class before any lifecycle callback runs.
     */
    init {
        setLogTag(TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        XLog.Log.d(TAG, "onCreate()")
        // The return is needed because finish() does not stop the rest of onCreate, which would
        // otherwise inflate the layout and start a scenario.
        if (!AppState.isInitialized) {
            XLog.Log.e(TAG, "App is not initialized! Finishing!")
            finish()
            return
        }
        Utils.refreshApplicationScreenFlag(this)
        readScenarioAndTriggerId(savedInstanceState)
        setContentView(R.layout.activity_onboarding)
        // A null bundle means a fresh start. On recreation, getLong yields 0 and getString yields
        // null if a key was never saved.
        if (savedInstanceState == null) {
            scenarioId = System.currentTimeMillis()
            triggerId = Utils.generateRandomTriggerId()
        } else {
            scenarioId = savedInstanceState.getLong("scenario_id_extra")
            triggerId = savedInstanceState.getString("trigger_id_extra")
        }
        XLog.Log.d(TAG, "onCreate: scenarioId: $scenarioId, triggerId: $triggerId")
        // Runs after scenarioId and triggerId hold their final values for this instance.
        performFullOnCreate()
        val closeConversationButton = findViewById<LinearLayout>(R.id.closeConversation)
        closeConversationButton.setOnClickListener {
            finish()
        }
        val feedbackButton = findViewById<LinearLayout>(R.id.onboardingFeedback)
        feedbackButton.setOnClickListener {
            sendOnboardingFeedback()
        }
        mainConversationFragment = showConversationFragment(R.id.conversationContainer)
        // The scenario starts only on a fresh creation, so recreating the activity does not
        // restart the auth flow.
        if (savedInstanceState == null) {
            startAuthUserScenario()
        }
    }

    private fun startAuthUserScenario() {
        XLog.Log.d(TAG, "Starting auth user scenario.")
        ScenarioUtils.startScenarioFromScratch(
            applicationContext,
            "m-authuser",
            null,
            scenarioId,
            triggerId
        )
    }

    private fun sendOnboardingFeedback() {
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.slide_out_bottom)
        val activityIntent = Intent(this, FeedbackActivity::class.java)
        startActivity(activityIntent)
    }

    /**
     * Replaces the base listener. After the base visibility handling runs, it scrolls the
     * conversation to its last item whenever the keyboard is showing.
     */
    override fun initKeyboardListener() {
        findMainLayout()
        readScreenHeight()
        keyboardListener = ViewTreeObserver.OnGlobalLayoutListener {
            onKeyboardVisibilityChanged()
            if (keyboardShowing) {
                mainConversationFragment?.conversationAdapter?.smoothScrollToBottom()
            }
        }
    }

    override fun onBackPressed() {
        performOnBackPressed()
    }

    fun performFinishIfNeeded() {
        // Example: first press at uptime 10000 gives 10000 - 0 > 2000, so a toast shows. A press
        // at 11500 gives 1500, so the screen finishes. A gap of exactly 2000 also finishes.
        if (SystemClock.uptimeMillis() - lastBackPressedTime > DOUBLE_BACK_CLICK_TIME) {
            Utils.createCustomToast(
                applicationContext,
                getString(R.string.toast_press_back_again),
                Toast.LENGTH_SHORT
            ).show()
        } else {
            finish()
        }
        // Updated on both branches, so every press restarts the two-second window.
        lastBackPressedTime = SystemClock.uptimeMillis()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.Log.d(TAG, "onActivityResult, requestCode: $requestCode, resultCode: $resultCode")
    }

    override fun onResume() {
        super.onResume()
        XLog.Log.d(TAG, "onResume()")
        performFullOnResume()
    }

    override fun onPause() {
        super.onPause()
        XLog.Log.d(TAG, "onPause() is finishing: $isFinishing")
        performFullOnPause()
    }

    override fun onStop() {
        super.onStop()
        XLog.Log.d(TAG, "onStop()")
        performFullOnStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        performOnSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        XLog.Log.d(TAG, "onStart()")
        performFullOnStart()
        // Queues a scenario fetch every time the screen starts.
        FetchScenariosService.enqueueWork(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        XLog.Log.d(TAG, "onDestroy()")
        performFullOnDestroy()
    }
}
