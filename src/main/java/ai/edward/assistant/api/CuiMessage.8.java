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

public final class CuiMessage extends
        GeneratedMessageLite<CuiMessage, CuiMessage.Builder> implements
        CuiMessageOrBuilder {
    private static volatile Parser<CuiMessage> PARSER;

    public interface InteractionOrBuilder extends MessageLiteOrBuilder {
        boolean getHasAnswer();
        List<Interaction.Button> getButtonsList();
        List<Interaction.Select> getSelectsList();
        List<Interaction.Input> getInputsList();
        Interaction.Button getButtons(int index);
        int getButtonsCount();
        boolean getHasButtonAnswer();
        boolean getHasSelectAnswer();
        boolean getHasInputAnswer();
        Interaction.Select getSelects(int index);
        int getSelectsCount();
        Interaction.Input getInputs(int index);
        int getInputsCount();
    }

    public static final class Interaction extends
            GeneratedMessageLite<Interaction, Interaction.Builder> implements
            InteractionOrBuilder {
        private static volatile Parser<Interaction> PARSER;

        /**
         * Read access shared by Select and Select.Builder, so code can accept either one.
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
         * A Select is immutable once built. Change its values only through Select.Builder, whose
         * setters are the only callers of the private setters below.
         */
        public static final class Select extends
                GeneratedMessageLite<Select, Select.Builder> implements
                SelectOrBuilder {
            public static final int TEXT_FIELD_NUMBER = 1;
            public static final int ICON_FIELD_NUMBER = 2;
            public static final int ACTION_FIELD_NUMBER = 3;
            public static final int ACTION_PAYLOAD_FIELD_NUMBER = 4;
            public static final int SELECTED_FIELD_NUMBER = 5;
            public static final int SELECTED_TIME_FIELD_NUMBER = 6;
            public static final int CLICKED_BY_VOICE_FIELD_NUMBER = 7;
            public static final int CLICKED_BY_VOICE_TEXT_FIELD_NUMBER = 8;
            /**
             * This must be declared before the static block that freezes it, because static
             * initializers run in text order.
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
                // The shared default instance is frozen once, when the class loads. newBuilder,
                // every parse method and every clear method start from it, so it must never be
                // changed.
                DEFAULT_INSTANCE.makeImmutable();
            }

            /**
             * Every string field starts as "" so that the isEmpty() checks in writeTo,
             * getSerializedSize and VISIT never see null.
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
              // Encodes the String to UTF-8 on every call and returns a new ByteString each time.
              // Keep the result rather than calling this repeatedly in a loop.
              return ByteString.copyFromUtf8(text_);
            }

            /**
             * <code>string text = 1;</code>
             * @param value The text to set.
             */
            private void setText(String value) {
              // Null is refused because an absent string is represented by "", never by null.
              // writeTo, getSerializedSize and VISIT call isEmpty() on these fields directly.
              if (value == null) {
                throw new NullPointerException();
              }
              text_ = value;
            }

            /**
             * <code>string text = 1;</code>
             */
            private void clearText() {
              // Resets the field to "", the value the private constructor gives the default
              // instance.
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
              // Rejects bytes that are not valid UTF-8 before storing them, which is the same rule
              // the parser enforces with readStringRequireUtf8.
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
              // false is the default and is never serialized, so clearing the field and setting it
              // to false give identical bytes.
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
              // The wire type is unsigned 64-bit but the value is held in a Java long. Use
              // Long.compareUnsigned or Long.toUnsignedString for values at or above 2^63.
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
              // No range check is done here: any long is accepted. 0 is never written, so on the
              // wire it cannot be told apart from an unset field.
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

            @java.lang.Override
            public void writeTo(CodedOutputStream output)
                    throws IOException {
              // Fields equal to their default ("", false or 0) are not written at all, so a reader
              // cannot tell an unset field from one set to its default. These conditions must stay
              // the same as in getSerializedSize, or the computed size will not match the bytes
              // written.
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
              if (selected_ != false) {
                output.writeBool(5, selected_);
              }
              // Written as unsigned: a negative long goes out as its two's-complement bit pattern,
              // with no sign.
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

            @java.lang.Override
            public int getSerializedSize() {
              int size = memoizedSerializedSize;
              // -1 marks a size that has not been computed yet. The cached size is reused on every
              // later call. This holds only because a built Select is not changed afterwards;
              // builders change a private copy via copyOnWrite.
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
              // For example, selectedTime_ = 300 costs 1 tag byte plus 2 varint bytes, which is 3.
              // Values of 2^63 and above are held as negative longs and always take 10 varint
              // bytes.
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
             * Every parse entry point starts from DEFAULT_INSTANCE. Malformed input throws
             * InvalidProtocolBufferException, and fields missing from the data keep their
             * defaults.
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
             * Reads a varint length prefix, then exactly that many bytes, which matches
             * writeDelimitedTo on the writing side. It returns null when the stream is already at
             * its end.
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

            /**
             * The builder starts from the frozen default instance. copyOnWrite in each mutator
             * makes a private copy before the first change.
             */
            public static Builder newBuilder() {
              return (Builder) DEFAULT_INSTANCE.toBuilder();
            }
            public static Builder newBuilder(Select prototype) {
              // Copies the prototype's non-default fields onto a fresh builder. The prototype
              // itself is not changed.
              return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @java.lang.Override
            protected final java.lang.Object dynamicMethod(
                    GeneratedMessageLite.MethodToInvoke method,
                    java.lang.Object arg0, java.lang.Object arg1) {
              switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                  return new Select();
                }
                // A non-null result means the message is initialized. Select has no required
                // fields, so this always reports it as initialized.
                case IS_INITIALIZED: {
                  return DEFAULT_INSTANCE;
                }
                // Nothing needs freezing: every field is a String or a primitive, so there are no
                // lists or nested messages to make read-only.
                case MAKE_IMMUTABLE: {
                  return null;
                }
                case NEW_BUILDER: {
                  return new Builder();
                }
                // For each field, the visitor is told whether this and other hold a non-default
                // value. Presence is tested as not empty, not false or not zero, so when merging,
                // a field left at its default in other never overwrites a value here.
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
                case MERGE_FROM_STREAM: {
                  CodedInputStream input =
                          (CodedInputStream) arg0;
                  try {
                    boolean done = false;
                    while (!done) {
                      // Each tag is the field number shifted left by three bits, ORed with the
                      // wire type. readTag returns 0 at the end of input, which ends the loop.
                      int tag = input.readTag();
                      switch (tag) {
                        case 0:
                          done = true;
                          break;
                        // 10 = (1 << 3) | 2, which is field 1, length-delimited. The other string
                        // cases follow the same rule: 18, 26, 34 and 66 are fields 2, 3, 4 and 8.
                        case 10: {
                          // Invalid UTF-8 fails the whole parse here. If a field appears more than
                          // once in the input, the last occurrence wins, because each case simply
                          // overwrites.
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
                        // 40 = (5 << 3) | 0, which is field 5 as a varint. 48 and 56 are fields 6
                        // and 7 in the same way. A value sent for these fields with any other wire
                        // type matches no case and is skipped as unknown.
                        case 40: {

                          selected_ = input.readBool();
                          break;
                        }
                        case 48: {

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
                        // Tags not listed above are skipped, so data carrying extra fields still
                        // parses. skipField returns false on an end-group tag, which also stops
                        // the loop.
                        default: {
                          if (!input.skipField(tag)) {
                            done = true;
                          }
                          break;
                        }
                      }
                    }
                  } catch (InvalidProtocolBufferException e) {
                    // dynamicMethod cannot throw checked exceptions, so a parse failure leaves as
                    // an unchecked wrapper. setUnfinishedMessage(this) attaches whatever fields
                    // were read before the error, so a caller can still see the partly filled
                    // Select.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                  } catch (IOException e) {
                    // Any other I/O failure is first turned into an InvalidProtocolBufferException
                    // with the same message, so callers get one failure type for bad bytes and
                    // broken streams alike.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                  }
                  // falls through to return the default instance
                }
                // Also reached by fall-through after a stream merge. The parsed values stay in
                // this instance, not in the returned object.
                case GET_DEFAULT_INSTANCE: {
                  return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                  // Double-checked locking. PARSER is volatile, so a thread that sees it as
                  // non-null also sees a fully built parser. The second check inside the lock
                  // ensures only one parser is ever created.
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
                  // Any request not handled above is refused.
                  throw new UnsupportedOperationException();
                }
              }
            }

            /**
             * The returned instance is shared and frozen, with every field at its default value.
             */
            public static Select getDefaultInstance() {
              return DEFAULT_INSTANCE;
            }

            public static Parser<Select> parser() {
              return DEFAULT_INSTANCE.getParserForType();
            }

            /**
             * Wraps one Select, held in instance, and forwards reads to it. Every mutator calls
             * copyOnWrite first, so messages already returned by build() are not affected by later
             * changes.
             */
            public static final class Builder extends
                    GeneratedMessageLite.Builder<
                            Select, Builder> implements
                    SelectOrBuilder {
                /**
                 * Builders are created only through newBuilder or NEW_BUILDER. A new builder
                 * starts out pointing at the default instance.
                 */
                private Builder() {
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
                    // This must run before the write, because it swaps in a private copy whenever
                    // the current instance may be shared.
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
    }

}
