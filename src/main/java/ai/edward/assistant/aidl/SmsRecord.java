/*
 * Holds one record of twenty scalar and string fields (version, id, address, body, dates, flags
 * and more) and converts it to and from the protobuf binary wire format using the lite runtime.
 * Callers change values only through the nested Builder, whose setters first call copyOnWrite and
 * then the record's private setters on its own instance. writeTo and getSerializedSize walk the
 * fields in field-number order and skip every field still at its default of 0, false or the empty
 * string. Parsing enters through the static parseFrom methods, which give the library
 * DEFAULT_INSTANCE as a template; the library then calls dynamicMethod, which reads tags and fills
 * fields. DEFAULT_INSTANCE, the lazily built PARSER and the cached serialized size are the state
 * shared across calls.
 */
package ai.edward.assistant.aidl;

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
 * Instances come only from the Builder, the parse methods or getDefaultInstance, because the
 * constructor is private; the OrBuilder interface lets code read fields from either a record or a
 * builder.
 */
public final class SmsRecord extends
    GeneratedMessageLite<SmsRecord, SmsRecord.Builder> implements
    SmsRecordOrBuilder {
  /**
   * String fields start as the empty string rather than null, so writeTo, getSerializedSize and
   * the VISIT branch can call isEmpty on them without a null check. Numeric and boolean fields
   * keep Java's defaults of 0 and false, which match the wire defaults, so a fresh record
   * serializes to zero bytes.
   */
  private SmsRecord() {
    address_ = "";
    body_ = "";
    person_ = "";
    protocol_ = "";
    subject_ = "";
    serviceCenter_ = "";
    creator_ = "";
  }
  /**
   * Each FIELD_NUMBER constant must agree with the number passed to the output stream in writeTo
   * and with the tag matched in MERGE_FROM_STREAM. A tag is the field number shifted left three
   * bits, OR'd with the wire type, so field 1 as a varint reads back as tag 8.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  /**
   * A zero version is not written at all, so on the wire a zero version and an absent version look
   * the same.
   */
  private int version_;
  /**
   * <code>int32 version = 1;</code>
   */
  @java.lang.Override
  public int getVersion() {
    return version_;
  }
  /**
   * <code>int32 version = 1;</code>
   */
  private void setVersion(int value) {
    
    // Private setters like this one are reached only through Builder, which calls copyOnWrite
    // before delegating here.
    version_ = value;
  }
  /**
   * <code>int32 version = 1;</code>
   */
  private void clearVersion() {
    
    version_ = 0;
  }

  public static final int ID_FIELD_NUMBER = 2;
  /**
   * The field is declared uint64 but held in a signed long. A value of 2^63 or more therefore
   * reads back in Java as negative, for example 2^63 as Long.MIN_VALUE, while writeUInt64 still
   * emits the same 64 bits.
   */
  private long id_;
  /**
   * <code>uint64 id = 2;</code>
   */
  @java.lang.Override
  public long getId() {
    return id_;
  }
  /**
   * <code>uint64 id = 2;</code>
   */
  private void setId(long value) {
    
    id_ = value;
  }
  /**
   * <code>uint64 id = 2;</code>
   */
  private void clearId() {
    
    id_ = 0L;
  }

  public static final int ADDRESS_FIELD_NUMBER = 3;
  private String address_;
  /**
   * <code>string address = 3;</code>
   */
  @java.lang.Override
  public String getAddress() {
    return address_;
  }
  /**
   * <code>string address = 3;</code>
   */
  @java.lang.Override
  public ByteString
      getAddressBytes() {
    // Encodes the string on every call, so each call builds a new ByteString. For example, an
    // address of "é" yields two bytes.
    return ByteString.copyFromUtf8(address_);
  }
  /**
   * <code>string address = 3;</code>
   */
  private void setAddress(
      String value) {
    // getClass on a null value throws NullPointerException before the assignment runs, so address_
    // cannot become null through this setter.
    value.getClass();
  
    address_ = value;
  }
  /**
   * <code>string address = 3;</code>
   */
  private void clearAddress() {
    
    // Clearing copies the default instance's value, the empty string, which writeTo then leaves
    // out of the output.
    address_ = getDefaultInstance().getAddress();
  }
  /**
   * <code>string address = 3;</code>
   */
  private void setAddressBytes(
      ByteString value) {
    value.getClass();
    // Rejects bytes that are not valid UTF-8 before decoding them, so a bad ByteString leaves
    // address_ unchanged instead of storing replacement characters.
    checkByteStringIsUtf8(value);
    
    address_ = value.toStringUtf8();
  }

  public static final int BODY_FIELD_NUMBER = 4;
  private String body_;
  /**
   * <code>string body = 4;</code>
   */
  @java.lang.Override
  public String getBody() {
    return body_;
  }
  /**
   * <code>string body = 4;</code>
   */
  @java.lang.Override
  public ByteString
      getBodyBytes() {
    // Each call re-encodes body_, so callers that need the bytes often should keep the result
    // rather than calling again.
    return ByteString.copyFromUtf8(body_);
  }
  /**
   * <code>string body = 4;</code>
   */
  private void setBody(
      String value) {
    // This is the same null guard as the address setter: a null body throws NullPointerException,
    // and body_ keeps its previous value.
    value.getClass();
  
    body_ = value;
  }
  /**
   * <code>string body = 4;</code>
   */
  private void clearBody() {
    
    body_ = getDefaultInstance().getBody();
  }
  /**
   * <code>string body = 4;</code>
   */
  private void setBodyBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    
    body_ = value.toStringUtf8();
  }

  public static final int DATE_FIELD_NUMBER = 5;
  /**
   * Field 5 as a varint gives tag 5<<3|0 = 40, the case that MERGE_FROM_STREAM matches for this
   * field.
   */
  private long date_;
  /**
   * <code>uint64 date = 5;</code>
   */
  @java.lang.Override
  public long getDate() {
    return date_;
  }
  /**
   * <code>uint64 date = 5;</code>
   */
  private void setDate(long value) {
    
    date_ = value;
  }
  /**
   * <code>uint64 date = 5;</code>
   */
  private void clearDate() {
    
    date_ = 0L;
  }

  public static final int DATE_SENT_FIELD_NUMBER = 6;
  /**
   * dateSent_ is separate from date_, and each is written only when nonzero, so one may appear on
   * the wire without the other.
   */
  private long dateSent_;
  /**
   * <code>uint64 date_sent = 6;</code>
   */
  @java.lang.Override
  public long getDateSent() {
    return dateSent_;
  }
  /**
   * <code>uint64 date_sent = 6;</code>
   */
  private void setDateSent(long value) {
    
    dateSent_ = value;
  }
  /**
   * <code>uint64 date_sent = 6;</code>
   */
  private void clearDateSent() {
    
    dateSent_ = 0L;
  }

  public static final int ERROR_CODE_FIELD_NUMBER = 7;
  /**
   * Negative int32 values such as -1 are sign-extended to 64 bits by the writer and take ten bytes
   * of varint, plus the tag.
   */
  private int errorCode_;
  /**
   * <code>int32 error_code = 7;</code>
   */
  @java.lang.Override
  public int getErrorCode() {
    return errorCode_;
  }
  /**
   * <code>int32 error_code = 7;</code>
   */
  private void setErrorCode(int value) {
    
    errorCode_ = value;
  }
  /**
   * <code>int32 error_code = 7;</code>
   */
  private void clearErrorCode() {
    
    errorCode_ = 0;
  }

  public static final int LOCKED_FIELD_NUMBER = 8;
  /**
   * false is the default and is never written. A true value costs two bytes on the wire: tag 64
   * and the value 1.
   */
  private boolean locked_;
  /**
   * <code>bool locked = 8;</code>
   */
  @java.lang.Override
  public boolean getLocked() {
    return locked_;
  }
  /**
   * <code>bool locked = 8;</code>
   */
  private void setLocked(boolean value) {
    
    locked_ = value;
  }
  /**
   * <code>bool locked = 8;</code>
   */
  private void clearLocked() {
    
    locked_ = false;
  }

  public static final int PERSON_FIELD_NUMBER = 9;
  private String person_;
  /**
   * <code>string person = 9;</code>
   */
  @java.lang.Override
  public String getPerson() {
    return person_;
  }
  /**
   * <code>string person = 9;</code>
   */
  @java.lang.Override
  public ByteString
      getPersonBytes() {
    return ByteString.copyFromUtf8(person_);
  }
  /**
   * <code>string person = 9;</code>
   */
  private void setPerson(
      String value) {
    value.getClass();
  
    person_ = value;
  }
  /**
   * <code>string person = 9;</code>
   */
  private void clearPerson() {
    
    person_ = getDefaultInstance().getPerson();
  }
  /**
   * <code>string person = 9;</code>
   */
  private void setPersonBytes(
      ByteString value) {
    value.getClass();
    // Invalid UTF-8 is rejected here as in the other byte setters, so person_ only ever holds text
    // decoded from well-formed input.
    checkByteStringIsUtf8(value);
    
    person_ = value.toStringUtf8();
  }

  public static final int PROTOCOL_FIELD_NUMBER = 10;
  /**
   * Field 10 is a string, so its tag is 10<<3|2 = 82, where wire type 2 marks a length-delimited
   * value.
   */
  private String protocol_;
  /**
   * <code>string protocol = 10;</code>
   */
  @java.lang.Override
  public String getProtocol() {
    return protocol_;
  }
  /**
   * <code>string protocol = 10;</code>
   */
  @java.lang.Override
  public ByteString
      getProtocolBytes() {
    return ByteString.copyFromUtf8(protocol_);
  }
  /**
   * <code>string protocol = 10;</code>
   */
  private void setProtocol(
      String value) {
    value.getClass();
  
    protocol_ = value;
  }
  /**
   * <code>string protocol = 10;</code>
   */
  private void clearProtocol() {
    
    protocol_ = getDefaultInstance().getProtocol();
  }
  /**
   * <code>string protocol = 10;</code>
   */
  private void setProtocolBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    
    protocol_ = value.toStringUtf8();
  }

  public static final int READ_FIELD_NUMBER = 11;
  /**
   * read_, replyPathPresent_ and seen_ are independent flags; each one is written on its own tag
   * only when it is true.
   */
  private boolean read_;
  /**
   * <code>bool read = 11;</code>
   */
  @java.lang.Override
  public boolean getRead() {
    return read_;
  }
  /**
   * <code>bool read = 11;</code>
   */
  private void setRead(boolean value) {
    
    read_ = value;
  }
  /**
   * <code>bool read = 11;</code>
   */
  private void clearRead() {
    
    read_ = false;
  }

  public static final int REPLY_PATH_PRESENT_FIELD_NUMBER = 12;
  private boolean replyPathPresent_;
  /**
   * <code>bool reply_path_present = 12;</code>
   */
  @java.lang.Override
  public boolean getReplyPathPresent() {
    return replyPathPresent_;
  }
  /**
   * <code>bool reply_path_present = 12;</code>
   */
  private void setReplyPathPresent(boolean value) {
    
    replyPathPresent_ = value;
  }
  /**
   * <code>bool reply_path_present = 12;</code>
   */
  private void clearReplyPathPresent() {
    
    replyPathPresent_ = false;
  }

  public static final int SEEN_FIELD_NUMBER = 13;
  private boolean seen_;
  /**
   * <code>bool seen = 13;</code>
   */
  @java.lang.Override
  public boolean getSeen() {
    return seen_;
  }
  /**
   * <code>bool seen = 13;</code>
   */
  private void setSeen(boolean value) {
    
    seen_ = value;
  }
  /**
   * <code>bool seen = 13;</code>
   */
  private void clearSeen() {
    
    seen_ = false;
  }

  public static final int STATUS_FIELD_NUMBER = 14;
  /**
   * Like every int32 field here, status_ is written as a plain varint, so a status of 3 takes one
   * byte after its one-byte tag.
   */
  private int status_;
  /**
   * <code>int32 status = 14;</code>
   */
  @java.lang.Override
  public int getStatus() {
    return status_;
  }
  /**
   * <code>int32 status = 14;</code>
   */
  private void setStatus(int value) {
    
    status_ = value;
  }
  /**
   * <code>int32 status = 14;</code>
   */
  private void clearStatus() {
    
    status_ = 0;
  }

  public static final int SUBJECT_FIELD_NUMBER = 15;
  private String subject_;
  /**
   * <code>string subject = 15;</code>
   */
  @java.lang.Override
  public String getSubject() {
    return subject_;
  }
  /**
   * <code>string subject = 15;</code>
   */
  @java.lang.Override
  public ByteString
      getSubjectBytes() {
    return ByteString.copyFromUtf8(subject_);
  }
  /**
   * <code>string subject = 15;</code>
   */
  private void setSubject(
      String value) {
    value.getClass();
  
    subject_ = value;
  }
  /**
   * <code>string subject = 15;</code>
   */
  private void clearSubject() {
    
    subject_ = getDefaultInstance().getSubject();
  }
  /**
   * <code>string subject = 15;</code>
   */
  private void setSubjectBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    
    subject_ = value.toStringUtf8();
  }

  public static final int SUBSCRIPTION_ID_FIELD_NUMBER = 16;
  /**
   * Field 16 gives tag 16<<3|0 = 128, which no longer fits in one varint byte. Every field
   * numbered 16 or higher therefore spends two bytes on its tag.
   */
  private long subscriptionId_;
  /**
   * <code>uint64 subscription_id = 16;</code>
   */
  @java.lang.Override
  public long getSubscriptionId() {
    return subscriptionId_;
  }
  /**
   * <code>uint64 subscription_id = 16;</code>
   */
  private void setSubscriptionId(long value) {
    
    subscriptionId_ = value;
  }
  /**
   * <code>uint64 subscription_id = 16;</code>
   */
  private void clearSubscriptionId() {
    
    subscriptionId_ = 0L;
  }

  public static final int THREAD_ID_FIELD_NUMBER = 17;
  /**
   * threadId_ is a signed int32 and needs no conversion between Java and the wire type, unlike the
   * uint64 fields held in longs.
   */
  private int threadId_;
  /**
   * <code>int32 thread_id = 17;</code>
   */
  @java.lang.Override
  public int getThreadId() {
    return threadId_;
  }
  /**
   * <code>int32 thread_id = 17;</code>
   */
  private void setThreadId(int value) {
    
    threadId_ = value;
  }
  /**
   * <code>int32 thread_id = 17;</code>
   */
  private void clearThreadId() {
    
    threadId_ = 0;
  }

  public static final int TYPE_FIELD_NUMBER = 18;
  private int type_;
  /**
   * <code>int32 type = 18;</code>
   */
  @java.lang.Override
  public int getType() {
    return type_;
  }
  /**
   * <code>int32 type = 18;</code>
   */
  private void setType(int value) {
    
    type_ = value;
  }
  /**
   * <code>int32 type = 18;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  public static final int SERVICE_CENTER_FIELD_NUMBER = 19;
  /**
   * Field 19 gives tag 19<<3|2 = 154; like creator_ it needs a two-byte tag.
   */
  private String serviceCenter_;
  /**
   * <code>string service_center = 19;</code>
   */
  @java.lang.Override
  public String getServiceCenter() {
    return serviceCenter_;
  }
  /**
   * <code>string service_center = 19;</code>
   */
  @java.lang.Override
  public ByteString
      getServiceCenterBytes() {
    return ByteString.copyFromUtf8(serviceCenter_);
  }
  /**
   * <code>string service_center = 19;</code>
   */
  private void setServiceCenter(
      String value) {
    value.getClass();
  
    serviceCenter_ = value;
  }
  /**
   * <code>string service_center = 19;</code>
   */
  private void clearServiceCenter() {
    
    serviceCenter_ = getDefaultInstance().getServiceCenter();
  }
  /**
   * <code>string service_center = 19;</code>
   */
  private void setServiceCenterBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    
    serviceCenter_ = value.toStringUtf8();
  }

  public static final int CREATOR_FIELD_NUMBER = 20;
  /**
   * Field 20 gives tag 20<<3|2 = 162, the last case in MERGE_FROM_STREAM.
   */
  private String creator_;
  /**
   * <code>string creator = 20;</code>
   */
  @java.lang.Override
  public String getCreator() {
    return creator_;
  }
  /**
   * <code>string creator = 20;</code>
   */
  @java.lang.Override
  public ByteString
      getCreatorBytes() {
    return ByteString.copyFromUtf8(creator_);
  }
  /**
   * <code>string creator = 20;</code>
   */
  private void setCreator(
      String value) {
    value.getClass();
  
    creator_ = value;
  }
  /**
   * <code>string creator = 20;</code>
   */
  private void clearCreator() {
    
    creator_ = getDefaultInstance().getCreator();
  }
  /**
   * <code>string creator = 20;</code>
   */
  private void setCreatorBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    
    creator_ = value.toStringUtf8();
  }

  @java.lang.Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Writes each field only when it differs from its default, in ascending field number. The
    // conditions must match those in getSerializedSize exactly, so that the size reported there
    // equals the number of bytes written here.
    if (version_ != 0) {
      // A version of 1 comes out as the two bytes 0x08 (tag) and 0x01 (value).
      output.writeInt32(1, version_);
    }
    if (id_ != 0L) {
      output.writeUInt64(2, id_);
    }
    if (!address_.isEmpty()) {
      // A string is written as its tag, a varint length and its UTF-8 bytes; "ab" becomes 0x1A
      // 0x02 'a' 'b'.
      output.writeString(3, getAddress());
    }
    if (!body_.isEmpty()) {
      output.writeString(4, getBody());
    }
    if (date_ != 0L) {
      output.writeUInt64(5, date_);
    }
    if (dateSent_ != 0L) {
      output.writeUInt64(6, dateSent_);
    }
    if (errorCode_ != 0) {
      output.writeInt32(7, errorCode_);
    }
    // Booleans are compared against false so that only true values reach the stream.
    if (locked_ != false) {
      output.writeBool(8, locked_);
    }
    if (!person_.isEmpty()) {
      output.writeString(9, getPerson());
    }
    if (!protocol_.isEmpty()) {
      output.writeString(10, getProtocol());
    }
    if (read_ != false) {
      output.writeBool(11, read_);
    }
    if (replyPathPresent_ != false) {
      output.writeBool(12, replyPathPresent_);
    }
    if (seen_ != false) {
      output.writeBool(13, seen_);
    }
    if (status_ != 0) {
      output.writeInt32(14, status_);
    }
    if (!subject_.isEmpty()) {
      output.writeString(15, getSubject());
    }
    if (subscriptionId_ != 0L) {
      // subscriptionId_ is written through a two-byte tag because its field number is above 15.
      output.writeUInt64(16, subscriptionId_);
    }
    if (threadId_ != 0) {
      output.writeInt32(17, threadId_);
    }
    if (type_ != 0) {
      output.writeInt32(18, type_);
    }
    if (!serviceCenter_.isEmpty()) {
      output.writeString(19, getServiceCenter());
    }
    if (!creator_.isEmpty()) {
      output.writeString(20, getCreator());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the first computation. After that the cached total is
    // returned without walking the fields again, so it is only correct while the fields keep the
    // values they had when it was computed.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // For a record with version 1, body "hi" and subscriptionId 5, the sum is 2 (tag and value) +
    // 4 (tag, length and two bytes) + 3 (two-byte tag and value) = 9.
    size = 0;
    if (version_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, version_);
    }
    if (id_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(2, id_);
    }
    if (!address_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getAddress());
    }
    if (!body_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(4, getBody());
    }
    if (date_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(5, date_);
    }
    if (dateSent_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(6, dateSent_);
    }
    if (errorCode_ != 0) {
      // For a negative errorCode_, computeInt32Size reports ten bytes for the value, matching what
      // writeInt32 emits in writeTo.
      size += CodedOutputStream
        .computeInt32Size(7, errorCode_);
    }
    if (locked_ != false) {
      size += CodedOutputStream
        .computeBoolSize(8, locked_);
    }
    if (!person_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(9, getPerson());
    }
    if (!protocol_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(10, getProtocol());
    }
    if (read_ != false) {
      size += CodedOutputStream
        .computeBoolSize(11, read_);
    }
    if (replyPathPresent_ != false) {
      size += CodedOutputStream
        .computeBoolSize(12, replyPathPresent_);
    }
    if (seen_ != false) {
      size += CodedOutputStream
        .computeBoolSize(13, seen_);
    }
    if (status_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(14, status_);
    }
    if (!subject_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(15, getSubject());
    }
    if (subscriptionId_ != 0L) {
      // Counts the two-byte tag for field 16 as well as the varint value.
      size += CodedOutputStream
        .computeUInt64Size(16, subscriptionId_);
    }
    if (threadId_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(17, threadId_);
    }
    if (type_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(18, type_);
    }
    if (!serviceCenter_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(19, getServiceCenter());
    }
    if (!creator_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(20, getCreator());
    }
    // The result is cached only after the full sum, so a size of 0 for an all-default record is
    // also cached and not recomputed.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload passes DEFAULT_INSTANCE to the library as the template for the new
   * record. Malformed input surfaces as InvalidProtocolBufferException.
   */
  public static SmsRecord parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  /**
   * The extension registry is passed along but has no effect here, because MERGE_FROM_STREAM
   * ignores it and declares no extensions.
   */
  public static SmsRecord parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static SmsRecord parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static SmsRecord parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Reads until the stream ends, so the stream must hold exactly one record. Use
   * parseDelimitedFrom for several records in a row.
   */
  public static SmsRecord parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SmsRecord parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then that many bytes, so records written one after another,
   * each with its length in front, can be read back in turn.
   */
  public static SmsRecord parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static SmsRecord parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads from a stream the caller has already wrapped, so several records or other data can share
   * one CodedInputStream.
   */
  public static SmsRecord parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static SmsRecord parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * toBuilder on the default instance gives a builder over an all-default record.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(SmsRecord prototype) {
    // The builder starts empty and then merges the prototype, which copies over each field the
    // prototype holds at a non-default value.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code SmsRecord}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        SmsRecord, Builder> implements
      // @@protoc_insertion_point(builder_implements:SmsRecord)
      SmsRecordOrBuilder {
    // Construct using SmsRecord.newBuilder()
    private Builder() {
      // The builder starts from the default instance as its template, so every field begins at 0,
      // false or the empty string.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 version = 1;</code>
     */
    @java.lang.Override
    public int getVersion() {
      // Getters read the builder's current instance directly, so they reflect every setter call
      // made so far.
      return instance.getVersion();
    }
    /**
     * <code>int32 version = 1;</code>
     */
    public Builder setVersion(int value) {
      // copyOnWrite gives the builder its own instance before the change, so a record already
      // returned from build is not altered by later setter calls.
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <code>int32 version = 1;</code>
     */
    public Builder clearVersion() {
      // Clearing also goes through copyOnWrite, for the same reason as setting.
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    /**
     * <code>uint64 id = 2;</code>
     */
    @java.lang.Override
    public long getId() {
      return instance.getId();
    }
    /**
     * <code>uint64 id = 2;</code>
     */
    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>uint64 id = 2;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string address = 3;</code>
     */
    @java.lang.Override
    public String getAddress() {
      return instance.getAddress();
    }
    /**
     * <code>string address = 3;</code>
     */
    @java.lang.Override
    public ByteString
        getAddressBytes() {
      return instance.getAddressBytes();
    }
    /**
     * <code>string address = 3;</code>
     */
    public Builder setAddress(
        String value) {
      copyOnWrite();
      // A null address fails inside the private setter after copyOnWrite has run. The builder may
      // then hold a fresh copy, but its fields stay unchanged.
      instance.setAddress(value);
      return this;
    }
    /**
     * <code>string address = 3;</code>
     */
    public Builder clearAddress() {
      copyOnWrite();
      instance.clearAddress();
      return this;
    }
    /**
     * <code>string address = 3;</code>
     */
    public Builder setAddressBytes(
        ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 is rejected by the private setter, leaving the builder's address as it was.
      instance.setAddressBytes(value);
      return this;
    }

    /**
     * <code>string body = 4;</code>
     */
    @java.lang.Override
    public String getBody() {
      return instance.getBody();
    }
    /**
     * <code>string body = 4;</code>
     */
    @java.lang.Override
    public ByteString
        getBodyBytes() {
      return instance.getBodyBytes();
    }
    /**
     * <code>string body = 4;</code>
     */
    public Builder setBody(
        String value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <code>string body = 4;</code>
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }
    /**
     * <code>string body = 4;</code>
     */
    public Builder setBodyBytes(
        ByteString value) {
      copyOnWrite();
      // Takes raw UTF-8 bytes for the body and stores them as a decoded String, so getBodyBytes
      // later re-encodes that text.
      instance.setBodyBytes(value);
      return this;
    }

    /**
     * <code>uint64 date = 5;</code>
     */
    @java.lang.Override
    public long getDate() {
      return instance.getDate();
    }
    /**
     * <code>uint64 date = 5;</code>
     */
    public Builder setDate(long value) {
      copyOnWrite();
      // A date of 0 set here is indistinguishable from no date once serialized, because writeTo
      // skips zero values.
      instance.setDate(value);
      return this;
    }
    /**
     * <code>uint64 date = 5;</code>
     */
    public Builder clearDate() {
      copyOnWrite();
      instance.clearDate();
      return this;
    }

    /**
     * <code>uint64 date_sent = 6;</code>
     */
    @java.lang.Override
    public long getDateSent() {
      return instance.getDateSent();
    }
    /**
     * <code>uint64 date_sent = 6;</code>
     */
    public Builder setDateSent(long value) {
      copyOnWrite();
      instance.setDateSent(value);
      return this;
    }
    /**
     * <code>uint64 date_sent = 6;</code>
     */
    public Builder clearDateSent() {
      copyOnWrite();
      instance.clearDateSent();
      return this;
    }

    /**
     * <code>int32 error_code = 7;</code>
     */
    @java.lang.Override
    public int getErrorCode() {
      return instance.getErrorCode();
    }
    /**
     * <code>int32 error_code = 7;</code>
     */
    public Builder setErrorCode(int value) {
      copyOnWrite();
      instance.setErrorCode(value);
      return this;
    }
    /**
     * <code>int32 error_code = 7;</code>
     */
    public Builder clearErrorCode() {
      copyOnWrite();
      instance.clearErrorCode();
      return this;
    }

    /**
     * <code>bool locked = 8;</code>
     */
    @java.lang.Override
    public boolean getLocked() {
      return instance.getLocked();
    }
    /**
     * <code>bool locked = 8;</code>
     */
    public Builder setLocked(boolean value) {
      copyOnWrite();
      // Setting false has the same wire effect as clearLocked, since false is the default.
      instance.setLocked(value);
      return this;
    }
    /**
     * <code>bool locked = 8;</code>
     */
    public Builder clearLocked() {
      copyOnWrite();
      instance.clearLocked();
      return this;
    }

    /**
     * <code>string person = 9;</code>
     */
    @java.lang.Override
    public String getPerson() {
      return instance.getPerson();
    }
    /**
     * <code>string person = 9;</code>
     */
    @java.lang.Override
    public ByteString
        getPersonBytes() {
      return instance.getPersonBytes();
    }
    /**
     * <code>string person = 9;</code>
     */
    public Builder setPerson(
        String value) {
      copyOnWrite();
      instance.setPerson(value);
      return this;
    }
    /**
     * <code>string person = 9;</code>
     */
    public Builder clearPerson() {
      copyOnWrite();
      instance.clearPerson();
      return this;
    }
    /**
     * <code>string person = 9;</code>
     */
    public Builder setPersonBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPersonBytes(value);
      return this;
    }

    /**
     * <code>string protocol = 10;</code>
     */
    @java.lang.Override
    public String getProtocol() {
      return instance.getProtocol();
    }
    /**
     * <code>string protocol = 10;</code>
     */
    @java.lang.Override
    public ByteString
        getProtocolBytes() {
      return instance.getProtocolBytes();
    }
    /**
     * <code>string protocol = 10;</code>
     */
    public Builder setProtocol(
        String value) {
      copyOnWrite();
      instance.setProtocol(value);
      return this;
    }
    /**
     * <code>string protocol = 10;</code>
     */
    public Builder clearProtocol() {
      copyOnWrite();
      instance.clearProtocol();
      return this;
    }
    /**
     * <code>string protocol = 10;</code>
     */
    public Builder setProtocolBytes(
        ByteString value) {
      copyOnWrite();
      instance.setProtocolBytes(value);
      return this;
    }

    /**
     * <code>bool read = 11;</code>
     */
    @java.lang.Override
    public boolean getRead() {
      return instance.getRead();
    }
    /**
     * <code>bool read = 11;</code>
     */
    public Builder setRead(boolean value) {
      copyOnWrite();
      instance.setRead(value);
      return this;
    }
    /**
     * <code>bool read = 11;</code>
     */
    public Builder clearRead() {
      copyOnWrite();
      instance.clearRead();
      return this;
    }

    /**
     * <code>bool reply_path_present = 12;</code>
     */
    @java.lang.Override
    public boolean getReplyPathPresent() {
      return instance.getReplyPathPresent();
    }
    /**
     * <code>bool reply_path_present = 12;</code>
     */
    public Builder setReplyPathPresent(boolean value) {
      copyOnWrite();
      instance.setReplyPathPresent(value);
      return this;
    }
    /**
     * <code>bool reply_path_present = 12;</code>
     */
    public Builder clearReplyPathPresent() {
      copyOnWrite();
      instance.clearReplyPathPresent();
      return this;
    }

    /**
     * <code>bool seen = 13;</code>
     */
    @java.lang.Override
    public boolean getSeen() {
      return instance.getSeen();
    }
    /**
     * <code>bool seen = 13;</code>
     */
    public Builder setSeen(boolean value) {
      copyOnWrite();
      instance.setSeen(value);
      return this;
    }
    /**
     * <code>bool seen = 13;</code>
     */
    public Builder clearSeen() {
      copyOnWrite();
      instance.clearSeen();
      return this;
    }

    /**
     * <code>int32 status = 14;</code>
     */
    @java.lang.Override
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>int32 status = 14;</code>
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>int32 status = 14;</code>
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>string subject = 15;</code>
     */
    @java.lang.Override
    public String getSubject() {
      return instance.getSubject();
    }
    /**
     * <code>string subject = 15;</code>
     */
    @java.lang.Override
    public ByteString
        getSubjectBytes() {
      return instance.getSubjectBytes();
    }
    /**
     * <code>string subject = 15;</code>
     */
    public Builder setSubject(
        String value) {
      copyOnWrite();
      instance.setSubject(value);
      return this;
    }
    /**
     * <code>string subject = 15;</code>
     */
    public Builder clearSubject() {
      copyOnWrite();
      instance.clearSubject();
      return this;
    }
    /**
     * <code>string subject = 15;</code>
     */
    public Builder setSubjectBytes(
        ByteString value) {
      copyOnWrite();
      instance.setSubjectBytes(value);
      return this;
    }

    /**
     * <code>uint64 subscription_id = 16;</code>
     */
    @java.lang.Override
    public long getSubscriptionId() {
      return instance.getSubscriptionId();
    }
    /**
     * <code>uint64 subscription_id = 16;</code>
     */
    public Builder setSubscriptionId(long value) {
      copyOnWrite();
      // A negative long passed here stands for a uint64 of 2^63 or more and is written as such.
      instance.setSubscriptionId(value);
      return this;
    }
    /**
     * <code>uint64 subscription_id = 16;</code>
     */
    public Builder clearSubscriptionId() {
      copyOnWrite();
      instance.clearSubscriptionId();
      return this;
    }

    /**
     * <code>int32 thread_id = 17;</code>
     */
    @java.lang.Override
    public int getThreadId() {
      return instance.getThreadId();
    }
    /**
     * <code>int32 thread_id = 17;</code>
     */
    public Builder setThreadId(int value) {
      copyOnWrite();
      instance.setThreadId(value);
      return this;
    }
    /**
     * <code>int32 thread_id = 17;</code>
     */
    public Builder clearThreadId() {
      copyOnWrite();
      instance.clearThreadId();
      return this;
    }

    /**
     * <code>int32 type = 18;</code>
     */
    @java.lang.Override
    public int getType() {
      return instance.getType();
    }
    /**
     * <code>int32 type = 18;</code>
     */
    public Builder setType(int value) {
      copyOnWrite();
      // Any int value is accepted; this code does not restrict type to a set of values.
      instance.setType(value);
      return this;
    }
    /**
     * <code>int32 type = 18;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>string service_center = 19;</code>
     */
    @java.lang.Override
    public String getServiceCenter() {
      return instance.getServiceCenter();
    }
    /**
     * <code>string service_center = 19;</code>
     */
    @java.lang.Override
    public ByteString
        getServiceCenterBytes() {
      return instance.getServiceCenterBytes();
    }
    /**
     * <code>string service_center = 19;</code>
     */
    public Builder setServiceCenter(
        String value) {
      copyOnWrite();
      instance.setServiceCenter(value);
      return this;
    }
    /**
     * <code>string service_center = 19;</code>
     */
    public Builder clearServiceCenter() {
      copyOnWrite();
      instance.clearServiceCenter();
      return this;
    }
    /**
     * <code>string service_center = 19;</code>
     */
    public Builder setServiceCenterBytes(
        ByteString value) {
      copyOnWrite();
      instance.setServiceCenterBytes(value);
      return this;
    }

    /**
     * <code>string creator = 20;</code>
     */
    @java.lang.Override
    public String getCreator() {
      return instance.getCreator();
    }
    /**
     * <code>string creator = 20;</code>
     */
    @java.lang.Override
    public ByteString
        getCreatorBytes() {
      return instance.getCreatorBytes();
    }
    /**
     * <code>string creator = 20;</code>
     */
    public Builder setCreator(
        String value) {
      copyOnWrite();
      instance.setCreator(value);
      return this;
    }
    /**
     * <code>string creator = 20;</code>
     */
    public Builder clearCreator() {
      copyOnWrite();
      instance.clearCreator();
      return this;
    }
    /**
     * <code>string creator = 20;</code>
     */
    public Builder setCreatorBytes(
        ByteString value) {
      copyOnWrite();
      // This is the last byte setter and follows the same copy, null-check and UTF-8-check
      // sequence as the others.
      instance.setCreatorBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:SmsRecord)
  }
  /**
   * The lite runtime routes its generic operations here, such as creating instances, merging,
   * parsing and fetching the parser, with the operation chosen by method and the arguments in arg0
   * and arg1.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // Gives the runtime a fresh mutable record whose strings are already empty, not null.
        return new SmsRecord();
      }
      case IS_INITIALIZED: {
        // Returns a non-null value for every instance; no field is checked, because none is
        // required.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing needs freezing, because every field is a primitive or an immutable String and
        // there are no lists or maps.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // arg0 decides how each pair of values combines, and arg1 is the record whose values are
        // visited alongside this one's.
        Visitor visitor = (Visitor) arg0;
        SmsRecord other = (SmsRecord) arg1;
        // Each call passes whether this record's value is set (non-default), the value, and the
        // same pair for the other record; the visitor returns the value to keep.
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        address_ = visitor.visitString(!address_.isEmpty(), address_,
            !other.address_.isEmpty(), other.address_);
        body_ = visitor.visitString(!body_.isEmpty(), body_,
            !other.body_.isEmpty(), other.body_);
        date_ = visitor.visitLong(date_ != 0L, date_,
            other.date_ != 0L, other.date_);
        dateSent_ = visitor.visitLong(dateSent_ != 0L, dateSent_,
            other.dateSent_ != 0L, other.dateSent_);
        errorCode_ = visitor.visitInt(errorCode_ != 0, errorCode_,
            other.errorCode_ != 0, other.errorCode_);
        // For booleans the value itself serves as the presence flag, so a true on either side
        // counts as set and false counts as absent.
        locked_ = visitor.visitBoolean(locked_, locked_,
            other.locked_, other.locked_);
        person_ = visitor.visitString(!person_.isEmpty(), person_,
            !other.person_.isEmpty(), other.person_);
        protocol_ = visitor.visitString(!protocol_.isEmpty(), protocol_,
            !other.protocol_.isEmpty(), other.protocol_);
        read_ = visitor.visitBoolean(read_, read_,
            other.read_, other.read_);
        replyPathPresent_ = visitor.visitBoolean(replyPathPresent_, replyPathPresent_,
            other.replyPathPresent_, other.replyPathPresent_);
        seen_ = visitor.visitBoolean(seen_, seen_,
            other.seen_, other.seen_);
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        subject_ = visitor.visitString(!subject_.isEmpty(), subject_,
            !other.subject_.isEmpty(), other.subject_);
        subscriptionId_ = visitor.visitLong(subscriptionId_ != 0L, subscriptionId_,
            other.subscriptionId_ != 0L, other.subscriptionId_);
        threadId_ = visitor.visitInt(threadId_ != 0, threadId_,
            other.threadId_ != 0, other.threadId_);
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        serviceCenter_ = visitor.visitString(!serviceCenter_.isEmpty(), serviceCenter_,
            !other.serviceCenter_.isEmpty(), other.serviceCenter_);
        creator_ = visitor.visitString(!creator_.isEmpty(), creator_,
            !other.creator_.isEmpty(), other.creator_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        // Returns this record, which now holds the merged values.
        return this;
      }
      case MERGE_FROM_STREAM: {
        // arg0 is the stream to read; the registry in arg1 is unused, since no extension tags are
        // matched.
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Unknown tags are skipped so that data with extra fields still parses. skipField
              // returns false on an end-group tag, which also stops reading.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // If a tag repeats, the later value overwrites the earlier one, so the last
                // occurrence wins.
                version_ = input.readInt32();
                break;
              }
              case 16: {

                id_ = input.readUInt64();
                break;
              }
              case 26: {
                // readStringRequireUtf8 throws InvalidProtocolBufferException on malformed UTF-8,
                // which the catch below turns into a RuntimeException.
                String s = input.readStringRequireUtf8();

                address_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                body_ = s;
                break;
              }
              case 40: {

                date_ = input.readUInt64();
                break;
              }
              case 48: {

                dateSent_ = input.readUInt64();
                break;
              }
              case 56: {

                errorCode_ = input.readInt32();
                break;
              }
              case 64: {

                locked_ = input.readBool();
                break;
              }
              case 74: {
                String s = input.readStringRequireUtf8();

                person_ = s;
                break;
              }
              case 82: {
                String s = input.readStringRequireUtf8();

                protocol_ = s;
                break;
              }
              case 88: {

                read_ = input.readBool();
                break;
              }
              case 96: {

                replyPathPresent_ = input.readBool();
                break;
              }
              case 104: {

                seen_ = input.readBool();
                break;
              }
              case 112: {

                status_ = input.readInt32();
                break;
              }
              case 122: {
                String s = input.readStringRequireUtf8();

                subject_ = s;
                break;
              }
              case 128: {

                // Tag 128 is the two-byte tag for field 16; readTag returns it as a plain int, so
                // the switch matches it like any other.
                subscriptionId_ = input.readUInt64();
                break;
              }
              case 136: {

                threadId_ = input.readInt32();
                break;
              }
              case 144: {

                type_ = input.readInt32();
                break;
              }
              case 154: {
                String s = input.readStringRequireUtf8();

                serviceCenter_ = s;
                break;
              }
              case 162: {
                String s = input.readStringRequireUtf8();

                // The creator string is assigned only after it has been fully read and validated,
                // so a failed read leaves the previous value in place.
                creator_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // The partially filled record is attached to the exception so a caller can inspect what
          // was read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are wrapped in InvalidProtocolBufferException first, so both catch
          // branches hand up the same kind of cause.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
        // fall through
      }
      // After a successful merge, control falls through to here and returns DEFAULT_INSTANCE; the
      // parsed values live in this record, not in the returned object.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking on the class object builds PARSER once. The volatile field makes
        // the finished parser visible to threads that skip the lock.
        if (PARSER == null) {    synchronized (SmsRecord.class) {
            if (PARSER == null) {
              // The parser uses DEFAULT_INSTANCE as its template, the same one the static
              // parseFrom methods pass.
              PARSER = new DefaultInstanceBasedParser<SmsRecord>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Any operation not handled above lands here and throws UnsupportedOperationException.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:SmsRecord)
  private static final SmsRecord DEFAULT_INSTANCE;
  static {
    // The static initializer runs before any static method can use DEFAULT_INSTANCE, so the parse
    // methods and clear methods always find it set.
    DEFAULT_INSTANCE = new SmsRecord();
    // The shared template is made immutable so that no caller can change the defaults every clear
    // method copies.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Returns the shared all-default record, whose string getters return the empty string that the
   * clear methods copy.
   */
  public static SmsRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Stays null until the first GET_PARSER request.
   */
  private static volatile Parser<SmsRecord> PARSER;

  public static Parser<SmsRecord> parser() {
    // getParserForType goes through GET_PARSER, so the first call here creates the shared parser.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
