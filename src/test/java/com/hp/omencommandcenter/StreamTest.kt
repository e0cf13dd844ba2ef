/*
 * Tests StreamActivity with a connected MainActivity behind it, following the phone's reported
 * state in IotStandIn. Engine calls are expected as lines in the log file named by an environment
 * variable; setUp empties it, so engineCalls returns only the current test's calls. Each test
 * opens the stream screen through stream, then checks dstate, views, dialogs, log lines or the
 * rating reminder preference.
 */
package com.hp.omencommandcenter

import android.content.Intent
import android.os.SystemClock
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.hp.omencommandcenter.TestHost.graph
import com.hp.omencommandcenter.TestHost.signIn
import com.hp.omencommandcenter.TestHost.startMainConnected
import com.hp.omencommandcenter.TestHost.waitUntil
import com.hp.omencommandcenter.model.SessionServer
import com.hp.omencommandcenter.model.StreamSession
import com.hp.omencommandcenter.repository.PreferenceStore
import com.hp.omencommandcenter.standin.BackendStandIn
import com.hp.omencommandcenter.standin.IotStandIn
import com.hp.omencommandcenter.view.stream.HardwareView
import com.hp.omencommandcenter.view.stream.StreamActivity
import com.hp.omencommandcenter.view.stream.StreamSurface
import com.hp.omencommandcenter.viewmodel.StreamViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StreamTest {
    /**
     * Reset on each construction; JUnit builds one instance per test.
     */
    private val iot = IotStandIn.shared().apply { reset() }
    /**
     * System.getenv returns null when the variable is unset, and the File constructor then throws,
     * so every test fails while it is being built.
     */
    private val engine = File(System.getenv("STREAM_STANDIN_LOG"))
    private lateinit var phone: String

    @Before
    fun setUp() {
        val backend = BackendStandIn.shared()
        backend.addHost("user-1", "host-1", "GAMING-PC", true)
        signIn(backend)
        // Returns the phone's device id once MainActivity has started and connected.
        phone = startMainConnected(iot)
        // Emptied after the main screen connects, so lines written before this point do not reach
        // the checks.
        engine.writeText("")
    }

    /** Opens the stream screen as the launchpad does, with a session for host-1. */
    private fun stream(sessionId: String = "session-user-1"): ActivityController<StreamActivity> {
        val session = StreamSession(sessionId, "host-1", SessionServer("peer-host-1", "GAMING-PC")).apply { launchedGame = "Zeta" }
        val intent = Intent(RuntimeEnvironment.getApplication(), StreamActivity::class.java).putExtra("sessionArgs", session)
        // setup() runs create, start, resume and visible, so the connect call is logged before
        // this returns.
        return Robolectric.buildActivity(StreamActivity::class.java, intent).setup()
    }

    private fun dstate() = iot.reported(phone)?.get("dstate")?.asString

    private fun engineCalls() = engine.readLines()

    @Test
    fun aStreamConnectsReportsStreamingAndShowsTheFirstFrame() {
        val activity = stream().get()
        // The connect line carries the session id, the peer id and 0.
        assertTrue(engineCalls().contains("clientConnect session-user-1 peer-host-1 0"))
        waitUntil("streaming shadow") { dstate() == "Streaming" }
        // The shutter stays visible until the view is given a surface.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.stream_shutter).visibility)
        val surface = activity.findViewById<StreamSurface>(R.id.stream_surface)
        // The platform hands the view a holder with the window's surface once it exists.
        val window = android.view.Surface(android.graphics.SurfaceTexture(0))
        surface.surfaceCreated(object : org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder() {
            override fun getSurface() = window
        })
        // Handing the view its surface hides the shutter at once.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.stream_shutter).visibility)
    }

    @Test
    fun aConnectErrorShowsItsMessageAndEndsTheStream() {
        // With this session id the test expects the connect to fail, a dialog holding the shared
        // error message, and the shadow back at Online.
        stream("status:-6023")
        val dialog = ShadowDialog.getLatestDialog()
        val message = RuntimeEnvironment.getApplication().getString(R.string.stream_error_6013_6023_6024_6034)
        // innerText gathers the text of every view under the dialog's decor view.
        assertTrue(org.robolectric.Shadows.shadowOf(dialog.window!!.decorView as android.view.ViewGroup).innerText().contains(message))
        waitUntil("online shadow") { dstate() == "Online" }
    }

    @Test
    fun touchGamepadMouseAndKeysReachTheEngine() {
        val activity = stream().get()
        val surface = activity.findViewById<StreamSurface>(R.id.stream_surface)
        val now = SystemClock.uptimeMillis()
        // A touch move then up at 40,60 must log mouseMotion 0 40 60 and mouseButton 1 0.
        surface.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40f, 60f, 0))
        surface.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 40f, 60f, 0))
        val hardware = activity.findViewById<HardwareView>(R.id.hardware_view)
        // The seventh KeyEvent argument is the device id, 7 here and 3 for the keyboard; the
        // gamepad line carries that id, the key code and 1.
        hardware.onKeyDown(KeyEvent.KEYCODE_BUTTON_A, KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 0, 0, 7, 0, 0, InputDevice.SOURCE_GAMEPAD))
        hardware.onKeyDown(KeyEvent.KEYCODE_W, KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_W, 0, 0, 3, 0, 0, InputDevice.SOURCE_KEYBOARD))
        val mouse = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 5f, 6f, 0).apply { source = InputDevice.SOURCE_MOUSE }
        // A hover from a mouse source goes through dispatchMouseEvent; only the prefix of its
        // logged line is checked.
        HardwareView.dispatchMouseEvent(hardware, mouse, false)
        // A gamepad that is gone by the time its move is handled is skipped.
        HardwareView.dispatchGamepadMotion(hardware, MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0f, 0f, 0).apply { source = InputDevice.SOURCE_JOYSTICK })
        val calls = engineCalls()
        // Each assertion prints the whole call list when it fails.
        assertTrue(calls.toString(), calls.contains("mouseMotion 0 40 60"))
        assertTrue(calls.toString(), calls.contains("mouseButton 1 0"))
        assertTrue(calls.toString(), calls.contains("gamepadButton 7 ${KeyEvent.KEYCODE_BUTTON_A} 1"))
        assertTrue(calls.toString(), calls.contains("keyboardButton ${KeyEvent.KEYCODE_W} 1"))
        assertTrue(calls.toString(), calls.any { it.startsWith("mouseMotion 0 5 6") })
    }

    @Test
    fun backEntersPictureInPicture() {
        val activity = stream().get()
        // Back must put the activity into picture-in-picture.
        activity.onBackPressed()
        assertTrue(activity.isInPictureInPictureMode)
    }

    @Test
    fun endingAStreamReportsOnlineAndALongOneArmsTheRatingReminder() {
        val controller = stream()
        waitUntil("streaming shadow") { dstate() == "Streaming" }
        // Pausing and stopping must log appDestroy, clientDisconnect and destroy, and the shadow
        // must return to Online.
        controller.pause().stop()
        assertTrue(engineCalls().containsAll(listOf("appDestroy", "clientDisconnect", "destroy")))
        waitUntil("online shadow") { dstate() == "Online" }
        val prefs = graph<PreferenceStore>("preferenceStoreProvider")
        // A stream this short leaves RATING_REMINDER at the 0L default.
        assertEquals(0L, prefs.get("RATING_REMINDER", Long::class.java, 0L))
        // 5 * 60 * 1000L = 300,000 ms, five minutes; ending a stream that long on host-1 must
        // store 1L.
        graph<StreamViewModel>("streamViewModelProvider").handleStreamEnd(5 * 60 * 1000L, "host-1")
        assertEquals(1L, prefs.get("RATING_REMINDER", Long::class.java, 0L))
    }
}
