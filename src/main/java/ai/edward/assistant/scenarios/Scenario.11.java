package ai.edward.assistant.scenarios;
import ai.edward.assistant.R;
import ai.edward.assistant.eventbus.CommunicationChannel;
import ai.edward.assistant.eventbus.ConversationItemEvent;
import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHours;
import ai.edward.assistant.models.other.workinghours.AssistantWorkingHoursUnit;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.scenariocontext.ScenarioContextUtils;
import ai.edward.assistant.scheduler.SchedulerUtils;
import ai.edward.assistant.ui.HideableActivity;
import ai.edward.assistant.utils.Utils;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.elvishew.xlog.XLog;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * A scenario graph of nodes and links joined by port ids, with message templates keyed by node
 * key.
 */
@SuppressWarnings("WeakerAccess")
public class Scenario implements Serializable {

    private long scenarioId;

    private String scenarioName;
    private String triggerId;
    private String linkFromPortIdProperty;
    private String linkToPortIdProperty;
    private NodeData[] nodeDataArray;
    private LinkData[] linkDataArray;

    private HashMap<Integer, String> templates;

    /**
     * Acts only when the target node is a "Decision" node; actions other than "hideWindow" are
     * ignored. A context that is not a HideableActivity gets a local broadcast carrying the
     * trigger id instead of a direct call.
     */
    private void handleLinkDataActions(Context context, String action, int toNodeKey) {
        if (action != null && "Decision".equals(checkNodeCategory(toNodeKey))) {
            switch (action) {
                case "hideWindow":
                    if (context instanceof HideableActivity) {
                        XLog.Log.d("Scenario", "context is an interface - hiding window!");
                        HideableActivity hideableActivity = (HideableActivity) context;
                        hideableActivity.tryWindowHide();
                    } else {
                        XLog.Log.d("Scenario", "context is not an interface - sending broadcast to hide window!");
                        Intent intent = new Intent("ai.edward.assistant.windowhide");
                        intent.putExtra("trigger_id_extra", triggerId);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                    }

                    break;
            }

        }
    }


    /**
     * Follows the first outgoing link after port sorting, so an L link wins over B, T and R. With
     * no outgoing link it falls back to the last "Start" node in array order, and returns -1 if
     * there is none.
     */
    private int findNextElementKey(int fromKey) {

        int nextKey = -1;

        LinkData[] linkDataVector = searchForQuestionLinks(fromKey);

        XLog.Log.d("Scenario", "questionLinks size: " + linkDataVector.length);

        if (linkDataVector.length > 0) {
            LinkData question = linkDataVector[0];
            nextKey = question.getTo();
        } else { // There are no question links, so fall back to the last "Start" node
            for (NodeData nodeData : nodeDataArray) {
                if ("Start".equals(nodeData.getCategory())) {
                    nextKey = nodeData.getKey();
                }
            }
        }

        return nextKey;
    }

    /**
     * Nothing is posted when scenarioName is null. The template is looked up by fromKey and may be
     * absent.
     */
    private void sendMessage(Context context, int fromKey, String text, String category, String figure) {
        XLog.Log.d("Scenario", "sendMessage, triggerId length: " + Utils.getStringLength(this.triggerId));

        if (scenarioName != null) {

            ConversationItem conversationItem = AppScenarioUtils.INSTANCE.newConversationItem(context,
                    this.scenarioName, scenarioId, String.valueOf(fromKey), text, category, figure,
                    searchForButtons(fromKey), templates.get(fromKey));

            ConversationItemEvent event = new ConversationItemEvent(CommunicationChannel.LOCAL,
                    String.valueOf(fromKey), conversationItem, this.triggerId, null);
            EventBus.getDefault().post(event);
        } else {
            XLog.Log.e("Scenario", "Cannot send message! scenarioName is null!");
        }
    }

    /**
     * Only links leaving fromKey count. Button order is: links from any port other than L, B or R
     * (T and null included) first, then L, B and R, each group in array order.
     */
    private List<String> searchForButtons(int fromKey) {

        List<String> resultList = new ArrayList<>();
        List<String> leftButtons = new ArrayList<>();
        List<String> bottomButtons = new ArrayList<>();
        List<String> rightButtons = new ArrayList<>();

        for (LinkData linkData : linkDataArray) {

            if (linkData.getFrom() == fromKey) {
                if ("L".equals(linkData.getFromPort())) {
                    leftButtons.add(linkData.getText());
                } else if ("B".equals(linkData.getFromPort())) {
                    bottomButtons.add(linkData.getText());
                } else if ("R".equals(linkData.getFromPort())) {
                    rightButtons.add(linkData.getText());
                } else {
                    // top port, empty port id or any other port
                    resultList.add(linkData.getText());
                }
            }
        }

        resultList.addAll(leftButtons);
        resultList.addAll(bottomButtons);
        resultList.addAll(rightButtons);

        return resultList;
    }

    private LinkData[] searchForQuestionLinks(int fromKey) {
        List<LinkData> resultList = new ArrayList<>();
        for (LinkData linkData : linkDataArray) {
            if (linkData.getFrom() == fromKey) {
                resultList.add(linkData);
            }
        }
        Collections.sort(resultList, new FromPortComparator());
        return resultList.toArray(new LinkData[resultList.size()]);
    }

    private void handleActionScheduleScenarioStart(final Context context, final String textToHandle) {
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                // The command follows a fixed 22-character prefix; text no longer than that is
                // only logged. finishCurrentScenario is passed as true, so an immediate start also
                // finishes this scenario.
                if (textToHandle.length() > 22) {
                    String scenarioToStart = textToHandle.substring(22);
                    String scenarioTriggerId = Utils.generateTriggerIdFromCurrentScenario(scenarioName, scenarioId);
                    handleStartScenarioCommand(context, scenarioToStart, scenarioName, scenarioId, scenarioTriggerId, true);
                } else {
                    XLog.Log.e("Scenario", "Error scheduling scenario start: " + textToHandle);
                }
            }
        });
    }

    private void handleActionScheduleScenarioAtTime(final Context context, final String textToHandle) {
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                // Same as the start handler, but with a 23-character prefix.
                if (textToHandle.length() > 23) {
                    String scenarioToStart = textToHandle.substring(23);
                    String scenarioTriggerId = Utils.generateTriggerIdFromCurrentScenario(scenarioName, scenarioId);
                    handleStartScenarioCommand(context, scenarioToStart, scenarioName, scenarioId, scenarioTriggerId, true);
                } else {
                    XLog.Log.e("Scenario", "Error scheduling scenario start: " + textToHandle);
                }
            }
        });
    }

    private void handleCancelScenarioStartAction(final Context context, final NodeData nodeData) {

        XLog.Log.d("Scenario", "handleCancelScenarioStartAction: " + nodeData.getText());

        int cancelledScenariosCounter = 0;

        try {
            String actionScenarioText = nodeData.getText();
            if (actionScenarioText != null && actionScenarioText.length() > 20) {

                // The text after the first 20 characters is "name[|k=v,k=v]". A '|', ',' or '='
                // preceded by a backslash is not a separator. Keys and values are unescaped, then
                // variables are replaced. Pairs without '=' are skipped, and a repeated key keeps
                // its last value. Example: a suffix "Foo|a=1,b=2" targets Foo entries whose stored
                // parameters hold a=1 and b=2.
                String[] params = actionScenarioText.substring(20)
                        .split("(?<!\\\\)\\|");

                String scenarioToCancel = params[0];

                HashMap<String, String> scenariosParamsMap = new HashMap<>();

                if (params.length > 1) {
                    String[] paramsToFind = params[1].split("(?<!\\\\),");
                    for (String param : paramsToFind) {
                        String[] equality = param.split("(?<!\\\\)=");
                        if (equality.length > 1) {
                            scenariosParamsMap.put(ScenarioUtils.replaceVariableInText(StringEscapeUtils.unescapeJava(equality[0]), this.scenarioId),
                                    ScenarioUtils.replaceVariableInText(StringEscapeUtils.unescapeJava(equality[1]), this.scenarioId));
                        }
                    }
                }

                List<SchedulerEntry> scheduledScenarios =
                        SchedulerUtils.INSTANCE.getNotFiredSchedulerByScenarioName(context, scenarioToCancel);

                // With a filter, an entry is cancelled only if every searched pair is present with
                // an equal value. Entries with no stored parameters are then never cancelled.
                // Without a filter, every not-fired entry of that name is cancelled.
                if (scenariosParamsMap.size() > 0) {

                    for (SchedulerEntry scheduledScenario : scheduledScenarios) {

                        Integer scheduledScenarioRequestCode = scheduledScenario.getAlarmRequestCode();
                        HashMap<String, String> scheduledScenarioParamsMap = scheduledScenario.getScenarioParameters();

                        if (scheduledScenarioParamsMap != null && scheduledScenarioParamsMap.size() > 0) {
                            int foundParamsCount = 0;

                            for (Map.Entry<String, String> searchedParam : scenariosParamsMap.entrySet()) {

                                if (scheduledScenarioParamsMap.containsKey(searchedParam.getKey())
                                        && searchedParam.getValue() != null
                                        && searchedParam.getValue().equals(
                                        scheduledScenarioParamsMap.get(searchedParam.getKey()))
                                ) {
                                    foundParamsCount++;
                                }
                            }

                            // Each searched key is counted at most once, so reaching the map size
                            // means all pairs matched.
                            if (foundParamsCount >= scenariosParamsMap.size()) {
                                XLog.Log.d("Scenario", "Canceling scenario " + scenarioToCancel +
                                        " (request code: " + scheduledScenarioRequestCode + ")" + " with specified parameters");
                                ScenarioUtils.cancelScenarioStart(context, scheduledScenario);
                                cancelledScenariosCounter++;
                            }
                        }

                    }
                } else {
                    for (SchedulerEntry scheduledScenario : scheduledScenarios) {
                        XLog.Log.d("Scenario", "Canceling scenario " + scenarioToCancel +
                                " (request code: " + scheduledScenario.getAlarmRequestCode() + ")");
                        ScenarioUtils.cancelScenarioStart(context, scheduledScenario);
                        cancelledScenariosCounter++;
                    }
                }

            } else {
                XLog.Log.e("Scenario", "Error canceling scenario start: " + actionScenarioText);
            }

            // Saved even when nothing was cancelled or the text was too short. It is skipped only
            // if an exception was thrown above.
            String key = "i_" + scenarioId + "." + "cancelledScenariosCounter";

            ScenarioContextUtils.INSTANCE.save(context, key,
                    String.valueOf(cancelledScenariosCounter), "client");
        } catch (Exception e) {
            XLog.Log.e("Scenario", "Error canceling scenario start: " + XLog.Log.getStackTraceString(e));
            // The catch also takes interruption, so the interrupt flag is set again for code
            // further up the thread.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void handleSetWorkingHours(final Context context, NodeData nodeData) {

        XLog.Log.d("Scenario", "handleSetWorkingHours: " + nodeData.getText());

        String actionScenarioText = nodeData.getText();
        // Parameters follow the first unescaped '|'. Without one, nothing is read or saved.
        String[] params = actionScenarioText.split("(?<!\\\\)\\|");

        if (params.length <= 1) {
            return;
        }

        HashMap<String, String> paramsMap = getParamsMap(params[1], this.scenarioId);

        String daysNodeId = paramsMap.get("daysNodeId");
        String startHourNodeId = paramsMap.get("startHourNodeId");
        String finishHourNodeId = paramsMap.get("finishHourNodeId");

        ArrayList<Integer> daysArrayList = new ArrayList<>();

        // Reads at most seven day answers and stops at the first empty one, so answers count only
        // when stored without gaps from index 0.
        for (int i = 0; i < 7; i++) {
            String day = ScenarioContextUtils.INSTANCE.getValue(context, this.scenarioName + "." + daysNodeId + ".answers["
                    + i + "].answer.actionPayload");
            if (day.equals("")) break;
            daysArrayList.add(Utils.safeParseInt(day));
        }

        String startHour = ScenarioContextUtils.INSTANCE.getValue(context, this.scenarioName + "." + startHourNodeId
                + ".answers[0].answer.actionPayload");

        Integer startHourInt = null;
        if (startHour.length() > 0) {
            startHourInt = Utils.safeParseInt(startHour);
        }

        String finishHour = ScenarioContextUtils.INSTANCE.getValue(context, this.scenarioName + "." + finishHourNodeId
                + ".answers[0].answer.actionPayload");

        Integer finishHourInt = null;
        if (finishHour.length() > 0) {
            finishHourInt = Utils.safeParseInt(finishHour);
        }

        // Saved only with at least one day and both hours. The stored value holds a single unit
        // and replaces any earlier working hours.
        if (daysArrayList.size() != 0 && startHourInt != null && finishHourInt != null) {
            ArrayList<AssistantWorkingHoursUnit> workingHoursList = new ArrayList<>();
            AssistantWorkingHoursUnit ww = new AssistantWorkingHoursUnit(daysArrayList, startHourInt, finishHourInt);
            workingHoursList.add(ww);
            AssistantWorkingHours assistantWorkingHours = new AssistantWorkingHours(workingHoursList);
            String assistantWorkingHoursJson = assistantWorkingHours.toJson();
            XLog.Log.d("Scenario", "save assistantWorkingHours");
            ScenarioContextUtils.INSTANCE.save(context, "profile.assistantWorkingHours",
                    assistantWorkingHoursJson, "client");
        } else {
            XLog.Log.d("Scenario", "invalid assistant working hours params");
        }
    }

    /**
     * Parses "<days>d[<hour>[:<minute>]]". The hour defaults to 10 and the minute to 0. Throws
     * NumberFormatException when a part is not numeric.
     */
    private static long parseDayAndHour(String hour) throws NumberFormatException {
        String[] dHours = hour.split("d");
        int day = Integer.parseInt(dHours[0]);
        int parsedHour = 10;
        int minute = 0;
        if (dHours.length > 1) {
            String[] hourMinute = dHours[1].split(":");
            parsedHour = Integer.parseInt(hourMinute[0]);
            if (hourMinute.length > 1) {
                minute = Integer.parseInt(hourMinute[1]);
            }
        }
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        long wakeUpTime = c.getTime().getTime();
        // The base is today's midnight in local time. Only hour and minute were cleared, so the
        // current seconds and milliseconds carry over. Hour and minute are multiplied as int, so
        // the hour must stay under 597 for the sum to be right. Example: "2d14:30" gives midnight
        // plus 2 days, 14 h and 30 min, and "1d" gives tomorrow at 10:00.
        long result = wakeUpTime + day * 24L * 60 * 60 * 1000 + parsedHour * 60 * 60 * 1000 + minute * 60 * 1000;
        XLog.Log.d("Scenario", "wakeUpTime: " + result);
        return result;
    }

    /**
     * @param textToHandle text in programmer's scenario variant notation that will be parsed and
     *                     action will be done as declared in action string
     * @param triggerId    trigger id generated when scenario was run (by message, event, etc.)
     */
    public static void handleStartScenarioCommand(final Context context, final String textToHandle,
                                                  final String currentScenarioName,
                                                  final long currentScenarioId,
                                                  final String triggerId,
                                                  final boolean finishCurrentScenario) {
        XLog.Log.d("Scenario", "handleStartScenarioCommand: " + textToHandle);

        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                try {

                    // With this setting on, a scenario that has already finished cannot start or
                    // schedule another one.
                    if (Utils.isSettingEnabled(context, "profile.stopScenarioIfAlreadyFinished") &&
                            ScenarioUtils.finishedScenarios.contains(currentScenarioId)) {
                        XLog.Log.e("Scenario", "Stop scenario from scenario command because it has already finished!");
                        return;
                    }

                    int startKey;
                    long wakeUpTime = 0L;
                    long alarmCreatedTime = System.currentTimeMillis();
                    // finalTriggerId is used only for immediate starts. The scheduled entry below
                    // stores triggerId as passed, which may be empty.
                    String finalTriggerId = triggerId;

                    if (TextUtils.isEmpty(finalTriggerId)) {
                        finalTriggerId = Utils.generateTriggerIdFromCurrentScenario(currentScenarioName, currentScenarioId);
                    }

                    // The command has the shape "name[:startKey][=time]|params". Only the '|'
                    // split honours backslash escapes; the '=' and ':' splits below do not.
                    // Variables are replaced before those splits, so their values take part in the
                    // splitting.
                    String[] params = textToHandle.split("(?<!\\\\)\\|");

                    // first variable is scenario name, second is wake up time
                    String[] a = ScenarioUtils.replaceVariableInText(params[0], currentScenarioId).split("=");
                    String[] nameAndStartKey = a[0].split(":");

                    String scenarioName2 = nameAndStartKey[0];

                    HashMap<String, String> scenariosParamsMap = null;

                    if (params.length > 1) {
                        scenariosParamsMap = getAllParamsFromText(context, params[1], currentScenarioId);
                    }

                    if (a.length > 1) {
                        try {
                            // A value containing 'd' is a day offset from today. Any other value
                            // is taken as an absolute time in epoch milliseconds.
                            if (a[1].contains("d")) {
                                wakeUpTime = parseDayAndHour(a[1]);
                            } else {
                                wakeUpTime = Long.parseLong(a[1]);
                            }
                        } catch (NumberFormatException e) {
                            XLog.Log.e("Scenario", "Error parsing scenario wakeUpTime: " + textToHandle + "!");
                        }
                    }

                    // Any positive time schedules the scenario. Zero, negative or unparsed times
                    // start it now. Scheduling never finishes the current scenario.
                    if (wakeUpTime > 0) {

                        SchedulerEntry schedulerEntry = new SchedulerEntry.Builder()
                                .alarmCreatedTime(alarmCreatedTime)
                                .scenarioName(scenarioName2)
                                .alarmWakeUpTime(wakeUpTime)
                                .scenarioParameters(scenariosParamsMap)
                                .source("client")
                                .triggerId(triggerId)
                                .build();

                        // A non-numeric start key is dropped here, and the entry is saved without
                        // one.
                        if (nameAndStartKey.length > 1) {
                            Integer startKeyInt = Utils.safeParseInt(nameAndStartKey[1]);
                            if (startKeyInt != null) {
                                startKey = Integer.parseInt(nameAndStartKey[1]);
                                schedulerEntry.setScenarioStartKey(startKey);
                            }
                        }

                        ScenarioUtils.scheduleScenarioStart(context, schedulerEntry);

                        FirebaseUtils.logScheduleScenarioEvent(context,
                                alarmCreatedTime, scenarioName2, wakeUpTime, scenariosParamsMap);

                        // Any name starting with "m-callreminder" gets the call toast. The mail
                        // toast needs the exact name.
                        if (scenarioName2.startsWith("m-callreminder")) {
                            ScenarioUtils.addToastToScenarioSummary(currentScenarioId,
                                    String.format(context.getString(R.string.toast_schedule_next_call),
                                            Utils.formatDateRelative(context, wakeUpTime),
                                            Utils.formatTimeRelative(context, wakeUpTime)
                                    )
                            );
                        } else if (scenarioName2.equals("m-mailreminder")) {
                            ScenarioUtils.addToastToScenarioSummary(currentScenarioId,
                                    String.format(context.getString(R.string.toast_mail_reminder_set),
                                            Utils.formatDateRelative(context, wakeUpTime),
                                            Utils.formatTimeRelative(context, wakeUpTime)
                                    )
                            );
                        }

                    } else {
                         // start scenario now
                        if (nameAndStartKey.length > 1) {
                            // scenario has start key
                            startKey = Integer.parseInt(nameAndStartKey[1]);
                            ScenarioUtils.startScenarioFromKey(context, nameAndStartKey[0],
                                    startKey, scenariosParamsMap, alarmCreatedTime, finalTriggerId);

                            // The current scenario is finished only after the new one has been
                            // started, and only when the caller asked for it.
                            if (finishCurrentScenario) {
                                finishScenarioOnSameThread(context, currentScenarioName, currentScenarioId, triggerId,
                                        false, null);
                            }

                        } else {
                            // we should start scenario without start key
                            ScenarioUtils.startScenarioFromScratch(context,
                                    nameAndStartKey[0], scenariosParamsMap, alarmCreatedTime, finalTriggerId);
                            if (finishCurrentScenario) {
                                finishScenarioOnSameThread(context, currentScenarioName, currentScenarioId, triggerId,
                                        false, null);
                            }
                        }
                    }

                } catch (NumberFormatException e) {
                    // This is also reached for a non-numeric start key on an immediate start. In
                    // that case nothing is started and the current scenario is not finished.
                    XLog.Log.e("Scenario", "Cannot parse integer from scenario run or start command for scenario: " + textToHandle + "!");
                }
            }
        });
    }


    @Override
    public String toString() {
        return "Scenario{" +
                "linkFromPortIdProperty='" + linkFromPortIdProperty + '\'' +
                ", linkToPortIdProperty='" + linkToPortIdProperty + '\'' +
                ", nodeDataArray=" + Arrays.toString(nodeDataArray) +
                ", linkDataArray=" + Arrays.toString(linkDataArray) +
                '}';
    }

    /**
     * Gson writes every non-transient field, templates included. toString shows only the port
     * properties and the node and link arrays.
     */
    public String toJson() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Orders links by source port as L, B, T, R. A null port, or any port other than these four,
     * compares equal to everything. Collections.sort is stable, so equal links keep their array
     * order.
     */
    private static class FromPortComparator implements Comparator<LinkData> {

        @Override
        public int compare(LinkData lhs, LinkData rhs) {

            // no need to compare empty ports
            if (lhs.getFromPort() == null || rhs.getFromPort() == null) {
                return 0;
            }

            if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("R")) {
                return -1;
            } else if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("B")) {
                return -1;
            } else if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("L")) {
                return 0;
            } else if (lhs.getFromPort().equals("L") && rhs.getFromPort().equals("T")) {
                return -1;
            }

            if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("R")) {
                return -1;
            } else if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("B")) {
                return 0;
            } else if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("L")) {
                return 1;
            } else if (lhs.getFromPort().equals("B") && rhs.getFromPort().equals("T")) {
                return -1;
            }

            if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("R")) {
                return 0;
            } else if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("B")) {
                return 1;
            } else if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("L")) {
                return 1;
            } else if (lhs.getFromPort().equals("R") && rhs.getFromPort().equals("T")) {
                return 1;
            }

            if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("R")) {
                return -1;
            } else if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("B")) {
                return 1;
            } else if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("L")) {
                return 1;
            } else if (lhs.getFromPort().equals("T") && rhs.getFromPort().equals("T")) {
                return 0;
            }

            return 0;
        }
    }

}
