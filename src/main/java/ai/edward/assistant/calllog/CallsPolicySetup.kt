/*
 * Carries eight mutable flags, one app and one helper flag for each of four roles, which
 * CallsPolicy fills in. As a data class, its equality compares all eight flags, and CallsPolicy
 * relies on that to detect a policy change. Every flag defaults to false, meaning no source is
 * used for that role.
 */
package ai.edward.assistant.calllog

data class CallsPolicySetup(
    var useAppCallStateReceiver: Boolean = false,
    var useHelperCallStateReceiver: Boolean = false,

    var importCallsFromCallLog: Boolean = false,
    var importCallsFromHelper: Boolean = false,

    var generateCallLogByAppCallStateReceiver: Boolean = false,
    var generateCallLogByHelperCallStateReceiver: Boolean = false,

    var useAppCallLogObserver: Boolean = false,
    var useHelperCallLogObserver: Boolean = false
) {
    /**
     * Overrides the data-class format and lists all eight flags in declaration order for the
     * CallsPolicy log line.
     */
    override fun toString(): String {
        return "CallsPolicySetup: " +
                "useAppCallStateReceiver=$useAppCallStateReceiver, " +
                "useHelperCallStateReceiver=$useHelperCallStateReceiver, " +
                "importCallsFromCallLog=$importCallsFromCallLog, " +
                "importCallsFromHelper=$importCallsFromHelper, " +
                "generateCallLogByAppCallStateReceiver=$generateCallLogByAppCallStateReceiver, " +
                "generateCallLogByHelperCallStateReceiver=$generateCallLogByHelperCallStateReceiver, " +
                "useAppCallLogObserver=$useAppCallLogObserver, " +
                "useHelperCallLogObserver=$useHelperCallLogObserver" +
                ")"
    }
}
