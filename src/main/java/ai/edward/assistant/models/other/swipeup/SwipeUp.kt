package ai.edward.assistant.models.other.swipeup

import ai.edward.assistant.settings.SettingEntry
import com.google.gson.Gson

/**
 * The swipe-up sheet of the notification window, one per trigger id, stored as JSON in the
 * scenario context ("swipeUp.json" path). action "updateAndShow" shows it and "hide" hides it; it
 * shows the web page (webViewUrl or webViewLocalPath) or else the history of the referenced phone
 * numbers and emails, and the buttons.
 */
data class SwipeUp(
    var action: String? = null,
    var scenarioId: Long = 0,
    var triggerId: String? = null,
    var state: String? = null,
    var webViewLocalPath: String? = null,
    var webViewUrl: String? = null,
    var refPhoneNumbers: ArrayList<String> = ArrayList(),
    var refEmails: ArrayList<String> = ArrayList(),
    var buttons: ArrayList<SwipeUpButton> = ArrayList()
) : SettingEntry {

    override val type: Class<*>
        get() = SwipeUp::class.java

    fun withAction(action: String?): SwipeUp {
        this.action = action
        return this
    }

    fun withScenarioId(scenarioId: Long): SwipeUp {
        this.scenarioId = scenarioId
        return this
    }

    fun withTriggerId(triggerId: String?): SwipeUp {
        this.triggerId = triggerId
        return this
    }

    fun withState(state: String?): SwipeUp {
        this.state = state
        return this
    }

    fun withWebViewLocalPath(webViewLocalPath: String?): SwipeUp {
        this.webViewLocalPath = webViewLocalPath
        return this
    }

    fun withWebViewUrl(webViewUrl: String?): SwipeUp {
        this.webViewUrl = webViewUrl
        return this
    }

    fun withRefPhoneNumbers(refPhoneNumbers: ArrayList<String>): SwipeUp {
        this.refPhoneNumbers = refPhoneNumbers
        return this
    }

    fun withRefEmails(refEmails: ArrayList<String>): SwipeUp {
        this.refEmails = refEmails
        return this
    }

    fun withButtons(buttons: ArrayList<SwipeUpButton>): SwipeUp {
        this.buttons = buttons
        return this
    }

    fun toJson(): String {
        return Gson().toJson(this)
    }
}
