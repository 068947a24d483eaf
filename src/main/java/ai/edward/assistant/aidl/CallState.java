package ai.edward.assistant.aidl;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Lite message with four proto3-style scalar fields. A field equal to its default is never
 * written, so a reader cannot tell "unset" from zero or "".
 */
public final class CallState extends
    GeneratedMessageLite<CallState, CallState.Builder> implements
    CallStateOrBuilder
{
  private CallState() {
    // Starts the string field at "" rather than null, so the isEmpty checks in writeTo,
    // getSerializedSize and VISIT never see null.
    phoneNumber_ = "";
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

  public static final int STATE_FIELD_NUMBER = 2;
  private int state_;
  /**
   * <code>optional int32 state = 2;</code>
   * @return The state.
   */
  @Override
  public int getState() {
    return state_;
  }
  /**
   * <code>optional int32 state = 2;</code>
   * @param value The state to set.
   */
  private void setState(int value) {
    state_ = value;
  }
  /**
   * <code>optional int32 state = 2;</code>
   */
  private void clearState() {
    state_ = 0;
  }

  public static final int PHONE_NUMBER_FIELD_NUMBER = 3;
  private String phoneNumber_;
  /**
   * <code>optional string phone_number = 3;</code>
   * @return The phoneNumber.
   */
  @Override
  public String getPhoneNumber() {
    return phoneNumber_;
  }
  /**
   * <code>optional string phone_number = 3;</code>
   * @return The bytes for phoneNumber.
   */
  @Override
  public ByteString
      getPhoneNumberBytes() {
    // Encodes again on every call and returns a new ByteString each time; nothing is cached.
    return ByteString.copyFromUtf8(phoneNumber_);
  }
  /**
   * <code>optional string phone_number = 3;</code>
   * @param value The phoneNumber to set.
   */
  private void setPhoneNumber(
      String value) {
    // Throws NullPointerException on null, so phoneNumber_ can never become null.
    value.getClass();

    phoneNumber_ = value;
  }
  /**
   * <code>optional string phone_number = 3;</code>
   */
  private void clearPhoneNumber() {
    // Resets to "", the value the default instance's constructor set.
    phoneNumber_ = getDefaultInstance().getPhoneNumber();
  }
  /**
   * <code>optional string phone_number = 3;</code>
   * @param value The bytes for phoneNumber to set.
   */
  private void setPhoneNumberBytes(
      ByteString value) {
    value.getClass();
    // Rejects bytes that are not valid UTF-8 before decoding, so the field always round-trips
    // through writeString unchanged.
    checkByteStringIsUtf8(value);

    phoneNumber_ = value.toStringUtf8();
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 4;
  /**
   * Holds a uint64 in a signed long. A wire value of 2^63 reads back as Long.MIN_VALUE, and
   * writeUInt64 writes the same 64 bits back.
   */
  private long timestamp_;
  /**
   * <code>optional uint64 timestamp = 4;</code>
   * @return The timestamp.
   */
  @Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>optional uint64 timestamp = 4;</code>
   * @param value The timestamp to set.
   */
  private void setTimestamp(long value) {
    timestamp_ = value;
  }
  /**
   * <code>optional uint64 timestamp = 4;</code>
   */
  private void clearTimestamp() {
    timestamp_ = 0L;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Fields are written in field-number order, and zero or empty values are skipped. An
    // all-default message serializes to zero bytes.
    if (version_ != 0) {
      output.writeInt32(1, version_);
    }
    if (state_ != 0) {
      output.writeInt32(2, state_);
    }
    if (!phoneNumber_.isEmpty()) {
      output.writeString(3, getPhoneNumber());
    }
    if (timestamp_ != 0L) {
      output.writeUInt64(4, timestamp_);
    }
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cached size is never cleared here, so it assumes fields no
    // longer change once this is first called. Builder setters go through copyOnWrite first.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (version_ != 0) {
      // A negative int32 is sign-extended to ten varint bytes. For example, version -1 costs 1 tag
      // byte plus 10 bytes, 11 in all.
      size += CodedOutputStream
        .computeInt32Size(1, version_);
    }
    if (state_ != 0) {
      size += CodedOutputStream
        .computeInt32Size(2, state_);
    }
    if (!phoneNumber_.isEmpty()) {
      size += CodedOutputStream
        .computeStringSize(3, getPhoneNumber());
    }
    if (timestamp_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(4, timestamp_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static CallState parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    // All parse overloads hand DEFAULT_INSTANCE to the library as the prototype. Malformed input
    // throws InvalidProtocolBufferException.
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CallState parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CallState parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static CallState parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CallState parseFrom(InputStream input)
      throws java.io.IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CallState parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CallState parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first, then exactly that many bytes as one message.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CallState parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CallState parseFrom(
      CodedInputStream input)
      throws java.io.IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static CallState parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // A fresh builder copied from the default instance, with every field at zero or "".
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CallState prototype) {
    // Merge semantics: fields that are zero or "" in the prototype do not override the defaults.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CallState, Builder> implements
      CallStateOrBuilder {
    // Construct using CallState.newBuilder()
    private Builder() {
      // Starts from the shared immutable default. copyOnWrite must run before any mutation so that
      // instance is never changed.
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
      // Copies the wrapped instance first, so a message already returned by build() is not
      // altered.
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
     * <code>optional int32 state = 2;</code>
     * @return The state.
     */
    @Override
    public int getState() {
      return instance.getState();
    }
    /**
     * <code>optional int32 state = 2;</code>
     * @param value The state to set.
     * @return This builder for chaining.
     */
    public Builder setState(int value) {
      copyOnWrite();
      instance.setState(value);
      return this;
    }
    /**
     * <code>optional int32 state = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearState() {
      copyOnWrite();
      instance.clearState();
      return this;
    }

    /**
     * <code>optional string phone_number = 3;</code>
     * @return The phoneNumber.
     */
    @Override
    public String getPhoneNumber() {
      return instance.getPhoneNumber();
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @return The bytes for phoneNumber.
     */
    @Override
    public ByteString
        getPhoneNumberBytes() {
      return instance.getPhoneNumberBytes();
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @param value The phoneNumber to set.
     * @return This builder for chaining.
     */
    public Builder setPhoneNumber(
        String value) {
      copyOnWrite();
      instance.setPhoneNumber(value);
      return this;
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPhoneNumber() {
      copyOnWrite();
      instance.clearPhoneNumber();
      return this;
    }
    /**
     * <code>optional string phone_number = 3;</code>
     * @param value The bytes for phoneNumber to set.
     * @return This builder for chaining.
     */
    public Builder setPhoneNumberBytes(
        ByteString value) {
      copyOnWrite();
      instance.setPhoneNumberBytes(value);
      return this;
    }

    /**
     * <code>optional uint64 timestamp = 4;</code>
     * @return The timestamp.
     */
    @Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>optional uint64 timestamp = 4;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>optional uint64 timestamp = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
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
        return new CallState();
      }
      case IS_INITIALIZED: {
        // Any non-null result means initialized. There are no required fields, so this always
        // reports initialized.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        // Shared by merge and equality. The "has" flags are "differs from default", so a zero or
        // "" field in other never overwrites a value here.
        Visitor visitor = (Visitor) arg0;
        CallState other = (CallState) arg1;
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        state_ = visitor.visitInt(state_ != 0, state_,
            other.state_ != 0, other.state_);
        phoneNumber_ = visitor.visitString(!phoneNumber_.isEmpty(), phoneNumber_,
            !other.phoneNumber_.isEmpty(), other.phoneNumber_);
        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
            other.timestamp_ != 0L, other.timestamp_);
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
            // readTag returns 0 at end of input, which ends the loop.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              default: {
                // Unknown tags are skipped rather than rejected. skipField returns false on an
                // end-group tag, which also stops parsing.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // Tag = (field << 3) | wire type. Here (1 << 3) | 0 = 8, varint. A repeated field
              // occurrence overwrites, so the last one wins.
              case 8: {
                version_ = input.readInt32();
                break;
              }
              case 16: {
                state_ = input.readInt32();
                break;
              }
              // (3 << 3) | 2 = 26, length-delimited. Invalid UTF-8 fails the parse instead of
              // being stored.
              case 26: {
                String s = input.readStringRequireUtf8();

                phoneNumber_ = s;
                break;
              }
              // (4 << 3) | 0 = 32, varint.
              case 32: {

                timestamp_ = input.readUInt64();
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // dynamicMethod cannot throw checked exceptions, so the error is wrapped. The partly
          // filled message travels with it.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are recast as a parse error, keeping only their message text.
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // The stream-merge case has no return, so once parsing ends it falls through to here. The
      // parsed values are in this, not in the returned object.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation. PARSER is volatile so the fully built parser is visible to
        // threads that skip the lock.
        if (PARSER == null) {    synchronized (CallState.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<CallState>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final CallState DEFAULT_INSTANCE;
  static {
    // Made immutable once at class load. Builders and the parse overloads all start from this
    // shared object.
    DEFAULT_INSTANCE = new CallState();
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CallState getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<CallState> PARSER;

  public static Parser<CallState> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
