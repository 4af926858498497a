package no.syrorix.helserespons.android.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import no.syrorix.helserespons.android.model.Message;

/**
 * Messages, keyed by their server id: a message fetched again replaces the stored one.
 */
@Dao
public interface MessageDao {

    /**
     * Newest first.
     */
    @Query("select * from Message order by timestamp desc")
    List<Message> getAll();

    /**
     * The message with the highest timestamp, or null when none is stored.
     */
    @Query("select * from Message order by timestamp desc limit 1")
    Message getLatest();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Message message);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Message> messages);

    @Delete
    void delete(Message message);

    @Query("delete from Message")
    void deleteAll();
}
