/*
 * Shows the video on a SurfaceView and turns touches into host mouse input through the
 * StreamNative given to setParsec. The surface callbacks pass the Surface to the native side and
 * create the gesture detectors, and destruction releases both. Each touch goes to the scale
 * detector and then the gesture detector; only events they leave unconsumed reach the raw move, up
 * and three-finger handling. Pinch and three-finger gestures call back into the hosting
 * StreamActivity.
 */
package com.hp.omencommandcenter.view.stream

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.SurfaceHolder
import android.view.SurfaceView

import com.hp.omencommandcenter.domain.stream.StreamNative

import timber.log.Timber

/**
 * Surface for displaying the stream and detecting touch gestures.
 */
class StreamSurface(context: Context, attrs: AttributeSet) : SurfaceView(context, attrs), SurfaceHolder.Callback {

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleEnd(detector: ScaleGestureDetector) {
            Timber.d("onScaleEnd(): " + detector.scaleFactor)
            // Pinching in enters picture-in-picture
            if (detector.scaleFactor < .85f) {
                // Does nothing when the view's context is not a StreamActivity.
                val activity = context as? StreamActivity
                activity?.enterPictureInPicture()
            }
        }
    }

    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(event: MotionEvent): Boolean {
            Timber.d("GestureListener: onDoubleTap() event $event")
            // Double tap sends a double click
            parsec?.clientSendMouseButton(1, true)
            parsec?.clientSendMouseButton(1, false)
            parsec?.clientSendMouseButton(1, true)
            parsec?.clientSendMouseButton(1, false)
            return true
        }

        override fun onDown(event: MotionEvent): Boolean {
            Timber.d("GestureListener: onDown() event $event")

            // Coordinates are in this view's pixels, truncated to Int, which is the same space as
            // the size sent in surfaceChanged.
            val x = event.x.toInt()
            val y = event.y.toInt()

            // Update host cursor position to where finger touches
            parsec?.clientSendMouseMotion(false, x, y)

            // Press mouse button 1, starting a touch hold
            parsec?.clientSendMouseButton(1, true)
            // Returning true keeps the gesture detector tracking this gesture, so the later tap,
            // double-tap and long-press callbacks can fire.
            return true
        }

        override fun onLongPress(event: MotionEvent?) {
            Timber.d("GestureListener: onLongPress() event $event")
            // Click mouse button 2
            parsec?.clientSendMouseButton(2, true)
            parsec?.clientSendMouseButton(2, false)
        }

        override fun onSingleTapUp(event: MotionEvent): Boolean {
            Timber.d("GestureListener: onSingleTapUp() event $event")
            // Release mouse button 1
            parsec?.clientSendMouseButton(1, false)
            return true
        }
    }

    /**
     * Null until setParsec is called; every call through it is skipped while it is null.
     */
    private var parsec: StreamNative? = null

    // Detector objects
    private var scaleDetector: ScaleGestureDetector? = null
    private var gestureDetector: GestureDetector? = null

    init {
        holder.addCallback(this)
    }

    private fun initGestureDetectors() {
        gestureDetector = GestureDetector(context, GestureListener())
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        Timber.d("onTouchEvent():  $event")
        // Let scale detector process the event first
        scaleDetector?.onTouchEvent(event)
        // Don't continue processing if a gesture was detected
        if (gestureDetector != null && gestureDetector!!.onTouchEvent(event)) {
            return true
        }
        // Extract x and y
        val x = event.x.toInt()
        val y = event.y.toInt()

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Update host cursor position to where finger drags to
                if (event.pointerCount == 1) {
                    parsec?.clientSendMouseMotion(false, x, y)
                }
            }
            // Releases button 1 for touches the gesture detector did not consume, such as the end
            // of a drag, matching the press sent in onDown.
            MotionEvent.ACTION_UP -> parsec?.clientSendMouseButton(1, false)
            // pointerCount still includes the finger being lifted, so this fires when one of
            // exactly three touching fingers is raised.
            MotionEvent.ACTION_POINTER_UP -> if (event.pointerCount == 3) {
                Timber.d("Show Keyboard")
                // Lifting a finger from a three-finger touch shows the keyboard
                val activity = context as? StreamActivity
                activity?.showKeyboard()
            }
        }
        // Always consumes the event, so the view keeps receiving the rest of the touch sequence.
        return true
    }

    fun setParsec(parsec: StreamNative) {
        this.parsec = parsec
    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        Timber.d("surfaceChanged(): " + width + " by " + height)
        // Keeps the native side's dimensions in step with the surface's current size in pixels.
        parsec?.clientSetDimensions(width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        Timber.d("surfaceCreated()")
        parsec?.appSetSurface(holder.surface)
        // The detectors are created only once a surface exists and are dropped in
        // surfaceDestroyed.
        initGestureDetectors()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        Timber.d("surfaceDestroyed()")
        parsec?.appDestroySurface()
        scaleDetector = null
        gestureDetector = null
    }
}
