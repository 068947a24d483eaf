package ai.edward.assistant.aidl;

import com.google.protobuf.ExtensionRegistryLite;

public final class AssistantAidlProto {
  private AssistantAidlProto() {}
  /**
   * No extensions are declared, so registering adds nothing to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
