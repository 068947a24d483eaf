package ai.edward.assistant.scenarios;

import ai.edward.assistant.fcm.FirebaseUtils;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ButtonItem;
import ai.edward.assistant.models.protowrappers.eventdatatypes.cuimessage.ConversationItem;
import ai.edward.assistant.utils.Utils;
import android.content.Context;
import android.text.TextUtils;

import com.elvishew.xlog.XLog;

import java.io.Serializable;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scenario implements Serializable {
    /**
     * Shared by every Scenario instance. Being static, it is not written out when a Scenario is
     * serialized. The synchronized wrapper guards single calls only: iterating it, or a
     * get-then-put, needs a lock on the map itself.
     */
    private static final Map<String, List<Long>> phoneNumbersSmsTimestamps = Collections.synchronizedMap(new HashMap<>());

    private static final SecureRandom secureRandom = new SecureRandom();

    private String scenarioName;
    private long scenarioId;
    private String triggerId;
    private String linkFromPortIdProperty;
    private String linkToPortIdProperty;
    private HashMap<Integer, String> templates;
    private HashMap<String, String[]> metadata;
    private NodeData[] nodeDataArray;
    private LinkData[] linkDataArray;

    public String getScenarioName() {
        return scenarioName;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public String getLinkFromPortIdProperty() {
        return linkFromPortIdProperty;
    }

    public String getLinkToPortIdProperty() {
        return linkToPortIdProperty;
    }

    public HashMap<Integer, String> getTemplates() {
        return templates;
    }

    public HashMap<String, String[]> getMetadata() {
        return metadata;
    }

    public NodeData[] getNodeDataArray() {
        return nodeDataArray;
    }

    public LinkData[] getLinkDataArray() {
        return linkDataArray;
    }

    public void setScenarioName(String scenarioName) {
       this.scenarioName = scenarioName;
    }

    public void setScenarioId(long scenarioId) {
        XLog.Log.d("Scenario", "setScenarioId: " + scenarioId);
        this.scenarioId = scenarioId;
    }

    public void setTriggerId(String triggerId) {
        this.triggerId = triggerId;
    }

    /**
     * The copy takes neither scenarioId nor triggerId, so they stay 0 and null until set. Both
     * node and link arrays of the source must be non-null, while null templates or metadata become
     * empty maps.
     */
    public Scenario(Scenario scenario) {
        this.scenarioName = scenario.getScenarioName();
        this.linkFromPortIdProperty = scenario.getLinkFromPortIdProperty();
        this.linkToPortIdProperty = scenario.getLinkToPortIdProperty();

        this.templates = new HashMap<>();
        if(scenario.templates != null) {
            this.templates.putAll(scenario.templates);
        }
        // putAll copies references only, so the String[] values are shared with the source, and
        // changing an element changes it in both scenarios.
        this.metadata = new HashMap<>();
        if(scenario.metadata != null) {
            this.metadata.putAll(scenario.metadata);
        }
        this.nodeDataArray = new NodeData[scenario.getNodeDataArray().length];
        for (int i = 0; i < scenario.getNodeDataArray().length; i++) {
            this.nodeDataArray[i] = new NodeData(scenario.getNodeDataArray()[i]);
        }
        this.linkDataArray = new LinkData[scenario.getLinkDataArray().length];
        for (int i = 0; i < scenario.getLinkDataArray().length; i++) {
            this.linkDataArray[i] = new LinkData(scenario.getLinkDataArray()[i]);
        }
    }

    /**
     * The arguments are stored as given, without copying. scenarioName stays null and scenarioId
     * stays 0 until their setters are called.
     */
    public Scenario(String linkFromPortIdProperty,
                    String linkToPortIdProperty,
                    HashMap<Integer, String> templates,
                    HashMap<String, String[]> metadata,
                    NodeData[] nodeDataArray,
                    LinkData[] linkDataArray) {
        this.linkFromPortIdProperty = linkFromPortIdProperty;
        this.linkToPortIdProperty = linkToPortIdProperty;
        this.templates = templates;
        this.metadata = metadata;
        this.nodeDataArray = nodeDataArray;
        this.linkDataArray = linkDataArray;
    }

    public void startFromScratch(final Context context) {
        // A null nodeDataArray throws here, inside the background task.
        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < nodeDataArray.length; i++) {
                    // There is no break, so every Start node starts its own branch, and each one
                    // is logged separately.
                    if ("Start".equals(nodeDataArray[i].getCategory())) {
                        FirebaseUtils.logScenarioStart(context, scenarioName, scenarioId);
                        startFromKey(context, nodeDataArray[i].getKey());
                    }
                }
            }
        });
    }

    public void confirmMessageReceived(final Context context, final ConversationItem clickedMessage, final int key, final long scenarioId) {

        Utils.checkThreadAndRunInBackground(() -> {
            // A message that offers interactions pauses the scenario here, and it continues
            // through startAfterUserInteraction after the user responds. A null message continues
            // at once.
            if(clickedMessage != null && clickedMessage.getInteraction().hasAnyInteractions()) {
                XLog.Log.d("Scenario", "confirmMessageReceived: hasAnyInteractions - SCENARIO PAUSED");
            } else {
                startFromKey(context,key);
            }
        });
    }

    public void startAfterUserInteraction(final Context context, final ConversationItem clickedMessage, final int key, final long scenarioId) {

        Utils.checkThreadAndRunInBackground(() -> {
            String clickedText = null;
            String actionPayload = null;

            if(clickedMessage != null && clickedMessage.getInteraction().getButtons().length > 0) {

                // There is no break, so if several buttons carry a click time, the last of them in
                // array order decides the text and payload. If no button was clicked, both stay
                // null.
                for (ButtonItem button : clickedMessage.getInteraction().getButtons()) {
                    if(button.getClickedTime() > 0) {
                        clickedText = button.getText();
                        actionPayload = button.getActionPayload();
                        // An icon-only button has no text, so its icon name is used as the value
                        // the decision matches against.
                        if(TextUtils.isEmpty(clickedText)) {
                            clickedText = button.getIcon();
                            XLog.Log.d("Scenario", "button: clickedText is empty - replacing with icon name");
                        }
                        XLog.Log.d("Scenario", "button: hasClickedText length: " + Utils.getStringLength(clickedText));
                    }
                }
            }

            // This is called even when nothing was clicked, so the decision step must accept a
            // null text and a null payload.
            makeDecisionAndStart(context, clickedText, actionPayload, key);
        });
    }

    public void startFromKey(final Context context, final int key) {

        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                XLog.Log.d("Scenario", "startFromKey: " + key + "; scenarioID: " + scenarioId);
                int i = 0;
                boolean pauseScenario = false;
                // The do-while reads index 0 before checking the length, so nodeDataArray must
                // hold at least one node. Only a Decision or Scenario node at this key is run
                // directly and skips the link walk; any other category, End included, falls
                // through to follow its outgoing link.
                do {
                    if (key == nodeDataArray[i].getKey()) {
                        if ("Decision".equals(nodeDataArray[i].getCategory())) {
                            // The raw node text is resolved against this scenario's variables. The
                            // raw text and the resolved value both go to the parameter update, so
                            // it works from the same result that then picks the branch.
                            String decisionResult = ScenarioUtils.replaceVariableInText(nodeDataArray[i].getText(), scenarioId);
                            updateParamAfterHandlebarsHelperAction(context, nodeDataArray[i].getText(), decisionResult);
                            makeDecisionAndStart(context, decisionResult, null, nodeDataArray[i].getKey());
                            pauseScenario = true;
                        } else if("Scenario".equals(nodeDataArray[i].getCategory())) {
                            handleScenarioCategory(context, nodeDataArray[i],true);
                            pauseScenario = true;
                        }
                    }
                    i++;
                } while (!pauseScenario && i < nodeDataArray.length);


                for(i = 0; !pauseScenario && i < linkDataArray.length; i++) {
                    // Links are tested in array order. Only the first link whose "from" equals the
                    // key is taken, and if there is none, nothing further happens.
                    if (key == linkDataArray[i].getFrom()) {
                        XLog.Log.d("Scenario", "key == " + key + ", scenario name: " + scenarioName + " == linkDataArray[i].getFrom()");
                        int j = 0;
                        do {
                            // Despite its name, this is the key of the candidate target node. When
                            // the branch below matches, it equals the link's "to" key, so
                            // sendMessage receives the key of the node being shown, not of the
                            // node the link leaves from.
                            int fromKey = nodeDataArray[j].getKey();
                            // The first node whose key equals the link target is used, so node
                            // keys are expected to be unique.
                            if (linkDataArray[i].getTo() == nodeDataArray[j].getKey()) {
                                if ("End".equals(nodeDataArray[j].getCategory())) {
                                    // Values named in the End node's text are collected and handed
                                    // back with the finish, so a scenario that started this one
                                    // can read them.
                                    HashMap<String, String> paramsForCallingScenario = getAllParamsFromText(context, nodeDataArray[j].getText(), scenarioId);
                                    finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, true, paramsForCallingScenario);
                                } else {
                                    if("Decision".equals(nodeDataArray[j].getCategory())) {
                                        String decisionResult = ScenarioUtils.replaceVariableInText(nodeDataArray[j].getText(), scenarioId);
                                        updateParamAfterHandlebarsHelperAction(context, nodeDataArray[j].getText(), decisionResult);
                                        makeDecisionAndStart(context, decisionResult, null, nodeDataArray[j].getKey());
                                    } else if("Scenario".equals(nodeDataArray[j].getCategory())) {
                                        handleScenarioCategory(context, nodeDataArray[j],true);
                                    } else {
                                        sendMessage(context, fromKey, nodeDataArray[j].getText(), nodeDataArray[j].getCategory(), nodeDataArray[j].getFigure());
                                    }
                                    XLog.Log.d("Scenario", "break");
                                }
                                pauseScenario = true;
                            } else {
                                j++;
                            }
                        } while (!pauseScenario && j < nodeDataArray.length);
                        // Only the first link leaving this key is followed, even if its target node is missing
                        pauseScenario = true;
                    }
                }
            }
        });
    }

    /**
     * Unlike startFromKey, this runs the node with the given key itself instead of the node its
     * link points to. If no node has that key, the loop ends without doing anything. It has the
     * same non-empty array requirement.
     */
    public void startFromSpecifiedMessage(final Context context, final int key) {

        Utils.checkThreadAndRunInBackground(new Runnable() {
            @Override
            public void run() {
                XLog.Log.d("Scenario", "startFromSpecifiedMessage, key = " + key + "; scenarioId: " + scenarioId);
                int i = 0;
                boolean pauseScenario = false;
                do {
                    int fromKey = nodeDataArray[i].getKey();
                    // The pause flag is set as soon as the first node with this key is handled, so
                    // only that node runs.
                    if (key == nodeDataArray[i].getKey()) {
                        XLog.Log.d("Scenario", "key == " + key + ", scenario name: " + scenarioName + " == nodeDataArray[i].getKey()");
                        if ("End".equals(nodeDataArray[i].getCategory())) {
                            HashMap<String, String> paramsForCallingScenario = getAllParamsFromText(context, nodeDataArray[i].getText(), scenarioId);
                            finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, true, paramsForCallingScenario);
                        } else {
                            XLog.Log.d("Scenario", "Category: " + (nodeDataArray[i].getCategory() != null ? nodeDataArray[i].getCategory() : "null"));
                            if("Decision".equals(nodeDataArray[i].getCategory())) {
                                String decisionResult = ScenarioUtils.replaceVariableInText(nodeDataArray[i].getText(), scenarioId);
                                updateParamAfterHandlebarsHelperAction(context, nodeDataArray[i].getText(), decisionResult);
                                makeDecisionAndStart(context, decisionResult, null, nodeDataArray[i].getKey());
                            } else if("Scenario".equals(nodeDataArray[i].getCategory())) {
                                handleScenarioCategory(context, nodeDataArray[i],true);
                            } else {
                                sendMessage(context, fromKey, nodeDataArray[i].getText(), nodeDataArray[i].getCategory(), nodeDataArray[i].getFigure());
                            }
                            XLog.Log.d("Scenario", "break");
                        }
                        pauseScenario = true;
                    } else {
                        i++;
                    }
                } while (!pauseScenario && i < nodeDataArray.length);
            }
        });
    }

    /**
     * The first matching prefix wins, so a new command whose name begins with an existing one (as
     * "getDataX" would with "getData") must be placed above it. makeDecisionAndStart false means
     * the caller drives the next step, and unknown text is only logged.
     */
    private void handleScenarioCategory(final Context context, NodeData nodeToHandle, boolean makeDecisionAndStart) {
        if(nodeToHandle.getText().startsWith("saveToContext")) {
            handleSaveToContextFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteFromContext")) {
            handleDeleteFromContextFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("wait")) {
            //PAUSE SCENARIO WHEN HANDLING WAIT FUNCTION
            handleWaitFunction(context, nodeToHandle, nodeToHandle.getKey());
            // A wait ends this run with the flag false and no return params, and the early return
            // skips the continuation at the bottom, so nothing after the wait node runs from here.
            finishScenarioOnSameThread(context, scenarioName, scenarioId, triggerId, false, null);
            return;
        } else if(nodeToHandle.getText().startsWith("scheduleScenarioStart")) {
            handleActionScheduleScenarioStart(context, nodeToHandle.getText());
        } else if(nodeToHandle.getText().startsWith("scheduleScenarioAtTime")) {
            handleActionScheduleScenarioAtTime(context, nodeToHandle.getText());
        } else if(nodeToHandle.getText().startsWith("insertOrUpdateContact")) {
            handleInsertOrUpdateContactAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("createCalendarEvent")) {
            handleCreateCalendarEventAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("updateCalendarEvent")) {
            handleUpdateCalendarEventAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("refreshContactName")) {
            handleRefreshContactNameAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("showSummaryToasts")) {
            handleShowSummaryToastsAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("checkEmailAccountType")) {
            handleCheckEmailAccountTypeAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("filterArray")) {
            handleFilterArrayAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("requestSync")) {
            handleRequestSyncAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("sendCommand")) {
            handleSendCommandAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("insertDate")) {
            handleInsertDateAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("hideWindow")) {
            handleHideWindowAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("refreshContactData")) {
            handleRefreshContactDataAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("cancelScenarioStart")) {
            handleCancelScenarioStartAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("randomDateFromRange")) {
            handleRandomDateFromRangeAction(context, nodeToHandle.getText(), scenarioId, true);
        } else if(nodeToHandle.getText().startsWith("sendSms")) {
            handleSendSmsAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("invokeSmsApp")) {
            invokeSmsAppFunction(context,nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("regexpReplace")) {
            regexpReplaceFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("isMemberOfList")) {
            isMemberOfListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("addMemberToList")) {
            addMemberToListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteMemberFromList")) {
            deleteMemberOfListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("createNote")) {
            handleCreateNoteFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("updateNote")) {
            handleUpdateNoteFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("insertContact")) {
            handleInsertContactAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("swipeUp")) {
            handleSwipeUpAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("hideNotificationWindow")) {
            handleHideNotificationWindowAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("showToast")) {
            handleShowToastAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("refreshPermissionsState")) {
            handleRefreshPermissionsStateAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("saveParamsToBase64")) {
            handleSaveParamsToBase64Action(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("readParamsFromBase64")) {
            handleReadParamsFromBase64Action(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("remapData")) {
            handleRemapDataAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("openActivity")) {
            handleOpenActivityAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getData")) {
            handleGetDataFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("saveListToDisplay")) {
            handleSaveListToDisplayFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getValueByParametrizedKey")) {
            handleGetValueByParametrizedKeyFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("setWorkingHours")) {
            handleSetWorkingHours(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deduplicateList")) {
            handleDeduplicateListFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("insertTimeForDay")) {
            handleInsertTimeForDay(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("checkIfEventExistsInCalendar")) {
            handleCheckIfEventsExistsInCalendar(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getCalendarEventData")) {
            handleGetCalendarEventData(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("controlInput")) {
            handleControlInputAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("setSnooze")) {
            handleSetSnooze(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("stopSnooze")) {
            handleStopSnooze(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getContactData")) {
            handleGetContactData(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("requestApi")) {
            handleRequestApi(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("convertArrayToJson")) {
            handleConvertArrayToJson(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getApiServerName")) {
            handleGetApiServerName(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("putRequestApi")) {
            handlePutRequestApi(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteTimelineEvent")) {
            handleDeleteTimelineEvent(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteCalendarEvent")) {
            handleDeleteCalendarEvent(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteReminder")) {
            handleDeleteReminder(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("forEach")) {
            handleForEach(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("generateTotp")) {
            handleGenerateTotp(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getApiCertificate")) {
            handleGetApiCertificate(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("fetchScenarios")) {
            handleFetchScenarios(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("math")) {
            handleMathFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("showDots")) {
            handleShowDotsFunction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("saveApiServerDomain")) {
            handleSaveApiServerDomain(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("generateUuid")) {
            handleGenerateUuidAction(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("setLocalSettings")) {
            handleSetLocalSettings(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("getLocalSettings")) {
            handleGetLocalSettings(context, nodeToHandle);
        } else if(nodeToHandle.getText().startsWith("deleteLocalSettings")) {
            handleDeleteLocalSettings(context, nodeToHandle);
        }else {
            if (makeDecisionAndStart) {
                // Unrecognised text is treated as a start-scenario command. When the text refers
                // to params.callingScenarioId, parameters are not retrieved from context. The
                // return skips the continuation, so the started scenario decides what runs next.
                boolean retrieveFromContext = !nodeToHandle.getText().contains("params.callingScenarioId");
                handleStartScenarioCommand(context, nodeToHandle.getText(), scenarioName, scenarioId, triggerId, retrieveFromContext);
                return;
            } else {
                XLog.Log.e("Scenario", "Cannot handle scenario function: " + nodeToHandle.getText());
            }
        }

        if(makeDecisionAndStart) {
            // Every handled command except wait continues from this node's own key with an empty
            // decision result.
            makeDecisionAndStart(context, "", null, nodeToHandle.getKey());
        }
    }

}
