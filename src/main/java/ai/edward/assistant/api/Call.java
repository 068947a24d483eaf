/*
 * Holds one call record of ten fields (two int ids, a number, a date, a duration and five text
 * fields) as a protobuf lite message whose public way to change values is the nested Builder.
 * Builder setters run copyOnWrite and then the private setters on the working instance. writeTo
 * and getSerializedSize encode fields in field-number order and skip zero or empty values, and the
 * MERGE_FROM_STREAM branch of dynamicMethod decodes the same wire tags back into the fields.
 * DEFAULT_INSTANCE is built and frozen in the static block and is shared by the parseFrom
 * overloads, the builders and the clear methods.
 */
package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Implements CallOrBuilder so the message and its Builder expose the same getters; a field that
 * was never set reads as 0 or the empty string.
 */
public final class Call extends
        GeneratedMessageLite<Call, Call.Builder> implements
        // @@protoc_insertion_point(message_implements:ai.edward.assistant.api.Call)
        CallOrBuilder {
    /**
     * Strings start empty rather than null because writeTo, getSerializedSize and the VISIT branch
     * call isEmpty on them without a null check.
     */
    private Call() {
        number_ = "";
        type_ = "";
        name_ = "";
        numberType_ = "";
        numberLabel_ = "";
        contactCharacter_ = "";
    }

    /**
     * Field number used as the wire key: its tag is (1 << 3) | 0 = 8, the value matched by case 8
     * in the stream parser.
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero is both the default and the absent value, so an id of 0 is never written and cannot be
     * told apart from an unset id after encoding.
     */
    private int id_;

    public int getId() {
        return id_;
    }

    /**
     * Private, so it is reached only through Builder.setId or the parser; any int, including a
     * negative one, is accepted.
     */
    private void setId(int value) {

        id_ = value;
    }

    private void clearId() {

        id_ = 0;
    }

    public static final int ENTRY_ID_FIELD_NUMBER = 2;
    private int entryId_;

    public int getEntryId() {
        return entryId_;
    }

    private void setEntryId(int value) {

        entryId_ = value;
    }

    private void clearEntryId() {

        entryId_ = 0;
    }

    /**
     * This length-delimited string field has the tag (3 << 3) | 2 = 26, the value the parser
     * matches.
     */
    public static final int NUMBER_FIELD_NUMBER = 3;
    private String number_;

    public String getNumber() {
        return number_;
    }

    public ByteString
    getNumberBytes() {
        // Encodes the string to UTF-8 into a new ByteString on every call; nothing is cached, so
        // repeated calls repeat the work.
        return ByteString.copyFromUtf8(number_);
    }

    private void setNumber(
            String value) {
        // getClass throws NullPointerException on null before the field is touched, so number_ is
        // never null.
        value.getClass();

        number_ = value;
    }

    private void clearNumber() {

        // Resets to the default instance's value, which the constructor set to the empty string,
        // so a cleared number is left out by writeTo.
        number_ = getDefaultInstance().getNumber();
    }

    private void setNumberBytes(
            ByteString value) {
        value.getClass();
        // Throws IllegalArgumentException when the bytes are not valid UTF-8, so the field only
        // holds text that toStringUtf8 can decode.
        com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
        number_ = value.toStringUtf8();
    }

    /**
     * Tag (4 << 3) | 0 = 32; the value is written as an unsigned 64-bit varint.
     */
    public static final int DATE_FIELD_NUMBER = 4;
    private long date_;

    public long getDate() {
        return date_;
    }

    private void setDate(long value) {

        date_ = value;
    }

    private void clearDate() {

        date_ = 0L;
    }

    /**
     * Tag (5 << 3) | 0 = 40; like date_, it is encoded as uint64, so a negative long is written as
     * its two's-complement bits and reads back as the same long.
     */
    public static final int DURATION_FIELD_NUMBER = 5;
    private long duration_;

    public long getDuration() {
        return duration_;
    }

    private void setDuration(long value) {

        duration_ = value;
    }

    private void clearDuration() {

        duration_ = 0L;
    }

    /**
     * Field 6, tag 50; it follows the same pattern as number_: null is rejected, the ByteString
     * path checks UTF-8, and empty means absent.
     */
    public static final int TYPE_FIELD_NUMBER = 6;
    private String type_;

    public String getType() {
        return type_;
    }

    public ByteString
    getTypeBytes() {
        return ByteString.copyFromUtf8(type_);
    }

    private void setType(
            String value) {
        value.getClass();

        type_ = value;
    }

    private void clearType() {

        type_ = getDefaultInstance().getType();
    }

    private void setTypeBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
        type_ = value.toStringUtf8();
    }

    /**
     * Field 7, tag 58; it uses the same set, clear and bytes handling as number_.
     */
    public static final int NAME_FIELD_NUMBER = 7;
    private String name_;

    public String getName() {
        return name_;
    }

    public ByteString
    getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    private void setName(
            String value) {
        value.getClass();

        name_ = value;
    }

    private void clearName() {

        name_ = getDefaultInstance().getName();
    }

    private void setNameBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
    }

    /**
     * Field 8, tag 66; it uses the same string handling as number_.
     */
    public static final int NUMBER_TYPE_FIELD_NUMBER = 8;
    private String numberType_;

    public String getNumberType() {
        return numberType_;
    }

    public ByteString
    getNumberTypeBytes() {
        return ByteString.copyFromUtf8(numberType_);
    }

    private void setNumberType(
            String value) {
        value.getClass();

        numberType_ = value;
    }

    private void clearNumberType() {

        numberType_ = getDefaultInstance().getNumberType();
    }

    private void setNumberTypeBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
        numberType_ = value.toStringUtf8();
    }

    /**
     * Field 9, tag 74; it uses the same string handling as number_.
     */
    public static final int NUMBER_LABEL_FIELD_NUMBER = 9;
    private String numberLabel_;

    public String getNumberLabel() {
        return numberLabel_;
    }

    public ByteString
    getNumberLabelBytes() {
        return ByteString.copyFromUtf8(numberLabel_);
    }

    private void setNumberLabel(
            String value) {
        value.getClass();

        numberLabel_ = value;
    }

    private void clearNumberLabel() {

        numberLabel_ = getDefaultInstance().getNumberLabel();
    }

    private void setNumberLabelBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
        numberLabel_ = value.toStringUtf8();
    }

    /**
     * Field 10, tag 82, the highest field number here; its tag still fits in one varint byte
     * because 82 is below 128.
     */
    public static final int CONTACT_CHARACTER_FIELD_NUMBER = 10;
    private String contactCharacter_;

    public String getContactCharacter() {
        return contactCharacter_;
    }

    public ByteString
    getContactCharacterBytes() {
        return ByteString.copyFromUtf8(contactCharacter_);
    }

    private void setContactCharacter(
            String value) {
        value.getClass();

        contactCharacter_ = value;
    }

    private void clearContactCharacter() {

        contactCharacter_ = getDefaultInstance().getContactCharacter();
    }

    private void setContactCharacterBytes(
            ByteString value) {
        value.getClass();
        com.google.protobuf.GeneratedMessageLite.checkByteStringIsUtf8(value);
        contactCharacter_ = value.toStringUtf8();
    }

    /**
     * Writes fields in ascending field-number order and leaves out any field equal to its default,
     * so a fresh instance encodes to zero bytes; each branch must stay in step with the matching
     * branch in getSerializedSize.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (this.id_ != 0) {
            // int32 is written as a sign-extended varint: 5 takes one byte, while -1 takes ten.
            output.writeInt32(1, this.id_);
        }
        if (this.entryId_ != 0) {
            output.writeInt32(2, this.entryId_);
        }
        if (!this.number_.isEmpty()) {
            output.writeString(3, getNumber());
        }
        if (this.date_ != 0L) {
            // A date of 0 is skipped, so after decoding it is indistinguishable from a date that
            // was never set.
            output.writeUInt64(4, this.date_);
        }
        if (this.duration_ != 0L) {
            output.writeUInt64(5, this.duration_);
        }
        if (!this.type_.isEmpty()) {
            output.writeString(6, getType());
        }
        if (!this.name_.isEmpty()) {
            output.writeString(7, getName());
        }
        if (!this.numberType_.isEmpty()) {
            output.writeString(8, getNumberType());
        }
        if (!this.numberLabel_.isEmpty()) {
            output.writeString(9, getNumberLabel());
        }
        if (!this.contactCharacter_.isEmpty()) {
            output.writeString(10, getContactCharacter());
        }
    }

    /**
     * Returns the cached size once computed, with -1 meaning not yet computed; the cache stays
     * valid because instance setters are private and the Builder calls copyOnWrite before every
     * change.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (this.id_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(1, this.id_);
        }
        if (this.entryId_ != 0) {
            size += CodedOutputStream
                    .computeInt32Size(2, this.entryId_);
        }
        if (!this.number_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(3, getNumber());
        }
        if (this.date_ != 0L) {
            // Example: a date of 1000 costs one tag byte (32 is below 128) plus two varint bytes
            // (1000 needs ten bits, at seven bits per byte), adding 3.
            size += CodedOutputStream
                    .computeUInt64Size(4, this.date_);
        }
        if (this.duration_ != 0L) {
            size += CodedOutputStream
                    .computeUInt64Size(5, this.duration_);
        }
        if (!this.type_.isEmpty()) {
            // A string costs its tag, a length varint and its UTF-8 bytes: a type of "abc" adds 1
            // + 1 + 3 = 5.
            size += CodedOutputStream.computeStringSize(6, getType());
        }
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getName());
        }
        if (!this.numberType_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getNumberType());
        }
        if (!this.numberLabel_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(9, getNumberLabel());
        }
        if (!this.contactCharacter_.isEmpty()) {
            size += CodedOutputStream
                    .computeStringSize(10, getContactCharacter());
        }
        // Stored so later calls return at once instead of walking all ten fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parseFrom overload passes DEFAULT_INSTANCE as the prototype; the library fills a new
     * instance through the MERGE_FROM_STREAM branch and throws InvalidProtocolBufferException on
     * malformed input or invalid UTF-8 in a string field.
     */
    public static Call parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    /**
     * The registry is passed through unchanged; Call itself declares no extensions.
     */
    public static Call parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Call parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }

    public static Call parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }

    /**
     * Reads the stream to its end, so it fits a stream that holds exactly one message; use
     * parseDelimitedFrom when several messages share a stream.
     */
    public static Call parseFrom(InputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Call parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint byte-length prefix before the message bytes, which lets consecutive calls
     * read one message each from the same stream.
     */
    public static Call parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Call parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Call parseFrom(
            CodedInputStream input)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }

    public static Call parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return com.google.protobuf.GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Starts from the shared default, so every field begins at 0 or the empty string.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Call prototype) {
        // Merges the prototype into a default builder; because the merge takes every field that is
        // non-default in the prototype, the builder starts with the prototype's values.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code ai.edward.assistant.api.Call}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    Call, Builder> implements
            // @@protoc_insertion_point(builder_implements:ai.edward.assistant.api.Call)
            CallOrBuilder {
        // Construct using ai.edward.assistant.api.Call.newBuilder()
        private Builder() {
            // Hands the shared default to the library base, which keeps the working instance that
            // the getters below read and the setters change.
            super(DEFAULT_INSTANCE);
        }


        /**
         * Getters read the working instance without copying it, so they see every change made so
         * far.
         */
        public int getId() {
            return instance.getId();
        }

        public Builder setId(int value) {
            // copyOnWrite must come before the change so that a Call already returned by build()
            // from this builder keeps its old value.
            copyOnWrite();
            instance.setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }

        public int getEntryId() {
            return instance.getEntryId();
        }

        public Builder setEntryId(int value) {
            copyOnWrite();
            instance.setEntryId(value);
            return this;
        }

        public Builder clearEntryId() {
            copyOnWrite();
            instance.clearEntryId();
            return this;
        }

        public String getNumber() {
            return instance.getNumber();
        }

        public ByteString
        getNumberBytes() {
            return instance.getNumberBytes();
        }

        public Builder setNumber(
                String value) {
            copyOnWrite();
            // A null value throws NullPointerException from the instance setter after copyOnWrite
            // has already run.
            instance.setNumber(value);
            return this;
        }

        public Builder clearNumber() {
            copyOnWrite();
            instance.clearNumber();
            return this;
        }

        public Builder setNumberBytes(
                ByteString value) {
            copyOnWrite();
            // Invalid UTF-8 makes the instance setter throw, which leaves the field unchanged.
            instance.setNumberBytes(value);
            return this;
        }

        public long getDate() {
            return instance.getDate();
        }

        public Builder setDate(long value) {
            // The value is stored as given; a negative date is encoded as a ten-byte uint64
            // varint.
            copyOnWrite();
            instance.setDate(value);
            return this;
        }

        public Builder clearDate() {
            copyOnWrite();
            instance.clearDate();
            return this;
        }

        public long getDuration() {
            return instance.getDuration();
        }

        public Builder setDuration(long value) {
            copyOnWrite();
            instance.setDuration(value);
            return this;
        }

        public Builder clearDuration() {
            copyOnWrite();
            instance.clearDuration();
            return this;
        }

        public String getType() {
            return instance.getType();
        }

        public ByteString
        getTypeBytes() {
            return instance.getTypeBytes();
        }

        public Builder setType(
                String value) {
            copyOnWrite();
            instance.setType(value);
            return this;
        }

        public Builder clearType() {
            // Clearing resets to the empty string, which writeTo then omits.
            copyOnWrite();
            instance.clearType();
            return this;
        }

        public Builder setTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setTypeBytes(value);
            return this;
        }

        public String getName() {
            return instance.getName();
        }

        public ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }

        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }

        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }

        public Builder setNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        public String getNumberType() {
            return instance.getNumberType();
        }

        public ByteString
        getNumberTypeBytes() {
            return instance.getNumberTypeBytes();
        }

        public Builder setNumberType(
                String value) {
            copyOnWrite();
            instance.setNumberType(value);
            return this;
        }

        public Builder clearNumberType() {
            copyOnWrite();
            instance.clearNumberType();
            return this;
        }

        public Builder setNumberTypeBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNumberTypeBytes(value);
            return this;
        }

        public String getNumberLabel() {
            return instance.getNumberLabel();
        }

        public ByteString
        getNumberLabelBytes() {
            return instance.getNumberLabelBytes();
        }

        public Builder setNumberLabel(
                String value) {
            copyOnWrite();
            instance.setNumberLabel(value);
            return this;
        }

        public Builder clearNumberLabel() {
            copyOnWrite();
            instance.clearNumberLabel();
            return this;
        }

        public Builder setNumberLabelBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNumberLabelBytes(value);
            return this;
        }

        public String getContactCharacter() {
            return instance.getContactCharacter();
        }

        public ByteString
        getContactCharacterBytes() {
            return instance.getContactCharacterBytes();
        }

        public Builder setContactCharacter(
                String value) {
            copyOnWrite();
            // An empty string is stored like any other value, but it is encoded exactly like a
            // cleared field.
            instance.setContactCharacter(value);
            return this;
        }

        public Builder clearContactCharacter() {
            copyOnWrite();
            instance.clearContactCharacter();
            return this;
        }

        public Builder setContactCharacterBytes(
                ByteString value) {
            copyOnWrite();
            instance.setContactCharacterBytes(value);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:ai.edward.assistant.api.Call)
    }

    /**
     * Single dispatch point that the library base class calls for creation, freezing, visiting,
     * parsing and parser lookup; arg0 and arg1 mean different things in each case, and a case not
     * listed throws UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh mutable instance with all fields at their defaults, which parsing and
                // building fill in.
                return new Call();
            }
            case IS_INITIALIZED: {
                // Returns a non-null value without inspecting any field; Call has no field that
                // must be set.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is nothing to freeze: every field is a primitive or a String, with no
                // nested messages or lists.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // arg0 is the visitor and arg1 is the message being combined with this one.
                Visitor visitor = (Visitor) arg0;
                Call other = (Call) arg1;
                // Each call passes whether this and other hold a non-default value, along with
                // both values, and the visitor returns the value to keep; merging a Call with id 7
                // into one with id 0 gives 7.
                id_ = visitor.visitInt(id_ != 0, id_, other.id_ != 0, other.id_);
                entryId_ = visitor.visitInt(entryId_ != 0, entryId_, other.entryId_ != 0, other.entryId_);
                number_ = visitor.visitString(!number_.isEmpty(), number_, !other.number_.isEmpty(), other.number_);
                date_ = visitor.visitLong(date_ != 0L, date_, other.date_ != 0L, other.date_);
                duration_ = visitor.visitLong(duration_ != 0L, duration_, other.duration_ != 0L, other.duration_);
                type_ = visitor.visitString(!type_.isEmpty(), type_, !other.type_.isEmpty(), other.type_);
                name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                numberType_ = visitor.visitString(!numberType_.isEmpty(), numberType_, !other.numberType_.isEmpty(), other.numberType_);
                numberLabel_ = visitor.visitString(!numberLabel_.isEmpty(), numberLabel_, !other.numberLabel_.isEmpty(), other.numberLabel_);
                contactCharacter_ = visitor.visitString(!contactCharacter_.isEmpty(), contactCharacter_, !other.contactCharacter_.isEmpty(), other.contactCharacter_);
                // Returns this, which was updated in place.
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // readTag returns 0 at the end of input, which ends the loop.
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // Unknown tags are read past and dropped, so they are not kept for
                                // re-encoding; skipField returns false on an end-group tag, which
                                // also stops the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {

                                // A repeated field overwrites the earlier value, so the last
                                // occurrence in the stream wins.
                                id_ = input.readInt32();
                                break;
                            }
                            case 16: {

                                entryId_ = input.readInt32();
                                break;
                            }
                            case 26: {
                                // Throws InvalidProtocolBufferException if the bytes are not valid
                                // UTF-8, which the catch below wraps.
                                String s = input.readStringRequireUtf8();

                                number_ = s;
                                break;
                            }
                            case 32: {

                                // uint64 is read into a signed long, so values above
                                // Long.MAX_VALUE arrive as negative numbers.
                                date_ = input.readUInt64();
                                break;
                            }
                            case 40: {

                                duration_ = input.readUInt64();
                                break;
                            }
                            case 50: {
                                String s = input.readStringRequireUtf8();

                                type_ = s;
                                break;
                            }
                            case 58: {
                                String s = input.readStringRequireUtf8();

                                name_ = s;
                                break;
                            }
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                numberType_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                numberLabel_ = s;
                                break;
                            }
                            case 82: {
                                String s = input.readStringRequireUtf8();

                                contactCharacter_ = s;
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches the partly filled message to the parse error before wrapping
                        // it, so callers can see what was read before the failure.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain I/O error is first turned into InvalidProtocolBufferException,
                        // keeping only its message text, and is then wrapped the same way.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Also reached by falling through from MERGE_FROM_STREAM once its loop ends; the
            // parsed data is in the instance the stream was merged into, not in the value returned
            // here.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // The unsynchronized check skips the lock after the first call, the second check
                // inside the lock stops two threads from each creating a parser, and the volatile
                // PARSER field makes the new parser visible to other threads.
                if (PARSER == null) {
                    synchronized (Call.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Call>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;

            }
        }
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:ai.edward.assistant.api.Call)
    private static final Call DEFAULT_INSTANCE;

    static {
        // Created once at class load and then frozen; the clear methods, newBuilder and every
        // parseFrom overload depend on it, and the static block ensures it exists before any of
        // them runs.
        DEFAULT_INSTANCE = new Call();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the same frozen object on every call, with all fields at 0 or the empty string.
     */
    public static Call getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Stays null until the first GET_PARSER request creates it.
     */
    private static volatile com.google.protobuf.Parser<Call> PARSER;

    public static com.google.protobuf.Parser<Call> parser() {
        // Goes through the library's getParserForType, which requests GET_PARSER from
        // dynamicMethod and so creates the parser lazily.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
