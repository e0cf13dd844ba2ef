/*
 * Checks the Dagger wiring without running any screen. Each listed activity and fragment is
 * constructed bare, injected by the app component, and must then hold the very same view-model
 * factory object. That shared factory must build every listed view-model class, and the icon
 * loader must get its service field. A service created through Robolectric must hold the same
 * location handler that the graph's provider returns.
 */
package com.hp.omencommandcenter

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.hp.omencommandcenter.domain.DeviceLocationHandler
import com.hp.omencommandcenter.domain.FirebaseService
import com.hp.omencommandcenter.domain.glide.AppIconLoader
import com.hp.omencommandcenter.view.MainActivity
import com.hp.omencommandcenter.view.NoHostsFragment
import com.hp.omencommandcenter.view.PrivacyDialogFragment
import com.hp.omencommandcenter.view.gamestream.BrowseAppsDialogFragment
import com.hp.omencommandcenter.view.gamestream.DiagnosticsFragment
import com.hp.omencommandcenter.view.gamestream.GameStreamFragment
import com.hp.omencommandcenter.view.gamestream.SettingsFragment
import com.hp.omencommandcenter.view.gamestream.SettingsPrefFragment
import com.hp.omencommandcenter.view.launchpad.LaunchpadNotificationFragment
import com.hp.omencommandcenter.view.login.EulaFragment
import com.hp.omencommandcenter.view.login.LoginActivity
import com.hp.omencommandcenter.view.login.LoginErrorsFragment
import com.hp.omencommandcenter.view.login.LoginSuccessFragment
import com.hp.omencommandcenter.view.login.LoginWebViewFragment
import com.hp.omencommandcenter.view.login.MaxClientsFragment
import com.hp.omencommandcenter.view.rating.RatingDialogFragment
import com.hp.omencommandcenter.view.stream.StreamActivity
import com.hp.omencommandcenter.viewmodel.AppRatingViewModel
import com.hp.omencommandcenter.viewmodel.ControllerNoteViewModel
import com.hp.omencommandcenter.viewmodel.DiagnosticsViewModel
import com.hp.omencommandcenter.viewmodel.HostListViewModel
import com.hp.omencommandcenter.viewmodel.LaunchpadViewModel
import com.hp.omencommandcenter.viewmodel.MainViewModel
import com.hp.omencommandcenter.viewmodel.PrivacyViewModel
import com.hp.omencommandcenter.viewmodel.StartupViewModel
import com.hp.omencommandcenter.viewmodel.StreamViewModel
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WiringTest {
    @Test
    fun theComponentInjectsEveryScreenWithTheOneViewModelFactory() {
        // Injection goes straight through component.inject with no lifecycle, so the test checks
        // only what the component itself sets, not anything a screen wires up in onCreate.
        val component = OmenApplication.appComponent
        val factories = listOf(
                MainActivity().also { component.inject(it) }.viewModelFactory,
                LoginActivity().also { component.inject(it) }.viewModelFactory,
                StreamActivity().also { component.inject(it) }.viewModelFactory,
                NoHostsFragment().also { component.inject(it) }.viewModelFactory,
                PrivacyDialogFragment().also { component.inject(it) }.viewModelFactory,
                BrowseAppsDialogFragment().also { component.inject(it) }.viewModelFactory,
                DiagnosticsFragment().also { component.inject(it) }.viewModelFactory,
                GameStreamFragment().also { component.inject(it) }.viewModelFactory,
                SettingsFragment().also { component.inject(it) }.viewModelFactory,
                SettingsPrefFragment().also { component.inject(it) }.viewModelFactory,
                LaunchpadNotificationFragment().also { component.inject(it) }.viewModelFactory,
                EulaFragment().also { component.inject(it) }.viewModelFactory,
                LoginErrorsFragment().also { component.inject(it) }.viewModelFactory,
                LoginSuccessFragment().also { component.inject(it) }.viewModelFactory,
                LoginWebViewFragment().also { component.inject(it) }.viewModelFactory,
                MaxClientsFragment().also { component.inject(it) }.viewModelFactory,
                RatingDialogFragment().also { component.inject(it) }.viewModelFactory)
        // assertSame checks identity, so every screen must hold one factory object. The test fails
        // if the component hands out a new factory per injection, even if each of them works. The
        // first entry compared with itself always passes.
        factories.forEach { assertSame(factories[0], it) }
        val factory: ViewModelProvider.Factory = factories[0]
        for (type in listOf(StartupViewModel::class.java, PrivacyViewModel::class.java, MainViewModel::class.java, LaunchpadViewModel::class.java,
                HostListViewModel::class.java, DiagnosticsViewModel::class.java, AppRatingViewModel::class.java, StreamViewModel::class.java,
                ControllerNoteViewModel::class.java)) {
            // The unchecked cast only satisfies create's generic bound. Each of the nine classes
            // must come back non-null, so a view-model the factory cannot build fails the test,
            // whether by exception or by null.
            assertNotNull(factory.create(type as Class<ViewModel>))
        }
        assertNotNull(AppIconLoader().also { component.inject(it) }.isenService)
        // Unlike the screens, the service is driven through create(), so its onCreate runs before
        // its field is read.
        val service = Robolectric.buildService(FirebaseService::class.java).create().get()
        // graph looks up the provider field by its string name through reflection, so a renamed
        // field throws here. Because graph calls get() afresh, assertSame holds only if that
        // provider returns one shared handler.
        assertSame(TestHost.graph<DeviceLocationHandler>("deviceLocationHandlerProvider"), service.pushNoteService)
    }
}
