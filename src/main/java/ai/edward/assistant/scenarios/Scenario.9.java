package ai.edward.assistant.scenarios;

import ai.edward.assistant.AssistantApplication;
import ai.edward.assistant.api.utils.CSRService;
import ai.edward.assistant.api.utils.ConnectionUtils;
import ai.edward.assistant.config.AssistantPreferences;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.repositories.utils.TimelineRepoUtils;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.syncadapter.FetchScenariosUtils;
import ai.edward.assistant.usercontext.UserContext;
import ai.edward.assistant.utils.ArrayUtils;
import ai.edward.assistant.utils.MathUtils;
import ai.edward.assistant.utils.Utils;
import ai.edward.assistant.utils.app.Actions;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import androidx.preference.PreferenceManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import org.minidns.DnsClient;
import org.minidns.dnsmessage.DnsMessage;
import org.minidns.dnsmessage.Question;
import org.minidns.dnsname.DnsName;
import org.minidns.record.CNAME;
import org.minidns.record.Record;
import org.minidns.source.NetworkDataSource;
import org.minidns.util.MultipleIoException;

/**
 * Each handler reads a node's text, takes the part after the first unescaped '|' as parameters,
 * and writes any result into the scenario context under the given output path with the "client"
 * tag. Failures are logged and swallowed, so a bad node never stops the caller.
 */
public class Scenario implements Serializable {
    private long scenarioId;

    private void handleGetApiServerName(final Context context, final NodeData nodeData) {
        XLog.Log.d("Scenario", "handleGetApiServerName: " + nodeData.getText());
        try {
            // Splits on '|' only when it is not preceded by a backslash, so "\|" stays inside a
            // field. Text with no such separator gives one part, and the handler returns without
            // saving any result.
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);

            String inputParam = paramsMap.get("inputParam");
            String message = paramsMap.get("message");
            String outputPath = paramsMap.get("outputPath");

            if (TextUtils.isEmpty(inputParam) || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String oldDomain = ConnectionUtils.getApiServerDomain(context);

            // Shown before the lookup and the certificate request, which can together take well
            // over the 10 s lookup timeout.
            postAdapterDots(context, message, 120);

            byte[] multiplicatives = "MULTIPLICATIVES_PLACEHOLDER".getBytes();
            byte[] salts = "SALT_PLACEHOLDER".getBytes();

            byte[] inputParamBytes = inputParam.getBytes();

            //magic obfuscation part
            for (int i = 0; i < inputParamBytes.length; i++) {
                // Java bytes are signed, so the product and the remainder can be negative, and the
                // (byte) cast wraps the result back into -128..127. For example, byte 65 times 3
                // is 195, 195 % 256 is 195, and minus 127 gives 68.
                inputParamBytes[i] = (byte) (((inputParamBytes[i] * multiplicatives[i % multiplicatives.length]) % 256) - 127);
            }

            // The digest covers the transformed bytes, then the salt, then the untouched input.
            // Changing any part or the order gives a different host name.
            String sha256 = Utils.generateSHA256(ArrayUtils.concatenate(ArrayUtils.concatenate(inputParamBytes, salts), inputParam.getBytes()));
            // If the digest is a 64-character hex string, this produces a 25-character label and a
            // 39-character label. One 64-character label would exceed the 63-octet DNS label
            // limit. A digest shorter than 25 characters throws here, and the outer catch logs it.
            String apiServerName = sha256.substring(0, 25) + "." + sha256.substring(25) + ".x." + AssistantPreferences.API_DOMAIN;

            DnsClient client = new DnsClient();
            client.setDataSource(new NetworkDataSource());
            // The value is in milliseconds, so 10000 is 10 s per query.
            client.getDataSource().setTimeout(10000);
            DnsMessage dnsMessage = null;

            int resultCode = -1;
            String resultMessage = "NOK";
            boolean timeout = false;
            try {
                XLog.Log.d("Scenario", "Requesting api server name!");
                dnsMessage = client.query(apiServerName, Record.TYPE.CNAME);
            } catch (MultipleIoException ex) {
                XLog.Log.e("Scenario", "Error getting CNAME for host " + apiServerName + ", error: " + XLog.Log.getStackTraceString(ex));
                // A timeout is recognised only from the exception text. Any other I/O failure
                // leaves the message as "NOK".
                if (ex.getMessage() != null && (ex.getMessage().contains("ENETUNREACH") || ex.getMessage().contains("timed out"))) {
                    timeout = true;
                }
            }
            // With no response, "NO_CONNECTION" wins over "TIMEOUT", and resultCode stays -1.
            if (dnsMessage == null) {
                if (!UserContext.hasNetwork()) {
                    resultMessage = "NO_CONNECTION";
                } else if (timeout) {
                    resultMessage = "TIMEOUT";
                }
            } else {
                // Rebuilt so only CNAME answers for this exact name are taken from the response.
                Question question = new Question(DnsName.from(apiServerName), Record.TYPE.CNAME);
                DnsMessage.RESPONSE_CODE responseCode = dnsMessage.responseCode;
                // On this path resultCode holds the DNS response code. On the success path it is
                // replaced by the HTTP status of the certificate request.
                resultCode = responseCode.getValue();
                Set<CNAME> answersFor = dnsMessage.getAnswersFor(question);
                XLog.Log.d("Scenario", "getApiServerName responseCodeName: " + responseCode.name());
                if (responseCode != DnsMessage.RESPONSE_CODE.NO_ERROR) {
                    XLog.Log.e("Scenario", "Error getting CNAME for host " + apiServerName + ", error: " + responseCode.name());
                    resultMessage = responseCode.name();
                } else if (answersFor != null && !answersFor.isEmpty()) {
                    List<CNAME> cnames = new ArrayList<>(dnsMessage.getAnswersFor(question));
                    // When several CNAMEs arrive, this takes the first in the set's iteration
                    // order.
                    CNAME cname = cnames.get(0);
                    String newDomain = cname.getTarget().toString();

                    // On a first run (no stored domain) nothing is reset. On a real change, both
                    // certificate flags and the token-sent flag are cleared before the new domain
                    // is stored, so they are obtained again for the new server.
                    if (oldDomain != null && !oldDomain.equals(newDomain)) {
                        XLog.Log.d("Scenario", "Api domain changed - reset certs and registration states");
                        ConnectionUtils.setSSLFinalCertNotReceived(context);
                        ConnectionUtils.setSSLTempCertNotReceived(context);
                        preferences.edit().putBoolean("sentTokenToAssistantServerByHttp", false).apply();
                    }

                    ConnectionUtils.saveApiServerDomain(context, newDomain);
                    XLog.Log.d("Scenario", "Saved api server domain: " + newDomain);

                    CSRService.checkCertValid(context);
                    resultCode = CSRService.generateAndSendCSR(context);
                    if (resultCode == HttpURLConnection.HTTP_OK) {
                        resultMessage = "OK";
                    } else if (resultCode == -3) {
                        resultMessage = "TIMEOUT";
                    } else {
                        resultMessage = "NOK";
                    }
                } else {
                    XLog.Log.e("Scenario", "Cname not received, some error occurred.");
                    resultMessage = "CNAME_NOT_RECEIVED";
                }
            }

            XLog.Log.d("Scenario", "getApiServerName resultCode: " + resultCode + ", resultMessage: " + resultMessage);
            // Both keys are written on every path that reaches here, including lookup failures.
            // Only an exception skips them.
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultCode", String.valueOf(resultCode), "client");
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultMessage", resultMessage, "client");
        } catch (Exception ex) {
            XLog.Log.e("Scenario", "Error getting server api name: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handlePutRequestApi(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handlePutRequestApi: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            // The map keeps insertion order, but entries come from a HashMap. Field order in the
            // JSON therefore follows the HashMap's iteration order, not the order in the node
            // text.
            LinkedTreeMap<String, Object> bodyTreeMap = new LinkedTreeMap<>();
            for (HashMap.Entry<String, String> entry : paramsMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();

                if (key.startsWith("requestBody")) {
                    // skips the "requestBody" prefix and the separator after it
                    String newKey = key.substring(12);
                    Utils.insertValueToLinkedTreeMap(bodyTreeMap, newKey, value);
                }
            }

            Gson gson = new Gson();
            String json = gson.toJsonTree(bodyTreeMap).getAsJsonObject().toString();

            requestApi(context, nodeData, paramsMap, json);
        } catch (Exception ex) {
            XLog.Log.e("Scenario", "Error requesting api, put method: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleDeleteTimelineEvent(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleDeleteTimelineEvent: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String id = paramsMap.get("id");

            if (context == null || TextUtils.isEmpty(id)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }
            XLog.Log.d("Scenario", "Delete timeline event, id: " + id);

            int deletedEvents = TimelineRepoUtils.INSTANCE.setTimelineEventDeleted(context, id);

            XLog.Log.d("Scenario", "Timeline events deleted: " + deletedEvents);
        }
        catch (Exception ex) {
            XLog.Log.e("Scenario", "Error deleting timeline event: " + XLog.Log.getStackTraceString(ex));
            // Restores the interrupt flag that catching the exception cleared, so callers up the
            // stack can still see it.
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleDeleteCalendarEvent(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleDeleteCalendarEvent: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String eventId = paramsMap.get("eventId");
            final String allRecurrentEventsString = paramsMap.get("allRecurrentEvents");
            final String originalStartDate = paramsMap.get("originalStartDate");

            // Only null is rejected here. An id that does not parse as an integer is skipped
            // silently below.
            if (context == null || eventId == null) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            Integer id = Utils.safeParseInt(eventId);
            XLog.Log.d("Scenario", "Cancel calendar event id: " + id + ", allRecurrentEventsString: " + allRecurrentEventsString + ", originalStartDate: " + originalStartDate);
            // Case-sensitive. Any value other than exactly "Yes", including a missing one, deletes
            // a single occurrence.
            boolean allRecurrentEvents = "Yes".equals(allRecurrentEventsString);
            if(id != null) {
                Actions.removeCalendarEvent(context, id, allRecurrentEvents, originalStartDate);
            }
        }
        catch (Exception ex) {
            XLog.Log.e("Scenario", "Error deleting meeting start: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleDeleteReminder(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleDeleteReminder: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String requestCode = paramsMap.get("requestCode");
            final String uuid = paramsMap.get("uuid");

            // At least one of uuid and requestCode must be given. uuid is tried first and
            // requestCode is the fallback.
            if (context == null || (TextUtils.isEmpty(uuid) && TextUtils.isEmpty(requestCode))) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            SchedulerEntry schedulerEntry = null;
            if(!TextUtils.isEmpty(uuid)){
                schedulerEntry = SchedulerUtils.INSTANCE.getSchedulerEntryFromDb(context, uuid);
            }

            if(schedulerEntry == null){
                XLog.Log.e("Scenario", "Cannot get scheduler entry from db for uuid: " + uuid);

                // fall back to looking the entry up by its request code
                Integer id = Utils.safeParseInt(requestCode);
                if(id == null) {
                    XLog.Log.e("Scenario", "Wrong request code while deleting reminder.");
                    return;
                }

                schedulerEntry = SchedulerUtils.INSTANCE.getSchedulerEntryFromDb(context, id.intValue());
                if(schedulerEntry == null) {
                    XLog.Log.e("Scenario", "Couldn't find SchedulerEntry for specific request code: " + id);
                    return;
                }
            }

            XLog.Log.d("Scenario", "Cancel request code: " + schedulerEntry.getAlarmRequestCode());
            ScenarioUtils.cancelScenarioStart(context, schedulerEntry);
        }
        catch (Exception ex) {
            XLog.Log.e("Scenario", "Error deleting reminder start: " + XLog.Log.getStackTraceString(ex));
            if (ex instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleForEach(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleForEach: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String inputPath = paramsMap.get("inputPath");
            final String functionName = paramsMap.get("functionName");

            if (context == null || TextUtils.isEmpty(inputPath) || TextUtils.isEmpty(functionName)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            // A LinkedHashSet drops duplicate values but keeps the order they were first found. A
            // repeated value therefore runs the function once.
            Set<String> set = new LinkedHashSet<>();
            getValuesFromContextInLoop(context, set,inputPath);
            XLog.Log.d("Scenario", "forEach: set size: " + set.size());

            for (String value : set) {
                // String.replace substitutes every "$it" in the function name, not only the first
                // one.
                handleScenarioFunctionExecution(context, functionName.replace("$it", value));
            }

        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling forEach function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleGetApiCertificate(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleGetApiCertificate: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String type = paramsMap.get("type");
            final String message = paramsMap.get("message");
            final String outputPath = paramsMap.get("outputPath");

            if (TextUtils.isEmpty(type) || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Not enough params to perform getApiCertificate function!");
                return;
            }

            postAdapterDots(context, message, 120);
            CSRService.checkCertValid(context);
            // The certificate request runs for either type. Its status code is saved as is, but
            // the message is based only on the stored flag for the requested type.
            int resultCode = CSRService.generateAndSendCSR(context);
            String resultMessage = "OK";
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean certReceived;

            // Only "final" checks the final-certificate flag. Any other type checks the temporary
            // one.
            if ("final".equals(type)) {
                certReceived = preferences.getBoolean("AssistantSSLCertReceived", false);
            } else {
                certReceived = preferences.getBoolean("AssistantSSLTempCertReceived", false);
            }

            // A missing certificate is reported as "NO_CONNECTION" when the network is down, and
            // as "NOK" otherwise. When the flag is already set, the message is "OK" whatever the
            // status code.
            if (!certReceived && !Utils.checkNetworkStatus(context)) {
                resultMessage = "NO_CONNECTION";
            } else if (!certReceived) {
                resultMessage = "NOK";
            }

            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultCode", String.valueOf(resultCode), "client");
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultMessage", resultMessage, "client");
        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling getApiCertificate function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleFetchScenarios(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleFetchScenarios: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String scope = paramsMap.get("scope");
            final String message = paramsMap.get("message");
            final String outputPath = paramsMap.get("outputPath");

            if (TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Not enough params to perform fetchScenarios function!");
                return;
            }

            postAdapterDots(context, message, 120);
            // scope is not checked and may be null here.
            int resultCode = FetchScenariosUtils.INSTANCE.fetchScenarios(context, scope);

            String resultMessage = "OK";
            // Any non-200 status counts as a failure. The network check only decides which failure
            // message is saved.
            if (resultCode != HttpURLConnection.HTTP_OK) {
                if (!Utils.checkNetworkStatus(context)) {
                    resultMessage = "NO_CONNECTION";
                } else {
                    resultMessage = "NOK";
                }
            }

            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultCode", String.valueOf(resultCode), "client");
            ScenarioContextUtils.INSTANCE.save(context, outputPath + ".resultMessage", resultMessage, "client");
        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling forEach function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleGenerateTotp(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleGenerateTotp: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String outputPath = paramsMap.get("outputPath");
            final String hashedKeyOutputPath = paramsMap.get("hashedKeyOutputPath");

            if (context == null || TextUtils.isEmpty(outputPath)) {
                XLog.Log.e("Scenario", "Error in getting required parameters, something is missing");
                return;
            }

            String androidId = AssistantApplication.getAndroidId();
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            String secretKey = preferences.getString("SecretKey", "");

            // The code is generated and saved before the optional hashed key. A failure while
            // hashing leaves the code already stored.
            int totp = Utils.generateOneTimePassword(secretKey);
            ScenarioContextUtils.INSTANCE.save(context, outputPath, String.valueOf(totp), "client");

            if(!TextUtils.isEmpty(hashedKeyOutputPath)) {
                // The hash input is the Android ID followed directly by the secret key, with no
                // separator.
                String hashedKey = Utils.generateSHA256(androidId + secretKey);
                ScenarioContextUtils.INSTANCE.save(context, hashedKeyOutputPath, hashedKey, "client");
            }
        }
        catch(Exception ex){
            XLog.Log.e("Scenario", "Error handling handleGenerateTotp function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    // Expands each "*" in the path with increasing indices and collects the found values until one is empty.
    private String getValuesFromContextInLoop(final Context context, Set<String> output, String path){
        // Each pass replaces the first '*' and recurses for the rest. For "a.*.b.*", it reads
        // a.0.b.0, a.0.b.1, … until one is empty, then a.1.b.0, and so on, and stops when the
        // index-0 entry of an outer index is empty. The loop ends only when a lookup returns
        // empty.
        if(path.contains("*")){
            int i = 0;
            String fixed = "*";
            while (true)
            {
                // "\\*" makes the regex match a literal '*'. The replacement is digits only, so it
                // has no '$' or '\' to escape.
                String replaced = path.replaceFirst("\\" + fixed, String.valueOf(i));
                String result = getValuesFromContextInLoop(context, output, replaced);
                String value = ScenarioContextUtils.INSTANCE.getValue(context, result);
                if (TextUtils.isEmpty(value))
                {
                    // Returns the path with index 0 so the caller's lookup lands on an existing
                    // first entry. That entry is already in the set, so adding it again has no
                    // effect.
                    return path.replaceFirst("\\" + fixed, String.valueOf(0));
                } else{
                    output.add(value);
                }
                i++;
            }
        }
        return path;
    }

    /**
     * Tries indices from 0 upward and stops at the first empty value. Unlike the set-based
     * variant, duplicates are kept in order. With no '*', it returns at most one value.
     */
    private List<String> getValuesFromContextList(final Context context, String path) {
        List<String> output = new ArrayList<>();
        if (path.contains("*")) {
            int i = 0;
            String fixed = "*";
            while(true) {
                String replaced = path.replaceFirst("\\" + fixed, String.valueOf(i));
                output.addAll(getValuesFromContextList(context, replaced));
                String value = ScenarioContextUtils.INSTANCE.getValue(context, replaced);
                if (TextUtils.isEmpty(value)) {
                    return output;
                } else {
                    output.add(value);
                }
                i++;
            }
        } else {
            String value = ScenarioContextUtils.INSTANCE.getValue(context, path);
            if (!TextUtils.isEmpty(value)) {
                output.add(value);
            }
            return output;
        }
    }

    private void handleMathFunction(Context context, NodeData nodeData){
        XLog.Log.d("Scenario", "handleMathFunction: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String outputPath = paramsMap.get("outputPath");
            final String outputFormat = paramsMap.get("outputFormat");
            final String expression = paramsMap.get("expression");

            if (TextUtils.isEmpty(outputPath) || TextUtils.isEmpty(expression)) {
                XLog.Log.e("Scenario", "Not enough params to perform math function!");
                return;
            }

            // The result is saved as a double unless "long" is asked for. For example, 3.9 is
            // saved as "3.9", and 7 is saved as "7.0".
            double result = MathUtils.eval(expression);
            Number resultNumber = result;
            if ("long".equals(outputFormat)) {
                // The cast truncates toward zero, so 3.9 becomes 3 and -3.9 becomes -3. NaN
                // becomes 0, and values out of range clamp to Long.MIN_VALUE or Long.MAX_VALUE.
                resultNumber = (long) result;
            }
            ScenarioContextUtils.INSTANCE.save(context, outputPath, String.valueOf(resultNumber), "client");
        }
        catch (Exception ex){
            XLog.Log.e("Scenario", "Error handling math function: " + XLog.Log.getStackTraceString(ex));
        }
    }

    private void handleShowDotsFunction(Context context, NodeData nodeData) {
        XLog.Log.d("Scenario", "handleShowDotsFunction: " + nodeData.getText());
        try {
            final String[] parts = nodeData.getText().split("(?<!\\\\)\\|");
            if (parts.length <= 1) {
                return;
            }

            final HashMap<String, String> paramsMap = getParamsMap(parts[1], this.scenarioId);
            final String message = paramsMap.get("message");
            final Integer timeoutSec = Utils.safeParseInt(paramsMap.get("timeoutSec"));

            // A missing or unparsable timeout falls back to 120 seconds.
            postAdapterDots(context, message, timeoutSec == null ? 120 : timeoutSec);
        }
        catch (Exception ex){
            XLog.Log.e("Scenario", "Error handling showDots function: " + XLog.Log.getStackTraceString(ex));
        }
    }

}
