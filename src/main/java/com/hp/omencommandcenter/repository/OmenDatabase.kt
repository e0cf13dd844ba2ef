/*
 * Room database at schema version 3 with devices and apps tables, where StatusConverter stores
 * Device.Status as an integer. The companion migrations step a version 1 or 2 file up to 3 by
 * adding columns. Room runs them only when they are passed to the database builder.
 */
package com.hp.omencommandcenter.repository

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.Device

@Database(
        entities = [Device::class, App::class],
        version = 3,
        exportSchema = false)
@TypeConverters(StatusConverter::class)
abstract class OmenDatabase : RoomDatabase() {

    abstract val deviceDao: DeviceDao
    abstract val appDao: AppDao

    companion object {
        val migration1To2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // A NOT NULL column added to existing rows needs a default, so old devices get
                // status 0.
                database.execSQL("ALTER TABLE devices ADD COLUMN status INTEGER NOT NULL DEFAULT 0")
            }
        }
        val migration2To3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE apps ADD COLUMN app_type TEXT")
                // Existing app rows get install_date -1 and a null app_type.
                database.execSQL("ALTER TABLE apps ADD COLUMN install_date INTEGER NOT NULL DEFAULT -1")
            }
        }
    }
}
