package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by PermissionMessage and its Builder.
 */
public interface PermissionMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  String getName();

  /**
   * <code>bool asked = 3;</code>
   * @return The asked.
   */
  boolean getAsked();

  /**
   * <code>bool granted = 4;</code>
   * @return The granted.
   */
  boolean getGranted();
}
