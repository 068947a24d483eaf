package ai.edward.assistant.scenarios;
import ai.edward.assistant.models.realm.main.Lead;
import ai.edward.assistant.models.realm.main.Organization;
import ai.edward.assistant.models.realm.main.contact.Contact;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scheduler.TurnScreenOnActivity;
import ai.edward.assistant.services.AssistantService;
import ai.edward.assistant.ui.nextlayer.NextLayerConversationActivity;
import ai.edward.assistant.ui.notification.NotificationWindowActivity;
import ai.edward.assistant.ui.sync.SyncActivity;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.UtilsKt;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.apache.commons.lang3.StringUtils;

/**
 * Runs scenario node actions whose parameters follow the first unescaped '|' in the node text.
 */
public class Scenario implements Serializable {
    private long scenarioId;

    private void handleRemapDataAction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleRemapDataAction: " + content.getText());

        // Splits on '|' characters not preceded by a backslash. Parameters are in the second part;
        // with no second part the action does nothing.
        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {
            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            XLog.Log.d("Scenario", "Params map to remap data (size): " + paramsMap.size());

            String inputMapKey = paramsMap.get("inputKey");
            String outputMapKey = paramsMap.get("outputKey");
            String changeListIds = paramsMap.get("changeListIds");
            String[] listIdsIndexes = Utils.checkForStringNull(paramsMap.get("listIdsIndexes")).split(";");
            List<Integer> parsedListIdsIndexes = new ArrayList<>();
            for (String id : listIdsIndexes) {
                // Entries that are not integers, including empty ones, are dropped without error.
                try {
                    parsedListIdsIndexes.add(Integer.parseInt(id));
                } catch (NumberFormatException ignore) { }
            }
            // Only the exact text "Yes" enables this flag; the same applies to showWhenLocked and
            // appendList.
            boolean changeListIdsBoolean = "Yes".equals(changeListIds);

            // A missing outputKey is treated as empty.
            if (outputMapKey == null) outputMapKey = "";

            if (!TextUtils.isEmpty(inputMapKey)) {
                // Depth is the number of dot-separated segments. For example, "a.b.c" gives 3.
                int outputListDepth = inputMapKey.split("\\.").length;
                HashMap<String, String> result;

                // The read and remap hold the cache map's lock, so other code locking the same map
                // cannot change it midway.
                synchronized (ScenarioContextUtils.INSTANCE.getCacheMap()) {
                    result = Utils.remapDataFromLinkedTreeMap(
                            outputMapKey,
                            Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), inputMapKey),
                            changeListIdsBoolean,
                            outputListDepth,
                            parsedListIdsIndexes);
                }

                XLog.Log.d("Scenario", "Remapped data size: " + result.size());

                ScenarioContextUtils.INSTANCE.saveAll(context, result, "client");
            }
        }
    }

    private void handleOpenActivityAction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleOpenActivityAction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {

            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            XLog.Log.d("Scenario", "Params to start new activity (size): " + paramsMap.size());

            String className = paramsMap.get("className");
            String activityLabel = paramsMap.get("label");
            String triggerId = paramsMap.get("triggerId");
            boolean showWhenLocked = "Yes".equals(paramsMap.get("showWhenLocked"));

            // An unrecognized className starts nothing.
            if ("NextLayerActivity".equals(className)) {
                Intent intent = new Intent(context, NextLayerConversationActivity.class);

                // A live instance is reused through SINGLE_TOP. Otherwise a separate task is
                // opened.
                if (NextLayerConversationActivity.Companion.isAlive()) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_RETAIN_IN_RECENTS);
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                }

                intent.putExtra("trigger_id_extra", triggerId);
                intent.putExtra("activityLabel", activityLabel);
                context.startActivity(intent);

                XLog.Log.d("Scenario", "Invoking NextLayerActivity.");
            } else if ("NotificationWindow".equals(className)) {
                // While the screen is off, a screen-on activity is started in a fresh task before
                // the window itself.
                if (!UserContext.isDeviceScreenOn()) {
                    Intent intent = new Intent(context, TurnScreenOnActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }

                int notificationId = Utils.cutTimeToIntIdentifier(System.currentTimeMillis());
                // The before-start state is set before startActivity, and the service then waits
                // for the activity to start.
                NotificationWindowActivity.Companion.setInBeforeStartState(true);
                Intent intent = new Intent(context, NotificationWindowActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("trigger_id_extra", triggerId);
                intent.putExtra("scenario_id_extra", scenarioId);
                intent.putExtra("notification_window_user_present", UserContext.isUserPresent());
                intent.putExtra("notification_window_show_when_locked", showWhenLocked);
                intent.putExtra("notification_id", notificationId);
                context.startActivity(intent);
                AssistantService.waitForNotificationActivityStart();

                XLog.Log.d("Scenario", "Invoking NotificationWindow.");
            } else if ("SyncActivity".equals(className)) {
                Intent intent = new Intent(context, SyncActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void handleGetDataFunction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleGetDataFunction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {
            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            XLog.Log.d("Scenario", "Params for getData function (size): " + paramsMap.size());

            Realm realm = null;

            try {
                realm = Realm.getDefaultInstance();
                String dataType = paramsMap.get("dataType");
                String queryType = paramsMap.get("queryType");
                String outputListPath = paramsMap.get("outputListPath");
                String appendToKey = paramsMap.get("appendList");
                String outputJsonPath = paramsMap.get("outputFieldsList");

                boolean appendList = "Yes".equals(appendToKey);

                // dataType, queryType and outputListPath are all required. With any of them
                // missing, nothing is deleted or queried.
                if (!TextUtils.isEmpty(dataType) && !TextUtils.isEmpty(queryType) && !TextUtils.isEmpty(outputListPath)) {
                    // This runs before the query is built. Without append, the old list is deleted
                    // even if the query later fails or the data type is unknown.
                    int appendListStartIndex = calculateAppendIndex(context, appendList, outputListPath);
                    XLog.Log.d("Scenario", "getData appendListStartIndex: " + appendListStartIndex);
                    RealmQuery currentRealmQuery;

                    if ("contact".equals(dataType)) {
                        // The query already starts with deleted == false. A leading "or" would
                        // join that condition, so later conditions need to be grouped to keep
                        // deleted rows out.
                        currentRealmQuery = realm.where(Contact.class).equalTo("deleted", false);
                    } else if ("lead".equals(dataType)) {
                        currentRealmQuery = realm.where(Lead.class).equalTo("deleted", false);
                    } else if ("organization".equals(dataType)) {
                        currentRealmQuery = realm.where(Organization.class).equalTo("deleted", false);
                    } else {
                        XLog.Log.e("Scenario", "getData - Error (unknown data type)");
                        return;
                    }

                    // Commands are separated by ':'. or, not, beginGroup and endGroup take no
                    // parameters. Every other command uses the next fieldName.N and value.N.x and
                    // then advances N, even when it is unknown or skipped. Example:
                    // "beginGroup:equalTo:or:contains:endGroup:findAll" uses index 0 for equalTo,
                    // 1 for contains and 2 for findAll.
                    String[] queryTypes = queryType.split(":");
                    int fieldNameCounter = 0;
                    RealmResults realmResults = null;
                    RealmObject realmObject = null;

                    for (String queryTypeCommand : queryTypes) {
                        if ("or".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.or();
                        } else if ("not".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.not();
                        } else if ("beginGroup".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.beginGroup();
                        } else if ("endGroup".equals(queryTypeCommand)) {
                            currentRealmQuery = currentRealmQuery.endGroup();
                        } else {
                            String fieldName = paramsMap.get("fieldName." + fieldNameCounter);
                            String value1 = paramsMap.get("value." + fieldNameCounter + ".0");
                            String value2 = paramsMap.get("value." + fieldNameCounter + ".1");

                            // Accents are stripped only from the query value. A null value stays
                            // null.
                            String value1Str = StringUtils.stripAccents(value1);
                            Long value1Long = Utils.safeParseLong(value1);
                            Long value2Long = Utils.safeParseLong(value2);

                            if ("equalTo".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.equalTo(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("contains".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.contains(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("beginsWith".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.beginsWith(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("endsWith".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.endsWith(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("like".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.like(fieldName, value1Str, Case.INSENSITIVE);
                            } else if ("isEmpty".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.isEmpty(fieldName);
                            } else if ("between".equals(queryTypeCommand) && value1Long != null && value2Long != null) {
                                currentRealmQuery = currentRealmQuery.between(fieldName, value1Long, value2Long);
                            } else if ("greaterThan".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.greaterThan(fieldName, value1Long);
                            } else if ("lessThan".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.lessThan(fieldName, value1Long);
                            } else if ("greaterThanOrEqualTo".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.greaterThanOrEqualTo(fieldName, value1Long);
                            } else if ("lessThanOrEqualTo".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.lessThanOrEqualTo(fieldName, value1Long);
                            } else if ("inContains".equals(queryTypeCommand)) {
                                List<String> contextList = getValuesFromContextList(context, value1);
                                String subPath1 = "";
                                String subPath2 = "";
                                // value.N.1 must be given for inContains. Each context value is
                                // placed where "$it" appears. Example: "pre$itpost" with ["a","b"]
                                // gives "preapost" and "prebpost". Because split drops trailing
                                // empty parts, "pre$it" gives only a prefix.
                                String[] split = value2.split("\\$it");
                                if (split.length == 1) {
                                    subPath1 = split[0];
                                } else if (split.length > 1) {
                                    subPath1 = split[0];
                                    subPath2 = split[1];
                                }

                                for (int i = 0; i < contextList.size(); i++) {
                                    String element = TextUtils.isEmpty(subPath1) ? "" : subPath1;
                                    element += contextList.get(i);
                                    if (!TextUtils.isEmpty(subPath2)) element += subPath2;
                                    contextList.set(i, element);
                                }

                                currentRealmQuery = generateRealmQueryInContains(currentRealmQuery, fieldName, contextList);
                            } else if ("sort".equals(queryTypeCommand)) {
                                if (value1 != null) {
                                    // value1 must be an enum name of Sort. Any other text throws,
                                    // and the outer catch handles it.
                                    currentRealmQuery = currentRealmQuery.sort(fieldName, Sort.valueOf(value1));
                                } else {
                                    currentRealmQuery = currentRealmQuery.sort(fieldName);
                                }
                            } else if ("distinct".equals(queryTypeCommand)) {
                                currentRealmQuery = currentRealmQuery.distinct(fieldName);
                            } else if ("limit".equals(queryTypeCommand) && value1Long != null) {
                                currentRealmQuery = currentRealmQuery.limit(value1Long);
                            } else if ("findAll".equals(queryTypeCommand)) {
                                // If findAll or findFirst appears more than once, the last one
                                // wins. findAll results take precedence over findFirst.
                                realmResults = currentRealmQuery.findAll();
                            } else if ("findFirst".equals(queryTypeCommand)) {
                                realmObject = (RealmObject) currentRealmQuery.findFirst();
                            }
                            fieldNameCounter++;
                        }
                    }

                    List<Object> resultList;

                    if (realmResults != null) {
                        // The results are copied out so they stay readable after the realm is
                        // closed in finally.
                        resultList = realm.copyFromRealm(realmResults);
                    } else if (realmObject != null) {
                        resultList = new ArrayList<>();
                        resultList.add(realm.copyFromRealm(realmObject));
                    } else {
                        XLog.Log.e("Scenario", "getData - realm results is null");
                        return;
                    }

                    List<String> outputJsonPaths = new ArrayList<>();

                    if (!TextUtils.isEmpty(outputJsonPath))
                        outputJsonPaths.addAll(Arrays.asList(outputJsonPath.split(":")));

                    XLog.Log.d("Scenario", "getData resultList size: " + resultList.size());

                    HashMap<String, String> resultMap = new HashMap<>();
                    for (int i = 0; i < resultList.size(); i ++) {
                        if (resultList.get(i) != null) {
                            // Keys continue after the existing list. Example: a start index of 3
                            // gives "path.3", "path.4" and so on.
                            String key = outputListPath + "." + (i + appendListStartIndex);
                            resultMap.putAll(UtilsKt.INSTANCE.toScenarioContextMap(
                                    key,
                                    resultList.get(i),
                                    outputJsonPaths));
                        }
                    }

                    ScenarioContextUtils.INSTANCE.saveAll(
                            context,
                            resultMap,
                            "client");
                } else {
                    XLog.Log.e("Scenario", "Not enough params - cannot perform getData function");
                }
            } catch (Exception e) {
                XLog.Log.e("Scenario", "Error while performing getData: " + XLog.Log.getStackTraceString(e));
            } finally {
                if (realm != null) realm.close();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private RealmQuery generateRealmQueryInContains(RealmQuery source, String fieldName, List<String> contextList) {
        // An empty or null list adds no condition at all.
        if (contextList == null || contextList.size() == 0) return source;
        // The grouping keeps the OR chain from binding to the conditions around it. This
        // contains() uses the default case-sensitive match.
        RealmQuery result = source.beginGroup().contains(fieldName, contextList.get(0));
        for (int i = 1; i < contextList.size(); i++) {
            result = result.or().contains(fieldName, contextList.get(i));
        }
        return result.endGroup();
    }

    /**
     * Returns the first index for new items. With append it is one past the highest existing
     * index, or 0 if there are none; otherwise the existing list is deleted and 0 is returned.
     */
    private int calculateAppendIndex(Context context, boolean appendList, String outputListPath) throws InterruptedException {
        int appendListStartIndex = 0;

        if (appendList) {
            HashMap<String, String> requestMap = ScenarioContextUtils.INSTANCE.getDataFromPath(outputListPath);
            HashSet<Integer> indexes = new HashSet<>();

            for (String key : requestMap.keySet()) {
                Integer index = getListIndexFromKey(key, outputListPath);
                if (index != null) indexes.add(index);
            }

            if (!indexes.isEmpty()) {
                // Indexes {0,1,4} give 5, so gaps are never refilled.
                appendListStartIndex = Collections.max(indexes) + 1;
            }
        } else {
            // Clearing the old list stops stale higher-index entries from surviving next to the
            // new results.
            ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(context, outputListPath);
        }

        return appendListStartIndex;
    }

    @SuppressWarnings("unchecked")
    private void handleSaveListToDisplayFunction(final Context context, NodeData content) {
        XLog.Log.d("Scenario", "handleSaveListToDisplayFunction: " + content.getText());

        String[] details = content.getText().split("(?<!\\\\)\\|");

        if (details.length > 1) {
            HashMap<String, String> paramsMap = getParamsMap(details[1], scenarioId);

            String listPath = paramsMap.get("listPath");
            String templateStr = paramsMap.get("template");
            String separator = paramsMap.get("separator");
            String outputPath = paramsMap.get("outputPath");

            StringBuilder finalResultStr = new StringBuilder();

            XLog.Log.d("Scenario", "Params for saveListToDisplay function (size): " + paramsMap.size());

            if (!TextUtils.isEmpty(listPath) && !TextUtils.isEmpty(templateStr) && !TextUtils.isEmpty(outputPath)) {
                HashMap<String, String> resultMap = ScenarioContextUtils.INSTANCE.getDataFromPath(listPath);

                // parse template
                HashSet<String> paramsToReplace = new HashSet<>();
                HashMap<String, String> bracketParams = new HashMap<>();
                HashMap<String, String> bracketParamsToEmpty = new HashMap<>();
                // Parameter names may contain dots, digits, ASCII letters and the listed accented
                // letters. A "$" preceded by a backslash is not a parameter.
                Pattern paramsPattern = Pattern.compile("((?<!\\\\)\\$[.a-zA-ZąâäèéêëęîïôœùûüÿçĄÀÂÄĘÈÉÊËÎÏÔŒÙÛÜŸÇżźłńśŻŹŁŃŚóÓ0-9]+)");
                Matcher paramsMatcher = paramsPattern.matcher(templateStr);
                Matcher paramsMatcherWithBrackets = Pattern.compile("((?<!\\\\)\\{.*?\\})").matcher(templateStr);

                while (paramsMatcher.find()) {
                    String paramToReplace = paramsMatcher.group(0);
                    paramsToReplace.add(paramToReplace.substring(1, paramToReplace.length()));
                }

                while (paramsMatcherWithBrackets.find()) {
                    String paramWithBrackets = paramsMatcherWithBrackets.group(0);
                    Matcher paramMatcherInsideBrackets = paramsPattern.matcher(paramWithBrackets);
                    while (paramMatcherInsideBrackets.find()) {
                        String paramWithoutDollar = paramMatcherInsideBrackets.group(0);
                        // If one parameter appears in several brace groups, only the last group is
                        // kept here.
                        bracketParams.put(paramWithoutDollar.substring(1, paramWithoutDollar.length()), paramWithBrackets);
                        bracketParamsToEmpty.put(paramWithBrackets, paramWithBrackets);
                    }
                }

                XLog.Log.d("Scenario", "saveListToDisplay detected params to replace: " + paramsToReplace);

                // run replace function
                SortedMap<Integer, String> paramsResultMap = new TreeMap<>();
                SortedMap<Integer, HashMap<String, String>> bracketParamsResultsMap = new TreeMap<>();

                for (Map.Entry<String, String> resultMapEntry : resultMap.entrySet()) {
                    Integer resultIndex = getListIndexFromKey(resultMapEntry.getKey(), listPath);
                    // Keys without a list index under listPath are ignored.
                    if (resultIndex == null) continue;

                    // Each list index starts from its own copy of the template. Sorted maps make
                    // the output follow index order.
                    if (!paramsResultMap.containsKey(resultIndex)) paramsResultMap.put(resultIndex, templateStr);
                    String resultStr = paramsResultMap.get(resultIndex);

                    if (!bracketParamsResultsMap.containsKey(resultIndex)) bracketParamsResultsMap.put(resultIndex, new HashMap<>(bracketParamsToEmpty));
                    HashMap<String, String> bracketsMap = bracketParamsResultsMap.get(resultIndex);

                    for (String paramToReplace : paramsToReplace) {
                        for (String bracketsFullParam : bracketsMap.keySet()) {
                            // A value fills a parameter when its context key ends with the
                            // parameter name. For a parameter inside a brace group, the group's
                            // current text is rewritten and then swapped into the result, so the
                            // text tracked in bracketsMap always matches what resultStr holds.
                            if (resultMapEntry.getKey().endsWith(paramToReplace) && bracketsFullParam.contains(paramToReplace)) {
                                String stringToReplace = bracketsMap.get(bracketsFullParam);
                                String newString = stringToReplace.replaceAll(
                                        "(?<!\\\\)\\$" + Pattern.quote(paramToReplace),
                                        Matcher.quoteReplacement(resultMapEntry.getValue()));
                                bracketsMap.put(bracketsFullParam, newString);
                                resultStr = resultStr.replaceAll(Pattern.quote(stringToReplace), Matcher.quoteReplacement(newString));
                            }
                        }
                        if (resultMapEntry.getKey().endsWith(paramToReplace)) {
                            resultStr = resultStr.replaceAll(
                                    "(?<!\\\\)\\$" + Pattern.quote(paramToReplace),
                                    Matcher.quoteReplacement(resultMapEntry.getValue()));
                        }
                    }

                    bracketParamsResultsMap.put(resultIndex, bracketsMap);
                    paramsResultMap.put(resultIndex, resultStr);
                }

                // replace not used variables with empty string
                for (Map.Entry<Integer, String> entry : paramsResultMap.entrySet()) {
                    String resultOutputValue = entry.getValue();
                    Matcher paramsMatcherForEmptyReplace = paramsPattern.matcher(resultOutputValue);

                    HashMap<String, String> currentBracketsResult = bracketParamsResultsMap.get(entry.getKey());

                    while (paramsMatcherForEmptyReplace.find()) {
                        String paramToReplace = paramsMatcherForEmptyReplace.group(1);
                        String paramVarOnly = paramToReplace.substring(1, paramToReplace.length());

                        if (bracketParams.containsKey(paramVarOnly)) {
                            String bracketFullString = bracketParams.get(paramVarOnly);
                            resultOutputValue = resultOutputValue.replaceAll(
                                    Pattern.quote(currentBracketsResult.get(bracketFullString)),
                                    "");
                        } else {
                            resultOutputValue = resultOutputValue.replaceAll("(?<!\\\\)\\$" + Pattern.quote(paramVarOnly), "");
                        }
                    }

                    // Braces are stripped only from groups that survived. The length check skips a
                    // bare "{}".
                    for (String bracketsFullString : currentBracketsResult.values()) {
                        if (resultOutputValue.contains(bracketsFullString) && bracketsFullString.length() > 2) {
                            String cutBrackets = bracketsFullString.substring(1, bracketsFullString.length() - 1);
                            resultOutputValue = resultOutputValue.replaceAll(
                                    Pattern.quote(bracketsFullString),
                                    Matcher.quoteReplacement(cutBrackets));
                        }
                    }

                    // Empty rows are skipped, so the separator is never doubled.
                    if (!TextUtils.isEmpty(resultOutputValue)) {
                        if (finalResultStr.length() > 0) finalResultStr.append(separator);
                        finalResultStr.append(resultOutputValue);
                    }
                }

                XLog.Log.d("Scenario", "saveListToDisplay processed list to display length: " + finalResultStr.toString().length());

                // The output is saved even when it is empty.
                ScenarioContextUtils.INSTANCE.save(
                        context,
                        outputPath,
                        finalResultStr.toString(),
                        "client");
            } else {
                XLog.Log.e("Scenario", "Not enough params - cannot perform saveListToDisplay function");
            }
        }
    }
}
