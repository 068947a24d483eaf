package ai.edward.assistant.ui

/**
 * wrappers for the API response to be sent to the UI using the observer pattern
 */
data class ApiResponseViewState<T>(
    var errorMessage: Event<String>? = null,
    var loading: Boolean = false,
    var response: Event<T>? = null
)
