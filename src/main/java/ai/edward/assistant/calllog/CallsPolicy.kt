/*
 * Chooses, on each call, whether call-state events and call-log data come from the app itself or
 * from a helper connected over AIDL. getCurrentPolicy builds a new CallsPolicySetup from phone
 * permissions, the API level, the helper connection and the disableCallLogObserver setting. It
 * fills the receiver choice first, then the call-log generation flags that depend on that choice,
 * then the import and observer flags. The last result is cached in currentPolicy, so only a change
 * is logged.
 */
package ai.edward.assistant.calllog

import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.services.AssistantService
import ai.edward.assistant.utils.Utils
import android.Manifest
import android.content.Context
import com.elvishew.xlog.XLog

object CallsPolicy {
    /**
     * Holds the last computed policy and is compared with each new result by data-class equality.
     */
    private var currentPolicy = CallsPolicySetup()
    const val TAG = "CallsPolicy"

    fun getCurrentPolicy(context: Context): CallsPolicySetup {
        val newPolicy = CallsPolicySetup()
        val isHelperConnected = AssistantService.isHelperAidlConnected()

        newPolicy.useAppCallStateReceiver = shouldUsePhoneStateReceiver(context, isHelperConnected)
        // The two receivers never both run: the helper receiver is used only when the app receiver
        // is not and the helper is connected.
        newPolicy.useHelperCallStateReceiver =
            !newPolicy.useAppCallStateReceiver && isHelperConnected

        val isCallLogObserverDisabled =
            Utils.isSettingEnabled(context, "profile.disableCallLogObserver")
        val hasCallLogPermission = hasCallLogPermission(context)

        newPolicy.generateCallLogByAppCallStateReceiver = shouldGenerateCallLogByAppCallStateReceiver(
            hasCallLogPermission, isCallLogObserverDisabled,
            newPolicy.useAppCallStateReceiver
        )

        newPolicy.generateCallLogByHelperCallStateReceiver =
            shouldGenerateCallLogByHelperCallStateReceiver(
                isCallLogObserverDisabled,
                newPolicy.useHelperCallStateReceiver
            )

        // With the observer disabled nothing is imported or observed, so call-log entries can come
        // only from the two generate flags set above.
        if (isCallLogObserverDisabled) {
            newPolicy.importCallsFromCallLog = false
            newPolicy.importCallsFromHelper = false

            newPolicy.useAppCallLogObserver = false
            newPolicy.useHelperCallLogObserver = false
        } else {
            // The READ_CALL_LOG permission puts the app in charge. Without it the helper takes
            // over if connected. If neither holds, all four flags stay false.
            newPolicy.importCallsFromCallLog = hasCallLogPermission
            newPolicy.importCallsFromHelper = !hasCallLogPermission && isHelperConnected

            newPolicy.useAppCallLogObserver = hasCallLogPermission
            newPolicy.useHelperCallLogObserver = !hasCallLogPermission && isHelperConnected
        }

        // If the policies are equal, the cached instance is returned and the new one is discarded,
        // so repeated calls with unchanged inputs return the same object.
        if (currentPolicy != newPolicy) {
            currentPolicy = newPolicy

            XLog.Log.i(
                TAG, "Calls policy updated: $currentPolicy, " +
                        "additional info: hasCallLogPermission: ${hasCallLogPermission}, " +
                        "isCallLogObserverDisabled: ${isCallLogObserverDisabled}, " +
                        "helperConnected: ${isHelperConnected}"
            )
        }

        return currentPolicy
    }

    /**
     * Trace: READ_PHONE_STATE is required, and API levels below 21 always give false. With
     * READ_CALL_LOG the result is true. Otherwise it is true only on API 21 to 27 with no helper.
     * Example: on API 29 without READ_CALL_LOG the result is false, so the helper receiver is used
     * if it is connected.
     */
    private fun shouldUsePhoneStateReceiver(context: Context, isHelperConnected: Boolean): Boolean {
        val readPhonePermissionIsGranted =
            PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_PHONE_STATE)
        if (!readPhonePermissionIsGranted) {
            return false
        }

        val androidApiLevelLower21 = android.os.Build.VERSION.SDK_INT < 21
        val androidApiLevelHigher28 = android.os.Build.VERSION.SDK_INT >= 28
        val readCallLogPermIsGranted =
            PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.READ_CALL_LOG)

        return if (androidApiLevelLower21) {
            false
        } else if (readCallLogPermIsGranted) {
            true
        } else if (!androidApiLevelHigher28 && !isHelperConnected) {
            true
        } else {
            false
        }
    }

    /**
     * The app receiver writes call-log entries itself when the observer is disabled, or when no
     * permission or helper can supply the log. The helper connection is read afresh here rather
     * than passed in.
     */
    private fun shouldGenerateCallLogByAppCallStateReceiver(
        hasCallLogPerm: Boolean, isCallLogObserverDisabled: Boolean,
        useAppCallStateReceiver: Boolean
    ): Boolean {
        return if (!useAppCallStateReceiver) {
            false
        } else {
            if (isCallLogObserverDisabled) {
                true
            } else if (!hasCallLogPerm && !AssistantService.isHelperAidlConnected()) {
                true
            } else {
                false
            }
        }
    }

    private fun hasCallLogPermission(context: Context): Boolean {
        return PermissionUtil.checkIfPermissionGranted(
            context, Manifest.permission.READ_CALL_LOG
        )
    }

    /**
     * The helper receiver writes call-log entries only when the observer is disabled. Otherwise
     * the helper's own import and observer flags cover the call log.
     */
    private fun shouldGenerateCallLogByHelperCallStateReceiver(
        isCallLogObserverDisabled: Boolean,
        useHelperCallStateReceiver: Boolean
    ): Boolean {
        return if (!useHelperCallStateReceiver) {
            false
        } else {
            isCallLogObserverDisabled
        }
    }

}
