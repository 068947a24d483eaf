/*
 * Runs a conversation as its own activity on top of ConversationActivity, with a label taken from
 * the launching intent and a close button. A process-wide counter goes up in onStart and down in
 * onStop, and isAlive reports whether any instance is between the two. onCreate finishes at once
 * if AppState is not initialized. Otherwise it reads the scenario and trigger ids, inflates the
 * layout, places the conversation fragment and runs the shared setup, and the later lifecycle
 * callbacks hand off to the matching perform* methods of the base class. A new intent with a
 * different non-empty trigger id is started as a separate task rather than replacing this
 * conversation.
 */
package ai.edward.assistant.ui.nextlayer

import ai.edward.assistant.R
import ai.edward.assistant.eventbus.AppState
import ai.edward.assistant.fcm.FirebaseUtils
import ai.edward.assistant.ui.conversation.ConversationActivity
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.Utils

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.widget.LinearLayout
import android.widget.TextView

import com.elvishew.xlog.XLog

class NextLayerConversationActivity : ConversationActivity() {

    companion object {
        const val TAG = "NextLayerActivity"
        const val ACTIVITY_LABEL_EXTRA_KEY = "activityLabel"

        /**
         * Shared by all instances in the process. For example, two started instances with one
         * stopped leave 1, so isAlive is still true.
         */
        private var activeInstances: Int = 0

        fun isAlive(): Boolean {
            return activeInstances > 0
        }
    }

    /**
     * Runs before any lifecycle callback, so the base class logs under this tag from the start.
     */
    init {
        setLogTag(TAG)
    }

    // firebase
    private var startTime: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        XLog.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)
        if (!AppState.isInitialized) {
            XLog.e(TAG, "App is not initialized! Finishing!")
            finish()
            return
        }
        Utils.refreshApplicationScreenFlag(this)

        // biometric protection
        if (intent?.getBooleanExtra("next_layer_biometric_auth_enabled", false) == true) {
            enableBiometricProtection = true
        }

        // Firebase
        startTime = System.currentTimeMillis()
        FirebaseUtils.logActivityCreate(this, UserContext.isUserPresent())

        // data
        readScenarioAndTriggerId(savedInstanceState)
        setContentView(R.layout.activity_next_layer_conversation)
        // The layout must be set before the fragment can go into its container, and the shared
        // setup runs only after that.
        showConversationFragment(R.id.conversationContainer)
        performFullOnCreate()

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)

        val activityLabelTextView = findViewById<TextView>(R.id.activityLabel)
        // A missing label shows empty text.
        val activityLabel = intent?.extras?.getString(ACTIVITY_LABEL_EXTRA_KEY) ?: ""
        activityLabelTextView.text = activityLabel

        findViewById<LinearLayout>(R.id.closeConversation).setOnClickListener {
            // This calls the overridden finish, so on Lollipop and later the task is removed as
            // well.
            finish()
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed is not called, so back handling depends entirely on the base class
        // method.
        performOnBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        XLog.d(TAG, "onActivityResult, requestCode : $requestCode, resultCode: $resultCode")
    }

    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }
        val newTriggerId = intent.getStringExtra("trigger_id_extra")
        XLog.d(TAG, "onNewIntent received.")
        // An empty or unchanged trigger id leaves this activity as it is.
        if (!newTriggerId.isNullOrEmpty() &&
            newTriggerId != triggerId
        ) {
            // NEW_DOCUMENT with MULTIPLE_TASK makes the relaunch a separate task entry in recents.
            // Older releases use the deprecated CLEAR_WHEN_TASK_RESET, hence the suppression.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT or Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS
            } else {
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                        Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
            }
            XLog.d(TAG, "Starting new activity because trigger ID differs")
            startActivity(intent)
        }
    }

    override fun onResume() {
        XLog.d(TAG, "onResume()")
        super.onResume()
        performFullOnResume()
    }

    override fun onPause() {
        XLog.d(TAG, "onPause() is finishing: $isFinishing")
        super.onPause()
        performFullOnPause()
    }

    override fun onStop() {
        XLog.d(TAG, "onStop()")
        super.onStop()
        // Paired with the increment in onStart to keep activeInstances balanced.
        activeInstances--
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        performOnSaveInstanceState(outState)
    }

    override fun onStart() {
        XLog.d(TAG, "onStart()")
        super.onStart()
        activeInstances++
    }

    override fun onDestroy() {
        XLog.d(TAG, "onDestroy()")
        super.onDestroy()
        performFullOnDestroy()

        // Firebase
        FirebaseUtils.logActivityDestroy(this, UserContext.isUserPresent(), startTime)
    }

    override fun finish() {
        // finishAndRemoveTask also removes the task from recents, which matches the document-style
        // tasks started in onNewIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.finishAndRemoveTask()
            XLog.d(TAG, "finishAndRemoveTask")
        } else {
            super.finish()
            XLog.d(TAG, "finish")
        }
    }
}
