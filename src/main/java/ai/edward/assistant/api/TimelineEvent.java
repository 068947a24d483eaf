package ai.edward.assistant.api;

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
 * Immutable once built. All mutators are private and reached only through Builder, which works on
 * its own copy.
 */
public  final class TimelineEvent extends
    GeneratedMessageLite<
        TimelineEvent, TimelineEvent.Builder> implements
    TimelineEventOrBuilder {
  /**
   * The string fields start as "", not null. The isEmpty checks in writeTo, getSerializedSize and
   * the merge rely on this. The setters keep them non-null by rejecting null.
   */
  private TimelineEvent() {
    additionalKeywords_ = "";
    extractedKeywords_ = "";
    triggerId_ = "";
  }
  /**
   * eventDataCase_ names the active oneof member by its field number, 12 through 20, or 0 for
   * none. eventData_ holds that member's message, or null when the case is 0. Every method below
   * changes both together.
   */
  private int eventDataCase_ = 0;
  private Object eventData_;
  /**
   * Each constant's number is the field number of its oneof member. These numbers do not match
   * EventType: for example, CALL is 13 here but 2 in EventType.
   */
  public enum EventDataCase implements Internal.EnumLite {
    CUI_MESSAGE(12),
    CALL(13),
    MAIL(14),
    MEETING(15),
    REMINDER(16),
    CRM_EVENT(17),
    NOTE(18),
    SMS(19),
    MMS(20),
    EVENTDATA_NOT_SET(0);
    private final int value;
    private EventDataCase(int value) {
      this.value = value;
    }
    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EventDataCase valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number outside the list, including negative ones.
     */
    public static EventDataCase forNumber(int value) {
      switch (value) {
        case 12: return CUI_MESSAGE;
        case 13: return CALL;
        case 14: return MAIL;
        case 15: return MEETING;
        case 16: return REMINDER;
        case 17: return CRM_EVENT;
        case 18: return NOTE;
        case 19: return SMS;
        case 20: return MMS;
        case 0: return EVENTDATA_NOT_SET;
        default: return null;
      }
    }
    public int getNumber() {
      return this.value;
    }
  };

  /**
   * Through the setters, parser and merge shown here, eventDataCase_ only ever holds 0 or 12
   * through 20. So this does not return null for instances built by them.
   */
  public EventDataCase
  getEventDataCase() {
    return EventDataCase.forNumber(
        eventDataCase_);
  }

  /**
   * Drops whichever member is active, unlike the per-member clear methods, which act only on their
   * own member.
   */
  private void clearEventData() {
    eventDataCase_ = 0;
    eventData_ = null;
  }

  public static final int REF_ID_FIELD_NUMBER = 1;
  private long refId_;
  /**
   * <pre>
   * a reference to the timeline object
   * </pre>
   */
  public long getRefId() {
    return refId_;
  }
  /**
   * <pre>
   * a reference to the timeline object
   * </pre>
   */
  private void setRefId(long value) {
    
    // Private, like every setter in this class. Only Builder calls it, after copyOnWrite.
    refId_ = value;
  }
  /**
   * <pre>
   * a reference to the timeline object
   * </pre>
   */
  private void clearRefId() {
    
    refId_ = 0L;
  }

  public static final int CREATED_TIME_FIELD_NUMBER = 2;
  private long createdTime_;
  /**
   * <pre>
   * the timestamp, when the event was created
   * </pre>
   */
  public long getCreatedTime() {
    return createdTime_;
  }
  /**
   * <pre>
   * the timestamp, when the event was created
   * </pre>
   */
  private void setCreatedTime(long value) {
    
    createdTime_ = value;
  }
  /**
   * <pre>
   * the timestamp, when the event was created
   * </pre>
   */
  private void clearCreatedTime() {
    
    createdTime_ = 0L;
  }

  public static final int ADDITIONAL_KEYWORDS_FIELD_NUMBER = 3;
  private String additionalKeywords_;
  /**
   * <pre>
   * the context augmented keywords/phrases from surrounding events
   * </pre>
   */
  public String getAdditionalKeywords() {
    return additionalKeywords_;
  }
  /**
   * <pre>
   * the context augmented keywords/phrases from surrounding events
   * </pre>
   */
  public ByteString
      getAdditionalKeywordsBytes() {
    // Encodes to a new ByteString on every call. For repeated use, keep the result instead of
    // calling again.
    return ByteString.copyFromUtf8(additionalKeywords_);
  }
  /**
   * <pre>
   * the context augmented keywords/phrases from surrounding events
   * </pre>
   */
  private void setAdditionalKeywords(
      String value) {
    // Rejects null with NullPointerException. Keeps the invariant that the string fields are never
    // null.
    value.getClass();
  
    additionalKeywords_ = value;
  }
  /**
   * <pre>
   * the context augmented keywords/phrases from surrounding events
   * </pre>
   */
  private void clearAdditionalKeywords() {
    
    // Resets to "", the value the private constructor gives the shared default instance.
    additionalKeywords_ = getDefaultInstance().getAdditionalKeywords();
  }
  /**
   * <pre>
   * the context augmented keywords/phrases from surrounding events
   * </pre>
   */
  private void setAdditionalKeywordsBytes(
      ByteString value) {
    // Rejects null before the UTF-8 check runs.
    value.getClass();
    // Invalid UTF-8 is rejected here, so every stored string can be written with writeString
    // unchanged.
    checkByteStringIsUtf8(value);
    additionalKeywords_ = value.toStringUtf8();
  }

  public static final int EXTRACTED_KEYWORDS_FIELD_NUMBER = 4;
  private String extractedKeywords_;
  /**
   * <pre>
   * the extracted keywords/phrases from user interactions
   * </pre>
   */
  public String getExtractedKeywords() {
    return extractedKeywords_;
  }
  /**
   * <pre>
   * the extracted keywords/phrases from user interactions
   * </pre>
   */
  public ByteString
      getExtractedKeywordsBytes() {
    return ByteString.copyFromUtf8(extractedKeywords_);
  }
  /**
   * <pre>
   * the extracted keywords/phrases from user interactions
   * </pre>
   */
  private void setExtractedKeywords(
      String value) {
    value.getClass();
  
    extractedKeywords_ = value;
  }
  /**
   * <pre>
   * the extracted keywords/phrases from user interactions
   * </pre>
   */
  private void clearExtractedKeywords() {
    
    extractedKeywords_ = getDefaultInstance().getExtractedKeywords();
  }
  /**
   * <pre>
   * the extracted keywords/phrases from user interactions
   * </pre>
   */
  private void setExtractedKeywordsBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    extractedKeywords_ = value.toStringUtf8();
  }

  public static final int SOURCE_FIELD_NUMBER = 5;
  private int source_;
  /**
   * <pre>
   * indicates the source or creator of the timeline event
   * </pre>
   */
  public int getSourceValue() {
    return source_;
  }
  /**
   * <pre>
   * indicates the source or creator of the timeline event
   * </pre>
   */
  public SourceType getSource() {
    // A raw value with no matching constant, for example 42 read from newer data, is reported as
    // UNRECOGNIZED. getSourceValue still returns 42.
    SourceType result = SourceType.forNumber(source_);
    return result == null ? SourceType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * indicates the source or creator of the timeline event
   * </pre>
   */
  private void setSourceValue(int value) {
      // No range check: any int is kept and will be written if it is not 0.
      source_ = value;
  }
  /**
   * <pre>
   * indicates the source or creator of the timeline event
   * </pre>
   */
  private void setSource(SourceType value) {
    // Rejects null with NullPointerException before the field changes.
    value.getClass();
  
    source_ = value.getNumber();
  }
  /**
   * <pre>
   * indicates the source or creator of the timeline event
   * </pre>
   */
  private void clearSource() {
    
    source_ = 0;
  }

  public static final int START_TIME_FIELD_NUMBER = 6;
  /**
   * Nothing in this class checks startTime_, endTime_ and duration_ against each other. endTime_
   * may be earlier than startTime_, and duration_ need not equal their difference.
   */
  private long startTime_;
  /**
   * <pre>
   * the time that the event should be shown first and the end_time can quantify the total event, for when the event takes place
   * </pre>
   */
  public long getStartTime() {
    return startTime_;
  }
  /**
   * <pre>
   * the time that the event should be shown first and the end_time can quantify the total event, for when the event takes place
   * </pre>
   */
  private void setStartTime(long value) {
    
    startTime_ = value;
  }
  /**
   * <pre>
   * the time that the event should be shown first and the end_time can quantify the total event, for when the event takes place
   * </pre>
   */
  private void clearStartTime() {
    
    startTime_ = 0L;
  }

  public static final int END_TIME_FIELD_NUMBER = 7;
  private long endTime_;
  /**
   * <pre>
   * the time that the event should be considered finalized, for when the event takes place
   * </pre>
   */
  public long getEndTime() {
    return endTime_;
  }
  /**
   * <pre>
   * the time that the event should be considered finalized, for when the event takes place
   * </pre>
   */
  private void setEndTime(long value) {
    
    endTime_ = value;
  }
  /**
   * <pre>
   * the time that the event should be considered finalized, for when the event takes place
   * </pre>
   */
  private void clearEndTime() {
    
    endTime_ = 0L;
  }

  public static final int DURATION_FIELD_NUMBER = 8;
  private long duration_;
  /**
   * <pre>
   * the duration of the timeline event
   * </pre>
   */
  public long getDuration() {
    return duration_;
  }
  /**
   * <pre>
   * the duration of the timeline event
   * </pre>
   */
  private void setDuration(long value) {
    
    duration_ = value;
  }
  /**
   * <pre>
   * the duration of the timeline event
   * </pre>
   */
  private void clearDuration() {
    
    duration_ = 0L;
  }

  public static final int TIMELINE_UPDATED_TIMESTAMP_FIELD_NUMBER = 9;
  private long timelineUpdatedTimestamp_;
  /**
   * <pre>
   * the timestamp, where the event was last edited by the user
   * </pre>
   */
  public long getTimelineUpdatedTimestamp() {
    return timelineUpdatedTimestamp_;
  }
  /**
   * <pre>
   * the timestamp, where the event was last edited by the user
   * </pre>
   */
  private void setTimelineUpdatedTimestamp(long value) {
    
    timelineUpdatedTimestamp_ = value;
  }
  /**
   * <pre>
   * the timestamp, where the event was last edited by the user
   * </pre>
   */
  private void clearTimelineUpdatedTimestamp() {
    
    timelineUpdatedTimestamp_ = 0L;
  }

  /**
   * Nothing in this class ties eventType_ to the active eventData member. A CALL event type can
   * sit alongside a Mail member or none at all.
   */
  public static final int EVENT_TYPE_FIELD_NUMBER = 10;
  private int eventType_;
  /**
   * <pre>
   * indicates the type of the timeline event
   * </pre>
   */
  public int getEventTypeValue() {
    return eventType_;
  }
  /**
   * <pre>
   * indicates the type of the timeline event
   * </pre>
   */
  public EventType getEventType() {
    EventType result = EventType.forNumber(eventType_);
    return result == null ? EventType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * indicates the type of the timeline event
   * </pre>
   */
  private void setEventTypeValue(int value) {
      eventType_ = value;
  }
  /**
   * <pre>
   * indicates the type of the timeline event
   * </pre>
   */
  private void setEventType(EventType value) {
    value.getClass();
  
    eventType_ = value.getNumber();
  }
  /**
   * <pre>
   * indicates the type of the timeline event
   * </pre>
   */
  private void clearEventType() {
    
    eventType_ = 0;
  }

  public static final int RENDER_TYPE_FIELD_NUMBER = 11;
  private int renderType_;
  /**
   * <pre>
   * indicate how cards should be rendered
   * </pre>
   */
  public int getRenderTypeValue() {
    return renderType_;
  }
  /**
   * <pre>
   * indicate how cards should be rendered
   * </pre>
   */
  public RenderType getRenderType() {
    RenderType result = RenderType.forNumber(renderType_);
    return result == null ? RenderType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * indicate how cards should be rendered
   * </pre>
   */
  private void setRenderTypeValue(int value) {
      renderType_ = value;
  }
  /**
   * <pre>
   * indicate how cards should be rendered
   * </pre>
   */
  private void setRenderType(RenderType value) {
    value.getClass();
  
    renderType_ = value.getNumber();
  }
  /**
   * <pre>
   * indicate how cards should be rendered
   * </pre>
   */
  private void clearRenderType() {
    
    renderType_ = 0;
  }

  public static final int CUI_MESSAGE_FIELD_NUMBER = 12;
  /**
   * <pre>
   * the Card User Interface Message
   * </pre>
   */
  public CuiMessage getCuiMessage() {
    // Returns the shared default instance when another member, or none, is active. An empty result
    // does not show whether this member is set; check getEventDataCase.
    if (eventDataCase_ == 12) {
       return (CuiMessage) eventData_;
    }
    return CuiMessage.getDefaultInstance();
  }
  /**
   * <pre>
   * the Card User Interface Message
   * </pre>
   */
  private void setCuiMessage(CuiMessage value) {
    // Throws NullPointerException for null before any field changes, so a failed call leaves the
    // previous member in place.
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 12;
  }
  /**
   * <pre>
   * the Card User Interface Message
   * </pre>
   */
  private void setCuiMessage(
      CuiMessage.Builder builderForValue) {
    // Replaces any member already active, whatever its kind.
    eventData_ = builderForValue.build();
      eventDataCase_ = 12;
  }
  /**
   * <pre>
   * the Card User Interface Message
   * </pre>
   */
  private void mergeCuiMessage(CuiMessage value) {
    // Merges only into an existing member of the same kind. The identity check against the default
    // instance sends a default member down the replace path, which gives the same content.
    // buildPartial does not check the result for missing required fields.
    if (eventDataCase_ == 12 &&
        eventData_ != CuiMessage.getDefaultInstance()) {
      eventData_ = CuiMessage.newBuilder((CuiMessage) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      // A different active member is discarded, not merged.
      eventData_ = value;
    }
      eventDataCase_ = 12;
  }
  /**
   * <pre>
   * the Card User Interface Message
   * </pre>
   */
  private void clearCuiMessage() {
    // A no-op when a different member is active, so clearing CuiMessage never removes a Call.
    if (eventDataCase_ == 12) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int CALL_FIELD_NUMBER = 13;
  /**
   * <pre>
   * call timeline event
   * </pre>
   */
  public Call getCall() {
    // Same rule as getCuiMessage: the default Call comes back whenever case 13 is not active.
    if (eventDataCase_ == 13) {
       return (Call) eventData_;
    }
    return Call.getDefaultInstance();
  }
  /**
   * <pre>
   * call timeline event
   * </pre>
   */
  private void setCall(Call value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 13;
  }
  /**
   * <pre>
   * call timeline event
   * </pre>
   */
  private void setCall(
      Call.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 13;
  }
  /**
   * <pre>
   * call timeline event
   * </pre>
   */
  private void mergeCall(Call value) {
    // Same merge rule as for CuiMessage: field-wise merge only when a non-default Call is already
    // active.
    if (eventDataCase_ == 13 &&
        eventData_ != Call.getDefaultInstance()) {
      eventData_ = Call.newBuilder((Call) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 13;
  }
  /**
   * <pre>
   * call timeline event
   * </pre>
   */
  private void clearCall() {
    // Only clears when Call is the active member.
    if (eventDataCase_ == 13) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int MAIL_FIELD_NUMBER = 14;
  /**
   * <pre>
   * mail timeline event
   * </pre>
   */
  public Mail getMail() {
    if (eventDataCase_ == 14) {
       return (Mail) eventData_;
    }
    return Mail.getDefaultInstance();
  }
  /**
   * <pre>
   * mail timeline event
   * </pre>
   */
  private void setMail(Mail value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 14;
  }
  /**
   * <pre>
   * mail timeline event
   * </pre>
   */
  private void setMail(
      Mail.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 14;
  }
  /**
   * <pre>
   * mail timeline event
   * </pre>
   */
  private void mergeMail(Mail value) {
    if (eventDataCase_ == 14 &&
        eventData_ != Mail.getDefaultInstance()) {
      eventData_ = Mail.newBuilder((Mail) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 14;
  }
  /**
   * <pre>
   * mail timeline event
   * </pre>
   */
  private void clearMail() {
    if (eventDataCase_ == 14) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int MEETING_FIELD_NUMBER = 15;
  /**
   * <pre>
   * meeting timeline events
   * </pre>
   */
  public Meeting getMeeting() {
    if (eventDataCase_ == 15) {
       return (Meeting) eventData_;
    }
    return Meeting.getDefaultInstance();
  }
  /**
   * <pre>
   * meeting timeline events
   * </pre>
   */
  private void setMeeting(Meeting value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 15;
  }
  /**
   * <pre>
   * meeting timeline events
   * </pre>
   */
  private void setMeeting(
      Meeting.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 15;
  }
  /**
   * <pre>
   * meeting timeline events
   * </pre>
   */
  private void mergeMeeting(Meeting value) {
    if (eventDataCase_ == 15 &&
        eventData_ != Meeting.getDefaultInstance()) {
      eventData_ = Meeting.newBuilder((Meeting) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 15;
  }
  /**
   * <pre>
   * meeting timeline events
   * </pre>
   */
  private void clearMeeting() {
    if (eventDataCase_ == 15) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int REMINDER_FIELD_NUMBER = 16;
  /**
   * <pre>
   * reminder timeline events
   * </pre>
   */
  public Reminder getReminder() {
    if (eventDataCase_ == 16) {
       return (Reminder) eventData_;
    }
    return Reminder.getDefaultInstance();
  }
  /**
   * <pre>
   * reminder timeline events
   * </pre>
   */
  private void setReminder(Reminder value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 16;
  }
  /**
   * <pre>
   * reminder timeline events
   * </pre>
   */
  private void setReminder(
      Reminder.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 16;
  }
  /**
   * <pre>
   * reminder timeline events
   * </pre>
   */
  private void mergeReminder(Reminder value) {
    if (eventDataCase_ == 16 &&
        eventData_ != Reminder.getDefaultInstance()) {
      eventData_ = Reminder.newBuilder((Reminder) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 16;
  }
  /**
   * <pre>
   * reminder timeline events
   * </pre>
   */
  private void clearReminder() {
    if (eventDataCase_ == 16) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int CRM_EVENT_FIELD_NUMBER = 17;
  /**
   * <pre>
   * crm event timeline events
   * </pre>
   */
  public CrmEvent getCrmEvent() {
    if (eventDataCase_ == 17) {
       return (CrmEvent) eventData_;
    }
    return CrmEvent.getDefaultInstance();
  }
  /**
   * <pre>
   * crm event timeline events
   * </pre>
   */
  private void setCrmEvent(CrmEvent value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 17;
  }
  /**
   * <pre>
   * crm event timeline events
   * </pre>
   */
  private void setCrmEvent(
      CrmEvent.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 17;
  }
  /**
   * <pre>
   * crm event timeline events
   * </pre>
   */
  private void mergeCrmEvent(CrmEvent value) {
    if (eventDataCase_ == 17 &&
        eventData_ != CrmEvent.getDefaultInstance()) {
      eventData_ = CrmEvent.newBuilder((CrmEvent) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 17;
  }
  /**
   * <pre>
   * crm event timeline events
   * </pre>
   */
  private void clearCrmEvent() {
    if (eventDataCase_ == 17) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int NOTE_FIELD_NUMBER = 18;
  /**
   * <pre>
   * note timeline events
   * </pre>
   */
  public Note getNote() {
    if (eventDataCase_ == 18) {
       return (Note) eventData_;
    }
    return Note.getDefaultInstance();
  }
  /**
   * <pre>
   * note timeline events
   * </pre>
   */
  private void setNote(Note value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 18;
  }
  /**
   * <pre>
   * note timeline events
   * </pre>
   */
  private void setNote(
      Note.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 18;
  }
  /**
   * <pre>
   * note timeline events
   * </pre>
   */
  private void mergeNote(Note value) {
    if (eventDataCase_ == 18 &&
        eventData_ != Note.getDefaultInstance()) {
      eventData_ = Note.newBuilder((Note) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 18;
  }
  /**
   * <pre>
   * note timeline events
   * </pre>
   */
  private void clearNote() {
    if (eventDataCase_ == 18) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int SMS_FIELD_NUMBER = 19;
  /**
   * <pre>
   * sms timeline events
   * </pre>
   */
  public Sms getSms() {
    if (eventDataCase_ == 19) {
       return (Sms) eventData_;
    }
    return Sms.getDefaultInstance();
  }
  /**
   * <pre>
   * sms timeline events
   * </pre>
   */
  private void setSms(Sms value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 19;
  }
  /**
   * <pre>
   * sms timeline events
   * </pre>
   */
  private void setSms(
      Sms.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 19;
  }
  /**
   * <pre>
   * sms timeline events
   * </pre>
   */
  private void mergeSms(Sms value) {
    if (eventDataCase_ == 19 &&
        eventData_ != Sms.getDefaultInstance()) {
      eventData_ = Sms.newBuilder((Sms) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 19;
  }
  /**
   * <pre>
   * sms timeline events
   * </pre>
   */
  private void clearSms() {
    if (eventDataCase_ == 19) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  public static final int MMS_FIELD_NUMBER = 20;
  /**
   * <pre>
   * mms timeline events
   * </pre>
   */
  public Mms getMms() {
    if (eventDataCase_ == 20) {
       return (Mms) eventData_;
    }
    return Mms.getDefaultInstance();
  }
  /**
   * <pre>
   * mms timeline events
   * </pre>
   */
  private void setMms(Mms value) {
    value.getClass();
  eventData_ = value;
    eventDataCase_ = 20;
  }
  /**
   * <pre>
   * mms timeline events
   * </pre>
   */
  private void setMms(
      Mms.Builder builderForValue) {
    eventData_ = builderForValue.build();
      eventDataCase_ = 20;
  }
  /**
   * <pre>
   * mms timeline events
   * </pre>
   */
  private void mergeMms(Mms value) {
    if (eventDataCase_ == 20 &&
        eventData_ != Mms.getDefaultInstance()) {
      eventData_ = Mms.newBuilder((Mms) eventData_)
          .mergeFrom(value).buildPartial();
    } else {
      eventData_ = value;
    }
      eventDataCase_ = 20;
  }
  /**
   * <pre>
   * mms timeline events
   * </pre>
   */
  private void clearMms() {
    if (eventDataCase_ == 20) {
      eventDataCase_ = 0;
      eventData_ = null;
    }
  }

  /**
   * Field numbers 200 and above need two-byte tags. See the cases 1600 and 1610 in the parser.
   */
  public static final int HIDDEN_EVENT_FIELD_NUMBER = 200;
  private boolean hiddenEvent_;
  /**
   * <pre>
   * this will provide rendering of the event to not appear in the timeline
   * </pre>
   */
  public boolean getHiddenEvent() {
    return hiddenEvent_;
  }
  /**
   * <pre>
   * this will provide rendering of the event to not appear in the timeline
   * </pre>
   */
  private void setHiddenEvent(boolean value) {
    
    hiddenEvent_ = value;
  }
  /**
   * <pre>
   * this will provide rendering of the event to not appear in the timeline
   * </pre>
   */
  private void clearHiddenEvent() {
    
    hiddenEvent_ = false;
  }

  public static final int TRIGGER_ID_FIELD_NUMBER = 201;
  private String triggerId_;
  /**
   * <pre>
   * This will be used to identify timeline events that shared a trigger
   * </pre>
   */
  public String getTriggerId() {
    return triggerId_;
  }
  /**
   * <pre>
   * This will be used to identify timeline events that shared a trigger
   * </pre>
   */
  public ByteString
      getTriggerIdBytes() {
    return ByteString.copyFromUtf8(triggerId_);
  }
  /**
   * <pre>
   * This will be used to identify timeline events that shared a trigger
   * </pre>
   */
  private void setTriggerId(
      String value) {
    value.getClass();
  
    triggerId_ = value;
  }
  /**
   * <pre>
   * This will be used to identify timeline events that shared a trigger
   * </pre>
   */
  private void clearTriggerId() {
    
    triggerId_ = getDefaultInstance().getTriggerId();
  }
  /**
   * <pre>
   * This will be used to identify timeline events that shared a trigger
   * </pre>
   */
  private void setTriggerIdBytes(
      ByteString value) {
    value.getClass();
    checkByteStringIsUtf8(value);
    triggerId_ = value.toStringUtf8();
  }

  /**
   * Fields equal to their default value (0, "", false, UNKNOWN, UNSPECIFIED, DEFAULT) are not
   * written. A reader therefore cannot tell "set to default" from "never set" for these fields.
   * Fields are written in ascending number order.
   */
  public void writeTo(CodedOutputStream output) throws IOException {
    if (refId_ != 0L) {
      // Written as unsigned varint. A negative long takes the full ten bytes and is read back as
      // the same negative long.
      output.writeUInt64(1, refId_);
    }
    if (createdTime_ != 0L) {
      output.writeUInt64(2, createdTime_);
    }
    if (!additionalKeywords_.isEmpty()) {
      output.writeString(3, getAdditionalKeywords());
    }
    if (!extractedKeywords_.isEmpty()) {
      output.writeString(4, getExtractedKeywords());
    }
    // The default check compares numbers, not enum constants. An unknown raw number such as 42 is
    // still written.
    if (source_ != SourceType.UNKNOWN.getNumber()) {
      output.writeEnum(5, source_);
    }
    if (startTime_ != 0L) {
      output.writeUInt64(6, startTime_);
    }
    if (endTime_ != 0L) {
      output.writeUInt64(7, endTime_);
    }
    if (duration_ != 0L) {
      output.writeUInt64(8, duration_);
    }
    if (timelineUpdatedTimestamp_ != 0L) {
      output.writeUInt64(9, timelineUpdatedTimestamp_);
    }
    if (eventType_ != EventType.UNSPECIFIED.getNumber()) {
      output.writeEnum(10, eventType_);
    }
    if (renderType_ != RenderType.DEFAULT.getNumber()) {
      output.writeEnum(11, renderType_);
    }
    // At most one of these branches runs, because eventDataCase_ holds a single value. The active
    // member is written even when it is an empty message. An empty Call, for example, costs its
    // tag byte plus a zero length byte, 2 bytes in all, so the active case survives a round trip.
    if (eventDataCase_ == 12) {
      output.writeMessage(12, (CuiMessage) eventData_);
    }
    if (eventDataCase_ == 13) {
      output.writeMessage(13, (Call) eventData_);
    }
    if (eventDataCase_ == 14) {
      output.writeMessage(14, (Mail) eventData_);
    }
    if (eventDataCase_ == 15) {
      output.writeMessage(15, (Meeting) eventData_);
    }
    if (eventDataCase_ == 16) {
      output.writeMessage(16, (Reminder) eventData_);
    }
    if (eventDataCase_ == 17) {
      output.writeMessage(17, (CrmEvent) eventData_);
    }
    if (eventDataCase_ == 18) {
      output.writeMessage(18, (Note) eventData_);
    }
    if (eventDataCase_ == 19) {
      output.writeMessage(19, (Sms) eventData_);
    }
    if (eventDataCase_ == 20) {
      output.writeMessage(20, (Mms) eventData_);
    }
    // Only true is written. hiddenEvent_ set to true costs 3 bytes: a two-byte tag for field 200
    // and one value byte.
    if (hiddenEvent_ != false) {
      output.writeBool(200, hiddenEvent_);
    }
    if (!triggerId_.isEmpty()) {
      output.writeString(201, getTriggerId());
    }
  }

  /**
   * The conditions here must match writeTo field for field. Otherwise the computed length
   * disagrees with the bytes written, and a length-prefixed embedding of this message becomes
   * unreadable.
   */
  public int getSerializedSize() {
    // -1 marks "not yet computed". The cached value stays correct because the private setters are
    // only reached through the builder, which changes a copy.
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if (refId_ != 0L) {
      // For example, refId_ = 300 adds 3 bytes: 1 for tag 8 and 2 for the varint.
      size += CodedOutputStream
        .computeUInt64Size(1, refId_);
    }
    if (createdTime_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(2, createdTime_);
    }
    if (!additionalKeywords_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(3, getAdditionalKeywords());
    }
    if (!extractedKeywords_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, getExtractedKeywords());
    }
    if (source_ != SourceType.UNKNOWN.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(5, source_);
    }
    if (startTime_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(6, startTime_);
    }
    if (endTime_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(7, endTime_);
    }
    if (duration_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(8, duration_);
    }
    if (timelineUpdatedTimestamp_ != 0L) {
      size += CodedOutputStream
        .computeUInt64Size(9, timelineUpdatedTimestamp_);
    }
    if (eventType_ != EventType.UNSPECIFIED.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(10, eventType_);
    }
    if (renderType_ != RenderType.DEFAULT.getNumber()) {
      size += CodedOutputStream
        .computeEnumSize(11, renderType_);
    }
    if (eventDataCase_ == 12) {
      size += CodedOutputStream
        .computeMessageSize(12, (CuiMessage) eventData_);
    }
    if (eventDataCase_ == 13) {
      size += CodedOutputStream
        .computeMessageSize(13, (Call) eventData_);
    }
    if (eventDataCase_ == 14) {
      size += CodedOutputStream
        .computeMessageSize(14, (Mail) eventData_);
    }
    if (eventDataCase_ == 15) {
      size += CodedOutputStream
        .computeMessageSize(15, (Meeting) eventData_);
    }
    if (eventDataCase_ == 16) {
      size += CodedOutputStream
        .computeMessageSize(16, (Reminder) eventData_);
    }
    if (eventDataCase_ == 17) {
      size += CodedOutputStream
        .computeMessageSize(17, (CrmEvent) eventData_);
    }
    if (eventDataCase_ == 18) {
      size += CodedOutputStream
        .computeMessageSize(18, (Note) eventData_);
    }
    if (eventDataCase_ == 19) {
      size += CodedOutputStream
        .computeMessageSize(19, (Sms) eventData_);
    }
    if (eventDataCase_ == 20) {
      size += CodedOutputStream
        .computeMessageSize(20, (Mms) eventData_);
    }
    if (hiddenEvent_ != false) {
      size += CodedOutputStream
        .computeBoolSize(200, hiddenEvent_);
    }
    if (!triggerId_.isEmpty()) {
      size += CodedOutputStream.computeStringSize(201, getTriggerId());
    }
    // The cached value is reused on every later call, for both writeTo framing and
    // getSerializedSize.
    memoizedSerializedSize = size;
    return size;
  }

  /**
   * Builds a new message from data. Malformed input throws InvalidProtocolBufferException.
   */
  public static TimelineEvent parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TimelineEvent parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TimelineEvent parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data);
  }
  public static TimelineEvent parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static TimelineEvent parseFrom(InputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static TimelineEvent parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  /**
   * Reads one length-prefixed message, so several can follow each other in one stream.
   */
  public static TimelineEvent parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static TimelineEvent parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static TimelineEvent parseFrom(
      CodedInputStream input)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input);
  }
  public static TimelineEvent parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }

  /**
   * Starts from a copy of the shared default instance, so every field begins at its default.
   */
  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.toBuilder();
  }
  /**
   * Copies prototype's non-default fields and its active oneof member onto a fresh builder.
   * Default-valued fields in prototype cannot be told apart from unset ones, so they are not
   * carried as "set".
   */
  public static Builder newBuilder(TimelineEvent prototype) {
    return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  /**
   * Every mutator first calls copyOnWrite. Messages already returned from build() keep their
   * values when the builder is changed afterwards.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        TimelineEvent, Builder> implements
      TimelineEventOrBuilder {
    // Construct using ai.edward.assistant.api.TimelineEvent.newBuilder()
    private Builder() {
      // Begins as a view of the shared default. The first mutation makes a private copy, so the
      // default itself is never changed.
      super(DEFAULT_INSTANCE);
    }


    @Override
    public EventDataCase
        getEventDataCase() {
      // Read-only accessors skip copyOnWrite because they change nothing.
      return instance.getEventDataCase();
    }

    public Builder clearEventData() {
      // Must come before the change. Otherwise the shared default or an already built message
      // would be modified.
      copyOnWrite();
      instance.clearEventData();
      return this;
    }

    /**
     * <pre>
     * a reference to the timeline object
     * </pre>
     */
    @Override
    public long getRefId() {
      return instance.getRefId();
    }
    /**
     * <pre>
     * a reference to the timeline object
     * </pre>
     */
    public Builder setRefId(long value) {
      copyOnWrite();
      instance.setRefId(value);
      return this;
    }
    /**
     * <pre>
     * a reference to the timeline object
     * </pre>
     */
    public Builder clearRefId() {
      copyOnWrite();
      instance.clearRefId();
      return this;
    }

    /**
     * <pre>
     * the timestamp, when the event was created
     * </pre>
     */
    @Override
    public long getCreatedTime() {
      return instance.getCreatedTime();
    }
    /**
     * <pre>
     * the timestamp, when the event was created
     * </pre>
     */
    public Builder setCreatedTime(long value) {
      copyOnWrite();
      instance.setCreatedTime(value);
      return this;
    }
    /**
     * <pre>
     * the timestamp, when the event was created
     * </pre>
     */
    public Builder clearCreatedTime() {
      copyOnWrite();
      instance.clearCreatedTime();
      return this;
    }

    /**
     * <pre>
     * the context augmented keywords/phrases from surrounding events
     * </pre>
     */
    @Override
    public String getAdditionalKeywords() {
      return instance.getAdditionalKeywords();
    }
    /**
     * <pre>
     * the context augmented keywords/phrases from surrounding events
     * </pre>
     */
    @Override
    public ByteString
        getAdditionalKeywordsBytes() {
      return instance.getAdditionalKeywordsBytes();
    }
    /**
     * <pre>
     * the context augmented keywords/phrases from surrounding events
     * </pre>
     */
    public Builder setAdditionalKeywords(
        String value) {
      copyOnWrite();
      instance.setAdditionalKeywords(value);
      return this;
    }
    /**
     * <pre>
     * the context augmented keywords/phrases from surrounding events
     * </pre>
     */
    public Builder clearAdditionalKeywords() {
      copyOnWrite();
      instance.clearAdditionalKeywords();
      return this;
    }
    /**
     * <pre>
     * the context augmented keywords/phrases from surrounding events
     * </pre>
     */
    public Builder setAdditionalKeywordsBytes(
        ByteString value) {
      copyOnWrite();
      instance.setAdditionalKeywordsBytes(value);
      return this;
    }

    /**
     * <pre>
     * the extracted keywords/phrases from user interactions
     * </pre>
     */
    @Override
    public String getExtractedKeywords() {
      return instance.getExtractedKeywords();
    }
    /**
     * <pre>
     * the extracted keywords/phrases from user interactions
     * </pre>
     */
    @Override
    public ByteString
        getExtractedKeywordsBytes() {
      return instance.getExtractedKeywordsBytes();
    }
    /**
     * <pre>
     * the extracted keywords/phrases from user interactions
     * </pre>
     */
    public Builder setExtractedKeywords(
        String value) {
      copyOnWrite();
      instance.setExtractedKeywords(value);
      return this;
    }
    /**
     * <pre>
     * the extracted keywords/phrases from user interactions
     * </pre>
     */
    public Builder clearExtractedKeywords() {
      copyOnWrite();
      instance.clearExtractedKeywords();
      return this;
    }
    /**
     * <pre>
     * the extracted keywords/phrases from user interactions
     * </pre>
     */
    public Builder setExtractedKeywordsBytes(
        ByteString value) {
      copyOnWrite();
      instance.setExtractedKeywordsBytes(value);
      return this;
    }

    /**
     * <pre>
     * indicates the source or creator of the timeline event
     * </pre>
     */
    @Override
    public int getSourceValue() {
      return instance.getSourceValue();
    }
    /**
     * <pre>
     * indicates the source or creator of the timeline event
     * </pre>
     */
    public Builder setSourceValue(int value) {
      copyOnWrite();
      instance.setSourceValue(value);
      return this;
    }
    /**
     * <pre>
     * indicates the source or creator of the timeline event
     * </pre>
     */
    @Override
    public SourceType getSource() {
      return instance.getSource();
    }
    /**
     * <pre>
     * indicates the source or creator of the timeline event
     * </pre>
     */
    public Builder setSource(SourceType value) {
      copyOnWrite();
      instance.setSource(value);
      return this;
    }
    /**
     * <pre>
     * indicates the source or creator of the timeline event
     * </pre>
     */
    public Builder clearSource() {
      copyOnWrite();
      instance.clearSource();
      return this;
    }

    /**
     * <pre>
     * the time that the event should be shown first and the end_time can quantify the total event, for when the event takes place
     * </pre>
     */
    @Override
    public long getStartTime() {
      return instance.getStartTime();
    }
    /**
     * <pre>
     * the time that the event should be shown first and the end_time can quantify the total event, for when the event takes place
     * </pre>
     */
    public Builder setStartTime(long value) {
      copyOnWrite();
      instance.setStartTime(value);
      return this;
    }
    /**
     * <pre>
     * the time that the event should be shown first and the end_time can quantify the total event, for when the event takes place
     * </pre>
     */
    public Builder clearStartTime() {
      copyOnWrite();
      instance.clearStartTime();
      return this;
    }

    /**
     * <pre>
     * the time that the event should be considered finalized, for when the event takes place
     * </pre>
     */
    @Override
    public long getEndTime() {
      return instance.getEndTime();
    }
    /**
     * <pre>
     * the time that the event should be considered finalized, for when the event takes place
     * </pre>
     */
    public Builder setEndTime(long value) {
      copyOnWrite();
      instance.setEndTime(value);
      return this;
    }
    /**
     * <pre>
     * the time that the event should be considered finalized, for when the event takes place
     * </pre>
     */
    public Builder clearEndTime() {
      copyOnWrite();
      instance.clearEndTime();
      return this;
    }

    /**
     * <pre>
     * the duration of the timeline event
     * </pre>
     */
    @Override
    public long getDuration() {
      return instance.getDuration();
    }
    /**
     * <pre>
     * the duration of the timeline event
     * </pre>
     */
    public Builder setDuration(long value) {
      copyOnWrite();
      instance.setDuration(value);
      return this;
    }
    /**
     * <pre>
     * the duration of the timeline event
     * </pre>
     */
    public Builder clearDuration() {
      copyOnWrite();
      instance.clearDuration();
      return this;
    }

    /**
     * <pre>
     * the timestamp, where the event was last edited by the user
     * </pre>
     */
    @Override
    public long getTimelineUpdatedTimestamp() {
      return instance.getTimelineUpdatedTimestamp();
    }
    /**
     * <pre>
     * the timestamp, where the event was last edited by the user
     * </pre>
     */
    public Builder setTimelineUpdatedTimestamp(long value) {
      copyOnWrite();
      instance.setTimelineUpdatedTimestamp(value);
      return this;
    }
    /**
     * <pre>
     * the timestamp, where the event was last edited by the user
     * </pre>
     */
    public Builder clearTimelineUpdatedTimestamp() {
      copyOnWrite();
      instance.clearTimelineUpdatedTimestamp();
      return this;
    }

    /**
     * <pre>
     * indicates the type of the timeline event
     * </pre>
     */
    @Override
    public int getEventTypeValue() {
      return instance.getEventTypeValue();
    }
    /**
     * <pre>
     * indicates the type of the timeline event
     * </pre>
     */
    public Builder setEventTypeValue(int value) {
      copyOnWrite();
      instance.setEventTypeValue(value);
      return this;
    }
    /**
     * <pre>
     * indicates the type of the timeline event
     * </pre>
     */
    @Override
    public EventType getEventType() {
      return instance.getEventType();
    }
    /**
     * <pre>
     * indicates the type of the timeline event
     * </pre>
     */
    public Builder setEventType(EventType value) {
      copyOnWrite();
      instance.setEventType(value);
      return this;
    }
    /**
     * <pre>
     * indicates the type of the timeline event
     * </pre>
     */
    public Builder clearEventType() {
      copyOnWrite();
      instance.clearEventType();
      return this;
    }

    /**
     * <pre>
     * indicate how cards should be rendered
     * </pre>
     */
    @Override
    public int getRenderTypeValue() {
      return instance.getRenderTypeValue();
    }
    /**
     * <pre>
     * indicate how cards should be rendered
     * </pre>
     */
    public Builder setRenderTypeValue(int value) {
      copyOnWrite();
      instance.setRenderTypeValue(value);
      return this;
    }
    /**
     * <pre>
     * indicate how cards should be rendered
     * </pre>
     */
    @Override
    public RenderType getRenderType() {
      return instance.getRenderType();
    }
    /**
     * <pre>
     * indicate how cards should be rendered
     * </pre>
     */
    public Builder setRenderType(RenderType value) {
      copyOnWrite();
      instance.setRenderType(value);
      return this;
    }
    /**
     * <pre>
     * indicate how cards should be rendered
     * </pre>
     */
    public Builder clearRenderType() {
      copyOnWrite();
      instance.clearRenderType();
      return this;
    }

    /**
     * <pre>
     * the Card User Interface Message
     * </pre>
     */
    @Override
    public CuiMessage getCuiMessage() {
      return instance.getCuiMessage();
    }
    /**
     * <pre>
     * the Card User Interface Message
     * </pre>
     */
    public Builder setCuiMessage(CuiMessage value) {
      copyOnWrite();
      instance.setCuiMessage(value);
      return this;
    }
    /**
     * <pre>
     * the Card User Interface Message
     * </pre>
     */
    public Builder setCuiMessage(
        CuiMessage.Builder builderForValue) {
      copyOnWrite();
      instance.setCuiMessage(builderForValue);
      return this;
    }
    /**
     * <pre>
     * the Card User Interface Message
     * </pre>
     */
    public Builder mergeCuiMessage(CuiMessage value) {
      copyOnWrite();
      instance.mergeCuiMessage(value);
      return this;
    }
    /**
     * <pre>
     * the Card User Interface Message
     * </pre>
     */
    public Builder clearCuiMessage() {
      copyOnWrite();
      instance.clearCuiMessage();
      return this;
    }

    /**
     * <pre>
     * call timeline event
     * </pre>
     */
    @Override
    public Call getCall() {
      return instance.getCall();
    }
    /**
     * <pre>
     * call timeline event
     * </pre>
     */
    public Builder setCall(Call value) {
      copyOnWrite();
      instance.setCall(value);
      return this;
    }
    /**
     * <pre>
     * call timeline event
     * </pre>
     */
    public Builder setCall(
        Call.Builder builderForValue) {
      copyOnWrite();
      instance.setCall(builderForValue);
      return this;
    }
    /**
     * <pre>
     * call timeline event
     * </pre>
     */
    public Builder mergeCall(Call value) {
      copyOnWrite();
      instance.mergeCall(value);
      return this;
    }
    /**
     * <pre>
     * call timeline event
     * </pre>
     */
    public Builder clearCall() {
      copyOnWrite();
      instance.clearCall();
      return this;
    }

    /**
     * <pre>
     * mail timeline event
     * </pre>
     */
    @Override
    public Mail getMail() {
      return instance.getMail();
    }
    /**
     * <pre>
     * mail timeline event
     * </pre>
     */
    public Builder setMail(Mail value) {
      copyOnWrite();
      instance.setMail(value);
      return this;
    }
    /**
     * <pre>
     * mail timeline event
     * </pre>
     */
    public Builder setMail(
        Mail.Builder builderForValue) {
      copyOnWrite();
      instance.setMail(builderForValue);
      return this;
    }
    /**
     * <pre>
     * mail timeline event
     * </pre>
     */
    public Builder mergeMail(Mail value) {
      copyOnWrite();
      instance.mergeMail(value);
      return this;
    }
    /**
     * <pre>
     * mail timeline event
     * </pre>
     */
    public Builder clearMail() {
      copyOnWrite();
      instance.clearMail();
      return this;
    }

    /**
     * <pre>
     * meeting timeline events
     * </pre>
     */
    @Override
    public Meeting getMeeting() {
      return instance.getMeeting();
    }
    /**
     * <pre>
     * meeting timeline events
     * </pre>
     */
    public Builder setMeeting(Meeting value) {
      copyOnWrite();
      instance.setMeeting(value);
      return this;
    }
    /**
     * <pre>
     * meeting timeline events
     * </pre>
     */
    public Builder setMeeting(
        Meeting.Builder builderForValue) {
      copyOnWrite();
      instance.setMeeting(builderForValue);
      return this;
    }
    /**
     * <pre>
     * meeting timeline events
     * </pre>
     */
    public Builder mergeMeeting(Meeting value) {
      copyOnWrite();
      instance.mergeMeeting(value);
      return this;
    }
    /**
     * <pre>
     * meeting timeline events
     * </pre>
     */
    public Builder clearMeeting() {
      copyOnWrite();
      instance.clearMeeting();
      return this;
    }

    /**
     * <pre>
     * reminder timeline events
     * </pre>
     */
    @Override
    public Reminder getReminder() {
      return instance.getReminder();
    }
    /**
     * <pre>
     * reminder timeline events
     * </pre>
     */
    public Builder setReminder(Reminder value) {
      copyOnWrite();
      instance.setReminder(value);
      return this;
    }
    /**
     * <pre>
     * reminder timeline events
     * </pre>
     */
    public Builder setReminder(
        Reminder.Builder builderForValue) {
      copyOnWrite();
      instance.setReminder(builderForValue);
      return this;
    }
    /**
     * <pre>
     * reminder timeline events
     * </pre>
     */
    public Builder mergeReminder(Reminder value) {
      copyOnWrite();
      instance.mergeReminder(value);
      return this;
    }
    /**
     * <pre>
     * reminder timeline events
     * </pre>
     */
    public Builder clearReminder() {
      copyOnWrite();
      instance.clearReminder();
      return this;
    }

    /**
     * <pre>
     * crm event timeline events
     * </pre>
     */
    @Override
    public CrmEvent getCrmEvent() {
      return instance.getCrmEvent();
    }
    /**
     * <pre>
     * crm event timeline events
     * </pre>
     */
    public Builder setCrmEvent(CrmEvent value) {
      copyOnWrite();
      instance.setCrmEvent(value);
      return this;
    }
    /**
     * <pre>
     * crm event timeline events
     * </pre>
     */
    public Builder setCrmEvent(
        CrmEvent.Builder builderForValue) {
      copyOnWrite();
      instance.setCrmEvent(builderForValue);
      return this;
    }
    /**
     * <pre>
     * crm event timeline events
     * </pre>
     */
    public Builder mergeCrmEvent(CrmEvent value) {
      copyOnWrite();
      instance.mergeCrmEvent(value);
      return this;
    }
    /**
     * <pre>
     * crm event timeline events
     * </pre>
     */
    public Builder clearCrmEvent() {
      copyOnWrite();
      instance.clearCrmEvent();
      return this;
    }

    /**
     * <pre>
     * note timeline events
     * </pre>
     */
    @Override
    public Note getNote() {
      return instance.getNote();
    }
    /**
     * <pre>
     * note timeline events
     * </pre>
     */
    public Builder setNote(Note value) {
      copyOnWrite();
      instance.setNote(value);
      return this;
    }
    /**
     * <pre>
     * note timeline events
     * </pre>
     */
    public Builder setNote(
        Note.Builder builderForValue) {
      copyOnWrite();
      instance.setNote(builderForValue);
      return this;
    }
    /**
     * <pre>
     * note timeline events
     * </pre>
     */
    public Builder mergeNote(Note value) {
      copyOnWrite();
      instance.mergeNote(value);
      return this;
    }
    /**
     * <pre>
     * note timeline events
     * </pre>
     */
    public Builder clearNote() {
      copyOnWrite();
      instance.clearNote();
      return this;
    }

    /**
     * <pre>
     * sms timeline events
     * </pre>
     */
    @Override
    public Sms getSms() {
      return instance.getSms();
    }
    /**
     * <pre>
     * sms timeline events
     * </pre>
     */
    public Builder setSms(Sms value) {
      copyOnWrite();
      instance.setSms(value);
      return this;
    }
    /**
     * <pre>
     * sms timeline events
     * </pre>
     */
    public Builder setSms(
        Sms.Builder builderForValue) {
      copyOnWrite();
      instance.setSms(builderForValue);
      return this;
    }
    /**
     * <pre>
     * sms timeline events
     * </pre>
     */
    public Builder mergeSms(Sms value) {
      copyOnWrite();
      instance.mergeSms(value);
      return this;
    }
    /**
     * <pre>
     * sms timeline events
     * </pre>
     */
    public Builder clearSms() {
      copyOnWrite();
      instance.clearSms();
      return this;
    }

    /**
     * <pre>
     * mms timeline events
     * </pre>
     */
    @Override
    public Mms getMms() {
      return instance.getMms();
    }
    /**
     * <pre>
     * mms timeline events
     * </pre>
     */
    public Builder setMms(Mms value) {
      copyOnWrite();
      instance.setMms(value);
      return this;
    }
    /**
     * <pre>
     * mms timeline events
     * </pre>
     */
    public Builder setMms(
        Mms.Builder builderForValue) {
      copyOnWrite();
      instance.setMms(builderForValue);
      return this;
    }
    /**
     * <pre>
     * mms timeline events
     * </pre>
     */
    public Builder mergeMms(Mms value) {
      copyOnWrite();
      instance.mergeMms(value);
      return this;
    }
    /**
     * <pre>
     * mms timeline events
     * </pre>
     */
    public Builder clearMms() {
      copyOnWrite();
      instance.clearMms();
      return this;
    }

    /**
     * <pre>
     * this will provide rendering of the event to not appear in the timeline
     * </pre>
     */
    @Override
    public boolean getHiddenEvent() {
      return instance.getHiddenEvent();
    }
    /**
     * <pre>
     * this will provide rendering of the event to not appear in the timeline
     * </pre>
     */
    public Builder setHiddenEvent(boolean value) {
      copyOnWrite();
      instance.setHiddenEvent(value);
      return this;
    }
    /**
     * <pre>
     * this will provide rendering of the event to not appear in the timeline
     * </pre>
     */
    public Builder clearHiddenEvent() {
      copyOnWrite();
      instance.clearHiddenEvent();
      return this;
    }

    /**
     * <pre>
     * This will be used to identify timeline events that shared a trigger
     * </pre>
     */
    @Override
    public String getTriggerId() {
      return instance.getTriggerId();
    }
    /**
     * <pre>
     * This will be used to identify timeline events that shared a trigger
     * </pre>
     */
    @Override
    public ByteString
        getTriggerIdBytes() {
      return instance.getTriggerIdBytes();
    }
    /**
     * <pre>
     * This will be used to identify timeline events that shared a trigger
     * </pre>
     */
    public Builder setTriggerId(
        String value) {
      copyOnWrite();
      instance.setTriggerId(value);
      return this;
    }
    /**
     * <pre>
     * This will be used to identify timeline events that shared a trigger
     * </pre>
     */
    public Builder clearTriggerId() {
      copyOnWrite();
      instance.clearTriggerId();
      return this;
    }
    /**
     * <pre>
     * This will be used to identify timeline events that shared a trigger
     * </pre>
     */
    public Builder setTriggerIdBytes(
        ByteString value) {
      copyOnWrite();
      instance.setTriggerIdBytes(value);
      return this;
    }
  }
  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      // Fresh mutable instance with every field at its default. This is used for builders and for
      // parsing.
      case NEW_MUTABLE_INSTANCE: {
        return new TimelineEvent();
      }
      // Always returns a non-null value, so every instance reports as initialized. No field here
      // is checked for presence.
      case IS_INITIALIZED: {
        return DEFAULT_INSTANCE;
      }
      // No repeated or map fields exist, so there is nothing to freeze.
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      // Merge or compare with other, depending on the visitor. A scalar counts as present only
      // when it is non-zero or non-empty. So merging cannot reset a field to 0, "" or false; only
      // the clear methods can.
      case VISIT: {
        Visitor visitor = (Visitor) arg0;
        TimelineEvent other = (TimelineEvent) arg1;
        refId_ = visitor.visitLong(refId_ != 0L, refId_,
            other.refId_ != 0L, other.refId_);
        createdTime_ = visitor.visitLong(createdTime_ != 0L, createdTime_,
            other.createdTime_ != 0L, other.createdTime_);
        additionalKeywords_ = visitor.visitString(
            !additionalKeywords_.isEmpty(), additionalKeywords_,
            !other.additionalKeywords_.isEmpty(), other.additionalKeywords_);
        extractedKeywords_ = visitor.visitString(
            !extractedKeywords_.isEmpty(), extractedKeywords_,
            !other.extractedKeywords_.isEmpty(), other.extractedKeywords_);
        source_ = visitor.visitInt(source_ != 0, source_,
            other.source_ != 0, other.source_);
        startTime_ = visitor.visitLong(startTime_ != 0L, startTime_,
            other.startTime_ != 0L, other.startTime_);
        endTime_ = visitor.visitLong(endTime_ != 0L, endTime_,
            other.endTime_ != 0L, other.endTime_);
        duration_ = visitor.visitLong(duration_ != 0L, duration_,
            other.duration_ != 0L, other.duration_);
        timelineUpdatedTimestamp_ = visitor.visitLong(timelineUpdatedTimestamp_ != 0L, timelineUpdatedTimestamp_,
            other.timelineUpdatedTimestamp_ != 0L, other.timelineUpdatedTimestamp_);
        eventType_ = visitor.visitInt(eventType_ != 0, eventType_,
            other.eventType_ != 0, other.eventType_);
        renderType_ = visitor.visitInt(renderType_ != 0, renderType_,
            other.renderType_ != 0, other.renderType_);
        // The value doubles as its own presence flag, so a false in other never overwrites a true
        // here.
        hiddenEvent_ = visitor.visitBoolean(hiddenEvent_, hiddenEvent_,
            other.hiddenEvent_, other.hiddenEvent_);
        triggerId_ = visitor.visitString(
            !triggerId_.isEmpty(), triggerId_,
            !other.triggerId_.isEmpty(), other.triggerId_);
        // Dispatch follows other's active member. Each branch passes whether this instance holds
        // the same member, so same-kind members can be merged instead of replaced.
        switch (other.getEventDataCase()) {
          case CUI_MESSAGE: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 12, eventData_, other.eventData_);
            break;
          }
          case CALL: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 13, eventData_, other.eventData_);
            break;
          }
          case MAIL: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 14, eventData_, other.eventData_);
            break;
          }
          case MEETING: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 15, eventData_, other.eventData_);
            break;
          }
          case REMINDER: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 16, eventData_, other.eventData_);
            break;
          }
          case CRM_EVENT: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 17, eventData_, other.eventData_);
            break;
          }
          case NOTE: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 18, eventData_, other.eventData_);
            break;
          }
          case SMS: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 19, eventData_, other.eventData_);
            break;
          }
          case MMS: {
            eventData_ = visitor.visitOneofMessage(
                eventDataCase_ == 20, eventData_, other.eventData_);
            break;
          }
          // Other has no member set; the visitor is told whether this instance has one.
          case EVENTDATA_NOT_SET: {
            visitor.visitOneofNotSet(eventDataCase_ != 0);
            break;
          }
        }
        // Only a merge copies other's case number. If other has none set, this instance keeps its
        // own member and case.
        if (visitor == MergeFromVisitor
            .INSTANCE) {
          int otherEventDataCase = other.eventDataCase_;
          if (otherEventDataCase != 0) {
            eventDataCase_ = otherEventDataCase;
          }
        }
        return this;
      }
      // Parses fields into this instance, not into a new one. After the loop, control falls
      // through into GET_DEFAULT_INSTANCE, so this case returns DEFAULT_INSTANCE and the parsed
      // state stays in this.
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry =
            (ExtensionRegistryLite) arg1;
        try {
          boolean done = false;
          while (!done) {
            // Each tag is (field number << 3) | wire type, so each case below is tied to one field
            // number and one encoding. Changing a field number or type without changing its case
            // here makes this loop skip that field as unknown.
            int tag = input.readTag();
            switch (tag) {
              // readTag returns 0 at the end of the input, which is the normal way the loop ends.
              case 0:
                done = true;
                break;
              // Unknown tags are skipped and their data is not kept anywhere in this class.
              // skipField returns false on an end-group tag, which also ends the loop.
              default: {
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
              }
              // 8 is (1 << 3) | 0, the varint tag for field 1. A field that appears more than once
              // ends up with its last value.
              case 8: {

                refId_ = input.readUInt64();
                break;
              }
              case 16: {

                createdTime_ = input.readUInt64();
                break;
              }
              // 26 is (3 << 3) | 2, length-delimited. A string with invalid UTF-8 fails the whole
              // parse instead of being stored.
              case 26: {
                String s = input.readStringRequireUtf8();

                additionalKeywords_ = s;
                break;
              }
              case 34: {
                String s = input.readStringRequireUtf8();

                extractedKeywords_ = s;
                break;
              }
              // The raw number is stored without a range check, so an enum value this code does
              // not know survives a parse and re-serialise round trip. The typed getter reports
              // such a value as UNRECOGNIZED.
              case 40: {
                int rawValue = input.readEnum();

                source_ = rawValue;
                break;
              }
              case 48: {

                startTime_ = input.readUInt64();
                break;
              }
              case 56: {

                endTime_ = input.readUInt64();
                break;
              }
              case 64: {

                duration_ = input.readUInt64();
                break;
              }
              case 72: {

                timelineUpdatedTimestamp_ = input.readUInt64();
                break;
              }
              case 80: {
                int rawValue = input.readEnum();

                eventType_ = rawValue;
                break;
              }
              case 88: {
                int rawValue = input.readEnum();

                renderType_ = rawValue;
                break;
              }
              // 98 is (12 << 3) | 2, the length-delimited tag for field 12. If field 12 is already
              // the active oneof member, the incoming bytes are merged into it. If another member
              // is active, it is replaced and its data is dropped.
              case 98: {
                CuiMessage.Builder subBuilder = null;
                if (eventDataCase_ == 12) {
                  subBuilder = ((CuiMessage) eventData_).toBuilder();
                }
                // A failed read throws before this assignment runs, so eventData_ and
                // eventDataCase_ keep their earlier values. The exception is then wrapped further
                // down.
                eventData_ =
                    input.readMessage(
                        CuiMessage.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((CuiMessage) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                // The case is set only after eventData_ holds a parsed message. The cast in
                // writeTo and the getters depends on the two always agreeing.
                eventDataCase_ = 12;
                break;
              }
              case 106: {
                Call.Builder subBuilder = null;
                if (eventDataCase_ == 13) {
                  subBuilder = ((Call) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Call.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Call) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 13;
                break;
              }
              case 114: {
                Mail.Builder subBuilder = null;
                if (eventDataCase_ == 14) {
                  subBuilder = ((Mail) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Mail.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Mail) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 14;
                break;
              }
              case 122: {
                Meeting.Builder subBuilder = null;
                if (eventDataCase_ == 15) {
                  subBuilder = ((Meeting) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Meeting.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Meeting) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 15;
                break;
              }
              case 130: {
                Reminder.Builder subBuilder = null;
                if (eventDataCase_ == 16) {
                  subBuilder = ((Reminder) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Reminder.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Reminder) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 16;
                break;
              }
              case 138: {
                CrmEvent.Builder subBuilder = null;
                if (eventDataCase_ == 17) {
                  subBuilder = ((CrmEvent) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        CrmEvent.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((CrmEvent) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 17;
                break;
              }
              case 146: {
                Note.Builder subBuilder = null;
                if (eventDataCase_ == 18) {
                  subBuilder = ((Note) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Note.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Note) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 18;
                break;
              }
              case 154: {
                Sms.Builder subBuilder = null;
                if (eventDataCase_ == 19) {
                  subBuilder = ((Sms) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Sms.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Sms) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 19;
                break;
              }
              case 162: {
                Mms.Builder subBuilder = null;
                if (eventDataCase_ == 20) {
                  subBuilder = ((Mms) eventData_).toBuilder();
                }
                eventData_ =
                    input.readMessage(
                        Mms.parser(), extensionRegistry);
                if (subBuilder != null) {
                  subBuilder.mergeFrom((Mms) eventData_);
                  eventData_ = subBuilder.buildPartial();
                }
                eventDataCase_ = 20;
                break;
              }
              // 1600 is (200 << 3) | 0, the varint tag for field 200. Field numbers of 16 and
              // above need a two-byte tag, so this tag costs one byte more than the ones above.
              case 1600: {

                hiddenEvent_ = input.readBool();
                break;
              }
              // 1610 is (201 << 3) | 2, the length-delimited tag for field 201.
              case 1610: {
                String s = input.readStringRequireUtf8();

                triggerId_ = s;
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          // Parse errors leave this method as RuntimeException wrapping an
          // InvalidProtocolBufferException. The exception carries this partly filled instance. A
          // plain IOException is converted to the same form.
          throw new RuntimeException(e.setUnfinishedMessage(this));
        } catch (IOException e) {
          throw new RuntimeException(
              new InvalidProtocolBufferException(
                  e.getMessage()).setUnfinishedMessage(this));
        }
      }
      // fall through
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        // Double-checked creation. PARSER is volatile, so a thread that sees it non-null also sees
        // a fully built parser. At most one parser is created even under concurrent first calls.
        if (PARSER == null) {    synchronized (TimelineEvent.class) {
            if (PARSER == null) {
              PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
            }
          }
        }
        return PARSER;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final TimelineEvent DEFAULT_INSTANCE;
  static {
    // The shared default is made immutable before it is published. Every builder and every default
    // getter of this type starts from or returns this single object.
    TimelineEvent defaultInstance = new TimelineEvent();
    defaultInstance.makeImmutable();
    DEFAULT_INSTANCE = defaultInstance;
  }

  public static TimelineEvent getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Written only inside the synchronized block in dynamicMethod; read without a lock.
   */
  private static volatile Parser<TimelineEvent> PARSER;

  /**
   * All overloads of parseFrom and parseDelimitedFrom go through this shared parser.
   */
  public static Parser<TimelineEvent> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  /**
   * <pre>
   * indicate how interactions should be rendered
   * </pre>
   */
  public enum RenderType
      implements Internal.EnumLite {
    /**
     * <pre>
     * the default rendering
     * </pre>
     */
    DEFAULT(0),
    /**
     * <pre>
     * when the card content and footer should be render like a simple message
     * </pre>
     */
    SIMPLE_MESSAGE(1),
    /**
     * <pre>
     * buttons should be rendered when returning a message
     * </pre>
     */
    MESSAGE_BUTTONS(2),
    /**
     * <pre>
     * selects should be rendered when returning a message
     * </pre>
     */
    MESSAGE_SELECTS(3),
    /**
     * <pre>
     * inputs should be rendered when returning a message
     * </pre>
     */
    MESSAGE_INPUTS(4),
    /**
     * <pre>
     * the timeline event is an outgoing interaction
     * </pre>
     */
    TIMELINE_EVENT_OUTGOTING(5),
    /**
     * <pre>
     * the timeline event is an incoming interaction
     * </pre>
     */
    TIMELINE_EVENT_INCOMING(6),
    /**
     * Returned only by the typed getters for raw values with no constant. forNumber(-1) returns
     * null, not UNRECOGNIZED.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * the default rendering
     * </pre>
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * <pre>
     * when the card content and footer should be render like a simple message
     * </pre>
     */
    public static final int SIMPLE_MESSAGE_VALUE = 1;
    /**
     * <pre>
     * buttons should be rendered when returning a message
     * </pre>
     */
    public static final int MESSAGE_BUTTONS_VALUE = 2;
    /**
     * <pre>
     * selects should be rendered when returning a message
     * </pre>
     */
    public static final int MESSAGE_SELECTS_VALUE = 3;
    /**
     * <pre>
     * inputs should be rendered when returning a message
     * </pre>
     */
    public static final int MESSAGE_INPUTS_VALUE = 4;
    /**
     * <pre>
     * the timeline event is an outgoing interaction
     * </pre>
     */
    public static final int TIMELINE_EVENT_OUTGOTING_VALUE = 5;
    /**
     * <pre>
     * the timeline event is an incoming interaction
     * </pre>
     */
    public static final int TIMELINE_EVENT_INCOMING_VALUE = 6;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static RenderType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * 0 maps to DEFAULT, which writeTo does not write.
     */
    public static RenderType forNumber(int value) {
      switch (value) {
        case 0: return DEFAULT;
        case 1: return SIMPLE_MESSAGE;
        case 2: return MESSAGE_BUTTONS;
        case 3: return MESSAGE_SELECTS;
        case 4: return MESSAGE_INPUTS;
        case 5: return TIMELINE_EVENT_OUTGOTING;
        case 6: return TIMELINE_EVENT_INCOMING;
        default: return null;
      }
    }

    /**
     * Lookup by wire number, using forNumber. It yields null for numbers with no constant,
     * including -1.
     */
    public static Internal.EnumLiteMap<RenderType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        RenderType> internalValueMap =
          new Internal.EnumLiteMap<RenderType>() {
            public RenderType findValueByNumber(int number) {
              return RenderType.forNumber(number);
            }
          };


    private final int value;

    private RenderType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * the types of events that is recorded into the timeline
   * </pre>
   */
  public enum EventType
      implements Internal.EnumLite {
    /**
     * <pre>
     * the default, when the type has not been set
     * </pre>
     */
    UNSPECIFIED(0),
    /**
     * <pre>
     * an unknown interaction
     * </pre>
     */
    INTERACTION(1),
    /**
     * <pre>
     * a call event for the timeline
     * </pre>
     */
    CALL(2),
    /**
     * <pre>
     * a mail event for the timeline
     * </pre>
     */
    MAIL(3),
    /**
     * <pre>
     * a meeting event for the timeline
     * </pre>
     */
    MEETING(4),
    /**
     * <pre>
     * a reminder event for the timeline
     * </pre>
     */
    REMINDER(5),
    /**
     * <pre>
     * a crm event for the timeline
     * </pre>
     */
    CRM_EVENT(6),
    /**
     * <pre>
     * a note event for the timeline
     * </pre>
     */
    NOTE(7),
    /**
     * <pre>
     * a sms event for the timeline
     * </pre>
     */
    SMS(8),
    /**
     * <pre>
     * a mms event for the timeline
     * </pre>
     */
    MMS(9),
    /**
     * Same as RenderType.UNRECOGNIZED: never produced by forNumber. The typed getter substitutes
     * it when the raw number is unknown.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * the default, when the type has not been set
     * </pre>
     */
    public static final int UNSPECIFIED_VALUE = 0;
    /**
     * <pre>
     * an unknown interaction
     * </pre>
     */
    public static final int INTERACTION_VALUE = 1;
    /**
     * <pre>
     * a call event for the timeline
     * </pre>
     */
    public static final int CALL_VALUE = 2;
    /**
     * <pre>
     * a mail event for the timeline
     * </pre>
     */
    public static final int MAIL_VALUE = 3;
    /**
     * <pre>
     * a meeting event for the timeline
     * </pre>
     */
    public static final int MEETING_VALUE = 4;
    /**
     * <pre>
     * a reminder event for the timeline
     * </pre>
     */
    public static final int REMINDER_VALUE = 5;
    /**
     * <pre>
     * a crm event for the timeline
     * </pre>
     */
    public static final int CRM_EVENT_VALUE = 6;
    /**
     * <pre>
     * a note event for the timeline
     * </pre>
     */
    public static final int NOTE_VALUE = 7;
    /**
     * <pre>
     * a sms event for the timeline
     * </pre>
     */
    public static final int SMS_VALUE = 8;
    /**
     * <pre>
     * a mms event for the timeline
     * </pre>
     */
    public static final int MMS_VALUE = 9;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static EventType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * 0 maps to UNSPECIFIED, which writeTo does not write.
     */
    public static EventType forNumber(int value) {
      switch (value) {
        case 0: return UNSPECIFIED;
        case 1: return INTERACTION;
        case 2: return CALL;
        case 3: return MAIL;
        case 4: return MEETING;
        case 5: return REMINDER;
        case 6: return CRM_EVENT;
        case 7: return NOTE;
        case 8: return SMS;
        case 9: return MMS;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<EventType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        EventType> internalValueMap =
          new Internal.EnumLiteMap<EventType>() {
            public EventType findValueByNumber(int number) {
              return EventType.forNumber(number);
            }
          };


    private final int value;

    private EventType(int value) {
      this.value = value;
    }
  }

  /**
   * <pre>
   * the potential sources of a timeline event
   * </pre>
   */
  public enum SourceType
      implements Internal.EnumLite {
    /**
     * <pre>
     * the default value, when the source has not been set
     * </pre>
     */
    UNKNOWN(0),
    /**
     * <pre>
     * The client was the creator for the event
     * </pre>
     */
    CLIENT(1),
    /**
     * <pre>
     * The server was the creator for the event
     * </pre>
     */
    SERVER(2),
    /**
     * <pre>
     * The crm was the creator for the event
     * </pre>
     */
    CRM(3),
    /**
     * <pre>
     * The desktop was the creator for the event
     * </pre>
     */
    DESKTOP(4),
    /**
     * Same rule as the other UNRECOGNIZED constants: only the typed getter produces it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <pre>
     * the default value, when the source has not been set
     * </pre>
     */
    public static final int UNKNOWN_VALUE = 0;
    /**
     * <pre>
     * The client was the creator for the event
     * </pre>
     */
    public static final int CLIENT_VALUE = 1;
    /**
     * <pre>
     * The server was the creator for the event
     * </pre>
     */
    public static final int SERVER_VALUE = 2;
    /**
     * <pre>
     * The crm was the creator for the event
     * </pre>
     */
    public static final int CRM_VALUE = 3;
    /**
     * <pre>
     * The desktop was the creator for the event
     * </pre>
     */
    public static final int DESKTOP_VALUE = 4;


    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SourceType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * 0 maps to UNKNOWN, the value writeTo treats as the default and does not write.
     */
    public static SourceType forNumber(int value) {
      switch (value) {
        case 0: return UNKNOWN;
        case 1: return CLIENT;
        case 2: return SERVER;
        case 3: return CRM;
        case 4: return DESKTOP;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<SourceType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        SourceType> internalValueMap =
          new Internal.EnumLiteMap<SourceType>() {
            public SourceType findValueByNumber(int number) {
              return SourceType.forNumber(number);
            }
          };


    private final int value;

    private SourceType(int value) {
      this.value = value;
    }
  }

}
