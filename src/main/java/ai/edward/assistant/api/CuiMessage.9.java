package ai.edward.assistant.api;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class CuiMessage extends GeneratedMessageLite<CuiMessage, CuiMessage.Builder>
        implements CuiMessageOrBuilder {
    private static volatile Parser<CuiMessage> PARSER;

    public interface InteractionOrBuilder extends MessageLiteOrBuilder {
        Interaction.Button getButtons(int index);

        int getButtonsCount();

        List<Interaction.Button> getButtonsList();

        boolean getHasAnswer();

        boolean getHasButtonAnswer();

        boolean getHasInputAnswer();

        boolean getHasSelectAnswer();

        Interaction.Input getInputs(int index);

        int getInputsCount();

        List<Interaction.Input> getInputsList();

        Interaction.Select getSelects(int index);

        int getSelectsCount();

        List<Interaction.Select> getSelectsList();
    }

    /**
     * Message holding lists of buttons, inputs and selects, with flags for whether each kind was
     * answered, as listed by InteractionOrBuilder.
     */
    public static final class Interaction extends GeneratedMessageLite<Interaction, Interaction.Builder>
            implements InteractionOrBuilder {
        private static volatile Parser<Interaction> PARSER;

        public interface SelectOrBuilder extends MessageLiteOrBuilder {
            String getAction();

            ByteString getActionBytes();

            String getActionPayload();

            ByteString getActionPayloadBytes();

            boolean getClickedByVoice();

            String getClickedByVoiceText();

            ByteString getClickedByVoiceTextBytes();

            String getIcon();

            ByteString getIconBytes();

            boolean getSelected();

            long getSelectedTime();

            String getText();

            ByteString getTextBytes();
        }

        /**
         * Input element with seven scalar fields numbered 1 to 7. A field at its default value is
         * treated as absent, both on the wire and when merging.
         */
        public static final class Input extends GeneratedMessageLite<Input, Input.Builder> implements InputOrBuilder {
            public static final int ACTION_FIELD_NUMBER = 6;
            public static final int ACTION_PAYLOAD_FIELD_NUMBER = 7;
            public static final int HINT_FIELD_NUMBER = 1;
            private static volatile Parser<Input> PARSER;
            public static final int REQUIRED_FIELD_NUMBER = 5;
            public static final int TEXT_FIELD_NUMBER = 2;
            public static final int TEXT_UPDATE_TIME_FIELD_NUMBER = 3;
            public static final int TYPE_FIELD_NUMBER = 4;
            /**
             * All fields hold their defaults. This instance is the prototype for parsing, for
             * builders and for the parser.
             */
            private static final Input DEFAULT_INSTANCE = new Input();
            private boolean required_;
            private long textUpdateTime_;
            private int type_;
            private String hint_ = "";
            private String text_ = "";
            private String action_ = "";
            private String actionPayload_ = "";

            static {
                // The shared default instance is frozen once, because parsing and every builder
                // start from it.
                DEFAULT_INSTANCE.makeImmutable();
            }

            private Input() {
            }

            @Override
            public String getHint() {
                return hint_;
            }

            @Override
            public ByteString getHintBytes() {
                // A new ByteString is encoded on every call, so callers that need the bytes
                // repeatedly should keep the result.
                return ByteString.copyFromUtf8(hint_);
            }

            private void setHint(String value) {
                // This throws NullPointerException for null, so the field is never null.
                value.getClass();
                hint_ = value;
            }

            private void clearHint() {
                // Resets to the default instance's value, the empty string, which writeTo then
                // omits.
                hint_ = getDefaultInstance().getHint();
            }

            private void setHintBytes(ByteString value) {
                value.getClass();
                // Bytes that are not valid UTF-8 are rejected before anything is stored.
                checkByteStringIsUtf8(value);
                hint_ = value.toStringUtf8();
            }

            @Override
            public String getText() {
                return text_;
            }

            @Override
            public ByteString getTextBytes() {
                return ByteString.copyFromUtf8(text_);
            }

            private void setText(String value) {
                value.getClass();
                text_ = value;
            }

            private void clearText() {
                text_ = getDefaultInstance().getText();
            }

            private void setTextBytes(ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);
                text_ = value.toStringUtf8();
            }

            @Override
            public long getTextUpdateTime() {
                return textUpdateTime_;
            }

            private void setTextUpdateTime(long value) {
                textUpdateTime_ = value;
            }

            private void clearTextUpdateTime() {
                // Resets to 0, which writeTo then omits.
                textUpdateTime_ = 0L;
            }

            @Override
            public int getTypeValue() {
                return type_;
            }

            @Override
            public Type getType() {
                // Numbers with no constant in Type come back as UNRECOGNIZED, while getTypeValue
                // still returns the raw number.
                Type type = Type.forNumber(type_);
                return type == null ? Type.UNRECOGNIZED : type;
            }

            /**
             * Any int is accepted, including numbers with no constant, and writeTo writes them
             * back unchanged.
             */
            private void setTypeValue(int value) {
                type_ = value;
            }

            private void setType(Type value) {
                value.getClass();
                type_ = value.getNumber();
            }

            private void clearType() {
                type_ = 0;
            }

            @Override
            public boolean getRequired() {
                return required_;
            }

            private void setRequired(boolean value) {
                required_ = value;
            }

            private void clearRequired() {
                required_ = false;
            }

            @Override
            public String getAction() {
                return action_;
            }

            @Override
            public ByteString getActionBytes() {
                return ByteString.copyFromUtf8(action_);
            }

            private void setAction(String value) {
                value.getClass();
                action_ = value;
            }

            private void clearAction() {
                action_ = getDefaultInstance().getAction();
            }

            private void setActionBytes(ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);
                action_ = value.toStringUtf8();
            }

            @Override
            public String getActionPayload() {
                return actionPayload_;
            }

            @Override
            public ByteString getActionPayloadBytes() {
                return ByteString.copyFromUtf8(actionPayload_);
            }

            private void setActionPayload(String value) {
                value.getClass();
                actionPayload_ = value;
            }

            private void clearActionPayload() {
                actionPayload_ = getDefaultInstance().getActionPayload();
            }

            private void setActionPayloadBytes(ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);
                actionPayload_ = value.toStringUtf8();
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Fields equal to their default (empty string, 0, false, UNSPECIFIED) are left
                // out, and the rest are written in field-number order. Each condition here must
                // match getSerializedSize, or the reported size will differ from the bytes
                // written.
                if (!hint_.isEmpty()) {
                    output.writeString(1, getHint());
                }
                if (!text_.isEmpty()) {
                    output.writeString(2, getText());
                }
                long textUpdateTime = this.textUpdateTime_;
                if (textUpdateTime != 0L) {
                    // The long is written as unsigned, so a negative value takes the full 10
                    // bytes.
                    output.writeUInt64(3, textUpdateTime);
                }
                // UNSPECIFIED is number 0, the default, so it is never written.
                if (type_ != Type.UNSPECIFIED.getNumber()) {
                    output.writeEnum(4, type_);
                }
                boolean required = this.required_;
                if (required) {
                    output.writeBool(5, required);
                }
                if (!action_.isEmpty()) {
                    output.writeString(6, getAction());
                }
                if (!actionPayload_.isEmpty()) {
                    output.writeString(7, getActionPayload());
                }
            }

            @Override
            public int getSerializedSize() {
                // The size is cached after the first call, with -1 meaning not yet computed. The
                // cache holds only because an instance is not changed once its size has been
                // taken.
                int memoizedSerializedSize = this.memoizedSerializedSize;
                if (memoizedSerializedSize != -1) {
                    return memoizedSerializedSize;
                }
                int size = 0;
                if (!hint_.isEmpty()) {
                    size = 0 + CodedOutputStream.computeStringSize(1, getHint());
                }
                if (!text_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, getText());
                }
                long textUpdateTime = this.textUpdateTime_;
                if (textUpdateTime != 0) {
                    size += CodedOutputStream.computeUInt64Size(3, textUpdateTime);
                }
                if (type_ != Type.UNSPECIFIED.getNumber()) {
                    size += CodedOutputStream.computeEnumSize(4, type_);
                }
                boolean required = this.required_;
                if (required) {
                    size += CodedOutputStream.computeBoolSize(5, required);
                }
                if (!action_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(6, getAction());
                }
                if (!actionPayload_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(7, getActionPayload());
                }
                this.memoizedSerializedSize = size;
                return size;
            }

            public static Input parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Input parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Input parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
            }

            public static Input parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }

            public static Input parseFrom(InputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Input parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            /**
             * Expects a varint length prefix before the message bytes.
             */
            public static Input parseDelimitedFrom(InputStream input) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }

            public static Input parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Input parseFrom(CodedInputStream input) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
            }

            public static Input parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(Input prototype) {
                // Starts from the default instance and merges in the prototype's fields that
                // differ from their defaults.
                return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Input();
                    case IS_INITIALIZED:
                        // No field here must be present, so the message always reports itself
                        // initialized.
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        // Nothing needs freezing, because every field is a string or a primitive,
                        // with no lists or nested messages.
                        return null;
                    case NEW_BUILDER:
                        return new Builder();
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        Input other = (Input) arg1;
                        // Presence means "differs from the default": a non-empty string or a
                        // non-zero number. Under a merge, this instance's value is kept when the
                        // other side holds the default. For example, merging text "" onto "abc"
                        // leaves "abc".
                        this.hint_ = visitor.visitString(!this.hint_.isEmpty(), this.hint_, !other.hint_.isEmpty(), other.hint_);
                        this.text_ = visitor.visitString(!this.text_.isEmpty(), this.text_, !other.text_.isEmpty(), other.text_);
                        long textUpdateTime = this.textUpdateTime_;
                        long otherTextUpdateTime = other.textUpdateTime_;
                        this.textUpdateTime_ = visitor.visitLong(textUpdateTime != 0, textUpdateTime, otherTextUpdateTime != 0, otherTextUpdateTime);
                        int type = this.type_;
                        int otherType = other.type_;
                        this.type_ = visitor.visitInt(type != 0, type, otherType != 0, otherType);
                        boolean required = this.required_;
                        boolean otherRequired = other.required_;
                        // The boolean serves as its own presence flag, so false counts as unset.
                        // Under a merge, false can become true, but true never becomes false.
                        this.required_ = visitor.visitBoolean(required, required, otherRequired, otherRequired);
                        this.action_ = visitor.visitString(!this.action_.isEmpty(), this.action_, !other.action_.isEmpty(), other.action_);
                        this.actionPayload_ = visitor.visitString(!this.actionPayload_.isEmpty(), this.actionPayload_, !other.actionPayload_.isEmpty(), other.actionPayload_);
                        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    case MERGE_FROM_STREAM:
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // Each tag packs the field number and wire type as number * 8 +
                                // type. For example, 10 = 1 * 8 + 2 (hint, length-delimited), 24 =
                                // 3 * 8 + 0 (textUpdateTime, varint) and 58 = 7 * 8 + 2
                                // (actionPayload). The tags below must stay in step with the field
                                // numbers used in writeTo.
                                int readTag = input.readTag();
                                // A tag of 0 means the input has ended, so the loop stops here.
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 10) {
                                    this.hint_ = input.readStringRequireUtf8();
                                } else if (readTag == 18) {
                                    this.text_ = input.readStringRequireUtf8();
                                } else if (readTag == 24) {
                                    this.textUpdateTime_ = input.readUInt64();
                                } else if (readTag == 32) {
                                    this.type_ = input.readEnum();
                                } else if (readTag == 40) {
                                    this.required_ = input.readBool();
                                } else if (readTag == 50) {
                                    this.action_ = input.readStringRequireUtf8();
                                } else if (readTag == 58) {
                                    this.actionPayload_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(readTag)) {
                                    // Fields with unlisted tags are skipped and not kept.
                                    // skipField returns false on an end-group tag, which also ends
                                    // this message.
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The partly filled message is attached to the error. Fields read
                                // before the failure stay set on this instance.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                // Other I/O failures are turned into
                                // InvalidProtocolBufferException too, so callers see one error
                                // type inside the RuntimeException.
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            } catch (Throwable e3) {
                                throw e3;
                            }
                        }
                        // The parsed values live in this instance; the returned object is not the
                        // result.
                        return DEFAULT_INSTANCE;
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        // This is double-checked locking on a volatile field. One parser is
                        // created lazily, and every thread sees it fully built.
                        if (PARSER == null) {
                            synchronized (Input.class) {
                                if (PARSER == null) {
                                    PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                                }
                            }
                        }
                        return PARSER;
                    default:
                        throw new UnsupportedOperationException();
                }
            }

            public static Input getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<Input> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Builder that changes a private copy of an Input. Its setters reject null just like
             * the message's own setters.
             */
            public static final class Builder extends GeneratedMessageLite.Builder<Input, Builder> implements InputOrBuilder {
                private Builder() {
                    super(Input.DEFAULT_INSTANCE);
                }

                @Override
                public String getHint() {
                    return instance.getHint();
                }

                @Override
                public ByteString getHintBytes() {
                    return instance.getHintBytes();
                }

                public Builder setHint(String value) {
                    // The instance is copied before the first change, so messages already built
                    // from this builder keep their values.
                    copyOnWrite();
                    instance.setHint(value);
                    return this;
                }

                public Builder clearHint() {
                    copyOnWrite();
                    instance.clearHint();
                    return this;
                }

                public Builder setHintBytes(ByteString value) {
                    copyOnWrite();
                    instance.setHintBytes(value);
                    return this;
                }

                @Override
                public String getText() {
                    return instance.getText();
                }

                @Override
                public ByteString getTextBytes() {
                    return instance.getTextBytes();
                }

                public Builder setText(String value) {
                    copyOnWrite();
                    instance.setText(value);
                    return this;
                }

                public Builder clearText() {
                    copyOnWrite();
                    instance.clearText();
                    return this;
                }

                public Builder setTextBytes(ByteString value) {
                    copyOnWrite();
                    instance.setTextBytes(value);
                    return this;
                }

                @Override
                public long getTextUpdateTime() {
                    return instance.getTextUpdateTime();
                }

                public Builder setTextUpdateTime(long value) {
                    copyOnWrite();
                    instance.setTextUpdateTime(value);
                    return this;
                }

                public Builder clearTextUpdateTime() {
                    copyOnWrite();
                    instance.clearTextUpdateTime();
                    return this;
                }

                @Override
                public int getTypeValue() {
                    return instance.getTypeValue();
                }

                public Builder setTypeValue(int value) {
                    copyOnWrite();
                    instance.setTypeValue(value);
                    return this;
                }

                @Override
                public Type getType() {
                    return instance.getType();
                }

                public Builder setType(Type value) {
                    copyOnWrite();
                    instance.setType(value);
                    return this;
                }

                public Builder clearType() {
                    copyOnWrite();
                    instance.clearType();
                    return this;
                }

                @Override
                public boolean getRequired() {
                    return instance.getRequired();
                }

                public Builder setRequired(boolean value) {
                    copyOnWrite();
                    instance.setRequired(value);
                    return this;
                }

                public Builder clearRequired() {
                    copyOnWrite();
                    instance.clearRequired();
                    return this;
                }

                @Override
                public String getAction() {
                    return instance.getAction();
                }

                @Override
                public ByteString getActionBytes() {
                    return instance.getActionBytes();
                }

                public Builder setAction(String value) {
                    copyOnWrite();
                    instance.setAction(value);
                    return this;
                }

                public Builder clearAction() {
                    copyOnWrite();
                    instance.clearAction();
                    return this;
                }

                public Builder setActionBytes(ByteString value) {
                    copyOnWrite();
                    instance.setActionBytes(value);
                    return this;
                }

                @Override
                public String getActionPayload() {
                    return instance.getActionPayload();
                }

                @Override
                public ByteString getActionPayloadBytes() {
                    return instance.getActionPayloadBytes();
                }

                public Builder setActionPayload(String value) {
                    copyOnWrite();
                    instance.setActionPayload(value);
                    return this;
                }

                public Builder clearActionPayload() {
                    copyOnWrite();
                    instance.clearActionPayload();
                    return this;
                }

                public Builder setActionPayloadBytes(ByteString value) {
                    copyOnWrite();
                    instance.setActionPayloadBytes(value);
                    return this;
                }
            }

            /**
             * UNRECOGNIZED (-1) is never returned by forNumber. It only stands for numbers this
             * enum does not list.
             */
            public enum Type implements Internal.EnumLite {
                UNSPECIFIED(0),
                PASSWORD(1),
                EMAIL(2),
                NAME(3),
                PHONE(4),
                NUMBER(5),
                UNRECOGNIZED(-1);

                public static final int EMAIL_VALUE = 2;
                public static final int NAME_VALUE = 3;
                public static final int NUMBER_VALUE = 5;
                public static final int PASSWORD_VALUE = 1;
                public static final int PHONE_VALUE = 4;
                public static final int UNSPECIFIED_VALUE = 0;
                private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                    @Override // com.google.protobuf.Internal.EnumLiteMap
                    public Type findValueByNumber(int number) {
                        return Type.forNumber(number);
                    }
                };
                private final int value;

                @Override // com.google.protobuf.Internal.EnumLite
                public final int getNumber() {
                    return this.value;
                }

                /**
                 * Behaves exactly like forNumber.
                 */
                @Deprecated
                public static Type valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Returns null for any number outside 0 to 5.
                 */
                public static Type forNumber(int value) {
                    switch (value) {
                        case 0:
                            return UNSPECIFIED;
                        case 1:
                            return PASSWORD;
                        case 2:
                            return EMAIL;
                        case 3:
                            return NAME;
                        case 4:
                            return PHONE;
                        case 5:
                            return NUMBER;
                        default:
                            return null;
                    }
                }

                public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                    return internalValueMap;
                }

                Type(int value) {
                    this.value = value;
                }
            }
        }

        public interface InputOrBuilder extends MessageLiteOrBuilder {
            String getAction();

            ByteString getActionBytes();

            String getActionPayload();

            ByteString getActionPayloadBytes();

            String getHint();

            ByteString getHintBytes();

            boolean getRequired();

            String getText();

            ByteString getTextBytes();

            long getTextUpdateTime();

            Input.Type getType();

            int getTypeValue();
        }
    }
}
