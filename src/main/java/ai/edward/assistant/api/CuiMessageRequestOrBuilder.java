package ai.edward.assistant.api;

/**
 * Read-only view implemented by both CuiMessageRequest and its Builder, so code that only reads
 * can accept either one. Each string field has a Bytes getter returning its UTF-8 form. hasMessage
 * is the only presence check; the other fields read as zero or "" when unset.
 */
public interface CuiMessageRequestOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>int32 request_id = 1;</code>
   * @return The requestId.
   */
  int getRequestId();

  /**
   * <code>uint64 sender_time = 2;</code>
   * @return The senderTime.
   */
  long getSenderTime();

  /**
   * <code>string app_package = 3;</code>
   * @return The appPackage.
   */
  java.lang.String getAppPackage();
  /**
   * <code>string app_package = 3;</code>
   * @return The bytes for appPackage.
   */
  com.google.protobuf.ByteString
      getAppPackageBytes();

  /**
   * <code>int32 app_version = 4;</code>
   * @return The appVersion.
   */
  int getAppVersion();

  /**
   * <code>string device_id = 5;</code>
   * @return The deviceId.
   */
  java.lang.String getDeviceId();
  /**
   * <code>string device_id = 5;</code>
   * @return The bytes for deviceId.
   */
  com.google.protobuf.ByteString
      getDeviceIdBytes();

  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  boolean hasMessage();
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  CuiMessage getMessage();

  /**
   * <code>int32 received_request_id = 7;</code>
   * @return The receivedRequestId.
   */
  int getReceivedRequestId();
}
