package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by Call and Call.Builder. An unset string returns "", never null, and an
 * unset number returns 0, so neither can be told apart from an explicit "" or 0. date counts
 * milliseconds but duration counts seconds. Both are uint64 on the wire held in a signed long, so
 * a value above Long.MAX_VALUE reads back negative. Each Bytes getter returns the UTF-8 encoding
 * of its string.
 */
public interface CallOrBuilder extends
        // @@protoc_insertion_point(interface_extends:ai.edward.assistant.api.Call)
        MessageLiteOrBuilder {

    /**
     * <pre>
     * Internal DB id
     * </pre>
     *
     * <code>int32 id = 1;</code>
     */
    int getId();

    /**
     * <pre>
     * Internal id. can be SPINA entry id or Core 'Zero' id
     * </pre>
     *
     * <code>int32 entry_id = 2;</code>
     */
    int getEntryId();

    /**
     * <pre>
     * The phone number as the user entered it.
     * </pre>
     *
     * <code>string number = 3;</code>
     */
    String getNumber();

    /**
     * <pre>
     * The phone number as the user entered it.
     * </pre>
     *
     * <code>string number = 3;</code>
     */
    ByteString
    getNumberBytes();

    /**
     * <pre>
     * The date the call occurred, in milliseconds since the epoch
     * </pre>
     *
     * <code>uint64 date = 4;</code>
     */
    long getDate();

    /**
     * <pre>
     * The duration of the call in seconds
     * </pre>
     *
     * <code>uint64 duration = 5;</code>
     */
    long getDuration();

    /**
     * <pre>
     * The type of the call (incoming, outgoing or missed)
     * </pre>
     *
     * <code>string type = 6;</code>
     */
    String getType();

    /**
     * <pre>
     * The type of the call (incoming, outgoing or missed)
     * </pre>
     *
     * <code>string type = 6;</code>
     */
    ByteString
    getTypeBytes();

    /**
     * <pre>
     * The cached name associated with the phone number, if it exists
     * </pre>
     *
     * <code>string name = 7;</code>
     */
    String getName();

    /**
     * <pre>
     * The cached name associated with the phone number, if it exists
     * </pre>
     *
     * <code>string name = 7;</code>
     */
    ByteString
    getNameBytes();

    /**
     * <pre>
     * The cached phone number type (home, work, etc), if it exists
     * </pre>
     *
     * <code>string number_type = 8;</code>
     */
    String getNumberType();

    /**
     * <pre>
     * The cached phone number type (home, work, etc), if it exists
     * </pre>
     *
     * <code>string number_type = 8;</code>
     */
    ByteString
    getNumberTypeBytes();

    /**
     * <pre>
     * The cached phone number label
     * </pre>
     *
     * <code>string number_label = 9;</code>
     */
    String getNumberLabel();

    /**
     * <pre>
     * The cached phone number label
     * </pre>
     *
     * <code>string number_label = 9;</code>
     */
    ByteString
    getNumberLabelBytes();

    /**
     * <pre>
     * Character for contact by naming rules
     * </pre>
     *
     * <code>string contact_character = 10;</code>
     */
    String getContactCharacter();

    /**
     * <pre>
     * Character for contact by naming rules
     * </pre>
     *
     * <code>string contact_character = 10;</code>
     */
    ByteString
    getContactCharacterBytes();
}
