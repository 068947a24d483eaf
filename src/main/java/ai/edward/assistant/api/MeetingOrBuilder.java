package ai.edward.assistant.api;

/**
 * Read-only accessors for a meeting record. getDtstart, getDtend and getDuration are three
 * independent values, and nothing here makes end equal start plus duration, so readers should not
 * assume they agree. getRrule, getRdate and getAttendeesList each return one plain String with no
 * parsing here. getInstanceId is deprecated, so callers get a compiler warning. Each string has a
 * Bytes getter, and no method reports presence.
 */
public interface MeetingOrBuilder extends
    com.google.protobuf.MessageLiteOrBuilder {

  /**
   * @return The id.
   */
  int getId();

  /**
   * @return The title.
   */
  java.lang.String getTitle();
  /**
   * @return The bytes for title.
   */
  com.google.protobuf.ByteString
      getTitleBytes();

  /**
   * @return The dtstart.
   */
  long getDtstart();

  /**
   * @return The dtend.
   */
  long getDtend();

  /**
   * @return The duration.
   */
  long getDuration();

  /**
   * @return The allDay.
   */
  boolean getAllDay();

  /**
   * @return The eventLocation.
   */
  java.lang.String getEventLocation();
  /**
   * @return The bytes for eventLocation.
   */
  com.google.protobuf.ByteString
      getEventLocationBytes();

  /**
   * @return The rrule.
   */
  java.lang.String getRrule();
  /**
   * @return The bytes for rrule.
   */
  com.google.protobuf.ByteString
      getRruleBytes();

  /**
   * @return The rdate.
   */
  java.lang.String getRdate();
  /**
   * @return The bytes for rdate.
   */
  com.google.protobuf.ByteString
      getRdateBytes();

  /**
   * @return The customAppPackage.
   */
  java.lang.String getCustomAppPackage();
  /**
   * @return The bytes for customAppPackage.
   */
  com.google.protobuf.ByteString
      getCustomAppPackageBytes();

  /**
   * @return The customAppUri.
   */
  java.lang.String getCustomAppUri();
  /**
   * @return The bytes for customAppUri.
   */
  com.google.protobuf.ByteString
      getCustomAppUriBytes();

  /**
   * @return The deleted.
   */
  boolean getDeleted();

  /**
   * @return The instanceEventId.
   */
  java.lang.String getInstanceEventId();
  /**
   * @return The bytes for instanceEventId.
   */
  com.google.protobuf.ByteString
      getInstanceEventIdBytes();

  /**
   * @return The calendarId.
   */
  int getCalendarId();

  /**
   * @return The timestamp.
   */
  long getTimestamp();

  /**
   * @return The calendarEntryId.
   */
  int getCalendarEntryId();

  /**
   * @return The ownerAccount.
   */
  java.lang.String getOwnerAccount();
  /**
   * @return The bytes for ownerAccount.
   */
  com.google.protobuf.ByteString
      getOwnerAccountBytes();

  /**
   * @return The eventIsRecurring.
   */
  boolean getEventIsRecurring();

  /**
   * @return The instanceId.
   */
  @java.lang.Deprecated long getInstanceId();

  /**
   * @return The organizer.
   */
  java.lang.String getOrganizer();
  /**
   * @return The bytes for organizer.
   */
  com.google.protobuf.ByteString
      getOrganizerBytes();

  /**
   * @return The accessLevel.
   */
  java.lang.String getAccessLevel();
  /**
   * @return The bytes for accessLevel.
   */
  com.google.protobuf.ByteString
      getAccessLevelBytes();

  /**
   * @return The attendeesList.
   */
  java.lang.String getAttendeesList();
  /**
   * @return The bytes for attendeesList.
   */
  com.google.protobuf.ByteString
      getAttendeesListBytes();

  /**
   * @return The description.
   */
  java.lang.String getDescription();
  /**
   * @return The bytes for description.
   */
  com.google.protobuf.ByteString
      getDescriptionBytes();

  /**
   * @return The hasAttendeeData.
   */
  boolean getHasAttendeeData();
}
