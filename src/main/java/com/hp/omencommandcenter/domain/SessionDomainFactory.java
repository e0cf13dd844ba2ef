package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.repository.AppDao;
import com.hp.omencommandcenter.util.security.OmenKeyStore;

import e.b.e_2;
import h.a.a_2;

/**
 * Field names do not match their types: authRepositoryProvider holds AppDao and
 * geoPolicyApiProvider holds DeviceApi. The same goes for deviceRepositoryProvider, which holds
 * DeviceSync, and permissionManagerProvider, which holds OmenKeyStore.
 */
public final class SessionDomainFactory implements e_2<AppListService> {
    private final a_2<AppDao> authRepositoryProvider;
    private final a_2<DeviceApi> geoPolicyApiProvider;
    private final a_2<DeviceSync> deviceRepositoryProvider;
    private final a_2<OmenKeyStore> permissionManagerProvider;

    public SessionDomainFactory(a_2<AppDao> authRepository,
                                a_2<DeviceApi> geoPolicyApi,
                                a_2<DeviceSync> deviceRepository,
                                a_2<OmenKeyStore> permissionManager) {
        this.authRepositoryProvider = authRepository;
        this.geoPolicyApiProvider = geoPolicyApi;
        this.deviceRepositoryProvider = deviceRepository;
        this.permissionManagerProvider = permissionManager;
    }

    public static SessionDomainFactory create(a_2<AppDao> authRepository,
                                              a_2<DeviceApi> geoPolicyApi,
                                              a_2<DeviceSync> deviceRepository,
                                              a_2<OmenKeyStore> permissionManager) {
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
