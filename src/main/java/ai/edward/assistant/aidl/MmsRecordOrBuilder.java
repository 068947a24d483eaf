package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by MmsRecord and its Builder.
 */
public interface MmsRecordOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 version = 1;</code>
   * @return The version.
   */
  int getVersion();

  /**
   * <code>uint64 id = 2;</code>
   * @return The id.
   */
  long getId();

  /**
   * <code>string address = 3;</code>
   * @return The address.
   */
  java.lang.String getAddress();

  /**
   * <code>string address = 3;</code>
   * @return The bytes for address.
   */
  com.google.protobuf.ByteString
      getAddressBytes();

  /**
   * <code>string type = 4;</code>
   * @return The type.
   */
  java.lang.String getType();

  /**
   * <code>string type = 4;</code>
   * @return The bytes for type.
   */
  com.google.protobuf.ByteString
      getTypeBytes();

  /**
   * <code>string body = 5;</code>
   * @return The body.
   */
  java.lang.String getBody();

  /**
   * <code>string body = 5;</code>
   * @return The bytes for body.
   */
  com.google.protobuf.ByteString
      getBodyBytes();

  /**
   * <code>uint64 thread_id = 6;</code>
   * @return The threadId.
   */
  long getThreadId();

  /**
   * <code>uint64 date = 7;</code>
   * @return The date.
   */
  long getDate();

  /**
   * <code>uint64 date_sent = 8;</code>
   * @return The dateSent.
   */
  long getDateSent();

  /**
   * <code>int32 message_box = 9;</code>
   * @return The messageBox.
   */
  int getMessageBox();

  /**
   * <code>string message_id = 10;</code>
   * @return The messageId.
   */
  java.lang.String getMessageId();

  /**
   * <code>string message_id = 10;</code>
   * @return The bytes for messageId.
   */
  com.google.protobuf.ByteString
      getMessageIdBytes();

  /**
   * <code>bool text_only = 11;</code>
   * @return The textOnly.
   */
  boolean getTextOnly();

  /**
   * <code>string subject = 12;</code>
   * @return The subject.
   */
  java.lang.String getSubject();

  /**
   * <code>string subject = 12;</code>
   * @return The bytes for subject.
   */
  com.google.protobuf.ByteString
      getSubjectBytes();

  /**
   * <code>bool read = 13;</code>
   * @return The read.
   */
  boolean getRead();

  /**
   * <code>bool seen = 14;</code>
   * @return The seen.
   */
  boolean getSeen();

  /**
   * <code>int32 subject_charset = 15;</code>
   * @return The subjectCharset.
   */
  int getSubjectCharset();

  /**
   * <code>string content_type = 16;</code>
   * @return The contentType.
   */
  java.lang.String getContentType();

  /**
   * <code>string content_type = 16;</code>
   * @return The bytes for contentType.
   */
  com.google.protobuf.ByteString
      getContentTypeBytes();

  /**
   * <code>string content_location = 17;</code>
   * @return The contentLocation.
   */
  java.lang.String getContentLocation();

  /**
   * <code>string content_location = 17;</code>
   * @return The bytes for contentLocation.
   */
  com.google.protobuf.ByteString
      getContentLocationBytes();

  /**
   * <code>uint64 expiry = 18;</code>
   * @return The expiry.
   */
  long getExpiry();

  /**
   * <code>string message_class = 19;</code>
   * @return The messageClass.
   */
  java.lang.String getMessageClass();

  /**
   * <code>string message_class = 19;</code>
   * @return The bytes for messageClass.
   */
  com.google.protobuf.ByteString
      getMessageClassBytes();

  /**
   * <code>int32 message_type = 20;</code>
   * @return The messageType.
   */
  int getMessageType();

  /**
   * <code>int32 mms_version = 21;</code>
   * @return The mmsVersion.
   */
  int getMmsVersion();

  /**
   * <code>int32 message_size = 22;</code>
   * @return The messageSize.
   */
  int getMessageSize();

  /**
   * <code>int32 priority = 23;</code>
   * @return The priority.
   */
  int getPriority();

  /**
   * <code>bool read_report = 24;</code>
   * @return The readReport.
   */
  boolean getReadReport();

  /**
   * <code>bool report_allowed = 25;</code>
   * @return The reportAllowed.
   */
  boolean getReportAllowed();

  /**
   * <code>int32 status = 26;</code>
   * @return The status.
   */
  int getStatus();

  /**
   * <code>string transaction_id = 27;</code>
   * @return The transactionId.
   */
  java.lang.String getTransactionId();

  /**
   * <code>string transaction_id = 27;</code>
   * @return The bytes for transactionId.
   */
  com.google.protobuf.ByteString
      getTransactionIdBytes();

  /**
   * <code>int32 retrieve_status = 28;</code>
   * @return The retrieveStatus.
   */
  int getRetrieveStatus();

  /**
   * <code>string retrieve_text = 29;</code>
   * @return The retrieveText.
   */
  java.lang.String getRetrieveText();

  /**
   * <code>string retrieve_text = 29;</code>
   * @return The bytes for retrieveText.
   */
  com.google.protobuf.ByteString
      getRetrieveTextBytes();

  /**
   * <code>int32 retrieve_text_charset = 30;</code>
   * @return The retrieveTextCharset.
   */
  int getRetrieveTextCharset();

  /**
   * <code>int32 read_status = 31;</code>
   * @return The readStatus.
   */
  int getReadStatus();

  /**
   * <code>int32 content_class = 32;</code>
   * @return The contentClass.
   */
  int getContentClass();

  /**
   * <code>int32 delivery_report = 33;</code>
   * @return The deliveryReport.
   */
  int getDeliveryReport();
}
