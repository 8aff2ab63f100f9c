/*
 * Implements a Room database over four tables: Segment, SilentPushData, OfflineLocation and
 * StreetsData. createOpenHelper wraps a RoomOpenHelper delegate in a framework SQLite helper. On a
 * new file Room runs createAllTables, and on each open it checks the stored identity hash and runs
 * onValidateSchema before onOpen. onOpen stores the connection and starts the InvalidationTracker,
 * which watches the same four tables. clearAllTables empties every table in one transaction. The
 * DAO accessors share this instance as a lock and lazily create one cached DAO each.
 */
package com.priribex.meserhadashtv.data_base;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper;

import app.data.segment.LocationDao;
import app.data.segment.SegmentDao;
import app.data.segment.SegmentDaoImpl;
import app.data.segment.SilentPushDaoImpl;
import app.data.segment.StreetDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OrefDatabase_Impl extends OrefDatabase {
  public static final int ZERO = 0;

  /**
   * Cached DAO; null until segmentDao() first runs, volatile so that an instance set under the
   * lock is seen by threads that read it without the lock.
   */
  public volatile SegmentDao _segmentDao;

  /**
   * Cached DAO for silentPushDao(); it follows the same lazy, volatile pattern as _segmentDao.
   */
  public volatile LocationDao _locationDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // No shadow-table or view mappings, so observers are notified only for direct changes to the
    // four named tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must match the tables built in createAllTables. A table missing here would
    // change without notifying any observer.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Segment","SilentPushData","OfflineLocation","StreetsData");
  }

  /**
   * Builds the helper that Room opens the file through. The schema-specific callbacks live in the
   * anonymous delegate; the two strings after it are the identity hashes RoomOpenHelper compares
   * against room_master_table.
   */
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration _config) {
    // 10 is the schema version. An existing file at a lower version needs a Migration from the
    // builder, since getAutoMigrations supplies none.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(_config, new RoomOpenHelper.Delegate(10) {
      // Room calls this when it falls back to a destructive migration. IF EXISTS keeps it from
      // failing when a table is already gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Segment`");
        _db.execSQL("DROP TABLE IF EXISTS `SilentPushData`");
        _db.execSQL("DROP TABLE IF EXISTS `OfflineLocation`");
        _db.execSQL("DROP TABLE IF EXISTS `StreetsData`");
      }

      // Runs after createAllTables on a fresh file. Nothing extra is seeded here.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      // mDatabase must be assigned before the tracker is initialised, because the tracker installs
      // its bookkeeping on this same connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
      }

      // IF NOT EXISTS makes a repeated call harmless. Each column's name, type and NOT NULL flag
      // here must agree with onValidateSchema, or the next open fails validation.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Segment` (`area` TEXT, `id` TEXT NOT NULL, `isParent` INTEGER, `parent` TEXT, `name` TEXT, `sz` TEXT, `szSeconds` TEXT, `childs` TEXT, `centerX` TEXT, `centerY` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SilentPushData` (`areaName` TEXT, `desc` TEXT, `id` TEXT NOT NULL, `instance` TEXT, `isForYourLocation` TEXT, `segmentsId` TEXT, `threatId` TEXT, `time` TEXT, `title` TEXT, `type` TEXT, `read` INTEGER, `timeToProtectedSpace` TEXT, `formatting` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OfflineLocation` (`time` TEXT NOT NULL, `latitude` REAL, `longitude` REAL, `radius` INTEGER, `type` TEXT, PRIMARY KEY(`time`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `StreetsData` (`Id` INTEGER NOT NULL, `CityId` TEXT, `StreetName` TEXT, `STR_ARAB` TEXT, `STR_RUS` TEXT, `STR_ENG` TEXT, `ARAB_NAME` TEXT, `ENG_NAME` TEXT, `RUS_NAME` TEXT, `CityName` TEXT, PRIMARY KEY(`Id`))");
        // Room keeps the schema identity hash in row 42 of this table. On later opens
        // RoomOpenHelper compares that row with the first hash passed to its constructor.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99b9bd3eecd5574c6c5ad23b4fdd0efd')");
      }

      // For each table in turn, builds the expected TableInfo, reads the real one from the file
      // with TableInfo.read and compares the two. The first mismatch returns a failed result whose
      // message holds both descriptions. Column arguments are name, type, notNull, primary-key
      // position (0 means not in the key), default value and created-from.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsSegment = new HashMap<String, TableInfo.Column>(10);
        _columnsSegment.put("area", new TableInfo.Column("area", "TEXT", false, 0, null, 1));
        // id is the only key column, so it has notNull true and key position 1. Every other column
        // has position 0.
        _columnsSegment.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSegment.put("isParent", new TableInfo.Column("isParent", "INTEGER", false, 0, null, 1));
        _columnsSegment.put("parent", new TableInfo.Column("parent", "TEXT", false, 0, null, 1));
        _columnsSegment.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSegment.put("sz", new TableInfo.Column("sz", "TEXT", false, 0, null, 1));
        _columnsSegment.put("szSeconds", new TableInfo.Column("szSeconds", "TEXT", false, 0, null, 1));
        _columnsSegment.put("childs", new TableInfo.Column("childs", "TEXT", false, 0, null, 1));
        _columnsSegment.put("centerX", new TableInfo.Column("centerX", "TEXT", false, 0, null, 1));
        _columnsSegment.put("centerY", new TableInfo.Column("centerY", "TEXT", false, 0, null, 1));
        // Empty sets: a foreign key or index added to the CREATE statement must also be added
        // here, or equals fails.
        final HashSet<TableInfo.ForeignKey> _foreignKeysSegment = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSegment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSegment = new TableInfo("Segment", _columnsSegment, _foreignKeysSegment, _indicesSegment);
        final TableInfo _existingSegment = TableInfo.read(_db, "Segment");
        // A type or nullability change in the file, for example id stored as INTEGER, makes equals
        // false and aborts the open with the Expected/Found text.
        if (! _infoSegment.equals(_existingSegment)) {
          return new RoomOpenHelper.ValidationResult(false, "Segment(com.priribex.meserhadashtv.data.segments.Segment).\n"
                  + " Expected:\n" + _infoSegment + "\n"
                  + " Found:\n" + _existingSegment);
        }
        final HashMap<String, TableInfo.Column> _columnsSilentPushData = new HashMap<String, TableInfo.Column>(13);
        _columnsSilentPushData.put("areaName", new TableInfo.Column("areaName", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsSilentPushData.put("instance", new TableInfo.Column("instance", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("isForYourLocation", new TableInfo.Column("isForYourLocation", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("segmentsId", new TableInfo.Column("segmentsId", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("threatId", new TableInfo.Column("threatId", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSilentPushData.put("read", new TableInfo.Column("read", "INTEGER", false, 0, null, 1));
        _columnsSilentPushData.put("timeToProtectedSpace", new TableInfo.Column("timeToProtectedSpace", "TEXT", false, 0, null, 1));
        // formatting is NOT NULL without being part of the key, which matches its CREATE column
        // definition.
        _columnsSilentPushData.put("formatting", new TableInfo.Column("formatting", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSilentPushData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSilentPushData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSilentPushData = new TableInfo("SilentPushData", _columnsSilentPushData, _foreignKeysSilentPushData, _indicesSilentPushData);
        final TableInfo _existingSilentPushData = TableInfo.read(_db, "SilentPushData");
        if (! _infoSilentPushData.equals(_existingSilentPushData)) {
          return new RoomOpenHelper.ValidationResult(false, "SilentPushData(com.priribex.meserhadashtv.data.silent_push.SilentPushData).\n"
                  + " Expected:\n" + _infoSilentPushData + "\n"
                  + " Found:\n" + _existingSilentPushData);
        }
        final HashMap<String, TableInfo.Column> _columnsOfflineLocation = new HashMap<String, TableInfo.Column>(5);
        // OfflineLocation is keyed by its time text, so two rows with the same time string cannot
        // coexist.
        _columnsOfflineLocation.put("time", new TableInfo.Column("time", "TEXT", true, 1, null, 1));
        _columnsOfflineLocation.put("latitude", new TableInfo.Column("latitude", "REAL", false, 0, null, 1));
        _columnsOfflineLocation.put("longitude", new TableInfo.Column("longitude", "REAL", false, 0, null, 1));
        _columnsOfflineLocation.put("radius", new TableInfo.Column("radius", "INTEGER", false, 0, null, 1));
        _columnsOfflineLocation.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOfflineLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOfflineLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOfflineLocation = new TableInfo("OfflineLocation", _columnsOfflineLocation, _foreignKeysOfflineLocation, _indicesOfflineLocation);
        final TableInfo _existingOfflineLocation = TableInfo.read(_db, "OfflineLocation");
        if (! _infoOfflineLocation.equals(_existingOfflineLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "OfflineLocation(com.priribex.meserhadashtv.data.register_location.OfflineLocation).\n"
                  + " Expected:\n" + _infoOfflineLocation + "\n"
                  + " Found:\n" + _existingOfflineLocation);
        }
        final HashMap<String, TableInfo.Column> _columnsStreetsData = new HashMap<String, TableInfo.Column>(10);
        // StreetsData is the one table with an INTEGER primary key; its Id column is the key.
        _columnsStreetsData.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, 1));
        _columnsStreetsData.put("CityId", new TableInfo.Column("CityId", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("StreetName", new TableInfo.Column("StreetName", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("STR_ARAB", new TableInfo.Column("STR_ARAB", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("STR_RUS", new TableInfo.Column("STR_RUS", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("STR_ENG", new TableInfo.Column("STR_ENG", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("ARAB_NAME", new TableInfo.Column("ARAB_NAME", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("ENG_NAME", new TableInfo.Column("ENG_NAME", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("RUS_NAME", new TableInfo.Column("RUS_NAME", "TEXT", false, 0, null, 1));
        _columnsStreetsData.put("CityName", new TableInfo.Column("CityName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStreetsData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStreetsData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStreetsData = new TableInfo("StreetsData", _columnsStreetsData, _foreignKeysStreetsData, _indicesStreetsData);
        final TableInfo _existingStreetsData = TableInfo.read(_db, "StreetsData");
        if (! _infoStreetsData.equals(_existingStreetsData)) {
          return new RoomOpenHelper.ValidationResult(false, "StreetsData(com.priribex.meserhadashtv.data.streets.StreetsData).\n"
                  + " Expected:\n" + _infoStreetsData + "\n"
                  + " Found:\n" + _existingStreetsData);
        }
        // Reached only when all four tables matched their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "99b9bd3eecd5574c6c5ad23b4fdd0efd", "0ec9a56a3e4b22d05d7ad363bad37b63");
    final Context _context = _config.context;
    final String _name = _config.name;
    // The configuration may carry a null name, but a context is required to build the framework
    // helper.
    if (_context == null) {
      throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
    // The last argument is useNoBackupDirectory, set to false here.
    return new FrameworkSQLiteOpenHelper(_context, _name, _openCallback, false);
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four deletes share one transaction. If any execSQL throws, setTransactionSuccessful is
      // skipped and endTransaction rolls back every delete. Tables stay in place; only rows go.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Segment`");
      _db.execSQL("DELETE FROM `SilentPushData`");
      _db.execSQL("DELETE FROM `OfflineLocation`");
      _db.execSQL("DELETE FROM `StreetsData`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations exist. An upgrade from an older version depends on migrations registered
    // on the builder or a destructive fallback.
    return Arrays.asList();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty because no auto-migration spec classes are required.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO class maps to an empty list, meaning none of them needs a type converter supplied
    // at build time.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(SegmentDao.class, Collections.emptyList());
    _typeConvertersMap.put(LocationDao.class, Collections.emptyList());
    _typeConvertersMap.put(StreetDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  /**
   * Double-checked locking: the unlocked read serves the common case, and the second null check
   * under the lock ensures that only one SegmentDaoImpl is ever stored.
   */
  @Override
  public SegmentDao segmentDao() {
    if (_segmentDao != null) {
      return _segmentDao;
    } else {
      synchronized(this) {
        if(_segmentDao == null) {
          _segmentDao = new SegmentDaoImpl(this);
        }
        return _segmentDao;
      }
    }
  }

  /**
   * Same lazy pattern as segmentDao, but it caches a SilentPushDaoImpl in _locationDao and returns
   * it as a LocationDao.
   */
  @Override
  public LocationDao silentPushDao() {
    if (_locationDao != null) {
      return _locationDao;
    } else {
      synchronized(this) {
        if(_locationDao == null) {
          _locationDao = new SilentPushDaoImpl(this);
        }
        return _locationDao;
      }
    }
  }
}
