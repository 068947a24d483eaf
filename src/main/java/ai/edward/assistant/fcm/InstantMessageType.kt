/*
 * Message kinds, each mapped to the lower-camel-case string used in JSON.
 */
package ai.edward.assistant.fcm

enum class InstantMessageType constructor(val desc: String) {
    OTHER("other"),
    COMMAND("command"),
    DEVICE_REPORT("deviceReport"),
    SYNC_STATUS("syncStatus"),
    USER_CONTEXT_CHANGE("userContextChange")
}
