package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by SmsToSend and its Builder.
 */
public interface SmsToSendOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 version = 1;</code>
   * @return The version.
   */
  int getVersion();

  /**
   * <code>string phone_number = 2;</code>
   * @return The phoneNumber.
   */
  String getPhoneNumber();

  /**
   * <code>string message = 3;</code>
   * @return The message.
   */
  String getMessage();
}
