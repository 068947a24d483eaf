package ai.edward.assistant.api;

/**
 * Read-only accessors for one MMS record. Each string field has a Bytes getter returning its UTF-8
 * form. getThreadId is deprecated while getThreadIdString sits beside it, and nothing here ties
 * the two values together. Codes such as getMessageBox, getSubjectCharset, getPriority, getStatus
 * and getMessageType are plain ints with no range check at this level, so any int value can
 * arrive. getDate, getDateSent, getExpiry and their original counterparts are separate longs, each
 * read on its own. No method reports presence, so an unset field and a default value look the
 * same.
 */
public interface MmsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  long getId();

  /**
   * @return The threadId.
   */
  @java.lang.Deprecated long getThreadId();

  /**
   * @return The threadIdString.
   */
  java.lang.String getThreadIdString();
  /**
   * @return The bytes for threadIdString.
   */
  com.google.protobuf.ByteString
      getThreadIdStringBytes();

  /**
   * @return The messageBox.
   */
  int getMessageBox();

  /**
   * @return The dateSent.
   */
  long getDateSent();

  /**
   * @return The date.
   */
  long getDate();

  /**
   * @return The read.
   */
  boolean getRead();

  /**
   * @return The seen.
   */
  boolean getSeen();

  /**
   * @return The messageId.
   */
  java.lang.String getMessageId();
  /**
   * @return The bytes for messageId.
   */
  com.google.protobuf.ByteString
      getMessageIdBytes();

  /**
   * @return The body.
   */
  java.lang.String getBody();
  /**
   * @return The bytes for body.
   */
  com.google.protobuf.ByteString
      getBodyBytes();

  /**
   * @return The contentType.
   */
  java.lang.String getContentType();
  /**
   * @return The bytes for contentType.
   */
  com.google.protobuf.ByteString
      getContentTypeBytes();

  /**
   * @return The contentLocation.
   */
  java.lang.String getContentLocation();
  /**
   * @return The bytes for contentLocation.
   */
  com.google.protobuf.ByteString
      getContentLocationBytes();

  /**
   * @return The number.
   */
  java.lang.String getNumber();
  /**
   * @return The bytes for number.
   */
  com.google.protobuf.ByteString
      getNumberBytes();

  /**
   * @return The normalizedNumber.
   */
  java.lang.String getNormalizedNumber();
  /**
   * @return The bytes for normalizedNumber.
   */
  com.google.protobuf.ByteString
      getNormalizedNumberBytes();

  /**
   * @return The contactName.
   */
  java.lang.String getContactName();
  /**
   * @return The bytes for contactName.
   */
  com.google.protobuf.ByteString
      getContactNameBytes();

  /**
   * @return The subject.
   */
  java.lang.String getSubject();
  /**
   * @return The bytes for subject.
   */
  com.google.protobuf.ByteString
      getSubjectBytes();

  /**
   * @return The subjectCharset.
   */
  int getSubjectCharset();

  /**
   * @return The contentClass.
   */
  int getContentClass();

  /**
   * @return The messageClass.
   */
  java.lang.String getMessageClass();
  /**
   * @return The bytes for messageClass.
   */
  com.google.protobuf.ByteString
      getMessageClassBytes();

  /**
   * @return The transactionId.
   */
  java.lang.String getTransactionId();
  /**
   * @return The bytes for transactionId.
   */
  com.google.protobuf.ByteString
      getTransactionIdBytes();

  /**
   * @return The readStatus.
   */
  int getReadStatus();

  /**
   * @return The mmsVersion.
   */
  int getMmsVersion();

  /**
   * @return The type.
   */
  java.lang.String getType();
  /**
   * @return The bytes for type.
   */
  com.google.protobuf.ByteString
      getTypeBytes();

  /**
   * @return The priority.
   */
  int getPriority();

  /**
   * @return The deliveryReport.
   */
  int getDeliveryReport();

  /**
   * @return The reportAllowed.
   */
  boolean getReportAllowed();

  /**
   * @return The retrieveStatus.
   */
  int getRetrieveStatus();

  /**
   * @return The retrieveText.
   */
  java.lang.String getRetrieveText();
  /**
   * @return The bytes for retrieveText.
   */
  com.google.protobuf.ByteString
      getRetrieveTextBytes();

  /**
   * @return The retrieveTextCharset.
   */
  int getRetrieveTextCharset();

  /**
   * @return The readReport.
   */
  boolean getReadReport();

  /**
   * @return The originalDateSent.
   */
  long getOriginalDateSent();

  /**
   * @return The originalDate.
   */
  long getOriginalDate();

  /**
   * @return The expiry.
   */
  long getExpiry();

  /**
   * @return The originalExpiry.
   */
  long getOriginalExpiry();

  /**
   * @return The status.
   */
  int getStatus();

  /**
   * @return The textOnly.
   */
  boolean getTextOnly();

  /**
   * @return The messageType.
   */
  int getMessageType();

  /**
   * @return The messageSize.
   */
  int getMessageSize();

  /**
   * @return The createdOutsideWorkingHours.
   */
  boolean getCreatedOutsideWorkingHours();
}
