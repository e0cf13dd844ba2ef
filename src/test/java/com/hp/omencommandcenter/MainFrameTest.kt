/*
 * Drives MainActivity end to end under Robolectric against the shared BackendStandIn and
 * IotStandIn, after signIn has run and the tutorial flag is stored. Each test starts the activity,
 * polls with waitUntil for a fragment tag or a reported state, then acts through the navigation
 * drawer, its sticky footer or IoT messages. It then checks fragments, stored preferences, the key
 * store or the next started intent. Private drawer, header and listener fields are reached by
 * reflection through the field helper, so renaming any of those fields in the app or the drawer
 * library breaks these tests.
 */
package com.hp.omencommandcenter

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMain
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.model.Device
import com.hp.omencommandcenter.repository.DeviceDao
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.HostPcStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.view.login.LoginActivity
import com.mikepenz.materialdrawer.AccountHeader
import com.mikepenz.materialdrawer.Drawer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainFrameTest {
    private lateinit var backend: BackendStandIn
    /**
     * JUnit builds a new instance of this class for each test, so this initializer resets the
     * shared IotStandIn before every test, ahead of setUp.
     */
    private val iot = IotStandIn.shared().apply { reset() }

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
        signIn(backend)
        // Written before any activity starts, so MainActivity finds the flag set on its first
        // launch; the tutorial test opens the tutorial from the drawer instead.
        graph<PreferenceStore>("preferenceStoreProvider").put("TUTORIAL_VIEWED_18", true)
    }

    /**
     * Most tests call this before startMain; the refresh test calls it only after the no-hosts
     * screen is showing.
     */
    private fun withHost() = backend.addHost("user-1", "host-1", "GAMING-PC", true)

    /**
     * getDeclaredField sees only fields declared on the given class, not inherited ones, so
     * callers pass the declaring class when it differs from the runtime class. The cast to T is
     * unchecked, so a wrong type fails only where the result is used.
     */
    private fun <T> Any.field(name: String, type: Class<*> = javaClass): T {
        val field = type.getDeclaredField(name)
        field.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        return field.get(this) as T
    }

    private fun MainActivity.drawer(): Drawer = field("navigationDrawer")

    /**
     * A missing fragment gives false, so waitUntil can poll with this both for a fragment
     * appearing and for it going away.
     */
    private fun MainActivity.shows(tag: String) = supportFragmentManager.findFragmentByTag(tag)?.isAdded == true

    /**
     * Each call takes a started intent off Robolectric's record, so polling this in waitUntil
     * consumes intents; it is true once the one taken targets LoginActivity.
     */
    private fun MainActivity.loggedOut() = shadowOf(this).nextStartedActivity?.component?.className == LoginActivity::class.java.name

    /**
     * The phone's own device id from the key store, used as its thing name in the IoT topics and
     * in its reported state.
     */
    private fun phone() = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]

    @Test
    fun withAHostTheDrawerIsEnabledAndTheLaunchpadFollowsHostStatus() {
        withHost()
        val host = HostPcStandIn(iot, "user-1", "host-1")
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        // With a host, every drawer item must be enabled; the next test checks that none is
        // enabled without one.
        assertTrue(activity.drawer().drawerItems.all { it.isEnabled })
        // The phone's own reported dstate must read Online before the host reports its status, and
        // the stored status is polled after that.
        waitUntil("phone online") { iot.reported(phone())?.get("dstate")?.asString == "Online" }
        host.reportStatus("Online")
        val devices = graph<DeviceDao>("deviceDaoProvider")
        // single() also requires exactly one stored device; a second row throws instead of
        // passing.
        waitUntil("host status") { devices.getAll().blockingFirst().single().status == Device.Status.ONLINE }
    }

    @Test
    fun withoutAHostRowsAreDisabledAndPullToRefreshFindsANewHost() {
        val activity = startMain().get()
        waitUntil("no hosts") { activity.shows("no_hosts_fragment") }
        assertFalse(activity.drawer().drawerItems.any { it.isEnabled })
        withHost()
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.no_hosts_swipe)
        // Calls the refresh listener directly instead of simulating a swipe; mListener is declared
        // on SwipeRefreshLayout, so that class is passed to field.
        swipe.field<SwipeRefreshLayout.OnRefreshListener>("mListener", SwipeRefreshLayout::class.java).onRefresh()
        waitUntil("launchpad") { activity.shows("launchpad") }
        assertTrue(activity.drawer().drawerItems.all { it.isEnabled })
    }

    @Test
    fun loggingOutFromTheDrawerForgetsTheUser() {
        withHost()
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        // Two reflective hops: the Drawer's private builder, then the account header declared on
        // DrawerBuilder.
        val header: AccountHeader = activity.drawer().field<Any>("mDrawerBuilder", Drawer::class.java).field("mAccountHeader", com.mikepenz.materialdrawer.DrawerBuilder::class.java)
        // The test expects that activating profile 7 with its listener fired leads to the sign-in
        // screen.
        header.setActiveProfile(7L, true)
        waitUntil("sign-in screen") { activity.loggedOut() }
        // Logging out must blank both DEVICE_ID and TOKEN to empty strings, not only leave the
        // activity.
        assertEquals("", graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"])
        assertEquals("", graph<OmenKeyStore>("omenKeyStoreProvider")["TOKEN"])
    }

    @Test
    fun anUnauthorisedAnswerLogsOut() {
        withHost()
        // Clearing the backend tokens before launch is the only change; the test expects that
        // alone to take MainActivity to LoginActivity.
        backend.tokens.clear()
        val activity = startMain().get()
        waitUntil("sign-in screen") { activity.loggedOut() }
    }

    @Test
    fun aPasswordChangeLogsOut() {
        withHost()
        val activity = startMain().get()
        // Waiting for the subscription first keeps the password-change message from being
        // published before the phone listens on that topic.
        waitUntil("subscribed") { iot.isSubscribed(phone(), "ISEN/user-1/sessionMgr/passwordChange") }
        HostPcStandIn.passwordChanged(iot, "user-1")
        waitUntil("sign-in screen") { activity.loggedOut() }
    }

    @Test
    fun removingThisDeviceLogsOutAndRemovingAnotherRechecksHosts() {
        withHost()
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        waitUntil("subscribed") { iot.isSubscribed(phone(), "ISEN/user-1/all/deviceremoved") }
        // host-1 leaves backend.devices before the removal message, so the host recheck finds none
        // and shows the no-hosts screen.
        backend.devices.remove("host-1")
        HostPcStandIn.deviceRemoved(iot, "user-1", "host-1")
        waitUntil("no hosts") { activity.shows("no_hosts_fragment") }
        // The same message naming the phone's own id must log it out instead.
        HostPcStandIn.deviceRemoved(iot, "user-1", phone())
        waitUntil("sign-in screen") { activity.loggedOut() }
    }

    @Test
    fun settingsOpensOnTheBackStackWithTheUpArrow() {
        withHost()
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        activity.drawer().setSelection(2L)
        waitUntil("settings") { activity.shows("settings") }
        // Settings is pushed as one back stack entry and the drawer toggle switches to the up
        // arrow; pressing back pops it and brings the indicator back.
        assertEquals(1, activity.supportFragmentManager.backStackEntryCount)
        assertFalse(activity.drawer().actionBarDrawerToggle.isDrawerIndicatorEnabled)
        activity.onBackPressed()
        waitUntil("launchpad again") { activity.shows("launchpad") && !activity.shows("settings") }
        assertTrue(activity.drawer().actionBarDrawerToggle.isDrawerIndicatorEnabled)
    }

    @Test
    fun theDrawerChangesConsentLaterAndOpensHelp() {
        withHost()
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        // Consent starts off, so the stored true checked below can only come from the dialog.
        prefs.put("ALLOW_GA", false)
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        // Searches the sticky footer depth first, in child order, for the first TextView whose
        // text equals title, then climbs parents until one has a click listener and clicks it. A
        // missing title throws on !!, and climbing to a parent that is not a View throws on the
        // cast.
        fun sticky(title: String) {
            fun find(view: android.view.View): android.view.View? = when {
                view is android.widget.TextView && view.text == title -> view
                view is android.view.ViewGroup -> (0 until view.childCount).mapNotNull { find(view.getChildAt(it)) }.firstOrNull()
                else -> null
            }
            var row = find(activity.drawer().stickyFooter)!!
            while (!row.hasOnClickListeners()) row = row.parent as android.view.View
            row.performClick()
        }
        sticky("Privacy")
        waitUntil("consent dialog") { activity.supportFragmentManager.fragments.any { it is com.hp.omencommandcenter.view.PrivacyDialogFragment && it.isAdded } }
        val consent = activity.supportFragmentManager.fragments.single { it is com.hp.omencommandcenter.view.PrivacyDialogFragment }.view!!
        consent.findViewById<android.view.View>(R.id.radio_yes).performClick()
        consent.findViewById<android.view.View>(R.id.privacy_done_button).performClick()
        // The wait ends once ALLOW_GA is stored as true, and the choice must also reach
        // GoogleAnalytics as opt-in.
        waitUntil("consent stored") { prefs.get("ALLOW_GA", Boolean::class.java) }
        assertFalse(com.google.android.gms.analytics.GoogleAnalytics.getInstance(activity).appOptOut)
        sticky("Help")
        // Help must start an ACTION_VIEW intent; the fragment stack is not checked here.
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun theTutorialPagesOnAndCanBeViewedLater() {
        withHost()
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        activity.drawer().setSelection(3L)
        waitUntil("tutorial") { activity.shows("tutorial") }
        val pager = activity.supportFragmentManager.findFragmentByTag("tutorial")!!.view!!.findViewById<ViewPager2>(R.id.tutorial_viewPager)
        // Three pages; next moves from page 0 to page 1 at once, so no wait is needed before
        // checking currentItem.
        assertEquals(3, pager.adapter!!.itemCount)
        activity.supportFragmentManager.findFragmentByTag("tutorial")!!.view!!.findViewById<android.view.View>(R.id.next_button).performClick()
        assertEquals(1, pager.currentItem)
        activity.supportFragmentManager.findFragmentByTag("tutorial")!!.view!!.findViewById<android.view.View>(R.id.view_later_button).performClick()
        waitUntil("tutorial closed") { !activity.shows("tutorial") }
    }

    @Test
    fun theRatingDialogsChoicesStoreOrClearTheReminder() {
        withHost()
        val activity = startMain().get()
        waitUntil("launchpad") { activity.shows("launchpad") }
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        // Each pass reopens the dialog through drawer item 9, clicks one button and reads
        // RATING_REMINDER with a default of 0L.
        for ((button, remind) in listOf(R.id.remind_later_button to true, R.id.close_button to false)) {
            activity.drawer().setSelection(9L)
            waitUntil("rating dialog") { activity.shows("app_rating") }
            val dialog = (activity.supportFragmentManager.findFragmentByTag("app_rating") as androidx.fragment.app.DialogFragment).dialog!!
            dialog.findViewById<android.view.View>(button).performClick()
            waitUntil("dialog closed") { !activity.shows("app_rating") }
            val reminder = prefs.get("RATING_REMINDER", Long::class.java, 0L)
            // Remind later must store a time past now plus 6 * 24 * 3600 * 1000L = 518,400,000 ms,
            // six days; the Int product 518,400 is widened by the Long literal before it could
            // overflow. Close must store -1.
            if (remind) assertTrue(reminder > System.currentTimeMillis() + 6 * 24 * 3600 * 1000L) else assertEquals(-1L, reminder)
        }
    }
}
