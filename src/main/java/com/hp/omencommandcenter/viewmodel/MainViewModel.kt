/*
 * Coordinates the main screen's session by turning auth and MQTT account events into logout or
 * host checks. Results reach the UI as string codes on navigation. The constructor subscribes to
 * both streams, and every Rx subscription goes into compositeDisposable, which onCleared disposes.
 * Stored preferences decide whether the privacy prompt and the EULA button show.
 */
package com.hp.omencommandcenter.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.analytics.MenuAnalytics
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.domain.DeviceLocationHandler
import com.hp.omencommandcenter.domain.auth.LoginService
import com.hp.omencommandcenter.domain.mqtt.AccountEventTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.domain.mqtt.MqttMessage
import com.hp.omencommandcenter.api.AuthSubject
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import timber.log.Timber

class MainViewModel(
        private val mqttService: DeviceMqttClient,
        private val loginService: LoginService,
        private val deviceService: DeviceSync,
        private val omenKeyStore: OmenKeyStore,
        private val sharedPrefs: PreferenceStore,
        private val sideMenuAnalytics: MenuAnalytics,
        private val pushNoteService: DeviceLocationHandler,
        private val authSubject: AuthSubject
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val navigation = MutableLiveData<String>()

    /**
     * Subscribing here means events are handled from construction until onCleared, whether or not
     * a screen is observing.
     */
    init {
        Timber.d("Init MainViewModel")
        compositeDisposable.apply {
            //LOGIN SUBSCRIBE
            add(authSubject.observable
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(loginNext@{

                        // Any other auth value is ignored.
                        if(it == "AUTH_LOGOUT")
                            logout()

                    }, LoginErrorHandler))
            //MQTT SUBSCRIBE
            add(mqttService.messages
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(mqttNext@{
                        handleMqttMessage(it)
                    }, MainErrorHandler))
        }
    }

    private fun getPrivacyViewed(): Boolean? {
        return sharedPrefs.preferences.getBoolean("PRIVACY_VIEWED", false)
    }

    fun getNavigation(): MutableLiveData<String> {
        return navigation
    }

    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Removes the device on a new thread, then checks again for a host
    private fun removeDeviceAndCheckHost(deviceID: String) {
        // removeDevice is called directly on a new plain thread rather than through a scheduler.
        // checkForHost runs only after it returns, so the host check sees the list after the
        // removal.
        thread {
            deviceService.removeDevice(deviceID)
            checkForHost()
        }
    }

    private fun handleMqttMessage(mqttMessage: MqttMessage) {
        // The first matching topic suffix wins, and a topic that matches none is ignored.
        when {
            mqttMessage.topic.endsWith(AccountEventTopic.DEVICE_REMOVED.topicSuffix) -> {
                Timber.d("Handle Device Removed")
                // Compares the removed id with this device's stored DEVICE_ID. Another device only
                // triggers a host recheck, but removal of this device ends the session.
                if (mqttMessage.deviceId != omenKeyStore.get("DEVICE_ID")) {
                    removeDeviceAndCheckHost(mqttMessage.deviceId)
                } else {
                    Timber.d("This device was removed, logging out...")
                    logout()
                }
            }
            mqttMessage.topic.endsWith(AccountEventTopic.PASSWORD_CHANGED.topicSuffix) -> {
                Timber.d("Handle Password Change")
                logout()
            }
            mqttMessage.topic.endsWith(AccountEventTopic.NEW_DEVICE_ADDED.topicSuffix) -> {
                Timber.d("Handle Device Added")
                checkForHost()
            }
        }
    }

    override fun onCleared() {
        Timber.d("onCleared()")
        super.onCleared()
        // Disposing cancels every pending subscription, including the auth and MQTT listeners made
        // in init.
        compositeDisposable.dispose()
    }

    fun checkForHost() {
        Timber.d("Checking if user has a host PC.")
        // Emits CONNECTED_HOST on success and NAV_TO_NO_HOSTS on any error, so a network failure
        // also leads to the no-hosts screen.
        compositeDisposable.add(deviceService.fetchConnectedHost()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    Timber.d("Host PC found: ${it.friendlyName}")
                    navigation.value = "CONNECTED_HOST"
                }, Consumer {
                    Timber.e(it, "Host PC not associated with user's account.")
                    navigation.value = "NAV_TO_NO_HOSTS"
                }))
    }

    /**
     * Gives the auth subscription an error callback, so a stream error is logged.
     */
    object LoginErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
            Timber.e(error, "LoginService subscribe failure")
        }
    }

    object MainErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
            Timber.e(error, "MainViewModel subscribe failure")
        }
    }



    fun getUsername() = loginService.username

    fun trackHelpClicked(){
        sideMenuAnalytics.trackHelpClicked()
    }

    /**
     * Shared by the auth stream, the MQTT handlers and the UI. It records analytics, logs out,
     * then posts LOGGED_OUT for navigation.
     */
    fun logout(){
        sideMenuAnalytics.trackLogout()
        loginService.logout()
        navigation.value = "LOGGED_OUT"
    }

    fun trackMyAccount(){
        sideMenuAnalytics.trackMyAccount()
    }

    fun trackPrivacyClicked(){
        sideMenuAnalytics.trackPrivacyClicked()
    }

    fun connectMqtt(){
        mqttService.connect()
    }

    fun onLocationPermissionGranted(){
        pushNoteService.onLocationPermissionGranted()
    }

    fun shouldShowPrivacyPrompt(): Boolean {
        // Defaults make a fresh install show the prompt, since allowed reads true and viewed reads
        // false. Once PrivacyViewModel stores PRIVACY_VIEWED as true, or PRIVACY_ALLOWED is stored
        // as false, the result is false.
        return isPrivacyAllowed() && getPrivacyViewed() == false
    }

    //FCM STUFF
    fun setupFcm(){
        Timber.d("Setup FCM")
        // Must be called explicitly. FcmUploadAction logs when registerDevice completes, and
        // FcmErrorHandler logs a failure.
        compositeDisposable.add(pushNoteService.registerDevice()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(FcmUploadAction, FcmErrorHandler))
    }



    object FcmUploadAction: Action {
        override fun run() {
            Timber.d("Firebase token uploaded.")
        }
    }

    object FcmErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable?) {
            Timber.e(error, "Error uploading firebase token.")
        }
    }

    fun isShowEulaButton(): Boolean {
        return sharedPrefs.preferences.getBoolean("SHOW_EULA_BUTTON", false)
    }

    fun isPrivacyAllowed(): Boolean {
        return sharedPrefs.preferences.getBoolean("PRIVACY_ALLOWED", true)
    }
}
