package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import java.util.List;

/**
 * Every message type here follows the same pattern. Built messages are treated as immutable
 * values, and all changes go through a nested builder that copies before writing.
 */
public final class CuiMessage extends GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements CuiMessageOrBuilder {
    /**
     * The parser is stored in a volatile field so that, once one thread publishes it, other
     * threads see a fully built object rather than a half-initialised one.
     */
    private static volatile Parser<CuiMessage> PARSER;
    /**
     * This is the shared empty message that builders start from and that parsing falls back to. Do
     * not mutate it; builders copy it first.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

    /**
     * Both the message and its builder implement this, so read-only code can take either type
     * without forcing a build().
     */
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
     * This holds display and notification flags plus scenario metadata for a message. Unset fields
     * read as false, 0 or an empty string; they are never null.
     */
    public static final class Options extends GeneratedMessageLite<Options, Options.Builder> implements OptionsOrBuilder {
        private static final Options DEFAULT_INSTANCE = new Options();

        /**
         * Every setter and clearer returns this builder, so calls can be chained. Each one copies
         * the wrapped message before writing.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Options, Options.Builder> implements OptionsOrBuilder {
            private Builder() {
                // The builder wraps the default instance directly. Nothing is allocated until the
                // first setter triggers copyOnWrite(), so a builder that is only read never
                // copies.
                super(Options.DEFAULT_INSTANCE);
            }

            /**
             * Getters on the builder read the wrapped instance without copying, so they always
             * reflect every setter called so far.
             */
            @Override
            @Deprecated
            public boolean getAnimateOnDraw() {
                return instance.getAnimateOnDraw();
            }

            /**
             * Deprecated fields can still be written and read. Marking them only warns at compile
             * time, and the values are still carried in the message.
             */
            @Deprecated
            public Options.Builder setAnimateOnDraw(boolean value) {
                // copyOnWrite() must run before any change to the wrapped message. A message
                // already returned by build() may share that object, and writing to it in place
                // would change a message the caller treats as finished.
                copyOnWrite();
                ((Options) instance).setAnimateOnDraw(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearAnimateOnDraw() {
                copyOnWrite();
                ((Options) instance).clearAnimateOnDraw();
                return this;
            }

            @Override
            @Deprecated
            public boolean getNext() {
                return instance.getNext();
            }

            @Deprecated
            public Options.Builder setNext(boolean value) {
                copyOnWrite();
                ((Options) instance).setNext(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearNext() {
                copyOnWrite();
                ((Options) instance).clearNext();
                return this;
            }

            @Override
            @Deprecated
            public boolean getDots() {
                return instance.getDots();
            }

            @Deprecated
            public Options.Builder setDots(boolean value) {
                copyOnWrite();
                ((Options) instance).setDots(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearDots() {
                copyOnWrite();
                ((Options) instance).clearDots();
                return this;
            }

            @Override
            public boolean getClearBefore() {
                return instance.getClearBefore();
            }

            public Options.Builder setClearBefore(boolean value) {
                copyOnWrite();
                ((Options) instance).setClearBefore(value);
                return this;
            }

            /**
             * Clearing resets the field to its default, false here, not to some separate unset
             * state.
             */
            public Options.Builder clearClearBefore() {
                copyOnWrite();
                ((Options) instance).clearClearBefore();
                return this;
            }

            @Override
            public boolean getClearAfter() {
                return instance.getClearAfter();
            }

            public Options.Builder setClearAfter(boolean value) {
                copyOnWrite();
                ((Options) instance).setClearAfter(value);
                return this;
            }

            public Options.Builder clearClearAfter() {
                copyOnWrite();
                ((Options) instance).clearClearAfter();
                return this;
            }

            @Override
            public boolean getHideWindowAfter() {
                return instance.getHideWindowAfter();
            }

            public Options.Builder setHideWindowAfter(boolean value) {
                copyOnWrite();
                ((Options) instance).setHideWindowAfter(value);
                return this;
            }

            public Options.Builder clearHideWindowAfter() {
                copyOnWrite();
                ((Options) instance).clearHideWindowAfter();
                return this;
            }

            @Override
            public boolean getNotification() {
                return instance.getNotification();
            }

            public Options.Builder setNotification(boolean value) {
                copyOnWrite();
                ((Options) instance).setNotification(value);
                return this;
            }

            public Options.Builder clearNotification() {
                copyOnWrite();
                ((Options) instance).clearNotification();
                return this;
            }

            @Override
            public boolean getNotificationDown() {
                return instance.getNotificationDown();
            }

            public Options.Builder setNotificationDown(boolean value) {
                copyOnWrite();
                ((Options) instance).setNotificationDown(value);
                return this;
            }

            public Options.Builder clearNotificationDown() {
                copyOnWrite();
                ((Options) instance).clearNotificationDown();
                return this;
            }

            @Override
            @Deprecated
            public String getGravity() {
                return instance.getGravity();
            }

            @Override
            @Deprecated
            public ByteString getGravityBytes() {
                return instance.getGravityBytes();
            }

            @Deprecated
            public Options.Builder setGravity(String value) {
                copyOnWrite();
                ((Options) instance).setGravity(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearGravity() {
                copyOnWrite();
                ((Options) instance).clearGravity();
                return this;
            }

            /**
             * The Bytes variant stores the given bytes as the field's text. It skips the
             * String-to-bytes conversion, so the value must already be valid text in the field's
             * encoding.
             */
            @Deprecated
            public Options.Builder setGravityBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setGravityBytes(value);
                return this;
            }

            @Override
            public String getMeta() {
                return instance.getMeta();
            }

            @Override
            public ByteString getMetaBytes() {
                return instance.getMetaBytes();
            }

            public Options.Builder setMeta(String value) {
                copyOnWrite();
                ((Options) instance).setMeta(value);
                return this;
            }

            public Options.Builder clearMeta() {
                copyOnWrite();
                ((Options) instance).clearMeta();
                return this;
            }

            public Options.Builder setMetaBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setMetaBytes(value);
                return this;
            }

            @Override
            public String getMsgType() {
                return instance.getMsgType();
            }

            @Override
            public ByteString getMsgTypeBytes() {
                return instance.getMsgTypeBytes();
            }

            public Options.Builder setMsgType(String value) {
                copyOnWrite();
                ((Options) instance).setMsgType(value);
                return this;
            }

            public Options.Builder clearMsgType() {
                copyOnWrite();
                ((Options) instance).clearMsgType();
                return this;
            }

            public Options.Builder setMsgTypeBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setMsgTypeBytes(value);
                return this;
            }

            /**
             * This is a plain int with a default of 0. No range is checked here, so a negative
             * value or one above the number of choices passes through unchanged.
             */
            @Override
            public int getMultiSelectMin() {
                return instance.getMultiSelectMin();
            }

            public Options.Builder setMultiSelectMin(int value) {
                copyOnWrite();
                ((Options) instance).setMultiSelectMin(value);
                return this;
            }

            public Options.Builder clearMultiSelectMin() {
                copyOnWrite();
                ((Options) instance).clearMultiSelectMin();
                return this;
            }

            @Override
            @Deprecated
            public int getTextSize() {
                return instance.getTextSize();
            }

            @Deprecated
            public Options.Builder setTextSize(int value) {
                copyOnWrite();
                ((Options) instance).setTextSize(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearTextSize() {
                copyOnWrite();
                ((Options) instance).clearTextSize();
                return this;
            }

            @Override
            public String getScenarioName() {
                return instance.getScenarioName();
            }

            @Override
            public ByteString getScenarioNameBytes() {
                return instance.getScenarioNameBytes();
            }

            public Options.Builder setScenarioName(String value) {
                copyOnWrite();
                ((Options) instance).setScenarioName(value);
                return this;
            }

            public Options.Builder clearScenarioName() {
                copyOnWrite();
                ((Options) instance).clearScenarioName();
                return this;
            }

            public Options.Builder setScenarioNameBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setScenarioNameBytes(value);
                return this;
            }

            /**
             * The id is a 64-bit long and its default is 0, so 0 cannot be told apart from "no
             * scenario".
             */
            @Override
            public long getScenarioId() {
                return instance.getScenarioId();
            }

            public Options.Builder setScenarioId(long value) {
                copyOnWrite();
                ((Options) instance).setScenarioId(value);
                return this;
            }

            public Options.Builder clearScenarioId() {
                copyOnWrite();
                ((Options) instance).clearScenarioId();
                return this;
            }

            @Override
            public String getGroupingKey() {
                return instance.getGroupingKey();
            }

            @Override
            public ByteString getGroupingKeyBytes() {
                return instance.getGroupingKeyBytes();
            }

            public Options.Builder setGroupingKey(String value) {
                copyOnWrite();
                ((Options) instance).setGroupingKey(value);
                return this;
            }

            public Options.Builder clearGroupingKey() {
                copyOnWrite();
                ((Options) instance).clearGroupingKey();
                return this;
            }

            public Options.Builder setGroupingKeyBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setGroupingKeyBytes(value);
                return this;
            }

            @Override
            public boolean getPlaySound() {
                return instance.getPlaySound();
            }

            public Options.Builder setPlaySound(boolean value) {
                copyOnWrite();
                ((Options) instance).setPlaySound(value);
                return this;
            }

            public Options.Builder clearPlaySound() {
                copyOnWrite();
                ((Options) instance).clearPlaySound();
                return this;
            }

            @Override
            public boolean getComesFromStatusBar() {
                return instance.getComesFromStatusBar();
            }

            public Options.Builder setComesFromStatusBar(boolean value) {
                copyOnWrite();
                ((Options) instance).setComesFromStatusBar(value);
                return this;
            }

            public Options.Builder clearComesFromStatusBar() {
                copyOnWrite();
                ((Options) instance).clearComesFromStatusBar();
                return this;
            }

            @Override
            public String getStatusBarText() {
                return instance.getStatusBarText();
            }

            @Override
            public ByteString getStatusBarTextBytes() {
                return instance.getStatusBarTextBytes();
            }

            public Options.Builder setStatusBarText(String value) {
                copyOnWrite();
                ((Options) instance).setStatusBarText(value);
                return this;
            }

            public Options.Builder clearStatusBarText() {
                copyOnWrite();
                ((Options) instance).clearStatusBarText();
                return this;
            }

            public Options.Builder setStatusBarTextBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setStatusBarTextBytes(value);
                return this;
            }

            @Override
            public boolean getShowWhenLocked() {
                return instance.getShowWhenLocked();
            }

            public Options.Builder setShowWhenLocked(boolean value) {
                copyOnWrite();
                ((Options) instance).setShowWhenLocked(value);
                return this;
            }

            public Options.Builder clearShowWhenLocked() {
                copyOnWrite();
                ((Options) instance).clearShowWhenLocked();
                return this;
            }

            @Override
            @Deprecated
            public boolean getShowHead() {
                return instance.getShowHead();
            }

            @Deprecated
            public Options.Builder setShowHead(boolean value) {
                copyOnWrite();
                ((Options) instance).setShowHead(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearShowHead() {
                copyOnWrite();
                ((Options) instance).clearShowHead();
                return this;
            }

            @Override
            public String getImageUrl() {
                return instance.getImageUrl();
            }

            @Override
            public ByteString getImageUrlBytes() {
                return instance.getImageUrlBytes();
            }

            public Options.Builder setImageUrl(String value) {
                copyOnWrite();
                ((Options) instance).setImageUrl(value);
                return this;
            }

            public Options.Builder clearImageUrl() {
                copyOnWrite();
                ((Options) instance).clearImageUrl();
                return this;
            }

            public Options.Builder setImageUrlBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setImageUrlBytes(value);
                return this;
            }

            /**
             * Seconds are held as a long here, while the notification counterpart below is a
             * String.
             */
            @Override
            @Deprecated
            public long getAutoHideTimeSec() {
                return instance.getAutoHideTimeSec();
            }

            @Deprecated
            public Options.Builder setAutoHideTimeSec(long value) {
                copyOnWrite();
                ((Options) instance).setAutoHideTimeSec(value);
                return this;
            }

            @Deprecated
            public Options.Builder clearAutoHideTimeSec() {
                copyOnWrite();
                ((Options) instance).clearAutoHideTimeSec();
                return this;
            }

            /**
             * The value is kept as text, not a number. Code that reads it has to parse it and deal
             * with an empty or non-numeric value itself.
             */
            @Override
            public String getAutoHideNotificationSec() {
                return instance.getAutoHideNotificationSec();
            }

            @Override
            public ByteString getAutoHideNotificationSecBytes() {
                return instance.getAutoHideNotificationSecBytes();
            }

            public Options.Builder setAutoHideNotificationSec(String value) {
                copyOnWrite();
                ((Options) instance).setAutoHideNotificationSec(value);
                return this;
            }

            public Options.Builder clearAutoHideNotificationSec() {
                copyOnWrite();
                ((Options) instance).clearAutoHideNotificationSec();
                return this;
            }

            public Options.Builder setAutoHideNotificationSecBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setAutoHideNotificationSecBytes(value);
                return this;
            }

            @Override
            public boolean getFromPull() {
                return instance.getFromPull();
            }

            public Options.Builder setFromPull(boolean value) {
                copyOnWrite();
                ((Options) instance).setFromPull(value);
                return this;
            }

            public Options.Builder clearFromPull() {
                copyOnWrite();
                ((Options) instance).clearFromPull();
                return this;
            }

            @Override
            public boolean getEndOfScenario() {
                return instance.getEndOfScenario();
            }

            public Options.Builder setEndOfScenario(boolean value) {
                copyOnWrite();
                ((Options) instance).setEndOfScenario(value);
                return this;
            }

            public Options.Builder clearEndOfScenario() {
                copyOnWrite();
                ((Options) instance).clearEndOfScenario();
                return this;
            }

            @Override
            public String getThreadId() {
                return instance.getThreadId();
            }

            @Override
            public ByteString getThreadIdBytes() {
                return instance.getThreadIdBytes();
            }

            public Options.Builder setThreadId(String value) {
                copyOnWrite();
                ((Options) instance).setThreadId(value);
                return this;
            }

            public Options.Builder clearThreadId() {
                copyOnWrite();
                ((Options) instance).clearThreadId();
                return this;
            }

            public Options.Builder setThreadIdBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setThreadIdBytes(value);
                return this;
            }

            @Override
            public String getNotificationSoundName() {
                return instance.getNotificationSoundName();
            }

            @Override
            public ByteString getNotificationSoundNameBytes() {
                return instance.getNotificationSoundNameBytes();
            }

            public Options.Builder setNotificationSoundName(String value) {
                copyOnWrite();
                ((Options) instance).setNotificationSoundName(value);
                return this;
            }

            public Options.Builder clearNotificationSoundName() {
                copyOnWrite();
                ((Options) instance).clearNotificationSoundName();
                return this;
            }

            public Options.Builder setNotificationSoundNameBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setNotificationSoundNameBytes(value);
                return this;
            }

            @Override
            public String getNotificationGroup() {
                return instance.getNotificationGroup();
            }

            @Override
            public ByteString getNotificationGroupBytes() {
                return instance.getNotificationGroupBytes();
            }

            public Options.Builder setNotificationGroup(String value) {
                copyOnWrite();
                ((Options) instance).setNotificationGroup(value);
                return this;
            }

            public Options.Builder clearNotificationGroup() {
                copyOnWrite();
                ((Options) instance).clearNotificationGroup();
                return this;
            }

            public Options.Builder setNotificationGroupBytes(ByteString value) {
                copyOnWrite();
                ((Options) instance).setNotificationGroupBytes(value);
                return this;
            }

            @Override
            public boolean getDotsMessage() {
                return instance.getDotsMessage();
            }

            public Options.Builder setDotsMessage(boolean value) {
                copyOnWrite();
                ((Options) instance).setDotsMessage(value);
                return this;
            }

            public Options.Builder clearDotsMessage() {
                copyOnWrite();
                ((Options) instance).clearDotsMessage();
                return this;
            }
        }
    }

    /**
     * Read-side contract shared by Options and its builder. Each string field has a String getter
     * and a ByteString getter; both read the same stored value.
     */
    public interface OptionsOrBuilder extends MessageLiteOrBuilder {
        @Deprecated
        boolean getAnimateOnDraw();

        String getAutoHideNotificationSec();

        ByteString getAutoHideNotificationSecBytes();

        @Deprecated
        long getAutoHideTimeSec();

        boolean getClearAfter();

        boolean getClearBefore();

        boolean getComesFromStatusBar();

        @Deprecated
        boolean getDots();

        boolean getDotsMessage();

        boolean getEndOfScenario();

        boolean getFromPull();

        @Deprecated
        String getGravity();

        @Deprecated
        ByteString getGravityBytes();

        String getGroupingKey();

        ByteString getGroupingKeyBytes();

        boolean getHideWindowAfter();

        String getImageUrl();

        ByteString getImageUrlBytes();

        String getMeta();

        ByteString getMetaBytes();

        String getMsgType();

        ByteString getMsgTypeBytes();

        int getMultiSelectMin();

        @Deprecated
        boolean getNext();

        boolean getNotification();

        boolean getNotificationDown();

        String getNotificationGroup();

        ByteString getNotificationGroupBytes();

        String getNotificationSoundName();

        ByteString getNotificationSoundNameBytes();

        boolean getPlaySound();

        long getScenarioId();

        String getScenarioName();

        ByteString getScenarioNameBytes();

        @Deprecated
        boolean getShowHead();

        boolean getShowWhenLocked();

        String getStatusBarText();

        ByteString getStatusBarTextBytes();

        @Deprecated
        int getTextSize();

        String getThreadId();

        ByteString getThreadIdBytes();
    }

    /**
     * Flags describing the answer state, plus repeated button, select and input entries. A new
     * instance has all flags false and all three lists empty.
     */
    public static final class Interaction extends GeneratedMessageLite<Interaction, Interaction.Builder> implements InteractionOrBuilder {
        /**
         * Field numbers are the tags written to the wire. Changing one makes existing serialized
         * data decode into the wrong field or be dropped. Assign new fields fresh numbers and
         * never reuse old ones.
         */
        public static final int BUTTONS_FIELD_NUMBER = 5;
        public static final int HAS_ANSWER_FIELD_NUMBER = 1;
        public static final int HAS_BUTTON_ANSWER_FIELD_NUMBER = 2;
        /**
         * Input is tag 4 and select is tag 3, which is the reverse of the getter order below. Keep
         * the numbers as they are even if the declarations get reordered.
         */
        public static final int HAS_INPUT_ANSWER_FIELD_NUMBER = 4;
        public static final int HAS_SELECT_ANSWER_FIELD_NUMBER = 3;
        public static final int INPUTS_FIELD_NUMBER = 6;
        /**
         * Same rule as the outer parser field: it is volatile so a parser set by one thread is
         * seen complete by the others.
         */
        private static volatile Parser<Interaction> PARSER;
        public static final int SELECTS_FIELD_NUMBER = 7;
        /**
         * This must be created before the static block below freezes it. Static initialisers run
         * in textual order, so moving this line below that block would freeze null.
         */
        private static final Interaction DEFAULT_INSTANCE = new Interaction();
        /**
         * This bit mask is declared but no code shown here reads or writes it.
         */
        private int bitField0_;
        private boolean hasAnswer_;
        private boolean hasButtonAnswer_;
        private boolean hasInputAnswer_;
        private boolean hasSelectAnswer_;
        /**
         * Each repeated field starts as the library's shared empty list. Anything that adds to one
         * must first swap it for a mutable list of its own; otherwise every message holding the
         * shared instance would see the change.
         */
        private Internal.ProtobufList<Button> buttons_ = emptyProtobufList();
        private Internal.ProtobufList<Input> inputs_ = emptyProtobufList();
        private Internal.ProtobufList<Select> selects_ = emptyProtobufList();

        static {
            // The shared default instance is frozen here, once, when the class loads. Every
            // getDefaultInstance() caller and every new builder starts from this one object, so a
            // single write to it would show up everywhere.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * The constructor is private, so instances come only from the default field, builders and
         * the parser.
         */
        private Interaction() {
        }

        @Override
        public boolean getHasAnswer() {
            return this.hasAnswer_;
        }

        /**
         * Setters on the message are private. Outside code can change a flag only through a
         * builder, which copies before writing.
         */
        private void setHasAnswer(boolean value) {
            this.hasAnswer_ = value;
        }

        /**
         * Clearing stores false, which is also the default. A getter therefore cannot tell a
         * cleared flag from one that was never set.
         */
        private void clearHasAnswer() {
            this.hasAnswer_ = false;
        }

        @Override
        public boolean getHasButtonAnswer() {
            return this.hasButtonAnswer_;
        }

        private void setHasButtonAnswer(boolean value) {
            this.hasButtonAnswer_ = value;
        }

        private void clearHasButtonAnswer() {
            this.hasButtonAnswer_ = false;
        }

        @Override
        public boolean getHasSelectAnswer() {
            return this.hasSelectAnswer_;
        }

        private void setHasSelectAnswer(boolean value) {
            this.hasSelectAnswer_ = value;
        }

        private void clearHasSelectAnswer() {
            this.hasSelectAnswer_ = false;
        }

        @Override
        public boolean getHasInputAnswer() {
            return this.hasInputAnswer_;
        }

        private void setHasInputAnswer(boolean value) {
            this.hasInputAnswer_ = value;
        }

        private void clearHasInputAnswer() {
            this.hasInputAnswer_ = false;
        }

        /**
         * Returns the backing list itself, not a copy, so callers see later changes made to this
         * message. For a message from the frozen default, the list stays empty.
         */
        @Override
        public List<Button> getButtonsList() {
            return this.buttons_;
        }
    }
}
