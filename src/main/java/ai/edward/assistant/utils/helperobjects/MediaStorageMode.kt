/*
 * Media storage locations, each with a text key used for lookup.
 */
package ai.edward.assistant.utils.helperobjects

enum class MediaStorageMode(val desc: String) {
    INTERNAL(desc = "internal"),
    EXTERNAL(desc = "external");

    companion object {
        /**
         * Matches on exact desc, so null or any unknown text returns null and callers fall back on
         * defaultValue.
         */
        fun forDesc(desc: String?): MediaStorageMode? {
            return values().find { it.desc == desc }
        }

        fun defaultValue(): MediaStorageMode {
            return EXTERNAL
        }
    }
}
