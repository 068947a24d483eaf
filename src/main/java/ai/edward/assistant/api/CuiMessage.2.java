package ai.edward.assistant.api;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Immutable protobuf-lite message for one chat entry. Scalars default to 0 or "", and interaction_
 * and options_ to null. Reads go through getters, and writes go through Builder only.
 */
public final class CuiMessage extends
        GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements
        CuiMessageOrBuilder {
    /**
     * Shared by every new Builder and returned by getDefaultInstance. It must never be written to
     * directly.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();
    /**
     * Created on first GET_PARSER request. See the locking below.
     */
    private static volatile Parser<CuiMessage> PARSER;
    private int id_;
    private String msgId_ = "";
    private String key_ = "";
    private String conversationEntryGuid_ = "";
    /**
     * The six time fields are decoded as uint64. 0 is treated as unset both when merging and when
     * decoding.
     */
    private long createdTime_;
    private long lastUpdateTime_;
    private long synchronizedTime_;
    private long displayTime_;
    private long answerTime_;
    private long expireTime_;
    private String message_ = "";
    /**
     * Null until set or parsed. hasInteraction reports that presence, unlike the scalar fields,
     * which have none.
     */
    private Interaction interaction_;
    private Options options_;

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CuiMessage();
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
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CuiMessage rhs = (CuiMessage) arg1;
                // Presence of scalars is judged by a non-default value: non-zero numbers and
                // non-empty strings. An explicit 0 or "" in rhs therefore counts as unset and
                // never overwrites this side.
                this.id_ = visitor.visitInt(this.id_ != 0, this.id_, rhs.id_ != 0, rhs.id_);
                this.msgId_ = visitor.visitString(!this.msgId_.isEmpty(), this.msgId_, !rhs.msgId_.isEmpty(), rhs.msgId_);
                this.key_ = visitor.visitString(!this.key_.isEmpty(), this.key_, !rhs.key_.isEmpty(), rhs.key_);
                this.conversationEntryGuid_ = visitor.visitString(!this.conversationEntryGuid_.isEmpty(), this.conversationEntryGuid_, !rhs.conversationEntryGuid_.isEmpty(), rhs.conversationEntryGuid_);
                this.createdTime_ = visitor.visitLong(this.createdTime_ != 0, this.createdTime_, rhs.createdTime_ != 0, rhs.createdTime_);
                this.lastUpdateTime_ = visitor.visitLong(this.lastUpdateTime_ != 0, this.lastUpdateTime_, rhs.lastUpdateTime_ != 0, rhs.lastUpdateTime_);
                this.synchronizedTime_ = visitor.visitLong(this.synchronizedTime_ != 0, this.synchronizedTime_, rhs.synchronizedTime_ != 0, rhs.synchronizedTime_);
                this.displayTime_ = visitor.visitLong(this.displayTime_ != 0, this.displayTime_, rhs.displayTime_ != 0, rhs.displayTime_);
                this.answerTime_ = visitor.visitLong(this.answerTime_ != 0, this.answerTime_, rhs.answerTime_ != 0, rhs.answerTime_);
                this.expireTime_ = visitor.visitLong(this.expireTime_ != 0, this.expireTime_, rhs.expireTime_ != 0, rhs.expireTime_);
                this.message_ = visitor.visitString(!this.message_.isEmpty(), this.message_, !rhs.message_.isEmpty(), rhs.message_);
                // Message fields use null for absent, not a default value.
                this.interaction_ = visitor.visitMessage(this.interaction_, rhs.interaction_);
                this.options_ = visitor.visitMessage(this.options_, rhs.options_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = codedInputStream.readTag();
                        // Each tag is (field number << 3) | wire type. 8 is field 1 as a varint,
                        // 18 is field 2 length-delimited (2 << 3 | 2), 40 is field 5 varint, 98 is
                        // field 12 and 106 is field 13. Renumbering a field without changing its
                        // case here breaks decoding.
                        switch (tag) {
                            // readTag returns 0 only at end of input, so this is the normal exit
                            // from the loop.
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.id_ = codedInputStream.readInt32();
                                break;
                            case 18:
                                // readStringRequireUtf8 rejects bytes that are not valid UTF-8
                                // with InvalidProtocolBufferException, which the catch below
                                // wraps.
                                this.msgId_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 26:
                                this.key_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 34:
                                this.conversationEntryGuid_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 40:
                                // uint64 is read into a signed long. Values above Long.MAX_VALUE
                                // come back negative, and 0 means unset.
                                this.createdTime_ = codedInputStream.readUInt64();
                                break;
                            case 48:
                                this.lastUpdateTime_ = codedInputStream.readUInt64();
                                break;
                            case 56:
                                this.synchronizedTime_ = codedInputStream.readUInt64();
                                break;
                            case 64:
                                this.displayTime_ = codedInputStream.readUInt64();
                                break;
                            case 72:
                                this.answerTime_ = codedInputStream.readUInt64();
                                break;
                            case 80:
                                this.expireTime_ = codedInputStream.readUInt64();
                                break;
                            case 90:
                                this.message_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 98: {
                                // merge into an already present interaction instead of replacing it
                                Interaction.Builder builder = this.interaction_ != null ? this.interaction_.toBuilder() : null;
                                // readMessage parses only the new bytes into a fresh Interaction.
                                // A later occurrence of field 12 would replace the earlier one
                                // unless the saved builder merges it below.
                                this.interaction_ = codedInputStream.readMessage(Interaction.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    // Fields set in this occurrence overwrite the earlier ones,
                                    // and fields it leaves unset keep their earlier values.
                                    builder.mergeFrom(this.interaction_);
                                    this.interaction_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 106: {
                                // Same rule as for interaction_: repeated occurrences of field 13
                                // are merged, not replaced.
                                Options.Builder builder2 = this.options_ != null ? this.options_.toBuilder() : null;
                                this.options_ = codedInputStream.readMessage(Options.parser(), extensionRegistryLite);
                                if (builder2 != null) {
                                    builder2.mergeFrom(this.options_);
                                    this.options_ = builder2.buildPartial();
                                }
                                break;
                            }
                            default:
                                // Unknown fields are skipped and not kept, so a re-serialized
                                // message loses them. skipField returns false on an end-group tag,
                                // which also stops the loop.
                                if (!codedInputStream.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The checked exception is wrapped so it can leave dynamicMethod. The
                        // partly filled message stays attached for callers that unwrap it.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O failures are turned into InvalidProtocolBufferException with
                        // the same text, so callers only have to unwrap one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy init. PARSER must stay volatile so another thread never sees
                // a partly built parser. The lock is taken only while PARSER is still null.
                if (PARSER == null) {
                    synchronized (CuiMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                // Any MethodToInvoke not handled above is rejected.
                throw new UnsupportedOperationException();
        }
    }

    public static CuiMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * The parser is built lazily from DEFAULT_INSTANCE on first use.
     */
    public static Parser<CuiMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * Every mutator calls copyOnWrite before changing the instance. Messages already returned by
     * build, and DEFAULT_INSTANCE, are never changed by later builder calls.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<CuiMessage, Builder> implements
            CuiMessageOrBuilder {
        private Builder() {
            // Starts from the shared default. The first copyOnWrite makes a private copy before
            // any field is written.
            super(DEFAULT_INSTANCE);
        }

        /**
         * Builder getters read the message under construction, so they reflect every setter called
         * so far.
         */
        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public int getId() {
            return ((CuiMessage) this.instance).getId();
        }

        public Builder setId(int value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearId();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public String getMsgId() {
            return ((CuiMessage) this.instance).getMsgId();
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public ByteString getMsgIdBytes() {
            return ((CuiMessage) this.instance).getMsgIdBytes();
        }

        public Builder setMsgId(String value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setMsgId(value);
            return this;
        }

        public Builder clearMsgId() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearMsgId();
            return this;
        }

        public Builder setMsgIdBytes(ByteString value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setMsgIdBytes(value);
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public String getKey() {
            return ((CuiMessage) this.instance).getKey();
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public ByteString getKeyBytes() {
            return ((CuiMessage) this.instance).getKeyBytes();
        }

        public Builder setKey(String value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setKey(value);
            return this;
        }

        public Builder clearKey() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearKey();
            return this;
        }

        public Builder setKeyBytes(ByteString value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setKeyBytes(value);
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public String getConversationEntryGuid() {
            return ((CuiMessage) this.instance).getConversationEntryGuid();
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public ByteString getConversationEntryGuidBytes() {
            return ((CuiMessage) this.instance).getConversationEntryGuidBytes();
        }

        public Builder setConversationEntryGuid(String value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setConversationEntryGuid(value);
            return this;
        }

        public Builder clearConversationEntryGuid() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearConversationEntryGuid();
            return this;
        }

        public Builder setConversationEntryGuidBytes(ByteString value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setConversationEntryGuidBytes(value);
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public long getCreatedTime() {
            return ((CuiMessage) this.instance).getCreatedTime();
        }

        public Builder setCreatedTime(long value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setCreatedTime(value);
            return this;
        }

        public Builder clearCreatedTime() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearCreatedTime();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public long getLastUpdateTime() {
            return ((CuiMessage) this.instance).getLastUpdateTime();
        }

        public Builder setLastUpdateTime(long value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setLastUpdateTime(value);
            return this;
        }

        public Builder clearLastUpdateTime() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearLastUpdateTime();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public long getSynchronizedTime() {
            return ((CuiMessage) this.instance).getSynchronizedTime();
        }

        public Builder setSynchronizedTime(long value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setSynchronizedTime(value);
            return this;
        }

        public Builder clearSynchronizedTime() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearSynchronizedTime();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public long getDisplayTime() {
            return ((CuiMessage) this.instance).getDisplayTime();
        }

        public Builder setDisplayTime(long value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setDisplayTime(value);
            return this;
        }

        public Builder clearDisplayTime() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearDisplayTime();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public long getAnswerTime() {
            return ((CuiMessage) this.instance).getAnswerTime();
        }

        public Builder setAnswerTime(long value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setAnswerTime(value);
            return this;
        }

        public Builder clearAnswerTime() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearAnswerTime();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public long getExpireTime() {
            return ((CuiMessage) this.instance).getExpireTime();
        }

        public Builder setExpireTime(long value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setExpireTime(value);
            return this;
        }

        public Builder clearExpireTime() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearExpireTime();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public String getMessage() {
            return ((CuiMessage) this.instance).getMessage();
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public ByteString getMessageBytes() {
            return ((CuiMessage) this.instance).getMessageBytes();
        }

        public Builder setMessage(String value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setMessage(value);
            return this;
        }

        public Builder clearMessage() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearMessage();
            return this;
        }

        public Builder setMessageBytes(ByteString value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setMessageBytes(value);
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public boolean hasInteraction() {
            return ((CuiMessage) this.instance).hasInteraction();
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public Interaction getInteraction() {
            return ((CuiMessage) this.instance).getInteraction();
        }

        public Builder setInteraction(Interaction value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setInteraction(value);
            return this;
        }

        public Builder setInteraction(Interaction.Builder builderForValue) {
            copyOnWrite();
            ((CuiMessage) this.instance).setInteraction(builderForValue);
            return this;
        }

        public Builder mergeInteraction(Interaction value) {
            copyOnWrite();
            ((CuiMessage) this.instance).mergeInteraction(value);
            return this;
        }

        public Builder clearInteraction() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearInteraction();
            return this;
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public boolean hasOptions() {
            return ((CuiMessage) this.instance).hasOptions();
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public Options getOptions() {
            return ((CuiMessage) this.instance).getOptions();
        }

        public Builder setOptions(Options value) {
            copyOnWrite();
            ((CuiMessage) this.instance).setOptions(value);
            return this;
        }

        public Builder setOptions(Options.Builder builderForValue) {
            copyOnWrite();
            ((CuiMessage) this.instance).setOptions(builderForValue);
            return this;
        }

        public Builder mergeOptions(Options value) {
            copyOnWrite();
            ((CuiMessage) this.instance).mergeOptions(value);
            return this;
        }

        public Builder clearOptions() {
            copyOnWrite();
            ((CuiMessage) this.instance).clearOptions();
            return this;
        }
    }

    /**
     * Rendering and notification flags for a CuiMessage, kept in its field 13. Every flag defaults
     * to false, every number to 0 and every string to "".
     */
    public static final class Options extends
            GeneratedMessageLite<Options, Options.Builder> implements
            OptionsOrBuilder {
        /**
         * These are wire field numbers and must stay stable once data is stored or sent. The wire
         * tag is number << 3 plus the wire type. For example, field 24 as a length-delimited
         * string has tag 194.
         */
        public static final int ANIMATE_ON_DRAW_FIELD_NUMBER = 1;
        public static final int AUTO_HIDE_NOTIFICATION_SEC_FIELD_NUMBER = 24;
        public static final int AUTO_HIDE_TIME_SEC_FIELD_NUMBER = 23;
        public static final int CLEAR_AFTER_FIELD_NUMBER = 5;
        public static final int CLEAR_BEFORE_FIELD_NUMBER = 4;
        public static final int COMES_FROM_STATUS_BAR_FIELD_NUMBER = 18;
        private static final Options DEFAULT_INSTANCE = new Options();
        public static final int DOTS_FIELD_NUMBER = 3;
        public static final int DOTS_MESSAGE_FIELD_NUMBER = 30;
        public static final int END_OF_SCENARIO_FIELD_NUMBER = 26;
        public static final int FROM_PULL_FIELD_NUMBER = 25;
        public static final int GRAVITY_FIELD_NUMBER = 9;
        public static final int GROUPING_KEY_FIELD_NUMBER = 16;
        public static final int HIDE_WINDOW_AFTER_FIELD_NUMBER = 6;
        public static final int IMAGE_URL_FIELD_NUMBER = 22;
        public static final int META_FIELD_NUMBER = 10;
        public static final int MSG_TYPE_FIELD_NUMBER = 11;
        public static final int MULTI_SELECT_MIN_FIELD_NUMBER = 12;
        public static final int NEXT_FIELD_NUMBER = 2;
        public static final int NOTIFICATION_DOWN_FIELD_NUMBER = 8;
        public static final int NOTIFICATION_FIELD_NUMBER = 7;
        public static final int NOTIFICATION_GROUP_FIELD_NUMBER = 29;
        public static final int NOTIFICATION_SOUND_NAME_FIELD_NUMBER = 28;
        private static volatile Parser<Options> PARSER;
        public static final int PLAY_SOUND_FIELD_NUMBER = 17;
        public static final int SCENARIO_ID_FIELD_NUMBER = 15;
        public static final int SCENARIO_NAME_FIELD_NUMBER = 14;
        public static final int SHOW_HEAD_FIELD_NUMBER = 21;
        public static final int SHOW_WHEN_LOCKED_FIELD_NUMBER = 20;
        public static final int STATUS_BAR_TEXT_FIELD_NUMBER = 19;
        public static final int TEXT_SIZE_FIELD_NUMBER = 13;
        public static final int THREAD_ID_FIELD_NUMBER = 27;
        private boolean animateOnDraw_;
        private long autoHideTimeSec_;
        private boolean clearAfter_;
        private boolean clearBefore_;
        private boolean comesFromStatusBar_;
        private boolean dotsMessage_;
        private boolean dots_;
        private boolean endOfScenario_;
        private boolean fromPull_;
        private String gravity_ = "";
        private String groupingKey_ = "";
        private boolean hideWindowAfter_;
        private String imageUrl_ = "";
        private boolean next_;
        private boolean notificationDown_;
        private boolean notification_;
        private boolean playSound_;
        private long scenarioId_;
        private boolean showHead_;
        private boolean showWhenLocked_;
        private String threadId_ = "";
        private int textSize_;
        private String meta_ = "";
        private String msgType_ = "";
        private int multiSelectMin_;
        private String scenarioName_ = "";
        private String statusBarText_ = "";
        private String autoHideNotificationSec_ = "";
        private String notificationSoundName_ = "";
        private String notificationGroup_ = "";

        static {
            // The default is frozen when the class loads, before any Builder or parser can use it
            // as a template.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private so instances only come from the default, the parser or a builder.
         */
        private Options() {
        }

        /**
         * Kept readable for compatibility with existing callers. Deprecation does not change how
         * the value is stored or parsed.
         */
        @Override
        @Deprecated
        public boolean getAnimateOnDraw() {
            return this.animateOnDraw_;
        }

        /**
         * Setters are private. Callers change values only through a Builder, which copies first.
         */
        private void setAnimateOnDraw(boolean value) {
            this.animateOnDraw_ = value;
        }

        /**
         * Clearing restores the proto default false. A cleared flag and an unset flag cannot be
         * told apart.
         */
        private void clearAnimateOnDraw() {
            this.animateOnDraw_ = false;
        }

        @Override
        @Deprecated
        public boolean getNext() {
            return this.next_;
        }

        private void setNext(boolean value) {
            this.next_ = value;
        }

        private void clearNext() {
            this.next_ = false;
        }

        @Override
        @Deprecated
        public boolean getDots() {
            return this.dots_;
        }

        private void setDots(boolean value) {
            this.dots_ = value;
        }

        private void clearDots() {
            this.dots_ = false;
        }

        /**
         * false both when the flag was sent as false and when it was never sent.
         */
        @Override // ai.edward.assistant.api.CuiMessage.OptionsOrBuilder
        public boolean getClearBefore() {
            return this.clearBefore_;
        }

        private void setClearBefore(boolean value) {
            this.clearBefore_ = value;
        }

        private void clearClearBefore() {
            this.clearBefore_ = false;
        }

        @Override // ai.edward.assistant.api.CuiMessage.OptionsOrBuilder
        public boolean getClearAfter() {
            return this.clearAfter_;
        }

        private void setClearAfter(boolean value) {
            this.clearAfter_ = value;
        }

        private void clearClearAfter() {
            this.clearAfter_ = false;
        }

    }
}
