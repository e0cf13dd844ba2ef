/*
 * Room data access for the devices table. setSelectedDevice marks one row as connected, and the
 * observe queries read that row back as a Maybe, Flowable or Single. If several rows are flagged,
 * they pick the one with the highest rowid. The replace methods pair a delete with an insert
 * inside one transaction, so observers of getAll see only the finished result.
 */
package com.hp.omencommandcenter.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.hp.omencommandcenter.model.Device
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface DeviceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDevices(deviceList: List<Device>)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateDevices(deviceList: List<Device>)

    /**
     * The connected device comes first, and the rest follow with the most recently written first.
     */
    @Query("SELECT * from devices ORDER BY is_connected DESC, rowid DESC")
    fun getAll(): Flowable<List<Device>>

    /**
     * With no connected row, the Maybe completes empty, whereas the Single from observeLastDevice
     * ends with an error.
     */
    @Query("SELECT * from devices where is_connected = 1 ORDER BY rowid DESC LIMIT 1")
    fun observeDevice(): Maybe<Device>

    @Query("SELECT * from devices where is_connected = 1 ORDER BY rowid DESC LIMIT 1")
    fun observeCurrentDevice(): Flowable<Device>

    @Query("SELECT * from devices where is_connected = 1 ORDER BY rowid DESC LIMIT 1")
    fun observeLastDevice(): Single<Device>

    // implement "Replace something in Table"
    @Transaction
    fun replaceDevices(deviceList: List<Device>) {
        // Clearing the whole table first means any device absent from deviceList is gone
        // afterwards, not just overwritten.
        deleteAllDevices()
        insertDevices(deviceList)
    }

    @Transaction
    fun replaceDevice(device: Device) {
        // After the old row is deleted, the reinserted device gets the highest rowid, so it sorts
        // as the most recent among rows with the same is_connected value.
        deleteDevice(device.deviceId)
        insertDevice(device)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDevice(device: Device)

    @Query("DELETE FROM devices WHERE deviceId = (:deviceId)")
    fun deleteDevice(deviceId: String)

    @Query("DELETE FROM devices")
    fun deleteAllDevices()

    @Update
    fun updateDevice(device: Device)

    /**
     * This row becomes the connected one, and every other row is cleared.
     */
    @Query("UPDATE devices SET is_connected = (deviceId = (:deviceId))")
    fun setSelectedDevice(deviceId: String)

    @Query("UPDATE devices SET status = (:status) WHERE deviceId = (:deviceId)")
    fun updateDeviceStatus(deviceId: String, status: Device.Status)
}
