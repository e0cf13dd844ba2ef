/*
 * Hosts one streaming session. onCreate reads the StreamSession from the intent, builds a single
 * StreamNative and hands it to the surface, hardware and keyboard views, with this activity
 * registered for its first-frame and error callbacks. onStart initialises the native core and
 * connects, and onStop tears it down; the view model is told when a stream starts, fails or ends.
 * startTime and streamErrored are shared by these paths so that the end is reported only once.
 * Back, Home and a pinch on the surface lead to picture-in-picture when the platform permits it.
 */
package com.hp.omencommandcenter.view.stream

import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Process
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.domain.stream.StreamNative
import com.hp.omencommandcenter.model.StreamSession
import com.hp.omencommandcenter.viewmodel.StreamViewModel

import javax.inject.Inject

import timber.log.Timber

class StreamActivity : AppCompatActivity(), StreamNative.StreamListener {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Copied from the session in onCreate and passed to HardwareView; stays false when the intent
     * has no extras.
     */
    private var reverseTriggers: Boolean = false

    private lateinit var viewModel: StreamViewModel

    private lateinit var streamSession: StreamSession
    private lateinit var parsecCore: StreamNative
    private lateinit var streamSurface: StreamSurface
    private lateinit var hardwareView: HardwareView
    private lateinit var keyboardView: KeyboardView
    private lateinit var streamLoadingIcon: View
    private lateinit var streamShutter: View
    private val handler = Handler()
    /**
     * Set in onStart and used to compute the stream duration that is reported.
     */
    private var startTime: Long = 0
    private var pendingRunnable: Runnable? = null
    private var errorDialog: AlertDialog? = null

    /**
     * Set once an error or a failed connect has already reported the stream end, so onStop does
     * not report it a second time.
     */
    private var streamErrored: Boolean = false
    /**
     * Set when Home sends the activity into picture-in-picture; after that, back or a pinch first
     * moves the launcher-started task to the front.
     */
    private var pipPending = false

    private fun dismissKeyboard() {
        keyboardView.visibility = View.INVISIBLE
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
    }

    private fun bringLauncherTaskToFront(context: Context) {
        // Move the task that was started from the launcher to the front
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Picks the first of this app's tasks whose base intent has the launcher category; if no
        // task has it, nothing moves.
        for (task in am.appTasks) {
            val baseIntent = task.taskInfo.baseIntent
            val categories = baseIntent.categories
            if (categories != null && categories.contains(Intent.CATEGORY_LAUNCHER)) {
                task.moveToFront()
                break
            }
        }
    }

    private fun setImmersiveMode() {
        val decorView = window.decorView
        // Hides the status and navigation bars and lays content out beneath them; the sticky flag
        // lets a swipe reveal the bars briefly.
        val uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
            View.SYSTEM_UI_FLAG_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LOW_PROFILE or
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        decorView.systemUiVisibility = uiOptions

        // Keep the screen from going to sleep while streaming
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Any dismissal, by OK or by cancel, finishes the activity. The work is posted to the UI
     * thread, so callers need not be on it.
     */
    private fun showErrorDialog(messageRes: Int) {
        runOnUiThread {
            streamShutter.visibility = View.VISIBLE
            dismissKeyboard()

            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.run {
                setTitle(R.string.stream_error_title)
                setMessage(messageRes)
                setPositiveButton(android.R.string.ok) { _, _ -> finish() }
                setOnCancelListener { finish() }
            }
            // Kept in errorDialog so the picture-in-picture paths can see that it is showing and
            // stay out of picture-in-picture.
            errorDialog = alertDialogBuilder.create().apply {
                setCanceledOnTouchOutside(false)
                show()
            }
        }
    }

    /**
     * True only on Android O and later, when app ops allows picture-in-picture for this package;
     * below O it is always false, so every picture-in-picture path falls back.
     */
    private val isPipAllowed: Boolean
        get() {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val appOps = getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
                val mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), packageName)
                mode == AppOpsManager.MODE_ALLOWED
            } else false
        }

    // Initiate transition to PiP
    fun enterPictureInPicture() {
        val isShowingErrorDialog = errorDialog?.isShowing ?: false
        if (isPipAllowed && !isShowingErrorDialog) {
            Timber.d("Entering PiP")
            if (pipPending) {
                bringLauncherTaskToFront(this)
            }
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        }
    }

    // Show keyboard (three-finger gesture)
    fun showKeyboard() {
        Timber.d("Show Keyboard")
        keyboardView.visibility = View.VISIBLE
        val transparentSurface = keyboardView.parent
        transparentSurface.requestTransparentRegion(streamSurface)
        // If the keyboard view cannot take focus, it is hidden again instead of showing the soft
        // keyboard.
        if (keyboardView.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(keyboardView, InputMethodManager.SHOW_FORCED)
        } else {
            keyboardView.visibility = View.INVISIBLE
        }
    }

    /**
     * Removes the shutter that onCreate made visible, once the native side reports a rendered
     * frame.
     */
    override fun onVideoRendered() {
        streamShutter.visibility = View.GONE
    }

    override fun onError(errorCode: Int) {
        Timber.d("Callback that streaming has encountered an error.")
        streamErrored = true
        // Example: with startTime at 10,000 ms and an error at 70,000 ms, a 60,000 ms stream is
        // reported.
        val duration = System.currentTimeMillis() - startTime
        viewModel.handleStreamEnd(duration, streamSession.hostId)
        viewModel.reportStreamError(errorCode)
        showErrorDialog(R.string.stream_error_network2)
    }

    /**
     * Uses the same rule as enterPictureInPicture; the normal back behaviour runs only when
     * picture-in-picture is not allowed or an error dialog is up.
     */
    override fun onBackPressed() {
        Timber.d("onBackPressed()")
        val isShowingErrorDialog = errorDialog?.isShowing ?: false
        if (isPipAllowed && !isShowingErrorDialog) {
            Timber.d("Entering PiP")
            if (pipPending) {
                bringLauncherTaskToFront(this)
            }
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        // streamSession is assigned only here and onStart reads it, so the launching intent must
        // carry a non-null "sessionArgs" parcelable.
        if (intent.extras != null) {
            streamSession = intent.extras!!.getParcelable("sessionArgs")!!
            reverseTriggers = streamSession.reverseTriggers
        }
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        setContentView(R.layout.stream_main)
        streamSurface = findViewById(R.id.stream_surface)
        // One StreamNative instance is shared by the surface, hardware and keyboard views, so all
        // input and video go through the same connection.
        parsecCore = StreamNative()
        parsecCore.setCallback(this)
        streamSurface.setParsec(parsecCore)
        hardwareView = findViewById(R.id.hardware_view)
        hardwareView.setParsec(parsecCore)
        hardwareView.setReverseTriggers(reverseTriggers)
        keyboardView = findViewById(R.id.keyboard_view)
        keyboardView.setParsec(parsecCore)
        streamShutter = findViewById(R.id.stream_shutter)
        streamLoadingIcon = findViewById(R.id.loading_icon)
        val loadingAnimation = streamLoadingIcon.background as AnimationDrawable
        loadingAnimation.start()
        keyboardView.setOnFocusChangeListener { _, hasFocus ->
            Timber.d("KeyboardView focus is $hasFocus")
            if (!hasFocus) {
                setImmersiveMode()
            }
        }
        setImmersiveMode()
        // The shutter covers the surface until onVideoRendered reports the first frame.
        streamShutter.visibility = View.VISIBLE
        // Injection must come before the next line, which reads the lateinit viewModelFactory.
        OmenApplication.appComponent.inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory).get(StreamViewModel::class.java)
    }

    override fun onDestroy() {
        Timber.d("onDestroy()")
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        Timber.d("New Intent.")
        super.onNewIntent(intent)
    }

    override fun onPause() {
        Timber.d("onPause()")
        super.onPause()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        Timber.d("onPictureInPictureModeChanged() $isInPictureInPictureMode with $newConfig")
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // Hide keyboard while in PiP
        if (isInPictureInPictureMode) {
            keyboardView.visibility = View.INVISIBLE
        } else {
            setImmersiveMode()
        }
    }

    override fun onResume() {
        Timber.d("onResume()")
        super.onResume()
    }

    override fun onStart() {
        Timber.d("onStart()")
        super.onStart()
        // The start is reported and timed before connecting, so a failed connect still has a
        // matching start.
        viewModel.handleStreamStart(streamSession.launchedGame, streamSession.hostId)
        startTime = System.currentTimeMillis()
        // Init and configure Parsec
        parsecCore.setLogCallback()
        parsecCore.init()
        parsecCore.appInit()
        // Attempt connection
        val connectionResponse = parsecCore.clientConnect(streamSession.session_id, streamSession.chosenServer!!.peer_id)
        Timber.i("Response from Parsec is $connectionResponse")
        if (connectionResponse == StreamNative.PARSEC_OK) {
            // On success, the hardware volume keys are routed to the music audio stream.
            volumeControlStream = AudioManager.STREAM_MUSIC
        } else {
            // On failure, the end is reported with zero duration and the dialog shows the message
            // the view model picks for this response code.
            streamErrored = true
            viewModel.reportStreamStartFailed(connectionResponse)
            viewModel.handleStreamEnd(0, streamSession.hostId)
            showErrorDialog(viewModel.getErrorMessageRes(connectionResponse))
        }
    }

    override fun onStop() {
        Timber.d("onStop()")
        super.onStop()
        parsecCore.appDestroy()
        parsecCore.clientDisconnect()
        parsecCore.destroy()
        // Example: started at 5,000 ms and stopped at 125,000 ms reports 120,000 ms. This is
        // skipped if onError or a failed connect already reported the end.
        if (!streamErrored) {
            val duration = System.currentTimeMillis() - startTime
            viewModel.handleStreamEnd(duration, streamSession.hostId)
        }
        // Cancel pending callbacks
        pendingRunnable?.let { handler.removeCallbacks(it) }
        // When picture-in-picture is allowed, any stop (such as closing the picture-in-picture
        // window) finishes the activity. Otherwise the activity stays alive and onStart reconnects
        // when it returns.
        if (isPipAllowed) {
            finish()
        }
    }

    /**
     * Home enters picture-in-picture when allowed and records pipPending. Otherwise the activity
     * finishes, and the default hint handling is skipped while an error dialog is showing.
     */
    override fun onUserLeaveHint() {
        // Triggered by the Home key. Check if picture-in-picture works
        Timber.d("onUserLeaveHint()")
        val isShowingErrorDialog = errorDialog?.isShowing ?: false
        if (isPipAllowed && !isShowingErrorDialog) {
            Timber.d("Entering PiP")
            pipPending = true
            enterPictureInPictureMode(PictureInPictureParams.Builder().build())
        } else {
            if (!isShowingErrorDialog) {
                super.onUserLeaveHint()
            }
            finish()
        }
    }
}
