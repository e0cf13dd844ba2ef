/*
 * Sends app-rating prompt events under the AppRating category with a label: the yes/no answer and
 * remind-later share the 5StarRatingSelected action, and the two sentiment choices use
 * SentimentSelected.
 */
package com.hp.omencommandcenter.analytics

class AppRatingAnalytics(private val tracker:AnalyticsTracker) {

    fun trackRatingFeedback(useApp: Boolean) {
        val label = if (useApp) "Yes" else "No"
        tracker.trackEventWithLabel("AppRating", "5StarRatingSelected", label)
    }

    fun trackRemindLater() {
        tracker.trackEventWithLabel("AppRating", "5StarRatingSelected", "RemindLater")
    }

    fun trackMissedMark() {
        tracker.trackEventWithLabel("AppRating", "SentimentSelected", "MissedMark")
    }

    fun trackOnTarget() {
        tracker.trackEventWithLabel("AppRating", "SentimentSelected", "OnTarget")
    }
}
