package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by ResponseMessage and its Builder.
 */
public interface ResponseMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 version = 1;</code>
   * @return The version.
   */
  int getVersion();

  /**
   * <code>string message = 2;</code>
   * @return The message.
   */
  String getMessage();
}
