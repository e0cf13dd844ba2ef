package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.repository.AppDao;
import com.hp.omencommandcenter.util.crypto.OmenKeyStore;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Field names do not match their types: authRepositoryProvider holds AppDao and
 * geoPolicyApiProvider holds DeviceApi. The same goes for deviceRepositoryProvider, which holds
 * DeviceSync, and permissionManagerProvider, which holds OmenKeyStore.
 */
public final class SessionDomainFactory implements Factory<AppListService> {
    private final Provider<AppDao> authRepositoryProvider;
    private final Provider<DeviceApi> geoPolicyApiProvider;
    private final Provider<DeviceSync> deviceRepositoryProvider;
    private final Provider<OmenKeyStore> permissionManagerProvider;

    public SessionDomainFactory(Provider<AppDao> authRepository,
                                Provider<DeviceApi> geoPolicyApi,
                                Provider<DeviceSync> deviceRepository,
                                Provider<OmenKeyStore> permissionManager) {
        this.authRepositoryProvider = authRepository;
        this.geoPolicyApiProvider = geoPolicyApi;
        this.deviceRepositoryProvider = deviceRepository;
        this.permissionManagerProvider = permissionManager;
    }

    public static SessionDomainFactory create(Provider<AppDao> authRepository,
                                              Provider<DeviceApi> geoPolicyApi,
                                              Provider<DeviceSync> deviceRepository,
                                              Provider<OmenKeyStore> permissionManager) {
        return new SessionDomainFactory(authRepository,
            geoPolicyApi,
            deviceRepository,
            permissionManager);
    }

    public static AppListService newInstance(AppDao authRepository, DeviceApi geoPolicyApi,
                                             DeviceSync deviceRepository, OmenKeyStore permissionManager) {
        // The argument order must match the AppListService constructor, which is AppDao,
        // DeviceApi, DeviceSync, then OmenKeyStore.
        return new AppListService(authRepository, geoPolicyApi, deviceRepository, permissionManager);
    }

    @Override
    public AppListService get() {
        // Calls get() on all four sources each time, so every call builds a fresh AppListService.
        return newInstance(authRepositoryProvider.get(), geoPolicyApiProvider.get(), deviceRepositoryProvider.get(),
            permissionManagerProvider.get());
    }
}
