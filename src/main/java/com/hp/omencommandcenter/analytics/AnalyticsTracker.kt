/*
 * Wraps one Google Analytics tracker that the feature analytics classes call to send event,
 * screen-view and timing hits. Construction gets the shared GoogleAnalytics instance, opts the app
 * out and creates the tracker, so nothing is collected until setCollectionDisabled(false) is
 * called. The track* helpers fill the unused arguments with null and delegate to sendEvent, which
 * sets only the optional fields that are non-null before sending.
 */
package com.hp.omencommandcenter.analytics

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.HitBuilders.EventBuilder
import com.google.android.gms.analytics.HitBuilders.ScreenViewBuilder
import com.google.android.gms.analytics.HitBuilders.TimingBuilder
import com.hp.omencommandcenter.BuildConfig
import com.hp.omencommandcenter.OmenApplication
import timber.log.Timber

class AnalyticsTracker(context: OmenApplication) {

    private val analytics: GoogleAnalytics

    /**
     * lateinit and assigned by setupTracker() during init; every send method depends on that
     * having run.
     */
    private lateinit var tracker: Tracker

    init {
        analytics = GoogleAnalytics.getInstance(context)
        analytics.setAppOptOut(true)
        setupTracker()
    }

    fun setCollectionDisabled(disabled: Boolean) {
        Timber.d("Disabling GA collection: $disabled")
        // dispatchLocalHits() is called before every later change made through setAppOptOut().
        analytics.dispatchLocalHits()
        analytics.setAppOptOut(disabled)
    }

    private fun setupTracker() {
        Timber.d("Setting up GA tracker")
        // The tracker id comes from the build configuration, and the anonymized IP and exception
        // reporting set below apply to every later hit from this tracker.
        tracker = analytics.newTracker(BuildConfig.GA_KEY)
        tracker.setAnonymizeIp(true)
        tracker.enableExceptionReporting(true)
        tracker.setAppName("EXAMPLEAPP")
    }

    /*
     * Builds and Send the GA Event
     */
    fun trackEvent(category: String, action: String) {
        sendEvent(category, action, null, null, null)
    }

    fun trackEventWithLabel(category: String, action: String, label: String) {
        sendEvent(category, action, label, null, null)
    }

    fun trackEventWithValueAndDimension(category: String, action: String, label: String, value: Long?, cd: Pair<Int, String>) {
        sendEvent(category, action, label, value, listOf(cd))
    }

    fun trackEventWithDimension(category: String, action: String, label: String, cd: Pair<Int, String>) {
        sendEvent(category, action, label, null, listOf(cd))
    }

    /**
     * Category and action are always set, while label, value and dimensions are added only when
     * non-null. For example, trackEventWithLabel passes a null value and null dimensions, so its
     * hit carries only category, action and label.
     */
    fun sendEvent(category: String, action: String, label: String?, value: Long?, dimensions: List<Pair<Int, String>>?) {
        val builder = EventBuilder().apply {
            setCategory(category)
            setAction(action)

            label?.let { setLabel(it) }
            value?.let { setValue(it) }
            dimensions?.let {
                for (dimension in it)
                    setCustomDimension(dimension.first, dimension.second)
            }
        }
        val event = builder.build()

        Timber.d("Sending GA Event: $event")
        tracker.send(event)
    }

    fun sendScreenView(screenName: String, dimension: Pair<Int, String>?) {

        val builder = ScreenViewBuilder()
        if (dimension != null)
            builder.setCustomDimension(dimension.first, dimension.second)
        val event = builder.build()

        // The screen name is set on the tracker rather than on the hit, so it stays in effect for
        // later hits sent through this tracker.
        tracker.setScreenName(screenName)
        Timber.d("Sending screenview $screenName with event ${event}")
        tracker.send(event)
    }

    fun sendTiming(category: String, variable: String, label: String, value: Long, cd: Pair<Int, String>) {
        val builder = TimingBuilder().apply {
            setCategory(category)
            setVariable(variable)
            setLabel(label)
            setValue(value)
            // Unlike sendEvent, a timing hit always carries exactly one custom dimension, and its
            // label is required.
            setCustomDimension(cd.first, cd.second)
        }
        val event = builder.build()

        Timber.d("Sending GA Timing Event: $event")
        tracker.send(event)
    }

}
