/*
 * Holds one text-message record as a protobuf-lite message of 23 scalar and string fields, and
 * converts it to and from the protobuf wire format. Reads go through public getters on an
 * instance. Every change goes through the nested Builder, whose setters call copyOnWrite and then
 * the private setters on the instance it wraps. writeTo and getSerializedSize walk the fields in
 * field-number order and skip any field holding its default (zero, false or an empty string), so
 * the two methods must stay in step. Parsing runs through dynamicMethod's MERGE_FROM_STREAM
 * branch, which the static parseFrom overloads reach via the shared DEFAULT_INSTANCE and a lazily
 * created PARSER.
 */
package ai.edward.assistant.api;

import com.google.protobuf.GeneratedMessageLite;

/**
 * The lite base class reaches this type's behaviour through dynamicMethod. Adding or renumbering a
 * field therefore means changing writeTo, getSerializedSize, the VISIT branch and the
 * MERGE_FROM_STREAM branch together with the accessors.
 */
public final class Sms extends
    GeneratedMessageLite<Sms, Sms.Builder> implements
    SmsOrBuilder {
  /**
   * Private, so instances come only from DEFAULT_INSTANCE, the NEW_MUTABLE_INSTANCE branch,
   * parsing and builders. Every field starts at its default.
   */
  private Sms() {
  }

  /**
   * Field number 1. writeTo and getSerializedSize pass the literal 1 rather than this constant,
   * and MERGE_FROM_STREAM matches tag 8 (1 << 3 with varint wire type 0), so a renumbering must
   * change all of these.
   */
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Holds an unsigned 64-bit value in a signed long. Values of 2^63 or more read back negative;
   * for example, 2^63 appears as Long.MIN_VALUE, while the varint bytes on the wire stay the same.
   */
  private long id_;
  /**
   * <code>uint64 id = 1;</code>
   */
  public long getId() {
    // Zero means both "never set" and "set to zero". writeTo omits it either way, so a parsed
    // message cannot tell the two apart.
    return id_;
  }
  /**
   * <code>uint64 id = 1;</code>
   */
  private void setId(long value) {
    
    // Private: only the Builder calls this, after copyOnWrite, so nothing else can change a
    // message through this path.
    id_ = value;
  }
  /**
   * <code>uint64 id = 1;</code>
   */
  private void clearId() {
    
    // Resetting to 0L also drops the field from the next serialization, because writeTo skips
    // zero.
    id_ = 0L;
  }

  /**
   * Field number 2, matched in MERGE_FROM_STREAM as tag 18, which is (2 << 3) | 2, wire type 2
   * being length-delimited.
   */
  public static final int NUMBER_FIELD_NUMBER = 2;
  /**
   * Starts non-null, so the isEmpty checks in writeTo, getSerializedSize and VISIT never meet
   * null. Every setter keeps it non-null.
   */
  private java.lang.String number_ = "";
  /**
   * <code>string number = 2;</code>
   */
  public java.lang.String getNumber() {
    return number_;
  }
  /**
   * <code>string number = 2;</code>
   */
  public com.google.protobuf.ByteString
      getNumberBytes() {
    // Encodes the stored String as UTF-8 afresh on every call, so a caller that needs the bytes
    // more than once should keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(number_);
  }
  /**
   * <code>string number = 2;</code>
   */
  private void setNumber(
      java.lang.String value) {
    // A null argument throws here before anything is assigned, so the field keeps its old value.
    if (value == null) {
    throw new NullPointerException();
  }
  
    number_ = value;
  }
  /**
   * <code>string number = 2;</code>
   */
  private void clearNumber() {
    
    // Takes the value from the shared default instance, so a cleared field serializes and compares
    // like one never set.
    number_ = getDefaultInstance().getNumber();
  }
  /**
   * <code>string number = 2;</code>
   */
  private void setNumberBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Rejects a byte string that is not valid UTF-8 before decoding. This matches the
  // readStringRequireUtf8 check the parser applies to the same field.
  checkByteStringIsUtf8(value);
    
    // Only the decoded String is kept, not the ByteString passed in, so getNumberBytes later
    // re-encodes it.
    number_ = value.toStringUtf8();
  }

  /**
   * Field number 3, matched by the parser as tag 26, which is (3 << 3) | 2.
   */
  public static final int BODY_FIELD_NUMBER = 3;
  private java.lang.String body_ = "";
  /**
   * <code>string body = 3;</code>
   */
  public java.lang.String getBody() {
    return body_;
  }
  /**
   * <code>string body = 3;</code>
   */
  public com.google.protobuf.ByteString
      getBodyBytes() {
    // Like getNumberBytes, this builds a new UTF-8 ByteString from body_ on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(body_);
  }
  /**
   * <code>string body = 3;</code>
   */
  private void setBody(
      java.lang.String value) {
    // Null is refused, as for every string field, so body_.isEmpty() in writeTo cannot fail.
    if (value == null) {
    throw new NullPointerException();
  }
  
    body_ = value;
  }
  /**
   * <code>string body = 3;</code>
   */
  private void clearBody() {
    
    // Clearing copies the default instance's value, so an empty body is not written by writeTo.
    body_ = getDefaultInstance().getBody();
  }
  /**
   * <code>string body = 3;</code>
   */
  private void setBodyBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused here, so the parser's UTF-8 rule also holds for values set from
  // bytes.
  checkByteStringIsUtf8(value);
    
    body_ = value.toStringUtf8();
  }

  /**
   * Field number 4, parsed as tag 32, which is 4 << 3 with varint wire type 0.
   */
  public static final int DATE_FIELD_NUMBER = 4;
  /**
   * Unsigned on the wire but held in a long. Because writeTo skips zero, a timestamp of zero
   * cannot be told from an absent one.
   */
  private long date_;
  /**
   * Date the message was received.
   *
   * <code>uint64 date = 4;</code>
   */
  public long getDate() {
    return date_;
  }
  /**
   * Date the message was received.
   *
   * <code>uint64 date = 4;</code>
   */
  private void setDate(long value) {
    
    date_ = value;
  }
  /**
   * Date the message was received.
   *
   * <code>uint64 date = 4;</code>
   */
  private void clearDate() {
    
    date_ = 0L;
  }

  /**
   * Field number 5, parsed as tag 40, which is 5 << 3.
   */
  public static final int DATE_SENT_FIELD_NUMBER = 5;
  /**
   * Stored the same way as date_: the long's sign bit carries the top bit of the uint64.
   */
  private long dateSent_;
  /**
   * Date the message was sent by the originator.
   *
   * <code>uint64 date_sent = 5;</code>
   */
  public long getDateSent() {
    return dateSent_;
  }
  /**
   * Date the message was sent by the originator.
   *
   * <code>uint64 date_sent = 5;</code>
   */
  private void setDateSent(long value) {
    
    dateSent_ = value;
  }
  /**
   * Date the message was sent by the originator.
   *
   * <code>uint64 date_sent = 5;</code>
   */
  private void clearDateSent() {
    
    dateSent_ = 0L;
  }

  /**
   * Field number 6, parsed as tag 48, which is 6 << 3.
   */
  public static final int ERROR_CODE_FIELD_NUMBER = 6;
  /**
   * Signed int32. A negative value such as -1 is written as a sign-extended 10-byte varint, so
   * computeInt32Size(6, -1) gives 1 tag byte plus 10, which is 11 bytes.
   */
  private int errorCode_;
  /**
   * <code>int32 error_code = 6;</code>
   */
  public int getErrorCode() {
    return errorCode_;
  }
  /**
   * <code>int32 error_code = 6;</code>
   */
  private void setErrorCode(int value) {
    
    errorCode_ = value;
  }
  /**
   * <code>int32 error_code = 6;</code>
   */
  private void clearErrorCode() {
    
    errorCode_ = 0;
  }

  /**
   * Field number 7, parsed as tag 56.
   */
  public static final int LOCKED_FIELD_NUMBER = 7;
  /**
   * Only true is ever written, because false is the default. For field numbers up to 15 a bool
   * therefore costs either 0 or 2 bytes.
   */
  private boolean locked_;
  /**
   * <code>bool locked = 7;</code>
   */
  public boolean getLocked() {
    return locked_;
  }
  /**
   * <code>bool locked = 7;</code>
   */
  private void setLocked(boolean value) {
    
    locked_ = value;
  }
  /**
   * <code>bool locked = 7;</code>
   */
  private void clearLocked() {
    
    locked_ = false;
  }

  /**
   * Field number 8, parsed as tag 66, which is (8 << 3) | 2.
   */
  public static final int PERSON_FIELD_NUMBER = 8;
  private java.lang.String person_ = "";
  /**
   * <code>string person = 8;</code>
   */
  public java.lang.String getPerson() {
    return person_;
  }
  /**
   * <code>string person = 8;</code>
   */
  public com.google.protobuf.ByteString
      getPersonBytes() {
    // A fresh UTF-8 encoding of person_ on each call.
    return com.google.protobuf.ByteString.copyFromUtf8(person_);
  }
  /**
   * <code>string person = 8;</code>
   */
  private void setPerson(
      java.lang.String value) {
    // Refuses null before assignment, as the other string setters do.
    if (value == null) {
    throw new NullPointerException();
  }
  
    person_ = value;
  }
  /**
   * <code>string person = 8;</code>
   */
  private void clearPerson() {
    
    // Resets to the default instance's value, so the field is left out of the next writeTo.
    person_ = getDefaultInstance().getPerson();
  }
  /**
   * <code>string person = 8;</code>
   */
  private void setPersonBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Checks that the bytes are valid UTF-8 before they are decoded into person_.
  checkByteStringIsUtf8(value);
    
    person_ = value.toStringUtf8();
  }

  /**
   * Field number 9, parsed as tag 74, which is (9 << 3) | 2.
   */
  public static final int PROTOCOL_FIELD_NUMBER = 9;
  private java.lang.String protocol_ = "";
  /**
   * <code>string protocol = 9;</code>
   */
  public java.lang.String getProtocol() {
    return protocol_;
  }
  /**
   * <code>string protocol = 9;</code>
   */
  public com.google.protobuf.ByteString
      getProtocolBytes() {
    // Re-encodes protocol_ as UTF-8 on every call; nothing is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(protocol_);
  }
  /**
   * <code>string protocol = 9;</code>
   */
  private void setProtocol(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    // Reached only after the null check above, so protocol_ stays non-null.
    protocol_ = value;
  }
  /**
   * <code>string protocol = 9;</code>
   */
  private void clearProtocol() {
    
    protocol_ = getDefaultInstance().getProtocol();
  }
  /**
   * <code>string protocol = 9;</code>
   */
  private void setProtocolBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Invalid UTF-8 is refused here, before protocol_ is touched.
  checkByteStringIsUtf8(value);
    
    protocol_ = value.toStringUtf8();
  }

  /**
   * Field number 10, parsed as tag 80.
   */
  public static final int READ_FIELD_NUMBER = 10;
  private boolean read_;
  /**
   * <pre>
   * True if the message was read.
   * </pre>
   *
   * <code>bool read = 10;</code>
   */
  public boolean getRead() {
    return read_;
  }
  /**
   * <pre>
   * True if the message was read.
   * </pre>
   *
   * <code>bool read = 10;</code>
   */
  private void setRead(boolean value) {
    
    read_ = value;
  }
  /**
   * <pre>
   * True if the message was read.
   * </pre>
   *
   * <code>bool read = 10;</code>
   */
  private void clearRead() {
    
    read_ = false;
  }

  /**
   * Field number 11, parsed as tag 88.
   */
  public static final int REPLY_PATH_PRESENT_FIELD_NUMBER = 11;
  private boolean replyPathPresent_;
  /**
   * <code>bool reply_path_present = 11;</code>
   */
  public boolean getReplyPathPresent() {
    return replyPathPresent_;
  }
  /**
   * <code>bool reply_path_present = 11;</code>
   */
  private void setReplyPathPresent(boolean value) {
    
    replyPathPresent_ = value;
  }
  /**
   * <code>bool reply_path_present = 11;</code>
   */
  private void clearReplyPathPresent() {
    
    replyPathPresent_ = false;
  }

  /**
   * Field number 12, parsed as tag 96.
   */
  public static final int SEEN_FIELD_NUMBER = 12;
  private boolean seen_;
  /**
   * <pre>
   * True if the message was seen.
   * </pre>
   *
   * <code>bool seen = 12;</code>
   */
  public boolean getSeen() {
    return seen_;
  }
  /**
   * <pre>
   * True if the message was seen.
   * </pre>
   *
   * <code>bool seen = 12;</code>
   */
  private void setSeen(boolean value) {
    
    seen_ = value;
  }
  /**
   * <pre>
   * True if the message was seen.
   * </pre>
   *
   * <code>bool seen = 12;</code>
   */
  private void clearSeen() {
    
    seen_ = false;
  }

  /**
   * Field number 13, parsed as tag 104. Like errorCode_, a negative value costs 10 payload bytes.
   */
  public static final int STATUS_FIELD_NUMBER = 13;
  private int status_;
  /**
   * <code>int32 status = 13;</code>
   */
  public int getStatus() {
    return status_;
  }
  /**
   * <code>int32 status = 13;</code>
   */
  private void setStatus(int value) {
    
    status_ = value;
  }
  /**
   * <code>int32 status = 13;</code>
   */
  private void clearStatus() {
    
    status_ = 0;
  }

  /**
   * Field number 14, parsed as tag 114, which is (14 << 3) | 2.
   */
  public static final int SUBJECT_FIELD_NUMBER = 14;
  private java.lang.String subject_ = "";
  /**
   * <code>string subject = 14;</code>
   */
  public java.lang.String getSubject() {
    return subject_;
  }
  /**
   * <code>string subject = 14;</code>
   */
  public com.google.protobuf.ByteString
      getSubjectBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subject_);
  }
  /**
   * <code>string subject = 14;</code>
   */
  private void setSubject(
      java.lang.String value) {
    // A null subject throws, leaving the old value in place.
    if (value == null) {
    throw new NullPointerException();
  }
  
    subject_ = value;
  }
  /**
   * <code>string subject = 14;</code>
   */
  private void clearSubject() {
    
    subject_ = getDefaultInstance().getSubject();
  }
  /**
   * <code>string subject = 14;</code>
   */
  private void setSubjectBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // The UTF-8 check runs before decoding, so no malformed text reaches subject_.
  checkByteStringIsUtf8(value);
    
    subject_ = value.toStringUtf8();
  }

  /**
   * Field number 15, parsed as tag 120. It is the last field number whose tag fits in one varint
   * byte, since 15 << 3 = 120 is below 128.
   */
  public static final int SUBSCRIPTION_ID_FIELD_NUMBER = 15;
  /**
   * Written, sized, merged and parsed like every other field. The deprecation marks only the
   * accessors.
   */
  private long subscriptionId_;
  /**
   * <pre>
   * Ignore.
   * </pre>
   *
   * <code>uint64 subscription_id = 15 [deprecated = true];</code>
   */
  @java.lang.Deprecated public long getSubscriptionId() {
    // Marked deprecated so callers get compiler warnings; the Builder's setter and clearer carry
    // the same annotation.
    return subscriptionId_;
  }
  /**
   * <pre>
   * Ignore.
   * </pre>
   *
   * <code>uint64 subscription_id = 15 [deprecated = true];</code>
   */
  private void setSubscriptionId(long value) {
    
    subscriptionId_ = value;
  }
  /**
   * <pre>
   * Ignore.
   * </pre>
   *
   * <code>uint64 subscription_id = 15 [deprecated = true];</code>
   */
  private void clearSubscriptionId() {
    
    subscriptionId_ = 0L;
  }

  /**
   * Field number 16, parsed as tag 128, which is 16 << 3. From here on each tag needs two varint
   * bytes, so every field from 16 up costs one byte more in getSerializedSize.
   */
  public static final int THREAD_ID_FIELD_NUMBER = 16;
  private int threadId_;
  /**
   * <code>int32 thread_id = 16;</code>
   */
  public int getThreadId() {
    return threadId_;
  }
  /**
   * <code>int32 thread_id = 16;</code>
   */
  private void setThreadId(int value) {
    
    threadId_ = value;
  }
  /**
   * <code>int32 thread_id = 16;</code>
   */
  private void clearThreadId() {
    
    threadId_ = 0;
  }

  /**
   * Field number 17, parsed as tag 136.
   */
  public static final int TYPE_FIELD_NUMBER = 17;
  private int type_;
  /**
   * <code>int32 type = 17;</code>
   */
  public int getType() {
    return type_;
  }
  /**
   * <code>int32 type = 17;</code>
   */
  private void setType(int value) {
    
    type_ = value;
  }
  /**
   * <code>int32 type = 17;</code>
   */
  private void clearType() {
    
    type_ = 0;
  }

  /**
   * Field number 18, parsed as tag 146, which is (18 << 3) | 2.
   */
  public static final int SERVICE_CENTER_FIELD_NUMBER = 18;
  private java.lang.String serviceCenter_ = "";
  /**
   * <code>string service_center = 18;</code>
   */
  public java.lang.String getServiceCenter() {
    return serviceCenter_;
  }
  /**
   * <code>string service_center = 18;</code>
   */
  public com.google.protobuf.ByteString
      getServiceCenterBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(serviceCenter_);
  }
  /**
   * <code>string service_center = 18;</code>
   */
  private void setServiceCenter(
      java.lang.String value) {
    // Null is refused before serviceCenter_ is assigned.
    if (value == null) {
    throw new NullPointerException();
  }
  
    serviceCenter_ = value;
  }
  /**
   * <code>string service_center = 18;</code>
   */
  private void clearServiceCenter() {
    
    serviceCenter_ = getDefaultInstance().getServiceCenter();
  }
  /**
   * <code>string service_center = 18;</code>
   */
  private void setServiceCenterBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Bytes must be valid UTF-8 before they are decoded into serviceCenter_.
  checkByteStringIsUtf8(value);
    
    serviceCenter_ = value.toStringUtf8();
  }

  /**
   * Field number 19, parsed as tag 154.
   */
  public static final int CREATOR_FIELD_NUMBER = 19;
  private java.lang.String creator_ = "";
  /**
   * <code>string creator = 19;</code>
   */
  public java.lang.String getCreator() {
    return creator_;
  }
  /**
   * <code>string creator = 19;</code>
   */
  public com.google.protobuf.ByteString
      getCreatorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(creator_);
  }
  /**
   * <code>string creator = 19;</code>
   */
  private void setCreator(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    creator_ = value;
  }
  /**
   * <code>string creator = 19;</code>
   */
  private void clearCreator() {
    
    creator_ = getDefaultInstance().getCreator();
  }
  /**
   * <code>string creator = 19;</code>
   */
  private void setCreatorBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Same UTF-8 check as the other byte setters.
  checkByteStringIsUtf8(value);
    
    creator_ = value.toStringUtf8();
  }

  /**
   * Field number 20, parsed as tag 162.
   */
  public static final int NORMALIZED_NUMBER_FIELD_NUMBER = 20;
  private java.lang.String normalizedNumber_ = "";
  /**
   * <code>string normalized_number = 20;</code>
   */
  public java.lang.String getNormalizedNumber() {
    return normalizedNumber_;
  }
  /**
   * <code>string normalized_number = 20;</code>
   */
  public com.google.protobuf.ByteString
      getNormalizedNumberBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(normalizedNumber_);
  }
  /**
   * <code>string normalized_number = 20;</code>
   */
  private void setNormalizedNumber(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    normalizedNumber_ = value;
  }
  /**
   * <code>string normalized_number = 20;</code>
   */
  private void clearNormalizedNumber() {
    
    // The reset value comes from the default instance, so a cleared normalized number is not
    // written.
    normalizedNumber_ = getDefaultInstance().getNormalizedNumber();
  }
  /**
   * <code>string normalized_number = 20;</code>
   */
  private void setNormalizedNumberBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    normalizedNumber_ = value.toStringUtf8();
  }

  /**
   * Field number 21, parsed as tag 170.
   */
  public static final int CONTACT_NAME_FIELD_NUMBER = 21;
  private java.lang.String contactName_ = "";
  /**
   * <code>string contact_name = 21;</code>
   */
  public java.lang.String getContactName() {
    return contactName_;
  }
  /**
   * <code>string contact_name = 21;</code>
   */
  public com.google.protobuf.ByteString
      getContactNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contactName_);
  }
  /**
   * <code>string contact_name = 21;</code>
   */
  private void setContactName(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    contactName_ = value;
  }
  /**
   * <code>string contact_name = 21;</code>
   */
  private void clearContactName() {
    
    contactName_ = getDefaultInstance().getContactName();
  }
  /**
   * <code>string contact_name = 21;</code>
   */
  private void setContactNameBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  // Refuses invalid UTF-8 before contactName_ changes.
  checkByteStringIsUtf8(value);
    
    contactName_ = value.toStringUtf8();
  }

  /**
   * Field number 22, parsed as tag 176, which is 22 << 3 with varint wire type 0.
   */
  public static final int CREATED_OUTSIDE_WORKING_HOURS_FIELD_NUMBER = 22;
  /**
   * Because field 22's tag takes two bytes, a true value adds 3 bytes (2 tag bytes plus 1 value
   * byte) and false adds nothing.
   */
  private boolean createdOutsideWorkingHours_;
  /**
   * <pre>
   * Whether the message was created outside the working hours.
   * </pre>
   *
   * <code>bool created_outside_working_hours = 22;</code>
   */
  public boolean getCreatedOutsideWorkingHours() {
    return createdOutsideWorkingHours_;
  }
  /**
   * <pre>
   * Whether the message was created outside the working hours.
   * </pre>
   *
   * <code>bool created_outside_working_hours = 22;</code>
   */
  private void setCreatedOutsideWorkingHours(boolean value) {
    
    createdOutsideWorkingHours_ = value;
  }
  /**
   * <pre>
   * Whether the message was created outside the working hours.
   * </pre>
   *
   * <code>bool created_outside_working_hours = 22;</code>
   */
  private void clearCreatedOutsideWorkingHours() {
    
    createdOutsideWorkingHours_ = false;
  }

  /**
   * Field number 23, parsed as tag 186, which is (23 << 3) | 2.
   */
  public static final int SUBSCRIPTION_ID_STRING_FIELD_NUMBER = 23;
  /**
   * A string field separate from the deprecated numeric subscriptionId_. Each is written on its
   * own, and this class never derives one from the other.
   */
  private java.lang.String subscriptionIdString_ = "";
  /**
   * <code>string subscription_id_string = 23;</code>
   */
  public java.lang.String getSubscriptionIdString() {
    return subscriptionIdString_;
  }
  /**
   * <code>string subscription_id_string = 23;</code>
   */
  public com.google.protobuf.ByteString
      getSubscriptionIdStringBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subscriptionIdString_);
  }
  /**
   * <code>string subscription_id_string = 23;</code>
   */
  private void setSubscriptionIdString(
      java.lang.String value) {
    if (value == null) {
    throw new NullPointerException();
  }
  
    subscriptionIdString_ = value;
  }
  /**
   * <code>string subscription_id_string = 23;</code>
   */
  private void clearSubscriptionIdString() {
    
    subscriptionIdString_ = getDefaultInstance().getSubscriptionIdString();
  }
  /**
   * <code>string subscription_id_string = 23;</code>
   */
  private void setSubscriptionIdStringBytes(
      com.google.protobuf.ByteString value) {
    if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
    
    subscriptionIdString_ = value.toStringUtf8();
  }

  /**
   * Writes each non-default field as a tag followed by its value, in ascending field-number order.
   * The skip tests must match getSerializedSize exactly, since the byte count computed there
   * describes what this method emits.
   */
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Zero is the default and is omitted; a reader that gets no field 1 sees 0 again.
    if (id_ != 0L) {
      output.writeUInt64(1, id_);
    }
    // Tests the field directly but writes through the getter; both give the same String.
    if (!number_.isEmpty()) {
      output.writeString(2, getNumber());
    }
    if (!body_.isEmpty()) {
      output.writeString(3, getBody());
    }
    if (date_ != 0L) {
      output.writeUInt64(4, date_);
    }
    if (dateSent_ != 0L) {
      output.writeUInt64(5, dateSent_);
    }
    if (errorCode_ != 0) {
      output.writeInt32(6, errorCode_);
    }
    // Only a true value is written, as tag byte 56 followed by the byte 1.
    if (locked_ != false) {
      output.writeBool(7, locked_);
    }
    if (!person_.isEmpty()) {
      output.writeString(8, getPerson());
    }
    if (!protocol_.isEmpty()) {
      output.writeString(9, getProtocol());
    }
    if (read_ != false) {
      output.writeBool(10, read_);
    }
    if (replyPathPresent_ != false) {
      output.writeBool(11, replyPathPresent_);
    }
    if (seen_ != false) {
      output.writeBool(12, seen_);
    }
    if (status_ != 0) {
      output.writeInt32(13, status_);
    }
    if (!subject_.isEmpty()) {
      output.writeString(14, getSubject());
    }
    // The deprecated field is still serialized whenever it is non-zero.
    if (subscriptionId_ != 0L) {
      output.writeUInt64(15, subscriptionId_);
    }
    // From field 16 on, writeInt32 emits a two-byte tag before the value.
    if (threadId_ != 0) {
      output.writeInt32(16, threadId_);
    }
    if (type_ != 0) {
      output.writeInt32(17, type_);
    }
    if (!serviceCenter_.isEmpty()) {
      output.writeString(18, getServiceCenter());
    }
    if (!creator_.isEmpty()) {
      output.writeString(19, getCreator());
    }
    if (!normalizedNumber_.isEmpty()) {
      output.writeString(20, getNormalizedNumber());
    }
    if (!contactName_.isEmpty()) {
      output.writeString(21, getContactName());
    }
    if (createdOutsideWorkingHours_ != false) {
      output.writeBool(22, createdOutsideWorkingHours_);
    }
    // Last field written. No unknown fields follow, because the parser skips tags it does not know
    // instead of keeping them.
    if (!subscriptionIdString_.isEmpty()) {
      output.writeString(23, getSubscriptionIdString());
    }
  }

  /**
   * Returns the exact byte count writeTo will produce, computing it once and caching it in
   * memoizedSerializedSize.
   */
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    // -1 marks "not computed yet"; any other cached value is returned at once. The cache is never
    // reset in this class, so a maintainer must not change fields on an instance after its size
    // has been taken. Builder setters call copyOnWrite before changing fields.
    if (size != -1) return size;

    size = 0;
    // Example: with only id_ = 5 and number_ = "abc" set, this adds 2 bytes (tag 8, value 5). The
    // next block adds 5 (tag 18, length 3, three characters), so the method returns 7.
    if (id_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(1, id_);
    }
    if (!number_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getNumber());
    }
    if (!body_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getBody());
    }
    if (date_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(4, date_);
    }
    if (dateSent_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(5, dateSent_);
    }
    // computeInt32Size counts a negative value as 10 payload bytes, matching how writeInt32
    // encodes it.
    if (errorCode_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(6, errorCode_);
    }
    if (locked_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(7, locked_);
    }
    if (!person_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(8, getPerson());
    }
    if (!protocol_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getProtocol());
    }
    if (read_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(10, read_);
    }
    if (replyPathPresent_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(11, replyPathPresent_);
    }
    if (seen_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(12, seen_);
    }
    if (status_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(13, status_);
    }
    if (!subject_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(14, getSubject());
    }
    if (subscriptionId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(15, subscriptionId_);
    }
    // Tags for fields 16 to 23 are two bytes each, so threadId_ = 1 costs 3 bytes.
    if (threadId_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(16, threadId_);
    }
    if (type_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(17, type_);
    }
    if (!serviceCenter_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(18, getServiceCenter());
    }
    if (!creator_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(19, getCreator());
    }
    if (!normalizedNumber_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(20, getNormalizedNumber());
    }
    if (!contactName_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(21, getContactName());
    }
    if (createdOutsideWorkingHours_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(22, createdOutsideWorkingHours_);
    }
    if (!subscriptionIdString_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(23, getSubscriptionIdString());
    }
    // Stores the result so later calls skip the recount.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands the input to the lite runtime with DEFAULT_INSTANCE as the
   * prototype, and gets back a new message. Malformed input surfaces as
   * InvalidProtocolBufferException.
   */
  public static ai.edward.assistant.api.Sms parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * The registry is passed on, but the MERGE_FROM_STREAM branch only casts it and never reads from
   * it, so the result matches the plain overload.
   */
  public static ai.edward.assistant.api.Sms parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Treats the whole array as one message. If a field occurs more than once, the last value read
   * wins.
   */
  public static ai.edward.assistant.api.Sms parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.edward.assistant.api.Sms parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Reads the stream to its end as one message; several messages on one stream need
   * parseDelimitedFrom instead.
   */
  public static ai.edward.assistant.api.Sms parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.api.Sms parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes and reads only that many, so several
   * messages can share one stream.
   */
  public static ai.edward.assistant.api.Sms parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.api.Sms parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads from an already positioned CodedInputStream until readTag reports 0 or skipField meets
   * an end-group tag.
   */
  public static ai.edward.assistant.api.Sms parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.api.Sms parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from DEFAULT_INSTANCE.toBuilder(), so a new builder holds all defaults. The cast is
   * needed because toBuilder returns the base builder type.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies the prototype by merging. Only the prototype's non-default fields are taken, which on a
   * fresh builder yields an equal message.
   */
  public static Builder newBuilder(ai.edward.assistant.api.Sms prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Wraps a mutable Sms held in the inherited instance field. Getters read it directly. Each
   * setter or clearer first calls copyOnWrite so that a message already returned by build() is not
   * changed, then delegates to the private method of the same name and returns this for chaining.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ai.edward.assistant.api.Sms, Builder> implements
      ai.edward.assistant.api.SmsOrBuilder {
    // Construct using ai.edward.assistant.api.Sms.newBuilder()
    private Builder() {
      // Seeds the builder from the shared default instance. Reached through newBuilder and the
      // NEW_BUILDER branch of dynamicMethod.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint64 id = 1;</code>
     */
    public long getId() {
      // Reads straight from the wrapped instance without copying it.
      return instance.getId();
    }
    /**
     * <code>uint64 id = 1;</code>
     */
    public Builder setId(long value) {
      // copyOnWrite must come before the write; without it, the setter could alter a message that
      // build() already returned.
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>uint64 id = 1;</code>
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string number = 2;</code>
     */
    public java.lang.String getNumber() {
      return instance.getNumber();
    }
    /**
     * <code>string number = 2;</code>
     */
    public com.google.protobuf.ByteString
        getNumberBytes() {
      return instance.getNumberBytes();
    }
    /**
     * <code>string number = 2;</code>
     */
    public Builder setNumber(
        java.lang.String value) {
      // A null value passes copyOnWrite and then throws in Sms.setNumber, leaving the field as it
      // was.
      copyOnWrite();
      instance.setNumber(value);
      return this;
    }
    /**
     * <code>string number = 2;</code>
     */
    public Builder clearNumber() {
      copyOnWrite();
      instance.clearNumber();
      return this;
    }
    /**
     * <code>string number = 2;</code>
     */
    public Builder setNumberBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 is rejected inside Sms.setNumberBytes, after copyOnWrite has already run.
      instance.setNumberBytes(value);
      return this;
    }

    /**
     * <code>string body = 3;</code>
     */
    public java.lang.String getBody() {
      return instance.getBody();
    }
    /**
     * <code>string body = 3;</code>
     */
    public com.google.protobuf.ByteString
        getBodyBytes() {
      return instance.getBodyBytes();
    }
    /**
     * <code>string body = 3;</code>
     */
    public Builder setBody(
        java.lang.String value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <code>string body = 3;</code>
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }
    /**
     * <code>string body = 3;</code>
     */
    public Builder setBodyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBodyBytes(value);
      return this;
    }

    /**
     * <pre>
     * Date the message was received.
     * </pre>
     *
     * <code>uint64 date = 4;</code>
     */
    public long getDate() {
      return instance.getDate();
    }
    /**
     * <pre>
     * Date the message was received.
     * </pre>
     *
     * <code>uint64 date = 4;</code>
     */
    public Builder setDate(long value) {
      copyOnWrite();
      // Any long is accepted, including negative values, which stand for uint64 values of 2^63 and
      // above.
      instance.setDate(value);
      return this;
    }
    /**
     * <pre>
     * Date the message was received.
     * </pre>
     *
     * <code>uint64 date = 4;</code>
     */
    public Builder clearDate() {
      copyOnWrite();
      instance.clearDate();
      return this;
    }

    /**
     * <pre>
     * Date the message was sent by the originator.
     * </pre>
     *
     * <code>uint64 date_sent = 5;</code>
     */
    public long getDateSent() {
      return instance.getDateSent();
    }
    /**
     * <pre>
     * Date the message was sent by the originator.
     * </pre>
     *
     * <code>uint64 date_sent = 5;</code>
     */
    public Builder setDateSent(long value) {
      copyOnWrite();
      instance.setDateSent(value);
      return this;
    }
    /**
     * <pre>
     * Date the message was sent by the originator.
     * </pre>
     *
     * <code>uint64 date_sent = 5;</code>
     */
    public Builder clearDateSent() {
      copyOnWrite();
      instance.clearDateSent();
      return this;
    }

    /**
     * <code>int32 error_code = 6;</code>
     */
    public int getErrorCode() {
      return instance.getErrorCode();
    }
    /**
     * <code>int32 error_code = 6;</code>
     */
    public Builder setErrorCode(int value) {
      copyOnWrite();
      // Negative codes are accepted and cost 10 payload bytes when written.
      instance.setErrorCode(value);
      return this;
    }
    /**
     * <code>int32 error_code = 6;</code>
     */
    public Builder clearErrorCode() {
      copyOnWrite();
      instance.clearErrorCode();
      return this;
    }

    /**
     * <code>bool locked = 7;</code>
     */
    public boolean getLocked() {
      return instance.getLocked();
    }
    /**
     * <code>bool locked = 7;</code>
     */
    public Builder setLocked(boolean value) {
      copyOnWrite();
      instance.setLocked(value);
      return this;
    }
    /**
     * <code>bool locked = 7;</code>
     */
    public Builder clearLocked() {
      copyOnWrite();
      instance.clearLocked();
      return this;
    }

    /**
     * <code>string person = 8;</code>
     */
    public java.lang.String getPerson() {
      return instance.getPerson();
    }
    /**
     * <code>string person = 8;</code>
     */
    public com.google.protobuf.ByteString
        getPersonBytes() {
      return instance.getPersonBytes();
    }
    /**
     * <code>string person = 8;</code>
     */
    public Builder setPerson(
        java.lang.String value) {
      copyOnWrite();
      instance.setPerson(value);
      return this;
    }
    /**
     * <code>string person = 8;</code>
     */
    public Builder clearPerson() {
      copyOnWrite();
      instance.clearPerson();
      return this;
    }
    /**
     * <code>string person = 8;</code>
     */
    public Builder setPersonBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPersonBytes(value);
      return this;
    }

    /**
     * <code>string protocol = 9;</code>
     */
    public java.lang.String getProtocol() {
      return instance.getProtocol();
    }
    /**
     * <code>string protocol = 9;</code>
     */
    public com.google.protobuf.ByteString
        getProtocolBytes() {
      return instance.getProtocolBytes();
    }
    /**
     * <code>string protocol = 9;</code>
     */
    public Builder setProtocol(
        java.lang.String value) {
      copyOnWrite();
      instance.setProtocol(value);
      return this;
    }
    /**
     * <code>string protocol = 9;</code>
     */
    public Builder clearProtocol() {
      copyOnWrite();
      instance.clearProtocol();
      return this;
    }
    /**
     * <code>string protocol = 9;</code>
     */
    public Builder setProtocolBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setProtocolBytes(value);
      return this;
    }

    /**
     * <pre>
     * True if the message was read.
     * </pre>
     *
     * <code>bool read = 10;</code>
     */
    public boolean getRead() {
      return instance.getRead();
    }
    /**
     * <pre>
     * True if the message was read.
     * </pre>
     *
     * <code>bool read = 10;</code>
     */
    public Builder setRead(boolean value) {
      copyOnWrite();
      instance.setRead(value);
      return this;
    }
    /**
     * <pre>
     * True if the message was read.
     * </pre>
     *
     * <code>bool read = 10;</code>
     */
    public Builder clearRead() {
      copyOnWrite();
      instance.clearRead();
      return this;
    }

    /**
     * <code>bool reply_path_present = 11;</code>
     */
    public boolean getReplyPathPresent() {
      return instance.getReplyPathPresent();
    }
    /**
     * <code>bool reply_path_present = 11;</code>
     */
    public Builder setReplyPathPresent(boolean value) {
      copyOnWrite();
      instance.setReplyPathPresent(value);
      return this;
    }
    /**
     * <code>bool reply_path_present = 11;</code>
     */
    public Builder clearReplyPathPresent() {
      copyOnWrite();
      instance.clearReplyPathPresent();
      return this;
    }

    /**
     * <pre>
     * True if the message was seen.
     * </pre>
     *
     * <code>bool seen = 12;</code>
     */
    public boolean getSeen() {
      return instance.getSeen();
    }
    /**
     * <pre>
     * True if the message was seen.
     * </pre>
     *
     * <code>bool seen = 12;</code>
     */
    public Builder setSeen(boolean value) {
      copyOnWrite();
      instance.setSeen(value);
      return this;
    }
    /**
     * <pre>
     * True if the message was seen.
     * </pre>
     *
     * <code>bool seen = 12;</code>
     */
    public Builder clearSeen() {
      copyOnWrite();
      instance.clearSeen();
      return this;
    }

    /**
     * <code>int32 status = 13;</code>
     */
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>int32 status = 13;</code>
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>int32 status = 13;</code>
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>string subject = 14;</code>
     */
    public java.lang.String getSubject() {
      return instance.getSubject();
    }
    /**
     * <code>string subject = 14;</code>
     */
    public com.google.protobuf.ByteString
        getSubjectBytes() {
      return instance.getSubjectBytes();
    }
    /**
     * <code>string subject = 14;</code>
     */
    public Builder setSubject(
        java.lang.String value) {
      copyOnWrite();
      instance.setSubject(value);
      return this;
    }
    /**
     * <code>string subject = 14;</code>
     */
    public Builder clearSubject() {
      copyOnWrite();
      instance.clearSubject();
      return this;
    }
    /**
     * <code>string subject = 14;</code>
     */
    public Builder setSubjectBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSubjectBytes(value);
      return this;
    }

    /**
     * <pre>
     * Ignore.
     * </pre>
     *
     * <code>uint64 subscription_id = 15 [deprecated = true];</code>
     */
    @java.lang.Deprecated public long getSubscriptionId() {
      return instance.getSubscriptionId();
    }
    /**
     * <pre>
     * Ignore.
     * </pre>
     *
     * <code>uint64 subscription_id = 15 [deprecated = true];</code>
     */
    @java.lang.Deprecated public Builder setSubscriptionId(long value) {
      copyOnWrite();
      // Still sets the value that writeTo serializes; only the compiler warning marks it as
      // deprecated.
      instance.setSubscriptionId(value);
      return this;
    }
    /**
     * <pre>
     * Ignore.
     * </pre>
     *
     * <code>uint64 subscription_id = 15 [deprecated = true];</code>
     */
    @java.lang.Deprecated public Builder clearSubscriptionId() {
      copyOnWrite();
      instance.clearSubscriptionId();
      return this;
    }

    /**
     * <code>int32 thread_id = 16;</code>
     */
    public int getThreadId() {
      return instance.getThreadId();
    }
    /**
     * <code>int32 thread_id = 16;</code>
     */
    public Builder setThreadId(int value) {
      copyOnWrite();
      instance.setThreadId(value);
      return this;
    }
    /**
     * <code>int32 thread_id = 16;</code>
     */
    public Builder clearThreadId() {
      copyOnWrite();
      instance.clearThreadId();
      return this;
    }

    /**
     * <code>int32 type = 17;</code>
     */
    public int getType() {
      return instance.getType();
    }
    /**
     * <code>int32 type = 17;</code>
     */
    public Builder setType(int value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>int32 type = 17;</code>
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }

    /**
     * <code>string service_center = 18;</code>
     */
    public java.lang.String getServiceCenter() {
      return instance.getServiceCenter();
    }
    /**
     * <code>string service_center = 18;</code>
     */
    public com.google.protobuf.ByteString
        getServiceCenterBytes() {
      return instance.getServiceCenterBytes();
    }
    /**
     * <code>string service_center = 18;</code>
     */
    public Builder setServiceCenter(
        java.lang.String value) {
      copyOnWrite();
      instance.setServiceCenter(value);
      return this;
    }
    /**
     * <code>string service_center = 18;</code>
     */
    public Builder clearServiceCenter() {
      copyOnWrite();
      instance.clearServiceCenter();
      return this;
    }
    /**
     * <code>string service_center = 18;</code>
     */
    public Builder setServiceCenterBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setServiceCenterBytes(value);
      return this;
    }

    /**
     * <code>string creator = 19;</code>
     */
    public java.lang.String getCreator() {
      return instance.getCreator();
    }
    /**
     * <code>string creator = 19;</code>
     */
    public com.google.protobuf.ByteString
        getCreatorBytes() {
      return instance.getCreatorBytes();
    }
    /**
     * <code>string creator = 19;</code>
     */
    public Builder setCreator(
        java.lang.String value) {
      copyOnWrite();
      instance.setCreator(value);
      return this;
    }
    /**
     * <code>string creator = 19;</code>
     */
    public Builder clearCreator() {
      copyOnWrite();
      instance.clearCreator();
      return this;
    }
    /**
     * <code>string creator = 19;</code>
     */
    public Builder setCreatorBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCreatorBytes(value);
      return this;
    }

    /**
     * <code>string normalized_number = 20;</code>
     */
    public java.lang.String getNormalizedNumber() {
      return instance.getNormalizedNumber();
    }
    /**
     * <code>string normalized_number = 20;</code>
     */
    public com.google.protobuf.ByteString
        getNormalizedNumberBytes() {
      return instance.getNormalizedNumberBytes();
    }
    /**
     * <code>string normalized_number = 20;</code>
     */
    public Builder setNormalizedNumber(
        java.lang.String value) {
      copyOnWrite();
      instance.setNormalizedNumber(value);
      return this;
    }
    /**
     * <code>string normalized_number = 20;</code>
     */
    public Builder clearNormalizedNumber() {
      copyOnWrite();
      instance.clearNormalizedNumber();
      return this;
    }
    /**
     * <code>string normalized_number = 20;</code>
     */
    public Builder setNormalizedNumberBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNormalizedNumberBytes(value);
      return this;
    }

    /**
     * <code>string contact_name = 21;</code>
     */
    public java.lang.String getContactName() {
      return instance.getContactName();
    }
    /**
     * <code>string contact_name = 21;</code>
     */
    public com.google.protobuf.ByteString
        getContactNameBytes() {
      return instance.getContactNameBytes();
    }
    /**
     * <code>string contact_name = 21;</code>
     */
    public Builder setContactName(
        java.lang.String value) {
      copyOnWrite();
      instance.setContactName(value);
      return this;
    }
    /**
     * <code>string contact_name = 21;</code>
     */
    public Builder clearContactName() {
      copyOnWrite();
      instance.clearContactName();
      return this;
    }
    /**
     * <code>string contact_name = 21;</code>
     */
    public Builder setContactNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContactNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * Whether the message was created outside the working hours.
     * </pre>
     *
     * <code>bool created_outside_working_hours = 22;</code>
     */
    public boolean getCreatedOutsideWorkingHours() {
      return instance.getCreatedOutsideWorkingHours();
    }
    /**
     * <pre>
     * Whether the message was created outside the working hours.
     * </pre>
     *
     * <code>bool created_outside_working_hours = 22;</code>
     */
    public Builder setCreatedOutsideWorkingHours(boolean value) {
      copyOnWrite();
      instance.setCreatedOutsideWorkingHours(value);
      return this;
    }
    /**
     * <pre>
     * Whether the message was created outside the working hours.
     * </pre>
     *
     * <code>bool created_outside_working_hours = 22;</code>
     */
    public Builder clearCreatedOutsideWorkingHours() {
      copyOnWrite();
      instance.clearCreatedOutsideWorkingHours();
      return this;
    }

    /**
     * <code>string subscription_id_string = 23;</code>
     */
    public java.lang.String getSubscriptionIdString() {
      return instance.getSubscriptionIdString();
    }
    /**
     * <code>string subscription_id_string = 23;</code>
     */
    public com.google.protobuf.ByteString
        getSubscriptionIdStringBytes() {
      return instance.getSubscriptionIdStringBytes();
    }
    /**
     * <code>string subscription_id_string = 23;</code>
     */
    public Builder setSubscriptionIdString(
        java.lang.String value) {
      copyOnWrite();
      // Throws on null, like the other string setters.
      instance.setSubscriptionIdString(value);
      return this;
    }
    /**
     * <code>string subscription_id_string = 23;</code>
     */
    public Builder clearSubscriptionIdString() {
      copyOnWrite();
      instance.clearSubscriptionIdString();
      return this;
    }
    /**
     * <code>string subscription_id_string = 23;</code>
     */
    public Builder setSubscriptionIdStringBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSubscriptionIdStringBytes(value);
      return this;
    }
  }
  /**
   * Single dispatch point through which the lite runtime asks for new instances, builders, visitor
   * passes, stream parsing, the default instance and the parser.
   */
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh mutable message with every field at its default, used as the target for parsing
        // and for builders.
        return new ai.edward.assistant.api.Sms();
      }
      case IS_INITIALIZED: {
        // Checks no field and returns a non-null object for every message.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze: every field is a primitive or a String, with no lists or maps to
        // wrap.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Combines this message with other one field at a time. For each field the visitor gets
        // whether each side holds a non-default value, and the result is stored back into this
        // message.
        Visitor visitor = (Visitor) arg0;
        ai.edward.assistant.api.Sms other = (ai.edward.assistant.api.Sms) arg1;
        // With the merge visitor, a non-zero other.id_ replaces id_ and a zero leaves it. For
        // example, 5 merged with 0 stays 5, while 5 merged with 9 becomes 9.
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        number_ = visitor.visitString(!number_.isEmpty(), number_,
            !other.number_.isEmpty(), other.number_);
        body_ = visitor.visitString(!body_.isEmpty(), body_,
            !other.body_.isEmpty(), other.body_);
        date_ = visitor.visitLong(date_ != 0L, date_,
            other.date_ != 0L, other.date_);
        dateSent_ = visitor.visitLong(dateSent_ != 0L, dateSent_,
            other.dateSent_ != 0L, other.dateSent_);
        errorCode_ = visitor.visitInt(errorCode_ != 0, errorCode_,
            other.errorCode_ != 0, other.errorCode_);
        locked_ = visitor.visitBoolean(locked_ != false, locked_,
            other.locked_ != false, other.locked_);
        person_ = visitor.visitString(!person_.isEmpty(), person_,
            !other.person_.isEmpty(), other.person_);
        protocol_ = visitor.visitString(!protocol_.isEmpty(), protocol_,
            !other.protocol_.isEmpty(), other.protocol_);
        read_ = visitor.visitBoolean(read_ != false, read_,
            other.read_ != false, other.read_);
        replyPathPresent_ = visitor.visitBoolean(replyPathPresent_ != false, replyPathPresent_,
            other.replyPathPresent_ != false, other.replyPathPresent_);
        seen_ = visitor.visitBoolean(seen_ != false, seen_,
            other.seen_ != false, other.seen_);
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
        normalizedNumber_ = visitor.visitString(!normalizedNumber_.isEmpty(), normalizedNumber_,
            !other.normalizedNumber_.isEmpty(), other.normalizedNumber_);
        contactName_ = visitor.visitString(!contactName_.isEmpty(), contactName_,
            !other.contactName_.isEmpty(), other.contactName_);
        createdOutsideWorkingHours_ = visitor.visitBoolean(createdOutsideWorkingHours_ != false, createdOutsideWorkingHours_,
            other.createdOutsideWorkingHours_ != false, other.createdOutsideWorkingHours_);
        subscriptionIdString_ = visitor.visitString(!subscriptionIdString_.isEmpty(), subscriptionIdString_,
            !other.subscriptionIdString_.isEmpty(), other.subscriptionIdString_);
        // The merge-visitor check has an empty body, so merging needs no step beyond the field
        // assignments above.
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
        }
        // Returns this, so the caller gets the same, now updated message.
        return this;
      }
      case MERGE_FROM_STREAM: {
        // Reads tag-value pairs until the input ends, assigning each known field straight into
        // this message. A field seen twice keeps the last value.
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // A tag packs field number and wire type as (number << 3) | type, and readTag returns
            // 0 at the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown field numbers land here, and so do known ones sent with another wire
                // type. Both are skipped and dropped; for example, field 1 sent length-delimited
                // has tag 10, not 8. skipField returns false for an end-group tag, which ends this
                // message.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {

                // Tag 8 is field 1 as a varint; the uint64 lands in a signed long unchanged.
                id_ = input.readUInt64();
                break;
              }
              case 18: {
                // readStringRequireUtf8 fails with InvalidProtocolBufferException on bad UTF-8,
                // which the handler below catches.
                java.lang.String s = input.readStringRequireUtf8();

                number_ = s;
                break;
              }
              case 26: {
                java.lang.String s = input.readStringRequireUtf8();

                body_ = s;
                break;
              }
              case 32: {

                // Tag 32 is field 4; a later occurrence overwrites this one.
                date_ = input.readUInt64();
                break;
              }
              case 40: {

                dateSent_ = input.readUInt64();
                break;
              }
              case 48: {

                // Tag 48 is field 6; a 10-byte negative varint decodes back to the original int.
                errorCode_ = input.readInt32();
                break;
              }
              case 56: {

                locked_ = input.readBool();
                break;
              }
              case 66: {
                java.lang.String s = input.readStringRequireUtf8();

                person_ = s;
                break;
              }
              case 74: {
                java.lang.String s = input.readStringRequireUtf8();

                protocol_ = s;
                break;
              }
              case 80: {

                read_ = input.readBool();
                break;
              }
              case 88: {

                replyPathPresent_ = input.readBool();
                break;
              }
              case 96: {

                seen_ = input.readBool();
                break;
              }
              case 104: {

                status_ = input.readInt32();
                break;
              }
              case 114: {
                java.lang.String s = input.readStringRequireUtf8();

                subject_ = s;
                break;
              }
              case 120: {

                subscriptionId_ = input.readUInt64();
                break;
              }
              case 128: {

                // Tag 128 is the first two-byte tag; readTag has already decoded both bytes into
                // the int compared here.
                threadId_ = input.readInt32();
                break;
              }
              case 136: {

                type_ = input.readInt32();
                break;
              }
              case 146: {
                java.lang.String s = input.readStringRequireUtf8();

                serviceCenter_ = s;
                break;
              }
              case 154: {
                java.lang.String s = input.readStringRequireUtf8();

                creator_ = s;
                break;
              }
              case 162: {
                java.lang.String s = input.readStringRequireUtf8();

                normalizedNumber_ = s;
                break;
              }
              case 170: {
                java.lang.String s = input.readStringRequireUtf8();

                contactName_ = s;
                break;
              }
              case 176: {

                createdOutsideWorkingHours_ = input.readBool();
                break;
              }
              case 186: {
                java.lang.String s = input.readStringRequireUtf8();

                subscriptionIdString_ = s;
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaches this partly filled message to the exception and wraps it in RuntimeException,
          // because dynamicMethod declares no checked exceptions.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures become an InvalidProtocolBufferException with the same message text
          // and the partial message, wrapped the same way.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        } finally {
        }
      }
      // Also reached by falling through from MERGE_FROM_STREAM once parsing ends without error,
      // since that branch has no break or return. The parsed data stays in this message, not in
      // the returned default.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the outer test skips the lock once PARSER is set, and the inner
        // test stops two threads from each creating a parser. PARSER is volatile, so other threads
        // see the finished object.
        if (PARSER == null) {    synchronized (ai.edward.assistant.api.Sms.class) {
            if (PARSER == null) {
              // The parser creates new messages from DEFAULT_INSTANCE and fills them through this
              // class.
              PARSER = new DefaultInstanceBasedParser<ai.edward.assistant.api.Sms>(
                  DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    // Reached only for a MethodToInvoke value with no branch above.
    throw new UnsupportedOperationException();
  }


  /**
   * Shared prototype used for parsing, builders and cleared string values. It must exist before
   * any of those run, which the static initializer below ensures.
   */
  private static final ai.edward.assistant.api.Sms DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ai.edward.assistant.api.Sms();
    // Marks the prototype immutable right after construction; the MAKE_IMMUTABLE branch has
    // nothing to freeze for this class.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ai.edward.assistant.api.Sms getDefaultInstance() {
    // Every call returns the same object, with all fields at their defaults.
    return DEFAULT_INSTANCE;
  }

  /**
   * Null until the first GET_PARSER request; see the locking there.
   */
  private static volatile com.google.protobuf.Parser<ai.edward.assistant.api.Sms> PARSER;

  public static com.google.protobuf.Parser<ai.edward.assistant.api.Sms> parser() {
    // Returns the shared parser, obtained from the default instance.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
