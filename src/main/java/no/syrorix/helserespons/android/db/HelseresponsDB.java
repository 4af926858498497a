/*
 * Declares the five entity tables at schema version 1 with the date and message-type converters.
 * It also keeps one process-wide instance, created on demand by getInstance, and exposes one DAO
 * per table.
 */
package no.syrorix.helserespons.android.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import no.syrorix.helserespons.android.db.typeconverter.DateTypeConverter;
import no.syrorix.helserespons.android.db.typeconverter.MessageTypeTypeConverter;
import no.syrorix.helserespons.android.model.Doctor;
import no.syrorix.helserespons.android.model.MedicalCentre;
import no.syrorix.helserespons.android.model.Message;
import no.syrorix.helserespons.android.model.Person;
import no.syrorix.helserespons.android.model.TermKey;

/**
 * The app's local database. One instance for the whole process; queries may run on the main
 * thread.
 */
@Database(entities = {Person.class, MedicalCentre.class, Doctor.class, Message.class, TermKey.class}, version = 1, exportSchema = false)
@TypeConverters({DateTypeConverter.class, MessageTypeTypeConverter.class})
public abstract class HelseresponsDB extends RoomDatabase {

    private static final String DATABASE_NAME = "helserespons.db";

    // Shared by the whole process; it is only written inside the synchronized getInstance.
    private static HelseresponsDB instance;

    /**
     * Built on first use from the application context of the given one.
     */
    public static synchronized HelseresponsDB getInstance(Context context) {
        // The synchronized method plus the null check build the database at most once, even when
        // several threads make the first call together. Using the application context keeps the
        // long-lived instance from holding the caller's context.
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), HelseresponsDB.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    // Room supplies these implementations; callers reach them as getInstance(context).person(),
    // .doctor() and so on.
    public abstract PersonDao person();

    public abstract MedicalCentreDao medicalCentre();

    public abstract DoctorDao doctor();

    public abstract MessageDao message();

    public abstract TermKeyDao termKey();
}
