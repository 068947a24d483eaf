package ai.edward.assistant.api;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * The top-level message. Interaction and its Button are nested message types serialized with the
 * lite runtime.
 */
public final class CuiMessage extends GeneratedMessageLite<CuiMessage, CuiMessage.Builder>
        implements CuiMessageOrBuilder {
    private static volatile Parser<CuiMessage> PARSER;
    /**
     * This instance is the prototype for parsing and builders, and its field values are what the
     * clear methods restore.
     */
    private static final CuiMessage DEFAULT_INSTANCE = new CuiMessage();

    /**
     * Read-only view shared by Interaction and its builder. Buttons, inputs and selects are
     * repeated fields reached by index, count or whole list. An index outside 0 to count - 1 is
     * not handled here.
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
     * Groups the buttons, inputs and selects of one interaction together with the has-answer flags
     * listed in InteractionOrBuilder.
     */
    public static final class Interaction extends
            GeneratedMessageLite<Interaction, Interaction.Builder> implements InteractionOrBuilder {
        private static volatile Parser<Interaction> PARSER;
        private static final Interaction DEFAULT_INSTANCE = new Interaction();

        /**
         * Read-only view of Button. Each string field has a ByteString twin that returns the same
         * text encoded as UTF-8.
         */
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
         * Button holds thirteen fields numbered 1 to 13. Strings are exposed both as String and as
         * UTF-8 ByteString, and no field has presence tracking, so an empty or zero value cannot
         * be told apart from an unset one.
         */
        public static final class Button extends GeneratedMessageLite<Button, Button.Builder> implements ButtonOrBuilder {
            private static volatile Parser<Button> PARSER;
            private static final Button DEFAULT_INSTANCE = new Button();

            static {
                // The shared default instance is frozen before any parse or builder uses it as a
                // prototype, so no caller can change the values every clear method resets to.
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * <code>string text = 1;</code>
             */
            public static final int TEXT_FIELD_NUMBER = 1;
            /**
             * Never null: set to "" in the constructor and guarded against null by every setter.
             */
            private String text_;

            @Override
            public String getText() {
                return text_;
            }

            @Override
            public ByteString getTextBytes() {
                // A new UTF-8 encoding is built on every call, so repeated calls pay for a fresh
                // copy each time.
                return ByteString.copyFromUtf8(text_);
            }

            private void setText(String value) {
                // getClass() throws NullPointerException on null, so a null string is rejected
                // before assignment. The string fields stay non-null, which the isEmpty checks in
                // writeTo and getSerializedSize depend on.
                value.getClass();

                text_ = value;
            }

            private void clearText() {

                // Resets to the default instance's value. That value is "" because the constructor
                // sets it, so a cleared field is again skipped by writeTo.
                text_ = getDefaultInstance().getText();
            }

            private void setTextBytes(ByteString value) {
                value.getClass();
                // Bytes that are not valid UTF-8 are rejected with an exception before the field
                // is touched, so a failed call leaves the old value in place.
                checkByteStringIsUtf8(value);

                // Decoded only after the UTF-8 check has passed, so the stored string round-trips
                // to the same bytes.
                text_ = value.toStringUtf8();
            }

            /**
             * <code>string icon = 2;</code>
             */
            public static final int ICON_FIELD_NUMBER = 2;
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
             * False is the default and is never written to the wire.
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
             * Holds a uint64 in a signed long, so values at or above 2^63 read as negative in
             * Java.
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
             * Kept as a string; nothing here checks that it holds a number.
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

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                // Fields at their default value ("" for strings, false, 0) are skipped, so they
                // never reach the wire and read back as defaults after parsing. Each condition and
                // field number here must match the matching branch in getSerializedSize, or the
                // computed size will differ from the bytes written.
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
                // Written only when true, the same condition getSerializedSize uses for field 5.
                if (clicked_ != false) {
                    output.writeBool(5, clicked_);
                }
                if (clickedTime_ != 0L) {
                    // The signed long is written as an unsigned 64-bit varint. A negative value
                    // takes the full 10-byte varint and reads back with the same bits.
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

            @Override
            public int getSerializedSize() {
                // The cached size is reused whenever it is not -1, so it stays correct only while
                // no field changes after the first call. Every setter here is private, which keeps
                // outside code from mutating a message whose size is already cached.
                int size = memoizedSerializedSize;
                if (size != -1) {
                    return size;
                }

                // Each branch mirrors writeTo. Worked example: text "OK" costs 1 tag byte (1 << 3
                // | 2 = 10), 1 length byte and 2 data bytes, so 4. clicked true costs 2 bytes.
                // clickedTime 300 costs 1 tag byte plus a 2-byte varint, so 3. Every field number
                // from 1 to 13 fits in a one-byte tag.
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
                // Stored so later calls, including the one writeTo's caller makes, skip the
                // recount.
                memoizedSerializedSize = size;
                return size;
            }

            /**
             * Every string field starts as "" instead of null, so the isEmpty checks never see
             * null. The boolean fields start false and clickedTime_ starts 0 from Java defaults,
             * which matches the values writeTo skips.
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
             * Malformed input fails with InvalidProtocolBufferException instead of returning a
             * partial Button. Every overload parses against DEFAULT_INSTANCE.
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
             * Reads a varint length prefix first and then that many bytes. If the stream is
             * already at its end, the result is null, not an exception.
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
                // The builder starts from the frozen default instance. The cast narrows the
                // generic builder type to Button.Builder.
                return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            public static Builder newBuilder(Button prototype) {
                // Merging into a builder that starts from defaults copies every non-default field
                // of prototype, so the built result equals prototype. Default-valued fields in
                // prototype add nothing.
                return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }
        }
    }
}
