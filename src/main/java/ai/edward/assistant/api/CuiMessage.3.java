package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class CuiMessage extends
        GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements
        CuiMessageOrBuilder {
    /**
     * Shared empty CuiMessage instance, holding every field at its default value.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

    /**
     * Display and notification settings for a CuiMessage. Scalar fields do not track presence, so
     * a reader cannot tell an unset field from one set to false, 0 or "".
     */
    public static final class Options extends
            GeneratedMessageLite<Options, Options.Builder> implements
            OptionsOrBuilder {
        /**
         * Shared all-default Options. clearX methods copy string defaults from it, and parseFrom
         * uses it as the parsing prototype.
         */
        private static final Options DEFAULT_INSTANCE = new Options();

        private boolean animateOnDraw_;

        private boolean next_;

        private boolean dots_;

        private boolean clearBefore_;

        private boolean clearAfter_;

        private boolean hideWindowAfter_;
        /**
         * <code>bool hideWindowAfter = 6;</code>
         */
        @Override
        public boolean getHideWindowAfter() {
            return hideWindowAfter_;
        }
        /**
         * <code>bool hideWindowAfter = 6;</code>
         */
        private void setHideWindowAfter(boolean value) {

            hideWindowAfter_ = value;
        }
        /**
         * <code>bool hideWindowAfter = 6;</code>
         */
        private void clearHideWindowAfter() {

            hideWindowAfter_ = false;
        }

        private boolean notification_;
        /**
         * <code>bool notification = 7;</code>
         */
        @Override
        public boolean getNotification() {
            return notification_;
        }
        /**
         * <code>bool notification = 7;</code>
         */
        private void setNotification(boolean value) {

            notification_ = value;
        }
        /**
         * <code>bool notification = 7;</code>
         */
        private void clearNotification() {

            notification_ = false;
        }

        private boolean notificationDown_;
        /**
         * <code>bool notificationDown = 8;</code>
         */
        @Override
        public boolean getNotificationDown() {
            return notificationDown_;
        }
        /**
         * <code>bool notificationDown = 8;</code>
         */
        private void setNotificationDown(boolean value) {

            notificationDown_ = value;
        }
        /**
         * <code>bool notificationDown = 8;</code>
         */
        private void clearNotificationDown() {

            notificationDown_ = false;
        }

        /**
         * Deprecated, but writeTo and getSerializedSize still include it whenever it is non-empty.
         */
        private String gravity_ = "";
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public String getGravity() {
            return gravity_;
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public ByteString
        getGravityBytes() {
            // Builds a new ByteString on every call, because only the String form is stored.
            return ByteString.copyFromUtf8(gravity_);
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        private void setGravity(String value) {

            // Throws NullPointerException on null before the assignment, so gravity_ is never
            // null. writeTo and getSerializedSize depend on that when they call isEmpty().
            value.getClass();
            gravity_ = value;
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        private void clearGravity() {

            // Resets the field to the default instance's value, the empty string, which writeTo
            // then leaves out.
            gravity_ = getDefaultInstance().getGravity();
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        private void setGravityBytes(
                ByteString value) {
            value.getClass();
            // Throws IllegalArgumentException if the bytes are not valid UTF-8, before the field
            // is touched, so a rejected value leaves the old one in place.
            checkByteStringIsUtf8(value);

            gravity_ = value.toStringUtf8();
        }

        private String meta_ = "";
        /**
         * <code>string meta = 10;</code>
         */
        @Override
        public String getMeta() {
            return meta_;
        }
        /**
         * <code>string meta = 10;</code>
         */
        @Override
        public ByteString
        getMetaBytes() {
            return ByteString.copyFromUtf8(meta_);
        }
        /**
         * <code>string meta = 10;</code>
         */
        private void setMeta(String value) {

            value.getClass();
            meta_ = value;
        }
        /**
         * <code>string meta = 10;</code>
         */
        private void clearMeta() {

            meta_ = getDefaultInstance().getMeta();
        }
        /**
         * <code>string meta = 10;</code>
         */
        private void setMetaBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            meta_ = value.toStringUtf8();
        }

        private String msgType_ = "";
        /**
         * <code>string msgType = 11;</code>
         */
        @Override
        public String getMsgType() {
            return msgType_;
        }
        /**
         * <code>string msgType = 11;</code>
         */
        @Override
        public ByteString
        getMsgTypeBytes() {
            return ByteString.copyFromUtf8(msgType_);
        }
        /**
         * <code>string msgType = 11;</code>
         */
        private void setMsgType(String value) {

            value.getClass();
            msgType_ = value;
        }
        /**
         * <code>string msgType = 11;</code>
         */
        private void clearMsgType() {

            msgType_ = getDefaultInstance().getMsgType();
        }
        /**
         * <code>string msgType = 11;</code>
         */
        private void setMsgTypeBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            msgType_ = value.toStringUtf8();
        }

        private int multiSelectMin_;
        /**
         * <code>int32 multiSelectMin = 12;</code>
         */
        @Override
        public int getMultiSelectMin() {
            return multiSelectMin_;
        }
        /**
         * <code>int32 multiSelectMin = 12;</code>
         */
        private void setMultiSelectMin(int value) {

            multiSelectMin_ = value;
        }
        /**
         * <code>int32 multiSelectMin = 12;</code>
         */
        private void clearMultiSelectMin() {

            multiSelectMin_ = 0;
        }

        private int textSize_;
        /**
         * <code>int32 textSize = 13 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public int getTextSize() {
            return textSize_;
        }
        /**
         * <code>int32 textSize = 13 [deprecated = true];</code>
         */
        private void setTextSize(int value) {

            textSize_ = value;
        }
        /**
         * <code>int32 textSize = 13 [deprecated = true];</code>
         */
        private void clearTextSize() {

            textSize_ = 0;
        }

        private String scenarioName_ = "";
        /**
         * <code>string scenarioName = 14;</code>
         */
        @Override
        public String getScenarioName() {
            return scenarioName_;
        }
        /**
         * <code>string scenarioName = 14;</code>
         */
        @Override
        public ByteString
        getScenarioNameBytes() {
            return ByteString.copyFromUtf8(scenarioName_);
        }
        /**
         * <code>string scenarioName = 14;</code>
         */
        private void setScenarioName(String value) {

            value.getClass();
            scenarioName_ = value;
        }
        /**
         * <code>string scenarioName = 14;</code>
         */
        private void clearScenarioName() {

            scenarioName_ = getDefaultInstance().getScenarioName();
        }
        /**
         * <code>string scenarioName = 14;</code>
         */
        private void setScenarioNameBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            scenarioName_ = value.toStringUtf8();
        }

        /**
         * Holds an unsigned 64-bit value in a signed long. Values above Long.MAX_VALUE read back
         * as negative here, but they encode to the same wire bytes.
         */
        private long scenarioId_;
        /**
         * <code>uint64 scenarioId = 15;</code>
         */
        @Override
        public long getScenarioId() {
            return scenarioId_;
        }
        /**
         * <code>uint64 scenarioId = 15;</code>
         */
        private void setScenarioId(long value) {

            scenarioId_ = value;
        }
        /**
         * <code>uint64 scenarioId = 15;</code>
         */
        private void clearScenarioId() {

            scenarioId_ = 0L;
        }

        private String groupingKey_ = "";
        /**
         * <code>string groupingKey = 16;</code>
         */
        @Override
        public String getGroupingKey() {
            return groupingKey_;
        }
        /**
         * <code>string groupingKey = 16;</code>
         */
        @Override
        public ByteString
        getGroupingKeyBytes() {
            return ByteString.copyFromUtf8(groupingKey_);
        }
        /**
         * <code>string groupingKey = 16;</code>
         */
        private void setGroupingKey(String value) {

            value.getClass();
            groupingKey_ = value;
        }
        /**
         * <code>string groupingKey = 16;</code>
         */
        private void clearGroupingKey() {

            groupingKey_ = getDefaultInstance().getGroupingKey();
        }
        /**
         * <code>string groupingKey = 16;</code>
         */
        private void setGroupingKeyBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            groupingKey_ = value.toStringUtf8();
        }

        private boolean playSound_;
        /**
         * <code>bool playSound = 17;</code>
         */
        @Override
        public boolean getPlaySound() {
            return playSound_;
        }
        /**
         * <code>bool playSound = 17;</code>
         */
        private void setPlaySound(boolean value) {

            playSound_ = value;
        }
        /**
         * <code>bool playSound = 17;</code>
         */
        private void clearPlaySound() {

            playSound_ = false;
        }

        private boolean comesFromStatusBar_;
        /**
         * <code>bool comesFromStatusBar = 18;</code>
         */
        @Override
        public boolean getComesFromStatusBar() {
            return comesFromStatusBar_;
        }
        /**
         * <code>bool comesFromStatusBar = 18;</code>
         */
        private void setComesFromStatusBar(boolean value) {

            comesFromStatusBar_ = value;
        }
        /**
         * <code>bool comesFromStatusBar = 18;</code>
         */
        private void clearComesFromStatusBar() {

            comesFromStatusBar_ = false;
        }

        private String statusBarText_ = "";
        /**
         * <code>string statusBarText = 19;</code>
         */
        @Override
        public String getStatusBarText() {
            return statusBarText_;
        }
        /**
         * <code>string statusBarText = 19;</code>
         */
        @Override
        public ByteString
        getStatusBarTextBytes() {
            return ByteString.copyFromUtf8(statusBarText_);
        }
        /**
         * <code>string statusBarText = 19;</code>
         */
        private void setStatusBarText(String value) {

            value.getClass();
            statusBarText_ = value;
        }
        /**
         * <code>string statusBarText = 19;</code>
         */
        private void clearStatusBarText() {

            statusBarText_ = getDefaultInstance().getStatusBarText();
        }
        /**
         * <code>string statusBarText = 19;</code>
         */
        private void setStatusBarTextBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            statusBarText_ = value.toStringUtf8();
        }

        private boolean showWhenLocked_;
        /**
         * <code>bool showWhenLocked = 20;</code>
         */
        @Override
        public boolean getShowWhenLocked() {
            return showWhenLocked_;
        }
        /**
         * <code>bool showWhenLocked = 20;</code>
         */
        private void setShowWhenLocked(boolean value) {

            showWhenLocked_ = value;
        }
        /**
         * <code>bool showWhenLocked = 20;</code>
         */
        private void clearShowWhenLocked() {

            showWhenLocked_ = false;
        }

        private boolean showHead_;
        /**
         * <code>bool showHead = 21 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public boolean getShowHead() {
            return showHead_;
        }
        /**
         * <code>bool showHead = 21 [deprecated = true];</code>
         */
        private void setShowHead(boolean value) {

            showHead_ = value;
        }
        /**
         * <code>bool showHead = 21 [deprecated = true];</code>
         */
        private void clearShowHead() {

            showHead_ = false;
        }

        private String imageUrl_ = "";
        /**
         * <code>string imageUrl = 22;</code>
         */
        @Override
        public String getImageUrl() {
            return imageUrl_;
        }
        /**
         * <code>string imageUrl = 22;</code>
         */
        @Override
        public ByteString
        getImageUrlBytes() {
            return ByteString.copyFromUtf8(imageUrl_);
        }
        /**
         * <code>string imageUrl = 22;</code>
         */
        private void setImageUrl(String value) {

            value.getClass();
            imageUrl_ = value;
        }
        /**
         * <code>string imageUrl = 22;</code>
         */
        private void clearImageUrl() {

            imageUrl_ = getDefaultInstance().getImageUrl();
        }
        /**
         * <code>string imageUrl = 22;</code>
         */
        private void setImageUrlBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            imageUrl_ = value.toStringUtf8();
        }

        private long autoHideTimeSec_;
        /**
         * <code>uint64 autoHideTimeSec = 23 [deprecated = true];</code>
         */
        @Override
        @Deprecated
        public long getAutoHideTimeSec() {
            return autoHideTimeSec_;
        }
        /**
         * <code>uint64 autoHideTimeSec = 23 [deprecated = true];</code>
         */
        private void setAutoHideTimeSec(long value) {

            autoHideTimeSec_ = value;
        }
        /**
         * <code>uint64 autoHideTimeSec = 23 [deprecated = true];</code>
         */
        private void clearAutoHideTimeSec() {

            autoHideTimeSec_ = 0L;
        }

        /**
         * Held as text, not as a number. It is written as a length-delimited string, and an empty
         * value means the field is absent.
         */
        private String autoHideNotificationSec_ = "";
        /**
         * <code>string autoHideNotificationSec = 24;</code>
         */
        @Override
        public String getAutoHideNotificationSec() {
            return autoHideNotificationSec_;
        }
        /**
         * <code>string autoHideNotificationSec = 24;</code>
         */
        @Override
        public ByteString
        getAutoHideNotificationSecBytes() {
            return ByteString.copyFromUtf8(autoHideNotificationSec_);
        }
        /**
         * <code>string autoHideNotificationSec = 24;</code>
         */
        private void setAutoHideNotificationSec(String value) {

            value.getClass();
            autoHideNotificationSec_ = value;
        }
        /**
         * <code>string autoHideNotificationSec = 24;</code>
         */
        private void clearAutoHideNotificationSec() {

            autoHideNotificationSec_ = getDefaultInstance().getAutoHideNotificationSec();
        }
        /**
         * <code>string autoHideNotificationSec = 24;</code>
         */
        private void setAutoHideNotificationSecBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            autoHideNotificationSec_ = value.toStringUtf8();
        }

        private boolean fromPull_;
        /**
         * <code>bool fromPull = 25;</code>
         */
        @Override
        public boolean getFromPull() {
            return fromPull_;
        }
        /**
         * <code>bool fromPull = 25;</code>
         */
        private void setFromPull(boolean value) {

            fromPull_ = value;
        }
        /**
         * <code>bool fromPull = 25;</code>
         */
        private void clearFromPull() {

            fromPull_ = false;
        }

        private boolean endOfScenario_;
        /**
         * <code>bool endOfScenario = 26;</code>
         */
        @Override
        public boolean getEndOfScenario() {
            return endOfScenario_;
        }
        /**
         * <code>bool endOfScenario = 26;</code>
         */
        private void setEndOfScenario(boolean value) {

            endOfScenario_ = value;
        }
        /**
         * <code>bool endOfScenario = 26;</code>
         */
        private void clearEndOfScenario() {

            endOfScenario_ = false;
        }

        private String threadId_ = "";
        /**
         * <code>string threadId = 27;</code>
         */
        @Override
        public String getThreadId() {
            return threadId_;
        }
        /**
         * <code>string threadId = 27;</code>
         */
        @Override
        public ByteString
        getThreadIdBytes() {
            return ByteString.copyFromUtf8(threadId_);
        }
        /**
         * <code>string threadId = 27;</code>
         */
        private void setThreadId(String value) {

            value.getClass();
            threadId_ = value;
        }
        /**
         * <code>string threadId = 27;</code>
         */
        private void clearThreadId() {

            threadId_ = getDefaultInstance().getThreadId();
        }
        /**
         * <code>string threadId = 27;</code>
         */
        private void setThreadIdBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            threadId_ = value.toStringUtf8();
        }

        private String notificationSoundName_ = "";
        /**
         * <code>string notificationSoundName = 28;</code>
         */
        @Override
        public String getNotificationSoundName() {
            return notificationSoundName_;
        }
        /**
         * <code>string notificationSoundName = 28;</code>
         */
        @Override
        public ByteString
        getNotificationSoundNameBytes() {
            return ByteString.copyFromUtf8(notificationSoundName_);
        }
        /**
         * <code>string notificationSoundName = 28;</code>
         */
        private void setNotificationSoundName(String value) {

            value.getClass();
            notificationSoundName_ = value;
        }
        /**
         * <code>string notificationSoundName = 28;</code>
         */
        private void clearNotificationSoundName() {

            notificationSoundName_ = getDefaultInstance().getNotificationSoundName();
        }
        /**
         * <code>string notificationSoundName = 28;</code>
         */
        private void setNotificationSoundNameBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            notificationSoundName_ = value.toStringUtf8();
        }

        private String notificationGroup_ = "";
        /**
         * <code>string notificationGroup = 29;</code>
         */
        @Override
        public String getNotificationGroup() {
            return notificationGroup_;
        }
        /**
         * <code>string notificationGroup = 29;</code>
         */
        @Override
        public ByteString
        getNotificationGroupBytes() {
            return ByteString.copyFromUtf8(notificationGroup_);
        }
        /**
         * <code>string notificationGroup = 29;</code>
         */
        private void setNotificationGroup(String value) {

            value.getClass();
            notificationGroup_ = value;
        }
        /**
         * <code>string notificationGroup = 29;</code>
         */
        private void clearNotificationGroup() {

            notificationGroup_ = getDefaultInstance().getNotificationGroup();
        }
        /**
         * <code>string notificationGroup = 29;</code>
         */
        private void setNotificationGroupBytes(
                ByteString value) {
            value.getClass();
            checkByteStringIsUtf8(value);

            notificationGroup_ = value.toStringUtf8();
        }

        private boolean dotsMessage_;
        /**
         * <code>bool dotsMessage = 30;</code>
         */
        @Override
        public boolean getDotsMessage() {
            return dotsMessage_;
        }
        /**
         * <code>bool dotsMessage = 30;</code>
         */
        private void setDotsMessage(boolean value) {

            dotsMessage_ = value;
        }
        /**
         * <code>bool dotsMessage = 30;</code>
         */
        private void clearDotsMessage() {

            dotsMessage_ = false;
        }

        /**
         * Writes only fields that differ from their default (false, 0, 0L or empty string), in
         * ascending field-number order, so an all-default Options writes zero bytes. Every
         * condition here must match the one in getSerializedSize, because the memoized size is
         * taken as the exact byte count this method produces.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Reads each field into a local once, so the test and the write use the same value.
            boolean animateOnDraw_ = this.animateOnDraw_;
            if (animateOnDraw_ != false) {
                output.writeBool(1, animateOnDraw_);
            }
            boolean next_ = this.next_;
            if (next_ != false) {
                output.writeBool(2, next_);
            }
            boolean dots_ = this.dots_;
            if (dots_ != false) {
                output.writeBool(3, dots_);
            }
            boolean clearBefore_ = this.clearBefore_;
            if (clearBefore_ != false) {
                output.writeBool(4, clearBefore_);
            }
            boolean clearAfter_ = this.clearAfter_;
            if (clearAfter_ != false) {
                output.writeBool(5, clearAfter_);
            }
            boolean hideWindowAfter_ = this.hideWindowAfter_;
            // Booleans are written only when true, so clearing a flag and setting it to false give
            // identical output.
            if (hideWindowAfter_ != false) {
                output.writeBool(6, hideWindowAfter_);
            }
            boolean notification_ = this.notification_;
            if (notification_ != false) {
                output.writeBool(7, notification_);
            }
            boolean notificationDown_ = this.notificationDown_;
            if (notificationDown_ != false) {
                output.writeBool(8, notificationDown_);
            }
            // Strings are tested with isEmpty() on the field itself, while the write goes through
            // the getter. The two always agree, because the getter returns the field unchanged.
            if (!gravity_.isEmpty()) {
                output.writeString(9, getGravity());
            }
            if (!meta_.isEmpty()) {
                output.writeString(10, getMeta());
            }
            if (!msgType_.isEmpty()) {
                output.writeString(11, getMsgType());
            }
            // int32 is written as a sign-extended varint. Any negative value takes 10 bytes plus
            // the tag: multiSelectMin = -1 costs 11 bytes, while 5 costs 2.
            int multiSelectMin_ = this.multiSelectMin_;
            if (multiSelectMin_ != 0) {
                output.writeInt32(12, multiSelectMin_);
            }
            // Deprecated, but it is still written when non-zero, and it has the same 10-byte cost
            // for negative values as multiSelectMin.
            int textSize_ = this.textSize_;
            if (textSize_ != 0) {
                output.writeInt32(13, textSize_);
            }
            if (!scenarioName_.isEmpty()) {
                output.writeString(14, getScenarioName());
            }
            // The non-zero test is correct for the full unsigned range, because a "negative" long
            // is a large unsigned value. -1L (2^64 - 1) is written as a 10-byte varint.
            long scenarioId_ = this.scenarioId_;
            if (scenarioId_ != 0L) {
                output.writeUInt64(15, scenarioId_);
            }
            if (!groupingKey_.isEmpty()) {
                // First field whose tag needs two bytes, because 16 << 3 = 128 does not fit in one
                // varint byte.
                output.writeString(16, getGroupingKey());
            }
            boolean playSound_ = this.playSound_;
            if (playSound_ != false) {
                output.writeBool(17, playSound_);
            }
            boolean comesFromStatusBar_ = this.comesFromStatusBar_;
            if (comesFromStatusBar_ != false) {
                output.writeBool(18, comesFromStatusBar_);
            }
            if (!statusBarText_.isEmpty()) {
                output.writeString(19, getStatusBarText());
            }
            boolean showWhenLocked_ = this.showWhenLocked_;
            if (showWhenLocked_ != false) {
                output.writeBool(20, showWhenLocked_);
            }
            // Deprecated, but a true value is still written and read back.
            boolean showHead_ = this.showHead_;
            if (showHead_ != false) {
                output.writeBool(21, showHead_);
            }
            if (!imageUrl_.isEmpty()) {
                output.writeString(22, getImageUrl());
            }
            long autoHideTimeSec_ = this.autoHideTimeSec_;
            // Written with writeUInt64 to match field 15's encoding. Only a non-zero value
            // produces output.
            if (autoHideTimeSec_ != 0L) {
                output.writeUInt64(23, autoHideTimeSec_);
            }
            if (!autoHideNotificationSec_.isEmpty()) {
                output.writeString(24, getAutoHideNotificationSec());
            }
            boolean fromPull_ = this.fromPull_;
            if (fromPull_ != false) {
                output.writeBool(25, fromPull_);
            }
            boolean endOfScenario_ = this.endOfScenario_;
            if (endOfScenario_ != false) {
                output.writeBool(26, endOfScenario_);
            }
            if (!threadId_.isEmpty()) {
                output.writeString(27, getThreadId());
            }
            // Field 28 has a two-byte tag, so an empty name saves at least 3 bytes compared with
            // writing "".
            if (!notificationSoundName_.isEmpty()) {
                output.writeString(28, getNotificationSoundName());
            }
            if (!notificationGroup_.isEmpty()) {
                output.writeString(29, getNotificationGroup());
            }
            // Last field, number 30. Any field added later must be added to both writeTo and
            // getSerializedSize in the same position, or the cached size will no longer match the
            // written bytes.
            boolean dotsMessage_ = this.dotsMessage_;
            if (dotsMessage_ != false) {
                output.writeBool(30, dotsMessage_);
            }
        }

        /**
         * Returns the encoded length in bytes and caches it. Each term is tag bytes plus value
         * bytes. Fields 1 to 15 take a one-byte tag and fields 16 to 30 take a two-byte tag, so
         * playSound = true (field 17) adds 3 bytes while next = true (field 2) adds 2.
         */
        @Override
        public int getSerializedSize() {
            // A value of -1 means no size has been stored yet. Nothing in this class resets the
            // cache, so field values must not change after the first call or later calls return a
            // stale length.
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            boolean animateOnDraw_ = this.animateOnDraw_;
            if (animateOnDraw_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(1, animateOnDraw_);
            }
            boolean next_ = this.next_;
            if (next_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(2, next_);
            }
            boolean dots_ = this.dots_;
            if (dots_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(3, dots_);
            }
            boolean clearBefore_ = this.clearBefore_;
            if (clearBefore_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(4, clearBefore_);
            }
            boolean clearAfter_ = this.clearAfter_;
            if (clearAfter_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(5, clearAfter_);
            }
            boolean hideWindowAfter_ = this.hideWindowAfter_;
            if (hideWindowAfter_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(6, hideWindowAfter_);
            }
            boolean notification_ = this.notification_;
            if (notification_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(7, notification_);
            }
            boolean notificationDown_ = this.notificationDown_;
            if (notificationDown_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(8, notificationDown_);
            }
            // computeStringSize counts UTF-8 bytes, not chars, so non-ASCII text costs more than
            // its length(). "é" has 1 char but 2 bytes.
            if (!gravity_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(9, getGravity());
            }
            if (!meta_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(10, getMeta());
            }
            if (!msgType_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(11, getMsgType());
            }
            int multiSelectMin_ = this.multiSelectMin_;
            if (multiSelectMin_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(12, multiSelectMin_);
            }
            int textSize_ = this.textSize_;
            if (textSize_ != 0) {
                size += CodedOutputStream
                        .computeInt32Size(13, textSize_);
            }
            if (!scenarioName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(14, getScenarioName());
            }
            // Must use computeUInt64Size, the size function that matches writeUInt64. A scenarioId
            // of 300 costs 1 tag byte plus 2 varint bytes, 3 in total.
            long scenarioId_ = this.scenarioId_;
            if (scenarioId_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(15, scenarioId_);
            }
            // A string costs tag bytes + length varint + UTF-8 bytes. groupingKey "ab" costs 2 + 1
            // + 2 = 5 bytes, and the same text in meta (field 10) costs 1 + 1 + 2 = 4.
            if (!groupingKey_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(16, getGroupingKey());
            }
            boolean playSound_ = this.playSound_;
            if (playSound_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(17, playSound_);
            }
            boolean comesFromStatusBar_ = this.comesFromStatusBar_;
            if (comesFromStatusBar_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(18, comesFromStatusBar_);
            }
            if (!statusBarText_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(19, getStatusBarText());
            }
            boolean showWhenLocked_ = this.showWhenLocked_;
            if (showWhenLocked_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(20, showWhenLocked_);
            }
            boolean showHead_ = this.showHead_;
            if (showHead_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(21, showHead_);
            }
            if (!imageUrl_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(22, getImageUrl());
            }
            // Deprecated, yet still counted when non-zero. Values at or above 2^63, stored as
            // negative longs, cost 11 bytes: 1 tag byte plus 10 varint bytes.
            long autoHideTimeSec_ = this.autoHideTimeSec_;
            if (autoHideTimeSec_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(23, autoHideTimeSec_);
            }
            if (!autoHideNotificationSec_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(24, getAutoHideNotificationSec());
            }
            boolean fromPull_ = this.fromPull_;
            if (fromPull_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(25, fromPull_);
            }
            boolean endOfScenario_ = this.endOfScenario_;
            if (endOfScenario_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(26, endOfScenario_);
            }
            if (!threadId_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(27, getThreadId());
            }
            if (!notificationSoundName_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(28, getNotificationSoundName());
            }
            if (!notificationGroup_.isEmpty()) {
                size += CodedOutputStream
                        .computeStringSize(29, getNotificationGroup());
            }
            boolean dotsMessage_ = this.dotsMessage_;
            if (dotsMessage_ != false) {
                size += CodedOutputStream
                        .computeBoolSize(30, dotsMessage_);
            }
            // Stored only after every field has been summed, so a partial total is never cached.
            memoizedSerializedSize = size;
            return size;
        }


        /**
         * Parses against DEFAULT_INSTANCE. Malformed input throws InvalidProtocolBufferException,
         * and an empty ByteString yields an Options with every field at its default.
         */
        public static Options parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            // The ByteString must be a complete Options encoding with no length prefix. The same
            // field number appearing twice is not rejected, and for these scalar and string fields
            // the last value wins.
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }
    }

}
