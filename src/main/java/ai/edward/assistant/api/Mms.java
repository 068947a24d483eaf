package ai.edward.assistant.api;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/**
 * Immutable once built. The setters are private and are used only by Builder (after copying), by
 * stream parsing and by merge visiting. Every field is a primitive or a String, and every field
 * has a zero, false or empty default.
 */
public final class Mms extends
    GeneratedMessageLite<Mms, Mms.Builder> implements
    MmsOrBuilder {
  /**
   * Private so that new instances come only from DEFAULT_INSTANCE, builders and parsing.
   */
  private Mms() {
  }

  /**
   * Field numbers are part of the wire format. Each one is also repeated as a literal in writeTo,
   * getSerializedSize and the parser's tag labels. Changing one in only some of these places, or
   * after data has been stored, makes old and new bytes disagree.
   */
  public static final int ID_FIELD_NUMBER = 1;
  /**
   * uint64 is held in a signed long. For example, the unsigned value 2^63 reads back as
   * Long.MIN_VALUE, so ordering comparisons on it need Long.compareUnsigned.
   */
  private long id_;
  /**
   * <code>uint64 id = 1;</code>
   * @return The id.
   */
  @Override
  public long getId() {
    // Returns 0 both when the field was never set and when it was set to 0.
    return id_;
  }
  /**
   * <code>uint64 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(long value) {
    
    id_ = value;
  }
  /**
   * <code>uint64 id = 1;</code>
   */
  private void clearId() {
    
    id_ = 0L;
  }

  public static final int NUMBER_FIELD_NUMBER = 2;
  /**
   * Never null: it starts empty, the setters reject null, and parsing stores only decoded strings.
   */
  private String number_ = "";
  /**
   * <code>string number = 2;</code>
   * @return The number.
   */
  @Override
  public java.lang.String getNumber() {
    return number_;
  }
  /**
   * <code>string number = 2;</code>
   * @return The bytes for number.
   */
  @Override
  public com.google.protobuf.ByteString
      getNumberBytes() {
    // Encodes the string to UTF-8 on every call. Nothing is cached, so each call builds a new
    // ByteString.
    return com.google.protobuf.ByteString.copyFromUtf8(number_);
  }
  /**
   * <code>string number = 2;</code>
   * @param value The number to set.
   */
  private void setNumber(
      String value) {
    // getClass() is used as a null check. A null value throws NullPointerException before the
    // field changes.
    value.getClass();
  
    number_ = value;
  }
  /**
   * <code>string number = 2;</code>
   */
  private void clearNumber() {
    
    // Restores the default instance's value, so a cleared field is treated as unset and skipped by
    // writeTo.
    number_ = getDefaultInstance().getNumber();
  }
  /**
   * <code>string number = 2;</code>
   * @param value The bytes for number to set.
   */
  private void setNumberBytes(
      com.google.protobuf.ByteString value) {
    // Null check first, then a UTF-8 check. Both run before the assignment, so either failure
    // leaves the field unchanged.
    value.getClass();
  // Throws rather than storing text decoded from malformed UTF-8.
  checkByteStringIsUtf8(value);
    // Stored as a String. getNumberBytes encodes it again on each call.
    number_ = value.toStringUtf8();
  }

  public static final int TYPE_FIELD_NUMBER = 3;
  private String type_ = "";
  /**
   * <code>string type = 3;</code>
   * @return The type.
   */
  @Override
  public java.lang.String getType() {
    return type_;
  }
  /**
   * <code>string type = 3;</code>
   * @return The bytes for type.
   */
  @Override
  public com.google.protobuf.ByteString
      getTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(type_);
  }
  /**
   * <code>string type = 3;</code>
   * @param value The type to set.
   */
  private void setType(
      String value) {
    value.getClass();
  
    type_ = value;
  }
  /**
   * <code>string type = 3;</code>
   */
  private void clearType() {
    
    type_ = getDefaultInstance().getType();
  }
  /**
   * <code>string type = 3;</code>
   * @param value The bytes for type to set.
   */
  private void setTypeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    type_ = value.toStringUtf8();
  }

  public static final int BODY_FIELD_NUMBER = 4;
  private String body_ = "";
  /**
   * <code>string body = 4;</code>
   * @return The body.
   */
  @Override
  public java.lang.String getBody() {
    return body_;
  }
  /**
   * <code>string body = 4;</code>
   * @return The bytes for body.
   */
  @Override
  public com.google.protobuf.ByteString
      getBodyBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(body_);
  }
  /**
   * <code>string body = 4;</code>
   * @param value The body to set.
   */
  private void setBody(
      String value) {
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
   * @param value The bytes for body to set.
   */
  private void setBodyBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    body_ = value.toStringUtf8();
  }

  public static final int THREAD_ID_FIELD_NUMBER = 5;
  /**
   * Deprecated, but still stored, serialized, parsed and merged exactly like the other uint64
   * fields.
   */
  private long threadId_;
  /**
   * <code>uint64 thread_id = 5 [deprecated = true];</code>
   * @return The threadId.
   */
  @Override
  @java.lang.Deprecated
  public long getThreadId() {
    return threadId_;
  }
  /**
   * <code>uint64 thread_id = 5 [deprecated = true];</code>
   * @param value The threadId to set.
   */
  private void setThreadId(long value) {
    
    threadId_ = value;
  }
  /**
   * <code>uint64 thread_id = 5 [deprecated = true];</code>
   */
  private void clearThreadId() {
    
    threadId_ = 0L;
  }

  public static final int DATE_FIELD_NUMBER = 6;
  private long date_;
  /**
   * <code>uint64 date = 6;</code>
   * @return The date.
   */
  @Override
  public long getDate() {
    return date_;
  }
  /**
   * <code>uint64 date = 6;</code>
   * @param value The date to set.
   */
  private void setDate(long value) {
    
    date_ = value;
  }
  /**
   * <code>uint64 date = 6;</code>
   */
  private void clearDate() {
    
    date_ = 0L;
  }

  public static final int DATE_SENT_FIELD_NUMBER = 7;
  private long dateSent_;
  /**
   * <code>uint64 date_sent = 7;</code>
   * @return The dateSent.
   */
  @Override
  public long getDateSent() {
    return dateSent_;
  }
  /**
   * <code>uint64 date_sent = 7;</code>
   * @param value The dateSent to set.
   */
  private void setDateSent(long value) {
    
    dateSent_ = value;
  }
  /**
   * <code>uint64 date_sent = 7;</code>
   */
  private void clearDateSent() {
    
    dateSent_ = 0L;
  }

  public static final int MESSAGE_BOX_FIELD_NUMBER = 8;
  /**
   * Negative values are allowed, but each one costs 10 bytes on the wire.
   */
  private int messageBox_;
  /**
   * <code>int32 message_box = 8;</code>
   * @return The messageBox.
   */
  @Override
  public int getMessageBox() {
    return messageBox_;
  }
  /**
   * <code>int32 message_box = 8;</code>
   * @param value The messageBox to set.
   */
  private void setMessageBox(int value) {
    
    messageBox_ = value;
  }
  /**
   * <code>int32 message_box = 8;</code>
   */
  private void clearMessageBox() {
    
    messageBox_ = 0;
  }

  public static final int MESSAGE_ID_FIELD_NUMBER = 9;
  private String messageId_ = "";
  /**
   * <code>string message_id = 9;</code>
   * @return The messageId.
   */
  @Override
  public java.lang.String getMessageId() {
    return messageId_;
  }
  /**
   * <code>string message_id = 9;</code>
   * @return The bytes for messageId.
   */
  @Override
  public com.google.protobuf.ByteString
      getMessageIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(messageId_);
  }
  /**
   * <code>string message_id = 9;</code>
   * @param value The messageId to set.
   */
  private void setMessageId(
      String value) {
    value.getClass();
  
    messageId_ = value;
  }
  /**
   * <code>string message_id = 9;</code>
   */
  private void clearMessageId() {
    
    messageId_ = getDefaultInstance().getMessageId();
  }
  /**
   * <code>string message_id = 9;</code>
   * @param value The bytes for messageId to set.
   */
  private void setMessageIdBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    messageId_ = value.toStringUtf8();
  }

  public static final int TEXT_ONLY_FIELD_NUMBER = 10;
  /**
   * Defaults to false, and false is never written.
   */
  private boolean textOnly_;
  /**
   * <code>bool text_only = 10;</code>
   * @return The textOnly.
   */
  @Override
  public boolean getTextOnly() {
    return textOnly_;
  }
  /**
   * <code>bool text_only = 10;</code>
   * @param value The textOnly to set.
   */
  private void setTextOnly(boolean value) {
    
    textOnly_ = value;
  }
  /**
   * <code>bool text_only = 10;</code>
   */
  private void clearTextOnly() {
    
    textOnly_ = false;
  }

  public static final int SUBJECT_FIELD_NUMBER = 11;
  private String subject_ = "";
  /**
   * <code>string subject = 11;</code>
   * @return The subject.
   */
  @Override
  public java.lang.String getSubject() {
    return subject_;
  }
  /**
   * <code>string subject = 11;</code>
   * @return The bytes for subject.
   */
  @Override
  public com.google.protobuf.ByteString
      getSubjectBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(subject_);
  }
  /**
   * <code>string subject = 11;</code>
   * @param value The subject to set.
   */
  private void setSubject(
      String value) {
    value.getClass();
  
    subject_ = value;
  }
  /**
   * <code>string subject = 11;</code>
   */
  private void clearSubject() {
    
    subject_ = getDefaultInstance().getSubject();
  }
  /**
   * <code>string subject = 11;</code>
   * @param value The bytes for subject to set.
   */
  private void setSubjectBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    subject_ = value.toStringUtf8();
  }

  public static final int READ_FIELD_NUMBER = 12;
  private boolean read_;
  /**
   * <code>bool read = 12;</code>
   * @return The read.
   */
  @Override
  public boolean getRead() {
    return read_;
  }
  /**
   * <code>bool read = 12;</code>
   * @param value The read to set.
   */
  private void setRead(boolean value) {
    
    read_ = value;
  }
  /**
   * <code>bool read = 12;</code>
   */
  private void clearRead() {
    
    read_ = false;
  }

  public static final int SEEN_FIELD_NUMBER = 13;
  private boolean seen_;
  /**
   * <code>bool seen = 13;</code>
   * @return The seen.
   */
  @Override
  public boolean getSeen() {
    return seen_;
  }
  /**
   * <code>bool seen = 13;</code>
   * @param value The seen to set.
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

  public static final int SUBJECT_CHARSET_FIELD_NUMBER = 14;
  private int subjectCharset_;
  /**
   * <code>int32 subject_charset = 14;</code>
   * @return The subjectCharset.
   */
  @Override
  public int getSubjectCharset() {
    return subjectCharset_;
  }
  /**
   * <code>int32 subject_charset = 14;</code>
   * @param value The subjectCharset to set.
   */
  private void setSubjectCharset(int value) {
    
    subjectCharset_ = value;
  }
  /**
   * <code>int32 subject_charset = 14;</code>
   */
  private void clearSubjectCharset() {
    
    subjectCharset_ = 0;
  }

  public static final int CONTENT_TYPE_FIELD_NUMBER = 15;
  private String contentType_ = "";
  /**
   * <code>string content_type = 15;</code>
   * @return The contentType.
   */
  @Override
  public java.lang.String getContentType() {
    return contentType_;
  }
  /**
   * <code>string content_type = 15;</code>
   * @return The bytes for contentType.
   */
  @Override
  public com.google.protobuf.ByteString
      getContentTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contentType_);
  }
  /**
   * <code>string content_type = 15;</code>
   * @param value The contentType to set.
   */
  private void setContentType(
      String value) {
    value.getClass();
  
    contentType_ = value;
  }
  /**
   * <code>string content_type = 15;</code>
   */
  private void clearContentType() {
    
    contentType_ = getDefaultInstance().getContentType();
  }
  /**
   * <code>string content_type = 15;</code>
   * @param value The bytes for contentType to set.
   */
  private void setContentTypeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    contentType_ = value.toStringUtf8();
  }

  public static final int CONTENT_LOCATION_FIELD_NUMBER = 16;
  private String contentLocation_ = "";
  /**
   * <code>string content_location = 16;</code>
   * @return The contentLocation.
   */
  @Override
  public java.lang.String getContentLocation() {
    return contentLocation_;
  }
  /**
   * <code>string content_location = 16;</code>
   * @return The bytes for contentLocation.
   */
  @Override
  public com.google.protobuf.ByteString
      getContentLocationBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contentLocation_);
  }
  /**
   * <code>string content_location = 16;</code>
   * @param value The contentLocation to set.
   */
  private void setContentLocation(
      String value) {
    value.getClass();
  
    contentLocation_ = value;
  }
  /**
   * <code>string content_location = 16;</code>
   */
  private void clearContentLocation() {
    
    contentLocation_ = getDefaultInstance().getContentLocation();
  }
  /**
   * <code>string content_location = 16;</code>
   * @param value The bytes for contentLocation to set.
   */
  private void setContentLocationBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    contentLocation_ = value.toStringUtf8();
  }

  public static final int EXPIRY_FIELD_NUMBER = 17;
  private long expiry_;
  /**
   * <code>uint64 expiry = 17;</code>
   * @return The expiry.
   */
  @Override
  public long getExpiry() {
    return expiry_;
  }
  /**
   * <code>uint64 expiry = 17;</code>
   * @param value The expiry to set.
   */
  private void setExpiry(long value) {
    
    expiry_ = value;
  }
  /**
   * <code>uint64 expiry = 17;</code>
   */
  private void clearExpiry() {
    
    expiry_ = 0L;
  }

  public static final int MESSAGE_CLASS_FIELD_NUMBER = 18;
  private String messageClass_ = "";
  /**
   * <code>string message_class = 18;</code>
   * @return The messageClass.
   */
  @Override
  public java.lang.String getMessageClass() {
    return messageClass_;
  }
  /**
   * <code>string message_class = 18;</code>
   * @return The bytes for messageClass.
   */
  @Override
  public com.google.protobuf.ByteString
      getMessageClassBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(messageClass_);
  }
  /**
   * <code>string message_class = 18;</code>
   * @param value The messageClass to set.
   */
  private void setMessageClass(
      String value) {
    value.getClass();
  
    messageClass_ = value;
  }
  /**
   * <code>string message_class = 18;</code>
   */
  private void clearMessageClass() {
    
    messageClass_ = getDefaultInstance().getMessageClass();
  }
  /**
   * <code>string message_class = 18;</code>
   * @param value The bytes for messageClass to set.
   */
  private void setMessageClassBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    messageClass_ = value.toStringUtf8();
  }

  public static final int MESSAGE_TYPE_FIELD_NUMBER = 19;
  private int messageType_;
  /**
   * <code>int32 message_type = 19;</code>
   * @return The messageType.
   */
  @Override
  public int getMessageType() {
    return messageType_;
  }
  /**
   * <code>int32 message_type = 19;</code>
   * @param value The messageType to set.
   */
  private void setMessageType(int value) {
    
    messageType_ = value;
  }
  /**
   * <code>int32 message_type = 19;</code>
   */
  private void clearMessageType() {
    
    messageType_ = 0;
  }

  public static final int MMS_VERSION_FIELD_NUMBER = 20;
  private int mmsVersion_;
  /**
   * <code>int32 mms_version = 20;</code>
   * @return The mmsVersion.
   */
  @Override
  public int getMmsVersion() {
    return mmsVersion_;
  }
  /**
   * <code>int32 mms_version = 20;</code>
   * @param value The mmsVersion to set.
   */
  private void setMmsVersion(int value) {
    
    mmsVersion_ = value;
  }
  /**
   * <code>int32 mms_version = 20;</code>
   */
  private void clearMmsVersion() {
    
    mmsVersion_ = 0;
  }

  public static final int MESSAGE_SIZE_FIELD_NUMBER = 21;
  private int messageSize_;
  /**
   * <code>int32 message_size = 21;</code>
   * @return The messageSize.
   */
  @Override
  public int getMessageSize() {
    return messageSize_;
  }
  /**
   * <code>int32 message_size = 21;</code>
   * @param value The messageSize to set.
   */
  private void setMessageSize(int value) {
    
    messageSize_ = value;
  }
  /**
   * <code>int32 message_size = 21;</code>
   */
  private void clearMessageSize() {
    
    messageSize_ = 0;
  }

  public static final int PRIORITY_FIELD_NUMBER = 22;
  private int priority_;
  /**
   * <code>int32 priority = 22;</code>
   * @return The priority.
   */
  @Override
  public int getPriority() {
    return priority_;
  }
  /**
   * <code>int32 priority = 22;</code>
   * @param value The priority to set.
   */
  private void setPriority(int value) {
    
    priority_ = value;
  }
  /**
   * <code>int32 priority = 22;</code>
   */
  private void clearPriority() {
    
    priority_ = 0;
  }

  public static final int READ_REPORT_FIELD_NUMBER = 23;
  private boolean readReport_;
  /**
   * <code>bool read_report = 23;</code>
   * @return The readReport.
   */
  @Override
  public boolean getReadReport() {
    return readReport_;
  }
  /**
   * <code>bool read_report = 23;</code>
   * @param value The readReport to set.
   */
  private void setReadReport(boolean value) {
    
    readReport_ = value;
  }
  /**
   * <code>bool read_report = 23;</code>
   */
  private void clearReadReport() {
    
    readReport_ = false;
  }

  public static final int REPORT_ALLOWED_FIELD_NUMBER = 24;
  private boolean reportAllowed_;
  /**
   * <code>bool report_allowed = 24;</code>
   * @return The reportAllowed.
   */
  @Override
  public boolean getReportAllowed() {
    return reportAllowed_;
  }
  /**
   * <code>bool report_allowed = 24;</code>
   * @param value The reportAllowed to set.
   */
  private void setReportAllowed(boolean value) {
    
    reportAllowed_ = value;
  }
  /**
   * <code>bool report_allowed = 24;</code>
   */
  private void clearReportAllowed() {
    
    reportAllowed_ = false;
  }

  public static final int STATUS_FIELD_NUMBER = 25;
  private int status_;
  /**
   * <code>int32 status = 25;</code>
   * @return The status.
   */
  @Override
  public int getStatus() {
    return status_;
  }
  /**
   * <code>int32 status = 25;</code>
   * @param value The status to set.
   */
  private void setStatus(int value) {
    
    status_ = value;
  }
  /**
   * <code>int32 status = 25;</code>
   */
  private void clearStatus() {
    
    status_ = 0;
  }

  public static final int TRANSACTION_ID_FIELD_NUMBER = 26;
  private String transactionId_ = "";
  /**
   * <code>string transaction_id = 26;</code>
   * @return The transactionId.
   */
  @Override
  public java.lang.String getTransactionId() {
    return transactionId_;
  }
  /**
   * <code>string transaction_id = 26;</code>
   * @return The bytes for transactionId.
   */
  @Override
  public com.google.protobuf.ByteString
      getTransactionIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(transactionId_);
  }
  /**
   * <code>string transaction_id = 26;</code>
   * @param value The transactionId to set.
   */
  private void setTransactionId(
      String value) {
    value.getClass();
  
    transactionId_ = value;
  }
  /**
   * <code>string transaction_id = 26;</code>
   */
  private void clearTransactionId() {
    
    transactionId_ = getDefaultInstance().getTransactionId();
  }
  /**
   * <code>string transaction_id = 26;</code>
   * @param value The bytes for transactionId to set.
   */
  private void setTransactionIdBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    transactionId_ = value.toStringUtf8();
  }

  public static final int RETRIEVE_STATUS_FIELD_NUMBER = 27;
  private int retrieveStatus_;
  /**
   * <code>int32 retrieve_status = 27;</code>
   * @return The retrieveStatus.
   */
  @Override
  public int getRetrieveStatus() {
    return retrieveStatus_;
  }
  /**
   * <code>int32 retrieve_status = 27;</code>
   * @param value The retrieveStatus to set.
   */
  private void setRetrieveStatus(int value) {
    
    retrieveStatus_ = value;
  }
  /**
   * <code>int32 retrieve_status = 27;</code>
   */
  private void clearRetrieveStatus() {
    
    retrieveStatus_ = 0;
  }

  public static final int RETRIEVE_TEXT_FIELD_NUMBER = 28;
  private String retrieveText_ = "";
  /**
   * <code>string retrieve_text = 28;</code>
   * @return The retrieveText.
   */
  @Override
  public java.lang.String getRetrieveText() {
    return retrieveText_;
  }
  /**
   * <code>string retrieve_text = 28;</code>
   * @return The bytes for retrieveText.
   */
  @Override
  public com.google.protobuf.ByteString
      getRetrieveTextBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(retrieveText_);
  }
  /**
   * <code>string retrieve_text = 28;</code>
   * @param value The retrieveText to set.
   */
  private void setRetrieveText(
      String value) {
    value.getClass();
  
    retrieveText_ = value;
  }
  /**
   * <code>string retrieve_text = 28;</code>
   */
  private void clearRetrieveText() {
    
    retrieveText_ = getDefaultInstance().getRetrieveText();
  }
  /**
   * <code>string retrieve_text = 28;</code>
   * @param value The bytes for retrieveText to set.
   */
  private void setRetrieveTextBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    retrieveText_ = value.toStringUtf8();
  }

  public static final int RETRIEVE_TEXT_CHARSET_FIELD_NUMBER = 29;
  private int retrieveTextCharset_;
  /**
   * <code>int32 retrieve_text_charset = 29;</code>
   * @return The retrieveTextCharset.
   */
  @Override
  public int getRetrieveTextCharset() {
    return retrieveTextCharset_;
  }
  /**
   * <code>int32 retrieve_text_charset = 29;</code>
   * @param value The retrieveTextCharset to set.
   */
  private void setRetrieveTextCharset(int value) {
    
    retrieveTextCharset_ = value;
  }
  /**
   * <code>int32 retrieve_text_charset = 29;</code>
   */
  private void clearRetrieveTextCharset() {
    
    retrieveTextCharset_ = 0;
  }

  public static final int READ_STATUS_FIELD_NUMBER = 30;
  private int readStatus_;
  /**
   * <code>int32 read_status = 30;</code>
   * @return The readStatus.
   */
  @Override
  public int getReadStatus() {
    return readStatus_;
  }
  /**
   * <code>int32 read_status = 30;</code>
   * @param value The readStatus to set.
   */
  private void setReadStatus(int value) {
    
    readStatus_ = value;
  }
  /**
   * <code>int32 read_status = 30;</code>
   */
  private void clearReadStatus() {
    
    readStatus_ = 0;
  }

  public static final int CONTENT_CLASS_FIELD_NUMBER = 31;
  private int contentClass_;
  /**
   * <code>int32 content_class = 31;</code>
   * @return The contentClass.
   */
  @Override
  public int getContentClass() {
    return contentClass_;
  }
  /**
   * <code>int32 content_class = 31;</code>
   * @param value The contentClass to set.
   */
  private void setContentClass(int value) {
    
    contentClass_ = value;
  }
  /**
   * <code>int32 content_class = 31;</code>
   */
  private void clearContentClass() {
    
    contentClass_ = 0;
  }

  public static final int DELIVERY_REPORT_FIELD_NUMBER = 32;
  private int deliveryReport_;
  /**
   * <code>int32 delivery_report = 32;</code>
   * @return The deliveryReport.
   */
  @Override
  public int getDeliveryReport() {
    return deliveryReport_;
  }
  /**
   * <code>int32 delivery_report = 32;</code>
   * @param value The deliveryReport to set.
   */
  private void setDeliveryReport(int value) {
    
    deliveryReport_ = value;
  }
  /**
   * <code>int32 delivery_report = 32;</code>
   */
  private void clearDeliveryReport() {
    
    deliveryReport_ = 0;
  }

  public static final int NORMALIZED_NUMBER_FIELD_NUMBER = 33;
  private String normalizedNumber_ = "";
  /**
   * <code>string normalized_number = 33;</code>
   * @return The normalizedNumber.
   */
  @Override
  public java.lang.String getNormalizedNumber() {
    return normalizedNumber_;
  }
  /**
   * <code>string normalized_number = 33;</code>
   * @return The bytes for normalizedNumber.
   */
  @Override
  public com.google.protobuf.ByteString
      getNormalizedNumberBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(normalizedNumber_);
  }
  /**
   * <code>string normalized_number = 33;</code>
   * @param value The normalizedNumber to set.
   */
  private void setNormalizedNumber(
      String value) {
    value.getClass();
  
    normalizedNumber_ = value;
  }
  /**
   * <code>string normalized_number = 33;</code>
   */
  private void clearNormalizedNumber() {
    
    normalizedNumber_ = getDefaultInstance().getNormalizedNumber();
  }
  /**
   * <code>string normalized_number = 33;</code>
   * @param value The bytes for normalizedNumber to set.
   */
  private void setNormalizedNumberBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    normalizedNumber_ = value.toStringUtf8();
  }

  public static final int CONTACT_NAME_FIELD_NUMBER = 34;
  private String contactName_ = "";
  /**
   * <code>string contact_name = 34;</code>
   * @return The contactName.
   */
  @Override
  public java.lang.String getContactName() {
    return contactName_;
  }
  /**
   * <code>string contact_name = 34;</code>
   * @return The bytes for contactName.
   */
  @Override
  public com.google.protobuf.ByteString
      getContactNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(contactName_);
  }
  /**
   * <code>string contact_name = 34;</code>
   * @param value The contactName to set.
   */
  private void setContactName(
      String value) {
    value.getClass();
  
    contactName_ = value;
  }
  /**
   * <code>string contact_name = 34;</code>
   */
  private void clearContactName() {
    
    contactName_ = getDefaultInstance().getContactName();
  }
  /**
   * <code>string contact_name = 34;</code>
   * @param value The bytes for contactName to set.
   */
  private void setContactNameBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    contactName_ = value.toStringUtf8();
  }

  public static final int ORIGINAL_DATE_FIELD_NUMBER = 35;
  private long originalDate_;
  /**
   * <code>uint64 original_date = 35;</code>
   * @return The originalDate.
   */
  @Override
  public long getOriginalDate() {
    return originalDate_;
  }
  /**
   * <code>uint64 original_date = 35;</code>
   * @param value The originalDate to set.
   */
  private void setOriginalDate(long value) {
    
    originalDate_ = value;
  }
  /**
   * <code>uint64 original_date = 35;</code>
   */
  private void clearOriginalDate() {
    
    originalDate_ = 0L;
  }

  public static final int ORIGINAL_DATE_SENT_FIELD_NUMBER = 36;
  private long originalDateSent_;
  /**
   * <code>uint64 original_date_sent = 36;</code>
   * @return The originalDateSent.
   */
  @Override
  public long getOriginalDateSent() {
    return originalDateSent_;
  }
  /**
   * <code>uint64 original_date_sent = 36;</code>
   * @param value The originalDateSent to set.
   */
  private void setOriginalDateSent(long value) {
    
    originalDateSent_ = value;
  }
  /**
   * <code>uint64 original_date_sent = 36;</code>
   */
  private void clearOriginalDateSent() {
    
    originalDateSent_ = 0L;
  }

  public static final int ORIGINAL_EXPIRY_FIELD_NUMBER = 37;
  private long originalExpiry_;
  /**
   * <code>uint64 original_expiry = 37;</code>
   * @return The originalExpiry.
   */
  @Override
  public long getOriginalExpiry() {
    return originalExpiry_;
  }
  /**
   * <code>uint64 original_expiry = 37;</code>
   * @param value The originalExpiry to set.
   */
  private void setOriginalExpiry(long value) {
    
    originalExpiry_ = value;
  }
  /**
   * <code>uint64 original_expiry = 37;</code>
   */
  private void clearOriginalExpiry() {
    
    originalExpiry_ = 0L;
  }

  public static final int CREATED_OUTSIDE_WORKING_HOURS_FIELD_NUMBER = 38;
  private boolean createdOutsideWorkingHours_;
  /**
   * <code>bool created_outside_working_hours = 38;</code>
   * @return The createdOutsideWorkingHours.
   */
  @Override
  public boolean getCreatedOutsideWorkingHours() {
    return createdOutsideWorkingHours_;
  }
  /**
   * <code>bool created_outside_working_hours = 38;</code>
   * @param value The createdOutsideWorkingHours to set.
   */
  private void setCreatedOutsideWorkingHours(boolean value) {
    
    createdOutsideWorkingHours_ = value;
  }
  /**
   * <code>bool created_outside_working_hours = 38;</code>
   */
  private void clearCreatedOutsideWorkingHours() {
    
    createdOutsideWorkingHours_ = false;
  }

  public static final int THREAD_ID_STRING_FIELD_NUMBER = 39;
  /**
   * Same string rules as the other text fields: never null, and UTF-8 checked when set from bytes
   * or parsed.
   */
  private String threadIdString_ = "";
  /**
   * <code>string thread_id_string = 39;</code>
   * @return The threadIdString.
   */
  @Override
  public java.lang.String getThreadIdString() {
    return threadIdString_;
  }
  /**
   * <code>string thread_id_string = 39;</code>
   * @return The bytes for threadIdString.
   */
  @Override
  public com.google.protobuf.ByteString
      getThreadIdStringBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(threadIdString_);
  }
  /**
   * <code>string thread_id_string = 39;</code>
   * @param value The threadIdString to set.
   */
  private void setThreadIdString(
      String value) {
    value.getClass();
  
    threadIdString_ = value;
  }
  /**
   * <code>string thread_id_string = 39;</code>
   */
  private void clearThreadIdString() {
    
    threadIdString_ = getDefaultInstance().getThreadIdString();
  }
  /**
   * <code>string thread_id_string = 39;</code>
   * @param value The bytes for threadIdString to set.
   */
  private void setThreadIdStringBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
  checkByteStringIsUtf8(value);
    threadIdString_ = value.toStringUtf8();
  }

  /**
   * Fields holding their default (0, false or empty) are never written. As a result, after a round
   * trip a field set to its default cannot be told apart from one never set. Fields are written in
   * ascending field-number order. The conditions here must stay in step with getSerializedSize.
   */
  @Override
  public void writeTo(CodedOutputStream output)
      throws IOException {
    // uint64 is stored in a long. A value above Long.MAX_VALUE is held as a negative long and
    // written as a 10-byte varint. For a small value such as id = 1, the field takes 2 bytes: a
    // 1-byte tag and a 1-byte value.
    if (id_ != 0L) {
      output.writeUInt64(1, id_);
    }
    if (!number_.isEmpty()) {
      output.writeString(2, getNumber());
    }
    if (!type_.isEmpty()) {
      output.writeString(3, getType());
    }
    if (!body_.isEmpty()) {
      output.writeString(4, getBody());
    }
    // The deprecated thread_id is still written whenever it is nonzero.
    if (threadId_ != 0L) {
      output.writeUInt64(5, threadId_);
    }
    if (date_ != 0L) {
      output.writeUInt64(6, date_);
    }
    if (dateSent_ != 0L) {
      output.writeUInt64(7, dateSent_);
    }
    // A negative int32 is sign-extended to a 10-byte varint. For example, messageBox = -1 costs 11
    // bytes including the tag.
    if (messageBox_ != 0) {
      output.writeInt32(8, messageBox_);
    }
    if (!messageId_.isEmpty()) {
      output.writeString(9, getMessageId());
    }
    // Booleans are written only when true, so false adds no bytes.
    if (textOnly_) {
      output.writeBool(10, textOnly_);
    }
    if (!subject_.isEmpty()) {
      output.writeString(11, getSubject());
    }
    if (read_) {
      output.writeBool(12, read_);
    }
    if (seen_) {
      output.writeBool(13, seen_);
    }
    if (subjectCharset_ != 0) {
      output.writeInt32(14, subjectCharset_);
    }
    if (!contentType_.isEmpty()) {
      output.writeString(15, getContentType());
    }
    // Tags from field 16 on take two bytes. For example, contentLocation "ab" costs 2 (tag) + 1
    // (length) + 2 (bytes) = 5 bytes.
    if (!contentLocation_.isEmpty()) {
      output.writeString(16, getContentLocation());
    }
    if (expiry_ != 0L) {
      output.writeUInt64(17, expiry_);
    }
    if (!messageClass_.isEmpty()) {
      output.writeString(18, getMessageClass());
    }
    if (messageType_ != 0) {
      output.writeInt32(19, messageType_);
    }
    if (mmsVersion_ != 0) {
      output.writeInt32(20, mmsVersion_);
    }
    if (messageSize_ != 0) {
      output.writeInt32(21, messageSize_);
    }
    if (priority_ != 0) {
      output.writeInt32(22, priority_);
    }
    if (readReport_) {
      output.writeBool(23, readReport_);
    }
    if (reportAllowed_) {
      output.writeBool(24, reportAllowed_);
    }
    if (status_ != 0) {
      output.writeInt32(25, status_);
    }
    if (!transactionId_.isEmpty()) {
      output.writeString(26, getTransactionId());
    }
    if (retrieveStatus_ != 0) {
      output.writeInt32(27, retrieveStatus_);
    }
    if (!retrieveText_.isEmpty()) {
      output.writeString(28, getRetrieveText());
    }
    if (retrieveTextCharset_ != 0) {
      output.writeInt32(29, retrieveTextCharset_);
    }
    if (readStatus_ != 0) {
      output.writeInt32(30, readStatus_);
    }
    if (contentClass_ != 0) {
      output.writeInt32(31, contentClass_);
    }
    if (deliveryReport_ != 0) {
      output.writeInt32(32, deliveryReport_);
    }
    if (!normalizedNumber_.isEmpty()) {
      output.writeString(33, getNormalizedNumber());
    }
    if (!contactName_.isEmpty()) {
      output.writeString(34, getContactName());
    }
    if (originalDate_ != 0L) {
      output.writeUInt64(35, originalDate_);
    }
    if (originalDateSent_ != 0L) {
      output.writeUInt64(36, originalDateSent_);
    }
    if (originalExpiry_ != 0L) {
      output.writeUInt64(37, originalExpiry_);
    }
    if (createdOutsideWorkingHours_) {
      output.writeBool(38, createdOutsideWorkingHours_);
    }
    if (!threadIdString_.isEmpty()) {
      // Field 39 is the last field, with tag 314, which takes two bytes.
      output.writeString(39, getThreadIdString());
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 marks "not yet computed". The cached size stays correct only as long as this instance
    // does not change after the size is first computed. The setters are private and are reached
    // through Builder, which copies first, so a built message keeps its size.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Every branch must use exactly the same condition and field number as writeTo. Otherwise the
    // length announced for a nested or delimited write would differ from the bytes actually
    // written.
    size = 0;
    if (id_ != 0L) {
      // Worked example: id = 300 needs a 2-byte varint plus a 1-byte tag, so this adds 3.
      size += CodedOutputStream.computeUInt64Size(1, id_);
    }
    if (!number_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(2, getNumber());
    }
    if (!type_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, getType());
    }
    if (!body_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, getBody());
    }
    if (threadId_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(5, threadId_);
    }
    if (date_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(6, date_);
    }
    if (dateSent_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(7, dateSent_);
    }
    if (messageBox_ != 0) {
      // Worked example: messageBox = -1 adds 11 here, a 1-byte tag plus a 10-byte value. This
      // matches writeTo.
      size += CodedOutputStream.computeInt32Size(8, messageBox_);
    }
    if (!messageId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(9, getMessageId());
    }
    if (textOnly_) {
      size += CodedOutputStream.computeBoolSize(10, textOnly_);
    }
    if (!subject_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(11, getSubject());
    }
    if (read_) {
      size += CodedOutputStream.computeBoolSize(12, read_);
    }
    if (seen_) {
      size += CodedOutputStream.computeBoolSize(13, seen_);
    }
    if (subjectCharset_ != 0) {
      size += CodedOutputStream.computeInt32Size(14, subjectCharset_);
    }
    if (!contentType_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(15, getContentType());
    }
    if (!contentLocation_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(16, getContentLocation());
    }
    if (expiry_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(17, expiry_);
    }
    if (!messageClass_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(18, getMessageClass());
    }
    if (messageType_ != 0) {
      size += CodedOutputStream.computeInt32Size(19, messageType_);
    }
    if (mmsVersion_ != 0) {
      size += CodedOutputStream.computeInt32Size(20, mmsVersion_);
    }
    if (messageSize_ != 0) {
      size += CodedOutputStream.computeInt32Size(21, messageSize_);
    }
    if (priority_ != 0) {
      size += CodedOutputStream.computeInt32Size(22, priority_);
    }
    if (readReport_) {
      size += CodedOutputStream.computeBoolSize(23, readReport_);
    }
    if (reportAllowed_) {
      size += CodedOutputStream.computeBoolSize(24, reportAllowed_);
    }
    if (status_ != 0) {
      size += CodedOutputStream.computeInt32Size(25, status_);
    }
    if (!transactionId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(26, getTransactionId());
    }
    if (retrieveStatus_ != 0) {
      size += CodedOutputStream.computeInt32Size(27, retrieveStatus_);
    }
    if (!retrieveText_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(28, getRetrieveText());
    }
    if (retrieveTextCharset_ != 0) {
      size += CodedOutputStream.computeInt32Size(29, retrieveTextCharset_);
    }
    if (readStatus_ != 0) {
      size += CodedOutputStream.computeInt32Size(30, readStatus_);
    }
    if (contentClass_ != 0) {
      size += CodedOutputStream.computeInt32Size(31, contentClass_);
    }
    if (deliveryReport_ != 0) {
      size += CodedOutputStream.computeInt32Size(32, deliveryReport_);
    }
    if (!normalizedNumber_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(33, getNormalizedNumber());
    }
    if (!contactName_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(34, getContactName());
    }
    if (originalDate_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(35, originalDate_);
    }
    if (originalDateSent_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(36, originalDateSent_);
    }
    if (originalExpiry_ != 0L) {
      size += CodedOutputStream.computeUInt64Size(37, originalExpiry_);
    }
    if (createdOutsideWorkingHours_) {
      // Field 38 has tag 304, which is above 127 and so takes 2 bytes. With the 1-byte value, a
      // true flag adds 3.
      size += CodedOutputStream.computeBoolSize(38, createdOutsideWorkingHours_);
    }
    if (!threadIdString_.isEmpty()) {
      // String size counts the tag, a varint length and the UTF-8 bytes. Characters outside ASCII
      // therefore count for more than one byte each.
      size += CodedOutputStream.computeStringSize(39, getThreadIdString());
    }
    // Stored only after every field has been summed, so a concurrent reader sees either -1 or the
    // final total.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * All parse overloads fill a new instance taken from DEFAULT_INSTANCE. They throw
   * InvalidProtocolBufferException on malformed input, including invalid UTF-8 in any string
   * field. Fields absent from the input keep their defaults.
   */
  public static Mms parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  /**
   * This message declares no extensions, so the registry passed here does not change the result.
   */
  public static Mms parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Mms parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Mms parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Reads until the end of the stream. Two messages written back to back cannot be separated this
   * way; use parseDelimitedFrom for that.
   */
  public static Mms parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Mms parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message. If the stream is already at its end before
   * the prefix, the library returns null instead of throwing.
   */
  public static Mms parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Mms parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Parses from the stream's current position up to its end or current limit. Unknown fields are
   * skipped, as in MERGE_FROM_STREAM.
   */
  public static Mms parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Mms parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from the default instance, so every field begins at its zero, false or empty value.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Uses merge semantics. Because the starting point is all defaults, every non-default value of
   * prototype is carried over, and the built result equals prototype.
   */
  public static Builder newBuilder(Mms prototype) {
    // A null prototype is not checked here.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Mutable companion of Mms. Every mutator calls copyOnWrite first, so a message already built
   * from this builder keeps its values. Getters read the current instance without copying.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<Mms, Builder> implements
      ai.edward.assistant.api.MmsOrBuilder {
    // Construct using ai.edward.assistant.api.Mms.newBuilder()
    private Builder() {
      // Starts by sharing DEFAULT_INSTANCE. The first mutation copies it, so the shared default is
      // never changed.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>uint64 id = 1;</code>
     * @return The id.
     */
    @Override
    public long getId() {
      return instance.getId();
    }
    /**
     * <code>uint64 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(long value) {
      // Copy before writing. Skipping this would change a message already returned from build(),
      // and its cached serialized size would then be wrong.
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>uint64 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>string number = 2;</code>
     * @return The number.
     */
    @Override
    public java.lang.String getNumber() {
      return instance.getNumber();
    }
    /**
     * <code>string number = 2;</code>
     * @return The bytes for number.
     */
    @Override
    public com.google.protobuf.ByteString
        getNumberBytes() {
      return instance.getNumberBytes();
    }
    /**
     * <code>string number = 2;</code>
     * @param value The number to set.
     * @return This builder for chaining.
     */
    public Builder setNumber(
        String value) {
      copyOnWrite();
      // A null value throws NullPointerException inside the instance setter, and the field keeps
      // its old value. The copy made just before still happens.
      instance.setNumber(value);
      return this;
    }
    /**
     * <code>string number = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearNumber() {
      copyOnWrite();
      instance.clearNumber();
      return this;
    }
    /**
     * <code>string number = 2;</code>
     * @param value The bytes for number to set.
     * @return This builder for chaining.
     */
    public Builder setNumberBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      // Bytes that are not valid UTF-8 are rejected by the instance setter, and the field keeps
      // its old value.
      instance.setNumberBytes(value);
      return this;
    }

    /**
     * <code>string type = 3;</code>
     * @return The type.
     */
    @Override
    public java.lang.String getType() {
      return instance.getType();
    }
    /**
     * <code>string type = 3;</code>
     * @return The bytes for type.
     */
    @Override
    public com.google.protobuf.ByteString
        getTypeBytes() {
      return instance.getTypeBytes();
    }
    /**
     * <code>string type = 3;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(
        String value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>string type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
      return this;
    }
    /**
     * <code>string type = 3;</code>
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
     * <code>string body = 4;</code>
     * @return The body.
     */
    @Override
    public java.lang.String getBody() {
      return instance.getBody();
    }
    /**
     * <code>string body = 4;</code>
     * @return The bytes for body.
     */
    @Override
    public com.google.protobuf.ByteString
        getBodyBytes() {
      return instance.getBodyBytes();
    }
    /**
     * <code>string body = 4;</code>
     * @param value The body to set.
     * @return This builder for chaining.
     */
    public Builder setBody(
        String value) {
      copyOnWrite();
      instance.setBody(value);
      return this;
    }
    /**
     * <code>string body = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearBody() {
      copyOnWrite();
      instance.clearBody();
      return this;
    }
    /**
     * <code>string body = 4;</code>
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
     * <code>uint64 thread_id = 5 [deprecated = true];</code>
     * @return The threadId.
     */
    @java.lang.Deprecated @Override
    public long getThreadId() {
      // Deprecation only triggers a compile-time warning. The value is still stored, written and
      // parsed.
      return instance.getThreadId();
    }
    /**
     * <code>uint64 thread_id = 5 [deprecated = true];</code>
     * @param value The threadId to set.
     * @return This builder for chaining.
     */
    @java.lang.Deprecated public Builder setThreadId(long value) {
      // Still changes the serialized output whenever the value is nonzero.
      copyOnWrite();
      instance.setThreadId(value);
      return this;
    }
    /**
     * <code>uint64 thread_id = 5 [deprecated = true];</code>
     * @return This builder for chaining.
     */
    @java.lang.Deprecated public Builder clearThreadId() {
      copyOnWrite();
      instance.clearThreadId();
      return this;
    }

    /**
     * <code>uint64 date = 6;</code>
     * @return The date.
     */
    @Override
    public long getDate() {
      return instance.getDate();
    }
    /**
     * <code>uint64 date = 6;</code>
     * @param value The date to set.
     * @return This builder for chaining.
     */
    public Builder setDate(long value) {
      copyOnWrite();
      instance.setDate(value);
      return this;
    }
    /**
     * <code>uint64 date = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearDate() {
      copyOnWrite();
      instance.clearDate();
      return this;
    }

    /**
     * <code>uint64 date_sent = 7;</code>
     * @return The dateSent.
     */
    @Override
    public long getDateSent() {
      return instance.getDateSent();
    }
    /**
     * <code>uint64 date_sent = 7;</code>
     * @param value The dateSent to set.
     * @return This builder for chaining.
     */
    public Builder setDateSent(long value) {
      copyOnWrite();
      instance.setDateSent(value);
      return this;
    }
    /**
     * <code>uint64 date_sent = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearDateSent() {
      copyOnWrite();
      instance.clearDateSent();
      return this;
    }

    /**
     * <code>int32 message_box = 8;</code>
     * @return The messageBox.
     */
    @Override
    public int getMessageBox() {
      return instance.getMessageBox();
    }
    /**
     * <code>int32 message_box = 8;</code>
     * @param value The messageBox to set.
     * @return This builder for chaining.
     */
    public Builder setMessageBox(int value) {
      copyOnWrite();
      instance.setMessageBox(value);
      return this;
    }
    /**
     * <code>int32 message_box = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageBox() {
      copyOnWrite();
      instance.clearMessageBox();
      return this;
    }

    /**
     * <code>string message_id = 9;</code>
     * @return The messageId.
     */
    @Override
    public java.lang.String getMessageId() {
      return instance.getMessageId();
    }
    /**
     * <code>string message_id = 9;</code>
     * @return The bytes for messageId.
     */
    @Override
    public com.google.protobuf.ByteString
        getMessageIdBytes() {
      return instance.getMessageIdBytes();
    }
    /**
     * <code>string message_id = 9;</code>
     * @param value The messageId to set.
     * @return This builder for chaining.
     */
    public Builder setMessageId(
        String value) {
      copyOnWrite();
      instance.setMessageId(value);
      return this;
    }
    /**
     * <code>string message_id = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageId() {
      copyOnWrite();
      instance.clearMessageId();
      return this;
    }
    /**
     * <code>string message_id = 9;</code>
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
     * <code>bool text_only = 10;</code>
     * @return The textOnly.
     */
    @Override
    public boolean getTextOnly() {
      return instance.getTextOnly();
    }
    /**
     * <code>bool text_only = 10;</code>
     * @param value The textOnly to set.
     * @return This builder for chaining.
     */
    public Builder setTextOnly(boolean value) {
      copyOnWrite();
      instance.setTextOnly(value);
      return this;
    }
    /**
     * <code>bool text_only = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearTextOnly() {
      copyOnWrite();
      instance.clearTextOnly();
      return this;
    }

    /**
     * <code>string subject = 11;</code>
     * @return The subject.
     */
    @Override
    public java.lang.String getSubject() {
      return instance.getSubject();
    }
    /**
     * <code>string subject = 11;</code>
     * @return The bytes for subject.
     */
    @Override
    public com.google.protobuf.ByteString
        getSubjectBytes() {
      return instance.getSubjectBytes();
    }
    /**
     * <code>string subject = 11;</code>
     * @param value The subject to set.
     * @return This builder for chaining.
     */
    public Builder setSubject(
        String value) {
      copyOnWrite();
      instance.setSubject(value);
      return this;
    }
    /**
     * <code>string subject = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubject() {
      copyOnWrite();
      instance.clearSubject();
      return this;
    }
    /**
     * <code>string subject = 11;</code>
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
     * <code>bool read = 12;</code>
     * @return The read.
     */
    @Override
    public boolean getRead() {
      return instance.getRead();
    }
    /**
     * <code>bool read = 12;</code>
     * @param value The read to set.
     * @return This builder for chaining.
     */
    public Builder setRead(boolean value) {
      copyOnWrite();
      instance.setRead(value);
      return this;
    }
    /**
     * <code>bool read = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearRead() {
      copyOnWrite();
      instance.clearRead();
      return this;
    }

    /**
     * <code>bool seen = 13;</code>
     * @return The seen.
     */
    @Override
    public boolean getSeen() {
      return instance.getSeen();
    }
    /**
     * <code>bool seen = 13;</code>
     * @param value The seen to set.
     * @return This builder for chaining.
     */
    public Builder setSeen(boolean value) {
      copyOnWrite();
      instance.setSeen(value);
      return this;
    }
    /**
     * <code>bool seen = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearSeen() {
      copyOnWrite();
      instance.clearSeen();
      return this;
    }

    /**
     * <code>int32 subject_charset = 14;</code>
     * @return The subjectCharset.
     */
    @Override
    public int getSubjectCharset() {
      return instance.getSubjectCharset();
    }
    /**
     * <code>int32 subject_charset = 14;</code>
     * @param value The subjectCharset to set.
     * @return This builder for chaining.
     */
    public Builder setSubjectCharset(int value) {
      copyOnWrite();
      instance.setSubjectCharset(value);
      return this;
    }
    /**
     * <code>int32 subject_charset = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearSubjectCharset() {
      copyOnWrite();
      instance.clearSubjectCharset();
      return this;
    }

    /**
     * <code>string content_type = 15;</code>
     * @return The contentType.
     */
    @Override
    public java.lang.String getContentType() {
      return instance.getContentType();
    }
    /**
     * <code>string content_type = 15;</code>
     * @return The bytes for contentType.
     */
    @Override
    public com.google.protobuf.ByteString
        getContentTypeBytes() {
      return instance.getContentTypeBytes();
    }
    /**
     * <code>string content_type = 15;</code>
     * @param value The contentType to set.
     * @return This builder for chaining.
     */
    public Builder setContentType(
        String value) {
      copyOnWrite();
      instance.setContentType(value);
      return this;
    }
    /**
     * <code>string content_type = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentType() {
      copyOnWrite();
      instance.clearContentType();
      return this;
    }
    /**
     * <code>string content_type = 15;</code>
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
     * <code>string content_location = 16;</code>
     * @return The contentLocation.
     */
    @Override
    public java.lang.String getContentLocation() {
      return instance.getContentLocation();
    }
    /**
     * <code>string content_location = 16;</code>
     * @return The bytes for contentLocation.
     */
    @Override
    public com.google.protobuf.ByteString
        getContentLocationBytes() {
      return instance.getContentLocationBytes();
    }
    /**
     * <code>string content_location = 16;</code>
     * @param value The contentLocation to set.
     * @return This builder for chaining.
     */
    public Builder setContentLocation(
        String value) {
      copyOnWrite();
      instance.setContentLocation(value);
      return this;
    }
    /**
     * <code>string content_location = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentLocation() {
      copyOnWrite();
      instance.clearContentLocation();
      return this;
    }
    /**
     * <code>string content_location = 16;</code>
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
     * <code>uint64 expiry = 17;</code>
     * @return The expiry.
     */
    @Override
    public long getExpiry() {
      return instance.getExpiry();
    }
    /**
     * <code>uint64 expiry = 17;</code>
     * @param value The expiry to set.
     * @return This builder for chaining.
     */
    public Builder setExpiry(long value) {
      copyOnWrite();
      instance.setExpiry(value);
      return this;
    }
    /**
     * <code>uint64 expiry = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearExpiry() {
      copyOnWrite();
      instance.clearExpiry();
      return this;
    }

    /**
     * <code>string message_class = 18;</code>
     * @return The messageClass.
     */
    @Override
    public java.lang.String getMessageClass() {
      return instance.getMessageClass();
    }
    /**
     * <code>string message_class = 18;</code>
     * @return The bytes for messageClass.
     */
    @Override
    public com.google.protobuf.ByteString
        getMessageClassBytes() {
      return instance.getMessageClassBytes();
    }
    /**
     * <code>string message_class = 18;</code>
     * @param value The messageClass to set.
     * @return This builder for chaining.
     */
    public Builder setMessageClass(
        String value) {
      copyOnWrite();
      instance.setMessageClass(value);
      return this;
    }
    /**
     * <code>string message_class = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageClass() {
      copyOnWrite();
      instance.clearMessageClass();
      return this;
    }
    /**
     * <code>string message_class = 18;</code>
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
     * <code>int32 message_type = 19;</code>
     * @return The messageType.
     */
    @Override
    public int getMessageType() {
      return instance.getMessageType();
    }
    /**
     * <code>int32 message_type = 19;</code>
     * @param value The messageType to set.
     * @return This builder for chaining.
     */
    public Builder setMessageType(int value) {
      copyOnWrite();
      instance.setMessageType(value);
      return this;
    }
    /**
     * <code>int32 message_type = 19;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageType() {
      copyOnWrite();
      instance.clearMessageType();
      return this;
    }

    /**
     * <code>int32 mms_version = 20;</code>
     * @return The mmsVersion.
     */
    @Override
    public int getMmsVersion() {
      return instance.getMmsVersion();
    }
    /**
     * <code>int32 mms_version = 20;</code>
     * @param value The mmsVersion to set.
     * @return This builder for chaining.
     */
    public Builder setMmsVersion(int value) {
      copyOnWrite();
      instance.setMmsVersion(value);
      return this;
    }
    /**
     * <code>int32 mms_version = 20;</code>
     * @return This builder for chaining.
     */
    public Builder clearMmsVersion() {
      copyOnWrite();
      instance.clearMmsVersion();
      return this;
    }

    /**
     * <code>int32 message_size = 21;</code>
     * @return The messageSize.
     */
    @Override
    public int getMessageSize() {
      return instance.getMessageSize();
    }
    /**
     * <code>int32 message_size = 21;</code>
     * @param value The messageSize to set.
     * @return This builder for chaining.
     */
    public Builder setMessageSize(int value) {
      copyOnWrite();
      instance.setMessageSize(value);
      return this;
    }
    /**
     * <code>int32 message_size = 21;</code>
     * @return This builder for chaining.
     */
    public Builder clearMessageSize() {
      copyOnWrite();
      instance.clearMessageSize();
      return this;
    }

    /**
     * <code>int32 priority = 22;</code>
     * @return The priority.
     */
    @Override
    public int getPriority() {
      return instance.getPriority();
    }
    /**
     * <code>int32 priority = 22;</code>
     * @param value The priority to set.
     * @return This builder for chaining.
     */
    public Builder setPriority(int value) {
      copyOnWrite();
      instance.setPriority(value);
      return this;
    }
    /**
     * <code>int32 priority = 22;</code>
     * @return This builder for chaining.
     */
    public Builder clearPriority() {
      copyOnWrite();
      instance.clearPriority();
      return this;
    }

    /**
     * <code>bool read_report = 23;</code>
     * @return The readReport.
     */
    @Override
    public boolean getReadReport() {
      return instance.getReadReport();
    }
    /**
     * <code>bool read_report = 23;</code>
     * @param value The readReport to set.
     * @return This builder for chaining.
     */
    public Builder setReadReport(boolean value) {
      copyOnWrite();
      instance.setReadReport(value);
      return this;
    }
    /**
     * <code>bool read_report = 23;</code>
     * @return This builder for chaining.
     */
    public Builder clearReadReport() {
      copyOnWrite();
      instance.clearReadReport();
      return this;
    }

    /**
     * <code>bool report_allowed = 24;</code>
     * @return The reportAllowed.
     */
    @Override
    public boolean getReportAllowed() {
      return instance.getReportAllowed();
    }
    /**
     * <code>bool report_allowed = 24;</code>
     * @param value The reportAllowed to set.
     * @return This builder for chaining.
     */
    public Builder setReportAllowed(boolean value) {
      copyOnWrite();
      instance.setReportAllowed(value);
      return this;
    }
    /**
     * <code>bool report_allowed = 24;</code>
     * @return This builder for chaining.
     */
    public Builder clearReportAllowed() {
      copyOnWrite();
      instance.clearReportAllowed();
      return this;
    }

    /**
     * <code>int32 status = 25;</code>
     * @return The status.
     */
    @Override
    public int getStatus() {
      return instance.getStatus();
    }
    /**
     * <code>int32 status = 25;</code>
     * @param value The status to set.
     * @return This builder for chaining.
     */
    public Builder setStatus(int value) {
      copyOnWrite();
      instance.setStatus(value);
      return this;
    }
    /**
     * <code>int32 status = 25;</code>
     * @return This builder for chaining.
     */
    public Builder clearStatus() {
      copyOnWrite();
      instance.clearStatus();
      return this;
    }

    /**
     * <code>string transaction_id = 26;</code>
     * @return The transactionId.
     */
    @Override
    public java.lang.String getTransactionId() {
      return instance.getTransactionId();
    }
    /**
     * <code>string transaction_id = 26;</code>
     * @return The bytes for transactionId.
     */
    @Override
    public com.google.protobuf.ByteString
        getTransactionIdBytes() {
      return instance.getTransactionIdBytes();
    }
    /**
     * <code>string transaction_id = 26;</code>
     * @param value The transactionId to set.
     * @return This builder for chaining.
     */
    public Builder setTransactionId(
        String value) {
      copyOnWrite();
      instance.setTransactionId(value);
      return this;
    }
    /**
     * <code>string transaction_id = 26;</code>
     * @return This builder for chaining.
     */
    public Builder clearTransactionId() {
      copyOnWrite();
      instance.clearTransactionId();
      return this;
    }
    /**
     * <code>string transaction_id = 26;</code>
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
     * <code>int32 retrieve_status = 27;</code>
     * @return The retrieveStatus.
     */
    @Override
    public int getRetrieveStatus() {
      return instance.getRetrieveStatus();
    }
    /**
     * <code>int32 retrieve_status = 27;</code>
     * @param value The retrieveStatus to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveStatus(int value) {
      copyOnWrite();
      instance.setRetrieveStatus(value);
      return this;
    }
    /**
     * <code>int32 retrieve_status = 27;</code>
     * @return This builder for chaining.
     */
    public Builder clearRetrieveStatus() {
      copyOnWrite();
      instance.clearRetrieveStatus();
      return this;
    }

    /**
     * <code>string retrieve_text = 28;</code>
     * @return The retrieveText.
     */
    @Override
    public java.lang.String getRetrieveText() {
      return instance.getRetrieveText();
    }
    /**
     * <code>string retrieve_text = 28;</code>
     * @return The bytes for retrieveText.
     */
    @Override
    public com.google.protobuf.ByteString
        getRetrieveTextBytes() {
      return instance.getRetrieveTextBytes();
    }
    /**
     * <code>string retrieve_text = 28;</code>
     * @param value The retrieveText to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveText(
        String value) {
      copyOnWrite();
      instance.setRetrieveText(value);
      return this;
    }
    /**
     * <code>string retrieve_text = 28;</code>
     * @return This builder for chaining.
     */
    public Builder clearRetrieveText() {
      copyOnWrite();
      instance.clearRetrieveText();
      return this;
    }
    /**
     * <code>string retrieve_text = 28;</code>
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
     * <code>int32 retrieve_text_charset = 29;</code>
     * @return The retrieveTextCharset.
     */
    @Override
    public int getRetrieveTextCharset() {
      return instance.getRetrieveTextCharset();
    }
    /**
     * <code>int32 retrieve_text_charset = 29;</code>
     * @param value The retrieveTextCharset to set.
     * @return This builder for chaining.
     */
    public Builder setRetrieveTextCharset(int value) {
      copyOnWrite();
      instance.setRetrieveTextCharset(value);
      return this;
    }
    /**
     * <code>int32 retrieve_text_charset = 29;</code>
     * @return This builder for chaining.
     */
    public Builder clearRetrieveTextCharset() {
      copyOnWrite();
      instance.clearRetrieveTextCharset();
      return this;
    }

    /**
     * <code>int32 read_status = 30;</code>
     * @return The readStatus.
     */
    @Override
    public int getReadStatus() {
      return instance.getReadStatus();
    }
    /**
     * <code>int32 read_status = 30;</code>
     * @param value The readStatus to set.
     * @return This builder for chaining.
     */
    public Builder setReadStatus(int value) {
      copyOnWrite();
      instance.setReadStatus(value);
      return this;
    }
    /**
     * <code>int32 read_status = 30;</code>
     * @return This builder for chaining.
     */
    public Builder clearReadStatus() {
      copyOnWrite();
      instance.clearReadStatus();
      return this;
    }

    /**
     * <code>int32 content_class = 31;</code>
     * @return The contentClass.
     */
    @Override
    public int getContentClass() {
      return instance.getContentClass();
    }
    /**
     * <code>int32 content_class = 31;</code>
     * @param value The contentClass to set.
     * @return This builder for chaining.
     */
    public Builder setContentClass(int value) {
      copyOnWrite();
      instance.setContentClass(value);
      return this;
    }
    /**
     * <code>int32 content_class = 31;</code>
     * @return This builder for chaining.
     */
    public Builder clearContentClass() {
      copyOnWrite();
      instance.clearContentClass();
      return this;
    }

    /**
     * <code>int32 delivery_report = 32;</code>
     * @return The deliveryReport.
     */
    @Override
    public int getDeliveryReport() {
      return instance.getDeliveryReport();
    }
    /**
     * <code>int32 delivery_report = 32;</code>
     * @param value The deliveryReport to set.
     * @return This builder for chaining.
     */
    public Builder setDeliveryReport(int value) {
      copyOnWrite();
      instance.setDeliveryReport(value);
      return this;
    }
    /**
     * <code>int32 delivery_report = 32;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeliveryReport() {
      copyOnWrite();
      instance.clearDeliveryReport();
      return this;
    }

    /**
     * <code>string normalized_number = 33;</code>
     * @return The normalizedNumber.
     */
    @Override
    public java.lang.String getNormalizedNumber() {
      return instance.getNormalizedNumber();
    }
    /**
     * <code>string normalized_number = 33;</code>
     * @return The bytes for normalizedNumber.
     */
    @Override
    public com.google.protobuf.ByteString
        getNormalizedNumberBytes() {
      return instance.getNormalizedNumberBytes();
    }
    /**
     * <code>string normalized_number = 33;</code>
     * @param value The normalizedNumber to set.
     * @return This builder for chaining.
     */
    public Builder setNormalizedNumber(
        String value) {
      copyOnWrite();
      instance.setNormalizedNumber(value);
      return this;
    }
    /**
     * <code>string normalized_number = 33;</code>
     * @return This builder for chaining.
     */
    public Builder clearNormalizedNumber() {
      copyOnWrite();
      instance.clearNormalizedNumber();
      return this;
    }
    /**
     * <code>string normalized_number = 33;</code>
     * @param value The bytes for normalizedNumber to set.
     * @return This builder for chaining.
     */
    public Builder setNormalizedNumberBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setNormalizedNumberBytes(value);
      return this;
    }

    /**
     * <code>string contact_name = 34;</code>
     * @return The contactName.
     */
    @Override
    public java.lang.String getContactName() {
      return instance.getContactName();
    }
    /**
     * <code>string contact_name = 34;</code>
     * @return The bytes for contactName.
     */
    @Override
    public com.google.protobuf.ByteString
        getContactNameBytes() {
      return instance.getContactNameBytes();
    }
    /**
     * <code>string contact_name = 34;</code>
     * @param value The contactName to set.
     * @return This builder for chaining.
     */
    public Builder setContactName(
        String value) {
      copyOnWrite();
      instance.setContactName(value);
      return this;
    }
    /**
     * <code>string contact_name = 34;</code>
     * @return This builder for chaining.
     */
    public Builder clearContactName() {
      copyOnWrite();
      instance.clearContactName();
      return this;
    }
    /**
     * <code>string contact_name = 34;</code>
     * @param value The bytes for contactName to set.
     * @return This builder for chaining.
     */
    public Builder setContactNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setContactNameBytes(value);
      return this;
    }

    /**
     * <code>uint64 original_date = 35;</code>
     * @return The originalDate.
     */
    @Override
    public long getOriginalDate() {
      return instance.getOriginalDate();
    }
    /**
     * <code>uint64 original_date = 35;</code>
     * @param value The originalDate to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalDate(long value) {
      copyOnWrite();
      instance.setOriginalDate(value);
      return this;
    }
    /**
     * <code>uint64 original_date = 35;</code>
     * @return This builder for chaining.
     */
    public Builder clearOriginalDate() {
      copyOnWrite();
      instance.clearOriginalDate();
      return this;
    }

    /**
     * <code>uint64 original_date_sent = 36;</code>
     * @return The originalDateSent.
     */
    @Override
    public long getOriginalDateSent() {
      return instance.getOriginalDateSent();
    }
    /**
     * <code>uint64 original_date_sent = 36;</code>
     * @param value The originalDateSent to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalDateSent(long value) {
      copyOnWrite();
      instance.setOriginalDateSent(value);
      return this;
    }
    /**
     * <code>uint64 original_date_sent = 36;</code>
     * @return This builder for chaining.
     */
    public Builder clearOriginalDateSent() {
      copyOnWrite();
      instance.clearOriginalDateSent();
      return this;
    }

    /**
     * <code>uint64 original_expiry = 37;</code>
     * @return The originalExpiry.
     */
    @Override
    public long getOriginalExpiry() {
      return instance.getOriginalExpiry();
    }
    /**
     * <code>uint64 original_expiry = 37;</code>
     * @param value The originalExpiry to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalExpiry(long value) {
      copyOnWrite();
      instance.setOriginalExpiry(value);
      return this;
    }
    /**
     * <code>uint64 original_expiry = 37;</code>
     * @return This builder for chaining.
     */
    public Builder clearOriginalExpiry() {
      copyOnWrite();
      instance.clearOriginalExpiry();
      return this;
    }

    /**
     * <code>bool created_outside_working_hours = 38;</code>
     * @return The createdOutsideWorkingHours.
     */
    @Override
    public boolean getCreatedOutsideWorkingHours() {
      return instance.getCreatedOutsideWorkingHours();
    }
    /**
     * <code>bool created_outside_working_hours = 38;</code>
     * @param value The createdOutsideWorkingHours to set.
     * @return This builder for chaining.
     */
    public Builder setCreatedOutsideWorkingHours(boolean value) {
      copyOnWrite();
      instance.setCreatedOutsideWorkingHours(value);
      return this;
    }
    /**
     * <code>bool created_outside_working_hours = 38;</code>
     * @return This builder for chaining.
     */
    public Builder clearCreatedOutsideWorkingHours() {
      copyOnWrite();
      instance.clearCreatedOutsideWorkingHours();
      return this;
    }

    /**
     * <code>string thread_id_string = 39;</code>
     * @return The threadIdString.
     */
    @Override
    public java.lang.String getThreadIdString() {
      return instance.getThreadIdString();
    }
    /**
     * <code>string thread_id_string = 39;</code>
     * @return The bytes for threadIdString.
     */
    @Override
    public com.google.protobuf.ByteString
        getThreadIdStringBytes() {
      return instance.getThreadIdStringBytes();
    }
    /**
     * <code>string thread_id_string = 39;</code>
     * @param value The threadIdString to set.
     * @return This builder for chaining.
     */
    public Builder setThreadIdString(
        String value) {
      copyOnWrite();
      instance.setThreadIdString(value);
      return this;
    }
    /**
     * <code>string thread_id_string = 39;</code>
     * @return This builder for chaining.
     */
    public Builder clearThreadIdString() {
      copyOnWrite();
      instance.clearThreadIdString();
      return this;
    }
    /**
     * <code>string thread_id_string = 39;</code>
     * @param value The bytes for threadIdString to set.
     * @return This builder for chaining.
     */
    public Builder setThreadIdStringBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setThreadIdStringBytes(value);
      return this;
    }
  }
  /**
   * Single entry point the library calls for instance creation, merging, parsing, and default and
   * parser lookup. The method argument chooses the action, and the meaning of arg0 and arg1
   * depends on it.
   */
  @Override
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // Supplies a fresh, mutable, all-default instance. The library uses it when a builder must
      // copy before writing and when parsing needs a target.
      case NEW_MUTABLE_INSTANCE: {
        return new Mms();
      }
      // Any non-null result reports the message as initialized. No field here is required, so this
      // check always passes.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There is nothing to freeze here. Every field is a primitive or an immutable String, and
      // there are no lists or maps to wrap.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Used both for merging and for equality checks. For each field, the flag passed is "holds a
      // non-default value". With a merge visitor, the value from other replaces the one here only
      // when other's flag is true. A zero, false or empty value in other therefore leaves this
      // field unchanged. For example, merging an other whose id is 0 keeps the current id.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        Mms other = (Mms) arg1;
        id_ = visitor.visitLong(id_ != 0L, id_,
            other.id_ != 0L, other.id_);
        number_ = visitor.visitString(!number_.isEmpty(), number_,
            !other.number_.isEmpty(), other.number_);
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
        // For booleans the flag is the value itself. Merging can turn false into true, but a false
        // in other never clears a true here.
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
        normalizedNumber_ = visitor.visitString(!normalizedNumber_.isEmpty(), normalizedNumber_,
            !other.normalizedNumber_.isEmpty(), other.normalizedNumber_);
        contactName_ = visitor.visitString(!contactName_.isEmpty(), contactName_,
            !other.contactName_.isEmpty(), other.contactName_);
        originalDate_ = visitor.visitLong(originalDate_ != 0L, originalDate_,
            other.originalDate_ != 0L, other.originalDate_);
        originalDateSent_ = visitor.visitLong(originalDateSent_ != 0L, originalDateSent_,
            other.originalDateSent_ != 0L, other.originalDateSent_);
        originalExpiry_ = visitor.visitLong(originalExpiry_ != 0L, originalExpiry_,
            other.originalExpiry_ != 0L, other.originalExpiry_);
        // Same rule as the other booleans: a false value in other does not reset this field during
        // a merge.
        createdOutsideWorkingHours_ = visitor.visitBoolean(createdOutsideWorkingHours_,
            createdOutsideWorkingHours_, other.createdOutsideWorkingHours_,
            other.createdOutsideWorkingHours_);
        threadIdString_ = visitor.visitString(!threadIdString_.isEmpty(), threadIdString_,
            !other.threadIdString_.isEmpty(), other.threadIdString_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        return this;
      }
      // Parses fields into this instance. When the loop ends normally, control falls through to
      // GET_DEFAULT_INSTANCE, so the value returned is DEFAULT_INSTANCE, not the parsed message.
      // Callers must read the parsed values from this instance, not from the return value.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            // Each tag is (field number << 3) | wire type. Wire type 0 is a varint and wire type 2
            // is length-delimited. For example, 8 = 1 << 3 | 0 for id, and 18 = 2 << 3 | 2 for
            // number. Every case label must match both the field number and the wire type that
            // writeTo uses.
            switch (tag) {
              // readTag returns 0 only at the end of input (or at the limit of an enclosing
              // length), which ends the loop.
              case 0:
                done = true;
                break;
              default: {
                // Reached for unknown field numbers and for known numbers sent with an unexpected
                // wire type. For example, field 1 sent length-delimited has tag 10, not 8.
                // skipField discards the data, so such fields are not kept and are missing if this
                // message is serialized again. skipField returns false on an end-group tag, which
                // also stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 8: {
                // Assignment overwrites, so if a scalar field appears more than once in the input,
                // the last occurrence wins. This holds for every case below.
                id_ = input.readUInt64();
                break;
              }
              case 18: {
                // readStringRequireUtf8 rejects bytes that are not valid UTF-8 by throwing
                // InvalidProtocolBufferException. That is handled by the first catch below, so a
                // malformed string fails the whole parse rather than storing damaged text.
                number_ = input.readStringRequireUtf8();
                break;
              }
              case 26: {
                type_ = input.readStringRequireUtf8();
                break;
              }
              case 34: {
                body_ = input.readStringRequireUtf8();
                break;
              }
              case 40: {
                // The deprecated thread_id is still read from the wire like any other field.
                threadId_ = input.readUInt64();
                break;
              }
              case 48: {
                date_ = input.readUInt64();
                break;
              }
              case 56: {
                dateSent_ = input.readUInt64();
                break;
              }
              case 64: {
                // A negative int32 arrives as a 10-byte sign-extended varint, and readInt32 keeps
                // the low 32 bits, so the value comes back exactly. For example, -1 round-trips as
                // -1.
                messageBox_ = input.readInt32();
                break;
              }
              case 74: {
                messageId_ = input.readStringRequireUtf8();
                break;
              }
              case 80: {
                // readBool treats any nonzero varint as true. Only an encoded 0 gives false.
                textOnly_ = input.readBool();
                break;
              }
              case 90: {
                subject_ = input.readStringRequireUtf8();
                break;
              }
              case 96: {
                read_ = input.readBool();
                break;
              }
              case 104: {
                seen_ = input.readBool();
                break;
              }
              case 112: {
                subjectCharset_ = input.readInt32();
                break;
              }
              case 122: {
                contentType_ = input.readStringRequireUtf8();
                break;
              }
              // From field 16 on, the tag no longer fits in one varint byte. Here 130 = 16 << 3 |
              // 2 takes two bytes on the wire.
              case 130: {
                contentLocation_ = input.readStringRequireUtf8();
                break;
              }
              case 136: {
                expiry_ = input.readUInt64();
                break;
              }
              case 146: {
                messageClass_ = input.readStringRequireUtf8();
                break;
              }
              case 152: {
                messageType_ = input.readInt32();
                break;
              }
              case 160: {
                mmsVersion_ = input.readInt32();
                break;
              }
              case 168: {
                messageSize_ = input.readInt32();
                break;
              }
              case 176: {
                priority_ = input.readInt32();
                break;
              }
              case 184: {
                readReport_ = input.readBool();
                break;
              }
              case 192: {
                reportAllowed_ = input.readBool();
                break;
              }
              case 200: {
                status_ = input.readInt32();
                break;
              }
              case 210: {
                transactionId_ = input.readStringRequireUtf8();
                break;
              }
              case 216: {
                retrieveStatus_ = input.readInt32();
                break;
              }
              case 226: {
                retrieveText_ = input.readStringRequireUtf8();
                break;
              }
              case 232: {
                retrieveTextCharset_ = input.readInt32();
                break;
              }
              case 240: {
                readStatus_ = input.readInt32();
                break;
              }
              case 248: {
                contentClass_ = input.readInt32();
                break;
              }
              // 256 = 32 << 3 | 0, a varint field. This is the first label at or above 256.
              case 256: {
                deliveryReport_ = input.readInt32();
                break;
              }
              case 266: {
                normalizedNumber_ = input.readStringRequireUtf8();
                break;
              }
              case 274: {
                contactName_ = input.readStringRequireUtf8();
                break;
              }
              case 280: {
                originalDate_ = input.readUInt64();
                break;
              }
              case 288: {
                originalDateSent_ = input.readUInt64();
                break;
              }
              case 296: {
                originalExpiry_ = input.readUInt64();
                break;
              }
              case 304: {
                createdOutsideWorkingHours_ = input.readBool();
                break;
              }
              // 314 = 39 << 3 | 2, which is 312 + 2. This is the highest tag this message reads.
              case 314: {
                threadIdString_ = input.readStringRequireUtf8();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so the parse error is wrapped.
          // setUnfinishedMessage attaches this partly filled instance, so fields read before the
          // error are available from the exception.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          // Other I/O failures are turned into an InvalidProtocolBufferException that carries the
          // same message text and the partial instance. This gives callers a single exception type
          // for both cases.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      // The parser is created lazily, once. The local copy reads the volatile field a single time
      // on the fast path. The second check inside the lock keeps two racing threads from each
      // installing their own parser.
      case GET_PARSER: {
        com.google.protobuf.Parser<Mms> parser = PARSER;
        if (parser == null) {
          synchronized (Mms.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Mms>(
                      DEFAULT_INSTANCE);
              // The parser is published through the volatile field only after it is fully built,
              // so other threads never see a half-built parser.
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached only for a MethodToInvoke value that none of the cases above handle.
    throw new UnsupportedOperationException();
  }


  /**
   * Shared prototype for this message. Every field holds its zero, false or empty default. clearX
   * methods, newBuilder and all parseFrom overloads depend on it.
   */
  private static final Mms DEFAULT_INSTANCE;
  static {
    // Created in the static initializer, so it exists before any clear method reads defaults from
    // it or any builder copies from it.
    DEFAULT_INSTANCE = new Mms();
    // Once made immutable, the instance can be shared freely. Builders must copy it before any
    // change.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * Returns the same immutable instance every time. It is never null.
   */
  public static Mms getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * volatile because it is read outside the lock in GET_PARSER.
   */
  private static volatile com.google.protobuf.Parser<Mms> PARSER;

  /**
   * Goes through dynamicMethod's GET_PARSER case, so the first call creates the parser.
   */
  public static com.google.protobuf.Parser<Mms> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
