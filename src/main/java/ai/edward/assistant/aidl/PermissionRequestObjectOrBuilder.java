package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by PermissionRequestObject and its Builder.
 */
public interface PermissionRequestObjectOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>PermissionType permission_type = 2;</code>
   * @return The enum numeric value on the wire for permissionType.
   */
  int getPermissionTypeValue();

  /**
   * <code>PermissionType permission_type = 2;</code>
   * @return The permissionType.
   */
  PermissionRequestObject.PermissionType getPermissionType();
}
