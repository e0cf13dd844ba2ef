/*
 * Runs a UDP test against a peer and publishes packet loss, average ping and throughput as
 * TestResults. It first finds the peer, then times a series of numbered pings, then counts
 * incoming datagrams. A single socket serves both directions. A listener thread from start() reads
 * every datagram and updates shared volatile counters and concurrent maps, while sends run on the
 * RxJava io scheduler. The expected order is setPeerInfo, start, discoverHost, startPingTest, then
 * reportResults. Once the listener's receive throws, it runs stop().
 */
package com.hp.omencommandcenter.domain.network

import com.hp.omencommandcenter.model.PeerInfo
import com.hp.omencommandcenter.model.TestResults
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import timber.log.Timber
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

class UdpTestSession(
    private val ipUtils: IpUtils,
    diagnosticsConfig: DiagnosticsConfig
) {
    private var socket: DatagramSocket? = null
    private var hostInfo: PeerInfo? = null
    private var clientInfo: PeerInfo? = null

    private var peerAddress: String? = null
    private var peerPort = 0

    private var listenerThread: Thread? = null
    @Volatile
    private var running = false

    /**
     * Once set, the listener stops parsing text and only counts datagrams; startPingTest sets it
     * and stop() clears it.
     */
    @Volatile
    private var bandwidthTestActive = false
    @Volatile
    private var bytesReceived = 0L
    @Volatile
    private var packetsReceived = 0
    @Volatile
    private var bandwidthStartTime = 0L
    @Volatile
    private var bandwidthEndTime = 0L

    private val resultsSubject: Subject<TestResults> = PublishSubject.create()

    /**
     * Number of pings sent, and also the denominator for packet loss.
     */
    private val pingCount = diagnosticsConfig.totalPackets

    private val repMessage = "Rep"
    private val helloMessage = "Hi!"
    private val pingMessage = "ping"
    private val pongMessage = "pong"

    private val pingFinishedMessage = "PINGFINISHED"
    private val okPingFinishedMessage = "OK_PINGFINISHED"

    /**
     * Keyed by message text such as ping0; sentPings holds send times in milliseconds, and
     * pingRoundTrips holds the round trips of answered pings.
     */
    private val sentPings = ConcurrentHashMap<String, Long>(pingCount)
    private val pingRoundTrips = ConcurrentHashMap<String, Long>(pingCount)


    /**
     * Must run before discoverHost, which reads clientInfo with !! once a host is set.
     */
    fun setPeerInfo(hostInfo: PeerInfo, clientInfo: PeerInfo) {
        this.hostInfo = hostInfo
        this.clientInfo = clientInfo
    }

    /**
     * soTimeout 0 makes receive block indefinitely, so the listener only leaves its loop through
     * an exception, such as the socket being closed. Returns the local port the socket bound to.
     */
    fun start(): Int {
        socket = DatagramSocket()
        socket?.apply {
            this.soTimeout = 0
            listenerThread = Thread(this@UdpTestSession::listen)
            listenerThread?.priority = Thread.MAX_PRIORITY
            listenerThread?.start()

            return localPort
        }

        return -1
    }

    /**
     * Returns a lazy Completable, so nothing is reset or closed until it is subscribed; closing
     * the socket ends the listener's pending receive.
     */
    fun stop(): Completable {
        Timber.d("Closing UDP Session.")
        return Completable.fromAction {
            bandwidthStartTime = 0
            bandwidthEndTime = 0
            bytesReceived = 0
            packetsReceived = 0
            hostInfo = null
            sentPings.clear()
            pingRoundTrips.clear()

            socket?.close()
            listenerThread?.interrupt()

            bandwidthTestActive = false
            running = false
        }
    }

    fun discoverHost() {
        Timber.d("Discover Host")

        hostInfo?.let {
            var isOnSameNetwork = false

            // Check local addresses first if on the same LAN
            if (it.externalIP == clientInfo!!.externalIP) {
                Timber.d("Both host and client have the same external IP address.")
                for (address in it.internalAddresses) {
                    isOnSameNetwork = ipUtils.isOnSameLan(address)
                    if (isOnSameNetwork) {
                        peerAddress = address
                        peerPort = it.internalPort
                        break
                    }
                }
            }

            if (isOnSameNetwork) {
                Timber.d("Host is potentially on the same network: $peerAddress:$peerPort")
            } else {
                peerAddress = it.externalIP
                peerPort = it.externalPort
                Timber.d("Host is on an external network: $peerAddress:$peerPort")
            }

            Timber.d("Sending to host with $helloMessage at $peerAddress:$peerPort")
            sendBytes(helloMessage.toByteArray(), InetSocketAddress(peerAddress, peerPort)).subscribe()
        }

    }

    fun startPingTest() {
        // Runs on a new thread because each send is awaited. doOnSubscribe stamps the send time
        // before the send runs, and delay holds completion for 50 ms, so ping0 to
        // ping(pingCount-1) go out about 50 ms apart.
        thread(start = true) {
            for (i in 0 until pingCount) {
                val pingMessageWithId = pingMessage + i
                Timber.d("Sending $pingMessageWithId to $peerAddress on port $peerPort")

                sendBytes(pingMessageWithId.toByteArray(), InetSocketAddress(peerAddress, peerPort))
                    .doOnSubscribe {
                        sentPings[pingMessageWithId] = System.currentTimeMillis()
                    }
                    .delay(50, TimeUnit.MILLISECONDS).blockingAwait()
            }

            Timber.e("PING TEST FINISHED.  SENDING FINISHED...")

            sendBytes(pingFinishedMessage.toByteArray(), InetSocketAddress(peerAddress, peerPort)).blockingAwait()
            // From here on, every arriving datagram counts as bandwidth data.
            bandwidthTestActive = true;
            bandwidthStartTime = System.currentTimeMillis();

            Timber.e("STARTING TIMER FOR BANDWIDTH")
        }
    }

    val results: Observable<TestResults> get() = resultsSubject

    /**
     * Overwrites bandwidthEndTime with the current time, including when it is called from the
     * listener.
     */
    fun reportResults() {
        val BITS_PER_BYTE = 8L
        val BYTES_PER_KILOBYTES = 1000.0
        val MILLISECONDS_PER_SECOND = 1000.0

        bandwidthEndTime = System.currentTimeMillis();
        // Loss is computed against the pings sent. Example: 7 of 10 recorded round trips give 30.0.
        val packetLoss = ((pingCount - pingRoundTrips.size).toDouble() / pingCount) * 100

        Timber.d("$packetLoss% of packets were lost!");

        var sumPingTime = 0L
        for (roundTripPing in pingRoundTrips.values) {
            sumPingTime += roundTripPing;
        }

        // Only answered pings count. Example: 3 replies of 40 ms with pingCount 10 give 40; no
        // reply at all gives 0.
        val avgPingTime = if (pingRoundTrips.isEmpty()) 0L else sumPingTime / pingRoundTrips.size;

        val totalTime = bandwidthEndTime - bandwidthStartTime;
        val downloadInKbps = bytesReceived

        Timber.d("Average Ping Time is $avgPingTime ms");
        Timber.d("Number of bytes received: $bytesReceived");
        Timber.d("Number of packets received: $packetsReceived");
        Timber.d("Total Time is $totalTime milliseconds");
        // Example: 2,000,000 bytes over 4000 ms give 2000 / 4 / 1000 * 8 = 4.0 megabits per
        // second.
        val downloadInMbps = downloadInKbps / BYTES_PER_KILOBYTES / (totalTime / MILLISECONDS_PER_SECOND) / BYTES_PER_KILOBYTES * BITS_PER_BYTE

        resultsSubject.onNext(TestResults(packetLoss, avgPingTime, downloadInMbps))
    }

    private fun listen() {
        Timber.d("Listening for packets on port ${socket!!.localPort}")

        try {
            val buf = ByteArray(1024)
            val packet = DatagramPacket(buf, 1024)

            while (true) {
                socket!!.receive(packet)

                if (bandwidthTestActive) {
                    // Each datagram counts as 1024 bytes, whatever its real length.
                    bytesReceived += 1024
                    packetsReceived ++
                } else {
                    // Decodes only packet.length bytes, so leftovers from a longer earlier
                    // datagram in the reused buffer are not read.
                    val packetString = String(packet.data, 0, packet.length, Charsets.UTF_8)

                    // Branches are matched by substring in this order, and the first match wins.
                    when {
                        packetString.contains(helloMessage) -> {
                            peerAddress = packet.address.hostAddress
                            peerPort = packet.port
                            Timber.d("Received hi from host at ${packet.address.hostAddress}:${packet.port}")
                            sendRepToHost(packet.address, packet.port)
                        }

                        packetString.contains(repMessage) -> {
                            peerAddress = packet.address.hostAddress
                            peerPort = packet.port
                            Timber.d("Received $repMessage from host at ${packet.address.hostAddress}:${packet.port}")
                        }

                        packetString.contains(pongMessage) -> {
                            Timber.d("Received pong")
                            // Example: pong3 maps back to ping3, and if ping3 was stamped at 1000
                            // and this arrives at 1045, 45 ms is stored.
                            val originalMessage = packetString.replace(pongMessage, pingMessage)

                            val receiveTime = System.currentTimeMillis()
                            val sentTime = sentPings[originalMessage]
                            if (sentTime != null) {
                                val roundTripTime = receiveTime - sentTime
                                pingRoundTrips[originalMessage] = roundTripTime
                            } else {
                                Timber.d("Ignoring pong with unknown id: $originalMessage")
                            }
                        }

                        packetString.contains(okPingFinishedMessage) -> {
                            Timber.d("Bandwidth Test Finished!")
                            bandwidthEndTime = System.currentTimeMillis()
                            reportResults()
                        }
                    }
                }
            }
        } catch (ex: Exception) {
            Timber.e(ex, "Error with reading packet.")
        } finally {
            // Reached whenever receive throws, including after stop() has closed the socket.
            stop().blockingAwait()
        }
    }

    private fun sendRepToHost(address: InetAddress, port: Int) {
        Timber.d("Respond to Host with $repMessage at ${address.hostAddress}:${port}")
        sendBytes(repMessage.toByteArray(), InetSocketAddress(address, port)).subscribe()
    }

    /**
     * Send failures are logged and swallowed, and with no socket nothing is sent, so the
     * Completable always completes; it runs on the io scheduler once subscribed.
     */
    private fun sendBytes(bytes: ByteArray, address: SocketAddress): Completable {
        return Completable.fromAction {
            socket?.apply {
                val packet = DatagramPacket(bytes, 0, bytes.size, address)

                try {
                    this.send(packet)
                } catch (e: Exception) {
                    Timber.e(e, "Error sending packet")
                }
            }
        }.onErrorComplete().subscribeOn(Schedulers.io())
    }
}
