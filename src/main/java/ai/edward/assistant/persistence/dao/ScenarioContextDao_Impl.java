/*
 * Stores and reads key/value context entries in the scenarioContext table, each with a source and
 * a timestamp. The constructor builds one insertion adapter and three reusable write statements
 * from the database it is given. Each write method acquires its statement, binds the arguments,
 * runs it inside a transaction and releases it. Each read builds a pooled RoomSQLiteQuery and maps
 * cursor rows to ScenarioContextEntry objects through column indexes looked up by name. The
 * timestamp column drives paging, age-based deletion and which row getEntryForKey picks for a key.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.ScenarioContextEntry;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Room implementation of ScenarioContextDao over the scenarioContext table. Suspending methods run
 * through CoroutinesRoom.execute; the plain ones run on the calling thread, and
 * getEntriesForKeys returns a Flowable that emits again after every change to scenarioContext.
 * `key` is quoted because KEY is an SQL keyword.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScenarioContextDao_Impl implements ScenarioContextDao {
  // Every statement and query below runs against this database, and its
  // beginTransaction/endTransaction calls wrap each write.
  private final RoomDatabase __db;

  // Binds the five columns in the order of the INSERT column list; with OR ABORT a constraint
  // failure stops the statement and throws instead of replacing or skipping the row.
  private final EntityInsertionAdapter<ScenarioContextEntry> __insertionAdapterOfScenarioContextEntry;

  // Shared statements are compiled once and handed out by acquire; each caller releases in a
  // finally block so the next acquire can reuse the same compiled statement instead of creating a
  // new one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteOldInstanceParams;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllStartingWithKey;

  private final SharedSQLiteStatement __preparedStmtOfUpdateByKey;

  public ScenarioContextDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScenarioContextEntry = new EntityInsertionAdapter<ScenarioContextEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `scenarioContext` (`_id`,`key`,`value`,`source`,`timestamp`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScenarioContextEntry value) {
        // Each nullable getter is checked first because Android's bindString throws on a null
        // argument, so nulls must go through bindNull; unboxing a null Long for bindLong would
        // throw as well.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getKey() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getKey());
        }
        if (value.getValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getValue());
        }
        if (value.getSource() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSource());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getTimestamp());
        }
      }
    };
    this.__preparedStmtOfDeleteOldInstanceParams = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // In the Java string "\\" is one backslash, so SQL sees 'i\_%' ESCAPE '\': the escaped
        // underscore matches only a literal "_", not any single character, so "ix..." keys are
        // kept while "i_..." keys match. LIKE is case-insensitive for ASCII here, so "I_" keys
        // match too.
        final String _query = "DELETE FROM scenarioContext WHERE timestamp < ? AND `key` LIKE 'i\\_%' ESCAPE '\\'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllStartingWithKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The bound key is joined with '%' to form the prefix pattern; a null key makes the whole
        // pattern NULL, LIKE then yields NULL for every row and nothing is deleted.
        final String _query = "DELETE FROM scenarioContext WHERE `key` LIKE ? || '%'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateByKey = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose key equals the argument change; since `key` = NULL is never true, a null
        // key updates no row.
        final String _query = "UPDATE scenarioContext SET value = ?, source = ?, timestamp = ? WHERE `key` = ?";
        return _query;
      }
    };
  }

  // Inserts the entries in one transaction and completes with their new row ids, in input order. A
  // key that is already stored breaks the unique key index and fails the whole batch.
  @Override
  public Object insertScenarioContextEntries(final ScenarioContextEntry[] scenarioContextEntries,
      final Continuation<? super long[]> continuation) {
    // Passing true runs the callable on Room's transaction executor, so these writes do not run on
    // the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // The whole batch shares one transaction: if any insert throws, endTransaction runs
        // without setTransactionSuccessful and the rows already inserted in this batch are rolled
        // back.
        __db.beginTransaction();
        try {
          // The returned array has one row id per entry, in the same order as the input array.
          final long[] _result = __insertionAdapterOfScenarioContextEntry.insertAndReturnIdsArray(scenarioContextEntries);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes instance parameters (keys starting with "i_", see ScenarioContextUtils) last written
  // before maxTimestamp and completes with their number.
  @Override
  public Object deleteOldInstanceParams(final long maxTimestamp, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is acquired and bound before the transaction opens and released only after
        // endTransaction, so no other caller gets it while it is in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOldInstanceParams.acquire();
        int _argIndex = 1;
        // Rows with a NULL timestamp are never deleted, because NULL < ? is not true.
        _stmt.bindLong(_argIndex, maxTimestamp);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows affected, which is boxed into the
          // Integer the coroutine completes with.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOldInstanceParams.release(_stmt);
        }
      }
    }, continuation);
  }

  // Deletes every entry whose key starts with the given one (a LIKE prefix, case-insensitive for
  // ASCII) and completes with their number.
  @Override
  public Object deleteAllStartingWithKey(final String key, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllStartingWithKey.acquire();
        int _argIndex = 1;
        // A null key binds NULL, the LIKE pattern becomes NULL, and the method completes with 0.
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllStartingWithKey.release(_stmt);
        }
      }
    }, continuation);
  }

  // Overwrites value, source and timestamp of the entry with this key and completes with the number
  // of rows changed, 0 when the key is not stored yet.
  @Override
  public Object updateByKey(final String key, final String value, final String source, final long timestamp, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateByKey.acquire();
        int _argIndex = 1;
        // Null value or source are written as NULL into the matched row rather than leaving the
        // old value in place.
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, value);
        }
        _argIndex = 2;
        if (source == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, source);
        }
        _argIndex = 3;
        // The timestamp is a primitive long, so it is always bound and the updated row always gets
        // a non-null timestamp.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 4;
        if (key == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, key);
        }
        __db.beginTransaction();
        try {
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateByKey.release(_stmt);
        }
      }
    }, continuation);
  }

  // The entry with this key, or null. Runs on the calling thread.
  @Override
  public ScenarioContextEntry getEntryForKey(final String key) {
    // If several rows share the key, ORDER BY timestamp DESC LIMIT 1 returns the newest; SQLite
    // sorts NULL lowest, so a row with a NULL timestamp is picked only when every matching row has
    // one.
    final String _sql = "SELECT * FROM scenarioContext WHERE `key` = ? ORDER BY timestamp DESC LIMIT 1";
    // RoomSQLiteQuery comes from a shared pool sized for one argument; it must be released once
    // the cursor is done with it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    // Room throws here when a suspending transaction is open, so this blocking read cannot run
    // inside one.
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned, not copied into memory first; null means the
    // query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name because SELECT * does not fix their order in code; a missing
      // column throws.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final ScenarioContextEntry _result;
      // An empty result leaves moveToFirst false and the method returns null, the same as for a
      // null key.
      if(_cursor.moveToFirst()) {
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _result = new ScenarioContextEntry(_tmpId,_tmpKey,_tmpValue,_tmpSource,_tmpTimestamp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query goes back to the pool only after the cursor that read it is closed.
      _statement.release();
    }
  }

  // Emits the entries for the given keys, ordered by key, and again after every write to
  // scenarioContext. The statement is bound once and reused by every emission, so it is released
  // only when the callable is collected.
  @Override
  public Flowable<List<ScenarioContextEntry>> getEntriesForKeys(final List<String> filterKeys) {
    // Builds one placeholder per key: for three keys the SQL ends "IN (?,?,?) ORDER BY `key`" and
    // _argCount is 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM scenarioContext WHERE `key` IN (");
    // A null list throws here on size() before any query is built.
    final int _inputSize = filterKeys.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY `key`");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound from index 1 in list order; a null key binds NULL, which no row matches under
    // IN.
    for (String _item : filterKeys) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The Flowable re-runs the callable each time Room reports a change to scenarioContext; false
    // means each run is not wrapped in a transaction.
    return RxRoom.createFlowable(__db, false, new String[]{"scenarioContext"}, new Callable<List<ScenarioContextEntry>>() {
      @Override
      public List<ScenarioContextEntry> call() throws Exception {
        // Every emission re-executes the same bound statement, so the keys are fixed when
        // getEntriesForKeys is called and do not follow later list changes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          // The list is pre-sized from the cursor's row count, so it does not grow while rows are
          // added.
          final List<ScenarioContextEntry> _result = new ArrayList<ScenarioContextEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ScenarioContextEntry _item_1;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final String _tmpKey;
            if (_cursor.isNull(_cursorIndexOfKey)) {
              _tmpKey = null;
            } else {
              _tmpKey = _cursor.getString(_cursorIndexOfKey);
            }
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(_cursorIndexOfTimestamp)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
            }
            _item_1 = new ScenarioContextEntry(_tmpId,_tmpKey,_tmpValue,_tmpSource,_tmpTimestamp);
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

  // Every entry, ordered by key. Runs on the calling thread.
  @Override
  public List<ScenarioContextEntry> getAllEntries() {
    // Loads the whole table in one list, which grows with the number of stored entries.
    final String _sql = "SELECT * FROM scenarioContext ORDER BY `key`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final List<ScenarioContextEntry> _result = new ArrayList<ScenarioContextEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScenarioContextEntry _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item = new ScenarioContextEntry(_tmpId,_tmpKey,_tmpValue,_tmpSource,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Keys starting with prefix (a LIKE pattern; the repository already appends "%") whose entry was
  // written before maxTimestamp. Runs on the calling thread.
  @Override
  public List<String> getEntriesWithKeyPrefix(final String prefix, final long maxTimestamp) {
    // Rows are grouped per key and the HAVING clause tests the newest timestamp of each group: a
    // key with rows at 5 and 15 and maxTimestamp 10 is left out because MAX is 15. A null prefix
    // or null key makes LIKE NULL, so those groups are left out.
    final String _sql = "SELECT `key` FROM scenarioContext GROUP BY `key` HAVING `key` LIKE ? || '%' AND MAX(timestamp) < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (prefix == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, prefix);
    }
    _argIndex = 2;
    // maxTimestamp is compared against MAX(timestamp) with a strict less-than, so a key whose
    // newest row equals it is excluded.
    _statement.bindLong(_argIndex, maxTimestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
        // The query selects only `key`, so it is read from column 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getString(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts with the same timestamp > ? filter that getEntriesByTimestamp pages on. Runs on the
  // calling thread.
  @Override
  public long countEntriesByTimestamp(final long timestamp) {
    // Rows with NULL timestamp are not counted, matching the paging query, which skips them too.
    final String _sql = "SELECT COUNT(*) FROM scenarioContext WHERE timestamp > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) returns exactly one row even for an empty table, so the 0L branch only covers a
      // cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0L;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Pages in ascending timestamp; pass the last timestamp of a page for the next one. A page holds
  // every row tied at its last timestamp, even past the limit. Runs on the calling thread.
  @Override
  public List<ScenarioContextEntry> getEntriesByTimestamp(final long timestamp, final int limit) {
    // The inner query takes the first limit timestamps above the cursor value and keeps their
    // maximum; the outer query returns every row up to that maximum. With timestamps
    // 10,20,20,20,30, timestamp 5 and limit 2, the inner rows are 10 and 20, MAX is 20, and the
    // page holds 10,20,20,20; calling again with 20 returns only 30.
    final String _sql = "SELECT * FROM scenarioContext WHERE timestamp > ? AND timestamp <= (SELECT MAX(timestamp) FROM (SELECT timestamp FROM scenarioContext WHERE timestamp > ? ORDER BY timestamp ASC LIMIT ?)) ORDER BY timestamp ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 3;
    // A limit of 0 leaves the inner query empty, MAX becomes NULL and the page is empty; in SQLite
    // a negative LIMIT means no limit, so every later row is returned.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Rows with the same timestamp have no defined order within a page, since the query sorts
      // only by timestamp.
      final List<ScenarioContextEntry> _result = new ArrayList<ScenarioContextEntry>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScenarioContextEntry _item;
        final Long _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        final String _tmpKey;
        if (_cursor.isNull(_cursorIndexOfKey)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_cursorIndexOfKey);
        }
        final String _tmpValue;
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _tmpValue = null;
        } else {
          _tmpValue = _cursor.getString(_cursorIndexOfValue);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final Long _tmpTimestamp;
        if (_cursor.isNull(_cursorIndexOfTimestamp)) {
          _tmpTimestamp = null;
        } else {
          _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        }
        _item = new ScenarioContextEntry(_tmpId,_tmpKey,_tmpValue,_tmpSource,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The entity needs no type converters: every field is an integer or text column.
  public static List<Class<?>> getRequiredConverters() {
    // The empty list tells Room that no type converter has to be supplied for this DAO.
    return Collections.emptyList();
  }
}
