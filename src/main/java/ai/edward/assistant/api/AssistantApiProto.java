/*
 * Offers an extension registration hook that adds nothing to the given registry.
 */
package ai.edward.assistant.api;

import com.google.protobuf.ExtensionRegistryLite;

public final class AssistantApiProto {
  private AssistantApiProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
}
