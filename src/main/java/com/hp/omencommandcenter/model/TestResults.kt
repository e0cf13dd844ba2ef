/*
 * Immutable set of three values: packet loss, ping time and bandwidth.
 */
package com.hp.omencommandcenter.model

data class TestResults(
    val packetLoss: Double,
    val pingTime: Long,
    val bandwidth: Double
) {}
