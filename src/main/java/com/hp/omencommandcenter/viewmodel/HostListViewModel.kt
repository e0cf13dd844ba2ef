/*
 * Loads the account's host PCs for a list screen, exposes them as LiveData, records settings
 * analytics and switches the connected host. getHosts starts the load, which fetches on the io
 * scheduler and writes results on the main thread. The subscription stays in disposables until
 * onCleared, and hostStatus moves from loading to loaded or error as the load runs.
 */
package com.hp.omencommandcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.hp.omencommandcenter.analytics.SettingsAnalytics
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks
import com.hp.omencommandcenter.util.SingleLiveEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class HostListViewModel(
        private val activityManager: ActivityLifecycleCallbacks,
        private val deviceService: DeviceSync,
        private val settingsGA: SettingsAnalytics) : ViewModel() {

    fun trackStreamingPerformance() {
        settingsGA.trackStreamingPerformance()
    }

    /**
     * Holds the load subscription so that onCleared can cancel it before it writes to LiveData.
     */
    private val disposables = CompositeDisposable()
    private var hosts = MutableLiveData<List<Device>>()
    private var hostStatus = SingleLiveEvent<String>()

    private fun loadHosts() {
        // Set before subscribing, so the loading status comes before either outcome.
        hostStatus.value = "HOST_LOADING"
        disposables.add(deviceService.getAllHostDevices()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ hostList ->
                    Timber.d("Host Devices loaded! ${hostList.size} devices!")
                    // Publishing the list makes hosts.value non-null, so later getHosts calls
                    // return it without fetching again.
                    hosts.value = hostList
                    hostStatus.value = "HOST_LOADED"
                }, {
                    Timber.e(it)
                    // On failure hosts keeps a null value, so the next getHosts call tries the
                    // load again.
                    hostStatus.value = "HOST_ERROR"
                }))
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing cancels an unfinished fetch so that its callbacks never run after the ViewModel
        // is gone.
        disposables.clear()
    }

    fun getHosts(): MutableLiveData<List<Device>> {
        // The fetch runs only while no list has been delivered; after a success the cached list is
        // returned.
        if (hosts.value == null) {
            loadHosts()
        }
        return hosts
    }

    fun trackGameController(enabled: Boolean) {
        settingsGA.trackGameController(enabled)
    }

    fun trackSettingsOpened() {
        settingsGA.trackSettingsScreen()
    }

    fun connectToHost(connectedHost: Device) {
        // A visible stream activity is finished before the host changes, and the safe call skips
        // finish when no activity is returned.
        if (activityManager.isStreamActivityVisible()) {
            activityManager.getActivity()?.finish()
        }
        settingsGA.trackConnectToHost()
        deviceService.setConnectedHost(connectedHost)
    }
}
