package ai.edward.assistant.aidl;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read-only view shared by CallLogRecord and its Builder.
 */
public interface CallLogRecordOrBuilder extends
    // @@protoc_insertion_point(interface_extends:ai.edward.assistant.aidl.CallLogRecord)
    MessageLiteOrBuilder {

  /**
   * <pre>
   * 版本号
   * </pre>
   *
   * <code>int32 version = 1;</code>
   * @return The version.
   */
  int getVersion();

  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   * @return The id.
   */
  java.lang.String getId();

  /**
   * <pre>
   * 记录 id
   * </pre>
   *
   * <code>string id = 2;</code>
   * @return The bytes for id.
   */
  com.google.protobuf.ByteString
      getIdBytes();

  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   * @return The phoneNumber.
   */
  java.lang.String getPhoneNumber();

  /**
   * <pre>
   * 电话号码
   * </pre>
   *
   * <code>string phone_number = 3;</code>
   * @return The bytes for phoneNumber.
   */
  com.google.protobuf.ByteString
      getPhoneNumberBytes();

  /**
   * <pre>
   * 通话时间戳
   * </pre>
   *
   * <code>uint64 call_date = 4;</code>
   * @return The callDate.
   */
  long getCallDate();

  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   * @return The callDuration.
   */
  java.lang.String getCallDuration();

  /**
   * <pre>
   * 通话时长
   * </pre>
   *
   * <code>string call_duration = 5;</code>
   * @return The bytes for callDuration.
   */
  com.google.protobuf.ByteString
      getCallDurationBytes();

  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   * @return The callTypeCode.
   */
  java.lang.String getCallTypeCode();

  /**
   * <pre>
   * 通话类型代码
   * </pre>
   *
   * <code>string call_type_code = 6;</code>
   * @return The bytes for callTypeCode.
   */
  com.google.protobuf.ByteString
      getCallTypeCodeBytes();

  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   * @return The cachedName.
   */
  java.lang.String getCachedName();

  /**
   * <pre>
   * 联系人姓名
   * </pre>
   *
   * <code>string cached_name = 7;</code>
   * @return The bytes for cachedName.
   */
  com.google.protobuf.ByteString
      getCachedNameBytes();

  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   * @return The cachedNumberType.
   */
  java.lang.String getCachedNumberType();

  /**
   * <pre>
   * 号码类型
   * </pre>
   *
   * <code>string cached_number_type = 8;</code>
   * @return The bytes for cachedNumberType.
   */
  com.google.protobuf.ByteString
      getCachedNumberTypeBytes();

  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   * @return The cachedNumberLabel.
   */
  java.lang.String getCachedNumberLabel();

  /**
   * <pre>
   * 号码标签
   * </pre>
   *
   * <code>string cached_number_label = 9;</code>
   * @return The bytes for cachedNumberLabel.
   */
  com.google.protobuf.ByteString
      getCachedNumberLabelBytes();
}
