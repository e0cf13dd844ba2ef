package com.hp.omencommandcenter.view.stream

import android.content.Context
import android.graphics.Rect
import android.text.InputType
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.constraintlayout.widget.ConstraintLayout
import com.hp.omencommandcenter.domain.stream.StreamNative
import timber.log.Timber

/**
 * Invisible view that can handle hardware keyboards and virtual onscreen keyboards. Used in the
 * same manner as the IME
 */
class KeyboardView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnKeyListener {

    /**
     * Replaced on every onCreateInputConnection call.
     */
    private lateinit var input: PlaceholderInputConnection

    /**
     * Null until setParsec is called. Until then onKey returns false for every key.
     */
    private var parsec: StreamNative? = null

    init {
        this.isFocusable = true
        this.isFocusableInTouchMode = true
        this.setOnKeyListener(this)
    }

    fun setParsec(parsec: StreamNative) {
        this.parsec = parsec
    }

    /**
     * Returning true lets an input method attach to this non-text view.
     */
    override fun onCheckIsTextEditor(): Boolean {
        return true
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        Timber.d("onCreateInputConnection()")

        // A new connection is built each time the input method binds.
        input = PlaceholderInputConnection(this, false)

        /*
        We treat this view like a second IME, so we want to limit
        the IME options. Pressing an arbitrary key with no fancy
        typing features, or passwords.
        */
        outAttrs.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD

        /*
        This view doesn't act as an IME. Only a workaround to allow me to place
        this on top of the entire application. Use these flags so it works like
        hopefully will look like the IME.
         */
        outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN or
                EditorInfo.IME_FLAG_NO_EXTRACT_UI

        return input
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        Timber.d("onFocusChanged(): $gainFocus with direction $direction and prev rect $previouslyFocusedRect")
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("onKey(): $event")

        var handled = false

        // The yen sign can't be sent, so swallow it
        if (event.unicodeChar == 165) {
            // Returning true consumes both down and up, so neither is forwarded or handled
            // elsewhere.
            return true
        }

        // Actions other than down and up, such as ACTION_MULTIPLE, return false.
        when (event.action) {
            KeyEvent.ACTION_DOWN -> {
                Timber.d("Print the key!")

                // The key counts as handled only when the native call returns 0. Otherwise default
                // key handling runs.
                if (parsec?.clientSendKeyboardButton(keyCode, true) == StreamNative.PARSEC_OK) {
                    handled = true
                }
            }
            KeyEvent.ACTION_UP -> {
                Timber.d("Print the key!")

                if (parsec?.clientSendKeyboardButton(keyCode, false) == StreamNative.PARSEC_OK) {
                    handled = true
                }
            }
        }

        return handled
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent): Boolean {
        Timber.d("onKeyPreIme() $event")

        // Acting on release only hides the view once per back press.
        if (event.action == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                visibility = View.INVISIBLE
            }
        }

        // Super still runs, so back is not consumed here and normal back handling continues.
        return super.onKeyPreIme(keyCode, event)
    }
}
