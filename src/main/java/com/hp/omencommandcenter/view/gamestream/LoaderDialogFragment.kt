/*
 * Shows a centered MaterialDialog that cannot be cancelled, whose custom layout holds an animated
 * loading image. The animation starts as soon as the dialog is built. The window's width is set to
 * the image drawable's intrinsic width.
 */
package com.hp.omencommandcenter.view.gamestream

import android.app.Dialog
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.customview.getCustomView
import com.hp.omencommandcenter.R

class LoaderDialogFragment : DialogFragment() {

    private lateinit var loadingIcon: ImageView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // activity!! requires the fragment to be attached.
        return MaterialDialog(activity!!).apply {
            customView(R.layout.loader_dialog)
            loadingIcon = getCustomView().findViewById(R.id.loader_image)
            // Back presses and outside taps do not dismiss the dialog, so the caller must dismiss
            // it.
            cancelable(false)

            loadingIcon.background.let {
                (it as AnimationDrawable).start()
            }

            window!!.run {
                val imageDrawable = this@apply.findViewById<ImageView>(R.id.loader_image)
                        .background
                // A drawable 200 px wide gives a window 200 px wide, and the height wraps the
                // content.
                setLayout(imageDrawable.intrinsicWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
                setGravity(Gravity.CENTER)
            }
        }
    }

    companion object {
        fun newInstance(): LoaderDialogFragment {
            return LoaderDialogFragment()
        }
    }
}
