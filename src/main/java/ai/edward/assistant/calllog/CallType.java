/*
 * Lists the call kinds, each with a display string that HelperCallLogImport copies into the type
 * field of the Call record it builds.
 */
package ai.edward.assistant.calllog;

public enum CallType {
    INCOMING("Incoming"), OUTGOING("Outgoing"), MISSED("Missed"), VOICEMAIL("Voicemail"), REJECTED("Rejected"),
    BLOCKED("Blocked"), ANSWERED_EXTERNALLY("AnsweredExternally"), UNKNOWN("Unknown");

    private String description;

    CallType(String description) {
        this.description=description;
    }

    public String getDescription() {
        return description;
    }
}
