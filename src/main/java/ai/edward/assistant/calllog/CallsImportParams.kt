/*
 * Holds a one-time snapshot of the conditions for importing calls from the call log. The
 * constructor is private, so Factory.create is the only way to build one. create queries working
 * hours, snooze state and two profile settings through Utils. The fields are vals and do not
 * follow later setting changes, so callers create a new instance to see current state.
 */
package ai.edward.assistant.calllog

import ai.edward.assistant.utils.Utils
import android.content.Context

class CallsImportParams {
    val isDuringWorkingHours: Boolean
    val isDuringSnooze: Boolean
    val treatNonContactCallsAsPrivate: Boolean
    val enableCallLogImportAfterWorkingHours: Boolean

    /**
     * The parameters run in a different order from the fields: the after-hours import flag comes
     * third and the non-contact flag fourth, and create passes its arguments positionally in this
     * order.
     */
    private constructor(
        isDuringWorkingHours: Boolean = false,
        isDuringSnooze: Boolean = false,
        enableCallLogImportAfterWorkingHours: Boolean = false,
        treatNonContactCallsAsPrivate: Boolean = false
    ) {
        this.isDuringWorkingHours = isDuringWorkingHours
        this.isDuringSnooze = isDuringSnooze
        this.treatNonContactCallsAsPrivate = treatNonContactCallsAsPrivate
        this.enableCallLogImportAfterWorkingHours = enableCallLogImportAfterWorkingHours
    }

    companion object Factory {
        fun create(context: Context): CallsImportParams {
            val isDuringWorkingHours = Utils.isDuringWorkingHours(context)
            val isDuringSnooze = Utils.isDuringSnooze()
            // A setting key that is absent or unreadable yields whatever Utils.isSettingEnabled
            // returns for it; this code applies no default of its own.
            val enableCallLogImportAfterWorkingHours = Utils.isSettingEnabled(
                context,
                "profile.enableCallLogImportAfterWorkingHours"
            )
            val treatNonContactCallsAsPrivate = Utils.isSettingEnabled(
                context,
                "profile.treatNonContactCallsAsPrivate"
            )

            return CallsImportParams(
                isDuringWorkingHours, isDuringSnooze,
                enableCallLogImportAfterWorkingHours, treatNonContactCallsAsPrivate
            )
        }
    }
}
