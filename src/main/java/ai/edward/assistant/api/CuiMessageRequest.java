/*
 * Holds one request record of seven fields (an int32 request id, an unsigned 64-bit sender time,
 * two UTF-8 strings, an int32 app version, a nested CuiMessage and a second int32 id) as an
 * immutable protobuf-lite message with a Builder. Builder setters call copyOnWrite and then the
 * message's private setters, so every Builder change goes through those private methods. writeTo
 * and getSerializedSize walk the fields in number order and skip any field that holds its default:
 * zero, an empty string or a null message. The size is cached after the first computation. Parsing
 * goes through the static parseFrom overloads, which hand DEFAULT_INSTANCE to the library, and the
 * library then drives dynamicMethod. The shared DEFAULT_INSTANCE, built once in the static block,
 * is the prototype for builders and parsers and supplies the values for cleared string fields.
 */
package ai.edward.assistant.api;

import com.google.protobuf.GeneratedMessageLite;

public final class CuiMessageRequest extends
    GeneratedMessageLite<CuiMessageRequest, CuiMessageRequest.Builder> implements
    CuiMessageRequestOrBuilder {
  /**
   * String fields start as "" rather than null, so writeTo, getSerializedSize and the visitor can
   * call isEmpty() on them without a null check. Numeric fields take Java's zero defaults and
   * message_ stays null.
   */
  private CuiMessageRequest() {
    appPackage_ = "";
    deviceId_ = "";
  }
  public static final int REQUEST_ID_FIELD_NUMBER = 1;
  /**
   * Field 1. The value 0 means unset, so writeTo omits it, and a parsed message with no tag 8
   * reads back as 0.
   */
  private int requestId_;
  /**
   * <code>int32 request_id = 1;</code>
   * @return The requestId.
   */
  @java.lang.Override
  public int getRequestId() {
    return requestId_;
  }
  /**
   * <code>int32 request_id = 1;</code>
   * @param value The requestId to set.
   */
  private void setRequestId(int value) {
    
    // In the shown code, each private setter and clear method is called only from the matching
    // Builder method after copyOnWrite.
    requestId_ = value;
  }
  /**
   * <code>int32 request_id = 1;</code>
   */
  private void clearRequestId() {
    
    requestId_ = 0;
  }

  public static final int SENDER_TIME_FIELD_NUMBER = 2;
  /**
   * Stores an unsigned 64-bit value in a signed long. The bits pass through writeUInt64 and
   * readUInt64 unchanged, but a value of 2^63 or more appears negative in Java; for example, 2^63
   * reads as Long.MIN_VALUE.
   */
  private long senderTime_;
  /**
   * <code>uint64 sender_time = 2;</code>
   * @return The senderTime.
   */
  @java.lang.Override
  public long getSenderTime() {
    return senderTime_;
  }
  /**
   * <code>uint64 sender_time = 2;</code>
   * @param value The senderTime to set.
   */
  private void setSenderTime(long value) {
    
    senderTime_ = value;
  }
  /**
   * <code>uint64 sender_time = 2;</code>
   */
  private void clearSenderTime() {
    
    senderTime_ = 0L;
  }

  public static final int APP_PACKAGE_FIELD_NUMBER = 3;
  /**
   * Never null: the constructor sets "", and both setters reject null before assigning.
   */
  private java.lang.String appPackage_;
  /**
   * <code>string app_package = 3;</code>
   * @return The appPackage.
   */
  @java.lang.Override
  public java.lang.String getAppPackage() {
    return appPackage_;
  }
  /**
   * <code>string app_package = 3;</code>
   * @return The bytes for appPackage.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getAppPackageBytes() {
    // Encodes the string into a new UTF-8 ByteString on every call, so repeated calls repeat the
    // encoding work.
    return com.google.protobuf.ByteString.copyFromUtf8(appPackage_);
  }
  /**
   * <code>string app_package = 3;</code>
   * @param value The appPackage to set.
   */
  private void setAppPackage(
      java.lang.String value) {
    // getClass() serves as a null check: a null argument throws NullPointerException here, before
    // the field is touched.
    value.getClass();
  
    appPackage_ = value;
  }
  /**
   * <code>string app_package = 3;</code>
   */
  private void clearAppPackage() {
    
    // Resets the field to the default instance's value, which is "" from the constructor, so
    // writeTo skips it afterwards.
    appPackage_ = getDefaultInstance().getAppPackage();
  }
  /**
   * <code>string app_package = 3;</code>
   * @param value The bytes for appPackage to set.
   */
  private void setAppPackageBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // The check throws if the bytes are not valid UTF-8, so the stored String re-encodes to
    // exactly the given bytes.
    checkByteStringIsUtf8(value);
    appPackage_ = value.toStringUtf8();
    
  }

  public static final int APP_VERSION_FIELD_NUMBER = 4;
  private int appVersion_;
  /**
   * <code>int32 app_version = 4;</code>
   * @return The appVersion.
   */
  @java.lang.Override
  public int getAppVersion() {
    return appVersion_;
  }
  /**
   * <code>int32 app_version = 4;</code>
   * @param value The appVersion to set.
   */
  private void setAppVersion(int value) {
    
    appVersion_ = value;
  }
  /**
   * <code>int32 app_version = 4;</code>
   */
  private void clearAppVersion() {
    
    appVersion_ = 0;
  }

  public static final int DEVICE_ID_FIELD_NUMBER = 5;
  /**
   * Same never-null rule as appPackage_.
   */
  private java.lang.String deviceId_;
  /**
   * <code>string device_id = 5;</code>
   * @return The deviceId.
   */
  @java.lang.Override
  public java.lang.String getDeviceId() {
    return deviceId_;
  }
  /**
   * <code>string device_id = 5;</code>
   * @return The bytes for deviceId.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getDeviceIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(deviceId_);
  }
  /**
   * <code>string device_id = 5;</code>
   * @param value The deviceId to set.
   */
  private void setDeviceId(
      java.lang.String value) {
    value.getClass();
  
    deviceId_ = value;
  }
  /**
   * <code>string device_id = 5;</code>
   */
  private void clearDeviceId() {
    
    deviceId_ = getDefaultInstance().getDeviceId();
  }
  /**
   * <code>string device_id = 5;</code>
   * @param value The bytes for deviceId to set.
   */
  private void setDeviceIdBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    deviceId_ = value.toStringUtf8();
    
  }

  public static final int MESSAGE_FIELD_NUMBER = 6;
  /**
   * null means field 6 is absent. hasMessage reports that case, while getMessage returns the
   * default instance instead.
   */
  private CuiMessage message_;
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  @java.lang.Override
  public boolean hasMessage() {
    return message_ != null;
  }
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  @java.lang.Override
  public CuiMessage getMessage() {
    // Returns CuiMessage's default instance when the field is unset, so callers never receive
    // null. Use hasMessage to tell an absent message from an empty one.
    return message_ == null ? CuiMessage.getDefaultInstance() : message_;
  }
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  private void setMessage(CuiMessage value) {
    // Same null check as setAppPackage. The given message is assigned as is.
    value.getClass();
  message_ = value;
    
  }
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  private void setMessage(
      CuiMessage.Builder builderForValue) {
    // build() is called at this point, so changes made to builderForValue afterwards do not reach
    // this field.
    message_ = builderForValue.build();
    
  }
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  private void mergeMessage(CuiMessage value) {
  // If a non-default message is already present, the fields set in value are merged over it
  // through a builder, and fields that value leaves unset keep their old values. Otherwise value
  // replaces the current message, and that includes the case where the current one is the shared
  // default instance.
  if (message_ != null &&
        message_ != CuiMessage.getDefaultInstance()) {
      message_ =
        CuiMessage.newBuilder(message_).mergeFrom(value).buildPartial();
    } else {
      message_ = value;
    }
    
  }
  /**
   * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
   */
  private void clearMessage() {  message_ = null;
    
  }

  public static final int RECEIVED_REQUEST_ID_FIELD_NUMBER = 7;
  /**
   * Field 7 follows the same zero-means-absent rule as field 1.
   */
  private int receivedRequestId_;
  /**
   * <code>int32 received_request_id = 7;</code>
   * @return The receivedRequestId.
   */
  @java.lang.Override
  public int getReceivedRequestId() {
    return receivedRequestId_;
  }
  /**
   * <code>int32 received_request_id = 7;</code>
   * @param value The receivedRequestId to set.
   */
  private void setReceivedRequestId(int value) {
    
    receivedRequestId_ = value;
  }
  /**
   * <code>int32 received_request_id = 7;</code>
   */
  private void clearReceivedRequestId() {
    
    receivedRequestId_ = 0;
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Fields are written in ascending number and only when they differ from their default, so an
    // all-default message writes zero bytes. For example, requestId 5 alone writes tag byte 8
    // (field 1 shifted left 3, wire type 0) and then varint 5, which is two bytes.
    if (requestId_ != 0) {
      output.writeInt32(1, requestId_);
    }
    if (senderTime_ != 0L) {
      // writeUInt64 encodes the long's bits as unsigned, so a negative Java value takes the full
      // 10-byte varint.
      output.writeUInt64(2, senderTime_);
    }
    // Relies on the never-null rule for string fields, so isEmpty alone decides whether the field
    // is written.
    if (!appPackage_.isEmpty()) {
      output.writeString(3, getAppPackage());
    }
    if (appVersion_ != 0) {
      output.writeInt32(4, appVersion_);
    }
    if (!deviceId_.isEmpty()) {
      output.writeString(5, getDeviceId());
    }
    if (message_ != null) {
      // message_ is non-null inside this branch, so getMessage returns it rather than the default.
      // It is written length-delimited with tag byte 50 (6 shifted left 3, plus wire type 2).
      output.writeMessage(6, getMessage());
    }
    if (receivedRequestId_ != 0) {
      output.writeInt32(7, receivedRequestId_);
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // memoizedSerializedSize holds -1 until the size is first computed, and after that the cached
    // total is returned without walking the fields again. The instance must therefore not change
    // after the first call.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (requestId_ != 0) {
      // These conditions mirror writeTo; if the two disagreed, length prefixes would not match the
      // bytes written. A negative int32 is sign-extended to 64 bits, so requestId -1 costs 11
      // bytes: 1 tag byte plus 10 varint bytes.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, requestId_);
    }
    if (senderTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(2, senderTime_);
    }
    if (!appPackage_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getAppPackage());
    }
    if (appVersion_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(4, appVersion_);
    }
    if (!deviceId_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getDeviceId());
    }
    if (message_ != null) {
      size += com.google.protobuf.CodedOutputStream
        .computeMessageSize(6, getMessage());
    }
    if (receivedRequestId_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, receivedRequestId_);
    }
    memoizedSerializedSize = size;
    return size;
  }

  public static CuiMessageRequest parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Every parseFrom and parseDelimitedFrom overload passes DEFAULT_INSTANCE as the prototype.
    // Malformed input surfaces as InvalidProtocolBufferException.
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CuiMessageRequest parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CuiMessageRequest parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CuiMessageRequest parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CuiMessageRequest parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CuiMessageRequest parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CuiMessageRequest parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes as one message, so
    // several messages can follow one another in a single stream.
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CuiMessageRequest parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CuiMessageRequest parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CuiMessageRequest parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the empty default, so a fresh builder has every field at its default and no
    // nested message.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CuiMessageRequest prototype) {
    // Merges the prototype onto an empty builder. Merging takes the prototype's non-default fields
    // over an all-default base, so the result equals the prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ai.edward.assistant.api.CuiMessageRequest}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        CuiMessageRequest, Builder> implements
      CuiMessageRequestOrBuilder {
    // Construct using ai.edward.assistant.api.CuiMessageRequest.newBuilder()
    private Builder() {
      // The base builder receives DEFAULT_INSTANCE as its prototype. The getters below read the
      // builder's current instance, and the setters change it.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 request_id = 1;</code>
     * @return The requestId.
     */
    @java.lang.Override
    public int getRequestId() {
      return instance.getRequestId();
    }
    /**
     * <code>int32 request_id = 1;</code>
     * @param value The requestId to set.
     * @return This builder for chaining.
     */
    public Builder setRequestId(int value) {
      // copyOnWrite runs first so that a message already returned by build() is copied before the
      // private setter changes anything. Every setter, merge and clear method in this Builder
      // follows the same two steps.
      copyOnWrite();
      instance.setRequestId(value);
      return this;
    }
    /**
     * <code>int32 request_id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearRequestId() {
      copyOnWrite();
      instance.clearRequestId();
      return this;
    }

    /**
     * <code>uint64 sender_time = 2;</code>
     * @return The senderTime.
     */
    @java.lang.Override
    public long getSenderTime() {
      return instance.getSenderTime();
    }
    /**
     * <code>uint64 sender_time = 2;</code>
     * @param value The senderTime to set.
     * @return This builder for chaining.
     */
    public Builder setSenderTime(long value) {
      copyOnWrite();
      instance.setSenderTime(value);
      return this;
    }
    /**
     * <code>uint64 sender_time = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearSenderTime() {
      copyOnWrite();
      instance.clearSenderTime();
      return this;
    }

    /**
     * <code>string app_package = 3;</code>
     * @return The appPackage.
     */
    @java.lang.Override
    public java.lang.String getAppPackage() {
      return instance.getAppPackage();
    }
    /**
     * <code>string app_package = 3;</code>
     * @return The bytes for appPackage.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getAppPackageBytes() {
      return instance.getAppPackageBytes();
    }
    /**
     * <code>string app_package = 3;</code>
     * @param value The appPackage to set.
     * @return This builder for chaining.
     */
    public Builder setAppPackage(
        java.lang.String value) {
      // A null value throws NullPointerException in the private setter, and the field keeps its
      // previous value.
      copyOnWrite();
      instance.setAppPackage(value);
      return this;
    }
    /**
     * <code>string app_package = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppPackage() {
      copyOnWrite();
      instance.clearAppPackage();
      return this;
    }
    /**
     * <code>string app_package = 3;</code>
     * @param value The bytes for appPackage to set.
     * @return This builder for chaining.
     */
    public Builder setAppPackageBytes(
        com.google.protobuf.ByteString value) {
      // Invalid UTF-8 makes the private setter throw before assignment, so the previous value
      // stays.
      copyOnWrite();
      instance.setAppPackageBytes(value);
      return this;
    }

    /**
     * <code>int32 app_version = 4;</code>
     * @return The appVersion.
     */
    @java.lang.Override
    public int getAppVersion() {
      return instance.getAppVersion();
    }
    /**
     * <code>int32 app_version = 4;</code>
     * @param value The appVersion to set.
     * @return This builder for chaining.
     */
    public Builder setAppVersion(int value) {
      copyOnWrite();
      instance.setAppVersion(value);
      return this;
    }
    /**
     * <code>int32 app_version = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearAppVersion() {
      copyOnWrite();
      instance.clearAppVersion();
      return this;
    }

    /**
     * <code>string device_id = 5;</code>
     * @return The deviceId.
     */
    @java.lang.Override
    public java.lang.String getDeviceId() {
      return instance.getDeviceId();
    }
    /**
     * <code>string device_id = 5;</code>
     * @return The bytes for deviceId.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getDeviceIdBytes() {
      return instance.getDeviceIdBytes();
    }
    /**
     * <code>string device_id = 5;</code>
     * @param value The deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceId(
        java.lang.String value) {
      copyOnWrite();
      instance.setDeviceId(value);
      return this;
    }
    /**
     * <code>string device_id = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearDeviceId() {
      copyOnWrite();
      instance.clearDeviceId();
      return this;
    }
    /**
     * <code>string device_id = 5;</code>
     * @param value The bytes for deviceId to set.
     * @return This builder for chaining.
     */
    public Builder setDeviceIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setDeviceIdBytes(value);
      return this;
    }

    /**
     * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
     */
    @java.lang.Override
    public boolean hasMessage() {
      return instance.hasMessage();
    }
    /**
     * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
     */
    @java.lang.Override
    public CuiMessage getMessage() {
      return instance.getMessage();
    }
    /**
     * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
     */
    public Builder setMessage(CuiMessage value) {
      copyOnWrite();
      // A null value throws in the private setter, as with the string setters.
      instance.setMessage(value);
      return this;
      }
    /**
     * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
     */
    public Builder setMessage(
        CuiMessage.Builder builderForValue) {
      copyOnWrite();
      // Stores a snapshot built from the sub-builder at this moment.
      instance.setMessage(builderForValue);
      return this;
    }
    /**
     * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
     */
    public Builder mergeMessage(CuiMessage value) {
      copyOnWrite();
      // Merges into the builder's current message. The message-level mergeMessage decides whether
      // to merge or simply replace.
      instance.mergeMessage(value);
      return this;
    }
    /**
     * <code>.ai.edward.assistant.api.CuiMessage message = 6;</code>
     */
    public Builder clearMessage() {  copyOnWrite();
      // After clearing, hasMessage returns false and getMessage returns CuiMessage's default
      // instance.
      instance.clearMessage();
      return this;
    }

    /**
     * <code>int32 received_request_id = 7;</code>
     * @return The receivedRequestId.
     */
    @java.lang.Override
    public int getReceivedRequestId() {
      return instance.getReceivedRequestId();
    }
    /**
     * <code>int32 received_request_id = 7;</code>
     * @param value The receivedRequestId to set.
     * @return This builder for chaining.
     */
    public Builder setReceivedRequestId(int value) {
      copyOnWrite();
      instance.setReceivedRequestId(value);
      return this;
    }
    /**
     * <code>int32 received_request_id = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearReceivedRequestId() {
      copyOnWrite();
      instance.clearReceivedRequestId();
      return this;
    }
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // The protobuf-lite runtime calls this single entry point for new instances, builders,
    // visiting, stream parsing, the default instance and the parser. Any other operation reaches
    // the UnsupportedOperationException at the end.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh mutable instance with all fields at their defaults.
        return new CuiMessageRequest();
      }
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        // Each call creates a separate Builder.
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        CuiMessageRequest other = (CuiMessageRequest) arg1;
        // Each field is passed along with flags saying whether it is non-default on this side and
        // on other, so the visitor can choose between the two values. The result is written back
        // into this instance.
        requestId_ = visitor.visitInt(requestId_ != 0, requestId_,
            other.requestId_ != 0, other.requestId_);
        senderTime_ = visitor.visitLong(senderTime_ != 0L, senderTime_,
            other.senderTime_ != 0L, other.senderTime_);
        appPackage_ = visitor.visitString(!appPackage_.isEmpty(), appPackage_,
            !other.appPackage_.isEmpty(), other.appPackage_);
        appVersion_ = visitor.visitInt(appVersion_ != 0, appVersion_,
            other.appVersion_ != 0, other.appVersion_);
        deviceId_ = visitor.visitString(!deviceId_.isEmpty(), deviceId_,
            !other.deviceId_.isEmpty(), other.deviceId_);
        // The nested message is passed whole, with null standing for absent.
        message_ = visitor.visitMessage(message_, other.message_);
        receivedRequestId_ = visitor.visitInt(receivedRequestId_ != 0, receivedRequestId_,
            other.receivedRequestId_ != 0, other.receivedRequestId_);
        if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
            .INSTANCE) {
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
          // Loops until readTag returns 0 at the end of input, or until skipField returns false.
          while (!done) {
            // Each tag is the field number times 8 plus the wire type. Tags 8, 16, 32 and 56 are
            // varints for fields 1, 2, 4 and 7; tags 26, 42 and 50 are length-delimited fields 3,
            // 5 and 6.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                requestId_ = input.readInt32();
                break;
              }
              case 16: {
                senderTime_ = input.readUInt64();
                break;
              }
              case 26: {
                // readStringRequireUtf8 throws on invalid UTF-8 rather than storing the string.
                appPackage_ = input.readStringRequireUtf8();
                break;
              }
              case 32: {
                appVersion_ = input.readInt32();
                break;
              }
              case 42: {
                deviceId_ = input.readStringRequireUtf8();
                break;
              }
              case 50: {
                // If field 6 already holds a message, for example because the tag appears twice in
                // the input, the newly read message is merged over the old one instead of
                // replacing it.
                CuiMessage.Builder subBuilder = null;
                if (message_ != null) {
                  subBuilder = message_.toBuilder();
                }
                message_ = input.readMessage(CuiMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom(message_);
                  message_ = subBuilder.buildPartial();
                }
                break;
              }
              case 56: {
                receivedRequestId_ = input.readInt32();
                break;
              }
              default: {
                // Tags not listed above are skipped, not stored, so writeTo will not emit them
                // again.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // The parse error is rethrown inside a RuntimeException, with this partly filled
          // instance attached as the unfinished message.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are converted to InvalidProtocolBufferException with the same message
          // text and wrapped the same way.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // A completed MERGE_FROM_STREAM falls through to here. The returned DEFAULT_INSTANCE does
        // not carry the parsed data, which stays in the instance that was read into.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked locking: the volatile PARSER lets the unsynchronized first read see a
        // fully constructed parser, and the second read inside the lock stops two threads from
        // each creating one.
        com.google.protobuf.Parser<CuiMessageRequest> parser = PARSER;
        if (parser == null) {
          synchronized (CuiMessageRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CuiMessageRequest>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
    }
    throw new UnsupportedOperationException();
  }


  /**
   * The shared instance used as prototype by the parseFrom overloads and by newBuilder, and as the
   * source of cleared string values.
   */
  private static final CuiMessageRequest DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CuiMessageRequest();
    // Made immutable inside the static initializer, which completes before any static method of
    // this class can return it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CuiMessageRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CuiMessageRequest> PARSER;

  public static com.google.protobuf.Parser<CuiMessageRequest> parser() {
    // Goes through getParserForType, which ends in the GET_PARSER case, so the parser is created
    // on first use.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
