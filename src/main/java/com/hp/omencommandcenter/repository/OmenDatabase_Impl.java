/*
 * Defines the SQLite schema behind the two DAOs and connects it to Room's open, migration and
 * change-tracking hooks. createOpenHelper builds a RoomOpenHelper whose delegate creates the
 * `apps` and `devices` tables and checks an existing file against the expected column layout. On
 * open, the delegate stores the database and starts the invalidation tracker.
 * createInvalidationTracker names the same two tables, which is what lets the AppDao_Impl
 * Flowables re-emit after writes. The DAO getters create each DAO at most once per database
 * instance.
 */
package com.hp.omencommandcenter.repository;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class OmenDatabase_Impl extends OmenDatabase {
  /**
   * Volatile, so that a DAO published inside the synchronized block is seen fully built by threads
   * taking the unlocked fast path.
   */
  private volatile AppDao _appDao;

  private volatile DeviceDao _deviceDao;

  // Builds the open helper that creates, opens and validates the `apps` and `devices` tables.
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The first string after the delegate is the same identity value that createAllTables writes
    // into room_master_table, and the two must stay equal.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      // Creates both tables and records the schema identity hash.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The composite primary key (id, device_id) lets the same app id appear once per device.
        // This is the key that the DAO's INSERT OR REPLACE collides on.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `apps` (`is_favorite` INTEGER NOT NULL, `friendly_name` TEXT NOT NULL, `parent_id` TEXT, `last_used_date` INTEGER NOT NULL, `node_type` TEXT NOT NULL, `app_type` TEXT, `install_date` INTEGER NOT NULL, `id` TEXT NOT NULL, `device_id` TEXT NOT NULL, PRIMARY KEY(`id`, `device_id`))");
        // `devices` is keyed by the column deviceId, while `apps` uses device_id. No foreign key
        // links the two tables, so the schema itself does not remove apps when a device row goes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`is_connected` INTEGER NOT NULL, `friendly_name` TEXT NOT NULL, `hardware_id` TEXT NOT NULL, `device_name` TEXT NOT NULL, `device_type` TEXT NOT NULL, `chassis_type` TEXT NOT NULL, `status` INTEGER NOT NULL, `deviceId` TEXT NOT NULL, PRIMARY KEY(`deviceId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE keeps a single identity row, so running this again overwrites the value
        // instead of adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86129827e4cc6212cb4fa46f4bf49b38')");
      }

      // Drops both tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `apps`");
        _db.execSQL("DROP TABLE IF EXISTS `devices`");
        if (OmenDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = OmenDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            OmenDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs each registered callback's onCreate after the tables exist; a null callback list is
      // simply skipped.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (OmenDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = OmenDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            OmenDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Keeps the opened database and notifies the registered callbacks.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The database is stored before the callbacks run, so a callback's onOpen already finds it
        // on this instance.
        OmenDatabase_Impl.this.mDatabase = _db;
        // Starts the change tracking that RxRoom relies on to rerun queries after writes to `apps`
        // or `devices`.
        OmenDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (OmenDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = OmenDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            OmenDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Nothing to restore after a migration, since this schema declares no FTS tables or views.
      @Override
      public void onPostMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
      }

      @Override
      public void onPreMigrate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Drops Room's FTS sync triggers before migrating.
        androidx.room.util.DBUtil.dropFtsSyncTriggers(_db);
      }

      // Compares the tables found in the database with the expected schema.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Each Column records a not-null flag and a primary-key position, with 0 meaning the
        // column is not part of the key. Here id is 1 and device_id is 2, matching PRIMARY KEY(id,
        // device_id).
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApps = new HashMap<String, androidx.room.util.TableInfo.Column>(9);
        _columnsApps.put("is_favorite", new androidx.room.util.TableInfo.Column("is_favorite", "INTEGER", true, 0, null, 1));
        _columnsApps.put("friendly_name", new androidx.room.util.TableInfo.Column("friendly_name", "TEXT", true, 0, null, 1));
        _columnsApps.put("parent_id", new androidx.room.util.TableInfo.Column("parent_id", "TEXT", false, 0, null, 1));
        _columnsApps.put("last_used_date", new androidx.room.util.TableInfo.Column("last_used_date", "INTEGER", true, 0, null, 1));
        _columnsApps.put("node_type", new androidx.room.util.TableInfo.Column("node_type", "TEXT", true, 0, null, 1));
        _columnsApps.put("app_type", new androidx.room.util.TableInfo.Column("app_type", "TEXT", false, 0, null, 1));
        _columnsApps.put("install_date", new androidx.room.util.TableInfo.Column("install_date", "INTEGER", true, 0, null, 1));
        _columnsApps.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsApps.put("device_id", new androidx.room.util.TableInfo.Column("device_id", "TEXT", true, 2, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApps = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApps = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApps = new androidx.room.util.TableInfo("apps", _columnsApps, _foreignKeysApps, _indicesApps);
        // Reads the live table layout from the file. A difference in any column, key or index
        // fails validation with a message that prints both the expected and the found layout.
        final androidx.room.util.TableInfo _existingApps = androidx.room.util.TableInfo.read(_db, "apps");
        // The `apps` check returns early, so a broken `apps` table hides any problem in `devices`
        // until it is repaired.
        if (! _infoApps.equals(_existingApps)) {
          return new RoomOpenHelper.ValidationResult(false, "apps(com.hp.omencommandcenter.model.App).\n"
                  + " Expected:\n" + _infoApps + "\n"
                  + " Found:\n" + _existingApps);
        }
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsDevices = new HashMap<String, androidx.room.util.TableInfo.Column>(8);
        _columnsDevices.put("is_connected", new androidx.room.util.TableInfo.Column("is_connected", "INTEGER", true, 0, null, 1));
        _columnsDevices.put("friendly_name", new androidx.room.util.TableInfo.Column("friendly_name", "TEXT", true, 0, null, 1));
        _columnsDevices.put("hardware_id", new androidx.room.util.TableInfo.Column("hardware_id", "TEXT", true, 0, null, 1));
        _columnsDevices.put("device_name", new androidx.room.util.TableInfo.Column("device_name", "TEXT", true, 0, null, 1));
        _columnsDevices.put("device_type", new androidx.room.util.TableInfo.Column("device_type", "TEXT", true, 0, null, 1));
        _columnsDevices.put("chassis_type", new androidx.room.util.TableInfo.Column("chassis_type", "TEXT", true, 0, null, 1));
        _columnsDevices.put("status", new androidx.room.util.TableInfo.Column("status", "INTEGER", true, 0, null, 1));
        // deviceId is the sole key column, so its primary-key position is 1.
        _columnsDevices.put("deviceId", new androidx.room.util.TableInfo.Column("deviceId", "TEXT", true, 1, null, 1));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysDevices = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesDevices = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoDevices = new androidx.room.util.TableInfo("devices", _columnsDevices, _foreignKeysDevices, _indicesDevices);
        final androidx.room.util.TableInfo _existingDevices = androidx.room.util.TableInfo.read(_db, "devices");
        if (! _infoDevices.equals(_existingDevices)) {
          return new RoomOpenHelper.ValidationResult(false, "devices(com.hp.omencommandcenter.model.Device).\n"
                  + " Expected:\n" + _infoDevices + "\n"
                  + " Found:\n" + _existingDevices);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "86129827e4cc6212cb4fa46f4bf49b38", "812acdcd93f8f04fcd0312d842f95c11");
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.Builder _builder = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _builder.name(configuration.name);
    _builder.callback(_openCallback);
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _config = _builder.build();
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_config);
    return _helper;
  }

  // Tracks changes to the `apps` and `devices` tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty: no FTS shadow tables and no views depend on these tables.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "apps","devices");
  }

  // Empties both tables, then checkpoints the WAL and vacuums when no transaction is open.
  @Override
  public void clearAllTables() {
    // Blocking deletes and VACUUM must stay off the main thread; assertNotMainThread throws if
    // called there.
    super.assertNotMainThread();
    final androidx.sqlite.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // setTransactionSuccessful is reached only after both deletes succeed. endTransaction in finally runs either way.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `apps`");
      _db.execSQL("DELETE FROM `devices`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint runs even when a delete threw. SQLite refuses VACUUM inside a transaction,
      // so when this call is nested in a caller's transaction, VACUUM is skipped.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public AppDao getAppDao() {
    // Once the DAO exists, this fast path returns it without locking. The second null check inside
    // the lock stops two racing threads from each constructing one.
    if (_appDao != null) {
      return _appDao;
    } else {
      synchronized(this) {
        if(_appDao == null) {
          _appDao = new AppDao_Impl(this);
        }
        return _appDao;
      }
    }
  }

  @Override
  public DeviceDao getDeviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          // Built once per database instance, in the same way as getAppDao.
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }
}
