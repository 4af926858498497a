/*
 * Runs the SQL behind PersonDao on one RoomDatabase. The constructor builds an adapter for each
 * kind of row write and one reusable delete-all statement. Each write method wraps its adapter or
 * statement in a transaction that commits only if setTransactionSuccessful runs before
 * endTransaction. The read methods bind their arguments, run the query through DBUtil, find each
 * column by name and copy each row into a new Person. On the way, the stored birth date text goes
 * through DateTypeConverter and the isDefault integer becomes a boolean. Each read closes its
 * cursor and releases its pooled query in a finally block, so a failure while mapping leaks
 * neither.
 */
package no.syrorix.helserespons.android.db;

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
import java.util.Date;
import java.util.List;

import no.syrorix.helserespons.android.db.typeconverter.DateTypeConverter;
import no.syrorix.helserespons.android.model.Person;

/**
 * Room access for the `Person` table. Every write here runs inside a transaction on the shared
 * database.
 */
public final class PersonDao_Impl implements PersonDao {
  /**
   * Shared by every method. Each method first asserts that no suspending transaction is open on it
   * before it reads or writes.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR ABORT statement. A constraint failure, such as a non-zero id that already
   * exists, throws out of insertAndReturnId before the transaction is marked successful, so
   * nothing is kept.
   */
  private final EntityInsertionAdapter<Person> __insertionAdapterOfPerson;

  /**
   * Deletes by id alone, so the Person passed in must carry the id its row got, as
   * PersonDao.insert sets it. Its other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Person> __deletionAdapterOfPerson;

  /**
   * Rewrites every column of the row whose id matches the Person's id.
   */
  private final EntityDeletionOrUpdateAdapter<Person> __updateAdapterOfPerson;

  /**
   * Compiled once; deleteAll acquires it for each call and releases it after the transaction ends.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PersonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPerson = new EntityInsertionAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // nullif turns id 0 into null, so SQLite picks the next id.
        return "INSERT OR ABORT INTO `Person` (`id`,`firstName`,`lastName`,`birthDate`,`ssn`,`isDefault`,`acceptedTerms`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      // Parameters are bound in the column order of the INSERT, 1 to 7. Each null text field is
      // bound as SQL NULL rather than as a string.
      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        stmt.bindLong(1, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        final String _tmp;
        // The birth date is stored as the text DateTypeConverter makes of it. A null result is
        // bound as NULL below.
        _tmp = DateTypeConverter.toString(value.getBirthDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getSsn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSsn());
        }
        final int _tmp_1;
        // Stored as 1 or 0, which is what the queries filter on with isDefault = 1 and isDefault =
        // 0.
        _tmp_1 = value.getIsDefault() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getAcceptedTerms() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAcceptedTerms());
        }
      }
    };
    this.__deletionAdapterOfPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key only, so at most one row is removed.
        return "DELETE FROM `Person` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPerson = new EntityDeletionOrUpdateAdapter<Person>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Person` SET `id` = ?,`firstName` = ?,`lastName` = ?,`birthDate` = ?,`ssn` = ?,`isDefault` = ?,`acceptedTerms` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Person value) {
        // Placeholder 1 writes the id and placeholder 8 finds the row by the same value, so an
        // update never changes a row's id. A Person whose id matches no row updates nothing and
        // raises no error.
        stmt.bindLong(1, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        final String _tmp;
        _tmp = DateTypeConverter.toString(value.getBirthDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getSsn() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSsn());
        }
        final int _tmp_1;
        _tmp_1 = value.getIsDefault() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        if (value.getAcceptedTerms() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAcceptedTerms());
        }
        // The WHERE id, taken from the same getter as placeholder 1.
        stmt.bindLong(8, value.getId());
      }
    };
    // Has no placeholders, so the compiled statement can be reused as it is on every call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Person";
        return _query;
      }
    };
  }

  /**
   * Returns the rowid SQLite gave the new row; PersonDao.insert narrows it to int and stores it on
   * the Person.
   */
  @Override
  public long insertAndGetId(final Person person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPerson.insertAndReturnId(person);
      // Without this mark, endTransaction in the finally block rolls the insert back, and the
      // method throws instead of returning.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Person person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the Person's id into the DELETE and runs it inside the open transaction.
      __deletionAdapterOfPerson.handle(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Person person) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all seven fields plus the id into the UPDATE and runs it inside the open
      // transaction.
      __updateAdapterOfPerson.handle(person);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released only after it ends, so the statement is
    // not handed to another caller while it is still in use.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row, including the default person, so isDefaultConfigured reports false
      // afterwards.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public Person getDefault() {
    final String _sql = "select * from Person where isDefault = 1 limit 1";
    // Takes a pooled query for this SQL with zero arguments; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // With false and null, the cursor is used as returned and no cancellation signal is set.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Looks up each column index once by name before any row is read. A missing column throws
      // here rather than giving wrong values.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfSsn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssn");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfAcceptedTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTerms");
      final Person _result;
      // Only the first row is read. When there is none, the method returns null instead of
      // throwing.
      if(_cursor.moveToFirst()) {
        _result = new Person();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final Date _tmpBirthDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBirthDate);
        // The birth date text goes back through the same converter that wrote it.
        _tmpBirthDate = DateTypeConverter.toDate(_tmp);
        _result.setBirthDate(_tmpBirthDate);
        final String _tmpSsn;
        _tmpSsn = _cursor.getString(_cursorIndexOfSsn);
        _result.setSsn(_tmpSsn);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        // Any non-zero stored value reads as true, not only 1.
        _tmpIsDefault = _tmp_1 != 0;
        _result.setIsDefault(_tmpIsDefault);
        final String _tmpAcceptedTerms;
        _tmpAcceptedTerms = _cursor.getString(_cursorIndexOfAcceptedTerms);
        _result.setAcceptedTerms(_tmpAcceptedTerms);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when mapping throws, so the cursor is closed and the pooled query goes back for
      // reuse.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Person> getAllExceptDefault() {
    final String _sql = "select * from Person where isDefault = 0 order by lastName, firstName";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfSsn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssn");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfAcceptedTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTerms");
      // Sized from the row count. An empty table gives an empty list, never null.
      final List<Person> _result = new ArrayList<Person>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row once, in the query's lastName,
      // firstName order.
      while(_cursor.moveToNext()) {
        final Person _item;
        _item = new Person();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _item.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _item.setLastName(_tmpLastName);
        final Date _tmpBirthDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBirthDate);
        _tmpBirthDate = DateTypeConverter.toDate(_tmp);
        _item.setBirthDate(_tmpBirthDate);
        final String _tmpSsn;
        _tmpSsn = _cursor.getString(_cursorIndexOfSsn);
        _item.setSsn(_tmpSsn);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _item.setIsDefault(_tmpIsDefault);
        final String _tmpAcceptedTerms;
        _tmpAcceptedTerms = _cursor.getString(_cursorIndexOfAcceptedTerms);
        _item.setAcceptedTerms(_tmpAcceptedTerms);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Person getBySsn(final String birthDate, final String ssn) {
    final String _sql = "select * from Person where birthDate = ? and ssn = ? limit 1";
    // Two placeholders: 1 is the birth date and 2 is the ssn.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null argument is bound as NULL. In SQL, birthDate = NULL is never true, so a null
    // birthDate or ssn always finds no person and the method returns null.
    if (birthDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, birthDate);
    }
    _argIndex = 2;
    if (ssn == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ssn);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
      final int _cursorIndexOfSsn = CursorUtil.getColumnIndexOrThrow(_cursor, "ssn");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "isDefault");
      final int _cursorIndexOfAcceptedTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "acceptedTerms");
      final Person _result;
      // Maps the first matching row exactly as getDefault does.
      if(_cursor.moveToFirst()) {
        _result = new Person();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        _result.setFirstName(_tmpFirstName);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        _result.setLastName(_tmpLastName);
        final Date _tmpBirthDate;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfBirthDate);
        _tmpBirthDate = DateTypeConverter.toDate(_tmp);
        _result.setBirthDate(_tmpBirthDate);
        final String _tmpSsn;
        _tmpSsn = _cursor.getString(_cursorIndexOfSsn);
        _result.setSsn(_tmpSsn);
        final boolean _tmpIsDefault;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsDefault);
        _tmpIsDefault = _tmp_1 != 0;
        _result.setIsDefault(_tmpIsDefault);
        final String _tmpAcceptedTerms;
        _tmpAcceptedTerms = _cursor.getString(_cursorIndexOfAcceptedTerms);
        _result.setAcceptedTerms(_tmpAcceptedTerms);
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
  public boolean isDefaultConfigured() {
    // The comparison makes SQLite return a single 0 or 1 rather than the count itself.
    final String _sql = "select count(*) > 0 from Person where isDefault = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The aggregate yields one row even on an empty table. The false branch covers a cursor with
      // no rows.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 holds the 0 or 1 from count(*) > 0.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
