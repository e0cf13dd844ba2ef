/*
 * Checks whether a remote IPv4 address is on the device's Wi-Fi subnet, and wraps a STUN
 * mapped-address lookup in an Observable. The local address is built from the integer Wi-Fi IP
 * that NetworkHelper supplies. The mask comes from the prefix length of the matching
 * NetworkInterface entry, and isOnSameLan compares both addresses after masking them byte by byte.
 */
package com.hp.omencommandcenter.domain.network

import de.javawi.jstun.attribute.MappedAddress
import io.reactivex.Observable
import timber.log.Timber
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Locale
import kotlin.experimental.and

class IpUtils(private val networkHelper: NetworkHelper) {

    fun getMappedAddress(
        address: String,
        port: Int
    ): Observable<MappedAddress> {

        return Observable.fromCallable(MappedAddressTask(address, port))
    }

    val localAddress: InetAddress?
        get() {
            // The integer holds the first octet in its lowest byte, so the bytes are taken from
            // low to high; for example, 0x0101A8C0 yields 192.168.1.1. An UnknownHostException is
            // logged and gives null.
            val wifiIpAddress: Int = networkHelper.wifiIpAddress

            val bytes = byteArrayOf(
                (wifiIpAddress and 0xff).toByte(),
                (wifiIpAddress shr 8 and 0xff).toByte(),
                (wifiIpAddress shr 16 and 0xff).toByte(),
                (wifiIpAddress shr 24 and 0xff).toByte()
            )

            var inetAddress: InetAddress? = null

            try {
                inetAddress = InetAddress.getByAddress(bytes)
            } catch (e: UnknownHostException) {
                Timber.e(e, "Error getting local IP")
            }

            return inetAddress
        }


    fun isOnSameLan(remoteIpAddress: String): Boolean {
        val remoteAddress = InetAddress.getByName(remoteIpAddress)
        val remoteBytes = remoteAddress.address

        val local = localAddress!!
        val subnet = InetAddress.getByName(subnetMaskOf(local))
        Timber.d("Checking with subnet $subnet")

        val localBytes = local.address
        val subnetBytes = subnet.address
        for (i in localBytes.indices) {
            val hostAnd: Byte = (localBytes[i] and subnetBytes[i])
            val remoteAnd: Byte = (remoteBytes[i] and subnetBytes[i])

            if (hostAnd != remoteAnd) {
                return false
            }
        }

        Timber.d("$remoteIpAddress and $local are on the same LAN!")
        return true
    }

    private fun subnetMaskOf(address: InetAddress): String {
        for (networkInterfaceAddress in networkHelper.getNetworkInterface(address)?.interfaceAddresses.orEmpty()) {
            // Only the entry whose address text equals the given one supplies the prefix length.
            if (networkInterfaceAddress.address.hostAddress == address.hostAddress) {
                // Mask built from the prefix length, formatted as dotted quad
                val bits = ((1 shl (32 - networkInterfaceAddress.networkPrefixLength)) - 1).inv().toLong()
                // Example: prefix 24 gives (1 shl 8) - 1 = 255, inverted to -256, so as a Long the
                // set bits fill the top three octets and format as 255.255.255.0.
                return String.format(
                    Locale.ENGLISH, "%d.%d.%d.%d",
                    bits and 0xff000000 shr 24,
                    bits and 0xff0000 shr 16,
                    bits and 0xff00 shr 8,
                    bits and 0xff
                )
            }
        }

        // Reached when no interface, or no address on it, matches the given one.
        return ""
    }
}
