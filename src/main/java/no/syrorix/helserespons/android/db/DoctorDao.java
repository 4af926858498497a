package no.syrorix.helserespons.android.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import no.syrorix.helserespons.android.model.Doctor;

/**
 * The doctors of the chosen medical centre.
 */
@Dao
public interface DoctorDao {

    @Query("select * from Doctor")
    List<Doctor> getAll();

    /**
     * Null when no doctor has this id.
     */
    @Query("select * from Doctor where id = :id")
    Doctor get(int id);

    /**
     * The first doctor with this name, or null.
     */
    @Query("select * from Doctor where name = :name limit 1")
    Doctor get(String name);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Doctor> doctors);

    @Query("delete from Doctor")
    void deleteAll();
}
