package com.hp.omencommandcenter.analytics

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.analytics.e_2
import com.google.android.gms.analytics.h_2
import com.google.android.gms.analytics.i_2
import com.hp.omencommandcenter.BuildConfig
import com.hp.omencommandcenter.OmenApplication
import m.a.a_2

/**
 * Every send goes through the single tracker created in init. The collection state is switched on
 * analytics.
 */
class AnalyticsTracker(context: OmenApplication) {

    private val analytics: GoogleAnalytics

    private lateinit var tracker: Tracker

    /**
     * analytics is assigned before setupTracker(), because newTracker() is called on it.
     */
    init {
        analytics = GoogleAnalytics.getInstance(context)
        // This is the same argument setCollectionDisabled(true) would pass. It stays that way
        // until setCollectionDisabled(false) is called.
        analytics.n(true)
        setupTracker()
    }

    fun setCollectionDisabled(disabled: Boolean) {
        a_2.a("Disabling GA collection: $disabled")
        // h() is called before every later change made through n().
        analytics.h()
        analytics.n(disabled)
    }

    private fun setupTracker() {
        a_2.a("Setting up GA tracker")
        // The tracker key is fixed at build time from BuildConfig.GA_KEY.
        tracker = analytics.newTracker(BuildConfig.GA_KEY)
        tracker.K0(true)
        tracker.H0(true)
        tracker.L0("EXAMPLEAPP")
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
     * A null label, value or dimensions list is left off the event. Each pair is (index, value):
     * Pair(19, "GameStream") sets dimension 19 to "GameStream".
     */
    fun sendEvent(category: String, action: String, label: String?, value: Long?, dimensions: List<Pair<Int, String>>?) {
        val builder = e_2().apply {
            e(category)
            d(action)

            label?.let { f(it) }
            value?.let { g(it) }
            dimensions?.let {
                for (dimension in it)
                    c(dimension.first, dimension.second)
            }
        }
        val event = builder.a()

        a_2.a("Sending GA Event: $event")
        tracker.send(event)
    }

    fun sendScreenView(screenName: String, dimension: Pair<Int, String>?) {

        val builder = h_2()
        // The dimension is set only when one is given. For example, /signin passes null and sends
        // none.
        if (dimension != null)
            builder.c(dimension.first, dimension.second) as h_2
        val event = builder.a()

        // The screen name is set on the tracker, not on the event, so it also applies to hits sent
        // afterwards.
        tracker.setScreenName(screenName)
        a_2.a("Sending screenview $screenName with event ${event}")
        tracker.send(event)
    }

    /**
     * Unlike sendEvent, a timing hit always needs exactly one dimension, and cd cannot be null.
     */
    fun sendTiming(category: String, variable: String, label: String, value: Long, cd: Pair<Int, String>) {
        val builder = i_2().apply {
            d(category)
            g(variable)
            e(label)
            f(value)
            c(cd.first, cd.second)
        }
        val event = builder.a()

        a_2.a("Sending GA Timing Event: $event")
        tracker.send(event)
    }

}
