/*
 * Sends gameplay stream events and timings to AnalyticsTracker, all under the category "GamePlay",
 * and every call passes the shared streamTag pair as its dimension.
 */
package com.hp.omencommandcenter.analytics

class GamePlayReporter(private val analyticsBase: AnalyticsTracker) {
    fun reportGameDuration(duration: Long) {
        analyticsBase.sendTiming("GamePlay", "GameDuration", "NA", duration, streamTag)
    }

    fun reportStreamEnd() {
        analyticsBase.trackEventWithDimension("GamePlay", "StreamEnd", "NA", streamTag)
    }

    /**
     * The numeric code becomes the event label, so 503 is sent as "503".
     */
    fun reportStreamError(code: Int) {
        analyticsBase.trackEventWithDimension("GamePlay", "StreamError", code.toString(), streamTag)
    }

    /**
     * A null label is reported as "RemoteDesktop".
     */
    fun reportStreamStarted(label: String?) {
        analyticsBase.trackEventWithDimension("GamePlay", "StreamStarted", label
                ?: "RemoteDesktop", streamTag)
    }

    fun reportStreamStartFailed(code: String) {
        analyticsBase.trackEventWithDimension("GamePlay", "StreamStartFailed", code, streamTag)
    }

    companion object {
        /**
         * Shared by every report and passed to the tracker unchanged.
         */
        private val streamTag = Pair(19, "GameStream")
    }
}
