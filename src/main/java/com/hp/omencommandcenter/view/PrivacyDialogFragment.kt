/*
 * Shows a modal privacy dialog with linked HTML text and a yes/no radio choice for GA collection,
 * and on Done saves the choice through PrivacyViewModel and dismisses. onViewCreated binds the
 * views and listeners, then onActivityCreated gets the activity-scoped view model and, only on
 * first creation, presets the radio group from the stored state. The radio listener keeps Done
 * disabled until some button is checked and shows the notice only for "no". The dialog cannot be
 * dismissed except through Done.
 */
package com.hp.omencommandcenter.view

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.PrivacyViewModel
import javax.inject.Inject
import timber.log.Timber

class PrivacyDialogFragment : DialogFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: PrivacyViewModel
    private lateinit var doneButton: Button
    private lateinit var privacyText: TextView
    private lateinit var privacySubText: TextView
    private lateinit var privacyNotice: TextView
    private lateinit var radioGroup: RadioGroup

    /**
     * Fills the four placeholders of text_privacy_body in the order given and parses the result as
     * HTML. From API 24 the flags overload is called with 0 (legacy mode); older versions use the
     * single-argument form.
     */
    private fun buildPrivacyText(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                getString(
                    R.string.text_privacy_body,
                    getString(R.string.google_privacy_hyperlink),
                    getString(R.string.privacy_hyperlink),
                    getString(R.string.hp_privacy_link),
                    getString(R.string.text_privacy_learn_more)
                ), 0
            )
        } else {
            Html.fromHtml(
                getString(
                    R.string.text_privacy_body,
                    getString(R.string.google_privacy_hyperlink),
                    getString(R.string.privacy_hyperlink),
                    getString(R.string.hp_privacy_link),
                    getString(R.string.text_privacy_learn_more)
                )
            )
        }
    }

    /**
     * Same pattern for text_privacy_agree; hp_privacy_link_two fills both the first and third
     * placeholders, so each link text gets the same target.
     */
    private fun buildPrivacySubText(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(
                getString(
                    R.string.text_privacy_agree,
                    getString(R.string.hp_privacy_link_two),
                    getString(R.string.text_privacy_hp_statement),
                    getString(R.string.hp_privacy_link_two),
                    getString(R.string.text_privacy_statement)
                ), 0
            )
        } else {
            Html.fromHtml(
                getString(
                    R.string.text_privacy_agree,
                    getString(R.string.hp_privacy_link_two),
                    getString(R.string.text_privacy_hp_statement),
                    getString(R.string.hp_privacy_link_two),
                    getString(R.string.text_privacy_statement)
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        // Injection must come before onActivityCreated uses viewModelFactory.
        OmenApplication.appComponent.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Timber.d("onCreateView()")
        return inflater.inflate(R.layout.content_privacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Timber.d("onViewCreated()")
        super.onViewCreated(view, savedInstanceState)
        dialog?.setCanceledOnTouchOutside(false)
        // Blocks the back key as well as outside taps, so Done is the only way to close the
        // dialog.
        isCancelable = false
        doneButton = view.findViewById(R.id.privacy_done_button)
        privacyText = view.findViewById(R.id.privacyBody)
        privacySubText = view.findViewById(R.id.privacyLink)
        privacyNotice = view.findViewById(R.id.privacyNotice)
        radioGroup = view.findViewById(R.id.radio_group)
        privacyText.text = buildPrivacyText()
        privacySubText.text = buildPrivacySubText()
        // Without LinkMovementMethod the links parsed from HTML would show but not respond to
        // taps.
        privacyText.movementMethod = LinkMovementMethod.getInstance()
        privacySubText.movementMethod = LinkMovementMethod.getInstance()
        doneButton.setOnClickListener {
            // Any checked id other than radio_yes, including -1 for no selection, saves false.
            val gaAllowed = radioGroup.checkedRadioButtonId == R.id.radio_yes
            viewModel.savePrivacyChoice(gaAllowed)
            dismiss()
        }
        radioGroup.setOnCheckedChangeListener { _, selectedButtonId ->
            val selectedButton: Int = selectedButtonId
            // RadioGroup reports -1 when the selection is cleared, e.g. after clearCheck(), which
            // disables Done again.
            if (selectedButton > -1) {
                doneButton.isEnabled = true
                if (selectedButtonId == R.id.radio_yes) {
                    Timber.d("Allow GA to be collected")
                    privacyNotice.visibility = View.INVISIBLE
                } else if (selectedButtonId == R.id.radio_no) {
                    Timber.d("Disallow GA to be collected")
                    privacyNotice.visibility = View.VISIBLE
                }
            } else {
                doneButton.isEnabled = false
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
            .get(PrivacyViewModel::class.java)
        // Presets run only on first creation, not when the dialog is recreated with saved state.
        if (savedInstanceState == null) {
            // GA collection is already allowed.
            if (viewModel.isGaAllowed()!!) {
                // check() also fires the change listener, which enables Done and hides the notice.
                radioGroup.check(R.id.radio_yes)
                doneButton.isEnabled = true
            } else if (!viewModel.isPrivacyViewed()!!) {
                // User has never seen the privacy screen
                doneButton.isEnabled = false
            } else {
                // Seen before but not allowed: preselect "no" and show the notice, as the listener
                // would.
                radioGroup.check(R.id.radio_no)
                privacyNotice.visibility = View.VISIBLE
                doneButton.isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): PrivacyDialogFragment {
            return PrivacyDialogFragment()
        }
    }
}
