package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by DeleteMessage and its Builder.
 */
public interface DeleteMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>optional int32 version = 1;</code>
   * @return The version.
   */
  int getVersion();

  /**
   * <code>optional string id = 2;</code>
   * @return The id.
   */
  String getId();

  /**
   * <code>optional string id = 2;</code>
   * @return The bytes for id.
   */
  ByteString
      getIdBytes();

  /**
   * <code>optional Type type = 3;</code>
   * @return The enum numeric value on the wire for type.
   */
  int getTypeValue();

  /**
   * <code>optional Type type = 3;</code>
   * @return The type.
   */
  DeleteMessage.Type getType();
}
