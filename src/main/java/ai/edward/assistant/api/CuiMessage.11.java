package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.List;

/**
 * Protobuf type {@code CuiMessage}
 */
public  final class CuiMessage extends
        GeneratedMessageLite<CuiMessage, CuiMessage.Builder>
        implements CuiMessageOrBuilder {
    /**
     * Created lazily on first request for the parser, so it must stay volatile for the same reason
     * as the nested types' PARSER fields.
     */
    private static volatile Parser<CuiMessage> PARSER;
    /**
     * This is the shared empty message. It is handed out to many callers and must never be
     * mutated.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

    /**
     * Protobuf type {@code CuiMessage.Interaction}
     */
    public  static final class Interaction extends
            GeneratedMessageLite<Interaction, Interaction.Builder>
            implements InteractionOrBuilder {
        /**
         * Created lazily like the other PARSER fields; kept volatile so the first creation is
         * visible to every thread.
         */
        private static volatile Parser<Interaction> PARSER;
        /**
         * This is the shared empty Interaction. Builders start from it and copy it before any
         * change.
         */
        private static final Interaction DEFAULT_INSTANCE = new Interaction();

        /**
         * Protobuf type {@code CuiMessage.Interaction.Button}
         */
        public  static final class Button extends
                GeneratedMessageLite<Button, Button.Builder>
                implements ButtonOrBuilder {
            /**
             * This is volatile because GET_PARSER publishes it through double-checked locking.
             * Without volatile, another thread could see a non-null but partly constructed parser.
             */
            private static volatile Parser<Button> PARSER;

            /**
             * Every string field starts as "" rather than null, so getters return "" for unset
             * fields, and the VISIT presence tests can call isEmpty without a null check.
             */
            private String text_ = "";

            private String icon_ = "";

            private String action_ = "";

            private String actionPayload_ = "";

            /**
             * This defaults to false, which the wire format and VISIT both treat as "not set".
             */
            private boolean clicked_;

            /**
             * This defaults to 0, which VISIT treats as "not set"; see the uint64 note at the
             * parser.
             */
            private long clickedTime_;

            private String alternativeText_ = "";

            private boolean clickedBySystem_;

            /**
             * Unlike clickedTime, this is held as a string field, so it is read and written with
             * the UTF-8 string calls, not as a number.
             */
            private String autoClickTimeSec_ = "";

            private boolean clickedByVoice_;

            private String clickedByVoiceText_ = "";

            private String answeredText_ = "";

            private String iconLocation_ = "";

            /**
             * This is the single entry point the runtime uses for construction, merging, parsing
             * and parser lookup. Each MethodToInvoke constant selects one case.
             */
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
                        // This is a fresh empty message, used as the mutable target when a builder
                        // copies or a parser fills a message.
                        return new Button();
                    }
                    case IS_INITIALIZED: {
                        return DEFAULT_INSTANCE;
                    }
                    case MAKE_IMMUTABLE: {
                        return null;
                    }
                    case NEW_BUILDER: {
                        return new Builder();
                    }
                    // The visitor receives, for each field, a presence flag and a value for both
                    // messages. Presence is "non-empty" for strings, "non-zero" for clickedTime
                    // and the value itself for booleans. A merging visitor therefore treats "", 0
                    // and false in other as absent and keeps this message's value for them.
                    case VISIT: {
                        Visitor visitor = (Visitor) arg0;
                        Button other = (Button) arg1;
                        text_ = visitor.visitString(!text_.isEmpty(), text_,
                                !other.text_.isEmpty(), other.text_);
                        icon_ = visitor.visitString(!icon_.isEmpty(), icon_,
                                !other.icon_.isEmpty(), other.icon_);
                        action_ = visitor.visitString(!action_.isEmpty(), action_,
                                !other.action_.isEmpty(), other.action_);
                        actionPayload_ = visitor.visitString(!actionPayload_.isEmpty(), actionPayload_,
                                !other.actionPayload_.isEmpty(), other.actionPayload_);
                        // Booleans pass their own value as presence, so a false in other can never
                        // replace a true here through a merge.
                        clicked_ = visitor.visitBoolean(clicked_, clicked_,
                                other.clicked_, other.clicked_);
                        // A clickedTime of 0 counts as unset, so 0 cannot be merged over a
                        // non-zero time.
                        clickedTime_ = visitor.visitLong(clickedTime_ != 0L, clickedTime_,
                                other.clickedTime_ != 0L, other.clickedTime_);
                        alternativeText_ = visitor.visitString(!alternativeText_.isEmpty(), alternativeText_,
                                !other.alternativeText_.isEmpty(), other.alternativeText_);
                        clickedBySystem_ = visitor.visitBoolean(clickedBySystem_, clickedBySystem_,
                                other.clickedBySystem_, other.clickedBySystem_);
                        autoClickTimeSec_ = visitor.visitString(!autoClickTimeSec_.isEmpty(), autoClickTimeSec_,
                                !other.autoClickTimeSec_.isEmpty(), other.autoClickTimeSec_);
                        clickedByVoice_ = visitor.visitBoolean(clickedByVoice_, clickedByVoice_,
                                other.clickedByVoice_, other.clickedByVoice_);
                        clickedByVoiceText_ = visitor.visitString(!clickedByVoiceText_.isEmpty(), clickedByVoiceText_,
                                !other.clickedByVoiceText_.isEmpty(), other.clickedByVoiceText_);
                        answeredText_ = visitor.visitString(!answeredText_.isEmpty(), answeredText_,
                                !other.answeredText_.isEmpty(), other.answeredText_);
                        iconLocation_ = visitor.visitString(!iconLocation_.isEmpty(), iconLocation_,
                                !other.iconLocation_.isEmpty(), other.iconLocation_);
                        // Only the field-by-field visitString/visitLong/visitBoolean calls above
                        // affect the result.
                        MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                        return this;
                    }
                    // Each tag is the field number shifted left by three, OR'd with the wire type.
                    // For example, 10 = 1 << 3 | 2 is text as a length-delimited string, 40 = 5 <<
                    // 3 | 0 is clicked as a varint, and 106 = 13 << 3 | 2 is iconLocation. A field
                    // that repeats in the stream overwrites the earlier value, so the last
                    // occurrence wins.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        // The loop runs until tag 0, an end-group tag or an exception. Fields
                        // already read stay set on this message even when a later read fails.
                        while (!done) {
                            try {
                                // readTag returns 0 at the end of the input, which is what ends
                                // the loop through case 0.
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    case 10: {
                                        // readStringRequireUtf8 throws
                                        // InvalidProtocolBufferException on malformed UTF-8
                                        // instead of substituting characters, so a bad string
                                        // aborts the whole parse.
                                        String s = input.readStringRequireUtf8();

                                        text_ = s;
                                        break;
                                    }
                                    case 18: {
                                        String s = input.readStringRequireUtf8();

                                        icon_ = s;
                                        break;
                                    }
                                    case 26: {
                                        String s = input.readStringRequireUtf8();

                                        action_ = s;
                                        break;
                                    }
                                    case 34: {
                                        String s = input.readStringRequireUtf8();

                                        actionPayload_ = s;
                                        break;
                                    }
                                    case 40: {

                                        clicked_ = input.readBool();
                                        break;
                                    }
                                    case 48: {

                                        // uint64 is carried in a signed long, so values above
                                        // Long.MAX_VALUE come back negative. For example, 2^64 - 1
                                        // on the wire reads as -1.
                                        clickedTime_ = input.readUInt64();
                                        break;
                                    }
                                    case 58: {
                                        String s = input.readStringRequireUtf8();

                                        alternativeText_ = s;
                                        break;
                                    }
                                    case 64: {

                                        clickedBySystem_ = input.readBool();
                                        break;
                                    }
                                    case 74: {
                                        String s = input.readStringRequireUtf8();

                                        autoClickTimeSec_ = s;
                                        break;
                                    }
                                    case 80: {

                                        clickedByVoice_ = input.readBool();
                                        break;
                                    }
                                    case 90: {
                                        String s = input.readStringRequireUtf8();

                                        clickedByVoiceText_ = s;
                                        break;
                                    }
                                    case 98: {
                                        String s = input.readStringRequireUtf8();

                                        answeredText_ = s;
                                        break;
                                    }
                                    case 106: {
                                        String s = input.readStringRequireUtf8();

                                        iconLocation_ = s;
                                        break;
                                    }
                                    default: {
                                        // Unknown field numbers are skipped rather than rejected,
                                        // so newer senders can add fields. skipField returns false
                                        // for an end-group tag, which also stops the loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // dynamicMethod declares no checked exceptions, so the parse error
                                // travels inside a RuntimeException. setUnfinishedMessage attaches
                                // this message with whatever fields were read before the failure.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
                                // A plain IOException is first turned into
                                // InvalidProtocolBufferException with the same text, so callers
                                // see a single exception type for every read failure.
                                throw new RuntimeException(
                                        new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                            }
                        }
                        break;
                    }
                    case GET_DEFAULT_INSTANCE: {
                        return DEFAULT_INSTANCE;
                    }
                    case GET_PARSER: {
                        // This is double-checked locking. The outer test avoids taking the lock
                        // once the parser exists. The inner test stops two threads that both saw
                        // null from each creating a parser. PARSER must stay volatile so that the
                        // second reader sees a fully constructed object.
                        if (PARSER == null) {    synchronized (Button.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<Button>(
                                        DEFAULT_INSTANCE);
                            }
                        }
                        }
                        return PARSER;
                    }
                    default:
                        throw new UnsupportedOperationException();
                }
                return DEFAULT_INSTANCE;
            }


            /**
             * Returns the shared empty Button with every field at its default; callers must not
             * change it.
             */
            public static Button getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Assigned in the static block when the class initializes; the switch cases return it
             * as the default instance.
             */
            private static final Button DEFAULT_INSTANCE;
            static {
                DEFAULT_INSTANCE = new Button();
            }

            /**
             * Goes through getParserForType, which ends up in the GET_PARSER case. The first call
             * creates the parser and later calls reuse it.
             */
            public static Parser<Button> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Protobuf type {@code CuiMessage.Interaction.Button}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Button, Builder> implements
                    ButtonOrBuilder {
                /**
                 * A new builder wraps the shared default instance. The copyOnWrite call at the
                 * start of each setter and clear swaps in a private copy before the first change,
                 * so the default is never modified.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code>string text = 1;</code>
                 */
                @Override
                public String getText() {
                    // Getters read the current instance without copying, so they cost nothing and
                    // reflect every change made through this builder so far.
                    return instance.getText();
                }
                /**
                 * <code>string text = 1;</code>
                 */
                @Override
                public ByteString
                getTextBytes() {
                    return instance.getTextBytes();
                }
                /**
                 * <code>string text = 1;</code>
                 */
                public Builder setText(
                        String value) {
                    // copyOnWrite must run before the change. Otherwise the setter would write
                    // into a message that the default instance or an earlier build() may still
                    // share.
                    copyOnWrite();
                    instance.setText(value);
                    return this;
                }
                /**
                 * <code>string text = 1;</code>
                 */
                public Builder clearText() {
                    // Clearing also copies first, for the same reason as the setters.
                    copyOnWrite();
                    instance.clearText();
                    return this;
                }
                /**
                 * <code>string text = 1;</code>
                 */
                public Builder setTextBytes(
                        ByteString value) {
                    // This sets text from raw bytes instead of a String. The parser's UTF-8 rule
                    // for text still applies when the message is read back.
                    copyOnWrite();
                    instance.setTextBytes(value);
                    return this;
                }

                /**
                 * <code>string icon = 2;</code>
                 */
                @Override
                public String getIcon() {
                    return instance.getIcon();
                }
                /**
                 * <code>string icon = 2;</code>
                 */
                @Override
                public ByteString
                getIconBytes() {
                    return instance.getIconBytes();
                }
                /**
                 * <code>string icon = 2;</code>
                 */
                public Builder setIcon(
                        String value) {
                    copyOnWrite();
                    instance.setIcon(value);
                    return this;
                }
                /**
                 * <code>string icon = 2;</code>
                 */
                public Builder clearIcon() {
                    copyOnWrite();
                    instance.clearIcon();
                    return this;
                }
                /**
                 * <code>string icon = 2;</code>
                 */
                public Builder setIconBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setIconBytes(value);
                    return this;
                }

                /**
                 * <code>string action = 3;</code>
                 */
                @Override
                public String getAction() {
                    return instance.getAction();
                }
                /**
                 * <code>string action = 3;</code>
                 */
                @Override
                public ByteString
                getActionBytes() {
                    return instance.getActionBytes();
                }
                /**
                 * <code>string action = 3;</code>
                 */
                public Builder setAction(
                        String value) {
                    copyOnWrite();
                    instance.setAction(value);
                    return this;
                }
                /**
                 * <code>string action = 3;</code>
                 */
                public Builder clearAction() {
                    copyOnWrite();
                    instance.clearAction();
                    return this;
                }
                /**
                 * <code>string action = 3;</code>
                 */
                public Builder setActionBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setActionBytes(value);
                    return this;
                }

                /**
                 * <code>string actionPayload = 4;</code>
                 */
                @Override
                public String getActionPayload() {
                    return instance.getActionPayload();
                }
                /**
                 * <code>string actionPayload = 4;</code>
                 */
                @Override
                public ByteString
                getActionPayloadBytes() {
                    return instance.getActionPayloadBytes();
                }
                /**
                 * <code>string actionPayload = 4;</code>
                 */
                public Builder setActionPayload(
                        String value) {
                    copyOnWrite();
                    instance.setActionPayload(value);
                    return this;
                }
                /**
                 * <code>string actionPayload = 4;</code>
                 */
                public Builder clearActionPayload() {
                    copyOnWrite();
                    instance.clearActionPayload();
                    return this;
                }
                /**
                 * <code>string actionPayload = 4;</code>
                 */
                public Builder setActionPayloadBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setActionPayloadBytes(value);
                    return this;
                }

                /**
                 * <code>bool clicked = 5;</code>
                 */
                @Override
                public boolean getClicked() {
                    return instance.getClicked();
                }
                /**
                 * <code>bool clicked = 5;</code>
                 */
                public Builder setClicked(boolean value) {
                    // Setting false is indistinguishable from clearing on the wire, because false
                    // is not written.
                    copyOnWrite();
                    instance.setClicked(value);
                    return this;
                }
                /**
                 * <code>bool clicked = 5;</code>
                 */
                public Builder clearClicked() {
                    copyOnWrite();
                    instance.clearClicked();
                    return this;
                }

                /**
                 * <code>uint64 clickedTime = 6;</code>
                 */
                @Override
                public long getClickedTime() {
                    return instance.getClickedTime();
                }
                /**
                 * <code>uint64 clickedTime = 6;</code>
                 */
                public Builder setClickedTime(long value) {
                    // Negative longs stand for uint64 values above Long.MAX_VALUE; 0 is treated as
                    // unset by VISIT.
                    copyOnWrite();
                    instance.setClickedTime(value);
                    return this;
                }
                /**
                 * <code>uint64 clickedTime = 6;</code>
                 */
                public Builder clearClickedTime() {
                    copyOnWrite();
                    instance.clearClickedTime();
                    return this;
                }

                /**
                 * <code>string alternativeText = 7;</code>
                 */
                @Override
                public String getAlternativeText() {
                    return instance.getAlternativeText();
                }
                /**
                 * <code>string alternativeText = 7;</code>
                 */
                @Override
                public ByteString
                getAlternativeTextBytes() {
                    return instance.getAlternativeTextBytes();
                }
                /**
                 * <code>string alternativeText = 7;</code>
                 */
                public Builder setAlternativeText(
                        String value) {
                    copyOnWrite();
                    instance.setAlternativeText(value);
                    return this;
                }
                /**
                 * <code>string alternativeText = 7;</code>
                 */
                public Builder clearAlternativeText() {
                    copyOnWrite();
                    instance.clearAlternativeText();
                    return this;
                }
                /**
                 * <code>string alternativeText = 7;</code>
                 */
                public Builder setAlternativeTextBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAlternativeTextBytes(value);
                    return this;
                }

                /**
                 * <code>bool clickedBySystem = 8;</code>
                 */
                @Override
                public boolean getClickedBySystem() {
                    return instance.getClickedBySystem();
                }
                /**
                 * <code>bool clickedBySystem = 8;</code>
                 */
                public Builder setClickedBySystem(boolean value) {
                    copyOnWrite();
                    instance.setClickedBySystem(value);
                    return this;
                }
                /**
                 * <code>bool clickedBySystem = 8;</code>
                 */
                public Builder clearClickedBySystem() {
                    copyOnWrite();
                    instance.clearClickedBySystem();
                    return this;
                }

                /**
                 * <code>string autoClickTimeSec = 9;</code>
                 */
                @Override
                public String getAutoClickTimeSec() {
                    return instance.getAutoClickTimeSec();
                }
                /**
                 * <code>string autoClickTimeSec = 9;</code>
                 */
                @Override
                public ByteString
                getAutoClickTimeSecBytes() {
                    return instance.getAutoClickTimeSecBytes();
                }
                /**
                 * <code>string autoClickTimeSec = 9;</code>
                 */
                public Builder setAutoClickTimeSec(
                        String value) {
                    copyOnWrite();
                    instance.setAutoClickTimeSec(value);
                    return this;
                }
                /**
                 * <code>string autoClickTimeSec = 9;</code>
                 */
                public Builder clearAutoClickTimeSec() {
                    copyOnWrite();
                    instance.clearAutoClickTimeSec();
                    return this;
                }
                /**
                 * <code>string autoClickTimeSec = 9;</code>
                 */
                public Builder setAutoClickTimeSecBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAutoClickTimeSecBytes(value);
                    return this;
                }

                /**
                 * <code>bool clickedByVoice = 10;</code>
                 */
                @Override
                public boolean getClickedByVoice() {
                    return instance.getClickedByVoice();
                }
                /**
                 * <code>bool clickedByVoice = 10;</code>
                 */
                public Builder setClickedByVoice(boolean value) {
                    copyOnWrite();
                    instance.setClickedByVoice(value);
                    return this;
                }
                /**
                 * <code>bool clickedByVoice = 10;</code>
                 */
                public Builder clearClickedByVoice() {
                    copyOnWrite();
                    instance.clearClickedByVoice();
                    return this;
                }

                /**
                 * <code>string clickedByVoiceText = 11;</code>
                 */
                @Override
                public String getClickedByVoiceText() {
                    return instance.getClickedByVoiceText();
                }
                /**
                 * <code>string clickedByVoiceText = 11;</code>
                 */
                @Override
                public ByteString
                getClickedByVoiceTextBytes() {
                    return instance.getClickedByVoiceTextBytes();
                }
                /**
                 * <code>string clickedByVoiceText = 11;</code>
                 */
                public Builder setClickedByVoiceText(
                        String value) {
                    copyOnWrite();
                    instance.setClickedByVoiceText(value);
                    return this;
                }
                /**
                 * <code>string clickedByVoiceText = 11;</code>
                 */
                public Builder clearClickedByVoiceText() {
                    copyOnWrite();
                    instance.clearClickedByVoiceText();
                    return this;
                }
                /**
                 * <code>string clickedByVoiceText = 11;</code>
                 */
                public Builder setClickedByVoiceTextBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setClickedByVoiceTextBytes(value);
                    return this;
                }

                /**
                 * <code>string answeredText = 12;</code>
                 */
                @Override
                public String getAnsweredText() {
                    return instance.getAnsweredText();
                }
                /**
                 * <code>string answeredText = 12;</code>
                 */
                @Override
                public ByteString
                getAnsweredTextBytes() {
                    return instance.getAnsweredTextBytes();
                }
                /**
                 * <code>string answeredText = 12;</code>
                 */
                public Builder setAnsweredText(
                        String value) {
                    copyOnWrite();
                    instance.setAnsweredText(value);
                    return this;
                }
                /**
                 * <code>string answeredText = 12;</code>
                 */
                public Builder clearAnsweredText() {
                    copyOnWrite();
                    instance.clearAnsweredText();
                    return this;
                }
                /**
                 * <code>string answeredText = 12;</code>
                 */
                public Builder setAnsweredTextBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setAnsweredTextBytes(value);
                    return this;
                }

                /**
                 * <code>string iconLocation = 13;</code>
                 */
                @Override
                public String getIconLocation() {
                    return instance.getIconLocation();
                }
                /**
                 * <code>string iconLocation = 13;</code>
                 */
                @Override
                public ByteString
                getIconLocationBytes() {
                    return instance.getIconLocationBytes();
                }
                /**
                 * <code>string iconLocation = 13;</code>
                 */
                public Builder setIconLocation(
                        String value) {
                    copyOnWrite();
                    instance.setIconLocation(value);
                    return this;
                }
                /**
                 * <code>string iconLocation = 13;</code>
                 */
                public Builder clearIconLocation() {
                    copyOnWrite();
                    instance.clearIconLocation();
                    return this;
                }
                /**
                 * <code>string iconLocation = 13;</code>
                 */
                public Builder setIconLocationBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setIconLocationBytes(value);
                    return this;
                }

            }

        }

        /**
         * Implemented by both Button and Button.Builder, so read-only code can accept either
         * without forcing a build.
         */
        public interface ButtonOrBuilder extends
                MessageLiteOrBuilder {
            /**
             * Each string field has a String getter and a ByteString getter; the ByteString form
             * carries the UTF-8 bytes of the same value.
             */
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

            /**
             * This reads the uint64 field as a signed long; see the parser note for values above
             * Long.MAX_VALUE.
             */
            long getClickedTime();

            String getIcon();

            ByteString getIconBytes();

            String getIconLocation();

            ByteString getIconLocationBytes();

            String getText();

            ByteString getTextBytes();
        }

    }

    /**
     * This is the read-only view of Interaction. Repeated fields are exposed both as a whole list
     * and by index with a count.
     */
    public interface InteractionOrBuilder extends
            MessageLiteOrBuilder {
        /**
         * The index must be within the range of getButtonsList(); getButtonsCount gives the upper
         * bound.
         */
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

}
