/*
 * Hosts the main screen: it builds a navigation drawer, swaps the launchpad, settings and no-hosts
 * fragments into one container, and reacts to navigation strings from MainViewModel. In onCreate,
 * injection must come before the view model is fetched, and the drawer must exist before
 * updateDrawerState or handleViewState run, since both use navigationDrawer. Drawer clicks are
 * routed by numeric item identifiers to the show and open methods. The view model's navigation
 * LiveData enables or disables every drawer item, depending on whether a host is connected. The
 * fragment back stack drives the toolbar: with entries it shows an up arrow and locks the drawer,
 * and with none it restores the drawer toggle.
 */
package com.hp.omencommandcenter.view

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.browser.customtabs.CustomTabsIntent
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.BuildConfig
import com.hp.omencommandcenter.OmenApplication
import com.hp.omencommandcenter.R
import com.hp.omencommandcenter.view.gamestream.GameStreamFragment
import com.hp.omencommandcenter.view.gamestream.LaunchpadTutorialDialog
import com.hp.omencommandcenter.view.gamestream.SettingsFragment
import com.hp.omencommandcenter.view.login.LoginActivity
import com.hp.omencommandcenter.view.rating.RatingDialogFragment
import com.hp.omencommandcenter.viewmodel.MainViewModel
import com.hp.omencommandcenter.widget.drawer.NavSectionHeader as GameStreamItem
import com.hp.omencommandcenter.widget.drawer.NavSecondaryItem as NavigationItem
import com.hp.omencommandcenter.widget.drawer.NavSectionItem as ProfileSettingItem
import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.ProfileDrawerItem
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import drawer.dsl.accountHeader
import drawer.dsl.drawer
import timber.log.Timber

class MainActivity : AppCompatActivity() {

    /**
     * Left unset here; the inject call in onCreate assigns it, and it must be set before the
     * ViewModelProvider lookup reads it.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: MainViewModel
    private lateinit var toolbar: Toolbar
    private lateinit var navigationDrawer: Drawer
    /**
     * Title view inside the toolbar layout, used because the action bar's own title is hidden;
     * setToolbarTitle writes to it.
     */
    private lateinit var toolbarTitle: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.content_main)
        // Must run before the view model lookup below, because that lookup reads viewModelFactory.
        OmenApplication.appComponent.inject(this)
        // Skips the lookup if viewModel was already assigned; otherwise ViewModelProvider returns
        // the view model held for this activity.
        if (!::viewModel.isInitialized) {
            viewModel = ViewModelProvider(this, viewModelFactory).get(MainViewModel::class.java)
        }


        toolbar = findViewById(R.id.my_toolbar)
        setSupportActionBar(toolbar)
        // Hides the default title so toolbarTitle is the only title shown.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title)
        // Built after setSupportActionBar so the drawer can attach its toggle to the toolbar;
        // savedInstanceState lets it restore what onSaveInstanceState wrote.
        navigationDrawer = createDrawer(savedInstanceState)
        // Each push or pop of the back stack, for example opening settings, re-runs
        // updateDrawerState so the up arrow and drawer lock match the stack depth.
        supportFragmentManager.addOnBackStackChangedListener {
            updateDrawerState()
        }

        // Registered on every creation, including recreation, because the observer is bound to
        // this activity instance's lifecycle.
        observeViewState()
        // These steps run only on a fresh start, not when the activity is recreated. That way MQTT
        // connect, FCM setup, the host check, the permission request and the privacy prompt
        // each happen once.
        if (savedInstanceState == null) {
            viewModel.connectMqtt()
            viewModel.setupFcm()
            viewModel.checkForHost()

            // Asks only when fine location is not yet granted; the answer arrives in
            // onRequestPermissionsResult under request code 65.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED
            ) {
                //ask for permission
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                    ),
                    65
                )
            }

            // showPrivacyDialog also records a privacy click through the view model, so this
            // automatic prompt is tracked like a drawer tap.
            if (viewModel.shouldShowPrivacyPrompt()) showPrivacyDialog()
        }

        // Sets the initial toolbar and lock state; by this point super.onCreate has restored any
        // saved back stack, so the count reflects it.
        updateDrawerState()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the first result is checked, which is ACCESS_FINE_LOCATION because it is listed
        // first in the request; an empty result array or a denial does nothing.
        if (requestCode == 65 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Timber.d("Location permission has been granted by user!")
            viewModel.onLocationPermissionGranted()
        }
    }

    /**
     * Item identifiers are the contract with the click listeners: profile items 8 opens the
     * account page and 7 logs out; drawer items 1 launchpad, 2 settings, 3 tutorial, 9 rating, 4
     * help, 10 EULA, 5 privacy and 6 version. The optional items depend on the build type and on
     * view model flags that are read once here, so a later flag change shows up only when the
     * drawer is rebuilt.
     */
    private fun createDrawer(savedInstanceState: Bundle?): Drawer {
        return drawer {
            setToolbar(this@MainActivity.toolbar)
            setFullscreen(true)
            setTranslucentStatusBar(true)
            setSliderBackgroundColorRes(R.color.nav_drawer_bg_color)
            setHeaderHeight(145)
            restoreState(savedInstanceState)

            accountHeader {
                setCompactStyle(true)
                setSelectionEnabled(true)
                setProfileImagesVisible(false)
                // Returns false, so the click is not reported as consumed and the header still
                // runs its own handling after the action.
                setOnProfileClickListener { _, profile, _ ->
                    when (profile.identifier) {
                        8L -> openAccountUrl()
                        7L -> viewModel.logout()
                    }
                    false
                }
                builder.addProfiles(
                    ProfileDrawerItem().apply {
                        withName(viewModel.getUsername())
                        withIcon(R.drawable.omen_logo)
                    },
                    ProfileSettingItem().apply {
                        withName(getString(R.string.menu_manage_account))
                        withIdentifier(8L)
                    },
                    ProfileSettingItem().apply {
                        withName(getString(R.string.menu_logout))
                        withIdentifier(7L)
                    }
                )
            }

            builder.addDrawerItems(
                GameStreamItem().apply {
                    withName(getString(R.string.game_stream2))
                    withSelectable(false)
                },
                NavigationItem().apply {
                    // Identifier 1 is also what handleViewState selects once a host connects, so
                    // changing it means changing both places.
                    withIdentifier(1L)
                    withName(getString(R.string.menu_launchpad))
                    withHighlight(true)
                },
                NavigationItem().apply {
                    withIdentifier(2L)
                    withName(getString(R.string.menu_settings))
                    withHighlight(true)
                    // Settings, tutorial and the footer entries are non-selectable, so the
                    // drawer's highlight stays on the launchpad entry after they are tapped.
                    withSelectable(false)
                },
                NavigationItem().apply {
                    withIdentifier(3L)
                    withSelectable(false)
                    withName(getString(R.string.menu_tutorial))
                    withHighlight(true)
                }
            )
            // Added only in debug builds; in other builds identifier 9 never exists, so its branch
            // in the click listener cannot fire.
            if (BuildConfig.BUILD_TYPE == "debug") {
                builder.addDrawerItems(
                    NavigationItem().apply {
                        withIdentifier(9L)
                        withSelectable(false)
                        withName("App Rating")
                        withHighlight(true)
                    }
                )
            }

            // Sticky items sit in a footer under the scrolling list; help is always added, while
            // EULA and privacy depend on view model flags.
            builder.addStickyDrawerItems(
                NavigationItem().apply {
                    withIdentifier(4L)
                    withSticky(true)
                    withName(getString(R.string.menu_help))
                    withTextColor(getColor(R.color.nav_drawer_footer_text_color))
                    withSelectable(false)

                }
            )
            if (viewModel.isShowEulaButton()) {
                builder.addStickyDrawerItems(
                    NavigationItem().apply {
                        withIdentifier(10L)
                        withSticky(true)
                        withTextColor(getColor(R.color.nav_drawer_footer_text_color))
                        withName(getString(R.string.eula))
                        withSelectable(false)

                    }
                )
            }

            if (viewModel.isPrivacyAllowed()) {
                builder.addStickyDrawerItems(
                    NavigationItem().apply {
                        withIdentifier(5L)
                        withSticky(true)
                        withTextColor(getColor(R.color.nav_drawer_footer_text_color))
                        withName(getString(R.string.menu_privacy))
                        withSelectable(false)
                    }
                )
            }

            builder.addStickyDrawerItems(
                NavigationItem().apply {
                    withIdentifier(6L)
                    withName(BuildConfig.VERSION_NAME)
                    withTextColor(getColor(R.color.nav_drawer_version_text_color))
                    withSticky(true).withSelectable(false)
                    withSetSelected(true)
                    // This final label puts "v. " before the build's version name and replaces the
                    // name set above.
                    withName("v. ${BuildConfig.VERSION_NAME}")
                }
            )
            // When the toolbar shows the up arrow, tapping it goes through onBackPressed and pops
            // the back stack; returning true marks the tap as handled.
            builder.withOnDrawerNavigationListener {
                onBackPressed()
                true
            }

            // Returning false lets the drawer close after an action; returning true, as for the
            // version item and unknown identifiers, consumes the click and leaves the drawer open.
            setOnItemClickListener { _, _, item: IDrawerItem<*, *> ->
                when (item.identifier) {

                    1L -> showLaunchpad()
                    2L -> showSettings()
                    3L -> showTutorial()
                    9L -> showAppRatingDialog()
                    4L -> openSupportUrl()
                    5L -> showPrivacyDialog()
                    6L -> return@setOnItemClickListener true
                    10L -> openEulaCnLink()
                    else -> return@setOnItemClickListener true
                }
                return@setOnItemClickListener false
            }
        }
    }


    /**
     * With any back stack entry, such as settings, the toggle icon gives way to an up arrow and
     * the drawer is locked closed so a swipe cannot open it. At depth zero the toggle returns and
     * syncState redraws its icon for the current drawer state. The !! relies on the toolbar set as
     * the action bar in onCreate.
     */
    private fun updateDrawerState() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            navigationDrawer.actionBarDrawerToggle.isDrawerIndicatorEnabled = false
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            navigationDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        } else {
            navigationDrawer.actionBarDrawerToggle.isDrawerIndicatorEnabled = true
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
            navigationDrawer.actionBarDrawerToggle.syncState()
            navigationDrawer.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        }
    }

    /**
     * States arrive as plain strings from the view model; any value other than these three is
     * ignored.
     */
    private fun handleViewState(state: String) {
        when (state) {
            "LOGGED_OUT" -> {
                navigateToLogin()
            }
            "CONNECTED_HOST" -> {
                // updateItem refreshes each item's view after its enabled flag changes.
                for (item in navigationDrawer.drawerItems) {
                    item.withEnabled(true) //enable all menu items.
                    navigationDrawer.updateItem(item)
                }
                // A currentSelection of zero or less means nothing is selected yet; selecting
                // identifier 1 goes through the click listener, which shows the launchpad.
                if (navigationDrawer.currentSelection <= 0) navigationDrawer.setSelection(1) //if not selected yet, then select it
            }
            "NAV_TO_NO_HOSTS" -> {
                // While no host is available the disabled items cannot be tapped, so no
                // host-dependent screen can be opened from the drawer.
                for (item in navigationDrawer.drawerItems) {
                    item.withEnabled(false) //disable all menu items.
                    navigationDrawer.updateItem(item)
                }
                showNoHostsFragment()
            }
        }
    }

    override fun onBackPressed() {
        // A back press closes an open drawer first; only when the drawer is closed does it pop the
        // back stack or finish.
        if (navigationDrawer.isDrawerOpen) navigationDrawer.closeDrawer()
        else super.onBackPressed()
    }

    private fun navigateToLogin() {
        val intent = Intent(this, LoginActivity::class.java)
        startActivity(intent)
        // finish removes this activity, so pressing back on the login screen does not return here.
        finish()
    }

    private fun showLaunchpad() {
        // The tag check avoids replacing a launchpad that is already shown, for example when item
        // 1 is selected again. No back stack entry is added, so the launchpad is the root screen.
        if (supportFragmentManager.findFragmentByTag("launchpad") == null) {
            val newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.replace(
                R.id.launchpad_main,
                GameStreamFragment.newInstance(),
                "launchpad"
            )
            newTransaction.commit()
        }
    }

    private fun showNoHostsFragment() {
        if (supportFragmentManager.findFragmentByTag("no_hosts_fragment") == null) {
            // Pops the top back stack entry, such as settings, so back does not return to it once
            // no host is available.
            supportFragmentManager.popBackStack()
            val newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.replace(
                R.id.launchpad_main,
                NoHostsFragment.newInstance(),
                "no_hosts_fragment"
            )
            newTransaction.commit()
        }
    }

    private fun openSupportUrl() {
        // The help click is tracked before the browser is started.
        viewModel.trackHelpClicked()
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://support.vendor.example/us-en/document/c05387497?openCLC=true")
            )
        )
    }

    private fun observeViewState() {
        // Each emitted string goes to handleViewState while the activity is at least started; the
        // observer is removed when the activity is destroyed.
        viewModel.getNavigation().observe(this, Observer { viewState ->
            handleViewState(viewState)
        })
    }

    private fun showPrivacyDialog() {
        viewModel.trackPrivacyClicked()
        // The tag check keeps a second dialog from stacking when the prompt from onCreate is
        // already open and the drawer entry is tapped; the tracking call above still runs either
        // way.
        if (supportFragmentManager.findFragmentByTag("privacy") == null) {
            PrivacyDialogFragment.newInstance().show(
                supportFragmentManager,
                "privacy"
            )
        }
    }

    private fun openAccountUrl() {
        viewModel.trackMyAccount()

        // The custom tab's toolbar uses the drawer background color, and sharing is turned off.
        val builder = CustomTabsIntent.Builder().apply {
            setToolbarColor(
                ContextCompat.getColor(
                    this@MainActivity,
                    R.color.nav_drawer_bg_color
                )
            )
            setShareState(CustomTabsIntent.SHARE_STATE_OFF)
        }
        try {
            val customTabsIntent = builder.build()
            // These are browser-specific extras; a browser that does not recognise them simply
            // does not act on them.
            customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true) //disable the Star button
            customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true) //disable the Download button
            customTabsIntent.launchUrl(this, Uri.parse("https://myaccount.id.vendor.example/uaa/"))
        } catch (ex: ActivityNotFoundException) {
            // Falls back to a plain VIEW intent when no activity can handle the custom tab.
            val accountUri = Uri.parse("https://myaccount.id.vendor.example/uaa/")
            val intent = Intent(
                Intent.ACTION_VIEW,
                accountUri
            )
            startActivity(intent)
        }
    }

    private fun openEulaCnLink() {
        try {
            // Same custom tab setup as openAccountUrl, but the address comes from the eula_cn_link
            // string resource.
            val customTabsIntent = CustomTabsIntent.Builder().apply {
                setToolbarColor(
                    ContextCompat.getColor(
                        this@MainActivity,
                        R.color.nav_drawer_bg_color
                    )
                )
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
            }.build()
            customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_STAR_BUTTON", true) //disable the Star button
            customTabsIntent.intent.putExtra("org.chromium.chrome.browser.customtabs.EXTRA_DISABLE_DOWNLOAD_BUTTON", true) //disable the Download button
            customTabsIntent.launchUrl(this, Uri.parse(getString(R.string.eula_cn_link)))
        } catch (ex: ActivityNotFoundException) {
            val accountUri = Uri.parse("https://myaccount.id.vendor.example/uaa/")
            // The fallback opens the same EULA resource link in any app that handles VIEW.
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse(getString(R.string.eula_cn_link))
            )
            startActivity(intent)
        }
    }

    private fun showTutorial() {
        // The tag check prevents a duplicate tutorial dialog after repeated taps.
        if (supportFragmentManager.findFragmentByTag("tutorial") == null) {
            LaunchpadTutorialDialog.newInstance()
                .show(supportFragmentManager, "tutorial")
        }
    }

    private fun showAppRatingDialog() {
        // Reached only from the debug-only drawer item; the tag check prevents stacked dialogs.
        if (supportFragmentManager.findFragmentByTag("app_rating") == null) {
            RatingDialogFragment.newInstance().show(
                supportFragmentManager,
                "app_rating"
            )
        }
    }

    private fun showSettings() {
        // Unlike the launchpad, settings goes on the back stack, which triggers updateDrawerState
        // to show the up arrow and lock the drawer; back removes it and the launchpad shows again.
        if (supportFragmentManager.findFragmentByTag("settings") == null) {
            val newTransaction = supportFragmentManager.beginTransaction()
            newTransaction.replace(
                R.id.launchpad_main,
                SettingsFragment.newInstance(),
                "settings"
            )
            newTransaction.addToBackStack(null)
            newTransaction.commit()
        }
    }

    /**
     * Lets hosted fragments set the toolbar title; it needs toolbarTitle, which onCreate binds.
     */
    fun setToolbarTitle(title: String) {
        toolbarTitle.setText(title)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //add the values which need to be saved from the drawer to the bundle
        navigationDrawer.saveInstanceState(outState)
        // The drawer state written just above is what createDrawer hands to restoreState when the
        // activity is recreated.
        super.onSaveInstanceState(outState)
    }
}
