/*
 * Produces MainViewModel objects through Dagger's Factory interface. get() first asks eight
 * providers for values and builds the object through newInstance. It then asks a ninth provider
 * for a ViewModelProvider.Factory and writes it into the new object through MainViewModelInjector
 * before returning. Nothing is kept between calls except the final provider fields, so each get()
 * yields a separate MainViewModel. create() is a static shortcut to the constructor that takes the
 * same nine providers.
 */
package com.hp.omencommandcenter.viewmodel;

import androidx.lifecycle.ViewModelProvider;
import com.hp.omencommandcenter.analytics.MenuAnalytics;
import com.hp.omencommandcenter.api.AuthSubject;
import com.hp.omencommandcenter.domain.DeviceLocationHandler;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.domain.auth.LoginService;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a MainViewModel in two steps: eight dependencies go through the constructor, then
 * viewModelFactory is set as a field.
 */
public final class MainViewModelFactory implements Factory<MainViewModel> {
    private final Provider<DeviceMqttClient> mqttServiceProvider;
    private final Provider<LoginService> loginServiceProvider;
    private final Provider<DeviceSync> deviceServiceProvider;
    private final Provider<OmenKeyStore> omenKeyStoreProvider;
    /**
     * Only this PreferenceStore provider is passed; unlike the launchpad and controller-note
     * factories, no raw SharedPreferences provider is used.
     */
    private final Provider<PreferenceStore> sharedPrefsProvider;
    private final Provider<MenuAnalytics> sideMenuAnalyticsProvider;
    private final Provider<DeviceLocationHandler> pushNoteServiceProvider;
    private final Provider<AuthSubject> authSubjectProvider;
    /**
     * This is not a constructor argument; it is applied after construction through
     * MainViewModelInjector.
     */
    private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

    /**
     * Providers are kept as given and none is resolved here. A null provider only fails when get()
     * reaches it.
     */
    public MainViewModelFactory(Provider<DeviceMqttClient> mqttServiceProvider, Provider<LoginService> loginServiceProvider, Provider<DeviceSync> deviceServiceProvider, Provider<OmenKeyStore> omenKeyStoreProvider, Provider<PreferenceStore> sharedPrefsProvider, Provider<MenuAnalytics> sideMenuAnalyticsProvider, Provider<DeviceLocationHandler> pushNoteServiceProvider, Provider<AuthSubject> authSubjectProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        this.mqttServiceProvider = mqttServiceProvider;
        this.loginServiceProvider = loginServiceProvider;
        this.deviceServiceProvider = deviceServiceProvider;
        this.omenKeyStoreProvider = omenKeyStoreProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.sideMenuAnalyticsProvider = sideMenuAnalyticsProvider;
        this.pushNoteServiceProvider = pushNoteServiceProvider;
        this.authSubjectProvider = authSubjectProvider;
        this.viewModelFactoryProvider = viewModelFactoryProvider;
    }

    @Override
    public MainViewModel get() {
        // The eight providers are asked left to right. An exception from any of them stops get()
        // before a MainViewModel exists and before viewModelFactoryProvider is consulted.
        MainViewModel instance = newInstance(mqttServiceProvider.get(), loginServiceProvider.get(), deviceServiceProvider.get(), omenKeyStoreProvider.get(), sharedPrefsProvider.get(), sideMenuAnalyticsProvider.get(), pushNoteServiceProvider.get(), authSubjectProvider.get());
        // Must run after newInstance returns, because the field is set on the finished object.
        // Code in the MainViewModel constructor therefore sees viewModelFactory as null.
        MainViewModelInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // Reached only after both steps succeed. If viewModelFactoryProvider.get() throws, the
        // already constructed instance is discarded and never returned without its field.
        return instance;
    }

    /**
     * Takes the nine providers in the constructor's order, including viewModelFactoryProvider
     * last.
     */
    public static MainViewModelFactory create(Provider<DeviceMqttClient> mqttServiceProvider, Provider<LoginService> loginServiceProvider, Provider<DeviceSync> deviceServiceProvider, Provider<OmenKeyStore> omenKeyStoreProvider, Provider<PreferenceStore> sharedPrefsProvider, Provider<MenuAnalytics> sideMenuAnalyticsProvider, Provider<DeviceLocationHandler> pushNoteServiceProvider, Provider<AuthSubject> authSubjectProvider, Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
        return new MainViewModelFactory(mqttServiceProvider, loginServiceProvider, deviceServiceProvider, omenKeyStoreProvider, sharedPrefsProvider, sideMenuAnalyticsProvider, pushNoteServiceProvider, authSubjectProvider, viewModelFactoryProvider);
    }

    /**
     * Calling this directly yields a MainViewModel whose viewModelFactory is still unset, unless
     * the caller also calls MainViewModelInjector.
     */
    public static MainViewModel newInstance(DeviceMqttClient mqttService, LoginService loginService, DeviceSync deviceService, OmenKeyStore omenKeyStore, PreferenceStore sharedPrefs, MenuAnalytics sideMenuAnalytics, DeviceLocationHandler pushNoteService, AuthSubject authSubject) {
        // Only the eight constructor dependencies have a slot here. The ViewModelProvider.Factory
        // has no parameter and must be injected separately.
        return new MainViewModel(mqttService, loginService, deviceService, omenKeyStore, sharedPrefs, sideMenuAnalytics, pushNoteService, authSubject);
    }
}
