/*
 * Defines an immutable log record with five fields (version, type, tag, debug message and message)
 * that is encoded in the protobuf lite wire format. Instances are created through Builder, which
 * copies the shared instance before each change, or by parsing bytes with one of the static
 * parseFrom methods. Parsing and the other library hooks go through dynamicMethod, which fills a
 * new mutable instance field by field from the wire tags. Any field left at zero or the empty
 * string is treated as unset and is not written, so the serialized size and the written bytes
 * leave out the same fields.
 */
package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Field getters are public, while every setter and clearer is private, so outside code can only
 * change values through Builder.
 */
public final class LogMessage extends GeneratedMessageLite<LogMessage, LogMessage.Builder>
        implements LogMessageOrBuilder {

    public static final int VERSION_FIELD_NUMBER = 1;
    public static final int TYPE_FIELD_NUMBER = 2;
    public static final int TAG_FIELD_NUMBER = 3;
    public static final int DEBUG_MESSAGE_FIELD_NUMBER = 4;
    public static final int MESSAGE_FIELD_NUMBER = 5;
    /**
     * Shared immutable instance used as the prototype for parsing, for new builders and for the
     * default values that the clear methods restore.
     */
    private static final LogMessage DEFAULT_INSTANCE;
    /**
     * Created lazily in the GET_PARSER branch; volatile so that the double-checked lock there
     * publishes a fully built parser to other threads.
     */
    private static volatile Parser<LogMessage> PARSER;
    /**
     * Zero means unset, so a version of 0 is never written to the output.
     */
    private int version_;
    /**
     * Holds the raw enum number, so values from the wire that LogType does not know, such as 9,
     * are kept and written back unchanged.
     */
    private int type_;
    /**
     * The string fields start empty rather than null, and the setters reject null, so the isEmpty
     * checks in writeTo and getSerializedSize cannot throw.
     */
    private String tag_ = "";
    private String debugMessage_ = "";
    private String message_ = "";

    static {
        // Frozen once at class load, so every builder and parser that starts from it begins with
        // all fields unset.
        DEFAULT_INSTANCE = new LogMessage();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private LogMessage() {
    }

    public static LogMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The same parser object as the one returned through the GET_PARSER branch of dynamicMethod.
     */
    public static Parser<LogMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from the empty default and merges the prototype in, so the prototype's nonzero and
     * nonempty fields are copied and it is not itself changed.
     */
    public static Builder newBuilder(LogMessage prototype) {
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    public static LogMessage parseFrom(CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LogMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static LogMessage parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LogMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    @Override
    public int getVersion() {
        return this.version_;
    }

    private void setVersion(int value) {
        this.version_ = value;
    }

    private void clearVersion() {
        this.version_ = 0;
    }

    @Override
    public int getTypeValue() {
        return this.type_;
    }

    @Override
    public LogType getType() {
        // forNumber returns null for numbers it does not know, and that case is mapped to
        // UNRECOGNIZED; for example, a raw type_ of 9 gives UNRECOGNIZED here while getTypeValue
        // still returns 9.
        LogType result = LogType.forNumber(this.type_);
        return result == null ? LogType.UNRECOGNIZED : result;
    }

    private void setTypeValue(int value) {
        this.type_ = value;
    }

    private void setType(LogType value) {
        this.type_ = value.getNumber();
    }

    private void clearType() {
        this.type_ = 0;
    }

    @Override
    public String getTag() {
        return this.tag_;
    }

    @Override
    public ByteString getTagBytes() {
        return ByteString.copyFromUtf8(this.tag_);
    }

    /**
     * Rejects null so that the field keeps its never-null invariant.
     */
    private void setTag(String value) {
        if (value != null) {
            this.tag_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearTag() {
        // The default instance's tag is the empty string, so clearing makes the field unset again
        // and drops it from serialization.
        this.tag_ = getDefaultInstance().getTag();
    }

    private void setTagBytes(ByteString value) {
        if (value != null) {
            // Throws if the bytes are not valid UTF-8, so the field only ever holds a string that
            // was decoded correctly.
            checkByteStringIsUtf8(value);
            this.tag_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getDebugMessage() {
        return this.debugMessage_;
    }

    @Override
    public ByteString getDebugMessageBytes() {
        return ByteString.copyFromUtf8(this.debugMessage_);
    }

    private void setDebugMessage(String value) {
        if (value != null) {
            this.debugMessage_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearDebugMessage() {
        this.debugMessage_ = getDefaultInstance().getDebugMessage();
    }

    private void setDebugMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.debugMessage_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    @Override
    public String getMessage() {
        return this.message_;
    }

    @Override
    public ByteString getMessageBytes() {
        return ByteString.copyFromUtf8(this.message_);
    }

    private void setMessage(String value) {
        if (value != null) {
            this.message_ = value;
            return;
        }
        throw new NullPointerException();
    }

    private void clearMessage() {
        this.message_ = getDefaultInstance().getMessage();
    }

    private void setMessageBytes(ByteString value) {
        if (value != null) {
            checkByteStringIsUtf8(value);
            this.message_ = value.toStringUtf8();
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Fields are written in ascending field-number order, and each one uses the same skip
     * condition as getSerializedSize, so the byte count computed there matches what is written
     * here.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.version_ != 0) {
            output.writeInt32(1, this.version_);
        }
        // UNSPECIFIED has the number 0, so this is the same zero test as the VISIT branch uses for
        // type_.
        if (this.type_ != LogType.UNSPECIFIED.getNumber()) {
            output.writeEnum(2, this.type_);
        }
        if (!this.tag_.isEmpty()) {
            output.writeString(3, getTag());
        }
        if (!this.debugMessage_.isEmpty()) {
            output.writeString(4, getDebugMessage());
        }
        if (!this.message_.isEmpty()) {
            output.writeString(5, getMessage());
        }
    }

    /**
     * memoizedSerializedSize holds -1 until the size is first computed; the message cannot change
     * after it is built, so the cached value stays correct.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.version_ != 0) {
            // Example: a version of 3 costs one tag byte plus one varint byte, 2 in total; adding
            // the tag "abc" costs one tag byte, one length byte and 3 data bytes, 5 more, for a
            // total of 7.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.version_);
        }
        if (this.type_ != LogType.UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(2, this.type_);
        }
        if (!this.tag_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getTag());
        }
        if (!this.debugMessage_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getDebugMessage());
        }
        if (!this.message_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getMessage());
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each of these overloads parses against DEFAULT_INSTANCE, so the library creates a new
     * mutable instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
     */
    public static LogMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LogMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (LogMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LogMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LogMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return (LogMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LogMessage parseFrom(InputStream input) throws IOException {
        return (LogMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LogMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LogMessage) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Single entry point that the protobuf lite base class calls for creating instances and
     * builders, merging, parsing and getting the parser; the branch to run is chosen by method.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                // New empty instance that the library then fills by parsing or merging.
                return new LogMessage();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new Builder();
            // Combines this message with arg1 field by field through the visitor, treating a field
            // as present when it is nonzero or nonempty; for a merge, a present value in arg1
            // replaces the value in this message.
            case VISIT:
                Visitor visitor = (Visitor) arg0;
                boolean z = this.version_ != 0;
                int i = this.version_;
                boolean z2 = ((LogMessage) arg1).version_ != 0;
                this.version_ = visitor.visitInt(z, i, z2, ((LogMessage) arg1).version_);
                z = this.type_ != 0;
                i = this.type_;
                z2 = ((LogMessage) arg1).type_ != 0;
                this.type_ = visitor.visitInt(z, i, z2, ((LogMessage) arg1).type_);
                this.tag_ = visitor.visitString(!this.tag_.isEmpty(), this.tag_, !((LogMessage) arg1).tag_.isEmpty(), ((LogMessage) arg1).tag_);
                this.debugMessage_ = visitor.visitString(!this.debugMessage_.isEmpty(), this.debugMessage_, !((LogMessage) arg1).debugMessage_.isEmpty(), ((LogMessage) arg1).debugMessage_);
                this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !((LogMessage) arg1).message_.isEmpty(), ((LogMessage) arg1).message_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor mergeFromVisitor2 = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until the end of input or an end-group tag; a later copy of a field
                // overwrites an earlier one, so the last value read wins.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Each tag is the field number shifted left by 3 and combined with the
                        // wire type: 8 is field 1 as a varint, 16 is field 2 as a varint, and 26,
                        // 34 and 42 are fields 3, 4 and 5 as length-delimited strings.
                        int tag = input.readTag();
                        // readTag returns 0 at the end of input, which ends the loop normally.
                        if (tag != 0) {
                            if (tag == 8) {
                                this.version_ = input.readInt32();
                            } else if (tag == 16) {
                                this.type_ = input.readEnum();
                            } else if (tag == 26) {
                                // The string fields are read with a UTF-8 check, so badly encoded
                                // bytes fail the parse rather than being stored.
                                this.tag_ = input.readStringRequireUtf8();
                            } else if (tag == 34) {
                                this.debugMessage_ = input.readStringRequireUtf8();
                            } else if (tag == 42) {
                                this.message_ = input.readStringRequireUtf8();
                            } else {
                                // Unknown field numbers are skipped and not kept; skipField
                                // returns false only for an end-group tag, which also ends the
                                // loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                            }
                        } else {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod cannot throw
                        // checked ones; the partly filled message is attached to the exception.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are turned into a protocol error first, so callers see
                        // one kind of parse failure.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                .setUnfinishedMessage(this));
                    }
                }
                break;
            // Breaks out of the switch to the final return, which hands back DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the first check avoids taking the lock once the parser
                // exists, and the second stops two threads from each creating a parser.
                if (PARSER == null) {
                    synchronized (LogMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    /**
     * Numbers 0 to 6 are the values that can appear on the wire; UNSPECIFIED is 0, so it is the
     * value an unset type field reads as.
     */
    public enum LogType implements Internal.EnumLite {
        UNSPECIFIED(0),
        DEBUG(1),
        ERROR(2),
        INFO(3),
        WARNING(4),
        VERBOSE(5),
        WTF(6),
        /**
         * Never returned by forNumber; it is only given by getType when the stored number is not
         * one of the listed values.
         */
        UNRECOGNIZED(-1);
        public static final int DEBUG_VALUE = 1;
        public static final int ERROR_VALUE = 2;
        public static final int INFO_VALUE = 3;
        public static final int UNSPECIFIED_VALUE = 0;
        public static final int VERBOSE_VALUE = 5;
        public static final int WARNING_VALUE = 4;
        public static final int WTF_VALUE = 6;
        /**
         * Lets the protobuf library turn a wire number into a constant without knowing this enum;
         * for unknown numbers it returns null, just as forNumber does.
         */
        private static final Internal.EnumLiteMap<LogType> internalValueMap = new Internal.EnumLiteMap<LogType>() {
            public LogType findValueByNumber(int number) {
                return LogType.forNumber(number);
            }
        };
        private final int value;

        private LogType(int value) {
            this.value = value;
        }

        @Deprecated
        public static LogType valueOf(int value) {
            return forNumber(value);
        }

        public static LogType forNumber(int value) {
            switch (value) {
                case 0:
                    return UNSPECIFIED;
                case 1:
                    return DEBUG;
                case 2:
                    return ERROR;
                case 3:
                    return INFO;
                case 4:
                    return WARNING;
                case 5:
                    return VERBOSE;
                case 6:
                    return WTF;
                // Unknown numbers give null rather than UNRECOGNIZED, so each caller decides how
                // to handle them.
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<LogType> internalGetValueMap() {
            return internalValueMap;
        }

        public final int getNumber() {
            return this.value;
        }
    }

    /**
     * Holds a private LogMessage in instance and forwards each getter and setter to it, returning
     * this so that calls can be chained.
     */
    public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<LogMessage, Builder> implements LogMessageOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public int getVersion() {
            return ((LogMessage) this.instance).getVersion();
        }

        public Builder setVersion(int value) {
            // copyOnWrite runs before every change so that a message already built from this
            // builder is copied first and stays unchanged; each setter and clearer below does the
            // same before forwarding.
            copyOnWrite();
            ((LogMessage) this.instance).setVersion(value);
            return this;
        }

        public Builder clearVersion() {
            copyOnWrite();
            ((LogMessage) this.instance).clearVersion();
            return this;
        }

        public int getTypeValue() {
            return ((LogMessage) this.instance).getTypeValue();
        }

        public Builder setTypeValue(int value) {
            copyOnWrite();
            ((LogMessage) this.instance).setTypeValue(value);
            return this;
        }

        public LogType getType() {
            return ((LogMessage) this.instance).getType();
        }

        public Builder setType(LogType value) {
            copyOnWrite();
            ((LogMessage) this.instance).setType(value);
            return this;
        }

        public Builder clearType() {
            copyOnWrite();
            ((LogMessage) this.instance).clearType();
            return this;
        }

        public String getTag() {
            return ((LogMessage) this.instance).getTag();
        }

        public ByteString getTagBytes() {
            return ((LogMessage) this.instance).getTagBytes();
        }

        public Builder setTag(String value) {
            copyOnWrite();
            ((LogMessage) this.instance).setTag(value);
            return this;
        }

        public Builder clearTag() {
            copyOnWrite();
            ((LogMessage) this.instance).clearTag();
            return this;
        }

        public Builder setTagBytes(ByteString value) {
            copyOnWrite();
            ((LogMessage) this.instance).setTagBytes(value);
            return this;
        }

        public String getDebugMessage() {
            return ((LogMessage) this.instance).getDebugMessage();
        }

        public ByteString getDebugMessageBytes() {
            return ((LogMessage) this.instance).getDebugMessageBytes();
        }

        public Builder setDebugMessage(String value) {
            copyOnWrite();
            ((LogMessage) this.instance).setDebugMessage(value);
            return this;
        }

        public Builder clearDebugMessage() {
            copyOnWrite();
            ((LogMessage) this.instance).clearDebugMessage();
            return this;
        }

        public Builder setDebugMessageBytes(ByteString value) {
            copyOnWrite();
            ((LogMessage) this.instance).setDebugMessageBytes(value);
            return this;
        }

        public String getMessage() {
            return ((LogMessage) this.instance).getMessage();
        }

        public ByteString getMessageBytes() {
            return ((LogMessage) this.instance).getMessageBytes();
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            ((LogMessage) this.instance).setMessage(value);
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            ((LogMessage) this.instance).clearMessage();
            return this;
        }

        public Builder setMessageBytes(ByteString value) {
            copyOnWrite();
            ((LogMessage) this.instance).setMessageBytes(value);
            return this;
        }
    }
}
