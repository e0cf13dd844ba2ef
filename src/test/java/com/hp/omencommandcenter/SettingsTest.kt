/*
 * Tests the settings screen of a running MainActivity. setUp gives user-1 two connected hosts with
 * one game each, signs in, marks the tutorial viewed, waits for the launchpad, selects drawer item
 * 2 and waits for the settings fragment, so each test starts on settings. Host rows are read from
 * the host RecyclerView and preferences from the single PreferenceFragmentCompat child. Stream
 * preferences are checked through StreamSessionManager, and the network test drives the
 * diagnostics fragment with HostPcStandIn and StunStandIn answering.
 */
package com.hp.omencommandcenter

import android.hardware.input.InputManager
import android.provider.Settings
import android.view.InputDevice
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.recyclerview.widget.RecyclerView
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMain
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.domain.stream.StreamSessionManager
import com.hp.omencommandcenter.repository.DeviceDao
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.HostPcStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.standin.StunStandIn
import com.hp.omencommandcenter.util.ControllerPref
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.MainActivity
import com.mikepenz.materialdrawer.Drawer
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Reset on each construction; JUnit builds one instance per test.
     */
    private val iot = IotStandIn.shared().apply { reset() }
    private lateinit var backend: BackendStandIn
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        backend.addHost("user-1", "host-2", "LIVING-ROOM-PC", true)
        backend.addApp("host-1", "g1", "Zeta", "game", 1)
        backend.addApp("host-2", "g9", "Other game", "game", 1)
        signIn(backend)
        graph<PreferenceStore>("preferenceStoreProvider").put("TUTORIAL_VIEWED_18", true)
        activity = startMain().get()
        waitUntil("launchpad") { activity.supportFragmentManager.findFragmentByTag("launchpad")?.isAdded == true }
        // navigationDrawer is private, so ReflectionHelpers reads it.
        ReflectionHelpers.getField<Drawer>(activity, "navigationDrawer").setSelection(2L)
        waitUntil("settings") { activity.supportFragmentManager.findFragmentByTag("settings")?.isAdded == true }
    }

    /**
     * Throws if the settings fragment is missing or has no view.
     */
    private fun settings() = activity.supportFragmentManager.findFragmentByTag("settings")!!.view!!

    /**
     * Only children attached to the RecyclerView are read, so rows not yet laid out are missing;
     * callers wait for the expected size.
     */
    private fun hosts(): List<Pair<String, String>> {
        val list = settings().findViewById<RecyclerView>(R.id.host_list)
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.settings_host_list_title).text.toString() to
                    it.findViewById<TextView>(R.id.settings_host_list_status).text.toString()
        }
    }

    /**
     * single() throws unless exactly one PreferenceFragmentCompat child exists.
     */
    private fun preferences() = activity.supportFragmentManager.findFragmentByTag("settings")!!.childFragmentManager.fragments
            .filterIsInstance<PreferenceFragmentCompat>().single()

    @Test
    fun theHostListShowsEachHostsStatusAndFollowsItsShadow() {
        waitUntil("hosts") { hosts().map { it.first } == listOf("GAMING-PC", "LIVING-ROOM-PC") }
        // The status reads Offline before the host reports anything.
        assertEquals("Offline", hosts()[0].second)
        val phone = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]
        // The host reports only after the phone subscribes to that host's shadow update topic.
        waitUntil("shadows subscribed") { iot.isSubscribed(phone, "\$aws/things/host-1/shadow/update/documents") }
        HostPcStandIn(iot, "user-1", "host-1").reportStatus("Streaming")
        waitUntil("streaming status") { hosts()[0].second == "Streaming" }
    }

    @Test
    fun connectingToAnotherHostMakesTheLaunchpadFollowIt() {
        waitUntil("hosts") { hosts().size == 2 }
        val list = settings().findViewById<RecyclerView>(R.id.host_list)
        // Clicks the stream status control of the second row to connect that host.
        list.getChildAt(1).findViewById<View>(R.id.settings_stream_status).performClick()
        val devices = graph<DeviceDao>("deviceDaoProvider")
        // observeLastDevice reads Room, so each poll subscribes on io.
        waitUntil("host-2 connected") { devices.observeLastDevice().subscribeOn(Schedulers.io()).blockingGet().deviceId == "host-2" }
        // Back leaves settings; the launchpad must then list only host-2's single game.
        activity.onBackPressed()
        waitUntil("launchpad games of host-2") {
            val games = activity.supportFragmentManager.findFragmentByTag("launchpad")?.view?.findViewById<RecyclerView>(R.id.recent_apps_list)
            games != null && games.childCount == 1 && games.getChildAt(0).findViewById<TextView>(R.id.app_title).text == "Other game"
        }
    }

    @Test
    fun theControllerRowShowsAGamepadOrOpensBluetoothSettings() {
        val row = preferences().findPreference<ControllerPref>("controller_status")!!
        // With no gamepad, the row is enabled and clicking it starts Bluetooth settings.
        assertTrue(row.isEnabled)
        row.performClick()
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity.application).nextStartedActivity.action)
        val gamepad = ShadowInputDevice.makeInputDeviceNamed("Gamepad")
        // mSources is set by reflection so the new input device reports gamepad and button
        // sources.
        ReflectionHelpers.setField(gamepad, "mSources", InputDevice.SOURCE_GAMEPAD or InputDevice.SOURCE_CLASS_BUTTON)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)).addInputDevice(gamepad)
        // The fragment is paused and resumed, and the row is expected to be disabled once the
        // gamepad is present.
        preferences().onPause()
        preferences().onResume()
        assertFalse(row.isEnabled)
    }

    @Test
    fun triggerAndMeteredPreferencesReachTheStreamSession() {
        TestHost.onNetwork(wifi = false)
        // Makes a fresh lookup on each call, subscribed on io, so it sees the preferences as they
        // are at that moment.
        fun session() = graph<StreamSessionManager>("streamSessionManagerProvider").session.subscribeOn(Schedulers.io())
        // Off wifi with default preferences, the session fails with ON_METERED_CONNECTION.
        assertEquals("ON_METERED_CONNECTION", session().map { "" }.onErrorReturn { it.message }.blockingGet())
        // After both switches are clicked, the session must resolve with reverseTriggers set;
        // blockingGet would throw if the metered error remained.
        preferences().findPreference<SwitchPreference>("stream_metered")!!.performClick()
        preferences().findPreference<SwitchPreference>("stream_trigger")!!.performClick()
        assertTrue(session().blockingGet().reverseTriggers)
    }

    @Test
    fun theNetworkTestShowsRatedResultsStopsAndReportsFailure() {
        val phone = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]
        // host-1 answers the phone's network test requests.
        HostPcStandIn(iot, "user-1", "host-1").answerNetworkTest(phone)
        // Called only to create the shared StunStandIn before the test runs.
        StunStandIn.shared()
        TestHost.onNetwork(wifi = true)
        settings().findViewById<View>(R.id.diag_button).performClick()
        waitUntil("network test screen") { activity.supportFragmentManager.findFragmentByTag("diagnostics")?.isAdded == true }
        val screen = activity.supportFragmentManager.findFragmentByTag("diagnostics")!!.view!!
        val run = screen.findViewById<TextView>(R.id.run_button)
        run.performClick()
        // The label changes at once: Stop test while running, then Run test after stopping, with
        // the rating reset to "-".
        assertEquals("Stop test", run.text)
        run.performClick()
        assertEquals("Run test", run.text)
        assertEquals("-", screen.findViewById<TextView>(R.id.rating_result).text)
        // The next run starts only after the stopped run's EndDiag has been published.
        waitUntil("stopped run over") { iot.published.any { it.contains("/host/EndDiag") } }
        run.performClick()
        waitUntil("results") { run.text == "Run test" && screen.findViewById<TextView>(R.id.rating_result).text != "-" }
        // A finished run must show one of the four ratings, with 0 in packet_result.
        assertTrue(screen.findViewById<TextView>(R.id.rating_result).text.toString() in listOf("Excellent", "Good", "Fair", "Poor"))
        assertEquals("0", screen.findViewById<TextView>(R.id.packet_result).text)

        // Off wifi, a run must raise the stream_error dialog and the diagnostics screen must be
        // gone.
        TestHost.onNetwork(wifi = false)
        run.performClick()
        waitUntil("error dialog") { activity.supportFragmentManager.findFragmentByTag("stream_error")?.isAdded == true }
        assertFalse(activity.supportFragmentManager.findFragmentByTag("diagnostics")?.isAdded == true)
    }
}
