package com.hp.omencommandcenter.domain.network

import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.hp.omencommandcenter.OmenApplication
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * Simple Network Helper class to obtain the
 * active WiFi IP address of the Android device
 */
class NetworkHelper(private val context: OmenApplication) {

    /**
     * Null when no interface holds the address.
     */
    fun getNetworkInterface(address: InetAddress): NetworkInterface? {
        return NetworkInterface.getByInetAddress(address)
    }

    val wifiIpAddress: Int
        get() {
            val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            val wifiInfo: WifiInfo = wifiManager.connectionInfo
            // The first octet sits in the low byte; IpUtils unpacks it in that order.
            return wifiInfo.ipAddress
        }
}
