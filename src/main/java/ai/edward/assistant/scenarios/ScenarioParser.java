/*
 * Turns one scenario JSON string into a Scenario, accepting it only when the JSON's SHA-256
 * matches the reference hash CopyAssetToInternalStorage stored under the hashed filename and every
 * template it names exists in files/messagesTemplates. An accepted scenario is named after the
 * filename and registers its lowercased intents in the shared ScenarioUtils.intentsMap. Rejections
 * and exceptions yield null. A hash mismatch also zeroes the last scenario sync time, and missing
 * templates reset the sync and queue FetchScenariosService.
 */
package ai.edward.assistant.scenarios;

import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.crypto.SharedPrefsCryptoUtilsKt;
import ai.edward.assistant.syncadapter.FetchScenariosService;
import ai.edward.assistant.syncadapter.FetchScenariosUtils;
import ai.edward.assistant.utils.Utils;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ScenarioParser {

    public static final String TAG = "ScenarioParser";

    /**
     * Returns null when the content hash does not match (unless profile.fileIntegrationDisabled is
     * set) or when templates are missing. On any other exception it returns null.
     */
    @SuppressWarnings("ConstantConditions")
    public static Scenario parse(Context applicationContext, String scenarioJson, String filename) {
        Gson gson = new Gson();
        Scenario scenario = null;
        try {
            // Deserializing comes before the integrity check, so malformed JSON goes straight to
            // the catch block and is reported as a parse exception, not as an invalid scenario.
            scenario = gson.fromJson(scenarioJson, Scenario.class);
            // Verify integrity of scenario.
            String calculatedHash = Utils.generateSHA256(scenarioJson);
            // A missing reference counts as a mismatch, because String.equals returns false for
            // null.
            String hashReference = SharedPrefsCryptoUtilsKt.getEncryptedSharedPrefString(applicationContext, Utils.generateSHA256(filename));
            if (!calculatedHash.equals(hashReference)) {
                XLog.Log.e(TAG, "Invalid scenario: " + filename);
                if (!Utils.isSettingEnabled(applicationContext, "profile.fileIntegrationDisabled")) {
                    PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().
                            putLong("LastSynScenariosUpdateTime", 0L).apply();
                    return null;
                } else {
                    // With the setting on, a mismatch is only logged and parsing goes on with the
                    // unverified scenario.
                    XLog.Log.d(TAG, "File integration disabled");
                }
            }
            if (scenario != null) {
                // The name comes from the filename argument, not from the JSON, and the same
                // string is the value stored for each intent below.
                scenario.setScenarioName(filename);

                HashMap<Integer, String> templates = scenario.getTemplates();
                if (templates != null) {
                    File tmpFolder = new File(applicationContext.getFilesDir() + "/messagesTemplates/");
                    boolean missingTemplates = false;
                    List<String> missingTemplatesList = new ArrayList<>();
                    // All templates are checked before deciding, so the report lists every missing
                    // name at once, e.g. {1:"a.json", 2:"b.json"} with only a.json present reports
                    // [b.json].
                    for (Map.Entry<Integer, String> entry : templates.entrySet()) {
                        String value = entry.getValue();
                        File tmpFile = new File(tmpFolder, value);
                        if (!tmpFile.exists()) {
                            missingTemplates = true;
                            missingTemplatesList.add(value);
                        }
                    }
                    if (missingTemplates) {
                        String errorMsg = "Missing templates: " + missingTemplatesList.toString() + ", environment: "
                                + ConnectionUtils.getApiServerDomain(applicationContext);
                        XLog.Log.e(TAG, errorMsg);
                        Utils.sendCriticalErrorReport(errorMsg);
                        // Reset scenario sync and fetch scenarios again.
                        FetchScenariosUtils.INSTANCE.resetSync(PreferenceManager.getDefaultSharedPreferences(applicationContext));
                        FetchScenariosService.Companion.enqueueWork(applicationContext.getApplicationContext());
                        // Returning here leaves intentsMap untouched, so a scenario with missing
                        // templates registers no intents.
                        return null;
                    }
                }

                // Adding intents to intents map.
                if (scenario.getMetadata() != null && scenario.getMetadata().get("intents") != null) {
                    // The cast assumes "intents" is a String[]. Any other type throws, the catch
                    // below handles it, and null is returned.
                    List<String> intents = Arrays.asList((String[]) scenario.getMetadata().get("intents"));
                    for (String intentName : intents) {
                        ScenarioUtils.intentsMap.put(intentName.toLowerCase(), filename); //storing key as lowercase, avoid checking case sensitivity
                    }
                }
            }
        } catch (Exception e) {
            String errorMsg = "Exception while parsing scenario: " + filename + "! " + Utils.formatThrowableToString(e);
            XLog.Log.e(TAG, errorMsg);
            Utils.sendCriticalErrorReport(errorMsg);
            // Discards a partly processed scenario, e.g. one that failed in the intents cast, so
            // it is not returned.
            scenario = null;
        }
        return scenario;
    }
}
