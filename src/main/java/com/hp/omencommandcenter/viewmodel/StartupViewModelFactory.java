/*
 * Supplies StartupViewModel with five dependencies: AppSessionAnalytics, LoginService,
 * OmenKeyStore, DeviceSync and PreferenceStore. The factory holds one provider per dependency, and
 * get() fetches all five before the view model's constructor runs through newInstance. Field
 * order, both constructors' parameter lists, create, get() and newInstance all follow that same
 * sequence, which keeps each provider feeding the right constructor slot.
 */
package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.AppSessionAnalytics;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class StartupViewModelFactory implements Factory<StartupViewModel> {
    private final Provider<AppSessionAnalytics> loginGAProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<OmenKeyStore> omenKeyStoreProvider;
    private final Provider<DeviceSync> deviceServiceProvider;
    private final Provider<PreferenceStore> sharedPrefsProvider;

    /**
     * No argument checks: a null provider is only noticed when get() calls it, as a
     * NullPointerException.
     */
    public StartupViewModelFactory(Provider<AppSessionAnalytics> loginGAProvider, Provider<LoginService> loginServiceProvider, Provider<OmenKeyStore> omenKeyStoreProvider, Provider<DeviceSync> deviceServiceProvider, Provider<PreferenceStore> sharedPrefsProvider) {
        this.loginGAProvider = loginGAProvider;
        this.loginServiceProvider = loginServiceProvider;
        this.omenKeyStoreProvider = omenKeyStoreProvider;
        this.deviceServiceProvider = deviceServiceProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
    }

    @Override
    public StartupViewModel get() {
        // Arguments resolve left to right. If, say, omenKeyStoreProvider throws, the DeviceSync
        // and PreferenceStore providers are never asked and no view model is built.
        return newInstance(loginGAProvider.get(), loginServiceProvider.get(), omenKeyStoreProvider.get(), deviceServiceProvider.get(), sharedPrefsProvider.get());
    }

    public static StartupViewModelFactory create(Provider<AppSessionAnalytics> loginGAProvider, Provider<LoginService> loginServiceProvider, Provider<OmenKeyStore> omenKeyStoreProvider, Provider<DeviceSync> deviceServiceProvider, Provider<PreferenceStore> sharedPrefsProvider) {
        return new StartupViewModelFactory(loginGAProvider, loginServiceProvider, omenKeyStoreProvider, deviceServiceProvider, sharedPrefsProvider);
    }

    public static StartupViewModel newInstance(AppSessionAnalytics loginGA, LoginService loginService, OmenKeyStore omenKeyStore, DeviceSync deviceService, PreferenceStore sharedPrefs) {
        return new StartupViewModel(loginGA, loginService, omenKeyStore, deviceService, sharedPrefs);
    }
}
