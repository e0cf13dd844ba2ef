/*
 * Keeps an input connection's editable buffer from ever being empty by holding one filler
 * character with the cursor after it, so there is always a character before the cursor.
 * getEditable creates the buffer on first use and refills it whenever it has been emptied.
 * deleteSurroundingText turns a one-character backspace into DEL key down and up events instead of
 * editing the buffer. commitText and sendKeyEvent only log and then defer to BaseInputConnection.
 */
package com.hp.omencommandcenter.view.stream

import android.text.Editable
import android.text.Selection
import android.text.SpannableStringBuilder
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.BaseInputConnection
import timber.log.Timber

class PlaceholderInputConnection(view: View, fullEditor: Boolean) : BaseInputConnection(view, fullEditor) {

    private val DUMMY_CHAR = '\u00a5' // yen sign

    /**
     * Created on the first getEditable call; reading it before then throws, so other members go
     * through getEditable.
     */
    private lateinit var editable: Editable

    override fun getEditable(): Editable {
        if (::editable.isInitialized) {
            // A buffer emptied by earlier edits gets the filler back, with the cursor at 1, just
            // after it.
            if (editable.isEmpty()) {
                editable.append(DUMMY_CHAR)
                Selection.setSelection(editable, 1)
            }
        } else {
            // First call: the buffer starts as just the filler character, with the cursor after
            // it.
            editable = PlaceholderEditable(DUMMY_CHAR.toString())
            Selection.setSelection(editable, 1)
        }

        return editable
    }

    override fun sendKeyEvent(event: KeyEvent?): Boolean {
        Timber.d("sendKeyEvent(): $event")
        return super.sendKeyEvent(event)
    }

    override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
        Timber.d("commitText(): $text")
        return super.commitText(text, newCursorPosition)
    }

    override fun deleteSurroundingText(beforeLength: Int, afterLength: Int): Boolean {
        // a single backspace is sent as DEL key down/up events
        return if (beforeLength == 1 && afterLength == 0) {
            // && short-circuits, so the UP event is sent only if the DOWN event returned true.
            super.sendKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) &&
                    super.sendKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL))
        } else {
            // Other deletions, such as (2, 0) or (0, 1), go to the base class and edit the buffer.
            super.deleteSurroundingText(beforeLength, afterLength)
        }
    }

    /**
     * Subclass of [SpannableStringBuilder] that drops its previous content on replacement:
     * inserted text replaces the whole buffer, and a pure deletion leaves only DUMMY_CHAR.
     */
    inner class PlaceholderEditable(source: CharSequence) : SpannableStringBuilder(source) {

        fun superCharAt(i: Int): Char = super.get(i)

        /**
         * Reads go through superCharAt, which is plain super.get.
         */
        override fun get(index: Int): Char = superCharAt(index)

        fun superLength() = super.length

        override val length: Int
            get() = superLength()

        override fun replace(
            start: Int,
            end: Int,
            tb: CharSequence?,
            tbstart: Int,
            tbend: Int
        ): SpannableStringBuilder {
            return when {
                // Example: the keyboard commits "ab" after the filler; the buffer is cleared and
                // becomes "ab", not "¥ab".
                tbend > tbstart -> {
                    super.replace(0, this.length, "", 0, 0)
                    super.replace(0, 0, tb, tbstart, tbend)
                }
                // Removal with nothing inserted: the buffer becomes the single filler character,
                // whatever range was deleted.
                end > start -> {
                    super.replace(0, this.length, "", 0, 0)
                    super.replace(0, 0, DUMMY_CHAR.toString(), 0, 1)
                }
                else -> super.replace(start, end, tb, tbstart, tbend)
            }
        }
    }
}
