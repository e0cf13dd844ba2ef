package com.hp.omencommandcenter.domain

import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.model.FavoriteRequest
import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.repository.AppDao
import com.hp.omencommandcenter.util.security.OmenKeyStore
import g.a.b_2
import g.a.f_2
import g.a.t
import m.a.a_2

class AppListService(private val appsDao: AppDao,
                     private val isenApiService: DeviceApi,
                     private val deviceService: DeviceSync,
                     private val omenKeyStore: OmenKeyStore) {

    /**
     * Each app stream is rebuilt for whichever device is currently connected. The log runs when
     * the property is read, not when it is subscribed.
     */
    val allApps: f_2<List<App>>
        get() {
            a_2.a("Retrieve all apps")
            return deviceService.getConnectedDevice().o { host -> appsDao.observeAppsByType(host.deviceId) }
        }

    val favoriteApps: f_2<List<App>>
        get() {
            a_2.a("Retrieve all favorite apps")
            return deviceService.getConnectedDevice().o { host -> appsDao.observeInstalledApps(host.deviceId) }
        }

    val gamesByLastPlayed: f_2<List<App>>
        get() {
            a_2.a("Retrieve all games by last played date")
            return deviceService.getConnectedDevice().o { host -> appsDao.observeAppsForHost(host.deviceId) }
        }

    val gamesByName: f_2<List<App>>
        get() {
            a_2.a("Retrieve all games by name")
            return deviceService.getConnectedDevice().o { host -> appsDao.observeAllApps(host.deviceId) }
        }

    /**
     * The result is the host id of the saved apps.
     */
    private val downloadAppList: t<String>
        get() {
            a_2.a("Download applist from cloud.")
            return deviceService
                    .getConnectedDevice()
                    .n()
                    .g(::getApplistForHost)
                    .g { appsFromCloud ->
                        a_2.a("Insert applist into database...")
                        // Needs a non-empty list, since the host id is read from the first entry.
                        // The host's stored apps are replaced with the cloud list.
                        appsDao.replaceApps(appsFromCloud[0].hostDeviceId, appsFromCloud)
                        t.k(appsFromCloud[0].hostDeviceId)
                    }
                    .d(DownloadAppListErrorHandler)
        }

    /**
     * Tags each app with its host, because the cloud list does not supply it.
     */
    private fun getApplistForHost(host: Device): t<List<App>> {
        return isenApiService.getApplist(host.deviceId).l { appList ->
            for (app in appList) {
                app.hostDeviceId = host.deviceId
                // Sets favorite only when this client's id is listed. It never clears the flag.
                if (app.favoriteClientList.contains(omenKeyStore["DEVICE_ID"])) {
                    app.favorite = true
                }
            }
            appList
        }
    }

    /**
     * Downloads, stores, and maps the result to true. Errors become false.
     */
    fun refreshAppList(): t<Boolean> {
        a_2.a("Refreshing apps list...")
        return downloadAppList
                .g(RefreshSuccessMapper)
                .o(RefreshErrorMapper)
    }

    fun removeFavorite(app: App): b_2 {
        a_2.a("Delete from favorites ${app.friendlyName}")
        // Favorites are keyed per client, so the request carries this device's id.
        val request = FavoriteRequest(app.id, omenKeyStore["DEVICE_ID"])
        return isenApiService.removeFavorite(app.hostDeviceId, request)
                .j { appsDao.updateAppPath(app.hostDeviceId, app.id) }
                .q()
    }

    fun addFavorite(app: App): b_2 {
        a_2.a("Save new favorite app: ${app.friendlyName}")
        // Same request shape as removeFavorite, sent to the app's host.
        val request = FavoriteRequest(app.id, omenKeyStore["DEVICE_ID"])
        return isenApiService.setFavorite(app.hostDeviceId, request)
                .j { appsDao.updateAppLabel(app.hostDeviceId, app.id) }
                .q()
    }
}
