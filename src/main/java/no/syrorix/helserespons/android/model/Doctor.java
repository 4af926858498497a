package no.syrorix.helserespons.android.model;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A doctor of a medical centre. Gson fills it, the Doctor table stores it, and it is passed around
 * as Serializable. Equal by id, so a copy read from the database is found in a list.
 */
@Entity
public class Doctor implements Serializable {

    @PrimaryKey
    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    public Doctor() {
    }

    /**
     * Sets only the name, e.g. for a placeholder entry.
     */
    @Ignore
    public Doctor(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Doctor && ((Doctor) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
