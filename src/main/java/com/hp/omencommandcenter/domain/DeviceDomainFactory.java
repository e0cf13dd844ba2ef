package com.hp.omencommandcenter.domain;

import com.hp.omencommandcenter.api.DeviceApi;
import com.hp.omencommandcenter.repository.DeviceDao;

import e.b.e_2;
import h.a.a_2;

/**
 * sessionRepositoryProvider holds a DeviceDao, not a session type. Each get() builds a new
 * DeviceSync from both sources, passing them in constructor order.
 */
public final class DeviceDomainFactory implements e_2<DeviceSync> {
    private final a_2<DeviceDao> sessionRepositoryProvider;
    private final a_2<DeviceApi> deviceApiProvider;

    public DeviceDomainFactory(a_2<DeviceDao> sessionRepository, a_2<DeviceApi> deviceApi) {
        this.sessionRepositoryProvider = sessionRepository;
        this.deviceApiProvider = deviceApi;
    }

    public static DeviceDomainFactory create(a_2<DeviceDao> sessionRepository, a_2<DeviceApi> deviceApi) {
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
