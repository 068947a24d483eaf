package ai.edward.assistant.api;

/**
 * Read-only view shared by Reminder and its Builder, so code that only reads fields can take
 * either one. There are no has-methods. A field left at zero, false or an empty value cannot be
 * told apart from one never set; for example, an alarm time of 0 may mean unscheduled. Each String
 * getter has a Bytes twin that returns the UTF-8 bytes of the same field.
 */
public interface ReminderOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  int getId();

  /**
   * @return The uuid.
   */
  java.lang.String getUuid();
  /**
   * @return The bytes for uuid.
   */
  com.google.protobuf.ByteString
      getUuidBytes();

  /**
   * @return The alarmRequestCode.
   */
  long getAlarmRequestCode();

  /**
   * @return The alarmCreatedTime.
   */
  long getAlarmCreatedTime();

  /**
   * @return The alarmWakeUpTime.
   */
  long getAlarmWakeUpTime();

  /**
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * @return The source.
   */
  java.lang.String getSource();
  /**
   * @return The bytes for source.
   */
  com.google.protobuf.ByteString
      getSourceBytes();

  /**
   * <pre>
   * Categorization fields
   * </pre>
   *
   * @return The priority.
   */
  java.lang.String getPriority();
  /**
   * <pre>
   * Categorization fields
   * </pre>
   *
   * @return The bytes for priority.
   */
  com.google.protobuf.ByteString
      getPriorityBytes();

  /**
   * @return The categories.
   */
  java.lang.String getCategories();
  /**
   * @return The bytes for categories.
   */
  com.google.protobuf.ByteString
      getCategoriesBytes();

  /**
   * <pre>
   * Reschedule fields
   * </pre>
   *
   * @return The rescheduledCount.
   */
  int getRescheduledCount();

  /**
   * @return The originalCreatedTime.
   */
  long getOriginalCreatedTime();

  /**
   * @return The originalRequestCode.
   */
  long getOriginalRequestCode();

  /**
   * <pre>
   * Canceled flag
   * </pre>
   *
   * @return The canceled.
   */
  boolean getCanceled();

  /**
   * @return The alreadyFired.
   */
  boolean getAlreadyFired();

  /**
   * <pre>
   * Scenario-specific fields
   * </pre>
   *
   * @return The scenarioStartKey.
   */
  int getScenarioStartKey();

  /**
   * @return The scenarioName.
   */
  java.lang.String getScenarioName();
  /**
   * @return The bytes for scenarioName.
   */
  com.google.protobuf.ByteString
      getScenarioNameBytes();

  /**
   * @return The scenarioParameters.
   */
  java.lang.String getScenarioParameters();
  /**
   * @return The bytes for scenarioParameters.
   */
  com.google.protobuf.ByteString
      getScenarioParametersBytes();

  /**
   * @return The runMode.
   */
  java.lang.String getRunMode();
  /**
   * @return The bytes for runMode.
   */
  com.google.protobuf.ByteString
      getRunModeBytes();
}
