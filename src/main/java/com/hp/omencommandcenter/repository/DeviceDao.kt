package com.hp.omencommandcenter.repository

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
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
     * The selected device comes first, and the rest follow with the most recently connected first.
     */
    @Query("SELECT * from devices ORDER BY is_selected DESC, last_connected DESC")
    fun getAll(): Flowable<List<Device>>

    /**
     * The Maybe completes empty when no row is selected, while the Flowable below keeps emitting
     * on table changes.
     */
    @Query("SELECT * from devices where is_selected = 1")
    fun observeDevice(): Maybe<Device>

    @Query("SELECT * from devices where is_selected = 1")
    fun observeCurrentDevice(): Flowable<Device>

    @Query("SELECT * from devices ORDER BY last_connected DESC LIMIT 1")
    fun observeLastDevice(): Single<Device>

    // implement "Replace something in Table"
    fun replaceDevices(deviceList: List<Device>) {
        // Deleting first removes devices absent from the new list, since REPLACE only overwrites
        // rows whose keys match.
        deleteAllDevices()
        insertDevices(deviceList)
    }

    fun replaceDevice(device: Device) {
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
     * This sets only this row, and other rows keep whatever is_selected they already had.
     */
    @Query("UPDATE devices SET is_selected = 1 WHERE deviceId = (:deviceId)")
    fun setSelectedDevice(deviceId: String)

    @Query("UPDATE devices SET status = (:status) WHERE deviceId = (:deviceId)")
    fun updateDeviceStatus(deviceId: String, status: Device.Status)
}
