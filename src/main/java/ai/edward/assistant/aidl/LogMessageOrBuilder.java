package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by LogMessage and its Builder.
 */
public interface LogMessageOrBuilder extends
        MessageLiteOrBuilder {

    int getVersion();

    int getTypeValue();

    LogMessage.LogType getType();

    String getTag();

    ByteString getTagBytes();

    String getDebugMessage();

    ByteString getDebugMessageBytes();

    String getMessage();

    ByteString getMessageBytes();
}
