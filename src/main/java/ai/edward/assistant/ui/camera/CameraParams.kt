package ai.edward.assistant.ui.camera

import ai.edward.assistant.utils.helperobjects.MediaStorageMode

/**
 * Defines a class containing camera's parameters.
 *
 * @param mode The mode to use.
 * @param storage The storage mode to use.
 * @param customPath The custom path to use.
 * @param customName The custom name to use for images when saving.
 * @param outputPath The output path.
 */
data class CameraParams constructor(var mode: CameraMode = CameraMode.defaultValue(),
                                    var storage: MediaStorageMode = MediaStorageMode.defaultValue(),
                                    var customPath: String = "", var customName: String = "",
                                    var outputPath: String = "") {
    /**
     * Key strings matching the property names storage, customPath, customName and outputPath; mode
     * has no key here, so it stays at its default unless assigned.
     */
    companion object {
        const val INIT_PARAM_STORAGE = "storage"
        const val INIT_PARAM_CUSTOM_PATH = "customPath"
        const val INIT_PARAM_CUSTOM_NAME = "customName"
        const val INIT_PARAM_OUTPUT_PATH = "outputPath"
    }
}
