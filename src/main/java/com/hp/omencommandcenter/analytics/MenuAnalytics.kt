/*
 * Reports menu clicks; the help and privacy events are sent with no label, while logout and
 * my-account use the label NA.
 */
package com.hp.omencommandcenter.analytics

class MenuAnalytics(private val analytics: AnalyticsTracker) {

    fun trackHelpClicked() {
        analytics.trackEvent("Help", "HelpClicked")
    }

    fun trackLogout() {
        analytics.trackEventWithLabel("Settings", "Logout", "NA")
    }

    fun trackMyAccount() {
        analytics.trackEventWithLabel("Settings", "MyAccount", "NA")
    }

    fun trackPrivacyClicked() {
        analytics.trackEvent("Consent", "PrivacyClicked")
    }
}
