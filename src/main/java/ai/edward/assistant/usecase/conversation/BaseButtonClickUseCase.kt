/*
 * Converts a conversation button's action name and payload into an ordered list of ClickAction
 * values that callers receive as built. Each getActionsListFor method reads its input in one of
 * three ways: a "+"- or ","-separated split, a key map from ScenarioUtils.getParametersFromString,
 * or values from the running scenario's context. It places the result in a ButtonClickAction, and
 * some methods also add ContinueScenario and HideWindow in a fixed order. The methods hold no
 * state between calls. The only shared members are the constructor's application and
 * scenarioUtils, so any method can be called alone and in any order.
 */
package ai.edward.assistant.usecase.conversation

import ai.edward.assistant.permissions.PermissionUtil
import ai.edward.assistant.ui.camera.CameraMode
import ai.edward.assistant.ui.camera.CameraParams
import ai.edward.assistant.ui.contactpicker.ListPickerParams
import ai.edward.assistant.ui.contactpicker.PickerMode
import ai.edward.assistant.ui.conversation.ButtonClickAction
import ai.edward.assistant.ui.conversation.ClickAction
import ai.edward.assistant.ui.conversation.actionparams.RunScenarioButtonParams
import ai.edward.assistant.ui.datepicker.DatePickerMode
import ai.edward.assistant.ui.datepicker.DatePickerParams
import ai.edward.assistant.ui.qrscanner.ScannerMode
import ai.edward.assistant.ui.voicerecognition.VoiceNoteContact
import ai.edward.assistant.ui.voicerecognition.VoiceNoteMode
import ai.edward.assistant.ui.voicerecognition.VoiceNoteParams
import ai.edward.assistant.ui.voicerecognition.VoiceNoteReference
import ai.edward.assistant.ui.webview.WebViewActivityParams
import ai.edward.assistant.usecase.BaseAsyncUseCase
import ai.edward.assistant.usecase.ScenarioUtils
import ai.edward.assistant.utils.safeParseInt
import ai.edward.assistant.utils.safeParseLong
import ai.edward.assistant.utils.helperobjects.ActionIntentType
import ai.edward.assistant.utils.helperobjects.MediaStorageMode

import android.app.Application

import com.elvishew.xlog.XLog

/**
 * Base use case that turns conversation button actions into lists of [ClickAction]s.
 */
abstract class BaseButtonClickUseCase<Params, Output>(
        val application: Application,
        val scenarioUtils: ScenarioUtils
): BaseAsyncUseCase<Params, Output>() {

    companion object {
        /**
         * Log tag for the XLog error and debug lines written by the methods below.
         */
        private const val TAG = "BaseButtonClickUseCase"
    }

    /**
     * Builds the actions for starting another scenario. A payload of exactly "runInBackground"
     * keeps currentTriggerId and sets openNextLayerActivity to false. Any other payload, null
     * included, gets a fresh random trigger id and opens the next layer. finishCurrentScenario is
     * always true.
     */
    fun getActionsListForRunScenario(
        buttonAction: String,
        buttonActionPayload: String?,
        currentTriggerId: String,
        scenarioName: String,
        scenarioId: Long,
        activityLabel: String?
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()
        // Added before the try block, so ContinueScenario is returned even when parsing fails. In
        // that case it is the list's only entry.
        actionsList.add(ClickAction.ContinueScenario)

        try {
            // Drops the first 12 characters, so a 15-character action yields its last 3. An action
            // shorter than 12 characters throws StringIndexOutOfBoundsException, which the
            // IndexOutOfBoundsException handler below catches.
            val scenarioNameClicked = buttonAction.substring(12)

            val runAfterProcessed = buttonActionPayload != "runInBackground"
            // Both branches produce a non-null trigger id, so RunScenarioButtonParams always
            // receives one.
            val newTriggerId = if (runAfterProcessed) scenarioUtils.generateRandomTriggerId() else currentTriggerId

            val params = RunScenarioButtonParams(
                scenarioNameClicked,
                scenarioName,
                scenarioId,
                newTriggerId,
                finishCurrentScenario = true,
                openNextLayerActivity = runAfterProcessed,
                activityLabel = activityLabel ?: "")

            actionsList.add(ButtonClickAction.RunScenario(params))
        } catch (e: IndexOutOfBoundsException) {
            XLog.Log.e(TAG, "Couldn't read text to handle for runScenario action: " + XLog.Log.getStackTraceString(e))
        }

        return actionsList
    }

    /**
     * Returns the dial action first, then ContinueScenario, then HideWindow. The payload is handed
     * to DialPhone without any parsing.
     */
    fun getActionsListForDial(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        actionsList.add(ButtonClickAction.DialPhone(actionPayload))
        actionsList.add(ClickAction.ContinueScenario)
        actionsList.add(ButtonClickAction.HideWindow)

        return actionsList
    }

    /**
     * Same three-entry order as dialing, but with CallPhone instead of DialPhone.
     */
    fun getActionsListForCall(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        actionsList.add(ButtonClickAction.CallPhone(actionPayload))
        actionsList.add(ClickAction.ContinueScenario)
        actionsList.add(ButtonClickAction.HideWindow)

        return actionsList
    }

    /**
     * Builds a single PickDate action and no ContinueScenario. Scroll targets and ranges come from
     * actionPayload, while the picker mode and the follow-up scenario come from action.
     */
    suspend fun getActionsListForPickDate(
        scenarioId: Long,
        action: String,
        actionPayload: String
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        val params = DatePickerParams()
        // A payload with no "=" is treated as positional and split on commas. Otherwise the array
        // stays null and the key map below is used instead.
        val actionPayloadArray = if (!actionPayload.contains("=")) {
            actionPayload.split(",")
        } else {
            null
        }

        if (!actionPayload.contains("=")) { // positional variant with only timeToScroll, durationToScroll, reminderToScroll
            // The array is non-null here because the same contains("=") test chose this branch. An
            // empty payload splits into one empty element, so timeToScroll is still parsed from
            // "".
            if (actionPayloadArray!!.isNotEmpty()) {
                params.timeToScroll = actionPayloadArray[0].safeParseLong()
            }
            // "10,20" sets time and duration and leaves reminder unchanged. A fourth or later
            // element is ignored.
            if (actionPayloadArray.size >= 2) {
                params.durationToScroll = actionPayloadArray[1].safeParseLong()
            }
            if (actionPayloadArray.size >= 3) {
                params.reminderToScroll = actionPayloadArray[2].safeParseLong()
            }
        } else {
            // Only the keyed form can set the past and future ranges, the render day counts and
            // looping. Keys that are absent leave the DatePickerParams defaults untouched.
            val actionStrMap = scenarioUtils.getParametersFromString(actionPayload, scenarioId = scenarioId)

            actionStrMap["timeToScroll"]?.let {
                params.timeToScroll = it.safeParseLong()
            }
            actionStrMap["durationToScroll"]?.let {
                params.durationToScroll = it.safeParseLong()
            }
            actionStrMap["reminderToScroll"]?.let {
                params.reminderToScroll = it.safeParseLong()
            }
            actionStrMap["maxRangePast"]?.let {
                params.maxRangePast = it.safeParseLong()
            }
            actionStrMap["maxRangeFuture"]?.let {
                params.maxRangeFuture = it.safeParseLong()
            }
            actionStrMap["daysToRenderInPast"]?.let {
                params.minDaysInPast = it.safeParseInt()
            }
            actionStrMap["daysToRenderInFuture"]?.let {
                params.maxDaysInFuture = it.safeParseInt()
            }

            actionStrMap["looped"]?.let {
                // Only the exact text "No" turns looping off. "no", "false" or any other value
                // turns it on.
                params.datePickerIsLooped = (it != "No")
            }
        }

        val mode = DatePickerMode.forDesc(action)
        // An action that DatePickerMode.forDesc does not recognise falls back to DATE_PICKER.
        params.mode = mode ?: DatePickerMode.DATE_PICKER
        // The follow-up scenario is read from the action string, not the payload, and defaults to
        // an empty string.
        params.scenarioToRun = scenarioUtils.getParametersFromString(action, scenarioId)["scenarioToRunAfterAction"] ?: ""

        actionsList.add(ButtonClickAction.PickDate(params))

        return actionsList
    }

    fun getActionsListForHideWindow(): ArrayList<ClickAction> {
        // HideWindow comes before ContinueScenario here, the reverse of the dial and call lists.
        return arrayListOf(ButtonClickAction.HideWindow, ClickAction.ContinueScenario)
    }

    /**
     * The add-contact intent gets the raw payload, followed by HideWindow and then
     * ContinueScenario.
     */
    fun getActionsListForAddContact(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        actionsList.add(ButtonClickAction.AddContactIntent(actionPayload))
        actionsList.add(ButtonClickAction.HideWindow)
        actionsList.add(ClickAction.ContinueScenario)

        return actionsList
    }

    fun getActionsListForInvokeActivity(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Splits on a literal "+". "a+b" gives action "a" and package "b".
        val requiredPermissionsSplit = actionPayload.split("\\+".toRegex())
        // Only exactly two parts produce InvokeActivity. "a" or "a+b+c" returns just
        // ContinueScenario and HideWindow.
        if (requiredPermissionsSplit.size == 2) {
            val action = requiredPermissionsSplit[0]
            val packageName = requiredPermissionsSplit[1]

            actionsList.add(ButtonClickAction.InvokeActivity(action, packageName))
        }

        actionsList.add(ClickAction.ContinueScenario)
        actionsList.add(ButtonClickAction.HideWindow)

        return actionsList
    }

    fun getActionsListForSendViewIntent(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Splits on a literal "+". The first part is the URI and the second, if present, the
        // package.
        val uriAndPackage = actionPayload.split("\\+".toRegex())

        XLog.Log.d(TAG, "uriAndPackage: $uriAndPackage")

        if (uriAndPackage.isNotEmpty()) {
            val uri = uriAndPackage[0]
            // A payload with no "+" gives a null package. Parts after the second are ignored.
            val packageName = uriAndPackage.getOrNull(1)

            actionsList.add(ButtonClickAction.SendViewIntent(uri, packageName))
        }

        actionsList.add(ClickAction.ContinueScenario)
        actionsList.add(ButtonClickAction.HideWindow)

        return actionsList
    }

    /**
     * Returns only the intent action, with no ContinueScenario or HideWindow.
     */
    fun getActionsListForSendActionIntent(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Two payload names map to dedicated settings intents. Any other text is passed through
        // unchanged as the intent action.
        val act = when (actionPayload) {
            "pickWifiNetwork" -> ActionIntentType.ShowWifiNetworkPrefs
            "showMobileNetworkPreferences" -> ActionIntentType.ShowMobileNetworkPrefs
            else -> ActionIntentType.Action(actionPayload)
        }

        actionsList.add(ButtonClickAction.SendActionIntent(act))
        return actionsList
    }

    fun getActionsListForScanQrCode(scenarioId: Long, action: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Chooses the mode by the action's prefix. Neither prefix starts the other, so the order
        // of the checks does not change the result.
        val mode = when {
            action.startsWith("loginQrCode") -> ScannerMode.LOGIN_QR_MODE
            action.startsWith("scanQrCode") -> ScannerMode.SCAN_QR_MODE
            else -> ScannerMode.defaultValue()
        }

        actionsList.add(ButtonClickAction.ScanQrCode(scenarioId, mode))

        return actionsList
    }

    fun getActionsListForComposeEmail(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Splits on a literal "+". The first field goes to CreateEmailIntent's first argument and
        // the second field, if any, to its second argument.
        val fields = actionPayload.split("\\+".toRegex())

        // A single field leaves the second argument empty. Fields after the second are ignored.
        // The third argument is always empty.
        val (recipients, cc) = when {
            fields.size == 1 -> {
                fields[0] to ""
            }
            fields.size > 1 -> {
                fields[0] to fields[1]
            }
            else -> {
                "" to ""
            }
        }

        actionsList.add(ButtonClickAction.CreateEmailIntent(recipients, cc, ""))
        actionsList.add(ClickAction.ContinueScenario)

        return actionsList
    }

    /**
     * Reads the "to", "subject" and "body" keys from the payload's key map. Any missing key
     * becomes an empty string.
     */
    suspend fun getActionsListForCreateEmail(
        scenarioId: Long,
        actionPayload: String
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        val actionStrMap = scenarioUtils.getParametersFromString(actionPayload, scenarioId = scenarioId)

        val recipients = actionStrMap["to"] ?: ""
        val subject = actionStrMap["subject"] ?: ""
        val body = actionStrMap["body"] ?: ""

        actionsList.add(ButtonClickAction.CreateEmailIntent(recipients, subject, body))
        actionsList.add(ClickAction.ContinueScenario)

        return actionsList
    }

    /**
     * Builds a single CreateVoiceNote action and no ContinueScenario. Contact and reference values
     * come from the running scenario, the follow-up scenario comes from action, and the mode comes
     * from actionPayload.
     */
    suspend fun getActionsListForVoiceNote(
        scenarioId: Long,
        scenarioName: String,
        triggerId: String,
        action: String,
        actionPayload: String
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Contact info may be set in scenario during running of Interaction
        val normalizedNumber = scenarioUtils.getParameterFromRunningScenario(scenarioId, "normalizedNumber")
        val contactName = scenarioUtils.getParameterFromRunningScenario(scenarioId, "contactName")
        val contactId = scenarioUtils.getParameterFromRunningScenario(scenarioId, "contactId")
        val contact = VoiceNoteContact(name = contactName, normalizedNumber = normalizedNumber, contactId = contactId)

        // Call id (if exists presents in scenario context)
        val callId = scenarioUtils.getParameterFromRunningScenario(scenarioId, "callId")
        // callId and eventId are both read and passed to VoiceNoteReference together. What happens
        // when either is absent is left to getParameterFromRunningScenario.
        val eventId = scenarioUtils.getParameterFromRunningScenario(scenarioId, "eventId")
        val reference = VoiceNoteReference(callId = callId, calendarEventId = eventId)

        val actionStrMap = scenarioUtils.getParametersFromString(action, scenarioId = scenarioId)
        val scenarioToRunAfterAction = actionStrMap["scenarioToRunAfterAction"] ?: ""

        // A payload that VoiceNoteMode.forDesc does not recognise falls back to
        // VoiceNoteMode.DEFAULT.
        val mode = VoiceNoteMode.forDesc(actionPayload)

        val params = VoiceNoteParams(
            voiceNoteMode = mode ?: VoiceNoteMode.DEFAULT,
            voiceNoteContact = contact,
            voiceNoteReference = reference,
            scenarioToRun = scenarioToRunAfterAction,
            scenarioId = scenarioId,
            scenarioName = scenarioName,
            triggerId = triggerId
        )
        actionsList.add(ButtonClickAction.CreateVoiceNote(params))

        return actionsList
    }

    /**
     * Returns the request action, then ContinueScenario, then HideWindow.
     */
    fun getActionsListForRequestBackgroundRunningPerm(): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        actionsList.add(ButtonClickAction.RequestBackgroundRunningPermissions)
        actionsList.add(ClickAction.ContinueScenario)
        actionsList.add(ButtonClickAction.HideWindow)

        return actionsList
    }

    /**
     * Builds a single PickItemList action. The mode comes from the action prefix and everything
     * else from the payload's key map.
     */
    suspend fun getActionsListForPickListItem(
        scenarioId: Long,
        action: String,
        actionPayload: String
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // The first matching prefix wins. An action matching none of them, including an empty one,
        // falls back to PICK_ITEM_LIST, the same as "pickItemList".
        val mode = when {
            action.startsWith("pickItemList") -> PickerMode.PICK_ITEM_LIST
            action.startsWith("pickMultiItemsList") -> PickerMode.PICK_MULTI_ITEMS_LIST
            action.startsWith("pickContact") -> PickerMode.PICK_CONTACT
            action.startsWith("pickMultiContacts") -> PickerMode.PICK_MULTI_CONTACTS
            action.startsWith("pickCategorizedItemList") -> PickerMode.PICK_CATEGORIZED_ITEM_LIST
            else -> PickerMode.PICK_ITEM_LIST
        }

        val params = ListPickerParams(mode)

        val actionStrMap = scenarioUtils.getParametersFromString(actionPayload, scenarioId = scenarioId)

        params.inputDataPath = actionStrMap["inputPath"] ?: ""
        params.outputDataPath = actionStrMap["outputPath"] ?: ""
        params.title = actionStrMap["title"] ?: ""
        // -1 is used both when the key is missing and, through the fallback passed to
        // safeParseInt, when its value does not parse. For example, "minSelection=abc" gives -1.
        params.minSelection = actionStrMap["minSelection"]?.let { it.safeParseInt(-1) } ?: -1
        params.maxSelection = actionStrMap["maxSelection"]?.let { it.safeParseInt(-1) } ?: -1
        params.sortDataBy = actionStrMap["sortBy"] ?: ""
        params.category = actionStrMap["category"] ?: ""
        params.fallbackCategory = actionStrMap["fallbackCategory"] ?: ""

        // Each alias defaults to the field name it stands for. A missing "idAlias", for example,
        // leaves the key as "id".
        params.idPathKey = actionStrMap["idAlias"] ?: "id"
        params.titlePathKey = actionStrMap["titleAlias"] ?: "title"
        params.descriptionPathKey = actionStrMap["descriptionAlias"] ?: "description"
        params.iconTextPathKey = actionStrMap["iconTextAlias"] ?: "iconText"
        params.isFavouritePathKey = actionStrMap["isFavouriteAlias"] ?: "isFavourite"
        params.categoryPathKey = actionStrMap["categoryAlias"] ?: "category"
        params.fallbackCategoryPathKey = actionStrMap["fallbackCategoryAlias"] ?: "fallbackCategory"

        // An empty string becomes "favourite".
        params.categorySelectionName = scenarioUtils.getFromScenarioContext("profile.picker.categorySelectionName")
            .let { if (it.isEmpty()) "favourite" else it }

        actionsList.add(ButtonClickAction.PickItemList(params))

        return actionsList
    }

    /**
     * Builds a single OpenCamera action. The mode comes from action and the storage and path
     * settings come from actionPayload.
     */
    suspend fun getActionsListForOpenCamera(
        scenarioId: Long,
        action: String,
        actionPayload: String
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        // Anything other than a "scanBusinessCard" prefix takes a photo.
        val mode = when {
            action.startsWith("takePhoto") -> CameraMode.TAKE_PHOTO
            action.startsWith("scanBusinessCard") -> CameraMode.SCAN_BUSINESS_CARD
            else -> CameraMode.TAKE_PHOTO
        }

        val params = CameraParams(mode)

        val actionStrMap = scenarioUtils.getParametersFromString(actionPayload, scenarioId = scenarioId)

        // A missing "storage" key passes null to forDesc. Either a null or an unrecognised result
        // falls back to MediaStorageMode.defaultValue().
        params.storage = MediaStorageMode.forDesc(actionStrMap["storage"]) ?: MediaStorageMode.defaultValue()
        params.customPath = actionStrMap["customPath"] ?: ""
        params.customName = actionStrMap["customName"] ?: ""
        params.outputPath = actionStrMap["outputPath"] ?: ""

        actionsList.add(ButtonClickAction.OpenCamera(params))

        return actionsList
    }

    /**
     * The payload is used as the URL unchanged. Only an action of exactly "showWebViewNoTopBar"
     * hides the activity bar.
     */
    fun getActionsListForShowWebView(
        scenarioId: Long,
        action: String,
        actionPayload: String
    ): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        val params = WebViewActivityParams(url = actionPayload, scenarioId = scenarioId)

        if (action == "showWebViewNoTopBar") {
            params.noActivityBar = true
        }

        actionsList.add(ButtonClickAction.ShowWebView(params))

        return actionsList
    }

    fun getActionsListForRequestPermission(actionPayload: String): ArrayList<ClickAction> {
        val actionsList = ArrayList<ClickAction>()

        val requiredPermissionsKeys = ArrayList<String>()
        // Splits on commas not preceded by a backslash, so "a,b\\,c" gives "a" and "b\\,c", with
        // the backslash kept. An empty payload gives one empty element.
        val requiredPermissions = actionPayload.split("(?<!\\\\),".toRegex())

        // A map key is collected when it ends with any requested part, so "CAMERA" selects every
        // key ending in that text. Each key is added at most once, in the map's iteration order.
        // An empty part matches every key, because every string ends with "".
        for (key in PermissionUtil.SCENARIO_CONTEXT_PERMISSION_SUFIX_MAP.keys) {
            if (requiredPermissions.any { perm -> key.endsWith(perm) }) {
                requiredPermissionsKeys.add(key)
            }
        }

        // If at least one key matches, only the permission request is returned. Otherwise only
        // ContinueScenario is returned.
        if (requiredPermissionsKeys.isNotEmpty()) {
            actionsList.add(ButtonClickAction.RequestPermissions(requiredPermissionsKeys))
        } else {
            actionsList.add(ClickAction.ContinueScenario)
        }

        return actionsList
    }
}
