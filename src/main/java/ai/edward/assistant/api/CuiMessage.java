/*
 * Models one chat entry as a protobuf-lite message: integer and string identifiers, six uint64
 * times, the message text, an optional Interaction (answer flags plus repeated Button, Input and
 * Select entries) and an optional Options block of display and notification flags. Every message
 * class keeps its fields private with private setters, and callers change values only through its
 * Builder, which copies the instance on write and then forwards to those setters. writeTo and
 * getSerializedSize walk the fields in field-number order and skip scalars at their defaults and
 * nested messages that are absent; getSerializedSize caches its result. Parsing goes through the
 * library's parseFrom helpers into dynamicMethod's MERGE_FROM_STREAM tag loop, and VISIT merges
 * one message into another. Each class holds one frozen DEFAULT_INSTANCE that serves as the empty
 * value and the builder template, and it creates its parser lazily.
 */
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
 * Protobuf-lite message for a chat UI entry: identifiers, timestamps, text,
 * an optional interaction and optional display options.
 */
public final class CuiMessage extends
    GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements
    CuiMessageOrBuilder {
  /**
   * The strings start as "" rather than null because writeTo, getSerializedSize and VISIT call
   * isEmpty() on them with no null check. id and the times start at 0. interaction_ and options_
   * start at null, which hasInteraction and hasOptions report as absent.
   */
  private CuiMessage() {
    msgId_ = "";
    key_ = "";
    conversationEntryGuid_ = "";
    message_ = "";
  }

    /**
     * This read-only view is shared by Options and Options.Builder, so code that only reads the
     * display flags can accept either one. Every String getter has a Bytes twin that returns the
     * same text encoded as UTF-8.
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
     * Flat message of thirty display and notification settings: bools, strings, two int32 fields
     * and two uint64 fields. No field tracks presence, so a value of false, 0 or "" counts as
     * unset and is left off the wire. A reader therefore cannot tell an explicit false from a
     * missing flag.
     */
    public static final class Options extends
            GeneratedMessageLite<Options, Options.Builder> implements
            OptionsOrBuilder {
        /**
         * The constructor is empty because every string field has a "" initializer. The primitives
         * default to false and 0, which are exactly the values writeTo skips.
         */
        private Options() {
        }

        /**
         * Field 1 is a varint, so its tag byte is 1<<3|0 = 8, the value matched in the parse loop.
         * The deprecation applies only on the Java side: writeTo still writes this field when it
         * is true, and the parser still reads it.
         */
        public static final int ANIMATE_ON_DRAW_FIELD_NUMBER = 1;
        private boolean animateOnDraw_;

        @Override
        @Deprecated
        public boolean getAnimateOnDraw() {
            return this.animateOnDraw_;
        }

        /**
         * This setter is private, so only Options.Builder calls it, and only after copyOnWrite has
         * run. A built Options is therefore not changed through this path.
         */
        private void setAnimateOnDraw(boolean value) {
            this.animateOnDraw_ = value;
        }

        /**
         * Resetting the flag to false also removes it from the serialized output, since writeTo
         * skips false.
         */
        private void clearAnimateOnDraw() {
            this.animateOnDraw_ = false;
        }

        /**
         * Field 2 is a varint with tag byte 16. Like the other deprecated flags, it is still
         * written and read.
         */
        public static final int NEXT_FIELD_NUMBER = 2;
        private boolean next_;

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

        /**
         * Field 3 has tag byte 24. It is separate from dotsMessage, which is field 30 with tag
         * 240; both can be set at once.
         */
        public static final int DOTS_FIELD_NUMBER = 3;
        private boolean dots_;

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
         * Field 4 is a varint with tag byte 32. When true it costs 2 bytes on the wire: the tag
         * and a value byte of 1.
         */
        public static final int CLEAR_BEFORE_FIELD_NUMBER = 4;
        private boolean clearBefore_;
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

        /**
         * Field 5 is a varint with tag byte 40.
         */
        public static final int CLEAR_AFTER_FIELD_NUMBER = 5;
        private boolean clearAfter_;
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

        /**
         * Field 6 has tag byte 48.
         */
        public static final int HIDE_WINDOW_AFTER_FIELD_NUMBER = 6;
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

        /**
         * Field 7 has tag byte 56.
         */
        public static final int NOTIFICATION_FIELD_NUMBER = 7;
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

        /**
         * Field 8 has tag byte 64, the last single-byte varint tag before the string fields begin.
         */
        public static final int NOTIFICATION_DOWN_FIELD_NUMBER = 8;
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
         * Field 9 is length-delimited (wire type 2), so its tag byte is 9<<3|2 = 74. On the wire
         * it takes the tag, a varint length and the UTF-8 bytes.
         */
        public static final int GRAVITY_FIELD_NUMBER = 9;
        /**
         * The "" initializer keeps the field non-null from construction, so the isEmpty tests
         * never see null.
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
            // The field is kept only as a String, so each call encodes it again into a new
            // ByteString. The cost grows with the text length.
            return ByteString.copyFromUtf8(gravity_);
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        private void setGravity(String value) {

            // Calling getClass() on the value is a null check: a null value throws
            // NullPointerException here, before the field is touched. This keeps the field
            // non-null for writeTo.
            value.getClass();
            gravity_ = value;
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        private void clearGravity() {

            // The default instance holds "" in this field and is never modified. Clearing
            // therefore empties the field and also drops it from the wire.
            gravity_ = getDefaultInstance().getGravity();
        }
        /**
         * <code>string gravity = 9 [deprecated = true];</code>
         */
        private void setGravityBytes(
                ByteString value) {
            value.getClass();
            // Bytes that are not valid UTF-8 are rejected by a throw before the assignment. The
            // field keeps its old value and never holds text that readStringRequireUtf8 would
            // refuse on the way back in.
            checkByteStringIsUtf8(value);

            gravity_ = value.toStringUtf8();
        }

        /**
         * Field 10 is a string with tag byte 82. For example, "ab" serializes as 1 tag byte + 1
         * length byte + 2 bytes = 4 bytes.
         */
        public static final int META_FIELD_NUMBER = 10;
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

            // This applies the same null rule as the other string setters: a null value throws
            // here and meta_ stays as it was.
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
            // The bytes pass two checks before the assignment, first for null and then for UTF-8.
            // Either failure leaves meta_ unchanged.
            checkByteStringIsUtf8(value);

            meta_ = value.toStringUtf8();
        }

        /**
         * Field 11 is a string with tag byte 90.
         */
        public static final int MSG_TYPE_FIELD_NUMBER = 11;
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

            // A null value throws at getClass(), and msgType_ keeps its previous value.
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

        /**
         * Field 12 is an int32 varint with tag byte 96. A negative value is sign-extended to ten
         * varint bytes, so -1 costs 1 + 10 = 11 bytes while 3 costs 2.
         */
        public static final int MULTI_SELECT_MIN_FIELD_NUMBER = 12;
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

            // Any int is accepted, including negatives. Nothing here checks the value against a
            // range.
            multiSelectMin_ = value;
        }
        /**
         * <code>int32 multiSelectMin = 12;</code>
         */
        private void clearMultiSelectMin() {

            multiSelectMin_ = 0;
        }

        /**
         * Field 13 is an int32 with tag byte 104. It follows the same negative-value cost rule as
         * multiSelectMin.
         */
        public static final int TEXT_SIZE_FIELD_NUMBER = 13;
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

        /**
         * Field 14 is a string with tag byte 114.
         */
        public static final int SCENARIO_NAME_FIELD_NUMBER = 14;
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

            // A null value throws at getClass() before scenarioName_ changes.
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
         * Field 15 is a uint64 with tag byte 120, held in a signed Java long. A value above
         * Long.MAX_VALUE keeps its bits but reads as negative in Java, and it costs ten varint
         * bytes.
         */
        public static final int SCENARIO_ID_FIELD_NUMBER = 15;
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

            // No check is made, so a negative long is stored as-is and written as the matching
            // unsigned 64-bit value.
            scenarioId_ = value;
        }
        /**
         * <code>uint64 scenarioId = 15;</code>
         */
        private void clearScenarioId() {

            scenarioId_ = 0L;
        }

        /**
         * Field 16 has tag 16<<3|2 = 130, which needs two varint bytes, so every field from 16
         * upward pays two tag bytes. For example, "ab" costs 2 + 1 + 2 = 5 bytes.
         */
        public static final int GROUPING_KEY_FIELD_NUMBER = 16;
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

            // A null value throws at getClass() and groupingKey_ keeps its value.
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

        /**
         * Field 17 is a bool with tag 136, which is two bytes, so true costs 3 bytes in total.
         */
        public static final int PLAY_SOUND_FIELD_NUMBER = 17;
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

        /**
         * Field 18 is a bool with tag 144.
         */
        public static final int COMES_FROM_STATUS_BAR_FIELD_NUMBER = 18;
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

        /**
         * Field 19 is a string with tag 154.
         */
        public static final int STATUS_BAR_TEXT_FIELD_NUMBER = 19;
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

            // A null value throws at getClass() before statusBarText_ is replaced.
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

        /**
         * Field 20 is a bool with tag 160.
         */
        public static final int SHOW_WHEN_LOCKED_FIELD_NUMBER = 20;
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

        /**
         * Field 21 is a bool with tag 168. Its deprecation does not stop writeTo from sending it
         * when it is true.
         */
        public static final int SHOW_HEAD_FIELD_NUMBER = 21;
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

        /**
         * Field 22 is a string with tag 178. The text is stored as given; nothing in this class
         * checks its form.
         */
        public static final int IMAGE_URL_FIELD_NUMBER = 22;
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

            // A null value throws at getClass(), and imageUrl_ is left as before.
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

        /**
         * Field 23 is a uint64 with tag 184. It is deprecated on the Java side but still written
         * when non-zero.
         */
        public static final int AUTO_HIDE_TIME_SEC_FIELD_NUMBER = 23;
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
         * Field 24 is a string with tag 194. Although autoHideTimeSec is numeric, this value is
         * plain text, and nothing in this class parses or checks its content.
         */
        public static final int AUTO_HIDE_NOTIFICATION_SEC_FIELD_NUMBER = 24;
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

            // A null value throws at getClass(). Any non-null text, including text that is not a
            // number, is stored.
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

        /**
         * Field 25 is a bool with tag 200.
         */
        public static final int FROM_PULL_FIELD_NUMBER = 25;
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

        /**
         * Field 26 is a bool with tag 208.
         */
        public static final int END_OF_SCENARIO_FIELD_NUMBER = 26;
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

        /**
         * Field 27 is a string with tag 218.
         */
        public static final int THREAD_ID_FIELD_NUMBER = 27;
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

            // A null value throws at getClass() and threadId_ keeps its value.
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

        /**
         * Field 28 is a string with tag 226.
         */
        public static final int NOTIFICATION_SOUND_NAME_FIELD_NUMBER = 28;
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

        /**
         * Field 29 is a string with tag 234.
         */
        public static final int NOTIFICATION_GROUP_FIELD_NUMBER = 29;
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

        /**
         * Field 30 is a bool with tag 240, the highest tag this class reads.
         */
        public static final int DOTS_MESSAGE_FIELD_NUMBER = 30;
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
         * Writes the set fields in ascending field-number order, each preceded by its tag, and
         * omits every field at its default. The skip conditions must match getSerializedSize
         * exactly: a parent writes that size as a length prefix, so any mismatch corrupts the
         * enclosing message.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each bool is copied into a local that shadows the field, so the test and the write
            // read the same value.
            boolean animateOnDraw_ = this.animateOnDraw_;
            // A false flag is not written, so a reader gets false either way. A true flag costs 2
            // bytes: tag 8 and the value 1.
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
            // The string is tested on the field but written through the getter. Both hold the same
            // text, and an empty string is skipped like any other default.
            if (!gravity_.isEmpty()) {
                output.writeString(9, getGravity());
            }
            if (!meta_.isEmpty()) {
                output.writeString(10, getMeta());
            }
            if (!msgType_.isEmpty()) {
                output.writeString(11, getMsgType());
            }
            int multiSelectMin_ = this.multiSelectMin_;
            // A zero int32 is skipped. A non-zero value, including a negative one, is written as a
            // varint.
            if (multiSelectMin_ != 0) {
                output.writeInt32(12, multiSelectMin_);
            }
            int textSize_ = this.textSize_;
            if (textSize_ != 0) {
                output.writeInt32(13, textSize_);
            }
            if (!scenarioName_.isEmpty()) {
                output.writeString(14, getScenarioName());
            }
            long scenarioId_ = this.scenarioId_;
            // A zero uint64 is skipped. For example, 300 is written as tag 120 plus two varint
            // bytes.
            if (scenarioId_ != 0L) {
                output.writeUInt64(15, scenarioId_);
            }
            if (!groupingKey_.isEmpty()) {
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
            boolean showHead_ = this.showHead_;
            if (showHead_ != false) {
                output.writeBool(21, showHead_);
            }
            if (!imageUrl_.isEmpty()) {
                output.writeString(22, getImageUrl());
            }
            long autoHideTimeSec_ = this.autoHideTimeSec_;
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
            if (!notificationSoundName_.isEmpty()) {
                output.writeString(28, getNotificationSoundName());
            }
            if (!notificationGroup_.isEmpty()) {
                output.writeString(29, getNotificationGroup());
            }
            boolean dotsMessage_ = this.dotsMessage_;
            if (dotsMessage_ != false) {
                // The last field written has tag 240; any field added later would follow in number
                // order.
                output.writeBool(30, dotsMessage_);
            }
        }

        /**
         * Computes the exact number of bytes writeTo will produce and caches it in
         * memoizedSerializedSize, where -1 means not yet computed. The cached value is returned
         * without reading the fields again, so it stays correct only while the fields keep the
         * values they had at the first call.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            // For example, animateOnDraw true, meta "x" and scenarioId 300 give 2 + (1+1+1) +
            // (1+2) = 8 bytes.
            size = 0;
            boolean animateOnDraw_ = this.animateOnDraw_;
            if (animateOnDraw_ != false) {
                // computeBoolSize counts the tag plus one value byte, so this adds 2.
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
            // String size is the tag bytes, plus the varint length, plus the UTF-8 byte count. For
            // example, "abc" adds 1 + 1 + 3 = 5.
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
                // A negative multiSelectMin adds 11 bytes here (1 tag + 10 varint bytes), matching
                // what writeInt32 emits.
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
            long scenarioId_ = this.scenarioId_;
            if (scenarioId_ != 0L) {
                size += CodedOutputStream
                        .computeUInt64Size(15, scenarioId_);
            }
            if (!groupingKey_.isEmpty()) {
                // Field 16 and above count two tag bytes, so "ab" here adds 2 + 1 + 2 = 5.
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
            // The cache is stored only after the full sum, so an exception part-way through leaves
            // it at -1.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a complete buffer as one Options, using DEFAULT_INSTANCE only as the type
         * template. An empty buffer yields an Options with every field at its default.
         */
        public static Options parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        /**
         * The registry is passed through to the parse loop, but no case there looks up extensions.
         */
        public static Options parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
        }

        public static Options parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Options parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistryLite);
        }

        public static Options parseFrom(InputStream inputStream) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
        }

        public static Options parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * follow one another on one stream. parseFrom(InputStream), by contrast, reads to the end
         * of the stream.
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

        /**
         * The builder starts from the frozen empty default instance. The default itself is copied
         * on the first change and is never modified.
         */
        public static Options.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging into an empty builder copies every non-default field of prototype, so the result
         * matches prototype field for field.
         */
        public static Options.Builder newBuilder(Options prototype) {
            return ((Options.Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
        }

        /**
         * Mutable front end for Options. Its getters read the current instance, and every setter
         * first calls copyOnWrite, so an Options already returned by build() is not changed by
         * later calls on the same builder. Setters return this so calls can be chained.
         */
        public static final class Builder extends GeneratedMessageLite.Builder<Options, Options.Builder> implements OptionsOrBuilder {
            private Builder() {
                // The builder begins with the default instance as its template. copyOnWrite
                // replaces it with a mutable copy before the first change.
                super(Options.DEFAULT_INSTANCE);
            }

            /**
             * This reads through to the current instance, so it reflects setters already called on
             * this builder.
             */
            @Override
            @Deprecated
            public boolean getAnimateOnDraw() {
                return instance.getAnimateOnDraw();
            }

            @Deprecated
            public Options.Builder setAnimateOnDraw(boolean value) {
                // The copy must happen before the write. Without it, the change would land in an
                // instance that may be shared with a built message or be the frozen default.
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
                // A null value reaches the private setter's getClass() check and throws after
                // copyOnWrite has run. The copied instance is left unchanged.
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

            @Deprecated
            public Options.Builder setGravityBytes(ByteString value) {
                // Invalid UTF-8 throws from the private setter's check, so the builder keeps its
                // previous gravity.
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

            @Override
            public int getMultiSelectMin() {
                return instance.getMultiSelectMin();
            }

            /**
             * Any int is forwarded without a range check.
             */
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

            @Override
            public long getScenarioId() {
                return instance.getScenarioId();
            }

            /**
             * The value is forwarded as-is. A negative long means an unsigned value above
             * Long.MAX_VALUE once it is serialized.
             */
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

        /**
         * Single entry point the protobuf-lite base class uses for per-type work: creating
         * instances and builders, freezing, merging through a visitor, reading from a stream, and
         * supplying the parser. Cases that break out of the switch reach the final return of
         * DEFAULT_INSTANCE.
         */
        @Override
        protected final Object dynamicMethod(MethodToInvoke methodToInvoke, Object arg0, Object arg1) {
            // Set by tag 0 (end of input) or by a tag that skipField will not skip, which ends the
            // read loop.
            boolean done = false;
            Options options;
            switch (methodToInvoke) {
                case NEW_MUTABLE_INSTANCE:
                    return new Options();
                // Returns a non-null value whatever the fields hold, since no field here is
                // checked.
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // There is nothing to freeze: every field is a primitive or a String, and neither
                // can change in place.
                case MAKE_IMMUTABLE:
                    return null;
                case NEW_BUILDER:
                    return new Builder();
                // Combines this Options with another one field by field through the visitor. For a
                // bool, the value itself is passed as its presence flag; for strings and numbers,
                // presence means non-empty or non-zero. When merging, a present value in the other
                // message replaces ours and an absent one keeps ours. So "b" merged over "a" gives
                // "b", "" merged over "a" keeps "a", and a merge can never turn a true flag back
                // to false.
                case VISIT:
                    Visitor visitor = (Visitor) arg0;
                    options = (Options) arg1;
                    this.animateOnDraw_ = visitor.visitBoolean(this.animateOnDraw_, this.animateOnDraw_, options.animateOnDraw_, options.animateOnDraw_);
                    this.next_ = visitor.visitBoolean(this.next_, this.next_, options.next_, options.next_);
                    this.dots_ = visitor.visitBoolean(this.dots_, this.dots_, options.dots_, options.dots_);
                    this.clearBefore_ = visitor.visitBoolean(this.clearBefore_, this.clearBefore_, options.clearBefore_, options.clearBefore_);
                    this.clearAfter_ = visitor.visitBoolean(this.clearAfter_, this.clearAfter_, options.clearAfter_, options.clearAfter_);
                    this.hideWindowAfter_ = visitor.visitBoolean(this.hideWindowAfter_, this.hideWindowAfter_, options.hideWindowAfter_, options.hideWindowAfter_);
                    this.notification_ = visitor.visitBoolean(this.notification_, this.notification_, options.notification_, options.notification_);
                    this.notificationDown_ = visitor.visitBoolean(this.notificationDown_, this.notificationDown_, options.notificationDown_, options.notificationDown_);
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
                // Reads tag after tag until tag 0 or a group end, assigning each known field. A
                // field that appears twice keeps its last value. Tags not listed below are skipped
                // and not kept, so re-serializing the message drops them.
                case MERGE_FROM_STREAM:
                    CodedInputStream codedInputStream = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                    while (!done) {
                        try {
                            // Each tag is the field number shifted left by 3, OR-ed with the wire
                            // type. So 8 is field 1 as a varint, 74 is field 9 as length-delimited
                            // (9*8+2), and 130 is field 16 (16*8+2); 130 takes two bytes on the
                            // wire, but readTag returns it as one int.
                            int readTag = codedInputStream.readTag();
                            switch (readTag) {
                                case 0:
                                    done = true;
                                    break;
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
                                    // readStringRequireUtf8 fails on invalid UTF-8, so a bad
                                    // string aborts the parse instead of being stored with
                                    // replacement characters.
                                    this.gravity_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 82:
                                    this.meta_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 90:
                                    this.msgType_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 96:
                                    // A negative int32 arrives as a ten-byte varint and is
                                    // truncated back to the original int.
                                    this.multiSelectMin_ = codedInputStream.readInt32();
                                    break;
                                case 104:
                                    this.textSize_ = codedInputStream.readInt32();
                                    break;
                                case 114:
                                    this.scenarioName_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 120:
                                    // readUInt64 returns the raw 64 bits, so a value above
                                    // Long.MAX_VALUE arrives as a negative long.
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
                                default:
                                    // skipField consumes an unknown field's value according to its
                                    // wire type. It returns false only for an end-group tag, which
                                    // also ends this loop.
                                    if (!codedInputStream.skipField(readTag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // dynamicMethod declares no checked exceptions, so parse errors are
                            // wrapped in RuntimeException. setUnfinishedMessage attaches this
                            // partly filled message to the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            // Plain I/O failures become an InvalidProtocolBufferException with the
                            // same message before wrapping, so callers see a single exception type
                            // for both malformed data and a broken stream.
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                    // Control falls through to the final return of DEFAULT_INSTANCE. The parsed
                    // values live in this instance, not in the return value.
                    break;
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // The parser is created on first request. PARSER is volatile and is checked
                    // again under the class lock, so only one parser is stored even when threads
                    // race, and a thread that reads it as non-null sees it fully built.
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
            return DEFAULT_INSTANCE;
        }

        /**
         * The field is declared before the static block, so the instance already exists when
         * makeImmutable runs. Static initializers run in textual order.
         */
        private static final Options DEFAULT_INSTANCE = new Options();
        static {
            // The instance is frozen so it can be shared as the empty value, returned both by
            // getDefaultInstance and by CuiMessage.getOptions when no options are set.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Options getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Options> PARSER;

        /**
         * Goes through getParserForType, which ends up in the GET_PARSER case above and so shares
         * the same lazily created parser.
         */
        public static Parser<Options> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * This read-only view is shared by Interaction and its Builder. It exposes four answer flags,
     * plus indexed, count and list access for three repeated fields: buttons, inputs and selects.
     */
    public interface InteractionOrBuilder extends
            MessageLiteOrBuilder {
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
     * Message holding four bool answer flags and three repeated nested messages (Button, Input,
     * Select). Each list starts as the shared empty list and is swapped for a modifiable copy only
     * when a setter or the parser first changes it. MAKE_IMMUTABLE freezes the lists again.
     */
    public static final class Interaction extends
            GeneratedMessageLite<Interaction, Interaction.Builder>
            implements InteractionOrBuilder {
        /**
         * The constructor is empty because the list fields get emptyProtobufList() from their
         * initializers and the flags default to false.
         */
        private Interaction() {
        }

        /**
         * Read-only view of one selectable option: its display text, icon, action with payload,
         * selection state and time, and whether and how it was chosen by voice.
         */
        public interface SelectOrBuilder extends MessageLiteOrBuilder {
            String getText();
            ByteString getTextBytes();
            String getIcon();
            ByteString getIconBytes();
            String getAction();
            ByteString getActionBytes();
            String getActionPayload();
            ByteString getActionPayloadBytes();
            boolean getSelected();
            long getSelectedTime();
            boolean getClickedByVoice();
            String getClickedByVoiceText();
            ByteString getClickedByVoiceTextBytes();
        }

        /**
         * Message for one option with eight scalar fields and no nested messages, so freezing
         * needs no work and parsing is a flat tag loop.
         */
        public static final class Select extends
                GeneratedMessageLite<Select, Select.Builder> implements
                SelectOrBuilder {
            /**
             * Field numbers 1 to 8 follow declaration order. Their tags are number*8 plus the wire
             * type: text is 10, selected is 40, selected_time is 48 and clicked_by_voice_text is
             * 66, matching the cases in MERGE_FROM_STREAM.
             */
            public static final int TEXT_FIELD_NUMBER = 1;
            public static final int ICON_FIELD_NUMBER = 2;
            public static final int ACTION_FIELD_NUMBER = 3;
            public static final int ACTION_PAYLOAD_FIELD_NUMBER = 4;
            public static final int SELECTED_FIELD_NUMBER = 5;
            public static final int SELECTED_TIME_FIELD_NUMBER = 6;
            public static final int CLICKED_BY_VOICE_FIELD_NUMBER = 7;
            public static final int CLICKED_BY_VOICE_TEXT_FIELD_NUMBER = 8;
            /**
             * The instance is created here, before the static block freezes it. Its constructor
             * has already set every String field to "".
             */
            private static final Select DEFAULT_INSTANCE = new Select();
            private static volatile Parser<Select> PARSER;
            private boolean clickedByVoice_;
            private long selectedTime_;
            private boolean selected_;
            private String text_;
            private String icon_;
            private String action_;
            private String actionPayload_;
            private String clickedByVoiceText_;

            static {
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Each String is set to "" so the isEmpty tests in writeTo, getSerializedSize and
             * VISIT never see null. The bool and long fields default to false and 0.
             */
            private Select() {
              text_ = "";
              icon_ = "";
              action_ = "";
              actionPayload_ = "";
              clickedByVoiceText_ = "";
            }

            /**
             * <code>string text = 1;</code>
             * @return The text.
             */
            @java.lang.Override
            public String getText() {
              return text_;
            }

            /**
             * <code>string text = 1;</code>
             * @return The bytes for text.
             */
            @java.lang.Override
            public ByteString getTextBytes() {
              return ByteString.copyFromUtf8(text_);
            }

            /**
             * <code>string text = 1;</code>
             * @param value The text to set.
             */
            private void setText(String value) {
              // This explicit null test has the same effect as the getClass() idiom used in the
              // other classes: it throws before the field is touched.
              if (value == null) {
                throw new NullPointerException();
              }
              text_ = value;
            }

            /**
             * <code>string text = 1;</code>
             */
            private void clearText() {
              text_ = getDefaultInstance().getText();
            }

            /**
             * <code>string text = 1;</code>
             * @param value The bytes for text to set.
             */
            private void setTextBytes(ByteString value) {
              if (value == null) {
                throw new NullPointerException();
              }
              // Runs after the null test. Invalid UTF-8 throws and text_ keeps its previous value.
              checkByteStringIsUtf8(value);
              text_ = value.toStringUtf8();
            }

            /**
             * <code>string icon = 2;</code>
             * @return The icon.
             */
            @java.lang.Override
            public String getIcon() {
              return icon_;
            }

            /**
             * <code>string icon = 2;</code>
             * @return The bytes for icon.
             */
            @java.lang.Override
            public ByteString getIconBytes() {
              return ByteString.copyFromUtf8(icon_);
            }

            /**
             * <code>string icon = 2;</code>
             * @param value The icon to set.
             */
            private void setIcon(String value) {
              // A null icon throws here, so icon_ is never null.
              if (value == null) {
                throw new NullPointerException();
              }
              icon_ = value;
            }

            /**
             * <code>string icon = 2;</code>
             */
            private void clearIcon() {
              icon_ = getDefaultInstance().getIcon();
            }

            /**
             * <code>string icon = 2;</code>
             * @param value The bytes for icon to set.
             */
            private void setIconBytes(ByteString value) {
              if (value == null) {
                throw new NullPointerException();
              }
              checkByteStringIsUtf8(value);
              icon_ = value.toStringUtf8();
            }

            /**
             * <code>string action = 3;</code>
             * @return The action.
             */
            @java.lang.Override
            public String getAction() {
              return action_;
            }

            /**
             * <code>string action = 3;</code>
             * @return The bytes for action.
             */
            @java.lang.Override
            public ByteString getActionBytes() {
              return ByteString.copyFromUtf8(action_);
            }

            /**
             * <code>string action = 3;</code>
             * @param value The action to set.
             */
            private void setAction(String value) {
              // A null action throws before action_ changes.
              if (value == null) {
                throw new NullPointerException();
              }
              action_ = value;
            }

            /**
             * <code>string action = 3;</code>
             */
            private void clearAction() {
              action_ = getDefaultInstance().getAction();
            }

            /**
             * <code>string action = 3;</code>
             * @param value The bytes for action to set.
             */
            private void setActionBytes(ByteString value) {
              if (value == null) {
                throw new NullPointerException();
              }
              checkByteStringIsUtf8(value);
              action_ = value.toStringUtf8();
            }

            /**
             * <code>string action_payload = 4;</code>
             * @return The actionPayload.
             */
            @java.lang.Override
            public String getActionPayload() {
              return actionPayload_;
            }

            /**
             * <code>string action_payload = 4;</code>
             * @return The bytes for actionPayload.
             */
            @java.lang.Override
            public ByteString getActionPayloadBytes() {
              return ByteString.copyFromUtf8(actionPayload_);
            }

            /**
             * <code>string action_payload = 4;</code>
             * @param value The actionPayload to set.
             */
            private void setActionPayload(String value) {
              // A null payload throws before actionPayload_ changes.
              if (value == null) {
                throw new NullPointerException();
              }
              actionPayload_ = value;
            }

            /**
             * <code>string action_payload = 4;</code>
             */
            private void clearActionPayload() {
              actionPayload_ = getDefaultInstance().getActionPayload();
            }

            /**
             * <code>string action_payload = 4;</code>
             * @param value The bytes for actionPayload to set.
             */
            private void setActionPayloadBytes(ByteString value) {
              if (value == null) {
                throw new NullPointerException();
              }
              checkByteStringIsUtf8(value);
              actionPayload_ = value.toStringUtf8();
            }

            /**
             * <code>bool selected = 5;</code>
             * @return The selected.
             */
            @java.lang.Override
            public boolean getSelected() {
              return selected_;
            }

            /**
             * <code>bool selected = 5;</code>
             * @param value The selected to set.
             */
            private void setSelected(boolean value) {
              // Setting false removes the field from the wire, and a reader then sees false as
              // well.
              selected_ = value;
            }

            /**
             * <code>bool selected = 5;</code>
             */
            private void clearSelected() {
              selected_ = false;
            }

            /**
             * <pre>
             * Timestamp of selection.
             * </pre>
             *
             * <code>uint64 selected_time = 6;</code>
             * @return The selectedTime.
             */
            @java.lang.Override
            public long getSelectedTime() {
              return selectedTime_;
            }

            /**
             * <pre>
             * Timestamp of selection.
             * </pre>
             *
             * <code>uint64 selected_time = 6;</code>
             * @param value The selectedTime to set.
             */
            private void setSelectedTime(long value) {
              // No check is made, so any long is accepted. A zero value is never written, so it
              // reads back as 0.
              selectedTime_ = value;
            }

            /**
             * <pre>
             * Timestamp of selection.
             * </pre>
             *
             * <code>uint64 selected_time = 6;</code>
             */
            private void clearSelectedTime() {
              selectedTime_ = 0L;
            }

            /**
             * <pre>
             * Indicates that option was selected by voice.
             * </pre>
             *
             * <code>bool clicked_by_voice = 7;</code>
             * @return The clickedByVoice.
             */
            @java.lang.Override
            public boolean getClickedByVoice() {
              return clickedByVoice_;
            }

            /**
             * <pre>
             * Indicates that option was selected by voice.
             * </pre>
             *
             * <code>bool clicked_by_voice = 7;</code>
             * @param value The clickedByVoice to set.
             */
            private void setClickedByVoice(boolean value) {
              clickedByVoice_ = value;
            }

            /**
             * <pre>
             * Indicates that option was selected by voice.
             * </pre>
             *
             * <code>bool clicked_by_voice = 7;</code>
             */
            private void clearClickedByVoice() {
              clickedByVoice_ = false;
            }

            /**
             * <pre>
             * Spoken text
             * </pre>
             *
             * <code>string clicked_by_voice_text = 8;</code>
             * @return The clickedByVoiceText.
             */
            @java.lang.Override
            public String getClickedByVoiceText() {
              return clickedByVoiceText_;
            }

            /**
             * <pre>
             * Spoken text
             * </pre>
             *
             * <code>string clicked_by_voice_text = 8;</code>
             * @return The bytes for clickedByVoiceText.
             */
            @java.lang.Override
            public ByteString getClickedByVoiceTextBytes() {
              return ByteString.copyFromUtf8(clickedByVoiceText_);
            }

            /**
             * <pre>
             * Spoken text
             * </pre>
             *
             * <code>string clicked_by_voice_text = 8;</code>
             * @param value The clickedByVoiceText to set.
             */
            private void setClickedByVoiceText(String value) {
              // A null text throws here, leaving clickedByVoiceText_ unchanged.
              if (value == null) {
                throw new NullPointerException();
              }
              clickedByVoiceText_ = value;
            }

            /**
             * <pre>
             * Spoken text
             * </pre>
             *
             * <code>string clicked_by_voice_text = 8;</code>
             */
            private void clearClickedByVoiceText() {
              clickedByVoiceText_ = getDefaultInstance().getClickedByVoiceText();
            }

            /**
             * <pre>
             * Spoken text
             * </pre>
             *
             * <code>string clicked_by_voice_text = 8;</code>
             * @param value The bytes for clickedByVoiceText to set.
             */
            private void setClickedByVoiceTextBytes(ByteString value) {
              if (value == null) {
                throw new NullPointerException();
              }
              checkByteStringIsUtf8(value);
              clickedByVoiceText_ = value.toStringUtf8();
            }

            /**
             * Writes fields 1 to 8 in number order, omitting empty strings, false flags and a zero
             * time. The conditions match getSerializedSize.
             */
            @java.lang.Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
              if (!text_.isEmpty()) {
                output.writeString(1, getText());
              }
              if (!icon_.isEmpty()) {
                output.writeString(2, getIcon());
              }
              if (!action_.isEmpty()) {
                output.writeString(3, getAction());
              }
              if (!actionPayload_.isEmpty()) {
                output.writeString(4, getActionPayload());
              }
              // An unselected option contributes no bytes at all.
              if (selected_ != false) {
                output.writeBool(5, selected_);
              }
              // On the wire a zero selectedTime cannot be told apart from an unset one, so zero is
              // never written.
              if (selectedTime_ != 0L) {
                output.writeUInt64(6, selectedTime_);
              }
              if (clickedByVoice_ != false) {
                output.writeBool(7, clickedByVoice_);
              }
              if (!clickedByVoiceText_.isEmpty()) {
                output.writeString(8, getClickedByVoiceText());
              }
            }

            /**
             * Sums the tag, length and value bytes of each non-default field and caches the total.
             * For example, text "Yes" with selected true gives (1+1+3) + (1+1) = 7.
             */
            @java.lang.Override
            public int getSerializedSize() {
              int size = memoizedSerializedSize;
              if (size != -1) return size;

              size = 0;
              if (!text_.isEmpty()) {
                size += CodedOutputStream
                  .computeStringSize(1, getText());
              }
              if (!icon_.isEmpty()) {
                size += CodedOutputStream
                  .computeStringSize(2, getIcon());
              }
              if (!action_.isEmpty()) {
                size += CodedOutputStream
                  .computeStringSize(3, getAction());
              }
              if (!actionPayload_.isEmpty()) {
                size += CodedOutputStream
                  .computeStringSize(4, getActionPayload());
              }
              if (selected_ != false) {
                size += CodedOutputStream
                  .computeBoolSize(5, selected_);
              }
              if (selectedTime_ != 0L) {
                size += CodedOutputStream
                  .computeUInt64Size(6, selectedTime_);
              }
              if (clickedByVoice_ != false) {
                size += CodedOutputStream
                  .computeBoolSize(7, clickedByVoice_);
              }
              if (!clickedByVoiceText_.isEmpty()) {
                size += CodedOutputStream
                  .computeStringSize(8, getClickedByVoiceText());
              }
              memoizedSerializedSize = size;
              return size;
            }

            /**
             * Parses one complete Select from a buffer. An empty buffer gives a Select with all
             * fields at their defaults.
             */
            public static Select parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data);
            }
            public static Select parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Select parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data);
            }
            public static Select parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Select parseFrom(InputStream input)
                    throws IOException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input);
            }
            public static Select parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * The length prefix lets a caller read several Select messages from one stream in
             * sequence.
             */
            public static Select parseDelimitedFrom(InputStream input)
                    throws IOException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static Select parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
              return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Select parseFrom(
                    CodedInputStream input)
                    throws IOException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input);
            }
            public static Select parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
              return GeneratedMessageLite.parseFrom(
                      DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
              return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            /**
             * Starting from the empty default and merging prototype copies every non-default
             * field, giving an equal Select.
             */
            public static Builder newBuilder(Select prototype) {
              return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Per-type operations for Select. Each case returns directly, except
             * MERGE_FROM_STREAM, which falls into GET_DEFAULT_INSTANCE.
             */
            @java.lang.Override
            protected final java.lang.Object dynamicMethod(
                    GeneratedMessageLite.MethodToInvoke method,
                    java.lang.Object arg0, java.lang.Object arg1) {
              switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                  return new Select();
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
                // Presence is spelled out as != false and != 0L, which for a bool is the value
                // itself, as in the other classes. Merging keeps our value wherever the other
                // message holds a default.
                case VISIT: {
                  Visitor visitor = (Visitor) arg0;
                  Select other = (Select) arg1;
                  text_ = visitor.visitString(
                          !text_.isEmpty(), text_,
                          !other.text_.isEmpty(), other.text_);
                  icon_ = visitor.visitString(
                          !icon_.isEmpty(), icon_,
                          !other.icon_.isEmpty(), other.icon_);
                  action_ = visitor.visitString(
                          !action_.isEmpty(), action_,
                          !other.action_.isEmpty(), other.action_);
                  actionPayload_ = visitor.visitString(
                          !actionPayload_.isEmpty(), actionPayload_,
                          !other.actionPayload_.isEmpty(), other.actionPayload_);
                  selected_ = visitor.visitBoolean(
                          selected_ != false, selected_,
                          other.selected_ != false, other.selected_);
                  selectedTime_ = visitor.visitLong(
                          selectedTime_ != 0L, selectedTime_,
                          other.selectedTime_ != 0L, other.selectedTime_);
                  clickedByVoice_ = visitor.visitBoolean(
                          clickedByVoice_ != false, clickedByVoice_,
                          other.clickedByVoice_ != false, other.clickedByVoice_);
                  clickedByVoiceText_ = visitor.visitString(
                          !clickedByVoiceText_.isEmpty(), clickedByVoiceText_,
                          !other.clickedByVoiceText_.isEmpty(), other.clickedByVoiceText_);
                  return this;
                }
                // Unlike the other classes, the try here wraps the whole loop, so the first error
                // ends parsing at once. The outcome is the same because each catch rethrows.
                case MERGE_FROM_STREAM: {
                  CodedInputStream input =
                          (CodedInputStream) arg0;
                  try {
                    boolean done = false;
                    while (!done) {
                      int tag = input.readTag();
                      switch (tag) {
                        case 0:
                          done = true;
                          break;
                        // The string is read into a local first, and assigned only once
                        // readStringRequireUtf8 has passed its UTF-8 check.
                        case 10: {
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

                          selected_ = input.readBool();
                          break;
                        }
                        case 48: {

                          // readUInt64 hands back the raw bits, so very large timestamps appear as
                          // negative longs.
                          selectedTime_ = input.readUInt64();
                          break;
                        }
                        case 56: {

                          clickedByVoice_ = input.readBool();
                          break;
                        }
                        case 66: {
                          String s = input.readStringRequireUtf8();

                          clickedByVoiceText_ = s;
                          break;
                        }
                        default: {
                          // An unknown field is skipped and dropped. False comes back only for an
                          // end-group tag, which stops the loop.
                          if (!input.skipField(tag)) {
                            done = true;
                          }
                          break;
                        }
                      }
                    }
                  } catch (InvalidProtocolBufferException e) {
                    // The error is wrapped because dynamicMethod cannot throw checked exceptions.
                    // The partly parsed Select travels with the error.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                  }
                  // falls through to return the default instance
                }
                // This value is returned both when asked for directly and after a parse, so
                // callers of MERGE_FROM_STREAM use this instance rather than the result.
                case GET_DEFAULT_INSTANCE: {
                  return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                  // The parser is created at most once. The volatile field plus the second check
                  // under the lock keep threads from storing two different parsers.
                  if (PARSER == null) {
                    synchronized (Select.class) {
                      if (PARSER == null) {
                        PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<Select>(
                                DEFAULT_INSTANCE);
                      }
                    }
                  }
                  return PARSER;
                }
                default: {
                  throw new UnsupportedOperationException();
                }
              }
            }

            public static Select getDefaultInstance() {
              return DEFAULT_INSTANCE;
            }

            public static Parser<Select> parser() {
              return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Mutable front end for Select. Every setter copies the instance on write and then
             * calls the matching private setter, so a Select built earlier keeps its values.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Select, Builder> implements
                    SelectOrBuilder {
                private Builder() {
                    // The empty default is only the template here; the first setter call replaces
                    // it with a private copy.
                    super(DEFAULT_INSTANCE);
                }

                /**
                 * <code>string text = 1;</code>
                 * @return The text.
                 */
                @java.lang.Override
                public String getText() {
                    return instance.getText();
                }
                /**
                 * <code>string text = 1;</code>
                 * @return The bytes for text.
                 */
                @java.lang.Override
                public ByteString getTextBytes() {
                    return instance.getTextBytes();
                }
                /**
                 * <code>string text = 1;</code>
                 * @param value The text to set.
                 * @return This builder for chaining.
                 */
                public Builder setText(
                        String value) {
                    // The copy is made before the write, so a Select already returned by build()
                    // does not see this change.
                    copyOnWrite();
                    instance.setText(value);
                    return this;
                }
                /**
                 * <code>string text = 1;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearText() {
                    copyOnWrite();
                    instance.clearText();
                    return this;
                }
                /**
                 * <code>string text = 1;</code>
                 * @param value The bytes for text to set.
                 * @return This builder for chaining.
                 */
                public Builder setTextBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setTextBytes(value);
                    return this;
                }

                /**
                 * <code>string icon = 2;</code>
                 * @return The icon.
                 */
                @java.lang.Override
                public String getIcon() {
                    return instance.getIcon();
                }
                /**
                 * <code>string icon = 2;</code>
                 * @return The bytes for icon.
                 */
                @java.lang.Override
                public ByteString getIconBytes() {
                    return instance.getIconBytes();
                }
                /**
                 * <code>string icon = 2;</code>
                 * @param value The icon to set.
                 * @return This builder for chaining.
                 */
                public Builder setIcon(
                        String value) {
                    copyOnWrite();
                    instance.setIcon(value);
                    return this;
                }
                /**
                 * <code>string icon = 2;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearIcon() {
                    copyOnWrite();
                    instance.clearIcon();
                    return this;
                }
                /**
                 * <code>string icon = 2;</code>
                 * @param value The bytes for icon to set.
                 * @return This builder for chaining.
                 */
                public Builder setIconBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setIconBytes(value);
                    return this;
                }

                /**
                 * <code>string action = 3;</code>
                 * @return The action.
                 */
                @java.lang.Override
                public String getAction() {
                    return instance.getAction();
                }
                /**
                 * <code>string action = 3;</code>
                 * @return The bytes for action.
                 */
                @java.lang.Override
                public ByteString getActionBytes() {
                    return instance.getActionBytes();
                }
                /**
                 * <code>string action = 3;</code>
                 * @param value The action to set.
                 * @return This builder for chaining.
                 */
                public Builder setAction(
                        String value) {
                    copyOnWrite();
                    instance.setAction(value);
                    return this;
                }
                /**
                 * <code>string action = 3;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearAction() {
                    copyOnWrite();
                    instance.clearAction();
                    return this;
                }
                /**
                 * <code>string action = 3;</code>
                 * @param value The bytes for action to set.
                 * @return This builder for chaining.
                 */
                public Builder setActionBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setActionBytes(value);
                    return this;
                }

                /**
                 * <code>string action_payload = 4;</code>
                 * @return The actionPayload.
                 */
                @java.lang.Override
                public String getActionPayload() {
                    return instance.getActionPayload();
                }
                /**
                 * <code>string action_payload = 4;</code>
                 * @return The bytes for actionPayload.
                 */
                @java.lang.Override
                public ByteString getActionPayloadBytes() {
                    return instance.getActionPayloadBytes();
                }
                /**
                 * <code>string action_payload = 4;</code>
                 * @param value The actionPayload to set.
                 * @return This builder for chaining.
                 */
                public Builder setActionPayload(
                        String value) {
                    copyOnWrite();
                    instance.setActionPayload(value);
                    return this;
                }
                /**
                 * <code>string action_payload = 4;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearActionPayload() {
                    copyOnWrite();
                    instance.clearActionPayload();
                    return this;
                }
                /**
                 * <code>string action_payload = 4;</code>
                 * @param value The bytes for actionPayload to set.
                 * @return This builder for chaining.
                 */
                public Builder setActionPayloadBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setActionPayloadBytes(value);
                    return this;
                }

                /**
                 * <code>bool selected = 5;</code>
                 * @return The selected.
                 */
                @java.lang.Override
                public boolean getSelected() {
                    return instance.getSelected();
                }
                /**
                 * <code>bool selected = 5;</code>
                 * @param value The selected to set.
                 * @return This builder for chaining.
                 */
                public Builder setSelected(boolean value) {
                    // The flag is forwarded unchanged. Setting it to false has the same wire
                    // effect as clearSelected.
                    copyOnWrite();
                    instance.setSelected(value);
                    return this;
                }
                /**
                 * <code>bool selected = 5;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearSelected() {
                    copyOnWrite();
                    instance.clearSelected();
                    return this;
                }

                /**
                 * <pre>
                 * Timestamp of selection.
                 * </pre>
                 *
                 * <code>uint64 selected_time = 6;</code>
                 * @return The selectedTime.
                 */
                @java.lang.Override
                public long getSelectedTime() {
                    return instance.getSelectedTime();
                }
                /**
                 * <pre>
                 * Timestamp of selection.
                 * </pre>
                 *
                 * <code>uint64 selected_time = 6;</code>
                 * @param value The selectedTime to set.
                 * @return This builder for chaining.
                 */
                public Builder setSelectedTime(
                        long value) {
                    copyOnWrite();
                    instance.setSelectedTime(value);
                    return this;
                }
                /**
                 * <pre>
                 * Timestamp of selection.
                 * </pre>
                 *
                 * <code>uint64 selected_time = 6;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearSelectedTime() {
                    copyOnWrite();
                    instance.clearSelectedTime();
                    return this;
                }

                /**
                 * <pre>
                 * Indicates that option was selected by voice.
                 * </pre>
                 *
                 * <code>bool clicked_by_voice = 7;</code>
                 * @return The clickedByVoice.
                 */
                @java.lang.Override
                public boolean getClickedByVoice() {
                    return instance.getClickedByVoice();
                }
                /**
                 * <pre>
                 * Indicates that option was selected by voice.
                 * </pre>
                 *
                 * <code>bool clicked_by_voice = 7;</code>
                 * @param value The clickedByVoice to set.
                 * @return This builder for chaining.
                 */
                public Builder setClickedByVoice(boolean value) {
                    copyOnWrite();
                    instance.setClickedByVoice(value);
                    return this;
                }
                /**
                 * <pre>
                 * Indicates that option was selected by voice.
                 * </pre>
                 *
                 * <code>bool clicked_by_voice = 7;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearClickedByVoice() {
                    copyOnWrite();
                    instance.clearClickedByVoice();
                    return this;
                }

                /**
                 * <pre>
                 * Spoken text
                 * </pre>
                 *
                 * <code>string clicked_by_voice_text = 8;</code>
                 * @return The clickedByVoiceText.
                 */
                @java.lang.Override
                public String getClickedByVoiceText() {
                    return instance.getClickedByVoiceText();
                }
                /**
                 * <pre>
                 * Spoken text
                 * </pre>
                 *
                 * <code>string clicked_by_voice_text = 8;</code>
                 * @return The bytes for clickedByVoiceText.
                 */
                @java.lang.Override
                public ByteString getClickedByVoiceTextBytes() {
                    return instance.getClickedByVoiceTextBytes();
                }
                /**
                 * <pre>
                 * Spoken text
                 * </pre>
                 *
                 * <code>string clicked_by_voice_text = 8;</code>
                 * @param value The clickedByVoiceText to set.
                 * @return This builder for chaining.
                 */
                public Builder setClickedByVoiceText(
                        String value) {
                    copyOnWrite();
                    instance.setClickedByVoiceText(value);
                    return this;
                }
                /**
                 * <pre>
                 * Spoken text
                 * </pre>
                 *
                 * <code>string clicked_by_voice_text = 8;</code>
                 * @return This builder for chaining.
                 */
                public Builder clearClickedByVoiceText() {
                    copyOnWrite();
                    instance.clearClickedByVoiceText();
                    return this;
                }
                /**
                 * <pre>
                 * Spoken text
                 * </pre>
                 *
                 * <code>string clicked_by_voice_text = 8;</code>
                 * @param value The bytes for clickedByVoiceText to set.
                 * @return This builder for chaining.
                 */
                public Builder setClickedByVoiceTextBytes(
                        ByteString value) {
                    copyOnWrite();
                    instance.setClickedByVoiceTextBytes(value);
                    return this;
                }
            }
        }

        /**
         * Read-only view of one input field: hint, current text and its update time, the input
         * type as an enum and as a raw number, a required flag, and an action with payload.
         */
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

        /**
         * Message for one text input. The constants are not declared in number order, so rely on
         * the numbers: hint 1, text 2, text_update_time 3, type 4, required 5, action 6,
         * action_payload 7. writeTo follows the numbers.
         */
        public static final class Input extends GeneratedMessageLite<Input, Input.Builder> implements InputOrBuilder {
            /**
             * action is field 6 with tag 50, and action_payload is field 7 with tag 58. Both come
             * after fields 1 to 5 on the wire.
             */
            public static final int ACTION_FIELD_NUMBER = 6;
            public static final int ACTION_PAYLOAD_FIELD_NUMBER = 7;
            /**
             * hint is field 1, a string with tag 10.
             */
            public static final int HINT_FIELD_NUMBER = 1;
            /**
             * The parser is created lazily in GET_PARSER. The field is volatile so other threads
             * see the finished object.
             */
            private static volatile Parser<Input> PARSER;
            /**
             * required is field 5, a bool with tag 40.
             */
            public static final int REQUIRED_FIELD_NUMBER = 5;
            /**
             * text is field 2, a string with tag 18.
             */
            public static final int TEXT_FIELD_NUMBER = 2;
            /**
             * text_update_time is field 3, a uint64 with tag 24.
             */
            public static final int TEXT_UPDATE_TIME_FIELD_NUMBER = 3;
            /**
             * type is field 4, an enum sent as a varint with tag 32.
             */
            public static final int TYPE_FIELD_NUMBER = 4;
            /**
             * Created before the static freeze; the field initializers have already given the new
             * instance "" strings.
             */
            private static final Input DEFAULT_INSTANCE = new Input();
            private boolean required_;
            private long textUpdateTime_;
            /**
             * Holds the raw enum number as an int, so numbers unknown to Type survive a parse and
             * are written back unchanged.
             */
            private int type_;
            private String hint_ = "";
            private String text_ = "";
            private String action_ = "";
            private String actionPayload_ = "";

            static {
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
                return ByteString.copyFromUtf8(hint_);
            }

            /**
             * A null hint throws at getClass() before hint_ changes.
             */
            private void setHint(String value) {
                value.getClass();
                hint_ = value;
            }

            private void clearHint() {
                hint_ = getDefaultInstance().getHint();
            }

            /**
             * Both the null check and the UTF-8 check run before the assignment, so a failure
             * leaves hint_ intact.
             */
            private void setHintBytes(ByteString value) {
                value.getClass();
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

            /**
             * A null text throws at getClass() before text_ is replaced.
             */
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

            /**
             * No check is made. A zero value drops the field from the wire.
             */
            private void setTextUpdateTime(long value) {
                textUpdateTime_ = value;
            }

            private void clearTextUpdateTime() {
                textUpdateTime_ = 0L;
            }

            @Override
            public int getTypeValue() {
                // This returns the stored number even when Type has no constant for it.
                return type_;
            }

            /**
             * Maps the stored number through forNumber. An unknown number such as 9 gives
             * UNRECOGNIZED, while getTypeValue still returns 9.
             */
            @Override
            public Type getType() {
                Type type = Type.forNumber(type_);
                return type == null ? Type.UNRECOGNIZED : type;
            }

            /**
             * Any int is accepted without a check against Type. For example, 9 is stored and
             * written as 9.
             */
            private void setTypeValue(int value) {
                type_ = value;
            }

            /**
             * Stores the enum's number, so EMAIL becomes 2. A null value throws at getClass().
             */
            private void setType(Type value) {
                value.getClass();
                type_ = value.getNumber();
            }

            /**
             * 0 is UNSPECIFIED's number, the value writeTo skips.
             */
            private void clearType() {
                type_ = 0;
            }

            @Override
            public boolean getRequired() {
                return required_;
            }

            /**
             * The flag is stored as given. Only a true value is serialized.
             */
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

            /**
             * A null action throws at getClass() before action_ changes.
             */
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

            /**
             * A null payload throws at getClass() before actionPayload_ changes.
             */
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

            /**
             * Writes fields 1 to 7 in number order and skips defaults. The conditions must match
             * getSerializedSize, which a parent Interaction uses as this message's length prefix.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (!hint_.isEmpty()) {
                    output.writeString(1, getHint());
                }
                if (!text_.isEmpty()) {
                    output.writeString(2, getText());
                }
                // The value is copied into a local so the test and the write use the same reading.
                long textUpdateTime = this.textUpdateTime_;
                if (textUpdateTime != 0L) {
                    output.writeUInt64(3, textUpdateTime);
                }
                // Compares against UNSPECIFIED's number, 0, so an unset type is omitted like the
                // other defaults. writeEnum sends the number as a varint, so PHONE (4) costs tag
                // 32 plus one byte.
                if (type_ != Type.UNSPECIFIED.getNumber()) {
                    output.writeEnum(4, type_);
                }
                // A false required flag adds no bytes.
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

            /**
             * Returns the cached size when one exists, where -1 means not computed. Otherwise it
             * adds up each non-default field and stores the total.
             */
            @Override
            public int getSerializedSize() {
                int memoizedSerializedSize = this.memoizedSerializedSize;
                if (memoizedSerializedSize != -1) {
                    return memoizedSerializedSize;
                }
                int size = 0;
                if (!hint_.isEmpty()) {
                    // size is still 0 at this point, so this equals size += ... for the hint. For
                    // example, hint "Name" adds 1 + 1 + 4 = 6.
                    size = 0 + CodedOutputStream.computeStringSize(1, getHint());
                }
                if (!text_.isEmpty()) {
                    size += CodedOutputStream.computeStringSize(2, getText());
                }
                // A zero time is skipped. For example, 1000 costs tag 24 plus two varint bytes, 3
                // in all.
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
                // The total is stored so later calls, including the one made while a parent is
                // being written, skip the recount.
                this.memoizedSerializedSize = size;
                return size;
            }

            /**
             * Parses one complete Input. An empty buffer yields all defaults with type
             * UNSPECIFIED.
             */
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

            /**
             * Merging prototype into an empty builder copies all of its non-default fields,
             * including an unknown type number.
             */
            public static Builder newBuilder(Input prototype) {
                return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
            }

            /**
             * Per-type operations for Input. Every case returns directly, so there is no shared
             * return after the switch.
             */
            @Override
            protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE:
                        return new Input();
                    case IS_INITIALIZED:
                        return DEFAULT_INSTANCE;
                    case MAKE_IMMUTABLE:
                        return null;
                    case NEW_BUILDER:
                        return new Builder();
                    // Each numeric field is copied into locals before the visitor call. For type,
                    // presence means a non-zero number, so merging an UNSPECIFIED type over EMAIL
                    // keeps EMAIL.
                    case VISIT:
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                        Input other = (Input) arg1;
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
                        this.required_ = visitor.visitBoolean(required, required, otherRequired, otherRequired);
                        this.action_ = visitor.visitString(!this.action_.isEmpty(), this.action_, !other.action_.isEmpty(), other.action_);
                        this.actionPayload_ = visitor.visitString(!this.actionPayload_.isEmpty(), this.actionPayload_, !other.actionPayload_.isEmpty(), other.actionPayload_);
                        GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                        return this;
                    // The tag loop is written as an if-chain rather than a switch. The tag values
                    // follow the field numbers, not declaration order.
                    case MERGE_FROM_STREAM:
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                // For example, tag 50 is field 6 as length-delimited (6*8+2), so
                                // it is the action text.
                                int readTag = input.readTag();
                                if (readTag == 0) {
                                    done = true;
                                } else if (readTag == 10) {
                                    this.hint_ = input.readStringRequireUtf8();
                                } else if (readTag == 18) {
                                    this.text_ = input.readStringRequireUtf8();
                                } else if (readTag == 24) {
                                    this.textUpdateTime_ = input.readUInt64();
                                } else if (readTag == 32) {
                                    // readEnum returns the raw number without checking it against
                                    // Type, so unknown numbers are kept in type_.
                                    this.type_ = input.readEnum();
                                } else if (readTag == 40) {
                                    this.required_ = input.readBool();
                                } else if (readTag == 50) {
                                    this.action_ = input.readStringRequireUtf8();
                                } else if (readTag == 58) {
                                    this.actionPayload_ = input.readStringRequireUtf8();
                                } else if (!input.skipField(readTag)) {
                                    done = true;
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The checked parse error is wrapped to leave dynamicMethod, with
                                // the partly filled Input attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e2) {
                                throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                            } catch (Throwable e3) {
                                throw e3;
                            }
                        }
                        // Returns the shared default; the parsed data lives in this instance, as
                        // in the other classes.
                        return DEFAULT_INSTANCE;
                    case GET_DEFAULT_INSTANCE:
                        return DEFAULT_INSTANCE;
                    case GET_PARSER:
                        // The parser is built on first use. The second check under the class lock
                        // keeps racing threads from storing two parsers.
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
             * Mutable front end for Input. Every setter copies the instance on write before
             * forwarding, so an Input already built stays unchanged.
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
                    // The raw number is forwarded without a check, which allows numbers Type does
                    // not list.
                    copyOnWrite();
                    instance.setTypeValue(value);
                    return this;
                }

                @Override
                public Type getType() {
                    return instance.getType();
                }

                /**
                 * Stores the enum's number. A null value throws in the private setter after the
                 * copy has been made.
                 */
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
             * Input kinds with their wire numbers 0 to 5. UNRECOGNIZED (-1) is not one of the
             * numbers forNumber maps; it only stands for numbers this enum does not know.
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
                /**
                 * Lets library code map a wire number to a constant without knowing this enum. It
                 * delegates to forNumber, so it too returns null for unknown numbers.
                 */
                private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                    @Override // com.google.protobuf.Internal.EnumLiteMap
                    public Type findValueByNumber(int number) {
                        return Type.forNumber(number);
                    }
                };
                private final int value;

                @Override // com.google.protobuf.Internal.EnumLite
                public final int getNumber() {
                    // For UNRECOGNIZED this returns -1, the value given in its declaration.
                    return this.value;
                }

                /**
                 * Marked deprecated; it returns the same result as forNumber, including null for
                 * unknown numbers.
                 */
                @Deprecated
                public static Type valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Returns null, not UNRECOGNIZED, for an unknown number. getType turns that null
                 * into UNRECOGNIZED.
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

        /**
         * Read-only view of one button: text, icon and icon location, action with payload,
         * alternative and answered text, an auto-click time held as text, and the click state with
         * its time and whether the system or voice triggered it.
         */
        public interface ButtonOrBuilder extends
                MessageLiteOrBuilder {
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
         * Message for one button with thirteen fields numbered in declaration order. Nine are
         * strings, and four (clicked, clicked_time, clicked_by_system, clicked_by_voice) are
         * varints.
         */
        public static final class Button extends GeneratedMessageLite<Button, Button.Builder> implements ButtonOrBuilder {
            /**
             * All nine String fields start as "" so the isEmpty tests in writeTo,
             * getSerializedSize and VISIT never meet null.
             */
            private Button() {
                text_ = "";
                icon_ = "";
                action_ = "";
                actionPayload_ = "";
                alternativeText_ = "";
                autoClickTimeSec_ = "";
                clickedByVoiceText_ = "";
                answeredText_ = "";
                iconLocation_ = "";
            }

            /**
             * <code>string text = 1;</code>
             */
            public static final int TEXT_FIELD_NUMBER = 1;
            /**
             * On the wire this is tag 10 (field 1, length-delimited).
             */
            private String text_;

            @Override
            public String getText() {
                return text_;
            }

            @Override
            public ByteString getTextBytes() {
                return ByteString.copyFromUtf8(text_);
            }

            private void setText(String value) {
                // A null value throws here and text_ stays as it was.
                value.getClass();

                text_ = value;
            }

            private void clearText() {

                text_ = getDefaultInstance().getText();
            }

            private void setTextBytes(ByteString value) {
                value.getClass();
                // Invalid UTF-8 throws before text_ is replaced.
                checkByteStringIsUtf8(value);

                text_ = value.toStringUtf8();
            }

            /**
             * <code>string icon = 2;</code>
             */
            public static final int ICON_FIELD_NUMBER = 2;
            /**
             * Tag 18 on the wire.
             */
            private String icon_;

            @Override
            public String getIcon() {
                return icon_;
            }

            @Override
            public ByteString getIconBytes() {
                return ByteString.copyFromUtf8(icon_);
            }

            private void setIcon(String value) {
                value.getClass();

                icon_ = value;
            }

            private void clearIcon() {

                icon_ = getDefaultInstance().getIcon();
            }

            private void setIconBytes(ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);

                icon_ = value.toStringUtf8();
            }

            /**
             * <code>string action = 3;</code>
             */
            public static final int ACTION_FIELD_NUMBER = 3;
            /**
             * Tag 26 on the wire.
             */
            private String action_;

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

            /**
             * <code>string action_payload = 4;</code>
             */
            public static final int ACTION_PAYLOAD_FIELD_NUMBER = 4;
            /**
             * Tag 34 on the wire.
             */
            private String actionPayload_;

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

            /**
             * <code>bool clicked = 5;</code>
             */
            public static final int CLICKED_FIELD_NUMBER = 5;
            /**
             * Tag 40, a bool varint. Only true is written.
             */
            private boolean clicked_;
            @Override
            public boolean getClicked() {
                return clicked_;
            }
            private void setClicked(boolean value) {

                clicked_ = value;
            }
            private void clearClicked() {

                clicked_ = false;
            }

            /**
             * <code>uint64 clicked_time = 6;</code>
             */
            public static final int CLICKED_TIME_FIELD_NUMBER = 6;
            /**
             * Tag 48, a uint64. A zero value is not written, so it reads back as 0.
             */
            private long clickedTime_;
            @Override
            public long getClickedTime() {
                return clickedTime_;
            }
            private void setClickedTime(long value) {

                clickedTime_ = value;
            }
            private void clearClickedTime() {

                clickedTime_ = 0L;
            }

            /**
             * <code>string alternative_text = 7;</code>
             */
            public static final int ALTERNATIVE_TEXT_FIELD_NUMBER = 7;
            /**
             * Tag 58 on the wire.
             */
            private String alternativeText_;
            @Override
            public String getAlternativeText() {
                return alternativeText_;
            }
            @Override
            public ByteString
            getAlternativeTextBytes() {
                return ByteString.copyFromUtf8(alternativeText_);
            }
            private void setAlternativeText(
                    String value) {
                value.getClass();

                alternativeText_ = value;
            }
            private void clearAlternativeText() {

                alternativeText_ = getDefaultInstance().getAlternativeText();
            }
            private void setAlternativeTextBytes(
                    ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);

                alternativeText_ = value.toStringUtf8();
            }

            /**
             * <code>bool clicked_by_system = 8;</code>
             */
            public static final int CLICKED_BY_SYSTEM_FIELD_NUMBER = 8;
            /**
             * Tag 64, a bool. It is stored independently of clicked and clickedByVoice; nothing
             * here keeps the three flags consistent.
             */
            private boolean clickedBySystem_;
            @Override
            public boolean getClickedBySystem() {
                return clickedBySystem_;
            }
            private void setClickedBySystem(boolean value) {

                clickedBySystem_ = value;
            }
            private void clearClickedBySystem() {

                clickedBySystem_ = false;
            }

            /**
             * <code>string auto_click_time_sec = 9;</code>
             */
            public static final int AUTO_CLICK_TIME_SEC_FIELD_NUMBER = 9;
            /**
             * Tag 74. This is a string, and nothing in this class parses it as a number.
             */
            private String autoClickTimeSec_;
            @Override
            public String getAutoClickTimeSec() {
                return autoClickTimeSec_;
            }
            @Override
            public ByteString
            getAutoClickTimeSecBytes() {
                return ByteString.copyFromUtf8(autoClickTimeSec_);
            }
            private void setAutoClickTimeSec(
                    String value) {
                // Any non-null text is accepted, including text that is not a number. A null value
                // throws.
                value.getClass();

                autoClickTimeSec_ = value;
            }
            private void clearAutoClickTimeSec() {

                autoClickTimeSec_ = getDefaultInstance().getAutoClickTimeSec();
            }
            private void setAutoClickTimeSecBytes(
                    ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);

                autoClickTimeSec_ = value.toStringUtf8();
            }

            /**
             * <code>bool clicked_by_voice = 10;</code>
             */
            public static final int CLICKED_BY_VOICE_FIELD_NUMBER = 10;
            /**
             * Tag 80, a bool.
             */
            private boolean clickedByVoice_;
            @Override
            public boolean getClickedByVoice() {
                return clickedByVoice_;
            }
            private void setClickedByVoice(boolean value) {

                clickedByVoice_ = value;
            }
            private void clearClickedByVoice() {

                clickedByVoice_ = false;
            }

            /**
             * <code>string clicked_by_voice_text = 11;</code>
             */
            public static final int CLICKED_BY_VOICE_TEXT_FIELD_NUMBER = 11;
            /**
             * Tag 90 on the wire.
             */
            private String clickedByVoiceText_;
            @Override
            public String getClickedByVoiceText() {
                return clickedByVoiceText_;
            }
            @Override
            public ByteString
            getClickedByVoiceTextBytes() {
                return ByteString.copyFromUtf8(clickedByVoiceText_);
            }
            private void setClickedByVoiceText(
                    String value) {
                value.getClass();

                clickedByVoiceText_ = value;
            }
            private void clearClickedByVoiceText() {

                clickedByVoiceText_ = getDefaultInstance().getClickedByVoiceText();
            }
            private void setClickedByVoiceTextBytes(
                    ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);

                clickedByVoiceText_ = value.toStringUtf8();
            }

            /**
             * <code>string answered_text = 12;</code>
             */
            public static final int ANSWERED_TEXT_FIELD_NUMBER = 12;
            /**
             * Tag 98 on the wire.
             */
            private String answeredText_;
            @Override
            public String getAnsweredText() {
                return answeredText_;
            }
            @Override
            public ByteString
            getAnsweredTextBytes() {
                return ByteString.copyFromUtf8(answeredText_);
            }
            private void setAnsweredText(
                    String value) {
                value.getClass();

                answeredText_ = value;
            }
            private void clearAnsweredText() {

                answeredText_ = getDefaultInstance().getAnsweredText();
            }
            private void setAnsweredTextBytes(
                    ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);

                answeredText_ = value.toStringUtf8();
            }

            /**
             * <code>string icon_location = 13;</code>
             */
            public static final int ICON_LOCATION_FIELD_NUMBER = 13;
            /**
             * Tag 106, the highest field of Button.
             */
            private String iconLocation_;
            @Override
            public String getIconLocation() {
                return iconLocation_;
            }
            @Override
            public ByteString
            getIconLocationBytes() {
                return ByteString.copyFromUtf8(iconLocation_);
            }
            private void setIconLocation(
                    String value) {
                value.getClass();

                iconLocation_ = value;
            }
            private void clearIconLocation() {

                iconLocation_ = getDefaultInstance().getIconLocation();
            }
            private void setIconLocationBytes(
                    ByteString value) {
                value.getClass();
                checkByteStringIsUtf8(value);

                iconLocation_ = value.toStringUtf8();
            }

            /**
             * Writes fields 1 to 13 in number order, skipping empty strings, false flags and a
             * zero clickedTime. The same conditions appear in getSerializedSize.
             */
            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if (!text_.isEmpty()) {
                    output.writeString(1, getText());
                }
                if (!icon_.isEmpty()) {
                    output.writeString(2, getIcon());
                }
                if (!action_.isEmpty()) {
                    output.writeString(3, getAction());
                }
                if (!actionPayload_.isEmpty()) {
                    output.writeString(4, getActionPayload());
                }
                // An unclicked button writes no clicked field at all.
                if (clicked_ != false) {
                    output.writeBool(5, clicked_);
                }
                // A zero click time is indistinguishable from unset, so it is left off.
                if (clickedTime_ != 0L) {
                    output.writeUInt64(6, clickedTime_);
                }
                if (!alternativeText_.isEmpty()) {
                    output.writeString(7, getAlternativeText());
                }
                if (clickedBySystem_ != false) {
                    output.writeBool(8, clickedBySystem_);
                }
                if (!autoClickTimeSec_.isEmpty()) {
                    output.writeString(9, getAutoClickTimeSec());
                }
                if (clickedByVoice_ != false) {
                    output.writeBool(10, clickedByVoice_);
                }
                if (!clickedByVoiceText_.isEmpty()) {
                    output.writeString(11, getClickedByVoiceText());
                }
                if (!answeredText_.isEmpty()) {
                    output.writeString(12, getAnsweredText());
                }
                if (!iconLocation_.isEmpty()) {
                    output.writeString(13, getIconLocation());
                }
            }

            /**
             * Adds up each non-default field and caches the total, with -1 meaning not yet
             * computed. For example, text "OK", clicked true and clickedTime 1 give (1+1+2) + 2 +
             * 2 = 8.
             */
            @Override
            public int getSerializedSize() {
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                size = 0;
                if (!text_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(1, getText());
                }
                if (!icon_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(2, getIcon());
                }
                if (!action_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(3, getAction());
                }
                if (!actionPayload_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(4, getActionPayload());
                }
                if (clicked_ != false) {
                    size += CodedOutputStream
                            .computeBoolSize(5, clicked_);
                }
                if (clickedTime_ != 0L) {
                    size += CodedOutputStream
                            .computeUInt64Size(6, clickedTime_);
                }
                if (!alternativeText_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(7, getAlternativeText());
                }
                if (clickedBySystem_ != false) {
                    size += CodedOutputStream
                            .computeBoolSize(8, clickedBySystem_);
                }
                if (!autoClickTimeSec_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(9, getAutoClickTimeSec());
                }
                if (clickedByVoice_ != false) {
                    size += CodedOutputStream
                            .computeBoolSize(10, clickedByVoice_);
                }
                if (!clickedByVoiceText_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(11, getClickedByVoiceText());
                }
                if (!answeredText_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(12, getAnsweredText());
                }
                if (!iconLocation_.isEmpty()) {
                    size += CodedOutputStream
                            .computeStringSize(13, getIconLocation());
                }
                // The cache is stored only after the full sum, so a failure midway leaves it at
                // -1.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * The call resolves to the inherited two-argument base-class helper, because Button
             * declares no parseFrom overload that takes a Button first.
             */
            public static Button parseFrom(
                    ByteString data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Button parseFrom(
                    ByteString data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Button parseFrom(byte[] data)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data);
            }
            public static Button parseFrom(
                    byte[] data,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
            }
            public static Button parseFrom(InputStream input) throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }
            public static Button parseFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            /**
             * Reads a varint length and then that many bytes, so several buttons can be read one
             * after another.
             */
            public static Button parseDelimitedFrom(InputStream input)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input);
            }
            public static Button parseDelimitedFrom(
                    InputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }
            public static Button parseFrom(
                    CodedInputStream input)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input);
            }
            public static Button parseFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
            }

            public static Builder newBuilder() {
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            /**
             * Merging prototype into the empty default copies every non-default field, giving an
             * equal Button.
             */
            public static Builder newBuilder(Button prototype) {
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            /**
             * Protobuf type {@code CuiMessage.Interaction.Button}
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Button, Builder> implements
                    ButtonOrBuilder {
                /**
                 * The shared default is only the starting template; the first setter call copies
                 * it.
                 */
                private Builder() {
                    super(DEFAULT_INSTANCE);
                }


                /**
                 * <code>string text = 1;</code>
                 */
                @Override
                public String getText() {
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
                    // The copy comes first, so a Button built earlier from this builder keeps its
                    // text.
                    copyOnWrite();
                    instance.setText(value);
                    return this;
                }
                /**
                 * <code>string text = 1;</code>
                 */
                public Builder clearText() {
                    copyOnWrite();
                    instance.clearText();
                    return this;
                }
                /**
                 * <code>string text = 1;</code>
                 */
                public Builder setTextBytes(
                        ByteString value) {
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
                    // The flag is forwarded as given. Nothing here sets clickedTime along with it.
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
                    // Any long is forwarded. Zero is the value writeTo leaves out.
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

            /**
             * Per-type operations for Button. MERGE_FROM_STREAM breaks out of the switch and so
             * reaches the final return of DEFAULT_INSTANCE.
             */
            @Override
            protected final Object dynamicMethod(
                    MethodToInvoke method,
                    Object arg0, Object arg1) {
                switch (method) {
                    case NEW_MUTABLE_INSTANCE: {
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
                    // For bools the value itself serves as its presence flag, and for strings and
                    // clickedTime presence means non-empty or non-zero. A merge keeps our value
                    // wherever the other button holds a default, so a merge never clears clicked.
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
                        clicked_ = visitor.visitBoolean(clicked_, clicked_,
                                other.clicked_, other.clicked_);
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
                        MergeFromVisitor mergeVisitor = MergeFromVisitor.INSTANCE;
                        return this;
                    }
                    // Reads tags until tag 0 or an end-group tag. A repeated field keeps its last
                    // value, and unknown tags are skipped and dropped.
                    case MERGE_FROM_STREAM: {
                        CodedInputStream input = (CodedInputStream) arg0;
                        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                        boolean done = false;
                        while (!done) {
                            try {
                                int tag = input.readTag();
                                switch (tag) {
                                    case 0:
                                        done = true;
                                        break;
                                    // Field 1 as length-delimited (1*8+2). The string is fully
                                    // read and checked for UTF-8 before the assignment.
                                    case 10: {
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

                                        clickedTime_ = input.readUInt64();
                                        break;
                                    }
                                    // Tag 58 is field 7, alternative_text.
                                    case 58: {
                                        String s = input.readStringRequireUtf8();

                                        alternativeText_ = s;
                                        break;
                                    }
                                    case 64: {

                                        clickedBySystem_ = input.readBool();
                                        break;
                                    }
                                    // Tag 74 is field 9, auto_click_time_sec, read as text.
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
                                    // Tag 106 is field 13 (13*8+2), icon_location.
                                    case 106: {
                                        String s = input.readStringRequireUtf8();

                                        iconLocation_ = s;
                                        break;
                                    }
                                    default: {
                                        // False comes back only for an end-group tag, which ends
                                        // this loop.
                                        if (!input.skipField(tag)) {
                                            done = true;
                                        }
                                        break;
                                    }
                                }
                            } catch (InvalidProtocolBufferException e) {
                                // The error is wrapped because dynamicMethod throws no checked
                                // exceptions, with the partly parsed Button attached.
                                throw new RuntimeException(e.setUnfinishedMessage(this));
                            } catch (IOException e) {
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
                        // The parser is built once. The volatile field plus the check under the
                        // class lock keep racing threads from storing two parsers.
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
                // Reached from MERGE_FROM_STREAM; the parsed values stay in this, not in the
                // returned default.
                return DEFAULT_INSTANCE;
            }

            private static final Button DEFAULT_INSTANCE;
            static {
                // The instance is assigned inside the static block, right before the freeze, so
                // nothing sees an unfrozen default.
                DEFAULT_INSTANCE = new Button();
                DEFAULT_INSTANCE.makeImmutable();
            }

            public static Button getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            private static volatile Parser<Button> PARSER;

            public static Parser<Button> parser() {
                return DEFAULT_INSTANCE.getParserForType();
            }
        }

        private int bitField0_;

        /**
         * Field 1 is a bool with tag 8.
         */
        public static final int HAS_ANSWER_FIELD_NUMBER = 1;
        private boolean hasAnswer_;

        @Override
        public boolean getHasAnswer() {
            return this.hasAnswer_;
        }

        private void setHasAnswer(boolean value) {
            this.hasAnswer_ = value;
        }

        private void clearHasAnswer() {
            this.hasAnswer_ = false;
        }

        /**
         * Field 2 is a bool with tag 16.
         */
        public static final int HAS_BUTTON_ANSWER_FIELD_NUMBER = 2;
        private boolean hasButtonAnswer_;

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

        /**
         * Field 3 is a bool with tag 24.
         */
        public static final int HAS_SELECT_ANSWER_FIELD_NUMBER = 3;
        private boolean hasSelectAnswer_;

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

        /**
         * Input is tag 4 and select is tag 3, which is the reverse of the getter order in
         * InteractionOrBuilder. Keep the numbers as they are even if the declarations get
         * reordered.
         */
        public static final int HAS_INPUT_ANSWER_FIELD_NUMBER = 4;
        /**
         * On the wire this is tag 32 (field 4, varint).
         */
        private boolean hasInputAnswer_;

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
         * Field 5 is repeated and length-delimited with tag 42 (5*8+2). Each element is written
         * separately with its own tag and length.
         */
        public static final int BUTTONS_FIELD_NUMBER = 5;
        /**
         * Starts as the shared empty list, which cannot be modified. ensureButtonsIsMutable swaps
         * in a copy before the first change.
         */
        private Internal.ProtobufList<Button> buttons_ = emptyProtobufList();

        @Override
        public List<Button> getButtonsList() {
            // Returns the stored list itself, not a copy. Once MAKE_IMMUTABLE has frozen it,
            // callers cannot change the message through this reference.
            return this.buttons_;
        }

        public List<? extends ButtonOrBuilder> getButtonsOrBuilderList() {
            return buttons_;
        }

        @Override
        public int getButtonsCount() {
            // Returns 0 for an untouched Interaction, since the shared empty list has no elements.
            return buttons_.size();
        }

        @Override
        public Button getButtons(int index) {
            // Throws IndexOutOfBoundsException for an index outside 0 to count-1.
            return buttons_.get(index);
        }

        public ButtonOrBuilder getButtonsOrBuilder(int index) {
            return buttons_.get(index);
        }

        /**
         * Copies only when needed: the shared empty list and lists frozen by MAKE_IMMUTABLE report
         * themselves as not modifiable, while a list already copied is reused.
         */
        private void ensureButtonsIsMutable() {
            if (!buttons_.isModifiable()) {
                buttons_ = GeneratedMessageLite.mutableCopy(buttons_);
            }
        }

        /**
         * Replaces the element at index. The index must lie within 0 to count-1, so this cannot
         * grow the list. A null value throws before the list is copied.
         */
        private void setButtons(int index, Button value) {
            value.getClass();
            ensureButtonsIsMutable();
            buttons_.set(index, value);
        }

        /**
         * The builder is built at call time, so later changes to builderForValue do not reach the
         * stored Button.
         */
        private void setButtons(int index, Button.Builder builderForValue) {
            ensureButtonsIsMutable();
            buttons_.set(index, builderForValue.build());
        }

        /**
         * A null button throws at getClass() before the list is touched.
         */
        private void addButtons(Button value) {
            value.getClass();
            ensureButtonsIsMutable();
            buttons_.add(value);
        }

        /**
         * Inserts at index and shifts the later elements. An index equal to the count appends.
         */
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

        /**
         * Appends the values in iteration order after the existing elements.
         */
        private void addAllButtons(Iterable<? extends Button> values) {
            ensureButtonsIsMutable();
            AbstractMessageLite.addAll(values, buttons_);
        }

        /**
         * Drops the list by pointing at the shared empty list instead of clearing it in place, so
         * a list handed out earlier by getButtonsList keeps its elements.
         */
        private void clearButtons() {
            buttons_ = emptyProtobufList();
        }

        /**
         * Removes one element and shifts the rest down. An out-of-range index throws.
         */
        private void removeButtons(int index) {
            ensureButtonsIsMutable();
            buttons_.remove(index);
        }

        /**
         * Field 6 is repeated with tag 50. Each Input is written with its own tag and length
         * prefix.
         */
        public static final int INPUTS_FIELD_NUMBER = 6;
        /**
         * Starts as the shared empty list and is copied by ensureInputsIsMutable before the first
         * change.
         */
        private Internal.ProtobufList<Input> inputs_ = emptyProtobufList();

        @Override
        public List<Input> getInputsList() {
            // Returns the stored list, not a copy; it is frozen once the message is made
            // immutable.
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

        /**
         * Copies only when the current list is the shared empty list or has been frozen.
         */
        private void ensureInputsIsMutable() {
            if (!inputs_.isModifiable()) {
                inputs_ = GeneratedMessageLite.mutableCopy(inputs_);
            }
        }

        /**
         * The index must be within the current size. A null Input throws at getClass().
         */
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

        /**
         * Inserts at index and shifts the later inputs. An index equal to the count appends.
         */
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

        /**
         * Points at the shared empty list rather than clearing in place.
         */
        private void clearInputs() {
            inputs_ = emptyProtobufList();
        }

        private void removeInputs(int index) {
            ensureInputsIsMutable();
            inputs_.remove(index);
        }

        /**
         * Field 7 is repeated with tag 58. Each Select is written with its own tag and length
         * prefix.
         */
        public static final int SELECTS_FIELD_NUMBER = 7;
        /**
         * Starts as the shared empty list and is copied by ensureSelectsIsMutable before the first
         * change.
         */
        private Internal.ProtobufList<Select> selects_ = emptyProtobufList();

        @Override
        public List<Select> getSelectsList() {
            // Returns the stored list itself, frozen once the message is made immutable.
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

        /**
         * Copies only when the list is the shared empty list or has been frozen.
         */
        private void ensureSelectsIsMutable() {
            if (!selects_.isModifiable()) {
                selects_ = GeneratedMessageLite.mutableCopy(selects_);
            }
        }

        /**
         * The index must be within the current size. A null Select throws at getClass().
         */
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

        /**
         * Inserts at index and shifts the later selects. An index equal to the count appends.
         */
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

        /**
         * Points at the shared empty list rather than clearing in place.
         */
        private void clearSelects() {
            selects_ = emptyProtobufList();
        }

        private void removeSelects(int index) {
            ensureSelectsIsMutable();
            selects_.remove(index);
        }

        /**
         * Writes the four flags (tags 8, 16, 24, 32), then every button, every input and every
         * select, in list order. An empty list writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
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
            // Each element is written as tag 42, then its length from getSerializedSize, then its
            // own bytes.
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

        /**
         * Sums the flags and each element's full size and caches the total. For example, one
         * Button with text "OK" is 4 bytes inside, so its entry costs 1 tag + 1 length + 4 = 6
         * bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if (hasAnswer_) {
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
                // computeMessageSize calls the element's own getSerializedSize, so each element's
                // cached size is reused.
                size += CodedOutputStream.computeMessageSize(5, buttons_.get(index));
            }
            for (int index = 0; index < inputs_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(6, inputs_.get(index));
            }
            for (int index = 0; index < selects_.size(); index++) {
                size += CodedOutputStream.computeMessageSize(7, selects_.get(index));
            }
            // The total is cached like the other classes, so changing a list element afterwards
            // would leave it stale.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses a complete Interaction. Repeated tags 42, 50 and 58 each add one element to their
         * list.
         */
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
         * The builder starts from the frozen empty default; its lists are copied on the first add.
         */
        public static Interaction.Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Merging prototype into an empty builder appends all of its list elements and copies its
         * true flags.
         */
        public static Interaction.Builder newBuilder(Interaction prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * Mutable front end for Interaction. Every change first calls copyOnWrite, and list reads
         * come back wrapped so callers cannot change the lists directly.
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Interaction, Interaction.Builder> implements
                InteractionOrBuilder {
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            @Override
            public boolean getHasAnswer() {
                return instance.getHasAnswer();
            }

            public Builder setHasAnswer(boolean value) {
                copyOnWrite();
                instance.setHasAnswer(value);
                return this;
            }

            public Builder clearHasAnswer() {
                copyOnWrite();
                instance.clearHasAnswer();
                return this;
            }

            @Override
            public boolean getHasButtonAnswer() {
                return instance.getHasButtonAnswer();
            }

            public Builder setHasButtonAnswer(boolean value) {
                copyOnWrite();
                instance.setHasButtonAnswer(value);
                return this;
            }

            public Builder clearHasButtonAnswer() {
                copyOnWrite();
                instance.clearHasButtonAnswer();
                return this;
            }

            @Override
            public boolean getHasSelectAnswer() {
                return instance.getHasSelectAnswer();
            }

            public Builder setHasSelectAnswer(boolean value) {
                copyOnWrite();
                instance.setHasSelectAnswer(value);
                return this;
            }

            public Builder clearHasSelectAnswer() {
                copyOnWrite();
                instance.clearHasSelectAnswer();
                return this;
            }

            @Override
            public boolean getHasInputAnswer() {
                return instance.getHasInputAnswer();
            }

            public Builder setHasInputAnswer(boolean value) {
                copyOnWrite();
                instance.setHasInputAnswer(value);
                return this;
            }

            public Builder clearHasInputAnswer() {
                copyOnWrite();
                instance.clearHasInputAnswer();
                return this;
            }

            /**
             * Wrapped in an unmodifiable view because the instance's own list can be modifiable
             * while a builder owns it. Additions must go through addButtons.
             */
            @Override
            public java.util.List<Button> getButtonsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getButtonsList());
            }

            @Override
            public int getButtonsCount() {
                return instance.getButtonsCount();
            }

            @Override
            public Button getButtons(int index) {
                return instance.getButtons(index);
            }

            /**
             * The copy comes first, so an Interaction built earlier keeps its buttons even when
             * this one is replaced.
             */
            public Builder setButtons(
                    int index, Button value) {
                copyOnWrite();
                instance.setButtons(index, value);
                return this;
            }

            public Builder setButtons(
                    int index, Button.Builder builderForValue) {
                copyOnWrite();
                instance.setButtons(index, builderForValue);
                return this;
            }

            /**
             * A null button throws from the private adder's getClass() check after copyOnWrite has
             * run.
             */
            public Builder addButtons(Button value) {
                copyOnWrite();
                instance.addButtons(value);
                return this;
            }

            public Builder addButtons(
                    int index, Button value) {
                copyOnWrite();
                instance.addButtons(index, value);
                return this;
            }

            public Builder addButtons(
                    Button.Builder builderForValue) {
                copyOnWrite();
                instance.addButtons(builderForValue);
                return this;
            }

            public Builder addButtons(
                    int index, Button.Builder builderForValue) {
                copyOnWrite();
                instance.addButtons(index, builderForValue);
                return this;
            }

            /**
             * Appends all values after the existing buttons, in iteration order.
             */
            public Builder addAllButtons(
                    Iterable<? extends Button> values) {
                copyOnWrite();
                instance.addAllButtons(values);
                return this;
            }

            /**
             * The builder's instance then points at the shared empty list, and a later add copies
             * it again.
             */
            public Builder clearButtons() {
                copyOnWrite();
                instance.clearButtons();
                return this;
            }

            public Builder removeButtons(int index) {
                copyOnWrite();
                instance.removeButtons(index);
                return this;
            }

            /**
             * An unmodifiable view, so inputs can only be changed through the builder's methods.
             */
            @Override
            public java.util.List<Input> getInputsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getInputsList());
            }

            @Override
            public int getInputsCount() {
                return instance.getInputsCount();
            }

            @Override
            public Input getInputs(int index) {
                return instance.getInputs(index);
            }

            public Builder setInputs(
                    int index, Input value) {
                copyOnWrite();
                instance.setInputs(index, value);
                return this;
            }

            public Builder setInputs(
                    int index, Input.Builder builderForValue) {
                copyOnWrite();
                instance.setInputs(index, builderForValue);
                return this;
            }

            public Builder addInputs(Input value) {
                copyOnWrite();
                instance.addInputs(value);
                return this;
            }

            public Builder addInputs(
                    int index, Input value) {
                copyOnWrite();
                instance.addInputs(index, value);
                return this;
            }

            public Builder addInputs(
                    Input.Builder builderForValue) {
                copyOnWrite();
                instance.addInputs(builderForValue);
                return this;
            }

            public Builder addInputs(
                    int index, Input.Builder builderForValue) {
                copyOnWrite();
                instance.addInputs(index, builderForValue);
                return this;
            }

            public Builder addAllInputs(
                    Iterable<? extends Input> values) {
                copyOnWrite();
                instance.addAllInputs(values);
                return this;
            }

            public Builder clearInputs() {
                copyOnWrite();
                instance.clearInputs();
                return this;
            }

            public Builder removeInputs(int index) {
                copyOnWrite();
                instance.removeInputs(index);
                return this;
            }

            /**
             * An unmodifiable view, so selects can only be changed through the builder's methods.
             */
            @Override
            public java.util.List<Select> getSelectsList() {
                return java.util.Collections.unmodifiableList(
                        instance.getSelectsList());
            }

            @Override
            public int getSelectsCount() {
                return instance.getSelectsCount();
            }

            @Override
            public Select getSelects(int index) {
                return instance.getSelects(index);
            }

            public Builder setSelects(
                    int index, Select value) {
                copyOnWrite();
                instance.setSelects(index, value);
                return this;
            }

            public Builder setSelects(
                    int index, Select.Builder builderForValue) {
                copyOnWrite();
                instance.setSelects(index, builderForValue);
                return this;
            }

            public Builder addSelects(Select value) {
                copyOnWrite();
                instance.addSelects(value);
                return this;
            }

            public Builder addSelects(
                    int index, Select value) {
                copyOnWrite();
                instance.addSelects(index, value);
                return this;
            }

            public Builder addSelects(
                    Select.Builder builderForValue) {
                copyOnWrite();
                instance.addSelects(builderForValue);
                return this;
            }

            public Builder addSelects(
                    int index, Select.Builder builderForValue) {
                copyOnWrite();
                instance.addSelects(index, builderForValue);
                return this;
            }

            public Builder addAllSelects(
                    Iterable<? extends Select> values) {
                copyOnWrite();
                instance.addAllSelects(values);
                return this;
            }

            public Builder clearSelects() {
                copyOnWrite();
                instance.clearSelects();
                return this;
            }

            public Builder removeSelects(int index) {
                copyOnWrite();
                instance.removeSelects(index);
                return this;
            }

        }

        /**
         * Per-type operations for Interaction. Unlike the scalar-only classes, this one must
         * freeze its lists in MAKE_IMMUTABLE.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE:
                    return new Interaction();
                case IS_INITIALIZED:
                    return DEFAULT_INSTANCE;
                // Freezes the three lists so a finished Interaction cannot be changed through the
                // lists its getters return. Later changes through a builder first copy them via
                // the ensure...IsMutable helpers.
                case MAKE_IMMUTABLE:
                    buttons_.makeImmutable();
                    inputs_.makeImmutable();
                    selects_.makeImmutable();
                    return null;
                case NEW_BUILDER:
                    return new Interaction.Builder();
                // Merges another Interaction: flags are handled with the value as its own
                // presence, and visitList combines each pair of lists. When merging, the other
                // message's elements are appended after ours, so two buttons merged with one give
                // three.
                case VISIT: {
                    GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                    Interaction other = (Interaction) arg1;
                    hasAnswer_ = visitor.visitBoolean(hasAnswer_, hasAnswer_,
                            other.hasAnswer_, other.hasAnswer_);
                    hasButtonAnswer_ = visitor.visitBoolean(hasButtonAnswer_, hasButtonAnswer_,
                            other.hasButtonAnswer_, other.hasButtonAnswer_);
                    hasSelectAnswer_ = visitor.visitBoolean(hasSelectAnswer_, hasSelectAnswer_,
                            other.hasSelectAnswer_, other.hasSelectAnswer_);
                    hasInputAnswer_ = visitor.visitBoolean(hasInputAnswer_, hasInputAnswer_,
                            other.hasInputAnswer_, other.hasInputAnswer_);
                    buttons_ = visitor.visitList(buttons_, other.buttons_);
                    inputs_ = visitor.visitList(inputs_, other.inputs_);
                    selects_ = visitor.visitList(selects_, other.selects_);
                    if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                        bitField0_ |= other.bitField0_;
                    }
                    return this;
                }
                // Reads tags until tag 0 or an end-group tag. Flags keep their last value, while
                // each occurrence of tag 42, 50 or 58 adds one list element.
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                    boolean done = false;
                    while (!done) {
                        try {
                            // Tag = field number << 3 | wire type
                            int tag = input.readTag();
                            switch (tag) {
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
                                // Tag 42 is field 5 as length-delimited (5*8+2). Each occurrence
                                // holds one Button, so a list of n buttons arrives as n separate
                                // tags.
                                case 42:
                                    // A fresh instance holds the shared empty list, which cannot
                                    // take add(), so it is copied first.
                                    if (!buttons_.isModifiable()) {
                                        buttons_ = GeneratedMessageLite.mutableCopy(buttons_);
                                    }
                                    // readMessage reads the length prefix and parses exactly that
                                    // many bytes with Button's own parser.
                                    buttons_.add(input.readMessage(Button.parser(), extensionRegistry));
                                    break;
                                case 50:
                                    // Same copy-before-add rule for inputs, since the list may
                                    // still be the shared empty one.
                                    if (!inputs_.isModifiable()) {
                                        inputs_ = GeneratedMessageLite.mutableCopy(inputs_);
                                    }
                                    inputs_.add(input.readMessage(Input.parser(), extensionRegistry));
                                    break;
                                case 58:
                                    // Same copy-before-add rule for selects.
                                    if (!selects_.isModifiable()) {
                                        selects_ = GeneratedMessageLite.mutableCopy(selects_);
                                    }
                                    selects_.add(input.readMessage(Select.parser(), extensionRegistry));
                                    break;
                                default:
                                    // Unknown tags are skipped and not kept. False marks an
                                    // end-group tag and ends the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            // Wrapped because dynamicMethod throws no checked exceptions; the
                            // partly filled Interaction rides along with the error.
                            throw new RuntimeException(e.setUnfinishedMessage(this));
                        } catch (IOException e) {
                            throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage())
                                    .setUnfinishedMessage(this));
                        }
                    }
                    // Falls to the final return of DEFAULT_INSTANCE. The parsed data lives in this
                    // instance.
                    break;
                }
                case GET_DEFAULT_INSTANCE:
                    break;
                case GET_PARSER:
                    // The parser is created once on first use. The class lock and the volatile
                    // PARSER field stop two threads from each storing one.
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

        /**
         * Declared before the static block so the freeze below finds an instance. Its lists are
         * the shared empty ones.
         */
        private static final Interaction DEFAULT_INSTANCE = new Interaction();
        static {
            // Freezing also freezes the empty lists, so CuiMessage.getInteraction's fallback value
            // cannot be changed through its list getters.
            DEFAULT_INSTANCE.makeImmutable();
        }

        public static Interaction getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Interaction> PARSER;

        public static Parser<Interaction> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

  /**
   * Field 1 is an int32 with tag 8. A negative id is sign-extended to ten varint bytes.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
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

  /**
   * Field 2 is a string with tag 18.
   */
  public static final int MSG_ID_FIELD_NUMBER = 2;
  private java.lang.String msgId_;
  /**
   * <code>string msg_id = 2;</code>
   * @return The msgId.
   */
  @java.lang.Override
  public java.lang.String getMsgId() {
    return msgId_;
  }
  /**
   * <code>string msg_id = 2;</code>
   * @return The bytes for msgId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMsgIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(msgId_);
  }
  /**
   * <code>string msg_id = 2;</code>
   * @param value The msgId to set.
   */
  private void setMsgId(
      java.lang.String value) {
    // A null value throws at getClass() before msgId_ changes.
    value.getClass();
    msgId_ = value;
  }
  /**
   * <code>string msg_id = 2;</code>
   */
  private void clearMsgId() {
    msgId_ = getDefaultInstance().getMsgId();
  }
  /**
   * <code>string msg_id = 2;</code>
   * @param value The bytes for msgId to set.
   */
  private void setMsgIdBytes(
      com.google.protobuf.ByteString value) {
    // getClass() rejects null, then the UTF-8 check rejects malformed bytes. Both throw before
    // msgId_ is replaced.
    value.getClass();  checkByteStringIsUtf8(value);
    msgId_ = value.toStringUtf8();
  }

  /**
   * Field 3 is a string with tag 26.
   */
  public static final int KEY_FIELD_NUMBER = 3;
  private java.lang.String key_;
  /**
   * <code>string key = 3;</code>
   * @return The key.
   */
  @java.lang.Override
  public java.lang.String getKey() {
    return key_;
  }
  /**
   * <code>string key = 3;</code>
   * @return The bytes for key.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getKeyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(key_);
  }
  /**
   * <code>string key = 3;</code>
   * @param value The key to set.
   */
  private void setKey(
      java.lang.String value) {
    // A null key throws at getClass(), and key_ keeps its value.
    value.getClass();
    key_ = value;
  }
  /**
   * <code>string key = 3;</code>
   */
  private void clearKey() {
    key_ = getDefaultInstance().getKey();
  }
  /**
   * <code>string key = 3;</code>
   * @param value The bytes for key to set.
   */
  private void setKeyBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();  checkByteStringIsUtf8(value);
    key_ = value.toStringUtf8();
  }

  /**
   * Field 4 is a string with tag 34.
   */
  public static final int CONVERSATION_ENTRY_GUID_FIELD_NUMBER = 4;
  private java.lang.String conversationEntryGuid_;
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @return The conversationEntryGuid.
   */
  @java.lang.Override
  public java.lang.String getConversationEntryGuid() {
    return conversationEntryGuid_;
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @return The bytes for conversationEntryGuid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getConversationEntryGuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(conversationEntryGuid_);
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @param value The conversationEntryGuid to set.
   */
  private void setConversationEntryGuid(
      java.lang.String value) {
    // A null value throws at getClass() before the field changes.
    value.getClass();
    conversationEntryGuid_ = value;
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   */
  private void clearConversationEntryGuid() {
    conversationEntryGuid_ = getDefaultInstance().getConversationEntryGuid();
  }
  /**
   * <code>string conversation_entry_guid = 4;</code>
   * @param value The bytes for conversationEntryGuid to set.
   */
  private void setConversationEntryGuidBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();  checkByteStringIsUtf8(value);
    conversationEntryGuid_ = value.toStringUtf8();
  }

  /**
   * Field 5 is a uint64 with tag 40. A zero value is left off the wire, so it reads back as 0.
   */
  public static final int CREATED_TIME_FIELD_NUMBER = 5;
  private long createdTime_;
  /**
   * <pre>
   * time when created locally/remotely
   * </pre>
   *
   * <code>uint64 created_time = 5;</code>
   * @return The createdTime.
   */
  @java.lang.Override
  public long getCreatedTime() {
    return createdTime_;
  }
  /**
   * <pre>
   * time when created locally/remotely
   * </pre>
   *
   * <code>uint64 created_time = 5;</code>
   * @param value The createdTime to set.
   */
  private void setCreatedTime(long value) {
    createdTime_ = value;
  }
  /**
   * <pre>
   * time when created locally/remotely
   * </pre>
   *
   * <code>uint64 created_time = 5;</code>
   */
  private void clearCreatedTime() {
    createdTime_ = 0L;
  }

  /**
   * Field 6 is a uint64 with tag 48.
   */
  public static final int LAST_UPDATE_TIME_FIELD_NUMBER = 6;
  private long lastUpdateTime_;
  /**
   * <pre>
   * time when last updated/modified in local storage
   * </pre>
   *
   * <code>uint64 last_update_time = 6;</code>
   * @return The lastUpdateTime.
   */
  @java.lang.Override
  public long getLastUpdateTime() {
    return lastUpdateTime_;
  }
  /**
   * <pre>
   * time when last updated/modified in local storage
   * </pre>
   *
   * <code>uint64 last_update_time = 6;</code>
   * @param value The lastUpdateTime to set.
   */
  private void setLastUpdateTime(long value) {
    lastUpdateTime_ = value;
  }
  /**
   * <pre>
   * time when last updated/modified in local storage
   * </pre>
   *
   * <code>uint64 last_update_time = 6;</code>
   */
  private void clearLastUpdateTime() {
    lastUpdateTime_ = 0L;
  }

  /**
   * Field 7 is a uint64 with tag 56.
   */
  public static final int SYNCHRONIZED_TIME_FIELD_NUMBER = 7;
  private long synchronizedTime_;
  /**
   * <pre>
   * time when entry is sent or received from the remote collaboration server
   * </pre>
   *
   * <code>uint64 synchronized_time = 7;</code>
   * @return The synchronizedTime.
   */
  @java.lang.Override
  public long getSynchronizedTime() {
    return synchronizedTime_;
  }
  /**
   * <pre>
   * time when entry is sent or received from the remote collaboration server
   * </pre>
   *
   * <code>uint64 synchronized_time = 7;</code>
   * @param value The synchronizedTime to set.
   */
  private void setSynchronizedTime(long value) {
    synchronizedTime_ = value;
  }
  /**
   * <pre>
   * time when entry is sent or received from the remote collaboration server
   * </pre>
   *
   * <code>uint64 synchronized_time = 7;</code>
   */
  private void clearSynchronizedTime() {
    synchronizedTime_ = 0L;
  }

  /**
   * Field 8 is a uint64 with tag 64.
   */
  public static final int DISPLAY_TIME_FIELD_NUMBER = 8;
  private long displayTime_;
  /**
   * <pre>
   * time when entry will be or was visible to user
   * </pre>
   *
   * <code>uint64 display_time = 8;</code>
   * @return The displayTime.
   */
  @java.lang.Override
  public long getDisplayTime() {
    return displayTime_;
  }
  /**
   * <pre>
   * time when entry will be or was visible to user
   * </pre>
   *
   * <code>uint64 display_time = 8;</code>
   * @param value The displayTime to set.
   */
  private void setDisplayTime(long value) {
    displayTime_ = value;
  }
  /**
   * <pre>
   * time when entry will be or was visible to user
   * </pre>
   *
   * <code>uint64 display_time = 8;</code>
   */
  private void clearDisplayTime() {
    displayTime_ = 0L;
  }

  /**
   * Field 9 is a uint64 with tag 72.
   */
  public static final int ANSWER_TIME_FIELD_NUMBER = 9;
  private long answerTime_;
  /**
   * <pre>
   * time set only on question messages when it should be / was answered
   * </pre>
   *
   * <code>uint64 answer_time = 9;</code>
   * @return The answerTime.
   */
  @java.lang.Override
  public long getAnswerTime() {
    return answerTime_;
  }
  /**
   * <pre>
   * time set only on question messages when it should be / was answered
   * </pre>
   *
   * <code>uint64 answer_time = 9;</code>
   * @param value The answerTime to set.
   */
  private void setAnswerTime(long value) {
    answerTime_ = value;
  }
  /**
   * <pre>
   * time set only on question messages when it should be / was answered
   * </pre>
   *
   * <code>uint64 answer_time = 9;</code>
   */
  private void clearAnswerTime() {
    answerTime_ = 0L;
  }

  /**
   * Field 10 is a uint64 with tag 80, the last of the six time fields.
   */
  public static final int EXPIRE_TIME_FIELD_NUMBER = 10;
  private long expireTime_;
  /**
   * <pre>
   * time when entry should be removed from storage
   * </pre>
   *
   * <code>uint64 expire_time = 10;</code>
   * @return The expireTime.
   */
  @java.lang.Override
  public long getExpireTime() {
    return expireTime_;
  }
  /**
   * <pre>
   * time when entry should be removed from storage
   * </pre>
   *
   * <code>uint64 expire_time = 10;</code>
   * @param value The expireTime to set.
   */
  private void setExpireTime(long value) {
    expireTime_ = value;
  }
  /**
   * <pre>
   * time when entry should be removed from storage
   * </pre>
   *
   * <code>uint64 expire_time = 10;</code>
   */
  private void clearExpireTime() {
    expireTime_ = 0L;
  }

  /**
   * Field 11 is a string with tag 90.
   */
  public static final int MESSAGE_FIELD_NUMBER = 11;
  private java.lang.String message_;
  /**
   * <code>string message = 11;</code>
   * @return The message.
   */
  @java.lang.Override
  public java.lang.String getMessage() {
    return message_;
  }
  /**
   * <code>string message = 11;</code>
   * @return The bytes for message.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMessageBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(message_);
  }
  /**
   * <code>string message = 11;</code>
   * @param value The message to set.
   */
  private void setMessage(
      java.lang.String value) {
    // A null text throws at getClass() and message_ is left unchanged.
    value.getClass();
    message_ = value;
  }
  /**
   * <code>string message = 11;</code>
   */
  private void clearMessage() {
    message_ = getDefaultInstance().getMessage();
  }
  /**
   * <code>string message = 11;</code>
   * @param value The bytes for message to set.
   */
  private void setMessageBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();  checkByteStringIsUtf8(value);
    message_ = value.toStringUtf8();
  }

  /**
   * Field 12 is an embedded message with tag 98 (12*8+2).
   */
  public static final int INTERACTION_FIELD_NUMBER = 12;
  /**
   * null means absent. Unlike the scalar fields this one has presence, so an empty Interaction
   * that was set differs from none at all.
   */
  private Interaction interaction_;
  /**
   * <code>Interaction interaction = 12;</code>
   */
  @java.lang.Override
  public boolean hasInteraction() {
    // true even when the stored Interaction is empty, as long as one was set.
    return interaction_ != null;
  }
  /**
   * <code>Interaction interaction = 12;</code>
   * @return The interaction.
   */
  @java.lang.Override
  public Interaction getInteraction() {
    // Callers never get null: an absent interaction reads as the frozen empty default.
    return interaction_ == null ? Interaction.getDefaultInstance() : interaction_;
  }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  private void setInteraction(Interaction value) {
    // A null value throws at getClass(). Clearing goes through clearInteraction instead.
    value.getClass();
  interaction_ = value;
    }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  private void setInteraction(
      Interaction.Builder builderForValue) {
    // The builder is built at call time, so later builder changes do not reach this message.
    interaction_ = builderForValue.build();
  }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeInteraction(Interaction value) {
    // If nothing real is stored (null, or the shared default compared by reference), value simply
    // replaces it. Otherwise a builder over the current value merges value in, so present scalars
    // in value win and lists are appended; one stored button plus one merged gives two.
    if (interaction_ != null &&
        interaction_ != Interaction.getDefaultInstance()) {
      interaction_ =
        Interaction.newBuilder(interaction_).mergeFrom(value).buildPartial();
    } else {
      interaction_ = value;
    }
  }
  /**
   * <code>Interaction interaction = 12;</code>
   */
  private void clearInteraction() {  interaction_ = null;
  }

  /**
   * Field 13 is an embedded message with tag 106.
   */
  public static final int OPTIONS_FIELD_NUMBER = 13;
  /**
   * null means absent; getOptions then returns the frozen empty Options.
   */
  private Options options_;
  /**
   * <code>Options options = 13;</code>
   */
  @java.lang.Override
  public boolean hasOptions() {
    // true whenever an Options was set, even one with every flag false.
    return options_ != null;
  }
  /**
   * <code>Options options = 13;</code>
   * @return The options.
   */
  @java.lang.Override
  public Options getOptions() {
    return options_ == null ? Options.getDefaultInstance() : options_;
  }
  /**
   * <code>Options options = 13;</code>
   */
  private void setOptions(Options value) {
    // A null value throws at getClass().
    value.getClass();
  options_ = value;
    }
  /**
   * <code>Options options = 13;</code>
   */
  private void setOptions(
      Options.Builder builderForValue) {
    // The builder is built at call time; later changes to it are not seen here.
    options_ = builderForValue.build();
  }
  /**
   * <code>Options options = 13;</code>
   */
  @java.lang.SuppressWarnings({"ReferenceEquality"})
  private void mergeOptions(Options value) {
    // Same rule as mergeInteraction. Because Options holds only scalars, a merge replaces just the
    // fields that are non-default in value: merging playSound true over {meta "a"} gives both.
    if (options_ != null &&
        options_ != Options.getDefaultInstance()) {
      options_ =
        Options.newBuilder(options_).mergeFrom(value).buildPartial();
    } else {
      options_ = value;
    }
  }
  /**
   * <code>Options options = 13;</code>
   */
  private void clearOptions() {  options_ = null;
  }

  /**
   * Writes fields 1 to 13 in order. Scalars are skipped at their defaults, but interaction and
   * options are written whenever they are non-null, even when empty.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (!msgId_.isEmpty()) {
      output.writeString(2, getMsgId());
    }
    if (!key_.isEmpty()) {
      output.writeString(3, getKey());
    }
    if (!conversationEntryGuid_.isEmpty()) {
      output.writeString(4, getConversationEntryGuid());
    }
    if (createdTime_ != 0L) {
      output.writeUInt64(5, createdTime_);
    }
    if (lastUpdateTime_ != 0L) {
      output.writeUInt64(6, lastUpdateTime_);
    }
    if (synchronizedTime_ != 0L) {
      output.writeUInt64(7, synchronizedTime_);
    }
    if (displayTime_ != 0L) {
      output.writeUInt64(8, displayTime_);
    }
    if (answerTime_ != 0L) {
      output.writeUInt64(9, answerTime_);
    }
    if (expireTime_ != 0L) {
      output.writeUInt64(10, expireTime_);
    }
    if (!message_.isEmpty()) {
      output.writeString(11, getMessage());
    }
    // An Interaction set to an empty message still costs 2 bytes: tag 98 and a zero length.
    if (interaction_ != null) {
      output.writeMessage(12, getInteraction());
    }
    // Written through getOptions, which returns the stored instance because the null case is
    // excluded here.
    if (options_ != null) {
      output.writeMessage(13, getOptions());
    }
  }

  /**
   * Adds the size of each written field and caches the total. For example, id 5, message "hi" and
   * an empty options give (1+1) + (1+1+2) + (1+1) = 8.
   */
  @java.lang.Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (id_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (!msgId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getMsgId());
    }
    if (!key_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getKey());
    }
    if (!conversationEntryGuid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getConversationEntryGuid());
    }
    // A time costs its tag plus a varint of one byte per 7 bits of value: under 128 takes 1 byte,
    // and a value with the top bit set takes 10.
    if (createdTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(5, createdTime_);
    }
    if (lastUpdateTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(6, lastUpdateTime_);
    }
    if (synchronizedTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(7, synchronizedTime_);
    }
    if (displayTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(8, displayTime_);
    }
    if (answerTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(9, answerTime_);
    }
    if (expireTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(10, expireTime_);
    }
    if (!message_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(11, getMessage());
    }
    // computeMessageSize adds the tag and length prefix to the Interaction's own cached size.
    if (interaction_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(12, getInteraction());
    }
    if (options_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(13, getOptions());
    }
    // Cached like the nested classes, so the stored size assumes neither this message nor its
    // nested messages change afterwards.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Parses one complete CuiMessage from a buffer. An empty buffer gives all defaults, with
   * interaction and options absent.
   */
  public static CuiMessage parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CuiMessage parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CuiMessage parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CuiMessage parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CuiMessage parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CuiMessage parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length and then that many bytes, so a stream can hold a sequence of
   * CuiMessages.
   */
  public static CuiMessage parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CuiMessage parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CuiMessage parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CuiMessage parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * The builder starts from the frozen empty default; the first setter copies it.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Merging prototype into an empty builder copies its non-default scalars and its nested
   * messages.
   */
  public static Builder newBuilder(CuiMessage prototype) {
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

    /**
     * Mutable front end for CuiMessage. Every setter first calls copyOnWrite and then forwards to
     * the private setter on the instance, so a message returned by an earlier build() is
     * unaffected.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<CuiMessage, Builder> implements
            CuiMessageOrBuilder {
        private Builder() {
            // The shared default only serves as the starting template.
            super(DEFAULT_INSTANCE);
        }

        @Override // ai.edward.assistant.api.CuiMessageOrBuilder
        public int getId() {
            return ((CuiMessage) this.instance).getId();
        }

        public Builder setId(int value) {
            // The copy comes first, so the change lands in a private instance rather than the
            // shared default or a built message.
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

        /**
         * A null value throws in the private setter, after copyOnWrite has made the builder's own
         * copy.
         */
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

        /**
         * Merges into whatever interaction the builder holds, with the rules of the private
         * mergeInteraction.
         */
        public Builder mergeInteraction(Interaction value) {
            copyOnWrite();
            ((CuiMessage) this.instance).mergeInteraction(value);
            return this;
        }

        /**
         * Absence is restored by setting the field to null, so hasInteraction turns false.
         */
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

        /**
         * Only the fields that are non-default in value change; the rest of the stored options
         * stay.
         */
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
     * Per-type operations for CuiMessage. Every case returns directly; MERGE_FROM_STREAM returns
     * DEFAULT_INSTANCE after filling this.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new CuiMessage();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            // There are no lists of its own to freeze, and the strings and primitives cannot
            // change in place.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Scalars merge by presence: a non-zero or non-empty value in rhs replaces ours, and a
            // default keeps ours. visitMessage combines the two nested messages, and when merging
            // it merges them field by field rather than replacing the whole Interaction or
            // Options.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                CuiMessage rhs = (CuiMessage) arg1;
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
                this.interaction_ = visitor.visitMessage(this.interaction_, rhs.interaction_);
                this.options_ = visitor.visitMessage(this.options_, rhs.options_);
                return this;
            }
            // Reads tags until tag 0 or an end-group tag. Scalars keep their last value, nested
            // messages merge across repeated occurrences, and unknown tags are skipped and not
            // kept.
            case MERGE_FROM_STREAM: {
                CodedInputStream codedInputStream = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = codedInputStream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint. A negative id arrives as ten bytes and
                            // is truncated back to the int.
                            case 8:
                                this.id_ = codedInputStream.readInt32();
                                break;
                            case 18:
                                // Tag 18 is field 2 as length-delimited. Invalid UTF-8 aborts the
                                // parse.
                                this.msgId_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 26:
                                this.key_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 34:
                                this.conversationEntryGuid_ = codedInputStream.readStringRequireUtf8();
                                break;
                            case 40:
                                // readUInt64 gives the raw bits, so a value above Long.MAX_VALUE
                                // is stored as a negative long.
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
                                // The occurrence is parsed as a separate message first. The
                                // builder then merges it over the earlier copy, so with two
                                // occurrences of field 12 the later scalars win and their lists
                                // are appended.
                                this.interaction_ = codedInputStream.readMessage(Interaction.parser(), extensionRegistryLite);
                                if (builder != null) {
                                    builder.mergeFrom(this.interaction_);
                                    this.interaction_ = builder.buildPartial();
                                }
                                break;
                            }
                            case 106: {
                                // Options are merged across repeated occurrences the same way: a
                                // later occurrence overrides only the flags it sets to non-default
                                // values.
                                Options.Builder builder2 = this.options_ != null ? this.options_.toBuilder() : null;
                                this.options_ = codedInputStream.readMessage(Options.parser(), extensionRegistryLite);
                                if (builder2 != null) {
                                    builder2.mergeFrom(this.options_);
                                    this.options_ = builder2.buildPartial();
                                }
                                break;
                            }
                            default:
                                // Unknown tags are dropped. False marks an end-group tag, which
                                // ends the loop.
                                if (!codedInputStream.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped because dynamicMethod declares no checked exceptions; the partly
                        // filled message is attached to the error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // I/O failures are turned into InvalidProtocolBufferException first, so
                        // callers see one exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // The parsed data lives in this; the returned default is only the switch's result.
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The parser is built on first request. The volatile field and the second check
                // under the class lock make racing threads share one parser.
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
                throw new UnsupportedOperationException();
        }
    }

  /**
   * Declared before the static block so the freeze has an instance to act on.
   */
  private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();
  static {
    // Frozen so the instance can be shared as the empty message and as the template every builder
    // starts from.
    DEFAULT_INSTANCE.makeImmutable();
  }

    public static CuiMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

  /**
   * Filled in lazily by the GET_PARSER case; volatile so other threads see the finished parser.
   */
  private static volatile com.google.protobuf.Parser<CuiMessage> PARSER;

    /**
     * getParserForType ends in the GET_PARSER case, so this returns the same single parser.
     */
    public static Parser<CuiMessage> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
