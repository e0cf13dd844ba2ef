/*
 * Reports settings-screen events and the settings screen view, each tagged with the index-19
 * GameStream dimension.
 */
package com.hp.omencommandcenter.analytics

class SettingsAnalytics(private val tracker: AnalyticsTracker) {

    companion object {
        private val gameStreamDimension = Pair(19, "GameStream")
    }

    fun trackConnectToHost() {
        tracker.trackEventWithDimension("Settings", "ConnectToHost",
                "NA", gameStreamDimension)
    }

    fun trackGameController(enabled: Boolean) {
        // The when covers both Boolean values, so it needs no else branch: true maps to the label
        // On and false to Off.
        val controllerState = when (enabled) {
            true -> "On"
            false -> "Off"
        }
        tracker.trackEventWithDimension("Settings", "GameController",
                controllerState, gameStreamDimension)
    }

    fun trackStreamingPerformance() {
        tracker.trackEventWithDimension("Settings", "StreamingPerformance",
                "NA", gameStreamDimension)
    }

    fun trackSettingsScreen() {
        tracker.sendScreenView("/client_settings", gameStreamDimension)
    }
}
