package ai.edward.assistant.api;

/**
 * Read-only view shared by Sms and its Builder. No field has a presence check, so a 0 id, 0 date
 * or false read comes back the same whether it was written or not. getSubscriptionId is marked
 * deprecated while getSubscriptionIdString sits beside it, so readers must agree with writers on
 * which one is filled. Each String getter has a Bytes twin holding the same text as UTF-8, which
 * avoids a decode when the value is only passed on.
 */
public interface SmsOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The type.
   */
  int getType();

  /**
   * <pre>
   * Message ID
   * </pre>
   *
   * @return The id.
   */
  long getId();

  /**
   * @return The date.
   */
  long getDate();

  /**
   * @return The read.
   */
  boolean getRead();

  /**
   * @return The status.
   */
  int getStatus();

  /**
   * @return The dateSent.
   */
  long getDateSent();

  /**
   * @return The protocol.
   */
  java.lang.String getProtocol();
  /**
   * @return The bytes for protocol.
   */
  com.google.protobuf.ByteString
      getProtocolBytes();

  /**
   * @return The replyPathPresent.
   */
  boolean getReplyPathPresent();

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
   * @return The body.
   */
  java.lang.String getBody();
  /**
   * @return The bytes for body.
   */
  com.google.protobuf.ByteString
      getBodyBytes();

  /**
   * @return The serviceCenter.
   */
  java.lang.String getServiceCenter();
  /**
   * @return The bytes for serviceCenter.
   */
  com.google.protobuf.ByteString
      getServiceCenterBytes();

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
   * @return The threadId.
   */
  int getThreadId();

  /**
   * @return The locked.
   */
  boolean getLocked();

  /**
   * @return The errorCode.
   */
  int getErrorCode();

  /**
   * @return The seen.
   */
  boolean getSeen();

  /**
   * @deprecated Sms.subscription_id is deprecated.
   * @return The subscriptionId.
   */
  @java.lang.Deprecated long getSubscriptionId();

  /**
   * @return The subscriptionIdString.
   */
  java.lang.String getSubscriptionIdString();
  /**
   * @return The bytes for subscriptionIdString.
   */
  com.google.protobuf.ByteString
      getSubscriptionIdStringBytes();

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
   * <pre>
   * Person ID
   * </pre>
   *
   * @return The person.
   */
  java.lang.String getPerson();
  /**
   * <pre>
   * Person ID
   * </pre>
   *
   * @return The bytes for person.
   */
  com.google.protobuf.ByteString
      getPersonBytes();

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
   * @return The createdOutsideWorkingHours.
   */
  boolean getCreatedOutsideWorkingHours();

  /**
   * @return The creator.
   */
  java.lang.String getCreator();
  /**
   * @return The bytes for creator.
   */
  com.google.protobuf.ByteString
      getCreatorBytes();
}
