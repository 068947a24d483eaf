package ai.edward.assistant.api;

/**
 * Read-only view shared by UserContextReply and its Builder.
 */
public interface UserContextReplyOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * <code>bool received = 1;</code>
   * @return The received.
   */
  boolean getReceived();
}
