/*
 * Keeps a local SQLite copy of device call records as CallLog rows and reads them back by number
 * or in callLogEntryId order. The constructor builds three statement adapters once, for insert,
 * delete and update, and they share the one database handle. Each write method passes its array to
 * an adapter inside a transactional Callable, which CoroutinesRoom.execute runs and resumes the
 * given Continuation with. Each read binds its arguments on the caller's thread, runs the query
 * inside the Callable, maps cursor columns to CallLog objects, and then closes the cursor and
 * releases the pooled query. getMaxCallLogEntryId, countEntriesById and getEntriesByMinId all key
 * on callLogEntryId, so a maximum read from one can be fed as minId to the other two.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.CallLog;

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
 * Room implementation of CallLogDao over the callLog table. Writes run through
 * CoroutinesRoom.execute in a transaction; reads run once as suspending calls. Paging and the
 * maximum id use callLogEntryId, the id the call had in the device's call log.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CallLogDao_Impl implements CallLogDao {
  // Database that every adapter compiles its SQL against and that every transaction and query
  // below runs on.
  private final RoomDatabase __db;

  // Because the statement is INSERT OR ABORT, a row that breaks a table constraint makes the
  // statement throw instead of being skipped, and insertCallLogs then rolls back its whole batch.
  private final EntityInsertionAdapter<CallLog> __insertionAdapterOfCallLog;

  // Matches on `_id` only, so the other fields of a CallLog passed for deletion are ignored.
  private final EntityDeletionOrUpdateAdapter<CallLog> __deletionAdapterOfCallLog;

  // Rewrites all ten columns of the row whose `_id` equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<CallLog> __updateAdapterOfCallLog;

  public CallLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCallLog = new EntityInsertionAdapter<CallLog>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes parameter indexes 1 to 10 in bind below, so adding or moving
        // a column means changing both in step.
        return "INSERT OR ABORT INTO `callLog` (`_id`,`callLogEntryId`,`number`,`date`,`duration`,`type`,`name`,`numbertype`,`numberlabel`,`contactCharacter`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallLog value) {
        // Each nullable field binds SQL NULL rather than being unboxed, so a CallLog with missing
        // values reaches the database instead of throwing NullPointerException here.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCallLogEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCallLogEntryId());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDate());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDuration());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getCachedName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCachedName());
        }
        if (value.getCachedNumberType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCachedNumberType());
        }
        if (value.getCachedNumberLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCachedNumberLabel());
        }
        if (value.getContactCharacter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactCharacter());
        }
      }
    };
    this.__deletionAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `callLog` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallLog value) {
        // A null id binds NULL, and `_id` = NULL is never true in SQL, so such an entity deletes
        // nothing and adds 0 to the count.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfCallLog = new EntityDeletionOrUpdateAdapter<CallLog>(__db) {
      @Override
      public String createQuery() {
        // SET writes `_id` too, but parameters 1 and 11 both come from getId, so the key of the
        // row stays the same.
        return "UPDATE OR ABORT `callLog` SET `_id` = ?,`callLogEntryId` = ?,`number` = ?,`date` = ?,`duration` = ?,`type` = ?,`name` = ?,`numbertype` = ?,`numberlabel` = ?,`contactCharacter` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CallLog value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getCallLogEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getCallLogEntryId());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getNumber());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getDate());
        }
        if (value.getDuration() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getDuration());
        }
        if (value.getType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getType());
        }
        if (value.getCachedName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCachedName());
        }
        if (value.getCachedNumberType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getCachedNumberType());
        }
        if (value.getCachedNumberLabel() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCachedNumberLabel());
        }
        if (value.getContactCharacter() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContactCharacter());
        }
        // Parameter 11 is the WHERE key; a null id matches no row and the entity adds 0 to the
        // update count.
        if (value.getId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getId());
        }
      }
    };
  }

  // Inserts the calls in one transaction and completes with their new row ids, in input order.
  @Override
  public Object insertCallLogs(final CallLog[] callLogs,
      final Continuation<? super long[]> continuation) {
    // The true argument marks the block as transactional, so Room runs it on its transaction
    // dispatcher rather than the plain query one.
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every row of the batch, so callers see all of the calls stored or none of them.
        __db.beginTransaction();
        try {
          final long[] _result = __insertionAdapterOfCallLog.insertAndReturnIdsArray(callLogs);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Rewrites whole rows matched by `_id` and completes with the number of rows changed.
  @Override
  public Object updateCallLogs(final CallLog[] callLogs,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple adds up the rows changed per entity; a CallLog whose `_id` has no row
          // adds 0, so the total can be less than callLogs.length.
          _total += __updateAdapterOfCallLog.handleMultiple(callLogs);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes rows matched by `_id` and completes with the number of rows removed.
  @Override
  public Object deleteCallLogs(final CallLog[] callLogs,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // Same summing as the update: ids with no matching row add 0, so a total below
          // callLogs.length means some were already gone.
          _total += __deletionAdapterOfCallLog.handleMultiple(callLogs);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The newest call (highest device call log id) with this normalized number, or null when there
  // is none.
  @Override
  public Object getLastCallWithNumber(final String normalizedNumber,
      final Continuation<? super CallLog> continuation) {
    // Matching is exact text equality, so the number must be stored in the same normalized form;
    // rows with a NULL callLogEntryId sort last under DESC in SQLite and are only chosen when no
    // other row matches.
    final String _sql = "SELECT * FROM callLog WHERE number = ? ORDER BY callLogEntryId DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null number binds NULL, and number = NULL is never true, so the call completes with null.
    if (normalizedNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, normalizedNumber);
    }
    // Cancelling the calling coroutine triggers this signal, which aborts the query if it is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<CallLog>() {
      @Override
      public CallLog call() throws Exception {
        // The false argument returns the cursor as is, without first copying it into memory.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once before any row is read; getColumnIndexOrThrow
          // throws if the table lacks one of them.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCachedName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCachedNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "numbertype");
          final int _cursorIndexOfCachedNumberLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "numberlabel");
          final int _cursorIndexOfContactCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCharacter");
          final CallLog _result;
          // On an empty result moveToFirst is false, which is how the no-match case becomes null.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpCallLogEntryId;
            if (_cursor.isNull(_cursorIndexOfCallLogEntryId)) {
              _tmpCallLogEntryId = null;
            } else {
              _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpCachedName;
            if (_cursor.isNull(_cursorIndexOfCachedName)) {
              _tmpCachedName = null;
            } else {
              _tmpCachedName = _cursor.getString(_cursorIndexOfCachedName);
            }
            final Integer _tmpCachedNumberType;
            if (_cursor.isNull(_cursorIndexOfCachedNumberType)) {
              _tmpCachedNumberType = null;
            } else {
              _tmpCachedNumberType = _cursor.getInt(_cursorIndexOfCachedNumberType);
            }
            final String _tmpCachedNumberLabel;
            if (_cursor.isNull(_cursorIndexOfCachedNumberLabel)) {
              _tmpCachedNumberLabel = null;
            } else {
              _tmpCachedNumberLabel = _cursor.getString(_cursorIndexOfCachedNumberLabel);
            }
            final String _tmpContactCharacter;
            if (_cursor.isNull(_cursorIndexOfContactCharacter)) {
              _tmpContactCharacter = null;
            } else {
              _tmpContactCharacter = _cursor.getString(_cursorIndexOfContactCharacter);
            }
            // The arguments follow the CallLog constructor's parameter order, which differs in
            // name from the column names for the cached fields.
            _result = new CallLog(_tmpId,_tmpCallLogEntryId,_tmpNumber,_tmpDate,_tmpDuration,_tmpType,_tmpCachedName,_tmpCachedNumberType,_tmpCachedNumberLabel,_tmpContactCharacter);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success and on exception alike: the cursor is closed and the query goes back
          // to Room's pool for reuse.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts with the same callLogEntryId > minId filter that getEntriesByMinId pages on.
  @Override
  public Object countEntriesById(final long minId, final Continuation<? super Long> continuation) {
    // Rows whose callLogEntryId is NULL fail the > test and are not counted, just as
    // getEntriesByMinId never returns them.
    final String _sql = "SELECT COUNT(*) FROM callLog WHERE callLogEntryId > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With minId 0 every row with a positive callLogEntryId is counted.
    _statement.bindLong(_argIndex, minId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) always yields one non-null row, so the null branches below are not reached
          // for this query.
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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

  // Keyset paging in ascending callLogEntryId: pass the last callLogEntryId of a page as minId.
  @Override
  public Object getEntriesByMinId(final long minId, final int limit,
      final Continuation<? super List<CallLog>> continuation) {
    // Example with stored ids 3, 5, 8 and 12: minId 5 and limit 2 return 8 and 12; then minId 12
    // returns an empty list. The strict > keeps the row equal to minId out of the next page.
    final String _sql = "SELECT * FROM callLog WHERE callLogEntryId > ? ORDER BY callLogEntryId ASC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minId);
    _argIndex = 2;
    // The limit is bound as a long; SQLite treats a negative LIMIT as no limit, so -1 returns
    // every remaining row.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<CallLog>>() {
      @Override
      public List<CallLog> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfCallLogEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "callLogEntryId");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfCachedName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfCachedNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "numbertype");
          final int _cursorIndexOfCachedNumberLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "numberlabel");
          final int _cursorIndexOfContactCharacter = CursorUtil.getColumnIndexOrThrow(_cursor, "contactCharacter");
          // getCount sizes the list up front; rows are then added in the query's ascending order.
          final List<CallLog> _result = new ArrayList<CallLog>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CallLog _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpCallLogEntryId;
            if (_cursor.isNull(_cursorIndexOfCallLogEntryId)) {
              _tmpCallLogEntryId = null;
            } else {
              _tmpCallLogEntryId = _cursor.getLong(_cursorIndexOfCallLogEntryId);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final Long _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getLong(_cursorIndexOfDate);
            }
            final Long _tmpDuration;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration = null;
            } else {
              _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            }
            final Integer _tmpType;
            if (_cursor.isNull(_cursorIndexOfType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getInt(_cursorIndexOfType);
            }
            final String _tmpCachedName;
            if (_cursor.isNull(_cursorIndexOfCachedName)) {
              _tmpCachedName = null;
            } else {
              _tmpCachedName = _cursor.getString(_cursorIndexOfCachedName);
            }
            final Integer _tmpCachedNumberType;
            if (_cursor.isNull(_cursorIndexOfCachedNumberType)) {
              _tmpCachedNumberType = null;
            } else {
              _tmpCachedNumberType = _cursor.getInt(_cursorIndexOfCachedNumberType);
            }
            final String _tmpCachedNumberLabel;
            if (_cursor.isNull(_cursorIndexOfCachedNumberLabel)) {
              _tmpCachedNumberLabel = null;
            } else {
              _tmpCachedNumberLabel = _cursor.getString(_cursorIndexOfCachedNumberLabel);
            }
            final String _tmpContactCharacter;
            if (_cursor.isNull(_cursorIndexOfContactCharacter)) {
              _tmpContactCharacter = null;
            } else {
              _tmpContactCharacter = _cursor.getString(_cursorIndexOfContactCharacter);
            }
            _item = new CallLog(_tmpId,_tmpCallLogEntryId,_tmpNumber,_tmpDate,_tmpDuration,_tmpType,_tmpCachedName,_tmpCachedNumberType,_tmpCachedNumberLabel,_tmpContactCharacter);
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

  // The highest device call log id stored, or 0 for an empty table.
  @Override
  public Object getMaxCallLogEntryId(final Continuation<? super Long> continuation) {
    // MAX over an empty table is NULL, and COALESCE turns it into 0, so passing the result as
    // minId to getEntriesByMinId starts from the first positive id.
    final String _sql = "SELECT COALESCE(MAX(callLogEntryId), 0) FROM callLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if(_cursor.moveToFirst()) {
            final Long _tmp;
            // COALESCE leaves this column non-null, so the null branch is not reached for this
            // query.
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(0);
            }
            _result = _tmp;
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

  // The entity needs no type converters: every field is an integer or text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
