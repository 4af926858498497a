package no.syrorix.helserespons.android.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import no.syrorix.helserespons.android.model.Person;

/**
 * The user (the default person) and the other people orders can be sent for.
 */
@Dao
public interface PersonDao {

    /**
     * Null when no default person is stored.
     */
    @Query("select * from Person where isDefault = 1 limit 1")
    Person getDefault();

    /**
     * Sorted by last name, as the people list builds its sections from it.
     */
    @Query("select * from Person where isDefault = 0 order by lastName, firstName")
    List<Person> getAllExceptDefault();

    /**
     * @param birthDate yyyy-MM-dd, as the birth date is stored
     * @param ssn the personal number that follows the birth date
     */
    @Query("select * from Person where birthDate = :birthDate and ssn = :ssn limit 1")
    Person getBySsn(String birthDate, String ssn);

    @Insert
    long insertAndGetId(Person person);

    /**
     * Inserts a new person and gives it the id of its row, so a later update or delete finds it.
     */
    default void insert(Person person) {
        person.setId((int) insertAndGetId(person));
    }

    @Update
    void update(Person person);

    @Delete
    void delete(Person person);

    @Query("delete from Person")
    void deleteAll();

    @Query("select count(*) > 0 from Person where isDefault = 1")
    boolean isDefaultConfigured();
}
