/*
 * Drives a first launch of LoginActivity under Robolectric through the EULA, the consent page, the
 * external sign-in page and the redirect back. It then checks the key store against the shared
 * BackendStandIn, which holds one host for user-1, issues the sign-in code and records the devices
 * and tokens.
 */
package com.hp.omencommandcenter

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
    }

    /**
     * Runs the activity through create, start and resume, and keeps the controller so the redirect
     * can be delivered later.
     */
    private fun launch(): ActivityController<LoginActivity> =
            Robolectric.buildActivity(LoginActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()

    private fun FragmentActivity.shows(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    @Test
    fun freshInstallSignsInThroughEulaAndConsentToTheSuccessScreen() {
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        val controller = launch()
        val activity = controller.get()
        waitUntil("EULA") { activity.shows("eula_fragment") }
        activity.findViewById<android.view.View>(R.id.eula_accept_continue_button).performClick()
        waitUntil("consent") { activity.shows("privacy_fragment") }
        activity.findViewById<android.widget.RadioButton>(R.id.radio_no).performClick()
        activity.findViewById<android.view.View>(R.id.privacy_done_button).performClick()
        // The sign-in page opens as a started activity, so its URL path shows which page was
        // requested.
        waitUntil("sign-in page") { org.robolectric.Shadows.shadowOf(activity).nextStartedActivity?.data?.path == "/users/auth/sso/login" }

        val code = backend.signInPage("user-1", "player@example.com")
        // Delivering the issued code as a new intent plays the part of the browser redirecting
        // back into the running activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(TestHost.callback(code))))
        waitUntil("success screen") { activity.shows("success_fragment") }

        val keyStore = graph<OmenKeyStore>("omenKeyStoreProvider")
        assertEquals("user-1", keyStore["ID"])
        assertEquals("player@example.com", keyStore["EMAIL"])
        // single() fails unless exactly one phone device was registered during sign-in.
        val phone = backend.devices.values.single { it["deviceType"].asString == "phone" }
        assertEquals(phone["deviceId"].asString, keyStore["DEVICE_ID"])
        assertEquals("user-1", backend.tokens[keyStore["TOKEN"]])
    }
}
