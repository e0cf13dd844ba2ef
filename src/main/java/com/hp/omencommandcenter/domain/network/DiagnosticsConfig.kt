/*
 * Holds the STUN settings and rating thresholds used by network diagnostics, starting from
 * built-in defaults and overwriting them when the remote app config arrives. The constructor
 * starts the fetch at once: it runs on the io scheduler and applyValues runs on the Android main
 * thread. Until that finishes, or if it fails, readers see the defaults. Errors are only logged,
 * with no retry.
 */
package com.hp.omencommandcenter.domain.network

import com.hp.omencommandcenter.domain.config.ConfigClient
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

class DiagnosticsConfig(configClient: ConfigClient) {
    var stunUrl = "stun.diagnostics.example"
        private set
    var stunPort = 3478
        private set
    var timeoutMs = 30000L
        private set

    var totalPackets = 10
        private set

    /**
     * Packet loss thresholds are upper bounds checked with < in UIViewBuilder; a loss of 0.3 is
     * not below 0.25 but is below 0.5, so it rates good.
     */
    var packetLossExcellent = 0.25
        private set
    var packetLossGood = 0.5
        private set
    var packetLossFair = 1.0
        private set

    /**
     * Download thresholds are lower bounds checked with >; 20 Mbps is not above 25 but is above
     * 15, so it rates good.
     */
    var downloadGoodMbps = 25
        private set
    var downloadFairMbps = 15
        private set
    var downloadPoorMbps = 10
        private set

    /**
     * Latency thresholds are upper bounds checked with <; 16 ms is not below 16 but is below 26,
     * so it rates good.
     */
    var latencyExcellentMs = 16
        private set
    var latencyGoodMs = 26
        private set
    var latencyFairMs = 51
        private set

    init {
        configClient.getAppConfig("omen/omencc-config-3.0")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { configMap -> applyValues(configMap) }, ConfigErrorLogger)
    }

    /**
     * Unknown keys are ignored. Numbers are read as Double and truncated, so 3478.9 becomes port
     * 3478. A value of another type throws ClassCastException, which RxJava hands to
     * ConfigErrorLogger; entries applied before it keep their new values.
     */
    private fun applyValues(configMap : Map<*, *>) {
        for(entry in configMap.entries) {
            when(entry.key) {
                "DIAG_STUN_URL" -> stunUrl = entry.value as String
                "DIAG_STUN_PORT" -> stunPort = (entry.value as Double).toInt()
                "DIAG_MAIN_TIMEOUT_MSEC"  -> timeoutMs = (entry.value as Double).toLong()
                "DIAG_TOTAL_PACKETS"  -> totalPackets = (entry.value as Double).toInt()

                "DIAG_DOWNLOAD_POOR_MBPS"  -> downloadPoorMbps = (entry.value as Double).toInt()
                "DIAG_DOWNLOAD_FAIR_MBPS"  -> downloadFairMbps = (entry.value as Double).toInt()
                "DIAG_DOWNLOAD_GOOD_MBPS"  -> downloadGoodMbps = (entry.value as Double).toInt()

                "DIAG_PACKETLOSS_EXCELLENT_PERC"  -> packetLossExcellent = entry.value as Double
                "DIAG_PACKETLOSS_GOOD_PERC"  -> packetLossGood = entry.value as Double
                "DIAG_PACKETLOSS_FAIR_PERC"  -> packetLossFair = entry.value as Double

                "DIAG_LATENCY_EXCELLENT_MS"  -> latencyExcellentMs = (entry.value as Double).toInt()
                "DIAG_LATENCY_GOOD_MS" -> latencyGoodMs = (entry.value as Double).toInt()
                "DIAG_LATENCY_FAIR_MS" -> latencyFairMs = (entry.value as Double).toInt()
            }
        }

    }

    /**
     * Logging is the only handling, so a failed fetch leaves every field at its current value.
     */
    private object ConfigErrorLogger : Consumer<Throwable> {

        override fun accept(t: Throwable) {
            Timber.e(t,"Error getting config.")
        }


    }

}
