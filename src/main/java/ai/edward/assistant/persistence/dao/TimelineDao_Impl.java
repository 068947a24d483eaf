/*
 * Stores and reads rows of one SQLite table, timeline, through Room. Writes go through three
 * entity adapters (insert, delete, update) and through reusable UPDATE statements that set the
 * deleted flag instead of removing rows. Reads build an SQL string, bind their arguments and turn
 * each cursor row into either a full TimelineEvent or a six-column TimelineEventMinimal.
 * Suspending methods pass a Callable to CoroutinesRoom.execute, which runs it away from the
 * caller's thread and resumes the Continuation with its result; Flowable methods pass a Callable
 * to RxRoom.createFlowable, which runs it again each time the timeline table changes. Every write
 * wraps its statement in a begin, mark-successful, end transaction, and every read closes its
 * cursor in a finally block.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.TimelineEvent;
import ai.edward.assistant.models.room.TimelineEventMinimal;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * TimelineDao on top of one RoomDatabase. The constructor builds all adapters and shared
 * statements once, and every later call reuses them, so building them costs nothing per call.
 * Instance state is final and set only in the constructor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimelineDao_Impl implements TimelineDao {
  // The database every statement runs on. It also supplies the beginTransaction,
  // setTransactionSuccessful and endTransaction calls that each write wraps around its SQL.
  private final RoomDatabase __db;

  // Writes whole TimelineEvent rows with INSERT OR REPLACE. Its bind fills all 19 placeholders in
  // the same column order as its SQL text.
  private final EntityInsertionAdapter<TimelineEvent> __insertionAdapterOfTimelineEvent;

  // Removes rows by _id only. No other field of the passed event affects which row is deleted.
  private final EntityDeletionOrUpdateAdapter<TimelineEvent> __deletionAdapterOfTimelineEvent;

  // Rewrites all 19 columns of the row whose current _id equals the event's id.
  private final EntityDeletionOrUpdateAdapter<TimelineEvent> __updateAdapterOfTimelineEvent;

  // Compiled UPDATE reused across calls. It flags rows that match both refId and event_type, and
  // is acquired and released around each markDeletedByRefIdAndEventType call.
  private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByRefIdAndEventType;

  // Compiled UPDATE reused across calls. It flags every row of one event_type, and is acquired and
  // released around each markDeletedByEventType call.
  private final SharedSQLiteStatement __preparedStmtOfMarkDeletedByEventType;

  // Compiled UPDATE with no placeholders and no WHERE clause. It sets deleted = 1 on the whole
  // table and is used only by markAllAsDeleted.
  private final SharedSQLiteStatement __preparedStmtOfMarAllAsDeleted;

  // Only stores the database and creates the helper objects. No statement is executed during
  // construction, so building an instance does not touch table data.
  public TimelineDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTimelineEvent = new EntityInsertionAdapter<TimelineEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholder n receives the value bound at index n in bind below, so reordering, adding
        // or removing a column here needs the same change there and in the update SQL. OR REPLACE
        // makes an insert that collides with an existing row on a uniqueness constraint replace
        // that row instead of failing the batch.
        return "INSERT OR REPLACE INTO `timeline` (`_id`,`refId`,`created_time`,`additional_keywords`,`extracted_keywords`,`source`,`start_time`,`end_time`,`duration`,`timeline_updated_timestamp`,`event_type`,`render_type`,`event_data`,`hidden_event`,`uuid`,`reference_phone_numbers`,`reference_emails`,`deleted`,`trigger_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TimelineEvent value) {
        // Each nullable field is tested before binding because the typed bind calls take a
        // primitive long or a non-null String or byte array. A null getter result is bound as SQL
        // NULL instead of being passed to them.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRefId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatedTime());
        }
        if (value.getAdditionalKeywords() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdditionalKeywords());
        }
        if (value.getExtractedKeywords() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtractedKeywords());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEndTime());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDuration());
        }
        if (value.getTimelineUpdatedTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimelineUpdatedTimestamp());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEventType());
        }
        if (value.getRenderType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRenderType());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(13);
        } else {
          // event_data is stored as a raw blob. The read methods return the same bytes through
          // getBlob and never interpret them.
          stmt.bindBlob(13, value.getEventData());
        }
        // The hidden flag is stored as an integer: true binds 1, false binds 0 and null binds
        // NULL. The read methods turn any non-zero integer back into true, so a stored 1
        // round-trips as true.
        final Integer _tmp;
        if (value.getHiddenEvent() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHiddenEvent() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUuid());
        }
        if (value.getReferencePhoneNumbers() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReferencePhoneNumbers());
        }
        if (value.getReferenceEmails() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReferenceEmails());
        }
        // deleted uses the same three-way encoding. A false flag stored as 0 and a null flag
        // stored as NULL both pass the soft-delete filter `deleted IS NULL OR NOT deleted = 1`
        // used by the Flowable and range reads.
        final Integer _tmp_1;
        if (value.getDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        if (value.getTriggerId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTriggerId());
        }
      }
    };
    // The DELETE needs only the key, so its bind fills a single placeholder and ignores the
    // event's other fields.
    this.__deletionAdapterOfTimelineEvent = new EntityDeletionOrUpdateAdapter<TimelineEvent>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `timeline` WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TimelineEvent value) {
        // A null id binds NULL. Because `_id = NULL` never evaluates to true in SQL, such an event
        // deletes nothing and adds 0 to the total that deleteTimelineEvents returns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    // UPDATE OR ABORT rewrites every column, _id included, of the row whose current _id matches. A
    // constraint violation aborts the statement and raises an exception instead of silently
    // skipping the row.
    this.__updateAdapterOfTimelineEvent = new EntityDeletionOrUpdateAdapter<TimelineEvent>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 19 are the SET values, in the same order as the insert; placeholder 20
        // is the WHERE key. The statement therefore expects 20 bindings per event.
        return "UPDATE OR ABORT `timeline` SET `_id` = ?,`refId` = ?,`created_time` = ?,`additional_keywords` = ?,`extracted_keywords` = ?,`source` = ?,`start_time` = ?,`end_time` = ?,`duration` = ?,`timeline_updated_timestamp` = ?,`event_type` = ?,`render_type` = ?,`event_data` = ?,`hidden_event` = ?,`uuid` = ?,`reference_phone_numbers` = ?,`reference_emails` = ?,`deleted` = ?,`trigger_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final TimelineEvent value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getRefId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getRefId());
        }
        if (value.getCreatedTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCreatedTime());
        }
        if (value.getAdditionalKeywords() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAdditionalKeywords());
        }
        if (value.getExtractedKeywords() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtractedKeywords());
        }
        if (value.getSource() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSource());
        }
        if (value.getStartTime() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getStartTime());
        }
        if (value.getEndTime() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getEndTime());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getDuration());
        }
        if (value.getTimelineUpdatedTimestamp() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getTimelineUpdatedTimestamp());
        }
        if (value.getEventType() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getEventType());
        }
        if (value.getRenderType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRenderType());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindBlob(13, value.getEventData());
        }
        final Integer _tmp;
        if (value.getHiddenEvent() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHiddenEvent() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        if (value.getUuid() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getUuid());
        }
        if (value.getReferencePhoneNumbers() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getReferencePhoneNumbers());
        }
        if (value.getReferenceEmails() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getReferenceEmails());
        }
        final Integer _tmp_1;
        if (value.getDeleted() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getDeleted() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_1);
        }
        if (value.getTriggerId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getTriggerId());
        }
        // The id is bound a second time for the WHERE clause. Indices 1 and 20 get the same value,
        // so _id is set to itself. An event with a null id matches no row and yields 0 updated
        // rows.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getId());
        }
      }
    };
    // Sets the flag instead of removing the row. The row stays visible to the reads that do not
    // filter on deleted, such as the refId, uuid and timestamp lookups. Parameter 1 is refId and
    // parameter 2 is event_type.
    this.__preparedStmtOfMarkDeletedByRefIdAndEventType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE timeline SET deleted = 1 WHERE refId = ? AND event_type = ?";
        return _query;
      }
    };
    // Flags every row of one event type. The count it yields is the number of rows the UPDATE
    // touched, and that count includes rows whose deleted value was already 1.
    this.__preparedStmtOfMarkDeletedByEventType = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE timeline SET deleted = 1 WHERE event_type = ?";
        return _query;
      }
    };
    // With no WHERE clause every row is flagged, so the reported count equals the table's row
    // count at that moment, already-flagged rows included.
    this.__preparedStmtOfMarAllAsDeleted = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE timeline SET deleted = 1";
        return _query;
      }
    };
  }

  // Inserts the whole array in one transaction and resumes with one row id per element, in array
  // order. If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
  // the entire batch, so either every row is written or none is.
  @Override
  public Object insertTimelineEvents(final TimelineEvent[] timelineEvent,
      final Continuation<? super long[]> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // The transaction spans the whole batch. Without it, each insert would commit on its own
        // and a failure midway would leave part of the array stored.
        __db.beginTransaction();
        try {
          // For example, inserting three events yields a long array of length 3 whose entry i is
          // the id for element i. An empty array runs no insert and yields an empty array.
          final long[] _result = __insertionAdapterOfTimelineEvent.insertAndReturnIdsArray(timelineEvent);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes each event by its id inside one transaction and resumes with the total rows removed.
  // Events whose ids are missing from the table or null add nothing, so the total can be smaller
  // than the array length. Passing the same event twice counts it once, because the second DELETE
  // finds no row.
  @Override
  public Object deleteTimelineEvents(final TimelineEvent[] timelineEvent,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple runs the DELETE once per element and sums each changed-row count.
          // _total starts at 0, so an empty array returns 0.
          _total += __deletionAdapterOfTimelineEvent.handleMultiple(timelineEvent);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Updates each event's row by id inside one transaction and resumes with the number of rows
  // actually changed. For example, the result is 2 when only two of three passed events exist in
  // the table. A constraint failure on any element aborts and rolls back the whole batch.
  @Override
  public Object updateTimelineEvents(final TimelineEvent[] timelineEvent,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // The counts are summed per element, so the same rules apply as in deleteTimelineEvents:
          // absent or null ids contribute 0.
          _total += __updateAdapterOfTimelineEvent.handleMultiple(timelineEvent);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Soft-deletes the rows for one refId and event type and resumes with the number of rows
  // changed. A null eventType binds NULL, and because `event_type = NULL` is never true, nothing
  // is flagged and 0 is returned.
  @Override
  public Object markDeletedByRefIdAndEventType(final long refId, final String eventType,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The shared statement is acquired before binding, and both parameters are bound again on
        // each call. Values left from an earlier call are therefore overwritten before execution.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByRefIdAndEventType.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, refId);
        _argIndex = 2;
        if (eventType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, eventType);
        }
        // Binding happens before the transaction begins. Only the execution runs inside it, which
        // keeps the transaction as short as the single UPDATE.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Release sits in the finally block after endTransaction, so the shared statement goes
          // back for reuse even when executeUpdateDelete throws.
          __preparedStmtOfMarkDeletedByRefIdAndEventType.release(_stmt);
        }
      }
    }, continuation);
  }

  // Soft-deletes every row of one event type in its own transaction and resumes with the
  // changed-row count. A null type matches no row and returns 0.
  @Override
  public Object markDeletedByEventType(final String eventType,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkDeletedByEventType.acquire();
        int _argIndex = 1;
        if (eventType == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, eventType);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarkDeletedByEventType.release(_stmt);
        }
      }
    }, continuation);
  }

  // Flags the whole table in one transaction. Nothing is bound because the statement has no
  // placeholders, and the shared statement is released in the finally block just as in the other
  // mark methods.
  @Override
  public Object markAllAsDeleted(final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarAllAsDeleted.acquire();
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfMarAllAsDeleted.release(_stmt);
        }
      }
    }, continuation);
  }

  // Emits visible, non-deleted minimal events whose type is in eventTypes and whose trigger_id is
  // in triggerId, and queries again whenever the timeline table changes. Both lists are read once,
  // when this method is called: their sizes fix the placeholder count and their elements are bound
  // at once. Changing a list afterwards does not change what the Flowable queries.
  @Override
  public Flowable<List<TimelineEventMinimal>> getEventsForTypesAndTriggerId(
      final List<String> eventTypes, final List<String> triggerId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline ");
    _stringBuilder.append("\n");
    // A row passes only when hidden_event is 0 and deleted is NULL or any value other than 1. A
    // NULL hidden_event fails, because `NULL = 0` is not true in SQL, so such rows are never
    // emitted here.
    _stringBuilder.append("        WHERE hidden_event = 0 AND (deleted IS NULL OR NOT deleted = 1)");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND event_type IN (");
    final int _inputSize = eventTypes.size();
    // appendPlaceholders writes one `?` per element, separated by commas; three event types give
    // `event_type IN (?,?,?)`. An empty list leaves `IN ()`, which SQLite treats as false, so the
    // Flowable then emits only empty lists.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND trigger_id IN (");
    final int _inputSize_1 = triggerId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is the sum of both list sizes; the leading 0 counts the fixed parameters,
    // of which this query has none. For example, 2 event types and 3 trigger ids give 5 arguments.
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : eventTypes) {
      // A null element binds NULL, which never equals a stored value inside an IN list, so it adds
      // no rows to the result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Trigger ids start right after the event types: with 2 types they take indices 3, 4 and 5.
    // Setting the index from _inputSize, rather than relying on the loop's last value, ties it
    // directly to the placeholder layout.
    _argIndex = 1 + _inputSize;
    for (String _item_1 : triggerId) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex++;
    }
    // The false flag marks the read as not needing a transaction. The table array names the one
    // table whose changes make Room run the callable again and emit a fresh list.
    return RxRoom.createFlowable(__db, false, new String[]{"timeline"}, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        // The same bound statement is queried on every emission. It is not released after a run,
        // because a later change to timeline runs this callable again with it.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sizing the list from the cursor count avoids regrowth while filling it. No matching
          // rows gives an empty list, not null.
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item_2;
            final Long _tmpId;
            // Columns are read by position because the SELECT names exactly these six in a fixed
            // order: 0 _id, 1 event_data, 2 uuid, 3 reference_phone_numbers, 4 reference_emails, 5
            // deleted. Any change to the SELECT list must be matched here.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            // deleted maps back three ways: NULL to null, 0 to false and any other integer to
            // true. A stored 1 is already excluded by the WHERE clause, so values seen here are
            // NULL, 0 or some other non-zero number such as 2, which reads as true.
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item_2 = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item_2);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is returned only when this callable is finalized, because every later
      // run of the Flowable still needs its bound arguments.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits visible, non-deleted minimal events whose trigger_id is in the given list. It uses the
  // same filters and the same query-again-on-change behaviour as getEventsForTypesAndTriggerId,
  // without the event-type restriction. The list is bound once, when the method is called.
  @Override
  public Flowable<List<TimelineEventMinimal>> getEventsForTriggerId(final List<String> triggerId) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline ");
    _stringBuilder.append("\n");
    // An empty list produces `trigger_id IN ()`, which matches nothing. A null element binds NULL
    // and matches no row.
    _stringBuilder.append("        WHERE hidden_event = 0 AND (deleted IS NULL OR NOT deleted = 1) AND trigger_id IN (");
    final int _inputSize = triggerId.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : triggerId) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return RxRoom.createFlowable(__db, false, new String[]{"timeline"}, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item_1;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item_1 = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages backwards through visible, non-deleted events. It returns at most limit rows whose
  // start_time is at or before time, latest first, and emits again whenever the table changes.
  @Override
  public Flowable<List<TimelineEventMinimal>> getEventsOlderOrEqualThan(final long time,
      final int limit) {
    // Example: with start times 900, 1000 and 1100, time = 1000 and limit = 2 give 1000 then 900,
    // and the row at 1100 is excluded. Rows with NULL start_time fail the comparison and never
    // appear. In SQLite a negative LIMIT means no upper bound.
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE hidden_event = 0 AND (deleted IS NULL OR NOT deleted = 1) AND start_time <= ?\n        ORDER BY start_time DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Both arguments are bound before the Flowable is built, so every emission uses the same time
    // and limit.
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createFlowable(__db, false, new String[]{"timeline"}, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Pages forwards: returns at most limit visible, non-deleted events whose start_time is strictly
  // after time, earliest first. Called with the same time as getEventsOlderOrEqualThan, the two
  // results never overlap, because one uses <= and the other >.
  @Override
  public Flowable<List<TimelineEventMinimal>> getEventsNewerThan(final long time, final int limit) {
    // Example: start times 900, 1000, 1100 and 1200, with time = 1000 and limit = 2, yield 1100
    // then 1200.
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE hidden_event = 0 AND (deleted IS NULL OR NOT deleted = 1) AND start_time > ?\n        ORDER BY start_time ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    return RxRoom.createFlowable(__db, false, new String[]{"timeline"}, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Suspending read of minimal events of one type whose start_time is at or after startTime,
  // ordered by refId. Unlike the Flowable reads it does not test hidden_event or deleted, so
  // hidden and soft-deleted rows are included.
  @Override
  public Object getMinimalEventsByTypeAndStartTime(final String eventType, final long startTime,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    // ORDER BY refId is ascending, and SQLite sorts NULL refIds before all numbers. Rows that
    // share a refId come back in no defined order among themselves.
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE start_time >= ? AND event_type = ? \n        ORDER BY refId ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, startTime);
    _argIndex = 2;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false flag runs the read outside a transaction. The callable runs once, and its list
    // resumes the continuation.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the Flowable reads, this statement runs only once. It goes back to the pool
          // right after the cursor closes, even when mapping a row throws.
          _statement.release();
        }
      }
    }, continuation);
  }

  // Finds minimal events with an exact created_time and event type, whatever their hidden or
  // deleted state. Both tests are equalities, so a null eventType returns an empty list.
  @Override
  public Object getMinimalEventsByCreatedTimeAndEventType(final long createdTime,
      final String eventType,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    // A row with NULL created_time never equals the bound value, so it is never returned by this
    // lookup.
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE created_time = ? AND event_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, createdTime);
    _argIndex = 2;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns minimal events of one type whose deleted column is exactly 0. Rows whose deleted is
  // NULL are not returned here, whereas the Flowable reads accept NULL as not deleted. Hidden rows
  // are returned.
  @Override
  public Object getMinimalEventsByEventType(final String eventType,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    // Example: three rows of the same type with deleted 0, NULL and 1 return only the first one.
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE event_type = ? AND deleted = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Minimal events for one refId and type, hidden and soft-deleted rows included. The deleted
  // field of each result tells the rows apart.
  @Override
  public Object getMinimalEventsByRefIdAndEventType(final long refId, final String eventType,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE refId = ? AND event_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, refId);
    _argIndex = 2;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Overload that takes many refIds. It matches rows whose refId is in refIdList and whose type
  // equals eventType, with no hidden or deleted filter.
  @Override
  public Object getMinimalEventsByRefIdAndEventType(final List<Long> refIdList,
      final String eventType,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        WHERE refId IN (");
    final int _inputSize = refIdList.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND event_type = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // One fixed parameter for the event type plus one per refId. For refIdList [5, 8, 13] the SQL
    // ends `refId IN (?,?,?) AND event_type = ?` and needs 4 arguments.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Long _item : refIdList) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The event type takes the index right after the last refId, which is 4 in the example above.
    // A null refId element binds NULL and matches nothing. An empty list leaves `IN ()` and
    // returns an empty list.
    _argIndex = 1 + _inputSize;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item_1;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item_1 = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Minimal events whose uuid equals the argument, with no hidden or deleted filter. The result is
  // a list, so if several rows carry the same uuid, all of them come back. A null uuid returns
  // none.
  @Override
  public Object getMinimalEventsByUUID(final String uuid,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Suspending range read: visible, non-deleted minimal events whose type is in eventType and
  // whose start_time lies in the half-open range [startDate, endDate), earliest first, at most
  // limit rows.
  @Override
  public Object getMinimalEventsFromTimeRange(final List<String> eventType, final long startDate,
      final long endDate, final int limit,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline ");
    _stringBuilder.append("\n");
    // Applies the same visibility filter as the Flowable reads: hidden_event must be 0, and
    // deleted must be NULL or anything but 1.
    _stringBuilder.append("        WHERE hidden_event = 0 AND (deleted IS NULL OR NOT deleted = 1) ");
    _stringBuilder.append("\n");
    _stringBuilder.append("        AND event_type in (");
    final int _inputSize = eventType.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND start_time >= ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND start_time < ");
    _stringBuilder.append("?");
    _stringBuilder.append("\n");
    _stringBuilder.append("        ORDER BY start_time ASC limit ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // Arguments are one per event type, then startDate, endDate and limit; the 1 and 2 together
    // count those three fixed parameters. With two types the count is 5.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : eventType) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The fixed parameters follow the list: with two types, startDate binds at 3, endDate at 4 and
    // limit at 5. Example: startDate 100 and endDate 200 keep start times 100 to 199 and drop 200.
    _argIndex = 1 + _inputSize;
    _statement.bindLong(_argIndex, startDate);
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, endDate);
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item_1;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item_1 = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item_1);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reads minimal events whose timeline_updated_timestamp is after timestamp, earliest change
  // first, at most limit rows. There is no hidden or deleted filter, so soft-deleted rows are
  // returned too.
  @Override
  public Object getEntriesByTimestamp(final long timestamp, final int limit,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    // Example: updated timestamps 10, 20 and 30, with timestamp = 10 and limit = 5, return the
    // rows at 20 and 30. A row with NULL timeline_updated_timestamp never matches.
    final String _sql = "SELECT _id, event_data, uuid, reference_phone_numbers, reference_emails, deleted FROM timeline \n        WHERE timeline_updated_timestamp > ? ORDER BY timeline_updated_timestamp ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(1)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(1);
            }
            final String _tmpUuid;
            if (_cursor.isNull(2)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(2);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(3)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(3);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(4)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(4);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp;
            if (_cursor.isNull(5)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(5);
            }
            if (_tmp == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp != 0;
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts every row, hidden and soft-deleted included, whose timeline_updated_timestamp is
  // strictly greater than timestamp. The condition is the same as in getEntriesByTimestamp, so the
  // count is the number of rows that method can page through from the same starting point.
  @Override
  public Object countEntriesByTimestamp(final long timestamp,
      final Continuation<? super Long> continuation) {
    final String _sql = "SELECT COUNT(*) FROM timeline WHERE timeline_updated_timestamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) returns one row even when nothing matches, giving 0. The empty-cursor and
          // NULL branches map to null.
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

  // Full-entity read of the rows for one refId and type, with no hidden or deleted filter. Each
  // row becomes a TimelineEvent with all 19 fields filled.
  @Override
  public Object getTimelineEventsByRefIdAndEventType(final long refId, final String eventType,
      final Continuation<? super List<TimelineEvent>> continuation) {
    // Selects every column so the cursor can fill a complete TimelineEvent. Only two values are
    // bound: refId at 1 and the event type at 2.
    final String _sql = "SELECT * FROM timeline WHERE refId = ? AND event_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, refId);
    _argIndex = 2;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEvent>>() {
      @Override
      public List<TimelineEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // With SELECT * the column positions follow the table's own column order, so each index
          // is looked up by name once, before the loop. getColumnIndexOrThrow throws when a column
          // is absent, which exposes a schema mismatch before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfAdditionalKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_keywords");
          final int _cursorIndexOfExtractedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "extracted_keywords");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTimelineUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_updated_timestamp");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "render_type");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_data");
          final int _cursorIndexOfHiddenEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_event");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfReferencePhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_phone_numbers");
          final int _cursorIndexOfReferenceEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_emails");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final List<TimelineEvent> _result = new ArrayList<TimelineEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEvent _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
              _tmpRefId = null;
            } else {
              _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
            }
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final String _tmpAdditionalKeywords;
            if (_cursor.isNull(_cursorIndexOfAdditionalKeywords)) {
              _tmpAdditionalKeywords = null;
            } else {
              _tmpAdditionalKeywords = _cursor.getString(_cursorIndexOfAdditionalKeywords);
            }
            final String _tmpExtractedKeywords;
            if (_cursor.isNull(_cursorIndexOfExtractedKeywords)) {
              _tmpExtractedKeywords = null;
            } else {
              _tmpExtractedKeywords = _cursor.getString(_cursorIndexOfExtractedKeywords);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpTimelineUpdatedTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimelineUpdatedTimestamp)) {
              _tmpTimelineUpdatedTimestamp = null;
            } else {
              _tmpTimelineUpdatedTimestamp = _cursor.getLong(_cursorIndexOfTimelineUpdatedTimestamp);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final String _tmpRenderType;
            if (_cursor.isNull(_cursorIndexOfRenderType)) {
              _tmpRenderType = null;
            } else {
              _tmpRenderType = _cursor.getString(_cursorIndexOfRenderType);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
            }
            // hidden_event and deleted are read as integers and turned into Boolean: NULL to null,
            // 0 to false, anything else to true. This mirrors the 1/0 encoding the adapters use
            // when binding.
            final Boolean _tmpHiddenEvent;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHiddenEvent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHiddenEvent);
            }
            if (_tmp == null) {
              _tmpHiddenEvent = null;
            } else {
              _tmpHiddenEvent = _tmp != 0;
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(_cursorIndexOfReferencePhoneNumbers)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(_cursorIndexOfReferencePhoneNumbers);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(_cursorIndexOfReferenceEmails)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(_cursorIndexOfReferenceEmails);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_1 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_1 != 0;
            }
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            // The constructor arguments follow the same field order that the insert and update
            // adapters bind. If TimelineEvent's fields change, all three places must change
            // together.
            _item = new TimelineEvent(_tmpId,_tmpRefId,_tmpCreatedTime,_tmpAdditionalKeywords,_tmpExtractedKeywords,_tmpSource,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpTimelineUpdatedTimestamp,_tmpEventType,_tmpRenderType,_tmpEventData,_tmpHiddenEvent,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted,_tmpTriggerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Full-entity rows whose uuid equals the argument, hidden and soft-deleted rows included. A null
  // uuid returns an empty list.
  @Override
  public Object getTimelineEventsByUUID(final String uuid,
      final Continuation<? super List<TimelineEvent>> continuation) {
    final String _sql = "SELECT * FROM timeline WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEvent>>() {
      @Override
      public List<TimelineEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfAdditionalKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_keywords");
          final int _cursorIndexOfExtractedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "extracted_keywords");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTimelineUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_updated_timestamp");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "render_type");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_data");
          final int _cursorIndexOfHiddenEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_event");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfReferencePhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_phone_numbers");
          final int _cursorIndexOfReferenceEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_emails");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final List<TimelineEvent> _result = new ArrayList<TimelineEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEvent _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
              _tmpRefId = null;
            } else {
              _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
            }
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final String _tmpAdditionalKeywords;
            if (_cursor.isNull(_cursorIndexOfAdditionalKeywords)) {
              _tmpAdditionalKeywords = null;
            } else {
              _tmpAdditionalKeywords = _cursor.getString(_cursorIndexOfAdditionalKeywords);
            }
            final String _tmpExtractedKeywords;
            if (_cursor.isNull(_cursorIndexOfExtractedKeywords)) {
              _tmpExtractedKeywords = null;
            } else {
              _tmpExtractedKeywords = _cursor.getString(_cursorIndexOfExtractedKeywords);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpTimelineUpdatedTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimelineUpdatedTimestamp)) {
              _tmpTimelineUpdatedTimestamp = null;
            } else {
              _tmpTimelineUpdatedTimestamp = _cursor.getLong(_cursorIndexOfTimelineUpdatedTimestamp);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final String _tmpRenderType;
            if (_cursor.isNull(_cursorIndexOfRenderType)) {
              _tmpRenderType = null;
            } else {
              _tmpRenderType = _cursor.getString(_cursorIndexOfRenderType);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
            }
            final Boolean _tmpHiddenEvent;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHiddenEvent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHiddenEvent);
            }
            if (_tmp == null) {
              _tmpHiddenEvent = null;
            } else {
              _tmpHiddenEvent = _tmp != 0;
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(_cursorIndexOfReferencePhoneNumbers)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(_cursorIndexOfReferencePhoneNumbers);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(_cursorIndexOfReferenceEmails)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(_cursorIndexOfReferenceEmails);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_1 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_1 != 0;
            }
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            _item = new TimelineEvent(_tmpId,_tmpRefId,_tmpCreatedTime,_tmpAdditionalKeywords,_tmpExtractedKeywords,_tmpSource,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpTimelineUpdatedTimestamp,_tmpEventType,_tmpRenderType,_tmpEventData,_tmpHiddenEvent,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted,_tmpTriggerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Full-entity rows for one meeting: refId equals meetingId, start_time equals startTime exactly,
  // and event_type equals the fixed text MEETING. There is no hidden or deleted filter.
  @Override
  public Object getMeetingTimelineEvents(final long meetingId, final long startTime,
      final Continuation<? super List<TimelineEvent>> continuation) {
    // The event type is written into the SQL as a literal rather than bound, so only two arguments
    // are acquired: meetingId at 1 and startTime at 2.
    final String _sql = "SELECT * FROM timeline WHERE refId = ? AND start_time = ? AND event_type = 'MEETING'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, meetingId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, startTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEvent>>() {
      @Override
      public List<TimelineEvent> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfRefId = CursorUtil.getColumnIndexOrThrow(_cursor, "refId");
          final int _cursorIndexOfCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "created_time");
          final int _cursorIndexOfAdditionalKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_keywords");
          final int _cursorIndexOfExtractedKeywords = CursorUtil.getColumnIndexOrThrow(_cursor, "extracted_keywords");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
          final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfTimelineUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeline_updated_timestamp");
          final int _cursorIndexOfEventType = CursorUtil.getColumnIndexOrThrow(_cursor, "event_type");
          final int _cursorIndexOfRenderType = CursorUtil.getColumnIndexOrThrow(_cursor, "render_type");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "event_data");
          final int _cursorIndexOfHiddenEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden_event");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfReferencePhoneNumbers = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_phone_numbers");
          final int _cursorIndexOfReferenceEmails = CursorUtil.getColumnIndexOrThrow(_cursor, "reference_emails");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final List<TimelineEvent> _result = new ArrayList<TimelineEvent>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEvent _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpRefId;
            if (_cursor.isNull(_cursorIndexOfRefId)) {
              _tmpRefId = null;
            } else {
              _tmpRefId = _cursor.getLong(_cursorIndexOfRefId);
            }
            final Long _tmpCreatedTime;
            if (_cursor.isNull(_cursorIndexOfCreatedTime)) {
              _tmpCreatedTime = null;
            } else {
              _tmpCreatedTime = _cursor.getLong(_cursorIndexOfCreatedTime);
            }
            final String _tmpAdditionalKeywords;
            if (_cursor.isNull(_cursorIndexOfAdditionalKeywords)) {
              _tmpAdditionalKeywords = null;
            } else {
              _tmpAdditionalKeywords = _cursor.getString(_cursorIndexOfAdditionalKeywords);
            }
            final String _tmpExtractedKeywords;
            if (_cursor.isNull(_cursorIndexOfExtractedKeywords)) {
              _tmpExtractedKeywords = null;
            } else {
              _tmpExtractedKeywords = _cursor.getString(_cursorIndexOfExtractedKeywords);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Long _tmpStartTime;
            if (_cursor.isNull(_cursorIndexOfStartTime)) {
              _tmpStartTime = null;
            } else {
              _tmpStartTime = _cursor.getLong(_cursorIndexOfStartTime);
            }
            final Long _tmpEndTime;
            if (_cursor.isNull(_cursorIndexOfEndTime)) {
              _tmpEndTime = null;
            } else {
              _tmpEndTime = _cursor.getLong(_cursorIndexOfEndTime);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Long _tmpTimelineUpdatedTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimelineUpdatedTimestamp)) {
              _tmpTimelineUpdatedTimestamp = null;
            } else {
              _tmpTimelineUpdatedTimestamp = _cursor.getLong(_cursorIndexOfTimelineUpdatedTimestamp);
            }
            final String _tmpEventType;
            if (_cursor.isNull(_cursorIndexOfEventType)) {
              _tmpEventType = null;
            } else {
              _tmpEventType = _cursor.getString(_cursorIndexOfEventType);
            }
            final String _tmpRenderType;
            if (_cursor.isNull(_cursorIndexOfRenderType)) {
              _tmpRenderType = null;
            } else {
              _tmpRenderType = _cursor.getString(_cursorIndexOfRenderType);
            }
            final byte[] _tmpEventData;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
            }
            final Boolean _tmpHiddenEvent;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfHiddenEvent)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHiddenEvent);
            }
            if (_tmp == null) {
              _tmpHiddenEvent = null;
            } else {
              _tmpHiddenEvent = _tmp != 0;
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursor.isNull(_cursorIndexOfReferencePhoneNumbers)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(_cursorIndexOfReferencePhoneNumbers);
            }
            final String _tmpReferenceEmails;
            if (_cursor.isNull(_cursorIndexOfReferenceEmails)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(_cursorIndexOfReferenceEmails);
            }
            final Boolean _tmpDeleted;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDeleted)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfDeleted);
            }
            if (_tmp_1 == null) {
              _tmpDeleted = null;
            } else {
              _tmpDeleted = _tmp_1 != 0;
            }
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            _item = new TimelineEvent(_tmpId,_tmpRefId,_tmpCreatedTime,_tmpAdditionalKeywords,_tmpExtractedKeywords,_tmpSource,_tmpStartTime,_tmpEndTime,_tmpDuration,_tmpTimelineUpdatedTimestamp,_tmpEventType,_tmpRenderType,_tmpEventData,_tmpHiddenEvent,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted,_tmpTriggerId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns the earliest created_time among visible, non-deleted rows of one type, and resumes
  // with null when no row qualifies.
  @Override
  public Object getFirstCreatedTimeByEventType(final String eventType,
      final Continuation<? super Long> continuation) {
    // MIN over zero rows still yields one row whose value is NULL, so a type with no rows gives
    // null rather than an empty cursor. MIN ignores rows whose created_time is NULL. Example:
    // created times 300, NULL and 120 give 120.
    final String _sql = "SELECT MIN(created_time) FROM timeline \n        WHERE event_type = ? AND hidden_event = 0 AND (deleted IS NULL OR NOT deleted = 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventType);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // moveToFirst guards the read, and the NULL check turns MIN's empty-set result into a
          // null Long instead of the 0 that getLong gives for NULL.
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

  // Soft-deletes the rows whose _id is in ids, in one transaction, and resumes with the number of
  // rows changed. Ids that are absent or null change nothing. A repeated id counts once, because
  // the UPDATE touches each row once.
  @Override
  public Object markDeletedByIds(final List<Long> ids,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL is built inside the callable because the placeholder count depends on
        // ids.size(). For example, ids [4, 7] give `UPDATE timeline SET deleted = 1 WHERE _id IN
        // (?,?)`. An empty list gives `IN ()`, updates nothing and returns 0.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE timeline SET deleted = 1 WHERE _id IN (");
        StringUtil.appendPlaceholders(_stringBuilder, ids.size());
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // The statement is compiled on each call instead of being held as a shared field, because
        // its text changes with the list size.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Long _item : ids) {
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // Only the execution runs inside the transaction. If it throws, endTransaction runs
        // without the success mark and the update is rolled back.
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs a query supplied by the caller as a Flowable over the timeline table. It runs again on
  // each change and maps whichever of the six minimal columns the query selects. Only changes to
  // timeline cause a new run, even if the supplied query also reads other tables.
  @Override
  public Flowable<List<TimelineEventMinimal>> getFlowableMinimalEventsByQuery(
      final SupportSQLiteQuery _internalQuery) {
    return RxRoom.createFlowable(__db, false, new String[]{"timeline"}, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        // The supplied SupportSQLiteQuery carries its own SQL and arguments, so nothing is bound
        // in this class before the query runs.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          // Columns are found by name with getColumnIndex, which returns -1 for a column the query
          // did not select, so a query may leave any of them out. Unlike the fixed-SQL reads, no
          // position is assumed here.
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndex(_cursor, "event_data");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
          final int _cursorIndexOfReferencePhoneNumbers = CursorUtil.getColumnIndex(_cursor, "reference_phone_numbers");
          final int _cursorIndexOfReferenceEmails = CursorUtil.getColumnIndex(_cursor, "reference_emails");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "deleted");
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            // A missing column (-1) and a NULL value both give null, so a caller cannot tell them
            // apart from the result object alone.
            if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final byte[] _tmpEventData;
            if (_cursorIndexOfEventData == -1 || _cursor.isNull(_cursorIndexOfEventData)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
            }
            final String _tmpUuid;
            if (_cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursorIndexOfReferencePhoneNumbers == -1 || _cursor.isNull(_cursorIndexOfReferencePhoneNumbers)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(_cursorIndexOfReferencePhoneNumbers);
            }
            final String _tmpReferenceEmails;
            if (_cursorIndexOfReferenceEmails == -1 || _cursor.isNull(_cursorIndexOfReferenceEmails)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(_cursorIndexOfReferenceEmails);
            }
            final Boolean _tmpDeleted;
            // For deleted, a missing column yields null before any conversion is tried. Otherwise
            // the usual mapping applies: NULL to null, 0 to false, any other integer to true.
            if (_cursorIndexOfDeleted == -1) {
              _tmpDeleted = null;
            } else {
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDeleted)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
              }
              if (_tmp == null) {
                _tmpDeleted = null;
              } else {
                _tmpDeleted = _tmp != 0;
              }
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    });
  }

  // Suspending, one-time form of getFlowableMinimalEventsByQuery. It runs the supplied query once,
  // outside a transaction, with the same name-based mapping that tolerates missing columns.
  @Override
  public Object getMinimalEventsByQuery(final SupportSQLiteQuery _internalQuery,
      final Continuation<? super List<TimelineEventMinimal>> continuation) {
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TimelineEventMinimal>>() {
      @Override
      public List<TimelineEventMinimal> call() throws Exception {
        // The caller's query already holds its arguments, so this callable only runs it, reads the
        // cursor and closes the cursor in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _internalQuery, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndex(_cursor, "_id");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndex(_cursor, "event_data");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndex(_cursor, "uuid");
          final int _cursorIndexOfReferencePhoneNumbers = CursorUtil.getColumnIndex(_cursor, "reference_phone_numbers");
          final int _cursorIndexOfReferenceEmails = CursorUtil.getColumnIndex(_cursor, "reference_emails");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndex(_cursor, "deleted");
          final List<TimelineEventMinimal> _result = new ArrayList<TimelineEventMinimal>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final TimelineEventMinimal _item;
            final Long _tmpId;
            if (_cursorIndexOfId == -1 || _cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final byte[] _tmpEventData;
            if (_cursorIndexOfEventData == -1 || _cursor.isNull(_cursorIndexOfEventData)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getBlob(_cursorIndexOfEventData);
            }
            final String _tmpUuid;
            if (_cursorIndexOfUuid == -1 || _cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            final String _tmpReferencePhoneNumbers;
            if (_cursorIndexOfReferencePhoneNumbers == -1 || _cursor.isNull(_cursorIndexOfReferencePhoneNumbers)) {
              _tmpReferencePhoneNumbers = null;
            } else {
              _tmpReferencePhoneNumbers = _cursor.getString(_cursorIndexOfReferencePhoneNumbers);
            }
            final String _tmpReferenceEmails;
            if (_cursorIndexOfReferenceEmails == -1 || _cursor.isNull(_cursorIndexOfReferenceEmails)) {
              _tmpReferenceEmails = null;
            } else {
              _tmpReferenceEmails = _cursor.getString(_cursorIndexOfReferenceEmails);
            }
            final Boolean _tmpDeleted;
            if (_cursorIndexOfDeleted == -1) {
              _tmpDeleted = null;
            } else {
              final Integer _tmp;
              if (_cursor.isNull(_cursorIndexOfDeleted)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getInt(_cursorIndexOfDeleted);
              }
              if (_tmp == null) {
                _tmpDeleted = null;
              } else {
                _tmpDeleted = _tmp != 0;
              }
            }
            _item = new TimelineEventMinimal(_tmpId,_tmpEventData,_tmpUuid,_tmpReferencePhoneNumbers,_tmpReferenceEmails,_tmpDeleted);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }, continuation);
  }

  // Lists the type converters this DAO relies on. Every column here is bound and read directly as
  // an SQLite integer, text or blob, so the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
