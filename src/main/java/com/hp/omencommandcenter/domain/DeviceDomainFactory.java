package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.repository.DeviceDao;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * sessionRepositoryProvider holds a DeviceDao, not a session type. Each get() builds a new
 * DeviceSync from both sources, passing them in constructor order.
 */
public final class DeviceDomainFactory implements Factory<DeviceSync> {
    private final Provider<DeviceDao> sessionRepositoryProvider;
    private final Provider<DeviceApi> deviceApiProvider;

    public DeviceDomainFactory(Provider<DeviceDao> sessionRepository, Provider<DeviceApi> deviceApi) {
        this.sessionRepositoryProvider = sessionRepository;
        this.deviceApiProvider = deviceApi;
    }

    public static DeviceDomainFactory create(Provider<DeviceDao> sessionRepository, Provider<DeviceApi> deviceApi) {
        return new DeviceDomainFactory(sessionRepository, deviceApi);
    }

    public static DeviceSync newInstance(DeviceDao sessionRepository, DeviceApi deviceApi) {
        return new DeviceSync(sessionRepository, deviceApi);
    }

    @Override
    public DeviceSync get() {
        return newInstance(sessionRepositoryProvider.get(), deviceApiProvider.get());
    }
}
