/*
 * Keeps a local SQLite copy of device contacts as Contact rows, looks one up by its device contact
 * id, and pages through them by update_time. The constructor builds insert, delete and update
 * adapters once; all three bind from the same Contact getters and share the one database handle.
 * Each write passes its array to an adapter inside a transactional Callable that
 * CoroutinesRoom.execute runs and resumes the Continuation with. Each read binds its arguments up
 * front, runs the query inside the Callable, maps all seventeen columns into a Contact, and frees
 * the cursor and pooled query in finally. getContactByUpdateTime and countEntriesByUpdateTime
 * share the update_time > bound, so the count tells how many rows the paging has still to return.
 */
package ai.edward.assistant.persistence.dao;

import ai.edward.assistant.models.room.Contact;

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
 * Room implementation of ContactDao over the contacts table. Writes run through
 * CoroutinesRoom.execute in a transaction; reads run once as suspending calls.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactDao_Impl implements ContactDao {
  // Database that the three adapters compile against and that every transaction and query in this
  // class runs on.
  private final RoomDatabase __db;

  // INSERT OR ABORT makes a constraint clash throw, which rolls back the whole batch in
  // insertContacts.
  private final EntityInsertionAdapter<Contact> __insertionAdapterOfContact;

  // Keys on `_id` alone, so only getId of each Contact is used.
  private final EntityDeletionOrUpdateAdapter<Contact> __deletionAdapterOfContact;

  // Rewrites all seventeen columns of the row whose `_id` equals the entity's id.
  private final EntityDeletionOrUpdateAdapter<Contact> __updateAdapterOfContact;

  public ContactDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContact = new EntityInsertionAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // Seventeen columns, and the order fixes parameter indexes 1 to 17 in bind below; a change
        // to one must be made in both.
        return "INSERT OR ABORT INTO `contacts` (`_id`,`contactsEntryId`,`lookup`,`display_name`,`number`,`number_type`,`number_extra`,`email`,`email_extra`,`organization_name`,`organization_title`,`last_time_contacted`,`times_contacted`,`contact_last_updated`,`update_time`,`additional_data`,`contact_account_types`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // A null field binds SQL NULL rather than being unboxed, so a partly filled Contact is
        // stored without a NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContactsEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getContactsEntryId());
        }
        // lookup is a Long and binds as an integer, unlike most of the fields that follow.
        if (value.getLookup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLookup());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getNumberType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumberType());
        }
        if (value.getNumberExtra() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumberExtra());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getEmailExtra() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmailExtra());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrganizationName());
        }
        if (value.getOrganizationTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrganizationTitle());
        }
        // last_time_contacted, times_contacted and contact_last_updated are bound as text, so any
        // SQL comparison on them would be textual: "9" sorts after "10".
        if (value.getLastTimeContacted() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastTimeContacted());
        }
        if (value.getTimesContacted() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTimesContacted());
        }
        if (value.getContactLastUpdated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContactLastUpdated());
        }
        // update_time is bound as an integer, which is what makes the numeric comparisons in
        // getContactByUpdateTime and countEntriesByUpdateTime order rows correctly.
        if (value.getUpdateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUpdateTime());
        }
        if (value.getAdditionalData() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAdditionalData());
        }
        if (value.getContactAccountTypes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContactAccountTypes());
        }
      }
    };
    this.__deletionAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `contacts` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        // A null id binds NULL, and `_id` = NULL never matches, so that Contact deletes nothing
        // and adds 0 to the total.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfContact = new EntityDeletionOrUpdateAdapter<Contact>(__db) {
      @Override
      public String createQuery() {
        // `_id` is both set and used as the key; both values come from getId, so the row keeps its
        // key.
        return "UPDATE OR ABORT `contacts` SET `_id` = ?,`contactsEntryId` = ?,`lookup` = ?,`display_name` = ?,`number` = ?,`number_type` = ?,`number_extra` = ?,`email` = ?,`email_extra` = ?,`organization_name` = ?,`organization_title` = ?,`last_time_contacted` = ?,`times_contacted` = ?,`contact_last_updated` = ?,`update_time` = ?,`additional_data` = ?,`contact_account_types` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Contact value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getContactsEntryId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getContactsEntryId());
        }
        if (value.getLookup() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getLookup());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDisplayName());
        }
        if (value.getNumber() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNumber());
        }
        if (value.getNumberType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getNumberType());
        }
        if (value.getNumberExtra() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getNumberExtra());
        }
        if (value.getEmail() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEmail());
        }
        if (value.getEmailExtra() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEmailExtra());
        }
        if (value.getOrganizationName() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getOrganizationName());
        }
        if (value.getOrganizationTitle() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getOrganizationTitle());
        }
        if (value.getLastTimeContacted() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLastTimeContacted());
        }
        if (value.getTimesContacted() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getTimesContacted());
        }
        if (value.getContactLastUpdated() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContactLastUpdated());
        }
        if (value.getUpdateTime() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getUpdateTime());
        }
        if (value.getAdditionalData() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getAdditionalData());
        }
        if (value.getContactAccountTypes() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getContactAccountTypes());
        }
        // Parameter 18 is the WHERE key; a null id matches no row.
        if (value.getId() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, value.getId());
        }
      }
    };
  }

  // Inserts the contacts in one transaction and completes with their new row ids, in input order.
  @Override
  public Object insertContacts(final Contact[] contacts,
      final Continuation<? super long[]> continuation) {
    // The true argument marks the block as transactional, so it runs on Room's transaction
    // dispatcher.
    return CoroutinesRoom.execute(__db, true, new Callable<long[]>() {
      @Override
      public long[] call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back
        // every contact of the batch.
        __db.beginTransaction();
        try {
          final long[] _result = __insertionAdapterOfContact.insertAndReturnIdsArray(contacts);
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
  public Object updateContacts(final Contact[] contacts,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // handleMultiple sums rows changed per Contact; one whose `_id` has no row adds 0, so
          // the total can be below contacts.length.
          _total += __updateAdapterOfContact.handleMultiple(contacts);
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
  public Object deleteContacts(final Contact[] contacts,
      final Continuation<? super Integer> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        __db.beginTransaction();
        try {
          int _total = 0;
          // Contacts whose `_id` is already gone add 0, so the total counts only rows really
          // removed.
          _total += __deletionAdapterOfContact.handleMultiple(contacts);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // The stored contact with this device contact id, or null when it was never imported.
  @Override
  public Object getContactById(final long contactsEntryId,
      final Continuation<? super Contact> continuation) {
    // Without ORDER BY, LIMIT 1 returns whichever matching row SQLite meets first when several
    // share a contactsEntryId.
    final String _sql = "SELECT * FROM contacts WHERE contactsEntryId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contactsEntryId);
    // Cancelling the calling coroutine triggers this signal, which aborts the query if it is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Contact>() {
      @Override
      public Contact call() throws Exception {
        // The false argument hands back the cursor without copying it into memory first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are resolved by name once; getColumnIndexOrThrow throws if the table
          // lacks any of the seventeen.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContactsEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactsEntryId");
          final int _cursorIndexOfLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "number_type");
          final int _cursorIndexOfNumberExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "number_extra");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "email_extra");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_title");
          final int _cursorIndexOfLastTimeContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_contacted");
          final int _cursorIndexOfTimesContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "times_contacted");
          final int _cursorIndexOfContactLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_last_updated");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data");
          final int _cursorIndexOfContactAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_account_types");
          final Contact _result;
          // An empty result leaves moveToFirst false, and the call completes with null.
          if(_cursor.moveToFirst()) {
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpContactsEntryId;
            if (_cursor.isNull(_cursorIndexOfContactsEntryId)) {
              _tmpContactsEntryId = null;
            } else {
              _tmpContactsEntryId = _cursor.getLong(_cursorIndexOfContactsEntryId);
            }
            final Long _tmpLookup;
            if (_cursor.isNull(_cursorIndexOfLookup)) {
              _tmpLookup = null;
            } else {
              _tmpLookup = _cursor.getLong(_cursorIndexOfLookup);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpNumberType;
            if (_cursor.isNull(_cursorIndexOfNumberType)) {
              _tmpNumberType = null;
            } else {
              _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
            }
            final String _tmpNumberExtra;
            if (_cursor.isNull(_cursorIndexOfNumberExtra)) {
              _tmpNumberExtra = null;
            } else {
              _tmpNumberExtra = _cursor.getString(_cursorIndexOfNumberExtra);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpEmailExtra;
            if (_cursor.isNull(_cursorIndexOfEmailExtra)) {
              _tmpEmailExtra = null;
            } else {
              _tmpEmailExtra = _cursor.getString(_cursorIndexOfEmailExtra);
            }
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpOrganizationTitle;
            if (_cursor.isNull(_cursorIndexOfOrganizationTitle)) {
              _tmpOrganizationTitle = null;
            } else {
              _tmpOrganizationTitle = _cursor.getString(_cursorIndexOfOrganizationTitle);
            }
            final String _tmpLastTimeContacted;
            if (_cursor.isNull(_cursorIndexOfLastTimeContacted)) {
              _tmpLastTimeContacted = null;
            } else {
              _tmpLastTimeContacted = _cursor.getString(_cursorIndexOfLastTimeContacted);
            }
            final String _tmpTimesContacted;
            if (_cursor.isNull(_cursorIndexOfTimesContacted)) {
              _tmpTimesContacted = null;
            } else {
              _tmpTimesContacted = _cursor.getString(_cursorIndexOfTimesContacted);
            }
            final String _tmpContactLastUpdated;
            if (_cursor.isNull(_cursorIndexOfContactLastUpdated)) {
              _tmpContactLastUpdated = null;
            } else {
              _tmpContactLastUpdated = _cursor.getString(_cursorIndexOfContactLastUpdated);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpAdditionalData;
            if (_cursor.isNull(_cursorIndexOfAdditionalData)) {
              _tmpAdditionalData = null;
            } else {
              _tmpAdditionalData = _cursor.getString(_cursorIndexOfAdditionalData);
            }
            final String _tmpContactAccountTypes;
            if (_cursor.isNull(_cursorIndexOfContactAccountTypes)) {
              _tmpContactAccountTypes = null;
            } else {
              _tmpContactAccountTypes = _cursor.getString(_cursorIndexOfContactAccountTypes);
            }
            // Arguments follow the Contact constructor's parameter order, which must line up with
            // the column reads above.
            _result = new Contact(_tmpId,_tmpContactsEntryId,_tmpLookup,_tmpDisplayName,_tmpNumber,_tmpNumberType,_tmpNumberExtra,_tmpEmail,_tmpEmailExtra,_tmpOrganizationName,_tmpOrganizationTitle,_tmpLastTimeContacted,_tmpTimesContacted,_tmpContactLastUpdated,_tmpUpdateTime,_tmpAdditionalData,_tmpContactAccountTypes);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs on success and on exception alike, closing the cursor and returning the query to
          // Room's pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Pages in ascending update_time (when the row was last written). Pass the last update_time of a
  // page for the next one; a page holds every row tied at its last update_time, even past the limit.
  @Override
  public Object getContactByUpdateTime(final long updateTime, final int limit,
      final Continuation<? super List<Contact>> continuation) {
    // The inner query takes the first limit update_times above the bound and keeps their maximum;
    // the outer query returns every row up to that maximum. Example with update_times 10, 20, 20,
    // 20, 30: bound 0 and limit 2 give a cutoff of 20 and return four rows; bound 20 then returns
    // the row at 30. With nothing above the bound, or limit 0, MAX is NULL, update_time <= NULL is
    // never true, and the list is empty.
    final String _sql = "SELECT * FROM contacts WHERE update_time > ? AND update_time <= (SELECT MAX(update_time) FROM (SELECT update_time FROM contacts WHERE update_time > ? ORDER BY update_time ASC LIMIT ?)) ORDER BY update_time ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The two ? marks are separate parameters, so the same bound is bound twice: once for the
    // outer filter and once for the subquery.
    _statement.bindLong(_argIndex, updateTime);
    _argIndex = 2;
    _statement.bindLong(_argIndex, updateTime);
    _argIndex = 3;
    // A negative limit means no limit in SQLite, so the cutoff becomes the largest update_time and
    // every remaining row is returned.
    _statement.bindLong(_argIndex, limit);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<Contact>>() {
      @Override
      public List<Contact> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfContactsEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "contactsEntryId");
          final int _cursorIndexOfLookup = CursorUtil.getColumnIndexOrThrow(_cursor, "lookup");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "display_name");
          final int _cursorIndexOfNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "number");
          final int _cursorIndexOfNumberType = CursorUtil.getColumnIndexOrThrow(_cursor, "number_type");
          final int _cursorIndexOfNumberExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "number_extra");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfEmailExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "email_extra");
          final int _cursorIndexOfOrganizationName = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_name");
          final int _cursorIndexOfOrganizationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "organization_title");
          final int _cursorIndexOfLastTimeContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "last_time_contacted");
          final int _cursorIndexOfTimesContacted = CursorUtil.getColumnIndexOrThrow(_cursor, "times_contacted");
          final int _cursorIndexOfContactLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_last_updated");
          final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
          final int _cursorIndexOfAdditionalData = CursorUtil.getColumnIndexOrThrow(_cursor, "additional_data");
          final int _cursorIndexOfContactAccountTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "contact_account_types");
          // getCount sizes the list, which can hold more than limit rows when ties at the cutoff
          // are included.
          final List<Contact> _result = new ArrayList<Contact>(_cursor.getCount());
          // Rows arrive in ascending update_time, so the last item carries the bound for the next
          // page.
          while(_cursor.moveToNext()) {
            final Contact _item;
            final Long _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId);
            }
            final Long _tmpContactsEntryId;
            if (_cursor.isNull(_cursorIndexOfContactsEntryId)) {
              _tmpContactsEntryId = null;
            } else {
              _tmpContactsEntryId = _cursor.getLong(_cursorIndexOfContactsEntryId);
            }
            final Long _tmpLookup;
            if (_cursor.isNull(_cursorIndexOfLookup)) {
              _tmpLookup = null;
            } else {
              _tmpLookup = _cursor.getLong(_cursorIndexOfLookup);
            }
            final String _tmpDisplayName;
            if (_cursor.isNull(_cursorIndexOfDisplayName)) {
              _tmpDisplayName = null;
            } else {
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            }
            final String _tmpNumber;
            if (_cursor.isNull(_cursorIndexOfNumber)) {
              _tmpNumber = null;
            } else {
              _tmpNumber = _cursor.getString(_cursorIndexOfNumber);
            }
            final String _tmpNumberType;
            if (_cursor.isNull(_cursorIndexOfNumberType)) {
              _tmpNumberType = null;
            } else {
              _tmpNumberType = _cursor.getString(_cursorIndexOfNumberType);
            }
            final String _tmpNumberExtra;
            if (_cursor.isNull(_cursorIndexOfNumberExtra)) {
              _tmpNumberExtra = null;
            } else {
              _tmpNumberExtra = _cursor.getString(_cursorIndexOfNumberExtra);
            }
            final String _tmpEmail;
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _tmpEmail = null;
            } else {
              _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
            }
            final String _tmpEmailExtra;
            if (_cursor.isNull(_cursorIndexOfEmailExtra)) {
              _tmpEmailExtra = null;
            } else {
              _tmpEmailExtra = _cursor.getString(_cursorIndexOfEmailExtra);
            }
            final String _tmpOrganizationName;
            if (_cursor.isNull(_cursorIndexOfOrganizationName)) {
              _tmpOrganizationName = null;
            } else {
              _tmpOrganizationName = _cursor.getString(_cursorIndexOfOrganizationName);
            }
            final String _tmpOrganizationTitle;
            if (_cursor.isNull(_cursorIndexOfOrganizationTitle)) {
              _tmpOrganizationTitle = null;
            } else {
              _tmpOrganizationTitle = _cursor.getString(_cursorIndexOfOrganizationTitle);
            }
            final String _tmpLastTimeContacted;
            if (_cursor.isNull(_cursorIndexOfLastTimeContacted)) {
              _tmpLastTimeContacted = null;
            } else {
              _tmpLastTimeContacted = _cursor.getString(_cursorIndexOfLastTimeContacted);
            }
            final String _tmpTimesContacted;
            if (_cursor.isNull(_cursorIndexOfTimesContacted)) {
              _tmpTimesContacted = null;
            } else {
              _tmpTimesContacted = _cursor.getString(_cursorIndexOfTimesContacted);
            }
            final String _tmpContactLastUpdated;
            if (_cursor.isNull(_cursorIndexOfContactLastUpdated)) {
              _tmpContactLastUpdated = null;
            } else {
              _tmpContactLastUpdated = _cursor.getString(_cursorIndexOfContactLastUpdated);
            }
            final Long _tmpUpdateTime;
            if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
              _tmpUpdateTime = null;
            } else {
              _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
            }
            final String _tmpAdditionalData;
            if (_cursor.isNull(_cursorIndexOfAdditionalData)) {
              _tmpAdditionalData = null;
            } else {
              _tmpAdditionalData = _cursor.getString(_cursorIndexOfAdditionalData);
            }
            final String _tmpContactAccountTypes;
            if (_cursor.isNull(_cursorIndexOfContactAccountTypes)) {
              _tmpContactAccountTypes = null;
            } else {
              _tmpContactAccountTypes = _cursor.getString(_cursorIndexOfContactAccountTypes);
            }
            // Each row becomes a new Contact with its columns in constructor order, and is
            // appended to the page.
            _item = new Contact(_tmpId,_tmpContactsEntryId,_tmpLookup,_tmpDisplayName,_tmpNumber,_tmpNumberType,_tmpNumberExtra,_tmpEmail,_tmpEmailExtra,_tmpOrganizationName,_tmpOrganizationTitle,_tmpLastTimeContacted,_tmpTimesContacted,_tmpContactLastUpdated,_tmpUpdateTime,_tmpAdditionalData,_tmpContactAccountTypes);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Frees the cursor and the pooled query even if mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Counts with the same update_time > updateTime filter that getContactByUpdateTime pages on.
  @Override
  public Object countEntriesByUpdateTime(final long updateTime, final Continuation<? super Long> continuation) {
    // Rows tied at a page's cutoff are counted like any others, and rows with a NULL update_time
    // fail the > test and are never counted.
    final String _sql = "SELECT COUNT(*) FROM contacts WHERE update_time > ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // With bound 20 and update_times 10, 20, 20, 20, 30, the count is 1.
    _statement.bindLong(_argIndex, updateTime);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          // COUNT(*) always yields a single non-null row, so the null branches below are not
          // reached for this query.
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

  // The entity needs no type converters: every field is an integer or text column.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
