package ai.edward.assistant.aidl;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

/**
 * Permission question the helper app sends through AssistantAidlService.request. Field 1 is
 * left to the version number the other helper messages carry first; no caller reads it here.
 * UNSPECIFIED (0) is never written.
 */
public final class PermissionRequestObject extends
    GeneratedMessageLite<PermissionRequestObject, PermissionRequestObject.Builder> implements
    PermissionRequestObjectOrBuilder {
  private PermissionRequestObject() {
  }
  /**
   * Which permission the helper app asks about. Only SMS is answered.
   */
  public enum PermissionType
      implements Internal.EnumLite {
    /**
     * <code>UNSPECIFIED = 0;</code>
     */
    UNSPECIFIED(0),
    /**
     * <code>SMS = 1;</code>
     */
    SMS(1),
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNSPECIFIED = 0;</code>
     */
    public static final int UNSPECIFIED_VALUE = 0;
    /**
     * <code>SMS = 1;</code>
     */
    public static final int SMS_VALUE = 1;

    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * Returns null for numbers this enum does not list; it never returns UNRECOGNIZED.
     */
    public static PermissionType forNumber(int value) {
      switch (value) {
        case 0: return UNSPECIFIED;
        case 1: return SMS;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<PermissionType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        PermissionType> internalValueMap =
          new Internal.EnumLiteMap<PermissionType>() {
            @Override
            public PermissionType findValueByNumber(int number) {
              return PermissionType.forNumber(number);
            }
          };

    private final int value;

    private PermissionType(int value) {
      this.value = value;
    }
  }

  public static final int PERMISSION_TYPE_FIELD_NUMBER = 2;
  private int permissionType_;
  /**
   * <code>PermissionType permission_type = 2;</code>
   * @return The enum numeric value on the wire for permissionType.
   */
  @Override
  public int getPermissionTypeValue() {
    return permissionType_;
  }
  /**
   * <code>PermissionType permission_type = 2;</code>
   * @return The permissionType.
   */
  @Override
  public PermissionType getPermissionType() {
    PermissionType result = PermissionType.forNumber(permissionType_);
    return result == null ? PermissionType.UNRECOGNIZED : result;
  }
  /**
   * <code>PermissionType permission_type = 2;</code>
   * @param value The permissionType to set.
   */
  private void setPermissionType(PermissionType value) {
    value.getClass();
    permissionType_ = value.getNumber();
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (permissionType_ != 0) {
      output.writeEnum(2, permissionType_);
    }
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (permissionType_ != 0) {
      size += CodedOutputStream
        .computeEnumSize(2, permissionType_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static PermissionRequestObject parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        PermissionRequestObject, Builder> implements
      PermissionRequestObjectOrBuilder {
    // Construct using PermissionRequestObject.newBuilder()
    private Builder() {
      // copyOnWrite in every setter copies the shared default before the first change.
      super(DEFAULT_INSTANCE);
    }

    /**
     * <code>PermissionType permission_type = 2;</code>
     * @return The enum numeric value on the wire for permissionType.
     */
    @Override
    public int getPermissionTypeValue() {
      return instance.getPermissionTypeValue();
    }
    /**
     * <code>PermissionType permission_type = 2;</code>
     * @return The permissionType.
     */
    @Override
    public PermissionType getPermissionType() {
      return instance.getPermissionType();
    }
    /**
     * <code>PermissionType permission_type = 2;</code>
     * @param value The permissionType to set.
     * @return This builder for chaining.
     */
    public Builder setPermissionType(PermissionType value) {
      copyOnWrite();
      instance.setPermissionType(value);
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
        return new PermissionRequestObject();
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
        PermissionRequestObject other = (PermissionRequestObject) arg1;
        permissionType_ = visitor.visitInt(permissionType_ != 0, permissionType_,
            other.permissionType_ != 0, other.permissionType_);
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
                permissionType_ = input.readEnum();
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
        if (PARSER == null) {    synchronized (PermissionRequestObject.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<PermissionRequestObject>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final PermissionRequestObject DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new PermissionRequestObject();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static PermissionRequestObject getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<PermissionRequestObject> PARSER;

  public static Parser<PermissionRequestObject> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
