package ai.edward.assistant.api;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;

/**
 * Immutable note message for protobuf-lite. Fields that equal their proto3 default (0, 0L, empty
 * string, UNKNOWN) are never written to the wire, so a reader cannot tell an unset field from one
 * set to its default.
 */
public final class Note extends
        GeneratedMessageLite<Note, Note.Builder> implements
        NoteOrBuilder {
    /**
     * Every string field starts as "" and no setter accepts null, so the isEmpty() checks in
     * writeTo, getSerializedSize and VISIT never see null.
     */
    private Note() {
        text_ = "";
        refNumber_ = "";
        audioPath_ = "";
        refContactName_ = "";
    }
    /**
     * Wire values for the source field. Numbers on the wire are kept as ints in source_, so values
     * outside 0..4 survive a parse and re-serialize unchanged.
     */
    public enum SourceType
            implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>CLIENT = 1;</code>
         */
        CLIENT(1),
        /**
         * <code>SERVER = 2;</code>
         */
        SERVER(2),
        /**
         * <code>CRM = 3;</code>
         */
        CRM(3),
        /**
         * <code>DESKTOP = 4;</code>
         */
        DESKTOP(4),
        /**
         * Never produced by forNumber. getSource returns it only when the stored number has no
         * constant here.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>CLIENT = 1;</code>
         */
        public static final int CLIENT_VALUE = 1;
        /**
         * <code>SERVER = 2;</code>
         */
        public static final int SERVER_VALUE = 2;
        /**
         * <code>CRM = 3;</code>
         */
        public static final int CRM_VALUE = 3;
        /**
         * <code>DESKTOP = 4;</code>
         */
        public static final int DESKTOP_VALUE = 4;

        /**
         * For UNRECOGNIZED this returns -1, not the number that was actually received.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static SourceType valueOf(int value) {
            return forNumber(value);
        }

        /**
         * Returns null for any number without a constant, including -1. For example, forNumber(5)
         * and forNumber(-1) both return null.
         */
        public static SourceType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNKNOWN;
                case 1:
                    return CLIENT;
                case 2:
                    return SERVER;
                case 3:
                    return CRM;
                case 4:
                    return DESKTOP;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<SourceType>
        internalGetValueMap() {
            return internalValueMap;
        }

        /**
         * Lookup the protobuf library uses to turn wire numbers into constants. It shares
         * forNumber's null result for unknown numbers.
         */
        private static final Internal.EnumLiteMap<
                SourceType> internalValueMap =
                new Internal.EnumLiteMap<SourceType>() {
                    @Override
                    public SourceType findValueByNumber(int number) {
                        return SourceType.forNumber(number);
                    }
                };


        private final int value;

        private SourceType(int value) {
            this.value = value;
        }
    }

    /**
     * Field numbers identify fields in encoded data. Changing or reusing one makes previously
     * encoded notes decode into the wrong field.
     */
    public static final int ID_FIELD_NUMBER = 1;
    private int id_;
    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @Override
    public int getId() {
        return id_;
    }
    /**
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     */
    private void setId(int value) {

        id_ = value;
    }
    /**
     * <code>int32 id = 1;</code>
     */
    private void clearId() {

        id_ = 0;
    }

    public static final int NOTE_UNIQ_ID_FIELD_NUMBER = 2;
    /**
     * uint64 is held in a signed long. Values above Long.MAX_VALUE read back as negative numbers
     * but round-trip bit for bit.
     */
    private long noteUniqId_;
    /**
     * <code>uint64 noteUniqId = 2;</code>
     * @return The noteUniqId.
     */
    @Override
    public long getNoteUniqId() {
        return noteUniqId_;
    }
    /**
     * <code>uint64 noteUniqId = 2;</code>
     * @param value The noteUniqId to set.
     */
    private void setNoteUniqId(long value) {

        noteUniqId_ = value;
    }
    /**
     * <code>uint64 noteUniqId = 2;</code>
     */
    private void clearNoteUniqId() {

        noteUniqId_ = 0L;
    }

    public static final int CREATED_TIME_FIELD_NUMBER = 3;
    private long createdTime_;
    /**
     * <code>uint64 createdTime = 3;</code>
     * @return The createdTime.
     */
    @Override
    public long getCreatedTime() {
        return createdTime_;
    }
    /**
     * <code>uint64 createdTime = 3;</code>
     * @param value The createdTime to set.
     */
    private void setCreatedTime(long value) {

        createdTime_ = value;
    }
    /**
     * <code>uint64 createdTime = 3;</code>
     */
    private void clearCreatedTime() {

        createdTime_ = 0L;
    }

    public static final int TEXT_FIELD_NUMBER = 4;
    private String text_;
    /**
     * <code>string text = 4;</code>
     * @return The text.
     */
    @Override
    public String getText() {
        return text_;
    }
    /**
     * <code>string text = 4;</code>
     * @return The bytes for text.
     */
    @Override
    public com.google.protobuf.ByteString
    getTextBytes() {
        // Encodes the string anew on every call and returns a fresh ByteString each time.
        return com.google.protobuf.ByteString.copyFromUtf8(text_);
    }
    /**
     * <code>string text = 4;</code>
     * @param value The text to set.
     */
    private void setText(
            String value) {
        // Throws NullPointerException before assignment, so a null never reaches the field.
        value.getClass();

        text_ = value;
    }
    /**
     * <code>string text = 4;</code>
     */
    private void clearText() {

        // The default instance's text is always "", so this resets the field to the value that
        // writeTo skips.
        text_ = getDefaultInstance().getText();
    }
    /**
     * <code>string text = 4;</code>
     * @param value The bytes for text to set.
     */
    private void setTextBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        // Rejects malformed UTF-8 with IllegalArgumentException before assignment. On failure the
        // field keeps its old value.
        checkByteStringIsUtf8(value);

        text_ = value.toStringUtf8();
    }

    public static final int REF_ID_FIELD_NUMBER = 5;
    private long refId_;
    /**
     * <code>uint64 refId = 5;</code>
     * @return The refId.
     */
    @Override
    public long getRefId() {
        return refId_;
    }
    /**
     * <code>uint64 refId = 5;</code>
     * @param value The refId to set.
     */
    private void setRefId(long value) {

        refId_ = value;
    }
    /**
     * <code>uint64 refId = 5;</code>
     */
    private void clearRefId() {

        refId_ = 0L;
    }

    public static final int REF_NUMBER_FIELD_NUMBER = 6;
    private String refNumber_;
    /**
     * <code>string refNumber = 6;</code>
     * @return The refNumber.
     */
    @Override
    public String getRefNumber() {
        return refNumber_;
    }
    /**
     * <code>string refNumber = 6;</code>
     * @return The bytes for refNumber.
     */
    @Override
    public com.google.protobuf.ByteString
    getRefNumberBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(refNumber_);
    }
    /**
     * <code>string refNumber = 6;</code>
     * @param value The refNumber to set.
     */
    private void setRefNumber(
            String value) {
        value.getClass();

        refNumber_ = value;
    }
    /**
     * <code>string refNumber = 6;</code>
     */
    private void clearRefNumber() {

        refNumber_ = getDefaultInstance().getRefNumber();
    }
    /**
     * <code>string refNumber = 6;</code>
     * @param value The bytes for refNumber to set.
     */
    private void setRefNumberBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);

        refNumber_ = value.toStringUtf8();
    }

    public static final int SOURCE_FIELD_NUMBER = 7;
    private int source_;
    /**
     * <code>SourceType source = 7;</code>
     * @return The enum numeric value on the wire for source.
     */
    @Override
    public int getSourceValue() {
        return source_;
    }
    /**
     * <code>SourceType source = 7;</code>
     * @return The source.
     */
    @Override
    public SourceType getSource() {
        // Unknown numbers map to UNRECOGNIZED here, while getSourceValue keeps the raw number. For
        // example, a stored 7 gives UNRECOGNIZED here, 7 from getSourceValue, and 7 again when
        // written.
        SourceType result = SourceType.forNumber(source_);
        return result == null ? SourceType.UNRECOGNIZED : result;
    }
    /**
     * <code>SourceType source = 7;</code>
     * @param value The enum numeric value on the wire for source to set.
     */
    private void setSourceValue(int value) {
        // No range check is made. Any int is stored as is and later written if it is nonzero.
        source_ = value;
    }
    /**
     * <code>SourceType source = 7;</code>
     * @param value The source to set.
     */
    private void setSource(SourceType value) {
        // Throws NullPointerException on null before touching source_.
        value.getClass();
        source_ = value.getNumber();

    }
    /**
     * <code>SourceType source = 7;</code>
     */
    private void clearSource() {

        source_ = 0;
    }

    public static final int EDIT_TIME_FIELD_NUMBER = 8;
    private long editTime_;
    /**
     * <code>uint64 editTime = 8;</code>
     * @return The editTime.
     */
    @Override
    public long getEditTime() {
        return editTime_;
    }
    /**
     * <code>uint64 editTime = 8;</code>
     * @param value The editTime to set.
     */
    private void setEditTime(long value) {

        editTime_ = value;
    }
    /**
     * <code>uint64 editTime = 8;</code>
     */
    private void clearEditTime() {

        editTime_ = 0L;
    }

    public static final int TIMESTAMP_FIELD_NUMBER = 9;
    private long timestamp_;
    /**
     * <code>uint64 timestamp = 9;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
        return timestamp_;
    }
    /**
     * <code>uint64 timestamp = 9;</code>
     * @param value The timestamp to set.
     */
    private void setTimestamp(long value) {

        timestamp_ = value;
    }
    /**
     * <code>uint64 timestamp = 9;</code>
     */
    private void clearTimestamp() {

        timestamp_ = 0L;
    }

    public static final int AUDIO_PATH_FIELD_NUMBER = 10;
    private String audioPath_;
    /**
     * <code>string audioPath = 10;</code>
     * @return The audioPath.
     */
    @Override
    public String getAudioPath() {
        return audioPath_;
    }
    /**
     * <code>string audioPath = 10;</code>
     * @return The bytes for audioPath.
     */
    @Override
    public com.google.protobuf.ByteString
    getAudioPathBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(audioPath_);
    }
    /**
     * <code>string audioPath = 10;</code>
     * @param value The audioPath to set.
     */
    private void setAudioPath(
            String value) {
        value.getClass();

        audioPath_ = value;
    }
    /**
     * <code>string audioPath = 10;</code>
     */
    private void clearAudioPath() {

        audioPath_ = getDefaultInstance().getAudioPath();
    }
    /**
     * <code>string audioPath = 10;</code>
     * @param value The bytes for audioPath to set.
     */
    private void setAudioPathBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);

        audioPath_ = value.toStringUtf8();
    }

    public static final int REF_CONTACT_NAME_FIELD_NUMBER = 11;
    private String refContactName_;
    /**
     * <code>string refContactName = 11;</code>
     * @return The refContactName.
     */
    @Override
    public String getRefContactName() {
        return refContactName_;
    }
    /**
     * <code>string refContactName = 11;</code>
     * @return The bytes for refContactName.
     */
    @Override
    public com.google.protobuf.ByteString
    getRefContactNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(refContactName_);
    }
    /**
     * <code>string refContactName = 11;</code>
     * @param value The refContactName to set.
     */
    private void setRefContactName(
            String value) {
        value.getClass();

        refContactName_ = value;
    }
    /**
     * <code>string refContactName = 11;</code>
     */
    private void clearRefContactName() {

        refContactName_ = getDefaultInstance().getRefContactName();
    }
    /**
     * <code>string refContactName = 11;</code>
     * @param value The bytes for refContactName to set.
     */
    private void setRefContactNameBytes(
            com.google.protobuf.ByteString value) {
        value.getClass();
        checkByteStringIsUtf8(value);

        refContactName_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field-number order and skips every default value. Each condition
     * here must match the one in getSerializedSize, or the cached size will disagree with the
     * bytes written.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Zero is the proto3 default, so it is left off the wire. A reader sees the same 0 either
        // way.
        if (id_ != 0) {
            output.writeInt32(1, id_);
        }
        if (noteUniqId_ != 0L) {
            output.writeUInt64(2, noteUniqId_);
        }
        if (createdTime_ != 0L) {
            output.writeUInt64(3, createdTime_);
        }
        if (!text_.isEmpty()) {
            output.writeString(4, getText());
        }
        if (refId_ != 0L) {
            output.writeUInt64(5, refId_);
        }
        if (!refNumber_.isEmpty()) {
            output.writeString(6, getRefNumber());
        }
        // UNKNOWN is 0, so this is the same default test as for the numeric fields.
        if (source_ != SourceType.UNKNOWN.getNumber()) {
            output.writeEnum(7, source_);
        }
        if (editTime_ != 0L) {
            output.writeUInt64(8, editTime_);
        }
        if (timestamp_ != 0L) {
            output.writeUInt64(9, timestamp_);
        }
        if (!audioPath_.isEmpty()) {
            output.writeString(10, getAudioPath());
        }
        if (!refContactName_.isEmpty()) {
            output.writeString(11, getRefContactName());
        }
    }

    /**
     * Sum of the encoded sizes of all non-default fields. Both the conditions and the tags must
     * mirror writeTo exactly.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value of -1 means the size has not been computed yet. Otherwise the cached value is
        // reused, which relies on a built message not changing afterwards.
        if (size != -1) return size;

        size = 0;
        if (id_ != 0) {
            // A negative int32 is sign-extended to a 10-byte varint. For example, id -1 costs 1
            // tag byte plus 10 bytes, 11 in total, while id 1 costs 2.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(1, id_);
        }
        if (noteUniqId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(2, noteUniqId_);
        }
        if (createdTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(3, createdTime_);
        }
        if (!text_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getText());
        }
        if (refId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(5, refId_);
        }
        if (!refNumber_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getRefNumber());
        }
        if (source_ != SourceType.UNKNOWN.getNumber()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeEnumSize(7, source_);
        }
        if (editTime_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(8, editTime_);
        }
        if (timestamp_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeUInt64Size(9, timestamp_);
        }
        if (!audioPath_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(10, getAudioPath());
        }
        if (!refContactName_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(11, getRefContactName());
        }
        // Cached so repeated serialization does not walk the fields again.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * All parseFrom overloads parse into a new message modelled on DEFAULT_INSTANCE. Malformed
     * input throws InvalidProtocolBufferException instead of returning a partial note.
     */
    public static Note parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Note parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Note parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Note parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end, so several notes cannot share one stream this way.
     */
    public static Note parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Note parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then exactly that many bytes, which lets several
     * notes follow one another in one stream.
     */
    public static Note parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Note parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Note parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Note parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Every builder starts from the immutable default instance, so all fields begin at their
     * defaults.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from defaults and merges prototype. Only the prototype's non-default fields are
     * copied, and the prototype itself is not modified.
     */
    public static Builder newBuilder(Note prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Mutable front for Note. The private setters of Note are reachable only through these
     * methods.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Note, Builder> implements
            NoteOrBuilder {
        // Construct using ai.edward.assistant.api.Note.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int32 id = 1;</code>
         * @return The id.
         */
        @Override
        public int getId() {
            return instance.getId();
        }
        /**
         * <code>int32 id = 1;</code>
         * @param value The id to set.
         * @return This builder for chaining.
         */
        public Builder setId(int value) {
            // Copies the instance before the first change after a build, so a message already
            // returned by build() never changes underneath its holder.
            copyOnWrite();
            instance.setId(value);
            return this;
        }
        /**
         * <code>int32 id = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <code>uint64 noteUniqId = 2;</code>
         * @return The noteUniqId.
         */
        @Override
        public long getNoteUniqId() {
            return instance.getNoteUniqId();
        }
        /**
         * <code>uint64 noteUniqId = 2;</code>
         * @param value The noteUniqId to set.
         * @return This builder for chaining.
         */
        public Builder setNoteUniqId(long value) {
            copyOnWrite();
            instance.setNoteUniqId(value);
            return this;
        }
        /**
         * <code>uint64 noteUniqId = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearNoteUniqId() {
            copyOnWrite();
            instance.clearNoteUniqId();
            return this;
        }

        /**
         * <code>uint64 createdTime = 3;</code>
         * @return The createdTime.
         */
        @Override
        public long getCreatedTime() {
            return instance.getCreatedTime();
        }
        /**
         * <code>uint64 createdTime = 3;</code>
         * @param value The createdTime to set.
         * @return This builder for chaining.
         */
        public Builder setCreatedTime(long value) {
            copyOnWrite();
            instance.setCreatedTime(value);
            return this;
        }
        /**
         * <code>uint64 createdTime = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearCreatedTime() {
            copyOnWrite();
            instance.clearCreatedTime();
            return this;
        }

        /**
         * <code>string text = 4;</code>
         * @return The text.
         */
        @Override
        public String getText() {
            return instance.getText();
        }
        /**
         * <code>string text = 4;</code>
         * @return The bytes for text.
         */
        @Override
        public com.google.protobuf.ByteString
        getTextBytes() {
            return instance.getTextBytes();
        }
        /**
         * <code>string text = 4;</code>
         * @param value The text to set.
         * @return This builder for chaining.
         */
        public Builder setText(
                String value) {
            copyOnWrite();
            instance.setText(value);
            return this;
        }
        /**
         * <code>string text = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearText() {
            copyOnWrite();
            instance.clearText();
            return this;
        }
        /**
         * <code>string text = 4;</code>
         * @param value The bytes for text to set.
         * @return This builder for chaining.
         */
        public Builder setTextBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setTextBytes(value);
            return this;
        }

        /**
         * <code>uint64 refId = 5;</code>
         * @return The refId.
         */
        @Override
        public long getRefId() {
            return instance.getRefId();
        }
        /**
         * <code>uint64 refId = 5;</code>
         * @param value The refId to set.
         * @return This builder for chaining.
         */
        public Builder setRefId(long value) {
            copyOnWrite();
            instance.setRefId(value);
            return this;
        }
        /**
         * <code>uint64 refId = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearRefId() {
            copyOnWrite();
            instance.clearRefId();
            return this;
        }

        /**
         * <code>string refNumber = 6;</code>
         * @return The refNumber.
         */
        @Override
        public String getRefNumber() {
            return instance.getRefNumber();
        }
        /**
         * <code>string refNumber = 6;</code>
         * @return The bytes for refNumber.
         */
        @Override
        public com.google.protobuf.ByteString
        getRefNumberBytes() {
            return instance.getRefNumberBytes();
        }
        /**
         * <code>string refNumber = 6;</code>
         * @param value The refNumber to set.
         * @return This builder for chaining.
         */
        public Builder setRefNumber(
                String value) {
            copyOnWrite();
            instance.setRefNumber(value);
            return this;
        }
        /**
         * <code>string refNumber = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearRefNumber() {
            copyOnWrite();
            instance.clearRefNumber();
            return this;
        }
        /**
         * <code>string refNumber = 6;</code>
         * @param value The bytes for refNumber to set.
         * @return This builder for chaining.
         */
        public Builder setRefNumberBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRefNumberBytes(value);
            return this;
        }

        /**
         * <code>SourceType source = 7;</code>
         * @return The enum numeric value on the wire for source.
         */
        @Override
        public int getSourceValue() {
            return instance.getSourceValue();
        }
        /**
         * <code>SourceType source = 7;</code>
         * @param value The enum numeric value on the wire for source to set.
         * @return This builder for chaining.
         */
        public Builder setSourceValue(int value) {
            copyOnWrite();
            instance.setSourceValue(value);
            return this;
        }
        /**
         * <code>SourceType source = 7;</code>
         * @return The source.
         */
        @Override
        public SourceType getSource() {
            return instance.getSource();
        }
        /**
         * <code>SourceType source = 7;</code>
         * @param value The source to set.
         * @return This builder for chaining.
         */
        public Builder setSource(SourceType value) {
            copyOnWrite();
            instance.setSource(value);
            return this;
        }
        /**
         * <code>SourceType source = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearSource() {
            copyOnWrite();
            instance.clearSource();
            return this;
        }

        /**
         * <code>uint64 editTime = 8;</code>
         * @return The editTime.
         */
        @Override
        public long getEditTime() {
            return instance.getEditTime();
        }
        /**
         * <code>uint64 editTime = 8;</code>
         * @param value The editTime to set.
         * @return This builder for chaining.
         */
        public Builder setEditTime(long value) {
            copyOnWrite();
            instance.setEditTime(value);
            return this;
        }
        /**
         * <code>uint64 editTime = 8;</code>
         * @return This builder for chaining.
         */
        public Builder clearEditTime() {
            copyOnWrite();
            instance.clearEditTime();
            return this;
        }

        /**
         * <code>uint64 timestamp = 9;</code>
         * @return The timestamp.
         */
        @Override
        public long getTimestamp() {
            return instance.getTimestamp();
        }
        /**
         * <code>uint64 timestamp = 9;</code>
         * @param value The timestamp to set.
         * @return This builder for chaining.
         */
        public Builder setTimestamp(long value) {
            copyOnWrite();
            instance.setTimestamp(value);
            return this;
        }
        /**
         * <code>uint64 timestamp = 9;</code>
         * @return This builder for chaining.
         */
        public Builder clearTimestamp() {
            copyOnWrite();
            instance.clearTimestamp();
            return this;
        }

        /**
         * <code>string audioPath = 10;</code>
         * @return The audioPath.
         */
        @Override
        public String getAudioPath() {
            return instance.getAudioPath();
        }
        /**
         * <code>string audioPath = 10;</code>
         * @return The bytes for audioPath.
         */
        @Override
        public com.google.protobuf.ByteString
        getAudioPathBytes() {
            return instance.getAudioPathBytes();
        }
        /**
         * <code>string audioPath = 10;</code>
         * @param value The audioPath to set.
         * @return This builder for chaining.
         */
        public Builder setAudioPath(
                String value) {
            copyOnWrite();
            instance.setAudioPath(value);
            return this;
        }
        /**
         * <code>string audioPath = 10;</code>
         * @return This builder for chaining.
         */
        public Builder clearAudioPath() {
            copyOnWrite();
            instance.clearAudioPath();
            return this;
        }
        /**
         * <code>string audioPath = 10;</code>
         * @param value The bytes for audioPath to set.
         * @return This builder for chaining.
         */
        public Builder setAudioPathBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setAudioPathBytes(value);
            return this;
        }

        /**
         * <code>string refContactName = 11;</code>
         * @return The refContactName.
         */
        @Override
        public String getRefContactName() {
            return instance.getRefContactName();
        }
        /**
         * <code>string refContactName = 11;</code>
         * @return The bytes for refContactName.
         */
        @Override
        public com.google.protobuf.ByteString
        getRefContactNameBytes() {
            return instance.getRefContactNameBytes();
        }
        /**
         * <code>string refContactName = 11;</code>
         * @param value The refContactName to set.
         * @return This builder for chaining.
         */
        public Builder setRefContactName(
                String value) {
            copyOnWrite();
            instance.setRefContactName(value);
            return this;
        }
        /**
         * <code>string refContactName = 11;</code>
         * @return This builder for chaining.
         */
        public Builder clearRefContactName() {
            copyOnWrite();
            instance.clearRefContactName();
            return this;
        }
        /**
         * <code>string refContactName = 11;</code>
         * @param value The bytes for refContactName to set.
         * @return This builder for chaining.
         */
        public Builder setRefContactNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setRefContactNameBytes(value);
            return this;
        }
    }
    /**
     * Single entry point the protobuf-lite runtime calls for creation, merging, parsing and the
     * default and parser lookups. Any method not handled here throws.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Note();
            }
            // Note has no required fields, so it is always initialized. A non-null result signals
            // that.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or map fields to freeze, so there is nothing to do.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Merge step. Each field passes a "has value" flag computed as non-default, so a zero
            // or empty value in other never overwrites a set value here. For example, id 5 merged
            // with other.id 0 stays 5.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Note other = (Note) arg1;
                id_ = visitor.visitInt(id_ != 0, id_,
                        other.id_ != 0, other.id_);
                noteUniqId_ = visitor.visitLong(noteUniqId_ != 0L, noteUniqId_,
                        other.noteUniqId_ != 0L, other.noteUniqId_);
                createdTime_ = visitor.visitLong(createdTime_ != 0L, createdTime_,
                        other.createdTime_ != 0L, other.createdTime_);
                text_ = visitor.visitString(!text_.isEmpty(), text_,
                        !other.text_.isEmpty(), other.text_);
                refId_ = visitor.visitLong(refId_ != 0L, refId_,
                        other.refId_ != 0L, other.refId_);
                refNumber_ = visitor.visitString(!refNumber_.isEmpty(), refNumber_,
                        !other.refNumber_.isEmpty(), other.refNumber_);
                source_ = visitor.visitInt(source_ != 0, source_,
                        other.source_ != 0, other.source_);
                editTime_ = visitor.visitLong(editTime_ != 0L, editTime_,
                        other.editTime_ != 0L, other.editTime_);
                timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
                        other.timestamp_ != 0L, other.timestamp_);
                audioPath_ = visitor.visitString(!audioPath_.isEmpty(), audioPath_,
                        !other.audioPath_.isEmpty(), other.audioPath_);
                refContactName_ = visitor.visitString(!refContactName_.isEmpty(), refContactName_,
                        !other.refContactName_.isEmpty(), other.refContactName_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                try {
                    boolean done = false;
                    while (!done) {
                        // Each tag is (field number << 3) | wire type. A return of 0 means the end
                        // of the input.
                        int tag = input.readTag();
                        switch (tag) {
                            // End of input. The loop stops and the fields read so far stay in
                            // this.
                            case 0:
                                done = true;
                                break;
                            // 8 = (1 << 3) | 0: field 1 as a varint. A field seen twice keeps its
                            // last value, because each read simply assigns.
                            case 8:
                                id_ = input.readInt32();
                                break;
                            case 16:
                                noteUniqId_ = input.readUInt64();
                                break;
                            case 24:
                                createdTime_ = input.readUInt64();
                                break;
                            // 34 = (4 << 3) | 2: field 4, length-delimited. Invalid UTF-8 throws
                            // instead of being stored.
                            case 34:
                                text_ = input.readStringRequireUtf8();
                                break;
                            case 40:
                                refId_ = input.readUInt64();
                                break;
                            case 50:
                                refNumber_ = input.readStringRequireUtf8();
                                break;
                            // Stored raw without lookup, so unknown enum numbers are kept and
                            // written back out unchanged.
                            case 56:
                                source_ = input.readEnum();
                                break;
                            case 64:
                                editTime_ = input.readUInt64();
                                break;
                            case 72:
                                timestamp_ = input.readUInt64();
                                break;
                            case 82:
                                audioPath_ = input.readStringRequireUtf8();
                                break;
                            case 90:
                                refContactName_ = input.readStringRequireUtf8();
                                break;
                            // Tags not listed above are skipped and their contents discarded, so
                            // they are lost on re-serialize. A false result marks an end-group
                            // tag, which also stops the loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The runtime expects parse errors wrapped in RuntimeException. The partially
                    // filled message is attached for callers that want it.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    // Plain I/O errors are reported as InvalidProtocolBufferException too, so
                    // callers see a single exception type.
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a completed parse, control falls through to here. The parsed data lives in
                // this object, not in the returned value.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<Note> parser = PARSER;
                // Double-checked creation under the class lock, so at most one parser is ever
                // published, even when threads race.
                if (parser == null) {
                    synchronized (Note.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Note>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any method kind not handled above.
        throw new UnsupportedOperationException();
    }


    /**
     * Built once at class load with every field at its default and made immutable before
     * publication. Every clear* method and newBuilder depend on it.
     */
    private static final Note DEFAULT_INSTANCE;
    static {
        Note defaultInstance = new Note();
        defaultInstance.makeImmutable();
        DEFAULT_INSTANCE = defaultInstance;
    }

    public static Note getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Volatile so the unlocked first read in GET_PARSER sees a fully constructed parser.
     */
    private static volatile com.google.protobuf.Parser<Note> PARSER;

    public static com.google.protobuf.Parser<Note> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
