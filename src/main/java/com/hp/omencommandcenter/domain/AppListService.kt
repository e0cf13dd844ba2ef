/*
 * Exposes the connected host's app lists from the local database and keeps them in step with the
 * cloud device API. Each observable list waits on DeviceSync for the host and then streams a DAO
 * query keyed by that host's id. refreshAppList downloads the host's list, stamps each app with
 * the host id and this device's favorite flag, and replaces the stored rows. Favorite changes call
 * the API first and touch the database only when that call completes.
 */
package com.hp.omencommandcenter.domain

import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.model.FavoriteRequest
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.repository.AppDao
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import timber.log.Timber

class AppListService(private val appsDao: AppDao,
                     private val isenApiService: DeviceApi,
                     private val deviceService: DeviceSync,
                     private val omenKeyStore: OmenKeyStore) {

    val allApps: Flowable<List<App>>
        get() {
            Timber.d("Retrieve all apps")
            // flatMap keeps the query of every host emitted so far subscribed, so after a new host
            // arrives, rows from the previous host's query can still be emitted alongside the new
            // ones; the other list getters work the same way.
            return deviceService.getConnectedHostDevice().flatMap { host -> appsDao.observeAppsByType(host.deviceId) }
        }

    val favoriteApps: Flowable<List<App>>
        get() {
            Timber.d("Retrieve all favorite apps")
            return deviceService.getConnectedHostDevice().flatMap { host -> appsDao.observeInstalledApps(host.deviceId) }
        }

    val gamesByLastPlayed: Flowable<List<App>>
        get() {
            Timber.d("Retrieve all games by last played date")
            return deviceService.getConnectedHostDevice().flatMap { host -> appsDao.observeAppsForHost(host.deviceId) }
        }

    val gamesByName: Flowable<List<App>>
        get() {
            Timber.d("Retrieve all games by name")
            return deviceService.getConnectedHostDevice().flatMap { host -> appsDao.observeAllApps(host.deviceId) }
        }

    private val downloadAppList: Single<String>
        get() {
            Timber.d("Download applist from cloud.")
            // Only the first host emitted is used, and firstOrError fails with
            // NoSuchElementException if the host stream completes empty. On success the Single
            // yields the host id, after the DAO replace has run.
            return deviceService
                    .getConnectedHostDevice()
                    .firstOrError()
                    .flatMap { host -> getApplistForHost(host).map { host.deviceId to it } }
                    .flatMap { (hostId, appsFromCloud) ->
                        Timber.d("Insert applist into database...")
                        // The host's stored apps are replaced with the cloud list, even an empty one.
                        appsDao.replaceApps(hostId, appsFromCloud)
                        Single.just(hostId)
                    }
                    .doOnError(DownloadAppListErrorHandler)
        }

    private fun getApplistForHost(host: Device): Single<List<App>> {
        return isenApiService.listAppList(host.deviceId).map { appList ->
            for (app in appList) {
                app.hostDeviceId = host.deviceId
                // isFavorite is only ever set to true here, never cleared, so an app whose
                // favoriteClientList lacks this device's stored id keeps the value it arrived
                // with.
                if (app.favoriteClientList.contains(omenKeyStore["DEVICE_ID"])) {
                    app.isFavorite = true
                }
            }
            appList
        }
    }

    fun refreshAppList(): Single<Boolean> {
        Timber.d("Refreshing apps list...")
        // Never errors: the downloaded host id is mapped to true, and any failure, after
        // DownloadAppListErrorHandler logs it, becomes false.
        return downloadAppList
                .flatMap(RefreshSuccessMapper)
                .onErrorReturn(RefreshErrorMapper)
    }

    fun removeFavorite(app: App): Completable {
        Timber.d("Delete from favorites ${app.friendlyName}")
        val request = FavoriteRequest(app.id, omenKeyStore["DEVICE_ID"])
        // Errors are swallowed, so the caller sees completion either way, and the DAO update runs
        // only when the API call succeeds.
        return isenApiService.removeFavorite(app.hostDeviceId, request)
                .doOnComplete { appsDao.updateAppLabel(app.hostDeviceId, app.id) }
                .onErrorComplete()
    }

    fun addFavorite(app: App): Completable {
        Timber.d("Save new favorite app: ${app.friendlyName}")
        val request = FavoriteRequest(app.id, omenKeyStore["DEVICE_ID"])
        // Same pattern as removeFavorite: the local update follows a successful API call, and
        // failures still complete.
        return isenApiService.addFavorite(app.hostDeviceId, request)
                .doOnComplete { appsDao.updateAppPath(app.hostDeviceId, app.id) }
                .onErrorComplete()
    }
}
