package com.hp.omencommandcenter.view.stream

import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.hp.omencommandcenter.domain.stream.StreamNative
import timber.log.Timber

/**
 * A view that sends all hardware input through the Parsec SDK JNI
 *
 * Note that this view takes up a single pixel. The pure functionality remains as the application
 * intends, with the screen reserved for streaming.
 */
class HardwareView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Null until setParsec is called. Every send uses ?., so input arriving earlier is dropped.
     */
    private var parsec: StreamNative? = null

    private var reverseTriggers = false

    /**
     * Kept as Int so axisMax - axisMin (65535) does not overflow Short.
     */
    private val axisMin = Short.MIN_VALUE.toInt()
    private val axisMax = Short.MAX_VALUE.toInt()

    init {
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.setOnGenericMotionListener(HardwareMotionListener(this))
    }

    fun setParsec(parsec: StreamNative) {
        this.parsec = parsec
    }

    fun setReverseTriggers(reverse: Boolean) {
        reverseTriggers = reverse
    }

    /**
     * A 1x1 size lets the view hold focus and receive input without covering the stream.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure the view as a single pixel on all screen sizes.
        setMeasuredDimension(1, 1)
    }

    /**
     * Pointer capture needs API 26. Below that, mouse input reaches the view only through the
     * generic motion listener.
     */
    private val supportsPointerCapture: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    /**
     * Captured pointer events carry relative motion, so they are always sent with relative = true.
     */
    override fun onCapturedPointerEvent(event: MotionEvent?): Boolean {
        Timber.d("onCapturedPointerEvent(): $event")
        sendMouseEvent(event!!, true)
        return true
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        Timber.d("onFocusChanged(): $gainFocus with direction $direction and prev rect $previouslyFocusedRect")
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)

        // Capture is requested again on every focus gain, because the system releases it when
        // focus is lost.
        if (gainFocus && supportsPointerCapture) {
            requestPointerCapture()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("onKeyDown with code $keyCode and event $event")

        var handled = false

        // The gamepad check comes first, so a device reporting both gamepad and keyboard sources
        // is sent as gamepad. Gamepad keys count as handled even when parsec is null.
        if (event.source and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD) {
            Timber.d("Send gamepad input")
            parsec?.clientSendGamepadButton(event.deviceId, event.keyCode, true)
            handled = true
        } else if (event.source and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD) {
            // Back is never forwarded, so it falls through to super and normal back handling.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                Timber.d("Send keyboard input")
                // The key counts as handled only when the native call returns 0. Otherwise super
                // gets it.
                if (parsec?.clientSendKeyboardButton(keyCode, true) == StreamNative.PARSEC_OK) {
                    handled = true
                }
            }
        }

        if (!handled) {
            return super.onKeyDown(keyCode, event)
        }

        return true
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("onKeyPreIme() with code $keyCode and event $event")

        val handled = when (keyCode) {
            // Returning true stops further dispatch, so L2/R2 never reach onKeyDown/onKeyUp.
            // Triggers go out only as axis values through processGamepadMotion.
            KeyEvent.KEYCODE_BUTTON_R2,
            KeyEvent.KEYCODE_BUTTON_L2 -> true
            else -> super.onKeyPreIme(keyCode, event)
        }

        return handled
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("onKeyUp with code $keyCode and event $event")

        var handled = false

        if (event.source and InputDevice.SOURCE_GAMEPAD == InputDevice.SOURCE_GAMEPAD) {
            Timber.d("Send gamepad input")
            parsec?.clientSendGamepadButton(event.deviceId, event.keyCode, false)
            handled = true
        } else if (event.source and InputDevice.SOURCE_KEYBOARD == InputDevice.SOURCE_KEYBOARD) {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                Timber.d("Send keyboard input")
                if (parsec?.clientSendKeyboardButton(keyCode, false) == StreamNative.PARSEC_OK) {
                    handled = true
                }
            }
        }

        if (!handled) {
            return super.onKeyUp(keyCode, event)
        }

        return true
    }

    /**
     * A negative historyPos reads the current value. Returns 0 when the device has no range for
     * this axis on the event's source, or when the reading is inside the flat zone. For example,
     * with flat 0.1 a reading of 0.05 gives 0.
     */
    private fun readAxisValue(event: MotionEvent,
                              device: InputDevice, axis: Int, historyPos: Int): Float {
        val range = device.getMotionRange(axis, event.source)

        var value = 0.0f

        if (range != null) {
            // getAxisValue() reads the latest value for this axis.
            // getHistoricalAxisValue() reads a previous value that was packed into this event.
            val historicalValue =
                    if (historyPos < 0) event.getAxisValue(axis) else event.getHistoricalAxisValue(
                            axis, historyPos)

            // Ignore axis values that are within the 'flat' region of the joystick axis center.
            // A joystick at rest does not always report an absolute position of (0, 0).
            if (Math.abs(historicalValue) > range.flat) {
                value = historicalValue
            }
        }

        return value
    }

    private fun processGamepadMotion(event: MotionEvent) {
        Timber.d("Handle gamepad input")

        // Only move events carry axis changes. Other actions are ignored.
        if (event.actionMasked == MotionEvent.ACTION_MOVE) {
            val device = InputDevice.getDevice(event.deviceId) ?: return

            // Normalize the range of each joystick/trigger axis, scaling from Android's
            // range of -1.0 to 1.0 to Parsec's range of about -32768 to 32767
            for (range in device.motionRanges) {
                var axis = range.axis

                // Skips ranges from other sources on the same device, such as a touchpad.
                if (!(range.isFromSource(InputDevice.SOURCE_GAMEPAD) ||
                                range.isFromSource(InputDevice.SOURCE_JOYSTICK))) {
                    continue
                }

                // Reverse trigger axis if setting has been enabled.
                if (reverseTriggers) {
                    if (axis == MotionEvent.AXIS_GAS) {
                        Timber.d("Reverse gas axis")
                        axis = MotionEvent.AXIS_BRAKE
                    } else if (axis == MotionEvent.AXIS_BRAKE) {
                        Timber.d("Reverse brake axis")
                        axis = MotionEvent.AXIS_GAS
                    }
                }

                // Read the real axis value first. If it's within the flat area, return 0. Otherwise,
                // return the value.
                var value = readAxisValue(event, device, range.axis, -1)

                // Take the real value and normalize it to our range.
                val normalizedValue = normalizeAxis(value, range.min, range.max)

                Timber.d("Normalized value $normalizedValue for axis ${range.axis}")
                Timber.d("---------------------------------------------------")

                // Send the normalized value through
                parsec?.clientSendGamepadAxis(event.deviceId, axis, normalizedValue.toInt())

                // Send hat axes as D-pad buttons as well
                if (axis == MotionEvent.AXIS_HAT_X || axis == MotionEvent.AXIS_HAT_Y) {
                    // The raw value is passed, not the normalized one, because only its sign picks
                    // the direction.
                    sendHatButtons(event.deviceId, value, axis)
                }
            }
        }
    }

    /**
     * Maps [oldMin, oldMax] linearly onto [-32768, 32767]. For a -1..1 stick, -1 gives -32768, 1
     * gives 32767, and 0 gives -0.5, which toInt() turns into 0. For a 0..1 trigger, released (0)
     * gives -32768.
     */
    private fun normalizeAxis(value: Float, oldMin: Float, oldMax: Float): Float {
        val newRange = axisMax - axisMin
        val oldRange = oldMax - oldMin
        return axisMin + newRange * ((value - oldMin) / oldRange)
    }

    /**
     * Positive Y is down and positive X is right. The pressed direction is not tracked, so a
     * centred hat releases both directions on that axis. Each move event while held sends the
     * press again.
     */
    private fun sendHatButtons(deviceId: Int, value: Float, axis: Int) {
        val check = value.compareTo(0)

        if (axis == MotionEvent.AXIS_HAT_Y) {
            if (check > 0) {
                // send down
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_DOWN, true)
            } else if (check < 0) {
                // Send up
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_UP, true)
            } else if (check == 0) {
                // up and down
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_DOWN, false)
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_UP, false)
            }
        }

        if (axis == MotionEvent.AXIS_HAT_X) {
            if (check > 0) {
                // send right
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_RIGHT, true)
            } else if (check < 0) {
                // Send left
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_LEFT, true)
            } else if (check == 0) {
                // left and right
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_RIGHT, false)
                parsec?.clientSendGamepadButton(deviceId, KeyEvent.KEYCODE_DPAD_LEFT, false)
            }
        }
    }

    /**
     * When relative is true, x and y are deltas. toInt() truncates, so motion under one pixel per
     * event is dropped.
     */
    private fun sendMouseEvent(event: MotionEvent, relative: Boolean) {
        val action = event.actionMasked
        when (action) {
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_HOVER_MOVE -> {
                // Mouse moved
                val x = event.x.toInt()
                val y = event.y.toInt()
                parsec?.clientSendMouseMotion(relative, x, y)
            }
            MotionEvent.ACTION_SCROLL -> {
                // Mouse scrolled. Send horizontal and vertical ticks
                val hScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL, 0).toInt()
                val vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL, 0).toInt()
                parsec?.clientSendMouseWheel(hScroll, vScroll)
            }
            MotionEvent.ACTION_BUTTON_PRESS -> {
                // Mouse button pressed. Press it!
                val button = event.actionButton
                parsec?.clientSendMouseButton(button, true)
            }
            MotionEvent.ACTION_BUTTON_RELEASE -> {
                // Mouse button released. RELEASE the mouse button!
                val button = event.actionButton
                parsec?.clientSendMouseButton(button, false)
            }
        }
    }

    /**
     * These let HardwareViewMotionListener reach the private processing methods.
     */
    companion object {
        /**
         * Responsible for sending gamepad events between the view in the [HardwareViewMotionListener]
         * and the view itself.
         *
         * @param view The [HardwareView] that originally received the events
         * @param event The [MotionEvent] received when motion is detected on a gamepad
         */
        fun dispatchGamepadMotion(view: HardwareView, event: MotionEvent) {
            view.processGamepadMotion(event)
        }

        /**
         * Responsible for sending mouse events between the view in the [HardwareViewMotionListener]
         * and the view itself.
         *
         * @param view The [HardwareView] that originally received the events
         * @param event The [MotionEvent] received when motion is detected on a mouse
         * @param relative True if the mouse events should be sent as relative motion
         */
        fun dispatchMouseEvent(view: HardwareView, event: MotionEvent, relative: Boolean) {
            view.sendMouseEvent(event, relative)
        }
    }
}
