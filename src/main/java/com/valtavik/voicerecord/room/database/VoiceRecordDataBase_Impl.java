package com.valtavik.voicerecord.room.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.valtavik.voicerecord.room.FolderDao;
import com.valtavik.voicerecord.room.FolderDao_Impl;
import com.valtavik.voicerecord.room.VoiceRecordDao;
import com.valtavik.voicerecord.room.VoiceRecordDao_Impl;
import com.valtavik.voicerecord.room.VoiceRecordTagDao;
import com.valtavik.voicerecord.room.VoiceRecordTagDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Implementation of VoiceRecordDataBase; the tables here must match the columns the DAO Impls
 * read and write.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoiceRecordDataBase_Impl extends VoiceRecordDataBase {
  // Identity of this schema; Room stores it in room_master_table and refuses a file with another.
  private static final String IDENTITY_HASH = "cce348f7c151aeb273b9c85dd44e8b80";

  // Table name followed by (column, type) pairs; the first column is the autoincrement key, and
  // every INTEGER column is NOT NULL because it maps to a primitive field.
  private static final String[][] TABLES = {
      {"MyFolderBean", "id", "INTEGER", "ispublic", "INTEGER", "folderName", "TEXT", "folderColor", "TEXT"},
      {"VoiceRecordBean", "uid", "INTEGER", "fileName", "TEXT", "absolutePath", "TEXT", "folderId", "INTEGER"},
      {"VoiceRecordTagBean", "id", "INTEGER", "parentId", "INTEGER", "timePoint", "TEXT", "contentStr", "TEXT", "convertStamp", "INTEGER"}};

  // Volatile so the lock-free first read in the getters sees a fully built DAO.
  private volatile FolderDao _folderDao;

  private volatile VoiceRecordDao _voiceRecordDao;

  private volatile VoiceRecordTagDao _voiceRecordTagDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) must equal the @Database version; the hash is passed as both the current and the
    // legacy identity.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags must match TABLES, which onValidateSchema checks
        // against.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MyFolderBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ispublic` INTEGER NOT NULL, `folderName` TEXT, `folderColor` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceRecordBean` (`uid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT, `absolutePath` TEXT, `folderId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoiceRecordTagBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` INTEGER NOT NULL, `timePoint` TEXT, `contentStr` TEXT, `convertStamp` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed row id keeps a single identity row, which Room reads back
        // on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped; room_master_table stays and its row is rewritten by
        // createAllTables.
        for (String[] _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
        // Callbacks hear of the destructive migration only after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only for a newly created file, after createAllTables.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database becomes the one every DAO call runs on.
        mDatabase = _db;
        // The tracker is set up before the user onOpen callbacks, so they already see change
        // tracking.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Used when a file without Room's identity row (or after a migration) is opened: each
        // table read from the file must equal the expected one.
        for (String[] _table : TABLES) {
          final HashMap<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
          for (int _i = 1; _i < _table.length; _i += 2) {
            // Column(name, type, notNull, primary key position, default, origin). For
            // MyFolderBean: i=1 gives id INTEGER, notNull, pk 1; i=3 gives ispublic INTEGER,
            // notNull, pk 0; i=5 gives folderName TEXT, nullable, pk 0.
            _columns.put(_table[_i], new TableInfo.Column(_table[_i], _table[_i + 1], "INTEGER".equals(_table[_i + 1]), _i == 1 ? 1 : 0, null, TableInfo.CREATED_FROM_ENTITY));
          }
          // No foreign keys or indices are expected; adding either to an entity means listing it
          // here too.
          final TableInfo _info = new TableInfo(_table[0], _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          // The first mismatch fails the open with the expected and found table info for that
          // table.
          if (!_info.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table[0] + "(com.valtavik.voicerecord.javabean." + _table[0] + ").\n"
                    + " Expected:\n" + _info + "\n"
                    + " Found:\n" + _existing);
          }
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH, IDENTITY_HASH);
    // The file name comes from the builder, "voice_record.db".
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Names here must match the tables in TABLES, or writes to a table left out notify no
    // observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "MyFolderBean", "VoiceRecordBean", "VoiceRecordTagBean");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // All deletes share one transaction, so either every table is emptied or none is.
      for (String[] _table : TABLES) {
        _db.execSQL("DELETE FROM `" + _table[0] + "`");
      }
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Checkpoint and VACUUM run after the transaction ends, because VACUUM cannot run inside
      // one; the inTransaction check skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Each DAO Impl is made on first use and then shared.
  @Override
  public FolderDao getFolderDao() {
    // Lock-free once built; the second null check inside the lock keeps two threads from each
    // making an Impl.
    if (_folderDao != null) {
      return _folderDao;
    } else {
      synchronized(this) {
        if(_folderDao == null) {
          _folderDao = new FolderDao_Impl(this);
        }
        return _folderDao;
      }
    }
  }

  @Override
  public VoiceRecordDao getVoiceRecordDao() {
    if (_voiceRecordDao != null) {
      return _voiceRecordDao;
    } else {
      synchronized(this) {
        if(_voiceRecordDao == null) {
          _voiceRecordDao = new VoiceRecordDao_Impl(this);
        }
        return _voiceRecordDao;
      }
    }
  }

  @Override
  public VoiceRecordTagDao getVoiceRecordTagDao() {
    if (_voiceRecordTagDao != null) {
      return _voiceRecordTagDao;
    } else {
      synchronized(this) {
        if(_voiceRecordTagDao == null) {
          _voiceRecordTagDao = new VoiceRecordTagDao_Impl(this);
        }
        return _voiceRecordTagDao;
      }
    }
  }
}
