/*
 * Holds one record of 24 fields (32-bit ints, 64-bit values sent as unsigned varints, booleans and
 * UTF-8 strings) as an immutable protobuf-lite message, with a nested Builder as the only public
 * way to change values. Builder setters call copyOnWrite and then the message's private setters,
 * so a message already built is never altered. writeTo and getSerializedSize walk the fields in
 * number order, skipping zero, false and empty values, and must agree byte for byte. Every parse
 * entry point hands the shared DEFAULT_INSTANCE to the library, which calls dynamicMethod to make
 * a fresh instance and fill it from the stream, tag by tag.
 */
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
import java.util.Objects;

/**
 * Implements MeetingOrBuilder just as the Builder does, so code that only reads fields can accept
 * either a finished message or a builder in progress.
 */
public final class Meeting extends GeneratedMessageLite<Meeting, Meeting.Builder> implements MeetingOrBuilder {
    /**
     * Wire field numbers, public for callers. writeTo, getSerializedSize and the parse switch use
     * literal numbers and tags rather than these constants, so renumbering a field means changing
     * all four places together.
     */
    public static final int ACCESS_LEVEL_FIELD_NUMBER = 17;
    public static final int ALL_DAY_FIELD_NUMBER = 9;
    public static final int ATTENDEES_LIST_FIELD_NUMBER = 12;
    public static final int CALENDAR_ENTRY_ID_FIELD_NUMBER = 3;
    public static final int CALENDAR_ID_FIELD_NUMBER = 18;
    public static final int CUSTOM_APP_PACKAGE_FIELD_NUMBER = 22;
    public static final int CUSTOM_APP_URI_FIELD_NUMBER = 23;
    public static final int DELETED_FIELD_NUMBER = 20;
    public static final int DESCRIPTION_FIELD_NUMBER = 5;
    public static final int DTEND_FIELD_NUMBER = 8;
    public static final int DTSTART_FIELD_NUMBER = 7;
    public static final int DURATION_FIELD_NUMBER = 14;
    public static final int EVENT_IS_RECURRING_FIELD_NUMBER = 13;
    public static final int EVENT_LOCATION_FIELD_NUMBER = 6;
    public static final int HAS_ATTENDEE_DATA_FIELD_NUMBER = 11;
    public static final int ID_FIELD_NUMBER = 1;
    public static final int INSTANCE_EVENT_ID_FIELD_NUMBER = 24;
    public static final int INSTANCE_ID_FIELD_NUMBER = 2;
    public static final int ORGANIZER_FIELD_NUMBER = 10;
    public static final int OWNER_ACCOUNT_FIELD_NUMBER = 19;
    /**
     * Built lazily on the first GET_PARSER request. It is volatile so the double-checked locking
     * in dynamicMethod publishes a fully constructed parser to other threads.
     */
    private static volatile Parser<Meeting> PARSER = null;
    public static final int RDATE_FIELD_NUMBER = 16;
    public static final int RRULE_FIELD_NUMBER = 15;
    public static final int TIMESTAMP_FIELD_NUMBER = 21;
    public static final int TITLE_FIELD_NUMBER = 4;
    /**
     * Numeric and boolean fields start at zero or false, which the wire format treats as "not
     * set": writeTo leaves them out and a parse that never sees their tag leaves them at these
     * values.
     */
    private boolean allDay_;
    private int calendarEntryId_;
    private int calendarId_;
    private boolean deleted_;
    private long dtend_;
    private long dtstart_;
    private long duration_;
    private boolean eventIsRecurring_;
    private boolean hasAttendeeData_;
    private int id_;
    private long instanceId_;
    private long timestamp_;
    /**
     * String fields begin non-null, and they stay non-null because the setters reject null and the
     * parser always assigns a decoded string, so isEmpty checks elsewhere never hit a null.
     */
    private String title_ = "";
    private String description_ = "";
    private String eventLocation_ = "";
    private String organizer_ = "";
    private String attendeesList_ = "";
    private String rrule_ = "";
    private String rdate_ = "";
    private String accessLevel_ = "";
    private String ownerAccount_ = "";
    private String customAppPackage_ = "";
    private String customAppUri_ = "";
    private String instanceEventId_ = "";
    /**
     * One shared, frozen instance. Each Builder starts from it, each parseFrom passes it to the
     * library as the prototype, and the clear methods for strings copy their values from it.
     */
    private static final Meeting DEFAULT_INSTANCE = new Meeting();

    static {
        // Marks the shared default as immutable. The Builder's copyOnWrite then copies it before
        // the first change instead of writing into the object that every reader shares.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Private, so instances come only from dynamicMethod (NEW_MUTABLE_INSTANCE) or the static
     * default.
     */
    private Meeting() {
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public int getId() {
        return this.id_;
    }

    /**
     * Setters are private and change this object in place. Only the nested Builder calls them, and
     * only after copyOnWrite, which keeps built messages unchanged.
     */
    private void setId(int i) {
        this.id_ = i;
    }

    /**
     * Clearing to 0 is the same as never setting the field: writeTo skips it, so a value set to 0
     * and a cleared one encode identically.
     */
    private void clearId() {
        this.id_ = 0;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    @Deprecated
    public long getInstanceId() {
        // Still backed by field 2 and still written and read like any other field; the annotation
        // only marks the accessor as deprecated.
        return this.instanceId_;
    }

    /**
     * Sent as an unsigned 64-bit varint, so a negative long such as -1L is encoded in the full 10
     * bytes and reads back as the same long bit pattern.
     */
    private void setInstanceId(long j) {
        this.instanceId_ = j;
    }

    private void clearInstanceId() {
        this.instanceId_ = 0L;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public int getCalendarEntryId() {
        return this.calendarEntryId_;
    }

    /**
     * Encoded as int32, so a negative value such as -1 costs 10 varint bytes on the wire, while 1
     * to 127 costs a single byte after the tag.
     */
    private void setCalendarEntryId(int i) {
        this.calendarEntryId_ = i;
    }

    private void clearCalendarEntryId() {
        this.calendarEntryId_ = 0;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getTitle() {
        return this.title_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getTitleBytes() {
        // Encodes the stored String to UTF-8 afresh on every call, so the result is a new
        // ByteString each time.
        return ByteString.copyFromUtf8(this.title_);
    }

    private void setTitle(String str) {
        // Throws NullPointerException before any assignment, which keeps the non-null invariant
        // that writeTo and the VISIT branch depend on.
        Objects.requireNonNull(str);
        this.title_ = str;
    }

    private void clearTitle() {
        // Takes its value from the default instance, the same value an unset field reads as, so
        // writeTo then omits field 4.
        this.title_ = getDefaultInstance().getTitle();
    }

    private void setTitleBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        // Rejects bytes that are not valid UTF-8 before decoding, so a string stored this way can
        // always be written back out with writeString.
        checkByteStringIsUtf8(byteString);
        this.title_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getDescription() {
        return this.description_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getDescriptionBytes() {
        return ByteString.copyFromUtf8(this.description_);
    }

    /**
     * Field 5, length-delimited, so its tag is 5 << 3 | 2 = 42, the value the parse switch
     * matches.
     */
    private void setDescription(String str) {
        Objects.requireNonNull(str);
        this.description_ = str;
    }

    private void clearDescription() {
        this.description_ = getDefaultInstance().getDescription();
    }

    private void setDescriptionBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.description_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getEventLocation() {
        return this.eventLocation_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getEventLocationBytes() {
        return ByteString.copyFromUtf8(this.eventLocation_);
    }

    /**
     * Field 6, tag 6 << 3 | 2 = 50; the same null and UTF-8 rules as the title apply here.
     */
    private void setEventLocation(String str) {
        Objects.requireNonNull(str);
        this.eventLocation_ = str;
    }

    private void clearEventLocation() {
        this.eventLocation_ = getDefaultInstance().getEventLocation();
    }

    private void setEventLocationBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.eventLocation_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public long getDtstart() {
        return this.dtstart_;
    }

    /**
     * Field 7, varint, tag 7 << 3 | 0 = 56. Nothing in this class compares it with dtend or
     * duration; each is stored and encoded on its own.
     */
    private void setDtstart(long j) {
        this.dtstart_ = j;
    }

    private void clearDtstart() {
        this.dtstart_ = 0L;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public long getDtend() {
        return this.dtend_;
    }

    /**
     * Field 8, tag 64. No ordering between dtstart and dtend is enforced here; any pair of longs
     * is accepted.
     */
    private void setDtend(long j) {
        this.dtend_ = j;
    }

    private void clearDtend() {
        this.dtend_ = 0L;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public boolean getAllDay() {
        return this.allDay_;
    }

    /**
     * Field 9, tag 72. When true it costs 2 bytes (1 tag byte plus 1 value byte); false is not
     * written at all.
     */
    private void setAllDay(boolean z) {
        this.allDay_ = z;
    }

    private void clearAllDay() {
        this.allDay_ = false;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getOrganizer() {
        return this.organizer_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getOrganizerBytes() {
        return ByteString.copyFromUtf8(this.organizer_);
    }

    /**
     * Field 10, tag 10 << 3 | 2 = 82.
     */
    private void setOrganizer(String str) {
        Objects.requireNonNull(str);
        this.organizer_ = str;
    }

    private void clearOrganizer() {
        this.organizer_ = getDefaultInstance().getOrganizer();
    }

    private void setOrganizerBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.organizer_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public boolean getHasAttendeeData() {
        return this.hasAttendeeData_;
    }

    /**
     * Field 11, tag 88. Stored independently of attendeesList; setting one never changes the
     * other.
     */
    private void setHasAttendeeData(boolean z) {
        this.hasAttendeeData_ = z;
    }

    private void clearHasAttendeeData() {
        this.hasAttendeeData_ = false;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getAttendeesList() {
        return this.attendeesList_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getAttendeesListBytes() {
        return ByteString.copyFromUtf8(this.attendeesList_);
    }

    /**
     * Field 12, tag 98. The whole value is a single string; this class does no splitting or
     * joining of it.
     */
    private void setAttendeesList(String str) {
        Objects.requireNonNull(str);
        this.attendeesList_ = str;
    }

    private void clearAttendeesList() {
        this.attendeesList_ = getDefaultInstance().getAttendeesList();
    }

    private void setAttendeesListBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.attendeesList_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public boolean getEventIsRecurring() {
        return this.eventIsRecurring_;
    }

    /**
     * Field 13, tag 104. Kept independently of rrule and rdate; no consistency between them is
     * checked here.
     */
    private void setEventIsRecurring(boolean z) {
        this.eventIsRecurring_ = z;
    }

    private void clearEventIsRecurring() {
        this.eventIsRecurring_ = false;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public long getDuration() {
        return this.duration_;
    }

    /**
     * Field 14, tag 112, written as an unsigned 64-bit varint like dtstart and dtend.
     */
    private void setDuration(long j) {
        this.duration_ = j;
    }

    private void clearDuration() {
        this.duration_ = 0L;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getRrule() {
        return this.rrule_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getRruleBytes() {
        return ByteString.copyFromUtf8(this.rrule_);
    }

    /**
     * Field 15, tag 15 << 3 | 2 = 122, the last tag that still fits in one varint byte.
     */
    private void setRrule(String str) {
        Objects.requireNonNull(str);
        this.rrule_ = str;
    }

    private void clearRrule() {
        this.rrule_ = getDefaultInstance().getRrule();
    }

    private void setRruleBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.rrule_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getRdate() {
        return this.rdate_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getRdateBytes() {
        return ByteString.copyFromUtf8(this.rdate_);
    }

    /**
     * Field 16, tag 16 << 3 | 2 = 130. From here on tags exceed 127 and take two bytes, so a
     * 3-character value costs 2 + 1 + 3 = 6 bytes.
     */
    private void setRdate(String str) {
        Objects.requireNonNull(str);
        this.rdate_ = str;
    }

    private void clearRdate() {
        this.rdate_ = getDefaultInstance().getRdate();
    }

    private void setRdateBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.rdate_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getAccessLevel() {
        return this.accessLevel_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getAccessLevelBytes() {
        return ByteString.copyFromUtf8(this.accessLevel_);
    }

    /**
     * Field 17, tag 138, stored as free text with no check on its contents.
     */
    private void setAccessLevel(String str) {
        Objects.requireNonNull(str);
        this.accessLevel_ = str;
    }

    private void clearAccessLevel() {
        this.accessLevel_ = getDefaultInstance().getAccessLevel();
    }

    private void setAccessLevelBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.accessLevel_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public int getCalendarId() {
        return this.calendarId_;
    }

    /**
     * Field 18, varint tag 144, which needs two bytes; a value of 5 therefore costs 3 bytes in
     * total.
     */
    private void setCalendarId(int i) {
        this.calendarId_ = i;
    }

    private void clearCalendarId() {
        this.calendarId_ = 0;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getOwnerAccount() {
        return this.ownerAccount_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getOwnerAccountBytes() {
        return ByteString.copyFromUtf8(this.ownerAccount_);
    }

    /**
     * Field 19, tag 154.
     */
    private void setOwnerAccount(String str) {
        Objects.requireNonNull(str);
        this.ownerAccount_ = str;
    }

    private void clearOwnerAccount() {
        this.ownerAccount_ = getDefaultInstance().getOwnerAccount();
    }

    private void setOwnerAccountBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.ownerAccount_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public boolean getDeleted() {
        return this.deleted_;
    }

    /**
     * Field 20, tag 160. Setting it changes only the flag; no other field is cleared. When true it
     * costs 3 bytes (a 2-byte tag plus 1).
     */
    private void setDeleted(boolean z) {
        this.deleted_ = z;
    }

    private void clearDeleted() {
        this.deleted_ = false;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public long getTimestamp() {
        return this.timestamp_;
    }

    /**
     * Field 21, tag 168, unsigned 64-bit varint.
     */
    private void setTimestamp(long j) {
        this.timestamp_ = j;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0L;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getCustomAppPackage() {
        return this.customAppPackage_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getCustomAppPackageBytes() {
        return ByteString.copyFromUtf8(this.customAppPackage_);
    }

    /**
     * Field 22, tag 178.
     */
    private void setCustomAppPackage(String str) {
        Objects.requireNonNull(str);
        this.customAppPackage_ = str;
    }

    private void clearCustomAppPackage() {
        this.customAppPackage_ = getDefaultInstance().getCustomAppPackage();
    }

    private void setCustomAppPackageBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.customAppPackage_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getCustomAppUri() {
        return this.customAppUri_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getCustomAppUriBytes() {
        return ByteString.copyFromUtf8(this.customAppUri_);
    }

    /**
     * Field 23, tag 186.
     */
    private void setCustomAppUri(String str) {
        Objects.requireNonNull(str);
        this.customAppUri_ = str;
    }

    private void clearCustomAppUri() {
        this.customAppUri_ = getDefaultInstance().getCustomAppUri();
    }

    private void setCustomAppUriBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.customAppUri_ = byteString.toStringUtf8();
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public String getInstanceEventId() {
        return this.instanceEventId_;
    }

    @Override // ai.edward.assistant.api.MeetingOrBuilder
    public ByteString getInstanceEventIdBytes() {
        return ByteString.copyFromUtf8(this.instanceEventId_);
    }

    /**
     * Field 24, tag 194, the highest field number, which is why it is the last one written and
     * sized.
     */
    private void setInstanceEventId(String str) {
        Objects.requireNonNull(str);
        this.instanceEventId_ = str;
    }

    private void clearInstanceEventId() {
        this.instanceEventId_ = getDefaultInstance().getInstanceEventId();
    }

    private void setInstanceEventIdBytes(ByteString byteString) {
        Objects.requireNonNull(byteString);
        checkByteStringIsUtf8(byteString);
        this.instanceEventId_ = byteString.toStringUtf8();
    }

    /**
     * Mutable front end for Meeting. It holds one Meeting in the inherited instance field and
     * forwards every getter and setter to it, with copy-on-write protecting messages it has
     * already built.
     */
    public static final class Builder extends GeneratedMessageLite.Builder<Meeting, Builder> implements MeetingOrBuilder {
        private Builder() {
            // Starts from the shared frozen default. The first setter call copies it, so building
            // without setting anything still yields default values.
            super(Meeting.DEFAULT_INSTANCE);
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public int getId() {
            // Reads straight from the instance being built, so it reflects every setter called so
            // far.
            return ((Meeting) this.instance).getId();
        }

        public Builder setId(int i) {
            // Must run before the private setter. It replaces a frozen or already built instance
            // with a mutable copy, so earlier build results and the shared default stay unchanged.
            copyOnWrite();
            ((Meeting) this.instance).setId(i);
            // Returns the same builder so that calls can be chained.
            return this;
        }

        public Builder clearId() {
            // Goes through copyOnWrite too, because clearing writes to the instance just as
            // setting does.
            copyOnWrite();
            ((Meeting) this.instance).clearId();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        @Deprecated
        public long getInstanceId() {
            return ((Meeting) this.instance).getInstanceId();
        }

        @Deprecated
        public Builder setInstanceId(long j) {
            // Deprecated alongside its getter but still writes field 2 through the same
            // copy-on-write path.
            copyOnWrite();
            ((Meeting) this.instance).setInstanceId(j);
            return this;
        }

        @Deprecated
        public Builder clearInstanceId() {
            copyOnWrite();
            ((Meeting) this.instance).clearInstanceId();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public int getCalendarEntryId() {
            return ((Meeting) this.instance).getCalendarEntryId();
        }

        public Builder setCalendarEntryId(int i) {
            copyOnWrite();
            ((Meeting) this.instance).setCalendarEntryId(i);
            return this;
        }

        public Builder clearCalendarEntryId() {
            copyOnWrite();
            ((Meeting) this.instance).clearCalendarEntryId();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getTitle() {
            return ((Meeting) this.instance).getTitle();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getTitleBytes() {
            return ((Meeting) this.instance).getTitleBytes();
        }

        public Builder setTitle(String str) {
            // If the inner setter throws on null, the copy has been made but no field has changed,
            // so the builder keeps its previous values.
            copyOnWrite();
            ((Meeting) this.instance).setTitle(str);
            return this;
        }

        public Builder clearTitle() {
            copyOnWrite();
            ((Meeting) this.instance).clearTitle();
            return this;
        }

        public Builder setTitleBytes(ByteString byteString) {
            // Passes on the UTF-8 check of the private setter: invalid bytes make the call fail
            // and leave the title as it was.
            copyOnWrite();
            ((Meeting) this.instance).setTitleBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getDescription() {
            return ((Meeting) this.instance).getDescription();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getDescriptionBytes() {
            return ((Meeting) this.instance).getDescriptionBytes();
        }

        public Builder setDescription(String str) {
            // Same pattern as setTitle: copy if needed, then set; null fails with
            // NullPointerException.
            copyOnWrite();
            ((Meeting) this.instance).setDescription(str);
            return this;
        }

        public Builder clearDescription() {
            copyOnWrite();
            ((Meeting) this.instance).clearDescription();
            return this;
        }

        public Builder setDescriptionBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setDescriptionBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getEventLocation() {
            return ((Meeting) this.instance).getEventLocation();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getEventLocationBytes() {
            return ((Meeting) this.instance).getEventLocationBytes();
        }

        public Builder setEventLocation(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setEventLocation(str);
            return this;
        }

        public Builder clearEventLocation() {
            copyOnWrite();
            ((Meeting) this.instance).clearEventLocation();
            return this;
        }

        public Builder setEventLocationBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setEventLocationBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public long getDtstart() {
            return ((Meeting) this.instance).getDtstart();
        }

        public Builder setDtstart(long j) {
            // Any long is accepted, including negative ones, which are then encoded as 10-byte
            // unsigned varints.
            copyOnWrite();
            ((Meeting) this.instance).setDtstart(j);
            return this;
        }

        public Builder clearDtstart() {
            copyOnWrite();
            ((Meeting) this.instance).clearDtstart();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public long getDtend() {
            return ((Meeting) this.instance).getDtend();
        }

        public Builder setDtend(long j) {
            copyOnWrite();
            ((Meeting) this.instance).setDtend(j);
            return this;
        }

        public Builder clearDtend() {
            copyOnWrite();
            ((Meeting) this.instance).clearDtend();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public boolean getAllDay() {
            return ((Meeting) this.instance).getAllDay();
        }

        public Builder setAllDay(boolean z) {
            // Setting false has the same effect on the wire as clearAllDay, since false is
            // omitted.
            copyOnWrite();
            ((Meeting) this.instance).setAllDay(z);
            return this;
        }

        public Builder clearAllDay() {
            copyOnWrite();
            ((Meeting) this.instance).clearAllDay();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getOrganizer() {
            return ((Meeting) this.instance).getOrganizer();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getOrganizerBytes() {
            return ((Meeting) this.instance).getOrganizerBytes();
        }

        public Builder setOrganizer(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setOrganizer(str);
            return this;
        }

        public Builder clearOrganizer() {
            copyOnWrite();
            ((Meeting) this.instance).clearOrganizer();
            return this;
        }

        public Builder setOrganizerBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setOrganizerBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public boolean getHasAttendeeData() {
            return ((Meeting) this.instance).getHasAttendeeData();
        }

        public Builder setHasAttendeeData(boolean z) {
            copyOnWrite();
            ((Meeting) this.instance).setHasAttendeeData(z);
            return this;
        }

        public Builder clearHasAttendeeData() {
            copyOnWrite();
            ((Meeting) this.instance).clearHasAttendeeData();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getAttendeesList() {
            return ((Meeting) this.instance).getAttendeesList();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getAttendeesListBytes() {
            return ((Meeting) this.instance).getAttendeesListBytes();
        }

        public Builder setAttendeesList(String str) {
            // Replaces the whole string; to add an entry, callers must read the current value and
            // set the combined text.
            copyOnWrite();
            ((Meeting) this.instance).setAttendeesList(str);
            return this;
        }

        public Builder clearAttendeesList() {
            copyOnWrite();
            ((Meeting) this.instance).clearAttendeesList();
            return this;
        }

        public Builder setAttendeesListBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setAttendeesListBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public boolean getEventIsRecurring() {
            return ((Meeting) this.instance).getEventIsRecurring();
        }

        public Builder setEventIsRecurring(boolean z) {
            copyOnWrite();
            ((Meeting) this.instance).setEventIsRecurring(z);
            return this;
        }

        public Builder clearEventIsRecurring() {
            copyOnWrite();
            ((Meeting) this.instance).clearEventIsRecurring();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public long getDuration() {
            return ((Meeting) this.instance).getDuration();
        }

        public Builder setDuration(long j) {
            copyOnWrite();
            ((Meeting) this.instance).setDuration(j);
            return this;
        }

        public Builder clearDuration() {
            copyOnWrite();
            ((Meeting) this.instance).clearDuration();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getRrule() {
            return ((Meeting) this.instance).getRrule();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getRruleBytes() {
            return ((Meeting) this.instance).getRruleBytes();
        }

        public Builder setRrule(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setRrule(str);
            return this;
        }

        public Builder clearRrule() {
            copyOnWrite();
            ((Meeting) this.instance).clearRrule();
            return this;
        }

        public Builder setRruleBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setRruleBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getRdate() {
            return ((Meeting) this.instance).getRdate();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getRdateBytes() {
            return ((Meeting) this.instance).getRdateBytes();
        }

        public Builder setRdate(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setRdate(str);
            return this;
        }

        public Builder clearRdate() {
            copyOnWrite();
            ((Meeting) this.instance).clearRdate();
            return this;
        }

        public Builder setRdateBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setRdateBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getAccessLevel() {
            return ((Meeting) this.instance).getAccessLevel();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getAccessLevelBytes() {
            return ((Meeting) this.instance).getAccessLevelBytes();
        }

        public Builder setAccessLevel(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setAccessLevel(str);
            return this;
        }

        public Builder clearAccessLevel() {
            copyOnWrite();
            ((Meeting) this.instance).clearAccessLevel();
            return this;
        }

        public Builder setAccessLevelBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setAccessLevelBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public int getCalendarId() {
            return ((Meeting) this.instance).getCalendarId();
        }

        public Builder setCalendarId(int i) {
            copyOnWrite();
            ((Meeting) this.instance).setCalendarId(i);
            return this;
        }

        public Builder clearCalendarId() {
            copyOnWrite();
            ((Meeting) this.instance).clearCalendarId();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getOwnerAccount() {
            return ((Meeting) this.instance).getOwnerAccount();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getOwnerAccountBytes() {
            return ((Meeting) this.instance).getOwnerAccountBytes();
        }

        public Builder setOwnerAccount(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setOwnerAccount(str);
            return this;
        }

        public Builder clearOwnerAccount() {
            copyOnWrite();
            ((Meeting) this.instance).clearOwnerAccount();
            return this;
        }

        public Builder setOwnerAccountBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setOwnerAccountBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public boolean getDeleted() {
            return ((Meeting) this.instance).getDeleted();
        }

        public Builder setDeleted(boolean z) {
            // Changes only this flag; all other fields keep their values.
            copyOnWrite();
            ((Meeting) this.instance).setDeleted(z);
            return this;
        }

        public Builder clearDeleted() {
            copyOnWrite();
            ((Meeting) this.instance).clearDeleted();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public long getTimestamp() {
            return ((Meeting) this.instance).getTimestamp();
        }

        public Builder setTimestamp(long j) {
            copyOnWrite();
            ((Meeting) this.instance).setTimestamp(j);
            return this;
        }

        public Builder clearTimestamp() {
            copyOnWrite();
            ((Meeting) this.instance).clearTimestamp();
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getCustomAppPackage() {
            return ((Meeting) this.instance).getCustomAppPackage();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getCustomAppPackageBytes() {
            return ((Meeting) this.instance).getCustomAppPackageBytes();
        }

        public Builder setCustomAppPackage(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setCustomAppPackage(str);
            return this;
        }

        public Builder clearCustomAppPackage() {
            copyOnWrite();
            ((Meeting) this.instance).clearCustomAppPackage();
            return this;
        }

        public Builder setCustomAppPackageBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setCustomAppPackageBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getCustomAppUri() {
            return ((Meeting) this.instance).getCustomAppUri();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getCustomAppUriBytes() {
            return ((Meeting) this.instance).getCustomAppUriBytes();
        }

        public Builder setCustomAppUri(String str) {
            copyOnWrite();
            ((Meeting) this.instance).setCustomAppUri(str);
            return this;
        }

        public Builder clearCustomAppUri() {
            copyOnWrite();
            ((Meeting) this.instance).clearCustomAppUri();
            return this;
        }

        public Builder setCustomAppUriBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setCustomAppUriBytes(byteString);
            return this;
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public String getInstanceEventId() {
            return ((Meeting) this.instance).getInstanceEventId();
        }

        @Override // ai.edward.assistant.api.MeetingOrBuilder
        public ByteString getInstanceEventIdBytes() {
            return ((Meeting) this.instance).getInstanceEventIdBytes();
        }

        public Builder setInstanceEventId(String str) {
            // Last of the setters; the same rules apply: null is rejected and the builder returns
            // itself for chaining.
            copyOnWrite();
            ((Meeting) this.instance).setInstanceEventId(str);
            return this;
        }

        public Builder clearInstanceEventId() {
            copyOnWrite();
            ((Meeting) this.instance).clearInstanceEventId();
            return this;
        }

        public Builder setInstanceEventIdBytes(ByteString byteString) {
            copyOnWrite();
            ((Meeting) this.instance).setInstanceEventIdBytes(byteString);
            return this;
        }
    }

    /**
     * Single dispatch point that the protobuf-lite base class calls for each generic operation.
     * The meaning of obj and obj2 depends on the case: the visitor and the other message for
     * VISIT, the input stream and extension registry for MERGE_FROM_STREAM.
     */
    @Override // com.google.protobuf.GeneratedMessageLite
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke methodToInvoke, Object obj, Object obj2) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                // A blank mutable instance, used as the target when parsing and when a builder
                // needs a fresh copy.
                return new Meeting();
            case IS_INITIALIZED:
                // Any non-null result means the message counts as initialized. With no required
                // fields, nothing needs checking, so the default instance is returned.
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                // Every field is a primitive or a String, with no lists or nested messages to
                // freeze, so there is nothing to do.
                return null;
            case NEW_BUILDER:
                return new Builder();
            case VISIT:
                // Combines this message with another, field by field, under the visitor's rule.
                // For merging, a value the other message has set replaces ours: if this.id_ is 5,
                // another id_ of 0 leaves 5 and another id_ of 7 gives 7.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) obj;
                Meeting meeting = (Meeting) obj2;
                int i = this.id_;
                // A field counts as present when it holds a non-default value; these flags tell
                // the visitor which side really carries data.
                boolean z = i != 0;
                int i2 = meeting.id_;
                this.id_ = visitor.visitInt(z, i, i2 != 0, i2);
                long j = this.instanceId_;
                boolean z2 = j != 0;
                long j2 = meeting.instanceId_;
                this.instanceId_ = visitor.visitLong(z2, j, j2 != 0, j2);
                int i3 = this.calendarEntryId_;
                boolean z3 = i3 != 0;
                int i4 = meeting.calendarEntryId_;
                this.calendarEntryId_ = visitor.visitInt(z3, i3, i4 != 0, i4);
                // For strings, presence means non-empty, so merging in an empty title never wipes
                // out an existing one.
                this.title_ = visitor.visitString(!this.title_.isEmpty(), this.title_, !meeting.title_.isEmpty(), meeting.title_);
                this.description_ = visitor.visitString(!this.description_.isEmpty(), this.description_, !meeting.description_.isEmpty(), meeting.description_);
                this.eventLocation_ = visitor.visitString(!this.eventLocation_.isEmpty(), this.eventLocation_, !meeting.eventLocation_.isEmpty(), meeting.eventLocation_);
                long j3 = this.dtstart_;
                boolean z4 = j3 != 0;
                long j4 = meeting.dtstart_;
                this.dtstart_ = visitor.visitLong(z4, j3, j4 != 0, j4);
                long j5 = this.dtend_;
                boolean z5 = j5 != 0;
                long j6 = meeting.dtend_;
                this.dtend_ = visitor.visitLong(z5, j5, j6 != 0, j6);
                // For booleans, the value doubles as the presence flag: true counts as set, so
                // merging can turn a flag on but never back to false.
                boolean z6 = this.allDay_;
                boolean z7 = meeting.allDay_;
                this.allDay_ = visitor.visitBoolean(z6, z6, z7, z7);
                this.organizer_ = visitor.visitString(!this.organizer_.isEmpty(), this.organizer_, !meeting.organizer_.isEmpty(), meeting.organizer_);
                boolean z8 = this.hasAttendeeData_;
                boolean z9 = meeting.hasAttendeeData_;
                this.hasAttendeeData_ = visitor.visitBoolean(z8, z8, z9, z9);
                this.attendeesList_ = visitor.visitString(!this.attendeesList_.isEmpty(), this.attendeesList_, !meeting.attendeesList_.isEmpty(), meeting.attendeesList_);
                boolean z10 = this.eventIsRecurring_;
                boolean z11 = meeting.eventIsRecurring_;
                this.eventIsRecurring_ = visitor.visitBoolean(z10, z10, z11, z11);
                long j7 = this.duration_;
                boolean z12 = j7 != 0;
                long j8 = meeting.duration_;
                this.duration_ = visitor.visitLong(z12, j7, j8 != 0, j8);
                this.rrule_ = visitor.visitString(!this.rrule_.isEmpty(), this.rrule_, !meeting.rrule_.isEmpty(), meeting.rrule_);
                this.rdate_ = visitor.visitString(!this.rdate_.isEmpty(), this.rdate_, !meeting.rdate_.isEmpty(), meeting.rdate_);
                this.accessLevel_ = visitor.visitString(!this.accessLevel_.isEmpty(), this.accessLevel_, !meeting.accessLevel_.isEmpty(), meeting.accessLevel_);
                int i5 = this.calendarId_;
                boolean z13 = i5 != 0;
                int i6 = meeting.calendarId_;
                this.calendarId_ = visitor.visitInt(z13, i5, i6 != 0, i6);
                this.ownerAccount_ = visitor.visitString(!this.ownerAccount_.isEmpty(), this.ownerAccount_, !meeting.ownerAccount_.isEmpty(), meeting.ownerAccount_);
                boolean z14 = this.deleted_;
                boolean z15 = meeting.deleted_;
                this.deleted_ = visitor.visitBoolean(z14, z14, z15, z15);
                long j9 = this.timestamp_;
                boolean z16 = j9 != 0;
                long j10 = meeting.timestamp_;
                this.timestamp_ = visitor.visitLong(z16, j9, j10 != 0, j10);
                this.customAppPackage_ = visitor.visitString(!this.customAppPackage_.isEmpty(), this.customAppPackage_, !meeting.customAppPackage_.isEmpty(), meeting.customAppPackage_);
                this.customAppUri_ = visitor.visitString(!this.customAppUri_.isEmpty(), this.customAppUri_, !meeting.customAppUri_.isEmpty(), meeting.customAppUri_);
                this.instanceEventId_ = visitor.visitString(!this.instanceEventId_.isEmpty(), this.instanceEventId_, !meeting.instanceEventId_.isEmpty(), meeting.instanceEventId_);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                // Returns this, now holding the combined values.
                return this;
            case MERGE_FROM_STREAM:
                // Reads tags until the end of the input and assigns each known field. A field that
                // appears twice keeps its last value, because each case assigns rather than
                // combines.
                CodedInputStream codedInputStream = (CodedInputStream) obj;
                ExtensionRegistryLite extensionRegistryLite = (ExtensionRegistryLite) obj2;
                boolean z17 = false;
                while (!z17) {
                    try {
                        try {
                            // Each tag is field number << 3 | wire type; the case labels below are
                            // those values precomputed.
                            int readTag = codedInputStream.readTag();
                            switch (readTag) {
                                case 0:
                                    // A tag of 0 means no more input, which ends the loop
                                    // normally.
                                    z17 = true;
                                    break;
                                case 8:
                                    // Tag 8 = field 1 << 3 | 0 (varint).
                                    this.id_ = codedInputStream.readInt32();
                                    break;
                                case 16:
                                    // Read as unsigned 64-bit. Values above Long.MAX_VALUE arrive
                                    // as negative longs, matching what writeUInt64 emits for them.
                                    this.instanceId_ = codedInputStream.readUInt64();
                                    break;
                                case 24:
                                    this.calendarEntryId_ = codedInputStream.readInt32();
                                    break;
                                case 34:
                                    // Tag 34 = field 4 << 3 | 2. This read fails with
                                    // InvalidProtocolBufferException on invalid UTF-8, so a stored
                                    // string is always valid text.
                                    this.title_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 42:
                                    this.description_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 50:
                                    this.eventLocation_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 56:
                                    this.dtstart_ = codedInputStream.readUInt64();
                                    break;
                                case 64:
                                    this.dtend_ = codedInputStream.readUInt64();
                                    break;
                                case 72:
                                    this.allDay_ = codedInputStream.readBool();
                                    break;
                                case 82:
                                    this.organizer_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 88:
                                    this.hasAttendeeData_ = codedInputStream.readBool();
                                    break;
                                case 98:
                                    this.attendeesList_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 104:
                                    this.eventIsRecurring_ = codedInputStream.readBool();
                                    break;
                                case 112:
                                    this.duration_ = codedInputStream.readUInt64();
                                    break;
                                case 122:
                                    this.rrule_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 130:
                                    // Tag 130 arrives as a two-byte varint; readTag has already
                                    // combined the bytes, so the switch sees the plain value.
                                    this.rdate_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 138:
                                    this.accessLevel_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 144:
                                    this.calendarId_ = codedInputStream.readInt32();
                                    break;
                                case 154:
                                    this.ownerAccount_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 160:
                                    this.deleted_ = codedInputStream.readBool();
                                    break;
                                case 168:
                                    this.timestamp_ = codedInputStream.readUInt64();
                                    break;
                                case 178:
                                    this.customAppPackage_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 186:
                                    this.customAppUri_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                case 194:
                                    this.instanceEventId_ = codedInputStream.readStringRequireUtf8();
                                    break;
                                default:
                                    // Unknown tags, including known field numbers sent with
                                    // another wire type, are skipped and their data is not kept.
                                    // skipField returns false on an end-group tag, which also ends
                                    // the loop.
                                    if (!codedInputStream.skipField(readTag)) {
                                        z17 = true;
                                        break;
                                    } else {
                                        break;
                                    }
                            }
                        } catch (InvalidProtocolBufferException e2) {
                            // dynamicMethod declares no checked exceptions, so the parse error is
                            // wrapped. The partly filled message travels with it as the unfinished
                            // message.
                            throw new RuntimeException(e2.setUnfinishedMessage(this));
                        }
                    } catch (IOException e) {
                        // Low-level read failures become an InvalidProtocolBufferException
                        // carrying the same message and the partial result, then are wrapped in
                        // the same way.
                        throw new RuntimeException(new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // Leaves the switch to the shared return at the end; the parsed values live in
                // this instance.
                break;
            case GET_DEFAULT_INSTANCE:
                // Handled by the shared return of DEFAULT_INSTANCE below.
                break;
            case GET_PARSER:
                // Double-checked locking: the unsynchronized test keeps later calls lock-free, and
                // the second test inside the lock stops two threads that both saw null from
                // creating two parsers.
                if (PARSER == null) {
                    synchronized (Meeting.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                // Any operation this message does not handle fails loudly rather than returning a
                // wrong default.
                throw new UnsupportedOperationException();
        }
        // Reached by MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
        return DEFAULT_INSTANCE;
    }

    @Override // com.google.protobuf.MessageLite
    public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
        int i = this.id_;
        // Zero is skipped, so setting a field to 0 is indistinguishable on the wire from never
        // setting it.
        if (i != 0) {
            codedOutputStream.writeInt32(1, i);
        }
        long j = this.instanceId_;
        if (j != 0) {
            codedOutputStream.writeUInt64(2, j);
        }
        int i2 = this.calendarEntryId_;
        if (i2 != 0) {
            codedOutputStream.writeInt32(3, i2);
        }
        // Tests the field directly but writes through the getter, which returns the same string.
        if (!this.title_.isEmpty()) {
            codedOutputStream.writeString(4, getTitle());
        }
        if (!this.description_.isEmpty()) {
            codedOutputStream.writeString(5, getDescription());
        }
        if (!this.eventLocation_.isEmpty()) {
            codedOutputStream.writeString(6, getEventLocation());
        }
        long j2 = this.dtstart_;
        if (j2 != 0) {
            codedOutputStream.writeUInt64(7, j2);
        }
        long j3 = this.dtend_;
        if (j3 != 0) {
            codedOutputStream.writeUInt64(8, j3);
        }
        // Only true is written, as field 9 with value 1; false is the default and is left out.
        boolean z = this.allDay_;
        if (z) {
            codedOutputStream.writeBool(9, z);
        }
        if (!this.organizer_.isEmpty()) {
            codedOutputStream.writeString(10, getOrganizer());
        }
        boolean z2 = this.hasAttendeeData_;
        if (z2) {
            codedOutputStream.writeBool(11, z2);
        }
        if (!this.attendeesList_.isEmpty()) {
            codedOutputStream.writeString(12, getAttendeesList());
        }
        boolean z3 = this.eventIsRecurring_;
        if (z3) {
            codedOutputStream.writeBool(13, z3);
        }
        long j4 = this.duration_;
        if (j4 != 0) {
            codedOutputStream.writeUInt64(14, j4);
        }
        if (!this.rrule_.isEmpty()) {
            codedOutputStream.writeString(15, getRrule());
        }
        if (!this.rdate_.isEmpty()) {
            codedOutputStream.writeString(16, getRdate());
        }
        if (!this.accessLevel_.isEmpty()) {
            codedOutputStream.writeString(17, getAccessLevel());
        }
        // First two-byte varint tag written for a number field (field 18, tag 144).
        int i3 = this.calendarId_;
        if (i3 != 0) {
            codedOutputStream.writeInt32(18, i3);
        }
        if (!this.ownerAccount_.isEmpty()) {
            codedOutputStream.writeString(19, getOwnerAccount());
        }
        boolean z4 = this.deleted_;
        if (z4) {
            codedOutputStream.writeBool(20, z4);
        }
        long j5 = this.timestamp_;
        if (j5 != 0) {
            codedOutputStream.writeUInt64(21, j5);
        }
        if (!this.customAppPackage_.isEmpty()) {
            codedOutputStream.writeString(22, getCustomAppPackage());
        }
        if (!this.customAppUri_.isEmpty()) {
            codedOutputStream.writeString(23, getCustomAppUri());
        }
        if (!this.instanceEventId_.isEmpty()) {
            // Field 24 is the highest number, so the output ends here.
            codedOutputStream.writeString(24, getInstanceEventId());
        }
    }

    @Override // com.google.protobuf.MessageLite
    public int getSerializedSize() {
        int i = this.memoizedSerializedSize;
        // -1 means not computed yet; any other value is the cached result from an earlier call.
        if (i != -1) {
            return i;
        }
        int i2 = 0;
        int i3 = this.id_;
        // Each present field adds its tag size plus value size. For example, id_ = 5 gives 1 tag
        // byte plus 1 value byte = 2.
        int computeInt32Size = i3 != 0 ? CodedOutputStream.computeInt32Size(1, i3) + 0 : 0;
        long j = this.instanceId_;
        if (j != 0) {
            computeInt32Size += CodedOutputStream.computeUInt64Size(2, j);
        }
        int i4 = this.calendarEntryId_;
        if (i4 != 0) {
            computeInt32Size += CodedOutputStream.computeInt32Size(3, i4);
        }
        if (!this.title_.isEmpty()) {
            // A string adds tag + length prefix + UTF-8 bytes: a title of "abc" gives 1 + 1 + 3 =
            // 5.
            computeInt32Size += CodedOutputStream.computeStringSize(4, getTitle());
        }
        if (!this.description_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(5, getDescription());
        }
        if (!this.eventLocation_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(6, getEventLocation());
        }
        long j2 = this.dtstart_;
        if (j2 != 0) {
            computeInt32Size += CodedOutputStream.computeUInt64Size(7, j2);
        }
        long j3 = this.dtend_;
        if (j3 != 0) {
            computeInt32Size += CodedOutputStream.computeUInt64Size(8, j3);
        }
        boolean z = this.allDay_;
        if (z) {
            // computeBoolSize always counts a single value byte, so field 9 adds 2 bytes in total.
            computeInt32Size += CodedOutputStream.computeBoolSize(9, z);
        }
        if (!this.organizer_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(10, getOrganizer());
        }
        boolean z2 = this.hasAttendeeData_;
        if (z2) {
            computeInt32Size += CodedOutputStream.computeBoolSize(11, z2);
        }
        if (!this.attendeesList_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(12, getAttendeesList());
        }
        boolean z3 = this.eventIsRecurring_;
        if (z3) {
            computeInt32Size += CodedOutputStream.computeBoolSize(13, z3);
        }
        long j4 = this.duration_;
        if (j4 != 0) {
            computeInt32Size += CodedOutputStream.computeUInt64Size(14, j4);
        }
        if (!this.rrule_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(15, getRrule());
        }
        if (!this.rdate_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(16, getRdate());
        }
        if (!this.accessLevel_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(17, getAccessLevel());
        }
        int i5 = this.calendarId_;
        if (i5 != 0) {
            // Tag 144 needs two bytes, so calendarId_ = 5 adds 3 bytes, not 2.
            computeInt32Size += CodedOutputStream.computeInt32Size(18, i5);
        }
        if (!this.ownerAccount_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(19, getOwnerAccount());
        }
        boolean z4 = this.deleted_;
        if (z4) {
            computeInt32Size += CodedOutputStream.computeBoolSize(20, z4);
        }
        long j5 = this.timestamp_;
        if (j5 != 0) {
            computeInt32Size += CodedOutputStream.computeUInt64Size(21, j5);
        }
        if (!this.customAppPackage_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(22, getCustomAppPackage());
        }
        if (!this.customAppUri_.isEmpty()) {
            computeInt32Size += CodedOutputStream.computeStringSize(23, getCustomAppUri());
        }
        if (!this.instanceEventId_.isEmpty()) {
            // The last field is held in i2 and added after the branch; when it is empty i2 stays
            // 0.
            i2 = CodedOutputStream.computeStringSize(24, getInstanceEventId());
        }
        int i6 = computeInt32Size + i2;
        // Cached so that repeated calls, for example while writing with a length prefix, skip the
        // recount.
        this.memoizedSerializedSize = i6;
        return i6;
    }

    public static Meeting parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
        // Parses one whole message from the bytes; a syntax error, invalid UTF-8 in a string field
        // or truncated input gives InvalidProtocolBufferException.
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString);
    }

    public static Meeting parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        // The registry is passed through to the parse step, where MERGE_FROM_STREAM receives it
        // but never consults it, since this message defines no extensions.
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteString, extensionRegistryLite);
    }

    public static Meeting parseFrom(byte[] bArr) throws InvalidProtocolBufferException {
        // Same as the ByteString form, reading from a byte array.
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr);
    }

    public static Meeting parseFrom(byte[] bArr, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bArr, extensionRegistryLite);
    }

    public static Meeting parseFrom(InputStream inputStream) throws IOException {
        // Reads until the end of the stream, so the stream must hold exactly one message; a second
        // message's fields would be merged into the first.
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Meeting parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Meeting parseDelimitedFrom(InputStream inputStream) throws IOException {
        // Reads a varint length prefix and then exactly that many bytes, so several messages can
        // sit one after another in a single stream; returns null if the stream is already at its
        // end.
        return (Meeting) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Meeting parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Meeting) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistryLite);
    }

    public static Meeting parseFrom(CodedInputStream codedInputStream) throws IOException {
        // Reads from the current position of an existing coded stream, which callers can share
        // across several reads.
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream);
    }

    public static Meeting parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        return (Meeting) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, codedInputStream, extensionRegistryLite);
    }

    public static Builder newBuilder() {
        // A builder that starts at all defaults; the first setter copies the shared default
        // instead of changing it.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(Meeting meeting) {
        // Merges the given message into a default builder. Every non-default value is carried
        // over, so the result encodes the same as the argument.
        return ((Builder) DEFAULT_INSTANCE.toBuilder()).mergeFrom(meeting);
    }

    public static Meeting getDefaultInstance() {
        // Returns the frozen shared instance, whose fields all read as zero, false or empty;
        // callers must not expect a mutable object.
        return DEFAULT_INSTANCE;
    }

    public static Parser<Meeting> parser() {
        // Returns the parser that dynamicMethod creates lazily, so every call gets the same
        // instance.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
