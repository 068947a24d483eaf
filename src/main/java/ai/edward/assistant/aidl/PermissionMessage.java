package ai.edward.assistant.aidl;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Permission state the helper app reports for one of its permissions, by name. Field 1 is
 * left to the version number the other helper messages carry first; no caller reads it here.
 * Fields at their default (false or "") are never written.
 */
public final class PermissionMessage extends
    GeneratedMessageLite<PermissionMessage, PermissionMessage.Builder> implements
    PermissionMessageOrBuilder {
  private PermissionMessage() {
    name_ = "";
  }
  public static final int NAME_FIELD_NUMBER = 2;
  private String name_;
  /**
   * <code>string name = 2;</code>
   * @return The name.
   */
  @Override
  public String getName() {
    return name_;
  }
  /**
   * <code>string name = 2;</code>
   * @param value The name to set.
   */
  private void setName(String value) {
    value.getClass();
    name_ = value;
  }

  public static final int ASKED_FIELD_NUMBER = 3;
  private boolean asked_;
  /**
   * <code>bool asked = 3;</code>
   * @return The asked.
   */
  @Override
  public boolean getAsked() {
    return asked_;
  }
  /**
   * <code>bool asked = 3;</code>
   * @param value The asked to set.
   */
  private void setAsked(boolean value) {
    asked_ = value;
  }

  public static final int GRANTED_FIELD_NUMBER = 4;
  private boolean granted_;
  /**
   * <code>bool granted = 4;</code>
   * @return The granted.
   */
  @Override
  public boolean getGranted() {
    return granted_;
  }
  /**
   * <code>bool granted = 4;</code>
   * @param value The granted to set.
   */
  private void setGranted(boolean value) {
    granted_ = value;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (!name_.isEmpty()) {
      output.writeString(2, getName());
    }
    if (asked_) {
      output.writeBool(3, asked_);
    }
    if (granted_) {
      output.writeBool(4, granted_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (!name_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getName());
    }
    if (asked_) {
      size += CodedOutputStream
        .computeBoolSize(3, asked_);
    }
    if (granted_) {
      size += CodedOutputStream
        .computeBoolSize(4, granted_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static PermissionMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PermissionMessage, Builder> implements
      PermissionMessageOrBuilder {
    // Construct using PermissionMessage.newBuilder()
    private Builder() {
      // copyOnWrite in every setter copies the shared default before the first change.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    @Override
    public String getName() {
      return instance.getName();
    }
    /**
     * <code>string name = 2;</code>
     * @param value The name to set.
     * @return This builder for chaining.
     */
    public Builder setName(String value) {
      copyOnWrite();
      instance.setName(value);
      return this;
    }

    /**
     * <code>bool asked = 3;</code>
     * @return The asked.
     */
    @Override
    public boolean getAsked() {
      return instance.getAsked();
    }
    /**
     * <code>bool asked = 3;</code>
     * @param value The asked to set.
     * @return This builder for chaining.
     */
    public Builder setAsked(boolean value) {
      copyOnWrite();
      instance.setAsked(value);
      return this;
    }

    /**
     * <code>bool granted = 4;</code>
     * @return The granted.
     */
    @Override
    public boolean getGranted() {
      return instance.getGranted();
    }
    /**
     * <code>bool granted = 4;</code>
     * @param value The granted to set.
     * @return This builder for chaining.
     */
    public Builder setGranted(boolean value) {
      copyOnWrite();
      instance.setGranted(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new PermissionMessage();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        PermissionMessage other = (PermissionMessage) arg1;
        name_ = visitor.visitString(!name_.isEmpty(), name_,
            !other.name_.isEmpty(), other.name_);
        asked_ = visitor.visitBoolean(asked_, asked_,
            other.asked_, other.asked_);
        granted_ = visitor.visitBoolean(granted_, granted_,
            other.granted_, other.granted_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              case 18: {
                name_ = input.readStringRequireUtf8();
                break;
              }
              case 24: {
                asked_ = input.readBool();
                break;
              }
              case 32: {
                granted_ = input.readBool();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM falls through to here; the parsed values are in this, not in the
      // returned default instance.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        if (PARSER == null) {    synchronized (PermissionMessage.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<PermissionMessage>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final PermissionMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PermissionMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PermissionMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PermissionMessage> PARSER;

  public static Parser<PermissionMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
