/*
 * Runs one network diagnostics test against a host device. It learns this device's public address
 * through STUN, publishes it over MQTT, and reacts to host MQTT messages by driving the UDP test
 * session. Subscriptions to the host topics and to UDP results are made in the constructor, so
 * connect comes after construction and close ends use. Every outcome, whether results, errors or a
 * time out, reaches observers as a Notification on results instead of being thrown. A timer
 * started by connect reports a time out after config.timeoutMs, and reset cancels it and stops the
 * UDP session.
 */
package com.hp.omencommandcenter.domain.network

import android.os.Build
import com.google.gson.Gson
import com.hp.omencommandcenter.domain.DeviceSync
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient
import com.hp.omencommandcenter.domain.mqtt.MqttMessage
import com.hp.omencommandcenter.model.PeerInfo
import com.hp.omencommandcenter.model.TestResults
import com.hp.omencommandcenter.model.Version
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import de.javawi.jstun.attribute.MappedAddress
import io.reactivex.Notification
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.net.UnknownHostException
import java.util.Timer
import java.util.TimerTask
import timber.log.Timber

class DiagnosticsSession(private val ipUtils: IpUtils,
                                  private val mqttService: DeviceMqttClient,
                                  private val deviceService: DeviceSync,
                                  private val omenKeyStore: OmenKeyStore,
                                  private val udpSession: UdpTestSession,
                                  private val config: DiagnosticsConfig) {

    /**
     * Holds the MQTT, UDP result and connect subscriptions; close clears them, which disposes each
     * one.
     */
    private val subscriptions = CompositeDisposable()

    /**
     * Set by buildLocalPeer during connect; connect and handleMqttMessage dereference it with !!,
     * so a host peer message that arrives before it is set throws.
     */
    private var clientInfo: PeerInfo? = null
    private var remotePeer: PeerInfo? = null
    private var deviceId : String? = null
    private var timer: Timer? = null
    private var subscribeError: Exception? = null

    /**
     * toSerialized lets the main thread, io threads and the timer thread all emit here without
     * overlapping calls.
     */
    private val resultSubject: Subject<Notification<TestResults>> = PublishSubject.create<Notification<TestResults>>().toSerialized()
    //connect the publishSubject outputs
    val results: Observable<Notification<TestResults>> get() = resultSubject

    /**
     * Failures are emitted rather than thrown. A PublishSubject only delivers to observers already
     * subscribed at that moment, so a failure here is kept and emitted again by connect.
     */
    init {
        try {
            subscribeToTopics()
        } catch (exception: Exception) {
            Timber.e(exception,"Error subscribing")
            resultSubject.onNext(Notification.createOnError(exception))
            subscribeError = exception
        }

    }

    fun close() {
        Timber.d("Close Diagnostics.")
        reset()
        subscriptions.clear()
    }

    fun connect() {
        // With a stored subscribe error, connect only emits it again and starts no timer and no
        // STUN lookup.
        subscribeError?.let { resultSubject.onNext(Notification.createOnError(it)); return }
        // The timer starts before the STUN lookup, so the whole exchange, up to the UDP results,
        // must finish within config.timeoutMs.
        startTimeout()

        val userId = omenKeyStore.get("ID")
        // The STUN lookup and device fetch run on io, and the subscriber runs on the main thread.
        // firstElement takes only the first host device; if none is emitted, the stream completes
        // empty and nothing is published.
        subscriptions.add(ipUtils.getMappedAddress(config.stunUrl, config.stunPort).flatMap({ netIO ->

            buildLocalPeer(netIO)
            //Retireve the device from our service
            deviceService.getHostDevice().firstElement().toObservable()

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ device ->

            deviceId = device.deviceId

            // The same local UDP port is published as both internal and external port; if start
            // returns 50000, both fields hold 50000.
            val udpPort = udpSession.start()

            clientInfo!!.internalPort = udpPort
            clientInfo!!.externalPort = udpPort

            // Published under client, while subscribeToTopics listens under host, so the host's
            // replies come back through handleMqttMessage.
            val topic = "ISEN/$userId/${device.deviceId}/client/peerpubIPandPort"
            val json = Gson().toJson(clientInfo)
            mqttService.publishMessage(topic, json)


        }, { exception ->

            Timber.e(exception,"Error connecting to host.")
            // Only UnknownHostException passes through as is; every other failure, including the
            // not-on-wifi exception from buildLocalPeer, becomes a generic "Stun Failure".
            if (exception is UnknownHostException) {
                resultSubject.onNext(Notification.createOnError(exception))
            } else resultSubject.onNext(Notification.createOnError(Exception("Stun Failure")))

        }))
    }

    /**
     * Synchronized because the timer thread, the io thread that delivers UDP results, and close
     * can all call it. blockingAwait holds the calling thread until the UDP session has stopped.
     */
    @Synchronized
    fun reset() {
        Timber.d("Reset Diagnostics.")
        timer?.let { it.cancel() }
        udpSession.stop().blockingAwait()
    }

    private fun startTimeout() {

        // Reports a time out and resets the session once the configured timeout elapses
        val timeoutTask : TimerTask = object : TimerTask() {

            override fun run() {

                resultSubject.onNext(Notification.createOnError(Exception("Timed Out")))
                reset()
            }

        }

        // Each connect makes a new Timer thread; cancel in reset ends it.
        timer = Timer("DiagnosticsTimeOut")
        timer?.schedule(timeoutTask, config.timeoutMs)
    }

    private fun subscribeToTopics() {
        //These are to inform the client that the host has something to report
        //or when the host has ended the test
        val device = omenKeyStore.get("DEVICE_ID")
        val userId = omenKeyStore.get("ID")

        // These three host topics match the three branches in handleMqttMessage.
        mqttService.subscribeTopic("ISEN/$userId/$device/host/peerpubIPandPort")
        mqttService.subscribeTopic("ISEN/$userId/$device/host/HostConnected")
        mqttService.subscribeTopic("ISEN/$userId/$device/host/EndDiag")

        subscriptions.add(mqttService.messages.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ mqtt -> handleMqttMessage(mqtt) }))
        //results from the Diagnostics in Udp, puts the report in the queue

        subscriptions.add(udpSession.results.subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe({ results ->
                    Timber.e("Results from Diagnostics Test.")
                    // One result ends the test: it is emitted, then reset cancels the timeout and
                    // stops the UDP session.
                    resultSubject.onNext(Notification.createOnNext(results))
                    reset()
                }))
    }

    private fun handleMqttMessage(msg : MqttMessage) {
        Timber.d("Received Diagnostics MQTT message: ${msg.topic}")
        // Topics are matched by substring in this order, so ISEN/u/d/host/HostConnected reaches
        // only the second branch.
        if (msg.topic.contains("peerpubIPandPort")) {
            remotePeer = Gson().fromJson(msg.payload, PeerInfo::class.java)
            // The UDP session gets the host's peer and this device's peer before discovery starts.
            udpSession.setPeerInfo(remotePeer!!, clientInfo!!)
            udpSession.discoverHost()

        } else if (msg.topic.contains("HostConnected")) {
            Timber.d("Host Connected Message Received.  Start Ping Test.")
            udpSession.startPingTest()

        } else if (msg.topic.contains("EndDiag")) {
            Timber.d("Host Results: " + msg.payload)
            // The host payload is only logged; the reported results come from the UDP session.
            udpSession.reportResults()
        }
    }

    @Throws(Exception::class)
    private fun buildLocalPeer(mappedAddress: MappedAddress): PeerInfo {
        val device = omenKeyStore.get("DEVICE_ID")
        val omencc = Version(major = 1, minor = 2, revision = 0)
        val ipAddressObject = ipUtils.localAddress!!
        val deviceIP = ipAddressObject.hostAddress

        if(deviceIP == "0.0.0.0")
            throw Exception("Not connected to wifi!")

        // Saved to clientInfo as a side effect, and connect later fills in its ports; connect does
        // not use the return value.
        clientInfo = PeerInfo(
                name = Build.MODEL,
                id = 43262356243L,
                omenCCVersion = omencc,
                deviceId = device,
                internalAddresses = arrayListOf(deviceIP),
                externalIP = mappedAddress.address.toString(),
                stunServer = config.stunUrl,
                stunPort = config.stunPort)

        return clientInfo as PeerInfo
    }

}
