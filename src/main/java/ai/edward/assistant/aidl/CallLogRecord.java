package ai.edward.assistant.aidl;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 * 通话记录
 * </pre>
 *
 * Protobuf type {@code ai.edward.assistant.aidl.CallLogRecord}
 */
public final class CallLogRecord extends
    GeneratedMessageLite<CallLogRecord, CallLogRecord.Builder> implements
    // @@protoc_insertion_point(message_implements:ai.edward.assistant.aidl.CallLogRecord)
    CallLogRecordOrBuilder {
  /**
   * Every string field starts as "" rather than null, so the isEmpty checks in writeTo,
   * getSerializedSize and the merge visitor never meet a null.
   */
  private CallLogRecord() {
    id_ = "";
    phoneNumber_ = "";
    callDuration_ = "";
    callTypeCode_ = "";
    cachedName_ = "";
    cachedNumberType_ = "";
    cachedNumberLabel_ = "";
  }
  /**
   * Field numbers fix the wire tags as (field << 3) | wire type, so field 1, a varint, is read
   * back as tag 8 in MERGE_FROM_STREAM. Renumbering a field makes records already encoded decode
   * into the wrong field or be skipped.
   */
  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  /**
   * <pre>
   * 版本号
   * </pre>
   *
   * <code>int32 version = 1;</code>
   * @return The version.
   */
  @java.lang.Override
  public int getVersion() {
    return version_;
  }
  /**
   * <pre>
   * 版本号
   * </pre>
   *
   * <code>int32 version = 1;</code>
   * @param value The version to set.
   */
  private void setVersion(int value) {
    // Zero is the default and is not written out, so a record with version 0 reads back the same
    // as one where version was never set.
    version_ = value;
  }
  /**
   * <pre>
   * 版本号
   * </pre>
   *
   * <code>int32 version = 1;</code>
   */
  private void clearVersion() {
    version_ = 0;
  }

  public static final int ID_FIELD_NUMBER = 2;
  private java.lang.String id_;
  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   * @return The id.
   */
  @java.lang.Override
  public java.lang.String getId() {
    return id_;
  }
  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   * @return The bytes for id.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getIdBytes() {
    // A new ByteString is encoded on every call; nothing is cached, so repeated calls repeat the
    // UTF-8 encoding.
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   * @param value The id to set.
   */
  private void setId(
      java.lang.String value) {
    // Rejects null: getClass() on a null reference throws NullPointerException before the field is
    // assigned, so the old value stays in place.
    value.getClass();
  
    id_ = value;
  }
  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   */
  private void clearId() {
    
    // The default instance holds "", so clearing returns the field to its initial state and it is
    // omitted from output.
    id_ = getDefaultInstance().getId();
  }
  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   * @param value The bytes for id to set.
   */
  private void setIdBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Bytes that are not valid UTF-8 are rejected here with an exception, so every stored string
    // can be encoded again. The parser applies the same rule through readStringRequireUtf8.
    checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();
    
  }

  public static final int PHONE_NUMBER_FIELD_NUMBER = 3;
  private java.lang.String phoneNumber_;
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   * @return The phoneNumber.
   */
  @java.lang.Override
  public java.lang.String getPhoneNumber() {
    return phoneNumber_;
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   * @return The bytes for phoneNumber.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPhoneNumberBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(phoneNumber_);
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   * @param value The phoneNumber to set.
   */
  private void setPhoneNumber(
      java.lang.String value) {
    value.getClass();
  
    phoneNumber_ = value;
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   */
  private void clearPhoneNumber() {
    
    phoneNumber_ = getDefaultInstance().getPhoneNumber();
  }
  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   * @param value The bytes for phoneNumber to set.
   */
  private void setPhoneNumberBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    phoneNumber_ = value.toStringUtf8();
    
  }

  public static final int CALL_DATE_FIELD_NUMBER = 4;
  /**
   * A uint64 held in a signed long: values above Long.MAX_VALUE come back negative, and the 64
   * bits pass through unchanged on write and read.
   */
  private long callDate_;
  /**
   * <pre>
   * 通话时间戳
   * </pre>
   *
   * <code>uint64 call_date = 4;</code>
   * @return The callDate.
   */
  @java.lang.Override
  public long getCallDate() {
    return callDate_;
  }
  /**
   * <pre>
   * 通话时间戳
   * </pre>
   *
   * <code>uint64 call_date = 4;</code>
   * @param value The callDate to set.
   */
  private void setCallDate(long value) {
    
    callDate_ = value;
  }
  /**
   * <pre>
   * 通话时间戳
   * </pre>
   *
   * <code>uint64 call_date = 4;</code>
   */
  private void clearCallDate() {
    
    // 0L is the default, so a call date of 0 is omitted from output and cannot be told apart from
    // an unset date.
    callDate_ = 0L;
  }

  public static final int CALL_DURATION_FIELD_NUMBER = 5;
  private java.lang.String callDuration_;
  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   * @return The callDuration.
   */
  @java.lang.Override
  public java.lang.String getCallDuration() {
    return callDuration_;
  }
  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   * @return The bytes for callDuration.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCallDurationBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(callDuration_);
  }
  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   * @param value The callDuration to set.
   */
  private void setCallDuration(
      java.lang.String value) {
    value.getClass();
  
    callDuration_ = value;
  }
  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   */
  private void clearCallDuration() {
    
    callDuration_ = getDefaultInstance().getCallDuration();
  }
  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   * @param value The bytes for callDuration to set.
   */
  private void setCallDurationBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    callDuration_ = value.toStringUtf8();
    
  }

  public static final int CALL_TYPE_CODE_FIELD_NUMBER = 6;
  private java.lang.String callTypeCode_;
  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   * @return The callTypeCode.
   */
  @java.lang.Override
  public java.lang.String getCallTypeCode() {
    return callTypeCode_;
  }
  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   * @return The bytes for callTypeCode.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCallTypeCodeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(callTypeCode_);
  }
  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   * @param value The callTypeCode to set.
   */
  private void setCallTypeCode(
      java.lang.String value) {
    value.getClass();
  
    callTypeCode_ = value;
  }
  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   */
  private void clearCallTypeCode() {
    
    callTypeCode_ = getDefaultInstance().getCallTypeCode();
  }
  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   * @param value The bytes for callTypeCode to set.
   */
  private void setCallTypeCodeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    callTypeCode_ = value.toStringUtf8();
    
  }

  public static final int CACHED_NAME_FIELD_NUMBER = 7;
  private java.lang.String cachedName_;
  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   * @return The cachedName.
   */
  @java.lang.Override
  public java.lang.String getCachedName() {
    return cachedName_;
  }
  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   * @return The bytes for cachedName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCachedNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cachedName_);
  }
  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   * @param value The cachedName to set.
   */
  private void setCachedName(
      java.lang.String value) {
    value.getClass();
  
    cachedName_ = value;
  }
  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   */
  private void clearCachedName() {
    
    cachedName_ = getDefaultInstance().getCachedName();
  }
  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   * @param value The bytes for cachedName to set.
   */
  private void setCachedNameBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    cachedName_ = value.toStringUtf8();
    
  }

  public static final int CACHED_NUMBER_TYPE_FIELD_NUMBER = 8;
  private java.lang.String cachedNumberType_;
  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   * @return The cachedNumberType.
   */
  @java.lang.Override
  public java.lang.String getCachedNumberType() {
    return cachedNumberType_;
  }
  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   * @return The bytes for cachedNumberType.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCachedNumberTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cachedNumberType_);
  }
  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   * @param value The cachedNumberType to set.
   */
  private void setCachedNumberType(
      java.lang.String value) {
    value.getClass();
  
    cachedNumberType_ = value;
  }
  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   */
  private void clearCachedNumberType() {
    
    cachedNumberType_ = getDefaultInstance().getCachedNumberType();
  }
  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   * @param value The bytes for cachedNumberType to set.
   */
  private void setCachedNumberTypeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    cachedNumberType_ = value.toStringUtf8();
    
  }

  public static final int CACHED_NUMBER_LABEL_FIELD_NUMBER = 9;
  private java.lang.String cachedNumberLabel_;
  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   * @return The cachedNumberLabel.
   */
  @java.lang.Override
  public java.lang.String getCachedNumberLabel() {
    return cachedNumberLabel_;
  }
  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   * @return The bytes for cachedNumberLabel.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCachedNumberLabelBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(cachedNumberLabel_);
  }
  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   * @param value The cachedNumberLabel to set.
   */
  private void setCachedNumberLabel(
      java.lang.String value) {
    value.getClass();
  
    cachedNumberLabel_ = value;
  }
  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   */
  private void clearCachedNumberLabel() {
    
    cachedNumberLabel_ = getDefaultInstance().getCachedNumberLabel();
  }
  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   * @param value The bytes for cachedNumberLabel to set.
   */
  private void setCachedNumberLabelBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    cachedNumberLabel_ = value.toStringUtf8();
    
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // Only non-default fields are written, in ascending field-number order. Each condition here
    // must match the one in getSerializedSize, or the computed size will disagree with the bytes
    // actually written.
    if (version_ != 0) {
      // Version 1 takes two bytes (tag 8, then 1). A negative version is sign-extended and takes
      // ten bytes after the tag.
      output.writeInt32(1, version_);
    }
    if (!id_.isEmpty()) {
      output.writeString(2, getId());
    }
    if (!phoneNumber_.isEmpty()) {
      output.writeString(3, getPhoneNumber());
    }
    if (callDate_ != 0L) {
      output.writeUInt64(4, callDate_);
    }
    if (!callDuration_.isEmpty()) {
      output.writeString(5, getCallDuration());
    }
    if (!callTypeCode_.isEmpty()) {
      output.writeString(6, getCallTypeCode());
    }
    if (!cachedName_.isEmpty()) {
      output.writeString(7, getCachedName());
    }
    if (!cachedNumberType_.isEmpty()) {
      output.writeString(8, getCachedNumberType());
    }
    if (!cachedNumberLabel_.isEmpty()) {
      output.writeString(9, getCachedNumberLabel());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 means not yet computed. The cached size is reused without rechecking the fields, so it
    // depends on built messages not changing afterwards. Builder setters call copyOnWrite before
    // touching a shared instance.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (version_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, version_);
    }
    // For id "abc" this adds 5 bytes: one tag byte (18), one length byte (3) and three UTF-8
    // bytes.
    if (!id_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(2, getId());
    }
    if (!phoneNumber_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getPhoneNumber());
    }
    // A call date too large for a signed long, stored as a negative long, always costs ten bytes
    // after the tag.
    if (callDate_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(4, callDate_);
    }
    if (!callDuration_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getCallDuration());
    }
    if (!callTypeCode_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(6, getCallTypeCode());
    }
    if (!cachedName_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(7, getCachedName());
    }
    if (!cachedNumberType_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(8, getCachedNumberType());
    }
    if (!cachedNumberLabel_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(9, getCachedNumberLabel());
    }
    // Stored only after all fields are counted, so a concurrent reader sees either -1 or the full
    // total.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Every parseFrom overload decodes into a fresh instance made from DEFAULT_INSTANCE. Malformed
   * input, or invalid UTF-8 in a string field, raises InvalidProtocolBufferException.
   */
  public static CallLogRecord parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CallLogRecord parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CallLogRecord parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static CallLogRecord parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static CallLogRecord parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CallLogRecord parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes, as written by writeDelimitedTo.
   * Without the prefix, the first bytes of the message would be read as its length.
   */
  public static CallLogRecord parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static CallLogRecord parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static CallLogRecord parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static CallLogRecord parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // The builder starts on the shared default instance, and its first setter makes a private
    // copy, so the default is never altered.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(CallLogRecord prototype) {
    // The merge copies only the prototype's non-default fields onto an empty record, so the
    // builder starts equal in content to prototype.
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * <pre>
   * 通话记录
   * </pre>
   *
   * Protobuf type {@code ai.edward.assistant.aidl.CallLogRecord}
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        CallLogRecord, Builder> implements
      // @@protoc_insertion_point(builder_implements:ai.edward.assistant.aidl.CallLogRecord)
      CallLogRecordOrBuilder {
    // Construct using ai.edward.assistant.aidl.CallLogRecord.newBuilder()
    private Builder() {
      // The builder wraps DEFAULT_INSTANCE until the first mutating call copies it.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     * 版本号
     * </pre>
     *
     * <code>int32 version = 1;</code>
     * @return The version.
     */
    @java.lang.Override
    public int getVersion() {
      // Reads go straight to the current instance and never trigger a copy.
      return instance.getVersion();
    }
    /**
     * <pre>
     * 版本号
     * </pre>
     *
     * <code>int32 version = 1;</code>
     * @param value The version to set.
     * @return This builder for chaining.
     */
    public Builder setVersion(int value) {
      // copyOnWrite must run before the mutation. It gives the builder its own instance when the
      // current one may be shared with an already built message, which would otherwise change
      // under whoever holds it.
      copyOnWrite();
      instance.setVersion(value);
      return this;
    }
    /**
     * <pre>
     * 版本号
     * </pre>
     *
     * <code>int32 version = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearVersion() {
      copyOnWrite();
      instance.clearVersion();
      return this;
    }

    /**
     * <pre>
     * 记录 id
     * </pre>
     *
     * <code>string id = 2;</code>
     * @return The id.
     */
    @java.lang.Override
    public java.lang.String getId() {
      return instance.getId();
    }
    /**
     * <pre>
     * 记录 id
     * </pre>
     *
     * <code>string id = 2;</code>
     * @return The bytes for id.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getIdBytes() {
      return instance.getIdBytes();
    }
    /**
     * <pre>
     * 记录 id
     * </pre>
     *
     * <code>string id = 2;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(
        java.lang.String value) {
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <pre>
     * 记录 id
     * </pre>
     *
     * <code>string id = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }
    /**
     * <pre>
     * 记录 id
     * </pre>
     *
     * <code>string id = 2;</code>
     * @param value The bytes for id to set.
     * @return This builder for chaining.
     */
    public Builder setIdBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setIdBytes(value);
      return this;
    }

    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>string phone_number = 3;</code>
     * @return The phoneNumber.
     */
    @java.lang.Override
    public java.lang.String getPhoneNumber() {
      return instance.getPhoneNumber();
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>string phone_number = 3;</code>
     * @return The bytes for phoneNumber.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPhoneNumberBytes() {
      return instance.getPhoneNumberBytes();
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>string phone_number = 3;</code>
     * @param value The phoneNumber to set.
     * @return This builder for chaining.
     */
    public Builder setPhoneNumber(
        java.lang.String value) {
      copyOnWrite();
      instance.setPhoneNumber(value);
      return this;
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>string phone_number = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearPhoneNumber() {
      copyOnWrite();
      instance.clearPhoneNumber();
      return this;
    }
    /**
     * <pre>
     * 电话号码
     * </pre>
     *
     * <code>string phone_number = 3;</code>
     * @param value The bytes for phoneNumber to set.
     * @return This builder for chaining.
     */
    public Builder setPhoneNumberBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPhoneNumberBytes(value);
      return this;
    }

    /**
     * <pre>
     * 通话时间戳
     * </pre>
     *
     * <code>uint64 call_date = 4;</code>
     * @return The callDate.
     */
    @java.lang.Override
    public long getCallDate() {
      return instance.getCallDate();
    }
    /**
     * <pre>
     * 通话时间戳
     * </pre>
     *
     * <code>uint64 call_date = 4;</code>
     * @param value The callDate to set.
     * @return This builder for chaining.
     */
    public Builder setCallDate(long value) {
      copyOnWrite();
      instance.setCallDate(value);
      return this;
    }
    /**
     * <pre>
     * 通话时间戳
     * </pre>
     *
     * <code>uint64 call_date = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCallDate() {
      copyOnWrite();
      instance.clearCallDate();
      return this;
    }

    /**
     * <pre>
     * 通话时长
     * </pre>
     *
     * <code>string call_duration = 5;</code>
     * @return The callDuration.
     */
    @java.lang.Override
    public java.lang.String getCallDuration() {
      return instance.getCallDuration();
    }
    /**
     * <pre>
     * 通话时长
     * </pre>
     *
     * <code>string call_duration = 5;</code>
     * @return The bytes for callDuration.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCallDurationBytes() {
      return instance.getCallDurationBytes();
    }
    /**
     * <pre>
     * 通话时长
     * </pre>
     *
     * <code>string call_duration = 5;</code>
     * @param value The callDuration to set.
     * @return This builder for chaining.
     */
    public Builder setCallDuration(
        java.lang.String value) {
      copyOnWrite();
      instance.setCallDuration(value);
      return this;
    }
    /**
     * <pre>
     * 通话时长
     * </pre>
     *
     * <code>string call_duration = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearCallDuration() {
      copyOnWrite();
      instance.clearCallDuration();
      return this;
    }
    /**
     * <pre>
     * 通话时长
     * </pre>
     *
     * <code>string call_duration = 5;</code>
     * @param value The bytes for callDuration to set.
     * @return This builder for chaining.
     */
    public Builder setCallDurationBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCallDurationBytes(value);
      return this;
    }

    /**
     * <pre>
     * 通话类型代码
     * </pre>
     *
     * <code>string call_type_code = 6;</code>
     * @return The callTypeCode.
     */
    @java.lang.Override
    public java.lang.String getCallTypeCode() {
      return instance.getCallTypeCode();
    }
    /**
     * <pre>
     * 通话类型代码
     * </pre>
     *
     * <code>string call_type_code = 6;</code>
     * @return The bytes for callTypeCode.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCallTypeCodeBytes() {
      return instance.getCallTypeCodeBytes();
    }
    /**
     * <pre>
     * 通话类型代码
     * </pre>
     *
     * <code>string call_type_code = 6;</code>
     * @param value The callTypeCode to set.
     * @return This builder for chaining.
     */
    public Builder setCallTypeCode(
        java.lang.String value) {
      copyOnWrite();
      instance.setCallTypeCode(value);
      return this;
    }
    /**
     * <pre>
     * 通话类型代码
     * </pre>
     *
     * <code>string call_type_code = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearCallTypeCode() {
      copyOnWrite();
      instance.clearCallTypeCode();
      return this;
    }
    /**
     * <pre>
     * 通话类型代码
     * </pre>
     *
     * <code>string call_type_code = 6;</code>
     * @param value The bytes for callTypeCode to set.
     * @return This builder for chaining.
     */
    public Builder setCallTypeCodeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCallTypeCodeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 联系人姓名
     * </pre>
     *
     * <code>string cached_name = 7;</code>
     * @return The cachedName.
     */
    @java.lang.Override
    public java.lang.String getCachedName() {
      return instance.getCachedName();
    }
    /**
     * <pre>
     * 联系人姓名
     * </pre>
     *
     * <code>string cached_name = 7;</code>
     * @return The bytes for cachedName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCachedNameBytes() {
      return instance.getCachedNameBytes();
    }
    /**
     * <pre>
     * 联系人姓名
     * </pre>
     *
     * <code>string cached_name = 7;</code>
     * @param value The cachedName to set.
     * @return This builder for chaining.
     */
    public Builder setCachedName(
        java.lang.String value) {
      copyOnWrite();
      instance.setCachedName(value);
      return this;
    }
    /**
     * <pre>
     * 联系人姓名
     * </pre>
     *
     * <code>string cached_name = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearCachedName() {
      copyOnWrite();
      instance.clearCachedName();
      return this;
    }
    /**
     * <pre>
     * 联系人姓名
     * </pre>
     *
     * <code>string cached_name = 7;</code>
     * @param value The bytes for cachedName to set.
     * @return This builder for chaining.
     */
    public Builder setCachedNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCachedNameBytes(value);
      return this;
    }

    /**
     * <pre>
     * 号码类型
     * </pre>
     *
     * <code>string cached_number_type = 8;</code>
     * @return The cachedNumberType.
     */
    @java.lang.Override
    public java.lang.String getCachedNumberType() {
      return instance.getCachedNumberType();
    }
    /**
     * <pre>
     * 号码类型
     * </pre>
     *
     * <code>string cached_number_type = 8;</code>
     * @return The bytes for cachedNumberType.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCachedNumberTypeBytes() {
      return instance.getCachedNumberTypeBytes();
    }
    /**
     * <pre>
     * 号码类型
     * </pre>
     *
     * <code>string cached_number_type = 8;</code>
     * @param value The cachedNumberType to set.
     * @return This builder for chaining.
     */
    public Builder setCachedNumberType(
        java.lang.String value) {
      copyOnWrite();
      instance.setCachedNumberType(value);
      return this;
    }
    /**
     * <pre>
     * 号码类型
     * </pre>
     *
     * <code>string cached_number_type = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearCachedNumberType() {
      copyOnWrite();
      instance.clearCachedNumberType();
      return this;
    }
    /**
     * <pre>
     * 号码类型
     * </pre>
     *
     * <code>string cached_number_type = 8;</code>
     * @param value The bytes for cachedNumberType to set.
     * @return This builder for chaining.
     */
    public Builder setCachedNumberTypeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCachedNumberTypeBytes(value);
      return this;
    }

    /**
     * <pre>
     * 号码标签
     * </pre>
     *
     * <code>string cached_number_label = 9;</code>
     * @return The cachedNumberLabel.
     */
    @java.lang.Override
    public java.lang.String getCachedNumberLabel() {
      return instance.getCachedNumberLabel();
    }
    /**
     * <pre>
     * 号码标签
     * </pre>
     *
     * <code>string cached_number_label = 9;</code>
     * @return The bytes for cachedNumberLabel.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCachedNumberLabelBytes() {
      return instance.getCachedNumberLabelBytes();
    }
    /**
     * <pre>
     * 号码标签
     * </pre>
     *
     * <code>string cached_number_label = 9;</code>
     * @param value The cachedNumberLabel to set.
     * @return This builder for chaining.
     */
    public Builder setCachedNumberLabel(
        java.lang.String value) {
      copyOnWrite();
      instance.setCachedNumberLabel(value);
      return this;
    }
    /**
     * <pre>
     * 号码标签
     * </pre>
     *
     * <code>string cached_number_label = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearCachedNumberLabel() {
      copyOnWrite();
      instance.clearCachedNumberLabel();
      return this;
    }
    /**
     * <pre>
     * 号码标签
     * </pre>
     *
     * <code>string cached_number_label = 9;</code>
     * @param value The bytes for cachedNumberLabel to set.
     * @return This builder for chaining.
     */
    public Builder setCachedNumberLabelBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCachedNumberLabelBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:ai.edward.assistant.aidl.CallLogRecord)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh mutable instance, used as the target of parsing and of builder copies.
        return new CallLogRecord();
      }
      case IS_INITIALIZED: {
        // A non-null result marks the message as initialized. There are no required fields, so
        // this check never fails.
        return DEFAULT_INSTANCE;
      }
      case MAKE_IMMUTABLE: {
        // There are no repeated or map fields, so nothing needs freezing.
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        CallLogRecord other = (CallLogRecord) arg1;
        // For each field the visitor is told whether this and other hold non-default values.
        // During a merge, a non-default value in other replaces this one, and a default value in
        // other leaves this one unchanged.
        version_ = visitor.visitInt(version_ != 0, version_,
            other.version_ != 0, other.version_);
        id_ = visitor.visitString(!id_.isEmpty(), id_,
            !other.id_.isEmpty(), other.id_);
        phoneNumber_ = visitor.visitString(!phoneNumber_.isEmpty(), phoneNumber_,
            !other.phoneNumber_.isEmpty(), other.phoneNumber_);
        callDate_ = visitor.visitLong(callDate_ != 0L, callDate_,
            other.callDate_ != 0L, other.callDate_);
        callDuration_ = visitor.visitString(!callDuration_.isEmpty(), callDuration_,
            !other.callDuration_.isEmpty(), other.callDuration_);
        callTypeCode_ = visitor.visitString(!callTypeCode_.isEmpty(), callTypeCode_,
            !other.callTypeCode_.isEmpty(), other.callTypeCode_);
        cachedName_ = visitor.visitString(!cachedName_.isEmpty(), cachedName_,
            !other.cachedName_.isEmpty(), other.cachedName_);
        cachedNumberType_ = visitor.visitString(!cachedNumberType_.isEmpty(), cachedNumberType_,
            !other.cachedNumberType_.isEmpty(), other.cachedNumberType_);
        cachedNumberLabel_ = visitor.visitString(!cachedNumberLabel_.isEmpty(), cachedNumberLabel_,
            !other.cachedNumberLabel_.isEmpty(), other.cachedNumberLabel_);
        if (visitor == MergeFromVisitor.INSTANCE) {
        }
        // The visited values are written into this instance, and this instance is returned.
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input, which ends the loop.
            int tag = input.readTag();
            // A field that appears more than once keeps its last value, because each read
            // overwrites the previous one.
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 8 is field 1, varint: 1 << 3 | 0.
              case 8: {
                version_ = input.readInt32();
                break;
              }
              // Tag 18 is field 2, length-delimited: 2 << 3 | 2. Tags 26 and 42 to 74 follow the
              // same pattern for fields 3 and 5 to 9.
              case 18: {
                // Invalid UTF-8 makes the read fail instead of storing a garbled string.
                id_ = input.readStringRequireUtf8();
                break;
              }
              case 26: {
                phoneNumber_ = input.readStringRequireUtf8();
                break;
              }
              // Tag 32 is field 4, varint: 4 << 3 | 0.
              case 32: {
                // The raw 64 bits are kept, so large unsigned values arrive as negative longs.
                callDate_ = input.readUInt64();
                break;
              }
              case 42: {
                callDuration_ = input.readStringRequireUtf8();
                break;
              }
              case 50: {
                callTypeCode_ = input.readStringRequireUtf8();
                break;
              }
              case 58: {
                cachedName_ = input.readStringRequireUtf8();
                break;
              }
              case 66: {
                cachedNumberType_ = input.readStringRequireUtf8();
                break;
              }
              case 74: {
                cachedNumberLabel_ = input.readStringRequireUtf8();
                break;
              }
              default: {
                // unknown fields are skipped; stop when they cannot be
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Parse errors are wrapped in RuntimeException with the partly filled message attached,
          // so a caller that unwraps the cause can see what was read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O errors are turned into InvalidProtocolBufferException, so callers always
          // find the same exception type as the cause.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        // After a successful parse, control falls through to here. The parsed values are held in
        // this instance, not in the returned object.
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // The parser is created lazily. The second null check under the lock stops two threads
        // that both saw null from each storing a parser. Because PARSER is volatile, a parser
        // stored inside the lock is visible to readers outside it.
        if (PARSER == null) {
          synchronized (CallLogRecord.class) {
            if (PARSER == null) {
              PARSER =
                  new DefaultInstanceBasedParser<CallLogRecord>(
                      DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
      default:
        // Any other method kind is unsupported.
        throw new UnsupportedOperationException();
    }
  }


  // @@protoc_insertion_point(class_scope:ai.edward.assistant.aidl.CallLogRecord)
  private static final CallLogRecord DEFAULT_INSTANCE;
  static {
    // Built once at class load and made immutable, so the clear methods and newBuilder can all
    // share it.
    CallLogRecord defaultInstance = new CallLogRecord();
    DEFAULT_INSTANCE = defaultInstance;
    DEFAULT_INSTANCE.makeImmutable();
  }

  public static CallLogRecord getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CallLogRecord> PARSER;

  public static com.google.protobuf.Parser<CallLogRecord> parser() {
    // This is the parser that GET_PARSER creates and stores in PARSER.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
