/*
 * Checks OmenKeyStore encryption over PreferenceStore, along with the consent and speed test
 * analytics, all taken from the app's dependency graph. The analytics checks read the hits
 * recorded by the GoogleAnalytics instance.
 */
package com.hp.omencommandcenter

import com.google.android.gms.analytics.GoogleAnalytics
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.analytics.AnalyticsTracker
import com.hp.omencommandcenter.analytics.ConsentAnalytics
import com.hp.omencommandcenter.analytics.SpeedTestAnalytics
import com.hp.omencommandcenter.di2.AppModule
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.KeyStore

@RunWith(RobolectricTestRunner::class)
class KeyStoreAndAnalyticsTest {
    private val analytics = GoogleAnalytics.getInstance(RuntimeEnvironment.getApplication())

    /**
     * Returns the hits after index start; with start set to the size before a call, these are that
     * call's hits.
     */
    private fun hitsSince(start: Int) = analytics.hits.drop(start)

    @Test
    fun keyStoreValuesAreStoredEncryptedAndReadBack() {
        val keyStore = graph<OmenKeyStore>("omenKeyStoreProvider")
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        keyStore.put("TOKEN", "secret-token")
        val stored = prefs.get("TOKEN", String::class.java)
        assertNotEquals("secret-token", stored)
        assertFalse(stored.contains("secret-token"))
        // A second key store over the same storage, as after a restart, decrypts what was stored.
        val reopened = AppModule().provideOmenKeyStore(prefs, KeyStore.getInstance("AndroidKeyStore"), RuntimeEnvironment.getApplication() as OmenApplication)
        assertEquals("secret-token", reopened["TOKEN"])
        reopened.put("TOKEN", "new-token")
        assertEquals("new-token", reopened["TOKEN"])
        keyStore.clear()
        // After clear(), a fresh key store over the same storage reads TOKEN back as empty.
        assertEquals("", AppModule().provideOmenKeyStore(prefs, KeyStore.getInstance("AndroidKeyStore"), RuntimeEnvironment.getApplication() as OmenApplication)["TOKEN"])
    }

    @Test
    fun consentGivenOrDeclinedSwitchesCollectionAndIsReported() {
        val consent = graph<ConsentAnalytics>("consentAnalyticsProvider")
        // Collection starts opted out until consent is given.
        assertTrue(analytics.appOptOut)
        var start = analytics.hits.size
        consent.trackConsentChange(true)
        assertFalse(analytics.appOptOut)
        assertEquals("Y", hitsSince(start).single()["&el"])
        start = analytics.hits.size
        consent.trackConsentChange(false)
        assertTrue(analytics.appOptOut)
        assertEquals("N", hitsSince(start).single()["&el"])
        graph<AnalyticsTracker>("analyticsTrackerProvider").trackEvent("Any", "Event")
        // start was taken before the decline, which sent one hit, so the tracked event added none
        // while opted out.
        assertEquals(start + 1, analytics.hits.size)
    }

    @Test
    fun speedTestResultsAreRatedAndParsed() {
        // Turns collection on, since the app starts opted out.
        graph<AnalyticsTracker>("analyticsTrackerProvider").setCollectionDisabled(false)
        val speedTest = graph<SpeedTestAnalytics>("speedTestAnalyticsProvider")
        val start = analytics.hits.size
        // Rating 2 maps to Good, and the values are parsed to whole numbers: 42.9 becomes 42,
        // empty becomes 0 and 1e3 becomes 1000.
        speedTest.trackConnectionTest(2, "42.9", "", "1e3")
        val hits = hitsSince(start)
        assertEquals(listOf("PingLatency", "PacketLoss", "Bandwidth"), hits.map { it["&ea"] })
        assertEquals(listOf("42", "0", "1000"), hits.map { it["&ev"] })
        assertTrue(hits.all { it["&el"] == "Good" && it["&cd19"] == "GameStream" })
        // A rating outside 1 to 4, here 7, is expected to be labelled Poor.
        speedTest.trackConnectionTest(7, "1", "1", "1")
        assertEquals("Poor", analytics.hits.last()["&el"])
    }
}
