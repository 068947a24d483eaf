package ai.edward.assistant.api;

/**
 * Read-only view shared by TimelineEvent and its Builder. Each enum has two getters. The Value
 * form returns the raw number as sent, even one this build does not know. The enum form maps such
 * numbers to UNRECOGNIZED, so use the Value form when the number must survive a round trip.
 * startTime, endTime and duration are separate fields, and nothing here derives one from the
 * others.
 */
public interface TimelineEventOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The triggerId.
   */
  java.lang.String getTriggerId();
  /**
   * @return The bytes for triggerId.
   */
  com.google.protobuf.ByteString
      getTriggerIdBytes();

  /**
   * @return The refId.
   */
  long getRefId();

  /**
   * <pre>
   * Type of source event
   * </pre>
   *
   * @return The enum numeric value on the wire for source.
   */
  int getSourceValue();
  /**
   * <pre>
   * Type of source event
   * </pre>
   *
   * @return The source.
   */
  ai.edward.assistant.api.TimelineEvent.SourceType getSource();

  /**
   * <pre>
   * Event type
   * </pre>
   *
   * @return The enum numeric value on the wire for eventType.
   */
  int getEventTypeValue();
  /**
   * <pre>
   * Event type
   * </pre>
   *
   * @return The eventType.
   */
  ai.edward.assistant.api.TimelineEvent.EventType getEventType();

  /**
   * @return The enum numeric value on the wire for renderType.
   */
  int getRenderTypeValue();
  /**
   * @return The renderType.
   */
  ai.edward.assistant.api.TimelineEvent.RenderType getRenderType();

  /**
   * <pre>
   * Temporal bounds
   * </pre>
   *
   * @return The startTime.
   */
  long getStartTime();

  /**
   * @return The endTime.
   */
  long getEndTime();

  /**
   * @return The duration.
   */
  long getDuration();

  /**
   * <pre>
   * Metadata
   * </pre>
   *
   * @return The createdTime.
   */
  long getCreatedTime();

  /**
   * @return The timelineUpdatedTimestamp.
   */
  long getTimelineUpdatedTimestamp();

  /**
   * @return The extractedKeywords.
   */
  java.lang.String getExtractedKeywords();
  /**
   * @return The bytes for extractedKeywords.
   */
  com.google.protobuf.ByteString
      getExtractedKeywordsBytes();

  /**
   * @return The additionalKeywords.
   */
  java.lang.String getAdditionalKeywords();
  /**
   * @return The bytes for additionalKeywords.
   */
  com.google.protobuf.ByteString
      getAdditionalKeywordsBytes();

  /**
   * <pre>
   * Hidden event flag
   * </pre>
   *
   * @return The hiddenEvent.
   */
  boolean getHiddenEvent();

  /**
   * @return The crmEvent.
   */
  ai.edward.assistant.api.CrmEvent getCrmEvent();

  /**
   * @return The call.
   */
  ai.edward.assistant.api.Call getCall();

  /**
   * @return The sms.
   */
  ai.edward.assistant.api.Sms getSms();

  /**
   * @return The mms.
   */
  ai.edward.assistant.api.Mms getMms();

  /**
   * @return The mail.
   */
  ai.edward.assistant.api.Mail getMail();

  /**
   * @return The meeting.
   */
  ai.edward.assistant.api.Meeting getMeeting();

  /**
   * @return The reminder.
   */
  ai.edward.assistant.api.Reminder getReminder();

  /**
   * @return The note.
   */
  ai.edward.assistant.api.Note getNote();

  /**
   * @return The cuiMessage.
   */
  ai.edward.assistant.api.CuiMessage getCuiMessage();

  /**
   * Tells which single payload (crmEvent, call, sms, mms, mail, meeting, reminder, note or
   * cuiMessage) is set. The getters for the other payloads return default instances rather than
   * null, so check this case first.
   */
  ai.edward.assistant.api.TimelineEvent.EventDataCase getEventDataCase();
}
