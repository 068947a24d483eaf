/*
 * Stores CalendarEvent objects in the `calendar` table of a Room database and reads them back. The
 * constructor builds three statement adapters: one for insert, one for delete by `_id` and one for
 * update by `_id`. Each binds an event's fields to numbered placeholders. The insert, delete and
 * update methods run their adapter over a whole array inside one transaction. The query methods
 * bind their arguments and read each row into a fresh CalendarEvent, with NULL columns becoming
 * null fields. Every method hands its work to CoroutinesRoom.execute with the caller's
 * Continuation, so Kotlin callers see these as suspend functions sharing the one database in __db.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.CalendarEvent;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Unchecked-cast and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalendarDao_Impl implements CalendarDao {
  // The database shared by every adapter and query here; each write method begins and ends its
  // transaction on this object.
  private final RoomDatabase __db;

  // Used only by insertCalendarEvents, which binds each event of the array to this adapter's
  // INSERT statement in turn.
  private final EntityInsertionAdapter<CalendarEvent> __insertionAdapterOfCalendarEvent;

  // Used only by deleteCalendarEvents; it binds only the event's id, so the other fields of a
  // passed event play no part in which row is removed.
  private final EntityDeletionOrUpdateAdapter<CalendarEvent> __deletionAdapterOfCalendarEvent;

  // Used only by updateCalendarEvents; it matches rows by id and overwrites every column with the
  // event's current values.
  private final EntityDeletionOrUpdateAdapter<CalendarEvent> __updateAdapterOfCalendarEvent;

  // The constructor only builds the adapters and runs no SQL. The column lists in their queries
  // and the placeholder numbers in their bind methods must be changed together.
  public CalendarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalendarEvent = new EntityInsertionAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict, such as an `_id` already present, throw instead of
        // replacing the row. The column order here fixes positions 1 to 23 used in bind below:
        // `_id` is 1, `dtstart` is 7 and `timestamp` is 21.
        return "INSERT OR ABORT INTO `calendar` (`_id`,`instanceEventId`,`calendarEntryId`,`title`,`description`,`eventLocation`,`dtstart`,`dtend`,`allDay`,`organizer`,`hasAttendeeData`,`attendeesList`,`eventIsRecurring`,`duration`,`rrule`,`rdate`,`accessLevel`,`calendarId`,`ownerAccount`,`deleted`,`timestamp`,`customAppPackage`,`customAppUri`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        // Every field is a nullable object, so each is checked first and bound as SQL NULL when
        // absent. Otherwise it is bound by type: the three Long fields (id, calendarEntryId,
        // timestamp) use bindLong, and all the rest use bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getInstanceEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInstanceEventId());
        }
        if (value.getCalendarEntryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCalendarEntryId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getEventLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventLocation());
        }
        // The startDate and endDate properties go to the `dtstart` and `dtend` columns at
        // positions 7 and 8. The names differ, so order matters here, not spelling.
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndDate());
        }
        // allDay, hasAttendeeData, eventIsRecurring and deleted are stored as strings exactly as
        // the event holds them; nothing here converts them to booleans.
        if (value.getAllDay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAllDay());
        }
        if (value.getOrganizer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrganizer());
        }
        if (value.getHasAttendeeData() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHasAttendeeData());
        }
        if (value.getAttendeesList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAttendeesList());
        }
        if (value.getEventIsRecurring() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEventIsRecurring());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDuration());
        }
        if (value.getRrule() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRrule());
        }
        if (value.getRdate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRdate());
        }
        if (value.getAccessLevel() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessLevel());
        }
        if (value.getCalendarId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCalendarId());
        }
        if (value.getOwnerAccount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwnerAccount());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeleted());
        }
        // timestamp is the column that getEntriesByTimestamp and countEntriesByTimestamp filter
        // and sort on, so it is stored as an integer for numeric comparison.
        if (value.getTimestamp() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTimestamp());
        }
        if (value.getCustomAppPackage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCustomAppPackage());
        }
        if (value.getCustomAppUri() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCustomAppUri());
        }
      }
    };
    // Deletes by primary key alone. A null id binds NULL, and `_id = NULL` is never true in SQL,
    // so such an event deletes nothing and counts 0 in the result.
    this.__deletionAdapterOfCalendarEvent = new EntityDeletionOrUpdateAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `calendar` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // Rewrites a whole row. Fields left null on the event overwrite the stored values with NULL
    // rather than keeping them.
    this.__updateAdapterOfCalendarEvent = new EntityDeletionOrUpdateAdapter<CalendarEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 23 set the columns in the same order as the insert. Placeholder 24 is
        // the WHERE `_id`, so a 24-slot bind is needed even though only 23 columns change.
        return "UPDATE OR ABORT `calendar` SET `_id` = ?,`instanceEventId` = ?,`calendarEntryId` = ?,`title` = ?,`description` = ?,`eventLocation` = ?,`dtstart` = ?,`dtend` = ?,`allDay` = ?,`organizer` = ?,`hasAttendeeData` = ?,`attendeesList` = ?,`eventIsRecurring` = ?,`duration` = ?,`rrule` = ?,`rdate` = ?,`accessLevel` = ?,`calendarId` = ?,`ownerAccount` = ?,`deleted` = ?,`timestamp` = ?,`customAppPackage` = ?,`customAppUri` = ? WHERE `_id` = ?";
      }

      // The first 23 bindings mirror the insert adapter's bind, position for position. The id is
      // bound twice: once as the new value of `_id` and once as the key to match.
      @Override
      public void bind(SupportSQLiteStatement stmt, CalendarEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getInstanceEventId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getInstanceEventId());
        }
        if (value.getCalendarEntryId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCalendarEntryId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getEventLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEventLocation());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEndDate());
        }
        if (value.getAllDay() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAllDay());
        }
        if (value.getOrganizer() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrganizer());
        }
        if (value.getHasAttendeeData() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getHasAttendeeData());
        }
        if (value.getAttendeesList() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getAttendeesList());
        }
        if (value.getEventIsRecurring() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEventIsRecurring());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getDuration());
        }
        if (value.getRrule() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getRrule());
        }
        if (value.getRdate() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getRdate());
        }
        if (value.getAccessLevel() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getAccessLevel());
        }
        if (value.getCalendarId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCalendarId());
        }
        if (value.getOwnerAccount() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwnerAccount());
        }
        if (value.getDeleted() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getDeleted());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, value.getTimestamp());
        }
        if (value.getCustomAppPackage() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getCustomAppPackage());
        }
        if (value.getCustomAppUri() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getCustomAppUri());
        }
        // Position 24 reuses the same id as position 1, so the matched row keeps its own `_id`. A
        // null id here matches no row and the event is skipped with a count of 0.
        if (value.getId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindLong(24, value.getId());
        }
      }
    };
  }

  // Inserts all events in one transaction and returns their row ids in the same order as the
  // array. For example, three events give a long[3]. The true flag asks Room to run the callable
  // as a write.
  @Override
  public Object insertCalendarEvents(final CalendarEvent[] events,
      final Continuation<? super long[]> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // The transaction makes the batch all or nothing. If any insert throws, for instance on an
        // OR ABORT conflict, setTransactionSuccessful is never reached and endTransaction rolls
        // back the rows already inserted.
        __db.beginTransaction();
        try {
          // Returns one id per event, so an empty array yields an empty long[] with nothing
          // written.
          final long[] _result = __insertionAdapterOfCalendarEvent.insertAndReturnIdsArray(events);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on success and on failure alike. Whether the work commits or rolls back depends
          // only on whether setTransactionSuccessful ran first.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes the events by id in one transaction and returns the number of rows removed.
  @Override
  public Object deleteCalendarEvents(final CalendarEvent[] events,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the DELETE once per event and sums the affected row counts. For
          // example, three events, one of which is no longer stored, give 2.
          int _result = __deletionAdapterOfCalendarEvent.handleMultiple(events);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each event's row by id in one transaction and returns the number of rows changed.
  @Override
  public Object updateCalendarEvents(final CalendarEvent[] events,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // The sum of the rows each UPDATE touched. Events whose id is missing from the table, or
          // null, add 0, so a result below events.length means some were not found.
          int _result = __updateAdapterOfCalendarEvent.handleMultiple(events);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Returns the limit oldest events newer than timestamp, and the rest of the last one's timestamp, oldest first.
  @Override
  public Object getEntriesByTimestamp(final long timestamp, final int limit,
      final Continuation<? super List<CalendarEvent>> continuation) {
    // The inner query takes the first `limit` timestamps after the bound and finds their maximum.
    // The outer query then returns every row up to that maximum, so rows that share the boundary
    // timestamp are never split. Example with stored timestamps 10, 20, 20 and 30, bound 5 and
    // limit 2: the inner query picks 10 and 20, the maximum is 20, and 3 rows come back. The next
    // call with bound 20 gets 30. With nothing newer, MAX is NULL, no row passes, and the list is
    // empty.
    final String _sql = "SELECT * FROM calendar WHERE timestamp > ? AND timestamp <= (SELECT MAX(timestamp) FROM (SELECT timestamp FROM calendar WHERE timestamp > ? ORDER BY timestamp ASC LIMIT ?)) ORDER BY timestamp ASC";
    // The argument count of 3 must equal the number of ? placeholders in _sql.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Bind positions are 1-based: 1 and 2 are the timestamp bound and 3 is the LIMIT.
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    // In SQLite a LIMIT of 0 selects nothing, so the result is empty. A negative LIMIT means no
    // limit, so every newer row is returned.
    _statement.bindLong(_argIndex, limit);
    // The signal lets cancelling the calling coroutine cancel the pending work.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag marks this as a read that runs outside a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CalendarEvent>>() {
      @Override
      public List<CalendarEvent> call() throws Exception {
        // The cursor is the only source of rows; it is closed in the finally block below whatever
        // happens while reading.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // `SELECT *` gives no fixed column order in the code, so each index is looked up by name
          // once before the loop. A column missing from the table makes this throw before any row
          // is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfInstanceEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceEventId");
          final int _cursorIndexOfCalendarEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarEntryId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfEventLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "eventLocation");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dtstart");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "dtend");
          final int _cursorIndexOfAllDay = CursorUtil.getColumnIndexOrThrow(_cursor, "allDay");
          final int _cursorIndexOfOrganizer = CursorUtil.getColumnIndexOrThrow(_cursor, "organizer");
          final int _cursorIndexOfHasAttendeeData = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAttendeeData");
          final int _cursorIndexOfAttendeesList = CursorUtil.getColumnIndexOrThrow(_cursor, "attendeesList");
          final int _cursorIndexOfEventIsRecurring = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIsRecurring");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfRrule = CursorUtil.getColumnIndexOrThrow(_cursor, "rrule");
          final int _cursorIndexOfRdate = CursorUtil.getColumnIndexOrThrow(_cursor, "rdate");
          final int _cursorIndexOfAccessLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "accessLevel");
          final int _cursorIndexOfCalendarId = CursorUtil.getColumnIndexOrThrow(_cursor, "calendarId");
          final int _cursorIndexOfOwnerAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "ownerAccount");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfCustomAppPackage = CursorUtil.getColumnIndexOrThrow(_cursor, "customAppPackage");
          final int _cursorIndexOfCustomAppUri = CursorUtil.getColumnIndexOrThrow(_cursor, "customAppUri");
          // Sized from the row count so the list does not grow while it fills. An empty result
          // returns this empty list, never null.
          final List<CalendarEvent> _result = new ArrayList<CalendarEvent>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext both advances and ends the loop
          // after the last row. Rows arrive already sorted by timestamp from the query.
          while (_cursor.moveToNext()) {
            final CalendarEvent _item;
            _item = new CalendarEvent();
            final Long _tmpId;
            // isNull is checked before each getter because getLong and getString cannot express a
            // NULL column. This keeps a stored NULL as a null field on the event.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpInstanceEventId;
            if (_cursor.isNull(_cursorIndexOfInstanceEventId)) {
              _tmpInstanceEventId = null;
            } else {
              _tmpInstanceEventId = _cursor.getString(_cursorIndexOfInstanceEventId);
            }
            _item.setInstanceEventId(_tmpInstanceEventId);
            final Long _tmpCalendarEntryId;
            if (_cursor.isNull(_cursorIndexOfCalendarEntryId)) {
              _tmpCalendarEntryId = null;
            } else {
              _tmpCalendarEntryId = _cursor.getLong(_cursorIndexOfCalendarEntryId);
            }
            _item.setCalendarEntryId(_tmpCalendarEntryId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpEventLocation;
            if (_cursor.isNull(_cursorIndexOfEventLocation)) {
              _tmpEventLocation = null;
            } else {
              _tmpEventLocation = _cursor.getString(_cursorIndexOfEventLocation);
            }
            _item.setEventLocation(_tmpEventLocation);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpAllDay;
            if (_cursor.isNull(_cursorIndexOfAllDay)) {
              _tmpAllDay = null;
            } else {
              _tmpAllDay = _cursor.getString(_cursorIndexOfAllDay);
            }
            _item.setAllDay(_tmpAllDay);
            final String _tmpOrganizer;
            if (_cursor.isNull(_cursorIndexOfOrganizer)) {
              _tmpOrganizer = null;
            } else {
              _tmpOrganizer = _cursor.getString(_cursorIndexOfOrganizer);
            }
            _item.setOrganizer(_tmpOrganizer);
            final String _tmpHasAttendeeData;
            if (_cursor.isNull(_cursorIndexOfHasAttendeeData)) {
              _tmpHasAttendeeData = null;
            } else {
              _tmpHasAttendeeData = _cursor.getString(_cursorIndexOfHasAttendeeData);
            }
            _item.setHasAttendeeData(_tmpHasAttendeeData);
            final String _tmpAttendeesList;
            if (_cursor.isNull(_cursorIndexOfAttendeesList)) {
              _tmpAttendeesList = null;
            } else {
              _tmpAttendeesList = _cursor.getString(_cursorIndexOfAttendeesList);
            }
            _item.setAttendeesList(_tmpAttendeesList);
            final String _tmpEventIsRecurring;
            if (_cursor.isNull(_cursorIndexOfEventIsRecurring)) {
              _tmpEventIsRecurring = null;
            } else {
              _tmpEventIsRecurring = _cursor.getString(_cursorIndexOfEventIsRecurring);
            }
            _item.setEventIsRecurring(_tmpEventIsRecurring);
            final String _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(_cursorIndexOfDuration);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpRrule;
            if (_cursor.isNull(_cursorIndexOfRrule)) {
              _tmpRrule = null;
            } else {
              _tmpRrule = _cursor.getString(_cursorIndexOfRrule);
            }
            _item.setRrule(_tmpRrule);
            final String _tmpRdate;
            if (_cursor.isNull(_cursorIndexOfRdate)) {
              _tmpRdate = null;
            } else {
              _tmpRdate = _cursor.getString(_cursorIndexOfRdate);
            }
            _item.setRdate(_tmpRdate);
            final String _tmpAccessLevel;
            if (_cursor.isNull(_cursorIndexOfAccessLevel)) {
              _tmpAccessLevel = null;
            } else {
              _tmpAccessLevel = _cursor.getString(_cursorIndexOfAccessLevel);
            }
            _item.setAccessLevel(_tmpAccessLevel);
            final String _tmpCalendarId;
            if (_cursor.isNull(_cursorIndexOfCalendarId)) {
              _tmpCalendarId = null;
            } else {
              _tmpCalendarId = _cursor.getString(_cursorIndexOfCalendarId);
            }
            _item.setCalendarId(_tmpCalendarId);
            final String _tmpOwnerAccount;
            if (_cursor.isNull(_cursorIndexOfOwnerAccount)) {
              _tmpOwnerAccount = null;
            } else {
              _tmpOwnerAccount = _cursor.getString(_cursorIndexOfOwnerAccount);
            }
            _item.setOwnerAccount(_tmpOwnerAccount);
            final String _tmpDeleted;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getString(_cursorIndexOfDeleted);
            }
            _item.setDeleted(_tmpDeleted);
            // A row with a NULL timestamp cannot appear here, because the `timestamp > ?` filter
            // is never true for NULL. The null branch only mirrors the other columns.
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item.setTimestamp(_tmpTimestamp);
            final String _tmpCustomAppPackage;
            if (_cursor.isNull(_cursorIndexOfCustomAppPackage)) {
              _tmpCustomAppPackage = null;
            } else {
              _tmpCustomAppPackage = _cursor.getString(_cursorIndexOfCustomAppPackage);
            }
            _item.setCustomAppPackage(_tmpCustomAppPackage);
            final String _tmpCustomAppUri;
            if (_cursor.isNull(_cursorIndexOfCustomAppUri)) {
              _tmpCustomAppUri = null;
            } else {
              _tmpCustomAppUri = _cursor.getString(_cursorIndexOfCustomAppUri);
            }
            _item.setCustomAppUri(_tmpCustomAppUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and then releasing the pooled statement in finally returns both
          // even if mapping a row throws. _statement must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts the rows newer than the bound, with no limit. For example, stored timestamps 10, 20, 20
  // and 30 with bound 5 give 4. Callers can compare this with the page sizes from
  // getEntriesByTimestamp.
  @Override
  public Object countEntriesByTimestamp(final long timestamp,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM calendar WHERE timestamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    // As in the paged query, the signal is handed to CoroutinesRoom.execute so a cancelled caller
    // can stop the read.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) always yields exactly one non-NULL row, so in practice the count is returned,
          // 0 when nothing is newer. The null branches are only reached if the cursor were empty
          // or NULL.
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getLong(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reads the whole table into memory in one list, with no filter or paging.
  @Override
  public Object getCalendarEvents(final Continuation<? super List<CalendarEvent>> continuation) {
    // Every column is listed and aliased, so positions 0 to 22 are fixed and the loop below can
    // read by index without name lookups. Ordering is by calendarEntryId ascending, and in SQLite
    // rows with a NULL calendarEntryId sort first.
    final String _sql = "SELECT `calendar`.`_id` AS `_id`, `calendar`.`instanceEventId` AS `instanceEventId`, `calendar`.`calendarEntryId` AS `calendarEntryId`, `calendar`.`title` AS `title`, `calendar`.`description` AS `description`, `calendar`.`eventLocation` AS `eventLocation`, `calendar`.`dtstart` AS `dtstart`, `calendar`.`dtend` AS `dtend`, `calendar`.`allDay` AS `allDay`, `calendar`.`organizer` AS `organizer`, `calendar`.`hasAttendeeData` AS `hasAttendeeData`, `calendar`.`attendeesList` AS `attendeesList`, `calendar`.`eventIsRecurring` AS `eventIsRecurring`, `calendar`.`duration` AS `duration`, `calendar`.`rrule` AS `rrule`, `calendar`.`rdate` AS `rdate`, `calendar`.`accessLevel` AS `accessLevel`, `calendar`.`calendarId` AS `calendarId`, `calendar`.`ownerAccount` AS `ownerAccount`, `calendar`.`deleted` AS `deleted`, `calendar`.`timestamp` AS `timestamp`, `calendar`.`customAppPackage` AS `customAppPackage`, `calendar`.`customAppUri` AS `customAppUri` FROM calendar ORDER BY calendarEntryId ASC";
    // No placeholders, so the argument count is 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CalendarEvent>>() {
      @Override
      public List<CalendarEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Capacity comes from the row count; an empty table returns an empty list.
          final List<CalendarEvent> _result = new ArrayList<CalendarEvent>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CalendarEvent _item;
            _item = new CalendarEvent();
            final Long _tmpId;
            // Index 0 is `_id` because of the SELECT order above. Adding or reordering a column
            // there means shifting every index below to match.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            _item.setId(_tmpId);
            final String _tmpInstanceEventId;
            if (_cursor.isNull(1)) {
              _tmpInstanceEventId = null;
            } else {
              _tmpInstanceEventId = _cursor.getString(1);
            }
            _item.setInstanceEventId(_tmpInstanceEventId);
            final Long _tmpCalendarEntryId;
            if (_cursor.isNull(2)) {
              _tmpCalendarEntryId = null;
            } else {
              _tmpCalendarEntryId = _cursor.getLong(2);
            }
            _item.setCalendarEntryId(_tmpCalendarEntryId);
            final String _tmpTitle;
            if (_cursor.isNull(3)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(3);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            if (_cursor.isNull(4)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(4);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpEventLocation;
            if (_cursor.isNull(5)) {
              _tmpEventLocation = null;
            } else {
              _tmpEventLocation = _cursor.getString(5);
            }
            _item.setEventLocation(_tmpEventLocation);
            final String _tmpStartDate;
            if (_cursor.isNull(6)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(6);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndDate;
            if (_cursor.isNull(7)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(7);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpAllDay;
            if (_cursor.isNull(8)) {
              _tmpAllDay = null;
            } else {
              _tmpAllDay = _cursor.getString(8);
            }
            _item.setAllDay(_tmpAllDay);
            final String _tmpOrganizer;
            if (_cursor.isNull(9)) {
              _tmpOrganizer = null;
            } else {
              _tmpOrganizer = _cursor.getString(9);
            }
            _item.setOrganizer(_tmpOrganizer);
            final String _tmpHasAttendeeData;
            if (_cursor.isNull(10)) {
              _tmpHasAttendeeData = null;
            } else {
              _tmpHasAttendeeData = _cursor.getString(10);
            }
            _item.setHasAttendeeData(_tmpHasAttendeeData);
            final String _tmpAttendeesList;
            if (_cursor.isNull(11)) {
              _tmpAttendeesList = null;
            } else {
              _tmpAttendeesList = _cursor.getString(11);
            }
            _item.setAttendeesList(_tmpAttendeesList);
            final String _tmpEventIsRecurring;
            if (_cursor.isNull(12)) {
              _tmpEventIsRecurring = null;
            } else {
              _tmpEventIsRecurring = _cursor.getString(12);
            }
            _item.setEventIsRecurring(_tmpEventIsRecurring);
            final String _tmpDuration;
            if (_cursor.isNull(13)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getString(13);
            }
            _item.setDuration(_tmpDuration);
            final String _tmpRrule;
            if (_cursor.isNull(14)) {
              _tmpRrule = null;
            } else {
              _tmpRrule = _cursor.getString(14);
            }
            _item.setRrule(_tmpRrule);
            final String _tmpRdate;
            if (_cursor.isNull(15)) {
              _tmpRdate = null;
            } else {
              _tmpRdate = _cursor.getString(15);
            }
            _item.setRdate(_tmpRdate);
            final String _tmpAccessLevel;
            if (_cursor.isNull(16)) {
              _tmpAccessLevel = null;
            } else {
              _tmpAccessLevel = _cursor.getString(16);
            }
            _item.setAccessLevel(_tmpAccessLevel);
            final String _tmpCalendarId;
            if (_cursor.isNull(17)) {
              _tmpCalendarId = null;
            } else {
              _tmpCalendarId = _cursor.getString(17);
            }
            _item.setCalendarId(_tmpCalendarId);
            final String _tmpOwnerAccount;
            if (_cursor.isNull(18)) {
              _tmpOwnerAccount = null;
            } else {
              _tmpOwnerAccount = _cursor.getString(18);
            }
            _item.setOwnerAccount(_tmpOwnerAccount);
            final String _tmpDeleted;
            if (_cursor.isNull(19)) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _cursor.getString(19);
            }
            _item.setDeleted(_tmpDeleted);
            final Long _tmpTimestamp;
            if (_cursor.isNull(20)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(20);
            }
            // Index 20 is `timestamp`, the only Long read after index 2. The rest past that point
            // are strings.
            _item.setTimestamp(_tmpTimestamp);
            final String _tmpCustomAppPackage;
            if (_cursor.isNull(21)) {
              _tmpCustomAppPackage = null;
            } else {
              _tmpCustomAppPackage = _cursor.getString(21);
            }
            _item.setCustomAppPackage(_tmpCustomAppPackage);
            final String _tmpCustomAppUri;
            if (_cursor.isNull(22)) {
              _tmpCustomAppUri = null;
            } else {
              _tmpCustomAppUri = _cursor.getString(22);
            }
            _item.setCustomAppUri(_tmpCustomAppUri);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Same cleanup as the paged query: the cursor closes and the pooled statement is
          // released even if building an event throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // The list is empty because every stored field is already a Long or a String that SQLite binds
  // directly, so this class needs no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
