package ai.edward.assistant.scenarios;

import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.Actions;
import ai.edward.assistant.utils.app.SQLUtils;
import android.content.Context;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * Handlers for scenario function nodes. Each handler reads its parameters from the node text after
 * the first unescaped "|" and writes results into the scenario context with source "client".
 * Failures are logged, not rethrown.
 */
public class Scenario implements Serializable {
    private long scenarioId;

    private void handleGetValueByParametrizedKeyFunction(final Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetValueByParametrizedKeyFunction: " + nodeData.getText());
        // Splits on "|" unless it is preceded by a backslash, so "\|" stays inside a piece.
        // Without a second piece the function does nothing.
        String[] data = nodeData.getText().split("(?<!\\\\)\\|");

        if (data.length <= 1)
            return;

        HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
        String sourceKey = paramsMap.get("sourceKey");
        String outputPath = paramsMap.get("outputPath");

        XLog.Log.d("Scenario", "Params for getValueByParametrizedKey function (size): " + paramsMap.size());
        if(TextUtils.isEmpty(sourceKey) || TextUtils.isEmpty(outputPath)){
            XLog.Log.e("Scenario", "No enough data to perform getValueByParametrizedKey function!");
            return;
        }

        // Replace each "*" in the key with the next "parameter.N" value
        boolean repeat = true;
        int index = 0, index2 = 0;
        // Each pass fills the first remaining "*" with parameter.0, then parameter.1, and so on.
        // It stops at the first missing parameter.N, so any later "*" stays literal. For example,
        // "a.*.b.*" with parameter.0=x and parameter.1=y becomes "a.x.b.y".
        while(repeat) {
            index = sourceKey.indexOf("*", index);

            String paramValue = paramsMap.get("parameter." + index2);
            if (index >= 0 && paramValue != null) {
                sourceKey = sourceKey.substring(0, index) + paramValue + sourceKey.substring(index + 1, sourceKey.length());
                index2++;
            } else {
                repeat = false;
            }
        }

        String result = ScenarioContextUtils.INSTANCE.getValue(context, sourceKey);

        XLog.Log.d("Scenario", "getValueByParametrizedKey: found following value (length) for modified key (" + Utils.getStringLength(sourceKey) + "): " + Utils.getStringLength(result));

        ScenarioContextUtils.INSTANCE.save(context, outputPath, result, "client");
    }

    private void handleDeduplicateListFunction(final Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleDeduplicateListFunction: " + nodeData.getText());
        String[] data = nodeData.getText().split("(?<!\\\\)\\|");

        if (data.length <= 1)
            return;

        HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
        String listPath = paramsMap.get("listPath");
        String fieldName = paramsMap.get("fieldName");

        XLog.Log.d("Scenario", "Params for deduplicateList function (size): " + paramsMap.size());
        if(TextUtils.isEmpty(listPath) || TextUtils.isEmpty(fieldName)){
            XLog.Log.e("Scenario", "No enough data to perform deduplicateList function!");
            return;
        }

        Map<String, String> dataByPathMap = ScenarioContextUtils.INSTANCE.getDataFromPath(listPath);
        Map<Integer, String> uniqueValuesMap = new HashMap<>();
        Map<Integer, HashMap<String, String>> indexesWithValuesMap = new HashMap<>();
        XLog.Log.d("Scenario", "deduplicateList input data size: " + dataByPathMap.size());

        for (Map.Entry<String, String> entry : dataByPathMap.entrySet()) {
            Integer index = getListIndexFromKey(entry.getKey(), listPath);
            // Entries for which no list index is found are ignored.
            if (index == null) continue;

            String prefix = listPath + "." + index + ".";

            // The bare "listPath.N" entry has no property name after the prefix, so it is not
            // copied.
            if(prefix.length() < entry.getKey().length()) {
                String modifiedKey = entry.getKey().substring(prefix.length(), entry.getKey().length());

                if (indexesWithValuesMap.get(index) == null)
                    indexesWithValuesMap.put(index, new HashMap<>());

                HashMap<String, String> propertiesMap = indexesWithValuesMap.get(index);
                propertiesMap.put(modifiedKey, entry.getValue());
                indexesWithValuesMap.put(index, propertiesMap);

                if (entry.getKey().endsWith(fieldName)) {
                    // Only the first index seen for each field value is kept. Which index that is
                    // depends on the iteration order of dataByPathMap.
                    if (!uniqueValuesMap.containsValue(entry.getValue())) {
                        uniqueValuesMap.put(index, entry.getValue());
                    }
                }
            }
        }
        XLog.Log.d("Scenario", "deduplicateList unique values size: " + uniqueValuesMap.size());

        // Copy the items holding unique values into a renumbered list
        HashMap<String, String> newValuesMap = new HashMap<>();
        int i = 0;
        // The TreeSet visits the kept indexes in ascending order, so items keep their original
        // relative order but are packed from 0. For example, kept indexes 0, 2 and 5 are written
        // as 0, 1 and 2.
        for (Integer uniqueIndex : new TreeSet<>(uniqueValuesMap.keySet())) {
            String prefix = listPath + "." + i + ".";
            HashMap<String, String> propertiesMap = indexesWithValuesMap.get(uniqueIndex);
            if(propertiesMap != null) {
                for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
                    newValuesMap.put(prefix + entry.getKey(), entry.getValue());
                }
            }
            i++;
        }

        XLog.Log.d("Scenario", "deduplicateList output data size: " + newValuesMap.size());
        // When no item matched fieldName, the stored list is left untouched instead of being
        // deleted.
        if(newValuesMap.isEmpty())
            return;

        try {
            // The old items are removed before the new ones are written, so higher indexes from
            // the longer original list do not survive past the renumbered end. If interrupted, the
            // interrupt flag is restored and saveAll still runs.
            ScenarioContextUtils.INSTANCE.deleteByKeyOnCurrentThread(context, listPath);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            XLog.Log.e("Scenario", "Interrupted while deduplicating list!" + XLog.Log.getStackTraceString(e));

        }
        ScenarioContextUtils.INSTANCE.saveAll(context, newValuesMap, "client");
    }

    private void handleInsertTimeForDay(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleInsertTimeForDay: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String dayParam = paramsMap.get("day");
            String millisecondsOfDayParam = paramsMap.get("millisecondsOfDay");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || dayParam == null || millisecondsOfDayParam == null || outputPath == null) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            Integer day = Utils.safeParseInt(dayParam);
            Integer millisecondsOfDay = Utils.safeParseInt(millisecondsOfDayParam);
            // A null parse result for either number ends the function without saving.
            if (day == null || millisecondsOfDay == null) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something has wrong value");
                return;
            }

            // This is midnight today in the default time zone, moved by day days and then by
            // millisecondsOfDay. For example, day=1 and millisecondsOfDay=32400000 gives 09:00
            // tomorrow, and a negative day moves back. The millisecond add is absolute, so on a
            // day with a clock change the wall time shifts by that change.
            Calendar date = Calendar.getInstance();
            date.set(Calendar.HOUR_OF_DAY, 0);
            date.set(Calendar.MINUTE, 0);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            date.add(Calendar.DATE, day);
            date.add(Calendar.MILLISECOND, millisecondsOfDay);

            ScenarioContextUtils.INSTANCE.save(context, outputPath, String.valueOf(date.getTimeInMillis()), "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error inserting time - " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleCheckIfEventsExistsInCalendar(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleCheckIfEventsExistsInCalendar: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String eventId = paramsMap.get("eventId");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || eventId == null || eventId.length() == 0  || outputPath == null || outputPath.length() == 0) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            // The result is stored as the literal "Yes" or "No".
            if(Actions.checkIfEventExists(context, eventId)){
                ScenarioContextUtils.INSTANCE.save(context, outputPath, "Yes", "client");
            } else {
                ScenarioContextUtils.INSTANCE.save(context, outputPath, "No", "client");
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error checking if events exists: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleGetCalendarEventData(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleCheckIfEventsExistsInCalendar: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String eventId = paramsMap.get("eventId");
            String outputPathPrefix = paramsMap.get("outputPathPrefix");

            Map<String, String> calendarEventData = Actions.readEventData(context, eventId);

            // Each event field is saved under outputPathPrefix followed by "." and the field name.
            for (Map.Entry<String, String> element : calendarEventData.entrySet()) {
                ScenarioContextUtils.INSTANCE.save(context, outputPathPrefix + "." + element.getKey(), element.getValue(), "client");
            }

        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error checking if events exists: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleSetSnooze(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleSetSnooze: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String durationTime = paramsMap.get("duration");

            if (TextUtils.isEmpty(durationTime)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }
            // Pending, not yet fired starts of "m-aftersnooze" are cancelled before the new snooze
            // is recorded.
            List<SchedulerEntry> snoozeSchedulers = SchedulerUtils.INSTANCE.getNotFiredSchedulerByScenarioName(context, "m-aftersnooze");

            for (SchedulerEntry snoozeScheduler : snoozeSchedulers) {
                ScenarioUtils.cancelScenarioStart(context, snoozeScheduler);
            }

            XLog.Log.d("Scenario", "Set snooze for following time: " + durationTime);

            long currentTime = System.currentTimeMillis();

            // Key layout is timeInterval.<duration>.<now>.assistantSnooze. handleStopSnooze finds
            // it by segment 3, so a duration containing "." would shift that segment. For example,
            // duration "15m" at now=1000 gives "timeInterval.15m.1000.assistantSnooze".
            ScenarioContextUtils.INSTANCE.save(context, "timeInterval." + durationTime + "." + currentTime + ".assistantSnooze", "Yes", "client");

        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error setting snooze: " + XLog.Log.getStackTraceString(e));
            // Restores the interrupt flag that catching InterruptedException cleared.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleStopSnooze(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleStopSnooze: " + nodeData.getText());
        try {
            long currentTime = System.currentTimeMillis();

            List<String> timeIntervalKeys = ScenarioContextUtils.INSTANCE.getKeysWithPrefix(context, "timeInterval", currentTime);

            for (String key : timeIntervalKeys) {
                // Only keys whose fourth dot-separated segment is exactly "assistantSnooze" are
                // deleted, matching the layout written by handleSetSnooze.
                String[] split = key.split("\\.");
                if(split.length < 4)
                    continue;
                if(split[3].equals("assistantSnooze")) {
                    ScenarioContextUtils.INSTANCE.deleteByKey(context, key);
                }
            }

            // Stopping a snooze also sets the counter back to "1".
            ScenarioContextUtils.INSTANCE.save(context, "profile.rescheduledScenarioCounter", "1", "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error stopping snooze: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleGetContactData(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetContact: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String contactId = paramsMap.get("contactId");
            String normalizedPhoneNumber = paramsMap.get("normalizedNumber");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || outputPath == null || outputPath.length() == 0) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            String prefix = outputPath  + ".";
            HashMap<String, String> contactData = new HashMap<>();
            Long contactIdNumber = -1L;

            // A given contactId is used only when a raw contact exists for it. A non-numeric id
            // reaching parseLong throws, and the outer catch ends the function with nothing saved.
            if(!TextUtils.isEmpty(contactId) && SQLUtils.getRawContactId(context, contactId) > 0){
                contactIdNumber = Long.parseLong(contactId);
            }

            // -1 marks "no contact yet"; the phone number lookup is tried only then.
            if(contactIdNumber.equals(-1L) && !TextUtils.isEmpty(normalizedPhoneNumber)){
                contactIdNumber = Utils.safeParseLong(SQLUtils.getContactId(context, normalizedPhoneNumber));
                if(contactIdNumber == null)
                    contactIdNumber = -1L;
            }

            String finalContactId = String.valueOf(contactIdNumber);
            ArrayList<String> rawContactData = SQLUtils.getContactData(context, finalContactId, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.NUMBER);
            // The contact counts as existing only when it has at least one phone number. Otherwise
            // only contactExists=No is written.
            if(contactIdNumber.equals(-1L) || rawContactData == null || rawContactData.size() == 0 || rawContactData.get(0) == null) {
                contactData.put(prefix + "contactExists", "No");
            } else {
                // Name, number and existence come from the first phone entry. When no name is
                // found, the normalized number stands in for it.
                String finalNormalizedPhoneNumber = Utils.normalizePhoneNumber(context, rawContactData.get(0));
                contactData.put(prefix + "contactExists", "Yes");
                contactData.put(prefix + "contactId", finalContactId);
                String contactName = SQLUtils.getContactName(context, finalNormalizedPhoneNumber);
                if(TextUtils.isEmpty(contactName))
                    contactName = finalNormalizedPhoneNumber;
                contactData.put(prefix + "contactName", contactName);
                contactData.put(prefix + "normalizedNumber", finalNormalizedPhoneNumber);
                List<String> contactEmail = SQLUtils.getContactData(context, finalContactId, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Email.ADDRESS);
                // Email and organization are optional and take the first entry only.
                if(contactEmail != null && contactEmail.size() > 0)
                    contactData.put(prefix + "contactEmail", contactEmail.get(0));
                List<String> contactOrganization = SQLUtils.getContactData(context, finalContactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Organization.COMPANY);
                if(contactOrganization != null && contactOrganization.size() > 0)
                    contactData.put(prefix + "contactOrganization", contactOrganization.get(0));
            }

            // Values are written only after all lookups finish, so an exception during lookup
            // saves none of them.
            for (Map.Entry<String, String> entry : contactData.entrySet()) {
                ScenarioContextUtils.INSTANCE.save(context, entry.getKey(), entry.getValue(), "client");
            }
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error getting contact data: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleRequestApi(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleRequestApi: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            requestApi(context, nodeData, paramsMap, null);
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error requesting api, get method: " + XLog.Log.getStackTraceString(e));
        }
    }

    private void handleConvertArrayToJson(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleConvertArrayToJson: " + nodeData.getText());
        try {
            String[] data = nodeData.getText().split("(?<!\\\\)\\|");

            if (data.length <= 1)
                return;

            HashMap<String, String> paramsMap = getParamsMap(data[1], scenarioId);
            String inputPath = paramsMap.get("inputPath");
            String outputPath = paramsMap.get("outputPath");

            if (context == null || inputPath == null || inputPath.length() == 0 || outputPath == null || outputPath.length() == 0) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            List<Object> resultList = new ArrayList<>();

            // Every "*" in inputPath is replaced by the same count. Collection stops at the first
            // missing index, so items after a gap are left out.
            if (inputPath.contains("*")) {
                // Collect elements for "*" = 0, 1, 2, ... until one is missing
                int count = 0;
                while (true) {
                    Object o = Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), inputPath.replace("*", String.valueOf(count)));
                    if (o == null)
                        break;
                    resultList.add(o);
                    count++;
                }
            } else {
                Object o = Utils.getElementFromLinkedTreeMap(ScenarioContextUtils.INSTANCE.getCacheMap(), inputPath);
                if (o != null) {
                    resultList.add(o);
                }
            }
            // When nothing is found, "[]" is still written to outputPath, replacing any earlier
            // value.
            Gson gson = new Gson();
            String json = gson.toJson(resultList);

            ScenarioContextUtils.INSTANCE.save(context, outputPath, json, "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error converting array to json: " + XLog.Log.getStackTraceString(e));
        }
    }
}
