package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

public final class CuiMessage extends GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements CuiMessageOrBuilder {
    private static volatile Parser<CuiMessage> PARSER;
    /**
     * Shared instance with every field at its default. Parsing and newBuilder both start from it.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

    /**
     * Proto3 lite message of 30 singular fields. An unset field reads as false, 0 or the empty
     * string.
     */
    public static final class Options extends GeneratedMessageLite<Options, Options.Builder> implements OptionsOrBuilder {
        private static final Options DEFAULT_INSTANCE = new Options();
        private boolean animateOnDraw_;
        private boolean next_;
        private boolean dots_;
        private boolean clearBefore_;
        private boolean clearAfter_;
        private boolean hideWindowAfter_;
        private boolean notification_;
        private boolean notificationDown_;
        private String gravity_ = "";
        private String meta_ = "";
        private String msgType_ = "";
        private int multiSelectMin_;
        private int textSize_;
        private String scenarioName_ = "";
        private long scenarioId_;
        private String groupingKey_ = "";
        private boolean playSound_;
        private boolean comesFromStatusBar_;
        private String statusBarText_ = "";
        private boolean showWhenLocked_;
        private boolean showHead_;
        private String imageUrl_ = "";
        /**
         * Unsigned 64-bit on the wire (field 23), with the same sign caveat as scenarioId_.
         * autoHideNotificationSec_ below is a string, not a number.
         */
        private long autoHideTimeSec_;
        private String autoHideNotificationSec_ = "";
        private boolean fromPull_;
        private boolean endOfScenario_;
        private String threadId_ = "";
        private String notificationSoundName_ = "";
        private String notificationGroup_ = "";
        private boolean dotsMessage_;
        private static volatile Parser<Options> PARSER;

        public static Options parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static Options parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Options parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        /**
         * Consumes the stream to its end. For several messages on one stream, use
         * parseDelimitedFrom.
         */
        public static Options parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Options parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix, then exactly that many bytes, so several messages can
         * share one stream. Returns null if the stream is already at its end.
         */
        public static Options parseDelimitedFrom(InputStream inputStream) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Options parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        public static Options parseFrom(CodedInputStream codedInputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
        }

        public static Options parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
        }

        public static Options.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Starts from the defaults and merges prototype's set fields into the builder.
         */
        public static Options.Builder newBuilder(Options prototype) {
            return ((Options.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        public static Options getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Options> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Set by tag 0 or by a failed skip; it ends the read loop.
            boolean done = false;
            Options options;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Options();
                // No field is required, so a non-null answer (the default instance) always reports
                // initialized.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Every field is a scalar or an immutable String, and there are no lists to
                // freeze, so there is nothing to do.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    options = (Options) arg1;
                    // VISIT serves both merging and equality. Each call gets (this is set, this
                    // value, other is set, other value). A boolean uses its own value as the "set"
                    // flag, so a false in options never clears a true here.
                    this.animateOnDraw_ = visitor.visitBoolean(this.animateOnDraw_, this.animateOnDraw_, options.animateOnDraw_, options.animateOnDraw_);
                    this.next_ = visitor.visitBoolean(this.next_, this.next_, options.next_, options.next_);
                    this.dots_ = visitor.visitBoolean(this.dots_, this.dots_, options.dots_, options.dots_);
                    this.clearBefore_ = visitor.visitBoolean(this.clearBefore_, this.clearBefore_, options.clearBefore_, options.clearBefore_);
                    this.clearAfter_ = visitor.visitBoolean(this.clearAfter_, this.clearAfter_, options.clearAfter_, options.clearAfter_);
                    this.hideWindowAfter_ = visitor.visitBoolean(this.hideWindowAfter_, this.hideWindowAfter_, options.hideWindowAfter_, options.hideWindowAfter_);
                    this.notification_ = visitor.visitBoolean(this.notification_, this.notification_, options.notification_, options.notification_);
                    this.notificationDown_ = visitor.visitBoolean(this.notificationDown_, this.notificationDown_, options.notificationDown_, options.notificationDown_);
                    // Proto3 presence rules: a string counts as set only when non-empty (x ^ true
                    // is !x), and a number only when non-zero. A merge therefore never overwrites
                    // a field with "" or 0.
                    this.gravity_ = visitor.visitString(this.gravity_.isEmpty() ^ true, this.gravity_, options.gravity_.isEmpty() ^ true, options.gravity_);
                    this.meta_ = visitor.visitString(this.meta_.isEmpty() ^ true, this.meta_, options.meta_.isEmpty() ^ true, options.meta_);
                    this.msgType_ = visitor.visitString(this.msgType_.isEmpty() ^ true, this.msgType_, options.msgType_.isEmpty() ^ true, options.msgType_);
                    this.multiSelectMin_ = visitor.visitInt(this.multiSelectMin_ != 0, this.multiSelectMin_, options.multiSelectMin_ != 0, options.multiSelectMin_);
                    this.textSize_ = visitor.visitInt(this.textSize_ != 0, this.textSize_, options.textSize_ != 0, options.textSize_);
                    this.scenarioName_ = visitor.visitString(this.scenarioName_.isEmpty() ^ true, this.scenarioName_, options.scenarioName_.isEmpty() ^ true, options.scenarioName_);
                    this.scenarioId_ = visitor.visitLong(this.scenarioId_ != 0, this.scenarioId_, options.scenarioId_ != 0, options.scenarioId_);
                    this.groupingKey_ = visitor.visitString(this.groupingKey_.isEmpty() ^ true, this.groupingKey_, options.groupingKey_.isEmpty() ^ true, options.groupingKey_);
                    this.playSound_ = visitor.visitBoolean(this.playSound_, this.playSound_, options.playSound_, options.playSound_);
                    this.comesFromStatusBar_ = visitor.visitBoolean(this.comesFromStatusBar_, this.comesFromStatusBar_, options.comesFromStatusBar_, options.comesFromStatusBar_);
                    this.statusBarText_ = visitor.visitString(this.statusBarText_.isEmpty() ^ true, this.statusBarText_, options.statusBarText_.isEmpty() ^ true, options.statusBarText_);
                    this.showWhenLocked_ = visitor.visitBoolean(this.showWhenLocked_, this.showWhenLocked_, options.showWhenLocked_, options.showWhenLocked_);
                    this.showHead_ = visitor.visitBoolean(this.showHead_, this.showHead_, options.showHead_, options.showHead_);
                    this.imageUrl_ = visitor.visitString(this.imageUrl_.isEmpty() ^ true, this.imageUrl_, options.imageUrl_.isEmpty() ^ true, options.imageUrl_);
                    this.autoHideTimeSec_ = visitor.visitLong(this.autoHideTimeSec_ != 0, this.autoHideTimeSec_, options.autoHideTimeSec_ != 0, options.autoHideTimeSec_);
                    this.autoHideNotificationSec_ = visitor.visitString(this.autoHideNotificationSec_.isEmpty() ^ true, this.autoHideNotificationSec_, options.autoHideNotificationSec_.isEmpty() ^ true, options.autoHideNotificationSec_);
                    this.fromPull_ = visitor.visitBoolean(this.fromPull_, this.fromPull_, options.fromPull_, options.fromPull_);
                    this.endOfScenario_ = visitor.visitBoolean(this.endOfScenario_, this.endOfScenario_, options.endOfScenario_, options.endOfScenario_);
                    this.threadId_ = visitor.visitString(this.threadId_.isEmpty() ^ true, this.threadId_, options.threadId_.isEmpty() ^ true, options.threadId_);
                    this.notificationSoundName_ = visitor.visitString(this.notificationSoundName_.isEmpty() ^ true, this.notificationSoundName_, options.notificationSoundName_.isEmpty() ^ true, options.notificationSoundName_);
                    this.notificationGroup_ = visitor.visitString(this.notificationGroup_.isEmpty() ^ true, this.notificationGroup_, options.notificationGroup_.isEmpty() ^ true, options.notificationGroup_);
                    this.dotsMessage_ = visitor.visitBoolean(this.dotsMessage_, this.dotsMessage_, options.dotsMessage_, options.dotsMessage_);
                    return this;
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            int readTag = codedInputStream.readTag();
                            switch (readTag) {
                                // readTag returns 0 once the input is exhausted, which is the
                                // normal way out of the loop.
                                case 0:
                                    done = true;
                                    break;
                                // Each case label is a wire tag, (field number << 3) | wire type.
                                // 8 is field 1 as varint (1*8+0), 74 is field 9 length-delimited
                                // (9*8+2), and 240 is field 30 varint (30*8+0). Field numbers run
                                // 1 to 30 in declaration order, so a new field needs both a tag
                                // here and a line in VISIT.
                                case 8:
                                    this.animateOnDraw_ = codedInputStream.readBool();
                                    break;
                                case 16:
                                    this.next_ = codedInputStream.readBool();
                                    break;
                                case 24:
                                    this.dots_ = codedInputStream.readBool();
                                    break;
                                case 32:
                                    this.clearBefore_ = codedInputStream.readBool();
                                    break;
                                case 40:
                                    this.clearAfter_ = codedInputStream.readBool();
                                    break;
                                case 48:
                                    this.hideWindowAfter_ = codedInputStream.readBool();
                                    break;
                                case 56:
                                    this.notification_ = codedInputStream.readBool();
                                    break;
                                case 64:
                                    this.notificationDown_ = codedInputStream.readBool();
                                    break;
                                case 74:
                                    // Invalid UTF-8 throws here instead of yielding a replacement
                                    // string, and the error goes to the catch below.
                                    this.gravity_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 82:
                                    this.meta_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 90:
                                    this.msgType_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 96:
                                    this.multiSelectMin_ = codedInputStream.readInt32();
                                    break;
                                case 104:
                                    this.textSize_ = codedInputStream.readInt32();
                                    break;
                                case 114:
                                    this.scenarioName_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 120:
                                    // The wire value is unsigned 64-bit but is stored in a signed
                                    // long. Values above Long.MAX_VALUE read as negative, so
                                    // 2^64-1 becomes -1.
                                    this.scenarioId_ = codedInputStream.readUInt64();
                                    break;
                                case 130:
                                    this.groupingKey_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 136:
                                    this.playSound_ = codedInputStream.readBool();
                                    break;
                                case 144:
                                    this.comesFromStatusBar_ = codedInputStream.readBool();
                                    break;
                                case 154:
                                    this.statusBarText_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 160:
                                    this.showWhenLocked_ = codedInputStream.readBool();
                                    break;
                                case 168:
                                    this.showHead_ = codedInputStream.readBool();
                                    break;
                                case 178:
                                    this.imageUrl_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 184:
                                    this.autoHideTimeSec_ = codedInputStream.readUInt64();
                                    break;
                                case 194:
                                    this.autoHideNotificationSec_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 200:
                                    this.fromPull_ = codedInputStream.readBool();
                                    break;
                                case 208:
                                    this.endOfScenario_ = codedInputStream.readBool();
                                    break;
                                case 218:
                                    this.threadId_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 226:
                                    this.notificationSoundName_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 234:
                                    this.notificationGroup_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 240:
                                    this.dotsMessage_ = codedInputStream.readBool();
                                    break;
                                // Unknown tags are skipped and their content is discarded, not
                                // kept. skipField returns false on an end-group tag, which also
                                // ends this message.
                                default:
                                    if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors leave
                            // wrapped in a RuntimeException. setUnfinishedMessage attaches this
                            // partly filled Options to the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures are recast as InvalidProtocolBufferException, so
                            // callers see one exception type for both bad data and stream errors.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // Lazy parser creation with double-checked locking. Because PARSER is
                    // volatile, the unlocked read sees a finished object. The second check under
                    // the lock stops a racing thread from building a second parser.
                    if (PARSER == null) {
                        synchronized (Options.class) {
                            if (PARSER == null) {
                                PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                default:
                    throw new UnsupportedOperationException();
            }
            // MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE both end here. A merge's result lives in
            // this instance's fields, not in the returned value.
            return DEFAULT_INSTANCE;
        }
    }
}
