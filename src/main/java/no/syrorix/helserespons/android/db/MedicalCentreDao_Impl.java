/*
 * Stores and reads medical centre rows in SQLite through Room, one column per MedicalCentre field
 * under the same name. Writes go through an insertion adapter that replaces any row clashing on a
 * key, or through a reusable delete statement, and each runs between beginTransaction and
 * endTransaction so a failure rolls back. Reads take a pooled query, look up every column index by
 * name, copy each row into a new MedicalCentre with integer flags turned back into booleans, and
 * then close the cursor and release the query in a finally block. The constructor builds the
 * adapter and the shared statement, and the write methods depend on both.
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

import no.syrorix.helserespons.android.model.MedicalCentre;

/**
 * Room access for the `MedicalCentre` table. Every write here runs inside a transaction on the
 * shared database.
 */
public final class MedicalCentreDao_Impl implements MedicalCentreDao {
  /**
   * Supplies the connection and the transactions for every method here, and is handed to the
   * adapter and the shared statement so that they compile against it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the compiled INSERT OR REPLACE. Its bind method fills the 19 placeholders from one
   * MedicalCentre for each row written.
   */
  private final EntityInsertionAdapter<MedicalCentre> __insertionAdapterOfMedicalCentre;

  /**
   * Holds the parameterless delete statement. deleteAll acquires it before use and releases it
   * afterwards.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MedicalCentreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMedicalCentre = new EntityInsertionAdapter<MedicalCentre>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets the placeholder indexes used in bind: postCode is 1, id is 4
        // and hasPrescription is 19. If one side is reordered without the other, values are
        // written into the wrong columns.
        return "INSERT OR REPLACE INTO `MedicalCentre` (`postCode`,`name`,`code`,`id`,`enabled`,`address1`,`address2`,`place`,`welcomeMessage`,`hasAppointment`,`hasDoctorsInAppointment`,`hasOther`,`hasDoctorsInPrescription`,`hasAppointmentBookDoctorInPrescription`,`hasAppointmentBooking`,`hasAppointmentBookingManualSchema`,`appointmentBookingPriceString`,`messagePriceString`,`hasPrescription`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MedicalCentre value) {
        // Each nullable string is checked first, so a null field is stored as SQL NULL instead of
        // being passed to bindString.
        if (value.postCode == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.postCode);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.code == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.code);
        }
        // id is a primitive int, widened to long and bound with no null case, so an unset id is
        // stored as 0.
        stmt.bindLong(4, value.id);
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 for true and 0 for false. get
        // and getAll reverse this with a check for != 0.
        _tmp = value.enabled ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.address1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.address1);
        }
        if (value.address2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.address2);
        }
        if (value.place == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.place);
        }
        if (value.welcomeMessage == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.welcomeMessage);
        }
        // The same 1/0 encoding covers the other eight flags, at indexes 10 to 16 and at 19.
        final int _tmp_1;
        _tmp_1 = value.hasAppointment ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.hasDoctorsInAppointment ? 1 : 0;
        stmt.bindLong(11, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.hasOther ? 1 : 0;
        stmt.bindLong(12, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.hasDoctorsInPrescription ? 1 : 0;
        stmt.bindLong(13, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.hasAppointmentBookDoctorInPrescription ? 1 : 0;
        stmt.bindLong(14, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.hasAppointmentBooking ? 1 : 0;
        stmt.bindLong(15, _tmp_6);
        final int _tmp_7;
        _tmp_7 = value.hasAppointmentBookingManualSchema ? 1 : 0;
        stmt.bindLong(16, _tmp_7);
        // The two price strings are nullable text, like the address fields, and are stored as NULL
        // when absent.
        if (value.appointmentBookingPriceString == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.appointmentBookingPriceString);
        }
        if (value.messagePriceString == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.messagePriceString);
        }
        final int _tmp_8;
        _tmp_8 = value.hasPrescription ? 1 : 0;
        stmt.bindLong(19, _tmp_8);
      }
    };
    // The statement takes no parameters, so a single compiled copy can be reused by every
    // deleteAll call.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from MedicalCentre";
        return _query;
      }
    };
  }

  @Override
  public void insert(final MedicalCentre medicalCentre) {
    // Fails fast when the calling thread is inside a coroutine-based transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The insert commits only if setTransactionSuccessful is reached. When insert throws, that
    // step is skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMedicalCentre.insert(medicalCentre);
      __db.setTransactionSuccessful();
    } finally {
      // Sits in finally so the transaction is closed on success and on failure alike.
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<MedicalCentre> medicalCentres) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element of the list is written in this one transaction, so if one row fails, none of
      // the list is kept. An empty list writes nothing and commits with no change.
      __insertionAdapterOfMedicalCentre.insert(medicalCentres);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. The release in finally returns it
    // for the next call, even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in the table. The count of deleted rows is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public MedicalCentre get(final int id) {
    // The single placeholder is bound to id at index 1 below.
    final String _sql = "select * from MedicalCentre where id = ?";
    // Takes a query object sized for one argument from Room's pool. The release in finally returns
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments mean the cursor is not copied and the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name, so the column order returned by select * does not matter. A
      // table that lacks any of these 19 columns throws here instead of reading the wrong data.
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postCode");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfHasAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointment");
      final int _cursorIndexOfHasDoctorsInAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDoctorsInAppointment");
      final int _cursorIndexOfHasOther = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOther");
      final int _cursorIndexOfHasDoctorsInPrescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDoctorsInPrescription");
      final int _cursorIndexOfHasAppointmentBookDoctorInPrescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointmentBookDoctorInPrescription");
      final int _cursorIndexOfHasAppointmentBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointmentBooking");
      final int _cursorIndexOfHasAppointmentBookingManualSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointmentBookingManualSchema");
      final int _cursorIndexOfAppointmentBookingPriceString = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentBookingPriceString");
      final int _cursorIndexOfMessagePriceString = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePriceString");
      final int _cursorIndexOfHasPrescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPrescription");
      final MedicalCentre _result;
      // Only the first row is read. When no row has this id, moveToFirst is false and the method
      // returns null.
      if(_cursor.moveToFirst()) {
        _result = new MedicalCentre();
        _result.postCode = _cursor.getString(_cursorIndexOfPostCode);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.code = _cursor.getString(_cursorIndexOfCode);
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
        _result.enabled = _tmp != 0;
        _result.address1 = _cursor.getString(_cursorIndexOfAddress1);
        _result.address2 = _cursor.getString(_cursorIndexOfAddress2);
        _result.place = _cursor.getString(_cursorIndexOfPlace);
        _result.welcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAppointment);
        _result.hasAppointment = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasDoctorsInAppointment);
        _result.hasDoctorsInAppointment = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasOther);
        _result.hasOther = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasDoctorsInPrescription);
        _result.hasDoctorsInPrescription = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAppointmentBookDoctorInPrescription);
        _result.hasAppointmentBookDoctorInPrescription = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasAppointmentBooking);
        _result.hasAppointmentBooking = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasAppointmentBookingManualSchema);
        _result.hasAppointmentBookingManualSchema = _tmp_7 != 0;
        _result.appointmentBookingPriceString = _cursor.getString(_cursorIndexOfAppointmentBookingPriceString);
        _result.messagePriceString = _cursor.getString(_cursorIndexOfMessagePriceString);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHasPrescription);
        _result.hasPrescription = _tmp_8 != 0;
      } else {
        // A missing centre is reported as null, not as an exception, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released here, even when a column lookup or a read
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MedicalCentre> getAll() {
    final String _sql = "select * from MedicalCentre";
    // The query has no arguments, so it takes a pooled query object with zero bind slots.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postCode");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "enabled");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "address2");
      final int _cursorIndexOfPlace = CursorUtil.getColumnIndexOrThrow(_cursor, "place");
      final int _cursorIndexOfWelcomeMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "welcomeMessage");
      final int _cursorIndexOfHasAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointment");
      final int _cursorIndexOfHasDoctorsInAppointment = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDoctorsInAppointment");
      final int _cursorIndexOfHasOther = CursorUtil.getColumnIndexOrThrow(_cursor, "hasOther");
      final int _cursorIndexOfHasDoctorsInPrescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasDoctorsInPrescription");
      final int _cursorIndexOfHasAppointmentBookDoctorInPrescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointmentBookDoctorInPrescription");
      final int _cursorIndexOfHasAppointmentBooking = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointmentBooking");
      final int _cursorIndexOfHasAppointmentBookingManualSchema = CursorUtil.getColumnIndexOrThrow(_cursor, "hasAppointmentBookingManualSchema");
      final int _cursorIndexOfAppointmentBookingPriceString = CursorUtil.getColumnIndexOrThrow(_cursor, "appointmentBookingPriceString");
      final int _cursorIndexOfMessagePriceString = CursorUtil.getColumnIndexOrThrow(_cursor, "messagePriceString");
      final int _cursorIndexOfHasPrescription = CursorUtil.getColumnIndexOrThrow(_cursor, "hasPrescription");
      // The list is pre-sized to the row count. An empty table gives an empty list, never null.
      final List<MedicalCentre> _result = new ArrayList<MedicalCentre>(_cursor.getCount());
      // Starting before the first row, moveToNext visits each row exactly once, and each row gets
      // its own new MedicalCentre.
      while(_cursor.moveToNext()) {
        final MedicalCentre _item;
        _item = new MedicalCentre();
        _item.postCode = _cursor.getString(_cursorIndexOfPostCode);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.code = _cursor.getString(_cursorIndexOfCode);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnabled);
        _item.enabled = _tmp != 0;
        _item.address1 = _cursor.getString(_cursorIndexOfAddress1);
        _item.address2 = _cursor.getString(_cursorIndexOfAddress2);
        _item.place = _cursor.getString(_cursorIndexOfPlace);
        _item.welcomeMessage = _cursor.getString(_cursorIndexOfWelcomeMessage);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfHasAppointment);
        _item.hasAppointment = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfHasDoctorsInAppointment);
        _item.hasDoctorsInAppointment = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHasOther);
        _item.hasOther = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasDoctorsInPrescription);
        _item.hasDoctorsInPrescription = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHasAppointmentBookDoctorInPrescription);
        _item.hasAppointmentBookDoctorInPrescription = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfHasAppointmentBooking);
        _item.hasAppointmentBooking = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfHasAppointmentBookingManualSchema);
        _item.hasAppointmentBookingManualSchema = _tmp_7 != 0;
        _item.appointmentBookingPriceString = _cursor.getString(_cursorIndexOfAppointmentBookingPriceString);
        _item.messagePriceString = _cursor.getString(_cursorIndexOfMessagePriceString);
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfHasPrescription);
        // As in get, hasPrescription is true for any nonzero value in its column.
        _item.hasPrescription = _tmp_8 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed whether the loop finishes or throws.
      _cursor.close();
      _statement.release();
    }
  }
}
