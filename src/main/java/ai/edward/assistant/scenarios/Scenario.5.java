package ai.edward.assistant.scenarios;

import ai.edward.assistant.aidl.SmsToSend;
import ai.edward.assistant.eventbus.HelperNotifyItemEventBusWrapper;
import ai.edward.assistant.permissions.PermissionUtil;
import ai.edward.assistant.scenariocontext.ScenarioContextParams;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.timeline.VoiceNoteUtils;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteContact;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteDetails;
import ai.edward.assistant.ui.voicerecognition.VoiceNoteReference;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.SQLUtils;
import ai.edward.assistant.voicerecognition.SpeechRecognizer;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * Runs the action nodes of one scenario run. Node text has the form "name|key=value,key=value",
 * where "|", "," and "=" can be escaped with a backslash. The static SMS counters are shared by
 * every instance and are not part of the serialized state.
 */
public class Scenario implements Serializable {

    private long scenarioId;
    private String triggerId;
    private String scenarioName;

    private static final String TAG = "Scenario";

    /**
     * Checked before the new send is recorded, so a send is refused only once more than 10
     * timestamps for that number are already kept. The 12th send within one clock minute is
     * therefore the first one blocked.
     */
    private static final int SMS_ONE_MINUTE_TO_SEND_LIMIT = 10;

    /**
     * Key is the phone number after variable substitution. Value is the send times in epoch
     * milliseconds. The map wrapper only guards get and put; the lists themselves are plain
     * LinkedLists.
     */
    private static final Map<String, List<Long>> phoneNumbersSmsTimestamps = Collections.synchronizedMap(new HashMap<>());

    /**
     * Sends one SMS built from the "phoneNumber" and "message" params, limited per number as
     * described at SMS_ONE_MINUTE_TO_SEND_LIMIT. With no SEND_SMS permission, the request is
     * posted on the EventBus as a "SEND_SMS" item instead.
     */
    private void handleSendSmsAction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "handleSendSmsAction: " + nodeData.getText());

        String text = nodeData.getText();
        // Example: "sms|phoneNumber=123456789,message=hi" gives ["sms",
        // "phoneNumber=123456789,message=hi"]. Only index 1 is read, so anything after a second
        // unescaped "|" is ignored.
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        // Node text without a params segment does nothing.
        if (splittedText.length <= 1) {
            return;
        }

        HashMap<String, String> params = getParamsMap(splittedText[1], scenarioId);
        String phoneNumber = params.get("phoneNumber");
        String message = params.get("message");

        if (context == null || TextUtils.isEmpty(phoneNumber) || TextUtils.isEmpty(message)) {
            XLog.Log.e(TAG, "Error in getting required parameters, something is missing");
            return;
        }

        // Numbers shorter than 8 characters are rejected before any counting or sending.
        if (phoneNumber.length() < 8) {
            XLog.Log.e(TAG, "Error, try send sms to short number, number length: " + phoneNumber.length());
            return;
        }

        XLog.Log.d(TAG, "Sending SMS to specified number");

        // The cutoff is the start of the current clock minute, not now minus 60 seconds. At
        // 12:05:30 the cutoff is 12:05:00, so an entry from 12:04:59 is dropped and one from
        // 12:05:10 is kept.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        List<Long> smsTimestampsFromSpecifiedNumber = phoneNumbersSmsTimestamps.get(phoneNumber);
        if (smsTimestampsFromSpecifiedNumber == null) {
            smsTimestampsFromSpecifiedNumber = new LinkedList<>();
        }

        // Prunes entries older than the cutoff. It stops at the first entry that is not earlier
        // than the current time, which means the clock was moved back, and then empties the whole
        // list.
        Iterator<Long> iterator = smsTimestampsFromSpecifiedNumber.iterator();
        while (iterator.hasNext()) {
            Long timestamp = iterator.next();
            if (null == timestamp) {
                continue;
            } else if (timestamp < calendar.getTimeInMillis()) {
                iterator.remove();
            } else if (timestamp >= System.currentTimeMillis()) {
                XLog.Log.e(TAG, "Device time changed - list of timestamps must be cleared");
                smsTimestampsFromSpecifiedNumber.clear();
                break;
            }
        }

        XLog.Log.d(TAG, "Number of SMS messages sent to specified number in last minute: " + smsTimestampsFromSpecifiedNumber.size());
        // When over the limit, nothing is sent or recorded. An error report is sent and the app is
        // restarted.
        if (smsTimestampsFromSpecifiedNumber.size() > SMS_ONE_MINUTE_TO_SEND_LIMIT) {
            Utils.sendErrorReport("Too many SMS messages sent in last minute! " + smsTimestampsFromSpecifiedNumber);
            Utils.restartApp(context);
            return;
        }

        try {
            if (PermissionUtil.checkIfPermissionGranted(context, Manifest.permission.SEND_SMS)) {
                SmsManager smsManager = SmsManager.getDefault();
                ArrayList<String> parts = smsManager.divideMessage(message);
                smsManager.sendMultipartTextMessage(phoneNumber, null, parts, null, null);

                XLog.Log.d(TAG, "SMS sent successfully!");
            } else {
                XLog.Log.d(TAG, "No permission to send SMS! Try use helper");

                SmsToSend smsToSend = SmsToSend.newBuilder()
                        .setVersion(1)
                        .setPhoneNumber(phoneNumber)
                        .setMessage(message)
                        .build();
                String smsToSendBase64String = Utils.convertProtoToString(smsToSend);

                HelperNotifyItemEventBusWrapper wrapper = new HelperNotifyItemEventBusWrapper();
                wrapper.setObjectType("SEND_SMS");
                wrapper.setObjectValue(smsToSendBase64String);

                EventBus.getDefault().post(wrapper);
            }
            // Recorded for both the direct send and the helper path. It is skipped when an
            // exception was thrown, and a new number's list only enters the map here.
            smsTimestampsFromSpecifiedNumber.add(System.currentTimeMillis());
            phoneNumbersSmsTimestamps.put(phoneNumber, smsTimestampsFromSpecifiedNumber);
        } catch (Exception e) {
            XLog.Log.e(TAG, "Error sending SMS - " + Utils.formatThrowableToString(e));
        }
    }

    /**
     * Opens the default SMS app with an "sms:" URI. The message is passed as the "sms_body" extra
     * only when it is non-empty. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be
     * an Activity.
     */
    private void invokeSmsAppFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "invokeSmsAppFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            phoneNumber
            message
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String phoneNumber = null;
        String message = null;

        if (splittedText.length > 1) {
            // Same parsing pattern as the other functions. Each "key=value" pair is split on the
            // unescaped "=", and only parts 0 and 1 are used. String.split drops trailing empty
            // strings, so "key=" yields one part and is skipped: an empty value can never be
            // passed directly. A later duplicate key overwrites an earlier one.
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                // unescapeJava turns escaped delimiters back into plain characters. For example,
                // "a\,b" becomes "a,b" after the split.
                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("phoneNumber")) {
                    phoneNumber = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("message")) {
                    message = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        XLog.Log.d(TAG, "Invoke SMS app for specified number");

        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
        smsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        smsIntent.setData(Uri.parse("sms:" + phoneNumber));
        if (message != null && message.length() > 0) {
            smsIntent.putExtra("sms_body", message);
        }
        context.startActivity(smsIntent);
    }

    /**
     * Saves variable.replaceAll(regexp, replacement) under resultKey. The pattern and replacement
     * follow java.util.regex rules, so "$1" in replacement refers to a group. An invalid pattern
     * throws PatternSyntaxException out of this method.
     */
    private void regexpReplaceFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "regexpReplaceFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            resultKey
            variable
            regexp
            replacement
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String resultKey = null;
        String variable = null;
        String regexp = null;
        String replacement = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("variable")) {
                    variable = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("regexp")) {
                    regexp = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("replacement")) {
                    replacement = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("resultKey")) {
                    resultKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        // Since "replacement=" with nothing after it is dropped by the parser, replacement stays
        // null unless a non-empty value was given, and then nothing is saved.
        if ((null == variable) || TextUtils.isEmpty(variable) || TextUtils.isEmpty(regexp) || TextUtils.isEmpty(resultKey) || (null == replacement)) {
            return;
        }

        String result = variable.replaceAll(regexp, replacement);

        ScenarioContextUtils.INSTANCE.save(context, resultKey, result, "client");
    }

    /**
     * Lists are stored as ";"-joined SHA-256 strings, so membership is tested by hashing variable
     * and comparing it with the stored hashes. resultKey gets "Yes" or "No", or "empty" when the
     * list value is missing or empty.
     */
    private void isMemberOfListFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "isMemberOfListFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            listKey
            variable
            resultKey
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String listKey = null;
        String variable = null;
        String resultKey = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("listKey")) {
                    listKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("variable")) {
                    variable = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("resultKey")) {
                    resultKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        if (TextUtils.isEmpty(listKey) || TextUtils.isEmpty(variable) || TextUtils.isEmpty(resultKey)) {
            return;
        }

        String stringList = ScenarioContextUtils.INSTANCE.getValue(context, listKey);
        XLog.Log.d(TAG, "stringList: " + stringList);

        if (!TextUtils.isEmpty(stringList)) {
            List<String> list = new ArrayList<>(Arrays.asList(stringList.split(";")));
            String variableSHA256 = Utils.generateSHA256(variable);

            XLog.Log.d(TAG, "list: " + list);

            if (list.contains(variableSHA256)) {
                XLog.Log.d(TAG, "List contains: " + variableSHA256);
                ScenarioContextUtils.INSTANCE.save(context, resultKey, "Yes", "client");
            } else {
                XLog.Log.d(TAG, "List NOT contains: " + variableSHA256);
                ScenarioContextUtils.INSTANCE.save(context, resultKey, "No", "client");
            }
        } else {
            XLog.Log.d(TAG, "list is empty");
            ScenarioContextUtils.INSTANCE.save(context, resultKey, "empty", "client");
        }
    }

    /**
     * Appends the SHA-256 of variable to the ";"-joined list under listKey, creating the list if
     * it is missing or empty. Existing entries are not checked, so the same hash can be stored
     * more than once; membership checks still work.
     */
    private void addMemberToListFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "addMemberToListFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            listKey
            variable
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String listKey = null;
        String variable = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("listKey")) {
                    listKey = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("variable")) {
                    variable = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        if (TextUtils.isEmpty(listKey) || TextUtils.isEmpty(variable)) {
            return;
        }

        String stringList = ScenarioContextUtils.INSTANCE.getValue(context, listKey);
        XLog.Log.d(TAG, "stringList: " + stringList);

        if (!TextUtils.isEmpty(stringList)) {
            List<String> list = new ArrayList<>(Arrays.asList(stringList.split(";")));
            XLog.Log.d(TAG, "list: " + list);

            String variableSHA256 = Utils.generateSHA256(variable);

            XLog.Log.d(TAG, "variableSHA256: " + variableSHA256);

            list.add(variableSHA256);

            XLog.Log.d(TAG, "new list: " + list);

            String newStringList = TextUtils.join(";", list);

            XLog.Log.d(TAG, "newStringList: " + newStringList);

            ScenarioContextUtils.INSTANCE.save(context, listKey, newStringList, "client");
        } else {
            XLog.Log.d(TAG, "list is empty - adding member to list");

            List<String> list = new ArrayList<>();
            String variableSHA256 = Utils.generateSHA256(variable);

            XLog.Log.d(TAG, "variableSHA256: " + variableSHA256);

            list.add(variableSHA256);

            XLog.Log.d(TAG, "new list: " + variableSHA256);

            String newStringList = TextUtils.join(";", list);
            XLog.Log.d(TAG, "newStringList: " + newStringList);

            ScenarioContextUtils.INSTANCE.save(context, listKey, newStringList, "client");
        }
    }

    private void deleteMemberOfListFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "deleteMemberOfListFunction: " + nodeData.getText());
    }

    /**
     * Creates a timeline note with a new random UUID. The UUID is first written to the scenario
     * params together with the note text.
     */
    private void handleCreateNoteFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "handleCreateNoteFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            noteText
            audioPath
            contactName
            normalizedNumber
            callId
            calendarEventId
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String noteText = null;
        String audioPath = null;
        String contactName = null;
        String normalizedNumber = null;
        String callId = null;
        String calendarEventId = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("noteText")) {
                    noteText = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("audioPath")) {
                    audioPath = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("contactName")) {
                    contactName = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("normalizedNumber")) {
                    normalizedNumber = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("callId")) {
                    callId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("calendarEventId")) {
                    calendarEventId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        String uuid = UUID.randomUUID().toString();

        SpeechRecognizer.Companion.insertNoteInfoToScenarioParams(context, scenarioId, noteText, uuid, null);

        // Each reference falls back in order: the explicit param, then the running scenario's
        // parameter of that name. The contact name has a third step, a contacts lookup by the
        // resolved number.
        String numberToInsertNote;
        if (TextUtils.isEmpty(normalizedNumber)) {
            numberToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "normalizedNumber"));
        } else {
            numberToInsertNote = normalizedNumber;
        }

        String contactNameToInsertNote;
        if (TextUtils.isEmpty(contactName)) {
            contactNameToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "contactName"));

            if (TextUtils.isEmpty(contactNameToInsertNote)) {
                contactNameToInsertNote = Utils.checkForStringNull(SQLUtils.getContactName(context, numberToInsertNote));
            }
        } else {
            contactNameToInsertNote = contactName;
        }

        String callIdToInsertNote;
        if (TextUtils.isEmpty(callId)) {
            callIdToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "callId"));
        } else {
            callIdToInsertNote = callId;
        }

        String eventIdToInsertNote;
        // The param here is "calendarEventId", but the running scenario parameter read as the
        // fallback is "eventId".
        if (TextUtils.isEmpty(calendarEventId)) {
            eventIdToInsertNote = Utils.checkForStringNull(ScenarioUtils
                    .getParameterFromRunningScenario(scenarioName, scenarioId, "eventId"));
        } else {
            eventIdToInsertNote = calendarEventId;
        }

        // The application context is used because the timeline insert runs asynchronously and may
        // outlive the caller's context.
        VoiceNoteDetails noteDetails = new VoiceNoteDetails(System.currentTimeMillis(), uuid, noteText, audioPath, triggerId);
        VoiceNoteContact contactDetails = new VoiceNoteContact(contactNameToInsertNote, numberToInsertNote, null);
        VoiceNoteReference noteReference = new VoiceNoteReference(callIdToInsertNote, eventIdToInsertNote);

        VoiceNoteUtils.INSTANCE.insertNoteToTimelineAsync(context.getApplicationContext(), noteDetails, contactDetails, noteReference, null);
    }

    /**
     * Unlike handleCreateNoteFunction, no fallbacks are applied: any param that is not given is
     * passed as null.
     */
    private void handleUpdateNoteFunction(Context context, NodeData nodeData) {
        XLog.Log.d(TAG, "handleUpdateNoteFunction: " + nodeData.getText());

        /*
            Available params to be passed:
            uuid
            noteText
            audioPath
            contactName
            normalizedNumber
            callId
            calendarEventId
         */

        String text = nodeData.getText() != null ? nodeData.getText() : "";
        String[] splittedText = text.split("(?<!\\\\)\\|"); // Split by "|" non escaped char (escaped by backslash "\")

        String uuid = null;
        String noteText = null;
        String audioPath = null;
        String contactName = null;
        String normalizedNumber = null;
        String callId = null;
        String calendarEventId = null;

        if (splittedText.length > 1) {
            String[] params = splittedText[1].split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

            for (String param : params) {
                String[] splittedParam = param.split("(?<!\\\\)="); // Split by "=" non escaped char (escaped by backslash "\")

                if (splittedParam.length <= 1) {
                    continue;
                }

                String key = StringEscapeUtils.unescapeJava(splittedParam[0]);
                String value = StringEscapeUtils.unescapeJava(splittedParam[1]);

                if (TextUtils.isEmpty(key)) {
                    continue;
                } else if (key.equals("uuid")) {
                    uuid = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("noteText")) {
                    noteText = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("audioPath")) {
                    audioPath = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("contactName")) {
                    contactName = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("normalizedNumber")) {
                    normalizedNumber = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("callId")) {
                    callId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                } else if (key.equals("calendarEventId")) {
                    calendarEventId = ScenarioUtils.replaceVariableInText(value, scenarioId);
                }
            }
        }

        VoiceNoteDetails noteDetails = new VoiceNoteDetails(System.currentTimeMillis(), uuid, noteText, audioPath, triggerId);
        VoiceNoteContact contactDetails = new VoiceNoteContact(contactName, normalizedNumber, null);
        VoiceNoteReference reference = new VoiceNoteReference(callId, calendarEventId);

        VoiceNoteUtils.INSTANCE.updateNoteInTimelineAsync(context.getApplicationContext(), noteDetails, contactDetails, reference);
    }

    /**
     * Parses a params segment with no "|" part into a map. A pair whose key and value both end
     * with "*" copies every scenario-context entry under the value's path, renaming the path
     * prefix to the key. Example: "src*=call*" turns "call.number" into "src.number".
     */
    private static HashMap<String, String> getAllParamsFromText(Context context, String text, long scenarioId) {
        HashMap<String, String> result = new HashMap<>();

        if (null == text) {
            return result;
        }

        String[] splittedText = text.split("(?<!\\\\),"); // Split by "," non escaped char (escaped by backslash "\")

        for (String t : splittedText) {
            String[] splittedParams = t.split("(?<!\\\\)=");

            if (splittedParams.length <= 1) {
                continue;
            }

            String key = StringEscapeUtils.unescapeJava(splittedParams[0]);
            String value = StringEscapeUtils.unescapeJava(splittedParams[1]);

            if (key.endsWith("*") && value.endsWith("*")) {
                long startTime = SystemClock.uptimeMillis();

                // replace removes every "*", not just the trailing one.
                String clearedKey = key.replace("*", "");
                String clearedValueToReadPathFor = ScenarioUtils.replaceVariableInText(value.replace("*", ""), scenarioId);

                Map<String, String> pathData = ScenarioContextUtils.INSTANCE.getDataFromPath(clearedValueToReadPathFor);

                for (Map.Entry<String, String> entry : pathData.entrySet()) {
                    String pathKey = entry.getKey();
                    // replaceFirst treats the path as a regular expression.
                    String keyWithoutPath = pathKey.replaceFirst(clearedValueToReadPathFor, clearedKey);

                    // The omit check is applied to the renamed key, not to the original path key.
                    if (ScenarioContextParams.SCENARIO_PARAMS_TO_OMIT.contains(keyWithoutPath)) {
                        continue;
                    }

                    result.put(keyWithoutPath, entry.getValue());
                }

                XLog.Log.d(TAG, "Reading all params to pass took: " + (SystemClock.uptimeMillis() - startTime));
            } else {
                // Plain pairs are stored after variable substitution. A later duplicate key
                // overwrites an earlier one.
                result.put(key, ScenarioUtils.replaceVariableInText(value, scenarioId));
            }
        }

        return result;
    }

    /**
     * Returns at once; the work of finishScenarioOnSameThread runs on a new thread. Callers cannot
     * assume the scenario is finished when this returns.
     */
    public static void finishScenario(Context context, String scenarioName, long scenarioId, String triggerId, boolean continueCallingScenario, HashMap<String, String> paramsForCallingScenario) {
        Thread finishScenarioThread = new Thread(
                () -> finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, continueCallingScenario, paramsForCallingScenario)
        );

        finishScenarioThread.start();
    }

}
