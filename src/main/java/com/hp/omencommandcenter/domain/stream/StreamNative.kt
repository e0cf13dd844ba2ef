/*
 * Wraps a native streaming library whose external functions become callable once the init block
 * loads it. A single StreamListener receives events relayed through handleError and videoRendered.
 * The client methods pass input events and window sizes, and several return an Int result.
 */
package com.hp.omencommandcenter.domain.stream

import android.view.Surface

class StreamNative {
    companion object {
        const val PARSEC_OK = 0
    }

    interface StreamListener {
        fun onVideoRendered()
        fun onError(errorCode: Int)
    }

    /**
     * Runs for every instance, so the library is loaded before any external function of that
     * instance can be called.
     */
    init {
        System.loadLibrary("stream-bindings")
    }

    private var parsec = 0L
    private var impl = 0L
    private var key_mapper = 0L
    private var client_status = 0L
    private var client_event = 0L
    private var audio_player = 0L
    private var listener: StreamListener? = null

    /**
     * Only one listener is kept; a later call replaces the earlier one, and without any call the
     * forwarding methods below do nothing.
     */
    fun setCallback(listener: StreamListener) {
        this.listener = listener
    }

    fun handleError(errorCode: Int) {
        this.listener?.onError(errorCode)
    }

    fun videoRendered() {
        this.listener?.onVideoRendered()
    }

    external fun init()
    external fun destroy()
    external fun setLogCallback()
    external fun clientConnect(sessionID: String, peerID: String): Int
    external fun clientDisconnect()
    external fun appInit()
    external fun appDestroy()
    external fun appSetSurface(surface: Surface)
    external fun appDestroySurface()
    external fun clientSendMouseMotion(relative: Boolean, x: Int, y: Int): Int
    external fun clientSendMouseButton(button: Int, pressed: Boolean): Int
    external fun clientSendMouseWheel(x: Int, y: Int): Int
    external fun clientSendKeyboardButton(keyCode: Int, pressed: Boolean): Int
    external fun clientSetDimensions(x: Int, y: Int)
    external fun clientSendGamepadButton(gamePadId: Int, buttonCode: Int, pressed: Boolean): Int
    external fun clientSendGamepadAxis(gamePadId: Int, axis: Int, value: Int): Int
}
