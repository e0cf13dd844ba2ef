/*
 * Runs the startup and login flow: StartupViewModel emits navigation strings, and each one either
 * swaps a fragment into login_main or opens MainActivity. A "DONE" result from the privacy view
 * model is sent back to StartupViewModel as a button click. Sign-in first tries a Custom Tab,
 * falling back to an embedded web view fragment if no activity can handle it. The sign-in redirect
 * arrives through onNewIntent. If the user comes back from the browser without a redirect,
 * onResume finishes the activity. In onCreate, injection must come before the view models are
 * created, and the observers must be registered before the embargo check starts.
 */
package com.hp.omencommandcenter.view.login

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.view.PrivacyDialogFragment
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.viewmodel.PrivacyViewModel
import com.hp.omencommandcenter.viewmodel.StartupViewModel
import javax.inject.Inject
import timber.log.Timber

class LoginActivity : AppCompatActivity() {

    private lateinit var viewModel: StartupViewModel
    private lateinit var privacyViewModel: PrivacyViewModel
    private lateinit var loadingView: ImageView
    /**
     * Set once the Custom Tab has launched, and cleared when a redirect with data arrives in
     * onNewIntent, which runs before onResume. If it is still set when the activity resumes, the
     * user left the browser without signing in.
     */
    private var returnedFromBrowser = false
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    private fun handleNavigation(navigation: String) {
        // Matches exact strings; any value not listed is ignored.
        when (navigation) {
            "NAV_TO_ERROR" -> showErrorsFragment()
            "NAV_TO_EULA" -> showEulaFragment()
            "NAV_TO_LOGIN" -> showLoginFragment()
            "NAV_TO_PRIVACY" -> showPrivacyFragment()
            "NAV_TO_MAX_CLIENTS" -> showMaxClientsFragment()
            "NAV_TO_SUCCESS" -> showSuccessFragment()
            "NAV_TO_EMBARGO" -> showEmbargoFragment()
            "NAV_TO_MAIN" -> openMain()
        }
    }

    private fun openMain() {
        startActivity(Intent(this@LoginActivity, MainActivity::class.java))
        // Finishing takes the login screen off the back stack, so going back from MainActivity
        // does not return here.
        finish()
    }

    private fun observeViewModels() {
        // Bound to this activity's lifecycle, so values arrive only while it is started and the
        // observer goes away when it is destroyed.
        viewModel.navigation.observe(this, Observer<String> { navTarget ->
            Timber.d("Handle navigation: $navTarget")
            handleNavigation(navTarget)
        })
        privacyViewModel.result.observe(this, Observer<String> { result ->
            if (result == "DONE") {
                viewModel.onButtonClick("PRIVACY_CONTINUE")
            }
        })
    }

    private fun showEmbargoFragment() {
        // The tag check stops a second copy being added if the same target arrives again, for
        // example when the value is delivered again after recreation. replace removes whatever is
        // currently in login_main.
        val currentFragment = supportFragmentManager.findFragmentByTag("embargo_fragment")
        if (currentFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_main, EmbargoFragment.newInstance(), "embargo_fragment")
            transaction.commit()
        }
    }

    private fun showErrorsFragment() {
        val currentFragment = supportFragmentManager.findFragmentByTag("errors_fragment")
        if (currentFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_main, LoginErrorsFragment.newInstance(), "errors_fragment")
            transaction.commit()
        }
    }

    private fun showEulaFragment() {
        val currentFragment = supportFragmentManager.findFragmentByTag("eula_fragment")
        if (currentFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_main, EulaFragment.newInstance(), "eula_fragment")
            transaction.commit()
        }
    }

    private fun showLoginFragment() {
            // ActivityNotFoundException means no activity could open the Custom Tab intent; in
            // that case the embedded web view fragment is shown instead, guarded by the same tag
            // check as the other screens.
            try {
                // Shows the loading animation while the browser takes over.
                loadingView.visibility = View.VISIBLE
                val customTabsIntent = androidx.browser.customtabs.CustomTabsIntent.Builder()
                    .setToolbarColor(androidx.core.content.ContextCompat.getColor(this@LoginActivity, R.color.nav_drawer_bg_color))
                    .setShareState(androidx.browser.customtabs.CustomTabsIntent.SHARE_STATE_OFF)
                    .build()
                // Chrome-specific extras that hide the star and download buttons in the tab.
                customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true)
                customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true)
                // Assigning with = replaces any flags already on the intent instead of adding to
                // them. NO_HISTORY keeps the browser activity out of the history once the user
                // leaves it.
                customTabsIntent.intent.flags = (Intent.FLAG_ACTIVITY_NO_HISTORY)
                customTabsIntent.launchUrl(this@LoginActivity, Uri.parse(viewModel.getLoginUrl(true)))
                // Set only after launchUrl returns; if the launch throws, the flag keeps its
                // earlier value.
                returnedFromBrowser = true
                viewModel.trackSignInScreen()
            } catch (e: ActivityNotFoundException) {
                val currentFragment = supportFragmentManager.findFragmentByTag("login_fragment")
                if (currentFragment == null) {
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.replace(
                        R.id.login_main, LoginWebViewFragment.newInstance(),
                        "login_fragment"
                    )
                    transaction.commit()
                }
            }
    }

    private fun showMaxClientsFragment() {
        val currentFragment = supportFragmentManager.findFragmentByTag("max_clients_fragment")
        if (currentFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_main, MaxClientsFragment.create(),
                "max_clients_fragment")
            transaction.commit()
        }
    }

    private fun showPrivacyFragment() {
        val currentFragment = supportFragmentManager.findFragmentByTag("privacy_fragment")
        if (currentFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_main, PrivacyDialogFragment.newInstance(),
                "privacy_fragment")
            transaction.commit()
        }
    }

    private fun showSuccessFragment() {
        val currentFragment = supportFragmentManager.findFragmentByTag("success_fragment")
        if (currentFragment == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.login_main, LoginSuccessFragment.newInstance(),
                "success_fragment")
            transaction.commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.login_main)
        Timber.d("onCreate called")

        // Must run before the ViewModelProvider calls below, since viewModelFactory is lateinit
        // and would throw if read before injection.
        OmenApplication.appComponent.inject(this)

        // Both view models are created together, so checking one is enough; the check stops them
        // being fetched again if this is reached with them already set.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this@LoginActivity, viewModelFactory).get(StartupViewModel::class.java)
            privacyViewModel = ViewModelProvider(this@LoginActivity, viewModelFactory).get(PrivacyViewModel::class.java)
        }

        // The loading view's background in the layout has to be an AnimationDrawable for the cast
        // on the next line to succeed.
        loadingView = findViewById(R.id.loading) as ImageView
        (loadingView.background as AnimationDrawable).start()
        // Observers are registered on every onCreate because lifecycle-bound observers are removed
        // when the previous instance is destroyed.
        observeViewModels()

        // Runs only on a fresh start; on recreation the retained view model and the restored
        // fragments carry the flow on.
        if (savedInstanceState == null) {
            viewModel.startEmbargoCheck()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Timber.d("onNewIntent()")
        // A redirect with data clears the browser flag first, so the onResume that follows keeps
        // the activity open while the view model handles the URL.
        if (intent != null && intent.data != null) {
            returnedFromBrowser = false
            viewModel.handleLoginRedirect(intent.data.toString())
        }
    }

    override fun onResume() {
        super.onResume()
        if(returnedFromBrowser) {
            // The user came back from the browser with no redirect, so the login activity closes.
            finish()
        }
    }
}
