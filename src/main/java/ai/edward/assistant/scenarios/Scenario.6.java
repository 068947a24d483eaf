package ai.edward.assistant.scenarios;

import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.models.other.settings.AssistantInput;
import ai.edward.assistant.models.other.swipeup.SwipeUp;
import ai.edward.assistant.models.other.swipeup.SwipeUpButton;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.Actions;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvishew.xlog.XLog.Log;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringEscapeUtils;

public class Scenario implements Serializable {
    private String triggerId;
    private long scenarioId;

    /**
     * Ends one scenario instance. It then resumes or finishes the scenario that called it, and
     * drops the trigger's context once no scenario remains on that trigger. Last, it removes this
     * instance's own state.
     */
    public static void finishScenarioOnSameThread(final Context context,
                                                  final String scenarioName,
                                                  final long scenarioId,
                                                  final String triggerId, boolean continueCallingScenario, HashMap<String, String> paramsForCallingScenario) {
        Log.d("Scenario", "Finish scenario: " + scenarioName + ", id: " + scenarioId + ", continueCallingScenario: " + continueCallingScenario);

        if (context != null) {

            // With this setting on, a second finish for the same id returns here. It skips all
            // cleanup and also the end log at the bottom.
            if (Utils.isSettingEnabled(context, "profile.stopScenarioIfAlreadyFinished")) {
                if (ScenarioUtils.finishedScenarios.contains(scenarioId)) {
                    Log.e("Scenario", "Stop scenario from finish scenario because it has already finished!");
                    return;
                }
                else {
                    ScenarioUtils.finishedScenarios.add(scenarioId);
                }
            }

            String callingScenarioIdS = ScenarioUtils.getParameterByFullName(scenarioId, "params.callingScenarioId");
            String callingScenarioKeyS = ScenarioUtils.getParameterByFullName(scenarioId, "params.callingScenarioKey");
            Long callingScenarioId = null;
            Integer callingScenarioKey = null;
            String callingScenarioTriggerId = null;
            // Both values are parsed in one try block. A missing parameter also lands in the
            // catch, because parsing null throws NumberFormatException. If the id parses but the
            // key does not, callingScenarioId stays set while callingScenarioTriggerId stays null.
            try {
                callingScenarioId = Long.parseLong(callingScenarioIdS);
                callingScenarioKey = Integer.parseInt(callingScenarioKeyS);
                Log.d("Scenario", "Calling scenario ID: " + callingScenarioId + ", calling scenario key: " + callingScenarioKey);
            } catch (NumberFormatException e) {
                Log.d("Scenario", "No calling scenario.");
            }
            if (callingScenarioId != null && callingScenarioKey != null) {
                HashMap<String, String> paramsForCallingScenario2 = ScenarioUtils.getScenarioInstanceParameters(callingScenarioId, false);
                String callingScenarioName = paramsForCallingScenario2.get("params.currentScenarioName");
                callingScenarioTriggerId = paramsForCallingScenario2.get("params.currentTriggerId");
                if (paramsForCallingScenario != null) {
                    // Caller-supplied params overwrite the caller's stored params when keys
                    // collide. The name and trigger id are read before the merge, so these
                    // overrides cannot redirect which scenario is resumed.
                    paramsForCallingScenario2.putAll(paramsForCallingScenario);
                }
                if (callingScenarioName != null && callingScenarioTriggerId != null) {
                    if (continueCallingScenario) {
                        ScenarioUtils.startScenarioFromSpecifiedMessage(context, callingScenarioName, callingScenarioKey, paramsForCallingScenario2, callingScenarioId, callingScenarioTriggerId);
                    } else {
                        // The caller is finished under this scenario's trigger id, not under
                        // callingScenarioTriggerId. Each finished caller then finishes its own
                        // caller in turn, so the whole calling chain unwinds.
                        finishScenarioOnSameThread(context, callingScenarioName, callingScenarioId, triggerId, false, null);
                    }
                }
            }


            List<Long> runningScenariosForTriggerId = ScenarioUtils.getRunningScenariosWithTriggerId(triggerId);
            // When the caller resumes on the same trigger, it is counted as still running. This
            // keeps the trigger-level context from being deleted while the caller still needs it.
            if (continueCallingScenario) {
                if (callingScenarioId != null && callingScenarioTriggerId != null && callingScenarioTriggerId.equals(triggerId)) {
                    if (!runningScenariosForTriggerId.contains(callingScenarioId)) {
                        runningScenariosForTriggerId.add(callingScenarioId);
                    }
                }
            }
            Log.d("Scenario", "Running scenarios with trigger id (" + triggerId + "): " + runningScenariosForTriggerId);
            if (triggerId != null && !TextUtils.isEmpty(triggerId)) {
                // Trigger-level data is deleted only when no scenario remains on this trigger, or
                // when the only one left is this scenario. For example, running [42] while
                // finishing 42 deletes it, but [42, 57] keeps it.
                if (runningScenariosForTriggerId.size() == 0 ||
                        (runningScenariosForTriggerId.size() == 1 && runningScenariosForTriggerId.get(0) == scenarioId)) {

                    String triggerIdParamKey = "i_" + triggerId;
                    ScenarioContextUtils.INSTANCE.deleteByKey(context, triggerIdParamKey);

                    Log.d("Scenario", "Deleted params for triggerId: " + triggerId + ", scenarioId: " + scenarioId + ", scenarioName: " + scenarioName);
                }
            }

            // Instance state is removed only after the caller has been resumed or finished.
            ScenarioUtils.runningScenarios.remove(scenarioId);
            ScenarioUtils.scenarioSummaryToasts.remove(scenarioId);
            String paramKey = "i_" + scenarioId;
            ScenarioContextUtils.INSTANCE.deleteByKey(context, paramKey);
        }

        // This runs even when context is null and nothing above was done.
        FirebaseUtils.logScenarioEnd(context, scenarioName, scenarioId);
    }

    /**
     * The text has the form "...|k=v,k=v". Splits on "|", "," and "=" skip any that are preceded
     * by a backslash, and only the segment after the first "|" is read.
     */
    private void handleFilterArrayAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleFilterArrayAction: " + nodeData.getText());

        String fullText = "";
        if (nodeData.getText() != null && (nodeData.getText().contains("{") || nodeData.getText().contains("}"))) {
            fullText = ScenarioUtils.replaceVariableInText(nodeData.getText(), this.scenarioId);
        } else if (nodeData.getText() != null) {
            fullText = nodeData.getText();
        }
        String[] paramsAndKeys = fullText.split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            List<String> outputStructureFormatKeys = new ArrayList<>();
            List<String> outputExtraStructureFormatKeys = new ArrayList<>();

            // Placeholders are single-quoted names, matched lazily. For example, "'name' -
            // 'phone'" yields the keys [name, phone].
            Pattern regex = Pattern.compile("'(.*?)'");

            String arrayPath = "";
            String conditionPath = "";
            String conditionValue = "";
            String outputTextStructure = "";
            String outputExtraStructure = "";
            int maxSize = 0;

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    // This second replacement is applied only when a raw part still contains "{"
                    // after the full-text pass above.
                    if (paramParts[0].contains("{") || paramParts[1].contains("{")) {
                        param = StringEscapeUtils.unescapeJava(paramParts[0]);
                        value = StringEscapeUtils.unescapeJava(paramParts[1]);
                        param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                        value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);
                    }

                    if (param.equals("arrayPath")) {
                        arrayPath = value;
                    }
                    else if (param.equals("conditionPath")) {
                        conditionPath = value;
                    }
                    else if (param.equals("conditionValue")) {
                        conditionValue = value;
                    }
                    else if (param.equals("outputTextStructure")) {
                        outputTextStructure = value;
                    }
                    else if (param.equals("outputExtraStructure")) {
                        outputExtraStructure = value;
                    }
                    else if (param.equals("maxSize")) {
                        // A non-numeric maxSize throws NumberFormatException out of this method.
                        maxSize = Integer.parseInt(value);
                    }

                }
            }


            Matcher matcherA = regex.matcher(outputTextStructure);
            Matcher matcherB = regex.matcher(outputExtraStructure);
            while (matcherA.find()) {
                outputStructureFormatKeys.add(matcherA.group(1));
            }
            while (matcherB.find()) {
                outputExtraStructureFormatKeys.add(matcherB.group(1));
            }

            // Keys are sorted as strings, so matches come in text order, not numeric order. For
            // example, "contacts.[10].type" comes before "contacts.[2].type".
            List<String> keys = new ArrayList<>(ScenarioContextUtils.INSTANCE.getKeysFromCache());
            Collections.sort(keys);

            int filterNumber = 0;
            for (int i = 0; i < keys.size(); i++) {
                // A key matches by prefix arrayPath and suffix conditionPath. An empty arrayPath
                // matches every key.
                if (keys.get(i).startsWith(arrayPath) && keys.get(i).endsWith(conditionPath)) {
                    // maxSize defaults to 0. In that case the first matching key stops the scan
                    // and nothing is saved.
                    if (filterNumber < maxSize) {

                        // The cached value must be a non-null String. The comparison with
                        // conditionValue is exact and case-sensitive.
                        String conditionValueInContext = (String) ScenarioContextUtils.INSTANCE.getValue(context, keys.get(i));
                        if (conditionValueInContext.equals(conditionValue)) {
                            String keyFromArray = keys.get(i);
                            // The key must contain "[" and "]". The index is the text between the
                            // first pair, e.g. "contacts.[3].type" gives "3".
                            String refIndex = keyFromArray.substring(keyFromArray.indexOf("[") + 1, keyFromArray.indexOf("]"));

                            String filterText = outputTextStructure;
                            int valuesCounter = 0;
                            for (String key : outputStructureFormatKeys) {
                                // Builds a path such as "{{contacts.[3].name}}" for key "name".
                                String paramValueToUse = "{{" + arrayPath + "." + "[" + refIndex + "]." + key + "}}";
                                String paramValue = ScenarioUtils.replaceVariableInText(paramValueToUse, this.scenarioId);
                                if (paramValue == null || paramValue.equals("")) {
                                    valuesCounter++;
                                }
                                filterText = filterText.replace("'" + key + "'", paramValue);
                            }

                            if (valuesCounter == outputStructureFormatKeys.size()) { // if all are empty (meaning that the values to replace are not available for this object), then set optional filterText to empty "" so it is not used.
                                filterText="";
                            }

                            String filterExtra = outputExtraStructure;
                            for (String key : outputExtraStructureFormatKeys) {
                                String paramValueToUse = "{{" + arrayPath + "." + "[" + refIndex + "]." + key + "}}";
                                String paramValue = ScenarioUtils.replaceVariableInText(paramValueToUse, scenarioId);

                                filterExtra = filterExtra.replace("'" + key + "'", paramValue);
                            }

                            // Results go under this instance with consecutive indices from 0. For
                            // example, "i_42.filteredArray[0].filter.text", then [1], and so on.
                            String filteredArrayTextParamName = "filteredArray[" + filterNumber + "].filter.text";
                            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + "." + filteredArrayTextParamName, filterText, "client");

                            String filteredArrayExtraParamName = "filteredArray[" + filterNumber + "].filter.extra";
                            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + "." + filteredArrayExtraParamName, filterExtra, "client");

                            String filteredArrayPathParamName = "filteredArray[" + filterNumber + "].filter.refIndex";
                            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + "." + filteredArrayPathParamName, refIndex, "client");

                            filterNumber++;
                        }
                    }
                    else {
                        break;
                    }
                }
            }
        }

        // The flow continues from this node's key even when the text has no parameter segment or
        // nothing matched.
        makeDecisionAndStart(context, "", null, nodeData.getKey());
    }

    private void handleInsertContactAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleInsertContactAction: " + nodeData.getText());

        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    // Variables are replaced in names as well as values. A later duplicate name
                    // overwrites an earlier one.
                    param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                    value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                    paramsMap.put(param, value);
                }
            }

            String contactName = paramsMap.get("contactName");
            String phoneNumber = paramsMap.get("phoneNumber");
            String phoneNumbersList = paramsMap.get("phoneNumbersList");
            String email = paramsMap.get("email");
            String emailsList = paramsMap.get("emailsList");
            String organization = paramsMap.get("organization");
            String jobTitle = paramsMap.get("jobTitle");
            String address = paramsMap.get("address");
            String website = paramsMap.get("website");
            String note = paramsMap.get("note");

            Gson gson = new Gson();
            Type listType = new TypeToken<ArrayList<String>>(){}.getType();
            // A missing list gives null from Gson and becomes an empty list. Malformed JSON
            // throws.
            ArrayList<String> phoneNumbers = gson.fromJson(phoneNumbersList, listType);
            if (phoneNumbers == null) {
                phoneNumbers = new ArrayList<>();
            }
            // The single number is appended only if the list lacks it. For example, ["1","2"] plus
            // "2" stays two entries.
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (!phoneNumbers.contains(phoneNumber)) {
                    phoneNumbers.add(phoneNumber);
                }
            }
            ArrayList<String> emails = gson.fromJson(emailsList, listType);
            if (emails == null) {
                emails = new ArrayList<>();
            }
            if (!TextUtils.isEmpty(email)) {
                if (!emails.contains(email)) {
                    emails.add(email);
                }
            }

            Log.d("Scenario", "InsertContact params size: " + paramsMap.size());

            Actions.actionInsertContact(context, contactName, phoneNumbers, emails, organization, jobTitle, address, website, note);
        }
    }

    private void handleSwipeUpAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleSwipeUpAction: " + nodeData.getText());

        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                    value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                    paramsMap.put(param, value);
                }
            }

            String intentAction = paramsMap.get("action");
            intentAction = Utils.checkForStringNull(intentAction);
            String actionState = paramsMap.get("state");
            String webViewLocalPath = paramsMap.get("localPath");
            String webViewUrl = paramsMap.get("url");
            String refPhoneNumber = paramsMap.get("refPhoneNumber");
            ArrayList<String> refPhoneNumbers = new ArrayList<>();
            if (refPhoneNumber != null) {
                refPhoneNumbers.add(refPhoneNumber);
            }
            String refEmail = paramsMap.get("refEmail");
            ArrayList<String> refEmails = new ArrayList<>();
            if (refEmail != null) {
                refEmails.add(refEmail);
            }


            ArrayList<SwipeUpButton> buttons = new ArrayList<>();
            for (int i = 1; i <= 4; i++) {

                String buttonText = paramsMap.get("button." + i + ".text");
                String buttonAction = paramsMap.get("button." + i + ".action");
                String buttonActionPayload = paramsMap.get("button." + i + ".actionPayload");
                String buttonIcon = paramsMap.get("button." + i + ".icon");

                // A button needs a text or an icon; an action alone does not add it. Only slots 1
                // to 4 are read.
                if (buttonText != null || buttonIcon != null) {
                    buttons.add(new SwipeUpButton(buttonText, buttonAction, buttonActionPayload, buttonIcon));
                }
            }


            String scenarioContextPath = Utils.getSwipeUpScenarioContextPath(triggerId);

            SwipeUp ret = null;
            // "changeState" only updates the state of the SwipeUp already stored for this trigger.
            // If none is stored, ret stays null and nothing is saved or broadcast.
            if ("changeState".equals(intentAction)) {
                String existingSwipeUpJson = (String) ScenarioContextUtils.INSTANCE.getValue(context, scenarioContextPath);
                Gson gson = new Gson();
                ret = gson.fromJson(existingSwipeUpJson, SwipeUp.class);
                if (ret != null) {
                    ret.withState(actionState);
                }
            }
            else {
                // Any other action builds a fresh SwipeUp that replaces the stored one. There is
                // one SwipeUp per trigger id.
                ret = new SwipeUp()
                        .withAction(intentAction).withScenarioId(this.scenarioId).withTriggerId(triggerId)
                        .withState(actionState).withWebViewLocalPath(webViewLocalPath).withWebViewUrl(webViewUrl);
                ret.withRefPhoneNumbers(refPhoneNumbers);
                ret.withRefEmails(refEmails);
                ret.withButtons(buttons);
            }

            Log.d("Scenario", "Handling swipeUp");
            if (ret != null) {
                ScenarioContextUtils.INSTANCE.save(context, scenarioContextPath, ret.toJson(), "client");

                Intent intent = new Intent();
                intent.setAction("ai.edward.assistant.onSwipeUpUpdateInNotificationWindow");
                // The extra tells receivers that only the state changed.
                if (intentAction.equals("changeState")) {
                    intent.putExtra("changeState", true);
                }
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        }
    }

    private void handleControlInputAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleControlInputAction: " + nodeData.getText());

        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");
        if (paramsAndKeys.length <= 1) { return; }

        HashMap<String, String> paramsMap = getParamsMap(paramsAndKeys[1], this.scenarioId);

        String actionState = paramsMap.get("state");
        String hint = paramsMap.get("hint");
        String mode = paramsMap.get("mode");
        // Only the exact value "Yes" disables offline intents.
        boolean disableOfflineIntents = "Yes".equals(paramsMap.get("disableOfflineIntents"));

        // Without a state, nothing is saved or broadcast.
        if (TextUtils.isEmpty(actionState)) {
            Log.e("Scenario", "No state! Cannot perform control input!");
            return;
        }

        hint = Utils.checkForStringNull(hint);

        AssistantInput assistantInput = new AssistantInput(triggerId)
                .withScenarioId(this.scenarioId)
                .withState(actionState)
                .withHint(hint)
                .withMode(mode)
                .disableOfflineIntents(disableOfflineIntents);

        Log.d("Scenario", "Handling assistantInput");
        String scenarioContextPath = Utils.getAssistantInputScenarioContextPath(triggerId);
        // There is one AssistantInput per trigger id; each call overwrites it.
        ScenarioContextUtils.INSTANCE.save(context, scenarioContextPath, assistantInput.toJson(), "client");

        Intent intent = new Intent();
        intent.setAction("ai.edward.assistant.onAssistantInputUpdate");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void handleShowToastAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleShowToastAction: " + nodeData.getText());

        HashMap<String, String> paramsMap = new HashMap<>();
        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");

        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                if (paramParts.length > 1) {

                    String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                    String value = StringEscapeUtils.unescapeJava(paramParts[1]);

                    param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                    value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                    paramsMap.put(param, value);
                }
            }

            final String message = paramsMap.get("message");
            // Only the exact value "long" gives a long toast; anything else, including a missing
            // value, is short.
            final boolean longDuration = "long".equals(paramsMap.get("length")) ? true : false;

            // The toast is posted to the main looper so it is shown on the UI thread, whatever
            // thread this handler runs on.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Utils.createCustomToast(context, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void handleRefreshPermissionsStateAction(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleRefreshPermissionsStateAction: " + nodeData.getText());
        PermissionUtil.refreshPermissionsStateInScenarioContext(context);
    }

    private void handleSaveParamsToBase64Action(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleSaveParamsToBase64Action: " + nodeData.getText());

        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");
        if (paramsAndKeys.length > 1) {

            String[] paramsParts = paramsAndKeys[1].split("(?<!\\\\)" + ",");
            HashMap<String, String> paramsMap = new HashMap<>();

            for (String paramKV : paramsParts) {
                String[] paramParts = paramKV.split("(?<!\\\\)" + "=");
                // Unlike the other handlers, a pair without "=" is kept here, with an empty value.
                String param = StringEscapeUtils.unescapeJava(paramParts[0]);
                String value = paramParts.length > 1 ? StringEscapeUtils.unescapeJava(paramParts[1]) : "";

                param = ScenarioUtils.replaceVariableInText(param, this.scenarioId);
                value = ScenarioUtils.replaceVariableInText(value, this.scenarioId);

                paramsMap.put(param, value);
            }

            Log.d("Scenario", "Params map to convert to Base64 (size): " + paramsMap.size());

            String paramsJson = new Gson().toJson(paramsMap);
            // Base64.DEFAULT wraps long output with line breaks. Each call overwrites the single
            // "base64Variable" entry of this instance.
            byte[] paramsBase64 = Base64.encode(paramsJson.getBytes(), Base64.DEFAULT);
            ScenarioContextUtils.INSTANCE.save(context, "i_" + this.scenarioId + "." + "base64Variable", new String(paramsBase64), "client");

        }
    }

    /**
     * The text after the first "|" is a Base64 JSON map, which may itself contain variables. Each
     * entry is saved as a context key and value, with variables replaced in both.
     */
    private void handleReadParamsFromBase64Action(final Context context, final NodeData nodeData) {
        Log.d("Scenario", "handleReadParamsFromBase64Action: " + nodeData.getText());

        String[] paramsAndKeys = nodeData.getText().split("(?<!\\\\)\\|");
        if (paramsAndKeys.length > 1) {

            String base64ParamText = paramsAndKeys[1];
            base64ParamText = ScenarioUtils.replaceVariableInText(base64ParamText, this.scenarioId);
            // Malformed Base64 throws here; it is not caught by the try below.
            byte[] base64ParamDecoded = Base64.decode(base64ParamText, Base64.DEFAULT);
            String paramsJson = new String(base64ParamDecoded);
            HashMap<String, String> paramsMap = new HashMap<>();
            try {
                // The raw HashMap can hold non-String values such as numbers parsed as Double. On
                // a parse error the map stays empty and nothing is saved.
                paramsMap = new Gson().fromJson(paramsJson, HashMap.class);
            } catch (Exception e) {
                Log.e("Scenario", "Error parsing paramsMap: " + Log.getStackTraceString(e));
            }

            // Gson returns null for empty JSON input.
            if (paramsMap != null) {
                for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                    String keyToSave = entry.getKey();
                    // Keys starting with "params" get a "$" prefix before variable replacement,
                    // e.g. "params.x" becomes "$params.x".
                    if (keyToSave.startsWith("params")) {
                        keyToSave = "$" + keyToSave;
                    }
                    ScenarioContextUtils.INSTANCE.save(context, ScenarioUtils.replaceVariableInText(keyToSave, this.scenarioId), ScenarioUtils.replaceVariableInText(entry.getValue(), this.scenarioId), "client");
                }
            }
        }
    }



}
