package com.hp.omencommandcenter.analytics

class ConsentAnalytics(private val tracker: AnalyticsTracker) {

    /**
     * Collection ends enabled when useAnalytics is true and disabled otherwise, whatever the state
     * was before.
     */
    fun trackConsentChange(useAnalytics: Boolean) {
        val label = if (useAnalytics) "Y" else "N"
        // Collection is turned on so the consent event is sent; it is turned off again
        // afterwards when consent was declined.
        if (useAnalytics) {
            tracker.setCollectionDisabled(false)
            tracker.trackEventWithLabel("Consent", "GoogleAnalyticsConsent", label)
        } else {
            tracker.setCollectionDisabled(false)
            tracker.trackEventWithLabel("Consent", "GoogleAnalyticsConsent", label)
            // Runs after the send, so the "N" event is still recorded.
            tracker.setCollectionDisabled(true)
        }
    }
}
