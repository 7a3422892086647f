/*
 * Room's concrete database for the TblReminder and DadsOkQuetions tables. createOpenHelper wires a
 * RoomOpenHelper whose delegate creates, drops and validates both tables at schema version 7 and
 * hands the opened connection to the invalidation tracker. createInvalidationTracker names the
 * tables whose writes notify observers. clearAllTables empties both tables, and each DAO getter
 * builds its DAO once, lazily, and returns that instance afterwards.
 */
package mycc.cic.jbcconnect.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ConnectRoomDatabase_Impl extends ConnectRoomDatabase {
  // Volatile so the unlocked first read in reminderDao sees an instance that another thread has
  // fully built.
  private volatile Reminders.ReminderDao _reminderDao;

  private volatile DadsOkQuetions.DadsOkQuetionsDao _dadsOkQuetionsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built for schema version 7. The two strings after it are the identity hash,
    // which must match the one stored in room_master_table, and a second hash that is also
    // accepted. If neither matches, the open throws IllegalStateException.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Called on a fresh database. reminder_id is the text primary key, and timeInMillis is the
        // only other NOT NULL column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TblReminder` (`reminder_id` TEXT NOT NULL, `careRecipientId` TEXT, `createdByUser` TEXT, `updatedByUser` TEXT, `medicineName` TEXT, `instructions` TEXT, `startDate` TEXT, `endDate` TEXT, `imageUrl` TEXT, `medicineType` TEXT, `startTime` TEXT, `endTime` TEXT, `isRecursive` INTEGER, `isCapture` INTEGER, `frequency` TEXT, `current_alaram_time` TEXT, `time` TEXT, `timeInMillis` INTEGER NOT NULL, PRIMARY KEY(`reminder_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DadsOkQuetions` (`colId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` TEXT, `question` TEXT, `answers` TEXT, `selectionType` TEXT, `startTime` TEXT, `endTime` TEXT, `date` TEXT, `time` TEXT, `isTaken` INTEGER NOT NULL, `type` TEXT)");
        // The master table's single row keeps the identity hash, which later opens read to confirm
        // the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd390bca9dc3ef7be89844a5c5c61df69')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Used when the tables are rebuilt from scratch, as in a destructive migration; the master
        // table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `TblReminder`");
        _db.execSQL("DROP TABLE IF EXISTS `DadsOkQuetions`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks holds the callbacks added on the database builder, or null if none were
        // added; each is told in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is kept and the invalidation tracker started on it before any callback
        // sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops full-text-search sync triggers before a migration runs; this schema declares no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with what TableInfo.read finds
        // in the file. The first table that differs returns a failure naming both shapes, and Room
        // then refuses to open the database.
        final HashMap<String, TableInfo.Column> _columnsTblReminder = new HashMap<String, TableInfo.Column>(18);
        // Column arguments are the name, SQL type, not-null flag, position in the primary key (0
        // when outside it) and default value. So reminder_id is not null and first in the key,
        // while careRecipientId is nullable with position 0.
        _columnsTblReminder.put("reminder_id", new TableInfo.Column("reminder_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("careRecipientId", new TableInfo.Column("careRecipientId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("createdByUser", new TableInfo.Column("createdByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("updatedByUser", new TableInfo.Column("updatedByUser", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("medicineName", new TableInfo.Column("medicineName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("instructions", new TableInfo.Column("instructions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("medicineType", new TableInfo.Column("medicineType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("isRecursive", new TableInfo.Column("isRecursive", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("isCapture", new TableInfo.Column("isCapture", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("frequency", new TableInfo.Column("frequency", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("current_alaram_time", new TableInfo.Column("current_alaram_time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTblReminder.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // timeInMillis is a non-null INTEGER outside the key, matching its NOT NULL in the CREATE
        // statement; a file where it allows nulls fails validation.
        _columnsTblReminder.put("timeInMillis", new TableInfo.Column("timeInMillis", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty sets, because the table is expected to have no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTblReminder = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTblReminder = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTblReminder = new TableInfo("TblReminder", _columnsTblReminder, _foreignKeysTblReminder, _indicesTblReminder);
        final TableInfo _existingTblReminder = TableInfo.read(_db, "TblReminder");
        if (! _infoTblReminder.equals(_existingTblReminder)) {
          return new RoomOpenHelper.ValidationResult(false, "TblReminder(mycc.cic.jbcconnect.Database.Reminders).\n"
                  + " Expected:\n" + _infoTblReminder + "\n"
                  + " Found:\n" + _existingTblReminder);
        }
        final HashMap<String, TableInfo.Column> _columnsDadsOkQuetions = new HashMap<String, TableInfo.Column>(11);
        // colId is the INTEGER primary key at position 1; isTaken is the only other non-null
        // column.
        _columnsDadsOkQuetions.put("colId", new TableInfo.Column("colId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("answers", new TableInfo.Column("answers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("selectionType", new TableInfo.Column("selectionType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("isTaken", new TableInfo.Column("isTaken", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDadsOkQuetions.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDadsOkQuetions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDadsOkQuetions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDadsOkQuetions = new TableInfo("DadsOkQuetions", _columnsDadsOkQuetions, _foreignKeysDadsOkQuetions, _indicesDadsOkQuetions);
        final TableInfo _existingDadsOkQuetions = TableInfo.read(_db, "DadsOkQuetions");
        if (! _infoDadsOkQuetions.equals(_existingDadsOkQuetions)) {
          return new RoomOpenHelper.ValidationResult(false, "DadsOkQuetions(mycc.cic.jbcconnect.Database.DadsOkQuetions).\n"
                  + " Expected:\n" + _infoDadsOkQuetions + "\n"
                  + " Found:\n" + _existingDadsOkQuetions);
        }
        // Both tables matched, so the open goes ahead.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "d390bca9dc3ef7be89844a5c5c61df69", "4518ebecfe60cef5bb6dc36c4e3b1b9d");
    // The configuration carries the database file name and this callback; the factory from the
    // Room configuration then builds the SQLite helper from it.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean there are no full-text shadow tables and no views, so only the two named
    // tables are watched for changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "TblReminder","DadsOkQuetions");
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries; the deletes and
    // VACUUM below block on disk.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either fails neither table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TblReminder`");
      _db.execSQL("DELETE FROM `DadsOkQuetions`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs in finally, even after a failed delete; a FULL checkpoint copies the write-ahead log
      // into the main file.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when this call runs
      // within an outer one; otherwise it shrinks the file after the deletes.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public Reminders.ReminderDao reminderDao() {
    // Double-checked lazy creation: the unlocked read covers the usual case, and the locked
    // recheck keeps two threads from building two DAOs.
    if (_reminderDao != null) {
      return _reminderDao;
    } else {
      synchronized(this) {
        if(_reminderDao == null) {
          _reminderDao = new RemindersReminderDao_Impl(this);
        }
        return _reminderDao;
      }
    }
  }

  @Override
  public DadsOkQuetions.DadsOkQuetionsDao dadsOkQuetionsDao() {
    // Same pattern for the question DAO, which is built on this database and so shares its
    // connection and transactions.
    if (_dadsOkQuetionsDao != null) {
      return _dadsOkQuetionsDao;
    } else {
      synchronized(this) {
        if(_dadsOkQuetionsDao == null) {
          _dadsOkQuetionsDao = new DadsOkQuetionsDao_Impl(this);
        }
        return _dadsOkQuetionsDao;
      }
    }
  }
}
