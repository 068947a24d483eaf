/*
 * Lists sync and connection states, each with a desc string. SYNC_CANCELLED's desc is spelled
 * "SYNC_CANCELED", so the desc and the constant name differ there.
 */
package ai.edward.assistant.eventbus

enum class SyncStatus constructor(val desc: String) {
    UNKNOWN("UNKNOWN"),
    SYNC_STARTED("SYNC_STARTED"),
    SYNC_ENDED("SYNC_ENDED"),
    SYNC_CANCELLED("SYNC_CANCELED"),
    SYNC_ERROR("SYNC_ERROR"),
    SYNC_DISABLED("SYNC_DISABLED"),
    NO_CONNECTION("NO_CONNECTION"),
    CONNECTION_ESTABLISHED("CONNECTION_ESTABLISHED")
}
