package com.hp.omencommandcenter.util

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.hp.omencommandcenter.R
import d.a.a.b_2

class StreamErrorDialog: DialogFragment() {

    override fun q0() {
        super.q0()
    }

    companion object {
        /**
         * Values go into a Bundle under the keys D1 reads back, so the keys must stay in step.
         */
        fun newInstance(title: Int, message: Int, buttonRes: Int): StreamErrorDialog {
            val b = Bundle()
            b.putInt("TITLE", title)
            b.putInt("MESSAGE", message)
            b.putInt("BUTTON_RES", buttonRes)

            val fragment = StreamErrorDialog()
            fragment.p1(b)
            return fragment
        }
    }

    override fun D1(savedInstanceState: Bundle?): Dialog {
        // The !! makes a missing bundle or host fail at once with an exception.
        val args = r()!!
        val activity = m()!!
        val builder = b_2(activity)
        builder.p(args.getInt("TITLE"))
        builder.h(args.getInt("MESSAGE"))
        builder.k(args.getInt("BUTTON_RES"))
        // builder is itself the returned Dialog, so its window is styled before it is handed back.
        builder.window!!.setBackgroundDrawableResource(R.color.nav_drawer_bg_color)
        return builder
    }
}
