package ai.edward.assistant.aidl;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Build version of the helper app. Field 1 is left to the version number the other helper
 * messages carry first; no caller reads it here. Fields at their default (0 or "") are never
 * written.
 */
public final class HelperVersionMessage extends
    GeneratedMessageLite<HelperVersionMessage, HelperVersionMessage.Builder> implements
    HelperVersionMessageOrBuilder {
  private HelperVersionMessage() {
    helperVersionName_ = "";
  }
  public static final int HELPER_VERSION_CODE_FIELD_NUMBER = 2;
  private int helperVersionCode_;
  /**
   * <code>int32 helper_version_code = 2;</code>
   * @return The helperVersionCode.
   */
  @Override
  public int getHelperVersionCode() {
    return helperVersionCode_;
  }
  /**
   * <code>int32 helper_version_code = 2;</code>
   * @param value The helperVersionCode to set.
   */
  private void setHelperVersionCode(int value) {
    helperVersionCode_ = value;
  }

  public static final int HELPER_VERSION_NAME_FIELD_NUMBER = 3;
  private String helperVersionName_;
  /**
   * <code>string helper_version_name = 3;</code>
   * @return The helperVersionName.
   */
  @Override
  public String getHelperVersionName() {
    return helperVersionName_;
  }
  /**
   * <code>string helper_version_name = 3;</code>
   * @param value The helperVersionName to set.
   */
  private void setHelperVersionName(String value) {
    value.getClass();
    helperVersionName_ = value;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (helperVersionCode_ != 0) {
      output.writeInt32(2, helperVersionCode_);
    }
    if (!helperVersionName_.isEmpty()) {
      output.writeString(3, getHelperVersionName());
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (helperVersionCode_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, helperVersionCode_);
    }
    if (!helperVersionName_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getHelperVersionName());
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static HelperVersionMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        HelperVersionMessage, Builder> implements
      HelperVersionMessageOrBuilder {
    // Construct using HelperVersionMessage.newBuilder()
    private Builder() {
      // copyOnWrite in every setter copies the shared default before the first change.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>int32 helper_version_code = 2;</code>
     * @return The helperVersionCode.
     */
    @Override
    public int getHelperVersionCode() {
      return instance.getHelperVersionCode();
    }
    /**
     * <code>int32 helper_version_code = 2;</code>
     * @param value The helperVersionCode to set.
     * @return This builder for chaining.
     */
    public Builder setHelperVersionCode(int value) {
      copyOnWrite();
      instance.setHelperVersionCode(value);
      return this;
    }

    /**
     * <code>string helper_version_name = 3;</code>
     * @return The helperVersionName.
     */
    @Override
    public String getHelperVersionName() {
      return instance.getHelperVersionName();
    }
    /**
     * <code>string helper_version_name = 3;</code>
     * @param value The helperVersionName to set.
     * @return This builder for chaining.
     */
    public Builder setHelperVersionName(String value) {
      copyOnWrite();
      instance.setHelperVersionName(value);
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
        return new HelperVersionMessage();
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
        HelperVersionMessage other = (HelperVersionMessage) arg1;
        helperVersionCode_ = visitor.visitInt(helperVersionCode_ != 0, helperVersionCode_,
            other.helperVersionCode_ != 0, other.helperVersionCode_);
        helperVersionName_ = visitor.visitString(!helperVersionName_.isEmpty(), helperVersionName_,
            !other.helperVersionName_.isEmpty(), other.helperVersionName_);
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
              case 16: {
                helperVersionCode_ = input.readInt32();
                break;
              }
              case 26: {
                helperVersionName_ = input.readStringRequireUtf8();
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
        if (PARSER == null) {    synchronized (HelperVersionMessage.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<HelperVersionMessage>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final HelperVersionMessage DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new HelperVersionMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static HelperVersionMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<HelperVersionMessage> PARSER;

  public static Parser<HelperVersionMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
