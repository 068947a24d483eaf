package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by HelperVersionMessage and its Builder.
 */
public interface HelperVersionMessageOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <code>int32 helper_version_code = 2;</code>
   * @return The helperVersionCode.
   */
  int getHelperVersionCode();

  /**
   * <code>string helper_version_name = 3;</code>
   * @return The helperVersionName.
   */
  String getHelperVersionName();
}
