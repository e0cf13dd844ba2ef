package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.repository.AppDao;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new AppListService from the four sources on every get(); no instance is cached here.
 */
public final class AppListServiceFactory implements Factory<AppListService> {
    private final Provider<AppDao> appsDaoProvider;
    private final Provider<DeviceApi> deviceApiProvider;
    private final Provider<DeviceSync> deviceSyncProvider;
    private final Provider<OmenKeyStore> omenKeyStoreProvider;

    public AppListServiceFactory(Provider<AppDao> appsDao,
                                Provider<DeviceApi> deviceApi,
                                Provider<DeviceSync> deviceSync,
                                Provider<OmenKeyStore> omenKeyStore) {
        this.appsDaoProvider = appsDao;
        this.deviceApiProvider = deviceApi;
        this.deviceSyncProvider = deviceSync;
        this.omenKeyStoreProvider = omenKeyStore;
    }

    public static AppListServiceFactory create(Provider<AppDao> appsDao,
                                              Provider<DeviceApi> deviceApi,
                                              Provider<DeviceSync> deviceSync,
                                              Provider<OmenKeyStore> omenKeyStore) {
        return new AppListServiceFactory(appsDao,
            deviceApi,
            deviceSync,
            omenKeyStore);
    }

    public static AppListService newInstance(AppDao appsDao, DeviceApi deviceApi,
                                             DeviceSync deviceSync, OmenKeyStore omenKeyStore) {
        // The argument order must match the AppListService constructor, which is AppDao,
        // DeviceApi, DeviceSync, then OmenKeyStore.
        return new AppListService(appsDao, deviceApi, deviceSync, omenKeyStore);
    }

    @Override
    public AppListService get() {
        // Calls get() on all four sources each time, so every call builds a fresh AppListService.
        return newInstance(appsDaoProvider.get(), deviceApiProvider.get(), deviceSyncProvider.get(),
            omenKeyStoreProvider.get());
    }
}
