package ai.edward.assistant.api;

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
 * A reminder message with eighteen scalar and string fields. Every field follows proto3 rules:
 * there is no separate "has" flag, so a field holding its default value (0, false or "") counts as
 * unset. Fields are changed only through Builder, because the setters here are private.
 */
public final class Reminder extends
    GeneratedMessageLite<Reminder, Reminder.Builder> implements
    // @@protoc_insertion_point(message_implements:ai.edward.assistant.api.Reminder)
    ReminderOrBuilder {
  /**
   * Strings start as "" rather than null because writeTo, getSerializedSize and VISIT call
   * isEmpty() on them with no null check. Numeric and boolean fields keep Java's zero defaults,
   * which are also the wire defaults.
   */
  private Reminder() {
    scenarioName_ = "";
    scenarioParameters_ = "";
    source_ = "";
    runMode_ = "";
    priority_ = "";
    categories_ = "";
    uuid_ = "";
  }
  /**
   * Field numbers identify fields on the wire. Renumbering one makes reminders serialized earlier
   * land in the wrong field or be skipped as unknown.
   */
  public static final int ID_FIELD_NUMBER = 1;
  private int id_;
  /**
   * <code>int32 id = 1;</code>
   * @return The id.
   */
  @java.lang.Override
  public int getId() {
    return id_;
  }
  /**
   * <code>int32 id = 1;</code>
   * @param value The id to set.
   */
  private void setId(int value) {
    
    id_ = value;
  }
  /**
   * <code>int32 id = 1;</code>
   */
  private void clearId() {

    id_ = 0;
  }

  /**
   * A uint64 is held in a Java long. Values above Long.MAX_VALUE read back as negative numbers,
   * but the same 64 bits go on the wire either way.
   */
  public static final int ALARM_CREATED_TIME_FIELD_NUMBER = 2;
  private long alarmCreatedTime_;
  /**
   * <code>uint64 alarm_created_time = 2;</code>
   * @return The alarmCreatedTime.
   */
  @java.lang.Override
  public long getAlarmCreatedTime() {
    return alarmCreatedTime_;
  }
  /**
   * <code>uint64 alarm_created_time = 2;</code>
   * @param value The alarmCreatedTime to set.
   */
  private void setAlarmCreatedTime(long value) {
    
    alarmCreatedTime_ = value;
  }
  /**
   * <code>uint64 alarm_created_time = 2;</code>
   */
  private void clearAlarmCreatedTime() {

    alarmCreatedTime_ = 0L;
  }

  public static final int SCENARIO_NAME_FIELD_NUMBER = 3;
  private java.lang.String scenarioName_;
  /**
   * <code>string scenario_name = 3;</code>
   * @return The scenarioName.
   */
  @java.lang.Override
  public java.lang.String getScenarioName() {
    return scenarioName_;
  }
  /**
   * <code>string scenario_name = 3;</code>
   * @return The bytes for scenarioName.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getScenarioNameBytes() {
    // Encodes a fresh ByteString from the String on every call, because no encoded form is cached.
    return com.google.protobuf.ByteString.copyFromUtf8(scenarioName_);
  }
  /**
   * <code>string scenario_name = 3;</code>
   * @param value The scenarioName to set.
   */
  private void setScenarioName(
      java.lang.String value) {
    // getClass() throws NullPointerException for a null argument before the assignment, so a
    // rejected value leaves the old one in place.
    value.getClass();
  
    scenarioName_ = value;
  }
  /**
   * <code>string scenario_name = 3;</code>
   */
  private void clearScenarioName() {

    // The default instance holds "", so this amounts to assigning the empty string, and writeTo
    // will then leave the field out.
    scenarioName_ = getDefaultInstance().getScenarioName();
  }
  /**
   * <code>string scenario_name = 3;</code>
   * @param value The bytes for scenarioName to set.
   */
  private void setScenarioNameBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    // Throws IllegalArgumentException for bytes that are not valid UTF-8. The check runs before
    // the assignment, so the field keeps its previous value on failure.
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    scenarioName_ = value.toStringUtf8();
  }

  public static final int ALARM_WAKE_UP_TIME_FIELD_NUMBER = 4;
  private long alarmWakeUpTime_;
  /**
   * <code>uint64 alarm_wake_up_time = 4;</code>
   * @return The alarmWakeUpTime.
   */
  @java.lang.Override
  public long getAlarmWakeUpTime() {
    return alarmWakeUpTime_;
  }
  /**
   * <code>uint64 alarm_wake_up_time = 4;</code>
   * @param value The alarmWakeUpTime to set.
   */
  private void setAlarmWakeUpTime(long value) {
    
    alarmWakeUpTime_ = value;
  }
  /**
   * <code>uint64 alarm_wake_up_time = 4;</code>
   */
  private void clearAlarmWakeUpTime() {

    alarmWakeUpTime_ = 0L;
  }

  public static final int SCENARIO_PARAMETERS_FIELD_NUMBER = 5;
  private java.lang.String scenarioParameters_;
  /**
   * <code>string scenario_parameters = 5;</code>
   * @return The scenarioParameters.
   */
  @java.lang.Override
  public java.lang.String getScenarioParameters() {
    return scenarioParameters_;
  }
  /**
   * <code>string scenario_parameters = 5;</code>
   * @return The bytes for scenarioParameters.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getScenarioParametersBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(scenarioParameters_);
  }
  /**
   * <code>string scenario_parameters = 5;</code>
   * @param value The scenarioParameters to set.
   */
  private void setScenarioParameters(
      java.lang.String value) {
    value.getClass();
  
    scenarioParameters_ = value;
  }
  /**
   * <code>string scenario_parameters = 5;</code>
   */
  private void clearScenarioParameters() {

    scenarioParameters_ = getDefaultInstance().getScenarioParameters();
  }
  /**
   * <code>string scenario_parameters = 5;</code>
   * @param value The bytes for scenarioParameters to set.
   */
  private void setScenarioParametersBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    scenarioParameters_ = value.toStringUtf8();
  }

  public static final int ALREADY_FIRED_FIELD_NUMBER = 6;
  private boolean alreadyFired_;
  /**
   * <code>bool already_fired = 6;</code>
   * @return The alreadyFired.
   */
  @java.lang.Override
  public boolean getAlreadyFired() {
    return alreadyFired_;
  }
  /**
   * <code>bool already_fired = 6;</code>
   * @param value The alreadyFired to set.
   */
  private void setAlreadyFired(boolean value) {
    
    alreadyFired_ = value;
  }
  /**
   * <code>bool already_fired = 6;</code>
   */
  private void clearAlreadyFired() {

    alreadyFired_ = false;
  }

  public static final int SCENARIO_START_KEY_FIELD_NUMBER = 7;
  private int scenarioStartKey_;
  /**
   * <code>int32 scenario_start_key = 7;</code>
   * @return The scenarioStartKey.
   */
  @java.lang.Override
  public int getScenarioStartKey() {
    return scenarioStartKey_;
  }
  /**
   * <code>int32 scenario_start_key = 7;</code>
   * @param value The scenarioStartKey to set.
   */
  private void setScenarioStartKey(int value) {
    
    scenarioStartKey_ = value;
  }
  /**
   * <code>int32 scenario_start_key = 7;</code>
   */
  private void clearScenarioStartKey() {

    scenarioStartKey_ = 0;
  }

  public static final int ALARM_REQUEST_CODE_FIELD_NUMBER = 8;
  private long alarmRequestCode_;
  /**
   * <code>uint64 alarm_request_code = 8;</code>
   * @return The alarmRequestCode.
   */
  @java.lang.Override
  public long getAlarmRequestCode() {
    return alarmRequestCode_;
  }
  /**
   * <code>uint64 alarm_request_code = 8;</code>
   * @param value The alarmRequestCode to set.
   */
  private void setAlarmRequestCode(long value) {
    
    alarmRequestCode_ = value;
  }
  /**
   * <code>uint64 alarm_request_code = 8;</code>
   */
  private void clearAlarmRequestCode() {

    alarmRequestCode_ = 0L;
  }

  public static final int CANCELED_FIELD_NUMBER = 9;
  private boolean canceled_;
  /**
   * <code>bool canceled = 9;</code>
   * @return The canceled.
   */
  @java.lang.Override
  public boolean getCanceled() {
    return canceled_;
  }
  /**
   * <code>bool canceled = 9;</code>
   * @param value The canceled to set.
   */
  private void setCanceled(boolean value) {
    
    canceled_ = value;
  }
  /**
   * <code>bool canceled = 9;</code>
   */
  private void clearCanceled() {

    canceled_ = false;
  }

  public static final int SOURCE_FIELD_NUMBER = 10;
  private java.lang.String source_;
  /**
   * <code>string source = 10;</code>
   * @return The source.
   */
  @java.lang.Override
  public java.lang.String getSource() {
    return source_;
  }
  /**
   * <code>string source = 10;</code>
   * @return The bytes for source.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getSourceBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(source_);
  }
  /**
   * <code>string source = 10;</code>
   * @param value The source to set.
   */
  private void setSource(
      java.lang.String value) {
    value.getClass();
  
    source_ = value;
  }
  /**
   * <code>string source = 10;</code>
   */
  private void clearSource() {

    source_ = getDefaultInstance().getSource();
  }
  /**
   * <code>string source = 10;</code>
   * @param value The bytes for source to set.
   */
  private void setSourceBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    source_ = value.toStringUtf8();
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 11;
  private long timestamp_;
  /**
   * <code>uint64 timestamp = 11;</code>
   * @return The timestamp.
   */
  @java.lang.Override
  public long getTimestamp() {
    return timestamp_;
  }
  /**
   * <code>uint64 timestamp = 11;</code>
   * @param value The timestamp to set.
   */
  private void setTimestamp(long value) {
    
    timestamp_ = value;
  }
  /**
   * <code>uint64 timestamp = 11;</code>
   */
  private void clearTimestamp() {

    timestamp_ = 0L;
  }

  public static final int RUN_MODE_FIELD_NUMBER = 12;
  private java.lang.String runMode_;
  /**
   * <code>string run_mode = 12;</code>
   * @return The runMode.
   */
  @java.lang.Override
  public java.lang.String getRunMode() {
    return runMode_;
  }
  /**
   * <code>string run_mode = 12;</code>
   * @return The bytes for runMode.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getRunModeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(runMode_);
  }
  /**
   * <code>string run_mode = 12;</code>
   * @param value The runMode to set.
   */
  private void setRunMode(
      java.lang.String value) {
    value.getClass();
  
    runMode_ = value;
  }
  /**
   * <code>string run_mode = 12;</code>
   */
  private void clearRunMode() {

    runMode_ = getDefaultInstance().getRunMode();
  }
  /**
   * <code>string run_mode = 12;</code>
   * @param value The bytes for runMode to set.
   */
  private void setRunModeBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    runMode_ = value.toStringUtf8();
  }

  public static final int RESCHEDULED_COUNT_FIELD_NUMBER = 13;
  private int rescheduledCount_;
  /**
   * <code>int32 rescheduled_count = 13;</code>
   * @return The rescheduledCount.
   */
  @java.lang.Override
  public int getRescheduledCount() {
    return rescheduledCount_;
  }
  /**
   * <code>int32 rescheduled_count = 13;</code>
   * @param value The rescheduledCount to set.
   */
  private void setRescheduledCount(int value) {
    
    rescheduledCount_ = value;
  }
  /**
   * <code>int32 rescheduled_count = 13;</code>
   */
  private void clearRescheduledCount() {

    rescheduledCount_ = 0;
  }

  public static final int ORIGINAL_CREATED_TIME_FIELD_NUMBER = 14;
  private long originalCreatedTime_;
  /**
   * <code>uint64 original_created_time = 14;</code>
   * @return The originalCreatedTime.
   */
  @java.lang.Override
  public long getOriginalCreatedTime() {
    return originalCreatedTime_;
  }
  /**
   * <code>uint64 original_created_time = 14;</code>
   * @param value The originalCreatedTime to set.
   */
  private void setOriginalCreatedTime(long value) {
    
    originalCreatedTime_ = value;
  }
  /**
   * <code>uint64 original_created_time = 14;</code>
   */
  private void clearOriginalCreatedTime() {

    originalCreatedTime_ = 0L;
  }

  public static final int ORIGINAL_REQUEST_CODE_FIELD_NUMBER = 15;
  private long originalRequestCode_;
  /**
   * <code>uint64 original_request_code = 15;</code>
   * @return The originalRequestCode.
   */
  @java.lang.Override
  public long getOriginalRequestCode() {
    return originalRequestCode_;
  }
  /**
   * <code>uint64 original_request_code = 15;</code>
   * @param value The originalRequestCode to set.
   */
  private void setOriginalRequestCode(long value) {
    
    originalRequestCode_ = value;
  }
  /**
   * <code>uint64 original_request_code = 15;</code>
   */
  private void clearOriginalRequestCode() {

    originalRequestCode_ = 0L;
  }

  public static final int PRIORITY_FIELD_NUMBER = 16;
  private java.lang.String priority_;
  /**
   * <code>string priority = 16;</code>
   * @return The priority.
   */
  @java.lang.Override
  public java.lang.String getPriority() {
    return priority_;
  }
  /**
   * <code>string priority = 16;</code>
   * @return The bytes for priority.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getPriorityBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(priority_);
  }
  /**
   * <code>string priority = 16;</code>
   * @param value The priority to set.
   */
  private void setPriority(
      java.lang.String value) {
    value.getClass();
  
    priority_ = value;
  }
  /**
   * <code>string priority = 16;</code>
   */
  private void clearPriority() {

    priority_ = getDefaultInstance().getPriority();
  }
  /**
   * <code>string priority = 16;</code>
   * @param value The bytes for priority to set.
   */
  private void setPriorityBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    priority_ = value.toStringUtf8();
  }

  public static final int CATEGORIES_FIELD_NUMBER = 17;
  private java.lang.String categories_;
  /**
   * <code>string categories = 17;</code>
   * @return The categories.
   */
  @java.lang.Override
  public java.lang.String getCategories() {
    return categories_;
  }
  /**
   * <code>string categories = 17;</code>
   * @return The bytes for categories.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getCategoriesBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(categories_);
  }
  /**
   * <code>string categories = 17;</code>
   * @param value The categories to set.
   */
  private void setCategories(
      java.lang.String value) {
    value.getClass();
  
    categories_ = value;
  }
  /**
   * <code>string categories = 17;</code>
   */
  private void clearCategories() {

    categories_ = getDefaultInstance().getCategories();
  }
  /**
   * <code>string categories = 17;</code>
   * @param value The bytes for categories to set.
   */
  private void setCategoriesBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    categories_ = value.toStringUtf8();
  }

  public static final int UUID_FIELD_NUMBER = 18;
  private java.lang.String uuid_;
  /**
   * <code>string uuid = 18;</code>
   * @return The uuid.
   */
  @java.lang.Override
  public java.lang.String getUuid() {
    return uuid_;
  }
  /**
   * <code>string uuid = 18;</code>
   * @return The bytes for uuid.
   */
  @java.lang.Override
  public com.google.protobuf.ByteString
      getUuidBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(uuid_);
  }
  /**
   * <code>string uuid = 18;</code>
   * @param value The uuid to set.
   */
  private void setUuid(
      java.lang.String value) {
    value.getClass();
  
    uuid_ = value;
  }
  /**
   * <code>string uuid = 18;</code>
   */
  private void clearUuid() {

    uuid_ = getDefaultInstance().getUuid();
  }
  /**
   * <code>string uuid = 18;</code>
   * @param value The bytes for uuid to set.
   */
  private void setUuidBytes(
      com.google.protobuf.ByteString value) {
    value.getClass();
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    uuid_ = value.toStringUtf8();
  }

  @java.lang.Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
                      throws java.io.IOException {
    // A field equal to its default is not written. After a round trip, an explicit 0, false or ""
    // therefore cannot be told apart from a field that was never set. Fields go out in ascending
    // number order.
    if (id_ != 0) {
      output.writeInt32(1, id_);
    }
    if (alarmCreatedTime_ != 0L) {
      output.writeUInt64(2, alarmCreatedTime_);
    }
    if (!scenarioName_.isEmpty()) {
      output.writeString(3, getScenarioName());
    }
    if (alarmWakeUpTime_ != 0L) {
      output.writeUInt64(4, alarmWakeUpTime_);
    }
    if (!scenarioParameters_.isEmpty()) {
      output.writeString(5, getScenarioParameters());
    }
    // Only true is written, so a bool field costs either nothing or two bytes (tag and value).
    if (alreadyFired_ != false) {
      output.writeBool(6, alreadyFired_);
    }
    if (scenarioStartKey_ != 0) {
      output.writeInt32(7, scenarioStartKey_);
    }
    if (alarmRequestCode_ != 0L) {
      output.writeUInt64(8, alarmRequestCode_);
    }
    if (canceled_ != false) {
      output.writeBool(9, canceled_);
    }
    if (!source_.isEmpty()) {
      output.writeString(10, getSource());
    }
    if (timestamp_ != 0L) {
      output.writeUInt64(11, timestamp_);
    }
    if (!runMode_.isEmpty()) {
      output.writeString(12, getRunMode());
    }
    if (rescheduledCount_ != 0) {
      output.writeInt32(13, rescheduledCount_);
    }
    if (originalCreatedTime_ != 0L) {
      output.writeUInt64(14, originalCreatedTime_);
    }
    if (originalRequestCode_ != 0L) {
      output.writeUInt64(15, originalRequestCode_);
    }
    if (!priority_.isEmpty()) {
      output.writeString(16, getPriority());
    }
    if (!categories_.isEmpty()) {
      output.writeString(17, getCategories());
    }
    if (!uuid_.isEmpty()) {
      output.writeString(18, getUuid());
    }
  }

  @java.lang.Override
  public int getSerializedSize() {
    // -1 marks a size that has not been computed yet. Caching relies on the fields not changing
    // after the first computation. Outside this class only the builder changes them, and it copies
    // the instance before writing.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    // Each condition below must mirror writeTo exactly. A field counted here but not written, or
    // the reverse, makes the computed size disagree with the bytes actually produced.
    size = 0;
    if (id_ != 0) {
      // A negative int32 is sign-extended to 64 bits on the wire. For example, id = -1 costs 10
      // value bytes plus 1 tag byte, where id = 1 costs 1 plus 1.
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(1, id_);
    }
    if (alarmCreatedTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(2, alarmCreatedTime_);
    }
    if (!scenarioName_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(3, getScenarioName());
    }
    if (alarmWakeUpTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(4, alarmWakeUpTime_);
    }
    if (!scenarioParameters_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(5, getScenarioParameters());
    }
    if (alreadyFired_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(6, alreadyFired_);
    }
    if (scenarioStartKey_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(7, scenarioStartKey_);
    }
    if (alarmRequestCode_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(8, alarmRequestCode_);
    }
    if (canceled_ != false) {
      size += com.google.protobuf.CodedOutputStream
        .computeBoolSize(9, canceled_);
    }
    if (!source_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(10, getSource());
    }
    if (timestamp_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(11, timestamp_);
    }
    if (!runMode_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(12, getRunMode());
    }
    if (rescheduledCount_ != 0) {
      size += com.google.protobuf.CodedOutputStream
        .computeInt32Size(13, rescheduledCount_);
    }
    if (originalCreatedTime_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(14, originalCreatedTime_);
    }
    if (originalRequestCode_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
        .computeUInt64Size(15, originalRequestCode_);
    }
    if (!priority_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(16, getPriority());
    }
    if (!categories_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(17, getCategories());
    }
    if (!uuid_.isEmpty()) {
      size += com.google.protobuf.CodedOutputStream
        .computeStringSize(18, getUuid());
    }
    // The store is not synchronized. Concurrent callers may each compute the size, but they all
    // arrive at and store the same number.
    memoizedSerializedSize = size;
    return size;
  }

  public static Reminder parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    // Throws InvalidProtocolBufferException for malformed input or for a string field that is not
    // valid UTF-8. The type declares no extensions, so the overloads that take a registry parse
    // the same fields.
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Reminder parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Reminder parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Reminder parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  /**
   * Consumes the stream to its end. To read several messages from one stream, use
   * parseDelimitedFrom instead.
   */
  public static Reminder parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Reminder parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Expects a varint length prefix before the message bytes, so it pairs with writeDelimitedTo.
   * The protobuf library returns null when the stream is already at its end.
   */
  public static Reminder parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Reminder parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Reminder parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Reminder parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    // Starts from the shared empty instance. The builder's first setter replaces it with a private
    // copy, so the shared default is never written to.
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(Reminder prototype) {
    // Merging copies only the prototype's non-default fields. Starting from an all-default
    // builder, that yields a builder equal to the prototype.
    return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(prototype);
  }

  /**
   * Protobuf type {@code ai.edward.assistant.api.Reminder}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        Reminder, Builder> implements
      // @@protoc_insertion_point(builder_implements:ai.edward.assistant.api.Reminder)
      ReminderOrBuilder {
    // Construct using ai.edward.assistant.api.Reminder.newBuilder()
    private Builder() {
      // The builder begins by pointing at the shared default instance. copyOnWrite in each setter
      // swaps in a private copy before the first change.
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 id = 1;</code>
     * @return The id.
     */
    @java.lang.Override
    public int getId() {
      // Reads go straight to the builder's current instance without copying it.
      return instance.getId();
    }
    /**
     * <code>int32 id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(int value) {
      // copyOnWrite must run before the instance setter. A message already handed out by build()
      // may still be this instance, and writing to it in place would change that message too.
      copyOnWrite();
      instance.setId(value);
      return this;
    }
    /**
     * <code>int32 id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {
      copyOnWrite();
      instance.clearId();
      return this;
    }

    /**
     * <code>uint64 alarm_created_time = 2;</code>
     * @return The alarmCreatedTime.
     */
    @java.lang.Override
    public long getAlarmCreatedTime() {
      return instance.getAlarmCreatedTime();
    }
    /**
     * <code>uint64 alarm_created_time = 2;</code>
     * @param value The alarmCreatedTime to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmCreatedTime(long value) {
      copyOnWrite();
      instance.setAlarmCreatedTime(value);
      return this;
    }
    /**
     * <code>uint64 alarm_created_time = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlarmCreatedTime() {
      copyOnWrite();
      instance.clearAlarmCreatedTime();
      return this;
    }

    /**
     * <code>string scenario_name = 3;</code>
     * @return The scenarioName.
     */
    @java.lang.Override
    public java.lang.String getScenarioName() {
      return instance.getScenarioName();
    }
    /**
     * <code>string scenario_name = 3;</code>
     * @return The bytes for scenarioName.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getScenarioNameBytes() {
      return instance.getScenarioNameBytes();
    }
    /**
     * <code>string scenario_name = 3;</code>
     * @param value The scenarioName to set.
     * @return This builder for chaining.
     */
    public Builder setScenarioName(
        java.lang.String value) {
      copyOnWrite();
      instance.setScenarioName(value);
      return this;
    }
    /**
     * <code>string scenario_name = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearScenarioName() {
      copyOnWrite();
      instance.clearScenarioName();
      return this;
    }
    /**
     * <code>string scenario_name = 3;</code>
     * @param value The bytes for scenarioName to set.
     * @return This builder for chaining.
     */
    public Builder setScenarioNameBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setScenarioNameBytes(value);
      return this;
    }

    /**
     * <code>uint64 alarm_wake_up_time = 4;</code>
     * @return The alarmWakeUpTime.
     */
    @java.lang.Override
    public long getAlarmWakeUpTime() {
      return instance.getAlarmWakeUpTime();
    }
    /**
     * <code>uint64 alarm_wake_up_time = 4;</code>
     * @param value The alarmWakeUpTime to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmWakeUpTime(long value) {
      copyOnWrite();
      instance.setAlarmWakeUpTime(value);
      return this;
    }
    /**
     * <code>uint64 alarm_wake_up_time = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlarmWakeUpTime() {
      copyOnWrite();
      instance.clearAlarmWakeUpTime();
      return this;
    }

    /**
     * <code>string scenario_parameters = 5;</code>
     * @return The scenarioParameters.
     */
    @java.lang.Override
    public java.lang.String getScenarioParameters() {
      return instance.getScenarioParameters();
    }
    /**
     * <code>string scenario_parameters = 5;</code>
     * @return The bytes for scenarioParameters.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getScenarioParametersBytes() {
      return instance.getScenarioParametersBytes();
    }
    /**
     * <code>string scenario_parameters = 5;</code>
     * @param value The scenarioParameters to set.
     * @return This builder for chaining.
     */
    public Builder setScenarioParameters(
        java.lang.String value) {
      copyOnWrite();
      instance.setScenarioParameters(value);
      return this;
    }
    /**
     * <code>string scenario_parameters = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearScenarioParameters() {
      copyOnWrite();
      instance.clearScenarioParameters();
      return this;
    }
    /**
     * <code>string scenario_parameters = 5;</code>
     * @param value The bytes for scenarioParameters to set.
     * @return This builder for chaining.
     */
    public Builder setScenarioParametersBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setScenarioParametersBytes(value);
      return this;
    }

    /**
     * <code>bool already_fired = 6;</code>
     * @return The alreadyFired.
     */
    @java.lang.Override
    public boolean getAlreadyFired() {
      return instance.getAlreadyFired();
    }
    /**
     * <code>bool already_fired = 6;</code>
     * @param value The alreadyFired to set.
     * @return This builder for chaining.
     */
    public Builder setAlreadyFired(boolean value) {
      copyOnWrite();
      instance.setAlreadyFired(value);
      return this;
    }
    /**
     * <code>bool already_fired = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlreadyFired() {
      copyOnWrite();
      instance.clearAlreadyFired();
      return this;
    }

    /**
     * <code>int32 scenario_start_key = 7;</code>
     * @return The scenarioStartKey.
     */
    @java.lang.Override
    public int getScenarioStartKey() {
      return instance.getScenarioStartKey();
    }
    /**
     * <code>int32 scenario_start_key = 7;</code>
     * @param value The scenarioStartKey to set.
     * @return This builder for chaining.
     */
    public Builder setScenarioStartKey(int value) {
      copyOnWrite();
      instance.setScenarioStartKey(value);
      return this;
    }
    /**
     * <code>int32 scenario_start_key = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearScenarioStartKey() {
      copyOnWrite();
      instance.clearScenarioStartKey();
      return this;
    }

    /**
     * <code>uint64 alarm_request_code = 8;</code>
     * @return The alarmRequestCode.
     */
    @java.lang.Override
    public long getAlarmRequestCode() {
      return instance.getAlarmRequestCode();
    }
    /**
     * <code>uint64 alarm_request_code = 8;</code>
     * @param value The alarmRequestCode to set.
     * @return This builder for chaining.
     */
    public Builder setAlarmRequestCode(long value) {
      copyOnWrite();
      instance.setAlarmRequestCode(value);
      return this;
    }
    /**
     * <code>uint64 alarm_request_code = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearAlarmRequestCode() {
      copyOnWrite();
      instance.clearAlarmRequestCode();
      return this;
    }

    /**
     * <code>bool canceled = 9;</code>
     * @return The canceled.
     */
    @java.lang.Override
    public boolean getCanceled() {
      return instance.getCanceled();
    }
    /**
     * <code>bool canceled = 9;</code>
     * @param value The canceled to set.
     * @return This builder for chaining.
     */
    public Builder setCanceled(boolean value) {
      copyOnWrite();
      instance.setCanceled(value);
      return this;
    }
    /**
     * <code>bool canceled = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearCanceled() {
      copyOnWrite();
      instance.clearCanceled();
      return this;
    }

    /**
     * <code>string source = 10;</code>
     * @return The source.
     */
    @java.lang.Override
    public java.lang.String getSource() {
      return instance.getSource();
    }
    /**
     * <code>string source = 10;</code>
     * @return The bytes for source.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getSourceBytes() {
      return instance.getSourceBytes();
    }
    /**
     * <code>string source = 10;</code>
     * @param value The source to set.
     * @return This builder for chaining.
     */
    public Builder setSource(
        java.lang.String value) {
      copyOnWrite();
      instance.setSource(value);
      return this;
    }
    /**
     * <code>string source = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearSource() {
      copyOnWrite();
      instance.clearSource();
      return this;
    }
    /**
     * <code>string source = 10;</code>
     * @param value The bytes for source to set.
     * @return This builder for chaining.
     */
    public Builder setSourceBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setSourceBytes(value);
      return this;
    }

    /**
     * <code>uint64 timestamp = 11;</code>
     * @return The timestamp.
     */
    @java.lang.Override
    public long getTimestamp() {
      return instance.getTimestamp();
    }
    /**
     * <code>uint64 timestamp = 11;</code>
     * @param value The timestamp to set.
     * @return This builder for chaining.
     */
    public Builder setTimestamp(long value) {
      copyOnWrite();
      instance.setTimestamp(value);
      return this;
    }
    /**
     * <code>uint64 timestamp = 11;</code>
     * @return This builder for chaining.
     */
    public Builder clearTimestamp() {
      copyOnWrite();
      instance.clearTimestamp();
      return this;
    }

    /**
     * <code>string run_mode = 12;</code>
     * @return The runMode.
     */
    @java.lang.Override
    public java.lang.String getRunMode() {
      return instance.getRunMode();
    }
    /**
     * <code>string run_mode = 12;</code>
     * @return The bytes for runMode.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getRunModeBytes() {
      return instance.getRunModeBytes();
    }
    /**
     * <code>string run_mode = 12;</code>
     * @param value The runMode to set.
     * @return This builder for chaining.
     */
    public Builder setRunMode(
        java.lang.String value) {
      copyOnWrite();
      instance.setRunMode(value);
      return this;
    }
    /**
     * <code>string run_mode = 12;</code>
     * @return This builder for chaining.
     */
    public Builder clearRunMode() {
      copyOnWrite();
      instance.clearRunMode();
      return this;
    }
    /**
     * <code>string run_mode = 12;</code>
     * @param value The bytes for runMode to set.
     * @return This builder for chaining.
     */
    public Builder setRunModeBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setRunModeBytes(value);
      return this;
    }

    /**
     * <code>int32 rescheduled_count = 13;</code>
     * @return The rescheduledCount.
     */
    @java.lang.Override
    public int getRescheduledCount() {
      return instance.getRescheduledCount();
    }
    /**
     * <code>int32 rescheduled_count = 13;</code>
     * @param value The rescheduledCount to set.
     * @return This builder for chaining.
     */
    public Builder setRescheduledCount(int value) {
      copyOnWrite();
      instance.setRescheduledCount(value);
      return this;
    }
    /**
     * <code>int32 rescheduled_count = 13;</code>
     * @return This builder for chaining.
     */
    public Builder clearRescheduledCount() {
      copyOnWrite();
      instance.clearRescheduledCount();
      return this;
    }

    /**
     * <code>uint64 original_created_time = 14;</code>
     * @return The originalCreatedTime.
     */
    @java.lang.Override
    public long getOriginalCreatedTime() {
      return instance.getOriginalCreatedTime();
    }
    /**
     * <code>uint64 original_created_time = 14;</code>
     * @param value The originalCreatedTime to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalCreatedTime(long value) {
      copyOnWrite();
      instance.setOriginalCreatedTime(value);
      return this;
    }
    /**
     * <code>uint64 original_created_time = 14;</code>
     * @return This builder for chaining.
     */
    public Builder clearOriginalCreatedTime() {
      copyOnWrite();
      instance.clearOriginalCreatedTime();
      return this;
    }

    /**
     * <code>uint64 original_request_code = 15;</code>
     * @return The originalRequestCode.
     */
    @java.lang.Override
    public long getOriginalRequestCode() {
      return instance.getOriginalRequestCode();
    }
    /**
     * <code>uint64 original_request_code = 15;</code>
     * @param value The originalRequestCode to set.
     * @return This builder for chaining.
     */
    public Builder setOriginalRequestCode(long value) {
      copyOnWrite();
      instance.setOriginalRequestCode(value);
      return this;
    }
    /**
     * <code>uint64 original_request_code = 15;</code>
     * @return This builder for chaining.
     */
    public Builder clearOriginalRequestCode() {
      copyOnWrite();
      instance.clearOriginalRequestCode();
      return this;
    }

    /**
     * <code>string priority = 16;</code>
     * @return The priority.
     */
    @java.lang.Override
    public java.lang.String getPriority() {
      return instance.getPriority();
    }
    /**
     * <code>string priority = 16;</code>
     * @return The bytes for priority.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getPriorityBytes() {
      return instance.getPriorityBytes();
    }
    /**
     * <code>string priority = 16;</code>
     * @param value The priority to set.
     * @return This builder for chaining.
     */
    public Builder setPriority(
        java.lang.String value) {
      copyOnWrite();
      instance.setPriority(value);
      return this;
    }
    /**
     * <code>string priority = 16;</code>
     * @return This builder for chaining.
     */
    public Builder clearPriority() {
      copyOnWrite();
      instance.clearPriority();
      return this;
    }
    /**
     * <code>string priority = 16;</code>
     * @param value The bytes for priority to set.
     * @return This builder for chaining.
     */
    public Builder setPriorityBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setPriorityBytes(value);
      return this;
    }

    /**
     * <code>string categories = 17;</code>
     * @return The categories.
     */
    @java.lang.Override
    public java.lang.String getCategories() {
      return instance.getCategories();
    }
    /**
     * <code>string categories = 17;</code>
     * @return The bytes for categories.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getCategoriesBytes() {
      return instance.getCategoriesBytes();
    }
    /**
     * <code>string categories = 17;</code>
     * @param value The categories to set.
     * @return This builder for chaining.
     */
    public Builder setCategories(
        java.lang.String value) {
      copyOnWrite();
      instance.setCategories(value);
      return this;
    }
    /**
     * <code>string categories = 17;</code>
     * @return This builder for chaining.
     */
    public Builder clearCategories() {
      copyOnWrite();
      instance.clearCategories();
      return this;
    }
    /**
     * <code>string categories = 17;</code>
     * @param value The bytes for categories to set.
     * @return This builder for chaining.
     */
    public Builder setCategoriesBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setCategoriesBytes(value);
      return this;
    }

    /**
     * <code>string uuid = 18;</code>
     * @return The uuid.
     */
    @java.lang.Override
    public java.lang.String getUuid() {
      return instance.getUuid();
    }
    /**
     * <code>string uuid = 18;</code>
     * @return The bytes for uuid.
     */
    @java.lang.Override
    public com.google.protobuf.ByteString
        getUuidBytes() {
      return instance.getUuidBytes();
    }
    /**
     * <code>string uuid = 18;</code>
     * @param value The uuid to set.
     * @return This builder for chaining.
     */
    public Builder setUuid(
        java.lang.String value) {
      copyOnWrite();
      instance.setUuid(value);
      return this;
    }
    /**
     * <code>string uuid = 18;</code>
     * @return This builder for chaining.
     */
    public Builder clearUuid() {
      copyOnWrite();
      instance.clearUuid();
      return this;
    }
    /**
     * <code>string uuid = 18;</code>
     * @param value The bytes for uuid to set.
     * @return This builder for chaining.
     */
    public Builder setUuidBytes(
        com.google.protobuf.ByteString value) {
      copyOnWrite();
      instance.setUuidBytes(value);
      return this;
    }

    // @@protoc_insertion_point(builder_scope:ai.edward.assistant.api.Reminder)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    // All message behaviour that is not a plain accessor goes through this dispatch. Each case
    // answers one MethodToInvoke request.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        // A fresh instance holding the constructor's empty values, used as the target for building
        // and parsing.
        return new Reminder();
      }
      // No field is required, so initialization cannot fail. A non-null answer here reports the
      // message as initialized whatever its contents.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // There are no repeated, map or nested message fields to freeze. The fields are all
      // primitives and immutable strings, so there is nothing to do.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case VISIT: {
        com.google.protobuf.GeneratedMessageLite.Visitor visitor =
            (com.google.protobuf.GeneratedMessageLite.Visitor) arg0;
        Reminder other = (Reminder) arg1;
        // Each visit call passes, for both sides, whether the value differs from its default. When
        // merging, a non-default value in other replaces this one. A zero, false or empty value in
        // other leaves this field unchanged, so a merge can never reset a field to its default.
        id_ = visitor.visitInt(id_ != 0, id_,
            other.id_ != 0, other.id_);
        alarmCreatedTime_ = visitor.visitLong(alarmCreatedTime_ != 0L, alarmCreatedTime_,
            other.alarmCreatedTime_ != 0L, other.alarmCreatedTime_);
        scenarioName_ = visitor.visitString(!scenarioName_.isEmpty(), scenarioName_,
            !other.scenarioName_.isEmpty(), other.scenarioName_);
        alarmWakeUpTime_ = visitor.visitLong(alarmWakeUpTime_ != 0L, alarmWakeUpTime_,
            other.alarmWakeUpTime_ != 0L, other.alarmWakeUpTime_);
        scenarioParameters_ = visitor.visitString(!scenarioParameters_.isEmpty(), scenarioParameters_,
            !other.scenarioParameters_.isEmpty(), other.scenarioParameters_);
        alreadyFired_ = visitor.visitBoolean(alreadyFired_ != false, alreadyFired_,
            other.alreadyFired_ != false, other.alreadyFired_);
        scenarioStartKey_ = visitor.visitInt(scenarioStartKey_ != 0, scenarioStartKey_,
            other.scenarioStartKey_ != 0, other.scenarioStartKey_);
        alarmRequestCode_ = visitor.visitLong(alarmRequestCode_ != 0L, alarmRequestCode_,
            other.alarmRequestCode_ != 0L, other.alarmRequestCode_);
        canceled_ = visitor.visitBoolean(canceled_ != false, canceled_,
            other.canceled_ != false, other.canceled_);
        source_ = visitor.visitString(!source_.isEmpty(), source_,
            !other.source_.isEmpty(), other.source_);
        timestamp_ = visitor.visitLong(timestamp_ != 0L, timestamp_,
            other.timestamp_ != 0L, other.timestamp_);
        runMode_ = visitor.visitString(!runMode_.isEmpty(), runMode_,
            !other.runMode_.isEmpty(), other.runMode_);
        rescheduledCount_ = visitor.visitInt(rescheduledCount_ != 0, rescheduledCount_,
            other.rescheduledCount_ != 0, other.rescheduledCount_);
        originalCreatedTime_ = visitor.visitLong(originalCreatedTime_ != 0L, originalCreatedTime_,
            other.originalCreatedTime_ != 0L, other.originalCreatedTime_);
        originalRequestCode_ = visitor.visitLong(originalRequestCode_ != 0L, originalRequestCode_,
            other.originalRequestCode_ != 0L, other.originalRequestCode_);
        priority_ = visitor.visitString(!priority_.isEmpty(), priority_,
            !other.priority_.isEmpty(), other.priority_);
        categories_ = visitor.visitString(!categories_.isEmpty(), categories_,
            !other.categories_.isEmpty(), other.categories_);
        uuid_ = visitor.visitString(!uuid_.isEmpty(), uuid_,
            !other.uuid_.isEmpty(), other.uuid_);
        return this;
      }
      case MERGE_FROM_STREAM: {
        com.google.protobuf.CodedInputStream input =
            (com.google.protobuf.CodedInputStream) arg0;
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at the end of input, which ends the loop. Every other tag packs
            // the field number and wire type as (number << 3) | type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // 1 << 3 | 0 = 8, that is, field 1 with wire type 0 (varint). If a field occurs more
              // than once in the input, each later value overwrites the earlier one, so the last
              // occurrence wins.
              case 8: {
                id_ = input.readInt32();
                break;
              }
              case 16: {
                // The unsigned 64-bit varint is read into a signed long without any range check.
                alarmCreatedTime_ = input.readUInt64();
                break;
              }
              // 3 << 3 | 2 = 26, where wire type 2 is length-delimited. readStringRequireUtf8
              // rejects invalid UTF-8 with InvalidProtocolBufferException instead of substituting
              // characters.
              case 26: {
                scenarioName_ = input.readStringRequireUtf8();
                break;
              }
              case 32: {
                alarmWakeUpTime_ = input.readUInt64();
                break;
              }
              case 42: {
                scenarioParameters_ = input.readStringRequireUtf8();
                break;
              }
              case 48: {
                // Any nonzero varint decodes as true.
                alreadyFired_ = input.readBool();
                break;
              }
              case 56: {
                scenarioStartKey_ = input.readInt32();
                break;
              }
              case 64: {
                alarmRequestCode_ = input.readUInt64();
                break;
              }
              case 72: {
                canceled_ = input.readBool();
                break;
              }
              case 82: {
                source_ = input.readStringRequireUtf8();
                break;
              }
              case 88: {
                timestamp_ = input.readUInt64();
                break;
              }
              case 98: {
                runMode_ = input.readStringRequireUtf8();
                break;
              }
              case 104: {
                rescheduledCount_ = input.readInt32();
                break;
              }
              case 112: {
                originalCreatedTime_ = input.readUInt64();
                break;
              }
              case 120: {
                originalRequestCode_ = input.readUInt64();
                break;
              }
              // From field 16 up, tags reach 128 or more: 16 << 3 | 2 = 130 and 18 << 3 | 2 = 146.
              // These tags take two bytes as varints.
              case 130: {
                priority_ = input.readStringRequireUtf8();
                break;
              }
              case 138: {
                categories_ = input.readStringRequireUtf8();
                break;
              }
              case 146: {
                uuid_ = input.readStringRequireUtf8();
                break;
              }
              // Unknown fields are consumed and discarded, not stored, so re-serializing a parsed
              // message drops them. skipField returns false on an end-group tag, which also stops
              // the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // dynamicMethod declares no checked exceptions, so parse errors leave wrapped in a
          // RuntimeException. setUnfinishedMessage attaches this partly filled message, which
          // shows the fields read before the failure.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (java.io.IOException e) {
          // Other I/O failures become an InvalidProtocolBufferException with the same message
          // text, so every parse failure surfaces as one exception type.
          throw new RuntimeException(
              new com.google.protobuf.InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // MERGE_FROM_STREAM has no return of its own. After its loop, control falls into this case,
      // which is what the "fallthrough" suppression covers, and the default instance is returned.
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Creates a single shared parser lazily, using double-checked locking. PARSER is volatile,
        // and the local copy means the fast path reads that volatile field only once.
        com.google.protobuf.Parser<Reminder> parser = PARSER;
        if (parser == null) {
          synchronized (Reminder.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Reminder>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    }
    // Reached for any MethodToInvoke value not handled by the cases above.
    throw new UnsupportedOperationException();
  }


  // @@protoc_insertion_point(class_scope:ai.edward.assistant.api.Reminder)
  private static final Reminder DEFAULT_INSTANCE = new Reminder();
  static {
    // Marks the shared empty instance immutable during class initialization, before any caller can
    // obtain it. Builders and the string clear methods read their starting and reset values from
    // it.
    DEFAULT_INSTANCE.makeImmutable();
  }

  /**
   * The shared empty message, in which every field reads as its default.
   */
  public static Reminder getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Reminder> PARSER;

  public static com.google.protobuf.Parser<Reminder> parser() {
    // Returns the lazily created parser from the GET_PARSER case above.
    return DEFAULT_INSTANCE.getParserForType();
  }
}
