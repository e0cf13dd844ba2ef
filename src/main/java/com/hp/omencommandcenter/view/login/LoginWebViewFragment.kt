/*
 * Hosts the web login page in a WebView and shows an animated loading image while the page loads.
 * The view model is bound in onActivityCreated, not onCreate, and it supplies the login URL, the
 * WebViewClient and a state LiveData whose WEB_LOADING and WEB_LOADED values swap which of the two
 * views is visible. Lifecycle order carries the flow: onCreateView creates the views,
 * onActivityCreated loads the page or skips loading, and onViewStateRestored restores a saved
 * page.
 */
package com.hp.omencommandcenter.view.login

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.viewmodel.StartupViewModel
import javax.inject.Inject
import timber.log.Timber

class LoginWebViewFragment: Fragment() {
    companion object {
        fun newInstance() =
        LoginWebViewFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: StartupViewModel

    private lateinit var loginWebView: WebView
    private lateinit var loading: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        Timber.d("onCreate()")
        super.onCreate(savedInstanceState)
        OmenApplication.appComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Timber.d("onCreateView()")

        val view = inflater.inflate(R.layout.login_webview, container, false)

        loginWebView = view.findViewById(R.id.login_webview)
        loading = view.findViewById(R.id.loading)

        // The cast assumes the layout gives the loading image an animation-list background; any
        // other drawable throws here.
        val anim = loading.background as AnimationDrawable
        anim.start()

        // Enable JavaScript, pop-up windows and DOM storage for the login page
        loginWebView.settings.javaScriptEnabled = true
        loginWebView.settings.javaScriptCanOpenWindowsAutomatically = true
        loginWebView.settings.domStorageEnabled = true

        return view
    }

    /**
     * Saving the WebView's state here lets onViewStateRestored bring the page back after
     * recreation instead of loading it again.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        loginWebView.saveState(outState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let { loginWebView.restoreState(it) }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        Timber.d("onActivityCreated()")
        super.onActivityCreated(savedInstanceState)

        // Bind to the activity
        viewModel = ViewModelProvider(activity!!, viewModelFactory)
                .get(StartupViewModel::class.java)

        // Locks the activity to the orientation it has now, so turning the device does not switch
        // between portrait and landscape mid-login; the USER variants still allow the reversed
        // direction of the same orientation.
        val orientation = if (this.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        else
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        activity!!.requestedOrientation = orientation

        // Only a fresh start clears cookies and loads the login URL (with false); after recreation
        // the page comes from restoreState, and a second load here would discard it.
        if (savedInstanceState == null) {
            CookieManager.getInstance().removeAllCookies(null)
            loginWebView.loadUrl(viewModel.getLoginUrl(false))
        }

        // Attach WebViewClient from view model
        loginWebView.webViewClient = viewModel.webViewClient

        // Observe login updates
        viewModel.state.observe(this, Observer { status ->
            status?.let { applyLoginStatus(it) }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Any other status leaves both views as they are, and so does a null value, which the observer
     * filters out before this call.
     */
    private fun applyLoginStatus(status: String) {
        Timber.d("Set visibility of login. Status: $status")
        when (status) {
            "WEB_LOADING" -> {
                loading.visibility = View.VISIBLE
                loginWebView.visibility = View.GONE
            }
            "WEB_LOADED" -> {
                loading.visibility = View.GONE
                loginWebView.visibility = View.VISIBLE
            }
        }
    }
}
