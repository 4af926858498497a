package no.syrorix.helserespons.android.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import no.syrorix.helserespons.android.model.MedicalCentre;

/**
 * Medical centres, keyed by their codeword id. A centre stored again replaces the old row.
 */
@Dao
public interface MedicalCentreDao {

    /**
     * Null when no centre has this codeword id.
     */
    @Query("select * from MedicalCentre where id = :id")
    MedicalCentre get(int id);

    @Query("select * from MedicalCentre")
    List<MedicalCentre> getAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MedicalCentre medicalCentre);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<MedicalCentre> medicalCentres);

    @Query("delete from MedicalCentre")
    void deleteAll();
}
