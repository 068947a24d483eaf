/*
 * Read-only view of the received flag, shared by the reply message and its Builder.
 */
package ai.edward.assistant.api;

import com.google.protobuf.MessageLiteOrBuilder;

public interface AppReinstallReplyOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>bool received = 1;</code>
     */
    boolean getReceived();
}
