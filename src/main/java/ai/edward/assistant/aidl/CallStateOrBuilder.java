package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by CallState and its Builder.
 */
public interface CallStateOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>optional int32 version = 1;</code>
   * @return The version.
   */
  int getVersion();

  /**
   * <code>optional int32 state = 2;</code>
   * @return The state.
   */
  int getState();

  /**
   * <code>optional string phone_number = 3;</code>
   * @return The phoneNumber.
   */
  String getPhoneNumber();

  /**
   * <code>optional string phone_number = 3;</code>
   * @return The bytes for phoneNumber.
   */
  ByteString
      getPhoneNumberBytes();

  /**
   * <code>optional uint64 timestamp = 4;</code>
   * @return The timestamp.
   */
  long getTimestamp();
}
