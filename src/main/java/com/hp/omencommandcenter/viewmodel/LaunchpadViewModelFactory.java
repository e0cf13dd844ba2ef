/*
 * Supplies LaunchpadViewModel objects through Dagger's Factory interface. Either create() or the
 * constructor captures eight javax.inject Providers, and get() asks each for one value and passes
 * them to the static newInstance, which calls the view model constructor. The provider fields are
 * final and never reassigned, so one factory can be asked for view models repeatedly. Whether the
 * dependencies are shared or fresh depends on the Provider objects passed in, not on this class.
 * Callers that already hold the dependencies can bypass the providers and call newInstance
 * directly.
 */
package com.hp.omencommandcenter.viewmodel;

import android.content.SharedPreferences;
import com.hp.omencommandcenter.analytics.LaunchpadAnalytics;
import com.hp.omencommandcenter.domain.AppListService;
import com.hp.omencommandcenter.domain.ControllerDetector;
import com.hp.omencommandcenter.domain.mqtt.DeviceMqttClient;
import com.hp.omencommandcenter.domain.stream.StreamSessionManager;
import com.hp.omencommandcenter.repository.PreferenceStore;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new LaunchpadViewModel on every get() from eight dependencies. Each is matched to a
 * constructor parameter by position.
 */
public final class LaunchpadViewModelFactory implements Factory<LaunchpadViewModel> {
    private final Provider<ActivityLifecycleCallbacks> activityManagerProvider;
    private final Provider<DeviceMqttClient> mqttServiceProvider;
    private final Provider<AppListService> applistServiceProvider;
    private final Provider<StreamSessionManager> streamServiceProvider;
    private final Provider<ControllerDetector> controllerServiceProvider;
    /**
     * Supplies the raw SharedPreferences; it is kept apart from sharedPrefsProvider because the
     * view model takes both types.
     */
    private final Provider<SharedPreferences> settingsPrefProvider;
    private final Provider<PreferenceStore> sharedPrefsProvider;
    private final Provider<LaunchpadAnalytics> launchpadGAProvider;

    /**
     * Only stores the providers. Nothing is fetched until get(), so creating this factory never
     * creates any of the dependencies.
     */
    public LaunchpadViewModelFactory(Provider<ActivityLifecycleCallbacks> activityManagerProvider, Provider<DeviceMqttClient> mqttServiceProvider, Provider<AppListService> applistServiceProvider, Provider<StreamSessionManager> streamServiceProvider, Provider<ControllerDetector> controllerServiceProvider, Provider<SharedPreferences> settingsPrefProvider, Provider<PreferenceStore> sharedPrefsProvider, Provider<LaunchpadAnalytics> launchpadGAProvider) {
        // References are stored as given. A null provider is not rejected here and only fails with
        // a NullPointerException once get() calls it.
        this.activityManagerProvider = activityManagerProvider;
        this.mqttServiceProvider = mqttServiceProvider;
        this.applistServiceProvider = applistServiceProvider;
        this.streamServiceProvider = streamServiceProvider;
        this.controllerServiceProvider = controllerServiceProvider;
        this.settingsPrefProvider = settingsPrefProvider;
        this.sharedPrefsProvider = sharedPrefsProvider;
        this.launchpadGAProvider = launchpadGAProvider;
    }

    /**
     * Every call asks all eight providers once and runs the constructor once, so two calls return
     * two distinct LaunchpadViewModel objects even when the providers hand back shared
     * dependencies.
     */
    @Override
    public LaunchpadViewModel get() {
        // Providers are resolved in argument order, left to right. A throwing provider stops the
        // rest, and no view model is built.
        return newInstance(activityManagerProvider.get(), mqttServiceProvider.get(), applistServiceProvider.get(), streamServiceProvider.get(), controllerServiceProvider.get(), settingsPrefProvider.get(), sharedPrefsProvider.get(), launchpadGAProvider.get());
    }

    /**
     * A static equivalent of the constructor, with the same parameters in the same order; it adds
     * no caching or checks.
     */
    public static LaunchpadViewModelFactory create(Provider<ActivityLifecycleCallbacks> activityManagerProvider, Provider<DeviceMqttClient> mqttServiceProvider, Provider<AppListService> applistServiceProvider, Provider<StreamSessionManager> streamServiceProvider, Provider<ControllerDetector> controllerServiceProvider, Provider<SharedPreferences> settingsPrefProvider, Provider<PreferenceStore> sharedPrefsProvider, Provider<LaunchpadAnalytics> launchpadGAProvider) {
        return new LaunchpadViewModelFactory(activityManagerProvider, mqttServiceProvider, applistServiceProvider, streamServiceProvider, controllerServiceProvider, settingsPrefProvider, sharedPrefsProvider, launchpadGAProvider);
    }

    /**
     * Parameter order mirrors the LaunchpadViewModel constructor. SharedPreferences and
     * PreferenceStore are distinct dependencies, and both are passed on.
     */
    public static LaunchpadViewModel newInstance(ActivityLifecycleCallbacks activityManager, DeviceMqttClient mqttService, AppListService applistService, StreamSessionManager streamService, ControllerDetector controllerService, SharedPreferences settingsPref, PreferenceStore sharedPrefs, LaunchpadAnalytics launchpadGA) {
        // Arguments reach the constructor unchanged, and none is checked here, so a null returned
        // by a provider arrives in LaunchpadViewModel as null.
        return new LaunchpadViewModel(activityManager, mqttService, applistService, streamService, controllerService, settingsPref, sharedPrefs, launchpadGA);
    }
}
