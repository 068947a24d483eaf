/*
 * Lists what a button click can ask for, and each subtype carries only the data its action needs.
 * Because the class is sealed and extends ClickAction, a when over ButtonClickAction can be
 * exhaustive without an else branch.
 */
package ai.edward.assistant.ui.conversation

import ai.edward.assistant.ui.camera.CameraParams
import ai.edward.assistant.ui.contactpicker.ListPickerParams
import ai.edward.assistant.ui.conversation.actionparams.RunScenarioButtonParams
import ai.edward.assistant.ui.datepicker.DatePickerParams
import ai.edward.assistant.ui.qrscanner.ScannerMode
import ai.edward.assistant.ui.voicerecognition.VoiceNoteParams
import ai.edward.assistant.ui.webview.WebViewActivityParams
import ai.edward.assistant.utils.helperobjects.ActionIntentType

sealed class ButtonClickAction : ClickAction() {
    class DialPhone(val phoneNumber: String) : ButtonClickAction()
    class CallPhone(val phoneNumber: String) : ButtonClickAction()
    class PickDate(val datePickerParams: DatePickerParams) : ButtonClickAction()
    /**
     * Actions that need no data, such as HideWindow, are objects, so one shared instance serves
     * every click.
     */
    object HideWindow: ButtonClickAction()
    class AddContactIntent(val phoneNumber: String) : ButtonClickAction()
    /**
     * The target activity is named by two separate strings, its package and its activity name.
     */
    class InvokeActivity(val activityPackage: String,
                         val activityName: String) : ButtonClickAction()
    /**
     * intentPackage is nullable, unlike intentUri, so a view intent can be built with only a URI.
     */
    class SendViewIntent(val intentUri: String, val intentPackage: String?) : ButtonClickAction()
    class SendActionIntent(val actionIntentType: ActionIntentType) : ButtonClickAction()
    /**
     * Carries the scenario id as a Long together with the scanner mode.
     */
    class ScanQrCode(val scenarioId: Long, val mode: ScannerMode) : ButtonClickAction()
    class CreateEmailIntent(val emailAddress: String,
                            val subject: String,
                            val body: String) : ButtonClickAction()

    class CreateVoiceNote(val voiceNoteParams: VoiceNoteParams) : ButtonClickAction()
    object RequestBackgroundRunningPermissions: ButtonClickAction()
    class PickItemList(val listPickerParams: ListPickerParams) : ButtonClickAction()
    class OpenCamera(val cameraParams: CameraParams) : ButtonClickAction()
    class ShowWebView(val webViewActivityParams: WebViewActivityParams) : ButtonClickAction()
    /**
     * permissionsRationale defaults to null, so callers can request a list of permissions without
     * giving any rationale map.
     */
    class RequestPermissions(val permissions: List<String>, val permissionsRationale: HashMap<String, String>? = null) : ButtonClickAction()
    class RunScenario(val runScenarioButtonParams: RunScenarioButtonParams) : ButtonClickAction()
}
