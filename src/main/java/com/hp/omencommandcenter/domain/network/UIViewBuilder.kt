/*
 * Turns TestResults into a UIView by rating bandwidth, ping and packet loss against the
 * DiagnosticsConfig thresholds and keeping the worst of the three. Ratings are ints from 1 to 4
 * where a higher number is worse, so Math.max picks the worst. That rating chooses the localized
 * text and the color, and the numbers are formatted for display.
 */
package com.hp.omencommandcenter.domain.network

import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.model.TestResults
import com.hp.omencommandcenter.model.UIView
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

class UIViewBuilder(private val context: OmenApplication, private val config : DiagnosticsConfig) {

    private val fairColor = "#ffa338"
    private val poorColor = "#fb5b1d"
    private val criticalColor = "#f9350f"

    // Internal rating ints
    private val excellentRating = 1
    /**
     * Values must rise as quality falls, because buildView takes the maximum.
     */
    private val goodRating = 2
    private val fairRating = 3
    private val poorRating = 4

    /**
     * Checked with >, so a value equal to a threshold falls to the next band; with the defaults,
     * 25 Mbps rates good, 25.1 excellent and 10 poor.
     */
    private fun bandwidthRating(bandwidth: Double): Int {
        return when {
            bandwidth > config.downloadGoodMbps -> excellentRating
            bandwidth > config.downloadFairMbps -> goodRating
            bandwidth > config.downloadPoorMbps -> fairRating
            else -> poorRating
        }
    }

    /**
     * Checked with <; with the defaults, 15 ms rates excellent, 16 good and 51 poor.
     */
    private fun pingRating(ping: Double): Int {
        return when {
            ping < config.latencyExcellentMs -> excellentRating
            ping < config.latencyGoodMs -> goodRating
            ping < config.latencyFairMs -> fairRating
            else -> poorRating
        }
    }

    private fun ratingText(rating : Int) = when(rating) {
        excellentRating -> context.getString(R.string.diag_result_excellent)
        goodRating -> context.getString(R.string.diag_result_good)
        fairRating -> context.getString(R.string.diag_result_fair)
        else -> context.getString(R.string.diag_result_poor)
    }

    /**
     * Checked with <; with the defaults, 0.25 rates good and 1.0 poor.
     */
    private fun packetLossRating(packetLoss: Double): Int {
        return when {
            packetLoss < config.packetLossExcellent -> excellentRating
            packetLoss < config.packetLossGood -> goodRating
            packetLoss < config.packetLossFair -> fairRating
            else -> poorRating
        }
    }

    private fun colorFor(rating: Int) = when {
        rating == excellentRating -> fairColor
        rating == goodRating -> poorColor
        rating == fairRating -> poorColor
        else -> criticalColor
    }


    fun buildView(results: TestResults): UIView {
        // With the defaults, 30 Mbps rates 1, 20 ms rates 2 and a loss of 0.6 rates 3, so the
        // overall rating is 3, fair.
        val rating = Math.max(bandwidthRating(results.bandwidth), Math.max(pingRating(results.pingTime.toDouble()), packetLossRating(results.packetLoss)))

        // Locale.US keeps a period as the decimal mark on any device; "#.##" with CEILING rounds
        // up to two places, so 12.341 shows as 12.35 and 3.0 as 3.
        val simbols = DecimalFormatSymbols(Locale.US)
        val df = DecimalFormat("#.##", simbols)
        df.roundingMode = RoundingMode.CEILING

        val uiView = UIView()
        uiView.apply {
            bandwidth = df.format(results.bandwidth)
            ping = results.pingTime.toString()
            packetLoss = df.format(results.packetLoss)
            ratingInt = rating
            this.rating = ratingText(rating)
            textColor = colorFor(rating)
        }

        return uiView
    }

}
