package ai.edward.assistant.scenarios;

import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.syncadapter.SyncAdapter;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.Actions;
import ai.edward.assistant.utils.app.SQLUtils;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvishew.xlog.XLog;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.json.JSONObject;

/**
 * Scenario state shared by all handlers. scenarioId scopes the "i_<id>." context keys and the
 * summary toast list. triggerId ties commands, schedules and window broadcasts back to what
 * started the run.
 */
public class Scenario implements Serializable {

    private String triggerId;
    private long scenarioId;
    private String scenarioName;

    private void handleScenarioFunctionExecution(Context context, String commandWithParameters) {
        // Wraps a raw command string so it goes through the same category dispatch as a scenario
        // node.
        NodeData scenarioFunctionsWithParams = new NodeData(0, commandWithParameters);
        handleScenarioCategory(context, scenarioFunctionsWithParams, false);
    }

    private void handleSaveToContextFunction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleSaveToContextFunction: " + currentCategory.getText());
        String variableWithValue;
        if (currentCategory.getText() != null)
            variableWithValue = currentCategory.getText();
        else
            variableWithValue = "";

        // Expected text is "function|name=value,name2=value2". Pipes, commas and equals signs
        // preceded by a backslash are not separators. Only the part after the first unescaped pipe
        // is read. Text without a pipe saves nothing.
        String[] splitVar = variableWithValue.split("(?<!\\\\)\\|");
        if (splitVar.length > 1) {
            String[] multipleSplitVar = splitVar[1].split("(?<!\\\\),");

            for (String splitParam : multipleSplitVar) {
                String[] splitPropAndVal = splitParam.split("(?<!\\\\)=");
                String variableName = StringEscapeUtils.unescapeJava(splitPropAndVal[0]);
                String value = "";
                // A pair with no '=' saves the variable with an empty value.
                if (splitPropAndVal.length > 1)
                    value = StringEscapeUtils.unescapeJava(splitPropAndVal[1]);

                // Both the name and the value go through variable substitution, so a target name
                // can itself be built from scenario variables.
                ScenarioContextUtils.INSTANCE.save(context, ScenarioUtils.replaceVariableInText(variableName, scenarioId),
                        ScenarioUtils.replaceVariableInText(value, scenarioId), "client");
            }
        }
    }

    private void handleDeleteFromContextFunction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleDeleteFromContextFunction: " + currentCategory.getText());
        String variableWithValue;
        // Variables are substituted before splitting only when the text contains a brace. A
        // substituted value that holds an unescaped pipe or comma therefore acts as a separator.
        // Each name is substituted once more at the delete call.
        if (currentCategory.getText() != null && (currentCategory.getText().contains("{") || currentCategory.getText().contains("}"))) {
            variableWithValue = ScenarioUtils.replaceVariableInText(currentCategory.getText(), scenarioId);
        } else if (currentCategory.getText() != null)
            variableWithValue = currentCategory.getText();
        else
            variableWithValue = "";

        String[] splitVar = variableWithValue.split("(?<!\\\\)\\|");
        if (splitVar.length > 1) {
            String[] multipleSplitVar = splitVar[1].split("(?<!\\\\),");

            for (String path : multipleSplitVar) {
                String variableName = StringEscapeUtils.unescapeJava(path);

                ScenarioContextUtils.INSTANCE.deleteByKey(context, ScenarioUtils.replaceVariableInText(variableName, scenarioId));
            }
        }
    }

    /**
     * Schedules the scenario to resume at the next element instead of blocking the current thread.
     */
    private void handleWaitFunction(Context context, NodeData currentCategory, int currentIndex) {
        XLog.Log.d("Scenario", "waitFunction: " + currentCategory.getText());
        // Instance parameters are captured now, so the resumed run sees the same parameters as
        // this one.
        HashMap<String, String> currentInstanceParameters = ScenarioUtils.getScenarioInstanceParameters(scenarioId, false);

        // Figure out when to wake up from parameters given
        long wakeUpTime = new Date().getTime();
        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
        if (splitVar.length > 1) {
            // This split does not honour backslash escapes, unlike the other parameter splits. The
            // expected form is "timer=seconds" or "date=days".
            String[] paramSplit = splitVar[1].split("=");
            if (paramSplit.length > 1) {
                switch (paramSplit[0]) {
                    case "timer":
                        // For example, "timer=90" wakes 90,000 ms after now. Only the "date"
                        // branch catches a bad number.
                        wakeUpTime += (Long.parseLong(paramSplit[1]) * 1000); // convert seconds to milliseconds
                        break;
                    case "date":
                        try {
                            Date currentDate = new Date();
                            Calendar cal = Calendar.getInstance();
                            cal.setTime(currentDate);
                            // For example, "date=1" wakes at the same clock time tomorrow. If
                            // parsing fails, wakeUpTime stays at now, so the scenario is
                            // rescheduled to resume immediately.
                            cal.add(Calendar.DATE, Integer.parseInt(paramSplit[1]));
                            wakeUpTime = cal.getTime().getTime();
                        } catch (NumberFormatException e) {
                            XLog.Log.e("Scenario", "Cannot parse integer from wait function (runAtDate) for scenario: " +
                                    scenarioName + "!");
                        }
                        break;
                }
            }
        }

        XLog.Log.d("Scenario", "waitFunction: wakeUpTime: " + wakeUpTime);
        ScenarioUtils.scheduleScenarioStart(context, new SchedulerEntry.Builder()
                .alarmCreatedTime(System.currentTimeMillis())
                .scenarioName(scenarioName)
                .scenarioStartKey(findNextElementKey(currentIndex)) // so currently executed function won't be executed again
                .alarmWakeUpTime(wakeUpTime)
                .scenarioParameters(currentInstanceParameters)
                .source("client")
                .triggerId(triggerId)
                .build());
    }

    private void handleInsertOrUpdateContactAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleInsertOrUpdateContactAction: " + currentCategory.getText());
        HashMap<String, String> params = new HashMap<String, String>();

        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
        if (splitVar.length > 1) {
            String[] paramSplit = splitVar[1].split("(?<!\\\\),");
            for(String paramAndVal : paramSplit) {
                String[] singleParam = paramAndVal.split("(?<!\\\\)=");
                if (singleParam.length > 1) {
                    String paramName = StringEscapeUtils.unescapeJava(singleParam[0]);
                    String paramVal = StringEscapeUtils.unescapeJava(singleParam[1]);
                    params.put(ScenarioUtils.replaceVariableInText(paramName, scenarioId), ScenarioUtils.replaceVariableInText(paramVal, scenarioId));
                }
            }

            XLog.Log.d("Scenario", "InsertOrUpdateContact params size: " + params.size());
            // Keys not supplied are passed as null.
            Actions.actionInsertOrUpdateContact(context, params.get("contactName"), params.get("phoneNumber"), params.get("email"), params.get("organization"));
        }
    }

    private void handleCreateCalendarEventAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleCreateCalendarEventAction: " + currentCategory.getText());
        HashMap<String, String> params = new HashMap<String, String>();

        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
        if (splitVar.length > 1) {
            String[] paramSplit = splitVar[1].split("(?<!\\\\),");
            for(String paramAndVal : paramSplit) {
                String[] singleParam = paramAndVal.split("(?<!\\\\)=");
                if (singleParam.length > 1) {
                    String paramName = StringEscapeUtils.unescapeJava(singleParam[0]);
                    String paramVal = StringEscapeUtils.unescapeJava(singleParam[1]);
                    params.put(ScenarioUtils.replaceVariableInText(paramName, scenarioId), ScenarioUtils.replaceVariableInText(paramVal, scenarioId));
                }
            }

            XLog.Log.d("Scenario", "CreateCalendarEvent params size: " + params.size());
            try {
                long startDate = Long.parseLong(params.get("startDate"));
                // The event end is startDate plus duration, in startDate's unit: 1,000 + 3,600,000
                // gives 3,601,000. If startDate or duration is missing, parseLong(null) throws
                // NumberFormatException, so no event is created and no eventId is saved.
                long finalDate = Long.parseLong(params.get("startDate")) + Long.parseLong(params.get("duration"));
                long eventId = Actions.addCalendarEvent(context, params.get("calendarId"), params.get("title"), params.get("desc"),
                        params.get("location"), params.get("availability"), params.get("allDay"), startDate, finalDate,
                        params.get("customAppUri"));

                // Save event ID, so we can use it later
                ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + ".eventId", String.valueOf(eventId), "client");

                // Add toast to scenario summary
                ScenarioUtils.addToastToScenarioSummary(scenarioId, String.format(context.getString(ai.edward.assistant.R.string.toast_add_calendar_event),
                        Utils.formatDateRelative(context, startDate), Utils.formatTimeRelative(context, startDate)));
            } catch (NumberFormatException e) {
                XLog.Log.e("Scenario", "Cannot parse date in calendarEvent! " + e.getMessage());
            }
        }
    }

    private void handleUpdateCalendarEventAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleUpdateCalendarEventAction: " + currentCategory.getText());
        HashMap<String, String> params;

        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|");
        // Text without parameters does nothing.
        if (splitVar.length > 1)
            params = getParamsMap(splitVar[1], scenarioId);
        else
            return;

        XLog.Log.d("Scenario", "UpdateCalendarEvent params size: " + params.size());
        try {
            long eventId = Long.parseLong(params.get("eventId"));
            String title = params.get("title");
            Long startDate = params.get("startDate") != null ? Long.parseLong(params.get("startDate")) : null;
            Long finalDate = params.get("duration") != null ? Long.parseLong(params.get("startDate")) + Long.parseLong(params.get("duration")) : null;
            Long originalStartDate = params.get("originalStartDate") != null ? Long.parseLong(params.get("originalStartDate")) : null;
            // Only the exact string "Yes" updates the whole series. A missing or differently cased
            // value updates a single occurrence.
            boolean updateAllEventsInSeries = "Yes".equals(params.get("allRecurrentEvents"));
            int rowsUpdated = Actions.updateCalendarEvent(context, eventId, params.get("title"), params.get("desc"), params.get("location"),
                    params.get("availability"), params.get("allDay"), startDate, finalDate, params.get("customAppUri"), updateAllEventsInSeries, originalStartDate);

            // Add toast to scenario summary
            if (rowsUpdated > 0 && !TextUtils.isEmpty(title) && startDate != null && finalDate != null) {
                ScenarioUtils.addToastToScenarioSummary(scenarioId, String.format(context.getString(ai.edward.assistant.R.string.toast_update_calendar_event),
                        title, Utils.formatDateRelative(context, startDate), Utils.formatTimeRelative(context, startDate)));
            }
        } catch (NumberFormatException e) {
            XLog.Log.e("Scenario", "Cannot parse date or eventID in calendarEvent! " + e.getMessage());
        }
    }

    private void handleRefreshContactNameAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleRefreshContactNameAction: " + currentCategory.getText());
        String normalizedNumber = ScenarioContextUtils.INSTANCE.getValue(context, "i_" + scenarioId + ".normalizedNumber");
        // The number comes from the scenario context. When no contact name is found, the number
        // itself is stored as the name, so contactName is always written.
        String contactName = SQLUtils.getContactName(context, normalizedNumber);

        // Refresh in context
        if (contactName != null && contactName.length() > 0) {
            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + ".contactName", contactName, "client");
        } else {
            ScenarioContextUtils.INSTANCE.save(context, "i_" + scenarioId + ".contactName", normalizedNumber, "client");
        }
    }

    private void handleRefreshContactDataAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleRefreshContactDataAction: " + currentCategory.getText());
        String normalizedNumber = ScenarioContextUtils.INSTANCE.getValue(context, "i_" + scenarioId + ".normalizedNumber");
        String contactId = SQLUtils.getContactId(context, normalizedNumber);

        // Refresh attributes with values if contact exist
        HashMap<String, String> variablesToSave = new HashMap<>();
        String contextPrefix = "i_" + scenarioId + ".";
        // A non-empty contactId is taken as proof that the contact exists. For each data kind only
        // the first entry is stored, and kinds with no entries are left unwritten.
        if (contactId != null && contactId.length() >= 1) {
            variablesToSave.put(contextPrefix +"contactExists", "Yes");
            variablesToSave.put(contextPrefix +"contactId", contactId);
            // Name
            String contactName = SQLUtils.getContactName(context, normalizedNumber);
            if (contactName != null && contactName.length() > 0) {
                variablesToSave.put(contextPrefix +"contactName", contactName);
            } else {
                variablesToSave.put(contextPrefix +"contactName", normalizedNumber);
            }

            // Email
            List<String> emails = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.DATA);
            if (emails != null && emails.size() > 0) {
                variablesToSave.put(contextPrefix +"contactEmail", emails.get(0));
            }
            // Organization
            List<String> organizations = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.COMPANY);
            if (organizations != null && organizations.size() > 0) {
                variablesToSave.put(contextPrefix +"contactOrganization", organizations.get(0));
            }
            // Job Title
            List<String> jobTitles = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.TITLE);
            if (jobTitles != null && jobTitles.size() > 0) {
                variablesToSave.put(contextPrefix +"contactJobTitle", jobTitles.get(0));
            }
            // Address
            List<String> addresses = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS);
            if (addresses != null && addresses.size() > 0) {
                variablesToSave.put(contextPrefix +"contactAddress", addresses.get(0));
            }
            // Website
            List<String> websites = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Website.URL);
            if (websites != null && websites.size() > 0) {
                variablesToSave.put(contextPrefix +"contactWebsite", websites.get(0));
            }
            // Notes
            List<String> notes = SQLUtils.getContactData(context, contactId, ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Note.NOTE);
            if (notes != null && notes.size() > 0) {
                variablesToSave.put(contextPrefix +"contactNote", notes.get(0));
            }
        } else { // Contact doesn't exists
            variablesToSave.put(contextPrefix +"contactExists", "No");
            variablesToSave.put(contextPrefix +"contactName", normalizedNumber);
        }

        // Save values in context
        ScenarioContextUtils.INSTANCE.saveAll(context, variablesToSave, "client");
    }

    private void handleShowSummaryToastsAction(final Context context, final NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleShowSummaryToastsAction: " + currentCategory.getText());
        // The list is read before posting, but its removal happens inside the task. On a
        // background thread the removal therefore runs later, on the main thread.
        final List<String> toasts = ScenarioUtils.scenarioSummaryToasts.get(scenarioId);
        Runnable task = new Runnable() {
            public void run() {
                // Show summary toasts
                if (toasts != null) {
                    for (String toastString : toasts) {
                        Toast toast = Utils.createCustomToast(context, toastString, Toast.LENGTH_LONG);
                        toast.show();
                    }
                }

                // Remove scenario summary toast
                ScenarioUtils.scenarioSummaryToasts.remove(scenarioId);
            }
        };

        if (Looper.myLooper() != Looper.getMainLooper()) {
            // If toast is created from action on background thread need to run toast creation on main thread
            Handler mainThread = new Handler(Looper.getMainLooper());
            mainThread.post(task);
        } else {
            // Just run normally when creating toast on main thread
            task.run();
        }
    }

    private void handleCheckEmailAccountTypeAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleCheckEmailAccountTypeAction: " + currentCategory.getText());
        Account[] accounts = AccountManager.get(context).getAccounts();

        boolean emailAccountTypeGoogle = false;
        String emailAccountType = null;

        String selectedAccountName = ScenarioContextUtils.INSTANCE.getValue(context, "profile.selectedEmailAccount");
        // The account is matched by name. If several accounts share the name, the last one's type
        // is kept, but any com.google match makes the result Google.
        for (Account account : accounts) {
            if (account.name != null && account.name.equals(selectedAccountName)) {
                XLog.Log.d("Scenario", "Found match account.name with selectedAccountName, type is: " + account.type);
                if ("com.google".equals(account.type)) {
                    emailAccountTypeGoogle = true;
                }
                emailAccountType = account.type;
            }
        }

        // If not Google use the found type, or other when none matched
        if (!emailAccountTypeGoogle) {
            emailAccountType = emailAccountType != null ? emailAccountType : "other";
        } else {
            emailAccountType = "com.google";
        }

        ScenarioContextUtils.INSTANCE.save(context, "profile.emailAccountType", emailAccountType, "client");
    }

    /**
     * The part after the pipe chooses which sync path runs.
     */
    private void handleRequestSyncAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleRequestSyncAction: " + currentCategory.getText());
        String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|");
        // Values are compared exactly. "force" and "adapter" are reserved; any other value is
        // taken as a sync method name. Text with no parameter falls back to syncManuallyIfNeeded.
        if (splitVar.length > 1 && splitVar[1].equals("force")) {
            SyncAdapter.forceSync(context);
        } else if (splitVar.length > 1 && splitVar[1].equals("adapter")) {
            SyncAdapter.requestSyncAdapterForImmediateSync();
        } else if (splitVar.length > 1) {
            SyncAdapter.forceSyncMethod(context, splitVar[1]);
        } else {
            SyncAdapter.syncManuallyIfNeeded(context);
        }
    }

    private void handleSendCommandAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleSendCommandAction: " + currentCategory.getText());
        try {
            String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
            if (splitVar.length > 1) {
                // Only the first colon separates the command name from its parameters. Anything
                // after a second colon is dropped: "cmd:a=1:2" sends params "a=1".
                String[] commandSplit = splitVar[1].split(":");
                String commandName = commandSplit[0];

                HashMap<String, Object> paramsMap = new HashMap<>();
                if (commandSplit.length > 1) {
                    paramsMap = getParamsForCommand(context, commandSplit[1]);
                }

                String filePath = null;
                // filePath is taken out of the map and passed on its own, but only when it is a
                // plain string. A filePath given in object form (ending in *) stays in the map as
                // a JSONObject.
                if (paramsMap.get("filePath") instanceof String) {
                    filePath = (String) paramsMap.get("filePath");
                    paramsMap.remove("filePath");
                }

                ConnectionUtils.sendCommandToServer(context, commandName, filePath, triggerId, paramsMap);
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error while sending command - " + e.toString());
        }
    }

    /**
     * Parses comma-separated "name=value" pairs into command parameters, substituting scenario
     * variables in plain values.
     */
    private HashMap<String, Object> getParamsForCommand(Context context, String params)  {
        HashMap<String, Object> paramsMap = new HashMap<>();
        String[] paramSplit = params.split("(?<!\\\\),");
        for(String paramAndVal : paramSplit) {
            String[] singleParam = paramAndVal.split("(?<!\\\\)=");
            String paramName = StringEscapeUtils.unescapeJava(singleParam[0]);
            if (singleParam.length > 1) {
                String paramVal = StringEscapeUtils.unescapeJava(singleParam[1]);
                // A trailing * passes a whole context subtree instead of one value. Every asterisk
                // is stripped, not just the last one, and the rest is resolved as a prefix. Each
                // entry under that prefix is stored by its key minus the prefix and sent as one
                // JSONObject. For example, "i_42.*" would turn "i_42.a" into key "a".
                if (paramVal.endsWith("*")) { // * at the end means we need to pass object
                    long readingTime = SystemClock.uptimeMillis();
                    String contextPrefix = ScenarioUtils.replaceVariableInText(paramVal.replace("*", ""), scenarioId);
                    HashMap<String, String> contextData = ScenarioContextUtils.INSTANCE.getDataFromPath(contextPrefix);
                    LinkedTreeMap<String, Object> result = new LinkedTreeMap<String, Object>();
                    for (Map.Entry<String, String> contextDataEntry : contextData.entrySet()) {
                        String keyWithoutPrefix = contextDataEntry.getKey().replaceFirst(contextPrefix, "");
                        Utils.insertValueToLinkedTreeMap(result, keyWithoutPrefix, contextDataEntry.getValue());
                    }
                    paramsMap.put(paramName, new JSONObject(result));
                    XLog.Log.d("Scenario", "Reading all params to pass took: " + (SystemClock.uptimeMillis() - readingTime));
                } else {
                    paramsMap.put(paramName, ScenarioUtils.replaceVariableInText(paramVal, scenarioId));
                }
            } else {
                // A parameter without '=' is sent with an empty string value.
                paramsMap.put(paramName, "");
            }
        }
        return paramsMap;
    }

    private void handleInsertDateAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleInsertDateAction: " + currentCategory.getText());
        try {
            String[] splitVar = currentCategory.getText().split("(?<!\\\\)\\|"); // escape pipe with backslash if you need to use it
            if (splitVar.length > 1) {
                // The offset is added to the current epoch milliseconds, so "due=3600000" stores
                // one hour from now as a string. Without '=' nothing is saved, and a non-numeric
                // offset is caught below. This split ignores backslash escapes.
                String[] paramSplit = splitVar[1].split("=");
                String contextVarName = ScenarioUtils.replaceVariableInText(paramSplit[0], scenarioId);
                if (paramSplit.length > 1) {
                    long sumDateValue = System.currentTimeMillis() + Long.parseLong(paramSplit[1]);
                    ScenarioContextUtils.INSTANCE.save(context, contextVarName, String.valueOf(sumDateValue), "client");
                }
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error inserting date - " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleHideWindowAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleHideWindowAction: " + currentCategory.getText());
        try {
            // Both hide actions send the same action string. This one identifies the target by
            // trigger id; the notification variant uses notification_id instead.
            Intent i = new Intent("ai.edward.assistant.windowhide");
            i.putExtra("trigger_id_extra", triggerId);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error hiding window - " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleHideNotificationWindowAction(Context context, NodeData currentCategory) {
        XLog.Log.d("Scenario", "handleHideNotificationWindowAction: " + currentCategory.getText());
        try {
            Intent i = new Intent("ai.edward.assistant.windowhide");
            // The receiver identifies this request by the notification_id extra rather than by
            // trigger id.
            i.putExtra("notification_id", -2);
            LocalBroadcastManager.getInstance(context).sendBroadcast(i);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error hiding notification window - " + XLog.Log.getStackTraceString(e));
        }
    }

}
