/*
 * Answers location requests for a device and registers the device's push token. Location requests
 * arrive in two ways: as MQTT messages through the subscription made in init, or as a data map
 * passed to onDataReceived. Both paths end in publishLocation, which replies on the matching
 * setLocation topic. When location permission is missing, onDataReceived stores the request's ids
 * and onLocationPermissionGranted replays them later, so these two methods share the pending
 * fields. registerDevice passes the push token from fetchPushToken into an update of the first
 * listed device.
 */
package com.hp.omencommandcenter.domain

import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.domain.auth.LoginService
import com.hp.omencommandcenter.domain.mqtt.AccountEventTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceEventTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.domain.mqtt.MqttMessage
import com.hp.omencommandcenter.model.DeviceRegistrationRequest
import com.hp.omencommandcenter.model.UserLocation
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class DeviceLocationHandler(
        private val isenService: DeviceApi,
        private val keyStore: OmenKeyStore,
        private val mqttService: DeviceMqttClient,
        private val locationService: LocationProvider,
        private val loginService: LoginService
) {

    /**
     * Collects the MQTT subscription made in init and the subscription that each location request
     * adds.
     */
    private val disposables = CompositeDisposable()
    /**
     * Ids of the latest request received without permission. A newer request overwrites an older
     * one, and onLocationPermissionGranted clears both.
     */
    private var pendingIsenId: String? = null
    private var pendingDeviceId: String? = null

    /**
     * Looks up the location off the main thread and publishes it as JSON on
     * ISEN/<isenId>/<deviceId>/setLocation/. Each call adds another subscription to disposables.
     */
    private fun publishLocation(isenId: String, deviceId: String) {
        disposables.add(locationService.getLocation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ location ->
                    // Send response
                    timber.log.Timber.d("Publishing location")
                    val topic = "ISEN/$isenId/$deviceId/setLocation/"
                    val message = Gson().toJson(location)
                    mqttService.publishMessage(topic, message)

                }, { error ->
                    // Send error response
                    timber.log.Timber.e(error, "Unable to send location")
                    // On failure the requester still gets a reply on the same topic, holding a
                    // UserLocation built with its default values.
                    val topic = "ISEN/$isenId/$deviceId/setLocation/"
                    val message = Gson().toJson(UserLocation())
                    mqttService.publishMessage(topic, message)
                }))
    }

    /**
     * Completes once the first device returned for the stored DEVICE_ID has been updated with the
     * current push token. A failure in the token fetch, the list call or the update ends the
     * Completable with an error. An empty device list makes devices[0] throw, and RxJava also
     * turns that into an error.
     */
    fun registerDevice(): Completable {
        return fetchPushToken()
                .subscribeOn(Schedulers.io())
                .flatMapCompletable { token ->
                    timber.log.Timber.d("Token received")
                    return@flatMapCompletable isenService.getDeviceList(keyStore.get("DEVICE_ID"))
                            .flatMapCompletable { devices ->
                                return@flatMapCompletable isenService.updateDevice(devices[0].deviceId, DeviceRegistrationRequest(
                                        devices[0].hardwareId,
                                        devices[0].deviceName,
                                        devices[0].deviceType,
                                        devices[0].chassisType,
                                        devices[0].friendlyName,
                                        token
                                ))
                            }
                }
    }

    /**
     * Single.create runs NotificationSource for each subscriber, so every subscription asks
     * Firebase for the instance id again.
     */
    private fun fetchPushToken(): Single<String> {
        return Single.create(NotificationSource)
    }

    /**
     * Starts listening as soon as the handler is built and handles each message on the main
     * thread.
     */
    init {
        disposables.add(mqttService
                .messages
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { message ->
                    handleMqttMessage(message)
                })
    }

    private fun handleMqttMessage(message: MqttMessage) {
        timber.log.Timber.d("Received MQTT message: " + message.topic)
        // Topics are matched by substring, so the suffix may appear anywhere in the topic. For a
        // topic such as a/b/c/x, split gives [a, b, c, x], so b is taken as the ISEN id and c as
        // the device id. A topic with fewer than three segments makes the index throw.
        if (message.topic.contains(DeviceEventTopic.GET_LOCATION.topicSuffix)) {
            // Extract the ISEN id and device id from the topic
            val segments = message.topic.split('/')
            publishLocation(segments[1], segments[2])
        }
        else if (message.topic.contains(AccountEventTopic.PASSWORD_CHANGED.topicSuffix)) {
            loginService.signOut()
        }
    }

    /**
     * Only a topic value of get_location is acted on; other values and a missing topic are
     * ignored. When permission is held, both isenId and deviceId must be present, because !!
     * throws on null. Without permission, the ids are cached as given, nulls included.
     */
    fun onDataReceived(data: Map<String, String>) {
        when (data["topic"]) {
            "get_location" -> {
                val isenId = data["isenId"]
                val deviceId = data["deviceId"]
                if (locationService.hasLocationPermission()) {
                    publishLocation(isenId!!, deviceId!!)
                }
                else {
                    timber.log.Timber.d("No permission, caching location request")
                    pendingIsenId = isenId
                    pendingDeviceId = deviceId
                }
            }
        }
    }

    /**
     * Replays the cached request only if both ids were stored. It then clears both in every case,
     * so a cached request is answered at most once.
     */
    fun onLocationPermissionGranted() {
        timber.log.Timber.d("Location permission granted.")
        if (pendingIsenId != null && pendingDeviceId != null) {
            timber.log.Timber.d("Replying to cached location request.")
            publishLocation(pendingIsenId!!, pendingDeviceId!!)
        }
        pendingDeviceId = null
        pendingIsenId = null
    }

    /**
     * Bridges the Firebase instance-id Task to an RxJava Single. Each subscriber gets its own
     * listener, which completes that subscriber's emitter.
     */
    private object NotificationSource: SingleOnSubscribe<String> {
        override fun subscribe(emitter: SingleEmitter<String>) {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(NotificationListener(emitter))
        }

        private class NotificationListener(private val emitter: SingleEmitter<String>): OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                try {
                    // Reading result on a failed task throws, and the catch below forwards that to
                    // the subscriber. A result with no token becomes an IllegalStateException.
                    val token = task.result?.token
                    if (token != null) {
                        timber.log.Timber.d("Got push note id.")
                        emitter.onSuccess(token)
                    } else emitter.onError(IllegalStateException("No push token"))
                } catch(error: Exception) {
                    timber.log.Timber.e("Unable to get firebase ID.")
                    emitter.onError(error)
                }
            }
        }
    }

}
