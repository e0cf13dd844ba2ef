package com.hp.omencommandcenter.view.stream

import android.view.MotionEvent
import android.view.View

import util.logging.Logger

/**
 * Listener implementation for generic motion events such as hardware input
 */
internal class HardwareMotionListener(private val hardwareView: HardwareView) : View.OnGenericMotionListener {

    override fun onGenericMotion(v: View, event: MotionEvent): Boolean {
        Logger.debug("Generic motion event $event")
        val source = event.source
        // Sources are compared for exact equality, so a device that reports a combination of
        // source bits matches no branch and returns false.
        if (source == 0x00000201 || source == 0x00000401) {
            // Case: D-pad or gamepad
            hardwareView.dispatchGamepadMotion(event)
            return true
        } else if (source == 0x00002002) {
            // Case: Mouse
            hardwareView.dispatchMouseEvent(event, false)
            return true
        } else if (source == 0x00020004) {
            // Case: Relative mouse
            hardwareView.dispatchMouseEvent(event, true)
            return true
        } else if (source == 0x01000010) {
            // Case: Joystick
            hardwareView.dispatchGamepadMotion(event)
            return true
        }
        return false
    }
}
