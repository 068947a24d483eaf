/*
 * Builds, checks and opens the SQLite schema behind AssistantDatabase and hands out its DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate in the configured SupportSQLiteOpenHelper. That
 * delegate creates or drops the seven entity tables, tells the registered RoomDatabase.Callback
 * list about create, open and destructive migration, and verifies each table after a migration.
 * onOpen stores the live connection in mDatabase and starts the invalidation tracker, which
 * createInvalidationTracker sets up over the same seven table names. clearAllTables empties every
 * table in one transaction, then checkpoints and vacuums the file. Every DAO getter passes this
 * instance to its implementation, so all DAOs work through this database object and its tracker.
 */
package ai.edward.assistant.persistence;

import ai.edward.assistant.persistence.dao.CalendarDao;
import ai.edward.assistant.persistence.dao.CalendarDao_Impl;
import ai.edward.assistant.persistence.dao.CallLogDao;
import ai.edward.assistant.persistence.dao.CallLogDao_Impl;
import ai.edward.assistant.persistence.dao.ContactDao;
import ai.edward.assistant.persistence.dao.ContactDao_Impl;
import ai.edward.assistant.persistence.dao.ScenarioContextDao;
import ai.edward.assistant.persistence.dao.ScenarioContextDao_Impl;
import ai.edward.assistant.persistence.dao.SchedulerDao;
import ai.edward.assistant.persistence.dao.SchedulerDao_Impl;
import ai.edward.assistant.persistence.dao.TimelineDao;
import ai.edward.assistant.persistence.dao.TimelineDao_Impl;
import ai.edward.assistant.persistence.dao.UserContextDao;
import ai.edward.assistant.persistence.dao.UserContextDao_Impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of AssistantDatabase, version 46. createAllTables builds the schema that
 * AssistantDbMigrations leaves behind (42 -> 43 -> 44 -> 46, or 45 -> 46), and onValidateSchema
 * checks every table against it after a migration, so a migrated database and a new one agree.
 * The tables are those of the entities in models.room: scenarioContext, scheduler, callLog,
 * timeline, userContextLog, contacts and calendar. Each DAO is created on first use and kept.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AssistantDatabase_Impl extends AssistantDatabase {
  // Each DAO field starts null and is set once inside its getter's lock. volatile makes a fully
  // built DAO visible to threads that read the field without taking the lock, and the getter's
  // first, unlocked check relies on that.
  private volatile ScenarioContextDao _scenarioContextDao;

  private volatile SchedulerDao _schedulerDao;

  private volatile CallLogDao _callLogDao;

  private volatile TimelineDao _timelineDao;

  private volatile UserContextDao _userContextDao;

  private volatile ContactDao _contactDao;

  private volatile CalendarDao _calendarDao;

  // RoomDatabase calls this during init with the builder's configuration. The returned helper
  // opens the file lazily, so none of the delegate methods below run until the first database
  // access.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The identity hash is written into room_master_table when the tables are created, and
    // RoomOpenHelper compares it on every open. A file whose stored hash differs from this one is
    // neither this schema nor a migration of it, and Room refuses to open it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(46) {
      // Runs on a new file, and again after dropAllTables during a destructive migration. Every
      // statement uses IF NOT EXISTS, so tables that are already there keep their rows. Each
      // CREATE must match, column for column, the expected TableInfo in onValidateSchema, or a
      // migrated database fails validation.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `scenarioContext` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `key` TEXT, `value` TEXT, `source` TEXT, `timestamp` INTEGER)");
        // The unique index rejects a second row with the same key. Rows whose key is NULL never
        // collide, because SQLite treats NULLs as distinct in a unique index.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scenarioContext_key` ON `scenarioContext` (`key`)");
        // Every column, _id included, is nullable and has no default, matching the false notNull
        // flags in onValidateSchema. When _id is left null, SQLite assigns it, and AUTOINCREMENT
        // keeps the ids of deleted rows from being reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scheduler` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `alarm_created_time` INTEGER, `scenario_name` TEXT, `alarm_wake_up_time` INTEGER, `scenario_parameters` TEXT, `already_fired` INTEGER, `scenario_start_key` INTEGER, `alarm_request_code` INTEGER, `canceled` INTEGER, `source` TEXT, `timestamp` INTEGER, `trigger_id` TEXT, `run_mode` TEXT, `rescheduled_count` INTEGER, `original_created_time` INTEGER, `original_request_code` INTEGER, `priority` TEXT, `categories` TEXT, `uuid` TEXT)");
        // The index is unique over the pair, not over each column. Example: rows (1000, 7) and
        // (1000, 8) both insert, but a second (1000, 7) fails the constraint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_scheduler_alarm_created_time_alarm_request_code` ON `scheduler` (`alarm_created_time`, `alarm_request_code`)");
        // callLog has no index, so lookups by callLogEntryId, number or date scan the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `callLog` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `callLogEntryId` INTEGER, `number` TEXT, `date` INTEGER, `duration` INTEGER, `type` INTEGER, `name` TEXT, `numbertype` INTEGER, `numberlabel` TEXT, `contactCharacter` TEXT)");
        // event_data is the only BLOB column in the schema. The hidden_event and deleted flags are
        // INTEGER here, unlike calendar.deleted, which is TEXT.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timeline` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `refId` INTEGER, `created_time` INTEGER, `additional_keywords` TEXT, `extracted_keywords` TEXT, `source` TEXT, `start_time` INTEGER, `end_time` INTEGER, `duration` INTEGER, `timeline_updated_timestamp` INTEGER, `event_type` TEXT, `render_type` TEXT, `event_data` BLOB, `hidden_event` INTEGER, `uuid` TEXT, `reference_phone_numbers` TEXT, `reference_emails` TEXT, `deleted` INTEGER, `trigger_id` TEXT)");
        // SQLite can use a composite index only from its leftmost column onward. This one serves a
        // filter on trigger_id alone, or on trigger_id with hidden_event and deleted, but not a
        // filter on deleted alone.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_trigger_id_hidden_event_deleted` ON `timeline` (`trigger_id`, `hidden_event`, `deleted`)");
        // A query with an equality on event_type and a range on start_time, such as event_type =
        // 'X' AND start_time BETWEEN a AND b, can search both columns. Columns after the range
        // column are then only checked row by row.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_event_type_start_time_hidden_event_deleted` ON `timeline` (`event_type`, `start_time`, `hidden_event`, `deleted`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_extracted_keywords_start_time_hidden_event_deleted` ON `timeline` (`extracted_keywords`, `start_time`, `hidden_event`, `deleted`)");
        // Because created_time leads this index, filtering or ordering by creation time can use it
        // even without event_type.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_created_time_event_type` ON `timeline` (`created_time`, `event_type`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_refId_event_type` ON `timeline` (`refId`, `event_type`)");
        // The uuid index is not unique, so duplicate uuids are allowed. Unlike
        // scenarioContext.key, nothing in the schema enforces one row per uuid.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_timeline_uuid` ON `timeline` (`uuid`)");
        // The Boolean? fields of UserContext map to INTEGER columns. SQLite has no boolean type,
        // so true, false and null are stored as 1, 0 and NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `userContextLog` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `changeDate` INTEGER, `hasNetwork` INTEGER, `mobileConnected` INTEGER, `wifiConnected` INTEGER, `wifiMAC` TEXT, `wifiSSID` TEXT, `action` INTEGER, `jsonData` TEXT)");
        // times_contacted and last_time_contacted are TEXT while update_time is INTEGER.
        // Comparisons on the TEXT columns order values as strings, so '10' sorts before '9'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contacts` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `contactsEntryId` INTEGER, `lookup` INTEGER, `display_name` TEXT, `number` TEXT, `number_type` TEXT, `number_extra` TEXT, `email` TEXT, `email_extra` TEXT, `organization_name` TEXT, `organization_title` TEXT, `last_time_contacted` TEXT, `times_contacted` TEXT, `contact_last_updated` TEXT, `update_time` INTEGER, `additional_data` TEXT, `contact_account_types` TEXT)");
        // dtstart, dtend and allDay are TEXT, so any range filter on them compares strings. Only
        // timestamp here is INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `instanceEventId` TEXT, `calendarEntryId` INTEGER, `title` TEXT, `description` TEXT, `eventLocation` TEXT, `dtstart` TEXT, `dtend` TEXT, `allDay` TEXT, `organizer` TEXT, `hasAttendeeData` TEXT, `attendeesList` TEXT, `eventIsRecurring` TEXT, `duration` TEXT, `rrule` TEXT, `rdate` TEXT, `accessLevel` TEXT, `calendarId` TEXT, `ownerAccount` TEXT, `deleted` TEXT, `timestamp` INTEGER, `customAppPackage` TEXT, `customAppUri` TEXT)");
        // This table holds the identity hash that RoomOpenHelper reads on open. It is not an
        // entity table, so dropAllTables, clearAllTables and the invalidation tracker all leave it
        // alone.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps a single row, so a repeated createAllTables
        // overwrites the stored hash instead of adding a second one. The literal must equal the
        // hash passed to RoomOpenHelper below.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '43acd1c4396349d945d106c47762256d')");
      }

      // Used when Room falls back to a destructive migration. The seven tables are dropped, and
      // their indices go with them. The callbacks are then told, and createAllTables rebuilds the
      // tables empty, so all stored rows are lost.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `scenarioContext`");
        db.execSQL("DROP TABLE IF EXISTS `scheduler`");
        db.execSQL("DROP TABLE IF EXISTS `callLog`");
        db.execSQL("DROP TABLE IF EXISTS `timeline`");
        db.execSQL("DROP TABLE IF EXISTS `userContextLog`");
        db.execSQL("DROP TABLE IF EXISTS `contacts`");
        db.execSQL("DROP TABLE IF EXISTS `calendar`");
        // mCallbacks is the builder's callback list and may be null when none were added. The list
        // is read into a local once and then iterated.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      // Runs once for a new file, after createAllTables. It does not run when an existing file is
      // opened or migrated, so callbacks can write initial rows here before any DAO reads the
      // database.
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migration. mDatabase is set and the invalidation
      // tracker initialised before the callbacks run, so a callback sees a database that is fully
      // set up.
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      // Removes Room's FTS content-sync triggers before the migrations run. No table here is an
      // FTS table (the shadow-table map in createInvalidationTracker is empty), so there is
      // normally nothing to drop.
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: with no FTS tables, there are no sync triggers to put back after the
      // migrations.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      // Runs after the migrations. Each table is read back through PRAGMA table_info and
      // index_list and compared with the expected columns (name, type affinity, NOT NULL, primary
      // key position) and indices (name, uniqueness, columns, order). The first table that differs
      // fails the open with both descriptions in the message.
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // TableInfo.Column takes the name, declared type, notNull, position in the primary key (1
        // for _id, 0 for columns outside it), default value and origin. The declared type is
        // reduced to its SQLite affinity before comparing, so a column declared INT would still
        // match INTEGER.
        final HashMap<String, TableInfo.Column> _columnsScenarioContext = new HashMap<String, TableInfo.Column>(5);
        _columnsScenarioContext.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioContext.put("key", new TableInfo.Column("key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioContext.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioContext.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScenarioContext.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The foreign-key set is empty, so a migration that added a foreign key to this table
        // would make the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysScenarioContext = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScenarioContext = new HashSet<TableInfo.Index>(1);
        // Indices are compared on uniqueness, on their columns and on each column's sort order.
        // The set of indices itself is unordered.
        _indicesScenarioContext.add(new TableInfo.Index("index_scenarioContext_key", true, Arrays.asList("key"), Arrays.asList("ASC")));
        final TableInfo _infoScenarioContext = new TableInfo("scenarioContext", _columnsScenarioContext, _foreignKeysScenarioContext, _indicesScenarioContext);
        // TableInfo.read describes the table as it stands in the file. A missing table reads back
        // with no columns, so it fails the comparison.
        final TableInfo _existingScenarioContext = TableInfo.read(db, "scenarioContext");
        // The method returns at the first mismatch, so later tables are not checked in the same
        // open. Fixing one failure can reveal the next.
        if (!_infoScenarioContext.equals(_existingScenarioContext)) {
          // The entity class in parentheses points to the Kotlin model whose fields should line up
          // with the expected columns.
          return new RoomOpenHelper.ValidationResult(false, "scenarioContext(ai.edward.assistant.models.room.ScenarioContext).\n"
                  + " Expected:\n" + _infoScenarioContext + "\n"
                  + " Found:\n" + _existingScenarioContext);
        }
        // A column added to scheduler needs three things: a put here, a matching column in
        // createAllTables, and a migration that adds it. Without all three, fresh and upgraded
        // databases diverge and this check fails.
        final HashMap<String, TableInfo.Column> _columnsScheduler = new HashMap<String, TableInfo.Column>(19);
        _columnsScheduler.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("alarm_created_time", new TableInfo.Column("alarm_created_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("scenario_name", new TableInfo.Column("scenario_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("alarm_wake_up_time", new TableInfo.Column("alarm_wake_up_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("scenario_parameters", new TableInfo.Column("scenario_parameters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("already_fired", new TableInfo.Column("already_fired", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("scenario_start_key", new TableInfo.Column("scenario_start_key", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("alarm_request_code", new TableInfo.Column("alarm_request_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("canceled", new TableInfo.Column("canceled", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("trigger_id", new TableInfo.Column("trigger_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("run_mode", new TableInfo.Column("run_mode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("rescheduled_count", new TableInfo.Column("rescheduled_count", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("original_created_time", new TableInfo.Column("original_created_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("original_request_code", new TableInfo.Column("original_request_code", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("priority", new TableInfo.Column("priority", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("categories", new TableInfo.Column("categories", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsScheduler.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScheduler = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScheduler = new HashSet<TableInfo.Index>(1);
        // Both columns are ASC and listed in the same order as in the CREATE INDEX statement. An
        // index on (alarm_request_code, alarm_created_time) would not match.
        _indicesScheduler.add(new TableInfo.Index("index_scheduler_alarm_created_time_alarm_request_code", true, Arrays.asList("alarm_created_time", "alarm_request_code"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoScheduler = new TableInfo("scheduler", _columnsScheduler, _foreignKeysScheduler, _indicesScheduler);
        final TableInfo _existingScheduler = TableInfo.read(db, "scheduler");
        if (!_infoScheduler.equals(_existingScheduler)) {
          return new RoomOpenHelper.ValidationResult(false, "scheduler(ai.edward.assistant.models.room.Scheduler).\n"
                  + " Expected:\n" + _infoScheduler + "\n"
                  + " Found:\n" + _existingScheduler);
        }
        final HashMap<String, TableInfo.Column> _columnsCallLog = new HashMap<String, TableInfo.Column>(10);
        _columnsCallLog.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("callLogEntryId", new TableInfo.Column("callLogEntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("date", new TableInfo.Column("date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("numbertype", new TableInfo.Column("numbertype", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("numberlabel", new TableInfo.Column("numberlabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCallLog.put("contactCharacter", new TableInfo.Column("contactCharacter", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCallLog = new HashSet<TableInfo.ForeignKey>(0);
        // No indices are expected. An index that a migration added to callLog without declaring it
        // here would make the comparison fail.
        final HashSet<TableInfo.Index> _indicesCallLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCallLog = new TableInfo("callLog", _columnsCallLog, _foreignKeysCallLog, _indicesCallLog);
        final TableInfo _existingCallLog = TableInfo.read(db, "callLog");
        if (!_infoCallLog.equals(_existingCallLog)) {
          return new RoomOpenHelper.ValidationResult(false, "callLog(ai.edward.assistant.models.room.CallLog).\n"
                  + " Expected:\n" + _infoCallLog + "\n"
                  + " Found:\n" + _existingCallLog);
        }
        final HashMap<String, TableInfo.Column> _columnsTimeline = new HashMap<String, TableInfo.Column>(19);
        _columnsTimeline.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("refId", new TableInfo.Column("refId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("created_time", new TableInfo.Column("created_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("additional_keywords", new TableInfo.Column("additional_keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("extracted_keywords", new TableInfo.Column("extracted_keywords", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("start_time", new TableInfo.Column("start_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("end_time", new TableInfo.Column("end_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("timeline_updated_timestamp", new TableInfo.Column("timeline_updated_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("event_type", new TableInfo.Column("event_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("render_type", new TableInfo.Column("render_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("event_data", new TableInfo.Column("event_data", "BLOB", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("hidden_event", new TableInfo.Column("hidden_event", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("uuid", new TableInfo.Column("uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("reference_phone_numbers", new TableInfo.Column("reference_phone_numbers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("reference_emails", new TableInfo.Column("reference_emails", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("deleted", new TableInfo.Column("deleted", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTimeline.put("trigger_id", new TableInfo.Column("trigger_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeline = new HashSet<TableInfo.ForeignKey>(0);
        // Six indices, none unique. Each must exist with exactly the columns, in the same order,
        // given in createAllTables.
        final HashSet<TableInfo.Index> _indicesTimeline = new HashSet<TableInfo.Index>(6);
        _indicesTimeline.add(new TableInfo.Index("index_timeline_trigger_id_hidden_event_deleted", false, Arrays.asList("trigger_id", "hidden_event", "deleted"), Arrays.asList("ASC", "ASC", "ASC")));
        _indicesTimeline.add(new TableInfo.Index("index_timeline_event_type_start_time_hidden_event_deleted", false, Arrays.asList("event_type", "start_time", "hidden_event", "deleted"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesTimeline.add(new TableInfo.Index("index_timeline_extracted_keywords_start_time_hidden_event_deleted", false, Arrays.asList("extracted_keywords", "start_time", "hidden_event", "deleted"), Arrays.asList("ASC", "ASC", "ASC", "ASC")));
        _indicesTimeline.add(new TableInfo.Index("index_timeline_created_time_event_type", false, Arrays.asList("created_time", "event_type"), Arrays.asList("ASC", "ASC")));
        _indicesTimeline.add(new TableInfo.Index("index_timeline_refId_event_type", false, Arrays.asList("refId", "event_type"), Arrays.asList("ASC", "ASC")));
        _indicesTimeline.add(new TableInfo.Index("index_timeline_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
        final TableInfo _infoTimeline = new TableInfo("timeline", _columnsTimeline, _foreignKeysTimeline, _indicesTimeline);
        final TableInfo _existingTimeline = TableInfo.read(db, "timeline");
        if (!_infoTimeline.equals(_existingTimeline)) {
          return new RoomOpenHelper.ValidationResult(false, "timeline(ai.edward.assistant.models.room.Timeline).\n"
                  + " Expected:\n" + _infoTimeline + "\n"
                  + " Found:\n" + _existingTimeline);
        }
        // Nine columns, one for each constructor property of UserContext. All are nullable, in
        // line with the nullable Kotlin types.
        final HashMap<String, TableInfo.Column> _columnsUserContextLog = new HashMap<String, TableInfo.Column>(9);
        _columnsUserContextLog.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("changeDate", new TableInfo.Column("changeDate", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("hasNetwork", new TableInfo.Column("hasNetwork", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("mobileConnected", new TableInfo.Column("mobileConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("wifiConnected", new TableInfo.Column("wifiConnected", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("wifiMAC", new TableInfo.Column("wifiMAC", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("wifiSSID", new TableInfo.Column("wifiSSID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("action", new TableInfo.Column("action", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserContextLog.put("jsonData", new TableInfo.Column("jsonData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserContextLog = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserContextLog = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserContextLog = new TableInfo("userContextLog", _columnsUserContextLog, _foreignKeysUserContextLog, _indicesUserContextLog);
        final TableInfo _existingUserContextLog = TableInfo.read(db, "userContextLog");
        if (!_infoUserContextLog.equals(_existingUserContextLog)) {
          return new RoomOpenHelper.ValidationResult(false, "userContextLog(ai.edward.assistant.models.room.UserContext).\n"
                  + " Expected:\n" + _infoUserContextLog + "\n"
                  + " Found:\n" + _existingUserContextLog);
        }
        // lookup is INTEGER while most other contact fields are TEXT. The affinity must match for
        // each column separately.
        final HashMap<String, TableInfo.Column> _columnsContacts = new HashMap<String, TableInfo.Column>(17);
        _columnsContacts.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("contactsEntryId", new TableInfo.Column("contactsEntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("lookup", new TableInfo.Column("lookup", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("display_name", new TableInfo.Column("display_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("number", new TableInfo.Column("number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("number_type", new TableInfo.Column("number_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("number_extra", new TableInfo.Column("number_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("email_extra", new TableInfo.Column("email_extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("organization_name", new TableInfo.Column("organization_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("organization_title", new TableInfo.Column("organization_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("last_time_contacted", new TableInfo.Column("last_time_contacted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("times_contacted", new TableInfo.Column("times_contacted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("contact_last_updated", new TableInfo.Column("contact_last_updated", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("update_time", new TableInfo.Column("update_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("additional_data", new TableInfo.Column("additional_data", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContacts.put("contact_account_types", new TableInfo.Column("contact_account_types", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContacts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContacts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContacts = new TableInfo("contacts", _columnsContacts, _foreignKeysContacts, _indicesContacts);
        final TableInfo _existingContacts = TableInfo.read(db, "contacts");
        if (!_infoContacts.equals(_existingContacts)) {
          return new RoomOpenHelper.ValidationResult(false, "contacts(ai.edward.assistant.models.room.Contact).\n"
                  + " Expected:\n" + _infoContacts + "\n"
                  + " Found:\n" + _existingContacts);
        }
        // Here deleted is TEXT, while the timeline table's deleted column is INTEGER. Each table
        // is compared on its own, so the two never need to agree.
        final HashMap<String, TableInfo.Column> _columnsCalendar = new HashMap<String, TableInfo.Column>(23);
        _columnsCalendar.put("_id", new TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("instanceEventId", new TableInfo.Column("instanceEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("calendarEntryId", new TableInfo.Column("calendarEntryId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("eventLocation", new TableInfo.Column("eventLocation", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("dtstart", new TableInfo.Column("dtstart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("dtend", new TableInfo.Column("dtend", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("allDay", new TableInfo.Column("allDay", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("organizer", new TableInfo.Column("organizer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("hasAttendeeData", new TableInfo.Column("hasAttendeeData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("attendeesList", new TableInfo.Column("attendeesList", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("eventIsRecurring", new TableInfo.Column("eventIsRecurring", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("rrule", new TableInfo.Column("rrule", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("rdate", new TableInfo.Column("rdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("accessLevel", new TableInfo.Column("accessLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("calendarId", new TableInfo.Column("calendarId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("ownerAccount", new TableInfo.Column("ownerAccount", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("deleted", new TableInfo.Column("deleted", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("customAppPackage", new TableInfo.Column("customAppPackage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalendar.put("customAppUri", new TableInfo.Column("customAppUri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalendar = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalendar = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalendar = new TableInfo("calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar);
        final TableInfo _existingCalendar = TableInfo.read(db, "calendar");
        if (!_infoCalendar.equals(_existingCalendar)) {
          return new RoomOpenHelper.ValidationResult(false, "calendar(ai.edward.assistant.models.room.Calendar).\n"
                  + " Expected:\n" + _infoCalendar + "\n"
                  + " Found:\n" + _existingCalendar);
        }
        // Reached only when all seven tables match. A valid result carries a null message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "43acd1c4396349d945d106c47762256d", "43acd1c4396349d945d106c47762256d");
    // The file name comes from the builder. SupportSQLiteOpenHelper treats a null name as an
    // in-memory database that disappears when closed.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory is the one set on the builder, or Room's framework-backed default. The callback
    // above is what adds Room's create, migrate and validate steps to it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker watches these tables. RxRoom flowables and invalidation observers register by
  // table name (for example "timeline" in TimelineDao_Impl).
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: there are no FTS shadow tables and no views, so each change is reported
    // only under the table's own name.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "scenarioContext","scheduler","callLog","timeline","userContextLog","contacts","calendar");
  }

  // Deletes every row but keeps the tables, their indices and room_master_table. The schema and
  // identity hash therefore survive, and no migration runs on the next open.
  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The seven deletes commit together. If one throws, endTransaction rolls back and every
      // table keeps its rows.
      super.beginTransaction();
      // DELETE without WHERE empties the table but does not reset the AUTOINCREMENT counter in
      // sqlite_sequence. New rows keep numbering after the highest id ever used.
      _db.execSQL("DELETE FROM `scenarioContext`");
      _db.execSQL("DELETE FROM `scheduler`");
      _db.execSQL("DELETE FROM `callLog`");
      _db.execSQL("DELETE FROM `timeline`");
      _db.execSQL("DELETE FROM `userContextLog`");
      _db.execSQL("DELETE FROM `contacts`");
      _db.execSQL("DELETE FROM `calendar`");
      super.setTransactionSuccessful();
    } finally {
      // Ending the transaction through RoomDatabase also lets the invalidation tracker report the
      // emptied tables to observers.
      super.endTransaction();
      // The full WAL checkpoint moves logged pages into the main file before VACUUM. The cursor is
      // closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller had an outer transaction open,
      // endTransaction above only closed the nested level, so VACUUM is skipped and the file keeps
      // its size.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps each DAO interface to the converter classes its implementation lists. Room matches these
  // against the converter instances given to the builder.
  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ScenarioContextDao.class, ScenarioContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SchedulerDao.class, SchedulerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CallLogDao.class, CallLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TimelineDao.class, TimelineDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserContextDao.class, UserContextDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalendarDao.class, CalendarDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // No auto-migration specs are declared, so every version step must come from migrations added on
  // the builder.
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Returns a new empty list on each call. A version step with no matching builder migration is
  // then left to the builder's fallback setting, or the open fails.
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // The first check runs without the lock and returns the cached DAO cheaply. On a miss, the lock
  // and a second check make sure only one ScenarioContextDao_Impl is built, even when several
  // threads miss at once.
  @Override
  public ScenarioContextDao getScenarioContextDao() {
    if (_scenarioContextDao != null) {
      return _scenarioContextDao;
    } else {
      // Locks on the database object itself, the same monitor every DAO getter here uses. Building
      // one DAO therefore briefly blocks another thread that is building a different one.
      synchronized(this) {
        if(_scenarioContextDao == null) {
          _scenarioContextDao = new ScenarioContextDao_Impl(this);
        }
        return _scenarioContextDao;
      }
    }
  }

  @Override
  public SchedulerDao getSchedulerDao() {
    if (_schedulerDao != null) {
      return _schedulerDao;
    } else {
      synchronized(this) {
        if(_schedulerDao == null) {
          // The DAO is given this database, so its queries go through this instance's open helper
          // and transaction methods.
          _schedulerDao = new SchedulerDao_Impl(this);
        }
        return _schedulerDao;
      }
    }
  }

  @Override
  public CallLogDao getCallLogDao() {
    if (_callLogDao != null) {
      return _callLogDao;
    } else {
      synchronized(this) {
        if(_callLogDao == null) {
          _callLogDao = new CallLogDao_Impl(this);
        }
        return _callLogDao;
      }
    }
  }

  @Override
  public TimelineDao getTimelineDao() {
    if (_timelineDao != null) {
      return _timelineDao;
    } else {
      synchronized(this) {
        if(_timelineDao == null) {
          // Built with this database, so TimelineDao_Impl's observers register with the tracker
          // made in createInvalidationTracker.
          _timelineDao = new TimelineDao_Impl(this);
        }
        return _timelineDao;
      }
    }
  }

  @Override
  public UserContextDao getUserContextDao() {
    if (_userContextDao != null) {
      return _userContextDao;
    } else {
      synchronized(this) {
        if(_userContextDao == null) {
          // This DAO reads and writes the userContextLog rows laid out in createAllTables.
          _userContextDao = new UserContextDao_Impl(this);
        }
        return _userContextDao;
      }
    }
  }

  @Override
  public ContactDao getContactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDao_Impl(this);
        }
        return _contactDao;
      }
    }
  }

  @Override
  public CalendarDao getCalendarDao() {
    if (_calendarDao != null) {
      return _calendarDao;
    } else {
      synchronized(this) {
        if(_calendarDao == null) {
          // No code here sets the field back to null, so one CalendarDao serves every caller for
          // the life of this database object.
          _calendarDao = new CalendarDao_Impl(this);
        }
        return _calendarDao;
      }
    }
  }
}
