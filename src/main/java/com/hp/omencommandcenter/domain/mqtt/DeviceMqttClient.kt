/*
 * Keeps one AWS IoT MQTT connection for the signed-in user and routes traffic between it and the
 * rest of the app. Network-connected events start connect(), which reads the user and device ids
 * from the key store and opens the session. Each Connected status subscribes the account topics,
 * the host-device topics and the device shadows. Shadow replies are parsed into device statuses
 * for DeviceSync. Other topic messages go out through the messages stream. Host-device changes
 * from DeviceSync swap the subscriptions while connected. The connected flag gates those swaps and
 * the publish helpers; the ids set in connect() feed every topic name.
 */
package com.hp.omencommandcenter.domain.mqtt

import android.net.NetworkInfo

import com.amazonaws.mobileconnectors.iot.AWSIotMqttClientStatusCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttManager
import com.amazonaws.mobileconnectors.iot.AWSIotMqttNewMessageCallback
import com.amazonaws.mobileconnectors.iot.AWSIotMqttQos
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.gson.Gson
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.model.ShadowUpdate
import com.hp.omencommandcenter.util.crypto.OmenKeyStore

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject

import timber.log.Timber

import java.nio.charset.Charset
import java.security.KeyStore

import org.json.JSONObject
import org.json.JSONTokener

/**
 * Gateway supplies and stores the client certificate key store; DeviceSync supplies the host
 * devices and receives their statuses.
 */
class DeviceMqttClient(private val omenApplication: OmenApplication,
                       private val omenKeyStore: OmenKeyStore,
                       private val mqttKeystore: Gateway,
                       private val deviceService: DeviceSync) {

    /**
     * Created once, on the first connect() that passes its checks; later calls reuse it.
     */
    private lateinit var mqttManager: AWSIotMqttManager
    /**
     * Host device whose event topics are subscribed; publishDeviceMessage builds its topic from
     * it.
     */
    private var device: Device? = null
    /**
     * Devices whose shadows are watched besides our own.
     */
    private var devices: List<Device>? = null

    /**
     * True only between Connected and the next Connecting, Reconnecting or ConnectionLost status.
     */
    private var connected = false
    /**
     * Both ids are set by connect() and stay empty until then, so topic names built earlier carry
     * empty ids.
     */
    private var userId: String = ""
    private var ownDeviceId: String = ""

    private val disposables = CompositeDisposable()
    /**
     * A PublishSubject, so only observers already subscribed receive a message; nothing is
     * replayed.
     */
    private val messageSubject: Subject<MqttMessage> = PublishSubject.create()

    /**
     * Each emission first stores the new value. Topics are swapped only while connected; otherwise
     * the next Connected status subscribes from the stored value. The old value is kept so its
     * topics can be unsubscribed first.
     */
    init {
        disposables.add(deviceService
                .getConnectedHostDevice()
                .subscribe { d ->
                    val previous = device
                    device = d
                    if (connected) {
                        unsubscribeDeviceTopics(previous)
                        subscribeDeviceTopics()
                    }
                })

        disposables.add(deviceService
                .getDistinctHostDevices()
                .subscribe { devices ->
                    val previous = this.devices
                    this.devices = devices
                    if (connected) {
                        // The swap also re-requests every shadow, so statuses of newly listed
                        // devices arrive without waiting for an update.
                        unsubscribeDeviceShadows(previous)
                        subscribeDeviceShadows()
                        devices.forEach { device ->
                            requestDeviceShadow(MqttTopics.ShadowTopic.SHADOW_GET, device.deviceId)
                        }
                    }
                })


        // Each network state that passes the CONNECTED filter calls connect() on an io thread,
        // including the first reported state if it is already connected.
        disposables.add(ReactiveNetwork
                .observeNetworkConnectivity(omenApplication)
                .observeOn(Schedulers.io())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED))
                .subscribe { networkInfo -> Timber.d("Connectivity: " + networkInfo)
                    connect() })
    }

    /**
     * Decodes the payload as UTF-8 and forwards it with its topic; a failure is logged so one bad
     * message does not break the callback.
     */
    private val messageCallback = AWSIotMqttNewMessageCallback { topic, bytes ->
        try {
            var message = String(bytes, Charset.forName("UTF-8"))
            if (message.length > 0) Timber.d("message: $message")

            messageSubject.onNext(MqttMessage(topic, message))
        } catch (e: Exception) {
            Timber.e(e, "Error reading MQTT message")
        }
    }

    /**
     * Same decoding as messageCallback, but the result is interpreted here instead of being
     * emitted.
     */
    private val shadowCallback = AWSIotMqttNewMessageCallback { topic, bytes ->
        try {

            Timber.d("Handling shadow topic $topic")

            var message = String(bytes, Charset.forName("UTF-8"))
            if (message.length > 0) Timber.d("message: $message")

            handleShadowMessage(topic, message)
        } catch (e: Exception) {
            Timber.e(e, "Error reading MQTT message")
        }
    }


    private fun subscribeUserTopics() {
        Timber.d("Setting up topic subscriptions to mqtt topics...")

        // Topic names embed userId, so this must run after connect() has set it; a failed topic is
        // logged and the loop continues with the rest.
        for (t in AccountEventTopic.values()) {
            try {
                mqttManager.subscribeToTopic(t.buildTopic(userId),
                        t.qos,
                        messageCallback)
            } catch (e: Exception) {
                Timber.e(e, "Error subscribing to topic ${t.buildTopic(userId)}")
            } finally {
                Timber.d("Finished subscribing to topic ${t.buildTopic(userId)}")
            }
        }
    }

    /**
     * Uses the current userId, so it must run before the id changes, or the names will not match
     * those subscribed.
     */
    private fun unsubscribeDeviceTopics(device: Device?) {
        if (device == null) return
        Timber.d("Un-subscribing mqtt topics from host " + device.friendlyName)

        for (t in DeviceEventTopic.values()) {
            try {
                mqttManager.unsubscribeTopic(t.buildTopic(userId, device.deviceId))
            } catch (e: Exception) {
                Timber.e(e, "Error un-subscribing from device topic ${t.buildTopic(userId, device.deviceId)}")
            } finally {
                Timber.d("Finished un-subscribing from device topic ${t.buildTopic(userId, device.deviceId)}")
            }
        }
    }

    private fun unsubscribeDeviceShadows(devices: List<Device>?){
        if(devices == null )return

        // Both document topics are dropped for each device; the own-device shadow topics are not
        // dropped here.
        for(device in devices){
            for(shadow in MqttTopics.ShadowDocumentTopic.values()){
                try {
                    mqttManager.unsubscribeTopic(shadow.getTopic(device.deviceId))
                } catch (e: Exception) {
                    Timber.e(e, "Error un-subscribing from device shadow ${shadow.getTopic(device.deviceId)}")
                } finally {
                    Timber.d("Finished un-subscribing from device shadow ${shadow.getTopic(device.deviceId)}")
                }
            }
        }
    }
    /**
     * Reads reported.dstate from either shadow shape and maps it to a Device.Status number.
     * Example: {"state":{"reported":{"dstate":"Streaming"}}} gives STREAMING. A missing field,
     * invalid JSON or any other value, including "Offline", falls back to OFFLINE.
     */
    private fun parseDeviceStatus(message: String) : Int{
        var currentStatus =  Device.Status.OFFLINE
        try{
            //Status is in shadow update document
            val json : JSONObject = JSONTokener(message).nextValue() as JSONObject
            var reported : JSONObject

            // An update/documents message wraps the state in "current"; a get/accepted reply has
            // it at the top level.
            if(json.has("current")){
                //Shadow update document
                 reported = json.getJSONObject("current").getJSONObject("state").getJSONObject("reported")
            }else{
                //Raw shadow accepted document
                 reported = json.getJSONObject("state").getJSONObject("reported")
            }
            val deviceStatus = reported.getString("dstate")
            Timber.d("Current deviceStatus: $deviceStatus")
            when {
                deviceStatus=="Online" -> currentStatus = Device.Status.ONLINE
                deviceStatus=="Streaming"-> currentStatus = Device.Status.STREAMING
            }
        }catch (e:Exception){
            Timber.e(e, "Error parsing deviceStatus from shadow update.")
        }
        return currentStatus.number
    }

    /**
     * Called by the AWS manager for each status change.
     */
    private fun handleConnectionStatus(status: AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus, throwable: Throwable?) {
        when (status) {
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connecting -> {
                Timber.d("Connecting to mqtt...")
                connected = false
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Connected -> {
                Timber.d("Connected to mqtt...")
                connected = true
                // Auto-resubscribe is off in connect(), so every Connected status, including one
                // after a reconnect, has to subscribe again here.
                subscribeUserTopics()
                subscribeDeviceTopics()
                subscribeDeviceShadows()

                devices?.forEach {
                    requestDeviceShadow(MqttTopics.ShadowTopic.SHADOW_GET, it.deviceId)
                    // Spaces the get requests 500 ms apart. This blocks the status callback thread
                    // for half a second per device before the own-device update below is sent.
                    Thread.sleep(500)
                }


                //update device shadow giving phone Online status
                val shadowUpdate = ShadowUpdate()
                // Reports this phone as Online on its own shadow; the update/documents reply is
                // checked again in handleShadowMessage.
                shadowUpdate.state.reported.dstate = "Online"
                val json = Gson().toJson(shadowUpdate)
                updateDeviceShadow(json)

            }
            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.Reconnecting -> {
                connected = false
                if (throwable != null) {
                    Timber.e(throwable, "Connection error.")
                }
                Timber.d("Reconnecting to mqtt...")
            }

            AWSIotMqttClientStatusCallback.AWSIotMqttClientStatus.ConnectionLost -> {
                connected = false
                if (throwable != null) {
                    Timber.e(throwable, "Connection error.")
                }
                Timber.d("Disconnected from mqtt.")
            }
            else -> {}
        }
    }
    /**
     * Only get/accepted and update/documents messages carry a status; other shadow topics are
     * ignored.
     */
    private fun handleShadowMessage(topic: String,message: String){
        //Shadow update/get sends a callback with Status = Streaming, Online, Offline
        if(topic.contains("/get/accepted") || topic.contains("/update/documents")){
            val deviceStatus = parseDeviceStatus(message)
            // This is a substring match on the whole topic, so any topic containing the own device
            // id counts as our own.
            if(topic.contains(ownDeviceId)){
                //shadow callback for own device
                Timber.d("Callback for our own device! Our deviceStatus is $deviceStatus")

                // If our own shadow still reads Offline, Online is published again; each later
                // Offline reply repeats this.
                if(deviceStatus == Device.Status.OFFLINE.number) {
                    //If deviceStatus for own phone is still Offline, update shadow again
                    val shadowUpdate = ShadowUpdate()
                    shadowUpdate.state.reported.dstate = "Online"
                    val json = Gson().toJson(shadowUpdate)
                    updateDeviceShadow(json)
                }
            } else {
                //Send device status to device service
                deviceService.updateDeviceStatus(Device.Status.fromInt(deviceStatus)!!,MqttTopics.parseThingName(topic))

            }
        }
    }

    /**
     * Watches the shadows of all stored devices, then those of this phone under ownDeviceId; the
     * phone's own shadow is subscribed even when devices is null.
     */
    private fun subscribeDeviceShadows(){
        devices?.forEach{ device -> for(shadow in MqttTopics.ShadowDocumentTopic.values()){
                try {
                    mqttManager.subscribeToTopic(
                            shadow.getTopic(device.deviceId),
                            shadow.getQos(),
                            shadowCallback
                    )

                } catch (e: Exception) {
                    Timber.e(e, "Error subscribing to device shadow ${shadow.getTopic(device.deviceId)}")
                } finally {
                    Timber.d("Finished subscribing to device shadow ${shadow.getTopic(device.deviceId)}")
                }
            }

        }
        for(shadow in MqttTopics.ShadowDocumentTopic.values()) {
            try {
                mqttManager.subscribeToTopic(
                        shadow.getTopic(ownDeviceId), //Subscribe to our own device 
                        shadow.getQos(),
                        shadowCallback
                )

            } catch (e: Exception) {
                Timber.e(e, "Error subscribing to device shadow ${shadow.getTopic(ownDeviceId)}")
            } finally {
                Timber.d("Finished subscribing to our OWN device shadow ${shadow.getTopic(ownDeviceId)}")
            }
        }
    }




    /**
     * Copies device to a local so the null check holds even if the host-device stream replaces it
     * during the loop.
     */
    private fun subscribeDeviceTopics(){
        val currentDevice = device
        if (currentDevice == null) return

        Timber.d("Setting up device subscriptions to mqtt topics from host " + currentDevice.friendlyName)

        for (t in DeviceEventTopic.values()) {
            try {
                mqttManager.subscribeToTopic(
                        t.buildTopic(userId, currentDevice.deviceId),
                        t.qos,
                        messageCallback)
            } catch (e: Exception) {
                Timber.e(e, "Error subscribing to topic " + t.buildTopic(userId, currentDevice.deviceId))
            } finally {
                Timber.d("Finished subscribing to device topic ${t.buildTopic(userId, currentDevice.deviceId)}")
            }

        }

    }

    /**
     * Uses QOS1 and the generic message callback. Exceptions are not caught here, and it needs
     * connect() to have created the manager.
     */
    fun subscribeTopic(topic: String) {
        mqttManager.subscribeToTopic(
                topic,
                AWSIotMqttQos.QOS1,
                messageCallback)
    }

    /**
     * Always targets this phone's own shadow, reading DEVICE_ID from the key store on each call;
     * failures are only logged.
     */
    fun updateDeviceShadow(payload: String){
        val topic = MqttTopics.ShadowTopic.SHADOW_UPDATE.getTopic(omenKeyStore["DEVICE_ID"])
        try {
            Timber.d("Updating device shadow $topic with new doc $payload")
            mqttManager.publishString(
                payload,
                topic,
                MqttTopics.ShadowTopic.SHADOW_UPDATE.getQos()
            )
        } catch (e: Exception) {
            Timber.e(e, "Error trying to update device shadow.")
        }
    }

    fun removeCredentials() {
        Timber.d("Removing mqtt credentials...")
        try {
            mqttKeystore.deleteCredentials()
        } catch (e: Exception) {
            Timber.e(e, "Error removing mqtt credentials")
        }
    }

    /**
     * Returns early, without touching the manager, when the user id, device id or client key store
     * is missing; a later connectivity event retries.
     */
    fun connect() {
        Timber.d("Connect to MQTT...")

        //get USER_ID
        userId = omenKeyStore["ID"]
        if (userId.length == 0) {
            Timber.e("Error starting mqtt, user id is empty...")
            return
        }
        ownDeviceId = omenKeyStore["DEVICE_ID"]
        if(ownDeviceId.length == 0){
            Timber.e("Error starting mqtt, device id is empty...")
            return
        }

        //get client keyStore
        val keystore: KeyStore? = mqttKeystore.getKeyStore()

        if (keystore == null) {
            Timber.e("Error starting mqtt, client key store not created...")
            return
        }

        //get device id
        val deviceId: String = omenKeyStore["DEVICE_ID"]

        if (deviceId.length == 0) {
            Timber.e("Error starting mqtt, device id doesn't exist...")
            return
        }

        if (!::mqttManager.isInitialized) {
            // The device id doubles as the MQTT client id.
            mqttManager = AWSIotMqttManager(deviceId, "iot-endpoint.example")
        }

        mqttManager.setReconnectRetryLimits(5, 10)
        mqttManager.setAutoReconnect(true)
        // Subscriptions are rebuilt by handleConnectionStatus, and publishes made while
        // disconnected are dropped rather than queued.
        mqttManager.setAutoResubscribe(false)
        mqttManager.setOfflinePublishQueueEnabled(false)
        mqttManager.setKeepAlive(20)
        mqttManager.connect(keystore) { status, throwable ->
            handleConnectionStatus(status, throwable)
        }
    }

    /**
     * Calling this before connect() hits the uninitialized lateinit manager; that exception is
     * caught and logged like any other.
     */
    fun disconnect() {
        Timber.d("Disconnecting mqtt...")
        try {
            mqttManager.disconnect()
        } catch (e: Exception) {
            Timber.e(e, "Error disconnecting mqtt.")
        }
    }

    val messages: Observable<MqttMessage>
        get() = messageSubject

    /**
     * Publishes an empty payload to the request topic. The reply comes back on the matching
     * get/accepted topic, which subscribeDeviceShadows routes to shadowCallback.
     */
    fun requestDeviceShadow(topic: MqttTopics.ShadowTopic, deviceId: String){
        try {
            Timber.d("Publishing device shadow request ${topic.getTopic(deviceId)}")
            mqttManager.publishString(
                "",
                topic.getTopic(deviceId),
                topic.getQos()
            )
        } catch (e: Exception) {
            Timber.e(e, "Error trying to publish on device shadow.")
        }
    }
    /**
     * Silently skipped while disconnected; otherwise it needs a host device to have been received,
     * as its id forms the topic.
     */
    fun publishDeviceMessage(devicePubTopic: AppCommandTopic, payload: String = "") {
        if (!connected) return

        Timber.d("Publishing mqtt topic: ${devicePubTopic.buildTopic(userId, device!!.deviceId)}")
        try {
            mqttManager.publishString(payload,
                    devicePubTopic.buildTopic(userId, device!!.deviceId),
                    devicePubTopic.qos)
        } catch (e: Exception) {
            Timber.e(e, "Error publishing to topic")
        }

    }

    /**
     * Unlike publishDeviceMessage, publish errors are not caught here and reach the caller.
     */
    fun publishMessage(topic: String, message: String) {
        if (!connected) return

        Timber.d("Publishing $topic with $message")
        mqttManager.publishString(message,topic,AWSIotMqttQos.QOS1)
    }

    fun storeCertificate(certificate: String, privateKey: String) {
        mqttKeystore.storeCredentials(certificate, privateKey)
    }
}
