/*
 * Backs the launchpad screen: it exposes the app list service's lists as LiveData, requests a
 * fresh recent-apps list over MQTT and starts stream sessions. A refresh publishes a request and
 * arms a five-second timer. Whichever comes first, a RECENT_APPS message or the timer, calls
 * loadApps, and the message path also cancels the timer. Favorite changes run on the io scheduler
 * and swallow errors, while preference reads decide whether the controller note and tutorial show.
 * Subscriptions collect in one composite, which onCleared clears along with the timer.
 */
package com.hp.omencommandcenter.viewmodel

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.hp.omencommandcenter.analytics.LaunchpadAnalytics
import com.hp.omencommandcenter.domain.AppListService
import com.hp.omencommandcenter.domain.ControllerDetector
import com.hp.omencommandcenter.domain.mqtt.AppCommandTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceEventTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.domain.stream.StreamSessionManager
import com.hp.omencommandcenter.model.App
import com.hp.omencommandcenter.model.LaunchAppPayload
import com.hp.omencommandcenter.model.StreamSession
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks
import com.hp.omencommandcenter.util.SingleLiveEvent
import java.util.Timer
import java.util.TimerTask
import kotlin.reflect.KClass

class LaunchpadViewModel(private val activityManager: ActivityLifecycleCallbacks,
                         private val mqttService: DeviceMqttClient,
                         private val applistService: AppListService,
                         private val streamService: StreamSessionManager,
                         private val controllerService: ControllerDetector,
                         private val settingsPref: SharedPreferences,
                         private val sharedPrefs: PreferenceStore,
                         private val launchpadGA: LaunchpadAnalytics) : ViewModel() {

    /**
     * Holds the MQTT, stream and favorite subscriptions until onCleared.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The timer of the latest device refresh; it is cancelled when a RECENT_APPS message arrives,
     * when a new refresh starts and in onCleared.
     */
    private var refreshTimer: Timer? = null

    val loadStatus = SingleLiveEvent<String>()
    val refreshStatus = SingleLiveEvent<String>()

    val streamSessionData = SingleLiveEvent<StreamSession>()

    init {
        // Subscribing here means recent-app messages are handled from construction, even before
        // any refresh request.
        subscribeToRecentAppsChange()
    }

// ---------------------------------------------
//
//  Required initialization to get list of apps.
//
// ---------------------------------------------

    val allApps: LiveData<List<App>> by lazy {
        LiveDataReactiveStreams.fromPublisher(applistService.allApps)
    }

    /**
     * Starts sorted by name. selectAppList swaps in a new LiveData, so observers must re-read and
     * re-observe this property after each call.
     */
    var displayedApps: LiveData<List<App>> = LiveDataReactiveStreams.fromPublisher(applistService.gamesByName)
        private set

    val favoriteApps: LiveData<List<App>> by lazy {
        LiveDataReactiveStreams.fromPublisher(applistService.favoriteApps)
    }

    val controllerNoteState: LiveData<String> by lazy {
        LiveDataReactiveStreams.fromPublisher(
        sharedPrefs.ratingReminder
                .asObservable()
                .toFlowable(io.reactivex.BackpressureStrategy.LATEST)
                .map {
                    val endTime = it

                    // Worked cases: -1 or 0 gives an empty string, a time one minute past gives
                    // SHOW, and a time still ahead gives an empty string. The check runs only when
                    // the preference emits, so a future time does not turn into SHOW on its own.
                    when(endTime > 0 && System.currentTimeMillis() >= endTime) {
                        true -> "SHOW"
                        false -> ""
                    }
                }
        )
    }

    private fun subscribeToRecentAppsChange() {
        val recentAppsDisposable = mqttService.messages
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    // Only messages whose topic contains the RECENT_APPS suffix trigger a reload;
                    // cancelling the timer first stops the timeout from loading the list a second
                    // time.
                    if (it.topic.contains(DeviceEventTopic.RECENT_APPS.topicSuffix)) {
                        refreshTimer?.cancel()

                        timber.log.Timber.d("Mqtt message applist change")

                        loadApps()
                    }
                }, {
                    // An error ends this subscription, so later messages are no longer handled.
                    timber.log.Timber.e(it, "LaunchpadViewModel subscribe failure")
                })

        disposables.add(recentAppsDisposable)
    }

    private fun loadApps() {
        // Posted because this also runs on the timeout timer's thread.
        loadStatus.postValue("LOADING")
        applistService.refreshAppList().subscribe { result ->
            loadStatus.postValue(when(result) {
                true -> "SUCCESS"
                false -> "ERROR"
            })
        }
    }

    private fun launchGame(app: App) {
        // The payload carries the app id, display name and host device id, plus a fixed fourth
        // string; it is sent as JSON on the LAUNCH_GAME topic.
        val launchGamePayload = LaunchAppPayload(app.id, app.friendlyName, app.hostDeviceId, "This Is Me")

        val json = Gson().toJson(launchGamePayload)

        mqttService.publishDeviceMessage(AppCommandTopic.LAUNCH_GAME, json)
    }

// ---------------------------------------------------
//
//  Selecting the sort order of the games list.
//
// ---------------------------------------------------

    fun selectAppList(selection: Int) {
        // Selection 0 sorts by name; any other value, negative included, sorts by last played.
        displayedApps = when(selection) {
            0 -> LiveDataReactiveStreams.fromPublisher(applistService.gamesByName)
            else -> LiveDataReactiveStreams.fromPublisher(applistService.gamesByLastPlayed)
        }
    }

// ----------------------------------------------------
//
//  Controller note check.
//
// ----------------------------------------------------

    fun getControllerNoteDelay(): Int {
        // A missing controller_note key reads as true, so on a fresh store the check goes on to
        // the seen flag.
        val notificationMinimized = settingsPref.getBoolean("controller_note", true)

        if (!notificationMinimized) {
            // -1 is returned both when this flag is false and when the note was already seen;
            // every other result comes from detectControllerKind.
            return -1
        }

        // Reads the stored value by its type; only the Boolean branch applies here.
        val seenDefault: Boolean? = false
        val seenType: KClass<*> = Boolean::class
        val controllerNoteSeen: Boolean? = when (seenType) {
            String::class -> sharedPrefs.preferences.getString("CONTROLLER_NOTE_SEEN", seenDefault as? String) as Boolean?
            Int::class -> sharedPrefs.preferences.getInt("CONTROLLER_NOTE_SEEN", (seenDefault as? Int) ?: -1) as Boolean?
            Boolean::class -> sharedPrefs.preferences.getBoolean("CONTROLLER_NOTE_SEEN", false)
            Float::class -> sharedPrefs.preferences.getFloat("CONTROLLER_NOTE_SEEN", (seenDefault as? Float) ?: -1.0f) as Boolean?
            Long::class -> sharedPrefs.preferences.getLong("CONTROLLER_NOTE_SEEN", (seenDefault as? Long) ?: -1L) as Boolean?
            else -> Gson().fromJson(sharedPrefs.preferences.getString("CONTROLLER_NOTE_SEEN", seenDefault as? String), Boolean::class.javaObjectType)
        }

        // A missing key reads as false, so the detector is consulted until CONTROLLER_NOTE_SEEN is
        // stored as true.
        if (controllerNoteSeen != true) {
            return controllerService.detectControllerKind()
        }

        return -1
    }

// ----------------------------------------------
//
//  Removing user favorite app.
//
// ----------------------------------------------

    fun removeFavorite(app: App) {
        // Analytics records the removal before the write runs, whether or not the write succeeds.
        launchpadGA.trackRemoveFromFavorites(app.friendlyName)

        // Errors are logged and turned into completion by onErrorComplete, so callers get no
        // failure signal.
        val removeFavoriteAppDisposable = applistService.removeFavorite(app)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError { timber.log.Timber.d("Error in removeFavorite()") }
                .onErrorComplete()
                .subscribe()

        disposables.add(removeFavoriteAppDisposable)
    }

// -------------------------------------------------
//
//  Adding app as a favorite.
//
// -------------------------------------------------

    fun addFavorite(app: App) {
        // Follows the same pattern as removeFavorite: the add is tracked first, written on the io
        // scheduler, and any error is logged and dropped.
        launchpadGA.trackAddToFavorites(app.friendlyName)

        val saveFavoriteAppDisposable = applistService.addFavorite(app)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnError { timber.log.Timber.d("Error in saveFavoriteApp()") }
                .onErrorComplete()
                .subscribe()

        disposables.add(saveFavoriteAppDisposable)
    }

// -------------------------------------------------------------
//
//  Getting remote connection data.
//
// -------------------------------------------------------------

    fun startStream(app: App? = null) {
        // When the stream screen is already showing, observers get a null session, no analytics
        // are sent and no new session is requested.
        if (activityManager.isStreamActivityVisible()) {
            timber.log.Timber.d("Streaming is active, switch over.")

            streamSessionData.value = null

            return
        }

        if (app == null) {
            launchpadGA.trackRemoteDesktop()
        }
        else {
            launchpadGA.trackLaunchApp(app.friendlyName)
        }

        // The app name, or null for a remote desktop stream, goes to the initiated event.
        launchpadGA.trackStreamInitiated(app?.friendlyName)

        refreshStatus.value = "STREAM_LOADING"

        val streamSessionDataDisposable = streamService.session
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({
                    if (app != null) {
                        // The launch command is published only once a session has arrived, and
                        // launchedGame is set before observers see the session.
                        launchGame(app)

                        it.launchedGame = app.friendlyName
                    }

                    streamSessionData.value = it

                    refreshStatus.value = "STEAM_SETUP"

                }, {
                    // A failure with no message skips the failure event, and refreshStatus then
                    // receives null.
                    it.message?.also { launchpadGA.trackStreamStartFailed(it) }

                    timber.log.Timber.e(it, "Error starting stream")

                    refreshStatus.value = it.message
                })

        disposables.add(streamSessionDataDisposable)
    }

    fun trackLaunchpadView() {
        launchpadGA.trackLaunchpadView()
    }

// -------------------------------------------------------
//
//  Cleanup RX subscriptions.
//
// -------------------------------------------------------

    override fun onCleared() {
        timber.log.Timber.d("onCleared()")

        super.onCleared()

        disposables.clear()

        // Cancelling the timer stops a pending timeout from calling loadApps after the view model
        // is cleared.
        refreshTimer?.cancel()
    }

// -------------------------
//
//  Analytics tracking.
//
// -------------------------

    fun trackBrowseApps() {
        launchpadGA.trackBrowseApps()
    }

    fun trackAllAppsView() {
        launchpadGA.trackAllAppsView()
    }

// -------------------------
//
//  Refresh recent apps and
//  timeout handling.
//
// -------------------------

    fun refreshRecentApps(isEmulator: Boolean) {
        // On an emulator the list loads at once, with no MQTT request and no timeout.
        if (isEmulator) {
            loadApps()
        }
        else {
            mqttService.publishDeviceMessage(AppCommandTopic.APPS_LIST_REFRESH)

            val timeoutTimerTask = object: TimerTask() {
                override fun run() {
                    loadApps()
                }
            }

            refreshTimer?.cancel()
            // Any earlier timer is cancelled first, so at most one timeout is pending. If no
            // RECENT_APPS message arrives within 5000 ms, loadApps runs on this timer's thread.
            refreshTimer = Timer("RecentAppsTimeOut").also {
                it.schedule(timeoutTimerTask, 5000)
            }
        }
    }

    fun markTutorialViewed() {
        // hasViewedTutorial reads this key back; a missing key counts as not viewed.
        sharedPrefs.put("TUTORIAL_VIEWED_18", true)
    }

    fun hasViewedTutorial(): Boolean {
        // Reads the stored value by its type; only the Boolean branch applies here.
        val viewedDefault: Boolean? = false
        val viewedType: KClass<*> = Boolean::class
        val tutorialViewed: Boolean? = when (viewedType) {
            String::class -> sharedPrefs.preferences.getString("TUTORIAL_VIEWED_18", viewedDefault as? String) as Boolean?
            Int::class -> sharedPrefs.preferences.getInt("TUTORIAL_VIEWED_18", (viewedDefault as? Int) ?: -1) as Boolean?
            Boolean::class -> sharedPrefs.preferences.getBoolean("TUTORIAL_VIEWED_18", false)
            Float::class -> sharedPrefs.preferences.getFloat("TUTORIAL_VIEWED_18", (viewedDefault as? Float) ?: -1.0f) as Boolean?
            Long::class -> sharedPrefs.preferences.getLong("TUTORIAL_VIEWED_18", (viewedDefault as? Long) ?: -1L) as Boolean?
            else -> Gson().fromJson(sharedPrefs.preferences.getString("TUTORIAL_VIEWED_18", viewedDefault as? String), Boolean::class.javaObjectType)
        }

        // The Boolean branch reads a primitive with default false, so the result is never null
        // here.
        return tutorialViewed!!
    }
}
