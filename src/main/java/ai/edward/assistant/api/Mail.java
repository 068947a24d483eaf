/*
 * Holds one mail record as an immutable protocol-buffer message and reads and writes it in the
 * protobuf binary format. The record carries a numeric id, a unique id string, a date, sender and
 * recipient addresses and names, a subject, a snippet and four flags. Callers change a record only
 * through the nested Builder, whose setters copy the working instance when needed and then call
 * the message's private setters. Encoding goes through writeTo and getSerializedSize, which skip
 * each field holding its default value. Decoding goes through the static parse methods, which hand
 * the shared default instance to the library and end in the MERGE_FROM_STREAM branch of
 * dynamicMethod. DEFAULT_INSTANCE, built once in the static block, is the prototype for builders,
 * parsers and clears.
 */
package ai.edward.assistant.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Callers cannot change a message once they have it, because every setter is private and reachable
 * only through Builder. Proto3 presence rules apply: a field equal to 0, the empty string or false
 * counts as absent and is not written.
 */
public final class Mail extends GeneratedMessageLite<Mail, Mail.Builder> implements MailOrBuilder {
    /**
     * Shared empty message, set in the static block. The parse methods, newBuilder and the clear
     * methods read it, so it must exist before any of them run.
     */
    private static final Mail DEFAULT_INSTANCE;
    /**
     * Field numbers identify each field on the wire. writeTo and getSerializedSize repeat them as
     * literals, and MERGE_FROM_STREAM uses tags derived from them, so renumbering a field means
     * changing all three places together, or previously encoded data will decode into the wrong
     * field.
     */
    public static final int DATE_FIELD_NUMBER = 3;
    public static final int EMAIL_UNIQ_ID_FIELD_NUMBER = 2;
    public static final int FROM_EMAIL_FIELD_NUMBER = 4;
    public static final int FROM_NAME_FIELD_NUMBER = 5;
    public static final int HAS_ATTACHMENT_FIELD_NUMBER = 10;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int IS_INCOMING_FIELD_NUMBER = 12;
    public static final int IS_OUTGOING_FIELD_NUMBER = 13;
    public static final int IS_READ_FIELD_NUMBER = 11;
    /**
     * Created lazily under a lock in the GET_PARSER branch. It is volatile so that a thread seeing
     * it non-null also sees a fully built parser.
     */
    private static volatile Parser<Mail> PARSER = null;
    public static final int SNIPPET_FIELD_NUMBER = 9;
    public static final int SUBJECT_FIELD_NUMBER = 8;
    public static final int TO_EMAIL_FIELD_NUMBER = 6;
    public static final int TO_NAME_FIELD_NUMBER = 7;
    /**
     * Stored as a signed long but written and read as an unsigned 64-bit varint, so a negative
     * value keeps its bits across a round trip but takes ten bytes on the wire.
     */
    private long date_;
    private boolean hasAttachment_;
    /**
     * Written as int32, so a negative id is sign-extended to a ten-byte varint, while 0 is not
     * written at all.
     */
    private int id_;
    private boolean isIncoming_;
    private boolean isOutgoing_;
    private boolean isRead_;
    /**
     * String fields start as "" rather than null, and every setter rejects null, so writeTo,
     * getSerializedSize and the visitor can call isEmpty without a null check.
     */
    private String emailUniqId_ = "";
    private String fromEmail_ = "";
    private String fromName_ = "";
    private String toEmail_ = "";
    private String toName_ = "";
    private String subject_ = "";
    private String snippet_ = "";

    /**
     * Private, so new messages come only from the static block, the NEW_MUTABLE_INSTANCE branch
     * and the builder.
     */
    private Mail() {
    }

    /**
     * Mutable front end over a wrapped Mail. Each setter calls copyOnWrite before touching the
     * instance, so a message already returned by build() is not changed afterwards, and then
     * returns this so calls can be chained. Getters read straight from the current instance
     * without copying.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Mail, Builder> implements MailOrBuilder {
        private Builder() {
            // Starts out wrapping the shared default, which the library replaces with a private
            // copy on the first write.
            super(Mail.DEFAULT_INSTANCE);
        }

        public int getId() {
            return ((Mail) this.instance).getId();
        }

        public Builder setId(int value) {
            // copyOnWrite has to come before the set; calling the message setter first would
            // modify whatever instance the builder currently shares.
            copyOnWrite();
            ((Mail) this.instance).setId(value);
            return this;
        }

        public Builder clearId() {
            copyOnWrite();
            ((Mail) this.instance).clearId();
            return this;
        }

        public String getEmailUniqId() {
            return ((Mail) this.instance).getEmailUniqId();
        }

        public ByteString getEmailUniqIdBytes() {
            // Delegates to the message getter, which UTF-8 encodes the current string anew on each
            // call.
            return ((Mail) this.instance).getEmailUniqIdBytes();
        }

        public Builder setEmailUniqId(String value) {
            copyOnWrite();
            ((Mail) this.instance).setEmailUniqId(value);
            return this;
        }

        public Builder clearEmailUniqId() {
            copyOnWrite();
            ((Mail) this.instance).clearEmailUniqId();
            return this;
        }

        /**
         * The message side rejects null and then bytes that are not valid UTF-8 before storing
         * anything, so a failed call keeps the previous value, though the copy made by copyOnWrite
         * has already taken place.
         */
        public Builder setEmailUniqIdBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setEmailUniqIdBytes(value);
            return this;
        }

        public long getDate() {
            return ((Mail) this.instance).getDate();
        }

        public Builder setDate(long value) {
            copyOnWrite();
            ((Mail) this.instance).setDate(value);
            return this;
        }

        public Builder clearDate() {
            copyOnWrite();
            ((Mail) this.instance).clearDate();
            return this;
        }

        public String getFromEmail() {
            return ((Mail) this.instance).getFromEmail();
        }

        public ByteString getFromEmailBytes() {
            return ((Mail) this.instance).getFromEmailBytes();
        }

        public Builder setFromEmail(String value) {
            copyOnWrite();
            ((Mail) this.instance).setFromEmail(value);
            return this;
        }

        public Builder clearFromEmail() {
            copyOnWrite();
            ((Mail) this.instance).clearFromEmail();
            return this;
        }

        public Builder setFromEmailBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setFromEmailBytes(value);
            return this;
        }

        public String getFromName() {
            return ((Mail) this.instance).getFromName();
        }

        public ByteString getFromNameBytes() {
            return ((Mail) this.instance).getFromNameBytes();
        }

        public Builder setFromName(String value) {
            copyOnWrite();
            ((Mail) this.instance).setFromName(value);
            return this;
        }

        public Builder clearFromName() {
            copyOnWrite();
            ((Mail) this.instance).clearFromName();
            return this;
        }

        public Builder setFromNameBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setFromNameBytes(value);
            return this;
        }

        public String getToEmail() {
            return ((Mail) this.instance).getToEmail();
        }

        public ByteString getToEmailBytes() {
            return ((Mail) this.instance).getToEmailBytes();
        }

        public Builder setToEmail(String value) {
            copyOnWrite();
            ((Mail) this.instance).setToEmail(value);
            return this;
        }

        public Builder clearToEmail() {
            copyOnWrite();
            ((Mail) this.instance).clearToEmail();
            return this;
        }

        public Builder setToEmailBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setToEmailBytes(value);
            return this;
        }

        public String getToName() {
            return ((Mail) this.instance).getToName();
        }

        public ByteString getToNameBytes() {
            return ((Mail) this.instance).getToNameBytes();
        }

        public Builder setToName(String value) {
            copyOnWrite();
            ((Mail) this.instance).setToName(value);
            return this;
        }

        public Builder clearToName() {
            copyOnWrite();
            ((Mail) this.instance).clearToName();
            return this;
        }

        public Builder setToNameBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setToNameBytes(value);
            return this;
        }

        public String getSubject() {
            return ((Mail) this.instance).getSubject();
        }

        public ByteString getSubjectBytes() {
            return ((Mail) this.instance).getSubjectBytes();
        }

        public Builder setSubject(String value) {
            copyOnWrite();
            ((Mail) this.instance).setSubject(value);
            return this;
        }

        public Builder clearSubject() {
            copyOnWrite();
            ((Mail) this.instance).clearSubject();
            return this;
        }

        public Builder setSubjectBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setSubjectBytes(value);
            return this;
        }

        public String getSnippet() {
            return ((Mail) this.instance).getSnippet();
        }

        public ByteString getSnippetBytes() {
            return ((Mail) this.instance).getSnippetBytes();
        }

        public Builder setSnippet(String value) {
            copyOnWrite();
            ((Mail) this.instance).setSnippet(value);
            return this;
        }

        public Builder clearSnippet() {
            copyOnWrite();
            ((Mail) this.instance).clearSnippet();
            return this;
        }

        public Builder setSnippetBytes(ByteString value) {
            copyOnWrite();
            ((Mail) this.instance).setSnippetBytes(value);
            return this;
        }

        /**
         * Because false is the default, setHasAttachment(false) and clearHasAttachment() leave the
         * message encoding to the same bytes.
         */
        public boolean getHasAttachment() {
            return ((Mail) this.instance).getHasAttachment();
        }

        public Builder setHasAttachment(boolean value) {
            copyOnWrite();
            ((Mail) this.instance).setHasAttachment(value);
            return this;
        }

        public Builder clearHasAttachment() {
            copyOnWrite();
            ((Mail) this.instance).clearHasAttachment();
            return this;
        }

        public boolean getIsRead() {
            return ((Mail) this.instance).getIsRead();
        }

        public Builder setIsRead(boolean value) {
            copyOnWrite();
            ((Mail) this.instance).setIsRead(value);
            return this;
        }

        public Builder clearIsRead() {
            copyOnWrite();
            ((Mail) this.instance).clearIsRead();
            return this;
        }

        public boolean getIsIncoming() {
            return ((Mail) this.instance).getIsIncoming();
        }

        public Builder setIsIncoming(boolean value) {
            copyOnWrite();
            ((Mail) this.instance).setIsIncoming(value);
            return this;
        }

        public Builder clearIsIncoming() {
            copyOnWrite();
            ((Mail) this.instance).clearIsIncoming();
            return this;
        }

        /**
         * isIncoming and isOutgoing are stored independently; nothing in this class ties one to
         * the other.
         */
        public boolean getIsOutgoing() {
            return ((Mail) this.instance).getIsOutgoing();
        }

        public Builder setIsOutgoing(boolean value) {
            copyOnWrite();
            ((Mail) this.instance).setIsOutgoing(value);
            return this;
        }

        public Builder clearIsOutgoing() {
            copyOnWrite();
            ((Mail) this.instance).clearIsOutgoing();
            return this;
        }
    }

    public int getId() {
        return this.id_;
    }

    /**
     * Reached only through Builder.setId, which has already given the builder its own instance to
     * change.
     */
    private void setId(int value) {
        this.id_ = value;
    }

    /**
     * Resets to 0, which writeTo treats as absent, so a cleared id and a never-set id encode
     * identically.
     */
    private void clearId() {
        this.id_ = 0;
    }

    public String getEmailUniqId() {
        return this.emailUniqId_;
    }

    /**
     * Builds a new ByteString on each call by encoding the stored String as UTF-8, so repeated
     * calls each pay for the encoding.
     */
    public ByteString getEmailUniqIdBytes() {
        return ByteString.copyFromUtf8(this.emailUniqId_);
    }

    private void setEmailUniqId(String value) {
        // The null check comes first, so a null value cannot replace the empty-string default that
        // the isEmpty checks rely on.
        if (value == null) {
            throw new NullPointerException();
        }
        this.emailUniqId_ = value;
    }

    private void clearEmailUniqId() {
        // Copies the default instance's value, the empty string, instead of a literal.
        this.emailUniqId_ = getDefaultInstance().getEmailUniqId();
    }

    private void setEmailUniqIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects a ByteString that is not valid UTF-8 before decoding, so the field never holds
        // text decoded from malformed bytes.
        checkByteStringIsUtf8(value);
        this.emailUniqId_ = value.toStringUtf8();
    }

    public long getDate() {
        return this.date_;
    }

    private void setDate(long value) {
        this.date_ = value;
    }

    private void clearDate() {
        // Zero is also the value writeTo skips, so a cleared date is simply absent from the
        // encoding.
        this.date_ = 0;
    }

    public String getFromEmail() {
        return this.fromEmail_;
    }

    public ByteString getFromEmailBytes() {
        return ByteString.copyFromUtf8(this.fromEmail_);
    }

    private void setFromEmail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.fromEmail_ = value;
    }

    private void clearFromEmail() {
        this.fromEmail_ = getDefaultInstance().getFromEmail();
    }

    /**
     * Same order of checks as setEmailUniqIdBytes: null first, then UTF-8 validity, then decoding
     * into the String field.
     */
    private void setFromEmailBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.fromEmail_ = value.toStringUtf8();
    }

    public String getFromName() {
        return this.fromName_;
    }

    public ByteString getFromNameBytes() {
        return ByteString.copyFromUtf8(this.fromName_);
    }

    private void setFromName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.fromName_ = value;
    }

    private void clearFromName() {
        this.fromName_ = getDefaultInstance().getFromName();
    }

    private void setFromNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.fromName_ = value.toStringUtf8();
    }

    public String getToEmail() {
        return this.toEmail_;
    }

    public ByteString getToEmailBytes() {
        return ByteString.copyFromUtf8(this.toEmail_);
    }

    private void setToEmail(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.toEmail_ = value;
    }

    private void clearToEmail() {
        this.toEmail_ = getDefaultInstance().getToEmail();
    }

    private void setToEmailBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.toEmail_ = value.toStringUtf8();
    }

    public String getToName() {
        return this.toName_;
    }

    public ByteString getToNameBytes() {
        return ByteString.copyFromUtf8(this.toName_);
    }

    private void setToName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.toName_ = value;
    }

    private void clearToName() {
        this.toName_ = getDefaultInstance().getToName();
    }

    private void setToNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.toName_ = value.toStringUtf8();
    }

    public String getSubject() {
        return this.subject_;
    }

    public ByteString getSubjectBytes() {
        return ByteString.copyFromUtf8(this.subject_);
    }

    private void setSubject(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.subject_ = value;
    }

    private void clearSubject() {
        this.subject_ = getDefaultInstance().getSubject();
    }

    private void setSubjectBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.subject_ = value.toStringUtf8();
    }

    public String getSnippet() {
        return this.snippet_;
    }

    public ByteString getSnippetBytes() {
        return ByteString.copyFromUtf8(this.snippet_);
    }

    private void setSnippet(String value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.snippet_ = value;
    }

    private void clearSnippet() {
        this.snippet_ = getDefaultInstance().getSnippet();
    }

    private void setSnippetBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        this.snippet_ = value.toStringUtf8();
    }

    public boolean getHasAttachment() {
        return this.hasAttachment_;
    }

    private void setHasAttachment(boolean value) {
        this.hasAttachment_ = value;
    }

    private void clearHasAttachment() {
        this.hasAttachment_ = false;
    }

    public boolean getIsRead() {
        return this.isRead_;
    }

    private void setIsRead(boolean value) {
        this.isRead_ = value;
    }

    private void clearIsRead() {
        this.isRead_ = false;
    }

    public boolean getIsIncoming() {
        return this.isIncoming_;
    }

    private void setIsIncoming(boolean value) {
        this.isIncoming_ = value;
    }

    private void clearIsIncoming() {
        this.isIncoming_ = false;
    }

    public boolean getIsOutgoing() {
        return this.isOutgoing_;
    }

    private void setIsOutgoing(boolean value) {
        this.isOutgoing_ = value;
    }

    private void clearIsOutgoing() {
        this.isOutgoing_ = false;
    }

    /**
     * Writes the fields in ascending field-number order and skips each one at its default of 0, ""
     * or false. The conditions here must match those in getSerializedSize exactly, because the two
     * must agree on how many bytes a message takes.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.id_ != 0) {
            // Example: id_ = 5 emits the tag byte 8 (field 1, varint) followed by the byte 5, two
            // bytes in all.
            output.writeInt32(1, this.id_);
        }
        if (!this.emailUniqId_.isEmpty()) {
            // Written as the tag, then a varint byte length, then the UTF-8 bytes of the string.
            output.writeString(2, getEmailUniqId());
        }
        if (this.date_ != 0) {
            output.writeUInt64(3, this.date_);
        }
        if (!this.fromEmail_.isEmpty()) {
            output.writeString(4, getFromEmail());
        }
        if (!this.fromName_.isEmpty()) {
            output.writeString(5, getFromName());
        }
        if (!this.toEmail_.isEmpty()) {
            output.writeString(6, getToEmail());
        }
        if (!this.toName_.isEmpty()) {
            output.writeString(7, getToName());
        }
        if (!this.subject_.isEmpty()) {
            output.writeString(8, getSubject());
        }
        if (!this.snippet_.isEmpty()) {
            output.writeString(9, getSnippet());
        }
        if (this.hasAttachment_) {
            // Only true reaches this call, so it emits the tag byte 80 followed by the value byte
            // 1.
            output.writeBool(10, this.hasAttachment_);
        }
        if (this.isRead_) {
            output.writeBool(11, this.isRead_);
        }
        if (this.isIncoming_) {
            output.writeBool(12, this.isIncoming_);
        }
        if (this.isOutgoing_) {
            output.writeBool(13, this.isOutgoing_);
        }
    }

    /**
     * Caches the result in memoizedSerializedSize, where -1 means not yet computed. Caching works
     * because a built message's fields no longer change.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if (this.id_ != 0) {
            // Example: with id_ = 5 and isRead_ true the total is 2 + 2 = 4 bytes; a subject of
            // "Hi" adds one tag byte, one length byte and two content bytes, 4 more.
            size = 0 + CodedOutputStream.computeInt32Size(1, this.id_);
        }
        if (!this.emailUniqId_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getEmailUniqId());
        }
        if (this.date_ != 0) {
            size += CodedOutputStream.computeUInt64Size(3, this.date_);
        }
        if (!this.fromEmail_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getFromEmail());
        }
        if (!this.fromName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getFromName());
        }
        if (!this.toEmail_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(6, getToEmail());
        }
        if (!this.toName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getToName());
        }
        if (!this.subject_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getSubject());
        }
        if (!this.snippet_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getSnippet());
        }
        if (this.hasAttachment_) {
            size += CodedOutputStream.computeBoolSize(10, this.hasAttachment_);
        }
        if (this.isRead_) {
            size += CodedOutputStream.computeBoolSize(11, this.isRead_);
        }
        if (this.isIncoming_) {
            size += CodedOutputStream.computeBoolSize(12, this.isIncoming_);
        }
        if (this.isOutgoing_) {
            size += CodedOutputStream.computeBoolSize(13, this.isOutgoing_);
        }
        // Stored so that later calls return at the first check without walking the fields again.
        this.memoizedSerializedSize = size;
        return size;
    }

    /**
     * Each parse overload passes DEFAULT_INSTANCE as the prototype. The library creates a fresh
     * instance from it and fills it through MERGE_FROM_STREAM, and malformed input, including a
     * string field with invalid UTF-8, surfaces as InvalidProtocolBufferException.
     */
    public static Mail parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Mail parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Mail parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Mail parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Mail parseFrom(InputStream input) throws IOException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Mail parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * Expects a varint length prefix before the message bytes, so several messages can be read one
     * after another from a single stream.
     */
    public static Mail parseDelimitedFrom(InputStream input) throws IOException {
        return (Mail) parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Mail parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Mail) parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Mail parseFrom(CodedInputStream input) throws IOException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Mail parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Mail) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // Calling toBuilder on the default instance reaches the NEW_BUILDER branch and yields a
        // builder wrapping the empty default.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Mail prototype) {
        // Starts empty and merges the prototype in, so the prototype's non-default fields are
        // copied. For this message that yields the same field values as the prototype.
        return (Builder) ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
    }

    /**
     * Single entry point the library calls for creating, merging, parsing and parser lookup.
     * Branches that break fall through to the final return of DEFAULT_INSTANCE.
     */
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Mail();
            case IS_INITIALIZED:
                // A non-null answer tells the library the message is initialized. With no required
                // fields, this branch returns non-null unconditionally.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // There are no repeated, map or nested message fields to freeze, so there is
                // nothing to do here.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Both arguments come from the library: a visitor that decides each field, and the
                // other message being compared or merged.
                Visitor visitor = (Visitor) arg0;
                Mail other = (Mail) arg1;
                // Each call passes whether this and other have the field set, judged as
                // non-default. Under a merge, other's value wins only when it is set, so a merge
                // does not reset a field; for example, this.id_ = 7 with other.id_ = 0 keeps 7.
                this.id_ = visitor.visitInt(this.id_ != 0, this.id_, other.id_ != 0, other.id_);
                this.emailUniqId_ = visitor.visitString(!this.emailUniqId_.isEmpty(), this.emailUniqId_, !other.emailUniqId_.isEmpty(), other.emailUniqId_);
                this.date_ = visitor.visitLong(this.date_ != 0, this.date_, other.date_ != 0, other.date_);
                this.fromEmail_ = visitor.visitString(!this.fromEmail_.isEmpty(), this.fromEmail_, !other.fromEmail_.isEmpty(), other.fromEmail_);
                this.fromName_ = visitor.visitString(!this.fromName_.isEmpty(), this.fromName_, !other.fromName_.isEmpty(), other.fromName_);
                this.toEmail_ = visitor.visitString(!this.toEmail_.isEmpty(), this.toEmail_, !other.toEmail_.isEmpty(), other.toEmail_);
                this.toName_ = visitor.visitString(!this.toName_.isEmpty(), this.toName_, !other.toName_.isEmpty(), other.toName_);
                this.subject_ = visitor.visitString(!this.subject_.isEmpty(), this.subject_, !other.subject_.isEmpty(), other.subject_);
                this.snippet_ = visitor.visitString(!this.snippet_.isEmpty(), this.snippet_, !other.snippet_.isEmpty(), other.snippet_);
                // For booleans the value doubles as the set flag, so false counts as unset.
                // Merging in other.isRead_ = false therefore leaves a true isRead_ as true.
                this.hasAttachment_ = visitor.visitBoolean(this.hasAttachment_, this.hasAttachment_, other.hasAttachment_, other.hasAttachment_);
                this.isRead_ = visitor.visitBoolean(this.isRead_, this.isRead_, other.isRead_, other.isRead_);
                this.isIncoming_ = visitor.visitBoolean(this.isIncoming_, this.isIncoming_, other.isIncoming_, other.isIncoming_);
                this.isOutgoing_ = visitor.visitBoolean(this.isOutgoing_, this.isOutgoing_, other.isOutgoing_, other.isOutgoing_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until readTag returns 0 at the end of input. Fields may arrive
                // in any order, and a field number seen twice simply overwrites the earlier value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            // Each tag is the field number shifted left three bits plus the wire
                            // type. For example, 8 is field 1 with type 0 (varint), 18 is field 2
                            // with type 2 (length-delimited), and 104 is field 13 as a varint.
                            case 8:
                                this.id_ = input.readInt32();
                                continue;
                            case 18:
                                // Rejects strings that are not valid UTF-8 instead of decoding
                                // them loosely.
                                this.emailUniqId_ = input.readStringRequireUtf8();
                                continue;
                            case 24:
                                this.date_ = input.readUInt64();
                                continue;
                            case 34:
                                this.fromEmail_ = input.readStringRequireUtf8();
                                continue;
                            case 42:
                                this.fromName_ = input.readStringRequireUtf8();
                                continue;
                            case 50:
                                this.toEmail_ = input.readStringRequireUtf8();
                                continue;
                            case 58:
                                this.toName_ = input.readStringRequireUtf8();
                                continue;
                            case 66:
                                this.subject_ = input.readStringRequireUtf8();
                                continue;
                            case 74:
                                this.snippet_ = input.readStringRequireUtf8();
                                continue;
                            case 80:
                                this.hasAttachment_ = input.readBool();
                                continue;
                            case 88:
                                this.isRead_ = input.readBool();
                                continue;
                            case 96:
                                this.isIncoming_ = input.readBool();
                                continue;
                            case 104:
                                this.isOutgoing_ = input.readBool();
                                continue;
                            default:
                                // Unknown fields are skipped and not kept. skipField returns false
                                // on an end-group tag, which ends the loop.
                                if (!input.skipField(tag)) {
                                    done = true;
                                    break;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped in an unchecked exception because dynamicMethod declares none.
                        // The partly filled message is attached so that what was read before the
                        // error stays reachable.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Plain IO failures are first turned into InvalidProtocolBufferException,
                        // so both catch paths produce the same kind of cause.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                break;
            case GET_DEFAULT_INSTANCE:
                // Breaks to the shared return at the end of the method, which yields
                // DEFAULT_INSTANCE.
                break;
            case GET_PARSER:
                // Double-checked locking: the outer test skips the lock once the parser exists,
                // and the inner test stops two threads that both saw null from each creating a
                // parser.
                if (PARSER == null) {
                    synchronized (Mail.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Mail>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    static {
        // Created once when the class loads and frozen by makeImmutable, so every holder of the
        // default sees the same empty values.
        DEFAULT_INSTANCE = new Mail();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Mail getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Mail> parser() {
        // Goes through the GET_PARSER branch, so every call returns the same lazily created
        // parser.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
