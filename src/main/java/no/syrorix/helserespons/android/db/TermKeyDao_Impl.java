/*
 * Stores and reads rows of the terms table in the local SQLite database through Room. insertAll
 * upserts a list of TermKey objects, deleteAll empties the table, and getAll loads every row
 * sorted by terms_key. The constructor builds one insertion adapter and one shared delete
 * statement, and the methods reuse both. Each write runs inside its own transaction on the shared
 * RoomDatabase. The read maps each column back onto a new TermKey.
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

import no.syrorix.helserespons.android.model.TermKey;

public final class TermKeyDao_Impl implements TermKeyDao {
  private final RoomDatabase __db;

  /**
   * Binds a TermKey to the seven-column INSERT OR REPLACE. A row that breaks a uniqueness
   * constraint replaces the old row instead of making the insert fail.
   */
  private final EntityInsertionAdapter<TermKey> __insertionAdapterOfTermKey;

  /**
   * A reusable delete statement; deleteAll acquires it before each run and releases it afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TermKeyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTermKey = new EntityInsertionAdapter<TermKey>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `terms` (`terms_key`,`text`,`required`,`link`,`description`,`acceptance_text`,`version`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TermKey value) {
        // Placeholder numbers 1 to 7 follow the column order of the INSERT list. A null string is
        // bound as SQL NULL instead of being passed to bindString.
        if (value.termsKey == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.termsKey);
        }
        if (value.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text);
        }
        final int _tmp;
        // SQLite has no boolean type, so required is stored as 1 for true and 0 for false; getAll
        // turns it back with != 0.
        _tmp = value.required ? 1 : 0;
        stmt.bindLong(3, _tmp);
        if (value.link == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.link);
        }
        if (value.description == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.description);
        }
        if (value.acceptanceText == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.acceptanceText);
        }
        stmt.bindLong(7, value.version);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from terms";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<TermKey> termKeys) {
    __db.assertNotSuspendingTransaction();
    // The whole list is written in one transaction. If any row throws, endTransaction runs without
    // setTransactionSuccessful, and every insert from this call is rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTermKey.insert(termKeys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally, after
    // endTransaction, so it is handed back even when the delete throws.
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

  @Override
  public List<TermKey> getAll() {
    // The query has no placeholders, so it is acquired with zero arguments; rows come back sorted
    // by terms_key.
    final String _sql = "select * from terms order by terms_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up by name once, before the loop. A missing column throws
      // IllegalArgumentException instead of reading the wrong column.
      final int _cursorIndexOfTermsKey = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_key");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "required");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAcceptanceText = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptance_text");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      // The list is sized to the row count; an empty table gives an empty list, not null.
      final List<TermKey> _result = new ArrayList<TermKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TermKey _item;
        _item = new TermKey();
        _item.termsKey = _cursor.getString(_cursorIndexOfTermsKey);
        _item.text = _cursor.getString(_cursorIndexOfText);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRequired);
        // Any nonzero value reads as true, so 1 becomes true and 0 becomes false.
        _item.required = _tmp != 0;
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.acceptanceText = _cursor.getString(_cursorIndexOfAcceptanceText);
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
