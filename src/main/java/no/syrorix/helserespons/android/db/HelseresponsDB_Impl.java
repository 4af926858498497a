/*
 * Implements HelseresponsDB: creates, checks and drops the five tables, tracks them for
 * invalidation, clears their data, and hands out one DAO per table. RoomOpenHelper calls the
 * delegate when the file is created, opened or migrated. onValidateSchema rebuilds the expected
 * description of each table and compares it with the one read from the file; the first table that
 * differs fails the open with a message naming the table and showing expected and found. The DAO
 * getters create each DAO lazily and at most once per database object.
 */
package no.syrorix.helserespons.android.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of {@link HelseresponsDB}: the schema (version 1), its check on open, and
 * the DAOs, each made once on first use.
 */
public final class HelseresponsDB_Impl extends HelseresponsDB {
  /**
   * volatile so a DAO set by one thread under the lock is seen fully built by threads reading it
   * without the lock; the other four DAO fields work the same way.
   */
  private volatile PersonDao _personDao;

  private volatile MedicalCentreDao _medicalCentreDao;

  private volatile DoctorDao _doctorDao;

  private volatile MessageDao _messageDao;

  private volatile TermKeyDao _termKeyDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's version 1 must match the version on @Database. The two hash strings passed
    // with the delegate are what RoomOpenHelper compares against the value stored in
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Person's id is AUTOINCREMENT, so SQLite assigns ids and does not reuse them; the other
        // tables store the ids they are given. acceptedTerms is a single nullable TEXT column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Person` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `firstName` TEXT, `lastName` TEXT, `birthDate` TEXT, `ssn` TEXT, `isDefault` INTEGER NOT NULL, `acceptedTerms` TEXT)");
        // In MedicalCentre the flag columns are INTEGER NOT NULL and the text fields nullable
        // TEXT; id is the primary key but is not auto-assigned.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MedicalCentre` (`postCode` TEXT, `name` TEXT, `code` TEXT, `id` INTEGER NOT NULL, `enabled` INTEGER NOT NULL, `address1` TEXT, `address2` TEXT, `place` TEXT, `welcomeMessage` TEXT, `hasAppointment` INTEGER NOT NULL, `hasDoctorsInAppointment` INTEGER NOT NULL, `hasOther` INTEGER NOT NULL, `hasDoctorsInPrescription` INTEGER NOT NULL, `hasAppointmentBookDoctorInPrescription` INTEGER NOT NULL, `hasAppointmentBooking` INTEGER NOT NULL, `hasAppointmentBookingManualSchema` INTEGER NOT NULL, `appointmentBookingPriceString` TEXT, `messagePriceString` TEXT, `hasPrescription` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Doctor's plain id primary key is what DoctorDao_Impl's INSERT OR REPLACE uses to
        // overwrite existing rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Doctor` (`id` INTEGER NOT NULL, `name` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER NOT NULL, `inReplyTo` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `content` TEXT, `sender` TEXT, `messageType` TEXT, PRIMARY KEY(`id`))");
        // TermKey lives in a table named terms, keyed by the non-null text column terms_key, so
        // each key can be stored only once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `terms` (`terms_key` TEXT NOT NULL, `text` TEXT, `required` INTEGER NOT NULL, `link` TEXT, `description` TEXT, `acceptance_text` TEXT, `version` INTEGER NOT NULL, PRIMARY KEY(`terms_key`))");
        // room_master_table keeps one row with the identity hash that later opens compare against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2221503e9ce785c73bd9e621af446098')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Called for a destructive migration; all five tables are dropped before the registered
        // callbacks are told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `Person`");
        _db.execSQL("DROP TABLE IF EXISTS `MedicalCentre`");
        _db.execSQL("DROP TABLE IF EXISTS `Doctor`");
        _db.execSQL("DROP TABLE IF EXISTS `Message`");
        _db.execSQL("DROP TABLE IF EXISTS `terms`");
        // mCallbacks may be null, so each callback loop checks it first.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs when the file is first created, after createAllTables; it only forwards to the
        // registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is stored and invalidation tracking is started before any callback's
        // onOpen sees it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Before migrating, FTS sync triggers are dropped; this schema registers no FTS shadow
        // tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing runs after a migration.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each Column gives name, type affinity, NOT NULL, primary-key position (1 for the key, 0
        // otherwise) and no default value. The map size matches Person's seven columns.
        final HashMap<String, TableInfo.Column> _columnsPerson = new HashMap<String, TableInfo.Column>(7);
        _columnsPerson.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("ssn", new TableInfo.Column("ssn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPerson.put("acceptedTerms", new TableInfo.Column("acceptedTerms", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPerson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPerson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPerson = new TableInfo("Person", _columnsPerson, _foreignKeysPerson, _indicesPerson);
        final TableInfo _existingPerson = TableInfo.read(_db, "Person");
        // TableInfo.equals compares columns, foreign keys and indices, so any change made to the
        // file outside this schema, such as an extra column or a dropped NOT NULL, fails here. The
        // tables after this one are then not checked.
        if (! _infoPerson.equals(_existingPerson)) {
          return new RoomOpenHelper.ValidationResult(false, "Person(no.syrorix.helserespons.android.model.Person).\n"
                  + " Expected:\n" + _infoPerson + "\n"
                  + " Found:\n" + _existingPerson);
        }
        // Nineteen columns, matching MedicalCentre's CREATE statement column for column.
        final HashMap<String, TableInfo.Column> _columnsMedicalCentre = new HashMap<String, TableInfo.Column>(19);
        _columnsMedicalCentre.put("postCode", new TableInfo.Column("postCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("address1", new TableInfo.Column("address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("address2", new TableInfo.Column("address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("place", new TableInfo.Column("place", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("welcomeMessage", new TableInfo.Column("welcomeMessage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasAppointment", new TableInfo.Column("hasAppointment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasDoctorsInAppointment", new TableInfo.Column("hasDoctorsInAppointment", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasOther", new TableInfo.Column("hasOther", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasDoctorsInPrescription", new TableInfo.Column("hasDoctorsInPrescription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasAppointmentBookDoctorInPrescription", new TableInfo.Column("hasAppointmentBookDoctorInPrescription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasAppointmentBooking", new TableInfo.Column("hasAppointmentBooking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasAppointmentBookingManualSchema", new TableInfo.Column("hasAppointmentBookingManualSchema", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("appointmentBookingPriceString", new TableInfo.Column("appointmentBookingPriceString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("messagePriceString", new TableInfo.Column("messagePriceString", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMedicalCentre.put("hasPrescription", new TableInfo.Column("hasPrescription", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMedicalCentre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMedicalCentre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMedicalCentre = new TableInfo("MedicalCentre", _columnsMedicalCentre, _foreignKeysMedicalCentre, _indicesMedicalCentre);
        final TableInfo _existingMedicalCentre = TableInfo.read(_db, "MedicalCentre");
        if (! _infoMedicalCentre.equals(_existingMedicalCentre)) {
          return new RoomOpenHelper.ValidationResult(false, "MedicalCentre(no.syrorix.helserespons.android.model.MedicalCentre).\n"
                  + " Expected:\n" + _infoMedicalCentre + "\n"
                  + " Found:\n" + _existingMedicalCentre);
        }
        // Doctor's two columns match the INSERT column list in DoctorDao_Impl.
        final HashMap<String, TableInfo.Column> _columnsDoctor = new HashMap<String, TableInfo.Column>(2);
        _columnsDoctor.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDoctor.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDoctor = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDoctor = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDoctor = new TableInfo("Doctor", _columnsDoctor, _foreignKeysDoctor, _indicesDoctor);
        final TableInfo _existingDoctor = TableInfo.read(_db, "Doctor");
        if (! _infoDoctor.equals(_existingDoctor)) {
          return new RoomOpenHelper.ValidationResult(false, "Doctor(no.syrorix.helserespons.android.model.Doctor).\n"
                  + " Expected:\n" + _infoDoctor + "\n"
                  + " Found:\n" + _existingDoctor);
        }
        // In Message, inReplyTo and timestamp are NOT NULL integers, while content, sender and
        // messageType may be null.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(6);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("inReplyTo", new TableInfo.Column("inReplyTo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("messageType", new TableInfo.Column("messageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "Message");
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(no.syrorix.helserespons.android.model.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // The table name is terms while the entity class is TermKey; the failure message below
        // names both.
        final HashMap<String, TableInfo.Column> _columnsTerms = new HashMap<String, TableInfo.Column>(7);
        _columnsTerms.put("terms_key", new TableInfo.Column("terms_key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("required", new TableInfo.Column("required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("link", new TableInfo.Column("link", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("acceptance_text", new TableInfo.Column("acceptance_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTerms.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTerms = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTerms = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTerms = new TableInfo("terms", _columnsTerms, _foreignKeysTerms, _indicesTerms);
        final TableInfo _existingTerms = TableInfo.read(_db, "terms");
        if (! _infoTerms.equals(_existingTerms)) {
          return new RoomOpenHelper.ValidationResult(false, "terms(no.syrorix.helserespons.android.model.TermKey).\n"
                  + " Expected:\n" + _infoTerms + "\n"
                  + " Found:\n" + _existingTerms);
        }
        // Reached only after all five tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "2221503e9ce785c73bd9e621af446098", "5b4682adad53d7a27b31a846ed4774fa");
    // The open helper gets the configured file name and the RoomOpenHelper callback, and is then
    // built by the configured factory.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty. The five table names
    // are the ones whose changes the tracker reports.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Person", "MedicalCentre", "Doctor", "Message", "terms");
  }

  @Override
  public void clearAllTables() {
    // Clearing refuses to run on the main thread, even though getInstance allows main-thread
    // queries for normal use.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The five deletes share one transaction: if any throws, none of the tables is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Person`");
      _db.execSQL("DELETE FROM `MedicalCentre`");
      _db.execSQL("DELETE FROM `Doctor`");
      _db.execSQL("DELETE FROM `Message`");
      _db.execSQL("DELETE FROM `terms`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the changes back to the main
      // file, then VACUUM shrinks it. VACUUM cannot run inside a transaction, so it is skipped
      // when a caller's outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // No DAO needs a provided type converter, so each one maps to an empty list.
    _typeConvertersMap.put(PersonDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MedicalCentreDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(DoctorDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MessageDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(TermKeyDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public PersonDao person() {
    // Fast path with no lock once the DAO exists. The second null check under the lock keeps two
    // racing first callers from each creating one; the four getters below follow the same steps.
    if (_personDao != null) {
      return _personDao;
    } else {
      synchronized(this) {
        if(_personDao == null) {
          _personDao = new PersonDao_Impl(this);
        }
        return _personDao;
      }
    }
  }

  @Override
  public MedicalCentreDao medicalCentre() {
    if (_medicalCentreDao != null) {
      return _medicalCentreDao;
    } else {
      synchronized(this) {
        if(_medicalCentreDao == null) {
          _medicalCentreDao = new MedicalCentreDao_Impl(this);
        }
        return _medicalCentreDao;
      }
    }
  }

  @Override
  public DoctorDao doctor() {
    if (_doctorDao != null) {
      return _doctorDao;
    } else {
      synchronized(this) {
        if(_doctorDao == null) {
          _doctorDao = new DoctorDao_Impl(this);
        }
        return _doctorDao;
      }
    }
  }

  @Override
  public MessageDao message() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public TermKeyDao termKey() {
    if (_termKeyDao != null) {
      return _termKeyDao;
    } else {
      synchronized(this) {
        if(_termKeyDao == null) {
          // Created with this database, so this DAO shares its transactions and open helper with
          // the other four.
          _termKeyDao = new TermKeyDao_Impl(this);
        }
        return _termKeyDao;
      }
    }
  }
}
