package com.hp.omencommandcenter.domain

import com.hp.omencommandcenter.api.DeviceApi
import com.hp.omencommandcenter.domain.auth.LoginService
import com.hp.omencommandcenter.domain.mqtt.AccountEventTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceEventTopic
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.domain.mqtt.MqttMessage
import com.hp.omencommandcenter.model.DeviceRegistrationRequest
import com.hp.omencommandcenter.model.UserLocation
import com.hp.omencommandcenter.util.keystore.OmenKeyStore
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

    private val disposables = CompositeDisposable()
    private var pendingIsenId: String? = null
    private var pendingDeviceId: String? = null

    private fun publishLocation(isenId: String, deviceId: String) {
        disposables.add(locationService.getLocation()
                .subscribeOn(Schedulers.c())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ location ->
                    // Send response
                    m.a.a.a("Publishing location")
                    val topic = "ISEN/$isenId/$deviceId/setLocation/"
                    val message = Gson().toJson(location)
                    mqttService.publishMessage(topic, message)

                }, { error ->
                    // Send error response
                    m.a.a.d(error, "Unable to send location")
                    val topic = "ISEN/$isenId/$deviceId/setLocation/"
                    val message = Gson().toJson(UserLocation())
                    mqttService.publishMessage(topic, message)
                }))
    }

    fun registerDevice(): Completable {
        return fetchPushToken()
                .subscribeOn(Schedulers.c())
                .flatMapCompletable { token ->
                    m.a.a.a("Token received")
                    return@flatMapCompletable isenService.getDeviceList(keyStore.getString("DEVICE_ID"))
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

    private fun fetchPushToken(): Single<String> {
        return Single.create(NotificationSource)
    }

    init {
        disposables.add(mqttService
                .messages
                .subscribeOn(Schedulers.c())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { message ->
                    handleMqttMessage(message)
                })
    }

    private fun handleMqttMessage(message: MqttMessage) {
        m.a.a.a("Received MQTT message: " + message.topic)
        if (message.topic.contains(DeviceEventTopic.GET_LOCATION.topicSuffix)) {
            // Extract the ISEN id and device id from the topic
            val isenId = message.topic.substring(message.topic.indexOf('/') + 1, message.topic.indexOf('4'))
            val deviceId = message.topic.substring(message.topic.indexOf('4') + 1, message.topic.indexOf('/', message.topic.indexOf('4') + 1))
            publishLocation(isenId, deviceId)
        }
        else if (message.topic.contains(AccountEventTopic.PASSWORD_CHANGED.topicSuffix)) {
            loginService.signOut()
        }
    }

    fun onDataReceived(data: Map<String, String>) {
        when (data["topic"]) {
            "get_location" -> {
                val isenId = data["isenId"]
                val deviceId = data["deviceId"]
                if (locationService.hasLocationPermission()) {
                    publishLocation(isenId!!, deviceId!!)
                }
                else {
                    m.a.a.a("No permission, caching location request")
                    pendingIsenId = isenId
                    pendingDeviceId = deviceId
                }
            }
        }
    }

    fun onLocationPermissionGranted() {
        m.a.a.a("Location permission granted.")
        if (pendingIsenId != null && pendingDeviceId != null) {
            m.a.a.a("Replying to cached location request.")
            publishLocation(pendingIsenId!!, pendingDeviceId!!)
        }
        pendingDeviceId = null
        pendingIsenId = null
    }

    private object NotificationSource: SingleOnSubscribe<String> {
        override fun subscribe(emitter: SingleEmitter<String>) {
            FirebaseInstanceId.getInstance().instanceId.addOnCompleteListener(NotificationListener(emitter))
        }

        private class NotificationListener(private val emitter: SingleEmitter<String>): OnCompleteListener<InstanceIdResult> {
            override fun onComplete(task: Task<InstanceIdResult>) {
                try {
                    val token = task.result?.token
                    if (token != null) {
                        m.a.a.a("Got push note id.")
                        emitter.onSuccess(token)
                    }
                } catch(error: Exception) {
                    m.a.a.b("Unable to get firebase ID.")
                }
            }
        }
    }

}
