/*
 * Shows the agreement screen: an HTML string resource is formatted with the link text the view
 * model chooses, its links are restyled without underlines and made clickable, and the continue
 * button sends a key to the shared view model. onCreate must run before onCreateView, because
 * onCreateView reads viewModel to pick the link resource.
 */
package com.hp.omencommandcenter.view.login

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.StartupViewModel
import javax.inject.Inject
import timber.log.Timber

/**
 * Agreement screen. The view model comes from the activity's store, so this fragment shares one
 * StartupViewModel with the other login screens.
 */
class EulaFragment: Fragment() {
    companion object {
        fun newInstance() =
                EulaFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: StartupViewModel

    private lateinit var textTitle: TextView
    private lateinit var continueButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OmenApplication.appComponent.inject(this)

        // Bind to the activity
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
                .get(StartupViewModel::class.java)
    }

    @SuppressLint("StringFormatMatches")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView")
        val view = inflater.inflate(R.layout.login_eula, container, false)

        textTitle = view.findViewById(R.id.eula_agree_text)
        continueButton = view.findViewById(R.id.eula_accept_continue_button)

        // Order matters here: the text must be set before stripUnderlines reads it back, and the
        // movement method is what makes taps on the link spans open them.
        textTitle.text = buildAgreementText(viewModel.getEulaLinkRes())
        stripUnderlines(textTitle)
        textTitle.movementMethod = LinkMovementMethod.getInstance()

        continueButton.setOnClickListener {
            viewModel.onButtonClick("EULA_CONTINUE")
        }
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Copies the current text into a SpannableString and lays a NoUnderlineUrlSpan with the same
     * URL over the exact range of every URLSpan found, leaving the original spans in place; with
     * no links the text is reassigned unchanged.
     */
    private fun stripUnderlines(textView: TextView) {
        val s = SpannableString(textView.text)
        val spans = s.getSpans(0, s.length, URLSpan::class.java)
        for (span in spans) {
            val start = s.getSpanStart(span)
            val end = s.getSpanEnd(span)
            val url = span
                    .url
            s.setSpan(NoUnderlineUrlSpan(span, url), start, end, 0)
        }
        textView.text = s
    }

    /**
     * Keeps URLSpan's click handling and the link colour from super.updateDrawState, then turns
     * underlining off.
     */
    private class NoUnderlineUrlSpan(span: URLSpan?, url: String?) : URLSpan(url) {
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Resolves the resource id to text, formats it into R.string.agree_tc and parses the result as
     * HTML, so any anchor tags become URLSpans; API 24 and up take the flag overload, older
     * releases the one-argument form.
     */
    private fun buildAgreementText(eulaLinkRes: Int): Spanned {
        val eula_text = getString(eulaLinkRes)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(getString(R.string.agree_tc, eula_text), Html.FROM_HTML_MODE_LEGACY)
        else
            Html.fromHtml(getString(R.string.agree_tc, eula_text))
    }
}
