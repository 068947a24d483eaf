/*
 * Maps UserContextEntry objects to and from rows of the userContextLog table over one shared
 * RoomDatabase. The constructor compiles the insert, update and delete adapters and the shared
 * delete-by-date statement once, and each write method reuses them inside its own begin/commit/end
 * transaction. Each read builds a pooled RoomSQLiteQuery, binds its arguments on the caller's
 * side, and hands a Callable to CoroutinesRoom, which runs the query and releases the query in a
 * finally block. Column order in every SQL string must match the bind indexes and the cursor
 * reads, and the Boolean columns are encoded and decoded the same way in both directions.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.UserContextEntry;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of UserContextDao over the userContextLog table. Writes run through
 * CoroutinesRoom.execute in a transaction; reads run once as suspending calls. Booleans are stored
 * as 1, 0 or NULL.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserContextDao_Impl implements UserContextDao {
  // Every adapter and statement below is bound to this database, and all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // INSERT OR ABORT makes a constraint conflict, such as an existing `_id`, throw; inside
  // insertUserContextEntries that throw skips setTransactionSuccessful, so the whole batch rolls
  // back.
  private final EntityInsertionAdapter<UserContextEntry> __insertionAdapterOfUserContextEntry;

  private final EntityDeletionOrUpdateAdapter<UserContextEntry> __deletionAdapterOfUserContextEntry;

  private final EntityDeletionOrUpdateAdapter<UserContextEntry> __updateAdapterOfUserContextEntry;

  // Reused across calls: acquire hands out the compiled statement and release must return it,
  // which deleteOlderThan does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOlderThan;

  public UserContextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserContextEntry = new EntityInsertionAdapter<UserContextEntry>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 9 follow this column list, and bind below fills them in the same
        // order.
        return "INSERT OR ABORT INTO `userContextLog` (`_id`,`changeDate`,`hasNetwork`,`mobileConnected`,`wifiConnected`,`wifiMAC`,`wifiSSID`,`action`,`jsonData`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserContextEntry value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getChangeDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getChangeDate());
        }
        // Keeps three states: true binds 1, false binds 0, and null binds NULL, so an unknown
        // network state stays distinct from false.
        final Integer _tmp;
        if (value.getHasNetwork() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHasNetwork() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.getMobileConnected() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMobileConnected() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getWifiConnected() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWifiConnected() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getWifiMAC() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWifiMAC());
        }
        if (value.getWifiSSID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWifiSSID());
        }
        if (value.getAction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAction());
        }
        if (value.getJsonData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getJsonData());
        }
      }
    };
    this.__deletionAdapterOfUserContextEntry = new EntityDeletionOrUpdateAdapter<UserContextEntry>(__db) {
      @Override
      public String createQuery() {
        // Matches on `_id` alone; the other fields of the passed entry play no part.
        return "DELETE FROM `userContextLog` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserContextEntry value) {
        // A null id binds NULL, and `_id = NULL` is never true in SQL, so such an entry deletes
        // nothing and adds 0 to the count.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfUserContextEntry = new EntityDeletionOrUpdateAdapter<UserContextEntry>(__db) {
      @Override
      public String createQuery() {
        // `_id` is set as well as matched; both take the same getId value, so the key of a row
        // never changes through this statement.
        return "UPDATE OR ABORT `userContextLog` SET `_id` = ?,`changeDate` = ?,`hasNetwork` = ?,`mobileConnected` = ?,`wifiConnected` = ?,`wifiMAC` = ?,`wifiSSID` = ?,`action` = ?,`jsonData` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserContextEntry value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getChangeDate() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getChangeDate());
        }
        final Integer _tmp;
        if (value.getHasNetwork() == null) {
          _tmp = null;
        } else {
          _tmp = value.getHasNetwork() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        final Integer _tmp_1;
        if (value.getMobileConnected() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.getMobileConnected() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.getWifiConnected() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.getWifiConnected() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_2);
        }
        if (value.getWifiMAC() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWifiMAC());
        }
        if (value.getWifiSSID() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWifiSSID());
        }
        if (value.getAction() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAction());
        }
        if (value.getJsonData() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getJsonData());
        }
        // Parameter 10 is the WHERE key; with a null id no row matches and the entry adds 0 to the
        // count.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfDeleteOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Strict less-than: with a cutoff of 1000 a row dated 999 is deleted and a row dated 1000
        // is kept.
        final String _query = "DELETE FROM userContextLog WHERE changeDate < ?";
        return _query;
      }
    };
  }

  // Inserts the entries in one transaction and completes with their new row ids, in input order.
  @Override
  public Object insertUserContextEntries(final UserContextEntry[] userContextEntries,
      final Continuation<? super long[]> continuation) {
    // The true argument is the inTransaction flag, so CoroutinesRoom runs the callable on the
    // database's transaction executor rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // setTransactionSuccessful is reached only if the insert returns normally; on any
        // exception endTransaction in the finally block rolls back every row of the batch.
        __db.beginTransaction();
        try {
          // The array has one id per input entry, in the same order: three entries give three ids.
          final long[] _result = __insertionAdapterOfUserContextEntry.insertAndReturnIdsArray(userContextEntries);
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
  public Object updateUserContextEntries(final UserContextEntry[] userContextEntries,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple adds up the rows each statement changed; for three entries where one id
          // has no row the total is 2.
          _total += __updateAdapterOfUserContextEntry.handleMultiple(userContextEntries);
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
  public Object deleteUserContextEntries(final UserContextEntry[] userContextEntries,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // Same counting as the update: only entries whose `_id` exists contribute, so duplicates
          // of one id count once.
          _total += __deletionAdapterOfUserContextEntry.handleMultiple(userContextEntries);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Keyset paging in ascending `_id`: pass the last id of a page as minId.
  @Override
  public Object getEntriesByMinId(final long minId, final int limit,
      final Continuation<? super List<UserContextEntry>> continuation) {
    // Example: minId 0 and limit 50 return up to 50 rows with the smallest ids above 0; passing
    // the last returned id as the next minId continues without overlap, even if earlier rows were
    // deleted meanwhile.
    final String _sql = "SELECT * FROM userContextLog WHERE _id > ? ORDER BY _id ASC LIMIT ?";
    // Taken from Room's shared pool with room for two arguments; it must go back through release,
    // which the finally block of the callable does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minId);
    _argIndex = 2;
    // SQLite treats a negative LIMIT as no limit, so a negative value returns every row above
    // minId.
    _statement.bindLong(_argIndex, limit);
    // Lets cancellation of the calling coroutine reach the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false: a single read needs no transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<UserContextEntry>>() {
      @Override
      public List<UserContextEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up once by name, so the column order of SELECT * does not matter; a
          // missing column throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfChangeDate = CursorUtil.getColumnIndexOrThrow(_cursor, "changeDate");
          final int _cursorIndexOfHasNetwork = CursorUtil.getColumnIndexOrThrow(_cursor, "hasNetwork");
          final int _cursorIndexOfMobileConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "mobileConnected");
          final int _cursorIndexOfWifiConnected = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiConnected");
          final int _cursorIndexOfWifiMAC = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiMAC");
          final int _cursorIndexOfWifiSSID = CursorUtil.getColumnIndexOrThrow(_cursor, "wifiSSID");
          final int _cursorIndexOfAction = CursorUtil.getColumnIndexOrThrow(_cursor, "action");
          final int _cursorIndexOfJsonData = CursorUtil.getColumnIndexOrThrow(_cursor, "jsonData");
          // Presized to the row count so the list does not grow while filling.
          final List<UserContextEntry> _result = new ArrayList<UserContextEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final UserContextEntry _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpChangeDate;
            if (_cursor.isNull(_cursorIndexOfChangeDate)) {
              _tmpChangeDate = null;
            } else {
              _tmpChangeDate = _cursor.getLong(_cursorIndexOfChangeDate);
            }
            final Boolean _tmpHasNetwork;
            final Integer _tmp;
            // NULL reads back as a null Boolean and any non-zero integer as true, so a stored 2
            // would read as true.
            if (_cursor.isNull(_cursorIndexOfHasNetwork)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfHasNetwork);
            }
            if (_tmp == null) {
              _tmpHasNetwork = null;
            } else {
              _tmpHasNetwork = _tmp != 0;
            }
            final Boolean _tmpMobileConnected;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMobileConnected)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfMobileConnected);
            }
            if (_tmp_1 == null) {
              _tmpMobileConnected = null;
            } else {
              _tmpMobileConnected = _tmp_1 != 0;
            }
            final Boolean _tmpWifiConnected;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfWifiConnected)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfWifiConnected);
            }
            if (_tmp_2 == null) {
              _tmpWifiConnected = null;
            } else {
              _tmpWifiConnected = _tmp_2 != 0;
            }
            final String _tmpWifiMAC;
            if (_cursor.isNull(_cursorIndexOfWifiMAC)) {
              _tmpWifiMAC = null;
            } else {
              _tmpWifiMAC = _cursor.getString(_cursorIndexOfWifiMAC);
            }
            final String _tmpWifiSSID;
            if (_cursor.isNull(_cursorIndexOfWifiSSID)) {
              _tmpWifiSSID = null;
            } else {
              _tmpWifiSSID = _cursor.getString(_cursorIndexOfWifiSSID);
            }
            final Integer _tmpAction;
            // action is read as an int, matching the long bound on insert for an Integer value.
            if (_cursor.isNull(_cursorIndexOfAction)) {
              _tmpAction = null;
            } else {
              _tmpAction = _cursor.getInt(_cursorIndexOfAction);
            }
            final String _tmpJsonData;
            if (_cursor.isNull(_cursorIndexOfJsonData)) {
              _tmpJsonData = null;
            } else {
              _tmpJsonData = _cursor.getString(_cursorIndexOfJsonData);
            }
            // Constructor arguments follow the table's column order; changing the entity's
            // constructor means changing this call.
            _item = new UserContextEntry(_tmpId,_tmpChangeDate,_tmpHasNetwork,_tmpMobileConnected,_tmpWifiConnected,_tmpWifiMAC,_tmpWifiSSID,_tmpAction,_tmpJsonData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed first, then the query goes back to the pool, on both the normal
          // and the exception path.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts with the same `_id` > minId filter that getEntriesByMinId pages on.
  @Override
  public Object countEntriesById(final long minId, final Continuation<? super Long> continuation) {
    // Uses the same `_id > ?` filter as getEntriesByMinId, so passing the same minId tells how
    // many rows are left to page through.
    final String _sql = "SELECT COUNT(*) FROM userContextLog WHERE _id > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, minId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) returns one row even when nothing matches, so a table with no id above minId
          // completes with 0.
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

  // Deletes the entries whose changeDate is before olderThanTimestamp and completes with their
  // number. Rows with a NULL changeDate are kept.
  @Override
  public Object deleteOlderThan(final long olderThanTimestamp, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Bound before the transaction begins; the statement goes back to the shared slot only
        // after endTransaction in the finally block, so a failure does not leave it held.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, olderThanTimestamp);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows removed, which becomes the completion
          // value.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOlderThan.release(_stmt);
        }
      }
    }, continuation);
  }

  // Booleans are converted inline, so no type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
