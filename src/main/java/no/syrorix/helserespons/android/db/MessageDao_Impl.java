/*
 * Reads and writes the Message table in the same way: an insertion adapter that replaces rows and
 * binds six columns, a deletion adapter that matches on id, and a reusable statement that clears
 * the table, each run inside a transaction. messageType is the one field not stored in a native
 * column type: MessageTypeTypeConverter turns it into a string on write and back into a type on
 * read. getAll returns every row ordered by timestamp, newest first, and getLatest returns the
 * first row of that same ordering, or null.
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
import java.util.List;

import no.syrorix.helserespons.android.db.typeconverter.MessageTypeTypeConverter;
import no.syrorix.helserespons.android.model.Message;

/**
 * Room access for the `Message` table. Every write here runs inside a transaction on the shared
 * database.
 */
public final class MessageDao_Impl implements MessageDao {
  private final RoomDatabase __db;

  /**
   * Binds one Message per row into an INSERT OR REPLACE, so a clashing row is replaced.
   */
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  /**
   * Deletes by id alone. The other fields of the Message passed in are ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // The placeholder indexes follow this column list: id 1, inReplyTo 2, timestamp 3, content
        // 4, sender 5, messageType 6.
        return "INSERT OR REPLACE INTO `Message` (`id`,`inReplyTo`,`timestamp`,`content`,`sender`,`messageType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.id);
        // inReplyTo is a primitive and is bound as a number with no null case.
        stmt.bindLong(2, value.inReplyTo);
        stmt.bindLong(3, value.timestamp);
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.sender == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sender);
        }
        final String _tmp;
        // The type is stored as the converter's string. A null result is bound as NULL, like the
        // other text columns.
        _tmp = MessageTypeTypeConverter.toString(value.messageType);
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp);
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, nothing is deleted and no error is raised.
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from Message";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Message> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction, so it is kept only if every row is written.
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE for this one message inside the surrounding transaction.
      __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so the shared statement can be
    // reused.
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
  public List<Message> getAll() {
    // Rows with equal timestamps come back in an order that the query does not fix.
    final String _sql = "select * from Message order by timestamp desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.inReplyTo = _cursor.getInt(_cursorIndexOfInReplyTo);
        // timestamp is read as a long, while id and inReplyTo are read as ints.
        _item.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.sender = _cursor.getString(_cursorIndexOfSender);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMessageType);
        // The stored string goes back through the same converter that produced it on write.
        _item.messageType = MessageTypeTypeConverter.toMessageType(_tmp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Message getLatest() {
    // With limit 1 the cursor holds at most one row. On an empty table moveToFirst is false and
    // the result is null.
    final String _sql = "select * from Message order by timestamp desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfInReplyTo = CursorUtil.getColumnIndexOrThrow(_cursor, "inReplyTo");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
      final Message _result;
      if(_cursor.moveToFirst()) {
        _result = new Message();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.inReplyTo = _cursor.getInt(_cursorIndexOfInReplyTo);
        _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.sender = _cursor.getString(_cursorIndexOfSender);
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfMessageType);
        _result.messageType = MessageTypeTypeConverter.toMessageType(_tmp);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
