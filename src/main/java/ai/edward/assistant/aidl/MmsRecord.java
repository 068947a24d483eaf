package ai.edward.assistant.aidl;

/**
 * This record is immutable once built. Its setters are private and reached only through Builder,
 * which copies before changing anything. Fields left at 0, false or empty are not serialized and
 * read back as those same defaults.
 */
public final class MmsRecord extends com.google.protobuf.GeneratedMessageLite<
    MmsRecord, MmsRecord.Builder> implements
    MmsRecordOrBuilder {
  private MmsRecord() {
    // All string fields start non-null, so the isEmpty checks in writeTo, getSerializedSize and
    // the merge visitor never meet a null. Numeric and boolean fields rely on Java's zero and
    // false.
    address_ = "";
    type_ = "";
    body_ = "";
    messageId_ = "";
    subject_ = "";
    contentType_ = "";
    contentLocation_ = "";
    messageClass_ = "";
    transactionId_ = "";
    retrieveText_ = "";
  }
  /**
   * Each *_FIELD_NUMBER constant must match the number used in writeTo, getSerializedSize and the
   * parse tags. Changing one alone breaks reading of data written earlier.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * <code>int32 version = 1;</code>
   * @return The version.
   */
  @java.lang.Override
  public int getVersion() {
    return version_;
  }
  /**
   * <code>int32 version = 1;</code>
   * @param value The version to set.
   */
  private void setVersion(int value) {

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
   * The uint64 id is held in a signed long, so values above Long.MAX_VALUE read as negative; 2^64
   * - 1 comes back as -1. Use Long.compareUnsigned or Long.toUnsignedString when that range
   * matters.
   */
  private long id_;
  /**
   * <code>uint64 id = 2;</code>
   * @return The id.
   */
  @java.lang.Override
  public long getId() {
    return id_;
  }
  /**
   * <code>uint64 id = 2;</code>
   * @param value The id to set.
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
  private java.lang.String address_;
  /**
   * <code>string address = 3;</code>
   * @return The address.
   */
  @java.lang.Override
  public java.lang.String getAddress() {
    return address_;
  }
  /**
   * <code>string address = 3;</code>
   * @return The bytes for address.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAddressBytes() {
    // A new ByteString is encoded from the String on every call. Callers that need the bytes
    // repeatedly should keep the result.
    return com.google.protobuf.ByteString.copyFromUtf8(address_);
  }
  /**
   * <code>string address = 3;</code>
   * @param value The address to set.
   */
  private void setAddress(
      java.lang.String value) {
    // getClass() on a null value throws NullPointerException before the assignment, so a null
    // never reaches address_ and the old value stays.
    value.getClass();

    address_ = value;
  }
  /**
   * <code>string address = 3;</code>
   */
  private void clearAddress() {

    // This resets to the default instance's value, which the constructor set to empty, so writeTo
    // then omits field 3.
    address_ = getDefaultInstance().getAddress();
  }
  /**
   * <code>string address = 3;</code>
   * @param value The bytes for address to set.
   */
  private void setAddressBytes(
      com.google.protobuf.ByteString value) {
    // A null ByteString fails here with NullPointerException before any decoding.
    value.getClass();
    // Bytes that are not valid UTF-8 make this throw IllegalArgumentException before address_
    // changes. The record therefore only ever holds strings that writeTo can encode and a parser
    // will accept.
    checkByteStringIsUtf8(value);
      // The value is kept only as a String. The bytes form is rebuilt on each getAddressBytes
      // call.
      address_ = value.toStringUtf8();

  }

  public static final int TYPE_FIELD_NUMBER = 4;
  private java.lang.String type_;
  /**
   * <code>string type = 4;</code>
   * @return The type.
   */
  @java.lang.Override
  public java.lang.String getType() {
    return type_;
  }
  /**
   * <code>string type = 4;</code>
   * @return The bytes for type.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <code>string type = 4;</code>
   * @param value The type to set.
   */
  private void setType(
      java.lang.String value) {
    value.getClass();

    type_ = value;
  }
  /**
   * <code>string type = 4;</code>
   */
  private void clearType() {

    type_ = getDefaultInstance().getType();
  }
  /**
   * <code>string type = 4;</code>
   * @param value The bytes for type to set.
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      type_ = value.toStringUtf8();

  }

  public static final int BODY_FIELD_NUMBER = 5;
  private java.lang.String body_;
  /**
   * <code>string body = 5;</code>
   * @return The body.
   */
  @java.lang.Override
  public java.lang.String getBody() {
    return body_;
  }
  /**
   * <code>string body = 5;</code>
   * @return The bytes for body.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getBodyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(body_);
  }
  /**
   * <code>string body = 5;</code>
   * @param value The body to set.
   */
  private void setBody(
      java.lang.String value) {
    value.getClass();

    body_ = value;
  }
  /**
   * <code>string body = 5;</code>
   */
  private void clearBody() {

    body_ = getDefaultInstance().getBody();
  }
  /**
   * <code>string body = 5;</code>
   * @param value The bytes for body to set.
   */
  private void setBodyBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      body_ = value.toStringUtf8();

  }

  public static final int THREAD_ID_FIELD_NUMBER = 6;
  /**
   * The uint64 thread_id is held in a signed long. Values at or above 2^63 show up as negative
   * numbers.
   */
  private long threadId_;
  /**
   * <code>uint64 thread_id = 6;</code>
   * @return The threadId.
   */
  @java.lang.Override
  public long getThreadId() {
    return threadId_;
  }
  /**
   * <code>uint64 thread_id = 6;</code>
   * @param value The threadId to set.
   */
  private void setThreadId(long value) {

    threadId_ = value;
  }
  /**
   * <code>uint64 thread_id = 6;</code>
   */
  private void clearThreadId() {

    threadId_ = 0L;
  }

  public static final int DATE_FIELD_NUMBER = 7;
  /**
   * The uint64 date is held in a signed long. Values at or above 2^63 show up as negative numbers.
   */
  private long date_;
  /**
   * <code>uint64 date = 7;</code>
   * @return The date.
   */
  @java.lang.Override
  public long getDate() {
    return date_;
  }
  /**
   * <code>uint64 date = 7;</code>
   * @param value The date to set.
   */
  private void setDate(long value) {

    date_ = value;
  }
  /**
   * <code>uint64 date = 7;</code>
   */
  private void clearDate() {

    date_ = 0L;
  }

  public static final int DATE_SENT_FIELD_NUMBER = 8;
  /**
   * The uint64 date_sent is held in a signed long. Values at or above 2^63 show up as negative
   * numbers.
   */
  private long dateSent_;
  /**
   * <code>uint64 date_sent = 8;</code>
   * @return The dateSent.
   */
  @java.lang.Override
  public long getDateSent() {
    return dateSent_;
  }
  /**
   * <code>uint64 date_sent = 8;</code>
   * @param value The dateSent to set.
   */
  private void setDateSent(long value) {

    dateSent_ = value;
  }
  /**
   * <code>uint64 date_sent = 8;</code>
   */
  private void clearDateSent() {

    dateSent_ = 0L;
  }

  public static final int MESSAGE_BOX_FIELD_NUMBER = 9;
  private int messageBox_;
  /**
   * <code>int32 message_box = 9;</code>
   * @return The messageBox.
   */
  @java.lang.Override
  public int getMessageBox() {
    return messageBox_;
  }
  /**
   * <code>int32 message_box = 9;</code>
   * @param value The messageBox to set.
   */
  private void setMessageBox(int value) {

    messageBox_ = value;
  }
  /**
   * <code>int32 message_box = 9;</code>
   */
  private void clearMessageBox() {

    messageBox_ = 0;
  }

  public static final int MESSAGE_ID_FIELD_NUMBER = 10;
  private java.lang.String messageId_;
  /**
   * <code>string message_id = 10;</code>
   * @return The messageId.
   */
  @java.lang.Override
  public java.lang.String getMessageId() {
    return messageId_;
  }
  /**
   * <code>string message_id = 10;</code>
   * @return The bytes for messageId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMessageIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
  }
  /**
   * <code>string message_id = 10;</code>
   * @param value The messageId to set.
   */
  private void setMessageId(
      java.lang.String value) {
    value.getClass();

    messageId_ = value;
  }
  /**
   * <code>string message_id = 10;</code>
   */
  private void clearMessageId() {

    messageId_ = getDefaultInstance().getMessageId();
  }
  /**
   * <code>string message_id = 10;</code>
   * @param value The bytes for messageId to set.
   */
  private void setMessageIdBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      messageId_ = value.toStringUtf8();

  }

  public static final int TEXT_ONLY_FIELD_NUMBER = 11;
  private boolean textOnly_;
  /**
   * <code>bool text_only = 11;</code>
   * @return The textOnly.
   */
  @java.lang.Override
  public boolean getTextOnly() {
    return textOnly_;
  }
  /**
   * <code>bool text_only = 11;</code>
   * @param value The textOnly to set.
   */
  private void setTextOnly(boolean value) {

    textOnly_ = value;
  }
  /**
   * <code>bool text_only = 11;</code>
   */
  private void clearTextOnly() {

    textOnly_ = false;
  }

  public static final int SUBJECT_FIELD_NUMBER = 12;
  private java.lang.String subject_;
  /**
   * <code>string subject = 12;</code>
   * @return The subject.
   */
  @java.lang.Override
  public java.lang.String getSubject() {
    return subject_;
  }
  /**
   * <code>string subject = 12;</code>
   * @return The bytes for subject.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSubjectBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subject_);
  }
  /**
   * <code>string subject = 12;</code>
   * @param value The subject to set.
   */
  private void setSubject(
      java.lang.String value) {
    value.getClass();

    subject_ = value;
  }
  /**
   * <code>string subject = 12;</code>
   */
  private void clearSubject() {

    subject_ = getDefaultInstance().getSubject();
  }
  /**
   * <code>string subject = 12;</code>
   * @param value The bytes for subject to set.
   */
  private void setSubjectBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      subject_ = value.toStringUtf8();

  }

  public static final int READ_FIELD_NUMBER = 13;
  private boolean read_;
  /**
   * <code>bool read = 13;</code>
   * @return The read.
   */
  @java.lang.Override
  public boolean getRead() {
    return read_;
  }
  /**
   * <code>bool read = 13;</code>
   * @param value The read to set.
   */
  private void setRead(boolean value) {

    read_ = value;
  }
  /**
   * <code>bool read = 13;</code>
   */
  private void clearRead() {

    read_ = false;
  }

  public static final int SEEN_FIELD_NUMBER = 14;
  private boolean seen_;
  /**
   * <code>bool seen = 14;</code>
   * @return The seen.
   */
  @java.lang.Override
  public boolean getSeen() {
    return seen_;
  }
  /**
   * <code>bool seen = 14;</code>
   * @param value The seen to set.
   */
  private void setSeen(boolean value) {

    seen_ = value;
  }
  /**
   * <code>bool seen = 14;</code>
   */
  private void clearSeen() {

    seen_ = false;
  }

  public static final int SUBJECT_CHARSET_FIELD_NUMBER = 15;
  private int subjectCharset_;
  /**
   * <code>int32 subject_charset = 15;</code>
   * @return The subjectCharset.
   */
  @java.lang.Override
  public int getSubjectCharset() {
    return subjectCharset_;
  }
  /**
   * <code>int32 subject_charset = 15;</code>
   * @param value The subjectCharset to set.
   */
  private void setSubjectCharset(int value) {

    subjectCharset_ = value;
  }
  /**
   * <code>int32 subject_charset = 15;</code>
   */
  private void clearSubjectCharset() {

    subjectCharset_ = 0;
  }

  public static final int CONTENT_TYPE_FIELD_NUMBER = 16;
  private java.lang.String contentType_;
  /**
   * <code>string content_type = 16;</code>
   * @return The contentType.
   */
  @java.lang.Override
  public java.lang.String getContentType() {
    return contentType_;
  }
  /**
   * <code>string content_type = 16;</code>
   * @return The bytes for contentType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getContentTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contentType_);
  }
  /**
   * <code>string content_type = 16;</code>
   * @param value The contentType to set.
   */
  private void setContentType(
      java.lang.String value) {
    value.getClass();

    contentType_ = value;
  }
  /**
   * <code>string content_type = 16;</code>
   */
  private void clearContentType() {

    contentType_ = getDefaultInstance().getContentType();
  }
  /**
   * <code>string content_type = 16;</code>
   * @param value The bytes for contentType to set.
   */
  private void setContentTypeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      contentType_ = value.toStringUtf8();

  }

  public static final int CONTENT_LOCATION_FIELD_NUMBER = 17;
  private java.lang.String contentLocation_;
  /**
   * <code>string content_location = 17;</code>
   * @return The contentLocation.
   */
  @java.lang.Override
  public java.lang.String getContentLocation() {
    return contentLocation_;
  }
  /**
   * <code>string content_location = 17;</code>
   * @return The bytes for contentLocation.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getContentLocationBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contentLocation_);
  }
  /**
   * <code>string content_location = 17;</code>
   * @param value The contentLocation to set.
   */
  private void setContentLocation(
      java.lang.String value) {
    value.getClass();

    contentLocation_ = value;
  }
  /**
   * <code>string content_location = 17;</code>
   */
  private void clearContentLocation() {

    contentLocation_ = getDefaultInstance().getContentLocation();
  }
  /**
   * <code>string content_location = 17;</code>
   * @param value The bytes for contentLocation to set.
   */
  private void setContentLocationBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      contentLocation_ = value.toStringUtf8();

  }

  public static final int EXPIRY_FIELD_NUMBER = 18;
  /**
   * The uint64 expiry is held in a signed long. Values at or above 2^63 show up as negative
   * numbers.
   */
  private long expiry_;
  /**
   * <code>uint64 expiry = 18;</code>
   * @return The expiry.
   */
  @java.lang.Override
  public long getExpiry() {
    return expiry_;
  }
  /**
   * <code>uint64 expiry = 18;</code>
   * @param value The expiry to set.
   */
  private void setExpiry(long value) {

    expiry_ = value;
  }
  /**
   * <code>uint64 expiry = 18;</code>
   */
  private void clearExpiry() {

    expiry_ = 0L;
  }

  public static final int MESSAGE_CLASS_FIELD_NUMBER = 19;
  private java.lang.String messageClass_;
  /**
   * <code>string message_class = 19;</code>
   * @return The messageClass.
   */
  @java.lang.Override
  public java.lang.String getMessageClass() {
    return messageClass_;
  }
  /**
   * <code>string message_class = 19;</code>
   * @return The bytes for messageClass.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getMessageClassBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(messageClass_);
  }
  /**
   * <code>string message_class = 19;</code>
   * @param value The messageClass to set.
   */
  private void setMessageClass(
      java.lang.String value) {
    value.getClass();

    messageClass_ = value;
  }
  /**
   * <code>string message_class = 19;</code>
   */
  private void clearMessageClass() {

    messageClass_ = getDefaultInstance().getMessageClass();
  }
  /**
   * <code>string message_class = 19;</code>
   * @param value The bytes for messageClass to set.
   */
  private void setMessageClassBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      messageClass_ = value.toStringUtf8();

  }

  public static final int MESSAGE_TYPE_FIELD_NUMBER = 20;
  private int messageType_;
  /**
   * <code>int32 message_type = 20;</code>
   * @return The messageType.
   */
  @java.lang.Override
  public int getMessageType() {
    return messageType_;
  }
  /**
   * <code>int32 message_type = 20;</code>
   * @param value The messageType to set.
   */
  private void setMessageType(int value) {

    messageType_ = value;
  }
  /**
   * <code>int32 message_type = 20;</code>
   */
  private void clearMessageType() {

    messageType_ = 0;
  }

  public static final int MMS_VERSION_FIELD_NUMBER = 21;
  private int mmsVersion_;
  /**
   * <code>int32 mms_version = 21;</code>
   * @return The mmsVersion.
   */
  @java.lang.Override
  public int getMmsVersion() {
    return mmsVersion_;
  }
  /**
   * <code>int32 mms_version = 21;</code>
   * @param value The mmsVersion to set.
   */
  private void setMmsVersion(int value) {

    mmsVersion_ = value;
  }
  /**
   * <code>int32 mms_version = 21;</code>
   */
  private void clearMmsVersion() {

    mmsVersion_ = 0;
  }

  public static final int MESSAGE_SIZE_FIELD_NUMBER = 22;
  private int messageSize_;
  /**
   * <code>int32 message_size = 22;</code>
   * @return The messageSize.
   */
  @java.lang.Override
  public int getMessageSize() {
    return messageSize_;
  }
  /**
   * <code>int32 message_size = 22;</code>
   * @param value The messageSize to set.
   */
  private void setMessageSize(int value) {

    messageSize_ = value;
  }
  /**
   * <code>int32 message_size = 22;</code>
   */
  private void clearMessageSize() {

    messageSize_ = 0;
  }

  public static final int PRIORITY_FIELD_NUMBER = 23;
  private int priority_;
  /**
   * <code>int32 priority = 23;</code>
   * @return The priority.
   */
  @java.lang.Override
  public int getPriority() {
    return priority_;
  }
  /**
   * <code>int32 priority = 23;</code>
   * @param value The priority to set.
   */
  private void setPriority(int value) {

    priority_ = value;
  }
  /**
   * <code>int32 priority = 23;</code>
   */
  private void clearPriority() {

    priority_ = 0;
  }

  public static final int READ_REPORT_FIELD_NUMBER = 24;
  private boolean readReport_;
  /**
   * <code>bool read_report = 24;</code>
   * @return The readReport.
   */
  @java.lang.Override
  public boolean getReadReport() {
    return readReport_;
  }
  /**
   * <code>bool read_report = 24;</code>
   * @param value The readReport to set.
   */
  private void setReadReport(boolean value) {

    readReport_ = value;
  }
  /**
   * <code>bool read_report = 24;</code>
   */
  private void clearReadReport() {

    readReport_ = false;
  }

  public static final int REPORT_ALLOWED_FIELD_NUMBER = 25;
  private boolean reportAllowed_;
  /**
   * <code>bool report_allowed = 25;</code>
   * @return The reportAllowed.
   */
  @java.lang.Override
  public boolean getReportAllowed() {
    return reportAllowed_;
  }
  /**
   * <code>bool report_allowed = 25;</code>
   * @param value The reportAllowed to set.
   */
  private void setReportAllowed(boolean value) {

    reportAllowed_ = value;
  }
  /**
   * <code>bool report_allowed = 25;</code>
   */
  private void clearReportAllowed() {

    reportAllowed_ = false;
  }

  public static final int STATUS_FIELD_NUMBER = 26;
  private int status_;
  /**
   * <code>int32 status = 26;</code>
   * @return The status.
   */
  @java.lang.Override
  public int getStatus() {
    return status_;
  }
  /**
   * <code>int32 status = 26;</code>
   * @param value The status to set.
   */
  private void setStatus(int value) {

    status_ = value;
  }
  /**
   * <code>int32 status = 26;</code>
   */
  private void clearStatus() {

    status_ = 0;
  }

  public static final int TRANSACTION_ID_FIELD_NUMBER = 27;
  private java.lang.String transactionId_;
  /**
   * <code>string transaction_id = 27;</code>
   * @return The transactionId.
   */
  @java.lang.Override
  public java.lang.String getTransactionId() {
    return transactionId_;
  }
  /**
   * <code>string transaction_id = 27;</code>
   * @return The bytes for transactionId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getTransactionIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(transactionId_);
  }
  /**
   * <code>string transaction_id = 27;</code>
   * @param value The transactionId to set.
   */
  private void setTransactionId(
      java.lang.String value) {
    value.getClass();

    transactionId_ = value;
  }
  /**
   * <code>string transaction_id = 27;</code>
   */
  private void clearTransactionId() {

    transactionId_ = getDefaultInstance().getTransactionId();
  }
  /**
   * <code>string transaction_id = 27;</code>
   * @param value The bytes for transactionId to set.
   */
  private void setTransactionIdBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      transactionId_ = value.toStringUtf8();

  }

  public static final int RETRIEVE_STATUS_FIELD_NUMBER = 28;
  private int retrieveStatus_;
  /**
   * <code>int32 retrieve_status = 28;</code>
   * @return The retrieveStatus.
   */
  @java.lang.Override
  public int getRetrieveStatus() {
    return retrieveStatus_;
  }
  /**
   * <code>int32 retrieve_status = 28;</code>
   * @param value The retrieveStatus to set.
   */
  private void setRetrieveStatus(int value) {

    retrieveStatus_ = value;
  }
  /**
   * <code>int32 retrieve_status = 28;</code>
   */
  private void clearRetrieveStatus() {

    retrieveStatus_ = 0;
  }

  public static final int RETRIEVE_TEXT_FIELD_NUMBER = 29;
  private java.lang.String retrieveText_;
  /**
   * <code>string retrieve_text = 29;</code>
   * @return The retrieveText.
   */
  @java.lang.Override
  public java.lang.String getRetrieveText() {
    return retrieveText_;
  }
  /**
   * <code>string retrieve_text = 29;</code>
   * @return The bytes for retrieveText.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRetrieveTextBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(retrieveText_);
  }
  /**
   * <code>string retrieve_text = 29;</code>
   * @param value The retrieveText to set.
   */
  private void setRetrieveText(
      java.lang.String value) {
    value.getClass();

    retrieveText_ = value;
  }
  /**
   * <code>string retrieve_text = 29;</code>
   */
  private void clearRetrieveText() {

    retrieveText_ = getDefaultInstance().getRetrieveText();
  }
  /**
   * <code>string retrieve_text = 29;</code>
   * @param value The bytes for retrieveText to set.
   */
  private void setRetrieveTextBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
      retrieveText_ = value.toStringUtf8();

  }

  public static final int RETRIEVE_TEXT_CHARSET_FIELD_NUMBER = 30;
  private int retrieveTextCharset_;
  /**
   * <code>int32 retrieve_text_charset = 30;</code>
   * @return The retrieveTextCharset.
   */
  @java.lang.Override
  public int getRetrieveTextCharset() {
    return retrieveTextCharset_;
  }
  /**
   * <code>int32 retrieve_text_charset = 30;</code>
   * @param value The retrieveTextCharset to set.
   */
  private void setRetrieveTextCharset(int value) {

    retrieveTextCharset_ = value;
  }
  /**
   * <code>int32 retrieve_text_charset = 30;</code>
   */
  private void clearRetrieveTextCharset() {

    retrieveTextCharset_ = 0;
  }

  public static final int READ_STATUS_FIELD_NUMBER = 31;
  private int readStatus_;
  /**
   * <code>int32 read_status = 31;</code>
   * @return The readStatus.
   */
  @java.lang.Override
  public int getReadStatus() {
    return readStatus_;
  }
  /**
   * <code>int32 read_status = 31;</code>
   * @param value The readStatus to set.
   */
  private void setReadStatus(int value) {

    readStatus_ = value;
  }
  /**
   * <code>int32 read_status = 31;</code>
   */
  private void clearReadStatus() {

    readStatus_ = 0;
  }

  public static final int CONTENT_CLASS_FIELD_NUMBER = 32;
  private int contentClass_;
  /**
   * <code>int32 content_class = 32;</code>
   * @return The contentClass.
   */
  @java.lang.Override
  public int getContentClass() {
    return contentClass_;
  }
  /**
   * <code>int32 content_class = 32;</code>
   * @param value The contentClass to set.
   */
  private void setContentClass(int value) {

    contentClass_ = value;
  }
  /**
   * <code>int32 content_class = 32;</code>
   */
  private void clearContentClass() {

    contentClass_ = 0;
  }

  public static final int DELIVERY_REPORT_FIELD_NUMBER = 33;
  private int deliveryReport_;
  /**
   * <code>int32 delivery_report = 33;</code>
   * @return The deliveryReport.
   */
  @java.lang.Override
  public int getDeliveryReport() {
    return deliveryReport_;
  }
  /**
   * <code>int32 delivery_report = 33;</code>
   * @param value The deliveryReport to set.
   */
  private void setDeliveryReport(int value) {

    deliveryReport_ = value;
  }
  /**
   * <code>int32 delivery_report = 33;</code>
   */
  private void clearDeliveryReport() {

    deliveryReport_ = 0;
  }

  /**
   * Writes only the fields; no length prefix is added here. Whoever frames records in a stream
   * adds the prefix, using getSerializedSize.
   */
  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Each field is written only when it differs from its default (0, false or empty), and always
    // in ascending field-number order. The conditions here must match getSerializedSize exactly,
    // or the size that prefixes this record on the wire will be wrong. A reader cannot tell a
    // field set to zero from one never set.
    if (version_ != 0) {
      // A negative int32 is sign-extended and takes ten bytes. For example, version_ = -1 costs 1
      // tag byte plus 10 value bytes.
      output.writeInt32(1, version_);
    }
    if (id_ != 0L) {
      // A negative long is written as a uint64 with all 64 bits and takes ten bytes. For example,
      // id_ = -1 goes out as 2^64 - 1.
      output.writeUInt64(2, id_);
    }
    // Only the emptiness test guards this write. The string was already checked as non-null when
    // it was set and is UTF-8-encoded here.
    if (!address_.isEmpty()) {
      output.writeString(3, getAddress());
    }
    if (!type_.isEmpty()) {
      output.writeString(4, getType());
    }
    if (!body_.isEmpty()) {
      output.writeString(5, getBody());
    }
    if (threadId_ != 0L) {
      output.writeUInt64(6, threadId_);
    }
    if (date_ != 0L) {
      output.writeUInt64(7, date_);
    }
    if (dateSent_ != 0L) {
      output.writeUInt64(8, dateSent_);
    }
    if (messageBox_ != 0) {
      output.writeInt32(9, messageBox_);
    }
    if (!messageId_.isEmpty()) {
      output.writeString(10, getMessageId());
    }
    // A false boolean is never written. A true one costs 2 bytes: tag 88 and value 1.
    if (textOnly_) {
      output.writeBool(11, textOnly_);
    }
    if (!subject_.isEmpty()) {
      output.writeString(12, getSubject());
    }
    if (read_) {
      output.writeBool(13, read_);
    }
    if (seen_) {
      output.writeBool(14, seen_);
    }
    if (subjectCharset_ != 0) {
      output.writeInt32(15, subjectCharset_);
    }
    if (!contentType_.isEmpty()) {
      // From field 16 on, the tag is at least 128 and needs two varint bytes. A content type "abc"
      // costs 2 + 1 + 3 = 6 bytes.
      output.writeString(16, getContentType());
    }
    if (!contentLocation_.isEmpty()) {
      output.writeString(17, getContentLocation());
    }
    if (expiry_ != 0L) {
      output.writeUInt64(18, expiry_);
    }
    if (!messageClass_.isEmpty()) {
      output.writeString(19, getMessageClass());
    }
    if (messageType_ != 0) {
      output.writeInt32(20, messageType_);
    }
    if (mmsVersion_ != 0) {
      output.writeInt32(21, mmsVersion_);
    }
    if (messageSize_ != 0) {
      output.writeInt32(22, messageSize_);
    }
    if (priority_ != 0) {
      output.writeInt32(23, priority_);
    }
    if (readReport_) {
      output.writeBool(24, readReport_);
    }
    if (reportAllowed_) {
      output.writeBool(25, reportAllowed_);
    }
    if (status_ != 0) {
      output.writeInt32(26, status_);
    }
    if (!transactionId_.isEmpty()) {
      output.writeString(27, getTransactionId());
    }
    if (retrieveStatus_ != 0) {
      output.writeInt32(28, retrieveStatus_);
    }
    if (!retrieveText_.isEmpty()) {
      output.writeString(29, getRetrieveText());
    }
    if (retrieveTextCharset_ != 0) {
      output.writeInt32(30, retrieveTextCharset_);
    }
    if (readStatus_ != 0) {
      output.writeInt32(31, readStatus_);
    }
    if (contentClass_ != 0) {
      output.writeInt32(32, contentClass_);
    }
    if (deliveryReport_ != 0) {
      output.writeInt32(33, deliveryReport_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // The size is cached after the first call, and -1 means it has not been computed yet. The
    // cache stays right because fields change only through the private setters, which the Builder
    // calls after copyOnWrite. A direct field change after the first call would leave a stale
    // size, and writeTo would then disagree with it.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // The size is the sum of tag plus value bytes for each non-default field. For example,
    // version_ = 1 alone gives 1 + 1 = 2 bytes.
    if (version_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, version_);
    }
    if (id_ != 0L) {
      // id_ = 300 takes a 2-byte varint, so this adds 1 + 2 = 3.
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(2, id_);
    }
    if (!address_.isEmpty()) {
      // A string adds its tag, a length varint and its UTF-8 bytes. For example, address "abc"
      // adds 1 + 1 + 3 = 5, and a 200-byte address adds 1 + 2 + 200 = 203.
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getAddress());
    }
    if (!type_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(4, getType());
    }
    if (!body_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getBody());
    }
    if (threadId_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(6, threadId_);
    }
    if (date_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(7, date_);
    }
    if (dateSent_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(8, dateSent_);
    }
    if (messageBox_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(9, messageBox_);
    }
    if (!messageId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getMessageId());
    }
    if (textOnly_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(11, textOnly_);
    }
    if (!subject_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(12, getSubject());
    }
    if (read_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(13, read_);
    }
    if (seen_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(14, seen_);
    }
    if (subjectCharset_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(15, subjectCharset_);
    }
    if (!contentType_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(16, getContentType());
    }
    if (!contentLocation_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(17, getContentLocation());
    }
    if (expiry_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(18, expiry_);
    }
    if (!messageClass_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(19, getMessageClass());
    }
    if (messageType_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(20, messageType_);
    }
    if (mmsVersion_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(21, mmsVersion_);
    }
    if (messageSize_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(22, messageSize_);
    }
    if (priority_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(23, priority_);
    }
    if (readReport_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(24, readReport_);
    }
    if (reportAllowed_) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(25, reportAllowed_);
    }
    if (status_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(26, status_);
    }
    if (!transactionId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(27, getTransactionId());
    }
    if (retrieveStatus_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(28, retrieveStatus_);
    }
    if (!retrieveText_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(29, getRetrieveText());
    }
    if (retrieveTextCharset_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(30, retrieveTextCharset_);
    }
    if (readStatus_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(31, readStatus_);
    }
    if (contentClass_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(32, contentClass_);
    }
    if (deliveryReport_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(33, deliveryReport_);
    }
    // Storing the result means later calls and writeTo's length prefixes skip the recount.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Throws InvalidProtocolBufferException on malformed input, including string fields that are not
   * valid UTF-8. Fields absent from the data keep their defaults.
   */
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Reads the stream to its end. Use parseDelimitedFrom when several records share one stream.
   */
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length first, then exactly that many bytes, so records written with a length
   * prefix can follow one another in a stream. Returns null when the stream is already at its end
   * before the prefix.
   */
  public static ai.edward.assistant.aidl.MmsRecord parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.aidl.MmsRecord parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the default instance, so every field begins at 0, false or empty.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ai.edward.assistant.aidl.MmsRecord prototype) {
    // Only the prototype's non-default fields are copied, following the merge rule in the VISIT
    // case. Since the builder starts from defaults, the result equals the prototype.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Builder for {@code MmsRecord}.
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ai.edward.assistant.aidl.MmsRecord, Builder> implements
      ai.edward.assistant.aidl.MmsRecordOrBuilder {
    // Construct using ai.edward.assistant.aidl.MmsRecord.newBuilder()
    private Builder() {
      // The builder begins by wrapping the shared default instance. The first change copies it, so
      // the default itself is never altered.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 version = 1;</code>
     * @return The version.
     */
    @java.lang.Override
    public int getVersion() {
      return instance.getVersion();
    }
    /**
     * <code>int32 version = 1;</code>
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(int value) {
      // copyOnWrite runs before every change, so a record already returned by build() is never
      // modified through this builder.
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <code>int32 version = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    /**
     * <code>uint64 id = 2;</code>
     * @return The id.
     */
    @java.lang.Override
    public long getId() {
      return instance.getId();
    }
    /**
     * <code>uint64 id = 2;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>uint64 id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string address = 3;</code>
     * @return The address.
     */
    @java.lang.Override
    public java.lang.String getAddress() {
      return instance.getAddress();
    }
    /**
     * <code>string address = 3;</code>
     * @return The bytes for address.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAddressBytes() {
      return instance.getAddressBytes();
    }
    /**
     * <code>string address = 3;</code>
     * @param value The address to set.
     * @return This builder for chaining.
     */
    public Builder setAddress(
        java.lang.String value) {
      copyOnWrite();
      // A null value throws NullPointerException inside the setter after copyOnWrite. The copy is
      // kept, but the address in it is unchanged.
      instance.setAddress(value);
      return this;
    }
    /**
     * <code>string address = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAddress() {
      copyOnWrite();
      instance.clearAddress();
      return this;
    }
    /**
     * <code>string address = 3;</code>
     * @param value The bytes for address to set.
     * @return This builder for chaining.
     */
    public Builder setAddressBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Invalid UTF-8 throws IllegalArgumentException, and this builder's address stays as it was.
      instance.setAddressBytes(value);
      return this;
    }

    /**
     * <code>string type = 4;</code>
     * @return The type.
     */
    @java.lang.Override
    public java.lang.String getType() {
      return instance.getType();
    }
    /**
     * <code>string type = 4;</code>
     * @return The bytes for type.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <code>string type = 4;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(
        java.lang.String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>string type = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <code>string type = 4;</code>
     * @param value The bytes for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTypeBytes(value);
      return this;
    }

    /**
     * <code>string body = 5;</code>
     * @return The body.
     */
    @java.lang.Override
    public java.lang.String getBody() {
      return instance.getBody();
    }
    /**
     * <code>string body = 5;</code>
     * @return The bytes for body.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getBodyBytes() {
      return instance.getBodyBytes();
    }
    /**
     * <code>string body = 5;</code>
     * @param value The body to set.
     * @return This builder for chaining.
     */
    public Builder setBody(
        java.lang.String value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <code>string body = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }
    /**
     * <code>string body = 5;</code>
     * @param value The bytes for body to set.
     * @return This builder for chaining.
     */
    public Builder setBodyBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setBodyBytes(value);
      return this;
    }

    /**
     * <code>uint64 thread_id = 6;</code>
     * @return The threadId.
     */
    @java.lang.Override
    public long getThreadId() {
      return instance.getThreadId();
    }
    /**
     * <code>uint64 thread_id = 6;</code>
     * @param value The threadId to set.
     * @return This builder for chaining.
     */
    public Builder setThreadId(long value) {
      copyOnWrite();
      instance.setThreadId(value);
      return this;
    }
    /**
     * <code>uint64 thread_id = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearThreadId() {
      copyOnWrite();
      instance.clearThreadId();
      return this;
    }

    /**
     * <code>uint64 date = 7;</code>
     * @return The date.
     */
    @java.lang.Override
    public long getDate() {
      return instance.getDate();
    }
    /**
     * <code>uint64 date = 7;</code>
     * @param value The date to set.
     * @return This builder for chaining.
     */
    public Builder setDate(long value) {
      copyOnWrite();
      instance.setDate(value);
      return this;
    }
    /**
     * <code>uint64 date = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearDate() {
      copyOnWrite();
      instance.clearDate();
      return this;
    }

    /**
     * <code>uint64 date_sent = 8;</code>
     * @return The dateSent.
     */
    @java.lang.Override
    public long getDateSent() {
      return instance.getDateSent();
    }
    /**
     * <code>uint64 date_sent = 8;</code>
     * @param value The dateSent to set.
     * @return This builder for chaining.
     */
    public Builder setDateSent(long value) {
      copyOnWrite();
      instance.setDateSent(value);
      return this;
    }
    /**
     * <code>uint64 date_sent = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearDateSent() {
      copyOnWrite();
      instance.clearDateSent();
      return this;
    }

    /**
     * <code>int32 message_box = 9;</code>
     * @return The messageBox.
     */
    @java.lang.Override
    public int getMessageBox() {
      return instance.getMessageBox();
    }
    /**
     * <code>int32 message_box = 9;</code>
     * @param value The messageBox to set.
     * @return This builder for chaining.
     */
    public Builder setMessageBox(int value) {
      copyOnWrite();
      instance.setMessageBox(value);
      return this;
    }
    /**
     * <code>int32 message_box = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageBox() {
      copyOnWrite();
      instance.clearMessageBox();
      return this;
    }

    /**
     * <code>string message_id = 10;</code>
     * @return The messageId.
     */
    @java.lang.Override
    public java.lang.String getMessageId() {
      return instance.getMessageId();
    }
    /**
     * <code>string message_id = 10;</code>
     * @return The bytes for messageId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMessageIdBytes() {
      return instance.getMessageIdBytes();
    }
    /**
     * <code>string message_id = 10;</code>
     * @param value The messageId to set.
     * @return This builder for chaining.
     */
    public Builder setMessageId(
        java.lang.String value) {
      copyOnWrite();
      instance.setMessageId(value);
      return this;
    }
    /**
     * <code>string message_id = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageId() {
      copyOnWrite();
      instance.clearMessageId();
      return this;
    }
    /**
     * <code>string message_id = 10;</code>
     * @param value The bytes for messageId to set.
     * @return This builder for chaining.
     */
    public Builder setMessageIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageIdBytes(value);
      return this;
    }

    /**
     * <code>bool text_only = 11;</code>
     * @return The textOnly.
     */
    @java.lang.Override
    public boolean getTextOnly() {
      return instance.getTextOnly();
    }
    /**
     * <code>bool text_only = 11;</code>
     * @param value The textOnly to set.
     * @return This builder for chaining.
     */
    public Builder setTextOnly(boolean value) {
      copyOnWrite();
      instance.setTextOnly(value);
      return this;
    }
    /**
     * <code>bool text_only = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearTextOnly() {
      copyOnWrite();
      instance.clearTextOnly();
      return this;
    }

    /**
     * <code>string subject = 12;</code>
     * @return The subject.
     */
    @java.lang.Override
    public java.lang.String getSubject() {
      return instance.getSubject();
    }
    /**
     * <code>string subject = 12;</code>
     * @return The bytes for subject.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSubjectBytes() {
      return instance.getSubjectBytes();
    }
    /**
     * <code>string subject = 12;</code>
     * @param value The subject to set.
     * @return This builder for chaining.
     */
    public Builder setSubject(
        java.lang.String value) {
      copyOnWrite();
      instance.setSubject(value);
      return this;
    }
    /**
     * <code>string subject = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubject() {
      copyOnWrite();
      instance.clearSubject();
      return this;
    }
    /**
     * <code>string subject = 12;</code>
     * @param value The bytes for subject to set.
     * @return This builder for chaining.
     */
    public Builder setSubjectBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSubjectBytes(value);
      return this;
    }

    /**
     * <code>bool read = 13;</code>
     * @return The read.
     */
    @java.lang.Override
    public boolean getRead() {
      return instance.getRead();
    }
    /**
     * <code>bool read = 13;</code>
     * @param value The read to set.
     * @return This builder for chaining.
     */
    public Builder setRead(boolean value) {
      copyOnWrite();
      instance.setRead(value);
      return this;
    }
    /**
     * <code>bool read = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearRead() {
      copyOnWrite();
      instance.clearRead();
      return this;
    }

    /**
     * <code>bool seen = 14;</code>
     * @return The seen.
     */
    @java.lang.Override
    public boolean getSeen() {
      return instance.getSeen();
    }
    /**
     * <code>bool seen = 14;</code>
     * @param value The seen to set.
     * @return This builder for chaining.
     */
    public Builder setSeen(boolean value) {
      copyOnWrite();
      instance.setSeen(value);
      return this;
    }
    /**
     * <code>bool seen = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearSeen() {
      copyOnWrite();
      instance.clearSeen();
      return this;
    }

    /**
     * <code>int32 subject_charset = 15;</code>
     * @return The subjectCharset.
     */
    @java.lang.Override
    public int getSubjectCharset() {
      return instance.getSubjectCharset();
    }
    /**
     * <code>int32 subject_charset = 15;</code>
     * @param value The subjectCharset to set.
     * @return This builder for chaining.
     */
    public Builder setSubjectCharset(int value) {
      copyOnWrite();
      instance.setSubjectCharset(value);
      return this;
    }
    /**
     * <code>int32 subject_charset = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubjectCharset() {
      copyOnWrite();
      instance.clearSubjectCharset();
      return this;
    }

    /**
     * <code>string content_type = 16;</code>
     * @return The contentType.
     */
    @java.lang.Override
    public java.lang.String getContentType() {
      return instance.getContentType();
    }
    /**
     * <code>string content_type = 16;</code>
     * @return The bytes for contentType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentTypeBytes() {
      return instance.getContentTypeBytes();
    }
    /**
     * <code>string content_type = 16;</code>
     * @param value The contentType to set.
     * @return This builder for chaining.
     */
    public Builder setContentType(
        java.lang.String value) {
      copyOnWrite();
      instance.setContentType(value);
      return this;
    }
    /**
     * <code>string content_type = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentType() {
      copyOnWrite();
      instance.clearContentType();
      return this;
    }
    /**
     * <code>string content_type = 16;</code>
     * @param value The bytes for contentType to set.
     * @return This builder for chaining.
     */
    public Builder setContentTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContentTypeBytes(value);
      return this;
    }

    /**
     * <code>string content_location = 17;</code>
     * @return The contentLocation.
     */
    @java.lang.Override
    public java.lang.String getContentLocation() {
      return instance.getContentLocation();
    }
    /**
     * <code>string content_location = 17;</code>
     * @return The bytes for contentLocation.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getContentLocationBytes() {
      return instance.getContentLocationBytes();
    }
    /**
     * <code>string content_location = 17;</code>
     * @param value The contentLocation to set.
     * @return This builder for chaining.
     */
    public Builder setContentLocation(
        java.lang.String value) {
      copyOnWrite();
      instance.setContentLocation(value);
      return this;
    }
    /**
     * <code>string content_location = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentLocation() {
      copyOnWrite();
      instance.clearContentLocation();
      return this;
    }
    /**
     * <code>string content_location = 17;</code>
     * @param value The bytes for contentLocation to set.
     * @return This builder for chaining.
     */
    public Builder setContentLocationBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContentLocationBytes(value);
      return this;
    }

    /**
     * <code>uint64 expiry = 18;</code>
     * @return The expiry.
     */
    @java.lang.Override
    public long getExpiry() {
      return instance.getExpiry();
    }
    /**
     * <code>uint64 expiry = 18;</code>
     * @param value The expiry to set.
     * @return This builder for chaining.
     */
    public Builder setExpiry(long value) {
      copyOnWrite();
      instance.setExpiry(value);
      return this;
    }
    /**
     * <code>uint64 expiry = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearExpiry() {
      copyOnWrite();
      instance.clearExpiry();
      return this;
    }

    /**
     * <code>string message_class = 19;</code>
     * @return The messageClass.
     */
    @java.lang.Override
    public java.lang.String getMessageClass() {
      return instance.getMessageClass();
    }
    /**
     * <code>string message_class = 19;</code>
     * @return The bytes for messageClass.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getMessageClassBytes() {
      return instance.getMessageClassBytes();
    }
    /**
     * <code>string message_class = 19;</code>
     * @param value The messageClass to set.
     * @return This builder for chaining.
     */
    public Builder setMessageClass(
        java.lang.String value) {
      copyOnWrite();
      instance.setMessageClass(value);
      return this;
    }
    /**
     * <code>string message_class = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageClass() {
      copyOnWrite();
      instance.clearMessageClass();
      return this;
    }
    /**
     * <code>string message_class = 19;</code>
     * @param value The bytes for messageClass to set.
     * @return This builder for chaining.
     */
    public Builder setMessageClassBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setMessageClassBytes(value);
      return this;
    }

    /**
     * <code>int32 message_type = 20;</code>
     * @return The messageType.
     */
    @java.lang.Override
    public int getMessageType() {
      return instance.getMessageType();
    }
    /**
     * <code>int32 message_type = 20;</code>
     * @param value The messageType to set.
     * @return This builder for chaining.
     */
    public Builder setMessageType(int value) {
      copyOnWrite();
      instance.setMessageType(value);
      return this;
    }
    /**
     * <code>int32 message_type = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageType() {
      copyOnWrite();
      instance.clearMessageType();
      return this;
    }

    /**
     * <code>int32 mms_version = 21;</code>
     * @return The mmsVersion.
     */
    @java.lang.Override
    public int getMmsVersion() {
      return instance.getMmsVersion();
    }
    /**
     * <code>int32 mms_version = 21;</code>
     * @param value The mmsVersion to set.
     * @return This builder for chaining.
     */
    public Builder setMmsVersion(int value) {
      copyOnWrite();
      instance.setMmsVersion(value);
      return this;
    }
    /**
     * <code>int32 mms_version = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearMmsVersion() {
      copyOnWrite();
      instance.clearMmsVersion();
      return this;
    }

    /**
     * <code>int32 message_size = 22;</code>
     * @return The messageSize.
     */
    @java.lang.Override
    public int getMessageSize() {
      return instance.getMessageSize();
    }
    /**
     * <code>int32 message_size = 22;</code>
     * @param value The messageSize to set.
     * @return This builder for chaining.
     */
    public Builder setMessageSize(int value) {
      copyOnWrite();
      instance.setMessageSize(value);
      return this;
    }
    /**
     * <code>int32 message_size = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageSize() {
      copyOnWrite();
      instance.clearMessageSize();
      return this;
    }

    /**
     * <code>int32 priority = 23;</code>
     * @return The priority.
     */
    @java.lang.Override
    public int getPriority() {
      return instance.getPriority();
    }
    /**
     * <code>int32 priority = 23;</code>
     * @param value The priority to set.
     * @return This builder for chaining.
     */
    public Builder setPriority(int value) {
      copyOnWrite();
      instance.setPriority(value);
      return this;
    }
    /**
     * <code>int32 priority = 23;</code>
     * @return This builder for chaining.
     */
    public Builder clearPriority() {
      copyOnWrite();
      instance.clearPriority();
      return this;
    }

    /**
     * <code>bool read_report = 24;</code>
     * @return The readReport.
     */
    @java.lang.Override
    public boolean getReadReport() {
      return instance.getReadReport();
    }
    /**
     * <code>bool read_report = 24;</code>
     * @param value The readReport to set.
     * @return This builder for chaining.
     */
    public Builder setReadReport(boolean value) {
      copyOnWrite();
      instance.setReadReport(value);
      return this;
    }
    /**
     * <code>bool read_report = 24;</code>
     * @return This builder for chaining.
     */
    public Builder clearReadReport() {
      copyOnWrite();
      instance.clearReadReport();
      return this;
    }

    /**
     * <code>bool report_allowed = 25;</code>
     * @return The reportAllowed.
     */
    @java.lang.Override
    public boolean getReportAllowed() {
      return instance.getReportAllowed();
    }
    /**
     * <code>bool report_allowed = 25;</code>
     * @param value The reportAllowed to set.
     * @return This builder for chaining.
     */
    public Builder setReportAllowed(boolean value) {
      copyOnWrite();
      instance.setReportAllowed(value);
      return this;
    }
    /**
     * <code>bool report_allowed = 25;</code>
     * @return This builder for chaining.
     */
    public Builder clearReportAllowed() {
      copyOnWrite();
      instance.clearReportAllowed();
      return this;
    }

    /**
     * <code>int32 status = 26;</code>
     * @return The status.
     */
    @java.lang.Override
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>int32 status = 26;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>int32 status = 26;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>string transaction_id = 27;</code>
     * @return The transactionId.
     */
    @java.lang.Override
    public java.lang.String getTransactionId() {
      return instance.getTransactionId();
    }
    /**
     * <code>string transaction_id = 27;</code>
     * @return The bytes for transactionId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getTransactionIdBytes() {
      return instance.getTransactionIdBytes();
    }
    /**
     * <code>string transaction_id = 27;</code>
     * @param value The transactionId to set.
     * @return This builder for chaining.
     */
    public Builder setTransactionId(
        java.lang.String value) {
      copyOnWrite();
      instance.setTransactionId(value);
      return this;
    }
    /**
     * <code>string transaction_id = 27;</code>
     * @return This builder for chaining.
     */
    public Builder clearTransactionId() {
      copyOnWrite();
      instance.clearTransactionId();
      return this;
    }
    /**
     * <code>string transaction_id = 27;</code>
     * @param value The bytes for transactionId to set.
     * @return This builder for chaining.
     */
    public Builder setTransactionIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setTransactionIdBytes(value);
      return this;
    }

    /**
     * <code>int32 retrieve_status = 28;</code>
     * @return The retrieveStatus.
     */
    @java.lang.Override
    public int getRetrieveStatus() {
      return instance.getRetrieveStatus();
    }
    /**
     * <code>int32 retrieve_status = 28;</code>
     * @param value The retrieveStatus to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveStatus(int value) {
      copyOnWrite();
      instance.setRetrieveStatus(value);
      return this;
    }
    /**
     * <code>int32 retrieve_status = 28;</code>
     * @return This builder for chaining.
     */
    public Builder clearRetrieveStatus() {
      copyOnWrite();
      instance.clearRetrieveStatus();
      return this;
    }

    /**
     * <code>string retrieve_text = 29;</code>
     * @return The retrieveText.
     */
    @java.lang.Override
    public java.lang.String getRetrieveText() {
      return instance.getRetrieveText();
    }
    /**
     * <code>string retrieve_text = 29;</code>
     * @return The bytes for retrieveText.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRetrieveTextBytes() {
      return instance.getRetrieveTextBytes();
    }
    /**
     * <code>string retrieve_text = 29;</code>
     * @param value The retrieveText to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveText(
        java.lang.String value) {
      copyOnWrite();
      instance.setRetrieveText(value);
      return this;
    }
    /**
     * <code>string retrieve_text = 29;</code>
     * @return This builder for chaining.
     */
    public Builder clearRetrieveText() {
      copyOnWrite();
      instance.clearRetrieveText();
      return this;
    }
    /**
     * <code>string retrieve_text = 29;</code>
     * @param value The bytes for retrieveText to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveTextBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRetrieveTextBytes(value);
      return this;
    }

    /**
     * <code>int32 retrieve_text_charset = 30;</code>
     * @return The retrieveTextCharset.
     */
    @java.lang.Override
    public int getRetrieveTextCharset() {
      return instance.getRetrieveTextCharset();
    }
    /**
     * <code>int32 retrieve_text_charset = 30;</code>
     * @param value The retrieveTextCharset to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveTextCharset(int value) {
      copyOnWrite();
      instance.setRetrieveTextCharset(value);
      return this;
    }
    /**
     * <code>int32 retrieve_text_charset = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearRetrieveTextCharset() {
      copyOnWrite();
      instance.clearRetrieveTextCharset();
      return this;
    }

    /**
     * <code>int32 read_status = 31;</code>
     * @return The readStatus.
     */
    @java.lang.Override
    public int getReadStatus() {
      return instance.getReadStatus();
    }
    /**
     * <code>int32 read_status = 31;</code>
     * @param value The readStatus to set.
     * @return This builder for chaining.
     */
    public Builder setReadStatus(int value) {
      copyOnWrite();
      instance.setReadStatus(value);
      return this;
    }
    /**
     * <code>int32 read_status = 31;</code>
     * @return This builder for chaining.
     */
    public Builder clearReadStatus() {
      copyOnWrite();
      instance.clearReadStatus();
      return this;
    }

    /**
     * <code>int32 content_class = 32;</code>
     * @return The contentClass.
     */
    @java.lang.Override
    public int getContentClass() {
      return instance.getContentClass();
    }
    /**
     * <code>int32 content_class = 32;</code>
     * @param value The contentClass to set.
     * @return This builder for chaining.
     */
    public Builder setContentClass(int value) {
      copyOnWrite();
      instance.setContentClass(value);
      return this;
    }
    /**
     * <code>int32 content_class = 32;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentClass() {
      copyOnWrite();
      instance.clearContentClass();
      return this;
    }

    /**
     * <code>int32 delivery_report = 33;</code>
     * @return The deliveryReport.
     */
    @java.lang.Override
    public int getDeliveryReport() {
      return instance.getDeliveryReport();
    }
    /**
     * <code>int32 delivery_report = 33;</code>
     * @param value The deliveryReport to set.
     * @return This builder for chaining.
     */
    public Builder setDeliveryReport(int value) {
      copyOnWrite();
      instance.setDeliveryReport(value);
      return this;
    }
    /**
     * <code>int32 delivery_report = 33;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeliveryReport() {
      copyOnWrite();
      instance.clearDeliveryReport();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // All library callbacks for this record go through this single switch. Each MethodToInvoke
    // value maps to one case.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // This is a fresh record with all defaults, used as the target for parsing and for
        // building.
        return new ai.edward.assistant.aidl.MmsRecord();
      }
      case IS_INITIALIZED: {
        // Any non-null return means "initialized". No field here is required, so a record is
        // always initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or nested fields, so there is nothing to freeze beyond the
        // library's own immutable flag.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        ai.edward.assistant.aidl.MmsRecord other = (ai.edward.assistant.aidl.MmsRecord) arg1;
        // The visitor gets "non-default" as the presence flag for each side. In a merge, other's
        // value replaces this one only when other's value is non-zero. For example, version_ 3
        // merged with other.version_ 0 stays 3, and merged with 5 becomes 5. Because of this, a
        // merge cannot reset any field to zero or empty.
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        // String presence means non-empty. Merging a record whose address is empty leaves this
        // address unchanged.
        address_ = visitor.visitString(!address_.isEmpty(), address_,
            !other.address_.isEmpty(), other.address_);
        type_ = visitor.visitString(!type_.isEmpty(), type_,
            !other.type_.isEmpty(), other.type_);
        body_ = visitor.visitString(!body_.isEmpty(), body_,
            !other.body_.isEmpty(), other.body_);
        threadId_ = visitor.visitLong(threadId_ != 0L, threadId_,
            other.threadId_ != 0L, other.threadId_);
        date_ = visitor.visitLong(date_ != 0L, date_,
            other.date_ != 0L, other.date_);
        dateSent_ = visitor.visitLong(dateSent_ != 0L, dateSent_,
            other.dateSent_ != 0L, other.dateSent_);
        messageBox_ = visitor.visitInt(messageBox_ != 0, messageBox_,
            other.messageBox_ != 0, other.messageBox_);
        messageId_ = visitor.visitString(!messageId_.isEmpty(), messageId_,
            !other.messageId_.isEmpty(), other.messageId_);
        // For booleans the value itself serves as the presence flag. A merge therefore never
        // clears a true: a true here merged with a false from other stays true. Use clearTextOnly
        // or setTextOnly(false) to turn it off.
        textOnly_ = visitor.visitBoolean(textOnly_, textOnly_,
            other.textOnly_, other.textOnly_);
        subject_ = visitor.visitString(!subject_.isEmpty(), subject_,
            !other.subject_.isEmpty(), other.subject_);
        read_ = visitor.visitBoolean(read_, read_,
            other.read_, other.read_);
        seen_ = visitor.visitBoolean(seen_, seen_,
            other.seen_, other.seen_);
        subjectCharset_ = visitor.visitInt(subjectCharset_ != 0, subjectCharset_,
            other.subjectCharset_ != 0, other.subjectCharset_);
        contentType_ = visitor.visitString(!contentType_.isEmpty(), contentType_,
            !other.contentType_.isEmpty(), other.contentType_);
        contentLocation_ = visitor.visitString(!contentLocation_.isEmpty(), contentLocation_,
            !other.contentLocation_.isEmpty(), other.contentLocation_);
        expiry_ = visitor.visitLong(expiry_ != 0L, expiry_,
            other.expiry_ != 0L, other.expiry_);
        messageClass_ = visitor.visitString(!messageClass_.isEmpty(), messageClass_,
            !other.messageClass_.isEmpty(), other.messageClass_);
        messageType_ = visitor.visitInt(messageType_ != 0, messageType_,
            other.messageType_ != 0, other.messageType_);
        mmsVersion_ = visitor.visitInt(mmsVersion_ != 0, mmsVersion_,
            other.mmsVersion_ != 0, other.mmsVersion_);
        messageSize_ = visitor.visitInt(messageSize_ != 0, messageSize_,
            other.messageSize_ != 0, other.messageSize_);
        priority_ = visitor.visitInt(priority_ != 0, priority_,
            other.priority_ != 0, other.priority_);
        readReport_ = visitor.visitBoolean(readReport_, readReport_,
            other.readReport_, other.readReport_);
        reportAllowed_ = visitor.visitBoolean(reportAllowed_, reportAllowed_,
            other.reportAllowed_, other.reportAllowed_);
        status_ = visitor.visitInt(status_ != 0, status_,
            other.status_ != 0, other.status_);
        transactionId_ = visitor.visitString(!transactionId_.isEmpty(), transactionId_,
            !other.transactionId_.isEmpty(), other.transactionId_);
        retrieveStatus_ = visitor.visitInt(retrieveStatus_ != 0, retrieveStatus_,
            other.retrieveStatus_ != 0, other.retrieveStatus_);
        retrieveText_ = visitor.visitString(!retrieveText_.isEmpty(), retrieveText_,
            !other.retrieveText_.isEmpty(), other.retrieveText_);
        retrieveTextCharset_ = visitor.visitInt(retrieveTextCharset_ != 0, retrieveTextCharset_,
            other.retrieveTextCharset_ != 0, other.retrieveTextCharset_);
        readStatus_ = visitor.visitInt(readStatus_ != 0, readStatus_,
            other.readStatus_ != 0, other.readStatus_);
        contentClass_ = visitor.visitInt(contentClass_ != 0, contentClass_,
            other.contentClass_ != 0, other.contentClass_);
        deliveryReport_ = visitor.visitInt(deliveryReport_ != 0, deliveryReport_,
            other.deliveryReport_ != 0, other.deliveryReport_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        // arg0 and arg1 must be the input stream and the registry. Passing anything else fails
        // with a ClassCastException.
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is the field number times eight plus the wire type. Wire type 0 means a
            // varint and wire type 2 means length-prefixed bytes. For example, field 3 as a string
            // is 3 * 8 + 2 = 26.
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 when the input or the current length limit is used up. This is
              // the normal way out of the loop, not an error.
              case 0:
                done = true;
                break;
              // Tag 8 is field 1 as a varint (1 * 8 + 0).
              case 8:
                // When a field number repeats in the input, each occurrence overwrites the
                // previous one, so the last value wins. The same holds for every case below.
                version_ = input.readInt32();
                break;
              // Tag 16 is field 2 as a varint (2 * 8 + 0).
              case 16:
                id_ = input.readUInt64();
                break;
              // Tag 26 is field 3 as length-prefixed bytes (3 * 8 + 2).
              case 26:
                // Invalid UTF-8 in a string field throws InvalidProtocolBufferException here,
                // which then goes out through the first catch.
                address_ = input.readStringRequireUtf8();
                break;
              // Tag 34 is field 4 as length-prefixed bytes (4 * 8 + 2).
              case 34:
                type_ = input.readStringRequireUtf8();
                break;
              // Tag 42 is field 5 as length-prefixed bytes (5 * 8 + 2).
              case 42:
                body_ = input.readStringRequireUtf8();
                break;
              // Tag 48 is field 6 as a varint (6 * 8).
              case 48:
                threadId_ = input.readUInt64();
                break;
              // Tag 56 is field 7 as a varint (7 * 8).
              case 56:
                date_ = input.readUInt64();
                break;
              // Tag 64 is field 8 as a varint (8 * 8).
              case 64:
                dateSent_ = input.readUInt64();
                break;
              // Tag 72 is field 9 as a varint (9 * 8).
              case 72:
                messageBox_ = input.readInt32();
                break;
              // Tag 82 is field 10 as length-prefixed bytes (80 + 2).
              case 82:
                messageId_ = input.readStringRequireUtf8();
                break;
              // Tag 88 is field 11 as a varint (11 * 8).
              case 88:
                // Any non-zero varint reads as true.
                textOnly_ = input.readBool();
                break;
              // Tag 98 is field 12 as length-prefixed bytes (96 + 2).
              case 98:
                subject_ = input.readStringRequireUtf8();
                break;
              // Tag 104 is field 13 as a varint (13 * 8).
              case 104:
                read_ = input.readBool();
                break;
              // Tag 112 is field 14 as a varint (14 * 8).
              case 112:
                seen_ = input.readBool();
                break;
              // Tag 120 is field 15 as a varint (15 * 8). It is the last tag that fits in one
              // byte.
              case 120:
                subjectCharset_ = input.readInt32();
                break;
              // Tag 130 is field 16 as length-prefixed bytes (128 + 2). It takes two bytes on the
              // wire.
              case 130:
                contentType_ = input.readStringRequireUtf8();
                break;
              // Tag 138 is field 17 as length-prefixed bytes (136 + 2).
              case 138:
                contentLocation_ = input.readStringRequireUtf8();
                break;
              // Tag 144 is field 18 as a varint (18 * 8).
              case 144:
                expiry_ = input.readUInt64();
                break;
              // Tag 154 is field 19 as length-prefixed bytes (152 + 2).
              case 154:
                messageClass_ = input.readStringRequireUtf8();
                break;
              // Tag 160 is field 20 as a varint (20 * 8).
              case 160:
                // readInt32 keeps only the low 32 bits of the varint. The ten-byte form of -1
                // therefore reads back as -1.
                messageType_ = input.readInt32();
                break;
              // Tag 168 is field 21 as a varint (21 * 8).
              case 168:
                mmsVersion_ = input.readInt32();
                break;
              // Tag 176 is field 22 as a varint (22 * 8).
              case 176:
                messageSize_ = input.readInt32();
                break;
              // Tag 184 is field 23 as a varint (23 * 8).
              case 184:
                priority_ = input.readInt32();
                break;
              // Tag 192 is field 24 as a varint (24 * 8).
              case 192:
                readReport_ = input.readBool();
                break;
              // Tag 200 is field 25 as a varint (25 * 8).
              case 200:
                reportAllowed_ = input.readBool();
                break;
              // Tag 208 is field 26 as a varint (26 * 8).
              case 208:
                status_ = input.readInt32();
                break;
              // Tag 218 is field 27 as length-prefixed bytes (216 + 2).
              case 218:
                transactionId_ = input.readStringRequireUtf8();
                break;
              // Tag 224 is field 28 as a varint (28 * 8).
              case 224:
                retrieveStatus_ = input.readInt32();
                break;
              // Tag 234 is field 29 as length-prefixed bytes (232 + 2).
              case 234:
                retrieveText_ = input.readStringRequireUtf8();
                break;
              // Tag 240 is field 30 as a varint (30 * 8).
              case 240:
                retrieveTextCharset_ = input.readInt32();
                break;
              // Tag 248 is field 31 as a varint (31 * 8).
              case 248:
                readStatus_ = input.readInt32();
                break;
              // Tag 256 is field 32 as a varint (32 * 8).
              case 256:
                contentClass_ = input.readInt32();
                break;
              // Tag 264 is field 33 as a varint (33 * 8).
              case 264:
                deliveryReport_ = input.readInt32();
                break;
              default:
                // skipField consumes a field this class does not know and returns false only for
                // an end-group tag, which ends the loop. Skipped fields are stored nowhere in this
                // class, so writing the record back out drops them. A known field sent with the
                // wrong wire type also lands here: field 1 as length-delimited has tag 10, not 8,
                // so it is skipped and version_ keeps its old value.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the parse failure is wrapped in a
          // RuntimeException. setUnfinishedMessage attaches this object, so the fields read before
          // the bad byte can still be inspected from the exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Any other I/O failure is turned into an InvalidProtocolBufferException with the same
          // message. That way both failure paths carry the same exception type and the same partly
          // filled record.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // The stream case has no return of its own and falls into this one. So after parsing,
        // dynamicMethod returns DEFAULT_INSTANCE, not the parsed record. The parsed values are in
        // this object, which the parser already holds, so do not read the return value of the
        // stream case as the result.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ai.edward.assistant.aidl.MmsRecord> parser = PARSER;
        // The parser is created lazily, at most once, using double-checked locking. The second
        // null check inside the lock stops two threads from both creating one.
        if (parser == null) {
          synchronized (ai.edward.assistant.aidl.MmsRecord.class) {
            parser = PARSER;
            if (parser == null) {
              // The parser creates new records from DEFAULT_INSTANCE. It therefore depends on the
              // static initializer having run first.
              parser =
                  new DefaultInstanceBasedParser<ai.edward.assistant.aidl.MmsRecord>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      default:
        // Any callback not handled above fails loudly rather than returning null.
        throw new UnsupportedOperationException();
    }
  }


  private static final ai.edward.assistant.aidl.MmsRecord DEFAULT_INSTANCE;
  static {
    // DEFAULT_INSTANCE must be assigned before any clear method, builder or parser runs, because
    // all of them read it.
    DEFAULT_INSTANCE = new MmsRecord();
    // Once frozen, the shared default can be handed to any caller without being changed through
    // it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * This returns the single shared record with every field at its default. It is the same object
   * on every call.
   */
  public static ai.edward.assistant.aidl.MmsRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile lets a thread that sees a non-null PARSER outside the lock also see it fully
   * constructed.
   */
  private static volatile com.google.protobuf.Parser<MmsRecord> PARSER;

  /**
   * This goes through GET_PARSER, so it shares the one lazily created parser.
   */
  public static com.google.protobuf.Parser<MmsRecord> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
