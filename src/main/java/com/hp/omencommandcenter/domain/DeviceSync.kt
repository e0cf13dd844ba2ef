/*
 * Keeps the local device store in step with the remote device list and exposes stored devices as
 * Rx streams. downloadHostsList runs its helpers in a fixed order: it keeps only devices typed
 * "host", marks the connected one from the last stored device, copies stored statuses onto the
 * downloaded objects, saves them, and then emits the device from observeDevice. Each nested
 * function object closes over the downloaded list and changes its elements in place, so every
 * later step sees the changes made before it.
 */
package com.hp.omencommandcenter.domain

import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.repository.DeviceDao
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.functions.BiPredicate
import io.reactivex.functions.Function
import timber.log.Timber
import java.util.concurrent.Callable

class DeviceSync(
    private val deviceDao: DeviceDao,
    private val isenApiService: DeviceApi
) {

    /**
     * Marks every downloaded device whose deviceId equals the stored device's as connected, and
     * leaves the flags of the other devices as they are. Example: a stored id B against a
     * downloaded list [A, B] marks only B.
     */
    class ConnectedHostMarker(private val devices: List<Device>) :
        Function<Device, List<Device>> {
        override fun apply(t: Device): List<Device> {
            Timber.d("Connected host: ${t.deviceName}")

            var isConnectedHostInList = false
            for (device in devices) {
                if (device.deviceId == t.deviceId) {
                    device.isConnected = true
                    isConnectedHostInList = true
                }
            }

            // When no id matched, the first device becomes connected, so a stored id Z against [A,
            // B] marks A. An empty list comes back untouched.
            if (!isConnectedHostInList && devices.isNotEmpty()) {
                Timber.d("No host is set as connected.  Default to the first host.")
                devices[0].isConnected = true
            }

            return devices
        }
    }

    /**
     * Runs when the stored-device lookup fails, so the first downloaded device is marked connected
     * instead.
     */
    class DefaultHostSelector(private val devices: List<Device>) :
        Function<Throwable, List<Device>> {
        override fun apply(t: Throwable): List<Device> {
            if (devices.isNotEmpty()) {
                Timber.d("No connected host found in database. Setting ${devices[0].deviceName} as host")
                devices[0].isConnected = true
            }
            return devices
        }
    }

    class HostDeviceFilter(private val devices: List<Device>) :
        Callable<List<Device>> {
        override fun call(): List<Device> {
            // Only the exact string "host" counts; getClientDevices keeps every other type.
            val hostDevices = devices.filter { it.deviceType == "host" }
            Timber.d("Downloaded ${devices.size} device(s). ${hostDevices.size} are host device(s).")
            return hostDevices
        }
    }

    // Copies the stored status of each device onto the matching downloaded device.
    class StatusMerger(private val devices: List<Device>) :
        Function<List<Device>, List<Device>> {
        override fun apply(dbList: List<Device>): List<Device> {
            Timber.d("DB contains ${dbList.size} devices: ${dbList}")
            if (dbList.isNotEmpty()) {
                // singleOrNull gives null when none or several stored rows share the id, and in
                // either case the downloaded status is kept.
                devices.forEach { hostDevice ->
                    val dbDevice = dbList.filter { dbDevice -> dbDevice.deviceId == hostDevice.deviceId }
                        .singleOrNull()
                    if (dbDevice != null) {
                        hostDevice.status = dbDevice.status
                    }
                }
            }
            return devices
        }
    }

    class EmptyDatabaseFallback(private val devices: List<Device>) :
        Function<Throwable, List<Device>> {
        /**
         * Returns the downloaded list itself, which copyStatus then merges with itself, leaving
         * every status unchanged.
         */
        override fun apply(t: Throwable): List<Device> {
            Timber.e("No devices in database.")
            return devices
        }
    }

    /**
     * Treats lists of equal size as the same, so getDistinctHostDevices skips a change such as [A,
     * B] to [A, C].
     */
    object SameSizeComparator : BiPredicate<List<Device>, List<Device>> {
        override fun test(t1: List<Device>, t2: List<Device>): Boolean {
            return t1.size == t2.size
        }
    }

    /**
     * Equal ids count as the same device, so changes to other fields of the current device are not
     * re-emitted.
     */
    object SameDeviceIdComparator : BiPredicate<Device, Device> {
        override fun test(t1: Device, t2: Device): Boolean {
            return t1.deviceId == t2.deviceId
        }
    }

    /**
     * Any error from observeLastDevice falls back to DefaultHostSelector; both branches return the
     * same list with only its flags changed.
     */
    private fun negotiateHost(devices: List<Device>): Single<List<Device>> {
        Timber.d("Negotiating hosts...")
        return deviceDao.observeLastDevice()
            .map(ConnectedHostMarker(devices))
            .onErrorReturn(DefaultHostSelector(devices))
    }

    private fun filterHostDevices(devices: List<Device>): Single<List<Device>> {
        Timber.d("Filtering host devices...")
        return Single.fromCallable(HostDeviceFilter(devices))
    }

    private fun copyStatus(devices: List<Device>): Single<List<Device>> {
        Timber.d("Copying device states...")
        // firstOrError takes only the first stored snapshot. A stream that ends empty or fails is
        // handled by EmptyDatabaseFallback.
        return deviceDao.getAll().firstOrError()
            .onErrorReturn(EmptyDatabaseFallback(devices))
            .map(StatusMerger(devices))
    }

    fun downloadHostsList(): Maybe<Device> {
        Timber.d("Download hosts list.")

        return isenApiService.listDevices()
            .flatMap(this::filterHostDevices)
            .flatMap(this::negotiateHost)
            .flatMap(this::copyStatus)
            .toMaybe()
            .flatMap { devices ->
                if (devices.isNotEmpty()) {
                    // Saving is skipped for an empty list, but observeDevice is still returned, so
                    // the result then depends only on what is already stored.
                    Timber.d("Save all host devices: ${devices}")
                    deviceDao.insertDevices(devices)
                }
                deviceDao.observeDevice()
            }
    }

    /**
     * An empty result from downloadHostsList turns into a NoSuchElementException error.
     */
    fun fetchConnectedHost(): Single<Device> {
        Timber.d("Checking for connected host.")
        return downloadHostsList().toSingle()
    }

    fun getClientDevices(): Single<List<Device>> {
        return isenApiService.listDevices().map { devices -> devices.filter { it.deviceType != "host" } }
    }

    fun getAllHostDevices(): Flowable<List<Device>> {
        Timber.d("Get all host devices from database")
        return deviceDao.getAll()
    }

    fun getDistinctHostDevices(): Flowable<List<Device>> {
        return deviceDao.getAll().distinctUntilChanged(SameSizeComparator)
    }

    fun getHostDevice(): Flowable<Device> {
        Timber.d("Get host device from database")
        return deviceDao.observeDevice().toFlowable()
    }

    fun getConnectedHostDevice(): Flowable<Device> {
        return deviceDao.observeCurrentDevice().distinctUntilChanged(SameDeviceIdComparator)
    }

    fun setConnectedHost(device: Device) {
        Timber.d("Setting connected host as ${device.friendlyName}")
        deviceDao.insertDevice(device)
    }

    fun removeDevice(deviceId: String) {
        Timber.d("Removing device $deviceId from database")
        deviceDao.deleteDevice(deviceId)
    }

    fun deleteDevices(deviceList: List<Device>): Completable {
        Timber.d("Delete devices. ${deviceList.size} device(s) to delete.")
        // The removals block the calling thread one after another when deleteDevices is called,
        // not on subscribe. The first failure stops the loop and is returned as an error
        // Completable, so the later devices are left unremoved.
        try {
            for (h in deviceList) {
                isenApiService.removeDevice(h.deviceId, h.deviceId).blockingAwait()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error deleting devices")
            return Completable.error(e)
        }
        return Completable.complete()
    }

    fun updateDeviceStatus(status: Device.Status, deviceId: String) {
        Timber.d("Updating $deviceId status to $status")
        return deviceDao.updateDeviceStatus(deviceId, status)
    }
}
