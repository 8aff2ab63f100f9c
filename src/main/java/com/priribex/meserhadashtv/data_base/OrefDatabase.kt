/*
 * Defines a Room database at schema version 10 over four entity tables and exposes two DAO
 * accessors. The accessor named silentPushDao returns a LocationDao. The companion holds the
 * migrations that carry stores from versions 8 and 9 up to 10.
 */
package com.priribex.meserhadashtv.data_base

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.data.segment.LocationDao
import app.data.segment.SegmentDao
import com.priribex.meserhadashtv.data.register_location.OfflineLocation
import com.priribex.meserhadashtv.data.segments.Segment
import com.priribex.meserhadashtv.data.silent_push.SilentPushData
import com.priribex.meserhadashtv.data.streets.StreetsData

/**
 * Raising the version number means Room needs a migration path from every older version a device
 * may still hold, or opening the database fails.
 */
@Database(entities = [Segment::class, SilentPushData::class, OfflineLocation::class, StreetsData::class], version = 10)
abstract class OrefDatabase : RoomDatabase(){

    abstract fun segmentDao(): SegmentDao
    abstract fun silentPushDao(): LocationDao


    companion object {

        /**
         * The empty-string default lets existing rows meet the NOT NULL constraint when the column
         * is added.
         */
        var MIGRATION_8_9: Migration = object : Migration(8,9){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE SilentPushData ADD COLUMN formatting TEXT NOT NULL DEFAULT ''")
            }

        }

        /**
         * Gives Room a single step from 8 to 10 that makes the same column change as going 8 to 9
         * and then 9 to 10.
         */
        var MIGRATION_8_10: Migration = object : Migration(8,10){
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE SilentPushData ADD COLUMN formatting TEXT NOT NULL DEFAULT ''")
            }

        }

        /** Version 9 already has the formatting column, so its tables stay as they are. */
        var MIGRATION_9_10: Migration = object : Migration(9,10){
            override fun migrate(database: SupportSQLiteDatabase) {
            }

        }
    }
}
