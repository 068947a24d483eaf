package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by SmsRecord and its Builder.
 */
public interface SmsRecordOrBuilder extends
    // @@protoc_insertion_point(interface_extends:SmsRecord)
    MessageLiteOrBuilder {

  /**
   * <code>int32 version = 1;</code>
   */
  int getVersion();

  /**
   * <code>uint64 id = 2;</code>
   */
  long getId();

  /**
   * <code>string address = 3;</code>
   */
  String getAddress();

  /**
   * <code>string address = 3;</code>
   */
  ByteString
      getAddressBytes();

  /**
   * <code>string body = 4;</code>
   */
  String getBody();

  /**
   * <code>string body = 4;</code>
   */
  ByteString
      getBodyBytes();

  /**
   * <code>uint64 date = 5;</code>
   */
  long getDate();

  /**
   * <code>uint64 date_sent = 6;</code>
   */
  long getDateSent();

  /**
   * <code>int32 error_code = 7;</code>
   */
  int getErrorCode();

  /**
   * <code>bool locked = 8;</code>
   */
  boolean getLocked();

  /**
   * <code>string person = 9;</code>
   */
  String getPerson();

  /**
   * <code>string person = 9;</code>
   */
  ByteString
      getPersonBytes();

  /**
   * <code>string protocol = 10;</code>
   */
  String getProtocol();

  /**
   * <code>string protocol = 10;</code>
   */
  ByteString
      getProtocolBytes();

  /**
   * <code>bool read = 11;</code>
   */
  boolean getRead();

  /**
   * <code>bool reply_path_present = 12;</code>
   */
  boolean getReplyPathPresent();

  /**
   * <code>bool seen = 13;</code>
   */
  boolean getSeen();

  /**
   * <code>int32 status = 14;</code>
   */
  int getStatus();

  /**
   * <code>string subject = 15;</code>
   */
  String getSubject();

  /**
   * <code>string subject = 15;</code>
   */
  ByteString
      getSubjectBytes();

  /**
   * <code>uint64 subscription_id = 16;</code>
   */
  long getSubscriptionId();

  /**
   * <code>int32 thread_id = 17;</code>
   */
  int getThreadId();

  /**
   * <code>int32 type = 18;</code>
   */
  int getType();

  /**
   * <code>string service_center = 19;</code>
   */
  String getServiceCenter();

  /**
   * <code>string service_center = 19;</code>
   */
  ByteString
      getServiceCenterBytes();

  /**
   * <code>string creator = 20;</code>
   */
  String getCreator();

  /**
   * <code>string creator = 20;</code>
   */
  ByteString
      getCreatorBytes();
}
