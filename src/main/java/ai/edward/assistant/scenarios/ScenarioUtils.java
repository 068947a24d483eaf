/*
 * Manages scenario instances and text templating on top of a shared scenario context. Parsed
 * scenarios are loaded from the app's scenarios folder into a name-keyed cache. getScenario hands
 * out per-id copies and registers them as running, and the start methods launch them on a
 * background thread after saving their initial parameters. Parameter paths written as params are
 * rewritten to i_<scenarioId>, so each instance's values live under its own branch of the context,
 * and the reverse mapping is applied when parameters are read back. Placeholders in text are
 * resolved against that context, either by a direct cache lookup or by a lazily built Handlebars
 * engine with custom helpers.
 */
package ai.edward.assistant.scenarios;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.utils.Utils;

import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.github.jknack.handlebars.EscapingStrategy;
import com.github.jknack.handlebars.Handlebars;
import com.github.jknack.handlebars.Helper;
import com.github.jknack.handlebars.Options;
import com.github.jknack.handlebars.Template;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class ScenarioUtils {
    private static final String TAG = "ScenarioUtils";
    /**
     * Only files in the templates folder whose names begin with this prefix can be removed by
     * deleteUnusedTemplates.
     */
    private static final String TEMPORARY_TEMPLATE_NAME_PREFIX = "genTemp-";

    /**
     * Throws so the class cannot be instantiated, even through reflection; every member is static.
     */
    private ScenarioUtils() {
        throw new UnsupportedOperationException("This is an utility class.");
    }

    /**
     * These collections are Collections.synchronized wrappers, which make single calls atomic but
     * not check-then-act sequences. Code that reads and then writes, such as
     * addToastToScenarioSummary and getScenario, therefore synchronizes on the collection itself.
     */
    public static final Map<Long, List<String>> scenarioSummaryToasts = Collections.synchronizedMap(new HashMap<Long, List<String>>());
    /**
     * Instances keyed by scenario id; getScenario inserts every instance it hands out, so a second
     * request with the same id returns the same object.
     */
    public static final Map<Long, Scenario> runningScenarios = Collections.synchronizedMap(new HashMap<Long, Scenario>());
    /**
     * Parsed scenarios keyed by their file name in the scenarios folder. getScenario copies an
     * entry with the Scenario copy constructor and sets id and trigger on the copy, leaving the
     * cached object's own fields untouched.
     */
    public static final Map<String, Scenario> cachedScenarios = Collections.synchronizedMap(new HashMap<String, Scenario>());
    public static final Map<String, String> intentsMap = Collections.synchronizedMap(new HashMap<String, String>());
    public static final List<Long> finishedScenarios = Collections.synchronizedList(new ArrayList<Long>());
    /**
     * Built lazily; replaceVariableInText reads it under the class monitor, the same lock that
     * initHandlebars holds because it is static synchronized.
     */
    private static Handlebars handlebars;

    public static synchronized void initHandlebars() {
        // NOOP escaping leaves substituted values as they are, so characters such as < or & are
        // not turned into HTML entities.
        handlebars = new Handlebars()
            .with(EscapingStrategy.NOOP);
        handlebars.registerHelper("increment", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                // Any value that is not an integer renders as 0, so "4" yields "5" while "abc" or
                // a missing value yields "0".
                int newValue = 0;
                try {
                    int oldValue = Integer.parseInt(variable);
                    newValue = oldValue + 1;
                } catch (NumberFormatException e) {
                    XLog.Log.e(TAG, "Error incrementing variable: " + e.getMessage());
                }
                return String.valueOf(newValue);
            }
        });
        handlebars.registerHelper("reset", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                // Ignores its argument and renders "0".
                return String.valueOf(0);
            }
        });
        handlebars.registerHelper("printArray", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                try {
                    Gson gson = new Gson();
                    // The argument is read as a JSON array of strings; ["a","b"] renders as "a,
                    // b", while null input renders empty and unparsable input renders empty after
                    // logging.
                    ArrayList<String> array = gson.fromJson(variable, new TypeToken<ArrayList<String>>() {
                    }.getType());
                    StringBuilder stringList = new StringBuilder();
                    if (array != null) {
                        for (String item : array) {
                            // The separator goes before every item except the first, so there is
                            // no trailing comma.
                            if (stringList.length() > 0) {
                                stringList.append(", ");
                            }
                            stringList.append(item);
                        }
                    }
                    return stringList.toString();
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during printArray by handlebars: " + XLog.Log.getStackTraceString(e));
                }
                return "";
            }
        });
        handlebars.registerHelper("formatDateAbsolute", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                try {
                    // Each date helper takes a timestamp written as a decimal string; anything
                    // Long.parseLong rejects renders as an empty string after logging.
                    long timestamp = Long.parseLong(variable);
                    return Utils.formatDateAbsolute(timestamp);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during formatting date absolute by handlebars: " + e.getMessage());
                }
                return "";
            }
        });
        handlebars.registerHelper("formatDate", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                try {
                    long timestamp = Long.parseLong(variable);
                    return Utils.formatDateRelative(AssistantApplication.getAppContext(), timestamp);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during formatting date by handlebars: " + e.getMessage());
                }
                return "";
            }
        });
        handlebars.registerHelper("formatDateMedium", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                try {
                    long timestamp = Long.parseLong(variable);
                    return Utils.formatDateMedium(AssistantApplication.getAppContext(), timestamp);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during formatting date by handlebars: " + e.getMessage());
                }
                return "";
            }
        });
        handlebars.registerHelper("formatTime", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                try {
                    long timestamp = Long.parseLong(variable);
                    return Utils.formatTimeRelative(AssistantApplication.getAppContext(), timestamp);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during formatting date by handlebars: " + e.getMessage());
                }
                return "";
            }
        });
        handlebars.registerHelper("formatDuration", new Helper<String>() {
            @Override
            public CharSequence apply(String variable, Options options) {
                try {
                    Long varLong = Utils.safeParseLong(variable);
                    // A null from safeParseLong renders empty without reaching the error log.
                    if (varLong == null) {
                        return "";
                    }
                    // Integer division by 1000 before formatting, so 90000 becomes 90 and 1999
                    // becomes 1; the remainder is dropped.
                    long timestamp = varLong / 1000;
                    return Utils.formatDuration(AssistantApplication.getAppContext(), timestamp);
                } catch (Exception e) {
                    XLog.Log.e(TAG, "Exception during formatting duration by handlebars: " + e.getMessage());
                }
                return "";
            }
        });
        handlebars.registerHelper("filterHash", new Helper<LinkedTreeMap<String, String>>() {
            @Override
            public CharSequence apply(LinkedTreeMap<String, String> variable, Options options) throws IOException {
                try {
                    // Block helper: with no hash arguments it renders the else block. With them,
                    // it looks up filterValue in the map passed as hash, stores the hit under
                    // filteredValue and renders the block with the hash arguments as context, so
                    // the block can refer to {{filteredValue}}.
                    if (options.hash != null
                            && options.hash.size() > 0) {
                        // A key missing from the map leads to the else block directly. A missing
                        // filterValue (toString on null) or a hash that is not a LinkedTreeMap
                        // throws and reaches the else block through the catch.
                        if (options.hash("hash") != null
                                && ((LinkedTreeMap<String, String>) options.hash("hash")).get(options.hash("filterValue").toString()) != null) {
                            options.hash.put("filteredValue", ((LinkedTreeMap<String, String>) options.hash("hash")).get(options.hash("filterValue").toString()));
                            return options.fn(options.hash);
                        }
                    } else {
                        return options.inverse(this);
                    }
                } catch (Exception e) {
                    XLog.Log.e(TAG, "filterHash error: " + XLog.Log.getStackTraceString(e));
                }
                return options.inverse(this);
            }
        });
        handlebars.registerHelper("filterArray", new Helper<LinkedTreeMap<String, String>>() {
            @Override
            public CharSequence apply(LinkedTreeMap<String, String> variable, Options options) throws IOException {
                try {
                    // Unlike filterHash, the main block renders whenever any hash argument is
                    // present, even when the element at index is null, in which case
                    // iterationIndex is simply not set.
                    if (options.hash != null
                            && options.hash.size() > 0) {
                        if (options.hash("array") != null
                                && ((ArrayList<String>) options.hash("array")).get(Integer.parseInt(options.hash("index").toString())) != null) {
                            options.hash.put("iterationIndex", ((ArrayList<String>) options.hash("array")).get(Integer.parseInt(options.hash("index").toString())));
                        }
                        return options.fn(options.hash);
                    } else {
                        return options.inverse(this);
                    }
                } catch (Exception e) {
                    XLog.Log.e(TAG, "filterArray error: " + XLog.Log.getStackTraceString(e));
                }
                return options.inverse(this);
            }
        });
    }

    /**
     * Resolves placeholders in text against the shared scenario context, first mapping the
     * instance-relative prefix params to i_<scenarioId>. A null text returns null. On any error
     * the text is returned as it stood when the error happened, possibly with prefixes already
     * rewritten.
     */
    public static String replaceVariableInText(String text, long scenarioId) {
        if (text == null) {
            return null;
        }
        try {
            // Text without any of these markers is returned unchanged.
            if (text.contains("{{") || text.contains("=") || text.contains("$")) {
                // The three forms cover a placeholder {{params, a helper argument $params and a
                // hash argument =params; for scenarioId 7, "Hi {{params.name}}" becomes "Hi
                // {{i_7.name}}".
                text = text.replace("{{params", "{{i_" + String.valueOf(scenarioId));
                text = text.replace("$params", "i_" + String.valueOf(scenarioId));
                text = text.replace("=params", "=i_" + String.valueOf(scenarioId));
                XLog.Log.d(TAG, "replaceVariableInText (length): " + text.length());
                long start = System.currentTimeMillis();
                String parametersToReplace;
                try {
                    // Takes everything between the first {{ and the last }}, so "Hi {{i_7.name}}"
                    // yields "i_7.name". With several placeholders the span covers all of them and
                    // is not a single path. With no }} the end index is -1 and substring throws,
                    // which is how text containing only = or $ leaves with just the prefix
                    // rewrite.
                    parametersToReplace = text.substring(text.indexOf("{{") + 2,
                            text.lastIndexOf("}}"));
                } catch (StringIndexOutOfBoundsException e) {
                    XLog.Log.e(TAG, "Text does not contains parameters.");
                    return text;
                }
                // A #length expression short-circuits the rest: its result replaces the whole
                // text, not only the placeholder.
                String localTextToUse = processTextByHelpers(parametersToReplace);
                if (localTextToUse != null) {
                    XLog.Log.d(TAG, "Handlebars operationTime: " + (System.currentTimeMillis() - start));
                    return localTextToUse;
                }
                // A direct cache hit means the span is one plain path; otherwise it is handled as
                // a Handlebars expression such as a block or helper call.
                String cachedValue = ScenarioContextUtils.INSTANCE.getValueFromCache(parametersToReplace);
                if (cachedValue == null) { //complex parameter
                    Handlebars localHandlebars;
                    // Check and read happen under the class monitor so the engine is built once;
                    // initHandlebars synchronizes on the same monitor, and the reentrant lock lets
                    // it be called from inside this block.
                    synchronized (ScenarioUtils.class) {
                        if (handlebars == null) {
                            initHandlebars();
                        }
                        localHandlebars = handlebars;
                    }
                    // The whole text is compiled on every call and rendered with the complete
                    // context map as root, so a path like i_7.name is resolved from the top of
                    // that map.
                    Template template = localHandlebars.compileInline(text);
                    text = template.apply(ScenarioContextUtils.INSTANCE.getCacheMap());
                    XLog.Log.d(TAG, "Handlebars operationTime: " + (System.currentTimeMillis() - start));
                } else { //simple parameter
                    // Replaces every occurrence of this exact placeholder with the cached value.
                    text = text.replace("{{" + parametersToReplace + "}}", cachedValue);
                    XLog.Log.d(TAG, "Handlebars operationTime fast: " + (System.currentTimeMillis() - start));
                }
            }
        } catch (Exception e) {
            XLog.Log.e(TAG, "replaceVariableInText error: " + XLog.Log.getStackTraceString(e));
        }
        return text;
    }

    /**
     * Handles only the #length form. "#length i_7.items" returns the number of keys when the value
     * at that path is a map, the character count when it is a string, and "-1" for anything else,
     * including a missing path or a missing argument. Other text returns null so the caller falls
     * through.
     */
    private static String processTextByHelpers(String textToProcess) {
        if (textToProcess.startsWith("#length")) {
            XLog.Log.d(TAG, "Using handlebar helper: #length");
            String[] splitedTextToProcess = textToProcess.split(" ");
            if (splitedTextToProcess.length > 1) {
                // The lookup holds the context map's monitor, so the walk is serialized with any
                // other code that locks the same map.
                synchronized (ScenarioContextUtils.INSTANCE.getCacheMap()) {
                    Object fromMap = Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), splitedTextToProcess[1]);
                    if (fromMap instanceof LinkedTreeMap) {
                        // Only top-level keys are counted, so a map {a:1, b:{c:2}} gives 2.
                        return String.valueOf(((LinkedTreeMap) fromMap).keySet().size());
                    } else if (fromMap instanceof String) {
                        return String.valueOf(((String) fromMap).length());
                    } else {
                        return "-1";
                    }
                }
            } else {
                return "-1";
            }
        }
        return null;
    }

    /**
     * Appends a toast text to this scenario's list, creating the list on the first toast.
     * Duplicates are kept. The get, add and put run under the map's lock, so concurrent callers do
     * not drop each other's entries.
     */
    public static void addToastToScenarioSummary(long scenarioId, String toastText) {
        synchronized (scenarioSummaryToasts) {
            List<String> toasts = scenarioSummaryToasts.get(scenarioId);
            if (toasts == null) {
                toasts = new ArrayList<>();
            }
            toasts.add(toastText);
            scenarioSummaryToasts.put(scenarioId, toasts);
        }
    }

    /**
     * Parses every regular file under filesDir/scenarios into cachedScenarios keyed by file name,
     * replacing entries with the same name and storing whatever the parser returns, including
     * null. Template cleanup runs once, when the last listed entry is reached and is a file.
     */
    public static void loadScenariosToCache(Context context) {
        long startTime = System.currentTimeMillis();
        File f = new File(context.getFilesDir() + "/scenarios/");
        if (f.exists() && f.isDirectory()) {
            if (f.list() != null) {
                int listSize = f.list().length;
                int counter = 0;
                for (String child : f.list()) {
                    counter++;
                    if (new File(f, child).isFile()) {
                        //load scenarios here
                        cachedScenarios.put(child, ScenarioParser.parse(context, Utils.readFromFile(context.getFilesDir() + "/scenarios/", child), child));
                        // Cleanup waits until here because a template counts as used only if some
                        // cached scenario references it; running earlier would treat templates of
                        // scenarios not yet loaded as unused.
                        if (counter == listSize) {
                            XLog.Log.d(TAG, "DeletedUnusedTemplates: " + deleteUnusedTemplates(context));
                        }
                    }
                }
            }
            XLog.Log.d(TAG, "loadScenariosOperationTime: " + (System.currentTimeMillis() - startTime));
        } else {
            XLog.Log.e(TAG, "No scenarios in destination folder!");
        }
    }

    /**
     * Returns how many files were actually removed; it holds the cache lock so the set of used
     * templates cannot change while files are judged.
     */
    private static int deleteUnusedTemplates(Context context) {
        synchronized (cachedScenarios) {
            int count = 0;
            Set<String> templatesUsedActually = new HashSet<>();
            Set<String> templatesToDelete = new HashSet<>();
            File templatesDir = new File(context.getFilesDir() + "/messagesTemplates/");
            // Template names referenced by any cached scenario's templates map are kept regardless
            // of prefix or age.
            for (Scenario scenario : cachedScenarios.values()) {
                if (scenario != null && scenario.getTemplates() != null) {
                    templatesUsedActually.addAll(scenario.getTemplates().values());
                }
            }
            if (templatesDir.exists()) {
                for (String templateName : Arrays.asList(templatesDir.list())) {
                    // A file is a candidate only if it is unreferenced, non-empty in name and
                    // carries the temporary prefix; all other files in the folder are left alone.
                    if (!templatesUsedActually.contains(templateName) && !TextUtils.isEmpty(templateName)
                            && templateName.startsWith(TEMPORARY_TEMPLATE_NAME_PREFIX)) {
                        templatesToDelete.add(templateName);
                    }
                }
            }
            XLog.Log.d(TAG, "templatesToDelete: " + templatesToDelete);
            long currentTimeMillis = System.currentTimeMillis();
            for (String templateName : templatesToDelete) {
                File template = new File(templatesDir, templateName);
                // only templates older than a week are deleted
                boolean canDelete = currentTimeMillis - template.lastModified() > 604800000L;
                // exists() is checked because lastModified() reports 0 for a missing file, which
                // would otherwise look old; a file is counted only when secureDelete reports
                // success.
                if (template.exists() && canDelete && Utils.secureDelete(template)) {
                    count++;
                    XLog.Log.d(TAG, "Deleted template: " + templateName);
                }
            }
            return count;
        }
    }

    /**
     * Returns the instance registered under this id, or null; unlike getScenario it never loads or
     * registers anything.
     */
    public static Scenario getRunningScenario(long scenarioId) {
        synchronized (runningScenarios) {
            if (runningScenarios.get(scenarioId) != null) {
                XLog.Log.d(TAG, "queried scenario is running");
                return runningScenarios.get(scenarioId);
            }
        }
        return null;
    }

    /**
     * Returns the running instance for scenarioId if one exists, regardless of scenarioName.
     * Otherwise it resolves the name to the device language, copies the cached scenario or parses
     * the file, stamps id and trigger, registers the result in runningScenarios and returns it. A
     * null name returns null, and so does a scenario found nowhere, after a critical error report
     * is sent.
     */
    public static Scenario getScenario(Context context, String scenarioName, long scenarioId, String triggerId) {
        if (scenarioName != null) {
            XLog.Log.d(TAG, "getScenario: " + scenarioName);
            String scenarioNameLanguageUpdated = changeScenarioLanguageToCurrentLocale(context, scenarioName);
            XLog.Log.d(TAG, "getScenario: scenarioNameAfterChange: " + scenarioNameLanguageUpdated);
            // A null trigger is stored as an empty string, which getRunningScenariosWithTriggerId
            // never matches.
            if (triggerId == null) {
                triggerId = "";
            }
            // Holding runningScenarios for the whole lookup makes check and insert atomic, so two
            // callers with the same id get one instance; cachedScenarios is locked only inside it,
            // never the other way round.
            synchronized (runningScenarios) {
                if (runningScenarios.get(scenarioId) != null) {
                    XLog.Log.d(TAG, "queried scenario is already running");
                    return runningScenarios.get(scenarioId);
                } else {
                    synchronized (cachedScenarios) {
                        if (cachedScenarios.get(scenarioNameLanguageUpdated) != null) { //scenario found in the cache
                            XLog.Log.d(TAG, "getScenario from cache: " + scenarioName);
                            Scenario scenario = new Scenario(cachedScenarios.get(scenarioNameLanguageUpdated));
                            scenario.setScenarioId(scenarioId);
                            scenario.setTriggerId(triggerId);
                            runningScenarios.put(scenarioId, scenario);
                            return scenario;
                        }
                    }
                    //scenario not found in the cache, load from file
                    XLog.Log.d(TAG, "getScenario from file: " + scenarioName);
                    // The file is read and parsed while runningScenarios is still locked, so other
                    // lookups wait. A scenario parsed here is not added to cachedScenarios, so
                    // each later request parses it again.
                    Scenario scenario = ScenarioParser.parse(context, Utils.readFromFile(context.getFilesDir() + "/scenarios/", scenarioNameLanguageUpdated), scenarioNameLanguageUpdated);
                    if (scenario != null) {
                        //scenario found in files
                        scenario.setScenarioId(scenarioId);
                        scenario.setTriggerId(triggerId);
                        runningScenarios.put(scenarioId, scenario);
                        return scenario;
                    } else {
                        //scenario not found in files and cache
                        XLog.Log.e(TAG, "getScenario: no such scenario in files! " + scenarioName);
                        Utils.sendCriticalErrorReport("Missing scenario: " + scenarioName + ", environment: " + ConnectionUtils.getApiServerDomain(context));
                        return null;
                    }
                }
            }
        } else {
            XLog.Log.e(TAG, "getScenario: null");
            return null;
        }
    }

    /**
     * Maps a scenario name to its variant for the device language, treating a trailing "-xx" as a
     * language code. For device language de, "morning-checkin-en" becomes "morning-checkin-de" if
     * that exists in the cache or on disk, otherwise "morning-checkin". "morning-checkin" becomes
     * "morning-checkin-de" if present, otherwise it stays as it is. A name without a hyphen is
     * returned unchanged, and null gives an empty string.
     */
    private static String changeScenarioLanguageToCurrentLocale(Context context, String scenarioName) {
        if (scenarioName != null) {
            String languageSuffix = "-" + Locale.getDefault().getLanguage();
            XLog.Log.d(TAG, "backupScenarioName: " + scenarioName);
            // The first pattern needs the name to end in a hyphen plus two characters with another
            // hyphen before it; the second needs any hyphen. Both are used with matches(), so the
            // whole name must fit.
            Pattern patternWithLanguage = Pattern.compile(".*-.*-..");
            Pattern patternWithoutLanguage = Pattern.compile(".*-.*");
            Matcher matcherWithLanguage = patternWithLanguage.matcher(scenarioName);
            Matcher matcherWithoutLanguage = patternWithoutLanguage.matcher(scenarioName);
            if (matcherWithLanguage.matches()) { //scenario name with language - client's device language may differ
                if (!scenarioName.endsWith(languageSuffix)) {
                    // Drops the last three characters, the hyphen and old code, before appending
                    // the device suffix.
                    String localizedScenarioName = scenarioName.substring(0, scenarioName.length() - 3) + languageSuffix;
                    if (cachedScenarios.get(localizedScenarioName) == null) {
                        String scenarioContent = Utils.readFromFile(context.getFilesDir() + "/scenarios/", localizedScenarioName);
                        // An empty read is treated as a missing file.
                        if (scenarioContent.equals("")) { //scenario missing
                            XLog.Log.e(TAG, "Cannot find scenario " + scenarioName + " for following language: "
                                    + languageSuffix + " (" + localizedScenarioName + "). Return default scenario name without local suffix.");
                            // Stripping the just-added suffix leaves the base name without any
                            // language code, not the name originally requested.
                            return localizedScenarioName.substring(0, localizedScenarioName.length() - 3);
                        } else {
                            XLog.Log.d(TAG, "Scenario with changed language exists in file: " + localizedScenarioName);
                            return localizedScenarioName;
                        }
                    } else {
                        XLog.Log.d(TAG, "Scenario with changed language exists in cache: " + localizedScenarioName);
                        return localizedScenarioName;
                    }
                } else {
                    XLog.Log.d(TAG, "Scenario " + scenarioName + " matches current device language: " + languageSuffix);
                    return scenarioName;
                }
            } else if (matcherWithoutLanguage.matches()) { //scenario name without language
                String localizedScenarioName = scenarioName + languageSuffix;
                if (cachedScenarios.get(localizedScenarioName) == null) {
                    String scenarioContent = Utils.readFromFile(context.getFilesDir() + "/scenarios/", localizedScenarioName);
                    if (scenarioContent.equals("")) { //scenario missing
                        XLog.Log.e(TAG, "Cannot find scenario " + scenarioName + " for following language: "
                                + languageSuffix + " (" + localizedScenarioName + ")");
                        return scenarioName;
                    } else {
                        XLog.Log.d(TAG, "Scenario with changed language exists in file: " + localizedScenarioName);
                        return localizedScenarioName;
                    }
                } else {
                    XLog.Log.d(TAG, "Scenario with changed language exists in cache: " + localizedScenarioName);
                    return localizedScenarioName;
                }
            } else {
                XLog.Log.e(TAG, "Cannot recognize scenarioName format: " + scenarioName);
                return scenarioName;
            }
        } else {
            return "";
        }
    }

    /**
     * Public entry that lets SchedulerUtils write the entry asynchronously by passing asyncDb
     * true.
     */
    public static void scheduleScenarioStart(Context context, SchedulerEntry scheduler) {
        scheduleScenarioStart(context, scheduler, true);
    }

    /**
     * Same as scheduleScenarioStart but passes asyncDb false to SchedulerUtils.
     */
    public static void scheduleScenarioOnCurrentThread(Context context, SchedulerEntry scheduler) throws InterruptedException {
        scheduleScenarioStart(context, scheduler, false);
    }

    private static void scheduleScenarioStart(Context context, SchedulerEntry scheduler, boolean asyncDb) {
        // An entry without a wake-up time is rejected with only a log line; nothing is scheduled.
        if (scheduler != null && scheduler.getAlarmWakeUpTime() != null) {
            Date date = new Date(scheduler.getAlarmWakeUpTime());
            XLog.Log.d(TAG, "scheduleScenarioStart: wakeUpTime: " + new SimpleDateFormat("yyyy/MM/dd HH:mm:ss:SSS", Locale.getDefault()).format(date) + ", scenarioName: " + scheduler.getScenarioName() + ", startKey: " + scheduler.getScenarioStartKey());
            HashMap<String, String> scenarioParameters = scheduler.getScenarioParameters();
            XLog.Log.d(TAG, "parameters size: " + (scenarioParameters != null ? scenarioParameters.size() : "null"));
            SchedulerUtils.INSTANCE.insertAndSetAlarm(context, scheduler, asyncDb);
        } else {
            XLog.Log.e(TAG, "Cannot schedule scenario start - null scheduler entry!");
        }
    }

    public static void cancelScenarioStart(Context context, SchedulerEntry scheduler) {
        XLog.Log.d(TAG, "cancelScenarioStart");
        SchedulerUtils.INSTANCE.cancelSchedulerAlarm(context, scheduler, true);
    }

    /**
     * Returns a copy of parameters, or a new map when null, with five context keys added under
     * params.: working-hours and snooze flags as "Yes" or "No", plus the scenario name, id and
     * trigger id as passed in. These overwrite caller values with the same keys, and the caller's
     * map is not modified. The name is the requested one, not the language-resolved one.
     */
    private static HashMap<String, String> addNecessaryParameters(Context context, String scenarioName, long scenarioId, String triggerId, HashMap<String, String> parameters) {
        HashMap<String, String> initialParameters;
        if (parameters != null) {
            initialParameters = new HashMap<>(parameters);
        } else {
            initialParameters = new HashMap<>();
        }
        //provide context information into scenario parameters
        if (Utils.isDuringWorkingHours(context)) {
            initialParameters.put("params.isDuringWorkingHours", "Yes");
        } else {
            initialParameters.put("params.isDuringWorkingHours", "No");
        }
        if (Utils.isDuringSnooze()) {
            initialParameters.put("params.isDuringSnooze", "Yes");
        } else {
            initialParameters.put("params.isDuringSnooze", "No");
        }
        initialParameters.put("params.currentScenarioName", scenarioName);
        initialParameters.put("params.currentScenarioId", String.valueOf(scenarioId));
        initialParameters.put("params.currentTriggerId", triggerId);
        return initialParameters;
    }

    /**
     * Resolves and registers the instance on the calling thread, so it is already in
     * runningScenarios when this returns. Parameter preparation, saving and the start from key run
     * on a new thread. Parameters are saved to the scenario context before the start, so the first
     * step can read them.
     */
    public static void startScenarioFromKey(final Context context, final String scenarioName, final int key, final HashMap<String, String> parameters,
                                            final long scenarioId, final String triggerId) {
        Scenario scenario = getScenario(context, scenarioName, scenarioId, triggerId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (scenario != null && scenario.getScenarioName() != null) {
                    HashMap<String, String> initialParameters = addNecessaryParameters(context, scenarioName, scenarioId, triggerId, parameters);
                    // Rewrites params.x keys to i_<scenarioId>.x so they land in this instance's
                    // branch of the shared context.
                    initialParameters = ScenarioUtils.insertScenarioIdToParametersPaths(initialParameters, scenarioId);
                    ScenarioContextUtils.INSTANCE.saveAll(context, initialParameters, "client");
                    scenario.startFromKey(context, key);
                } else {
                    XLog.Log.e(TAG, "Cannot start scenario! getScenario returned null!");
                }
            }
        }).start();
    }

    /**
     * Same flow as startScenarioFromKey, but the scenario is entered through
     * startFromSpecifiedMessage with key.
     */
    public static void startScenarioFromSpecifiedMessage(final Context context, final String scenarioName, final int key, final HashMap<String, String> parameters,
                                                         final long scenarioId, final String triggerId) {
        Scenario scenario = getScenario(context, scenarioName, scenarioId, triggerId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (scenario != null && scenario.getScenarioName() != null) {
                    HashMap<String, String> initialParameters = addNecessaryParameters(context, scenarioName, scenarioId, triggerId, parameters);
                    initialParameters = ScenarioUtils.insertScenarioIdToParametersPaths(initialParameters, scenarioId);
                    ScenarioContextUtils.INSTANCE.saveAll(context, initialParameters, "client");
                    scenario.startFromSpecifiedMessage(context, key);
                } else {
                    XLog.Log.e(TAG, "Cannot start scenario! getScenario returned null!");
                }
            }
        }).start();
    }

    /**
     * Same flow, starting at the scenario's beginning; when getScenario returns null, the new
     * thread only logs an error.
     */
    public static void startScenarioFromScratch(final Context context, final String scenarioName, final HashMap<String, String> parameters,
                                                final long scenarioId, final String triggerId) {
        XLog.Log.d(TAG, "startScenarioFromScratch: " + scenarioName);
        Scenario scenario = getScenario(context, scenarioName, scenarioId, triggerId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (scenario != null && scenario.getScenarioName() != null) {
                    HashMap<String, String> initialParameters = addNecessaryParameters(context, scenarioName, scenarioId, triggerId, parameters);
                    initialParameters = ScenarioUtils.insertScenarioIdToParametersPaths(initialParameters, scenarioId);
                    ScenarioContextUtils.INSTANCE.saveAll(context, initialParameters, "client");
                    scenario.startFromScratch(context);
                } else {
                    XLog.Log.e(TAG, "Cannot start scenario! getScenario returned null!");
                }
            }
        }).start();
    }

    /**
     * Rewrites each key by splitting on dots and replacing any segment equal to params or $params
     * with i_<scenarioId>, keeping values. For id 42, "params.user.name" becomes "i_42.user.name"
     * and "$params.x" becomes "i_42.x". Keys that collide after rewriting keep whichever value
     * HashMap iteration puts last. Null input returns an empty map.
     */
    public static HashMap<String, String> insertScenarioIdToParametersPaths(HashMap<String, String> parameters, long scenarioId) {
        if (parameters != null) {
            HashMap<String, String> updatedParameters = new HashMap<>();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                // Arrays.asList gives a fixed-size list backed by the split array, which allows
                // set but not add or remove.
                List<String> splitPath = Arrays.asList(entry.getKey().split("\\."));
                for (int i = 0; i < splitPath.size(); i++) {
                    if (splitPath.get(i).equals("params")) {
                        splitPath.set(i, "i_" + String.valueOf(scenarioId));
                    } else if (splitPath.get(i).equals("$params")) {
                        splitPath.set(i, "i_" + String.valueOf(scenarioId));
                    }
                }
                String joinedPath = StringUtils.join(splitPath.toArray(), ".");
                updatedParameters.put(joinedPath, entry.getValue());
            }
            return updatedParameters;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Inverse of insertScenarioIdToParametersPaths for one id: segments equal to i_<scenarioId>
     * become params, so for id 42 "i_42.user" becomes "params.user", while segments naming other
     * ids are kept. A former $params segment comes back as params.
     */
    public static HashMap<String, String> cutScenarioIdFromParametersPaths(HashMap<String, String> parameters, long scenarioId) {
        if (parameters != null) {
            HashMap<String, String> updatedParameters = new HashMap<>();
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                List<String> splitPath = Arrays.asList(entry.getKey().split("\\."));
                for (int i = 0; i < splitPath.size(); i++) {
                    if (splitPath.get(i).equals("i_" + String.valueOf(scenarioId))) {
                        splitPath.set(i, "params");
                    }
                }
                String joinedPath = StringUtils.join(splitPath.toArray(), ".");
                updatedParameters.put(joinedPath, entry.getValue());
            }
            return updatedParameters;
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Wraps the path as a placeholder, so "params.city" becomes {{params.city}}, and resolves it
     * for this instance.
     */
    public static String getParameterByFullName(long scenarioId, String fullParameterName) {
        String textToUse = "{{" + fullParameterName + "}}";
        return replaceVariableInText(textToUse, scenarioId);
    }

    /**
     * Prefixes the name with params., so parameterName "city" with id 7 is resolved as i_7.city.
     */
    public static String getParameterFromRunningScenario(String scenarioName, long scenarioId, String parameterName) {
        String parameterFullName = "params." + parameterName;
        String textToUse = "{{" + parameterFullName + "}}";
        return replaceVariableInText(textToUse, scenarioId);
    }

    /**
     * Collects parameter references from template text into a set, so duplicates collapse and
     * order is lost. The first pattern takes the inside of {{...}} when it starts with a letter:
     * "{{params.a}}" gives "params.a", but "{{#if x}}" gives nothing. The second takes values of
     * name=value arguments, so "{{#filterHash hash=params.map filterValue=params.key}}" yields
     * "params.map" and "params.key".
     */
    public static String[] findParametersInText(String text) {
        Set<String> parameters = new HashSet<>();
        Pattern simpleParametersPattern = Pattern.compile("\\{\\{([a-zA-Z].*?)\\}\\}");
        Pattern otherParametersPattern = Pattern.compile("\\s([a-zA-Z]+)=[\"']?((?:.(?![\"']?\\s+(?:[a-zA-Z]+)=|[}\"']))+.)[\"']?");
        Matcher simpleParametersMatcher = simpleParametersPattern.matcher(text);
        Matcher otherParametersMatcher = otherParametersPattern.matcher(text);
        while (simpleParametersMatcher.find()) {
            parameters.add(simpleParametersMatcher.group(1));
        }
        while (otherParametersMatcher.find()) {
            parameters.add(otherParametersMatcher.group(2));
        }
        return parameters.toArray(new String[parameters.size()]);
    }


    /**
     * Returns the ids of running instances whose trigger id equals the given one, without
     * duplicates; a null or empty trigger returns an empty list.
     */
    public static ArrayList<Long> getRunningScenariosWithTriggerId(String triggerId) {
        Set<Long> result = new HashSet<>();
        if (triggerId == null || TextUtils.isEmpty(triggerId)) {
            return new ArrayList<>(result);
        }
        // Iterating a synchronized map's entry set requires holding its lock; otherwise a
        // concurrent put could cause a ConcurrentModificationException.
        synchronized (runningScenarios) {
            for (Map.Entry<Long, Scenario> entry : runningScenarios.entrySet()) {
                if (triggerId.equals(entry.getValue().getTriggerId())) {
                    result.add(entry.getKey());
                }
            }
        }
        return new ArrayList<>(result);
    }

    /**
     * Splits off a trailing template name at the last #, but only when that # comes after the last
     * }. "Hi {{x}}#tpl" gives ["Hi {{x}}", "tpl"], while "A#b {{x}}" is returned whole in a
     * one-element array because its # belongs to the message.
     */
    public static String[] splitToMessageAndTemplate(String template) {
        int lastHash = template.lastIndexOf("#");
        int lastBracket = template.lastIndexOf("}");
        if (lastBracket < lastHash) {
            return new String[]{template.substring(0, lastHash), template.substring(lastHash + 1, template.length())};
        } else if (lastBracket > lastHash) {
            return new String[]{template};
        } else {
            return template.split("#");
        }
    }

    /**
     * Returns this instance's parameters with keys in params. form. A null id gives an empty map,
     * and an id of zero or below skips the context lookup, so the result is also empty.
     * cutInternalIds removes the callingScenarioId and callingScenarioKey entries.
     */
    public static HashMap<String, String> getScenarioInstanceParameters(Long scenarioId, boolean cutInternalIds) {
        HashMap<String, String> params = new HashMap<>();
        if (scenarioId == null) {
            return params;
        }
        if (scenarioId > 0) {
            // Reads the entries stored under i_<id>; the next call turns i_<id> segments in their
            // keys back into params.
            params = ScenarioContextUtils.INSTANCE.getDataFromPath("i_" + String.valueOf(scenarioId));
        }
        params = cutScenarioIdFromParametersPaths(params, scenarioId);
        if (cutInternalIds) {
            params.remove("params.callingScenarioId");
            params.remove("params.callingScenarioKey");
        }
        XLog.Log.d(TAG, "getScenarioInstanceParameters (scenarioId: " + scenarioId + ") param size: "
                + (params == null ? "null" : params.size()));
        return params;
    }
}
