/*
 * Reports launchpad events and screen views through AnalyticsTracker. Favorite and launch events
 * use the app name as the label, and the gameplay events and both screen views carry the index-19
 * GameStream dimension.
 */
package com.hp.omencommandcenter.analytics

class LaunchpadAnalytics(private val tracker: AnalyticsTracker) {

    companion object {
        private val gameStreamDimension = Pair(19, "GameStream")
    }

    fun trackAddToFavorites(appName: String) {
        tracker.trackEventWithLabel("Launchpad", "AddToFavorites", appName)
    }

    fun trackLaunchApp(appName: String) {
        tracker.trackEventWithLabel("Launchpad", "LaunchApp", appName)
    }

    fun trackBrowseApps() {
        tracker.trackEventWithLabel("Launchpad", "BrowseApps", "NA")
    }

    fun trackAllAppsView() {
        tracker.sendScreenView("/all_apps_view", gameStreamDimension)
    }

    fun trackRemoteDesktop() {
        tracker.trackEventWithLabel("Launchpad", "RemoteDesktop", "NA")
    }

    fun trackRemoveFromFavorites(appName: String) {
        tracker.trackEventWithLabel("Launchpad", "RemoveFromFavorites", appName)
    }

    fun trackLaunchpadView() {
        tracker.sendScreenView("/launchpad", gameStreamDimension)
    }

    fun trackStreamInitiated(gameName: String?) {
        // A null game name is sent with the label RemoteDesktop, so trackStreamInitiated(null) and
        // a game literally named RemoteDesktop produce the same hit.
        val streamTitle = gameName ?: "RemoteDesktop"
        tracker.trackEventWithDimension("GamePlay", "StreamInitiated",
                streamTitle, gameStreamDimension)
    }

    /**
     * The status string is passed through unchanged as the event label.
     */
    fun trackStreamStartFailed(status: String) {
        tracker.trackEventWithDimension("GamePlay", "StreamStartFailed",
                status, gameStreamDimension)
    }
}
