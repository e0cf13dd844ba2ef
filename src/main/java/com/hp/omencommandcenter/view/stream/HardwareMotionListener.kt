/*
 * Routes generic (non-touch) motion events to HardwareView's static dispatchers, choosing gamepad
 * or mouse handling from the event's source value.
 */
package com.hp.omencommandcenter.view.stream

import android.view.MotionEvent
import android.view.View

import timber.log.Timber

/**
 * Listener implementation for generic motion events such as hardware input
 */
internal class HardwareMotionListener(private val hardwareView: HardwareView) : View.OnGenericMotionListener {

    override fun onGenericMotion(v: View, event: MotionEvent): Boolean {
        Timber.d("Generic motion event $event")
        val source = event.source
        // Sources are matched by exact equality, so only these four values are handled, and
        // returning true marks the event consumed.
        if (source == 0x00000201 || source == 0x00000401) {
            // Case: D-pad or gamepad
            HardwareView.dispatchGamepadMotion(hardwareView, event)
            return true
        } else if (source == 0x00002002) {
            // Case: Mouse
            HardwareView.dispatchMouseEvent(hardwareView, event, false)
            return true
        } else if (source == 0x00020004) {
            // Case: Relative mouse
            HardwareView.dispatchMouseEvent(hardwareView, event, true)
            return true
        } else if (source == 0x01000010) {
            // Case: Joystick
            HardwareView.dispatchGamepadMotion(hardwareView, event)
            return true
        }
        // Any other source returns false, which leaves the event to the view system's default
        // handling.
        return false
    }
}
