/*
 * Room's implementation of DadsOkQuetionsDao over the shared database. Inserts go through an
 * insertion adapter that binds each field of the entity. The two deletes reuse pooled statements
 * bound on each call, and the two queries read rows through cursors. Each write runs in its own
 * transaction, and every method first checks that it is not inside a suspending transaction.
 */
package mycc.cic.jbcconnect.Database;

import android.database.Cursor;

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
public final class DadsOkQuetionsDao_Impl implements DadsOkQuetions.DadsOkQuetionsDao {
  // The database whose connection, transactions and statement pools every call here uses.
  private final RoomDatabase __db;

  // Used by insert; it compiles the INSERT once and binds a fresh entity on each call.
  private final EntityInsertionAdapter<DadsOkQuetions> __insertionAdapterOfDadsOkQuetions;

  // A statement held for this database and handed out by acquire; it must be released after each
  // use so the next call can take it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSingleRecord;

  public DadsOkQuetionsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDadsOkQuetions = new EntityInsertionAdapter<DadsOkQuetions>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a colId of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id.
        // A new row with colId 0 gets a fresh id, while colId 12 is stored as 12, and a second
        // insert with 12 aborts on the primary key.
        return "INSERT OR ABORT INTO `DadsOkQuetions` (`colId`,`id`,`question`,`answers`,`selectionType`,`startTime`,`endTime`,`date`,`time`,`isTaken`,`type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DadsOkQuetions value) {
        // Placeholders 1 to 11 follow the column order of the INSERT. colId and isTaken are ints
        // and are bound directly; the other fields bind NULL when null.
        stmt.bindLong(1, value.colId);
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        if (value.question == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.question);
        }
        if (value.answers == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.answers);
        }
        if (value.selectionType == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.selectionType);
        }
        if (value.startTime == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.startTime);
        }
        if (value.endTime == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.endTime);
        }
        if (value.date == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.date);
        }
        if (value.time == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.time);
        }
        stmt.bindLong(10, value.isTaken);
        if (value.type == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.type);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DadsOkQuetions WHERE type = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSingleRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DadsOkQuetions WHERE colId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final DadsOkQuetions quetions) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the new row id, which for this table equals colId, since an INTEGER PRIMARY KEY is
      // the rowid. A failed insert is rolled back.
      long _result = __insertionAdapterOfDadsOkQuetions.insertAndReturnId(quetions);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(final String type) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    int _argIndex = 1;
    // A null type binds NULL, and "type = NULL" matches no row in SQL, so nothing is deleted.
    if (type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, type);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released in finally so the pooled statement goes back even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteSingleRecord(final int colId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSingleRecord.acquire();
    int _argIndex = 1;
    // Deletes at most one row, since colId is the primary key; an unknown id deletes nothing.
    _stmt.bindLong(_argIndex, colId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSingleRecord.release(_stmt);
    }
  }

  @Override
  public DadsOkQuetions getNextRecord() {
    // Oldest queued question first. Rows without a startTime, such as reminder records, are
    // skipped, and LIMIT 1 keeps only the lowest colId.
    final String _sql = "SELECT * FROM DadsOkQuetions WHERE startTime IS NOT NULL ORDER BY colId LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly without copying; it and the pooled query are closed and released
    // in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is looked up by name first; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfColId = CursorUtil.getColumnIndexOrThrow(_cursor, "colId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "answers");
      final int _cursorIndexOfSelectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionType");
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "startTime");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "endTime");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final int _cursorIndexOfIsTaken = CursorUtil.getColumnIndexOrThrow(_cursor, "isTaken");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final DadsOkQuetions _result;
      // An empty result gives null, not an empty object, so callers must check before use.
      if(_cursor.moveToFirst()) {
        _result = new DadsOkQuetions();
        _result.colId = _cursor.getInt(_cursorIndexOfColId);
        // Each nullable text column is copied as null when the cell is NULL; colId and isTaken are
        // read as ints.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _result.question = null;
        } else {
          _result.question = _cursor.getString(_cursorIndexOfQuestion);
        }
        if (_cursor.isNull(_cursorIndexOfAnswers)) {
          _result.answers = null;
        } else {
          _result.answers = _cursor.getString(_cursorIndexOfAnswers);
        }
        if (_cursor.isNull(_cursorIndexOfSelectionType)) {
          _result.selectionType = null;
        } else {
          _result.selectionType = _cursor.getString(_cursorIndexOfSelectionType);
        }
        if (_cursor.isNull(_cursorIndexOfStartTime)) {
          _result.startTime = null;
        } else {
          _result.startTime = _cursor.getString(_cursorIndexOfStartTime);
        }
        if (_cursor.isNull(_cursorIndexOfEndTime)) {
          _result.endTime = null;
        } else {
          _result.endTime = _cursor.getString(_cursorIndexOfEndTime);
        }
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _result.date = null;
        } else {
          _result.date = _cursor.getString(_cursorIndexOfDate);
        }
        if (_cursor.isNull(_cursorIndexOfTime)) {
          _result.time = null;
        } else {
          _result.time = _cursor.getString(_cursorIndexOfTime);
        }
        _result.isTaken = _cursor.getInt(_cursorIndexOfIsTaken);
        if (_cursor.isNull(_cursorIndexOfType)) {
          _result.type = null;
        } else {
          _result.type = _cursor.getString(_cursorIndexOfType);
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

  @Override
  public List<Integer> getAlaramIds(final String type) {
    // Lists the ids of all rows with the given type, such as the request codes of armed alarms for
    // "reminder_part". A null type matches nothing, and with no ORDER BY the order is whatever
    // SQLite returns.
    final String _sql = "SELECT colId FROM DadsOkQuetions WHERE type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count up front; no matches give an empty list, not null.
      final List<Integer> _result = new ArrayList<Integer>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Integer _item;
        // colId is declared NOT NULL, so each item read here is a number.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getInt(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // This DAO uses no type converters, so the list is empty.
    return Collections.emptyList();
  }
}
