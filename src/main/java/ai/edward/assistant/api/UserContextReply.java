/*
 * Defines a message with a single boolean field, received, numbered 1, on top of the protobuf lite
 * runtime. A message is never changed in place by callers: the Builder edits a private copy
 * through copy-on-write and then calls this class's private setters. The runtime drives creation,
 * merging, parsing and parser lookup through dynamicMethod, using the shared, frozen
 * DEFAULT_INSTANCE as the template for every parse and every new builder. The serialized size is
 * cached on first use, which relies on fields not changing once a message is handed out.
 */
package ai.edward.assistant.api;

/**
 * Protobuf type {@code UserContextReply}
 */
public final class UserContextReply extends
    com.google.protobuf.GeneratedMessageLite<
        UserContextReply, UserContextReply.Builder> implements
    UserContextReplyOrBuilder {
  /**
   * Private, so new instances come only from DEFAULT_INSTANCE and from dynamicMethod's
   * NEW_MUTABLE_INSTANCE case.
   */
  private UserContextReply() {
  }
  public static final int RECEIVED_FIELD_NUMBER = 1;
  /**
   * Starts as false, which is also the value a message gets when field 1 is absent from the input.
   */
  private boolean received_;
  /**
   * <code>bool received = 1;</code>
   * @return The received.
   */
  @java.lang.Override
  public boolean getReceived() {
    return received_;
  }
  /**
   * <code>bool received = 1;</code>
   * @param value The received to set.
   */
  private void setReceived(boolean value) {
    
    // Reached only through Builder.setReceived, after copyOnWrite has made this instance a private
    // copy.
    received_ = value;
  }
  /**
   * <code>bool received = 1;</code>
   */
  private void clearReceived() {

    received_ = false;
  }

  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // False is the default and is left out of the output, so a message whose received is false
    // serializes to zero bytes.
    if (received_ != false) {
      output.writeBool(1, received_);
    }
  }

  public int getSerializedSize() {
    // A value of -1 means the size has not been computed yet; any other value is returned as is.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (received_ != false) {
      // For received true this adds 2: one byte for the tag (8) and one byte for the value.
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(1, received_);
    }
    // The cached size stays correct because builder writes go to a copy rather than to a message
    // already returned.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Each parseFrom overload hands DEFAULT_INSTANCE to the runtime as the template; malformed bytes
   * raise InvalidProtocolBufferException.
   */
  public static ai.edward.assistant.api.UserContextReply parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix and then exactly that many bytes; returns null if the stream is
   * already at its end.
   */
  public static ai.edward.assistant.api.UserContextReply parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.api.UserContextReply parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static ai.edward.assistant.api.UserContextReply parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The cast is needed because toBuilder returns the runtime's generic builder type; the builder
    // comes from the NEW_BUILDER case.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ai.edward.assistant.api.UserContextReply prototype) {
    // Merging copies received from the prototype only when it is true.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code UserContextReply}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        ai.edward.assistant.api.UserContextReply, Builder>
      implements
      ai.edward.assistant.api.UserContextReplyOrBuilder {
    // Construct using ai.edward.assistant.api.UserContextReply.newBuilder()
    private Builder() {
      // The builder starts out pointing at the default instance; the first write makes a private
      // copy.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>bool received = 1;</code>
     * @return The received.
     */
    @java.lang.Override
    public boolean getReceived() {
      return instance.getReceived();
    }
    /**
     * <code>bool received = 1;</code>
     * @param value The received to set.
     * @return This builder for chaining.
     */
    public Builder setReceived(boolean value) {
      // Copies the instance first, so a message already obtained from build() keeps its old value.
      copyOnWrite();
      instance.setReceived(value);
      return this;
    }
    /**
     * <code>bool received = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearReceived() {
      copyOnWrite();
      instance.clearReceived();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // The runtime calls this single switch in place of separate virtual methods for each
    // operation.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new ai.edward.assistant.api.UserContextReply();
      }
      case IS_INITIALIZED: {
        // Any non-null result counts as initialized; the message has no required fields to check.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // Nothing to freeze, since the only field is a primitive.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        ai.edward.assistant.api.UserContextReply other =
            (ai.edward.assistant.api.UserContextReply) arg1;
        // With the merge visitor, the other message's value is taken only when it is true. For
        // example, this true merged with other false stays true, so a merge never clears the flag.
        received_ = visitor.visitBoolean(received_ != false, received_,
            other.received_ != false, other.received_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          // No further merge state to update.
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        com.google.protobuf.ExtensionRegistryLite extensionRegistry =
            (com.google.protobuf.ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Tag 0 marks the end of the input. Tag 8 is field 1 shifted left by 3, combined with
            // wire type 0 (varint).
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                received_ = input.readBool();
                break;
              }
              default: {
                // Unknown fields are skipped; skipField returns false on an end-group tag, which
                // also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The runtime expects a RuntimeException here; it carries the partially filled message
          // for callers to inspect.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A finished parse falls through to here, and the parsed values stay in this instance.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<ai.edward.assistant.api.UserContextReply> parser = PARSER;
        // Double-checked locking: the volatile PARSER is read again inside the lock, so only one
        // parser is ever stored.
        if (parser == null) {
          synchronized (ai.edward.assistant.api.UserContextReply.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<ai.edward.assistant.api.UserContextReply>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    // Reached for any MethodToInvoke value not handled above.
    throw new UnsupportedOperationException();
  }


  private static final ai.edward.assistant.api.UserContextReply DEFAULT_INSTANCE =
      new UserContextReply();
  static {
    // Frozen at class load so every builder and parse starts from a message that cannot change.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static ai.edward.assistant.api.UserContextReply getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<UserContextReply> PARSER;

  public static com.google.protobuf.Parser<UserContextReply> parser() {
    // getParserForType goes through the GET_PARSER case, creating the parser lazily on first call.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
