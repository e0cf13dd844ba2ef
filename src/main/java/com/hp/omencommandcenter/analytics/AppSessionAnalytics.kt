/*
 * Reports session-level events, namely client launch, sign-in attempt and result, and the sign-in
 * screen view, and forwards the opt-out switch to AnalyticsTracker.
 */
package com.hp.omencommandcenter.analytics

class AppSessionAnalytics(private val tracker: AnalyticsTracker) {

    companion object {
        /**
         * These three pairs share the value GameStream under indexes 19, 5 and 6, and
         * trackClientLaunch sends all three on one hit.
         */
        private val gameStreamDimension = Pair(19, "GameStream")
        private val dimensionFive = Pair(5, "GameStream")
        private val dimensionSix = Pair(6, "GameStream")
    }

    fun setTrackingDisabled(disabled: Boolean) {
        tracker.setCollectionDisabled(disabled)
    }

    fun trackClientLaunch() {
        tracker.sendEvent("System", "LaunchClient", "NA",
                null, listOf(gameStreamDimension, dimensionFive, dimensionSix))
    }

    fun trackSignInAttempt() {
        tracker.trackEventWithLabel("Account", "SignInAttempt", "NA")
    }

    fun trackSignInResponse(validated: Boolean) {
        // true gives the label success and false gives error.
        val label = if (validated) "success" else "error"
        tracker.trackEventWithLabel("Account", "SignInResponse", label)
    }

    fun trackSignInScreen() {
        tracker.sendScreenView("/signin", null)
    }
}
