package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lite message with a version, a string id and an enum type. Zero, "" and UNSPECIFIED are never
 * written.
 */
public  final class DeleteMessage extends
    GeneratedMessageLite<DeleteMessage, DeleteMessage.Builder> implements
    DeleteMessageOrBuilder
{
  private DeleteMessage() {
    // Starts id_ at "" so the isEmpty checks never see null.
    id_ = "";
  }
  public enum Type
      implements Internal.EnumLite {
    /**
     * <code>UNSPECIFIED = 0;</code>
     */
    UNSPECIFIED(0),
    /**
     * <code>SMS = 1;</code>
     */
    SMS(1),
    /**
     * <code>MMS = 2;</code>
     */
    MMS(2),
    /**
     * Returned only by getType for numbers forNumber does not know. Its getNumber() gives -1.
     */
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
    /**
     * <code>MMS = 2;</code>
     */
    public static final int MMS_VALUE = 2;


    @Override
    public final int getNumber() {
      return value;
    }

        /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static Type valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number other than 0, 1 or 2, including -1. It never returns
     * UNRECOGNIZED.
     */
    public static Type forNumber(int value) {
      switch (value) {
        case 0: return UNSPECIFIED;
        case 1: return SMS;
        case 2: return MMS;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<Type>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup table the library uses to map wire numbers to constants. It defers to forNumber, so
     * unknown numbers map to null.
     */
    private static final Internal.EnumLiteMap<
        Type> internalValueMap =
          new Internal.EnumLiteMap<Type>() {
            @Override
            public Type findValueByNumber(int number) {
              return Type.forNumber(number);
            }
          };

    private final int value;

    private Type(int value) {
      this.value = value;
    }
  }

  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * <code>optional int32 version = 1;</code>
   * @return The version.
   */
  @Override
  public int getVersion() {
    return version_;
  }
  /**
   * <code>optional int32 version = 1;</code>
   * @param value The version to set.
   */
  private void setVersion(int value) {
    version_ = value;
  }
  /**
   * <code>optional int32 version = 1;</code>
   */
  private void clearVersion() {
    version_ = 0;
  }

  public static final int ID_FIELD_NUMBER = 2;
  private String id_;
  /**
   * <code>optional string id = 2;</code>
   * @return The id.
   */
  @Override
  public String getId() {
    return id_;
  }
  /**
   * <code>optional string id = 2;</code>
   * @return The bytes for id.
   */
  @Override
  public ByteString
      getIdBytes() {
    // Encodes again on every call, producing a new ByteString each time.
    return ByteString.copyFromUtf8(id_);
  }
  /**
   * <code>optional string id = 2;</code>
   * @param value The id to set.
   */
  private void setId(
      String value) {
    // Throws NullPointerException on null, so id_ is never null.
    value.getClass();

    id_ = value;
  }
  /**
   * <code>optional string id = 2;</code>
   */
  private void clearId() {
    // Resets to "", the value the default instance's constructor set.
    id_ = getDefaultInstance().getId();
  }
  /**
   * <code>optional string id = 2;</code>
   * @param value The bytes for id to set.
   */
  private void setIdBytes(
      ByteString value) {
    value.getClass();
    // Rejects invalid UTF-8 before decoding, so the stored string matches what will be written.
    checkByteStringIsUtf8(value);

    id_ = value.toStringUtf8();
  }

  public static final int TYPE_FIELD_NUMBER = 3;
  /**
   * Stores the raw wire number, not the enum. Unknown values such as 5 survive parsing and are
   * written back unchanged.
   */
  private int type_;
  /**
   * <code>optional Type type = 3;</code>
   * @return The enum numeric value on the wire for type.
   */
  @Override
  public int getTypeValue() {
    return type_;
  }
  /**
   * <code>optional Type type = 3;</code>
   * @return The type.
   */
  @Override
  public Type getType() {
    Type result = Type.forNumber(type_);
    // Maps unknown numbers to UNRECOGNIZED. Callers needing the actual number must use
    // getTypeValue.
    return result == null ? Type.UNRECOGNIZED : result;
  }
  /**
   * <code>optional Type type = 3;</code>
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      // Accepts any int without checking it against the known constants.
      type_ = value;
  }
  /**
   * <code>optional Type type = 3;</code>
   * @param value The type to set.
   */
  private void setType(Type value) {
    // Throws NullPointerException on null. Passing UNRECOGNIZED stores -1.
    type_ = value.getNumber();

  }
  /**
   * <code>optional Type type = 3;</code>
   */
  private void clearType() {

    type_ = 0;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    if (version_ != 0) {
      output.writeInt32(1, version_);
    }
    if (!id_.isEmpty()) {
      output.writeString(2, getId());
    }
    // UNSPECIFIED is 0, so the type is omitted exactly when type_ is 0.
    if (type_ != Type.UNSPECIFIED.getNumber()) {
      output.writeEnum(3, type_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cache is never cleared, so it assumes the fields are final by
    // the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (version_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(1, version_);
    }
    if (!id_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(2, getId());
    }
    if (type_ != Type.UNSPECIFIED.getNumber()) {
      // Enums are int32 varints. Tag 3 plus value 2 (MMS) costs 2 bytes.
      size += CodedOutputStream
        .computeEnumSize(3, type_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static DeleteMessage parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // Every overload parses against DEFAULT_INSTANCE. Bad input throws
    // InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeleteMessage parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessage parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static DeleteMessage parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static DeleteMessage parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static DeleteMessage parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeleteMessage parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix, then exactly that many bytes.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static DeleteMessage parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static DeleteMessage parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static DeleteMessage parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(DeleteMessage prototype) {
    // Merges the prototype into a default copy. Fields that are zero or "" in the prototype are
    // not carried over.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        DeleteMessage, Builder> implements
      DeleteMessageOrBuilder {
    // Construct using DeleteMessage.newBuilder()
    private Builder() {
      // Wraps the shared default. copyOnWrite must precede every mutation so that shared instance
      // stays unchanged.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>optional int32 version = 1;</code>
     * @return The version.
     */
    @Override
    public int getVersion() {
      return instance.getVersion();
    }
    /**
     * <code>optional int32 version = 1;</code>
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(int value) {
      // Copies the instance first, so an already built message is not altered.
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <code>optional int32 version = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    /**
     * <code>optional string id = 2;</code>
     * @return The id.
     */
    @Override
    public String getId() {
      return instance.getId();
    }
    /**
     * <code>optional string id = 2;</code>
     * @return The bytes for id.
     */
    @Override
    public ByteString
        getIdBytes() {
      return instance.getIdBytes();
    }
    /**
     * <code>optional string id = 2;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(
        String value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>optional string id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }
    /**
     * <code>optional string id = 2;</code>
     * @param value The bytes for id to set.
     * @return This builder for chaining.
     */
    public Builder setIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setIdBytes(value);
      return this;
    }

    /**
     * <code>optional Type type = 3;</code>
     * @return The enum numeric value on the wire for type.
     */
    @Override
    public int getTypeValue() {
      return instance.getTypeValue();
    }
    /**
     * <code>optional Type type = 3;</code>
     * @param value The enum numeric value on the wire for type to set.
     * @return This builder for chaining.
     */
    public Builder setTypeValue(int value) {
      copyOnWrite();
      instance.setTypeValue(value);
      return this;
    }
    /**
     * <code>optional Type type = 3;</code>
     * @return The type.
     */
    @Override
    public Type getType() {
      return instance.getType();
    }
    /**
     * <code>optional Type type = 3;</code>
     * @param value The type to set.
     * @return This builder for chaining.
     */
    public Builder setType(Type value) {
      copyOnWrite();
      instance.setType(value);
      return this;
    }
    /**
     * <code>optional Type type = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearType() {
      copyOnWrite();
      instance.clearType();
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
        return new DeleteMessage();
      }
      case IS_INITIALIZED: {
        // Non-null means initialized. With no required fields, this is always initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {

        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Used for both merge and equality. The "has" flags mean "differs from default", so zero
        // or "" values in other never overwrite.
        Visitor visitor = (Visitor) arg0;
        DeleteMessage other = (DeleteMessage) arg1;
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        id_ = visitor.visitString(!id_.isEmpty(), id_,
            !other.id_.isEmpty(), other.id_);
        // type_ is compared as a plain int, so an unknown wire number merges like any other
        // non-zero value.
        type_ = visitor.visitInt(type_ != 0, type_,
            other.type_ != 0, other.type_);
        if (visitor == MergeFromVisitor
            .INSTANCE) {
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Returns 0 at end of input, ending the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown fields are skipped. An end-group tag makes skipField return false and
                // stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // (1 << 3) | 0 = 8. Every case assigns, so the last occurrence of a field wins.
              case 8: {
                version_ = input.readInt32();
                break;
              }
              // (2 << 3) | 2 = 18, length-delimited. Invalid UTF-8 fails the parse.
              case 18: {
                String s = input.readStringRequireUtf8();

                id_ = s;
                break;
              }
              // (3 << 3) | 0 = 24. readEnum keeps numbers outside 0–2 as they are, with no
              // mapping.
              case 24: {

                type_ = input.readEnum();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Checked exceptions cannot leave dynamicMethod, so the error is wrapped, with the
          // partial message attached.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures become a parse error carrying only the original message text.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // Reached by fall-through after a stream merge, whose result is in this. The returned
      // default instance is not the parsed message.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked, lazily built parser. The volatile field makes the finished parser
        // visible to readers outside the lock.
        if (PARSER == null) {    synchronized (DeleteMessage.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<DeleteMessage>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final DeleteMessage DEFAULT_INSTANCE;
  static {
    // Built and frozen at class load. clearId reads its id from here.
    DEFAULT_INSTANCE = new DeleteMessage();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static DeleteMessage getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<DeleteMessage> PARSER;

  public static Parser<DeleteMessage> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
