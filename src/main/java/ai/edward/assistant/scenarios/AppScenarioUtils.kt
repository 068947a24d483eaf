/*
 * Builds the ConversationItem for one scenario step. It starts from the item parsed out of the
 * named message template, sets the key, and replaces the message with the step's own text when
 * that text is still non-empty after variable replacement. Buttons are built from the step's
 * strings only when the figure is a Diamond, the category is not Decision, and the template
 * supplied no interactions of its own.
 */
package ai.edward.assistant.scenarios

import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ButtonItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import android.content.Context
import com.elvishew.xlog.XLog.Log

object AppScenarioUtils {
    const val TAG = "AppScenarioUtils"
    private const val DIAMOND_FIGURE = "Diamond"
    private const val DECISION_CATEGORY = "Decision"

    fun newConversationItem(context: Context, scenarioName: String, scenarioId: Long, key: String,
                            textMessage: String?, category: String?, figure: String?,
                            buttons: List<String>?, templateName: String?): ConversationItem {
        val conversationItem = MessageTemplateParser.parseMessageTemplate(context, templateName, scenarioId,
                scenarioName)
        conversationItem.key = key
        // Check for message text
        val replacedText = ScenarioUtils.replaceVariableInText(textMessage, scenarioId)
        if (!replacedText.isNullOrEmpty()) {
            conversationItem.message = replacedText
        }
        // Check for buttons in text : Button|Action=Payload
        val hasButtons = conversationItem.interaction.hasAnyInteractions()
        // Template-defined interactions take precedence, so a template with any button, input or
        // select makes the step's button strings be ignored.
        if (DECISION_CATEGORY != category && DIAMOND_FIGURE == figure && buttons != null && !hasButtons) {
            Log.d(TAG, "creating buttons (size): ${buttons.size}")
            val buttonlist = ArrayList<ButtonItem>()
            for (button in buttons) {
                // Each string has the form Text|Action=Payload. For example, "Yes|reply=ok" gives
                // text "Yes", action "reply" and payload "ok", while "Yes|reply" sets only the
                // action. A string with more than one pipe, such as "Yes|a|b", is not two parts,
                // so it keeps the text and gets no action.
                val buttonParts = button.split("\\|".toRegex()).toTypedArray()
                val text = ScenarioUtils.replaceVariableInText(buttonParts[0], scenarioId) ?: ""
                // A label that is empty after replacement drops the whole button, along with its
                // action.
                if (text.isEmpty()) {
                    continue
                }
                val buttonItem = ButtonItem(text)
                if (buttonParts.size == 2) {
                    val split = buttonParts[1].split("=".toRegex()).toTypedArray()
                    buttonItem.action = ScenarioUtils.replaceVariableInText(split[0], scenarioId) ?: ""
                    if (split.size == 2) {
                        buttonItem.actionPayload = ScenarioUtils.replaceVariableInText(split[1], scenarioId) ?: ""
                    }
                }
                buttonlist.add(buttonItem)
            }
            conversationItem.interaction.buttons = buttonlist.toTypedArray()
        }
        return conversationItem
    }
}
