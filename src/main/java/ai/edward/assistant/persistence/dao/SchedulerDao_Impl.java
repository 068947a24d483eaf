/*
 * Stores and looks up scheduled alarm entries in the SQLite table `scheduler` through Room, and
 * returns every result through CoroutinesRoom.execute with a Continuation, so callers suspend
 * until the database work ends. Writes run with the transaction flag set to true and inside an
 * explicit begin/mark-successful/end sequence, so a failure part way through rolls back the whole
 * call. These are the batch insert, the batch update by _id, the update by uuid and the two
 * age-based purges. Reads run without a transaction, each with a cancellation signal. Each read
 * that returns entries maps cursor rows back into SchedulerEntry objects the same way: nullable
 * columns become null, the two flag columns become Boolean from 0 or non-zero integers, and
 * scenario_parameters passes through the shared Converters instance. The statement helpers built
 * in the constructor belong to this instance and are reused by every call on it.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.SchedulerEntry;
import ai.edward.assistant.models.room.utils.Converters;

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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements SchedulerDao over a single RoomDatabase. The column list and its order are repeated
 * in several places: the insert and update SQL, the positional bind methods, the fixed-position
 * readers of the two not-fired queries, and every SchedulerEntry constructor call. A change to the
 * table schema has to touch all of them together, or values land in the wrong fields.
 */
@SuppressWarnings("unchecked")
public final class SchedulerDao_Impl implements SchedulerDao {
  /**
   * Database that every statement, cursor and transaction in this class goes through. The write
   * methods call beginTransaction, setTransactionSuccessful and endTransaction on it directly, and
   * the helper statements are created against it in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Batch insert helper. Its INSERT text is compiled when first used, and the bind method below
   * fills its 19 placeholders from one entry at a time while the adapter loops over the array
   * passed to insertSchedulerEntries.
   */
  private final EntityInsertionAdapter<SchedulerEntry> __insertionAdapterOfSchedulerEntry;

  /**
   * Batch update helper that finds each row by _id; only updateSchedulerEntries uses it. Its
   * statement has 20 placeholders, 19 for the new values and one for the key.
   */
  private final EntityDeletionOrUpdateAdapter<SchedulerEntry> __updateAdapterOfSchedulerEntry;

  /**
   * Reusable DELETE for fired rows at or below a timestamp cutoff. deleteFiredOlderThan acquires
   * it, binds the cutoff and releases it on each call, so its one placeholder is bound fresh every
   * time.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFiredOlderThan;

  /**
   * Reusable DELETE for canceled rows at or below a timestamp cutoff, acquired and released per
   * call by deleteCanceledOlderThan in the same way as the fired-row purge.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCanceledOlderThan;

  /**
   * Reusable UPDATE that matches rows by uuid and carries 18 placeholders, 17 new column values
   * plus the uuid filter; update(...) is its only user.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdate;

  /**
   * One Converters instance shared by all methods. Writes use it to turn the scenario parameter
   * map into the string stored in scenario_parameters, and reads use it to rebuild the HashMap.
   * Writes and reads must go through the same instance type so the stored text round-trips.
   */
  private final Converters __converters = new Converters();

  /**
   * Wires the five statement helpers (insert adapter, update adapter and three shared statements)
   * to the given database. No SQL runs here; each helper only supplies its query text and binding
   * for later calls.
   */
  public SchedulerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Anonymous subclass that supplies the INSERT text and the per-entry binding;
    // insertAndReturnIdsArray runs it once for each element of the array.
    this.__insertionAdapterOfSchedulerEntry = new EntityInsertionAdapter<SchedulerEntry>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation, such as a duplicate key, fail this statement with
        // an exception. insertSchedulerEntries then never marks its transaction successful, so
        // rows already inserted earlier in the same batch are rolled back too. The 19 column names
        // here must stay in step with bind indexes 1 to 19 below.
        return "INSERT OR ABORT INTO `scheduler` (`_id`,`alarm_created_time`,`scenario_name`,`alarm_wake_up_time`,`scenario_parameters`,`already_fired`,`scenario_start_key`,`alarm_request_code`,`canceled`,`source`,`timestamp`,`trigger_id`,`run_mode`,`rescheduled_count`,`original_created_time`,`original_request_code`,`priority`,`categories`,`uuid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchedulerEntry value) {
        // A null id binds NULL into _id, and the key the row actually receives comes back in the
        // array that insertSchedulerEntries returns. That array, not the entry object, is where a
        // caller learns the stored id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        // Time values are written as integers through bindLong with no conversion. Whatever unit
        // the entry holds is stored, and the timestamp filters in the queries compare these raw
        // numbers.
        if (value.getAlarmCreatedTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAlarmCreatedTime());
        }
        // Strings are bound as text unchanged. An empty name stays an empty string and is not
        // turned into NULL, so it does not match the IS NULL tests used by
        // getSchedulerByUniqueParams.
        if (value.getScenarioName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScenarioName());
        }
        if (value.getAlarmWakeUpTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAlarmWakeUpTime());
        }
        // The parameter map is stored as one string produced by the converter. Whatever the
        // converter returns for this entry, including null, is what lands in scenario_parameters.
        // Reads rebuild the map from that text with scenarioParamsFromString.
        final String _tmp = __converters.stringFromScenarioParams(value.getScenarioParameters());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // Boolean flags are stored as integers: true becomes 1, false becomes 0 and null stays
        // NULL. The purge queries test for 1 and the not-fired queries test for 0, so an entry
        // saved with a null flag matches none of them.
        final Integer _tmp_1 = value.getAlreadyFired() == null ? null : (value.getAlreadyFired() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        // Integer fields widen to long for bindLong and are read back with getInt, so values stay
        // in int range whichever path wrote them.
        if (value.getScenarioStartKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getScenarioStartKey());
        }
        if (value.getAlarmRequestCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAlarmRequestCode());
        }
        // Same 1/0/NULL mapping for canceled. For example, Boolean.FALSE binds 0, which the
        // canceled = 0 filters accept, while null binds NULL, which those filters reject.
        final Integer _tmp_2 = value.getCanceled() == null ? null : (value.getCanceled() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // source is compared with the exact text 'client' by getNotFiredCalendarSchedulerEntries,
        // so only an entry whose source binds exactly that string can appear there.
        if (value.getSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSource());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTimestamp());
        }
        if (value.getTriggerId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTriggerId());
        }
        if (value.getRunMode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRunMode());
        }
        // rescheduled_count may be NULL or a number. getNotFiredCalendarSchedulerEntries accepts
        // both NULL and 0, so either keeps an entry eligible there, while any positive count
        // excludes it.
        if (value.getRescheduledCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRescheduledCount());
        }
        if (value.getOriginalCreatedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOriginalCreatedTime());
        }
        if (value.getOriginalRequestCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOriginalRequestCode());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPriority());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategories());
        }
        // uuid is written exactly as given. A row inserted with a null uuid can never be found by
        // getSchedulerByUUID or changed by update(...), because uuid = ? is never true against
        // NULL.
        if (value.getUuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUuid());
        }
      }
    };
    // Update adapter that locates each row by its current _id and rewrites all 19 columns, _id
    // included, from the entry.
    this.__updateAdapterOfSchedulerEntry = new EntityDeletionOrUpdateAdapter<SchedulerEntry>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT turns a constraint failure into an exception that stops updateSchedulerEntries
        // and rolls back its transaction. The WHERE placeholder is the 20th, after the 19 SET
        // values.
        return "UPDATE OR ABORT `scheduler` SET `_id` = ?,`alarm_created_time` = ?,`scenario_name` = ?,`alarm_wake_up_time` = ?,`scenario_parameters` = ?,`already_fired` = ?,`scenario_start_key` = ?,`alarm_request_code` = ?,`canceled` = ?,`source` = ?,`timestamp` = ?,`trigger_id` = ?,`run_mode` = ?,`rescheduled_count` = ?,`original_created_time` = ?,`original_request_code` = ?,`priority` = ?,`categories` = ?,`uuid` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SchedulerEntry value) {
        // Indexes 1 to 19 repeat the insert binding exactly, so a given entry is stored the same
        // way whether it is inserted or updated.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getAlarmCreatedTime() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getAlarmCreatedTime());
        }
        if (value.getScenarioName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getScenarioName());
        }
        if (value.getAlarmWakeUpTime() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getAlarmWakeUpTime());
        }
        final String _tmp = __converters.stringFromScenarioParams(value.getScenarioParameters());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final Integer _tmp_1 = value.getAlreadyFired() == null ? null : (value.getAlreadyFired() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getScenarioStartKey() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getScenarioStartKey());
        }
        if (value.getAlarmRequestCode() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAlarmRequestCode());
        }
        final Integer _tmp_2 = value.getCanceled() == null ? null : (value.getCanceled() ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        if (value.getSource() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSource());
        }
        if (value.getTimestamp() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getTimestamp());
        }
        if (value.getTriggerId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getTriggerId());
        }
        if (value.getRunMode() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRunMode());
        }
        if (value.getRescheduledCount() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getRescheduledCount());
        }
        if (value.getOriginalCreatedTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getOriginalCreatedTime());
        }
        if (value.getOriginalRequestCode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, value.getOriginalRequestCode());
        }
        if (value.getPriority() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getPriority());
        }
        if (value.getCategories() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getCategories());
        }
        if (value.getUuid() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getUuid());
        }
        // The id is bound a second time for the WHERE clause. An entry with a null id binds NULL
        // here, and `_id = NULL` is never true in SQL, so that entry updates no row and adds 0 to
        // the total.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, value.getId());
        }
      }
    };
    // Deletes rows whose already_fired is exactly 1 and whose timestamp is at or below the cutoff.
    // Rows with a NULL timestamp, or with a flag of 0 or NULL, always stay.
    this.__preparedStmtOfDeleteFiredOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scheduler WHERE already_fired = 1 AND timestamp <= ?";
        return _query;
      }
    };
    // Counterpart keyed on canceled = 1 with the same inclusive timestamp cutoff. Rows with a NULL
    // timestamp or a canceled flag other than 1 are kept.
    this.__preparedStmtOfDeleteCanceledOlderThan = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scheduler WHERE canceled = 1 AND timestamp <= ?";
        return _query;
      }
    };
    // Rewrites every column except _id and uuid on the rows whose uuid equals the last
    // placeholder. Nothing is partial: each argument passed as null stores NULL in its column.
    this.__preparedStmtOfUpdate = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scheduler SET alarm_created_time = ?, scenario_name = ?,\n        alarm_wake_up_time = ?, scenario_parameters = ?, already_fired = ?,\n          scenario_start_key = ?, alarm_request_code = ?, canceled = ?, \n           source = ?, timestamp = ?, trigger_id = ?, run_mode = ?, \n           rescheduled_count = ?, original_created_time = ?, \n           original_request_code = ?, priority = ?, \n           categories = ? WHERE uuid = ?";
        return _query;
      }
    };
  }

  /**
   * Inserts all entries in one transaction and returns their row ids in the same order as the
   * input array; three entries, for example, give a long[3] whose first element belongs to the
   * first entry. An empty array gives an empty id array. The true flag has CoroutinesRoom run the
   * block as a transaction.
   */
  @Override
  public Object insertSchedulerEntries(final SchedulerEntry[] schedulerEntries,
      final Continuation<? super long[]> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // An explicit transaction lets a failure on any entry undo the whole batch. If
        // insertAndReturnIdsArray throws, setTransactionSuccessful is skipped and endTransaction
        // in the finally rolls back.
        __db.beginTransaction();
        try {
          // The adapter executes the INSERT once per array element and collects each new row id in
          // array order.
          long[] _result = __insertionAdapterOfSchedulerEntry.insertAndReturnIdsArray(schedulerEntries);
          // Marked successful only after every insert has finished; the actual commit happens in
          // endTransaction.
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on every path, committing when marked successful and rolling back otherwise.
          // Leaving it out would keep the transaction open on this connection.
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Updates each entry by its _id in one transaction and returns how many rows changed in total.
   * An entry whose _id matches no stored row adds 0 instead of failing. For example, three entries
   * of which one has no stored row return 2, so a result below the array length shows that some
   * entries were not found or had a null id.
   */
  @Override
  public Object updateSchedulerEntries(final SchedulerEntry[] schedulerEntries,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          // Starts at 0 so that an empty array returns 0 without touching the database.
          int _total = 0;
          // handleMultiple runs the UPDATE once per entry and returns the sum of the changed-row
          // counts.
          _total += __updateAdapterOfSchedulerEntry.handleMultiple(schedulerEntries);
          // Marked only after every entry has been applied; an exception earlier in the batch
          // leaves every row unchanged.
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes rows marked fired whose timestamp is at or below maxTimestamp, and returns the number
   * removed. Example: with a cutoff of 500 and fired rows stamped 400, 500 and 600, the first two
   * are removed and the call returns 2, while an unfired row stamped 100 stays.
   */
  @Override
  public Object deleteFiredOlderThan(final long maxTimestamp,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Takes the shared compiled DELETE for this call. The matching release in the finally
        // hands it back, so later calls reuse the same compiled statement instead of building new
        // ones.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFiredOlderThan.acquire();
        int _argIndex = 1;
        // The cutoff is bound before the transaction opens; only executing the statement needs to
        // happen inside the transaction.
        _stmt.bindLong(_argIndex, maxTimestamp);
        // The transaction makes the delete all-or-nothing: an exception during execution rolls
        // back any rows already removed.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows deleted, and 0 when nothing qualifies.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the statement is handed back whether the delete
          // committed or threw.
          __preparedStmtOfDeleteFiredOlderThan.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Same flow as deleteFiredOlderThan but keyed on canceled = 1, returning the number of rows
   * removed. A row that is both fired and canceled can be removed by either call, and whichever
   * runs second simply no longer finds it.
   */
  @Override
  public Object deleteCanceledOlderThan(final long maxTimestamp,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Acquired per call and released in the finally below, exactly as in the fired-row purge.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCanceledOlderThan.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, maxTimestamp);
        __db.beginTransaction();
        try {
          // The result is the row count reported by SQLite for this DELETE; 0 means no canceled
          // row was old enough.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCanceledOlderThan.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Overwrites the rows found by uuid with the given values and returns how many rows changed. A
   * result of 0 means no row had that uuid, and rows that share a uuid are all changed. Every
   * argument is written, so to keep an existing value the caller has to pass it back in, and a
   * null argument clears that column.
   */
  @Override
  public Object update(final Long alarmCreatedTime, final String scenarioName,
      final Long alarmWakeUpTime, final HashMap<String, String> scenarioParameters,
      final Boolean alreadyFired, final Integer scenarioStartKey, final Integer alarmRequestCode,
      final Boolean canceled, final String source, final Long timestamp, final String triggerId,
      final String runMode, final Integer rescheduledCount, final Long originalCreatedTime,
      final Integer originalRequestCode, final String priority, final String categories,
      final String uuid, final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Takes the shared UPDATE statement; it is released in the finally at the end of this
        // block.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdate.acquire();
        // _argIndex follows the placeholder order of the UPDATE text: 1 to 17 for the SET list and
        // 18 for the uuid filter. Reordering the SQL requires renumbering these assignments.
        int _argIndex = 1;
        if (alarmCreatedTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, alarmCreatedTime);
        }
        _argIndex = 2;
        if (scenarioName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, scenarioName);
        }
        _argIndex = 3;
        if (alarmWakeUpTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, alarmWakeUpTime);
        }
        _argIndex = 4;
        // The map goes through the same converter as the insert and update adapters, so rows
        // written by either path read back the same way.
        final String _tmp = __converters.stringFromScenarioParams(scenarioParameters);
        if (_tmp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, _tmp);
        }
        _argIndex = 5;
        // Same 1/0/NULL flag mapping as the adapters. Passing alreadyFired = true, for example,
        // stores 1 and makes the row eligible for deleteFiredOlderThan once a cutoff at or above
        // its timestamp is used.
        final Integer _tmp_1 = alreadyFired == null ? null : (alreadyFired ? 1 : 0);
        if (_tmp_1 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_1);
        }
        _argIndex = 6;
        if (scenarioStartKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, scenarioStartKey);
        }
        _argIndex = 7;
        if (alarmRequestCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, alarmRequestCode);
        }
        _argIndex = 8;
        // A canceled value of null stores NULL, which drops the row from both the canceled = 0
        // queries and the canceled purge.
        final Integer _tmp_2 = canceled == null ? null : (canceled ? 1 : 0);
        if (_tmp_2 == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, _tmp_2);
        }
        _argIndex = 9;
        if (source == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, source);
        }
        _argIndex = 10;
        if (timestamp == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, timestamp);
        }
        _argIndex = 11;
        if (triggerId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, triggerId);
        }
        _argIndex = 12;
        if (runMode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, runMode);
        }
        _argIndex = 13;
        if (rescheduledCount == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, rescheduledCount);
        }
        _argIndex = 14;
        if (originalCreatedTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, originalCreatedTime);
        }
        _argIndex = 15;
        if (originalRequestCode == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindLong(_argIndex, originalRequestCode);
        }
        _argIndex = 16;
        if (priority == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, priority);
        }
        _argIndex = 17;
        if (categories == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, categories);
        }
        // uuid fills the WHERE placeholder, not a SET column, so this call can never change a
        // row's uuid. A null uuid binds NULL, which matches no row, and the call returns 0.
        _argIndex = 18;
        if (uuid == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, uuid);
        }
        // All values are bound before the transaction begins; the transaction wraps only the
        // statement run, so a failure rolls it back.
        __db.beginTransaction();
        try {
          // Number of rows whose uuid matched, whether or not their values actually differed from
          // the new ones.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
          // Released after the transaction ends so the shared statement can be reused after both
          // success and failure.
          __preparedStmtOfUpdate.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns up to limit rows with a timestamp strictly greater than the given value, smallest
   * timestamp first, so a caller can page forward by passing the last timestamp it received.
   * Example: stored timestamps 100, 150, 200 and 300 with timestamp = 100 and limit = 2 give the
   * rows at 150 and 200, and a next call with 200 gives 300. Rows with a NULL timestamp never
   * qualify. A limit of 0 returns an empty list, and SQLite treats a negative limit as no limit.
   */
  @Override
  public Object getEntriesByTimestamp(final long timestamp, final int limit,
      final Continuation<? super List<SchedulerEntry>> continuation) {
    // Because the comparison is strict, when a page ends among rows that share one timestamp, a
    // next call with that value returns none of the remaining rows with it.
    final String _sql = "SELECT * FROM scheduler WHERE timestamp > ? ORDER BY timestamp ASC LIMIT ?";
    // RoomSQLiteQuery.acquire takes a pooled query object sized for two arguments. It is bound
    // here on the calling thread and released in the callable's finally after the cursor is
    // closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, timestamp);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // The signal is passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
    // cancelled while waiting.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened: this is a single read, and the block runs on Room's
    // query executor.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SchedulerEntry>>() {
      @Override
      public List<SchedulerEntry> call() throws Exception {
        // The false argument keeps the cursor unbuffered, so rows are read straight from the
        // database cursor, which is why it must be closed in the finally.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Positions are looked up by name because SELECT * follows the table's own column order.
          // getColumnIndexOrThrow throws when a named column is missing, so a rename fails on the
          // first read instead of mapping the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // Pre-sized to the cursor's row count, which is at most limit here.
          final List<SchedulerEntry> _result = new ArrayList<SchedulerEntry>(_cursor.getCount());
          // One SchedulerEntry is built for each row, in the ascending timestamp order the query
          // produces.
          while(_cursor.moveToNext()) {
            final SchedulerEntry _item;
            final Long _tmpId;
            // Each nullable column is checked with isNull before reading, because Cursor.getLong
            // and getInt do not signal NULL and a missing value would otherwise look like a real
            // number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            // The raw column text, or null, goes to the converter, which rebuilds the parameter
            // map. What a NULL column turns into is decided by the converter, not here.
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            // Any non-zero integer reads as true and 0 as false; a NULL column stays null. For
            // example, a stored 1 gives Boolean.TRUE.
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            // Constructor arguments follow the entry's field order, which matches the table's
            // column order. Swapping two arguments of the same type would still compile and
            // silently mix the fields.
            _item = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query both happen in finally, so neither
          // leaks when mapping throws, for example when a column is missing.
          _cursor.close();
          // Returns the query object to Room's pool; after this the statement must not be bound or
          // run again.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Counts rows whose timestamp is strictly above the given value, the same filter as
   * getEntriesByTimestamp without the limit, so a caller can tell how many rows remain to page
   * through. With stored timestamps 100, 150 and 200 and an argument of 100, the result is 2.
   */
  @Override
  public Object countEntriesByTimestamp(final long timestamp, final Continuation<? super Long> continuation) {
    // A NULL timestamp is never greater than anything, so such rows are left out of the count just
    // as they are left out of the paged read.
    final String _sql = "SELECT COUNT(*) FROM scheduler WHERE timestamp > ?";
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
          // COUNT(*) always yields one row holding a non-null number, so a working query returns 0
          // rather than null when nothing matches. The null branches only apply to a cursor with
          // no row.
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

  /**
   * Returns every entry that has not fired and is not canceled, earliest alarm_created_time first.
   * already_fired = 0 excludes rows whose flag is NULL, and canceled != 1 also excludes rows whose
   * canceled flag is NULL, because a comparison with NULL is never true in SQL. Only rows with an
   * explicit non-1 canceled value pass.
   */
  @Override
  public Object getNotFiredSchedulerEntries(
      final Continuation<? super List<SchedulerEntry>> continuation) {
    // Each column is listed with an alias in a fixed order, which lets the loop below read by
    // position 0 to 18 instead of looking names up. Changing this list means changing those
    // positions too.
    final String _sql = "SELECT `scheduler`.`_id` AS `_id`, `scheduler`.`alarm_created_time` AS `alarm_created_time`, `scheduler`.`scenario_name` AS `scenario_name`, `scheduler`.`alarm_wake_up_time` AS `alarm_wake_up_time`, `scheduler`.`scenario_parameters` AS `scenario_parameters`, `scheduler`.`already_fired` AS `already_fired`, `scheduler`.`scenario_start_key` AS `scenario_start_key`, `scheduler`.`alarm_request_code` AS `alarm_request_code`, `scheduler`.`canceled` AS `canceled`, `scheduler`.`source` AS `source`, `scheduler`.`timestamp` AS `timestamp`, `scheduler`.`trigger_id` AS `trigger_id`, `scheduler`.`run_mode` AS `run_mode`, `scheduler`.`rescheduled_count` AS `rescheduled_count`, `scheduler`.`original_created_time` AS `original_created_time`, `scheduler`.`original_request_code` AS `original_request_code`, `scheduler`.`priority` AS `priority`, `scheduler`.`categories` AS `categories`, `scheduler`.`uuid` AS `uuid` FROM scheduler WHERE already_fired = 0 AND canceled != 1 ORDER BY alarm_created_time ASC";
    // Zero arguments: the filter is fixed text, so nothing is bound before running.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SchedulerEntry>>() {
      @Override
      public List<SchedulerEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized to the full matching row count, since this query has no LIMIT.
          final List<SchedulerEntry> _result = new ArrayList<SchedulerEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SchedulerEntry _item;
            final Long _tmpId;
            // Position 0 is _id, 1 is alarm_created_time and so on up to 18 for uuid, matching the
            // SELECT list above.
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(1)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(1);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(2)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(2);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(3)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(3);
            }
            final String _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(4);
            }
            // The parameter text at position 4 is turned back into a map by the shared converter,
            // the same way as in the name-based readers.
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(5)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(5);
            }
            // Flag at position 5; the query guarantees 0 here, so this always reads as false for
            // rows it returns.
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(6)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(6);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(7)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(7);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(8);
            }
            // Canceled at position 8 reads as false for a stored 0; other non-1 values that pass
            // the != 1 filter read as true.
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpSource;
            if (_cursor.isNull(9)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(9);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(10)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(10);
            }
            final String _tmpTriggerId;
            if (_cursor.isNull(11)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(11);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(12)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(12);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(13)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(13);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(14)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(14);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(15)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmpCategories;
            if (_cursor.isNull(17)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(17);
            }
            final String _tmpUuid;
            if (_cursor.isNull(18)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(18);
            }
            // Same constructor order as the other readers, fed from fixed positions instead of
            // looked-up indexes.
            _item = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Narrower form of the not-fired query. A row must be unfired, not canceled (canceled exactly
   * 0), written with source 'client', never rescheduled (rescheduled_count NULL or 0), without a
   * scenario start key, and named one of the four scenarios listed in the SQL. There is no ORDER
   * BY, so the list comes back in whatever order SQLite produces.
   */
  @Override
  public Object getNotFiredCalendarSchedulerEntries(
      final Continuation<? super List<SchedulerEntry>> continuation) {
    // The IS NULL alternatives are what admit rows where rescheduled_count or scenario_start_key
    // was never set; a plain = 0 would drop them. already_fired = 0, canceled = 0 and source =
    // 'client' have no such alternative, so NULL in any of those columns excludes the row.
    final String _sql = "SELECT `scheduler`.`_id` AS `_id`, `scheduler`.`alarm_created_time` AS `alarm_created_time`, `scheduler`.`scenario_name` AS `scenario_name`, `scheduler`.`alarm_wake_up_time` AS `alarm_wake_up_time`, `scheduler`.`scenario_parameters` AS `scenario_parameters`, `scheduler`.`already_fired` AS `already_fired`, `scheduler`.`scenario_start_key` AS `scenario_start_key`, `scheduler`.`alarm_request_code` AS `alarm_request_code`, `scheduler`.`canceled` AS `canceled`, `scheduler`.`source` AS `source`, `scheduler`.`timestamp` AS `timestamp`, `scheduler`.`trigger_id` AS `trigger_id`, `scheduler`.`run_mode` AS `run_mode`, `scheduler`.`rescheduled_count` AS `rescheduled_count`, `scheduler`.`original_created_time` AS `original_created_time`, `scheduler`.`original_request_code` AS `original_request_code`, `scheduler`.`priority` AS `priority`, `scheduler`.`categories` AS `categories`, `scheduler`.`uuid` AS `uuid` FROM scheduler WHERE already_fired = 0 \n        AND canceled = 0 \n        AND source = 'client' \n        AND (rescheduled_count IS NULL OR rescheduled_count = 0) \n        AND (scenario_start_key IS NULL OR scenario_start_key = '') \n        AND (scenario_name = 'm-beforemeeting'\n            OR scenario_name = 'm-aftermeeting'\n            OR scenario_name = 'alarmContextMeetingStart'\n            OR scenario_name = 'alarmContextMeetingFinish')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SchedulerEntry>>() {
      @Override
      public List<SchedulerEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // No LIMIT, so every matching row is materialised into the list in one pass.
          final List<SchedulerEntry> _result = new ArrayList<SchedulerEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SchedulerEntry _item;
            final Long _tmpId;
            if (_cursor.isNull(0)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(0);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(1)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(1);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(2)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(2);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(3)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(3);
            }
            final String _tmp;
            if (_cursor.isNull(4)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(4);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(5)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(5);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(6)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(6);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(7)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(7);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(8)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(8);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
            final String _tmpSource;
            if (_cursor.isNull(9)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(9);
            }
            final Long _tmpTimestamp;
            if (_cursor.isNull(10)) {
              _tmpTimestamp = null;
            } else {
              _tmpTimestamp = _cursor.getLong(10);
            }
            final String _tmpTriggerId;
            if (_cursor.isNull(11)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(11);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(12)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(12);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(13)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(13);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(14)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(14);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(15)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(15);
            }
            final String _tmpPriority;
            if (_cursor.isNull(16)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(16);
            }
            final String _tmpCategories;
            if (_cursor.isNull(17)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(17);
            }
            final String _tmpUuid;
            if (_cursor.isNull(18)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(18);
            }
            // Entries are built from fixed positions 0 to 18, in the same order as the SELECT list
            // of this query.
            _item = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Looks up one entry by creation time and wake-up time, with the scenario name as an optional
   * third key. A row whose scenario_name is NULL matches any name passed in. When several rows
   * qualify, only the first row the cursor yields is returned, and with no match the result is
   * null.
   */
  @Override
  public Object getSchedulerByUniqueParams(final long createdTime, final long wakeUpTime,
      final String scenarioName, final Continuation<? super SchedulerEntry> continuation) {
    // The parenthesised OR is what lets a stored NULL name match whatever name is given.
    final String _sql = "SELECT * FROM scheduler WHERE alarm_created_time = ?\n        AND alarm_wake_up_time = ? \n        AND (scenario_name IS NULL OR scenario_name = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, createdTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, wakeUpTime);
    _argIndex = 3;
    // Binding NULL does not mean any name: scenario_name = NULL is never true, so only the IS NULL
    // branch can match, and a null argument finds only rows stored without a name.
    if (scenarioName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scenarioName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SchedulerEntry>() {
      @Override
      public SchedulerEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final SchedulerEntry _result;
          // moveToFirst returning false means no row matched, which becomes a null result;
          // matching rows after the first are not read.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
          } else {
            // Reached when no row satisfies all three conditions; the caller receives null, not an
            // empty entry.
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

  /**
   * Lists unfired, uncanceled entries that have exactly this scenario name. Both flags must be
   * exactly 0, so a NULL flag excludes a row. A null scenarioName binds NULL, which matches
   * nothing, so the result is an empty list rather than the entries without a name.
   */
  @Override
  public Object getNotFiredSchedulerByScenarioName(final String scenarioName,
      final Continuation<? super List<SchedulerEntry>> continuation) {
    // Unlike getNotFiredSchedulerEntries, this uses canceled = 0 rather than != 1, so only an
    // explicit 0 passes.
    final String _sql = "SELECT * FROM scheduler WHERE scenario_name = ? \n        AND already_fired = 0 AND canceled = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument is bound as NULL instead of being rejected; the query then simply finds no
    // rows.
    if (scenarioName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scenarioName);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<SchedulerEntry>>() {
      @Override
      public List<SchedulerEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          // The query has no ORDER BY, so the order of this list is not fixed by this method.
          final List<SchedulerEntry> _result = new ArrayList<SchedulerEntry>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final SchedulerEntry _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _item = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Returns the entry with this uuid, or null when none exists or uuid is null. If several rows
   * share a uuid, only the first one read is returned, while update(...) changes all of them.
   */
  @Override
  public Object getSchedulerByUUID(final String uuid,
      final Continuation<? super SchedulerEntry> continuation) {
    final String _sql = "SELECT * FROM scheduler WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // NULL is bound as-is, and uuid = NULL is never true, so a null argument always yields null.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SchedulerEntry>() {
      @Override
      public SchedulerEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final SchedulerEntry _result;
          // Only the first row is mapped; an empty cursor gives a null result.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Finds an entry whose alarm_created_time equals createdTime exactly, returning null when none
   * matches. With several rows at the same time, only the first one the cursor yields is returned.
   */
  @Override
  public Object getSchedulerByCreatedTime(final long createdTime,
      final Continuation<? super SchedulerEntry> continuation) {
    final String _sql = "SELECT * FROM scheduler WHERE alarm_created_time = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long, so the comparison is exact integer equality with the stored value.
    _statement.bindLong(_argIndex, createdTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SchedulerEntry>() {
      @Override
      public SchedulerEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final SchedulerEntry _result;
          // A missing row gives null; the caller has to handle that before using the entry.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Finds an entry by alarm_request_code, returning the first match or null when there is none.
   */
  @Override
  public Object getSchedulerByAlarmRequestCode(final int alarmRequestCode,
      final Continuation<? super SchedulerEntry> continuation) {
    final String _sql = "SELECT * FROM scheduler WHERE alarm_request_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int is widened to long for binding. For example, -5 is compared as -5, the same value
    // the insert path stores for a request code of -5.
    _statement.bindLong(_argIndex, alarmRequestCode);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SchedulerEntry>() {
      @Override
      public SchedulerEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final SchedulerEntry _result;
          // Rows sharing a request code are possible in this query's view; only the first is
          // returned.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Both the request code and the uuid have to match, so the result is null when either differs,
   * and the first match is returned when both match.
   */
  @Override
  public Object getSchedulerByAlarmRequestCodeAndUUID(final int alarmRequestCode,
      final String uuid, final Continuation<? super SchedulerEntry> continuation) {
    final String _sql = "SELECT * FROM scheduler WHERE alarm_request_code = ? AND uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Request code is the first placeholder and uuid the second, in the order they appear in the
    // WHERE clause.
    _statement.bindLong(_argIndex, alarmRequestCode);
    _argIndex = 2;
    // A null uuid binds NULL, which never equals anything, so this lookup then always returns null
    // whatever the request code.
    if (uuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uuid);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<SchedulerEntry>() {
      @Override
      public SchedulerEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfAlarmCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_created_time");
          final int _cursorIndexOfScenarioName = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_name");
          final int _cursorIndexOfAlarmWakeUpTime = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_wake_up_time");
          final int _cursorIndexOfScenarioParameters = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_parameters");
          final int _cursorIndexOfAlreadyFired = CursorUtil.getColumnIndexOrThrow(_cursor, "already_fired");
          final int _cursorIndexOfScenarioStartKey = CursorUtil.getColumnIndexOrThrow(_cursor, "scenario_start_key");
          final int _cursorIndexOfAlarmRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "alarm_request_code");
          final int _cursorIndexOfCanceled = CursorUtil.getColumnIndexOrThrow(_cursor, "canceled");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
          final int _cursorIndexOfTriggerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger_id");
          final int _cursorIndexOfRunMode = CursorUtil.getColumnIndexOrThrow(_cursor, "run_mode");
          final int _cursorIndexOfRescheduledCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rescheduled_count");
          final int _cursorIndexOfOriginalCreatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "original_created_time");
          final int _cursorIndexOfOriginalRequestCode = CursorUtil.getColumnIndexOrThrow(_cursor, "original_request_code");
          final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
          final int _cursorIndexOfCategories = CursorUtil.getColumnIndexOrThrow(_cursor, "categories");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final SchedulerEntry _result;
          // The mapping is the same as in the other single-row lookups; only the filter differs.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpAlarmCreatedTime;
            if (_cursor.isNull(_cursorIndexOfAlarmCreatedTime)) {
              _tmpAlarmCreatedTime = null;
            } else {
              _tmpAlarmCreatedTime = _cursor.getLong(_cursorIndexOfAlarmCreatedTime);
            }
            final String _tmpScenarioName;
            if (_cursor.isNull(_cursorIndexOfScenarioName)) {
              _tmpScenarioName = null;
            } else {
              _tmpScenarioName = _cursor.getString(_cursorIndexOfScenarioName);
            }
            final Long _tmpAlarmWakeUpTime;
            if (_cursor.isNull(_cursorIndexOfAlarmWakeUpTime)) {
              _tmpAlarmWakeUpTime = null;
            } else {
              _tmpAlarmWakeUpTime = _cursor.getLong(_cursorIndexOfAlarmWakeUpTime);
            }
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfScenarioParameters)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfScenarioParameters);
            }
            final HashMap<String, String> _tmpScenarioParameters = __converters.scenarioParamsFromString(_tmp);
            final Boolean _tmpAlreadyFired;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfAlreadyFired)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfAlreadyFired);
            }
            _tmpAlreadyFired = _tmp_1 == null ? null : _tmp_1 != 0;
            final Integer _tmpScenarioStartKey;
            if (_cursor.isNull(_cursorIndexOfScenarioStartKey)) {
              _tmpScenarioStartKey = null;
            } else {
              _tmpScenarioStartKey = _cursor.getInt(_cursorIndexOfScenarioStartKey);
            }
            final Integer _tmpAlarmRequestCode;
            if (_cursor.isNull(_cursorIndexOfAlarmRequestCode)) {
              _tmpAlarmRequestCode = null;
            } else {
              _tmpAlarmRequestCode = _cursor.getInt(_cursorIndexOfAlarmRequestCode);
            }
            final Boolean _tmpCanceled;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfCanceled)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfCanceled);
            }
            _tmpCanceled = _tmp_2 == null ? null : _tmp_2 != 0;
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
            final String _tmpTriggerId;
            if (_cursor.isNull(_cursorIndexOfTriggerId)) {
              _tmpTriggerId = null;
            } else {
              _tmpTriggerId = _cursor.getString(_cursorIndexOfTriggerId);
            }
            final String _tmpRunMode;
            if (_cursor.isNull(_cursorIndexOfRunMode)) {
              _tmpRunMode = null;
            } else {
              _tmpRunMode = _cursor.getString(_cursorIndexOfRunMode);
            }
            final Integer _tmpRescheduledCount;
            if (_cursor.isNull(_cursorIndexOfRescheduledCount)) {
              _tmpRescheduledCount = null;
            } else {
              _tmpRescheduledCount = _cursor.getInt(_cursorIndexOfRescheduledCount);
            }
            final Long _tmpOriginalCreatedTime;
            if (_cursor.isNull(_cursorIndexOfOriginalCreatedTime)) {
              _tmpOriginalCreatedTime = null;
            } else {
              _tmpOriginalCreatedTime = _cursor.getLong(_cursorIndexOfOriginalCreatedTime);
            }
            final Integer _tmpOriginalRequestCode;
            if (_cursor.isNull(_cursorIndexOfOriginalRequestCode)) {
              _tmpOriginalRequestCode = null;
            } else {
              _tmpOriginalRequestCode = _cursor.getInt(_cursorIndexOfOriginalRequestCode);
            }
            final String _tmpPriority;
            if (_cursor.isNull(_cursorIndexOfPriority)) {
              _tmpPriority = null;
            } else {
              _tmpPriority = _cursor.getString(_cursorIndexOfPriority);
            }
            final String _tmpCategories;
            if (_cursor.isNull(_cursorIndexOfCategories)) {
              _tmpCategories = null;
            } else {
              _tmpCategories = _cursor.getString(_cursorIndexOfCategories);
            }
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
            }
            _result = new SchedulerEntry(_tmpId,_tmpAlarmCreatedTime,_tmpScenarioName,_tmpAlarmWakeUpTime,_tmpScenarioParameters,_tmpAlreadyFired,_tmpScenarioStartKey,_tmpAlarmRequestCode,_tmpCanceled,_tmpSource,_tmpTimestamp,_tmpTriggerId,_tmpRunMode,_tmpRescheduledCount,_tmpOriginalCreatedTime,_tmpOriginalRequestCode,_tmpPriority,_tmpCategories,_tmpUuid);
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

  /**
   * Reports the type converters that must be supplied to the database from outside. The list is
   * empty; the Converters this class uses is the instance it creates in its own field.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
