package ai.edward.assistant.usercontext

/**
 * What happened to the last message shown to the user. description is the value stored and
 * reported (device report, user context log), so it must not change.
 */
enum class LastMessageState(val description: String) {
    RECEIVED("RECEIVED"),
    CLICKED("CLICKED"),
    CLICKED_IN_STATUS_BAR("CLICKED_IN_STATUS_BAR"),
    DISMISSED("DISMISSED"),
    NOT_CLICKED("NOT_CLICKED");

    companion object {
        /**
         * An unknown or missing description gives null.
         */
        fun fromDescription(description: String?): LastMessageState? {
            return values().firstOrNull { it.description == description }
        }
    }
}
