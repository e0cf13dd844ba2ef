/*
 * Assembles HostListViewModel from an ActivityLifecycleCallbacks, a DeviceSync and a
 * SettingsAnalytics. get() draws one value from each stored provider and passes them, in
 * constructor order, to newInstance, which is the only call to the view model's constructor.
 * create is a static wrapper around this factory's own constructor.
 */
package com.hp.omencommandcenter.viewmodel;

import com.hp.omencommandcenter.analytics.SettingsAnalytics;
import com.hp.omencommandcenter.domain.DeviceSync;
import com.hp.omencommandcenter.util.ActivityLifecycleCallbacks;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new HostListViewModel on every get(). Unlike the MainViewModel and PrivacyViewModel factories, no
 * field injection follows construction.
 */
public final class HostListViewModelFactory implements Factory<HostListViewModel> {
    private final Provider<ActivityLifecycleCallbacks> activityManagerProvider;
    private final Provider<DeviceSync> deviceServiceProvider;
    private final Provider<SettingsAnalytics> settingsGAProvider;

    public HostListViewModelFactory(Provider<ActivityLifecycleCallbacks> activityManagerProvider, Provider<DeviceSync> deviceServiceProvider, Provider<SettingsAnalytics> settingsGAProvider) {
        this.activityManagerProvider = activityManagerProvider;
        this.deviceServiceProvider = deviceServiceProvider;
        this.settingsGAProvider = settingsGAProvider;
    }

    @Override
    public HostListViewModel get() {
        // Each call builds a new view model and makes a fresh request to every provider; the
        // providers' scopes decide whether the DeviceSync or analytics object is shared between
        // view models.
        return newInstance(activityManagerProvider.get(), deviceServiceProvider.get(), settingsGAProvider.get());
    }

    public static HostListViewModelFactory create(Provider<ActivityLifecycleCallbacks> activityManagerProvider, Provider<DeviceSync> deviceServiceProvider, Provider<SettingsAnalytics> settingsGAProvider) {
        return new HostListViewModelFactory(activityManagerProvider, deviceServiceProvider, settingsGAProvider);
    }

    public static HostListViewModel newInstance(ActivityLifecycleCallbacks activityManager, DeviceSync deviceService, SettingsAnalytics settingsGA) {
        return new HostListViewModel(activityManager, deviceService, settingsGA);
    }
}
