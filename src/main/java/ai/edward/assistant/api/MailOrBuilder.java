package ai.edward.assistant.api;

/**
 * Read-only accessors for a mail record. Each string field has a matching Bytes getter returning
 * its UTF-8 form. No method here reports presence, so an unset field cannot be told apart from one
 * holding zero, false or "". getIsOutgoing and getIsIncoming are separate flags, and nothing here
 * keeps them mutually exclusive.
 */
public interface MailOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  int getId();

  /**
   * @return The fromEmail.
   */
  java.lang.String getFromEmail();
  /**
   * @return The bytes for fromEmail.
   */
  com.google.protobuf.ByteString
      getFromEmailBytes();

  /**
   * @return The toEmail.
   */
  java.lang.String getToEmail();
  /**
   * @return The bytes for toEmail.
   */
  com.google.protobuf.ByteString
      getToEmailBytes();

  /**
   * @return The fromName.
   */
  java.lang.String getFromName();
  /**
   * @return The bytes for fromName.
   */
  com.google.protobuf.ByteString
      getFromNameBytes();

  /**
   * @return The toName.
   */
  java.lang.String getToName();
  /**
   * @return The bytes for toName.
   */
  com.google.protobuf.ByteString
      getToNameBytes();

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
   * @return The snippet.
   */
  java.lang.String getSnippet();
  /**
   * @return The bytes for snippet.
   */
  com.google.protobuf.ByteString
      getSnippetBytes();

  /**
   * @return The date.
   */
  long getDate();

  /**
   * @return The isOutgoing.
   */
  boolean getIsOutgoing();

  /**
   * @return The isIncoming.
   */
  boolean getIsIncoming();

  /**
   * @return The emailUniqId.
   */
  java.lang.String getEmailUniqId();
  /**
   * @return The bytes for emailUniqId.
   */
  com.google.protobuf.ByteString
      getEmailUniqIdBytes();

  /**
   * @return The isRead.
   */
  boolean getIsRead();

  /**
   * @return The hasAttachment.
   */
  boolean getHasAttachment();
}
