package ai.edward.assistant.api;

/**
 * Read-only view implemented by both Note and Note.Builder, so code that only reads fields accepts
 * either one. Getters report the proto3 default (0, empty string, or UNKNOWN) for fields that were
 * never set, so "unset" and "set to default" look the same here.
 */
public interface NoteOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    int getId();

    /**
     * <code>uint64 noteUniqId = 2;</code>
     * @return The noteUniqId.
     */
    long getNoteUniqId();

    /**
     * <code>uint64 createdTime = 3;</code>
     * @return The createdTime.
     */
    long getCreatedTime();

    /**
     * <code>string text = 4;</code>
     * @return The text.
     */
    String getText();
    /**
     * <code>string text = 4;</code>
     * @return The bytes for text.
     */
    com.google.protobuf.ByteString
    getTextBytes();

    /**
     * <code>uint64 refId = 5;</code>
     * @return The refId.
     */
    long getRefId();

    /**
     * <code>string refNumber = 6;</code>
     * @return The refNumber.
     */
    String getRefNumber();
    /**
     * <code>string refNumber = 6;</code>
     * @return The bytes for refNumber.
     */
    com.google.protobuf.ByteString
    getRefNumberBytes();

    /**
     * <code>SourceType source = 7;</code>
     * @return The enum numeric value on the wire for source.
     */
    int getSourceValue();
    /**
     * <code>SourceType source = 7;</code>
     * @return The source.
     */
    Note.SourceType getSource();

    /**
     * <code>uint64 editTime = 8;</code>
     * @return The editTime.
     */
    long getEditTime();

    /**
     * <code>uint64 timestamp = 9;</code>
     * @return The timestamp.
     */
    long getTimestamp();

    /**
     * <code>string audioPath = 10;</code>
     * @return The audioPath.
     */
    String getAudioPath();
    /**
     * <code>string audioPath = 10;</code>
     * @return The bytes for audioPath.
     */
    com.google.protobuf.ByteString
    getAudioPathBytes();

    /**
     * <code>string refContactName = 11;</code>
     * @return The refContactName.
     */
    String getRefContactName();
    /**
     * <code>string refContactName = 11;</code>
     * @return The bytes for refContactName.
     */
    com.google.protobuf.ByteString
    getRefContactNameBytes();
}
