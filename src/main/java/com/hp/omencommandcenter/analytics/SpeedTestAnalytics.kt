/*
 * Turns one connection test into three Settings events (ping latency, packet loss and bandwidth),
 * each labelled with a quality word and valued with the parsed metric. Run and stop events are
 * also sent, and all of them carry the index-19 GameStream dimension.
 */
package com.hp.omencommandcenter.analytics

import timber.log.Timber

class SpeedTestAnalytics(private val tracker: AnalyticsTracker) {

    companion object {
        private val gameStreamDimension = Pair(19, "GameStream")
    }

    /**
     * Parses the text as a Double and then truncates toward zero, so "12.9" becomes 12 and "-0.5"
     * becomes 0. Non-numeric text is logged and yields 0 rather than throwing.
     */
    private fun parseValue(value: String): Long {
        var result = 0L
        try {
            result = value.toDouble().toLong()
        } catch (ex: NumberFormatException) {
            Timber.e(ex, "Error parsing value")
        }
        return result
    }

    private fun trackBandwidth(speedTestResult: String, bandwidth: String) {
        tracker.trackEventWithValueAndDimension("Settings", "Bandwidth",
                speedTestResult, parseValue(bandwidth), gameStreamDimension)
    }

    private fun trackPacketLoss(speedTestResult: String, packetLoss: String) {
        tracker.trackEventWithValueAndDimension("Settings", "PacketLoss",
                speedTestResult, parseValue(packetLoss), gameStreamDimension)
    }

    private fun trackPingLatency(speedTestResult: String, ping: String) {
        tracker.trackEventWithValueAndDimension("Settings", "PingLatency",
                speedTestResult, parseValue(ping), gameStreamDimension)
    }

    fun trackConnectionTest(speedTestResult: Int, ping: String, packetLoss: String, bandwidth: String) {
        // Codes 1 to 3 map to Excellent, Good and Fair, and any other value, such as 0 or 4, is
        // reported as Poor.
        val converted = when (speedTestResult) {
            1 -> "Excellent"
            2 -> "Good"
            3 -> "Fair"
            else -> "Poor"
        }
        // All three metric events share the same label and are sent in the order ping, packet
        // loss, bandwidth.
        trackPingLatency(converted, ping)
        trackPacketLoss(converted, packetLoss)
        trackBandwidth(converted, bandwidth)
    }

    fun trackRunTest() {
        tracker.trackEventWithDimension("Settings", "RunTest",
                "NA", gameStreamDimension)
    }

    fun trackStopTest() {
        tracker.trackEventWithDimension("Settings", "StopTest",
                "NA", gameStreamDimension)
    }
}
