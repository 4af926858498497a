/*
 * Implements DoctorDao over the Doctor table. The constructor prepares one insertion adapter and
 * one shared delete statement, and both are reused for every call. Each read takes a pooled query,
 * maps cursor columns by index into new Doctor objects, and releases the cursor and the query in
 * finally, even when mapping throws. Inserts replace any row with the same id.
 */
package no.syrorix.helserespons.android.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import no.syrorix.helserespons.android.model.Doctor;

/**
 * Room access for the `Doctor` table. Every write here runs inside a transaction on the shared
 * database.
 */
public final class DoctorDao_Impl implements DoctorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Doctor> __insertionAdapterOfDoctor;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DoctorDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE keyed on the id primary key: inserting a doctor whose id is already stored
    // overwrites that row instead of failing.
    this.__insertionAdapterOfDoctor = new EntityInsertionAdapter<Doctor>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Doctor` (`id`,`name`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Doctor value) {
        // Bind order must match the placeholders, id at 1 and name at 2; a null name is stored as
        // SQL NULL.
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
      }
    };
    // The delete is compiled once and handed out through acquire; every acquire must be paired
    // with a release, as deleteAll does in its finally.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Doctor";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Doctor> doctors) {
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of that call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDoctor.insert(doctors);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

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
      // Released after endTransaction, so the statement goes back for reuse whether the delete
      // succeeded or threw.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Doctor> getAll() {
    final String _sql = "select * from Doctor";
    // No arguments to bind; the pooled query is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per query, and a missing column throws here
      // rather than once per row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<Doctor> _result = new ArrayList<Doctor>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Doctor _item;
        _item = new Doctor();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Doctor get(final int id) {
    final String _sql = "select * from Doctor where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final Doctor _result;
      // id is the primary key, so at most one row matches; no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new Doctor();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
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
  public Doctor get(final String name) {
    final String _sql = "select * from Doctor where name = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds SQL NULL, and `name = NULL` matches no row in SQL, so get(null) returns
    // null.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final Doctor _result;
      // limit 1 with no order clause: when several doctors share a name, the query does not fix
      // which of them is returned.
      if(_cursor.moveToFirst()) {
        _result = new Doctor();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
