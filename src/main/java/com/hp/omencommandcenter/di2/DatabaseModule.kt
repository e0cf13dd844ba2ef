/*
 * Provides the Room database, its two DAOs, the preference store and the Gateway built from a
 * storage path.
 */
package com.hp.omencommandcenter.di2

import androidx.room.Room
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.repository.AppDao
import com.hp.omencommandcenter.repository.DeviceDao
import com.hp.omencommandcenter.repository.OmenDatabase
import com.hp.omencommandcenter.repository.PreferenceStore
import dagger.Module
import dagger.Provides

@Module
class DatabaseModule {
    @Provides
    fun provideAppDao(omenDatabase: OmenDatabase): AppDao = omenDatabase.appDao

    @Provides
    fun provideOmenDatabase(context: OmenApplication) : OmenDatabase {
        // No destructive fallback is set, so if Room finds no migration path for a version change
        // it throws rather than recreating the file.
        return Room.databaseBuilder(context, OmenDatabase::class.java, "omen_cc.db")
            .addMigrations(OmenDatabase.migration1To2, OmenDatabase.migration2To3)
            .build()
    }

    @Provides
    fun provideDeviceDao(omenDatabase: OmenDatabase): DeviceDao = omenDatabase.deviceDao

    /**
     * getExternalFilesDir returns null when shared storage is unavailable, and the !! then throws
     * during injection.
     */
    @Provides
    fun provideMqttKeyStore(context: OmenApplication) = com.hp.omencommandcenter.domain.mqtt.Gateway(context.getExternalFilesDir(null)!!.absolutePath)

    @Provides
    fun provideSharedPrefsRepository(context: OmenApplication): PreferenceStore = PreferenceStore(context)
}
