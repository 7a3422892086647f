/*
 * Stores and reads medication reminders in the Room table TblReminder, turning each Reminders
 * object into bound SQL parameters on the way in and cursor rows back into Reminders objects on
 * the way out. The constructor builds three entity adapters (insert-or-abort, insert-or-replace
 * and update matched on reminder_id) and two reusable statements (delete every row, set
 * current_alaram_time), all bound to the one RoomDatabase passed in. Each write method asserts it
 * is not inside a suspending transaction, begins a transaction, runs its adapter or statement,
 * marks success and ends the transaction in a finally block, so a thrown exception rolls the write
 * back. Read methods acquire a RoomSQLiteQuery, walk the cursor, then close the cursor and release
 * the query, except getTodayMedicines, which hands its open cursor to the caller.
 */
package mycc.cic.jbcconnect.Database;

import android.database.Cursor;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class RemindersReminderDao_Impl implements Reminders.ReminderDao {
  // The single database that every adapter, shared statement and query below runs against; each
  // transaction is begun and ended on it.
  private final RoomDatabase __db;

  // Used only by insert; with OR ABORT a constraint conflict on the new row throws, so insert
  // propagates the exception and its transaction ends without being marked successful.
  private final EntityInsertionAdapter<Reminders> __insertionAdapterOfReminders;

  // Used only by insertAllList; OR REPLACE deletes any row that conflicts with the incoming one
  // and writes the new values, so saving the same list twice overwrites rather than fails.
  private final EntityInsertionAdapter<Reminders> __replaceAdapterOfReminders;

  // Used only by update; it rewrites every column of the row whose reminder_id equals the object's
  // id.
  private final EntityDeletionOrUpdateAdapter<Reminders> __updateAdapterOfReminders;

  // Shared statements are handed out with acquire and must be returned with release, which
  // deleteAll and updateCurrentAlaramTime do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateCurrentAlaramTime;

  // Only defines the SQL text and binding logic of each operation; no statement is executed until
  // one of the DAO methods below is called.
  public RemindersReminderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReminders = new EntityInsertionAdapter<Reminders>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here fixes the bind indexes 1 to 18 used below; reordering a column
        // name without moving its bind call would store values in the wrong columns. The
        // current_alaram_time column is filled from the nextAlaramSetTime field.
        return "INSERT OR ABORT INTO `TblReminder` (`reminder_id`,`careRecipientId`,`createdByUser`,`updatedByUser`,`medicineName`,`instructions`,`startDate`,`endDate`,`imageUrl`,`medicineType`,`startTime`,`endTime`,`isRecursive`,`isCapture`,`frequency`,`current_alaram_time`,`time`,`timeInMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminders value) {
        // Each String field is checked for null first so that a missing value is stored as SQL
        // NULL through bindNull instead of being passed to bindString.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.careRecipientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.careRecipientId);
        }
        if (value.createdByUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.createdByUser);
        }
        if (value.updatedByUser == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.updatedByUser);
        }
        if (value.medicineName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.medicineName);
        }
        if (value.instructions == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.instructions);
        }
        if (value.startDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startDate);
        }
        if (value.endDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.endDate);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.imageUrl);
        }
        if (value.medicineType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.medicineType);
        }
        if (value.startTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.endTime);
        }
        // A Boolean field has three states stored as an integer: true binds 1, false binds 0, and
        // null binds SQL NULL, so an unset flag stays distinguishable from false.
        final Integer _tmp;
        if (value.isRecursive == null) {
          _tmp = null;
        } else {
          _tmp = value.isRecursive ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCapture == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCapture ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.frequency == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.frequency);
        }
        if (value.nextAlaramSetTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nextAlaramSetTime);
        }
        if (value.time == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.time);
        }
        // timeInMillis is a primitive long, so it has no null branch and is always bound; a
        // reminder that never set it is stored with 0.
        stmt.bindLong(18, value.timeInMillis);
      }
    };
    this.__replaceAdapterOfReminders = new EntityInsertionAdapter<Reminders>(__db) {
      @Override
      public String createQuery() {
        // Same column list and binding as the insert-or-abort adapter; only the conflict clause
        // differs, so both must be edited together when a column is added.
        return "INSERT OR REPLACE INTO `TblReminder` (`reminder_id`,`careRecipientId`,`createdByUser`,`updatedByUser`,`medicineName`,`instructions`,`startDate`,`endDate`,`imageUrl`,`medicineType`,`startTime`,`endTime`,`isRecursive`,`isCapture`,`frequency`,`current_alaram_time`,`time`,`timeInMillis`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminders value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.careRecipientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.careRecipientId);
        }
        if (value.createdByUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.createdByUser);
        }
        if (value.updatedByUser == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.updatedByUser);
        }
        if (value.medicineName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.medicineName);
        }
        if (value.instructions == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.instructions);
        }
        if (value.startDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startDate);
        }
        if (value.endDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.endDate);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.imageUrl);
        }
        if (value.medicineType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.medicineType);
        }
        if (value.startTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.endTime);
        }
        final Integer _tmp;
        if (value.isRecursive == null) {
          _tmp = null;
        } else {
          _tmp = value.isRecursive ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCapture == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCapture ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.frequency == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.frequency);
        }
        if (value.nextAlaramSetTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nextAlaramSetTime);
        }
        if (value.time == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.time);
        }
        stmt.bindLong(18, value.timeInMillis);
      }
    };
    this.__updateAdapterOfReminders = new EntityDeletionOrUpdateAdapter<Reminders>(__db) {
      @Override
      public String createQuery() {
        // Eighteen SET placeholders followed by a nineteenth in the WHERE clause; the WHERE value
        // comes from the same id field as SET position 1.
        return "UPDATE OR ABORT `TblReminder` SET `reminder_id` = ?,`careRecipientId` = ?,`createdByUser` = ?,`updatedByUser` = ?,`medicineName` = ?,`instructions` = ?,`startDate` = ?,`endDate` = ?,`imageUrl` = ?,`medicineType` = ?,`startTime` = ?,`endTime` = ?,`isRecursive` = ?,`isCapture` = ?,`frequency` = ?,`current_alaram_time` = ?,`time` = ?,`timeInMillis` = ? WHERE `reminder_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Reminders value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.careRecipientId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.careRecipientId);
        }
        if (value.createdByUser == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.createdByUser);
        }
        if (value.updatedByUser == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.updatedByUser);
        }
        if (value.medicineName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.medicineName);
        }
        if (value.instructions == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.instructions);
        }
        if (value.startDate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.startDate);
        }
        if (value.endDate == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.endDate);
        }
        if (value.imageUrl == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.imageUrl);
        }
        if (value.medicineType == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.medicineType);
        }
        if (value.startTime == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.endTime);
        }
        final Integer _tmp;
        if (value.isRecursive == null) {
          _tmp = null;
        } else {
          _tmp = value.isRecursive ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        if (value.isCapture == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isCapture ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
        if (value.frequency == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.frequency);
        }
        if (value.nextAlaramSetTime == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nextAlaramSetTime);
        }
        if (value.time == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.time);
        }
        stmt.bindLong(18, value.timeInMillis);
        // Position 19 binds the WHERE key from value.id, the same value written to reminder_id at
        // position 1, so this adapter can never change a row's reminder_id; a Reminders whose id
        // has no matching row updates nothing. A null id binds NULL, and the equality comparison
        // then matches no row.
        if (value.id == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.id);
        }
      }
    };
    // No WHERE clause, so executing this empties the whole table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TblReminder";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCurrentAlaramTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the new time and placeholder 2 is the id, the reverse of the parameter
        // order of updateCurrentAlaramTime, which binds them accordingly.
        final String _query = "UPDATE TblReminder SET current_alaram_time=? WHERE reminder_id= ?";
        return _query;
      }
    };
  }

  // Returns the row id reported by insertAndReturnId for the new row; an OR ABORT conflict throws
  // instead of returning a value.
  @Override
  public long insert(final Reminders reminders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfReminders.insertAndReturnId(reminders);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The whole list is written inside one transaction, so either every item is stored or, if one
  // throws, none is; an empty list writes nothing and still commits.
  @Override
  public void insertAllList(final List<Reminders> remindersList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __replaceAdapterOfReminders.insert(remindersList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Any row count that handle produces is discarded, so callers cannot tell whether a row was
  // actually updated.
  @Override
  public void update(final Reminders reminders) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfReminders.handle(reminders);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // The statement is acquired before the transaction and released after endTransaction in the
  // finally block, so it is returned to the shared pool even when the delete throws.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns the number of rows whose reminder_id matched and received the new time, 0 when none
  // matched.
  @Override
  public int updateCurrentAlaramTime(final String reminder_id, final String current_alaram_time) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCurrentAlaramTime.acquire();
    int _argIndex = 1;
    // Position 1 of the SQL is the time value, so current_alaram_time is bound first even though
    // it is the second method parameter.
    if (current_alaram_time == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, current_alaram_time);
    }
    _argIndex = 2;
    // A null reminder_id binds NULL, and reminder_id = NULL is never true in SQL, so the update
    // then changes 0 rows.
    if (reminder_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, reminder_id);
    }
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCurrentAlaramTime.release(_stmt);
    }
  }

  // Reads only the reminder_id column; an empty table yields an empty list, and a row with a NULL
  // id contributes a null entry rather than being skipped.
  @Override
  public List<String> getMedicineIds() {
    final String _sql = "SELECT reminder_id FROM TblReminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized to the cursor's row count so adding each id does not grow it.
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final String _item;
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

  // Reads every row into a new Reminders object, mapping each column by name rather than by
  // position.
  @Override
  public List<Reminders> getMedicines() {
    final String _sql = "SELECT * FROM TblReminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once before the loop; getColumnIndexOrThrow throws if the
      // table lacks any of these columns, so renaming a column in the table without changing the
      // name here fails every call.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "reminder_id");
      final int _cursorIndexOfCareRecipientId = CursorUtil.getColumnIndexOrThrow(_cursor, "careRecipientId");
      final int _cursorIndexOfCreatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "createdByUser");
      final int _cursorIndexOfUpdatedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedByUser");
      final int _cursorIndexOfMedicineName = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineName");
      final int _cursorIndexOfInstructions = CursorUtil.getColumnIndexOrThrow(_cursor, "instructions");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
      final int _cursorIndexOfMedicineType = CursorUtil.getColumnIndexOrThrow(_cursor, "medicineType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfIsRecursive = CursorUtil.getColumnIndexOrThrow(_cursor, "isRecursive");
      final int _cursorIndexOfIsCapture = CursorUtil.getColumnIndexOrThrow(_cursor, "isCapture");
      final int _cursorIndexOfFrequency = CursorUtil.getColumnIndexOrThrow(_cursor, "frequency");
      // The current_alaram_time column fills the nextAlaramSetTime field, mirroring the binding
      // used by the adapters.
      final int _cursorIndexOfNextAlaramSetTime = CursorUtil.getColumnIndexOrThrow(_cursor, "current_alaram_time");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfTimeInMillis = CursorUtil.getColumnIndexOrThrow(_cursor, "timeInMillis");
      final List<Reminders> _result = new ArrayList<Reminders>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Reminders _item;
        _item = new Reminders();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfCareRecipientId)) {
          _item.careRecipientId = null;
        } else {
          _item.careRecipientId = _cursor.getString(_cursorIndexOfCareRecipientId);
        }
        if (_cursor.isNull(_cursorIndexOfCreatedByUser)) {
          _item.createdByUser = null;
        } else {
          _item.createdByUser = _cursor.getString(_cursorIndexOfCreatedByUser);
        }
        if (_cursor.isNull(_cursorIndexOfUpdatedByUser)) {
          _item.updatedByUser = null;
        } else {
          _item.updatedByUser = _cursor.getString(_cursorIndexOfUpdatedByUser);
        }
        if (_cursor.isNull(_cursorIndexOfMedicineName)) {
          _item.medicineName = null;
        } else {
          _item.medicineName = _cursor.getString(_cursorIndexOfMedicineName);
        }
        if (_cursor.isNull(_cursorIndexOfInstructions)) {
          _item.instructions = null;
        } else {
          _item.instructions = _cursor.getString(_cursorIndexOfInstructions);
        }
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _item.startDate = null;
        } else {
          _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _item.endDate = null;
        } else {
          _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        if (_cursor.isNull(_cursorIndexOfImageUrl)) {
          _item.imageUrl = null;
        } else {
          _item.imageUrl = _cursor.getString(_cursorIndexOfImageUrl);
        }
        if (_cursor.isNull(_cursorIndexOfMedicineType)) {
          _item.medicineType = null;
        } else {
          _item.medicineType = _cursor.getString(_cursorIndexOfMedicineType);
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _item.startTime = null;
        } else {
          _item.startTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _item.endTime = null;
        } else {
          _item.endTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        // The stored integer is turned back into a Boolean: NULL gives null, 0 gives false, and
        // any nonzero value gives true, so a row holding 2 reads as true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsRecursive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsRecursive);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.isRecursive = _tmp_1;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsCapture)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsCapture);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.isCapture = _tmp_3;
        if (_cursor.isNull(_cursorIndexOfFrequency)) {
          _item.frequency = null;
        } else {
          _item.frequency = _cursor.getString(_cursorIndexOfFrequency);
        }
        if (_cursor.isNull(_cursorIndexOfNextAlaramSetTime)) {
          _item.nextAlaramSetTime = null;
        } else {
          _item.nextAlaramSetTime = _cursor.getString(_cursorIndexOfNextAlaramSetTime);
        }
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _item.time = null;
        } else {
          _item.time = _cursor.getString(_cursorIndexOfTime);
        }
        // No null check is made for timeInMillis because the field is a primitive long.
        _item.timeInMillis = _cursor.getLong(_cursorIndexOfTimeInMillis);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Despite the name, the query has no date filter and returns every row of the table. The cursor
  // is returned open, so the caller owns it and must close it.
  @Override
  public Cursor getTodayMedicines() {
    final String _sql = "SELECT * FROM TblReminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.query(_statement);
  }

  // COUNT(*) always produces one row; the fallback to 0 only applies if the cursor has no first
  // row.
  @Override
  public int getMedicinesCount() {
    final String _sql = "SELECT COUNT(*) FROM TblReminder";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the stored current_alaram_time for the given id; null means either that no row matched
  // or that the column is NULL, and the two cases cannot be told apart. If several rows matched,
  // only the first is read.
  @Override
  public String getNextTime(final String id) {
    final String _sql = "SELECT current_alaram_time FROM TblReminder WHERE reminder_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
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

  // Every field is a String, Boolean or long that the code maps directly, so no type converter
  // classes are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
