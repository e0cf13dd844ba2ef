/*
 * Shows a MaterialDialog whose title, message and positive button come from resource IDs that
 * newInstance stores in the arguments Bundle, so they are kept when the fragment is re-created.
 */
package com.hp.omencommandcenter.util

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.hp.omencommandcenter.R
import com.afollestad.materialdialogs.MaterialDialog

class StreamErrorDialog: DialogFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Values go into a Bundle under the keys onCreateDialog reads back, so the keys must stay in step.
         */
        fun newInstance(title: Int, message: Int, buttonRes: Int): StreamErrorDialog {
            val b = Bundle()
            b.putInt("TITLE", title)
            b.putInt("MESSAGE", message)
            b.putInt("BUTTON_RES", buttonRes)

            val fragment = StreamErrorDialog()
            fragment.arguments = b
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both values are asserted non-null, so the fragment must be built with newInstance and
        // attached to an activity before the dialog is created, or this throws.
        val args = arguments!!
        val activity = activity!!
        val builder = MaterialDialog(activity)
        builder.title(args.getInt("TITLE"))
        builder.message(args.getInt("MESSAGE"))
        builder.positiveButton(args.getInt("BUTTON_RES"))
        // The Dialog already has a window once constructed, so its background can be set before
        // returning.
        builder.window!!.setBackgroundDrawableResource(R.color.nav_drawer_bg_color)
        return builder
    }
}
