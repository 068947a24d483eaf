package ai.edward.assistant.ui.camera

/**
 * Defines the modes in which the camera can be opened.
 *
 * @param desc The mode's description
 */
enum class CameraMode(val desc: String) {
    TAKE_PHOTO("takePhoto"),
    SCAN_BUSINESS_CARD("scanBusinessCard");

    companion object {
        /**
         * Returns null when no mode has this description; matching is exact and case-sensitive.
         */
        fun forDesc(desc: String): CameraMode? {
            return values().find { it.desc == desc }
        }

        fun defaultValue(): CameraMode {
            return TAKE_PHOTO
        }
    }
}
