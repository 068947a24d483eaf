/*
 * Loads a named message template from the app's files directory and checks its SHA-256 against a
 * value held in encrypted preferences. It then deserializes the content with Gson into a
 * ConversationItem. The message and the text fields of the buttons, inputs, selects and options
 * are passed through replaceVariableInText for the scenario. Buttons left with neither text nor
 * icon are removed. Finally the item is stamped with the scenario name and id and with any
 * grouping key stored in the scenario context.
 */
package ai.edward.assistant.scenarios

import ai.edward.assistant.api.utils.ConnectionUtils
import ai.edward.assistant.crypto.getEncryptedSharedPrefString
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ButtonItem
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem
import ai.edward.assistant.scenariocontext.ScenarioContextUtils
import ai.edward.assistant.syncadapter.FetchScenariosService
import ai.edward.assistant.syncadapter.FetchScenariosUtils
import ai.edward.assistant.utils.Utils
import android.content.Context
import android.text.TextUtils
import androidx.preference.PreferenceManager
import com.elvishew.xlog.XLog.Log
import com.google.gson.Gson

private const val TAG = "MessageTemplateParser"

object MessageTemplateParser {
    fun parseMessageTemplate(context: Context, templateName: String?, scenarioId: Long, scenarioName: String): ConversationItem {
        // A null or empty template name skips file access entirely and yields a blank item, which
        // still goes through the replacement and stamping below.
        val conversationItem: ConversationItem = if (templateName.isNullOrEmpty()) {
            ConversationItem()
        } else {
            Log.d(TAG, "templateName: $templateName")
            val content = Utils.readFromFile(context.filesDir.toString() + "/messagesTemplates/", templateName)
            val isValid = validate(context, templateName, content)
            if (!isValid) {
                val err = "Invalid template: $templateName, scenario: $scenarioName"
                Log.e(TAG, err)
                // When the profile.fileIntegrationDisabled setting is on, a failed check only logs
                // and parsing continues with the unverified content. Otherwise the method returns
                // early.
                if (!Utils.isSettingEnabled(context, "profile.fileIntegrationDisabled")) {
                    // Reset the last scenarios sync time
                    PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("LastSynScenariosUpdateTime", 0).apply()
                    // This early return skips variable replacement, the scenario name and id, and
                    // the grouping key, so the caller gets a completely default item.
                    return ConversationItem()
                }
                Log.d(TAG, "File integration disabled")
            }
            if (!TextUtils.isEmpty(content)) {
                try {
                    // Any Gson failure is logged with its stack trace, sent as a critical error
                    // report, and replaced by a default item rather than rethrown.
                    Gson().fromJson(content, ConversationItem::class.java)
                } catch (e: Exception) {
                    val errMsg = "Error parsing template file: $templateName; ${Log.getStackTraceString(e)}"
                    Log.e(TAG, errMsg)
                    Utils.sendCriticalErrorReport(errMsg)
                    ConversationItem()
                }

            } else {
                // Empty or missing content resets the scenario sync state and enqueues a fetch
                // through the application context, so the templates can be downloaded again. The
                // current call still returns a blank item.
                val errMsg = "Missing templates: $templateName, environment: ${ConnectionUtils.getApiServerDomain(context)}"
                Log.e(TAG, errMsg)
                Utils.sendCriticalErrorReport(errMsg)
                val sharedPref = PreferenceManager.getDefaultSharedPreferences(context)
                FetchScenariosUtils.resetSync(sharedPref)
                FetchScenariosService.enqueueWork(context.applicationContext)
                ConversationItem()
            }
        }
        // === Replacing variables ===
        if (conversationItem.message.isNotEmpty()) {
            conversationItem.message = ScenarioUtils.replaceVariableInText(conversationItem.message, scenarioId)?:""
        }
        for (button in conversationItem.interaction.buttons) {
            button.text = ScenarioUtils.replaceVariableInText(button.text, scenarioId) ?: ""
            button.icon = ScenarioUtils.replaceVariableInText(button.icon, scenarioId) ?: ""
            button.action = ScenarioUtils.replaceVariableInText(button.action, scenarioId) ?: ""
            button.actionPayload = ScenarioUtils.replaceVariableInText(button.actionPayload, scenarioId) ?: ""
            button.alternativeText = ScenarioUtils.replaceVariableInText(button.alternativeText, scenarioId) ?: ""
            button.autoClickTimeSec = ScenarioUtils.replaceVariableInText(button.autoClickTimeSec, scenarioId) ?: ""
            button.clickedByVoiceText = ScenarioUtils.replaceVariableInText(button.clickedByVoiceText, scenarioId) ?: ""
        }
        // This runs after replacement, so a button whose text and icon both resolve to empty
        // strings is dropped. For example, a button that has only an icon keeps its place.
        conversationItem.interaction.buttons = conversationItem.interaction.buttons
                .filter { button: ButtonItem -> button.text.isNotEmpty() || button.icon.isNotEmpty() }
                .toTypedArray()
        for (input in conversationItem.interaction.inputs) {
            input.hint = ScenarioUtils.replaceVariableInText(input.hint, scenarioId) ?: ""
            input.text = ScenarioUtils.replaceVariableInText(input.text, scenarioId) ?: ""
            input.action = ScenarioUtils.replaceVariableInText(input.action, scenarioId) ?: ""
            input.actionPayload = ScenarioUtils.replaceVariableInText(input.actionPayload, scenarioId) ?: ""
        }
        for (select in conversationItem.interaction.selects) {
            select.text = ScenarioUtils.replaceVariableInText(select.text, scenarioId) ?: ""
            select.icon = ScenarioUtils.replaceVariableInText(select.icon, scenarioId) ?: ""
            select.action = ScenarioUtils.replaceVariableInText(select.action, scenarioId) ?: ""
            select.actionPayload = ScenarioUtils.replaceVariableInText(select.actionPayload, scenarioId) ?: ""
            select.clickedByVoiceText = ScenarioUtils.replaceVariableInText(select.clickedByVoiceText, scenarioId) ?: ""
        }
        conversationItem.options.meta = ScenarioUtils.replaceVariableInText(conversationItem.options.meta, scenarioId)
                ?: ""
        conversationItem.options.msgType = ScenarioUtils.replaceVariableInText(conversationItem.options.msgType,
                scenarioId) ?: ""
        conversationItem.options.statusBarText = ScenarioUtils.replaceVariableInText(conversationItem.options.statusBarText,
                scenarioId) ?: ""
        conversationItem.options.imageUrl = ScenarioUtils.replaceVariableInText(conversationItem.options.imageUrl,
                scenarioId) ?: ""
        conversationItem.options.autoHideNotificationSec = ScenarioUtils.replaceVariableInText(conversationItem.options.autoHideNotificationSec,
                scenarioId) ?: ""
        conversationItem.options.threadId = ScenarioUtils.replaceVariableInText(conversationItem.options.threadId,
                scenarioId) ?: ""
        conversationItem.options.notificationSoundName = ScenarioUtils.replaceVariableInText(conversationItem.options.notificationSoundName,
                scenarioId) ?: ""
        // === End Replacing variables ===
        conversationItem.options.scenarioName = scenarioName
        conversationItem.options.scenarioId = scenarioId
        // Apply the grouping key stored in the scenario context
        val groupingKey = String.format("i_%1\$s.groupingKey", scenarioId)
        val currentGroupingKey = ScenarioContextUtils.getValue(context, groupingKey)
        if (currentGroupingKey.isNotEmpty()) {
            conversationItem.options.groupingKey = currentGroupingKey
        }
        return conversationItem
    }

    /**
     * The preference key is the SHA-256 of the template name, not the name itself. The template is
     * valid only when the SHA-256 of its content equals the stored string exactly.
     */
    private fun validate(context: Context, assetName: String, content: String): Boolean {
        val hashedAssetName = Utils.generateSHA256(assetName)
        val encryptedSharedPrefString = getEncryptedSharedPrefString(context, hashedAssetName)
        val contentHash = Utils.generateSHA256(content)
        return contentHash == encryptedSharedPrefString
    }
}
