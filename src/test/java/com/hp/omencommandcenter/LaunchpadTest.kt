/*
 * Exercises the launchpad fragment of MainActivity: the game list and its sort orders, favourites,
 * pull-to-refresh, icon loading, stream launches, the controller note, the favourites grid and the
 * rating prompt. setUp gives host-1 three games and one app, signs in, marks the tutorial and
 * controller note as handled and turns Wi-Fi on, so each test starts from the same launchpad.
 * HostPcStandIn answers the host side over the shared IotStandIn. The helpers read list contents
 * by binding the adapters directly and find on-screen rows by scrolling to them.
 */
package com.hp.omencommandcenter

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothClass
import android.hardware.input.InputManager
import android.view.InputDevice
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMain
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.model.StreamSession
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.HostPcStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.util.crypto.OmenKeyStore
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.view.stream.StreamActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowInputDevice
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LaunchpadTest {
    private val iot = IotStandIn.shared().apply { reset() }
    private lateinit var backend: BackendStandIn
    private lateinit var host: HostPcStandIn
    private lateinit var prefs: PreferenceStore

    @Before
    fun setUp() {
        // Glide's singleton would otherwise carry its state from one test to the next.
        com.bumptech.glide.Glide.tearDown()
        backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        // The last argument decides the second sort order: Zeta 30, Mid 20, alpha 10. Tools has
        // type app, so only three titles show in the games list.
        backend.addApp("host-1", "g1", "Zeta", "game", 30)
        backend.addApp("host-1", "g2", "alpha", "game", 10)
        backend.addApp("host-1", "g3", "Mid", "game", 20)
        backend.addApp("host-1", "t1", "Tools", "app", 40)
        host = HostPcStandIn(iot, "user-1", "host-1")
        signIn(backend)
        prefs = graph("preferenceStoreProvider")
        // Marks the tutorial as viewed and turns the controller note off in the default shared
        // preferences, so neither covers the launchpad;
        // theControllerNoteFitsTheControllerAndCanBeTurnedOff turns the note back on.
        prefs.put("TUTORIAL_VIEWED_18", true)
        RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().packageName + "_preferences", 0)
                .edit().putBoolean("controller_note", false).commit()
        TestHost.onNetwork(wifi = true)
    }

    private fun openLaunchpad(): MainActivity {
        val activity = startMain().get()
        waitUntil("games") { games(activity).size == 3 }
        return activity
    }

    private fun root(activity: MainActivity) = activity.supportFragmentManager.findFragmentByTag("launchpad")?.view

    private fun list(activity: MainActivity, id: Int) = root(activity)!!.findViewById<RecyclerView>(id)

    /** The titles the list's adapter shows, bound through the adapter as the list binds them. */
    @Suppress("UNCHECKED_CAST")
    private fun titles(activity: MainActivity, id: Int, title: Int): List<String> {
        // A missing or hidden list counts as empty, so waits on it keep polling instead of
        // failing.
        val list = root(activity)?.findViewById<RecyclerView>(id) ?: return emptyList()
        if (list.visibility != View.VISIBLE) return emptyList()
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Every position gets its own view holder, so rows scrolled out of view are included as
        // well.
        return (0 until adapter.itemCount).map { position ->
            val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(title).text.toString()
        }
    }

    private fun games(activity: MainActivity) = titles(activity, R.id.recent_apps_list, R.id.app_title)

    private fun favourites(activity: MainActivity) = titles(activity, R.id.favorite_apps_list, R.id.app_fav_title)

    /** The row showing name, scrolled into view. */
    private fun item(activity: MainActivity, id: Int, title: Int, name: String): View {
        val list = list(activity, id)
        // Scrolling and then idling lets the list lay out the row before its children are
        // searched; single() fails unless exactly one laid-out row has that title.
        list.scrollToPosition(titles(activity, id, title).indexOf(name))
        TestHost.idle()
        return (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(title).text == name }
    }

    /**
     * This is the phone's device id, which the backend lists in favoriteClientList when this phone
     * marks an app as a favourite.
     */
    private fun phone() = graph<OmenKeyStore>("omenKeyStoreProvider")["DEVICE_ID"]

    @Test
    fun gamesAreListedByNameOrLastPlayedBesideTheFavourites() {
        // Index 2 is Mid, the third app added in setUp, made a favourite of this phone before
        // launch.
        backend.apps["host-1"]!![2].getAsJsonArray("favoriteClientList").add(phone())
        val activity = openLaunchpad()
        // Name order ignores case, so alpha comes before Mid and Zeta.
        assertEquals(listOf("alpha", "Mid", "Zeta"), games(activity))
        root(activity)!!.findViewById<Spinner>(R.id.games_list_spinner).setSelection(1)
        // Spinner position 1 sorts by the last addApp argument, highest first: 30, 20, 10.
        waitUntil("last played order") { games(activity) == listOf("Zeta", "Mid", "alpha") }
        waitUntil("favourites") { favourites(activity) == listOf("Mid") }
    }

    @Test
    fun favouritesAreAddedAndRemovedFromTheListTheGridAndTheBrowseDialog() {
        val activity = openLaunchpad()
        item(activity, R.id.recent_apps_list, R.id.app_title, "Zeta").findViewById<View>(R.id.fav_icon_container).performClick()
        // Both the grid and the backend's favourite list for g1 must change.
        waitUntil("favourite added") { favourites(activity) == listOf("Zeta") && backend.favourites("host-1", "g1") == listOf(phone()) }
        item(activity, R.id.favorite_apps_list, R.id.app_fav_title, "Zeta").findViewById<View>(R.id.star_container).performClick()
        waitUntil("favourite removed") { favourites(activity).isEmpty() && backend.favourites("host-1", "g1").isEmpty() }

        root(activity)!!.findViewById<View>(R.id.apps_fab).performClick()
        waitUntil("browse dialog") { activity.supportFragmentManager.findFragmentByTag("browse")?.isAdded == true }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("browse") as DialogFragment).dialog!!
        val browse = dialog.findViewById<RecyclerView>(R.id.browse_apps_list)
        // The dialog lists all four entries, the app Tools included, unlike the games list.
        waitUntil("all apps") { browse.childCount == 4 }
        val tools = (0 until browse.childCount).map { browse.getChildAt(it) }.single { it.findViewById<TextView>(R.id.app_browse_title).text == "Tools" }
        tools.findViewById<View>(R.id.fav_browse_icon).performClick()
        waitUntil("favourite from the dialog") { backend.favourites("host-1", "t1") == listOf(phone()) }
        dialog.dismiss()
        waitUntil("grid shows it") { favourites(activity) == listOf("Tools") }
    }

    @Test
    fun pullToRefreshIsAnsweredByTheHostOrEndsAfterTheTimeout() {
        val activity = openLaunchpad()
        val swipe = root(activity)!!.findViewById<SwipeRefreshLayout>(R.id.recent_apps_refresh)
        // SwipeRefreshLayout has no getter for its listener, so it is read by reflection and
        // called as a pull would call it.
        val listener = ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(swipe, "mListener")
        backend.addApp("host-1", "g4", "New game", "game", 50)
        listener.onRefresh()
        // The host answers the refresh, and the new game shows within three seconds.
        waitUntil("refresh answered", 3000) { games(activity).contains("New game") }
        host.answersRefresh = false
        backend.addApp("host-1", "g5", "Later game", "game", 60)
        listener.onRefresh()
        // With the host silent, nothing reloads right away; the list picks up Later game only once
        // the refresh times out, within eight seconds.
        TestHost.idle()
        assertFalse(games(activity).contains("Later game"))
        waitUntil("timeout reload", 8000) { games(activity).contains("Later game") }
    }

    @Test
    fun appIconsAreLoadedFromTheBackend() {
        val activity = openLaunchpad()
        // g2 is alpha, and its icon is requested from the backend by app id.
        waitUntil("icon request") { backend.requests.any { it.endsWith("/applist/icons/g2.png") } }
        val icon = item(activity, R.id.recent_apps_list, R.id.app_title, "alpha").findViewById<ImageView>(R.id.app_recent_icon)
        // The placeholder comes from the app's resources; the icon is decoded from the backend's answer.
        waitUntil("icon shown") { icon.drawable is android.graphics.drawable.BitmapDrawable && shadowOf(icon.drawable).createdFromResId != R.drawable.app_icon }
    }

    @Test
    fun launchingAGameOrRemoteDesktopOpensTheStreamWithItsSession() {
        val activity = openLaunchpad()
        item(activity, R.id.recent_apps_list, R.id.app_title, "Zeta").performClick()
        // peek leaves the started intent in place, so the next line can take it with
        // nextStartedActivity.
        waitUntil("stream screen") { shadowOf(activity).peekNextStartedActivity()?.component?.className == StreamActivity::class.java.name }
        val session = shadowOf(activity).nextStartedActivity.getParcelableExtra<StreamSession>("sessionArgs")!!
        // session-user-1 and peer-host-1 are the values the backend hands out for user-1 and
        // host-1.
        assertEquals("session-user-1", session.session_id)
        assertEquals("peer-host-1", session.chosenServer!!.peer_id)
        assertEquals("Zeta", session.launchedGame)
        // The host receives a launch command naming g1, which is Zeta's id.
        waitUntil("launch command") { host.launches.any { it.contains("\"g1\"") } }

        // Waits until the launch has finished and the remote desktop button is enabled again.
        waitUntil("launch finished") { root(activity)!!.findViewById<View>(R.id.remote_desktop_button).isEnabled }
        root(activity)!!.findViewById<View>(R.id.remote_desktop_button).performClick()
        waitUntil("remote desktop") { shadowOf(activity).peekNextStartedActivity()?.getParcelableExtra<StreamSession>("sessionArgs") != null }
        // A remote desktop session carries no launched game.
        assertNull(shadowOf(activity).nextStartedActivity.getParcelableExtra<StreamSession>("sessionArgs")!!.launchedGame)
    }

    @Test
    fun withoutAMatchingServerTheLaunchShowsItsError() {
        // With no session servers, the backend offers none to match.
        backend.sessionServers.clear()
        val activity = openLaunchpad()
        root(activity)!!.findViewById<View>(R.id.remote_desktop_button).performClick()
        waitUntil("error dialog") { activity.supportFragmentManager.findFragmentByTag("stream_error")?.isAdded == true }
        val dialog = (activity.supportFragmentManager.findFragmentByTag("stream_error") as DialogFragment).dialog!!
        assertTrue(shadowOf(dialog).toString().isNotEmpty())
        // Once the error shows, the loader fragment is either gone or was never added.
        assertNull(activity.supportFragmentManager.findFragmentByTag("loader")?.takeIf { it.isAdded })
    }

    @Test
    fun theControllerNoteFitsTheControllerAndCanBeTurnedOff() {
        val settings = RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().packageName + "_preferences", 0)
        settings.edit().putBoolean("controller_note", true).commit()
        // Opens a fresh launchpad, reads the note's title, sets its checkbox from the tick setting
        // and closes it; resetting CONTROLLER_NOTE_SEEN lets the next call show the note again. It
        // returns null when no note fragment is shown.
        fun noteTitle(): String? {
            val activity = openLaunchpad()
            TestHost.idle()
            val note = activity.supportFragmentManager.findFragmentByTag("controller") as DialogFragment? ?: return null
            val title = note.view!!.findViewById<TextView>(R.id.tutorial_title).text.toString()
            note.view!!.findViewById<CheckBox>(R.id.checkBox6).isChecked = settings.getBoolean("tick", false)
            note.view!!.findViewById<View>(R.id.close_button).performClick()
            TestHost.idle()
            prefs.put("CONTROLLER_NOTE_SEEN", false)
            return title
        }
        assertEquals("No controller paired", noteTitle())
        val bluetooth = BluetoothAdapter.getDefaultAdapter()
        shadowOf(bluetooth).setEnabled(true)
        // BluetoothClass has no public constructor, so one is built by reflection around the given
        // device class value.
        fun paired(address: String, deviceClass: Int) = ShadowBluetoothDevice.newInstance(address).also {
            shadowOf(it).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass::class.java, ReflectionHelpers.ClassParameter.from(Int::class.javaPrimitiveType, deviceClass)))
        }
        val headset = paired("00:11:22:33:44:66", BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET)
        shadowOf(bluetooth).setBondedDevices(setOf(headset))
        // A paired headset is not a controller, so the title stays the same.
        assertEquals("No controller paired", noteTitle())
        shadowOf(bluetooth).setBondedDevices(setOf(headset, paired("00:11:22:33:44:55", 1288)))
        // A bonded device of this class counts as a paired controller, but no gamepad input device
        // is present yet.
        assertEquals("Controller not connected", noteTitle())
        val gamepad = ShadowInputDevice.makeInputDeviceNamed("Gamepad")
        // The named input device gets the gamepad source flag by reflection.
        ReflectionHelpers.setField(gamepad, "mSources", InputDevice.SOURCE_GAMEPAD)
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(InputManager::class.java)).addInputDevice(gamepad)
        settings.edit().putBoolean("tick", true).commit()
        // With tick set, noteTitle checks the box before closing; the ready title follows from the
        // gamepad being present.
        assertEquals("Controller ready", noteTitle())
        // Closing with the box checked turned the note off in settings, so the last call finds no
        // note.
        assertFalse(settings.getBoolean("controller_note", true))
        assertNull(noteTitle())
    }

    @Test
    fun aFavouritesGridNarrowerThanOneItemKeepsOneColumn() {
        // The activity is needed here only as a context for inflating the layout on its own.
        val activity = startMain().get()
        val grid = LayoutInflater.from(activity).inflate(R.layout.launchpad_main, FrameLayout(activity), false)
                .findViewById<RecyclerView>(R.id.favorite_apps_list)
        // A 40-pixel-wide measure is narrower than one item, and the grid still keeps one column.
        grid.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY))
        assertEquals(1, (grid.layoutManager as GridLayoutManager).spanCount)
    }

    @Test
    fun theRatingPromptShowsWhenItsReminderIsDue() {
        // A reminder time one second in the past makes the prompt due on launch.
        prefs.put("RATING_REMINDER", System.currentTimeMillis() - 1000)
        val activity = openLaunchpad()
        waitUntil("rating prompt") { activity.supportFragmentManager.findFragmentByTag("app_rating")?.isAdded == true }
    }
}
