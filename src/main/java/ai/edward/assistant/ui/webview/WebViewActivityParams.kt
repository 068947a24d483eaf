package ai.edward.assistant.ui.webview

/**
 * A class to capsule the parameters to the web view activity
 */
data class WebViewActivityParams(
    // tells if the web view should be shown with action bar or not
    var noActivityBar: Boolean = false,

    // the url to open in the web view
    var url: String,

    // the related scenario id, if any
    var scenarioId: Long = -1,

    // the related context number, if any
    var contextNumber: String = ""
)
