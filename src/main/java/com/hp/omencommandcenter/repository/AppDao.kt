/*
 * Room data access for the apps table: each read returns a Flowable list ordered by name, which
 * Room re-emits when the table changes. Writes either insert with replace-on-conflict or update
 * one column for a single id.
 */
package com.hp.omencommandcenter.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.hp.omencommandcenter.model.App
import io.reactivex.Flowable

@Dao
interface AppDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertApps(appList: List<App>)

    @Query("SELECT * FROM apps WHERE host = :host ORDER BY name")
    fun observeAppsForHost(host: String): Flowable<List<App>>

    @Query("SELECT * FROM apps WHERE host IS NULL ORDER BY name")
    fun observeInstalledApps(host: String): Flowable<List<App>>

    /**
     * Rows with a null host come back together with the rows for the given host.
     */
    @Query("SELECT * FROM apps WHERE (host IS NULL OR host = :host) ORDER BY name")
    fun observeAllApps(host: String): Flowable<List<App>>

    @Transaction
    fun replaceApps(hostId: String, appList: List<App>) {
        deleteApps(hostId)
        insertApps(appList)
    }

    @Query("DELETE FROM apps where (host = :host OR host IS NULL)")
    fun deleteApps(host: String)

    @Query("UPDATE apps SET label = :label WHERE id = :appId")
    fun updateAppLabel(appId: String, label: String)

    @Query("UPDATE apps SET path = :path WHERE id = :appId")
    fun updateAppPath(appId: String, path: String)

    @Query("SELECT * FROM apps WHERE app_type = :type ORDER BY name")
    fun observeAppsByType(type: String): Flowable<List<App>>
}
