package ai.edward.assistant.scenarios;

import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.models.room.TimelineEvent;
import ai.edward.assistant.persistence.AssistantDatabase;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.repositories.RepoHelpersKt;
import ai.edward.assistant.repositories.TimelineRepository;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.SyncAdapterPerformer;
import ai.edward.assistant.timeline.TimelineEventsUtilsImpl;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

public class Scenario implements Serializable {

    private long scenarioId;
    private String triggerId;
    private NodeData[] nodeDataArray;

    private void handleSaveApiServerDomain(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleSaveApiServerDomain: " + nodeData.getText());
        try {
            // Parameters follow the first unescaped '|', as in "name|a=1,b=2". Text after a second
            // unescaped '|' is ignored, and text with no '|' returns without doing anything.
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */

            if (doubleLineParts.length <= 1) {
                return;
            }

            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            // A missing "domain" parameter passes null on.
            String domain = paramsMap.get("domain");
            ConnectionUtils.saveApiServerDomain(context, domain);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error saving api server domain: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleGenerateUuidAction(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGenerateUuidAction: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String outputPath = paramsMap.get("outputPath");

            // A missing outputPath is logged and nothing is saved.
            if (context == null || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            ScenarioContextUtils.INSTANCE.save(context, outputPath, UUID.randomUUID().toString(), "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error generating UUID: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleSetLocalSettings(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleSetLocalSettings: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // Reads key.0/value.0/type.0, then key.1 and so on. The first index with no key or an
            // empty value ends the loop, so a gap stops everything after it and an empty string
            // can never be stored.
            int i = 0;
            while (true) {
                String key = paramsMap.get("key." + i);
                String value = paramsMap.get("value." + i);
                String type = Utils.checkForStringNull(paramsMap.get("type." + i)).toLowerCase();

                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                    break;
                }

                XLog.Log.d("Scenario", "Key: " + key + ", value.length(): " + value.length() + ", type: " + type);

                // A missing type becomes the default branch, which logs and moves on to the next
                // index rather than stopping.
                switch (type) {
                    case "bool":
                        boolean boolValue = Boolean.parseBoolean(value);
                        sp.edit().putBoolean(key, boolValue).apply();
                        break;
                    case "float":
                        Float floatValue = Utils.safeParseFloat(value);
                        if (floatValue == null) {
                            XLog.Log.e("Scenario", "Error trying set incorrect float, value.length(): " + value.length());
                        } else {
                            sp.edit().putFloat(key, floatValue).apply();
                        }
                        break;
                    case "int":
                        Integer intValue = Utils.safeParseInt(value);
                        if (intValue == null) {
                            XLog.Log.e("Scenario", "Error trying set incorrect int, value.length(): " + value.length());
                        } else {
                            sp.edit().putInt(key, intValue).apply();
                        }
                        break;
                    case "long":
                        Long longValue = Utils.safeParseLong(value);
                        if (longValue == null) {
                            XLog.Log.e("Scenario", "Error trying set incorrect long, value.length(): " + value.length());
                        } else {
                            sp.edit().putLong(key, longValue).apply();
                        }
                        break;
                    case "string":
                        sp.edit().putString(key, value).apply();
                        break;
                    default:
                        XLog.Log.e("Scenario", "Unknown type: " + type + ", key: " + key);
                }

                i++;
            }

            XLog.Log.e("Scenario", "Not enough params to perform set local settings!");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error setting local settings: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleGetLocalSettings(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetLocalSettings: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String outputPath = paramsMap.get("outputPath");

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
            // The loop stops at the first index with no key or type. Each result is saved under
            // outputPath + "." + index; for example, "prefs" with index 0 becomes "prefs.0".
            int i = 0;
            while (true) {
                String key = paramsMap.get("key." + i);
                String defaultValue = Utils.checkForStringNull(paramsMap.get("defaultValue." + i));
                String type = Utils.checkForStringNull(paramsMap.get("type." + i)).toLowerCase();

                if (TextUtils.isEmpty(key) || TextUtils.isEmpty(type)) {
                    break;
                }

                XLog.Log.d("Scenario", "Key: " + key + ", defaultValue.length(): " + defaultValue.length() + ", type: " + type);

                switch (type) {
                    case "bool":
                        // Boolean.valueOf gives false for any default other than "true" in any
                        // case, including an empty one.
                        boolean boolValue = sp.getBoolean(key, Boolean.valueOf(defaultValue));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(boolValue), "client");
                        break;
                    case "float":
                        float floatValue = sp.getFloat(key, Utils.checkForFloatNull(Utils.safeParseFloat(defaultValue)));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(floatValue), "client");
                        break;
                    case "int":
                        int intValue = sp.getInt(key, Utils.checkForIntNull(Utils.safeParseInt(defaultValue)));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(intValue), "client");
                        break;
                    case "long":
                        long longValue = sp.getLong(key, Utils.checkForLongNull(Utils.safeParseLong(defaultValue)));
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, String.valueOf(longValue), "client");
                        break;
                    case "string":
                        // SharedPreferences throws ClassCastException when the stored value has
                        // another type. The outer catch then ends the whole loop, leaving later
                        // indexes unsaved.
                        String stringValue = sp.getString(key, defaultValue);
                        ScenarioContextUtils.INSTANCE.save(context, outputPath + "." + i, stringValue, "client");
                        break;
                    default:
                        XLog.Log.e("Scenario", "Unknown type: " + type + ", key: " + key);
                }

                i++;
            }

            XLog.Log.e("Scenario", "Not enough params to perform get local settings!");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error getting local settings: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleDeleteLocalSettings(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleDeleteLocalSettings: " + nodeData.getText());
        try {
            String[] doubleLineParts = nodeData.getText().split("(?<!\\\\)\\|"); /* '|' not preceded by a backslash */
            if (doubleLineParts.length <= 1) {
                return;
            }
            HashMap<String, String> paramsMap = getParamsMap(doubleLineParts[1], scenarioId);

            String keys = paramsMap.get("keys");

            if (TextUtils.isEmpty(keys)) {
                XLog.Log.e("Scenario", "Not enough params to perform delete local settings!");
                return;
            }

            // Keys are ';'-separated, so "a;b" removes a and b. String.split drops trailing empty
            // parts.
            String[] keysList = keys.split(";");

            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

            for (String key : keysList) {
                XLog.Log.d("Scenario", "Key to remove: " + key);
                sp.edit().remove(key).apply();
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error deleting local settings: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void requestApi(Context context, NodeData nodeData, HashMap<String, String> paramsMap, String jsonToSend) {
        XLog.Log.d("Scenario", "requestApi: " + nodeData.getText());
        try {
            String apiUrl = paramsMap.get("url");
            String messageText = paramsMap.get("message");
            Integer timeoutSec = Utils.safeParseInt(paramsMap.get("timeoutSec"));
            String outputPath = Utils.checkForStringNull(paramsMap.get("outputPath"));

            if (TextUtils.isEmpty(apiUrl)) {
                XLog.Log.e("Scenario", "Not enough params to perform api request.");
                return;
            }

            boolean didTimeout = false;

            if (timeoutSec == null) {
                // The defaults are 15 s for a GET and 30 s for a PUT. The value is used for both
                // the connect and read timeouts in milliseconds, so 15 becomes 15000.
                timeoutSec = jsonToSend == null ? 15 : 30;
            }

            // The dots item is inserted before the blocking request, so the timeline shows
            // progress while it runs.
            postAdapterDots(context, messageText, timeoutSec);

            // Starting at -1 makes every path that gets no response count as non-200.
            Integer responseCode = -1;
            JSONObject apiResponse = new JSONObject();

            String serverUrl = ConnectionUtils.getApiServerUrl(context, apiUrl);

            if (serverUrl != null) {
                try {
                    Pair<Integer, JSONObject> outcome;

                    if (jsonToSend == null) {
                        outcome = SyncAdapterPerformer.getJsonWithResponseCodeFromAPI(context, serverUrl, timeoutSec * 1000, timeoutSec * 1000);
                    } else {
                        outcome = SyncAdapterPerformer.putJsonToAPI(context, serverUrl, new JSONObject(jsonToSend), timeoutSec * 1000, timeoutSec * 1000);
                    }

                    responseCode = outcome.first;
                    apiResponse = outcome.second;
                } catch (UnknownHostException e) {
                    XLog.Log.e("Scenario", e.getMessage());
                } catch (SocketTimeoutException e) {
                    XLog.Log.e("Scenario", e.getMessage());
                    didTimeout = true;
                } catch (Exception e) {
                    XLog.Log.e("Scenario", XLog.Log.getStackTraceString(e));
                }
            } else {
                XLog.Log.e("Scenario", "No url to perform api request!");
            }

            XLog.Log.d("Scenario", "Request api response code: " + responseCode);

            // Checks run in order, so a lost network reports NO_CONNECTION even if the request
            // also timed out. A failure that fits no case, such as a 3xx code or -1 with a known
            // server, stays "NOK".
            if (responseCode != 200) {
                String errorResponse = "NOK";

                if (!UserContext.hasNetwork()) {
                    errorResponse = "NO_CONNECTION";
                } else if (didTimeout) {
                    errorResponse = "TIMEOUT";
                } else if (responseCode >= 400 && responseCode < 500) {
                    errorResponse = "BAD_REQUEST";
                } else if (responseCode >= 500 && responseCode < 600) {
                    errorResponse = "SERVER_ERROR";
                } else if (serverUrl == null) {
                    errorResponse = "NO_SERVER_ADDRESS";
                }

                // On any non-200 response the server body is discarded and only the error label is
                // kept.
                apiResponse = new JSONObject();
                apiResponse.put("response", errorResponse);
            }

            // Added on both success and error, as a string, so scenario conditions can compare it
            // as text.
            apiResponse.put("responseCode", String.valueOf(responseCode));

            HashMap<String, String> resultsObjectsMap = new HashMap<>();
            // The JSON is flattened into path/value pairs under outputPath, which is "" when not
            // given.
            Utils.generatePathFromJson(resultsObjectsMap, apiResponse, outputPath);

            XLog.Log.d("Scenario", "Request api response map (size): " + resultsObjectsMap.size());

            ScenarioContextUtils.INSTANCE.saveAll(context, resultsObjectsMap, "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error in requesting api: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void postAdapterDots(Context context, String messageText, int timeoutSec) {
        TimelineEvent event = TimelineEventsUtilsImpl.INSTANCE.createDotsItem(triggerId, messageText, false).toDbModel();
        TimelineDao eventsDao = AssistantDatabase.Companion.getDatabase(context).getTimelineDao();
        TimelineRepository eventsRepository = new TimelineRepository(eventsDao);

        try {
            RepoHelpersKt.insertToTimeline(eventsRepository, event);
        } catch (InterruptedException e) {
            XLog.Log.e("Scenario", "postAdapterDots: Interrupted " + XLog.Log.getStackTraceString(e));
            // Restores the interrupt flag so callers further up can still see it.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * For "param.3.x" with parameterName "param", this returns 3. Keys shorter than parameterName
     * + 3 characters return null. An empty index segment, as in "param..x", also returns null.
     */
    private static Integer getListIndexFromKey(String key, String parameterName) {
        String subkey = parameterName + ".*.";

        if (key.length() < subkey.length()) {
            return null;
        }

        subkey = key.substring(parameterName.length() + 1, key.length());

        int endIndex = subkey.indexOf(".");
        if (endIndex < 1) {
            return null;
        }

        subkey = subkey.substring(0, endIndex);

        return Utils.safeParseInt(subkey);
    }

    /**
     * Splits on unescaped ',' into lines and each line on unescaped '='. Escapes are resolved only
     * after splitting, so "\," and "\=" stay inside a key or value. A line without '=' maps to "".
     * Text after a second unescaped '=' is dropped. A repeated key keeps its last value.
     */
    public static HashMap<String, String> getParamsMap(final String paramsText, final long scenarioId) {
        /* split on ',' not preceded by a backslash */
        String[] paramsLines = paramsText.split("(?<!\\\\),");
        HashMap<String, String> paramsMap = new HashMap<>();

        for (String line : paramsLines) {
            /* split on '=' not preceded by a backslash */
            String[] keyValueParts = line.split("(?<!\\\\)=");
            String key = StringEscapeUtils.unescapeJava(keyValueParts[0]);
            String value = keyValueParts.length > 1 ? StringEscapeUtils.unescapeJava(keyValueParts[1]) : "";
            paramsMap.put(ScenarioUtils.replaceVariableInText(key, scenarioId), ScenarioUtils.replaceVariableInText(value, scenarioId));
        }

        return paramsMap;
    }

    private void updateParamAfterHandlebarsHelperAction(Context context, String text, String value) {
        // When several increment/reset helpers appear, the last one decides the key. Its second
        // space-separated token is taken as the key, as in "increment count" giving "count".
        String[] paramsFromDb = ScenarioUtils.findParametersInText(text);
        String key = null;
        for (int i = 0; i < paramsFromDb.length; i++) {
            if (paramsFromDb[i].startsWith("increment") || paramsFromDb[i].startsWith("reset")) {
                key = paramsFromDb[i].split(" ")[1];
            }
        }

        if (key != null) {
            XLog.Log.d("Scenario", "updateParamAfterHandlebarsHelperAction");
            // The key may itself hold variables, so it is resolved before saving.
            key = ScenarioUtils.replaceVariableInText(key, scenarioId);
            ScenarioContextUtils.INSTANCE.save(context, key, value, "client");
        }
    }

    private void makeDecisionAndStart(Context context, String currentValue, String defaultValue, int from) {
        if (currentValue != null) {
            LinkData[] linkDatas = searchForQuestionLinks(from);

            XLog.Log.d("Scenario", "decisionResultLength: " + currentValue.length());
            XLog.Log.d("Scenario", "questionLinks size: " + linkDatas.length);

            Integer goTo = null;
            String action = null;

            // Every link is tested with no early exit, so when several labels match, the last
            // matching link sets goTo. A later match without an action part keeps the action of an
            // earlier match.
            for (LinkData linkData : linkDatas) {
                if (linkData.getText() == null) {
                    continue;
                }

                // Splits on every '|' without the backslash escape used for node text. Part 0 is
                // the condition and part 1 is the optional action.
                String[] decisionParts = linkData.getText().split("\\|");
                // The condition is resolved against scenario variables before comparing, so a
                // label can compare against a stored value.
                decisionParts[0] = ScenarioUtils.replaceVariableInText(decisionParts[0], scenarioId);

                if (currentValue.equals(decisionParts[0])) {
                    XLog.Log.d("Scenario", "Go to key: " + linkData.getTo());
                    goTo = linkData.getTo();
                    if (decisionParts.length > 1) {
                        action = decisionParts[1];
                    }
                } else if (decisionParts[0].contains(">=")) {
                    XLog.Log.d("Scenario", "will check if is bigger or equal");
                    try {
                        // A non-numeric currentValue or bound throws here, and this link is then
                        // skipped without matching.
                        if (Long.parseLong(currentValue) >= Long.parseLong(decisionParts[0].replace(">=", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].contains(">")) {
                    XLog.Log.d("Scenario", "will check if is bigger");
                    try {
                        if (Long.parseLong(currentValue) > Long.parseLong(decisionParts[0].replace(">", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].contains("<=")) {
                    XLog.Log.d("Scenario", "will check if is smaller or equal");
                    try {
                        if (Long.parseLong(currentValue) <= Long.parseLong(decisionParts[0].replace("<=", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].contains("<")) {
                    XLog.Log.d("Scenario", "will check if is smaller");
                    try {
                        if (Long.parseLong(currentValue) < Long.parseLong(decisionParts[0].replace("<", ""))) {
                            goTo = linkData.getTo();
                            if (decisionParts.length > 1) {
                                action = decisionParts[1];
                            }
                        }
                    } catch (NumberFormatException e) {
                        XLog.Log.e("Scenario", "Cannot parse long from LinkData!");
                    }
                } else if (decisionParts[0].startsWith("*") && decisionParts[0].endsWith("*") && decisionParts[0].length() >= 2) {
                    XLog.Log.d("Scenario", "will check if contains");
                    String subDecision = decisionParts[0].substring(1, decisionParts[0].length() - 1);
                    if (!TextUtils.isEmpty(subDecision) && currentValue.contains(subDecision)) {
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                } else if (decisionParts[0].endsWith("*")) {
                    XLog.Log.d("Scenario", "will check if starts with");
                    String subDecision = decisionParts[0].substring(0, decisionParts[0].length() - 1);
                    if (!TextUtils.isEmpty(subDecision) && currentValue.startsWith(subDecision)) {
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                } else if (decisionParts[0].startsWith("*")) {
                    XLog.Log.d("Scenario", "will check if ends with");
                    String subDecision = decisionParts[0].substring(1);
                    if (!TextUtils.isEmpty(subDecision) && currentValue.endsWith(subDecision)) {
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                }
            }

            // The fallback only matches labels exactly, with no operators or wildcards.
            if (goTo == null && defaultValue != null) {
                for (LinkData linkData : linkDatas) {
                    if (linkData.getText() == null) {
                        continue;
                    }

                    String[] decisionParts = linkData.getText().split("\\|");
                    decisionParts[0] = ScenarioUtils.replaceVariableInText(decisionParts[0], scenarioId);

                    if (defaultValue.equals(decisionParts[0])) {
                        XLog.Log.d("Scenario", "Will use decisionIfNotFound, go to key: " + linkData.getTo());
                        goTo = linkData.getTo();
                        if (decisionParts.length > 1) {
                            action = decisionParts[1];
                        }
                    }
                }
            }

            handleLinkDataActions(context, action, from);

            if (goTo != null) {
                startFromSpecifiedMessage(context, goTo);
            } else if (linkDatas.length > 0) {
                startFromSpecifiedMessage(context, linkDatas[linkDatas.length - 1].getTo());
            }
        } else {
            // A null value skips link matching entirely.
            startFromKey(context, from);
        }
    }

    /**
     * Returns the category of the first node with this key, or "" when no node has it.
     */
    private String checkNodeCategory(int key) {
        for (int i = 0; i < nodeDataArray.length; i++) {
            if (nodeDataArray[i].getKey() == key) {
                return nodeDataArray[i].getCategory();
            }
        }

        return "";
    }
}
