/*
 * Carries out assistant commands by starting activities through intents: scenario screens, dialer
 * and call, new contact, named activities, view links, email and the background-work permission
 * screen. Every method except runScenario catches any exception and only logs it, so a missing
 * target app leaves the conversation running with no feedback. A literal \$this in package names
 * and URIs becomes the app's own package.
 */
package ai.edward.assistant.ui.conversation.utils

import ai.edward.assistant.fcm.FirebaseUtils
import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.scenarios.Scenario
import ai.edward.assistant.scenarios.ScenarioUtils
import ai.edward.assistant.ui.conversation.actionparams.RunScenarioButtonParams
import ai.edward.assistant.ui.conversation.actionparams.RunScenarioParams
import ai.edward.assistant.ui.nextlayer.NextLayerConversationActivity
import ai.edward.assistant.ui.notification.NotificationWindowActivity
import ai.edward.assistant.usercontext.UserContext
import ai.edward.assistant.utils.BackgroundWorkUtils
import ai.edward.assistant.utils.Utils

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract

import androidx.appcompat.app.AppCompatActivity

import com.elvishew.xlog.XLog

/**
 * Various action utils - handling commands
 * from assistant
 */
object ConversationActionUtils {

    const val TAG = "ConversationActionUtils"

    fun runScenario(activity: AppCompatActivity, runScenarioButtonParams: RunScenarioButtonParams) {
        // With openNextLayerActivity set, the next-layer screen opens first with the trigger id
        // and label as extras. The scenario command below runs in either case.
        if(runScenarioButtonParams.openNextLayerActivity) {
            val intent = Intent(activity, NextLayerConversationActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra("trigger_id_extra", runScenarioButtonParams.triggerId)
            intent.putExtra("activityLabel", runScenarioButtonParams.activityLabel)
            // Only a notification window passes its biometric requirement on; from other
            // activities this extra is absent.
            if(activity is NotificationWindowActivity) {
                intent.putExtra("next_layer_biometric_auth_enabled", activity.nextLayerRequiresBiometricAuth)
            }
            activity.startActivity(intent)
        }

        // Not wrapped in try, so an exception here reaches the caller, unlike the other actions.
        Scenario.handleStartScenarioCommand(activity,
            runScenarioButtonParams.textToHandle,
            runScenarioButtonParams.currentScenarioName,
            runScenarioButtonParams.currentScenarioId,
            runScenarioButtonParams.triggerId, false)
    }

    fun dialPhone(activity: AppCompatActivity, phoneNumber: String) {
        try {
            // Logs only the number's length, not the number itself.
            XLog.Log.d(TAG, "actionDialPhone invoked, phoneNumber length: ${Utils.getStringLength(phoneNumber)}")
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            val intent = Intent(Intent.ACTION_DIAL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.data = Uri.parse("tel:${phoneNumber}")
            activity.startActivity(intent)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot invoke activity to dial phone: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    fun callPhone(activity: AppCompatActivity, phoneNumber: String) {
        try {
            // Without CALL_PHONE granted, falls back to dialPhone so the user can still place the
            // call by hand.
            if(!PermissionUtil.checkIfPermissionGranted(activity, Manifest.permission.CALL_PHONE)) {
                XLog.Log.e(TAG, "Cannot perform action CALL_PHONE -> no permissions.")
                dialPhone(activity, phoneNumber)
                return
            }
            XLog.Log.d(TAG, "actionDialPhone invoked, phoneNumber length: ${Utils.getStringLength(phoneNumber)}")
            // ACTION_CALL places the call at once, which is why the permission check must come
            // first.
            val intent = Intent(Intent.ACTION_CALL)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.data = Uri.parse("tel:${phoneNumber}")
            activity.startActivity(intent)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot invoke activity to dial phone: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    /**
     * Add new contact intent request
     */
    fun addContactIntent(context: Context, phoneNumber: String?) {
        try {
            val intent = Intent(Intent.ACTION_INSERT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .setType(ContactsContract.Contacts.CONTENT_TYPE)
            // A null number opens an empty contact form; it is still passed to the analytics
            // event.
            phoneNumber?.let {
                intent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNumber)
            }
            FirebaseUtils.logAddContactIntentEvent(context, phoneNumber)
            // The event is logged before the start, so it is recorded even if no contacts app
            // handles the intent.
            context.startActivity(intent)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot invoke activity to add contact: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    fun actionInvokeActivity(context: Context, activityPackage: String, activityName: String) {
        try {
            // \$this stands for the app's own package; any other value is used as the package name
            // unchanged.
            val packageIntent = if(activityPackage == "\$this") {
                "ai.edward.assistant.app"
            } else {
                activityPackage
            }
            XLog.Log.d(TAG, "actionInvokeActivity: $packageIntent, $activityName")
            val intent = Intent()
            // An explicit component, so an unknown or unreachable class makes startActivity throw,
            // and the catch only logs it.
            intent.component = ComponentName(packageIntent, activityName)
            context.startActivity(intent)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Cannot invoke activity: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    fun actionSendViewIntent(context: Context, intentUri: String, intentPackage: String?) {
        try {
            // Every occurrence of \$this in the URI is replaced, not just the first.
            val processedIntentUri = if(intentUri.contains("\$this")) {
                intentUri.replace("\$this", "ai.edward.assistant.app")
            } else {
                intentUri
            }
            // Same substitution for the package; null and empty values pass through unchanged.
            val processedIntentPackage = if(intentPackage != null && intentPackage.isNotEmpty() && intentPackage.contains("\$this")) {
                intentPackage.replace("\$this", "ai.edward.assistant.app")
            } else {
                intentPackage
            }
            XLog.Log.d(TAG, "actionSendViewIntent: invoked")
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(processedIntentUri))
            // Only a non-empty package pins the intent to one app; otherwise any app that handles
            // the URI may open it.
            if(processedIntentPackage != null && processedIntentPackage.isNotEmpty()) {
                intent.setPackage(processedIntentPackage)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error actionSendViewIntent: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    fun createEmailIntent(context: Context, emailAddress: String, subject: String?, body: String?) {
        try {
            // EXTRA_EMAIL expects an array, so the single address is wrapped.
            val emailAddressList = arrayOf(emailAddress)
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a bare mailto: URI limits choices to email apps; the recipient
            // travels in the extra.
            intent.data = Uri.parse("mailto:")
            intent.putExtra(Intent.EXTRA_EMAIL, emailAddressList)
            // A null subject or body is left out rather than sent as an empty extra.
            subject?.let {
                intent.putExtra(Intent.EXTRA_SUBJECT, it)
            }
            body?.let {
                intent.putExtra(Intent.EXTRA_TEXT, it)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error createEmailIntent: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    fun requestBackgroundRunningPerm(context: Context) {
        try {
            // Passes the application context, not the calling activity.
            BackgroundWorkUtils.openPermissionsRequestIntent(context.applicationContext)
        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error requestBackgroundRunningPerm: ${XLog.Log.getStackTraceString(e)}")
        }
    }

    fun openNotificationWindow(context: Context, runScenarioParams: RunScenarioParams) {
        try {
            val intent = Intent(context, NotificationWindowActivity::class.java)
            // NEW_TASK with CLEAR_TASK makes the window start in a fresh task, clearing any
            // existing one it belongs to.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            intent.putExtra("trigger_id_extra", runScenarioParams.triggerId)
            intent.putExtra("scenario_id_extra", runScenarioParams.scenarioId)
            intent.putExtra("notification_window_user_present", UserContext.isUserPresent())
            // Unlike runScenario, the biometric flag is always true here.
            intent.putExtra("notification_window_next_layer_requires_biometric_auth", true)
            // startActivity only requests the window; the scenario starts right after without
            // waiting for it to open. If this call throws, the scenario never starts.
            context.startActivity(intent)
            // start scenario directly
            ScenarioUtils.startScenarioFromScratch(context, runScenarioParams.scenarioName,
                    runScenarioParams.parameters, runScenarioParams.scenarioId, runScenarioParams.triggerId)

        } catch (e: Exception) {
            XLog.Log.e(TAG, "Error openNotificationWindow: ${XLog.Log.getStackTraceString(e)}")
        }
    }
}
