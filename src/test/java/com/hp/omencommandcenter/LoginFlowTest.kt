/*
 * Covers the branches of LoginActivity's sign-in flow under Robolectric: straight to the main
 * screen, sign-in in an embedded WebView, the embargo screen, a failed code exchange with retry,
 * the device cap and the countries that skip consent. Each test sets up the shared BackendStandIn
 * and preferences first, then launches. The sign-in page is detected as a started activity, and
 * the redirect back is delivered to the same controller as a new intent.
 */
package com.hp.omencommandcenter

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.CheckBox
import androidx.fragment.app.FragmentActivity
import com.hp.omencommandcenter.TestHost.callback
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.view.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LoginFlowTest {
    private lateinit var backend: BackendStandIn
    /**
     * Set by launch and used by redirect, so redirect is only valid after launch.
     */
    private lateinit var controller: ActivityController<LoginActivity>

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
    }

    private fun launch(): LoginActivity {
        controller = Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()
        return controller.get()
    }

    private fun FragmentActivity.shows(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    private fun LoginActivity.click(id: Int) = findViewById<android.view.View>(id).performClick()

    /**
     * nextStartedActivity removes the intent it returns, so each poll looks only at the next
     * started activity.
     */
    private fun LoginActivity.signInPageOpened() = shadowOf(this).nextStartedActivity?.data?.path == "/users/auth/sso/login"

    private fun redirect(code: String) = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(callback(code))))

    /**
     * Marks the EULA and consent as already seen, so the launch goes straight to the sign-in page.
     */
    private fun pastEulaAndConsent() {
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        prefs.put("EULA_VIEWED", true)
        prefs.put("PRIVACY_VIEWED", true)
    }

    @Test
    fun signingInWithoutAHostOpensTheMainScreen() {
        pastEulaAndConsent()
        val activity = launch()
        waitUntil("sign-in page") { activity.signInPageOpened() }
        redirect(backend.signInPage("user-1", "player@example.com"))
        // Without a host for user-1, the flow ends by starting MainActivity.
        waitUntil("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun withoutABrowserTheSignInPageOpensInsideTheApp() {
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        pastEulaAndConsent()
        // With checkActivities on, Robolectric refuses intents that no activity resolves, so no
        // browser can open the page and the app falls back to its own WebView.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        val activity = launch()
        waitUntil("sign-in inside the app") { activity.shows("login_fragment") }
        val webView = activity.findViewById<WebView>(R.id.login_webview)
        assertEquals("/users/auth/sso/login", Uri.parse(shadowOf(webView).lastLoadedUrl).path)
        val code = backend.signInPage("user-1", "player@example.com")
        // A main-frame redirect to the callback URL, as the WebView would report it.
        val redirect = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(callback(code))
            override fun isForMainFrame() = true
            override fun isRedirect() = true
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        // The client takes over the callback URL instead of letting the WebView load it.
        assertTrue(shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, redirect))
        waitUntil("success screen") { activity.shows("success_fragment") }
    }

    @Test
    fun anEmbargoedCountryShowsTheEmbargoScreen() {
        // No EULA or consent flags are set, and the embargo screen comes first anyway.
        backend.restricted = true
        val activity = launch()
        waitUntil("embargo") { activity.shows("embargo_fragment") }
    }

    @Test
    fun aStoredDeviceIdGoesStraightToTheMainScreen() {
        // signIn stores a device id, which skips sign-in entirely.
        signIn(backend)
        val activity = launch()
        waitUntil("main screen") { shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun aFailedTokenExchangeShowsTheErrorScreenAndRetrySignsInAgain() {
        pastEulaAndConsent()
        val activity = launch()
        waitUntil("sign-in page") { activity.signInPageOpened() }
        // A code that signInPage never issued makes the token exchange fail.
        redirect("unknown-code")
        waitUntil("error screen") { activity.shows("errors_fragment") }
        activity.click(R.id.networkErrorContinueButton)
        waitUntil("sign-in page again") { activity.signInPageOpened() }
    }

    @Test
    fun atTheDeviceCapDevicesAreRemovedAndTheSignInFinishes() {
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        // Five phone devices already on the account bring up the device list after sign-in.
        for (i in 1..5) backend.device("user-1", "old-$i", "Old phone $i", "phone")
        pastEulaAndConsent()
        val activity = launch()
        waitUntil("sign-in page") { activity.signInPageOpened() }
        redirect(backend.signInPage("user-1", "player@example.com"))
        waitUntil("device list") { activity.shows("max_clients_fragment") }
        assertEquals("Old phone 1", activity.findViewById<CheckBox>(R.id.checkBox).text)
        // Removing old-2 from the backend first makes its removal fail, after which the buttons
        // come back enabled.
        val gone = backend.devices.remove("old-2")!!
        activity.findViewById<CheckBox>(R.id.checkBox2).isChecked = true
        activity.click(R.id.removeButton)
        waitUntil("buttons back after the failed removal") { activity.findViewById<android.view.View>(R.id.removeButton).isEnabled }
        // Restores old-2 so that the second removal, of old-1 and old-3, succeeds.
        backend.devices["old-2"] = gone
        activity.findViewById<CheckBox>(R.id.checkBox2).isChecked = false
        activity.findViewById<CheckBox>(R.id.checkBox).isChecked = true
        activity.findViewById<CheckBox>(R.id.checkBox3).isChecked = true
        activity.click(R.id.removeButton)
        waitUntil("success screen") { activity.shows("success_fragment") }
        assertFalse(backend.devices.containsKey("old-1") || backend.devices.containsKey("old-3"))
        // The one new device, whose id starts with client-, is the id the key store now holds.
        assertEquals(backend.devices.keys.single { it.startsWith("client-") }, graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"])
    }

    @Test
    fun germanyAndKoreaSkipTheConsentPage() {
        for (country in listOf("DE", "KR")) {
            backend.isoCode = country
            // Only the EULA is marked seen, so consent would otherwise come next.
            graph<PreferenceStore>("preferenceStoreProvider").put("EULA_VIEWED", true)
            val activity = launch()
            waitUntil("sign-in page in $country") { activity.signInPageOpened() }
            assertFalse(activity.shows("privacy_fragment"))
            // Skipping consent stores ALLOW_GA as false.
            assertEquals(false, graph<PreferenceStore>("preferenceStoreProvider").get("ALLOW_GA", Boolean::class.java))
            // Destroys this launch's activity before the next country launches a new one into
            // controller.
            controller.pause().stop().destroy()
        }
    }
}
