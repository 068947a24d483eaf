package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access for CuiMessage and its builder. Field numbers are sparse (1, 2, 4, 6, 50 to 55, 100,
 * 200, 201), and numbers 3 and 5 are not used here. Fields numbered 16 and above need a two-byte
 * tag. For example, message is a string numbered 200, so its tag is 200 << 3 | 2 = 1602, which
 * takes 2 varint bytes. Only interaction and options, both nested messages, have has-methods. The
 * timestamps read 0 when unset, and expire_time counts seconds from the epoch.
 */
public interface CuiMessageOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ai.edward.assistant.api.CuiMessage)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * internal id
     * </pre>
     *
     * <code>int32 id = 1;</code>
     */
    int getId();

    /**
     * <pre>
     * Key, this is a dedup condition let's call it an IDEM in case of notification
     * </pre>
     *
     * <code>string key = 2;</code>
     */
    String getKey();

    /**
     * <pre>
     * Key, this is a dedup condition let's call it an IDEM in case of notification
     * </pre>
     *
     * <code>string key = 2;</code>
     */
    ByteString
    getKeyBytes();

    /**
     * <pre>
     * Link to SpinaMessageEntry used to express current message
     * </pre>
     *
     * <code>string conversation_entry_guid = 4;</code>
     */
    String getConversationEntryGuid();

    /**
     * <pre>
     * Link to SpinaMessageEntry used to express current message
     * </pre>
     *
     * <code>string conversation_entry_guid = 4;</code>
     */
    ByteString
    getConversationEntryGuidBytes();

    /**
     * <pre>
     * Optional links to IM message, required for smart reply feature
     * </pre>
     *
     * <code>string msg_id = 6;</code>
     */
    String getMsgId();

    /**
     * <pre>
     * Optional links to IM message, required for smart reply feature
     * </pre>
     *
     * <code>string msg_id = 6;</code>
     */
    ByteString
    getMsgIdBytes();

    /**
     * <pre>
     * Timestamp of message creation, first time orm was received
     * </pre>
     *
     * <code>uint64 created_time = 50;</code>
     */
    long getCreatedTime();

    /**
     * <pre>
     * TimeStamp of last update of message
     * </pre>
     *
     * <code>uint64 last_update_time = 51;</code>
     */
    long getLastUpdateTime();

    /**
     * <pre>
     * Time to display to user
     * </pre>
     *
     * <code>uint64 display_time = 52;</code>
     */
    long getDisplayTime();

    /**
     * <pre>
     * Time message has been synchronized
     * </pre>
     *
     * <code>uint64 synchronized_time = 53;</code>
     */
    long getSynchronizedTime();

    /**
     * <pre>
     * time user has see the message as sign of
     * </pre>
     *
     * <code>uint64 answer_time = 54;</code>
     */
    long getAnswerTime();

    /**
     * <pre>
     * Second from Epoch, timeout to clean up artifact
     * </pre>
     *
     * <code>uint64 expire_time = 55;</code>
     */
    long getExpireTime();

    /**
     * <pre>
     * Envelop
     * </pre>
     *
     * <code>.ai.edward.assistant.api.CuiMessage.Interaction interaction = 100;</code>
     */
    boolean hasInteraction();

    /**
     * <pre>
     * Envelop
     * </pre>
     *
     * <code>.ai.edward.assistant.api.CuiMessage.Interaction interaction = 100;</code>
     */
    CuiMessage.Interaction getInteraction();

    /**
     * <pre>
     * Markdown message to display. The message must be plain text. For the thread check the Interaction
     * </pre>
     *
     * <code>string message = 200;</code>
     */
    String getMessage();

    /**
     * <pre>
     * Markdown message to display. The message must be plain text. For the thread check the Interaction
     * </pre>
     *
     * <code>string message = 200;</code>
     */
    ByteString
    getMessageBytes();

    /**
     * <pre>
     * External options to apply to the message
     * </pre>
     *
     * <code>.ai.edward.assistant.api.CuiMessage.Options options = 201;</code>
     */
    boolean hasOptions();

    /**
     * <pre>
     * External options to apply to the message
     * </pre>
     *
     * <code>.ai.edward.assistant.api.CuiMessage.Options options = 201;</code>
     */
    CuiMessage.Options getOptions();
}
