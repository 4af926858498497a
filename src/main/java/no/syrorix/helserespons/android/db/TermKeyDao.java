package no.syrorix.helserespons.android.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import no.syrorix.helserespons.android.model.TermKey;

/**
 * The term keys last fetched from the server, keyed by terms_key.
 */
@Dao
public interface TermKeyDao {

    @Query("select * from terms order by terms_key")
    List<TermKey> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<TermKey> termKeys);

    @Query("delete from terms")
    void deleteAll();
}
