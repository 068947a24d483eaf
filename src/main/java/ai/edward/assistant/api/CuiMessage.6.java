package ai.edward.assistant.api;

import com.google.protobuf.AbstractMessageLite;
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

/**
 * Lite protobuf message that holds one nested Interaction type.
 */
public final class CuiMessage extends
        GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements
        CuiMessageOrBuilder {
    /**
     * Volatile so the double-checked creation in GET_PARSER publishes a fully built parser.
     */
    private static volatile Parser<CuiMessage> PARSER;
    /**
     * Shared empty prototype that all parsing and builder creation start from.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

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
     * Four boolean answer flags on fields 1 to 4 and three repeated sub-messages: buttons on field
     * 5, inputs on 6 and selects on 7. writeTo, getSerializedSize and MERGE_FROM_STREAM must use
     * the same field numbers.
     */
    public static final class Interaction extends
            GeneratedMessageLite<Interaction, Interaction.Builder>
            implements InteractionOrBuilder {
        private static volatile Parser<Interaction> PARSER;
        private static final Interaction DEFAULT_INSTANCE = new Interaction();
        private int bitField0_;
        private boolean hasAnswer_;
        private boolean hasButtonAnswer_;
        private boolean hasInputAnswer_;
        private boolean hasSelectAnswer_;
        private Internal.ProtobufList<Button> buttons_ = emptyProtobufList();
        private Internal.ProtobufList<Input> inputs_ = emptyProtobufList();
        private Internal.ProtobufList<Select> selects_ = emptyProtobufList();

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

        public interface ButtonOrBuilder extends MessageLiteOrBuilder {
            String getAction();

            ByteString getActionBytes();

            String getActionPayload();

            ByteString getActionPayloadBytes();

            String getAlternativeText();

            ByteString getAlternativeTextBytes();

            String getAnsweredText();

            ByteString getAnsweredTextBytes();

            String getAutoClickTimeSec();

            ByteString getAutoClickTimeSecBytes();

            boolean getClicked();

            boolean getClickedBySystem();

            boolean getClickedByVoice();

            String getClickedByVoiceText();

            ByteString getClickedByVoiceTextBytes();

            long getClickedTime();

            String getIcon();

            ByteString getIconBytes();

            String getIconLocation();

            ByteString getIconLocationBytes();

            String getText();

            ByteString getTextBytes();
        }

        /**
         * This returns the internal list itself, not a copy.
         */
        public List<? extends ButtonOrBuilder> getButtonsOrBuilderList() {
            return buttons_;
        }

        @Override
        public int getButtonsCount() {
            return buttons_.size();
        }

        @Override
        public Button getButtons(int index) {
            return buttons_.get(index);
        }

        public ButtonOrBuilder getButtonsOrBuilder(int index) {
            return buttons_.get(index);
        }

        /**
         * Copy-on-write: a frozen or shared list is replaced by a mutable copy before any change.
         */
        private void ensureButtonsIsMutable() {
            if (!buttons_.isModifiable()) {
                buttons_ = GeneratedMessageLite.mutableCopy(buttons_);
            }
        }

        private void setButtons(int index, Button value) {
            // getClass() throws NullPointerException on a null value before the list is touched.
            value.getClass();
            ensureButtonsIsMutable();
            buttons_.set(index, value);
        }

        /**
         * The builder is built at call time, so later changes to the builder do not reach this
         * list.
         */
        private void setButtons(int index, Button.Builder builderForValue) {
            ensureButtonsIsMutable();
            buttons_.set(index, builderForValue.build());
        }

        private void addButtons(Button value) {
            value.getClass();
            ensureButtonsIsMutable();
            buttons_.add(value);
        }

        private void addButtons(int index, Button value) {
            value.getClass();
            ensureButtonsIsMutable();
            buttons_.add(index, value);
        }

        private void addButtons(Button.Builder builderForValue) {
            ensureButtonsIsMutable();
            buttons_.add(builderForValue.build());
        }

        private void addButtons(int index, Button.Builder builderForValue) {
            ensureButtonsIsMutable();
            buttons_.add(index, builderForValue.build());
        }

        private void addAllButtons(Iterable<? extends Button> values) {
            ensureButtonsIsMutable();
            AbstractMessageLite.addAll(values, buttons_);
        }

        /**
         * This swaps in the shared empty list instead of clearing in place. The next add copies it
         * through ensureButtonsIsMutable.
         */
        private void clearButtons() {
            buttons_ = emptyProtobufList();
        }

        /**
         * An index out of range throws IndexOutOfBoundsException, as for any List.
         */
        private void removeButtons(int index) {
            ensureButtonsIsMutable();
            buttons_.remove(index);
        }

        @Override
        public List<Input> getInputsList() {
            return inputs_;
        }

        public List<? extends InputOrBuilder> getInputsOrBuilderList() {
            return inputs_;
        }

        @Override
        public int getInputsCount() {
            return inputs_.size();
        }

        @Override
        public Input getInputs(int index) {
            return inputs_.get(index);
        }

        public InputOrBuilder getInputsOrBuilder(int index) {
            return inputs_.get(index);
        }

        private void ensureInputsIsMutable() {
            if (!inputs_.isModifiable()) {
                inputs_ = GeneratedMessageLite.mutableCopy(inputs_);
            }
        }

        private void setInputs(int index, Input value) {
            value.getClass();
            ensureInputsIsMutable();
            inputs_.set(index, value);
        }

        private void setInputs(int index, Input.Builder builderForValue) {
            ensureInputsIsMutable();
            inputs_.set(index, builderForValue.build());
        }

        private void addInputs(Input value) {
            value.getClass();
            ensureInputsIsMutable();
            inputs_.add(value);
        }

        private void addInputs(int index, Input value) {
            value.getClass();
            ensureInputsIsMutable();
            inputs_.add(index, value);
        }

        private void addInputs(Input.Builder builderForValue) {
            ensureInputsIsMutable();
            inputs_.add(builderForValue.build());
        }

        private void addInputs(int index, Input.Builder builderForValue) {
            ensureInputsIsMutable();
            inputs_.add(index, builderForValue.build());
        }

        private void addAllInputs(Iterable<? extends Input> values) {
            ensureInputsIsMutable();
            AbstractMessageLite.addAll(values, inputs_);
        }

        private void clearInputs() {
            inputs_ = emptyProtobufList();
        }

        private void removeInputs(int index) {
            ensureInputsIsMutable();
            inputs_.remove(index);
        }

        @Override
        public List<Select> getSelectsList() {
            return selects_;
        }

        public List<? extends SelectOrBuilder> getSelectsOrBuilderList() {
            return selects_;
        }

        @Override
        public int getSelectsCount() {
            return selects_.size();
        }

        @Override
        public Select getSelects(int index) {
            return selects_.get(index);
        }

        public SelectOrBuilder getSelectsOrBuilder(int index) {
            return selects_.get(index);
        }

        private void ensureSelectsIsMutable() {
            if (!selects_.isModifiable()) {
                selects_ = GeneratedMessageLite.mutableCopy(selects_);
            }
        }

        private void setSelects(int index, Select value) {
            value.getClass();
            ensureSelectsIsMutable();
            selects_.set(index, value);
        }

        private void setSelects(int index, Select.Builder builderForValue) {
            ensureSelectsIsMutable();
            selects_.set(index, builderForValue.build());
        }

        private void addSelects(Select value) {
            value.getClass();
            ensureSelectsIsMutable();
            selects_.add(value);
        }

        private void addSelects(int index, Select value) {
            value.getClass();
            ensureSelectsIsMutable();
            selects_.add(index, value);
        }

        private void addSelects(Select.Builder builderForValue) {
            ensureSelectsIsMutable();
            selects_.add(builderForValue.build());
        }

        private void addSelects(int index, Select.Builder builderForValue) {
            ensureSelectsIsMutable();
            selects_.add(index, builderForValue.build());
        }

        private void addAllSelects(Iterable<? extends Select> values) {
            ensureSelectsIsMutable();
            AbstractMessageLite.addAll(values, selects_);
        }

        private void clearSelects() {
            selects_ = emptyProtobufList();
        }

        private void removeSelects(int index) {
            ensureSelectsIsMutable();
            selects_.remove(index);
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            // False booleans are not written, so a false flag and an absent flag read back the
            // same. Fields are written in ascending number order.
            if (hasAnswer_) {
                output.writeBool(1, hasAnswer_);
            }
            if (hasButtonAnswer_) {
                output.writeBool(2, hasButtonAnswer_);
            }
            if (hasSelectAnswer_) {
                output.writeBool(3, hasSelectAnswer_);
            }
            if (hasInputAnswer_) {
                output.writeBool(4, hasInputAnswer_);
            }
            // Each element is written as its own field-5 entry, with tag, length and body, in list
            // order.
            for (int index = 0; index < buttons_.size(); index++) {
                output.writeMessage(5, buttons_.get(index));
            }
            for (int index = 0; index < inputs_.size(); index++) {
                output.writeMessage(6, inputs_.get(index));
            }
            for (int index = 0; index < selects_.size(); index++) {
                output.writeMessage(7, selects_.get(index));
            }
        }

        @Override
        public int getSerializedSize() {
            // A value of -1 means the size has not been computed yet. The cached value stays valid
            // only because a built message is not changed again.
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (hasAnswer_) {
                // A true bool on a field below 16 costs 2 bytes: 1 byte of tag and 1 byte of
                // value.
                size += CodedOutputStream.computeBoolSize(1, hasAnswer_);
            }
            if (hasButtonAnswer_) {
                size += CodedOutputStream.computeBoolSize(2, hasButtonAnswer_);
            }
            if (hasSelectAnswer_) {
                size += CodedOutputStream.computeBoolSize(3, hasSelectAnswer_);
            }
            if (hasInputAnswer_) {
                size += CodedOutputStream.computeBoolSize(4, hasInputAnswer_);
            }
            for (int index = 0; index < buttons_.size(); index++) {
                // This count includes the tag, the length prefix and the nested message's own
                // serialized size.
                size += CodedOutputStream.computeMessageSize(5, buttons_.get(index));
            }
            for (int index = 0; index < inputs_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(6, inputs_.get(index));
            }
            for (int index = 0; index < selects_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(7, selects_.get(index));
            }
            memoizedSerializedSize = size;
            return size;
        }

        public static Interaction parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Interaction parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Interaction parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Interaction parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Interaction parseFrom(InputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Interaction parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * This reads a varint length prefix first and then exactly that many bytes as one
         * Interaction.
         */
        public static Interaction parseDelimitedFrom(InputStream input) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Interaction parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Interaction parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
        }

        public static Interaction parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builders start from the default instance, so every flag is false and every list is
         * empty.
         */
        public static Interaction.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * The prototype is merged, not copied: its lists are appended, and only its true flags are
         * carried over.
         */
        public static Interaction.Builder newBuilder(Interaction prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * A single dispatch point that the lite runtime uses for creating, freezing, merging,
         * parsing and parser lookup.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Interaction();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // The lists are frozen after parsing or building. Any later change must first go
                // through ensure...IsMutable, which copies the list.
                case MAKE_IMMUTABLE:
                    buttons_.makeImmutable();
                    inputs_.makeImmutable();
                    selects_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Interaction.Builder();
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Interaction other = (Interaction) arg1;
                    // The value is passed as its own presence flag, so a false in other never
                    // counts as set. When merging, a true here stays true if other holds false.
                    hasAnswer_ = visitor.visitBoolean(hasAnswer_, hasAnswer_,
                            other.hasAnswer_, other.hasAnswer_);
                    hasButtonAnswer_ = visitor.visitBoolean(hasButtonAnswer_, hasButtonAnswer_,
                            other.hasButtonAnswer_, other.hasButtonAnswer_);
                    hasSelectAnswer_ = visitor.visitBoolean(hasSelectAnswer_, hasSelectAnswer_,
                            other.hasSelectAnswer_, other.hasSelectAnswer_);
                    hasInputAnswer_ = visitor.visitBoolean(hasInputAnswer_, hasInputAnswer_,
                            other.hasInputAnswer_, other.hasInputAnswer_);
                    // When merging, the other message's elements are appended after this list's
                    // elements, and order is kept.
                    buttons_ = visitor.visitList(buttons_, other.buttons_);
                    inputs_ = visitor.visitList(inputs_, other.inputs_);
                    selects_ = visitor.visitList(selects_, other.selects_);
                    // Presence bits are OR'd only for a merge, not for other visitors.
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag = field number << 3 | wire type
                            int tag = input.readTag();
                            switch (tag) {
                                // A tag of 0 means the input ended, so the loop stops.
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    hasAnswer_ = input.readBool();
                                    break;
                                case 16:
                                    hasButtonAnswer_ = input.readBool();
                                    break;
                                case 24:
                                    hasSelectAnswer_ = input.readBool();
                                    break;
                                case 32:
                                    hasInputAnswer_ = input.readBool();
                                    break;
                                case 42:
                                    // The list may be the shared empty list or one frozen by
                                    // MAKE_IMMUTABLE, so it is copied before the first add. Each
                                    // occurrence of tag 42 appends one Button in wire order.
                                    if (!buttons_.isModifiable()) {
                                        buttons_ = GeneratedMessageLite.mutableCopy(buttons_);
                                    }
                                    buttons_.add(input.readMessage(Button.parser(), extensionRegistry));
                                    break;
                                case 50:
                                    if (!inputs_.isModifiable()) {
                                        inputs_ = GeneratedMessageLite.mutableCopy(inputs_);
                                    }
                                    inputs_.add(input.readMessage(Input.parser(), extensionRegistry));
                                    break;
                                case 58:
                                    if (!selects_.isModifiable()) {
                                        selects_ = GeneratedMessageLite.mutableCopy(selects_);
                                    }
                                    selects_.add(input.readMessage(Select.parser(), extensionRegistry));
                                    break;
                                default:
                                    // Unknown fields are skipped so data carrying newer fields
                                    // still parses. skipField returns false on an end-group tag,
                                    // which also ends this message.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so the parse error
                            // travels inside a RuntimeException. The partly filled message is
                            // attached to it.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are turned into InvalidProtocolBufferException
                            // with the same text, so callers see a single exception type.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    break;
                }
                // This falls through to the final return, which yields DEFAULT_INSTANCE.
                // MERGE_FROM_STREAM also ends there.
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Double-checked locking builds one parser shared by all threads. It relies on
                    // PARSER being volatile.
                    if (PARSER == null) {
                        synchronized (Interaction.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            return DEFAULT_INSTANCE;
        }

        public static Interaction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the shared parser that GET_PARSER creates lazily.
         */
        public static Parser<Interaction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
}
